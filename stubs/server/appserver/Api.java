/*
 * Stand-in for the app's servers: the API that AppApi and SellerRequest post to, and the pages its
 * own data point at. In-memory state, seeded from stubs/server/seed.json. Each call arrives as the
 * form field msg = {"head": {appid, uid, sessionKey, area, sign, ...}, "body": {...}} and is answered
 * with {"resultCode", "message", "result", "hasNext"}.
 */
package appserver;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Api {

    static final String SERVICE_HOST = "http://app.service.example/";
    static final String IMAGES = "http://images.funapp.example:8080/";
    private static final String SALT = "12345678";
    private static final long HOUR = 3600_000L, DAY = 24 * HOUR;

    private final JSONObject seed, settings;
    private final Map<String, String> outbox;
    private final Map<String, Route> routes = new HashMap<>();
    private final Random random = new SecureRandom();

    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, JSONObject> smsCodes = new HashMap<>();
    private final Map<String, JSONObject> devices = new HashMap<>();
    private final List<JSONObject> ledger = new ArrayList<>();
    private final Set<String> locks = new HashSet<>(), forwarded = new HashSet<>();
    private final List<String[]> views = new ArrayList<>();
    private final Map<String, JSONObject> draws = new LinkedHashMap<>();
    private final List<JSONObject> vouchers = new ArrayList<>();
    private int nextId = 1;

    Api(JSONObject seed, Map<String, String> outbox) throws JSONException {
        this.seed = seed;
        this.settings = seed.getJSONObject("settings");
        this.outbox = outbox;
        long now = System.currentTimeMillis();
        for (String name : new String[] {"tasks", "converts"}) {
            for (JSONObject item : list(name)) {
                item.put("startAt", now + (long) (item.optDouble("startHours") * HOUR));
                item.put("endAt", now + (long) (item.optDouble("endHours") * HOUR));
            }
        }

        on("app/init", false, c -> init(c));
        on("app/deviceToken", false, c -> deviceToken(c));
        on("app/user/verifyCode", false, c -> verifyCode(c));
        on("app/user/register", false, c -> register(c));
        on("app/user/login", false, c -> login(c));
        on("app/user/resetPassword", false, c -> resetPassword(c));
        on("app/user/open_login", false, c -> openLogin(c));
        on("app/user/modifyPassword", true, c -> modifyPassword(c));
        on("app/user/modifyPayPassword", true, c -> modifyPayPassword(c));
        on("app/user/userInfo", true, c -> userInfo(c));
        on("app/user/modifyUserInfo", true, c -> modifyUserInfo(c));
        on("app/user/myFriends", true, c -> myFriends(c));
        on("app/user/integralRecords", true, c -> integralRecords(c));
        on("app/user/bloc", true, c -> bloc(c));
        on("app/user/dynamic", true, c -> dynamic(c));
        on("app/user/bind_third", true, c -> bindThird(c));
        on("app/user/query_bound", true, c -> queryBound(c));
        on("app/user/lose_bound", true, c -> loseBound(c));
        on("app/user/bind_mobile", true, c -> bindMobile(c));
        on("app/checkUpdate", false, c -> checkUpdate(c));
        on("app/index", false, c -> ok(o("adverts", adverts("index"), "types", types(),
                "recommendSellers", recommendSellers(c), "recommendTasks", new JSONArray(list("tasks").stream()
                        .filter(t -> t.optBoolean("recommend") && taskState(t) != 2).map(this::taskBean).toList()))));
        on("app/seller/index", false, c -> ok(o("adverts", adverts("seller"), "types", types(),
                "recommendSellers", recommendSellers(c))));
        on("app/task/list", false, c -> taskList(c));
        on("app/task/details", false, c -> {
            JSONObject task = find("tasks", c.body.optString("id"));
            return task == null ? fail(0, "任务不存在") : ok(taskBean(task));
        });
        on("app/task/lock", true, c -> taskLock(c));
        on("app/task/forward", true, c -> taskForward(c));
        on("app/seller/list", false, c -> sellerList(c));
        on("app/qrcode", false, c -> qrcode(c));
        on("app/integral/pay", true, c -> integralPay(c));
        on("app/playbar", false, c -> page(list("playbar").stream().filter(item -> !item.has("url"))
                .map(this::playBarBean).toList(), c.body));
        on("app/playbar/index", false, c -> ok(o("playbarList", new JSONArray(list("playbar").stream()
                        .map(this::playBarBean).toList()), "adverts", adverts("playbar"),
                "limitedConverts", new JSONArray(list("converts").stream()
                        .filter(item -> item.optInt("type") == 1 && itemState(item) != 2).map(this::shopBean).toList()),
                "recommendConverts", new JSONArray(list("converts").stream()
                        .filter(item -> item.optBoolean("recommend")).map(this::shopBean).toList()))));
        on("app/helps", false, c -> page(list("helps").stream().map(help -> o("id", help.optLong("id"),
                "name", help.optString("name"), "note", help.optString("note"),
                "url", SERVICE_HOST + "h5/help/detail?id=" + help.optLong("id"))).toList(), c.body));
        on("app/shake/shake", true, c -> shake(c));
        on("app/shake/accept", true, c -> shakeAccept(c));
        on("app/converts/list", false, c -> page(list("converts").stream().map(this::shopBean).toList(), c.body));
        on("app/converts/details", false, c -> {
            JSONObject item = find("converts", c.body.optString("id"));
            return item == null ? fail(0, "商品不存在") : ok(shopBean(item));
        });
        on("app/converts/pay", true, c -> convertPay(c));
        on("app/mine/voucher", true, c -> page(newestFirst(vouchers.stream()
                .filter(v -> v.optString("uid").equals(c.uid())).map(this::voucherBean).toList()), c.body));
        on("app/basicArea/list", false, c -> {
            String parent = c.body.optString("parentId", "0");
            if (c.body.has("parentName")) {
                String name = c.body.optString("parentName").replaceFirst("市$", "");
                parent = list("areas").stream().filter(a -> a.optString("name").replaceFirst("市$", "").equals(name))
                        .map(a -> a.optString("id")).findFirst().orElse("-1");
            }
            return ok(tree("areas", parent));
        });
        on("app/basicPosition/list", false, c -> ok(tree("positions", c.body.optString("parentId", "0"))));
    }

    boolean serves(String path) {
        return routes.containsKey(path);
    }

    /** One API call: parses msg, checks the sign and, where the call needs a user, the session. */
    synchronized JSONObject call(String path, String msgText) {
        try {
            JSONObject msg = new JSONObject(msgText == null ? "" : msgText);
            JSONObject head = msg.optJSONObject("head"), body = msg.optJSONObject("body");
            String raw = rawBody(msgText);
            if (head == null || body == null || raw == null) {
                return fail(-2, "请求格式错误");
            }
            if (!md5(head.optString("appid") + SALT + raw).equalsIgnoreCase(head.optString("sign"))) {
                return fail(-2, "签名错误");
            }
            JSONObject user = sessionUser(head.optString("uid"), head.optString("sessionKey"));
            Route route = routes.get(path);
            if (route.needsUser && user == null) {
                return head.optString("uid").isEmpty() || head.optString("sessionKey").isEmpty()
                        ? fail(401, "尚未登录") : fail(508, "登录已过期,请重新登录");
            }
            return route.endpoint.call(new Call(head, body, user));
        } catch (JSONException e) {
            return fail(-2, "请求格式错误");
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail(-3, "服务器系统异常");
        }
    }

    // ---------------------------------------------------------------- device and account

    private JSONObject init(Call c) {
        String appid = token(16);
        devices.put(appid, o("info", c.body));
        return ok(o("appid", appid));
    }

    private JSONObject deviceToken(Call c) {
        String appid = c.head.optString("appid");
        if (appid.isEmpty()) {
            return fail(-2, "缺少appid");
        }
        devices.computeIfAbsent(appid, key -> new JSONObject());
        devices.put(appid, o("info", devices.get(appid).opt("info"), "deviceToken", c.body.optString("deviceToken"),
                "uid", c.user == null ? null : c.uid()));
        return ok(new JSONObject());
    }

    /** The SMS gateway is a plain stand-in: it prints the code and keeps it in the outbox. */
    private JSONObject verifyCode(Call c) {
        String mobile = c.body.optString("mobile");
        int type = c.body.optInt("type");
        JSONObject owner = userByMobile(mobile);
        if (!mobile.matches("1\\d{10}")) {
            return fail(-2, "手机号格式不正确");
        } else if ((type == 2 || type == 3) && owner == null) {
            return fail(0, "该手机号尚未注册");
        } else if (type == 1 && owner != null) {
            return fail(2, "该手机号已注册");
        } else if (type == 5 && owner != null && owner != c.user) {
            return fail(2, "该手机号已被其他账号使用");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, o("code", code, "type", type,
                "expires", System.currentTimeMillis() + settings.optLong("smsMinutes") * 60_000L));
        outbox.put(mobile, code);
        System.out.println("[appserver sms] " + mobile + ": 您的验证码是 " + code);
        return answer(1, "验证码已发送", new JSONObject());
    }

    private JSONObject register(Call c) {
        String mobile = c.body.optString("mobile"), invitation = c.body.optString("invitationCode");
        if (userByMobile(mobile) != null) {
            return fail(2, "该手机号已注册");
        }
        JSONObject inviter = invitation.isEmpty() ? null
                : users.containsKey(invitation) ? users.get(invitation) : userByMobile(invitation);
        if (!invitation.isEmpty() && inviter == null) {
            return fail(-1, "邀请码不存在");
        }
        if (!takeCode(mobile, 1, c.body.optString("verifyCode"))) {
            return fail(0, "验证码错误或已过期");
        }
        JSONObject user = newUser("用户" + mobile.substring(mobile.length() - 4), inviter);
        put(user, "mobile", mobile);
        put(user, "password", c.body.optString("password"));
        return session(user);
    }

    private JSONObject login(Call c) {
        String name = c.body.optString("username");
        JSONObject user = users.containsKey(name) ? users.get(name) : userByMobile(name);
        if (user == null || !c.body.optString("password").equalsIgnoreCase(user.optString("password", null))) {
            return fail(0, "用户名或密码错误");
        }
        return session(user);
    }

    private JSONObject resetPassword(Call c) {
        JSONObject user = userByMobile(c.body.optString("mobile"));
        if (user == null) {
            return fail(0, "该手机号尚未注册");
        } else if (!takeCode(user.optString("mobile"), 2, c.body.optString("verifyCode"))) {
            return fail(0, "验证码错误或已过期");
        }
        put(user, "password", c.body.optString("password"));
        return session(user);
    }

    /** Third-party login: the open id is trusted (no such provider here); a new id gets a new user. */
    private JSONObject openLogin(Call c) {
        String openid = c.body.optString("openid");
        if (openid.isEmpty() || c.body.optString("accessToken").isEmpty()) {
            return fail(0, "授权信息无效");
        }
        String type = c.body.optString("openType");
        JSONObject user = userByBind(type, openid);
        if (user == null) {
            user = newUser("微信用户" + (users.size() + 1), null);
            put(user.optJSONObject("binds"), type, openid);
        }
        return session(user);
    }

    private JSONObject modifyPassword(Call c) {
        if (!c.body.optString("oldPassword").equalsIgnoreCase(c.user.optString("password"))) {
            return fail(0, "原密码错误");
        }
        put(c.user, "password", c.body.optString("password"));
        return answer(1, "密码修改成功", new JSONObject());
    }

    private JSONObject modifyPayPassword(Call c) {
        String mobile = c.body.optString("mobile");
        if (!mobile.equals(c.user.optString("mobile"))) {
            return fail(0, "手机号与当前账号不符");
        } else if (!takeCode(mobile, 3, c.body.optString("verifyCode"))) {
            return fail(0, "验证码错误或已过期");
        }
        put(c.user, "payPassword", c.body.optString("payPassword"));
        return answer(1, "支付密码设置成功", new JSONObject());
    }

    private JSONObject userInfo(Call c) {
        String uid = c.body.optString("uid");
        JSONObject user = uid.isEmpty() ? c.user : users.get(uid);
        return user == null ? fail(0, "用户不存在") : ok(userBean(user, c.uid()));
    }

    private JSONObject modifyUserInfo(Call c) {
        for (String key : new String[] {"nickname", "headImage", "sex", "birthday", "homephone", "email",
                "company", "department", "position", "hobby", "income"}) {
            if (c.body.has(key)) {
                put(c.user, key, c.body.optString(key));
            }
        }
        JSONObject address = c.body.optJSONObject("address");
        if (address != null) {
            JSONObject old = c.user.optJSONObject("address");
            put(address, "id", old != null ? old.optLong("id") : nextId++);
            put(c.user, "address", address);
        }
        boolean perfect = true;
        for (String key : new String[] {"nickname", "sex", "birthday", "position"}) {
            perfect &= !c.user.optString(key).isEmpty();
        }
        if (perfect && !c.user.optBoolean("perfectInfo")) {
            put(c.user, "perfectInfo", true);
            credit(c.uid(), settings.optInt("perfectInfoIntegral"), "完善个人资料奖励", "perfect");
        }
        return answer(1, "保存成功", new JSONObject());
    }

    /**
     * The user first (relationship 1, which the app moves to its header); with an inviter, the user's
     * own row and the inviter next (the app labels the second of the remaining rows 邀请人); then the
     * users who registered with the user's invitation code.
     */
    private JSONObject myFriends(Call c) {
        List<JSONObject> friends = new ArrayList<>();
        friends.add(userBean(c.user, c.uid()));
        JSONObject inviter = users.get(c.user.optString("invitedBy"));
        if (inviter != null) {
            friends.add(userBean(c.user, c.uid()));
            friends.add(userBean(inviter, c.uid()));
        }
        invitees(c.uid()).forEach(user -> friends.add(userBean(user, c.uid())));
        return page(friends, c.body);
    }

    private JSONObject integralRecords(Call c) {
        return page(newestFirst(ledger.stream().filter(entry -> entry.optString("uid").equals(c.uid()))
                .map(entry -> o("id", entry.optLong("id"), "name", entry.optString("name"),
                        "integral", entry.optInt("integral"), "time", time(entry.optLong("time")))).toList()), c.body);
    }

    /** Type 1: the group of users the user invited; type 2: the group the user's inviter leads, the inviter first. */
    private JSONObject bloc(Call c) {
        JSONObject leader = c.body.optInt("type") == 2 ? users.get(c.user.optString("invitedBy")) : c.user;
        if (leader == null) {
            return ok(new JSONObject());
        }
        String uid = leader.optString("uid");
        List<JSONObject> members = invitees(uid).stream().map(user -> userBean(user, c.uid())).toList();
        int sum = groupSum(uid);
        long better = users.keySet().stream().filter(other -> !invitees(other).isEmpty() && groupSum(other) > sum).count();
        List<JSONObject> rows = new ArrayList<>(members);
        if (leader != c.user) {
            rows.add(0, userBean(leader, c.uid()));
        }
        JSONObject answer = page(rows, c.body);
        JSONArray page = answer.optJSONArray("result");
        put(answer, "result", o("userResult", page, "ranking", members.isEmpty() ? 0 : better + 1,
                "userCount", members.size(), "integralSum", sum));
        return answer;
    }

    private JSONObject dynamic(Call c) {
        String today = day(System.currentTimeMillis());
        int todayIntegrals = ledger.stream().filter(entry -> entry.optString("uid").equals(c.uid())
                && entry.optInt("integral") > 0 && day(entry.optLong("time")).equals(today))
                .mapToInt(entry -> entry.optInt("integral")).sum();
        long todayViews = views.stream().filter(view -> view[0].equals(c.uid()) && view[1].equals(today)).count();
        return ok(o("todayIntegrals", todayIntegrals, "todayTaskViews", todayViews,
                "hasApprentice", !invitees(c.uid()).isEmpty(), "hasPerfectInfo", c.user.optBoolean("perfectInfo"),
                "totalIntegrals", balance(c.uid()), "inviteIntegral", settings.optInt("inviteIntegral"),
                "perfectInfoIntegral", settings.optInt("perfectInfoIntegral")));
    }

    private JSONObject bindThird(Call c) {
        String openid = c.body.optString("openid"), type = c.body.optString("openType");
        JSONObject owner = userByBind(type, openid);
        if (openid.isEmpty() || c.body.optString("accessToken").isEmpty()) {
            return fail(0, "授权信息无效");
        } else if (owner != null && owner != c.user) {
            return fail(-2, "该账号已绑定其他用户");
        }
        put(c.user.optJSONObject("binds"), type, openid);
        return answer(1, "绑定成功", new JSONObject());
    }

    /** Account types: 0 mobile, 1 QQ, 2 WeChat, 3 Weibo. */
    private JSONObject queryBound(Call c) {
        JSONArray bounds = new JSONArray();
        for (int type = 0; type < 4; type++) {
            String account = type == 0 ? c.user.optString("mobile") : c.user.optJSONObject("binds").optString("" + type);
            bounds.put(o("accountType", type, "status", account.isEmpty() ? 0 : 1, "account", account));
        }
        return ok(bounds);
    }

    private JSONObject loseBound(Call c) {
        String type = c.body.optString("openType");
        if (type.equals("0")) {
            return fail(0, "手机号不能解绑");
        } else if (c.user.optJSONObject("binds").remove(type) == null) {
            return fail(0, "该账号尚未绑定");
        }
        return answer(1, "解绑成功", new JSONObject());
    }

    private JSONObject bindMobile(Call c) {
        String mobile = c.body.optString("mobile");
        JSONObject owner = userByMobile(mobile);
        if (owner != null && owner != c.user) {
            return fail(2, "该手机号已被其他账号使用");
        } else if (!takeCode(mobile, 5, c.body.optString("token"))) {
            return fail(0, "验证码已过期,请重新获取");
        }
        put(c.user, "mobile", mobile);
        put(c.user, "password", c.body.optString("password"));
        return answer(1, "手机号绑定成功", new JSONObject());
    }

    private JSONObject checkUpdate(Call c) {
        JSONObject app = seed.optJSONObject("app");
        String version = c.body.optString("softVersion");
        if (compareVersions(version, app.optString("latestVersion")) >= 0) {
            return fail(0, "已是最新版本");
        }
        return ok(o("url", SERVICE_HOST + "h5/software/download", "note", app.optString("note"),
                "mustUpdate", compareVersions(version, app.optString("minVersion")) < 0));
    }

    // ---------------------------------------------------------------- tasks

    private JSONObject taskList(Call c) {
        int type = c.body.optInt("type");
        String order = c.body.optString("orderBy").toLowerCase();
        long now = System.currentTimeMillis();
        Comparator<JSONObject> comparator = order.contains("distance")
                ? Comparator.comparingDouble(t -> distance(c.body, t.optString("lat"), t.optString("lng")))
                : order.contains("integral") ? Comparator.comparingInt(t -> t.optInt("forwardIntegral"))
                : Comparator.comparingLong(t -> -t.optLong("startAt"));
        if (order.contains("integral") && !order.contains("asc")) {
            comparator = comparator.reversed();
        }
        return page(list("tasks").stream()
                .filter(t -> (type <= 0 || t.optInt("type") == type) && t.optLong("startAt") <= now && taskState(t) != 2)
                .sorted(comparator).map(this::taskBean).toList(), c.body);
    }

    /** 1 open, 0 no points left, 2 ended. */
    private int taskState(JSONObject task) {
        return task.optLong("endAt") < System.currentTimeMillis() ? 2 : task.optInt("surplusIntegral") > 0 ? 1 : 0;
    }

    /** What a forward by this user would earn: 1 points, 0 sold out, 2 ended, -1 daily limit, -2 done, -3 other area. */
    private int forwardState(JSONObject task, Call c) {
        String area = task.optString("area"), today = day(System.currentTimeMillis());
        long forwardsToday = ledger.stream().filter(entry -> entry.optString("uid").equals(c.uid())
                && entry.optString("kind").equals("forward") && day(entry.optLong("time")).equals(today)).count();
        return taskState(task) == 2 ? 2 : forwarded.contains(c.uid() + "/" + task.optLong("id")) ? -2
                : forwardsToday >= settings.optInt("dailyTaskLimit") ? -1
                : !area.isEmpty() && !c.area().isEmpty() && !area.equals(c.area()) ? -3 : taskState(task);
    }

    private JSONObject taskLock(Call c) {
        JSONObject task = find("tasks", c.body.optString("id"));
        if (task == null) {
            return fail(0, "任务不存在或已删除");
        }
        int state = forwardState(task, c);
        if (state == 1) {
            locks.add(c.uid() + "/" + task.optLong("id"));
        }
        return answer(1, forwardMessage(state), o("status", state, "forwardIntegral", task.optInt("forwardIntegral"),
                "surplusIntegral", task.optInt("surplusIntegral"), "tipsMsg", forwardMessage(state),
                "url", SERVICE_HOST + "h5/task/detail?id=" + task.optLong("id") + "&from=" + c.uid()));
    }

    private JSONObject taskForward(Call c) {
        JSONObject task = find("tasks", c.body.optString("id"));
        if (task == null) {
            return fail(0, "任务已下架");
        } else if (c.body.optInt("status") != 1) {
            return answer(1, "感谢你的转发", new JSONObject());
        }
        int state = forwardState(task, c);
        String key = c.uid() + "/" + task.optLong("id");
        if (state != 1) {
            return fail(state, forwardMessage(state));
        } else if (!locks.remove(key)) {
            return fail(0, "请先锁定任务再转发");
        }
        int reward = Math.min(task.optInt("forwardIntegral"), task.optInt("surplusIntegral"));
        put(task, "surplusIntegral", task.optInt("surplusIntegral") - reward);
        forwarded.add(key);
        credit(c.uid(), reward, "转发任务:" + task.optString("name"), "forward");
        return answer(1, "成功完成任务," + reward + "积分已计入您的账户!", new JSONObject());
    }

    private static String forwardMessage(int state) {
        return switch (state) {
            case 1 -> "转发可获得积分奖励";
            case 0 -> "任务已被抢光";
            case 2 -> "该任务已结束";
            case -1 -> "您今天的任务已做完";
            case -2 -> "您已完成该任务";
            default -> "您的常住地与任务地区不符";
        };
    }

    private JSONObject taskBean(JSONObject task) {
        long id = task.optLong("id");
        return o("id", id, "name", task.optString("name"), "createrId", task.optLong("createrId"),
                "image", IMAGES + "img/task-" + id + ".png", "advertImage", IMAGES + "img/task-advert-" + id + ".png",
                "url", SERVICE_HOST + "h5/task/detail?id=" + id, "surplusIntegral", task.optInt("surplusIntegral"),
                "forwardIntegral", task.optInt("forwardIntegral"), "startTime", time(task.optLong("startAt")),
                "endTime", time(task.optLong("endAt")), "note", task.optString("note"), "status", taskState(task),
                "type", task.optInt("type"), "additionalIntegrals", task.optString("additionalIntegrals"));
    }

    // ---------------------------------------------------------------- sellers and QR codes

    private JSONObject sellerList(Call c) {
        long typeId = c.body.optLong("typeId");
        String keyword = c.body.optString("keyword");
        return page(list("sellers").stream()
                .filter(s -> (typeId <= 0 || s.optLong("typeId") == typeId) && (keyword.isEmpty()
                        || (s.optString("name") + s.optString("subject") + typeName(s) + s.optJSONObject("address"))
                        .contains(keyword)))
                .map(s -> businessBean(s, c.body))
                .sorted(Comparator.comparingInt(s -> s.optInt("ranges"))).toList(), c.body);
    }

    private JSONArray recommendSellers(Call c) {
        return new JSONArray(list("sellers").stream().filter(s -> s.optBoolean("recommend"))
                .map(s -> businessBean(s, c.body)).toList());
    }

    /** ranges: metres from the lat/lng in the request (0 without one). */
    private JSONObject businessBean(JSONObject seller, JSONObject from) {
        JSONObject address = seller.optJSONObject("address");
        double metres = distance(from, address.optString("lat"), address.optString("lng"));
        return o("id", seller.optLong("id"), "name", seller.optString("name"), "subject", seller.optString("subject"),
                "logo", IMAGES + "img/seller-" + seller.optLong("id") + ".png", "typeName", typeName(seller),
                "ranges", metres == Double.MAX_VALUE ? 0 : (int) metres,
                "integralConsume", seller.optBoolean("integralConsume"), "address", address);
    }

    private String typeName(JSONObject seller) {
        JSONObject type = find("sellerTypes", seller.optString("typeId"));
        return type == null ? "" : type.optString("name");
    }

    private JSONArray types() {
        return new JSONArray(list("sellerTypes").stream().map(type -> o("id", type.optLong("id"),
                "name", type.optString("name"), "logo", IMAGES + "img/type-" + type.optLong("id") + ".png")).toList());
    }

    /** The app's QR codes read http://app.service.example/qr?seller=N or ...?task=N. */
    private JSONObject qrcode(Call c) {
        Matcher matcher = Pattern.compile("^" + Pattern.quote(SERVICE_HOST) + "qr\\?(seller|task)=(\\d+)$")
                .matcher(c.body.optString("qrcode").trim());
        JSONObject item = matcher.find() ? find(matcher.group(1) + "s", matcher.group(2)) : null;
        if (item == null) {
            return fail(0, "该二维码不是应用内二维码");
        } else if (matcher.group(1).equals("task") && taskState(item) == 2) {
            return fail(-1, "该二维码已经失效");
        }
        boolean seller = matcher.group(1).equals("seller");
        JSONObject answer = ok(seller ? businessBean(item, c.body) : taskBean(item));
        put(answer, "type", seller ? 1 : 2);
        return answer;
    }

    /** Pays a seller with points. The app sends md5("") as the pay password (it never asks for one). */
    private JSONObject integralPay(Call c) {
        JSONObject seller = find("sellers", c.body.optString("sellerId"));
        int integral = c.body.optInt("integral");
        if (seller == null || !seller.optBoolean("integralConsume")) {
            return fail(0, "该服务不存在或已停用");
        } else if (integral < 1) {
            return fail(-2, "支付积分必须大于0");
        } else if (balance(c.uid()) < integral) {
            return fail(2, "抱歉,您支付的积分不足");
        }
        credit(c.uid(), -integral, "积分消费:" + seller.optString("name"), "pay");
        put(seller, "received", seller.optInt("received") + integral);
        return answer(1, "成功支付", new JSONObject());
    }

    // ---------------------------------------------------------------- shake, exchanges and vouchers

    /** Draws one of the red packets (type 1) or coupons (type 2) that still have stock. */
    private JSONObject shake(Call c) {
        int type = c.body.optInt("type") == 2 ? 2 : 1;
        List<JSONObject> pool = list(type == 2 ? "coupons" : "redPackets").stream()
                .filter(item -> item.optInt("stock") > 0).toList();
        if (pool.isEmpty()) {
            return fail(0, "什么也没摇到,再试一次吧");
        }
        JSONObject item = pool.get(random.nextInt(pool.size()));
        String id = "d" + nextId++;
        JSONObject draw = o("id", id, "uid", c.uid(), "type", type, "sourceId", item.optString("id"),
                "time", System.currentTimeMillis(), "accepted", false);
        draws.put(id, draw);
        return ok(shakeBean(draw));
    }

    private JSONObject shakeBean(JSONObject draw) {
        JSONObject item = drawItem(draw);
        String url = SERVICE_HOST + "h5/shake/detail?id=" + draw.optString("id");
        String image = IMAGES + "img/shake-" + item.optString("id") + ".png";
        boolean packet = draw.optInt("type") == 1;
        return o("id", draw.optString("id"), "type", draw.optInt("type"), "title", item.optString("title"),
                "intro", item.optString("intro"), "url", url, "image", image, "sourceId", item.optString("id"),
                "convertIntegrals", item.optInt(packet ? "integral" : "convertIntegrals"),
                "shareTitle", packet ? "我摇到了" + item.optString("title") + ",快来一起摇!" : item.optString("title"),
                "shareLogo", image, "shareUrl", url);
    }

    private JSONObject drawItem(JSONObject draw) {
        return find(draw.optInt("type") == 2 ? "coupons" : "redPackets", draw.optString("sourceId"));
    }

    /** Type 1 adds the red packet's points; type 2 pays the coupon's points and puts it in the card wallet. */
    private JSONObject shakeAccept(Call c) {
        JSONObject draw = draws.get(c.body.optString("id"));
        if (draw == null || !draw.optString("uid").equals(c.uid()) || draw.optInt("type") != c.body.optInt("type")) {
            return fail(0, "领取失败,奖品不存在");
        } else if (draw.optBoolean("accepted")) {
            return fail(-1, "已经领取过了");
        }
        JSONObject item = drawItem(draw);
        int cost = item.optInt("convertIntegrals");
        if (item.optInt("stock") <= 0) {
            return fail(-1, "已经被领完了");
        } else if (draw.optInt("type") == 1) {
            credit(c.uid(), item.optInt("integral"), "摇一摇红包", "shake");
        } else if (balance(c.uid()) < cost) {
            return fail(-4, "您的积分不足,领取需要" + cost + "积分");
        } else {
            if (cost > 0) {
                credit(c.uid(), -cost, "领取优惠券:" + item.optString("title"), "coupon");
            }
            addVoucher(c.uid(), item, "coupons/" + item.optString("id"));
        }
        put(item, "stock", item.optInt("stock") - 1);
        put(draw, "accepted", true);
        return answer(1, "领取成功", new JSONObject());
    }

    /** 0 not started, 1 open, -1 sold out, 2 ended. */
    private int itemState(JSONObject item) {
        long now = System.currentTimeMillis();
        return now < item.optLong("startAt") ? 0 : now > item.optLong("endAt") ? 2 : item.optInt("stock") > 0 ? 1 : -1;
    }

    private JSONObject convertPay(Call c) {
        JSONObject item = find("converts", c.body.optString("id"));
        if (item == null) {
            return fail(0, "商品不存在");
        }
        int state = itemState(item), cost = item.optInt("convertIntegrals"), limit = item.optInt("limit");
        String area = item.optString("area");
        long times = vouchers.stream().filter(v -> v.optString("uid").equals(c.uid())
                && v.optString("source").equals("converts/" + item.optLong("id"))).count();
        if (state != 1) {
            return fail(state == 0 ? -5 : state, state == 0 ? "兑换尚未开始" : state == 2 ? "兑换已结束" : "已经被抢光了");
        } else if (limit > 0 && times >= limit) {
            return fail(-6, "您已兑换过该商品");
        } else if (!area.isEmpty() && !area.equals(c.area())) {
            return fail(-7, "您的常住地与当前位置不符,不能兑换该商品");
        } else if (balance(c.uid()) < cost) {
            return fail(-4, "您的积分不足,兑换需要" + cost + "积分,快去赚积分吧");
        }
        put(item, "stock", item.optInt("stock") - 1);
        if (cost > 0) {
            credit(c.uid(), -cost, "积分兑换:" + item.optString("title"), "convert");
        }
        addVoucher(c.uid(), item, "converts/" + item.optLong("id"));
        return answer(1, "兑换成功", new JSONObject());
    }

    private void addVoucher(String uid, JSONObject item, String source) {
        long now = System.currentTimeMillis();
        vouchers.add(o("id", "v" + nextId++, "uid", uid, "source", source, "title", item.optString("title"), "wareName", item.optString("wareName"),
                "intro", item.optString("intro"), "sellerId", item.optString("sellerId"),
                "convertIntegrals", item.optInt("convertIntegrals"), "price", item.optString("price"),
                "begin", now, "end", now + item.optInt("validDays") * DAY));
    }

    private JSONObject shopBean(JSONObject item) {
        long id = item.optLong("id");
        int state = itemState(item), cost = item.optInt("convertIntegrals");
        return o("id", String.valueOf(id), "title", item.optString("title"), "wareName", item.optString("wareName"),
                "sellerId", item.optString("sellerId"), "sellerName", sellerName(item), "wareId", item.optString("wareId"),
                "logo", IMAGES + "img/convert-" + id + ".png", "thumbnail", IMAGES + "img/convert-" + id + ".png",
                "intro", item.optString("intro"), "detailUrl", SERVICE_HOST + "h5/convert/detail?id=" + id,
                "price", item.optString("price"), "convertIntegrals", cost,
                "startTime", time(item.optLong("startAt")), "endTime", time(item.optLong("endAt")),
                "remainingTime", state == 0 ? (item.optLong("startAt") - System.currentTimeMillis()) / 1000 : 0,
                "beginValidity", day(item.optLong("startAt")),
                "endValidity", day(item.optLong("endAt") + item.optInt("validDays") * DAY),
                "button", cost <= 0 ? "免费领取" : item.optInt("type") == 1 ? "立即抢购" : "兑换",
                "num", String.valueOf(item.optInt("stock")), "status", state);
    }

    /** A card in the wallet: status 0 unused, -1 expired. */
    private JSONObject voucherBean(JSONObject voucher) {
        String image = IMAGES + "img/" + voucher.optString("source").replace('/', '-') + ".png";
        return o("id", voucher.optString("id"), "title", voucher.optString("title"),
                "wareName", voucher.optString("wareName"), "intro", voucher.optString("intro"),
                "sellerId", voucher.optString("sellerId"), "sellerName", sellerName(voucher),
                "thumbnail", image, "logo", image, "price", voucher.optString("price"),
                "convertIntegrals", voucher.optInt("convertIntegrals"), "num", "1",
                "beginValidity", day(voucher.optLong("begin")), "endValidity", day(voucher.optLong("end")),
                "detailUrl", SERVICE_HOST + "h5/voucher/detail?id=" + voucher.optString("id"),
                "status", voucher.optLong("end") < System.currentTimeMillis() ? -1 : 0);
    }

    private String sellerName(JSONObject item) {
        JSONObject seller = find("sellers", item.optString("sellerId"));
        return seller == null ? "" : seller.optString("name");
    }

    // ---------------------------------------------------------------- lists shared by several calls

    private JSONArray adverts(String place) {
        return new JSONArray(list("adverts").stream().filter(a -> a.optString("place").equals(place)).map(a -> {
            int dataType = a.optInt("dataType");
            JSONObject seller = dataType == 2 ? find("sellers", a.optString("sourceId")) : null;
            return o("id", a.optString("id"), "title", a.optString("title"), "dataType", dataType,
                    "sourceId", a.optLong("sourceId"), "image", IMAGES + "img/advert-" + a.optString("id") + ".png",
                    "url", dataType == 0 || dataType == 3 ? SERVICE_HOST + "h5/advert/detail?id=" + a.optString("id") : "",
                    "extra", seller == null ? null : o("integralConsume", seller.optBoolean("integralConsume")));
        }).toList());
    }

    private JSONObject playBarBean(JSONObject item) {
        long id = item.optLong("id");
        return o("id", id, "name", item.optString("name"), "logo", IMAGES + "img/playbar-" + id + ".png",
                "intro", item.optString("intro"), "url", item.optString("url", SERVICE_HOST + "h5/playbar/detail?id=" + id),
                "button", item.optString("button"));
    }

    /** The children of parentId in the areas or positions tree. */
    private JSONArray tree(String name, String parentId) {
        List<JSONObject> nodes = list(name);
        return new JSONArray(nodes.stream().filter(node -> node.optString("parentId").equals(parentId)).map(node -> {
            String id = node.optString("id"), pinyin = node.optString("pinyin");
            int level = 1;
            for (JSONObject up = find(name, node.optString("parentId")); up != null; up = find(name, up.optString("parentId"))) {
                level++;
            }
            return o("id", id, "name", node.optString("name"), "level", String.valueOf(level), "pinyin", pinyin,
                    "first", pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase(),
                    "hasChild", nodes.stream().anyMatch(child -> child.optString("parentId").equals(id)));
        }).toList());
    }

    // ---------------------------------------------------------------- users, sessions and the points ledger

    private JSONObject newUser(String nickname, JSONObject inviter) {
        String uid = String.valueOf(10001 + users.size());
        JSONObject user = o("uid", uid, "nickname", nickname, "binds", new JSONObject(),
                "invitedBy", inviter == null ? null : inviter.optString("uid"));
        users.put(uid, user);
        credit(uid, settings.optInt("newUserIntegral"), "新用户注册奖励", "register");
        if (inviter != null) {
            credit(inviter.optString("uid"), settings.optInt("inviteIntegral"), "邀请好友注册:" + nickname, "invite");
        }
        return user;
    }

    /** A new session; isShowWelc is 1 on the user's first one. */
    private JSONObject session(JSONObject user) {
        String key = token(32);
        sessions.put(key, o("uid", user.optString("uid"),
                "expires", System.currentTimeMillis() + settings.optLong("sessionDays") * DAY));
        JSONObject bean = userBean(user, user.optString("uid"));
        put(bean, "sessionKey", key);
        put(bean, "isShowWelc", user.optBoolean("welcomed") ? 0 : 1);
        put(user, "welcomed", true);
        return ok(bean);
    }

    private JSONObject sessionUser(String uid, String key) {
        JSONObject session = sessions.get(key);
        return session == null || !session.optString("uid").equals(uid)
                || session.optLong("expires") < System.currentTimeMillis() ? null : users.get(uid);
    }

    private JSONObject userBean(JSONObject user, String viewer) {
        String uid = user.optString("uid");
        JSONObject address = user.optJSONObject("address");
        JSONObject bean = o("uid", uid, "integral", balance(uid), "haspayPassword", user.has("payPassword"),
                "hasSetLocation", address != null && !address.optString("area").isEmpty() ? 1 : 0, "isShowWelc", 0,
                "relationship", uid.equals(viewer) ? 1 : 0, "address", address != null ? address : o("id", 0),
                "inviteRegister", "注册时填写邀请码" + uid + ",一起赚积分:" + SERVICE_HOST + "h5/user/register?id=" + uid);
        for (String key : new String[] {"nickname", "name", "headImage", "sex", "birthday", "mobile", "email",
                "homephone", "company", "department", "position", "hobby", "income"}) {
            put(bean, key, user.opt(key));
        }
        return bean;
    }

    private JSONObject userByMobile(String mobile) {
        return mobile.isEmpty() ? null : users.values().stream()
                .filter(user -> user.optString("mobile").equals(mobile)).findFirst().orElse(null);
    }

    private JSONObject userByBind(String type, String openid) {
        return openid.isEmpty() ? null : users.values().stream()
                .filter(user -> user.optJSONObject("binds").optString(type).equals(openid)).findFirst().orElse(null);
    }

    private List<JSONObject> invitees(String uid) {
        return users.values().stream().filter(user -> user.optString("invitedBy").equals(uid)).toList();
    }

    private int groupSum(String uid) {
        return invitees(uid).stream().mapToInt(user -> balance(user.optString("uid"))).sum();
    }

    /** Checks and uses up the SMS code sent to this mobile for this purpose. */
    private boolean takeCode(String mobile, int type, String code) {
        JSONObject sent = smsCodes.get(mobile);
        if (sent == null || sent.optInt("type") != type || !sent.optString("code").equals(code)
                || sent.optLong("expires") < System.currentTimeMillis()) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private void credit(String uid, int integral, String name, String kind) {
        ledger.add(o("id", nextId++, "uid", uid, "integral", integral, "name", name, "kind", kind,
                "time", System.currentTimeMillis()));
    }

    private int balance(String uid) {
        return ledger.stream().filter(entry -> entry.optString("uid").equals(uid)).mapToInt(e -> e.optInt("integral")).sum();
    }

    // ---------------------------------------------------------------- pages

    /** The pages that the app's web views and this server's own data point at (plain HTML). */
    synchronized String page(String path, Map<String, String> query, String uid, String sessionKey) {
        String id = query.getOrDefault("id", "");
        JSONObject item;
        switch (path) {
            case "app/seller/details":
                item = find("sellers", id);
                return item == null ? null : html(item.optString("name"), img("seller-" + id), typeName(item),
                        item.optString("subject"), mapLink(item.optJSONObject("address"), item.optString("name")),
                        "积分消费:" + (item.optBoolean("integralConsume") ? "支持" : "不支持"));
            case "h5/task/detail":
                item = find("tasks", id);
                if (item != null && users.containsKey(query.get("from"))) {
                    views.add(new String[] {query.get("from"), day(System.currentTimeMillis())});
                }
                return item == null ? null : html(item.optString("name"), img("task-advert-" + id),
                        item.optString("note"), "转发奖励 " + item.optInt("forwardIntegral") + " 积分",
                        "剩余 " + item.optInt("surplusIntegral") + " 积分",
                        time(item.optLong("startAt")) + " 至 " + time(item.optLong("endAt")));
            case "h5/help/detail":
                item = find("helps", id);
                return item == null ? null : html(item.optString("name"), item.optString("note"));
            case "h5/playbar/detail":
                item = find("playbar", id);
                return item == null ? null : html(item.optString("name"), img("playbar-" + id), item.optString("intro"));
            case "h5/convert/detail":
                item = find("converts", id);
                return item == null ? null : html(item.optString("title"), img("convert-" + id),
                        item.optString("wareName") + " · " + sellerName(item), item.optString("intro"),
                        "价格 " + item.optString("price") + " 元,需 " + item.optInt("convertIntegrals") + " 积分",
                        "剩余 " + item.optInt("stock") + " 份", time(item.optLong("startAt")) + " 至 " + time(item.optLong("endAt")));
            case "h5/voucher/detail":
                item = vouchers.stream().filter(v -> v.optString("id").equals(id)).findFirst().orElse(null);
                return item == null ? null : html(item.optString("title"), item.optString("wareName")
                        + " · " + sellerName(item), item.optString("intro"), "券号:" + id,
                        "有效期:" + day(item.optLong("begin")) + " 至 " + day(item.optLong("end")));
            case "h5/shake/detail":
                item = draws.get(id);
                return item == null ? null : html(drawItem(item).optString("title"), img("shake-"
                        + item.optString("sourceId")), drawItem(item).optString("intro"));
            case "h5/advert/detail":
                item = find("adverts", id);
                return item == null ? null : html(item.optString("title"), img("advert-" + id));
            case "app/shake/record":
                JSONObject user = sessionUser(uid, sessionKey);
                String type = query.getOrDefault("type", "1");
                return html(type.equals("2") ? "我的奖品" : "我的红包", user == null ? new String[] {"登录后查看记录"}
                        : draws.values().stream().filter(d -> d.optString("uid").equals(uid) && d.optString("type").equals(type))
                        .map(d -> time(d.optLong("time")) + " " + drawItem(d).optString("title")
                                + (d.optBoolean("accepted") ? " 已领取" : " 未领取")).toArray(String[]::new));
            case "h5/user/register":
                item = users.get(id);
                return item == null ? null : html("邀请注册", item.optString("nickname") + " 邀请您一起赚积分",
                        "注册时填写邀请码:" + id);
            case "h5/software/about":
                return html("关于软件", "当前版本 " + seed.optJSONObject("app").optString("latestVersion"));
            case "h5/software/download":
                return html("软件更新", "最新版本 " + seed.optJSONObject("app").optString("latestVersion"),
                        seed.optJSONObject("app").optString("note"));
            case "h5/feedback/detail":
                String content = query.getOrDefault("content", "").trim();
                return html("意见反馈", content.isEmpty() ? "" : "感谢您的反馈!",
                        "<form method=\"post\"><textarea name=\"content\"></textarea><button>提交</button></form>");
            case "res/agree.jsp":
                return html("用户协议", "注册或登录即表示您同意本协议。", "您在本软件中完成任务、兑换和摇一摇所得的积分仅限本软件内使用。");
            case "app/seller/enter":
                return html("商家入驻", "入驻后,您的店铺将出现在商家列表中,并可发布转发任务和兑换商品。");
            default:
                return null;
        }
    }

    /** The address as a map link (location=LAT,LNG, title, content), which the app's seller page opens in its map screen. */
    private static String mapLink(JSONObject address, String name) {
        String text = address.optString("city") + address.optString("area") + address.optString("detail");
        return "<a href=\"http://api.map.baidu.com/marker?location=" + address.optString("lat") + "," + address.optString("lng")
                + "&amp;title=" + URLEncoder.encode(text, StandardCharsets.UTF_8) + "&amp;content="
                + URLEncoder.encode(name, StandardCharsets.UTF_8) + "&amp;output=html\">地址:" + text + "</a>";
    }

    private static String img(String name) {
        return "<img src=\"" + IMAGES + "img/" + name + ".png\" width=\"64\" height=\"64\">";
    }

    private static String html(String title, String... lines) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        for (String line : lines) {
            page.append("<p>").append(line).append("</p>");
        }
        return page.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- envelope and helpers

    private static JSONObject answer(int code, String message, Object result) {
        return o("resultCode", code, "message", message, "result", result, "hasNext", 0);
    }

    private static JSONObject ok(Object result) {
        return answer(1, "", result);
    }

    private static JSONObject fail(int code, String message) {
        return answer(code, message, null);
    }

    /** One page of items (page from 1, pageCount 20 by default), with hasNext 1 when more follow. */
    private static JSONObject page(List<JSONObject> items, JSONObject body) {
        int count = body.optInt("pageCount", 20) < 1 ? 20 : body.optInt("pageCount", 20);
        int from = (int) Math.min(items.size(), (Math.max(1, body.optInt("page", 1)) - 1L) * count);
        int to = Math.min(items.size(), from + count);
        JSONObject answer = ok(new JSONArray(items.subList(from, to)));
        put(answer, "hasNext", to < items.size() ? 1 : 0);
        return answer;
    }

    /** A JSON object from key, value pairs; null values are left out. */
    private static JSONObject o(Object... pairs) {
        JSONObject object = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            put(object, (String) pairs[i], pairs[i + 1]);
        }
        return object;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    private static List<JSONObject> newestFirst(List<JSONObject> items) {
        List<JSONObject> reversed = new ArrayList<>(items);
        Collections.reverse(reversed);
        return reversed;
    }

    private List<JSONObject> list(String name) {
        JSONArray array = seed.optJSONArray(name);
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(array.optJSONObject(i));
        }
        return items;
    }

    private JSONObject find(String name, String id) {
        return list(name).stream().filter(item -> item.optString("id").equals(id)).findFirst().orElse(null);
    }

    /** The body text exactly as the app signed it: the raw value of the top-level "body" in msg. */
    private static String rawBody(String msg) {
        int depth = 0, start = -1, keyStart = 0;
        String key = null;
        for (int i = 0; i < msg.length(); i++) {
            char ch = msg.charAt(i);
            if (ch == '"') {
                for (keyStart = ++i; msg.charAt(i) != '"'; i++) {
                    i += msg.charAt(i) == '\\' ? 1 : 0;
                }
                key = depth == 1 ? msg.substring(keyStart, i) : key;
            } else if (ch == '{' || ch == '[') {
                start = depth++ == 1 && "body".equals(key) ? i : start;
            } else if (ch == '}' || ch == ']') {
                if (--depth == 1 && start >= 0) {
                    return msg.substring(start, i + 1);
                }
            } else if (ch == ',' && depth == 1) {
                key = null;
            }
        }
        return null;
    }

    private static double distance(JSONObject from, String lat, String lng) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(from.optString("lat"))), lat2 = Math.toRadians(Double.parseDouble(lat));
            double dLng = Math.toRadians(Double.parseDouble(lng) - Double.parseDouble(from.optString("lng")));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] left = a.split("\\."), right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt("0" + left[i].replaceAll("\\D", "")) : 0;
            int r = i < right.length ? Integer.parseInt("0" + right[i].replaceAll("\\D", "")) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    private String token(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, data));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private void on(String path, boolean needsUser, Endpoint endpoint) {
        routes.put(path, new Route(needsUser, endpoint));
    }

    private interface Endpoint {
        JSONObject call(Call call);
    }

    private record Route(boolean needsUser, Endpoint endpoint) {
    }

    /** One API call: the envelope's head and body, and the session's user (null without one). */
    private record Call(JSONObject head, JSONObject body, JSONObject user) {
        String uid() {
            return user.optString("uid");
        }

        String area() {
            return head.optString("area");
        }
    }
}
