/*
 * Drives the member's personal centre end to end: the Me tab, favourites, own posts, fans and
 * follows, account binding, profile editing, settings and feedback. Each test signs in through
 * SignIn, reaches the centre, then opens each further screen by clicking a row on the one before
 * it and taking the activity that click started. The helpers find views by id across a whole
 * window, tap list rows, pull lists down and capture toasts. Server effects are checked by waiting
 * with Host.waitFor on texts or counts, since requests finish asynchronously. Screens left through
 * back or a result are resumed or handed their results by hand through helpers.
 */
package com.garvinex.freshpoint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;


import com.garvinex.freshpoint.Cache.HUserCache;
import com.garvinex.freshpoint.common.gridview.PullToRefreshGridView;
import com.garvinex.freshpoint.common.XListView;
import com.garvinex.freshpoint.config.Constant;
import com.garvinex.freshpoint.ui.balcony.ActBalconyDetail;
import com.garvinex.freshpoint.ui.freshmore.HFreshMoreDetail;
import com.garvinex.freshpoint.ui.HomeActivity;
import com.garvinex.freshpoint.ui.HProductDetailedPage;
import com.garvinex.freshpoint.ui.HProductDetailWebView;
import com.garvinex.freshpoint.ui.HUserSetting.HChangeUserIcon;
import com.garvinex.freshpoint.ui.HUserSetting.HChangeUserName;
import com.garvinex.freshpoint.ui.HUserSetting.HChangeUserSex;
import com.garvinex.freshpoint.ui.HUserSetting.HChangeUserSign;
import com.garvinex.freshpoint.ui.HUserSetting.HUserInfo;
import com.garvinex.freshpoint.ui.labledetail.LableDetailAct;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.model.HModel;
import com.garvinex.freshpoint.ui.myfavorite.ActBalconyMyRecommend;
import com.garvinex.freshpoint.ui.myfavorite.BindPhone;
import com.garvinex.freshpoint.ui.myfavorite.BindUser;
import com.garvinex.freshpoint.ui.myfavorite.HCollection;
import com.garvinex.freshpoint.ui.myfavorite.HDaRen;
import com.garvinex.freshpoint.ui.myfavorite.HmermberOtherFansActivity;
import com.garvinex.freshpoint.ui.myfavorite.HMermberOthersActivity;
import com.garvinex.freshpoint.ui.myfavorite.HMyFans;
import com.garvinex.freshpoint.ui.myfavorite.HMyFavorite;
import com.garvinex.freshpoint.ui.myfavorite.HMyFollow;
import com.garvinex.freshpoint.ui.myfavorite.HotTagFollowActivity;
import com.garvinex.freshpoint.ui.settings.HMyScore;
import com.garvinex.freshpoint.ui.settings.HSetting;
import com.garvinex.freshpoint.ui.settings.HSettingAbout;
import com.garvinex.freshpoint.ui.settings.HSettingAdvice;
import com.garvinex.freshpoint.ui.SpecialDetailActivity;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.host.Host;
import com.garvinex.host.HostRunner;
import com.garvinex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(HostRunner.class)
public class PersonalCentreTest {

	/** Home › Me, signed in as that member, with the member shown. */
	private static HMyFavorite centre(String phone) {
		// SignIn.as must run before the home screen starts so the Me tab shows this member; a
		// non-empty name shows the member data has arrived.
		SignIn.as(phone);
		HMyFavorite me = Start.tab(Start.home(), R.id.homeMe);
		assertTrue(Host.waitFor(() -> text(me, R.id.tvMyFavoriteUserName).length() > 0));
		return me;
	}

	/**
	 * Works only for rows whose click starts an activity; Start.next returns that new screen,
	 * typed by the caller's assignment.
	 */
	private static <T extends Activity> T open(Activity from, int rowId) {
		from.findViewById(rowId).performClick();
		return Start.next(from);
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * The found view is cast to TextView, so the id must belong to a text view.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Every view with this id under root, in layout order. */
	@SuppressWarnings("unchecked")
	private static <T extends View> List<T> views(View root, int id) {
		// Depth-first, checking the root before its children, so results come out in layout order;
		// one id recurs on each page of a tabbed screen, which is why callers index the result,
		// such as get(3) for the first products list.
		List<T> out = new ArrayList<>();
		if (root.getId() == id)
			out.add((T) root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				out.addAll(PersonalCentreTest.<T>views(((ViewGroup) root).getChildAt(i), id));
		return out;
	}

	private static <T extends View> List<T> views(Activity a, int id) {
		return views(a.getWindow().getDecorView(), id);
	}

	/** Taps a list row as a user does and returns the screen it opens. */
	private static Intent tapRow(Activity from, AbsListView list, int position) {
		// getChildAt takes an index among visible children, so the adapter position is shifted by
		// the first visible position; the position also serves as the row id given to the
		// listener.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		// Reads the next activity started from this screen, so a row that opens nothing fails
		// here.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("a screen opens", next);
		return next;
	}

	/** Pulls a list down far enough to refresh it. */
	private static void pull(View list) {
		// All events share one timestamp; the moves run from y 150 to 700 in steps of 50, twelve
		// of them, a 600-pixel drag down from the touch at y 100 before the release.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 150; y <= 700; y += 50)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
	}

	/** Clicks a view, or the nearest of its parents that takes clicks. */
	private static void click(View v) {
		// Walks up through parents until one has a listener, so a label inside a clickable row
		// clicks the row.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
	}

	/** Leaves a screen for the one under it, which resumes. */
	private static void back(Activity from, Activity to) {
		// The lower screen's onResume is called through Instrumentation, which is how tests see it
		// reload changes made on the screen that was left.
		from.finish();
		new Instrumentation().callActivityOnResume(to);
	}

	/** Ends a screen started for a result and hands its result to the screen that started it. */
	private static void result(Activity child, Activity parent) {
		// The child must already have finished itself, as a save does; its result code and data
		// then go to the parent, with the child's starting intent as the request.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private static String toastAfter(Runnable action) {
		// Clearing old toasts first makes sure the returned text comes from this action and not
		// from an earlier one.
		ShadowToast.reset();
		action.run();
		assertTrue("a toast shows", Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void myCentreShowsMeFromTheServer() {
		// The name, score and fan and follow counts all come from the server for this member.
		HMyFavorite me = centre(SignIn.SENIOR);
		assertEquals("鲜果小厨", text(me, R.id.tvMyFavoriteUserName));
		assertEquals("120", text(me, R.id.tvMyFavoriteScore));
		assertEquals("2", text(me, R.id.tvMyFavoriteFansNum));
		assertEquals("1", text(me, R.id.tvMyFavoriteFollowNum));
	}

	@Test
	public void signedOutTheMeTabAsksForSignInThenShowsMe() {
		// Nobody is signed in, so tapping Me leads to the login screen first.
		HomeActivity home = Start.home();
		home.findViewById(R.id.homeMe).performClick();
		LoginActivity login = Start.next(home);
		((EditText) login.findViewById(R.id.edtLoginInputPhone)).setText(SignIn.NOT_SENIOR);
		((EditText) login.findViewById(R.id.edtResetPassword)).setText(SignIn.PASSWORD);
		login.findViewById(R.id.btnLogin).performClick();
		// Login finishing marks the sign-in as done; the Me tab then fills with the new member's
		// name.
		assertTrue(Host.waitFor(login::isFinishing));
		HMyFavorite me = Host.tab(home);
		assertTrue(Host.waitFor(() -> "阿果".equals(text(me, R.id.tvMyFavoriteUserName))));
		// Shown as a tab of home, the centre keeps its back bar hidden.
		assertFalse(me.findViewById(R.id.layoutMyFavoriteBack).isShown());
	}

	@Test
	public void myFavouritesListEachKindAndOpenItsPage() {
		HCollection fav = open(centre(SignIn.NOT_SENIOR), R.id.layoutMyFavoriteCollection);
		// Each of the three kinds holds one item, so exactly one view with each kind's id is
		// found; the wait covers the three loads landing in any order.
		assertTrue(Host.waitFor(() -> views(fav, R.id.tvMyFavoriteTopicMainTitle).size() == 1
				&& views(fav, R.id.tvMyFavoriteProductDescLeft).size() == 1 && views(fav, R.id.tvRcommendDesc).size() == 1));
		assertEquals("夏日水果清单", ((TextView) views(fav, R.id.tvMyFavoriteTopicMainTitle).get(0)).getText().toString());
		List<XListView> lists = views(fav, R.id.lvCollectionContent);
		// Topics open their detail keyed by the topic id, products by product id, and posts by a
		// ReProductId extra.
		Intent topic = tapRow(fav, lists.get(0), 1);
		assertEquals(SpecialDetailActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("1", topic.getStringExtra(IntentKey.SPECIAL_ID_KEY));
		Intent product = tapRow(fav, lists.get(1), 1);
		assertEquals(HProductDetailedPage.class.getName(), product.getComponent().getClassName());
		assertEquals("1", product.getStringExtra(CommonTools.HDefines.PRODUCT_ID));
		GridView posts = ((PullToRefreshGridView) views(fav, R.id.gridViewRecommend).get(0)).getRefreshableView();
		Intent post = tapRow(fav, posts, 0);
		assertEquals(HFreshMoreDetail.class.getName(), post.getComponent().getClassName());
		assertEquals("1", post.getStringExtra("ReProductId"));
		// the authors' tab loads when pulled
		((ViewGroup) ((ViewGroup) fav.findViewById(R.id.tabStripCollection)).getChildAt(0)).getChildAt(3).performClick();
		// 200 ms lets the tab switch settle before the third list is looked up.
		Host.run(200);
		XListView authors = PersonalCentreTest.<XListView>views(fav, R.id.lvCollectionContent).get(2);
		pull(authors);
		// The authors list fills only after the pull, so its count is waited on.
		assertTrue(Host.waitFor(() -> authors.getAdapter().getCount() == 3));
		Host.run(200);
		Intent author = tapRow(fav, authors, 1);
		assertEquals(HModel.class.getName(), author.getComponent().getClassName());
		assertEquals("1", author.getStringExtra(IntentKey.AUTHOR_ID_KEY));
	}

	@Test
	public void myFavouritesByCategoryInTheCentre() {
		HMyFavorite me = centre(SignIn.NOT_SENIOR);
		assertTrue(Host.waitFor(() -> views(me, R.id.tvMyFavoriteTopicMainTitle).size() == 1));
		ViewGroup topicTabs = PersonalCentreTest.<ViewGroup>views(me, R.id.tabStripMyFavorite).get(0);
		// The first strip child holds the category tabs: three of them, the first named for fruit.
		assertEquals("水果", ((TextView) ((ViewGroup) topicTabs.getChildAt(0)).getChildAt(0)).getText().toString());
		assertEquals(3, ((ViewGroup) topicTabs.getChildAt(0)).getChildCount());
		ListView topics = PersonalCentreTest.<ListView>views(me, R.id.lvMyFavoriteContent).get(0);
		Intent topic = tapRow(me, topics, 0);
		assertEquals(SpecialDetailActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("1", topic.getStringExtra(IntentKey.SPECIAL_ID_KEY));
		me.findViewById(R.id.tvMyFavoriteProduct).performClick();
		// "全部" and "水果" both hold it
		assertTrue(Host.waitFor(() -> views(me, R.id.tvMyFavoriteProductDescLeft).size() == 2));
		assertFalse(topicTabs.isShown());
		// The fourth list with this id, index 3, is the first products page once products are
		// chosen.
		ListView products = PersonalCentreTest.<ListView>views(me, R.id.lvMyFavoriteContent).get(3);
		Intent product = tapRow(me, products, 0);
		assertEquals(HProductDetailedPage.class.getName(), product.getComponent().getClassName());
		assertEquals("1", product.getStringExtra(CommonTools.HDefines.PRODUCT_ID));
	}

	@Test
	public void unfavouriteATopicAndAProductFromTheList() {
		HCollection fav = open(centre(SignIn.NOT_SENIOR), R.id.layoutMyFavoriteCollection);
		List<XListView> lists = views(fav, R.id.lvCollectionContent);
		assertTrue(Host.waitFor(() -> lists.get(0).getAdapter().getCount() == 3 && lists.get(1).getAdapter().getCount() == 3));
		// The heart on the first topic and on the first product each remove one favourite, and the
		// counts drop from 3 to 2.
		views(lists.get(0), R.id.layoutMyFavoriteHeart).get(0).performClick();
		views(lists.get(1), R.id.layoutMyFavoriteLeftHeartBG).get(0).performClick();
		assertTrue(Host.waitFor(() -> lists.get(0).getAdapter().getCount() == 2 && lists.get(1).getAdapter().getCount() == 2));
		// the server holds it: the list opened again is empty
		fav.finish();
		// The centre from centre() was not kept, so HMyFavorite.instance opens the list again,
		// which reloads it from the server.
		HCollection again = open(HMyFavorite.instance, R.id.layoutMyFavoriteCollection);
		assertTrue(Host.waitFor(() -> views(again, R.id.tvMyFavoriteNoCollectionPrompt).stream().allMatch(View::isShown)));
		// "查看更多" under the empty list
		XListView topics = PersonalCentreTest.<XListView>views(again, R.id.lvCollectionContent).get(0);
		// Tapping the last child of the empty list must not bring rows back: after 200 ms the
		// empty prompts still show.
		topics.getChildAt(topics.getChildCount() - 1).performClick();
		Host.run(200);
		assertTrue(views(again, R.id.tvMyFavoriteNoCollectionPrompt).stream().allMatch(View::isShown));
	}

	@Test
	public void loadingMorePastTheLastPageKeepsTheRowsAndSaysSo() {
		HCollection fav = open(centre(SignIn.NOT_SENIOR), R.id.layoutMyFavoriteCollection);
		XListView topics = PersonalCentreTest.<XListView>views(fav, R.id.lvCollectionContent).get(0);
		assertTrue(Host.waitFor(() -> topics.getAdapter().getCount() == 3));
		// the footer "查看更多" asks for page 2
		assertEquals(fav.getString(R.string.my_favorite_turn_page_prompt), toastAfter(topics.getChildAt(2)::performClick));
		// A page past the end must leave the three rows in place instead of clearing the list.
		assertEquals(3, topics.getAdapter().getCount());
	}

	@Test
	public void myPostsListDeleteLikeShareAndOpen() {
		ActBalconyMyRecommend mine = open(centre(SignIn.SENIOR), R.id.layoutMyFavoriteMyRecommend);
		ViewGroup cards = (ViewGroup) mine.findViewById(R.id.fragmentContainer);
		// Each post is a card view added to the container, so the child count is the post count.
		assertTrue(Host.waitFor(() -> cards.getChildCount() == 2));
		// like the second (牛油果吐司, liked by two others)
		View second = cards.getChildAt(1);
		second.findViewById(R.id.llytReCollectionBg).performClick();
		// The like count rises from 2 to 3 once the server answers.
		assertTrue(Host.waitFor(() -> "3".equals(((TextView) second.findViewById(R.id.tvItemReCollection)).getText().toString())));
		// share it
		second.findViewById(R.id.llytRecommendFoundItemShareBg).performClick();
		// The share menu is the latest popup the application showed; the chosen share is checked
		// through the logged link that holds post id 1.
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		share.getContentView().findViewById(R.id.btnShareWX).performClick();
		assertTrue(ShadowLog.getLogsForTag("UMSocialService").stream().anyMatch(l -> l.msg.contains("/share/reproduct/1")));
		// open it
		second.findViewById(R.id.imageRecommendItem).performClick();
		assertEquals(ActBalconyDetail.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		// delete the first (燕麦酸奶碗)
		mine.findViewById(R.id.btnActivityMyRecommendEditor).performClick();
		View delete = cards.getChildAt(0).findViewById(R.id.imageDelete);
		assertTrue(delete.isShown());
		delete.performClick();
		assertTrue(Host.waitFor(() -> cards.getChildCount() == 1));
		// The one card left is the second post; its text starts with two tabs, as the card shows
		// it.
		assertEquals("\t\t牛油果压泥，加一颗溏心蛋，五分钟的早餐。",
				((TextView) cards.getChildAt(0).findViewById(R.id.tvRecommendItemDescDetail)).getText().toString());
	}

	@Test
	public void myFansFollowBackUnfollowAndOpenOne() {
		HMyFavorite me = centre(SignIn.SENIOR);
		HMyFans fans = open(me, R.id.layoutMyFavoriteFans);
		assertEquals("2", text(fans, R.id.tv_num));
		ListView list = (ListView) fans.findViewById(R.id.ll_fllows);
		assertTrue(Host.waitFor(() -> list.getChildCount() == 2));
		assertEquals("阿果", ((TextView) list.getChildAt(1).findViewById(R.id.favoriteAuthorName)).getText().toString());
		// Following a fan back raises the centre's follow count from 1 to 2 once the centre
		// resumes.
		View follow = list.getChildAt(1).findViewById(R.id.image_followState);
		assertEquals("添加关注成功", toastAfter(follow::performClick));
		back(fans, me);
		assertTrue(Host.waitFor(() -> "2".equals(text(me, R.id.tvMyFavoriteFollowNum))));
		HMyFans again = open(me, R.id.layoutMyFavoriteFans);
		ListView list2 = (ListView) again.findViewById(R.id.ll_fllows);
		assertTrue(Host.waitFor(() -> list2.getChildCount() == 2));
		// Reopened, the same button now unfollows and then follows again, each with its own toast.
		assertEquals("已取消关注", toastAfter(list2.getChildAt(1).findViewById(R.id.image_followState)::performClick));
		assertEquals("添加关注成功", toastAfter(list2.getChildAt(1).findViewById(R.id.image_followState)::performClick));
		Intent fan = tapRow(again, list2, 1);
		assertEquals(HmermberOtherFansActivity.class.getName(), fan.getComponent().getClassName());
		// Host.open starts the screen from the captured intent so its content can be read.
		HmermberOtherFansActivity page = Host.open(fan);
		assertEquals("阿果", text(page, R.id.tv_username));
	}

	@Test
	public void whomIFollowMembersAndTagsAndUnfollow() {
		HMyFavorite me = centre(SignIn.SENIOR);
		HMyFollow follow = open(me, R.id.layoutMyFavoriteFollow);
		// Host.tab gives the screen showing in the follow screen's tabs; the members list is
		// first.
		HDaRen members = Host.tab(follow);
		ListView list = (ListView) members.findViewById(R.id.listView);
		assertTrue(Host.waitFor(() -> list.getChildCount() == 1));
		assertEquals("厨房老王", ((TextView) list.getChildAt(0).findViewById(R.id.favoriteAuthorName)).getText().toString());
		Intent page = tapRow(members, list, 0);
		assertEquals(HMermberOthersActivity.class.getName(), page.getComponent().getClassName());
		// ll_tag switches to the tags tab.
		follow.findViewById(R.id.ll_tag).performClick();
		HotTagFollowActivity tags = Host.tab(follow);
		assertTrue(Host.waitFor(() -> views(tags, R.id.recommendHotTagName).size() > 0));
		click(views(tags, R.id.recommendHotTagName).get(0));
		// The tag screen's start is read from the application's started activities, not from the
		// tab screen.
		Intent tag = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LableDetailAct.class.getName(), tag.getComponent().getClassName());
		// Toasts are counted from here: one at the tap, and one more when the server answers.
		ShadowToast.reset();
		list.getChildAt(0).findViewById(R.id.image_followState).performClick();
		// The row goes from the adapter at once, before the server answers.
		assertEquals(0, list.getAdapter().getCount());
		// the server's answer shows the same words again
		assertTrue(Host.waitFor(() -> ShadowToast.shownToastCount() == 2));
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		// the centre reloads with one follow fewer
		back(follow, me);
		assertTrue(Host.waitFor(() -> "0".equals(text(me, R.id.tvMyFavoriteFollowNum))));
	}

	@Test
	public void accountBindingShowsTheServersPhoneAndBindsOne() {
		HMyFavorite me = centre(SignIn.NOT_SENIOR);
		BindUser bind = open(me, R.id.layoutMyFavoriteBind);
		// The server holds no phone for this member, so the row reads as unbound and opens the
		// bind screen.
		assertTrue(Host.waitFor(() -> "未绑定".equals(text(bind, R.id.tv_phoneIsBind))));
		BindPhone phone = open(bind, R.id.tv_phoneIsBind);
		((EditText) phone.findViewById(R.id.et_phoneNumber)).setText("13900000002");
		phone.findViewById(R.id.btn_getCode).performClick();
		// The code sent to the number is read from StandInServer once the request reaches it, then
		// typed in as the member would.
		assertTrue(Host.waitFor(() -> StandInServer.lastVerifyCode("13900000002") != null));
		((EditText) phone.findViewById(R.id.et_ineventCode)).setText(StandInServer.lastVerifyCode("13900000002"));
		assertEquals("绑定成功", toastAfter(() -> phone.findViewById(R.id.bt_done).performClick()));
		assertTrue(phone.isFinishing());
		// Once bound, the row only toasts instead of opening the bind screen again.
		assertEquals("已绑定", toastAfter(() -> bind.findViewById(R.id.tv_phoneIsBind).performClick()));
		bind.finish();
		BindUser again = open(me, R.id.layoutMyFavoriteBind);
		// A fresh bind screen reads the bound number back from the server.
		assertTrue(Host.waitFor(() -> "13900000002".equals(text(again, R.id.tv_phoneIsBind))));
	}

	@Test
	public void editMyProfileNameSexSignAndIcon() throws Exception {
		HMyFavorite me = centre(SignIn.NOT_SENIOR);
		HUserInfo info = open(me, R.id.layoutMyFavoriteUserInfo);
		assertEquals("男", text(info, R.id.tv_usersex));
		HChangeUserName name = open(info, R.id.layoutModifyUserName);
		((EditText) name.findViewById(R.id.etUserName)).setText("阿果果");
		name.findViewById(R.id.layoutSaveName).performClick();
		// Each editor finishes on save and hands the new value back, and the info screen shows it
		// straight away.
		result(name, info);
		assertEquals("阿果果", text(info, R.id.tv_username));
		HChangeUserSex sex = open(info, R.id.layoutModifyUserSex);
		((RadioButton) sex.findViewById(R.id.radio_female)).performClick();
		sex.findViewById(R.id.layoutSave).performClick();
		result(sex, info);
		assertEquals("女", text(info, R.id.tv_usersex));
		HChangeUserSign sign = open(info, R.id.layoutModifyUserSign);
		((EditText) sign.findViewById(R.id.etUsersign)).setText("爱吃水果");
		sign.findViewById(R.id.layoutSave).performClick();
		result(sign, info);
		assertEquals("爱吃水果", text(info, R.id.tv_usersign));
		// the icon: a picture picked from the gallery
		HChangeUserIcon icon = open(info, R.id.layoutModifyUserIcon);
		// The icon editor starts a gallery pick as soon as it opens.
		Intent pick = shadowOf(icon).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A 400 by 300 PNG is written to the cache dir and handed back as the picked file Uri.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		Bitmap picked = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(png)) {
			picked.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(icon).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		result(icon, info);
		Host.run(1000); // the upload goes out
		Bitmap shown = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.myFavoriteUserIcon)).getDrawable()).getBitmap();
		// The icon shows 160 wide, so the 400-wide picture is scaled down before it is shown.
		assertEquals(160, shown.getWidth());
		// back in the centre, what the server now holds
		info.findViewById(R.id.layoutUserInfoBack).performClick();
		back(info, me);
		// The resumed centre shows the new name, and the cached member's picture path contains
		// /files/ after the upload.
		assertTrue(Host.waitFor(() -> "阿果果".equals(text(me, R.id.tvMyFavoriteUserName))
				&& HUserCache.gMemberInfo.getPicture().contains("/files/")));
		HUserInfo again = open(me, R.id.layoutMyFavoriteUserInfo);
		assertEquals("女", text(again, R.id.tv_usersex));
		assertEquals("爱吃水果", text(again, R.id.tv_usersign));
	}

	@Test
	public void settingsScoreCacheTermsShareRateAndAbout() {
		HMyFavorite me = centre(SignIn.SENIOR);
		// left within half a second: the prompt waits for the next visit
		open(me, R.id.layoutMyFavoriteSetting).finish();
		// Waiting 600 ms, past the half second, shows the prompt was dropped and not just late.
		Host.run(600);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		HSetting set = open(me, R.id.layoutMyFavoriteSetting);
		ListView rows = (ListView) set.findViewById(R.id.lvSettingListview);
		// the one-time prompt about shares
		Host.run(600);
		// The prompt's content view is itself the TextView; clicking it dismisses the prompt and
		// stores the prompted flag as "1".
		PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("分享给好友，可以获得积分哦", ((TextView) prompt.getContentView()).getText().toString());
		prompt.getContentView().performClick();
		assertEquals("1", SignIn.app().getSetPrompted());
		HMyScore score = Host.open(tapRow(set, rows, 0));
		assertEquals("鲜果小厨", text(score, R.id.tvMyScoreUserName));
		assertEquals("120", text(score, R.id.tvMyScoreNum));
		// Row 1 clears the cache and only toasts, so it is clicked directly and not through
		// tapRow, which expects a screen.
		assertEquals("缓存已经清空啦", toastAfter(() -> rows.performItemClick(rows.getChildAt(1), 1, 1)));
		Intent terms = tapRow(set, rows, 2);
		assertEquals(HProductDetailWebView.class.getName(), terms.getComponent().getClassName());
		assertEquals("FRESH 放心购", terms.getStringExtra(CommonTools.HDefines.WEBVIEW_TITLE));
		// share the app: the server adds points, shown in a popup and in the centre
		rows.performItemClick(rows.getChildAt(3), 3, 3);
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.btnShareWX).performClick();
		// The points popup replaces the share popup once the server answers, so the wait is for
		// the latest popup to change.
		assertTrue(Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != share));
		PopupWindow points = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("分享成功 积分+5\n继续加油哦", text(points.getContentView(), R.id.tvShareResult));
		// Row 4 rates the app through a market Uri that carries the package name.
		Intent rate = tapRow(set, rows, 4);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.garvinex.freshpoint", rate.getDataString());
		// a device with no app store
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertEquals("没有找到应用市场", toastAfter(() -> rows.performItemClick(rows.getChildAt(4), 4, 4)));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		HSettingAbout about = Host.open(tapRow(set, rows, 5));
		assertEquals("V" + PackageUtil.getVersionName(about), text(about, R.id.tvVersion));
		// no Taobao session: no Taobao log-out row
		assertEquals(7, rows.getAdapter().getCount());
		back(set, me);
		// Sharing added 5 points, so the resumed centre goes from 120 to 125.
		assertTrue(Host.waitFor(() -> "125".equals(text(me, R.id.tvMyFavoriteScore))));
	}

	@Test
	public void sendFeedbackFromSettings() {
		HSetting set = open(centre(SignIn.SENIOR), R.id.layoutMyFavoriteSetting);
		ListView rows = (ListView) set.findViewById(R.id.lvSettingListview);
		// Row 6, the last of the seven, opens feedback.
		HSettingAdvice advice = Host.open(tapRow(set, rows, 6));
		View submit = advice.findViewById(R.id.tvSettingAdviceSubmit);
		// Submit checks the message first and then the contact, and sends only when both are
		// filled.
		assertEquals(advice.getString(R.string.setting_advice_prompt_1), toastAfter(submit::performClick));
		((EditText) advice.findViewById(R.id.etSettingAdviceInput)).setText("希望多些水果专题");
		assertEquals(advice.getString(R.string.setting_advice_prompt_2), toastAfter(submit::performClick));
		((EditText) advice.findViewById(R.id.etSettingAdviceContact)).setText("13800000001");
		assertEquals("留言成功", toastAfter(submit::performClick));
	}

	@Test
	public void profileFieldsKeepTheirLimitsAndAskForAValue() {
		HMyFavorite me = centre(SignIn.NOT_SENIOR);
		HUserInfo info = open(me, R.id.layoutMyFavoriteUserInfo);
		HChangeUserName name = open(info, R.id.layoutModifyUserName);
		EditText nameInput = (EditText) name.findViewById(R.id.etUserName);
		// The 14-character name is cut to MAXNICKNAMENUM, and the count of characters left shows
		// 0.
		nameInput.setText("一二三四五六七八九十一二三四");
		assertEquals(Constant.MAXNICKNAMENUM, nameInput.length());
		assertEquals("0", text(name, R.id.modify_name_shengyu_num));
		// Spaces alone count as no name: saving shows the prompt and the screen stays open.
		nameInput.setText("  ");
		assertEquals(name.getString(R.string.my_favorite_set_name_prompt),
				toastAfter(name.findViewById(R.id.layoutSaveName)::performClick));
		assertFalse(name.isFinishing());
		name.finish();
		HChangeUserSign sign = open(info, R.id.layoutModifyUserSign);
		EditText signInput = (EditText) sign.findViewById(R.id.etUsersign);
		// An 80-character string of one repeated character is cut to MAXSIGNNUM.
		signInput.setText(new String(new char[80]).replace('\0', '果'));
		assertEquals(Constant.MAXSIGNNUM, signInput.length());
		sign.finish();
		// a member whose sex the server doesn't know has none chosen
		SignIn.app().getSharedPreferences("UserInfo", 0).edit().remove("UserSex").commit();
		HChangeUserSex sex = open(info, R.id.layoutModifyUserSex);
		assertEquals("请选择性别！", toastAfter(sex.findViewById(R.id.layoutSave)::performClick));
		assertFalse(sex.isFinishing());
	}
}
