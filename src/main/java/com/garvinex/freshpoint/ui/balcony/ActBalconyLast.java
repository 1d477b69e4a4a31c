/*
 * Shows a feed of user product recommendations that the user can pull to refresh and extend with a
 * footer load, building each row from an inflated layout. onCreate registers this activity's
 * callbacks with the application object and starts a GetHeaderDataTask for page 1. Header pulls,
 * footer loads and image-upload notices start further tasks through onRefresh and upImageSucess.
 * Each finished task replaces recommentItemList with the new batch and calls showContent, which
 * renders the rows through showResult and then advances page. So page is shared state: it sets the
 * request offset and also decides whether the container is cleared. Row controls send follow,
 * favorite and share requests, or open detail, member, label, login and web screens.
 */
package com.garvinex.freshpoint.ui.balcony;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.HDefinition.DaRen;
import com.garvinex.freshpoint.R;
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
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.freshmore.HFreshMoreDetail;
import com.garvinex.freshpoint.ui.labledetail.LableDetailAct;
import com.garvinex.freshpoint.ui.myfavorite.HMermberOthersActivity;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.DateUtils;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.freshpoint.utils.ScreenUtil;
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
 * Acts as its own click, refresh, scroll, image-upload and share-complete listener. The three
 * application callback slots are filled in onCreate and cleared in onDestroy.
 */
public class ActBalconyLast extends FragmentActivity implements  OnClickListener, 
                         RefreshableLinearLayout.RefreshListener, RefreshApplication.BalcconyLableRequestSucess,
                         RefreshScrollView.ScrollListener, RefreshApplication.UpImageSucess, 
                         RefreshApplication.OnShareComplete{
	
	//tag
	public static final String FRAGMENT_ID = "fragment_";
	
	//manager
	private FragmentManager        fragmentManager              =  null;
	//radio
	private RadioGroup			   radioGroup	         		=  null;
	private RecommentFocusFrag     recommentFocusFrag           =  null;
	private RecommentLastFrag      recommentLastFrag            =  null;
	//lable
	private FlowLayout			   lableFlyt				    =  null;
	//image
	private ImageView              imageViewRecommendCamera     =  null;
	private RecommendFragment      recommendFragment            =  null;
	//ImageLoader	
	private ImageLoader            imageLoader                  =  null;
	/**
	 * Application object that supplies the access token, member id and image loader, and holds the
	 * callback slots this activity fills.
	 */
	private RefreshApplication     refreshApplication           =  null;
	//my header view
	private RefreshableLinearLayout refreshableLinearLayout     =  null;
	//add lable
	private ImageView              imageBalconyHead            =  null;
	private LinearLayout           llytBalconyLable            =  null;
	private LableFragment          lableFragment               =  null;
	private RefreshScrollView      scrollView                   =  null;
	/**
	 * Column that feed rows are appended to. It is emptied only when a batch is shown while page
	 * is still 1.
	 */
	private LinearLayout           fragmentContainer           =  null;
	private RelativeLayout         rlytContainer               =  null;
    
	//Save Content
	private List<UserRecommentItem> recommentItemList          =  new ArrayList<UserRecommentItem>();
	private RelativeLayout         rrlytBalconyFooterBg        =  null;
    /**
     * Page counter sent as the Offset parameter. It starts at 1 and grows by one after every
     * showContent call that shows a non-empty batch. A value of 1 means the container is cleared
     * before the next batch is added.
     */
    private int page = 1; 
    /**
     * Id of the item whose share panel was opened most recently; sendToServer reports this id once
     * a share completes.
     */
    private String productId;
    private Button btnGotoSpecialTop; 
    /**
     * Reassigned for every rendered row, so after showResult it refers to the share-count view of
     * the last row added.
     */
    private TextView tvItemReShareNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_found);
		
		// The cast needs RefreshApplication to be the app's application class. Registering stores
		// this activity in the application object until onDestroy clears the slots.
		refreshApplication = (RefreshApplication) getApplication();
		refreshApplication.setBalcconyLableRequestSucess(this);
		refreshApplication.setOnShareComplete(this);
		imageLoader     = refreshApplication.getImageLoader();
		refreshApplication.setUpImageSucess(this);
        // Views must be bound before the task starts, because onPostExecute uses the refresh
        // layout, the footer and the container.
        inintViews();
		// First load: page is still 1 here, so the task sends Offset 1 and the container is
		// cleared before rows are added.
		GetHeaderDataTask task = new  GetHeaderDataTask();
		task.execute();	
		
		MobclickAgent.onEvent(this, "005003");
	}
	
	/**
	 * Binds the views and gives the refresh layout its footer view, footer text and scroll view,
	 * which it uses to run footer load-more. It also creates the label fragment with a TAG_WHERE
	 * argument.
	 */
	private void inintViews() {
		refreshableLinearLayout = (RefreshableLinearLayout) findViewById(R.id.refreshableLinearLayout);
		refreshableLinearLayout.setRefreshListener(this);
	    scrollView =   (RefreshScrollView) findViewById(R.id.refreshScrolllViewBalcony);
	    refreshableLinearLayout.mfooterView = findViewById(R.id.rrlytBalconyFooterBg);
	    refreshableLinearLayout.sv = scrollView;
	    refreshableLinearLayout.mfooterViewText = (TextView)findViewById(R.id.tvBalconyFooter);
	    scrollView.setScrollListener(this);
	    // ScroviewOnTouch sets the scroll view's scrolling flag when a finger lifts.
	    scrollView.setOnTouchListener(new ScroviewOnTouch());
	    
	    refreshableLinearLayout.mfooterViewText = (TextView)findViewById(R.id.tvBalconyFooter);
	    rrlytBalconyFooterBg = (RelativeLayout) findViewById(R.id.rrlytBalconyFooterBg);
	    btnGotoSpecialTop    = (Button)findViewById(R.id.btnGotoSpecialTop);
	    btnGotoSpecialTop.setOnClickListener(this);
	    
	    fragmentContainer = (LinearLayout)findViewById(R.id.fragmentContainer);
	    
	    llytBalconyLable   = (LinearLayout) findViewById(R.id.llytBalconyLable);
	    imageBalconyHead   = (ImageView) findViewById(R.id.imageBalconyHead);
	    
	    imageViewRecommendCamera = (ImageView) findViewById(R.id.imageViewRecommendCamera);
	    imageViewRecommendCamera.setOnClickListener(this);
	    fragmentManager    = getSupportFragmentManager();	    
	    radioGroup         = (RadioGroup) findViewById(R.id.rgpRecomment); 
	    
	    lableFragment = LableFragment.newInstance();
	    Bundle bundle = new Bundle();
	    bundle.putString(LableFragment.TAG_WHERE, LableFragment.TAG_WHERE);
	    lableFragment.setArguments(bundle);

	}

	@Override
	public void onClick(View v) {
		// Only the back-to-top button has a case here; any other id falls to default and does
		// nothing.
		switch (v.getId()){	
		case R.id.btnGotoSpecialTop:
			// Jumps straight to the top without animation.
			scrollView.scrollTo(0, 0);
			break;
		default:
			break;
		}
		
	}
	
	
	@Override
	public void onRefresh() {
		// state 4: refreshing (header pull or footer load more)
		if(refreshableLinearLayout.mRefreshState == 4){
			page = 1;
			new GetHeaderDataTask().execute(); 
		}
		else if (refreshableLinearLayout.mfooterRefreshState == 4){
			new GetHeaderDataTask().execute();
		}
		MobclickAgent.onEvent(this, "005003008");
	}
	
	
	@Override
	public void OnRequestSucess() {
		// Nothing is rendered here; rows are shown when a fetch finishes.
	}
	
	//show the content
	private void showContent(){
		// Order matters. showResult reads page before it is incremented, so a page-1 batch clears
		// the container first. An empty batch leaves page unchanged, so a page 2 that comes back
		// empty stays at 2 and the next footer load asks for Offset 2 again.
		refreshableLinearLayout.finishRefresh();
		refreshableLinearLayout.setVisibility(View.VISIBLE);
		showResult(recommentItemList);
		rrlytBalconyFooterBg.setVisibility(View.VISIBLE);
		if (!recommentItemList.isEmpty()) {
			page++;
		}
	}
	
	
	/**
	 * Every scroll callback except scrollTop shows the back-to-top button, so it stays visible
	 * anywhere below the top.
	 */
	@Override
	public void scrollBottom() {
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
	
	/**
	 * Returns false in every case, so the scroll view still receives and handles the touch. Only
	 * ACTION_UP sets its scrolling flag; ACTION_DOWN and all other actions do nothing.
	 */
	private final class ScroviewOnTouch implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				scrollView.setIsScrolling(true);
			}
			return false;
		}
	}
	
	/**
	 * Fetches one batch for the page value captured at construction and delivers it on the UI
	 * thread. Every refresh path creates a new task, because an AsyncTask instance can run only
	 * once.
	 */
	private class GetHeaderDataTask extends AsyncTask<Void, Void, ResultList<UserRecommentItem>> {

		// Captured on the UI thread when the task is created.
		private final int requestPage = page;

		@Override
		protected ResultList<UserRecommentItem> doInBackground(Void... params) {
			
			// Runs off the UI thread and uses the page captured when the task was created, so a
			// change to page after that is not picked up by this request.
			return DataClient.getRecommendlist(refreshApplication, requestPage, getRequestParams(requestPage+""));
			
		}
		
		@Override
		protected void onPostExecute(ResultList<UserRecommentItem> resultlist) {
			// The list is cleared before the result is checked, so a null result also empties it,
			// while the rows already on screen stay.
			recommentItemList.clear();
			if(resultlist != null){
				// getPecialList supplies the rows; addAll copies them into the shared list that
				// showContent renders.
				List<UserRecommentItem> resultUserRecommentItem = resultlist.getPecialList();
				recommentItemList.addAll(resultUserRecommentItem);
				showContent();
			} else {
				// A null result keeps the feed on screen and page as they are and only finishes
				// the refresh indicator.
				refreshableLinearLayout.finishRefresh();
			}
				super.onPostExecute(resultlist);
		}
	}
	
	@Override
	public void upImageSucess() {
		// After an image upload, page goes back to 1 so the refetch replaces the whole feed
		// starting from Offset 1.
		page = 1;
		new GetHeaderDataTask().execute();
	}
	@Override
	public void onShareCompleted() {
		// Relies on productId having been set by a share-panel click before the share finished.
		sendToServer();		
	}
	
	
	/**
	 * Builds the list request: IsMy 0, the stored token, Offset as given, PageRows fixed at 4 and
	 * Sort 1. Offset carries the page counter as text, so page 3 sends "3".
	 */
	private List<NameValuePair> getRequestParams(String Offset) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("IsMy", "0"));
		params.add(new BasicNameValuePair("AccessToken", refreshApplication
				.getLocalToken()));
		params.add(new BasicNameValuePair("Offset", Offset));
		params.add(new BasicNameValuePair("PageRows", "4"));
		params.add(new BasicNameValuePair("Sort", "1"));

		return params;
	}
	
	/**
	 * Builds one row per item and appends it to fragmentContainer. The container is emptied only
	 * when page is 1, so later pages append below earlier ones. Rows are added only inside the
	 * picture check further down, so an item whose getUserRecommentPicture is null is skipped and
	 * adds nothing.
	 */
	private void showResult(List<UserRecommentItem> recommentItemList) {
		
		if (page == 1) {
			fragmentContainer.removeAllViews();
		}
		for(int i=0; i < recommentItemList.size(); i++){
			final UserRecommentItem userRecommentItem = recommentItemList.get(i);
			final String shareUrl           = userRecommentItem.getShareUrl();
			String Url               = userRecommentItem.getUrl();
			final String shareWorld         = userRecommentItem.getShareWord();
			final String content            = userRecommentItem.getDetailContent();
			final UserRecommentPicture userRecommentItemPicture = userRecommentItem.getUserRecommentPicture();
			final Member member              = userRecommentItem.getMember();
			// The row's time comes from the member's add date-time, not from the item. Every item
			// needs a non-null member for these reads.
			String showTime          = member.getAddDatetime();
			String price             = userRecommentItem.getPrice();
			String desRe             = userRecommentItem.getDetailContent();
			String  FollowMemberId   = member.getId();
			String followNum         = String.valueOf(member.getFollowNum());
			final Integer FollowState      = member.getFollowState();
			
			//listview_item
			final RelativeLayout itemHeaderView = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.activity_recommend_found_listview_item, null);
			//person portrait
			ImageView recommendItemPerson      = (ImageView) itemHeaderView.findViewById(R.id.recommendItemPerson);
			recommendItemPerson.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Copies the member into a DaRen and passes it in a bundle stored under
					// DaRenItemBundle. Integer.parseInt needs the member id to be a decimal string
					// such as "42"; any other text throws NumberFormatException.
					Intent memberAct = new Intent(ActBalconyLast.this, HMermberOthersActivity.class);
					
					DaRen daRen = new DaRen();
					daRen.setName(member.getName());
					daRen.setId(Integer.parseInt(member.getId()));
					daRen.setPicture(member.getPicture());
					daRen.setAddDatetime(member.getAddDatetime());
					daRen.setFollowNum(member.getFollowNum());
					daRen.setFollowState(member.getFollowState());
					
					Bundle bundle = new Bundle();
					bundle.putSerializable("DaRenItem", daRen);
					memberAct.putExtra("DaRenItemBundle", bundle);
					startActivity(memberAct);
					MobclickAgent.onEvent(ActBalconyLast.this, "005003001");
					
				}
			});
			refreshApplication.getImageLoader().displayImage(member.getPicture(), recommendItemPerson, CommonTools.HDefines.TOPIC_IMAGE_OPTION);
			
			//layout_callphotos
			final ImageView imageRecommendItem   = (ImageView) itemHeaderView.findViewById(R.id.imageRecommendItem);
			final ImageButton imageButtonFocus = (ImageButton) itemHeaderView.findViewById(R.id.imageBtnAddFocus);
			LinearLayout llytItemRecommendComment    = (LinearLayout) itemHeaderView.findViewById(R.id.llytItemRecommendComment);
			final TextView tvLinkPrompt          = (TextView) itemHeaderView.findViewById(R.id.tvLinkPrompt);
			llytItemRecommendComment.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {				
					// Tapping the comment area opens HFreshMoreDetail for this item's id.
					Intent commentIntent = new Intent(ActBalconyLast.this,HFreshMoreDetail.class);
					commentIntent.putExtra("ReProductId", userRecommentItem.getId());
					startActivity(commentIntent);
					MobclickAgent.onEvent(ActBalconyLast.this, "005003006");
				}
			});
			
			//imageButtonFocus
			imageButtonFocusState(imageButtonFocus,FollowState);
			final String finalFollowMemberId = FollowMemberId;
			final ImageButton finalImageButtonFocus = imageButtonFocus;
			imageButtonFocus.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Toggling a follow needs both a stored token and a member id; if either is
					// empty, the login screen opens instead.
					if(!TextUtils.isEmpty(refreshApplication.getLocalToken()) && !TextUtils.isEmpty(refreshApplication.getMemberId())){
                                      Integer queryTag = (Integer) finalImageButtonFocus.getTag(); 
  					// A tag of 0 sends a follow request. A tag of 1, or no tag at all when
  					// FollowState was outside 0 to 3, sends a cancel. The tag and icon change only
  					// in the success callbacks, so a failed request leaves the button as it was
  					// and the next tap repeats the same action.
  					if (queryTag != null && queryTag.intValue() == 0) {
						RequestParams params = new RequestParams();
					    params.add("AccessToken", refreshApplication.getLocalToken());
						params.add("FollowMemberId",  finalFollowMemberId);
						EnginFactory.getAddFlowMemberLogic().request(ActBalconyLast.this, params, new AddFlowMemberCallBack() {
							
							@Override
							public void onSuccess(Object... result) {
								finalImageButtonFocus.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus));
								finalImageButtonFocus.setTag(1);
							}
							
							@Override
							public void onFailure(int status, String msg) {
								
							}
						});
  												
					}else {
						HGetDataFromServer.CancelFollow(refreshApplication.getLocalToken(), finalFollowMemberId, new HGetDataFromServer.GeneralCallBack() {
							
							@Override
							public void onError(int errNo, String errMsg) {
								
							}
							
							@Override
							public void onSuccess(Object... objects) {
								finalImageButtonFocus.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_add_focus));
								finalImageButtonFocus.setTag(0);
							}
							
							@Override
							public void onWrong(String msg) {
								
							}
						});
					}
			          }
      					else {
      						startActivity(new Intent(ActBalconyLast.this, LoginActivity.class));      							
      					}
						
				}
			});
			DisplayMetrics dm;
			int widthPixels ;
			ScreenUtil.getScreenWidth(ActBalconyLast.this);
			if (userRecommentItemPicture != null) {
				// Sets the image height to the display width in pixels, so on a 1080-pixel-wide
				// screen the image area is 1080 pixels tall. The maximum width and height are both
				// taken from the existing layout width.
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)imageRecommendItem.getLayoutParams();
				dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				widthPixels = dm.widthPixels;
				lp.height = widthPixels;
				imageRecommendItem.setLayoutParams(lp);
				imageRecommendItem.setMaxHeight(lp.width);
				imageRecommendItem.setMaxWidth(lp.width);
				
				// Loads the product picture through the shared ImageLoader singleton. Every
				// listener method is empty, so no loading outcome changes anything else in the
				// row.
				ImageLoader.getInstance().displayImage(userRecommentItemPicture.getPicture(), imageRecommendItem, CommonTools.HDefines.PRODUCT_IMAGE_OPTION, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
				
			    // Tapping the picture or the description opens ActBalconyDetail with the whole
			    // item serialized under USERITEM_KEY; only the picture tap logs an event.
			    imageRecommendItem.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent actbalconyDetailIntent = new Intent(ActBalconyLast.this,ActBalconyDetail.class);
							Bundle               bundle   = new Bundle();
							bundle.putSerializable("USERITEM_KEY", userRecommentItem);
							actbalconyDetailIntent.putExtras(bundle);
							startActivity(actbalconyDetailIntent);
							MobclickAgent.onEvent(ActBalconyLast.this, "005003002");
							
						}
					});
				//layout_share
				LinearLayout llytRecommendFoundItemShareBg = (LinearLayout) itemHeaderView.findViewById(R.id.llytRecommendFoundItemShareBg);
				llytRecommendFoundItemShareBg.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Records the item id and re-registers this activity for share completion
						// before the panel opens, so onShareCompleted reports this item. The
						// window is dimmed to 0.6 alpha while the panel shows and set back to 1 on
						// dismiss, through the same attributes object.
						productId = userRecommentItem.getId();
						refreshApplication.setOnShareComplete(ActBalconyLast.this);
						SharePopuwindow sharePopuwindow = new SharePopuwindow(ActBalconyLast.this, shareUrl, shareWorld, content, userRecommentItemPicture.getPicture());
						sharePopuwindow.setAnimationStyle(R.style.window_style);
						sharePopuwindow.showAtLocation(refreshableLinearLayout, Gravity.BOTTOM, 0,0);
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 0.6f;
						getWindow().setAttributes(lp);
						
						sharePopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								lp.alpha = 1f;
								getWindow().setAttributes(lp);
							}
						});
						
						MobclickAgent.onEvent(ActBalconyLast.this, "005003005");
					}
				});
		        // TextViews
				TextView tvRecommendItemName = (TextView) itemHeaderView.findViewById(R.id.tvRecommendItemName);
				tvRecommendItemName.setText(member.getName());
				TextView tvRecommendItemTime = (TextView) itemHeaderView.findViewById(R.id.tvRecommendItemTime);
				tvRecommendItemTime.setText(DateUtils.getShowTime(showTime));
				TextView tvRecommendItemDescDetail = (TextView) itemHeaderView.findViewById(R.id.tvRecommendItemDescDetail);
				     //description detail
				tvRecommendItemDescDetail.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent actbalconyDetailIntent = new Intent(ActBalconyLast.this,ActBalconyDetail.class);
						Bundle               bundle   = new Bundle();
						bundle.putSerializable("USERITEM_KEY", userRecommentItem);
						actbalconyDetailIntent.putExtras(bundle);
						startActivity(actbalconyDetailIntent);
					}
				});
				//flowlayout
				FlowLayout recFlt = (FlowLayout) itemHeaderView.findViewById(R.id.recFlt);
				// Fills this row's own flow layout with the item's labels.
				addLables(recFlt, userRecommentItem.getSystemLableInfoList());
				
				//collection
				TextView tvItemReCollection = (TextView) itemHeaderView.findViewById(R.id.tvItemReCollection);
				ImageView imageItemReCollection = (ImageView) itemHeaderView.findViewById(R.id.imageItemReCollectionIm);
					tvItemReCollection.setText(userRecommentItem.getFavoriteNum());
				//Comment
				TextView tvItemReCommentNum = (TextView) itemHeaderView.findViewById(R.id.tvItemReCommentNum);
				tvItemReCommentNum.setText(userRecommentItem.getCommentNum());
				//share
				tvItemReShareNum   = (TextView) itemHeaderView.findViewById(R.id.tvItemReShareNum);
				tvItemReShareNum.setText(userRecommentItem.getShareNum());
				
				//buy			
				Button btnBuyRecommend     = (Button) itemHeaderView.findViewById(R.id.btnBuyRecommend);
				LinearLayout llytItemSpecialCollection = (LinearLayout) itemHeaderView.findViewById(R.id.llytItemSpecialCollection);
				LinearLayout llytItemRecommendShare    = (LinearLayout) itemHeaderView.findViewById(R.id.llytItemRecommendShare);
				// Three cases. With no URL, the button is disabled, its text is greyed and the
				// link prompt is set. With a URL and a price, only the prompt changes, and only
				// when getIsEditorPrice is "1"; the button keeps the look the layout gives it.
				// With a URL and no price, the button is enabled with the active background. The
				// click listener below is attached in all three cases.
				if (TextUtils.isEmpty(userRecommentItem.getUrl())) {
					btnBuyRecommend.setEnabled(false);
					tvLinkPrompt.setText("暂无链接");
				    btnBuyRecommend.setTextColor(Color.parseColor("#8e8e8e"));
				    btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button);
				}
				else if(!TextUtils.isEmpty(price)){
					if("1".equals(userRecommentItem.getIsEditorPrice())){
						tvLinkPrompt.setText("编辑推荐");
					}
				}
				else {
					btnBuyRecommend.setEnabled(true);
					btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button_can);
				}
				
				// Two tab characters indent the description; a null description shows the text
				// "null" after them.
				tvRecommendItemDescDetail.setText("\t\t"+desRe);
			    //BuyListener
				btnBuyRecommend.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
						   Intent intent = new Intent();
					       intent.setClass(ActBalconyLast.this,HProductDetailWebView.class);
						   intent.putExtra(CommonTools.HDefines.PRODUCT_URL, userRecommentItem.getUrl());
						   startActivity(intent);
						   MobclickAgent.onEvent(ActBalconyLast.this, "005003004");
								
						}
					});
			    LinearLayout llytReCollectionBg  = (LinearLayout) itemHeaderView.findViewById(R.id.llytReCollectionBg);
			    //tag
			    llytReCollectionBg.setTag(userRecommentItem.getIsMyFavorite());
			    final UserRecommentItem finalUserRecommentItem3 = userRecommentItem;
			    final LinearLayout      finalLlytReCollectionBg = llytReCollectionBg ;
			    final TextView finalTvItemReCollection          = tvItemReCollection;
			    llytReCollectionBg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!TextUtils.isEmpty(refreshApplication.getLocalToken()) && !TextUtils.isEmpty(refreshApplication.getMemberId())){
						
							  String tag = (String) finalLlytReCollectionBg.getTag();
							  if ("0".equals(tag)) {
		  						RequestParams params = new RequestParams();			
								params.add("ReProductId", finalUserRecommentItem3.getId());
								params.add("AccessToken", refreshApplication.getLocalToken());
								params.add("Version", PackageUtil.getVersionName(ActBalconyLast.this));
								EnginFactory.addReProducFavoritetLogic().request(ActBalconyLast.this, params, new IAddReProductFavoriteCallBack() {
									
									@Override
									public void onSuccess(Object... objects) {
										String count = (String) objects[0];
										finalLlytReCollectionBg.setTag("1");	
										finalTvItemReCollection.setText(count);
									}
									
									@Override
									public void onFailure(int status, String msg) {						
								   }
								});
	  											
							}else {
								RequestParams params = new RequestParams();
								params.add("ReProductId", finalUserRecommentItem3.getId());
								params.add("AccessToken", refreshApplication.getLocalToken());
								params.add("Version", PackageUtil.getVersionName(ActBalconyLast.this));
								EnginFactory.getDeleteReProductLogic().request(ActBalconyLast.this, params, new IDeleteReproductFavoriteCallBack() {
									@Override
									public void onSuccess(Object... objects) {
										String result = (String) objects[0];
										finalLlytReCollectionBg.setTag("0");
										finalTvItemReCollection.setText(result);
									}
									@Override
									public void onFailure(int status, String msg) {		
									}
								});							
							}
							// Logged on every logged-in tap, before either request has finished.
							MobclickAgent.onEvent(ActBalconyLast.this, "005003007");
				          }
						
						else {
	  						startActivity(new Intent(ActBalconyLast.this, LoginActivity.class));      							
	  					}
					}
				});
				// Added last, after all listeners are wired, and only for items that have a
				// picture.
				fragmentContainer.addView(itemHeaderView);
			}
		}
	}
	
	/**
	 * Adds one tappable label chip per entry; a null or empty list adds nothing. Each chip gets
	 * the pressed-style background with bounds set to its minimum size. A tap opens LableDetailAct
	 * with that chip's SystemLableInfo serialized under LABLE_INFO_KEY.
	 */
	private void addLables(FlowLayout flowLayout,ArrayList<SystemLableInfo> systemLableInfos) {
		
		if(systemLableInfos!=null && systemLableInfos.size()>0){
			for(SystemLableInfo systemLableInfo : systemLableInfos){
				RelativeLayout relativeLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.activity_up_lable_item, null);
				TextView lableTv = (TextView) relativeLayout.findViewById(R.id.tvLableItem);
				
				Drawable drawable = getResources().getDrawable(R.drawable.lable_up_drawable_pressed);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				
				lableTv.setBackground(drawable);
				
				
				String lableIdKey = systemLableInfo.id + ",";
				lableTv.setText(systemLableInfo.name);
				relativeLayout.setTag("");
				flowLayout.addView(relativeLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				relativeLayout.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View v) {
					    Intent dalenIntent = new Intent(ActBalconyLast.this,LableDetailAct.class);
                        Bundle mBundle=new Bundle();
                        mBundle.putSerializable("LABLE_INFO_KEY", systemLableInfo);
                        dalenIntent.putExtras(mBundle);
                        startActivity(dalenIntent);
                        MobclickAgent.onEvent(ActBalconyLast.this, "005003003");
						
					}
				});
			}
		}
		
	}

	/**
	 * Maps FollowState to an icon and a tag. 0 gives tag 0; 1 gives tag 1; 2 or 3 give tag 1 with
	 * a different icon. Any other value sets neither, so the tag stays null and the layout's
	 * background stays.
	 */
	private void  imageButtonFocusState(ImageButton imagebutton, int followstate) {
		if (followstate == 0) {
			imagebutton.setTag(0);
			imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused_add));
		} else if (1 == followstate) {
			imagebutton.setTag(1);
			imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused));
		} else if (2 == followstate || 3 == followstate) {
			imagebutton.setTag(1);
			imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused_two));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking pairs this onResume call with the one in onPause.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}

	@Override
	protected void onDestroy() {
		// Clears the three callback slots so the application no longer refers to this activity
		// once it is destroyed.
		refreshApplication.setBalcconyLableRequestSucess(null);
		refreshApplication.setOnShareComplete(null);
		refreshApplication.setUpImageSucess(null);
		super.onDestroy();
	}
    // Reports the share of the current product to the server
	private void sendToServer() {
	    // Reports a share of productId with the stored token. The returned string and any failure
	    // are ignored, so the share count on screen is not updated here.
	    RequestParams params = new RequestParams();
	    params.add("AccessToken", refreshApplication.getLocalToken());
	    params.add("ReProductId", productId);
	    EnginFactory.getIAddShareReproductRequest().requst(this, params, new IAddShareReproductCallBack() {
			@Override
			public void onSuccess(Object... objects) {
				String s = (String) objects[0];
			}
			
			@Override
			public void onFailure(int status, String msg) {
				
			}
		});
		
	}
	
}
