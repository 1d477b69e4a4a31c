// Stand-in for the Baidu Kirin update SDK: every check answers that the app is up to date.
package com.baidu.kirin;

import android.content.Context;

import com.baidu.kirin.objects.KirinCheckState;

import java.util.HashMap;

public class StatUpdateAgent {
	public static void setTestMode() {
	}

	public static void checkUpdate(Context context, boolean isManual, CheckUpdateListener listener) {
		listener.checkUpdateResponse(KirinCheckState.ALREADY_UP_TO_DATE, new HashMap<String, String>());
	}
}
