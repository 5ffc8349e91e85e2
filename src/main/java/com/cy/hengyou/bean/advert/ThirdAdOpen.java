package com.cy.hengyou.bean.advert;

import java.io.Serializable;

public class ThirdAdOpen implements Serializable {
    public boolean advert_shanhu_open;
    public boolean advert_shanhu_home_open;
    public boolean advert_shanhu_index_open;
    public boolean isAdvert_shanhu_open() { return advert_shanhu_open; }
    public boolean isAdvert_shanhu_home_open() { return advert_shanhu_home_open; }
    public boolean isAdvert_shanhu_index_open() { return advert_shanhu_index_open; }
}
