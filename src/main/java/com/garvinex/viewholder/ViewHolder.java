/*
 * Inflates an adapter row layout once, stores itself as the tag of the row view, and on reuse
 * takes the holder back from the tag of the recycled view. Lookups by id are cached per holder,
 * and the setters return the holder so calls can be chained.
 */
package com.garvinex.viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 通用ViewHolder：缓存条目中按id查找过的View
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// A recycled view must have been made by this class from the same layout, because its tag
		// is cast straight back and nothing is inflated again.
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			// The first lookup of an id searches the row's view tree; later lookups of a found
			// view come from the SparseArray.
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	/**
	 * 显示本地路径的图片
	 */
	public ViewHolder setImageByUrl(int viewId, String localPath) {
		ImageLoader.getInstance().displayImage("file://" + localPath, (ImageView) getView(viewId));
		return this;
	}
}
