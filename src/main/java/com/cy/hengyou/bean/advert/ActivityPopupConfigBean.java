/*
 * Holds a popup list and a saved index for each of five tabs: home, hot, gift, game and mine.
 * getConfigByType maps a tab key to that tab's list and index. It returns the entry at the index,
 * wrapped into the list's range. It never changes an index, so the popup it returns changes only
 * when the matching setter moves that tab's index.
 */
package com.cy.hengyou.bean.advert;

import java.io.Serializable;
import java.util.List;

public class ActivityPopupConfigBean implements Serializable {
    public List<com.cy.hengyou.bean.ActityPopup> popup_home;
    public List<com.cy.hengyou.bean.ActityPopup> popup_hot;
    public List<com.cy.hengyou.bean.ActityPopup> popup_gift;
    public List<com.cy.hengyou.bean.ActityPopup> popup_game;
    public List<com.cy.hengyou.bean.ActityPopup> popup_mine;
    /**
     * Each index pairs with the popup list of the same tab, and each starts at 0.
     */
    public int indexHome;
    public int indexHot;
    public int indexGift;
    public int indexGame;
    public int indexMine;
    public List<com.cy.hengyou.bean.ActityPopup> getPopup_home() { return popup_home; }
    public List<com.cy.hengyou.bean.ActityPopup> getPopup_hot() { return popup_hot; }
    public List<com.cy.hengyou.bean.ActityPopup> getPopup_gift() { return popup_gift; }
    public List<com.cy.hengyou.bean.ActityPopup> getPopup_game() { return popup_game; }
    public List<com.cy.hengyou.bean.ActityPopup> getPopup_mine() { return popup_mine; }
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
    /** The popup of a tab ("popup_home", ...): its list's entry at the tab's saved index, wrapping around. */
    public com.cy.hengyou.bean.ActityPopup getConfigByType(String type) {
        List<com.cy.hengyou.bean.ActityPopup> l; int i;
        // String.valueOf turns a null type into the text "null", which falls to default and
        // returns null instead of throwing.
        switch (String.valueOf(type)) {
            case "popup_home": l = popup_home; i = indexHome; break;
            case "popup_hot": l = popup_hot; i = indexHot; break;
            case "popup_gift": l = popup_gift; i = indexGift; break;
            case "popup_game": l = popup_game; i = indexGame; break;
            case "popup_mine": l = popup_mine; i = indexMine; break;
            default: return null;
        }
        // floorMod keeps the index in range even when it is negative or too large. With 3 popups,
        // index 4 gives entry 1 and index -1 gives entry 2. A null or empty list gives null.
        return l == null || l.isEmpty() ? null : l.get(Math.floorMod(i, l.size()));
    }
}
