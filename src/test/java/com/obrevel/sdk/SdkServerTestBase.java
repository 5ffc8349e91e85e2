package com.obrevel.sdk;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stub.server.SdkServer;

/** Base of the task-wall SDK's tests: its backend stand-in, and the SDK pointed at it. */
public abstract class SdkServerTestBase {
    protected static SdkServer server;

    @BeforeClass
    public static void startServer() {
        server = SdkServer.start(0);
        System.setProperty("obrevel.api", server.baseUrl() + "obrevel/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("obrevel.api");
    }
}
