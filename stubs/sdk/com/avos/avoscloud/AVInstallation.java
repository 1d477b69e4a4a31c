// Stand-in for the LeanCloud installation: a local numeric id, kept in preferences; saving succeeds.
package com.avos.avoscloud;

import android.content.SharedPreferences;

import java.util.Random;

public class AVInstallation {
	private static AVInstallation current;
	private final String installationId;

	private AVInstallation(String installationId) {
		this.installationId = installationId;
	}

	public static AVInstallation getCurrentInstallation() {
		if (current == null) {
			SharedPreferences sp = AVOSCloud.applicationContext.getSharedPreferences("avoscloud", 0);
			String id = sp.getString("installationId", null);
			if (id == null) {
				id = String.valueOf(1 + new Random().nextInt(Integer.MAX_VALUE - 1));
				sp.edit().putString("installationId", id).apply();
			}
			current = new AVInstallation(id);
		}
		return current;
	}

	public static AVQuery<AVInstallation> getQuery() {
		return new AVQuery<AVInstallation>();
	}

	public String getInstallationId() {
		return installationId;
	}

	/**
	 * Calls back at once with no error and saves nothing; LeanCloud saves to its server in the
	 * background.
	 */
	public void saveInBackground(SaveCallback callback) {
		callback.done(null);
	}
}
