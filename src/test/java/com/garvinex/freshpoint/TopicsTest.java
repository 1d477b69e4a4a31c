/*
 * Exercises the topic feed on the home screen's default tab and the pages its cards open, against
 * StandInServer data. feed finds the ListView of the pager page in view, card scrolls a topic's
 * row into sight, and open taps its picture and waits for the page title. find, item and post
 * search view trees by text. Every tap first asserts that its view is shown. Checks read text
 * views, popups, toasts, or StandInServer tables through serverHolds.
 */
package com.garvinex.freshpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.business.CommentItem;
import com.garvinex.freshpoint.business.SpecialGroupDetailItem;
import com.garvinex.freshpoint.customview.RefreshListView;
import com.garvinex.freshpoint.ui.CommentActivity;
import com.garvinex.freshpoint.ui.HProductDetailWebView;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.SpecialActivity;
import com.garvinex.freshpoint.ui.SpecialDetailActivity;
import com.garvinex.freshpoint.ui.SpecialDetailRecommendActivity;
import com.garvinex.freshpoint.ui.SpecialGroupActivity;
import com.garvinex.freshpoint.ui.model.HModel;
import com.garvinex.freshpoint.ui.test.BalconyDetailAct;
import com.garvinex.host.Host;
import com.garvinex.host.HostRunner;
import com.garvinex.listgrid.SpecialItemGrid;
import com.garvinex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(HostRunner.class)
public class TopicsTest {

	// ---- one test per thing a member does

	@Test
	public void browseTheFeedByCategory() {
		SpecialActivity topics = topics();
		// The default tab's first page, in feed order.
		assertEquals(Arrays.asList("下午茶搭配", "零食节活动", "大家的早餐", "厨房好物专辑", "办公室零食指南"), titles(feed(topics)));
		// The tab tagged type_2 is the one whose topics the next assertion lists.
		tap(topics.findViewById(R.id.pagerGoodlist).findViewWithTag("type_2"));
		assertTrue("the 零食 tab loads its own topics", Host.waitFor(() ->
				titles(feed(topics)).equals(Arrays.asList("下午茶搭配", "零食节活动", "办公室零食指南"))));
		View card = card(feed(topics), "下午茶搭配");
		assertTrue("a plain topic's card shows its text", card.findViewById(R.id.tvMainTitle).isShown());
		assertEquals("下午茶搭配", text(card, R.id.tvMainTitle));
		assertEquals("三款茶点轮着吃", text(card, R.id.tvSubTitleTail));
	}

	@Test
	public void openATopic() {
		SpecialDetailActivity topic = open(topics(), "夏日水果清单");
		assertEquals("夏日水果清单", text(topic, R.id.tvSpecialHeadTitle));
		assertNotNull("its products", find(topic, "新西兰奇异果 12个"));
		assertNotNull("a bigger choice", find(topic, "烟台红富士 5斤"));
		assertEquals("the expert", "鲜生", text(topic, R.id.tvExpertName));
		assertEquals("fresh more", "水果刀工", text(topic, R.id.tvSpecialMoreMaintitle));
		assertEquals("taste fresh", "切开后用勺子挖着吃最方便", text(topic, R.id.tvSpecialFreshTastedetail));
	}

	@Test
	public void favouriteATopicFromItsCardSignedOut() {
		SpecialActivity topics = topics();
		// Signed out, a tap on the favourite area plays the star animation and opens the login
		// screen. The favourite then lands once the sign-in completes.
		tap(card(feed(topics), "办公室零食指南").findViewById(R.id.llytSpecial));
		assertEquals("the star flies", View.VISIBLE, topics.findViewById(R.id.ivFavoritePicSolid).getVisibility());
		signIn(Start.next(topics), SignIn.SENIOR);
		assertTrue("favourited after the sign-in", Host.waitFor(() ->
				"1".equals(text(card(feed(topics), "办公室零食指南"), R.id.tvSpecialItemFavouriteNum))));
		tap(card(feed(topics), "办公室零食指南").findViewById(R.id.llytSpecial));
		assertTrue("unfavourited", Host.waitFor(() ->
				"0".equals(text(card(feed(topics), "办公室零食指南"), R.id.tvSpecialItemFavouriteNum))));
	}

	@Test
	public void favouriteATopicOnItsPage() {
		SignIn.as(SignIn.SENIOR);
		SpecialDetailActivity topic = open(topics(), "夏日水果清单");
		// The topic starts with one favourite, so a tap shows 2 at once. The server row follows
		// asynchronously.
		assertEquals("1", text(topic, R.id.tvCollection));
		tap(topic.findViewById(R.id.llytSpecialCollection));
		assertEquals("2", text(topic, R.id.tvCollection));
		assertTrue("the server holds it", Host.waitFor(() -> serverHolds("Favorites", "Kind", "S", "TargetId", "1", "MemberId", "1")));
		tap(topic.findViewById(R.id.llytSpecialCollection));
		assertTrue("the server's count after unfavouriting", Host.waitFor(() -> "1".equals(text(topic, R.id.tvCollection))));
		// A reopened page reads its count again, which shows the unfavourite held.
		assertEquals("1", text(reopen(topic), R.id.tvCollection));
	}

	@Test
	public void favouriteAProductInATopic() {
		SignIn.as(SignIn.SENIOR);
		SpecialDetailActivity topic = open(topics(), "夏日水果清单");
		View kiwi = item(topic, "新西兰奇异果 12个");
		tap(kiwi.findViewById(R.id.llytItemSpecialCollection));
		assertTrue(Host.waitFor(() -> "1".equals(text(kiwi, R.id.tvItemSpecialCollection))));
		// Favouriting a product also raises the points popup, so the wait needs both the popup and
		// its result text.
		assertTrue("the points popup", Host.waitFor(() -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.tvShareResult) != null));
		assertEquals("分享成功 积分+5\n继续加油哦", text(latestPopup().getContentView(), R.id.tvShareResult));
		tap(kiwi.findViewById(R.id.llytItemSpecialCollection));
		assertTrue(Host.waitFor(() -> "0".equals(text(kiwi, R.id.tvItemSpecialCollection))));
		tap(item(topic, "烟台红富士 5斤").findViewById(R.id.llytItemSpecialCollection));
		assertTrue(Host.waitFor(() -> serverHolds("Favorites", "Kind", "P", "TargetId", "3", "MemberId", "1")));
		View bigger = item(reopen(topic), "烟台红富士 5斤");
		// The bigger choice marks its favourite with the image tag, not with a count.
		assertEquals("the bigger choice shows its own favourite", "COLLECTIONED", bigger.findViewById(R.id.imageItemSpecialCollectionIm).getTag());
	}

	@Test
	public void shareATopic() {
		SignIn.as(SignIn.SENIOR);
		SpecialDetailActivity topic = open(topics(), "夏日水果清单");
		tap(topic.findViewById(R.id.llytShare));
		PopupWindow share = latestPopup();
		tap(share.getContentView().findViewById(R.id.btnShareWX));
		// The share popup is replaced by the points popup, so the wait ends when the latest popup
		// changes.
		assertTrue("the points popup", Host.waitFor(() -> latestPopup() != share));
		assertEquals("分享成功 积分+5\n继续加油哦", text(latestPopup().getContentView(), R.id.tvShareResult));
	}

	@Test
	public void readAndWriteCommentsOnATopic() {
		SignIn.as(SignIn.SENIOR);
		SpecialDetailActivity topic = open(topics(), "夏日水果清单");
		tap(topic.findViewById(R.id.llytcomment));
		CommentActivity comments = Start.next(topic);
		assertTrue(Host.waitFor(() -> comments(comments).equals(Arrays.asList("车厘子看起来好新鲜"))));
		((EditText) comments.findViewById(R.id.edtCommentContent)).setText("冰一下更好吃");
		tap(comments.findViewById(R.id.btnSend));
		// A sent comment is listed first, above the older ones.
		assertTrue(Host.waitFor(() -> comments(comments).equals(Arrays.asList("冰一下更好吃", "车厘子看起来好新鲜"))));
		// Sending clears the input box.
		assertEquals("", ((EditText) comments.findViewById(R.id.edtCommentContent)).getText().toString());
	}

	@Test
	public void openTheTopicsExpert() {
		SignIn.as(SignIn.NOT_SENIOR);
		SpecialDetailActivity topic = open(topics(), "办公室零食指南");
		tap(topic.findViewById(R.id.tvExpertName));
		HModel expert = Start.next(topic);
		assertTrue(Host.waitFor(() -> "林小厨".equals(text(expert, R.id.tvModelUserName))));
		// The follower count goes 0, then 1 on follow, then back to 0 on unfollow, with the button
		// text switching between its two labels.
		assertEquals("0", text(expert, R.id.tvModelAttentionNum));
		tap(expert.findViewById(R.id.btnMyScoreAddAttention));
		assertTrue(Host.waitFor(() -> "已关注".equals(text(expert, R.id.btnMyScoreAddAttention))));
		assertEquals("1", text(expert, R.id.tvModelAttentionNum));
		assertEquals("你已经关注作者啦", ShadowToast.getTextOfLatestToast());
		tap(expert.findViewById(R.id.btnMyScoreAddAttention));
		assertTrue(Host.waitFor(() -> "+ 关注".equals(text(expert, R.id.btnMyScoreAddAttention))));
		assertEquals("0", text(expert, R.id.tvModelAttentionNum));
	}

	@Test
	public void buyFromATopic() {
		SpecialDetailActivity topic = open(topics(), "夏日水果清单");
		tap(item(topic, "新西兰奇异果 12个").findViewById(R.id.btnSpecialGotoTaobao));
		HProductDetailWebView page = Start.next(topic);
		// The product button opens the web page whose URL ends with the product's share path.
		assertTrue(shadowOf((WebView) page.findViewById(R.id.wvProductDetail)).getLastLoadedUrl().endsWith("/share/product/2"));
		tap(topic.findViewById(R.id.btnSpecialBigChoiceGotoTaobao));
		assertEquals("Taobao answers no trade", "确认交易订单失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void followAMemberFromATopicsPosts() {
		SignIn.as(SignIn.NOT_SENIOR);
		SpecialDetailRecommendActivity topic = open(topics(), "大家的早餐");
		View post = post(topic, "小火熬葱油，拌面一绝。");
		assertEquals("厨房老王", text(post, R.id.tvRecommendItemName));
		// The follow button starts with the integer tag 0. After the tap, its background turns to
		// the added-focus image.
		assertEquals(0, post.findViewById(R.id.imageBtnAddFocus).getTag());
		tap(post.findViewById(R.id.imageBtnAddFocus));
		assertTrue("followed", Host.waitFor(() -> shadowOf(post.findViewById(R.id.imageBtnAddFocus).getBackground())
				.getCreatedFromResId() == R.mipmap.activity_recommend_added_focus));
		assertTrue("the server holds it", serverHolds("Follows", "MemberId", "2", "FollowMemberId", "3"));
	}

	@Test
	public void aGroupsHeaderOpensItsCommentList() {
		SpecialGroupActivity group = open(topics(), "厨房好物专辑");
		ListView list = (ListView) group.findViewById(R.id.lvRecommengFundResult);
		assertTrue(Host.waitFor(() -> list.getAdapter().getCount() > 2));
		// At the top of the list, the child index equals the adapter position, so child 1 is
		// position 1.
		list.setSelection(0);
		Host.run(200);
		tap(list.getChildAt(1).findViewById(R.id.ivGoodsImageSpecialGroup));
		BalconyDetailAct comments = Start.next(group);
		assertEquals("BalconyDetailAct", ShadowToast.getTextOfLatestToast());
		assertTrue("topic 424 has no comments", Host.waitFor(() ->
				comments.findViewById(R.id.homePageInvalidNetPrompt).getVisibility() == View.VISIBLE));
	}

	// ---- rules and branches those rest on

	@Test
	public void theFeedLoadsMoreAtItsEndAndReloadsOnAPull() {
		SpecialActivity topics = topics();
		RefreshListView list = (RefreshListView) feed(topics);
		// The first scroll to the end loads page 2, for six topics with the new one last.
		scrollToEnd(list);
		assertTrue("the next page", Host.waitFor(() -> titles(list).size() == 6));
		assertEquals("夏日水果清单", titles(list).get(5));
		scrollToEnd(list);
		Host.run(500);
		assertEquals("no page after the last", 6, titles(list).size());
		assertEquals("go to top shows at the end", View.VISIBLE, topics.findViewById(R.id.btnGotoTop).getVisibility());
		// A pull replaces the rows with page 1 again, five topics.
		pull(list);
		assertTrue("a pull reloads page 1", Host.waitFor(() -> titles(list).size() == 5));
		// The server is restarted in finally, so it is back even when an assertion in the block
		// fails.
		StandInServer.stop();
		try {
			pull(list);
			// A failed pull ends with the first child's top padding below zero, and the rows stay
			// as they were.
			assertTrue("the failed pull ends", Host.waitFor(() -> list.getChildAt(0).getPaddingTop() < 0));
			assertEquals("a failed pull keeps the rows", 5, titles(list).size());
		} finally {
			StandInServer.start();
		}
	}

	@Test
	public void cardsOpenByTheirContentType() {
		SpecialActivity topics = topics();
		// This card's content type opens a web page titled with the topic.
		HProductDetailWebView link = open(topics, "零食节活动");
		assertEquals("零食节活动", text(link, R.id.tvWebViewTitle));
		ListView feed = feed(topics);
		View row = card(feed, "办公室零食指南");
		// An item click on the card's row opens a grouped topic, the same as a tap on its picture.
		feed.performItemClick(row, feed.getPositionForView(row), 0);
		SpecialDetailActivity grouped = Start.next(topics);
		assertTrue("a tap on the card's text opens it", Host.waitFor(() -> "办公室零食指南".equals(text(grouped, R.id.tvSpecialHeadTitle))));
		assertNotNull("product groups", find(grouped, "坚果"));
		assertNotNull(find(grouped, "1 、每日坚果 30袋"));
		SpecialGroupActivity group = open(topics, "厨房好物专辑");
		ListView list = (ListView) group.findViewById(R.id.lvRecommengFundResult);
		// String.valueOf turns the first group item's null title into "null".
		assertTrue(Host.waitFor(() -> groupTitles(list).equals(Arrays.asList("null", "水果刀工", "一口好锅"))));
		list.setSelection(3);
		Host.run(200);
		// Position 3 is turned into a child index by subtracting the first visible position.
		tap(list.getChildAt(3 - list.getFirstVisiblePosition()).findViewById(R.id.ivGoodsImageSpecialGroup));
		SpecialDetailActivity inGroup = Start.next(group);
		assertTrue(Host.waitFor(() -> find(inGroup, "铸铁珐琅锅 24cm") != null));
	}

	@Test
	public void signedOutTopicActionsAskForASignIn() {
		SpecialDetailActivity topic = open(topics(), "办公室零食指南");
		tap(topic.findViewById(R.id.llytSpecialCollection));
		// Signed out, favouriting opens the login screen and leaves the count at 0.
		assertTrue(Start.next(topic) instanceof LoginActivity);
		assertEquals("0", text(topic, R.id.tvCollection));
		tap(topic.findViewById(R.id.llytcomment));
		CommentActivity comments = Start.next(topic);
		tap(comments.findViewById(R.id.btnSend));
		assertTrue(Start.next(comments) instanceof LoginActivity);
		SignIn.as(SignIn.SENIOR);
		tap(comments.findViewById(R.id.btnSend));
		assertEquals("an empty comment", "评论内容不能为空", ShadowToast.getTextOfLatestToast());
		// Once signed in, an empty comment only toasts and starts no screen.
		assertNull(Host.next(comments));
	}

	// ---- helpers

	/** The topics tab (the home screen's default tab) from the app's start, its first page loaded. */
	private static SpecialActivity topics() {
		SpecialActivity topics = Host.tab(Start.home());
		// The first page arrives asynchronously, so the tab is returned only once some title
		// shows.
		assertTrue("the feed loads", Host.waitFor(() -> !titles(feed(topics)).isEmpty()));
		return topics;
	}

	/** The feed list of the page the tab strip shows. */
	private static ListView feed(FragmentActivity topics) {
		ViewPager pager = (ViewPager) topics.findViewById(R.id.goodsListViewpager);
		Fragment pages = topics.getSupportFragmentManager().findFragmentById(R.id.specialContent);
		// The pager's pages are child fragments of the fragment in specialContent.
		// FragmentPagerAdapter tags them "android:switcher:<pager id>:<position>", so the current
		// item picks the page in view.
		Fragment page = pages.getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.goodsListViewpager + ":" + pager.getCurrentItem());
		return (ListView) page.getView().findViewById(R.id.lvResult);
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		// Adapter items are read rather than views, so headers, footers and non-topic entries are
		// skipped and rows off screen count.
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof SpecialItemGrid)
				titles.add(((SpecialItemGrid) list.getItemAtPosition(i)).getMainTitle());
		return titles;
	}

	/** The feed row of a topic, scrolled into sight (from the next page when it is not on the list yet). */
	private static View card(ListView list, String title) {
		// Only one more page is loaded, so the title must be on the list already or on its next
		// page.
		if (!titles(list).contains(title)) {
			scrollToEnd((RefreshListView) list);
			assertTrue("a card for " + title, Host.waitFor(() -> titles(list).contains(title)));
		}
		// The title's index counts topic items only, and adding the header count turns it into a
		// list position. For example, with one header and index 2, the position is 3.
		int at = titles(list).indexOf(title) + list.getHeaderViewsCount();
		list.setSelection(at);
		Host.run(200);
		// The child index is the position minus the first visible one. For example, 3 - 2 = 1.
		return list.getChildAt(at - list.getFirstVisiblePosition());
	}

	/** Taps a view the screen shows. */
	private static void tap(View view) {
		// performClick would also run on hidden views, so the tests never tap what a member cannot
		// see.
		assertTrue("shown", view.isShown());
		view.performClick();
	}

	/** Scrolls a list to its end and lets it come to rest there, which loads the next page. */
	private static void scrollToEnd(RefreshListView list) {
		// Selecting the last position moves the list without a touch, so no scroll-state change
		// fires on its own. The IDLE call below delivers that change by hand.
		list.setSelection(list.getCount() - 1);
		Host.run(200);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A member's post on a topic page, by its text. */
	private static View post(Activity topic, String text) {
		View view = find(topic, text);
		assertNotNull(text, view);
		// The climb goes up from the text to the first ancestor that holds a follow button.
		while (view.findViewById(R.id.imageBtnAddFocus) == null)
			view = (View) view.getParent();
		return view;
	}

	/** Pulls a list down from its top, far enough to reload it. */
	private static void pull(ListView list) {
		list.setSelection(0);
		Host.run(200);
		long t = SystemClock.uptimeMillis();
		// The events go straight to onTouchEvent, from y 10 down to y 900 over 200 ms, which is an
		// 890 px pull.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 900, 0));
	}

	/** Taps a feed card's picture and opens the topic page it starts, loaded. */
	private static <T extends Activity> T open(SpecialActivity topics, String title) {
		tap(card(feed(topics), title).findViewById(R.id.ivGoodsImageSpecial));
		T page = Start.next(topics);
		// Only the two detail page kinds are waited on by their head title, and other pages are
		// returned as soon as they start.
		if (page instanceof SpecialDetailActivity || page instanceof SpecialDetailRecommendActivity)
			assertTrue("the topic loads", Host.waitFor(() -> title.equals(text(page, R.id.tvSpecialHeadTitle))));
		return page;
	}

	/** The same topic page opened again. */
	private static <T extends Activity> T reopen(T page) {
		// The same intent builds a new instance, which loads the topic again from the server.
		T again = Host.open(page.getIntent());
		assertTrue(Host.waitFor(() -> !text(again, R.id.tvSpecialHeadTitle).isEmpty()));
		return again;
	}

	private static void signIn(LoginActivity login, String phone) {
		((EditText) login.findViewById(R.id.edtLoginInputPhone)).setText(phone);
		((EditText) login.findViewById(R.id.edtResetPassword)).setText(SignIn.PASSWORD);
		tap(login.findViewById(R.id.btnLogin));
		assertTrue("signed in", Host.waitFor(() -> !SignIn.app().notLogin()));
	}

	private static List<String> comments(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.lvResult);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof CommentItem)
				texts.add(((CommentItem) list.getItemAtPosition(i)).getDetailContent());
		return texts;
	}

	private static List<String> groupTitles(ListView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof SpecialGroupDetailItem)
				titles.add(String.valueOf(((SpecialGroupDetailItem) list.getItemAtPosition(i)).getMainTitle()));
		return titles;
	}

	/** Whether the stand-in server now holds a row with these fields in a table. */
	private static boolean serverHolds(String table, String... fields) {
		// fields alternate name and value, and a row matches when every pair matches. For example,
		// "Kind","S","TargetId","1" needs Kind "S" and TargetId "1". The labelled continue moves
		// on at the first mismatch.
		next: for (Object row : JSON.parseArray(StandInServer.table(table))) {
			for (int i = 0; i < fields.length; i += 2)
				if (!fields[i + 1].equals(((JSONObject) row).getString(fields[i])))
					continue next;
			return true;
		}
		return false;
	}

	private static PopupWindow latestPopup() {
		// The popup shown last anywhere in the application.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The product (or other) block of a topic page whose title is this text. */
	private static View item(Activity screen, String title) {
		View view = find(screen, title);
		assertNotNull(title, view);
		while (view.findViewById(R.id.llytItemSpecialCollection) == null)
			view = (View) view.getParent();
		return view;
	}

	/** The TextView of a screen holding exactly this text, or null. */
	private static TextView find(Activity screen, String text) {
		return find(screen.getWindow().getDecorView(), text);
	}

	private static TextView find(View view, String text) {
		// The text must match exactly, and the search is depth-first in child order. Hidden views
		// count here too.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
