/*
 * Binds each comment item to a recycled row view. A row's layout is inflated once, its four child
 * views are cached in a holder kept as the view's tag, and each call then fills the name,
 * formatted time, avatar image and content from the item at that position.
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

public final class CommentAdapter extends AbsListAdapter<CommentItem> {
	private RefreshApplication healthSaidApplication;
	private Animation animation;
	private LayoutInflater listContainer;
	private List<CommentItem> commentItems;

	/**
	 * The list is kept by reference, so getView reads whatever the caller's list holds when a row
	 * is drawn; itemViewResource is the row layout passed to the base class.
	 */
	public CommentAdapter(Activity act, List<CommentItem> commentItemList, int itemViewResource) {
		super(act, commentItemList, itemViewResource);
		animation = AnimationUtils.loadAnimation(act, R.anim.collection_anim);
		healthSaidApplication = (RefreshApplication) act.getApplication();
		listContainer = LayoutInflater.from(act);
		commentItems = commentItemList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		// A null convertView means no row is available for reuse, so the layout is inflated and
		// its views are looked up once; reused rows take the holder from the tag.
		if (convertView == null) {
			convertView = listContainer.inflate(itemViewResource, null);

			listItemView = new ListItemView();


			listItemView.imgHead = (ImageView) convertView.findViewById(R.id.useCommentHead);

			listItemView.tvName = (TextView) convertView.findViewById(R.id.tvCommendName);

			listItemView.tvCommendTime = (TextView) convertView.findViewById(R.id.tvCommendTime);

			listItemView.tvContent = (TextView) convertView.findViewById(R.id.tvCommentContent);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		CommentItem commentItem = commentItems.get(position);
		String name = commentItem.getName();
		if (!TextUtils.isEmpty(name)) {
			listItemView.tvName.setText(name);
		} else {
			// Every field is always set, to a placeholder or an empty string when the value is
			// empty, so a recycled row never keeps text from the item it last showed.
			listItemView.tvName.setText(R.string.load_empty);
		}
		String commentTime = commentItem.getAddDatetime();
		if (!TextUtils.isEmpty(commentTime)) {
			listItemView.tvCommendTime.setText(DateUtils.getShowTime(commentTime));
		} else {
			listItemView.tvCommendTime.setText("");
		}
		String userURL=commentItem.getPicture();
		// The application's image loader loads the avatar from the picture URL into the holder's
		// image view, using the shared topic image options.
		healthSaidApplication.getImageLoader().displayImage(userURL, listItemView.imgHead,CommonTools.HDefines.TOPIC_IMAGE_OPTION);
		
		String content = commentItem.getDetailContent();
		if(!TextUtils.isEmpty(content)){
			listItemView.tvContent.setText(content);
		} else {
			listItemView.tvContent.setText("");
		}

		return convertView;
	}

	private final static class ListItemView {
		// 头像
		public ImageView imgHead;
		// 名字
		public TextView tvName;
		// 评论时间
		public TextView tvCommendTime;
		public TextView tvContent;
	}
}
