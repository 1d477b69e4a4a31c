/*
 * Shows a paged list in a pull-to-refresh view, loading each page through a background request
 * handler and merging the results into one shared data list that the subclass's adapter displays.
 * loadList records the requested action and hands the request handler an AsyncDataHandler: its
 * onPreExecute calls beforeLoading, its execute calls the subclass's asyncLoadList, and its
 * onPostExecute updates the footer state and the data, then notifies the adapter. Page 1 replaces
 * the rows and later pages are appended to them. onCreate registers this fragment with the
 * application for its callbacks, onCreateView builds the adapter before onViewCreated binds it,
 * and onDestroy quits the request handler.
 */
package com.garvinex.freshpoint.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.SpecialListGridAdapter;
import com.garvinex.freshpoint.app.CommentSuccessRefresh;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.Entity;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.PageList;
import com.garvinex.freshpoint.customview.RefreshListView;
import com.garvinex.freshpoint.data.DataRequestThreadHandler;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.listgrid.SpecialItemGrid;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 列表基础类, 封装了对listview的操作.
 * 
 */
public abstract class AbsFreshFragment<Data extends Entity, Result extends PageList<Data>> extends Fragment implements
        RefreshListView.OnRefreshListener, AdapterView.OnItemClickListener, CommentSuccessRefresh,
        View.OnClickListener, RefreshApplication.PagerListener {
    /**
     * Used by getNextPage to work out the next page number, and by onViewCreated to tell whether
     * the first page came back short.
     */
    public static final int PAGE_SIZE = 5;// 默认分页大小

    /** 初始化 */
    public static final int LISTVIEW_ACTION_INIT = 1;
    /** 更新 */
    public static final int LISTVIEW_ACTION_UPDATE = 0;
    /** 刷新 */
    public static final int LISTVIEW_ACTION_REFRESH = 2;
    /** 滚动 */
    public static final int LISTVIEW_ACTION_SCROLL = 3;
    /** 排序 */
    public static final int LIST_VIEW_ACTION_SORT = 4;
    /** 没有动作 */
    public static final int LISTVIEW_ACTION_NONE = -1;

    /**
     * mState takes these values: beforeLoading sets LOADING, onPostExecute sets LOADED, and
     * isLoadding reads it.
     */
    static final int STATE_NONE = -1;
    static final int STATE_LOADING = 0;
    static final int STATE_LOADED = 1;

    /** 应用程序Context */
    protected RefreshApplication application;
    /** 刷新view */
    protected RefreshListView refreshListView;

    /**
     * Built in onCreateView from datas, so it shares that list; changes to datas appear only after
     * notifyDataSetChanged.
     */
    private BaseAdapter adapter;
    /** 数据列表 */
    private List<Data> datas = new ArrayList<Data>();
    private TextView emptyMessage;
    private TextView mAllShopstv, mFavouritetv, mRecommond;// 排序
    /** 空view */
    private View empty;
    private ImageView emptyImage;

    private Button btnGotoTop;
    /** 第一次加载页面的进度View **/
    private LinearLayout llytFirstLoading;
    private int mState = STATE_NONE;
    /**
     * Holds the last requested action; onPostExecute resets it to NONE only if no newer action has
     * replaced it, and onViewCreated uses a pending REFRESH to restore the loading state.
     */
    private int mListViewAction = LISTVIEW_ACTION_NONE;
    private int mMessageState = 1;
    /**
     * Total row count reported by the last result; getNextPage compares it with datas.size().
     */
    private int pageCount;// 全部数据总数
    private int totalPages;

    /**
     * Starts true and is true again after onPause; only onResume sets it false.
     */
    private boolean isPauseLife = true;

    /** Set in onDestroy; application callbacks are ignored after it. */
    private boolean isDestroyedLife = false;

    // 子线程Handler
    private DataRequestThreadHandler dataRequestThreadHandler = new DataRequestThreadHandler();

    private boolean scrollFlag = false;
    private LinearLayout mPrompt = null;

    /** 排序列表layoutView **/
    private RelativeLayout mSortListlayout = null;
    private ImageView mSortIconImv = null;
    /**
     * The sort key is "0", "1" or "2" as set by the sort taps, and every loadList call passes it
     * along.
     */
    private String mSort = "0";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the app's Application to be a RefreshApplication. The application then
        // keeps this fragment as its listener, which is why the callbacks below check
        // isDestroyedLife.
        application = (RefreshApplication) getActivity().getApplication();
        application.setCommentSuccessRefresh(this);
        application.setPagerListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPauseLife = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPauseLife = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before the handler quits, so application callbacks that arrive later
        // stop issuing loadList.
        isDestroyedLife = true;
        dataRequestThreadHandler.quit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter must exist before onViewCreated calls setupListView; it is rebuilt on each
        // view creation but wraps the same datas list.
        adapter = getAdapter(datas);
        return inflater.inflate(R.layout.fragment_base_swiperefresh, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        setupListView();

        // Restores the footer after the view is recreated: a loaded but empty list gets the
        // no-more state, and one with fewer than PAGE_SIZE rows (for example 3) gets the full
        // state.
        if (mState == STATE_LOADED && adapter.isEmpty()) {
            setFooterNoMoreState();
        } else if (mState == STATE_LOADED && adapter.getCount() < PAGE_SIZE) {
            setFooterFullState();
        }
        if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        }

        // 根据网络状态显示无网络提示
        mPrompt = (LinearLayout) view.findViewById(R.id.homePageInvalidNetPrompt);
        // The network check runs only at view creation; onRefresh and onPostExecute hide the
        // prompt once rows exist.
        boolean network = PackageUtil.isNetworkAvailable(getActivity());
        if (network == true) {
            mPrompt.setVisibility(View.GONE);
        } else {
            mPrompt.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Must run before setupListView, because it assigns refreshListView and the sort views that
     * later code uses without null checks.
     */
    private void initView(View view) {
        llytFirstLoading = (LinearLayout) view.findViewById(R.id.llytFirstLoading);

        // 设置回到顶部按钮
        btnGotoTop = (Button) view.findViewById(R.id.btnGotoTop);
        btnGotoTop.setOnClickListener(this);
        // 设置下拉刷新
        refreshListView = (RefreshListView) view.findViewById(R.id.lvResult);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setBtnGotoTop(btnGotoTop);
        empty = view.findViewById(R.id.fragment_swiperefresh_empty);
        emptyImage = (ImageView) empty.findViewById(R.id.data_empty_image);
        emptyMessage = (TextView) empty.findViewById(R.id.data_empty_message);

        refreshListView.setIsShowGotoTop(true);

        // 获取排序列表View实例
        this.mSortListlayout = (RelativeLayout) view.findViewById(R.id.layout_orderList);
        this.mSortIconImv = (ImageView) view.findViewById(R.id.ImvShowSortList);
        this.mAllShopstv = (TextView) view.findViewById(R.id.tv_allshops);
        this.mFavouritetv = (TextView) view.findViewById(R.id.tv_favourite);
        this.mRecommond = (TextView) view.findViewById(R.id.tv_recommond);
        this.mSortIconImv.setOnClickListener(this);
        this.mAllShopstv.setOnClickListener(this);
        this.mFavouritetv.setOnClickListener(this);
        this.mRecommond.setOnClickListener(this);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, page 1 is requested again with INIT and the
        // current sort, so revisiting it reloads the first page.
        if (isVisibleToUser) {
            loadList(1, LISTVIEW_ACTION_INIT, this.mSort);
        }
    }

    /**
     * 创建header view
     */
    protected View getHeaderView(LayoutInflater inflater) {
        return null;
    }

    abstract protected MessageData<Result> asyncLoadList(int pageIndex, boolean isRefresh, String sort);

    /**
     * 创建Adapter
     */
    public abstract BaseAdapter getAdapter(List<Data> datas);

    /**
     * 设置ListView
     */
    protected void setupListView() {
        refreshListView.setOnItemClickListener(this);
        refreshListView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {

        // The no-network prompt is hidden only if rows are already shown; page 1 is then reloaded
        // as a REFRESH.
        if (datas != null && datas.size() > 0) {
            if (this.mPrompt != null) {
                this.mPrompt.setVisibility(View.GONE);
            }
        }
        loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
    }

    /**
     * 更新页面
     */
    public void update() {
        int page = getNextPage();
        loadList(page, LISTVIEW_ACTION_UPDATE, mSort);
    }

    /**
     * 获取可以加载的页数
     * 
     * @return 下一页
     */
    private int getNextPage() {
        // Integer division gives the page after the full pages held: 10 rows gives 10/5+1 = 3, and
        // if pageCount is also 10 the page becomes 4; 7 rows gives 7/5+1 = 2.
        int page = (datas.size()) / PAGE_SIZE + 1;

        if (pageCount == datas.size()) {
            page++;
        }

        return page;
    }

    /**
     * 判断是否正在加载
     * 
     * @return true 如果正在加载
     */
    public boolean isLoadding() {
        return mState == STATE_LOADING;
    }

    /**
     * 加载下一页
     */
    protected void onLoadNextPage() {

        int page = getNextPage();
        loadList(page, LISTVIEW_ACTION_SCROLL, mSort);
        // Logs an analytics event each time a next page is requested.
        MobclickAgent.onEvent(getActivity(), "002");
    }

    /**
     * 根据ListViewAction加载数据
     * 
     * @param page
     * @param action
     * @param sort
     */
    void loadList(int page, int action, String sort) {

        // The action is recorded before the request is made, so the response can compare it with
        // its own action.
        mListViewAction = action;
        dataRequestThreadHandler.request(page, new AsyncDataHandler(page, action, sort));
    }

    // 根据状态正在加载数据
    void setSwipeRefreshLoadingState() {
        onRefreshLoadingStatus();
    }

    // 根据状态正在完成加载数据
    void setSwipeRefreshLoadedState() {
        onRefreshLoadedStatus();
    }

    // 发生错误
    void setFooterErrorState() {

    }

    // 可以显示更多，footer “加载更多”
    void setFooterHasMoreState() {
    }

    // 当前页数据已满，footer “已加载全部”
    void setFooterFullState() {
    }

    // 已无更多”
    void setFooterNoMoreState() {
        // Called when there is no more data; onPostExecute sets the flag back to false whenever
        // rows arrive.
        refreshListView.setIsLetfresh(true);
    }

    // 正在加载
    void setFooterLoadingState() {
    }

    // ListView 的item被点击了
    @Override
    public void onItemClick(AdapterView<?> intRow, View v, int position, long id) {
        final Object obj = intRow.getItemAtPosition(position);
        // Rows with no item behind them are ignored.
        if (obj == null)
            return;
        // The list's positions count its header row, which datas does not hold.
        position -= refreshListView.getHeaderViewsCount();
        // After the header offset, for example a clicked position of 3 with one header becomes
        // index 2; positions past the last row are skipped so getData cannot go out of range.
        if ((position) <= datas.size() - 1) {
            final Data data = getData(position);
            if (data != null) {
                absOnItemClick(position, data);
            }
        }
    }

    public void absOnItemClick(int position, Data data) {

    }

    public void onRefreshLoadingStatus() {

    }

    /**
     * Runs after a refresh that did not fail, before the response is applied; the page-1 branch of
     * onPostExecute then refills datas.
     */
    public void onRefreshLoadedStatus() {
        if (datas != null && datas.size() > 0)
            datas.clear();

    }

    public Data getData(int position) {
        // Throws IndexOutOfBoundsException for a position outside datas, so callers check the
        // range first.
        return datas.get(position);

    }

    /**
     * 加载页面显示内容之前的查询
     */
    public void beforeLoading(int loadAction) {
        // Only REFRESH and SCROLL change the UI here; INIT, UPDATE and SORT just mark the fragment
        // as loading.
        mState = STATE_LOADING;

        if (loadAction == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        } else if (loadAction == LISTVIEW_ACTION_SCROLL) {
            setFooterLoadingState();
        }
    }

    /**
     * 显示内容后的查询
     */
    public void afterLoading() {

    }

    // 排序和回到顶部的点击处理
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        // All-shops always reloads, even if it is already selected; the other two options skip the
        // reload when mSort already holds that same string object.
        case R.id.tv_allshops:
            mAllShopstv.setTextColor(Color.BLACK);
            mFavouritetv.setTextColor(Color.GRAY);
            mRecommond.setTextColor(Color.GRAY);
            this.mSort = "0";
            loadList(1, LIST_VIEW_ACTION_SORT, mSort);
            break;
        case R.id.tv_favourite:
            if (mSort != "1") {
                mAllShopstv.setTextColor(Color.GRAY);
                mFavouritetv.setTextColor(Color.BLACK);
                mRecommond.setTextColor(Color.GRAY);
                this.mSort = "1";
                loadList(1, LIST_VIEW_ACTION_SORT, mSort);
            }
            break;
        case R.id.tv_recommond:
            if (mSort != "2") {
                mAllShopstv.setTextColor(Color.GRAY);
                mFavouritetv.setTextColor(Color.GRAY);
                mRecommond.setTextColor(Color.BLACK);
                this.mSort = "2";
                loadList(1, LIST_VIEW_ACTION_SORT, mSort);
            }
            break;
        case R.id.btnGotoTop:
            // The go-to-top button scrolls back to the first row.
            setListViewPos(0);
            break;
        }
    }

    public void clearData() {
        datas.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加数据
     * 
     * @param newDataList
     */
    protected void addItemsInGrid(ArrayList<SpecialItemGrid> newDataList, int page) {

        // Nothing changes for a null or empty list; otherwise the list is shown, but only a
        // SpecialListGridAdapter gets the grid rows and reveals the sort bar.
        if (newDataList == null || newDataList.isEmpty())
            return;
        refreshListView.setVisibility(View.VISIBLE);
        if (adapter instanceof SpecialListGridAdapter) {
            SpecialListGridAdapter specialAdapter = (SpecialListGridAdapter) adapter;
            specialAdapter.addItemsInGrid(newDataList, page);
            this.mSortListlayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the page, action and sort from the moment of the request, so the response is handled
     * with those values even if mSort has changed since.
     */
    private class AsyncDataHandler implements DataRequestThreadHandler.AsyncDataHandler<MessageData<Result>> {
        private int mAction;
        private int mPage;
        private String mSort;

        AsyncDataHandler(int page, int action, String sort) {
            mAction = action;
            mPage = page;
            this.mSort = sort;
        }

        @Override
        public void onPreExecute() {
            beforeLoading(mAction);
        }

        @Override
        public MessageData<Result> execute() {
            boolean isRefresh = false;

            // Only an INIT load passes false to asyncLoadList; every other action passes true.
            if (mAction != LISTVIEW_ACTION_INIT) {
                isRefresh = true;
            }

            return asyncLoadList(mPage, isRefresh, this.mSort);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onPostExecute(MessageData<Result> msgResult) {
            // Called on every response, errors included, so the pull-to-refresh indicator always
            // stops.
            refreshListView.onRefreshFinish();

            mState = STATE_LOADED;

            // The first-load progress view is hidden only by an INIT response.
            if (mAction == LISTVIEW_ACTION_INIT) {
                // 如果是初始化加载页面数据，
                // 页面显示的内容将加载好了，不再显示加载中进度View
                llytFirstLoading.setVisibility(View.GONE);
            }

            if (mAction == LISTVIEW_ACTION_REFRESH && msgResult.state != MessageData.MESSAGE_STATE_ERROR) {
                // 下拉刷新后，执行此动作
                setSwipeRefreshLoadedState();
                adapter.notifyDataSetChanged();
            }

            // The action is cleared only if no newer request has replaced it in the meantime.
            if (mListViewAction == mAction) {
                mListViewAction = LISTVIEW_ACTION_NONE;
            }

            // The next check can undo this one: an EMPTY state with 10 rows held becomes FULL, but
            // if the result's list has 0 items it is set back to EMPTY.
            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY && datas.size() != 0) {
                // 已加载过数据，服务器返回的都是重复数据
                msgResult.state = MessageData.MESSAGE_STATE_FULL;
            }
            if (msgResult.result != null && msgResult.result.getPecialList().size() == 0) {
                msgResult.state = MessageData.MESSAGE_STATE_EMPTY;
            }

            // 保存当前加载数据的状态
            mMessageState = msgResult.state;

            // An empty later page keeps the rows already shown and only sets the no-more state.
            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY) {
                // An empty first page leaves none of the earlier rows.
                if (mPage == 1) clearData();
                setFooterNoMoreState();

            } else if (msgResult.state == MessageData.MESSAGE_STATE_ERROR) {
                setFooterErrorState();
            } else {
                if (msgResult.state == MessageData.MESSAGE_STATE_FULL) {
                    // 显示“加载全部”,已不显示Footer “加载更多”
                    setFooterFullState();

                } else if (msgResult.state == MessageData.MESSAGE_STATE_MORE) {
                    // 显示Footer
                    setFooterHasMoreState();
                }

                // 处理并显示数据
                final Result result = msgResult.result;
                // Page 1 records the totals that getNextPage relies on and replaces all current
                // rows.
                if (mPage == 1) {
                    application.showSpecialCollection();
                    // 从第一页开始加载的
                    int newdata = 0;// 新加载的数据 只对刷新/更新 有效
                    pageCount = result.getCount();// 全部数据
                    totalPages = result.getPages();
                    if (mAction == LISTVIEW_ACTION_REFRESH || mAction == LISTVIEW_ACTION_UPDATE) {
                        // 刷新或更新操作，统计新数据数量
                        if (datas.size() > 0) {
                            // Counts result rows whose id matches no current id, ignoring case:
                            // result ids a, b, c against held a, B gives 1.
                            for (Data d : result.getPecialList()) {
                                boolean b = false;
                                for (Data o : datas) {
                                    if (d.getId().equalsIgnoreCase(o.getId())) {
                                        b = true;
                                        break;
                                    }
                                }
                                if (!b) {
                                    newdata++;
                                }
                            }
                        } else {
                            // With no rows held, both newdata and totalPages take the page size.
                            newdata = result.getPageSize();
                            totalPages = result.getPageSize();
                        }

                        if (mAction == LISTVIEW_ACTION_REFRESH && !isPauseLife && newdata > 0) {
                        }
                    }
                    // 不加判断，永远只显示最新的
                    datas.clear();

                    // The raw ArrayList cast requires getPecialList to return an ArrayList at
                    // runtime; its elements are passed to the grid adapter as SpecialItemGrid
                    // without being checked.
                    datas.addAll(result.getPecialList());
                    addItemsInGrid((ArrayList) result.getPecialList(), mPage);
                    refreshListView.setIsLetfresh(false);
                } else {
                    // Later pages update the totals and append their rows to the ones already
                    // held.
                    pageCount = result.getCount();// 全部数据
                    totalPages = result.getPages();
                    refreshListView.setIsLetfresh(false);
                    datas.addAll(result.getPecialList());
                    addItemsInGrid((ArrayList) result.getPecialList(), mPage);
                }
                // One notification after the merge covers both the page-1 and the later-page
                // paths.
                adapter.notifyDataSetChanged();
                if (datas != null && datas.size() > 0) {

                    if (mPrompt != null) {
                        mPrompt.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    @Override
    public void onCommentSucessfull() {
        // The application still holds this fragment after onDestroy, so callbacks that arrive
        // after that are dropped.
        if (isDestroyedLife)
            return;
        loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
    }

    @Override
    public void onLoadMoring() {
        if (isDestroyedLife)
            return;
        onLoadNextPage();
    }

    /** 设置listview的位置 */
    private void setListViewPos(final int pos) {
        // smoothScrollToPosition needs API level 8; older devices jump to the position instead.
        if (Build.VERSION.SDK_INT >= 8) {
            refreshListView.smoothScrollToPosition(pos);
        } else {
            refreshListView.setSelection(pos);
        }
    }

    /**
     * Page changes reported by the application are ignored here.
     */
    @Override
    public void onPagerListener(int page) {
    }
}
