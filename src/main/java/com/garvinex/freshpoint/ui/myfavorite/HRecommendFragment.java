/*
 * Shows a paged grid of recommended items in a pull-to-refresh GridView and opens HFreshMoreDetail
 * with the tapped item's id. The first page is requested once the view exists. Pulling down clears
 * the grid and requests page "1" again, and pulling up requests the next page. Results arrive in
 * GetFavoriteRecommendList: onSuccess builds a new adapter for a fresh list, onUpdate appends to
 * the existing list, and every callback ends the refresh indicator. mRecommendList is shared by
 * the adapter, the click handler and the callbacks, and all requests reuse the session token read
 * in onViewCreated.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.HRecommendInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.common.gridview.ILoadingLayout;
import com.garvinex.freshpoint.common.gridview.PullToRefreshBase;
import com.garvinex.freshpoint.common.gridview.PullToRefreshGridView;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.ui.freshmore.HFreshMoreDetail;

import java.util.List;

public class HRecommendFragment extends Fragment {


    /* 网络请求获得的SessionId */
    private String mSessionId = null;

    /** 推荐列表 GridView */
    private PullToRefreshGridView mListView = null;
    /* 推荐列表 */
    private List<HRecommendInfo> mRecommendList = null;

    /** 推荐列表适配器 */
    private HMyFavoriteRecommendAdapter mRecommendAdapter = null;

    /* 网络获取数据的服务器 */
    private HGetDataFromServer mServer = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_recommend, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        /* 服务器获取的SessionID */
        mSessionId = HMyFavorite.mApplication.getLocalToken();

        /* PullToLoadMore  下拉刷新 */
        mListView = (PullToRefreshGridView) view.findViewById(R.id.gridViewRecommend);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                /* 跳转介绍 */
                Intent intent = new Intent();
                intent.setClass(getActivity(), HFreshMoreDetail.class);

                /* 数据传输 */
                Bundle bundle = new Bundle();
                // position indexes mRecommendList directly, so the list and the adapter must hold
                // the same items in the same order. The id travels under the key "ReProductId".
                bundle.putString("ReProductId", mRecommendList.get(position).getId());
                intent.putExtras(bundle);

                /* actvity切换 */
                getActivity().startActivity(intent);

            }
        });

        /* Indicator */
        initIndicator();

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            /* 下滑动 */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                Log.d("jzhao", "pull down");
                // Removing the adapter empties the grid at once while the first page is fetched
                // again.
                mListView.setAdapter(null);

                /* 更新推荐列表 */
                mServer.getFavoriteRcommendList(mSessionId, "1",  0, new GetFavoriteRecommendList());
            }


            /* 上滑动 */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                /* 更新推荐列表,先判断已经有多少个数据了，然后获得下一页 */
                int listSize = mRecommendAdapter == null ? 0 : mRecommendAdapter.getCount();
                // The next page assumes 10 items per page, computed as ceil(count/10)+1. For
                // example, 25 items gives 2.5, then 3, then page 4; 20 items gives 2, then page 3;
                // no adapter gives count 0 and page 1. The pull-up request passes 1 as the third
                // argument, while the initial and pull-down requests pass 0.
                double page = (double)listSize/Integer.parseInt("10");
                int nextPage = (int)Math.ceil(page);
                nextPage ++;


                mServer.getFavoriteRcommendList(mSessionId, Integer.toString(nextPage), 1, new GetFavoriteRecommendList());
            }
        });

        // The server object is created after the listeners are registered. The listeners only run
        // on a later user pull, and by then mServer is set.
        mServer = new HGetDataFromServer();
        mServer.getFavoriteRcommendList(mSessionId, "1", 0,  new GetFavoriteRecommendList());
    }

    /**
     * 初始化下拉刷新 Indicator
     */
    private void initIndicator() {

        // (true, false) selects the labels at the start (pull-down) edge and (false, true) those
        // at the end (pull-up) edge. Each edge shows the same text in all three states.
        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在刷新...");
        startLabels.setRefreshingLabel("正在刷新...");
        startLabels.setReleaseLabel("正在刷新...");

        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在加载，请稍候...");		// 刚下拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载，请稍候...");// 刷新时
        endLabels.setReleaseLabel("正在加载，请稍候...");
    }

    /**
     *  获得推荐列表回调接口
     */
    private final class GetFavoriteRecommendList implements HGetDataFromServer.MyFavoriteCallBack {

        @Override
        public void onSuccess(Object... datas) {
            /* 获得列表 */
            List<HRecommendInfo> dataList = (List<HRecommendInfo>)datas[0];

            /* 更新列表 */
            mRecommendList = dataList;
            // A new adapter is built only for a non-empty list; otherwise the grid keeps whatever
            // adapter it already has.
            if ( dataList != null && dataList.size() > 0) {
                mRecommendAdapter = new HMyFavoriteRecommendAdapter(HMyFavorite.instance, mRecommendList);
                mListView.setAdapter(mRecommendAdapter);
            }

            // The indicator is stopped whether or not any data arrived, so the grid never stays
            // stuck in the refreshing state.
            mListView.onRefreshComplete();
        }

        @Override
        public void onUpdate(Object... datas) {
            /* 获得列表 */
            List<HRecommendInfo> dataList = (List<HRecommendInfo>)datas[0];

            Log.d("jzhao", "entry into update callback, and the dataList size is: " + dataList.size() );

            /* 更新列表 */

            if (dataList == null || dataList.size() <= 0) {
                /* 无更多数据 */
                Toast.makeText(HMyFavorite.instance, getString(R.string.my_favorite_turn_page_prompt).toString(), Toast.LENGTH_SHORT).show();
            } else {

                // With no adapter yet, the page becomes the whole list. Otherwise its items are
                // appended in order to the list the adapter already holds, and updateView hands it
                // back and redraws.
                if (mRecommendAdapter == null) {
                    mRecommendList = dataList;
                    mRecommendAdapter = new HMyFavoriteRecommendAdapter(HMyFavorite.instance, mRecommendList);
                    mListView.setAdapter(mRecommendAdapter);
                } else {
                    for( int i = 0; i < dataList.size(); i++){
                        mRecommendList.add( dataList.get(i) );
                    }

                    mRecommendAdapter.updateView(mRecommendList);
                }
            }
            mListView.onRefreshComplete();
        }

        /**
         * Only logs and stops the indicator. onWrong also shows the page-turn prompt toast.
         */
        @Override
        public void onError(int stateCode,String msg) {
            Log.d("jzhao", msg);
            mListView.onRefreshComplete();
        }

        @Override
        public void onWrong(String msg) {
            Log.d("jzhao", msg);
            mListView.onRefreshComplete();
            Toast.makeText(HMyFavorite.instance, getString(R.string.my_favorite_turn_page_prompt).toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
