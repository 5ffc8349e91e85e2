package com.cy.hengyou.ui.mine;

/**
 * The users a user (USER_ID, or the signed-in user when absent) follows.
 */
public class FocusActivity extends FansActivity {

    @Override
    public String pageTitle() {
        return "关注";
    }

    @Override
    public FansFragment newList(String userId) {
        return FocusFragment.newInstance(userId);
    }
}
