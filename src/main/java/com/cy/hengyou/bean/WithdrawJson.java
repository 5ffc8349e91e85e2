/*
 * Holds a success flag, a newUser flag and a message text, each read through a getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class WithdrawJson implements Serializable {
    public boolean success;
    public boolean newUser;
    public String message;
    public boolean isSuccess() { return success; }
    public boolean isNewUser() { return newUser; }
    public String getMessage() { return message; }
}
