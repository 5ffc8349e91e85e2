/*
 * Holds unread counts for comments, praises, follows and notices, kept as text, plus a notice
 * title. hasUnread sums the four counts through getFormatCount, so a null or non-numeric count
 * adds 0 instead of throwing.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class NotificationInfo implements Serializable {
    public String un_read_comment_count;
    public String un_read_praise_count;
    public String un_read_follow_count;
    public String un_read_notice_count;
    public String notice_title;
    public String getUn_read_comment_count() { return un_read_comment_count; }
    public String getUn_read_praise_count() { return un_read_praise_count; }
    public String getUn_read_follow_count() { return un_read_follow_count; }
    public String getUn_read_notice_count() { return un_read_notice_count; }
    public String getNotice_title() { return notice_title; }
    /** A badge count as a number; text that is not a number counts as 0. */
    public int getFormatCount(String count) { try { return Integer.parseInt(count); } catch (RuntimeException e) { return 0; } }
    /**
     * Example: counts "2", null, "x" and "0" give 2+0+0+0 = 2, so the result is true; counts that
     * are all zero or all unparsable give false.
     */
    public boolean hasUnread() { return getFormatCount(un_read_comment_count) + getFormatCount(un_read_praise_count) + getFormatCount(un_read_follow_count) + getFormatCount(un_read_notice_count) > 0; }
}
