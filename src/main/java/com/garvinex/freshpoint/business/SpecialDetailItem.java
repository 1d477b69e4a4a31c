/*
 * Describes one item inside a special: name, description, price, link, shop code, group name,
 * product code, sharing data, two favourite markers and a list of pictures. It is a Serializable
 * bean whose accessors read and write fields directly with no validation. Source, IsShopCERT and
 * ShowType are ints that default to 0, whereas the other scalars are strings.
 */
package com.garvinex.freshpoint.business;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecialDetailItem implements Serializable
{
    private String Id;
    private String Name;
    private String DetailContent;
    private String Price;
    private String Url;
    /**
     * Held as a String, so the value is kept exactly as given, including leading zeros or
     * non-digit characters, with no numeric conversion.
     */
    private String TaoBaoCode;
    private String GroupName;
    /**
     * Primitive ints cannot be null, so an item whose setter was never called reports 0 for these
     * three fields.
     */
    private int Source;
    private int IsShopCERT;
    private int ShowType;
    private String ProductCode;

    public String getShareUrl()
    {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl)
    {
        ShareUrl = shareUrl;
    }

    private String ShareUrl = "";

    public String getShareNum()
    {
        return ShareNum;
    }

    public void setShareNum(String shareNum)
    {
        ShareNum = shareNum;
    }

    private String ShareNum = "";

    public String getProductCode()
    {
        return ProductCode;
    }

    public void setProductCode(String productCode)
    {
        ProductCode = productCode;
    }

    public int getSource()
    {
        return Source;
    }

    public void setSource(int source)
    {
        Source = source;
    }

    public int getIsShopCERT()
    {
        return IsShopCERT;
    }

    public void setIsShopCERT(int IsShopCERT)
    {
        this.IsShopCERT = IsShopCERT;
    }

    public int getShowType()
    {
        return ShowType;
    }

    public void setShowType(int showType)
    {
        this.ShowType = showType;
    }

    public String getGroupName()
    {
        return GroupName;
    }

    public void setGroupName(String groupName)
    {
        this.GroupName = groupName;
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

    public List<SpecialItemPicture> getSpecialPictures()
    {
        return specialPictures;
    }

    public void setSpecialPictures(List<SpecialItemPicture> specialPictures)
    {
        this.specialPictures = specialPictures;
    }

    /**
     * Starts as an empty list, so getSpecialPictures is non-null until a null list is set; the
     * getter returns the live list, so edits made through it change this item.
     */
    private List<SpecialItemPicture> specialPictures = new ArrayList<SpecialItemPicture>();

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

    public String getTaoBaoCode()
    {
        return TaoBaoCode;
    }

    public void setTaoBaoCode(String taoBaoCode)
    {
        this.TaoBaoCode = taoBaoCode;
    }

    public String getMyFavorite()
    {
        return MyFavorite;
    }

    public void setMyFavorite(String myFavorite)
    {
        this.MyFavorite = myFavorite;
    }

    /**
     * MyFavorite and IsMyFavorite are separate fields that both start empty; setting one leaves
     * the other untouched, so callers must read the one that was actually filled.
     */
    private String MyFavorite = "";

    public String getIsMyFavorite()
    {
        return IsMyFavorite;
    }

    public void setIsMyFavorite(String isMyFavorite)
    {
        this.IsMyFavorite = isMyFavorite;
    }

    private String IsMyFavorite = "";

    /**
     * Prints every field declared in this class, ending with the pictures list rendered through
     * the list's own toString.
     */
    @Override
    public String toString() {
        return "SpecialDetailItem{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", DetailContent='" + DetailContent + '\'' +
                ", Price='" + Price + '\'' +
                ", Url='" + Url + '\'' +
                ", TaoBaoCode='" + TaoBaoCode + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", Source=" + Source +
                ", IsShopCERT=" + IsShopCERT +
                ", ShowType=" + ShowType +
                ", ProductCode='" + ProductCode + '\'' +
                ", ShareUrl='" + ShareUrl + '\'' +
                ", MyFavorite='" + MyFavorite + '\'' +
                ", ShareNum='" + ShareNum + '\'' +
                ", IsMyFavorite='" + IsMyFavorite + '\'' +
                ", specialPictures=" + specialPictures +
                '}';
    }
}
