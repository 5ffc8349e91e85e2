/*
 * Holds a show flag plus an avatar, a name and an invite code, all read through getters.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class InviteStatus implements Serializable {
    public boolean show;
    public String avatar;
    public String name;
    public String invite_code;
    public boolean isShow() { return show; }
    public String getAvatar() { return avatar; }
    public String getName() { return name; }
    public String getInvite_code() { return invite_code; }
}
