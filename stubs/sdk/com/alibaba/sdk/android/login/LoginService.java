// Stand-in for the Taobao sign-in service: no user is signed in.
package com.alibaba.sdk.android.login;

import android.app.Activity;

import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.alibaba.sdk.android.session.model.Session;

public class LoginService {
	private final Session session = new Session();

	public Session getSession() {
		return session;
	}

	public void logout(Activity activity, LogoutCallback callback) {
		callback.onSuccess();
	}
}
