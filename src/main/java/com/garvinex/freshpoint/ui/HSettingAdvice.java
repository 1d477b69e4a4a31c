/*
 * Feedback form with an advice field and a contact field. The advice field takes focus, and the
 * soft keyboard is shown about one second after creation. Submit checks that both fields are
 * non-empty, then sends them through HGetDataFromServer.submitAdviceData. The outcome is reported
 * by toasts and logs from the inner callback class.
 */
package com.garvinex.freshpoint.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.R;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

/* 意见建议界面 */
public class HSettingAdvice extends Activity {
	private EditText mAdviceInput = null;
	private EditText mContactInput = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting_advice);
		
		ViewGroup backBtn = (ViewGroup) findViewById(R.id.layoutSettingAdviceBack);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Hides the keyboard through the focused view's window token before finishing, so
				// it does not stay open over the previous screen.
				InputMethodManager inputManager = (InputMethodManager) mAdviceInput
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getApplicationWindowToken(), 0);
				finish();
			}
		});
		
		mAdviceInput = (EditText) findViewById(R.id.etSettingAdviceInput);
		// Focus is set first so that the delayed showSoftInput call acts on this field.
		mAdviceInput.requestFocus();
		// One-shot timer: the task runs once after 998 ms and cancels its own timer, which ends
		// the timer's thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				// 显示一下输入法
				InputMethodManager inputManager = (InputMethodManager) mAdviceInput
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mAdviceInput,
						InputMethodManager.SHOW_FORCED);
				timer.cancel();
			}
		}, 998);

		mContactInput = (EditText) findViewById(R.id.etSettingAdviceContact);

		TextView submitTv = (TextView) findViewById(R.id.tvSettingAdviceSubmit);
		submitTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Advice is checked before contact, so when both are empty only the first prompt
				// appears.
				if (mAdviceInput.getText().toString().length() <= 0) {
					Toast.makeText(
							HSettingAdvice.this,
							getString(R.string.setting_advice_prompt_1)
									.toString(), Toast.LENGTH_LONG).show();
				} else if (mContactInput.getText().toString().length() <= 0) {
					Toast.makeText(
							HSettingAdvice.this,
							getString(R.string.setting_advice_prompt_2)
									.toString(), Toast.LENGTH_LONG).show();
				} else {
					// The advice text goes under the key DetailContent and the contact under Cell,
					// exactly as typed, without trimming.
					RequestParams params = new RequestParams();
					params.put("DetailContent", mAdviceInput.getText()
							.toString());
					params.put("Cell", mContactInput.getText().toString());
					HGetDataFromServer.submitAdviceData(params, new adviceCallBack());
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	/**
	 * onSuccess shows the string the server returns, onError logs and shows the message, and
	 * onWrong only logs.
	 */
	private final class adviceCallBack implements HGetDataFromServer.AdviceCallBack{
		public void onSuccess(String advice){
			Toast.makeText(HSettingAdvice.this, advice, Toast.LENGTH_LONG).show();
		}
		public void onError(int error_code ,String msg){
			Log.d("devlog", "submit advice call back error: " + msg);
			Toast.makeText(HSettingAdvice.this, msg, Toast.LENGTH_LONG).show();
		}
		public void onWrong(String msg){
			Log.d("devlog", "submit advice call back wrong: " + msg);
		}
	}
}
