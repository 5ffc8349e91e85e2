/*
 * An ad event record: plan_id and uuid name the ad, client and type are ints, and event is one of
 * the five nested EventType values.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class AdvertReport implements Serializable {
    public int plan_id;
    public String uuid;
    public EventType event;
    public int client;
    public int type;
    public int getPlan_id() { return plan_id; }
    public String getUuid() { return uuid; }
    public EventType getEvent() { return event; }
    public int getClient() { return client; }
    public int getType() { return type; }
    public enum EventType { VideoStart, VideoEnd, VideoClick, ImageShow, ImageClick }
}
