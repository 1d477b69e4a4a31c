/*
 * Shows a grid of single products fetched from the server. onCreate sets up the grid and requests
 * topic data for category id 1. The inner callback later gets an HSingleProductInfo, takes its
 * product list and installs an HSingleProductPageAdapter on the grid. Tapping a cell opens
 * HProductDetailedPage without passing which product was tapped, and onDestroy cancels the
 * adapter's pending image downloads.
 */
package com.garvinex.freshpoint.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garvinex.freshpoint.HDefinition.HSingleProductInfo;
import com.garvinex.freshpoint.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class HSingleProductPage extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Set in onCreate so the callback can pass this activity to the adapter as its context.
	 */
	public static HSingleProductPage instance = null;

	private GridView mListView = null;

	private HSingleProductInfo mSingleProduct = null;
	private List<HProductInfo> mProductList = null;
	private HSingleProductPageAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_product_show);
		instance = this;
		mListView = (GridView) findViewById(R.id.gvSingleProductPPList);
		mListView.setOnItemClickListener(this);

		// 获取单品数据
		RequestParams params = new RequestParams();
		params.put("CategoryId", 1);
		HGetDataFromServer.getSingleProductTopicData(params, new AddressListCallBack());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, HProductDetailedPage.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAdapter != null) {
			// mAdapter stays null unless a success callback arrived, so this check avoids a
			// NullPointerException when the page closes early.
			mAdapter.cancelTasks();
		}
		System.gc();
	}

	private final class AddressListCallBack implements HGetDataFromServer.SingleProductTopicCallBack {

		public void onSuccess(Object... datas) {
			// Only the first argument is read, and it must be an HSingleProductInfo or the cast
			// fails.
			mSingleProduct = (HSingleProductInfo) datas[0];
			if (mSingleProduct != null) {
				mProductList = mSingleProduct.getProductInfoList();
				// The adapter makes itself the grid's scroll listener in its constructor, so image
				// loading starts once the grid reports visible items.
				mAdapter = new HSingleProductPageAdapter(instance, mListView, mProductList);
				mListView.setAdapter(mAdapter);
			}
		}

		public void onError(int errorCode, String errorInfo) {
			Log.d("debugtag", "address list call back error: " + errorInfo);
		}

		public void onWrong(String result) {
			Log.d("debugtag", "address list call back wrong: " + result);
		}
	}
}
