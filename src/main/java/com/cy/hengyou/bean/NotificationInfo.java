package com.cy.hengyou.bean;

import java.io.Serializable;

public class NotificationInfo implements Serializable {
    public int un_read_comment_count;
    public int un_read_praise_count;
    public int un_read_follow_count;
    public int un_read_notice_count;
    public String notice_title;
    public int getUn_read_comment_count() { return un_read_comment_count; }
    public int getUn_read_praise_count() { return un_read_praise_count; }
    public int getUn_read_follow_count() { return un_read_follow_count; }
    public int getUn_read_notice_count() { return un_read_notice_count; }
    public String getNotice_title() { return notice_title; }
}
