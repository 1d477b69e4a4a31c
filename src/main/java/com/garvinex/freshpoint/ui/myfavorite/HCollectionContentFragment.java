/*
 * Shows one favourites list, chosen by the "curItem" argument: 0 for topics, 1 for products, 3 for
 * authors. Requests go through HGetDataFromServer with one of three callback classes. onSuccess
 * replaces the list and builds a new adapter, and onUpdate appends a further page to that same
 * list. Pull-to-refresh and load-more events from the XListView reach onRefresh and onLoadMore.
 * Both check the network first, and load-more works out the next page number from the adapter's
 * row count. A tapped row opens a detail screen for that item.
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
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.HMyFavoriteProdcutInfo;
import com.garvinex.freshpoint.HDefinition.HMyFavoriteTopicInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.business.Expert;
import com.garvinex.freshpoint.common.XListView;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.ui.HProductDetailedPage;
import com.garvinex.freshpoint.ui.SpecialDetailActivity;
import com.garvinex.freshpoint.ui.model.HModel;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.freshpoint.utils.PackageUtil;

import java.util.List;

public class HCollectionContentFragment extends Fragment implements
		XListView.IXListViewListener {

	/**
	 * Set from the "curItem" argument in onCreate. Values 0, 1 and 3 select topics, products and
	 * authors; any other value loads and opens nothing.
	 */
	private int mCurItem = 0;
	/**
	 * Passed to the load-more requests for topics and products. Nothing in this class assigns it,
	 * so it stays 0.
	 */
	private int mTagTitleId = 0;
	/**
	 * Session token read in onCreate. It stays null when HMyFavorite.mApplication is null and is
	 * passed unchanged to every request.
	 */
	private String mSessionId = null;

	private XListView mListView = null;
	private TextView mNoCollectionPromptTv = null;
	private View mRefreshLayout = null;
	private View mLoadFooter = null;
	private View mInvalidNetWorkPromptLayout = null;

	/**
	 * Each onSuccess replaces one of these lists with the server's list, each onUpdate appends to
	 * it, and onRefresh clears it in place.
	 */
	private List<HMyFavoriteProdcutInfo> mProductDataList = null;
	private List<HMyFavoriteTopicInfo> mTopicDataList = null;
	private List<Expert> mAuthorDataLit = null;
	private HMyFavoriteProductAdapter mProdcutAdapter = null;
	private HMyFavoriteTopicAdapter mTopicAdapter = null;
	private HMyFavoriteAuthorAdapter mAuthorAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments() must not be null here. HCollection sets a Bundle carrying "curItem" on
		// every content fragment it creates.
		mCurItem = getArguments().getInt("curItem");

		if (HMyFavorite.mApplication != null) {
			mSessionId = HMyFavorite.mApplication.getLocalToken();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, so no layout params from the container are applied to the
		// root view.
		return inflater.inflate(R.layout.fragment_collection_content_list_view,
				null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mNoCollectionPromptTv = (TextView) view
				.findViewById(R.id.tvMyFavoriteNoCollectionPrompt);
		mListView = (XListView) view.findViewById(R.id.lvCollectionContent);
		mListView.setOnItemClickListener(mItemClickListener);
		mListView.setXListViewListener(this);

		mRefreshLayout = view.findViewById(R.id.layoutMyFavoriteRefeshHead);
		mLoadFooter = view.findViewById(R.id.layoutMyFavoritePageDownFooter);
		mInvalidNetWorkPromptLayout = view
				.findViewById(R.id.invalidNetPromptLayout);

		if (!PackageUtil.isNetworkAvailable(getActivity())) {
			mInvalidNetWorkPromptLayout.setVisibility(View.VISIBLE);
		} else {
			mInvalidNetWorkPromptLayout.setVisibility(View.INVISIBLE);
			// Clears any earlier rows before the first request is sent.
			mListView.setAdapter(null);
		}

		// Only topics and products load here. The author list (curItem 3) is first fetched when
		// onRefresh runs.
		if (mCurItem == 0) {
			showTopicList();
		} else if (mCurItem == 1) {
			showProductList();
		}

	}

	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (mCurItem == 0) {
				// List positions are offset by one, so position 1 maps to index 0 of the data
				// list, hence position - 1.
				HMyFavoriteTopicInfo sel = mTopicDataList.get(position - 1);
				String topicId = sel.getId();

				Intent intent = new Intent();
				// The Intent's context is the static HMyFavorite.instance, while the author branch
				// below uses getActivity().
				intent.setClass(HMyFavorite.instance, SpecialDetailActivity.class);
				intent.putExtra(IntentKey.SPECIAL_ID_KEY, topicId);
				startActivity(intent);
			} else if (mCurItem == 1) {
				HMyFavoriteProdcutInfo sel = mProductDataList.get(position - 1);
				String productId = sel.getId();

				Log.d("devuser", "product id is: " + productId);

				Intent intent = new Intent();
				intent.setClass(HMyFavorite.instance, HProductDetailedPage.class);
				intent.putExtra(CommonTools.HDefines.PRODUCT_ID, productId);
				startActivity(intent);

			} 
			else if (mCurItem == 3) {
				Expert author = mAuthorDataLit.get(position - 1);

				Intent intent = new Intent();
				intent.putExtra(IntentKey.AUTHOR_ID_KEY, author.getId());
				intent.setClass(getActivity(), HModel.class);
				startActivity(intent);
			}
		}
	};

	private void showTopicList() {
		// First fetch asks for page "1" with 0 as the last argument; onLoadMore passes the next
		// page number with 1.
		HGetDataFromServer.getMyFavoriteTopicData(mSessionId, 0, "1", 0,
				new getTopicDataCallBack());
	}

	public void showProductList() {
		HGetDataFromServer.getMyFavoriteProductData(mSessionId, 0, "1", 0,
				new getProductDataCallBack());
	}

	public void showAuthorList() {
		HGetDataFromServer server = new HGetDataFromServer();
		server.getFavoriteAuthorList(mSessionId, "1", 0,
				new GetMyFavoriteAuthorCallBack());
	}

	@Override
	public void onRefresh() {
		// Clears the list view first so no old rows show, whatever the network state. Without a
		// network the refresh indicator is closed right away.
		mListView.setAdapter(null);
		if (!PackageUtil.isNetworkAvailable(getActivity())) {
			mInvalidNetWorkPromptLayout.setVisibility(View.VISIBLE);
			mListView.refreshComplete();
		} else {
			mInvalidNetWorkPromptLayout.setVisibility(View.INVISIBLE);
			if (mCurItem == 0) {
				// The list is cleared in place. The current adapter holds the same list object, so
				// its rows disappear until onSuccess installs a new list and adapter.
				if (mTopicDataList != null) {
					mTopicDataList.clear();
				}

				showTopicList();
			} else if (mCurItem == 1) {
				if (mProductDataList != null) {
					mProductDataList.clear();
				}

				showProductList();
			}
			else if (mCurItem == 3) {
				if (mAuthorDataLit != null) {
					mAuthorDataLit.clear();
				}

				showAuthorList();
			}
		}
	}

	@Override
	public void onLoadMore() {
		if (!PackageUtil.isNetworkAvailable(getActivity())) {
			mListView.setAdapter(null);
			// The offline prompt is posted to appear 10 ms later through a Handler on the calling
			// thread.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mInvalidNetWorkPromptLayout.setVisibility(View.VISIBLE);
				}
			}, 10);
		} else {
			mInvalidNetWorkPromptLayout.setVisibility(View.INVISIBLE);
			if (mCurItem == 0) {
				// No adapter means no first page with rows has arrived yet, so the footer is
				// closed and no request is sent. This guard also keeps onUpdate from reaching a
				// null list.
				if (mTopicAdapter == null) {
					mListView.loadMoreComplete();
					return;
				}
				int count = mTopicAdapter.getCount();
				// Page size is 5, and the next page is ceil(count / 5) + 1. For example, 10 rows
				// give 2 + 1 = 3, and 12 rows give ceil(2.4) + 1 = 4.
				double page = (double) count / Integer.parseInt("5");
				int offset = (int) Math.ceil(page) + 1;
				HGetDataFromServer.getMyFavoriteTopicData(mSessionId,
						mTagTitleId, "" + offset, 1, new getTopicDataCallBack());
			} else if (mCurItem == 1) {
				if (mProdcutAdapter == null) {
					mListView.loadMoreComplete();
					return;
				}
				int count = mProdcutAdapter.getCount();
				double page = (double) count / Integer.parseInt("5");
				int offset = (int) Math.ceil(page) + 1;
				HGetDataFromServer.getMyFavoriteProductData(mSessionId,
						mTagTitleId, Integer.toString(offset), 1,
						new getProductDataCallBack());
			} 
			else if (mCurItem == 3) {
				if (mAuthorAdapter == null) {
					mListView.loadMoreComplete();
					return;
				}
				int count = mAuthorAdapter.getCount();
				double page = (double) count / Integer.parseInt("5");
				int offset = (int) Math.ceil(page) + 1;
				// Author requests go through a new HGetDataFromServer instance rather than a
				// static call, and they take no mTagTitleId.
				HGetDataFromServer server = new HGetDataFromServer();
				server.getFavoriteAuthorList(mSessionId, Integer.toString(offset),
						1, new GetMyFavoriteAuthorCallBack());
			}
		}

	}

	private final class getTopicDataCallBack implements
			HGetDataFromServer.MyFavoriteCallBack {

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object... data) {
			// The cast of data[0] is unchecked, so a list of another element type would only fail
			// when one of its elements is read.
			List<HMyFavoriteTopicInfo> dataList = (List<HMyFavoriteTopicInfo>) data[0];

			// The field takes the result even when it is null or empty; in that case only the
			// no-favourites prompt is shown.
			mTopicDataList = dataList;

			if (dataList != null && dataList.size() > 0) {
				mTopicAdapter = new HMyFavoriteTopicAdapter(HMyFavorite.instance,
						null, dataList);

				mListView.setAdapter(mTopicAdapter);
				mNoCollectionPromptTv.setVisibility(View.GONE);
			} else {
				mNoCollectionPromptTv.setVisibility(View.VISIBLE);
			}

			// Closes the pull-to-refresh indicator for both outcomes.
			mListView.refreshComplete();
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onUpdate(Object... data) {
			List<HMyFavoriteTopicInfo> dataList = (List<HMyFavoriteTopicInfo>) data[0];

			// New rows are appended to mTopicDataList, the same object the adapter was built with,
			// and updateView then redraws it. An empty page only shows the turn-page toast.
			if (dataList != null && dataList.size() > 0) {

				for (int i = 0; i < dataList.size(); i++) {
					mTopicDataList.add(dataList.get(i));
				}

				mTopicAdapter.updateView(mTopicDataList);
			} else {
				Toast.makeText(HMyFavorite.instance,
						R.string.my_favorite_turn_page_prompt,
						Toast.LENGTH_SHORT).show();
			}

			mListView.loadMoreComplete();
		}

		@Override
		public void onError(int resultCode, String errorInfo) {
			Log.d("devuser", errorInfo);
			// The error may come from either a refresh or a load-more, so both indicators are
			// closed.
			mListView.refreshComplete();
			mListView.loadMoreComplete();
		}

		@Override
		public void onWrong(String wrongInfo) {
			Log.d("devuser", wrongInfo);
			// Closes only the load-more footer, then shows the turn-page toast.
			mListView.loadMoreComplete();
			Toast.makeText(HMyFavorite.instance,
					R.string.my_favorite_turn_page_prompt, Toast.LENGTH_SHORT)
					.show();
		}

	}

	private final class getProductDataCallBack implements
			HGetDataFromServer.MyFavoriteCallBack {

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object... data) {
			List<HMyFavoriteProdcutInfo> dataList = (List<HMyFavoriteProdcutInfo>) data[0];

			mProductDataList = dataList;

			if (dataList != null && dataList.size() > 0) {
				// The adapter is given mProductDataList itself, the same list that onUpdate later
				// appends to.
				mProdcutAdapter = new HMyFavoriteProductAdapter(
						HMyFavorite.instance, null, mProductDataList);

				mListView.setAdapter(mProdcutAdapter);
				mNoCollectionPromptTv.setVisibility(View.GONE);
			} else {
				mNoCollectionPromptTv.setVisibility(View.VISIBLE);
			}

			mListView.refreshComplete();
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onUpdate(Object... data) {
			List<HMyFavoriteProdcutInfo> dataList = (List<HMyFavoriteProdcutInfo>) data[0];

			Log.d("devuser", "entry into update callback, and the dataList size is: "
					+ (dataList == null ? 0 : dataList.size()));

			if (dataList != null && dataList.size() > 0) {
				for (int i = 0; i < dataList.size(); i++) {
					mProductDataList.add(dataList.get(i));
				}

				mProdcutAdapter.updateView(mProductDataList);
			} else {
				Toast.makeText(HMyFavorite.instance,
						R.string.my_favorite_turn_page_prompt,
						Toast.LENGTH_SHORT).show();
			}

			mListView.loadMoreComplete();
		}

		@Override
		public void onError(int resultCode, String errorInfo) {
			Log.d("devuser", errorInfo);
			mListView.refreshComplete();
			mListView.loadMoreComplete();
		}

		@Override
		public void onWrong(String wrongInfo) {
			Log.d("devuser", wrongInfo);
			mListView.loadMoreComplete();
			Toast.makeText(HMyFavorite.instance,
					R.string.my_favorite_turn_page_prompt, Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	private final class GetMyFavoriteAuthorCallBack implements
	HGetDataFromServer.MyFavoriteCallBack {
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object... data) {
			List<Expert> dataList = (List<Expert>) data[0];

			// Author rows follow the same replace-then-append flow as the topic and product
			// callbacks.
			mAuthorDataLit = dataList;

			if (dataList != null && dataList.size() > 0) {
				mAuthorAdapter = new HMyFavoriteAuthorAdapter(
						HMyFavorite.instance, mAuthorDataLit);

				mListView.setAdapter(mAuthorAdapter);
				mNoCollectionPromptTv.setVisibility(View.GONE);
			} else {
				mNoCollectionPromptTv.setVisibility(View.VISIBLE);
			}

			mListView.refreshComplete();
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onUpdate(Object... data) {
			List<Expert> dataList = (List<Expert>) data[0];

			Log.d("devuser", "entry into update callback, and the dataList size is: "
					+ (dataList == null ? 0 : dataList.size()));

			if (dataList != null && dataList.size() > 0) {
				for (int i = 0; i < dataList.size(); i++) {
					mAuthorDataLit.add(dataList.get(i));
				}

				mAuthorAdapter.updateView(mAuthorDataLit);
			} else {
				Toast.makeText(HMyFavorite.instance,
						R.string.my_favorite_turn_page_prompt,
						Toast.LENGTH_SHORT).show();
			}

			mListView.loadMoreComplete();
		}

		@Override
		public void onError(int resultCode, String errorInfo) {
			Log.d("devuser", errorInfo);
			mListView.refreshComplete();
			mListView.loadMoreComplete();
		}

		@Override
		public void onWrong(String wrongInfo) {
			Log.d("devuser", wrongInfo);
			// Unlike the other two callbacks, this onWrong closes the footer without showing a
			// toast.
			mListView.loadMoreComplete();
		}
	}
}
