/*
 * Abstract, paged list fragment whose subclasses supply the adapter and the page loader. Each load
 * goes through loadList, which hands an AsyncDataHandler to DataRequestThreadHandler: onPreExecute
 * marks the state as loading, execute calls asyncLoadList, and onPostExecute merges the returned
 * page into datas and refreshes the adapter. The shared datas list is passed to getAdapter in
 * onCreateView, so changes to it show up after notifyDataSetChanged. In onCreate the fragment
 * registers itself with RefreshApplication for comment-success and pager callbacks, and onDestroy
 * undoes that. The sort tabs and the go-to-top button are handled in onClick, and every sort
 * change reloads page 1.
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

public abstract class AbsFreshTalentFragment<Data extends Entity, Result extends PageList<Data>> extends Fragment implements
        RefreshListView.OnRefreshListener, AdapterView.OnItemClickListener,
        CommentSuccessRefresh, View.OnClickListener,
        RefreshApplication.PagerListener {

    /**
     * Page size used to work out the next page number and to pick the footer state when the view
     * is rebuilt.
     */
    public static final int PAGE_SIZE = 5;

    /*
     * data array state
     */
    static final int STATE_NONE = -1;
    /**
     * mState moves to LOADING in beforeLoading and to LOADED in onPostExecute, whether the load
     * succeeded or failed.
     */
    static final int STATE_LOADING = 0;
    static final int STATE_LOADED = 1;

    public static final int LISTVIEW_ACTION_NONE = -1;
    /**
     * 初始加载
     */
    public static final int LISTVIEW_ACTION_INIT = 1;
    /**
     * 加载下一页
     */
    public static final int LISTVIEW_ACTION_SCROLL = 3;
    /**
     * 下拉刷新或评论成功后刷新
     */
    public static final int LISTVIEW_ACTION_REFRESH = 2;

    /**
     * 更新加载
     */
    public static final int LISTVIEW_ACTION_UPDATE = 0;

    /**
     * 排序过滤
     */
    public static final int LIST_VIEW_ACTION_SORT = 4;

    protected RefreshApplication application;

    private BaseAdapter adapter;
    /**
     * This one list instance is handed to getAdapter, so the adapter sees every clear and addAll
     * made here.
     */
    private List<Data> datas = new ArrayList<Data>();

    private TextView emptyMessage;

    private View empty;

    private TextView mAllShopstv, mFavouritetv, mRecommond;

    private ImageView emptyImage;

    private Button btnGotoTop;

    private LinearLayout llytFirstLoading;
    protected RefreshListView refreshListView;

    /**
     * Item count reported by the last loaded page; getNextPage compares it with datas.size().
     */
    private int pageCount;
    private int totalPages;
    private int mState = STATE_NONE;
    /**
     * Action of the most recent loadList call; onPostExecute resets it to NONE only when the
     * finished request carries that same action.
     */
    private int mListViewAction = LISTVIEW_ACTION_NONE;
    private int mMessageState = 1;
    /**
     * 是否后台暂停
     */
    private boolean isPauseLife = true;

    /**
     * Created with the fragment and quit in onDestroy, so no load may be started after onDestroy.
     */
    private DataRequestThreadHandler dataRequestThreadHandler = new DataRequestThreadHandler();

    private boolean scrollFlag = false;

    private LinearLayout mPrompt = null;

    private RelativeLayout mSortListlayout = null;
    private ImageView mSortIconImv = null;

    /**
     * Sort key sent with every request; it only ever holds the literals "0", "1" or "2".
     */
    private String mSort = "0";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must be a RefreshApplication, otherwise this cast throws.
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
        dataRequestThreadHandler.quit();
        // Each listener is cleared only while it still points to this instance, so an instance
        // registered later is left in place.
        if (application.getCommentSuccessRefresh() == this) application.setCommentSuccessRefresh(null);
        if (application.getPagerListener() == this) application.setPagerListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is built before the layout, wrapping the shared datas list, and is attached
        // in setupListView.
        adapter = getAdapter(datas);

        View root = inflater.inflate(R.layout.fragment_base_swiperefresh, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        setupListView();

        // The fragment can outlive its view, so a rebuilt view takes its footer state from data
        // that is already loaded: none means no-more, and fewer than PAGE_SIZE (for example 3)
        // means full.
        if (mState == STATE_LOADED && adapter.isEmpty()) {
            setFooterNoMoreState();
        } else if (mState == STATE_LOADED && adapter.getCount() < PAGE_SIZE) {
            setFooterFullState();
        }
        // A refresh request still pending when the view is rebuilt gets its loading indicator
        // back.
        if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        }

        mPrompt = (LinearLayout) view.findViewById(R.id.homePageInvalidNetPrompt);
        // Shows the invalid-network prompt only when no network is available at view creation;
        // onRefresh and a successful load hide it again.
        boolean network = PackageUtil.isNetworkAvailable(getActivity());
        if (network) {
            mPrompt.setVisibility(View.GONE);
        } else {
            mPrompt.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View view) {
        llytFirstLoading = (LinearLayout) view
                .findViewById(R.id.llytFirstLoading);
        btnGotoTop = (Button) view.findViewById(R.id.btnGotoTop);
        btnGotoTop.setOnClickListener(this);
        refreshListView = (RefreshListView) view.findViewById(R.id.lvResult);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setBtnGotoTop(btnGotoTop);

        empty = view.findViewById(R.id.fragment_swiperefresh_empty);
        emptyImage = (ImageView) empty.findViewById(R.id.data_empty_image);
        emptyMessage = (TextView) empty.findViewById(R.id.data_empty_message);
        refreshListView.setIsShowGotoTop(true);
        mSortListlayout = (RelativeLayout) view.findViewById(R.id.layout_orderList);
        mSortIconImv = (ImageView) view.findViewById(R.id.ImvShowSortList);
        mAllShopstv = (TextView) view.findViewById(R.id.tv_allshops);
        mFavouritetv = (TextView) view.findViewById(R.id.tv_favourite);
        mRecommond = (TextView) view.findViewById(R.id.tv_recommond);

        mSortIconImv.setOnClickListener(this);
        mAllShopstv.setOnClickListener(this);
        mFavouritetv.setOnClickListener(this);
        mRecommond.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the fragment becomes visible it requests page 1 as an initial load with
            // the current sort.
            loadList(1, LISTVIEW_ACTION_INIT, mSort);
        }
    }

    protected View getHeaderView(LayoutInflater inflater) {
        return null;
    }

    protected void setupListView() {
        refreshListView.setOnItemClickListener(this);
        refreshListView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // The prompt is hidden only when rows are already on screen; the reload itself always
        // runs.
        if (datas != null && datas.size() > 0 && mPrompt != null) {
            mPrompt.setVisibility(View.GONE);
        }
        loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
    }

    public void update() {
        int nextPage = getNextPage();
        loadList(nextPage, LISTVIEW_ACTION_UPDATE, mSort);
    }

    private int getNextPage() {
        // Example: 10 loaded rows give 10/5+1 = 3; if pageCount also equals 10, the result moves
        // on to 4.
        int nextPage = datas.size() / PAGE_SIZE + 1;
        if (pageCount == datas.size()) {
            nextPage++;
        }
        return nextPage;
    }

    public boolean isLoadding() {
        return mState == STATE_LOADING;
    }

    protected void onLoadNextPage() {
        loadList(getNextPage(), LISTVIEW_ACTION_SCROLL, mSort);
        MobclickAgent.onEvent(getActivity(), "002");
    }

    void loadList(int page, int action, String sort) {
        mListViewAction = action;
        // The page number travels with the handler, so a request keeps its own page, action and
        // sort even if another request is queued after it.
        dataRequestThreadHandler.request(page, new AsyncDataHandler(page, action, sort));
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

    void setFooterNoMoreState() {
        // Sets the list view's IsLetfresh flag; each loaded page resets it to false.
        refreshListView.setIsLetfresh(true);
    }

    void setFooterLoadingState() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Rows at positions past the last data index are ignored, as are rows that have no item.
        if (parent.getItemAtPosition(position) != null
                && position <= datas.size() - 1) {
            Data data = getData(position);
            if (data != null) {
                absOnItemClick(position, data);
            }
        }
    }

    public void absOnItemClick(int position, Data data) {
    }

    public void onRefreshLoadingStatus() {

    }

    public void onRefreshLoadedStatus() {
        // A refresh that did not fail clears the old rows here, before the new page is written in
        // onPostExecute.
        if (datas != null && datas.size() > 0) {
            datas.clear();
        }
    }

    public Data getData(int position) {
        return datas.get(position);
    }

    public void beforeLoading(int action) {
        // The base hooks called below do nothing; subclasses override them to show progress.
        mState = STATE_LOADING;
        if (action == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        } else if (action == LISTVIEW_ACTION_SCROLL) {
            setFooterLoadingState();
        }

    }

    /**
     * 异步加载数据
     *
     * @param pageIndex 请求页码
     * @param forward   是否加载新数据
     */
    protected abstract MessageData<Result> asyncLoadList(int pageIndex,
                                                         boolean forward, String sort);

    public void afterLoading() {

    }

    public abstract BaseAdapter getAdapter(List<Data> datas);

    private class AsyncDataHandler implements
            DataRequestThreadHandler.AsyncDataHandler<MessageData<Result>> {

        private int mAction;
        private int mPage;
        private String mSort;

        AsyncDataHandler(int page, int action, String sort) {
            mAction = action;
            mPage = page;
            mSort = sort;
        }

        @Override
        public void onPreExecute() {
            beforeLoading(mAction);
        }

        @Override
        public MessageData<Result> execute() {
            // Only the initial load passes forward as false; refresh, scroll, update and sort pass
            // true.
            boolean refresh = true;
            if (mAction == LISTVIEW_ACTION_INIT) {
                refresh = false;
            }
            return asyncLoadList(mPage, refresh, mSort);
        }

        @Override
        public void onPostExecute(MessageData<Result> msgResult) {
            // Called before the result is inspected, so the pull-to-refresh indicator stops even
            // on error.
            refreshListView.onRefreshFinish();
            // 数据加载状态
            mState = STATE_LOADED;

            if (mAction == LISTVIEW_ACTION_INIT) {
                // 初始数据加载
                llytFirstLoading.setVisibility(View.GONE);
            }
            if (mAction == LISTVIEW_ACTION_REFRESH && msgResult.state != MessageData.MESSAGE_STATE_ERROR) {
                // With the base onRefreshLoadedStatus this clears datas. A refresh that did not
                // fail therefore reaches the checks and the new-item count below with datas empty.
                setSwipeRefreshLoadedState();
                adapter.notifyDataSetChanged();
            }

            // If a newer loadList changed the action while this one ran, that newer action is
            // kept.
            if (mListViewAction == mAction) {
                mListViewAction = LISTVIEW_ACTION_NONE;
            }

            // An EMPTY result while rows are already shown is treated as FULL, which keeps those
            // rows.
            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY && datas.size() != 0) {
                msgResult.state = MessageData.MESSAGE_STATE_FULL;
            }
            // A non-null result with an empty list always becomes EMPTY, even after the FULL
            // rewrite above. For example, a scroll that returns 0 items ends in the no-more
            // footer.
            if (msgResult.result != null && msgResult.result.getPecialList().size() == 0) {
                msgResult.state = MessageData.MESSAGE_STATE_EMPTY;
            }

            mMessageState = msgResult.state;

            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY) {
                // An empty first page leaves none of the earlier rows.
                if (mPage == 1) clearData();
                setFooterNoMoreState();
            } else if (msgResult.state == MessageData.MESSAGE_STATE_ERROR) {
                setFooterErrorState();
            } else {
                /** 数据加载成功 */
                if (msgResult.state == MessageData.MESSAGE_STATE_FULL) {
                    setFooterFullState();
                } else if (msgResult.state == MessageData.MESSAGE_STATE_MORE) {
                    setFooterHasMoreState();
                }

                Result result = msgResult.result;
                // Page 1 replaces the contents of datas; later pages are appended at 449.
                if (mPage == 1) {
                    application.showSpecialCollection();
                    int newdata = 0;
                    pageCount = result.getCount();
                    totalPages = result.getPages();
                    if (mAction == LISTVIEW_ACTION_REFRESH
                            || mAction == LISTVIEW_ACTION_UPDATE) {
                        // Counts the returned items whose id, compared without case, matches no
                        // row in datas. Example: returned ids A, B, C against existing A gives 2.
                        if (datas.size() > 0) {
                            for (Data data1 : result.getPecialList()) {
                                boolean b = false;
                                for (Data data2 : datas) {
                                    if (data1.getId().equalsIgnoreCase(
                                            data2.getId())) {
                                        b = true;
                                        break;
                                    }
                                }
                                if (!b) {
                                    newdata++;
                                }
                            }
                        } else {
                            // With no rows to compare against, every item on the page counts as
                            // new.
                            newdata = result.getPageSize();
                            totalPages = result.getPageSize();
                        }
                        if (mAction == LISTVIEW_ACTION_REFRESH) {
                            if (!isPauseLife && newdata > 0) {

                            }
                        }
                    }
                    // The old rows are replaced only after the new-item count, because that count
                    // needs them.
                    datas.clear();
                    datas.addAll(result.getPecialList());
                    addItemsInGrid((ArrayList) result.getPecialList(), mPage);
                    refreshListView.setIsLetfresh(false);
                } else {
                    // Later pages update the counters and append to the existing rows without
                    // checking for duplicates.
                    pageCount = result.getCount();
                    totalPages = result.getPages();

                    refreshListView.setIsLetfresh(false);
                    datas.addAll(result.getPecialList());
                    addItemsInGrid((ArrayList) result.getPecialList(), mPage);
                }
                adapter.notifyDataSetChanged();

                if (datas != null && datas.size() > 0 && mPrompt != null) {
                    mPrompt.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_allshops:
                mAllShopstv.setTextColor(Color.BLACK);
                mFavouritetv.setTextColor(Color.GRAY);
                mRecommond.setTextColor(Color.GRAY);

                this.mSort = "0";
                loadList(1, LIST_VIEW_ACTION_SORT, mSort);
                break;
            case R.id.tv_favourite:
                // mSort only ever holds literals, which Java interns, so this reference check
                // matches when that tab is already selected; tapping the active tab then does
                // nothing. The all-shops tab has no such check and always reloads.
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
                // Scrolls back to the first row.
                setListViewPos(0);
                break;

            default:
                break;
        }
    }

    public void clearData() {
        datas.clear();
        adapter.notifyDataSetChanged();
    }

    protected void addItemsInGrid(ArrayList<SpecialItemGrid> newDataList, int page) {
        // Null or empty pages leave the grid and its visibility unchanged.
        if (newDataList == null || newDataList.isEmpty()) {
            return;
        }
        refreshListView.setVisibility(View.VISIBLE);
        // Only a SpecialListGridAdapter receives the grid items, and only then is the sort bar
        // shown.
        if (adapter instanceof SpecialListGridAdapter) {
            SpecialListGridAdapter specialAdapter = (SpecialListGridAdapter) adapter;
            specialAdapter.addItemsInGrid(newDataList, page);
            mSortListlayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommentSucessfull() {
        // A successful comment triggers the same page-1 reload as a pull-to-refresh.
        loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
    }

    @Override
    public void onLoadMoring() {
        onLoadNextPage();
    }

    private void setListViewPos(int pos) {
        // smoothScrollToPosition exists from API level 8; older devices jump straight to the row
        // instead.
        if (Build.VERSION.SDK_INT >= 8) {
            refreshListView.smoothScrollToPosition(pos);
        } else {
            refreshListView.setSelection(pos);
        }
    }

    @Override
    public void onPagerListener(int pager) {
    }
}
