/*
 * Plain serializable holder of app-wide settings: numeric switches, limits and rates, a
 * SuperDouble reference and one text value. Each is exposed through a public field plus a getter
 * and setter, with no logic of its own. Nothing here interprets the values, so their meaning and
 * valid ranges rest with the code that reads them.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class ConfigInfo implements Serializable {
    public int h5_version;
    /**
     * Null until set, so a reader that dereferences it needs a null check.
     */
    public SuperDouble super_double;
    /**
     * Kept as text, unlike the int settings around it, so a reader must parse it and handle null,
     * empty or non-numeric values itself.
     */
    public String video_play_get_point_time;
    /**
     * Each int field reads 0 unless assigned, so a value missing from the source data cannot be
     * told apart from an explicit 0.
     */
    public int interstitial_welfare_open;
    public int interstitial_index_open;
    public int interstitial_activity_open;
    public int interstitial_wallet_open;
    public int table_screen_open;
    public int table_screen_limit;
    public int table_screen_start_rate;
    public int table_screen_end_rate;
    public int advert_shanhu_intervals;
    public int advert_ask_total_limit;

    /**
     * Accessors store and return values unchanged, with no range check. The fields are also
     * public, so writes can bypass the setters entirely.
     */
    public int getH5_version() {
        return h5_version;
    }

    public void setH5_version(int h5_version) {
        this.h5_version = h5_version;
    }

    public SuperDouble getSuper_double() {
        return super_double;
    }

    /**
     * Stores the reference itself, so later changes to the passed SuperDouble show through this
     * object.
     */
    public void setSuper_double(SuperDouble super_double) {
        this.super_double = super_double;
    }

    public String getVideo_play_get_point_time() {
        return video_play_get_point_time;
    }

    public void setVideo_play_get_point_time(String video_play_get_point_time) {
        this.video_play_get_point_time = video_play_get_point_time;
    }

    public int getInterstitial_welfare_open() {
        return interstitial_welfare_open;
    }

    public void setInterstitial_welfare_open(int interstitial_welfare_open) {
        this.interstitial_welfare_open = interstitial_welfare_open;
    }

    public int getInterstitial_index_open() {
        return interstitial_index_open;
    }

    public void setInterstitial_index_open(int interstitial_index_open) {
        this.interstitial_index_open = interstitial_index_open;
    }

    public int getInterstitial_activity_open() {
        return interstitial_activity_open;
    }

    public void setInterstitial_activity_open(int interstitial_activity_open) {
        this.interstitial_activity_open = interstitial_activity_open;
    }

    public int getInterstitial_wallet_open() {
        return interstitial_wallet_open;
    }

    public void setInterstitial_wallet_open(int interstitial_wallet_open) {
        this.interstitial_wallet_open = interstitial_wallet_open;
    }

    public int getTable_screen_open() {
        return table_screen_open;
    }

    public void setTable_screen_open(int table_screen_open) {
        this.table_screen_open = table_screen_open;
    }

    public int getTable_screen_limit() {
        return table_screen_limit;
    }

    public void setTable_screen_limit(int table_screen_limit) {
        this.table_screen_limit = table_screen_limit;
    }

    public int getTable_screen_start_rate() {
        return table_screen_start_rate;
    }

    public void setTable_screen_start_rate(int table_screen_start_rate) {
        this.table_screen_start_rate = table_screen_start_rate;
    }

    public int getTable_screen_end_rate() {
        return table_screen_end_rate;
    }

    public void setTable_screen_end_rate(int table_screen_end_rate) {
        this.table_screen_end_rate = table_screen_end_rate;
    }

    public int getAdvert_shanhu_intervals() {
        return advert_shanhu_intervals;
    }

    public void setAdvert_shanhu_intervals(int advert_shanhu_intervals) {
        this.advert_shanhu_intervals = advert_shanhu_intervals;
    }

    public int getAdvert_ask_total_limit() {
        return advert_ask_total_limit;
    }

    public void setAdvert_ask_total_limit(int advert_ask_total_limit) {
        this.advert_ask_total_limit = advert_ask_total_limit;
    }
}
