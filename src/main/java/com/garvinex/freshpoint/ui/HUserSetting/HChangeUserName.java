/*
 * Lets the user edit their nickname, starting from the value stored in the "UserInfo" preferences
 * and showing how many characters remain. The back button returns the trimmed text as the result
 * without saving it. The save button requires non-empty text; it sends the name to the server,
 * returns it together with an IsChanged flag, writes preference keys, and closes. The server
 * callbacks are empty, so the screen closes without waiting for the request to finish.
 */
package com.garvinex.freshpoint.ui.HUserSetting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.config.Constant;
import com.garvinex.freshpoint.ui.HGetDataFromServer;

import java.io.FileNotFoundException;

public class HChangeUserName extends Activity
{

    private EditText mUserName = null;

    private String name;
    public RefreshApplication mApplication = null;
    private boolean bChanged = false;

    private TextView tv_name_num;
    //存储SharedPreferences
    private SharedPreferences SP;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_name);

        mApplication = (RefreshApplication) getApplication();
        SP = getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);

        // The placeholder string is used when no nickname has been stored yet.
        final String preUserName = SP.getString("UserName", "未设置");
/*
 * 标题栏返回按钮监听事件
 */
        ViewGroup backBtn = (ViewGroup) findViewById(R.id.layoutSetNameBack);
        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Back also sets RESULT_OK with the current text but leaves out IsChanged, so the
                // caller can tell a save from a back press only by that extra.
                name = mUserName.getText().toString().trim();

				/*
                 * 将用户名放入intent中返回
				 */
                Intent intent = new Intent();
                //-1即RESULT_OK，并将name放到intent中返回
                intent.putExtra(HDefinition.USER_NAME, name);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        /*
	     * 显示剩余字符数
	     */
        tv_name_num = (TextView) findViewById(R.id.modify_name_shengyu_num);
        // Remaining count is the limit minus the stored name's length; a 4-character name shows
        // MAXNICKNAMENUM minus 4.
        tv_name_num.setText((Constant.MAXNICKNAMENUM - preUserName.length()) + "");
        
        /*
         * 显示默认昵称
         * 设置字体长度和监听
         */
        mUserName = (EditText) findViewById(R.id.etUserName);
        mUserName.setText(preUserName);
        // The watcher is given the field, the counter view and the same limit used for the initial
        // count.
        mUserName.addTextChangedListener(new MyTextWatcher(mUserName, tv_name_num,Constant.MAXNICKNAMENUM));

        /*
         * 标题栏保存按钮监听事件
         */
        ViewGroup savBtn = (ViewGroup) findViewById(R.id.layoutSaveName);
        savBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                name = mUserName.getText().toString().trim();

                // Text that is empty after trimming is rejected with a prompt, and the screen
                // stays open.
                if (name != null && name.length() > 0)
                {
                    try
                    {
                        // The request is only started here; the exception is printed and ignored,
                        // so the result and preferences are still written.
                        saveUserName(name);
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    bChanged = true;

                    Intent intent = new Intent();
                    // 修改数据成功的标志位
                    intent.putExtra(HDefinition.USER_NAME, name);
                    // The IsChanged extra marks a real save, as opposed to the back-button result.
                    intent.putExtra("IsChanged", true);
                    setResult(Activity.RESULT_OK, intent);
                    getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
                    // Both writes use commit, which is synchronous, so the values are on disk
                    // before finish runs.
                    SP.edit().putBoolean("iconIsModify", true).commit();
                    getSharedPreferences("UserInfo", Activity.MODE_PRIVATE).edit().putString("mNewUserName", name).commit();
                    finish();
                }
                else
                {
                    Toast.makeText(HChangeUserName.this, R.string.my_favorite_set_name_prompt, Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    private void saveUserName(String preName) throws FileNotFoundException
    {

        // Sends the local token and the nickname; the three other profile fields are passed as
        // null, and every callback ignores the outcome.
        HGetDataFromServer.saveUserInfo(mApplication.getLocalToken(), name, null, null, null, new HGetDataFromServer.SaveUserInfoCallBack()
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
