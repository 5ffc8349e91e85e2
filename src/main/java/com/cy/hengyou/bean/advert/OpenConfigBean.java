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
    /** The splash slot to use: open[indexOpen], wrapping around; null when there is none. */
    public AdvertConfigBean getOpenConfig() { return open == null || open.isEmpty() ? null : open.get(Math.floorMod(indexOpen, open.size())); }
}
