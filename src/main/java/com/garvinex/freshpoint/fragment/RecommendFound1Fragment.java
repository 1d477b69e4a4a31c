/*
 * Fetches pages of recommendation "found" items for its AbsRecommendFoundFragment base.
 * asyncLoadList calls getCommentResult, which asks DataClient.getRecommendFoundResult for one
 * 10-row page. The request carries an offset, an empty ProductTagId and the local access token.
 * The ResultList or the caught exception is wrapped in a MessageData for the base. The adapter is
 * built over the payload list with the found-item layout.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.RecommendFindadapter;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.RecommendFoundItem;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.httpclient.DataClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RecommendFound1Fragment extends
        AbsRecommendFoundFragment<RecommendFoundItem, ResultList<RecommendFoundItem>> {
    /**
     * Public key strings and byte flags exposed to other code, with the same values as in the
     * comment fragment.
     */
    public static final String ID = "ID";
    public static final String PRODUCT_KEY = "PRODUCT_KEY";
    public static final byte TOPIC_COMMENT = 0x01;
    public static final byte PRODUCT_COMMETN = 0x02;
    public static RecommendFound1Fragment newInstance() {
        return new RecommendFound1Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void absOnItemClick(int position,RecommendFoundItem o) {
    }

    @Override
    public BaseAdapter getAdapter(List<RecommendFoundItem> payload) {
        // The payload list is given straight to the adapter, so list contents and adapter contents
        // are the same object.
        return new RecommendFindadapter(getActivity(),payload, R.layout.activity_recommend_found_listview_item);
    }

    @Override
    public MessageData<ResultList<RecommendFoundItem>> asyncLoadList(int position, boolean isFull) {
        MessageData<ResultList<RecommendFoundItem>> msgData;
        // Exceptions from the fetch become an error MessageData rather than escaping into the
        // base's loader.
        try {
            ResultList<RecommendFoundItem> result = getCommentResult(position, isFull);
            msgData = new MessageData<ResultList<RecommendFoundItem>>(result);
        } catch (Exception e) {
            msgData = new MessageData<ResultList<RecommendFoundItem>>(e);
        }
        return msgData;
    }

    private ResultList<RecommendFoundItem> getCommentResult(int position, boolean isFull) throws Exception {
        // Despite its name, this calls the recommend-found endpoint, not the comment one.
        ResultList<RecommendFoundItem> result =
                DataClient.getRecommendFoundResult(application, position, geSpecialtRequestParams(position));
        return result;
    }

    private List<NameValuePair> geSpecialtRequestParams(int position) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        BasicNameValuePair offset = new BasicNameValuePair("Offset","" + position);
        // ProductTagId is always sent, with an empty string value rather than being left out.
        BasicNameValuePair productTagId=new BasicNameValuePair("ProductTagId", "");
        // The token is read from the application at request time, so a token refreshed between
        // pages is picked up on the next load.
        BasicNameValuePair accessToken=new BasicNameValuePair("AccessToken", application.getLocalToken());
        BasicNameValuePair tagId=new BasicNameValuePair("AccessToken", application.getLocalToken());
        // Every page asks for 10 rows, so the third page after two full ones starts at Offset
        // "20".
        BasicNameValuePair pageRow = new BasicNameValuePair("PageRows", "10");
        params.add(offset);
        params.add(productTagId);
        params.add(accessToken);
        params.add(tagId);
        params.add(pageRow);
        return params;
    }

    /**
     * A smaller variant carrying only Offset and PageRows, with no tag or token fields.
     */
    private List<NameValuePair> geProductRequestParams(int position) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        BasicNameValuePair offset = new BasicNameValuePair("Offset", "" + position);
        BasicNameValuePair pageRow = new BasicNameValuePair("PageRows", "10");
        params.add(offset);
        params.add(pageRow);
        return params;
    }




}
