// Stand-in for the Taobao trade SDK's trade result.
package com.alibaba.sdk.android.trade.model;

public class TradeResult {
}
