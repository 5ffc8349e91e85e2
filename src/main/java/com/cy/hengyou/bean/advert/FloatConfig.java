/*
 * Holds a single FloatBean in the field named index, which is not a number.
 */
package com.cy.hengyou.bean.advert;

import java.io.Serializable;

public class FloatConfig implements Serializable {
    public FloatBean index;
    public FloatBean getIndex() { return index; }
}
