/*
 * Describes one recommended product together with a Member and a UserRecommentPicture. It extends
 * Entity but keeps its own Id, which getId and setId override, so Entity-typed callers see this
 * value. All String fields start as empty strings, TaoBaoCode starts at 0, and member and
 * userRecommentPicture start null, so by default only those two references need null checks before
 * use. Counts, price and flags are stored as text and never parsed here.
 */
package com.garvinex.freshpoint.business;

/**
 * 获取商品
 */
public class RecommendFoundItem extends Entity{


    // 商品编号
    private String Id = "";
    // 商品名称
    private String Name = "";
    // 商品描述
    private String DetailContent = "";
    // 商品价格
    private String Price = "";
    // 商品链接
    private String Url = "";
    // 商品TaoBaoCode
    private Long TaoBaoCode = 0L;
    // 评论数
    private String CommentNum = "";
    // 点赞数
    private String FavoriteNum = "";
    // 分享数
    private String ShareNum = "";
    /**
     * A String flag defaulting to empty, so an unset value reads as "" rather than null.
     */
    private String IsShopCERT = "";
    // 是否已点赞
    private String IsMyFavorite = "";
    // 是否已精华
    private String IsBest = "";
    // 推荐分享地址
    private String ShareUrl = "";
    // 推荐时间
    private String ReDatetime = "";
    // Member
    private Member member = null;
    // UserRecommentPicture
    UserRecommentPicture userRecommentPicture = null;

    /**
     * userRecommentPicture has no access modifier, so classes in this package can also read and
     * write it directly, bypassing these accessors.
     */
    public UserRecommentPicture getUserRecommentPicture() {
        return userRecommentPicture;
    }

    public void setUserRecommentPicture(UserRecommentPicture userRecommentPicture) {
        this.userRecommentPicture = userRecommentPicture;
    }

    /**
     * Boxed Long: the field starts at 0L, but setTaoBaoCode(null) makes it null, and unboxing it
     * to long then throws NullPointerException.
     */
    public Long getTaoBaoCode() {
        return TaoBaoCode;
    }

    public void setTaoBaoCode(Long taoBaoCode) {
        TaoBaoCode = taoBaoCode;
    }

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDetailContent() {
        return DetailContent;
    }

    public void setDetailContent(String detailContent) {
        DetailContent = detailContent;
    }

    /**
     * Price is text, so comparing or summing prices needs a parse; as strings, "12.50" sorts below
     * "9.99".
     */
    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(String commentNum) {
        CommentNum = commentNum;
    }

    /**
     * Counters are Strings; raising one from "4" to "5" needs a parse to a number and a conversion
     * back.
     */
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

    public String getIsShopCERT() {
        return IsShopCERT;
    }

    public void setIsShopCERT(String isShopCERT) {
        IsShopCERT = isShopCERT;
    }

    public String getIsMyFavorite() {
        return IsMyFavorite;
    }

    public void setIsMyFavorite(String isMyFavorite) {
        IsMyFavorite = isMyFavorite;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public String getIsBest() {
        return IsBest;
    }

    public void setIsBest(String isBest) {
        IsBest = isBest;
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
     * Includes all sixteen fields, printing TaoBaoCode unquoted and nesting the toString of member
     * and userRecommentPicture, or null when unset.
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
