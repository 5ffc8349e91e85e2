/*
 * Wraps the current CashTaskInfo in a single field with its getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class CashTaskTip implements Serializable {
    public CashTaskInfo curCashTaskInfo;
    public CashTaskInfo getCurCashTaskInfo() { return curCashTaskInfo; }
}
