/*
 * Full-screen first-launch guide: a ViewPager shows the guide page views, which are built by
 * reflection, above a row of indicator children, one per page. On each selection the matching
 * indicator is marked selected, the selected page gets onEnterPage and every other page gets
 * onLeavePage. Reaching the last page clears the first-launch flag and switches to the home
 * screen. The selected index survives recreation through the saved-instance bundle and is
 * re-applied in onResume.
 */
package com.garvinex.freshpoint.ui.guidepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.HomeActivity;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class HGuidePage extends Activity implements ViewPager.OnPageChangeListener {

	private static final String KEY_SELECTED_INDEX = "selected-index";
	/**
	 * Page classes in display order; each needs a public constructor taking only a Context,
	 * because the adapter looks that constructor up reflectively.
	 */
	private static final Class<?>[] PAGES = new Class<?>[] {
		HGuidePage01.class, HGuidePage02.class, HGuidePage03.class, HGuidePage04.class
	};
	private int mSelectedIndex;
	private ViewPager mPager = null;
	private ViewGroup mIndicator  = null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);
		mPager = (ViewPager) this.findViewById(R.id.pagerGuidePage);
		mPager.removeAllViews();
		mIndicator = (ViewGroup) this.findViewById(R.id.layoutGuidePageIndicator);
		// Both containers are emptied first so that the adapter, which inflates one indicator per
		// page, starts from zero and child i matches page i.
		mIndicator.removeAllViews();
		mPager.setOnPageChangeListener(this);
		// The adapter must be created after mIndicator is assigned, because its constructor
		// inflates into it.
		mPager.setAdapter(new GuidePageAdapter());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies selection and fires the enter/leave callbacks; a restored index of 3 reaches
		// the last page and leaves for home at once.
		this.onPageSelected(mSelectedIndex);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

	@Override
	public void onPageScrollStateChanged(int state) { }

	@Override
	public void onPageSelected(int position) {
		mPager.setCurrentItem(position, true);
		mSelectedIndex = position;
		final int n = mIndicator.getChildCount();
		for(int i = 0; i < n; ++i){
			final View v = mIndicator.getChildAt(i);
			v.setSelected(i == position);
		}
		final GuidePageAdapter adapter = (GuidePageAdapter) mPager.getAdapter();
		
		// With four pages, selecting position 3 gives 3+1 == 4, which triggers the hand-off.
		if(adapter.getCount() == position+1){ // last page: set first launch
			setFirstLaunch();
		}
		
		final int m = adapter.getCount();
		for(int i = 0; i < m; ++i){
			HAbsGuidePage gp = adapter.pages.get(i);
			if(i == position){
				gp.onEnterPage();
			}else{
				gp.onLeavePage();
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mSelectedIndex = savedInstanceState.getInt(KEY_SELECTED_INDEX, 0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(KEY_SELECTED_INDEX, mSelectedIndex);
		super.onSaveInstanceState(outState);
	}
	
	private final class GuidePageAdapter extends PagerAdapter {

		private final List<HAbsGuidePage> pages = new ArrayList<HAbsGuidePage>();

		public GuidePageAdapter(){
			for(int i = 0; i < PAGES.length; ++i){
				// Inflation comes before the reflective construction, so a page whose constructor
				// throws is left out of pages while its indicator child stays.
				View.inflate(HGuidePage.this, R.layout.activity_guide_page_indicator, mIndicator);
				View v = mIndicator.getChildAt(i);
				try {
					final Class<?> clazz = PAGES[i];
					final Constructor<?> ctor = clazz.getConstructor(Context.class);
					// Pages get the activity as their Context, which lets HGuidePage04 cast
					// getContext() back to HGuidePage.
					final HAbsGuidePage gp = (HAbsGuidePage) ctor.newInstance(HGuidePage.this);
					pages.add(gp);
					v.setBackgroundResource(gp.getPageIndicatorId());
				} catch (Exception e) { e.printStackTrace(); }
			}
		} @Override public Object instantiateItem(ViewGroup container, int position) {
			final View gp = pages.get(position);
			// Each page view is a single reused instance; destroyItem detaches it, and this check
			// keeps an attached page from being added twice.
			if(null == gp.getParent()) {
				container.addView(gp);
			}
			return gp;
		}
		@Override public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override public int getCount() { return pages.size(); }
		@Override public boolean isViewFromObject(View view, Object object) { return view == object; }
	}
	
    //注意：标记已非第一次启动，并进入主页
  	public void  setFirstLaunch(){
          Log.d("jzhao","entry into setFirstLaunch");
          RefreshApplication application;
    	  application = (RefreshApplication) getApplication();
    	  application.setFirstLaunch(false);
  		  // Opens the home screen with a slide-in animation and finishes, so the guide does not
  		  // stay on the back stack.
  		  Intent intent = new Intent(HGuidePage.this, HomeActivity.class); startActivity(intent);
          overridePendingTransition(R.anim.activity_in_from_right,R.anim.activity_quit);
          finish();
  	}
  	  
  	 @Override
  	protected void onDestroy() {
  		super.onDestroy();
  		System.gc();
  	}

  	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
  		if (keyCode == KeyEvent.KEYCODE_BACK) {
  			// Back ends the whole process; the super call below is reached only for other keys.
  			android.os.Process.killProcess(android.os.Process.myPid());
  		}
  		return super.onKeyDown(keyCode, event);
  	}
  	

}
