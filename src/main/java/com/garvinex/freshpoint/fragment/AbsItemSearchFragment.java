/*
 * Shows a paged, sortable search list that subclasses fill by supplying an adapter and a page
 * loader. Every load goes through loadList, which records the action and hands an AsyncDataHandler
 * to the request worker. The handler's pre-step marks the fragment as loading, its execute step
 * calls the subclass's asyncLoadList, and its post-step merges the returned page into the shared
 * datas list and the adapter. The three sort tabs, the category callbacks from the application
 * object and pull-to-refresh restart from page 1, while load-more asks for the page held in
 * WHAT_PAGE. The fragment registers itself as the application's listener in onCreate and withdraws
 * in onDestroy.
 */
package com.garvinex.freshpoint.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.drag.SpecialListSearchGridAdapter;
import com.garvinex.freshpoint.app.CommentSuccessRefresh;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.Entity;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.PageList;
import com.garvinex.freshpoint.customview.RefreshListView;
import com.garvinex.freshpoint.data.DataRequestThreadHandler;
import com.garvinex.freshpoint.utils.NetConstant;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.listgrid.SpecialItemGrid;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Data is the row entity and Result the page wrapper; AsyncDataHandler.onPostExecute reads its
 * getPecialList, getCount, getPages and getPageSize.
 */
public abstract class AbsItemSearchFragment<Data extends Entity, Result extends PageList<Data>> extends Fragment implements RefreshListView.OnRefreshListener, AdapterView.OnItemClickListener, CommentSuccessRefresh, View.OnClickListener, RefreshApplication.PagerListener, RefreshApplication.OnItemClassIdListener, RefreshApplication.OnItemClassAll {

	/**
	 * Action codes passed to loadList and carried by each AsyncDataHandler; only INIT makes
	 * execute pass false as isLoadMoreAction, so refresh, scroll, update and sort all pass true.
	 */
	public static final int LISTVIEW_ACTION_INIT = 1;
	public static final int LISTVIEW_ACTION_REFRESH = 2;
	public static final int LISTVIEW_ACTION_SCROLL = 3;
	public static final int LISTVIEW_ACTION_UPDATE = 0;
	public static final int LISTVIEW_ACTION_NONE = -1;
	public static final int LIST_VIEW_ACTION_SORT = 4;

	protected RefreshApplication application;
	// ListView的对象
	protected RefreshListView refreshListView;
	// 空数据显示、布局
	private View empty;
	private ImageView emptyImage;
	private TextView emptyMessage;
	// 没有网络提示框
	private LinearLayout mPrompt = null;

	private LinearLayout ll_nodata;// 数据为空

	private LinearLayout llytFirstLoading;// 首次加载中的布局

	private LinearLayout llytSpecialEditotSelect;// 水库鱼点击进入的layout

	// 上滑快速回到顶部控制
	private Button btnGotoTop;

	// 自定义适配器的对象
	private BaseAdapter adapter;
	// 获取自定义适配器list数据
	private List<Data> datas = new ArrayList<Data>();
	private int pageCount;
	private int totalPages;
	// 列表状态：LISTVIEW_ACTION_NONE 当前无动作 LISTVIEW_ACTION_UPDATE 加载更多
	// LISTVIEW_ACTION_SCROLL 滚动加载新内容
	// LISTVIEW_ACTION_REFRESH 刷新加载新内容
	static final int STATE_LOADING = 0, STATE_LOADED = 1, STATE_NONE = -1;
	/**
	 * Set to loading in beforeLoading and to loaded in onPostExecute; onViewCreated reads it to
	 * restore the footer when the view is rebuilt after a load.
	 */
	private int mState = STATE_NONE;
	// 列表状态，初始化，刷新，更新，滚动，排序
	private int mListViewAction = LISTVIEW_ACTION_NONE;
	// 保存数据加载的状态。有更多数据，无更多数据，加载失败，无网络或无存储卡
	private int mMessageState = 1;
	/**
	 * True until onResume and again after onPause; only the refresh branch of onPostExecute reads
	 * it.
	 */
	private boolean isPauseLife = true;
	private TextView tvUpDateNumber;
	// 数据请求工作者的对象
	private DataRequestThreadHandler dataRequestThreadHandler = new DataRequestThreadHandler();
	private boolean scrollFlag = false;
	/**
	 * Static, so a value set by one instance's tab click is seen by every instance; the favourite
	 * and recommend tabs set it to 10 and the all tab leaves it unchanged. In onViewCreated, 4
	 * loaded rows with PAGE_SIZE 10 select the full-page footer state.
	 */
	protected static int PAGE_SIZE = 1;// 若服务器不是按照标准的页大小做分页查询时，需要重置

	// 鲜点搜索排序
	private RelativeLayout mSortListlayout = null;
	private TextView mAllShopstv, mFavouritetv, mRecommond;
	// 搜索结果显示多少条
	private TextView SearchRecordlength;
	// 搜索排序图标imv
	private ImageView mSortIconImv = null;
	private ImageView imvLine1, imvLine2, imvLine3;
	/**
	 * Sort key sent with every load: "0" for the all tab, "1" for favourite, "2" for recommend;
	 * under "0" a pull-to-refresh requests nothing.
	 */
	private String mSort = "0";
	/**
	 * No code in this class reads CategoryId or SpecialTagId; the tab and category handlers set
	 * SpecialTagId to "-1", "0" or the tapped category's id.
	 */
	protected String CategoryId = "1";
	// SpecialTag=-1
	protected String SpecialTagId = "-1";
	/**
	 * Set when a category is tapped and cleared by the all-categories callback; while set,
	 * switching to tab 1 or 2 keeps the chosen SpecialTagId instead of resetting it to "0".
	 */
	private boolean isClickSll = false;

	/**
	 * Page number the next load-more requests. A page-1 result resets it to 1 and addItemsInGrid
	 * then adds one per non-empty page when the adapter is a SpecialListSearchGridAdapter, so it
	 * is 2 after page 1; with any other adapter it stays 1.
	 */
	private int WHAT_PAGE = 1;// 用来记录请求条目的页数（去重用）

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application holds one listener per setter, so the fragment created last receives the
		// comment, pager and category callbacks.
		application = ((RefreshApplication) getActivity().getApplication());
		application.setCommentSuccessRefresh(this);
		application.setPagerListener(this);
		application.setOnItemClassListener(this);
		application.setOnItemClassAll(this);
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
		// Each registration is cleared only if it still points here, so a fragment that registered
		// later keeps its callbacks.
		if (application.getCommentSuccessRefresh() == this) application.setCommentSuccessRefresh(null);
		if (application.getPagerListener() == this) application.setPagerListener(null);
		if (application.getOnItemClassListener() == this) application.setOnItemClassListener(null);
		if (application.getOnItemClassAll() == this) application.setOnItemClassAll(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// datas is handed to the subclass's getAdapter; onPostExecute and clearData change that
		// list and then call notifyDataSetChanged.
		adapter = getAdapter(datas);
		View view = inflater.inflate(R.layout.fragment_base_swiperefresh_item,
				null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initView(view);
		setupListView();
		// When the view is rebuilt after a finished load, an empty adapter gives the no-more
		// footer and fewer rows than PAGE_SIZE gives the full-page footer.
		if (mState == STATE_LOADED && adapter.isEmpty()) {
			setFooterNoMoreState();
		} else if (mState == STATE_LOADED && adapter.getCount() < PAGE_SIZE) {
			setFooterFullState();
		}
		// A refresh still pending from before the view was rebuilt shows its loading state again.
		if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
			setSwipeRefreshLoadingState();
		}
		mPrompt = (LinearLayout) view
				.findViewById(R.id.homePageInvalidNetPrompt);
		boolean network = PackageUtil.isNetworkAvailable(getActivity());

		if (network) {
			mPrompt.setVisibility(View.GONE);
		} else {
			mPrompt.setVisibility(View.VISIBLE);
		}

		// Each new view starts a page-1 load even if datas already holds rows.
		loadList(1, LISTVIEW_ACTION_INIT, mSort);
	}

	private void initView(View view) {
		llytFirstLoading = (LinearLayout) view
				.findViewById(R.id.llytFirstLoading);
		btnGotoTop = (Button) view.findViewById(R.id.btnGotoTop);
		btnGotoTop.setOnClickListener(this);
		ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata_bg);
		llytSpecialEditotSelect = (LinearLayout) view
				.findViewById(R.id.llytSpecialEditotSelect);
		refreshListView=(RefreshListView) view.findViewById(R.id.lvResult);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setBtnGotoTop(btnGotoTop);
		empty=view.findViewById(R.id.fragment_swiperefresh_empty);
		emptyImage=(ImageView) empty.findViewById(R.id.data_empty_image);
		emptyMessage=(TextView) empty.findViewById(R.id.data_empty_message);

		refreshListView.setIsShowGotoTop(true);
		mSortListlayout = (RelativeLayout) view
				.findViewById(R.id.layout_orderList);
		mSortListlayout.setVisibility(View.GONE);
		SearchRecordlength = (TextView) view
				.findViewById(R.id.tv_searchresult_recordlength);
		SearchRecordlength.setVisibility(View.INVISIBLE);
		mAllShopstv = (TextView) view.findViewById(R.id.tv_allshops);
		mFavouritetv = (TextView) view.findViewById(R.id.tv_favourite);
		mRecommond = (TextView) view.findViewById(R.id.tv_recommond);

		imvLine1 = (ImageView) view.findViewById(R.id.imvline1);
		imvLine2 = (ImageView) view.findViewById(R.id.imvline2);
		imvLine3 = (ImageView) view.findViewById(R.id.imvline3);
		mAllShopstv.setOnClickListener(this);
		mFavouritetv.setOnClickListener(this);
		mRecommond.setOnClickListener(this);
		refreshListView.setItem(mSort);
	}

	/**
	 * 生成当前类中的ListView特定的Header视图
	 *
	 * @param inflater
	 * @return
	 */
	protected View getHeaderView(LayoutInflater inflater) {
		return null;
	}

    /**
     * 真正开始配置listview
     */
	protected void setupListView() {
		refreshListView.setOnItemClickListener(this);

		refreshListView.setAdapter(adapter);
	}

	public void onRefresh() {
        // The no-data view follows the rows held before the reload, not the reload's result.
        if(datas!=null && datas.size()>0){
            if (mPrompt!= null) {
                mPrompt.setVisibility(View.GONE);
            }
            ll_nodata.setVisibility(View.GONE);
        }else{
            ll_nodata.setVisibility(View.VISIBLE);
        }
		// Under the all tab a pull only plays the refresh animation for 1.5 s; other tabs reload
		// page 1.
		if ("0".equals(mSort)) {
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

	/**
	 * 上拉开始加载更多
	 */
	public void update() {
        // update and onLoadNextPage both request WHAT_PAGE and differ only in the action code;
        // onLoadNextPage also logs an analytics event.
        int nextPage = getNextPage();
        loadList(nextPage, LISTVIEW_ACTION_UPDATE,mSort);
	}

	/**
	 * 获取下一页的标识
	 *
	 * @return
	 *
	 */
	private int getNextPage() {
		return WHAT_PAGE;//默认为1
	}

	public boolean isLoadding() {
		return mState == STATE_LOADING;
	}

	/**
	 * 上拉加载更多
	 */
	protected void onLoadNextPage() {
        loadList(getNextPage(), LISTVIEW_ACTION_SCROLL,mSort);
		MobclickAgent.onEvent(getActivity(), "002");// 统计用户上拉次数
	}

	/**
	 * 加载数据
	 *
	 * @param what
	 *            第一页为1,且页面不清空
	 * @param action
	 *            加载器的动作 若为进入时的第一页加载，则不清空页面
	 */
	void loadList(int what, int action,String sort) {
		// Overwritten before the request starts; onPostExecute resets it to NONE only if no later
		// loadList has changed it.
		mListViewAction = action;
		dataRequestThreadHandler.request(what, new AsyncDataHandler(what,action, sort));
	}

	/**
	 * 切换到正在加载的状态
	 */
	void setSwipeRefreshLoadingState() {
		onRefreshLoadingStatus();
	}

	/**
	 * 切换到加载完毕的状态
	 */
	void setSwipeRefreshLoadedState() {
		onRefreshLoadedStatus();
	}

	/**
	 * 切换到加载失败的状态
	 */
	void setFooterErrorState() {
	}

	/**
	 * 切换到有更多未读数据的状态
	 */
	void setFooterHasMoreState() {
	}

	/**
	 * 切换到数据满页的状态
	 */
	void setFooterFullState() {
	}

	/**
	 * 切换到没有更多数据的状态
	 */
	void setFooterNoMoreState() {
        // The only footer state with behaviour here; onPostExecute sets the flag back to false
        // whenever it merges a page.
        refreshListView.setIsLetfresh(true);
	}

	/**
	 * 切换到正在加载数据的状态
	 */
	void setFooterLoadingState() {
	}

	/**
	 * 列表项点击事件
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions past the last entry of datas are ignored, so rows beyond the data never reach
		// getData.
		if (parent.getItemAtPosition(position) != null
				&& position <= datas.size() - 1) {
			Data data = getData(position);
			if (data != null) {
				absOnItemClick(position, data);
			}
		}
	}

    /**
     * 抽象的onItemClick
     * @param position
     * @param data
     */
	public void absOnItemClick(int position, Data data) {

	}

	public void onRefreshLoadingStatus() {

	}

	public void onRefreshLoadedStatus() {
        // Reached through setSwipeRefreshLoadedState only for a page-1 refresh result, just before
        // onPostExecute clears and refills datas itself.
        if(datas!=null && datas.size()>0){
            datas.clear();
        }
	}

	/**
	 * 获取列表中指定位置的实体数据Data
	 *
	 * @param position
	 * @return
	 */
	public Data getData(int position) {
		return datas.get(position);
	}

	/**
	 * 列表数据加载开始前回调
	 */
	public void beforeLoading(int action) {
		// Runs in the handler's pre-step; refresh and scroll switch to loading hooks that do
		// nothing unless a subclass overrides them.
		mState = STATE_LOADING;
		if (action == LISTVIEW_ACTION_REFRESH) {
			setSwipeRefreshLoadingState();
		} else if (action == LISTVIEW_ACTION_SCROLL) {
			setFooterLoadingState();
		}
	}

	/**
	 * 列表数据加载结束后回调
	 */
	public void afterLoading() {
	}

	@Override
	public void onClick(View v) {
		// Each sort tab recolours the three labels, shows its underline, stores its sort key,
		// resets WHAT_PAGE, points the static NetConstant.METHOD_GETITEM at that tab's list method
		// and reloads page 1 with the sort action.
		switch (v.getId()) {
		case R.id.tv_allshops:
			mAllShopstv.setTextColor(Color.BLACK);
			mFavouritetv.setTextColor(Color.GRAY);
			mRecommond.setTextColor(Color.GRAY);
			imvLine1.setVisibility(View.VISIBLE);
			imvLine2.setVisibility(View.INVISIBLE);
			imvLine3.setVisibility(View.INVISIBLE);
			mSort = "0";
			refreshListView.setItem(mSort);
			SpecialTagId = "-1";
			// Reset so that a load-more fired before the new page 1 arrives asks for page 1 rather
			// than a page number left from the old sort.
			WHAT_PAGE = 1;// 此处必须为1
            NetConstant.METHOD_GETITEM=NetConstant.METHOD_GETGOODPRODUCTLIST;

            loadList(1, LIST_VIEW_ACTION_SORT,mSort);
			MobclickAgent.onEvent(getActivity(), "0041");
			break;
		case R.id.tv_favourite:
			if (mSort != "1") {
				mAllShopstv.setTextColor(Color.GRAY);
				mFavouritetv.setTextColor(Color.BLACK);
				mRecommond.setTextColor(Color.GRAY);
				imvLine1.setVisibility(View.INVISIBLE);
				imvLine2.setVisibility(View.VISIBLE);
				imvLine3.setVisibility(View.INVISIBLE);
				mSort = "1";
				refreshListView.setItem(mSort);
				PAGE_SIZE = 10;// 平日好评的分页大小为10
				WHAT_PAGE = 1;// 此处必须为1
                NetConstant.METHOD_GETITEM=NetConstant.METHOD_GETPRODUCTLIST;
                loadList(1, LIST_VIEW_ACTION_SORT,mSort);
				if (!isClickSll) {
					SpecialTagId = "0";
				}
			}

			MobclickAgent.onEvent(getActivity(), "0042");
			break;
		case R.id.tv_recommond:
			if (mSort != "2") {
				refreshListView.setItem("2");
				mAllShopstv.setTextColor(Color.GRAY);
				mFavouritetv.setTextColor(Color.GRAY);
				mRecommond.setTextColor(Color.BLACK);
				WHAT_PAGE = 1;// 此处必须为1
				imvLine1.setVisibility(View.INVISIBLE);
				imvLine2.setVisibility(View.INVISIBLE);
				imvLine3.setVisibility(View.VISIBLE);
				mSort = "2";
				if (!isClickSll) {
					SpecialTagId = "0";
				}
				PAGE_SIZE = 10;// 平日推荐的分页大小为10
                NetConstant.METHOD_GETITEM=NetConstant.METHOD_GETPRODUCTLIST;

                loadList(1, LIST_VIEW_ACTION_SORT,mSort);
			}
			MobclickAgent.onEvent(getActivity(), "0043");
			break;
		case R.id.btnGotoTop:
			setListViewPos(0);
			break;
		default:
			break;
		}
	}

	/**
	 * 清空水库鱼集合
	 */
	public void clearData() {
		datas.clear();
		adapter.notifyDataSetChanged();
	}

	protected abstract MessageData<Result> asyncLoadList(final int pageIndex,
			boolean isLoadMoreAction, String sort);

	public abstract BaseAdapter getAdapter(List<Data> datas);

	/**
	 * @param promotionList
	 *            已经拼接好(多个鱼货)的集合对象
	 * @param what
	 *            页数
	 *
	 *            按照去重，适配将鱼货加入到对应的主条目中
	 */
	protected void addItemsInGrid(ArrayList<SpecialItemGrid> promotionList,
			int what) {
		// Only a non-empty list given to the grid adapter advances WHAT_PAGE; what is the page
		// number passed on to the adapter.
		if (promotionList != null && !promotionList.isEmpty()) {
			refreshListView.setVisibility(View.VISIBLE);
			if (adapter instanceof SpecialListSearchGridAdapter) {
				((SpecialListSearchGridAdapter) adapter).addItemsInGrid(
						promotionList, what);// 向适配直接配置items
				WHAT_PAGE++;
			}
		}
	}

    /**
     * 评论成功回调的刷新数据列表
     */
	@Override
	public void onCommentSucessfull() {
        loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
	}

	@Override
	public void onLoadMoring() {
        onLoadNextPage();
	}

	@SuppressLint("NewApi")
	private void setListViewPos(int pos) {
		// Level 8 and above scroll smoothly to the position; older levels jump straight to it.
		if (Build.VERSION.SDK_INT >= 8) {
			refreshListView.smoothScrollToPosition(pos);
		} else {
			refreshListView.setSelection(pos);
		}
	}

    /**
     * 得到当前的页数
     * @param pager
     */
	@Override
	public void onPagerListener(int pager) {
	}

	/**
	 * 点击事其中一项类型时回调
	 */
	public void onItemClassClick(String mSpecialTagId) {
		// A category picked on the all tab switches to the favourite tab's key and highlight; on
		// tab 1 or 2 the sort stays. Neither WHAT_PAGE nor NetConstant.METHOD_GETITEM is reset
		// here.
		if ("0".equals(mSort)) {// 分类时，mSort变为1
			isClickSll = true;
			mSort = "1";
			mAllShopstv.setTextColor(Color.GRAY);
			mFavouritetv.setTextColor(Color.BLACK);
			mRecommond.setTextColor(Color.GRAY);
			imvLine1.setVisibility(View.INVISIBLE);
			imvLine2.setVisibility(View.VISIBLE);
			imvLine3.setVisibility(View.INVISIBLE);
		}
		// 将全部类型布局隐藏
		llytSpecialEditotSelect.setVisibility(View.GONE);
		SpecialTagId = mSpecialTagId;
		loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
	}

	/**
	 *  分类全部点击时回调
	 */
	@Override
	public void OnItemClassAll() {
		// Returns to the all tab with no category. Unlike the tab click, it resets neither
		// WHAT_PAGE nor NetConstant.METHOD_GETITEM, and it loads with the refresh action.
		isClickSll = false;
		// 将全部类型布局显示
		llytSpecialEditotSelect.setVisibility(View.VISIBLE);
		mAllShopstv.setTextColor(Color.BLACK);
		mFavouritetv.setTextColor(Color.GRAY);
		mRecommond.setTextColor(Color.GRAY);
		imvLine1.setVisibility(View.VISIBLE);
		imvLine2.setVisibility(View.INVISIBLE);
		imvLine3.setVisibility(View.INVISIBLE);
		SpecialTagId = "-1";
		mSort = "0";
		loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
	}

	/**
	 * 获取Adapter的数据更新实现
	 */
	private class AsyncDataHandler implements
			DataRequestThreadHandler.AsyncDataHandler<MessageData<Result>> {
		/**
		 * Each request keeps its own page, action and sort, so a reply is merged with the values
		 * it was sent with even after mSort has changed.
		 */
		private int mAction;
		private int mPage;
		private String mSort;

		AsyncDataHandler(int page, int action, String sort) {
			mAction = action;
			mPage = page;
			mSort = sort;
		}

		public void onPreExecute() {
			beforeLoading(mAction);
		}

		public MessageData<Result> execute() {
			// Only the first load passes false; e.g. a sort-tab reload of page 1 still passes
			// true.
			boolean isLoadMoreAction = mAction != LISTVIEW_ACTION_INIT;
			return asyncLoadList(mPage, isLoadMoreAction, mSort);
		}

		public void onPostExecute(MessageData<Result> msgResult) {
			// Ends the pull animation and marks the list loaded before any check, so this happens
			// even when the result is null.
			refreshListView.onRefreshFinish();
			mState = STATE_LOADED;
			if (mAction == LISTVIEW_ACTION_INIT) {
				llytFirstLoading.setVisibility(View.GONE);
			}

			// An older reply finishing after a newer loadList leaves the newer action in place.
			if (mListViewAction == mAction) {
				mListViewAction = LISTVIEW_ACTION_NONE;
			}

			// An empty reply while rows are already shown counts as a full page, not as no-more;
			// the list checks below can still turn it back to empty.
			if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY && datas.size() != 0) {
				msgResult.state = MessageData.MESSAGE_STATE_FULL;
			}
			// When the result is null nothing below runs: mMessageState, datas and the footer keep
			// their old values. A null or empty list forces state 0, and the footer switches to
			// the no-more state without touching datas; the no-data view shows only while the list
			// is empty.
			if (msgResult.result != null) {
				if (msgResult.result.getPecialList() == null) {
					msgResult.state = MessageData.MESSAGE_STATE_EMPTY;
				} else if (msgResult.result != null
						&& msgResult.result.getPecialList().size() == 0) {
					if (datas.isEmpty())
						ll_nodata.setVisibility(View.VISIBLE);
					msgResult.state = MessageData.MESSAGE_STATE_EMPTY;
				}

				mMessageState = msgResult.state;

				// 异常状态通知
				if (mMessageState == MessageData.MESSAGE_STATE_EMPTY) {
					setFooterNoMoreState();
				} else if (mMessageState == MessageData.MESSAGE_STATE_ERROR) {
					setFooterErrorState();
				} else {
					if (mMessageState == MessageData.MESSAGE_STATE_FULL) {
						setFooterFullState();
					} else if (mMessageState == MessageData.MESSAGE_STATE_MORE) {
						setFooterHasMoreState();
					}

					Result result = msgResult.result;
					// A page-1 result replaces the rows: WHAT_PAGE returns to 1, datas is cleared
					// and refilled, and addItemsInGrid then raises WHAT_PAGE to 2 with the grid
					// adapter. Later pages are appended and each moves WHAT_PAGE one step.
					if (mPage == 1) {
						// 新增数据数目，每刷新第一页都会重置该值，以防止其为脏值
						int newdataCount = 0;
						// pageCount and totalPages are stored but not read in this class.
						pageCount = result.getCount();
						totalPages = result.getPages();
						if (mAction == LISTVIEW_ACTION_REFRESH
								|| mAction == LISTVIEW_ACTION_UPDATE) {
							// 相对当前得到的数据与json数据对比，统计新增数据
							if (datas.size() > 0) {
								// Counts returned entries whose id, compared ignoring case, is not
								// already in datas; e.g. 10 returned entries with 7 known ids give
								// 3.
								for (Data data : result.getPecialList()) {
									boolean isSameData = false;
									for (Data data2 : datas) {
										if (data.getId().equalsIgnoreCase(
												data2.getId())) {
											isSameData = true;
											break;
										}
									}
									if (!isSameData)
										newdataCount++;
								}
							} else {// 若是空数据，表明新增数据将为所有的数据
								newdataCount = result.getPageSize();
								totalPages = result.getPageSize();
							}

							if (mAction == LISTVIEW_ACTION_REFRESH
									&& !isPauseLife && newdataCount > 0) {
							}
						}
						// Only a refresh runs the loaded hook; init, update and sort results skip
						// it.
						if (mAction == LISTVIEW_ACTION_REFRESH) {
							setSwipeRefreshLoadedState();
						}
						WHAT_PAGE = 1;
						datas.clear();// 去重的关键，也就是，调整获取新数据的显示位置
						datas.addAll(result.getPecialList());
	                    //更改页面传递数据，并且对页面的datas集合数据按照往上添加和往后添加分类进行不同的处理
					    addItemsInGrid((ArrayList) result.getPecialList(),mPage);

						refreshListView.setIsLetfresh(false);// 重置可以加载更多数据的状态
					} else {
						pageCount = result.getCount();
						totalPages = result.getPages();
						refreshListView.setIsLetfresh(false);
						datas.addAll(result.getPecialList());
						addItemsInGrid((ArrayList) result.getPecialList(),mPage);
					}
					adapter.notifyDataSetChanged();
					// Hides the no-network prompt once rows are present, even if the prompt was
					// shown at view creation.
					if (datas != null && datas.size() > 0) {// 刷新过后将没网络的提示界面隐藏
						if (mPrompt != null) {
							mPrompt.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}
}
