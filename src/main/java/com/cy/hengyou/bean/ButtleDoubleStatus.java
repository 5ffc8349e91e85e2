/*
 * Holds one status flag, false until a value sets it.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class ButtleDoubleStatus implements Serializable {
    public boolean status;
    public boolean isStatus() { return status; }
}
