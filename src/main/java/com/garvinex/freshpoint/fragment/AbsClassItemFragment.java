/*
 * Abstract base for a paged, sortable list screen: subclasses supply the adapter and the blocking
 * page fetch, while this class drives loading, paging, sort tabs and category events. Every load
 * goes through loadList, which records the action and hands an AsyncDataHandler to the fragment's
 * DataRequestThreadHandler. Its onPostExecute normalizes the result state, then replaces the
 * shared datas list for page 1 or appends to it for later pages, also feeding the grid adapter. In
 * onCreate the fragment registers itself on the RefreshApplication as comment, pager and category
 * listener, and onDestroy undoes that. Sort "0" marks the all-categories mode, in which
 * pull-to-refresh loads nothing.
 */
package com.garvinex.freshpoint.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.NetConstant;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.listgrid.SpecialItemGrid;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Data is the item type and Result a page of it; Result.getPecialList supplies the items that end
 * up in datas.
 */
public abstract class AbsClassItemFragment<Data extends Entity, Result extends PageList<Data>>
        extends Fragment implements RefreshListView.OnRefreshListener, AdapterView.OnItemClickListener,
        CommentSuccessRefresh, View.OnClickListener, RefreshApplication.PagerListener,
        RefreshApplication.OnItemClassIdListener, RefreshApplication.OnItemClassAll {
	
    protected RefreshListView refreshListView;
    protected RefreshApplication  application;
    private TextView emptyMessage;
    private ImageView emptyImage;
    private LinearLayout llytFirstLoading;
    private LinearLayout llytSpecialEditotSelect;
    /**
     * Static, so one value is shared by every instance of every subclass; onViewCreated compares
     * the adapter count with it, and the favourite and recommend tabs set it back to 10.
     */
    protected static int PAGE_SIZE = 10;
    private View empty;
    private int totalPages;
    private int pageCount;
    /**
     * Action codes travel from loadList into AsyncDataHandler: only INIT makes execute pass
     * isRefresh false and hides the first-loading view, while REFRESH and UPDATE decide how a
     * page-1 result is merged.
     */
    public static final int LISTVIEW_ACTION_NONE = -1;
    public static final int LISTVIEW_ACTION_UPDATE = 0;
    public static final int LISTVIEW_ACTION_INIT = 1;
    public static final int LISTVIEW_ACTION_REFRESH = 2;
    public static final int LISTVIEW_ACTION_SCROLL = 3;
    public static final int LIST_VIEW_ACTION_SORT = 4;
    /** 默认 没有加载 */
    static final int STATE_NONE = -1;
    /** 加载完成 */
    static final int STATE_LOADED = 1;
    /** 正在加载... */
    static final int STATE_LOADING = 0;
    /**
     * Passed to the subclass adapter through getAdapter, so changes here show after
     * notifyDataSetChanged; page-1 results replace its content and later pages append.
     */
    private List<Data> datas = new ArrayList<Data>();
    private BaseAdapter adapter;
    /**
     * Holds STATE_LOADING from beforeLoading until onPostExecute sets STATE_LOADED; isLoadding
     * reports it, and a recreated view uses it to restore the footer state.
     */
    private int mState = STATE_NONE;
    /**
     * The most recently requested action; onPostExecute resets it to NONE only when the finishing
     * request carries the same action, so the action of a newer request survives.
     */
    private int mListViewAction = LISTVIEW_ACTION_NONE;
    /**
     * Last result state, taken after onPostExecute's corrections.
     */
    private int mMessageState = STATE_LOADED;
    private Button btnGotoTop;
    /**
     * True before the first onResume and after each onPause; only the refresh branch of
     * onPostExecute reads it.
     */
    private boolean isPauseLife = true;

    /**
     * One request handler per fragment, quit in onDestroy.
     */
    private DataRequestThreadHandler dataRequestThreadHandler = new DataRequestThreadHandler();
    private boolean scrollFlag = false;
    private LinearLayout mPrompt = null;

    /* 排序 */
    private RelativeLayout mSortListlayout = null;
    private ImageView mSortIconImv = null;
    /**
     * Sort key sent with every load: "1" by default and for the all-shops and favourite tabs, "2"
     * for recommend, and "0" after OnItemClassAll.
     */
    private String mSort = "1";

    private TextView mAllShopstv, mFavouritetv, mRecommond;
    private ImageView imvLine1, imvLine2, imvLine3;
    /* 特色分类 */
    protected String SpecialTagId = "0";
    /**
     * Set when a category pick leaves the all-categories sort "0", cleared when all categories are
     * chosen again.
     */
    private boolean isClickSll = false ;

    /**
     * Next page to request; it becomes one past the loaded page only when addItemsInGrid hands a non-empty list to a
     * SpecialListGridAdapter, and a sort change resets it to 1.
     */
    private int WHAT_PAGE = 1;

    /**
     * Listeners the application held before this fragment, put back in onDestroy.
     */
    private RefreshApplication.OnItemClassIdListener previousClassListener;
    private RefreshApplication.OnItemClassAll previousClassAll;

    /**
     * Called on each view creation with the shared datas list; the returned adapter is the one
     * setupListView attaches and onPostExecute notifies.
     */
    public abstract BaseAdapter getAdapter(List<Data> datas);

    /**
     * Blocking fetch run from AsyncDataHandler.execute with the requested page, isRefresh false
     * only for the initial load, and the sort captured when the request was made.
     */
    protected abstract MessageData<Result> asyncLoadList(int pageIndex,
            boolean isRefresh, String sort);

	/**
	 * Android recreates fragments through this public no-argument constructor.
	 */
	public AbsClassItemFragment() {
	}
	
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (RefreshApplication) getActivity().getApplication();
        // Category picks go back to the grid below once this one is gone (onDestroy).
        previousClassListener = application.getOnItemClassListener();
        previousClassAll = application.getOnItemClassAll();
        // Registering here replaces whatever listener the application held; onDestroy clears the
        // comment and pager slots only if they still point here.
        application.setCommentSuccessRefresh(this);
        application.setPagerListener(this);
        application.setOnItemClassListener(this);
        application.setOnItemClassAll(this);
        // Writes a global static, so every reader of NetConstant.METHOD_GETITEM sees the
        // product-list method from here on.
        NetConstant.METHOD_GETITEM = NetConstant.METHOD_GETPRODUCTLIST;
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
        // Cleared only while still registered to this fragment, so a listener another screen set
        // later stays in place.
        if (application.getCommentSuccessRefresh() == this) application.setCommentSuccessRefresh(null);
        if (application.getPagerListener() == this) application.setPagerListener(null);
        // Restored unconditionally to the values saved in onCreate.
        application.setOnItemClassListener(previousClassListener);
        application.setOnItemClassAll(previousClassAll);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The adapter is built before the view so setupListView in onViewCreated can attach it; a
        // recreated view gets a new adapter over the same datas list.
        adapter = getAdapter(datas);
        return inflater.inflate(R.layout.fragment_base_class_item,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        setupListView();
        // On a recreated view mState keeps its last value, so a finished earlier load restores the
        // footer: an empty adapter means no more, and fewer than PAGE_SIZE rows means full.
        if (mState == STATE_LOADED && adapter.isEmpty()) {
            setFooterNoMoreState();
        } else if (mState == STATE_LOADED && adapter.getCount() < PAGE_SIZE) {
            setFooterFullState();
        }
        // A refresh still in flight keeps its loading indicator.
        if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        }
        mPrompt = (LinearLayout) view
                .findViewById(R.id.homePageInvalidNetPrompt);
        // This only shows or hides the offline prompt; the load below runs either way.
        boolean network = PackageUtil.isNetworkAvailable(getActivity());
        if (network) {
            mPrompt.setVisibility(View.GONE);
        } else {
            mPrompt.setVisibility(View.VISIBLE);
        }
        // Each new view starts again from page 1 with the INIT action, which also hides the
        // first-loading view once it finishes.
        loadList(1, LISTVIEW_ACTION_INIT, mSort);
    }

    private void initView(View view) {
        llytFirstLoading = (LinearLayout) view
                .findViewById(R.id.llytFirstLoading);
        btnGotoTop = (Button) view.findViewById(R.id.btnGotoTop);
        btnGotoTop.setOnClickListener(this);
        llytSpecialEditotSelect = (LinearLayout)view.findViewById(R.id.llytSpecialEditotSelect);
        
        refreshListView = (RefreshListView) view.findViewById(R.id.lvResult);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setBtnGotoTop(btnGotoTop);
        empty = view.findViewById(R.id.fragment_swiperefresh_empty);
        emptyImage = (ImageView) empty.findViewById(R.id.data_empty_image);
        emptyMessage = (TextView) empty.findViewById(R.id.data_empty_message);
        refreshListView.setIsShowGotoTop(true);
        
        /*排序*/
        mSortListlayout = (RelativeLayout) view
                .findViewById(R.id.layout_orderList);
        mSortListlayout.setVisibility(View.VISIBLE);
        mAllShopstv = (TextView) view.findViewById(R.id.tv_allshops);
        mFavouritetv = (TextView) view.findViewById(R.id.tv_favourite);
        mRecommond = (TextView) view.findViewById(R.id.tv_recommond);
        imvLine1 = (ImageView) view.findViewById(R.id.imvline1);
        imvLine2 = (ImageView) view.findViewById(R.id.imvline2);
        imvLine3 = (ImageView) view.findViewById(R.id.imvline3);
        mAllShopstv.setOnClickListener(this);
        mFavouritetv.setOnClickListener(this);
        mRecommond.setOnClickListener(this);
        
        // Tells the list the current sort so it starts in step with the tabs.
        refreshListView.setItem(mSort);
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
        if (datas != null && datas.size() > 0 && mPrompt != null) {
            mPrompt.setVisibility(View.GONE);
        }
        // In the all-categories mode "0" no request is sent; the refresh indicator just stops
        // after 1500 ms.
        if (("0").equals(mSort)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListView.onRefreshFinish();
                }
            }, 1500);
        } else {
            loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
        }
       
    }

   
    public void update() {
        // Continues from WHAT_PAGE with the UPDATE action; after page 2 filled the grid, for
        // example, it asks for page 3.
        int nextPage = getNextPage();
        loadList(nextPage, LISTVIEW_ACTION_UPDATE, mSort);
    }

    private int getNextPage() {
        return WHAT_PAGE ;
    }

    public boolean isLoadding() {
        return mState == STATE_LOADING;
    }

    protected void onLoadNextPage() {
        loadList(getNextPage(), LISTVIEW_ACTION_SCROLL, mSort);
        // Logs an analytics event for each next-page load.
        MobclickAgent.onEvent(getActivity(), "002");
    }

    void loadList(int pageIndex, int action, String sort) {
        // Recorded before the request starts so onViewCreated and onPostExecute can tell whether
        // this action is still the latest.
        mListViewAction = action;
        dataRequestThreadHandler.request(pageIndex,
                new AsyncDataHandler(pageIndex, action, sort));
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
        // onPostExecute sets this flag back to false once a page with items arrives.
        refreshListView.setIsLetfresh(true);
    }

    void setFooterLoadingState() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Rows with no item are ignored, and so are positions past the end of datas.
        if (parent.getItemAtPosition(position) == null) {
            return;
        }
        if (position <= datas.size() - 1) {
            Data data = getData(position );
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
     * Clears datas without notifying the adapter; onPostExecute reaches this through
     * setSwipeRefreshLoadedState just before it refills datas and notifies.
     */
    public void onRefreshLoadedStatus() {
        if (datas != null && datas.size() > 0) {
            datas.clear();
        }
    }

    public Data getData(int position) {
        return datas.get(position);
    }

    public void beforeLoading(int actionType) {
        // Set before the fetch runs; onPostExecute sets STATE_LOADED whatever the outcome.
        mState = STATE_LOADING;

        if (actionType == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        } else if (actionType == LISTVIEW_ACTION_SCROLL) {
            setFooterLoadingState();
        }
    }

    public void afterLoading() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           // Always reloads page 1 with sort "1", even when that sort is already active.
           case R.id.tv_allshops:
               mAllShopstv.setTextColor(0xff000000);
               mFavouritetv.setTextColor(0xff888888);
               mRecommond.setTextColor(0xff888888);

               imvLine1.setVisibility(View.VISIBLE);
               imvLine2.setVisibility(View.INVISIBLE);
               imvLine3.setVisibility(View.INVISIBLE);
               mSort = "1";
               refreshListView.setItem(mSort);
               WHAT_PAGE = 1 ;
               loadList(1, LIST_VIEW_ACTION_SORT, mSort);
               MobclickAgent.onEvent(getActivity(), "0041");
               break;

           case R.id.tv_favourite:
               // mSort only ever holds string literals, so this reference test acts as equality: a
               // tap while sort "1" is active changes nothing but the analytics event.
               if(mSort != "1"){
                   mAllShopstv.setTextColor(0xff888888);
                   mFavouritetv.setTextColor(0xff000000);
                   mRecommond.setTextColor(0xff888888);

                   imvLine1.setVisibility(View.INVISIBLE);
                   imvLine2.setVisibility(View.VISIBLE);
                   imvLine3.setVisibility(View.INVISIBLE);
                   // The favourite tab sends the same sort key as all-shops; it also resets the
                   // shared PAGE_SIZE and the global item method.
                   mSort = "1";
                   refreshListView.setItem(mSort);
                   PAGE_SIZE = 10 ;
                   WHAT_PAGE = 1 ;
                   NetConstant.METHOD_GETITEM = NetConstant.METHOD_GETPRODUCTLIST;
                   loadList(1, LIST_VIEW_ACTION_SORT, mSort);
               }
               MobclickAgent.onEvent(getActivity(), "0042");
               break;
           case R.id.tv_recommond:
               // Skipped while sort "2" is already active, through the same literal comparison.
               if(mSort != "2"){
                   mAllShopstv.setTextColor(0xff888888);
                   mFavouritetv.setTextColor(0xff888888);
                   mRecommond.setTextColor(0xff000000);
                   WHAT_PAGE = 1 ;
                   imvLine1.setVisibility(View.INVISIBLE);
                   imvLine2.setVisibility(View.INVISIBLE);
                   imvLine3.setVisibility(View.VISIBLE);
                   mSort = "2";
                   refreshListView.setItem(mSort);
                   PAGE_SIZE = 10 ;
                   loadList(1, LIST_VIEW_ACTION_SORT, mSort);
               }
               MobclickAgent.onEvent(getActivity(), "0043");
               break;
            case R.id.btnGotoTop:
                // Scrolls back to the first row.
                setListViewPos(0);
                break;
            default:
                break;
        }
    }

    /**
     * Captures page, action and sort when the request is made, so a tab change during a running
     * load does not alter that request.
     */
    private class AsyncDataHandler implements
            DataRequestThreadHandler.AsyncDataHandler<MessageData<Result>> {

        private int mAction;
        private int mPage;
        private String mSort;

        AsyncDataHandler(int pageIndex, int action, String sort) {
            mAction = action;
            mPage = pageIndex;
            mSort = sort;
        }

        @Override
        public void onPreExecute() {
            beforeLoading(mAction);
        }

        @Override
        public MessageData<Result> execute() {
            // Only the initial load asks asyncLoadList for a non-refresh fetch.
            boolean isRefresh = true;
            if (mAction == LISTVIEW_ACTION_INIT) {
                isRefresh = false;
            }
            return asyncLoadList(mPage, isRefresh, mSort);
        }

        @Override
        public void onPostExecute(MessageData<Result> msgResult) {
            /* 停止刷新 */
            refreshListView.onRefreshFinish();

            // Marked loaded for every outcome, including errors and empty results.
            mState = STATE_LOADED;
            if (mAction == LISTVIEW_ACTION_INIT) {
                llytFirstLoading.setVisibility(View.GONE);
            }
            if (mListViewAction == mAction) {
                mListViewAction = LISTVIEW_ACTION_NONE;
            }
            /* 已有数据时不当作无数据处理 */
            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY && datas.size() != 0) {
                msgResult.state = MessageData.MESSAGE_STATE_FULL;
            }
            /* 没有返回列表或列表为空 */
            if (msgResult.result != null
                    && msgResult.result.getPecialList() == null) {
                // Both branches force EMPTY when the result or its list is missing or empty, which
                // overrides the FULL set above; for example, page 3 returning no items while 20
                // are shown ends as EMPTY, shows the no-more footer and keeps the 20 items.
                msgResult.state = MessageData.MESSAGE_STATE_EMPTY;
            } else if (msgResult.result == null
                    || msgResult.result.getPecialList() == null
                    || msgResult.result.getPecialList().size() == 0) {
                msgResult.state = MessageData.MESSAGE_STATE_EMPTY;
            }
            mMessageState = msgResult.state;
            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY) {
                // error or no datas
                setFooterNoMoreState();
            } else if (msgResult.state == MessageData.MESSAGE_STATE_ERROR) {
                setFooterErrorState();
            } else {
                if (msgResult.state == MessageData.MESSAGE_STATE_FULL) {
                    setFooterFullState();
                } else if (msgResult.state == MessageData.MESSAGE_STATE_MORE) {
                    setFooterHasMoreState();
                }
                // Reaching this branch means the result and its list are non-null and the list has
                // items, because the checks above turned every other case into EMPTY.
                Result result = msgResult.result;
                if (mPage == 1) {
                    // Page 1 replaces the list; other pages append.
                    int newdata = 0;
                    pageCount = result.getCount();
                    totalPages = result.getPages();
                    if (mAction == LISTVIEW_ACTION_REFRESH
                            || mAction == LISTVIEW_ACTION_UPDATE) {
                        /* 统计新数据条数 */
                        if (datas.size() > 0) {
                            // Counts returned items whose id is absent from the current list,
                            // ignoring case: old ids a and b with new ids B and c give 1.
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
                            // With nothing shown yet, the page size is taken as the new-item count
                            // and also overwrites totalPages.
                            newdata = result.getPageSize();
                            totalPages = result.getPageSize();
                        }
                        if (mAction == LISTVIEW_ACTION_REFRESH) {
                            if (!isPauseLife) {
                                if (newdata > 0) {
                                }
                            }
                        }
                    }
                    if (mAction == LISTVIEW_ACTION_REFRESH) {
                        // Clears datas through onRefreshLoadedStatus before the replace below.
                        setSwipeRefreshLoadedState();
                    }
                    datas.clear();
                    datas.addAll(result.getPecialList());
                    // The raw cast needs getPecialList to return an ArrayList at runtime;
                    // addItemsInGrid also advances WHAT_PAGE.
                    addItemsInGrid((ArrayList) result.getPecialList(), mPage);
                    // Resets the flag that the no-more footer set.
                    refreshListView.setIsLetfresh(false);
                } else {
                    pageCount = result.getCount();
                    totalPages = result.getPages();
                    refreshListView.setIsLetfresh(false);
                    // Later pages are appended as returned.
                    datas.addAll(result.getPecialList());
                    addItemsInGrid((ArrayList) result.getPecialList(), mPage);
                }
                // One notify covers both branches.
                adapter.notifyDataSetChanged();
                if (datas != null && datas.size() > 0 && mPrompt != null) {
                    mPrompt.setVisibility(View.GONE);
                }
            }
        }
    }

    public void clearData() {
        // Empties the shared list and redraws; WHAT_PAGE keeps its value.
        datas.clear();
        adapter.notifyDataSetChanged();
    }

    protected void addItemsInGrid(ArrayList<SpecialItemGrid> newDataList,
            int page) {
        // A null or empty page leaves WHAT_PAGE unchanged, so the next update or scroll asks for
        // the same page again.
        if (newDataList != null && !newDataList.isEmpty()) {
            refreshListView.setVisibility(View.VISIBLE);
            if (adapter instanceof SpecialListGridAdapter) {
                SpecialListGridAdapter specialAdapter = (SpecialListGridAdapter) adapter;
                specialAdapter.addItemsInGrid(newDataList, page);
                // Advances only when the adapter is a SpecialListGridAdapter, so page 2 sets
                // WHAT_PAGE to 3; with any other adapter it keeps its last value.
                WHAT_PAGE = page + 1;
            }
        }
    }

    @Override
    public void onCommentSucessfull() {
        // A successful comment reloads page 1 with the current sort.
        loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
    }

    /**
     * 滑到底部时加载下一页
     **/
    @Override
    public void onLoadMoring() {
        // Called by the list when it is scrolled to the bottom.
        onLoadNextPage();
    }

    @SuppressLint("NewApi") 
    private void setListViewPos(int pos) {
        // API level 8 and up scroll smoothly; older versions jump straight to the row.
        if (Build.VERSION.SDK_INT >= 8) {
            refreshListView.smoothScrollToPosition(pos);
        } else {
            refreshListView.setSelection(pos);
        }
    }

    @Override
    public void onPagerListener(int pager) {
    }

    @Override
    public void onItemClassClick(String classId) {
        // Picking a category while in the all-categories mode switches to sort "1" and highlights
        // the favourite tab.
        if (("0").equals(mSort)) {
            isClickSll = true ;
            mSort = "1";
            mAllShopstv.setTextColor(0xff888888);
            mFavouritetv.setTextColor(0xff000000);
            mRecommond.setTextColor(0xff888888);
            imvLine1.setVisibility(View.INVISIBLE);
            imvLine2.setVisibility(View.VISIBLE);
            imvLine3.setVisibility(View.INVISIBLE);
        }
        // Only emptiness of classId is checked here: an empty id shows a toast and skips loading,
        // otherwise the selector hides and page 1 reloads with the current sort.
        if(TextUtils.isEmpty(classId)){
            CommonTools.showShortToast(getActivity(), "classId is null:" + classId);
        }else{
            llytSpecialEditotSelect.setVisibility(View.GONE);
            loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
        }
        
    }

    @Override
    public void OnItemClassAll() {
        isClickSll = false ;
        llytSpecialEditotSelect.setVisibility(View.VISIBLE);
        mAllShopstv.setTextColor(0xff000000);
        mFavouritetv.setTextColor(0xff888888);
        mRecommond.setTextColor(0xff888888);
        imvLine1.setVisibility(View.VISIBLE);
        imvLine2.setVisibility(View.INVISIBLE);
        imvLine3.setVisibility(View.INVISIBLE);
        // Enters the all-categories mode with tag "-1", sort "0", the selector shown and page 1
        // reloaded; pull-to-refresh then stops without loading until a category or sort tab is
        // chosen.
        SpecialTagId = "-1";
        mSort = "0" ;
        loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
        
    }

}
