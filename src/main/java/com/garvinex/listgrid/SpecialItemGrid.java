/*
 * Data entity for one special card in the grid, extending Entity with string fields for titles,
 * picture, price, flags and counts plus an optional Expert. Each value is stored as set and
 * returned unchanged; nothing is parsed or validated, so flag and number fields stay strings that
 * callers must interpret. Most fields start as empty strings, so their getters return "" rather
 * than null until set.
 */
package com.garvinex.listgrid;

import com.garvinex.freshpoint.business.Entity;
import com.garvinex.freshpoint.business.Expert;

public class SpecialItemGrid extends Entity {


    /**
     * Flag fields such as IsReProduct, IsHot, IsNew and IsFlash hold whatever string the caller
     * sets; no boolean conversion happens in this class.
     */
    private String IsReProduct = "";


    private String Id = "";
    private String IsHot = "";
    //精选规格的属性 是否为新
    private String IsNew = "";
    private String IsFlash = "";
    //精选规格的属性 跳转的类型
    private String ContentType;
    //是否认证
    private String IsShopCERT;
    private String MainTitle = "";
    private String SubTitle = "";
    private String DetailContent = "";
    private String Picture = "";
    /**
     * Picture size is kept as text, for example "640"; a layout needing a number must parse it and
     * handle "" when it was never set.
     */
    private String PictureWidth = "";
    private String PictureHeight = "";
    /**
     * Counts are strings too, so "12" and "" both pass through unchecked.
     */
    private String CommentNum = "";
    private String FavoriteNum = "";
    private String IsMyFavorite = "";
    //精选规格的链接地址
    private String Url = "";
    private String Tip = "";
    private String Name = "";
    private String Price = "";
    /**
     * Null until setExpert is called; readers of getExpert must allow for that.
     */
    private Expert expert = null;

    public String getIsReProduct() {
        return IsReProduct;
    }

    public void setIsReProduct(String isReProduct) {
        IsReProduct = isReProduct;
    }

    public void setIsHot(String isHot) {
        IsHot = isHot;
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

    public void setPictureWidth(String pictureWidth) {
        PictureWidth = pictureWidth;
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

    public Expert getExpert() {
        return expert;
    }

    public void setExpert(Expert expert) {
        this.expert = expert;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public String getIsShopCERT() {
        return IsShopCERT;
    }

    public void setIsShopCERT(String isShopCERT) {
        IsShopCERT = isShopCERT;
    }


    /**
     * Overrides Entity's id accessors to use this class's own Id field, so the id written by setId
     * is the one getId returns.
     */
    @Override
    public String getId() {
        return Id;
    }

    @Override
    public void setId(String id) {
        Id = id;
    }

    public String getIsHot() {
        return IsHot;
    }

    public String getIsNew() {
        return IsNew;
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

    public String getPictureHeight() {
        return PictureHeight;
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

    public String getIsMyFavorite() {
        return IsMyFavorite;
    }

    public void setIsMyFavorite(String isMyFavorite) {
        IsMyFavorite = isMyFavorite;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

}
