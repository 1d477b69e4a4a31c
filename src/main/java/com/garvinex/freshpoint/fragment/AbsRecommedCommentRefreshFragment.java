/*
 * Runs a paged, pull-to-refresh list inside a support Fragment, with subclasses supplying
 * asyncLoadList to fetch one page and getAdapter to bind the shared datas list. Every load goes
 * through loadList, which records the action and hands an AsyncDataHandler to
 * dataRequestThreadHandler. That handler marks the fragment loading, calls asyncLoadList, then
 * rewrites the result state and replaces or appends to datas with id-based de-duplication before
 * notifying the adapter. Loads start on view creation (INIT), on pull-down or a comment-success
 * callback from the application (REFRESH), on update() (UPDATE) and on the list's load-more
 * callback (SCROLL).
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
 * Data is the row type, matched by getId when de-duplicating; Result is the page wrapper whose
 * getPecialList holds the rows and whose getPageSize advances the paging counter.
 */
public abstract class AbsRecommedCommentRefreshFragment<Data extends Entity, Result extends PageList<Data>>
        extends Fragment implements RefreshListViewBalconyDetail.OnRefreshListener, AdapterView.OnItemClickListener,
        CommentSuccessRefresh {

    /**
     * Divisor that turns currentPageCount into the next page number in onLoadNextPage.
     */
    public static final int PAGE_SIZE = 10;

    static final int STATE_NONE = -1;
    static final int STATE_LOADING = 0;
    static final int STATE_LOADED = 1;

    /**
     * The same list object is handed to getAdapter, so any change here shows in the list only
     * after notifyDataSetChanged.
     */
    private List<Data> datas = new ArrayList<Data>();
    private BaseAdapter adapter;
    /**
     * Running total of getPageSize values: set on page 1 and increased on each later page;
     * onLoadNextPage derives the next page from it.
     */
    private int currentPageCount;

    /**
     * Set to LOADING in beforeLoading and LOADED in onPostExecute; it outlives the view, which
     * onViewCreated relies on.
     */
    private int mState = STATE_NONE;
    /**
     * Action of the latest loadList call; onPostExecute clears it only while it still equals its
     * own action, so a newer request's action is kept.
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
     * True until the first onResume and again after each onPause.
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
        // The cast requires the host application object to be a RefreshApplication.
        application = (RefreshApplication) getActivity().getApplication();
        // Registering here lets the application call onCommentSucessfull, which reloads page 1.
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
        // Clears the registration only if it still points here, so a fragment that registered
        // later keeps its slot.
        if (application.getCommentSuccessRefresh() == this) application.setCommentSuccessRefresh(null);
        dataRequestThreadHandler.quit();
    }

    /**
     * 构造供初始化使用的view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes the live datas list to the subclass's adapter before the layout is inflated.
        adapter = getAdapter(datas);
        return inflater.inflate(R.layout.fragment_base_swiperefresh_recommend_comment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        setupListView();

        // When the view is rebuilt after an earlier load, datas and mState are still held, so the
        // footer state is restored first: no rows gives the no-more state, 1 to 9 rows the full
        // state.
        if (mState == STATE_LOADED && adapter.isEmpty()) {
            setFooterNoMoreState(); // 设置空数据flooter
        } else if (mState == STATE_LOADED && adapter.getCount() < 10) {
            setFooterFullState();
        }

        if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        }
        // Each view creation starts a page-1 INIT load, even when rows are already held.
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
        // Example: after page 1 reports a size of 10, currentPageCount is 10 and page 2 is
        // requested; a total of 7 gives 7/10+1 = 1, so page 1 is requested again.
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
        // Stored before the request so onViewCreated and onPostExecute can tell which action is
        // outstanding.
        mListViewAction = action;

        // Each request gets its own handler holding its page and action, so its callbacks know
        // what they complete.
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
     * The no-comment prompt is shown only when no rows are held, so callers must clear datas first
     * for it to appear.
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

        // Rejects positions for which the list itself reports no item.
        if (parent.getItemAtPosition(position) == null) {
            return;
        }
        // getData indexes datas directly, so positions past its end are dropped; with 5 rows,
        // position 5 fails because 5 > 4.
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
        // INIT and UPDATE only change the state; REFRESH triggers the pull-down hook and SCROLL
        // the footer loading hook.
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
        // The list view is made visible only when the page brought at least one row.
        if (null != newDataList && !newDataList.isEmpty()) {
            refreshListView.setVisibility(View.VISIBLE);
            if (adapter instanceof SpecialListGridAdapter) {
            }

        }

    }

    /**
     * Carries one request's page and action through three callbacks: beforeLoading, then
     * asyncLoadList, then the merge of the returned MessageData.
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
            // isReload is false only for INIT; REFRESH, UPDATE and SCROLL all pass true.
            if (mAction == LISTVIEW_ACTION_INIT) {
                isRefresh = false;
            }

            return asyncLoadList(mPage, isRefresh);
        }

        @Override
        public void onPostExecute(MessageData<Result> msgResult) {
            // Hidden first; setFooterNoMoreState below shows it again if the list ends up empty.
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

            // The state is rewritten in order: EMPTY while rows are held becomes FULL, then any
            // result whose list has zero rows becomes EMPTY, overriding the first step. Example:
            // 10 rows held and a reply with an empty list ends as EMPTY.
            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY && datas.size() != 0) {
                // 已经加载全部数据
                msgResult.state = MessageData.MESSAGE_STATE_FULL;
            }
            if (msgResult.result != null && msgResult.result.getPecialList().size() == 0) {
                // 无数据
                msgResult.state = MessageData.MESSAGE_STATE_EMPTY;
            }

            mMessageState = msgResult.state;

            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY) {
                // On page 1, clearData runs before setFooterNoMoreState, so the latter sees zero
                // rows and shows the prompt; on later pages the rows stay and the prompt stays
                // hidden.
                if (mPage == 1) {
                    clearData();
                }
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
                // Page 1 replaces datas wholesale and resets currentPageCount to this page's size.
                if (mPage == 1) {
                    int newdata = 0;
                    // 加载第一页
                    currentPageCount = result.getPageSize();

                    // For REFRESH and UPDATE, counts page rows whose id, compared ignoring case,
                    // is not yet held; with nothing held, the count is taken from getPageSize.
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
                    // The same page list goes to addItemsInGrid as SpecialItemGrid rows.
                    addItemsInGrid(tt);
                    refreshListView.firstRequestSucess();
                } else {
                    currentPageCount += result.getPageSize();
                    // Later pages append only rows whose id, ignoring case, is not yet held.
                    // Because datas grows inside the loop, repeats within the page are dropped
                    // too. Example: with A and B held, a page of b and C adds only C.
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
                        // With nothing held, the page goes in whole and addItemsInGrid makes the
                        // list visible.
                        datas.addAll(result.getPecialList());
                        ArrayList<SpecialItemGrid> t = (ArrayList<SpecialItemGrid>) result.getPecialList();
                        addItemsInGrid(t);
                    }
                }
                // Runs only after datas has changed. States 0 and -1 skip this.
                adapter.notifyDataSetChanged();
            }

            // Called on every outcome, including empty and error results.
            refreshListView.onRefreshFinish();

        }
    }

    @Override
    public void onCommentSucessfull() {
        // Reached through the application registration made in onCreate; reloads page 1 as a
        // refresh.
        loadList(1, LISTVIEW_ACTION_REFRESH);
    }

    @Override
    public void onLoadMoring() {
        // The list's load-more callback; the page number comes from currentPageCount.
        onLoadNextPage();
    }

}
