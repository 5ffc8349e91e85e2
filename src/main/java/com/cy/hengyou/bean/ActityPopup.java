/*
 * Serializable holder for a popup banner: id, name, image url, and the jump type and link, each
 * read through a getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class ActityPopup implements Serializable {
    public int id;
    public int jumpType;
    public String jumpLink;
    public String bannerName;
    public String bannerUrl;
    public int getId() { return id; }
    public int getJumpType() { return jumpType; }
    public String getJumpLink() { return jumpLink; }
    public String getBannerName() { return bannerName; }
    public String getBannerUrl() { return bannerUrl; }
}
