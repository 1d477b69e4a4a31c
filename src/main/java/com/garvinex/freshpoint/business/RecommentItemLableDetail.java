/*
 * Holds one recommended item's display data as a mutable bean: text fields for name, description,
 * price, links, counters and flags, a numeric TaoBaoCode, a list of SystemLableInfo, and
 * references to a Member and a UserRecommentPicture. Each getter returns the stored value or
 * reference as is, and each setter replaces it with no checks or copies, so whoever fills the
 * object decides every value. Most text fields start as empty strings and TaoBaoCode starts at 0,
 * while Picture, the label list and both object references start null.
 */
package com.garvinex.freshpoint.business;

import java.util.ArrayList;

public class RecommentItemLableDetail extends Entity
{
    private String	Id = "";
    private String	Name = "";
    private String	DetailContent = "";
    private String	Price = "";
    private String	Url = "";
    /**
     * Boxed Long starting at 0L, so a fresh object reads as 0; a setter call with null is stored
     * as given, and unboxing that later throws NullPointerException.
     */
    private Long	TaoBaoCode = 0L;
    /**
     * Unlike the fields above it has no initializer, so getPicture returns null until setPicture
     * is called.
     */
    private String  Picture;

    public String getPicture()
    {
        return Picture;
    }

    public void setPicture(String picture)
    {
        Picture = picture;
    }

    /**
     * Counts and flags are kept as text exactly as set; none is parsed or checked here, so callers
     * comparing them or doing arithmetic must convert them first.
     */
    private String  CommentNum = "";
    private String  FavoriteNum = "";
    private String  ShareNum = "";
    private String  IsShopCERT = "";
    private String  IsMyFavorite = "";
    private String  IsBest = "";
    private String  ShareUrl = "";
    private String  ReDatetime = "";

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object's list; it is null until a list is set.
     */
    public ArrayList<SystemLableInfo> getSystemLableInfoList()
    {
        return systemLableInfoList;
    }

    public void setSystemLableInfoList(ArrayList<SystemLableInfo> systemLableInfoList)
    {
        this.systemLableInfoList = systemLableInfoList;
    }

    private ArrayList<SystemLableInfo> systemLableInfoList;

    private Member	member = null;
    /**
     * Package-private rather than private, so classes in the same package can read or assign it
     * directly without going through the setter.
     */
    UserRecommentPicture	userRecommentPicture = null;

    public UserRecommentPicture getUserRecommentPicture()
    {
        return userRecommentPicture;
    }


    public void setUserRecommentPicture(UserRecommentPicture userRecommentPicture)
    {
        this.userRecommentPicture = userRecommentPicture;
    }

    public Long getTaoBaoCode()
    {
        return TaoBaoCode;
    }

    public void setTaoBaoCode(Long taoBaoCode)
    {
        this.TaoBaoCode = taoBaoCode;
    }

    public String getId()
    {
        return Id;
    }

    public void setId(String id)
    {
        this.Id = id;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        this.Name = name;
    }

    public String getDetailContent()
    {
        return DetailContent;
    }

    public void setDetailContent(String detailContent)
    {
        this.DetailContent = detailContent;
    }

    public String getPrice()
    {
        return Price;
    }

    public void setPrice(String price)
    {
        this.Price = price;
    }

    public String getUrl()
    {
        return Url;
    }

    public void setUrl(String url)
    {
        this.Url = url;
    }

    public String getCommentNum()
    {
        return CommentNum;
    }

    public void setCommentNum(String commentNum)
    {
        this.CommentNum = commentNum;
    }

    public String getFavoriteNum()
    {
        return FavoriteNum;
    }

    public void setFavoriteNum(String favoriteNum)
    {
        this.FavoriteNum = favoriteNum;
    }

    public String getShareNum()
    {
        return ShareNum;
    }

    public void setShareNum(String shareNum)
    {
        this.ShareNum = shareNum;
    }

    public String getIsShopCERT()
    {
        return IsShopCERT;
    }

    public void setIsShopCERT(String isShopCERT)
    {
        this.IsShopCERT = isShopCERT;
    }

    public String getIsMyFavorite()
    {
        return IsMyFavorite;
    }

    public void setIsMyFavorite(String isMyFavorite)
    {
        this.IsMyFavorite = isMyFavorite;
    }

    public Member getMember()
    {
        return member;
    }

    public void setMember(Member member)
    {
        this.member = member;
    }


    public String getIsBest() {
        return IsBest;
    }

    public void setIsBest(String isBest) {
        this.IsBest = isBest;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public String getReDatetime() {
        return ReDatetime;
    }

    public void setReDatetime(String reDatetime) {
        ReDatetime = reDatetime;
    }

    /**
     * Builds a one-line dump of the scalar fields plus member and userRecommentPicture, which go
     * through their own toString and print as null when unset; Picture and systemLableInfoList are
     * not included, so new fields show up here only if appended by hand.
     */
    @Override
    public String toString() {
        return "UserRecommentItem{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", DetailContent='" + DetailContent + '\'' +
                ", Price='" + Price + '\'' +
                ", Url='" + Url + '\'' +
                ", TaoBaoCode=" + TaoBaoCode +
                ", CommentNum='" + CommentNum + '\'' +
                ", FavoriteNum='" + FavoriteNum + '\'' +
                ", ShareNum='" + ShareNum + '\'' +
                ", IsShopCERT='" + IsShopCERT + '\'' +
                ", IsMyFavorite='" + IsMyFavorite + '\'' +
                ", IsBest='" + IsBest + '\'' +
                ", ShareUrl='" + ShareUrl + '\'' +
                ", ReDatetime='" + ReDatetime + '\'' +
                ", member=" + member +
                ", userRecommentPicture=" + userRecommentPicture +
                '}';
    }
}
