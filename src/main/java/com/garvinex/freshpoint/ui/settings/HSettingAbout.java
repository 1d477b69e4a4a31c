/*
 * Shows the app's version name prefixed with "V", so version name 2.1 reads V2.1, and finishes
 * when the back layout is tapped.
 */
package com.garvinex.freshpoint.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.utils.PackageUtil;

public class HSettingAbout extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		ViewGroup backBtn = (ViewGroup)findViewById(R.id.layoutSettingAboutBack);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		TextView tvVersion = (TextView)findViewById(R.id.tvVersion);
		tvVersion.setText("V"+PackageUtil.getVersionName(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests a garbage collection after teardown; the runtime may ignore it.
		System.gc();
	}
}
