/*
 * Runs an author profile page: a header with avatar, name, gender, follow count, brief and tags,
 * above a content area that switches between a topic list and a product list, each held in its own
 * fragment. onCreate binds the header views and asks the server for the author info, and its reply
 * fills the header through initView, which also opens the topic fragment. A touch listener on the
 * scroll view turns a release at the top into a refresh and a release at the bottom into a
 * load-more for the selected fragment. The same listener polls the scroll position to show a
 * floating copy of the class bar once the real bar scrolls up to it. Clicks on either bar share
 * one handler, and the follow button calls the server and updates the shown count locally.
 */
package com.garvinex.freshpoint.ui.model;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.HAuthorInfo;
import com.garvinex.freshpoint.HDefinition.HTagInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.customview.CircleImageView;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.myfavorite.HMyFavoriteScrollView;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HModel extends FragmentActivity implements View.OnClickListener {
	public static final TextView M_SUSPEND_PRODUCT_RIGTH_BRACKET = null;
	/**
	 * Static, so it is reassigned by every onCreate of this activity; it supplies the login token
	 * and login state to the server calls below.
	 */
	public static RefreshApplication mApplication = null;

	private View mBackBtn = null; // 返回按钮
	private CircleImageView mModelIcon = null; // 作者头像
	private TextView mModelAttentionNum = null; // 关注数量
	private TextView mModelName = null; // 作者昵称
	private ImageView mModelGenderIcon = null; // 作者性别icon
	private Button mAddAttentionBtn = null; // 加关注按钮
	private TextView mAuthorBrief = null; // 作者简介
	private Bitmap mMaleIcon = null; // 男性icon
	private Bitmap mFemaleIcon = null; // 女性icon
	private TextView mTopicText = null; // 话题大标签
	private TextView mTopicNum = null; // 话题数量
	private TextView mProductText = null; // 单品大标签
	private TextView mProductNum = null; // 单品数量
	private View mSeparatorLine = null; // 分隔线
	private View mProductTagLayout = null; // 单品大标签
	private View modelSuspendSeparatorLine;
	private View mTopicTagLayout = null; // 话题大标签
	private TextView mTopicLeftBracket = null;
	private TextView mTopicRigthBracket = null;
	private TextView mProductLeftBracket = null;
	private TextView mProductRigthBracket = null;

	private HMyFavoriteScrollView mScrollView = null; // modelScrollView
	private View mClassBar = null; // 大标签栏
	private View mSuspendClassBar = null; // 悬浮大标签栏
	private TextView mSuspendTopicText = null; // 悬浮话题大标签
	private TextView mSuspendTopicNum = null; // 悬浮话题大标签数量
	private TextView mSuspendTopicLeftBracket = null;
	private TextView mSuspendTopicRigthBracket = null;
	private TextView mSuspendProductText = null; // 悬浮单品大标签
	private TextView mSuspendProductNum = null; // 悬浮单品大标签数量
	private TextView mSuspendProductLeftBracket = null;
	private TextView mSuspendProductRigthBracket = null;
	private View mSuspendProductTagLayout = null; // 悬浮单品大标签
	private View mSuspendTopicTagLayout = null; // 悬浮话题大标签
	private FrameLayout mTagContainer = null; // 作者标签父容器

	/**
	 * Holds NONE, PULL or UPDATE, set while the finger moves and read and reset to NONE when it
	 * lifts.
	 */
	private int mScrollStatus = 0;
	private int mBigClass = 0; // 0为话题，1为单品
	private final int NONE = 0;
	private final int PULL = 1;
	private final int UPDATE = 2;

	/**
	 * Stays null until the author-info reply arrives, so anything that reads it before then, such
	 * as the follow button, must check for null first.
	 */
	private HAuthorInfo mAuthorInfo = null; // 作者信息

	/**
	 * Both fragments are created lazily by showModelContent and then kept, so switching tabs hides
	 * and shows them rather than rebuilding them.
	 */
	private FragmentManager mFragmentManager = null;
	private HModelContentFragment mProdutFragment = null; // 显示产品碎片
	private HModelContentFragment mTopicFragment = null; // 显示话题碎片

	// 是否显示单品(0:表示不显示,1:表示显示)
	private int IsShowProduct = 0;

	/**
	 * Order matters here: the scroll listener and header views must exist before getAuthorInfo,
	 * because its reply calls initView, which writes to those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_model);
		mApplication = (RefreshApplication) getApplication();
		mFragmentManager = getSupportFragmentManager();
		// Both gender icons are decoded once here and reused by initView, instead of being decoded
		// again for each author.
		mMaleIcon = BitmapFactory.decodeResource(getResources(),
				R.mipmap.gender_male);
		mFemaleIcon = BitmapFactory.decodeResource(getResources(),
				R.mipmap.gender_female);
		mScrollView = (HMyFavoriteScrollView) findViewById(R.id.modelScrollView);
		// Watches raw touch events to find top and bottom gestures, and drives a self-repeating
		// handler that keeps checking the bar position while the view is still scrolling after the
		// finger lifts.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			private int lastY = 0;
			// Only a message code that the handler below checks for; the touch events and the
			// handler itself share it.
			private int touchEventId = -9983761;
			int[] location = new int[2]; // 大标签栏在屏幕上的绝对位置
			int[] location2 = new int[2]; // 悬浮大标签栏的绝对位置
			// Each message compares the current scrollY with the last one seen, and while they
			// differ it schedules itself again in 5 ms. Polling stops by itself on the first tick
			// where the scroll has stopped moving.
			public Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == touchEventId) {
						// Messages queued by several touch events can run at the same time, but
						// once lastY catches up with the scroll position, every further message
						// becomes a no-op.
						if (lastY != mScrollView.getScrollY()) {
							handler.sendMessageDelayed(handler.obtainMessage(
									touchEventId, mScrollView), 5);
							lastY = mScrollView.getScrollY();
							mClassBar.getLocationOnScreen(location);
							mSuspendClassBar.getLocationOnScreen(location2);
							// Index 1 is the on-screen y. For example, with the real bar at y=300
							// and the floating bar at y=320, 300 <= 320, so the real bar has
							// reached the floating bar's place and the floating bar is shown.
							if (location[1] <= location2[1]) {
								mSuspendClassBar.setVisibility(View.VISIBLE);
							} else {
								mSuspendClassBar.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
			};

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if (mScrollView.getScrollY() <= 0) {
						mScrollStatus = PULL; // 在顶部
					} else if (mScrollView.getChildAt(0).getMeasuredHeight() <= v
							.getHeight() + v.getScrollY()) {
						// Bottom is reached when the content height is no more than the visible
						// height plus the scroll offset. For example, content 2000, view 800 and
						// scrollY 1200 give 2000 <= 2000, so the state is UPDATE.
						mScrollStatus = UPDATE; // 在底部
					} // end of else
					// Starts the polling loop during a drag, so the floating bar follows the real
					// bar while the finger is still down.
					handler.sendMessageDelayed(
							handler.obtainMessage(touchEventId, v), 5);
				} // end of if
				// The gesture state is acted on only at release. This means one pull or one bottom
				// reach gives a single refresh or a single load-more, and the state is reset to
				// NONE right after.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (mScrollStatus == PULL) {
						mScrollStatus = NONE;
						// A refresh needs the view to still be at the very top when the finger
						// lifts; pulling down and then scrolling away cancels it.
						if (mScrollView.getScrollY() == 0) {
							refreshCurPage(); // 下拉刷新
						}
					} else if (mScrollStatus == UPDATE) {
						mScrollStatus = NONE;
						contentPageDown();
					}
					// A slightly longer delay at release lets a fling start before the first
					// position check, so polling follows the fling.
					handler.sendMessageDelayed(
							handler.obtainMessage(touchEventId, v), 10);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					handler.sendMessageDelayed(
							handler.obtainMessage(touchEventId, v), 5);
				}
				// Returning false leaves the event to the scroll view, so normal scrolling and
				// flinging still happen.
				return false;
			}
		});
		initHeaderView();
		getAuthorInfo();
	}

	/**
	 * Only finds views and attaches listeners; no author data is needed yet. The real and floating
	 * bar views both use this activity as their click listener, so onClick handles them the same
	 * way.
	 */
	private void initHeaderView() {
		mBackBtn = findViewById(R.id.layoutModelBack);
		mBackBtn.setOnClickListener(this);
		mModelIcon = (CircleImageView) findViewById(R.id.ivModelIcon);
		mModelAttentionNum = (TextView) findViewById(R.id.tvModelAttentionNum);
		mModelName = (TextView) findViewById(R.id.tvModelUserName);
		mModelGenderIcon = (ImageView) findViewById(R.id.ivModelGenderIcon);
		mAddAttentionBtn = (Button) findViewById(R.id.btnMyScoreAddAttention);
		mAuthorBrief = (TextView) findViewById(R.id.tvAuthorBriefContent);
		modelSuspendSeparatorLine = findViewById(R.id.modelSuspendSeparatorLine);// 分隔线
		mAddAttentionBtn.setOnClickListener(this);
		mSeparatorLine = findViewById(R.id.modelSeparatorLine);// 分隔线
		mProductTagLayout = findViewById(R.id.layoutModelProduct);
		mTopicTagLayout = findViewById(R.id.layoutModelTopic);
		mTopicText = (TextView) findViewById(R.id.tvModelTopic);
		mTopicNum = (TextView) findViewById(R.id.tvModelTopicNum);
		mTopicLeftBracket = (TextView) findViewById(R.id.tvModelTopicLeftBracket);
		mTopicRigthBracket = (TextView) findViewById(R.id.tvModelTopicRightBracket);
		mProductText = (TextView) findViewById(R.id.tvModelSingleProdcut);
		mProductNum = (TextView) findViewById(R.id.tvModelProdcutNum);
		mProductLeftBracket = (TextView) findViewById(R.id.tvModelProdcutLeftBracket);
		mProductRigthBracket = (TextView) findViewById(R.id.tvModelProdcutRightBracket);

		mTopicText.setOnClickListener(this);
		mTopicNum.setOnClickListener(this);
		mProductText.setOnClickListener(this);
		mProductNum.setOnClickListener(this);
		mProductTagLayout.setOnClickListener(this);
		mTopicTagLayout.setOnClickListener(this);

		mClassBar = findViewById(R.id.layoutClassBar);
		mSuspendClassBar = findViewById(R.id.layoutSuspendClassBar);
		// Hidden at start because the real bar begins below the floating bar's position; the
		// polling and checkClassBar decide visibility from then on.
		mSuspendClassBar.setVisibility(View.INVISIBLE);
		mSuspendTopicText = (TextView) findViewById(R.id.tvModelSuspendTopic);
		mSuspendTopicNum = (TextView) findViewById(R.id.tvModelSuspendTopicNum);
		mSuspendTopicLeftBracket = (TextView) findViewById(R.id.tvModelSuspendTopicLeftBracket);
		mSuspendTopicRigthBracket = (TextView) findViewById(R.id.tvModelSuspendTopicRightBracket);
		mSuspendProductText = (TextView) findViewById(R.id.tvModelSuspendSingleProdcut);
		mSuspendProductNum = (TextView) findViewById(R.id.tvModelSuspendProdcutNum);
		mSuspendProductLeftBracket = (TextView) findViewById(R.id.tvModelSuspendProdcutLeftBracket);
		mSuspendProductRigthBracket = (TextView) findViewById(R.id.tvModelSuspendProdcutRightBracket);
		mSuspendTopicTagLayout = findViewById(R.id.layoutModelSuspendTopic);
		mSuspendProductTagLayout = findViewById(R.id.layoutModelSuspendProduct);
		mTagContainer = (FrameLayout) findViewById(R.id.layoutModelTopicTagContainer);

		mSuspendTopicText.setOnClickListener(this);
		mSuspendTopicNum.setOnClickListener(this);
		mSuspendProductText.setOnClickListener(this);
		mSuspendProductNum.setOnClickListener(this);
		mSuspendProductTagLayout.setOnClickListener(this);
		mSuspendTopicTagLayout.setOnClickListener(this);
	}

	/**
	 * Must only run after mAuthorInfo is set. Each call adds one more row of tags to
	 * mTagContainer, and here it runs once per author-info reply.
	 */
	private void initView() {
		ImageLoader.getInstance().displayImage(mAuthorInfo.getPic(),
				mModelIcon, CommonTools.HDefines.PRODUCT_IMAGE_OPTION);// 头像
		// 0 means not followed. Any other value shows the followed look, the same rule that
		// addAttention uses to choose between following and cancelling.
		if (mAuthorInfo.getIfAttentioned() == 0) {
			mAddAttentionBtn.setText("+ 关注");
			mAddAttentionBtn
					.setBackgroundResource(R.drawable.my_score_add_attention_button);
		} else {
			mAddAttentionBtn.setText("已关注");
			mAddAttentionBtn
					.setBackgroundResource(R.drawable.my_score_cancel_attention_button);
		}
		mModelAttentionNum.setText(mAuthorInfo.getAttentionNum() + "");// 关注数量
		mModelName.setText(mAuthorInfo.getName());
		mAuthorBrief.setText(mAuthorInfo.getBrief());
		// 性别：0 未设置， 1 男， 2 女
		if (mAuthorInfo.getGender() == 1) {
			mModelGenderIcon.setImageBitmap(mMaleIcon);
		} else if (mAuthorInfo.getGender() == 2) {
			mModelGenderIcon.setImageBitmap(mFemaleIcon);
		} else {
			// Gender 0 and any value other than 1 or 2 fall through to the male icon.
			mModelGenderIcon.setImageBitmap(mMaleIcon); // 默认为男
		}
		mTopicNum.setText(mAuthorInfo.getTopicNum() + "");
		mSuspendTopicNum.setText(mAuthorInfo.getTopicNum() + "");
		// When products are hidden, their separator and tag are hidden on both the real and
		// floating bars, and the product count is left unset.
		if (mAuthorInfo.getShowProduct() == 0) { // 0:不展示，1：展示
			mSeparatorLine.setVisibility(View.GONE); // 单品分隔线
			mProductTagLayout.setVisibility(View.GONE); // 单品
			modelSuspendSeparatorLine.setVisibility(View.GONE);
			mSuspendProductTagLayout.setVisibility(View.GONE);
		} else {
			mSeparatorLine.setVisibility(View.VISIBLE); // 单品分隔线
			mProductTagLayout.setVisibility(View.VISIBLE); // 单品
			modelSuspendSeparatorLine.setVisibility(View.VISIBLE);
			mSuspendProductTagLayout.setVisibility(View.VISIBLE);
			mProductNum.setText(mAuthorInfo.getProductNum() + "");
			mSuspendProductNum.setText(mAuthorInfo.getProductNum() + "");
		}
		// A null tag list still adds an empty row to the tag container.
		List<HTagInfo> tagList = mAuthorInfo.getTagList();
		LinearLayout tagContainer = new LinearLayout(this);
		tagContainer.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// One LayoutParams object is shared by every tag, so each tag gets the same 12 px left
		// gap; the margin and padding are raw pixels, while setTextSize uses scaled units.
		params.leftMargin = 12;
		if (tagList != null) {
			for (int i = 0; i < tagList.size(); i++) {
				TextView tagItem = new TextView(this);
				tagItem.setBackgroundResource(R.drawable.tag_template_bg);
				tagItem.setText(tagList.get(i).getName());
				tagItem.setTextSize(12);
				tagItem.setTextColor(getResources().getColor(
						R.color.model_tag_text_color));
				tagItem.setPadding(6, 0, 6, 0);
				tagContainer.addView(tagItem, params);

			} // end of 遍历标签
		}
		mTagContainer.addView(tagContainer);
		// Opens the topic list first, which matches mBigClass starting at 0.
		showModelContent(0);
	}

	/**
	 * 获取作者信息
	 */
	private void getAuthorInfo() {
		// Sends the local token and the author id from the launching intent; the reply goes to one
		// of the three callbacks below.
		HGetDataFromServer server = new HGetDataFromServer();
		server.getAuthorInfo(mApplication.getLocalToken(), getAutthorId(),
				new HGetDataFromServer.GeneralCallBack() {

					@Override
					public void onSuccess(Object... obj) {
						// Only the first value in the reply is used, and it must be an HAuthorInfo
						// or the cast throws.
						mAuthorInfo = (HAuthorInfo) obj[0];
						// A page left before the reply has nothing to show it in.
						if (mAuthorInfo != null && !mFragmentManager.isDestroyed()) {
							initView();
						}
					}

					@Override
					public void onError(int error_code, String error_msg) {
						// On an error reply the failure is only logged; the header stays empty and
						// the page never opens a content fragment.
						Log.d("freshdev", error_msg);
					}

					@Override
					public void onWrong(String ret_json) {
						Log.d("freshdev", ret_json);
						// Only this failure case tells the user, through a short toast.
						Toast.makeText(HModel.this, "获取作者信息失败，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Each group of ids covers both the real and the floating bar, so a click on either copy
		// recolors all the labels, brackets and counts on both bars and switches the fragment.
		switch (v.getId()) {
		case R.id.layoutModelSuspendTopic:// 话题
		case R.id.tvModelSuspendTopic:
		case R.id.tvModelSuspendTopicNum:
		case R.id.layoutModelTopic:
		case R.id.tvModelTopic:
		case R.id.tvModelTopicNum:
			// Recorded first, so a refresh or load-more started by later gestures goes to the
			// topic fragment.
			mBigClass = 0;
			mTopicText.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			mTopicNum.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			mTopicLeftBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			mTopicRigthBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			mSuspendTopicText.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			mSuspendTopicNum.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			mSuspendTopicLeftBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			mSuspendTopicRigthBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			mProductText.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			mProductNum.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			mProductLeftBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			mProductRigthBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			mSuspendProductText.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			mSuspendProductNum.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			mSuspendProductLeftBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			mSuspendProductRigthBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			showModelContent(0);
			break;
		case R.id.layoutModelSuspendProduct:
		case R.id.tvModelSuspendSingleProdcut:
		case R.id.tvModelSuspendProdcutNum:
		case R.id.layoutModelProduct:
		case R.id.tvModelSingleProdcut:
		case R.id.tvModelProdcutNum:

			// From here, pull gestures are routed to the product fragment.
			mBigClass = 1;
			mTopicText.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			mTopicNum.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			mTopicLeftBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			mTopicRigthBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			mSuspendTopicText.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			mSuspendTopicNum.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			mSuspendTopicLeftBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			mSuspendTopicRigthBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_non_sel));
			mProductText.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			mProductNum.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			mProductLeftBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			mProductRigthBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			mSuspendProductText.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			mSuspendProductNum.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			mSuspendProductLeftBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			mSuspendProductRigthBracket.setTextColor(getResources().getColor(
					R.color.my_favorite_big_class_selected));
			showModelContent(1);
			// Runs the position check 50 ms later, after the fragment switch has been committed
			// and the page has had time to lay out again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					checkClassBar();
				}
			}, 50);
			break;
		case R.id.layoutModelBack:
			finish();
			break;
		case R.id.btnMyScoreAddAttention:
			addAttention();
			break;
		}

	}

	/**
	 * Hides every existing fragment and then shows or adds the requested one, all in a single
	 * transaction. Any value other than 1 selects topics.
	 */
	public void showModelContent(int bigClass) {
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		hideFragments(fragmentTransaction);
		if (bigClass == 1) {
			if (mProdutFragment != null) {
				fragmentTransaction.show(mProdutFragment);
			} else {
				// Passes the class and author id as arguments, so the fragment reads them when it
				// is created; the author id comes from the intent and may be null.
				mProdutFragment = new HModelContentFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("bigClass", 1);
				bundle.putString("authorId", getAutthorId());
				mProdutFragment.setArguments(bundle);
				fragmentTransaction.add(R.id.modelContainer, mProdutFragment);
			}
		} else {
			if (mTopicFragment != null) {
				fragmentTransaction.show(mTopicFragment);
			} else {
				mTopicFragment = new HModelContentFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("bigClass", 0);
				bundle.putString("authorId", getAutthorId());
				mTopicFragment.setArguments(bundle);
				fragmentTransaction.add(R.id.modelContainer, mTopicFragment);
			}
		}
		// This form does not throw when the state has already been saved, for example when the
		// server reply arrives after the page goes to the background, but then the change may not
		// survive a restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 隐藏全部的碎片
	 */
	public void hideFragments(FragmentTransaction ft) {
		// Fragments not created yet are skipped, so the first call hides nothing.
		if (mProdutFragment != null) {
			ft.hide(mProdutFragment);
		}
		if (mTopicFragment != null) {
			ft.hide(mTopicFragment);
		}
	}

	/**
	 * 下拉刷新
	 */
	private void refreshCurPage() {
		// Sends the refresh to the fragment for the selected class; if that fragment has not been
		// created yet, nothing happens.
		if (mBigClass == 1) {
			if (mProdutFragment != null) {
				mProdutFragment.refreshCurPage();
			}
		} else if (mTopicFragment != null) {
			mTopicFragment.refreshCurPage();
		}
	}

	/**
	 * 上拉加载更多
	 */
	private void contentPageDown() {
		// Uses the same routing as refreshCurPage, but asks the fragment for the next page of
		// content.
		if (mBigClass == 1) {
			if (mProdutFragment != null) {
				mProdutFragment.contentPageDown();
			}
		} else if (mTopicFragment != null) {
			mTopicFragment.contentPageDown();
		}
	}

	/**
	 * 控制标签的显示与隐藏
	 */
	private void checkClassBar() {
		// Runs the same position check as the scroll handler, but only once, for when a tab switch
		// moves the bar without any scrolling.
		int[] location = new int[2]; // 大标签栏在屏幕上的绝对位置
		int[] location2 = new int[2]; // 悬浮大标签栏的绝对位置
		mClassBar.getLocationOnScreen(location);
		mSuspendClassBar.getLocationOnScreen(location2);
		if (location[1] <= location2[1]) {
			mSuspendClassBar.setVisibility(View.VISIBLE);
		} else {
			mSuspendClassBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 添加或者取消关注操作
	 */
	private void addAttention() {
		// 作者信息尚未加载完成
		if (mAuthorInfo == null) {
			return;
		}

		// The current follow flag picks the action. A user who is not logged in is sent to login
		// only when trying to follow; cancelling does not check login here.
		if (mAuthorInfo.getIfAttentioned() == 0) {

			if (mApplication.notLogin()) {

				// The follow is not retried after login returns; the user must tap the button
				// again.
				startActivity(new Intent(HModel.this, LoginActivity.class));

			} else {

				HGetDataFromServer server = new HGetDataFromServer();
				server.addAttention(mApplication.getLocalToken(),
						mAuthorInfo.getId(), new HGetDataFromServer.GeneralCallBack() {

							@Override
							public void onSuccess(Object... obj) {
								// The count is changed locally rather than fetched again. For
								// example, 10 becomes 11 and the button switches to the followed
								// look.
								mAuthorInfo.setIfAttentioned(1);
								mAuthorInfo.setAttentionNum(mAuthorInfo
										.getAttentionNum() + 1);
								mModelAttentionNum.setText(mAuthorInfo
										.getAttentionNum() + "");
								mAddAttentionBtn.setText("已关注");
								mAddAttentionBtn
										.setBackgroundResource(R.drawable.my_score_cancel_attention_button);
								Toast.makeText(HModel.this, "你已经关注作者啦",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onError(int error_code, String error_msg) {
								Log.d("freshdev", error_msg);
							}

							@Override
							public void onWrong(String ret_json) {
								Log.d("freshdev", ret_json);
							}
						});

			}

		} else {

			// Error and wrong replies for both actions are only logged, so the button and count
			// keep their old state.
			HGetDataFromServer server = new HGetDataFromServer();
			server.cancelAttention(mApplication.getLocalToken(),
					mAuthorInfo.getId(), new HGetDataFromServer.GeneralCallBack() {

						@Override
						public void onSuccess(Object... obj) {
							// Lowers the local count by one, so 11 goes back to 10, and switches
							// the button back to the follow look.
							mAuthorInfo.setIfAttentioned(0);
							mAuthorInfo.setAttentionNum(mAuthorInfo
									.getAttentionNum() - 1);
							mModelAttentionNum.setText(mAuthorInfo
									.getAttentionNum() + "");
							mAddAttentionBtn.setText("+ 关注");
							mAddAttentionBtn
									.setBackgroundResource(R.drawable.my_score_add_attention_button);
							Toast.makeText(HModel.this, "你已经取消了对作者的关注啦",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onError(int error_code, String error_msg) {
							Log.d("freshdev", error_msg);
						}

						@Override
						public void onWrong(String ret_json) {
							Log.d("freshdev", ret_json);
						}
					});
		}
	}

	/**
	 * 获取作者ID
	 */
	public String getAutthorId() {
		// Read from the launching intent on every call; returns null if the extra was not
		// supplied.
		return getIntent().getStringExtra(IntentKey.AUTHOR_ID_KEY);
	}

}
