/*
 * Shows one topic's detail screen. It takes a topic id from the launching intent, requests the
 * topic from the server, and, once the callback delivers a SpecialDetail, fills the header, the
 * counters and a vertical list of item rows with their pictures. That stored SpecialDetail then
 * feeds the favorite toggle and the share actions, so those handlers depend on the load having
 * succeeded first. A favorite tap changes the icon, its tag and, when adding, the count at once,
 * then sends an add or delete request; the callback either shows the server's count or restores
 * the earlier state. Sharing goes through the social SDK's service, and onActivityResult returns
 * SSO results to it.
 */
package com.garvinex.freshpoint.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.SpecialDetail;
import com.garvinex.freshpoint.business.SpecialDetailItem;
import com.garvinex.freshpoint.business.SpecialItemPicture;
import com.garvinex.freshpoint.customview.GarviNexAnimation;
import com.garvinex.freshpoint.customview.MixtureText;
import com.garvinex.freshpoint.customview.RoundedImageView;
import com.garvinex.freshpoint.customview.SharePopuwindow;
import com.garvinex.freshpoint.engin.addspecialfavorite.IAddSpecialFavoriteCallBack;
import com.garvinex.freshpoint.engin.deletepecialfavorite.addspecialfavorite.IDeleteSpecialFavoriteCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.engin.specialdetail.ISpecialCallBack;
import com.garvinex.freshpoint.ui.myfavorite.HMyFavorite;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.freshpoint.utils.SocialConstant;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.List;

/**
 * Receives clicks from every view wired in initViews, and onClick dispatches on the view id.
 */
public class SpecialGroupDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Sent as the id to the comment screen, while favorite requests use the id inside
	 * specialDetail instead.
	 */
	private String specialDetailId = ""; // 傳遞的專題ID
	/**
	 * Set only by SpecialCallBack.onSuccess. showData, the favorite case of onClick and the share
	 * methods read it directly, so they rely on that callback having delivered a result.
	 */
	private SpecialDetail specialDetail = null;
	private MixtureText tvSpecialHeadDetail;
	private TextView tvSpecialHeadTitle, tvComment,
			tvShare, tvCollection, tvSpeciaTips, tvSpeciaFreshMore;
	private RoundedImageView rimageSpecialHead = null;
	private ImageLoader specialDetailimageLoader;
	private ImageView imBack, imageCollectionIm;
	private LinearLayout llytSpecialDetail, llytSpeciaShelLlyt,
			llytSpecialCollection, llytSpecialShare,
			llytSpecialDetailFreshpoint, llytSpecialShareBg,
			llytSpecialDetailFreshMore;
	private RelativeLayout llytSpecialDetailBg;
	private Button btnSpecialShareSina, btnSpecialShareQQ,
			btnSpecialShareFridends, btnSpecialShareWX, buttonSpeialDetailMe;
	private RefreshApplication application;
	private UMSocialService umSocialService = null;
	private Animation animation;
	private GarviNexAnimation loadingProgress;
	private Drawable favoriteNotCollection;
	private Drawable favoriteCollectioned;
	/**
	 * Holds the server's favorite flag from the last load.
	 */
	private String IsMyFavorite = "";
	/**
	 * The tag on imageCollectionIm is either this "1", meaning favorited, or an empty string.
	 * onClick decides between delete and add from that tag, not from a field.
	 */
	private String IsMyFavoriteTag = "1";

	/**
	 * initViews must run first because the request's callback touches those views. showData also
	 * uses the image loader, so the response must be handled after initConfig has run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_detail);
		application = (RefreshApplication) getApplication();
		addActivity(this);
		initViews();
		getSpecialId();
		initConfig();
	}

	/**
	 * Configures the shared ImageLoader singleton with three minimum-priority threads, FIFO task
	 * order, and a disc cache whose files are named by an MD5 of the key and limited to 60 files.
	 */
	private void initConfig() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.MIN_PRIORITY)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.threadPoolSize(3).discCacheFileCount(60).build();

		specialDetailimageLoader = ImageLoader.getInstance();
		specialDetailimageLoader.init(config);
	}

	/**
	 * Reads the topic id and also sends the detail request; the answer arrives in SpecialCallBack.
	 */
	private void getSpecialId() {
		Intent intent = getIntent();
		specialDetailId = intent.getStringExtra(IntentKey.SPECIAL_ID_KEY);
		// A missing or empty extra falls back to the fixed id "17", so a request is always sent
		// for some topic.
		if (TextUtils.isEmpty(specialDetailId)) {
			specialDetailId = "17";
		}
		// The request carries the topic id, a picture size, the user's stored token and the app's
		// version name.
		RequestParams params = new RequestParams();
		params.add("SpecialId", specialDetailId);
		params.add("PictureSize", "3");
		params.add("AccessToken", application.getLocalToken());
		params.add("Version", PackageUtil.getVersionName(this));
		EnginFactory.getSpecialRequest().request(this, params,
				new SpecialCallBack());

	}

	/**
	 * Hides the loading animation and shows the share bar. Then it sets the favorite icon and tag
	 * from the server flag, fills the header and counters, and builds one row per item.
	 */
	private void showData() {
		loadingProgress.setVisibility(View.GONE);
		llytSpecialShareBg.setVisibility(View.VISIBLE);
		llytSpecialShare.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(specialDetail.getTip())) {
			llytSpecialDetailFreshpoint.setVisibility(View.VISIBLE);
		}
		IsMyFavorite = specialDetail.getIsMyFavorite();
		// Only the exact string "1" counts as favorited. Null or any other value shows the empty
		// heart with an empty tag.
		if (IsMyFavoriteTag.equals(IsMyFavorite)) {
			imageCollectionIm.setTag(IsMyFavoriteTag);
			imageCollectionIm.setImageDrawable(favoriteCollectioned);
		} else {
			imageCollectionIm.setTag("");
			imageCollectionIm.setImageDrawable(favoriteNotCollection);
		}
		// The header image asks getImageOtion for options with the device model suffixed by "1",
		// while item pictures pass the bare model, so the two can get different display options.
		specialDetailimageLoader.displayImage(specialDetail.getPicture(),
				rimageSpecialHead, CommonTools.HDefines.getImageOtion(
						Build.MODEL + "1", Build.VERSION.RELEASE));
		tvSpecialHeadTitle.setText(specialDetail.getMainTitle());
		tvSpecialHeadDetail.setText(this, specialDetail.getDetailContent());
		tvComment.setText(specialDetail.getCommentNum());
		tvShare.setText(specialDetail.getShareNum());
		// The favorite count text is later read with Integer.parseInt when toggling, so it is
		// expected to be a plain integer string.
		tvCollection.setText(specialDetail.getFavoriteNum());

		// A non-empty tip is shown in two places: the tips view and the "more" section.
		String freshTalk = specialDetail.getTip();
		if (!TextUtils.isEmpty(freshTalk)) {
			llytSpecialDetailFreshMore.setVisibility(View.VISIBLE);
			tvSpeciaTips.setText(specialDetail.getTip());
			tvSpeciaFreshMore.setText(specialDetail.getTip());
		}

		// Row number shown on each item. It starts at 1, is raised once per picture rather than
		// per item, and is never reset between rows. Example: a first item with two pictures is
		// labelled 3, and a next item with one picture is labelled 4.
		int Num = 1;

		List<SpecialDetailItem> listSpecialDetailItem = specialDetail
				.getListSpecialDetailItem();
		if (listSpecialDetailItem != null && listSpecialDetailItem.size() > 0) {
			for (final SpecialDetailItem specialDetailItem : listSpecialDetailItem) {

				// A null item ends showData entirely, so no rows after it are built.
				if (specialDetailItem == null) {
					return;
				}

				ImageView imageViewGoods = null;
				LinearLayout llytSpecialPicture = null;
				LinearLayout linearLayoutPicture = null;
				LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(
						this).inflate(R.layout.activity_specialdetail_item,
						null);
				Button btnSpecialGotoTaobao = (Button) linearLayout
						.findViewById(R.id.btnSpecialGotoTaobao);
				// An item without an id opens its URL through ACTION_VIEW. An item with an id
				// opens the in-app product page, passing that id.
				btnSpecialGotoTaobao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (TextUtils.isEmpty(specialDetailItem.getId())) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri
									.parse(specialDetailItem.getUrl());
							intent.setData(content_url);
							startActivity(intent);
						} else {
							Intent intent = new Intent(
									SpecialGroupDetailActivity.this,
									HProductDetailedPage.class);
							intent.putExtra(
									CommonTools.HDefines.PRODUCT_ID,
									specialDetailItem.getId());
							startActivity(intent);
						}
					}
				});

				List<SpecialItemPicture> specialItemPictures = specialDetailItem
						.getSpecialPictures();
				if (specialItemPictures != null) {

					for (SpecialItemPicture specialItemPicture : specialItemPictures) {

						if (specialItemPictures != null) {

							Num++;

							// Each picture gets its own inflated view, appended in list order to
							// the row's picture container. The container lookup repeats on each
							// pass but finds the same view.
							linearLayoutPicture = (LinearLayout) LayoutInflater
									.from(this)
									.inflate(
											R.layout.activity_specialdetail_item_picture,
											null);
							imageViewGoods = (ImageView) linearLayoutPicture
									.findViewById(R.id.ivGoodsImage);
							llytSpecialPicture = (LinearLayout) linearLayout
									.findViewById(R.id.llytSpecialPicture);
							specialDetailimageLoader.displayImage(
									specialItemPicture.getPicture(),
									imageViewGoods, CommonTools.HDefines
											.getImageOtion(Build.MODEL,
													Build.VERSION.RELEASE));
							llytSpecialPicture.addView(linearLayoutPicture);
						}
					}

					TextView tvMainTitle = (TextView) linearLayout
							.findViewById(R.id.tvMainTitle);
					MixtureText tvSubTitle = (MixtureText) linearLayout
							.findViewById(R.id.tvSubTitleTail);
					TextView tvSpecialItemNum = (TextView) linearLayout
							.findViewById(R.id.tvSpecialItemNum);
					TextView tvSpecialPrice = (TextView) linearLayout
							.findViewById(R.id.tvSpecialPrice);
					tvMainTitle.setText(specialDetailItem.getName());
					tvSubTitle.setText(this, specialDetailItem.getDetailContent());
					tvSpecialItemNum.setText(String.valueOf(Num));
					tvSpecialPrice.setText(getResources().getString(
							R.string.price)
							+ ":" + specialDetailItem.getPrice());

					// The row is added only after its pictures and texts are set. The list
					// container is shown only here, so it stays hidden when no row is added.
					llytSpecialDetail.addView(linearLayout);

					llytSpeciaShelLlyt.setVisibility(View.VISIBLE);

				} else {
					// An item whose picture list is null also ends showData. Its row was inflated
					// but is never added, and every later item is skipped.
					return;
				}

			}
		}

	}

	/**
	 * Outcome of the detail request. A null result leaves the loading animation visible, because
	 * only showData hides it. A failure hides it and shows nothing else.
	 */
	private final class SpecialCallBack implements ISpecialCallBack {
		@Override
		public void onSuccess(Object... objects) {
			specialDetail = (SpecialDetail) objects[0];
			if (specialDetail != null) {
				showData();

			}

		}

		@Override
		public void onFailure(int statu, String cause) {
			loadingProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up the views and loads the filled and empty heart drawables. Several containers and
	 * their inner views share a listener, so a tap anywhere on a group reaches the same onClick
	 * case.
	 */
	private void initViews() {
		llytSpecialDetailFreshMore = (LinearLayout) findViewById(R.id.llytSpecialDetailFreshMore);
		tvSpeciaFreshMore = (TextView) findViewById(R.id.tvSpeciaFreshMore);
		findViewById(R.id.llytSpecialdetailBackB).setOnClickListener(this);
		findViewById(R.id.llytcomment).setOnClickListener(this);
		findViewById(R.id.llytShare).setOnClickListener(this);
		llytSpecialShareBg = (LinearLayout) findViewById(R.id.llytSpecialShareBg);
		loadingProgress = (GarviNexAnimation) findViewById(R.id.loadingProgress);
		llytSpecialDetailFreshpoint = (LinearLayout) findViewById(R.id.llytSpecialDetailFreshTalk);
		llytSpecialShare = (LinearLayout) findViewById(R.id.llytSpecialShare);

		btnSpecialShareQQ = (Button) findViewById(R.id.btnSpecialShareQQ);
		btnSpecialShareQQ.setOnClickListener(this);

		favoriteCollectioned = getResources().getDrawable(
				R.mipmap.solid_heart);
		favoriteNotCollection = getResources().getDrawable(
				R.mipmap.activity_specialdetail_notclollection);

		// onActivityResult asks the factory with this same descriptor when it looks up SSO
		// handlers.
		umSocialService = UMServiceFactory.getUMSocialService("com.umeng.share");

		btnSpecialShareSina = (Button) findViewById(R.id.btnSpecialShareSina);
		btnSpecialShareSina.setOnClickListener(this);

		btnSpecialShareFridends = (Button) findViewById(R.id.btnSpecialShareFridends);
		btnSpecialShareFridends.setOnClickListener(this);

		btnSpecialShareWX = (Button) findViewById(R.id.btnSpecialShareWX);
		btnSpecialShareWX.setOnClickListener(this);

		llytSpeciaShelLlyt = (LinearLayout) findViewById(R.id.llytSpeciaShelLlyt);
		animation = AnimationUtils.loadAnimation(this, R.anim.alpha_scale);
		imageCollectionIm = (ImageView) findViewById(R.id.imageCollectionIm);
		imageCollectionIm.setOnClickListener(this);
		llytSpecialCollection = (LinearLayout) findViewById(R.id.llytSpecialCollection);
		llytSpecialCollection.setOnClickListener(this);
		tvCollection = (TextView) findViewById(R.id.tvCollection);
		tvCollection.setOnClickListener(this);
		tvSpecialHeadTitle = (TextView) findViewById(R.id.tvSpecialHeadTitle);
		tvSpeciaTips = (TextView) findViewById(R.id.tvSpeciaTips);
		tvSpecialHeadDetail = (MixtureText) findViewById(R.id.tvSpecialHeadSubtitle);
		rimageSpecialHead = (RoundedImageView) findViewById(R.id.rimageSpecialHead);
		llytSpecialDetail = (LinearLayout) findViewById(R.id.llytSpecialDetail);
		tvShare = (TextView) findViewById(R.id.tvShare);
		tvShare.setOnClickListener(this);
		tvComment = (TextView) findViewById(R.id.tvComment);
		tvComment.setOnClickListener(this);
		imBack = (ImageView) findViewById(R.id.imBack);
		imBack.setOnClickListener(this);
		llytSpecialDetailBg = (RelativeLayout) findViewById(R.id.llytSpecialDetailBg);
		buttonSpeialDetailMe = (Button) findViewById(R.id.buttonSpeialDetailMe);
		buttonSpeialDetailMe.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.buttonSpeialDetailMe:
			// Signed-out users are sent to login instead of the favorites list.
			if (application.notLogin()) {
				startActivity(new Intent(SpecialGroupDetailActivity.this,
						LoginActivity.class));
			} else {
				startActivity(new Intent(SpecialGroupDetailActivity.this,
						HMyFavorite.class));
			}
			break;
		case R.id.llytShare:
		case R.id.tvShare:
			share();
			MobclickAgent.onEvent(SpecialGroupDetailActivity.this, "020");

			break;
		case R.id.llytSpecialdetailBackB:
		case R.id.imBack:
			// Both the back container and the back icon leave through finishActivity.
			finishActivity(this);
			break;
		case R.id.btnSpecialShareWX:
			shareWeiX();
			break;
		case R.id.btnSpecialShareFridends:
			shareFriends();
			break;

		case R.id.btnSpecialShareSina:
			shareSina();
			break;
		case R.id.btnSpecialShareQQ:
			shareQQ();
			break;
		// Three views toggle the favorite. The choice is made from the icon's tag, which showData
		// and both favorite callbacks keep in step with the shown heart.
		case R.id.llytSpecialCollection:
		case R.id.imageCollectionIm:
		case R.id.tvCollection:
			MobclickAgent.onEvent(SpecialGroupDetailActivity.this, "021");
			final String collectionTag = (String) imageCollectionIm.getTag();
			if (application.notLogin()) {
				startActivity(new Intent(SpecialGroupDetailActivity.this,
						LoginActivity.class));
			} else {
				// Tag "1" means currently favorited, so the inner test is also true and only its
				// first arm runs. The heart is emptied at once and the delete request is sent; the
				// count waits for the server's reply.
				if (IsMyFavoriteTag.equals(collectionTag)) {

					if (IsMyFavoriteTag.equals(collectionTag)) {
						imageCollectionIm.setTag("");
						imageCollectionIm.setImageDrawable(favoriteNotCollection);
					} else {

						int j = Integer.parseInt(tvCollection.getText()
								.toString()) + 1;
						tvCollection.setText(String.valueOf(j));
						imageCollectionIm.setTag(IsMyFavoriteTag);
						imageCollectionIm.setImageDrawable(favoriteCollectioned);
					}
					RequestParams params = new RequestParams();
					params.add("SpecialId", specialDetail.getId());
					params.add("AccessToken", application.getLocalToken());
					EnginFactory
							.getDeleteSpecialFavoriteRequest()
							.request(SpecialGroupDetailActivity.this, params,
									new DeleteSpecialFavoriteCallBack());
				} else {

					// Here the tag is not "1", so only the else arm runs. The count rises at once
					// (for example, 12 becomes 13), the heart fills, and the add request is sent.
					if (IsMyFavoriteTag.equals(collectionTag)) {
						imageCollectionIm.setTag("");
						imageCollectionIm.setImageDrawable(favoriteNotCollection);
					} else {

						int j = Integer.parseInt(tvCollection.getText()
								.toString()) + 1;
						tvCollection.setText(String.valueOf(j));
						imageCollectionIm.setTag(IsMyFavoriteTag);
						imageCollectionIm.setImageDrawable(favoriteCollectioned);
					}
					RequestParams params = new RequestParams();
					params.add("SpecialId", specialDetail.getId());
					params.add("AccessToken", application.getLocalToken());
					EnginFactory.getSpecialFavoriteRequest().request(
							SpecialGroupDetailActivity.this, params,
							new AddSpecialFavoriteCallBack());
				}
			}
			break;
		case R.id.llytcomment:
		case R.id.tvComment:
			// The comment screen gets the id taken from the intent, or the fallback, along with a
			// type byte of 1.
			Intent intentComment = new Intent(
					SpecialGroupDetailActivity.this, CommentActivity.class);
			intentComment.putExtra(IntentKey.SPECIAL_ID_KEY, specialDetailId);
			intentComment.putExtra(IntentKey.COMMENTT_TYPE, (byte) 1);
			startActivity(intentComment);
			MobclickAgent.onEvent(SpecialGroupDetailActivity.this, "022");
			break;

		default:
			break;
		}
	}

	/**
	 * On success the result is the new favorite count as text and is shown as is. On failure the
	 * icon, tag and count return to their state before the tap.
	 */
	private final class DeleteSpecialFavoriteCallBack implements
			IDeleteSpecialFavoriteCallBack {
		@Override
		public void onSuccess(Object... objects) {
			String result = (String) objects[0];
			tvCollection.setText(String.valueOf(result));
		}

		@Override
		public void onFailure(int status, String cause) {
			imageCollectionIm.setTag(IsMyFavoriteTag);
			imageCollectionIm.setImageDrawable(favoriteCollectioned);
		}
	}

	/**
	 * Answers the add request. Success shows the server's count text as is.
	 */
	private class AddSpecialFavoriteCallBack implements
			IAddSpecialFavoriteCallBack {
		@Override
		public void onSuccess(Object... objects) {
			String result = (String) objects[0];
			tvCollection.setText(String.valueOf(result));
		}

		/**
		 * Undoes the immediate add: the heart and tag go back to empty, and the count loses the
		 * one added on tap, so 13 returns to 12.
		 */
		@Override
		public void onFailure(int status, String cause) {
			imageCollectionIm.setTag("");
			imageCollectionIm.setImageDrawable(favoriteNotCollection);
			int j = Integer.parseInt(tvCollection.getText().toString()) - 1;
			tvCollection.setText(String.valueOf(j));
		}
	}

	/**
	 * Passed to every directShare call. Both callbacks are empty, so share results are not acted
	 * on.
	 */
	SocializeListeners.SnsPostListener shareListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {

		}
	};

	/**
	 * Registers a QQ SSO handler with the app's id and key, puts the QQ content on the service,
	 * then shares straight to QQ. Here the main title is the body and the detail content is the
	 * title, the reverse of the WeChat methods.
	 */
	private void shareQQ() {

		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
				SpecialGroupDetailActivity.this, SocialConstant.QQ_APP_ID,
				SocialConstant.QQ_APP_KEY);
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(specialDetail.getMainTitle());
		qqShareContent.setTitle(specialDetail.getDetailContent());
		qqShareContent.setTargetUrl(specialDetail.getShareUrl());
		qqShareContent.setShareImage(new UMImage(
				SpecialGroupDetailActivity.this, specialDetail.getPicture()));
		umSocialService.setShareMedia(qqShareContent);
		qqSsoHandler.addToSocialSDK();
		umSocialService.directShare(SpecialGroupDetailActivity.this,
				SHARE_MEDIA.QQ, shareListener);

	}

	private void shareSina() {

		SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
		SinaShareContent sinaShareContent = new SinaShareContent();
		// The share link is joined directly onto the main title with no separator, because this
		// content has no separate link field.
		sinaShareContent.setShareContent(specialDetail.getMainTitle()
				+ specialDetail.getShareUrl());
		sinaShareContent.setShareImage(new UMImage(
				SpecialGroupDetailActivity.this, specialDetail.getPicture()));
		umSocialService.setShareMedia(sinaShareContent);
		sinaSsoHandler.addToSocialSDK();
		umSocialService.directShare(SpecialGroupDetailActivity.this,
				SHARE_MEDIA.SINA, shareListener);
	}

	private void shareFriends() {

		// 注意：在微信授权的时候，必须传递appSecret
		UMWXHandler wxCircleHandler = new UMWXHandler(
				SpecialGroupDetailActivity.this, SocialConstant.WX_APPID,
				SocialConstant.WX_APPSECRET);
		// Marks this handler as the Moments target, matching SHARE_MEDIA.WEIXIN_CIRCLE in the
		// directShare call below.
		wxCircleHandler.setToCircle(true);
		CircleShareContent wxCircContent = new CircleShareContent();
		wxCircContent.setShareContent(specialDetail.getSubTitle());
		wxCircContent.setTitle(specialDetail.getMainTitle());
		wxCircContent.setTargetUrl(specialDetail.getShareUrl());
		wxCircContent.setShareImage(new UMImage(
				SpecialGroupDetailActivity.this, specialDetail.getPicture()));
		umSocialService.setShareMedia(wxCircContent);
		wxCircleHandler.addToSocialSDK();
		umSocialService.directShare(SpecialGroupDetailActivity.this,
				SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
	}

	/**
	 * Shares to a WeChat chat. The handler is built with the app id only and is not set to circle;
	 * otherwise the content fields match shareFriends.
	 */
	private void shareWeiX() {

		UMWXHandler wxHandler = new UMWXHandler(
				SpecialGroupDetailActivity.this, SocialConstant.WX_APPID);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(specialDetail.getSubTitle());
		weixinContent.setTitle(specialDetail.getMainTitle());
		weixinContent.setTargetUrl(specialDetail.getShareUrl());
		weixinContent.setShareImage(new UMImage(
				SpecialGroupDetailActivity.this, specialDetail.getPicture()));
		umSocialService.setShareMedia(weixinContent);
		wxHandler.addToSocialSDK();
		umSocialService.directShare(SpecialGroupDetailActivity.this,
				SHARE_MEDIA.WEIXIN, shareListener);
	}

	/**
	 * Opens the share popup at the bottom of the root layout with the topic's link, titles and
	 * picture, and dims the activity window to 0.6 alpha while it is open.
	 */
	public void share() {
		SharePopuwindow sharePopuwindow = new SharePopuwindow(this, specialDetail.getShareUrl(), specialDetail.getMainTitle(), specialDetail.getSubTitle(), specialDetail.getPicture());
		sharePopuwindow.setAnimationStyle(R.style.window_style);
		sharePopuwindow.showAtLocation(llytSpecialDetailBg,
				Gravity.BOTTOM, 0, 0);

		// lp is final so the dismiss listener can reuse the same attributes object, setting alpha
		// back to 1 and applying it again.
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.6f;
		getWindow().setAttributes(lp);
		sharePopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Passes results from third-party login screens to the SSO handler registered for that request
	 * code. Results with no matching handler are dropped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes through finishActivity, and the key event still goes on to the superclass,
		// whose result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		allNull();
		// System.gc only asks the VM for a collection; the VM may ignore it.
		System.gc();
	}

	private void allNull() {
	}

}
