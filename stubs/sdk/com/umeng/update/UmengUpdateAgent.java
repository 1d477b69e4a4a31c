// Stand-in for the Umeng update SDK: the app is always up to date.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	public static void update(Context context) {
		Log.d("UmengUpdateAgent", "up to date");
	}
}
