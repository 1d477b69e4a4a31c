/*
 * Builds the settings screen: a list of option labels from string resources, where the clicked
 * position picks the action, plus an account logout button and popups for sharing and share
 * rewards. The order in which onCreate adds labels is the position order that onItemClick tests.
 * The setting_logout_taobao label is appended last only while a login session exists, and it is
 * removed when that logout succeeds. The screen registers with the application for share
 * completion, which posts the access token to the server and shows the returned points in a popup.
 * Each popup dims the window to alpha 0.6 and restores 1.0 on dismiss.
 */
package com.garvinex.freshpoint.ui.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.customview.SetSharePopu;
import com.garvinex.freshpoint.customview.SharePopuwindow;
import com.garvinex.freshpoint.customview.ShareSucessPopu;
import com.garvinex.freshpoint.engin.addAppSharefinish.IAddShareAppFinishCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.ui.HProductDetailWebView;
import com.garvinex.freshpoint.ui.HomeActivity;
import com.garvinex.freshpoint.ui.myfavorite.HMyFavorite;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.SocialConstant;
import com.garvinex.freshpoint.utils.UIHelper;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class HSetting extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, RefreshApplication.OnShareComplete
{
	/**
	 * Set in onCreate and cleared in onDestroy if it still holds this screen. HSettingAdapter reads
	 * its label strings through it, and the click handlers use it as a context.
	 */
	public static HSetting instance = null;
	private HSettingAdapter mAdapter = null;
	private RelativeLayout rltSetbg = null;
	private Bitmap takeScreenShot = null;
	private Button btnUserCenterLogout = null;
	private List<String> mOptions = null;
	private Session mSession = null;
	private RefreshApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		instance = this;
		application = (RefreshApplication) getApplication();
		application.setOnShareComplete(this);
		
		ViewGroup backBtn = (ViewGroup) findViewById(R.id.layoutSettingBack);
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		// Positions 0 to 6 in onItemClick follow this add order, so inserting or reordering a
		// label shifts every later action.
		mOptions = new ArrayList<String>();
		mOptions.add(getString(R.string.setting_score_rule).toString());
		mOptions.add(getString(R.string.setting_clean_cache).toString());
		mOptions.add(getString(R.string.setting_trusted_bug).toString());
		mOptions.add(getString(R.string.setting_recommend).toString());
		mOptions.add(getString(R.string.setting_user_comment).toString());
		mOptions.add(getString(R.string.setting_about).toString());
		mOptions.add(getString(R.string.setting_advice).toString());
		// the Taobao logout option is only offered while a session is active
		LoginService loginService = AlibabaSDK.getService(LoginService.class);
		mSession = loginService.getSession();
		if(mSession != null && mSession.isLogin())
		{
			// Appended last, this label sits at position 7; when it is absent, only positions 0 to
			// 6 exist.
			mOptions.add(getString(R.string.setting_logout_taobao).toString());
		}

		// The adapter keeps this same list object, so removing the logout label in logoutTaobao
		// changes what it shows once update notifies it.
		mAdapter = new HSettingAdapter(this, mOptions);

		ListView optionListview = (ListView) findViewById(R.id.lvSettingListview);
		optionListview.setOnItemClickListener(this);
		optionListview.setAdapter(mAdapter);
		rltSetbg = (RelativeLayout) findViewById(R.id.rltSetbg);
		takeScreenShot = UIHelper.drawableToBitamp(getResources().getDrawable(R.mipmap.ic_about_launcher));
		btnUserCenterLogout = (Button) findViewById(R.id.btnUserCenterLogout);
		btnUserCenterLogout.setOnClickListener(this);
		
		showIntegralPopu();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position is the index into mOptions; id is not used.
		if (position == 0)
		{
			Intent intent = new Intent(this, HMyScore.class);
			startActivity(intent);
		}
		else if (position == 1)
		{
			// Both the disk and memory caches of the application's shared image loader are
			// emptied.
			RefreshApplication refreshApplication = (RefreshApplication) instance.getApplicationContext();
			refreshApplication.getImageLoader().clearDiskCache();
			refreshApplication.getImageLoader().clearMemoryCache();
			Toast.makeText(this, "缓存已经清空啦", Toast.LENGTH_LONG).show();
			
		}
		else if (position == 2)
		{
			Intent intent = new Intent();
			intent.setClass(this, HProductDetailWebView.class);
			intent.putExtra(CommonTools.HDefines.PRODUCT_URL,"http://shop.example/h5/term.html");
			intent.putExtra(CommonTools.HDefines.WEBVIEW_TITLE, "FRESH 放心购");
			startActivity(intent);
			
		}
		else if (position == 3)
		{
			final SharePopuwindow popuwindow = new SharePopuwindow(this,
					SocialConstant.APP_URL);
			popuwindow.setAnimationStyle(R.style.window_style);
			popuwindow.showAtLocation(rltSetbg, Gravity.BOTTOM, 0, 0);
			
			// lp is the window's attribute object. Dimming to 0.6 now and restoring 1.0 through
			// the same captured reference on dismiss ties the dimming to the popup's lifetime.
			final WindowManager.LayoutParams lp = getWindow().getAttributes();  
            lp.alpha = 0.6f; 
			getWindow().setAttributes(lp);
			popuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
				}
			});
			MobclickAgent.onEvent(instance, "032");			
		}
		else if (position == 4)
		{
			userCommentFresh();
		}
		else if (position == 5)
		{
			Intent intent = new Intent(this, HSettingAbout.class);
			startActivity(intent);
			MobclickAgent.onEvent(instance, "030");
		}
		else if (position == 6)
		{
			Intent intent = new Intent();
			intent.setClass(this, HSettingAdvice.class);
			startActivity(intent);
			MobclickAgent.onEvent(instance, "034");
		}
		else if (position == 7)
		{
			// The stored session is checked again before logging out, so the click does nothing if
			// it is no longer logged in.
			if(mSession != null && mSession.isLogin())
			{
				logoutTaobao(view);
			}
		}
	}

	public void userCommentFresh()
	{
		// open this app's page in the market app
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// FLAG_ACTIVITY_NEW_TASK starts the market app in its own task rather than on this
		// screen's back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A device with no app for market: URIs has nowhere to open the page.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有找到应用市场", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * On success, the logout label is removed by matching its text and the adapter is refreshed,
	 * so the list drops back to seven rows and position 7 can no longer be clicked. On failure,
	 * only a toast is shown and the list is unchanged.
	 */
	public void logoutTaobao(View view)
	{
		LoginService loginService = AlibabaSDK.getService(LoginService.class);
		loginService.logout(this, new LogoutCallback()
		{
			@Override
			public void onSuccess()
			{
				mOptions.remove(getString(R.string.setting_logout_taobao).toString());
				mAdapter.update(mOptions);
				
				Toast.makeText(HSetting.this, "登出成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int code, String msg)
			{
				Toast.makeText(HSetting.this, "登出失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		// Account logout runs in this order: social-login logout, token clearing, a toast, then a
		// jump to HomeActivity.
		if (v.getId() == R.id.btnUserCenterLogout)
		{
			exitSocial();
			RefreshApplication application = (RefreshApplication) getApplication();
			application.clearToken();
			MobclickAgent.onEvent(instance, "031");
			Toast.makeText(HSetting.this, getString(R.string.setting_logout_prompt).toString(), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(HSetting.this, HomeActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, if HomeActivity is already in the task, the activities
			// above it are finished and it comes to the front.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);	
			
			// HMyFavorite is finished through its static handle whenever that handle is set.
			if(HMyFavorite.instance != null)
			{
				HMyFavorite.instance.finish();
			}
			
		}
	}
		
	private void exitSocial()
	{
		// Logs out of the social-login service for this descriptor. Both callbacks are empty, so
		// the result is never checked and logout goes on without waiting for it.
		final UMSocialService umSocialService = UMServiceFactory.getUMSocialService("com.umeng.login");
		umSocialService.loginout(this, new SocializeListeners.SocializeClientListener()
		{
			@Override
			public void onStart()
			{
			}
			@Override
			public void onComplete(int status, SocializeEntity entity)
			{
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results from a social sign-on started while sharing arrive here. The share service's
		// handler registered for that request code completes the authorization, and request codes
		// with no handler are ignored.
		final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null)
		{
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clearing only when instance still points here keeps a newer HSetting, created before
		// this one is destroyed, reachable for the adapter.
		if (instance == this)
		{
			instance = null;
		}
		System.gc();
	}
	
	@Override
	public void onShareCompleted()
	{
		// Called by the application after a share completes, because onCreate registered this
		// screen as its listener.
		sendToServer();
	}
	
	private void sendToServer()
	{
		RequestParams params = new RequestParams();
		// The locally stored access token identifies the user to the share-finished request.
		params.add("AccessToken", application.getLocalToken());
		EnginFactory.getAddShareAppFinishRequest().requst(HSetting.this, params, new IAddShareAppFinishCallBack() {
			
			@Override
			public void onSuccess(Object... obj) {
				
				// The first callback value is taken as the points text shown in the reward popup;
				// failures give no feedback.
				String mIntegral = (String) obj[0];
				showShareSucess(mIntegral);
			}
			
			@Override
			public void onFailure(int statusCode, String content) {
				
			}
		});
	}
	private void showShareSucess(String mIntegral)
	{
		int w = getWindowManager().getDefaultDisplay().getWidth();
		int h = getWindowManager().getDefaultDisplay().getHeight();
		ShareSucessPopu mPopu = new ShareSucessPopu(HSetting.this, mIntegral);
		// NO_GRAVITY places the popup's top-left corner at the offsets: on a 1080x1920 display, x
		// = 1080*2/5 = 432 and y = 1920/2 = 960.
		mPopu.showAtLocation(btnUserCenterLogout, Gravity.NO_GRAVITY, w*2/5, h/2);
		final WindowManager.LayoutParams lp = getWindow().getAttributes();  
		lp.alpha = 0.6f; 
		getWindow().setAttributes(lp);
		mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
	}
	
	private void showIntegralPopu()
	{
		
		// An empty or missing stored prompt flag means the popup has not yet been dismissed, so it
		// is scheduled. Once saveSetPrompt stores a value, later visits skip it.
		if(TextUtils.isEmpty(application.getSetPrompted()))
		{
			// The 500 ms delay moves showing out of onCreate, because showAtLocation needs the
			// anchor's window token, which is not yet available during onCreate.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// A screen left within the delay shows nothing; the prompt waits for the next visit.
					if (isFinishing()) {
						return;
					}
					int h = getWindowManager().getDefaultDisplay().getHeight();
					int w = getWindowManager().getDefaultDisplay().getWidth();
					final SetSharePopu integralPopu = new SetSharePopu(HSetting.this);
					// The position subtracts converted dp offsets from the screen size. If dip2px
					// gives 900 and 1740 on a 1080x1920 display, the top-left corner lands at
					// (180, 180).
					integralPopu.showAtLocation(rltSetbg, Gravity.NO_GRAVITY, w-CommonTools.dip2px(HSetting.this, 300), h-CommonTools.dip2px(HSetting.this, 580));
					final WindowManager.LayoutParams lp = getWindow().getAttributes();  
					lp.alpha = 0.6f; 
					getWindow().setAttributes(lp);
					
					integralPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
						
						@Override
						public void onDismiss() {
							
							// The flag is saved when the popup is dismissed, and showIntegralPopu
							// checks it on the next onCreate.
							application.saveSetPrompt("1");
							lp.alpha = 1.0f;
							getWindow().setAttributes(lp);
						}
					});
				}
			}, 500);
			
		}
		
	}
}
