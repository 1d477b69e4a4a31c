// Host side: the app's start command. Starts the stand-in server, launches the manifest's launcher
// under Robolectric, moves the clock on as a device would and prints each screen on the way home.
package com.garvinex.host;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class AppStart {

	@Test
	public void start() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Activity screen = Host.open(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
		for (int i = 0; i < 8 && screen != null; i++) {
			Host.run(2000);
			System.out.println(Host.screen(screen));
			if (screen instanceof TabActivity) {
				Activity tab = Host.tab((TabActivity) screen);
				Host.run(3000);
				System.out.println(Host.screen(tab));
				break;
			}
			Activity next = Host.next(screen);
			if (next == null && screen.getClass().getSimpleName().equals("HGuidePage")) {
				// the guide pages: swipe to the last one, whose button goes home
				android.support.v4.view.ViewPager pager = findPager(screen.getWindow().getDecorView());
				for (int p = 1; pager != null && p < pager.getAdapter().getCount(); p++) {
					pager.setCurrentItem(p);
					Host.run(500);
					System.out.println("  guide page " + (p + 1));
				}
				next = Host.next(screen);
			}
			screen = next;
		}
	}

	private static android.support.v4.view.ViewPager findPager(android.view.View view) {
		if (view instanceof android.support.v4.view.ViewPager) {
			return (android.support.v4.view.ViewPager) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				android.support.v4.view.ViewPager found = findPager(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
