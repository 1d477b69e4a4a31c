/*
 * Popup holding one fixed text bubble that closes on a tap on itself, a tap outside or the back
 * key. The constructor only builds it; the caller positions and shows it.
 */
package com.garvinex.freshpoint.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 设置页的分享提示气泡，点击或点外面即消失
 */
public class SetSharePopu extends PopupWindow {

	public SetSharePopu(Activity context) {
		super();
		float dp = context.getResources().getDisplayMetrics().density;
		TextView conentView = new TextView(context);
		conentView.setText("分享给好友，可以获得积分哦");
		conentView.setTextColor(Color.WHITE);
		conentView.setGravity(Gravity.CENTER);
		// Black at alpha 0xCC, which is about 80% opaque.
		conentView.setBackgroundColor(0xCC000000);
		// Padding of 12dp on the sides and 8dp top and bottom, rounded to whole pixels.
		conentView.setPadding(Math.round(12 * dp), Math.round(8 * dp), Math.round(12 * dp), Math.round(8 * dp));
		conentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// On Android releases that need it, a non-null background is what lets the two flags below
		// close the popup on outside touches and the back key.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setContentView(conentView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
	}
}
