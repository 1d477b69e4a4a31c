/*
 * Serializable profile of a member: id, name, add time, score, access token, picture and sex as
 * Strings, plus follow count and follow state as Integers. The String fields start as empty
 * strings, so their getters return "" rather than null unless a setter passes null, while the two
 * Integers have no initial value and return null.
 */
package com.garvinex.freshpoint.business;

import java.io.Serializable;

public class Member implements Serializable {
    private String Id ="";//       会员编号
    private String Name ="";//    会员昵称
    private String AddDatetime ="";//    添加时间
    private String Score ="";//    积分
    private String AccessToken ="";//    授权码
    private String Picture = "";// 	头像
    private String Sex="";// 	性别
    /**
     * Being Integer, these can be null; code that unboxes them, for example int n =
     * getFollowNum(), throws NullPointerException when unset.
     */
    private Integer FollowNum ;// 	关注数
    private Integer FollowState ;   // 是否关注

    public Integer getFollowState() {
        return FollowState;
    }

    public void setFollowState(Integer followState) {
        FollowState = followState;
    }

    public Integer getFollowNum() {
        return FollowNum;
    }

    public void setFollowNum(Integer followNum) {
        FollowNum = followNum;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddDatetime() {
        return AddDatetime;
    }

    public void setAddDatetime(String addDatetime) {
        AddDatetime = addDatetime;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    @Override
    public String toString() {
        // Prints the seven String fields and leaves out FollowNum and FollowState.
        return "Member{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", AddDatetime='" + AddDatetime + '\'' +
                ", Score='" + Score + '\'' +
                ", AccessToken='" + AccessToken + '\'' +
                ", Picture='" + Picture + '\'' +
                ", Sex='" + Sex + '\'' +
                '}';
    }
}
