// Stand-in for the Baidu auto-update SDK: every check answers that the app is up to date.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.util.Log;

public class BDAutoUpdateSDK {
	public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback) {
		callback.onCheckUpdateCallback(null, null);
	}

	public static void cpUpdateDownload(Context context, AppUpdateInfo info, CPUpdateDownloadCallback callback) {
		callback.onFail(new IllegalStateException("no update"), "no update");
	}

	public static void cpUpdateInstall(Context context, String apkPath) {
		Log.d("BDAutoUpdateSDK", "install " + apkPath);
	}
}
