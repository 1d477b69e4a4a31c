// Stand-in for the Umeng analytics SDK: logs events and page times, sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	private static long resumedAt;

	public static void onEvent(Context context, String eventId) {
		Log.d("MobclickAgent", "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		Log.d("MobclickAgent", "event " + eventId + " " + map);
	}

	public static void onResume(Context context) {
		resumedAt = SystemClock.elapsedRealtime();
	}

	public static void onPause(Context context) {
		Log.d("MobclickAgent", "page " + context.getClass().getSimpleName() + " " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
	}

	/**
	 * Empty here; Umeng's version fetches online parameters.
	 */
	public static void updateOnlineConfig(Context context) {
	}
}
