/*
 * Base for the paged list of one topic group, using the same load cycle as the tag grid. datas is
 * shared with the subclass adapter, loads run one at a time on a private DataRequestThreadHandler,
 * and results are merged on the main thread before notifyDataSetChanged. The next page number is
 * not stored but derived from a running item count divided by PAGE_SIZE, and later pages skip
 * items whose id is already in the list. application is fetched in onCreate for subclasses to use.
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
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.Entity;
import com.garvinex.freshpoint.business.GroupDetailPageList;
import com.garvinex.freshpoint.business.GroupMessageData;
import com.garvinex.freshpoint.customview.RefreshListView;
import com.garvinex.freshpoint.data.DataRequestThreadHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the paged list of one topic group: pull to refresh reloads page 1, scrolling to the end
 * loads the next page. Subclasses supply the adapter over the shared list and the page loader.
 */
public abstract class AbsSpecialGroupFragment<Data extends Entity, Result extends GroupDetailPageList<Data>>
		extends Fragment implements RefreshListView.OnRefreshListener {
	public static final int LISTVIEW_ACTION_INIT = 1;
	public static final int LISTVIEW_ACTION_REFRESH = 2;
	public static final int LISTVIEW_ACTION_SCROLL = 3;
	/**
	 * Divisor that turns the running item count into a page number.
	 */
	public static final int PAGE_SIZE = 5;

	protected RefreshApplication application;
	protected RefreshListView refreshListView;
	private List<Data> datas = new ArrayList<Data>();
	private BaseAdapter adapter;
	private LinearLayout llytFirstLoading;
	private View empty;
	/**
	 * Sum of getPageSize over the pages loaded since the last page 1.
	 */
	private int currentPageCount;
	private DataRequestThreadHandler dataRequestThreadHandler = new DataRequestThreadHandler();

	public abstract BaseAdapter getAdapter(List<Data> datas);

	public abstract GroupMessageData<Result> asyncLoadList(int page, boolean refresh);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (RefreshApplication) getActivity().getApplication();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dataRequestThreadHandler.quit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
		// A count of 5 gives page 2 and 10 gives page 3. A short page 1 of 3 gives 3/5 + 1 = 1, so
		// page 1 is requested again.
		loadList(currentPageCount / PAGE_SIZE + 1, LISTVIEW_ACTION_SCROLL);
	}

	void loadList(int page, int action) {
		dataRequestThreadHandler.request(page, new AsyncDataHandler(page, action));
	}

	private class AsyncDataHandler implements DataRequestThreadHandler.AsyncDataHandler<GroupMessageData<Result>> {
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
		public GroupMessageData<Result> execute() {
			// Only the first load passes refresh false; pull to refresh and load more pass true.
			return asyncLoadList(mPage, mAction != LISTVIEW_ACTION_INIT);
		}

		@Override
		public void onPostExecute(GroupMessageData<Result> msgResult) {
			if (mAction == LISTVIEW_ACTION_INIT) {
				llytFirstLoading.setVisibility(View.GONE);
			}
			// Ends the refresh or load-more indicator whatever the outcome.
			refreshListView.onRefreshFinish();
			// An error or an empty page ends the paging.
			if (msgResult.result == null || msgResult.result.getPecialList().size() == 0) {
				refreshListView.setIsLetfresh(true);
				empty.setVisibility(datas.size() < 1 ? View.VISIBLE : View.GONE);
				return;
			}
			Result result = msgResult.result;
			if (mPage == 1) {
				// Page 1 replaces the list and restarts the paging.
				currentPageCount = result.getPageSize();
				datas.clear();
				datas.addAll(result.getPecialList());
			} else {
				// Counted before duplicates are filtered, so dropped items still advance the page
				// number.
				currentPageCount += result.getPageSize();
				// Each new item is compared against the whole list with a case-insensitive id
				// match, so ids must be non-null; page 1 is not filtered.
				for (Data d : result.getPecialList()) {
					boolean b = false;
					for (Data o : datas) {
						if (d.getId().equalsIgnoreCase(o.getId())) {
							b = true;
							break;
						}
					}
					if (!b)
						datas.add(d);
				}
			}
			empty.setVisibility(View.GONE);
			refreshListView.setIsLetfresh(false);
			// Needed because datas is changed directly rather than through the adapter.
			adapter.notifyDataSetChanged();
		}
	}
}
