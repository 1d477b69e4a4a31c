/*
 * Base for paged grid fragments. The datas list is created once and handed to the subclass adapter
 * in onCreateView, and loadList queues page loads on this fragment's own DataRequestThreadHandler,
 * one at a time. The subclass asyncLoadList fetches a page on the worker thread; onPostExecute on
 * the main thread then replaces the list for page 1, appends later pages, advances nextPage, and
 * toggles the empty view and the list's paging flag. The first load starts in onViewCreated, and
 * the worker thread stops in onDestroy.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.TagHotGridAdapter;
import com.garvinex.freshpoint.business.Entity;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.PageList;
import com.garvinex.freshpoint.business.TagInfo;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.customview.RefreshListView;
import com.garvinex.freshpoint.data.DataRequestThreadHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the paged tag grids: each loaded page goes into the grid adapter; pull to refresh
 * reloads page 1 and scrolling to the end loads the next page. A card tap is handled by the grid.
 */
public abstract class AbsLableTagFragment<Data extends Entity, Result extends PageList<Data>> extends Fragment
		implements RefreshListView.OnRefreshListener {
	public static final int LISTVIEW_ACTION_INIT = 1;
	public static final int LISTVIEW_ACTION_REFRESH = 2;
	public static final int LISTVIEW_ACTION_SCROLL = 3;

	protected RefreshListView refreshListView;
	private BaseAdapter adapter;
	private List<Data> datas = new ArrayList<Data>();
	private LinearLayout llytFirstLoading;
	private View empty;
	/**
	 * Page that the next load more asks for; only a successful, non-empty load changes it.
	 */
	private int nextPage = 1;
	private DataRequestThreadHandler dataRequestThreadHandler = new DataRequestThreadHandler();

	public abstract BaseAdapter getAdapter(List<Data> datas);

	protected abstract MessageData<Result> asyncLoadList(int page, boolean isRefresh);

	/**
	 * Hook for subclasses; it does nothing here.
	 */
	public void absOnItemClick(int pos, UserRecommentItem data) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dataRequestThreadHandler.quit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The adapter is built over datas before the view exists, so it is ready for setAdapter in
		// onViewCreated.
		adapter = getAdapter(datas);
		return inflater.inflate(R.layout.fragment_base_user_recommend, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		llytFirstLoading = (LinearLayout) view.findViewById(R.id.llytUserRecommendFirstLoading);
		empty = view.findViewById(R.id.fragment_swiperefresh_empty);
		refreshListView = (RefreshListView) view.findViewById(R.id.lvRecommengFundResult);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setAdapter(adapter);
		loadList(1, LISTVIEW_ACTION_INIT);
	}

	@Override
	public void onRefresh() {
		loadList(1, LISTVIEW_ACTION_REFRESH);
	}

	@Override
	public void onLoadMoring() {
		loadList(nextPage, LISTVIEW_ACTION_SCROLL);
	}

	void loadList(int page, int action) {
		dataRequestThreadHandler.request(page, new AsyncDataHandler(page, action));
	}

	protected void addItemsInGrid(List<TagInfo> newDataList, int page) {
		// Only a TagHotGridAdapter receives the items; any other adapter gets nothing from this
		// method.
		if (adapter instanceof TagHotGridAdapter) {
			((TagHotGridAdapter) adapter).addItemsInGrid(newDataList, page);
		}
	}

	private class AsyncDataHandler implements DataRequestThreadHandler.AsyncDataHandler<MessageData<Result>> {
		private int mPage;
		private int mAction;

		AsyncDataHandler(int page, int action) {
			mPage = page;
			mAction = action;
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public MessageData<Result> execute() {
			// Only the first load passes isRefresh false; pull to refresh and load more both pass
			// true.
			return asyncLoadList(mPage, mAction != LISTVIEW_ACTION_INIT);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onPostExecute(MessageData<Result> msgResult) {
			if (mAction == LISTVIEW_ACTION_INIT) {
				llytFirstLoading.setVisibility(View.GONE);
			}
			// Ends the refresh or load-more indicator whatever the outcome.
			refreshListView.onRefreshFinish();
			// An error or an empty page ends the paging.
			if (msgResult.result == null || msgResult.result.getPecialList().size() == 0) {
				refreshListView.setIsLetfresh(true);
				// Only a successful but empty page 1 clears the grid; a failed load keeps what is
				// already shown.
				if (mPage == 1 && msgResult.result != null) {
					datas.clear();
					addItemsInGrid(new ArrayList<TagInfo>(), mPage);
				}
				// The empty view appears only when nothing at all has been loaded.
				empty.setVisibility(datas.size() < 1 ? View.VISIBLE : View.GONE);
				return;
			}
			List<Data> list = msgResult.result.getPecialList();
			// Page 1 replaces the grid, later pages are appended to it.
			if (mPage == 1) {
				datas.clear();
			}
			datas.addAll(list);
			// Unchecked cast: the grid takes TagInfo items, so this relies on Data being TagInfo.
			addItemsInGrid((List) list, mPage);
			// For example, after page 3 loads, load more asks for page 4; a refresh sets it back
			// to 2.
			nextPage = mPage + 1;
			empty.setVisibility(View.GONE);
			refreshListView.setIsLetfresh(false);
		}
	}
}
