/*
 * Binds each UserRecommentItem to a grid cell holding one Volley NetworkImageView, and opens
 * ActBalconyDetail with that item when the image is tapped. All instances share one static request
 * queue. The adapter also acts as the grid's scroll listener. It records the visible range in
 * onScroll and reloads those cells' images when scrolling stops, and once on the first onScroll
 * with visible items. Each image view carries its URL as tag, which loadImage uses to find the
 * cell for a row.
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

public class VIPdiaryPageAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private Context context;
    private List<UserRecommentItem> diaryList;
    private HImageDownLoader mLoader = null;
    private boolean mIsFirstEnter = true;
    private int mFirstVisibleItem = 0;
    private int mVisibleItemCount = 0;

    private RefreshApplication mApplication;
    private GridView mGridView = null;
    private LayoutInflater layoutInflater;

    private static RequestQueue sSharedQueue;
    private RequestQueue queue;
    private ImageLoader imageLoader;

    public VIPdiaryPageAdapter(Application application, Context context, GridView gridView, List<UserRecommentItem> diaryList) {
        mApplication = (RefreshApplication) application;
        this.context = context;
        this.mGridView = gridView;
        this.diaryList = diaryList;
        // Created once so the queue outlives each adapter, since a new adapter is made for every
        // page shown.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // All adapters share one Volley request queue.
        if (sSharedQueue == null) {
            sSharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue = sSharedQueue;
        imageLoader = new ImageLoader(queue, new BitmapCache());
        mLoader = new HImageDownLoader(context);
        // Replaces any scroll listener on the grid, so the newest adapter receives all later
        // scroll callbacks.
        mGridView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly, so items appended to it show once the grid is
        // refreshed.
        return diaryList.size();
    }

    @Override
    public Object getItem(int position) {
        return diaryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Recycled cells keep their ViewHolder in the tag, but the image view is looked up and
        // rebound on every call.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.curie_activity_memberothers_grid_item, null);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        diaryList.get(position).getUserRecommentPicture();
        final String imgUrl = diaryList.get(position).getUserRecommentPicture().getPicture();

        vh.imageView = (NetworkImageView) convertView.findViewById(R.id.imageProductionPer);
        //以图片地址作为tag，滚动加载时据此查找
        vh.imageView.setTag(imgUrl);
        vh.imageView.setDefaultImageResId(R.mipmap.curie_default_loading_small_bg);
        vh.imageView.setImageUrl(imgUrl, imageLoader);
        // Captured at bind time so the click opens the item this cell showed, under the same key
        // onItemClick uses.
        final UserRecommentItem finalUserRecommentItem=diaryList.get(position);
        vh.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent actbalconyDetailIntent=new Intent(context, ActBalconyDetail.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("USERITEM_KEY",finalUserRecommentItem);
                actbalconyDetailIntent.putExtras(bundle);
                context.startActivity(actbalconyDetailIntent);
            }
        });
        return convertView;

    }

    private class ViewHolder {
        NetworkImageView imageView;
    }



    private void setImageView(ImageView imageView, String url) {
        Bitmap bitmap = mLoader.getBitmapCache(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            LruLoader.getInstance(1, LruLoader.Type.LIFO).loadImage(url, imageView);
        }
    }

    /**
     * mEnd is a count, not an end index: start 2 with 4 visible items reloads positions 2 to 5.
     */
    private void loadImage(int mStart, int mEnd) {
        //逐个取出可见项的图片地址
        for (int i = mStart; i < mStart + mEnd; i++) {
            final String url = diaryList.get(i).getUserRecommentPicture().getPicture();
            diaryList.get(i).getUserRecommentPicture();
            NetworkImageView loading = (NetworkImageView) mGridView.findViewWithTag(url);
            loading.setTag(url);
            loading.setDefaultImageResId(R.mipmap.curie_default_loading_small_bg);
            loading.setImageUrl(url, imageLoader);
        }
    }


    /**
     * 停止异步下载任务
     */
    public void cancelTasks() {
        mLoader.cancelTasks();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // 仅当GridView静止时才去加载图片

        if (scrollState == SCROLL_STATE_IDLE) {
            loadImage(mFirstVisibleItem, mVisibleItemCount);
        }
    }

    //记录当前可见的范围。
    //首先判断一下是否是首次进入程序的，如果是的话要调用一下loadImage方法，
    // 因为首次进入程序时onScrollStateChanged方法并不会得到执行。
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Saved so onScrollStateChanged, which gets no range, can load the visible items when
        // scrolling stops.
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        // 下载的任务应该由onScrollStateChanged里调用，但首次进入程序时onScrollStateChanged并不会调用，
        // 因此在这里为首次进入程序开启下载任务。
        if (mIsFirstEnter && mVisibleItemCount > 0) {
            loadImage(firstVisibleItem, visibleItemCount);
            mIsFirstEnter = false;
        }
    }
}
