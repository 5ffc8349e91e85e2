package com.cy.hengyou.bean;

import java.io.Serializable;

public class GoldBean implements Serializable {
    public String value;
    public boolean isSuper;
    public boolean is_double;
    public String balance_cash;
    public String getValue() { return value; }
    public boolean isIsSuper() { return isSuper; }
    public boolean isIs_double() { return is_double; }
    public String getBalance_cash() { return balance_cash; }
}
