/*
 * Holds only an int id, read through getId.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class ReplyStoreBean implements Serializable {
    public int id;
    public int getId() { return id; }
}
