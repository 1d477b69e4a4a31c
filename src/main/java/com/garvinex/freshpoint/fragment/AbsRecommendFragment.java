/*
 * Shows a paged list of entities that a subclass fetches and adapts, requesting page 1 when the
 * view is created and more pages on pull-to-refresh or when the list asks for more. loadList
 * records the action and hands a new AsyncDataHandler to a DataRequestThreadHandler. That
 * handler's onPreExecute marks the load as started, its execute calls the subclass's
 * asyncLoadList, and its onPostExecute merges the result. The datas list is the instance given to
 * getAdapter, so results are written into it in place and then the adapter is notified. A page 1
 * result replaces the rows, while later pages append only items whose ids are not already held.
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
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.Entity;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.PageList;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.customview.RefreshListView;
import com.garvinex.freshpoint.data.DataRequestThreadHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRecommendFragment<Data extends Entity, Result extends PageList<Data>>
        extends Fragment implements RefreshListView.OnRefreshListener ,AdapterView.OnItemClickListener {
    public final static int LISTVIEW_ACTION_NONE = -1;
    public final static int LISTVIEW_ACTION_UPDATE = 0;
    public final static int LISTVIEW_ACTION_INIT = 1;
    public final static int LISTVIEW_ACTION_REFRESH = 2;
    public final static int LISTVIEW_ACTION_SCROLL = 3;
    /**
     * onLoadNextPage divides the running item count by this to pick the next page number.
     */
    public final static int PAGE_SIZE = 10;
    /**
     * Load states kept in mState; onViewCreated checks STATE_LOADED and isLoadding checks
     * STATE_LOADING.
     */
    static final int STATE_NONE = -1;
    static final int STATE_LOADING = 0;
    static final int STATE_LOADED = 1;
    /**
     * Rows behind the adapter; getAdapter receives this same instance, so it is cleared and
     * refilled in place rather than reassigned.
     */
    private List<Data> datas = new ArrayList<Data>();
    protected  RefreshListView refreshListView;
    protected  RefreshApplication application;
    private BaseAdapter adapter;
    private LinearLayout linearLayoutNotComment;
    private LinearLayout llytFirstLoading;
    private View empty;
    private ImageView emptyImage;
    private TextView emptyMessage;
    private int mState = STATE_NONE;
    /**
     * Action of the latest loadList call; a finished request resets it to NONE only if it still
     * holds that request's action.
     */
    private int mListViewAction = LISTVIEW_ACTION_NONE;
    private int mMessageState = 1;
    /**
     * Running item total built from each result's getPageSize: set on page 1 and increased on
     * every later page.
     */
    private int currentPageCount;
    /**
     * True before the first onResume and again after each onPause.
     */
    private boolean isPauseLife = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application= (RefreshApplication)getActivity().getApplication();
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
        // Stops the request handler, which is created once with the fragment instance.
        dataRequestThreadHandler.quit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new adapter wraps the same datas list each time the view is built, so rows loaded
        // earlier appear in a recreated view.
        this.adapter = getAdapter(this.datas);
        return inflater.inflate(R.layout.fragment_base_user_recommend,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        setupListView();
        // mState and mListViewAction survive a view rebuild, so the footer and refresh indicator
        // are restored from them before the new INIT load is started.
        if (mState == STATE_LOADED && adapter.isEmpty()) {
            setFooterNoMoreState();
        } else if (mState == STATE_LOADED  && adapter.getCount() < 10) {
            setFooterFullState();
        }
        if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        }
        // Page 1 is requested on every view creation; with INIT, asyncLoadList is called with
        // updateDb false.
        loadList(1,LISTVIEW_ACTION_INIT);

    }

    private void initView(View view) {
        llytFirstLoading = (LinearLayout)view.findViewById(R.id.llytUserRecommendFirstLoading);
        refreshListView = (RefreshListView)view.findViewById(R.id.lvRecommengFundResult);
        refreshListView.setOnRefreshListener(this);
        linearLayoutNotComment = (LinearLayout)view.findViewById(R.id.homePageInvalidNetPrompt);
        empty = view.findViewById(R.id.fragment_swiperefresh_empty);
        emptyImage = (ImageView)empty.findViewById(R.id.data_empty_image);
        emptyMessage = (TextView)empty.findViewById(R.id.data_empty_message);
    }

    protected void setupListView(){
        refreshListView.setOnItemClickListener(this);
        refreshListView.setAdapter(this.adapter);
    }

    @Override
    public void onRefresh() {
        loadList(1, LISTVIEW_ACTION_REFRESH);
    }

    public void update() {
        loadList(1,LISTVIEW_ACTION_UPDATE);
    }
    public boolean isLoadding() {
        return mState == STATE_LOADING;
    }

    protected void onLoadNextPage() {
        int pageIndex = 0;
        // Example: after page 1 reports 10 items currentPageCount is 10, and 10 / 10 + 1 asks for
        // page 2; with 25 items held, 25 / 10 + 1 = 3.
        pageIndex = (currentPageCount / PAGE_SIZE) + 1;
        loadList(pageIndex,LISTVIEW_ACTION_SCROLL);
    }

    void loadList(int pageIndex,final int action) {
        // Set before the request so onViewCreated and onPostExecute can tell which action is
        // pending.
        mListViewAction = action;
        dataRequestThreadHandler.request(pageIndex, new AsyncDataHandler(pageIndex,action));
    }

    void setSwipeRefreshLoadingState(){
        onRefreshLoadingStatus();
    }

    void setSwipeRefreshLoadedState(){
        onRefreshLoadedStatus();
    }

    void setFooterErrorState(){

    }
    void setFooterHasMoreState(){

    }
    void setFooterFullState(){

    }
    /**
     * Sets the list's refresh flag and shows the no-data prompt only when no rows are held.
     */
    void setFooterNoMoreState(){
        refreshListView.setIsLetfresh(true);
        if(datas.size() <1 ){
            linearLayoutNotComment.setVisibility(View.VISIBLE);
        }
    }
    void setFooterLoadingState(){

    }

    public void onRefreshLoadingStatus(){

    }
    public void onRefreshLoadedStatus(){

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows the adapter reports as null, and positions past the data such as extra list rows,
        // are ignored.
        if (parent.getItemAtPosition(position) == null) {
            return;
        }
        if (position> this.datas.size()-1) return;

        // The item is cast to UserRecommentItem, so a subclass adapter's getItem must return that
        // type or the click throws.
        UserRecommentItem data = (UserRecommentItem) parent.getAdapter().getItem(position);
        if (data != null)
            absOnItemClick(position, data);
    }
    public void absOnItemClick(int position, UserRecommentItem data){

    }

    /**
     * Throws for a position outside datas.
     */
    public Data getData(int position) {
        return datas.get(position);
    }

    public void beforeLoading(int s){
        // Marked as loading for every action; only REFRESH and SCROLL also change an indicator.
        mState = STATE_LOADING;
        if (s == LISTVIEW_ACTION_REFRESH)
        {
            setSwipeRefreshLoadingState();
        }
        else if(s == LISTVIEW_ACTION_SCROLL)
        {
            setFooterLoadingState();
        }
    }

    public void afterLoading(){

    }
    public void clearData() {
        this.datas.clear();
        // Uses the adapter, so this is only valid after onCreateView has run.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onLoadMoring() {
        this.onLoadNextPage();
    }

    /**
     * Loads one page; updateDb is false only for the INIT load.
     */
    protected abstract MessageData<Result> asyncLoadList(int page,boolean updateDb);

    /**
     * Called from each onCreateView with the shared datas list.
     */
    public abstract BaseAdapter getAdapter(List<Data> datas);

    private  DataRequestThreadHandler dataRequestThreadHandler = new DataRequestThreadHandler();

    /**
     * One instance per loadList call, carrying that call's page and action into the callbacks.
     */
    private class AsyncDataHandler implements DataRequestThreadHandler.AsyncDataHandler<MessageData<Result>> {

        private int mAction;
        private int mPage;

        AsyncDataHandler(int pageIndex, int action) {

            this.mAction = action;
            this.mPage = pageIndex;
        }

        @Override
        public void onPreExecute() {

            beforeLoading(mAction);

        }

        @Override
        public MessageData<Result> execute() {
            boolean upDb = false;
            // Every action except INIT asks the subclass to update its database.
            if (mAction != LISTVIEW_ACTION_INIT) {
                upDb = true;
            }
            return asyncLoadList(mPage, upDb);
        }

        @Override
        public void onPostExecute(MessageData<Result> msgResult) {
            // Hidden first; setFooterNoMoreState may show it again when no rows remain.
            linearLayoutNotComment.setVisibility(View.GONE);
            mState = STATE_LOADED;

            if (mAction == LISTVIEW_ACTION_INIT) {
                llytFirstLoading.setVisibility(View.GONE);
            }

            if (mAction == LISTVIEW_ACTION_REFRESH ) {
                setSwipeRefreshLoadedState();
            }

            // A later loadList may have replaced the action, so only a matching one is cleared.
            if (mListViewAction == mAction) {
                mListViewAction = LISTVIEW_ACTION_NONE;
            }

            // state: 0 = no more, 1 = has more, 2 = full, -1 = error
            if(msgResult.state==MessageData.MESSAGE_STATE_EMPTY && datas.size() != 0 ){
                // An EMPTY reply while rows are already shown is treated as FULL, so those rows
                // are kept and merged.
                msgResult.state=MessageData.MESSAGE_STATE_FULL;
            }
            // A result with an empty list is forced to EMPTY after the check above, so it wins.
            // Example: 10 rows held and page 2 returns EMPTY with an empty list, which becomes
            // FULL and then EMPTY, so the no-more footer shows and the rows stay.
            if(msgResult.result!=null && msgResult.result.getPecialList().size()==0){
                msgResult.state=MessageData.MESSAGE_STATE_EMPTY;
            }
            mMessageState = msgResult.state;

            // On EMPTY, ERROR or any other state, refreshListView.onRefreshFinish is still called
            // at the end.
            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY){
                // An empty first page leaves no earlier rows, and the prompt then shows.
                if (mPage == 1) clearData();
                setFooterNoMoreState();

            } else if (msgResult.state == MessageData.MESSAGE_STATE_ERROR) {
                setFooterErrorState();
            } else {
                if (msgResult.state == MessageData.MESSAGE_STATE_FULL){
                    setFooterFullState();
                } else if (msgResult.state == MessageData.MESSAGE_STATE_MORE){
                    setFooterHasMoreState();
                }

                // Only states 1 and 2 reach here.
                Result result = msgResult.result;
                if (mPage == 1) {

                    int newdata = 0;
                    // Page 1 restarts the running count that onLoadNextPage uses.
                    currentPageCount = result.getPageSize();

                    if (mAction == LISTVIEW_ACTION_REFRESH
                            || mAction == LISTVIEW_ACTION_UPDATE) {
                        if (datas.size() > 0) {
                            for (Data fetched : result.getPecialList()) {
                                boolean alreadyListed = false;
                                for (Data listed : datas) {
                                    if (fetched.getId().equalsIgnoreCase(listed.getId())) {
                                        alreadyListed = true;
                                        break;
                                    }
                                }
                                if (!alreadyListed)
                                    newdata++;
                            }
                        } else {

                            newdata = result.getPageSize();
                        }

                        if (mAction == LISTVIEW_ACTION_REFRESH) {
                            if (!isPauseLife && newdata > 0) {

                            }
                        }
                    }

                    // Page 1 replaces all rows whatever the action, so a refresh also drops pages
                    // appended before it.
                    datas.clear();
                    datas.addAll(result.getPecialList());

                } else {
                    currentPageCount += result.getPageSize();
                    // append only items whose id is not already in the list
                    if (datas.size() > 0) {
                        // Nested scan with case-insensitive id matching. Example: ids a, b are
                        // held and the page brings B, c, so only c is appended.
                        for (Data fetched : result.getPecialList()) {
                            boolean alreadyListed = false;
                            for (Data listed : datas) {
                                if (fetched.getId().equalsIgnoreCase(listed.getId())) {
                                    alreadyListed = true;
                                    break;
                                }
                            }
                            if (!alreadyListed)
                                datas.add(fetched);
                        }
                    } else {
                        // With no rows held, the page is appended without checking ids.
                        datas.addAll(result.getPecialList());
                    }
                }
                adapter.notifyDataSetChanged();
            }
            // Called for every outcome so the list's refresh or load-more indicator always ends.
            refreshListView.onRefreshFinish();
        }
    }

}
