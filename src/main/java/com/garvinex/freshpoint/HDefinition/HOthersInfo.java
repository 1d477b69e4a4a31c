/*
 * Plain holder for another user's profile, with public fields and no accessors, so readers and
 * writers touch the fields directly. Two inner classes hold the counter block and the invitation
 * code entries shown in the field notes.
 */
package com.garvinex.freshpoint.HDefinition;

import java.util.List;

public class HOthersInfo {

    public String id;
    public String name;
    public int sex;
    public String picture;
    public String addDatetime;
    /**
     * score is a String here, although the other profile types keep it as an int.
     */
    public String score;
    public RelationInfo relationCount;//{"NoReadMessageNum":13,"NoReadNoticeNum":135,"MessageNum":64,"NoticeNum":188}
    public int followNum;
    public int followOtherNum;
    public int isSenior;
    public String detailContent;
    public int followState;
    public String BindingCell;
    public int BindingWeibo;
    public int BindingWechat;
    public int BindingQQ;
    public List<CodeState> InvitationList;//邀请码[{"Id":1,"Code":"内容","IsUse":0},{"Id":2,"Code":"测试码","IsUse":0}]

    /**
     * RelationInfo and CodeState have no toString, so they print as a class name and hash code.
     */
    @Override
    public String toString() {
        return "HOthersInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sex=" + sex +
                ", picture='" + picture + '\'' +
                ", addDatetime='" + addDatetime + '\'' +
                ", score='" + score + '\'' +
                ", relationCount=" + relationCount +
                ", followNum=" + followNum +
                ", followOtherNum=" + followOtherNum +
                ", isSenior=" + isSenior +
                ", detailContent='" + detailContent + '\'' +
                ", followState=" + followState +
                ", BindingCell='" + BindingCell + '\'' +
                ", BindingWeibo=" + BindingWeibo +
                ", BindingWechat=" + BindingWechat +
                ", BindingQQ=" + BindingQQ +
                ", InvitationList=" + InvitationList +
                '}';
    }

    /**
     * Non-static inner classes: each instance needs an enclosing HOthersInfo, written others.new
     * RelationInfo().
     */
    public class RelationInfo{
        public int NoReadMessageNum;
        public int NoReadNoticeNum;
        public int MessageNum;
        public int NoticeNum;
    }

    public class  CodeState{
        /**
         * Id is an int here, while HMemberInfo.Code keeps its Id as a String.
         */
        public int Id;
        public String Code;
        public int IsUse;
    }
}
