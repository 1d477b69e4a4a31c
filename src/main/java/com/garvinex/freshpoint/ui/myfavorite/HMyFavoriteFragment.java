/*
 * Shows a favorites screen as a tab strip above a ViewPager, filled from the server with product
 * classifications when the "BigClass" argument is 1 and with topic titles otherwise. The data
 * arrives through one of the two callbacks. Each callback builds the tab titles, adds them to both
 * the in-layout strip and an externally supplied suspended strip, then creates one content page
 * per item and sets the adapter. Each time a page is selected, the pager height is reset to that
 * page's list height plus 70. The page listener and the suspended strip's click callback both hide
 * the suspended strip layout once the main strip sits lower on screen than it.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.Cache.HUserCache;
import com.garvinex.freshpoint.HDefinition.HTopicTitleString;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.customview.PagerSlidingTabStrip;
import com.garvinex.freshpoint.ui.HClassification.HProductClassificationInfo;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.PackageUtil;

import java.util.ArrayList;
import java.util.List;

public class HMyFavoriteFragment extends Fragment {
	
	/**
	 * mTabStrip comes from this fragment's layout; mSuspendTabStrip and mSuspendTabStripLayout are
	 * handed in by the host through the setters near the end of the class.
	 */
	private PagerSlidingTabStrip mTabStrip = null;
	private PagerSlidingTabStrip mSuspendTabStrip = null;
	private LinearLayout mSuspendTabStripLayout = null;
	private ViewPager mViewPager = null;
	private HMyFavoriteFragmentPagerAdapter mPagerAdapter = null;
	
	/**
	 * 1 selects the product classification data; any other value selects topic titles.
	 */
	private int mBigClass = 0;

	private List<HProductClassificationInfo> mProductDataList = null;
	private List<String> mProductTitleList = null;
	private List<HTopicTitleString> mTopicDataList = null;
	private List<String> mTopicTitleList = null;
	/**
	 * Holds the pages from the most recent create call; each call replaces it with a new list.
	 */
	private List<HMyFavoritePageContentFragment> mList = null;
	
	public static HMyFavoriteFragment newInstance(int bigClass){
		HMyFavoriteFragment contentFragment=new HMyFavoriteFragment();
		Bundle bundle=new Bundle();
		// Read back under the same key in onCreateView.
		bundle.putInt("BigClass", bigClass);
		contentFragment.setArguments(bundle);
		
		return contentFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		mBigClass = bundle.getInt("BigClass");
		return inflater.inflate(R.layout.activity_my_favorite_viewpage, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mTabStrip = (PagerSlidingTabStrip)view.findViewById(R.id.tabStripMyFavorite);
		mViewPager = (ViewPager)view.findViewById(R.id.viewpagerMyFavorite);
		// Keeps up to four pages on each side of the current one alive, so their lists are not
		// rebuilt when swiping between nearby tabs.
		mViewPager.setOffscreenPageLimit(4);
		mViewPager.setOnPageChangeListener(new MyFavoritePagerOnPageChangeListener());

		if (mBigClass == 1)
		{
			HGetDataFromServer.getProductClassificationData(new getClassificationDataCallBack());
		}
		else
		{
			HGetDataFromServer.getTopicTitleString(new getTopicTitleDataCallBack());
		}

		// The strip is bound while the pager still has no adapter, because the adapter is only set
		// later, when a data callback succeeds.
		mTabStrip.setViewPager(mViewPager);
		mViewPager.setCurrentItem(0);

		if(savedInstanceState != null){
			// Position saved by onSaveInstanceState under "curPos".
			int pos = savedInstanceState.getInt("curPos");
			mViewPager.setCurrentItem(pos);
		}
	}
	
	/**
	 * Adds one inflated TextView per title, in list order, so tab i lines up with page i of the
	 * adapter. The title list must already be filled by a callback, and tabStrip is used as given.
	 */
	public void addTitle4TabStrip(PagerSlidingTabStrip tabStrip)
	{
		List<String> list;
		if (mBigClass == 1)
		{
			list = mProductTitleList;
		}
		else
		{
			list = mTopicTitleList;
		}

		for (int i=0; i<list.size(); i++)
		{
			TextView tabTitle = (TextView)LayoutInflater.from(HMyFavorite.instance).inflate(R.layout.my_favorite_page_item_text, null);
			tabTitle.setText(list.get(i));
			tabStrip.addTab(tabTitle);
		}
	}

	/**
	 * Each page receives the big class and the classification's id as arguments, so it can load
	 * its own favorites.
	 */
	public List<HMyFavoritePageContentFragment> createFragmentList4Product()
	{
		mList = new ArrayList<>();

		for (int i=0; i<mProductDataList.size(); i++)
		{
			Bundle bundle = new Bundle();
			bundle.putInt(CommonTools.HDefines.MY_FAVORITE_BIG_CLASS, mBigClass);
			bundle.putInt(CommonTools.HDefines.MY_FAVORITE_TAG_TITLE_ID, mProductDataList.get(i).getId());
			HMyFavoritePageContentFragment contentFragment = new HMyFavoritePageContentFragment();
			contentFragment.setArguments(bundle);

			contentFragment.setViewPagerCallback(new HInterface.IResetViewPagerCallBack(){

				// Resizes the pager to the current page's list height plus 70: a list measured at
				// 530 gives a pager height of 600.
				public void resetViewPagerHeight() {
					int pos = mViewPager.getCurrentItem();
					HMyFavoritePageContentFragment mf = (HMyFavoritePageContentFragment) mPagerAdapter.getItem(pos);
					int iTotalListHeight = mf.setListViewHeightBasedOnChildren();
					ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
					params.height = iTotalListHeight + 70;
					mViewPager.setLayoutParams(params);
				}

			});

			mList.add(contentFragment);
		}

		return mList;
	}

	/**
	 * Same page building as createFragmentList4Product, but with ids taken from the topic entries.
	 */
	public List<HMyFavoritePageContentFragment> createFragmentList4Topic()
	{
		mList = new ArrayList<>();

		for (int i=0; i<mTopicDataList.size(); i++)
		{
			Bundle bundle = new Bundle();
			bundle.putInt(CommonTools.HDefines.MY_FAVORITE_BIG_CLASS, mBigClass);
			bundle.putInt(CommonTools.HDefines.MY_FAVORITE_TAG_TITLE_ID, mTopicDataList.get(i).getId());
			HMyFavoritePageContentFragment contentFragment = new HMyFavoritePageContentFragment();
			contentFragment.setArguments(bundle);

			contentFragment.setViewPagerCallback(new HInterface.IResetViewPagerCallBack(){

				public void resetViewPagerHeight() {
					int pos = mViewPager.getCurrentItem();
					HMyFavoritePageContentFragment mf = (HMyFavoritePageContentFragment) mPagerAdapter.getItem(pos);
					int iTotalListHeight = mf.setListViewHeightBasedOnChildren();
					ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
					params.height = iTotalListHeight + 70;
					mViewPager.setLayoutParams(params);
				}

			});

			mList.add(contentFragment);
		}

		return mList;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Read back in onViewCreated to restore the selected page.
		outState.putInt("curPos", mViewPager.getCurrentItem());
		super.onSaveInstanceState(outState);
	}

	private class getClassificationDataCallBack implements HGetDataFromServer.GeneralCallBack{

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object... params) {
			// A null or empty result leaves the tabs untouched and the pager without an adapter.
			mProductDataList = (List<HProductClassificationInfo>)params[0];
			if(mProductDataList != null && mProductDataList.size() > 0) {
				// Also publishes the list to the shared HUserCache field.
				HUserCache.gProductTitleStringList = mProductDataList;
				mProductTitleList = new ArrayList<>();
				for(int i=0;i<mProductDataList.size();i++){
					mProductTitleList.add(mProductDataList.get(i).getName());
				}
				addTitle4TabStrip(mTabStrip);
				// The suspended strip gets the same titles as the main strip, so it is expected to
				// be set before data arrives.
				addTitle4TabStrip(mSuspendTabStrip);
				// Titles and pages are built from the same list, so their counts match.
				mPagerAdapter = new HMyFavoriteFragmentPagerAdapter(getChildFragmentManager(), mProductTitleList, createFragmentList4Product());
				mViewPager.setAdapter(mPagerAdapter);
			}
		}

		@Override
		public void onError(int errcode, String errmsg) {
			// Failures are only logged; the screen keeps whatever state it had.
			Log.d("devlog", "error is:" + errmsg);
		}

		@Override
		public void onWrong(String errmsg) {
			Log.d("devlog", "error is:" + errmsg);
		}

	}

	private class getTopicTitleDataCallBack implements HGetDataFromServer.GeneralCallBack{
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object... params) {
			mTopicDataList = (List<HTopicTitleString>)params[0];
			if(mTopicDataList != null && mTopicDataList.size() > 0) {
				// Publishes the topic list to HUserCache, as the product callback does for
				// classifications.
				HUserCache.gTopicTitleStringList = mTopicDataList;
				mTopicTitleList = new ArrayList<>();
				for(int i=0;i<mTopicDataList.size();i++){
					mTopicTitleList.add(mTopicDataList.get(i).getName());
				}
				addTitle4TabStrip(mTabStrip);
				addTitle4TabStrip(mSuspendTabStrip);
				mPagerAdapter = new HMyFavoriteFragmentPagerAdapter(getChildFragmentManager(), mTopicTitleList, createFragmentList4Topic());
				mViewPager.setAdapter(mPagerAdapter);
			}
		}

		@Override
		public void onError(int errcode, String errmsg) {
			Log.d("devlog", "error is:" + errmsg);
		}

		@Override
		public void onWrong(String errmsg) {
			Log.d("devlog", "error is:" + errmsg);
		}
	}
	
	/**
	 * Forwards pager events to the main tab strip and keeps the pager height and the suspended
	 * strip in step with the selected page.
	 */
	public class MyFavoritePagerOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int pos) {
			mTabStrip.onPageScrollStateChanged(pos);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			mTabStrip.onCurrentPageScrolled(arg0, arg1, arg2);
			// After a 10 ms delay, compares the screen y of the two strips. If the main strip is
			// lower than the suspended layout, the layout is made invisible. Nothing in this class
			// makes it visible again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					int[] location = new int[2];
					int[] location2 = new int[2];
					mTabStrip.getLocationOnScreen(location);
					mSuspendTabStripLayout.getLocationOnScreen(location2);
					if(location[1] > location2[1]){
						mSuspendTabStripLayout.setVisibility(View.INVISIBLE);
					}
				}
			},10);
		}

		@Override
		public void onPageSelected(int pos) {
			mTabStrip.onPageSelected(pos);
			// getItem returns the page built for this position, whose list height then sets the
			// pager height, just as resetViewPagerHeight does.
			HMyFavoritePageContentFragment mf = (HMyFavoritePageContentFragment) mPagerAdapter.getItem(pos);
			int iTotalListHeight = mf.setListViewHeightBasedOnChildren();
			ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
			params.height = iTotalListHeight + 70;
			mViewPager.setLayoutParams(params);
			if(mSuspendTabStrip != null)
				mSuspendTabStrip.setCurrentPosition(pos);
		}
		
	}
	 
    /**
     * 刷新当前页
     */
    public void refreshPage(){
    	// Acts only when PackageUtil reports a network; otherwise the call does nothing.
    	if(PackageUtil.isNetworkAvailable(getActivity())){
	    	int pos = mViewPager.getCurrentItem();
			HMyFavoritePageContentFragment mf = (HMyFavoritePageContentFragment) mPagerAdapter.getItem(pos);
			
			mf.refreshpage();
    	}
    }
    
    /**
     * 当前页上拉
     */
    public void  contentPageDown(){
    	// Same network check as refreshPage, then passes the load-more request to the current
    	// page.
    	if(PackageUtil.isNetworkAvailable(getActivity())){
	    	int pos  = mViewPager.getCurrentItem();
			HMyFavoritePageContentFragment mf = (HMyFavoritePageContentFragment) mPagerAdapter.getItem(pos);
	    	mf.contentPageDown();
    	}
    }

    public PagerSlidingTabStrip getTabStrip(){
    	return mTabStrip;
    }

    /**
     * Always measures page 0's footer, whichever page is showing.
     */
    public int getFooterHeight(){
    	int curPage = 0;
		HMyFavoritePageContentFragment mf = (HMyFavoritePageContentFragment) mPagerAdapter.getItem(curPage);
		return mf.getFooterHeight();
	}
    
    public void setSuspendTabStrip(PagerSlidingTabStrip tabStrip){
    	mSuspendTabStrip = tabStrip;
    	if(mViewPager != null && mSuspendTabStrip != null){
    		int pos = mViewPager.getCurrentItem();
    		mSuspendTabStrip.setCurrentPosition(pos);
    	}
		if(mSuspendTabStrip != null){
			mSuspendTabStrip.setCurrentPosition(0);
			// A tab tapped on the suspended strip moves the pager to that page, then runs the same
			// delayed position check that onPageScrolled uses.
			mSuspendTabStrip.setSyncTabStripCallBack(new HInterface.ITabStripCallBack(){
				public void syncClicked(int pos){
					mViewPager.setCurrentItem(pos);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							int[] location = new int[2];
							int[] location2 = new int[2];
							mTabStrip.getLocationOnScreen(location);
							mSuspendTabStripLayout.getLocationOnScreen(location2);
							if(location[1] > location2[1]){
								mSuspendTabStripLayout.setVisibility(View.INVISIBLE);
							}
						}
					},10);
				}
			});
		}
    }
    
    /**
     * The layout is read by the delayed visibility checks, so it needs to be set before the pager
     * scrolls or a suspended tab is tapped.
     */
    public void setSuspendTabStripLayout(LinearLayout layout){
    	mSuspendTabStripLayout = layout;
    }
}
