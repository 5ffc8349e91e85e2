/*
 * Holds a UI type number and a message text, each read through a getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class InviteJson implements Serializable {
    public int uiType;
    public String message;
    public int getUiType() { return uiType; }
    public String getMessage() { return message; }
}
