/*
 * Shows a fixed wrap-content popup from the special_collection_pop layout that carries no data. It
 * closes on a tap on its content or on a touch outside, since it is focusable, outside-touchable
 * and has a background.
 */
package com.garvinex.freshpoint.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.garvinex.freshpoint.R;

public class SpecialCollectionPopu extends PopupWindow {

	private Activity activity;

	public SpecialCollectionPopu(Activity context) {
		activity = context;
		// 设置PopupWindow的View
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View conentView = inflater.inflate(R.layout.special_collection_pop,
				null);
		// The only handler attached; clicking anywhere in the inflated content closes the popup.
		conentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹出窗体的宽
		this.setContentView(conentView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();

	}
}
