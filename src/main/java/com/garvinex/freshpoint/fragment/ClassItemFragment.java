/*
 * Loads one category's product grid a page at a time. asyncLoadList builds the request parameters,
 * calls DataClient.getGoodslistSelect and wraps either the result or the thrown exception in a
 * MessageData. getAdapter supplies a grid adapter sized for the current orientation. The category
 * id is read once in onCreate and reused by every request, and each request carries a fresh
 * timestamp, nonce and signature.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.garvinex.freshpoint.adapter.SpecialListGridAdapter;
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
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Product grid of one category, the id given in "CATEGORY_ID", loaded page by page with signed
 * requests.
 */
public class ClassItemFragment extends AbsClassItemFragment<SpecialItemGrid, ResultList<SpecialItemGrid>> {
	private String categoryId;

	public static ClassItemFragment newInstance() {
		return new ClassItemFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// newInstance sets no arguments, so the caller must call setArguments with a bundle
		// holding CATEGORY_ID before onCreate runs, because getArguments would otherwise return
		// null.
		categoryId = getArguments().getString("CATEGORY_ID");
	}

	@Override
	public BaseAdapter getAdapter(List<SpecialItemGrid> datas) {
		return new SpecialListGridAdapter(getActivity().getApplicationContext(),
				PositionCalculator.getMaxCardsFor(getResources().getConfiguration().orientation, ListConfig.MAX_CARDS_INFO));
	}

	@Override
	public MessageData<ResultList<SpecialItemGrid>> asyncLoadList(int pageIndex, boolean isRefresh, String sort) {
		MessageData<ResultList<SpecialItemGrid>> msgData;
		try {
			msgData = new MessageData<ResultList<SpecialItemGrid>>(
					DataClient.getGoodslistSelect(application, pageIndex, getRequestParams("" + pageIndex, sort)));
		} catch (Exception e) {
			msgData = new MessageData<ResultList<SpecialItemGrid>>(e);
		}
		return msgData;
	}

	private List<NameValuePair> getRequestParams(String offset, String sort) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("CategoryId", categoryId));
		list.add(new BasicNameValuePair("Offset", offset));
		list.add(new BasicNameValuePair("ProductTagId", SpecialTagId));
		list.add(new BasicNameValuePair("Sort", sort));
		list.add(new BasicNameValuePair("AccessToken", application.getLocalToken()));
		list.add(new BasicNameValuePair("PictureSize", "3"));
		list.add(new BasicNameValuePair("PageRows", PAGE_SIZE + ""));
		// The timestamp is in seconds, e.g. 12345678 ms gives "12345". It and the nonce are both
		// sent as fields and fed into the signature, so the two must hold the same values.
		String timestamp = System.currentTimeMillis() / 1000 + "";
		list.add(new BasicNameValuePair("Timestamp", timestamp));
		String nonceStr = HCommon.getRandomString(10);
		list.add(new BasicNameValuePair("NonceStr", nonceStr));
		list.add(new BasicNameValuePair("Sign", HCommon.generateSignString(NetConstant.METHOD_GETITEM, timestamp, nonceStr)));
		list.add(new BasicNameValuePair("Version", PackageUtil.getVersionName(application)));
		return list;
	}
}
