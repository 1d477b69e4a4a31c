/*
 * Backs a ViewPager with two parallel lists: position i gives the i-th fragment and the i-th
 * title.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of HMyFavoriteFragment: one favourites list per category title.
 */
public class HMyFavoriteFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<String> mTitleList = null;
	private List<HMyFavoritePageContentFragment> mFragmentList = null;

	public HMyFavoriteFragmentPagerAdapter(FragmentManager fm,
			List<String> titleList, List<HMyFavoritePageContentFragment> fragmentList) {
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
		// The count follows the fragment list, so the title list needs at least as many entries or
		// getPageTitle throws.
		return mFragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitleList.get(position);
	}
}
