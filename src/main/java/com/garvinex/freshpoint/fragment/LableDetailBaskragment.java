/*
 * Loads pages of RecommentItemLableDetail entries. asyncLoadList fetches one page through
 * DataClient.getLableDetail and wraps either the result or the thrown exception in a MessageData.
 * The request uses a fixed ReTagId, the access token from the application stored in onCreate, and
 * 10 rows per page.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.RecommentItemLableDetail;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.httpclient.DataClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LableDetailBaskragment
		extends
		AbsRecommedLableDetail<RecommentItemLableDetail, ResultList<RecommentItemLableDetail>> {
	public static LableDetailBaskragment newInstance() {
		return new LableDetailBaskragment();
	}

	// 话题
	public static final byte TOPIC_COMMENT = 1;
	/**
	 * Public key strings whose values equal their names.
	 */
	public static final String ID = "ID";

	// 商品
	public static final byte PRODUCT_COMMETN = 2;
	public static final String PRODUCT_KEY = "PRODUCT_KEY";

	private RefreshApplication application = null;
	/**
	 * Sent as ProductId by geProductRequestParams.
	 */
	private String specialId = "424";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed before loading, since getLableDetailParams reads the token from this field.
		application = (RefreshApplication) getActivity().getApplication();
	}

	@Override
	public BaseAdapter getAdapter(
			List<RecommentItemLableDetail> mList) {
		return null;
	}

	@Override
	public MessageData<ResultList<RecommentItemLableDetail>> asyncLoadList(
			int mPageIndex, boolean isresh) {
		MessageData<ResultList<RecommentItemLableDetail>> mSpecialMsg;
		// Any failure in building or sending the request ends up inside the returned MessageData
		// instead of propagating.
		try {
			ResultList<RecommentItemLableDetail> mSpecialResult = getCommentResult(
					mPageIndex, isresh);
			mSpecialMsg = new MessageData<ResultList<RecommentItemLableDetail>>(
					mSpecialResult);
		} catch (Exception e) {
			mSpecialMsg = new MessageData<ResultList<RecommentItemLableDetail>>(
					e);
		}
		return mSpecialMsg;
	}

	private ResultList<RecommentItemLableDetail> getCommentResult(
			int mPageIndex, boolean isresh) throws Exception {

		// The same page index goes both to DataClient and into Offset; isresh is accepted but not
		// used here.
		return DataClient.getLableDetail(application, mPageIndex,
				getLableDetailParams(mPageIndex));
	}

	private List<NameValuePair> getLableDetailParams(int offset) {
		List<NameValuePair> mlist = new ArrayList<NameValuePair>();
		// ReTagId is a constant, so every page load asks for the same tag.
		mlist.add(new BasicNameValuePair("ReTagId", "111"));
		mlist.add(new BasicNameValuePair("AccessToken", application
				.getLocalToken()));
		mlist.add(new BasicNameValuePair("ReturnType", "0"));
		// Offset is the page index itself, e.g. page 3 sends "3", with 10 rows per page.
		mlist.add(new BasicNameValuePair("Offset", offset+""));
		mlist.add(new BasicNameValuePair("PageRows", "10"));

		return mlist;
	}
	/**
	 * Builds a product query from specialId, the Offset and the same page size; unlike the tag
	 * query it carries no access token.
	 */
	private List<NameValuePair> geProductRequestParams(int offset) {
		List<NameValuePair> mlist = new ArrayList<NameValuePair>();
		mlist.add(new BasicNameValuePair("ProductId", specialId));
		mlist.add(new BasicNameValuePair("Offset", offset + ""));
		mlist.add(new BasicNameValuePair("PageRows", "10"));
		return mlist;
	}

	@Override
	public void absOnItemClick(int postion, RecommentItemLableDetail commentItem) {

	}

}
