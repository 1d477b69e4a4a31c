/*
 * Backs a grid of UserRecommentItem results. Each cell is a NetworkImageView that loads the item's
 * picture through a Volley ImageLoader and opens ActBalconyDetail with that item when tapped. The
 * Volley queue and bitmap-cached loader are static: the first adapter creates them and later ones
 * reuse them. The adapter registers itself as the grid's scroll listener. onScroll records the
 * visible range and loads it once on first display, and onScrollStateChanged reloads that range
 * whenever scrolling stops. Visible cells are found again through their tag, which getView sets to
 * the image URL.
 */
package com.garvinex.freshpoint.ui.searchResult;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.ui.HImageDownLoader;
import com.garvinex.freshpoint.ui.balcony.ActBalconyDetail;
import com.garvinex.freshpoint.utils.BitmapCache;
import com.garvinex.freshpoint.utils.LruLoader;

import java.util.List;

public class GoodsResultPageAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	/**
	 * Shared by all instances; created lazily by whichever constructor runs first.
	 */
	private static RequestQueue sQueue;
	private static ImageLoader sImageLoader;
	private RequestQueue queue ;
	private ImageLoader imageLoader ;
	
	/** * 列表数据源 */
	private List<UserRecommentItem> diaryList;
	private Context context;
	private RefreshApplication mApplication;
	private HImageDownLoader mLoader = null;
	/**
	 * Stays true until the first onScroll that reports visible items.
	 */
	private boolean mIsFirstEnter = true;
	private int mFirstVisibleItem = 0;
	private int mVisibleItemCount = 0;
	private GridView mGridView = null;

	public GoodsResultPageAdapter(Application app, Context con, GridView grid,
			List<UserRecommentItem> list) {
		// The cast requires the application to be a RefreshApplication.
		mApplication = (RefreshApplication) app;
		this.context = con;
		this.mGridView = grid;
		this.diaryList = list;

		// All adapters share one request queue and bitmap cache.
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue(app);
			sImageLoader = new ImageLoader(sQueue, new BitmapCache());
		}
		queue = sQueue;
		imageLoader = sImageLoader;

		this.mLoader = new HImageDownLoader(con);

		// Replaces any scroll listener previously set on the grid.
		mGridView.setOnScrollListener(this);
	}

	@Override
	public int getCount() {
		return diaryList.size();
	}

	@Override
	public Object getItem(int position) {
		return diaryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View friendview, ViewGroup parent) {

		ViewHolder vh = null;
		if (friendview == null) {
			vh = new ViewHolder();
			friendview = LayoutInflater.from(this.context).inflate(
					R.layout.curie_activity_memberothers_grid_item,
					null);

			// The row view's tag carries its holder; the image view inside is looked up again on
			// every call.
			friendview.setTag(vh);

		} else {
			vh = (ViewHolder) friendview.getTag();
		}

		diaryList.get(position).getUserRecommentPicture();
		String imgUrl = diaryList.get(position).getUserRecommentPicture().getPicture();
		vh.imageView = (NetworkImageView) friendview.findViewById(R.id.imageProductionPer);
		// The URL tag is how loadImage finds this cell with findViewWithTag; if two cells share a
		// URL, the first match is used.
		vh.imageView.setTag(imgUrl);
		vh.imageView.setDefaultImageResId(R.mipmap.curie_default_loading_small_bg);
		vh.imageView.setImageUrl(imgUrl, imageLoader);

		// Captured here so the click opens the item bound at this moment.
		final UserRecommentItem finalUserRecommentItem = diaryList.get(position);
		vh.imageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent actbalconyDetailIntent = new Intent(GoodsResultPageAdapter.this.context, ActBalconyDetail.class);
				Bundle bundle = new Bundle();
				// The item travels to the detail screen as a Serializable under "USERITEM_KEY".
				bundle.putSerializable("USERITEM_KEY",finalUserRecommentItem);
				actbalconyDetailIntent.putExtras(bundle);
				GoodsResultPageAdapter.this.context.startActivity(actbalconyDetailIntent);
			}
		});
		return friendview;
	}

	/**
	 * Uses a bitmap already cached by mLoader for the URL; otherwise hands the view to the
	 * LruLoader instance obtained with 1 and LIFO.
	 */
	private void setImageView(ImageView linkPic, String imgUrl) {
		Bitmap bitmap = mLoader.getBitmapCache(imgUrl);
		if (bitmap != null) {
			linkPic.setImageBitmap(bitmap);
		} else {
			LruLoader.getInstance(1, LruLoader.Type.LIFO).loadImage(imgUrl,
					linkPic);
		}
	}

	/**
	 * Rebinds positions mStart up to mStart + Count - 1. For example, mStart 3 and Count 6 covers
	 * positions 3 to 8. Each cell is looked up by its URL tag.
	 */
	private void loadImage(int mStart, int Count) {
		for (int i = mStart; i < mStart + Count; i++) {
			// 下载的图片地址
			String url =diaryList.get(i).getUserRecommentPicture().getPicture();
			diaryList.get(i).getUserRecommentPicture();
			NetworkImageView imageView = (NetworkImageView) mGridView.findViewWithTag(url);
			imageView.setTag(url);
			imageView.setDefaultImageResId(R.mipmap.curie_default_loading_small_bg);
			imageView.setImageUrl(url,imageLoader);
		}
	}

	public void cancelTasks() {
		// Only mLoader's tasks are cancelled; the shared Volley queue is not touched.
		mLoader.cancelTasks();
	}

	private class ViewHolder {
		NetworkImageView imageView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// Uses the range last stored by onScroll.
			loadImage(mFirstVisibleItem, mVisibleItemCount);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mFirstVisibleItem = firstVisibleItem;
		mVisibleItemCount = visibleItemCount;

		// Loads the first screen without waiting for a scroll to stop.
		if (mIsFirstEnter && mVisibleItemCount > 0) {
			loadImage(firstVisibleItem, visibleItemCount);
			mIsFirstEnter = false;
		}
	}
}
