/*
 * Shows another member's profile and that member's recommendation posts, drawing each post as an
 * inflated row in a container that grows as pages arrive. onCreate reads the member from the
 * intent, fills the header, blurs the avatar into a backdrop and starts GetHeaderDataTask.
 * Pull-down and load-more gestures from RefreshableLinearLayout start the same task again. Each
 * result is put in recommentItemList, and showContent draws it through showResult, empties it and
 * advances the page counter that getRequestParams sends as Offset. Rows handle their own taps for
 * detail, comment, share, buy, labels and a favorite toggle kept in the row's view tag, while the
 * header's follow button cycles a local four-value state.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.garvinex.freshpoint.HDefinition.HFansInfo;
import com.garvinex.freshpoint.HDefinition.HPopupWndDataInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.app.RefreshApplication.BalcconyLableRequestSucess;
import com.garvinex.freshpoint.business.Member;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.business.SystemLableInfo;
import com.garvinex.freshpoint.business.TalentInfo;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.business.UserRecommentPicture;
import com.garvinex.freshpoint.common.FastBlur;
import com.garvinex.freshpoint.common.HCommon;
import com.garvinex.freshpoint.customview.CircleImageView;
import com.garvinex.freshpoint.customview.FlowLayout;
import com.garvinex.freshpoint.customview.RefreshableLinearLayout;
import com.garvinex.freshpoint.customview.RefreshableLinearLayout.RefreshListener;
import com.garvinex.freshpoint.customview.SharePopuwindow;
import com.garvinex.freshpoint.engin.addReProductFavorite.IAddReProductFavoriteCallBack;
import com.garvinex.freshpoint.engin.deleteReProductFavorite.IDeleteReproductFavoriteCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.fragment.LableFragment;
import com.garvinex.freshpoint.fragment.RecommendFragment;
import com.garvinex.freshpoint.fragment.RecommentFocusFrag;
import com.garvinex.freshpoint.fragment.RecommentLastFrag;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.ui.HGetDataFromServer.GeneralCallBack;
import com.garvinex.freshpoint.ui.HProductDetailWebView;
import com.garvinex.freshpoint.ui.ImageChooserActivity;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.balcony.ActBalconyDetail;
import com.garvinex.freshpoint.ui.freshmore.HFreshMoreDetail;
import com.garvinex.freshpoint.ui.labledetail.LableDetailAct;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.MyBitmapUtils;
import com.garvinex.freshpoint.utils.NetConstant;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.freshpoint.utils.ScreenUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Profile screen for the HFansInfo passed in the launching intent. It shows that member's name and
 * counts, a follow toggle, and a pull-to-refresh list of recommendation items fetched four per
 * page for that member's id. It also listens for the application's label request, and that request
 * finishing shows any list items not yet drawn.
 */
public class HmermberOtherFansActivity extends FragmentActivity implements OnClickListener,OnCheckedChangeListener,RefreshListener,BalcconyLableRequestSucess {
	public static final String 	 FRAGMENT_ID="fragment_";
	private Context context;
	private TabHost bottomTabHost;
	private FragmentManager fragmentManager=null;
	private HFansInfo daren;
	/**
	 * Local follow state, seeded from the intent's member and changed only by the follow button.
	 * Values 0 and 1 mean not followed and 2 and 3 mean followed; the click handler maps 0↔2 and
	 * 1↔3.
	 */
	int fllowStateNum;//关注状态
	
	private CircleImageView userIcon;
	private TextView username,fllowNum,fansNum,jianjie,tv_tvjianNum;
	private ImageButton tv_followstate;
	private ListView listview;
	
	
	private RadioGroup radioGroup=null;
	// Fragment
	private RecommentFocusFrag recommentFocusFrag=null;
	private RecommentLastFrag recommentLastFrag=null;
	
	
	private FlowLayout lableFlyt=null;
	
	private RefreshApplication mApplication;
	private ImageView imageViewRecommendCamera=null;
	private RecommendFragment recommendFragment=null;
	private ImageView	mUserIconBgIv;
	private MyBitmapUtils myBitmapUtils;
	private ImageLoader 		imageLoader=null;
	private RefreshApplication refreshApplication=null;
	
	
	//养生圈
	private LinearLayout garviNexProgress;
	private RefreshableLinearLayout refreshableLinearLayout;
	private ScrollView scrollView;
	private ImageView imageBalconyHead=null;
	private LinearLayout llytBalconyLable=null;
	private  LableFragment lableFragment =null;
	private LinearLayout fragmentContainer=null;
	private RelativeLayout c=null;
	
	
	//数据分页
    private int page = 1;
	
	/**
	 * Holds only the most recent page returned by GetHeaderDataTask until showContent draws it and
	 * empties it, so a non-empty list always means rows not yet shown.
	 */
	private List<UserRecommentItem> recommentItemList=new ArrayList<>();
	private List<TalentInfo> allTalentInfoList=new ArrayList<>();
	private boolean headerRequestEnd=false;
	private boolean headerImageRequestEnd=false;
	private boolean talentRequestEnd=false;
	private boolean lableRequestEnd=false;
	private RelativeLayout rrlytBalconyFooterBg=null;
	
	
	/**
	 * Order matters here: the member must be read before inintViews, because inintViews and
	 * getRequestParams read daren's fields directly, and the views must exist before the first
	 * load calls showContent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memberothers);
		mApplication=(RefreshApplication)getApplication();
		// The member arrives as a Serializable under "DaRenItem" inside the bundle extra
		// "DaRenItemBundle"; if either is absent, daren stays null and only a debug line is
		// logged.
		Bundle bundle = this.getIntent().getBundleExtra("DaRenItemBundle");
		if(bundle!=null){
			daren=(HFansInfo) bundle.getSerializable("DaRenItem");
		}
		if(daren!=null){
			setMember(daren);
			// Starts the toggle from the server-supplied state, so the first tap moves from
			// whatever state the list screen reported.
			fllowStateNum=daren.getFollowState();
		}else{
			Log.d("fanslog", "没有传递数据哦");
		}
		refreshApplication=(RefreshApplication)getApplication();
		// Registering here makes OnRequestSucess call showContent, which advances page only after
		// drawing new items.
		refreshApplication.setBalcconyLableRequestSucess(this);
		// The image loader is taken from the application; setIcon, which runs inside inintViews,
		// uses the ImageLoader singleton instead.
		imageLoader = refreshApplication.getImageLoader();
		inintViews();
		// First page load; page is still 1 here, so the resulting showResult call clears the
		// container before adding rows.
		new GetHeaderDataTask().execute();
	}
	
	
	private void fragmentAttach(int viewid, Fragment fragment, String fragmenttag) { 
        FragmentTransaction ft = fragmentManager.beginTransaction(); 
        ft.replace(viewid, fragment, fragmenttag).commit();
    }
	
	private void setMember(HFansInfo daren2) {
		this.daren=daren2;
	}
	
	/**
	 * Unregisters this activity from the application's label callback so that a late label result
	 * does not call showContent on a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		refreshApplication.setBalcconyLableRequestSucess(null);
		super.onDestroy();
	}
	
	/**
	 * Views are looked up before setIcon runs because its image callback writes to userIcon and
	 * mUserIconBgIv. The header text is then filled from daren, with each number turned into a
	 * string by concatenating it with "".
	 */
	private void inintViews() {
		mUserIconBgIv=(ImageView)findViewById(R.id.ivMyFavoriteUserBg);
		userIcon=(CircleImageView)findViewById(R.id.ivMyFavoriteUser);
		username=(TextView)findViewById(R.id.tv_username);
		fansNum=(TextView)findViewById(R.id.tv_fansNum);
		jianjie=(TextView)findViewById(R.id.tv_jianjie);
		fllowNum=(TextView)findViewById(R.id.tv_fllowNum);
		tv_tvjianNum=(TextView)findViewById(R.id.tv_tvjianNum);
		setIcon();
		tv_followstate=(ImageButton)findViewById(R.id.tv_followstate);
		username.setText(daren.getName());
		fansNum.setText(daren.getFollowNum()+"");
		fllowNum.setText(daren.getFollowOtherNum()+"");
		jianjie.setText(daren.getDetailContent()+"");
		tv_tvjianNum.setText(daren.getReProductNum()+"");
		
		garviNexProgress=(LinearLayout)findViewById(R.id.llytBalconyFirstLoading);
		refreshableLinearLayout=(RefreshableLinearLayout) findViewById(R.id.refreshableLinearLayout);
		refreshableLinearLayout.setRefreshListener(this);
		scrollView=(ScrollView) findViewById(R.id.refreshScrolllViewBalcony);
		// RefreshableLinearLayout reads its footer view, footer text and scroll view from these
		// public fields, so they are set directly rather than found by the layout itself.
		refreshableLinearLayout.mfooterView=findViewById(R.id.rrlytBalconyFooterBg);
		refreshableLinearLayout.sv=scrollView;
		refreshableLinearLayout.mfooterViewText=(TextView) findViewById(R.id.tvBalconyFooter);
		rrlytBalconyFooterBg=(RelativeLayout) findViewById(R.id.rrlytBalconyFooterBg);
		fragmentContainer=(LinearLayout) findViewById(R.id.fragmentContainer);
		llytBalconyLable=(LinearLayout) findViewById(R.id.llytBalconyLable);
		imageBalconyHead=(ImageView) findViewById(R.id.imageBalconyHead);
		
		fragmentManager=getSupportFragmentManager();
		radioGroup=(RadioGroup)findViewById(R.id.rgpRecomment);
		radioGroup.setOnCheckedChangeListener(this);
		lableFragment=LableFragment.newInstance();
		Bundle bundle=new Bundle();
		bundle.putString(LableFragment.TAG_WHERE, LableFragment.TAG_WHERE);
		lableFragment.setArguments(bundle);
		
		
		
		//添加初始状态
		imageButtonFocusState(tv_followstate, daren.getFollowState());
		
		// The new state is set locally as soon as the request is sent and is not tied to the
		// callbacks. For example, state 1 sends addFollow and becomes 3, and the next tap sends
		// cancelFollow and returns to 1. Values outside 0–3 send nothing and leave the icon as it
		// is.
		tv_followstate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (fllowStateNum) {
				case 0:
					addFollow();
					fllowStateNum = 2;
					break;
				case 1:
					addFollow();
					fllowStateNum = 3;
					break;
				case 2:
					//需要变为未关注
					cancelFollow();
					fllowStateNum = 0;
					break;
				case 3:
					cancelFollow();
					fllowStateNum = 1;
					break;

				default:
					break;
				}
				imageButtonFocusState(tv_followstate, fllowStateNum);
			}
		});
	}
	
	/**
	 * Sends the unfollow request for daren's id with the stored access token; all three callbacks
	 * are empty, so the button icon reflects only the local state.
	 */
	private void cancelFollow() {
		HGetDataFromServer.CancelFollow(mApplication.getLocalToken(),daren.getId(), new GeneralCallBack(){

			@Override
			public void onSuccess(Object... obj) {
				
			}

			@Override
			public void onError(int status, String msg) {
				
			}

			@Override
			public void onWrong(String msg) {
				
			}
		});
		
	}
/**
* 添加关注
*/
private void addFollow() {
	// Sends the follow request for daren's id; as with cancelFollow, the result does not feed back
	// into fllowStateNum or the icon.
	HGetDataFromServer.addFollowMember(mApplication.getLocalToken(),daren.getId(), new GeneralCallBack() {

		@Override
		public void onSuccess(Object... obj) {
			
		}

		@Override
		public void onError(int status, String msg) {
			
		}

		@Override
		public void onWrong(String msg) {
			
		}
	});
}
//对。talent_focused_two关注图标进行处理
	private void talentimageButtonFocusState(ImageButton imagebutton, int followstateNum) {
		if (followstateNum==0) {
			imagebutton.setTag(0);
			imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused_add));
		} else if(1==followstateNum){
			imagebutton.setTag(1);
			imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused));
		}else if(2==followstateNum||3==followstateNum){
			imagebutton.setTag(1);
			imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused_two));
		}
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radioRecomment:
			break;
		case R.id.radioFoundTalent:
				
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewRecommendCamera:
			// 已登录则进入选图界面，否则跳转登录
			if ( (!TextUtils.isEmpty(refreshApplication.getLocalToken())) && (!TextUtils.isEmpty(refreshApplication.getMemberId()))) {
				// The image chooser opens only when both the access token and the member id are
				// non-empty; if either is empty, the login screen opens instead.
				Intent intentImageChoose = new Intent(HmermberOtherFansActivity.this,
						ImageChooserActivity.class);
				startActivity(intentImageChoose);
			} else {
				startActivity(new Intent(HmermberOtherFansActivity.this,
						LoginActivity.class));
			}
			break;

		default:
			break;
		}
		
	}
	
	
	
	/**
	 * 给头像加背景模糊
	 */
	private void setIcon() {
		// Loads daren's picture into the round avatar; only the completion callback does work,
		// copying the bitmap into the backdrop view and blurring it there.
		ImageLoader.getInstance().displayImage(daren.getPicture(), userIcon, CommonTools.HDefines.PRODUCT_IMAGE_OPTION, new ImageLoadingListener() {
			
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
				mUserIconBgIv.setImageBitmap(loadedImage);
				// The blur must wait until the backdrop view has been measured, because blur sizes
				// its bitmap from getMeasuredWidth and getMeasuredHeight; a pre-draw listener
				// gives that moment.
				mUserIconBgIv.getViewTreeObserver().addOnPreDrawListener(
						new OnPreDrawListener() {

							@Override
							public boolean onPreDraw() {
								// Removing the listener first makes the blur run once, since every
								// later frame would otherwise blur the already blurred image
								// again.
								mUserIconBgIv.getViewTreeObserver().removeOnPreDrawListener(this);
								// The drawing cache captures the view as currently drawn, which is
								// the unblurred avatar just set, scaled to the view's size.
								mUserIconBgIv.buildDrawingCache();
								Bitmap bmp=mUserIconBgIv.getDrawingCache();
								blur(bmp);
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								bmp.compress(Bitmap.CompressFormat.PNG, 80, baos);
								String imgString = new String(Base64.encodeToString(baos.toByteArray(),0));
								return true;
							}
						});
				
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}
	/**
	 * Shrinks the source into a bitmap one sixth the view's size, blurs that small copy and shows
	 * it in the backdrop view. For example, a 1080×480 view gives a 180×80 overlay, and a radius
	 * of 20 at that size spreads the blur over roughly 120 pixels once the overlay is stretched
	 * back. A view narrower or shorter than 6 pixels gives a zero dimension, which
	 * Bitmap.createBitmap rejects with an IllegalArgumentException.
	 */
	private void blur(Bitmap bkg) {
		long startMs = System.currentTimeMillis();
		float radius = 20;
		float scaleFactor = 6;
		Bitmap overlay = Bitmap.createBitmap((int) (mUserIconBgIv.getMeasuredWidth()/scaleFactor), (int) (mUserIconBgIv.getMeasuredHeight()/scaleFactor), Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		// Scaling the canvas by 1/6 lets the full-size source be drawn at 0,0 and land exactly
		// inside the small overlay, and the filter flag smooths the downscale.
		canvas.scale(1/scaleFactor, 1/scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);
		overlay = FastBlur.doBlur(overlay, (int)radius, true);
		mUserIconBgIv.setImageBitmap(overlay);
		// Logs the elapsed milliseconds of the scale and blur, measured from startMs.
		Log.i("blurlog","my favorite blur time:" + (System.currentTimeMillis() - startMs));
	}
	
	
	/*
	 * 养生圈
	 */

	private void balconyHeadRequest() {
		RequestParams requestParamsHead = new RequestParams();
		requestParamsHead.put("DialogBoxType", 5);
		requestParamsHead = HCommon.addEncryptParams(requestParamsHead, NetConstant.METHOD_GET_POPUP_WND_DATA);
		HGetDataFromServer.getPopupWndData(requestParamsHead, new GeneralCallBack() {
			
			@Override
			public void onSuccess(Object... obj) {
				List<HPopupWndDataInfo> hPopupWndDataInfos=(List<HPopupWndDataInfo>) obj[0];
				if (hPopupWndDataInfos!=null&&hPopupWndDataInfos.size()>0) {
					HPopupWndDataInfo hPopupWndDataInfo=hPopupWndDataInfos.get(0);
					if (hPopupWndDataInfo!=null) {
						int width=hPopupWndDataInfo.getPicWidth();
						int height=hPopupWndDataInfo.getPicHeight();
						String picture=hPopupWndDataInfo.getPic();
						ImageSize imageSize = new ImageSize(width, height); 
						refreshApplication.getImageLoader().loadImage(picture, imageSize, CommonTools.HDefines.TOPIC_IMAGE_OPTION, new SimpleImageLoadingListener(){
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view, loadedImage);
								imageBalconyHead.setImageBitmap(loadedImage);
								headerImageRequestEnd=true;
							}
						
						});
					}
				}
			}
			
			@Override
			public void onError(int status, String msg) {
				
			}
			
			@Override
			public void onWrong(String msg) {
				
			}
		});
	}
	
	
	
	

	/**
	 * The header state is checked first, so if both states equal 4, only the reset path runs.
	 * Pull-down sets page back to 1 so that showResult clears the old rows before drawing the
	 * fresh first page; load-more keeps page and asks for the next Offset.
	 */
	@Override
	public void onRefresh() {
		if (refreshableLinearLayout.mRefreshState == 4) {// 下拉刷新
			page=1;
			new GetHeaderDataTask().execute();	
		} else if (refreshableLinearLayout.mfooterRefreshState == 4) {// 加载更多
			new GetHeaderDataTask().execute();
		}

	}
	
	@Override
	public void OnRequestSucess() {
				// showContent draws and advances page only for items not yet drawn, so a label
				// result arriving between loads leaves the list and the next Offset as they are.
				lableRequestEnd=true;
				showContent();
	}
	
	
	
	
	
	/**
	 * 获取头部的数据
	 * 
	 *
	 */
	private class GetHeaderDataTask extends
			AsyncTask<Void, Void, ResultList<UserRecommentItem>> {

		/**
		 * Runs on a background thread and reads page at that moment, so the Offset sent is
		 * whatever showContent last left in page. For example, after two drawn pages page is 3 and
		 * the request carries Offset "3".
		 */
		@Override
		protected ResultList<UserRecommentItem> doInBackground(Void... params) {
			headerRequestEnd = false;
			ResultList<UserRecommentItem> postsResult = DataClient.getMyRecommendlist(refreshApplication, page,
					getRequestParams(page + ""));// 请求产品列表数据
			
			if(postsResult!=null){
				List<UserRecommentItem> listResult = postsResult.getPecialList();
			}
			
			
			return postsResult;
		}

		/**
		 * The new list replaces recommentItemList only when the request returned a result.
		 */
		@Override
		protected void onPostExecute(final ResultList<UserRecommentItem> resultlist) {
			// Runs on the main thread. A null result adds no items, and showContent
			// still runs so the loading view is hidden either way.
			headerRequestEnd = true;
			if(resultlist!=null){
				List<UserRecommentItem> resultUserRecommentItem = resultlist.getPecialList();
				// The list holds only the latest page until showContent draws it. Items from
				// earlier pages remain only as views already in the container.
				recommentItemList.clear();
				recommentItemList.addAll(resultUserRecommentItem);
			}
			
			showContent();
			super.onPostExecute(resultlist);
		}

	}
	
	/**
	 *获取达人专栏数据
	 * */
	private class GetDalentDataTask extends AsyncTask<Void, Void, ResultList<TalentInfo>> {

		@Override
		protected ResultList<TalentInfo> doInBackground(Void... params) {
			// Uses the same page counter as the recommendation list, and a finished talent load
			// can also advance it through showContent.
			talentRequestEnd = false;
			ResultList<TalentInfo> talentResult = DataClient.getTalentlist(refreshApplication, page,
					getTalentRequestParams(page + ""));
			
			return talentResult;
		}

		@Override
		protected void onPostExecute(ResultList<TalentInfo> talentInfoResultList) {
			
			List<TalentInfo> listResult = talentInfoResultList.getPecialList();
			if(listResult!=null){
				allTalentInfoList.clear();
				allTalentInfoList.addAll(listResult);
			}
			
			talentRequestEnd=true;
			showContent();
			
			super.onPostExecute(talentInfoResultList);
		}

	}
	
	/**
	 * The refresh indicator is always finished and the progress view hidden, even when nothing new
	 * arrived. page advances only after a non-empty list is drawn. For example, a first load of 4
	 * items draws them with page 1 and leaves page at 2, while an empty result leaves page at 2 so
	 * the next load-more repeats Offset "2".
	 */
	private void showContent(){
		refreshableLinearLayout.finishRefresh();
		refreshableLinearLayout.setVisibility(View.VISIBLE);
		garviNexProgress.setVisibility(View.GONE);
		if (!recommentItemList.isEmpty()) {
			showResult(recommentItemList);
			recommentItemList.clear();
			page++;
		}
	}
	
	private void showTalent() {
		if (allTalentInfoList!=null&&allTalentInfoList.size()>0) {
			for (int i = 0; i < allTalentInfoList.size(); i++) {
				TalentInfo itemTalentInfo=allTalentInfoList.get(i);
				if (itemTalentInfo==null) {
					return;
				}
				String picture=itemTalentInfo.getPicture();
				RelativeLayout relativeLayoutTalentItem=(RelativeLayout) LayoutInflater.from(HmermberOtherFansActivity.this).inflate(R.layout.activity_talent_item, null);
				ImageView useTalentCommentHead=(ImageView) relativeLayoutTalentItem.findViewById(R.id.useTalentCommentHead);
				refreshApplication.getImageLoader().displayImage(picture, useTalentCommentHead, CommonTools.HDefines.TOPIC_IMAGE_OPTION);
				fragmentContainer.addView(relativeLayoutTalentItem);
			}
		}
	}
	
	/**
	 *达人专栏接口参数的封装
	 **/
	private List<NameValuePair> getTalentRequestParams(String Offset) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("MemberTagId", "0"));
		list.add(new BasicNameValuePair("IsBest", "1"));
		list.add(new BasicNameValuePair("AccessToken", refreshApplication.getLocalToken()));
		list.add(new BasicNameValuePair("Offset", Offset));
		list.add(new BasicNameValuePair("PageRows", "4"));

		return list;
	}
	
	/**
	 * 接口参数的封装
	 * 
	 */
	private List<NameValuePair> getRequestParams(String Offset) {
		// Builds the form fields for the recommendation list. Offset is the page number as a
		// string ("1", "2", …) rather than an item index, and PageRows fixes four items per page.
		// MemberId limits the list to daren's posts, so daren must be set before any load.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("IsMy", "0"));
		list.add(new BasicNameValuePair("AccessToken",
				refreshApplication.getLocalToken()));
		list.add(new BasicNameValuePair("Offset", Offset));
		list.add(new BasicNameValuePair("PageRows", "4"));
		Log.d("fanslog", "darenId:" + daren.getId());
		list.add(new BasicNameValuePair("MemberId", daren.getId()));

		return list;
	}
	/**
	 * 显示所有的数据信息
	 * 
	 * @param recommentItemList
	 * 
	 */
	private void showResult(List<UserRecommentItem> recommentItemList) {
		// Must run before showContent increments page: page 1 means a fresh list, so the existing
		// rows are removed, while any later page is appended under the rows already shown.
		if (page == 1) {
			fragmentContainer.removeAllViews();
		}
		
		for (int i = 0; i < recommentItemList.size(); i++) {
			//获取数据
			final UserRecommentItem userRecommentItem = recommentItemList
					.get(i);
			// Item fields are copied into final locals because the anonymous click listeners below
			// capture them; several of the final copies refer to the same object.
			final String shareUrl=userRecommentItem.getShareUrl();
			
			final String url=userRecommentItem.getUrl();
			final String name=userRecommentItem.getName();
			final String content=userRecommentItem.getDetailContent();
			userRecommentItem.getUserRecommentPicture();
			final UserRecommentPicture userRecommentItemPicture = userRecommentItem
					.getUserRecommentPicture();
			final Member member = userRecommentItem.getMember();
			String addDatetime = member.getAddDatetime();
			String price = userRecommentItem.getPrice();
			String desRe = userRecommentItem.getDetailContent();
			final String contentId = member.getId();
			int followNum = member.getFollowNum();
			int followState = member.getFollowState();
			
			// Each item gets its own freshly inflated row with no parent, which is attached to the
			// container only at the end of the loop body.
			RelativeLayout itemHeaderView = (RelativeLayout) LayoutInflater
					.from(HmermberOtherFansActivity.this).inflate(
							R.layout.activity_recommend_follow_listview_item,
							null);
			
			final ImageView imageRecommendItem = (ImageView) itemHeaderView
					.findViewById(R.id.imageRecommendItem);
			//点击评论的监听器
			LinearLayout llytItemRecommendComment = (LinearLayout) itemHeaderView
					.findViewById(R.id.llytItemRecommendComment);
			
			final TextView tvLinkPrompt = (TextView) itemHeaderView
					.findViewById(R.id.tvLinkPrompt);
			final UserRecommentItem finalUserRecommentItem1=userRecommentItem;
			// The comment area opens HFreshMoreDetail for this item, passing the item's id as
			// "ReProductId".
			llytItemRecommendComment.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent commentIntent = new Intent(
							HmermberOtherFansActivity.this,
							HFreshMoreDetail.class);
					commentIntent.putExtra("ReProductId",
							finalUserRecommentItem1.getId());
					startActivity(commentIntent);
				}
			});

			//设置图片的加载
			int width = ScreenUtil.getScreenWidth(HmermberOtherFansActivity.this);
			// The target size is a square as wide as the screen. For example, on a 1080-pixel-wide
			// screen the loader is asked for a 1080×1080 image.
			ImageSize imageSize = new ImageSize(width, width);
			final ImageSize final_imageSize = imageSize;
			final ImageView final_imageRecommendItem = imageRecommendItem;
			final ImageView finalImageRecommendItem=imageRecommendItem;
			
			// loadImage is used instead of displayImage, so the bitmap reaches the row's ImageView
			// only through onLoadingComplete; a failed or cancelled load leaves the view as
			// inflated.
			refreshApplication.getImageLoader().loadImage(
					userRecommentItemPicture.getPicture(), final_imageSize,
					CommonTools.HDefines.TOPIC_IMAGE_OPTION,
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,
									loadedImage);
							final_imageRecommendItem
									.setImageBitmap(loadedImage);
						}

					});
			
			
			final UserRecommentItem finalUserRecommentItem=userRecommentItem;
			// Tapping the picture opens ActBalconyDetail with the whole item passed as a
			// Serializable under "USERITEM_KEY".
			finalImageRecommendItem.setOnClickListener(new OnClickListener() {//达人的圈子

				@Override
				public void onClick(View v) {
					Intent actbalconyDetailIntent=new Intent(HmermberOtherFansActivity.this,ActBalconyDetail.class);
					Bundle mBundle=new Bundle();
					mBundle.putSerializable("USERITEM_KEY", finalUserRecommentItem);
					actbalconyDetailIntent.putExtras(mBundle);
					startActivity(actbalconyDetailIntent);
				}
			});
			//点击分享的监听器
			LinearLayout llytRecommendFoundItemShareBg = (LinearLayout) itemHeaderView
					.findViewById(R.id.llytRecommendFoundItemShareBg);
			
			final UserRecommentPicture finalUserRecommentItemPicture=userRecommentItemPicture;
			// Share opens a popup anchored to the bottom of the refreshable layout, using the
			// item's share URL, name, content and picture.
			llytRecommendFoundItemShareBg
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							SharePopuwindow sharePopuwindow = new SharePopuwindow(
									HmermberOtherFansActivity.this, shareUrl, name,
									content, finalUserRecommentItemPicture.getPicture());
							sharePopuwindow.setAnimationStyle(R.style.window_style);
							sharePopuwindow.showAtLocation(refreshableLinearLayout,
									Gravity.BOTTOM, 0, 0);

							// 窗口透明
							final LayoutParams lp = getWindow().getAttributes();
							// Dims the whole window to 60% while the popup is open. The same
							// attributes object is kept in lp so the dismiss listener can restore
							// it.
							lp.alpha = 0.6f;
							getWindow().setAttributes(lp);
							// 窗口退出的监听
							sharePopuwindow
									.setOnDismissListener(new PopupWindow.OnDismissListener() {

										@Override
										public void onDismiss() {
											// Restores full opacity on every dismissal path of the
											// popup, not only on the share button.
											lp.alpha = 1f;
											getWindow().setAttributes(lp);
										}
									});
						}
					});

			TextView tvRecommendItemDescDetail = (TextView) itemHeaderView
					.findViewById(R.id.tvRecommendItemDescDetail);
			FlowLayout recFlt=(FlowLayout) itemHeaderView.findViewById(R.id.recFlt);
			// Adds one tappable chip per system label of this item to the row's flow layout.
			addLables(recFlt,userRecommentItem.getSystemLableInfoList());
			
			LinearLayout llytReCollectionBg = (LinearLayout) itemHeaderView
					.findViewById(R.id.llytReCollectionBg);
			final TextView tvItemReCollection = (TextView) itemHeaderView
					.findViewById(R.id.tvItemReCollection);
			tvItemReCollection.setText(userRecommentItem
					.getFavoriteNum());
			
			TextView tvItemReCommentNum = (TextView) itemHeaderView
					.findViewById(R.id.tvItemReCommentNum);
			tvItemReCommentNum.setText(userRecommentItem.getCommentNum());

			TextView tvItemReShareNum = (TextView) itemHeaderView
					.findViewById(R.id.tvItemReShareNum);
			tvItemReShareNum.setText(userRecommentItem.getShareNum());

			Button btnBuyRecommend = (Button) itemHeaderView
					.findViewById(R.id.btnBuyRecommend);
			LinearLayout 	llytItemSpecialCollection = (LinearLayout) itemHeaderView
					.findViewById(R.id.llytItemSpecialCollection);//特辑
			LinearLayout 	llytItemRecommendShare = (LinearLayout) itemHeaderView
					.findViewById(R.id.llytItemRecommendShare);//分享;
			// The prompt text is replaced only when the price is non-empty and the item's
			// editor-price flag is the string "1"; otherwise the text from the layout stays.
			if ((!TextUtils.isEmpty(price))&&"1".equals((userRecommentItem.getIsEditorPrice())) ) {
				tvLinkPrompt.setText("编辑推荐");
			}
			//判断购买按钮 是可选还是不可选
			if (TextUtils.isEmpty(userRecommentItem.getUrl())) {
				// An empty item URL disables the buy button and gives it the unavailable
				// background, so the click listener set below only fires for items with a URL.
				btnBuyRecommend.setEnabled(false);
				btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button);
			}else{
				btnBuyRecommend.setEnabled(true);
				btnBuyRecommend.setBackgroundResource(R.drawable.recommend_buy_button_can);
			}
			//设置内容
			tvRecommendItemDescDetail.setText(desRe);
			//购买的点击事件
			final UserRecommentItem finalUserRecommentItem2=userRecommentItem;
			// Opens the in-app web view with the item's product URL under
			// CommonTools.HDefines.PRODUCT_URL.
			btnBuyRecommend.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(HmermberOtherFansActivity.this,
							HProductDetailWebView.class);
					intent.putExtra(CommonTools.HDefines.PRODUCT_URL,
							finalUserRecommentItem2.getUrl());
					startActivity(intent);
				}
			});
			//点击收藏的点击事件
			llytReCollectionBg.setTag(userRecommentItem
					.getIsMyFavorite());//在tag中放入判断的标记
			// The row's favorite state is kept in the view tag rather than a field, so each row
			// toggles independently and the tag survives later pages being appended.
			final UserRecommentItem finalUserRecommentItem3=userRecommentItem;
			final LinearLayout finalLlytReCollectionBg=llytReCollectionBg;
			final TextView finalTvItemReCollection=tvItemReCollection;
			llytReCollectionBg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 点击喜欢事件
					if ((!TextUtils.isEmpty(refreshApplication
							.getLocalToken()))
							&& (!TextUtils.isEmpty(refreshApplication
									.getMemberId()))) {
						// A login is required first: without both token and member id, the login
						// screen opens and no request is sent.
						String tag = (String) finalLlytReCollectionBg
								.getTag();
						// Only the exact string "0" counts as not favorited; any other tag,
						// including null, takes the remove path.
						if ("0".equals(tag)) {
							// 表示没有被收藏
							RequestParams params = new RequestParams();
							// The add request carries the item id, access token and the app's
							// version name.
							params.add("ReProductId",finalUserRecommentItem3.getId());
							params.add("AccessToken",refreshApplication.getLocalToken());
							params.add("Version",
									PackageUtil.getVersionName(HmermberOtherFansActivity.this));
							EnginFactory
									.addReProducFavoritetLogic()
									.request(HmermberOtherFansActivity.this,
											params,
											new IAddReProductFavoriteCallBack() {

										@Override
										public void onSuccess(
												Object... objects) {
											// On success the server's first callback value is the
											// new favorite count as a string; the tag flips to "1"
											// so the next tap removes. A failure changes neither
											// the tag nor the count.
											String count = (String) objects[0];
											finalLlytReCollectionBg.setTag("1");
											finalTvItemReCollection
													.setText(count);
										
										}

										@Override
										public void onFailure(int status,
												String cause) {
										}
									});
						} else {
							// The remove request sends the same three fields as the add request,
							// but to the delete logic.
							RequestParams params = new RequestParams();
							params.add("ReProductId",
									finalUserRecommentItem3.getId());
							params.add("AccessToken",
									refreshApplication.getLocalToken());
							params.add("Version",
									PackageUtil.getVersionName(HmermberOtherFansActivity.this));

							EnginFactory
									.getDeleteReProductLogic()
									.request(HmermberOtherFansActivity.this,
											params,
											new IDeleteReproductFavoriteCallBack() {

												@Override
												public void onSuccess(Object... objects) {
													// On success the returned string replaces the count
													// and the tag flips back to "0", so the next tap
													// adds again.
													String result = (String) objects[0];
													finalLlytReCollectionBg
															.setTag("0");
													finalTvItemReCollection
															.setText(result);
												}

												@Override
												public void onFailure(
														int statusCode,
														String errorString) {
												}
											});
						}
					} else {
						startActivity(new Intent(
								HmermberOtherFansActivity.this,
								LoginActivity.class));
					}
				}
			});
			// Rows are appended in list order, so each new page appears below the rows already in
			// the container.
			fragmentContainer.addView(itemHeaderView);
			
		}
	}

	/**
	 * A null or empty label list adds nothing. Each label becomes an inflated chip with the
	 * pressed-label drawable as background and opens LableDetailAct with the label under
	 * "LABLE_INFO_KEY". WRAP_CONTENT comes from WindowManager.LayoutParams, which inherits the
	 * constant from ViewGroup.LayoutParams, so the chip is sized to its content.
	 */
	private void addLables(FlowLayout flowLayout,ArrayList<SystemLableInfo> systemLableInfos) {
		if (systemLableInfos!=null&&systemLableInfos.size()>0) {
			for (final SystemLableInfo  systemLableInfo : systemLableInfos) {
				RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater
						.from(HmermberOtherFansActivity.this).inflate(
								R.layout.activity_up_lable_item, null);
				TextView lableTv1 = (TextView) relativeLayout
						.findViewById(R.id.tvLableItem);
				Drawable drawable1 = getResources().getDrawable(
						R.drawable.lable_up_drawable_pressed);
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
						drawable1.getMinimumHeight());
				lableTv1.setBackground(drawable1);
				String s1 = systemLableInfo.id + ",";

				lableTv1.setText(systemLableInfo.name);
				relativeLayout.setTag("");
				flowLayout.addView(relativeLayout, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				relativeLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent dalenIntent=new Intent(HmermberOtherFansActivity.this,LableDetailAct.class);
						Bundle mBundle=new Bundle();
						mBundle.putSerializable("LABLE_INFO_KEY", systemLableInfo);
						dalenIntent.putExtras(mBundle);
						startActivity(dalenIntent);
					}
				});
			
		
		
	}
		}
	}

	/**
	 * States 0 and 1 share the add icon, 2 shows the followed icon and 3 the second followed icon;
	 * any other value leaves the current background unchanged.
	 */
	private void imageButtonFocusState(ImageButton imagebutton, int followstate) {
		if (followstate==0) {
			imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_add_focus));
		} else if(1==followstate){
			imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_add_focus));
		}else if(2==followstate){
			imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus));
		}else if (3==followstate) {
			imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus_two));
		}
	}


}
