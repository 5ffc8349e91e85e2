/*
 * Holds a single forward_count int, 0 until a value sets it.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class ForwardIncreaseBean implements Serializable {
    public int forward_count;
    public int getForward_count() { return forward_count; }
}
