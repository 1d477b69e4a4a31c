/*
 * Holds string constants used as preference keys for points, the login token, third-party account
 * binding, comments and advertisement settings. The value of each constant, not its name, is the
 * key that gets stored, so changing a value leaves entries saved under the old string unread.
 */
package com.garvinex.freshpoint.app;

public interface PreferenceKey
{	
    String INTEGRAL_KEY = "INTEGRAL_KEY";        //我的积分
    /**
     * This string is distinct from INTEGRAL_KEY despite the same description, so the two address
     * separate entries.
     */
    String MY_INTEGRAL_KEY = "MY_INTEGRAL_KEY";        //我的积分
    String LOCAL_TOKEN_KEY = "LOCAL_TOKEN_KEY";        //TOKEN

    String ITEM_MASTET_KEY = "ITEM_MASTET_KEY";

    String PROMT_AUTHOR_KEY ="PROMT_AUTHOR_KEY";
    String CELLISBIND ="CellIsBind";
    String QQISBIND ="QQIsBind";
    String QQOPENID ="QQOpenId";
    String WBISBIND ="WBIsBind";
    String WBOPENID ="WBOpenId";
    String WXISBIND ="WXIsBind";
    String WXOPENID ="WXOpenId";

    String MEMBERID="MemberId";
    String ISSENIOR_KEY = "ISSENIOR";

    String BALCONY_PEOMPT_KEY = "BALCONY_PEOMPT_KEY";
    String HEAD_URL="HEAD_URL";

    //第三方登录的 OpenId
    String OPEND_ID="OPEND_ID";
    //SharedPrefences存储SaveShare的key值
    //SPECIAL_KEY存储的  特别鸣谢的内容
     String SPECIAL_KEY = "SPECIAL_KEY";
    //SPECIAL_SHARE_KEY存储的  特别鸣谢的分享  图片  连接   文字描述
     String SPECIAL_SHARE_KEY = "SPECIAL_SHARE_KEY";


    //SharedPreferences 中的COMMENT_VERSION为了是否是第一次进行评论，第一次来控制赞的相关动画有无
    String COMMENT_VERSION = "COMMENT_VERSION";
    //COMMENT_NEXT_TIME为了是否是第一次进行评论，第二次来控制赞的相关动画有无
    String COMMENT_NEXT_TIME = "COMMENT_NEXT_TIME";
    //内容评论弹出
    String COMMENT_SEL_OPTION = "COMMENT_SEL_OPTION";

    /**
     * 广告
     */
    //初始化APP的广告是第一次初始化么
    String ACTIVITY_IS_FIRST_LAUNCH = "ACTIVITY_IS_FIRST_LAUNCH";
    //广告的开始和结束时间的SharedPreferences key常量
    String ADVERTISEMENT_DATE = "ADVERTISEMENT_DATE";
    String ADVERTISEMENT_STATUS = "ADVERTISEMENT_STATUS";
    String ADVERTISEMENT_VERSION = "ADVERTISEMENT_VERSION";

    //广告图片参数存储
    String ADVERTISEMENT_PIC_DATE= "ADV_PIC_DATE";

}
