package com.cy.hengyou.bean.advert;

import java.io.Serializable;

public class AdvertConfigBean implements Serializable {
    public String origin_id;
    public int source;
    public String getOrigin_id() { return origin_id; }
    public int getSource() { return source; }
}
