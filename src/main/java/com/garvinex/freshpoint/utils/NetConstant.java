package com.garvinex.freshpoint.utils;

import java.io.InputStream;
import java.util.Properties;

/**
 * Server address and request paths. The address comes from server.properties on the class path
 * (host, port); the system properties freshpoint.server.host and freshpoint.server.port override it.
 */
public class NetConstant {

	/**
	 * Final and assigned once in the static block, so it is fixed as soon as the class is loaded.
	 */
	public static final String GLOBAL_URL;

	static {
		// Stays empty when the file is absent, so only the system properties can supply host and
		// port then.
		Properties p = new Properties();
		try {
			// Looked up through the class loader, so the name is relative to the class path root.
			InputStream in = NetConstant.class.getClassLoader().getResourceAsStream("server.properties");
			// getResourceAsStream returns null for a missing file, and that case raises no error
			// here.
			if (in != null) {
				p.load(in);
				in.close();
			}
		} catch (Exception e) {
			// A failed read is only printed; the URL is still built from whatever was loaded.
			e.printStackTrace();
		}
		GLOBAL_URL = "http://" + System.getProperty("freshpoint.server.host", p.getProperty("host"))
				+ ":" + System.getProperty("freshpoint.server.port", p.getProperty("port")) + "/api/";
	}

	// Accounts
	public static final String METHOD_LOGIN = "Login";
	/**
	 * Changing a value changes every request that uses the constant, while the Java names can be
	 * renamed freely.
	 */
	public static final String METHOD_LOGOUT = "Logout";
	public static final String METHOD_REGISTER = "Register";
	public static final String METHOD_GETTEMPTOKEN = "GetTempToken";
	public static final String METHOD_ADDACTIVATION = "AddActivation";
	public static final String METHOD_SENDVERIFYCODE = "SendVerifyCode";
	public static final String METHOD_CHECKVERIFYCODE = "CheckVerifyCode";
	public static final String METHOD_RESETPASSWORD = "ResetPassword";
	public static final String METHOD_BINDPHONE = "BindPhone";
	/**
	 * The value is BindInvitationCode; the constant is named INEVENTCODE.
	 */
	public static final String METHOD_BIND_INEVENTCODE = "BindInvitationCode";
	public static final String METHOD_USER_INFO = "GetMemberInfo";
	public static final String METHOD_SAVE_USER_INFO = "SaveMemberInfo";
	public static final String METHOD_GETOTEHRMEMBERINFO = "GetOtherMemberInfo";
	// Topics
	public static final String METHOD_GETCATEGORY = "GetCategory";
	public static final String METHOD_GET_TOPIC_TITLE_STRING = "GetSpecialTagList";
	public static final String METHOD_SPECIALLIST = "GetSpecialList";
	public static final String METHOD_GETSPECIALDETAIL = "GetSpecialDetail";
	public static final String METHOD_GETSPECIALGROUPDETAIL = "GetSpecialGroupDetail";
	public static final String METHOD_GETSPECIALCOMMENTLIST = "GetSpecialCommentList";
	public static final String METHOD_ADDSPECIALCOMMENTL = "AddSpecialComment";
	public static final String METHOD_ADDSPECIALFAVORITE = "AddSpecialFavorite";
	public static final String METHOD_DELETESPECIALFAVORITE = "DeleteSpecialFavorite";
	/**
	 * Topic favourites have both a delete name, METHOD_DELETESPECIALFAVORITE, and this cancel
	 * name, with different values.
	 */
	public static final String METHOD_CANCEL_FAVORITE_TOPIC = "CancelSpecialFavorite";
	/**
	 * Value GetSpecialFavoriteList, the topic counterpart of METHOD_FAVORITE_PRODUCT_LIST.
	 */
	public static final String METHOD_FAVORITE_TOPIC_LIST = "GetSpecialFavoriteList";
	public static final String METHOD_ADDSPECIALSHAREFINISH = "AddSpecialShareFinish";
	// Products
	public static final String METHOD_GETPRODUCTLIST = "GetProductList";
	/**
	 * One of the two values METHOD_GETITEM switches between; it is also its starting value.
	 */
	public static final String METHOD_GETGOODPRODUCTLIST = "GetGoodProductList";
	// Switched between the two product lists by the goods tabs.
	public static String METHOD_GETITEM = METHOD_GETGOODPRODUCTLIST;
	/**
	 * The constant is spelled INOF, but its value is GetProductDetail.
	 */
	public static final String METHOD_PRODUCT_DETAIL_INOF = "GetProductDetail";
	public static final String METHOD_GET_PRODUCT_CLASSIFICATION_DATA = "GetProductTagList";
	public static final String METHOD_GETPRODUCTCOMMENTLIST = "GetProductCommentList";
	public static final String METHOD_ADDPRODUCTCOMMENT = "AddProductComment";
	public static final String METHOD_ADDPRODUCTFAVORITE = "AddProductFavorite";
	public static final String METHOD_DELETEPRODUCTFAVORITE = "DeleteProductFavorite";
	/**
	 * Spelled FAVORIETE; its value CancelProductFavorite is the product counterpart of
	 * METHOD_CANCEL_FAVORITE_TOPIC.
	 */
	public static final String METHOD_CANCEL_FAVORIETE_PRODUCT = "CancelProductFavorite";
	public static final String METHOD_FAVORITE_PRODUCT_LIST = "GetProductFavoriteList";
	public static final String METHOD_ADDPRODUCTSHAREFINISH = "AddProductShareFinish";
	// Member posts
	public static final String METHOD_GETREPRODUCTLIST = "GetReProductList";
	public static final String METHOD_GETOTHERREPRODUCTFOLLOWLIST = "GetOtherReProductFollowList";
	public static final String METHOD_GETREPRODUCTDETAIL = "GetReProductDetail";
	public static final String METHOD_GET_FRESH_MORE_DETAIL = "GetFreshMoreDetail";
	public static final String METHOD_GET_RECOMMEND_PRODUCT_FANS_LIST = "GetReProductFansList";
	public static final String METHOD_GET_COMMENT_LIST = "GetReProductCommentList";
	public static final String METHOD_SUBMIT_COMMENT = "AddReProductComment";
	public static final String METHOD_ADDREPRODUCT = "AddReProduct";
	public static final String METHOD_DELETEREPRODUCT = "DeleteReProduct";
	public static final String METHOD_ADDREPRODUCTSHARE = "AddReProductShare";
	public static final String METHOD_ADDREPRODUCTFAVORITE = "AddReProductFavorite";
	public static final String METHOD_DELETEREPRODUCTFAVORITE = "DeleteReProductFavorite";
	/**
	 * Lists favourite member posts, beside the topic and product favourite lists above.
	 */
	public static final String METHOD_GET_FAVORITE_RECOMMEND_LIST = "GetReProductFavoriteList";
	// Tags
	public static final String METHOD_GETRETAGLIST = "GetReTagList";
	public static final String METHOD_GETHOTRETAGLIST = "GetHotReTagList";
	public static final String METHOD_GET_FOLLOWTAGLIST = "GetFollowReTagList";
	public static final String METHOD_GETRETAGDETAIL = "GetReTagDetail";
	public static final String METHOD_GETMEMBERTAGLIST = "GetMemberTagList";
	// Follows, fans, talents, experts
	public static final String METHOD_ADDFOLLOW = "AddFollow";
	public static final String METHOD_ADDFOLLOWMEMBER = "AddFollowMember";
	public static final String METHOD_CANCELFOLLOW = "CancelFollow";
	/**
	 * Spelled FLLOWS; its value is GetFollowList.
	 */
	public static final String METHOD_GETFLLOWS = "GetFollowList";
	public static final String METHOD_GETFANSLIST_INFO = "GetFansList";
	public static final String METHOD_GETSENIORMEMBERLIST = "GetSeniorMemberList";
	/**
	 * The author constants map to Expert methods on the server, so GET_AUTHOR_INFO sends
	 * GetExpertInfo.
	 */
	public static final String METHOD_GET_AUTHOR_INFO = "GetExpertInfo";
	public static final String METHOD_GET_AUTHOR_TOPIC_DATA = "GetExpertSpecialList";
	public static final String METHOD_GET_AUTHOR_PRODUCT_DATA = "GetExpertProductList";
	/**
	 * Following an author uses AddExpertFollow and CancelExpertFollow, not METHOD_ADDFOLLOW and
	 * METHOD_CANCELFOLLOW.
	 */
	public static final String METHOD_ADD_ATTENTION = "AddExpertFollow";
	public static final String METHOD_CANCEL_ATTENTION = "CancelExpertFollow";
	public static final String METHOD_GET_FAVORITE_AUTHOR_LIST = "GetExpertFollowList";
	// Messages
	public static final String METHOD_GET_SYSTEM_MSG = "GetNoticeList";
	/**
	 * System messages use the Notice names and personal ones the Message names, both for listing
	 * and for setting status.
	 */
	public static final String METHOD_GET_USER_MSG = "GetMessageList";
	public static final String METHOD_SET_SYSTEM_MSG_STATUS = "SetNoticeStatus";
	public static final String METHOD_SET_PERSONAL_MSG_STATUS = "SetMessageStatus";
	// Other
	public static final String METHOD_GETHOTSEARCHKEYLIST = "GetHotSearchKeyList";
	public static final String METHOD_ADV_PIC_INFO = "GetAdvPicture";
	public static final String METHOD_GET_POPUP_WND_DATA = "GetDialogBoxList";
	/**
	 * Prefixed METNOD rather than METHOD, so a search for the METHOD_ prefix misses it.
	 */
	public static final String METNOD_GET_APP_VERSION_CODE = "GetAppVersion";
	public static final String METHOD_SUBMIT_ADVICE = "AddAdvice";
	public static final String METHOD_ADDAPPSHAREFINISH = "AddAppShareFinish";
	/**
	 * A second share name for the app besides METHOD_ADDAPPSHAREFINISH, with the value
	 * AddShareApp.
	 */
	public static final String METHOD_ADDSHAREAPP = "AddShareApp";
}
