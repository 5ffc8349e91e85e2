/*
 * A BaseData reply whose data is a list of DataBean rows. Each row pairs a black_user_id with that
 * user's VideoInfo.User.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;
import java.util.List;

public class BlackList extends BaseData<List<BlackList.DataBean>> {
    public static class DataBean implements Serializable {
        public int black_user_id;
        public VideoInfo.User black;
        public int getBlack_user_id() { return black_user_id; }
        public VideoInfo.User getBlack() { return black; }
    }
}
