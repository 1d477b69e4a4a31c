/*
 * Hosts the special page. It puts SpecialPageFragment into the content area, turns the search
 * box's search action into a search-results screen, and sends "Me" taps to login or to favorites
 * depending on the application's login state. Before opening login it registers itself with the
 * application as the login-success listener, and its onSuccess opens favorites. It also hands the
 * application a callback that plays the favorite animation: two star images orbit a circle of
 * random radius, spin and cross-fade in opposite directions. Analytics sessions are paired in
 * onResume and onPause.
 */
package com.garvinex.freshpoint.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvinex.freshpoint.HDefinition.HMachineInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.HInterface;
import com.garvinex.freshpoint.app.ILoginSuccessSpecialActivity;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.customview.AutoClearEditText;
import com.garvinex.freshpoint.fragment.SpecialPageFragment;
import com.garvinex.freshpoint.ui.myfavorite.HMyFavorite;
import com.garvinex.freshpoint.ui.searchResult.searchResultBaseActivity;
import com.garvinex.freshpoint.utils.IntentKey;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

/**
 * NewApi is suppressed for the whole class, which uses ObjectAnimator, ValueAnimator and
 * AnimatorSet from android.animation.
 */
@SuppressLint("NewApi")
public class SpecialActivity extends BaseActivity implements View.OnClickListener,
        ILoginSuccessSpecialActivity {

    /**
     * Assigned in initView before show() runs at its end, which relies on it.
     */
    private FragmentManager fragmentManager;
    private AutoClearEditText autoClearEditText;
    /**
     * Tag given to the fragment placed by show().
     */
    private static final String CATEGORY_PAGE_TAG = "CATEGORY_PAGE_TAG";
    private RefreshApplication application;

    int i=2;
    /**
     * Kept hidden between animations: the animation callback makes both stars visible and each
     * orbit's end listener hides its own star again.
     */
    private ImageView mFavoritePicSolid = null;
    private ImageView mFavoritePicEmpty = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry even though the screen has a search box.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_special);

        // Must be set before initView, which registers the favorite animation callback on it.
        application = (RefreshApplication) getApplication();

        initView();

    }

    HMachineInfo machineInfo = new HMachineInfo();

    /**
     * 初始化页面控件
     */
    protected void initView() {

        findViewById(R.id.buttonMe).setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();

        findViewById(R.id.llytMe).setOnClickListener(this);

        //输入框搜索键监听
        autoClearEditText = (AutoClearEditText) findViewById(R.id.atoSearchEditText);
        // Makes the keyboard offer a search action; the listener below also accepts IME_NULL,
        // which an Enter key produces.
        autoClearEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        autoClearEditText.setText("");

        autoClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The event is null when the keyboard's action button triggered it; an Enter
                    // key arrives as down and up, so only the down event runs the search.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        //获取搜素关键字
                        String searchKey = autoClearEditText.getText().toString().trim();
                        // The key is stored on the application before the emptiness check, so even
                        // an empty key replaces the previous one.
                        application.setSearchKey(searchKey);
                        //如果关键词不为空则跳转
                        if (!TextUtils.isEmpty(searchKey)) {
                            // The key reaches the results screen both through the application and
                            // as an intent extra.
                            Intent productDetailIntent = new Intent(SpecialActivity.this, searchResultBaseActivity.class);
                            productDetailIntent.putExtra(IntentKey.INTENT_SEARCH_KEY, searchKey);
                            startActivity(productDetailIntent);
                        } else {
                            ToastUtil.showToast(SpecialActivity.this, "请输入搜索词");
                        }
                    }
                    // Search and Enter actions are consumed for both key-down and key-up, so the
                    // up event does nothing further.
                    return true;
                }
                // Returning false leaves other actions unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        mFavoritePicSolid = (ImageView) findViewById(R.id.ivFavoritePicSolid);
        mFavoritePicEmpty = (ImageView) findViewById(R.id.ivFavoritePicEmpty);
        ImageView shortStartView = (ImageView) findViewById(R.id.ivPopupPrompt);
        /*==============================================
        @ 设置 启动收藏 飞向  收藏页面的动画
        ================================================*/
        application.setFirstFavoriteAnimationCallback(new HInterface.FirstFavoriteAnimation() {
            @Override
            public void startAnimation(final int startX, final int startY, int status) {
                WindowManager wm = getWindowManager();
                // Screen size in pixels; the width bounds the random orbit radius below.
                int screenWidth = wm.getDefaultDisplay().getWidth();
                int screenHeight = wm.getDefaultDisplay().getHeight();
                //将开始坐标换算成有可能成为顺时针方向的圆心
                int circleX = -((startX - (screenWidth - 480) / 2 + 35));

                // Both stars are shown before animating because each was left INVISIBLE by the end
                // listener of the previous run.
                mFavoritePicSolid.setVisibility(View.VISIBLE);
                mFavoritePicEmpty.setVisibility(View.VISIBLE);
                float startAlpha;
                float endAlpha;
                //收藏与取消收藏的动画：只有星星透明度差别
                if (status == 1) {//添加收藏
                    startAlpha = 1f;
                    endAlpha = 0f;
                } else {//取消 收藏
                    startAlpha = 0f;
                    endAlpha = 1f;
                }

                final int direct;
                // Math.random()*10 truncated gives 0 to 9: an even value gives 1 and an odd value
                // gives -1, about half each. This flips whether the first half-turn moves down or
                // up on screen.
                if ((int) (Math.random() * 10) % 2 == 0) {
                    direct = 1;
                } else {
                    direct = -1;
                }

                // Each value lies in 0 to just under width/3. The average of two is more likely
                // near the middle: on a 720-pixel screen, 100 and 200 give a radius of 150.
                int radius1 = (int) (Math.random() * screenWidth / 3);
                int radius2 = (int) (Math.random() * screenWidth / 3);
                final int radius = (radius1 + radius2) / 2;
                //实现圆L运动的动画（实心）						
                ValueAnimator valueAnimatorSolid = ValueAnimator.ofFloat(0, (float) (2 * Math.PI));
                valueAnimatorSolid.setDuration(800);
                valueAnimatorSolid.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    public void onAnimationUpdate(ValueAnimator animation) {

                        //获取到当前的角度
                        float f = (Float) animation.getAnimatedValue();
                        //计算L坐标							
                        int x = (int) (radius * Math.cos(f));
                        // With radius 100 and startX 300, f = 0 gives x = 100, so l = 310; f = π
                        // gives x = -100, so l = 110, which places the circle's centre 100 pixels
                        // left of the start.
                        int y = (int) (radius * Math.sin(f));
                        //根据圆心YY坐标进行相位变形
                        int l = startX - (radius - x) + 10;
                        // Subtracting the height keeps the image's bottom edge on the path. Since
                        // screen y grows downward, direct 1 makes the first half-turn dip below
                        // startY.
                        int t = startY + direct * y - mFavoritePicSolid
                                .getHeight();
                        int r = l + mFavoritePicSolid.getWidth();
                        int b = t + mFavoritePicSolid.getHeight();
                        // During the first half-turn, where sin is positive, the box is 2 pixels
                        // larger on the right and bottom; during the second half it is 2 pixels
                        // smaller. The size therefore steps by 4 pixels at the half-way point.
                        if (Math.sin(f) > 0) {
                            r += 2;
                            b += 2;
                        } else {
                            r -= 2;
                            b -= 2;
                        }
                        // The image is positioned by calling layout() directly on every frame
                        // rather than through layout params.
                        mFavoritePicSolid.layout(l, t, r, b);
                    }
                });
                // A linear interpolator advances the angle evenly, so the star moves at a constant
                // angular speed.
                valueAnimatorSolid.setInterpolator(new LinearInterpolator());

                //动画结束之后 清除动画 并且 使六角星图片视图隐藏
                valueAnimatorSolid.addListener(new Animator.AnimatorListener() {

                    public void onAnimationStart(Animator animation) {
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }

                    public void onAnimationEnd(Animator animation) {
                        mFavoritePicSolid.clearAnimation();
                        // INVISIBLE keeps the view's space in the layout while hiding it until the
                        // next animation.
                        mFavoritePicSolid.setVisibility(View.INVISIBLE);
                    }

                    public void onAnimationCancel(Animator animation) {
                    }
                });
                //实现淡入淡出动画（实心六角星）
                ObjectAnimator animatorAlphaSolid = ObjectAnimator.ofFloat(
                        mFavoritePicSolid, "alpha", startAlpha, endAlpha);
                animatorAlphaSolid.setDuration(800);


                //实现圆L运动的动画（空心）

                ValueAnimator valueAnimatorEmpty = ValueAnimator.ofFloat(0,
                        (float) (2 * Math.PI));
                // The empty star uses the same captured radius, direction and start point, so it
                // traces the same orbit as the solid one.
                valueAnimatorEmpty.setDuration(800);
                valueAnimatorEmpty
                        .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            public void onAnimationUpdate(ValueAnimator animation) {

                                // 获取到当前的角度
                                float f = (Float) animation.getAnimatedValue();
                                // 计算L坐标
                                int x = (int) (radius * Math.cos(f));
                                int y = (int) (radius * Math.sin(f));
                                // 根据圆心YY坐标进行相位变形
                                int l = startX - (radius - x) + 10;
                                int t = startY + direct * y - mFavoritePicEmpty
                                        .getHeight();
                                int r = l + mFavoritePicEmpty.getWidth();
                                int b = t + mFavoritePicEmpty.getHeight();
                                if (Math.sin(f) > 0) {
                                    r += 2;
                                    b += 2;
                                } else {
                                    r -= 2;
                                    b -= 2;
                                }
                                mFavoritePicEmpty.layout(l, t, r, b);
                            }
                        });
                valueAnimatorEmpty.setInterpolator(new LinearInterpolator());
                // 动画结束之后 清除动画 并且 使六角星图片视图隐藏
                valueAnimatorEmpty.addListener(new Animator.AnimatorListener() {

                    public void onAnimationStart(Animator animation) {
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }

                    public void onAnimationEnd(Animator animation) {
                        mFavoritePicEmpty.clearAnimation();
                        mFavoritePicEmpty.setVisibility(View.INVISIBLE);
                    }

                    public void onAnimationCancel(Animator animation) {
                    }
                });

                // 实现淡入淡出动画（空心六角星）
                ObjectAnimator animatorAlphaEmpty = ObjectAnimator.ofFloat(
                        mFavoritePicEmpty, "alpha", endAlpha, startAlpha);
                animatorAlphaSolid.setDuration(800);
                //实现螺旋线效果

                ObjectAnimator rotateAnimatorSolid = ObjectAnimator.ofFloat(
                        mFavoritePicSolid, "rotation", 0, 360);
                // REVERSE with repeat count 3 gives four passes: 0→360, 360→0, 0→360, 360→0.
                rotateAnimatorSolid.setRepeatMode(ObjectAnimator.REVERSE);
                rotateAnimatorSolid.setRepeatCount(3);
                ObjectAnimator rotateAnimatorEmpty = ObjectAnimator.ofFloat(
                        mFavoritePicEmpty, "rotation", 0, 360);
                rotateAnimatorEmpty.setRepeatMode(ObjectAnimator.REVERSE);
                rotateAnimatorEmpty.setRepeatCount(3);

                //螺旋线、圆L、淡入淡出三种动画同时进行
                AnimatorSet roundSet = new AnimatorSet();
                // AnimatorSet.setDuration applies 800 ms to every child. The rotations with their
                // three repeats therefore run 3200 ms, longer than the 800 ms orbit and fade.
                roundSet.setDuration(800);
                // Both play() groups start when the set starts, so all six animators run together.
                roundSet.play(valueAnimatorSolid).with(animatorAlphaSolid)
                        .with(rotateAnimatorSolid);
                roundSet.play(valueAnimatorEmpty).with(animatorAlphaEmpty)
                        .with(rotateAnimatorEmpty);
                roundSet.start();
            }
        });

        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llytMe:
            case R.id.buttonMe:
                // Logs an analytics event with id "003" on every tap of either "Me" control.
                MobclickAgent.onEvent(this, "003");
                // Registered before the login check, so this activity's onSuccess, which opens
                // favorites, is the listener while login runs.
                application.setiLoginSuccess(this);
                if (application.notLogin()) {
                    //登录
                    Intent loginIntent = new Intent(SpecialActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    //已登录，直接进入个人中心
                    Intent registerIntent = new Intent(SpecialActivity.this, HMyFavorite.class);
                    startActivity(registerIntent);
                }
                break;
            default:
                break;
        }

    }

    private void show() {
        // replace() swaps out any fragment already in specialContent, so the content area holds at
        // most one page.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.specialContent,
                SpecialPageFragment.newInstance(), CATEGORY_PAGE_TAG).commit();
    }

    @Override
    public void onSuccess() {
        Intent specialIntent = new Intent(SpecialActivity.this, HMyFavorite.class);
        startActivity(specialIntent);
    }

    @Override
    protected void onStop() {

        super.onStop();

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

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

}
