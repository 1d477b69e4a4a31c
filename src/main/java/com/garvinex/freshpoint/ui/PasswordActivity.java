/*
 * Final registration step: takes the phone number and access token passed in by
 * ReceiveCodeActivity, asks for a password and sends all three to the register request. On success
 * it notifies the application of the login, saves the token the server returned and closes the
 * activities through finishAllActivity.
 */
package com.garvinex.freshpoint.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.engin.register.IRegisterCallBack;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;
import com.loopj.android.http.RequestParams;

public class PasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText edtInputPassword;

	private String phoneNumebr = "";
	private RefreshApplication refreshApplication;

	/**
	 * Access token from the intent; ReceiveCodeActivity passes the same installation id it sent
	 * with the verification code.
	 */
	private String token = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_password);
		addActivity(this);
		initViews();
	}

	private void initViews() {
		// ReceiveCodeActivity sets both extras; if one is absent, getStringExtra returns null and
		// replaces the empty default.
		phoneNumebr = getIntent().getStringExtra(IntentKey.PHONENUMBER_KEY);
		token = getIntent().getStringExtra("AccessToken");
		refreshApplication = (RefreshApplication) getApplication();
		findViewById(R.id.btnfindPasswordCoderNext).setOnClickListener(this);
		findViewById(R.id.rlytPasswdBack).setOnClickListener(this);
		edtInputPassword = (EditText) findViewById(R.id.edtInputPassword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlytPasswdBack:
			finishActivity(this);
			break;
		case R.id.btnfindPasswordCoderNext:
			String password = edtInputPassword.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				CommonTools
						.showShortToast(this,
								getString(R.string.activity_register_input_hit_password));
				return;
			}
			RequestParams registerParams = new RequestParams();
			registerParams.add("AccessToken", token);
			registerParams.add("Cell", phoneNumebr);
			// The phone number also serves as the initial display name.
			registerParams.add("Name", phoneNumebr);
			registerParams.add("Password", password.trim());
			EnginFactory.getIRegister().request(PasswordActivity.this, registerParams,
					new IRegisterCallBack() {
						@Override
						public void onSuccess(Object... success) {
							// This local token, taken from the first result slot, shadows the
							// field; it is the server's token, not the one from the intent.
							String token = (String) success[0];
							refreshApplication.loginSuccessNotify();
							finishAllActivity();
							refreshApplication.saveToken(token);
							finishAllActivity();
						}

						// The cause is shown on failure, and the user stays on this screen.
						@Override
						public void onFailure(int status, String cause) {
							CommonTools.showShortToast(PasswordActivity.this, cause);
						}
					});
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
}
