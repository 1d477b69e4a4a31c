/*
 * Binds a list of comments to reusable row views. Each bind shows the commenter's name, or the
 * load_empty string resource when the name is null or empty. It also shows the formatted comment
 * time or a blank, loads the avatar through the application's image loader, and shows the comment
 * content or a blank. Rows come from the list reference saved in the constructor and are inflated
 * with the adapter's own LayoutInflater, with the child views cached in a holder.
 */
package com.garvinex.freshpoint.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.CommentItem;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.DateUtils;

import java.util.List;

/**
 * 达人单品详情视图
 */
public final class RecommentLableDetailAdapter extends AbsListAdapter<CommentItem> {
    private Animation animation;
    private RefreshApplication healthSaidApplication;
    private LayoutInflater listContainer;//视图容器
    /**
     * The same list object passed to the superclass; getView reads rows from this reference.
     */
    private List<CommentItem> commentItems;//文章评论集合
    /**
     * Requires the activity's application to be a RefreshApplication; otherwise the cast throws
     * ClassCastException.
     */
    public RecommentLableDetailAdapter(Activity context, List<CommentItem> listItems, int resource) {
        super(context, listItems, resource);
        this.animation = AnimationUtils.loadAnimation(context, R.anim.collection_anim);
        this.healthSaidApplication = (RefreshApplication) context.getApplication();
        this.listContainer = LayoutInflater.from(context);
        this.commentItems = listItems;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        // A new row is inflated and its holder built only when there is no view to reuse;
        // otherwise the holder comes from the tag.
        if (convertView == null) {
            convertView = listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();
            listItemView.useRecommendCommentHead = (ImageView) convertView.findViewById(R.id.useRecommendCommentHead);//用户头像
            listItemView.tvRecommendCommendName = (TextView) convertView.findViewById(R.id.tvRecommendCommendName);//用户名称
            listItemView.tvRecommendCommendTime = (TextView) convertView.findViewById(R.id.tvRecommendCommendTime);//评论时间
            listItemView.tvRecommendCommentContent = (TextView) convertView.findViewById(R.id.tvRecommendCommentContent);//评论内容
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        // position must be within commentItems.
        CommentItem commentItem = this.commentItems.get(position);//对应CommentItem==》Json==》list==》listViewpostion
        String name = commentItem.getName();
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the load_empty string
        // resource.
        if (!TextUtils.isEmpty(name)) {
            listItemView.tvRecommendCommendName.setText(name);
        }else{
            listItemView.tvRecommendCommendName.setText(R.string.load_empty);
        }
        String commentTime = commentItem.getAddDatetime();
        // The time is formatted by DateUtils.getShowTime when present, and cleared otherwise.
        if(!TextUtils.isEmpty(commentTime)){
            listItemView.tvRecommendCommendTime.setText(DateUtils.getShowTime(commentTime));
        }else{
            listItemView.tvRecommendCommendTime.setText("");
        }
        //用户头像
        String userURL = commentItem.getPicture();
        // The avatar load is issued on every bind, so a recycled row's image view is retargeted to
        // this comment's picture URL.
        healthSaidApplication.getImageLoader().displayImage(userURL,listItemView.useRecommendCommentHead, CommonTools.HDefines.TOPIC_IMAGE_OPTION);
        String content = commentItem.getDetailContent();
        // The content is always set, to a blank when missing, so a recycled row never shows the
        // previous comment's text.
        if(!TextUtils.isEmpty(content)){
            listItemView.tvRecommendCommentContent.setText(content);
        }else{
            listItemView.tvRecommendCommentContent.setText("");
        }
        return convertView;
    }
    /**
     * Caches the four child views of a row; stored as the row view's tag.
     */
    private static final class ListItemView {
        //用户头像
        public ImageView useRecommendCommentHead;
        //用户名称
        public TextView tvRecommendCommendName;
        //评论时间
        public TextView tvRecommendCommendTime;
        //评论内容
        public TextView tvRecommendCommentContent;
    }
}
