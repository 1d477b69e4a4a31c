/*
 * Groups a Member with a picture, a follow state and a favorite count, with plain accessors and no
 * initial values.
 */
package com.garvinex.freshpoint.business;

public class LableDetailHead{
    private Member member;
    private String picture;
    /**
     * Boxed Integers start as null; unboxing one into an int before it is set throws
     * NullPointerException.
     */
    private Integer FollowState ;   // 是否关注
    private Integer favoFavoriteNum;
    public Integer getFollowState() {
        return FollowState;
    }

    public void setFollowState(Integer followState) {
        FollowState = followState;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public Integer getFavoFavoriteNum() {
        return favoFavoriteNum;
    }

    public void setFavoFavoriteNum(Integer favoFavoriteNum) {
        this.favoFavoriteNum = favoFavoriteNum;
    }
}
