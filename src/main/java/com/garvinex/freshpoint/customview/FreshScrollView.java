/*
 * A ScrollView that never intercepts touch events, so children such as a ListView get each gesture
 * first. It can also resize a nested ListView from the screen height.
 */
package com.garvinex.freshpoint.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.garvinex.freshpoint.utils.ScreenUtil;

/**
 * 不拦截触摸事件的ScrollView
 */
public class FreshScrollView extends ScrollView {
	
	public FreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
	
	/**
	 * 重新计算ListView的高度，解决ScrollView里存在ListView时滑动的问题
	 * @param listView
	 */
	public void setListView(ListView listView) {  
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();   
        // With no adapter, the list is left unchanged. Otherwise the height is the screen height
        // minus 200, plus one divider per gap between items, e.g. 1920 - 200 + 2 * (10 - 1) = 1738
        // px.
        if (listAdapter != null) {
        	int screenHeight = ScreenUtil.getScreenHeight(getContext()) - 200;
    
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // 屏幕高度减去200，再加上所有分割线的高度
            params.height = screenHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);  
        }         
    }
}
