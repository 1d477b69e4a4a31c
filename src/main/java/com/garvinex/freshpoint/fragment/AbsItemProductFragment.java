/*
 * A paged list fragment base that loads pages through a DataRequestThreadHandler and shows them in
 * a RefreshListView. In onCreate it registers itself with the RefreshApplication for
 * comment-success, pager, class-id and class-all callbacks. Every load goes through loadList,
 * which records the action and hands a per-request AsyncDataHandler to the handler. That handler's
 * callbacks call beforeLoading, the subclass's asyncLoadList, and finally onPostExecute, which
 * updates state, footer, the shared datas list and the adapter. Subclasses supply the adapter and
 * the loading; mSort, SpecialTagId and WHAT_PAGE carry the current sort, tag filter and next page
 * between calls.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.SpecialListGridAdapter;
import com.garvinex.freshpoint.adapter.drag.SearchResultListGridAdapter;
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

public abstract class AbsItemProductFragment<Data extends Entity , Result extends PageList<Data>>
		extends Fragment implements

		RefreshListView.OnRefreshListener ,
		AdapterView.OnItemClickListener ,
		CommentSuccessRefresh,
		RefreshApplication.PagerListener,
		RefreshApplication.OnItemClassIdListener,
		RefreshApplication.OnItemClassAll {
	protected RefreshApplication application;
	/**
	 * Static, so one value is shared by every instance; onViewCreated compares the adapter count
	 * against it.
	 */
	protected static int PAGE_SIZE = 1;
	protected RefreshListView refreshListView;
	private List<Data> datas = new ArrayList<Data>();
	private View empty;
	private ImageView emptyImage;
	private TextView emptyMessage;

	/**
	 * mState moves to STATE_LOADING in beforeLoading and to STATE_LOADED in onPostExecute;
	 * isLoadding reads it.
	 */
	static final int STATE_NONE = -1;
	static final int STATE_LOADING = 0;
	static final int STATE_LOADED = 1;

	private int mState = STATE_NONE;

	public static final int LISTVIEW_ACTION_NONE = -1;
	public static final int LISTVIEW_ACTION_INIT = 1;
	public static final int LISTVIEW_ACTION_UPDATE = 0;
	public static final int LISTVIEW_ACTION_REFRESH = 2;
	public static final int LISTVIEW_ACTION_SCROLL = 3;
	public static final int LIST_VIEW_ACTION_SORT = 4;

	/**
	 * Holds the action of the most recent loadList call; onPostExecute resets it to NONE only when
	 * the finishing request carries that same action.
	 */
	private int mListViewAction = LISTVIEW_ACTION_NONE;

	private int mMessageState = 1;
	private BaseAdapter adapter;

	/**
	 * Starts true and is false only between onResume and onPause.
	 */
	private boolean isPauseLife = true;
	/**
	 * "0" is the default sort, in which pull-to-refresh only closes the header; onItemClassClick
	 * switches it to "1" and OnItemClassAll restores "0".
	 */
	private String mSort = "0";
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the hosting application to be a RefreshApplication, otherwise the cast throws.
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
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dataRequestThreadHandler.quit();
		// Each registration is cleared only while it still points at this fragment, so a listener
		// registered later by another instance is kept.
		if (application.getCommentSuccessRefresh() == this) application.setCommentSuccessRefresh(null);
		if (application.getPagerListener() == this) application.setPagerListener(null);
		if (application.getOnItemClassListener() == this) application.setOnItemClassListener(null);
		if (application.getOnItemClassAll() == this) application.setOnItemClassAll(null);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The adapter is built over the same datas list that onPostExecute fills, so changes to
		// datas show after notifyDataSetChanged.
		adapter = getAdapter(datas);
		return inflater.inflate(R.layout.fragment_base_swiperefresh2_item, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initView(view);
		setupListView();
		// Restores the footer state when the view is recreated after a load has already finished.
		if (mState == STATE_LOADED && adapter.isEmpty()) {
			setFooterNoMoreState();
		} else if (mState == STATE_LOADED && adapter.getCount() < PAGE_SIZE) {
			setFooterFullState();
		}

		if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
			setSwipeRefreshLoadingState();
		}
		mPrompt = (LinearLayout) view.findViewById(R.id.homePageInvalidNetPrompt);
		boolean network = PackageUtil.isNetworkAvailable(getActivity());
		if (network) {
			mPrompt.setVisibility(View.GONE);
		} else {
			mPrompt.setVisibility(View.VISIBLE);
		}
		// Each view creation starts a page-1 load with INIT, which runs asyncLoadList with
		// newThread false.
		loadList(1, LISTVIEW_ACTION_INIT,mSort);

	}

	private LinearLayout llytFirstLoading;
	private LinearLayout llytSpecialEditotSelect;
	private void initView(View view) {
		llytFirstLoading = (LinearLayout)view.findViewById(R.id.llytFirstLoading);
		llytSpecialEditotSelect  = (LinearLayout)view.findViewById(R.id.llytSpecialEditotSelect);
		refreshListView = (RefreshListView) view.findViewById(R.id.lvResult);
		refreshListView.setOnRefreshListener(this);

		empty = view.findViewById(R.id.fragment_swiperefresh_empty);
		emptyImage = (ImageView) empty.findViewById(R.id.data_empty_image);
		emptyMessage = (TextView) empty.findViewById(R.id.data_empty_message);


		refreshListView.setIsShowGotoTop(true);
		refreshListView.setItem(mSort);
	}

	protected View getHeaderView(LayoutInflater inflater) {
		return null;
	}


	protected void setupListView() {
		refreshListView.setOnItemClickListener(this);
		refreshListView.setAdapter(adapter);
	}


	private LinearLayout mPrompt = null;
	private RelativeLayout mSortListlayout = null;
	@Override
	public void onRefresh() {
		// Hides the offline prompt once there is data to show.
		if(datas != null && datas.size() > 0){
			if(mPrompt != null){
				mPrompt.setVisibility(View.GONE);
			}
		}
		
		// in the default sort the pull-to-refresh only closes the header without reloading
		if("0".equals(mSort)){
			// The Handler binds to the calling thread's looper; after 1500 ms it only closes the
			// refresh header.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					refreshListView.onRefreshFinish();
				}
			}, 1500);
		}else{
			loadList(1, LISTVIEW_ACTION_REFRESH,mSort);
		}
	}

	private int totalPages;
	private int pageCount;

	public void update() {
		int what = getNextPage();
		loadList(what, LISTVIEW_ACTION_UPDATE,mSort);
	}

	/**
	 * WHAT_PAGE is advanced by addItemsInGrid only for a SpecialListGridAdapter; otherwise it
	 * stays 1 and scroll loads ask for page 1 again.
	 */
	private int getNextPage() {
		return WHAT_PAGE;
	}

	public boolean isLoadding() {
		return mState == STATE_LOADING;
	}

	protected void onLoadNextPage() {
		loadList(this.getNextPage(), LISTVIEW_ACTION_SCROLL,mSort);
		MobclickAgent.onEvent(getActivity(), "002");
	}

	/**
	 * Subclasses fetch page what with the given sort; newThread is false only for the INIT load.
	 */
	protected abstract MessageData<Result> asyncLoadList(int what , boolean newThread , String sort) ;

	public abstract BaseAdapter getAdapter(List<Data> datas) ;

	void loadList(final int what,final int action,final String sort) {
		mListViewAction = action ;
		dataRequestThreadHandler.request(what, new AsyncDataHandler(what,action,sort));
	}


	
	private DataRequestThreadHandler dataRequestThreadHandler = new DataRequestThreadHandler();

	/**
	 * Captures page, action and sort at request time, so a later change to the fragment's mSort
	 * does not alter a request already queued; its mSort shadows the outer field.
	 */
	private class AsyncDataHandler implements
			DataRequestThreadHandler.AsyncDataHandler<MessageData<Result>> {
		private int mAction;
		private int mPage;
		private String mSort ;
		AsyncDataHandler(int what, int action , String sort) {
			mAction = action;
			mPage = what;
			this.mSort = sort;
		}

		@Override
		public void onPreExecute() {
			beforeLoading(mAction);
		}

		@Override
		public MessageData<Result> execute() {
			boolean newThread = true;

			if (mAction == LISTVIEW_ACTION_INIT) {
				newThread = false;
			}
			return asyncLoadList(mPage, newThread , mSort);
		}

		private boolean scrollFlag = false;

		@Override
		public void onPostExecute(MessageData<Result> msgResult) {
			// The header closes and the state becomes loaded whatever the result, including
			// errors.
			refreshListView.onRefreshFinish();
			mState = STATE_LOADED;
			if (mAction == LISTVIEW_ACTION_INIT) {
				llytFirstLoading.setVisibility(View.GONE);
			} 
			if (mAction == LISTVIEW_ACTION_REFRESH) {
				// For a refresh this calls onRefreshLoadedStatus, which clears datas before the
				// result is applied.
				setSwipeRefreshLoadedState();
			}

			if (mListViewAction == mAction) {
				mListViewAction = LISTVIEW_ACTION_NONE;
			}

			// An EMPTY answer while data is already shown becomes FULL, e.g. page 3 empty with 20
			// items shown; lines below still force EMPTY if the returned list is null or has no
			// items.
			if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY && datas.size() != 0) {
				msgResult.state = MessageData.MESSAGE_STATE_FULL;
			}
			// A null result leaves the footer and mMessageState as they were; the adapter is told
			// of datas, which a refresh has emptied.
			if (msgResult.result == null) {
				adapter.notifyDataSetChanged();
				return;
			}
			if (msgResult.result != null && msgResult.result.getPecialList() == null) {
				msgResult.state = MessageData.MESSAGE_STATE_EMPTY;
			} else {
				if (msgResult.result != null && msgResult.result.getPecialList().size() == 0) {
					msgResult.state = MessageData.MESSAGE_STATE_EMPTY;
				} 
			}
			mMessageState = msgResult.state;
			// EMPTY and ERROR only set the footer and leave datas and the adapter as they were.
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
				// Page 1 replaces datas, any other page appends to it.
				if (mPage == 1) {
					int newdata = 0;
					pageCount = result.getCount();
					totalPages = result.getPages();

					// Counts items of the new page whose id, compared ignoring case, is not
					// already in datas: datas A,B and a result a,C give newdata 1. After a refresh
					// datas has been cleared, so the else branch runs.
					if (mAction == LISTVIEW_ACTION_REFRESH
							|| mAction == LISTVIEW_ACTION_UPDATE) {
						if (datas.size() > 0) {
							for (Data item2 : result.getPecialList()) {
								boolean b = false;
								for (Data data : datas) {
									if (item2.getId().equalsIgnoreCase(
											data.getId())) {
										b = true;
										break;
									}
								}
								if (!b) {
									newdata++;
								}
							}
						} else {
							newdata = result.getPageSize();
							totalPages = result.getPageSize();
						}
						if (mAction == LISTVIEW_ACTION_REFRESH) {
							if (!isPauseLife) {
								if (newdata > 0) {
								} else {
								}
							}
						}
					}
					datas.clear();
					datas.addAll(result.getPecialList());
					// The raw cast needs getPecialList to return an ArrayList at runtime.
					addItemsInGrid((ArrayList)result.getPecialList(), mPage);
					refreshListView.setIsLetfresh(false);
					
				} else {
					pageCount = result.getCount();
					totalPages = result.getPages();
					refreshListView.setIsLetfresh(false);
					datas.addAll(result.getPecialList());
					addItemsInGrid((ArrayList)result.getPecialList(), mPage);
				}
				adapter.notifyDataSetChanged();
				if(datas != null && datas.size() > 0){
					if(mPrompt != null){
						mPrompt.setVisibility(View.GONE);
					}
				}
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
	 * The no-more footer is expressed only by setIsLetfresh(true); loaded pages set it back to
	 * false.
	 */
	void setFooterNoMoreState() {
		refreshListView.setIsLetfresh(true);

	}

	void setFooterLoadingState() {

	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Ignores clicks on null items and on positions past datas, such as extra rows beyond the
		// loaded items.
		if (parent.getItemAtPosition(position) == null) {
			return;
		}
		if (position > datas.size() - 1) {
			return;
		}

		Data model = getData(position);
		if (model == null) {
			return;
		}

		absOnItemClick(position, model);
	}

	public void absOnItemClick(int position, Data data) {

	}

	public void onRefreshLoadingStatus() {

	}

	/**
	 * Clearing here means a refresh that returns a null result leaves the list empty after
	 * notifyDataSetChanged.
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
	 * Sets the loading state before the request's work starts; only REFRESH and SCROLL update
	 * header or footer.
	 */
	public void beforeLoading(int action) {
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
	public void onCommentSucessfull() {
		// A successful comment reloads page 1 as a refresh in the current sort.
		loadList(1, LISTVIEW_ACTION_REFRESH,mSort);
	}

	public void clearData() {
		this.datas.clear();
		adapter.notifyDataSetChanged();
	}
	protected void addItemsInGrid(ArrayList<SpecialItemGrid> newDataList, int mPage) {
		 // Null or empty pages neither show the list nor advance WHAT_PAGE.
		 if(newDataList == null ||newDataList.isEmpty()){
             return; 
		 }
		 refreshListView.setVisibility(View.VISIBLE);
		 // The check is against SpecialListGridAdapter but the cast is to
		 // SearchResultListGridAdapter, so the adapter must be both; loading page 2 sets WHAT_PAGE
		 // to 3.
		 if(adapter instanceof SpecialListGridAdapter){
				SearchResultListGridAdapter mSpeciallistGridAdapter = (SearchResultListGridAdapter) adapter;
				mSpeciallistGridAdapter.addItemsInGrid(newDataList,mPage);
				WHAT_PAGE = mPage + 1;
			}
	}
	
	@Override
	public void onLoadMoring() {
		
		// The list's load-more callback loads the next page with the SCROLL action and logs an
		// analytics event.
		this.onLoadNextPage();
	}
	private  void setListViewPos(int pos) {
		// smoothScrollToPosition is used from API 8 on, setSelection jumps directly on older
		// versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			refreshListView.smoothScrollToPosition(pos);
		} else {
			refreshListView.setSelection(pos);
		}


	}

	
	@Override
	public void onPagerListener(int result) {
		
	}
	private boolean isClickSll = false;
	/**
	 * Protected so subclasses can read the category and tag; "-1" is the tag value OnItemClassAll
	 * sets for showing every class.
	 */
	protected String CategoryId = "1";
	protected String SpecialTagId = "-1";
	private int WHAT_PAGE = 1;
	@Override
	public void onItemClassClick(String id) {
		if("0".equals(mSort)){
			isClickSll = true;
			mSort = "1";
		}
		llytSpecialEditotSelect.setVisibility(View.GONE);
		SpecialTagId = id;
		loadList(1, LISTVIEW_ACTION_REFRESH,mSort);
	}

	@Override
	public void OnItemClassAll() {
		isClickSll = false;
		llytSpecialEditotSelect.setVisibility(View.VISIBLE);
		SpecialTagId = "-1";
		mSort = "0";
		loadList(1, LISTVIEW_ACTION_REFRESH,mSort);
	}

}
