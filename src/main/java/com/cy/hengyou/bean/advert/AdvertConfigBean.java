package com.cy.hengyou.bean.advert;

import java.io.Serializable;

public class AdvertConfigBean implements Serializable {
    public String origin_id;
    public int source;
    public String getOrigin_id() { return origin_id; }
    public int getSource() { return source; }

    /** source is the ad SDK, by the ids the ad reports use; 0 is the app's own plan (advert/getPlanById). */
    public static final int SELF = 0, GROMORE = 1, GDT = 2, MIMO = 6, WANNUO = 13, KS = 17, SIGMOB = 21;
    public boolean isSelf() { return source == SELF; }
    public boolean isGdt() { return source == GDT; }
    public boolean isWannuo() { return source == WANNUO; }
    public boolean isKs() { return source == KS; }
    public boolean isSigmob() { return source == SIGMOB; }

    /** The entry at index, counted round the list; null for an empty list. */
    public static AdvertConfigBean at(java.util.List<AdvertConfigBean> list, int index) {
        return list == null || list.isEmpty() ? null : list.get(Math.floorMod(index, list.size()));
    }
}
