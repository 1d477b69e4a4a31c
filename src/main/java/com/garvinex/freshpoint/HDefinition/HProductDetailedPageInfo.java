/*
 * Holds the data for one product detail page as a serializable bean: each setter stores its value
 * and the matching getter returns it, with no checks or conversion in between. The price, the
 * comment and like counts and the favourite flag are kept as strings exactly as set. The main
 * picture size and the source and IsShopCERT values are ints that read as 0 until set. The detail
 * pictures are a list of HPictureInfo, and toString joins most fields into one line for logging.
 */
package com.garvinex.freshpoint.HDefinition;

import com.garvinex.freshpoint.ui.HPictureInfo;

import java.io.Serializable;
import java.util.List;

public class HProductDetailedPageInfo implements Serializable {
    private String id;
    private String name;//商品名称
    private String content;//商品描述
    private String mainPic;//商品首图
    /**
     * Width and height are plain ints with no link to mainPic, and nothing here checks that they
     * are positive.
     */
    private int mainPicWidth;//首图宽度
    private int mainPicHeight;//首图高度
    /**
     * Has no access modifier, so code in the same package can read or replace the list without the
     * setter. Java serialization of this object writes the list too, so the list and each of its
     * elements must be serializable or writing fails.
     */
    List<HPictureInfo> detailPicList;//商品详情图片
    private String price;
    private String address;
    private String taobaoCode;//淘宝商业代码
    private String commentNum;//评论数
    private String heartNum;//喜欢数
    private String shareUrl;//分享链接
    private String IsMyFavorite;//是否喜欢
    private String productId;//商品id
    private  int source;
    private int IsShopCERT;

    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return this.id;
    }

    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        return this.name;
    }

    public void setContent(String content){
        this.content = content;
    }
    public String getContent(){
        return this.content;
    }

    public void setMainPic(String pic){
        this.mainPic = pic;
    }
    public String getMainPic(){
        return this.mainPic;
    }

    public void setMainPicWidth(int width){
        this.mainPicWidth = width;
    }
    public int getMainPicWidth(){
        return this.mainPicWidth;
    }

    public void setMainPicHeight(int height){
        this.mainPicHeight = height;
    }
    public int getMainPicHeight(){
        return this.mainPicHeight;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getDetailPicList; passing null leaves the field null.
     */
    public void setDetailPicList(List<HPictureInfo> list){
        this.detailPicList = list;
    }
    public List<HPictureInfo> getDetailPicList(){
        return this.detailPicList;
    }

    public void setPrice(String price){
        this.price = price;
    }
    public  String  getPrice(){
        return this.price;
    }

    public void setAddress(String address){
        this.address = address;
    }
    public String getAddress(){
        return this.address;
    }

    public void setTaobaoCode(String code){
        this.taobaoCode = code;
    }
    public String getTaobaoCode(){
        return this.taobaoCode;
    }

    public void setCommentNum(String num){
        this.commentNum = num;
    }
    public String getCommentNum(){
        return this.commentNum;
    }

    public void setHeartNum(String num){
        this.heartNum = num;
    }
    public String getHeartNum(){
        return this.heartNum;
    }

    public void setShareUrl(String url){
        this.shareUrl = url;
    }
    public String getShareUrl(){
        return this.shareUrl;
    }

    public String getIsMyFavorite() {
        return IsMyFavorite;
    }

    public void setIsMyFavorite(String isMyFavorite) {
        IsMyFavorite = isMyFavorite;
    }

    public void setProductId(String id){
        this.productId = id;
    }
    public  String getProductId(){
        return  this.productId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public int getIsShopCERT() {
        return IsShopCERT;
    }

    public void setIsShopCERT(int isShopCERT) {
        IsShopCERT = isShopCERT;
    }

    /**
     * source and IsShopCERT are not part of the output. detailPicList prints through the list's
     * own toString, which renders each HPictureInfo through its toString.
     */
    @Override
    public String toString() {
        return "HProductDetailedPageInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", mainPic='" + mainPic + '\'' +
                ", mainPicWidth=" + mainPicWidth +
                ", mainPicHeight=" + mainPicHeight +
                ", detailPicList=" + detailPicList +
                ", price='" + price + '\'' +
                ", address='" + address + '\'' +
                ", taobaoCode='" + taobaoCode + '\'' +
                ", commentNum='" + commentNum + '\'' +
                ", heartNum='" + heartNum + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", IsMyFavorite='" + IsMyFavorite + '\'' +
                ", productId='" + productId + '\'' +
                '}';
    }
}
