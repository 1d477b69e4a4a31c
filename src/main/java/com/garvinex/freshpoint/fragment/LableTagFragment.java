/*
 * Loads pages of hot tags into a grid. asyncLoadList sends the page index as Offset, together with
 * IsMy 0, IsBest 1 and 12 rows per page, to DataClient.getHotTagInfolist. It wraps the returned
 * list or any exception in MessageData, so callers handle one type. TagHotGridAdapter lays out the
 * items with a per-row count taken from ListConfig.MAX_CARDS_INFO_TAGINFO for the current
 * orientation. Item clicks do nothing.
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

/**
 *
 * 标签
 *
 */
public class LableTagFragment extends
        AbsLableTagFragment<TagInfo, ResultList<TagInfo>> {
    public static LableTagFragment newInstance() {
        return new LableTagFragment();
    }

    private RefreshApplication application = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataClient receives this field on every page load, so it has to be set before loading
        // starts.
        application = (RefreshApplication) getActivity().getApplication();
    }

    @Override
    public BaseAdapter getAdapter(List<TagInfo> mlistInfo) {
        // The list argument is not used; the adapter gets the application context and the per-row
        // count.
        return new TagHotGridAdapter(getActivity()
                .getApplicationContext(), getMaxCardsInRow());
    }

    @Override
    public MessageData<ResultList<TagInfo>> asyncLoadList(int mPageIndex, boolean userRecommentItemyResh) {
        MessageData<ResultList<TagInfo>> mSpecialMsg;
        // A failure is returned as an error MessageData instead of being thrown to the caller.
        try {
            ResultList<TagInfo> mSpecialResult = getSpecialResult(mPageIndex, userRecommentItemyResh);
            mSpecialMsg = new MessageData<ResultList<TagInfo>>(mSpecialResult);
        } catch (Exception e) {
            mSpecialMsg = new MessageData<ResultList<TagInfo>>(e);
        }
        return mSpecialMsg;
    }

    private ResultList<TagInfo> getSpecialResult(int mPageIndex, boolean userRecommentItemyResh) throws Exception {

        // The page index becomes the Offset text, e.g. page 3 sends "3"; the refresh flag is
        // ignored.
        return DataClient.getHotTagInfolist(application, mPageIndex, getRequestParams("" + (mPageIndex)));
    }

    private List<NameValuePair> getRequestParams(String Offset) {
        // This local shadows the field and reads the token from the activity's application.
        RefreshApplication application = (RefreshApplication) getActivity()
                .getApplication();

        List<NameValuePair> mlist = new ArrayList<NameValuePair>();
        mlist.add(new BasicNameValuePair("IsMy", "0"));
        mlist.add(new BasicNameValuePair("AccessToken", application
                .getLocalToken()));
        mlist.add(new BasicNameValuePair("Offset", Offset));
        // Twelve rows per page, unlike the 10 used by the other tag lists.
        mlist.add(new BasicNameValuePair("PageRows", "12"));
        mlist.add(new BasicNameValuePair("IsBest", "1"));

        return mlist;
    }
    /**
     * Builds the same parameters as getRequestParams: IsMy 0, the token, the Offset, 12 rows and
     * IsBest 1.
     */
    private List<NameValuePair> getMyFollowRequestParams(String Offset) {
        RefreshApplication application = (RefreshApplication) getActivity()
                .getApplication();

        List<NameValuePair> mlist = new ArrayList<NameValuePair>();
        mlist.add(new BasicNameValuePair("IsMy", "0"));
        mlist.add(new BasicNameValuePair("AccessToken", application
                .getLocalToken()));
        mlist.add(new BasicNameValuePair("Offset", Offset));
        mlist.add(new BasicNameValuePair("PageRows", "12"));
        mlist.add(new BasicNameValuePair("IsBest", "1"));

        return mlist;
    }




    @Override
    public void absOnItemClick(int postion, UserRecommentItem commentItem) {

    }

    protected int getMaxCardsInRow() {
        // Uses the separate ListConfig.MAX_CARDS_INFO_TAGINFO setting, so this grid's column count
        // can differ from the item grids.
        return PositionCalculator.getMaxCardsFor(getCurrentOrientation(),
                ListConfig.MAX_CARDS_INFO_TAGINFO); // 根据方向,取得列表每行显示多少项
    }

    protected int getCurrentOrientation() {
        // Reads the current Configuration's orientation constant on each call.
        return getResources().getConfiguration().orientation;
    }

}
