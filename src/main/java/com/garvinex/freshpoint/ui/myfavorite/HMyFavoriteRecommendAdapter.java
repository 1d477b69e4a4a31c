/*
 * Single-layout adapter that shows recommended items, each with its first picture and its detail
 * text. Images load through the global ImageLoader singleton, and updateView swaps the backing
 * list and redraws.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvinex.freshpoint.HDefinition.HRecommendInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.utils.CommonTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HMyFavoriteRecommendAdapter extends BaseAdapter
{
	private Context mContext = null;
	private List<HRecommendInfo> mList = null;
	
	private class ViewHolder
	{
		ImageView img = null;
		TextView desc = null;
	}
	
	public HMyFavoriteRecommendAdapter(Context context, List<HRecommendInfo> list)
	{
		mContext = context;
		mList = list;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	/**
	 * Replaces the list reference rather than copying it, then redraws.
	 */
	public void updateView(List<HRecommendInfo> list)
	{
		mList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The holder is local to each call; a recycled view brings its own through its tag.
		ViewHolder mHolder = null;
		
		if(convertView == null)
		{
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_recommend, null);
			mHolder.img = (ImageView) convertView.findViewById(R.id.ivRecommendPic);
			mHolder.desc = (TextView) convertView.findViewById(R.id.tvRcommendDesc);
			convertView.setTag(mHolder);
		}else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		HRecommendInfo ri = mList.get(position);
		// The tag comes from getPicture, while the displayed image comes from the first entry of
		// the picture list, which therefore must not be empty.
		mHolder.img.setTag(ri.getPicture());
		ImageLoader.getInstance().displayImage(ri.getPicList().get(0).getPic(),  mHolder.img, CommonTools.HDefines.PRODUCT_IMAGE_OPTION);
		mHolder.desc.setText(ri.getDetailContent());
		
		return convertView;
	}
}
