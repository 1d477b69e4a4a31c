/*
 * Edits the user's signature, starting from the value stored in "UserInfo" or a default text, and
 * shows how many characters remain. The back and save buttons run the same branch. A signature
 * that is non-empty after trimming is stored in preferences, returned on the launching intent, and
 * sent to the server; empty text only closes the screen.
 */
package com.garvinex.freshpoint.ui.HUserSetting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.config.Constant;
import com.garvinex.freshpoint.ui.HGetDataFromServer;

/**
 * @describe 签名设置页面
 */
public class HChangeUserSign extends Activity implements View.OnClickListener {

    //返回按钮
    private RelativeLayout layoutSetNameBack;
    //保存按钮
    private RelativeLayout layoutSave;
    //签名
    private String sign;
    //显示签名
    private EditText edit_user_sign;
    //剩余字符/最大字符
    private TextView sign_num;
    //存储SharedPreferences
    private SharedPreferences sp;

    private RefreshApplication mApplication;

    private MyTextWatcher myTextWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_sign);

        mApplication = (RefreshApplication) getApplication();
        sp = getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
        //用户签名
        final String sign = sp.getString("UserSign", "他很神秘。");
        layoutSave = (RelativeLayout) findViewById(R.id.layoutSave);
        //显示签名
        edit_user_sign = (EditText) findViewById(R.id.etUsersign);
        edit_user_sign.setText(sign);
        // The initial count is the limit minus the shown text's length, so the default text
        // already uses part of the limit.
        sign_num = (TextView) findViewById(R.id.modify_sign_shengyu_num);
        //显示剩余字符数
        sign_num.setText((Constant.MAXSIGNNUM - sign.length()) + "");
        // The watcher keeps a reference to the field, the counter and the limit so it can update
        // the count as the text changes.
        myTextWatcher = new MyTextWatcher(edit_user_sign, sign_num,Constant.MAXSIGNNUM);
        edit_user_sign.addTextChangedListener(myTextWatcher);
        layoutSetNameBack = (RelativeLayout) findViewById(R.id.layoutSetNameBack);
        layoutSetNameBack.setOnClickListener(this);
        layoutSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        	// This case has no body, so the back button runs the same saving code as save.
        	case R.id.layoutSetNameBack:
            case R.id.layoutSave:
            	//获取签名
            	sign = edit_user_sign.getText().toString().trim();
            	// Empty text after trimming sets no result and writes nothing, but the screen
            	// still closes.
            	if (!sign.isEmpty()) {
            		Intent intent = getIntent();
            		intent.putExtra(HDefinition.USER_SIGN, sign);
            		setResult(Activity.RESULT_OK, intent);
            		sp.edit().putString("UserSign", sign).commit();
            		sp.edit().putString("mNewUserSign", sign).commit();
            		// Flags that the signature changed, and is written together with the new
            		// value.
            		sp.edit().putBoolean("signIsModify", true).commit();
            		
            		// The request is sent after the local writes, and its callbacks are empty, so
            		// the local values stay whatever the server replies.
            		HGetDataFromServer.saveUserSign(mApplication.getLocalToken(), sign, new HGetDataFromServer.SaveUserInfoCallBack()
                    {
                        @Override
                        public void onSuccess(Object... data)
                        {
                        }

                        @Override
                        public void onError(Object... data)
                        {
                        }

                        @Override
                        public void onWrong(String str)
                        {
                        }
                    });
            		
            	}
                // Runs for both buttons, whether or not anything was saved.
                finish();
        }
    }

}
