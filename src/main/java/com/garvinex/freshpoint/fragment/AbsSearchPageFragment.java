/*
 * Hosts a tab strip over a ViewPager whose pages a subclass supplies through a shared
 * SpecialSearchFragmentAdapter. onViewCreated binds the views, builds the adapter from the child
 * fragment manager, strip and pager, and lets onSetupTabAdapter fill it before notifying it. The
 * selected page is saved under "position" and restored on recreation. The strip's scroll callbacks
 * are empty hooks.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.SpecialSearchFragmentAdapter;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.customview.PagerSlidingTabStrip;

public abstract class AbsSearchPageFragment extends Fragment implements PagerSlidingTabStrip.PageSlidListener {
    protected PagerSlidingTabStrip pageTabStrip;
    protected SpecialSearchFragmentAdapter pageAdapter;
    protected ViewPager contentPage;
    protected RefreshApplication application;
    private LinearLayout llnodatabg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.special_viewpagetrip_fragment2,null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pageTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pagerGoodlist);
        pageTabStrip.setPageSlidListener(this);
        application = (RefreshApplication)getActivity().getApplication();
        contentPage = (ViewPager) view.findViewById(R.id.goodsListViewpager);
        // The child fragment manager keeps the page fragments scoped to this fragment.
        pageAdapter = new SpecialSearchFragmentAdapter(this.getChildFragmentManager(),this.pageTabStrip,this.contentPage);
        this.onSetupTabAdapter(pageAdapter);
        pageAdapter.notifyDataSetChanged();
        // One page on each side of the current one is kept alive.
        contentPage.setOffscreenPageLimit(1);
        if(savedInstanceState != null) {
            int pos = savedInstanceState.getInt("position");
            // Reads the index written by onSaveInstanceState under the same "position" key.
            contentPage.setCurrentItem(pos, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", contentPage.getCurrentItem());
    }

    /**
     * Subclasses add their tabs here, before notifyDataSetChanged is called.
     */
    protected abstract void onSetupTabAdapter(SpecialSearchFragmentAdapter adapter);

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
