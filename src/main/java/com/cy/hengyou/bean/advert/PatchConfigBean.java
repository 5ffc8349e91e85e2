package com.cy.hengyou.bean.advert;

import java.io.Serializable;

public class PatchConfigBean implements Serializable {
    public int indexCommon;
    public int indexReword;
    public int getIndexCommon() { return indexCommon; }
    public void setIndexCommon(int v) { indexCommon = v; }
    public int getIndexReword() { return indexReword; }
    public void setIndexReword(int v) { indexReword = v; }
}
