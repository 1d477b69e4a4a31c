/*
 * Loads one tab of the talent list. onCreate keeps the tab index passed in the arguments.
 * asyncLoadList calls getTalentResult, which uses that index to pick a stored MemberTagList row
 * and sends its id in a signed parameter list to DataClient.getTalentlist. Any failure is wrapped
 * in the returned MessageData. Item clicks are accepted but do nothing.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.Talentadapter;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.MemberTagList;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.business.TalentInfo;
import com.garvinex.freshpoint.common.HCommon;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.utils.NetConstant;
import com.garvinex.freshpoint.utils.PackageUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TalentContentFragment extends AbsFreshTalentFragment<TalentInfo,ResultList<TalentInfo>>{
	
	private int currentpostion;//标记当前点击Item的位置
	/**
	 * Set in onCreate and used to reach the data store and DataClient; getRequestParams reads its
	 * own copy.
	 */
	private RefreshApplication application;
	/**
	 * Sent as PageRows, so each request asks for 5 rows.
	 */
	public static final int PAGE_SIZE=5;
	/**
	 * Argument key under which TalentPageFragment stores the tab's list position.
	 */
	public static final String TALENT_TYPE = "TALENT_TYPE";
	private int type=TYPE_ONE;
	public static final int TYPE_ONE = 0;
	public static final int TYPE_TWO = 1;
	public static final int TYPE_THREE = 2;
	public static final int TYPE_FOUR = 3;
	public static final int TYPE_FIVE = 4;
	public static final int TYPE_SIX = 5;

	/**
	 * 初始化TalentContentFragment
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bundle.getInt returns 0 when the key is missing, so the first tag is used.
		type=getArguments().getInt(TALENT_TYPE);
		application=(RefreshApplication) getActivity().getApplication();
	}

	@Override
	public BaseAdapter getAdapter(List<TalentInfo> list) {
		// Rows are drawn with the activity_talent_item layout.
		return new Talentadapter(getActivity(), list, R.layout.activity_talent_item);
	}

	@Override
	//获取网络数据，显示列表item的显示方式
	public MessageData<ResultList<TalentInfo>> asyncLoadList(int page,boolean refresh, String sort) {
		MessageData<ResultList<TalentInfo>> msg;
		// The exception is caught here, so a missing tag or a network error comes back inside the
		// MessageData.
		try {
			ResultList<TalentInfo> result = getTalentResult(type, page, refresh, sort);
				msg = new MessageData<ResultList<TalentInfo>>(result);

		} catch (Exception e) {
			msg = new MessageData<ResultList<TalentInfo>>(e);

		}
		return msg;
	}

	/**
	 * 下拉更新数据刷新
	 * @param type
	 * @param page
	 * @param refresh
	 * @param sort
	 * @return
	 * @throws Exception
	 */
	private ResultList<TalentInfo> getTalentResult(int type, int page,boolean refresh, String sort) throws Exception {
		DataAccessObject<MemberTagList> memberTagDao = application.getDataAccessObject(MemberTagList.class);		
		 List<MemberTagList> memberTags=memberTagDao.getAll();
		 // The tag is picked by the type argument as an index into the stored
		 // MemberTagList list. An empty list or an out-of-range
		 // index throws, and asyncLoadList wraps that.
		 MemberTagList perMemberTag=memberTags.get(type);
		 // For example, with stored tags A, B and C and type 1, B's id is sent; concatenating with
		 // "" turns the id into text.
		 String MemberTagId=perMemberTag.getId()+"";
		return DataClient.getTalentlist(application, page,
				getRequestParams(MemberTagId,page+"",null));

	}

	/**
	 * 下拉更新
	 * @param MemberTagId
	 * @param Offset
	 * @param sort
	 * @return
	 */
	private List<NameValuePair> getRequestParams(String MemberTagId,String Offset,String sort) {
		RefreshApplication application =  (RefreshApplication) getActivity().getApplication();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// IsBest is always sent as "0".
		list.add(new BasicNameValuePair("IsBest", "0"));
		list.add(new BasicNameValuePair("MemberTagId", MemberTagId));
		list.add(new BasicNameValuePair("Offset", Offset));
		BasicNameValuePair cnt = new BasicNameValuePair("PageRows", PAGE_SIZE + "");
		BasicNameValuePair picSize = new BasicNameValuePair("PictureSize", "3");
		BasicNameValuePair accessToken = new BasicNameValuePair("AccessToken", application.getLocalToken());
		// Sort is null in every call from getTalentResult.
		list.add(new BasicNameValuePair("Sort", sort));
		
		Date curDate = new Date(System.currentTimeMillis());
		String timeStamp = curDate.getTime() / 1000 + "";
		list.add(new BasicNameValuePair("Timestamp", timeStamp));
		String randomString = HCommon.getRandomString(10);
		list.add(new BasicNameValuePair("NonceStr", randomString));
		// The sign uses METHOD_GETSENIORMEMBERLIST with the same timestamp and nonce that are sent
		// in the list.
		String sign = HCommon.generateSignString(NetConstant.METHOD_GETSENIORMEMBERLIST, timeStamp, randomString);
		list.add(new BasicNameValuePair("Sign", sign));
		// The token, picture size and page size pairs are appended after Sign.
		list.add(accessToken);
		list.add(picSize);
		list.add(cnt);
		list.add(new BasicNameValuePair("Version", PackageUtil.getVersionName(getActivity()))); 
		return list;
	}

	/**
	 * Clicking a talent row has no effect.
	 */
	@Override
	//列表item的点击触发事件
	public void absOnItemClick(int position, TalentInfo talentInfo) {
		
	}

	/**
	 * Returns the orientation of the current resource configuration.
	 */
	protected int getCurrentOrientation() {
		return getResources().getConfiguration().orientation;
	}
	
}
