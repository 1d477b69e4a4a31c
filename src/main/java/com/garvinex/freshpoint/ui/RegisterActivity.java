/*
 * Takes a phone number, checks that it is exactly 11 characters, then runs two chained requests.
 * The first is a temp-token request sent with the installation id; only after it succeeds does a
 * verification-code request go out for that number. The application's reset-password flag picks
 * the SendType, so one screen serves both registration and password reset. When the code request
 * succeeds it opens ReceiveCodeActivity with the number, and any failure shows its cause as a
 * toast.
 */
package com.garvinex.freshpoint.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.engin.getTemptoken.IGetTempTokenCallBack;
import com.garvinex.freshpoint.engin.sendverifycode.IVerfyCodeCallBack;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.Installation;
import com.garvinex.freshpoint.utils.IntentKey;
import com.loopj.android.http.RequestParams;

public class RegisterActivity extends BaseActivity implements
        View.OnClickListener {

    private EditText edRegisterInputPhoneNumber;//输入的手机号
    /**
     * Disabled while a submit is running, so repeated taps don't start another token request.
     */
    private Button btnResetPasswordComplete;//重置密码完成

    /**
     * Read inside the token callback to choose between reset (SendType 1) and registration
     * (SendType 0).
     */
    private RefreshApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this has to come before the
        // layout is set below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        application = (RefreshApplication) getApplication();
        addActivity(this);
        setContentView(R.layout.activity_register);
        initViews();
    }

    private void initViews() {
        btnResetPasswordComplete = (Button) findViewById(R.id.btnResetPasswordComplete);
        btnResetPasswordComplete.setOnClickListener(this);
        // Tapping the background layout closes this screen.
        findViewById(R.id.rlytRegisterbg).setOnClickListener(this);
        edRegisterInputPhoneNumber = (EditText)findViewById(R.id.edResetInputPhoneNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlytRegisterbg://返回个人设置
                finishActivity(this);
                break;
            case R.id.btnResetPasswordComplete://输入完成，提交信息
            	// Disabled first; the invalid-number branch and both failure callbacks turn it
            	// back on.
            	btnResetPasswordComplete.setEnabled(false);
            	final String inputNumber = edRegisterInputPhoneNumber.getText().toString();
            	// Only the length is checked: "1380013800" (10 characters) is rejected, while any
            	// 11 characters, digits or not, pass.
            	if(TextUtils.isEmpty(inputNumber) || inputNumber.length() != 11){
            		btnResetPasswordComplete.setEnabled(true);
            		CommonTools.showShortToast(RegisterActivity.this, getResources().getString(R.string.activity_register_input_phonenumber_error));
            		return;
            	}
            	
            	/*提交获取tempToken的请求*/
            	RequestParams tempTokenParamas = new RequestParams();
            	tempTokenParamas.add("AccessToken", Installation.id(this));
            	// The code request is nested in this success callback, so it only runs once a temp
            	// token has been obtained.
            	EnginFactory.getGetTempTokenRequest().request(this, tempTokenParamas, new IGetTempTokenCallBack() {
					
					@Override
					public void onSuccess(Object... success) {
						// Re-enabled as soon as the token request succeeds, so the button is
						// usable again while the code request is still pending.
						btnResetPasswordComplete.setEnabled(true);
						/*提交获取验证码的请求*/
						RequestParams getVerifyCode = new RequestParams();
						// The number is sent as typed, without trimming; it is final so these
						// anonymous callbacks can capture it.
						getVerifyCode.add("Cell", inputNumber);
						getVerifyCode.add("AccessToken", Installation.id(RegisterActivity.this));
						if(application.isResetPasswd())	//重置密码
						{
							getVerifyCode.put("SendType", 1);
						} 
						else  /*去注册*/
						{
							getVerifyCode.put("SendType", 0);
						}
						EnginFactory.getIVerfyCodeRequest().request(RegisterActivity.this, getVerifyCode, new IVerfyCodeCallBack() {
							
							@Override
							public void onSuccess(Object... success) {
								/*跳转到注册获取验证码页面*/
								Intent receiveIntent = new Intent(RegisterActivity.this,ReceiveCodeActivity.class);
						    	// The next screen receives the number under PHONENUMBER_KEY and
						    	// nothing else from this intent.
						    	receiveIntent.putExtra(IntentKey.PHONENUMBER_KEY, inputNumber);
						    	startActivity(receiveIntent);
							}
							
							@Override
							public void onFailure(int status, String cause) {
								btnResetPasswordComplete.setEnabled(true);
								CommonTools.showShortToast(RegisterActivity.this, cause);
							}
						});
					}
					
					@Override
					public void onFailure(int status, String cause) {
						btnResetPasswordComplete.setEnabled(true);
						CommonTools.showShortToast(RegisterActivity.this, cause);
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
   
}
