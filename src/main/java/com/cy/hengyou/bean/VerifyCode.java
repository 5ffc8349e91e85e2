/*
 * Holds a success flag and a message text, each read through a getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class VerifyCode implements Serializable {
    public boolean success;
    public String message;
    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
}
