// Stand-in for the app's server, which can't be had here: the calls the app makes (see ApiService),
// with the replies its screens read. It listens on this machine only (localhost, port 8080 unless
// -Dport says otherwise), keeps its state in memory, and takes its settings and data from
// data.json beside it (-Ddata for another file). The day's counters start again when the date
// changes. Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=StubServer
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubServer {

    /** A registered user, the day's counters and where the user's credit came from. */
    private static class User {
        String id, email, mobile, username, referralCode, referredBy;
        String status = "active", day = "", lastEarnDay = "";
        double balance, taskCredit, referralCredit, friendCredit, installCredit;
        int todayClick;
        /** The videos and pages done today, as "youtube:1" or "fb:2". */
        final Set<String> doneToday = new HashSet<>();
        final List<Map<String, Object>> notifications = new ArrayList<>();
    }

    /** A visit of a video or a page, opened before the user leaves for its link. */
    private static class Visit {
        String userId, kind, itemId, day;
        boolean done;
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer http;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Visit> visits = new HashMap<>();
    private int nextUserId = 1, nextVisitId = 1, nextNotificationId = 1;

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.parseInt(System.getProperty("port", "8080")));
        System.out.println("Stand-in server listening on http://localhost:" + server.port() + "/");
    }

    public static StubServer start(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("data", "stubs/server/data.json")))) {
            StubServer server = new StubServer(new Gson().fromJson(reader, JsonObject.class), port);
            server.http.start();
            return server;
        }
    }

    private StubServer(JsonObject data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(exchange.getRequestBody());
        Map<String, Object> reply;
        synchronized (this) {
            reply = answer(exchange.getRequestURI().getPath().substring(1), form);
        }
        byte[] body = (reply == null ? "{}" : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
            }
        }
        return form;
    }

    /** The reply to a call, or null for a call the app's server does not have. */
    private Map<String, Object> answer(String call, Map<String, String> form) {
        switch (call) {
            case "generalSetting":
                Map<String, Object> settings = reply("success", "");
                settings.put("isCompulsory", data.get("isCompulsory").getAsString());
                settings.put("isReferCode", data.get("isReferCode").getAsString());
                return settings;
            case "initialRegistration":
                return register(form);
            case "getFaq":
                Map<String, Object> faq = reply("success", "");
                faq.put("content", data.get("faq"));
                return faq;
        }
        User user = users.get(form.getOrDefault("user_id", ""));
        if (user == null) {
            return reply("fail", "Unknown user");
        }
        if (!user.day.equals(today())) {
            user.day = today();
            user.todayClick = 0;
            user.doneToday.clear();
        }
        switch (call) {
            case "gettask":
                return task(user, "1".equals(form.get("task_type")));
            case "adsInstall":
                return click(user);
            case "doYoutube":
                return items(user, "youtube");
            case "doChangeFbList":
                return items(user, "fb");
            case "doChangeYoutube":
                return open(user, "youtube", form.get("youtube_id"));
            case "doFbSubmit":
                return open(user, "fb", form.get("fb_id"));
            case "doChangeYoutubeStatus":
                return complete(user, "youtube", form.get("youtube_id"), form.get("visit_id"));
            case "doFbUpdate":
                return complete(user, "fb", form.get("fb_id"), form.get("visit_id"));
            case "doWallet":
                return wallet(user);
            case "getTeamStatus":
                return team(user);
            case "getNotification":
                Map<String, Object> notifications = reply("success", "");
                List<Map<String, Object>> newestFirst = new ArrayList<>(user.notifications);
                Collections.reverse(newestFirst);
                notifications.put("content", newestFirst);
                return notifications;
            default:
                return null;
        }
    }

    private Map<String, Object> register(Map<String, String> form) {
        String email = form.getOrDefault("email", ""), mobile = form.getOrDefault("mobile_no", "");
        if (email.isEmpty() && mobile.isEmpty()) {
            return reply("fail", "An email or a mobile number is needed");
        }
        for (User user : users.values()) {
            if (!email.isEmpty() ? email.equalsIgnoreCase(user.email) : mobile.equals(user.mobile)) {
                return registered(user, "Welcome back");
            }
        }
        String code = form.getOrDefault("referral_code", "");
        User referrer = null;
        if ("1".equals(data.get("isReferCode").getAsString()) || !code.isEmpty()) {
            for (User user : users.values()) {
                if (user.referralCode.equalsIgnoreCase(code)) {
                    referrer = user;
                }
            }
            if (referrer == null) {
                return reply("fail", "The referral code is not valid");
            }
        }
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        user.email = email;
        user.mobile = mobile;
        user.username = form.getOrDefault("username", "");
        user.referralCode = "WIN" + (1000 + Integer.parseInt(user.id));
        users.put(user.id, user);
        notify(user, "Welcome", "Welcome " + user.username + "! Your referral code is " + user.referralCode + ".");
        if (referrer != null) {
            user.referredBy = referrer.id;
            double bonus = data.get("referral_point").getAsDouble();
            referrer.balance += bonus;
            referrer.referralCredit += bonus;
            notify(referrer, "Referral bonus", amount(bonus) + " points: " + user.username + " joined with your code.");
        }
        return registered(user, "Registration successful");
    }

    private Map<String, Object> registered(User user, String message) {
        Map<String, Object> reply = reply("success", message);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("id", user.id);
        content.put("balance", amount(user.balance));
        content.put("referral_code", user.referralCode);
        content.put("click_block_time", data.get("click_block_time").getAsString());
        content.put("income_type", data.get("income_type").getAsString());
        reply.put("content", content);
        reply.put("menu", data.get("menu"));
        reply.put("banner", data.get("banner"));
        reply.put("full", data.get("full"));
        return reply;
    }

    /** The day's task state; nothing here counts spins, quizzes or impressions, so theirs stay 0. */
    private Map<String, Object> task(User user, boolean install) {
        Map<String, Object> reply = reply("success", "");
        reply.put("current_status", user.status);
        reply.put("total_click", data.get("total_click").getAsInt());
        reply.put("today_click", user.todayClick);
        reply.put("impression_time", data.get("impression_time").getAsString());
        for (String counter : new String[]{"impression", "spin", "color_quiz", "emoji_quiz"}) {
            int total = data.get("total_" + counter).getAsInt();
            reply.put("total_" + counter, total);
            reply.put("today_" + counter, 0);
            reply.put(counter, total > 0 ? "Active" : "Inactive");
        }
        reply.put("spin_value", data.get("spin_value").getAsString());
        reply.put("click_time", data.get("click_time").getAsString());
        reply.put("task", install ? "install" : "daily");
        return reply;
    }

    private Map<String, Object> click(User user) {
        int total = data.get("total_click").getAsInt();
        String message;
        if (!user.status.equals("block") && user.todayClick < total) {
            user.todayClick++;
            double points = data.get("click_point").getAsDouble();
            user.installCredit += points;
            credit(user, points, "an ad click");
            message = amount(points) + " points credited";
        } else {
            user.status = "block";
            message = "More clicks than the day allows: your account is blocked";
        }
        Map<String, Object> reply = reply("success", message);
        reply.put("balance", amount(user.balance));
        reply.put("total_click", total);
        reply.put("today_click", user.todayClick);
        if (user.status.equals("block")) {
            reply.put("content", Collections.singletonMap("current_status", "block"));
        }
        return reply;
    }

    private Map<String, Object> items(User user, String kind) {
        JsonArray items = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(kind)) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("is_today_visit", user.doneToday.contains(kind + ":" + item.get("id").getAsString()) ? 1 : 0);
            items.add(item);
        }
        Map<String, Object> reply = reply("success", "");
        reply.put("content", items);
        return reply;
    }

    private JsonObject item(String kind, String id) {
        for (JsonElement element : data.getAsJsonArray(kind)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private Map<String, Object> open(User user, String kind, String itemId) {
        if (item(kind, itemId) == null) {
            return reply("fail", "Unknown task");
        }
        if (user.doneToday.contains(kind + ":" + itemId)) {
            return reply("fail", "You have done this task today");
        }
        Visit visit = new Visit();
        visit.userId = user.id;
        visit.kind = kind;
        visit.itemId = itemId;
        visit.day = today();
        int visitId = nextVisitId++;
        visits.put(String.valueOf(visitId), visit);
        Map<String, Object> reply = reply("success", "");
        reply.put("content", Collections.singletonMap("visit_id", visitId));
        return reply;
    }

    private Map<String, Object> complete(User user, String kind, String itemId, String visitId) {
        Visit visit = visits.get(visitId);
        if (visit == null || visit.done || !visit.userId.equals(user.id) || !visit.kind.equals(kind)
                || !visit.itemId.equals(itemId) || !visit.day.equals(today()) || user.doneToday.contains(kind + ":" + itemId)) {
            return reply("fail", "No open visit of this task");
        }
        visit.done = true;
        user.doneToday.add(kind + ":" + itemId);
        JsonObject item = item(kind, itemId);
        double points = item.get("point").getAsDouble();
        user.taskCredit += points;
        credit(user, points, item.get("title").getAsString());
        Map<String, Object> reply = reply("success", amount(points) + " points credited");
        reply.put("balance", amount(user.balance));
        return reply;
    }

    /** Credits a user's task points, and the team's percent of them to the user who referred them. */
    private void credit(User user, double points, String what) {
        user.balance += points;
        user.lastEarnDay = today();
        notify(user, "Points credited", amount(points) + " points for " + what + ".");
        User referrer = users.get(user.referredBy == null ? "" : user.referredBy);
        if (referrer != null) {
            double share = points * data.get("team_percent").getAsDouble() / 100;
            referrer.balance += share;
            referrer.friendCredit += share;
            notify(referrer, "Team credit", amount(share) + " points from " + user.username + "'s task.");
        }
    }

    private Map<String, Object> wallet(User user) {
        Map<String, Object> reply = reply("success", "");
        reply.put("my_credit", amount(user.taskCredit));
        reply.put("referral_credit", amount(user.referralCredit));
        reply.put("friend_credit", amount(user.friendCredit));
        reply.put("install_credit", amount(user.installCredit));
        reply.put("pending_withdrawal", "0");
        reply.put("total_withdrawal", "0");
        reply.put("total_credit", amount(user.balance));
        return reply;
    }

    private Map<String, Object> team(User user) {
        int members = 0, active = 0;
        for (User member : users.values()) {
            if (user.id.equals(member.referredBy)) {
                members++;
                if (member.lastEarnDay.equals(today())) {
                    active++;
                }
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("active_users", members == 0 ? 0.0 : Math.round(active * 1000.0 / members) / 10.0);
        content.put("total_user_count", members);
        Map<String, Object> reply = reply("success", "");
        reply.put("balance", amount(user.balance));
        reply.put("content", content);
        return reply;
    }

    private void notify(User user, String title, String message) {
        Map<String, Object> notification = new LinkedHashMap<>();
        notification.put("id", nextNotificationId++);
        notification.put("title", title);
        notification.put("message", message);
        notification.put("date", today());
        user.notifications.add(notification);
    }

    private static Map<String, Object> reply(String status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }

    /** Points as the app shows them: 12, 12.5. */
    private static String amount(double points) {
        return BigDecimal.valueOf(points).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String today() {
        return LocalDate.now().toString();
    }
}
