/*
 * Hosts a SpecialSearchPageFragment and a "me" entry that opens login or favorites. While this
 * screen exists, its callback replaces the application's first-favorite animation callback. That
 * callback flies two images around a random circle from a given point while cross-fading and
 * spinning them. The previous callback is saved in onCreate and put back in onDestroy. The screen
 * also registers itself as the login-success handler, so a completed login opens HMyFavorite.
 */
package com.garvinex.freshpoint.ui.test;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.garvinex.freshpoint.HDefinition.HMachineInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.HInterface;
import com.garvinex.freshpoint.app.ILoginSuccessSpecialActivity;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.fragment.SpecialSearchPageFragment;
import com.garvinex.freshpoint.ui.BaseActivity;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.myfavorite.HMyFavorite;
import com.garvinex.freshpoint.ui.searchResult.searchResultBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SearchKeyResultSpecialActivity extends BaseActivity implements
		View.OnClickListener,ILoginSuccessSpecialActivity{
	private FragmentManager fragmentManager;
	private RefreshApplication application;
	private static final String  CATEGORY_PAGE_TAG="CATEGORY_PAGE_TAG";
	int i = 2;
	private ImageView mFavoritePicSolid = null;
	private ImageView mFavoritePicEmpty = null;
	private HInterface.FirstFavoriteAnimation previousAnimationCallback;
	HMachineInfo machineInfo = new HMachineInfo();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_search_result_key_special);
		application = (RefreshApplication) getApplication();
		// The screen below gets its favorite animation back once this one is gone (onDestroy).
		previousAnimationCallback = application.mFirstFavoriteAnimationCallback;
		initView();

	}
	protected void initView() {

		findViewById(R.id.buttonMe).setOnClickListener(this);
		fragmentManager = getSupportFragmentManager();
		findViewById(R.id.llytMe).setOnClickListener(this);

		mFavoritePicSolid = (ImageView) findViewById(R.id.ivFavoritePicSolid);
		mFavoritePicEmpty = (ImageView) findViewById(R.id.ivFavoritePicEmpty);

		ImageView ivPrompt = (ImageView) findViewById(R.id.ivPopupPrompt);
		// pointX and pointY mark where the flight starts. A status of 1 fades the solid image out
		// and the empty one in. Any other value does the reverse.
		application.setFirstFavoriteAnimationCallback(new HInterface.FirstFavoriteAnimation() {

			@Override
			public void startAnimation(final int pointX, final int pointY,int status) {
				WindowManager wm = getWindowManager();

				int screenWidth = wm.getDefaultDisplay().getWidth();
				int screenHeight = wm.getDefaultDisplay().getHeight();
				int curStartX = -(pointX - (screenWidth - 480) / 2 + 35);
				final int startX = pointX;
				final int startY = pointY;
				
				mFavoritePicSolid.setVisibility(View.VISIBLE);
				mFavoritePicEmpty.setVisibility(View.VISIBLE);
				
				float startAlpha;
				float endAlpha;
				// For example, status 1 gives the solid image alpha 1 to 0 and the empty image
				// alpha 0 to 1.
				if (status == 1) {
					startAlpha = 1;
					endAlpha = 0;
				} else {
					startAlpha = 0;
					endAlpha = 1;
				}
				// random direction and radius for the circular path
				int i = (int) (Math.random() * 10);
				// An even random digit gives 1 and an odd one gives -1, which mirrors the circle
				// vertically.
				final int direct = i % 2 == 0 ? 1 : -1;
				int r1 = (int) (Math.random() * screenWidth / 3);
				int r2 = (int) (Math.random() * screenWidth / 3);
				// r1 and r2 each lie in [0, screenWidth/3). Their truncated average does too: with
				// a width of 1080, radius ranges from 0 to 359.
				final int radius = (r1 + r2) / 2;

				// The angle sweeps 0 to 2π, one full circle, so the image ends where it started.
				ValueAnimator valueAnimatorSolid = ValueAnimator.ofFloat(0, (float) (2 * Math.PI));
				valueAnimatorSolid.setDuration(800);
				valueAnimatorSolid
						.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

							@Override
							public void onAnimationUpdate(
									ValueAnimator animation) {
								float arg = (Float) animation.getAnimatedValue();
								// At angle 0, x equals radius, so left is startX + 10 and top is
								// startY minus the image height. The image starts with its bottom
								// edge on the given point. At angle π, left is startX - 2*radius +
								// 10, so the circle lies to the left of the start.
								int x = (int) (radius * Math.cos(arg));
								int y = (int) (radius * Math.sin(arg));
								int left = (startX - (radius - x)) + 10;
								int top = startY + direct * y - mFavoritePicSolid.getHeight();
								int right, bottom;
								right = left + mFavoritePicSolid.getWidth();
								bottom = top + mFavoritePicSolid.getHeight();
								// Right and bottom grow by 2 px while sin is positive and shrink
								// by 2 px otherwise, so the image size changes slightly between
								// the two halves of the circle.
								if (Math.sin(arg) > 0) {
									right += 2;
									bottom += 2;
								} else {
									right -= 2;
									bottom -= 2;
								}
								// layout() places the view directly at the computed box on each
								// frame, outside the parent's normal layout pass.
								mFavoritePicSolid.layout(left, top, right,
										bottom);
							}
						});

				valueAnimatorSolid.setInterpolator(new LinearInterpolator());
				valueAnimatorSolid.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// Hides the image when the circle ends, so it does not stay at its last
						// position.
						mFavoritePicSolid.clearAnimation();
						mFavoritePicSolid.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}
				});

				ObjectAnimator animatorAlphaSolid = ObjectAnimator.ofFloat(
						mFavoritePicSolid, "alpha", startAlpha, endAlpha);
				animatorAlphaSolid.setDuration(800);

				// The empty image follows the same radius, direction and start point as the solid
				// one, so the two move together.
				ValueAnimator valueAnimatorEmpty = ValueAnimator.ofFloat(0, (float) (2 * Math.PI));
				valueAnimatorEmpty.setDuration(800);
				valueAnimatorEmpty
						.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

							@Override
							public void onAnimationUpdate(
									ValueAnimator animation) {
								float arg = (Float) animation.getAnimatedValue();
								int x = (int) (radius * Math.cos(arg));
								int y = (int) (radius * Math.sin(arg));
								int left = (startX - (radius - x)) + 10;
								int top = startY + direct * y - mFavoritePicEmpty.getHeight();
								int right, bottom;
								right = left + mFavoritePicEmpty.getWidth();
								bottom = top + mFavoritePicEmpty.getHeight();
								if (Math.sin(arg) > 0) {
									right += 2;
									bottom += 2;
								} else {
									right -= 2;
									bottom -= 2;
								}
								mFavoritePicEmpty.layout(left, top, right,
										bottom);
							}
						});

				valueAnimatorEmpty.setInterpolator(new LinearInterpolator());
				valueAnimatorEmpty.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						mFavoritePicEmpty.clearAnimation();
						mFavoritePicEmpty.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}
				});


				// The alpha range is reversed from the solid image's, which makes the two images
				// cross-fade.
				ObjectAnimator animatorAlphaEmpty = ObjectAnimator.ofFloat(
						mFavoritePicEmpty, "alpha", endAlpha, startAlpha);
				animatorAlphaSolid.setDuration(800);

				ObjectAnimator rotateAnimatorSolid = ObjectAnimator.ofFloat(
						mFavoritePicSolid, "rotation", 0f, 360f);
				// REVERSE with repeat count 3 runs the spin four times: forward, back, forward,
				// back.
				rotateAnimatorSolid.setRepeatMode(ValueAnimator.REVERSE);
				rotateAnimatorSolid.setRepeatCount(3);

				ObjectAnimator rotateAnimatorEmpty = ObjectAnimator.ofFloat(
						mFavoritePicEmpty, "rotation", 0f, 360f);
				rotateAnimatorEmpty.setRepeatMode(ValueAnimator.REVERSE);
				rotateAnimatorEmpty.setRepeatCount(3);

				// Setting the duration on the set gives every child animator 800 ms, overriding
				// their own durations.
				AnimatorSet roundSet = new AnimatorSet();
				roundSet.setDuration(800);
				
				// Both play groups start together when the set starts, so all six animators begin
				// at once.
				roundSet.play(valueAnimatorSolid).with(animatorAlphaSolid).with(rotateAnimatorSolid);
				roundSet.play(valueAnimatorEmpty).with(animatorAlphaEmpty).with(rotateAnimatorEmpty);
				roundSet.start();
			}
		});
		show();
	}
	
	private void show() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Each call replaces the container content with a new fragment under the same tag.
		ft.replace(R.id.specialContent, SpecialSearchPageFragment.newInstance(), CATEGORY_PAGE_TAG).commit();
	}

	/**
	 * The cast requires a searchResultBaseActivity parent. show() runs right after UpdateUI
	 * returns.
	 */
	public void FlushUI() {
		searchResultBaseActivity srb = (searchResultBaseActivity) getParent();
		srb.UpdateUI(new searchResultBaseActivity.CallBack(){

			@Override
			public void getSearchKey(String SearchKey) {
				setSearhKey(SearchKey);
			}});
		show();
	}

	private void setSearhKey(String sk) {
		// The key from the parent is stored in the application rather than in fragment arguments.
		application.setSearchKey(sk);
	}

	@Override
	public void onSuccess() {
		startActivity(new Intent(this, HMyFavorite.class));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llytMe:
		case R.id.buttonMe:
			MobclickAgent.onEvent(this, "003");
			// This activity becomes the login-success handler before LoginActivity may start, so a
			// completed login calls onSuccess. onDestroy clears it.
			application.setiLoginSuccess(this);
			if (application.notLogin()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				startActivity(new Intent(this, HMyFavorite.class));
			}

			break;

		}
	}


	@Override
	protected void onStop() {
		
		super.onStop();
		
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		// Restores the callback saved in onCreate, so the previous screen's favorite animation
		// works again.
		application.setFirstFavoriteAnimationCallback(previousAnimationCallback);
		application.setiLoginSuccess(null);
		super.onDestroy();
		System.gc();
	}

}
