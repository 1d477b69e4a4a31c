// Stand-in for LeanCloud push: the message is delivered on this device as the "com.pushdemo.action" broadcast.
package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class AVPush {
	public static void sendMessageInBackground(String message, AVQuery<? extends AVInstallation> query, SendCallback callback) {
		Context context = AVOSCloud.applicationContext;
		// Only the installationId condition is read; without it the push goes to this device's own
		// id.
		Object id = query.where.get("installationId");
		Intent intent = new Intent("com.pushdemo.action").setPackage(context.getPackageName());
		intent.putExtra("installationId", id != null ? String.valueOf(id) : AVInstallation.getCurrentInstallation().getInstallationId());
		try {
			intent.putExtra("com.avos.avoscloud.Data", new JSONObject().put("alert", message).toString());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		context.sendBroadcast(intent);
		callback.done(null);
	}
}
