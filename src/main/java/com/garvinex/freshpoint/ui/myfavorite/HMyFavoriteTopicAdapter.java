/*
 * Shows the user's favorited topics in a ListView, one inflated row per HMyFavoriteTopicInfo, and
 * lets the user remove a favorite by tapping its heart. getView binds the image, the two titles,
 * at most one label and the heart count through a ViewHolder kept as the row's tag. It also
 * attaches a click listener that sends a cancel request through HGetDataFromServer. When the
 * server confirms, CancelFavoriteCallBack removes that item from the backing list and calls
 * notifyDataSetChanged so the list redraws. The backing list is held by reference, so the caller
 * that passed it in sees every removal.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.HMyFavoriteTopicInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.utils.CommonTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HMyFavoriteTopicAdapter extends BaseAdapter {


    /* 上下文 */
    private Context mContext = null;

    /* 要展示的数据结构 */
    private List<HMyFavoriteTopicInfo> hMyFavoriteTopicInfos = null;

    /**
     * Holder of the row being bound right now; getView reassigns it on every call, so its value
     * only means something during that call.
     */
    private ViewHolder mHolder = null;


    private ListView mListView = null;

    private Animation mAnimation = null;

    /**
     * These two fields record the last heart tap. A second tap before the first callback returns
     * overwrites them; each cancel callback keeps its own item.
     */
    private HMyFavoriteTopicInfo mCancelItem = null;

    private int mCancelPos = 0;

    public HMyFavoriteTopicAdapter(Context mContext, ListView listView, List<HMyFavoriteTopicInfo> hMyFavoriteTopicInfos) {
        this.mContext =  mContext;
        this.mListView = listView;
        this.hMyFavoriteTopicInfos = hMyFavoriteTopicInfos;

        this.mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_scale);
    }

    /**
     * Swaps in the given list by reference and redraws. Later removals by this adapter act on that
     * same list object.
     */
    public void updateView(List<HMyFavoriteTopicInfo>hMyFavoriteTopicInfos) {
        this.hMyFavoriteTopicInfos = hMyFavoriteTopicInfos;

        notifyDataSetChanged();
    }


    /**
     * Removes the row at mCancelPos, the position recorded by the last heart tap.
     * CancelFavoriteCallBack.onSuccess removes its own item instead.
     */
    public void updateView() {
        // mCancelPos must still be a valid index when this runs. For example, with 3 rows left and
        // mCancelPos 3, List.remove(int) throws IndexOutOfBoundsException.
        this.hMyFavoriteTopicInfos.remove(this.mCancelPos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.hMyFavoriteTopicInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.hMyFavoriteTopicInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift down by one for every row after a removed one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rootView = convertView;

        // Only a fresh view is inflated and given a new holder. A recycled convertView reuses the
        // holder stored in its tag, which skips six findViewById lookups.
        if (rootView == null) {
            rootView = LayoutInflater.from(this.mContext).inflate(R.layout.activity_my_favorite_topic_item, null);
            mHolder = new ViewHolder();

            mHolder.img = (ImageView) rootView.findViewById(R.id.ivMyFavoriteTopic);
            mHolder.mainTitle = (TextView) rootView.findViewById(R.id.tvMyFavoriteTopicMainTitle);
            mHolder.subTitle = (TextView) rootView.findViewById(R.id.tvMyFavoriteTopicSubTitle);
            mHolder.label = (TextView) rootView.findViewById(R.id.tvMyFavoriteLabel);
            mHolder.favoriteNum = (TextView) rootView.findViewById(R.id.tvMyFavoriteTopicHeartNum);
            mHolder.flagBg = (ViewGroup) rootView.findViewById(R.id.layoutMyFavoriteTopicFlagBg);

            rootView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) rootView.getTag();
        }


        // The heart view gets a new listener on every bind, so a recycled row's listener always
        // captures the position it is currently showing.
        View heartLayout = rootView.findViewById(R.id.layoutMyFavoriteHeart);


        heartLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String sessionId = HMyFavorite.mApplication.getLocalToken();
                // The tapped item is also handed to its own CancelFavoriteCallBack, so the success
                // path removes it by object rather than by this position.
                mCancelItem = (HMyFavoriteTopicInfo) getItem(position);
                mCancelPos = position;

                // Sends the current session token and the item's id. The reply comes back to
                // onSuccess or onWrong of the callback.
                HGetDataFromServer.cancelMyFaorite(sessionId, mCancelItem.getId(), 1, new CancelFavoriteCallBack(mCancelItem));
            }
        });


        HMyFavoriteTopicInfo mfti = this.hMyFavoriteTopicInfos.get(position);

        // A null entry in the list makes this method return null instead of a row view.
        if (mfti == null) {
            rootView = null;
        } else {
            if (mHolder == null) {
                Log.d("jzhao", "Hi, mHolder is null");
            }
            /* 显示图片 */
            mHolder.img.setTag(mfti.getPic());
            // The image URL is set as the ImageView's tag before ImageLoader loads into it with
            // the shared topic image options.
            ImageLoader.getInstance().displayImage(mfti.getPic(), mHolder.img, CommonTools.HDefines.TOPIC_IMAGE_OPTION);

            /* 主标题 */
            mHolder.mainTitle.setText(mfti.getMainTitle());

            /* 副标题 */
            mHolder.subTitle.setText(mfti.getSubTitle());

            // The flag background is hidden first so that a recycled row from a labeled item does
            // not keep its flag. It is shown again only when one of the three flags below is set.
            // The flags are tested in order hot, new, flash, so an item that is both hot and new
            // shows only "Happy Hour".
            mHolder.flagBg.setVisibility(View.GONE);

            /* 标签 */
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

            /* 收藏个数 */
            mHolder.favoriteNum.setText(mfti.getHeartNum());
        }

        return rootView;
    }

    private class ViewHolder {

        /* 主图片 */
        ImageView img = null;
        /* 主标题 */
        TextView mainTitle = null;
        /* 副标题 */
        TextView subTitle = null;
        /* 标签  今日精选等 */
        TextView label = null;
        /* 收藏个数*/
        TextView favoriteNum = null;
        /* 标签背景 */
        ViewGroup flagBg = null;

    }

    /**
     * onSuccess uses List.remove(Object), so the right row disappears even if positions shifted
     * after the tap. onWrong leaves the list untouched and only shows a toast.
     */
    private final class CancelFavoriteCallBack implements HGetDataFromServer.CancelFavoriteCallBack {

        private final HMyFavoriteTopicInfo mItem;

        CancelFavoriteCallBack(HMyFavoriteTopicInfo item) {
            this.mItem = item;
        }

        @Override
        public void onSuccess(Object... datas) {
            hMyFavoriteTopicInfos.remove(mItem);
            notifyDataSetChanged();
        }

        @Override
        public void onWrong(String msg) {
            Toast.makeText(mContext, "取消收藏失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the live backing list, not a copy; changes made through it show after the next
     * notifyDataSetChanged.
     */
    public List<HMyFavoriteTopicInfo> getDataList(){
        return this.hMyFavoriteTopicInfos;
    }
}
