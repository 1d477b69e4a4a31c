// Stand-in for the LeanCloud (AVOS) SDK entry: keeps the app context; there is no cloud.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
	public static Context applicationContext;

	public static void initialize(Context context, String appId, String appKey) {
		applicationContext = context;
	}
}
