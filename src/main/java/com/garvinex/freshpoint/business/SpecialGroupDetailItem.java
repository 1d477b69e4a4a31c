/*
 * Holds one entry of a special group as a mutable bean extending Entity: id, hot/new/flash flags,
 * titles, description, a picture with its width and height, a tip, counters and a favourite
 * marker, all as strings. Each accessor reads or writes its field directly with no checks, and
 * every field starts null until its setter runs.
 */
package com.garvinex.freshpoint.business;

public class SpecialGroupDetailItem extends Entity
{
    private String	Id;
    

    /**
     * Returns null for an item built without setId, since Id has no initializer.
     */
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

    /**
     * The flags hold whatever strings are set; nothing here restricts them to particular values.
     */
    private String  IsHot;
    private String  IsNew;
    private String  IsFlash;
    private String	MainTitle;
    private String 	SubTitle;
    private String	DetailContent;
    private String	Picture;
    /**
     * Width and height are stored as text, so any caller sizing an image must parse them and
     * handle null or non-numeric values itself.
     */
    private String	PictureWidth;
    private String	PictureHeight;
    private String	Tip;
    private String	CommentNum;
    private String	FavoriteNum;
    private String  ShareNum;
    private String	IsMyFavorite;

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

    public String getPictureWidth()
    {
        return PictureWidth;
    }

    public void setPictureWidth(String pictureWidth)
    {
        this.PictureWidth = pictureWidth;
    }

    public String getPictureHeight()
    {
        return PictureHeight;
    }

    public void setPictureHeight(String pictureHeight)
    {
        this.PictureHeight = pictureHeight;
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

    public String getShareNum()
    {
        return ShareNum;
    }

    public void setShareNum(String shareNum)
    {
        this.ShareNum = shareNum;
    }

    public String getIsMyFavorite()
    {
        return IsMyFavorite;
    }

    public void setIsMyFavorite(String isMyFavorite)
    {
        this.IsMyFavorite = isMyFavorite;
    }

    /**
     * Includes all fifteen fields declared here in declaration order; it does not call
     * super.toString, so nothing inherited from Entity is printed.
     */
    @Override
    public String toString() {
        return "SpecialGroupDetailItem{" +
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
