/*
 * Tests the recommend tab's three feeds (discover, latest, following) and what a post card does:
 * open, comment, like, share, follow, buy. It also holds the static helpers PostPagesTest imports.
 * balcony and found open the feeds; all, byText, shows and text search the view tree; tap and pull
 * act as a finger would; follows and shareNum read server tables. Server state is read through
 * StandInServer.table and parsed with fastjson, so checks see what the server stored, not what the
 * screen shows.
 */
package com.garvinex.freshpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.ui.HProductDetailWebView;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.balcony.ActBalcony;
import com.garvinex.freshpoint.ui.balcony.ActBalconyDetail;
import com.garvinex.freshpoint.ui.balcony.ActBalconyFocus;
import com.garvinex.freshpoint.ui.balcony.ActBalconyFound;
import com.garvinex.freshpoint.ui.balcony.ActBalconyLast;
import com.garvinex.freshpoint.ui.freshmore.HFreshMoreDetail;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.host.Host;
import com.garvinex.host.HostRunner;
import com.garvinex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The recommend tab (Home › recommend): its three feeds and what a post card does. */
@RunWith(HostRunner.class)
public class PostsTest {

	/**
	 * FIRST is the first post on page 1; FIFTH appears only on page 2.
	 */
	private static final String FIRST = "牛油果压泥，加一颗溏心蛋，五分钟的早餐。", FIFTH = "雨季的昆明，一定要吃一顿菌子。";

	@Test
	public void discoverFeedShowsBannerTagsPostsAndExpertsAndPages() {
		ActBalconyFound found = found();
		assertEquals(View.VISIBLE, found.findViewById(R.id.imageBalconyHead).getVisibility());
		assertNotNull(byText(found.findViewById(R.id.llytBalconyLable), "早餐"));
		// Page 1 shows four posts.
		assertEquals(4, all(found, R.id.tvRecommendItemDescDetail).size());
		assertEquals(FIRST, text(found, R.id.tvRecommendItemDescDetail));
		assertTrue(shows(found, "鲜果小厨") && shows(found, "厨房老王") && shows(found, "水果达人"));
		ScrollView scroll = (ScrollView) found.findViewById(R.id.refreshScrolllViewBalcony);
		scroll.scrollTo(0, 100000);
		Host.run(200);
		// Dragging upward at the bottom loads page 2.
		pull(found.findViewById(R.id.refreshableLinearLayout), -600);
		assertTrue("next page", Host.waitFor(() -> shows(found, FIFTH)));
		// Page 2 adds one post without repeating any from page 1.
		assertEquals("each post once", 5, all(found, R.id.tvRecommendItemDescDetail).size());
		// The back-to-top button shows once the feed is scrolled down, and hides again after
		// jumping to the top.
		assertEquals(View.VISIBLE, found.findViewById(R.id.btnGotoSpecialTop).getVisibility());
		found.findViewById(R.id.btnGotoSpecialTop).performClick();
		Host.run(200);
		assertEquals(0, scroll.getScrollY());
		assertEquals(View.GONE, found.findViewById(R.id.btnGotoSpecialTop).getVisibility());
		// Dragging downward at the top reloads page 1, which drops the page-2 post.
		pull(found.findViewById(R.id.refreshableLinearLayout), 600);
		assertTrue("page 1 again", Host.waitFor(() -> !shows(found, FIFTH) && shows(found, FIRST)));
	}

	@Test
	public void latestFeedShowsNewestPostsFirst() {
		ActBalcony balcony = balcony();
		balcony.findViewById(R.id.rfgRecommendTheLast).performClick();
		ActBalconyLast last = Host.tab(balcony);
		assertTrue(Host.waitFor(() -> all(last, R.id.tvRecommendItemDescDetail).size() == 4));
		// The newest post comes first, with its date.
		assertEquals("小火熬葱油，拌面一绝。", text(last, R.id.tvRecommendItemDescDetail));
		assertEquals("2015-10-05", text(last, R.id.tvRecommendItemTime));
	}

	@Test
	public void followingFeedAsksSignInThenShowsPostsOfMembersIFollow() {
		ActBalcony balcony = balcony();
		balcony.findViewById(R.id.rgbRecommendFocus).performClick();
		ActBalconyFocus focus = Host.tab(balcony);
		// Signed out, the following feed opens sign-in; after signing in, it shows two posts from
		// followed members.
		LoginActivity login = Start.next(focus);
		((EditText) login.findViewById(R.id.edtLoginInputPhone)).setText(SignIn.SENIOR);
		((EditText) login.findViewById(R.id.edtResetPassword)).setText(SignIn.PASSWORD);
		login.findViewById(R.id.btnLogin).performClick();
		assertTrue(Host.waitFor(() -> all(focus, R.id.tvRecommendItemDescDetail).size() == 2));
		assertTrue(shows(focus, "番茄先炒出汁，蛋要嫩。") && shows(focus, "小火熬葱油，拌面一绝。"));
	}

	@Test
	public void openPostThenCommentAndReply() {
		SignIn.as(SignIn.SENIOR);
		ActBalconyFound found = found();
		found.findViewById(R.id.imageRecommendItem).performClick();
		ActBalconyDetail detail = Start.next(found);
		assertTrue(Host.waitFor(() -> shows(detail, "共1条评论") && shows(detail, FIRST)));
		assertTrue(shows(detail, "明天早餐就做这个") && shows(detail, "早餐"));
		detail.findViewById(R.id.btnRecommendDetailComment).performClick();
		HFreshMoreDetail more = Start.next(detail);
		ListView comments = (ListView) more.findViewById(R.id.xListViewFreshMoreDetailCommentList);
		assertTrue(Host.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1));
		assertTrue(shows(more, FIRST));
		assertTrue("likers", Host.waitFor(() -> ((ViewGroup) more.findViewById(R.id.layoutFreshMoreDetailFansIconContainer)).getChildCount() > 0));
		EditText input = (EditText) more.findViewById(R.id.etFreshMoreDetailComment);
		more.findViewById(R.id.btnSubmitComment).performClick();
		assertEquals("亲，请先输入评论哦", ShadowToast.getTextOfLatestToast());
		input.setText("看着就好吃");
		more.findViewById(R.id.btnSubmitComment).performClick();
		assertTrue(Host.waitFor(() -> comments.getAdapter().getCount() == 2));
		assertEquals("亲，评论成功啦，请关注其他人对您的回复哦", ShadowToast.getTextOfLatestToast());
		// Tapping a comment row fills the input with a reply prefix naming that comment's author.
		comments.performItemClick(null, 0, 0);
		assertEquals("回复厨房老王：", input.getText().toString());
		input.append("谢谢");
		more.findViewById(R.id.btnSubmitComment).performClick();
		assertTrue(Host.waitFor(() -> comments.getAdapter().getCount() == 3));
		assertTrue(shows(more, "回复厨房老王：谢谢"));
		input.append("好吃");
		// The input is empty after the reply is sent, so the appended text stands alone.
		assertEquals("kept after the reply", "好吃", input.getText().toString());
		input.setText("赞：好吃");
		more.findViewById(R.id.btnSubmitComment).performClick();
		assertTrue(Host.waitFor(() -> comments.getAdapter().getCount() == 4));
		// Text that merely contains a colon is posted as written.
		assertTrue(shows(more, "赞：好吃"));
	}

	@Test
	public void likeThenUnlikeShowsTheServersCount() {
		SignIn.as(SignIn.SENIOR);
		ActBalconyFound found = found();
		TextView count = (TextView) found.findViewById(R.id.tvItemReCollection);
		// The count shown is the server's: 2, then 3 after liking, then 2 after unliking.
		assertEquals("2", count.getText().toString());
		found.findViewById(R.id.llytReCollectionBg).performClick();
		assertTrue(Host.waitFor(() -> "3".equals(count.getText().toString())));
		found.findViewById(R.id.llytReCollectionBg).performClick();
		assertTrue(Host.waitFor(() -> "2".equals(count.getText().toString())));
	}

	@Test
	public void sharePostIsReported() {
		SignIn.as(SignIn.SENIOR);
		ActBalconyFound found = found();
		shareToWeChat(found, 0);
		// The share count of post "1" goes from 6 to 7.
		assertTrue(Host.waitFor(() -> shareNum("1") == 7));
	}

	@Test
	public void followThenUnfollowAnExpertAndAMemberOfACard() {
		SignIn.as(SignIn.SENIOR);
		ActBalconyFound found = found();
		// The expert at index 1 is member "3", whom member "1" already follows, so the first click
		// unfollows.
		View expert = all(found, R.id.imageButtonTalent).get(1);
		expert.performClick();
		assertTrue(Host.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(follows("1", "3"));
		expert.performClick();
		assertTrue(Host.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(follows("1", "3"));
		View card = all(found, R.id.imageBtnAddFocus).get(1);
		card.performClick();
		assertTrue(Host.waitFor(() -> !follows("1", "3")));
		// After the unfollow, the card's follow button carries the tag 0.
		assertTrue(Host.waitFor(() -> Integer.valueOf(0).equals(card.getTag())));
		card.performClick();
		assertTrue(Host.waitFor(() -> follows("1", "3")));
	}

	@Test
	public void buyOpensThePostsLinkAndWithoutOneSaysSo() {
		ActBalconyFound found = found();
		// Card 0 has no link: it shows a prompt and its buy button is disabled.
		assertEquals("暂无链接", ((TextView) all(found, R.id.tvLinkPrompt).get(0)).getText().toString());
		assertFalse(all(found, R.id.btnBuyRecommend).get(0).isEnabled());
		all(found, R.id.btnBuyRecommend).get(1).performClick();
		Intent web = shadowOf(found).getNextStartedActivity();
		assertEquals(HProductDetailWebView.class.getName(), web.getComponent().getClassName());
		// Card 1 opens the web view with the post's link in the PRODUCT_URL extra.
		assertEquals("http://shop.example/item/tomato-eggs", web.getStringExtra(CommonTools.HDefines.PRODUCT_URL));
		assertNotNull(Host.open(web));
	}

	// ---- the rules and branches these rest on

	@Test
	public void signedOutTheHeartFollowAndShareAskForSignIn() {
		ActBalconyFound found = found();
		// Signed out, each of these three actions starts sign-in instead of acting.
		for (int id : new int[] { R.id.llytReCollectionBg, R.id.imageBtnAddFocus, R.id.llytRecommendFoundItemShareBg }) {
			found.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
		}
		// No share popup opened, and the share count stays at 6.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertEquals(6, shareNum("1"));
	}

	@Test
	public void eachShareCountsOnlyItsOwnPostEvenAfterLatestWasOpened() {
		SignIn.as(SignIn.SENIOR);
		ActBalcony balcony = balcony();
		ActBalconyFound found = Host.tab(balcony);
		assertTrue(Host.waitFor(() -> found.findViewById(R.id.btnMoreDalent) != null));
		balcony.findViewById(R.id.rfgRecommendTheLast).performClick();
		ActBalconyLast last = Host.tab(balcony);
		assertTrue(Host.waitFor(() -> all(last, R.id.tvRecommendItemDescDetail).size() == 4));
		// Even with the latest feed open, sharing card 0 counts only for post "1" (6 to 7).
		shareToWeChat(found, 0);
		assertTrue(Host.waitFor(() -> shareNum("1") == 7));
		shareToWeChat(found, 1);
		// Card 1 is post "2", whose count goes from 3 to 4 while post "1" stays at 7.
		assertTrue(Host.waitFor(() -> shareNum("2") == 4));
		assertEquals(7, shareNum("1"));
	}

	// ---- helpers

	static ActBalcony balcony() {
		return Start.tab(Start.home(), R.id.homeUserCommend);
	}

	static ActBalconyFound found() {
		ActBalconyFound found = Host.tab(balcony());
		// The feed's view tree is ready only once the more-talents button exists.
		assertTrue("feed shows", Host.waitFor(() -> found.findViewById(R.id.btnMoreDalent) != null));
		Host.run(200);
		return found;
	}

	private static void shareToWeChat(ActBalconyFound found, int card) {
		all(found, R.id.llytRecommendFoundItemShareBg).get(card).performClick();
		// Sharing opens a popup window, and its WeChat button sends the share.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btnShareWX).performClick();
	}

	private static int shareNum(String postId) {
		for (JSONObject r : rows("ReProducts"))
			if (postId.equals(r.getString("Id")))
				return r.getIntValue("ShareNum");
		// -1 when no post has that id.
		return -1;
	}

	/** Whether the server holds that member as following the other. */
	static boolean follows(String member, String other) {
		// Linear scan of the Follows table for a row with this MemberId and FollowMemberId.
		for (JSONObject f : rows("Follows"))
			if (member.equals(f.getString("MemberId")) && other.equals(f.getString("FollowMemberId")))
				return true;
		return false;
	}

	private static List<JSONObject> rows(String table) {
		return JSON.parseArray(StandInServer.table(table), JSONObject.class);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString().trim();
	}

	static boolean shows(Activity a, String text) {
		return byText(a.getWindow().getDecorView(), text) != null;
	}

	static TextView byText(View v, String text) {
		// Edit fields are skipped so typed text does not match, and labels are compared trimmed.
		if (v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString().trim()))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = byText(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	static List<View> all(Activity a, int id) {
		return all(a.getWindow().getDecorView(), id, new ArrayList<>());
	}

	/**
	 * Preorder walk that also collects v itself when its id matches; results follow view-tree
	 * order.
	 */
	static List<View> all(View v, int id, List<View> out) {
		if (v.getId() == id)
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				all(((ViewGroup) v).getChildAt(i), id, out);
		return out;
	}

	/** Taps a view, or its nearest clickable parent. */
	static void tap(View v) {
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
	}

	/** A finger drag on a view by dy pixels (down when positive). */
	static void pull(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		// A drag starting at (100, 300), with three moves at thirds of dy, 20 ms apart, and
		// lift-off at t + 100. For dy = -600 the moves reach y = 100, -100 and -300.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		for (int i = 1; i <= 3; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 3, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
	}
}
