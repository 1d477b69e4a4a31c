/*
 * Shows a list of product categories next to one product fragment per category, and tapping a row
 * swaps which fragment is visible. The category list comes from the static HUserCache when it is
 * already filled; otherwise it is fetched from the server, and the callback fills the cache. The
 * fragments are created once and kept in the same cache, and the chosen row is stored in
 * gClassificationOption so a later opening restores it. mFragmentManager and mListView are
 * assigned in onCreate before initView runs, because both the cache path and the callback path
 * depend on them.
 */
package com.garvinex.freshpoint.ui.HClassification;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvinex.freshpoint.Cache.HUserCache;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HProductClassification extends FragmentActivity
{

    private ListView mListView = null;

    /**
     * One entry per category; the same index is used in mTagTextList and mFragmentList, so list
     * row i always maps to fragment i.
     */
    private List<HProductClassificationInfo> mDataList = null;

    private List<String> mTagTextList = null;

    private List<Fragment> mFragmentList = null;

    private FragmentManager mFragmentManager = null;

    private HProductClassificationAdapter mTagListAdapter = null;

    private RefreshApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The fragments live in HUserCache and initView adds them again, so the manager must not
        // restore copies of its own from the saved state.
        super.onCreate(null);
        setContentView(R.layout.activity_product_classification);

        application = (RefreshApplication) getApplication();


        View backBtn = findViewById(R.id.layoutClassificationBack);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mFragmentManager = getSupportFragmentManager();
        mListView = (ListView) findViewById(R.id.lvProductClassification);

        // Only the data list is checked for null, because the callback stores the title list
        // alongside it.
        if (HUserCache.gClassificationDataList != null) {
            mDataList = HUserCache.gClassificationDataList;
            mTagTextList = HUserCache.gClassificationTitleString;
            initView();
        } else {
            // The request is asynchronous, so initView runs later from the callback and only once
            // a non-empty list arrives; on an empty reply or an error the screen stays without
            // rows.
            HGetDataFromServer.getProductClassificationData(new getClassificationDataCallBack());
        }
    }

    private class getClassificationDataCallBack implements HGetDataFromServer.GeneralCallBack
    {

        @Override
        public void onSuccess(Object... data) {
            // The first callback argument is cast without a check and must be a list of category
            // infos.
            mDataList = (List<HProductClassificationInfo>) data[0];
            if (mDataList != null && mDataList.size() > 0) {
                HUserCache.gClassificationDataList = mDataList;
                // Titles are built in the same order as the categories, so the label in row i
                // names category i.
                mTagTextList = new ArrayList<String>();
                for (int i = 0; i < mDataList.size(); i++) {
                    mTagTextList.add(mDataList.get(i).getName());
                }
                HUserCache.gClassificationTitleString = mTagTextList;
                // A screen left before the reply keeps the cache for its next opening.
                if (!mFragmentManager.isDestroyed()) initView();
            }
        }

        @Override
        public void onError(int code, String error) {
            Log.d("jzhao", "error is:" + error);
        }

        @Override
        public void onWrong(String str) {
            Log.d("jzhao", "error is:" + str);
        }
    }


    /**
     * Requires mDataList and mTagTextList to be set, either from the cache or from the callback.
     */
    public void initView() {
        mTagListAdapter = new HProductClassificationAdapter(HProductClassification.this, mTagTextList);
        mListView.setAdapter(mTagListAdapter);

        // Cached fragments are reused across openings of this screen, and showProductList adds
        // them to this activity's fragment manager as needed.
        if (HUserCache.gClassificationFragmentList == null) {
            createFragmentList();
        } else {
            mFragmentList = HUserCache.gClassificationFragmentList;
        }


        // A stored option of 0 means nothing has been chosen yet, because tapping row 0 closes the
        // screen, so the first opening shows row 1. This relies on there being at least two
        // categories.
        if (0 == HUserCache.gClassificationOption) {
            showProductList(1);
            mTagListAdapter.setSelectedPosition(1);
        } else {
            showProductList(HUserCache.gClassificationOption);
            mTagListAdapter.setSelectedPosition(HUserCache.gClassificationOption);
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                showProductList(position);

                //all点击
                if (position == 0) {
                    // Row 0 acts as the all-items entry: the application is told and the screen
                    // closes, although the rest of this handler still runs.
                    application.setOnItemClickAll();

                    finish();
                }

                // Stored in the static cache so the next opening of this screen reselects the same
                // row.
                HUserCache.gClassificationOption = position;
                mListView.setSelection(position);
                mTagListAdapter.setSelectedPosition(position);
                // Invalidating makes the list redraw every row, so the highlight moves to the new
                // selection.
                mTagListAdapter.notifyDataSetInvalidated();

                // The analytics event uses the tapped category's own code.
                MobclickAgent.onEvent(HProductClassification.this,mDataList.get(position).getUmengCode());
            }
        });
    }


    /**
     * Each category gets its own fragment built from that category's sub-list, at the same index
     * as the category.
     */
    public void createFragmentList() {
        mFragmentList = new ArrayList<Fragment>();
        for (int i = 0; i < mDataList.size(); i++) {
            Fragment fragment = HProductListFragment.newInstance(mDataList.get(i).getList());
            mFragmentList.add(fragment);
        }

        HUserCache.gClassificationFragmentList = mFragmentList;
    }


    /**
     * Hides every fragment first, then adds the chosen one if it is new or just shows it, so
     * exactly one fragment is visible in the container.
     */
    public void showProductList(int index) {
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        hideAllFragment(mFragmentTransaction);

        if (!mFragmentList.get(index).isAdded()) {
            mFragmentTransaction.add(R.id.fragmentContainer, mFragmentList.get(index)).show(mFragmentList.get(index));
        } else {
            mFragmentTransaction.show(mFragmentList.get(index));
        }

        // Allowing state loss avoids an exception when a tap or a late server reply arrives after
        // the activity has saved its state.
        mFragmentTransaction.commitAllowingStateLoss();
    }


    public void hideAllFragment(FragmentTransaction mFragmentTransaction) {
        for (int fragmentIndex = 0; fragmentIndex < mFragmentList.size(); fragmentIndex++) {
            // Only non-null entries are hidden.
            if (null != mFragmentList.get(fragmentIndex)) {
                mFragmentTransaction.hide(mFragmentList.get(fragmentIndex));
            }
        }
    }
}
