/*
 * Loads a comment list page by page. onCreate reads the id and the comment kind from the
 * arguments. For product comments asyncLoadList sends the id under "ProductId" to
 * DataClient.geProductRequestParams; for anything else it sends it under "SpecialId" to
 * DataClient.getCommentResult. Either way it returns the list or the caught exception in a
 * MessageData, and getAdapter binds the loaded items to CommentAdapter.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.CommentAdapter;
import com.garvinex.freshpoint.business.CommentItem;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.httpclient.DataClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Comment list of a topic (PRODUCT_KEY 1) or of a product (PRODUCT_KEY 2), for the id in "ID".
 */
public class CommentContentFragment extends AbsCommentRefreshFragment<CommentItem, ResultList<CommentItem>> {
	public static final String ID = "ID";
	public static final String PRODUCT_KEY = "PRODUCT_KEY";
	public static final byte TOPIC_COMMENT = 0x01;
	public static final byte PRODUCT_COMMETN = 0x02;
	private String id;
	private byte type;

	public static CommentContentFragment newInstance() {
		return new CommentContentFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		id = args.getString(ID);
		// Bundle.getByte gives 0 when PRODUCT_KEY is missing, and 0 matches neither constant, so
		// such a fragment takes the topic branch in asyncLoadList.
		type = args.getByte(PRODUCT_KEY);
	}

	@Override
	public BaseAdapter getAdapter(List<CommentItem> payload) {
		return new CommentAdapter(getActivity(), payload, R.layout.activity_comment_item);
	}

	@Override
	public MessageData<ResultList<CommentItem>> asyncLoadList(int page, boolean refresh) {
		MessageData<ResultList<CommentItem>> msgData;
		try {
			// Only PRODUCT_COMMETN selects the product request; TOPIC_COMMENT and any other value
			// use the topic one.
			ResultList<CommentItem> result = type == PRODUCT_COMMETN
					? DataClient.geProductRequestParams(application, page, getRequestParams("ProductId", page))
					: DataClient.getCommentResult(application, page, getRequestParams("SpecialId", page));
			msgData = new MessageData<ResultList<CommentItem>>(result);
		} catch (Exception e) {
			msgData = new MessageData<ResultList<CommentItem>>(e);
		}
		return msgData;
	}

	private List<NameValuePair> getRequestParams(String idKey, int page) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(idKey, id));
		// Offset is the page number itself, e.g. page 2 sends "2", with PAGE_SIZE rows per page.
		params.add(new BasicNameValuePair("Offset", "" + page));
		params.add(new BasicNameValuePair("PageRows", "" + PAGE_SIZE));
		return params;
	}
}
