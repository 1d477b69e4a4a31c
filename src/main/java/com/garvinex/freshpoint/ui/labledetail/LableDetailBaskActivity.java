/*
 * Bask tab content: fills specialContent with a LableDetailMaskFragment under a fixed tag and
 * shows a tip overlay unless the application flag says it was dismissed. Tapping the overlay hides
 * it and records the dismissal through the application. Umeng analytics is told of each resume and
 * pause.
 */
package com.garvinex.freshpoint.ui.labledetail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.fragment.LableDetailMaskFragment;
import com.garvinex.freshpoint.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class LableDetailBaskActivity extends BaseActivity implements View.OnClickListener {

	private static final String ITEM_PAGE_TAG = "ITEM_PAGE_TAG";

	private FragmentManager fragmentManager;

	private RefreshApplication application;
	private LinearLayout llytItemMast;
	private ImageView imageItemBar;
	private TextView tvItemTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_labledetail_topic_item);
		application = (RefreshApplication) getApplication();
		initView();
	}

	@Override
	public void onClick(View v) {
		// buttonMe and llytMe also route here but fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.llytItemMast:
			llytItemMast.setVisibility(View.GONE);
			application.itemMast(true);
			break;
		default:
			break;
		}
	}

	private void initView() {

		fragmentManager = getSupportFragmentManager();
		findViewById(R.id.buttonMe).setOnClickListener(this);
		findViewById(R.id.llytMe).setOnClickListener(this);

		imageItemBar = (ImageView) findViewById(R.id.imageItemBar);
		tvItemTitle = (TextView) findViewById(R.id.tvItemTitle);
		llytItemMast = (LinearLayout) findViewById(R.id.llytItemMast);
		llytItemMast.setOnClickListener(this);
		showMastPromp();
		show();
	}

	private void showMastPromp() {
		// Hides the overlay when the application flag is already set; otherwise it keeps its
		// layout visibility.
		if (application.istemMaste()) {
			llytItemMast.setVisibility(View.GONE);
		}
	}

	private void show() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// replace removes any fragment already in specialContent, so only one content fragment is
		// present.
		ft.replace(R.id.specialContent, LableDetailMaskFragment.newInstance(), ITEM_PAGE_TAG).commit();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics library can time each visit to this
		// screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
