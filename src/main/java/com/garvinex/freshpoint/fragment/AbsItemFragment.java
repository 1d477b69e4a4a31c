/*
 * Abstract fragment that shows a paged, pull-to-refresh list of entities with three sort tabs and
 * a category filter. Every load goes through loadList, which gives a new AsyncDataHandler to a
 * DataRequestThreadHandler. Its onPreExecute marks the state as loading, execute calls the
 * subclass's asyncLoadList, and onPostExecute merges the returned page into datas and notifies the
 * adapter. The adapter is built by getAdapter from datas, and what_page, mSort, SpecialTagId and
 * isClickSll carry paging and filter state between tab clicks, category callbacks and scroll
 * loads. The fragment registers itself with RefreshApplication as several listeners and clears
 * each one in onDestroy only if it still points at this fragment.
 */
package com.garvinex.freshpoint.fragment;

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
import com.garvinex.freshpoint.adapter.SpecialListGridAdapter;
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

public abstract class AbsItemFragment<Data extends Entity, Result extends PageList<Data>> extends Fragment implements
		RefreshListView.OnRefreshListener, AdapterView.OnItemClickListener, CommentSuccessRefresh,
		View.OnClickListener, RefreshApplication.PagerListener, RefreshApplication.OnItemClassIdListener,
		RefreshApplication.OnItemClassAll {

	/**
	 * Load state held in mState: none before any request, loading from beforeLoading until
	 * onPostExecute, loaded afterwards.
	 */
	static final int STATE_NONE = -1;
	static final int STATE_LOADING = 0;
	static final int STATE_LOADED = 1;

	/**
	 * Action codes tell AsyncDataHandler what kind of load it serves. The sort tabs pass 4
	 * (LIST_VIEW_ACTION_SORT) as a literal, so on page 1 the list is replaced without the
	 * duplicate count done for refresh and update.
	 */
	public static final int LISTVIEW_ACTION_INIT = 1;
	public static final int LISTVIEW_ACTION_REFRESH = 2;
	public static final int LISTVIEW_ACTION_SCROLL = 3;
	public static final int LIST_VIEW_ACTION_SORT = 4;
	public static final int LISTVIEW_ACTION_NONE = -1;
	public static final int LISTVIEW_ACTION_UPDATE = 0;

	private View empty;
	private ImageView emptyImage;
	private TextView emptyMessage;
	protected RefreshListView refreshListView;

	/**
	 * datas:数据的元素集合
	 */
	private List<Data> datas = new ArrayList<Data>();

	/**
	 * adapter:元素数据转化为UI视图的适配器
	 */
	private BaseAdapter adapter;

	private DataRequestThreadHandler dataRequestThreadHandler = new DataRequestThreadHandler();

	private int mState = STATE_NONE;

	/**
	 * Action of the latest loadList call. onPostExecute resets it to none only when the finishing
	 * load has the same action, and onViewCreated reads it to restore the refresh indicator.
	 */
	private int mListViewAction = LISTVIEW_ACTION_NONE;

	/**
	 * Last MessageData state seen by onPostExecute, recorded after empty pages have been forced to
	 * the empty state.
	 */
	private int mMessageState = 1;

	private Button btnGotoTop;

	private boolean scrollFlag = false;// 标记是否滑动
	private LinearLayout llytFirstLoading;
	private LinearLayout llytSpecialEditotSelect;
	private LinearLayout mPrompt = null;
	// 排序
	private RelativeLayout mSortListlayout = null;
	private TextView mAllShopstv;
	private TextView mFavouritetv;
	private TextView mRecommond;
	private ImageView imvLine1;
	private ImageView imvLine2;
	private ImageView imvLine3;
	private ImageView mSortIconImv = null;

	/**
	 * Static, so it is shared by every instance and subclass. It starts at 1 and becomes 10 once
	 * the tv_favourite or tv_recommond tab, or a category from the first tab, is chosen.
	 * onViewCreated compares the adapter count against it.
	 */
	protected static int PAGE_SIZE = 1;

	protected RefreshApplication application;
	/**
	 * Current sort tab as a string: "0" for tv_allshops, "1" for tv_favourite, "2" for
	 * tv_recommond. It is passed to every loadList call and to refreshListView.setItem.
	 */
	private String mSort = "0";
	/**
	 * Starts true, is false between onResume and onPause, and is read only in the refresh branch
	 * of onPostExecute.
	 */
	private boolean isPauseLife = true;
	/**
	 * pageCount and totalPages are taken from each non-empty result. When the list is empty, a
	 * refresh or update of page 1 overwrites totalPages with getPageSize.
	 */
	private int pageCount;
	private int totalPages;
	protected String CategoryId = "1";
	protected String SpecialTagId = "-1";

	/**
	 * Set true only when a category is picked while on the "0" tab. While it is true, switching to
	 * tab "1" or "2" keeps SpecialTagId instead of resetting it to "0".
	 */
	private boolean isClickSll = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the Activity's Application to be a RefreshApplication. Each setter holds one
		// listener, so the most recently created or resumed fragment receives these callbacks.
		application = (RefreshApplication) getActivity().getApplication();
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
		// Back on screen: category picks come here again (a screen opened meanwhile took them).
		application.setOnItemClassListener(this);
		application.setOnItemClassAll(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each listener is cleared only if it is still this fragment, so a fragment that
		// registered later keeps its registration.
		dataRequestThreadHandler.quit();
		if (application.getCommentSuccessRefresh() == this) application.setCommentSuccessRefresh(null);
		if (application.getPagerListener() == this) application.setPagerListener(null);
		if (application.getOnItemClassListener() == this) application.setOnItemClassListener(null);
		if (application.getOnItemClassAll() == this) application.setOnItemClassAll(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The subclass adapter is built from datas. Every later change goes through datas followed
		// by notifyDataSetChanged.
		adapter = getAdapter(datas);
		return inflater.inflate(R.layout.fragment_base_swiperefresh_item, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		/**
		 * 该页面初始化
		 */
		initView(view);
		setupListView();
		// When the view is rebuilt after a finished load, the footer state is restored from the
		// adapter count compared with PAGE_SIZE.
		if (mState == STATE_LOADED && adapter.isEmpty()) {
			setFooterNoMoreState();
		} else if (mState == STATE_LOADED && adapter.getCount() < PAGE_SIZE) {
			setFooterFullState();
		}
		// A refresh still running when the view was rebuilt gets its loading indicator back.
		if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
			setSwipeRefreshLoadingState();
		}
		mPrompt = (LinearLayout) view.findViewById(R.id.homePageInvalidNetPrompt);
		// Shows the no-network prompt when offline. Loads that return items hide it again.
		boolean network = PackageUtil.isNetworkAvailable(getActivity());
		if (network) {
			mPrompt.setVisibility(View.GONE);
		} else {
			mPrompt.setVisibility(View.VISIBLE);
		}
		// Every new view starts an INIT load of page 1, which execute passes to asyncLoadList with
		// isRefresh false.
		loadList(1, LISTVIEW_ACTION_INIT, mSort);
	}

	private void initView(View view) {
		llytFirstLoading = (LinearLayout) view.findViewById(R.id.llytFirstLoading);
		btnGotoTop = (Button) view.findViewById(R.id.btnGotoTop);
		btnGotoTop.setOnClickListener(this);
		llytSpecialEditotSelect = (LinearLayout) view.findViewById(R.id.llytSpecialEditotSelect);
		refreshListView = (RefreshListView) view.findViewById(R.id.lvResult);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setBtnGotoTop(btnGotoTop);
		empty = view.findViewById(R.id.fragment_swiperefresh_empty);
		emptyImage = (ImageView) empty.findViewById(R.id.data_empty_image);
		emptyMessage = (TextView) empty.findViewById(R.id.data_empty_message);
		refreshListView.setIsShowGotoTop(true);
		// 设置排序列表布局出现
		mSortListlayout = (RelativeLayout) view.findViewById(R.id.layout_orderList);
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
		if (datas != null && datas.size() > 0) {
			if (mPrompt != null) {
				mPrompt.setVisibility(View.GONE);
			}
		}
		// On the "0" tab pull-to-refresh does not reload; it only ends the refresh animation after
		// 1500 ms. Other tabs reload page 1 with the refresh action.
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
	 * Loads what_page with the update action. On page 1 this also counts the items whose ids are
	 * new.
	 */
	public void update() {
		int nextPage = getNextPage();
		loadList(nextPage, LISTVIEW_ACTION_UPDATE, mSort);
	}

	/**
	 * Next page to request. Tab and category changes reset it to 1, and only addItemsInGrid
	 * advances it.
	 */
	private int what_page = 1;

	private int getNextPage() {
		return what_page;
	}

	/**
	 * listview action加载中
	 */
	public boolean isLoadding() {
		return mState == STATE_LOADING;
	}

	protected void onLoadNextPage() {
		loadList(getNextPage(), LISTVIEW_ACTION_SCROLL, mSort);
		// Records an analytics event after each scroll load is requested.
		MobclickAgent.onEvent(getActivity(), "002");
	}

	/**
	 * 加载商品列表
	 * 
	 * @param page
	 *            第几页
	 * @param action
	 *            加载的时候使用的是"下拉刷新"、"上拉加载更多"
	 */
	void loadList(final int page, final int action, final String sort) {
		mListViewAction = action;
		// A new handler captures page, action and sort at call time, so a later tab change does
		// not alter a request already queued.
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
	 * onPostExecute calls setIsLetfresh(false) again whenever a page with items arrives.
	 */
	void setFooterNoMoreState() {
		//刷新完成
		refreshListView.setIsLetfresh(true);
	}

	void setFooterLoadingState() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows with no adapter item, and positions past the end of datas, are ignored. Otherwise
		// the row's Data goes to absOnItemClick when it is not null.
		if (parent.getItemAtPosition(position) == null) {
		} else if (position > datas.size() - 1) {
		} else {
			Data data = getData(position);
			if (data != null)
				absOnItemClick(position, data);
		}

	}

	public void absOnItemClick(int position, Data data) {

	}

	public void onRefreshLoadingStatus() {
	}

	/**
	 * Called when a refresh finishes, before the new page is applied. With this default, datas is
	 * empty at the duplicate check in onPostExecute, so a refresh takes its new-item count from
	 * getPageSize.
	 */
	public void onRefreshLoadedStatus() {
		if (datas != null && datas.size() > 0) {
			datas.clear();
		}
	}

	public Data getData(int position) {
		return datas.get(position);
	}

	/**
	 * Marks the state as loading and shows the indicator that matches the action. INIT, update and
	 * sort loads change only mState.
	 */
	public void beforeLoading(int action) {
		mState = STATE_LOADING;
		if (action == LISTVIEW_ACTION_REFRESH) {
			setSwipeRefreshLoadingState();
		} else if (action == LISTVIEW_ACTION_SCROLL) {
			setFooterLoadingState();
		}
	}

	public void afterLoading() {
	}

	/**
	 * Carries one request's page, action and sort from loadList through the thread handler's three
	 * callbacks.
	 */
	private class AsyncDataHandler implements DataRequestThreadHandler.AsyncDataHandler<MessageData<Result>> {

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
			// Only the INIT load asks asyncLoadList for non-refreshed data; every other action
			// passes true.
			boolean refresh = true;
			if (mAction == LISTVIEW_ACTION_INIT) {
				refresh = false;
			}
			return asyncLoadList(mPage, refresh, mSort);
		}

		@Override
		public void onPostExecute(MessageData<Result> msgResult) {
			// Ends the refresh animation and marks the load finished for every result, errors
			// included.
			refreshListView.onRefreshFinish();
			mState = STATE_LOADED;
			if (mAction == LISTVIEW_ACTION_INIT) {
				llytFirstLoading.setVisibility(View.GONE);
			}
			if (mAction == LISTVIEW_ACTION_REFRESH) {
				setSwipeRefreshLoadedState();
				adapter.notifyDataSetChanged();
			}
			// A newer loadList call with a different action keeps its own mListViewAction.
			if (mListViewAction == mAction) {
				mListViewAction = LISTVIEW_ACTION_NONE;
			}
			// An EMPTY state while items are shown becomes FULL. The checks below force EMPTY
			// again when the returned list is null or has no items, so FULL survives only when the
			// page itself has items.
			if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY && datas.size() != 0) {
				msgResult.state = MessageData.MESSAGE_STATE_FULL;
			}
			/**
			 * 数据的请求
			 */
			if (msgResult.result != null) {
				// A null result skips everything below, so the list and footer stay as they were.
				if (msgResult.result.getPecialList() == null) {// If it is null
					msgResult.state = MessageData.MESSAGE_STATE_EMPTY;
				} else if (msgResult.result != null && msgResult.result.getPecialList().size() == 0) {
					msgResult.state = MessageData.MESSAGE_STATE_EMPTY;
				}
				mMessageState = msgResult.state;

				// An empty page only marks the list as finished; datas and what_page stay
				// unchanged.
				if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY) {
					setFooterNoMoreState();
				} else if (msgResult.state == MessageData.MESSAGE_STATE_ERROR) {// 网络错误
					setFooterErrorState();
				} else {
					if (msgResult.state == MessageData.MESSAGE_STATE_FULL) {
						setFooterFullState();
					} else if (msgResult.state == MessageData.MESSAGE_STATE_MORE) {
						setFooterHasMoreState();
					}
					Result result = msgResult.result;
					// Page 1 replaces the whole list, and any later page is appended.
					if (mPage == 1) {
						// to init list view.
						int newdata = 0;
						pageCount = result.getCount();
						totalPages = result.getPages();
						// Counts items on the new page whose id matches no current id, ignoring
						// case. For example, current ids a and b with a new page A and c gives
						// newdata 1.
						if (mAction == LISTVIEW_ACTION_REFRESH || mAction == LISTVIEW_ACTION_UPDATE) {
							if (datas.size() > 0) {
								for (Data data1 : result.getPecialList()) {
									boolean b = false;
									for (Data data2 : datas) {
										if (data1.getId().equalsIgnoreCase(data2.getId())) {
											b = true;
											break;
										}
									}
									if (!b)
										newdata++;
								}
							} else {
								newdata = result.getPageSize();
								totalPages = result.getPageSize();
							}
							if (mAction == LISTVIEW_ACTION_REFRESH && !isPauseLife && newdata > 0) {

							}
						}
						datas.clear();
						datas.addAll(result.getPecialList());
						// The raw cast requires getPecialList to return an ArrayList at runtime;
						// any other List type throws ClassCastException.
						addItemsInGrid((ArrayList) result.getPecialList(), mPage);
						refreshListView.setIsLetfresh(false);
					} else {
						pageCount = result.getCount();
						totalPages = result.getPages();
						refreshListView.setIsLetfresh(false);
						datas.addAll(result.getPecialList());
						addItemsInGrid((ArrayList) result.getPecialList(), mPage);
					}
					adapter.notifyDataSetChanged();
					if (datas != null && datas.size() > 0) {
						if (mPrompt != null) {
							mPrompt.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	/**
	 * 异步请求数据
	 * 
	 * @param page
	 *            第几页数据
	 * @param isRefresh
	 *            是否需要数据更新
	 * @return 数据
	 */
	protected abstract MessageData<Result> asyncLoadList(int page, boolean isRefresh, String sort);

	/**
	 * Called on each onCreateView with the fragment's datas list.
	 */
	public abstract BaseAdapter getAdapter(List<Data> datas);

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_allshops:
			mAllShopstv.setTextColor(Color.BLACK);
			mFavouritetv.setTextColor(Color.GRAY);
			mRecommond.setTextColor(Color.GRAY);
			imvLine1.setVisibility(View.VISIBLE);
			imvLine2.setVisibility(View.INVISIBLE);
			imvLine3.setVisibility(View.INVISIBLE);
			// Returns to tab "0": clears the category tag and switches the app-wide METHOD_GETITEM
			// to the grouped list. PAGE_SIZE keeps its current value.
			mSort = "0";
			refreshListView.setItem(mSort);
			SpecialTagId = "-1";
			isClickSll = false;
			what_page = 1;
			NetConstant.METHOD_GETITEM = NetConstant.METHOD_GETGOODPRODUCTLIST;
			loadList(1, 4, mSort);
			MobclickAgent.onEvent(getActivity(), "0041");
			break;

		case R.id.tv_favourite:
			// Switches to tab "1" with 10 items a page and the product-list method, then reloads
			// page 1. SpecialTagId becomes "0" unless a category was picked from tab "0".
			if (mSort != "1") {
				mAllShopstv.setTextColor(Color.GRAY);
				mFavouritetv.setTextColor(Color.BLACK);
				mRecommond.setTextColor(Color.GRAY);
				imvLine1.setVisibility(View.INVISIBLE);
				imvLine2.setVisibility(View.VISIBLE);
				imvLine3.setVisibility(View.INVISIBLE);
				mSort = "1";
				refreshListView.setItem(mSort);
				PAGE_SIZE = 10;
				what_page = 1;
				NetConstant.METHOD_GETITEM = NetConstant.METHOD_GETPRODUCTLIST;
				loadList(1, 4, mSort);
				if (!isClickSll) {
					SpecialTagId = "0";
				}
			}
			MobclickAgent.onEvent(getActivity(), "0042");
			break;

		case R.id.tv_recommond:
			// Same switch for tab "2". The analytics event below is recorded on every click,
			// including clicks on the tab already selected.
			if (mSort != "2") {
				refreshListView.setItem("2");
				mAllShopstv.setTextColor(Color.GRAY);
				mFavouritetv.setTextColor(Color.GRAY);
				mRecommond.setTextColor(Color.BLACK);
				what_page = 1;
				imvLine1.setVisibility(View.INVISIBLE);
				imvLine2.setVisibility(View.INVISIBLE);
				imvLine3.setVisibility(View.VISIBLE);

				mSort = "2";
				if (!isClickSll) {
					SpecialTagId = "0";
				}
				PAGE_SIZE = 10;
				NetConstant.METHOD_GETITEM = NetConstant.METHOD_GETPRODUCTLIST;
				loadList(1, 4, mSort);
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
	 * 清楚点击前的数据，然后在更新
	 */
	public void clearData() {
		// Empties the list at once, before any reload arrives.
		datas.clear();
		adapter.notifyDataSetChanged();
	}

	protected void addItemsInGrid(ArrayList<SpecialItemGrid> newDataList, int page) {
		// A null or empty page leaves the list view's visibility and what_page unchanged, so the
		// next scroll asks for the same page again.
		if (newDataList != null && !newDataList.isEmpty()) {

			refreshListView.setVisibility(View.VISIBLE);
			if (adapter instanceof SpecialListGridAdapter) {
				SpecialListGridAdapter specialAdapter = (SpecialListGridAdapter) adapter;
				specialAdapter.addItemsInGrid(newDataList, page);
				// The page counter becomes one past the loaded page only when a non-empty page reaches a
				// SpecialListGridAdapter. For example, after page 1 loads, what_page is 2 and the
				// next scroll asks for page 2.
				what_page = page + 1;
			}
		}
	}

	@Override
	public void onCommentSucessfull() {
		// Reloads page 1 as a refresh once a comment succeeds.
		loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
	}

	@Override
	public void onPagerListener(int pager) {
	}

	@Override
	public void onLoadMoring() {
		// Loads the next page (what_page) with the scroll action.
		onLoadNextPage();
	}

	// Scroll to the position using the user-defined method
	private void setListViewPos(int pos) {
		// Smooth scrolling is used on FROYO and later; older versions jump straight to the
		// position.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// Call Smooth Scroll to Position（实现滑动）
			refreshListView.smoothScrollToPosition(pos);
		} else {
			// Before Froyo don't support Smooth Scroll (实现快速滑动)
			refreshListView.setSelection(pos);
		}
	}

	@Override
	public void onItemClassClick(String classId) {
		// From tab "0" a category pick first switches to tab "1" and sets isClickSll. From tab "1"
		// or "2" the tab stays. For example, picking class "7" on tab "2" keeps sort "2", sets
		// SpecialTagId to "7" and refreshes from page 1.
		if ("0".equals(mSort)) {
			isClickSll = true;
			mSort = "1";
			refreshListView.setItem(mSort);
			mAllShopstv.setTextColor(Color.GRAY);
			mFavouritetv.setTextColor(Color.BLACK);
			mRecommond.setTextColor(Color.GRAY);
			imvLine1.setVisibility(View.INVISIBLE);
			imvLine2.setVisibility(View.VISIBLE);
			imvLine3.setVisibility(View.INVISIBLE);
			// As the "favourites" tab: the plain list, 10 a page.
			PAGE_SIZE = 10;
			NetConstant.METHOD_GETITEM = NetConstant.METHOD_GETPRODUCTLIST;
		}

		llytSpecialEditotSelect.setVisibility(View.GONE);
		SpecialTagId = classId;

		what_page = 1;
		loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
	}

	@Override
	public void OnItemClassAll() {
		// Clears the category: shows the selector again, resets the tag to "-1" and the tab to
		// "0", and reloads page 1 as a refresh.
		isClickSll = false;
		llytSpecialEditotSelect.setVisibility(View.VISIBLE);
		mAllShopstv.setTextColor(Color.BLACK);
		mFavouritetv.setTextColor(Color.GRAY);
		mRecommond.setTextColor(Color.GRAY);
		imvLine1.setVisibility(View.VISIBLE);
		imvLine2.setVisibility(View.INVISIBLE);
		imvLine3.setVisibility(View.INVISIBLE);
		SpecialTagId = "-1";
		mSort = "0";
		refreshListView.setItem(mSort);
		// As the "all" tab: the grouped list from page 1 (a class screen may have switched the list).
		what_page = 1;
		NetConstant.METHOD_GETITEM = NetConstant.METHOD_GETGOODPRODUCTLIST;
		loadList(1, LISTVIEW_ACTION_REFRESH, mSort);
	}

}
