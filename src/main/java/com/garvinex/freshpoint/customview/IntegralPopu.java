/*
 * Builds a balloon popup from the integral_pop layout that wraps its content and dismisses itself
 * on a tap inside it or a touch outside it.
 */
package com.garvinex.freshpoint.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.garvinex.freshpoint.R;

/**
 * PopopWindow阳台冰箱气泡
 */
public class IntegralPopu extends PopupWindow {
	private Activity activity;
	public IntegralPopu(final Activity context) {
		super();
		activity = context;

		// 获取布局文件
		View conentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.integral_pop, null);

		// 添加OnClickListener事件
		conentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 使自身消失
				dismiss();
			}
		});
		// A background drawable must be set for setOutsideTouchable to dismiss the popup on older
		// Android versions; without one, touches outside it are ignored.
		this.setBackgroundDrawable(new BitmapDrawable());
		int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(conentView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup take key events such as Back, and lets it consume the
		// outside touch that closes it.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();

	}

}
