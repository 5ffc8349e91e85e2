package com.cy.hengyou;

import com.tencent.bugly.crashreport.CrashReport;

import app.api.AppConfig;
import app.api.UserManager;

/**
 * The app as each test and the start command start it (robolectric.properties): the singleton that
 * holds the previous test's preferences is dropped first, and the crash and upgrade library reports
 * to this machine's server instead of its maker's.
 */
public class TestShuaApplication extends ShuaApplication {
    @Override
    public void onCreate() {
        UserManager.instance = null;
        CrashReport.setServerUrl(AppConfig.getApiUrl() + "bugly");
        super.onCreate();
    }
}
