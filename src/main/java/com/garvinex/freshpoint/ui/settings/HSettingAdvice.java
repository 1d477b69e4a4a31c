/*
 * Collects a piece of advice and a contact entry, checks that both are filled in, and sends them
 * to the server through HGetDataFromServer.submitAdviceData, reporting the outcome in a toast
 * through adviceCallBack. The advice field is focused on creation and the soft keyboard is
 * requested a moment later. The back area hides the keyboard before closing the screen.
 */
package com.garvinex.freshpoint.ui.settings;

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
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

public class HSettingAdvice extends Activity {
	
	/**
	 * Assigned in onCreate after the back listener is registered. That listener reads it only when
	 * clicked, by which time the field is set.
	 */
	private EditText mAdviceInput = null;
	private EditText mContactInput = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_advice);
		
		ViewGroup backBtn = (ViewGroup)findViewById(R.id.layoutSettingAdviceBack);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The advice field supplies the context for InputMethodManager. The keyboard is
				// hidden from the window of whichever view has focus, before finish() closes the
				// screen.
				InputMethodManager imm = (InputMethodManager)mAdviceInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
				
				finish();
			}
		});
		
		mAdviceInput = (EditText)findViewById(R.id.etSettingAdviceInput);
		mAdviceInput.requestFocus();
		// A one-shot timer asks for the keyboard about 998 ms after creation, once requestFocus
		// has given the advice field focus.
		Timer timer = new Timer();    
        timer.schedule(new TimerTask(){    
            public void run() {    
                InputMethodManager imm = (InputMethodManager)mAdviceInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mAdviceInput, 2);
            }    
        }, 998);
		
		mContactInput = (EditText)findViewById(R.id.etSettingAdviceContact);
		
		TextView submitTv = (TextView)findViewById(R.id.tvSettingAdviceSubmit);
		submitTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: advice first, then contact. Only the first empty field's
				// prompt is shown, and nothing is sent. For example, advice "Too slow" with an
				// empty contact shows prompt_2 and returns.
				if(mAdviceInput.getText().toString().length() <= 0){
					Toast.makeText(HSettingAdvice.this, getString(R.string.setting_advice_prompt_1).toString(), Toast.LENGTH_LONG).show();
					
					return;
				} else if(mContactInput.getText().toString().length() <= 0) {
					Toast.makeText(HSettingAdvice.this, getString(R.string.setting_advice_prompt_2).toString(), Toast.LENGTH_LONG).show();
					
					return;
				}
				
				// The server receives the advice under "DetailContent" and the contact under
				// "Cell", both as the raw field text.
				RequestParams requestParams = new RequestParams();
				requestParams.put("DetailContent", mAdviceInput.getText().toString());
				requestParams.put("Cell", mContactInput.getText().toString());
				HGetDataFromServer.submitAdviceData(requestParams, new adviceCallBack());
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	/**
	 * On success the server's text is shown. onError logs and shows the message. onWrong also
	 * logs and shows the message.
	 */
	private final class adviceCallBack implements HGetDataFromServer.AdviceCallBack {
        @Override
        public void onSuccess(String result) {
        	Toast.makeText(HSettingAdvice.this, result, Toast.LENGTH_LONG).show();
        }

        /**
         * statusCode is ignored here. Only the error text is logged and shown.
         */
        @Override
        public void onError(int statusCode,String error) {
            Log.d("jzhao", "submit advice call back error: " + error);
            Toast.makeText(HSettingAdvice.this, error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWrong(String error) {
            Log.d("jzhao","submit advice call back wrong: " + error);
            Toast.makeText(HSettingAdvice.this, error, Toast.LENGTH_LONG).show();
        }
    }
}
