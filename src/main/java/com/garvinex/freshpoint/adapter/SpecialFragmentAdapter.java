/*
 * Supplies the pages of a ViewPager from a list of page descriptions and keeps a sliding tab strip
 * in step with the pager. The constructor installs the adapter as the pager's adapter and
 * page-change listener and binds the strip to the pager. Callers then add pages with addTab and
 * call notifyDataSetChanged, which refreshes the pager and adds a tab view for each recorded page.
 * Scroll and selection events are forwarded to the strip. Each selection also logs analytics
 * events, including one whose name comes from the stored special type at the application's current
 * page index.
 */
package com.garvinex.freshpoint.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.SpecialType;
import com.garvinex.freshpoint.customview.PagerSlidingTabStrip;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.fragment.PageInfo;
import com.garvinex.freshpoint.ui.SpecialActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新品推荐viewPagerAdapter
 */
public class SpecialFragmentAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private SpecialActivity context = null;
    /**
     * One PageInfo per page, in tab order; getCount, getItem and getPageTitle all index into it.
     */
    private final ArrayList<PageInfo> viewPageInfoList = new ArrayList<PageInfo>();

    protected PagerSlidingTabStrip pageSlidingTab;
    private final ViewPager viewPager;
    private RefreshApplication application;

    public SpecialFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip pageStrip, ViewPager pager) {
        super(fm);
        // The pager's context must be a SpecialActivity or this cast throws ClassCastException.
        this.context = (SpecialActivity) pager.getContext();
        this.pageSlidingTab = pageStrip;
        this.viewPager = pager;
        // The adapter is installed while the page list is still empty, so getCount is 0 until tabs
        // are added and notifyDataSetChanged is called.
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
        this.pageSlidingTab.setViewPager(pager);
        this.application = (RefreshApplication) context.getApplication();
    }

    /**
     * Only appends the page description; the pager and tab strip see it after
     * notifyDataSetChanged.
     */
    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        PageInfo info = new PageInfo(title, tag, clss, args);
        viewPageInfoList.add(info);
    }

    /**
     * After the pager refresh, one text tab is inflated per recorded page, in list order, and the
     * strip is set to position 0.
     */
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (PageInfo viewPageInfo : this.viewPageInfoList) {
            TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.special_page_item_text, null);
            v.setText(viewPageInfo.title);
            // Each tab view carries its page's tag, so it can be matched back to its PageInfo.
            v.setTag(viewPageInfo.tag);
            this.pageSlidingTab.addTab(v);
        }
        this.pageSlidingTab.setCurrentPosition(0);
    }

    @Override
    public int getCount() {
        return this.viewPageInfoList.size();
    }

    /**
     * Builds the fragment by class name with the page's args. FragmentPagerAdapter calls this only
     * when the FragmentManager holds no fragment for the position.
     */
    public Fragment getItem(int position) {
        PageInfo info = this.viewPageInfoList.get(position);
        Fragment fragment = Fragment.instantiate(context, info.clss.getName(), info.args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.viewPageInfoList.get(position).title;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
       // The three page callbacks forward to the tab strip so its indicator follows the pager.
       this.pageSlidingTab.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.pageSlidingTab.onCurrentPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        this.pageSlidingTab.onPageSelected(position);
        //新品页面被点击了---------------------------------
        MobclickAgent.onEvent(context, "001");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "Topic type: " + position);
        MobclickAgent.onEvent(context, "Topic browse record", map);

        // Reads all stored special types on each selection. The index used is the application's
        // current page, not the selected position, and the event is logged only when that index is
        // below the list size. For example, with 3 types and a current page of 3, no event is
        // sent.
        DataAccessObject<SpecialType> specialTypeDao = this.application.getDataAccessObject(SpecialType.class);
        List<SpecialType> lisetSpecialType = specialTypeDao.getAll();
        if (application.getCurrentpage() < lisetSpecialType.size()) {
            String umeng = lisetSpecialType.get(application.getCurrentpage()).getUMeng();
            MobclickAgent.onEvent(context, umeng);
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates to FragmentPagerAdapter, which detaches the fragment rather than removing
        // it.
        super.destroyItem(container, position, object);
    }

}
