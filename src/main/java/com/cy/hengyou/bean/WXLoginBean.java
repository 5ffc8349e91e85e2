package com.cy.hengyou.bean;

import java.io.Serializable;

public class WXLoginBean implements Serializable {
    public String token_type;
    public String access_token;
    public int login_user_id;
    public boolean is_new_user;
    public String getToken_type() { return token_type; }
    public String getAccess_token() { return access_token; }
    public int getLogin_user_id() { return login_user_id; }
    public boolean isIs_new_user() { return is_new_user; }
}
