/*
 * Shows a pull-to-refresh feed of recommended items from followed members, fetched four per page
 * in a background task and rendered as inflated rows in a LinearLayout inside a scroll view.
 * onCreate registers the activity with the application for login, label and share callbacks, then
 * starts a GetHeaderDataTask only when a token and member id are stored, and otherwise opens the
 * login screen. Each fetch replaces recommentItemList, showContent renders it through showResult
 * and advances page, and a pull-down resets page to 1 so the rows are cleared first. Row buttons
 * send follow, favorite and share requests and update their own views from the responses.
 */
package com.garvinex.freshpoint.ui.balcony;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVPush;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.SendCallback;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.ILoginSuccessSpecialActivity;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.Member;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.business.SystemLableInfo;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.business.UserRecommentPicture;
import com.garvinex.freshpoint.customview.FlowLayout;
import com.garvinex.freshpoint.customview.RefreshScrollView;
import com.garvinex.freshpoint.customview.RefreshableLinearLayout;
import com.garvinex.freshpoint.customview.SharePopuwindow;
import com.garvinex.freshpoint.engin.addFollowMember.AddFlowMemberCallBack;
import com.garvinex.freshpoint.engin.addReProductFavorite.IAddReProductFavoriteCallBack;
import com.garvinex.freshpoint.engin.addReproductShare.IAddShareReproductCallBack;
import com.garvinex.freshpoint.engin.deleteReProductFavorite.IDeleteReproductFavoriteCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.fragment.LableFragment;
import com.garvinex.freshpoint.fragment.RecommendFragment;
import com.garvinex.freshpoint.fragment.RecommentFocusFrag;
import com.garvinex.freshpoint.fragment.RecommentLastFrag;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.ui.HProductDetailWebView;
import com.garvinex.freshpoint.ui.ImageChooserActivity;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.freshmore.HFreshMoreDetail;
import com.garvinex.freshpoint.ui.labledetail.LableDetailAct;
import com.garvinex.freshpoint.ui.myfavorite.LeanCloudPushReceiver;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.DateUtils;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own click, radio, refresh, scroll and application callback listener, so all of these
 * land on the UI thread in this one instance and share its fields.
 */
public class ActBalconyFocus extends FragmentActivity implements View.OnClickListener,
RadioGroup.OnCheckedChangeListener,RefreshableLinearLayout.RefreshListener,
RefreshApplication.BalcconyLableRequestSucess,ILoginSuccessSpecialActivity,RefreshScrollView.ScrollListener,RefreshApplication.OnShareComplete{
	
	public static final String FRAGMENT_ID = "fragment_";
	private TabHost bottomTabHost;
	private RefreshScrollView scrollView;
	private Button btnGotoSpecialTop;
	
	private FragmentManager fragmentManager = null;

	private RadioGroup radioGroup = null;
	
	private RecommentFocusFrag recommentFocusFrag = null;
	
	private RecommentLastFrag recommentLastFrag = null;
	
	private FlowLayout lableFlyt = null;
	
	private ImageView imageViewRecommendCamera = null;
	
	private RecommendFragment recommendFragment = null; 
	
	private ImageLoader imageLoader = null;
	
	/**
	 * Reassigned for every row showResult builds, so after a render it points at the share-count
	 * text of the last row added.
	 */
	private TextView tvItemReShareNum;
	
	/**
	 * Set by a row's share click and read later by sendToServer, so the share report always names
	 * the item whose share was tapped most recently.
	 */
	private String productId ;
	
	private RefreshApplication refreshApplication = null;
	
	private ImageView imageBalconyHead = null;
	
	private LinearLayout llytBalconyLable = null;
	
	private LableFragment lableFragment = null;

	private LinearLayout fragmentContainer = null;
	
	private RelativeLayout rlytBalconyContent = null;
	
	/**
	 * Next page number to request, starting at 1. showContent increments it after each rendered
	 * page, and a pull-down sets it back to 1, which also makes showResult clear the old rows.
	 */
	private int page = 1;
	
	/**
	 * Holds only the most recently fetched page; onPostExecute clears it before adding new items,
	 * so showResult never renders a page twice.
	 */
	private List<UserRecommentItem> recommentItemList = new ArrayList<UserRecommentItem>() ;
	
	private RefreshableLinearLayout refreshableLinearLayout;
	
	private RelativeLayout rrlytBalconyFooterBg = null; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_recommend_found);
		
	 	// The application object keeps the callback registrations made below until onDestroy sets
	 	// them back to null.
	 	refreshApplication = (RefreshApplication)getApplication() ;
	 	refreshApplication.setiLoginSuccess(this);
	 	refreshApplication.setBalcconyLableRequestSucess(this);
	 	refreshApplication.setOnShareComplete(this);
	 	imageLoader = refreshApplication.getImageLoader();
		inintViews();
		
		// Both the token and the member id must be non-empty to fetch; if either is missing the
		// login screen opens and no task runs.
		if (!TextUtils.isEmpty(refreshApplication.getLocalToken()) &&!TextUtils.isEmpty(refreshApplication.getMemberId())) {
			new GetHeaderDataTask().execute();
		}else {
			startActivity(new Intent(this,LoginActivity.class));
		}
	}

	/**
	 * The suppression covers the call to the static newInstance through the lableFragment field.
	 */
	@SuppressWarnings("static-access")
	private void inintViews() {

		//下拉刷新控件
		refreshableLinearLayout = (RefreshableLinearLayout) findViewById(R.id.refreshableLinearLayout);
		refreshableLinearLayout.setRefreshListener(this);
		scrollView = (RefreshScrollView) findViewById(R.id.refreshScrolllViewBalcony);
		
		// The refresh layout reads its footer view, footer text and scroll view from public
		// fields, so they are assigned directly here before any refresh can run.
		refreshableLinearLayout.mfooterView = findViewById(R.id.rrlytBalconyFooterBg);
		refreshableLinearLayout.sv = scrollView;
		//设置底部下拉刷新
		refreshableLinearLayout.mfooterViewText = (TextView) findViewById(R.id.tvBalconyFooter);
		scrollView.setScrollListener(this);
		// The touch listener only marks the scroll view as scrolling on finger lift and lets the
		// event continue to the scroll view.
		scrollView.setOnTouchListener(new ScroviewOnTouch());
		
		refreshableLinearLayout.mfooterViewText = (TextView) findViewById(R.id.tvBalconyFooter);
        rrlytBalconyFooterBg =  (RelativeLayout) findViewById(R.id.rrlytBalconyFooterBg);
		
		btnGotoSpecialTop = (Button) findViewById(R.id.btnGotoSpecialTop);
		btnGotoSpecialTop.setOnClickListener(this);
		fragmentContainer = (LinearLayout) findViewById(R.id.fragmentContainer);
		llytBalconyLable = (LinearLayout) findViewById(R.id.llytBalconyLable);
		imageBalconyHead = (ImageView) findViewById(R.id.imageBalconyHead);
		imageViewRecommendCamera = (ImageView) findViewById(R.id.imageViewRecommendCamera);
		imageViewRecommendCamera.setOnClickListener(this);
		
		btnGotoSpecialTop = (Button) findViewById(R.id.btnGotoSpecialTop);
		btnGotoSpecialTop.setOnClickListener(this);
		fragmentContainer = (LinearLayout) findViewById(R.id.fragmentContainer);
		llytBalconyLable = (LinearLayout) findViewById(R.id.llytBalconyLable);
		imageBalconyHead = (ImageView) findViewById(R.id.imageBalconyHead);
		imageViewRecommendCamera = (ImageView) findViewById(R.id.imageViewRecommendCamera);
		imageViewRecommendCamera.setOnClickListener(this);
		
		fragmentManager = this.getSupportFragmentManager();
		radioGroup = (RadioGroup) findViewById(R.id.rgpRecomment);
		radioGroup.setOnCheckedChangeListener(this);
		
		
		// The fragment gets TAG_WHERE as both key and value in its arguments.
		lableFragment = lableFragment.newInstance();
		Bundle bundle = new Bundle();
		bundle.putString(LableFragment.TAG_WHERE, LableFragment.TAG_WHERE);
		lableFragment.setArguments(bundle);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
			default:
				break;
		}		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opening the image chooser needs a stored token and member id; without them the login
		// screen opens instead.
		case R.id.imageViewRecommendCamera:
			
			if (!TextUtils.isEmpty(refreshApplication.getLocalToken()) &&!TextUtils.isEmpty(refreshApplication.getMemberId())) {
				Intent intentImageChoose = new Intent(this,
						ImageChooserActivity.class);
				startActivity(intentImageChoose);
			}else{
				
				startActivity(new Intent(this,LoginActivity.class));
			}
			
			break;
		case R.id.btnGotoSpecialTop:
			// Jumps the scroll view straight to its top without animation; scrollTop then hides
			// this button.
			scrollView.scrollTo(0, 0);
			break;
		}
		
	}

	@Override
	public void onRefresh() {
		// When the header's refresh state is 4, page goes back to 1 so the next render replaces
		// all rows; when the footer's state is 4, page is kept so the new rows are appended. If
		// neither is 4 no fetch starts, but the analytics event below still fires.
		if (refreshableLinearLayout.mRefreshState == 4) {// 下拉刷新数据
			page = 1;
			new GetHeaderDataTask().execute();
		} else if (refreshableLinearLayout.mfooterRefreshState == 4) {
			// 加载更多
			new GetHeaderDataTask().execute();
		}
		MobclickAgent.onEvent(this, "005001008");
		
	}

	@Override
	public void OnRequestSucess() {
		// Nothing is rendered here; rows are shown when a fetch finishes.
	}

	/**
	 * Called through the login hook registered in onCreate; it fetches with the current page
	 * value, which is 1 if nothing has been rendered yet.
	 */
	@Override
	public void onSuccess() {
		new GetHeaderDataTask().execute();
	}
	
	/**
	 * 展示listView内容
	 */
	private void showContent() {
	    // Ends the header or footer refresh animation before rendering, then unhides the list and
	    // footer.
	    refreshableLinearLayout.finishRefresh();
		refreshableLinearLayout.setVisibility(View.VISIBLE);
		rrlytBalconyFooterBg.setVisibility(View.VISIBLE);
		showResult(recommentItemList);
		// Incremented only after a page with a non-null result is rendered; for example, the first
		// load renders page 1 and leaves page at 2, so the next load-more asks for page 2.
		page++;
	}
	
	
	@Override
	public void scrollBottom() {
		// The jump-to-top button shows for any scroll position except the top.
		btnGotoSpecialTop.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void scrollUp() {
		btnGotoSpecialTop.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void scrollDown() {
		btnGotoSpecialTop.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void scrollTop() {
		btnGotoSpecialTop.setVisibility(View.GONE);
	}
	
	@Override
	public void onShareCompleted() {
		// Reports the share of the item stored in productId when the application signals that a
		// share finished.
		sendToServer();
	}
	
	/**
	 * Offset carries the page number as a string, not a row offset, and PageRows fixes the page
	 * size at 4; IsMy is sent as "0".
	 */
	private List<NameValuePair> getRequestParams(String Offset) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		nameValuePairs.add(new BasicNameValuePair("IsMy", "0"));
		nameValuePairs.add(new BasicNameValuePair("MemberId", refreshApplication.getMemberId()));
		nameValuePairs.add(new BasicNameValuePair("AccessToken",refreshApplication.getLocalToken()));
		nameValuePairs.add(new BasicNameValuePair("Offset", Offset));
		nameValuePairs.add(new BasicNameValuePair("PageRows", "4"));
		return nameValuePairs;
	}

	private void showResult(final List<UserRecommentItem> recommentItemList) {
		
		// Only the first page clears earlier rows; later pages append below them.
		if (page  == 1) {
			fragmentContainer.removeAllViews();
		}
		
		// Every item's follow and comment listeners are set, but only items with a picture get the
		// rest of their fields bound and are added to the container.
		for (int i = 0; i < recommentItemList.size(); i++) {

			final UserRecommentItem userRecommentItem = recommentItemList.get(i);
			
			final String shareUrl = userRecommentItem.getShareUrl();
			final String Url =userRecommentItem.getUrl();
			final String shareWord= userRecommentItem.getShareWord();
			final String content=userRecommentItem.getDetailContent();
			
			UserRecommentPicture userRecommentPicture = userRecommentItem.getUserRecommentPicture();
			final UserRecommentPicture finalUserRecommentItemPicture = userRecommentItem.getUserRecommentPicture();
			
			final Member member = userRecommentItem.getMember();
			final String showTime = member.getAddDatetime();
			final String price = userRecommentItem.getPrice();
			final String desRe = userRecommentItem.getDetailContent();
			final String FollowMemberId = member.getId();
			member.getFollowNum();
			final Integer FollowState = member.getFollowState();

			 // Inflated without a parent, so the row's layout parameters come from the addView
			 // call at the end of the loop.
			 final RelativeLayout itemHeaderView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_recommend_found_listview_item, null);
			//用户头像
			final ImageView recommendItemPerson = (ImageView) itemHeaderView.findViewById(R.id.recommendItemPerson);
			refreshApplication.getImageLoader().displayImage(member.getPicture(), recommendItemPerson, CommonTools.HDefines.TOPIC_IMAGE_OPTION);
			
			//图片
			ImageView imageRecommendItem = (ImageView) itemHeaderView.findViewById(R.id.imageRecommendItem);
			
			final ImageButton imageButtonFocus = (ImageButton)itemHeaderView.findViewById(R.id.imageBtnAddFocus);
			LinearLayout llytItemRecommendComment = (LinearLayout) itemHeaderView.findViewById(R.id.llytItemRecommendComment);
			final TextView tvLinkPrompt = (TextView)itemHeaderView.findViewById(R.id.tvLinkPrompt);
			
			llytItemRecommendComment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent commentIntent = new Intent(ActBalconyFocus.this, HFreshMoreDetail.class);
					commentIntent.putExtra("ReProductId", userRecommentItem.getId());
					startActivity(commentIntent);
					MobclickAgent.onEvent(ActBalconyFocus.this, "005001006");
				}
			});
			
			//关注
			imageButtonFocusState(imageButtonFocus, FollowState);
			
			imageButtonFocus.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Following or unfollowing needs a stored token and member id; otherwise the
					// login screen opens.
					if (!TextUtils.isEmpty(refreshApplication.getLocalToken()) && !TextUtils.isEmpty(refreshApplication.getMemberId())) {
						
						/**
						 * 关注
						 */
						final Integer tag  = (Integer)imageButtonFocus.getTag();
						// A tag of 0 means the member is not followed yet, so a follow request is
						// sent; any other tag takes the unfollow path.
						if(tag!=null && tag==0){
						
							RequestParams requestParams = new RequestParams();
							requestParams.add("AccessToken", refreshApplication.getLocalToken());
							requestParams.add("FollowMemberId", FollowMemberId);
							// On success the button switches to the followed image and tag 1, so
							// the next click unfollows; a failure leaves the button as it was.
							EnginFactory.getAddFlowMemberLogic().request(ActBalconyFocus.this,requestParams, new AddFlowMemberCallBack() {
								
								@Override
								public void onSuccess(Object... obj) {
									imageButtonFocus.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus));
									imageButtonFocus.setTag(1);
								}
								
								@Override
								public void onFailure(int errorno, String strMsg) {
									
								}
							});
						
						/**
						 * 取消关注
						 */
						}else{
							// On success the button switches back to the follow image and tag 0;
							// errors and wrong responses leave it unchanged.
							HGetDataFromServer.CancelFollow(refreshApplication.getLocalToken(), FollowMemberId, new HGetDataFromServer.GeneralCallBack() {
								
								@Override
								public void onError(int errorNO, String strMsg) {
									
								}
								
								@Override
								public void onSuccess(Object... obj) {
									imageButtonFocus.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_add_focus));
									imageButtonFocus.setTag(0);
									
								}
								
								@Override
								public void onWrong(String msg) {
									
								}
							});
						}
					}else{
						startActivity(new Intent(ActBalconyFocus.this, LoginActivity.class));
					}
				}
			});
			
			if (userRecommentPicture != null) {
				
				//根据屏幕长宽，设置显示图片的长宽
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageRecommendItem.getLayoutParams();
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// The picture's height is set to the screen width in pixels, so on a
				// 1080-pixel-wide screen the image area is 1080 pixels tall.
				lp.height = dm.widthPixels;
				imageRecommendItem.setLayoutParams(lp);
				imageRecommendItem.setMaxHeight(lp.width);
				imageRecommendItem.setMaxWidth(lp.width);
				
				
				// The loading listener's callbacks are all empty, so loading progress and failure
				// only show through the display options.
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(userRecommentPicture.getPicture(), imageRecommendItem, CommonTools.HDefines.PRODUCT_IMAGE_OPTION,new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}

				});
				
				// Opens the detail screen with the whole item passed as a serializable extra under
				// USERITEM_KEY.
				imageRecommendItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//跳转到推荐详情
						Intent actbalconyDetailIntent=new Intent(ActBalconyFocus.this,ActBalconyDetail.class);
						Bundle bundle=new Bundle();
						bundle.putSerializable("USERITEM_KEY", userRecommentItem);
						actbalconyDetailIntent.putExtras(bundle);
						startActivity(actbalconyDetailIntent);
						
						MobclickAgent.onEvent(ActBalconyFocus.this, "005001002");
					}
				});
				
				//分享
				LinearLayout llytRecommendFoundItemShareBg=(LinearLayout)itemHeaderView.findViewById(R.id.llytRecommendFoundItemShareBg);
				llytRecommendFoundItemShareBg.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						
						// Remembers this item and registers the activity again for share
						// completion, so onShareCompleted reports this item.
						productId = userRecommentItem.getId();
						refreshApplication.setOnShareComplete(ActBalconyFocus.this);
						
						SharePopuwindow sharePopuwindow = new SharePopuwindow(
								ActBalconyFocus.this,
								shareUrl, shareWord, content, finalUserRecommentItemPicture.getPicture());
						
						sharePopuwindow.setAnimationStyle(R.style.window_style);
						sharePopuwindow.showAtLocation(refreshableLinearLayout, Gravity.BOTTOM, 0, 0);
	
						// Dims the activity window to 0.6 alpha while the share popup is open; the
						// dismiss listener restores full opacity using the same attributes object.
						final WindowManager.LayoutParams lp =getWindow().getAttributes();
						lp.alpha = 0.6f;
	
						getWindow().setAttributes(lp);
	
						sharePopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							
							@Override
							public void onDismiss() {
								lp.alpha = 1f;
								getWindow().setAttributes(lp);
							}
						});
						
						MobclickAgent.onEvent(ActBalconyFocus.this, "005001005");
					}
				});

				 //名称
				TextView tvRecommendItemName=(TextView)itemHeaderView.findViewById(R.id.tvRecommendItemName);
				tvRecommendItemName.setText(member.getName());
				
				//时间
				TextView tvRecommendItemTime=(TextView)itemHeaderView.findViewById(R.id.tvRecommendItemTime);
				tvRecommendItemTime.setText(DateUtils.getShowTime(showTime));
				//描述
				TextView tvRecommendItemDescDetail=(TextView)itemHeaderView.findViewById(R.id.tvRecommendItemDescDetail);
				tvRecommendItemDescDetail.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//跳转到推荐详情
						Intent actbalconyDetailIntent=new Intent(ActBalconyFocus.this,ActBalconyDetail.class);
						Bundle bundle=new Bundle();
						bundle.putSerializable("USERITEM_KEY", userRecommentItem);
						actbalconyDetailIntent.putExtras(bundle);
						startActivity(actbalconyDetailIntent);
						
					}
				});
				
				//标签
				FlowLayout recFlt = (FlowLayout) itemHeaderView.findViewById(R.id.recFlt);
				// Labels are added to this row's own flow layout; a null or empty label list
				// leaves it empty.
				addLables(recFlt,userRecommentItem.getSystemLableInfoList());				
				
				//点赞
				LinearLayout layout = (LinearLayout) itemHeaderView.findViewById(R.id.llytReCollectionBg);
				final TextView tvItemReCollection=(TextView)itemHeaderView.findViewById(R.id.tvItemReCollection);
				tvItemReCollection.setText(userRecommentItem.getFavoriteNum());
				
			    //评论
				TextView tvItemReCommentNum=(TextView)itemHeaderView.findViewById(R.id.tvItemReCommentNum);
				tvItemReCommentNum.setText(userRecommentItem.getCommentNum());
				
				//分享
				tvItemReShareNum=(TextView)itemHeaderView.findViewById(R.id.tvItemReShareNum);
				tvItemReShareNum.setText(userRecommentItem.getShareNum());
				
				//购买
        		Button btnBuyRecommend=(Button)itemHeaderView.findViewById(R.id.btnBuyRecommend);
        	
        		//点赞
        		LinearLayout llytItemSpecialCollection=(LinearLayout)itemHeaderView.findViewById(R.id.llytItemSpecialCollection);
        		
        		LinearLayout  llytItemRecommendShare=(LinearLayout)itemHeaderView.findViewById(R.id.llytItemRecommendShare);
				
        		// The prompt text is set only when the price is non-empty and the item's
        		// editor-price flag is "1"; otherwise the layout's text stays.
        		if (!TextUtils.isEmpty(price)) {
					if ("1".equals(userRecommentItem.getIsEditorPrice())) {
						tvLinkPrompt.setText("编辑推荐");
					}
				}
        		
        		// An item without a URL gets a disabled buy button with a different background, so
        		// the web view below can only open for items that have a URL.
        		if (TextUtils.isEmpty(userRecommentItem.getUrl())) {
					btnBuyRecommend.setEnabled(false);
					btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button);
				}else{
					btnBuyRecommend.setEnabled(true);
					btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button_can);
				}
        		
        		//描述
        		tvRecommendItemDescDetail.setText(desRe);
        		
				//原网页查看
				btnBuyRecommend.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(ActBalconyFocus.this, HProductDetailWebView.class);
						intent.putExtra(CommonTools.HDefines.PRODUCT_URL, userRecommentItem.getUrl());
						startActivity(intent);
						MobclickAgent.onEvent(ActBalconyFocus.this, "005001004");
					}
				});
				
				//收藏
				final LinearLayout llytReCollectionBg = (LinearLayout) itemHeaderView.findViewById(R.id.llytReCollectionBg);
				// The favorite state travels in the view's tag as a string from the item; "0"
				// means not yet favorited.
				llytReCollectionBg.setTag(userRecommentItem.getIsMyFavorite());
				
				llytReCollectionBg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!TextUtils.isEmpty(refreshApplication.getLocalToken())&&!TextUtils.isEmpty(refreshApplication.getMemberId())){
							
							String tag = (String)llytReCollectionBg.getTag();
							
							// A tag of "0" sends an add-favorite request, any other tag sends a
							// delete; each success flips the tag and shows the count returned as
							// the first callback value.
							if ("0".equals(tag)) {
								RequestParams requestParams = new RequestParams();
								requestParams.add("ReProductId", userRecommentItem.getId());
								requestParams.add("AccessToken", refreshApplication.getLocalToken());
								requestParams.add("Version", PackageUtil.getVersionName(ActBalconyFocus.this));
								
								EnginFactory.addReProducFavoritetLogic().request(ActBalconyFocus.this,requestParams, new IAddReProductFavoriteCallBack() {
									
									@Override
									public void onSuccess(Object... obj) {
										String count = (String)obj[0];
										llytReCollectionBg.setTag("1");
										tvItemReCollection.setText(count);
									}
									
									@Override
									public void onFailure(int errorno, String strMsg) {
										
									}
								});
								
								// The broadcast is sent as soon as the add request is issued,
								// without waiting for its result.
								Intent intent = new Intent(ActBalconyFocus.this, LeanCloudPushReceiver.class);
								intent.putExtra("ReProductId", userRecommentItem.getId());
								
								sendBroadcast(intent);
								
							}else{
								
								RequestParams requestParams = new RequestParams();
								requestParams.add("ReProductId", userRecommentItem.getId());
								requestParams.add("AccessToken", refreshApplication.getLocalToken());
								requestParams.add("Version", PackageUtil.getVersionName(ActBalconyFocus.this));
								
								EnginFactory.getDeleteReProductLogic().request(ActBalconyFocus.this, requestParams, new IDeleteReproductFavoriteCallBack() {
									
									@Override
									public void onSuccess(Object... obj) {
										String count = (String)obj[0];
										llytReCollectionBg.setTag("0");
										tvItemReCollection.setText(count);
									}
									
									@Override
									public void onFailure(int errorno, String strMsg) {
										
									}
								});
								
							}
							MobclickAgent.onEvent(ActBalconyFocus.this, "005001007");
						}else{
							
							startActivity(new Intent(ActBalconyFocus.this, LoginActivity.class));
						}
					}
				});
				// Rows are appended in list order, so on screen they keep the order the server
				// returned.
				fragmentContainer.addView(itemHeaderView);
			}
		}
	}
	
	/**
	 * Queries installations whose installationId matches the argument and pushes a fixed text
	 * message to them in the background; the send callback ignores any exception.
	 */
	private void pushToInstallionId(String  THE_INSTALLATION_ID){
		  AVQuery<AVInstallation> pushQuery = AVInstallation.getQuery();
		  pushQuery.whereEqualTo("installationId", THE_INSTALLATION_ID );
		  AVPush.sendMessageInBackground("message to installation",
		                                    pushQuery, new SendCallback() {
		    @Override
		    public void done(AVException e ) {
		    }
		  });
		}
	/*
	 * 添加LABLE
	 */
	private void addLables(FlowLayout flowLayout,ArrayList<SystemLableInfo> systemLableInfos) {
		
		// Each label is inflated from its own layout with a pressed-state background sized to the
		// drawable's minimum width and height.
		if(systemLableInfos !=null && systemLableInfos.size() >0){
			for (final	SystemLableInfo systemLableInfo : systemLableInfos) {
				RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
						R.layout.activity_up_lable_item, null);
				TextView lableTv1 = (TextView) relativeLayout
						.findViewById(R.id.tvLableItem);
				Drawable textPressAdd = this.getResources().getDrawable(	R.drawable.lable_up_drawable_pressed);
	
				textPressAdd.setBounds(0, 0,textPressAdd.getMinimumWidth(), textPressAdd.getMinimumHeight());
				lableTv1.setBackground(textPressAdd);
				
				final String  s1= systemLableInfo.id+",";
	
				lableTv1.setText(systemLableInfo.name);
	
				// Every label view gets an empty string tag.
				relativeLayout.setTag("");
	
				// Added with wrap-content width and height so the flow layout can wrap labels by
				// their own size.
				flowLayout.addView(relativeLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				
				relativeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//跳转到标签详情
						Intent dalenIntent=new Intent(ActBalconyFocus.this,LableDetailAct.class);
						Bundle mBundle=new Bundle();
						mBundle.putSerializable("LABLE_INFO_KEY", systemLableInfo);
						dalenIntent.putExtras(mBundle);
						startActivity(dalenIntent);
						MobclickAgent.onEvent(ActBalconyFocus.this, "005001003");
					}
				});
				
			}
		}
	}
	
	
	
	
	/**
	 * State 0 means not followed and gets tag 0; states 1, 2 and 3 all get tag 1, so a click
	 * unfollows, with 2 and 3 using a second image. Any other state changes neither tag nor image.
	 */
	private void imageButtonFocusState(ImageButton imagebutton, int followstate) {
		if (followstate == 0) {
			imagebutton.setTag(0);
			imagebutton.setBackground(getResources().getDrawable(
					R.mipmap.activity_recommend_add_focus));
		} else if (1 == followstate) {
			imagebutton.setTag(1);
			imagebutton.setBackground(getResources().getDrawable(
					R.mipmap.activity_recommend_added_focus));
		} else if (2 == followstate || 3 == followstate) {
			imagebutton.setTag(1);
			imagebutton.setBackground(getResources().getDrawable(
					R.mipmap.activity_recommend_added_focus_two));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}

	@Override
	protected void onDestroy() {
		// Clears the three registrations made in onCreate so the application stops calling into
		// this instance after it is destroyed.
		refreshApplication.setiLoginSuccess(null);
		refreshApplication.setBalcconyLableRequestSucess(null);
		refreshApplication.setOnShareComplete(null);
		super.onDestroy();
	}
	private class GetHeaderDataTask extends
			AsyncTask<Void, Void,ResultList<UserRecommentItem>> {

		@Override
		protected ResultList<UserRecommentItem> doInBackground(Void... params) {
			// Reads page on the background thread; page changes only on the UI thread in onRefresh
			// and showContent.
			return DataClient.getMemberFollorlist(refreshApplication, page,getRequestParams("" + page));
		}

		@Override
		protected void onPostExecute(ResultList<UserRecommentItem> resultlist) {
			// A null result leaves the list and page untouched and only finishes the refresh
			// indicator.
			if (resultlist != null) {
				// Replaces the held list with only this page's items before showContent renders
				// them.
				List<UserRecommentItem>  resultUserRecommentItem =resultlist.getPecialList();
				recommentItemList.clear();
				recommentItemList.addAll(resultUserRecommentItem);
				showContent();
			} else {
				refreshableLinearLayout.finishRefresh();
			}
			super.onPostExecute(resultlist);
		}

	}

	private final class ScroviewOnTouch implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = (event.getAction());
			switch (action) {
			// On finger lift the scroll view is told it is scrolling; other actions are ignored.
			case MotionEvent.ACTION_UP:
				scrollView.setIsScrolling(true);
				break;
			}
			// Returning false leaves the event unconsumed, so the scroll view still handles the
			// touch itself.
			return false;
		}

	}
	
	
	private void sendToServer() {
		RequestParams requestParams = new RequestParams();
		requestParams.add("AccessToken", refreshApplication.getLocalToken());
		requestParams.add("ReProductId", productId);
		
		// Sends the token and the stored productId; the returned share count is read, but neither
		// callback updates any view.
		EnginFactory.getIAddShareReproductRequest().requst(this,requestParams,new IAddShareReproductCallBack() {

			@Override
			public void onSuccess(Object... obj) {
				String shareNum = (String)obj[0];
			}

			@Override
			public void onFailure(int errorno, String strMsg) {
				
			}
		});
	}
	
	
	
}
