/*
 * An open flag and a source string, each read through a getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class ConfigAdvert implements Serializable {
    public boolean open;
    public String source;
    public boolean isOpen() { return open; }
    public String getSource() { return source; }
}
