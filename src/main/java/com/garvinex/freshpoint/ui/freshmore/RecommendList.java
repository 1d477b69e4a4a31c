/*
 * Hosts the user's recommendation list and a button for starting a new recommendation. onCreate
 * sets the layout and places a RecommendFragment in the content container. The back area finishes
 * the activity, and the recommend button opens ImageChooserActivity.
 */
package com.garvinex.freshpoint.ui.freshmore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.fragment.RecommendFragment;
import com.garvinex.freshpoint.ui.BaseActivity;
import com.garvinex.freshpoint.ui.ImageChooserActivity;

/**
 * 我的推荐页面
 */
public class RecommendList extends BaseActivity  implements View.OnClickListener{
	private static final String RECOMMENT_PAGE_TAG = "RECOMMENT_PAGE_TAG";
	private FragmentManager fragmentManager;
	private Button btnRecommend = null;
	private RefreshApplication application = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (RefreshApplication) getApplication();
		setContentView(R.layout.activity_usercoment);
		inintViews();
	}

	private void inintViews() {
		findViewById(R.id.llytRecommendBackBg).setOnClickListener(this);
		btnRecommend = (Button)findViewById(R.id.btnRecommend);
		btnRecommend.setOnClickListener(this);
		fragmentManager = getSupportFragmentManager();
		addRecommentContent();
	}		

	/**
	 * 添加推荐信息内容
	 */
	private void addRecommentContent() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// replace() removes whatever fragment the container holds, so one RecommendFragment sits
		// there under the tag; commit() schedules the change rather than running it at once.
		ft.replace(R.id.userRecommentContent, RecommendFragment.newInstance(),RECOMMENT_PAGE_TAG).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llytRecommendBackBg:
			finish();
			break;
		case R.id.btnRecommend://推荐
			Intent imageChooseIntent = new Intent(this,
					ImageChooserActivity.class);
			startActivity(imageChooseIntent);
			break;
		}
	}
}
