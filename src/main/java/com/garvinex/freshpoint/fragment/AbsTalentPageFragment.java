package com.garvinex.freshpoint.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.TalentFragmentAdapter;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.customview.PagerSlidingTabStrip;

/**
 * Hosts the talent ViewPager with its tab strip. Subclasses add their pages through
 * onSetupTabAdapter. The shown page is handed to the application, whose current page the content
 * fragments read to pick what they load.
 */
public abstract class AbsTalentPageFragment extends Fragment implements PagerSlidingTabStrip.PageSlidListener {
	protected PagerSlidingTabStrip pageTabStrip;
	protected TalentFragmentAdapter pageAdapter;
	protected ViewPager contentPage;
	protected RefreshApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.special_viewpagetrip_fragment2, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		pageTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pagerGoodlist);
		pageTabStrip.setPageSlidListener(this);
		application = (RefreshApplication) getActivity().getApplication();
		contentPage = (ViewPager) view.findViewById(R.id.goodsListViewpager);
		pageAdapter = new TalentFragmentAdapter(getChildFragmentManager(), pageTabStrip, contentPage) {
			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				// The page becomes the current page before the pager makes it visible, which is
				// when it loads; this covers the first page, tab taps and swipes.
				application.setCurrentpage(position);
				super.setPrimaryItem(container, position, object);
			}
		};
		onSetupTabAdapter(pageAdapter);
		pageAdapter.notifyDataSetChanged();
		contentPage.setOffscreenPageLimit(1);
		if (savedInstanceState != null) {
			contentPage.setCurrentItem(savedInstanceState.getInt("position"), true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Another pager may have changed the shared current page meanwhile.
		application.setCurrentpage(contentPage.getCurrentItem());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("position", contentPage.getCurrentItem());
	}

	protected abstract void onSetupTabAdapter(TalentFragmentAdapter adapter);

	@Override
	public void onScrollToLeft() {
	}

	@Override
	public void onScrollToRight() {
	}

	@Override
	public void onScrollToMiddle() {
	}
}
