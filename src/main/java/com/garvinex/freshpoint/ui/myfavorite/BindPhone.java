/*
 * Screen that binds a mobile number to the current account using a code sent by SMS. The get-code
 * button checks the number's format and asks the server to send a code, keeping the returned
 * string in sysCode. The done button first asks the server to check the typed code with the local
 * token. Only if that check succeeds is a bind request sent with the application's OpenId and the
 * number; when that request succeeds, the number is saved in the application and the screen
 * closes. Baidu statistics run only while PlatformSwitchUtils reports that platform as on.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.bindphonenumber.IBindPhoneCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.utils.PlatformSwitchUtils;
import com.loopj.android.http.RequestParams;

public class BindPhone extends Activity implements View.OnClickListener {
	private EditText et_phoneNumber;
	private EditText et_virfyCode;
	private TimeButton  btn_getCode;  
	private RelativeLayout layoutSetNameBack;
	private String VerifyCode;
	private Button  btn_done;
	private Button  btn_nextTime;
	private SharedPreferences sp;
	private RefreshApplication application;
	
	private int state = 0;
	private RefreshApplication mApplication = null;

	/**
	 * Set from the first value the verify-code request returns; it starts empty, so it is never
	 * null.
	 */
	private String sysCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindphone);

		mApplication = (RefreshApplication) getApplication();

		btn_done = (Button) findViewById(R.id.bt_done);
		btn_nextTime = (Button) findViewById(R.id.bt_nextTime);
		btn_nextTime.setOnClickListener(this);
		btn_done.setOnClickListener(this);
		layoutSetNameBack = (RelativeLayout)findViewById(R.id.layoutSetNameBack);
		layoutSetNameBack.setOnClickListener(this);
        btn_getCode= (TimeButton) findViewById(R.id.btn_getCode);  
        btn_getCode.onCreate(savedInstanceState);  
        // The setters chain, and the length is in milliseconds, so 60*1000 gives a 60000 ms
        // (one-minute) wait before a new code can be requested.
        btn_getCode.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLenght(60*1000);  
        btn_getCode.setOnClickListener(this);
		et_virfyCode = (EditText)findViewById(R.id.et_ineventCode);
		et_phoneNumber = (EditText)findViewById(R.id.et_phoneNumber);
		
		sp = this.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

		// Holds the same object as mApplication; the bind request reads the OpenId through this
		// field.
		application = (RefreshApplication) getApplication();
		
	    //设置自动触发
		if (PlatformSwitchUtils.GetBaiduPlatformState()) {
			StatService.setOn(this, 1);
	        StatService.setLogSenderDelayed(10);
	        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);
		}
	}

	//监听各个按键
	@Override
	public void onClick(View v) {		
		// Both fields are read on every click, even for back, so VerifyCode always holds the code
		// as currently typed.
		String phoneNumber = et_phoneNumber.getText().toString().trim();
		VerifyCode = et_virfyCode.getText().toString().trim();

		switch (v.getId()) {
		//返回键
		case R.id.layoutSetNameBack:
			finish();
			break;
		//获取验证码
		   case R.id.btn_getCode:  
			    //获取文本框的内容
			   if(TextUtils.isEmpty(et_phoneNumber.getText())){
				    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				    break;
			   }
		        if (!isMobileNO(phoneNumber)) {
				    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
					break;
		         }else{
		        		//发送验证码到服务器
		        		HGetDataFromServer.GetVerifyCode(mApplication.getLocalToken(),phoneNumber , new HGetDataFromServer.GeneralCallBack() {
		        			@Override
		        			public void onSuccess(Object... obj){
		        				sysCode = (String) obj[0];
		        			}

		        			@Override
		        			public void onWrong(String msg) {
		        				Log.d("byw",msg);
		        			}

		        			@Override
		        			public void onError(int errorCode,String msg) {
		        				Log.d("byw",msg);
		        			}
		        		});		   		    
		         }
			   break;
		    //立即绑定
		case R.id.bt_done:
			// Both values are trimmed before this check, so a field holding only spaces counts as
			// empty.
			if(TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(VerifyCode) ){
				Toast.makeText(this, "验证码、手机号不能为空！", Toast.LENGTH_LONG).show();  
				break;
			}else{
				final Boolean Binding = false;
				String Token = mApplication.getLocalToken();

				// The code is checked on the server first, and the bind request is sent only from
				// this success callback, so a rejected code never reaches the bind step.
				HGetDataFromServer.checkVerifyCode(Token, VerifyCode, new HGetDataFromServer.GeneralCallBack() {
					@Override
					public void onSuccess(Object... obj) {
						//向server发送信息，绑定手机号成功
						String url ="";
						RequestParams params = new RequestParams();
						params.add("OpenId", application.getOpenId());
						// phoneNumber is captured by the anonymous callbacks, so it has to stay
						// effectively final.
						params.add("Cell", phoneNumber);

						EnginFactory.getIBindPhoneRequest().request(BindPhone.this,url,params,new IBindPhoneCallBack() {						//成功
							@SuppressLint("ShowToast")
							@Override
							public void onSuccess(Object... handled) {
								finish();
								Toast.makeText(BindPhone.this, "绑定成功", Toast.LENGTH_SHORT).show();
								// The number is saved only after the bind succeeds, and BindUser
								// shows it as bound the next time it resumes.
								mApplication.saveBindCellPhoneValue(phoneNumber);
							}
							
							@Override
							public void onWrong(Object... resulet) {
								
							}

							//连接服务器失败，服务器错误
							@SuppressLint("ShowToast")
							@Override
							public void onFailure(int statusCode,
									String responseBody) {
								
							}
						});
					}

					@Override
					public void onWrong(String msg) {
						// A rejected code shows the server's message and clears the saved number,
						// so BindUser shows the account as not bound.
						Toast.makeText(BindPhone.this, msg, Toast.LENGTH_LONG).show();
						mApplication.saveBindCellPhoneValue("");
					}

					@Override
					public void onError(int errorCode, String msg) {
						
					}
				});
			}
			break;
	    //暂不绑定
		case R.id.bt_nextTime:
			finish();
			break;
		default:
				break;
			}
		}

	// 正则表达式获取手机号
	public static boolean isMobileNO(String mobiles) {
		 // matches() needs the whole string to fit, so exactly 11 digits. For example,
		 // "13812345678" and "19912345678" pass, while "12812345678" and "+8613812345678" fail.
		 String telRegex = "[1][3-9]\\d{9}";// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3到9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		 // TextUtils.isEmpty treats null as empty, so null or "" returns false before the regex
		 // runs.
		 if (TextUtils.isEmpty(mobiles))
		  return false;
		 else
		  return mobiles.matches(telRegex);
		}

	@Override
	protected void onResume() {
		super.onResume();
		//百度统计
		if (PlatformSwitchUtils.GetBaiduPlatformState()) {
			StatService.onResume(this);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (PlatformSwitchUtils.GetBaiduPlatformState()) {
			StatService.onPause(this);
		}
	}

}
