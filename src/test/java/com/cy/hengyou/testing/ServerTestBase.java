package com.cy.hengyou.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stub.server.StubServer;

/**
 * Base of Robolectric tests that talk to the backend stand-in. Robolectric runs @BeforeClass in
 * the sandbox before it creates the application, so "hengyou.api" is set before the app starts.
 * Each class gets a fresh server on the same port, as the app keeps the URLs it read first.
 */
public abstract class ServerTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(Integer.getInteger("stub.port", 0));
        System.setProperty("stub.port", String.valueOf(server.port()));
        System.setProperty("hengyou.api", server.baseUrl());
    }

    /** Starts the stand-in on its seed with the config changed first (for a class of its own: call from its @BeforeClass). */
    public static void startServer(Consumer<JsonObject> editConfig) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/server/seed.json"))).getAsJsonObject();
        editConfig.accept(seed.getAsJsonObject("config"));
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed.toString());
        System.setProperty("stub.seed", file.toString());
        startServer();
        System.clearProperty("stub.seed");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("hengyou.api");
    }

    private final Map<String, Integer> probes = new HashMap<>();

    /** Records the server holds under this path (a records path), less this test's own probes. */
    protected int reports(String path) {
        try {
            int n = Integer.parseInt(call(path, null, "probe=1").replaceAll(".*\"count\":(\\d+).*", "$1"));
            return n - probes.merge(path, 1, Integer::sum);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper's tasks until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting on the main looper");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Calls the stand-in directly (POST form); returns the raw JSON answer. */
    public static String call(String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("Authorization", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The code the SMS would bring: asked for again, as a phone would. */
    public static String smsCode(String phone) throws Exception {
        return call("sms/verify-code", null, "mobile=" + phone).replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
    }

    /** Logs the test user with this id in on the stand-in; returns "Bearer <token>", as the app keeps it. */
    public static String login(int id) throws Exception {
        String json = call("testing/login", null, "id=" + id);
        return "Bearer " + json.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
    }
}
