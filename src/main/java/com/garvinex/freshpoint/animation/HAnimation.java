/*
 * Shows floating pop-up windows by adding views straight to the application's WindowManager, not
 * inside an activity, so a pop-up stays up after the calling screen changes. Each method inflates
 * its own layout, adds it as a system alert window and wires its controls. On dismissal it removes
 * that same view through the WindowManager its listeners captured. The recommend pop-up grows in
 * and later shrinks away on a timer, the certified-shop pop-up fades and bounces in and waits for
 * its close button, and the others wait for taps. The class holds no fields; each pop-up keeps
 * what it needs in its listeners.
 */
package com.garvinex.freshpoint.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.HCommonDefinition;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.common.HCommonWebView;
import com.garvinex.freshpoint.ui.HProductDetailedPage;
import com.garvinex.freshpoint.ui.SpecialDetailActivity;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.freshpoint.utils.PackageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 动画管理类
 */
public class HAnimation {

    /**
     * 推荐窗口
     * 
     * @param type
     *            0：内置浏览器 1：主界面
     * 
     */

    @SuppressWarnings("deprecation")
    public void popupRecommendWnd(final Context context, int index, int type) {
        // The index chooses the store name shown in the window. Indices 0, 1, 3, 4 and 5 each map
        // to a name; 2 or any other value leaves the name empty.
        String name = "";
        if (index == 0) {
            name = "淘宝";
        } else if (index == 1) {
            name = "天猫";
        } else if (index == 3) {
            name = "1号店";
        } else if (index == 4) {
            name = "京东";
        } else if (index == 5) {
            name = "本来生活";
        }
        final View layout = LayoutInflater.from(context).inflate(R.layout.popup_recommend_wnd, null);
        final View mView = layout.findViewById(R.id.layoutRecommendWnd);
        TextView nameTv = (TextView) layout.findViewById(R.id.tvStoreName);
        TextView showTextTv = (TextView) layout.findViewById(R.id.tvShowText);
        View storeNameLayout = layout.findViewById(R.id.layoutStoreName);

        // Type 0 fills in the store name and the in-browser prompt. Type 1 hides the store-name
        // row and uses the main-screen text. Any other type keeps the texts defined in the layout.
        if (type == 0) {
            nameTv.setText(name);
            showTextTv.setText(context.getString(R.string.activity_webview_recommend_wnd_prompt).toString());
        } else if (type == 1) {
            storeNameLayout.setVisibility(View.GONE);
            showTextTv.setText(context.getString(R.string.popup_wnd_recommend_text).toString());
        }
        // The application context's WindowManager is used so the pop-up is not tied to the calling
        // activity's window. Adding a system alert window requires permission to draw over other
        // apps; without it, addView throws.
        final WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.type = 2003;// 系统提示类型
        wmParams.format = 1;

        wm.addView(layout, wmParams);

        final AnimatorSet scaleSet = new AnimatorSet();
        // The shrink animator is built now but started only from the delayed task below, which is
        // why it is final and captured there.
        final ValueAnimator valueAnimatorSmall = ValueAnimator.ofFloat(1f, 0f);
        valueAnimatorSmall.setDuration(500);

        ValueAnimator valueAnimatorLarge = ValueAnimator.ofFloat(0f, 1f);
        valueAnimatorLarge.setDuration(500);
        // Only the grow step uses the bounce interpolator, so the window settles with a bounce as
        // it appears. The shrink step uses the default interpolator.
        valueAnimatorLarge.setInterpolator(new BounceInterpolator());

        valueAnimatorSmall.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                mView.setScaleX(scale);
                mView.setScaleY(scale);
            }
        });

        valueAnimatorLarge.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                mView.setScaleX(scale);
                mView.setScaleY(scale);
            }
        });
        // Only the grow step runs now, scaling the window from 0 to full size over 500 ms.
        scaleSet.play(valueAnimatorLarge);
        scaleSet.start();

        // The timeline is: grow for 500 ms, wait until 3800 ms after this call, then shrink for
        // 500 ms. The window is therefore on screen for about 4.3 seconds. The Handler binds to
        // the calling thread's Looper, so this method must run on a thread that has one, such as
        // the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The end listener is attached just before the shrink starts. This way the view is
                // removed from the WindowManager only after it has shrunk to zero, not while it is
                // still visible.
                valueAnimatorSmall.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mView.clearAnimation();
                        wm.removeView(layout);
                    }
                });
                valueAnimatorSmall.start();
            }
        }, 3800);
    }

    /**
     * 认证店铺窗口
     * 
     */
    @SuppressWarnings("deprecation")
    public void popupCertificatedShopWnd(Context context) {
        final View layout = LayoutInflater.from(context).inflate(R.layout.popup_certificated_shop_wnd, null);
        final View mView = layout.findViewById(R.id.layoutRecommendWnd);
        ImageView closeBtnIv = (ImageView) layout.findViewById(R.id.ivColseBtn);
        ImageView certificatedIcon = (ImageView) layout.findViewById(R.id.ivCertificatedIcon);

        final WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.type = 2003;// 系统提示类型
        wmParams.format = 1;

        wm.addView(layout, wmParams);

        final AnimatorSet scaleSet = new AnimatorSet();

        // The fade lasts 3000 ms but the scale-up only 500 ms, so the window reaches full size
        // well before it is fully opaque.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(mView, "alpha", 0, 1).setDuration(3000);

        ValueAnimator valueAnimatorSmall = ValueAnimator.ofFloat(1f, 0f);
        valueAnimatorSmall.setDuration(500);

        ValueAnimator valueAnimatorLarge = ValueAnimator.ofFloat(0f, 1f);
        valueAnimatorLarge.setDuration(500);

        valueAnimatorSmall.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                mView.setScaleX(scale);
                mView.setScaleY(scale);
            }
        });

        valueAnimatorLarge.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                mView.setScaleX(scale);
                mView.setScaleY(scale);
            }
        });
        valueAnimatorLarge.setInterpolator(new BounceInterpolator());
        // An AnimatorSet passes its interpolator to every child animator, so the alpha fade
        // bounces as well as the scale.
        scaleSet.setInterpolator(new BounceInterpolator());
        scaleSet.play(valueAnimatorLarge).with(animatorAlpha);

        scaleSet.start();
        // This pop-up has no timer. It stays on screen until the close button removes it.
        closeBtnIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mView.clearAnimation();
                wm.removeView(layout);
            }
        });

        certificatedIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * 写本应生活评论
     * 
     */
    @SuppressWarnings({ "deprecation" })
    public void popupUserCommentWnd(final RefreshApplication application, final Context context) {
        final View layout = LayoutInflater.from(context).inflate(R.layout.popup_user_comment_wnd, null);
        @SuppressWarnings("unused")
        final View mView = layout.findViewById(R.id.layoutAnimationWnd);
        ImageView closeBtnIv = (ImageView) layout.findViewById(R.id.ivUserCommentColseBtn);
        TextView refuseBtn = (TextView) layout.findViewById(R.id.tvUserCommentRefuse);
        TextView goodCommentBtn = (TextView) layout.findViewById(R.id.tvUserCommentGoodComment);
        TextView decideNextBtn = (TextView) layout.findViewById(R.id.tvUserCommentDecideNext);

        final WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.type = 2003;// 系统提示类型
        wmParams.format = 1;
        wm.addView(layout, wmParams);

        // Each button stores a choice code on the application object: "1" for refuse, "2" for the
        // market, and "3" for close or decide later. Close and decide-later also store the current
        // time; refuse and the market button do not.
        closeBtnIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String versionName = PackageUtil.getVersionName(context);
                // Prefixing an empty string turns the numeric version into the String that the
                // setter takes.
                String VersionCode = "" + PackageUtil.getAppVersion(context, versionName);
                // The pattern gives year/month/day then a 24-hour time. For example, 3:05:09 pm
                // local time is written as 15:05:09 after the date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                String dateTime = sdf.format(curDate);
                application.setCommentVersion(VersionCode);
                application.setCommentSeledOption("3");
                application.setCommentTime(dateTime);
                wm.removeView(layout);

            }
        });

        refuseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String versionName = PackageUtil.getVersionName(context);
                String VersionCode = "" + PackageUtil.getAppVersion(context, versionName);
                application.setCommentVersion(VersionCode);
                application.setCommentSeledOption("1");
                wm.removeView(layout);
            }
        });

        goodCommentBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // If no installed app handles the market URI, startActivity throws
                // ActivityNotFoundException and a long toast is shown instead. In both cases the
                // version and choice "2" are still stored and the window is removed.
                try {
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The context may not be an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to
                    // start the market screen from it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "亲，你的手机没有安装应用市场", Toast.LENGTH_LONG).show();
                }

                String versionName = PackageUtil.getVersionName(context);
                String VersionCode = "" + PackageUtil.getAppVersion(context, versionName);
                application.setCommentVersion(VersionCode);
                application.setCommentSeledOption("2");
                // 隐藏悬浮窗口
                wm.removeView(layout);
            }
        });

        decideNextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String versionName = PackageUtil.getVersionName(context);
                String VersionCode = "" + PackageUtil.getAppVersion(context, versionName);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                String dateTime = sdf.format(curDate);
                application.setCommentVersion(VersionCode);
                application.setCommentSeledOption("3");
                application.setCommentTime(dateTime);
                wm.removeView(layout);
            }
        });
    }

    /**
     * 广告
     * 
     * @param topicId
     *            专题ID
     * @param productId
     *            产品ID
     * @param url
     *            活动URL
     * 
     */
    public void popupAdvertisementWnd(final Context context, String picUrl, final String title, final String url, final int topicId,
            final int productId) {
        final View layout = LayoutInflater.from(context).inflate(R.layout.popup_advertisement_wnd, null);
        ImageView closeBtnIv = (ImageView) layout.findViewById(R.id.ivPopAdvColseBtn);
        ImageView advPic = (ImageView) layout.findViewById(R.id.ivPopupAdvPic);

        // The cast requires the application object to be a RefreshApplication. Its shared image
        // loader fills the picture from picUrl.
        RefreshApplication application = (RefreshApplication) context.getApplicationContext();

        application.getImageLoader().displayImage(picUrl, advPic);

        final WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.type = 2003;// 系统提示类型
        wmParams.format = 1;

        wm.addView(layout, wmParams);

        closeBtnIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                wm.removeView(layout);
            }
        });

        advPic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The target is chosen in order. A non-empty url opens the web view with the given
                // title. Otherwise a non-zero topicId opens the topic detail screen. Otherwise a
                // non-zero productId opens the product page. Ids are passed as strings, so topicId
                // 42 becomes "42".
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    intent.setClass(context, HCommonWebView.class);
                    intent.putExtra(HCommonDefinition.COMMON_WEBVIEW_TITLE, title);
                    intent.putExtra(HCommonDefinition.COMMON_WEBVIEW_URL, url);
                    context.startActivity(intent);
                } else {
                    if (topicId != 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, SpecialDetailActivity.class);
                        intent.putExtra(IntentKey.SPECIAL_ID_KEY, topicId + "");
                        context.startActivity(intent);
                    } else if (productId != 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, HProductDetailedPage.class);
                        intent.putExtra(CommonTools.HDefines.PRODUCT_ID, productId + "");
                        context.startActivity(intent);
                    } else {
                        // With an empty url and both ids zero, the tap returns early, and the
                        // pop-up stays until its close button is used.
                        return;
                    }

                }
                // This runs only after one of the branches has started an activity, so the pop-up
                // closes as the user moves to the target screen.
                wm.removeView(layout);
            }
        });
    }

    /**
     * 发现
     * 
     */
    public void popupFindWnd(final Context context) {
        // Both the close button and the picture only remove the window; neither tap opens another
        // screen.
        final View layout = LayoutInflater.from(context).inflate(R.layout.popup_find_wnd, null);
        ImageView closeBtnIv = (ImageView) layout.findViewById(R.id.ivPopAdvColseBtn);
        ImageView advPic = (ImageView) layout.findViewById(R.id.ivPopupAdvPic);

        final WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.type = 2003;// 系统提示类型
        wmParams.format = 1;

        wm.addView(layout, wmParams);

        closeBtnIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                wm.removeView(layout);
            }
        });

        advPic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                wm.removeView(layout);
            }
        });
    }
}
