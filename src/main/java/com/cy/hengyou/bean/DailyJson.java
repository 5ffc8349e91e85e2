/*
 * Carries one type string, null until set, read through getType.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class DailyJson implements Serializable {
    public String type;
    public String getType() { return type; }
}
