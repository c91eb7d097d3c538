// Stand-in for the FlyBook app's server, which can't be had: a small HTTP server on this machine
// that answers FlyBookApi's requests from in-memory state (loaded from stubs/resources/
// flybook-data.json) and from what earlier requests changed. It also plays WeChat's OAuth web API
// for the sign-in.
package com.torravex.app.flybook.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torravex.app.flybook.server.ServerData.Activity;
import com.torravex.app.flybook.server.ServerData.User;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Requests: POST /api/&lt;method&gt; with form or multipart params, "accessUid" naming the user;
 * the answer is JSON {code, msg, data} (code 200 = done). GET /sns/oauth2/access_token and
 * GET /sns/userinfo answer as WeChat does. Each request is one handler method, registered in
 * the constructor; requests are handled one at a time.
 */
public class FlyBookServer {

    private static final int PAGE_SIZE = 5;

    /** One request kind: answers an object that is sent back as JSON. */
    private interface Handler {
        Object answer(Call call);
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final ServerData data = ServerData.load(gson);
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private int nextUid = 10001;

    private FlyBookServer() {
        api("getProtocol", this::getProtocol);
        api("getProtocol2", this::getProtocol2);
        api("getThreeAcDetailNote", this::getThreeAcDetailNote);
        api("getThreeAcDetail", this::getThreeAcDetail);
        api("getActivityList", this::getActivityList);
        api("signActivity", this::signActivity);
        api("loginUser", this::loginUser);
        routes.put("/sns/oauth2/access_token", this::wxAccessToken);
        routes.put("/sns/userinfo", this::wxUserinfo);
    }

    private void api(String method, Handler handler) {
        routes.put("/api/" + method, handler);
    }

    /** Starts a server on 127.0.0.1 at port (0 = a free port) with the data file's state. */
    public static FlyBookServer start(int port) throws IOException {
        FlyBookServer server = new FlyBookServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** The base address, e.g. "http://127.0.0.1:8098/" (what AppConfig.SERVER_URL takes). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Ends every activity, as the operators would once they are over. */
    public synchronized void removeActivities() {
        data.activities.clear();
    }

    public static void main(String[] args) throws IOException {
        FlyBookServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8098);
        System.out.println("FlyBook server stand-in at " + server.url());
    }

    // Sign-in (WeChat's OAuth web API, derived from the code)

    private Object wxAccessToken(Call call) {
        String code = call.param("code");
        if (code.trim().isEmpty()) {
            return map("errcode", 40029, "errmsg", "invalid code");
        }
        return map("access_token", "token-" + code, "refresh_token", "refresh-" + code,
                "openid", "openid-" + code, "expires_in", 7200, "scope", "snsapi_userinfo");
    }

    private Object wxUserinfo(Call call) {
        String token = call.param("access_token");
        if (!token.startsWith("token-") || token.length() == "token-".length()) {
            return map("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
        }
        String code = token.substring("token-".length());
        return map("openid", "openid-" + code, "nickname", "微信用户" + code, "sex", 1, "province", "北京",
                "city", "北京", "country", "中国", "headimgurl", "", "unionid", "union-" + code);
    }

    private Object loginUser(Call call) {
        String unionid = call.param("unionid");
        if (unionid.isEmpty()) {
            return fail(400, "登录失败");
        }
        User user = data.userByUnionid(unionid);
        if (user == null) {
            user = new User();
            user.uid = String.valueOf(nextUid++);
            user.unionid = unionid;
            data.users.add(user);
        }
        user.nickName = call.param("nickname");
        user.avatarUrl = call.param("headimgurl");
        user.province = call.param("province");
        user.sex = call.param("sex");
        return ok(user);
    }

    // Documents

    private Object getProtocol(Call call) {
        return ok(data.agreement);
    }

    private Object getProtocol2(Call call) {
        return ok(data.privacy);
    }

    // Activities

    private Object getThreeAcDetailNote(Call call) {
        return ok(data.contestNote);
    }

    private Object getThreeAcDetail(Call call) {
        Activity activity = data.activity(call.intParam("activity_id"));
        return activity == null ? fail(404, "活动不存在") : ok(map("active", activity));
    }

    /** Pages of PAGE_SIZE, the first page is 0. */
    private Object getActivityList(Call call) {
        int from = Math.max(0, call.intParam("page")) * PAGE_SIZE;
        List<Activity> all = data.activities;
        List<Activity> page = new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
        return ok(map("list", page));
    }

    /** The app reads the raw body for "200" (signed up) or "500" (already signed up). */
    private Object signActivity(Call call) {
        User user = call.user();
        if (user == null) {
            return fail(401, "请先登录");
        }
        Activity activity = data.activity(call.intParam("activity_id"));
        if (activity == null) {
            return fail(404, "活动不存在");
        }
        if (user.signups.contains(activity.acid)) {
            return fail(500, "已经报过名了");
        }
        user.signups.add(activity.acid);
        return ok("报名成功", null);
    }

    // Answers

    private static Map<String, Object> ok(Object data) {
        return ok("成功", data);
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return map("code", 200, "msg", msg, "data", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Call call = new Call(exchange);
            Object answer;
            synchronized (this) {
                Handler handler = routes.get(path);
                if (handler != null) {
                    answer = handler.answer(call);
                } else if (path.startsWith("/api/")) {
                    answer = fail(404, "没有这个接口: " + path.substring("/api/".length()));
                } else {
                    send(exchange, 404, "text/plain", "not found");
                    return;
                }
            }
            send(exchange, 200, "application/json", gson.toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A request's params (query string, form or multipart) and uploaded files. */
    private class Call {

        final Map<String, String> params = new HashMap<>();
        /** Uploaded files by param name: file name and bytes. */
        final Map<String, Map.Entry<String, byte[]>> files = new HashMap<>();

        Call(HttpExchange exchange) throws IOException {
            parseUrlEncoded(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()));
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The param, or "" when it was not sent. */
        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The param as a number, or -1 when it is not one. */
        int intParam(String name) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        /** The signed-in user named by accessUid, or null. */
        User user() {
            return data.user(param("accessUid"));
        }

        private void parseUrlEncoded(String text) throws UnsupportedEncodingException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        /** Each part: headers, a blank line, the content; bytes kept 1:1 through ISO-8859-1. */
        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4, part.length() - 2);
                String name = headerValue(headers, "name");
                String fileName = headerValue(headers, "filename");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName != null) {
                    files.put(name, new SimpleEntry<>(fileName, bytes));
                } else if (name != null) {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private String headerValue(String headers, String key) {
            int at = headers.indexOf(" " + key + "=\"");
            if (at < 0) {
                at = headers.indexOf(";" + key + "=\"");
            }
            if (at < 0) {
                return null;
            }
            int start = at + key.length() + 3;
            return headers.substring(start, headers.indexOf('"', start));
        }
    }
}
