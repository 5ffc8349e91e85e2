/*
 * A follow_status code paired with its text, each read through a getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class FocusType implements Serializable {
    public int follow_status;
    public String follow_status_text;
    public int getFollow_status() { return follow_status; }
    public String getFollow_status_text() { return follow_status_text; }
}
