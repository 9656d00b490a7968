// Stand-in for the app's API server: a small in-memory HTTP server on 127.0.0.1:18089, seeded from stubs/server/seed.json.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Answers the app's Retrofit services (envelope {"status","message","data"}; 1004 when a user
 * endpoint gets no known X-Briletia-Access-Token), the web pages its URL settings name as plain
 * HTML, a generated PNG for any /img/ path and a WAV tone for any /music/ path. Seed strings that
 * start with "/" are URLs on this server. All state lives in memory; start() after stop() begins
 * again from the seed.
 */
public final class StubApiServer {

    public static final int PORT = 18089;
    public static final String HOST = "http://127.0.0.1:" + PORT;

    private static final int PAGE_SIZE = 5;
    private static final String TOKEN_HEADER = "X-Briletia-Access-Token";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Random RANDOM = new SecureRandom();

    private static HttpServer server;
    private static JsonObject seed;
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, String> captchas = new HashMap<>();
    private static final Map<String, JsonObject> tokens = new HashMap<>();
    private static int nextId;

    private StubApiServer() {
    }

    /** Starts the server with fresh state from the seed; does nothing when it is already running. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        // Seed strings starting with "/" are rewritten once here, so every URL handed to the app
        // points at this server.
        seed = withHost(loadSeed()).getAsJsonObject();
        smsCodes.clear();
        captchas.clear();
        tokens.clear();
        nextId = 10000;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("StubApiServer: cannot listen on " + HOST, e);
        }
        server.createContext("/", StubApiServer::handle);
        server.start();
        System.out.println("StubApiServer: listening on " + HOST);
    }

    /** Stops the server; the lock is let go first, so a request still being answered can finish. */
    public static void stop() {
        HttpServer running;
        synchronized (StubApiServer.class) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    /** The SMS code last sent to this mobile and not yet used to log in, or null. */
    public static synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The code drawn on the captcha image last served for this id, or null. */
    public static synchronized String captchaCode(String captchaId) {
        return captchas.get(captchaId);
    }

    /** Wallet balance of the user with this mobile, or null when there is none. */
    public static synchronized BigDecimal balance(String mobile) {
        JsonObject user = userByPhone(mobile);
        return user == null ? null : user.getAsJsonObject("wallet").get("balance").getAsBigDecimal();
    }

    /** Unread messages of the user with this mobile (0 when there is none). */
    public static synchronized int unreadCount(String mobile) {
        JsonObject user = userByPhone(mobile);
        return user == null ? 0 : unread(user);
    }

    /** Makes the server answer this popup for the page type until stop() (an empty imgUrl: a popup without an image). */
    public static synchronized void setPopup(String pageType, String imgUrl, String target) {
        JsonObject popup = emptyPopup();
        popup.addProperty("img_url", imgUrl);
        popup.addProperty("target", target);
        seed.getAsJsonObject("popups").add(pageType, popup);
    }

    // ---- transport ----

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            InputStream in = ex.getRequestBody();
            while (in.read() != -1) {
                // the login form body carries only the device MAC; it is read and dropped
            }
            Reply reply;
            try {
                synchronized (StubApiServer.class) {
                    reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                            query(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders().getFirst(TOKEN_HEADER));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = text(500, "text/plain", "server error: " + e);
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.code, reply.body.length);
            OutputStream out = ex.getResponseBody();
            out.write(reply.body);
            out.close();
        } finally {
            ex.close();
        }
    }

    private static Reply route(String method, String path, Map<String, String> q, String token) {
        if (path.startsWith("/img/")) {
            return new Reply(200, "image/png", png(path, null));
        }
        if (path.startsWith("/music/")) {
            return new Reply(200, "audio/wav", wav(path));
        }
        if (path.equals("/captcha")) {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            captchas.put(param(q, "captcha_id"), code);
            return new Reply(200, "image/png", png(path, code));
        }
        if (path.startsWith("/web/") || path.equals("/tesla/mixed/payapptransit")) {
            String html = page(path, q);
            return html == null ? text(404, "text/html; charset=utf-8", html("未找到", "<p>页面不存在</p>"))
                    : text(200, "text/html; charset=utf-8", html);
        }
        if (path.startsWith("/api/") || path.startsWith("/v5/")) {
            // A missing or unknown token counts as logged out: public endpoints answer as for a
            // guest, and user endpoints get 1004.
            JsonObject user = token == null ? null : tokens.get(token);
            JsonObject body = api(method, path.substring(1), q, user);
            if (body != null) {
                return text(200, "application/json; charset=utf-8", GSON.toJson(body));
            }
        }
        return text(404, "text/plain", "not found: " + path);
    }

    private static Reply text(int code, String type, String body) {
        return new Reply(code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return q;
    }

    private static String param(Map<String, String> q, String name) {
        String v = q.get(name);
        return v == null ? "" : v.trim();
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        try {
            return Integer.parseInt(param(q, name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- API ----

    private static JsonObject api(String method, String path, Map<String, String> q, JsonObject user) {
        if (path.startsWith("api/blind_box/goods/")) {
            JsonObject box = box(path.substring("api/blind_box/goods/".length()));
            return box == null ? error(400, "盲盒不存在") : ok(boxGoods(box));
        }
        switch (path) {
            case "api/config/init":
                return ok(seed.get("app_config"));
            case "api/home/conf":
                return ok(seed.get("home"));
            case "v5/base/launch_config":
                return ok(cityHome(param(q, "city_id")));
            case "api/common/goods":
                return ok(obj("goods", slice(arrayOrEmpty(seed.getAsJsonObject("goods"), param(q, "req_param")), q)));
            case "v5/base/article_news_classify":
                return news(q);
            case "api/search/rc":
                return search(intParam(q, "type", 1), param(q, "key_word"));
            case "api/clipboard/token":
                return clipboardToken(param(q, "token"));
            case "api/home":
            case "api/blind_box/detail":
                return ok(boxesConfig());
            case "api/blind_box/price_options":
                return priceOptions(box(param(q, "box_id")));
            case "api/popup_windows": {
                JsonElement popup = seed.getAsJsonObject("popups").get(param(q, "page_type"));
                return ok(popup != null ? popup : emptyPopup());
            }
            case "api/coupon_popup":
                return ok(obj("box_popup", orNull(seed.getAsJsonObject("coupon_popups").get(param(q, "page_type")))));
            case "api/user/my":
                return ok(minePage(user));
            case "api/privileges":
                return ok(seed.get("privileges"));
            case "api/sms":
                return sendSms(param(q, "mobile"), param(q, "captcha_id"), param(q, "captcha_code"));
            case "api/login":
                return login(param(q, "mobile"), param(q, "sms_code"));
            default:
                break;
        }
        if (!isUserPath(path)) {
            return null;
        }
        if (user == null) {
            return error(1004, "登录已过期，请重新登录");
        }
        switch (path) {
            case "api/user_info":
                return ok(obj("user_info", user.get("info")));
            case "api/user/balance":
                return ok(walletInfo(user));
            case "api/user/balance_log":
                return ok(obj("logs", slice(user.getAsJsonArray("balance_logs"), q)));
            case "api/user/bean_log":
                return ok(obj("logs", slice(user.getAsJsonArray("bean_logs"), q)));
            case "api/user/star_log":
                return ok(obj("logs", slice(starLogs(user, intParam(q, "status", -1)), q)));
            case "api/user/withdrawals":
                return withdraw(user, param(q, "amount"), param(q, "account_id"));
            case "api/user/rc_account":
                return "POST".equals(method)
                        ? bindAccount(user, param(q, "real_name"), param(q, "id"), param(q, "account_number"))
                        : ok(withdrawalConfig(user));
            case "api/messages/unreadNo":
                return ok(messageGroup(user, new JsonArray()));
            default: // api/messages
                return ok(messageGroup(user, readMessages(user, q)));
        }
    }

    private static boolean isUserPath(String path) {
        return path.startsWith("api/user") || path.startsWith("api/messages");
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", "ok");
        o.add("data", orNull(data));
        return o;
    }

    private static JsonObject error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, orNull(value));
        return o;
    }

    private static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    private static JsonObject emptyPopup() {
        JsonObject o = new JsonObject();
        o.addProperty("title", "");
        o.addProperty("img_url", "");
        o.addProperty("target", "");
        return o;
    }

    private static JsonArray arrayOrEmpty(JsonObject parent, String key) {
        JsonElement e = parent.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The page of the list named by "page" (1-based) and "page_size"; empty past the end. */
    private static JsonArray slice(JsonArray all, Map<String, String> q) {
        long page = intParam(q, "page", 1);
        long size = intParam(q, "page_size", PAGE_SIZE);
        JsonArray out = new JsonArray();
        if (page < 1 || size < 1) {
            return out;
        }
        // Worked example: 12 items, page 2, page_size 5 gives indices 5 to 9; page 3 gives 10 and
        // 11; page 4 gives an empty array.
        for (long i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get((int) i));
        }
        return out;
    }

    /** The home config with the city's traffic limit (none for a city without one). */
    private static JsonObject cityHome(String cityId) {
        JsonObject home = seed.getAsJsonObject("home").deepCopy();
        home.add("limit_number", obj("display_num", seed.getAsJsonObject("city_limits").get(cityId)));
        return home;
    }

    private static JsonObject news(Map<String, String> q) {
        JsonElement classify = seed.getAsJsonObject("news").get(param(q, "classify_id"));
        if (classify == null) {
            return error(400, "栏目不存在");
        }
        JsonObject c = classify.getAsJsonObject();
        boolean first = intParam(q, "page", 1) == 1;
        JsonObject group = obj("articles", slice(c.getAsJsonArray("articles"), q));
        group.add("home_icons", first ? c.get("home_icons") : new JsonArray());
        group.add("hot_cars", first ? c.get("hot_cars") : new JsonArray());
        return ok(group);
    }

    /** Type 2 finds the goods whose link is the key word, type 1 the first goods whose title holds it. */
    private static JsonObject search(int type, String keyWord) {
        if (keyWord.isEmpty()) {
            return error(400, "请输入搜索内容");
        }
        for (JsonElement g : seed.getAsJsonObject("home").getAsJsonArray("goods_class")) {
            JsonObject group = g.getAsJsonObject();
            for (JsonElement good : arrayOrEmpty(seed.getAsJsonObject("goods"), group.get("req_param").getAsString())) {
                if (type == 2 ? str(good.getAsJsonObject(), "target").equals(keyWord)
                        : str(good.getAsJsonObject(), "title").contains(keyWord)) {
                    JsonObject result = new JsonObject();
                    result.add("button_txt", seed.getAsJsonObject("search").get("button_txt"));
                    result.add("link", good.getAsJsonObject().get("target"));
                    result.add("supplier_id", group.get("id"));
                    result.add("goods_info", good);
                    return ok(result);
                }
            }
        }
        return error(400, "没有找到相关商品");
    }

    private static JsonObject clipboardToken(String text) {
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("clipboard_tokens").entrySet()) {
            if (!text.isEmpty() && text.contains(e.getKey())) {
                return ok(e.getValue());
            }
        }
        return ok(obj("popup_info", null));
    }

    private static JsonObject box(String id) {
        for (JsonElement b : seed.getAsJsonArray("boxes")) {
            if (b.getAsJsonObject().getAsJsonObject("box").get("id").getAsString().equals(id)) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }

    /** The box's BoxesBean, with good_images taken from its goods. */
    private static JsonObject boxBean(JsonObject box) {
        JsonObject bean = box.getAsJsonObject("box").deepCopy();
        bean.add("good_images", goodImages(box));
        return bean;
    }

    private static JsonArray goodImages(JsonObject box) {
        JsonArray images = new JsonArray();
        for (JsonElement g : box.getAsJsonArray("goods")) {
            images.add(g.getAsJsonObject().get("image"));
        }
        return images;
    }

    private static JsonObject boxesConfig() {
        JsonObject config = seed.getAsJsonObject("box_home").deepCopy();
        JsonArray boxes = new JsonArray();
        for (JsonElement b : seed.getAsJsonArray("boxes")) {
            boxes.add(boxBean(b.getAsJsonObject()));
        }
        config.add("boxes", boxes);
        return config;
    }

    private static JsonObject boxGoods(JsonObject box) {
        JsonObject o = obj("box_goods", box.get("goods"));
        o.add("good_images", goodImages(box));
        o.add("open_ratio", box.get("open_ratio"));
        return o;
    }

    private static JsonObject priceOptions(JsonObject box) {
        if (box == null) {
            return error(400, "盲盒不存在");
        }
        JsonObject o = obj("price_options", box.get("price_options"));
        o.add("box_info", boxBean(box));
        o.add("coupon", box.get("coupon"));
        o.add("pay_agreement", box.get("pay_agreement"));
        o.add("pay_conf", box.get("pay_conf"));
        return ok(o);
    }

    private static JsonObject minePage(JsonObject user) {
        JsonObject mine = seed.getAsJsonObject("mine").deepCopy();
        mine.add("user_info", user == null ? JsonNull.INSTANCE : user.get("info"));
        mine.addProperty("unread_msg", user == null ? 0 : unread(user));
        return mine;
    }

    // ---- login ----

    private static JsonObject sendSms(String mobile, String captchaId, String captchaCode) {
        if (!mobile.matches("1\\d{10}")) {
            return error(400, "请输入正确的手机号");
        }
        // When no captcha was served for this id, the picture check is skipped entirely, so an SMS
        // code can be asked for without any captcha; a served captcha is used up once it matches.
        String expected = captchas.get(captchaId);
        if (expected != null) {
            if (!expected.equals(captchaCode)) {
                return error(400, "图形验证码错误");
            }
            captchas.remove(captchaId);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(mobile, code);
        // No SMS is sent: the code only goes to standard output, and tests can read it back
        // through lastSmsCode until a login uses it.
        System.out.println("StubApiServer: SMS code for " + mobile + " is " + code);
        return ok(new JsonObject());
    }

    private static JsonObject login(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            return error(400, "验证码错误");
        }
        smsCodes.remove(mobile);
        JsonObject user = userByPhone(mobile);
        if (user == null) {
            user = seed.getAsJsonObject("new_user").deepCopy();
            JsonObject info = user.getAsJsonObject("info");
            info.addProperty("id", nextId++);
            info.addProperty("phone", mobile);
            info.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
            seed.getAsJsonArray("users").add(user);
        }
        // The reply sets expires_in to seven days, yet nothing here ever drops a token; it stays
        // valid until the next start() clears the map.
        String token = Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36) + Long.toString(System.nanoTime(), 36);
        tokens.put(token, user);
        JsonObject response = new JsonObject();
        response.addProperty("token", token);
        response.addProperty("expires_in", 7 * 24 * 3600);
        response.add("user_info", user.get("info"));
        return ok(response);
    }

    private static JsonObject userByPhone(String mobile) {
        for (JsonElement u : seed.getAsJsonArray("users")) {
            if (u.getAsJsonObject().getAsJsonObject("info").get("phone").getAsString().equals(mobile)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- wallet ----

    private static JsonObject walletInfo(JsonObject user) {
        JsonObject wallet = user.getAsJsonObject("wallet").deepCopy();
        JsonElement account = user.get("rc_account");
        if (account == null || account.isJsonNull()) {
            wallet.add("rc_account", JsonNull.INSTANCE);
        } else {
            JsonObject a = account.getAsJsonObject();
            JsonObject info = obj("id", a.get("id"));
            info.add("real_name", a.get("real_name"));
            info.add("account_number", a.get("account_number"));
            wallet.add("rc_account", info);
        }
        return wallet;
    }

    private static JsonArray starLogs(JsonObject user, int status) {
        JsonArray out = new JsonArray();
        for (JsonElement log : user.getAsJsonArray("star_logs")) {
            if (status < 0 || log.getAsJsonObject().get("status").getAsInt() == status) {
                out.add(log);
            }
        }
        return out;
    }

    private static JsonObject withdrawalConfig(JsonObject user) {
        JsonObject o = obj("rc_account", user.get("rc_account"));
        o.add("withdrawal_explain", seed.get("withdrawal_explain"));
        return o;
    }

    private static JsonObject bindAccount(JsonObject user, String realName, String id, String number) {
        if (realName.isEmpty() || number.isEmpty()) {
            return error(400, "请填写真实姓名和支付宝账号");
        }
        String now = now();
        JsonElement current = user.get("rc_account");
        JsonObject account;
        // An id of "null" counts as no id, so a fresh account is created. For example, id "null"
        // with a name and a number adds an account with the next id, even when one is already
        // bound.
        if (!id.isEmpty() && !id.equals("null")) {
            if (current == null || current.isJsonNull()
                    || !current.getAsJsonObject().get("id").getAsString().equals(id)) {
                return error(400, "提现账户不存在");
            }
            account = current.getAsJsonObject();
        } else {
            account = new JsonObject();
            account.addProperty("id", nextId++);
            account.addProperty("created_at", now);
            account.addProperty("status", 1);
            account.add("user_id", user.getAsJsonObject("info").get("id"));
            user.add("rc_account", account);
        }
        account.addProperty("real_name", realName);
        account.addProperty("account_number", number);
        account.addProperty("updated_at", now);
        return ok(withdrawalConfig(user));
    }

    private static JsonObject withdraw(JsonObject user, String amountText, String accountId) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountText).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return error(400, "请输入正确的提现金额");
        }
        if (amount.signum() <= 0) {
            return error(400, "请输入正确的提现金额");
        }
        if (amount.compareTo(BigDecimal.ONE) < 0) {
            return error(400, "单次提现金额不低于 1 元");
        }
        JsonElement account = user.get("rc_account");
        if (account == null || account.isJsonNull()) {
            return error(400, "请先绑定提现账户");
        }
        if (!account.getAsJsonObject().get("id").getAsString().equals(accountId)) {
            return error(400, "提现账户不存在");
        }
        JsonObject wallet = user.getAsJsonObject("wallet");
        BigDecimal balance = wallet.get("balance").getAsBigDecimal();
        if (amount.compareTo(balance) > 0) {
            return error(400, "余额不足");
        }
        // The balance drops at once. Nothing here later refunds a withdrawal or moves its log out
        // of status 1; other states can appear only in seeded logs.
        wallet.addProperty("balance", balance.subtract(amount));
        String now = now();
        JsonObject log = new JsonObject();
        log.addProperty("base_id", 0);
        log.addProperty("created_at", now);
        log.addProperty("describe", "提现到 " + account.getAsJsonObject().get("account_number").getAsString());
        log.addProperty("form_data_logo", HOST + "/img/withdrawal.png");
        log.addProperty("id", nextId++);
        log.addProperty("predict_date", "");
        log.addProperty("starshine", "");
        log.addProperty("beans", "");
        log.addProperty("money", "-" + amount.toPlainString());
        log.addProperty("status", 1); // 1 under review
        log.addProperty("type", 2); // 2 withdrawal, 1 receipt
        log.addProperty("updated_at", now);
        log.add("user_id", user.getAsJsonObject("info").get("id"));
        log.addProperty("amount", amount);
        log.addProperty("title", "提现");
        log.addProperty("amount_str", "-" + amount.toPlainString());
        log.addProperty("rc_settle_at", "");
        log.addProperty("target", "");
        JsonArray logs = new JsonArray();
        logs.add(log);
        logs.addAll(user.getAsJsonArray("balance_logs"));
        user.add("balance_logs", logs);
        return ok(log);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- messages ----

    private static JsonArray readIds(JsonObject user) {
        if (!user.has("read_ids")) {
            user.add("read_ids", new JsonArray());
        }
        return user.getAsJsonArray("read_ids");
    }

    private static int unread(JsonObject user) {
        int count = 0;
        for (JsonElement m : seed.getAsJsonArray("messages")) {
            if (!readIds(user).contains(m.getAsJsonObject().get("id"))) {
                count++;
            }
        }
        return count;
    }

    /** The requested page of the messages of the asked type (all when none is asked), which now count as read. */
    private static JsonArray readMessages(JsonObject user, Map<String, String> q) {
        JsonArray ofType = new JsonArray();
        for (JsonElement m : seed.getAsJsonArray("messages")) {
            // Messages count as read only when paged through api/messages; the /web/message page
            // lists them all without marking any.
            if (param(q, "type").isEmpty() || param(q, "type").equals(str(m.getAsJsonObject(), "type"))) {
                ofType.add(m);
            }
        }
        JsonArray page = slice(ofType, q);
        for (JsonElement m : page) {
            JsonElement id = m.getAsJsonObject().get("id");
            if (!readIds(user).contains(id)) {
                readIds(user).add(id);
            }
        }
        return page;
    }

    private static JsonObject messageGroup(JsonObject user, JsonArray messages) {
        JsonObject o = new JsonObject();
        o.addProperty("unreadNo", unread(user));
        o.add("messages", messages);
        return o;
    }

    // ---- web pages ----

    private static String page(String path, Map<String, String> q) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/tesla/mixed/payapptransit")) {
            return payTransit(q);
        }
        switch (name) {
            case "message": {
                StringBuilder body = new StringBuilder();
                for (JsonElement m : seed.getAsJsonArray("messages")) {
                    JsonObject o = m.getAsJsonObject();
                    body.append("<h3>").append(esc(str(o, "title"))).append("</h3><p>").append(esc(str(o, "content")))
                            .append("</p><small>").append(esc(str(o, "created_at"))).append("</small>");
                }
                return html("消息", body.toString());
            }
            case "search": {
                String keyWord = param(q, "key_word");
                StringBuilder body = new StringBuilder("<form action=\"/web/search\"><input name=\"key_word\" value=\"")
                        .append(esc(keyWord)).append("\"><button>搜索</button></form>");
                for (Map.Entry<String, JsonElement> list : seed.getAsJsonObject("goods").entrySet()) {
                    for (JsonElement g : list.getValue().getAsJsonArray()) {
                        if (!keyWord.isEmpty() && str(g.getAsJsonObject(), "title").contains(keyWord)) {
                            body.append(goodLine(g.getAsJsonObject()));
                        }
                    }
                }
                return html("搜索", body.toString());
            }
            case "good":
                for (Map.Entry<String, JsonElement> list : seed.getAsJsonObject("goods").entrySet()) {
                    for (JsonElement g : list.getValue().getAsJsonArray()) {
                        if (str(g.getAsJsonObject(), "id").equals(param(q, "id"))) {
                            return html(str(g.getAsJsonObject(), "title"), goodLine(g.getAsJsonObject()));
                        }
                    }
                }
                return null;
            case "article": {
                JsonElement classify = seed.getAsJsonObject("news").get(param(q, "classify_id"));
                JsonArray articles = classify == null ? new JsonArray() : classify.getAsJsonObject().getAsJsonArray("articles");
                int n = intParam(q, "n", 0);
                if (n < 1 || n > articles.size()) {
                    return null;
                }
                JsonObject article = articles.get(n - 1).getAsJsonObject();
                return html(str(article, "summary"), "<p>" + esc(str(article, "create_time")) + " · 阅读 "
                        + esc(str(article, "display_count")) + "</p>");
            }
            case "privilege":
                return privilegePage(seed.getAsJsonObject("privileges"), HOST + "/web/privilege?id=" + param(q, "id"));
            case "box": {
                JsonObject box = box(param(q, "box_id"));
                if (box == null) {
                    return null;
                }
                JsonObject bean = box.getAsJsonObject("box");
                StringBuilder body = new StringBuilder("<p>¥").append(esc(str(bean, "price"))).append(" / 个</p><ul>");
                for (JsonElement g : box.getAsJsonArray("goods")) {
                    body.append("<li>").append(esc(str(g.getAsJsonObject(), "good_name"))).append(" (")
                            .append(esc(str(g.getAsJsonObject(), "level_str"))).append(")</li>");
                }
                return html(str(bean, "title"), body.append("</ul>").toString());
            }
            default: {
                JsonElement p = seed.getAsJsonObject("pages").get(name);
                return p == null ? null
                        : html(str(p.getAsJsonObject(), "title"), "<p>" + esc(str(p.getAsJsonObject(), "body")) + "</p>");
            }
        }
    }

    /** The page of the privilege (hot, in a category or a banner) whose target is this URL, or null. */
    private static String privilegePage(JsonElement e, String target) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "target").equals(target)) {
                return html(str(o, "title"), "<p>" + esc(str(o, "subhead")) + "</p>");
            }
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                String page = privilegePage(entry.getValue(), target);
                if (page != null) {
                    return page;
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                String page = privilegePage(item, target);
                if (page != null) {
                    return page;
                }
            }
        }
        return null;
    }

    /** The order the pay dialog asked for; this server takes no payment, so it stays unpaid. */
    private static String payTransit(Map<String, String> q) {
        JsonObject box = box(param(q, "box_id"));
        if (box == null) {
            return null;
        }
        int count = intParam(q, "count", 1);
        BigDecimal total = new BigDecimal(str(box.getAsJsonObject("box"), "price")).multiply(new BigDecimal(count));
        // A price option whose num equals count replaces count × unit price. For example, unit
        // price 9.9 and count 3 give 29.7, unless an option with num 3 and price 25 exists, in
        // which case the total is 25.
        for (JsonElement o : box.getAsJsonArray("price_options")) {
            if (o.getAsJsonObject().get("num").getAsInt() == count) {
                total = new BigDecimal(str(o.getAsJsonObject(), "price"));
            }
        }
        BigDecimal discount = BigDecimal.ZERO;
        JsonObject coupon = box.getAsJsonObject("coupon");
        if (coupon != null && str(coupon, "id").equals(param(q, "coupon_id"))) {
            // The discount never exceeds the total, so the amount due is never below zero.
            discount = new BigDecimal(str(coupon, "amount")).min(total);
        }
        String way = param(q, "way");
        String wayName = way.equals("wxpay") ? "微信支付" : way.equals("alipay") ? "支付宝" : way;
        String body = "<p>盲盒：" + esc(str(box.getAsJsonObject("box"), "title")) + "</p><p>数量：" + count
                + "</p><p>金额：¥" + total.setScale(2, RoundingMode.HALF_UP) + "</p><p>优惠券：-¥" + discount.setScale(2, RoundingMode.HALF_UP)
                + "</p><p>应付：¥" + total.subtract(discount).setScale(2, RoundingMode.HALF_UP) + "</p><p>支付方式：" + esc(wayName)
                + "</p><p>状态：未支付（本地服务器不收款）</p>";
        return html("订单确认", body);
    }

    private static String goodLine(JsonObject good) {
        return "<p><a href=\"" + esc(str(good, "target")) + "\">" + esc(str(good, "title")) + "</a> ¥"
                + esc(str(good, "price_str")) + " <s>¥" + esc(str(good, "del_price_str")) + "</s></p>";
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- sounds ----

    /** A two-second tone, its pitch drawn from the path, as 8 kHz 8-bit mono WAV. */
    private static byte[] wav(String path) {
        byte[] pcm = new byte[16000];
        // Any /music/ path plays, stored file or not. The pitch is 220 Hz plus the low byte of the
        // path's hash; for example, a low byte of 16 gives 236 Hz.
        double step = 2 * Math.PI * (220 + (path.hashCode() & 0xff)) / 8000;
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (40 * Math.sin(i * step));
        AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length), AudioFileFormat.Type.WAVE, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- images ----

    /** A solid PNG whose colour follows the path; with digits, they are drawn as seven-segment figures. */
    private static byte[] png(String path, String digits) {
        int width = digits == null ? 120 : 20 + 26 * digits.length();
        int height = digits == null ? 120 : 48;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // Every /img/ path gets a generated picture rather than a stored image, and the same path
        // always gives the same colour.
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.95f)));
        g.fillRect(0, 0, width, height);
        if (digits != null) {
            int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
            int[][] rects = {{0, 0, 20, 4}, {16, 0, 4, 18}, {16, 18, 4, 18}, {0, 32, 20, 4}, {0, 18, 4, 18}, {0, 0, 4, 18}, {0, 16, 20, 4}};
            g.setColor(new Color(0x333333));
            for (int i = 0; i < digits.length(); i++) {
                int bits = segments[digits.charAt(i) - '0'];
                for (int s = 0; s < 7; s++) {
                    if ((bits & (1 << s)) != 0) {
                        g.fillRect(10 + 26 * i + rects[s][0], 6 + rects[s][1], rects[s][2], rects[s][3]);
                    }
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- seed ----

    private static JsonElement loadSeed() {
        File file = new File("stubs/server/seed.json");
        // The seed is looked up relative to the working directory first. The stub.seed system
        // property is tried only when that file does not exist.
        if (!file.isFile() && System.getProperty("stub.seed") != null) {
            file = new File(System.getProperty("stub.seed"));
        }
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("StubApiServer: cannot read seed " + file.getAbsolutePath(), e);
        }
    }

    /** Turns every string that starts with "/" into a URL on this server. */
    private static JsonElement withHost(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(withHost(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, withHost(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(HOST + e.getAsString());
        }
        return e;
    }
}
