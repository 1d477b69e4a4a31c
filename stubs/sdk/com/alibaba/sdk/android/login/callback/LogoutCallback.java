// Stand-in for the Taobao sign-in SDK's logout callback.
package com.alibaba.sdk.android.login.callback;

public interface LogoutCallback {
	void onSuccess();

	void onFailure(int code, String message);
}
