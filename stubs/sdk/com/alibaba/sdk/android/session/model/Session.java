// Stand-in for the Taobao sign-in SDK's session: never signed in.
package com.alibaba.sdk.android.session.model;

public class Session {
	public boolean isLogin() {
		return false;
	}
}
