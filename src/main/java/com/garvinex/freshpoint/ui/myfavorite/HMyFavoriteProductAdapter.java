/*
 * Supplies the product rows of the favorites list, alternating a left layout for even positions
 * and a right layout for odd ones. Each row shows the item's first picture through the
 * application's image loader, with its name, heart count and price. Tapping a row's heart area
 * sends a cancel-favorite request, and on success removes that item and redraws. The list
 * reference is shared with the fragment, so removals also change the fragment's data list.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.HMyFavoriteProdcutInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.utils.CommonTools;

import java.util.List;

public class HMyFavoriteProductAdapter extends BaseAdapter
{
	private Context mContext = null;
	private List<HMyFavoriteProdcutInfo> mList = null;
	/**
	 * Holds only the holder of the last bound row, because each getView call overwrites it.
	 */
	private ViewHolder mHolder = null;
	/**
	 * Position of the last tapped heart, read by the no-argument updateView.
	 */
	private int mCancelPos = 0;
	private RefreshApplication application;
	private int mLastPosition;

	private class ViewHolder
	{
		ImageView img = null;
		TextView desc = null;
		TextView price = null;
		TextView favoriteNum = null;
		View heartBG = null;
		View line = null;
	}

	public HMyFavoriteProductAdapter(Context context, ListView listView,
			List<HMyFavoriteProdcutInfo> list)
	{
		mContext = context;
		// The context's application context has to be a RefreshApplication, since the image loader
		// comes from it.
		application = (RefreshApplication) context.getApplicationContext();
		mList = list;
	}

	public void updateView(List<HMyFavoriteProdcutInfo> list)
	{
		mList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Removes by the index recorded at the last tap, whereas the cancel callback removes by
	 * object.
	 */
	public void updateView()
	{
		mList.remove(mCancelPos);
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
		return position;
	}

	/**
	 * Two view types make the ListView recycle a row only into one of the same parity: position 3
	 * gives type 1 and the right layout.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		return position % 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			mHolder = new ViewHolder();
			if (position % 2 == 0)
			{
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
			} else 
			{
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
		} else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		HMyFavoriteProdcutInfo mfpi = mList.get(position);
		// Every item must have at least one picture, because the first entry supplies both the tag
		// and the loaded image.
		mHolder.img.setTag(mfpi.getPicList().get(0).getPic());
		application.getImageLoader().displayImage(mfpi.getPicList().get(0).getPic(), mHolder.img, CommonTools.HDefines.PRODUCT_IMAGE_OPTION);
		mHolder.desc.setText(mfpi.getName());
		mHolder.favoriteNum.setText(mfpi.getHeartNum());
		mHolder.price.setText(mfpi.getPrice());

		// A new listener is made on each bind, capturing this call's position.
		mHolder.heartBG.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				
				mCancelPos = position;
				String sessionId = HMyFavorite.mApplication.getLocalToken();
				// The item object is captured now, so the success callback removes this item even
				// if positions shift before the reply.
				HMyFavoriteProdcutInfo temp = (HMyFavoriteProdcutInfo) getItem(position);
				HGetDataFromServer.cancelMyFaorite(sessionId, temp.getId(), 0, new CancelFavoriteCallBack(temp));
			}
		});

		// Only the final row hides its divider line.
		if (position == (mList.size() - 1))
		{
			mHolder.line.setVisibility(View.GONE);
		} else
		{
			mHolder.line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private final class CancelFavoriteCallBack implements HGetDataFromServer.CancelFavoriteCallBack
	{
		private final HMyFavoriteProdcutInfo mItem;

		CancelFavoriteCallBack(HMyFavoriteProdcutInfo item)
		{
			mItem = item;
		}

		@Override
		public void onSuccess(Object... data)
		{
			// remove(Object) drops the first element equal to the captured item.
			mList.remove(mItem);
			notifyDataSetChanged();
		}

		@Override
		public void onWrong(String errMsg)
		{
			// On failure the list stays as it is, and only a long toast is shown.
			Toast.makeText(mContext, "取消收藏失败", Toast.LENGTH_LONG).show();
		}
	}

	public List<HMyFavoriteProdcutInfo> getDataList()
	{
		return mList;
	}

}
