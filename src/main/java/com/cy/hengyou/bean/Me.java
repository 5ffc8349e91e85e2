/*
 * A BaseData carrying the signed-in user's profile: id, mobile, name, avatar, signature, agent
 * code, three social nicknames, a set of boolean status flags, and follow, fan and praise counts.
 * Every field is public and also has a getter, and boolean getters use the isXxx form, so
 * is_new_user is read by isIs_new_user.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class Me extends BaseData<Me.DataBean> {
    public static class DataBean implements Serializable {
        public int login_user_id;
        public String login_user_mobile;
        public String name;
        public String avatar;
        public String signature;
        public String agent_code;
        public String wechat_nick_name;
        public String qq_nick_name;
        public String weibo_nick_name;
        /**
         * Booleans that are never set keep Java's default of false.
         */
        public boolean game_status;
        public boolean new_three_cash_status;
        public boolean new_or_old;
        /**
         * Each binding flag sits beside a matching *_nick_name field, but no code here ties a flag
         * to its nickname.
         */
        public boolean is_bind_wechat;
        public boolean is_new_user;
        public boolean isIs_new_user() { return is_new_user; }
        public boolean is_bind_qq;
        public boolean is_bind_weibo;
        public boolean fill_in_agent_code_status;
        /**
         * Counts are plain ints, so a count that is never set reads as 0.
         */
        public int follow_count;
        public int fans_count;
        public int praise_count;
        public int getLogin_user_id() { return login_user_id; }
        public String getLogin_user_mobile() { return login_user_mobile; }
        public String getName() { return name; }
        public String getAvatar() { return avatar; }
        public String getSignature() { return signature; }
        public String getAgent_code() { return agent_code; }
        public String getWechat_nick_name() { return wechat_nick_name; }
        public String getQq_nick_name() { return qq_nick_name; }
        public String getWeibo_nick_name() { return weibo_nick_name; }
        public boolean isGame_status() { return game_status; }
        public boolean isNew_three_cash_status() { return new_three_cash_status; }
        public boolean isNew_or_old() { return new_or_old; }
        public boolean isIs_bind_wechat() { return is_bind_wechat; }
        public boolean isIs_bind_qq() { return is_bind_qq; }
        public boolean isIs_bind_weibo() { return is_bind_weibo; }
        public boolean isFill_in_agent_code_status() { return fill_in_agent_code_status; }
        public int getFollow_count() { return follow_count; }
        public int getFans_count() { return fans_count; }
        public int getPraise_count() { return praise_count; }
    }
}
