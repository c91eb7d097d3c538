// Stand-in for the FlyBook app's server, which can't be had: a small HTTP server on this machine
// that answers FlyBookApi's requests from in-memory state (loaded from stubs/resources/
// flybook-data.json) and from what earlier requests changed. It also plays WeChat's OAuth web API
// for the sign-in.
package com.torravex.app.flybook.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torravex.app.flybook.server.ServerData.Activity;
import com.torravex.app.flybook.server.ServerData.Cabinet;
import com.torravex.app.flybook.server.ServerData.Drift;
import com.torravex.app.flybook.server.ServerData.DriftStop;
import com.torravex.app.flybook.server.ServerData.User;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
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
        signedIn("signActivity", this::signActivity);
        api("loginUser", this::loginUser);
        forDesk("newVip", this::newVip);
        forDesk("isManager", this::isManager);
        forDesk("rechargeVip", this::rechargeVip);
        forDesk("scanBookFirst", this::scanBookFirst);
        api("borrowBookFirst", this::borrowBookFirst);
        forDesk("returnBookFirst", this::returnBookFirst);
        forDesk("enterBookFirst", this::enterBookFirst);
        api("repairBookMachine2", this::repairBookMachine2);
        api("getAcitivityCategory", this::getAcitivityCategory);
        api("getAcitivityCategoryDetail", this::getAcitivityCategoryDetail);
        api("getAcitivityCategoryDetailSpecial", this::getAcitivityCategoryDetailSpecial);
        api("getAcitivityRankNumber", this::getAcitivityRankNumber);
        signedIn("getUnReadNum", this::getUnReadNum);
        forOperator("getBookMachineDetail", this::getBookMachineDetail);
        api("getCloudMashineList", this::getCloudMashineList);
        forOperator("borrowBook", this::borrowBook);
        forOperator("saveBook", this::saveBook);
        forOperator("returnBook", this::returnBook);
        forOperator("saveReturnBook", this::saveReturnBook);
        forOperator("saveBookFirst", this::saveBookFirst);
        forOperator("saveBookFirstCallBack", this::saveBookFirstCallBack);
        forOperator("resetBookMachine", this::resetBookMachine);
        api("repairBookMachine", this::repairBookMachine);
        api("getFacilityHistory", this::getFacilityHistory);
        api("getBookList", this::getBookList);
        api("getBookDetail", this::getBookDetail);
        signedIn("getBookCode", this::getBookCode);
        api("getBorrowList", this::getBorrowList);
        api("getReturnList", this::getReturnList);
        signedIn("deleteOrder", this::deleteOrder);
        signedIn("repairBook", this::repairBook);
        api("getCurrentAcitivityId", this::getCurrentAcitivityId);
        api("getRemainTimes", this::getRemainTimes);
        signedIn("confirmStudent", this::confirmStudent);
        signedIn("upLoadDetail", this::upLoadDetail);
        api("uploadRecord", this::uploadRecord);
        api("getUpLoadDetail", this::getUpLoadDetail);
        api("getUserinfosNew", this::getUserinfosNew);
        signedIn("doVote", this::doVote);
        api("whoFlyList", this::whoFlyList);
        api("allPostList", this::allPostList);
        api("getSellCardImg", this::getSellCardImg);
        api("getBuyCardImg", this::getBuyCardImg);
        api("getAllSellRibbon", this::getAllSellRibbon);
        signedIn("isFriend", this::isFriend);
        api("getRemainNumber", this::getRemainNumber);
        api("wishList", this::wishList);
        signedIn("myWishList", this::myWishList);
        signedIn("addBookWish", this::addBookWish);
        signedIn("createBookWish", this::createBookWish);
        api("getVipProtocol", this::getVipProtocol);
        api("getVipList", this::getVipList);
        signedIn("getPayContent", this::getPayContent);
        signedIn("getPayAli", this::getPayAli);
        api("useVipCard", this::useVipCard);
        api("useVipRibbon", this::useVipRibbon);
        api("useVipCardPoint", this::useVipCardPoint);
        signedIn("registerBookMachine", this::registerBookMachine);
        api("uploadImage", this::uploadImage);
        signedIn("sendMessage", this::sendMessage);
        signedIn("flyBookList", this::flyBookList);
        signedIn("clearFriend", this::clearFriend);
        signedIn("blackFriend", this::blackFriend);
        signedIn("getMessageList", this::getMessageList);
        api("getShopList", this::getShopList);
        api("getShopDetail", this::getShopDetail);
        signedIn("exchangeGift", this::exchangeGift);
        signedIn("sendExchangeGoods", this::sendExchangeGoods);
        api("getNearFacility", this::getNearFacility);
        api("getAllBookFlow", this::getAllBookFlow);
        api("getBookFlow", this::getBookFlow);
        api("getUserinfos", this::getUserinfos);
        api("getAppRefreshInfo", this::getAppRefreshInfo);
        signedIn("feedBack", this::feedBack);
        routes.put("/sns/oauth2/access_token", this::wxAccessToken);
        routes.put("/sns/userinfo", this::wxUserinfo);
    }

    private void api(String method, Handler handler) {
        routes.put("/api/" + method, handler);
    }

    /** A request that only a signed-in user may make. */
    private interface UserHandler {
        Object answer(Call call, User user);
    }

    /** Registers a request that only an operator may make. */
    private void forOperator(String method, Handler handler) {
        api(method, call -> operator(call) == null ? fail(403, NOT_OPERATOR) : handler.answer(call));
    }

    /** Registers a request that only a school library desk may make. */
    private void forDesk(String method, Handler handler) {
        api(method, call -> desk(call) == null ? fail(403, NOT_DESK) : handler.answer(call));
    }

    /** Registers a request that is refused unless accessUid names a user. */
    private void signedIn(String method, UserHandler handler) {
        api(method, call -> call.user() == null ? fail(401, "请先登录") : handler.answer(call, call.user()));
    }

    /** Starts a server on 127.0.0.1 at port (0 = a free port) with the data file's state. */
    public static FlyBookServer start(int port) throws IOException {
        FlyBookServer server = new FlyBookServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.createContext("/download/", server::download);
        server.http.createContext("/uploads/", server::uploaded);
        server.http.createContext("/static/", server::staticFile);
        server.http.createContext("/about", server::about);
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

    /** Drops the contest's categories, as the operators would before setting new ones. */
    public synchronized void removeCategories() {
        data.categories.clear();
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

    /** GET /about: the about page (关于我们) as plain HTML. */
    private void about(HttpExchange exchange) throws IOException {
        send(exchange, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + data.about.title
                + "</title></head><body>" + data.about.content + "</body></html>");
    }

    // Activities

    private Object getThreeAcDetailNote(Call call) {
        return ok(data.contestNote);
    }

    private Object getThreeAcDetail(Call call) {
        Activity activity = data.activity(call.intParam("activity_id"));
        return activity == null ? fail(404, "活动不存在") : ok(map("active", activityBean(activity)));
    }

    /** Pages of PAGE_SIZE, the first page is 0. */
    private Object getActivityList(Call call) {
        int from = Math.max(0, call.intParam("page")) * PAGE_SIZE;
        List<Activity> all = data.activities;
        List<Map<String, Object>> page = new ArrayList<>();
        for (Activity activity : all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()))) {
            page.add(activityBean(activity));
        }
        return ok(map("list", page));
    }

    /** An activity as answered, its pictures as addresses. */
    private Map<String, Object> activityBean(Activity activity) {
        return map("acid", activity.acid, "title", activity.title, "content", activity.content, "img", address(activity.img),
                "img_new", addresses(activity.img_new), "reward", activity.reward, "stime", activity.stime);
    }

    /** The app reads the raw body for "200" (signed up) or "500" (already signed up). */
    private Object signActivity(Call call, User user) {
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

    // Settings

    /** With user_id: that user's public details; else the signed-in user's own. */
    private Object getUserinfos(Call call) {
        if (!call.param("user_id").isEmpty()) {
            return userInfo(call.param("user_id"));
        }
        User user = call.user();
        return user == null ? fail(401, "请先登录") : ok(user);
    }

    /** app is "" when no update is offered, else the address that serves its file. */
    private Object getAppRefreshInfo(Call call) {
        String app = data.appRefresh.app;
        return ok(map("desc", data.appRefresh.desc, "app", app.isEmpty() ? "" : url() + "download/" + app));
    }

    private Object feedBack(Call call, User user) {
        user.feedback.add(call.param("content"));
        return ok("感谢您的反馈", null);
    }

    /** Offers an update, as a release would: getAppRefreshInfo names it and GET /download/ serves it. */
    public synchronized void releaseUpdate(String desc, byte[] apk) {
        data.appRefresh.desc = desc;
        data.appRefresh.app = "flybook.apk";
        data.appRefresh.file = apk;
    }

    /** The feedback texts the user with this uid sent, oldest first. */
    public synchronized List<String> feedbackOf(String uid) {
        return new ArrayList<>(data.user(uid).feedback);
    }

    /** GET /download/&lt;name&gt;: the offered update's file. */
    private void download(HttpExchange exchange) throws IOException {
        byte[] file;
        synchronized (this) {
            String name = exchange.getRequestURI().getPath().substring("/download/".length());
            file = name.equals(data.appRefresh.app) ? data.appRefresh.file : null;
        }
        if (file == null) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file);
        }
    }

    // Cabinets and drift routes

    private Cabinet cabinet(int id) {
        for (Cabinet cabinet : data.cabinets) {
            if (cabinet.id == id) {
                return cabinet;
            }
        }
        return null;
    }

    /** The cabinets nearest first, each with its distance in metres; pages of PAGE_SIZE from 0. */
    private Object getNearFacility(Call call) {
        double longitude;
        double latitude;
        try {
            longitude = Double.parseDouble(call.param("longitude"));
            latitude = Double.parseDouble(call.param("latitude"));
        } catch (NumberFormatException e) {
            return fail(400, "没有位置信息");
        }
        List<JsonObject> near = new ArrayList<>();
        for (Cabinet cabinet : data.cabinets) {
            JsonObject json = gson.toJsonTree(cabinet).getAsJsonObject();
            json.addProperty("icon", address(cabinet.icon));
            json.addProperty("distance", metres(latitude, longitude, Double.parseDouble(cabinet.y), Double.parseDouble(cabinet.x)));
            near.add(json);
        }
        near.sort(Comparator.comparingDouble(json -> json.get("distance").getAsDouble()));
        int from = Math.max(0, call.intParam("page")) * PAGE_SIZE;
        return ok(new ArrayList<>(near.subList(Math.min(from, near.size()), Math.min(from + PAGE_SIZE, near.size()))));
    }

    /** Great-circle distance, whole metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    /** book_id "" = every book: per book a route, one BookFlowBean per stop. */
    private Object getAllBookFlow(Call call) {
        String bookId = call.param("book_id");
        List<List<Map<String, Object>>> bookRoutes = new ArrayList<>();
        for (Drift drift : data.drifts) {
            if (bookId.isEmpty() || bookId.equals(String.valueOf(drift.book_id))) {
                List<Map<String, Object>> route = new ArrayList<>();
                for (DriftStop stop : drift.stops) {
                    Cabinet at = cabinet(stop.cabinet);
                    route.add(flowBean(drift, stop, at.address, at.x, at.y));
                }
                bookRoutes.add(route);
            }
        }
        return ok(bookRoutes);
    }

    /**
     * The book's whole route as one BookFlowBean: longitude and latitude are comma lists of its
     * stops, the rest is the last stop's. An unknown book or one with no stops gives [].
     */
    private Object getBookFlow(Call call) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Drift drift : data.drifts) {
            if (drift.book_number.equals(call.param("book_number")) && !drift.stops.isEmpty()) {
                List<String> longitudes = new ArrayList<>();
                List<String> latitudes = new ArrayList<>();
                for (DriftStop stop : drift.stops) {
                    longitudes.add(cabinet(stop.cabinet).x);
                    latitudes.add(cabinet(stop.cabinet).y);
                }
                DriftStop last = drift.stops.get(drift.stops.size() - 1);
                answer.add(flowBean(drift, last, cabinet(last.cabinet).address,
                        String.join(",", longitudes), String.join(",", latitudes)));
            }
        }
        return ok(answer);
    }

    private static Map<String, Object> flowBean(Drift drift, DriftStop stop, String place, String longitude, String latitude) {
        return map("book_number", drift.book_number, "f_name", place, "longitude", longitude, "latitude", latitude,
                "loc_time", stop.loc_time, "username", stop.username);
    }

    // Letters and friends

    /** type 1: a first letter to someone (the "飞书一封" dialog); type 2: a letter in a thread. */
    private Object sendMessage(Call call, User user) {
        User to = data.user(call.param("user_id"));
        if (to == null || to == user) {
            return fail(404, "用户不存在");
        }
        String content = call.param("content").trim();
        if (content.isEmpty()) {
            return fail(400, "请输入内容");
        }
        if (to.blocked.contains(user.uid)) {
            return fail(403, "对方已拒收你的来信");
        }
        List<String> today = firstLettersToday(user);
        if (call.intParam("type") == 1 && !today.contains(to.uid) && today.size() >= LETTERS_PER_DAY) {
            return fail(400, "次数用完了哦");
        }
        ServerData.Letter letter = new ServerData.Letter();
        letter.from = user.uid;
        letter.to = to.uid;
        letter.type = call.intParam("type");
        letter.content = content;
        letter.time = System.currentTimeMillis();
        data.letters.add(letter);
        if (!user.friends.contains(to.uid)) {
            user.friends.add(to.uid);
        }
        return ok("发送成功", null);
    }

    /**
     * type 2: my friends (the users I wrote to); type 1: the users who wrote to me and are not
     * among them. One row each (FlybookBean): their avatar, and their name with the last letter.
     */
    private Object flyBookList(Call call, User user) {
        int type = call.intParam("type");
        List<String> uids = new ArrayList<>();
        if (type == 2) {
            uids.addAll(user.friends);
        } else {
            for (ServerData.Letter letter : data.letters) {
                if (letter.to.equals(user.uid) && !letter.deletedBy.contains(user.uid) && !user.friends.contains(letter.from)
                        && !user.blocked.contains(letter.from) && !uids.contains(letter.from)) {
                    uids.add(letter.from);
                }
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String uid : uids) {
            User other = data.user(uid);
            List<ServerData.Letter> thread = thread(user, uid);
            String last = thread.isEmpty() ? "" : thread.get(thread.size() - 1).content;
            rows.add(map("user_id", Integer.valueOf(uid), "type", type, "img", other.avatarUrl,
                    "content", other.nickName + "：" + last));
        }
        return ok(rows);
    }

    /** Deletes a user from my lists, with the letters between us (for me only). */
    private Object clearFriend(Call call, User user) {
        String uid = call.param("user_id");
        user.friends.remove(uid);
        for (ServerData.Letter letter : thread(user, uid)) {
            letter.deletedBy.add(user.uid);
        }
        return ok("操作成功", null);
    }

    /** Blocks a user: off my lists, and their letters are refused from now on. */
    private Object blackFriend(Call call, User user) {
        User other = data.user(call.param("user_id"));
        if (other == null) {
            return fail(404, "用户不存在");
        }
        user.friends.remove(other.uid);
        if (!user.blocked.contains(other.uid)) {
            user.blocked.add(other.uid);
        }
        return ok("操作成功", null);
    }

    /** The thread with one user (MessageBean), oldest first. */
    private Object getMessageList(Call call, User user) {
        List<Map<String, Object>> messages = new ArrayList<>();
        for (ServerData.Letter letter : thread(user, call.param("user_id"))) {
            letter.read |= letter.to.equals(user.uid);
            messages.add(map("from_mid", Integer.valueOf(letter.from), "from_img", data.user(letter.from).avatarUrl,
                    "to_img", data.user(letter.to).avatarUrl, "content", letter.content));
        }
        return ok(messages);
    }

    /** The letters between the user and another that the user has not deleted, oldest first. */
    private List<ServerData.Letter> thread(User user, String other) {
        List<ServerData.Letter> thread = new ArrayList<>();
        for (ServerData.Letter letter : data.letters) {
            boolean between = letter.from.equals(user.uid) && letter.to.equals(other)
                    || letter.from.equals(other) && letter.to.equals(user.uid);
            if (between && !letter.deletedBy.contains(user.uid)) {
                thread.add(letter);
            }
        }
        return thread;
    }

    // Points shop

    private Object getShopList(Call call) {
        return ok(data.shopItems);
    }

    private Object getShopDetail(Call call) {
        ServerData.ShopItem item = shopItem(call.intParam("id"));
        return item == null ? fail(404, "礼品不存在") : ok(item);
    }

    /** Pays the gift with the user's points and keeps the exchange, with whom to send it to. */
    private Object exchangeGift(Call call, User user) {
        ServerData.ShopItem item = shopItem(call.intParam("id"));
        if (item == null) {
            return fail(404, "礼品不存在");
        }
        String name = call.param("name").trim();
        String phone = call.param("phone").trim();
        if (name.isEmpty() || phone.length() != 11) {
            return fail(400, "请填写姓名和正确的手机号");
        }
        if (user.integral < item.integral) {
            return fail(400, "积分不足");
        }
        user.integral -= item.integral;
        ServerData.Exchange exchange = new ServerData.Exchange();
        exchange.uid = user.uid;
        exchange.item = item.id;
        exchange.name = name;
        exchange.phone = phone;
        data.exchanges.add(exchange);
        return ok("兑换成功", null);
    }

    /** Asks for the goods of the user's exchange of this gift (id) that are not asked for yet. */
    private Object sendExchangeGoods(Call call, User user) {
        int id = call.intParam("id");
        for (ServerData.Exchange exchange : data.exchanges) {
            if (exchange.uid.equals(user.uid) && exchange.item == id && !exchange.sent) {
                exchange.sent = true;
                return ok("兑换成功，礼品将尽快寄出", null);
            }
        }
        return fail(404, "没有待寄出的兑换");
    }

    private ServerData.ShopItem shopItem(int id) {
        for (ServerData.ShopItem item : data.shopItems) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /** For tests: sets a user's points (they are bought or earned outside the shop). */
    public synchronized void setPoints(String uid, int points) {
        data.user(uid).integral = points;
    }

    /** For tests: a user's points. */
    public synchronized int points(String uid) {
        return data.user(uid).integral;
    }

    /** For tests: a user's exchanges, each "gift id name phone", plus " sent" once the goods are asked for. */
    public synchronized List<String> exchanges(String uid) {
        List<String> list = new ArrayList<>();
        for (ServerData.Exchange exchange : data.exchanges) {
            if (exchange.uid.equals(uid)) {
                list.add(exchange.item + " " + exchange.name + " " + exchange.phone + (exchange.sent ? " sent" : ""));
            }
        }
        return list;
    }

    // Membership

    /** The app's WeChat app id (FlyBookApi's), the merchant's, and the key both pay orders are signed with. */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_MCH_ID = "1900000109";
    private static final String ALIPAY_APP_ID = "2021000000000001";
    private static final String PAY_KEY = "flybook-pay-key";

    private Object getVipProtocol(Call call) {
        return ok(data.vipProtocol);
    }

    private Object getVipList(Call call) {
        return ok(data.vipPlans);
    }

    private ServerData.VipPlan vipPlan(int id) {
        for (ServerData.VipPlan plan : data.vipPlans) {
            if (plan.id == id) {
                return plan;
            }
        }
        return null;
    }

    /**
     * Keeps the user's order of plan vip_id, whose amount must be its yearly price in whole yuan
     * (as the app sends it); null when there is no such plan on sale at that amount.
     */
    private ServerData.PayOrder payOrder(User user, Call call, String way) {
        ServerData.VipPlan plan = vipPlan(call.intParam("vip_id"));
        if (plan == null || plan.price <= 0 || call.intParam("amount") != plan.price / 100) {
            return null;
        }
        ServerData.PayOrder order = new ServerData.PayOrder();
        order.out_trade_no = "FB" + System.currentTimeMillis() + (data.payOrders.size() + 1);
        order.uid = user.uid;
        order.vip_id = plan.id;
        order.amount = plan.price / 100;
        order.way = way;
        data.payOrders.add(order);
        return order;
    }

    /** A WeChat Pay order for the app (PayModel); it is kept, and nothing here ever pays it. */
    private Object getPayContent(Call call, User user) {
        ServerData.PayOrder order = payOrder(user, call, "wechat");
        if (order == null) {
            return fail(400, "套餐不存在或金额不符");
        }
        Map<String, Object> pay = new TreeMap<>(map("appid", WX_APP_ID, "partnerid", WX_MCH_ID,
                "prepayid", "wx" + order.out_trade_no, "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay"));
        pay.put("sign", sign(pay));
        return ok(pay);
    }

    /** An Alipay app-pay order string (params URL-encoded); it is kept, and nothing here ever pays it. */
    private Object getPayAli(Call call, User user) {
        ServerData.PayOrder order = payOrder(user, call, "alipay");
        if (order == null) {
            return fail(400, "套餐不存在或金额不符");
        }
        String biz = gson.toJson(map("out_trade_no", order.out_trade_no, "total_amount", order.amount + ".00",
                "subject", vipPlan(order.vip_id).name, "product_code", "QUICK_MSECURITY_PAY"));
        Map<String, Object> params = new TreeMap<>(map("app_id", ALIPAY_APP_ID, "method", "alipay.trade.app.pay",
                "charset", "utf-8", "sign_type", "MD5", "version", "1.0", "biz_content", biz,
                "timestamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        params.put("sign", sign(params));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(param.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), StandardCharsets.UTF_8));
        }
        return ok(text.toString());
    }

    /** The sorted params as "k=v&...&key=PAY_KEY", MD5 in upper-case hex. */
    private static String sign(Map<String, Object> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> param : sorted.entrySet()) {
            text.append(param.getKey()).append('=').append(param.getValue()).append('&');
        }
        text.append("key=").append(PAY_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object useVipCard(Call call) {
        String cardNo = call.param("card_no").trim();
        return cardNo.isEmpty() ? fail(400, "请输入卡号") : redeem(call, data.vipCards, cardNo, "卡号或密码错误");
    }

    private Object useVipRibbon(Call call) {
        return redeem(call, data.ribbonCodes, "", "兑换码无效");
    }

    private Object useVipCardPoint(Call call) {
        return redeem(call, data.pointCards, "", "积分卡无效");
    }

    /** Makes the user a member of the plan of the unused card with this number and pwd. */
    private Object redeem(Call call, List<ServerData.VipCard> cards, String cardNo, String wrong) {
        User user = call.user();
        if (user == null) {
            return fail(401, "请先登录");
        }
        String pwd = call.param("pwd").trim();
        if (pwd.isEmpty()) {
            return fail(400, "请输入卡密");
        }
        for (ServerData.VipCard card : cards) {
            if (card.card_no.equals(cardNo) && card.pwd.equals(pwd)) {
                if (card.used) {
                    return fail(400, "该卡已被使用");
                }
                card.used = true;
                ServerData.VipPlan plan = vipPlan(card.vip_id);
                member(user, plan);
                return ok("兑换成功，您已成为" + plan.name, null);
            }
        }
        return fail(400, wrong);
    }

    /** Makes the user a member of the plan for a year from today. */
    private static void member(User user, ServerData.VipPlan plan) {
        LocalDate until = LocalDate.now().plusYears(1);
        user.vip_status = 1;
        user.vip_id = plan.id;
        user.vip_name = plan.name;
        user.vip_time = until.toString();
        user.left_days = (int) ChronoUnit.DAYS.between(LocalDate.now(), until);
        user.borrow_num = plan.borrow_num;
        user.vip_borrow_num = plan.total_borrow_num;
    }

    private static final String[] MACHINE_FIELDS = {"merch_name", "contact_name", "merch_address", "merch_phone", "scode", "merch_images"};

    /** Keeps an application to register a cabinet: every field is needed, the phone of 11 characters. */
    private Object registerBookMachine(Call call, User user) {
        Map<String, String> application = new LinkedHashMap<>();
        application.put("uid", user.uid);
        for (String field : MACHINE_FIELDS) {
            String value = call.param(field).trim();
            if (value.isEmpty()) {
                return fail(400, "请填写完整的申请信息");
            }
            application.put(field, value);
        }
        if (application.get("merch_phone").length() != 11) {
            return fail(400, "请输入正确手机号");
        }
        data.machineApplications.add(application);
        return ok("申请成功", null);
    }

    /** Keeps an uploaded image (param "image") and answers the address that serves it. */
    private Object uploadImage(Call call) {
        if (call.user() == null) {
            return fail(401, "请先登录");
        }
        Map.Entry<String, byte[]> image = call.files.get("image");
        if (image == null || image.getValue().length == 0) {
            return fail(400, "请选择图片");
        }
        return ok(keepUpload("image-" + (data.uploads.size() + 1), image));
    }

    /** GET /uploads/&lt;name&gt;: an uploaded image. */
    private void uploaded(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/uploads/".length());
        byte[] file;
        synchronized (this) {
            file = data.uploads.get(name);
        }
        if (file == null) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file);
        }
    }

    /** For tests: makes the user a member of plan vipId for a year, as a paid order would. */
    public synchronized void makeMember(String uid, int vipId) {
        member(data.user(uid), vipPlan(vipId));
    }

    /** For tests: the user's pay orders, each "way vip_id amount", oldest first. */
    public synchronized List<String> payOrders(String uid) {
        List<String> list = new ArrayList<>();
        for (ServerData.PayOrder order : data.payOrders) {
            if (order.uid.equals(uid)) {
                list.add(order.way + " " + order.vip_id + " " + order.amount);
            }
        }
        return list;
    }

    /** For tests: the applications to register a cabinet, each the uid and the fields sent, oldest first. */
    public synchronized List<Map<String, String>> machineApplications() {
        return new ArrayList<>(data.machineApplications);
    }

    // Wishes

    /** Every wish, newest first (DreamLisrSec), is_join relative to the asking user. */
    private Object wishList(Call call) {
        return wishAnswer(call.user(), data.wishes);
    }

    /** The wishes the user made or joined, newest first. */
    private Object myWishList(Call call, User user) {
        List<ServerData.Wish> mine = new ArrayList<>();
        for (ServerData.Wish wish : data.wishes) {
            if (wish.members.contains(user.uid)) {
                mine.add(wish);
            }
        }
        return wishAnswer(user, mine);
    }

    private static Map<String, Object> wishAnswer(User user, List<ServerData.Wish> wishes) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ServerData.Wish wish : wishes) {
            boolean joined = user != null && wish.members.contains(user.uid);
            list.add(0, map("bwid", wish.bwid, "bname", wish.bname, "img", wish.img, "people", wish.members.size(),
                    "target", wish.target, "created_at", wish.created_at, "is_join", joined ? 1 : 0));
        }
        return ok(map("list", list));
    }

    /** Joins the user to the wish bwid; once only. */
    private Object addBookWish(Call call, User user) {
        ServerData.Wish wish = wish(call.intParam("bwid"));
        if (wish == null) {
            return fail(404, "心愿不存在");
        }
        if (wish.members.contains(user.uid)) {
            return fail(400, "您已经加入过这个心愿");
        }
        wish.members.add(user.uid);
        return ok("加入成功", null);
    }

    /** Makes a wish for the book bname, the user its first member, aiming at 100 members. */
    private Object createBookWish(Call call, User user) {
        String bname = call.param("bname").trim();
        if (bname.isEmpty()) {
            return fail(400, "书名不能为空");
        }
        ServerData.Wish wish = new ServerData.Wish();
        for (ServerData.Wish other : data.wishes) {
            wish.bwid = Math.max(wish.bwid, other.bwid);
        }
        wish.bwid++;
        wish.bname = bname;
        wish.target = 100;
        wish.created_at = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        wish.uid = user.uid;
        wish.members.add(user.uid);
        data.wishes.add(wish);
        return ok("许愿成功", null);
    }

    private ServerData.Wish wish(int bwid) {
        for (ServerData.Wish wish : data.wishes) {
            if (wish.bwid == bwid) {
                return wish;
            }
        }
        return null;
    }

    /** For tests: the wishes, oldest first, each "bwid bname" and its members' uids. */
    public synchronized List<String> wishes() {
        List<String> list = new ArrayList<>();
        for (ServerData.Wish wish : data.wishes) {
            list.add(wish.bwid + " " + wish.bname + " " + wish.members);
        }
        return list;
    }

    // Contest entries

    /** Entries one user may send to one activity. */
    private static final int ENTRIES_PER_ACTIVITY = 3;
    /** People a user may write a first letter to in a day. */
    private static final int LETTERS_PER_DAY = 3;

    private Object getCurrentAcitivityId(Call call) {
        Activity activity = data.activity(data.currentActivity);
        return activity == null ? fail(404, "暂无活动") : ok(activity.acid);
    }

    /** How many more entries the user may send to the current activity. */
    private Object getRemainTimes(Call call) {
        User user = call.user();
        return user == null ? fail(401, "请先登录") : ok(entriesLeft(user));
    }

    private int entriesLeft(User user) {
        int sent = 0;
        for (ServerData.Entry entry : data.entries) {
            if (entry.uid.equals(user.uid) && entry.acid == data.currentActivity) {
                sent++;
            }
        }
        return Math.max(0, ENTRIES_PER_ACTIVITY - sent);
    }

    /** Keeps the student details of the user: every field is needed, the mobile of 11 characters. */
    private Object confirmStudent(Call call, User user) {
        ServerData.Student student = new ServerData.Student();
        student.name = call.param("name").trim();
        student.school_name = call.param("school_name").trim();
        student.class_grade = call.param("class_grade").trim();
        student.mobile = call.param("mobile").trim();
        if (student.name.isEmpty() || student.school_name.isEmpty() || student.class_grade.isEmpty()) {
            return fail(400, "请填写完整的学生信息");
        }
        if (student.mobile.length() != 11) {
            return fail(400, "请输入正确手机号");
        }
        user.student = student;
        return ok("提交成功", null);
    }

    /** Keeps an entry of the user in the current activity, with their student details. */
    private Object upLoadDetail(Call call, User user) {
        if (data.activity(data.currentActivity) == null) {
            return fail(404, "暂无活动");
        }
        if (user.student == null) {
            return fail(400, "请先填写学生信息");
        }
        if (entriesLeft(user) == 0) {
            return fail(400, "投稿次数已用完");
        }
        ServerData.Entry entry = new ServerData.Entry();
        entry.post_title = call.param("post_title").trim();
        entry.post_excerpt = call.param("post_excerpt").trim();
        entry.post_content = call.param("post_content").trim();
        entry.thumbnail = call.param("thumbnail").trim();
        entry.post_audio = call.param("post_audio").trim();
        if (entry.post_title.isEmpty() || entry.post_content.isEmpty() || entry.thumbnail.isEmpty() || entry.post_audio.isEmpty()) {
            return fail(400, "请填写完整的投稿信息");
        }
        for (ServerData.Entry other : data.entries) {
            entry.id = Math.max(entry.id, other.id);
        }
        entry.id++;
        entry.acid = data.currentActivity;
        entry.uid = user.uid;
        entry.school_name = user.student.school_name;
        entry.class_grade = user.student.class_grade;
        entry.create_time = System.currentTimeMillis() / 1000;
        data.entries.add(entry);
        return ok("上传成功", null);
    }

    /** Keeps an uploaded recording (param "record"); filename is the address that serves it. */
    private Object uploadRecord(Call call) {
        if (call.user() == null) {
            return fail(401, "请先登录");
        }
        Map.Entry<String, byte[]> record = call.files.get("record");
        if (record == null || record.getValue().length == 0) {
            return fail(400, "请录入录音");
        }
        return ok(map("filename", keepUpload("record-" + (data.uploads.size() + 1), record)));
    }

    /**
     * With post_id: that entry (SignUpDetailBean), and the asking user, when not its author, is
     * kept among its readers. Without: the user's own entries, newest first.
     */
    private Object getUpLoadDetail(Call call) {
        User user = call.user();
        if (!call.param("post_id").isEmpty()) {
            ServerData.Entry entry = entry(call.intParam("post_id"));
            if (entry == null) {
                return fail(404, "作品不存在");
            }
            if (user != null && !user.uid.equals(entry.uid) && !entry.readers.contains(user.uid)) {
                entry.readers.add(user.uid);
            }
            return ok(entryBean(entry));
        }
        if (user == null) {
            return fail(401, "请先登录");
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (ServerData.Entry entry : data.entries) {
            if (entry.uid.equals(user.uid)) {
                mine.add(0, entryBean(entry));
            }
        }
        return ok(mine);
    }

    private ServerData.Entry entry(int id) {
        for (ServerData.Entry entry : data.entries) {
            if (entry.id == id) {
                return entry;
            }
        }
        return null;
    }

    private Map<String, Object> entryBean(ServerData.Entry entry) {
        int rank = 1;
        for (ServerData.Entry other : data.entries) {
            if (other.acid == entry.acid && other.post_like > entry.post_like) {
                rank++;
            }
        }
        return map("id", entry.id, "user_id", Integer.valueOf(entry.uid), "user_name", data.user(entry.uid).nickName,
                "post_title", entry.post_title, "post_excerpt", entry.post_excerpt, "post_content", entry.post_content,
                "post_audio", address(entry.post_audio), "thumbnail", addresses(entry.thumbnail),
                "school_name", entry.school_name, "class_grade", entry.class_grade,
                "post_rank", String.valueOf(rank), "post_like", entry.post_like);
    }

    /** A stored image or recording as an address: names without a scheme are under this server's. */
    private String address(String stored) {
        return stored.isEmpty() || stored.startsWith("http") ? stored : url() + stored;
    }

    /** Comma separated stored names as comma separated addresses. */
    private String addresses(String stored) {
        List<String> list = new ArrayList<>();
        for (String one : stored.split(",")) {
            list.add(address(one));
        }
        return String.join(",", list);
    }

    /** Another user's public details (UserinfosBean). */
    private Object userInfo(String uid) {
        User user = data.user(uid);
        return user == null ? fail(404, "用户不存在") : ok(map("uid", user.uid, "nickName", user.nickName,
                "avatarUrl", user.avatarUrl, "vip_status", user.vip_status, "vip_id", user.vip_id, "vip_name", user.vip_name));
    }

    /** The signed-in user's own details, with the votes they have left (vote_num). */
    private Object getUserinfosNew(Call call) {
        User user = call.user();
        return user == null ? fail(401, "请先登录") : ok(user);
    }

    /** Gives an entry votes of the user's own, up to those they have left. */
    private Object doVote(Call call, User user) {
        ServerData.Entry entry = entry(call.intParam("post_id"));
        if (entry == null) {
            return fail(404, "作品不存在");
        }
        int votes = call.intParam("votes");
        if (votes <= 0) {
            return fail(400, "票数必须大于0");
        }
        if (votes > user.vote_num) {
            return fail(400, "可用票数不足");
        }
        entry.post_like += votes;
        user.vote_num -= votes;
        return ok("投票成功", null);
    }

    /** The entry's readers (WhoFlyBean), first reader first, each with their own latest entry in its activity. */
    private Object whoFlyList(Call call) {
        ServerData.Entry entry = entry(call.intParam("post_id"));
        if (entry == null) {
            return fail(404, "作品不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String uid : entry.readers) {
            ServerData.Entry own = null;
            for (ServerData.Entry other : data.entries) {
                if (other.uid.equals(uid) && other.acid == entry.acid) {
                    own = other;
                }
            }
            User reader = data.user(uid);
            rows.add(map("user_id", Integer.valueOf(uid), "name", reader.nickName, "avatarUrl", reader.avatarUrl,
                    "post_id", own == null ? 0 : own.id, "post_like", own == null ? 0 : own.post_like,
                    "post_time", own == null ? "" : postTime(own)));
        }
        return ok(rows);
    }

    /** Every entry of user_id (0: the signed-in user), newest first (WhoFlyBean). */
    private Object allPostList(Call call) {
        boolean other = call.intParam("user_id") > 0;
        User user = other ? data.user(call.param("user_id")) : call.user();
        if (user == null) {
            return other ? fail(404, "用户不存在") : fail(401, "请先登录");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ServerData.Entry entry : data.entries) {
            if (entry.uid.equals(user.uid)) {
                rows.add(0, map("id", entry.id, "post_id", entry.id, "user_id", Integer.valueOf(user.uid),
                        "name", user.nickName, "thumbnail", address(entry.thumbnail.split(",")[0]),
                        "post_title", entry.post_title, "post_like", entry.post_like,
                        "post_time", postTime(entry), "create_time", String.valueOf(entry.create_time)));
            }
        }
        return ok(rows);
    }

    private static String postTime(ServerData.Entry entry) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochSecond(entry.create_time), java.time.ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // Card covers and ribbons

    /** user_id when sent and not 0, else the signed-in user. */
    private User cardOwner(Call call) {
        return call.intParam("user_id") > 0 ? data.user(call.param("user_id")) : call.user();
    }

    /** A card cover or ribbon (CardImgBean); is_sale "1" when owner has it (as the app reads it). */
    private Map<String, Object> cardBean(ServerData.CardImage card, User owner) {
        boolean owned = owner != null && owner.boughtCards.contains(card.id);
        return map("id", card.id, "name", card.name, "price", card.price, "image", address(card.image),
                "front_image", address(card.front_image), "back_image", address(card.back_image),
                "is_sale", owned ? "1" : "0");
    }

    private Object getSellCardImg(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ServerData.CardImage card : data.cards) {
            list.add(cardBean(card, null));
        }
        return ok(list);
    }

    /** The card covers the owner bought. */
    private Object getBuyCardImg(Call call) {
        User owner = cardOwner(call);
        if (owner == null) {
            return fail(404, "用户不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (ServerData.CardImage card : data.cards) {
            if (owner.boughtCards.contains(card.id)) {
                list.add(cardBean(card, owner));
            }
        }
        return ok(list);
    }

    /** Every ribbon on sale, those the owner has with is_sale "1". */
    private Object getAllSellRibbon(Call call) {
        User owner = cardOwner(call);
        List<Map<String, Object>> list = new ArrayList<>();
        for (ServerData.CardImage ribbon : data.ribbons) {
            list.add(cardBean(ribbon, owner));
        }
        return ok(list);
    }

    /** For tests: the user now has the card cover or ribbon with this id, as a paid order would give. */
    public synchronized void giveCard(String uid, int id) {
        data.user(uid).boughtCards.add(id);
    }

    /** For tests: the entries, oldest first, each "id acid uid post_like post_title thumbnail post_audio". */
    public synchronized List<String> entries() {
        List<String> list = new ArrayList<>();
        for (ServerData.Entry entry : data.entries) {
            list.add(entry.id + " " + entry.acid + " " + entry.uid + " " + entry.post_like + " " + entry.post_title
                    + " " + entry.thumbnail + " " + entry.post_audio);
        }
        return list;
    }

    // Friends and the letters quota

    /** Data when the signed-in user has user_id among their friends, else an error. */
    private Object isFriend(Call call, User user) {
        return user.friends.contains(call.param("user_id")) ? ok(map("user_id", call.intParam("user_id"))) : fail(404, "还不是好友");
    }

    /** How many more people the user may write a first letter to today. */
    private Object getRemainNumber(Call call) {
        User user = call.user();
        return user == null ? fail(401, "请先登录") : ok(Math.max(0, LETTERS_PER_DAY - firstLettersToday(user).size()));
    }

    /** The uids the user wrote a first letter (type 1) to today. */
    private List<String> firstLettersToday(User user) {
        List<String> uids = new ArrayList<>();
        for (ServerData.Letter letter : data.letters) {
            LocalDate day = java.time.Instant.ofEpochMilli(letter.time).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
            if (letter.from.equals(user.uid) && letter.type == 1 && day.equals(LocalDate.now()) && !uids.contains(letter.to)) {
                uids.add(letter.to);
            }
        }
        return uids;
    }

    // Borrowing

    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private ServerData.Book book(int bookId) {
        for (ServerData.Book book : data.books) {
            if (book.book_id == bookId) {
                return book;
            }
        }
        return null;
    }

    /** The books standing in the cabinet fid (its id), all in one answer: the app asks for page 0 only. */
    private Object getBookList(Call call) {
        Cabinet cabinet = cabinet(call.intParam("fid"));
        if (cabinet == null) {
            return fail(404, "书柜不存在");
        }
        List<ServerData.Book> books = new ArrayList<>();
        for (ServerData.Book book : data.books) {
            if (book.cabinet == cabinet.id) {
                books.add(book);
            }
        }
        return ok(books);
    }

    private Object getBookDetail(Call call) {
        ServerData.Book book = book(call.intParam("book_id"));
        return book == null ? fail(404, "图书不存在") : ok(book);
    }

    /**
     * A member's borrow token for a book standing in a cabinet (the cabinet lends the book to whoever
     * shows it), with where the book stands.
     */
    private Object getBookCode(Call call, User user) {
        if (user.vip_status != 1) {
            return fail(403, "您还不是会员，请先办理会员");
        }
        ServerData.Book book = book(call.intParam("book_id"));
        if (book == null) {
            return fail(404, "图书不存在");
        }
        if (book.cabinet == 0) {
            return fail(400, "该书已被借出");
        }
        ServerData.BorrowToken token = new ServerData.BorrowToken();
        token.token = UUID.randomUUID().toString().replace("-", "");
        token.uid = user.uid;
        token.book_id = book.book_id;
        data.borrowTokens.add(token);
        return ok(map("booktoken", token.token, "book_id", book.book_id, "book_number", book.book_number,
                "bname", book.bname, "case_number", book.case_number, "line", book.line, "column", book.column));
    }

    private Object getBorrowList(Call call) {
        return orderList(call.user(), 0);
    }

    private Object getReturnList(Call call) {
        return orderList(call.user(), 1);
    }

    /** The user's orders not returned (0) or returned (1), newest first (BookRturnListSec). */
    private Object orderList(User user, int isReturn) {
        if (user == null) {
            return fail(401, "请先登录");
        }
        List<JsonObject> lists = new ArrayList<>();
        for (ServerData.Order order : data.orders) {
            if (order.uid.equals(user.uid) && order.is_return == isReturn && order.is_del == 0) {
                ServerData.Book book = book(order.book_id);
                JsonObject json = gson.toJsonTree(order).getAsJsonObject();
                json.addProperty("bname", book.bname);
                json.addProperty("img", book.img);
                lists.add(0, json);
            }
        }
        return ok(map("lists", lists));
    }

    /** Deletes a returned order (order_id: its id) from the user's lists. */
    private Object deleteOrder(Call call, User user) {
        for (ServerData.Order order : data.orders) {
            if (String.valueOf(order.id).equals(call.param("order_id")) && order.uid.equals(user.uid) && order.is_del == 0) {
                if (order.is_return == 0) {
                    return fail(400, "图书未归还，订单不能删除");
                }
                order.is_del = 1;
                return ok("删除成功", null);
            }
        }
        return fail(404, "订单不存在");
    }

    /** Keeps a report of a damaged book: the reason and a photo (param "image") are needed. */
    private Object repairBook(Call call, User user) {
        // A borrow token names its book (OperationInfoActivity sends its cabinet's id along with it).
        ServerData.BorrowToken token = tokenOf(call.param("book_token"));
        ServerData.Book book = token != null ? book(token.book_id) : book(call.intParam("book_id"));
        if (book == null) {
            return fail(404, "图书不存在");
        }
        String reason = call.param("reason").trim();
        if (reason.isEmpty()) {
            return fail(400, "请描述图书损坏原因");
        }
        Map.Entry<String, byte[]> image = call.files.get("image");
        if (image == null || image.getValue().length == 0) {
            return fail(400, "请上传图书损坏部分照片");
        }
        String address = keepUpload("repair-" + (data.repairs.size() + 1), image);
        Map<String, String> report = new LinkedHashMap<>();
        report.put("uid", user.uid);
        report.put("book_id", String.valueOf(book.book_id));
        report.put("book_token", call.param("book_token"));
        report.put("reason", reason);
        report.put("image", address);
        data.repairs.add(report);
        return ok("报修成功，我们将尽快审核", null);
    }

    /** Lends the book from its cabinet to the user: a new order, and the book leaves the cabinet. */
    private ServerData.Order lend(User user, ServerData.Book book) {
        ServerData.Order order = new ServerData.Order();
        order.id = data.orders.size() + 1;
        order.order_id = String.format("BO%06d", order.id);
        order.uid = user.uid;
        order.book_id = book.book_id;
        order.book_number = book.book_number;
        order.fid = book.cabinet;
        order.borrow_day = LocalDateTime.now().format(ORDER_TIME);
        order.day_price = data.dayPrice;
        data.orders.add(order);
        cabinet(book.cabinet).book_num--;
        book.cabinet = 0;
        return order;
    }

    /** Ends the order: the book is back in the cabinet it came from, each day begun costs day_price. */
    private void giveBack(ServerData.Order order) {
        LocalDateTime now = LocalDateTime.now();
        long days = ChronoUnit.DAYS.between(LocalDateTime.parse(order.borrow_day, ORDER_TIME).toLocalDate(), now.toLocalDate());
        order.is_return = 1;
        order.return_time = now.format(ORDER_TIME);
        order.use_money = (int) Math.max(1, days) * order.day_price;
        book(order.book_id).cabinet = order.fid;
        cabinet(order.fid).book_num++;
    }

    /** For tests: the cabinet lends the book to the user, as it does once it has scanned their borrow code. */
    public synchronized void cabinetLend(String uid, int bookId) {
        lend(data.user(uid), book(bookId));
    }

    /** For tests: the user gives the book back to the cabinet, which ends their order of it. */
    public synchronized void cabinetReturn(String uid, int bookId) {
        for (ServerData.Order order : data.orders) {
            if (order.uid.equals(uid) && order.book_id == bookId && order.is_return == 0) {
                giveBack(order);
                return;
            }
        }
        throw new IllegalArgumentException("no open order of book " + bookId);
    }

    /** For tests: the last borrow token the user was given for the book, or null. */
    public synchronized String borrowToken(String uid, int bookId) {
        String last = null;
        for (ServerData.BorrowToken token : data.borrowTokens) {
            if (token.uid.equals(uid) && token.book_id == bookId) {
                last = token.token;
            }
        }
        return last;
    }

    /** For tests: the reports of damaged books, oldest first: uid, book_id, book_token, reason, image (its address). */
    public synchronized List<Map<String, String>> repairs() {
        return new ArrayList<>(data.repairs);
    }

    // Cabinet consoles (operators): a cabinet is a device, so what the console asks of it is
    // logged (cabinetLog) and its books move as the cabinet reports.

    /** Every cabinet has SLOT_LINES lines of SLOT_COLUMNS slots. */
    private static final int SLOT_LINES = 4;
    private static final int SLOT_COLUMNS = 5;
    private static final String NOT_OPERATOR = "您不是管理员";

    /** The signed-in user if an operator (is_operater "1"), else null. */
    private User operator(Call call) {
        User user = call.user();
        return user != null && "1".equals(user.is_operater) ? user : null;
    }

    private Cabinet cabinetByToken(String token) {
        for (Cabinet cabinet : data.cabinets) {
            if (cabinet.token.equals(token)) {
                return cabinet;
            }
        }
        return null;
    }

    private Cabinet cabinetByFid(int fid) {
        for (Cabinet cabinet : data.cabinets) {
            if (cabinet.fid == fid) {
                return cabinet;
            }
        }
        return null;
    }

    private ServerData.Book bookByNumber(String number) {
        for (ServerData.Book book : data.books) {
            if (number.equals(book.book_number)) {
                return book;
            }
        }
        return null;
    }

    /** The book standing in the cabinet at line and column, or null. */
    private ServerData.Book bookAt(Cabinet cabinet, int line, int column) {
        for (ServerData.Book book : data.books) {
            if (book.cabinet == cabinet.id && book.line == line && book.column == column) {
                return book;
            }
        }
        return null;
    }

    private static boolean isSlot(int line, int column) {
        return line >= 1 && line <= SLOT_LINES && column >= 1 && column <= SLOT_COLUMNS;
    }

    /** The first free slot of the cabinet (line, column), or null when it is full. */
    private int[] freeSlot(Cabinet cabinet) {
        for (int line = 1; line <= SLOT_LINES; line++) {
            for (int column = 1; column <= SLOT_COLUMNS; column++) {
                if (bookAt(cabinet, line, column) == null) {
                    return new int[] {line, column};
                }
            }
        }
        return null;
    }

    private int nextBookId() {
        int last = 0;
        for (ServerData.Book book : data.books) {
            last = Math.max(last, book.book_id);
        }
        return last + 1;
    }

    /** The borrow token given for a borrow code, or null. */
    private ServerData.BorrowToken tokenOf(String token) {
        for (ServerData.BorrowToken given : data.borrowTokens) {
            if (given.token.equals(token)) {
                return given;
            }
        }
        return null;
    }

    /** The order the borrow token's book is out on with its user, or null. */
    private ServerData.Order openOrder(ServerData.BorrowToken token) {
        for (ServerData.Order order : data.orders) {
            if (order.uid.equals(token.uid) && order.book_id == token.book_id && order.is_return == 0) {
                return order;
            }
        }
        return null;
    }

    /** BookBorrowRoot: the slot whose door the cabinet is to open for the borrow code's book. */
    private static Map<String, Object> doorAnswer(ServerData.BorrowToken token, String caseNumber, int line, int column) {
        return map("id", token.book_id, "uid", Integer.parseInt(token.uid), "book_token", token.token,
                "case_number", caseNumber, "line", line, "column", column, "is_full", 0);
    }

    /** Why the cabinet can't lend the borrow code's book, or null when it can. */
    private Map<String, Object> cannotLend(Cabinet cabinet, ServerData.BorrowToken token) {
        if (cabinet == null) {
            return fail(404, "书柜不存在");
        }
        if (token == null) {
            return fail(404, "借书码无效");
        }
        return book(token.book_id).cabinet == cabinet.id ? null : fail(400, "该书不在此书柜");
    }

    /** Why the cabinet can't take the borrow code's book back, or null when it can. */
    private Map<String, Object> cannotTakeBack(Cabinet cabinet, ServerData.BorrowToken token) {
        if (cabinet == null) {
            return fail(404, "书柜不存在");
        }
        if (token == null) {
            return fail(404, "借书码无效");
        }
        return openOrder(token) != null ? null : fail(400, "该书未被借出");
    }

    /** A cabinet (id): each of its slots in order (case_number, line, column and the book there, if any), with the totals. */
    private Object getBookMachineDetail(Call call) {
        Cabinet cabinet = cabinet(call.intParam("id"));
        if (cabinet == null) {
            return fail(404, "书柜不存在");
        }
        List<Map<String, Object>> slots = new ArrayList<>();
        int empty = 0;
        for (int line = 1; line <= SLOT_LINES; line++) {
            for (int column = 1; column <= SLOT_COLUMNS; column++) {
                ServerData.Book book = bookAt(cabinet, line, column);
                if (book == null) {
                    empty++;
                    slots.add(map("case_number", cabinet.fid + "-0", "line", line, "column", column));
                } else {
                    slots.add(map("book_id", String.valueOf(book.book_id), "book_number", book.book_number,
                            "bname", book.bname, "case_number", book.case_number, "line", line, "column", column));
                }
            }
        }
        return ok(map("list", slots, "totalGrids", String.valueOf(slots.size()), "nullGrids", String.valueOf(empty)));
    }

    /** The cabinets the consoles look after (MashinePack), all on page 0: the console lists ask for it only. */
    private Object getCloudMashineList(Call call) {
        if (operator(call) == null && desk(call) == null) {
            return fail(403, NOT_OPERATOR);
        }
        return ok(map("list", call.intParam("page") == 0 ? data.cabinets : new ArrayList<Cabinet>()));
    }

    /** The cabinet (token) scanned a borrow code (book_token): where the book to lend stands. */
    private Object borrowBook(Call call) {
        ServerData.BorrowToken token = tokenOf(call.param("book_token"));
        Map<String, Object> refused = cannotLend(cabinetByToken(call.param("token")), token);
        if (refused != null) {
            return refused;
        }
        ServerData.Book book = book(token.book_id);
        return ok(doorAnswer(token, book.case_number, book.line, book.column));
    }

    /** The cabinet's door opened for the borrow code: the book is lent to its user. */
    private Object saveBook(Call call) {
        Cabinet cabinet = cabinetByToken(call.param("token"));
        ServerData.BorrowToken token = tokenOf(call.param("book_token"));
        Map<String, Object> refused = cannotLend(cabinet, token);
        if (refused != null) {
            return refused;
        }
        ServerData.Book book = book(token.book_id);
        data.cabinetLog.add(cabinet.fid + " saveBook " + book.line + "-" + book.column);
        lend(data.user(token.uid), book);
        return ok("借书成功", null);
    }

    /**
     * The cabinet (token) scanned the borrow code of a book to take back: the slot it is to go in,
     * its own when it comes back to its cabinet and that is free, else the first free one.
     */
    private Object returnBook(Call call) {
        Cabinet cabinet = cabinetByToken(call.param("token"));
        ServerData.BorrowToken token = tokenOf(call.param("book_token"));
        Map<String, Object> refused = cannotTakeBack(cabinet, token);
        if (refused != null) {
            return refused;
        }
        ServerData.Book book = book(token.book_id);
        if (openOrder(token).fid == cabinet.id && bookAt(cabinet, book.line, book.column) == null) {
            return ok(doorAnswer(token, book.case_number, book.line, book.column));
        }
        int[] slot = freeSlot(cabinet);
        return slot == null ? fail(400, "书柜已满") : ok(doorAnswer(token, cabinet.fid + "-0", slot[0], slot[1]));
    }

    /** The door opened for the return: the order ends and the book stands in the slot sent. */
    private Object saveReturnBook(Call call) {
        Cabinet cabinet = cabinetByToken(call.param("token"));
        ServerData.BorrowToken token = tokenOf(call.param("book_token"));
        Map<String, Object> refused = cannotTakeBack(cabinet, token);
        if (refused != null) {
            return refused;
        }
        int line = call.intParam("line");
        int column = call.intParam("column");
        if (!isSlot(line, column) || bookAt(cabinet, line, column) != null) {
            return fail(400, "该书格已有图书");
        }
        ServerData.Order order = openOrder(token);
        ServerData.Book book = book(token.book_id);
        giveBack(order);
        cabinet(order.fid).book_num--;
        cabinet.book_num++;
        book.cabinet = cabinet.id;
        book.line = line;
        book.column = column;
        if (!call.param("case_number").isEmpty()) {
            book.case_number = call.param("case_number");
        }
        if (cabinet.id != order.fid) {
            data.returnedAt.put(order.id, cabinet.id);
        }
        data.cabinetLog.add(cabinet.fid + " saveReturnBook " + line + "-" + column);
        return ok("还书成功", null);
    }

    /**
     * The console puts a book (book_number; a number not known yet is a new book, named by the part
     * before '-') into a free slot: the cabinet answers the book_token to confirm it with.
     */
    private Object saveBookFirst(Call call) {
        Cabinet cabinet = cabinetByToken(call.param("token"));
        if (cabinet == null) {
            return fail(404, "书柜不存在");
        }
        String number = call.param("book_number").trim();
        if (number.isEmpty()) {
            return fail(400, "请扫描图书编号");
        }
        ServerData.Book book = bookByNumber(number);
        if (book != null && book.cabinet != 0) {
            return fail(400, "该书已在书柜中");
        }
        for (ServerData.Order order : data.orders) {
            if (book != null && order.book_id == book.book_id && order.is_return == 0) {
                return fail(400, "该书已被借出");
            }
        }
        int line = call.intParam("line");
        int column = call.intParam("column");
        if (!isSlot(line, column) || bookAt(cabinet, line, column) != null) {
            return fail(400, "该书格已有图书");
        }
        ServerData.Stocking stocking = new ServerData.Stocking();
        stocking.book_token = UUID.randomUUID().toString().replace("-", "");
        stocking.cabinet = cabinet.id;
        stocking.book_number = number;
        stocking.case_number = call.param("case_number");
        stocking.line = line;
        stocking.column = column;
        data.stockings.add(stocking);
        return ok(map("book_token", stocking.book_token, "case_number", stocking.case_number, "line", line, "column", column));
    }

    /** The cabinet confirms (status 1) that the book of book_token is in its slot: it stands there now. */
    private Object saveBookFirstCallBack(Call call) {
        Cabinet cabinet = cabinetByToken(call.param("token"));
        ServerData.Stocking stocking = null;
        for (ServerData.Stocking asked : data.stockings) {
            if (cabinet != null && asked.cabinet == cabinet.id && asked.book_token.equals(call.param("book_token"))) {
                stocking = asked;
            }
        }
        if (stocking == null) {
            return fail(404, "没有这次入库");
        }
        data.stockings.remove(stocking);
        if (call.intParam("status") != 1) {
            return ok("已取消", null);
        }
        if (bookAt(cabinet, stocking.line, stocking.column) != null) {
            return fail(400, "该书格已有图书");
        }
        ServerData.Book book = bookByNumber(stocking.book_number);
        if (book == null) {
            book = new ServerData.Book();
            book.book_id = nextBookId();
            book.book_number = stocking.book_number;
            int dash = stocking.book_number.indexOf('-');
            book.bname = dash > 0 ? stocking.book_number.substring(0, dash) : stocking.book_number;
            data.books.add(book);
        }
        book.cabinet = cabinet.id;
        book.case_number = stocking.case_number;
        book.line = stocking.line;
        book.column = stocking.column;
        cabinet.book_num++;
        data.cabinetLog.add(cabinet.fid + " saveBookFirstCallBack " + book.line + "-" + book.column);
        return ok("入库成功", null);
    }

    /** Takes every book off the cabinet (token): they stand nowhere until stocked again. */
    private Object resetBookMachine(Call call) {
        Cabinet cabinet = cabinetByToken(call.param("token"));
        if (cabinet == null) {
            return fail(404, "书柜不存在");
        }
        for (ServerData.Book book : data.books) {
            if (book.cabinet == cabinet.id) {
                book.cabinet = 0;
            }
        }
        cabinet.book_num = 0;
        data.cabinetLog.add(cabinet.fid + " resetBookMachine " + call.param("case_number"));
        return ok("下架成功", null);
    }

    /** Keeps an uploaded file under /uploads/ as name (plus its file's extension); answers its address. */
    private String keepUpload(String name, Map.Entry<String, byte[]> file) {
        int dot = file.getKey().lastIndexOf('.');
        name += dot < 0 ? "" : file.getKey().substring(dot);
        data.uploads.put(name, file.getValue());
        return url() + "uploads/" + name;
    }

    /** Keeps a cabinet (fid) fault report: a phone number and a photo (param "image") are needed. */
    private Object repairBookMachine(Call call) {
        User user = operator(call);
        if (user == null) {
            return fail(403, NOT_OPERATOR);
        }
        Cabinet cabinet = cabinetByFid(call.intParam("fid"));
        if (cabinet == null) {
            return fail(404, "书柜不存在");
        }
        String phone = call.param("phone").trim();
        if (phone.isEmpty()) {
            return fail(400, "请输入手机号");
        }
        Map.Entry<String, byte[]> image = call.files.get("image");
        if (image == null || image.getValue().length == 0) {
            return fail(400, "请上传故障照片");
        }
        Map<String, String> report = new LinkedHashMap<>();
        report.put("uid", user.uid);
        report.put("fid", String.valueOf(cabinet.fid));
        report.put("phone", phone);
        report.put("reason", call.param("reason").trim());
        report.put("image", keepUpload("machine-repair-" + (data.machineRepairs.size() + 1), image));
        data.machineRepairs.add(report);
        return ok("报修成功", null);
    }

    /**
     * A cabinet's (fid) borrows and returns, newest first (BookBeanPack): a record per book lent
     * from it (is_return 0) and per book returned to it (1), with their totals.
     */
    private Object getFacilityHistory(Call call) {
        if (operator(call) == null && desk(call) == null) {
            return fail(403, NOT_OPERATOR);
        }
        Cabinet cabinet = cabinetByFid(call.intParam("fid"));
        if (cabinet == null) {
            return fail(404, "书柜不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int borrowed = 0;
        int returned = 0;
        for (ServerData.Order order : data.orders) {
            String bname = book(order.book_id).bname;
            String name = data.user(order.uid).nickName;
            if (order.fid == cabinet.id) {
                borrowed++;
                list.add(0, map("book_name", bname, "user_name", name, "is_return", 0, "borrow_day", order.borrow_day));
            }
            if (order.is_return == 1 && data.returnedAt.getOrDefault(order.id, order.fid) == cabinet.id) {
                returned++;
                list.add(0, map("book_name", bname, "user_name", name, "is_return", 1, "borrow_day", order.borrow_day,
                        "return_time", order.return_time));
            }
        }
        for (ServerData.SchoolLoan loan : data.schoolLoans) {
            if (loan.cabinet == cabinet.id) {
                String bname = book(loan.book_id).bname;
                String name = schoolMember(loan.number).name;
                borrowed++;
                list.add(0, map("book_name", bname, "user_name", name, "is_return", 0, "borrow_day", loan.borrow_day));
                if (loan.return_time != null) {
                    returned++;
                    list.add(0, map("book_name", bname, "user_name", name, "is_return", 1, "borrow_day", loan.borrow_day,
                            "return_time", loan.return_time));
                }
            }
        }
        return ok(map("borrow_total_num", String.valueOf(borrowed), "return_total_num", String.valueOf(returned), "list", list));
    }

    /** For tests: the books standing in the cabinet (id), by line and column: "bname line-column". */
    public synchronized List<String> shelf(int cabinetId) {
        List<String> books = new ArrayList<>();
        Cabinet cabinet = cabinet(cabinetId);
        for (int line = 1; line <= SLOT_LINES; line++) {
            for (int column = 1; column <= SLOT_COLUMNS; column++) {
                ServerData.Book book = bookAt(cabinet, line, column);
                if (book != null) {
                    books.add(book.bname + " " + line + "-" + column);
                }
            }
        }
        return books;
    }

    /** For tests: what the consoles asked of the cabinets, oldest first: "fid request slot-or-detail". */
    public synchronized List<String> cabinetLog() {
        return new ArrayList<>(data.cabinetLog);
    }

    /** For tests: the cabinet fault reports, oldest first: uid, fid, phone, reason, image (its address). */
    public synchronized List<Map<String, String>> machineRepairs() {
        return new ArrayList<>(data.machineRepairs);
    }

    // The contest home

    /** The contest's categories (HeaderTabBean), in tab order. */
    private Object getAcitivityCategory(Call call) {
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (ServerData.Category category : data.categories) {
            tabs.add(map("id", category.id, "name", category.name));
        }
        return ok(tabs);
    }

    private Object getAcitivityCategoryDetail(Call call) {
        return ok(ranked(call.intParam("pid")));
    }

    /** The square (pid 0): every entry, as CategoryPack. */
    private Object getAcitivityCategoryDetailSpecial(Call call) {
        return ok(map("list", ranked(0)));
    }

    /** The current activity's entries of category pid (0: all), most votes first (TabListBean). */
    private List<Map<String, Object>> ranked(int pid) {
        List<ServerData.Entry> entries = new ArrayList<>();
        for (ServerData.Entry entry : data.entries) {
            if (entry.acid == data.currentActivity && (pid == 0 || pid == category(entry))) {
                entries.add(entry);
            }
        }
        entries.sort(Comparator.comparingInt(entry -> -entry.post_like));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ServerData.Entry entry : entries) {
            int rank = 1;
            for (ServerData.Entry other : entries) {
                rank += other.post_like > entry.post_like ? 1 : 0;
            }
            User author = data.user(entry.uid);
            rows.add(map("id", entry.id, "name", author.nickName, "user_vip", author.vip_status == 1 ? author.vip_id : 0,
                    "post_title", entry.post_title, "post_excerpt", entry.post_excerpt,
                    "thumbnail", address(entry.thumbnail.split(",")[0]), "post_like", entry.post_like,
                    "post_rank", String.valueOf(rank)));
        }
        return rows;
    }

    private int category(ServerData.Entry entry) {
        for (ServerData.Category category : data.categories) {
            for (String grade : category.grades) {
                if (entry.class_grade.startsWith(grade)) {
                    return category.id;
                }
            }
        }
        return -1;
    }

    /** The activity's participants (num) and whether the user sent it an entry (is_post 1). */
    private Object getAcitivityRankNumber(Call call) {
        int acid = call.intParam("activity_id");
        if (data.activity(acid) == null) {
            return fail(404, "活动不存在");
        }
        List<String> people = new ArrayList<>();
        for (ServerData.Entry entry : data.entries) {
            if (entry.acid == acid && !people.contains(entry.uid)) {
                people.add(entry.uid);
            }
        }
        User user = call.user();
        return ok(map("id", acid, "num", people.size(), "is_post", user != null && people.contains(user.uid) ? 1 : 0));
    }

    /** The letters to the user not read yet (letters belong to no activity). */
    private Object getUnReadNum(Call call, User user) {
        int unread = 0;
        for (ServerData.Letter letter : data.letters) {
            if (letter.to.equals(user.uid) && !letter.read && !letter.deletedBy.contains(user.uid) && !user.blocked.contains(letter.from)) {
                unread++;
            }
        }
        return ok(unread);
    }

    /** GET /static/&lt;name&gt;: the server's own files (stubs/resources/static), e.g. the cabinets' map icon. */
    private void staticFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        try (java.io.InputStream in = FlyBookServer.class.getResourceAsStream(name)) {
            if (in == null) {
                send(exchange, 404, "text/plain", "not found");
                return;
            }
            byte[] file = in.readAllBytes();
            String type = URLConnection.guessContentTypeFromName(name);
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
        }
    }

    // School library desks (the school console): members enrolled by number, books lent and
    // shelved by ISBN.

    private static final String NOT_DESK = "您不是学校图书管理员";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** The signed-in user if a school library desk, else null. */
    private User desk(Call call) {
        User user = call.user();
        return user != null && user.desk_school != null ? user : null;
    }

    private ServerData.SchoolMember schoolMember(String number) {
        for (ServerData.SchoolMember member : data.schoolMembers) {
            if (member.number.equals(number)) {
                return member;
            }
        }
        return null;
    }

    private static boolean valid(ServerData.SchoolMember member) {
        return !LocalDate.parse(member.expires, DAY).isBefore(LocalDate.now());
    }

    /** The first book of the ISBN, or null. */
    private ServerData.Book bookByIsbn(String isbn) {
        for (ServerData.Book book : data.books) {
            if (isbn.equals(book.isbn)) {
                return book;
            }
        }
        return null;
    }

    /** Enrols a student for a year under the next member number. */
    private ServerData.SchoolMember enrol(String name, String school, String className, String studentNo, String gender) {
        ServerData.SchoolMember member = new ServerData.SchoolMember();
        member.number = String.valueOf(100001 + data.schoolMembers.size());
        member.name = name;
        member.school = school;
        member.class_name = className;
        member.student_no = studentNo;
        member.gender = gender;
        member.expires = LocalDate.now().plusYears(1).format(DAY);
        data.schoolMembers.add(member);
        return member;
    }

    /** Enrols a student (the four fields and gender "1" or "2"); answers the new member number. */
    private Object newVip(Call call) {
        String[][] fields = {{"name", "请输入姓名"}, {"school", "请输入学校"}, {"class_name", "请输入班级"}, {"student_no", "请输入学号"}};
        for (String[] field : fields) {
            if (call.param(field[0]).trim().isEmpty()) {
                return fail(400, field[1]);
            }
        }
        String gender = call.param("gender");
        if (!gender.equals("1") && !gender.equals("2")) {
            return fail(400, "请选择性别");
        }
        ServerData.SchoolMember member = enrol(call.param("name").trim(), call.param("school").trim(),
                call.param("class_name").trim(), call.param("student_no").trim(), gender);
        return ok("办理成功", member.number);
    }

    /** A member by number, as UserinfosBean reads it: uid is the number, vip_time the day it ends. */
    private Object isManager(Call call) {
        ServerData.SchoolMember member = schoolMember(call.param("number").trim());
        if (member == null) {
            return fail(404, "用户不存在");
        }
        return ok(map("uid", member.number, "nickName", member.name, "vip_status", valid(member) ? 1 : 0, "vip_time", member.expires));
    }

    /** Renews a member for a year, from the day it ends (or today, once it has ended). */
    private Object rechargeVip(Call call) {
        ServerData.SchoolMember member = schoolMember(call.param("number").trim());
        if (member == null) {
            return fail(404, "用户不存在");
        }
        LocalDate from = valid(member) ? LocalDate.parse(member.expires, DAY) : LocalDate.now();
        member.expires = from.plusYears(1).format(DAY);
        return ok("续费成功", member.expires);
    }

    /** The book of an ISBN (BookBean), for its name. */
    private Object scanBookFirst(Call call) {
        ServerData.Book book = bookByIsbn(call.param("isbn").trim());
        return book == null ? fail(404, "未找到该图书") : ok(book);
    }

    /** A member (borrow_uid) borrows a copy of the ISBN that stands in a cabinet: a loan, and the copy leaves it. */
    private Object borrowBookFirst(Call call) {
        User desk = desk(call);
        if (desk == null) {
            return fail(403, NOT_DESK);
        }
        ServerData.SchoolMember member = schoolMember(call.param("borrow_uid").trim());
        if (member == null) {
            return fail(404, "用户不存在");
        }
        if (!valid(member)) {
            return fail(400, "会员已过期，请续费");
        }
        String isbn = call.param("isbn").trim();
        if (isbn.isEmpty()) {
            return fail(400, "请扫描图书");
        }
        for (ServerData.Book copy : data.books) {
            if (isbn.equals(copy.isbn) && copy.cabinet != 0) {
                ServerData.SchoolLoan loan = new ServerData.SchoolLoan();
                loan.number = member.number;
                loan.book_id = copy.book_id;
                loan.cabinet = copy.cabinet;
                loan.desk = desk.uid;
                loan.borrow_day = LocalDateTime.now().format(ORDER_TIME);
                data.schoolLoans.add(loan);
                cabinet(copy.cabinet).book_num--;
                copy.cabinet = 0;
                return ok("借书成功", null);
            }
        }
        return fail(404, "没有可借的这本书");
    }

    /** A member gives back their copy of the ISBN: the loan ends and the copy goes back into its cabinet. */
    private Object returnBookFirst(Call call) {
        ServerData.SchoolMember member = schoolMember(call.param("borrow_uid").trim());
        if (member == null) {
            return fail(404, "用户不存在");
        }
        String isbn = call.param("isbn").trim();
        for (ServerData.SchoolLoan loan : data.schoolLoans) {
            ServerData.Book book = book(loan.book_id);
            if (loan.number.equals(member.number) && loan.return_time == null && isbn.equals(book.isbn)) {
                Cabinet cabinet = cabinet(loan.cabinet);
                if (bookAt(cabinet, book.line, book.column) != null) {
                    int[] slot = freeSlot(cabinet);
                    if (slot == null) {
                        return fail(400, "书柜已满");
                    }
                    book.line = slot[0];
                    book.column = slot[1];
                }
                book.cabinet = cabinet.id;
                cabinet.book_num++;
                loan.return_time = LocalDateTime.now().format(ORDER_TIME);
                return ok("还书成功", null);
            }
        }
        return fail(400, isbn.isEmpty() ? "请扫描图书" : "该会员没有借这本书");
    }

    /** Shelves a new copy of a known ISBN in the first free slot of the cabinet (fid). */
    private Object enterBookFirst(Call call) {
        Cabinet cabinet = cabinetByFid(call.intParam("fid"));
        if (cabinet == null) {
            return fail(404, "书柜不存在");
        }
        ServerData.Book known = bookByIsbn(call.param("isbn").trim());
        if (known == null) {
            return fail(404, "未找到该图书");
        }
        int[] slot = freeSlot(cabinet);
        if (slot == null) {
            return fail(400, "书柜已满");
        }
        ServerData.Book copy = new ServerData.Book();
        copy.book_id = nextBookId();
        copy.book_number = known.bname + "-" + String.format("%04d", copy.book_id);
        copy.bname = known.bname;
        copy.img = known.img;
        copy.author = known.author;
        copy.type = known.type;
        copy.isbn = known.isbn;
        copy.introduce = known.introduce;
        copy.price = known.price;
        copy.vip_name = known.vip_name;
        copy.cabinet = cabinet.id;
        copy.case_number = cabinet.fid + "-0";
        copy.line = slot[0];
        copy.column = slot[1];
        data.books.add(copy);
        cabinet.book_num++;
        data.cabinetLog.add(cabinet.fid + " enterBookFirst " + copy.line + "-" + copy.column);
        return ok("上架成功", null);
    }

    /** Keeps a desk's fault report (no cabinet named): a photo (param "image") is needed. */
    private Object repairBookMachine2(Call call) {
        User user = desk(call);
        if (user == null) {
            return fail(403, NOT_DESK);
        }
        Map.Entry<String, byte[]> image = call.files.get("image");
        if (image == null || image.getValue().length == 0) {
            return fail(400, "请上传故障照片");
        }
        Map<String, String> report = new LinkedHashMap<>();
        report.put("uid", user.uid);
        report.put("fid", "");
        report.put("phone", "");
        report.put("reason", call.param("reason").trim());
        report.put("image", keepUpload("machine-repair-" + (data.machineRepairs.size() + 1), image));
        data.machineRepairs.add(report);
        return ok("报修成功", null);
    }

    /** For tests: enrols a student at a school library, as a desk would; answers the member number. */
    public synchronized String enrolStudent(String name, String school, String className, String studentNo, String gender) {
        return enrol(name, school, className, studentNo, gender).number;
    }

    /** For tests: the school library members: "number name school class_name student_no gender expires". */
    public synchronized List<String> schoolMembers() {
        List<String> members = new ArrayList<>();
        for (ServerData.SchoolMember m : data.schoolMembers) {
            members.add(m.number + " " + m.name + " " + m.school + " " + m.class_name + " " + m.student_no + " " + m.gender + " " + m.expires);
        }
        return members;
    }

    /** For tests: the books lent at the desks, oldest first: "number bname lent" or "number bname returned". */
    public synchronized List<String> schoolLoans() {
        List<String> loans = new ArrayList<>();
        for (ServerData.SchoolLoan loan : data.schoolLoans) {
            loans.add(loan.number + " " + book(loan.book_id).bname + (loan.return_time == null ? " lent" : " returned"));
        }
        return loans;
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
