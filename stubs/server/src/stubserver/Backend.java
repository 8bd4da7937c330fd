/*
 * The backend half of the stub server: accounts with an SMS-code stand-in, uploads, repair records,
 * feedback threads, orders (a billing stand-in that leaves every order unpaid) and the seed content.
 * All state is in memory; every answer is {"success", "message", "data"} except enhanceFaceSelf,
 * which answers in EnhanceFace's capitalised shape.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Nothing here leaves the process or outlives it: codes go to the server log, payment answers are
 * signed locally, and uploads are served back from the files map under base, so every account,
 * record and order is gone after a restart.
 */
final class Backend {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final String base;
    private final JsonObject seed;
    private final Imaging imaging;
    private final Random random = new SecureRandom();
    private final Map<String, Function<StubServer.Request, Object>> calls = new HashMap<>();
    private long nextId = 10000;

    private final Map<String, String> codes = new HashMap<>();     // phone -> code still usable
    private final Map<String, String> lastSent = new HashMap<>();  // phone -> last code sent
    final Map<String, User> users = new LinkedHashMap<>();
    private final List<Rec> records = new ArrayList<>();
    private final Map<String, Feedback> threads = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> channels = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    static final class User { String id, tel = "", password = "", username, avatar, qqOpenid, wxUnionid; int rest, used; }
    static final class Rec { String id, userId, beforeImages, images, sourceId, createTime; int type; }
    static final class Feedback { String id, userId, content, phone, image, createTime; boolean read; final List<Map<String, Object>> replies = new ArrayList<>(); }
    static final class Order { String id, userId, outTradeNo, createTime; JsonObject pkg; boolean paid; }

    Backend(String base, JsonObject seed, Imaging imaging) {
        this.base = base;
        this.seed = seed;
        this.imaging = imaging;
        calls.put("sendCode", this::sendCode);
        calls.put("register", this::register);
        calls.put("telLogin", this::telLogin);
        calls.put("wxLogin", this::wxLogin);
        calls.put("forgetPwd", this::forgetPwd);
        calls.put("changePwd", this::changePwd);
        calls.put("delAppUser", this::delAppUser);
        calls.put("getAppUser", this::getAppUser);
        calls.put("imageUpload", this::upload);
        calls.put("imageOssUpload", this::upload);
        calls.put("addRecords", this::addRecords);
        calls.put("getRecords", this::getRecords);
        calls.put("delRecords", this::delRecords);
        calls.put("addFeedBack", this::addFeedBack);
        calls.put("getNoticeList", this::getNoticeList);
        calls.put("getMessageDetail", this::getMessageDetail);
        calls.put("addFeedRecord", this::addFeedRecord);
        calls.put("createOrder", this::createOrder);
        calls.put("toPay", this::toPay);
        calls.put("getOrderHistory", this::getOrderHistory);
        calls.put("getByChannelName", this::getByChannelName);
        calls.put("getRuleByType", r -> seedEntry("rules", r.s("type"), "规则不存在"));
        calls.put("getQuestion", r -> ok(seed.getAsJsonObject("questions").has(r.s("type"))
                ? seed.getAsJsonObject("questions").get(r.s("type")) : new JsonArray()));
        calls.put("getExample", r -> ok(seed.get("examples")));
        calls.put("getShare", r -> ok(seed.get("share")));
        calls.put("getGuide", r -> ok(seed.get("guide")));
        calls.put("getHomeCountdown", r -> ok(seed.get("homeCountdown")));
        calls.put("getNewVersion", r -> ok(seed.get("version")));
        calls.put("getList", r -> ok(seed.get("packages")));
    }

    Object call(String name, StubServer.Request r) {
        if (name.equals("enhanceFaceSelf")) return enhanceFaceSelf(r); // image work outside the lock
        Function<StubServer.Request, Object> f = calls.get(name);
        if (f == null) return fail("未知接口：" + name);
        synchronized (this) {
            return f.apply(r);
        }
    }

    // ---- answers ----

    private static Map<String, Object> answer(boolean success, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    private static Object ok(Object data) { return answer(true, "操作成功", data); }

    private static Object fail(String message) { return answer(false, message, null); }

    /** Failure of a call answered as Common: the callers toast data, so it carries the message too. */
    private static Object failText(String message) { return answer(false, message, message); }

    private String id() { return String.valueOf(++nextId); }

    private static String now() { return LocalDateTime.now().format(DATE); }

    private Object seedEntry(String group, String key, String missing) {
        JsonObject g = seed.getAsJsonObject(group);
        return g.has(key) ? ok(g.get(key)) : fail(missing);
    }

    String downloadPage() { return seed.get("downloadPage").getAsString(); }

    // ---- SMS and accounts ----

    private Object sendCode(StubServer.Request r) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) return failText("手机号格式错误");
        // The code is only logged and kept in lastSent for tests; no SMS is sent. A new code for
        // the same phone replaces the old one.
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        lastSent.put(phone, code);
        StubServer.log("SMS code for " + phone + ": " + code);
        return answer(true, "验证码已发送", "验证码已发送");
    }

    private boolean codeOk(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private User byTel(String tel) {
        if (tel.isEmpty()) return null;
        return users.values().stream().filter(u -> tel.equals(u.tel)).findFirst().orElse(null);
    }

    private Object register(StubServer.Request r) {
        String tel = r.s("tel"), password = r.s("passWord");
        if (!tel.matches("1\\d{10}")) return failText("手机号格式错误");
        if (password.length() < 6) return failText("密码至少6位");
        if (byTel(tel) != null) return failText("该手机号已注册");
        if (!codeOk(tel, r.s("code"))) return failText("验证码错误");
        User u = new User();
        u.id = id();
        u.tel = tel;
        u.password = password;
        u.username = "用户" + tel.substring(tel.length() - 4);
        u.avatar = seed.get("defaultAvatar").getAsString();
        users.put(u.id, u);
        return answer(true, "注册成功", u.id);
    }

    private Object login(User u) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", u.id);
        user.put("username", u.username);
        user.put("tel", u.tel);
        user.put("avatar", u.avatar);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", user);
        // The token is random, and no call here stores or checks it, so later calls pass without
        // it.
        data.put("token", UUID.randomUUID().toString().replace("-", ""));
        return answer(true, "登录成功", data);
    }

    private Object telLogin(StubServer.Request r) {
        User u = byTel(r.s("tel"));
        if (u == null) return fail("用户不存在");
        if (!u.password.equals(r.s("passWord"))) return fail("密码错误");
        return login(u);
    }

    private Object wxLogin(StubServer.Request r) {
        int type = r.i("loginType", 0);
        String key = type == 2 ? r.s("qqOpenid") : type == 3 ? r.s("wxUnionid") : "";
        if (key.isEmpty()) return fail("登录参数错误");
        User u = users.values().stream()
                .filter(x -> key.equals(type == 2 ? x.qqOpenid : x.wxUnionid)).findFirst().orElse(null);
        if (u == null) {
            u = new User();
            u.id = id();
            if (type == 2) u.qqOpenid = key; else u.wxUnionid = key;
            u.username = r.s("nickname").isEmpty() ? (type == 2 ? "QQ用户" : "微信用户") : r.s("nickname");
            u.avatar = r.s("avatar").isEmpty() ? seed.get("defaultAvatar").getAsString() : r.s("avatar");
            users.put(u.id, u);
        }
        return login(u);
    }

    private Object forgetPwd(StubServer.Request r) {
        String tel = r.s("tel"), pwd = r.s("pwd");
        User u = byTel(tel);
        if (u == null) return failText("用户不存在");
        if (pwd.length() < 6) return failText("密码至少6位");
        if (!pwd.equals(r.s("confirmPwd"))) return failText("两次输入的密码不一致");
        if (!codeOk(tel, r.s("code"))) return failText("验证码错误");
        u.password = pwd;
        return answer(true, "密码已重置", "密码已重置");
    }

    private Object changePwd(StubServer.Request r) {
        User u = users.get(r.s("id"));
        if (u == null) return failText("用户不存在");
        if (!u.password.equals(r.s("passWord"))) return failText("密码错误");
        if (r.s("newPwd").length() < 6) return failText("密码至少6位");
        u.password = r.s("newPwd");
        return answer(true, "密码已修改", "密码已修改");
    }

    private Object delAppUser(StubServer.Request r) {
        String userId = r.s("userId");
        if (users.remove(userId) == null) return failText("用户不存在");
        records.removeIf(x -> x.userId.equals(userId));
        threads.values().removeIf(x -> x.userId.equals(userId));
        orders.values().removeIf(x -> x.userId.equals(userId));
        return answer(true, "账号已注销", "账号已注销");
    }

    private Object getAppUser(StubServer.Request r) {
        User u = users.get(r.s("id"));
        if (u == null) return fail("用户不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("restTimes", String.valueOf(u.rest));
        data.put("useTimes", String.valueOf(u.used));
        data.put("noRead", threads.values().stream().filter(t -> t.userId.equals(u.id) && !t.read).count());
        data.put("isShow", seed.get("adsShow").getAsBoolean());
        data.put("list", seed.get("ads"));
        return ok(data);
    }

    // ---- uploads ----

    private Object upload(StubServer.Request r) {
        if (r.file == null || r.file.length == 0) return failText("没有上传文件");
        return answer(true, "上传成功", store(r.fileName, r.file));
    }

    /** Stores bytes under a fresh name and returns the URL that serves them. */
    String store(String fileName, byte[] bytes) {
        String clean = fileName.replaceAll("[^A-Za-z0-9._-]+", "_");
        if (!clean.contains(".")) clean += ".jpg";
        String name;
        synchronized (this) {
            name = id() + "_" + clean;
        }
        files.put(name, bytes);
        return base + "files/" + name;
    }

    byte[] file(String name) { return files.get(name); }

    private Object enhanceFaceSelf(StubServer.Request r) {
        String url = r.s("url");
        int at = url.indexOf("/files/");
        byte[] source = at < 0 ? null : files.get(url.substring(at + 7));
        byte[] result = source == null ? null : imaging.enhance(source);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("RequestId", UUID.randomUUID().toString().toUpperCase());
        if (result == null) {
            m.put("Code", source == null ? "InvalidFile.NotFound" : "InvalidImage.Content");
            m.put("Message", source == null ? "图片地址无效" : "图片无法识别");
            m.put("Data", null);
        } else {
            m.put("Data", Map.of("ImageURL", store("enhanced.jpg", result)));
        }
        return m;
    }

    // ---- records ----

    private Object addRecords(StubServer.Request r) {
        User u = users.get(r.s("userId"));
        if (u == null) return failText("用户不存在");
        if (r.s("images").isEmpty()) return failText("缺少修复结果");
        Rec rec = new Rec();
        rec.id = id();
        rec.userId = u.id;
        rec.type = r.i("type", 0);
        rec.beforeImages = r.s("beforeImages");
        rec.images = r.s("images");
        rec.sourceId = r.s("sourceId");
        rec.createTime = now();
        records.add(rec);
        if (u.rest > 0) {
            u.rest--;
            u.used++;
        }
        return answer(true, "记录已保存", rec.id);
    }

    private Object getRecords(StubServer.Request r) {
        String userId = r.s("userId");
        int type = r.i("type", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Rec x = records.get(i);
            if (!x.userId.equals(userId) || x.type != type) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", x.id);
            m.put("userId", x.userId);
            m.put("type", x.type);
            m.put("beforeImages", x.beforeImages);
            m.put("images", x.images);
            m.put("createTime", x.createTime);
            list.add(m);
        }
        return ok(list);
    }

    private Object delRecords(StubServer.Request r) {
        Set<String> ids = new HashSet<>(Arrays.asList(r.s("ids").split(",")));
        int before = records.size();
        records.removeIf(x -> ids.contains(x.id));
        return before == records.size() ? failText("记录不存在") : answer(true, "删除成功", "删除成功");
    }

    // ---- feedback threads and notices ----

    private Object addFeedBack(StubServer.Request r) {
        User u = users.get(r.s("userId"));
        if (u == null) return failText("用户不存在");
        if (r.s("content").isEmpty()) return failText("请输入反馈内容");
        Feedback t = new Feedback();
        t.id = id();
        t.userId = u.id;
        t.content = r.s("content");
        t.phone = r.s("phone");
        t.image = r.s("image");
        t.createTime = now();
        threads.put(t.id, t);
        return answer(true, "反馈已提交", t.id);
    }

    private Object getNoticeList(StubServer.Request r) {
        List<Map<String, Object>> platform = new ArrayList<>();
        List<Feedback> own = new ArrayList<>(threads.values());
        Collections.reverse(own);
        for (Feedback t : own) {
            if (!t.userId.equals(r.s("userId"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.id);
            m.put("content", t.content);
            m.put("createTime", t.createTime);
            m.put("noRead", t.read ? 0 : 1);
            platform.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("platformNotice", platform);
        data.put("systemNotice", seed.get("systemNotices"));
        return ok(data);
    }

    private Object getMessageDetail(StubServer.Request r) {
        Feedback t = threads.get(r.s("id"));
        if (t == null) return fail("消息不存在");
        t.read = true;
        User owner = users.get(t.userId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("content", t.content);
        result.put("createTime", t.createTime);
        result.put("id", t.id);
        result.put("image", t.image);
        result.put("userId", t.userId);
        result.put("userName", owner == null ? "" : owner.username);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", result);
        data.put("list", t.replies);
        return ok(data);
    }

    private Object addFeedRecord(StubServer.Request r) {
        Feedback t = threads.get(r.s("feedbackId"));
        User u = users.get(r.s("userId"));
        if (t == null) return failText("消息不存在");
        if (u == null) return failText("用户不存在");
        if (r.s("content").isEmpty() && r.s("img").isEmpty()) return failText("请输入回复内容");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("content", r.s("content"));
        reply.put("createTime", now());
        reply.put("id", id());
        reply.put("img", r.s("img"));
        reply.put("userId", u.id);
        reply.put("userName", u.username);
        t.replies.add(reply);
        if (!u.id.equals(t.userId)) t.read = false; // someone else's reply is news to the owner
        return answer(true, "回复成功", reply.get("id"));
    }

    // ---- channel ----

    private Object getByChannelName(StubServer.Request r) {
        return ok(channel(r.s("channelName")));
    }

    JsonObject channel(String name) {
        return channels.computeIfAbsent(name, n -> {
            JsonObject c = new JsonObject();
            c.addProperty("id", Integer.parseInt(id()));
            c.addProperty("status", 1); // never -1: no channel skips the purchase check
            c.addProperty("channelName", n);
            return c;
        });
    }

    // ---- orders (billing stand-in: nothing here marks an order paid) ----

    private JsonObject pkg(String id) {
        for (JsonElement p : seed.getAsJsonArray("packages")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) return p.getAsJsonObject();
        }
        return null;
    }

    private Object createOrder(StubServer.Request r) {
        User u = users.get(r.s("userId"));
        JsonObject p = pkg(r.s("packageId"));
        if (u == null) return failText("用户不存在");
        if (p == null) return failText("套餐不存在");
        Order o = new Order();
        o.id = id();
        o.userId = u.id;
        o.pkg = p;
        o.createTime = now();
        o.outTradeNo = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.id;
        orders.put(o.id, o);
        return answer(true, "订单已创建", o.id);
    }

    private Object toPay(StubServer.Request r) {
        Order o = orders.get(r.s("id"));
        if (o == null) return fail("订单不存在");
        if (o.paid) return fail("订单已支付");
        String money = o.pkg.get("price").getAsBigDecimal().setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
        String name = o.pkg.get("name").getAsString();
        String stamp = now();
        if (r.i("payType", 0) == 1) {
            String biz = StubServer.GSON.toJson(new TreeMap<>(Map.of("out_trade_no", o.outTradeNo, "total_amount", money,
                    "subject", name, "product_code", "QUICK_MSECURITY_PAY")));
            // The app_id is a fixed placeholder, so the payment SDK gets a string in the app-pay
            // shape that cannot be paid.
            String unsigned = "app_id=2021000000000000&biz_content=" + enc(biz) + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(stamp) + "&version=1.0";
            // This is a bare SHA-256 hash in Base64, not the RSA signature that sign_type=RSA2
            // names, so nothing that checks RSA2 signatures will accept it.
            String sign = Base64.getEncoder().encodeToString(digest("SHA-256", unsigned));
            return ok(Map.of("paySign", unsigned + "&sign=" + enc(sign)));
        }
        if (r.i("payType", 0) == 2) {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", "wx0000000000000000");
            p.put("partnerid", "1900000000");
            p.put("prepayid", "wx" + o.outTradeNo);
            p.put("package", "Sign=WXPay");
            p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder s = new StringBuilder();
            p.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
            // The sign is MD5 over the sorted fields plus the fixed key "stub", not a merchant's
            // API key, with a fixed appid and partnerid, so the pay SDK cannot complete it.
            // outTradeNo is added after signing, so it is not part of the signed fields.
            p.put("sign", hex(digest("MD5", s + "key=stub")).toUpperCase());
            p.put("outTradeNo", o.outTradeNo);
            return ok(Map.of("paySign", StubServer.GSON.toJson(p)));
        }
        return fail("支付方式错误");
    }

    private Object getOrderHistory(StubServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Order> all = new ArrayList<>(orders.values());
        Collections.reverse(all);
        for (Order o : all) {
            // Only paid orders are listed, and no code here sets paid, so this list is always
            // empty.
            if (!o.paid || !o.userId.equals(r.s("userId"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("createTime", o.createTime);
            m.put("packageName", o.pkg.get("name").getAsString());
            m.put("money", o.pkg.get("price"));
            list.add(m);
        }
        return ok(Map.of("records", list));
    }

    // ---- test accessors ----

    synchronized String lastCode(String phone) { return lastSent.get(phone); }

    synchronized int repairCount(String userId, boolean rest) {
        User u = users.get(userId);
        return u == null ? -1 : rest ? u.rest : u.used;
    }

    synchronized String userIdForTel(String tel) {
        User u = byTel(tel);
        return u == null ? null : u.id;
    }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
