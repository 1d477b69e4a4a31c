/*
 * Account-binding screen that shows whether a phone number is bound and opens BindPhone when none
 * is. The bound number is kept in RefreshApplication. initView reads it on create and on every
 * resume, and again after filldata's server reply, which first saves the server's bound number and
 * senior flag. Weibo, WeChat and QQ sign-in flows each fetch the user's profile from that
 * platform, save its open id in the application and send a login request. LoginCallBack then saves
 * the head image URL, notifies the application and closes the screen. The headimgurl field carries
 * that URL from whichever flow last set it.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.HOthersInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.engin.login.ILoginCallBack;
import com.garvinex.freshpoint.ui.BaseActivity;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.freshpoint.utils.SocialConstant;
import com.loopj.android.http.RequestParams;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

import org.json.JSONObject;

public class BindUser extends BaseActivity implements View.OnClickListener
{

	private RelativeLayout imBack;
	private TextView tv_phoneIsBind;
	private TextView tv_weiXinIsBind;
	private TextView tv_weiBoIsBind;
	private TextView tv_QQIsBind;
	private String OPenId;
	private String Cell;
	private Context mContext;
	/**
	 * Platform codes that getUserInfo switches on; BindUserApp uses a different set of codes, 1 to
	 * 3.
	 */
	private final int WEIXIN = 6;
	private final int WEIBO = 7;
	private final int QQ = 8;
	private RefreshApplication mApplication;
	private String headimgurl;
	private SharedPreferences sp;
	private String MemberId;

	private Tencent mTencent;
	private IWXAPI iwxapi;
	private UMWXHandler wxHandler = null;
	private UMSocialService umSocialService = null;
	private final String NOTBIND = "未绑定";
	private final String BINDERROR = "绑定失败";
	private final String BIND = "已绑定";
	/**
	 * Set by initOpenidAndToken from the QQ login result and read when updateUserInfo builds the
	 * login request.
	 */
	private String qqOpenId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addActivity(this);
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
		setContentView(R.layout.activity_myfavorite_bind);
		mContext = this;
		mApplication = (RefreshApplication) getApplication();
		sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		MemberId = sp.getString("MemberId", "");
		imBack = (RelativeLayout) findViewById(R.id.imBack);
		tv_phoneIsBind = (TextView) findViewById(R.id.tv_phoneIsBind);
		mTencent = Tencent.createInstance(SocialConstant.QQ_APP_ID, this);
		iwxapi = WXAPIFactory.createWXAPI(this, SocialConstant.WX_APPID, false);
		iwxapi.registerApp(SocialConstant.WX_APPID);
		wxHandler = new UMWXHandler(this, SocialConstant.WX_APPID,
				SocialConstant.WX_APPSECRET);
		umSocialService = UMServiceFactory
				.getUMSocialService("com.umeng.login");
		wxHandler.addToSocialSDK();
		// Listeners are set and the saved value is shown before filldata starts the server
		// request.
		registerListener();
		initView();
		filldata();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Re-reading the saved value on every resume is what shows a number that was just bound in
		// BindPhone.
		initView();
	}

	private void registerListener()
	{
		imBack.setOnClickListener(this);
		tv_phoneIsBind.setOnClickListener(this);

	}

	/**
	 * 
	 * 功能：数据填充、绑定状态的更新 参数： 返回值
	 */
	private void initView()
	{
		// 手机绑定
		if (mApplication.getBindCellPhoneValue().isEmpty())
		{
			// When a number is saved, the number itself is shown rather than the bound text; this
			// relies on getBindCellPhoneValue never returning null, since isEmpty is called on it
			// directly.
			tv_phoneIsBind.setText(NOTBIND);
		} else
		{
			tv_phoneIsBind.setText(mApplication.getBindCellPhoneValue());
		}

	}

	public void filldata()
	{
		// The reply is asynchronous: the initView call below shows the saved values at once, and
		// the reply shows the server's.
		HGetDataFromServer.GetOtherMemberInfo(MemberId,
				mApplication.getLocalToken(), new HGetDataFromServer.GeneralCallBack()
				{

					@Override
					public void onWrong(String msg)
					{
					}

					@Override
					public void onSuccess(Object... obj)
					{
						// obj[0] is cast to HOthersInfo; its bound cell and senior flag overwrite
						// the saved values before the view is refreshed.
						HOthersInfo othersInfos = (HOthersInfo) obj[0];
						mApplication.saveBindCellPhoneValue(othersInfos.BindingCell);
						mApplication.saveIsSenior(othersInfos.isSenior);
						initView();
					}

					@Override
					public void onError(int errorCode, String msg)
					{
						// On error only a log line is written, and the view keeps showing the
						// saved value.
						Log.d("byw", msg);
					}
				});
		initView();
	}

	/**
	 * 
	 * 功能：显示Toast 参数：String str 返回值
	 */
	private void showToast(String str)
	{
		Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.imBack:
			finish();
			break;

		case R.id.tv_phoneIsBind:
			// A bound number only shows a toast; otherwise BindPhone opens.
			if (!mApplication.getBindCellPhoneValue().isEmpty()) {
				showToast("已绑定");
			} else {
				Intent intentBindPhone = new Intent(BindUser.this, BindPhone.class);
				startActivity(intentBindPhone);
				// This runs at once, before BindPhone returns anything; the refresh that shows a
				// new binding comes from onResume.
				initView();
			}
			break;
		
		default:
			break;
		}
	}

	/**
	 * 
	 * 功能：微博登录 参数： 返回值
	 */
	private void loginWB()
	{
		// Weibo sign-in first runs OAuth and then fetches the profile inside its completion.
		umSocialService.doOauthVerify(BindUser.this, SHARE_MEDIA.SINA,
				new SocializeListeners.UMAuthListener()
				{
					@Override
					public void onStart(SHARE_MEDIA platform)
					{

					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform)
					{

					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform)
					{
						umSocialService.getPlatformInfo(BindUser.this,
								SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener()
								{
									String nickname = "";
									String openid = "";

									@Override
									public void onStart()
									{

									}

									@Override
									public void onComplete(int status,
											Map<String, Object> info)
									{
										// Only a 200 status with a non-null map goes on; any other
										// reply is dropped without a message.
										if (status == 200 && info != null)
										{
											nickname = (String) info
													.get("screen_name");
											// For Weibo, the uid is what gets sent as OpenId and
											// saved as the WB open id.
											openid = info.get("uid").toString();
											headimgurl = (String) info
													.get("profile_image_url");
											mApplication.saveWBOpenId(openid);
											String url = "";
											RequestParams params = new RequestParams();
											params.add("OpenId", openid);
											params.add("Name", nickname);
											params.add("Picture", headimgurl);
											// The flows send different OpenIdFrom values: "3"
											// here, "2" for WeChat and "1" for QQ.
											params.add("OpenIdFrom", "3");
											params.add("Version",
													PackageUtil
															.getVersionName(BindUser.this));
											EnginFactory
													.getLoginRequest()
													.request(BindUser.this,
															url, params,
															new LoginCallBack());
										}
									}
								});
					}

					@Override
					public void onCancel(SHARE_MEDIA platform)
					{

					}
				});
	}

	/**
	 * 
	 * 功能：QQ登录 参数： 返回值
	 */
	private void loginQQ()
	{
		// Requests the "all" scope; the result arrives in qqLoginListener.
		mTencent.login(this, "all", qqLoginListener);
	}

	private class QqBaseUiListener implements IUiListener
	{
		@Override
		public void onCancel()
		{

		}

		@Override
		public void onComplete(Object response)
		{
			// Order matters here: the token and open id are set on mTencent first, and
			// updateUserInfo proceeds only if that left a valid session.
			initOpenidAndToken((JSONObject) response);
			updateUserInfo();
		}

		protected void doComplete(JSONObject values)
		{

		}

		@Override
		public void onError(UiError e)
		{
			CommonTools.showShortToast(BindUser.this,
					getString(R.string.activity_login_qq_fail));
		}
	}

	IUiListener qqLoginListener = new QqBaseUiListener()
	{
		@Override
		protected void doComplete(JSONObject values)
		{

		}
	};

	private void initOpenidAndToken(JSONObject jsonObject)
	{
		try
		{
			// getString throws if a key is missing; the catch below then only prints the trace, so
			// qqOpenId keeps any earlier value. For example, a result without an access token
			// stops at this line before qqOpenId is read.
			String token = jsonObject
					.getString(com.tencent.connect.common.Constants.PARAM_ACCESS_TOKEN);
			String expires = jsonObject
					.getString(com.tencent.connect.common.Constants.PARAM_EXPIRES_IN);
			qqOpenId = jsonObject
					.getString(com.tencent.connect.common.Constants.PARAM_OPEN_ID);

			// Only when the token, the expiry and the open id are all non-empty are they applied
			// and the open id saved.
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(qqOpenId))
			{
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(qqOpenId);
				mApplication.saveQQOpenId(qqOpenId);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void updateUserInfo()
	{
		// When there is no valid session, nothing else happens and no login request is sent.
		if (mTencent != null && mTencent.isSessionValid())
		{
			IUiListener listener = new IUiListener()
			{
				@Override
				public void onError(UiError e)
				{

				}

				@Override
				public void onComplete(final Object response)
				{
					JSONObject json = (JSONObject) response;
					String nickname = "";
					if (json.has("nickname"))
					{
						nickname = json.optString("nickname");
					}
					if (json.has("figureurl_qq_1"))
					{
						headimgurl = json.optString("figureurl_qq_2");
					}
					String url = "";
					RequestParams params = new RequestParams();
					params.add("OpenId", qqOpenId);
					params.add("Name", nickname);
					params.add("Picture", headimgurl);
					params.add("OpenIdFrom", "1");
					mApplication.saveQQOpenId(qqOpenId);
					EnginFactory.getLoginRequest().request(BindUser.this, url,
							params, new LoginCallBack());
				}

				@Override
				public void onCancel()
				{

				}
			};
			// The profile request uses the token stored on mTencent by initOpenidAndToken.
			UserInfo mInfo = new UserInfo(this, mTencent.getQQToken());
			mInfo.getUserInfo(listener);
		}
	}

	/**
	 * 
	 * 功能：是否已经绑定手机 参数： 返回值 true:已绑定手机 false:未绑定手机
	 */
	private boolean IsBindCell()
	{
		// Shows a toast asking for a phone binding first, and returns false, when no number is
		// saved.
		if (mApplication.getBindCellPhoneValue().isEmpty())
		{
			showToast("请先绑定手机");
			return false;
		} else
		{
			return true;
		}
	}

	/*
	 * 微信登录
	 */
	public void loginWX()
	{

		// WeChat sign-in follows the Weibo pattern, OAuth then profile, but reads the keys openid
		// and headimgurl instead of uid and profile_image_url.
		umSocialService.doOauthVerify(mContext, SHARE_MEDIA.WEIXIN,
				new SocializeListeners.UMAuthListener()
				{
					@Override
					public void onStart(SHARE_MEDIA platform)
					{

					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform)
					{
						umSocialService
								.getPlatformInfo(mContext,SHARE_MEDIA.WEIXIN,new SocializeListeners.UMDataListener()
						{
							String nickname = "";
							String openid = "";

							@Override
							public void onStart()
							{

							}

							@Override
							public void onComplete(int status,Map<String, Object> info)
							{
								// As with Weibo, only a 200 status with a non-null map goes on.
								if (status == 200 && info != null)
								{
									nickname = (String) info.get("nickname");
									openid = (String) info.get("openid");
									Log.d("byw:openid:",openid);
									headimgurl = (String) info.get("headimgurl");
									mApplication.saveWXOpenId(openid);
									String url = "";
									RequestParams params = new RequestParams();
									params.add("OpenId", openid);
									params.add("Name", nickname);
									params.add("Picture", headimgurl);
									params.add("OpenIdFrom", "2");
									params.add("Version", PackageUtil.getVersionName(mContext));
									EnginFactory.getLoginRequest().request(mContext,
											url, params, new LoginCallBack());
								}
							}
						});
					}

					@Override
					public void onError(SocializeException e, SHARE_MEDIA platform)
					{

					}

					@Override
					public void onCancel(SHARE_MEDIA platform)
					{

					}
				});
	}

	/**
	 * 
	 * 功能：绑定第三方登录 参数：int APP_Id,表明第三方应用 String OpenId ，第三方应用的OpenId 返回值
	 */
	public void BindUserApp(final int APP_Id, String OpenId)
	{
		// The saved number is read at call time; initView below runs before the reply arrives, so
		// it does not reflect this binding.
		Cell = mApplication.getBindCellPhoneValue();
		HGetDataFromServer.BindPhone(OpenId,Cell, new HGetDataFromServer.GeneralCallBack()
								{

									@Override
									public void onWrong(String msg)
									{
									}

									@Override
									public void onSuccess(Object... obj)
									{
										// Success maps app id 1 to QQ, 2 to Weibo and 3 to WeChat
										// and sets that flag to 1; any other id changes nothing.
										switch (APP_Id)
										{
										case 1:
											mApplication.saveIsBindQQ(1);
											break;
										case 2:
											mApplication.saveIsBindWB(1);
											break;
										case 3:
											mApplication.saveIsBindWX(1);
											break;
										default:
											break;
										}
									}

									@Override
									public void onError(int errorCode, String msg)
									{
										// Errors set the same flag to 0, while onWrong leaves it
										// as it was.
										switch (APP_Id)
										{
										case 1:
											mApplication.saveIsBindQQ(0);
											break;
										case 2:
											mApplication.saveIsBindWB(0);
											break;
										case 3:
											mApplication.saveIsBindWX(0);
											break;
										default:
											break;
										}
									}
								});
		initView();
	}

	/**
	 * 
	 * 功能：利用友盟获取OpenId 第三方应用Id 参数：SHARE_MEDIA platform：第三方应用
	 * int AppId:第三方应用Id
	 * 返回值
	 */
	private void getUserInfo(SHARE_MEDIA platform, final int AppId)
	{
		// The status is not checked here: the map must be non-null and hold an openid entry, which
		// is read as a string into OPenId.
		umSocialService.getPlatformInfo(mContext, platform,
				new SocializeListeners.UMDataListener()
				{
					@Override
					public void onStart()
					{

					}

					@Override
					public void onComplete(int status, Map<String, Object> info)
					{
						OPenId = info.get("openid").toString();
						// No case in this switch does anything beyond storing OPenId above.
						switch (AppId)
						{
						case WEIBO:

							break;
						case WEIXIN:

							break;
						case QQ:

							break;
						default:
							break;
						}
					}

				});
	}

	/** 使用SSO授权必须添加如下代码 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The SSO handler is looked up by request code; a null result means the result did not
		// come from a Umeng SSO flow and is left to the superclass.
		UMSsoHandler ssoHandler = umSocialService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null)
		{
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		System.gc();
	}

	private final class LoginCallBack implements ILoginCallBack
	{

		@SuppressLint("UseValueOf")
		@Override
		public void onSuccess(Object... handled)
		{
			// Saves whatever headimgurl the most recent sign-in flow set before the login is
			// reported to the application.
			mApplication.saveHeadUrl(headimgurl);
			mApplication.loginSuccessNotify();
			finishActivity(BindUser.this);
		}

		@SuppressLint("UseValueOf")
		@Override
		public void onFailure(int statusCode, String responseBody)
		{
		};

		@Override
		public void onWrong(Object... objectwrong)
		{
			// The first argument is taken as the message and shown as a toast; the screen stays
			// open.
			String wrong = (String) objectwrong[0];
			CommonTools.showShortToast(BindUser.this, wrong);
		}
	}
}
