/*
 * Supplies a paged list of followed tags to its AbsLableTagFragment base. The base calls
 * asyncLoadList with an offset. That call builds member id, offset and page-size parameters,
 * fetches one page through DataClient, and wraps either the ResultList or the thrown exception in
 * a MessageData. onCreate must run first, because it stores the RefreshApplication that the fetch
 * hands to DataClient. The grid adapter it returns is sized by how many cards fit in a row for the
 * current screen orientation.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.garvinex.freshpoint.adapter.TagHotGridAdapter;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.business.TagInfo;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.listgrid.ListConfig;
import com.garvinex.listgrid.activity.PositionCalculator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LableTagFragmentFollow extends
        AbsLableTagFragment<TagInfo, ResultList<TagInfo>> {

    /**
     * Set in onCreate and null before then, so a load started before onCreate would hand null to
     * DataClient.
     */
    private RefreshApplication application;

    public static LableTagFragmentFollow newInstance() {
        LableTagFragmentFollow fragment = new LableTagFragmentFollow();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (RefreshApplication) getActivity().getApplication();
    }


    /**
     * Tapping a followed tag does nothing here.
     */
    @Override
    public void absOnItemClick(int position, UserRecommentItem o) {
    }


    @Override
    public BaseAdapter getAdapter(List<TagInfo> payload) {
        // The payload list is not passed to the adapter; only the application context and the
        // per-row card count are.
        TagHotGridAdapter adapter = new TagHotGridAdapter(getActivity()
                .getApplicationContext(), getMaxCardsInRow());
        return adapter;
    }

    @Override
    public MessageData<ResultList<TagInfo>> asyncLoadList(int position,
                                                          boolean isFull) {

        // Any exception from the request is caught and carried inside the MessageData rather than
        // thrown, so the caller must check the message for an error.
        MessageData<ResultList<TagInfo>> msgData;
        try {
            ResultList<TagInfo> result = getSpecialResult(position, isFull);
            msgData = new MessageData<ResultList<TagInfo>>(result);

        } catch (Exception e) {
            msgData = new MessageData<ResultList<TagInfo>>(e);
        }
        return msgData;
    }

    private ResultList<TagInfo> getSpecialResult(int position, boolean isFull)
            throws Exception {
        ResultList<TagInfo> result =
                DataClient.getHotTagInfolistFollow(application, position,getRequestParams(position+""));
        return result;
    }

    private List<NameValuePair> getRequestParams(String Offset) {
        // This local shadows the field and is read fresh from the activity, so the fragment must
        // be attached when a page loads.
        RefreshApplication application=(RefreshApplication) getActivity().getApplication();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        BasicNameValuePair memberId=new BasicNameValuePair("MemberId", application.getMemberId());
        BasicNameValuePair offset = new BasicNameValuePair("Offset", Offset);
        // Every page asks for 10 rows for the signed-in member, starting at the given offset.
        BasicNameValuePair pageRow = new BasicNameValuePair("PageRows", "10");
        params.add(memberId);
        params.add(offset);
        params.add(pageRow);
        return params;
    }


    protected int getMaxCardsInRow() {
        // The orientation value is passed through with the tag-specific card limit from
        // ListConfig.
        return PositionCalculator.getMaxCardsFor(getCurrentOrientation(),
                ListConfig.MAX_CARDS_INFO_TAGINFO);
    }

    protected int getCurrentOrientation() {
        return getResources().getConfiguration().orientation;
    }
}
