package com.cy.hengyou.bean;

import java.io.Serializable;

public class SuperDouble implements Serializable {
    public String super_double_weixin;
    public String getSuper_double_weixin() { return super_double_weixin; }
    /** Gold of a super-double reward by where it starts, the cash it stands for, and whether the user has it. */
    public int super_normal_point, mystery_super_point, super_balance_cash_point, super_bubble_point;
    public String money = "";
    public boolean is_super;
    public int getSuper_normal_point() { return super_normal_point; }
    public int getMystery_super_point() { return mystery_super_point; }
    public int getSuper_balance_cash_point() { return super_balance_cash_point; }
    public int getSuper_bubble_point() { return super_bubble_point; }
}
