// Stand-in for the Tencent QQ SDK's session token.
package com.tencent.connect.auth;

public class QQToken {
	public String accessToken, openId;
}
