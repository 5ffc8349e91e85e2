/*
 * Profile edit fields: name, an int sex code, and signature and birthday as text, each with a
 * getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class EditMe implements Serializable {
    public String name;
    public int sex;
    public String signature;
    public String birthday;
    public String getName() { return name; }
    public int getSex() { return sex; }
    public String getSignature() { return signature; }
    public String getBirthday() { return birthday; }
}
