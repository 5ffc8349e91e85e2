/*
 * Serializable banner entry with an id, an image url, a link and a title, each exposed through a
 * getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public int id;
    public String banner_url;
    public String link;
    public String title;
    public int getId() { return id; }
    public String getBanner_url() { return banner_url; }
    public String getLink() { return link; }
    public String getTitle() { return title; }
}
