/*
 * Shows one tab page per added PageInfo in a ViewPager and keeps a PagerSlidingTabStrip in step
 * with it. The constructor registers the adapter as both the pager's adapter and its page-change
 * listener, then binds the strip, so scroll and selection events reach the strip only through this
 * class. Each page's fragment is built on demand from the class name and arguments given to
 * addTab. Selecting a page also sends analytics events through MobclickAgent.
 */
package com.garvinex.freshpoint.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.SpecialType;
import com.garvinex.freshpoint.customview.PagerSlidingTabStrip;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.fragment.PageInfo;
import com.garvinex.freshpoint.ui.test.SearchKeyResultSpecialActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
* 搜索专题适配器
*/
public class SpecialSearchFragmentAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
   private SearchKeyResultSpecialActivity context = null;
    private final ArrayList<PageInfo> viewPageInfoList = new ArrayList<PageInfo>();

    protected PagerSlidingTabStrip pageSlidingTab;
    private final ViewPager viewPager;
    private RefreshApplication application;
    public SpecialSearchFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip pageStrip, ViewPager pager) {
        super(fm);

        // The cast needs the pager to be hosted by a SearchKeyResultSpecialActivity, and the
        // application cast below needs a RefreshApplication.
        context = (SearchKeyResultSpecialActivity) pager.getContext();

        pageSlidingTab = pageStrip;

        viewPager = pager;
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);

        pageSlidingTab.setViewPager(viewPager);

        application = (RefreshApplication) context.getApplication();
    }

    /**
     * Tabs are only stored here, so callers must call notifyDataSetChanged afterwards for the
     * pager and strip to show them.
     */
    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        PageInfo info = new PageInfo(title, tag, clss, args);
        viewPageInfoList.add(info);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (PageInfo info : this.viewPageInfoList) {
        }
        // After every refresh the strip's current position is set to index 2, whichever page the
        // pager is showing.
        this.pageSlidingTab.setCurrentPosition(2);
    }

    @Override
    public int getCount() {
        return viewPageInfoList.size();
    }

    @Override
    public Fragment getItem(int position) {
        PageInfo info = viewPageInfoList.get(position);
        // Fragment.instantiate creates the fragment by reflection from the class name, so clss
        // must have a public no-argument constructor.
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
        pageSlidingTab.onCurrentPageScrolled(position, positionOffset,
                positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        pageSlidingTab.onPageSelected(position);
        MobclickAgent.onEvent(context, "001");//点击搜索顶级列表
        /**
         * 友盟统计
         */
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "Topic type: " + position);
        MobclickAgent.onEvent(context, "Topic browse record", map);
        DataAccessObject<SpecialType> specialTypeDao = application.getDataAccessObject(SpecialType.class);

      List<SpecialType> lisetSpecialType = specialTypeDao.getAll();
          // The topic type is looked up by the application's current page index, not by the
          // selected position, and only when that index is inside the stored list, so an
          // out-of-range index sends no extra event.
          if (application.getCurrentpage()<lisetSpecialType.size()){

            String umeng = lisetSpecialType.get(application.getCurrentpage()).getUMeng();
          MobclickAgent.onEvent(context, umeng);//点击搜索顶级列表

          }

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
