/*
 * Summarises one special for listing: id, hot/new/flash flags, titles, description, picture, tip,
 * and comment and favourite counts. It extends Entity and exposes each field through a plain
 * getter and setter with no validation.
 */
package com.garvinex.freshpoint.business;

public class SpecialItem extends Entity
{
    /**
     * Every field starts as an empty string, so getters on a fresh item return "" rather than
     * null; a setter passed null still stores null.
     */
    private String	Id = "";


    public String getId()
    {
        return Id;
    }

    public void setId(String id)
    {
        this.Id = id;
    }

    public String getIsHot()
    {
        return IsHot;
    }

    public void setIsHot(String isHot)
    {
        this.IsHot = isHot;
    }

    public String getIsNew()
    {
        return IsNew;
    }

    public void setIsNew(String isNew)
    {
        this.IsNew = isNew;
    }

    public String getIsFlash()
    {
        return IsFlash;
    }

    public void setIsFlash(String isFlash)
    {
        this.IsFlash = isFlash;
    }

    private String  IsHot = "";
    private String  IsNew = "";
    private String  IsFlash = "";
    private String	MainTitle = "";
    private String 	SubTitle = "";
    private String	DetailContent = "";
    private String	Picture = "";
    private String	Tip = "";
    /**
     * Counts are strings, so numeric sorting or arithmetic needs the caller to parse them; an
     * unset count is "", which does not parse as a number.
     */
    private String	CommentNum = "";
    private String	FavoriteNum = "";

    public String getMainTitle()
    {
        return MainTitle;
    }

    public void setMainTitle(String mainTitle)
    {
        this.MainTitle = mainTitle;
    }

    public String getSubTitle()
    {
        return SubTitle;
    }

    public void setSubTitle(String subTitle)
    {
        this.SubTitle = subTitle;
    }

    public String getDetailContent()
    {
        return DetailContent;
    }

    public void setDetailContent(String detailContent)
    {
        this.DetailContent = detailContent;
    }

    public String getPicture()
    {
        return Picture;
    }

    public void setPicture(String picture)
    {
        this.Picture = picture;
    }

    public String getTip()
    {
        return Tip;
    }

    public void setTip(String tip)
    {
        this.Tip = tip;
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

    /**
     * Prints all eleven fields in a fixed order, each wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "SpecialItem{" +
                "Id='" + Id + '\'' +
                ", IsHot='" + IsHot + '\'' +
                ", IsNew='" + IsNew + '\'' +
                ", IsFlash='" + IsFlash + '\'' +
                ", MainTitle='" + MainTitle + '\'' +
                ", SubTitle='" + SubTitle + '\'' +
                ", DetailContent='" + DetailContent + '\'' +
                ", Picture='" + Picture + '\'' +
                ", Tip='" + Tip + '\'' +
                ", CommentNum='" + CommentNum + '\'' +
                ", FavoriteNum='" + FavoriteNum + '\'' +
                '}';
    }
}
