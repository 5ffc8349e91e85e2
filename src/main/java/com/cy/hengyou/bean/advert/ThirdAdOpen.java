/*
 * Holds three int switches: one general switch and two narrower ones.
 */
package com.cy.hengyou.bean.advert;

import java.io.Serializable;

/** Coral (shanhu) switches: 1 is on. */
public class ThirdAdOpen implements Serializable {
    /**
     * An unset field stays 0, which is not the on value 1.
     */
    public int advert_shanhu_open;
    public int advert_shanhu_home_open;
    public int advert_shanhu_index_open;
    public int getAdvert_shanhu_open() { return advert_shanhu_open; }
    public int getAdvert_shanhu_home_open() { return advert_shanhu_home_open; }
    public int getAdvert_shanhu_index_open() { return advert_shanhu_index_open; }
}
