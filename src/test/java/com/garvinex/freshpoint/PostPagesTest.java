/*
 * Robolectric tests, run by HostRunner, for the pages reached from the discover feed: a member's
 * page, a tag's page, the hot tags list, the talents list, and the notification a post push
 * raises. They also check FlowLayout wrapping and FastBlur directly. Feed navigation and view
 * lookups come from PostsTest through its static import: found, all, text, shows, byText, tap,
 * pull and follows. Each test builds its own screens from the home activity. Follow and push
 * results are read back from the server tables and from Robolectric's toast and notification
 * shadows.
 */
package com.garvinex.freshpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garvinex.freshpoint.PostsTest.*;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.avos.avoscloud.AVInstallation;
import com.garvinex.freshpoint.common.FastBlur;
import com.garvinex.freshpoint.customview.FlowLayout;
import com.garvinex.freshpoint.customview.RefreshListView;
import com.garvinex.freshpoint.customview.RefreshableLinearLayout;
import com.garvinex.freshpoint.ui.balcony.ActBalconyDetail;
import com.garvinex.freshpoint.ui.balcony.ActBalconyFound;
import com.garvinex.freshpoint.ui.balcony.HotTagActivity;
import com.garvinex.freshpoint.ui.labledetail.LableDetailAct;
import com.garvinex.freshpoint.ui.myfavorite.HMermberOthersActivity;
import com.garvinex.freshpoint.ui.test.TalentListAct;
import com.garvinex.host.Host;
import com.garvinex.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pages opened from the recommend tab: member and tag pages, hot tags, talents; and post pushes. */
@RunWith(HostRunner.class)
public class PostPagesTest {

	@Test
	public void memberPageShowsTheMemberAndTheirPostsAndFollows() {
		SignIn.as(SignIn.SENIOR);
		ActBalconyFound found = found();
		// The card at index 1 belongs to the member whose follow row, as the checks below show,
		// has FollowMemberId "3" for signed-in member "1".
		all(found, R.id.recommendItemPerson).get(1).performClick();
		HMermberOthersActivity member = Start.next(found);
		// Waiting for exactly two posts means the page's first reply has arrived, so the name and
		// texts read next are already filled in.
		assertTrue(Host.waitFor(() -> all(member, R.id.tvRecommendItemDescDetail).size() == 2));
		assertEquals("厨房老王", text(member, R.id.tv_username));
		assertTrue(shows(member, "番茄先炒出汁，蛋要嫩。") && shows(member, "小火熬葱油，拌面一绝。"));
		ImageView header = (ImageView) member.findViewById(R.id.ivMyFavoriteUserBg);
		// The header bitmap is scaled down before blurring, so its width is a sixth of the view's
		// measured width; for example, a 720-pixel view gets a 120-pixel drawable.
		assertTrue("blurred, scaled-down header", Host.waitFor(() -> header.getDrawable() != null
				&& header.getDrawable().getIntrinsicWidth() == header.getMeasuredWidth() / 6));
		((ScrollView) member.findViewById(R.id.refreshScrolllViewBalcony)).scrollTo(0, 100000);
		// Lets the scroll settle at the bottom, so the upward drag below reaches the footer rather
		// than the header.
		Host.run(200);
		RefreshableLinearLayout refresh = (RefreshableLinearLayout) member.findViewById(R.id.refreshableLinearLayout);
		// Dragging 600 pixels upward at the end of the scroll view puts the footer into its
		// refreshing state.
		pull(refresh, -600);
		// Checked straight after the drag, before any reply has come back.
		assertEquals("loading more", RefreshableLinearLayout.REFRESHING, refresh.mfooterRefreshState);
		assertTrue(Host.waitFor(() -> refresh.mfooterRefreshState != RefreshableLinearLayout.REFRESHING));
		// The second page added no posts, so the count stays at two.
		assertEquals("no more pages", 2, all(member, R.id.tvRecommendItemDescDetail).size());
		// The senior member already follows this member, so the first tap unfollows and the second
		// follows again; each step is checked in the Follows table.
		member.findViewById(R.id.tv_followstate).performClick();
		assertTrue(Host.waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(follows("1", "3"));
		member.findViewById(R.id.tv_followstate).performClick();
		assertTrue(Host.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(follows("1", "3"));
	}

	@Test
	public void tagPageShowsItsHeaderAndPostsAndLoadsMoreWithoutRepeats() {
		ActBalconyFound found = found();
		// byText finds the chip's label inside the tag row, and tap climbs from it to the nearest
		// clickable parent.
		tap(byText(found.findViewById(R.id.recFlt), "早餐"));
		LableDetailAct tag = Start.next(found);
		assertEquals("早餐", text(tag, R.id.tvLableDetailTitle));
		// The posts list sits in an activity hosted inside the tag page, not in the tag page
		// itself.
		Activity posts = Host.tab(tag);
		assertTrue(Host.waitFor(() -> shows(posts, "牛油果吐司") && shows(posts, "燕麦酸奶碗") && shows(posts, "葱油拌面")));
		// The follower count in the header is filled from the reply to the first page of posts.
		assertTrue("header from the first reply", Host.waitFor(() -> "2人关注".equals(text(tag, R.id.lableDetailFocus))));
		RefreshListView list = (RefreshListView) posts.findViewById(R.id.lvResult);
		int rows = list.getAdapter().getCount();
		scrollToEnd(list);
		// Either the list reports isLetfresh or its row count changes; whichever comes first ends
		// the wait.
		assertTrue(Host.waitFor(() -> list.isLetfresh() || list.getAdapter().getCount() != rows));
		assertEquals("page 2 is empty: nothing repeated", rows, list.getAdapter().getCount());
		tap(byText(posts.getWindow().getDecorView(), "燕麦酸奶碗"));
		ActBalconyDetail detail = Start.next(posts);
		assertTrue(Host.waitFor(() -> shows(detail, "燕麦、酸奶、蓝莓，一碗搞定。")));
		// Switching the tag page's radio button changes the hosted activity, so Host.tab is asked
		// again.
		tag.findViewById(R.id.rgbRecommendFound).performClick();
		Activity topics = Host.tab(tag);
		assertTrue(Host.waitFor(() -> shows(topics, "牛油果吐司")));
	}

	@Test
	public void hotTagsListTheBestTagsAndOpenOne() {
		ActBalconyFound found = found();
		found.findViewById(R.id.recommendPersonBg5).performClick();
		HotTagActivity hot = Start.next(found);
		assertTrue(Host.waitFor(() -> shows(hot, "早餐") && shows(hot, "水果") && shows(hot, "家常菜")));
		// A tag that is not among the best ones must not be listed.
		assertFalse(shows(hot, "旅行美食"));
		tap(byText(hot.getWindow().getDecorView(), "水果"));
		LableDetailAct tag = Start.next(hot);
		assertEquals("水果", text(tag, R.id.tvLableDetailTitle));
	}

	@Test
	public void talentsShowOneTabPerMemberTagAndLoadThePickedOne() {
		SignIn.as(SignIn.SENIOR);
		ActBalconyFound found = found();
		found.findViewById(R.id.btnMoreDalent).performClick();
		TalentListAct talents = Start.next(found);
		assertTrue(Host.waitFor(() -> shows(talents, "鲜果小厨")));
		// One tab is shown for each member tag, and the first tab's talents are already loaded.
		assertTrue(shows(talents, "美食") && shows(talents, "家居") && shows(talents, "旅行"));
		tap(byText(talents.getWindow().getDecorView(), "家居"));
		assertTrue(Host.waitFor(() -> shows(talents, "厨房老王")));
		View row = byText(talents.getWindow().getDecorView(), "厨房老王");
		// Climbs from the name label up to the row that also holds the follow button.
		while (row.findViewById(R.id.imageButtonTalent) == null)
			row = (View) row.getParent();
		View follow = row.findViewById(R.id.imageButtonTalent);
		follow.performClick();
		// The row's member is already followed, so this click unfollows.
		assertTrue(Host.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(follows("1", "3"));
	}

	@Test
	public void postPushShowsANotificationThatOpensThePost() {
		Start.home();
		// The push is addressed to this device's own installation id, for post "2".
		push(AVInstallation.getCurrentInstallation().getInstallationId(), "2");
		Notification n = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("有人赞了你的推荐", shadowOf(n).getContentText());
		// Opens the intent saved in the notification's content PendingIntent, as tapping the
		// notification would.
		ActBalconyDetail detail = Host.open(shadowOf(n.contentIntent).getSavedIntent());
		assertTrue(Host.waitFor(() -> shows(detail, "番茄先炒出汁，蛋要嫩。")));
	}

	// ---- the rules and branches these rest on

	@Test
	public void aPushForAnotherDeviceShowsNothing() {
		Start.home();
		// An installation id other than this device's raises no notification.
		push("12345", "2");
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
	}

	@Test
	public void flowLayoutWrapsChipsThatDoNotFitTheLine() {
		Context c = RuntimeEnvironment.getApplication();
		FlowLayout flow = new FlowLayout(c);
		for (int i = 0; i < 3; i++)
			flow.addView(new View(c), 80, 30);
		// 200 pixels of width fit two 80-pixel children (160 pixels); a third would end at 240, so
		// it wraps.
		flow.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		flow.layout(0, 0, 200, flow.getMeasuredHeight());
		// Two rows of 30 pixels each.
		assertEquals(60, flow.getMeasuredHeight());
		assertEquals(80, flow.getChildAt(1).getLeft());
		assertEquals(0, flow.getChildAt(2).getLeft());
		// The wrapped child starts the second row: left 0, top 30.
		assertEquals(30, flow.getChildAt(2).getTop());
	}

	@Test
	public void blurSoftensAnEdgeAndKeepsFlatColour() {
		// A 20x4 bitmap with black columns 0–9 and white columns 10–19, giving one hard vertical
		// edge.
		Bitmap b = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 20; x++)
			for (int y = 0; y < 4; y++)
				b.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
		Bitmap out = FastBlur.doBlur(b, 2, true);
		// Column 10 is within radius 2 of the black side, so its red channel must lie strictly
		// between 0 and 255.
		int edge = Color.red(out.getPixel(10, 1));
		assertTrue("grey at the edge: " + edge, edge > 0 && edge < 255);
		// Columns 0 and 19 are more than 2 pixels from the edge, so they keep their flat colours.
		assertEquals(Color.BLACK, out.getPixel(0, 1));
		assertEquals(Color.WHITE, out.getPixel(19, 1));
	}

	// ---- helpers

	private static void push(String installationId, String postId) {
		Context app = RuntimeEnvironment.getApplication();
		// The broadcast is limited to the app's own package, so only its receiver gets it.
		Intent push = new Intent("com.pushdemo.action").setPackage(app.getPackageName());
		push.putExtra("installationId", installationId);
		// The alert text in this JSON is what the notification shows.
		push.putExtra("com.avos.avoscloud.Data", "{\"alert\":\"有人赞了你的推荐\"}");
		push.putExtra("ReProductId", postId);
		app.sendBroadcast(push);
		// Gives the receiver time to run and post the notification.
		Host.run(100);
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Scrolls a list to its end and lets it settle, as a user's fling does. */
	private static void scrollToEnd(RefreshListView list) {
		// Calls the list's own scroll callbacks with first visible 0, n visible and n in total, so
		// the last row counts as visible.
		int n = list.getAdapter().getCount();
		list.onScroll(list, 0, n, n);
		// Going idle at the end is what lets the list start loading the next page.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
