/*
 * A gold value as text, with super and double flags and a cash balance. Besides the no-argument
 * constructor, one constructor fills value and balance_cash, and another fills value and both
 * flags, leaving the rest unset.
 */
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
    public GoldBean() {}
    public GoldBean(String value, String balance_cash) { this.value = value; this.balance_cash = balance_cash; }
    public GoldBean(String value, boolean is_double, boolean isSuper) { this.value = value; this.is_double = is_double; this.isSuper = isSuper; }
}
