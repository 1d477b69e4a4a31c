/*
 * Serializable holder for four message and notice counters. It is the same set that DaRen and
 * HMemberInfo keep in their nested RelationCountEntity types, but under lowercase field names,
 * which matters to any mapping that works by name.
 */
package com.garvinex.freshpoint.HDefinition;

import java.io.Serializable;

/**
 * 会员关系信息类
 */
public class HMemberRelationInfo implements Serializable {

    private int noticeNum;    /* 登陆用户消息数 */
    private int messageNum;  //系统通知
    private int noReadNoticeNum;  //未读消息数(私信列表)
    /**
     * Reads 0 when never set, like the other three counters.
     */
    private int noReadMessageNum;

    public int getNoReadMessageNum() {
        return noReadMessageNum;
    }

    public void setNoReadMessageNum(int noReadMessageNum) {
        this.noReadMessageNum = noReadMessageNum;
    }

    public int getNoReadNoticeNum() {
        return noReadNoticeNum;
    }

    public void setNoReadNoticeNum(int noReadNoticeNum) {
        this.noReadNoticeNum = noReadNoticeNum;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public int getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }
}
