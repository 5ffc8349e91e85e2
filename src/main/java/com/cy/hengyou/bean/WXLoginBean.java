package com.cy.hengyou.bean;

/** The WeChat login's answer: the same login data as LoginBean's. */
public class WXLoginBean extends LoginBean.DataBean {
}
