/*
 * Holds an is_praise_user flag and a praise count, each read through a getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class ToggleLikeBean implements Serializable {
    public boolean is_praise_user;
    public int praise_count;
    public boolean isIs_praise_user() { return is_praise_user; }
    public int getPraise_count() { return praise_count; }
}
