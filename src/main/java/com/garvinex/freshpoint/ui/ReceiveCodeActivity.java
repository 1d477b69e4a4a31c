/*
 * Checks the 4-character verification code sent to the user's phone, then moves on to set or reset
 * the password. A 60-second CountDownTimer starts when the views are set up, and until it finishes
 * the back layout is disabled and the hardware back key is swallowed. The code is sent with the
 * installation id as AccessToken. On success, the application's reset flag, set in LoginActivity,
 * chooses between ResetPasswordActivity and PasswordActivity.
 */
package com.garvinex.freshpoint.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.checkVerifycode.ICheckCoderCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.Installation;
import com.garvinex.freshpoint.utils.IntentKey;
import com.loopj.android.http.RequestParams;

public class ReceiveCodeActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btnreceiver;
	/**
	 * 60,000 ms: the length of the countdown during which the user cannot leave this screen.
	 */
	public static final int MILLIS_IN_FUTURE = 60 * 1000;
	private TextView tvTimeCount;
	private TimeCount timeCount;
	private String phoneNumber = "";
	private EditText editTextPhone = null;
	/**
	 * Starts true because the timer starts in initViews; only onFinish clears it.
	 */
	private boolean isCounting = true;// 是否倒计时

	private RelativeLayout rlyReceiveBack = null;

	private RefreshApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		application = (RefreshApplication) getApplication();
		setContentView(R.layout.activity_receivecoder);
		addActivity(this);
		initViews();
	}

	private void initViews() {
		btnreceiver = (Button) findViewById(R.id.btnResetPasswordComplete);
		btnreceiver.setOnClickListener(this);
		rlyReceiveBack = (RelativeLayout) findViewById(R.id.rlyReceiveBack);
		rlyReceiveBack.setOnClickListener(this);
		// Disabled until the countdown ends, so its case in onClick cannot fire during the 60
		// seconds.
		rlyReceiveBack.setEnabled(false);
		tvTimeCount = (TextView) findViewById(R.id.tvTimeCount);
		editTextPhone = (EditText) findViewById(R.id.edtReceiveInputCoder);
		timeCount = new TimeCount(MILLIS_IN_FUTURE, 1000);
		timeCount.start();
		phoneNumber = getIntent().getStringExtra(IntentKey.PHONENUMBER_KEY);
	}

	// 倒计时60s
	private final class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			rlyReceiveBack.setEnabled(true);
			isCounting = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			// Integer division drops the remainder, so 59,500 ms left shows as "59s".
			tvTimeCount.setText(millisUntilFinished / 1000 + "s");

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyReceiveBack:
			finishActivity(this);
			if (timeCount != null) {
				timeCount.cancel();
			}
			break;
		// 校验验证码
		case R.id.btnResetPasswordComplete:
			// The code is not trimmed, so a space counts toward the required length of 4.
			String code = editTextPhone.getText().toString();
			if (TextUtils.isEmpty(code)
					|| code.length() != 4) {
				CommonTools.showShortToast(this,
						getString(R.string.activity_register_code_empity));
				return;
			}
			RequestParams codeParamas = new RequestParams();
			codeParamas.add("VerifyCode", code);
			codeParamas.add("AccessToken", Installation.id(this));
			EnginFactory.getCheckCoderRequest().request(
					ReceiveCodeActivity.this, codeParamas,
					new ICheckCoderCallBack() {
						@Override
						public void onSuccess(Object... success) {
							// The reset flow starts ResetPasswordActivity with no extras, while
							// registration passes the phone number and the same installation id to
							// PasswordActivity.
							if (application.isResetPasswd()) {
								startActivity(new Intent(
										ReceiveCodeActivity.this,
										ResetPasswordActivity.class));
							} else {
								Intent passworldintent = new Intent(
										ReceiveCodeActivity.this,
										PasswordActivity.class);
								passworldintent.putExtra(
										IntentKey.PHONENUMBER_KEY, phoneNumber);
								passworldintent.putExtra("AccessToken",
										Installation.id(ReceiveCodeActivity.this));
								startActivity(passworldintent);
							}
						}

						@Override
						public void onFailure(int status, String cause) {
							btnreceiver.setEnabled(true);
							CommonTools.showShortToast(
									ReceiveCodeActivity.this, cause);
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick and onFinish calls, which would otherwise touch views of
		// a destroyed activity.
		if (timeCount != null) {
			timeCount.cancel();
		}
		super.onDestroy();
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			// While the countdown runs, the event is consumed and back does nothing; after
			// onFinish it falls through to the default handling.
			if (isCounting) {
				// 返回true，表示此处理事件在此已经处理完，不再继续向下传值了
				return isCounting;
			} else {
				// 返回false,表示事件处理没有处理完毕，还要继续传递下去。
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
