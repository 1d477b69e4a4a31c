/*
 * Shows the hot-topic label list. On create it hides the soft keyboard, registers itself through
 * the base activity's addActivity, and places a LableTagFragment in the content frame. Tapping the
 * back area closes the screen.
 */
package com.garvinex.freshpoint.ui.balcony;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.fragment.LableTagFragment;
import com.garvinex.freshpoint.ui.BaseActivity;

/**
 * 话题
 */
public  final  class HotTagActivity extends BaseActivity implements View.OnClickListener {

    private RefreshApplication application;
    private FragmentManager fragmentManager;
    /**
     * Fragment tag under which the label fragment is added to the container.
     */
    private static final String HOTTAG_CONTENT = "HOTTAG_CONTENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_hottag);
        application = (RefreshApplication) this.getApplication();
        this.addActivity(this);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.llytCommentBackBg).setOnClickListener(this);
        fragmentManager = this.getSupportFragmentManager();
        showCommentContent();
    }

    /**
     *显示热门标签内容
     */
    private void showCommentContent() {
        // replace removes any fragment already in frmCommentContent, so creating the activity
        // again does not stack a second fragment.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        LableTagFragment lableFragment = LableTagFragment.newInstance();
        ft.replace(R.id.frmCommentContent, lableFragment, HOTTAG_CONTENT)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llytCommentBackBg:
            case R.id.imBack:
                finishActivity(this);
                break;
        }

    }
}
