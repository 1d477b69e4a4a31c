/*
 * Stores a card child's data position and click-event id as keyed tags on the View itself, and
 * reads them back, so one listener can tell which card and which action a tap came from. Reading a
 * tag that was never set unboxes null and throws.
 */
package com.garvinex.listgrid;

import android.view.View;

import com.garvinex.freshpoint.R;

/**
 * Card中子View的点击处理：位置和事件id以tag的形式存放在View上
 */
public class ChildViewsClickHandler {
	public ChildViewsClickHandler(View.OnClickListener clickListener) {
	}

	public static int getPositionFromViewTag(View view) {
		return (Integer) view.getTag(R.id.key_view_position);
	}

	public static int getEventIdFromViewTag(View view) {
		return (Integer) view.getTag(R.id.key_click_event_id);
	}

	public static void tagPositionValueToView(View view, int position) {
		view.setTag(R.id.key_view_position, position);
	}

	public static void tagEventIdValueToView(View view, int eventId) {
		view.setTag(R.id.key_click_event_id, eventId);
	}
}
