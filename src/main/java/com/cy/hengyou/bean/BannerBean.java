package com.cy.hengyou.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public int id;
    public String img;
    public String link;
    public String title;
    public String banner_url;
    public int getId() { return id; }
    public String getImg() { return img; }
    public String getLink() { return link; }
    public String getTitle() { return title; }
}
