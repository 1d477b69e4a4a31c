/*
 * Hosts a LableTagFragmentFollow in the frmCommentContent container and keeps the soft keyboard
 * hidden. At creation it registers itself through BaseActivity.addActivity, and a click on either
 * back view closes it through finishActivity.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.fragment.LableTagFragmentFollow;
import com.garvinex.freshpoint.ui.BaseActivity;

public final class HotTagFollowActivity extends BaseActivity implements
        View.OnClickListener {

    private FragmentManager fragmentManager;
    private RefreshApplication application;
    private static final String HOTTAG_CONTENT = "HOTTAG_CONTENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated so the keyboard stays hidden from the moment the
        // window appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_hottagfollow);
        this.application = (RefreshApplication) getApplication();

        addActivity(HotTagFollowActivity.this);
        // 初始化界面
        initViews();
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        showCommentContent();
    }

    private void showCommentContent() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        LableTagFragmentFollow mLableTagFragment = LableTagFragmentFollow.newInstance();
                // replace first removes any fragment already in the container. The HOTTAG_CONTENT
                // tag lets the fragment be found later with findFragmentByTag. commit schedules
                // the change rather than running it at once.
                ft.replace(R.id.frmCommentContent, mLableTagFragment,
                HOTTAG_CONTENT).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Both back ids fall through to the same close action.
        case R.id.llytCommentBackBg:
        case R.id.imBack:
            finishActivity(HotTagFollowActivity.this);
            break;
        default:
            break;
        }
    }

}
