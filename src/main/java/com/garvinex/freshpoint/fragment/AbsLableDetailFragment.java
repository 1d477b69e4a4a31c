/*
 * Base fragment for a paged list shown in a RefreshListView, where subclasses supply the adapter
 * and the data fetch. Every load goes through loadList, which records the action and hands an
 * AsyncDataHandler to the shared DataRequestThreadHandler. That handler calls beforeLoading, then
 * the subclass's asyncLoadList, then onPostExecute. onPostExecute normalises the message state,
 * replaces or extends the shared datas list, and refreshes the adapter. addItemsInGrid advances
 * WHAT_PAGE, which decides the page that update and scroll loads ask for next.
 */
package com.garvinex.freshpoint.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.LableDetailTopicGridAdapter;
import com.garvinex.freshpoint.app.CommentSuccessRefresh;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.Entity;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.PageList;
import com.garvinex.freshpoint.business.RecommentItemLableDetail;
import com.garvinex.freshpoint.customview.RefreshListView;
import com.garvinex.freshpoint.data.DataRequestThreadHandler;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsLableDetailFragment<Data extends Entity, Result extends PageList<Data>> extends Fragment
		implements	RefreshListView.OnRefreshListener,
					AdapterView.OnItemClickListener,
					CommentSuccessRefresh, View.OnClickListener, RefreshApplication.PagerListener{

    public static final int LISTVIEW_ACTION_INIT = 1;
    public static final int LISTVIEW_ACTION_NONE = -1;
    public static final int LISTVIEW_ACTION_REFRESH = 2;
    public static final int LISTVIEW_ACTION_SCROLL = 3;
    public static final int LISTVIEW_ACTION_UPDATE = 0;
    public static final int LIST_VIEW_ACTION_SORT = 4;

    static final int STATE_LOADED = 1;
    static final int STATE_LOADING = 0;
    static final int STATE_NONE = -1;
    /**
     * Static, so one value is shared by every subclass and instance; onViewCreated compares the
     * adapter count against it.
     */
    protected static int PAGE_SIZE = 1;

    private BaseAdapter adapter;
    private List<Data> datas = new ArrayList<Data>();
    private LinearLayout llytFirstLoading ;
    private Button btnGotoTop;
    /**
     * Starts at STATE_NONE; beforeLoading sets STATE_LOADING and onPostExecute sets STATE_LOADED,
     * which isLoadding reads.
     */
    private int mState = -1;
    /**
     * Action of the most recent loadList call; onPostExecute resets it to LISTVIEW_ACTION_NONE
     * only when the finishing request carried that same action.
     */
    private int mListViewAction = -1;
    private int mMessageState = 1;
    /**
     * True until the first onResume and again after each onPause; onPostExecute checks it for
     * refresh results.
     */
    private boolean isPauseLife = true;

    private DataRequestThreadHandler dataRequestThreadHandler = new DataRequestThreadHandler();
    protected RefreshApplication application;
    private boolean scrollFlag = false;
	private LinearLayout mPrompt = null;
	/**
	 * Passed to every load; while it is "0", pull-to-refresh only hides the indicator after a
	 * delay and requests nothing.
	 */
	private String mSort =  "0";

	private LinearLayout llytSpecialEditotSelect;

	protected RefreshListView refreshListView;
	private int pageCount;
	/**为请求数据准备的指标参数---begin----**/
	protected String CategoryId = "1"; //顶部菜单栏的id
	protected String SpecialTagId = "-1"; // 二级子菜单id
	private int totalPages;

    private View empty;
    private ImageView emptyImage;
    private TextView emptyMessage;


	private boolean isClickSll = false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);   
        application = (RefreshApplication) this.getActivity().getApplication();
		
	}
	@Override
	public void onPause() {
		super.onPause();
		//没可见，改修为true.
		isPauseLife = true;
	}
	@Override
	public void onResume() {
		super.onResume();
		
		//可见，改修为false.
		isPauseLife = false;
	} 
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Shuts down the request handler that every loadList call uses.
		dataRequestThreadHandler.quit();
	}
	
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	//二级分类的gridview适配器
    	adapter = getAdapter(datas);
    	
        return inflater.inflate(R.layout.fragment_base_swiperefresh_labledetail, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	initView(view);
		setupListView();
		
		if (mState == LISTVIEW_ACTION_INIT) {
			if (adapter.isEmpty()) 
				setFooterNoMoreState();
			else if (adapter.getCount() < PAGE_SIZE)
				setFooterFullState();
		}
		
		// Only the next call depends on this condition; the network prompt setup and the initial
		// load below always run.
		if (mListViewAction == LISTVIEW_ACTION_REFRESH)
			setSwipeRefreshLoadingState();
		    mPrompt=(LinearLayout)view.findViewById(R.id.homePageInvalidNetPrompt);
		    // The prompt shows only when no network is available at view creation; later
		    // successful loads and refreshes hide it again.
		    boolean network=PackageUtil.isNetworkAvailable(getActivity());
		    if(network){
		    	mPrompt.setVisibility(View.GONE);
		    }else{
		    	mPrompt.setVisibility(View.VISIBLE);
		    }
			// LISTVIEW_ACTION_INIT (1) is also used as the page index, so the first request asks
			// for page 1 and execute passes isRefresh false.
			loadList(LISTVIEW_ACTION_INIT, LISTVIEW_ACTION_INIT, mSort);
    }
    
	private void initView(View view){
		/******btnGotoTop begin****/
		llytFirstLoading = (LinearLayout) view.findViewById(R.id.llytFirstLoading);
		btnGotoTop = (Button) view.findViewById(R.id.btnGotoTop);
		btnGotoTop.setOnClickListener(this);
		/******btnGotoTop end****/
		llytSpecialEditotSelect = (LinearLayout) view.findViewById(R.id.llytSpecialEditotSelect);
		
		refreshListView = (RefreshListView) view.findViewById(R.id.lvResult);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setBtnGotoTop(btnGotoTop);

        //设置空view
        empty = view.findViewById(R.id.fragment_swiperefresh_empty);
        emptyImage = (ImageView) empty.findViewById(R.id.data_empty_image);
        emptyMessage = (TextView) empty.findViewById(R.id.data_empty_message);
        refreshListView.setIsShowGotoTop(true);
	}
	
	protected View getHeaderView(LayoutInflater inflater) {
		return null;
	}

    /**
     * 配置响应的listview,以便初始化时候使用
     */
    protected void setupListView() {
		
		refreshListView.setOnItemClickListener(this);
		refreshListView.setAdapter(adapter);

	}

    /**
     * 顶部下拉刷新操作
     *  */
	@Override
	public void onRefresh() {
		
		/********刷新时候提示隐藏begin*********************/
		if (datas!=null && datas.size()>0 && mPrompt!=null) {
			mPrompt.setVisibility(View.GONE);
		}
		
		if ("0".equals(mSort)) {
			// With sort "0", no data is fetched; the refresh header is closed after 1500 ms so the
			// gesture still completes.
			new Handler().postDelayed(new Runnable() {
				public void run() {
						refreshListView.onRefreshFinish();
				}
			}, 1500);
		}else {
			// Otherwise page 1 is reloaded with the refresh action, which clears the old items
			// before the new page replaces them.
			loadList(LISTVIEW_ACTION_INIT, LISTVIEW_ACTION_REFRESH, mSort);
		}
	}
	
	/**
	 *  所有子类必须实现异步获取数据的方法
	 *  */
	protected abstract MessageData<Result> asyncLoadList(final int pageIndex,
			final boolean bRefresh,final String sort);
	
	public abstract BaseAdapter getAdapter(List<Data> mData);

    /**
     * 更新数据
     */
    public void update(){
		// Uses WHAT_PAGE, so a call before any page has loaded requests page 1 again.
		int nextPage = getNextPage();
		loadList(nextPage, LISTVIEW_ACTION_UPDATE, mSort);
    }

	/**
	 * Next page to request; starts at 1 and is set to page + 1 by addItemsInGrid, e.g. after page
	 * 2 fills the grid it becomes 3.
	 */
	private int WHAT_PAGE = 1;
	/**
	 * 返回下一页的页码
	 * @return
	 */
	private int getNextPage(){
		return WHAT_PAGE;
	}
	
	public boolean isLoadding(){
		return mState == STATE_LOADING;
	}
	
	protected void onLoadNextPage() {
		{
			int nextPage = getNextPage();
			loadList(nextPage, LISTVIEW_ACTION_SCROLL, mSort);
			
			// Sends a Umeng analytics event for each next-page load.
			MobclickAgent.onEvent(getActivity(), "002");
		}
	}
	
	/**
	 * 加载数据
	 * @param pageIndex
	 * @param action
	 */
	void loadList(int pageIndex, int action, String sort) {
		// Recorded before the request is queued, so onPostExecute can tell whether a newer load
		// has replaced this one.
		mListViewAction = action;
		dataRequestThreadHandler.request(pageIndex, new AsyncDataHandler(
				pageIndex, action, sort));
		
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
		// onPostExecute sets this back to false whenever a page with data arrives.
		refreshListView.setIsLetfresh(true);
	}
	
	void setFooterLoadingState() {
	}

    
    @SuppressWarnings("unchecked")
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Ignores clicks on null items and positions past the loaded data, e.g. position 3 when
    	// datas holds 3 items.
    	if (parent.getItemAtPosition(position) != null) {
			if (position > (datas.size() - 1)) {/*超出边界*/return;}
		} else
			return;
		Data detial = getData(position);
		if (detial != null) {
			absOnItemClick(position,detial);
			}
    }
    public void absOnItemClick(int position, Data detial){};
    
    public void onRefreshLoadingStatus(){};
    /**
     * Runs after a successful refresh, so page 1 of the new result starts from an empty list.
     */
    public void onRefreshLoadedStatus(){
    	if (datas != null && datas.size()>0) {
    		datas.clear();
    	}
    }
    
    @SuppressWarnings("unchecked")
	public Data getData(int position) {
        return datas.get(position);
    }
    /**
     * 处理数据加载前的异步事件
     * @param action
     */
    public void beforeLoading(int action) {
		mState = STATE_LOADING;
		
		if (action == LISTVIEW_ACTION_REFRESH) setSwipeRefreshLoadingState();
		else if (action == LISTVIEW_ACTION_SCROLL) setFooterLoadingState();
	}
    
    /**
     * 处理数据加载后的异步时间
     */
    public void afterLoading() {
    	
	}   

	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnGotoTop:
				setListViewPos(0);
				break;
			
				
			default:
				break;
			}
			
	}
	
	/**
	 * 异步加载数据处理类
	 */
	private class AsyncDataHandler implements DataRequestThreadHandler.AsyncDataHandler<MessageData<Result>> {
		private int mAction, mPage;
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
			// Every action except the initial load is reported to the subclass as a refresh,
			// including update and scroll.
			boolean isRefresh = mAction != LISTVIEW_ACTION_INIT;
			MessageData<Result> msgResult = asyncLoadList(mPage, isRefresh, mSort);
			return msgResult;
		}
		
		@Override
		public void onPostExecute(MessageData<Result> msgResult) {
			// The refresh indicator is finished first, whatever the outcome.
			refreshListView.onRefreshFinish();
			mState = STATE_LOADED;
			
			if (mAction == LISTVIEW_ACTION_INIT) {
				llytFirstLoading.setVisibility(View.GONE);
				
			}
		
			// Old items are cleared on refresh only when the fetch did not fail, so an error keeps
			// what is shown.
			if (mAction == LISTVIEW_ACTION_REFRESH && msgResult.state != MessageData.MESSAGE_STATE_ERROR) setSwipeRefreshLoadedState();
			
			if (mListViewAction == mAction) mListViewAction = LISTVIEW_ACTION_NONE;
			// An empty reply counts as full when items are already loaded, but the next checks
			// turn it back to empty if the result's list is null or has no entries.
			if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY && datas.size() != 0) msgResult.state = MessageData.MESSAGE_STATE_FULL;
			if(msgResult.result != null && msgResult.result.getPecialList()==null ) {
				msgResult.state = MessageData.MESSAGE_STATE_EMPTY;
			}else if(msgResult.result != null && msgResult.result.getPecialList().size()==0){
				msgResult.state = MessageData.MESSAGE_STATE_EMPTY;
			}
			mMessageState = msgResult.state;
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
					// Page 1 replaces the list and resets the counters; any other page appends to
					// what is already there.
					if (mPage == 1) {
						int newdata = 0;
						pageCount = result.getCount();
						totalPages = result.getPages();
						if (mAction == LISTVIEW_ACTION_REFRESH
								|| mAction == LISTVIEW_ACTION_UPDATE) {

							// Counts items in the new page whose id, compared ignoring case, is
							// not already loaded; e.g. loaded a,b and new a,c,d gives 2.
							if (datas.size() > 0) {
								for (Data news1 : result.getPecialList()) {
									boolean b = false;
									for (Data news2 : datas) {
										if (news1.getId().equalsIgnoreCase(
												news2.getId())) {
											b = true;
											break;
										}
									}
									if (!b)
										newdata++;
								}
							} else {
								// With nothing loaded, every item counts as new, and the page size
								// also replaces totalPages.
								newdata = result.getPageSize();
								totalPages = result.getPageSize();
							}

							if (mAction == LISTVIEW_ACTION_REFRESH
									&& !isPauseLife) {
								if(newdata>0) {

								}
								
							}
						}

						datas.clear();// 先清除原有数据
						datas.addAll(result.getPecialList());
						// The raw cast requires getPecialList to return an ArrayList at runtime;
						// otherwise it throws ClassCastException.
						addItemsInGrid((ArrayList) result.getPecialList(), mPage);
						refreshListView.setIsLetfresh(false);
					} else {
						pageCount = result.getCount();
						totalPages = result.getPages();
						refreshListView.setIsLetfresh(false);
						datas.addAll(result.getPecialList());
						addItemsInGrid((ArrayList) result.getPecialList(), mPage);
						
					}
					
					
					// datas has changed in place, so the adapter is told to redraw.
					adapter.notifyDataSetChanged();
					/********刷新时候提示隐藏begin*********************/
					if (datas!=null && datas.size()>0 && mPrompt!=null) {
						mPrompt.setVisibility(View.GONE);
					}
					
			} 
			
		}
	}

	/**
	 * 清除数据
	 */
	public void clearData(){
		// Empties the shared list and redraws the adapter immediately, without touching WHAT_PAGE.
		datas.clear();
		adapter.notifyDataSetChanged();
	}
	protected void addItemsInGrid(ArrayList<RecommentItemLableDetail> datalist,int page){
		// A null or empty page leaves the list's visibility and WHAT_PAGE unchanged, so the same
		// page is requested again.
		if (datalist != null && !datalist.isEmpty()) {
			refreshListView.setVisibility(View.VISIBLE);
			// Items are pushed to the grid and the page counter advances only for this adapter
			// type; other adapters keep WHAT_PAGE at 1.
			if (adapter instanceof LableDetailTopicGridAdapter) {
				LableDetailTopicGridAdapter specialAdapter = (LableDetailTopicGridAdapter) adapter;
				specialAdapter.addItemsInGrid(datalist,page);
				WHAT_PAGE = page + 1;
			}
		}
	}
	
	@Override
	public void onCommentSucessfull() {
		// A successful comment reloads page 1 as a refresh, clearing and replacing the list.
		loadList(LISTVIEW_ACTION_INIT,LISTVIEW_ACTION_REFRESH,mSort);
	}

	
	/**
	 * 监听底部拉动添加数据
	 */
	@Override
	public void onLoadMoring() {
		// Called when the list is pulled at its bottom; loads WHAT_PAGE with the scroll action.
		onLoadNextPage();
	}
	
	private void setListViewPos(int pos) {
		// Scrolls smoothly on API level 8 and above, otherwise jumps straight to the position.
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
	public void onPagerListener(int pager) {
		
	}

}
