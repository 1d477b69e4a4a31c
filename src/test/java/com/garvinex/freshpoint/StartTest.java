/*
 * Checks both launch paths from SplashActivity. When the first-launch flag is left set, the splash
 * hands over to HGuidePage, whose last pager page finishes the guide, clears the flag and opens
 * home. Start.home clears the flag first and lands on home directly. Both paths end in assertHome,
 * which checks the five bottom-bar buttons and that the default tab shows the topic feed.
 */
package com.garvinex.freshpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvinex.freshpoint.ui.HomeActivity;
import com.garvinex.freshpoint.ui.SpecialActivity;
import com.garvinex.freshpoint.ui.SplashActivity;
import com.garvinex.freshpoint.ui.guidepage.HGuidePage;
import com.garvinex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The app's start from its launcher: splash, the guide on the first launch, home. */
@RunWith(com.garvinex.host.HostRunner.class)
public class StartTest {

	@Test
	public void firstLaunchGoesThroughTheGuideToHome() {
		SplashActivity splash = Host.open(SplashActivity.class);
		Start.splashTime();
		Host.run(1500);
		HGuidePage guide = Start.next(splash);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pagerGuidePage);
		assertEquals(4, pager.getAdapter().getCount());
		// Only the middle pages are visited here, and none of them may leave the guide.
		for (int page = 1; page < 3; page++) {
			pager.setCurrentItem(page);
			Host.run(500);
			assertNull("the guide goes on", Host.next(guide));
		}
		// Index 3 is the last of the four pages, and reaching it ends the guide.
		pager.setCurrentItem(3);
		Host.run(500);
		assertTrue(guide.isFinishing());
		assertFalse("a later launch skips the guide", SignIn.app().isFirstLaunch());
		assertHome(Start.next(guide));
	}

	@Test
	public void laterLaunchGoesStraightHome() {
		assertHome(Start.home());
	}

	private static void assertHome(HomeActivity home) {
		for (int id : new int[] {R.id.homeTopic, R.id.homeCamera, R.id.homeCategory, R.id.homeMe, R.id.homeUserCommend}) {
			assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
		}
		// The home screen's default tab is the topic feed.
		Activity topics = Host.tab(home);
		assertTrue(topics instanceof SpecialActivity);
		assertTrue("the topic feed shows", Host.waitFor(() -> topics.findViewById(R.id.ivGoodsImageSpecial) != null));
	}
}
