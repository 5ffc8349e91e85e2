/*
 * One ad reply: a uuid, a status flag and tips text around a list of AdvertInfo items, each read
 * through a getter.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;
import java.util.List;

public class AdvertList implements Serializable {
    public String uuid;
    public boolean status;
    public String tips;
    public List<AdvertInfo> items;
    public String getUuid() { return uuid; }
    public boolean isStatus() { return status; }
    public String getTips() { return tips; }
    public List<AdvertInfo> getItems() { return items; }
}
