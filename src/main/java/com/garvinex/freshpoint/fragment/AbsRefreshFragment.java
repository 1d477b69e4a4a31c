/*
 * Shows a paged list in a pull-to-refresh list view and keeps it in step with pages fetched
 * through a DataRequestThreadHandler. Every load goes through loadList, which records the action
 * and hands an AsyncDataHandler to the request handler. That handler's callbacks mark the fragment
 * as loading, call the subclass's asyncLoadList, then merge the returned page into the shared
 * datas list and notify the adapter. Pull-down refresh, becoming visible, a successful comment and
 * the sort tabs reload page 1, while reaching the end of the list appends the next page.
 * Subclasses supply the adapter and the page query, and the application holds this fragment as its
 * comment and pager listener from onCreate until onDestroy.
 */
package com.garvinex.freshpoint.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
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

public abstract class AbsRefreshFragment<Data extends Entity, Result extends PageList<Data>> extends Fragment
        implements
        RefreshListView.OnRefreshListener,
        AdapterView.OnItemClickListener,
        CommentSuccessRefresh,
        View.OnClickListener,
        RefreshApplication.PagerListener {
    /**
     * Items per page; used both to work out the next page index and to decide whether a restored
     * list counts as full.
     */
    public static final int PAGE_SIZE = 5;
    
    /**
     * Action codes passed to loadList; they decide which footer and refresh hooks run, and whether
     * page 1 replaces or the result appends.
     */
    public static final int LISTVIEW_ACTION_NONE = -1;
    public static final int LISTVIEW_ACTION_UPDATE = 0;
    public static final int LISTVIEW_ACTION_INIT = 1;
    public static final int LISTVIEW_ACTION_REFRESH = 2;
    public static final int LISTVIEW_ACTION_SCROLL = 3;
    public static final int LIST_VIEW_ACTION_SORT = 4;//按排序方式重新加载数据
    
    /**
     * Load state that outlives view recreation, so onViewCreated can restore the footer from it.
     */
    static final int STATE_NONE = -1;
    static final int STATE_LOADING = 0;
    static final int STATE_LOADED = 1;
    
    protected RefreshApplication application;
    protected RefreshListView refreshListView;
    
    private View empty;
    private ImageView emptyImage;
    private TextView emptyMessage;
    private Button btnGotoTop;
    private LinearLayout llytFirstLoading;
    
    /**
     * Single list shared with the adapter that getAdapter builds in onCreateView, so changes here
     * only show after notifyDataSetChanged.
     */
    private List<Data> datas = new ArrayList<Data>();
    private BaseAdapter adapter;
    
    private int mState = STATE_NONE;
    /**
     * Action of the most recent loadList call; reset to NONE only when the load that finishes has
     * this same action.
     */
    private int mListViewAction = LISTVIEW_ACTION_NONE;
    /**
     * Count reported by the last result; getNextPage compares it with the list size.
     */
    private int pageCount;
    private int totalPages;
    private int mMessageState = 1;
    /**
     * Starts true and is false only between onResume and onPause.
     */
    private boolean isPauseLife = true;
    
    private DataRequestThreadHandler dataRequestThreadHandler;
    private boolean scrollFlag = false;// 标记是否滑动
    
    private LinearLayout mPrompt = null;
    
    private TextView mAllShopstv;
    private TextView mFavouritetv;
    private TextView mRecommond;
    private RelativeLayout mSortListlayout = null;
    private ImageView mSortIconImv = null;
    /**
     * Sort key sent with every load; only "0", "1" or "2" are ever assigned.
     */
    private String mSort = "0";
    
    public AbsRefreshFragment() {
        // Created here rather than in onCreate, so each fragment instance owns one request handler
        // until onDestroy quits it.
        dataRequestThreadHandler = new DataRequestThreadHandler();
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with the application so successful comments and pager events
        // reach it.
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
        // Clears each registration only if it still points here, so a newer fragment that
        // registered later keeps its slot.
        if (application.getCommentSuccessRefresh() == this) application.setCommentSuccessRefresh(null);
        if (application.getPagerListener() == this) application.setPagerListener(null);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter wraps the datas list itself, so later edits to datas reach it without
        // rebuilding it.
        adapter = getAdapter(datas);
        return inflater.inflate(R.layout.fragment_base_swiperefresh, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        setupListView();
        // The view may be rebuilt after data already loaded; this re-applies the footer from the
        // kept state, for example an empty adapter sets the no-more footer.
        if (mState == STATE_LOADED && adapter.isEmpty()) {
            setFooterNoMoreState();
        }
        else if (mState == STATE_LOADED && adapter.getCount() < PAGE_SIZE) {
            setFooterFullState();
        }
        // A refresh still in progress when the view was rebuilt shows its loading state again.
        if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        }
        mPrompt = (LinearLayout) view.findViewById(R.id.homePageInvalidNetPrompt);
        // The no-network prompt is set once here from the current connectivity and is later hidden
        // only when data arrives.
        boolean network = PackageUtil.isNetworkAvailable(getActivity());
        if (network) {
            mPrompt.setVisibility(View.GONE);
        }
        else {
            mPrompt.setVisibility(View.VISIBLE);
        }
        
    }
    
    private void initView(View view) {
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
        
        // The sort bar controls are wired to onClick, which reloads page 1 with the chosen sort
        // key.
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
        // Each time the fragment becomes visible, page 1 is loaded again as a first load, keeping
        // the current sort.
        if (isVisibleToUser) {
            loadList(1, LISTVIEW_ACTION_INIT,mSort);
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
    public void onRefresh() {//下拉刷新数据
        // Hides the no-network prompt only when there is already data to show.
        if(datas != null && datas.size() >0 && mPrompt != null){
            mPrompt.setVisibility(View.GONE);
        }
        loadList(1, LISTVIEW_ACTION_REFRESH,mSort);
    }
    
    public void update() {
        int nextPageIndex = getNextPage();
        loadList(nextPageIndex, LISTVIEW_ACTION_UPDATE,mSort);
    }
    
    /**
     * Derives the next page from how many items are held: 12 items gives 12 / 5 + 1 = 3; with 10
     * items and a reported count of 10 it gives 10 / 5 + 1 = 3, then moves on to 4.
     */
    private int getNextPage() {
        int nextPageIndex = datas.size() / PAGE_SIZE + 1;
        if (pageCount == datas.size()) {
            ++nextPageIndex;
        }
        return nextPageIndex;
    }
    
    /**
     * Subclasses fetch one page here; isRrefresh is false only for the first load, and the
     * returned state picks the footer and merge path in onPostExecute.
     */
    protected abstract MessageData<Result> asyncLoadList(int page, boolean isRrefresh, String sort);
    
    public boolean isLoadding() {
        return mState == STATE_LOADING;
    }
    
    /**
     * Carries the page, action and sort of one request through the pre-execute, execute and
     * post-execute callbacks, so each result is merged by the action that asked for it.
     */
    private class AsyncDataHandler implements DataRequestThreadHandler.AsyncDataHandler<MessageData<Result>> {
        private int mPage;
        private int mAction;
        private String mSort;
        
        AsyncDataHandler(int page, int action, String sort) {
            this.mAction = action;
            this.mPage = page;
            this.mSort = sort;
        }
        
        @Override
        public void onPreExecute() {
            beforeLoading(mAction);
        }
        
        @Override
        public MessageData<Result> execute() {
            boolean refresh = true;
            // Only the first load asks without refresh; every other
            // action, including sort and scroll, asks as a refresh.
            if (mAction == LISTVIEW_ACTION_INIT) {//首次加载时不按刷新方式请求
                refresh = false;
            }
            return asyncLoadList(mPage, refresh, mSort);
        }
        
        @Override
        public void onPostExecute(MessageData<Result> msgResult) {
            // Ends the list's refresh indicator before anything else, so it stops even when the
            // result is empty or an error.
            refreshListView.onRefreshFinish();
            mState = STATE_LOADED;
            if (mAction == LISTVIEW_ACTION_INIT) {
                llytFirstLoading.setVisibility(View.GONE);
            }
            List<Data> shownDatas = null;
            // Copies the shown items before setSwipeRefreshLoadedState, whose default
            // onRefreshLoadedStatus empties datas; an empty or failed refresh then puts the copy
            // back instead of leaving a blank list.
            if (mAction == LISTVIEW_ACTION_REFRESH) {
                shownDatas = new ArrayList<Data>(datas);
                setSwipeRefreshLoadedState();
            }
            // A newer loadList with a different action leaves mListViewAction as it is, so a stale
            // result does not clear that newer action.
            if (mListViewAction == mAction) {
                mListViewAction = LISTVIEW_ACTION_NONE;
            }
            // An empty reply while items are already held means the list is complete, so it is
            // shown as full rather than empty.
            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY && datas.size() != 0) {
                msgResult.state = MessageData.MESSAGE_STATE_FULL;
            }
            // A page whose list has no items is treated as empty whatever state the reply gave,
            // which stops further merging below.
            if(msgResult.result!= null){
                List<Data> speciallist = msgResult.result.getPecialList();
                if(speciallist.size() == 0){
                    msgResult.state = MessageData.MESSAGE_STATE_EMPTY;
                }
            }
            
            mMessageState = msgResult.state;
            // Empty and error replies leave the list alone apart from restoring a refresh
            // snapshot; only the other states merge data.
            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY) {//数据加载完毕
                restoreShownData(shownDatas);
                setFooterNoMoreState();
            }
            else if (msgResult.state == MessageData.MESSAGE_STATE_ERROR) {
                restoreShownData(shownDatas);
                setFooterErrorState();
            }
            else {
                if (msgResult.state == MessageData.MESSAGE_STATE_FULL) {
                    setFooterFullState();
                }
                else if (msgResult.state == MessageData.MESSAGE_STATE_MORE) {
                    setFooterHasMoreState();
                }
                Result result = msgResult.result;
                // Page 1 replaces the whole list, while any later page is appended.
                if (mPage == 1) {
                    int newdata = 0;// 新加载数据量
                    pageCount = result.getCount();
                    totalPages = result.getPages();
                    if (mAction == LISTVIEW_ACTION_REFRESH || mAction == LISTVIEW_ACTION_UPDATE) {//数据刷新
                        // With the default onRefreshLoadedStatus, a refresh has already emptied
                        // datas here, so this duplicate count only runs for an update; ids match
                        // ignoring case, so "A1" and "a1" count as the same item.
                        if (datas.size() > 0) {
                            for (Data data : result.getPecialList()) {
                                boolean b = false;
                                for (Data data1 : datas) {
                                    if (data.getId().equalsIgnoreCase(data1.getId())) {
                                        b = true;
                                        break;
                                    }
                                }
                                if (!b) {
                                    ++newdata;
                                }
                            }
                        }
                        else {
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
                    // Page 1 content replaces everything held, including any items restored or
                    // kept from before.
                    datas.clear();
                    datas.addAll(result.getPecialList());
                    // Also pushes the page into the grid adapter when the adapter is one; for
                    // other adapters only datas changes.
                    addItemsInGrid((ArrayList) result.getPecialList(), mPage);
                    refreshListView.setIsLetfresh(false);
                }
                else {//list 加载更多
                    pageCount = result.getCount();
                    totalPages = result.getPages();
                    refreshListView.setIsLetfresh(false);
                    // Appends without checking ids, so a page fetched twice shows its items twice.
                    datas.addAll(result.getPecialList());
                    
                    addItemsInGrid((ArrayList) result.getPecialList(), mPage);
                }
                adapter.notifyDataSetChanged();
                // The no-network prompt goes away once any data is shown.
                if(datas != null && datas.size() >0 && mPrompt != null){
                    mPrompt.setVisibility(View.GONE);
                }
            }
            
        }
    }
    
    /**
     * Restores the snapshot only when datas is still empty, so it never doubles items that are
     * already there; null means no refresh was in progress.
     */
    private void restoreShownData(List<Data> shown) {
        if (shown != null && datas.isEmpty()) {
            datas.addAll(shown);
        }
        adapter.notifyDataSetChanged();
    }
    
    void loadList(int page, int action, String sort) {
        // Recorded before the request is sent so onViewCreated and onPostExecute can tell which
        // action is pending.
        mListViewAction = action;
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
    
    /**
     * Tells the list view that no more pages remain; the has-more and full states set this back to
     * false when data merges.
     */
    void setFooterNoMoreState() {
        refreshListView.setIsLetfresh(true);
    }
    
    void setFooterLoadingState() {
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skips positions with no item, such as header or footer rows, and positions past the end
        // of datas.
        if (parent.getItemAtPosition(position) == null) {
            return;
        }
        if (position > datas.size() - 1) {
            return;
        }
        Data data = getData(position);
        if (data == null) {
            return;
        }
        absOnItemClick(position, data);
    }
    
    public void absOnItemClick(int position, Data data) {
    }
    
    public void onRefreshLoadingStatus() {
    }
    
    /**
     * Empties the list when a refresh result arrives; onPostExecute has already copied it so an
     * empty or failed result can restore it.
     */
    public void onRefreshLoadedStatus() {
        if(datas != null && datas.size() >0){
            datas.clear();
        }
    }
    
    public abstract BaseAdapter getAdapter(List<Data> datas);
    
    /**
     * Throws if the position is out of range; onItemClick checks the range before calling this.
     */
    public Data getData(int position) {
        return datas.get(position);
    }
    
    public void beforeLoading(int action) {
        // Marks the fragment busy, which isLoadding reports; onPostExecute sets it back to loaded.
        mState = STATE_LOADING;
        if (action == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        }
        else if (action == LISTVIEW_ACTION_SCROLL) {
            setFooterLoadingState();
        }
    }
    
    public void afterLoading() {
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGotoTop:
                // Scrolls back to the first row.
                setListViewPos(0);
                break;
            case R.id.tv_allshops:
                // The chosen tab turns black and the others grey; all shops always reloads, while
                // the other two tabs skip the reload when already selected.
                mAllShopstv.setTextColor(Color.BLACK);
                mFavouritetv.setTextColor(Color.GRAY);
                mRecommond.setTextColor(Color.GRAY);
                mSort = "0";
                loadList(1, LIST_VIEW_ACTION_SORT, mSort);
                break;
            case R.id.tv_favourite:
                if(mSort != "1"){
                    mAllShopstv.setTextColor(Color.GRAY);
                    mFavouritetv.setTextColor(Color.BLACK);
                    mRecommond.setTextColor(Color.GRAY);
                    mSort = "1";
                    loadList(1, LIST_VIEW_ACTION_SORT, mSort);
                }
                break;
            case R.id.tv_recommond:
                if(mSort != "2"){
                    mAllShopstv.setTextColor(Color.GRAY);
                    mFavouritetv.setTextColor(Color.GRAY);
                    mRecommond.setTextColor(Color.BLACK);
                    mSort = "2";
                    loadList(1, LIST_VIEW_ACTION_SORT, mSort);
                }
                break;
            case R.id.ImvShowSortList:
                // Toggles the sort bar and turns the icon to match: showing it rotates from -90 to
                // 0 degrees, hiding it rotates from 0 to -90.
                if(mSortListlayout.getVisibility()== View.GONE){
                    RotatePic(-90,0);
                    mSortListlayout.setVisibility(View.VISIBLE);
                }else{
                    RotatePic(0,-90);
                    mSortListlayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Empties the shared list and redraws; the paging fields are left unchanged.
     */
    public void clearData(){
        datas.clear();
        adapter.notifyDataSetChanged();
    }
    
    /* 向grid中添加数据 */
    protected void addItemsInGrid(ArrayList<SpecialItemGrid> newDataList, int page) {
        // Empty or null pages are ignored, so they never make the list or the sort controls
        // visible.
        if (newDataList == null || newDataList.isEmpty())
            return;
        refreshListView.setVisibility(View.VISIBLE);
        BaseAdapter adapter2 = adapter;
        if (adapter2 instanceof SpecialListGridAdapter) {
            SpecialListGridAdapter adapter = (SpecialListGridAdapter) adapter2;
            adapter.addItemsInGrid(newDataList, page);
            // Sort controls appear only once a grid adapter has received items.
            mSortIconImv.setVisibility(View.VISIBLE);
            mSortListlayout.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onCommentSucessfull() {//评论成功后刷新数据
        // A successful comment reloads page 1 as a refresh with the current sort.
        loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
    }
    
    @Override
    public void onLoadMoring() {//加载更多
        onLoadNextPage();
    }
    
    /**
     * Loads the page after the items already held as a scroll load and logs an analytics event
     * through MobclickAgent.
     */
    protected void onLoadNextPage() {
        int nextpage = getNextPage();
        loadList(nextpage, LISTVIEW_ACTION_SCROLL, mSort);
        MobclickAgent.onEvent(getActivity(), "002");
    }
    
    private void setListViewPos(int pos) {
        // Smooth scrolling is used from API level 8; older levels jump straight to the row.
        if(Build.VERSION.SDK_INT >= 8){
            refreshListView.smoothScrollToPosition(pos);
        }else{
            refreshListView.setSelection(pos);
        }
        
    }

    @Override
    public void onPagerListener(int pager) {
        
    }
    
    public void RotatePic(int fromAngle, int angle) {
        // Animates the sort icon's rotation between the two angles over 500 ms, slowing toward the
        // end, and sets the angle on each frame.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(fromAngle,angle);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int rotateValue = (Integer) animation.getAnimatedValue();
                mSortIconImv.setRotation(rotateValue);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
    }

}
