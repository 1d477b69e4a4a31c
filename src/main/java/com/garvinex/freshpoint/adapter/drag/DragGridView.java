/*
 * A GridView that only adds the two standard constructors, so it can be built in code or inflated
 * from a layout.
 */
package com.garvinex.freshpoint.adapter.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 上传推荐页的图片网格
 */
public class DragGridView extends GridView {

	public DragGridView(Context context) {
		super(context);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
