/*
 * Holds one product entry: its id, three status flags, main and sub titles, a description, a sized
 * picture, a tip label, three counters and a my-favorite flag. Every value, flags and counts
 * included, is a String, and none has an initial value, so each getter returns null until its
 * setter has run. The class only stores and returns values; it does no parsing, validation or
 * conversion, and toString prints all fifteen fields.
 */
package com.garvinex.freshpoint.business;

public class FreshMore {
    private String  Id; //	商品编号
    /**
     * The flags are Strings rather than booleans, so testing one means comparing its text with
     * equals; a null flag means it was never set.
     */
    private String  IsHot; //	是否最热
    private String  IsNew; //	是否最新
    private String  IsFlash; //	是否闪购
    private String  MainTitle; //	主题
    private String  SubTitle; //	副件
    private String  DetailContent; //	描述
    private String Picture ;//    图片
    /**
     * Width and height are text as well; a layout that needs pixel sizes must convert them.
     */
    private String PictureWidth ;//    图片宽
    private String PictureHeight ;//    图片高
    private String Tip ;//    标签
    /**
     * Counters are also text: arithmetic on them needs a parse that copes with null, since no
     * default is assigned.
     */
    private String CommentNum ;//    评论数
    private String FavoriteNum ;//    点赞数
    private String ShareNum ;//    分享数
    /**
     * Like the other flags this is a String; compare its content with equals, not ==, since two
     * equal strings need not be the same object.
     */
    private String IsMyFavorite ;//	是否已点赞
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIsHot() {
        return IsHot;
    }

    public void setIsHot(String isHot) {
        IsHot = isHot;
    }

    public String getIsNew() {
        return IsNew;
    }

    public void setIsNew(String isNew) {
        IsNew = isNew;
    }

    public String getIsFlash() {
        return IsFlash;
    }

    public void setIsFlash(String isFlash) {
        IsFlash = isFlash;
    }

    public String getMainTitle() {
        return MainTitle;
    }

    public void setMainTitle(String mainTitle) {
        MainTitle = mainTitle;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public String getDetailContent() {
        return DetailContent;
    }

    public void setDetailContent(String detailContent) {
        DetailContent = detailContent;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getPictureWidth() {
        return PictureWidth;
    }

    public void setPictureWidth(String pictureWidth) {
        PictureWidth = pictureWidth;
    }

    public String getPictureHeight() {
        return PictureHeight;
    }

    public void setPictureHeight(String pictureHeight) {
        PictureHeight = pictureHeight;
    }

    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        Tip = tip;
    }

    public String getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(String commentNum) {
        CommentNum = commentNum;
    }

    public String getFavoriteNum() {
        return FavoriteNum;
    }

    public void setFavoriteNum(String favoriteNum) {
        FavoriteNum = favoriteNum;
    }

    public String getShareNum() {
        return ShareNum;
    }

    public void setShareNum(String shareNum) {
        ShareNum = shareNum;
    }

    public String getIsMyFavorite() {
        return IsMyFavorite;
    }

    public void setIsMyFavorite(String isMyFavorite) {
        IsMyFavorite = isMyFavorite;
    }

    @Override
    public String toString() {
        // Concatenation renders a null field as the word null, so unset values still show up in
        // the printed text.
        return "FreshMore{" +
                "Id='" + Id + '\'' +
                ", IsHot='" + IsHot + '\'' +
                ", IsNew='" + IsNew + '\'' +
                ", IsFlash='" + IsFlash + '\'' +
                ", MainTitle='" + MainTitle + '\'' +
                ", SubTitle='" + SubTitle + '\'' +
                ", DetailContent='" + DetailContent + '\'' +
                ", Picture='" + Picture + '\'' +
                ", PictureWidth='" + PictureWidth + '\'' +
                ", PictureHeight='" + PictureHeight + '\'' +
                ", Tip='" + Tip + '\'' +
                ", CommentNum='" + CommentNum + '\'' +
                ", FavoriteNum='" + FavoriteNum + '\'' +
                ", ShareNum='" + ShareNum + '\'' +
                ", IsMyFavorite='" + IsMyFavorite + '\'' +
                '}';
    }
}
