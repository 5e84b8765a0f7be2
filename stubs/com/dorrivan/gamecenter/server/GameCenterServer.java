/*
 * Stand-in for the game-center server: the game's own server behind HttpConstant's paths (accounts,
 * verify codes, orders, role data, red packets, WeChat binding). Not the real server: a small HTTP
 * server on 127.0.0.1 that keeps its state in memory, so the SDK's code runs on this machine.
 * On its own: java -cp <classes>:<gson.jar> com.dorrivan.gamecenter.server.GameCenterServer [port]
 * (default 18733). Tests: start(port), stop(), reset(), markPaid(gameOrderId), lastVerifyCode(phone),
 * requestUris().
 */
package com.dorrivan.gamecenter.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class GameCenterServer {

    public static final int DEFAULT_PORT = 18733;

    // appId -> appKey of the games this server knows
    private static final Map<String, String> APP_KEYS = Collections.singletonMap("1001", "dyb_local_app_key");
    // red-packet levels: {red_packet_id, role level that reaches it, money in fen}
    private static final String[][] LEVELS = {{"1", "1", "30"}, {"2", "5", "50"}, {"3", "10", "100"}};
    private static final List<Integer> CASH_OUT_MONEYS = Arrays.asList(30, 100);
    private static final long ACTIVITY_SECONDS = 24 * 3600;
    private static final Set<String> UNSIGNED_ORDER_KEYS = new HashSet<>(Arrays.asList("version", "track_data"));

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Object LOCK = new Object();

    private static HttpServer server;
    private static int serverPort;
    private static State state = new State();

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("GameCenterServer listening on http://127.0.0.1:" + port);
    }

    /** Starts the server on 127.0.0.1:port; a second call for the same port does nothing. */
    public static synchronized void start(int port) {
        if (server != null) {
            if (serverPort == port) {
                return;
            }
            stop();
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", GameCenterServer::handle);
            s.start();
            server = s;
            serverPort = port;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Forgets every account, code, order, role and red packet. */
    public static void reset() {
        synchronized (LOCK) {
            state = new State();
        }
    }

    /** The test's own billing: the order with this game order id counts as paid (before or after it is placed). */
    public static void markPaid(String gameOrderId) {
        synchronized (LOCK) {
            state.paidGameOrders.add(gameOrderId);
        }
    }

    /** The last verify code "sent by SMS" to this phone, or null. */
    public static String lastVerifyCode(String phone) {
        synchronized (LOCK) {
            return state.lastCodes.get(phone);
        }
    }

    /** The URIs (path and query) of the requests served since the last reset: the server's access log. */
    public static List<String> requestUris() {
        synchronized (LOCK) {
            return new ArrayList<>(state.requestUris);
        }
    }

    // ---------------------------------------------------------------- state

    private static class Account {
        long id;
        String name;
        String pwd;
        String tokens;
        int userType;
        String mobile;
        Role role;
        int userMoney;
        Set<String> received = new HashSet<>();
        List<Map<String, Object>> log = new ArrayList<>();
        Map<String, Object> wx;
    }

    private static class Role {
        String serverId, serverName, roleId, roleName;
        int level;
    }

    private static class Verify {
        String path, phone, account, code;
    }

    private static class Order {
        String gameOrderId;
    }

    private static class State {
        long nextUserId = 10001;
        long nextOrder = 1;
        Map<String, Account> accounts = new LinkedHashMap<>(); // by name
        Map<String, Verify> verifies = new HashMap<>(); // by verify_tokens
        Map<String, String> lastCodes = new HashMap<>(); // by phone
        Map<String, Order> orders = new HashMap<>(); // by server order id
        Set<String> paidGameOrders = new HashSet<>();
        Map<String, Long> activityStart = new HashMap<>(); // by app id
        Set<String> usedWxCodes = new HashSet<>();
        List<String> requestUris = new ArrayList<>();
    }

    /** A request's parameters: decoded values, and the raw values in the order sent. */
    private static class Request {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> raws = new LinkedHashMap<>();
        String sign;
        String host;
        String ip;

        Request(HttpExchange ex, String raw) {
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int i = pair.indexOf('=');
                    String key = decode(i < 0 ? pair : pair.substring(0, i));
                    String value = i < 0 ? "" : pair.substring(i + 1);
                    if ("sign".equals(key)) {
                        sign = value;
                    } else {
                        raws.put(key, value);
                    }
                    params.put(key, decode(value));
                }
            }
            String h = ex.getRequestHeaders().getFirst("Host");
            host = "http://" + (h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort());
            ip = ex.getRemoteAddress().getAddress().getHostAddress();
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        /** Every value but the sign, in the order sent; an order's version and track_data are added unsigned. */
        boolean signOk(String path) {
            String appKey = APP_KEYS.get(p("app_id"));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> e : raws.entrySet()) {
                if (!"/sdk.order.php".equals(path) || !UNSIGNED_ORDER_KEYS.contains(e.getKey())) {
                    signed.append(e.getValue());
                }
            }
            return appKey != null && sign != null && md5(signed + appKey).equals(sign);
        }
    }

    // ---------------------------------------------------------------- http

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") && path.length() > "/files/".length()) {
                String name = path.substring("/files/".length());
                send(ex, 200, contentType(name), fileBytes(name));
                return;
            }
            boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
            String raw = post ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : ex.getRequestURI().getRawQuery();
            Request r = new Request(ex, raw);
            Object answer;
            synchronized (LOCK) {
                state.requestUris.add(ex.getRequestURI().toString());
                answer = answer(path, r);
            }
            if (answer == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** The answer for a path: a Map (JSON), a String (HTML) or null (no such path). */
    private static Object answer(String path, Request r) {
        switch (path) {
            case "/sdk.ip.php":
                return ok("ip", r.ip);
            case "/server_time.php":
                return ok("time", now());
            default:
                break;
        }
        if (!KNOWN_PATHS.contains(path)) {
            return null;
        }
        if (!r.signOk(path)) {
            return fail("sign error");
        }
        switch (path) {
            case "/sdk.init.php": {
                Map<String, Object> m = ok();
                m.put("open_verify_code", 0);
                m.put("w", 1);
                m.put("d", 0);
                m.put("a", 0);
                return m;
            }
            case "/register.php": {
                Account a = newAccount("g" + state.nextUserId, randomPwd(), 2);
                return userAnswer(a, true);
            }
            case "/register_name.php": {
                if (r.p("uname").isEmpty() || find(r.p("uname")) != null) {
                    return fail("用户名已存在");
                }
                return userAnswer(newAccount(r.p("uname"), r.p("pwd"), 1), false);
            }
            case "/login.php": {
                Account a = login(r);
                if (a == null) {
                    return fail("账号或密码错误");
                }
                a.tokens = newTokens(a);
                return userAnswer(a, false);
            }
            case "/register_mobile.php": {
                String phone = r.p("mobile");
                if (phone.isEmpty() || find(phone) != null) {
                    return fail("该手机号已注册");
                }
                return sendCode(path, phone, null);
            }
            case "/register_verify.php": {
                Verify v = takeVerify(r, "/register_mobile.php", r.p("uname"));
                if (v == null) {
                    return fail("验证码错误");
                }
                if (find(v.phone) != null) {
                    return fail("该手机号已注册");
                }
                Account a = newAccount(v.phone, r.p("pwd"), 1);
                a.mobile = v.phone;
                return userAnswer(a, false);
            }
            case "/find_pwd.php": {
                Account a = find(r.p("uname"));
                if (a == null || a.mobile == null) {
                    return fail("该手机号未绑定账号");
                }
                return sendCode(path, a.mobile, a.name);
            }
            case "/find_pwd_confirm.php": {
                Verify v = takeVerify(r, "/find_pwd.php", null);
                if (v == null) {
                    return fail("验证码错误");
                }
                Account a = state.accounts.get(v.account);
                a.pwd = r.p("pwd");
                a.tokens = newTokens(a);
                return userAnswer(a, false);
            }
            case "/bind.php":
            case "/bind_name.php": {
                Account a = login(r);
                if (a == null) {
                    return fail("账号或密码错误");
                }
                String phone = r.p("/bind.php".equals(path) ? "bind_name" : "bind_mobile");
                if (a.mobile != null) {
                    return fail("该账号已绑定手机");
                }
                if (phone.isEmpty() || find(phone) != null) {
                    return fail("该手机号已被绑定");
                }
                return sendCode(path, phone, a.name);
            }
            case "/bind_confirm.php":
            case "/bind_name_confirm.php": {
                boolean guest = "/bind_confirm.php".equals(path);
                Verify v = takeVerify(r, guest ? "/bind.php" : "/bind_name.php", null);
                if (v == null) {
                    return fail("验证码错误");
                }
                Account a = state.accounts.get(v.account);
                a.mobile = v.phone;
                if (guest) {
                    // a guest who binds a phone sets a password and becomes a normal account
                    a.pwd = r.p("pwd");
                    a.userType = 1;
                }
                return userAnswer(a, false);
            }
            case "/sdk.check_authentication.php": {
                Account a = login(r);
                if (a == null) {
                    return fail("账号或密码错误");
                }
                // the real-name page takes no submission here: never authenticated
                return ok("is_authentication", 0);
            }
            case "/sdk.authentication.php": {
                Account a = login(r);
                return "<html><head><meta charset=\"utf-8\"><title>实名认证</title></head><body><p>"
                        + (a == null ? "账号或密码错误" : "实名认证 账号：" + escape(a.name) + "（未认证）") + "</p></body></html>";
            }
            case "/sdk.check_payway.php": {
                List<Map<String, Object>> ways = new ArrayList<>();
                ways.add(map("pay_way", "alipay", "name", "支付宝"));
                ways.add(map("pay_way", "wechat", "name", "微信支付"));
                return ok("data", ways);
            }
            case "/sdk.order.php":
                return placeOrder(r);
            case "/sdk.query_pay.php": {
                Order o = state.orders.get(r.p("order_id"));
                if (o == null) {
                    return fail("订单不存在");
                }
                return state.paidGameOrders.contains(o.gameOrderId) ? ok() : fail("订单未支付");
            }
            case "/config_infos.php": {
                String suffix = r.p("app_id") + "_" + r.p("channel");
                return ok("data", map("ad_bbs", r.host + "/files/bbs_" + suffix + ".html",
                        "ad_img", r.host + "/files/ad_" + suffix + ".png",
                        "ad_link", r.host + "/files/ad_" + suffix + ".html"));
            }
            case "/wap/sdk.announcement.php": {
                Map<String, Object> m = ok("announce_status", 1);
                m.put("url", r.host + "/files/announcement_" + r.p("app_id") + "_" + r.p("channel") + ".html");
                return m;
            }
            case "/wap/sdk.user_center.php":
                return userCenter(r);
            case "/sdk.submit_data.php": {
                Account a = login(r);
                if (a == null) {
                    return fail("账号或密码错误");
                }
                Role role = new Role();
                role.serverId = r.p("server_id");
                role.serverName = r.p("server_name");
                role.roleId = r.p("role_id");
                role.roleName = r.p("role_name");
                role.level = toInt(r.p("role_level"));
                a.role = role;
                return ok();
            }
            default:
                return redPacket(path, r);
        }
    }

    private static final Set<String> KNOWN_PATHS = new HashSet<>(Arrays.asList("/sdk.init.php", "/register.php",
            "/login.php", "/register_mobile.php", "/register_verify.php", "/find_pwd.php", "/find_pwd_confirm.php",
            "/bind.php", "/bind_confirm.php", "/register_name.php", "/bind_name.php", "/bind_name_confirm.php",
            "/sdk.query_pay.php", "/sdk.check_authentication.php", "/sdk.authentication.php", "/sdk.check_payway.php", "/sdk.order.php",
            "/config_infos.php", "/sdk.submit_data.php", "/wap/sdk.announcement.php", "/wap/sdk.user_center.php",
            "/sdk.red_packet_check.php", "/sdk.red_packet.php", "/sdk.red_packet_receive.php",
            "/sdk.red_packet_cash_out.php", "/sdk.oauth.php", "/sdk.oauth_check.php"));

    // ---------------------------------------------------------------- accounts

    private static Account newAccount(String name, String pwd, int userType) {
        Account a = new Account();
        a.id = state.nextUserId++;
        a.name = name;
        a.pwd = pwd;
        a.userType = userType;
        a.tokens = newTokens(a);
        state.accounts.put(name, a);
        return a;
    }

    /** The account with this name, or with this bound phone. */
    private static Account find(String name) {
        Account a = state.accounts.get(name);
        if (a == null) {
            for (Account x : state.accounts.values()) {
                if (name.equals(x.mobile)) {
                    return x;
                }
            }
        }
        return a;
    }

    /** The account named by uname when pwd is its password, else null. */
    private static Account login(Request r) {
        Account a = find(r.p("uname"));
        return a != null && a.pwd.equals(r.p("pwd")) ? a : null;
    }

    private static Map<String, Object> userAnswer(Account a, boolean withPwd) {
        Map<String, Object> m = ok("user_id", a.id);
        m.put("uname", a.name);
        if (withPwd) {
            m.put("pwd", a.pwd);
        }
        m.put("tokens", a.tokens);
        m.put("user_type", a.userType);
        m.put("is_binding", a.mobile != null ? 1 : 0);
        return m;
    }

    private static String newTokens(Account a) {
        return md5(a.id + ":" + a.name + ":" + System.nanoTime() + ":" + RANDOM.nextLong());
    }

    private static String randomPwd() {
        return String.valueOf(10000000 + RANDOM.nextInt(90000000));
    }

    /** "Sends" a 6-digit code to the phone; the answer carries the tokens that name it. */
    private static Map<String, Object> sendCode(String path, String phone, String account) {
        Verify v = new Verify();
        v.path = path;
        v.phone = phone;
        v.account = account;
        v.code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        String tokens = md5(path + phone + System.nanoTime() + RANDOM.nextLong());
        state.verifies.put(tokens, v);
        state.lastCodes.put(phone, v.code);
        return ok("verify_tokens", tokens);
    }

    /** The verify entry named by verify_tokens when verify_code matches (used once), else null. */
    private static Verify takeVerify(Request r, String fromPath, String phone) {
        Verify v = state.verifies.get(r.p("verify_tokens"));
        if (v == null || !v.path.equals(fromPath) || !v.code.equals(r.p("verify_code"))
                || (phone != null && !phone.equals(v.phone))) {
            return null;
        }
        state.verifies.remove(r.p("verify_tokens"));
        return v;
    }

    private static String userCenter(Request r) {
        Account a = login(r);
        if (a == null) {
            return "<html><body><p>账号或密码错误</p></body></html>";
        }
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>用户中心</title></head><body>");
        sb.append("<h3>用户中心</h3><p>账号：").append(escape(a.name)).append("</p><p>用户ID：").append(a.id)
                .append("</p><p>类型：").append(a.userType == 2 ? "游客" : "普通账号")
                .append("</p><p>手机：").append(a.mobile != null ? escape(a.mobile) : "未绑定").append("</p>");
        if (a.role != null) {
            sb.append("<p>角色：").append(escape(a.role.roleName)).append(" Lv.").append(a.role.level)
                    .append(" (").append(escape(a.role.serverName)).append(")</p>");
        }
        return sb.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- orders

    private static Map<String, Object> placeOrder(Request r) {
        if (find(r.p("uname")) == null) {
            return fail("用户不存在");
        }
        if (toInt(r.p("order_rmb")) <= 0) {
            return fail("金额错误");
        }
        Order o = new Order();
        o.gameOrderId = r.p("game_order_id");
        String orderId = "DYB" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                + String.format(Locale.US, "%04d", state.nextOrder++);
        state.orders.put(orderId, o);
        return ok("order_id", orderId);
    }

    // ---------------------------------------------------------------- red packets and WeChat

    private static Object redPacket(String path, Request r) {
        Account a = login(r);
        if (a == null) {
            return fail("账号或密码错误");
        }
        long start = state.activityStart.computeIfAbsent(r.p("app_id"), k -> now());
        boolean running = now() < start + ACTIVITY_SECONDS;
        switch (path) {
            case "/sdk.red_packet_check.php":
                if (a.role == null || !a.role.roleId.equals(r.p("role_id"))) {
                    return fail("请先进入游戏创建角色");
                }
                return running ? ok() : fail("活动已结束");
            case "/sdk.red_packet.php":
                if (a.role == null) {
                    return fail("请先进入游戏创建角色");
                }
                return ok("data", config(r, a, start, running));
            case "/sdk.red_packet_receive.php": {
                String[] level = level(r.p("red_packet_id"));
                if (level == null) {
                    return fail("红包不存在");
                }
                if (!running) {
                    return fail("活动已结束");
                }
                if (a.received.contains(level[0])) {
                    return fail("红包已领取");
                }
                if (a.role == null || a.role.level < toInt(level[1])) {
                    return fail("角色等级未达到");
                }
                int money = toInt(level[2]);
                a.received.add(level[0]);
                a.userMoney += money;
                a.log.add(map("title", "等级红包 Lv." + level[1], "money", "+" + yuan(money),
                        "status", "已到账", "create_time", String.valueOf(now())));
                return ok("user_money", a.userMoney);
            }
            case "/sdk.red_packet_cash_out.php": {
                int money = toInt(r.p("money"));
                if (!CASH_OUT_MONEYS.contains(money)) {
                    return fail("提现金额错误");
                }
                if (a.wx == null) {
                    return fail("请先绑定微信");
                }
                if (a.userMoney < money) {
                    return fail("余额不足");
                }
                a.userMoney -= money;
                a.log.add(map("title", "提现到微信", "money", "-" + yuan(money),
                        "status", "已提现", "create_time", String.valueOf(now())));
                return ok("user_money", a.userMoney);
            }
            case "/sdk.oauth.php": {
                String code = r.p("code");
                if (code.isEmpty() || !state.usedWxCodes.add(code)) {
                    return fail("微信授权码无效");
                }
                // the WeChat user behind the code, made from the code
                String h = md5(code);
                String[] cities = {"Shenzhen", "Guangzhou", "Beijing", "Shanghai", "Hangzhou", "Chengdu"};
                a.wx = map("nickname", "微信用户" + h.substring(0, 6), "sex", Character.digit(h.charAt(6), 16) % 2 + 1,
                        "headImgUrl", r.host + "/files/wx_head_" + h.substring(0, 8) + ".png",
                        "city", cities[Character.digit(h.charAt(7), 16) % cities.length], "country", "CN");
                return ok("data", a.wx);
            }
            case "/sdk.oauth_check.php":
                return a.wx != null ? ok("data", a.wx) : fail("未绑定微信");
            default:
                return null;
        }
    }

    /** The activity config as the account sees it now (EnvConfigBean's keys). */
    private static Map<String, Object> config(Request r, Account a, long start, boolean running) {
        int total = 0;
        List<Map<String, Object>> levels = new ArrayList<>();
        for (String[] level : LEVELS) {
            int status;
            if (a.received.contains(level[0])) {
                status = 2;
            } else if (!running) {
                status = 3;
            } else {
                status = a.role.level >= toInt(level[1]) ? 1 : 0;
            }
            total += toInt(level[2]);
            levels.add(map("red_packet_id", level[0], "money", toInt(level[2]),
                    "tip", "角色达到" + level[1] + "级可领取", "status", status));
        }
        String appId = r.p("app_id");
        Map<String, Object> d = map("config_id", appId, "tip", "角色升级领红包，最高可得" + yuan(total) + "元",
                "cash_out_moneys", CASH_OUT_MONEYS,
                "rule", "活动期间角色等级达到要求即可领取对应红包；绑定微信后可提现"
                        + yuan(CASH_OUT_MONEYS.get(0)) + "元或" + yuan(CASH_OUT_MONEYS.get(1)) + "元。",
                "share_url", r.host + "/files/share_" + appId + ".html",
                "share_qr_code", r.host + "/files/share_qr_" + appId + ".png",
                "qq", "8000" + appId, "customer_service", "客服时间 9:00-21:00",
                "status", running ? "1" : "0", "start_time", String.valueOf(start),
                "end_time", String.valueOf(start + ACTIVITY_SECONDS));
        d.put("current_time", now());
        d.put("create_time", String.valueOf(start));
        d.put("total_money", total);
        d.put("level_config", levels);
        d.put("charge_config", new ArrayList<String>());
        d.put("user_money", a.userMoney);
        d.put("red_packet_log", a.log);
        d.put("is_wechat_bind", a.wx != null ? 1 : 0);
        d.put("head_image", a.wx != null ? a.wx.get("headImgUrl") : "");
        d.put("nick_name", a.wx != null ? a.wx.get("nickname") : "");
        return d;
    }

    private static String[] level(String redPacketId) {
        for (String[] level : LEVELS) {
            if (level[0].equals(redPacketId)) {
                return level;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- files for downloadFile

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        }
        return name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
    }

    /** A .png is a small image coloured from the name; anything else a short text made from the name. */
    private static byte[] fileBytes(String name) throws IOException {
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
        String text = name.endsWith(".html")
                ? "<html><head><meta charset=\"utf-8\"></head><body><p>" + escape(name) + "</p></body></html>"
                : name + " " + md5(name) + "\n";
        return text.getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        return m;
    }

    private static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> m = ok();
        m.put(key, value);
        return m;
    }

    private static Map<String, Object> fail(String info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("info", info);
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String yuan(int fen) {
        return String.format(Locale.US, "%d.%02d", fen / 100, fen % 100);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
