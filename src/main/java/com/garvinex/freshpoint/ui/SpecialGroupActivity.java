/*
 * Shows a special-group detail screen. It reads the group id from the launching intent, falling
 * back to a fixed default when none is given, and passes it to a SpecialGroupDetailFragment
 * through that fragment's arguments. The back image and the background layout close the screen,
 * and the fragment is placed into the content area once the views are set up.
 */
package com.garvinex.freshpoint.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.fragment.SpecialGroupDetailFragment;
import com.garvinex.freshpoint.ui.myfavorite.HMyFavorite;
import com.garvinex.freshpoint.utils.IntentKey;
import com.umeng.analytics.MobclickAgent;

/**
 * 专题组详情页面
 */
public class SpecialGroupActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Key under which the group id goes into the fragment's arguments bundle; it is public so
     * other classes can read that argument.
     */
    public static final String SPECIAL_GROUPDETAIL_ID = "SPECIAL_GROUPDETAIL_ID";//专题组的ID；
    private static final String SPECIALGROUP_PAGE_TAG = "SPECIALGROUP_PAGE_TAG";//专题组的标记tag
    private FragmentManager fragmentManager;

    /**
     * Set by getSpecialId before show() reads it.
     */
    private String specialDetailId;//返回的ID；
    private ImageView imBack;
    private RefreshApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialgroup_detail);
        application = (RefreshApplication) getApplication();
        addActivity(this);
        // Must run before initViews, because initViews calls show(), which puts specialDetailId
        // into the fragment's arguments.
        getSpecialId();
        initViews();
    }

    private void getSpecialId() {
        specialDetailId = getIntent().getStringExtra(IntentKey.SPECIAL_ID_KEY);
        // A missing extra (null) and an empty string both fall back to "17".
        if (TextUtils.isEmpty(specialDetailId)) {
            specialDetailId = "17";
        }
    }

    private void initViews() {
        // The background and the back image both close the screen.
        findViewById(R.id.llytSpecialGroupDetailBg).setOnClickListener(this);
        findViewById(R.id.imBack).setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imBack://返回专题组
            case R.id.llytSpecialGroupDetailBg:
                finishActivity(this);
                break;
            case R.id.buttonSpeialDetailMe:
                if (application.notLogin()) {
                    //登录
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    //已登录，直接进入个人中心
                    Intent registerIntent = new Intent(this, HMyFavorite.class);
                    startActivity(registerIntent);
                }
                break;
            default:
                break;
        }

    }

    private void show() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        SpecialGroupDetailFragment specialGroupdetailFragment = SpecialGroupDetailFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(SPECIAL_GROUPDETAIL_ID, specialDetailId);
        // Arguments must be attached before the transaction commits and the fragment is created.
        specialGroupdetailFragment.setArguments(bundle);
        ft.replace(R.id.specialGroupDetailContent, specialGroupdetailFragment, SPECIALGROUP_PAGE_TAG).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent needs onResume and onPause in pairs to time each visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }


}
