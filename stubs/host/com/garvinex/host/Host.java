// Host side of the app's runs under Robolectric (the app's host here): opens activities as the system would, moves the clock on as a device does, and tells what a screen shows.
package com.garvinex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;

public final class Host {

	private Host() {
	}

	/** Opens the activity an intent names, as the system would, and returns it resumed. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static <T extends Activity> T open(Class<T> cls) {
		return open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
	}

	/** Opens the next activity that {@code from} started, or returns null when it started none. */
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : Host.<T>open(intent);
	}

	/** Opens the screen of a TabActivity's current tab: Robolectric's TabHost never starts it. */
	public static <T extends Activity> T tab(TabActivity host) {
		return open(shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
	}

	/** Moves the device clock on by ms, running what falls due and what other threads post. */
	public static void run(long ms) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (long t = 0; t < ms; t += 100) {
			looper.idleFor(Duration.ofMillis(100));
			pause(5);
		}
		looper.idle();
	}

	/** A finger's drag on a view from one height to another, slow enough not to fling. */
	public static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, toY, 0));
		run(100);
	}

	/** Runs the main looper until the condition holds; false after 15 s of real time. */
	public static boolean waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (Boolean.TRUE.equals(condition.call())) {
					return true;
				}
			} catch (Exception e) {
				// not yet
			}
			pause(20);
		}
		return false;
	}

	/** One line per shown view that has an id or a text: the view's id name, its type and its text. */
	public static String screen(Activity activity) {
		StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
		describe(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void describe(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
		if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f || !text.isEmpty()) {
			String name = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
					? view.getResources().getResourceEntryName(view.getId()) : "-";
			out.append("  ").append(name).append(" (").append(view.getClass().getSimpleName()).append(")");
			out.append(text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\"").append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), out);
			}
		}
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
