/*
 * Shows a screen-wide popup of share buttons and sends each tap to the Umeng social service or to
 * the clipboard. Each constructor first gets the service and registers content and a handler for
 * WeChat, WeChat Moments, QQ, QZone and Sina. The two-argument form uses fixed promotional text
 * and the launcher icon; the other forms use the caller's title, text, picture and link. Only then
 * is the layout inflated and each button wired through intViews. onClick only picks a platform,
 * and it sends whatever content was registered at construction. Every share result goes to
 * shareListener, which reports completion to the application object.
 */
package com.garvinex.freshpoint.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.SocialConstant;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class SharePopuwindow extends PopupWindow implements
		android.view.View.OnClickListener {

	private Activity activity;
	/**
	 * Obtained from UMServiceFactory in each constructor; all share content is registered on it
	 * before any button can be tapped.
	 */
	private UMSocialService umSocialService = null;

	private Button btnShareSina, btnShareWX, btnShareFriends, btnShareQQ,
			btnShareSpace, btnCance, btnToreport, btnShareCopy;
	private String url;
	/**
	 * Passed as-is to UMImage for every platform in addToUmengPicture.
	 */
	private String picture; // 分享图片路劲
	private String title; // 分享标题
	private String content; // 分享内容

	private Float screenpercentage = 0.4f;
	/**
	 * Fixed promotional title and text, read only by addToShare, so only the two-argument
	 * constructor uses them.
	 */
	private String share_title = "推荐下载Fresh!--全球新鲜好物等你挑";
	private String share_content = "饮食、美体、居家、运动，万种生活大牌精品购买指南。Let's Fresh!";
	/**
	 * Status code that onComplete treats as a successful post.
	 */
	private int intshareConfirm = 200;
	private int intshareCancel = 40000;
	private RefreshApplication application = null;
	/**
	 * The empty defaults mean the report button stays hidden unless a constructor fills both this
	 * and productId before intViews runs.
	 */
	private String memberId = "";
	private String productId = "";

	public String getProductId() {
		return productId;
	}

	/**
	 * Calling this or setMemberId after construction does not change which of the report and copy
	 * buttons is visible, because intViews has already read them.
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * Promotional variant: the caller supplies only the link, so addToShare fills every platform
	 * with the fixed strings and the launcher icon. productId and memberId stay empty, so the copy
	 * button shows instead of report.
	 */
	public SharePopuwindow(Activity context, String ur) {
		activity = context;
		url = ur;
		application = (RefreshApplication) activity.getApplication();
		// Unlike the other constructors, the service is requested here without a RequestType.
		umSocialService = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		// Content must be registered before the buttons can be clicked, because onClick only
		// chooses a platform.
		addToShare();
		// 设置PopupWindow的View
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View conentView = inflater.inflate(R.layout.popuwindow_share, null);
		intViews(conentView);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// Width of the default display in pixels, so the popup spans the full screen width.
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的宽
		this.setContentView(conentView);
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Together with the background drawable set above, this lets a touch outside the popup
		// dismiss it.
		this.setOutsideTouchable(true);
		this.update();

	}

	/**
	 * Content variant: the caller's title, text, picture and link are put on every platform
	 * through addToUmengPicture.
	 */
	public SharePopuwindow(Activity context, String ur, String title,
			String content, String picture) {
		// These fields are assigned before addToUmengPicture runs, because it reads them to build
		// the content.
		this.title = title;
		this.picture = picture;
		activity = context;
		url = ur;
		this.content = content;
		application = (RefreshApplication) activity.getApplication();
		umSocialService = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);
		addToUmengPicture();
		// 设置PopupWindow的View
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View conentView = inflater.inflate(R.layout.popuwindow_share, null);
		intViews(conentView);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的宽
		this.setContentView(conentView);
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
	}
	
	/**
	 * Same as the five-argument form, but it also stores productId and memberId before intViews,
	 * so the report button replaces the copy button when both are non-empty.
	 */
	public SharePopuwindow(Activity context, String ur, String title,
			String content, String picture,String productId, String memberId) {
		this.title = title;
		this.picture = picture;
		// Must be set before intViews below, which decides button visibility from these two
		// values.
		this.memberId = memberId;
		this.productId = productId;
		activity = context;
		url = ur;
		this.content = content;
		application = (RefreshApplication) activity.getApplication();
		umSocialService = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);
		addToUmengPicture();
		// 设置PopupWindow的View
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View conentView = inflater.inflate(R.layout.popuwindow_share, null);
		intViews(conentView);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的宽
		this.setContentView(conentView);
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
	}

	/**
	 * Finds each button in the inflated layout and makes this popup its click listener. Report and
	 * copy share one slot, and exactly one of them is visible.
	 */
	private void intViews(View conentView) {
		btnShareSina = (Button) conentView.findViewById(R.id.btnShareSina);
		btnShareSina.setOnClickListener(this);
		btnToreport = (Button) conentView.findViewById(R.id.btnToreport);
		btnToreport.setOnClickListener(this);
		btnShareCopy = (Button) conentView.findViewById(R.id.btnShareCopy);
		btnShareCopy.setOnClickListener(this);
		// Both ids are needed for the report button; for example, memberId "m1" with an empty
		// productId hides report and shows copy.
		if(!TextUtils.isEmpty(getMemberId())&&!TextUtils.isEmpty(getProductId())){
			this.btnToreport.setVisibility(View.VISIBLE);
			this.btnShareCopy.setVisibility(View.GONE);
		}else{
			this.btnToreport.setVisibility(View.GONE);
			this.btnShareCopy.setVisibility(View.VISIBLE);
		}
		
		btnShareSpace = (Button) conentView.findViewById(R.id.btnShareSpace);
		btnShareSpace.setOnClickListener(this);

		btnShareWX = (Button) conentView.findViewById(R.id.btnShareWX);
		btnShareWX.setOnClickListener(this);

		btnShareFriends = (Button) conentView.findViewById(R.id.btnShareFriends);
		btnShareFriends.setOnClickListener(this);

		btnShareQQ = (Button) conentView.findViewById(R.id.btnShareQQ);
		btnShareQQ.setOnClickListener(this);

		btnCance = (Button) conentView.findViewById(R.id.btnShareCancel);
		btnCance.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnShareWX:
			// The direct-share platforms turn toast feedback on and leave the popup open after the
			// call.
			umSocialService.getConfig().openToast();
			umSocialService.directShare(activity, SHARE_MEDIA.WEIXIN,
					shareListener);
			break;
		case R.id.btnShareQQ:
			umSocialService.getConfig().openToast();
			umSocialService.directShare(activity, SHARE_MEDIA.QQ, shareListener);
			break;
		// Sina is the only platform sent through postShare, with toasts off, and the popup
		// dismisses itself right away.
		case R.id.btnShareSina:
			umSocialService.getConfig().closeToast();
			umSocialService.postShare(activity, SHARE_MEDIA.SINA, shareListener);
			dismiss();
			break;

		case R.id.btnShareFriends:
			umSocialService.getConfig().openToast();
			umSocialService.directShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE,
					shareListener);
			break;
		case R.id.btnShareSpace:
			umSocialService.getConfig().openToast();
			umSocialService.directShare(activity, SHARE_MEDIA.QZONE,
					shareListener);
			break;
		case R.id.btnToreport://举报
			toReport();
			break;
		// Puts the app link constant on the clipboard, not the url given to the constructor; the
		// popup stays open.
		case R.id.btnShareCopy:
			ClipboardManager cbm = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cbm.setText(SocialConstant.APP_URL);
			break;
		case R.id.btnShareCancel:
			dismiss();
			break;
		default:
			break;
		}

	}
	
	private void toReport() {

	}

	/**
	 * For each platform, builds a content object from title, content, url and picture, registers
	 * it with setShareMedia and adds that platform's handler to the SDK. WeChat and Moments use
	 * the same app id, and the Moments handler is marked with setToCircle(true).
	 */
	private void addToUmengPicture() {
		// 微信图文分享必须设置一个url
		UMWXHandler wxHandler = new UMWXHandler(activity,
				SocialConstant.WX_APPID);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareImage(new UMImage(activity, picture));
		umSocialService.setShareMedia(weixinContent);

		wxHandler.addToSocialSDK();

		// 添加QQSSO授权
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity,
				SocialConstant.QQ_APP_ID, SocialConstant.QQ_APP_KEY);

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTitle(title);
		qqShareContent.setTargetUrl(url);
		qqShareContent.setShareImage(new UMImage(activity, picture));
		umSocialService.setShareMedia(qqShareContent);

		qqSsoHandler.addToSocialSDK();

		// 设置微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(activity,
				SocialConstant.WX_APPID, SocialConstant.WX_APPSECRET);
		wxCircleHandler.setToCircle(true);

		CircleShareContent wxCircContent = new CircleShareContent();
		wxCircContent.setShareContent(content);
		wxCircContent.setTitle(title);
		wxCircContent.setTargetUrl(url);
		wxCircContent.setShareImage(new UMImage(activity, picture));
		umSocialService.setShareMedia(wxCircContent);
		wxCircleHandler.addToSocialSDK();

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity,
				SocialConstant.QQ_APP_ID, SocialConstant.QQ_APP_KEY);

		QZoneShareContent qZoneShareContent = new QZoneShareContent();
		qZoneShareContent.setShareContent(content);
		qZoneShareContent.setTitle(title);
		qZoneShareContent.setTargetUrl(url);
		qZoneShareContent.setShareImage(new UMImage(activity, picture));
		umSocialService.setShareMedia(qZoneShareContent);
		qZoneSsoHandler.addToSocialSDK();

		SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();

		SinaShareContent sinaShareContent = new SinaShareContent();
		// Sina gets no title, and the link is appended directly to the text: content "Hi" with url
		// "u" gives "Hiu".
		sinaShareContent.setShareContent(content + url);
		sinaShareContent.setTargetUrl(url);
		sinaShareContent.setShareImage(new UMImage(activity, picture));
		// Sina's SSO handler is set on the service config as well as added to the SDK.
		umSocialService.getConfig().setSsoHandler(sinaSsoHandler);
		umSocialService.setShareMedia(sinaShareContent);
		sinaSsoHandler.addToSocialSDK();

	}

	/**
	 * One callback shared by every share call in onClick.
	 */
	SocializeListeners.SnsPostListener shareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {

			if (stCode == intshareConfirm) {
			}
			// Runs for every platform and every status code, whether the share succeeded or not.
			application.setShareComplete();
			// Only a Sina post that returns status 200 shows success feedback through CommonTools;
			// other platforms get none here.
			if (platform.equals(SHARE_MEDIA.SINA) && stCode == intshareConfirm) {
                CommonTools.shareSuccess(activity);
			}
		}

	};

	/**
	 * Does the same per-platform registration as addToUmengPicture, but with share_title,
	 * share_content and the launcher icon. Here each handler is added before its content is built,
	 * and the WeChat content is also assigned to the handler's mShareMedia field.
	 */
	private void addToShare() {

		// 微信图文分享必须设置一个url
		UMWXHandler wxHandler = new UMWXHandler(activity,
				SocialConstant.WX_APPID);
		wxHandler.addToSocialSDK();

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(share_content);
		weixinContent.setTitle(share_title);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareImage(new UMImage(activity, R.mipmap.ic_about_launcher));

		wxHandler.mShareMedia = weixinContent;
		umSocialService.setShareMedia(weixinContent);

		// 设置微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(activity,
				SocialConstant.WX_APPID, SocialConstant.WX_APPSECRET);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		CircleShareContent circleShareContent = new CircleShareContent();
		circleShareContent.setShareContent(share_content);
		circleShareContent.setTitle(share_title);
		circleShareContent.setTargetUrl(url);
		circleShareContent.setShareImage(new UMImage(activity, R.mipmap.ic_about_launcher));
		umSocialService.setShareMedia(circleShareContent);

		// QQ
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity,
				SocialConstant.QQ_APP_ID, SocialConstant.QQ_APP_KEY);
		qqSsoHandler.addToSocialSDK();

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(share_content);
		qqShareContent.setTitle(share_title);
		qqShareContent.setShareImage(new UMImage(activity, R.mipmap.ic_about_launcher));
		qqShareContent.setTargetUrl(url);
		umSocialService.setShareMedia(qqShareContent);

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity,
				SocialConstant.QQ_APP_ID, SocialConstant.QQ_APP_KEY);

		QZoneShareContent qZoneShareContent = new QZoneShareContent();
		qZoneShareContent.setShareContent(share_content);
		qZoneShareContent.setTitle(share_title);
		qZoneShareContent.setTargetUrl(url);
		qZoneShareContent.setShareImage(new UMImage(activity, R.mipmap.ic_about_launcher));
		umSocialService.setShareMedia(qZoneShareContent);
		qZoneSsoHandler.addToSocialSDK();

		SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();

		SinaShareContent sinaShareContent = new SinaShareContent();
		// The Sina text again ends with the link; unlike the other path it gets a title but no
		// target URL.
		sinaShareContent.setShareContent(share_content + url);
		sinaShareContent.setShareImage(new UMImage(activity, R.mipmap.ic_about_launcher));
		sinaShareContent.setTitle(share_title);
		umSocialService.setShareMedia(sinaShareContent);
		umSocialService.getConfig().setSsoHandler(sinaSsoHandler);
		sinaSsoHandler.addToSocialSDK();

	}
}
