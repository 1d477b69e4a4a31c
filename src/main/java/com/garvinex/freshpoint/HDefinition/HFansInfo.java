/*
 * Serializable bean for one entry in a fans list: a user's profile, follower and following counts,
 * follow state and account-binding values. Values arrive only through setters and are held as
 * given. toString prints the profile and counter fields but leaves out the four binding fields.
 */
package com.garvinex.freshpoint.HDefinition;

import java.io.Serializable;

/**
 * 粉丝数组
 */
public class HFansInfo implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping these fields therefore breaks the reading of copies serialized earlier. The id
     * is a String here, while DaRen holds its Id as an int.
     */
    private String id;
    private String name;
    /**
     * An int code here, whereas FllowedAuthorInfo stores sex as a String.
     */
    private int sex;
    private String picture;
    private String addDatetime;
    private int score;
    private int followNum;
    private int followOtherNum;
    private int reProductNum;
    private int isSenior;
    private String DetailContent;
    private int followState;
    /**
     * The cell binding is a String, while the QQ, Weibo and WeChat bindings below are ints.
     */
    private String bindingCell;
    private int bindingQQ;
    private int bindingWeibo;
    private int bindWechat;

    public int getBindingWeibo() {
        return bindingWeibo;
    }

    public void setBindingWeibo(int bindingWeibo) {
        this.bindingWeibo = bindingWeibo;
    }

    public int getBindWechat() {
        return bindWechat;
    }

    public void setBindWechat(int bindWechat) {
        this.bindWechat = bindWechat;
    }

    public int getBindingQQ() {
        return bindingQQ;
    }

    public void setBindingQQ(int bindingQQ) {
        this.bindingQQ = bindingQQ;
    }

    public String getBindingCell() {
        return bindingCell;
    }

    public void setBindingCell(String bindingCell) {
        this.bindingCell = bindingCell;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getAddDatetime() {
        return addDatetime;
    }

    public void setAddDatetime(String addDatetime) {
        this.addDatetime = addDatetime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFollowOtherNum() {
        return followOtherNum;
    }

    public void setFollowOtherNum(int followOtherNum) {
        this.followOtherNum = followOtherNum;
    }

    public int getReProductNum() {
        return reProductNum;
    }

    public void setReProductNum(int reProductNum) {
        this.reProductNum = reProductNum;
    }

    public int getIsSenior() {
        return isSenior;
    }

    public void setIsSenior(int isSenior) {
        this.isSenior = isSenior;
    }

    public String getDetailContent() {
        return DetailContent;
    }

    public void setDetailContent(String DetailContent) {
        this.DetailContent = DetailContent;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    /**
     * Builds a debug string field by field, so a newly added field stays invisible in this output
     * unless it is appended here as well.
     */
    @Override
    public String toString() {
        return "HFansInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", sex=" + sex +
                ", picture='" + picture + '\'' +
                ", addDatetime='" + addDatetime + '\'' +
                ", score=" + score +
                ", followNum=" + followNum +
                ", followOtherNum=" + followOtherNum +
                ", reProductNum=" + reProductNum +
                ", isSenior=" + isSenior +
                ", DetailContent='" + DetailContent + '\'' +
                ", followState=" + followState +
                '}';
    }

    /**
     * Accepts null or any text; nothing here checks its format.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
