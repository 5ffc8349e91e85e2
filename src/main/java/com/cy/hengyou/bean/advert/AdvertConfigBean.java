package com.cy.hengyou.bean.advert;

import java.io.Serializable;

public class AdvertConfigBean implements Serializable {
    public String origin_id;
    public String source;
    public String type;
    public String getOrigin_id() { return origin_id; }
    public String getSource() { return source; }
    public String getType() { return type; }
    /** Which network serves this slot: ks Kuaishou, yl GDT, sig Sigmob, self the app's own plan; others go to the default network. */
    public boolean isKs() { return "ks".equals(source); }
    public boolean isYl() { return "yl".equals(source); }
    public boolean isSig() { return "sig".equals(source); }
    public boolean isSelf() { return "self".equals(source); }
}
