/*
 * Mutable bean for an album entry marked as a favourite. It holds flags for new, hot and video
 * albums, titles, a cover image with its size, content and three engagement counts, and each value
 * is stored exactly as given.
 */
package com.garvinex.freshpoint.HDefinition;

public class HMyFavoriteTopicInfo {

    private String id;    /* 作者的唯一id */
    private boolean isNew;    /* 是否新专辑 */
    private boolean isHot; /* 是否热门专辑 */
    private boolean isFlash;  /* 是否视频专辑 */
    private String mainTitle; /* 人气大专辑 */
    private String subTitle;  /* 专辑编码:GJ  桂冠 */
    private String pic;   /* 专辑的封面图片地址 */
    private String content; /* 专辑的内容 */
    /**
     * Width and height are ints that stay 0 until set, so a ratio computed from them before then
     * would divide by zero.
     */
    private int picWidth;   /* 头像的宽 */
    private int picHeight; /* 头像的高 */
    private String tips;  /* 收藏字段 */
    /**
     * The three counts are Strings, so any numeric use means parsing them; Integer.parseInt throws
     * NumberFormatException for null or non-digit text.
     */
    private String commentNum; /* 评论数量 */
    private String heartNum; /* 喜欢数量 */
    private String shareNum; /* 分享数量 */

    /*作者的唯一id*/
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns whatever was last set, or null on a fresh instance.
     */
    public String getId() {
        return id;
    }

    /*是否热门专辑*/
    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }
    /**
     * The boolean getters use the getIs prefix rather than is, and each flag reads false until it
     * is set.
     */
    public boolean getIsHot() {
        return isHot;
    }

    /*是否新专辑*/
    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
    public boolean getIsNew() {
        return isNew;
    }

    /*是否视频专辑*/
    public void setIsFlash(boolean isFlash) {
        this.isFlash = isFlash;
    }
    public boolean getIsFlash() {
        return isFlash;
    }

    /*人气大专辑*/
    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }
    public String getMainTitle() {
        return mainTitle;
    }

    /*专辑编码:GJ  桂冠*/
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
    public String getSubTitle() {
        return subTitle;
    }

    /*专辑的内容*/
    public void setContent(String content) {
        this.content = content;
    }
    public String getContent() {
        return content;
    }

    /*专辑的封面图片地址*/
    public void setPic(String pic) {
        this.pic = pic;
    }
    public String getPic() {
        return pic;
    }

    /*图片的宽*/
    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }
    public int getPicWidth() {
        return picWidth;
    }

    /*图片的高*/
    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }
    public int getPicHeight() {
        return picHeight;
    }

    /*收藏字段*/
    public void setTips(String tips) {
        this.tips = tips;
    }
    /**
     * Any text or null; nothing here interprets it.
     */
    public String getTips() {
        return tips;
    }

    /*评论数量*/
    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }
    public String getCommentNum() {
        return commentNum;
    }

    /*喜欢数量*/
    public void setHeartNum(String heartNum) {
        this.heartNum = heartNum;
    }
    public String getHeartNum() {
        return heartNum;
    }

    /*分享数量*/
    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }
    public String getShareNum() {
        return shareNum;
    }
}
