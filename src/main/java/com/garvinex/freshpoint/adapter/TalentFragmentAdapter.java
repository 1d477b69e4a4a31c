/*
 * Feeds a ViewPager with pages described by PageInfo entries and keeps a PagerSlidingTabStrip in
 * step with it. The constructor registers this object as the pager's adapter and page-change
 * listener and binds the strip to the pager. Callers then add pages with addTab and call
 * notifyDataSetChanged, which refreshes the pager and appends a tab view for each page. Each
 * page's Fragment is built by reflection from its class name and arguments. Every page selection
 * also sends analytics events through MobclickAgent, including one named by the member tag at the
 * application's current page index.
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
import com.garvinex.freshpoint.business.MemberTagList;
import com.garvinex.freshpoint.customview.PagerSlidingTabStrip;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.fragment.PageInfo;
import com.garvinex.freshpoint.ui.test.TalentListAct;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @category 达人分页框适配类
 */
public class TalentFragmentAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private TalentListAct context = null;
    private final ArrayList<PageInfo> viewPageInfoList = new ArrayList<PageInfo>();
    protected PagerSlidingTabStrip pageSlidingTab;
    private final ViewPager viewPager;
    private RefreshApplication application;

    public TalentFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip pageStrip, ViewPager pager) {
        super(fm);
        // The pager's context is cast to TalentListAct, so this adapter only works in a pager
        // hosted by that activity; any other host throws ClassCastException here.
        context = (TalentListAct) pager.getContext();
        pageSlidingTab = pageStrip;
        viewPager = pager;
        // The adapter is attached while the page list is still empty, so getCount returns 0 until
        // tabs are added and notifyDataSetChanged runs.
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
        pageSlidingTab.setViewPager(viewPager);
        application = (RefreshApplication) context.getApplication();
    }


    /**
     * Only appends to the list; neither the pager nor the strip sees the new page until
     * notifyDataSetChanged is called.
     */
    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        PageInfo info = new PageInfo(title, tag, clss, args);
        viewPageInfoList.add(info);
    }

    /**
     * @category 通知适配数据改变事件
     */
    public void notifyDataSetChanged() {
        // The loop appends one tab view per PageInfo on every call and removes none itself.
        super.notifyDataSetChanged();
        for (PageInfo viewPageInfo : viewPageInfoList) {
            // Each tab gets its own inflated TextView carrying the page title and tag.
            TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.talent_page_item_text, null);
            v.setText(viewPageInfo.title);
            v.setTag(viewPageInfo.tag);
            pageSlidingTab.addTab(v);
        }
        // Highlights the first tab whatever page the pager is showing.
        pageSlidingTab.setCurrentPosition(0);
    }

    /**
     * @category 获取页面数量
     * @return 返回页面数量
     */
    @Override
    public int getCount() {
        return viewPageInfoList.size();
    }

    /**
     * @category 获取页面
     */
    @Override
    public Fragment getItem(int position) {
        PageInfo info = viewPageInfoList.get(position);
        // The fragment is created by reflection from the class name, so the class needs a public
        // no-argument constructor; args become its arguments bundle. FragmentPagerAdapter calls
        // this only when no fragment exists yet for the position.
        return Fragment.instantiate(context, info.clss.getName(), info.args);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return viewPageInfoList.get(position).title;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        pageSlidingTab.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        pageSlidingTab.onCurrentPageScrolled(position, positionOffset, positionOffsetPixels);
    }


    /**
     * @category 页面切换时发送友盟统计事件
     */
    @Override
    public void onPageSelected(int position) {
        pageSlidingTab.onPageSelected(position);
        MobclickAgent.onEvent(context,"001");
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("type", "Topic type: " + position);
        MobclickAgent.onEvent(context, "Topic browse record", map);
        DataAccessObject<MemberTagList> memberTagDao = application.getDataAccessObject(MemberTagList.class);
        List<MemberTagList> memberTags = memberTagDao.getAll();
        // The index comes from the application, not from the selected position, and the tag list
        // is read from the DAO on every selection. With 5 stored tags and current page 5, no tag
        // event is sent.
        if(application.getCurrentpage()<memberTags.size()) {
            String umeng= memberTags.get(application.getCurrentpage()).getUMeng();
            MobclickAgent.onEvent(context, umeng);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Delegates to FragmentPagerAdapter, which detaches the fragment but keeps it in the
        // FragmentManager.
        super.destroyItem(container, position, object);
    }
}
