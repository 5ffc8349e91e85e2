/*
 * One floating entry: an int type plus image, link and title texts.
 */
package com.cy.hengyou.bean.advert;

import java.io.Serializable;

public class FloatBean implements Serializable {
    public int type;
    public String img;
    public String link;
    public String title;
    public int getType() { return type; }
    public String getImg() { return img; }
    public String getLink() { return link; }
    public String getTitle() { return title; }
}
