// Stand-in for the Taobao trade service: showing an item answers that no trade order can be confirmed (unpaid).
package com.alibaba.sdk.android.trade;

import android.app.Activity;
import android.util.Log;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;

import java.util.Map;

public class ItemService {
	public void showTaokeItemDetailByItemId(Activity activity, TradeProcessCallback callback, Object webViewUISettings,
			long itemId, int itemType, Map<String, String> exParams, TaokeParams taokeParams) {
		Log.i("ItemService", "item " + itemId + " (type " + itemType + "): no trade");
		callback.onFailure(ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code, ResultCode.QUERY_ORDER_RESULT_EXCEPTION.message);
	}
}
