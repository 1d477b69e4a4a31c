/*
 * Drives the app's search through Robolectric screens. A test opens a screen with a search box,
 * and search types a key there and presses Enter. The test then follows the started
 * searchResultBaseActivity into its products, topics and talents tabs. tab builds the current
 * tab's activity from its intent, with the results screen as its parent, and select taps a tab
 * button before doing the same, so every call yields a new activity. Checks read toasts, on-screen
 * text through Host.screen, the products grid's adapter and StandInServer's Follows table.
 * Host.waitFor polls until asynchronous loads land.
 */
package com.garvinex.freshpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.adapter.drag.SpecialListSearchGridAdapter;
import com.garvinex.freshpoint.ui.HProductDetailedPage;
import com.garvinex.freshpoint.ui.HomeActivity;
import com.garvinex.freshpoint.ui.HotSearchAct;
import com.garvinex.freshpoint.ui.ItemActivity;
import com.garvinex.freshpoint.ui.SpecialActivity;
import com.garvinex.freshpoint.ui.SpecialDetailActivity;
import com.garvinex.freshpoint.ui.myfavorite.HMermberOthersActivity;
import com.garvinex.freshpoint.ui.searchResult.searchResultBaseActivity;
import com.garvinex.host.Host;
import com.garvinex.host.HostRunner;
import com.garvinex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(HostRunner.class)
public class SearchTest {

	@Test
	public void searchFromATabShowsProductsTopicsAndTalents() throws Exception {
		SpecialActivity special = Host.tab(Start.home());
		// An empty key is refused with a toast and starts no screen, so Host.next finds nothing.
		search(special, "");
		assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
		assertNull(Host.next(special));
		search(special, "果");
		// The key is stored on the application, and the tests read it back through SignIn.app().
		assertEquals("果", SignIn.app().getSearchKey());
		searchResultBaseActivity results = Start.next(special);
		// The results screen opens on its products tab, so tab builds the products screen without
		// a tap.
		Activity products = tab(results);
		ListView grid = (ListView) products.findViewById(R.id.lvResult);
		waitProducts(products, "碧根果 500g", "每日坚果 30袋", "新西兰奇异果 12个", "智利车厘子 1kg");
		((View) grid.findViewById(R.id.image_container).getParent()).performClick();
		HProductDetailedPage product = Start.next(products);
		assertTrue(Host.waitFor(() -> Host.screen(product).contains("碧根果 500g")));
		// Each select taps a tab of the same results screen and builds that tab's screen anew.
		Activity topics = select(results, R.id.ll_guides);
		assertTrue(Host.waitFor(() -> Host.screen(topics).contains("水果刀工")));
		topics.findViewById(R.id.ivGoodsImageSpecial).performClick();
		SpecialDetailActivity topic = Start.next(topics);
		assertTrue(Host.waitFor(() -> Host.screen(topic).contains("水果刀工")));
		Activity talents = select(results, R.id.ll_daren);
		ListView list = (ListView) talents.findViewById(R.id.listView);
		assertTrue(Host.waitFor(() -> Host.screen(talents).contains("鲜果小厨")));
		// A talent row opens the member page of the talent it shows.
		list.performItemClick(list.getChildAt(0), 0, 0);
		HMermberOthersActivity member = Start.next(talents);
		assertTrue(Host.screen(member).contains("鲜果小厨"));
	}

	@Test
	public void categoryTabSearchBoxSearchesToo() {
		ItemActivity items = Start.tab(Start.home(), R.id.homeCategory);
		search(items, "");
		assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
		assertNull(Host.next(items));
		// The next toast has the same text, so without a reset the check below would pass on the
		// toast from the empty key.
		ShadowToast.reset();
		// A key of spaces only counts as empty.
		search(items, "   ");
		assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
		assertNull(Host.next(items));
		// Spaces around the key are dropped, both in the stored key and in the results screen's
		// box.
		search(items, " 坚果 ");
		searchResultBaseActivity results = Start.next(items);
		assertEquals("坚果", SignIn.app().getSearchKey());
		assertEquals("坚果", ((EditText) results.findViewById(R.id.atoSearchEditText)).getText().toString());
	}

	@Test
	public void aCategoryPickedAfterASearchStillTitlesTheCategoryTab() throws Exception {
		ItemActivity items = Start.tab(Start.home(), R.id.homeCategory);
		search(items, "坚果");
		searchResultBaseActivity results = Start.next(items);
		// The category tab is paused while the results cover it and resumed after they close, in
		// the order a device would do it.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(items);
		tab(results);
		results.findViewById(R.id.layoutBack).performClick();
		assertTrue(results.isFinishing());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(items);
		items.findViewById(R.id.buttonMe).performClick();
		Activity classes = Start.next(items);
		// shown ignores hidden views, so the wait ends only once the picker has drawn its entry.
		assertTrue(Host.waitFor(() -> shown(classes, "零食") != null));
		tap(shown(classes, "零食"));
		tap(shown(classes, "坚果"));
		// The tab is titled with the category picked last, even though a search ran before it.
		assertEquals("坚果", ((TextView) items.findViewById(R.id.tvItemTitle)).getText().toString());
	}

	@Test
	public void loadingMoreProductsAtTheEndKeepsTheResults() throws Exception {
		SpecialActivity special = Host.tab(Start.home());
		// six products carry a "，" in their description: one page of eight holds them all
		search(special, "，");
		Activity products = tab(Start.next(special));
		ListView grid = (ListView) products.findViewById(R.id.lvResult);
		List<String> all = Arrays.asList("碧根果 500g", "海南贵妃芒 3斤", "海盐苏打饼干", "烟台红富士 5斤", "新西兰奇异果 12个",
				"智利车厘子 1kg");
		waitProducts(products, all.toArray(new String[0]));
		// Each drag moves the grid toward its end and asks for the next page, which comes back
		// empty.
		Host.drag(grid, 400, 50);
		Host.drag(grid, 400, 50);
		Host.run(1000);
		assertEquals("the empty second page adds nothing", all, products(products));
		// The empty page must not put the no-results text over the rows already shown.
		assertFalse(Host.screen(products).contains("没有找到相关内容"));
	}

	@Test
	public void topicsAndTalentsSayWhenNothingMatches() throws Exception {
		SpecialActivity special = Host.tab(Start.home());
		// This key matches no topic and no talent, and each tab shows its own empty text.
		search(special, "榴莲");
		searchResultBaseActivity results = Start.next(special);
		Activity topics = select(results, R.id.ll_guides);
		assertTrue(Host.waitFor(() -> Host.screen(topics).contains("没有找到相关内容")));
		Activity talents = select(results, R.id.ll_daren);
		assertTrue(Host.waitFor(() -> Host.screen(talents).contains("没有找到相关达人")));
	}

	@Test
	public void talentListEndSaysNoMoreData() throws Exception {
		SpecialActivity special = Host.tab(Start.home());
		search(special, "厨");
		Activity talents = select(Start.next(special), R.id.ll_daren);
		ListView list = (ListView) talents.findViewById(R.id.listView);
		// This key matches exactly two talents, so the list ends with those two.
		assertTrue(Host.waitFor(() -> list.getCount() == 2));
		View last = list.getChildAt(list.getChildCount() - 1);
		// The drag starts at the vertical centre of the last row. For example, a row with top 100
		// and bottom 200 starts at 150.
		Host.drag(list, (last.getTop() + last.getBottom()) / 2f, -200);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(2, list.getCount());
	}

	@Test
	public void searchAgainFromTheResultsRerunsTheCurrentTab() throws Exception {
		SpecialActivity special = Host.tab(Start.home());
		search(special, "果");
		searchResultBaseActivity results = Start.next(special);
		Activity products = tab(results);
		waitProducts(products, "碧根果 500g", "每日坚果 30袋", "新西兰奇异果 12个", "智利车厘子 1kg");
		// A search from the results screen reruns the tab in front, and the same products screen
		// shows the new rows.
		search(results, "珐琅");
		waitProducts(products, "铸铁珐琅锅 24cm");
		Activity talents = select(results, R.id.ll_daren);
		assertTrue(Host.waitFor(() -> Host.screen(talents).contains("没有找到相关达人")));
		// With the talents tab in front, a new key reloads the talents and replaces the empty
		// text.
		search(results, "旅行");
		assertTrue(Host.waitFor(() -> Host.screen(talents).contains("旅行的胃")));
		assertFalse(Host.screen(talents).contains("没有找到相关达人"));
		// An empty key only toasts and leaves the talents from the last search on screen.
		search(results, "");
		assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.screen(talents).contains("旅行的胃"));
	}

	@Test
	public void pickAHotKeyword() throws Exception {
		HotSearchAct hot = hotSearch();
		ViewGroup chips = (ViewGroup) hot.findViewById(R.id.flowHotTag);
		// The chips arrive asynchronously, so the wait ends when all four are laid out.
		assertTrue(Host.waitFor(() -> chips.getChildCount() == 4));
		List<String> names = new ArrayList<>();
		for (int i = 0; i < chips.getChildCount(); i++)
			names.add(((TextView) chips.getChildAt(i).findViewById(R.id.tvLableHotItem)).getText().toString());
		assertEquals(Arrays.asList("车厘子", "坚果", "早餐", "珐琅锅"), names);
		// Chip index 1 is the second name in the order checked above.
		chips.getChildAt(1).performClick();
		searchResultBaseActivity results = Start.next(hot);
		assertEquals("坚果", SignIn.app().getSearchKey());
		waitProducts(tab(results), "每日坚果 30袋");
	}

	@Test
	public void hotSearchBoxSearchesWhatIsTyped() throws Exception {
		HotSearchAct hot = hotSearch();
		search(hot, "");
		assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
		assertNull(Host.next(hot));
		search(hot, "车厘子");
		waitProducts(tab(Start.next(hot)), "智利车厘子 1kg");
	}

	@Test
	public void eachTalentRowFollowsItsOwnTalentAndTheTabSearchesTheNewKeyword() throws Exception {
		// The follows checks below use member "4" as the signed-in member.
		SignIn.as("13800000004");
		SpecialActivity special = Host.tab(Start.home());
		search(special, "旅行");
		searchResultBaseActivity results = Start.next(special);
		tab(results);
		search(results, "厨");
		Activity talents = select(results, R.id.ll_daren);
		ListView list = (ListView) talents.findViewById(R.id.listView);
		assertTrue(Host.waitFor(() -> list.getChildCount() == 2));
		String[] ids = new String[2];
		for (int i = 0; i < 2; i++)
			ids[i] = "鲜果小厨".equals(((TextView) list.getChildAt(i).findViewById(R.id.favoriteAuthorName)).getText().toString()) ? "1" : "3";
		assertEquals(new HashSet<>(Arrays.asList("1", "3")), new HashSet<>(Arrays.asList(ids)));
		for (int i = 0; i < 2; i++) {
			// Both follows toast the same text, so the reset makes the wait see this click's toast
			// only.
			ShadowToast.reset();
			list.getChildAt(i).findViewById(R.id.image_followState).performClick();
			assertTrue(Host.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
		}
		assertTrue("both talents followed", follows("4", ids[0]) && follows("4", ids[1]));
		// Tapping the first row again unfollows only its talent, and the other follow stays on the
		// server.
		list.getChildAt(0).findViewById(R.id.image_followState).performClick();
		assertTrue(Host.waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(Host.waitFor(() -> !follows("4", ids[0])));
		assertTrue(follows("4", ids[1]));
	}

	// ---- helpers

	/** Types a key into the screen's search box and presses Enter. */
	private static void search(Activity screen, String key) {
		// Every screen searched here uses this box id. Only a key-down Enter is dispatched, and no
		// key-up follows it.
		EditText box = (EditText) screen.findViewById(R.id.atoSearchEditText);
		box.setText(key);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	/**
	 * The hot search screen is reached from the home tab that homeUserCommend selects, through its
	 * rl_goSearch button.
	 */
	private static HotSearchAct hotSearch() {
		HomeActivity home = Start.home();
		Activity balcony = Start.tab(home, R.id.homeUserCommend);
		balcony.findViewById(R.id.rl_goSearch).performClick();
		return Start.next(balcony);
	}

	/** Taps a tab of the results screen and opens its screen inside it. */
	private static Activity select(searchResultBaseActivity results, int tabId) throws Exception {
		// The click changes the tab host's current spec, which tab then reads.
		results.findViewById(tabId).performClick();
		return tab(results);
	}

	/**
	 * Opens the current tab's screen inside the TabActivity as a device's TabHost does: the screen's
	 * parent is the TabActivity and its content is the tab's view (Robolectric's TabHost does neither).
	 */
	@SuppressWarnings("unchecked")
	private static Activity tab(TabActivity host) throws Exception {
		TabHost.TabSpec spec = shadowOf(host.getTabHost()).getCurrentTabSpec();
		Intent intent = shadowOf(spec).getContentAsIntent();
		// The class comes from the tab intent's component, so a tab whose intent names no
		// component would fail here.
		ActivityController<Activity> c = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		// The parent is set before setup, which runs the screen's creation, so that screen already
		// sees the results screen as its parent.
		shadowOf(c.get()).setParent(host);
		Activity screen = c.setup().get();
		// After setup, the screen's root content view is written into the spec's contentView field
		// through reflection, so the TabHost shows this screen's views.
		ReflectionHelpers.setField(shadowOf(spec), "contentView",
				((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
		return screen;
	}

	/** The products of the product tab's grid (its fragment is replaced on a new search). */
	/** The shown text view that reads text, or null. */
	private static View shown(View v, String text) {
		// A view that is not shown has no shown descendants, so its whole subtree is skipped.
		if (!v.isShown())
			return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		// The search is depth-first in child order and returns the first match.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (shown(((ViewGroup) v).getChildAt(i), text) != null)
				return shown(((ViewGroup) v).getChildAt(i), text);
		return null;
	}

	private static View shown(Activity screen, String text) {
		// The search starts at the decor view, so it covers the window's whole view tree.
		return shown(screen.getWindow().getDecorView(), text);
	}

	/** A tap on a shown view: on its list row when it is in a list, else on the view that takes clicks. */
	private static void tap(View v) {
		// The climb stops below an AdapterView so that a list row is clicked as an item. Without a
		// listener on the way, it stops at the root view and clicks that.
		while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView))
			v = (View) v.getParent();
		if (v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			list.performItemClick(v, list.getPositionForView(v), 0);
		} else
			v.performClick();
		// Gives the click's follow-up work 100 ms of Host time.
		Host.run(100);
	}

	private static List<String> products(Activity screen) {
		ListView grid = (ListView) screen.findViewById(R.id.lvResult);
		// A ListView that has header or footer views wraps its adapter in a HeaderViewListAdapter.
		// The app's grid adapter is unwrapped to read its cards.
		SpecialListSearchGridAdapter a = (SpecialListSearchGridAdapter) ((HeaderViewListAdapter) grid.getAdapter())
				.getWrappedAdapter();
		List<String> l = new ArrayList<>();
		// The adapter's data is read rather than the views, so cards scrolled off screen count
		// too.
		for (int i = 0; i < a.getItemCount(); i++)
			l.add(a.getCardData(i).getName());
		return l;
	}

	private static void waitProducts(Activity screen, String... names) {
		// The wait's result is not checked, so on a timeout the assertEquals below fails and shows
		// both lists.
		Host.waitFor(() -> products(screen).equals(Arrays.asList(names)));
		assertEquals(Arrays.asList(names), products(screen));
	}

	private static boolean follows(String member, String talent) {
		// Each call parses the whole Follows table. Ids are compared as the strings that getString
		// returns.
		for (Object o : JSON.parseArray(StandInServer.table("Follows"))) {
			JSONObject f = (JSONObject) o;
			if (member.equals(f.getString("MemberId")) && talent.equals(f.getString("FollowMemberId")))
				return true;
		}
		return false;
	}
}
