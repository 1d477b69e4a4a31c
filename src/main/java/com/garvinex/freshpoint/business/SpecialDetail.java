/*
 * Carries the full data for one special: title, picture, tip, counters, flags, author and content
 * type as text, plus nested parts such as product groups, detail items, recommended user items,
 * popup data, an expert and the TasteFresh, FreshMore and BiggerChoice blocks. It is a plain
 * mutable bean implementing Serializable, whose getters hand back the stored value or reference
 * and whose setters overwrite it without checks or copies. Which nested parts are populated is up
 * to the code that fills it, so a reader should check each one for null before use.
 */
package com.garvinex.freshpoint.business;

import com.garvinex.freshpoint.HDefinition.HPopupWndDataInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * With no serialVersionUID declared, Java serialization derives one from the class shape, so
 * adding or removing fields makes previously serialized instances fail to deserialize with
 * InvalidClassException. Serializing also requires every non-null referenced object, including
 * list elements, to be serializable.
 */
public class SpecialDetail implements Serializable
{
    /**
     * String fields without an initializer start null; only IsReProduct starts as an empty string.
     */
    private String Id;
    private String IsFlash;
    private String MainTitle;
    private String SubTitle;
    private String Picture;
    private String Tip;
    private String CommentNum;
    private String FavoriteNum;
    private String ShareUrl;
    private String DetailContent;
    private String ShareNum;

    public String getIsReProduct()
    {
        return IsReProduct;
    }

    public void setIsReProduct(String isReProduct)
    {
        IsReProduct = isReProduct;
    }

    private String IsReProduct = "";
    private String IsMyFavorite;
    private String Author;
    private String ContentType;

    public List<UserRecommentItem> getUserRecommentItemList() {
        return userRecommentItemList;
    }

    public void setUserRecommentItemList(List<UserRecommentItem> userRecommentItemList) {
        this.userRecommentItemList = userRecommentItemList;
    }

    /**
     * Starts null, as does productGroupList, whereas listSpecialDetailItem starts as an empty
     * list; callers iterating these must handle the null cases.
     */
    private List<UserRecommentItem> userRecommentItemList = null;

    public HPopupWndDataInfo gethPopupWndDataInfo() {
        return hPopupWndDataInfo;
    }

    public void sethPopupWndDataInfo(HPopupWndDataInfo hPopupWndDataInfo) {
        this.hPopupWndDataInfo = hPopupWndDataInfo;
    }

    private HPopupWndDataInfo hPopupWndDataInfo;

    public TasteFresh getTasteFresh()
    {
        return tasteFresh;
    }

    public void setTasteFresh(TasteFresh tasteFresh)
    {
        this.tasteFresh = tasteFresh;
    }

    private TasteFresh tasteFresh;

    public List<SpecialProductGroup> getProductGroupList()
    {
        return productGroupList;
    }

    public void setProductGroupList(List<SpecialProductGroup> productGroupList)
    {
        this.productGroupList = productGroupList;
    }

    private List<SpecialProductGroup> productGroupList = null;

    public String getContentType()
    {
        return ContentType;
    }

    public void setContentType(String contentType)
    {
        ContentType = contentType;
    }

    public FreshMore getFreshMore()
    {
        return freshMore;
    }

    public void setFreshMore(FreshMore freshMore)
    {
        this.freshMore = freshMore;
    }

    private FreshMore freshMore;

    public BiggerChoice getBiggerChoice()
    {
        return biggerChoice;
    }

    public void setBiggerChoice(BiggerChoice biggerChoice)
    {
        this.biggerChoice = biggerChoice;
    }

    private BiggerChoice biggerChoice;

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
     * IsHot and IsNew are declared down here but behave like the other text fields: null until
     * set.
     */
    private String IsHot;
    private String IsNew;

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

    /**
     * The parameter shares the field's name, so this. is required; without it the assignment would
     * set the parameter to itself and leave the field unchanged.
     */
    public void setSubTitle(String SubTitle)
    {
        this.SubTitle = SubTitle;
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

    public List<SpecialDetailItem> getListSpecialDetailItem()
    {
        return listSpecialDetailItem;
    }

    public void setListSpecialDetailItem(List<SpecialDetailItem> listSpecialDetailItem)
    {
        this.listSpecialDetailItem = listSpecialDetailItem;
    }

    public String getShareUrl()
    {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl)
    {
        this.ShareUrl = shareUrl;
    }

    public String getPicture()
    {
        return Picture;
    }

    public void setPicture(String picture)
    {
        this.Picture = picture;
    }

    /**
     * Initialised to an empty ArrayList, so getListSpecialDetailItem returns a non-null,
     * modifiable list until a setter replaces it or stores null; changes made through the returned
     * list alter this object.
     */
    private List<SpecialDetailItem> listSpecialDetailItem = new ArrayList<SpecialDetailItem>();

    public String getDetailContent()
    {
        return DetailContent;
    }

    public void setDetailContent(String detailContent)
    {
        this.DetailContent = detailContent;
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

    public void setExpert(Expert expert)
    {
        this.expert = expert;
    }

    public Expert getExpert()
    {

        return expert;
    }

    private Expert expert;


    public String getAuthor()
    {
        return Author;
    }

    public void setAuthor(String author)
    {
        Author = author;
    }

    /**
     * Lists the text fields and productGroupList, listSpecialDetailItem, expert, freshMore and
     * biggerChoice, with each nested value rendered through its own toString; IsReProduct,
     * userRecommentItemList, hPopupWndDataInfo and tasteFresh are left out of the output.
     */
    @Override
    public String toString() {
        return "SpecialDetail{" +
                "Id='" + Id + '\'' +
                ", IsHot='" + IsHot + '\'' +
                ", IsNew='" + IsNew + '\'' +
                ", IsFlash='" + IsFlash + '\'' +
                ", MainTitle='" + MainTitle + '\'' +
                ", SubTitle='" + SubTitle + '\'' +
                ", Picture='" + Picture + '\'' +
                ", Tip='" + Tip + '\'' +
                ", CommentNum='" + CommentNum + '\'' +
                ", FavoriteNum='" + FavoriteNum + '\'' +
                ", ShareUrl='" + ShareUrl + '\'' +
                ", DetailContent='" + DetailContent + '\'' +
                ", ShareNum='" + ShareNum + '\'' +
                ", IsMyFavorite='" + IsMyFavorite + '\'' +
                ", Author='" + Author + '\'' +
                ", ContentType='" + ContentType + '\'' +
                ", productGroupList=" + productGroupList +
                ", listSpecialDetailItem=" + listSpecialDetailItem +
                ", expert=" + expert +
                ", freshMore=" + freshMore +
                ", biggerChoice=" + biggerChoice +
                '}';
    }
}
