/*
 * Stand-in for the app's own server (the real one can't be had). It is not part of the app: it runs on
 * this machine (127.0.0.1), keeps its state in memory, starts from the seed file stubs/server/seed.json
 * (system property carowner.seed) and answers every path the app calls in BaseEntity's shape
 * {"code","msg","data"}. It sends no SMS: each code is printed to System.out and kept for lastCode(phone).
 */
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class StubServer {

    /** Paths answered without a token: the calls made before login, and what a WebView or image loader fetches. */
    private static final List<String> OPEN = Arrays.asList("v1/user/smsCode", "v1/user/login", "v1/user/register",
            "v1/user/forgetPwd", "v1/user/resetPwd", "v1/user/defLogin", "v1/info/checkVersion", "v1/info/getGuideimg",
            "v1/info/getCustPhone", "v1/info/agreement", "v1/info/msg", "v1/info/download", "files");

    private final HttpServer http;
    private final JsonObject db;
    private final int pageSize;
    private final Map<String, String> tokens = new HashMap<>();      // token -> driver id
    private final Map<String, String> codes = new HashMap<>();       // phone -> last SMS code
    private final Set<String> resetAllowed = new HashSet<>();        // phones that passed forgetPwd
    private final Map<String, byte[]> files = new HashMap<>();       // "files/<name>" -> content
    private final Random random = new Random();
    private int nextId = 1000;
    private String token;                                            // the token of the request being answered

    private StubServer(int port) throws IOException {
        String seed = System.getProperty("carowner.seed", "stubs/server/seed.json");
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)).getAsJsonObject();
        pageSize = db.has("pageSize") ? db.get("pageSize").getAsInt() : 10;
        JsonArray guide = db.getAsJsonArray("guideimgs");
        for (int i = 0; i < guide.size(); i++) {
            files.put("files/guide" + (i + 1) + ".png", Base64.getDecoder().decode(guide.get(i).getAsString()));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/driver/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/driver/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to a phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** A copy of the whole state (drivers, goods, orders...), as the seed file lays it out. */
    public synchronized JsonObject state() {
        return db.deepCopy();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("carowner.port", 0);
        StubServer server = start(port);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- transport

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().getRawPath().substring("/driver/".length());
        String query = ex.getRequestURI().getRawQuery();
        String path = URLDecoder.decode(uri, "UTF-8");
        byte[] raw = read(ex.getRequestBody());
        try {
            answer(ex, path, query, raw);
        } catch (Fail f) {
            send(ex, 200, "application/json", reply(f.code, f.getMessage(), null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json", reply(-1, "请求失败: " + e, null));
        }
    }

    private void answer(HttpExchange ex, String path, String query, byte[] raw) throws IOException {
        JsonObject body = new JsonObject();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            body = JsonParser.parseString(text).getAsJsonObject();
        }
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].length() > 0 && !body.has(kv[0])) {
                    body.addProperty(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
        }
        String open = path.startsWith("files/") ? "files" : path.startsWith("v1/info/msg/") ? "v1/info/msg"
                : path.startsWith("v1/info/download/") ? "v1/info/download" : path;
        JsonObject me = null;
        token = ex.getRequestHeaders().getFirst("token");
        if (!OPEN.contains(open)) {
            me = token == null ? null : driverById(tokens.get(token));
            if (me == null) {
                throw new Fail(-3, "登录已失效，请重新登录");
            }
        }
        if (open.equals("files") || open.equals("v1/info/download")) {
            JsonObject version = db.getAsJsonObject("version");
            byte[] content = open.equals("files") ? files.get(path) : path.equals(str(version, "apk")) ? bytes(str(version, "apkContent")) : null;
            if (content == null) {
                send(ex, 404, "text/plain", bytes("not found"));
            } else {
                send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/" + path.substring(path.lastIndexOf('.') + 1), content);
            }
        } else if (open.equals("v1/info/agreement") || open.equals("v1/info/msg")) {
            send(ex, 200, "text/html; charset=utf-8", bytes(page(path, body)));
        } else {
            send(ex, 200, "application/json", reply(1, "成功", api(path, body, me)));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] content) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.equals("application/json") ? "application/json; charset=utf-8" : type);
        ex.sendResponseHeaders(status, content.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(content);
        }
    }

    private static byte[] reply(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        return bytes(new GsonBuilder().disableHtmlEscaping().create().toJson(r));
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static int num(JsonObject o, String key, int def) {
        String s = str(o, key);
        return s.isEmpty() ? def : new BigDecimal(s).intValue();
    }

    private static BigDecimal money(JsonObject o, String key) {
        String s = str(o, key);
        return (s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s)).setScale(2, RoundingMode.HALF_UP);
    }

    private static double coord(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static boolean yes(JsonObject o, String key) {
        String s = str(o, key);
        return s.equals("true") || s.equals("1");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String newId(String prefix) {
        return prefix + (nextId++);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonObject list(JsonArray items) {
        return obj("list", items);
    }

    /** One page of a list, as the paged callers read it: {list, nextPage}. */
    private JsonObject paged(JsonArray all, JsonObject body) {
        int page = Math.max(1, num(body, "page", 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            items.add(all.get(i));
        }
        return obj("list", items, "nextPage", all.size() > page * pageSize);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (str(e.getAsJsonObject(), key).equals(value) && !value.isEmpty()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject need(JsonObject found, String what) {
        if (found == null) {
            throw new Fail(2040, what + "不存在");
        }
        return found;
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static void addFirst(JsonArray items, JsonElement item) {
        items.add(item);
        for (int i = items.size() - 1; i > 0; i--) {
            items.set(i, items.get(i - 1));
        }
        items.set(0, item);
    }

    private JsonArray drivers() {
        return db.getAsJsonArray("drivers");
    }

    private JsonObject driverById(String id) {
        return id == null ? null : find(drivers(), "id", id);
    }

    private JsonObject driverByPhone(String phone) {
        return find(drivers(), "phone", phone);
    }

    private static boolean isCopilot(JsonObject d) {
        return !str(d, "mainid").isEmpty();
    }

    /** The driver whose vehicle and orders a driver works with: its main driver for a copilot. */
    private JsonObject owner(JsonObject me) {
        return isCopilot(me) ? driverById(str(me, "mainid")) : me;
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private void sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("[stubserver] SMS to " + phone + ": verification code " + code);
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new Fail(2005, "验证码错误");
        }
        codes.remove(phone);
    }

    private JsonObject login(JsonObject driver) {
        String issued = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(issued, str(driver, "id"));
        return obj("token", issued, "tag", "driver_" + str(driver, "id"));
    }

    private void logoutAll(JsonObject driver) {
        tokens.values().removeIf(id -> id.equals(str(driver, "id")));
    }

    private void checkPayPassword(JsonObject me, JsonObject body) {
        if (str(me, "paypassword").isEmpty()) {
            throw new Fail(2032, "请先设置支付密码");
        }
        if (!str(me, "paypassword").equals(str(body, "paypassword"))) {
            throw new Fail(2033, "支付密码错误");
        }
    }

    private void message(JsonObject to, String title, String content) {
        arr(to, "messages").add(obj("id", newId("m"), "bigtype", 0, "title", title, "content", content,
                "sendtime", now(), "readstatus", 0));
    }

    private JsonObject user(JsonObject d) {
        boolean unread = false;
        for (JsonElement m : arr(d, "messages")) {
            unread |= num(m.getAsJsonObject(), "readstatus", 0) == 0;
        }
        boolean bound = isCopilot(d) || !str(d, "copilotid").isEmpty();
        return obj("type", isCopilot(d) ? 1 : 0, "headportrait", str(d, "headportrait"), "name", str(d, "name"),
                "phone", str(d, "phone"), "infoStatus", num(d, "infoStatus", 3), "vehicleStatus", num(owner(d), "vehicleStatus", 3),
                "copilotStatus", bound ? 0 : 1, "unreadmsg", unread);
    }

    private static void record(JsonObject d, JsonObject other, int status) {
        addFirst(arr(d, "copilotRecords"), obj("name", str(other, "name"), "phone", str(other, "phone"), "bindtime", now(),
                "bindingstatus", status));
    }

    private static void unbind(JsonObject main, JsonObject copilot) {
        main.remove("copilotid");
        copilot.remove("mainid");
        record(main, copilot, 1);
        record(copilot, main, 1);
    }

    private static boolean matches(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals(value);
    }

    private static boolean inList(JsonObject filter, String key, String value) {
        JsonElement e = filter.get(key);
        return e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0 || e.getAsJsonArray().contains(new JsonPrimitive(value));
    }

    /** Whether a goods item fits a search filter (GoodsFilter's fields) or a subscribed route (Route's fields). */
    private static boolean fits(JsonObject g, JsonObject f) {
        return matches(str(f, "loadprovince") + str(f, "departureprovince"), str(g, "loadprovince"))
                && matches(str(f, "loadcity") + str(f, "departurecity"), str(g, "loadcity"))
                && matches(str(f, "loaddistrict") + str(f, "departuredistrict"), str(g, "loaddistrict"))
                && matches(str(f, "unloadprovince") + str(f, "destinationprovince"), str(g, "unloadprovince"))
                && matches(str(f, "unloadcity") + str(f, "destinationcity"), str(g, "unloadcity"))
                && matches(str(f, "unloaddistrict") + str(f, "destinationdistrict"), str(g, "unloaddistrict"))
                && matches(str(f, "vehiclelength"), str(g, "vehiclelength")) && matches(str(f, "vehiclemodel"), str(g, "vehiclemodel"))
                && inList(f, "vehiclelengths", str(g, "vehiclelength")) && inList(f, "vehiclemodels", str(g, "vehiclemodel"))
                && inList(f, "goodstypes", str(g, "goodstype")) && matches(str(f, "usetype"), str(g, "usetype"))
                && matches(str(f, "paymentmethod"), str(g, "paymentmethod"))
                && (num(f, "sourceType", 0) == 0 || num(f, "sourceType", 0) == num(g, "sourceType", 0));
    }

    private JsonObject goodsFor(JsonObject g, JsonObject me) {
        JsonObject r = g.deepCopy();
        r.addProperty("ownsupply", str(g, "takenby").equals(str(me, "id")));
        r.addProperty("currentstatus", isCopilot(me) ? 1 : 0);
        return r;
    }

    private JsonObject order(JsonObject me, JsonObject body) {
        JsonObject o = need(find(db.getAsJsonArray("orders"), "id", str(body, "orderid") + str(body, "orderId")), "运单");
        if (!str(o, "driverid").equals(str(owner(me), "id"))) {
            throw new Fail(2041, "无权操作该运单");
        }
        return o;
    }

    private JsonObject ownGoods(JsonObject me, JsonObject body) {
        JsonObject g = need(find(db.getAsJsonArray("goods"), "id", str(body, "supplyId")), "货源");
        if (!str(g, "takenby").equals(str(me, "id"))) {
            throw new Fail(2042, "该货源不是您承运的");
        }
        return g;
    }

    private String store(String content, String suffix) {
        String name = "files/" + newId("f") + "." + (suffix.isEmpty() ? "jpeg" : suffix);
        files.put(name, Base64.getMimeDecoder().decode(content));
        return baseUrl() + name;
    }

    private void bill(JsonObject me, String description, BigDecimal amount) {
        BigDecimal balance = money(me, "cashaccount").add(amount);
        me.addProperty("cashaccount", balance);
        addFirst(arr(me, "bills"), obj("description", description, "impletime", now(), "balance", balance, "amount", amount));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- web pages

    private String page(String path, JsonObject body) {
        String title, content;
        if (path.startsWith("v1/info/msg/")) {
            JsonObject m = null;
            for (JsonElement d : drivers()) {
                m = m != null ? m : find(arr(d.getAsJsonObject(), "messages"), "id", path.substring("v1/info/msg/".length()));
            }
            title = m == null ? "消息不存在" : str(m, "title");
            content = m == null ? "" : "<p>" + str(m, "sendtime") + "</p><p>" + str(m, "content") + "</p>";
        } else {
            JsonObject a = db.getAsJsonObject("agreements").getAsJsonObject(str(body, "type"));
            title = a == null ? "协议不存在" : str(a, "title");
            content = a == null ? "" : str(a, "content");
            JsonObject o = find(db.getAsJsonArray("orders"), "id", str(body, "orderid"));
            if (o != null) {
                content = "<p>运单号：" + str(o, "ordercode") + "，货主：" + str(o, "shipper") + "，运费：" + str(o, "freightquote")
                        + "元，" + str(o, "loadprovince") + str(o, "loadcity") + " → " + str(o, "unloadprovince") + str(o, "unloadcity") + "</p>" + content;
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + content + "</body></html>";
    }

    // ---------------------------------------------------------------- API

    private JsonElement api(String path, JsonObject body, JsonObject me) {
        String phone = str(body, "phone");
        JsonObject driver;
        JsonObject o;
        JsonObject g;
        JsonArray result = new JsonArray();
        switch (path) {
            // ------------------------------------------------------------ before login
            case "v1/user/smsCode": {
                if (!isPhone(phone)) {
                    throw new Fail(2001, "手机号格式不正确");
                }
                int type = num(body, "type", 0);
                driver = driverByPhone(phone);
                if (type == 2 && driver != null) {
                    throw new Fail(2004, "该手机号已注册");
                }
                if (type == 2 && find(db.getAsJsonArray("goods"), "phone", phone) != null) {
                    throw new Fail(2007, "该手机号已注册为货主，请直接登录");
                }
                if (type != 2 && driver == null) {
                    throw new Fail(2003, "该手机号未注册");
                }
                sendCode(phone);
                return new JsonObject();
            }
            case "v1/user/login": {
                driver = driverByPhone(phone);
                if (driver == null) {
                    throw new Fail(2003, "该手机号未注册");
                }
                if (num(body, "type", 1) == 2) {
                    checkCode(phone, str(body, "certificate"));
                } else if (str(driver, "password").isEmpty() || !str(driver, "password").equals(str(body, "certificate"))) {
                    throw new Fail(2006, "密码错误");
                }
                return login(driver);
            }
            case "v1/user/register": {
                if (driverByPhone(phone) != null) {
                    throw new Fail(2004, "该手机号已注册");
                }
                if (find(db.getAsJsonArray("goods"), "phone", phone) != null) {
                    throw new Fail(2007, "该手机号已注册为货主，请直接登录");
                }
                if (!isPhone(phone)) {
                    throw new Fail(2001, "手机号格式不正确");
                }
                checkCode(phone, str(body, "code"));
                driver = obj("id", newId("d"), "phone", phone, "password", "", "paypassword", "", "name", "司机" + phone.substring(7),
                        "headportrait", "", "infoStatus", 3, "vehicleStatus", 3, "operatingstatus", 3, "publish", false,
                        "cashaccount", new BigDecimal("0.00"), "oilcardaccount", new BigDecimal("0.00"));
                drivers().add(driver);
                return login(driver);
            }
            case "v1/user/defLogin": {
                driver = driverById(tokens.get(str(body, "token")));
                if (driver == null) {
                    // A business code: the splash moves on to login (BaseObserver keeps -3 to itself).
                    throw new Fail(2025, "登录已失效，请重新登录");
                }
                return obj("token", str(body, "token"), "tag", "driver_" + str(driver, "id"));
            }
            case "v1/user/forgetPwd":
                if (driverByPhone(phone) == null) {
                    throw new Fail(2003, "该手机号未注册");
                }
                checkCode(phone, str(body, "code"));
                resetAllowed.add(phone);
                return new JsonObject();
            case "v1/user/resetPwd":
                driver = driverByPhone(phone);
                if (driver == null || !resetAllowed.remove(phone)) {
                    throw new Fail(2008, "请先验证手机号");
                }
                if (str(body, "pwd").length() < 6) {
                    throw new Fail(2009, "密码长度最少6位");
                }
                driver.addProperty("password", str(body, "pwd"));
                logoutAll(driver);
                return new JsonObject();
            case "v1/info/checkVersion": {
                JsonObject v = db.getAsJsonObject("version");
                boolean last = compareVersions(str(body, "appversion"), str(v, "curversion")) >= 0;
                return obj("lastVersion", last, "forceUp", !last && yes(v, "forceUp"), "curversion", str(v, "curversion"),
                        "changelog", str(v, "changelog"), "downloadhref", baseUrl() + str(v, "apk"));
            }
            case "v1/info/getGuideimg":
                for (String name : new String[]{"1", "2", "3"}) {
                    if (files.containsKey("files/guide" + name + ".png")) {
                        result.add(baseUrl() + "files/guide" + name + ".png");
                    }
                }
                return list(result);
            case "v1/info/getCustPhone":
                return obj("phone", str(db, "custphone"));

            // ------------------------------------------------------------ account and profile
            case "v1/person/logout":
                tokens.remove(token);
                return new JsonObject();
            case "v1/person/smsCode": {
                int type = num(body, "type", 0);
                if (!isPhone(phone)) {
                    throw new Fail(2001, "手机号格式不正确");
                }
                if (type == 3 && driverByPhone(phone) != null) {
                    throw new Fail(2004, "该手机号已注册");
                }
                if ((type == 4 || type == 5 || type == 7) && !phone.equals(str(me, "phone"))) {
                    throw new Fail(2002, "手机号与账号不符");
                }
                sendCode(phone);
                return new JsonObject();
            }
            case "v1/person/checkSmsCode":
                checkCode(phone, str(body, "code"));
                return new JsonObject();
            case "v1/person/changePhone":
                if (driverByPhone(phone) != null) {
                    throw new Fail(2004, "该手机号已注册");
                }
                checkCode(phone, str(body, "code"));
                me.addProperty("phone", phone);
                logoutAll(me);
                return new JsonObject();
            case "v1/person/changePwd":
                if (!str(me, "password").isEmpty() && !str(me, "password").equals(str(body, "oldPwd"))) {
                    int wrong = num(me, "wrongPwd", 0) + 1;
                    me.addProperty("wrongPwd", wrong);
                    throw wrong >= 3 ? new Fail(2069, "原密码错误次数已达上限") : new Fail(2068, "原密码错误");
                }
                if (str(body, "newPwd").length() < 6) {
                    throw new Fail(2009, "密码长度最少6位");
                }
                me.addProperty("password", str(body, "newPwd"));
                me.remove("wrongPwd");
                logoutAll(me);
                return new JsonObject();
            case "v1/person/setPayPwd":
                if (!str(body, "newPwd").matches("\\d{6}")) {
                    throw new Fail(2034, "支付密码为6位数字");
                }
                me.addProperty("paypassword", str(body, "newPwd"));
                return new JsonObject();
            case "v1/person/getInfoStatus":
                return user(me);
            case "v1/person/getSetting":
                return obj("currentstatus", num(owner(me), "vehicleStatus", 3), "operatingstatus", num(me, "operatingstatus", 3),
                        "publish", yes(me, "publish"), "phone", str(me, "phone"), "setPwd", !str(me, "password").isEmpty(),
                        "setPayPwd", !str(me, "paypassword").isEmpty());
            case "v1/person/changeOperateStatus": {
                int status = num(me, "operatingstatus", 3);
                if (num(owner(me), "vehicleStatus", 3) != 0) {
                    throw new Fail(2015, "请先完成车辆认证");
                }
                if (status != 2 && status != 3) {
                    throw new Fail(2016, "运输中的车辆不能变更发布状态");
                }
                me.addProperty("publish", yes(body, "publish"));
                me.addProperty("operatingstatus", yes(body, "publish") ? 2 : 3);
                return new JsonObject();
            }
            case "v1/person/uploadFile":
            case "v1/person/uploadFile4Db": {
                if (str(body, "content").isEmpty()) {
                    throw new Fail(2043, "文件内容为空");
                }
                String url = store(str(body, "content"), str(body, "suffix"));
                if (path.endsWith("4Db") && num(body, "type", 0) == 0) {
                    me.addProperty("headportrait", url);
                }
                return obj("path", url);
            }
            case "v1/person/getPersonInfo":
                return me.has("cert") ? me.get("cert") : new JsonObject();
            case "v1/person/setPersonInfo":
                if (str(body, "name").isEmpty() || str(body, "idcardnum").isEmpty()) {
                    throw new Fail(2012, "请填写姓名和身份证号");
                }
                me.add("cert", body);
                me.addProperty("name", str(body, "name"));
                me.addProperty("infoStatus", 2);
                return new JsonObject();
            case "v1/person/getVehicleDict":
                return db.get("vehicleDict");
            case "v1/person/getVehicle":
                return owner(me).has("vehicle") ? owner(me).get("vehicle") : new JsonObject();
            case "v1/person/setVehicle": {
                if (isCopilot(me)) {
                    throw new Fail(2018, "副驾不能修改车辆信息");
                }
                String plate = str(body, "plateno");
                if (plate.isEmpty()) {
                    throw new Fail(2024, "请选择车牌号");
                }
                for (JsonElement d : drivers()) {
                    if (d != me && plate.equals(str(d.getAsJsonObject().getAsJsonObject("vehicle"), "plateno"))) {
                        throw new Fail(2017, "该车辆已被其他司机绑定");
                    }
                }
                boolean follow = !body.has("copilotFollow") || yes(body, "copilotFollow");
                body.remove("copilotFollow");
                if (!plate.equals(str(me.getAsJsonObject("vehicle"), "plateno"))) {
                    addFirst(arr(me, "vehicleRecords"), obj("plateno", plate, "bindtime", now(), "bindingstatus", 0, "bindingrelation", 0));
                    if (!follow && driverById(str(me, "copilotid")) != null) {
                        unbind(me, driverById(str(me, "copilotid")));
                    }
                }
                me.add("vehicle", body);
                me.addProperty("vehicleStatus", 2);
                return new JsonObject();
            }
            case "v1/person/vehicleRecord":
                return list(arr(owner(me), "vehicleRecords"));
            case "v1/person/copilotRecord":
            case "v1/person/mainRecord":
                return list(arr(me, "copilotRecords"));

            // ------------------------------------------------------------ copilot
            case "v1/person/getDriver":
                driver = driverById(isCopilot(me) ? str(me, "mainid") : str(me, "copilotid"));
                return user(need(driver, "副驾关系"));
            case "v1/person/setCopilot":
                driver = driverByPhone(phone);
                if (num(me, "vehicleStatus", 3) != 0 || isCopilot(me)) {
                    throw new Fail(2019, "车辆未认证无法邀请副驾");
                }
                if (!str(me, "copilotid").isEmpty()) {
                    throw new Fail(2022, "您已绑定副驾");
                }
                if (driver == null) {
                    throw new Fail(2003, "该手机号未注册");
                }
                if (driver == me || !str(driver, "copilotid").isEmpty() || num(driver, "vehicleStatus", 3) == 0) {
                    throw new Fail(2020, "该手机号已绑定成为主驾");
                }
                if (isCopilot(driver) || driver.has("invite")) {
                    throw new Fail(2021, "该手机号已被邀请为副驾");
                }
                message(driver, "副驾邀请", "司机" + str(me, "name") + "[" + str(me, "phone") + "]邀请你成为["
                        + str(me.getAsJsonObject("vehicle"), "plateno") + "]车辆的副驾");
                driver.add("invite", obj("driverid", str(me, "id"), "msgid", str(arr(driver, "messages").get(arr(driver, "messages").size() - 1).getAsJsonObject(), "id")));
                return new JsonObject();
            case "v1/person/loginMsg": {
                JsonObject invite = me.getAsJsonObject("invite");
                driver = invite == null ? null : driverById(str(invite, "driverid"));
                if (driver == null) {
                    throw new Fail(2023, "暂无副驾邀请");
                }
                return obj("driverid", str(driver, "id"), "name", str(driver, "name"), "phone", str(driver, "phone"),
                        "plateno", str(driver.getAsJsonObject("vehicle"), "plateno"), "msgid", str(invite, "msgid"));
            }
            case "v1/person/confirmInvite": {
                JsonObject invite = me.getAsJsonObject("invite");
                driver = driverById(str(body, "driverid"));
                if (invite == null || driver == null || !str(invite, "driverid").equals(str(driver, "id"))) {
                    throw new Fail(2023, "暂无副驾邀请");
                }
                me.remove("invite");
                if (!yes(body, "agree")) {
                    message(driver, "副驾邀请被拒绝", str(me, "name") + "[" + str(me, "phone") + "]拒绝了您的副驾邀请");
                } else if (!str(driver, "copilotid").isEmpty()) {
                    throw new Fail(2022, "该车辆已绑定副驾");
                } else {
                    driver.addProperty("copilotid", str(me, "id"));
                    me.addProperty("mainid", str(driver, "id"));
                    record(driver, me, 0);
                    record(me, driver, 0);
                    message(driver, "副驾绑定成功", str(me, "name") + "[" + str(me, "phone") + "]已成为您的副驾");
                }
                return new JsonObject();
            }
            case "v1/person/unbindCopilot":
                unbind(me, need(driverById(str(me, "copilotid")), "副驾"));
                return new JsonObject();
            case "v1/person/unbindMainDriver":
                unbind(need(driverById(str(me, "mainid")), "主驾"), me);
                return new JsonObject();
            case "v1/person/inviteRegister":
                if (driverByPhone(phone) != null) {
                    throw new Fail(2004, "该手机号已注册");
                }
                System.out.println("[stubserver] SMS to " + phone + ": " + str(me, "name") + " invites you to register");
                return new JsonObject();

            // ------------------------------------------------------------ messages
            case "v1/person/msgCore":
                return paged(arr(me, "messages"), body);
            case "v1/person/msgRead":
                for (JsonElement m : arr(me, "messages")) {
                    m.getAsJsonObject().addProperty("readstatus", 1);
                }
                return new JsonObject();
            case "v1/person/msgOneRead":
                need(find(arr(me, "messages"), "id", str(body, "msgid") + str(body, "id")), "消息").addProperty("readstatus", 1);
                return new JsonObject();

            // ------------------------------------------------------------ goods, routes, service fee
            case "v1/supply/getSupplyDict":
                return db.get("supplyDict");
            case "v1/supply/searchSupply": {
                for (JsonElement e : db.getAsJsonArray("goods")) {
                    g = e.getAsJsonObject();
                    if ((num(g, "supplystatus", 0) == 0 || str(g, "takenby").equals(str(me, "id"))) && fits(g, body)) {
                        result.add(goodsFor(g, me));
                    }
                }
                JsonObject r = paged(result, body);
                r.addProperty("currentstatus", isCopilot(me) ? 1 : 0);
                return r;
            }
            case "v1/supply/getSupplyDetail":
                return goodsFor(need(find(db.getAsJsonArray("goods"), "id", str(body, "supplyId")), "货源"), me);
            case "v1/supply/carrySupply": {
                g = need(find(db.getAsJsonArray("goods"), "id", str(body, "supplyId")), "货源");
                if (isCopilot(me)) {
                    throw new Fail(2010, "副驾不能承运货源");
                }
                if (num(me, "infoStatus", 3) != 0 || num(me, "vehicleStatus", 3) != 0) {
                    throw new Fail(2011, "实名认证与车辆信息认证完成后可接货");
                }
                if (num(g, "supplystatus", 0) != 0) {
                    throw new Fail(2013, "该货源已被承运");
                }
                boolean fee = num(g, "paymenttype", 0) == 1 && money(g, "servicefee").signum() > 0;
                g.addProperty("takenby", str(me, "id"));
                g.addProperty("supplystatus", fee ? 1 : 2);
                g.addProperty("driverpaystatus", 0);
                g.addProperty("shiptimes", num(g, "shiptimes", 0) + 1);
                o = g.deepCopy();
                for (String key : new String[]{"highSupply", "headportrait", "phone", "supplystatus", "releasetime", "shiptimes",
                        "ownsupply", "driverpaystatus", "sourceType", "takenby", "loadtime", "unloadtime", "goodstype"}) {
                    o.remove(key);
                }
                JsonObject car = me.getAsJsonObject("vehicle");
                o.addProperty("id", newId("o"));
                o.addProperty("driverid", str(me, "id"));
                o.addProperty("supplyid", str(g, "id"));
                o.addProperty("ordercode", "YD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId);
                o.addProperty("orderstatus", 1);
                o.addProperty("paymentstatus", 0);
                o.addProperty("abnormalstatus", 0);
                o.addProperty("loadingreceiptstatus", 2);
                o.addProperty("arrivalreceiptstatus", 2);
                o.addProperty("signtime", now());
                o.addProperty("shipper", str(g, "name"));
                o.addProperty("shipperphone", str(g, "phone"));
                o.addProperty("loaddate", str(g, "loadtime"));
                o.addProperty("unloaddate", str(g, "unloadtime"));
                o.addProperty("plateno", str(car, "plateno"));
                o.addProperty("vehiclemodel", str(car, "vehiclemodel"));
                o.addProperty("vehiclelength", str(car, "vehiclelength"));
                db.getAsJsonArray("orders").add(o);
                return obj("payfee", fee);
            }
            case "v1/supply/getServiceFee":
                g = ownGoods(me, body);
                return obj("list", db.get("payTypes"), "serviceFee", money(g, "servicefee"));
            case "v1/supply/payServicefee": {
                g = ownGoods(me, body);
                int type = num(body, "paymenttype", -1);
                if (find(db.getAsJsonArray("payTypes"), "id", String.valueOf(type)) == null) {
                    throw new Fail(2044, "不支持的支付方式");
                }
                if (num(g, "driverpaystatus", 0) != 0 || num(g, "supplystatus", 0) != 1) {
                    throw new Fail(2045, "服务费已支付");
                }
                String trade = newId("T");
                if (type == 1) {
                    // WeChat's pay request: the fields that PayUtils.wechatPay reads (the app's own id stands for appid).
                    JsonObject wx = obj("partnerid", "carowner", "prepayid", trade, "package", "Sign=WXPay",
                            "noncestr", Long.toHexString(random.nextLong()), "timestamp", System.currentTimeMillis() / 1000 + "");
                    // The sign is the hex form of this JSON text's hashCode, not a signature that
                    // WeChat Pay would accept.
                    wx.addProperty("sign", Integer.toHexString(wx.toString().hashCode()));
                    return obj("payinfo", wx.toString());
                }
                return obj("payinfo", type == 2 ? trade : "out_trade_no=" + trade + "&total_amount=" + money(g, "servicefee")
                        + "&subject=服务费&supplyId=" + str(g, "id") + "&paymenttype=" + type);
            }
            case "v1/supply/getDriverLine":
                for (JsonElement e : arr(me, "routes")) {
                    int count = 0;
                    for (JsonElement s : db.getAsJsonArray("goods")) {
                        count += num(s.getAsJsonObject(), "supplystatus", 0) == 0 && fits(s.getAsJsonObject(), e.getAsJsonObject()) ? 1 : 0;
                    }
                    e.getAsJsonObject().addProperty("supplyNum", count);
                }
                return list(arr(me, "routes"));
            case "v1/supply/addDriverLine":
                if (str(body, "departureprovince").isEmpty() || str(body, "destinationprovince").isEmpty()) {
                    throw new Fail(2014, "请选择出发地和目的地");
                }
                body.addProperty("id", newId("r"));
                body.remove("supplyNum");
                arr(me, "routes").add(body);
                return new JsonObject();
            case "v1/supply/deleteDriverLine":
                arr(me, "routes").remove(need(find(arr(me, "routes"), "id", str(body, "driverLineId")), "路线"));
                return new JsonObject();

            // ------------------------------------------------------------ orders
            case "v1/order/getOrderList": {
                int type = num(body, "type", 1);
                JsonArray orders = db.getAsJsonArray("orders");
                for (int i = orders.size() - 1; i >= 0; i--) {
                    o = orders.get(i).getAsJsonObject();
                    int status = num(o, "orderstatus", 1);
                    if (str(o, "driverid").equals(str(owner(me), "id")) && (type == 1 || (type == 2) == (status < 7))) {
                        JsonObject copy = o.deepCopy();
                        copy.addProperty("currentstatus", isCopilot(me) ? 1 : 0);
                        result.add(copy);
                    }
                }
                return paged(result, body);
            }
            case "v1/order/getOrderDetail":
                o = order(me, body).deepCopy();
                o.addProperty("currentstatus", isCopilot(me) ? 1 : 0);
                return o;
            case "v1/order/changeOrderStatus": {
                o = order(me, body);
                int status = num(o, "orderstatus", 1), next = num(body, "orderstatus", 0);
                if (num(o, "abnormalstatus", 0) == 1) {
                    throw new Fail(2046, "运单异常，不能变更状态");
                }
                if (next != status + 1 || next > 6) {
                    throw new Fail(2047, "运单状态不能变更");
                }
                o.addProperty("orderstatus", next == 6 && !yes(o, "needreceipt") ? 7 : next);
                if (coord(body, "latitude") != 0 || coord(body, "longitude") != 0) {
                    arr(o, "track").add(obj("latitude", coord(body, "latitude"), "longitude", coord(body, "longitude")));
                }
                o.addProperty(next == 2 ? "departuretime" : next == 3 ? "loadingtime" : next == 4 ? "fulfillmenttime" : next == 5 ? "unloadingtime" : "arrivaltime", now());
                return new JsonObject();
            }
            case "v1/order/mailReceipt":
                o = order(me, body);
                if (num(o, "orderstatus", 1) != 6 || str(body, "trackingnumber").isEmpty()) {
                    throw new Fail(2048, "当前运单不能邮寄回单");
                }
                o.addProperty("trackingnumber", str(body, "trackingnumber"));
                o.addProperty("orderstatus", 7);
                return new JsonObject();
            case "v1/order/uploadReceipt": {
                o = order(me, body);
                boolean load = num(body, "type", 1) == 1;
                JsonArray contents = body.getAsJsonArray("contents"), suffixs = body.getAsJsonArray("suffixs");
                if (num(o, "abnormalstatus", 0) == 1 || num(o, "orderstatus", 1) <= (load ? 2 : 3)) {
                    throw new Fail(2049, "当前运单不能上传回单");
                }
                if (contents == null || contents.size() == 0) {
                    throw new Fail(2043, "请选择回执照");
                }
                for (int i = 0; i < contents.size(); i++) {
                    arr(o, load ? "loadreceipts" : "unloadreceipts").add(store(contents.get(i).getAsString(),
                            suffixs != null && i < suffixs.size() ? suffixs.get(i).getAsString() : "jpeg"));
                }
                o.addProperty(load ? "loadingreceiptstatus" : "arrivalreceiptstatus", 1);
                return new JsonObject();
            }
            case "v1/order/abnormalReport":
                o = order(me, body);
                if (str(body, "abnormalMessage").isEmpty()) {
                    throw new Fail(2050, "请填写异常描述");
                }
                o.addProperty("abnormalstatus", 1);
                arr(o, "abnormalReports").add(obj("type", str(body, "type"), "message", str(body, "abnormalMessage"), "time", now()));
                return new JsonObject();
            case "v1/order/getOrderTrajectory":
                return list(arr(order(me, body), "track"));
            case "v1/order/uploadPosition":
                for (JsonElement e : db.getAsJsonArray("orders")) {
                    o = e.getAsJsonObject();
                    int status = num(o, "orderstatus", 1);
                    if (str(o, "driverid").equals(str(owner(me), "id")) && status >= 2 && status <= 4) {
                        arr(o, "track").add(obj("latitude", coord(body, "latitude"), "longitude", coord(body, "longitude")));
                    }
                }
                me.add("position", obj("latitude", str(body, "latitude"), "longitude", str(body, "longitude"), "address", str(body, "address")));
                return new JsonObject();

            // ------------------------------------------------------------ wallet, cards
            case "v1/account/getWalletInfo":
                return obj("cashaccount", money(me, "cashaccount"), "bindBankcard", arr(me, "bankcards").size() > 0);
            case "v1/account/getWithdrawAccount":
                return new JsonPrimitive(money(me, "cashaccount"));
            case "v1/account/getBalancePayment":
                return paged(arr(me, "bills"), body);
            case "v1/account/getBankDict":
                return list(db.getAsJsonArray("banks"));
            case "v1/account/getBankCard":
                for (JsonElement e : arr(me, "bankcards")) {
                    JsonObject c = e.getAsJsonObject();
                    result.add(obj("id", str(c, "id"), "belongto", num(c, "belongto", 0), "bankname", str(c, "bankname"),
                            "type", num(c, "type", 0), "cardlast", str(c, "cardlast")));
                }
                return list(result);
            case "v1/account/addBankcard": {
                String number = str(body, "cardnumber").replace(" ", "");
                JsonObject bank = need(find(db.getAsJsonArray("banks"), "id", str(body, "belongto")), "银行");
                if (number.length() < 16) {
                    throw new Fail(2051, "银行卡号至少16位");
                }
                for (JsonElement e : arr(me, "bankcards")) {
                    if (str(e.getAsJsonObject(), "cardnumber").equals(number)) {
                        throw new Fail(2052, "该银行卡已绑定");
                    }
                }
                checkCode(phone, str(body, "code"));
                arr(me, "bankcards").add(obj("id", newId("b"), "belongto", num(bank, "id", 0), "bankname", str(bank, "value"),
                        "type", 0, "cardlast", number.substring(number.length() - 4), "cardnumber", number,
                        "cardholder", str(body, "cardholder"), "province", str(body, "province"), "city", str(body, "city")));
                return new JsonObject();
            }
            case "v1/account/unbindBankcard":
                checkPayPassword(me, body);
                arr(me, "bankcards").remove(need(find(arr(me, "bankcards"), "id", str(body, "cardid")), "银行卡"));
                return new JsonObject();
            case "v1/account/getAlipayCard":
                return list(arr(me, "alipaycards"));
            case "v1/account/addAlipaycard":
                if (str(body, "aliCardnumber").isEmpty() || str(body, "aliName").isEmpty()) {
                    throw new Fail(2053, "请填写支付宝账户和姓名");
                }
                if (find(arr(me, "alipaycards"), "alicardnumber", str(body, "aliCardnumber")) != null) {
                    throw new Fail(2052, "该支付宝账户已绑定");
                }
                checkCode(phone, str(body, "code"));
                arr(me, "alipaycards").add(obj("id", newId("a"), "alicardnumber", str(body, "aliCardnumber"), "alipayName", str(body, "aliName")));
                return new JsonObject();
            case "v1/account/unbindAlipaycard":
                checkPayPassword(me, body);
                arr(me, "alipaycards").remove(need(find(arr(me, "alipaycards"), "id", str(body, "id")), "支付宝账户"));
                return new JsonObject();
            case "v1/account/checkWithdrawals":
            case "v1/account/withdrawals": {
                BigDecimal amount = money(body, "amount");
                JsonObject target = str(body, "alipaycard").isEmpty() ? find(arr(me, "bankcards"), "id", str(body, "cardid"))
                        : find(arr(me, "alipaycards"), "alicardnumber", str(body, "alipaycard"));
                if (target == null) {
                    throw new Fail(2054, "请选择提现账户");
                }
                if (amount.signum() <= 0) {
                    throw new Fail(2055, "提现金额不能为零");
                }
                if (amount.compareTo(money(me, "cashaccount")) > 0) {
                    throw new Fail(2031, "可用余额不足");
                }
                if (path.endsWith("withdrawals")) {
                    checkPayPassword(me, body);
                    bill(me, "提现到" + (target.has("alipayName") ? "支付宝" + str(target, "alicardnumber")
                            : str(target, "bankname") + "(" + str(target, "cardlast") + ")"), amount.negate());
                }
                return new JsonObject();
            }
            case "v1/account/getMyOilCard":
                return paged(arr(me, "oilcards"), body);
            case "v1/account/bindOilCard":
                if (str(body, "cardnumber").isEmpty()) {
                    throw new Fail(2056, "输入卡号不能为空");
                }
                for (JsonElement e : arr(me, "oilcards")) {
                    e.getAsJsonObject().addProperty("bindingstatus", 1);
                }
                addFirst(arr(me, "oilcards"), obj("id", newId("c"), "cardnumber", str(body, "cardnumber"), "bindingstatus", 0));
                return new JsonObject();
            case "v1/account/unbindOilCard":
                o = need(find(arr(me, "oilcards"), "id", str(body, "cardid")), "油卡");
                if (num(o, "bindingstatus", 0) != 0) {
                    throw new Fail(2057, "该油卡已解绑");
                }
                o.addProperty("bindingstatus", 1);
                return new JsonObject();
            case "v1/account/getOilCardAccount":
                return obj("oilcardaccount", money(me, "oilcardaccount"));
            case "v1/account/getOrderOilCard":
                for (JsonElement e : arr(me, "oilrecords")) {
                    if (num(e.getAsJsonObject(), "cardstatus", 0) == num(body, "cardstatus", 0)) {
                        result.add(e);
                    }
                }
                return paged(result, body);
            default:
                throw new Fail(404, "未知接口: " + path);
        }
    }
}
