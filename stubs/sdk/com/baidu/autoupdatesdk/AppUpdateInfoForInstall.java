// Stand-in for the Baidu auto-update SDK's downloaded-update info.
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
	private String installPath;

	public String getInstallPath() {
		return installPath;
	}
}
