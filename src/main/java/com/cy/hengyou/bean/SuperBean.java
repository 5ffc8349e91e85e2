/*
 * Holds an is_finish flag and a value kept as text.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class SuperBean implements Serializable {
    public boolean is_finish;
    public String value;
    public boolean isIs_finish() { return is_finish; }
    public String getValue() { return value; }
}
