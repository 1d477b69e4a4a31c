/*
 * Mutable bean describing an author the user can follow: identity, avatar and its size, tags,
 * follower, album and product counts, and follow state. Callers fill it through setters or through
 * the id-only constructor. Nothing here validates values, so numbers default to 0, the primitive
 * follow flag to false, and object fields to null.
 */
package com.garvinex.freshpoint.HDefinition;

import java.util.List;

public class FllowedAuthorInfo {

    private String id;    /* 作者的唯一id */
    private String name;    /* 作者的名字 */
    private String pic;    /* 作者的头像 */
    private String sex;  //性别
    private String DetailContent; /*作者详细介绍*/
    private int PictureWidth;  //图像宽
    private int PicturHeight;//图像高
    /**
     * Stored by reference: the setter and the getter share the caller's list, so later changes to
     * that list show through.
     */
    private List<SpecialTag> specialTagList;//对应作者标签
    private int FollowNum;//粉丝数
    /**
     * Primitive, so it reads false until set; it is exposed as isMyFollow and setIsMyFollow.
     */
    private  boolean IsMyFollow;//是否被关注


    private String WeChat;
    private String Rank;


    private int SpecialNum;//专辑数量  0,默认为0
    private int ProductNum;
    /**
     * Boxed Boolean, so it stays null until set, and assigning the result of isShowProduct to a
     * boolean then throws NullPointerException.
     */
    private Boolean IsShowProduct;

    public boolean isMyFollow() {
        return IsMyFollow;
    }

    public void setIsMyFollow(boolean myFollow) {
        IsMyFollow = myFollow;
    }

    public int getProductNum() {
        return ProductNum;
    }

    public void setProductNum(int productNum) {
        ProductNum = productNum;
    }

    public int getSpecialNum() {
        return SpecialNum;
    }

    public void setSpecialNum(int specialNum) {
        SpecialNum = specialNum;
    }

    public int getFollowNum() {
        return FollowNum;
    }

    public void setFollowNum(int followNum) {
        FollowNum = followNum;
    }

    public List<SpecialTag> getSpecialTagList() {
        return specialTagList;
    }

    public void setSpecialTagList(List<SpecialTag> specialTagList) {
        this.specialTagList = specialTagList;
    }

    public Boolean isShowProduct() {
        return IsShowProduct;
    }

    public void setIsShowProduct(Boolean ib) {
        IsShowProduct = ib;
    }

    public String getWeChat() {
        return WeChat;
    }

    public void setWeChat(String weChat) {
        WeChat = weChat;
    }

    public String getRank() {
        return Rank;
    }

    public void setRank(String rank) {
        Rank = rank;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDetailContent() {
        return DetailContent;
    }

    public void setDetailContent(String detailContent) {
        DetailContent = detailContent;
    }

    public int getPicturHeight() {
        return PicturHeight;
    }

    public void setPicturHeight(int picturHeight) {
        PicturHeight = picturHeight;
    }

    public int getPictureWidth() {
        return PictureWidth;
    }

    public void setPictureWidth(int pictureWidth) {
        PictureWidth = pictureWidth;
    }

    /**
     * Declaring the id constructor removes Java's implicit no-arg constructor, so this one is what
     * allows an empty instance to be created.
     */
    public FllowedAuthorInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String _id) {
        this.id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets only id; every other field keeps its default.
     */
    public FllowedAuthorInfo(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
