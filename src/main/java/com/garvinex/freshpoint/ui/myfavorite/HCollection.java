/*
 * Hosts a tabbed pager of favourite lists. A tab strip gets one title per entry of a string array,
 * a pager adapter gets one fragment per title, and the page named by the "favoriteItem" intent
 * extra (default 0) is shown first. The title list built by addTitle4TabStrip sets how many
 * fragments createFragmentList makes, so it must run first. The page-change listener passes every
 * pager event on to the tab strip and shows a divider line only on page 3. onCreate also stores
 * the activity in the static instance field.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.customview.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HCollection extends FragmentActivity {
	/**
	 * Assigned to this activity in onCreate; nothing in this class clears it.
	 */
	public static HCollection instance = null;
	
	private PagerSlidingTabStrip mTabStrip = null;
	private ViewPager mViewPager = null;
	private FragmentManager mFragmentManager = null;
	private List<Fragment> mContentList = null;
	private List<String> mContentTagTextList = null;
	private View mHalvingLine = null;
	
	private int mFavoriteitem = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		instance = this;

		mFavoriteitem = this.getIntent().getIntExtra("favoriteItem", 0);

		View backBtn = findViewById(R.id.layoutCollectionBack);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HCollection.this.finish();
			}
		});
		mHalvingLine = findViewById(R.id.myCollectionHalvingLine);
		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStripCollection);
		
		mViewPager = (ViewPager) findViewById(R.id.viewpagerCollection);
		// Keeps two pages on each side of the current one alive, so neighbouring fragments are not
		// destroyed while swiping between them.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(new CollectionOnPageChangeListener());
		mTabStrip.setViewPager(mViewPager);

		addTitle4TabStrip(mTabStrip);
		
		// The title list must already be filled at this point, because createFragmentList sizes
		// its loop by it and the adapter reads page titles from it.
		CollectionFragmentPagerAdapter viewAdapter = new CollectionFragmentPagerAdapter(
				this.getSupportFragmentManager(), mContentTagTextList,
				createFragmentList());
		mViewPager.setAdapter(viewAdapter);
		// ViewPager clamps an out-of-range extra to the valid page range, so a bad index shows the
		// first or last page.
		mViewPager.setCurrentItem(mFavoriteitem);
		
	}

	private void addTitle4TabStrip(PagerSlidingTabStrip tabStrip) {
		final String[] mTitleArray = getResources().getStringArray(
				R.array.my_favorite_collection_item);
		// Arrays.asList wraps the array as a fixed-size list. Its size decides how many fragments
		// are created and matches getCount, so getPageTitle never reads past its end.
		mContentTagTextList = Arrays.asList(mTitleArray);

		for (int i = 0; i < mTitleArray.length; i++) {
			TextView tabTitle = (TextView) LayoutInflater.from(this).inflate(
					R.layout.my_favorite_page_item_text, null);
			tabTitle.setRight(60);
			tabTitle.setText(mTitleArray[i]);
			mTabStrip.addTab(tabTitle);
		}
	}
	
	private List<Fragment> createFragmentList() {
		mContentList = new ArrayList<Fragment>();

		for (int i = 0; i < mContentTagTextList.size(); i++) {
			// Index 2 gets the recommendation fragment. Every other index gets a content fragment
			// whose "curItem" argument is its index, which that fragment uses to choose what to
			// load. With four titles this gives curItem 0, 1 and 3.
			if (i == 2) {
				HRecommendFragment recommendFragment = new HRecommendFragment();
				mContentList.add(recommendFragment);
			}
			else {
				Bundle bundle = new Bundle();
				bundle.putInt("curItem", i);

				HCollectionContentFragment contentFragment = new HCollectionContentFragment();
				contentFragment.setArguments(bundle);
				mContentList.add(contentFragment);
			}
		}

		return mContentList;
	}
	
	/**
	 * ViewPager适配器
	 */
	private class CollectionFragmentPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> mFragmentList = null;
		private List<String> mTitleList = null;

		public CollectionFragmentPagerAdapter(FragmentManager fm,
				List<String> titleList, List<Fragment> fragmentList) {
			super(fm);
			mTitleList = titleList;
			mFragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitleList.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged treat every page as removed, so the pager
			// rebuilds its pages instead of keeping cached ones.
			return POSITION_NONE;
		}

	}

	/**
	 * ViewPager的监听器
	 */
	private class CollectionOnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			mTabStrip.onPageScrollStateChanged(arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			mTabStrip.onCurrentPageScrolled(arg0, arg1, arg2);
		}

		@Override
		public void onPageSelected(int position) {
			mTabStrip.onPageSelected(position);
			// Only the page at index 3 shows the divider. Other pages hide it with INVISIBLE, so
			// its layout space stays reserved.
			if (position == 3) {
				mHalvingLine.setVisibility(View.VISIBLE);
			}
			else {
				mHalvingLine.setVisibility(View.INVISIBLE);
			}
		}
	}
}
