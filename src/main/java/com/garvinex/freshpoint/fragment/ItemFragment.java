/*
 * Loads pages of SpecialItemGrid entries into a grid. The base class drives paging and calls
 * asyncLoadList with a page index, a refresh flag and a sort key. That call builds a signed
 * parameter list, passes it to DataClient.getGoodslistSelect, and wraps either the result or any
 * exception in a MessageData, so callers always get one return type. The network call reads the
 * application field set in onCreate. The adapter's column count follows the current screen
 * orientation.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.garvinex.freshpoint.adapter.SpecialListGridAdapter;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.common.HCommon;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.utils.NetConstant;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.listgrid.ListConfig;
import com.garvinex.listgrid.SpecialItemGrid;
import com.garvinex.listgrid.activity.PositionCalculator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ItemFragment extends
		AbsItemFragment<SpecialItemGrid, ResultList<SpecialItemGrid>> {
	public static ItemFragment newInstance() {
		return new ItemFragment();
	}

	private RefreshApplication application = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a field because getSpecialResult hands it to DataClient; it is null until this
		// runs.
		application = (RefreshApplication) getActivity().getApplication();
	}

	@Override
	public BaseAdapter getAdapter(List<SpecialItemGrid> mlistInfo) {
		// The list passed in is not given to the adapter; it is built only from the context and
		// the per-row card count taken at the moment of this call.
		return new SpecialListGridAdapter(getActivity()
				.getApplicationContext(), getMaxCardsInRow());
	}

	@Override
	public MessageData<ResultList<SpecialItemGrid>> asyncLoadList(int mPageIndex, boolean isResh, String sort) {
		MessageData<ResultList<SpecialItemGrid>> mSpecialMsg;
		// Exceptions from building the parameters or from the request are caught here and carried
		// inside MessageData, so this method does not throw.
		try {
			ResultList<SpecialItemGrid> mSpecialResult = getSpecialResult(
					mPageIndex, isResh, sort);
			mSpecialMsg = new MessageData<ResultList<SpecialItemGrid>>(
					mSpecialResult);
		} catch (Exception e) {
			mSpecialMsg = new MessageData<ResultList<SpecialItemGrid>>(e);
		}
		return mSpecialMsg;
	}

	private ResultList<SpecialItemGrid> getSpecialResult(int mPageIndex,
			boolean isResh, String sort) throws Exception {
		// The page index becomes the Offset string, e.g. page 2 is sent as "2"; isResh is not
		// forwarded.
		return DataClient.getGoodslistSelect(application, mPageIndex,
				getRequestParams("" + (mPageIndex), sort));
	}

	private List<NameValuePair> getRequestParams(String Offset, String sorting) {
		RefreshApplication application = (RefreshApplication) getActivity()
				.getApplication();

		List<NameValuePair> mlist = new ArrayList<NameValuePair>();

		// CategoryId, SpecialTagId and PAGE_SIZE are not declared in this class; their values at
		// call time go into the request.
		mlist.add(new BasicNameValuePair("CategoryId", CategoryId));
		mlist.add(new BasicNameValuePair("Offset", Offset));
		//专题的时候	
		mlist.add(new BasicNameValuePair("ProductTagId", SpecialTagId));
		mlist.add(new BasicNameValuePair("Sort", sorting));
		mlist.add(new BasicNameValuePair("AccessToken", application
				.getLocalToken()));
		mlist.add(new BasicNameValuePair("PictureSize", "3"));
		mlist.add(new BasicNameValuePair("PageRows", PAGE_SIZE + ""));
		// 公用部分
		Date dt = new Date(System.currentTimeMillis());
		// Milliseconds are cut to whole seconds, e.g. 1700000000123 becomes "1700000000"; the same
		// string is both sent and signed.
		String timestamp = dt.getTime() / 1000 + "";
		mlist.add(new BasicNameValuePair("Timestamp", timestamp));
		// A new 10-character random string for each request, also fed into the signature.
		String nonceStr = HCommon.getRandomString(10);
		mlist.add(new BasicNameValuePair("NonceStr", nonceStr));
		// Sign is computed from the method constant, the timestamp and the nonce, so those two
		// fields must be the exact values signed here.
		String sign = HCommon.generateSignString(
				NetConstant.METHOD_GETITEM, timestamp, nonceStr);
		mlist.add(new BasicNameValuePair("Sign", sign));
		mlist.add(new BasicNameValuePair("Version", PackageUtil
				.getVersionName(getActivity())));

		return mlist;
	}

	@Override
	public void absOnItemClick(int postion, SpecialItemGrid commentItem) {

	}

	/**
	 * Asks PositionCalculator for the cards per row allowed by ListConfig.MAX_CARDS_INFO in the
	 * current orientation.
	 */
	protected int getMaxCardsInRow() {
		return PositionCalculator.getMaxCardsFor(getCurrentOrientation(),
				ListConfig.MAX_CARDS_INFO); // 根据方向,取得列表每行显示多少项
	}

	protected int getCurrentOrientation() {
		// One of the Configuration orientation constants, read fresh on each call.
		return getResources().getConfiguration().orientation;
	}

}
