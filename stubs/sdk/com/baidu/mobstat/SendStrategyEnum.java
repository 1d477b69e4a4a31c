// Stand-in for the Baidu analytics SDK's send strategies.
package com.baidu.mobstat;

public enum SendStrategyEnum {
	APP_START
}
