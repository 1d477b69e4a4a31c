/*
 * Reads a Uri from the "bitMapUri" intent extra, takes its path and decodes the file at that path
 * into a bitmap. If there is no intent, it logs a message instead.
 */
package com.garvinex.freshpoint.ui.test;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.ui.cropimage.MonitoredActivity;

public class CropImage extends MonitoredActivity{
	private String TAG = "Crop";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		initView();
		initEvent();
	}
	
	private void initView(){
		Intent intent = getIntent();
		if (intent != null) {

			// The extra must hold a Parcelable Uri. Only its path part is passed to BitmapFactory.
			Uri uri = intent.getParcelableExtra("bitMapUri");
			String ImagePath = uri.getPath();
			
			BitmapFactory.decodeFile(ImagePath);
		}
		
		else {
			Log.d("byw", "没有数据啊");
		}
	}
	
	private void initEvent(){
		
	}
}
