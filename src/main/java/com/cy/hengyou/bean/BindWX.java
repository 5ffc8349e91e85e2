package com.cy.hengyou.bean;

import java.io.Serializable;

public class BindWX extends BaseData<BindWX.DataBean> {
    public static class DataBean implements Serializable {
        public String nick_name;
        public String getNick_name() { return nick_name; }
    }
}
