// Stand-in for the Baidu auto-update SDK's update info.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
}
