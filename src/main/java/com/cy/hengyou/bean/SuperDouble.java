package com.cy.hengyou.bean;

import java.io.Serializable;

public class SuperDouble implements Serializable {
    public String super_double_weixin;
    public String getSuper_double_weixin() { return super_double_weixin; }
}
