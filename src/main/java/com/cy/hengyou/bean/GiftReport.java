/*
 * Like AdvertReport without client and type: plan_id, uuid and an event from its own nested enum
 * of the same five values.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class GiftReport implements Serializable {
    public int plan_id;
    public String uuid;
    public EventType event;
    public int getPlan_id() { return plan_id; }
    public String getUuid() { return uuid; }
    public EventType getEvent() { return event; }
    public enum EventType { VideoStart, VideoEnd, VideoClick, ImageShow, ImageClick }
}
