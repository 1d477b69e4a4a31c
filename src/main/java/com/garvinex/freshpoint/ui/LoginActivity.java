/*
 * Signs a user in either with an 11-digit phone number and password or through QQ, WeChat or Sina
 * Weibo, and also opens the registration or reset-password screen. Every login path ends in the
 * same EnginFactory login request with a LoginCallBack. The social paths first fetch the user's
 * id, nickname and avatar from the platform, store the id in SharedPreferences and in the
 * application, and then send them. The shared field headimgurl carries the avatar from a platform
 * callback into the request and on to saveHeadUrl when the login succeeds. Back, menu and the
 * on-screen back views all run the application's cancel callback before finishing.
 */
package com.garvinex.freshpoint.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.engin.login.ILoginCallBack;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.GarvinexPackageUtils;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.freshpoint.utils.SocialConstant;
import com.loopj.android.http.RequestParams;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText edtLoginInputPhone;

	private EditText edtLoginInputPassword;

	private Tencent mTencent;

	/**
	 * Private "UserInfo" preferences, where each social flow writes its platform's open id under
	 * its own key (QQOpenId, WXOpenId or WBOPenId).
	 */
	private SharedPreferences SP;
	private IWXAPI iwxapi;

	private UMWXHandler wxHandler = null;

	private UMSocialService umSocialService = null;

	private RefreshApplication application;

	/**
	 * Avatar URL shared across flows: a social profile callback sets it, the request sends it as
	 * Picture, and LoginCallBack saves it on success. A phone login sends whatever it holds, which
	 * is empty unless an earlier social attempt on this screen set it.
	 */
	private String headimgurl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
		// requestWindowFeature must come before setContentView, because Android rejects a feature
		// request once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_login);
		SP = getSharedPreferences("UserInfo", MODE_PRIVATE);
		application = (RefreshApplication) getApplication();
		// qq
		mTencent = Tencent.createInstance(SocialConstant.QQ_APP_ID, this);
		// 微信
		iwxapi = WXAPIFactory.createWXAPI(this, SocialConstant.WX_APPID, false);
		iwxapi.registerApp(SocialConstant.WX_APPID);
		// The WeChat handler is added to the Umeng social SDK here, before any click can start the
		// WEIXIN OAuth in wxLogin.
		wxHandler = new UMWXHandler(this, SocialConstant.WX_APPID,
				SocialConstant.WX_APPSECRET);
		umSocialService = UMServiceFactory
				.getUMSocialService("com.umeng.login");
		wxHandler.addToSocialSDK();
		initViews();
		
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();
		
	}

	private void initViews() {
		findViewById(R.id.btnfindPassword).setOnClickListener(this);
		findViewById(R.id.btnLoginSina).setOnClickListener(this);
		findViewById(R.id.btnLogin).setOnClickListener(this);
		findViewById(R.id.imBack).setOnClickListener(this);
		findViewById(R.id.llytLoginBack).setOnClickListener(this);
		findViewById(R.id.rlytLoginBack).setOnClickListener(this);
		findViewById(R.id.btnLoginQq).setOnClickListener(this);
		findViewById(R.id.btnLoginWx).setOnClickListener(this);
		findViewById(R.id.rlytRegisterbg).setOnClickListener(this);
		findViewById(R.id.llytLoginRegister)
				.setOnClickListener(this);
		findViewById(R.id.tvgotoRegister).setOnClickListener(this);
		edtLoginInputPhone = (EditText) findViewById(R.id.edtLoginInputPhone);
		edtLoginInputPassword = (EditText) findViewById(R.id.edtResetPassword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.imBack:
		case R.id.llytResetBar:
		case R.id.rlytLoginBack:
		case R.id.llytLoginBack:
			// The cancel callback on the application may be null; when it is set, it is told the
			// login was abandoned before the screen closes.
			if(application.mCancelLoginCallback != null){
				application.mCancelLoginCallback.cancelLogin();
			}
			finishActivity(this);
			break;
		// 注册
		case R.id.rlytRegisterbg:
		case R.id.llytLoginRegister:
		case R.id.tvgotoRegister:
			// RegisterActivity serves both registration and password reset, and
			// ReceiveCodeActivity later reads the flag set here to choose the next screen.
			application.setIsResetPasswd(false);
			startActivity(new Intent(LoginActivity.this,
					RegisterActivity.class));
			break;
		case R.id.btnLogin:
			String account = edtLoginInputPhone.getText().toString().trim();
			if (TextUtils.isEmpty(account)) {
				CommonTools.showShortToast(this,
						getString(R.string.activity_register_input_phonenumber));
				return;// 为空
			}
			// The phone must be exactly 11 characters. The length is checked after trimming, so
			// surrounding spaces do not count toward the 11.
			if (account.length() != 11) {
				CommonTools.showShortToast(this,
						getString(R.string.activity_register_input_phonenumber));
				return;// 非11位
			}
			String password = edtLoginInputPassword.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				CommonTools.showShortToast(this,
						getString(R.string.activity_login_passwd_isempity));
				return;// 为空
			}
			// 密码登录
			RequestParams params = new RequestParams();
			params.add("Cell", account.trim());
			params.add("Password", password.trim());
			params.add("Picture", headimgurl);
			params.add("OpenIdFrom", "8");
			params.add("Version", PackageUtil.getVersionName(this));
			EnginFactory.getLoginRequest().request(LoginActivity.this,
					account.trim(), params, new LoginCallBack());
			break;
		// 忘记密码
		case R.id.btnfindPassword:
			application.setIsResetPasswd(true);
			startActivity(new Intent(LoginActivity.this,
					RegisterActivity.class));
			break;
		// 使用qq
		case R.id.btnLoginQq:
			qqLogin();
			break;
		// 微信登录
		case R.id.btnLoginWx:
			// WeChat login needs the WeChat app package installed; otherwise only a toast is shown
			// and no OAuth starts.
			boolean isAviliable = GarvinexPackageUtils.isAvilible(this,
					"com.tencent.mm");
			if (isAviliable) {
				wxLogin();
			} else {
				CommonTools.showShortToast(this, getResources()
						.getString(R.string.activity_notinstall_weixn));
			}
			break;
		case R.id.btnLoginSina:
			sinaLogin();

			break;
		default:
			break;
		}
	}

	/**
	 * Two-step Umeng flow: doOauthVerify authorises Sina, and only its onComplete asks
	 * getPlatformInfo for the profile. Start, error and cancel do nothing, so a failed
	 * authorisation leaves the screen unchanged.
	 */
	private void sinaLogin() {
		umSocialService.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA share_media) {

					}

					@Override
					public void onComplete(Bundle bundle,
							SHARE_MEDIA share_media) {
						umSocialService.getPlatformInfo(LoginActivity.this,
								SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {

									private String nickname = "";
									private String openid = "";

									@Override
									public void onStart() {
									}

									@Override
									public void onComplete(int status,
											Map<String, Object> info) {
										// Only status 200 with a non-null map goes on. Any other
										// result ends the flow silently. The Weibo uid is sent as
										// OpenId and stored under WBOPenId.
										if (status == 200 && info != null) {
											nickname = ((String) info
													.get("screen_name"));
											openid = info.get("uid").toString();
											headimgurl = (String) info
													.get("profile_image_url");
											SP.edit().putString("WBOPenId",
													openid).commit();
											RequestParams params  = new RequestParams();
											// The id is stored in both preferences and the
											// application before the request, so it stays saved
											// even if the server login then fails.
											application.saveOpenId(openid);
											params.add("OpenId", openid);
											params.add("Name", nickname);
											params.add("Picture", headimgurl);
											params.add("OpenIdFrom", "3");
											params.add("Version",
													PackageUtil.getVersionName(LoginActivity.this));
											EnginFactory.getLoginRequest().request(LoginActivity.this, "", params,new LoginCallBack());
										}
									}
								});
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {

					}
				});
	}

	/**
	 * 微信登录
	 */
	private void wxLogin() {
		// Same two-step flow as sinaLogin, reading WeChat's openid, nickname and headimgurl keys;
		// a status other than 200 or a null map ends it silently.
		umSocialService.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA share_media) {

					}

					@Override
					public void onComplete(Bundle bundle,
							SHARE_MEDIA share_media) {
						umSocialService.getPlatformInfo(LoginActivity.this,
								SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {

									private String nickname = "";
									private String openid = "";

									@Override
									public void onStart() {
									}

									@Override
									public void onComplete(int status,
											Map<String, Object> info) {
										if (status == 200 && info != null) {
											nickname = ((String) info
													.get("nickname"));
											openid = ((String) info
													.get("openid"));
											headimgurl = (String) info
													.get("headimgurl");
											// The WeChat open id is kept under WXOpenId, apart
											// from the QQ and Weibo keys, so a login on one
											// platform does not overwrite another platform's id.
											SP.edit().putString("WXOpenId",
													openid).commit();
											RequestParams params = new RequestParams();
											application.saveOpenId(openid);
											params.add("OpenId", openid);
											params.add("Name", nickname);
											params.add("Picture", headimgurl);
											params.add("OpenIdFrom", "2");
											params.add("Version",
													PackageUtil
															.getVersionName(LoginActivity.this));
											EnginFactory.getLoginRequest()
													.request(LoginActivity.this,
															"", params,
															new LoginCallBack());
										}
									}
								});
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {

					}
				});
	}

	private void qqLogin() {
		// Starts QQ authorisation with scope "all"; the result arrives in qqLoginListener, which
		// stores the token and then fetches the profile.
		mTencent.login(this, "all", qqLoginListener);
	}

	/**
	 * Set from the QQ login response and read later by updateUserInfo's listener, so the profile
	 * request must come after initOpenidAndToken.
	 */
	private String qqOpenId;

	/**
	 * A missing key makes getString throw a JSONException, which is caught and printed, so the
	 * steps after that key do not run. The openid goes to the application even when the token or
	 * expiry is empty, but the SDK session and preferences are updated only when all three values
	 * are non-empty.
	 */
	private void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			qqOpenId = jsonObject.getString("openid");
			application.saveOpenId(qqOpenId);
			if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(expires) || TextUtils
					.isEmpty(qqOpenId))) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(qqOpenId);
				SP.edit().putString("QQOpenId", qqOpenId).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * QQ登录的监听器
	 */
	private class QqBaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			// The SDK response is cast straight to JSONObject. initOpenidAndToken must run first,
			// because updateUserInfo needs the token set on mTencent and reads qqOpenId.
			JSONObject jsonResponse = (JSONObject) response;
			initOpenidAndToken(jsonResponse);
			updateUserInfo();
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			CommonTools.showShortToast(LoginActivity.this,
					getString(R.string.activity_login_qq_fail));
		}

		@Override
		public void onCancel() {

		}
	}

	/**
	 * 获取qq用户信息
	 */
	private void updateUserInfo() {
		// Without a valid session, for example when initOpenidAndToken skipped setAccessToken, no
		// profile is requested and the login stops here with no message.
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {
				@Override
				public void onError(UiError e) {

				}

				@Override
				public void onComplete(final Object response) {
					JSONObject responseObject = ((JSONObject) response);
					String nickname = "";
					// When the profile lacks these keys, the nickname stays empty and headimgurl
					// keeps its previous value.
					if (responseObject.has("nickname")) {
						nickname = responseObject.optString("nickname");
					}
					if (responseObject.has("figureurl_qq_2")) {
						headimgurl = responseObject.optString("figureurl_qq_2");
					}
					RequestParams params = new RequestParams();
					params.add("OpenId", qqOpenId);
					params.add("Name", nickname);
					params.add("Picture", headimgurl);
					// Unlike the other login requests, this one sends no Version parameter.
					params.add("OpenIdFrom", "1");
					SP.edit().putString("QQOpenId", qqOpenId).commit();
					EnginFactory.getLoginRequest().request(LoginActivity.this,
							"", params, new LoginCallBack());

				}

				@Override
				public void onCancel() {

				}
			};
			UserInfo mInfo = new UserInfo(this, mTencent.getQQToken());
			mInfo.getUserInfo(listener);
		}
	}

	// 登录返回回调
	private final class LoginCallBack implements ILoginCallBack {

		/**
		 * On success the avatar gathered by the flow is saved and the application is notified
		 * before this screen closes; onFailure shows nothing.
		 */
		@Override
		public void onSuccess(Object... success) {
			application.saveHeadUrl(headimgurl);
			application.loginSuccessNotify();
			finishActivity(LoginActivity.this);
		}

		@Override
		public void onFailure(int status, String cause) {

		}

		@Override
		public void onWrong(Object... objectwrong) {
			// onWrong expects its first argument to be the message string and shows it as a toast.
			String wrong = (String) objectwrong[0];
			CommonTools.showShortToast(LoginActivity.this, wrong);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	IUiListener qqLoginListener = new QqBaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			updateUserInfo();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the activity result to the Umeng SSO handler registered for this request code,
		// which completes a doOauthVerify started in sinaLogin or wxLogin; codes with no handler
		// are ignored.
		UMSsoHandler ssoHandler = umSocialService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back and menu both cancel the pending login, the same way the on-screen back views do;
		 // the method returns false for every key.
		 if (keyCode == KeyEvent.KEYCODE_BACK
		 || keyCode == KeyEvent.KEYCODE_MENU) {
			 if(application.mCancelLoginCallback != null){
			  	application.mCancelLoginCallback.cancelLogin();
			 	}
				finishActivity(this);
			 }
		return false;
	}
	
}
