// Stand-in for the Umeng social SDK's config: no sign-in runs, so no SSO handler owns a request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}

	public void openToast() {
	}

	public void closeToast() {
	}
}
