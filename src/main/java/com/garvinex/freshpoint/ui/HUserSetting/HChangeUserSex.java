/*
 * Lets the user pick a sex with two radio buttons, preselected from the value stored in
 * "UserInfo". A change listener keeps the sex field in step with the checked button. Save requires
 * a selection; it sends the value to the server, returns it on the launching intent, and stores it
 * in preferences before closing. Back closes without setting a result.
 */
package com.garvinex.freshpoint.ui.HUserSetting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.HGetDataFromServer;

import java.io.FileNotFoundException;

/**
 * @describe 性别设置页面
 */
public class HChangeUserSex extends Activity implements View.OnClickListener
{

    //返回按钮
    private RelativeLayout layoutBack;
    //保存按钮
    private RelativeLayout layoutSave;
    //性别
    private String sex = "";
    //RadioButton组
    private RadioGroup radio_group_sex;
    //存储SharedPreferences
    private SharedPreferences sp;
    /**
     * Used only to get the local token for the server request.
     */
    private RefreshApplication mApplication;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_sex);

        mApplication = (RefreshApplication) getApplication();
        sp = getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
        //得到usersex
        final String Usex = sp.getString("UserSex", "未知");
        //返回按钮
        layoutBack = (RelativeLayout) findViewById(R.id.layoutBack);
        //保存按钮
        layoutSave = (RelativeLayout) findViewById(R.id.layoutSave);
        //性别单选按钮组
        radio_group_sex = (RadioGroup) findViewById(R.id.radio_group_sex);

        // The listener is registered before the preselection calls check, so preselecting also
        // fills sex and a stored value can be saved without another tap.
        radio_group_sex.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId)
                    {
                        // Reads the group's current checked id, which is the same value as
                        // checkedId, and maps it to the label string for that button.
                        switch (radio_group_sex.getCheckedRadioButtonId())
                        {
                            case R.id.radio_male:
                            {
                                sex = "男";
                                break;
                            }
                            case R.id.radio_female:
                            {
                                sex = "女";
                                break;
                            }
                        }
                    }
                });

        layoutBack.setOnClickListener(this);
        layoutSave.setOnClickListener(this);
        // Only the two label strings preselect a button; the default or any other stored value
        // leaves both unchecked and sex empty.
        switch (Usex)
        {
            case "男":
                radio_group_sex.check(R.id.radio_male);
                break;

            case "女":
                radio_group_sex.check(R.id.radio_female);
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.layoutBack:
                finish();
                break;
            case R.id.layoutSave:
                // An empty value means no button has been checked in this session and none was
                // preselected.
                if (TextUtils.isEmpty(sex))
                {
                    Toast.makeText(this, "请选择性别！", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    try
                    {
                        saveUserSex(sex);
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    // The intent that started this screen is reused as the result, so its original
                    // extras come back together with the sex.
                    Intent intent = getIntent();
                    intent.putExtra(HDefinition.USER_SEX, sex);
                    setResult(Activity.RESULT_OK, intent);
                    // UserSex is the key onCreate reads on the next opening; mNewUserSex is
                    // written with the same value.
                    sp.edit().putString("UserSex", sex).commit();
                    sp.edit().putString("mNewUserSex", sex).commit();
                    finish();
                }
                break;
        }
    }

    /**
     * The callbacks are empty, so the local result and preferences stand whatever the server
     * replies.
     */
    private void saveUserSex(String sex) throws FileNotFoundException
    {
        HGetDataFromServer.saveUserSex(mApplication.getLocalToken(), sex, new HGetDataFromServer.SaveUserInfoCallBack()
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
}
