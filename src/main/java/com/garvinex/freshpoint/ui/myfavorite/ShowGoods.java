/*
 * Shows the stored user profile: name and sign from the "UserInfo" preferences and an avatar kept
 * as Base64 text in the "UserIcon" preferences. The done button opens ImageChooserActivity and the
 * back view finishes the activity. The preferences are read only in onCreate, so changes made
 * elsewhere show only when this screen is created again.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.customview.CircleImageView;
import com.garvinex.freshpoint.ui.ImageChooserActivity;

public class ShowGoods extends Activity implements View.OnClickListener {
    private TextView         tv_isSenior;
    private Button        bt_saiwu;
    private CircleImageView             userIcon;
    private TextView           userName;
    private TextView           jianjie;
    private TextView            image_backarrow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showgoods);
        initView();
        registerListener();
        
    }

    public void initView(){
        // The layout must declare image_backarrow as a TextView, or this cast throws
        // ClassCastException.
        image_backarrow         =(TextView) findViewById(R.id.image_backarrow);
        bt_saiwu                =(Button) findViewById(R.id.bt_saiwu);
        jianjie                 =(TextView) findViewById(R.id.tv_jianjie);
        tv_isSenior         =(TextView) findViewById(R.id.tv_isSenior);
       
        userIcon                =(CircleImageView) findViewById(R.id.ivMyFavoriteUser);
        userName =(TextView) findViewById(R.id.tv_name);
       // Mode 0 is Context.MODE_PRIVATE.
       SharedPreferences sp = getSharedPreferences("UserInfo", 0);
        userName.setText(sp.getString("UserName",""));
        
        SharedPreferences spf = getSharedPreferences("UserIcon", 0);
        String image= spf.getString("UserIcon", "");
        // The stored text is decoded to raw bytes and then to a bitmap. When the bytes are not a
        // valid image, decodeByteArray returns null and the layout's own avatar image stays.
        byte[] array= Base64.decode(image, Base64.DEFAULT);

        Bitmap bm=BitmapFactory.decodeByteArray(array, 0, array.length);
        if(bm!=null){
            userIcon.setImageBitmap(bm);}
        
            jianjie.setText(sp.getString("UserSign", ""));
        
    }
    public void registerListener(){
        bt_saiwu .setOnClickListener(this);
       
        image_backarrow.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.image_backarrow:
                finish();
                break;
                
            case R.id.bt_saiwu:
               
                    // The chooser is started with startActivity, not for a result, so nothing it
                    // picks is returned to this screen.
                    Intent intent1= new Intent(ShowGoods.this,ImageChooserActivity.class);
                    
                    startActivity(intent1);
                break;
            default:
                break;
        }
        
    }
    

}
