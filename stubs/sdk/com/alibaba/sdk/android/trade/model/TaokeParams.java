// Stand-in for the Taobao trade SDK's affiliate parameters.
package com.alibaba.sdk.android.trade.model;

public class TaokeParams {
	public String pid;
}
