/*
 * Holds a single type text with its getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class NationalBean implements Serializable {
    public String type;
    public String getType() { return type; }
}
