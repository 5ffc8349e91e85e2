/*
 * An open flag and an int disTime, each read through a getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class ConfigAdvertHot implements Serializable {
    public boolean open;
    public int disTime;
    public boolean isOpen() { return open; }
    public int getDisTime() { return disTime; }
}
