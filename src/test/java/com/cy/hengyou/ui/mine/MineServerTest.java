package com.cy.hengyou.ui.mine;

import org.robolectric.RuntimeEnvironment;

import com.cy.hengyou.testing.ServerTestBase;

import org.junit.Before;

import app.api.SignInterceptor;
import lib.net.http.HttpClient;

/** Mine tests: the HTTP client set up as the app's start-up does it, pointed at the stand-in server. */
public abstract class MineServerTest extends ServerTestBase {
    @Before
    public void initHttp() {
        HttpClient.init(RuntimeEnvironment.getApplication());
        HttpClient.config().baseUrl(server.baseUrl()).interceptor(new SignInterceptor());
    }
}
