// Stand-in for the Alibaba (Taobao) SDK entry: init succeeds; its services are the stand-ins below.
package com.alibaba.sdk.android;

import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.ItemService;

public class AlibabaSDK {
	public static void asyncInit(Context context, InitResultCallback callback) {
		callback.onSuccess();
	}

	public static <T> T getService(Class<T> type) {
		return type.cast(type == LoginService.class ? new LoginService() : new ItemService());
	}
}
