package com.cy.hengyou.bean;

import java.io.Serializable;

public class InviteJson implements Serializable {
    public String uiType;
    public String message;
    public String getUiType() { return uiType; }
    public String getMessage() { return message; }
}
