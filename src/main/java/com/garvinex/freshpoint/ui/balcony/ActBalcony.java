/*
 * Drives the discovery screen: a tab activity whose three tabs run separate child activities,
 * switched from a radio group, plus a camera button and two search shortcuts. The camera button
 * sends the user through login, phone binding and a server check of the member's senior flag
 * before opening the image chooser. A refresh starts two background tasks that fetch a
 * recommendation page and a talent page. Each result, like the label callback from the application
 * object, sets a completion flag, and showContent builds the rows only once all four flags are
 * true. The application object holds this activity as its listener for label and image-upload
 * events.
 */
package com.garvinex.freshpoint.ui.balcony;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.HOthersInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.Member;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.business.TalentInfo;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.business.UserRecommentPicture;
import com.garvinex.freshpoint.customview.FlowLayout;
import com.garvinex.freshpoint.customview.RefreshableLinearLayout;
import com.garvinex.freshpoint.engin.addFollowMember.AddFlowMemberCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.fragment.RecommendFragment;
import com.garvinex.freshpoint.fragment.RecommentFocusFrag;
import com.garvinex.freshpoint.fragment.RecommentLastFrag;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.ui.HotSearchAct;
import com.garvinex.freshpoint.ui.ImageChooserActivity;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.myfavorite.BindPhone;
import com.garvinex.freshpoint.ui.myfavorite.MyIneventCode;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.DateUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发现界面
 */
public class ActBalcony extends TabActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		RefreshableLinearLayout.RefreshListener ,RefreshApplication.BalcconyLableRequestSucess,RefreshApplication.UpImageSucess{
	/**
	 * Name of the intent extra read by getIntentKey; it is public so that callers can use the same
	 * key.
	 */
	public static String LAST_BACONY_KEY = "LAST_BACONY_KEY";
	// 最新	关注	发现
	private FragmentManager fragmentManager = null;
	private RadioGroup radioGroup = null;
	private RecommentFocusFrag recommentFocusFrag = null;
	private RecommentLastFrag recommentLastFrag = null;
	private FlowLayout lableFlyt = null;
	private ImageView  imageViewRecommendCamera = null;
	private RecommendFragment  recommendFragment = null;
	private ImageLoader imageLoader = null;
	private RefreshApplication refreshApplication = null;
	private ImageView imageBalconyHead = null;
	private LinearLayout llytBalconyLable = null;
	private LinearLayout fragmentContainer = null;
	private RelativeLayout rlytBalconyContent = null;
	public static final String FRAGMENT_ID = "fragment_";
	/**
	 * Page number sent as both the page argument and the Offset parameter of both fetch tasks; it
	 * starts at 1, so the first requests send Offset "1".
	 */
	private int page = 1;
	/**
	 * Filled by GetHeaderDataTask and read by showContent; a refresh replaces its contents, and a
	 * failed request leaves the previous page in place.
	 */
	private List<UserRecommentItem>  recommentItemList = new ArrayList<UserRecommentItem>();
	private List<TalentInfo>  allTalentInfoList = new ArrayList<TalentInfo>();
	/**
	 * Completion flags for the four data sources; each task clears its own flag when its
	 * background work starts and sets it when the work finishes, and showContent renders only when
	 * all four are true.
	 */
	private boolean headerRequestEnd = false;
	private boolean headerImageRequestEnd = false;
	private  boolean talentRequestEnd = false;
	private  boolean lableRequestEnd = false;
	/**
	 * Used as the context for the analytics event, since inside listeners `this` would refer to
	 * the anonymous class.
	 */
	private ActBalcony instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Keeps the keyboard hidden on entry so that it does not cover the tabs.
		 getWindow().setSoftInputMode(
	                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_recommend_test);
		getIntentKey();
		instance = this;
		refreshApplication = (RefreshApplication) getApplication();
		// Registers this activity with the application object, so OnRequestSucess and
		// upImageSucess can be called from outside while the activity is alive.
		refreshApplication.setBalcconyLableRequestSucess(this);
		refreshApplication.setUpImageSucess(this);
		imageLoader = refreshApplication.getImageLoader();
		inintViews();
	}
	private void getIntentKey()
	{
		 // getStringExtra returns null when the extra is absent, which replaces the field's
		 // initial empty string.
		 intentKey = getIntent().getStringExtra(LAST_BACONY_KEY);
	}
	private RelativeLayout rl_goSearch;
	private ImageView image_magnifier;
	/**
	 * Builds the tab host and wires up the click listeners; the radio group's check handler relies
	 * on bottomTabHost being set here first.
	 */
	private void inintViews() {
	      bottomTabHost = this.getTabHost();   // 取得TabHost
	     Intent  intentFound = new Intent(this, ActBalconyFound.class);
	    Intent  intentLast = new Intent(this, ActBalconyLast.class);
	     Intent  intentFocus = new Intent(this, ActBalconyFocus.class);
	     // Each tab uses its tag as its indicator text and runs its own activity; the first tab
	     // added (Found) is the one shown at start.
	     bottomTabHost.addTab(
	     	bottomTabHost.newTabSpec(TAB_BALCONYFOUND)
	     	.setIndicator(TAB_BALCONYFOUND)
	         .setContent(intentFound));
	     bottomTabHost.addTab(
	     	bottomTabHost.newTabSpec(TAB_BALCONYLAST)
	     	.setIndicator(TAB_BALCONYLAST)
	         .setContent(intentLast));
	     bottomTabHost.addTab(
	     	bottomTabHost.newTabSpec(TAB_BALCONYFOCUS)
	     	.setIndicator(TAB_BALCONYFOCUS)
	         .setContent(intentFocus));
         // The camera button, the search area and the magnifier all report to onClick, which tells
         // them apart by view id.
         imageViewRecommendCamera = (ImageView) findViewById(R.id.imageViewRecommendCamera);
 		imageViewRecommendCamera.setOnClickListener(this);
 		radioGroup = (RadioGroup) findViewById(R.id.rgpRecomment);
 		radioGroup.setOnCheckedChangeListener(this);
 		rl_goSearch = (RelativeLayout)findViewById(R.id.rl_goSearch);
		rl_goSearch.setOnClickListener(this);
		image_magnifier = (ImageView)findViewById(R.id.image_magnifier);
		image_magnifier.setOnClickListener(this);
	}
	/**
	 * Tags shared by addTab and onCheckedChanged; a tab is selected by matching one of these
	 * strings exactly.
	 */
	private static final String TAB_BALCONYFOUND = "TAB_BALCONYFOUND";
	private static final String TAB_BALCONYLAST = "TAB_BALCONYLAST";
	private static final String TAB_BALCONYFOCUS = "TAB_BALCONYFOCUS";
	
	private TabHost  bottomTabHost; 
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rgbRecommendFound:
				bottomTabHost.setCurrentTabByTag(TAB_BALCONYFOUND);
				break;
			case R.id.rfgRecommendTheLast:
				bottomTabHost.setCurrentTabByTag(TAB_BALCONYLAST);
				break;
			case R.id.rgbRecommendFocus:
				// Signed out, the focus tab itself opens login and loads once signed in.
				bottomTabHost.setCurrentTabByTag(TAB_BALCONYFOCUS);
				break;
			default:
				break;
			}
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewRecommendCamera:
			String localToken = refreshApplication.getLocalToken();
			// The user counts as signed in only when both the token and the member id are
			// non-empty; otherwise the final else opens the login screen.
			if(!TextUtils.isEmpty(localToken)&&!TextUtils.isEmpty(refreshApplication.getMemberId())){
				// The break here skips the analytics event, so the event is logged only when the
				// user is signed in and a bound phone is stored.
				if(TextUtils.isEmpty(refreshApplication.getBindCellPhoneValue())){//未绑定手机号码
					startActivity(new Intent(ActBalcony.this,BindPhone.class));
					break;
				} else {
					// A stored senior value of 0 is checked again with the server, because the
					// locally saved flag may be out of date; any other value goes straight to the
					// image chooser.
					if(refreshApplication.isSenior()==0){
						String memberId= refreshApplication.getMemberId();
						// Runs asynchronously, so the analytics event below is logged before this
						// reply arrives.
						HGetDataFromServer.GetOtherMemberInfo(memberId,localToken, new HGetDataFromServer.GeneralCallBack() {
							
							@Override
							public void onWrong(String message) {
								Toast.makeText(ActBalcony.this, message, Toast.LENGTH_SHORT).show();
								
							}
							
							@Override
							public void onSuccess(Object... data) {
								HOthersInfo hOthersInfo = ((HOthersInfo) data[0]);
								if(null!=hOthersInfo){
									int isSenior= hOthersInfo.isSenior;
									// Saves the server's senior flag and bound phone, so a later
									// tap with a non-zero flag skips this request.
									refreshApplication.saveIsSenior(isSenior);
									refreshApplication.saveBindCellPhoneValue(hOthersInfo.BindingCell);
									// A member who is still not senior is sent to the invite-code
									// screen instead of the image chooser.
									if(isSenior==0){
										//跳转到暗码界面	
										startActivity(new Intent(ActBalcony.this,MyIneventCode.class));
										
									} else{
										startActivity(new Intent(ActBalcony.this,ImageChooserActivity.class));
									}
								} 
							
							}
							
							@Override
							public void onError(int errorType, String message) {
								Toast.makeText(ActBalcony.this, message, Toast.LENGTH_SHORT).show();
								
							}
						});	
					} else{
						startActivity(new Intent(ActBalcony.this,ImageChooserActivity.class));
					}
				}
				MobclickAgent.onEvent(instance, "005004");
				}else
			startActivity(new Intent(ActBalcony.this,LoginActivity.class));
			break;
		// The search area and the magnifier icon both open the same hot-search screen.
		case R.id.rl_goSearch:
			Intent intentsearch = new Intent(this,HotSearchAct.class);
			startActivity(intentsearch);
			break;
		case R.id.image_magnifier:
			Intent intentsearch2 = new Intent(this,HotSearchAct.class);
			startActivity(intentsearch2);
			break;
		}
	}

	/**
	 * Both branches start the same pair of tasks, whether the header or the footer is refreshing;
	 * each call starts new tasks without stopping ones still running.
	 */
	@Override

	public void onRefresh() {
		// state 4 means the header or footer is refreshing
		if(refreshableLinearLayout.mRefreshState==4){
			new GetHeaderDataTask().execute();
			new GetDalentDataTask().execute();
			
		}else if(refreshableLinearLayout.mfooterRefreshState==4){
			new GetHeaderDataTask().execute();
			new GetDalentDataTask().execute();
		}

	}
	private String intentKey ="";
	/**
	 * Called by the application object once the labels have loaded; it counts as one of the four
	 * completions that showContent waits for.
	 */
	@Override
	public void OnRequestSucess() {
		lableRequestEnd = true;
		showContent();
	}
	/**
	 * Checking the "last" radio button fires onCheckedChanged, which switches to the latest tab,
	 * so a fresh upload shows up there.
	 */
	@Override
	public void upImageSucess() {
		radioGroup.check(R.id.rfgRecommendTheLast);
	}
	private LinearLayout garviNexProgress;
	private RefreshableLinearLayout refreshableLinearLayout;
	private RelativeLayout rrlytBalconyFooterBg =null;
	
	


	/**
	 * Called after each completion; the first three calls return without doing anything, and only
	 * the call that finds all four flags true ends the refresh, builds the rows and swaps the
	 * progress view for the content.
	 */
	private void showContent(){
		if(headerRequestEnd&&talentRequestEnd&&headerImageRequestEnd&&lableRequestEnd){
				refreshableLinearLayout.finishRefresh();
				showResult(recommentItemList);
				showTalent();
				garviNexProgress.setVisibility(View.GONE);
				refreshableLinearLayout.setVisibility(View.VISIBLE);
				imageBalconyHead.setVisibility(View.VISIBLE);
				llytBalconyLable.setVisibility(View.VISIBLE);
				rrlytBalconyFooterBg.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Adds one inflated talent row per entry to fragmentContainer, after the recommendation rows
	 * that showResult appended.
	 */
	private void showTalent(){
		if(allTalentInfoList!=null&&allTalentInfoList.size()>0){

			for (int i = 0; i < allTalentInfoList.size(); i++) {
				TalentInfo itemTalentInfo = allTalentInfoList.get(i);
				// The first null entry ends the loop, so no entries after it are shown.
				if(itemTalentInfo==null){
					return;
				}
				String picture = itemTalentInfo.getPicture();
				RelativeLayout relativeLayoutTalentItem = (RelativeLayout) LayoutInflater
						.from(ActBalcony.this).inflate(
								R.layout.activity_talent_item, null);
				ImageView useTalentCommentHead = (ImageView)relativeLayoutTalentItem.findViewById(R.id.useTalentCommentHead);
				refreshApplication.getImageLoader().displayImage(picture,useTalentCommentHead,CommonTools.HDefines.TOPIC_IMAGE_OPTION);
				fragmentContainer.addView(relativeLayoutTalentItem);
			}
		}
	}
	/**
	 * Query for the talent list: tag id 0, best-only set to 1, and four rows per page starting at
	 * the given offset.
	 */
	private List<NameValuePair> getTalentRequestParams(
			String Offset) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("MemberTagId", "0"));
		params.add(new BasicNameValuePair("IsBest", "1"));
		params.add(new BasicNameValuePair("AccessToken", refreshApplication.getLocalToken()));
		params.add(new BasicNameValuePair("Offset", Offset));
		params.add(new BasicNameValuePair("PageRows", "4"));
		return params;
	}
	/**
	 * Query for the recommendation list; IsMy "0" is sent together with the token and the same
	 * four-row paging as the talent query.
	 */
	private List<NameValuePair> getRequestParams(
			String Offset) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("IsMy", "0"));
		params.add(new BasicNameValuePair("AccessToken", refreshApplication.getLocalToken()));
		params.add(new BasicNameValuePair("Offset", Offset));
		params.add(new BasicNameValuePair("PageRows", "4"));
		return params;
	}
	
	

/**
 * For each item, inflates a row, loads the member's avatar and the item picture, and wires the
 * avatar and follow buttons, then appends the row to fragmentContainer.
 */
private void  showResult( List<UserRecommentItem> recommentItemList){
	

	for (int i = 0; i < recommentItemList.size(); i++) {
		UserRecommentItem userRecommentItem = recommentItemList.get(i);
		userRecommentItem.getUserRecommentPicture();
		final UserRecommentPicture userRecommentItemPicture = userRecommentItem.getUserRecommentPicture();
		Member member = userRecommentItem.getMember();
		String showTime = member.getAddDatetime();
		String price = userRecommentItem.getPrice();
		String desRe = userRecommentItem.getDetailContent();
		final String FollowMemberId = member.getId();
		RelativeLayout itemHeaderView = (RelativeLayout) LayoutInflater
				.from(ActBalcony.this).inflate(
						R.layout.activity_recommend_found_listview_item, null);
		ImageView recommendItemPerson = (ImageView)itemHeaderView.findViewById(R.id.recommendItemPerson);
		refreshApplication.getImageLoader().displayImage(member.getPicture(),recommendItemPerson,CommonTools.HDefines.TOPIC_IMAGE_OPTION);
		// Opens the detail screen without extras, so it does not receive which item was tapped.
		recommendItemPerson.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActBalcony.this,ActBalconyDetail.class));
				
			}
		});
		final ImageView  imageRecommendItem = (ImageView)itemHeaderView.findViewById(R.id.imageRecommendItem);
		   ImageButton imageButtonFocus = (ImageButton)itemHeaderView.findViewById(R.id.imageBtnAddFocus);
		   imageButtonFocus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Following requires the same sign-in check as the camera button; a signed-out
				// user is sent to login instead.
				if (TextUtils.isEmpty(refreshApplication.getLocalToken())||
						TextUtils.isEmpty(refreshApplication.getMemberId())) {
					startActivity(new Intent(ActBalcony.this,LoginActivity.class));
					return;
				}
				RequestParams  params = new  RequestParams();
				params.add("AccessToken", refreshApplication.getLocalToken());
				params.add("FollowMemberId", FollowMemberId);
				// The success and failure callbacks are empty, so the row gives no feedback after
				// the request.
				EnginFactory.getAddFlowMemberLogic().request(ActBalcony.this, params, new AddFlowMemberCallBack() {
					
					@Override
					public void onSuccess(Object... result) {
						
					}
					
					@Override
					public void onFailure(int errorCode, String result) {
						
					}
				});
			}
		});
		
			// Decodes the picture at the width and height reported by the item; the listener then
			// sets the bitmap on the row's image view when loading completes.
			ImageSize size = new ImageSize(userRecommentItemPicture.getPictureWidth(), userRecommentItemPicture.getPictureHeight());
			final ImageLoadingListener  listener =new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					imageRecommendItem.setImageBitmap(loadedImage);
				}
			};
			
			refreshApplication.getImageLoader().loadImage(userRecommentItemPicture.getPicture(), size,CommonTools.HDefines.TOPIC_IMAGE_OPTION,listener);
		
		TextView tvRecommendItemName = (TextView)itemHeaderView.findViewById(R.id.tvRecommendItemName);
		tvRecommendItemName.setText(member.getName());
		TextView tvRecommendItemTime = (TextView)itemHeaderView.findViewById(R.id.tvRecommendItemTime);
		tvRecommendItemTime.setText(DateUtils.getShowTime(showTime));
		TextView tvRecommendItemDescDetail = (TextView)itemHeaderView.findViewById(R.id.tvRecommendItemDescDetail);
		FlowLayout recFlt = (FlowLayout)itemHeaderView.findViewById(R.id.recFlt);
		LinearLayout  llytReCollectionBg =   (LinearLayout)itemHeaderView.findViewById(R.id.llytReCollectionBg);
		TextView tvItemReCommentNum = (TextView)itemHeaderView.findViewById(R.id.tvItemReCommentNum);
		TextView tvItemReShareNum = (TextView)itemHeaderView.findViewById(R.id.tvItemReShareNum);
		Button  btnBuyRecommend =(Button)itemHeaderView.findViewById(R.id.btnBuyRecommend);
		LinearLayout llytItemSpecialCollection =   (LinearLayout)itemHeaderView.findViewById(R.id.llytItemSpecialCollection);
		LinearLayout llytItemRecommendShare =   (LinearLayout)itemHeaderView.findViewById(R.id.llytItemRecommendShare);
		// An empty or null price disables the buy button and gives it the recommend_buy_button
		// background.
		if (!TextUtils.isEmpty(price)) {
			tvRecommendItemDescDetail.setText(price);
		} else {
			btnBuyRecommend.setEnabled(false);
			btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button);
		}
		tvRecommendItemDescDetail.setText(desRe);
		fragmentContainer.addView(itemHeaderView);
		
		
	}
	
}
	
	/**
	 * Starts the analytics session timing for this screen; it is paired with onPause below.
	 */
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

	/**
	 * Fetches one recommendation page off the main thread; onPostExecute runs on the main thread,
	 * where the list and the views can be changed.
	 */
	private class GetHeaderDataTask extends AsyncTask<Void, Void, ResultList<UserRecommentItem>> {

		
		
		@Override
		protected ResultList<UserRecommentItem> doInBackground(Void... params) {
			// Cleared here so that showContent cannot render while this fetch is still running.
			headerRequestEnd = false;
			return DataClient.getRecommendlist(refreshApplication,page,getRequestParams(""+page));
		}

		@Override
		protected void onPostExecute(ResultList <UserRecommentItem> resultlist) {
			// Set even when the result is null, so a failed fetch still lets showContent finish
			// with the previous list.
			headerRequestEnd = true;
			if (resultlist != null) {
				List <UserRecommentItem> resultUserRecommentItem = resultlist.getPecialList();
				
				recommentItemList.clear();
				recommentItemList.addAll(resultUserRecommentItem);
			}
			showContent();		
			super.onPostExecute(resultlist);
		}
	}
	
	/**
	 * Fetches the talent page in the same way as GetHeaderDataTask and reports to showContent
	 * through talentRequestEnd.
	 */
	private class GetDalentDataTask extends AsyncTask<Void, Void, ResultList<TalentInfo>> {

		
		
		@Override
		protected ResultList<TalentInfo> doInBackground(Void... params) {
			talentRequestEnd = false;
			return DataClient.getTalentlist(refreshApplication,page,getTalentRequestParams(""+page));
		}

		@Override
		protected void onPostExecute(ResultList<TalentInfo> talentInfoResultList ) {
			// Both a null result and a result with a null list keep the previous talent entries.
			List <TalentInfo> listResult = talentInfoResultList != null ? talentInfoResultList.getPecialList() : null;
			if (listResult != null) {
				allTalentInfoList.clear();
				allTalentInfoList.addAll(listResult);
			}
			talentRequestEnd = true;
			showContent();
			super.onPostExecute(talentInfoResultList);
		}
	}
}
