/*
 * Binds topic rows for the author content list from a single item layout, caching the found child
 * views in a ViewHolder stored as each row's tag. Each bind loads the topic picture through the
 * shared ImageLoader instance, fills the titles and heart count, and shows at most one badge.
 * updateView swaps in a new list and redraws it.
 */
package com.garvinex.freshpoint.ui.model;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvinex.freshpoint.HDefinition.HMyFavoriteTopicInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.utils.CommonTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HModelTopicAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<HMyFavoriteTopicInfo> mList = null;
	private ViewHolder mHolder = null;

	public HModelTopicAdapter(Context mContext,
			List<HMyFavoriteTopicInfo> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	public void updateView(List<HMyFavoriteTopicInfo> list) {
		this.mList = list;
		notifyDataSetChanged();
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
		// Ids are row positions, not topic ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_my_favorite_topic_item, null);
			mHolder = new ViewHolder();
			mHolder.img = (ImageView) convertView
					.findViewById(R.id.ivMyFavoriteTopic);
			mHolder.mainTitle = (TextView) convertView
					.findViewById(R.id.tvMyFavoriteTopicMainTitle);
			mHolder.subTitle = (TextView) convertView
					.findViewById(R.id.tvMyFavoriteTopicSubTitle);
			mHolder.label = (TextView) convertView
					.findViewById(R.id.tvMyFavoriteLabel);
			mHolder.favoriteNum = (TextView) convertView
					.findViewById(R.id.tvMyFavoriteTopicHeartNum);
			mHolder.flagBg = (ViewGroup) convertView
					.findViewById(R.id.layoutMyFavoriteTopicFlagBg);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();

		}

		HMyFavoriteTopicInfo mfti = mList.get(position);
		if (mfti == null) {
			return null;
		}
		if (mHolder == null) {
			Log.d("jzhao", "Hi, mHolder is null");
		}

		// The picture URL is both the image view's tag and the address handed to the image loader.
		mHolder.img.setTag(mfti.getPic());
		ImageLoader.getInstance().displayImage(mfti.getPic(), mHolder.img,
				CommonTools.HDefines.TOPIC_IMAGE_OPTION);
		mHolder.mainTitle.setText(mfti.getMainTitle());
		mHolder.subTitle.setText(mfti.getSubTitle());
		// The badge is hidden first so a recycled row that showed one does not keep it. The checks
		// then run in order: a topic that is both hot and new gets "Happy Hour".
		mHolder.flagBg.setVisibility(View.GONE);
		if (mfti.getIsHot()) {
			mHolder.label.setText("Happy Hour");
			mHolder.flagBg.setVisibility(View.VISIBLE);
		} else if (mfti.getIsNew()) {
			mHolder.label.setText("今日精选");
			mHolder.flagBg.setVisibility(View.VISIBLE);
		} else if (mfti.getIsFlash()) {
			mHolder.label.setText("FLASH");
			mHolder.flagBg.setVisibility(View.VISIBLE);
		}
		mHolder.favoriteNum.setText(mfti.getHeartNum());

		return convertView;
	}

	/**
	 * Returns the held list itself, which the fragment also mutates.
	 */
	public List<HMyFavoriteTopicInfo> getDataList() {
		return mList;
	}

	private class ViewHolder {
		ImageView img = null;
		TextView mainTitle = null;
		TextView subTitle = null;
		TextView label = null;
		TextView favoriteNum = null;
		ViewGroup flagBg = null;
	}
}
