/*
 * Bean for the signed-in member's profile, with two nested types: a block of message and notice
 * counters, and an invitation code entry. It also carries an AVInstallation object from the
 * avoscloud SDK alongside the profile values. HUserCache keeps one instance of this class and one
 * counters block in static fields for the my-page screen.
 */
package com.garvinex.freshpoint.HDefinition;

import com.avos.avoscloud.AVInstallation;

import java.util.List;

public class HMemberInfo {

    /**
     * Id is a String here, matching HOthersInfo but not DaRen's int Id.
     */
    private String Id;
    private String Name;
    private int Sex;
    private String Picture;
    private String AddDatetime;
    private int Score;
    /**
     * This nested RelationCountEntity is a different type from DaRen.RelationCountEntity; although
     * their fields match, neither can be assigned to the other.
     */
    private RelationCountEntity RelationCount;
    private int FollowNum;
    private int FollowOtherNum;
    private int IsSenior;
    private String DetailContent;
    /**
     * Elements are instances of the inner Code class, each of which holds a reference to an
     * enclosing HMemberInfo.
     */
    private List<Code> InvitationList;

    /**
     * Left out of toString, so logged output never shows it.
     */
    private AVInstallation installation;

    public List<Code> getInvitationList() {
        return InvitationList;
    }

    public void setInvitationList(List<Code> invitationList) {
        InvitationList = invitationList;
    }

    public AVInstallation getInstallation() {
        return installation;
    }

    /**
     * Stores the SDK object by reference; nothing in this class creates or saves it.
     */
    public void setInstallation(AVInstallation installation) {
        this.installation = installation;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String Picture) {
        this.Picture = Picture;
    }

    public String getAddDatetime() {
        return AddDatetime;
    }

    public void setAddDatetime(String AddDatetime) {
        this.AddDatetime = AddDatetime;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }

    public RelationCountEntity getRelationCount() {
        return RelationCount;
    }

    public void setRelationCount(RelationCountEntity RelationCount) {
        this.RelationCount = RelationCount;
    }

    public int getFollowNum() {
        return FollowNum;
    }

    public void setFollowNum(int FollowNum) {
        this.FollowNum = FollowNum;
    }

    public int getFollowOtherNum() {
        return FollowOtherNum;
    }

    public void setFollowOtherNum(int FollowOtherNum) {
        this.FollowOtherNum = FollowOtherNum;
    }

    public int getIsSenior() {
        return IsSenior;
    }

    public void setIsSenior(int IsSenior) {
        this.IsSenior = IsSenior;
    }

    public String getDetailContent() {
        return DetailContent;
    }

    public void setDetailContent(String DetailContent) {
        this.DetailContent = DetailContent;
    }

    /**
     * Neither RelationCountEntity nor Code overrides toString, so those parts print as a class
     * name and hash code rather than as their values.
     */
    @Override
    public String toString() {
        return "HMemberInfo{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", Sex=" + Sex +
                ", Picture='" + Picture + '\'' +
                ", AddDatetime='" + AddDatetime + '\'' +
                ", Score=" + Score +
                ", RelationCount=" + RelationCount +
                ", FollowNum=" + FollowNum +
                ", FollowOtherNum=" + FollowOtherNum +
                ", IsSenior=" + IsSenior +
                ", DetailContent='" + DetailContent + '\'' +
                ", InvitationList=" + InvitationList +
                '}';
    }

    /**
     * Static and not Serializable, unlike its DaRen counterpart; it has only getters and setters
     * and no JSON helpers.
     */
    public static class RelationCountEntity {
        /**
         * NoReadMessageNum : 13
         * NoReadNoticeNum : 135
         * MessageNum : 64
         * NoticeNum : 188
         */

        private int NoReadMessageNum;
        private int NoticeNum;
        private int MessageNum;
        private int NoReadNoticeNum;

        public int getNoReadMessageNum() {
            return NoReadMessageNum;
        }

        public void setNoReadMessageNum(int NoReadMessageNum) {
            this.NoReadMessageNum = NoReadMessageNum;
        }

        public int getNoticeNum() {
            return NoticeNum;
        }

        public void setNoticeNum(int NoticeNum) {
            this.NoticeNum = NoticeNum;
        }

        public int getMessageNum() {
            return MessageNum;
        }

        public void setMessageNum(int MessageNum) {
            this.MessageNum = MessageNum;
        }

        public int getNoReadNoticeNum() {
            return NoReadNoticeNum;
        }

        public void setNoReadNoticeNum(int NoReadNoticeNum) {
            this.NoReadNoticeNum = NoReadNoticeNum;
        }
    }

    /**
     * Not static, so creating one needs an existing member, written member.new Code(). Its Id is
     * both a public field and wrapped by accessors.
     */
    public class Code {
        public String Id;
        private String Code;
        private int IsUse;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            this.Code = code;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            this.Id = id;
        }

        public int getIsUse() {
            return IsUse;
        }

        public void setIsUse(int isUse) {
            IsUse = isUse;
        }

    }
}
