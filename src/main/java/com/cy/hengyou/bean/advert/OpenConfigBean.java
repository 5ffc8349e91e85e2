package com.cy.hengyou.bean.advert;

import java.io.Serializable;
import java.util.List;

public class OpenConfigBean implements Serializable {
    public List<AdvertConfigBean> open;
    public int indexOpen;
    public List<AdvertConfigBean> getOpen() { return open; }
    public void setOpen(List<AdvertConfigBean> v) { open = v; }
    public int getIndexOpen() { return indexOpen; }
    public void setIndexOpen(int v) { indexOpen = v; }
    /** The next splash source in turn (indexOpen is the one shown last). */
    /** The open config names at least one splash source (saved as the calendar-remind switch). */
    public boolean isOpen() { return open != null && !open.isEmpty(); }
    public AdvertConfigBean getOpenConfig() { return AdvertConfigBean.at(open, ++indexOpen); }
}
