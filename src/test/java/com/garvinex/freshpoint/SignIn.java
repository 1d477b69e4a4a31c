/*
 * Gives tests the running RefreshApplication and signs a seed member in: it fills the app's
 * LoginActivity with a phone and the shared PASSWORD, taps login and waits until the application
 * no longer reports notLogin.
 */
package com.garvinex.freshpoint;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.host.Host;

import org.robolectric.RuntimeEnvironment;

/** Signs a seed member of the stand-in server in through the app's own login screen. */
final class SignIn {

	static final String SENIOR = "13800000001";
	static final String NOT_SENIOR = "13800000002";
	static final String PASSWORD = "fresh123";

	private SignIn() {
	}

	static RefreshApplication app() {
		return (RefreshApplication) RuntimeEnvironment.getApplication();
	}

	static void as(String phone) {
		LoginActivity login = Host.open(LoginActivity.class);
		((EditText) login.findViewById(R.id.edtLoginInputPhone)).setText(phone);
		((EditText) login.findViewById(R.id.edtResetPassword)).setText(PASSWORD);
		login.findViewById(R.id.btnLogin).performClick();
		// The sign-in answers asynchronously, so the application's state is polled.
		assertTrue("signed in", Host.waitFor(() -> !app().notLogin()));
	}
}
