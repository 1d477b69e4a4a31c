/*
 * Turns a list of comments into list rows, keeping the entries in the reverse of the order given.
 * Each row shows an avatar loaded through Universal Image Loader, a name, a time and the comment
 * text. Part of the text is colored when it contains the separator colon. Rows are reused through
 * a ViewHolder kept in each view's tag.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvinex.freshpoint.HDefinition.HCommentInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.customview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HCommentAdapter extends BaseAdapter {
	private Context mContext = null;
	/**
	 * A private reversed copy; later changes to the caller's list do not reach it.
	 */
	private List<HCommentInfo> mList = null;
	
	public HCommentAdapter(Context context, List<HCommentInfo> list){
		this.mContext = context;
		
		mList = new ArrayList<HCommentInfo>();
		
		// keep the comments in reverse order
		int size = list.size();
		// Index i takes element size-1-i, so [a, b, c] becomes [c, b, a]. A null list throws at
		// list.size().
		for (int i = 0; i < size; i++) {
			mList.add(list.get(size - 1 - i));
		}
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
		// The row position doubles as the id, so an id follows its position rather than its
		// comment.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		
		// A null view means a new row is inflated and its child views are looked up once. A
		// recycled row carries its holder in its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.list_item_fresh_more_detail_comment, null);
			holder.img = (CircleImageView) view.findViewById(R.id.freshMoreDetailCommentUserIcon);
			holder.name = (TextView) view.findViewById(R.id.freshMoreDetailCommentUserName);
			holder.time = (TextView) view.findViewById(R.id.freshMoreDetailCommentTime);
			holder.content = (TextView) view.findViewById(R.id.freshMoreDetailCommentContent);
			
			view.setTag(holder);
		}
		else {
			holder = (ViewHolder) view.getTag();
		}
		
		HCommentInfo item = mList.get(position);
		
		ImageLoader.getInstance().displayImage(item.getPicture(), holder.img);
		holder.name.setText(item.getName());
		holder.time.setText(item.getCommentTime());
		
		String comment = item.getCommentContent();
		// This looks for the full-width colon "：", not the ASCII ':'. Text without it, or with it
		// before index 2, is shown uncolored.
		int pos = comment.indexOf("：");
		if (pos < 2) {
			holder.content.setText(item.getCommentContent());
		}
		else {
			// Characters from index 2 up to, but not including, the colon get the color. In ">
			// Tom：hi" the colon is at 5, so "Tom" at indices 2 to 4 is colored.
			// EXCLUSIVE_INCLUSIVE means text inserted at the span's end would take the color too.
			SpannableStringBuilder style = new SpannableStringBuilder(comment);
			style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.fresh_more_detail_comment_user_name_color))
			, 2, pos, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
			holder.content.setText(style);
		}
		return view;
	}
	
	private class ViewHolder{
		CircleImageView img = null;
		TextView name = null;
		TextView time = null;
		TextView content = null;
	}

}
