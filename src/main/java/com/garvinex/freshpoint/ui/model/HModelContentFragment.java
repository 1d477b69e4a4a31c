/*
 * Shows one author's topics or products in a single ListView, picked by the "bigClass" argument (1
 * for products, 0 for topics) together with "authorId". onViewCreated reads the arguments and
 * starts the first load through HGetDataFromServer. The callbacks keep the fetched list, build an
 * adapter around that same list object, and stretch the ListView to the full height of its rows.
 * refreshCurPage reloads from page 1, and contentPageDown requests the next page, whose rows the
 * callbacks append to the shared list. The header and footer views are shown before requests, and
 * the callbacks hide them again.
 */
package com.garvinex.freshpoint.ui.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.HMyFavoriteProdcutInfo;
import com.garvinex.freshpoint.HDefinition.HMyFavoriteTopicInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.ui.HProductDetailedPage;
import com.garvinex.freshpoint.ui.SpecialDetailActivity;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;

import java.util.List;

public class HModelContentFragment extends Fragment {
	/**
	 * 大分类： 0 – 专题 1 - 商品
	 */
	private int mBigClass = 0;
	/**
	 * Comes from the "authorId" argument and is passed to every server request.
	 */
	private String mAuthorId = null;
	// 专题和商品都用这个项目的ListView
	private ListView mListView = null;
	// 上部刷新页面
	private View mRefreshLayout = null;
	// 下部翻页页面
	private View mUpdateFooterLayout = null;

	/**
	 * These are the same list objects the adapters hold, so a clicked row's position indexes them
	 * directly, and rows appended here appear after updateView.
	 */
	private List<HMyFavoriteProdcutInfo> mProductDataList = null;
	private List<HMyFavoriteTopicInfo> mTopicDataList = null;

	/**
	 * Set only when a first load returns at least one row; contentPageDown reads null here as
	 * nothing loaded yet.
	 */
	private HModelProductAdapter mProdcutAdapter = null;
	private HModelTopicAdapter mTopicAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root does not get layout parameters from
		// container.
		return inflater.inflate(R.layout.fragment_model_content, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The fragment must be created with arguments, or this call fails on null. A missing
		// "bigClass" reads as 0, which shows topics, and a missing "authorId" reads as null and is
		// passed on as is.
		Bundle b = getArguments();
		mBigClass = b.getInt("bigClass");
		mAuthorId = b.getString("authorId");

		mListView = (ListView) view.findViewById(R.id.lvModelContentListView);
		mListView.setOnItemClickListener(mItemClickListener);

		mRefreshLayout = view.findViewById(R.id.layoutModelRefeshHead);
		mUpdateFooterLayout = view.findViewById(R.id.layoutModelPageDownFooter);
		// 1 显示商品，否则显示专题
		if (mBigClass == 1) {
			// The list stays empty until a callback sets an adapter built from the server rows.
			mListView.setAdapter(null);
			showProductList();
		} else {
			mListView.setAdapter(null);
			showTopicList();
		}

	}

	private void showTopicList() {
		HGetDataFromServer getdata = new HGetDataFromServer();
		// The first load asks for page 1 with 0 as the third argument, while contentPageDown
		// passes 1 there together with a computed page.
		getdata.getAuthorTopicData(mAuthorId, 1, 0, new getTopicDataCallBack());
	}

	/***
	 * 获取商品列表
	 */
	public void showProductList() {
		HGetDataFromServer getdata = new HGetDataFromServer();
		getdata.getAuthorProductData(mAuthorId, 1, 0,
				new getProductDataCallBack());
	}

	/*** 按所有子项的高度调整listview 高度 */
	public int setListViewHeightBasedOnChildren() {
		// Sums the measured height of every row so the ListView can show all rows at once instead
		// of scrolling on its own; returns 0 when no adapter is set.
		int totalHeight = 0;
		ListAdapter listAdapter = mListView.getAdapter();
		if (listAdapter != null) {
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, mListView);
				// A spec of 0 is UNSPECIFIED with size 0, so each row reports its natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = mListView.getLayoutParams();
			// Rows are separated by count − 1 dividers, plus 10 extra pixels; e.g. three rows of
			// 100 px with a 2 px divider give 300 + 4 + 10 = 314.
			params.height = totalHeight
					+ (mListView.getDividerHeight() * (listAdapter.getCount() - 1)) + 10;
			mListView.setLayoutParams(params);

			return params.height;
		} else {
			return 0;
		}
	}

	/***
	 * 显示上部刷新页面
	 */
	public void showRefreshLayout() {
		if (mRefreshLayout != null) {
			mRefreshLayout.setVisibility(View.VISIBLE);
		}

	}

	/***
	 * 隐藏上部刷新页面
	 */
	public void hideRefreshLayout() {
		mRefreshLayout.setVisibility(View.GONE);

	}

	/**
	 * 显示下部加载更多页面
	 */
	public void showLoadFooter() {
		mUpdateFooterLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 刷新当前显示页面
	 */
	public void refreshCurPage() {

		if (mListView != null) {
			// The adapter shares the list cleared below, so it is detached first and the view does
			// not draw a list emptied under it.
			mListView.setAdapter(null);
		}
		if (mBigClass == 0) {
			// topic
			if (mTopicDataList != null) {
				mTopicDataList.clear();
			}
			showTopicList();
		} else {
			// product List
			if (mProductDataList != null) {
				mProductDataList.clear();
			}
			showProductList();
		}
		// The header stays visible until a callback hides it.
		showRefreshLayout();

	}

	/***
	 * 加载下一页内容
	 */
	public void contentPageDown() {
		// The adapters exist only after a first load returned rows; before that the footer is
		// hidden and nothing is requested.
		if ((mBigClass == 1 ? mProdcutAdapter : mTopicAdapter) == null) {
			hideLoadFooter();
			return;
		}
		showLoadFooter();
		if (mBigClass == 1) {
			// product List
			// 现在都是5个商品一页
			int datas = mProdcutAdapter.getCount();
			// Five rows per page: with 10 rows, 10 / 5 = 2.0, ceil gives 2, and page 3 is
			// requested; with 7 rows, ceil(1.4) = 2, also giving page 3.
			double pages = (double) datas
					/ Integer.parseInt("5");
			int nextPage = (int) Math.ceil(pages) + 1;

			HGetDataFromServer getdata = new HGetDataFromServer();
			getdata.getAuthorProductData(mAuthorId, nextPage, 1,
					new getProductDataCallBack());

		} else {
			// topic
			int datas = mTopicAdapter.getCount();
			double pages = (double) datas
					/ Integer.parseInt("5");
			int nextPage = (int) Math.ceil(pages) + 1;

			HGetDataFromServer getdata = new HGetDataFromServer();
			getdata.getAuthorTopicData(mAuthorId, nextPage, 1,
					new getTopicDataCallBack());
		}

	}

	/***
	 * 隐藏下部加载更多页面
	 */
	public void hideLoadFooter() {
		mUpdateFooterLayout.setVisibility(View.GONE);
	}

	/**
	 * Opens the product detail page or the topic detail page for the tapped row, passing the row's
	 * id as an intent extra.
	 */
	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (mBigClass == 1) {
				// Position maps straight onto this list because the adapter was built on the same
				// list object.
				HMyFavoriteProdcutInfo curProduct = mProductDataList
						.get(position);
				String product_id = curProduct.getId();
				Log.d("jzhao", "product id is: " + product_id);
				Intent intent = new Intent();
				intent.setClass(getActivity(), HProductDetailedPage.class);
				intent.putExtra(CommonTools.HDefines.PRODUCT_ID, product_id);
				startActivity(intent);
			} else {
				// topic
				HMyFavoriteTopicInfo curTopic = mTopicDataList.get(position);
				String specialId = curTopic.getId();
				Intent intent = new Intent();
				intent.setClass(getActivity(), SpecialDetailActivity.class);
				intent.putExtra(IntentKey.SPECIAL_ID_KEY, specialId);
				startActivity(intent);

			}
		}
	};

	/**
	 * 获取作者商品callback
	 * 
	 */
	private class getProductDataCallBack implements
			HGetDataFromServer.AuthorCallBack {

		@Override
		public void onSuccess(Object... obj) {
			// A reply that arrives after the screen has closed finds the fragment detached.
			if (!isAdded()) return;
			List<HMyFavoriteProdcutInfo> list = (List<HMyFavoriteProdcutInfo>) obj[0];
			// A reply with no rows still replaces the stored list but leaves any earlier adapter
			// in place.
			mProductDataList = list;
			if (list != null && list.size() > 0) {
				mProdcutAdapter = new HModelProductAdapter(getActivity(), list);
				mListView.setAdapter(mProdcutAdapter);
				setListViewHeightBasedOnChildren();
			}
			hideLoadFooter();
			hideRefreshLayout();
		}

		@Override
		public void onUpdate(Object... obj) {
			if (!isAdded()) return;
			List<HMyFavoriteProdcutInfo> list = (List<HMyFavoriteProdcutInfo>) obj[0];
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					// Appends into the list the adapter already holds; updateView gets the same
					// reference back and redraws, and the height is then measured again.
					mProductDataList.add(list.get(i));
				}
				mProdcutAdapter.updateView(mProductDataList);
				setListViewHeightBasedOnChildren();
			} else {
				// An empty next page leaves the list unchanged and only shows the prompt.
				Toast.makeText(
						getActivity(),
						getString(R.string.my_favorite_turn_page_prompt)
								.toString(), Toast.LENGTH_SHORT).show();
			}
			hideLoadFooter();
		}

		@Override
		public void onError(int errorcode, String errormsg) {
			// Hides both indicators and only logs the message, showing nothing to the user.
			hideRefreshLayout();
			hideLoadFooter();
			Log.d("jzhao", errormsg);
		}

		@Override
		public void onWrong(String msg) {
			if (!isAdded()) return;
			hideRefreshLayout();
			hideLoadFooter();
			Toast.makeText(
					getActivity(),
					getString(R.string.my_favorite_turn_page_prompt)
							.toString(), Toast.LENGTH_SHORT).show();
			Log.d("jzhao", msg);
		}
	}

	private class getTopicDataCallBack implements
			HGetDataFromServer.AuthorCallBack {
		@Override
		public void onSuccess(Object... obj) {
			if (!isAdded()) return;
			List<HMyFavoriteTopicInfo> list = (List<HMyFavoriteTopicInfo>) obj[0];
			mTopicDataList = list;
			if ((list != null) && (list.size() > 0)) {
				mTopicAdapter = new HModelTopicAdapter(getActivity(), list);
				mListView.setAdapter(mTopicAdapter);
				setListViewHeightBasedOnChildren();
			}
			hideLoadFooter();
			hideRefreshLayout();
		}

		@Override
		public void onUpdate(Object... obj) {
			if (!isAdded()) return;
			List<HMyFavoriteTopicInfo> list = (List<HMyFavoriteTopicInfo>) obj[0];
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					mTopicDataList.add(list.get(i));
				}
				mTopicAdapter.updateView(mTopicDataList);
				setListViewHeightBasedOnChildren();
			} else {
				Toast.makeText(
						getActivity(),
						getString(R.string.my_favorite_turn_page_prompt)
								.toString(), Toast.LENGTH_SHORT).show();
			}
			hideLoadFooter();
		}

		@Override
		public void onError(int errorcode, String errormsg) {
			hideLoadFooter();
			hideRefreshLayout();
			Log.d("jzhao", errormsg);
		}

		@Override
		public void onWrong(String msg) {
			if (!isAdded()) return;
			hideLoadFooter();
			hideRefreshLayout();
			Toast.makeText(
					getActivity(),
					getString(R.string.my_favorite_turn_page_prompt)
							.toString(), Toast.LENGTH_SHORT).show();
			Log.d("jzhao", msg);
		}
	}

}
