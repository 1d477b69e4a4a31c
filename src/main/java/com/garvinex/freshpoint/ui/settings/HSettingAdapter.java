/*
 * Supplies the rows of the settings ListView from a list of option labels. Each label is compared
 * with string resources read through HSetting.instance to pick its icon and decide whether the
 * arrow shows. Labels must therefore equal those resources exactly, and that screen must still be
 * set while rows are bound. Icons are decoded once in the constructor and shared by every row, and
 * rows are recycled through a holder kept in each view's tag.
 */
package com.garvinex.freshpoint.ui.settings;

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

public class HSettingAdapter extends BaseAdapter
{
	/**
	 * Holds a row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder
	{
		ImageView optionIcon = null;
		TextView optionName = null;
		ImageView optionArrow = null;
	}

	private LayoutInflater mInflater = null;
	private List<String> mList = null;
	private Bitmap mRecommendIcon = null;
	private Bitmap mAboutIcon = null;
	private Bitmap mAdviceIcon = null;
	private Bitmap mArrowIcon = null;
	private Bitmap mUpdateIcon = null;
	private Bitmap mCleanCacheIcon = null;
	private Bitmap mLogoutTaobao = null;
	private Bitmap mTrustBuyIcon = null;
	private Bitmap mCommentStar = null;
	private Bitmap mMyScore = null;
	

	/**
	 * Each icon is decoded once here and reused by every getView call, rather than decoded for
	 * each row.
	 */
	public HSettingAdapter(Context context, List<String> list)
	{
		mInflater = LayoutInflater.from(context);
		mList = list;
		mRecommendIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.recommend);
		mAboutIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.about);
		mAdviceIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.advice);
		mUpdateIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.version_update);
		mArrowIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.setting_arrow_right);
		mCleanCacheIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.setting_clean_cache);
		mLogoutTaobao = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logout_taobao);
		mTrustBuyIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.trusted_buy);
		mCommentStar = BitmapFactory.decodeResource(context.getResources(), R.mipmap.comment_star);
		mMyScore = BitmapFactory.decodeResource(context.getResources(), R.mipmap.score_black);
	}
	
	/**
	 * The list is replaced by reference; notifyDataSetChanged makes the ListView call getCount and
	 * getView again.
	 */
	public void update(List<String> list)
	{
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Item ids are just positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.activity_setting_item, null);
			viewHolder = new ViewHolder();
			viewHolder.optionIcon = (ImageView) convertView.findViewById(R.id.ivSettingOptionItem);
			viewHolder.optionName = (TextView) convertView.findViewById(R.id.tvSettingOptionName);
			viewHolder.optionArrow = (ImageView) convertView.findViewById(R.id.ivSettingOptionArrow);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String list = mList.get(position);
		// The arrow is reset to visible on every bind, because a recycled row may have had it
		// hidden for an earlier label.
		viewHolder.optionArrow.setVisibility(View.VISIBLE);
		// Labels are matched by text in this order. A label matching none keeps whatever icon the
		// reused row last had, or the layout's default on a new row.
		if (list.equals(HSetting.instance.getString(R.string.setting_recommend).toString()))
		{
			viewHolder.optionIcon.setImageBitmap(mRecommendIcon);
		}
		else if (list.equals(HSetting.instance.getString(R.string.setting_about).toString()))
		{
			viewHolder.optionIcon.setImageBitmap(mAboutIcon);
		}
		else if (list.equals(HSetting.instance.getString(R.string.setting_advice).toString()))
		{
			viewHolder.optionIcon.setImageBitmap(mAdviceIcon);
		}
		else if (list.equals(HSetting.instance.getString(R.string.setting_update)))
		{
			viewHolder.optionIcon.setImageBitmap(mUpdateIcon);
		}
		else if(list.equals(HSetting.instance.getString(R.string.setting_clean_cache)))
		{
			viewHolder.optionIcon.setImageBitmap(mCleanCacheIcon);
			// These four rows hide the arrow. INVISIBLE, unlike GONE, keeps the arrow's space, so
			// the label stays aligned with other rows.
			viewHolder.optionArrow.setVisibility(View.INVISIBLE);
		}
		else if (list.equals(HSetting.instance.getString(R.string.setting_logout_taobao)))
		{
			viewHolder.optionIcon.setImageBitmap(mLogoutTaobao);
			viewHolder.optionArrow.setVisibility(View.INVISIBLE);
		}else if (list.equals(HSetting.instance.getString(R.string.setting_trusted_bug)))
		{
			viewHolder.optionIcon.setImageBitmap(mTrustBuyIcon);
			viewHolder.optionArrow.setVisibility(View.INVISIBLE);
		}else if (list.equals(HSetting.instance.getString(R.string.setting_user_comment)))
		{
			viewHolder.optionIcon.setImageBitmap(mCommentStar);
			viewHolder.optionArrow.setVisibility(View.INVISIBLE);
		}
		else if(list.equals(HSetting.instance.getString(R.string.setting_score_rule).toString()))
		{
			viewHolder.optionIcon.setImageBitmap(mMyScore);
		}
		viewHolder.optionName.setText(list);
		// The arrow bitmap is set on every bind, including rows where the arrow is hidden.
		viewHolder.optionArrow.setImageBitmap(mArrowIcon);

		return convertView;
	}

}
