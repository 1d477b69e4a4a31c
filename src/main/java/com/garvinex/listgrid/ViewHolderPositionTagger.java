/*
 * Walks the holder's public fields by reflection, inherited public ones included, and tags every
 * field that holds a View with the given position. Fields of other types and fields holding null
 * are skipped.
 */
package com.garvinex.listgrid;

import android.view.View;

import java.lang.reflect.Field;

/**
 * 给ViewHolder中所有View字段打上位置tag，供子View的点击事件取得数据位置
 */
public class ViewHolderPositionTagger {

	public void scanAndTagViewsWithPositionValue(Object holder, int position) {
		for (Field field : holder.getClass().getFields()) {
			try {
				Object value = field.get(holder);
				if (value instanceof View) {
					ChildViewsClickHandler.tagPositionValueToView((View) value, position);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
