/*
 * Checks the local database tables that the app fills from the server at start-up and on each
 * later fetch, and drafts saved with their pictures. Each test gets a table through the
 * data-access object the application gives per entity class. Writes from the server happen
 * asynchronously, so counts are polled with Host.waitFor before anything is read.
 */
package com.garvinex.freshpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvinex.freshpoint.business.ImageInfo;
import com.garvinex.freshpoint.business.MemberTagList;
import com.garvinex.freshpoint.business.SpecialType;
import com.garvinex.freshpoint.business.TagInfo;
import com.garvinex.freshpoint.business.UserInfo;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.engin.getspecialtype.IGetSpecialTypeCallBack;
import com.garvinex.freshpoint.engin.mebertaglist.IGetGetMemberTagListCallBack;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.host.Host;
import com.garvinex.host.HostRunner;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The local database: what the start stores from the server, replaced on each fetch, and drafts. */
@RunWith(HostRunner.class)
public class LocalStoreTest {

	@Test
	public void startStoresTopicTypesMemberTagsAndHotTags() {
		DataAccessObject<SpecialType> types = SignIn.app().getDataAccessObject(SpecialType.class);
		DataAccessObject<MemberTagList> memberTags = SignIn.app().getDataAccessObject(MemberTagList.class);
		DataAccessObject<TagInfo> tags = SignIn.app().getDataAccessObject(TagInfo.class);
		// The start-up fetches run off the test thread, so the counts are polled rather than read
		// once; 4 topic types, 3 member tags and 3 hot tags is the full start-up load.
		assertTrue(Host.waitFor(() -> types.count() == 4 && memberTags.count() == 3 && tags.count() == 3));
		// Ids are strings: the first row in getAll order has id "0", and a lookup by "1" finds the
		// type with that name.
		assertEquals("0", types.getAll().get(0).getId());
		assertEquals("水果", types.get("1").getName());
	}

	@Test
	public void aNewFetchReplacesTheOldRows() {
		DataAccessObject<SpecialType> types = SignIn.app().getDataAccessObject(SpecialType.class);
		DataAccessObject<MemberTagList> memberTags = SignIn.app().getDataAccessObject(MemberTagList.class);
		DataAccessObject<TagInfo> tags = SignIn.app().getDataAccessObject(TagInfo.class);
		// Waiting for the start-up rows first keeps the start's own writes from landing after the
		// rows with id 99 and hiding whether the new fetch replaced them.
		assertTrue(Host.waitFor(() -> types.count() == 4 && memberTags.count() == 3 && tags.count() == 3));
		// Rows with id 99 are ones the server never sends, so a fetch that replaces its table must
		// drop them.
		SpecialType staleType = new SpecialType();
		staleType.setId("99");
		staleType.setName("旧");
		types.createOrUpdate(staleType);
		MemberTagList staleMemberTag = new MemberTagList();
		staleMemberTag.setId(99);
		memberTags.createOrUpdate(staleMemberTag);
		TagInfo staleTag = new TagInfo();
		staleTag.setId("99");
		tags.createOrUpdate(staleTag);

		// Both engine requests get a null argument and empty callbacks; the test judges only by
		// what ends up in the tables.
		EnginFactory.getGetSpecialTypeRequest().request(SignIn.app(), null, new IGetSpecialTypeCallBack() {
			public void onSuccess(Object... args) {
			}

			public void onFailure(int code, String msg) {
			}
		});
		EnginFactory.getIGetMemberListRequest().request(SignIn.app(), null, new IGetGetMemberTagListCallBack() {
			public void onSuccess(Object... args) {
			}

			public void onFailure(int errCode, String errMsg) {
			}
		});
		List<NameValuePair> params = Arrays.<NameValuePair>asList(new BasicNameValuePair("Offset", "1"),
				new BasicNameValuePair("PageRows", "10"), new BasicNameValuePair("IsBest", "1"));
		// The hot-tag fetch goes through DataClient with the paging and best-only parameters, on a
		// new thread so the test thread stays free to poll.
		new Thread(() -> DataClient.getHotTagInfolist(SignIn.app(), 1, params)).start();

		// A count back at 4 with id 99 gone shows the table was emptied before the insert, not
		// merged with it.
		assertTrue(Host.waitFor(() -> !types.exists("99") && types.count() == 4));
		// Member tags have an int id, so only the count, back at 3, shows the extra row went.
		assertTrue(Host.waitFor(() -> memberTags.count() == 3));
		assertTrue(Host.waitFor(() -> !tags.exists("99") && tags.count() == 3));
	}

	@Test
	public void aDraftKeepsItsPictures() {
		DataAccessObject<UserInfo> drafts = SignIn.app().getDataAccessObject(UserInfo.class);
		DataAccessObject<ImageInfo> pictures = SignIn.app().getDataAccessObject(ImageInfo.class);
		UserInfo draft = new UserInfo();
		draft.setContent("一篇没有发出去的推荐");
		draft.setToken("t1");
		// The draft is saved before its pictures so each picture row can point at it through
		// setUserInfo.
		drafts.createOrUpdate(draft);
		for (String path : new String[] {"/sdcard/a.jpg", "/sdcard/b.jpg"}) {
			ImageInfo picture = new ImageInfo();
			picture.setPath(path);
			picture.setUserInfo(draft);
			pictures.createOrUpdate(picture);
		}

		// Looking drafts up by the token column finds the one draft, and its picture collection
		// holds the two ImageInfo rows that reference it.
		List<UserInfo> mine = drafts.getByField(Collections.<String, Object>singletonMap("token", "t1"));
		assertEquals(1, mine.size());
		assertEquals(2, mine.get(0).getImageInfos().size());
		// After delete, the draft's id, taken from getUserid, is no longer found.
		drafts.delete(mine.get(0));
		assertFalse(drafts.exists(String.valueOf(mine.get(0).getUserid())));
	}
}
