/*
 * Serializable popup description made of six strings: type, popType, title, subTitle, value and
 * uiType. On confirm, PopViewCallback sends popType back to the page.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class Giftjson implements Serializable {
    public String type;
    public String popType;
    public String title;
    public String subTitle;
    public String value;
    public String uiType;
    public String getType() { return type; }
    public String getPopType() { return popType; }
    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
    public String getValue() { return value; }
    public String getUiType() { return uiType; }
}
