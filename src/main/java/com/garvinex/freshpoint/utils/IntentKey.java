package com.garvinex.freshpoint.utils;

/**
 * Intent extra keys shared between screens.
 */
public class IntentKey {
	public static final String SPECIAL_ID_KEY = "special_id_key"; // 专题id
	public static final String AUTHOR_ID_KEY = "author_id_key"; // 作者id
	public static final String COMMENTT_TYPE = "comment_type"; // 评论类型 (byte): 1 专题, 2 商品
	public static final String MYFAVORITE_BACK_KEY = "myfavorite_back_key"; // 从我的收藏返回
	public static final String INTENT_SEARCH_KEY = "intent_search_key"; // 搜索词
	public static final String INTENTCHOOSE_KEY = "intent_choose_key"; // 选中的图片
	public static final String INTENT_RESON = "intent_reson"; // 推荐理由
	public static final String INTENT_LINK_KEY = "intent_link_key"; // 商品链接
	public static final String PHONENUMBER_KEY = "phonenumber_key"; // 手机号
}
