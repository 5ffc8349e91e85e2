/*
 * Login data with an open id beside the token type, access token and user id, but without the
 * new-user flag that LoginBean has.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class OtherLoginBean implements Serializable {
    public String open_id;
    public String token_type;
    public String access_token;
    public int login_user_id;
    public String getOpen_id() { return open_id; }
    public String getToken_type() { return token_type; }
    public String getAccess_token() { return access_token; }
    public int getLogin_user_id() { return login_user_id; }
}
