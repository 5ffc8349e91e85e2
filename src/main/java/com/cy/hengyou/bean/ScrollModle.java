/*
 * Holds one mutable modName text with a getter and a setter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class ScrollModle implements Serializable {
    public String modName;
    public String getModName() { return modName; }
    public void setModName(String v) { modName = v; }
}
