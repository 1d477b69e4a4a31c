/*
 * Shows the topic detail screen: onCreate inflates the layout, wires header and mask clicks, hides
 * the mask overlay when the application's istemMaste() is already true, then places a
 * LableDetailTopicFragment into the content container. onResume and onPause bracket each visible
 * period for MobclickAgent analytics.
 */
package com.garvinex.freshpoint.ui.labledetail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.fragment.LableDetailTopicFragment;
import com.garvinex.freshpoint.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 话题详情界面
 */
public class LableDetailTopicActivity extends BaseActivity implements View.OnClickListener {
    private RefreshApplication application;

    /**
     * fragment 管理器
     */
    private FragmentManager fragmentManager;

    private static final String ITEM_PAGE_TAG = "ITEM_PAGE_TAG";

    //初始化布局元素
    private ImageView imageItemBar;
    private TextView tvItemTitle;
    private LinearLayout llytItemMast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labledetail_topic_item);
        // Must be set before initView, because showMastPromp reads it.
        application = (RefreshApplication) getApplication();
        initView();
    }

    @Override
    public void onClick(View v) {
        // Only the mask has a case here, so clicks from buttonMe and llytMe fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.llytItemMast:
                llytItemMast.setVisibility(View.GONE);
                // Passes true to the application once the user taps the mask away, so
                // showMastPromp can hide it the next time this screen opens.
                application.itemMast(true);
                break;
        }
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();

        //设置头部布局元素
        findViewById(R.id.buttonMe).setOnClickListener(this);
        findViewById(R.id.llytMe).setOnClickListener(this);
        imageItemBar = (ImageView) findViewById(R.id.imageItemBar);
        tvItemTitle = (TextView) findViewById(R.id.tvItemTitle);
        // Must be looked up before showMastPromp runs, which reads this field.
        llytItemMast = (LinearLayout) findViewById(R.id.llytItemMast);
        //添加点击事件
        llytItemMast.setOnClickListener(this);

        showMastPromp();
        show();
    }

    private void showMastPromp() {
        if (application.istemMaste()) {
            llytItemMast.setVisibility(View.GONE);
        }
    }

    /**
     * 加载内容部分
     */
    private void show() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace swaps out whatever fragment is already in the container, and the tag lets the
        // fragment be found later with findFragmentByTag.
        ft.replace(R.id.specialContent, LableDetailTopicFragment.newInstance(), ITEM_PAGE_TAG)
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause so each visible period is reported once.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
