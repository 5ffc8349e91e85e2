package stub.server;
// Stand-in for the task-wall SDK backends (Obrevel task hall under obrevel/, the task SDK under index.php/): in-memory tasks, lottery, installs.

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServer {
    private final HttpServer http;
    private final Gson gson = new Gson();
    private final List<JsonObject> tasks = new ArrayList<>();
    /** Per user key: task ids started (an install was reported for them) and the lottery balance in cents. */
    private final Map<String, List<String>> started = new HashMap<>();
    private final Map<String, Integer> balance = new HashMap<>();
    /** Every request, "path?params", in order. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private static final int[] PRIZES = {10, 20, 50, 100, 30, 5, 200, 8};

    private SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        task("1", "cpl", "Star Farm", "com.example.farm", "3.00");
        task("2", "cpl", "Farm", "com.example.farm2", "5.00");
        task("3", "cpa", "Shopping survey", "", "0.50");
        http.createContext("/", this::handle);
        http.start();
    }

    public static SdkServer start(int port) {
        try {
            return new SdkServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    private void task(String id, String type, String name, String pkg, String reward) {
        JsonObject t = new JsonObject();
        t.addProperty("task_id", id);
        t.addProperty("type", type);
        t.addProperty("app_name", name);
        t.addProperty("package_name", pkg);
        t.addProperty("reward", reward);
        t.addProperty("desc", name + ": " + ("cpl".equals(type) ? "install and play" : "answer the questions"));
        t.addProperty("down_url", baseUrl() + "files/" + id + ".apk");
        tasks.add(t);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String query = ex.getRequestURI().getRawQuery();
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = new HashMap<>();
        for (String q : ((query == null ? "" : query) + "&" + form).split("&")) {
            int i = q.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(q.substring(0, i), "UTF-8"), URLDecoder.decode(q.substring(i + 1), "UTF-8"));
        }
        log.add(path + "?" + p);
        if (path.startsWith("files/")) {
            byte[] apk = new byte[64 * 1024];
            random.nextBytes(apk);
            send(ex, apk);
            return;
        }
        String user = p.getOrDefault("user_key", "");
        Object data;
        int code = 200;
        switch (path) {
            case "obrevel/task/cpl/list": case "obrevel/task/cpa/list":
                data = ofType(path.split("/")[2], null); break;
            case "obrevel/task/cpl/ongoing": case "obrevel/task/cpa/ongoing":
                data = ofType(path.split("/")[2], started.getOrDefault(user, new ArrayList<>())); break;
            case "obrevel/task/detail":
                data = tasks.stream().filter(t -> t.get("task_id").getAsString().equals(p.get("task_id"))).findFirst().orElse(null);
                if (data == null) code = 404;
                break;
            case "obrevel/task/installed":
                started.computeIfAbsent(user, k -> new ArrayList<>()).add(p.get("tracking_id"));
                data = null; break;
            case "obrevel/lottery":
                data = lottery(user); break;
            case "obrevel/lottery/draw":
                int cell = random.nextInt(PRIZES.length);
                balance.merge(user, PRIZES[cell], Integer::sum);
                data = ((JsonObject) lottery(user)).getAsJsonArray("items").get(cell); break;
            case "index.php/index/init":
                JsonObject init = new JsonObject();
                init.addProperty("advert_id", "adv-" + p.get("app_id"));
                data = init; break;
            case "obrevel/app/install": case "obrevel/app/uninstall": case "obrevel/task/uninstalled":
            case "index.php/click/log": case "index.php/event/report":
                data = null; break;
            default:
                code = 404; data = null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("status", code == 200);
        out.addProperty("message", code == 200 ? "ok" : "no such " + path);
        out.add("data", gson.toJsonTree(data));
        send(ex, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonArray ofType(String type, List<String> only) {
        JsonArray a = new JsonArray();
        for (JsonObject t : tasks) {
            if (t.get("type").getAsString().equals(type) && (only == null || only.contains(t.get("task_id").getAsString()))) a.add(t);
        }
        return a;
    }

    private Object lottery(String user) {
        JsonObject o = new JsonObject();
        int cents = balance.getOrDefault(user, 0);
        o.addProperty("balance", cents == 0 ? "" : String.format("%.2f", cents / 100.0));
        JsonArray items = new JsonArray();
        for (int i = 0; i < PRIZES.length; i++) {
            JsonObject it = new JsonObject();
            it.addProperty("id", String.valueOf(i + 1));
            it.addProperty("amount", String.format("%.2f", PRIZES[i] / 100.0));
            items.add(it);
        }
        o.add("items", items);
        return o;
    }

    private static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
