/*
 * Shows a paged, pull-to-refresh list of entities, fetching each page off the calling path through
 * a DataRequestThreadHandler and the subclass's asyncLoadList, then merging the result into the
 * shared datas list behind the subclass's adapter. Visibility, pull-refresh, load-more, the sort
 * tabs and comment success all funnel into loadList with a page number, an action code and the
 * current sort key. The handler then runs an AsyncDataHandler: onPreExecute marks loading, execute
 * calls asyncLoadList, and onPostExecute sets footer and empty state, replaces rows on page 1 or
 * appends them otherwise, and notifies the adapter. The fragment registers itself with the
 * application in onCreate and unregisters in onDestroy.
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
 * fresh专享
 */
public abstract class AbsFreshSpecialFragment<Data extends Entity, Result extends PageList<Data>>
        extends Fragment implements RefreshListView.OnRefreshListener, AdapterView.OnItemClickListener, CommentSuccessRefresh,
        View.OnClickListener, RefreshApplication.PagerListener {

    /**
     * Set in onCreate; used for callback registration and for showSpecialCollection when a first
     * page arrives.
     */
    protected RefreshApplication application;

    // view声明
    private LinearLayout llnodatabg;

    private LinearLayout llytFirstLoading;

    protected RefreshListView refreshListView;

    private Button btnGotoTop;

    /**
     * Handed to getAdapter in onCreateView; every change here is followed by notifyDataSetChanged
     * in the shown paths.
     */
    private List<Data> datas = new ArrayList<Data>();

    private BaseAdapter adapter;

    private View empty;

    private ImageView emptyImage;

    private TextView emptyMessage;

    /**
     * Both page counters are overwritten from each result that adds rows; getNextPage compares
     * pageCount with datas.size().
     */
    private int totalPages;
    private int pageCount;

    /**
     * Divides the row count in getNextPage and sets the short-list threshold in onViewCreated.
     */
    public static final int PAGE_SIZE = 5;

    static final int STATE_NONE = -1;
    static final int STATE_LOADING = 0;
    static final int STATE_LOADED = 1;

    public static final int LISTVIEW_ACTION_NONE = -1;// 不操作
    public static final int LISTVIEW_ACTION_INIT = 1;// 初始化
    public static final int LISTVIEW_ACTION_REFRESH = 2;// 顶端刷新
    public static final int LISTVIEW_ACTION_SCROLL = 3;// 滚动到底部
    public static final int LIST_VIEW_ACTION_SORT = 4;
    public static final int LISTVIEW_ACTION_UPDATE = 0;// 更新数据列表

    /**
     * Goes from NONE to LOADING in beforeLoading, then to LOADED in onPostExecute, whatever the
     * result state.
     */
    private int mState = STATE_NONE;
    /**
     * Holds the most recently requested action; a finishing request resets it only when its own
     * action still matches, so an older response cannot clear a newer pending one.
     */
    private int mListViewAction = LISTVIEW_ACTION_NONE;
    /**
     * Holds the final state of the last result, after onPostExecute has adjusted it.
     */
    private int mMessageState = 1;
    /**
     * True before the first onResume and after any onPause.
     */
    private boolean isPauseLife = true;
    /**
     * One request handler per fragment instance, quit in onDestroy.
     */
    private DataRequestThreadHandler dataRequestThreadHandler = new DataRequestThreadHandler();
    private boolean scrollFlag = false;// 标记是否滚动

    private LinearLayout mPrompt = null;// 网络状态提示

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the hosting activity's application must be a RefreshApplication, or this
        // cast throws.
        application = (RefreshApplication) getActivity().getApplication();
        // The application keeps one listener of each kind, so a fragment created later replaces
        // this one.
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
        // Clears the registrations only if they still point here, so a newer fragment's listeners
        // survive this one's destruction.
        if (application.getCommentSuccessRefresh() == this) application.setCommentSuccessRefresh(null);
        if (application.getPagerListener() == this) application.setPagerListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built before the view exists so that setupListView in onViewCreated can attach it.
        adapter = getAdapter(datas);

        View root = inflater.inflate(R.layout.fragment_base_swiperefresh_special, null);

        return root;
    }

    private RelativeLayout mSortListlayout = null;
    private ImageView mSortIconImv = null;
    private TextView mAllShopstv, mFavouritetv, mRecommond;
    private String mSort = "0";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        initView(view);

        setupListView();

        // Restores footer state when the view is recreated after a load has already completed.
        if (mState == STATE_LOADED && adapter.isEmpty())
            setFooterNoMoreState();
        else if (mState == STATE_LOADED && (adapter.getCount() < PAGE_SIZE))
            setFooterFullState();

        // Shows the refresh indicator again if a pull refresh was still pending when the view was
        // rebuilt.
        if (mListViewAction == LISTVIEW_ACTION_REFRESH)
            setSwipeRefreshLoadingState();
        mPrompt = (LinearLayout) view.findViewById(R.id.homePageInvalidNetPrompt);
        // Connectivity is checked once per view creation; the prompt is hidden again later only
        // when rows are present.
        boolean netState = PackageUtil.isNetworkAvailable(getActivity());
        if (netState) {
            mPrompt.setVisibility(View.GONE);

        } else {
            mPrompt.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Every looked-up id must exist in the inflated layout, because listeners are set on the
     * results right away.
     */
    private void initView(View view) {
        llnodatabg = (LinearLayout) view.findViewById(R.id.ll_nodata_bg);

        llytFirstLoading = (LinearLayout) view.findViewById(R.id.llytFirstLoading);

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

        // Reloads page 1 on every switch to visible, not only the first, using the current sort
        // key.
        if (isVisibleToUser == true) {
            loadList(1, LISTVIEW_ACTION_INIT, mSort);
        }
    }

    protected View getHeaderView(LayoutInflater layoutInflater) {
        return null;
    }

    protected void setupListView() {
        refreshListView.setOnItemClickListener(this);
        refreshListView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // Hides the network prompt only when rows are already shown.
        if (datas != null && datas.size() > 0) {
            if (mPrompt != null) mPrompt.setVisibility(View.GONE);
        }
        loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
    }

    public void update() {
        int nextPage = getNextPage();
        loadList(nextPage, LISTVIEW_ACTION_UPDATE, mSort);
    }

    /**
     * Example: 10 rows give 10/5+1 = 3, or 4 if pageCount is also 10; 7 rows give 2 by integer
     * division; 0 rows with pageCount 0 give 2.
     */
    private int getNextPage() {
        int nextPage = datas.size() / PAGE_SIZE + 1;
        if (pageCount == datas.size()) {
            nextPage++;
        }// 当满页时，取下一页
        return nextPage;
    }

    public boolean isLoadding() {
        return mState == STATE_LOADING;
    }

    /**
     * 查看更多
     */
    protected void onLoadNextPage() {
        loadList(getNextPage(), LISTVIEW_ACTION_SCROLL, mSort);
        MobclickAgent.onEvent(getActivity(), "002");

    }

    /**
     * The action is recorded before the request is queued, so onPostExecute can tell whether a
     * newer request has replaced it.
     */
    void loadList(final int pageIndex, final int action, String sort) {
        mListViewAction = action;
        dataRequestThreadHandler.request(pageIndex, new AsyncDataHandler(pageIndex, action, sort));
    }

    /**
     * Captures page, action and sort at request time, so a later tab change does not alter a
     * request already queued.
     */
    private class AsyncDataHandler implements DataRequestThreadHandler.AsyncDataHandler<MessageData<Result>> {
        private int mAction;
        private int mPage;
        private String mSort;

        AsyncDataHandler(int pageIndex, int action, String sort) {
            this.mAction = action;
            this.mPage = pageIndex;
            this.mSort = sort;
        }

        public void onPreExecute() {
            beforeLoading(mAction);
        }

        public MessageData<Result> execute() {
            // Only the initial load passes false; refresh, scroll, update and sort all pass true.
            boolean isRefresh = true;
            if (mAction == LISTVIEW_ACTION_INIT)
                isRefresh = false;

            return AbsFreshSpecialFragment.this.asyncLoadList(mPage, isRefresh, mSort);
        }

        public void onPostExecute(MessageData<Result> msgResult) {

            refreshListView.onRefreshFinish();

            mState = STATE_LOADED;

            if (mAction == LISTVIEW_ACTION_INIT)
                llytFirstLoading.setVisibility(View.GONE);

            // Through setSwipeRefreshLoadedState this reaches onRefreshLoadedStatus, so a refresh
            // that did not fail shows an empty list until the new rows arrive.
            if (mAction == LISTVIEW_ACTION_REFRESH && msgResult.state != MessageData.MESSAGE_STATE_ERROR) {
                setSwipeRefreshLoadedState();
                adapter.notifyDataSetChanged();
            }

            if (mListViewAction == mAction) {
                mListViewAction = LISTVIEW_ACTION_NONE;
            }

            // When rows are already shown, an empty answer is treated as the end of the list; the
            // check below can still turn it back into EMPTY.
            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY && datas.size() != 0) {

                msgResult.state = MessageData.MESSAGE_STATE_FULL;
            }

            // A result carrying an empty list is always marked EMPTY and shows the no-data
            // background, whatever state it reported; a null result keeps its state.
            if (msgResult.result != null && msgResult.result.getPecialList().size() == 0) {
                llnodatabg.setVisibility(View.VISIBLE);
                msgResult.state = MessageData.MESSAGE_STATE_EMPTY;

            } else {
                llnodatabg.setVisibility(View.GONE);

            }

            mMessageState = msgResult.state;

            // State codes: 0 means no more, -1 means error, 2 means full and 1 means has more.
            // Only states other than 0 and -1 add rows. A failed load, or an empty page after the
            // first, leaves the list as it was.
            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY) {
                // An empty first page leaves none of the earlier rows.
                if (mPage == 1) clearData();
                setFooterNoMoreState();
            } else if (msgResult.state == MessageData.MESSAGE_STATE_ERROR) {
                setFooterErrorState();
            } else {

                if (msgResult.state == MessageData.MESSAGE_STATE_FULL) {
                    setFooterFullState();
                } else if (msgResult.state == MessageData.MESSAGE_STATE_MORE) {
                    setFooterHasMoreState();
                }

                // Reached only for states other than EMPTY and ERROR.
                Result result = msgResult.result;

                // A first page replaces all rows; any later page appends to them.
                if (mPage == 1) {
                    application.showSpecialCollection();
                    // 显示收藏btn
                    int newdata = 0;
                    pageCount = result.getCount();
                    totalPages = result.getPages();
                    if (mAction == LISTVIEW_ACTION_REFRESH || mAction == LISTVIEW_ACTION_UPDATE)// 下拉刷新
                    {
                        // Counts ids on the new page that are missing from datas, ignoring case:
                        // existing {a,b} and page {B,c} give 1. After a refresh that did not fail,
                        // datas was already cleared unless a subclass overrides
                        // onRefreshLoadedStatus, so the else branch runs.
                        if (datas.size() > 0) {

                            // 统计新增的条数
                            for (Data data : result.getPecialList()) {
                                boolean b = false;
                                for (Data ac : datas) {
                                    if (data.getId().equalsIgnoreCase(ac.getId())) {
                                        b = true;
                                        break;
                                    }
                                }

                                if (!b) newdata++;
                            }
                        } else {
                            newdata = result.getPageSize();
                            totalPages = result.getPageSize();
                        }

                        if (mAction == LISTVIEW_ACTION_REFRESH) {
                            if (isPauseLife == false) {
                                if (newdata > 0) {
                                }
                            }
                        }

                    }
                    // Rows on the first page replace the old ones, whatever the action.
                    datas.clear();
                    datas.addAll(result.getPecialList());

                    // Raw cast: getPecialList must return an ArrayList, or this throws
                    // ClassCastException.
                    addItemsInGrid((ArrayList) result.getPecialList(), mPage);
                    refreshListView.setIsLetfresh(false);
                } else {

                    pageCount = result.getCount();
                    totalPages = result.getPages();
                    // setIsLetfresh is given false whenever rows load, and true only from
                    // setFooterNoMoreState.
                    refreshListView.setIsLetfresh(false);
                    datas.addAll(result.getPecialList());
                    addItemsInGrid((ArrayList) result.getPecialList(), mPage);

                }

                adapter.notifyDataSetChanged();

                // Hides the network prompt once the load leaves rows on screen.
                if (datas != null && datas.size() > 0 && mPrompt != null) mPrompt.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Called from execute with a page index that starts at 1; the result must not be null, since
     * onPostExecute reads its state directly.
     */
    protected abstract MessageData<Result> asyncLoadList(int pageIndex, boolean isRefresh, String mSort);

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
     * Only end-of-list state changes the list view; the other footer hooks are left for
     * subclasses.
     */
    void setFooterNoMoreState() {
        refreshListView.setIsLetfresh(true);

    }

    void setFooterLoadingState() {
    }

    /**
     * Ignores positions with no adapter item and positions past datas; the position is then used
     * directly as an index into datas.
     */
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

        if (adapter.getItemAtPosition(position) == null) return;
        if (position > datas.size() - 1) return;
        Data data = getData(position);
        if (data != null)

            absOnItemClick(position, data);

    }

    public void absOnItemClick(int position, Data data) {
    }

    public void onRefreshLoadingStatus() {
    }

    public void onRefreshLoadedStatus() {
        // Runs from onPostExecute before the rows are read, so a refresh that did not fail starts
        // from an empty list.
        if (datas != null && datas.size() > 0)
            datas.clear();

    }

    public Data getData(int position) {
        return datas.get(position);
    }

    /**
     * Sort and update actions only mark the state as loading and start no indicator.
     */
    public void beforeLoading(int action) {
        mState = STATE_LOADING;
        if (action == LISTVIEW_ACTION_REFRESH)
            setSwipeRefreshLoadingState();
        else if (action == LISTVIEW_ACTION_SCROLL)
            setFooterLoadingState();
    }

    public void afterLoading() {
    }

    /**
     * All shops reloads even when already selected; the other two tabs reload only when the key
     * changes.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_allshops:
                mAllShopstv.setTextColor(Color.BLACK);
                mFavouritetv.setTextColor(Color.GRAY);
                mRecommond.setTextColor(Color.GRAY);
                mSort = "0";
                // Sorting restarts from page 1 with the new key, and the first page replaces the
                // current rows.
                loadList(1, LIST_VIEW_ACTION_SORT, mSort);
                break;
            case R.id.tv_favourite:
                // The reference comparison matches because mSort only ever holds these string
                // literals, which Java interns.
                if (mSort != "1") {
                    mAllShopstv.setTextColor(Color.GRAY);
                    mFavouritetv.setTextColor(Color.BLACK);
                    mRecommond.setTextColor(Color.GRAY);
                    mSort = "1";
                    loadList(1, LIST_VIEW_ACTION_SORT, mSort);
                }
                break;
            case R.id.tv_recommond:
                if (mSort != "2") {
                    mAllShopstv.setTextColor(Color.GRAY);
                    mFavouritetv.setTextColor(Color.GRAY);
                    mRecommond.setTextColor(Color.BLACK);
                    mSort = "2";
                    loadList(1, LIST_VIEW_ACTION_SORT, mSort);
                }
                break;
            case R.id.btnGotoTop:
                setListViewPos(0);
                break;
            default:
                break;
        }

    }

    public abstract BaseAdapter getAdapter(List<Data> datas);

    /**
     * Empties the rows and refreshes the adapter; the paging counters keep their values.
     */
    public void clearData() {
        datas.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Only a SpecialListGridAdapter receives the rows and reveals the sort bar; a null or empty
     * list leaves all visibility unchanged.
     */
    protected void addItemsInGrid(ArrayList<SpecialItemGrid> itemsGrid, int page) {

        if (itemsGrid != null && !itemsGrid.isEmpty()) {
            refreshListView.setVisibility(View.VISIBLE);
            if (adapter instanceof SpecialListGridAdapter) {
                SpecialListGridAdapter specailAdapter = (SpecialListGridAdapter) adapter;
                specailAdapter.addItemsInGrid(itemsGrid, page);
                mSortListlayout.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * A successful comment reloads page 1 as a pull refresh with the current sort key.
     */
    @Override
    public void onCommentSucessfull() {

        loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
    }

    @Override
    public void onPagerListener(int position) {
    }

    /**
     * The list view's load-more callback asks for the page that getNextPage computes.
     */
    @Override
    public void onLoadMoring() {
        onLoadNextPage();
    }

    /**
     * Scrolls smoothly on API level 8 and above, and jumps straight to the position below that
     * level.
     */
    private void setListViewPos(int index) {
        if (Build.VERSION.SDK_INT >= 8) {
            refreshListView.smoothScrollToPosition(index);
        } else {
            refreshListView.setSelection(index);
        }

    }
}
