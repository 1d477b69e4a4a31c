/*
 * Declares one callback, onSuccess, which implementers fill with the work to run after success.
 */
package com.garvinex.freshpoint.app;

public interface ILoginSuccessSpecialActivity {
	
	/**
	 * 执行成功后的操作
	 * 
	 */
	public abstract void onSuccess();

}
