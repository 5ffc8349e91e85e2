package com.cy.hengyou.bean.advert;

import java.io.Serializable;

public class ActivityPopupConfigBean implements Serializable {
    public int indexHome;
    public int indexHot;
    public int indexGift;
    public int indexGame;
    public int indexMine;
    public int getIndexHome() { return indexHome; }
    public void setIndexHome(int v) { indexHome = v; }
    public int getIndexHot() { return indexHot; }
    public void setIndexHot(int v) { indexHot = v; }
    public int getIndexGift() { return indexGift; }
    public void setIndexGift(int v) { indexGift = v; }
    public int getIndexGame() { return indexGame; }
    public void setIndexGame(int v) { indexGame = v; }
    public int getIndexMine() { return indexMine; }
    public void setIndexMine(int v) { indexMine = v; }
}
