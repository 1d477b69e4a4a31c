/*
 * Shows a paged list of tags. asyncLoadList fetches each page of TagInfo through
 * DataClient.getTagInfolist, sending the access token, the page index as Offset and 10 rows. It
 * wraps either the result or any exception in MessageData. Rows are drawn by LableAdapter from the
 * list the base class hands to getAdapter. A click on a non-null item opens BalconyDetailAct.
 */
package com.garvinex.freshpoint.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.LableAdapter;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.business.TagInfo;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.ui.test.BalconyDetailAct;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 标签列表
 */
public class LableFragment extends AbsLableFragment<TagInfo, ResultList<TagInfo>> {

        public static LableFragment newInstance() {
            return new LableFragment();
        }

        /**
         * Returned by show(); nothing in this class assigns it, so it stays the empty string set
         * here.
         */
        private String VALUES = "";
        /**
         * Public key strings that other classes can read.
         */
        public static String TAG_WHERE = "ACTIVITYBALCONY";
        public static String TAG_ACTIVITYLABLE="TAG_ACTIVITYLABLE";

        private RefreshApplication application = null;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Stored for getSpecialResult, which passes it to DataClient.
            application = (RefreshApplication) getActivity().getApplication();
        }

        @Override
        public BaseAdapter getAdapter(List<TagInfo> mlistInfo) {
            // Unlike the grid fragments, this adapter is given the data list itself together with
            // a row layout resource.
            return new LableAdapter(getActivity(), mlistInfo,
                    R.layout.activity_recommend_found_listview_item);
        }

        @Override
        public MessageData<ResultList<TagInfo>> asyncLoadList(int mPageIndex, boolean isResh) {
            MessageData<ResultList<TagInfo>> mSpecialMsg;
            try {
                // Exceptions from the request are caught and carried in the returned MessageData.
                ResultList<TagInfo> mSpecialResult = getSpecialResult(mPageIndex,
                        isResh);
                mSpecialMsg = new MessageData<ResultList<TagInfo>>(mSpecialResult);
            } catch (Exception e) {
                mSpecialMsg = new MessageData<ResultList<TagInfo>>(e);
            }
            return mSpecialMsg;
        }

        @Override
        protected String show() {

            return VALUES;
        }

        private ResultList<TagInfo> getSpecialResult(int mPageIndex, boolean isResh) throws Exception {

            // The page index is turned into the Offset string, e.g. page 2 sends "2"; isResh is
            // not used.
            return DataClient.getTagInfolist(application, mPageIndex, getRequestParams("" + (mPageIndex)));
        }

        private List<NameValuePair> getRequestParams(String Offset) {
            // This local shadows the field; both come from the same activity's application.
            RefreshApplication application = (RefreshApplication) getActivity()
                    .getApplication();

            List<NameValuePair> mlist = new ArrayList<NameValuePair>();
            // IsMy is "0" and each page holds 10 rows.
            mlist.add(new BasicNameValuePair("IsMy", "0"));
            mlist.add(new BasicNameValuePair("AccessToken", application
                    .getLocalToken()));
            mlist.add(new BasicNameValuePair("Offset", Offset));
            mlist.add(new BasicNameValuePair("PageRows", "10"));

            return mlist;
        }

        @Override
        public void absOnItemClick(int postion, UserRecommentItem commentItem) {

            // Null items are ignored. The intent carries nothing about the clicked item, so every
            // click opens the same detail screen.
            if (commentItem != null) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), BalconyDetailAct.class);
                startActivity(intent);
            }

        }

        protected int getCurrentOrientation() {
            // Returns the Configuration orientation constant at the time of the call.
            return getResources().getConfiguration().orientation;
        }

    }
