/*
 * Contract for posting an upload request and reporting the outcome through
 * IMultiFileUploadCallBack.
 */
package com.garvinex.freshpoint.engin.multiFileupload;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public interface IMutiFileUploadRequest {

	public void request(Context context, RequestParams requestParams, IMultiFileUploadCallBack callBack);

}
