/*
 * Drives a paged pull-to-refresh list in a support Fragment, with subclasses supplying
 * asyncLoadList to fetch pages and getAdapter to render the shared datas list. loadList stores the
 * triggering action and passes a per-request AsyncDataHandler to dataRequestThreadHandler. That
 * handler runs beforeLoading, then asyncLoadList, then merges the returned page into datas,
 * matching rows by id ignoring case, and notifies the adapter. When the reply is empty, the rows
 * already held are kept even on page 1. The fragment registers with RefreshApplication in onCreate
 * so a comment-success callback can trigger a page-1 refresh.
 */
package com.garvinex.freshpoint.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.SpecialListGridAdapter;
import com.garvinex.freshpoint.app.CommentSuccessRefresh;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.Entity;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.PageList;
import com.garvinex.freshpoint.customview.RefreshListViewBalconyDetail;
import com.garvinex.freshpoint.data.DataRequestThreadHandler;
import com.garvinex.listgrid.SpecialItemGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * Data rows are matched by getId; Result pages expose their rows through getPecialList and a size
 * through getPageSize, which feeds the paging counter.
 */
public abstract class AbsRecommedLableDetail<Data extends Entity, Result extends PageList<Data>> extends Fragment
        implements RefreshListViewBalconyDetail.OnRefreshListener, AdapterView.OnItemClickListener, CommentSuccessRefresh {

    /**
     * Used only to compute the next page number from currentPageCount.
     */
    public static final int PAGE_SIZE = 10;

    static final int STATE_NONE = -1;
    static final int STATE_LOADING = 0;
    static final int STATE_LOADED = 1;

    /**
     * Handed by reference to getAdapter, so edits here must be followed by notifyDataSetChanged.
     */
    private List<Data> datas = new ArrayList<Data>();
    private BaseAdapter adapter;
    /**
     * Sum of getPageSize over loaded pages: replaced on page 1 and added to on later pages.
     */
    private int currentPageCount;

    /**
     * LOADING between beforeLoading and onPostExecute, then LOADED; it survives a view rebuild.
     */
    private int mState = STATE_NONE;
    /**
     * Holds the latest requested action; a finished request resets it to -1 only if no other
     * action was requested since.
     */
    private int mListViewAction = -1;
    private int mMessageState = 1;

    public static final int LISTVIEW_ACTION_NONE = -1;
    public static final int LISTVIEW_ACTION_UPDATE = 0;
    public static final int LISTVIEW_ACTION_INIT = 1;
    public static final int LISTVIEW_ACTION_REFRESH = 2;
    public static final int LISTVIEW_ACTION_SCROLL = 3;

    protected RefreshApplication application;
    /**
     * False only between onResume and onPause.
     */
    private boolean isPauseLife = true;
    private DataRequestThreadHandler dataRequestThreadHandler = new DataRequestThreadHandler();

    protected abstract MessageData<Result> asyncLoadList(int pageIndex, boolean isReload);

    public abstract BaseAdapter getAdapter(List<Data> datas);

    /*********************************************************
     * 第一次加载布局
     ************************************************************/
    private LinearLayout llytFirstLoading;

    private View empty; // 加载失败界面

    protected RefreshListViewBalconyDetail refreshListView; // 加载成功的界面

    private LinearLayout linearLayoutNotComment;

    private ImageView emptyImage;

    private TextView emptyMessage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host application object to be a RefreshApplication.
        application = (RefreshApplication) getActivity().getApplication();
        // Makes this fragment the target of onCommentSucessfull calls.
        application.setCommentSuccessRefresh(this);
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
        // Unregisters only if no other fragment has replaced this one as the target.
        if (application.getCommentSuccessRefresh() == this) application.setCommentSuccessRefresh(null);
        dataRequestThreadHandler.quit();
    }

    /**
     * 构造供初始化使用的view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter receives the live datas list.
        adapter = getAdapter(datas);
        return inflater.inflate(R.layout.fragment_base_swiperefresh_recommend_comment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        setupListView();

        // After a view rebuild the held rows decide the footer: none gives the no-more state,
        // fewer than 10 the full state.
        if (mState == STATE_LOADED && adapter.isEmpty()) {
            setFooterNoMoreState(); // 设置空数据flooter
        } else if (mState == STATE_LOADED && adapter.getCount() < 10) {
            setFooterFullState();
        }

        if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        }
        // A page-1 INIT load is issued on every view creation.
        loadList(1, LISTVIEW_ACTION_INIT);

    }

    private void initView(View view) {
        llytFirstLoading = (LinearLayout) view.findViewById(R.id.llytFirstLoading);
        refreshListView = (RefreshListViewBalconyDetail) view.findViewById(R.id.lvBalconyDetailResult);
        refreshListView.setOnRefreshListener(this);
        linearLayoutNotComment = (LinearLayout) view.findViewById(R.id.homePageInvalidNetPrompt);
        empty = view.findViewById(R.id.fragment_swiperefresh_empty);
        emptyImage = (ImageView) empty.findViewById(R.id.data_empty_image);
        emptyMessage = (TextView) empty.findViewById(R.id.data_empty_message);
    }

    protected View getHeaderView(LayoutInflater inflater) {
        return null;
    }

    protected void setupListView() {
        refreshListView.setOnItemClickListener(this);
        refreshListView.setAdapter(adapter);
    }

    /**
     * 刷新操作，下拉刷新时调用
     */
    @Override
    public void onRefresh() {
        loadList(1, LISTVIEW_ACTION_REFRESH);
    }

    /**
     * 更新操作
     */
    public void update() {
        loadList(1, LISTVIEW_ACTION_UPDATE);
    }

    /**
     * 是否正在加载中
     *
     * @return STATE_LOADING 正在加载
     */
    public boolean isLoadding() {
        return mState == STATE_LOADING;
    }

    /**
     * 加载下一页
     */
    protected void onLoadNextPage() {
        // Example: two pages of size 10 give currentPageCount 20, so page 3 is requested next; a
        // short first page of 4 gives 4/10+1 = 1, so page 1 is requested again.
        int pageIndex = currentPageCount / PAGE_SIZE + 1;
        loadList(pageIndex, LISTVIEW_ACTION_SCROLL);
    }

    /**
     * 加载数据入口
     *
     * @param pageIndex 页码
     * @param action    触发操作
     */
    void loadList(int pageIndex, int action) {
        // Recorded before dispatch so onPostExecute can tell whether a newer action has replaced
        // this one.
        mListViewAction = action;

        dataRequestThreadHandler.request(pageIndex, new AsyncDataHandler(pageIndex, action));
    }

    void setSwipeRefreshLoadingState() {
        onRefreshLoadingStatus();
    }

    void setSwipeRefreshLoadedState() {
        onRefreshLoadedStatus();
    }

    void setFooterErrorState() {

    }

    void setFooterHasMoreState() {
    }

    void setFooterFullState() {
    }

    /**
     * The prompt shows only with zero rows held; with rows held only setIsLetfresh(true) runs.
     */
    void setFooterNoMoreState() {
        refreshListView.setIsLetfresh(true);
        if(datas.size() < 1){
            linearLayoutNotComment.setVisibility(View.VISIBLE);
        }
    }

    void setFooterLoadingState() {
    }

    /**
     * Item点击事件回调
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Skips positions the list reports as having no item.
        if (parent.getItemAtPosition(position) == null) {
            return;
        }
        // Positions at or past datas.size() are dropped before getData indexes the list; with 3
        // rows, position 3 is dropped.
        if (position > datas.size() - 1) {
            return;
        }

        Data item = getData(position);
        if (item != null) {
            absOnItemClick(position, item);
        }
    }

    public void absOnItemClick(int position, Data data) {

    }

    public void onRefreshLoadingStatus() {
    }

    public void onRefreshLoadedStatus() {
    }

    /**
     * 获取Item Data
     */
    public Data getData(int position) {
        return datas.get(position);
    }

    /**
     * 异步方式加载List之前调用
     */
    public void beforeLoading(int action) {
        // Only REFRESH and SCROLL trigger a visible loading hook; INIT and UPDATE just set the
        // state.
        mState = STATE_LOADING;
        if (action == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        } else if (action == LISTVIEW_ACTION_SCROLL) {
            setFooterLoadingState();
        }
    }

    /**
     * 异步方式加载List之后调用
     */
    public void afterLoading() {
    }

    /**
     * 清除数据
     */
    public void clearData() {
        datas.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 把数据放入
     */
    protected void addItemsInGrid(ArrayList<SpecialItemGrid> newDataList) {
        // Null or empty lists leave the list view's visibility unchanged.
        if (null != newDataList && !newDataList.isEmpty()) {
            refreshListView.setVisibility(View.VISIBLE);
            if (adapter instanceof SpecialListGridAdapter) {
            }
        }

    }

    /**
     * Per-request callback bundle: onPreExecute marks loading, execute fetches through
     * asyncLoadList, and onPostExecute merges the result.
     */
    private class AsyncDataHandler implements DataRequestThreadHandler.AsyncDataHandler<MessageData<Result>> {

        private int mAction;
        private int mPage;

        AsyncDataHandler(int pageIndex, int action) {
            mAction = action;
            mPage = pageIndex;
        }

        @Override
        public void onPreExecute() {
            beforeLoading(mAction);
        }

        @Override
        public MessageData<Result> execute() {
            // 首次加载时不刷新
            boolean isRefresh = true;
            // Only INIT asks asyncLoadList for a non-reload fetch.
            if (mAction == LISTVIEW_ACTION_INIT) {
                isRefresh = false;
            }

            return asyncLoadList(mPage, isRefresh);
        }

        @Override
        public void onPostExecute(MessageData<Result> msgResult) {
            // Reset on each result; setFooterNoMoreState may show it again below.
            linearLayoutNotComment.setVisibility(View.GONE);
            mState = STATE_LOADED;
            if (mAction == LISTVIEW_ACTION_INIT) {
                llytFirstLoading.setVisibility(View.GONE);
            }
            if (mAction == LISTVIEW_ACTION_REFRESH) {
                setSwipeRefreshLoadedState();
            }
            if (mListViewAction == mAction) {
                mListViewAction = -1;
            }

            // First an EMPTY reply with rows held is treated as FULL; then a result holding zero
            // rows is forced back to EMPTY. Example: 5 rows held and a reply whose list is empty
            // ends EMPTY.
            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY && datas.size() != 0) {
                // 已经加载全部数据
                msgResult.state = MessageData.MESSAGE_STATE_FULL;
            }
            if (msgResult.result != null && msgResult.result.getPecialList().size() == 0) {
                // 无数据
                msgResult.state = MessageData.MESSAGE_STATE_EMPTY;
            }

            mMessageState = msgResult.state;

            // EMPTY leaves datas untouched even on page 1, so the prompt appears only if nothing
            // was held before.
            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY) {

                setFooterNoMoreState();
            } else if (msgResult.state == MessageData.MESSAGE_STATE_ERROR) {
                setFooterErrorState();
            } else {
                if (msgResult.state == MessageData.MESSAGE_STATE_FULL) {
                    setFooterFullState();
                } else if (msgResult.state == MessageData.MESSAGE_STATE_MORE) {
                    setFooterHasMoreState();
                }

                Result result = msgResult.result;
                // Page 1 discards the held rows and takes this page's rows, setting
                // currentPageCount to its size.
                if (mPage == 1) {
                    int newdata = 0;
                    // 加载第一页
                    currentPageCount = result.getPageSize();

                    // Before replacing, REFRESH and UPDATE count page rows whose id is not yet
                    // held; with no rows held, newdata is taken from getPageSize.
                    if (mAction == LISTVIEW_ACTION_REFRESH || mAction == LISTVIEW_ACTION_UPDATE) {
                        if (datas.size() > 0) { // 与原数据进行去重的比较，统计新数据的条数
                            for (Data item : result.getPecialList()) {
                                boolean isRepeated = false;
                                for (Data mData : datas) {
                                    if (item.getId().equalsIgnoreCase(mData.getId())) {
                                        isRepeated = true;
                                        break;
                                    }
                                }
                                if (!isRepeated) {
                                    newdata += 1;
                                }
                            }
                        } else {
                            newdata = result.getPageSize();
                        }

                        if (mAction == LISTVIEW_ACTION_REFRESH && !isPauseLife && newdata > 0) {

                        }
                    }
                    datas.clear();
                    datas.addAll(result.getPecialList());
                    ArrayList<SpecialItemGrid> tt = (ArrayList<SpecialItemGrid>) result.getPecialList();
                    // Passes the page rows to addItemsInGrid, which shows the list when there is
                    // at least one.
                    addItemsInGrid(tt);
                    refreshListView.firstRequestSucess();
                } else {
                    currentPageCount += result.getPageSize();
                    // Rows are appended one by one, each checked against the growing list, so ids
                    // already held or repeated in the page are skipped; held X plus a page of x
                    // and Y adds Y only.
                    if (datas.size() > 0) { // 跟原有的数据进行拼接，但是要防止重复添加
                        for (Data item : result.getPecialList()) {
                            boolean isRepeated = false;
                            for (Data mData : datas) { // 先与一个个数据进行比较，如果重复就不要再添加
                                if (item.getId().equalsIgnoreCase(mData.getId())) {
                                    isRepeated = true;
                                    break;
                                }
                            }
                            if (!isRepeated) { // 如果没有重复，就进行拼接
                                datas.add(item);
                            }
                        }
                    } else {
                        // An empty list takes the whole page and is made visible through
                        // addItemsInGrid.
                        datas.addAll(result.getPecialList());
                        ArrayList<SpecialItemGrid> t = (ArrayList<SpecialItemGrid>) result.getPecialList();
                        addItemsInGrid(t);
                    }
                }
                // Reached only after datas changed. States 0 and -1 skip this.
                adapter.notifyDataSetChanged();
            }

            // Runs after every result, whatever its state.
            refreshListView.onRefreshFinish();

        }
    }

    @Override
    public void onCommentSucessfull() {
        // Triggered by the application after the registration in onCreate; reloads page 1 with
        // REFRESH.
        loadList(1, LISTVIEW_ACTION_REFRESH);
    }

    @Override
    public void onLoadMoring() {
        // Load-more from the list; the page index is derived from currentPageCount.
        onLoadNextPage();
    }

}
