/*
 * Receives an upload's success values or a failure status with text.
 */
package com.garvinex.freshpoint.engin.multiFileupload;

public interface IMultiFileUploadCallBack {

	public void onSuccess(Object... objects);

	public void onFailure(int statusCode, String result);
}
