package com.garvinex.freshpoint;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.garvinex.freshpoint.business.SpecialType;
import com.garvinex.freshpoint.ui.HomeActivity;
import com.garvinex.freshpoint.ui.SplashActivity;
import com.garvinex.host.Host;

/** Starts the app from its launcher to the home screen, as on a later launch, and opens its tabs. */
final class Start {

	private Start() {
	}

	static HomeActivity home() {
		SignIn.app().setFirstLaunch(false);
		SplashActivity splash = Host.open(SplashActivity.class);
		splashTime();
		Host.run(1500);
		HomeActivity home = Host.next(splash);
		assertNotNull("home opens", home);
		return home;
	}

	/** The start's own requests (topic types first) answer while the splash shows, as on a device. */
	static void splashTime() {
		assertTrue("the start's data arrives", Host.waitFor(() -> SignIn.app().getDataAccessObject(SpecialType.class).count() > 0));
	}

	/** Taps a button of the home screen's bottom bar and opens the tab it selects. */
	static <T extends Activity> T tab(HomeActivity home, int buttonId) {
		home.findViewById(buttonId).performClick();
		Host.run(100);
		return Host.tab(home);
	}

	/** The activity that a screen started last, opened. */
	static <T extends Activity> T next(Activity from) {
		T next = Host.next(from);
		assertNotNull("a screen opens", next);
		return next;
	}
}
