package stub.server;
// Stand-in for the app's backend: an in-memory HTTP server (JDK httpserver) for the paths of app.api.ApiRequests, seeded from stubs/server/seed.json.

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

public class StubServer {
    /** An answer with an error code in the envelope (HTTP stays 200, as the app reads the code). */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** One request: path, parameters (query and form) and the logged-in user, if any. */
    class Req {
        final String path;
        final Map<String, String> p;
        final JsonObject user;
        Req(String path, Map<String, String> p, JsonObject user) { this.path = path; this.p = p; this.user = user; }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
        JsonObject me() { if (user == null) throw new Fail(401, "请先登录"); return user; }
    }

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final HttpServer http;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonArray> tables = new HashMap<>();
    private int nextId = 1000;

    private StubServer(int port) throws IOException {
        seed = loadSeed();
        for (String t : new String[]{"users", "videos", "notices"}) {
            JsonArray rows = seed.has(t) ? seed.getAsJsonArray(t).deepCopy() : new JsonArray();
            tables.put(t, rows);
        }
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    /** Disables the account: requests with its tokens answer 406 (the app asks to log in again). */
    public synchronized void disable(int userId) { user(userId).addProperty("disabled", true); }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + s.baseUrl());
    }

    private static JsonObject loadSeed() throws IOException {
        Path file = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"));
        InputStream in = Files.exists(file) ? Files.newInputStream(file) : StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("seed.json not found: " + file.toAbsolutePath());
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ---- transport ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().trim().replaceAll("^/+|/+$", "");
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8), params);
        JsonObject out = new JsonObject();
        try {
            Function<Req, Object> route = routes.get(path);
            if (route == null) throw new Fail(404, "no such path: " + path);
            Object data = route.apply(new Req(path, params, userOf(ex, params)));
            envelope(out, 200, "ok", data);
        } catch (Fail f) {
            envelope(out, f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            envelope(out, 500, String.valueOf(e), null);
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private void envelope(JsonObject out, int code, String message, Object data) {
        out.addProperty("code", code);
        out.addProperty("status", code == 200);
        out.addProperty("success", code == 200);
        out.addProperty("message", message);
        if (data instanceof Object[]) { // {data, extra top-level members}
            Object[] pair = (Object[]) data;
            out.add("data", json(pair[0]));
            ((JsonObject) pair[1]).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        } else {
            out.add("data", json(data));
        }
    }

    private JsonObject userOf(HttpExchange ex, Map<String, String> params) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null ? auth.replaceFirst("(?i)^bearer\\s+", "").trim() : params.get("token");
        JsonObject u = token == null ? null : tokens.get(token);
        if (u != null && u.has("disabled")) throw new Fail(406, "账号已停用");
        return u;
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) { return i.readAllBytes(); }
    }

    // ---- JSON helpers ----

    private JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return gson.toJsonTree(v);
    }

    /** An object from key/value pairs. */
    private JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], json(kv[k + 1]));
        return o;
    }

    private JsonElement cfg(String key) {
        JsonElement e = seed.getAsJsonObject("config").get(key);
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }

    private int num(String key, int def) {
        JsonElement e = seed.get(key);
        return e == null ? def : e.getAsInt();
    }

    private static int get(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsInt(); }

    private static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }

    private static String today() { return LocalDate.now().toString(); }

    private static String now() { return LocalDateTime.now().withNano(0).toString().replace('T', ' '); }

    private JsonArray table(String name) { return tables.computeIfAbsent(name, n -> new JsonArray()); }

    private List<JsonObject> rows(String name, Predicate<JsonObject> where) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) if (where.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject row(String name, Predicate<JsonObject> where) {
        List<JsonObject> r = rows(name, where);
        return r.isEmpty() ? null : r.get(0);
    }

    private JsonObject insert(String name, JsonObject row) {
        row.addProperty("id", nextId++);
        row.addProperty("created_at", now());
        row.addProperty("created_time", now());
        table(name).add(row);
        return row;
    }

    private void delete(String name, Predicate<JsonObject> where) {
        for (java.util.Iterator<JsonElement> it = table(name).iterator(); it.hasNext(); )
            if (where.test(it.next().getAsJsonObject())) it.remove();
    }

    /** The page of a list that the request asks for (page from 1, limit 20 unless given). */
    private JsonArray page(Req r, List<JsonObject> all) {
        int limit = Math.max(1, r.i("limit", 20));
        int from = (int) Math.min(all.size(), (Math.max(1, r.i("page", 1)) - 1L) * limit);
        JsonArray out = new JsonArray();
        for (JsonObject o : all.subList(from, (int) Math.min(all.size(), (long) from + limit))) out.add(o);
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>(l);
        java.util.Collections.reverse(out);
        return out;
    }

    // ---- users ----

    private JsonObject user(int id) {
        return row("users", u -> get(u, "id") == id);
    }

    private JsonObject userRef(int id) {
        JsonObject u = user(id);
        return u == null ? null : o("id", id, "name", str(u, "name"), "avatar", str(u, "avatar"));
    }

    /** The account known by key, or a new one; then a new token for it. */
    private JsonObject login(String key, JsonObject profile) {
        JsonObject u = accounts.get(key);
        boolean isNew = u == null;
        if (isNew) {
            u = seed.getAsJsonObject("new_user").deepCopy();
            for (Map.Entry<String, JsonElement> e : profile.entrySet()) if (!e.getValue().isJsonNull()) u.add(e.getKey(), e.getValue());
            insert("users", u);
            u.addProperty("login_user_id", get(u, "id"));
            u.addProperty("invite_code", "HY" + (100000 + get(u, "id")));
            if (str(u, "name").isEmpty()) u.addProperty("name", "用户" + get(u, "id"));
            accounts.put(key, u);
        }
        u.addProperty("is_new_user", isNew);
        u.addProperty("new_or_old", !isNew);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return o("token_type", "Bearer", "access_token", token, "login_user_id", get(u, "id"), "is_new_user", isNew,
                "open_id", str(u, "open_id"), "expires_in", 86400 * 30, "user", u);
    }

    private JsonObject withFollow(JsonObject viewer, JsonObject u) {
        JsonObject c = u.deepCopy();
        int id = get(u, "id");
        c.addProperty("follow_count", rows("follows", f -> get(f, "user_id") == id).size());
        c.addProperty("fans_count", rows("follows", f -> get(f, "follow_id") == id).size());
        c.addProperty("praise_count", rows("video_likes", l -> get(l, "owner_id") == id).size());
        boolean follows = viewer != null && row("follows", f -> get(f, "user_id") == get(viewer, "id") && get(f, "follow_id") == id) != null;
        c.addProperty("follow_status", follows ? 1 : 0);
        c.addProperty("follow_status_text", follows ? "已关注" : "关注");
        c.addProperty("balance_cash", cash(get(u, "balance")));
        return c;
    }

    private String cash(int coins) {
        return String.format(java.util.Locale.ROOT, "%.2f", coins / (double) num("coins_per_yuan", 10000));
    }

    // ---- rewards ----

    /** Adds coins for one claim of an event, counted per day; refuses past the seed's daily limit. */
    private int reward(JsonObject u, String event, int multiple) {
        JsonObject rewards = seed.getAsJsonObject("rewards");
        JsonObject rule = rewards.has(event) ? rewards.getAsJsonObject(event) : rewards.getAsJsonObject("default");
        int done = claims(u, event);
        if (rule.has("limit") && done >= rule.get("limit").getAsInt()) throw new Fail(400, "今日奖励已领完");
        int value = rule.get("value").getAsInt() * multiple;
        insert("claims", o("user_id", get(u, "id"), "event", event, "day", today(), "value", value));
        u.addProperty("balance", get(u, "balance") + value);
        return value;
    }

    private int claims(JsonObject u, String event) {
        return rows("claims", c -> get(c, "user_id") == get(u, "id") && str(c, "event").equals(event) && str(c, "day").equals(today())).size();
    }

    private JsonObject gold(JsonObject u, int value, boolean isDouble) {
        return o("value", String.valueOf(value), "is_double", isDouble, "isSuper", false, "is_finish", true,
                "balance", get(u, "balance"), "balance_cash", cash(get(u, "balance")));
    }

    // ---- routes ----

    private void on(String paths, Function<Req, Object> route) {
        for (String p : paths.split(" ")) routes.put(p, route);
    }

    private void routes() {
        // logins: each account is keyed by its provider and id; a known key logs the same user in again
        on("login/wechat", r -> login("wechat:" + r.s("code"), o("open_id", "wx_" + r.s("code"), "is_bind_wechat", true)));
        on("login/qq", r -> login("qq:" + r.s("open_id"), o("open_id", r.s("open_id"), "is_bind_qq", true)));
        on("login/weibo", r -> login("weibo:" + r.s("uid"), o("open_id", r.s("uid"), "is_bind_weibo", true)));
        on("login/thirdLogin", r -> login(r.s("type") + ":" + r.s("open_id"), o("open_id", r.s("open_id"),
                "name", r.s("nick_name"), "avatar", r.s("avatar"), "city", r.s("city"), "sex", r.i("sex", 0),
                "is_bind_" + r.s("type"), true, r.s("type") + "_nick_name", r.s("nick_name"))));
        on("testing/login", r -> {
            JsonObject known = user(r.i("id", -1));
            if (known != null) accounts.putIfAbsent("id:" + r.s("id"), known);
            return login("id:" + r.s("id"), o());
        });
        on("oauth/oneclick", r -> login("mobile:" + r.s("sqtoken"), o("login_user_mobile", r.s("sqtoken"))));
        on("sms/verify-code", r -> {
            if (!r.s("mobile").matches("1\\d{10}")) throw new Fail(422, "手机号格式不正确");
            String code = String.format("%05d", new java.util.Random().nextInt(100000)); // the app takes 5 digits
            smsCodes.put(r.s("mobile"), code);
            return o("code", code);
        });
        on("oauth/sms", r -> {
            if (r.s("code").isEmpty() || !r.s("code").equals(smsCodes.get(r.s("mobile")))) throw new Fail(422, "验证码错误");
            smsCodes.remove(r.s("mobile"));
            JsonObject session = login("mobile:" + r.s("mobile"), o("login_user_mobile", r.s("mobile")));
            // bind phone: the third-party open id joins the phone's account
            if (!r.s("open_id").isEmpty()) accounts.put(r.s("type") + ":" + r.s("open_id"), accounts.get("mobile:" + r.s("mobile")));
            return session;
        });
        on("login/loginRecord", r -> insert("events", o("path", r.path, "user_id", get(r.me(), "id"))));

        // the user
        on("me", r -> {
            JsonObject me = withFollow(r.me(), r.me());
            me.addProperty("agent_code", str(me, "invite_code")); // the code another user's secret_code matches
            return me;
        });
        on("user/info", r -> {
            JsonObject u = user(r.i("user_id", get(r.me(), "id")));
            if (u == null) throw new Fail(404, "用户不存在");
            return withFollow(r.user, u);
        });
        on("user/update/info", r -> {
            JsonObject u = r.me();
            for (String k : new String[]{"name", "signature", "birthday", "province_code", "city_code", "district_code", "city", "avatar"})
                if (!r.s(k).isEmpty()) u.addProperty(k, r.s(k));
            if (!r.s("sex").isEmpty()) u.addProperty("sex", r.i("sex", 0));
            return withFollow(u, u);
        });
        on("user/config", r -> {
            JsonObject u = r.me(), c = cfg("user/config").getAsJsonObject();
            c.addProperty("avatar", str(u, "avatar"));
            c.addProperty("balance", String.valueOf(get(u, "balance")));
            c.addProperty("balance_cash", cash(get(u, "balance")));
            c.addProperty("remain_bubble", remainingBubbles(u));
            return c;
        });
        on("user/superDoubleCond", r -> {
            JsonObject c = cfg(r.path).getAsJsonObject();
            c.addProperty("coral_request_times", claims(r.me(), "coral"));
            c.addProperty("coral_gift_times", claims(r.me(), "gift_advert"));
            c.addProperty("voice_task_times", claims(r.me(), "voice"));
            return c;
        });
        on("bind/wechat bind/qq bind/weibo bind/bindThird", r -> {
            String type = r.path.equals("bind/bindThird") ? r.s("type") : r.path.substring(5);
            String id = r.p.containsKey("open_id") ? r.s("open_id") : r.p.containsKey("uid") ? r.s("uid") : "wx_" + r.s("code");
            // logged out (the phone login screen): a known account logs in, an unknown one gets its open id back to bind a phone
            if (r.user == null && r.path.equals("bind/bindThird"))
                return accounts.containsKey(type + ":" + id) ? login(type + ":" + id, o()) : o("open_id", id, "access_token", "");
            JsonObject u = r.me();
            JsonObject other = accounts.get(type + ":" + id);
            if (other != null && other != u) throw new Fail(400, "该账号已绑定其他用户");
            accounts.put(type + ":" + id, u);
            u.addProperty("is_bind_" + type, true);
            u.addProperty(type + "_nick_name", r.s("nick_name"));
            return "绑定成功";
        });
        on("activity/invite/getEntryStatus", r -> {
            // the code comes inside the shared text: the user whose invite code the text holds
            JsonObject me = r.me(), inviter = row("users", u -> u != me && !str(u, "invite_code").isEmpty() && r.s("secret_code").contains(str(u, "invite_code")));
            return inviter == null ? o("show", false) : o("show", true, "avatar", str(inviter, "avatar"),
                    "name", str(inviter, "name"), "invite_code", str(inviter, "invite_code"));
        });

        // rewards
        on("gift/reward gift/superDouble", r -> {
            String event = r.s("event").isEmpty() ? "default" : r.s("event");
            boolean dbl = r.path.equals("gift/superDouble");
            int value = reward(r.me(), event, dbl ? num("super_multiple", 3) : 1);
            return gold(r.me(), value, dbl);
        });
        on("gift/advert", r -> o("value", String.valueOf(reward(r.me(), "gift_advert", 1)), "iSCuntDown", false));
        on("voice/reward", r -> o("value", String.valueOf(reward(r.me(), "voice", 1)), "order", r.s("order")));
        on("notification/notice/reward_point", r -> {
            String event = "notice_" + r.s("noticeId");
            if (row("claims", c -> get(c, "user_id") == get(r.me(), "id") && str(c, "event").equals(event)) != null) throw new Fail(400, "奖励已领取");
            return o("value", String.valueOf(reward(r.me(), event, 1)));
        });
        // the kind of the next bubble: 1 none (the day's limit reached), 3 super-double (every second one), 2 a plain reward
        on("gift/rewardType", r -> {
            return o("reward", remainingBubbles(r.me()) == 0 ? 1 : claims(r.me(), "home_bubble") % 2 == 1 ? 3 : 2);
        });
        on("user/bubbleDoubleStatus", r -> o("status", claims(r.me(), "home_bubble") > 0,
                "remain_bubble", remainingBubbles(r.me())));
        on("advert/coral_action", r -> {
            insert("events", o("path", r.path, "user_id", get(r.me(), "id"), "type", r.s("type"), "package_name", r.s("package_name")));
            return "2".equals(r.s("type")) // the app's report that the promoted app was opened
                    ? o("value", String.valueOf(reward(r.me(), "coral", 1)), "iSCuntDown", false) : o("value", "0", "iSCuntDown", false);
        });
        on("gift/getguide", r -> o("steps", get(r.me(), "guide_steps")));
        on("gift/guideupdate", r -> { r.me().addProperty("guide_steps", r.i("steps", 0)); return o("steps", r.i("steps", 0)); });
        on("gift/update", r -> insert("events", o("path", r.path, "user_id", get(r.me(), "id"), "event", r.s("event"))));

        // check-in (sign/*): one a day, the points of the day in the seed's week
        on("sign/info", r -> signInfo(r.me()));
        on("sign/welfare", r -> {
            JsonArray week = seed.getAsJsonArray("sign_points");
            return o("value", week.get(signDays(r.me()) % week.size()).getAsString());
        });
        on("sign/doSign", r -> {
            JsonObject u = r.me();
            if (signedToday(u)) throw new Fail(400, "今天已签到");
            JsonArray week = seed.getAsJsonArray("sign_points");
            int days = signDays(u) + 1, value = week.get((days - 1) % week.size()).getAsInt();
            JsonObject item = insert("signs", o("user_id", get(u, "id"), "sign_id", r.s("sign_id"), "days", days, "day", today(),
                    "sign_time", o("date", now(), "timezone", "Asia/Shanghai", "timezone_type", 3), "value", value));
            item.addProperty("updated_at", now());
            u.addProperty("balance", get(u, "balance") + value);
            return o("item", item, "message", "签到成功，获得" + value + "金币");
        });

        // the wallet: a day's check-in withdrawal and the task centre
        on("withdraw/sign", r -> withdrawSign(r.me()));
        on("withdraw/apply", r -> {
            JsonObject u = r.me();
            int fen = r.i("amount", 0), cost = (int) ((long) fen * num("coins_per_yuan", 10000) / 100);
            if (fen <= 0) throw new Fail(422, "提现金额不正确");
            if (cost > get(u, "balance")) throw new Fail(400, "余额不足，当前余额" + cash(get(u, "balance")) + "元");
            if (r.i("flag", 0) == 6 && withdrewToday(u)) throw new Fail(400, "今天已提现，明天再来");
            u.addProperty("balance", get(u, "balance") - cost);
            insert("withdraws", o("user_id", get(u, "id"), "amount", fen, "flag", r.i("flag", 0), "day", today()));
            return "成功提现" + String.format(java.util.Locale.ROOT, "%.2f", fen / 100.0) + "元";
        });
        on("welfare/taskCenter", r -> {
            JsonObject u = r.me();
            return o("balance", cash(get(u, "balance")), "balance_point", String.valueOf(get(u, "balance")),
                    "level", String.valueOf(get(u, "level")), "title", str(seed, "task_title"), "desc", str(seed, "task_desc"),
                    "promote", tasks(u, "promote"), "task", tasks(u, "tasks"));
        });

        // config from the seed
        for (String p : new String[]{"setting/init", "setting/domain", "advert/sourceData", "advert/did_status", "popup/list",
                "advert/info", "advert/reward", "advert/open", "personal/banner", "activity/gfstatus",
                "activity/popup/getReward", "video/assume/role"})
            on(p, r -> cfg(r.path));
        // the app's own ad plans, by id (seed "plans"); an unknown plan has no items
        on("advert/getPlanById", r -> {
            JsonElement plan = seed.getAsJsonObject("plans").get(r.s("id"));
            return plan == null ? o("uuid", "", "items", new JsonArray()) : plan.deepCopy();
        });
        // the H5 site that share links point at (the app appends "/#/shareqq?...")
        on("setting/domain", r -> baseUrl() + "h5");

        // records: stored, answered with the number of the same records
        on("advert/action advert/action_third advert/action_more advert/action_third_ask advert/record advert/voice_action "
                + "advert/get_record_num track channel/data video/reportVideoTag video/hotwatch/increase auto_submit switch/create", r -> {
            JsonObject e = o("path", r.path, "user_id", r.user == null ? 0 : get(r.user, "id"), "params", r.p);
            insert("events", e);
            return o("count", rows("events", x -> str(x, "path").equals(r.path)).size());
        });

        videoRoutes();
        socialRoutes();
    }

    private int signDays(JsonObject u) { return rows("signs", s -> get(s, "user_id") == get(u, "id")).size(); }

    private boolean signedToday(JsonObject u) {
        return row("signs", s -> get(s, "user_id") == get(u, "id") && str(s, "day").equals(today())) != null;
    }

    private boolean withdrewToday(JsonObject u) {
        return row("withdraws", w -> get(w, "user_id") == get(u, "id") && get(w, "flag") == 6 && str(w, "day").equals(today())) != null;
    }

    private JsonObject signInfo(JsonObject u) {
        JsonArray week = seed.getAsJsonArray("sign_points"), action = new JsonArray();
        int days = signDays(u);
        for (int d = 0; d < week.size(); d++)
            action.add(o("day_status", d < days % week.size() || signedToday(u) && days % week.size() == 0 ? 1 : 0, "is_super_day", d == week.size() - 1,
                    "point", week.get(d).getAsString(), "super_double_gift_multiple", num("super_multiple", 3), "title", "第" + (d + 1) + "天"));
        return o("action", action, "days", days, "id", get(u, "id"), "is_break_sign", false, "is_today_super_day", days % week.size() == week.size() - 1,
                "label", "连续签到" + days + "天", "rule_desc", str(seed, "sign_rule"), "rules", new JsonArray(), "share_text", "",
                "status", signedToday(u) ? 1 : 0, "title", "签到", "todayGetGold", week.get(days % week.size()).getAsString(),
                "today_sign", signedToday(u), "today_status", signedToday(u) ? 1 : 0, "created_at", str(u, "created_at"), "updated_at", now());
    }

    /** The check-in row: one day each withdrawal with flag 6; today's amount is the next day's entry. */
    private JsonObject withdrawSign(JsonObject u) {
        JsonArray list = seed.getAsJsonArray("cash_list").deepCopy();
        int done = rows("withdraws", w -> get(w, "user_id") == get(u, "id") && get(w, "flag") == 6).size();
        for (int d = 0; d < list.size(); d++) list.get(d).getAsJsonObject().addProperty("status", d < done);
        JsonObject task = seed.getAsJsonObject("withdraw_task").deepCopy();
        JsonObject next = list.get(Math.min(done, list.size() - 1)).getAsJsonObject();
        boolean finished = withdrewToday(u) || done >= list.size();
        task.addProperty("value", Double.parseDouble(str(next, "value")));
        task.addProperty("flag", 6);
        task.addProperty("is_finish", finished);
        task.addProperty("count", done);
        if (finished) {
            task.addProperty("status", 1);
            task.addProperty("button_text", "明日再来");
        } else if (next.has("task_status")) {
            task.addProperty("status", next.get("task_status").getAsInt());
        }
        return o("cash_list", list, "task", task);
    }

    /** The seed's tasks with the user's progress: times claimed today; status 4 once the limit is reached. */
    private JsonArray tasks(JsonObject u, String key) {
        JsonArray out = seed.getAsJsonArray(key).deepCopy();
        for (JsonElement e : out) {
            JsonObject t = e.getAsJsonObject();
            if (!t.has("event")) continue;
            int times = claims(u, str(t, "event"));
            t.addProperty("times", times);
            if (get(t, "limit") > 0 && times >= get(t, "limit")) t.addProperty("status", 4);
        }
        return out;
    }

    private void videoRoutes() {
        on("home hotvideo/videolist home/getHotVideo", r -> page(r, newestFirst(rows("videos", v -> true)).stream().map(v -> video(r, v)).collect(java.util.stream.Collectors.toList())));
        on("video/info", r -> {
            JsonObject v = row("videos", x -> get(x, "id") == r.i("id", -1));
            if (v == null) throw new Fail(404, "视频不存在");
            return video(r, v);
        });
        on("video/search", r -> {
            JsonArray page = page(r, videos(r, v -> str(v, "description").contains(r.s("name"))));
            return new Object[]{page, o("dataList", page)};
        });
        on("user/video/list", r -> page(r, videos(r, v -> get(v, "user_id") == r.i("user_id", get(r.me(), "id")))));
        on("user/video/follow/list", r -> {
            int me = get(r.me(), "id");
            return page(r, videos(r, v -> row("follows", f -> get(f, "user_id") == me && get(f, "follow_id") == get(v, "user_id")) != null));
        });
        on("user/video/like/list", r -> {
            int uid = r.i("user_id", get(r.me(), "id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : newestFirst(rows("video_likes", l -> get(l, "user_id") == uid))) {
                JsonObject v = row("videos", x -> get(x, "id") == get(l, "video_id"));
                if (v != null) out.add(o("id", get(l, "id"), "likable_id", get(v, "id"), "likable", video(r, v), "video", video(r, v), "created_at", str(l, "created_at")));
            }
            return page(r, out);
        });
        on("video/toggle/like", r -> {
            JsonObject u = r.me(), v = row("videos", x -> get(x, "id") == r.i("id", -1));
            if (v == null) throw new Fail(404, "视频不存在");
            Predicate<JsonObject> mine = l -> get(l, "user_id") == get(u, "id") && get(l, "video_id") == get(v, "id");
            boolean liked = row("video_likes", mine) != null;
            if (liked) delete("video_likes", mine);
            else insert("video_likes", o("user_id", get(u, "id"), "video_id", get(v, "id"), "owner_id", get(v, "user_id")));
            return o("is_praise_user", !liked, "praise_count", rows("video_likes", l -> get(l, "video_id") == get(v, "id")).size());
        });
        on("video/forward/increase", r -> {
            JsonObject v = row("videos", x -> get(x, "id") == r.i("video_id", -1));
            if (v != null) v.addProperty("forward_count", get(v, "forward_count") + 1);
            return o("forward_count", v == null ? 0 : get(v, "forward_count"));
        });
        on("video/store", r -> video(r, insert("videos", o("user_id", get(r.me(), "id"), "media_id", r.s("media_id"),
                "type", r.s("type"), "description", r.s("description"), "avatar", r.s("avatar"), "url", r.s("media_id")))));
        // a VOD upload slot: the id that video/store then names as media_id
        on("video/getUploadAuth", r -> {
            String id = "vod" + get(r.me(), "id") + "-" + nextId++;
            return o("VideoId", id, "UploadAuth", UUID.randomUUID().toString(), "UploadAddress", baseUrl() + "vod/" + id);
        });
        on("upload", r -> { r.me(); return o("url", "upload/" + nextId++); });
    }

    private List<JsonObject> videos(Req r, Predicate<JsonObject> where) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : newestFirst(rows("videos", where))) out.add(video(r, v));
        return out;
    }

    private JsonObject video(Req r, JsonObject v) {
        JsonObject c = v.deepCopy();
        int id = get(v, "id");
        c.add("user", json(userRef(get(v, "user_id"))));
        c.addProperty("praise_count", rows("video_likes", l -> get(l, "video_id") == id).size());
        c.addProperty("comment_count", rows("comments", x -> get(x, "video_id") == id).size());
        c.addProperty("is_praise_user", r.user != null && row("video_likes", l -> get(l, "video_id") == id && get(l, "user_id") == get(r.user, "id")) != null);
        return c;
    }

    private void socialRoutes() {
        // comments and replies
        on("comment/store", r -> comment(r, insert("comments", o("video_id", r.i("video_id", 0), "user_id", get(r.me(), "id"), "content", r.s("content")))));
        on("reply/store", r -> {
            JsonObject parent = row("comments", c -> get(c, "id") == r.i("comment_id", -1));
            if (parent == null) throw new Fail(404, "评论不存在");
            return comment(r, insert("replies", o("comment_id", get(parent, "id"), "video_id", get(parent, "video_id"), "user_id", get(r.me(), "id"),
                    "to_user_id", r.i("to_user_id", get(parent, "user_id")), "content", r.s("content"))));
        });
        on("comment/list", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : newestFirst(rows("comments", c -> get(c, "video_id") == r.i("video_id", -1)))) all.add(comment(r, c));
            List<JsonObject> hot = new ArrayList<>(all);
            hot.removeIf(c -> get(c, "praise_count") == 0);
            hot.sort((a, b) -> get(b, "praise_count") - get(a, "praise_count"));
            JsonArray hots = new JsonArray();
            hot.stream().limit(3).forEach(hots::add);
            return new Object[]{page(r, all), o("meta", o("meta", o("top_comment", null, "hots_comment", hots)))};
        });
        on("reply/list", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : rows("replies", c -> get(c, "comment_id") == r.i("comment_id", -1))) all.add(comment(r, c));
            return page(r, all);
        });
        on("comment/toggle/like reply/toggle/like", r -> {
            String t = r.path.startsWith("comment") ? "comments" : "replies";
            JsonObject c = row(t, x -> get(x, "id") == r.i("id", -1));
            if (c == null) throw new Fail(404, "评论不存在");
            Predicate<JsonObject> mine = l -> get(l, "user_id") == get(r.me(), "id") && get(l, "target_id") == get(c, "id");
            if (row("comment_likes", mine) != null) delete("comment_likes", mine);
            else insert("comment_likes", o("user_id", get(r.me(), "id"), "target_id", get(c, "id"), "owner_id", get(c, "user_id")));
            return comment(r, c);
        });
        on("comment/delete reply/delete", r -> {
            String t = r.path.startsWith("comment") ? "comments" : "replies";
            JsonObject c = row(t, x -> get(x, "id") == r.i("id", -1));
            if (c == null) throw new Fail(404, "评论不存在");
            if (get(c, "user_id") != get(r.me(), "id")) throw new Fail(403, "只能删除自己的评论");
            delete(t, x -> x == c);
            if (t.equals("comments")) delete("replies", x -> get(x, "comment_id") == get(c, "id"));
            return "删除成功";
        });

        // follows and the blacklist
        on("user/toggle/follow", r -> {
            int me = get(r.me(), "id"), other = r.i("user_id", -1);
            if (user(other) == null || other == me) throw new Fail(400, "不能关注该用户");
            Predicate<JsonObject> f = x -> get(x, "user_id") == me && get(x, "follow_id") == other;
            boolean was = row("follows", f) != null;
            if (was) delete("follows", f);
            else insert("follows", o("user_id", me, "follow_id", other));
            return o("follow_status", was ? 0 : 1, "follow_status_text", was ? "关注" : "已关注");
        });
        on("user/follow/list", r -> follows(r, "user_id", "follow_id"));
        on("user/fans/list", r -> follows(r, "follow_id", "user_id"));
        on("notification/fans/list", r -> {
            r.p.put("user_id", String.valueOf(get(seen(r, "follow"), "id")));
            return follows(r, "follow_id", "user_id");
        });
        on("user/black/add", r -> {
            int me = get(r.me(), "id"), other = r.i("user_id", -1);
            if (user(other) == null) throw new Fail(404, "用户不存在");
            if (row("blacks", b -> get(b, "user_id") == me && get(b, "black_user_id") == other) == null)
                insert("blacks", o("user_id", me, "black_user_id", other));
            return o("black_user_id", other, "black", userRef(other));
        });
        on("user/black/del", r -> {
            int me = get(r.me(), "id"), other = r.i("user_id", -1);
            delete("blacks", b -> get(b, "user_id") == me && get(b, "black_user_id") == other);
            return o("black_user_id", other, "black", userRef(other));
        });
        on("user/black/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : newestFirst(rows("blacks", b -> get(b, "user_id") == get(r.me(), "id")))) {
                JsonObject c = b.deepCopy();
                c.add("black", json(userRef(get(b, "black_user_id"))));
                c.add("user", c.get("black"));
                out.add(c);
            }
            return page(r, out);
        });
        on("user/tip/off", r -> insert("reports", o("user_id", get(r.me(), "id"), "tip_off_id", r.s("tip_off_id"), "type", r.s("type"), "type_id", r.s("type_id"))));
        on("user/search", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : rows("users", u -> str(u, "name").contains(r.s("name")))) out.add(withFollow(r.user, userRef(get(u, "id"))));
            return page(r, out);
        });

        // notifications: what others did to my videos and comments, and the seed's notices
        on("notification/praise/list", r -> page(r, news(seen(r, "praise"), "video_likes", "owner_id", "praise", "赞了你的作品")));
        on("notification/comment/list", r -> {
            int me = get(seen(r, "comment"), "id");
            List<JsonObject> out = news(r.me(), "replies", "to_user_id", "reply", "回复了你的评论");
            for (JsonObject c : commentsOnVideosOf(me))
                out.add(newsItem(c, "comment", "评论了你的作品"));
            return page(r, out);
        });
        on("notification/notice/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            seen(r, "notice");
            for (JsonObject n : rows("notices", n -> true)) {
                JsonObject c = n.deepCopy();
                c.addProperty("is_receive", row("claims", x -> get(x, "user_id") == get(r.me(), "id") && str(x, "event").equals("notice_" + get(n, "id"))) != null);
                out.add(c);
            }
            JsonArray page = page(r, out);
            return new Object[]{page, o("dataList", page)};
        });
        on("notification/info", r -> {
            JsonObject u = r.me();
            int[] unread = new int[4];
            String[] kinds = {"comment", "praise", "follow", "notice"};
            for (int k = 0; k < 4; k++) {
                String kind = kinds[k];
                String since = str(u, "read_" + kind);
                unread[k] = (int) newsOf(u, kind).stream().filter(x -> str(x, "created_at").compareTo(since) > 0).count();
            }
            JsonArray notices = table("notices");
            return o("un_read_comment_count", unread[0], "un_read_praise_count", unread[1], "un_read_follow_count", unread[2],
                    "un_read_notice_count", unread[3], "notice_title", notices.isEmpty() ? "" : str(notices.get(notices.size() - 1).getAsJsonObject(), "title"));
        });
        on("notification/mark/read", r -> {
            r.me().addProperty("read_" + r.s("type"), now());
            return "ok";
        });
    }

    /** The home bubbles the user can still claim today (the seed's daily limit less the day's claims). */
    private int remainingBubbles(JsonObject u) {
        return Math.max(0, seed.getAsJsonObject("rewards").getAsJsonObject("home_bubble").get("limit").getAsInt() - claims(u, "home_bubble"));
    }

    /** Others' comments on the user's videos. */
    private List<JsonObject> commentsOnVideosOf(int me) {
        return rows("comments", c -> get(c, "user_id") != me && row("videos", v -> get(v, "id") == get(c, "video_id") && get(v, "user_id") == me) != null);
    }

    /** Listing a kind of notification reads it: notification/info counts only what came after. */
    private JsonObject seen(Req r, String kind) {
        r.me().addProperty("read_" + kind, now());
        return r.me();
    }

    private List<JsonObject> newsOf(JsonObject u, String kind) {
        int me = get(u, "id");
        switch (kind) {
            case "comment": {
                List<JsonObject> l = rows("replies", x -> get(x, "to_user_id") == me && get(x, "user_id") != me);
                l.addAll(commentsOnVideosOf(me));
                return l;
            }
            case "praise": return rows("video_likes", x -> get(x, "owner_id") == me && get(x, "user_id") != me);
            case "follow": return rows("follows", x -> get(x, "follow_id") == me);
            default: return rows("notices", x -> true);
        }
    }

    private List<JsonObject> news(JsonObject u, String table, String toKey, String type, String text) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : newestFirst(rows(table, x -> get(x, toKey) == get(u, "id") && get(x, "user_id") != get(u, "id"))))
            out.add(newsItem(x, type, text));
        return out;
    }

    /** A notification row as the message lists read it: {id, time, data: {news: {...}}}. */
    private JsonObject newsItem(JsonObject x, String type, String text) {
        JsonObject u = user(get(x, "user_id")), v = row("videos", w -> get(w, "id") == get(x, "video_id"));
        return o("id", get(x, "id"), "time", str(x, "created_at"), "data", o("news", o("video_id", String.valueOf(get(x, "video_id")),
                "type", type, "showContent", str(x, "content"), "showTypeText", text, "user_name", str(u, "name"),
                "user_avatar", str(u, "avatar"), "video_avatar", v == null ? "" : str(v, "avatar"))));
    }

    private JsonArray follows(Req r, String key, String otherKey) {
        int uid = r.i("user_id", get(r.me(), "id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : newestFirst(rows("follows", f -> get(f, key) == uid))) {
            JsonObject c = f.deepCopy();
            JsonObject other = withFollow(r.user, userRef(get(f, otherKey)));
            c.add("fans", other);
            c.add("user", other);
            c.addProperty("follow_status", get(other, "follow_status"));
            out.add(c);
        }
        return page(r, out);
    }

    private JsonObject comment(Req r, JsonObject c) {
        JsonObject out = c.deepCopy();
        int id = get(c, "id");
        out.add("user", json(userRef(get(c, "user_id"))));
        out.addProperty("praise_count", rows("comment_likes", l -> get(l, "target_id") == id).size());
        out.addProperty("is_praise_user", r.user != null && row("comment_likes", l -> get(l, "target_id") == id && get(l, "user_id") == get(r.user, "id")) != null);
        if (c.has("to_user_id")) out.add("to_user", json(userRef(get(c, "to_user_id"))));
        else {
            List<JsonObject> replies = rows("replies", x -> get(x, "comment_id") == id);
            out.addProperty("reply_count", replies.size());
            out.add("reply_first", replies.isEmpty() ? JsonNull.INSTANCE : comment(r, replies.get(0)));
        }
        return out;
    }
}
