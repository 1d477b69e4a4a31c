// Stand-in for the Tencent QQ sign-in SDK: login answers that no user is signed in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onError(new UiError(-1, "not signed in", null));
		return 0;
	}

	/**
	 * expiresIn is ignored, so isSessionValid checks no expiry, only that token and openId are
	 * set.
	 */
	public void setAccessToken(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
	}

	public void setOpenId(String openId) {
		token.openId = openId;
	}

	public boolean isSessionValid() {
		return token.accessToken != null && token.openId != null;
	}

	public QQToken getQQToken() {
		return token;
	}
}
