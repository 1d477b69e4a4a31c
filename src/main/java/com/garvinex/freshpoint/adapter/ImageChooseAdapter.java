/*
 * Binds image paths from one directory to grid cells and lets the user toggle each image in or out
 * of a selection. Each bind loads the image, sets a tap handler that flips the path's membership
 * and mark, and then draws the mark from the current selection.
 */
package com.garvinex.freshpoint.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garvinex.freshpoint.R;
import com.garvinex.viewholder.ViewHolder;

import java.util.LinkedList;
import java.util.List;

public class ImageChooseAdapter extends CommonAdapter<String>
{
	/**
	 * Static, so the selection is shared by every instance and kept after the adapter is gone;
	 * entries are full paths, so dirPath "/pics" with item "a.jpg" is stored as "/pics/a.jpg".
	 */
	public static List<String> selectedImage = new LinkedList<>();
	private String mDirPath;
	public ImageChooseAdapter(Context context, List<String> mDatas,
			int itemLayoutId,String dirPath)
	{
		super(context, mDatas, itemLayoutId);
		mDirPath = dirPath;
	}

	@Override
	public void convert(ViewHolder helper, final String item)
	{
		helper.setImageByUrl(R.id.imageLocalPer, item);
		final ImageView mImageView = helper.getView(R.id.imageLocalPer);
		final ImageView select=helper.getView(R.id.imageLoaclSelect);
		mImageView.setColorFilter(null);
		
		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 已经选择过该图片
				
				if (selectedImage.contains(mDirPath + "/" + item)) {
					
					selectedImage.remove(mDirPath + "/" + item);
					select.setImageResource(R.mipmap.picture_unselected);
					mImageView.setColorFilter(null);
				} else { // 未选择该图片
				
					selectedImage.add(mDirPath + "/" + item);
					select.setImageResource(R.mipmap.activity_choosed_image);
				}
			}
		});
		
		// Both marks are drawn here, as a recycled cell keeps the mark of its previous image.
		if (selectedImage.contains(mDirPath + "/" + item)) {
			select.setImageResource(R.mipmap.activity_choosed_image);
		} else {
			select.setImageResource(R.mipmap.picture_unselected);
		}
		
	}
}
