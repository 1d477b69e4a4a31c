/*
 * Fetches paged lists for the app's screens by posting form fields to server endpoints and turning
 * the gzip-compressed JSON replies into ResultList or GroupResultList objects. Each public getter
 * follows one path: it builds the URL from NetConstant.GLOBAL_URL plus an endpoint constant, calls
 * request for a response stream, passes that stream to a private parse method that reads it
 * through readString, and closes the stream in a finally block. Any exception on that path is
 * printed and turned into a null return, so callers must handle null as well as an empty or bare
 * result. The class keeps no state of its own. Two parsers also act on the application object: one
 * rewrites cached tag rows in its data store, and the other hands it a label-detail header.
 */
package com.garvinex.freshpoint.httpclient;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.HDefinition.HCommentInfo;
import com.garvinex.freshpoint.HDefinition.HFansInfo;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.CommentItem;
import com.garvinex.freshpoint.business.Expert;
import com.garvinex.freshpoint.business.GroupResultList;
import com.garvinex.freshpoint.business.LableDetailHead;
import com.garvinex.freshpoint.business.Member;
import com.garvinex.freshpoint.business.RecommendFoundItem;
import com.garvinex.freshpoint.business.RecommentItemLableDetail;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.business.SpecialGroupDetailItem;
import com.garvinex.freshpoint.business.SystemLableInfo;
import com.garvinex.freshpoint.business.TagInfo;
import com.garvinex.freshpoint.business.TalentInfo;
import com.garvinex.freshpoint.business.UserRecommentDetail;
import com.garvinex.freshpoint.business.UserRecommentDetailHead;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.business.UserRecommentPicture;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.ui.HClassification.HProductClassificationInfo;
import com.garvinex.freshpoint.utils.NetConstant;
import com.garvinex.listgrid.SpecialItemGrid;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

/**
 * All members are static and every call builds its own HTTP client, so calls share no state. Each
 * getter blocks for the whole round trip, bounded by the 20-second timeouts in request, so it must
 * not run on Android's main thread.
 */
public class DataClient {

	/**
	 * 根据主题聚合页的主题的Id得到它下面的商品列表
	 */
	public static ResultList<SpecialItemGrid> getGoodslistCompre(
			Application application, int page, List<NameValuePair> list) {
		// The page argument is not read here; paging, like every other request field, must already
		// be in list. parseGoodsListResult returns null when no body was read, so a null result
		// can mean a failed request as well as a failed parse.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_SPECIALLIST;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseGoodsListResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// close runs whether parsing succeeded or threw, so the response stream is released on
			// every path, and the value returned inside try is still delivered afterwards.
			close(in);
		}
		return null;
	}

	/**
	 * Reads datas.SpecialList and binds each element straight to SpecialItemGrid with fastjson,
	 * then copies Count, Pages and PageSize. A null body gives null rather than an empty result.
	 * If Count, Pages or PageSize is absent, getInteger yields null and unboxing it into int
	 * throws, and the calling getter turns that into null.
	 */
	private static ResultList<SpecialItemGrid> parseTalentListResult(
			Application application, InputStream in) throws Exception {
		ResultList<SpecialItemGrid> goodsResult = new ResultList<SpecialItemGrid>();
		String resultStr = readString(in);
		if (resultStr != null) {
			JSONObject jsonDatas = JSONObject.parseObject(resultStr)
					.getJSONObject("datas");
			JSONArray SpecialList = jsonDatas.getJSONArray("SpecialList");
			int count = jsonDatas.getInteger("Count");
			int pages = jsonDatas.getInteger("Pages");
			int pageSize = jsonDatas.getInteger("PageSize");
			List<SpecialItemGrid> specialLists = JSON.parseArray(
					SpecialList.toString(), SpecialItemGrid.class);
			goodsResult.setList(specialLists);
			goodsResult.setPageSize(pageSize);
			goodsResult.setPages(pages);
			goodsResult.setCount(count);
		} else {
			// The null result here differs from most list parsers in this class, which return an
			// empty ResultList when no body was read.
			goodsResult = null;
		}
		return goodsResult;
	}

	/**
	 * 商品选项卡（选中的）---得到数据列表
	 */
	public static ResultList<SpecialItemGrid> getGoodslistSelect(
			Application application, int page, List<NameValuePair> list) {
		// Parsed by parseSelectGoodsResult, which accepts two reply shapes (grouped goods with
		// experts, or a plain product list). As with the other getters, page is not read and any
		// failure yields null.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETITEM;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseSelectGoodsResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 个人中心---原创频道 得到数据列表
	 */
	public static ResultList<UserRecommentItem> getRecommendlist(
			Application application, int page, List<NameValuePair> list) {
		// Posts to the original-works list endpoint and parses ReProductList with
		// parseRecommentResult. When request returns no stream, the result is an empty ResultList
		// rather than null; null comes only from an exception.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETREPRODUCTLIST;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseRecommentResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 个人中心---原创频道 得到数据列表
	 */
	public static ResultList<UserRecommentItem> getMyRecommendlist(
			Application application, int page, List<NameValuePair> list) {

		// Uses the same endpoint constant and parser as getRecommendlist, so any difference
		// between the two screens comes only from the fields the caller puts in list.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETREPRODUCTLIST;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseRecommentResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 获取搜索结果
	 */
	public static ResultList<UserRecommentItem> getSearchRusultProductlist(
			Application application, int page, List<NameValuePair> list) {
		// Reads datas.ProductList into UserRecommentItem objects. getSearchRusultProductlist2
		// sends the same request but builds SpecialItemGrid objects instead.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETPRODUCTLIST;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseSearchProductResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 获取搜索结果
	 */
	public static ResultList<SpecialItemGrid> getSearchRusultProductlist2(
			Application application, int page, List<NameValuePair> list) {
		// Same request as getSearchRusultProductlist; only the parser differs, keeping just the
		// first picture's Picture string for each product.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETPRODUCTLIST;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseSearchProductResult2(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 获取用户关注的人
	 */
	public static ResultList<UserRecommentItem> getMemberFollorlist(
			Application application, int page, List<NameValuePair> list) {
		// Parsed by parseMyFocusMember, which reads ReProductList rather than a member list, so
		// each returned item is a work that carries its author as a Member.
		String url = NetConstant.GLOBAL_URL
				+ NetConstant.METHOD_GETOTHERREPRODUCTFOLLOWLIST;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseMyFocusMember(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 获取某件原创下，用户的评论
	 */
	public static ResultList<HCommentInfo> getUserCommenReProduct(
			Application application, int page, List<NameValuePair> list) {
		// parseRecommentCommentListResult reports count and page size as 0 whatever the reply
		// says, so only the list itself reflects how many comments arrived.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_COMMENT_LIST;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseRecommentCommentListResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 获取用户的粉丝信息
	 */
	public static ResultList<HFansInfo> getFavoriteUser(Application application, int page,
														List<NameValuePair> list) {
		// Shares its endpoint constant with getUserCommenReProduct but parses MemberList into
		// HFansInfo rows, taking Id, Name, Picture and AddDatetime from each element.
		String urlRequest = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_COMMENT_LIST;
		InputStream in = null;
		try {
			in = request(urlRequest, list);
			return parseFavoriteUserResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 根据原创的ID得到模特儿推荐的详情
	 */
	public static ResultList<UserRecommentDetail> getRecommendDetail(
			Application application, int page, List<NameValuePair> list) {
		// Returns a one-element list, because parseRecommetDetailResult wraps the whole detail
		// (header plus system tags) in a single UserRecommentDetail.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETREPRODUCTDETAIL;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseRecommetDetailResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * Builds one UserRecommentDetail from the datas object itself rather than from an array. A
	 * null body leaves the result without a list. A non-null body always yields a list of exactly
	 * one detail, even when datas is missing; in that case the detail carries neither header nor
	 * tags. Page size and count are set to 0 because this method never reads them from the reply.
	 */
	private static ResultList<UserRecommentDetail> parseRecommetDetailResult(
			Application application, InputStream in) throws Exception {

		ResultList<UserRecommentDetail> recommentResult = new ResultList<UserRecommentDetail>();
		int count = 0;
		int pages = 0;
		List<UserRecommentDetail> recommentItemList = new ArrayList<>();
		String resultStr = readString(in);
		if (resultStr != null) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONObject jsonDatas = resultJson.getJSONObject("datas");
			Long reProductListCount = 0L;
			UserRecommentDetail userRecommentDetail = new UserRecommentDetail();
			UserRecommentDetailHead userRecommentDetailHead = new UserRecommentDetailHead();
			if (null != jsonDatas) {
				// 推荐的Id
				String reId = jsonDatas.getString("Id");
				userRecommentDetailHead.setId(reId);
				// 推荐的名称
				String reName = jsonDatas.getString("Name");
				userRecommentDetailHead.setName(reName);
				// 原创文案
				String ShareWord = jsonDatas.getString("ShareWord");
				userRecommentDetailHead.setShareWord(ShareWord);
				// 推荐分享URL
				String shareUrl = jsonDatas.getString("ShareUrl");
				userRecommentDetailHead.setShareUrl(shareUrl);
				// 推荐的描述
				String reDetailContent = jsonDatas
						.getString("DetailContent");
				userRecommentDetailHead
						.setDetailContent(reDetailContent);
				// 图片列表
				JSONArray rePictureArray = jsonDatas
						.getJSONArray("PictureList");
				// The whole PictureList is bound, unlike the list parsers, which keep only the
				// first picture. When PictureList is absent or empty, the header's picture list is
				// left unset.
				if (rePictureArray != null && rePictureArray.size() > 0) {
					List<UserRecommentPicture> listPicture = JSON
							.parseArray(rePictureArray.toString(),
									UserRecommentPicture.class);
					userRecommentDetailHead.setPictureList(listPicture);
				}
				// 用户
				String MemberStr = jsonDatas.getString("Member");
				if (null != MemberStr) {
					Member remember = JSON.parseObject(MemberStr,
							Member.class);
					userRecommentDetailHead.setMember(remember);
				}
				userRecommentDetail
						.setUserRecommentDetailHead(userRecommentDetailHead);
				// 系统标签
				JSONArray ReTagListArray = jsonDatas.getJSONArray("ReTagList");
				if (null != ReTagListArray && ReTagListArray.size() > 0) {
					ArrayList<SystemLableInfo> systemLableInfoArrayList = new ArrayList<SystemLableInfo>();
					for (int ij = 0; ij < ReTagListArray.size(); ij++) {
						SystemLableInfo systemLableInfo = new SystemLableInfo();
						JSONObject systemLableInfoJsonObject = ReTagListArray
								.getJSONObject(ij);
						if (null != systemLableInfoJsonObject) {
							systemLableInfo.id = systemLableInfoJsonObject
									.getString("Id");
							systemLableInfo.name = systemLableInfoJsonObject
									.getString("Name");
							systemLableInfoArrayList.add(systemLableInfo);
						}
					}
					userRecommentDetail
							.setSystemLableInfoList(systemLableInfoArrayList);
				}
			}
			recommentItemList.add(userRecommentDetail);
			recommentResult.setList(recommentItemList);
			recommentResult.setPageSize(pages);
			recommentResult.setCount(count);
		}
		return recommentResult;
	}

	/**
	 * 解析推荐某件商品，用户的评论
	 */
	private static ResultList<HCommentInfo> parseRecommentCommentListResult(
			Application application, InputStream in) throws Exception {
		// Maps each MemberList element to an HCommentInfo: CommentId, Id as the member id,
		// Picture, Name, DetailContent as the comment text and AddDatetime as the comment time.
		// MemberList is not null-checked, so a reply without it throws and the getter returns
		// null. Pages and count stay 0 even though the list holds every element.
		ResultList<HCommentInfo> recommentResult = new ResultList<HCommentInfo>();
		int count = 0;
		int pages = 0;
		List<HCommentInfo> recommentItemList = new ArrayList<>();
		String resultStr = readString(in);
		if (resultStr != null) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONArray fansArray = resultJson.getJSONObject("datas").getJSONArray("MemberList");
			for (int i = 0; i < fansArray.size(); i++) {
				JSONObject perObject = fansArray.getJSONObject(i);
				HCommentInfo item = new HCommentInfo();
				item.setCommentId(perObject.getString("CommentId"));
				item.setMemberId(perObject.getString("Id"));
				item.setPicture(perObject.getString("Picture"));
				item.setName(perObject.getString("Name"));
				item.setCommentContent(perObject.getString("DetailContent"));
				item.setCommentTime(perObject.getString("AddDatetime"));
				recommentItemList.add(item);
			}
			recommentResult.setList(recommentItemList);
			recommentResult.setPageSize(pages);
			recommentResult.setCount(count);
		}
		return recommentResult;
	}

	/**
	 * 解析用户的粉丝
	 */
	private static ResultList<HFansInfo> parseFavoriteUserResult(
			Application application, InputStream in) throws Exception {
		// Same shape as the comment parser above, but it fills HFansInfo rows. Count and page size
		// are again reported as 0 whatever the reply holds.
		ResultList<HFansInfo> recommentResult = new ResultList<HFansInfo>();
		int count = 0;
		int pages = 0;
		List<HFansInfo> recommentItemList = new ArrayList<>();
		String resultStr = readString(in);
		// Logs the whole decompressed body at error level, or the text resultStr:null when request
		// produced no stream.
		Log.e("-------", "resultStr:"+resultStr);
		if (resultStr != null) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONArray fansArray = resultJson.getJSONObject("datas").getJSONArray("MemberList");
			for (int i = 0; i < fansArray.size(); i++) {
				JSONObject jsonObjectPer = fansArray.getJSONObject(i);
				HFansInfo item = new HFansInfo();
				item.setId(jsonObjectPer.getString("Id"));
				item.setName(jsonObjectPer.getString("Name"));
				item.setPicture(jsonObjectPer.getString("Picture"));
				item.setAddDatetime(jsonObjectPer.getString("AddDatetime"));
				recommentItemList.add(item);
			}
			recommentResult.setList(recommentItemList);
			recommentResult.setPageSize(pages);
			recommentResult.setCount(count);
		}
		return recommentResult;
	}

	/**
	 * 发现才华的达人推荐
	 */
	public static ResultList<TalentInfo> getTalentlist(Application application,
											   int page, List<NameValuePair> list) {
		// Reads datas.MemberList into TalentInfo objects, including access token, follow state and
		// follower count; see parseTalentResult for which paging fields are kept.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETSENIORMEMBERLIST;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseTalentResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 获取个人中心标签的数据
	 */
	public static ResultList<TagInfo> getTagInfolist(Application application,
													 int page, List<NameValuePair> list) {
		// Uses parseTagInfoResult, which only builds objects. getUpImageHotTagInfolist posts to
		// the same endpoint but also rewrites the local tag store.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETHOTRETAGLIST;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseTagInfoResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 获取标签的数据
	 */
	public static ResultList<TagInfo> getHotTagInfolist(
			Application application, int page, List<NameValuePair> list) {
		// parseHotTagInfoResult replaces the cached TagInfo rows in the application's data store
		// as a side effect of parsing.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETRETAGLIST;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseHotTagInfoResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 上传图片---获取标签的数据
	 */
	public static ResultList<TagInfo> getUpImageHotTagInfolist(
			Application application, int page, List<NameValuePair> list) {
		// Same endpoint as getTagInfolist, but this path caches the tags locally through
		// parseHotTagInfoResult.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETHOTRETAGLIST;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseHotTagInfoResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 获取关注用户的标签
	 */
	public static ResultList<TagInfo> getHotTagInfolistFollow(
			Application application, int page, List<NameValuePair> list) {
		// The tags returned here also overwrite the local TagInfo store. Three getters share that
		// parser, so whichever of them last received a non-empty tag list decides the stored rows.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_FOLLOWTAGLIST;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseHotTagInfoResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * Uses TextUtils.isEmpty, so an empty body, like a null one, returns an empty result.
	 * PageSize, Count and Pages are read from the reply, so each must be present or unboxing
	 * throws. The result's count, pages and page size are all set to the number of tags parsed:
	 * for 5 tags, all three are 5.
	 */
	private static ResultList<TagInfo> parseHotTagInfoResult(Application application,
															 InputStream in) throws Exception {
		ResultList<TagInfo> recommentResult = new ResultList<TagInfo>();
		String resultStr = readString(in);
		List<TagInfo> tagInfoList = new ArrayList<TagInfo>();
		if (!TextUtils.isEmpty(resultStr)) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONObject jsonDatas = resultJson.getJSONObject("datas");
			JSONArray ReTagList = jsonDatas.getJSONArray("ReTagList");
			int PageSize = jsonDatas.getInteger("PageSize");
			int Count = jsonDatas.getInteger("Count");
			int Pages = jsonDatas.getInteger("Pages");
			if (ReTagList != null && ReTagList.size() > 0) {
				// The cast requires the Application passed in to be a RefreshApplication. Any
				// other type throws ClassCastException, and the getter returns null.
				RefreshApplication refreshApplication = (RefreshApplication) application;
				DataAccessObject<TagInfo> dataAccessObject = refreshApplication
						.getDataAccessObject(TagInfo.class);
				// The store is cleared only when the reply holds at least one tag, so an empty tag
				// list leaves the previous rows in place. A throw partway through the loop leaves
				// the store holding only the tags written so far.
				dataAccessObject.clear();
				for (int i = 0; i < ReTagList.size(); i++) {
					JSONObject ReProductObject = ReTagList.getJSONObject(i);
					if (null != ReProductObject) {
						TagInfo tagInfoItem = new TagInfo();
						// 标签的名字
						String Name = ReProductObject.getString("Name");
						String Id = ReProductObject.getString("Id");
						tagInfoItem.setName(Name);
						tagInfoItem.setId(Id);
						// PictureWidth and PictureHeight are unboxed into int, so a tag missing
						// either one throws and aborts the whole parse after the store was
						// cleared.
						int width = ReProductObject.getInteger("PictureWidth");
						int height = ReProductObject.getInteger("PictureHeight");
						String Picture = ReProductObject.getString("Picture");
						// A missing Picture is stored as an empty string rather than null before
						// the tag is written to the store.
						Picture = (null == Picture) ? "" : Picture;
						tagInfoItem.setPictureWidth(width);
						tagInfoItem.setPictureHeight(height);
						tagInfoItem.setPicture(Picture);
						// Each parsed tag goes both to the data store and to the returned list, in
						// the reply's order.
						dataAccessObject.createOrUpdate(tagInfoItem);
						tagInfoList.add(tagInfoItem);
					}
				}
			}
			recommentResult.setCount(tagInfoList.size());
			recommentResult.setList(tagInfoList);
			recommentResult.setPages(tagInfoList.size());
			recommentResult.setPageSize(tagInfoList.size());
		}
		return recommentResult;
	}

	/**
	 * Same parsing as parseHotTagInfoResult but without the data store: no cast, no clearing, and
	 * a missing Picture stays null instead of becoming an empty string. Count, pages and page size
	 * again all equal the number of tags parsed.
	 */
	private static ResultList<TagInfo> parseTagInfoResult(
			Application application, InputStream in) throws Exception {
		ResultList<TagInfo> recommentResult = new ResultList<TagInfo>();
		String resultStr = readString(in);
		List<TagInfo> tagInfoList = new ArrayList<TagInfo>();
		if (!TextUtils.isEmpty(resultStr)) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONObject jsonDatas = resultJson.getJSONObject("datas");
			JSONArray ReTagList = jsonDatas.getJSONArray("ReTagList");
			int PageSize = jsonDatas.getInteger("PageSize");
			int Count = jsonDatas.getInteger("Count");
			int Pages = jsonDatas.getInteger("Pages");
			if (ReTagList != null && ReTagList.size() > 0) {
				for (int i = 0; i < ReTagList.size(); i++) {
					JSONObject ReProductObject = ReTagList.getJSONObject(i);
					if (null != ReProductObject) {
						TagInfo tagInfoItem = new TagInfo();
						// 标签的名字
						String Name = ReProductObject.getString("Name");
						String Id = ReProductObject.getString("Id");
						tagInfoItem.setName(Name);
						tagInfoItem.setId(Id);
						int width = ReProductObject.getInteger("PictureWidth");
						int height = ReProductObject.getInteger("PictureHeight");
						String Picture = ReProductObject.getString("Picture");
						tagInfoItem.setPictureWidth(width);
						tagInfoItem.setPictureHeight(height);
						tagInfoItem.setPicture(Picture);
						tagInfoList.add(tagInfoItem);
					}
				}
			}
			recommentResult.setCount(tagInfoList.size());
			recommentResult.setList(tagInfoList);
			recommentResult.setPages(tagInfoList.size());
			recommentResult.setPageSize(tagInfoList.size());
		}
		return recommentResult;
	}

	/**
	 * PageSize, Count and Pages must all be present or unboxing throws, yet only PageSize and
	 * Count are stored on the result. Null elements of MemberList are skipped. A null body leaves
	 * the result without a list.
	 */
	private static ResultList<TalentInfo> parseTalentResult(
			Application application, InputStream in) throws Exception {
		ResultList<TalentInfo> recommentResult = new ResultList<TalentInfo>();
		int pageSize;
		int count;
		int pages;
		List<TalentInfo> recommentItemList = new ArrayList<TalentInfo>();
		String resultStr = readString(in);
		if (resultStr != null) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONObject jsonDatas = resultJson.getJSONObject("datas");
			JSONArray MemberList = jsonDatas.getJSONArray("MemberList");
			pageSize = jsonDatas.getInteger("PageSize");
			count = jsonDatas.getInteger("Count");
			pages = jsonDatas.getInteger("Pages");
			if (MemberList != null && MemberList.size() > 0) {
				for (int i = 0; i < MemberList.size(); i++) {
					JSONObject memberListItem = MemberList.getJSONObject(i);
					if (null != memberListItem) {
						TalentInfo talentInfoItem = new TalentInfo();
						// id
						String Id = memberListItem.getString("Id");
						talentInfoItem.setId(Id);
						// 名称
						String Name = memberListItem.getString("Name");
						talentInfoItem.setName(Name);
						// 访问令牌
						String token = memberListItem.getString("AccessToken");
						talentInfoItem.setAccessToken(token);
						// 头像
						String Picture = memberListItem.getString("Picture");
						talentInfoItem.setPicture(Picture);
						String DetailContent = memberListItem.getString("DetailContent");
						talentInfoItem.setDetailContent(DetailContent);
						// 是否为关注用户
						Integer FollowState = memberListItem.getInteger("FollowState");
						talentInfoItem.setFollowState(FollowState);
						String Evaluate = memberListItem.getString("Evaluate");
						talentInfoItem.setEvaluate(Evaluate);
						Integer followNum = memberListItem.getInteger("FollowNum");
						talentInfoItem.setFollowNum(followNum);
						recommentItemList.add(talentInfoItem);
					}
				}
			}
			recommentResult.setPageSize(pageSize);
			recommentResult.setCount(count);
			recommentResult.setList(recommentItemList);
		}
		return recommentResult;
	}

	/**
	 * 解析个人中心标签详情页面的数据
	 */
	private static ResultList<RecommentItemLableDetail> parseRecommentItemLableDetail(
			Application application, InputStream in) throws Exception {
		// Returns the works filed under a label and, as a side effect, hands the label's header
		// (owner Member, FavoriteNum, Picture) to
		// RefreshApplication.notifyLabledetailRequestSucess. The header is sent before paging and
		// items are read, so it can be delivered even when the rest of the parse later throws and
		// the getter returns null.
		ResultList<RecommentItemLableDetail> recommentResult = new ResultList<RecommentItemLableDetail>();
		int count;
		int pages;
		int pageSize = count = pages = 0;
		List<RecommentItemLableDetail> recommentItemList = new ArrayList<>();
		String resultStr = readString(in);
		if (resultStr != null) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONObject jsonDatas = resultJson.getJSONObject("datas");
			JSONArray ReProductList = jsonDatas.getJSONArray("ReProductList");
			JSONObject jsonMember = jsonDatas.getJSONObject("Member");
			Integer FavoriteNum = jsonDatas.getInteger("FavoriteNum");
			String picture = jsonDatas.getString("Picture");
			if (null != jsonMember) {
				LableDetailHead lableDetailHead = new LableDetailHead();
				// The cast happens only when Member is present, so a reply without Member never
				// touches RefreshApplication.
				RefreshApplication application1 = (RefreshApplication) application;
				Member headerMember = JSON.parseObject(jsonMember.toString(),
						Member.class);
				lableDetailHead.setMember(headerMember);
				lableDetailHead.setFavoFavoriteNum(FavoriteNum);
				lableDetailHead.setPicture(picture);
				application1.notifyLabledetailRequestSucess(lableDetailHead);
			}
			// These overwrite the zero defaults set above; a missing key still throws while
			// unboxing.
			pageSize = jsonDatas.getInteger("PageSize");
			count = jsonDatas.getInteger("Count");
			pages = jsonDatas.getInteger("Pages");
			Long reProductListCount = 0L;
			// When ReProductList is missing or empty, neither the list nor the paging fields are
			// set, so the caller gets a bare ResultList.
			if (null != ReProductList && ReProductList.size() > 0) {
				for (int i = 0; i < ReProductList.size(); i++) {
					RecommentItemLableDetail userRecommentItem = new RecommentItemLableDetail();
					// The cast assumes each element is a JSON object. A null element skips the
					// field copy below but is still appended as an empty RecommentItemLableDetail,
					// so the list length always equals the array length.
					JSONObject jsonPerData = (JSONObject) ReProductList.get(i);
					if (null != jsonPerData) {
						// 原创的Id
						String reId = jsonPerData.getString("Id");
						userRecommentItem.setId(reId);
						// 原创的名称
						String reName = jsonPerData.getString("Name");
						userRecommentItem.setName(reName);
						// 原创分享的URL
						String shareUrl = jsonPerData.getString("ShareUrl");
						userRecommentItem.setShareUrl(shareUrl);
						// 原创的描述
						String reDetailContent = jsonPerData.getString("DetailContent");
						userRecommentItem.setDetailContent(reDetailContent);
						// 原创的第一张图片
						JSONArray rePictureArray = jsonPerData.getJSONArray("PictureList");
						if (rePictureArray != null && rePictureArray.size() > 0) {
							// Only the first picture is kept; that element is turned back into
							// JSON text and parsed as a UserRecommentPicture.
							String pictureStr = rePictureArray.get(0).toString();
							UserRecommentPicture userRecommentPicture = JSON.parseObject(
									pictureStr, UserRecommentPicture.class);
							userRecommentItem.setUserRecommentPicture(userRecommentPicture);
						}
						// 原创的价格
						String rePrice = jsonPerData.getString("Price");
						userRecommentItem.setPrice(rePrice);
						// 原创的淘宝链接
						String reUrl = jsonPerData.getString("Url");
						userRecommentItem.setUrl(reUrl);
						// 原创的淘宝代码
						Long reTaoBaoCode = jsonPerData.getLong("TaoBaoCode");
						userRecommentItem.setTaoBaoCode(reTaoBaoCode);
						// 评论数
						String reCommentNum = jsonPerData.getString("CommentNum");
						userRecommentItem.setCommentNum(reCommentNum);
						// 喜欢数
						String reFavoriteNum = jsonPerData.getString("FavoriteNum");
						userRecommentItem.setFavoriteNum(reFavoriteNum);
						// 分享
						String reShareNum = jsonPerData.getString("ShareNum");
						userRecommentItem.setShareNum(reShareNum);
						// 是否是直营店
						String reIsShopCERT = jsonPerData.getString("IsShopCERT");
						userRecommentItem.setIsShopCERT(reIsShopCERT);
						// 图片
						String Picture = jsonPerData.getString("Picture");
						userRecommentItem.setPicture(Picture);
						// 是否收藏
						String reIsMyFavorite = jsonPerData.getString("IsMyFavorite");
						userRecommentItem.setIsMyFavorite(reIsMyFavorite);
						// 用户
						String MemberStr = jsonPerData.getString("Member");
						if (null != MemberStr) {
							Member remember = JSON.parseObject(MemberStr, Member.class);
							userRecommentItem.setMember(remember);
						}
						// 系统标签
						JSONArray ReTagListArray = jsonPerData.getJSONArray("ReTagList");
						if (null != ReTagListArray && ReTagListArray.size() > 0) {
							ArrayList<SystemLableInfo> systemLableInfoArrayList = new ArrayList<SystemLableInfo>();
							for (int ij = 0; ij < ReTagListArray.size(); ij++) {
								SystemLableInfo systemLableInfo = new SystemLableInfo();
								JSONObject systemLableInfoJsonObject = ReTagListArray
										.getJSONObject(ij);
								if (null != systemLableInfoJsonObject) {
									systemLableInfo.id = systemLableInfoJsonObject.getString("Id");
									systemLableInfo.name = systemLableInfoJsonObject
											.getString("Name");
									systemLableInfoArrayList.add(systemLableInfo);
								}
							}
							userRecommentItem
									.setSystemLableInfoList(systemLableInfoArrayList);
						}
					}
					recommentItemList.add(userRecommentItem);
				}
				recommentResult.setList(recommentItemList);
				recommentResult.setPageSize(pageSize);
				recommentResult.setPages(pages);
				recommentResult.setCount(count);
			}
		}
		return recommentResult;
	}

	/**
	 * Reads datas.ProductList into UserRecommentItem with a smaller field set than
	 * parseRecommentResult: no share fields, member, favorite state or tags. As in the other
	 * work-list parsers, null elements become empty items, and the list and paging are set only
	 * when the array is non-empty.
	 */
	private static ResultList<UserRecommentItem> parseSearchProductResult(
			Application application, InputStream in) throws Exception {
		ResultList<UserRecommentItem> recommentResult = new ResultList<UserRecommentItem>();
		int pageSize;
		int count;
		int pages;
		List<UserRecommentItem> recommentItemList = new ArrayList<>();
		String resultStr = readString(in);
		if (resultStr != null) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONObject jsonDatas = resultJson.getJSONObject("datas");
			JSONArray ReProductList = jsonDatas.getJSONArray("ProductList");
			pageSize = jsonDatas.getInteger("PageSize");
			count = jsonDatas.getInteger("Count");
			pages = jsonDatas.getInteger("Pages");
			Long reProductListCount = 0L;
			if (null != ReProductList && ReProductList.size() > 0) {
				for (int i = 0; i < ReProductList.size(); i++) {
					UserRecommentItem userRecommentItem = new UserRecommentItem();
					JSONObject jsonPerData = (JSONObject) ReProductList.get(i);
					if (null != jsonPerData) {
						// 原创的Id
						String reId = jsonPerData.getString("Id");
						userRecommentItem.setId(reId);
						// 原创的名称
						String reName = jsonPerData.getString("Name");
						userRecommentItem.setName(reName);
						// 原创的描述
						String reDetailContent = jsonPerData.getString("DetailContent");
						userRecommentItem.setDetailContent(reDetailContent);
						// 原创的第一张图片
						JSONArray rePictureArray = jsonPerData.getJSONArray("PictureList");
						if (rePictureArray != null && rePictureArray.size() > 0) {
							String pictureStr = rePictureArray.get(0).toString();
							UserRecommentPicture userRecommentPicture = JSON.parseObject(
									pictureStr, UserRecommentPicture.class);
							userRecommentItem.setUserRecommentPicture(userRecommentPicture);
						}
						// 原创的价格
						String rePrice = jsonPerData.getString("Price");
						userRecommentItem.setPrice(rePrice);
						// 原创的淘宝链接
						String reUrl = jsonPerData.getString("Url");
						userRecommentItem.setUrl(reUrl);
						// 原创的淘宝代码
						Long reTaoBaoCode = jsonPerData.getLong("TaoBaoCode");
						userRecommentItem.setTaoBaoCode(reTaoBaoCode);
						// 评论数
						String reCommentNum = jsonPerData.getString("CommentNum");
						userRecommentItem.setCommentNum(reCommentNum);
						// 喜欢数
						String reFavoriteNum = jsonPerData.getString("FavoriteNum");
						userRecommentItem.setFavoriteNum(reFavoriteNum);
						// 是否是直营店
						String reIsShopCERT = jsonPerData.getString("IsShopCERT");
						userRecommentItem.setIsShopCERT(reIsShopCERT);
					}
					recommentItemList.add(userRecommentItem);
				}
				recommentResult.setList(recommentItemList);
				recommentResult.setPageSize(pageSize);
				recommentResult.setPages(pages);
				recommentResult.setCount(count);
			}
		}
		return recommentResult;
	}

	/**
	 * Mirrors parseSearchProductResult but builds SpecialItemGrid objects, stores only the first
	 * picture's Picture string and does not read TaoBaoCode.
	 */
	private static ResultList<SpecialItemGrid> parseSearchProductResult2(
			Application application, InputStream in) throws Exception {
		ResultList<SpecialItemGrid> recommentResult = new ResultList<SpecialItemGrid>();
		int pageSize;
		int count;
		int pages;
		List<SpecialItemGrid> recommentItemList = new ArrayList<>();

		String resultStr = readString(in);
		if (resultStr != null) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONObject jsonDatas = resultJson.getJSONObject("datas");
			JSONArray ReProductList = jsonDatas.getJSONArray("ProductList");
			pageSize = jsonDatas.getInteger("PageSize");
			count = jsonDatas.getInteger("Count");
			pages = jsonDatas.getInteger("Pages");
			Long reProductListCount = 0L;
			if (null != ReProductList && ReProductList.size() > 0) {
				for (int i = 0; i < ReProductList.size(); i++) {
					SpecialItemGrid userRecommentItem = new SpecialItemGrid();
					JSONObject jsonPerData = (JSONObject) ReProductList.get(i);
					if (null != jsonPerData) {
						// 原创的Id
						String reId = jsonPerData.getString("Id");
						userRecommentItem.setId(reId);
						// 原创的名称
						String reName = jsonPerData.getString("Name");
						userRecommentItem.setName(reName);
						// 原创的描述
						String reDetailContent = jsonPerData.getString("DetailContent");
						userRecommentItem.setDetailContent(reDetailContent);
						// 原创的第一张图片
						JSONArray rePictureArray = jsonPerData.getJSONArray("PictureList");
						if (rePictureArray != null && rePictureArray.size() > 0) {
							String pictureStr = rePictureArray.get(0).toString();
							UserRecommentPicture userRecommentPicture = JSON.parseObject(
									pictureStr, UserRecommentPicture.class);
							userRecommentItem.setPicture(userRecommentPicture.getPicture());
						}
						// 原创的价格
						String rePrice = jsonPerData.getString("Price");
						userRecommentItem.setPrice(rePrice);
						// 原创的淘宝链接
						String reUrl = jsonPerData.getString("Url");
						userRecommentItem.setUrl(reUrl);
						// 评论数
						String reCommentNum = jsonPerData.getString("CommentNum");
						userRecommentItem.setCommentNum(reCommentNum);
						// 喜欢数
						String reFavoriteNum = jsonPerData.getString("FavoriteNum");
						userRecommentItem.setFavoriteNum(reFavoriteNum);
						// 是否是直营店
						String reIsShopCERT = jsonPerData.getString("IsShopCERT");
						userRecommentItem.setIsShopCERT(reIsShopCERT);
					}
					recommentItemList.add(userRecommentItem);
				}
				recommentResult.setList(recommentItemList);
				recommentResult.setPageSize(pageSize);
				recommentResult.setPages(pages);
				recommentResult.setCount(count);
			}
		}
		return recommentResult;
	}

	/**
	 * The fullest work parser: besides the product fields it copies share text and URL, share
	 * count, favorite state, the author Member and the system tags. It follows the same rules as
	 * the other work parsers: null elements give empty items, the list and paging are set only for
	 * a non-empty array, and Count, Pages and PageSize must be present.
	 */
	private static ResultList<UserRecommentItem> parseRecommentResult(
			Application application, InputStream in) throws Exception {
		ResultList<UserRecommentItem> recommentResult = new ResultList<UserRecommentItem>();
		int pageSize;
		int count;
		int pages;
		List<UserRecommentItem> recommentItemList = new ArrayList<>();
		String resultStr = readString(in);
		if (resultStr != null) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONObject jsonDatas = resultJson.getJSONObject("datas");
			JSONArray ReProductList = jsonDatas.getJSONArray("ReProductList");
			pageSize = jsonDatas.getInteger("PageSize");
			count = jsonDatas.getInteger("Count");
			pages = jsonDatas.getInteger("Pages");
			Long reProductListCount = 0L;
			if (null != ReProductList && ReProductList.size() > 0) {
				for (int i = 0; i < ReProductList.size(); i++) {
					UserRecommentItem userRecommentItem = new UserRecommentItem();
					JSONObject jsonPerData = (JSONObject) ReProductList.get(i);
					if (null != jsonPerData) {
						// 原创的Id
						String reId = jsonPerData.getString("Id");
						userRecommentItem.setId(reId);
						// 原创的名称
						String reName = jsonPerData.getString("Name");
						userRecommentItem.setName(reName);
						// 原创的文案
						String ShareWord = jsonPerData.getString("ShareWord");
						userRecommentItem.setShareWord(ShareWord);
						// 原创分享的URL
						String shareUrl = jsonPerData.getString("ShareUrl");
						userRecommentItem.setShareUrl(shareUrl);
						// 原创的描述
						String reDetailContent = jsonPerData.getString("DetailContent");
						userRecommentItem.setDetailContent(reDetailContent);
						// 原创的第一张图片
						JSONArray rePictureArray = jsonPerData.getJSONArray("PictureList");
						if (rePictureArray != null && rePictureArray.size() > 0) {
							String pictureStr = rePictureArray.get(0).toString();
							UserRecommentPicture userRecommentPicture = JSON.parseObject(
									pictureStr, UserRecommentPicture.class);
							userRecommentItem.setUserRecommentPicture(userRecommentPicture);
						}
						// 原创的价格
						String rePrice = jsonPerData.getString("Price");
						userRecommentItem.setPrice(rePrice);
						// 原创的淘宝链接
						String reUrl = jsonPerData.getString("Url");
						userRecommentItem.setUrl(reUrl);
						// 原创的淘宝代码
						Long reTaoBaoCode = jsonPerData.getLong("TaoBaoCode");
						userRecommentItem.setTaoBaoCode(reTaoBaoCode);
						// 评论数
						String reCommentNum = jsonPerData.getString("CommentNum");
						userRecommentItem.setCommentNum(reCommentNum);
						// 喜欢数
						String reFavoriteNum = jsonPerData.getString("FavoriteNum");
						userRecommentItem.setFavoriteNum(reFavoriteNum);
						// 分享
						String reShareNum = jsonPerData.getString("ShareNum");
						userRecommentItem.setShareNum(reShareNum);
						// 是否是直营店
						String reIsShopCERT = jsonPerData.getString("IsShopCERT");
						userRecommentItem.setIsShopCERT(reIsShopCERT);
						// 是否收藏
						String reIsMyFavorite = jsonPerData.getString("IsMyFavorite");
						userRecommentItem.setIsMyFavorite(reIsMyFavorite);
						// 用户
						String MemberStr = jsonPerData.getString("Member");
						if (null != MemberStr) {
							Member remember = JSON.parseObject(MemberStr, Member.class);
							userRecommentItem.setMember(remember);
						}
						// 系统标签
						JSONArray ReTagListArray = jsonPerData.getJSONArray("ReTagList");
						if (null != ReTagListArray && ReTagListArray.size() > 0) {
							ArrayList<SystemLableInfo> systemLableInfoArrayList = new ArrayList<SystemLableInfo>();
							for (int ij = 0; ij < ReTagListArray.size(); ij++) {
								SystemLableInfo systemLableInfo = new SystemLableInfo();
								JSONObject systemLableInfoJsonObject = ReTagListArray
										.getJSONObject(ij);
								if (null != systemLableInfoJsonObject) {
									systemLableInfo.id = systemLableInfoJsonObject.getString("Id");
									systemLableInfo.name = systemLableInfoJsonObject
											.getString("Name");
									systemLableInfoArrayList.add(systemLableInfo);
								}
							}
							userRecommentItem
									.setSystemLableInfoList(systemLableInfoArrayList);
						}
					}
					recommentItemList.add(userRecommentItem);
				}
				recommentResult.setList(recommentItemList);
				recommentResult.setPageSize(pageSize);
				recommentResult.setPages(pages);
				recommentResult.setCount(count);
			}
		}
		return recommentResult;
	}

	/**
	 * Reads the same set of fields as parseRecommentResult, in a different order, from the same
	 * ReProductList key.
	 */
	private static ResultList<UserRecommentItem> parseMyFocusMember(
			Application application, InputStream in) throws Exception {
		ResultList<UserRecommentItem> recommentResult = new ResultList<UserRecommentItem>();
		int pageSize;
		int count;
		int pages;
		List<UserRecommentItem> recommentItemList = new ArrayList<UserRecommentItem>();
		String resultStr = readString(in);
		if (resultStr != null) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONObject jsonDatas = resultJson.getJSONObject("datas");
			JSONArray ReProductList = jsonDatas.getJSONArray("ReProductList");
			pageSize = jsonDatas.getInteger("PageSize");
			count = jsonDatas.getInteger("Count");
			pages = jsonDatas.getInteger("Pages");
			Long reProductListCount = 0L;
			if (null != ReProductList && ReProductList.size() > 0) {
				for (int i = 0; i < ReProductList.size(); i++) {
					UserRecommentItem userRecommentItem = new UserRecommentItem();
					JSONObject jsonPerData = (JSONObject) ReProductList.get(i);
					if (null != jsonPerData) {
						// 原创的Id
						String reId = jsonPerData.getString("Id");
						userRecommentItem.setId(reId);
						// 原创的名称
						String reName = jsonPerData.getString("Name");
						userRecommentItem.setName(reName);
						// 原创分享的URL
						String shareUrl = jsonPerData.getString("ShareUrl");
						userRecommentItem.setShareUrl(shareUrl);
						// 原创的描述
						String reDetailContent = jsonPerData.getString("DetailContent");
						userRecommentItem.setDetailContent(reDetailContent);
						// 原创的第一张图片
						JSONArray rePictureArray = jsonPerData.getJSONArray("PictureList");
						if (rePictureArray != null && rePictureArray.size() > 0) {
							String pictureStr = rePictureArray.get(0).toString();
							UserRecommentPicture userRecommentPicture = JSON.parseObject(
									pictureStr, UserRecommentPicture.class);
							userRecommentItem.setUserRecommentPicture(userRecommentPicture);
						}
						// 原创的价格
						String rePrice = jsonPerData.getString("Price");
						userRecommentItem.setPrice(rePrice);
						// 原创的淘宝链接
						String reUrl = jsonPerData.getString("Url");
						userRecommentItem.setUrl(reUrl);
						// 原创的文案
						String ShareWord = jsonPerData.getString("ShareWord");
						userRecommentItem.setShareWord(ShareWord);
						// 原创的淘宝代码
						Long reTaoBaoCode = jsonPerData.getLong("TaoBaoCode");
						userRecommentItem.setTaoBaoCode(reTaoBaoCode);
						// 评论数
						String reCommentNum = jsonPerData.getString("CommentNum");
						userRecommentItem.setCommentNum(reCommentNum);
						// 喜欢数
						String reFavoriteNum = jsonPerData.getString("FavoriteNum");
						userRecommentItem.setFavoriteNum(reFavoriteNum);
						// 分享
						String reShareNum = jsonPerData.getString("ShareNum");
						userRecommentItem.setShareNum(reShareNum);
						// 是否是直营店
						String reIsShopCERT = jsonPerData.getString("IsShopCERT");
						userRecommentItem.setIsShopCERT(reIsShopCERT);
						// 是否收藏
						String reIsMyFavorite = jsonPerData.getString("IsMyFavorite");
						userRecommentItem.setIsMyFavorite(reIsMyFavorite);
						// 用户
						String MemberStr = jsonPerData.getString("Member");
						if (null != MemberStr) {
							Member remember = JSON.parseObject(MemberStr, Member.class);
							userRecommentItem.setMember(remember);
						}
						// 系统标签
						JSONArray ReTagListArray = jsonPerData.getJSONArray("ReTagList");
						if (null != ReTagListArray && ReTagListArray.size() > 0) {
							ArrayList<SystemLableInfo> systemLableInfoArrayList = new ArrayList<SystemLableInfo>();
							for (int ij = 0; ij < ReTagListArray.size(); ij++) {
								SystemLableInfo systemLableInfo = new SystemLableInfo();
								JSONObject systemLableInfoJsonObject = ReTagListArray
										.getJSONObject(ij);
								if (null != systemLableInfoJsonObject) {
									systemLableInfo.id = systemLableInfoJsonObject.getString("Id");
									systemLableInfo.name = systemLableInfoJsonObject
											.getString("Name");
									systemLableInfoArrayList.add(systemLableInfo);
								}
							}
							userRecommentItem
									.setSystemLableInfoList(systemLableInfoArrayList);
						}
					}
					recommentItemList.add(userRecommentItem);
				}
				recommentResult.setList(recommentItemList);
				recommentResult.setPageSize(pageSize);
				recommentResult.setPages(pages);
				recommentResult.setCount(count);
			}
		}
		return recommentResult;
	}

	/**
	 * 间接评论页文章 得到列表评论
	 */
	public static ResultList<CommentItem> getCommentResult(Application application,
														   int page, List<NameValuePair> list) {
		// Shares its endpoint constant with getRecommendFoundResult. This path keeps each
		// commenter's picture, member id and time, while the other keeps only id, name and text.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETSPECIALCOMMENTLIST;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseCommentResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 个人中心 得到标签详情列表
	 */
	public static ResultList<RecommentItemLableDetail> getLableDetail(
			Application application, int page, List<NameValuePair> list) {
		// Besides returning the label's works, the parser pushes the label header to the
		// application whenever the reply has a Member.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETRETAGDETAIL;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseRecommentItemLableDetail(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 发现页文章 得到列表评论
	 */
	public static ResultList<RecommendFoundItem> getRecommendFoundResult(
			Application application, int page, List<NameValuePair> list) {
		// Same request as getCommentResult; parseRecommendFoundResult keeps fewer fields per
		// element.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETSPECIALCOMMENTLIST;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseRecommendFoundResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 根据商品的Id得到专辑下面商品列表
	 */
	public static GroupResultList<SpecialGroupDetailItem> getSpecialGroupResult(
			Application application, int page, List<NameValuePair> list) {
		// The only getter that reads page: it is forwarded so the parser can put the group header
		// first on page 1 only.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETSPECIALGROUPDETAIL;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseGroupSpecialResult(application, in, page);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 根据ID得到商品的评论列表
	 */
	public static ResultList<CommentItem> geProductRequestParams(
			Application application, int page, List<NameValuePair> list) {
		// Fetches a product's comment list and parses MemberList with parseProductCommentResult; a
		// missing body gives null.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETPRODUCTCOMMENTLIST;
		InputStream in = null;
		try {
			in = request(url, list);
			return parseProductCommentResult(application, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return null;
	}

	// 返回数据没有GoodProductList时，解析ProductList
	private static ResultList<SpecialItemGrid> parseProducSelecttResult(
			Application application, JSONObject resultJson) throws Exception {
		// Fallback for parseSelectGoodsResult when datas has no GoodProductList. Each non-null
		// ProductList element becomes one SpecialItemGrid, with Name as the main title and the
		// first picture's Picture. Unlike the work parsers, null elements are skipped, and the
		// list and paging are set even when the array is empty. A null resultJson leaves the
		// result bare.
		ResultList<SpecialItemGrid> goodsResult = new ResultList<SpecialItemGrid>();
		List<SpecialItemGrid> specialLists = new ArrayList<>();
		if (resultJson != null) {
			JSONObject jsonDatas = resultJson.getJSONObject("datas");
			JSONArray SpecialList = jsonDatas.getJSONArray("ProductList");
			int count = jsonDatas.getInteger("Count");
			int pages = jsonDatas.getInteger("Pages");
			int pageSize = jsonDatas.getInteger("PageSize");
			if (null != SpecialList && SpecialList.size() > 0) {
				for (int i = 0; i < SpecialList.size(); i++) {
					SpecialItemGrid specialItemGrid = new SpecialItemGrid();
					JSONObject perResultJson = SpecialList.getJSONObject(i);
					if (null != perResultJson) {
						perResultJson = SpecialList.getJSONObject(i);
						String Id = perResultJson.getString("Id");
						specialItemGrid.setId(Id);
						String Name = perResultJson.getString("Name");
						specialItemGrid.setMainTitle(Name);
						String Price = perResultJson.getString("Price");
						specialItemGrid.setPrice(Price);
						String FavoriteNum = perResultJson.getString("FavoriteNum");
						specialItemGrid.setFavoriteNum(FavoriteNum);
						String IsShopCERT = perResultJson.getString("IsShopCERT");
						specialItemGrid.setIsShopCERT(IsShopCERT);
						JSONArray PictureList = perResultJson.getJSONArray("PictureList");
						if (null != PictureList && PictureList.size() > 0) {
							JSONObject PictureObject = PictureList.getJSONObject(0);
							String Picture = PictureObject.getString("Picture");
							specialItemGrid.setPicture(Picture);
						}
						specialLists.add(specialItemGrid);
					}

				}
			}
			goodsResult.setList(specialLists);
			goodsResult.setPageSize(pageSize);
			goodsResult.setPages(pages);
			goodsResult.setCount(count);
		}
		return goodsResult;
	}

	/**
	 * 解析选品数据
	 */
	private static ResultList<SpecialItemGrid> parseSelectGoodsResult(
			Application application, InputStream in) throws Exception {
		// Flattens grouped replies into one grid list. For each GoodProductList group it may emit
		// a header item carrying an Expert, followed by one item per product in that group: a
		// group with an Expert and two products adds three entries, [expert, product, product].
		// Replies without the GoodProductList key go to parseProducSelecttResult instead. A null
		// body gives an empty result, not null.
		ResultList<SpecialItemGrid> goodsResult = new ResultList<SpecialItemGrid>();
		List<HProductClassificationInfo> listProductTag = null;
		List<SpecialItemGrid> specialLists = new ArrayList<>();
		String resultStr = readString(in);
		if (resultStr != null) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONObject jsonDatas = resultJson.getJSONObject("datas");
			// containsKey is true even when the value is JSON null. In that case GoodProductList
			// is null, and neither list nor paging is set on the result.
			if(jsonDatas.containsKey("GoodProductList")){
				JSONArray GoodProductList = jsonDatas.getJSONArray("GoodProductList");
				int count = jsonDatas.getInteger("Count");
				int pages = jsonDatas.getInteger("Pages");
				int pageSize = jsonDatas.getInteger("PageSize");
				if (null != GoodProductList && GoodProductList.size() > 0) {
					for (int i = 0; i < GoodProductList.size(); i++) {
						JSONObject perResultJson = GoodProductList.getJSONObject(i);
						if (null != perResultJson) {
							perResultJson = GoodProductList.getJSONObject(i);
							JSONObject userObject = perResultJson.getJSONObject("Expert");
							String StartDatetime = perResultJson.getString("StartDatetime");
							JSONArray ProductTagListArray = perResultJson.getJSONArray("ProductTagList");
							// Reset for each group so that a group without ProductTagList does not
							// carry the previous group's tags onto its Expert.
							listProductTag = null;
							if (null != ProductTagListArray && ProductTagListArray.size() > 0) {
								listProductTag = new ArrayList<>();
								for (int k = 0; k < ProductTagListArray.size(); k++) {
									JSONObject perProductListJsonObject = ProductTagListArray.getJSONObject(k);
									if (null != perProductListJsonObject) {
										HProductClassificationInfo content = new HProductClassificationInfo();
										content.setId(perProductListJsonObject.getInteger("Id"));
										content.setName(perProductListJsonObject.getString("Name"));
										content.setUmengCode(perProductListJsonObject.getString("UMeng"));
										content.setPic(perProductListJsonObject.getString("Picture"));
										content.setHeight(perProductListJsonObject.getInteger("PictureHeight"));
										content.setWidth(perProductListJsonObject.getInteger("PictureWidth"));
										listProductTag.add(content);
									}
								}
							}
							// A header item is created only when the group has an Expert object;
							// that expert also receives the group's StartDatetime and product
							// tags, which are stored nowhere else.
							if (null != userObject) {
								SpecialItemGrid specialItemGrid = new SpecialItemGrid();
								// The Expert is bound by turning the JSON object back into text
								// and parsing it with fastjson.
								Expert expert = JSON.parseObject(userObject.toString(), Expert.class);
								expert.setStartDatetime(StartDatetime);
								expert.setListProductTag(listProductTag);
								specialItemGrid.setExpert(expert);
								specialLists.add(specialItemGrid);
							}
							JSONArray ProductListJsonArray = perResultJson.getJSONArray("ProductList");
							// Individual ProductList elements are not null-checked, unlike groups;
							// a null element makes getString throw, and the getter returns null.
							if (null != ProductListJsonArray) {
								for (int j = 0; j < ProductListJsonArray.size(); j++) {
									SpecialItemGrid specialItemGrid = new SpecialItemGrid();
									JSONObject perJsonObject = ProductListJsonArray.getJSONObject(j);
									String itemId = perJsonObject.getString("Id");
									specialItemGrid.setId(itemId);
									String Name = perJsonObject.getString("Name");
									specialItemGrid.setMainTitle(Name);
									String Price = perJsonObject.getString("Price");
									specialItemGrid.setPrice(Price);
									String IsShopCERT = perJsonObject.getString("IsShopCERT");
									specialItemGrid.setIsShopCERT(IsShopCERT);
									JSONArray PictureList = perJsonObject.getJSONArray("PictureList");
									if (null != PictureList && PictureList.size() > 0) {
										JSONObject PictureObject = PictureList
												.getJSONObject(0);
										String Picture = PictureObject
												.getString("Picture");
										specialItemGrid.setPicture(Picture);
									} else {
										// An empty string, not null, marks a product without
										// pictures.
										specialItemGrid.setPicture("");
									}
									specialLists.add(specialItemGrid);
								}
							}
						}
					}
					// Set after every group has been processed, and only when GoodProductList was
					// non-empty.
					goodsResult.setList(specialLists);
					goodsResult.setPageSize(pageSize);
					goodsResult.setPages(pages);
					goodsResult.setCount(count);
				}
			} else {
				// The whole parsed reply is passed in, so the fallback reads datas itself; the
				// object it returns replaces the one built here.
				goodsResult = parseProducSelecttResult(application, resultJson);
			}


		}
		return goodsResult;
	}

	/**
	 * Binds datas.SpecialList straight to SpecialItemGrid by fastjson field matching, then copies
	 * Count, Pages and PageSize. Returns null rather than an empty result when no body was read; a
	 * missing SpecialList throws on toString, and the getter returns null.
	 */
	private static ResultList<SpecialItemGrid> parseGoodsListResult(
			Application application, InputStream in) throws Exception {
		ResultList<SpecialItemGrid> goodsResult = new ResultList<SpecialItemGrid>();
		String resultStr = readString(in);
		if (resultStr != null) {
			JSONObject jsonDatas = JSONObject.parseObject(resultStr)
					.getJSONObject("datas");
			JSONArray SpecialList = jsonDatas.getJSONArray("SpecialList");
			int count = jsonDatas.getInteger("Count");
			int pages = jsonDatas.getInteger("Pages");
			int pageSize = jsonDatas.getInteger("PageSize");
			List<SpecialItemGrid> specialLists = JSON.parseArray(
					SpecialList.toString(), SpecialItemGrid.class);
			goodsResult.setList(specialLists);
			goodsResult.setPageSize(pageSize);
			goodsResult.setPages(pages);
			goodsResult.setCount(count);
		} else {
			// Null here, not an empty result, so the caller cannot tell a missing body from a
			// failed request.
			goodsResult = null;
		}
		return goodsResult;
	}

	/**
	 * 解析商品的评论列表
	 */
	private static ResultList<CommentItem> parseProductCommentResult(
			Application application, InputStream in) throws Exception {
		// Each non-null MemberList element becomes a CommentItem: CommentId is stored as the item
		// id and MemberId goes into its commentId field. The list and paging are set whenever a
		// body was read, even with no members, and a missing body gives null.
		ResultList<CommentItem> commentResult = new ResultList<CommentItem>();
		List<CommentItem> commentItemList = new ArrayList<CommentItem>();
		String resultStr = readString(in);
		if (resultStr != null) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONObject jsonDatas = resultJson.getJSONObject("datas");
			JSONArray MemberList = jsonDatas.getJSONArray("MemberList");
			int pageSize = jsonDatas.getInteger("PageSize");
			int count = jsonDatas.getInteger("Count");
			int pages = jsonDatas.getInteger("Pages");
			if (null != MemberList && MemberList.size() > 0) {
				for (int i = 0; i < MemberList.size(); i++) {
					CommentItem commentItem = new CommentItem();
					JSONObject jsonPerData = MemberList.getJSONObject(i);
					if (null != jsonPerData) {
						String CommentId = jsonPerData.getString("CommentId");
						commentItem.setId(CommentId);
						String MemberId = jsonPerData.getString("MemberId");
						commentItem.setCommentId(MemberId);
						String Picture = jsonPerData.getString("Picture");
						commentItem.setPicture(Picture);
						String Name = jsonPerData.getString("Name");
						commentItem.setName(Name);
						String DetailContent = jsonPerData.getString("DetailContent");
						commentItem.setDetailContent(DetailContent);
						String AddDatetime = jsonPerData.getString("AddDatetime");
						commentItem.setAddDatetime(AddDatetime);
						commentItemList.add(commentItem);
					}
				}
			}
			commentResult.setList(commentItemList);
			commentResult.setPages(pages);
			commentResult.setPageSize(pageSize);
			commentResult.setCount(count);
		} else {
			commentResult = null;
		}
		return commentResult;
	}

	private static GroupResultList<SpecialGroupDetailItem> parseGroupSpecialResult(
			Application application, InputStream in, int page)
			throws Exception {
		// Builds the group detail page: the top-level fields of datas describe the group and are
		// copied onto the GroupResultList, while SpecialList supplies the entries. On page 1, a
		// header entry built from the same top-level fields goes first, so 10 specials give 11
		// entries on page 1 and 10 on page 2.
		GroupResultList<SpecialGroupDetailItem> specialGroupResult = new GroupResultList<>();
		List<SpecialGroupDetailItem> specialGroupDetails = new ArrayList<>();
		List<SpecialGroupDetailItem> specialGroupDetailsArray = new ArrayList<>();
		String resultStr = readString(in);
		if (resultStr != null) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONObject jsonDatas = resultJson.getJSONObject("datas");
			JSONArray SpecialList = jsonDatas.getJSONArray("SpecialList");
			int pageSize = jsonDatas.getInteger("PageSize");
			int count = jsonDatas.getInteger("Count");
			int pages = jsonDatas.getInteger("Pages");
			String IsHot = jsonDatas.getString("IsHot");
			String IsNew = jsonDatas.getString("IsNew");
			String IsFlash = jsonDatas.getString("IsFlash");
			String MainTitle = jsonDatas.getString("MainTitle");
			String Picture = jsonDatas.getString("Picture");
			String PictureWidth = jsonDatas.getString("PictureWidth");
			String PictureHeight = jsonDatas.getString("PictureHeight");
			String DetailContent = jsonDatas.getString("DetailContent");
			String Id = jsonDatas.getString("Id");
			SpecialGroupDetailItem specialGroupDetailItem = new SpecialGroupDetailItem();
			// The group's DetailContent becomes the header entry's subtitle, and the picture width
			// and height are kept as strings.
			specialGroupDetailItem.setSubTitle(DetailContent);
			specialGroupDetailItem.setPicture(Picture);
			specialGroupDetailItem.setPictureWidth(PictureWidth);
			specialGroupDetailItem.setPictureHeight(PictureHeight);
			specialGroupDetailItem.setIsNew(IsNew);
			specialGroupDetailItem.setIsHot(IsHot);
			specialGroupDetailItem.setIsFlash(IsFlash);
			// The header entry gets an empty id rather than the group's Id read above.
			specialGroupDetailItem.setId("");
			// 第一页时把专辑的头部信息作为第一项
			if(page==1){
				specialGroupDetails.add(specialGroupDetailItem);
			}
			// fastjson binds each element by field name; a missing SpecialList throws on toString,
			// and the getter returns null.
			specialGroupDetailsArray = JSON.parseArray(SpecialList.toString(),
					SpecialGroupDetailItem.class);
			specialGroupDetails.addAll(specialGroupDetailsArray);
			specialGroupResult.setList(specialGroupDetails);
			specialGroupResult.setPages(pages);
			specialGroupResult.setPageSize(pageSize);
			specialGroupResult.setCount(count);
			specialGroupResult.setIsHot(IsHot);
			specialGroupResult.setIsNew(IsNew);
			specialGroupResult.setIsFlash(IsFlash);
			specialGroupResult.setMainTitle(MainTitle);
			specialGroupResult.setPicture(Picture);
			specialGroupResult.setPictureWidth(PictureWidth);
			specialGroupResult.setPictureHeight(PictureHeight);
			specialGroupResult.setDetailContent(DetailContent);
		} else {
			specialGroupResult = null;
		}
		return specialGroupResult;
	}

	/**
	 * Same mapping and null handling as parseProductCommentResult: CommentId becomes the id,
	 * MemberId goes into commentId, and a missing body gives null.
	 */
	private static ResultList<CommentItem> parseCommentResult(
			Application application, InputStream in) throws Exception {
		ResultList<CommentItem> commentResult = new ResultList<CommentItem>();
		List<CommentItem> commentItemList = new ArrayList<CommentItem>();
		String resultStr = readString(in);
		if (resultStr != null) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONObject jsonDatas = resultJson.getJSONObject("datas");
			JSONArray MemberList = jsonDatas.getJSONArray("MemberList");
			int pageSize = jsonDatas.getInteger("PageSize");
			int count = jsonDatas.getInteger("Count");
			int pages = jsonDatas.getInteger("Pages");
			if (null != MemberList && MemberList.size() > 0) {
				for (int i = 0; i < MemberList.size(); i++) {
					CommentItem commentItem = new CommentItem();
					JSONObject jsonPerData = MemberList.getJSONObject(i);
					if (null != jsonPerData) {
						String CommentId = jsonPerData.getString("CommentId");
						commentItem.setId(CommentId);
						String MemberId = jsonPerData.getString("MemberId");
						commentItem.setCommentId(MemberId);
						String Picture = jsonPerData.getString("Picture");
						commentItem.setPicture(Picture);
						String Name = jsonPerData.getString("Name");
						commentItem.setName(Name);
						String DetailContent = jsonPerData
								.getString("DetailContent");
						commentItem.setDetailContent(DetailContent);
						String AddDatetime = jsonPerData
								.getString("AddDatetime");
						commentItem.setAddDatetime(AddDatetime);
						commentItemList.add(commentItem);
					}
				}
			}
			commentResult.setList(commentItemList);
			commentResult.setPages(pages);
			commentResult.setPageSize(pageSize);
			commentResult.setCount(count);
		} else {
			commentResult = null;
		}
		return commentResult;
	}

	private static ResultList<RecommendFoundItem> parseRecommendFoundResult(
			Application application, InputStream in) throws Exception {
		// Reads the same MemberList shape as the comment parsers but keeps only CommentId (as the
		// id), Name and DetailContent for each element.
		ResultList<RecommendFoundItem> commentResult = new ResultList<RecommendFoundItem>();
		List<RecommendFoundItem> commentItemList = new ArrayList<RecommendFoundItem>();
		String resultStr = readString(in);
		if (resultStr != null) {
			JSONObject resultJson = JSONObject.parseObject(resultStr);
			JSONObject jsonDatas = resultJson.getJSONObject("datas");
			JSONArray MemberList = jsonDatas.getJSONArray("MemberList");
			int pageSize = jsonDatas.getInteger("PageSize");
			int count = jsonDatas.getInteger("Count");
			int pages = jsonDatas.getInteger("Pages");
			if (null != MemberList && MemberList.size() > 0) {
				for (int i = 0; i < MemberList.size(); i++) {
					RecommendFoundItem recommendFoundItem = new RecommendFoundItem();
					JSONObject jsonPerData = MemberList.getJSONObject(i);
					if (null != jsonPerData) {
						String CommentId = jsonPerData.getString("CommentId");
						recommendFoundItem.setId(CommentId);
						String Name = jsonPerData.getString("Name");
						recommendFoundItem.setName(Name);
						String DetailContent = jsonPerData
								.getString("DetailContent");
						recommendFoundItem.setDetailContent(DetailContent);
						commentItemList.add(recommendFoundItem);
					}
				}
			}
			commentResult.setList(commentItemList);
			commentResult.setPages(pages);
			commentResult.setPageSize(pageSize);
			commentResult.setCount(count);
		} else {
			commentResult = null;
		}
		return commentResult;
	}

	/**
	 * Always treats the body as gzip, matching the Accept-Encoding header that request sends. A
	 * body that is not gzip makes the GZIPInputStream constructor throw, which the getter turns
	 * into null. Bytes are decoded with the platform default charset, and a null stream returns
	 * null.
	 */
	private static String readString(InputStream in) throws Exception {
		String resultRespone = null;
		if (null != in) {
			GZIPInputStream gzipInputStream = new GZIPInputStream(in);
			BufferedReader br = new BufferedReader(new InputStreamReader(
					gzipInputStream));
			// 以BufferedReader的方式解压即可
			StringBuffer sb = new StringBuffer();
			// Lines are joined with their terminators dropped: a body {"a":1} spread over three
			// lines becomes the single string {"a":1}, which parses the same because JSON ignores
			// whitespace between tokens.
			for (String line = br.readLine(); line != null; line = br.readLine())
				sb.append(line);
			resultRespone = sb.toString();
		}
		return resultRespone;
	}

	/*
	 * 关闭连接
	 */
	private static void close(InputStream in) {

		// Safe to call with null. An exception from the first close is ignored; the finally block
		// calls close again, and only an IOException from that second call is printed.
		if (null != in) {
			try {
				in.close();
			} catch (Exception bug) {
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Creates a fresh DefaultHttpClient for each call, posts list as a UTF-8 form body and asks
	 * for gzip. It returns the response body stream only on HTTP 200. Any other status shuts down
	 * the client's connection manager and returns null, and any exception is caught and also
	 * yields null. The caller owns the returned stream and must close it, as the getters do in
	 * finally.
	 */
	private static InputStream request(String url, List<NameValuePair> list) {
		UrlEncodedFormEntity entity;
		HttpResponse response;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParams = httpClient.getParams();
		httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
		// CONNECTION_TIMEOUT bounds setting up the connection, and SO_TIMEOUT bounds each wait for
		// data. A slow reply can therefore take well over 20 s in total as long as data keeps
		// arriving within each 20 s window.
		httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);

		InputStream in = null;
		try {
			// The pairs are URL-encoded as UTF-8 and joined with &; for example, the pairs id=5
			// and page=2 become the body id=5&page=2.
			entity = new UrlEncodedFormEntity(list, "UTF-8");
			HttpPost post = new HttpPost(url);
			// readString decompresses unconditionally, so this header and that method must change
			// together.
			post.addHeader("Accept-Encoding", "gzip");
			post.setEntity(entity);
			response = httpClient.execute(post);
			// Only an exact 200 counts as success; other 2xx codes such as 204 take the failure
			// branch.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				in = response.getEntity().getContent();
			} else {
				// The connection manager is shut down only on this branch; on 200 the client stays
				// open so the returned stream can still be read.
				httpClient.getConnectionManager().shutdown();
			}

		} catch (Exception e) {

		}
		return in;
	}
}
