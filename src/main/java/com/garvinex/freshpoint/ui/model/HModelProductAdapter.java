/*
 * Binds product rows for the author content list, alternating two layouts by row parity: even rows
 * use the left-hand layout and odd rows the right-hand one. getItemViewType reports the same
 * parity, so recycled views come back with the layout their position needs. The ViewHolder stored
 * as each view's tag avoids repeated findViewById calls. Images load through the image loader of
 * the app's RefreshApplication, fetched once in the constructor. updateView either swaps in a list
 * and redraws, or removes the row at mCancelPos, which CancelFavoriteCallBack does on success.
 */
package com.garvinex.freshpoint.ui.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.HMyFavoriteProdcutInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.utils.CommonTools;

import java.util.List;

public class HModelProductAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<HMyFavoriteProdcutInfo> mList = null;
	private ViewHolder mHolder = null;
	private int mCancelPos = 0;
	private int mLastPosition;
	private RefreshApplication application;

	public HModelProductAdapter(Context mContext,
			List<HMyFavoriteProdcutInfo> mList) {
		super();
		this.mContext = mContext;
		// The application context must be a RefreshApplication, or this cast throws
		// ClassCastException.
		application = (RefreshApplication) mContext.getApplicationContext();
		this.mList = mList;
	}

	public void updateView(List<HMyFavoriteProdcutInfo> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	/**
	 * Removes the row at mCancelPos (initialised to 0) from the held list, which the fragment
	 * shares, and redraws.
	 */
	public void updateView() {
		mList.remove(mCancelPos);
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
		// Ids are row positions, so they shift when rows are removed.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position % 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		if (convertView == null) {

			// mHolder is a field and is overwritten on each call; it only ever refers to the
			// holder of the row being bound.
			mHolder = new ViewHolder();
			if (position % 2 == 0) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.activity_my_favorite_list_item_left, null);
				mHolder.img = (ImageView) convertView
						.findViewById(R.id.ivSingleProductPicLeft);
				mHolder.desc = (TextView) convertView
						.findViewById(R.id.tvMyFavoriteProductDescLeft);
				mHolder.price = (TextView) convertView
						.findViewById(R.id.tvMyFavoriteProductPriceLeft);
				mHolder.favoriteNum = (TextView) convertView
						.findViewById(R.id.tvMyFavoriteHeartNumLeft);
				mHolder.heartBG = convertView
						.findViewById(R.id.layoutMyFavoriteLeftHeartBG);
				mHolder.line = convertView
						.findViewById(R.id.myFavoriteListItemLineLeft);

			} else {

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.activity_my_favorite_list_item_right, null);
				mHolder.img = (ImageView) convertView
						.findViewById(R.id.ivSingleProductPicRight);
				mHolder.desc = (TextView) convertView
						.findViewById(R.id.tvMyFavoriteProductDescRight);
				mHolder.price = (TextView) convertView
						.findViewById(R.id.tvMyFavoriteProductPriceRight);
				mHolder.favoriteNum = (TextView) convertView
						.findViewById(R.id.tvMyFavoriteHeartNumRight);
				mHolder.heartBG = convertView
						.findViewById(R.id.layoutMyFavoriteRightHeartBG);
				mHolder.line = convertView
						.findViewById(R.id.myFavoriteListItemLineRight);
			}
			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		HMyFavoriteProdcutInfo mfpi = mList
				.get(position);

		// Only the first picture is shown, so each product needs a non-empty picture list or
		// get(0) throws.
		mHolder.img
				.setTag(mfpi.getPicList()
						.get(0).getPic());
		application
				.getImageLoader()
				.displayImage(
						mfpi.getPicList()
								.get(0).getPic(),
						mHolder.img,
						CommonTools.HDefines.PRODUCT_IMAGE_OPTION);

		mHolder.desc.setText(mfpi.getName());
		mHolder.favoriteNum.setText(mfpi.getHeartNum());
		mHolder.price.setText(mfpi.getPrice());

		// The divider line is hidden on the last row only, and it is reset on every bind because a
		// recycled view may come from any other position.
		if (position == mList.size() - 1) {
			mHolder.line.setVisibility(View.GONE);
		} else {
			mHolder.line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private final class CancelFavoriteCallBack implements
			HGetDataFromServer.CancelFavoriteCallBack {
		@Override
		public void onSuccess(Object... obj) {
			updateView();
		}

		@Override
		public void onWrong(String msg) {
			// On failure the list is left as is and only a long toast is shown.
			Toast.makeText(mContext, "取消收藏失败", Toast.LENGTH_LONG).show();
		}
	}

	public List<HMyFavoriteProdcutInfo> getDataList() {
		return mList;
	}

	private class ViewHolder {
		ImageView img = null;
		TextView desc = null;
		TextView price = null;
		TextView favoriteNum = null;
		View heartBG = null;
		View line = null;

	}
}
