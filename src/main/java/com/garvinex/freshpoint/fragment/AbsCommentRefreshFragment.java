/*
 * Loads a paged list of entities in the background and shows it in a pull-to-refresh list, merging
 * each page into one shared list that the subclass's adapter reads. Every load goes through
 * loadList, which records the action and hands the page to DataRequestThreadHandler with an
 * AsyncDataHandler. That handler calls beforeLoading first, then the subclass's asyncLoadList,
 * then onPostExecute, which sets the footer and empty views and replaces or extends the data list.
 * The initial load, pull-to-refresh, load-more and the application's comment-success callback all
 * start loads through this same path.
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
import com.garvinex.freshpoint.customview.RefreshListView;
import com.garvinex.freshpoint.data.DataRequestThreadHandler;
import com.garvinex.listgrid.SpecialItemGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView的Fragment基类，可以很方便的实现下拉刷新和滚动加载更多（异步加载列表数据）
 */
public abstract class AbsCommentRefreshFragment<Data extends Entity, Result extends PageList<Data>> extends Fragment implements
		RefreshListView.OnRefreshListener, AdapterView.OnItemClickListener, CommentSuccessRefresh {
	/**
	 * Page length used to turn the loaded item count into the next page number and to judge
	 * whether a reloaded view holds a partial page.
	 */
	public static final int PAGE_SIZE = 10;
	
	public static final int LISTVIEW_ACTION_NONE = -1;
	public static final int LISTVIEW_ACTION_UPDATE = 0;
	public static final int LISTVIEW_ACTION_INIT = 1;
	public static final int LISTVIEW_ACTION_REFRESH = 2;
	public static final int LISTVIEW_ACTION_SCROLL = 3;

	static final int STATE_NONE = -1;
	static final int STATE_LOADING = 0;
	static final int STATE_LOADED = 1;

	private BaseAdapter adapter;
	/**
	 * Running total of the page sizes reported by the loaded pages; onLoadNextPage derives the
	 * next page index from it.
	 */
	private int currentPageCount;
	/**
	 * Backing list shared with the adapter from getAdapter, so changes here show after
	 * notifyDataSetChanged.
	 */
	private List<Data> datas;

	private int mState = STATE_NONE;
	/**
	 * Action of the most recent loadList call; onPostExecute resets it to NONE only when the
	 * finishing load is still the latest one.
	 */
	private int mListViewAction = LISTVIEW_ACTION_NONE;
	/**
	 * Last result state seen in onPostExecute, after its EMPTY and FULL adjustments.
	 */
	private int mMessageState = 1;
	/**
	 * Starts true and stays true until onResume, so a fragment that has never resumed counts as
	 * paused.
	 */
	private boolean isPauseLife = true;

	protected RefreshApplication application;


	private TextView emptyMessage;
	private ImageView emptyImage;
	protected RefreshListView refreshListView;
	
	
	private LinearLayout llytFirstLoading;
	private LinearLayout linearLayoutNotComment;
	private View empty;
	
	private DataRequestThreadHandler dataRequestThreadHandler;
	public AbsCommentRefreshFragment() {
		datas = new ArrayList<Data>();
		dataRequestThreadHandler = new DataRequestThreadHandler();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (RefreshApplication) getActivity().getApplication();
		// Registers this fragment as the application's comment-success callback, which leads to
		// onCommentSucessfull.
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
		// Stops the request handler when the fragment is destroyed.
		dataRequestThreadHandler.quit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The adapter is built over the same datas list, so it keeps the items gathered before the
		// view is recreated.
		adapter = getAdapter(datas);
		return inflater.inflate(R.layout.fragment_base_swiperefresh_comment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initView(view);
		setupListView();

		// When the view is rebuilt after data has already loaded, this restores the no-more footer
		// for an empty list or the full footer for a partial page.
		if (mState == STATE_LOADED && adapter.isEmpty())
			setFooterNoMoreState();
		else if (mState == STATE_LOADED && adapter.getCount() < PAGE_SIZE)
			setFooterFullState();

		
		if (mListViewAction == LISTVIEW_ACTION_REFRESH)
			setSwipeRefreshLoadingState();
		
		// Action 1 is LISTVIEW_ACTION_INIT, so execute passes refresh=false to asyncLoadList.
		loadList(1, 1);
	}

	private void initView(View view) {
		llytFirstLoading = (LinearLayout) view.findViewById(R.id.llytFirstLoading);
		refreshListView = (RefreshListView) view.findViewById(R.id.lvResult);
		refreshListView.setOnRefreshListener(this);
		linearLayoutNotComment = (LinearLayout) view.findViewById(R.id.homePageInvalidNetPrompt);
		empty = view.findViewById(R.id.fragment_swiperefresh_empty);
		emptyImage =  (ImageView) empty.findViewById(R.id.data_empty_image);
		emptyMessage = (TextView) empty.findViewById(R.id.data_empty_message);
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
		loadList(1, LISTVIEW_ACTION_REFRESH);
	}

	/**
	 * reload the list from the first page
	 */
	public void update() {
		loadList(1, LISTVIEW_ACTION_UPDATE);
	}

	public boolean isLoadding() {
		return mState == STATE_LOADING;
	}

	protected void onLoadNextPage() {
		// For example, 20 loaded items give page 20/10+1 = 3, and 15 items give 15/10+1 = 2.
		int pageIndex = currentPageCount / PAGE_SIZE + 1;
		loadList(pageIndex, LISTVIEW_ACTION_SCROLL);
	}

	/**
	 * The action is stored before the request is made, so a later call replaces it and an earlier
	 * load finishing afterwards leaves it unchanged.
	 */
	void loadList(final int page, final int action) {
		mListViewAction = action;
		dataRequestThreadHandler.request(page, new AsyncDataHandler(page, action));
	}

	private class AsyncDataHandler implements DataRequestThreadHandler.AsyncDataHandler<MessageData<Result>> {

		private int mAction;
		private int mPage;
		
		AsyncDataHandler(int page, int action) {
			this.mAction = action;
			this.mPage = page;
		}

		@Override
		public void onPreExecute() {
			beforeLoading(mAction);
		}

		@Override
		public MessageData<Result> execute() {
			boolean refresh = true;
			// Only the initial load asks asyncLoadList for non-refreshed data; refresh, update and
			// scroll all pass true.
			if (mAction == LISTVIEW_ACTION_INIT) {
				refresh = false;
			}
			return asyncLoadList(mPage, refresh);
		}

		@Override
		public void onPostExecute(MessageData<Result> msgResult) {
			linearLayoutNotComment.setVisibility(View.GONE);
			mState = STATE_LOADED;
			if (mAction == LISTVIEW_ACTION_INIT)
				llytFirstLoading.setVisibility(View.GONE);
			
			if (mAction == LISTVIEW_ACTION_REFRESH)
				setSwipeRefreshLoadedState();
			if (mListViewAction == mAction)
				mListViewAction = LISTVIEW_ACTION_NONE;

			// An EMPTY reply is promoted to FULL while items are already shown, but the check
			// below turns it back to EMPTY whenever a result arrives with an empty list.
			if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY && datas.size() != 0)
				msgResult.state = MessageData.MESSAGE_STATE_FULL;

			// check pagelist
			if (msgResult.result != null && msgResult.result.getPecialList().size() == 0)
				msgResult.state = MessageData.MESSAGE_STATE_EMPTY;

			mMessageState = msgResult.state;
			// 0: no more, -1: error, 2: full page, 1: has more
			if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY) {
				setFooterNoMoreState();
				refreshListView.onRefreshFinish();
			} else if (msgResult.state == MessageData.MESSAGE_STATE_ERROR) {
				setFooterErrorState();
				refreshListView.onRefreshFinish();
			} else {
				if (msgResult.state == MessageData.MESSAGE_STATE_FULL)
					setFooterFullState();
				else if (msgResult.state == MessageData.MESSAGE_STATE_MORE)
					setFooterHasMoreState();

				Result result = msgResult.result;

				// Page 1 replaces the list, and its page size restarts the running count.
				if (mPage == 1) {
					int newdata = 0;
					currentPageCount = result.getPageSize();

					// Counts how many items in the new first page have ids not already shown,
					// compared case-insensitively; with no items shown, the whole page size counts
					// as new.
					if (mAction == LISTVIEW_ACTION_REFRESH || mAction == LISTVIEW_ACTION_UPDATE) {
						if (datas.size() > 0) {
							for ( Data data1 : result.getPecialList()) {
								boolean b = false;
								for (Data data2 : datas) {
									if (data1.getId().equalsIgnoreCase(
											data2.getId())) {
										b = true;
										break;
									}
								}
								if (!b)
									newdata++;
							}
						} else {
							newdata = result.getPageSize();
						}

						if (mAction == LISTVIEW_ACTION_REFRESH && !isPauseLife && newdata > 0 ) {
						}
					}

					// Clearing before adding keeps datas equal to exactly the first page after any
					// page-1 load.
					datas.clear();
					datas.addAll(result.getPecialList());
					addItemsInGrid((ArrayList) result.getPecialList());
				} else {
					// The count grows by the full page size even when duplicates are skipped
					// below, so the next page index still advances.
					currentPageCount += result.getPageSize();
					// Later pages are appended item by item, skipping any item whose id already
					// appears in datas, ignoring case.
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
								datas.add(data1);
						}
					} else {
						datas.addAll(result.getPecialList());
						addItemsInGrid((ArrayList) result.getPecialList());
					}
				}

				adapter.notifyDataSetChanged();
				refreshListView.onRefreshFinish();
			}
		}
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
	 * The no-comment prompt appears only when no items are held at all.
	 */
	void setFooterNoMoreState() {
		refreshListView.setIsLetfresh(true);
		if (datas.size() < 1) {
			linearLayoutNotComment.setVisibility(View.VISIBLE);
		}
	}

	void setFooterLoadingState() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Returns early when the adapter has no item at the clicked position.
		if (parent.getItemAtPosition(position) == null) {
			return;
		}

		// Positions past the data list are ignored, so getData is called only with an index inside
		// datas.
		if (position <= datas.size() - 1) {
			Data data = getData(position);
			if (data != null) {
				absOnItemClick(position, data);
			}
		}
		
	}

	public void absOnItemClick(int position, Data data) {

	}
	public abstract BaseAdapter getAdapter(List<Data> datas);

	protected abstract MessageData<Result> asyncLoadList(int page, boolean refresh);

	public void onRefreshLoadingStatus() {

	}

	public void onRefreshLoadedStatus() {

	}

	public Data getData(int position) {
		return datas.get(position);
	}

	/**
	 * Runs as onPreExecute of each load, marking the fragment as loading before the request
	 * executes.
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
	 * Empties the shared list and redraws the adapter; the page count is left unchanged.
	 */
	public void clearData() {
		datas.clear();
		adapter.notifyDataSetChanged();
	}
	protected void addItemsInGrid(ArrayList<SpecialItemGrid> newDataList) {

		// The list view is made visible only when the new page has at least one item.
		if (newDataList != null && !newDataList.isEmpty()) {
			refreshListView.setVisibility(View.VISIBLE);
			
			if (adapter instanceof SpecialListGridAdapter) {
			}
		}
	}

	@Override
	public void onCommentSucessfull() {
		// Comment-success refreshes are ignored while the fragment has no view, because
		// onPostExecute updates views from initView.
		if (getView() == null)
			return;
		loadList(1, LISTVIEW_ACTION_REFRESH);
	}

	@Override
	public void onLoadMoring() {
		// Load-more from the list goes through onLoadNextPage, which works out the page number
		// from the current item count.
		onLoadNextPage();
	}
}
