/*
 * Drives the app's product screens from start to finish under HostRunner: the products tab grid
 * with its sort buttons and paging, the category screen, product pages, comments, buying, sharing
 * and an author's page. Each test opens the home screen through Start, may sign in through SignIn,
 * then taps views and waits with Host.waitFor or Host.run until replies from StandInServer reach
 * the UI. The @Before step resets static state (the grid's page size and HUserCache's category
 * fields) before every test. The helpers read grid cards straight from the adapter and find shown
 * text by walking the view tree. A tap on an inner view goes to the nearest clickable ancestor or
 * list row.
 */
package com.garvinex.freshpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvinex.freshpoint.Cache.HUserCache;
import com.garvinex.freshpoint.adapter.SpecialListGridAdapter;
import com.garvinex.freshpoint.fragment.AbsItemFragment;
import com.garvinex.freshpoint.ui.ClassItemActivity;
import com.garvinex.freshpoint.ui.CommentActivity;
import com.garvinex.freshpoint.ui.HClassification.HProductClassification;
import com.garvinex.freshpoint.ui.HProductDetailWebView;
import com.garvinex.freshpoint.ui.HProductDetailedPage;
import com.garvinex.freshpoint.ui.HomeActivity;
import com.garvinex.freshpoint.ui.ItemActivity;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.model.HModel;
import com.garvinex.host.Host;
import com.garvinex.standin.StandInServer;
import com.garvinex.host.HostRunner;
import com.garvinex.listgrid.SpecialItemGrid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(HostRunner.class)
public class ProductsTest {

	/**
	 * The grid's order under the favourites sort. product(items, name) uses a name's index here as
	 * its grid position, so this list must match the grid card for card; a name missing from it
	 * gives index -1 and the tap fails.
	 */
	private static final List<String> BY_FAVOURITES = Arrays.asList("智利车厘子 1kg", "碧根果 500g", "海南贵妃芒 3斤",
			"铸铁珐琅锅 24cm", "海盐苏打饼干", "每日坚果 30袋", "烟台红富士 5斤", "新西兰奇异果 12个");

	/** A new launch starts a new process: the grid's page size and the category cache start afresh. */
	@Before
	public void newProcess() throws Exception {
		// PAGE_SIZE is private, so reflection opens it; the null target works because the field is
		// static, and the value written replaces whatever an earlier test left.
		Field pageSize = AbsItemFragment.class.getDeclaredField("PAGE_SIZE");
		pageSize.setAccessible(true);
		pageSize.setInt(null, 1);
		// The category cache must start null: theCategoriesOutliveLeavingEarlyAndARotation waits
		// for gClassificationDataList to become non-null, which proves a fresh fetch.
		HUserCache.gClassificationDataList = null;
		HUserCache.gClassificationTitleString = null;
		HUserCache.gClassificationFragmentList = null;
		HUserCache.gClassificationOption = 0;
	}

	@Test
	public void browseTheProductGridWithItsSorts() {
		HomeActivity home = Start.home();
		ItemActivity items = productsTab(home);
		// The mask covers the tab on its first showing and one tap hides it; the last assertion
		// checks it stays hidden when the tab is shown again.
		View mask = items.findViewById(R.id.llytItemMast);
		mask.performClick();
		assertEquals(View.GONE, mask.getVisibility());
		ListView grid = (ListView) items.findViewById(R.id.lvResult);
		items.findViewById(R.id.tv_allshops).performClick();
		// The all-shops sort mixes expert cards (鲜生, 林小厨) with products: the first page is one
		// expert and four products, and scrolling to the end appends the second expert and its
		// five.
		waitCards(grid, "鲜生", "海南贵妃芒 3斤", "烟台红富士 5斤", "新西兰奇异果 12个", "智利车厘子 1kg");
		scrollToEnd(grid);
		waitCards(grid, "鲜生", "海南贵妃芒 3斤", "烟台红富士 5斤", "新西兰奇异果 12个", "智利车厘子 1kg",
				"林小厨", "碧根果 500g", "铸铁珐琅锅 24cm", "海盐苏打饼干", "每日坚果 30袋");
		// Letting the scroll settle puts the first visible row past 0, so btnGotoTop has something
		// to undo.
		Host.run(100);
		assertTrue(grid.getFirstVisiblePosition() > 0);
		items.findViewById(R.id.btnGotoTop).performClick();
		Host.run(1000);
		assertEquals(0, grid.getFirstVisiblePosition());
		items.findViewById(R.id.tv_favourite).performClick();
		waitCards(grid, BY_FAVOURITES.toArray(new String[0]));
		Host.run(100);
		assertNotNull("the expert's card, reused, shows a product", shown(items, "智利车厘子 1kg"));
		// card() climbs to the card's root, so the certified mark is looked for only inside the
		// nuts' card, not on the whole screen.
		assertFalse("no certified mark on an uncertified product", card(shown(items, "碧根果 500g")).findViewById(R.id.selectImageCer).isShown());
		items.findViewById(R.id.tv_recommond).performClick();
		waitCards(grid, "碧根果 500g", "海南贵妃芒 3斤", "铸铁珐琅锅 24cm", "海盐苏打饼干", "每日坚果 30袋",
				"烟台红富士 5斤", "新西兰奇异果 12个", "智利车厘子 1kg");
		assertEquals("the mask shows once", View.GONE, Start.tab(home, R.id.homeCategory).findViewById(R.id.llytItemMast).getVisibility());
	}

	@Test
	public void pullingTheGridDownReloadsIt() {
		HomeActivity home = Start.home();
		SignIn.as(SignIn.SENIOR);
		ItemActivity items = productsTab(home);
		ListView grid = (ListView) items.findViewById(R.id.lvResult);
		items.findViewById(R.id.tv_favourite).performClick();
		waitCards(grid, BY_FAVOURITES.toArray(new String[0]));
		// Hearting the nuts as the signed-in user lifts its count to 1. After the pull-down drag
		// (y 10 to 400) reloads the grid, the favourites order puts the nuts first, ahead of the
		// cherries.
		HProductDetailedPage nuts = product(items, "碧根果 500g");
		nuts.findViewById(R.id.btnDetailedPageProductHeart).performClick();
		assertTrue(Host.waitFor(() -> "1".equals(text(nuts, R.id.tvDetailedPageProductHeartNum))));
		Host.drag(grid, 10, 400);
		waitCards(grid, "碧根果 500g", "智利车厘子 1kg", "海南贵妃芒 3斤", "铸铁珐琅锅 24cm", "海盐苏打饼干", "每日坚果 30袋",
				"烟台红富士 5斤", "新西兰奇异果 12个");
	}

	@Test
	public void browseCategories() {
		ItemActivity items = productsTab(Start.home());
		items.findViewById(R.id.buttonMe).performClick();
		// Tapping 零食 then 坚果 sets the products tab's title and filters its grid to two nut
		// products, and also opens a ClassItemActivity with the same filter.
		HProductClassification classes = Start.next(items);
		assertTrue(Host.waitFor(() -> shown(classes, "全部") != null));
		tap(shown(classes, "零食"));
		tap(shown(classes, "坚果"));
		assertEquals("坚果", text(items, R.id.tvItemTitle));
		ListView grid = (ListView) items.findViewById(R.id.lvResult);
		waitCards(grid, "碧根果 500g", "每日坚果 30袋");
		ClassItemActivity nuts = Start.next(classes);
		assertEquals("坚果", text(nuts, R.id.tvItemTitle));
		ListView nutGrid = (ListView) nuts.findViewById(R.id.lvResult);
		waitCards(nutGrid, "碧根果 500g", "每日坚果 30袋");
		// Switching the category screen's sort to recommend keeps the same two products.
		nuts.findViewById(R.id.tv_recommond).performClick();
		Host.run(1000);
		waitCards(nutGrid, "碧根果 500g", "每日坚果 30袋");
		back(nuts, classes);
		tap(shown(classes, "饼干"));
		assertEquals("饼干", text(items, R.id.tvItemTitle));
		// Picking 饼干 also opens a ClassItemActivity, which is closed at once so the category
		// screen is on top again.
		back(Start.next(classes), classes);
		// 全部 finishes the category screen and brings back the full all-shops grid with its sort
		// bar (layout_orderList).
		tap(shown(classes, "全部"));
		assertTrue(classes.isFinishing());
		waitCards(grid, "鲜生", "海南贵妃芒 3斤", "烟台红富士 5斤", "新西兰奇异果 12个", "智利车厘子 1kg",
				"林小厨", "碧根果 500g", "铸铁珐琅锅 24cm", "海盐苏打饼干", "每日坚果 30袋");
		assertTrue(items.findViewById(R.id.layout_orderList).isShown());
	}

	@Test
	public void theCategoriesOutliveLeavingEarlyAndARotation() throws Exception {
		ItemActivity items = productsTab(Start.home());
		items.findViewById(R.id.buttonMe).performClick();
		// The intent is taken rather than launched through Start, so the test builds the screen
		// itself and drives its lifecycle by hand.
		Intent opening = shadowOf(items).getNextStartedActivity();
		// The stand-in answers nothing while the test holds it, as on a slow network.
		ActivityController<HProductClassification> away;
		synchronized (StandInServer.class) {
			away = Robolectric.buildActivity(HProductClassification.class, opening).setup();
			// Pausing and stopping inside the lock means the category reply can only arrive while
			// the screen is stopped.
			away.pause().stop();
		}
		assertTrue("the categories arrive while the screen is away", Host.waitFor(() -> HUserCache.gClassificationDataList != null));
		Host.run(100);
		away.restart().resume();
		assertNotNull(shown(away.get(), "零食"));
		// Clearing the cache again makes the second round fetch from scratch.
		newProcess();
		leaveBeforeTheReply(HProductClassification.class, opening);
		assertTrue("the categories arrive after the back", Host.waitFor(() -> HUserCache.gClassificationDataList != null));
		Host.run(100);
		ActivityController<HProductClassification> shown = Robolectric.buildActivity(HProductClassification.class, opening).setup();
		assertNotNull(shown(shown.get(), "零食"));
		// recreate() destroys the activity and builds a new one, as a rotation does; the container
		// must then show exactly one category's fragment.
		shown.recreate();
		HProductClassification turned = shown.get();
		Host.run(100);
		ViewGroup box = (ViewGroup) turned.findViewById(R.id.fragmentContainer);
		int visible = 0;
		for (int i = 0; i < box.getChildCount(); i++)
			if (box.getChildAt(i).getVisibility() == View.VISIBLE)
				visible++;
		assertEquals("one category's products show", 1, visible);
		// Taps on the recreated screen must still reach the products tab, whose title changes.
		tap(shown(turned, "零食"));
		tap(shown(turned, "坚果"));
		assertEquals("坚果", text(items, R.id.tvItemTitle));
	}

	@Test
	public void aProductPageThatFailedToLoadTakesNoTaps() {
		HomeActivity home = Start.home();
		SignIn.as(SignIn.SENIOR);
		ItemActivity items = productsTab(home);
		items.findViewById(R.id.tv_favourite).performClick();
		ListView grid = (ListView) items.findViewById(R.id.lvResult);
		waitCards(grid, BY_FAVOURITES.toArray(new String[0]));
		// With StandInServer stopped, the product page's request fails; the finally block restarts
		// it so later tests get replies.
		StandInServer.stop();
		try {
			tapCard(grid, 0);
			HProductDetailedPage page = Start.next(items);
			Host.run(1000);
			// With no product loaded, the remark, share and heart taps start no screen and the
			// name field stays empty.
			page.findViewById(R.id.btnDetailedPageProductRemark).performClick();
			page.findViewById(R.id.tvShare).performClick();
			page.findViewById(R.id.btnDetailedPageProductHeart).performClick();
			assertNull(shadowOf(page).getNextStartedActivity());
			assertEquals("", text(page, R.id.tvProductDetailedPageGoodsName));
		} finally {
			StandInServer.start();
		}
	}

	@Test
	public void openAProductPage() {
		HProductDetailedPage page = product("智利车厘子 1kg");
		assertEquals("128.00", text(page, R.id.tvDetailedPrice));
		assertNotNull(shown(page, "JJ级大果，冷链直达"));
		assertEquals("1", text(page, R.id.tvDetailedPageProductRemarkNum));
		assertEquals("1", text(page, R.id.tvDetailedPageProductHeartNum));
		assertTrue(page.findViewById(R.id.layoutCertificatedPrompt).isShown());
		ListView pictures = (ListView) page.findViewById(R.id.lvDetailedPagePPList);
		// The pictures list is wrapped in a HeaderViewListAdapter for its header views, so the
		// picture count comes from the wrapped adapter: one picture.
		assertEquals(1, ((HeaderViewListAdapter) pictures.getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void favouriteAndUnfavouriteAProduct() {
		HProductDetailedPage page = product("智利车厘子 1kg");
		View heart = page.findViewById(R.id.btnDetailedPageProductHeart);
		// Signed out, the first heart tap opens LoginActivity. After signIn, the second tap lifts
		// the count from 1 to 2 and shows the points pop-up, and the third takes it back to 1.
		heart.performClick();
		signIn(Start.next(page));
		heart.performClick();
		assertTrue(Host.waitFor(() -> "2".equals(text(page, R.id.tvDetailedPageProductHeartNum))));
		assertEquals("分享成功 积分+5\n继续加油哦", popup());
		heart.performClick();
		assertTrue(Host.waitFor(() -> "1".equals(text(page, R.id.tvDetailedPageProductHeartNum))));
	}

	@Test
	public void aProductFavouritedEarlierShowsItsHeartAndOneTapRemovesIt() {
		HomeActivity home = Start.home();
		SignIn.as(SignIn.NOT_SENIOR);
		ItemActivity items = productsTab(home);
		items.findViewById(R.id.tv_favourite).performClick();
		HProductDetailedPage page = product(items, "智利车厘子 1kg");
		// The animation image's tag reads "1" when the product loads already favourited. One tap
		// clears it to "", drops the count to 0 and removes every row with Kind P from
		// StandInServer's Favorites table.
		assertEquals("1", page.findViewById(R.id.imageProductDetailAni).getTag());
		page.findViewById(R.id.btnDetailedPageProductHeart).performClick();
		assertTrue(Host.waitFor(() -> "0".equals(text(page, R.id.tvDetailedPageProductHeartNum))));
		assertEquals("", page.findViewById(R.id.imageProductDetailAni).getTag());
		assertFalse(StandInServer.table("Favorites").contains("\"Kind\":\"P\""));
	}

	@Test
	public void shareAProduct() {
		HomeActivity home = Start.home();
		SignIn.as(SignIn.SENIOR);
		ItemActivity items = productsTab(home);
		items.findViewById(R.id.tv_favourite).performClick();
		HProductDetailedPage page = product(items, "智利车厘子 1kg");
		page.findViewById(R.id.tvShare).performClick();
		// tvShare shows the share pop-up; btnShareWX replaces it with the points pop-up, which
		// waitFor detects as a different latest pop-up.
		PopupWindow share = latestPopup();
		share.getContentView().findViewById(R.id.btnShareWX).performClick();
		assertTrue(Host.waitFor(() -> latestPopup() != share));
		assertEquals("分享成功 积分+5\n继续加油哦", popup());
	}

	@Test
	public void readAndWriteCommentsOnAProduct() {
		HProductDetailedPage page = product("智利车厘子 1kg");
		page.findViewById(R.id.btnDetailedPageProductRemark).performClick();
		CommentActivity comments = Start.next(page);
		assertTrue(Host.waitFor(() -> shown(comments, "很甜，回购了") != null));
		// Signed out, send opens the login screen; signed in, an empty field gets a toast. A real
		// send clears the field and shows the new comment beside the existing one.
		comments.findViewById(R.id.btnSend).performClick();
		signIn(Start.next(comments));
		comments.findViewById(R.id.btnSend).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		EditText field = (EditText) comments.findViewById(R.id.edtCommentContent);
		field.setText("果子很新鲜");
		comments.findViewById(R.id.btnSend).performClick();
		assertTrue(Host.waitFor(() -> field.getText().length() == 0 && shown(comments, "果子很新鲜") != null));
		assertNotNull(shown(comments, "很甜，回购了"));
	}

	@Test
	public void buyAProduct() {
		HProductDetailedPage apples = product("烟台红富士 5斤");
		// The apples' order cannot be confirmed, so the tap only shows a toast and starts no
		// screen.
		apples.findViewById(R.id.btnDetailedPagePutIntoCart).performClick();
		assertEquals("确认交易订单失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(apples).getNextStartedActivity());

		HProductDetailedPage cherries = product("智利车厘子 1kg");
		cherries.findViewById(R.id.btnDetailedPagePutIntoCart).performClick();
		// The cherries' tap opens a web view on the product's share path; after 600 ms the
		// recommend overlay with tvStoreName has been added through WindowManager.
		HProductDetailWebView shop = Start.next(cherries);
		assertTrue(shadowOf((WebView) shop.findViewById(R.id.wvProductDetail)).getLastLoadedUrl().endsWith("/share/product/1"));
		Host.run(600);
		assertNotNull("certified shop: the recommend pop-up", overlay(R.id.tvStoreName));

		// Tapping the certified prompt line opens the terms page in a web view with its own title.
		tap(shown(cherries, "FRESH 放心购：认证店铺，放心购买"));
		HProductDetailWebView terms = Start.next(cherries);
		assertEquals("FRESH 放心购", text(terms, R.id.tvWebViewTitle));
		assertEquals("http://shop.example/h5/term.html", shadowOf((WebView) terms.findViewById(R.id.wvProductDetail)).getLastLoadedUrl());
	}

	@Test
	public void browseAnAuthorsTopicsAndProducts() {
		ItemActivity items = productsTab(Start.home());
		ListView grid = (ListView) items.findViewById(R.id.lvResult);
		items.findViewById(R.id.tv_allshops).performClick();
		waitCards(grid, "鲜生", "海南贵妃芒 3斤", "烟台红富士 5斤", "新西兰奇异果 12个", "智利车厘子 1kg");
		// Card 0 under all-shops is the expert 鲜生, so the tap opens that author's HModel page.
		tapCard(grid, 0);
		HModel author = Start.next(items);
		assertTrue(Host.waitFor(() -> shown(author, "夏日水果清单") != null));
		assertEquals("鲜生", text(author, R.id.tvModelUserName));
		tap(author.findViewById(R.id.tvModelSingleProdcut));
		assertTrue(Host.waitFor(() -> shown(author, "智利车厘子 1kg") != null));
		// Pulling past the end of the author's single products asks for more and gets the no-more
		// toast.
		pullUpAtEnd((ViewGroup) author.findViewById(R.id.modelScrollView));
		assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
		// Following needs a login. Once signed in, a follow raises the attention count from 1 to 2
		// and a second tap unfollows back to 1.
		author.findViewById(R.id.btnMyScoreAddAttention).performClick();
		signIn(Start.next(author));
		author.findViewById(R.id.btnMyScoreAddAttention).performClick();
		assertTrue(Host.waitFor(() -> "你已经关注作者啦".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("2", text(author, R.id.tvModelAttentionNum));
		author.findViewById(R.id.btnMyScoreAddAttention).performClick();
		assertTrue(Host.waitFor(() -> "你已经取消了对作者的关注啦".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("1", text(author, R.id.tvModelAttentionNum));
		// left before the author, or the products, arrive: the stand-in holds its answers while the
		// test holds it, as on a slow network
		leaveBeforeTheReply(HModel.class, author.getIntent());
		// The held replies arrive after the screen is destroyed; three seconds gives them time to
		// land.
		Host.run(3000);
		ActivityController<HModel> again = Robolectric.buildActivity(HModel.class, author.getIntent()).setup();
		assertTrue(Host.waitFor(() -> shown(again.get(), "夏日水果清单") != null));
		// The second round holds the lock while switching to single products and tearing down, so
		// that reply too lands after destroy.
		synchronized (StandInServer.class) {
			tap(again.get().findViewById(R.id.tvModelSingleProdcut));
			again.get().finish();
			again.pause().stop().destroy();
		}
		Host.run(3000);
	}

	// ---- helpers

	/** The products tab, once its first page shows (a sort tapped earlier would count that page in). */
	private static ItemActivity productsTab(HomeActivity home) {
		ItemActivity items = Start.tab(home, R.id.homeCategory);
		assertTrue(Host.waitFor(() -> !cards((ListView) items.findViewById(R.id.lvResult)).isEmpty()));
		return items;
	}

	/** Opens a product's page from the products tab's "favourites" sort, where every product shows. */
	private static HProductDetailedPage product(String name) {
		ItemActivity items = productsTab(Start.home());
		items.findViewById(R.id.tv_favourite).performClick();
		return product(items, name);
	}

	/**
	 * Waits for the full favourites order, taps the name's card and waits for the page to show
	 * that name; e.g. 碧根果 500g is index 1, so row 0, right column.
	 */
	private static HProductDetailedPage product(ItemActivity items, String name) {
		ListView grid = (ListView) items.findViewById(R.id.lvResult);
		waitCards(grid, BY_FAVOURITES.toArray(new String[0]));
		tapCard(grid, BY_FAVOURITES.indexOf(name));
		HProductDetailedPage page = Start.next(items);
		assertTrue(Host.waitFor(() -> name.equals(text(page, R.id.tvProductDetailedPageGoodsName))));
		return page;
	}

	/**
	 * Fills in SignIn.SENIOR's phone and SignIn.PASSWORD, then waits until SignIn.app() stops
	 * reporting notLogin; callers then repeat the tap that sent them to login.
	 */
	private static void signIn(LoginActivity login) {
		((EditText) login.findViewById(R.id.edtLoginInputPhone)).setText(SignIn.SENIOR);
		((EditText) login.findViewById(R.id.edtResetPassword)).setText(SignIn.PASSWORD);
		login.findViewById(R.id.btnLogin).performClick();
		assertTrue("signed in", Host.waitFor(() -> !SignIn.app().notLogin()));
	}

	/** Opens a screen and goes back from it while the stand-in holds its replies. */
	private static void leaveBeforeTheReply(Class<? extends Activity> screen, Intent intent) {
		synchronized (StandInServer.class) {
			ActivityController<? extends Activity> left = Robolectric.buildActivity(screen, intent).setup();
			// finish() comes first so isFinishing() is already true during the pause, stop and
			// destroy calls that follow, as after a back press.
			left.get().finish();
			left.pause().stop().destroy();
		}
	}

	/** Back from top to below: the system closes top and resumes the screen under it. */
	private static void back(Activity top, Activity below) {
		// onBackPressed only starts the finish; the lifecycle calls are made by hand so top's
		// teardown runs and below receives onResume.
		top.onBackPressed();
		Instrumentation system = ShadowInstrumentation.getInstrumentation();
		system.callActivityOnPause(top);
		system.callActivityOnStop(top);
		system.callActivityOnDestroy(top);
		system.callActivityOnResume(below);
		Host.run(100);
	}

	/** The cards of a product grid in order: a product's name, or an expert's. */
	private static List<String> cards(ListView grid) {
		// Unwrapping the HeaderViewListAdapter reaches the card data. An expert card is named by
		// its expert, any other card by its main title, so one list can mix both.
		SpecialListGridAdapter a = (SpecialListGridAdapter) ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
		List<String> l = new ArrayList<>();
		for (int i = 0; i < a.getItemCount(); i++) {
			SpecialItemGrid c = a.getCardData(i);
			l.add(c.getExpert() != null ? c.getExpert().getName() : c.getMainTitle());
		}
		return l;
	}

	private static void waitCards(ListView grid, String... names) {
		// waitFor's result is ignored on purpose: assertEquals then reports the actual cards if
		// they never matched.
		Host.waitFor(() -> cards(grid).equals(Arrays.asList(names)));
		assertEquals(Arrays.asList(names), cards(grid));
	}

	/** Taps the card at this place of the two-column grid, its row scrolled into view. */
	private static void tapCard(ListView grid, int index) {
		// Two cards per row, header rows first: index 5 with one header is row 2 + 1 = 3, right
		// column.
		int row = index / 2 + grid.getHeaderViewsCount();
		grid.setSelection(row);
		Host.run(100);
		List<View> cards = new ArrayList<>();
		// ListView children cover only visible rows, so the row's child index is its position
		// minus the first visible position.
		clickable(grid.getChildAt(row - grid.getFirstVisiblePosition()), cards);
		// clickable() collects the row's clickable views left to right, so index % 2 picks the
		// column.
		cards.get(index % 2).performClick();
		Host.run(100);
	}

	/** The card a view is on. */
	private static View card(View v) {
		// Climbs parent by parent until a view with a click listener, taken as the card's root.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		return v;
	}

	/**
	 * Depth first; it does not descend into a view that already takes clicks, so each card adds
	 * one view.
	 */
	private static void clickable(View v, List<View> out) {
		if (v.hasOnClickListeners())
			out.add(v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				clickable(((ViewGroup) v).getChildAt(i), out);
	}

	/** Drags a list up until its end shows, as a user scrolls to the bottom. */
	private static void scrollToEnd(ListView list) {
		// Up to 10 drags from near the bottom to near the top, stopping once the last item is
		// visible.
		for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++)
			Host.drag(list, list.getHeight() - 10, 10);
	}

	/** Scrolls a scroll view to its end, then pulls it up once more. */
	private static void pullUpAtEnd(ViewGroup scroll) {
		// Up to 10 drags until the content's bottom is reached, then one more drag to pull past
		// the end, then a wait for a toast.
		for (int i = 0; i < 10 && scroll.getScrollY() + scroll.getHeight() < scroll.getChildAt(0).getHeight(); i++)
			Host.drag(scroll, scroll.getHeight() - 10, 10);
		Host.drag(scroll, scroll.getHeight() - 10, 10);
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The text of the points pop-up on show. */
	private static String popup() {
		PopupWindow p = latestPopup();
		assertTrue("a pop-up shows", p != null && p.isShowing());
		return ((TextView) p.getContentView().findViewById(R.id.tvShareResult)).getText().toString();
	}

	/** A view of this id in an overlay window the app added (WindowManager.addView), or null. */
	private static View overlay(int id) {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		// The shadow lists every view added through WindowManager.addView; the first that holds
		// the id wins.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews())
			if (v.findViewById(id) != null)
				return v.findViewById(id);
		return null;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The shown text view that reads text, or null. */
	private static TextView shown(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text);
	}

	private static TextView find(View v, String text) {
		// A view that isn't shown, whether hidden itself or under a hidden ancestor, ends the
		// search of its whole subtree.
		if (!v.isShown())
			return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	/** Taps a view: the nearest view that takes the tap, a list row included. */
	private static void tap(View v) {
		assertNotNull("shown", v);
		// Climbs to the nearest view with a click listener but stops at a list's direct child,
		// because list rows take taps through the list's item click, not their own listener.
		while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView))
			v = (View) v.getParent();
		if (v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int pos = list.getPositionForView(v);
			// A row is tapped the way a real tap reaches onItemClick: with its position and its
			// item id.
			list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
		} else
			v.performClick();
		Host.run(100);
	}
}
