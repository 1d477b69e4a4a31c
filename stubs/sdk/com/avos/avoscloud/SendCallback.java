// Stand-in for the LeanCloud push callback.
package com.avos.avoscloud;

public abstract class SendCallback {
	public abstract void done(AVException e);
}
