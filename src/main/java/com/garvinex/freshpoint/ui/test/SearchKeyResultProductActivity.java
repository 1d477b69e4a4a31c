/*
 * Shows product results for a search keyword, handing the keyword to a ProductItmFragment through
 * its arguments. The keyword comes from RefreshApplication on creation and from the parent
 * searchResultBaseActivity on FlushUI. The screen registers itself as the application's
 * item-class-name listener, so a chosen class name replaces the bar image with a title. A mask
 * overlay stays hidden once the application's flag says so, and tapping the mask hides it and sets
 * that flag.
 */
package com.garvinex.freshpoint.ui.test;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.customview.AutoClearEditText;
import com.garvinex.freshpoint.fragment.ProductItmFragment;
import com.garvinex.freshpoint.ui.BaseActivity;
import com.garvinex.freshpoint.ui.searchResult.searchResultBaseActivity;
import com.garvinex.freshpoint.utils.IntentKey;
import com.umeng.analytics.MobclickAgent;

public class SearchKeyResultProductActivity extends BaseActivity implements
		View.OnClickListener, RefreshApplication.OnItemClassNameListener {

	private FragmentManager fragmentManager;
	private ImageView imageItemBar;
	private TextView tvItemTitle;

	// keyword
	private String SearchKey = null;
	private RefreshApplication application;
	private LinearLayout llytItemMast;
	private AutoClearEditText autoClearEditText;
	
	private static final String ITEM_PAGE_TAG = "ITEM_PAGE_TAG";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_searchkeyresult_product);
		// The keyword is read before initView, because show() puts SearchKey into the fragment
		// arguments.
		application = (RefreshApplication) getApplication();
		SearchKey = application.getSearchKey();
		application.setOnItemClassNameListener(this);

		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llytItemMast: // 蒙版
			llytItemMast.setVisibility(View.GONE);
			// Records in the application that the mask was dismissed, so showMastPromp hides it on
			// later visits.
			application.itemMast(true);
			break;
		}
	}

	private void initView() {
		fragmentManager = getSupportFragmentManager();
		imageItemBar = (ImageView) findViewById(R.id.imageItemBar);
		tvItemTitle = (TextView) findViewById(R.id.tvItemTitle);

		llytItemMast = (LinearLayout) findViewById(R.id.llytItemMast);
		llytItemMast.setOnClickListener(this);
		showMastPromp();
		show();
	}
	
	private void showMastPromp(){
		// If the flag is true the mask is hidden. Otherwise it keeps the visibility from the
		// layout.
		if (application.istemMaste()) {
			llytItemMast.setVisibility(View.GONE);
		} 
	}
	

	private void show() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ProductItmFragment fragment = ProductItmFragment.newInstance();
		Bundle bundle=new Bundle();
		// The fragment receives the keyword under IntentKey.INTENT_SEARCH_KEY. A null SearchKey is
		// passed through as null.
		bundle.putString(IntentKey.INTENT_SEARCH_KEY, SearchKey);
		fragment.setArguments(bundle);
		ft.replace(R.id.specialContent, fragment,ITEM_PAGE_TAG).commit();

	}

	public void FlushUI() {
		// The cast requires this activity to be hosted inside a searchResultBaseActivity.
		searchResultBaseActivity srb = (searchResultBaseActivity) getParent();
		srb.UpdateUI(new searchResultBaseActivity.CallBack(){

			@Override
			public void getSearchKey(String SearchKey) {
				setSearhKey(SearchKey);	
				
			}});
		
		// show() reads SearchKey right after UpdateUI returns, so the new fragment gets the new
		// key only if the callback has already run by then.
		show();
	}

	private void setSearhKey(String sk) {
		SearchKey = sk;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPause so MobclickAgent can track the session of this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Clears the listener only if it is still this activity, so a newer screen's registration
		// is left in place.
		if (application.getOnItemClassNameListener() == this) {
			application.setOnItemClassNameListener(null);
		}
		super.onDestroy();
	}

	@Override
	public void onItemClassClick(String name) {
		// A null or empty name is ignored, and the current bar image or title stays.
		if (!TextUtils.isEmpty(name)) {
			imageItemBar.setVisibility(View.GONE);
			tvItemTitle.setVisibility(View.VISIBLE);
			tvItemTitle.setText(name);
		}
	}

}
