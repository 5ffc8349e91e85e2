package com.cy.hengyou.bean;

import java.io.Serializable;

public class WithdrawJsonTip1 implements Serializable {
    public WithdrawJson1 curCashTaskInfo;
    public WithdrawJson1 getCurCashTaskInfo() { return curCashTaskInfo; }
}
