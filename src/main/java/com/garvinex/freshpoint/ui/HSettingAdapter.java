/*
 * List adapter for the settings options. It decodes every icon bitmap once in the constructor,
 * then gives each row an icon by comparing the row's label text with string resources read through
 * HSetting.instance. Because of that lookup, HSetting must be alive while rows are drawn. The
 * clean-cache, Taobao logout and trusted-buy rows hide their arrow.
 */
package com.garvinex.freshpoint.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvinex.freshpoint.R;

import java.util.List;

//设置界面选项适配器类
public class HSettingAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private List<String> mList = null;
	
	private Bitmap mRecommendIcon = null;
	private Bitmap mAboutIcon = null;
	private Bitmap mAdviceIcon = null;
	private Bitmap mArrowIcon = null;
	/**
	 * Assigned only to a row whose label equals setting_update.
	 */
	private Bitmap mUpdateIcon = null;
	
	private Bitmap mCleanCacheIcon = null;
	private Bitmap mLogoutTaobao = null;
	private Bitmap mTrustBuyIcon = null;

	/**
	 * Decoding all eight bitmaps here means getView only assigns bitmaps that already exist,
	 * rather than decoding for each row.
	 */
	public HSettingAdapter(Context context,List<String> list) {
		this.mInflater = LayoutInflater.from(context);
		// Stored by reference, so changes the caller makes to the list show up after
		// notifyDataSetChanged.
		this.mList = list;
		
		mRecommendIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.recommend);
		mAboutIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.about);
		mAdviceIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.advice);
		mUpdateIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.version_update);

		mArrowIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.setting_arrow_right);
		mCleanCacheIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.setting_clean_cache);
		mLogoutTaobao = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logout_taobao);
		mTrustBuyIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.trusted_buy);
	}
	
	/**
	 * Swaps in the list and notifies the ListView, which then calls getCount and getView again;
	 * HSetting passes its own mOptions after removing the logout row.
	 */
	public void update(List<String> list){
		mList = list;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * The id is the position itself, which stays stable only while the list is unchanged.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Uses the holder pattern. A recycled convertView comes with its ViewHolder in the tag, so the
	 * child lookups run only when a row is first inflated.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_setting_item, null);

			holder = new ViewHolder();
			holder.optionIcon = (ImageView) convertView
					.findViewById(R.id.ivSettingOptionItem);
			holder.optionName = (TextView) convertView
					.findViewById(R.id.tvSettingOptionName);
			holder.optionArrow = (ImageView) convertView
					.findViewById(R.id.ivSettingOptionArrow);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String name = mList.get(position);
		// A recycled row may come from a clean-cache, logout or trusted-buy row whose arrow was
		// hidden, so each row starts from visible.
		holder.optionArrow.setVisibility(View.VISIBLE);
		// Labels are matched against the current string resources; a label that matches none of
		// them keeps whatever icon the recycled view already had.
		if(name.equals(HSetting.instance.getString(R.string.setting_recommend).toString())){
			holder.optionIcon.setImageBitmap(mRecommendIcon);
		} else if(name.equals(HSetting.instance.getString(R.string.setting_about).toString())){
			holder.optionIcon.setImageBitmap(mAboutIcon);
		} else if(name.equals(HSetting.instance.getString(R.string.setting_advice).toString())){
			holder.optionIcon.setImageBitmap(mAdviceIcon);
		} else if(name.equals(HSetting.instance.getString(R.string.setting_update))){
			holder.optionIcon.setImageBitmap(mUpdateIcon);
		} else if(name.equals(HSetting.instance.getString(R.string.setting_clean_cache))){
			holder.optionIcon.setImageBitmap(mCleanCacheIcon);
			// The arrow is hidden for the clean cache, Taobao logout and trusted-buy rows. It is
			// made visible again above for every row.
			ImageView arrow = (ImageView)convertView.findViewById(R.id.ivSettingOptionArrow);
			arrow.setVisibility(View.INVISIBLE);
		} else if(name.equals(HSetting.instance.getString(R.string.setting_logout_taobao))){
			holder.optionIcon.setImageBitmap(mLogoutTaobao);
			ImageView arrow = (ImageView)convertView.findViewById(R.id.ivSettingOptionArrow);
			arrow.setVisibility(View.INVISIBLE);
		} else if(name.equals(HSetting.instance.getString(R.string.setting_trusted_bug))){
			holder.optionIcon.setImageBitmap(mTrustBuyIcon);
			ImageView arrow = (ImageView)convertView.findViewById(R.id.ivSettingOptionArrow);
			arrow.setVisibility(View.INVISIBLE);
		}
		holder.optionName.setText(name);
		holder.optionArrow.setImageBitmap(mArrowIcon);
		
		return convertView;
	}

	/**
	 * Caches the three child views of a row so that getView can skip findViewById on recycled
	 * rows.
	 */
	private class ViewHolder {
		ImageView optionIcon = null;
		TextView optionName = null;
		ImageView optionArrow = null;
	}
}
