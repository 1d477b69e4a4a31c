/*
 * Fetches one special detail from the server and turns the JSON reply into a SpecialDetail for an
 * ISpecialCallBack. request posts the caller's params through the shared HTTP client, and the
 * anonymous handler's onSuccess decodes the body and reads its "datas" object. It then fills
 * SpecialDetail field by field, attaches the optional sub-objects (bigger choice, fresh-more,
 * popup window, expert, taste fresh) and at most one of three product layouts. The caller hears
 * back only through the callback: onSuccess with the built object, or onFailure with a status code
 * and a message.
 */
package com.garvinex.freshpoint.engin.specialdetail;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.HDefinition.HAreaInfo;
import com.garvinex.freshpoint.HDefinition.HPopupWndDataInfo;
import com.garvinex.freshpoint.business.BiggerChoice;
import com.garvinex.freshpoint.business.BiggerChoiceItem;
import com.garvinex.freshpoint.business.Expert;
import com.garvinex.freshpoint.business.FreshMore;
import com.garvinex.freshpoint.business.Member;
import com.garvinex.freshpoint.business.SpecialDetail;
import com.garvinex.freshpoint.business.SpecialDetailItem;
import com.garvinex.freshpoint.business.SpecialItemPicture;
import com.garvinex.freshpoint.business.SpecialProduct;
import com.garvinex.freshpoint.business.SpecialProductGroup;
import com.garvinex.freshpoint.business.SystemLableInfo;
import com.garvinex.freshpoint.business.TasteFresh;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.business.UserRecommentPicture;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.utils.NetConstant;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 专题详情请求网络实现
 */
public class SpecialRequestLogic implements ISpecialRequest {
	/**
	 * Returns at once because the post is asynchronous; every result reaches iSpecialCallBack from
	 * the handler methods below. The callback parameter is final so the anonymous handler can
	 * capture it. The context argument plays no part in the request.
	 */
	@Override
	public void request(Context context, RequestParams params,
                        final ISpecialCallBack iSpecialCallBack) {
		// The endpoint is the plain concatenation of the global base constant and the
		// special-detail method constant.
		String url = NetConstant.GLOBAL_URL + NetConstant.METHOD_GETSPECIALDETAIL;
		// A new handler is created for each call and keeps no fields, so concurrent requests share
		// nothing except what each one captured.
		EnginFactory.getHttpClient().post(url, params,  new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Both start as null and stay null when the reply has no dialog box or no expert.
				// They are still passed to their setters below, so in those cases SpecialDetail
				// receives null.
				HPopupWndDataInfo hPopupWndDataInfo = null;
				Expert expert = null;
				// All parsing sits in one try block. Any exception is reported as onFailure(0,
				// "json error"), including a missing "datas" object (datasJsonObject is then null
				// and the containsKey call throws) and an exception thrown by the callback's own
				// onSuccess.
				try {
					// Decodes the raw bytes as UTF-8 before fastjson parses them.
					String content = new String(responseBody, "UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(content);
					JSONObject datasJsonObject = jsonObject.getJSONObject("datas");
					
					// 不属于专题数据内容
					if (datasJsonObject.containsKey("error")){
						// Status 0 does not come from HTTP here: the request succeeded, but datas
						// carried an "error" key. The catch below sends the same code and message,
						// so the callback receives the same values in both cases.
						iSpecialCallBack.onFailure(0, "json error");
					}
					// 属于专题数据内容
					else {
						// The unconditional scalar fields are copied with getString, which returns
						// null for an absent key rather than throwing. Numeric JSON values arrive
						// as their text form.
						SpecialDetail specialDetail = new SpecialDetail();
						String IsMyFavorite = datasJsonObject.getString("IsMyFavorite");
						specialDetail.setIsMyFavorite(IsMyFavorite);
						
						String Id = datasJsonObject.getString("Id");
						specialDetail.setId(Id);
						
						String ShareUrl = datasJsonObject.getString("ShareUrl");
						specialDetail.setShareUrl(ShareUrl);
						
						String IsHot = datasJsonObject.getString("IsHot");
						specialDetail.setIsHot(IsHot);
						
						String IsNew = datasJsonObject.getString("IsNew");
						specialDetail.setIsNew(IsNew);
						
						String ShareNum = datasJsonObject.getString("ShareNum");
						specialDetail.setShareNum(ShareNum);
						
						String DetailContent = datasJsonObject.getString("DetailContent");
						specialDetail.setDetailContent(DetailContent);
						
						String IsFlash = datasJsonObject.getString("IsFlash");
						specialDetail.setIsFlash(IsFlash);
						
						String MainTitle = datasJsonObject.getString("MainTitle");
						specialDetail.setMainTitle(MainTitle);
						
						String SubTitle = datasJsonObject.getString("SubTitle");
						specialDetail.setSubTitle(SubTitle);

                        String Picture = datasJsonObject.getString("Picture");
                        specialDetail.setPicture(Picture);

                        // IsReProduct and Author are set only when their key exists. When the key
                        // is absent, SpecialDetail keeps its own default instead of receiving
                        // null, unlike the unconditional fields above.
                        if (datasJsonObject.containsKey("IsReProduct")){
                            String IsReProduct = datasJsonObject.getString("IsReProduct");
                            specialDetail.setIsReProduct(IsReProduct);
                        }

                        if (datasJsonObject.containsKey("Author")){
                            String Author = datasJsonObject.getString("Author");
                            specialDetail.setAuthor(Author);
                        }
						
						String ContentType = datasJsonObject.getString("ContentType");
						specialDetail.setContentType(ContentType);
						
						String Tip = datasJsonObject.getString("Tip");
						specialDetail.setTip(Tip);
						
						// Expert is read here but converted to a bean only after the popup data
						// has been built.
						JSONObject ExpertJsonObject = datasJsonObject.getJSONObject("Expert");
						
						// Built only when BiggerChoice is present. Its scalar fields are copied
						// one by one; a missing BiggerChoice leaves setBiggerChoice uncalled.
						JSONObject BiggerChoiceJsonObject = datasJsonObject.getJSONObject("BiggerChoice");
						if(BiggerChoiceJsonObject != null) {
							BiggerChoice biggerChoice = new BiggerChoice();
							String id2 = BiggerChoiceJsonObject.getString("Id");
							String Name = BiggerChoiceJsonObject.getString("Name");
							String DetailContent2 = BiggerChoiceJsonObject.getString("DetailContent");
							String Price = BiggerChoiceJsonObject.getString("Price");
							String ShowType = BiggerChoiceJsonObject.getString("ShowType");
							String Source = BiggerChoiceJsonObject.getString("Source");
							String Url = BiggerChoiceJsonObject.getString("Url");
							String TaoBaoCode = BiggerChoiceJsonObject.getString("TaoBaoCode");
							String ProductCode = BiggerChoiceJsonObject.getString("ProductCode");
							
							String FavoriteNum = BiggerChoiceJsonObject.getString("FavoriteNum");
							String ShareNum2 = BiggerChoiceJsonObject.getString("ShareNum");
							String ShareUrl2 = BiggerChoiceJsonObject.getString("ShareUrl");
							String IsMyFavorite2 = BiggerChoiceJsonObject.getString("IsMyFavorite");
							
							biggerChoice.setIsMyFavorite(IsMyFavorite2);
							biggerChoice.setShareUrl(ShareUrl2);
							biggerChoice.setShareNum(ShareNum2);
							biggerChoice.setFavoriteNum(FavoriteNum);
							
							biggerChoice.setId(id2);
							biggerChoice.setName(Name);
							biggerChoice.setDetailContent(DetailContent2);
							biggerChoice.setPrice(Price);
							biggerChoice.setShowType(ShowType);
							biggerChoice.setSource(Source);
							biggerChoice.setUrl(Url);
							biggerChoice.setTaoBaoCode(TaoBaoCode);
							biggerChoice.setProductCode(ProductCode);
							
							JSONArray PictureListArray = BiggerChoiceJsonObject.getJSONArray("PictureList");
							// The picture list is attached only when non-empty, so an empty or
							// absent PictureList never reaches setBiggerChoiceItemList.
							if(PictureListArray !=null && PictureListArray.size() >0 ) {
								// Serialises the array back to text and lets fastjson bind each
								// element to a BiggerChoiceItem by matching keys to its
								// properties.
								List<BiggerChoiceItem> BiggerChoiceItemList = JSON.parseArray(PictureListArray.toString(), BiggerChoiceItem.class);
								biggerChoice.setBiggerChoiceItemList(BiggerChoiceItemList);
							}
								
							specialDetail.setBiggerChoice(biggerChoice);
						}
						
						// Only the first FreshMoreList entry is used. For example, a list of three
						// entries yields a FreshMore built from index 0, and the other two are
						// ignored.
						JSONArray FreshMoreListArray = datasJsonObject.getJSONArray("FreshMoreList");
						if(FreshMoreListArray !=null && FreshMoreListArray.size() >0 ) {
							FreshMore freshMore = JSON.parseObject( FreshMoreListArray.getJSONObject(0).toString(), FreshMore.class);
							specialDetail.setFreshMore(freshMore);
						}
						
						// Likewise, only the first DialogBoxList entry becomes the popup window
						// data. Its integer fields use getInteger, which gives null for absent
						// keys.
						JSONArray DialogBoxListArray = datasJsonObject.getJSONArray("DialogBoxList");
						if(DialogBoxListArray !=null && DialogBoxListArray.size() >0 ) {
							JSONObject per = DialogBoxListArray.getJSONObject(0);
							hPopupWndDataInfo = new HPopupWndDataInfo();
							hPopupWndDataInfo.setId(per.getString("Id"));
							hPopupWndDataInfo.setWndType(per.getInteger("DialogBoxType"));
							hPopupWndDataInfo.setMainTitle(per.getString("MainTitle"));
							hPopupWndDataInfo.setPic(per.getString("Picture"));
							hPopupWndDataInfo.setPicHeight(per.getInteger("PictureHeight"));
							hPopupWndDataInfo.setPicWidth(per.getInteger("PictureWidth"));
							hPopupWndDataInfo.setUrl(per.getString("Url"));
							hPopupWndDataInfo.setTopicId(per.getInteger("SpecialId"));
							hPopupWndDataInfo.setProductId(per.getInteger("ProductId"));
							hPopupWndDataInfo.setStartDateTime(per.getString("StartDatetime"));
							hPopupWndDataInfo.setEndDateTime(per.getString("EndDatetime"));
							
							// Area and AppVersion are read without null checks, so every dialog
							// box entry must carry both. If either is missing, the null access
							// throws and the whole reply ends in onFailure(0, "json error"). An
							// empty Area array gives an empty list.
							JSONArray areaArray = per.getJSONArray("Area");
							List<HAreaInfo> areaList = new ArrayList<HAreaInfo>();
							for (int j = 0; j < areaArray.size(); j++) {
								JSONObject per1 = areaArray.getJSONObject(j);
								HAreaInfo areaItem = new HAreaInfo();
								areaItem.setProvince(per1.getString("Province"));
								areaItem.setCity(per1.getString("City"));
								areaList.add(areaItem);
							}
							
							hPopupWndDataInfo.setAreaList(areaList);
							// Only the Android entry of the AppVersion object is kept as the
							// version code.
							hPopupWndDataInfo.setVersionCode(per.getJSONObject("AppVersion").getString("Android"));
						}
						
					
						// Set unconditionally, so the popup info is null whenever DialogBoxList is
						// missing or empty.
						specialDetail.sethPopupWndDataInfo(hPopupWndDataInfo);
						
						// A missing or JSON-null Expert keeps expert null; otherwise its JSON text
						// is bound to an Expert bean.
						if(ExpertJsonObject != null) {
							expert = JSON.parseObject(ExpertJsonObject.toString(), Expert.class);
						}
						specialDetail.setExpert(expert);
						
						// TasteFresh is built only when the key exists and holds an object.
						if(datasJsonObject.containsKey("TasteFresh")) {
							JSONObject TasteFreshJsonObject = datasJsonObject.getJSONObject("TasteFresh");
							if(TasteFreshJsonObject != null) {
								TasteFresh tasteFresh = new TasteFresh();
								String id3 = TasteFreshJsonObject.getString("Id");
								String Name = TasteFreshJsonObject.getString("Name");
								// This PictureList has no null check, so a TasteFresh without a
								// PictureList array throws and the whole reply fails.
								List<SpecialItemPicture> PictureList = JSON.parseArray(TasteFreshJsonObject.getJSONArray("PictureList").toString(), SpecialItemPicture.class);
								String DetailContent2 = TasteFreshJsonObject.getString("DetailContent");
								String Price = TasteFreshJsonObject.getString("Price");
								// The show type for TasteFresh comes from the key tasteShowType,
								// not from ShowType as in the other sections.
								String ShowType = TasteFreshJsonObject.getString("tasteShowType");
								String Source = TasteFreshJsonObject.getString("Source");
								String Url = TasteFreshJsonObject.getString("Url");
								String TaoBaoCode = TasteFreshJsonObject.getString("TaoBaoCode");
								String ProductCode = TasteFreshJsonObject.getString("ProductCode");
								String TasteFreshMemo = TasteFreshJsonObject.getString("TasteFreshMemo");
                                String TasteFreshUrl = TasteFreshJsonObject.getString("TasteFreshUrl");
								
								tasteFresh.setId(id3);
								tasteFresh.setName(Name);
								tasteFresh.setSpecialItemPictureList(PictureList);
								tasteFresh.setDetailContent(DetailContent2);
								tasteFresh.setPrice(Price);
								tasteFresh.setShowType(ShowType);
								tasteFresh.setSource(Source);
								tasteFresh.setUrl(Url);
								tasteFresh.setTaoBaoCode(TaoBaoCode);
								tasteFresh.setProductCode(ProductCode);
								tasteFresh.setTasteFreshMemo(TasteFreshMemo);
								
								specialDetail.setTasteFresh(tasteFresh);
                                tasteFresh.setTasteFreshUrl(TasteFreshUrl);
							}
						}
						
						// Like the first fields, these counters become null when absent.
						String CommentNum = datasJsonObject.getString("CommentNum");
						specialDetail.setCommentNum(CommentNum);
						
						String FavoriteNum = datasJsonObject.getString("FavoriteNum");
						specialDetail.setFavoriteNum(FavoriteNum);
						
						// Product data takes one of three layouts, checked in order: a non-empty
						// ProductList, then ProductGroupList, then ReProductList. For example, an
						// empty ProductList alongside a ProductGroupList falls through to the
						// group branch. If none applies, no product list is set at all.
						if(datasJsonObject.containsKey("ProductList") && datasJsonObject.getJSONArray("ProductList").size() > 0){
							JSONArray ProductList = datasJsonObject.getJSONArray("ProductList");
							
							if(ProductList != null && ProductList.size() > 0) {
								if(ProductList != null && ProductList.size() >0 ) {
									List<SpecialDetailItem> listSpecialItem = new ArrayList<SpecialDetailItem>();
									for (int i = 0; i < ProductList.size(); i++) {
										SpecialDetailItem specialDetailItem = new SpecialDetailItem();
										JSONObject perObject = ProductList.getJSONObject(i);
										String itemId = perObject.getString("Id");
										specialDetailItem.setId(itemId);
										
										String ShareUrl1 = perObject.getString("ShareUrl");
										specialDetailItem.setShareUrl(ShareUrl1);
										
										// Each item's FavoriteNum is stored through setMyFavorite.
										String myItemFavorite = perObject.getString("FavoriteNum");
										specialDetailItem.setMyFavorite(myItemFavorite);
										
										String myItemShareNum = perObject.getString("ShareNum");
										specialDetailItem.setShareNum(myItemShareNum);
										
										String IsMyFavorite1 = perObject.getString("IsMyFavorite");
										specialDetailItem.setIsMyFavorite(IsMyFavorite1);
										
										String Name = perObject.getString("Name");
										specialDetailItem.setName(Name);
										
										String Price1 = perObject.getString("Price");
										specialDetailItem.setPrice(Price1);
										
										String Url1 = perObject.getString("Url");
										specialDetailItem.setUrl(Url1);
										
										String DetailContent1 = perObject.getString("DetailContent");
										specialDetailItem.setDetailContent(DetailContent1);
										
										String TaoBaoCode1 = perObject.getString("TaoBaoCode");
										specialDetailItem.setTaoBaoCode(TaoBaoCode1);
										
										String ProductCode1 = perObject.getString("ProductCode");
										specialDetailItem.setProductCode(ProductCode1);
										
										String GroupName = perObject.getString("GroupName");
										specialDetailItem.setGroupName(GroupName);
                                        // IsShopCERT, Source and ShowType default to 0 when their
                                        // key is absent. This branch reads them as integers,
                                        // whereas the group and recommend branches keep the same
                                        // keys as strings.
                                        Integer IsShopCERT = 0;
                                        if (perObject.containsKey("IsShopCERT")){
                                            IsShopCERT = perObject.getInteger("IsShopCERT");
                                        }
                                        Integer Source = 0;
                                        if (perObject.containsKey("Source")){
                                            Source = perObject.getInteger("Source");
                                        }
										specialDetailItem.setIsShopCERT(IsShopCERT);
                                        specialDetailItem.setSource(Source);

                                        int pShowType = 0;
                                        if (perObject.containsKey("ShowType")){
                                            pShowType = perObject.getIntValue("ShowType");
                                        }
										specialDetailItem.setShowType(pShowType);
										
										// Each product must carry a PictureList array. There is no
										// null check, so a single product without one fails the
										// whole reply.
										List<SpecialItemPicture> specialItemPictureList = JSON.parseArray(perObject.getJSONArray("PictureList").toString(), SpecialItemPicture.class);
										specialDetailItem.setSpecialPictures(specialItemPictureList);
										listSpecialItem.add(specialDetailItem);
									}
									// Attached after the loop, once every item has been built.
									specialDetail.setListSpecialDetailItem(listSpecialItem);
								}
							}
							
						}else if(datasJsonObject.containsKey("ProductGroupList")){
							// Builds one SpecialProductGroup per entry, each holding its own
							// SpecialProduct list built from that group's ProductList.
							List<SpecialProduct> specialProductList = null;
							JSONArray ProductGroupListArray = datasJsonObject.getJSONArray("ProductGroupList");
							if(ProductGroupListArray != null && ProductGroupListArray.size() > 0){
								List<SpecialProductGroup> ProductGroupList = new ArrayList<SpecialProductGroup>();
								for (int spi = 0; spi < ProductGroupListArray.size(); spi++) {
									SpecialProductGroup specialProductGroup = new SpecialProductGroup();
									// Resetting to null for each group means a group with no
									// products gets null, not the list built for the previous
									// group.
									specialProductList = null;
									JSONObject perSpecialProductGroupObject = ProductGroupListArray.getJSONObject(spi);
									
									String Name = perSpecialProductGroupObject.getString("Name");
									String DetailContent1 = perSpecialProductGroupObject.getString("DetailContent");
									
									specialProductGroup.setName(Name);
									specialProductGroup.setDetailContent(DetailContent1);
									
									JSONArray ProductListArray = perSpecialProductGroupObject.getJSONArray("ProductList");
									if(ProductListArray != null && ProductListArray.size() > 0 ){
										specialProductList = new ArrayList<>();
										// This starting empty list is replaced by each product's
										// parsed PictureList before any use, so it is never
										// attached itself.
										List<SpecialItemPicture> spspecialItemPictureList = new ArrayList<>();
										for (int proi = 0; proi < ProductListArray.size(); proi++) {
											SpecialProduct specialProduct = new SpecialProduct();
											JSONObject perProductList = ProductListArray.getJSONObject(proi);
											
											String gCommentNum = perProductList.getString("CommentNum");
											specialProduct.setCommentNum(gCommentNum);
											
											String gFavoriteNum = perProductList.getString("FavoriteNum");
											specialProduct.setFavoriteNum(gFavoriteNum);
											
											String gIsMyFavorite = perProductList.getString("IsMyFavorite");
											specialProduct.setIsMyFavorite(gIsMyFavorite);
											
											String gShareNum = perProductList.getString("ShareNum");
											specialProduct.setShareNum(gShareNum);
											
											String spId = perProductList.getString("Id");
											String spName = perProductList.getString("Name");
											String spDetailContent = perProductList.getString("DetailContent");
											String spPrice = perProductList.getString("Price");
											String spShowType = perProductList.getString("ShowType");
											String spSource = perProductList.getString("Source");
											String spUrl = perProductList.getString("Url");
											String spTaoBaoCode = perProductList.getString("TaoBaoCode");
											String spProductCode = perProductList.getString("ProductCode");
											String spIsShopCERT = perProductList.getString("IsShopCERT");
											
											specialProduct.setId(spId);
											specialProduct.setName(spName);
											specialProduct.setDetailContent(spDetailContent);
											specialProduct.setPrice(spPrice);
											specialProduct.setShowType(spShowType);
											specialProduct.setSource(spSource);
											specialProduct.setUrl(spUrl);
											specialProduct.setTaoBaoCode(spTaoBaoCode);
											specialProduct.setProductCode(spProductCode);
											specialProduct.setIsShopCERT(spIsShopCERT);
											
											// As in the flat branch, every product needs a
											// PictureList array, or the reply fails.
											spspecialItemPictureList = JSON.parseArray(perProductList.getJSONArray("PictureList").toString(), SpecialItemPicture.class);
											specialProduct.setSpecialItemPictureList(spspecialItemPictureList);
											specialProductList.add(specialProduct);
										}
									}
									
									specialProductGroup.setSpecialProductList(specialProductList);
									ProductGroupList.add(specialProductGroup);
									// Called on every iteration with the same growing list, so
									// after the loop SpecialDetail holds all the groups. An empty
									// ProductGroupList never reaches this call.
									specialDetail.setProductGroupList(ProductGroupList);
								}
							}
						}else if(datasJsonObject.containsKey("ReProductList")){
							JSONArray ReProductList = datasJsonObject.getJSONArray("ReProductList");
							// Unlike the other branches, the recommend list is always attached
							// when the key exists. An empty or JSON-null ReProductList therefore
							// yields an empty list rather than no list.
							List<UserRecommentItem> recommentItemList = new ArrayList<UserRecommentItem>();
							if(ReProductList != null && ReProductList.size()>0){
								Long reTaoBaoCode = 0l;
								UserRecommentItem userRecommentItem;
								JSONObject jsonPerData;
								for (int i = 0; i < ReProductList.size(); i++) {
									userRecommentItem = new UserRecommentItem();
									// Each element is cast to JSONObject. A null element still
									// adds a UserRecommentItem with no fields set. A non-object
									// element throws ClassCastException and fails the whole reply.
									jsonPerData = (JSONObject) ReProductList.get(i);
									if(jsonPerData != null) {
										String reId = jsonPerData.getString("Id");
										userRecommentItem.setId(reId);
										
										String reName = jsonPerData.getString("Name");
										userRecommentItem.setName(reName);
										
										String reShareUrl = jsonPerData.getString("ShareUrl");
										userRecommentItem.setShareUrl(reShareUrl);
										
										String reDetailContent = jsonPerData.getString("DetailContent");
										userRecommentItem.setDetailContent(reDetailContent);
										
										JSONArray rePictureArray = jsonPerData.getJSONArray("PictureList");
										if(rePictureArray != null && rePictureArray.size() > 0) {
											// Only the first picture of each recommendation is
											// kept, parsed from its JSON text into a
											// UserRecommentPicture.
											String pictureStr = rePictureArray.get(0).toString();
											UserRecommentPicture userRecommentPicture = JSON.parseObject(pictureStr, UserRecommentPicture.class);
											userRecommentItem.setUserRecommentPicture(userRecommentPicture);
										}
										
										String rePrice = jsonPerData.getString("Price");
										userRecommentItem.setPrice(rePrice);
										
										String reUrl = jsonPerData.getString("Url");
										userRecommentItem.setUrl(reUrl);
										
										// TaoBaoCode is read as a Long here, while the other
										// sections keep it as a string. An absent key gives null.
										// The variable declared before the loop is overwritten for
										// each element.
										reTaoBaoCode = jsonPerData.getLong("TaoBaoCode");
										userRecommentItem.setTaoBaoCode(reTaoBaoCode);
										
										String reCommentNum = jsonPerData.getString("CommentNum");
										userRecommentItem.setCommentNum(reCommentNum);
										
										String reFavoriteNum = jsonPerData.getString("FavoriteNum");
										userRecommentItem.setFavoriteNum(reFavoriteNum);
										
										String reShareNum = jsonPerData.getString("ShareNum");
										userRecommentItem.setShareNum(reShareNum);
										
										String reIsShopCERT = jsonPerData.getString("IsShopCERT");
										userRecommentItem.setIsShopCERT(reIsShopCERT);
										
										String reIsMyFavorite = jsonPerData.getString("IsMyFavorite");
										userRecommentItem.setIsMyFavorite(reIsMyFavorite);
										
										// getString returns the nested Member object as JSON text,
										// which is then bound to a Member bean. A missing Member
										// leaves the item's member unset.
										String MemberStr = jsonPerData.getString("Member");
										if(MemberStr != null){
											Member remember = JSON.parseObject(MemberStr,Member.class);
											userRecommentItem.setMember(remember);
										}
											
										
										// Tags are copied into SystemLableInfo objects by direct
										// field assignment, and null entries are skipped. A
										// missing or empty ReTagList leaves the item's tag list
										// unset.
										JSONArray ReTagListArray = jsonPerData.getJSONArray("ReTagList");
										if(ReTagListArray != null && ReTagListArray.size()>0) {
											ArrayList<SystemLableInfo> systemLableInfoArrayList = new ArrayList<SystemLableInfo>();
                                            SystemLableInfo systemLableInfo;
                                            JSONObject systemLableInfoJsonObject;
                                            for (int ij = 0; ij < ReTagListArray.size(); ij++) {
												systemLableInfo = new SystemLableInfo();
												systemLableInfoJsonObject = ReTagListArray.getJSONObject(ij);
												if(systemLableInfoJsonObject != null) {
													systemLableInfo.id = systemLableInfoJsonObject.getString("Id");
													systemLableInfo.name = systemLableInfoJsonObject.getString("Name");
													systemLableInfoArrayList.add(systemLableInfo);
												}
											}
											userRecommentItem.setSystemLableInfoList(systemLableInfoArrayList);
										}
									}
									recommentItemList.add(userRecommentItem);
								}
							}
							specialDetail.setUserRecommentItemList(recommentItemList);
							
						}
						
						// Reached only when every section above parsed without throwing, so a
						// partly built SpecialDetail is never delivered through onSuccess.
						iSpecialCallBack.onSuccess(specialDetail);
					}
				}catch (Exception e) {
					iSpecialCallBack.onFailure(0, "json error");
					e.printStackTrace();
				}
			}

			// HTTP or transport errors forward the real status code together with the body decoded
			// as UTF-8. When the body is null, the String constructor throws, and the catch still
			// reports the status code, with a null message.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				String failureResult = null;
				try {
					failureResult = new String(responseBody, "UTF-8");
					
					iSpecialCallBack.onFailure(statusCode, failureResult);
				} catch (Exception e) {
					iSpecialCallBack.onFailure(statusCode, failureResult);
					e.printStackTrace();
				}
			}
		});
	}
}
