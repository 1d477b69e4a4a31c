/*
 * Holds four message and notice counters, read and unread, as a serializable bean. Each int starts
 * at 0, the setters store values without checks, and toString prints all four for logging.
 */
package com.garvinex.freshpoint.HDefinition;

import java.io.Serializable;

public class RelationCount implements Serializable {
    private int NoReadMessageNum;
    private int NoReadNoticeNum;
    private int MessageNum;
    private int NoticeNum;

    public int getNoReadMessageNum() {
        return NoReadMessageNum;
    }

    public void setNoReadMessageNum(int noReadMessageNum) {
        NoReadMessageNum = noReadMessageNum;
    }

    public int getNoReadNoticeNum() {
        return NoReadNoticeNum;
    }

    public void setNoReadNoticeNum(int noReadNoticeNum) {
        NoReadNoticeNum = noReadNoticeNum;
    }

    public int getMessageNum() {
        return MessageNum;
    }

    public void setMessageNum(int messageNum) {
        MessageNum = messageNum;
    }

    public int getNoticeNum() {
        return NoticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        NoticeNum = noticeNum;
    }

    /**
     * Prints every counter as stored, including any negative value a caller has set, since the
     * setters do not range-check.
     */
    @Override
    public String toString() {
        return "RelationCount{" +
                "NoReadMessageNum=" + NoReadMessageNum +
                ", NoReadNoticeNum=" + NoReadNoticeNum +
                ", MessageNum=" + MessageNum +
                ", NoticeNum=" + NoticeNum +
                '}';
    }
}
