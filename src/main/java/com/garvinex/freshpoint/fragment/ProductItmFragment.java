/*
 * Runs a product search for its AbsItemSearchFragment base. onCreate reads the search key from the
 * fragment arguments. Each asyncLoadList call then fetches one page of at most eight matching
 * products through DataClient and packs either the result or the exception into a MessageData.
 * Each fetch also writes the result's count into the static CardDataHolder.ListLength. The
 * arguments bundle must be set before onCreate, because getArguments returns null otherwise and
 * the getString call would then fail.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.garvinex.freshpoint.adapter.drag.SpecialListSearchGridAdapter;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.listgrid.CardDataHolder;
import com.garvinex.listgrid.ListConfig;
import com.garvinex.listgrid.SpecialItemGrid;
import com.garvinex.listgrid.activity.PositionCalculator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProductItmFragment extends
        AbsItemSearchFragment<SpecialItemGrid, ResultList<SpecialItemGrid>> {
    private RefreshApplication application;
    /**
     * This search text is taken from the arguments in onCreate. It, not the Search argument of
     * asyncLoadList, is the value sent in the request.
     */
    private String SearchKey;

    public static ProductItmFragment newInstance() {
        // The fragment comes back with no arguments, so the caller must still set a bundle holding
        // the search key before the fragment is created.
        return new ProductItmFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        SearchKey = bundle.getString(IntentKey.INTENT_SEARCH_KEY);
        application = (RefreshApplication) getActivity().getApplication();
    }


    @Override
    public void absOnItemClick(int position, SpecialItemGrid o) {
    }


    @Override
    public BaseAdapter getAdapter(List<SpecialItemGrid> payload) {
        // The adapter gets only the context and the per-row card count, not the payload list.
        return new SpecialListSearchGridAdapter(getActivity()
                .getApplicationContext(), getMaxCardsInRow());
    }

    @Override
    public MessageData<ResultList<SpecialItemGrid>> asyncLoadList(int position,
                                                                  boolean isFull, String Search) {

        MessageData<ResultList<SpecialItemGrid>> msgData;
        // A failed request does not propagate; its exception is returned inside the MessageData.
        try {
            ResultList<SpecialItemGrid> result = getSpecialResult(position, isFull,Search);
            msgData = new MessageData<ResultList<SpecialItemGrid>>(result);

        } catch (Exception e) {
            msgData = new MessageData<ResultList<SpecialItemGrid>>(e);
        }
        return msgData;
    }

    private ResultList<SpecialItemGrid> getSpecialResult(int position, boolean isFull, String Search)
            throws Exception {
        ResultList<SpecialItemGrid> goodsListResult =
                DataClient.getSearchRusultProductlist2(application, position,getRequestParams(position+"",SearchKey));
        // The server-reported count is stored in a shared static field, so code outside this
        // fragment can read the list length. It is overwritten by each page load.
        CardDataHolder.ListLength=goodsListResult.getCount();
        return goodsListResult;
    }

    private List<NameValuePair> getRequestParams(String Offset, String Serach) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        BasicNameValuePair offset = new BasicNameValuePair("Offset", Offset);
        // Pages hold 8 rows, so position 16 sends Offset "16" with PageRows "8". PictureSize is
        // the fixed string "2".
        BasicNameValuePair pageRow = new BasicNameValuePair("PageRows", "8");
        BasicNameValuePair searchKey = new BasicNameValuePair("SearchKey", Serach);
        BasicNameValuePair pictureSize = new BasicNameValuePair("PictureSize", "2");
        params.add(offset);
        params.add(pageRow);
        params.add(searchKey);
        params.add(pictureSize);
        return params;
    }

    protected int getMaxCardsInRow() {
        // The card count depends on the current orientation and the general ListConfig limit.
        return PositionCalculator.getMaxCardsFor(getCurrentOrientation(),
                ListConfig.MAX_CARDS_INFO);
    }

    protected int getCurrentOrientation() {
        return getResources().getConfiguration().orientation;
    }
}
