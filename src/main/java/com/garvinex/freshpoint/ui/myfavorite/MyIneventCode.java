/*
 * Lets the user enter a code and binds it to the signed-in account through
 * HGetDataFromServer.bindIneventCode. On success it stores IsSenior as true in the "UserInfo"
 * preferences and opens ShowGoods. On error it shows the result string in a toast. onCreate
 * inflates the layout, then initView finds the views, then registerListener wires the clicks; the
 * listeners need the views, so this order matters.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.HGetDataFromServer;

public class MyIneventCode extends Activity implements View.OnClickListener {
    private ImageView   back_arrow;
    private EditText    et_ineventcode;
    private Button      bt_done;
    private String      ineventCode;
    private RefreshApplication mApplication;

    /**
     * Holds "ok" or "error" after the last reply, and onError shows it as the toast text.
     */
    String  result="ok";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_myinevent_code);
        mApplication = (RefreshApplication) getApplication();
        

        initView();
        registerListener();
    }
    public void initView(){
        back_arrow              =(ImageView) findViewById(R.id.image_backarrow);
        et_ineventcode          =(EditText) findViewById(R.id.et_ineventCode);
        bt_done                 =(Button) findViewById(R.id.bt_done);
        
        // The field starts with a fixed default text that the user can overwrite before pressing
        // done.
        et_ineventcode.setText("ILoveFresh");
    }
    public void registerListener(){
        bt_done.setOnClickListener(this);
        back_arrow.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
             
        switch(v.getId()){
            case R.id.bt_done:
                bindCode();   
                               
                break;
            case R.id.image_backarrow:
                finish();
                break;
                default:
                break;      
        }      
    }
    public void bindCode(){
        
        // Leading and trailing whitespace is trimmed before the code and the stored session token
        // are sent.
        ineventCode= et_ineventcode.getText().toString().trim();
        HGetDataFromServer.bindIneventCode(mApplication.getLocalToken(), ineventCode, new HGetDataFromServer.GeneralCallBack() {
            
            @Override
            public void onSuccess(Object... datas) {
                
                result="ok";
                // commit writes the flag synchronously, so it is on disk before ShowGoods starts.
                SharedPreferences sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor =sharedPreferences.edit();
                editor.putBoolean("IsSenior",true);
                editor.commit();

                // This activity is not finished, so back from ShowGoods returns here.
                Intent done_intent=new Intent(MyIneventCode.this,ShowGoods.class);                  
                startActivity(done_intent);
            }
            
            @Override
            public void onError(int stateCode,String msg){
                
                result="error";
                Toast.makeText(MyIneventCode.this, result, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onWrong(String msg) {   
                
            }
        });
        
    }

}
