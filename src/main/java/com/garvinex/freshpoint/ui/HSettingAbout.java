/*
 * About screen: its back bar finishes the activity, and a text view shows the app's version name
 * with a "V" prefix.
 */
package com.garvinex.freshpoint.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.utils.PackageUtil;

//关于我们界面类
public class HSettingAbout extends Activity{

	protected void  onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ViewGroup backBtn = (ViewGroup)findViewById(R.id.layoutSettingAboutBack);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//版本号显示
		TextView tvVersion = (TextView)findViewById(R.id.tvVersion);
		// For example, a package version name of 2.1 is shown as V2.1.
		tvVersion.setText("V"+PackageUtil.getVersionName(this));
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
}
