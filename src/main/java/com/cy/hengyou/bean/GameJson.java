/*
 * Carries a single advertId string, read through getAdvertId.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class GameJson implements Serializable {
    public String advertId;
    public String getAdvertId() { return advertId; }
}
