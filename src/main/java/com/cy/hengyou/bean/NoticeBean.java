/*
 * One notice: id, title, time, description text and a description image. It also holds a
 * jump_status int and two jump-related texts, jump_info and url, all public fields with getters.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable {
    public String id;
    public String title;
    public String time;
    public String description;
    public String description_img;
    public int jump_status;
    public String jump_info;
    public String url;
    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getTime() { return time; }
    public String getDescription() { return description; }
    public String getDescription_img() { return description_img; }
    public int getJump_status() { return jump_status; }
    public String getJump_info() { return jump_info; }
    public String getUrl() { return url; }
}
