/*
 * Shows the recommendation feed for its AbsRecommendFragment base. asyncLoadList fetches one page
 * of UserRecommentItem through DataClient.getRecommendlist, sending IsMy, the local access token,
 * the offset and a 10-row page size, and returns a MessageData holding either the result or the
 * exception. onCreate caches the RefreshApplication used for the fetch. Tapping a non-null item
 * opens BalconyDetailAct.
 */
package com.garvinex.freshpoint.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.RecommenFoundAdapter;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.ui.test.BalconyDetailAct;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RecommendFragment extends
		AbsRecommendFragment<UserRecommentItem, ResultList<UserRecommentItem>> {

	/**
	 * Assigned in onCreate; any load that runs before then passes null to DataClient.
	 */
	private RefreshApplication application;

	public static RecommendFragment newInstance() {
		RecommendFragment fragment = new RecommendFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (RefreshApplication) getActivity().getApplication();

	}

	@Override
	public void absOnItemClick(int position, UserRecommentItem o) {
		// A null item, as can arrive for a tap outside the data, is ignored.
		if (o != null) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), BalconyDetailAct.class);
			// The intent carries no extras, so the detail screen receives nothing about which item
			// was tapped.
			startActivity(intent);
		}
	}

	@Override
	public BaseAdapter getAdapter(List<UserRecommentItem> payload) {
		return new RecommenFoundAdapter(getActivity(),payload, R.layout.activity_recommend_found_listview_item);
	}

	
	@Override
	public MessageData<ResultList<UserRecommentItem>> asyncLoadList(int position,
			boolean isFull) {

		MessageData<ResultList<UserRecommentItem>> msgData;
		try {
			ResultList<UserRecommentItem> result = getSpecialResult(position, isFull);
			msgData = new MessageData<ResultList<UserRecommentItem>>(result);
		} catch (Exception e) {
			// The exception is kept rather than rethrown, letting the base decide how to show the
			// failure.
			msgData = new MessageData<ResultList<UserRecommentItem>>(e);
		}
		return msgData;
	}

	private ResultList<UserRecommentItem> getSpecialResult(int position, boolean isFull)
			throws Exception {
		ResultList<UserRecommentItem> result =
				DataClient.getRecommendlist(application, position,getRequestParams(position+""));
		return result;
	}



	private List<NameValuePair> getRequestParams(String Offset) {
		// Shadows the field with a fresh lookup, so this needs the fragment to be attached to its
		// activity.
		RefreshApplication application=(RefreshApplication) getActivity().getApplication();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// IsMy is sent as the literal "0" on every page.
		BasicNameValuePair isMy = new BasicNameValuePair("IsMy", "0");
		BasicNameValuePair accessToken=new BasicNameValuePair("AccessToken", application.getLocalToken());
		BasicNameValuePair offset = new BasicNameValuePair("Offset", Offset);
		BasicNameValuePair pageRow = new BasicNameValuePair("PageRows", "10");
		params.add(isMy);
		params.add(accessToken);
		params.add(offset);
		params.add(pageRow);
		return params;
	}


	/**
	 * Returns the Configuration orientation constant of the current resources.
	 */
	protected int getCurrentOrientation() {
		return getResources().getConfiguration().orientation;
	}
}
