/*
 * Loads pages of comments for one fixed special id for its AbsRecommedCommentRefreshFragment base.
 * asyncLoadList builds SpecialId, Offset and PageRows parameters, calls
 * DataClient.getCommentResult, and returns a MessageData holding either the ResultList or the
 * caught exception. The adapter is built over the payload list with the comment item layout. A
 * second builder produces the same parameters with the id named ProductId.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.RecommentCommentAdapter;
import com.garvinex.freshpoint.business.CommentItem;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.httpclient.DataClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RecommendCommendContentFragment extends
            AbsRecommedCommentRefreshFragment<CommentItem, ResultList<CommentItem>> {
    /**
     * Public string keys and byte flags that other code can use when passing arguments or choosing
     * a comment kind.
     */
    public static final String ID = "ID";
    public static final String PRODUCT_KEY = "PRODUCT_KEY";
    public static final byte TOPIC_COMMENT = 0x01;
    public static final byte PRODUCT_COMMETN = 0x02;
    /**
     * Every request sends this one literal id; no method here assigns a new value to it.
     */
    private String specialId = "424";

    public static RecommendCommendContentFragment newInstance() {
        RecommendCommendContentFragment fragment = new RecommendCommendContentFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void absOnItemClick(int position, CommentItem o) {
    }

    @Override
    public BaseAdapter getAdapter(List<CommentItem> payload) {
        // Unlike the grid fragments, this adapter is given the payload list itself together with a
        // row layout.
        return new RecommentCommentAdapter(getActivity(),payload, R.layout.activity_balcony_comment_item);
    }

    @Override
    public MessageData<ResultList<CommentItem>> asyncLoadList(int position, boolean isFull) {
        MessageData<ResultList<CommentItem>> msgData;
        // A network or parsing exception is caught and turned into a MessageData carrying that
        // exception, so the base sees one return type for both outcomes.
        try {
              ResultList<CommentItem> result = getCommentResult(position, isFull);
             msgData = new MessageData<ResultList<CommentItem>>(result);
        } catch (Exception e) {
            msgData = new MessageData<ResultList<CommentItem>>(e);
        }
        return msgData;
    }

    private ResultList<CommentItem> getCommentResult(int position, boolean isFull) throws Exception {
        ResultList<CommentItem> result =
                DataClient.getCommentResult(application, position, geSpecialtRequestParams(position));
        return result;
    }

    /**
     * Sends the fixed special id with a 10-row page, so position 30 yields Offset "30" and
     * PageRows "10".
     */
    private List<NameValuePair> geSpecialtRequestParams(int position) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        BasicNameValuePair specialid = new BasicNameValuePair("SpecialId", specialId);
        BasicNameValuePair offset = new BasicNameValuePair("Offset", "" + position);
        BasicNameValuePair pageRow = new BasicNameValuePair("PageRows", "10");
        params.add(specialid);
        params.add(offset);
        params.add(pageRow);
        return params;
    }

    /**
     * Builds the same three parameters as the special builder, but under the name ProductId; the
     * value is still specialId.
     */
    private List<NameValuePair> geProductRequestParams(int position) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        BasicNameValuePair productId = new BasicNameValuePair("ProductId", specialId);
        BasicNameValuePair offset = new BasicNameValuePair("Offset", "" + position);
        BasicNameValuePair pageRow = new BasicNameValuePair("PageRows", "10");
        params.add(productId);
        params.add(offset);
        params.add(pageRow);
        return params;
    }
}
