/*
 * Holds only a settable draw index; unlike the other configs it has no source list.
 */
package com.cy.hengyou.bean.advert;

import java.io.Serializable;

public class DrawConfigBean implements Serializable {
    public int indexDraw;
    public int getIndexDraw() { return indexDraw; }
    public void setIndexDraw(int v) { indexDraw = v; }
}
