/*
 * Holds app-wide ad settings: the coral switches, a gift point for new users, four per-channel
 * open configs, a hot-start open config and a video content type.
 */
package com.cy.hengyou.bean.advert;

import java.io.Serializable;

public class CommonConfigBean implements Serializable {
    public ThirdAdOpen advert_third_ad_open;
    /**
     * A plain int, so a gift point that is never set reads as 0.
     */
    public int gift_new_user_point;
    /**
     * There is one ConfigAdvert per channel, each read through its own getter; no method looks a
     * channel up by name.
     */
    public com.cy.hengyou.bean.ConfigAdvert channel_vivo_open;
    public com.cy.hengyou.bean.ConfigAdvert channel_huawei_open;
    public com.cy.hengyou.bean.ConfigAdvert channel_xiaomi_open;
    public com.cy.hengyou.bean.ConfigAdvert channel_oppo_open;
    public com.cy.hengyou.bean.ConfigAdvertHot advert_hot_start_open;
    public int video_content_type;
    public ThirdAdOpen getAdvert_third_ad_open() { return advert_third_ad_open; }
    public int getGift_new_user_point() { return gift_new_user_point; }
    public com.cy.hengyou.bean.ConfigAdvert getChannel_vivo_open() { return channel_vivo_open; }
    public com.cy.hengyou.bean.ConfigAdvert getChannel_huawei_open() { return channel_huawei_open; }
    public com.cy.hengyou.bean.ConfigAdvert getChannel_xiaomi_open() { return channel_xiaomi_open; }
    public com.cy.hengyou.bean.ConfigAdvert getChannel_oppo_open() { return channel_oppo_open; }
    public com.cy.hengyou.bean.ConfigAdvertHot getAdvert_hot_start_open() { return advert_hot_start_open; }
    public int getVideo_content_type() { return video_content_type; }
}
