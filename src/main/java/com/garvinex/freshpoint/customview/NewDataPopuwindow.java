/*
 * Builds a popup from the new_data_toast layout that spans the full display width, wraps its
 * content in height, takes focus and closes on outside touches.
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

/**
 * 最新数据弹出提示
 */
public class NewDataPopuwindow extends PopupWindow {

	private Float screenpercentage = 0.4f;
	private Activity activity;
	public NewDataPopuwindow(Activity context) {
		super();

		activity = context;

		// 获取布局文件
		View conentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.new_data_toast, null);

		this.setBackgroundDrawable(new BitmapDrawable());
		// 计算自定义高宽
		int heightByPercent = (int) (context.getWindowManager()
				.getDefaultDisplay().getHeight() * screenpercentage);
		// The default display's width is the full screen width in pixels, so the popup spans edge
		// to edge.
		int width = context.getWindowManager().getDefaultDisplay().getWidth();

		this.setContentView(conentView);
		this.setWidth(width);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
	}
}
