/*
 * All fields are static and shared; reset puts state back to -1, isSupering to false and
 * installPkg to null.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class ActiveConfig implements Serializable {
    public static int state = -1;
    public static boolean isSupering;
    public static String installPkg;
    public static void reset() { state = -1; isSupering = false; installPkg = null; }
}
