/*
 * Settings screen that builds a list of option labels, shows it through HSettingAdapter and acts
 * on taps by list position. The Taobao logout row is added only when the Alibaba login session is
 * logged in, so the meaning of a position depends on that state. The static instance is shared
 * with the adapter, which reads its label strings through it. The logout button clears the app
 * token and returns to SpecialActivity. Share sign-in results are passed on to the Umeng SSO
 * handler in onActivityResult.
 */
package com.garvinex.freshpoint.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.garvinex.freshpoint.customview.SharePopuwindow;
import com.garvinex.freshpoint.ui.myfavorite.HMyFavorite;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.SocialConstant;
import com.garvinex.freshpoint.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class HSetting extends Activity implements
		AdapterView.OnItemClickListener,View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy. HSettingAdapter.getView calls getString through
	 * it, so it must be non-null whenever the list draws rows.
	 */
	public static HSetting instance = null;
	private HSettingAdapter mAdapter = null;
	private RelativeLayout rltSetbg = null;
	private Bitmap takeScreenShot = null;
	private Button btnUserCenterLogout = null;
	/**
	 * The order of labels is the contract with onItemClick, which dispatches on position rather
	 * than on text.
	 */
	private List<String> mOptions = null;
	/**
	 * Read once in onCreate, but isLogin is asked again at tap time, so a session that changes
	 * later still picks the right branch.
	 */
	private Session mSession = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		instance = this;
		
		ViewGroup backBtn = (ViewGroup)findViewById(R.id.layoutSettingBack);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		mOptions = new ArrayList<String>();
		mOptions.add(getString(R.string.setting_recommend).toString());
		mOptions.add(getString(R.string.setting_about).toString());
		mOptions.add(getString(R.string.setting_advice).toString());
		mOptions.add(getString(R.string.setting_clean_cache).toString());

		LoginService loginService = AlibabaSDK.getService(LoginService.class);
		mSession = loginService.getSession();
		// When logged in, the logout label sits at index 4 and pushes the trusted-buy label to
		// index 5; otherwise trusted-buy is index 4.
		if(mSession.isLogin()){
			mOptions.add(getString(R.string.setting_logout_taobao).toString());
		}
		mOptions.add(getString(R.string.setting_trusted_bug).toString());
		mAdapter = new HSettingAdapter(this ,mOptions);
		
		ListView optionListview = (ListView) findViewById(R.id.lvSettingListview);
		optionListview.setOnItemClickListener(this);
		optionListview.setAdapter(mAdapter);
		
		rltSetbg = (RelativeLayout) findViewById(R.id.rltSetbg);
		
		takeScreenShot = UIHelper.drawableToBitamp(getResources().getDrawable(R.mipmap.ic_about_launcher));
		btnUserCenterLogout = (Button)findViewById(R.id.btnUserCenterLogout);
		btnUserCenterLogout.setOnClickListener(this);
	}

	/**
	 * Positions 0 to 3 are fixed rows. Example: when logged out the list has five rows, so a tap
	 * on position 4 finds isLogin false and opens the trusted-buy web page. When logged in,
	 * position 4 logs out and position 5 opens that same page.
	 */
	public void onItemClick(AdapterView<?> parent, View view,final int position,
			long id) {

		if (position == 0) {
			PopupWindow popupWindow = new SharePopuwindow(this,
					SocialConstant.APP_URL);
			// 指定popupWindow进出动画
			popupWindow.setAnimationStyle(R.style.window_style);
			// 设定菜单栏的位置
			popupWindow.showAtLocation(rltSetbg, Gravity.BOTTOM, 0, 0);

			// Dims this window behind the share popup; the dismiss listener below puts alpha back
			// to 1 using the same params object.
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.6f;// 设置透明度
			getWindow().setAttributes(lp);

			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			MobclickAgent.onEvent(instance, "032");
		} else if (position == 1) {
			startActivity(new Intent(this, HSettingAbout.class));
			MobclickAgent.onEvent(instance, "030");
		} else if(position == 2){
			startActivity(new Intent(this,HSettingAdvice.class));
			MobclickAgent.onEvent(instance, "034");
		} else if(position == 3 ){
			// Empties both the disk and the memory cache of the application's image loader.
			RefreshApplication refreshApplication = (RefreshApplication)instance.getApplicationContext();
			refreshApplication.getImageLoader().clearDiskCache();
			refreshApplication.getImageLoader().clearMemoryCache();
			Toast.makeText(this, "缓存已经清空啦", Toast.LENGTH_LONG).show();
		} else if(position == 4 ){
			if(mSession.isLogin()){
				logoutTaobao(view);
			} else{
				Intent intent = new Intent();
				intent.setClass(this, HProductDetailWebView.class);
				intent.putExtra(CommonTools.HDefines.PRODUCT_URL, "http://shop.example/h5/term.html");
				intent.putExtra(CommonTools.HDefines.WEBVIEW_TITLE, "FRESH 放心购");
				startActivity(intent);
			}
		} else if(position == 5){
			Intent intent = new Intent();
			intent.setClass(this, HProductDetailWebView.class);
			intent.putExtra(CommonTools.HDefines.PRODUCT_URL, "http://shop.example/h5/term.html");
			intent.putExtra(CommonTools.HDefines.WEBVIEW_TITLE, "FRESH 放心购");
			startActivity(intent);
		}
	}

	/**
	 * On success, index 4 is removed, which is the logout label added in onCreate. The adapter
	 * holds the same list, and update makes it redraw. Afterwards trusted-buy moves back to
	 * position 4, and because the session is no longer logged in, onItemClick sends that position
	 * to the web page branch.
	 */
	public void logoutTaobao(View view) {
		LoginService loginService = AlibabaSDK
				.getService(LoginService.class);
		loginService.logout(this, new LogoutCallback() {
			@Override
			public void onSuccess() {
				mOptions.remove(4);
				mAdapter.update(mOptions);
				Toast.makeText(HSetting.this, "登出成功",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int code, String msg) {
				Toast.makeText(HSetting.this, "登出失败",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * The only id handled is the logout button. It clears the stored token, closes the favorites
	 * screen if one is open, and starts SpecialActivity.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnUserCenterLogout:
			RefreshApplication application = (RefreshApplication)getApplication();
			application.clearToken();
			MobclickAgent.onEvent(instance, "031");
			if(HMyFavorite.instance != null){
				HMyFavorite.instance.finish();
			}
			Toast.makeText(HSetting.this, 
					getString(R.string.setting_logout_prompt).toString(), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this,SpecialActivity.class);
			// If SpecialActivity is already in the task, the activities above it, this one
			// included, are finished instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Umeng returns a handler only for request codes that belong to one of its SSO flows; any
	 * other code gets null and is ignored here.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Status 200 means the post succeeded; any other code is shown to the user in the failure
	 * toast.
	 */
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			if (stCode == 200) {
				Toast.makeText(HSetting.this, "分享成功",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(HSetting.this,
						"分享失败 : error code : " + stCode,
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Paired with onPause so that Umeng analytics can time each visit to this screen.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check keeps a newer HSetting that was created before this one was destroyed from
		// losing its reference.
		if (instance == this) {
			instance = null;
		}
		System.gc();
	}
}
