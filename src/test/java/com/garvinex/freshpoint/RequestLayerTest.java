/*
 * Calls the request layer's static helpers and factory requests directly, with SignIn.app() as
 * context and no screen involved. The list request returns its result straight away. The two
 * engine requests answer through callbacks, so that test waits with Host.waitFor.
 */
package com.garvinex.freshpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.common.HCommon;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.engin.getspecialtype.IGetSpecialTypeCallBack;
import com.garvinex.freshpoint.engin.mebertaglist.IGetGetMemberTagListCallBack;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.utils.DateUtils;
import com.garvinex.freshpoint.utils.NetConstant;
import com.garvinex.host.Host;
import com.garvinex.host.HostRunner;
import com.garvinex.listgrid.SpecialItemGrid;
import com.loopj.android.http.RequestParams;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules the request layer rests on: signing, reading a gzip list reply, reporting a reply, and shown times. */
@RunWith(HostRunner.class)
public class RequestLayerTest {

	@Test
	public void signingAddsTimestampNonceAndASignOfTheMethod() {
		RequestParams params = HCommon.addEncryptParams(new RequestParams(), NetConstant.METHOD_LOGIN);
		Map<String, String> sent = new HashMap<>();
		// params.toString() renders key=value pairs joined by &; splitting on the first = only
		// keeps any = inside a value.
		for (String pair : params.toString().split("&")) {
			String[] kv = pair.split("=", 2);
			sent.put(kv[0], kv[1]);
		}
		long now = System.currentTimeMillis() / 1000;
		// Timestamp is in seconds and must lie within a minute of now.
		assertTrue(Math.abs(Long.parseLong(sent.get("Timestamp")) - now) < 60);
		assertEquals(10, sent.get("NonceStr").length());
		// Recomputing the sign from the method, timestamp and nonce reproduces it. A different
		// method gives a different sign, so the method is part of what is signed.
		assertEquals(HCommon.generateSignString(NetConstant.METHOD_LOGIN, sent.get("Timestamp"), sent.get("NonceStr")),
				sent.get("Sign"));
		assertNotEquals(sent.get("Sign"),
				HCommon.generateSignString(NetConstant.METHOD_REGISTER, sent.get("Timestamp"), sent.get("NonceStr")));
	}

	@Test
	public void aGzipListReplyFillsAResultListWithItsPaging() {
		// Offset 1 with PageRows 1 returns one item. With one row per page, the page count equals
		// the item count, which is above 1. A null Sort is sent too.
		ResultList<SpecialItemGrid> page = DataClient.getGoodslistCompre(SignIn.app(), 1, Arrays.<NameValuePair>asList(
				new BasicNameValuePair("SpecialTagId", "1"), new BasicNameValuePair("Offset", "1"),
				new BasicNameValuePair("Sort", null), new BasicNameValuePair("PageRows", "1")));
		assertEquals(1, page.getPecialList().size());
		assertEquals(page.getCount(), page.getPages());
		assertTrue(page.getCount() > 1);
		// An offset past the last page gives an empty list, not a failure.
		ResultList<SpecialItemGrid> beyond = DataClient.getGoodslistCompre(SignIn.app(), 1, Arrays.<NameValuePair>asList(
				new BasicNameValuePair("SpecialTagId", "1"), new BasicNameValuePair("Offset", "99"),
				new BasicNameValuePair("PageRows", "1")));
		assertEquals(0, beyond.getPecialList().size());
	}

	@Test
	public void theStartsTypeAndTagRequestsReportTheirSuccess() {
		List<String> answered = new ArrayList<>();
		EnginFactory.getGetSpecialTypeRequest().request(SignIn.app(), null, new IGetSpecialTypeCallBack() {
			@Override
			public void onSuccess(Object... objects) {
				answered.add("types");
			}

			@Override
			public void onFailure(int statusCode, String result) {
				answered.add("types failed");
			}
		});
		EnginFactory.getIGetMemberListRequest().request(SignIn.app(), null, new IGetGetMemberTagListCallBack() {
			@Override
			public void onSuccess(Object... objects) {
				answered.add("tags");
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				answered.add("tags failed");
			}
		});
		assertTrue(Host.waitFor(() -> answered.size() == 2));
		// Both requests are started back to back; the order check also requires the types reply to
		// land first.
		assertEquals(Arrays.asList("types", "tags"), answered);
	}

	@Test
	public void shownTimesCountBackFromNow() {
		long now = System.currentTimeMillis();
		// Twenty seconds ago reads 刚刚; minutes, hours and days ago read as counts.
		assertEquals("刚刚", DateUtils.getShowTime(DateUtils.getDate(now - 20 * 1000)));
		assertEquals("5分钟前", DateUtils.getShowTime(DateUtils.getDate(now - 5 * 60 * 1000)));
		assertEquals("3小时前", DateUtils.getShowTime(DateUtils.getDate(now - 3 * 3600 * 1000)));
		assertEquals("2天前", DateUtils.getShowTime(DateUtils.getDate(now - 2 * 86400 * 1000L)));
		// An old full timestamp shows only its day part, and a string that is no date comes back
		// unchanged.
		assertEquals("2015-03-01", DateUtils.getShowTime("2015-03-01 08:00:00"));
		assertEquals("昨天", DateUtils.getShowTime("昨天"));
	}
}
