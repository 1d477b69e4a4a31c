// Stand-in for the Baidu analytics SDK: logs page times, sends nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class StatService {
	private static long resumedAt;

	/**
	 * These setters store nothing, so their values change no later behaviour here.
	 */
	public static void setSessionTimeOut(int seconds) {
	}

	public static void setOn(Context context, int type) {
	}

	public static void setLogSenderDelayed(int seconds) {
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
	}

	public static void onResume(Context context) {
		resumedAt = SystemClock.elapsedRealtime();
	}

	public static void onPause(Context context) {
		Log.d("StatService", "page " + context.getClass().getSimpleName() + " " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
	}
}
