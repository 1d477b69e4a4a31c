/*
 * Loads pages of tag-detail entries for a grid, asking the server for ReturnType 2. asyncLoadList
 * fetches one page through DataClient.getLableDetail and wraps either the result or any exception
 * in MessageData. The tag id comes from the static LableDetailAct.id at each request. The access
 * token is read from the application stored in onCreate. Items are laid out by
 * LableDetailTopicGridAdapter with a per-row count that depends on orientation.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.garvinex.freshpoint.adapter.LableDetailTopicGridAdapter;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.RecommentItemLableDetail;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.ui.labledetail.LableDetailAct;
import com.garvinex.listgrid.ListConfig;
import com.garvinex.listgrid.activity.PositionCalculator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 标签详情
 */

public class LableDetailProductFragment extends AbsLableDetailFragment<RecommentItemLableDetail, ResultList<RecommentItemLableDetail>> {

    public static LableDetailProductFragment newInstance() {
        return new LableDetailProductFragment();
    }

    private RefreshApplication application = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any load, because both the DataClient call and the token lookup read
        // this field.
        application = (RefreshApplication) getActivity().getApplication();
    }

    @Override
    public BaseAdapter getAdapter(List<RecommentItemLableDetail> mList) {

        // The grid adapter is sized by the cards-per-row count; the list argument is not used.
        return new LableDetailTopicGridAdapter(getActivity().getApplicationContext(), getMaxCardsInRow());
    }

    @Override
    public MessageData<ResultList<RecommentItemLableDetail>> asyncLoadList(int mPageIndex, boolean isResh, String recommentId) {
        MessageData<ResultList<RecommentItemLableDetail>> mSpecialMsg;
        try {
            // Both results and failures come back as MessageData, so callers check that object and
            // not a thrown exception.
            ResultList<RecommentItemLableDetail> mSpecialResult = getSpecialResult(mPageIndex, isResh, recommentId);
            mSpecialMsg = new MessageData<ResultList<RecommentItemLableDetail>>(mSpecialResult);
        } catch (Exception e) {
            mSpecialMsg = new MessageData<ResultList<RecommentItemLableDetail>>(e);
        }
        return mSpecialMsg;
    }

    /**
     * Only the page index is used; isResh and recommentId are ignored.
     */
    private ResultList<RecommentItemLableDetail> getSpecialResult(int mPageIndex, boolean isResh, String recommentId) throws Exception {

        // The page asked for is sent as Offset, so loading more brings the next page.
        return DataClient.getLableDetail(application, mPageIndex, getLableDetailParams(mPageIndex));
    }

    private List<NameValuePair> getLableDetailParams(int offset) {
        List<NameValuePair> mlist = new ArrayList<NameValuePair>();
        // The tag id is shared through LableDetailAct's static field, so whatever it holds when
        // the request is built is sent.
        mlist.add(new BasicNameValuePair("ReTagId", LableDetailAct.id));
        mlist.add(new BasicNameValuePair("AccessToken", application.getLocalToken()));
        // This value is the only difference from the Mask and Topic fragments' requests.
        mlist.add(new BasicNameValuePair("ReturnType", "2"));
        // Offset carries the page number as text, e.g. 1 becomes "1", with 10 rows per page.
        mlist.add(new BasicNameValuePair("Offset", offset + ""));
        mlist.add(new BasicNameValuePair("PageRows", "10"));

        return mlist;
    }


    @Override
    public void absOnItemClick(int postion, RecommentItemLableDetail commentItem) {


    }

    protected int getMaxCardsInRow() {
        // The cards-per-row count depends on orientation and ListConfig.MAX_CARDS_INFO.
        return PositionCalculator.getMaxCardsFor(getCurrentOrientation(), ListConfig.MAX_CARDS_INFO); //根据方向,取得列表每行显示多少项
    }

    protected int getCurrentOrientation() {
        // Read on every call, so the value follows a rotation.
        return getResources().getConfiguration().orientation;
    }


}
