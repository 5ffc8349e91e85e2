/*
 * Holds a boolean status and a tips text, each read through a getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class SimStatus implements Serializable {
    public boolean status;
    public String tips;
    public boolean isStatus() { return status; }
    public String getTips() { return tips; }
}
