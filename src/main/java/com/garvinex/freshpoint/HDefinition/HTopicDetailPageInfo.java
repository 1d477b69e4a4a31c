package com.garvinex.freshpoint.HDefinition;

/**
 * Has fields only, with no accessors, so values get in or out only through reflection or code
 * added to this class.
 */
public class HTopicDetailPageInfo {
    private String id;
    private String mainTitle;//大标题
    private String subTitle;//副标题
    private String mainPic;//首页图
    private int mainPicWidth;//首页图宽度
    private int mianPicHeight;//首页图高度
    private String DetailContent;//话题详情
    private String tips; //话题的描述
    private String expertId;//达人id
    private String expertName;//达人名字
    private String expertComment;//达人点评
    private String expertPic;//达人图像
    private String commentNum;//评论数
    private String heartNum;//喜欢数
    private String shareNum;//分享数
    private boolean isMyHeart;//当前用户是否喜欢
    private boolean isNew;
    private boolean hot;
    private boolean flash;
}
