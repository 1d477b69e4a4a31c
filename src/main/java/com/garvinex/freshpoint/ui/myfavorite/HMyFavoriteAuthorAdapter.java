/*
 * Adapts a list of Expert objects to rows of activity_my_favorite_author_item. getView inflates a
 * row once and keeps its icon and name views in a ViewHolder on the row's tag. On reuse it refills
 * those views. updateView swaps in a new list and asks the list view to redraw.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.business.Expert;
import com.garvinex.freshpoint.utils.CommonTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows for favourite authors, each with the author's picture and name.
 */
public class HMyFavoriteAuthorAdapter extends BaseAdapter
{
	private Context mContext = null;
	private List<Expert> mList = null;

	private class ViewHolder
	{
		ImageView icon = null;
		TextView name = null;
	}

	public HMyFavoriteAuthorAdapter(Context context, List<Expert> list)
	{
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null; the constructor and updateView keep the reference they are
		// given.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so the same id can mean another author after updateView.
		return position;
	}

	public void updateView(List<Expert> list)
	{
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;

		if(convertView == null)
		{
			mHolder = new ViewHolder();
			// Inflated with a null parent, so the item layout's root layout parameters are not
			// applied by the inflater.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_favorite_author_item, null);
			mHolder.icon = (ImageView) convertView.findViewById(R.id.favoriteAuthorIcon);
			mHolder.name = (TextView) convertView.findViewById(R.id.favoriteAuthorName);
			convertView.setTag(mHolder);
		}else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}

		Expert author = mList.get(position);
		ImageLoader.getInstance().displayImage(author.getPicture(), mHolder.icon, CommonTools.HDefines.PRODUCT_IMAGE_OPTION);
		mHolder.name.setText(author.getName());

		return convertView;
	}
}
