/*
 * Holds an open-ad setting: a status flag, two close flags and a text skip time, each exposed
 * through a boolean or int reader.
 */
package com.cy.hengyou.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ConfigAdvertOpen implements Serializable {
    public int status;
    public String time;
    public int close_new;
    public int close_old;

    /**
     * The flag is inverted: close_new of 0 means open, and any other value, such as 1, means
     * closed; isOldOpen reads close_old the same way.
     */
    public boolean isNewOpen(){
        return close_new == 0;
    }

    public int getClose_new() {
        return close_new;
    }

    public void setClose_new(int close_new) {
        this.close_new = close_new;
    }

    public boolean isOldOpen(){
        return close_old == 0;
    }

    public int getClose_old() {
        return close_old;
    }

    public void setClose_old(int close_old) {
        this.close_old = close_old;
    }

    public boolean isOpen(){
        return status == 1;
    }

    // defaults to 2 when no time is configured
    public int getSkipTime(){
        // Integer.parseInt throws NumberFormatException on text such as "2s".
        if (TextUtils.isEmpty(time)){
            return 2;
        }
        return Integer.parseInt(time);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
