/*
 * Covers what the start screens do without user input: the splash advert, the timed advert popup
 * and where tapping it leads, the unread badge, device activation, update checks, the
 * topic-collection prompt and the rate-the-app popup. Host.run advances time, and Host.waitFor
 * awaits replies from StandInServer. Overlays are found as TYPE_SYSTEM_ALERT windows in
 * Robolectric's window manager. The image loader is shared across tests, so a cleanup step after
 * each test removes the cached splash picture.
 */
package com.garvinex.freshpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.HDefinition.HAreaInfo;
import com.garvinex.freshpoint.animation.HAnimation;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.common.HCommon;
import com.garvinex.freshpoint.common.HCommonWebView;
import com.garvinex.freshpoint.customview.SpecialCollectionPopu;
import com.garvinex.freshpoint.ui.HProductDetailedPage;
import com.garvinex.freshpoint.ui.HomeActivity;
import com.garvinex.freshpoint.ui.SpecialDetailActivity;
import com.garvinex.freshpoint.ui.SplashActivity;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.DateUtils;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.host.Host;
import com.garvinex.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** What the start screens do on their own: splash advert, advert popup, unread count, activation, update checks, prompts. */
@RunWith(com.garvinex.host.HostRunner.class)
public class HomeScreensTest {

	private static final String SPLASH_PIC = "http://www.splash-host.example/app/show.jpg";

	@After
	public void forgetSplashPicture() {
		// the image loader is one per process: leave no advert picture to later tests
		SignIn.app().getImageLoader().getDiskCache().remove(SPLASH_PIC);
	}

	// The server's advert date lies ahead, so the picture an earlier launch downloaded shows 3 s more.
	@Test
	public void splashShowsTheCachedAdvertPictureFor3sMore() throws Exception {
		RefreshApplication app = SignIn.app();
		app.setFirstLaunch(false);
		// The saved advert date; splashDateRules shows that 2015-10-01 counts as past.
		app.setAdvPicDate("2015-10-01 08:00:00");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8×8 PNG is saved to the disk cache under the advert URL, so the splash finds the
		// picture already downloaded.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		assertTrue(app.getImageLoader().getDiskCache().save(SPLASH_PIC, new ByteArrayInputStream(png.toByteArray()), null));

		SplashActivity splash = Host.open(SplashActivity.class);
		// The app logs onLoadingComplete under the tag devtag once the image loader has delivered
		// the picture.
		assertTrue(Host.waitFor(() -> ShadowLog.getLogsForTag("devtag").toString().contains("onLoadingComplete")));
		settle();
		// At 1.5 s the splash must still be showing with its picture drawn; 3 s later home
		// follows.
		Host.run(1500);
		assertNull("the splash stays", Host.next(splash));
		ImageView pic = (ImageView) splash.findViewById(R.id.splashPic);
		assertTrue("the picture shows", Host.waitFor(() -> pic.getDrawable() != null));
		Host.run(3000);
		assertTrue(Start.next(splash) instanceof HomeActivity);
	}

	@Test
	public void splashDateRules() throws Exception {
		SplashActivity splash = new SplashActivity();
		String now = DateUtils.getDate(System.currentTimeMillis());
		// DateCompare(a, b) is true only when b lies after a: a future date gives true, while a
		// past date and an equal time both give false.
		assertTrue(splash.DateCompare(now, "2099-01-01 08:00:00"));
		assertFalse(splash.DateCompare(now, "2015-10-01 08:00:00"));
		assertFalse("equal times", splash.DateCompare(now, now));
		// An empty saved date cannot be parsed, so java.text.ParseException escapes instead of a
		// false being returned.
		try {
			splash.DateCompare("", now);
			throw new AssertionError("no saved date cannot be compared");
		} catch (java.text.ParseException expected) {
		}
	}

	// 8 s after home opens the launch advert pops up; its picture opens the topic it names.
	@Test
	public void advertPopupOpensItsTopic() {
		HomeActivity home = Start.home();
		// At 7 s there is no advert yet; the next second crosses the 8 s mark.
		Host.run(7000);
		assertNull(overlay(R.id.ivPopupAdvPic));
		Host.run(1000);
		assertTrue("the advert shows", Host.waitFor(() -> overlay(R.id.ivPopupAdvPic) != null));
		// Showing the advert stores its version, 2.1 from the server, as seen;
		// advertShowsOncePerVersion depends on this.
		assertEquals("the advert is seen", "2.1", SignIn.app().getAdvertisementVersion());
		// The overlay root is found first, then the picture inside it is tapped; the overlay
		// closes and the topic with id 1 opens.
		overlay(R.id.ivPopupAdvPic).findViewById(R.id.ivPopupAdvPic).performClick();
		assertNull("it closes", overlay(R.id.ivPopupAdvPic));
		SpecialDetailActivity topic = Start.next(home);
		assertEquals("1", topic.getIntent().getStringExtra(IntentKey.SPECIAL_ID_KEY));
		assertTrue(Host.waitFor(() -> Host.screen(topic).contains("夏日水果清单")));
	}

	@Test
	public void advertShowsOncePerVersion() {
		Start.home();
		Host.run(8000);
		settle();
		// Closing with the close button still marks the version as seen, so a second home screen,
		// 8 s on, shows no advert.
		overlay(R.id.ivPopAdvColseBtn).findViewById(R.id.ivPopAdvColseBtn).performClick();
		assertNull("closed", overlay(R.id.ivPopAdvColseBtn));
		Start.home();
		Host.run(8000);
		settle();
		assertNull("seen: not again", overlay(R.id.ivPopAdvColseBtn));
	}

	@Test
	public void advertAreaFilter() {
		// An empty area list means the advert applies everywhere, even when no address is known.
		assertTrue("no area: everywhere", HCommon.isContainLocalCity(new ArrayList<HAreaInfo>(), null, null));
		// A blank city matches every city of its province, while a city that is given must match
		// exactly: 上海市 with 苏州市 fails.
		List<HAreaInfo> areas = Arrays.asList(area("浙江省", ""), area("上海市", "上海市"));
		assertTrue(HCommon.isContainLocalCity(areas, "浙江省", "杭州市"));
		assertTrue(HCommon.isContainLocalCity(areas, "上海市", "上海市"));
		assertFalse(HCommon.isContainLocalCity(areas, "江苏省", "南京市"));
		// With a non-empty list, an unknown address matches nothing.
		assertFalse("the map finds no address", HCommon.isContainLocalCity(areas, null, null));
		assertFalse(HCommon.isContainLocalCity(Collections.singletonList(area("上海市", "上海市")), "上海市", "苏州市"));
	}

	@Test
	public void advertTapOpensTheUrlOrTheProduct() {
		HomeActivity home = Start.home();
		// The last two arguments choose the tap target: 1 opens the URL in the common web view,
		// with the third argument as its title; 0 with a nonzero product id opens that product; 0
		// with 0 opens nothing, and the overlay stays.
		new HAnimation().popupAdvertisementWnd(home, "", "零食节", "http://shop.example/snack.html", 1, 2);
		overlay(R.id.ivPopupAdvPic).findViewById(R.id.ivPopupAdvPic).performClick();
		HCommonWebView web = Start.next(home);
		assertEquals("零食节", ((TextView) web.findViewById(R.id.tvCommonWebViewTitle)).getText().toString());
		assertEquals("http://shop.example/snack.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.wvCommonWebView)).getLastLoadedUrl());

		new HAnimation().popupAdvertisementWnd(home, "", "", "", 0, 2);
		overlay(R.id.ivPopupAdvPic).findViewById(R.id.ivPopupAdvPic).performClick();
		Intent product = shadowOf(home).getNextStartedActivity();
		assertEquals(HProductDetailedPage.class.getName(), product.getComponent().getClassName());
		assertEquals("2", product.getStringExtra(CommonTools.HDefines.PRODUCT_ID));

		new HAnimation().popupAdvertisementWnd(home, "", "", "", 0, 0);
		overlay(R.id.ivPopupAdvPic).findViewById(R.id.ivPopupAdvPic).performClick();
		assertNotNull("names nothing: it stays", overlay(R.id.ivPopupAdvPic));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	// The "Me" tab shows the signed-in member's unread notices and messages. A real-time timer asks
	// 30 s after home opens, then every 10 s, and shows the count when the reply comes (about 40 s here).
	@Test
	public void meTabShowsTheUnreadCount() {
		// Signing in before home opens makes the timer's request carry a member.
		SignIn.as(SignIn.SENIOR);
		HomeActivity home = Start.home();
		TextView dot = (TextView) home.findViewById(R.id.userCenterDot);
		assertEquals(View.INVISIBLE, dot.getVisibility());
		boolean shown = false;
		// Host.waitFor is tried up to four times, because the reply can take longer than a single
		// wait.
		for (int i = 0; i < 4 && !shown; i++) {
			shown = Host.waitFor(() -> dot.getVisibility() == View.VISIBLE);
		}
		assertTrue(shown);
		// The badge shows unread notices plus unread messages: 1 + 1 = 2.
		assertEquals("one notice and one message unread", "2", dot.getText().toString());
	}

	// 1 s after home opens, the device and its place go to the server.
	@Test
	public void activationReportsTheDevice() {
		Start.home();
		// Nothing is sent before the 1 s mark.
		assertEquals("[]", StandInServer.table("Activations"));
		Host.run(1000);
		assertTrue(Host.waitFor(() -> !"[]".equals(StandInServer.table("Activations"))));
		JSONObject row = JSON.parseArray(StandInServer.table("Activations")).getJSONObject(0);
		// The report carries DeviceType 1, the build's model and OS release, and version code 28;
		// no address is found, so Area is null.
		assertEquals("1", row.getString("DeviceType"));
		assertEquals(Build.MODEL, row.getString("Device"));
		assertEquals(Build.VERSION.RELEASE, row.getString("OS"));
		assertEquals("28", row.getString("VersionCode"));
		assertFalse(row.getString("Mac").isEmpty());
		assertNull("the map stand-in finds no address", row.getString("Area"));
	}

	// The update checks find the app up to date: no dialog, no download.
	@Test
	public void updateChecksFindTheAppUpToDate() {
		HomeActivity home = Start.home();
		// The update check logs its result under demodemo; being up to date means no dialog and no
		// started activity.
		assertTrue(ShadowLog.getLogsForTag("demodemo").toString().contains("ALREADY_UP_TO_DATE"));
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	// The topic-collection prompt shows after the topic feed's first page, once.
	@Test
	public void topicCollectionPromptShowsOnce() {
		HomeActivity home = Start.home();
		Activity topics = Host.tab(home);
		// A topic picture marks the feed's first page; after that the prompt gets 600 ms to
		// appear.
		assertTrue(Host.waitFor(() -> topics.findViewById(R.id.ivGoodsImageSpecial) != null));
		Host.run(600);
		PopupWindow prompt = shadowOf(SignIn.app()).getLatestPopupWindow();
		assertTrue(prompt instanceof SpecialCollectionPopu && prompt.isShowing());
		// Tapping the prompt's content dismisses it.
		prompt.getContentView().performClick();
		assertFalse(prompt.isShowing());

		HomeActivity later = Start.home();
		Activity topics2 = Host.tab(later);
		assertTrue(Host.waitFor(() -> topics2.findViewById(R.id.ivGoodsImageSpecial) != null));
		Host.run(600);
		// The second home screen creates no popup window, so the latest window is still the first
		// prompt.
		assertSame("no new prompt", prompt, shadowOf(SignIn.app()).getLatestPopupWindow());
	}

	// The rate-the-app popup shows on a product page until the member answers it.
	@Test
	public void ratePopupFollowsTheAnswer() {
		HomeActivity home = Start.home();
		// The advert popup serves as the way into a topic here.
		Host.run(8000);
		assertTrue(Host.waitFor(() -> overlay(R.id.ivPopupAdvPic) != null));
		overlay(R.id.ivPopupAdvPic).findViewById(R.id.ivPopupAdvPic).performClick();
		SpecialDetailActivity topic = Start.next(home);
		assertTrue(Host.waitFor(() -> topic.findViewById(R.id.ivGoodsImage) != null));
		// left within five seconds: no popup once the page is gone
		topic.findViewById(R.id.ivGoodsImage).performClick();
		// The product page is finished before its 5 s are up, so no rate popup follows.
		Start.next(topic).finish();
		Host.run(5000);
		settle();
		assertNull(overlay(R.id.tvUserCommentRefuse));
		topic.findViewById(R.id.ivGoodsImage).performClick();
		HProductDetailedPage product = Start.next(topic);
		Host.run(5000);
		settle();
		// After 5 s on a product page exactly one rate popup shows; tapping refuse answers it.
		assertEquals(1, overlays(R.id.tvUserCommentRefuse).size());
		overlay(R.id.tvUserCommentRefuse).findViewById(R.id.tvUserCommentRefuse).performClick();
		assertNull(overlay(R.id.tvUserCommentRefuse));

		product.finish();
		topic.findViewById(R.id.ivGoodsImage).performClick();
		Start.next(topic);
		Host.run(5000);
		settle();
		assertNull("answered: not again", overlay(R.id.tvUserCommentRefuse));
	}

	@Test
	public void ratePopupWaitsThreeDaysAfterDecideNext() {
		RefreshApplication app = SignIn.app();
		// Option 3 is the decide-next answer; with it the popup waits three days from the saved
		// comment time: 2 days ago stays hidden, 4 days ago shows.
		app.setCommentSeledOption("3");
		app.setCommentTime(daysAgo(2));
		openProduct();
		assertNull(overlay(R.id.tvUserCommentDecideNext));
		app.setCommentTime(daysAgo(4));
		openProduct();
		// Answering decide-next again keeps option 3, and the next product page shows no popup, so
		// the three days count from this answer.
		overlay(R.id.tvUserCommentDecideNext).findViewById(R.id.tvUserCommentDecideNext).performClick();
		assertNull(overlay(R.id.tvUserCommentDecideNext));
		assertEquals("3", app.getCommentSeledOption());
		openProduct();
		assertNull("decided next: not for three days", overlay(R.id.tvUserCommentDecideNext));
	}

	private static void openProduct() {
		// Opens product 1 directly, then gives its 5 s rate timer and any requests time to finish.
		Host.open(new Intent(SignIn.app(), HProductDetailedPage.class).putExtra(CommonTools.HDefines.PRODUCT_ID, "1"));
		Host.run(5000);
		settle();
	}

	private static String daysAgo(int days) {
		// The L suffix keeps days * 86400000 in long arithmetic; in int, 25 days (2,160,000,000
		// ms) would already overflow.
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
	}

	private static HAreaInfo area(String province, String city) {
		HAreaInfo a = new HAreaInfo();
		a.setProvince(province);
		a.setCity(city);
		return a;
	}

	/** The app's own overlay windows (type 2003) that hold the view id. */
	private static List<View> overlays(int id) {
		WindowManager wm = (WindowManager) SignIn.app().getSystemService(Context.WINDOW_SERVICE);
		List<View> found = new ArrayList<>();
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			// TYPE_SYSTEM_ALERT is type 2003; filtering on it leaves out activity windows that may
			// hold the same view ids.
			if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
					&& v.findViewById(id) != null) {
				found.add(v);
			}
		}
		return found;
	}

	private static View overlay(int id) {
		List<View> found = overlays(id);
		// With several matches, the last one in the window manager's list is returned; no match
		// gives null.
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	/** Waits until no request of the app's HTTP client is under way, then runs what the replies posted. */
	private static void settle() {
		// quiet counts polls in a row on which no thread is running an android-async-http
		// AsyncHttpRequest; any busy poll resets it to 0, and three quiet polls end the wait.
		int[] quiet = {0};
		assertTrue(Host.waitFor(() -> (Thread.getAllStackTraces().values().stream().anyMatch(trace -> Arrays.stream(trace)
				.anyMatch(f -> f.getClassName().equals("com.loopj.android.http.AsyncHttpRequest"))) ? quiet[0] = 0 : ++quiet[0]) >= 3));
	}
}
