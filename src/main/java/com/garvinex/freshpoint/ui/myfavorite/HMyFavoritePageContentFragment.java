/*
 * Shows one tab of the user's favorites, either products (when the big class argument is 1) or
 * topics (any other value), and fetches its rows from the server through HGetDataFromServer using
 * the session token held by the application. onCreate reads the arguments and the token, then
 * onViewCreated binds the views and requests page 1 unless the device is offline. The callbacks
 * fill the ListView, hide the refresh header and the load footer, and ask the host to resize its
 * pager. The host calls refreshpage to reload and contentPageDown to append the next page, whose
 * number comes from the rows already loaded.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.HMyFavoriteProdcutInfo;
import com.garvinex.freshpoint.HDefinition.HMyFavoriteTopicInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.ui.HProductDetailedPage;
import com.garvinex.freshpoint.ui.SpecialDetailActivity;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.freshpoint.utils.PackageUtil;

import java.util.List;

public class HMyFavoritePageContentFragment extends Fragment{
	private int mTagTitleId = 0;
	/**
	 * 1 selects products and the product detail screen; every other value, including the 0 that a
	 * missing argument gives, selects topics and the topic detail screen.
	 */
	private int mBigClass = 0;
	private String mSessionId = null;
	private ListView mListView = null;
	private HMyFavoriteProductAdapter mProdcutAdapter = null;
	private HMyFavoriteTopicAdapter mTopicAdapter = null;
	/**
	 * Each list is shared by reference with its adapter: onSuccess replaces it, onUpdate appends
	 * to it, and the click listener indexes it by row position.
	 */
	private List<HMyFavoriteProdcutInfo> mProductDataList = null;
	private List<HMyFavoriteTopicInfo> mTopicDataList = null;
	private View mRefreshLayout = null;
	private View mLoadFooter = null;
	private View mInvalidNetWorkPromptLayout = null;
	private TextView mNoCollectionPromptTv =null;
	private RefreshApplication application = null;
	/**
	 * Every successful load calls this without a null check, so setViewPagerCallback has to run
	 * before the first response arrives.
	 */
	private HInterface.IResetViewPagerCallBack resetViewPagerCallBack;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment expects an arguments bundle; a missing key reads as 0.
		Bundle data = getArguments();
		mTagTitleId = data.getInt(CommonTools.HDefines.MY_FAVORITE_TAG_TITLE_ID);
		mBigClass = data.getInt(CommonTools.HDefines.MY_FAVORITE_BIG_CLASS);
		// The token is read only once here, so a token that changes later reaches the requests
		// only after the fragment is created again.
		application = (RefreshApplication) getActivity().getApplication();
		mSessionId = application.getLocalToken();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_favorite_content_list_view, null);
		return view;
	}

	@Override
	public void onViewCreated(View view , Bundle savedInstanceState)
	{
		mNoCollectionPromptTv = (TextView) view.findViewById(R.id.tvMyFavoriteNoCollectionPrompt);
		mListView = (ListView) view.findViewById(R.id.lvMyFavoriteContent);
		mListView.setOnItemClickListener(mItemClickListener);
		
		mRefreshLayout = view.findViewById(R.id.layoutMyFavoriteRefeshHead);
		mLoadFooter = view.findViewById(R.id.layoutMyFavoritePageDownFooter);
		mInvalidNetWorkPromptLayout = view.findViewById(R.id.invalidNetPromptLayout);
		// When offline, no request is sent and the footer is hidden so that only the no-network
		// prompt shows.
		if(!PackageUtil.isNetworkAvailable(getActivity()))
		{
			hideLoadFooter();
			mInvalidNetWorkPromptLayout.setVisibility(View.VISIBLE);
		}else
		{
			mInvalidNetWorkPromptLayout.setVisibility(View.INVISIBLE);
			
			if(mBigClass == 1)
			{
				// Removes the old rows from view; the callback attaches a new adapter only if the
				// response is not empty.
				mListView.setAdapter(null);
				showProductList();
			}else
			{
				mListView.setAdapter(null);
				showTopicList();
			}
		}
	}
	
	public void showProductList()
	{
		// The first load asks for page "1" with flag 0, while contentPageDown passes flag 1 for
		// later pages.
		HGetDataFromServer.getMyFavoriteProductData(mSessionId, mTagTitleId, "1", 0, new getProductDataCallBack());
	}
	
	public void showTopicList()
	{
		HGetDataFromServer.getMyFavoriteTopicData(mSessionId, mTagTitleId, "1", 0, new getTopicDataCallBack());
	}
	
	/**
	 * Measures every row at unspecified size and sets the ListView height to hold all of them, so
	 * the list itself never scrolls. It returns the height it set, or 0 when no adapter is
	 * attached. With 3 rows of 200 px and 2 px dividers, the height is 600 + 2·2 + 10 = 614.
	 */
	public int setListViewHeightBasedOnChildren() {
		int height  = 0;
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = mListView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				// Each row is inflated again with no recycled view, so the cost grows with the row
				// count.
				View listItem = listAdapter.getView(i, null, mListView);
				listItem.measure(0, 0); // 计算子项View 的宽高 
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = mListView.getLayoutParams();
			params.height = totalHeight + (mListView.getDividerHeight() * (listAdapter.getCount() - 1)) + 10;
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度 
			
			mListView.setLayoutParams(params);
			height = params.height;
		}
		
		return height;
	}
	
	public void setViewPagerCallback(HInterface.IResetViewPagerCallBack callback)
	{
		resetViewPagerCallBack = callback;
	}
	
	/**
	 * The row position is used directly as an index into the data list for the current mode, and
	 * the detail screen is started with HMyFavorite.instance as its context.
	 */
	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			if(mBigClass == 1)
			{
				HMyFavoriteProdcutInfo seledProductInfo = mProductDataList.get(position);
				String productId = seledProductInfo.getId();
				Log.d("favdebug", "product id is: " + productId);
				Intent intent = new Intent();
				intent.setClass(HMyFavorite.instance, HProductDetailedPage.class);
				intent.putExtra(CommonTools.HDefines.PRODUCT_ID, productId);
				startActivity(intent);
			}else
			{
				HMyFavoriteTopicInfo mMyFavoriteTopicInfo = mTopicDataList.get(position);
				String ID = mMyFavoriteTopicInfo.getId();
				Intent intent = new Intent();
				intent.setClass(HMyFavorite.instance, SpecialDetailActivity.class);
				intent.putExtra(IntentKey.SPECIAL_ID_KEY, ID);
				startActivity(intent);
			}
		}
	}; 
	
	/**
	 * Handles product responses: onSuccess replaces the whole list and its adapter, onUpdate
	 * appends a page, and both failure paths only hide the indicators.
	 */
	private final class getProductDataCallBack implements HGetDataFromServer.MyFavoriteCallBack
	{
		@Override
		public void onSuccess(Object... data) {
			List<HMyFavoriteProdcutInfo> dataList = (List<HMyFavoriteProdcutInfo>)data[0];
			// This is stored even when it is null or empty, so refreshpage and the click listener
			// work on whatever list the last first-page response gave.
			mProductDataList = dataList;
		    if(dataList != null && dataList.size() > 0)
			{
		    	// The adapter gets the same list reference, so rows that onUpdate appends reach it
		    	// directly, and updateView only needs to redraw.
		    	mProdcutAdapter = new HMyFavoriteProductAdapter(HMyFavorite.instance, null, mProductDataList);
		    	mListView.setAdapter(mProdcutAdapter);
		    	setListViewHeightBasedOnChildren();
		    	mNoCollectionPromptTv.setVisibility(View.GONE);
			}else
			{
				// On an empty result no new adapter is made, so mProdcutAdapter keeps its earlier
				// value, and contentPageDown requests page 1 again while that value is still null.
				mNoCollectionPromptTv.setVisibility(View.VISIBLE);
			}
		    hideLoadFooter();
		    hideRefreshLayout();
		    // The host resizes its pager to fit the list height that was just set.
		    resetViewPagerCallBack.resetViewPagerHeight();
		}

		@Override
		public void onUpdate(Object... data) {
			List<HMyFavoriteProdcutInfo> dataList = (List<HMyFavoriteProdcutInfo>)data[0];
			Log.d("favdebug", "entry into update callback, and the dataList size is: " + (dataList == null ? 0 : dataList.size()));
			if(dataList != null && dataList.size() > 0)
			{
				for(int i = 0; i <dataList.size(); ++i)
				{
					mProductDataList.add(dataList.get(i));
				}
				mProdcutAdapter.updateView(mProductDataList);
				setListViewHeightBasedOnChildren();
			    resetViewPagerCallBack.resetViewPagerHeight();
			}else
			{
				// An empty next page leaves the list unchanged and only shows the turn-page
				// prompt.
				Toast.makeText(HMyFavorite.instance, getString(R.string.my_favorite_turn_page_prompt).toString(), Toast.LENGTH_SHORT).show();
			}
			hideLoadFooter();
		}
		
		/**
		 * onError only hides the indicators, while onWrong also shows the turn-page prompt.
		 */
		public void onError(int code, String errMsg)
		{
			Log.d("favdebug", errMsg);
			hideRefreshLayout();
			hideLoadFooter();
		}

		@Override
		public void onWrong(String errMsg) {
			Log.d("favdebug", errMsg);
			hideRefreshLayout();
			hideLoadFooter();
			Toast.makeText(HMyFavorite.instance, getString(R.string.my_favorite_turn_page_prompt).toString(), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Mirrors the product callback for topics, storing into mTopicDataList and mTopicAdapter.
	 */
	private final class getTopicDataCallBack implements HGetDataFromServer.MyFavoriteCallBack
	{

		@Override
		public void onSuccess(Object... data) {
			List<HMyFavoriteTopicInfo> dataList = (List<HMyFavoriteTopicInfo>)data[0];
			mTopicDataList = dataList;
			if(dataList != null && dataList.size() > 0)
			{
				// dataList is the same reference as mTopicDataList, so later appends reach this
				// adapter.
				mTopicAdapter = new HMyFavoriteTopicAdapter(HMyFavorite.instance, null, dataList);
				mListView.setAdapter(mTopicAdapter);
				setListViewHeightBasedOnChildren();
				mNoCollectionPromptTv.setVisibility(View.GONE);
			}else
			{
				mNoCollectionPromptTv.setVisibility(View.VISIBLE);
			}
			hideLoadFooter();
			hideRefreshLayout();
			resetViewPagerCallBack.resetViewPagerHeight();
		}
		

		@Override
		public void onUpdate(Object... data) {
			List<HMyFavoriteTopicInfo> dataList = (List<HMyFavoriteTopicInfo>)data[0];
			if(dataList != null && dataList.size() > 0)
			{
				for(int i = 0; i < dataList.size(); ++i)
				{
					mTopicDataList.add(dataList.get(i));
				}
				mTopicAdapter.updateView(mTopicDataList);
				setListViewHeightBasedOnChildren();
				resetViewPagerCallBack.resetViewPagerHeight();
			}else
			{
				Toast.makeText(HMyFavorite.instance, getString(R.string.my_favorite_turn_page_prompt).toString(), Toast.LENGTH_SHORT).show();
			}
			hideLoadFooter();
		}

		@Override
		public void onError(int code, String errMsg) {
			Log.d("favdebug", errMsg);
			hideRefreshLayout();
			hideLoadFooter();
		}

		@Override
		public void onWrong(String errMsg) {
			Log.d("favdebug", errMsg);
			hideRefreshLayout();
			hideLoadFooter();
			Toast.makeText(HMyFavorite.instance, getString(R.string.my_favorite_turn_page_prompt).toString(), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * The header stays visible while a refreshpage request is pending, until onSuccess, onError or
	 * onWrong hides it.
	 */
	public void showRefreshLayout()
	{
		mRefreshLayout.setVisibility(View.VISIBLE);
	}
	
	public void hideRefreshLayout()
	{
		mRefreshLayout.setVisibility(View.GONE);
	}
	
	public void showLoadFooter()
	{
		mLoadFooter.setVisibility(View.VISIBLE);
	}
	public void hideLoadFooter()
	{
		mLoadFooter.setVisibility(View.GONE);
	}
	
	/**
	 * Empties the view and reloads page 1. It clears the current list in place, which is also the
	 * adapter's list. When offline, it only shows the prompt and leaves the list empty on screen.
	 */
	public void refreshpage()
	{
		mListView.setAdapter(null);
		if(!PackageUtil.isNetworkAvailable(getActivity()))
		{
			mInvalidNetWorkPromptLayout.setVisibility(View.VISIBLE);
		}else
		{
			mInvalidNetWorkPromptLayout.setVisibility(View.INVISIBLE);
			if(mBigClass == 1)
			{
				if(mProductDataList != null)
				{
					// After this clear the adapter counts 0 rows, so a contentPageDown made before
					// the reply asks for page ceil(0/5) + 1 = 1.
					mProductDataList.clear();
				}
				showProductList();
				
			}else
			{
				if(mTopicDataList != null)
				{
					mTopicDataList.clear();
				}
				
				showTopicList();
			}
			showRefreshLayout();
		}
	}
	
	/**
	 * Shows the footer and requests the page after the rows already held. When offline, it hides
	 * the footer again, empties the view and shows the prompt.
	 */
	public void contentPageDown()
	{
		showLoadFooter();
		if(!PackageUtil.isNetworkAvailable(getActivity()))
		{
			hideLoadFooter();
			mListView.setAdapter(null);
			// The Handler is bound to the calling thread's looper, and the prompt appears 10 ms
			// later.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mInvalidNetWorkPromptLayout.setVisibility(View.VISIBLE);
				}
			}, 10);
			
		}else
		{
			mInvalidNetWorkPromptLayout.setVisibility(View.INVISIBLE);
			// items per page; the next page number follows from the items already loaded
			String pageNumber = "5";
			int currentPage;
			
			if(mBigClass == 1)
			{
				// The adapter comes only from a non-empty first load; without it the first page is
				// requested again.
				// With 5 per page, 10 rows give ceil(2.0) + 1 = 3 and 12 rows give ceil(2.4) + 1 =
				// 4.
				if(mProdcutAdapter == null)
				{
					showProductList();
					return;
				}
				// Puts the adapter back if refreshpage or the offline path removed it from the
				// view.
				if(mListView.getAdapter() != mProdcutAdapter)
				{
					mListView.setAdapter(mProdcutAdapter);
				}
				int size = mProdcutAdapter.getCount();
				double a = (double)size / (double)(Integer.parseInt(pageNumber));
				currentPage = (int)Math.ceil(a) + 1;
			
				HGetDataFromServer.getMyFavoriteProductData(mSessionId, mTagTitleId,
						Integer.toString(currentPage), 1, new getProductDataCallBack());
			}else
			{
				if(mTopicAdapter == null)
				{
					showTopicList();
					return;
				}
				// Puts the adapter back if refreshpage or the offline path removed it from the
				// view.
				if(mListView.getAdapter() != mTopicAdapter)
				{
					mListView.setAdapter(mTopicAdapter);
				}
				int size = mTopicAdapter.getCount();
				double a = (double)size / (double)(Integer.parseInt(pageNumber));
				currentPage = (int)Math.ceil(a) + 1;
				
				HGetDataFromServer.getMyFavoriteTopicData(mSessionId, mTagTitleId, Integer.toString(currentPage), 1,
						new getTopicDataCallBack());
			}
		}
	}
	
	/**
	 * Uses the footer's declared layout height plus 10, so a fixed 40 px footer gives 50.
	 */
	public int getFooterHeight()
	{
		int height = 0;
		ViewGroup.LayoutParams params = mLoadFooter.getLayoutParams();
		height = params.height + 10;
		
		return height;
	}
}
