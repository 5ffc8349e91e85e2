package com.cy.hengyou.bean.advert;

import java.io.Serializable;

public class FloatConfig implements Serializable {
    public int index;
    public int getIndex() { return index; }
}
