/*
 * Holds a type and an h5Type; the one-argument constructor sets only type and leaves h5Type null.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class JumpJson implements Serializable {
    public String type;
    public String h5Type;
    public String getType() { return type; }
    public String getH5Type() { return h5Type; }
    public JumpJson(String type) { this.type = type; }
    public JumpJson(String type, String h5Type) { this.type = type; this.h5Type = h5Type; }
}
