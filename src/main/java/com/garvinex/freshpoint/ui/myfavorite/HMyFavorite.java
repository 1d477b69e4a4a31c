/*
 * Builds the personal centre. onCreate wires the header rows, the back button and the two
 * big-class tabs to onClick, then shows big class 0. On each onResume with a logged-in user, it
 * asks HGetDataFromServer for the member. MemberInfoCallBack then fills the header and stores the
 * member in HUserCache and the "UserInfo" preferences. The back button and the tabs work without
 * login, and every other row sends a logged-out user to LoginActivity. showFavorite keeps one
 * HMyFavoriteFragment per big class in mFavoriteFragments, creating each on first use and hiding
 * the others.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.Cache.HUserCache;
import com.garvinex.freshpoint.HDefinition.HMemberInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.customview.PagerSlidingTabStrip;
import com.garvinex.freshpoint.ui.BaseActivity;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.ui.HUserSetting.HUserInfo;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.settings.HSetting;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人中心: shows the signed-in member, opens the personal screens and shows the favourites by
 * category (HMyFavoriteFragment). The static fields are read by the favourites fragments and
 * adapters, and HSetting finishes the instance on logout.
 */
public class HMyFavorite extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to the newest screen in every onCreate; nothing in this class sets it back to null.
	 */
	public static HMyFavorite instance = null;
	/**
	 * Cast from getApplication in onCreate, so it is null until the first screen has been created.
	 */
	public static RefreshApplication mApplication = null;

	private ImageView mUserIcon = null;
	private TextView mUserName = null;
	private TextView mScore = null;
	private TextView mFansNum = null;
	private TextView mFollowNum = null;
	/**
	 * Fans count from the last member load, 0 until then; it is passed to HMyFans as the "fansNum"
	 * extra.
	 */
	private int mFans = 0;
	// Favourites by category: topics (big class 0) and products (1), each in its HMyFavoriteFragment.
	private TextView[] mBigClassViews = null;
	/**
	 * Indexed by big class, so bigClass must be 0 or 1; a slot stays null until showFavorite first
	 * shows that class.
	 */
	private HMyFavoriteFragment[] mFavoriteFragments = new HMyFavoriteFragment[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favorite);
		instance = this;
		mApplication = (RefreshApplication) getApplication();

		mUserIcon = (ImageView) findViewById(R.id.ivMyFavoriteUserIcon);
		mUserName = (TextView) findViewById(R.id.tvMyFavoriteUserName);
		mScore = (TextView) findViewById(R.id.tvMyFavoriteScore);
		mFansNum = (TextView) findViewById(R.id.tvMyFavoriteFansNum);
		mFollowNum = (TextView) findViewById(R.id.tvMyFavoriteFollowNum);

		// As the "Me" tab of HomeActivity there is nothing to go back to.
		View backBtn = findViewById(R.id.layoutMyFavoriteBack);
		if ("1".equals(getIntent().getStringExtra(IntentKey.MYFAVORITE_BACK_KEY))) {
			backBtn.setVisibility(View.GONE);
		}
		backBtn.setOnClickListener(this);
		// Every id here has a case in onClick's switch, so a new row needs an entry in both
		// places.
		int[] ids = {R.id.layoutMyFavoriteFans, R.id.layoutMyFavoriteFollow, R.id.layoutMyFavoriteCollection,
				R.id.layoutMyFavoriteMyRecommend, R.id.layoutMyFavoriteUserInfo, R.id.layoutMyFavoriteBind,
				R.id.layoutMyFavoriteSetting};
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		mBigClassViews = new TextView[] {(TextView) findViewById(R.id.tvMyFavoriteTopic),
				(TextView) findViewById(R.id.tvMyFavoriteProduct)};
		for (TextView bigClass : mBigClassViews) {
			bigClass.setOnClickListener(this);
		}
		// Must run after mBigClassViews is filled, because showFavorite colours those views.
		showFavorite(0);
	}

	/** Shows the favourites of one big class, as HModel shows an author's; each fragment is made once. */
	private void showFavorite(int bigClass) {
		// A single transaction hides the old class and adds or shows the new one, so both take
		// effect in one commit.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mFavoriteFragments.length; i++) {
			mBigClassViews[i].setTextColor(getResources().getColor(i == bigClass
					? R.color.my_favorite_big_class_selected : R.color.my_favorite_big_class_non_sel));
			if (mFavoriteFragments[i] != null) {
				ft.hide(mFavoriteFragments[i]);
			}
		}
		// For example, tapping the product tab the first time turns view 0 to the non-selected
		// colour and hides fragment 0 if it exists. It then adds a new fragment for class 1 to the
		// container. A later tap on that tab only shows it again.
		if (mFavoriteFragments[bigClass] == null) {
			LinearLayout suspend = (LinearLayout) findViewById(R.id.layoutMyFavoriteSuspend);
			mFavoriteFragments[bigClass] = HMyFavoriteFragment.newInstance(bigClass);
			mFavoriteFragments[bigClass].setSuspendTabStripLayout(suspend);
			// The strip for class i is the i-th child of the suspend layout; class 1 gets
			// getChildAt(1), so the layout needs one child per class.
			mFavoriteFragments[bigClass].setSuspendTabStrip((PagerSlidingTabStrip) suspend.getChildAt(bigClass));
			ft.add(R.id.layoutMyFavoriteContainer, mFavoriteFragments[bigClass]);
		} else {
			ft.show(mFavoriteFragments[bigClass]);
		}
		ft.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every return, so edits made in the profile screens show here.
		if (!mApplication.notLogin()) {
			// The answer arrives in MemberInfoCallBack; when logged out nothing is requested and
			// the header keeps what it showed.
			HGetDataFromServer.getMemberInfo(mApplication.getLocalToken(), new MemberInfoCallBack());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layoutMyFavoriteBack) {
			finish();
			return;
		}
		// The topic tab is big class 0 and the product tab big class 1.
		if (v.getId() == R.id.tvMyFavoriteTopic || v.getId() == R.id.tvMyFavoriteProduct) {
			showFavorite(v.getId() == R.id.tvMyFavoriteTopic ? 0 : 1);
			return;
		}
		// Past this point every target screen needs a signed-in user.
		if (mApplication.notLogin()) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.layoutMyFavoriteFans:
			intent.setClass(this, HMyFans.class);
			intent.putExtra("fansNum", mFans);
			break;
		case R.id.layoutMyFavoriteFollow:
			intent.setClass(this, HMyFollow.class);
			break;
		case R.id.layoutMyFavoriteCollection:
			intent.setClass(this, HCollection.class);
			break;
		case R.id.layoutMyFavoriteMyRecommend:
			intent.setClass(this, ActBalconyMyRecommend.class);
			break;
		case R.id.layoutMyFavoriteUserInfo:
			intent.setClass(this, HUserInfo.class);
			break;
		case R.id.layoutMyFavoriteBind:
			intent.setClass(this, BindUser.class);
			break;
		case R.id.layoutMyFavoriteSetting:
			intent.setClass(this, HSetting.class);
			break;
		default:
			// Ids without a case return here, so no intent without a target is started.
			return;
		}
		startActivity(intent);
	}

	/**
	 * Shows the member and keeps it where the personal screens read it: HUserCache for HMyScore,
	 * the "UserInfo" preferences for the fans, follows, binding and profile screens.
	 */
	private final class MemberInfoCallBack implements HGetDataFromServer.GeneralCallBack {
		@Override
		public void onSuccess(Object... result) {
			// The first result is cast to HMemberInfo; any other type throws ClassCastException
			// here.
			HMemberInfo info = (HMemberInfo) result[0];
			HUserCache.gMemberInfo = info;
			// The fans count comes from getFollowNum, while the follow count below comes from
			// getFollowOtherNum.
			mFans = info.getFollowNum();
			ImageLoader.getInstance().displayImage(info.getPicture(), mUserIcon, CommonTools.HDefines.PRODUCT_IMAGE_OPTION);
			mUserName.setText(info.getName());
			mScore.setText(info.getScore() + "");
			mFansNum.setText(mFans + "");
			mFollowNum.setText(info.getFollowOtherNum() + "");

			SharedPreferences.Editor editor = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();
			editor.putString("MemberId", info.getId());
			editor.putString("UserName", info.getName());
			editor.putString("UserSign", info.getDetailContent());
			// Sex is 1 for male and 2 for female, as HChangeUserSex sends it.
			if (info.getSex() == 1 || info.getSex() == 2) {
				// Other sex values skip this, leaving any earlier UserSex in the preferences
				// unchanged.
				editor.putString("UserSex", info.getSex() == 1 ? "男" : "女");
			}
			editor.commit();
		}

		@Override
		public void onError(int code, String string) {
			// Failures are only logged; the header and stored values keep their previous contents.
			Log.d("devuser", "get member info error: " + string);
		}

		@Override
		public void onWrong(String result) {
			Log.d("devuser", "get member info wrong: " + result);
		}
	}
}
