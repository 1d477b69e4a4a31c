/*
 * Feeds a list of HPictureInfo entries to an adapter view, one row per picture. Each row inflates
 * a layout holding one image and keeps the looked-up views in a ViewHolder stored as the row's
 * tag. The application's shared image loader then displays the entry's URL in that image, using
 * the product-detail display options.
 */
package com.garvinex.freshpoint.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.utils.CommonTools;

import java.util.List;

public class HProductDetailedPageAdapter extends BaseAdapter{

	private List<HPictureInfo> mList = null;
	private LayoutInflater mInflater = null;
	private int mLastPosition = 0;
	private RefreshApplication refreshApplication;

	public HProductDetailedPageAdapter(Context context, List<HPictureInfo> list){
		
		mInflater = LayoutInflater.from(context);
		mList = list;
		// The context's application must be a RefreshApplication or this cast throws
		// ClassCastException; it supplies the image loader used in getView.
		refreshApplication = (RefreshApplication) context.getApplicationContext();
	}
	
	@Override
	public int getCount(){
		
		return mList.size();
	}
	
	@Override
	public Object getItem(int position){
		
		return mList.get(position);
	}
	
	@Override
	public long getItemId(int position){
		
		// Ids are positions, so an id stays with a slot rather than with a picture if the list
		// changes.
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row already carries its ViewHolder in the tag, so inflation and findViewById
		// run only for new rows.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.activity_product_detailed_page_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.ivDetailedPageProduct);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		HPictureInfo pictureInfo = mList.get(position);
		String url=pictureInfo.getPic();
		// Runs on every bind, so a recycled row's image view is pointed at the current position's
		// URL.
		refreshApplication.getImageLoader().displayImage(url, viewHolder.img, CommonTools.HDefines.PRODUCT_DETAIL_IMAGE_OPTION);

		return convertView;
	}


	
	private class ViewHolder{
		ImageView img = null;
		TextView desc = null;
	}
}
