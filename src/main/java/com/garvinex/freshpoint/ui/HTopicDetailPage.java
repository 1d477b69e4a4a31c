/*
 * Builds the topic detail screen from its layout. onCreate makes the back area finish the activity
 * and attaches click listeners to the share, heart and remark controls. It then adds an inflated
 * head view above the topic list and looks up the main picture, goods name and description views.
 */
package com.garvinex.freshpoint.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvinex.freshpoint.R;

public class HTopicDetailPage extends Activity{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail_page);
		// Each control is cast to ViewGroup, so the layout must declare these ids as ViewGroup
		// subclasses or the cast throws ClassCastException.
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layoutTopicDetailedPageBack);
		viewGroup.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		viewGroup = (ViewGroup) findViewById(R.id.layoutDetailedPageTopicShare);
		viewGroup.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
			}
		});
		ViewGroup heart = (ViewGroup) findViewById(R.id.btnDetailedPageTopicHeart);
		heart.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
			}
		});
		ViewGroup share = (ViewGroup) findViewById(R.id.btnDetailedPageTopicShare);
		share.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
			}
		});
		ViewGroup remark = (ViewGroup) findViewById(R.id.btnDetailedPageTopicRemark);
		remark.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
			}
		});
		ListView listview = (ListView) findViewById(R.id.lvDetailedPageTopicList);
		View listViewHeadView = LayoutInflater.from(this).inflate(R.layout.activity_topic_detail_page_head, null);
		// The header scrolls as the list's first row; on older platform versions addHeaderView
		// must run before an adapter is set.
		listview.addHeaderView(listViewHeadView);
		
		ImageView mainPic = (ImageView) findViewById(R.id.ivTopicDetailedPageMainPic);
		
		TextView goods = (TextView) findViewById(R.id.tvDetailedPageGoodsName);
		
		TextView description = (TextView) findViewById(R.id.tvTopicDetailedPageDescription);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
}
