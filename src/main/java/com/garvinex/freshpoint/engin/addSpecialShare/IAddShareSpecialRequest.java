package com.garvinex.freshpoint.engin.addSpecialShare;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * AddShareSpecialLogic posts asynchronously; the callback gets the "result" string on success, or
 * a status and message on failure.
 */
public interface IAddShareSpecialRequest {
	/**
	 * 
	 * @param context
	 * @param params 请求的参数
	 * @param callBack 请求状况的回调
	 * 	callBack的设置：
	 *  	方法：onSuccess(Object... resault)		说明：返回值为一个Object数组，根据需求自己取值
	 *  	方法：onFailure(int statusCode,String resault)	说明：返回请求状态及错误信息
	 * 
	 */
	public void requst(final Context context, RequestParams params, IAddShareSpecialCallBack callBack);
}
