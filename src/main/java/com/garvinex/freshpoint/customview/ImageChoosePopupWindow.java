/*
 * Shows image folders as a list inside a popup and passes the folder the user taps to an
 * OnImageDirSelected listener. The popup takes focus and dismisses on outside touches; each row
 * shows the folder's name and count.
 */
package com.garvinex.freshpoint.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvinex.freshpoint.business.ImageFloder;

import java.util.List;

/**
 * 图片目录选择弹窗：列出各图片目录（名称和图片数），选中后回调OnImageDirSelected
 */
public class ImageChoosePopupWindow extends PopupWindow {
	private OnImageDirSelected onImageDirSelected;

	/**
	 * convertView是R.layout.list_dir的根布局，目录列表加在它里面
	 */
	public ImageChoosePopupWindow(int width, int height, final List<ImageFloder> datas, View convertView, Context context) {
		super(convertView, width, height, true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setOutsideTouchable(true);
		ListView listDir = new ListView(context);
		((ViewGroup) convertView).addView(listDir, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		listDir.setAdapter(new ArrayAdapter<ImageFloder>(context, android.R.layout.simple_list_item_1, datas) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				TextView text = (TextView) super.getView(position, view, parent);
				ImageFloder floder = getItem(position);
				// Replaces the adapter's default text, so a folder named Camera with 12 images
				// reads "Camera  12", with two spaces.
				text.setText(floder.getName() + "  " + floder.getCount());
				return text;
			}
		});
		listDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onImageDirSelected != null) {
					// The list has no header rows, so the clicked position indexes datas directly;
					// with no listener set, a tap does nothing.
					onImageDirSelected.selected(datas.get(position));
				}
			}
		});
	}

	public void setOnImageDirSelected(OnImageDirSelected onImageDirSelected) {
		this.onImageDirSelected = onImageDirSelected;
	}

	public interface OnImageDirSelected {
		void selected(ImageFloder floder);
	}
}
