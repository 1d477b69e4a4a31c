/*
 * Fetches and lists the entries of one special group, page by page. onCreate stores the group id
 * from the fragment arguments. asyncLoadList runs getSpecialGroupResult, which sends that id and
 * the page number in a signed parameter list to DataClient. A failure comes back inside the
 * returned GroupMessageData instead of being thrown. getAdapter turns each loaded list into
 * SpecialGroupadapter rows.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.SpecialGroupadapter;
import com.garvinex.freshpoint.business.GroupMessageData;
import com.garvinex.freshpoint.business.GroupResultList;
import com.garvinex.freshpoint.business.SpecialGroupDetailItem;
import com.garvinex.freshpoint.common.HCommon;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.utils.NetConstant;
import com.garvinex.freshpoint.utils.PackageUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SpecialGroupDetailFragment extends
		AbsSpecialGroupFragment<SpecialGroupDetailItem, GroupResultList<SpecialGroupDetailItem>> {

	/**
	 * Replaced in onCreate by the argument value; Bundle.getString returns null when the key is
	 * absent, so the empty default does not survive a missing argument.
	 */
	private String specialGroupId="";
	/**
	 * The instance has no arguments; onCreate calls getArguments() on it, so the caller must set a
	 * Bundle holding SPECIAL_GROUPDETAIL_ID before the fragment is created.
	 */
	public static SpecialGroupDetailFragment newInstance() {
		return new SpecialGroupDetailFragment();
	}

	/**
	 * 初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The id is read once here and reused by every page request, so all pages of this fragment
		// load the same group.
		specialGroupId=getArguments().getString("SPECIAL_GROUPDETAIL_ID");
	}

	/**
	 * 绑定列表适配器
	 */
	@Override
	public BaseAdapter getAdapter(List<SpecialGroupDetailItem> list) {
		// Each list handed in is wrapped in a new adapter that draws its rows with the
		// activity_specialgroup_item layout.
		return new SpecialGroupadapter(getActivity(), list,
				R.layout.activity_specialgroup_item);
	}

	/**
	 * 异步加载列表数据
	 */
	@Override
	public GroupMessageData<GroupResultList<SpecialGroupDetailItem>> asyncLoadList(
			int page, boolean refresh) {
		GroupMessageData<GroupResultList<SpecialGroupDetailItem>> msg;
		// Any exception from building the parameters or from the network call is caught, so the
		// caller always gets a message holding either the result or the exception.
		try {
			GroupResultList<SpecialGroupDetailItem> result = getSpecialGroupResult(page, refresh);
			msg = new GroupMessageData<GroupResultList<SpecialGroupDetailItem>>(result);
		} catch (Exception e) {
			msg = new GroupMessageData<GroupResultList<SpecialGroupDetailItem>>(e);
		}
		return msg;
	}

	/**
	 * 下拉更新数据刷新
	 * 
	 * @param page
	 * @param refresh
	 * @return
	 * @throws Exception
	 */
	private GroupResultList<SpecialGroupDetailItem> getSpecialGroupResult(int page,
			boolean refresh) throws Exception {
		// The same page value goes both to DataClient and, through the parameter builder, into the
		// Offset field.
		return DataClient.getSpecialGroupResult(application, page,
				geSpecialtGroupRequestParams(page));
	}

	/**
	 * 获取加载数据的请求参数
	 * 
	 * @param page
	 * @return
	 */
	private List<NameValuePair> geSpecialtGroupRequestParams(int page) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("SpecialGroupId", specialGroupId));
		// Offset is the page number as text, for example page 2 becomes "2"; PageRows is fixed at
		// 5.
		list.add(new BasicNameValuePair("Offset",page+""));
		list.add(new BasicNameValuePair("PageRows", "5"));
		list.add(new BasicNameValuePair("PictureSize", "3"));
		list.add(new BasicNameValuePair(
				"NoPlaceholder", "3"));
		list.add(new BasicNameValuePair("AccessToken",
				application.getLocalToken()));
		list.add(new BasicNameValuePair("Version", PackageUtil
				.getVersionName(application)));
		// Milliseconds are divided by 1000 to get whole seconds, for example 12345678 ms gives
		// "12345".
		Date curDate = new Date(System.currentTimeMillis());
		String timeStamp = curDate.getTime() / 1000 + "";
		list.add(new BasicNameValuePair("Timestamp", timeStamp));
		// A fresh 10-character nonce is made for each request.
		String randomString = HCommon.getRandomString(10);
		list.add(new BasicNameValuePair("NonceStr", randomString));
		// The sign covers the method constant, timestamp and nonce; the same local values go into
		// the Timestamp and NonceStr fields, so the sent values match the signed ones.
		String sign = HCommon.generateSignString(
				NetConstant.METHOD_GETSPECIALGROUPDETAIL, timeStamp, randomString);
		list.add(new BasicNameValuePair("Sign", sign));
		return list;
	}
	
}
