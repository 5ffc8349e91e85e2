/*
 * Holds a title and a des text, each read through a getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
    public String title;
    public String des;
    public String getTitle() { return title; }
    public String getDes() { return des; }
}
