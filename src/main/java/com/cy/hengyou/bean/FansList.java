/*
 * A BaseData reply listing DataBean rows, each a fans user with an int follow_status; FocusList
 * reuses this row type.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;
import java.util.List;

public class FansList extends BaseData<List<FansList.DataBean>> {
    public static class DataBean implements Serializable {
        public int follow_status;
        public VideoInfo.User fans;
        public int getFollow_status() { return follow_status; }
        public VideoInfo.User getFans() { return fans; }
    }
}
