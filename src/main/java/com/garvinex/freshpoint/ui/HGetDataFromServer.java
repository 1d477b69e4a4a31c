package com.garvinex.freshpoint.ui;

import android.app.Activity;
import android.util.Log;

import com.garvinex.freshpoint.HDefinition.DaRen;
import com.garvinex.freshpoint.HDefinition.HAreaInfo;
import com.garvinex.freshpoint.HDefinition.HAuthorInfo;
import com.garvinex.freshpoint.HDefinition.HCommentInfo;
import com.garvinex.freshpoint.HDefinition.HFansInfo;
import com.garvinex.freshpoint.HDefinition.HFreshMoreDetailInfo;
import com.garvinex.freshpoint.HDefinition.HMemberInfo;
import com.garvinex.freshpoint.HDefinition.HMyFavoriteProdcutInfo;
import com.garvinex.freshpoint.HDefinition.HMyFavoriteTopicInfo;
import com.garvinex.freshpoint.HDefinition.HOthersInfo;
import com.garvinex.freshpoint.HDefinition.HPersonalNoticeInfo;
import com.garvinex.freshpoint.HDefinition.HPopupWndDataInfo;
import com.garvinex.freshpoint.HDefinition.HProductDetailedPageInfo;
import com.garvinex.freshpoint.HDefinition.HRecommendInfo;
import com.garvinex.freshpoint.HDefinition.HRecommendMemberInfo;
import com.garvinex.freshpoint.HDefinition.HSingleProductInfo;
import com.garvinex.freshpoint.HDefinition.HSysNoticeInfo;
import com.garvinex.freshpoint.HDefinition.HTagInfo;
import com.garvinex.freshpoint.HDefinition.HTopicTitleString;
import com.garvinex.freshpoint.HDefinition.RelationCount;
import com.garvinex.freshpoint.HDefinition.TagsInfo;
import com.garvinex.freshpoint.business.Expert;
import com.garvinex.freshpoint.business.Member;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.common.HCommon;
import com.garvinex.freshpoint.httpclient.HAsyncHttpClient;
import com.garvinex.freshpoint.ui.HClassification.HProductClassificationInfo;
import com.garvinex.freshpoint.ui.myfavorite.HDaRen;
import com.garvinex.freshpoint.ui.myfavorite.HInterface;
import com.garvinex.freshpoint.utils.NetConstant;
import com.garvinex.freshpoint.utils.PackageUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance fields, so the instance methods further down behave the same on any instance;
 * every method only builds a form and registers a handler whose callbacks later turn the server
 * reply into calls on the caller's callback object.
 */
public class HGetDataFromServer {

	/**
	 * Page size sent as PageRows by the favorite product and topic lists, the author product list
	 * and the favorite author list; it is kept as a String so it goes straight into
	 * RequestParams.put.
	 */
	public static final String PAGE_SIZE = "5";
	/**
	 * Larger page size, sent as PageRows by the favorite recommend list, both message lists and
	 * getSysMsgNoReadNum.
	 */
	public static final String PAGE_SIZE_2 = "10";
	/**
	 * Sent unchanged as PictureSize by the product detail, the favorite product and topic lists
	 * and both author lists.
	 */
	private static final String PIC_SIZE = "2";

	/**
	 * Three-way result channel shared by most methods: onSuccess gets the parsed model, a fixed
	 * text or nothing, onError gets a code and message for a reply flagged as an error or a parse
	 * failure, and onWrong gets a message, mostly for transport failures. The code handed to
	 * onError is 1 in some methods and 200 in others and is not the HTTP status.
	 */
	public interface GeneralCallBack {

		/**
		 * success
		 * @param result
		 *             此处可以传任意个object
		 */
		void onSuccess(Object... result);

		void onError(int code, String string);

		void onWrong(String result);
	}
	/**
	 * 获取会员信息
	 *
	 * @param AcessToken
	 * @param getMemberInfoCallBack
	 */
	public static void getMemberInfo(String AcessToken, final GeneralCallBack getMemberInfoCallBack) {
		// Fetches the signed-in member's profile; the access token is the only field the caller
		// supplies.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_USER_INFO;
		RequestParams params = new RequestParams();
		params.put("AccessToken", AcessToken);
		// Runs after every put so that the returned params, which are what gets posted, are built
		// from the complete set of fields together with the endpoint's method name.
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_USER_INFO);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					// A null body makes new String throw NullPointerException; the catch at the
					// bottom turns that, and any parse failure, into onError(1, ...).
					String result = new String(bytes, "UTF-8");
					HMemberInfo memberInfo = new HMemberInfo();
					// Any occurrence of the text "error" anywhere in the body, including inside a
					// field value such as a name or description, selects the error branch before
					// any JSON is parsed.
					if(!result.contains("error")) {
						JSONObject jsonObject = new JSONObject(result);
						// Every member field sits under the top-level datas object; a missing key
						// there throws JSONException and the reply ends in onError(1, "parse json
						// data error") instead of onSuccess.
						JSONObject jsonObject1 = jsonObject.getJSONObject("datas");
						Log.d("dev_a:id:", jsonObject1.getString("Id"));
						memberInfo.setId(jsonObject1.getString("Id"));
						memberInfo.setName(jsonObject1.getString("Name"));
						memberInfo.setIsSenior(jsonObject1.getInt("IsSenior"));
						memberInfo.setPicture(jsonObject1.getString("Picture"));
						memberInfo.setSex(jsonObject1.getInt("Sex"));
						memberInfo.setAddDatetime(jsonObject1.getString("AddDatetime"));
						memberInfo.setScore(jsonObject1.getInt("Score"));
						memberInfo.setDetailContent(jsonObject1.getString("DetailContent"));
						memberInfo.setFollowNum(jsonObject1.getInt("FollowNum"));
						memberInfo.setFollowOtherNum(jsonObject1.getInt("FollowOtherNum"));
						memberInfo.setIsSenior(jsonObject1.getInt("IsSenior"));
						// The nested RelationCount object carries four message and notice
						// counters, copied into an HMemberInfo.RelationCountEntity and attached to
						// the member.
						JSONObject jsonObject2 = jsonObject1.getJSONObject("RelationCount");
						HMemberInfo.RelationCountEntity relationCountEntity = new HMemberInfo.RelationCountEntity();
						relationCountEntity.setMessageNum(jsonObject2.getInt("MessageNum"));
						relationCountEntity.setNoReadMessageNum(jsonObject2.getInt("NoReadMessageNum"));
						relationCountEntity.setNoReadNoticeNum(jsonObject2.getInt("NoReadNoticeNum"));
						relationCountEntity.setNoticeNum(jsonObject2.getInt("NoticeNum"));
						memberInfo.setRelationCount(relationCountEntity);
						// InvitationList entries are copied as the raw org.json values
						// (JSONObject, String or number) into an untyped list in server order; an
						// empty array gives an empty list, while a missing key fails the whole
						// parse.
						JSONArray jsonArray = jsonObject1.getJSONArray("InvitationList");
						ArrayList list = new ArrayList<>();
						for (int j = 0; j < jsonArray.length(); j++) {
							list.add(j, jsonArray.get(j));
						}
						memberInfo.setInvitationList(list);
						Log.d("dev_a", "Ok!");
						// Reached only after every field has parsed, so the callback receives a
						// fully filled HMemberInfo or nothing at all.
						getMemberInfoCallBack.onSuccess(memberInfo);
					}else{
						getMemberInfoCallBack.onError(1, "get data error");
					}
				} catch (Exception e) {
					// Catching Exception covers the null-body case as well as JSON errors, so no
					// failure on this path escapes the handler without a callback.
					e.printStackTrace();
					getMemberInfoCallBack.onError(1, "parse json data error");
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// A transport failure is logged here and then reported through onWrong. If the
				// body is null, new String throws, and the catch absorbs it.
				try {
					String failureResult = new String(bytes, "utf-8");
					Log.d("dev_b", "get member info failed failureResult" + failureResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
				getMemberInfoCallBack.onWrong("get member info failed");
			}
		});
	}
	/**
	 * 绑定邀请码
	 * @param AcessToken
	 * @param ineventCode
	 * @param BindIneventCodeCallBack
	 */
	public static void bindIneventCode(String AcessToken,String ineventCode,final GeneralCallBack BindIneventCodeCallBack) {
		// Binds an invitation code to the member named by the token; both values go in as text
		// before signing.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_BIND_INEVENTCODE;
		RequestParams params = new RequestParams();
		params.put("AccessToken", AcessToken);
		params.put("Code",ineventCode);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_BIND_INEVENTCODE);
		// The signed params are posted directly without buildRequestParams; they cannot be null at
		// this point.
		HAsyncHttpClient.getInstance().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String result = new String(bytes, "utf-8");
					// datas is read before the error check, so even an error reply has to carry a
					// datas object; without one, JSONException is printed and no callback fires.
					JSONObject jsonObject = new JSONObject(result).getJSONObject("datas");
					if (!result.contains("error")) {
						// Reading result only confirms that the key exists; a success reply
						// without it throws, and onSuccess is skipped.
						jsonObject.getString("result");
						BindIneventCodeCallBack.onSuccess("ok");
					} else {
						jsonObject.getString("error");
						// The error text read above is not passed on; the caller gets code 200 and
						// the fixed message "error".
						BindIneventCodeCallBack.onError(200, "error");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A transport failure ends here without any callback, so the caller gets no signal for
			// it.
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
	}
	/**
	 * 获取会员的粉丝列表
	 * @param MemberId
	 * @param Offset
	 * @param PageRows
	 * @param getMyFansListCallBack
	 */
	public static void getMyFansList(String MemberId,final int Offset,int PageRows,final GeneralCallBack getMyFansListCallBack) {
		// Fetches one page of a member's fans; MemberId, Offset and PageRows are supplied by the
		// caller rather than taken from the constants above.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETFANSLIST_INFO;
		RequestParams params = new RequestParams();
		params.put("MemberId",MemberId);
		// Offset and PageRows go in as ints; RequestParams sends them as their decimal text, so
		// Offset 20 goes out as "20".
		params.put("Offset",Offset);
		params.put("PageRows",PageRows);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GETFANSLIST_INFO);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String result = new String(bytes, "UTF-8");
					if(!result.contains("error")) {
						JSONObject jsonObject = new JSONObject(result);
						JSONObject jsonObject1 = jsonObject.getJSONObject("datas");
						// Count, PageSize and Pages are read and discarded; their only effect is
						// that a reply missing any of them throws JSONException and no list is
						// delivered.
						jsonObject1.getInt("Count");
						jsonObject1.getInt("PageSize");
						jsonObject1.getInt("Pages");
						JSONArray jsonArray = jsonObject1.getJSONArray("MemberList");
						ArrayList<HFansInfo> fansList = new ArrayList<>();
						// Each MemberList entry becomes one HFansInfo in server order; the JSON
						// key BindingWechat feeds setBindWechat, and an empty array delivers an
						// empty list through onSuccess.
						for (int k = 0; k < jsonArray.length(); k++) {
							HFansInfo hfans = new HFansInfo();
							JSONObject jsonObjectItem = jsonArray.getJSONObject(k);
							hfans.setId(jsonObjectItem.getString("Id"));
							hfans.setName(jsonObjectItem.getString("Name"));
							hfans.setIsSenior(jsonObjectItem.getInt("IsSenior"));
							hfans.setAddDatetime(jsonObjectItem.getString("AddDatetime"));
							hfans.setFollowOtherNum(jsonObjectItem.getInt("FollowOtherNum"));
							hfans.setPicture(jsonObjectItem.getString("Picture"));
							hfans.setDetailContent(jsonObjectItem.getString("DetailContent"));
							hfans.setReProductNum(jsonObjectItem.getInt("ReProductNum"));
							hfans.setFollowState(jsonObjectItem.getInt("FollowState"));
							hfans.setScore(jsonObjectItem.getInt("Score"));
							hfans.setSex(jsonObjectItem.getInt("Sex"));
							hfans.setFollowNum(jsonObjectItem.getInt("FollowNum"));
							hfans.setBindingCell(jsonObjectItem.getString("BindingCell"));
							hfans.setBindingQQ(jsonObjectItem.getInt("BindingQQ"));
							hfans.setBindingWeibo(jsonObjectItem.getInt("BindingWeibo"));
							hfans.setBindWechat(jsonObjectItem.getInt("BindingWechat"));
							fansList.add(hfans);
						}
						getMyFansListCallBack.onSuccess(fansList);
						Log.d("dev_a","Get My FollowList From Server Sucess.");
					}else{
						// An error reply reports code 200; the two catches below only print, so
						// encoding and JSON failures deliver no callback.
						getMyFansListCallBack.onError(200, "Error");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// A transport failure is only logged; the callback is not called.
				Log.d("dev_A","连接失败");
			}
		});
	}

	/**
	 * 获取单品专题页所需要的数据
	 * @param requestParams
	 * @param singleProductTopicCallBack
	 */
	public static void getSingleProductTopicData(final RequestParams requestParams, final SingleProductTopicCallBack singleProductTopicCallBack) {
		// Posts to a fixed absolute address instead of NetConstant.GLOBAL_URL, with the caller's
		// params passed through unsigned; a null requestParams is sent as an empty form.
		String url = "http://test.api.example/api/GetProductList";
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(requestParams), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String data = new String(bytes, "UTF-8");
					if(!data.contains("error")) {
						JSONObject obj = new JSONObject(data);
						JSONObject dataObj = obj.getJSONObject("datas");
						HSingleProductInfo spData = new HSingleProductInfo();
						// Unlike the favorite lists, the paging totals are kept here: Count goes
						// to setCount, PageSize to setPageRow and Pages to setPageCount on the
						// HSingleProductInfo.
						spData.setCount(dataObj.getInt("Count"));
						spData.setPageRow(dataObj.getInt("PageSize"));
						spData.setPageCount(dataObj.getInt("Pages"));
						JSONArray obja = dataObj.getJSONArray("ProductList");
						List<HProductInfo> pList = new ArrayList<HProductInfo>();
						JSONObject pObject;
						// Each ProductList entry becomes an HProductInfo; price, comment count and
						// favorite count are read with getString and stored as text, and
						// DetailContent feeds setContent.
						for(int i1 = 0; i1 < obja.length(); ++i1) {
							pObject = obja.getJSONObject(i1);
							HProductInfo item = new HProductInfo();
							item.setId(pObject.getString("Id"));
							item.setName(pObject.getString("Name"));
							item.setContent(pObject.getString("DetailContent"));
							item.setPicture(pObject.getString("Picture"));
							item.setPrice(pObject.getString("Price"));
							item.setUrl(pObject.getString("Url"));
							item.setCommentNum(pObject.getString("CommentNum"));
							item.setFavoriteNum(pObject.getString("FavoriteNum"));
							pList.add(item);
						}
						spData.setProductInfoList(pList);
						singleProductTopicCallBack.onSuccess(spData);
					}else{
						singleProductTopicCallBack.onError(1, "get data error");
					}
				} catch (JSONException e) {
					// Only JSON failures reach onWrong; an encoding failure is printed and
					// produces no callback.
					singleProductTopicCallBack.onWrong("parse json data error");
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			// The failure body is decoded and dropped, so a transport failure produces no
			// callback; a null body throws inside the try and is printed.
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				try {
					String failureResult = new String(bytes, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Same three methods as GeneralCallBack but a separate type, so a GeneralCallBack
	 * implementation cannot be passed to getSingleProductTopicData.
	 */
	public static interface SingleProductTopicCallBack{
		void onSuccess(Object... result);
		void onError(int errorCode,String errorMsg);
		void onWrong(String msg);
	}

	/**
	 * Replaces a null form with a new empty one so the client always receives a params object; a
	 * non-null form is returned as the same reference, not a copy. Methods that pass a locally
	 * built form call it as well, where it has no effect.
	 */
	private static RequestParams buildRequestParams(RequestParams params) {
		if (params == null) {
			params = new RequestParams();
		}
		return params;
	}

	/**
	 * 提交意见投稿
	 * @param requestParams
	 * @param adviceCallBack
	 */
	public static void submitAdviceData(final RequestParams requestParams, final AdviceCallBack adviceCallBack) {
		// The caller's params are posted unsigned; no addEncryptParams call happens on this path.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_SUBMIT_ADVICE;
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(requestParams), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String data = new String(bytes, "UTF-8");
					// The body is not parsed; the error substring alone decides, so any reply
					// without "error" counts as a successful submission.
					if(!data.contains("error")){
						adviceCallBack.onSuccess("留言成功");
					}else{
						adviceCallBack.onError(1, "留言失败");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				try {
					String failureResult = new String(bytes, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sits outside the try, so onWrong fires on every transport failure, including a
				// null body that makes the decode above throw.
				adviceCallBack.onWrong("留言失败");
			}
		});
	}

	/**
	 * onSuccess takes a single String message, not the varargs objects of the other callback
	 * types, so its implementations are not interchangeable with GeneralCallBack.
	 */
	public static interface AdviceCallBack{
		void onSuccess(String msg);
		void onError(int errorCode,String msg);
		void onWrong(String msg);
	}

	/**
	 * Posts the member's token and the product id with a fixed Version and PictureSize, then delivers one
	 * HProductDetailedPageInfo. JSON failures go to onWrong; a transport failure produces no
	 * callback.
	 */
	public static void getProductDetailInfo(String sessionId, String productId, final DetailCallBack detailCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_PRODUCT_DETAIL_INOF;
		RequestParams params = new RequestParams();
		params.put("AccessToken", sessionId);
		// Version is fixed per endpoint in this class: 1.2 here, 1.3 for the favorite lists, 1.4
		// for the author requests and 1.5 for addAttention.
		params.put("Version", "1.2");
		params.put("ProductId", productId);
		params.put("PictureSize", PIC_SIZE);
		// 添加 sign 字段
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_PRODUCT_DETAIL_INOF);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					if(!data.contains("error")) {
						JSONObject obj = new JSONObject(data);
						JSONObject dataObj = obj.getJSONObject("datas");
						HProductDetailedPageInfo item = new HProductDetailedPageInfo();
						item.setId(dataObj.getString("Id"));
						item.setName(dataObj.getString("Name"));
						item.setContent(dataObj.getString("DetailContent"));
						item.setIsMyFavorite(dataObj.getString("IsMyFavorite"));

						JSONArray pLists = dataObj.getJSONArray("PictureList");
						JSONObject pl;
						// The loop runs exactly once, so only the first PictureList entry becomes
						// the main picture; an empty PictureList throws at getJSONObject(0) and
						// the reply ends in onWrong.
						for (int i = 0; i < 1; ++i) {
							pl = pLists.getJSONObject(i);
							item.setMainPic(pl.getString("Picture"));
							item.setMainPicWidth(pl.getInt("PictureWidth"));
							item.setMainPicHeight(pl.getInt("PictureHeight"));
						}

						// 将object 数组里面的 picture 放到 hmypic model 里面
						JSONArray dpsp = dataObj.getJSONArray("DetailPictureList");
						List<HPictureInfo> list = new ArrayList<HPictureInfo>();
						for (int i = 0; i < dpsp.length(); ++i) {
							JSONObject dpsps = dpsp.getJSONObject(i);
							HPictureInfo pi = new HPictureInfo();
							pi.setPic(dpsps.getString("Picture"));
							pi.setWidth(Integer.toString(dpsps.getInt("PictureWidth")));
							pi.setHeight(Integer.toString(dpsps.getInt("PictureHeight")));
							list.add(pi);
						}
						item.setDetailPicList(list);

						// 设置价格
						item.setPrice(dataObj.getString("Price"));
						// 设置购买地址
						item.setAddress(dataObj.getString("Url"));
						// 设置淘宝code
						item.setTaobaoCode(dataObj.getString("TaoBaoCode"));
						// 设置评论数和喜爱数
						item.setCommentNum(dataObj.getString("CommentNum"));
						// FavoriteNum feeds the heart count; like the comment count it is stored
						// as text.
						item.setHeartNum(dataObj.getString("FavoriteNum"));
						// 设置商家认证
						item.setIsShopCERT(dataObj.getInt("IsShopCERT"));
						// 设置分享url
						item.setShareUrl(dataObj.getString("ShareUrl"));
						// 设置商品id (跟id不同)
						item.setProductId(dataObj.getString("ProductCode"));
						// 设置购买渠道
						item.setSource(dataObj.getInt("Source"));

						detailCallBack.onSuccess(item);
					}else{
						detailCallBack.onError(1, "get the product detailed info failed.");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
					detailCallBack.onWrong("parse json data error");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Result channel for getProductDetailInfo: onSuccess receives one HProductDetailedPageInfo,
	 * onError an error reply with code 1, onWrong a JSON failure.
	 */
	public static interface DetailCallBack {
		void onSuccess(Object... result);
		void onError(int errorCode,String msg);
		void onWrong(String msg);
	}

	/**
	 * 取消商品的收藏 或者 专题的收藏
	 * @param sessionId
	 * @param id
	 * @param type
	 * @param cancelCallBack
	 */
	public static void cancelMyFaorite(String sessionId, String id, final int type, final CancelFavoriteCallBack cancelCallBack) {
		String url;
		// type 0 selects the product endpoint; every other value, for example 1 or -1, selects the
		// topic endpoint. The same test picks the id key and the signing name below, so endpoint,
		// key and signature always belong together.
		if(type == 0) {// cancel product
			url = NetConstant.GLOBAL_URL + NetConstant.METHOD_CANCEL_FAVORIETE_PRODUCT;
		}else {// cancel topic
			url = NetConstant.GLOBAL_URL + NetConstant.METHOD_CANCEL_FAVORITE_TOPIC;
		}
		RequestParams params = new RequestParams();
		params.put("AccessToken", sessionId);
		if(type == 0)
			params.put("ProductId", id);
		else
			params.put("SpecialId", id);

		// 添加 sign 字段
		if(type == 0)
			params = HCommon.addEncryptParams(params, NetConstant.METHOD_CANCEL_FAVORIETE_PRODUCT);
		else
			params = HCommon.addEncryptParams(params, NetConstant.METHOD_CANCEL_FAVORITE_TOPIC);

		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					// Success is judged only by the absence of "error" in the body; onSuccess is
					// called with no arguments.
					if(data.contains("error"))
						cancelCallBack.onWrong("cancel my favorite failed.");
					else
						cancelCallBack.onSuccess();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					// An encoding failure is reported through onWrong with the same message as an
					// error reply, so the caller cannot tell the two apart.
					cancelCallBack.onWrong("cancel my favorite failed.");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
					// The raw failure body is handed to onWrong; a null body throws on decoding,
					// the catch prints it, and no callback fires.
					cancelCallBack.onWrong(failureResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fetches one page of the member's favorite products for a tag. actionType 0 is a refresh
	 * delivered through onSuccess; any other value is a load-more delivered through onUpdate, or
	 * through onWrong("") when the page is empty.
	 */
	public static void getMyFavoriteProductData(final String sessionId, final int smallClass, final String offset, final int actionType, final MyFavoriteCallBack myFavoriteCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_FAVORITE_PRODUCT_LIST;
		RequestParams params = new RequestParams();
		params.put("Version", "1.3");
		params.put("AccessToken", sessionId);
		// smallClass is sent as decimal text (3 becomes "3"); offset is passed through as the
		// caller's string.
		params.put("ProductTagId", Integer.toString(smallClass));
		params.put("Offset", offset);
		params.put("PageRows", PAGE_SIZE);
		params.put("PictureSize", PIC_SIZE);
		// 添加 sign 字段
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_FAVORITE_PRODUCT_LIST);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					if(!data.contains("error")) {
						JSONObject obj = new JSONObject(data);
						JSONObject dataObj = obj.getJSONObject("datas");
						// Count, PageSize and Pages are read only to require them; a reply missing
						// one throws and ends in onError(1, "parse json data error").
						dataObj.getInt("Count");
						dataObj.getInt("PageSize");
						dataObj.getInt("Pages");

						JSONArray obja = dataObj.getJSONArray("ProductList");
						List<HMyFavoriteProdcutInfo> pList = new ArrayList<HMyFavoriteProdcutInfo>();
						JSONObject pObject;
						HMyFavoriteProdcutInfo item;
						JSONArray picArray;
						List<HPictureInfo> picList;
						JSONObject picObj;
						HPictureInfo pi;
						for(int i = 0; i < obja.length(); ++i) {
							pObject = obja.getJSONObject(i);
							item = new HMyFavoriteProdcutInfo();
							item.setId(pObject.getString("Id"));
							item.setName(pObject.getString("Name"));
							item.setContent(pObject.getString("DetailContent"));

							// 以类型一一对应 规则放入图片 list
							picArray = pObject.getJSONArray("PictureList");
							// A fresh picture list is built per product, in server order; sizes
							// are read as ints and stored as decimal text, and an empty
							// PictureList gives the product an empty list.
							picList = new ArrayList<HPictureInfo>();
							for(int j = 0; j < picArray.length(); ++j) {
								picObj = picArray.getJSONObject(j);
								pi = new HPictureInfo();
								pi.setPic(picObj.getString("Picture"));
								pi.setWidth(Integer.toString(picObj.getInt("PictureWidth")));
								pi.setHeight(Integer.toString(picObj.getInt("PictureHeight")));
								picList.add(pi);
							}
							item.setPicList(picList);
							item.setPrice(pObject.getString("Price"));
							item.setUrl(pObject.getString("Url"));
							item.setTaobaoCode(pObject.getString("TaoBaoCode"));
							item.setCommentNum(pObject.getString("CommentNum"));
							item.setHeartNum(pObject.getString("FavoriteNum"));
							pList.add(item);
						}
						// actionType == 0表示为刷新
						if (actionType == 0)
							myFavoriteCallBack.onSuccess(pList);
						else {
							// Worked case: with an empty ProductList, actionType 1 reaches
							// onWrong(""), while actionType 0 with the same reply reaches
							// onSuccess with an empty list.
							if(pList.size() > 0)
								myFavoriteCallBack.onUpdate(pList);
							else
								myFavoriteCallBack.onWrong("");
						}
					}else{
						// An error reply and a JSON failure both reach onError with code 1; only
						// the message differs.
						myFavoriteCallBack.onError(1, "get data error");
					}
				} catch (JSONException e) {
					myFavoriteCallBack.onError(1, "parse json data error");
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			// The failure body is decoded and dropped, so a transport failure on this list
			// produces no callback.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Same request shape as getMyFavoriteProductData, but the tag goes under SpecialTagId and the
	 * reply list is read from SpecialList.
	 */
	public static void getMyFavoriteTopicData(final String sessionId, final int smallClass, final String offset, final int actionType, final MyFavoriteCallBack myFavoriteCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_FAVORITE_TOPIC_LIST;
		RequestParams params = new RequestParams();
		params.put("Version", "1.3");
		params.put("AccessToken", sessionId);
		// smallClass is sent as decimal text, like ProductTagId in the product list.
		params.put("SpecialTagId", Integer.toString(smallClass));
		params.put("Offset", offset);
		params.put("PageRows", PAGE_SIZE);
		params.put("PictureSize", PIC_SIZE);
		// 添加 sign 字段
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_FAVORITE_TOPIC_LIST);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					if(!data.contains("error")) {
						JSONObject obj = new JSONObject(data);
						JSONObject dataObj = obj.getJSONObject("datas");
						dataObj.getInt("Count");
						dataObj.getInt("PageSize");
						dataObj.getInt("Pages");

						JSONArray obja = dataObj.getJSONArray("SpecialList");
						List<HMyFavoriteTopicInfo> detailMaskTopicInfoList = new ArrayList<HMyFavoriteTopicInfo>();
						JSONObject pObject;
						HMyFavoriteTopicInfo item;
						for (int i = 0; i < obja.length(); ++i) {
							pObject = obja.getJSONObject(i);
							item = new HMyFavoriteTopicInfo();
							item.setId(pObject.getString("Id"));

							// IsHot, IsNew and IsFlash arrive as ints; 0 becomes false and any
							// other value, such as 1 or 2, becomes true.
							item.setIsHot(pObject.getInt("IsHot") == 0 ? false : true);
							item.setIsNew(pObject.getInt("IsNew") == 0 ? false : true);
							item.setIsFlash(pObject.getInt("IsFlash") == 0 ? false : true);

							item.setMainTitle(pObject.getString("MainTitle"));
							// set sub title
							item.setSubTitle(pObject.getString("SubTitle"));
							item.setContent(pObject.getString("DetailContent"));
							// 设置图片
							item.setPic(pObject.getString("Picture"));
							// Picture width and height stay ints here, unlike the product lists
							// which store them as text.
							item.setPicWidth(pObject.getInt("PictureWidth"));
							item.setPicHeight(pObject.getInt("PictureHeight"));
							// 小tips
							item.setTips(pObject.getString("Tip"));
							// 评论数
							item.setCommentNum(pObject.getString("CommentNum"));
							item.setHeartNum(pObject.getString("FavoriteNum"));
							item.setShareNum(pObject.getString("ShareNum"));

							detailMaskTopicInfoList.add(item);
						}
						if(actionType == 0) { // 刷新
							myFavoriteCallBack.onSuccess(detailMaskTopicInfoList);
						}else {// 更多
							// An empty load-more page reports "No more data." here, whereas the
							// product list sends an empty message.
							if(detailMaskTopicInfoList.size() > 0)
								myFavoriteCallBack.onUpdate(detailMaskTopicInfoList);
							else
								myFavoriteCallBack.onWrong("No more data.");
						}
					}else{
						myFavoriteCallBack.onError(1, "get data error");
					}
				} catch (JSONException e) {
					myFavoriteCallBack.onError(1, "parse json data error");
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
					// Unlike the product list, a transport failure forwards the raw body to
					// onWrong; a null body throws first and nothing is sent.
					myFavoriteCallBack.onWrong(failureResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Paged-list channel used by the favorite, recommend, fans, comment and message lists:
	 * onSuccess carries a refresh page (actionType 0), onUpdate a non-empty load-more page,
	 * onError an error reply or JSON failure with code 1, and onWrong an empty load-more page or,
	 * in some methods, a transport failure body.
	 */
	public static interface MyFavoriteCallBack {
		/**
		 * 刷新
		 * @param result
		 */
		void onSuccess(Object... result);
		/**
		 * 更多数据
		 * @param result
		 */
		void onUpdate(Object... result);
		void onError(int errorCode,String msg);
		void onWrong(String msg);
	}


	/**
	 * Result channel for cancelMyFaorite: onSuccess is called with no arguments, onWrong with a
	 * fixed message or the raw failure body.
	 */
	public static interface CancelFavoriteCallBack{
		void onSuccess(Object... result);
		void onWrong(String msg);
	}

	/**
	 * onError takes varargs rather than a code and a message, so it differs in shape from the
	 * other callback types.
	 */
	public interface SaveUserInfoCallBack{
		void onWrong(String msg);
		void onSuccess(Object... arg0);
		void onError(Object... arg0);
	}

	public static void saveUserSign(String accessToken,final String sign, final SaveUserInfoCallBack saveUserInfoCallBack){
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_SAVE_USER_INFO;
		RequestParams rp = new RequestParams();
		rp.put("AccessToken", accessToken);
		// The new signature text goes under DetailContent; both handlers below are empty, so the
		// reply is ignored and the callback is never invoked.
		rp.put("DetailContent", sign);
		rp = HCommon.addEncryptParams(rp, NetConstant.METHOD_SAVE_USER_INFO);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(rp), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {

			}
		});
	}


	public static void saveUserIcon(String accessToken,File f, final SaveUserInfoCallBack saveUserInfoCallBack) throws FileNotFoundException{

		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_SAVE_USER_INFO;
		RequestParams rp = new RequestParams();
		rp.put("AccessToken", accessToken);
		// RequestParams.put with a File throws FileNotFoundException when the file does not exist,
		// which is why this method declares it; in that case no request is sent.
		rp.put("Picture",f);
		rp = HCommon.addEncryptParams(rp, NetConstant.METHOD_SAVE_USER_INFO);

		HAsyncHttpClient.getInstance().post(url, buildRequestParams(rp), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The reply only produces an empty log line; the callback is not invoked on either
				// outcome.
				Log.d("dev_a", "");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {

			}
		});

	}

	public static void saveUserSex(String accessToken,String sex,final SaveUserInfoCallBack saveUserInfoCallBack){
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_SAVE_USER_INFO;
		RequestParams rp = new RequestParams();
		rp.put("AccessToken", accessToken);
		// sex is compared with a fixed literal: equal sends 1, any other value sends 2; a null sex
		// throws NullPointerException before any request is made.
		if(sex.equals("男"))
			rp.put("Sex", 1);
		else
			rp.put("Sex",2);
		rp = HCommon.addEncryptParams(rp, NetConstant.METHOD_SAVE_USER_INFO);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(rp), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Success only logs and failure does nothing, so the callback is never invoked.
				Log.d("dev_a", "save sex sucess.");

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {

			}
		});
	}

	public static void saveUserInfo(String accessToken, String name, String imgurl, String sex, String sign, final SaveUserInfoCallBack saveCallBack) throws FileNotFoundException {

		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_SAVE_USER_INFO;
		RequestParams rp = new RequestParams();
		rp.put("AccessToken", accessToken);
		// Only the first usable field, in the order name, imgurl, sex, sign, is sent per call. For
		// example, name null, imgurl null, sex and sign both set sends only Sex; a null or empty
		// name falls through to the next field, and if all are null only the token is sent.
		if(name!=null&&name.length()>0){
			rp.put("Name",name);
		}else if(imgurl!=null){
			// The path is wrapped in a File and uploaded; a missing file throws
			// FileNotFoundException out of this method before any request.
			File f = new File(imgurl);
			rp.put("Picture",f);
		}else if(sex!=null){
			if(sex.equals("男"))
				rp.put("Sex", 1);
			else
				rp.put("Sex", 2);
		}else if(sign!=null){
			rp.put("DetailContent", sign);
		}
		// Signing happens after the single chosen field is added, so the signature is built from
		// the token plus that one field.
		rp = HCommon.addEncryptParams(rp, NetConstant.METHOD_SAVE_USER_INFO);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(rp), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String data = new String(bytes,"UTF-8");
					// A successful save returns the updated member, parsed like getMemberInfo but
					// without InvitationList, and passed to onSuccess.
					if(!data.contains("error")){
						JSONObject jsonObject = new JSONObject(data);
						jsonObject = jsonObject.getJSONObject("datas");
						HMemberInfo memberInfo = new HMemberInfo();
						memberInfo.setId(jsonObject.getString("Id"));
						memberInfo.setName(jsonObject.getString("Name"));
						memberInfo.setIsSenior(jsonObject.getInt("IsSenior"));
						memberInfo.setPicture(jsonObject.getString("Picture"));
						memberInfo.setSex(jsonObject.getInt("Sex"));
						memberInfo.setAddDatetime(jsonObject.getString("AddDatetime"));
						memberInfo.setScore(jsonObject.getInt("Score"));
						memberInfo.setDetailContent(jsonObject.getString("DetailContent"));
						memberInfo.setFollowNum(jsonObject.getInt("FollowNum"));
						memberInfo.setFollowOtherNum(jsonObject.getInt("FollowOtherNum"));
						memberInfo.setIsSenior(jsonObject.getInt("IsSenior"));
						JSONObject jsonObject2 = jsonObject.getJSONObject("RelationCount");
						HMemberInfo.RelationCountEntity relationCountEntity = new HMemberInfo.RelationCountEntity();
						relationCountEntity.setMessageNum(jsonObject2.getInt("MessageNum"));
						relationCountEntity.setNoReadMessageNum(jsonObject2.getInt("NoReadMessageNum"));
						relationCountEntity.setNoReadNoticeNum(jsonObject2.getInt("NoReadNoticeNum"));
						relationCountEntity.setNoticeNum(jsonObject2.getInt("NoticeNum"));
						memberInfo.setRelationCount(relationCountEntity);
						saveCallBack.onSuccess(memberInfo);
					}else{
						// An error reply goes to onWrong, not onError.
						saveCallBack.onWrong("Hget data from server.Save Failed");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					saveCallBack.onWrong("save user info failed.");
				} catch (JSONException e) {
					// A JSON failure is only printed with no callback, while an encoding failure
					// above reaches onWrong.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				try {
					String failureResult = new String(bytes, "UTF-8");
					// The raw failure body is forwarded to onWrong; a null body throws on decoding
					// and nothing is sent.
					saveCallBack.onWrong(failureResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取开屏广告日期
	 *
	 * @param getAdvPicCallBack
	 */
	public static void getAdvPicDate(final Activity activity, final HInterface.IGetAdvPicDateCallBack getAdvPicCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_ADV_PIC_INFO;
		RequestParams params = new RequestParams();
		// The app's version name, read from the Activity's package, is the only field, and the
		// request is sent unsigned; add is used here where the other methods use put.
		params.add("Version", PackageUtil.getVersionName(activity));

		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				try {
					String data = new String(responseBody, "UTF-8");
					if(!data.contains("error")) {
						JSONObject jsonObject = new JSONObject(data);
						jsonObject = jsonObject.getJSONObject("datas");
						// Only datas.AddDatetime is delivered, as the raw string the server sent.
						String picDate = jsonObject.getString("AddDatetime");
						getAdvPicCallBack.onSuccess(picDate);
					}else{
						getAdvPicCallBack.onWrong("get data error");
					}
				} catch (JSONException e) {
					// JSON failures reach onWrong; the encoding catch and the general Exception
					// catch below only print.
					getAdvPicCallBack.onWrong("parse json data error");
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
					// The raw failure body goes to onWrong; a null body throws on decoding and the
					// catch prints it instead.
					getAdvPicCallBack.onWrong(failureResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取商品分类内容(发现界面)
	 *
	 * @param getProductClassificationDataCallBack
	 */
	public static void getProductClassificationData(final GeneralCallBack getProductClassificationDataCallBack) {
		// Posts with no fields and no signature; buildRequestParams turns the null into an empty
		// form.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_PRODUCT_CLASSIFICATION_DATA;
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(null), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					if(!data.contains("error")) {
						// Builds a two-level tree: each top-level tag carries its own
						// ProductTagList of children. Children get only id, name, UMeng code, picture and size
						// and no list of their own, so the tree is never deeper than two levels.
						List<HProductClassificationInfo> dataList = new ArrayList<HProductClassificationInfo>();
						JSONObject text = new JSONObject(data);
						JSONObject text2 = text.getJSONObject("datas");
						// The top-level list and each tag's child list use the same key,
						// ProductTagList, so one key is read at both depths.
						JSONArray objectArray = text2.getJSONArray("ProductTagList");
						for(int i = 0; i < objectArray.length(); ++i) {
							JSONObject tagObject = objectArray.getJSONObject(i);
							HProductClassificationInfo tag = new HProductClassificationInfo();
							// id
							tag.setId(tagObject.getInt("Id"));
							// name
							tag.setName(tagObject.getString("Name"));
							// umengcode
							tag.setUmengCode(tagObject.getString("UMeng"));
							// pic
							tag.setPic(tagObject.getString("Picture"));
							// height width
							tag.setHeight(tagObject.getInt("PictureHeight"));
							tag.setWidth(tagObject.getInt("PictureWidth"));
							// second class
							JSONArray contentArray = tagObject.getJSONArray("ProductTagList");
							List<HProductClassificationInfo> contentList = new ArrayList<HProductClassificationInfo>();
							for(int j = 0; j < contentArray.length(); ++j) {
								JSONObject contentObject = contentArray.getJSONObject(j);
								HProductClassificationInfo content = new HProductClassificationInfo();
								// id
								content.setId(contentObject.getInt("Id"));
								// name
								content.setName(contentObject.getString("Name"));
								// umengcode
								content.setUmengCode(contentObject.getString("UMeng"));
								// pic
								content.setPic(contentObject.getString("Picture"));
								// height width
								content.setHeight(contentObject.getInt("PictureHeight"));
								content.setWidth(contentObject.getInt("PictureWidth"));

								contentList.add(content);
							}
							tag.setList(contentList);

							dataList.add(tag);
						}
						getProductClassificationDataCallBack.onSuccess(dataList);
					}else{
						// An error reply reaches onWrong; the encoding and JSON catches below only
						// print, so parse failures deliver nothing.
						getProductClassificationDataCallBack.onWrong("get data error");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					// A null failure body throws inside the try and the empty catch swallows it
					// without even a log line.
					String failureResult = new String(responseBody, "UTF-8");
					getProductClassificationDataCallBack.onWrong(failureResult);
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * 获取弹出框内容
	 *
	 * @param params
	 * @param getPopupWndDataCallBack
	 */
	public static void getPopupWndData(final RequestParams params, final GeneralCallBack getPopupWndDataCallBack) {
		// The caller's params are posted unsigned; a null form becomes an empty one.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_POPUP_WND_DATA;

		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					// An error reply has no else branch and delivers no callback, as do parse
					// failures; only a full parse or a transport failure reaches the caller.
					if(!data.contains("error")) {
						List<HPopupWndDataInfo> dataList = new ArrayList<HPopupWndDataInfo>();
						JSONObject text = new JSONObject(data);
						JSONObject text2 = text.getJSONObject("datas");
						JSONArray objectArray = text2.getJSONArray("DialogBoxList");

						for(int i = 0; i < objectArray.length(); ++i) {
							JSONObject objItem = objectArray.getJSONObject(i);
							HPopupWndDataInfo item = new HPopupWndDataInfo();

							item.setId(objItem.getString("Id"));
							// DialogBoxType feeds the window type as an int; SpecialId and
							// ProductId below are read as ints too, so a non-numeric value fails
							// the whole list.
							item.setWndType(objItem.getInt("DialogBoxType"));
							item.setMainTitle(objItem.getString("MainTitle"));
							item.setPic(objItem.getString("Picture"));
							item.setPicHeight(objItem.getInt("PictureHeight"));
							item.setPicWidth(objItem.getInt("PictureWidth"));
							item.setUrl(objItem.getString("Url"));
							item.setTopicId(objItem.getInt("SpecialId"));
							item.setProductId(objItem.getInt("ProductId"));
							item.setStartDateTime(objItem.getString("StartDatetime"));
							item.setEndDateTime(objItem.getString("EndDatetime"));
							// Area is a list of province and city pairs in server order; an empty
							// array gives the popup an empty area list, while a missing key fails
							// the parse.
							JSONArray areaArray = objItem.getJSONArray("Area");
							List<HAreaInfo> areaList = new ArrayList<HAreaInfo>();
							for(int j = 0; j < areaArray.length(); ++j) {
								JSONObject jAreaItem = areaArray.getJSONObject(j);
								HAreaInfo areaItem = new HAreaInfo();
								areaItem.setProvince(jAreaItem.getString("Province"));
								areaItem.setCity(jAreaItem.getString("City"));
								areaList.add(areaItem);
							}
							item.setAreaList(areaList);

							// Only the Android entry of the AppVersion object is kept, as text.
							item.setVersionCode(objItem.getJSONObject("AppVersion").getString("Android"));

							dataList.add(item);
						}
						getPopupWndDataCallBack.onSuccess(dataList);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
					getPopupWndDataCallBack.onWrong(failureResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取APP当前版本号
	 *
	 * @param getAppVersionCodeCallBack
	 */
	public static void getAppVersionCode(final GeneralCallBack getAppVersionCodeCallBack) {
		// Posts with no fields and no signature.
		String url = NetConstant.GLOBAL_URL + NetConstant.METNOD_GET_APP_VERSION_CODE;
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(null), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					// There is no error substring check here; the reply is parsed straight away,
					// and one without datas.Android throws and produces no callback.
					JSONObject json = new JSONObject(data);
					JSONObject json2 = json.getJSONObject("datas");
					String vc = json2.getString("Android");
					getAppVersionCodeCallBack.onSuccess(vc);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
					getAppVersionCodeCallBack.onWrong(failureResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取主题标题字符串
	 *
	 * @param getTopicTitleStringCallBack
	 */
	public static void getTopicTitleString(final GeneralCallBack getTopicTitleStringCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_TOPIC_TITLE_STRING;
		RequestParams params = new RequestParams();
		// An otherwise empty form is signed, so only the fields addEncryptParams adds are sent.
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GET_TOPIC_TITLE_STRING);

		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					// No error check; a reply that fails to parse is printed and nothing is
					// delivered.
					JSONObject json = new JSONObject(data);
					JSONObject json2 = json.getJSONObject("datas");
					List<HTopicTitleString> list = new ArrayList<HTopicTitleString>();
					JSONArray objectArray = json2.getJSONArray("SpecialTagList");
					// Each SpecialTagList entry becomes an HTopicTitleString with an int id and a
					// name, kept in server order.
					for(int i = 0; i < objectArray.length(); ++i) {
						JSONObject objItem = objectArray.getJSONObject(i);
						HTopicTitleString item = new HTopicTitleString();
						item.setId(objItem.getInt("Id"));
						item.setName(objItem.getString("Name"));
						list.add(item);
					}
					getTopicTitleStringCallBack.onSuccess(list);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
					getTopicTitleStringCallBack.onWrong(failureResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Instance method, unlike most of those above, so callers need an HGetDataFromServer object;
	 * it reads no instance state, so any instance gives the same result.
	 */
	public void getAuthorInfo(String accessToken, String authorId, final GeneralCallBack getAuthorInfoCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_AUTHOR_INFO;
		RequestParams params = new RequestParams();
		params.put("Version", "1.4");
		params.put("ExpertId", authorId);
		params.put("AccessToken", accessToken);

		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GET_AUTHOR_INFO);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// Parsed without the error substring check; an error reply lacking the
					// expected keys throws JSONException and reaches onWrong with that exception's
					// message.
					String data = new String(responseBody, "UTF-8");
					Log.d("dev_b", "got authod info is: " + data);
					JSONObject json = new JSONObject(data).getJSONObject("datas");
					HAuthorInfo authorInfo = new HAuthorInfo();
					authorInfo.setId(json.getString("Id"));
					authorInfo.setName(json.getString("Name"));
					authorInfo.setPic(json.getString("Picture"));
					authorInfo.setPicWidth(json.getInt("PictureWidth"));
					authorInfo.setPicHeight(json.getInt("PictureHeight"));
					authorInfo.setBrief(json.getString("DetailContent"));
					authorInfo.setGender(json.getInt("Sex"));
					authorInfo.setRank(json.getString("Rank"));
					authorInfo.setWeixin(json.getString("WeChat"));
					// IsShowProduct and IsMyFollow are kept as ints.
					authorInfo.setShowProduct(json.getInt("IsShowProduct"));
					authorInfo.setIfAttentioned(json.getInt("IsMyFollow"));
					// Each SpecialTagList entry becomes an HTagInfo with id, name and the UMeng
					// code, all as text; an empty array gives an empty tag list.
					JSONArray tagArray = json.getJSONArray("SpecialTagList");
					List<HTagInfo> tagList = new ArrayList<HTagInfo>();
					for(int i = 0; i < tagArray.length(); i++) {
						JSONObject thisTag = tagArray.getJSONObject(i);
						HTagInfo tagItem = new HTagInfo();
						tagItem.setId(thisTag.getString("Id"));
						tagItem.setName(thisTag.getString("Name"));
						tagItem.setUmengCode(thisTag.getString("UMeng"));
						tagList.add(tagItem);
					}
					authorInfo.setTagList(tagList);
					// The three counters follow the tag list and are ints; a missing one fails the
					// whole profile.
					authorInfo.setAttentionNum(json.getInt("FollowNum"));
					authorInfo.setTopicNum(json.getInt("SpecialNum"));
					authorInfo.setProductNum(json.getInt("ProductNum"));
					getAuthorInfoCallBack.onSuccess(authorInfo);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					getAuthorInfoCallBack.onWrong(e.getMessage());
				} catch (JSONException e) {
					e.printStackTrace();
					getAuthorInfoCallBack.onWrong(e.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
					getAuthorInfoCallBack.onWrong(failureResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fetches a page of an author's topics, five per page since PageRows is the literal "5".
	 */
	public void getAuthorTopicData(String authorID, int offset, final int actionType, final AuthorCallBack getAuthorTopicDataCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_AUTHOR_TOPIC_DATA;
		RequestParams params = new RequestParams();
		params.put("Version", "1.4");
		params.put("ExpertId", authorID);
		// The int offset is sent as decimal text, so offset 10 goes out as "10".
		params.put("Offset", offset + "");
		params.put("PageRows", "5");
		params.put("PictureSize", PIC_SIZE);

		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GET_AUTHOR_TOPIC_DATA);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					Log.d("dev_b", "author topic data is: " + data);
					if(!data.contains("error")) {
						JSONObject json = new JSONObject(data);
						JSONObject json2 = json.getJSONObject("datas");
						json2.getInt("Count");
						json2.getInt("PageSize");
						json2.getInt("Pages");

						JSONArray obja = json2.getJSONArray("SpecialList");
						List<HMyFavoriteTopicInfo> pList = new ArrayList<HMyFavoriteTopicInfo>();
						JSONObject pObject;
						HMyFavoriteTopicInfo item;
						for(int i = 0; i < obja.length(); ++i) {
							pObject = obja.getJSONObject(i);
							item = new HMyFavoriteTopicInfo();
							item.setId(pObject.getString("Id"));

							// 是否是爆款 新款 限时抢购
							item.setIsHot(pObject.getInt("IsHot") == 0 ? false : true);
							// Like IsHot above, IsNew and IsFlash map 0 to false and any other
							// value to true.
							item.setIsNew(pObject.getInt("IsNew") == 0 ? false : true);
							item.setIsFlash(pObject.getInt("IsFlash") == 0 ? false : true);

							// set title
							item.setMainTitle(pObject.getString("MainTitle"));
							// set sub title
							item.setSubTitle(pObject.getString("SubTitle"));
							// 设置内容
							item.setContent(pObject.getString("DetailContent"));
							// 设置图片
							item.setPic(pObject.getString("Picture"));
							item.setPicWidth(pObject.getInt("PictureWidth"));
							item.setPicHeight(pObject.getInt("PictureHeight"));
							// 小tips
							item.setTips(pObject.getString("Tip"));
							// 评论数
							item.setCommentNum(pObject.getString("CommentNum"));
							// 喜爱数
							item.setHeartNum(pObject.getString("FavoriteNum"));
							// 分享数
							item.setShareNum(pObject.getString("ShareNum"));

							pList.add(item);
						}
						// actionType == 0表示为刷新
						if (actionType == 0)
							getAuthorTopicDataCallBack.onSuccess(pList);
						else {
							// A load-more page with no topics reports onWrong("no more data.");
							// actionType 0 delivers even an empty list through onSuccess.
							if(pList.size() > 0)
								getAuthorTopicDataCallBack.onUpdate(pList);
							else
								getAuthorTopicDataCallBack.onWrong("no more data.");
						}
					}else{
						getAuthorTopicDataCallBack.onError(1, "get data error");
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					// Encoding and JSON failures both reach onError with code 1 and the
					// exception's message, unlike the favorite lists' fixed text.
					getAuthorTopicDataCallBack.onError(1, e.getMessage());
				} catch (JSONException e) {
					e.printStackTrace();
					getAuthorTopicDataCallBack.onError(1, e.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
					getAuthorTopicDataCallBack.onWrong(failureResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Same parsing as getMyFavoriteProductData but filtered by ExpertId, with the page delivered
	 * to an AuthorCallBack.
	 */
	public void getAuthorProductData(String authorID, int offset, final int actionType, final AuthorCallBack getAuthorProductDataCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_AUTHOR_PRODUCT_DATA;
		RequestParams params = new RequestParams();
		params.put("Version", "1.4");
		params.put("ExpertId", authorID);
		params.put("Offset", offset + "");
		params.put("PageRows", PAGE_SIZE);
		params.put("PictureSize", PIC_SIZE);
		// 添加 sign 字段
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GET_AUTHOR_PRODUCT_DATA);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					if(!data.contains("error")) {
						JSONObject obj = new JSONObject(data);
						JSONObject dataObj = obj.getJSONObject("datas");
						dataObj.getInt("Count");
						dataObj.getInt("PageSize");
						dataObj.getInt("Pages");

						JSONArray obja = dataObj.getJSONArray("ProductList");
						List<HMyFavoriteProdcutInfo> pList = new ArrayList<HMyFavoriteProdcutInfo>();
						JSONObject pObject;
						HMyFavoriteProdcutInfo item;
						JSONArray picArray;
						List<HPictureInfo> picList;
						JSONObject picObj;
						HPictureInfo pi;
						for(int i = 0; i < obja.length(); ++i) {
							pObject = obja.getJSONObject(i);
							item = new HMyFavoriteProdcutInfo();
							item.setId(pObject.getString("Id"));
							item.setName(pObject.getString("Name"));
							item.setContent(pObject.getString("DetailContent"));

							// 以类型一一对应 规则放入图片 list
							picArray = pObject.getJSONArray("PictureList");
							picList = new ArrayList<HPictureInfo>();
							for(int j = 0; j < picArray.length(); ++j) {
								picObj = picArray.getJSONObject(j);
								pi = new HPictureInfo();
								pi.setPic(picObj.getString("Picture"));
								pi.setWidth(Integer.toString(picObj.getInt("PictureWidth")));
								pi.setHeight(Integer.toString(picObj.getInt("PictureHeight")));
								picList.add(pi);
							}
							item.setPicList(picList);
							item.setPrice(pObject.getString("Price"));
							item.setUrl(pObject.getString("Url"));
							item.setTaobaoCode(pObject.getString("TaoBaoCode"));
							item.setCommentNum(pObject.getString("CommentNum"));
							item.setHeartNum(pObject.getString("FavoriteNum"));
							pList.add(item);
						}
						// actionType == 0表示为刷新
						if (actionType == 0)
							getAuthorProductDataCallBack.onSuccess(pList);
						else {
							if(pList.size() > 0)
								getAuthorProductDataCallBack.onUpdate(pList);
							else
								getAuthorProductDataCallBack.onWrong("no more data.");
						}
					}else{
						// An error reply and a JSON failure both reach onError with code 1.
						getAuthorProductDataCallBack.onError(1, "get data error");
					}
				} catch (JSONException e) {
					getAuthorProductDataCallBack.onError(1, "parse json data error");
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					// The failure body is decoded and dropped, so a transport failure produces no
					// callback.
					String failureResult = new String(responseBody, "UTF-8");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Same four methods as MyFavoriteCallBack but a distinct type, used by the two author list
	 * requests.
	 */
	public static interface AuthorCallBack {
		/**
		 * 刷新
		 * @param result
		 */
		void onSuccess(Object... result);
		/**
		 * 更多数据
		 * @param result
		 */
		void onUpdate(Object... result);
		void onError(int errorCode,String msg);
		void onWrong(String msg);

	}

	/**
	 * Follows an author, identified by ExpertId, with Version 1.5 in the form.
	 */
	public void addAttention(String accessToken, String autherId, final GeneralCallBack addAttentionCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_ADD_ATTENTION;
		RequestParams params = new RequestParams();
		params.put("Version",	"1.5");
		params.put("AccessToken", accessToken);
		params.put("ExpertId", autherId);

		params = HCommon.addEncryptParams(params, NetConstant.METHOD_ADD_ATTENTION);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					// Only a body without "error" reaches onSuccess, which gets no arguments; an
					// error reply produces no callback.
					if(!data.contains("error")) {
						addAttentionCallBack.onSuccess();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
					// The raw failure body goes to onWrong; a null body throws first and is only
					// printed.
					addAttentionCallBack.onWrong(failureResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Counterpart of addAttention without a Version field; the callbacks follow the same rules.
	 */
	public void cancelAttention(String acessToken, String autherId, final GeneralCallBack cancelAttentionCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_CANCEL_ATTENTION;
		RequestParams params = new RequestParams();
		params.put("AccessToken", acessToken);
		params.put("ExpertId", autherId);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_CANCEL_ATTENTION);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					if(!data.contains("error")) {
						cancelAttentionCallBack.onSuccess();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
					cancelAttentionCallBack.onWrong(failureResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Pages through recommended products, ten per page via PAGE_SIZE_2.
	 */
	public void getFavoriteRcommendList(String accessToken, String offset, final int actionType, final MyFavoriteCallBack recommendCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_FAVORITE_RECOMMEND_LIST;
		RequestParams params = new RequestParams();
		params.put("AccessToken", accessToken);
		params.put("Offset", offset);
		params.put("PageRows", PAGE_SIZE_2);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GET_FAVORITE_RECOMMEND_LIST);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					if(!data.contains("error")) {
						JSONObject json = new JSONObject(data);
						JSONObject json2 = json.getJSONObject("datas");
						Log.d("dev_b", "getFavoriteRcommendList got data is: "+data);
						json2.getInt("Count");
						json2.getInt("PageSize");
						json2.getInt("Pages");

						JSONArray obja = json2.getJSONArray("ReProductList");
						List<HRecommendInfo> pList = new ArrayList<HRecommendInfo>();
						JSONObject pObject;
						HRecommendInfo item;
						for(int i = 0; i < obja.length(); ++i) {
							pObject = obja.getJSONObject(i);
							item = new HRecommendInfo();
							item.setId(pObject.getString("Id"));
							item.setProductName(pObject.getString("Name"));
							item.setDetailContent(pObject.getString("DetailContent"));
							
							// 以类型一一对应 规则放入图片 list
							JSONArray picArray = pObject.getJSONArray("PictureList");
							List<HPictureInfo> picList = new ArrayList<HPictureInfo>();
							for(int j = 0; j < picArray.length(); ++j) {
								JSONObject picObj = picArray.getJSONObject(j);
								HPictureInfo picItem = new HPictureInfo();
								picItem.setPic(picObj.getString("Picture"));
								// Sizes are read with getString here, so a numeric width arrives
								// as its text, such as "640", without the int step the favorite
								// lists take.
								picItem.setWidth(picObj.getString("PictureWidth"));
								picItem.setHeight(picObj.getString("PictureHeight"));
								picList.add(picItem);
							}
							item.setPicList(picList);
							
							item.setPrice(pObject.getString("Price"));
							item.setUrl(pObject.getString("Url"));
							item.setTaobaoCode(pObject.getString("TaoBaoCode"));
							item.setCommentNum(pObject.getString("CommentNum"));
							item.setFavoriteNum(pObject.getString("FavoriteNum"));
							item.setShareNum(pObject.getString("ShareNum"));
							// 以0，1代表状态
							item.setIsCertShop(pObject.getInt("IsShopCERT"));
							item.setIsMyFavorite(pObject.getInt("IsMyFavorite"));

							// Each item carries a nested Member object with id, name and picture;
							// a missing Member fails the whole page.
							JSONObject member = pObject.getJSONObject("Member");
							HRecommendMemberInfo rmi = new HRecommendMemberInfo();
							rmi.setId(member.getString("Id"));
							rmi.setName(member.getString("Name"));
							rmi.setPicture(member.getString("Picture"));
							item.setMember(rmi);

							pList.add(item);
						}
						// actionType == 0表示为刷新
						if (actionType == 0)
							recommendCallBack.onSuccess(pList);
						else {
							// An empty load-more page reaches onWrong(""); a refresh delivers even
							// an empty list through onSuccess.
							if(pList.size() > 0)
								recommendCallBack.onUpdate(pList);
							else
								recommendCallBack.onWrong("");
						}
					}else{
						recommendCallBack.onError(1, "get data error");
					}
				} catch (JSONException e) {
					recommendCallBack.onError(1, "parse json data error");
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					// The failure body is decoded and dropped, so a transport failure produces no
					// callback.
					String failureResult = new String(responseBody, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fetches a page of followed authors, PAGE_SIZE per page.
	 */
	public void getFavoriteAuthorList(String accessToken, String offset, int actionType, final MyFavoriteCallBack authorCallBack) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_FAVORITE_AUTHOR_LIST;
		RequestParams params = new RequestParams();
		params.put("AccessToken", accessToken);
		params.put("Offset", offset);
		params.put("PageRows", PAGE_SIZE);
		// Logs the offset before signing, so the value in the log is the one posted.
		Log.d("dev_b", "getFavoriteAuthorList offset is: " + offset);

		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GET_FAVORITE_AUTHOR_LIST);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					if(!data.contains("error")) {
						JSONObject json = new JSONObject(data);
						JSONObject json2 = json.getJSONObject("datas");
						Log.d("dev_b", "got data is: " + data);
						json2.getInt("Count");
						json2.getInt("PageSize");
						json2.getInt("Pages");

						JSONArray obja = json2.getJSONArray("ExpertList");
						List<Expert> pList = new ArrayList<Expert>();
						JSONObject pObject;
						Expert item;
						for(int i = 0; i < obja.length(); ++i) {
							pObject = obja.getJSONObject(i);
							item = new Expert();
							item.setId(pObject.getString("Id"));
							item.setName(pObject.getString("Name"));
							item.setPicture(pObject.getString("Picture"));
							// Every Expert field, including sizes and counters, is stored as text
							// via getString.
							item.setPictureWidth(pObject.getString("PictureWidth"));
							item.setPictureHeight(pObject.getString("PictureHeight"));
							item.setDetailContent(pObject.getString("DetailContent"));
							item.setSex(pObject.getString("Sex"));
							item.setRank(pObject.getString("Rank"));
							item.setWeChat(pObject.getString("WeChat"));
							item.setIsShowProduct(pObject.getString("IsShowProduct"));
							item.setFollowNum(pObject.getString("FollowNum"));
							item.setSpecialNum(pObject.getString("SpecialNum"));
							item.setProductNum(pObject.getString("ProductNum"));
							item.setIsMyFollow(pObject.getString("IsMyFollow"));
							// Each author's tags become HProductClassificationInfo objects with
							// only id, name and UMeng code; their picture fields are left unset.
							JSONArray tagArray = pObject.getJSONArray("SpecialTagList");
							List<HProductClassificationInfo> tagList = new ArrayList<HProductClassificationInfo>();
							for(int j = 0; j < tagArray.length(); j++) {
								JSONObject tagObj = tagArray.getJSONObject(j);
								HProductClassificationInfo tagItem = new HProductClassificationInfo();
								// id
								tagItem.setId(tagObj.getInt("Id"));
								// name
								tagItem.setName(tagObj.getString("Name"));
								// umengCode
								tagItem.setUmengCode(tagObj.getString("UMeng"));
								tagList.add(tagItem);
							}
							item.setListProductTag(tagList);
							pList.add(item);
						}
						// actionType == 0表示为刷新
						if (actionType == 0)
							authorCallBack.onSuccess(pList);
						else {
							// Same refresh and load-more rule as the other paged lists: an empty
							// load-more page reaches onWrong("").
							if(pList.size() > 0)
								authorCallBack.onUpdate(pList);
							else
								authorCallBack.onWrong("");
						}
					}else{
						authorCallBack.onError(1, "get data error");
					}
				} catch (JSONException e) {
					authorCallBack.onError(1, "parse json data error");
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					// The failure body is decoded and dropped, so a transport failure produces no
					// callback.
					String failureResult = new String(responseBody, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fetches the detail of one recommended product, identified by ReProductId.
	 */
	public void getFreshMoreDetail(String productId, final GeneralCallBack getFreshMoreDetailCallback) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_FRESH_MORE_DETAIL;
		RequestParams params = new RequestParams();
		params.put("ReProductId", productId);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GET_FRESH_MORE_DETAIL);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					Log.d("dev_b", "getFreshMoreDetail data is: "+data);
					// An error reply falls through with no callback.
					if(!data.contains("error")) {
						// The JSON work has its own try inside the decode try; a JSON failure
						// there is printed and no callback fires.
						try {
							JSONObject json = new JSONObject(data);
							JSONObject json2 = json.getJSONObject("datas");

							HFreshMoreDetailInfo fmdi = new HFreshMoreDetailInfo();
							fmdi.setId(json2.getString("Id"));
							fmdi.setName(json2.getString("Name"));
							fmdi.setDetailContent(json2.getString("DetailContent"));
							fmdi.setPrice(json2.getString("Price"));
							fmdi.setShowType(json2.getString("ShowType"));
							fmdi.setSource(json2.getString("Source"));
							fmdi.setUrl(json2.getString("Url"));
							fmdi.setTaobaoCode(json2.getString("TaoBaoCode"));
							fmdi.setProductCode(json2.getString("ProductCode"));
							fmdi.setCommentNum(json2.getString("CommentNum"));
							fmdi.setFavoriteNum(json2.getString("FavoriteNum"));
							fmdi.setShareNum(json2.getString("ShareNum"));
							// 以0，1代表状态
							fmdi.setIsCertShop(json2.getInt("IsShopCERT"));
							fmdi.setIsMyFavorite(json2.getInt("IsMyFavorite"));
							fmdi.setShareUrl(json2.getString("ShareUrl"));
							// IsBest feeds the recommended flag as an int, next to the shop and
							// favorite flags above.
							fmdi.setIsRecommended(json2.getInt("IsBest"));

							JSONArray picArray = json2.getJSONArray("PictureList");
							List<HPictureInfo> picList = new ArrayList<HPictureInfo>();
							for(int i = 0; i < picArray.length(); ++i) {
								JSONObject picObj = picArray.getJSONObject(i);
								HPictureInfo picItem = new HPictureInfo();
								picItem.setPic(picObj.getString("Picture"));
								picItem.setWidth(picObj.getString("PictureWidth"));
								picItem.setHeight(picObj.getString("PictureHeight"));
								picList.add(picItem);
							}
							fmdi.setPicList(picList);

							// Only id, name, picture and the AddDatatime key are copied into the
							// HMemberInfo; its other fields keep their defaults.
							JSONObject memberObj = json2.getJSONObject("Member");
							HMemberInfo member = new HMemberInfo();
							member.setId(memberObj.getString("Id"));
							member.setName(memberObj.getString("Name"));
							member.setPicture(memberObj.getString("Picture"));
							member.setAddDatetime(memberObj.getString("AddDatatime"));
							fmdi.setMemberInfo(member);

							getFreshMoreDetailCallback.onSuccess(fmdi);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
					// The raw failure body goes to onWrong; a null body throws first and is only
					// printed.
					getFreshMoreDetailCallback.onWrong(failureResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Pages through the fans of one recommended product.
	 */
	public void getRecommendProductFansList(String productId, String offset, final int actionType, final MyFavoriteCallBack getRPFLCallback) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_RECOMMEND_PRODUCT_FANS_LIST;
		RequestParams params = new RequestParams();
		params.put("ReProductId", productId);
		params.put("Offset", offset);
		// PageRows goes in as the int 10, the same value PAGE_SIZE_2 holds as text.
		params.put("PageRows", 10);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GET_RECOMMEND_PRODUCT_FANS_LIST);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					Log.d("dev_b", "getRecommendProductFansList data is: "+data);
					if(!data.contains("error")) {
						JSONObject json = new JSONObject(data);
						JSONObject json2 = json.getJSONObject("datas");
						Log.d("dev_b", "got data is: " + data);
						json2.getInt("Count");
						json2.getInt("PageSize");
						json2.getInt("Pages");

						JSONArray obja = json2.getJSONArray("MemberList");
						List<HFansInfo> pList = new ArrayList<HFansInfo>();
						JSONObject pObject;
						HFansInfo item;
						for(int i = 0; i < obja.length(); ++i) {
							pObject = obja.getJSONObject(i);
							item = new HFansInfo();

							// Only id, name, picture and add time are taken; the rest of each
							// HFansInfo keeps its defaults.
							item.setId(pObject.getString("Id"));
							item.setName(pObject.getString("Name"));
							item.setPicture(pObject.getString("Picture"));
							item.setAddDatetime(pObject.getString("AddDatetime"));

							pList.add(item);
						}
						// actionType == 0表示为刷新
						if (actionType == 0)
							getRPFLCallback.onSuccess(pList);
						else {
							// An empty load-more page reaches onWrong(""); a refresh delivers even
							// an empty list.
							if(pList.size() > 0)
								getRPFLCallback.onUpdate(pList);
							else
								getRPFLCallback.onWrong("");
						}
					}else{
						getRPFLCallback.onError(1, "get data error");
					}

				} catch (JSONException e) {
					getRPFLCallback.onError(1, "parse json data error");
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Pages through the comments on one recommended product, ten per page.
	 */
	public void getRecommendProductCommentList(String productId, String offset, final int actionType, final MyFavoriteCallBack getCommentCallback) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_COMMENT_LIST;
		RequestParams params = new RequestParams();
		params.put("ReProductId", productId);
		params.put("Offset", offset);
		params.put("PageRows", 10);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GET_COMMENT_LIST);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					Log.d("dev_b", "getRecommendProductCommentList data is: "+data);
					if(!data.contains("error")) {
						JSONObject json = new JSONObject(data);
						JSONObject json2 = json.getJSONObject("datas");
						Log.d("dev_b", "got data is: " + data);
						json2.getInt("Count");
						json2.getInt("PageSize");
						json2.getInt("Pages");

						// Comments come back under MemberList.
						JSONArray obja = json2.getJSONArray("MemberList");
						List<HCommentInfo> pList = new ArrayList<HCommentInfo>();
						JSONObject pObject;
						HCommentInfo item;
						for(int i = 0; i < obja.length(); ++i) {
							pObject = obja.getJSONObject(i);
							item = new HCommentInfo();

							// Each entry carries both the comment id (CommentId) and the
							// commenter's member id (Id); DetailContent is the comment text and
							// AddDatetime its time.
							item.setCommentId(pObject.getString("CommentId"));
							item.setMemberId(pObject.getString("Id"));
							item.setPicture(pObject.getString("Picture"));
							item.setName(pObject.getString("Name"));
							item.setCommentContent(pObject.getString("DetailContent"));
							item.setCommentTime(pObject.getString("AddDatetime"));

							pList.add(item);
						}
						// actionType == 0表示为刷新
						if (actionType == 0)
							getCommentCallback.onSuccess(pList);
						else {
							if(pList.size() > 0)
								getCommentCallback.onUpdate(pList);
							else
								getCommentCallback.onWrong("");
						}
					}else{
						getCommentCallback.onError(1, "get data error");
					}

				} catch (JSONException e) {
					getCommentCallback.onError(1, "parse json data error");
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Posts a comment on a recommended product, with the text under DetailContent.
	 */
	public void submitComment(String accessToken, String productId, String content, final GeneralCallBack submitCallback) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_SUBMIT_COMMENT;
		RequestParams params = new RequestParams();
		params.put("AccessToken", accessToken);
		params.put("ReProductId", productId);
		params.put("DetailContent", content);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_SUBMIT_COMMENT);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					// The body is not parsed; without "error" onSuccess is called with no
					// arguments, otherwise onError(1, ...).
					if (!data.contains("error")) {
						submitCallback.onSuccess();
					}else{
						submitCallback.onError(1, "get data error");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					// The failure body is decoded and dropped, so a transport failure produces no
					// callback.
					String failureResult = new String(responseBody, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Pages through system notices, ten per page.
	 */
	public void getSystemMsg(String accessToken, String isReaded, String offset, int actionType, final MyFavoriteCallBack getSystemMsgCallback) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_SYSTEM_MSG;
		RequestParams params = new RequestParams();
		params.put("AccessToken", accessToken);
		// isReaded is passed through as the IsRead filter text.
		params.put("IsRead", isReaded);
		params.put("Offset", offset);
		params.put("PageRows", PAGE_SIZE_2);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GET_SYSTEM_MSG);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					Log.d("dev_b", "getSystemMsg data is: "+data);
					if(!data.contains("error")) {
						JSONObject json = new JSONObject(data);
						JSONObject json2 = json.getJSONObject("datas");
						Log.d("dev_b", "got data is: " + data);
						json2.getInt("Count");
						json2.getInt("PageSize");
						json2.getInt("Pages");

						// Each NoticeList entry becomes one HSysNoticeInfo in server order.
						JSONArray obja = json2.getJSONArray("NoticeList");
						List<HSysNoticeInfo> pList = new ArrayList<HSysNoticeInfo>();
						JSONObject pObject;
						HSysNoticeInfo item;
						for(int i = 0; i < obja.length(); ++i) {
							pObject = obja.getJSONObject(i);
							item = new HSysNoticeInfo();

							item.setId(pObject.getString("Id"));
							item.setMainTitle(pObject.getString("MainTitle"));
							item.setDetailContent(pObject.getString("DetailContent"));
							item.setUrl(pObject.getString("Url"));
							item.setSendDateTime(pObject.getString("SendDatetime"));
							// IsRead is stored as text here, while personal messages read the same
							// key as an int.
							item.setIsRead(pObject.getString("IsRead"));
							item.setReadDateTime(pObject.getString("ReadDatetime"));

							pList.add(item);
						}
						// actionType == 0表示为刷新
						if (actionType == 0)
							getSystemMsgCallback.onSuccess(pList);
						else {
							if(pList.size() > 0)
								getSystemMsgCallback.onUpdate(pList);
							else
								getSystemMsgCallback.onWrong("");
						}
					}else{
						getSystemMsgCallback.onError(1, "get data error");
					}

				} catch (JSONException e) {
					getSystemMsgCallback.onError(1, "parse json data error");
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			// Empty handler: a transport failure produces no callback.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {

			}
		});
	}

	/**
	 * Pages through personal messages, ten per page, filtered by IsRead.
	 */
	public void getPersonalNoticeMsg(String accessToken, String isReaded, String offset, int actionType, final MyFavoriteCallBack getUserMsgCallback) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_USER_MSG;
		RequestParams params = new RequestParams();
		params.put("AccessToken", accessToken);
		params.put("IsRead", isReaded);
		params.put("Offset", offset);
		params.put("PageRows", PAGE_SIZE_2);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GET_USER_MSG);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					Log.d("dev_b", "getUserMsg data is: "+data);
					if(!data.contains("error")) {
						JSONObject json = new JSONObject(data);
						JSONObject json2 = json.getJSONObject("datas");
						Log.d("dev_b", "got data is: " + data);
						json2.getInt("Count");
						json2.getInt("PageSize");
						json2.getInt("Pages");

						JSONArray obja = json2.getJSONArray("MessageList");
						List<HPersonalNoticeInfo> pList = new ArrayList<HPersonalNoticeInfo>();
						JSONObject pObject;
						HPersonalNoticeInfo item;
						for(int i = 0; i < obja.length(); ++i) {
							pObject = obja.getJSONObject(i);
							item = new HPersonalNoticeInfo();

							item.setId(pObject.getString("Id"));
							// MessageType and IsRead are read as ints.
							item.setMsgType(pObject.getInt("MessageType"));
							item.setSendTime(pObject.getString("SendDatetime"));
							item.setIsReaded(pObject.getInt("IsRead"));
							item.setReadTime(pObject.getString("ReadDatetime"));
							// 分享产品信息
							JSONObject productObj = pObject.getJSONObject("ReProduct");
							item.setProductId(productObj.getString("Id"));
							item.setProductName(productObj.getString("Name"));
							item.setProductDetail(productObj.getString("DetailContent"));
							// 分享产品的图片
							JSONArray picArray = productObj.getJSONArray("PictureList");
							List<HPictureInfo> picList = new ArrayList<HPictureInfo>();
							for(int j = 0; j < picArray.length(); ++j) {
								JSONObject picObj = picArray.getJSONObject(j);
								HPictureInfo piItem = new HPictureInfo();
								piItem.setPic(picObj.getString("Picture"));
								piItem.setWidth(picObj.getString("PictureWidth"));
								piItem.setHeight(picObj.getString("PictureHeight"));
								picList.add(piItem);
							}
							item.setPicList(picList);
							// 分享者信息
							JSONObject memObj = pObject.getJSONObject("SendMember");
							item.setMemberId(memObj.getString("Id"));
							item.setMemberName(memObj.getString("Name"));
							item.setMemberPic(memObj.getString("Picture"));
							item.setMemberRegistTime(memObj.getString("AddDatetime"));


							pList.add(item);
						}
						// actionType == 0表示为刷新
						if (actionType == 0)
							getUserMsgCallback.onSuccess(pList);
						else {
							if(pList.size() > 0)
								getUserMsgCallback.onUpdate(pList);
							else
								getUserMsgCallback.onWrong("");
						}
					}else{
						getUserMsgCallback.onError(1, "get data error");
					}

				} catch (JSONException e) {
					getUserMsgCallback.onError(1, "parse json data error");
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			// Empty handler: a transport failure produces no callback.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {

			}
		});
	}

	/**
	 * Reuses the system message endpoint but keeps only the RelationCount block of the reply; the
	 * notice list in the same reply is ignored.
	 */
	public void getSysMsgNoReadNum(String accessToken,final GeneralCallBack getUserMsgCallback) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GET_SYSTEM_MSG;
		RequestParams params = new RequestParams();
		params.put("AccessToken", accessToken);
		// IsRead 0, Offset 1 and PageRows 10 are fixed; only the token varies between calls.
		params.put("IsRead", 0);
		params.put("Offset", 1);
		params.put("PageRows", PAGE_SIZE_2);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GET_SYSTEM_MSG);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String result = new String(responseBody, "utf-8");
					if (!result.contains("error")) {
						JSONObject jsonObject = new JSONObject(result).getJSONObject("datas");
						RelationCount relationCount = new RelationCount();
						// The four counters come from datas.RelationCount and go to onSuccess as
						// one RelationCount object.
						JSONObject jsonResult = jsonObject.getJSONObject("RelationCount");
						relationCount.setMessageNum(jsonResult.getInt("MessageNum"));
						relationCount.setNoReadMessageNum(jsonResult.getInt("NoReadMessageNum"));
						relationCount.setNoReadNoticeNum(jsonResult.getInt("NoReadNoticeNum"));
						relationCount.setNoticeNum(jsonResult.getInt("NoticeNum"));
						getUserMsgCallback.onSuccess(relationCount);
					}else{
						getUserMsgCallback.onError(1, "error");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {

			}
		});
	}

	public static void setSysMsgReadStatus(String accessToken, String noticeId, int isReaded, final GeneralCallBack setSysMsgStatus) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_SET_SYSTEM_MSG_STATUS;
		RequestParams params = new RequestParams();
		params.put("AccessToken", accessToken);
		params.put("NoticeId", noticeId);
		// isReaded is sent as an int next to the notice id; the body only decides between
		// onSuccess with no arguments and onError(1, ...).
		params.put("IsRead", isReaded);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_SET_SYSTEM_MSG_STATUS);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					if(!data.contains("error")){
						setSysMsgStatus.onSuccess();
					}else{
						setSysMsgStatus.onError(1, "get data error");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Personal-message counterpart of setSysMsgReadStatus, keyed by MessageId; a transport failure
	 * produces no callback.
	 */
	public static void setPersonalMsgReadStatus(String accessToken, String msgId, int isReaded, final GeneralCallBack setPersonalMsgStatus) {
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_SET_PERSONAL_MSG_STATUS;
		RequestParams params = new RequestParams();
		params.put("AccessToken", accessToken);
		params.put("MessageId", msgId);
		params.put("IsRead", isReaded);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_SET_PERSONAL_MSG_STATUS);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String data = new String(responseBody, "UTF-8");
					if(!data.contains("error")) {
						setPersonalMsgStatus.onSuccess();
					}else{
						setPersonalMsgStatus.onError(1, "get data error");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				try {
					String failureResult = new String(responseBody, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取会员关注的会员列表信息
	 * @param MemberId
	 * @param Offset
	 * @param PageRows
	 * @param getDaRenCallBack
	 */
	public static void getMyFllowsMemberList(String MemberId, final int Offset, final int PageRows, final GeneralCallBack getDaRenCallBack) {
		// Fetches a page of the members a member follows.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETFLLOWS;
		RequestParams params = new RequestParams();
		params.put("MemberId", MemberId);
		params.put("Offset", Offset);
		params.put("PageRows", PageRows);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GETFLLOWS);
		// The signed params are posted directly without buildRequestParams.
		HAsyncHttpClient.getInstance().post(url, params, new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int i, Header[] headers, byte[] bytes) {
			try {
				String result = new String(bytes, "UTF-8");
				// An error reply has no else branch, so it delivers no callback.
				if(!result.contains("error")) {
					Log.d("dev_a", "get senior LIST server");
					JSONObject jsonObject = new JSONObject(result);
					JSONObject jsonObject1 = jsonObject.getJSONObject("datas");
					JSONArray jsonArray = jsonObject1.getJSONArray("MemberList");
					// HDaRen.Count is a static field written before the list is parsed, so it
					// holds the new total even if a later entry fails, and each call overwrites
					// the previous value.
					HDaRen.Count = jsonObject1.getInt("Count");
					ArrayList<DaRen> daRenList = new ArrayList<DaRen>();
					for (int j = 0; j < jsonArray.length(); j++) {
						DaRen daren = new DaRen();
						JSONObject jsonObject2 = jsonArray.getJSONObject(j);
						daren.setName(jsonObject2.getString("Name"));
						// Id is read as an int here, while most other member lists in this class
						// read it as text.
						daren.setId(jsonObject2.getInt("Id"));
						daren.setAddDatetime(jsonObject2.getString("AddDatetime"));
						daren.setDetailContent(jsonObject2.getString("DetailContent"));
						daren.setFollowNum(jsonObject2.getInt("FollowNum"));
						daren.setFollowState(jsonObject2.getInt("FollowState"));
						daren.setIsSenior(jsonObject2.getInt("IsSenior"));
						daren.setPicture(jsonObject2.getString("Picture"));
						daren.setFollowOtherNum(jsonObject2.getInt("FollowOtherNum"));
						daren.setReProductNum(jsonObject2.getInt("ReProductNum"));
						DaRen.RelationCountEntity relationCountEntity = new DaRen.RelationCountEntity();
						JSONObject relationObject = jsonObject2.getJSONObject("RelationCount");
						relationCountEntity.setMessageNum(relationObject.getInt("MessageNum"));
						relationCountEntity.setNoticeNum(relationObject.getInt("NoticeNum"));
						relationCountEntity.setNoReadNoticeNum(relationObject.getInt("NoReadNoticeNum"));
						relationCountEntity.setNoReadMessageNum(relationObject.getInt("NoReadMessageNum"));
						daren.setRelationCount(relationCountEntity);
						daRenList.add(daren);
					}
					Log.d("dev_a:getdatafromserver.",""+daRenList.size());
					getDaRenCallBack.onSuccess(daRenList);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
			try {
				// Decodes the failure body with a null check, so onError(200, ...) fires on every
				// transport failure, with empty text when there is no body.
				String failureResult = bytes == null ? "" : new String(bytes, "utf-8");
				getDaRenCallBack.onError(200,failureResult);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	});
	}

	/**
	 * 发送验证码
	 * @param sessionId
	 */
	public static void GetVerifyCode(String sessionId,String phoneNumber,final GeneralCallBack GerVerifyCodeCallBack){
		// Sends a verification code to the given phone number.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_SENDVERIFYCODE;
		RequestParams params = new RequestParams();
		params.put("AccessToken", sessionId);
		params.put("Cell", phoneNumber);
		// SendType is fixed at 2 for this request.
		params.put("SendType",2);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_SENDVERIFYCODE);
		HAsyncHttpClient.getInstance().post(url, buildRequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String data = new String(bytes, "UTF-8");
					// datas.result is read before the error check; the same text goes to onSuccess
					// on a clean reply and to onError(200, ...) on an error reply, and a reply
					// without it throws and sends nothing.
					JSONObject jsonObject = new JSONObject(data).getJSONObject("datas");
					final String ineventCode = jsonObject.getString("result");
					if(!data.contains("error")) {
						GerVerifyCodeCallBack.onSuccess(ineventCode);
					}else {
						GerVerifyCodeCallBack.onError(200,ineventCode);
					}
					// Logged after the callback has run.
					Log.d("dev_a:ineventCode", ineventCode);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
	}

	/**
	 * 检验验证码
	 * @param VerifyCode
	 * @param checkVerifyCodeCallBack
	 */
	public static void checkVerifyCode(String AccessToken, String VerifyCode, final GeneralCallBack checkVerifyCodeCallBack) {
		// Checks a verification code for the member named by the token.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_CHECKVERIFYCODE;
		RequestParams params = new RequestParams();
		params.put("AccessToken", AccessToken);
		params.put("VerifyCode", VerifyCode);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_CHECKVERIFYCODE);
		HAsyncHttpClient.getInstance().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String result = new String(bytes, "UTF-8");
					// Parsed with fastjson rather than org.json; its parse errors are runtime
					// exceptions, so the RuntimeException catch below routes them to
					// onWrong("parse json data error").
					com.alibaba.fastjson.JSONObject jsonData = com.alibaba.fastjson.JSONObject.parseObject(result).getJSONObject("datas");
					if (!result.contains("error")) {
						checkVerifyCodeCallBack.onSuccess("Ok");
					} else {
						// The server's datas.error text is forwarded; if datas is absent,
						// fastjson's getJSONObject gives null, getString throws
						// NullPointerException, and the same catch reports it.
						checkVerifyCodeCallBack.onWrong(jsonData.getString("error"));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
					checkVerifyCodeCallBack.onWrong("parse json data error");
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// A transport failure always reaches onWrong with a fixed message.
				checkVerifyCodeCallBack.onWrong("联网失败");
			}
		});
	}

	/**
	 * 获取他人空间的接口
	 * @param MemberId
	 * @param localToken
	 * @param getMemberInfoCallBack
	 */
	public static void GetOtherMemberInfo(String MemberId, String localToken, final GeneralCallBack getMemberInfoCallBack) {
		// Fetches another member's profile by MemberId.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETOTEHRMEMBERINFO;
		RequestParams params = new RequestParams();
		// MemberId is the only field before signing.
		params.put("MemberId", MemberId);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GETOTEHRMEMBERINFO);
		HAsyncHttpClient.getInstance().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String result = new String(bytes, "UTF-8");
					// datas is read before the error check, so an error reply still has to carry
					// datas; its error text then goes to onError(200, ...).
					JSONObject jsonObject = new JSONObject(result).getJSONObject("datas");
					if (!result.contains("error")) {
						HOthersInfo othersInfo = new HOthersInfo();
						// Fields are assigned straight onto HOthersInfo rather than through
						// setters; only the id, the binding values and IsSenior are taken.
						othersInfo.id = jsonObject.getString("Id");
						othersInfo.BindingQQ = jsonObject.getInt("BindingQQ");
						othersInfo.BindingCell = jsonObject.getString("BindingCell");
						othersInfo.BindingWechat = jsonObject.getInt("BindingWechat");
						othersInfo.BindingWeibo = jsonObject.getInt("BindingWeibo");
						othersInfo.isSenior = jsonObject.getInt("IsSenior");
						new ArrayList<>();
						JSONArray jsonArray = jsonObject.getJSONArray("InvitationList");
						for (int m = 0; m < jsonArray.length(); m++) {
							jsonArray.getJSONObject(m);
						}
						getMemberInfoCallBack.onSuccess(othersInfo);
						Log.d("dev_a", othersInfo.toString());
					} else {
						String errorInfo = jsonObject.getString("error");
						getMemberInfoCallBack.onError(200, errorInfo);
						Log.d("dev_a", errorInfo);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
	}

	/**
	 * 取消关注接口
	 * @param AcessToken
	 * @param FollowMemberId
	 * @param CancelFollow
	 */
	public static void CancelFollow(String AcessToken,String FollowMemberId,final GeneralCallBack CancelFollow){
		// Unfollows a member.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_CANCELFOLLOW;
		RequestParams params = new RequestParams();
		params.put("AccessToken",AcessToken);
		params.put("FollowMemberId",FollowMemberId);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_CANCELFOLLOW);
		HAsyncHttpClient.getInstance().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				// Any reply the client reports as success leads to onSuccess without reading the
				// body.
				CancelFollow.onSuccess("Cancel Follow Success.");
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// new String without a charset uses the platform default; a null body becomes
				// empty text, so onError fires on every transport failure.
				CancelFollow.onError(200, bytes == null ? "" : new String(bytes));
			}
		});
	}

	/**
	 * 添加关注接口
	 * @param AcessToken
	 * @param FollowMemberId
	 * @param addFollow
	 */
	public static void addFollow(String AcessToken, String FollowMemberId, final GeneralCallBack addFollow) {
		// Follows a member; same request shape as CancelFollow against the add endpoint.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_ADDFOLLOW;
		RequestParams params = new RequestParams();
		params.put("AccessToken",AcessToken);
		params.put("FollowMemberId",FollowMemberId);
		params = HCommon.addEncryptParams(params,NetConstant.METHOD_ADDFOLLOW);

		HAsyncHttpClient.getInstance().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				// Reports success without reading the body.
				addFollow.onSuccess("add Follow Sucess.");
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// Same null-safe decode as CancelFollow: onError(200, ...) fires on every
				// transport failure.
				addFollow.onError(200, bytes == null ? "" : new String(bytes));
			}
		});
	}

	/**
	 * 绑定OPen ID到相应的手机号
	 * @param OpenId
	 * @param Cell
	 * @param bindPhoneCallBack
	 */
	public static void BindPhone(String OpenId, String Cell, final GeneralCallBack bindPhoneCallBack) {
		// Binds an open id to a phone number.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_BINDPHONE;
		RequestParams params = new RequestParams();
		// The open id goes under the key OPenId, spelled as shown, next to the phone number under
		// Cell.
		params.put("OPenId",OpenId);
		params.put("Cell",Cell);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_BINDPHONE);
		HAsyncHttpClient.getInstance().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				// Success is reported without reading the body; a failure always reaches
				// onError(200, "Error").
				bindPhoneCallBack.onSuccess("BindSucess");
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				bindPhoneCallBack.onError(200, "Error");
			}
		});
	}

	/**
	 * 获取达人列表
	 * @param AccsssToken
	 * @param SearchKey
	 * @param Offset
	 * @param PageRows
	 * @param getDaRenCallBack
	 */
	public static void getDaRenList(String AccsssToken, String SearchKey, final int Offset, int PageRows, final GeneralCallBack getDaRenCallBack) {
		// Fetches a page of members matching SearchKey.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETSENIORMEMBERLIST;
		RequestParams params = new RequestParams();
		params.put("AccessToken", AccsssToken);
		params.put("SearchKey", SearchKey);
		params.put("Offset", Offset);
		params.put("PageRows", PageRows);
		// IsBest is fixed at 1 and MemberTagId at 0; the caller controls only the token, search
		// text and paging.
		params.put("IsBest", 1);
		params.put("MemberTagId", 0);

		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GETSENIORMEMBERLIST);
		HAsyncHttpClient.getInstance().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String result = new String(bytes, "UTF-8");
					// An error reply and a JSON failure go to onError, a transport failure to onWrong.
					if(!result.contains("error")) {
						Log.d("dev_a", "get senior LIST server");
						JSONObject jsonObject = new JSONObject(result);
						JSONObject jsonObject1 = jsonObject.getJSONObject("datas");
						JSONArray jsonArray = jsonObject1.getJSONArray("MemberList");
						ArrayList<DaRen> daRenList = new ArrayList<DaRen>();
						for (int j = 0; j < jsonArray.length(); j++) {
							DaRen daren = new DaRen();
							JSONObject jsonObject2 = jsonArray.getJSONObject(j);
							// Parsed like getMyFllowsMemberList, including the int Id, but
							// HDaRen.Count is not touched here.
							daren.setId(jsonObject2.getInt("Id"));
							daren.setName(jsonObject2.getString("Name"));
							daren.setReProductNum(jsonObject2.getInt("ReProductNum"));
							daren.setAddDatetime(jsonObject2.getString("AddDatetime"));
							daren.setDetailContent(jsonObject2.getString("DetailContent"));
							daren.setFollowNum(jsonObject2.getInt("FollowNum"));
							daren.setFollowState(jsonObject2.getInt("FollowState"));
							daren.setIsSenior(jsonObject2.getInt("IsSenior"));
							daren.setPicture(jsonObject2.getString("Picture"));
							daren.setFollowOtherNum(jsonObject2.getInt("FollowOtherNum"));
							DaRen.RelationCountEntity relationCountEntity = new DaRen.RelationCountEntity();
							JSONObject relationObject = jsonObject2.getJSONObject("RelationCount");
							relationCountEntity.setMessageNum(relationObject.getInt("MessageNum"));
							relationCountEntity.setNoticeNum(relationObject.getInt("NoticeNum"));
							relationCountEntity.setNoReadNoticeNum(relationObject.getInt("NoReadNoticeNum"));
							relationCountEntity.setNoReadMessageNum(relationObject.getInt("NoReadMessageNum"));
							daren.setRelationCount(relationCountEntity);
							daRenList.add(daren);
						}
						getDaRenCallBack.onSuccess(daRenList);
					} else {
						getDaRenCallBack.onError(1, "get data error");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
					getDaRenCallBack.onError(1, "parse json data error");
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				getDaRenCallBack.onWrong("get senior member list failed");
			}
		});
	}

	/**
	 * 获取会员关注的会员的产品收藏列表
	 * @param token
	 * @param MemberId
	 * @param PageRows
	 * @param offset
	 */
	public void GetOtherReProductFavoriteListFromServer(String token, String MemberId, int PageRows, int offset) {
		// Requests another member's product favorites with fixed IsMy, Sort and SpecialId values;
		// paging goes under PageRows and the lower-case key offset.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETREPRODUCTLIST;
		RequestParams params = new RequestParams();
		params.put("IsMy","0");
		params.put("AcessToken",token);
		params.put("Sort","1");
		params.put("SpecialId","0");
		params.put("MemberId",MemberId);
		params.put("PageRows",PageRows);
		params.put("offset",offset);
		HCommon.addEncryptParams(params, NetConstant.METHOD_GETREPRODUCTLIST);
		HAsyncHttpClient.getInstance().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String result = new String(bytes, "utf-8");
					JSONArray jsonArray = new JSONObject(result).getJSONObject("datas").getJSONArray("ReProductList");
					new ArrayList<UserRecommentItem>();
					for (int j = 0; j < jsonArray.length(); j++) {
						UserRecommentItem hRecommendInfo = new UserRecommentItem();
						hRecommendInfo.setId(jsonArray.getJSONObject(j).getString("Id"));
						hRecommendInfo.setName(jsonArray.getJSONObject(j).getString("Name"));
						hRecommendInfo.setDetailContent(jsonArray.getJSONObject(j).getString("DetailContent"));
						hRecommendInfo.setPrice(jsonArray.getJSONObject(j).getString("Price"));
						hRecommendInfo.setUrl(jsonArray.getJSONObject(j).getString("Url"));
						// TaoBaoCode is read with getLong, so a value that is not a whole number
						// fails the parse of the page.
						jsonArray.getJSONObject(j).getLong("TaoBaoCode");
						jsonArray.getJSONObject(j).getString("CommentNum");
						jsonArray.getJSONObject(j).getString("FavoriteNum");
						jsonArray.getJSONObject(j).getString("ShareNum");
						jsonArray.getJSONObject(j).getString("IsShopCERT");
						jsonArray.getJSONObject(j).getString("IsMyFavorite");
						jsonArray.getJSONObject(j).getString("IsBest");
						jsonArray.getJSONObject(j).getString("ShareUrl");
						jsonArray.getJSONObject(j).getString("ReDatetime");
						jsonArray.getJSONObject(j).getString("ShareWord");
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
	}

	/**
	 * 获取用户关注的标签列表
	 * @param MemberId
	 * @param Offset
	 * @param PageRows
	 */
	public static void getMyFollowTagList(String MemberId, int Offset, int PageRows,final GeneralCallBack generalCallBack) {
		// Fetches a page of the tags a member follows.
		String url = NetConstant.GLOBAL_URL +NetConstant.METHOD_GET_FOLLOWTAGLIST;
		RequestParams params = new RequestParams();
		params.put("MemberId", MemberId);
		params.put("Offset", Offset);
		params.put("PageRows", PageRows);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_GET_FOLLOWTAGLIST);
		HAsyncHttpClient.getInstance().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String result = new String(bytes, "utf-8");
					// An error reply has no else branch and delivers no callback.
					if (!result.contains("error")) {
						JSONObject jsonObject = new JSONObject(result).getJSONObject("datas");
						List<TagsInfo> TagList = new ArrayList<TagsInfo>();
						jsonObject.getInt("Count");
						jsonObject.getInt("PageSize");
						jsonObject.getInt("Pages");
						// Each ReTagList entry becomes a TagsInfo with picture size and IsBest as
						// ints.
						JSONArray jsonArray = jsonObject.getJSONArray("ReTagList");
						for (int k = 0; k < jsonArray.length(); k++) {
							TagsInfo tag = new TagsInfo();
							tag.setId(jsonArray.getJSONObject(k).getString("Id"));
							tag.setName(jsonArray.getJSONObject(k).getString("Name"));
							tag.setPicture(jsonArray.getJSONObject(k).getString("Picture"));
							tag.setPictureWidth(jsonArray.getJSONObject(k).getInt("PictureWidth"));
							tag.setPictureHeight(jsonArray.getJSONObject(k).getInt("PictureHeight"));
							tag.setIsBest(jsonArray.getJSONObject(k).getInt("IsBest"));
							//Member对象
							Member member = new Member();
							member.setId(jsonArray.getJSONObject(k).getJSONObject("Member").getString("Id"));
							member.setName(jsonArray.getJSONObject(k).getJSONObject("Member").getString("Name"));
							member.setPicture(jsonArray.getJSONObject(k).getJSONObject("Member").getString("Picture"));
							// The tag's add time comes from the nested Member object, not from the
							// tag itself.
							tag.setAddDatetime(jsonArray.getJSONObject(k).getJSONObject("Member").getString("AddDatetime"));
							tag.setMember(member);

							TagList.add(tag);
						}
						generalCallBack.onSuccess(TagList);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
	}

	/**
	 * 添加关注
	 * @param AcessToken
	 * @param FollowMemberId
	 * @param addFollowCallBack
	 */
	public static void addFollowMember(String AcessToken, String FollowMemberId, final GeneralCallBack addFollowCallBack){
		// Same endpoint and signing name as addFollow, but the reply is parsed: success requires
		// datas.Count and datas.Score to be present and then reports "ok".
		String url = NetConstant.GLOBAL_URL+NetConstant.METHOD_ADDFOLLOW;
		RequestParams params = new RequestParams();
		params.put("AcessToken",AcessToken);
		params.put("FollowMemberId",FollowMemberId);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_ADDFOLLOW);
		HAsyncHttpClient.getInstance().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String result = new String(bytes, "utf-8");
					if (!result.contains("error")) {
						JSONObject jsonObject = new JSONObject(result).getJSONObject("datas");
						// Count and Score are read only to require them; a reply missing either
						// throws and no callback fires.
						jsonObject.getInt("Count");
						jsonObject.getInt("Score");
						addFollowCallBack.onSuccess("ok");
					} else {
						addFollowCallBack.onError(200, "error");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Empty handler: a transport failure produces no callback.
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
	}

	/**
	 * 添加收藏接口
	 * @param AccessToken
	 * @param ProductId
	 * @param generalCallBack
	 */
	public static void addProductFavorite(String AccessToken, String ProductId, final GeneralCallBack generalCallBack) {
		String url = NetConstant.GLOBAL_URL+NetConstant.METHOD_ADDPRODUCTFAVORITE;
		RequestParams params = new RequestParams();
		params.put("AcessToken",AccessToken);
		params.put("FollowMemberId",ProductId);
		params = HCommon.addEncryptParams(params, NetConstant.METHOD_ADDFOLLOW);
		HAsyncHttpClient.getInstance().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String result = new String(bytes, "utf-8");
					if (!result.contains("error")) {
						JSONObject jsonObject = new JSONObject(result).getJSONObject("datas");
						// Count is read as text and is the only value handed to onSuccess.
						String Count = jsonObject.getString("Count");
						generalCallBack.onSuccess(Count);
					}else {
						generalCallBack.onError(200,"get data from interface_AddProductFavorite error.");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Empty handler: a transport failure produces no callback.
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});

	}

	/**
	 * 删除指定的收藏
	 * @param token
	 * @param productId
	 * @param generalCallBack
	 */
	public static void DeleteProductFavorite(String token, String productId,final GeneralCallBack generalCallBack) {
		// Deletes one product favorite for the member named by the token.
		String url = NetConstant.GLOBAL_URL+NetConstant.METHOD_DELETEPRODUCTFAVORITE;
		RequestParams params = new RequestParams();
		params.put("AccessToken",token);
		params.put("ProductId",productId);
		params = HCommon.addEncryptParams(params,NetConstant.METHOD_DELETEPRODUCTFAVORITE);
		HAsyncHttpClient.getInstance().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String resultData = new String(bytes, "utf-8");
					// datas is read before the error check, so both branches need it; the success
					// branch forwards datas.result and the error branch datas.error with code 200.
					JSONObject jsonObject = new JSONObject(resultData).getJSONObject("datas");
					if (!resultData.contains("error")) {
						String result = jsonObject.getString("result");
						generalCallBack.onSuccess(result);
					}else {
						String errorResult = jsonObject.getString("error");
						generalCallBack.onError(200, errorResult);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Empty handler: a transport failure produces no callback.
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});

	}

	/**
	 * 获取热搜关键字列表
	 * @param generalCallBack
	 */
	public static void GetHotSearchKeyList(final GeneralCallBack generalCallBack) {
		// Fetches the list of hot search keys.
		String url = NetConstant.GLOBAL_URL+NetConstant.METHOD_GETHOTSEARCHKEYLIST;
		RequestParams params = new RequestParams();
		params.put("","");
		params = HCommon.addEncryptParams(params,NetConstant.METHOD_GETHOTSEARCHKEYLIST);
		HAsyncHttpClient.getInstance().post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String resultData = new String(bytes, "utf-8");
					JSONObject jsonObject = new JSONObject(resultData).getJSONObject("datas");
					if (!resultData.contains("error")) {
						// Each HotSearchKeyList entry becomes a TagsInfo with only id and name,
						// kept in server order.
						JSONArray jsonArray = jsonObject.getJSONArray("HotSearchKeyList");
						List<TagsInfo> hotSearchKeyList = new ArrayList<TagsInfo>();
						for (int hi = 0; hi < jsonArray.length(); hi++) {
							TagsInfo hotSearchKey = new TagsInfo();
							hotSearchKey.setId(jsonArray.getJSONObject(hi).getString("Id"));
							hotSearchKey.setName(jsonArray.getJSONObject(hi).getString("Name"));
							hotSearchKeyList.add(hotSearchKey);
							Log.d("dev_a", ""+hotSearchKey.getName());
						}
						generalCallBack.onSuccess(hotSearchKeyList);
					}else {
						// datas is parsed before the check, so the error branch can forward the
						// server's datas.error text with code 200.
						String errorInfo = jsonObject.getString("error");
						generalCallBack.onError(200, errorInfo);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Empty handler: a transport failure produces no callback.
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
	}

}
