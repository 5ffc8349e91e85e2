package com.cy.hengyou;

import app.api.UserManager;

/** The app as each test starts it (robolectric.properties): the singleton that holds the previous test's preferences is dropped first. */
public class TestShuaApplication extends ShuaApplication {
    @Override
    public void onCreate() {
        UserManager.instance = null;
        super.onCreate();
    }
}
