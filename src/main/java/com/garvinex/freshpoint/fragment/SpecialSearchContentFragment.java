/*
 * Shows one tab of special-goods search results. onCreate keeps the tab index and reads the search
 * key once from the application object. asyncLoadList calls getSpecialResult, which picks a
 * category id from the stored SpecialType list. getRequestParams then builds a signed parameter
 * list, and DataClient.getGoodslistCompre loads the page. Any failure is wrapped in the returned
 * MessageData. absOnItemClick opens a detail, group or web screen depending on the item's content
 * type.
 */
package com.garvinex.freshpoint.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.SpecialSearchadapter;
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

public class SpecialSearchContentFragment extends AbsFreshSpecialFragment<SpecialItemGrid,ResultList<SpecialItemGrid>>{

	private int currentpostion;//标记当前点击Item的位置
	/**
	 * The key is copied once in onCreate, so a search key changed later in the application is not
	 * seen until the fragment is created again.
	 */
	private String SearchKey;
	/**
	 * Set in onCreate; getSpecialResult uses this field while getRequestParams reads the
	 * application again into a local.
	 */
	private RefreshApplication application;
	/**
	 * Sent as PageRows, so each request asks for 5 rows.
	 */
	public static final int PAGE_SIZE=5;
	/**
	 * Argument key under which SpecialSearchPageFragment stores the tab's list position.
	 */
	public static final String SPECIAL_TYPE = "SPECIAL_TYPE";
	private LinearLayout ll_nodata;
	private int type=TYPE_ONE;
	/**
	 * TYPE_ONE to TYPE_SIX are the indexes 0 to 5 given to the six fallback tabs.
	 */
	public static final int TYPE_ONE = 0;
	public static final int TYPE_TWO = 1;
	public static final int TYPE_THREE = 2;
	public static final int TYPE_FOUR = 3;
	public static final int TYPE_FIVE = 4;
	public static final int TYPE_SIX = 5;
	
	/**
	 * 初始化SearchContentFragment
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bundle.getInt returns 0 when the key is missing, which equals TYPE_ONE.
		type=getArguments().getInt(SPECIAL_TYPE);
		application=(RefreshApplication) getActivity().getApplication();
		SearchKey=application.getSearchKey();
	}

	@Override
	public BaseAdapter getAdapter(List<SpecialItemGrid> list) {
		// Rows are drawn with the activity_special_fragment_item layout.
		return new SpecialSearchadapter(getActivity(), list, R.layout.activity_special_fragment_item);
	}

	@Override
	public MessageData<ResultList<SpecialItemGrid>> asyncLoadList(int page,boolean refresh, String sort) {
		MessageData<ResultList<SpecialItemGrid>> msg;
		// The exception is caught here, so a failed request reaches the caller as a MessageData
		// built from the exception.
		try {
			ResultList<SpecialItemGrid> result = getSpecialResult(type, page, refresh, sort,SearchKey);
				msg = new MessageData<ResultList<SpecialItemGrid>>(result);

		} catch (Exception e) {
			msg = new MessageData<ResultList<SpecialItemGrid>>(e);

		}
		return msg;
	}
	/**
	 * The category is picked by application.getCurrentpage() as an index into the stored
	 * SpecialType list, not by the type argument. An empty list or an out-of-range index sends
	 * "0", the "all" type that GetSpecialTypeLogic stores first.
	 */
	private ResultList<SpecialItemGrid> getSpecialResult(int type, int page,boolean refresh, String sort,String SearchKey) throws Exception {
		
		DataAccessObject<SpecialType> specialTypeDao = application.getDataAccessObject(SpecialType.class);		
		List<SpecialType> lisetSpecialType=specialTypeDao.getAll();
		int index = application.getCurrentpage();
		// For example, with four stored types, current page 2 sends the id of the third type and
		// current page 4 sends "0".
		String categoryId = index < lisetSpecialType.size() ? lisetSpecialType.get(index).getId() : "0";
		// The page number is passed on as text for Offset; the sort value given to
		// getRequestParams is null.
		return DataClient.getGoodslistCompre(application, page,
				getRequestParams(categoryId,page+"", null,SearchKey));

	}

	/**
	 * 下拉更新
	 * 
	 * @param categoryId
	 * @param Offset
	 * @param sort
	 * @param searchkey
	 * @return
	 */
	private List<NameValuePair> getRequestParams(String categoryId,String Offset,String sort, String searchkey) {
		// This local hides the field and is read again from the activity.
		RefreshApplication application =  (RefreshApplication) getActivity().getApplication();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		
		// The chosen category id is sent as SpecialTagId.
		list.add(new BasicNameValuePair("SpecialTagId", categoryId));
		list.add(new BasicNameValuePair("Offset", Offset));
		// These three pairs are created here but appended only after Sign.
		BasicNameValuePair cnt = new BasicNameValuePair("PageRows", PAGE_SIZE + "");
		BasicNameValuePair picSize = new BasicNameValuePair("PictureSize", "3");
		BasicNameValuePair accessToken = new BasicNameValuePair("AccessToken", application.getLocalToken());
						
		// BasicNameValuePair accepts a null value, so Sort and SearchKey may be null here; how a
		// null is sent is up to DataClient.
		list.add(new BasicNameValuePair("Sort", sort));
		
		list.add(new BasicNameValuePair("SearchKey",searchkey));
		
		// The timestamp is in whole seconds, for example 12345678 ms gives "12345".
		Date curDate = new Date(System.currentTimeMillis());
		String timeStamp = curDate.getTime() / 1000 + "";
		list.add(new BasicNameValuePair("Timestamp", timeStamp));
		String randomString = HCommon.getRandomString(10);
		list.add(new BasicNameValuePair("NonceStr", randomString));
		// The sign uses METHOD_SPECIALLIST with the same timestamp and nonce that are sent in the
		// list.
		String sign = HCommon.generateSignString(NetConstant.METHOD_SPECIALLIST, timeStamp, randomString);
		list.add(new BasicNameValuePair("Sign", sign));
		list.add(accessToken);
		list.add(picSize);
		list.add(cnt);
		// The app version name is read from the activity for each request.
		list.add(new BasicNameValuePair("Version", PackageUtil.getVersionName(getActivity()))); 
		return list;
	}
	
	/**
	 * 点击Item时所作的操作
	 * @param position
	 * @param specialItem
	 */
	@Override
	public void absOnItemClick(int position, SpecialItemGrid specialItem) {
		// A null item is ignored.
		if(specialItem!=null){
			// Content types "1" and "2" both pass the item id under SPECIAL_ID_KEY; any other
			// value, null included, falls through to the web view branch.
			if("1".equals(specialItem.getContentType())){//专题
				Intent specialIntent=new Intent(getActivity(), SpecialDetailActivity.class);
				specialIntent.putExtra(IntentKey.SPECIAL_ID_KEY, specialItem.getId());
				getActivity().startActivity(specialIntent);
			}else if("2".equals(specialItem.getContentType())){//专题组
				Intent specialIntent=new Intent(getActivity(), SpecialGroupActivity.class);
				specialIntent.putExtra(IntentKey.SPECIAL_ID_KEY, specialItem.getId());
				getActivity().startActivity(specialIntent);
			}else{//链接
				// The web view gets the item URL, the name as title, and the picture and detail
				// text for sharing.
				Intent intent = new Intent();
				intent.setClass(getActivity(), HProductDetailWebView.class);
				intent.putExtra(CommonTools.HDefines.PRODUCT_URL, specialItem.getUrl());
				intent.putExtra(CommonTools.HDefines.WEBVIEW_TITLE, specialItem.getName());
				intent.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_URL,specialItem.getPicture());
				intent.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_CONTENT,specialItem.getDetailContent());
				getActivity().startActivity(intent);
			}
		}
		
	}

	/**
	 * 封装一个参数 ， 用以识别不同方向最大的卡片个数
	 * 
	 * @return
	 */
	protected int getMaxCardsInRow() {
		// The card count per row depends on the current orientation, looked up in
		// ListConfig.MAX_CARDS_INFO.
		return PositionCalculator.getMaxCardsFor(getCurrentOrientation(),
				ListConfig.MAX_CARDS_INFO);
	}

	/**
	 * Returns the orientation of the current resource configuration.
	 */
	protected int getCurrentOrientation() {
		return getResources().getConfiguration().orientation;
	}
	
}
