/*
 * Binds product entries to grid cells showing a picture, description, price and favourite count,
 * and loads pictures only for cells on screen. getView fills the text, shows a cached bitmap or a
 * placeholder, and tags each image view with its URL. As the grid's scroll listener, the adapter
 * records the visible range in onScroll. The first report with visible items triggers loadImage,
 * and later loads run only when scrolling stops. loadImage finds each visible cell by its URL tag
 * and starts an HImageDownLoader download unless one is already pending.
 */
package com.garvinex.freshpoint.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvinex.freshpoint.R;

import java.util.List;

public class HSingleProductPageAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener {

	private List<HProductInfo> mList = null;
	private Context mContext = null;
	private HImageDownLoader mLoader = null;

	/**
	 * Cleared after the first onScroll with visible items, so the first screen loads without
	 * waiting for a scroll to stop.
	 */
	private boolean mIsFirstEnter = true;

	private int mFirstVisibleItem = 0;
	private int mVisibleItemCount = 0;
	private GridView mGridView = null;

	public HSingleProductPageAdapter(Context context, GridView gridView,
			List<HProductInfo> list) {
		mContext = context;
		mGridView = gridView;
		mList = list;
		mLoader = new HImageDownLoader(context);
		mGridView.setOnScrollListener(this);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_single_product_show_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView
					.findViewById(R.id.ivSingleProductPic);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.tvSingleProductDesc);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.tvSingleProductPrice);
			viewHolder.favoriteNum = (TextView) convertView
					.findViewById(R.id.tvSingleHeartNum);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		HProductInfo product = mList.get(position);
		// The URL tag lets loadImage find this cell with findViewWithTag, and lets the download
		// callback check that the cell still shows this product after recycling.
		viewHolder.img.setTag(product.getUrl());
		setImageView(viewHolder.img, product.getUrl());
		viewHolder.content.setText(product.getContent());
		viewHolder.price.setText(product.getPrice());
		viewHolder.favoriteNum.setText(product.getFavoriteNum());

		return convertView;
	}

	private void setImageView(ImageView imageView, String url) {
		Bitmap bitmap = mLoader.getBitmapCache(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// getView never starts a download, so during a fast scroll uncached cells show this
			// placeholder until loadImage runs.
			imageView.setImageResource(R.drawable.empty_photo);
		}
	}

	private class ViewHolder {
		ImageView img = null;
		TextView content = null;
		TextView price = null;
		TextView favoriteNum = null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Loading only on idle means cells flung past mid-scroll start no downloads; the range
			// used is the one last stored by onScroll.
			loadImage(mFirstVisibleItem, mVisibleItemCount);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mFirstVisibleItem = firstVisibleItem;
		mVisibleItemCount = visibleItemCount;
		if (mIsFirstEnter && mVisibleItemCount > 0) {
			// 第一次进入时，加载图片
			loadImage(firstVisibleItem, visibleItemCount);
			mIsFirstEnter = false;
		}
	}

	/**
	 * 从缓存中加载图片，如果没有，则开始异步加载图片
	 * 
	 * @param firstVisibleItem
	 *            第一个可见图片项
	 * @param visibleItemCount
	 *            可见的图片总数
	 */
	private void loadImage(int firstVisibleItem, int visibleItemCount) {
		// endItem is exclusive: first 4 with count 6 covers items 4 through 9.
		int endItem = firstVisibleItem + visibleItemCount;
		for (int i = firstVisibleItem; i < endItem; i++) {
			final String url = mList.get(i).getUrl();
			final ImageView imageView = (ImageView) mGridView
					.findViewWithTag(url);
			Bitmap bitmap = mLoader.getBitmapCache(url);

			// Cached bitmaps are shown at once. Otherwise a download starts only if the loader's
			// task collection has no entry for this URL, so the same picture is not requested
			// twice.
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else if (!mLoader.getTaskCollection().containsKey(url)) {
				// 如果没有缓存，且任务也已经被清理，那么就是新的任务
				imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.empty_photo));
				// The image view's current width and height go to the loader along with the URL.
				mLoader.loadImage(url, imageView.getWidth(),
						imageView.getHeight(), new HImageDownLoader.AsyncImageLoaderListener() {

							@Override
							public void onImageLoader(Bitmap bitmap) {
								// The tag check drops a result whose cell has since been recycled
								// to a different product's URL.
								if (imageView != null && bitmap != null
										&& url.equals(imageView.getTag())) {
									imageView.setImageBitmap(bitmap);
								}
							}
						});
			}

		}
	}

	/**
	 * 取消当前所有的任务
	 */
	public void cancelTasks() {
		// Delegates to the loader; the activity calls this from onDestroy.
		mLoader.cancelTasks();
	}
}
