/*
 * Lists special-topic items for one tab of its AbsFreshFragment base; the tab is chosen by the
 * SPECIAL_TYPE int in the fragment arguments. Each asyncLoadList call picks a SpecialTagId from
 * SpecialType rows stored through the application's DataAccessObject. It then builds a signed
 * request with a timestamp, a random nonce and the app version, fetches five items through
 * DataClient.getGoodslistCompre, and wraps the result or the exception in a MessageData. Item taps
 * are routed by content type: "1" opens SpecialDetailActivity, "2" opens SpecialGroupActivity, and
 * anything else opens HProductDetailWebView with the item's URL, name, picture and detail text.
 * onCreate must run first, with an arguments bundle present.
 */
package com.garvinex.freshpoint.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.Specialadapter;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.business.SpecialType;
import com.garvinex.freshpoint.common.HCommon;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.ui.HProductDetailWebView;
import com.garvinex.freshpoint.ui.SpecialDetailActivity;
import com.garvinex.freshpoint.ui.SpecialGroupActivity;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.freshpoint.utils.NetConstant;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.garvinex.listgrid.ListConfig;
import com.garvinex.listgrid.SpecialItemGrid;
import com.garvinex.listgrid.activity.PositionCalculator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SpecialContentFragment extends
        AbsFreshFragment<SpecialItemGrid, ResultList<SpecialItemGrid>> {
    /**
     * Argument key whose int value selects which stored SpecialType this fragment lists.
     */
    public static final String SPECIAL_TYPE = "SPECIAL_TYPE";
    /**
     * These six constants are the indexes 0 to 5 into the stored SpecialType list; TYPE_ONE is the
     * default.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;
    public static final int TYPE_FOUR = 3;
    public static final int TYPE_FIVE = 4;
    public static final int TYPE_SIX = 5;
    /**
     * Has the same value as the literal "5" sent as PageRows, but the request uses the literal
     * rather than this constant.
     */
    public static final int PAGE_SIZE = 5;
    private int type = TYPE_ONE;
    private int currentpostion;
    private RefreshApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 for a missing key, so a bundle without SPECIAL_TYPE gives
        // TYPE_ONE. A null bundle throws here instead.
        type = arguments.getInt(SPECIAL_TYPE);
        application = (RefreshApplication) getActivity().getApplication();
    }


    @Override
    public BaseAdapter getAdapter(List<SpecialItemGrid> payload) {
        // The adapter holds the payload list itself and inflates the special item layout for each
        // row.
        return new Specialadapter(getActivity(), payload, R.layout.activity_special_fragment_item);
    }

    @Override
    public MessageData<ResultList<SpecialItemGrid>> asyncLoadList(int position,
                                                                  boolean isFull, String CategoryId) {

        MessageData<ResultList<SpecialItemGrid>> msgData;
        try {
            // The type field set in onCreate decides the tag id; the CategoryId argument is only a
            // fallback.
            ResultList<SpecialItemGrid> result = getSpecialResult(type, position, isFull,CategoryId);
            msgData = new MessageData<ResultList<SpecialItemGrid>>(result);

        } catch (Exception e) {
            msgData = new MessageData<ResultList<SpecialItemGrid>>(e);
        }
        return msgData;
    }

    private ResultList<SpecialItemGrid> getSpecialResult(int type, int position, boolean isFull, String CategoryId)
            throws Exception {
        // SpecialTagId is the id of the stored SpecialType at this tab's type index, or the
        // CategoryId passed in when fewer types are stored.
        DataAccessObject<SpecialType> specialTypeDao=application.getDataAccessObject(SpecialType.class);
        // All stored SpecialType rows are read again on every page load, so changes to the stored
        // types show up on the next fetch.
        List<SpecialType> lisetSpecialType=specialTypeDao.getAll();
       // With 3 stored types and type 4, the passed-in CategoryId is used; with type 1, the id of
       // the stored entry at index 1 is sent.
       String categoryId=type < lisetSpecialType.size() ? lisetSpecialType.get(type).getId() : CategoryId;
        ResultList<SpecialItemGrid> goodsListResult =
                DataClient.getGoodslistCompre(application, position,getRequestParams(categoryId, position+"",null));
        return goodsListResult;
    }

    private List<NameValuePair> getRequestParams(String categoryId, String Offset, String Sortattribute) {
        // Shadows the field with a fresh lookup from the activity, so the fragment must be
        // attached while the request is built.
        RefreshApplication application=(RefreshApplication) getActivity().getApplication();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        BasicNameValuePair specialtagid = new BasicNameValuePair("SpecialTagId", categoryId);
        params.add(specialtagid);
        BasicNameValuePair offset = new BasicNameValuePair("Offset", Offset);
        params.add(offset);
        BasicNameValuePair pageRow = new BasicNameValuePair("PageRows", "5");
        BasicNameValuePair pictureSize = new BasicNameValuePair("PictureSize", "3");
        BasicNameValuePair accessToken = new BasicNameValuePair("AccessToken", application.getLocalToken());
        // From getSpecialResult this Sort value is always null.
        BasicNameValuePair sortAttribute = new BasicNameValuePair("Sort", Sortattribute);
        params.add(sortAttribute);
        Date d2= new Date(System.currentTimeMillis());
        // The timestamp is in whole seconds, truncated by integer division, so 5,250 ms becomes
        // "5".
        String time=(d2.getTime()/1000)+"";
        BasicNameValuePair timestamp=new BasicNameValuePair("Timestamp",time);
        params.add(timestamp);
        // A new 10-character random string is made per request, so two requests in the same second
        // still differ.
        String nonceStr=HCommon.getRandomString(10);
        BasicNameValuePair nonceStr1=new BasicNameValuePair("NonceStr", nonceStr);
        params.add(nonceStr1);
        // The signature is built from the method constant and the exact time and nonce strings
        // added above. Changing either value after this line would make Sign disagree with the
        // values sent.
        String sign=HCommon.generateSignString(NetConstant.METHOD_SPECIALLIST,time,nonceStr);
        BasicNameValuePair sign1=new BasicNameValuePair("Sign", sign);
        params.add(sign1);
        params.add(accessToken);
        params.add(pictureSize);
        params.add(pageRow);
        // The version name is read from the installed package at request time.
        params.add(new BasicNameValuePair("Version", PackageUtil.getVersionName(getActivity())));
        return params;
    }

    @Override
    public void absOnItemClick(int position,SpecialItemGrid item) {
        // A null item is ignored, so nothing opens.
        if (null!=item){
            // Calling equals on the literal keeps a null content type from throwing; null falls
            // through to the web-view branch.
            if("1".equals(item.getContentType())){
                Intent intent=new Intent(getActivity(), SpecialDetailActivity.class);
                intent.putExtra(IntentKey.SPECIAL_ID_KEY,item.getId());
                getActivity().startActivity(intent);
            }else if("2".equals(item.getContentType())){
                Intent intent=new Intent(getActivity(), SpecialGroupActivity.class);
                intent.putExtra(IntentKey.SPECIAL_ID_KEY,item.getId());
                getActivity().startActivity(intent);
            }else{
                // Any content type other than "1" or "2" opens the web view, which receives the
                // page URL, title, share picture and share text as extras.
                Intent intent = new Intent();
                intent.setClass(getActivity(), HProductDetailWebView.class);
                intent.putExtra(CommonTools.HDefines.PRODUCT_URL, item.getUrl());
                intent.putExtra(CommonTools.HDefines.WEBVIEW_TITLE,item.getName());
                intent.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_URL, item.getPicture());
                intent.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_CONTENT, item.getDetailContent());
                getActivity().startActivity(intent);
            }
        }
    }

    protected int getMaxCardsInRow() {
        // Uses the general ListConfig card limit for the current orientation.
        return PositionCalculator.getMaxCardsFor(getCurrentOrientation(),
                ListConfig.MAX_CARDS_INFO);
    }

    protected int getCurrentOrientation() {
        // Reads the orientation constant from the current resource configuration.
        return getResources().getConfiguration().orientation;
    }
}
