// Stand-in for the Tencent QQ SDK's key names.
package com.tencent.connect.common;

public class Constants {
	public static final String PARAM_ACCESS_TOKEN = "access_token";
	public static final String PARAM_EXPIRES_IN = "expires_in";
	public static final String PARAM_OPEN_ID = "openid";
}
