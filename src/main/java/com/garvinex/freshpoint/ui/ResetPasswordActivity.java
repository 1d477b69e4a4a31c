/*
 * Resets a password: the phone number must be exactly 11 characters and the trimmed password
 * non-empty before anything is sent. A temp-token request then goes out with the installation id,
 * and only when it succeeds is the reset request sent with the installation id, the trimmed number
 * and the password. A successful reset calls the application's loginSuccessNotify and then
 * finishAllActivity. Failures and "wrong" replies show their message as a toast, and the user can
 * simply tap again.
 */
package com.garvinex.freshpoint.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.engin.getTemptoken.IGetTempTokenCallBack;
import com.garvinex.freshpoint.engin.resetpassword.IResetPasswordCallBack;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.Installation;
import com.loopj.android.http.RequestParams;

public class ResetPasswordActivity extends BaseActivity implements
        View.OnClickListener {

    private RefreshApplication application;

    private EditText edRegisterInputPhoneNumber;//输入的手机号码
    private EditText edtResetPassword;//输入的密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, which is why it precedes the layout below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除顶部默认标题栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除状态栏
        addActivity(this);
        application = (RefreshApplication) getApplication();
        setContentView(R.layout.activity_resetpassword);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btnResetPasswordComplete).setOnClickListener(this);
        // Tapping the top bar leaves this screen, the same as the back key.
        findViewById(R.id.llytResetBar).setOnClickListener(this);
        edRegisterInputPhoneNumber = (EditText)findViewById(R.id.edResetInputPhoneNumber);
        edtResetPassword = (EditText) findViewById(R.id.edtResetPassword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llytResetBar://返回个人设置
                finishActivity(this);
                break;
            case R.id.btnResetPasswordComplete://输入完成，提交信息
            	final String inputNumber = edRegisterInputPhoneNumber.getText().toString();
            	// Same rule as registration: exactly 11 characters. For example, a 10-character
            	// entry gets a toast and no request is made.
            	if(TextUtils.isEmpty(inputNumber) || inputNumber.length() != 11){
            		CommonTools.showShortToast(ResetPasswordActivity.this, getResources().getString(R.string.activity_register_input_phonenumber_error));
            		return;
            	}
            	
            	// For example, "  abc123 " becomes "abc123" before the emptiness check and before
            	// it is sent.
            	final String password = edtResetPassword.getText().toString().trim();
            	// Only emptiness is checked here, on the trimmed password that is sent.
            	if(TextUtils.isEmpty(password)){
            		CommonTools.showShortToast(ResetPasswordActivity.this, getResources().getString(R.string.activity_resetpassword_empty));
            		return;
            	}
            	
            	/*提交获取tempToken的请求*/
            	RequestParams tempTokenParamas = new RequestParams();
            	tempTokenParamas.add("AccessToken", Installation.id(ResetPasswordActivity.this));
            	// The reset request lives inside this success callback, so it can only follow a
            	// successful token request.
            	EnginFactory.getGetTempTokenRequest().request(ResetPasswordActivity.this, tempTokenParamas, new IGetTempTokenCallBack() {
					
					@Override
					public void onSuccess(Object... success) {
						/*去重置密码*/
						RequestParams registerParams = new RequestParams();
						registerParams.add("AccessToken", Installation.id(ResetPasswordActivity.this));
						// The number is trimmed for sending, while the length check above ran on
						// the text as typed.
						registerParams.add("Cell", inputNumber.trim());
						registerParams.add("Password", password.trim());
						EnginFactory.getResetPasswordRequest().request(ResetPasswordActivity.this, registerParams, new IResetPasswordCallBack() {
							
							@Override
							public void onSuccess(Object... success) {
								// The application is notified first, then every activity is
								// finished through BaseActivity.
								application.loginSuccessNotify();
								finishAllActivity();
							}
							
							@Override
							public void onFailure(int status, String cause) {
								CommonTools.showShortToast(ResetPasswordActivity.this, cause);
							}

							@Override
							public void onWrong(Object... wrong) {
								// wrong[0] must be present and a String; an empty array or another
								// type would throw here.
								String swrong = (String)wrong[0];
								CommonTools.showShortToast(ResetPasswordActivity.this, swrong);
							}
						});
					}
					
					// On token failure the flow stops and the cause is shown.
					@Override
					public void onFailure(int status, String cause) {
						CommonTools.showShortToast(ResetPasswordActivity.this, cause);
					}
				});
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finishActivity runs first, then the key still goes to super, so the default back
        // handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }
  
}
