// Stand-in for the app's REST backend: its in-memory state and one handler per path family.
package com.brilario.meiji.server;

import com.brilario.meiji.server.StubServer.ApiError;
import com.brilario.meiji.server.StubServer.Part;
import com.brilario.meiji.server.StubServer.Reply;
import com.brilario.meiji.server.StubServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * 后端替身的业务部分：内存中的状态，和每个路径族的一个处理方法。所有方法都在
 * StubServer 对本对象加的锁里运行。
 */
final class Backend {

    /** 令牌缺失或失效，App 据此打开登录页。 */
    static final String CODE_LOGIN = "00700d001";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long SMS_VALID_MS = 5 * 60 * 1000L;

    /** 原始文件应答（图片）；bytes 为 null 表示 404。 */
    static final class FileBody {
        final byte[] bytes;
        final String contentType;

        FileBody(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    // ---- 状态 ----

    static final class User {
        int id;
        String phone;
        String password;
        String nickname;
        String icon = "";
        int gender;
        String birthday;
        String signature = "";
        int integration;
        double balance;
        final List<Address> addresses = new ArrayList<>();
        final List<CartRow> cart = new ArrayList<>();
        final Map<Integer, String> collections = new LinkedHashMap<>(); // productId -> 收藏时间
        final List<UserCoupon> coupons = new ArrayList<>();
        final List<PointRecord> points = new ArrayList<>();
        final List<FaceAnalysis.Record> faces = new ArrayList<>();
    }

    static final class Address {
        int id;
        String name;
        String phoneNumber;
        String province;
        String city;
        String region;
        String detailAddress;
        int defaultStatus; // 0 默认，1 非默认
    }

    static final class CartRow {
        int id;
        int productId;
        int skuId;
        int quantity;
    }

    static final class UserCoupon {
        int id;
        Seed.CouponTpl tpl;
        int status; // 0 未使用，1 已使用
        LocalDateTime endTime;
    }

    static final class PointRecord {
        int type; // 0 购物，1 退货，2 充值，3 邀请
        String createTime;
        int income;
        int outcome;
    }

    static final class Order {
        int id;
        String sn;
        int userId;
        int status; // -1 退款中，-2 已退款，0 待付款，1 待发货，2 待收货，3 交易成功，4 已关闭，5 无效订单
        String createTime;
        String paymentTime;
        int payType; // 1 支付宝，2 微信
        double totalAmount;
        double couponAmount;
        double integrationAmount;
        int usePoints;
        UserCoupon coupon;
        double payAmount;
        String receiverName;
        String receiverPhone;
        String receiverAddress;
        String deliveryCompany = "";
        String deliverySn = "";
        boolean deleted;
        final List<Item> items = new ArrayList<>();
    }

    static final class Item {
        int productId;
        int skuId;
        String name;
        String pic;
        String attr;
        double price;
        int quantity;
        String status = "0"; // 0 未评价，1 已评价，10 退款中，20 退款成功，30 拒绝退款
        String statusBeforeReturn;
    }

    static final class ReturnApply {
        Order order;
        Item item; // 整单退款时为第一件商品
        boolean whole;
        String status = "10";
        String reason;
        String proofPics;
        int count;
        double returnAmount;
        String createTime;
        String handleTime = "";
        String refundSn = "";
        int orderStatusBefore;
    }

    static final class Recharge {
        String sn;
        int userId;
        double amount;
        double bonus;
        boolean paid;
    }

    private static final class Sms {
        final String code;
        final Instant expires;

        Sms(String code, Instant expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private static final class Comment {
        int productId;
        String nickname;
        String avatar;
        String content;
        String pic;
        String createTime;
    }

    private final Seed seed;
    private final Supplier<String> base;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String> smsLast = new HashMap<>();
    private final Map<String, String> socialKeys = new HashMap<>();     // key -> 社交身份
    private final Map<String, Integer> socialBound = new HashMap<>();   // 社交身份 -> 用户 id
    private final Map<String, String> pendingBind = new HashMap<>();    // 手机号 -> 待注册后绑定的社交身份
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final List<ReturnApply> returns = new ArrayList<>();
    private final Map<String, Recharge> recharges = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, FileBody> uploads = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<Integer, Seed.Product> products = new LinkedHashMap<>();
    private final Map<Integer, Seed.Sku> skus = new HashMap<>();
    private final Map<Integer, Seed.Product> skuProduct = new HashMap<>();
    private final Map<Integer, Seed.Category> categories = new HashMap<>(); // 子分类
    private int nextUser = 1, nextAddress = 1, nextCart = 1, nextCoupon = 1, nextOrder = 1, nextUpload = 1, nextFace = 1, nextSn = 1;

    Backend(Seed seed, Supplier<String> base) {
        this.seed = seed;
        this.base = base;
        for (Seed.Product p : seed.products) {
            products.put(p.id, p);
            for (Seed.Sku s : p.skus) {
                skus.put(s.id, s);
                skuProduct.put(s.id, p);
            }
        }
        for (Seed.Category c : seed.categories) {
            for (Seed.Category child : c.children) {
                categories.put(child.id, child);
            }
        }
        for (Seed.Comment c : seed.comments) {
            Comment k = new Comment();
            k.productId = c.productId;
            k.nickname = c.nickname;
            k.avatar = c.avatar;
            k.content = c.content;
            k.pic = String.join(",", c.pics);
            k.createTime = c.createTime;
            comments.add(k);
        }
        for (Seed.User su : seed.users) {
            User u = newUser(su.phone, su.password, su.nickname, su.gender, su.birthday, su.icon);
            if (su.integration > 0) {
                addPoints(u, 3, su.integration);
            }
            seed.coupons.stream().filter(t -> t.newUser).forEach(t -> giveCoupon(u, t));
        }
    }

    void routes(StubServer s) {
        // 登录注册
        s.route("POST", "/api/auth/sendCode/{phone}", this::sendCode);
        s.route("POST", "/api/login", this::login);
        s.route("POST", "/api/mobile/login", this::login);
        s.route("POST", "/api/register", this::register);
        s.route("POST", "/api/updatePassword", this::resetPassword);
        s.route("POST", "/api/socialLogin", this::social);
        s.route("POST", "/api/bind", this::social);
        s.route("POST", "/api/auth/getAliLoginUrl", this::social);
        // 用户
        s.route("GET", "/api/info", this::member);
        s.route("POST", "/api/member/update", this::member);
        // App 内容、天气、定位
        s.route("GET", "/api/app/content", this::app);
        s.route("GET", "/api/app/issue", this::app);
        s.route("GET", "/api/weather", this::weather);
        s.route("GET", "/api/weather/city", this::weather);
        // 商品
        s.route("GET", "/api/home/content", this::catalogue);
        s.route("GET", "/api/esProduct/search", this::catalogue);
        s.route("GET", "/api/esProduct/categoryTreeList", this::catalogue);
        s.route("GET", "/api/home/detail/{productId}", this::catalogue);
        // 评价
        s.route("GET", "/api/comment/list", this::comments);
        s.route("POST", "/api/comment/create", this::comments);
        // 收藏
        s.route("POST", "/api/member/productCollection/add", this::collections);
        s.route("GET", "/api/member/productCollection/list", this::collections);
        s.route("DELETE", "/api/member/productCollection/delete", this::collections);
        // 购物车
        s.route("POST", "/api/cartItem", this::cart);
        s.route("GET", "/api/cartItem", this::cart);
        s.route("GET", "/api/cartItem/update/quantity", this::cart);
        s.route("DELETE", "/api/cartItem/delete", this::cart);
        // 地址
        s.route("GET", "/api/member/address/list", this::addresses);
        s.route("POST", "/api/member/address/add", this::addresses);
        s.route("DELETE", "/api/member/address/delete/{id}", this::addresses);
        // 下单与订单
        s.route("POST", "/api/order/generateProductConfirmOrder", this::confirmOrder);
        s.route("POST", "/api/order/generateConfirmOrder", this::confirmOrder);
        s.route("POST", "/api/order/generateOrder", this::generateOrder);
        s.route("POST", "/api/order/pay/{orderId}", this::payOrder);
        s.route("GET", "/api/order", this::orders);
        s.route("GET", "/api/order/detail/{orderId}", this::orders);
        s.route("POST", "/api/order/cancelUserOrder", this::orders);
        s.route("POST", "/api/order/confirmReceiveOrder", this::orders);
        s.route("POST", "/api/order/deleteOrder", this::orders);
        // 售后
        s.route("POST", "/api/returnApply/create", this::returns);
        s.route("GET", "/api/returnApply", this::returns);
        s.route("POST", "/api/returnApply/detail/{orderId}/{productSkuId}", this::returns);
        s.route("POST", "/api/returnApply/cancle/{orderId}/{productSkuId}", this::returns);
        // 优惠券、积分、充值
        s.route("GET", "/api/member/coupon", this::wallet);
        s.route("GET", "/api/memberRecord/integrationHistory", this::wallet);
        s.route("GET", "/api/memberRecord/rechargeRule", this::wallet);
        s.route("POST", "/api/memberRecord/recharge", this::wallet);
        // 上传与文件
        s.route("POST", "/api/upload/avatar", this::files);
        s.route("POST", "/api/upload/comments", this::files);
        s.route("GET", "/fileSvr/get/{id}", this::files);
        s.route("GET", "/images/{name}", this::files);
        // 测肤
        s.route("POST", "/api/member/face", this::faces);
        s.route("GET", "/api/member/iosFace", this::faces);
        s.route("GET", "/api/member/face/detail/{id}", this::faces);
        s.route("GET", "/api/member/faceStatistics", this::faces);
    }

    // ================= 登录注册 =================

    private Reply sendCode(Request r) {
        String phone = r.var(0);
        checkPhone(phone);
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone, new Sms(code, Instant.now().plusMillis(SMS_VALID_MS)));
        smsLast.put(phone, code);
        // Printing the code to standard output takes the place of delivery: a real SMS login
        // backend sends it to the phone as a text message, while here tests read it back through
        // lastSmsCode.
        System.out.println("[短信网关] 发送至 " + phone + "：您的验证码是 " + code + "，5分钟内有效。");
        return ok(null, "验证码已发送");
    }

    /** 密码登录（/api/login）与验证码登录（/api/mobile/login）。 */
    private Reply login(Request r) {
        if (r.path().equals("/api/mobile/login")) {
            String phone = r.param("phone");
            checkCode(phone, r.param("smsCode"));
            User u = byPhone(phone);
            if (u == null) {
                // 验证码保留，注册页还要用它
                throw new ApiError("400", "用户不存在，请先注册");
            }
            sms.remove(phone);
            return ok(issueToken(u), "登录成功");
        }
        User u = byPhone(r.param("username"));
        if (u == null) {
            throw new ApiError("400", "用户不存在，请先注册");
        }
        if (!u.password.equals(r.param("password"))) {
            throw new ApiError("400", "密码错误");
        }
        return ok(issueToken(u), "登录成功");
    }

    private Reply register(Request r) {
        Map<String, String> f = new HashMap<>();
        if (r.contentType.startsWith("application/json")) {
            JsonObject o = obj(r.json());
            for (String k : o.keySet()) {
                f.put(k, str(o, k));
            }
        } else {
            for (String k : new String[]{"birthday", "gender", "icon", "nickname", "password", "personalizedSignature", "phone", "smsCode"}) {
                f.put(k, r.param(k));
            }
        }
        String phone = f.get("phone");
        checkPhone(phone);
        checkCode(phone, f.get("smsCode"));
        if (byPhone(phone) != null) {
            throw new ApiError("400", "该手机号已注册");
        }
        if (empty(f.get("password"))) {
            throw new ApiError("400", "请设置密码");
        }
        String nickname = empty(f.get("nickname")) ? "用户" + phone.substring(7) : f.get("nickname");
        int gender = empty(f.get("gender")) ? 0 : (int) Double.parseDouble(f.get("gender"));
        User u = newUser(phone, f.get("password"), nickname, gender, f.get("birthday"), f.get("icon"));
        if (f.get("personalizedSignature") != null) {
            u.signature = f.get("personalizedSignature");
        }
        seed.coupons.stream().filter(t -> t.newUser).forEach(t -> giveCoupon(u, t));
        String identity = pendingBind.remove(phone);
        if (identity != null) {
            socialBound.put(identity, u.id);
        }
        sms.remove(phone);
        return ok(issueToken(u), "注册成功");
    }

    private Reply resetPassword(Request r) {
        String phone = r.param("telephone");
        checkPhone(phone);
        checkCode(phone, r.param("authCode"));
        User u = byPhone(phone);
        if (u == null) {
            throw new ApiError("400", "用户不存在");
        }
        if (empty(r.param("newPass"))) {
            throw new ApiError("400", "请输入新密码");
        }
        u.password = r.param("newPass");
        sms.remove(phone);
        return ok(null, "密码修改成功");
    }

    /**
     * 微信 / 支付宝登录与绑定。这里没有微信、支付宝的服务器：授权码本身就代表那个社交账号
     * （同一个授权码 = 同一个账号）。
     */
    private Reply social(Request r) {
        if (r.path().equals("/api/bind")) {
            // /api/bind：把手机号绑定到社交账号
            String phone = r.param("telephone");
            checkPhone(phone);
            checkCode(phone, r.param("smsCode"));
            String identity = socialKeys.get(r.param("key"));
            if (identity == null) {
                throw new ApiError("400", "授权已失效，请重新登录");
            }
            User u = byPhone(phone);
            if (u == null) {
                pendingBind.put(phone, identity);
                return new Reply("0", "该手机号未注册，请先完成注册", null);
            }
            socialBound.put(identity, u.id);
            sms.remove(phone);
            return ok(issueToken(u), "绑定成功");
        }
        if (r.path().equals("/api/socialLogin")) {
            // /api/socialLogin：type 0 微信，1（或 authorization_code）支付宝
            String code = r.param("code");
            if (empty(code)) {
                throw new ApiError("400", "授权失败");
            }
            // A real OAuth authorization code is single-use and differs on every authorization,
            // and the provider maps it to a stable user id; here a different code string is a
            // different identity, so the same account must present the same code to log in again.
            String identity = ("0".equals(r.param("type")) ? "wechat:" : "alipay:") + code;
            Integer uid = socialBound.get(identity);
            if (uid != null && users.containsKey(uid)) {
                return ok(issueToken(users.get(uid)), "登录成功");
            }
            String key = hex(16);
            socialKeys.put(key, identity);
            return new Reply("0", "请绑定手机号", key);
        }
        // /api/auth/getAliLoginUrl：给支付宝 SDK 的授权串
        Map<String, String> p = new TreeMap<>();
        p.put("apiname", "com.alipay.account.auth");
        p.put("app_id", seed.pay.get("alipayAppId"));
        p.put("app_name", "mc");
        p.put("auth_type", "AUTHACCOUNT");
        p.put("biz_type", "openservice");
        p.put("method", "alipay.open.auth.sdk.code.get");
        p.put("product_id", "APP_FAST_LOGIN");
        p.put("scope", "kuaijie");
        p.put("sign_type", "RSA2");
        p.put("target_id", hex(12));
        return ok(signed(p), "获取成功");
    }

    // ================= 用户 =================

    private Reply member(Request r) {
        User u = user(r);
        if ("GET".equals(r.method())) {
            return ok(userMap(u), "获取成功");
        }
        JsonObject o = obj(r.json());
        if (!empty(str(o, "nickname"))) {
            u.nickname = str(o, "nickname");
        }
        if (!empty(str(o, "gender"))) {
            u.gender = (int) Double.parseDouble(str(o, "gender"));
        }
        if (!empty(str(o, "birthday"))) {
            u.birthday = str(o, "birthday");
        }
        if (!empty(str(o, "icon"))) {
            u.icon = str(o, "icon");
        }
        if (str(o, "personalizedSignature") != null) {
            u.signature = str(o, "personalizedSignature");
        }
        return ok(null, "修改成功");
    }

    private Map<String, Object> userMap(User u) {
        return map("id", u.id, "phone", u.phone, "nickname", u.nickname, "icon", abs(u.icon),
                "gender", u.gender, "birthday", u.birthday, "personalizedSignature", u.signature,
                "integration", u.integration, "balance", money(u.balance));
    }

    // ================= App 内容、天气、定位 =================

    private Reply app(Request r) {
        // 隐私政策等（/api/app/content）与常见问题（/api/app/issue），无需登录
        if (r.path().endsWith("/issue")) {
            return ok(seed.issue, "获取成功");
        }
        return ok(new LinkedHashMap<>(seed.about), "获取成功");
    }

    /** 天气与定位的替身：城市取种子里的默认城市；天气由城市名和日期算出。 */
    private Reply weather(Request r) {
        if (r.path().endsWith("/city")) {
            return ok(seed.defaultCity, "获取成功");
        }
        String city = empty(r.param("city")) ? seed.defaultCity : r.param("city");
        int h = Math.abs(city.hashCode());
        LocalDate today = LocalDate.now();
        int doy = today.getDayOfYear();
        String[] types = {"晴", "多云", "阴", "小雨", "晴", "多云"};
        double seasonal = -11 * Math.cos(2 * Math.PI * (doy - 20) / 365.0);
        int temp = (int) Math.round(16 + (h % 9) - 4 + seasonal + ((h + doy) % 5) - 2);
        return ok(map("city", city, "type", types[(h + doy) % types.length], "temperature", String.valueOf(temp),
                "date", today.toString()), "获取成功");
    }

    // ================= 商品 =================

    private Reply catalogue(Request r) {
        String path = r.path();
        if (path.equals("/api/home/content")) {
            // 首页板块：id 为一级分类 id（App 用作 ShopActivity 的 type），products 为板块商品
            List<Object> list = new ArrayList<>();
            for (Seed.Home h : seed.home) {
                Seed.Category c = seed.categories.stream().filter(x -> x.id == h.categoryId).findFirst().orElseThrow();
                List<Object> rows = new ArrayList<>();
                h.productIds.forEach(id -> rows.add(productRow(products.get(id))));
                list.add(map("id", c.id, "name", c.name, "pic", abs(c.pic), "products", rows));
            }
            return ok(list, "获取成功");
        }
        if (path.equals("/api/esProduct/categoryTreeList")) {
            List<Object> list = new ArrayList<>();
            for (Seed.Category c : seed.categories) {
                List<Object> children = new ArrayList<>();
                for (Seed.Category ch : c.children) {
                    children.add(map("id", ch.id, "name", ch.name));
                }
                list.add(map("id", c.id, "name", c.name, "pic", abs(c.pic), "children", children));
            }
            return ok(list, "获取成功");
        }
        if (path.startsWith("/api/home/detail/")) {
            Seed.Product p = product(r.var(0));
            User u = userOrNull(r);
            List<Object> ware = new ArrayList<>();
            for (Seed.Sku s : p.skus) {
                ware.add(map("id", s.id, "standard", s.standard, "price", s.price,
                        "pic", abs(s.pic == null ? p.pic : s.pic), "productName", p.name + " " + s.standard));
            }
            List<Object> params = new ArrayList<>();
            for (Seed.Param pa : p.params) {
                params.add(map("name", pa.name, "value", pa.value));
            }
            String desc = p.description == null ? null : p.description.replace("src=\"/", "src=\"" + base.get() + "/");
            return ok(map("productId", p.id, "productName", p.name, "brandName", p.brandName,
                    "productCategoryId", p.categoryId, "productCategoryName", categoryName(p),
                    "price", p.price, "pic", abs(p.pic), "place", p.place, "safeguard", p.safeguard,
                    "description", desc, "albumPics", String.join(",", absList(p.albumPics)),
                    "collection", u != null && u.collections.containsKey(p.id),
                    "tags", String.join(",", p.tags), "params", params, "warehouseList", ware), "获取成功");
        }
        // /api/esProduct/search：pageNum 从 0 开始，keyword 按空格分词，全部命中才算
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
        String cat = r.param("productCategoryId");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Seed.Product p : products.values()) {
            if (!empty(cat) && !inCategory(p, cat)) {
                continue;
            }
            String text = (p.name + " " + p.brandName + " " + categoryName(p) + " " + String.join(" ", p.tags)).toLowerCase();
            boolean all = true;
            for (String w : keyword.toLowerCase().split("\\s+")) {
                if (!w.isEmpty() && !text.contains(w)) {
                    all = false;
                }
            }
            if (all) {
                hits.add(productRow(p));
            }
        }
        int size = r.intParam("pageSize", 10);
        int page = Math.max(0, r.intParam("pageNum", 0));
        return ok(page(hits, page * size, size), "获取成功");
    }

    private boolean inCategory(Seed.Product p, String cat) {
        int id = Integer.parseInt(cat.trim());
        if (p.categoryId == id) {
            return true;
        }
        for (Seed.Category c : seed.categories) {
            if (c.id == id) {
                return c.children.stream().anyMatch(ch -> ch.id == p.categoryId);
            }
        }
        return false;
    }

    private Map<String, Object> productRow(Seed.Product p) {
        return map("id", p.id, "productName", p.name, "pic", abs(p.pic), "brandName", p.brandName,
                "productCategoryName", categoryName(p), "price", p.price);
    }

    private String categoryName(Seed.Product p) {
        Seed.Category c = categories.get(p.categoryId);
        return c == null ? "" : c.name;
    }

    // ================= 评价 =================

    private Reply comments(Request r) {
        if (r.path().endsWith("/list")) {
            int productId = r.intParam("productId", 0);
            List<Comment> list = comments.stream().filter(c -> c.productId == productId)
                    .sorted(Comparator.comparing((Comment c) -> c.createTime).reversed())
                    .collect(Collectors.toList());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Comment c : list) {
                rows.add(map("avatar", abs(c.avatar), "memberNickname", c.nickname, "createTime", c.createTime,
                        "memberComment", c.content, "pic", absCsv(c.pic)));
            }
            int size = Math.max(1, r.intParam("pageSize", 10));
            int page = Math.max(1, r.intParam("pageNum", 1));
            return ok(page(rows, (page - 1) * size, size), "获取成功");
        }
        // /api/comment/create：一个订单商品一条评价，评价后商品状态改为 1 已评价
        User u = user(r);
        JsonArray arr = r.json().isJsonArray() ? r.json().getAsJsonArray() : new JsonArray();
        if (arr.size() == 0) {
            throw new ApiError("400", "请填写评价");
        }
        List<Item> items = new ArrayList<>();
        for (JsonElement e : arr) {
            JsonObject o = obj(e);
            Order order = orders.values().stream().filter(x -> x.userId == u.id && !x.deleted
                    && x.sn.equals(str(o, "orderSn"))).findFirst().orElse(null);
            if (order == null || order.status != 3) {
                throw new ApiError("400", "订单不存在或未完成");
            }
            int productId = num(o, "productId", 0).intValue();
            Item item = order.items.stream().filter(i -> i.productId == productId && "0".equals(i.status)
                    && !items.contains(i)).findFirst().orElse(null);
            if (item == null) {
                throw new ApiError("400", "该商品不可评价");
            }
            items.add(item);
        }
        for (int i = 0; i < arr.size(); i++) {
            JsonObject o = obj(arr.get(i));
            Comment c = new Comment();
            c.productId = items.get(i).productId;
            c.nickname = u.nickname;
            c.avatar = u.icon;
            c.content = str(o, "memberComment") == null ? "" : str(o, "memberComment");
            c.pic = str(o, "pic") == null ? "" : str(o, "pic");
            c.createTime = now();
            comments.add(c);
            items.get(i).status = "1";
        }
        return ok(null, "评价成功");
    }

    // ================= 收藏 =================

    private Reply collections(Request r) {
        User u = user(r);
        if (r.path().endsWith("/add")) {
            Seed.Product p = product(String.valueOf(num(obj(r.json()), "productId", 0).intValue()));
            u.collections.putIfAbsent(p.id, now());
            return ok("", "收藏成功");
        }
        if (r.path().endsWith("/delete")) {
            if (u.collections.remove(r.intParam("productId", 0)) == null) {
                throw new ApiError("400", "未收藏该商品");
            }
            return ok("", "已取消收藏");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(u.collections.keySet());
        for (int i = ids.size() - 1; i >= 0; i--) {
            Seed.Product p = products.get(ids.get(i));
            rows.add(map("id", p.id, "productId", p.id, "productName", p.name, "productPic", abs(p.pic),
                    "price", p.price, "createTime", u.collections.get(p.id)));
        }
        int size = Math.max(1, r.intParam("pageSize", 10));
        return ok(page(rows, (Math.max(1, r.intParam("pageNum", 1)) - 1) * size, size), "获取成功");
    }

    // ================= 购物车 =================

    private Reply cart(Request r) {
        User u = user(r);
        String path = r.path();
        if ("POST".equals(r.method())) {
            JsonObject o = obj(r.json());
            int skuId = num(o, "productSkuId", 0).intValue();
            int qty = num(o, "quantity", 1).intValue();
            Seed.Sku sku = skus.get(skuId);
            if (sku == null) {
                throw new ApiError("400", "请选择规格");
            }
            if (qty < 1) {
                throw new ApiError("400", "购买数量不可以小于等于0");
            }
            CartRow row = u.cart.stream().filter(c -> c.skuId == skuId).findFirst().orElse(null);
            if (row == null) {
                row = new CartRow();
                row.id = nextCart++;
                row.skuId = skuId;
                row.productId = skuProduct.get(skuId).id;
                u.cart.add(row);
            }
            row.quantity += qty;
            return ok(String.valueOf(row.id), "添加成功");
        }
        if (path.endsWith("/quantity")) {
            int id = r.intParam("id", 0);
            int qty = r.intParam("quantity", 0);
            CartRow row = u.cart.stream().filter(c -> c.id == id).findFirst()
                    .orElseThrow(() -> new ApiError("400", "购物车商品不存在"));
            if (qty < 1) {
                throw new ApiError("400", "购买数量不可以小于等于0");
            }
            row.quantity = qty;
            return ok("", "修改成功");
        }
        if (path.endsWith("/delete")) {
            List<Integer> ids = new ArrayList<>();
            for (String v : r.params("ids")) {
                for (String one : v.split(",")) {
                    if (!one.trim().isEmpty()) {
                        ids.add(Integer.parseInt(one.trim()));
                    }
                }
            }
            if (!u.cart.removeIf(c -> ids.contains(c.id))) {
                throw new ApiError("400", "购物车商品不存在");
            }
            return ok("", "删除成功");
        }
        List<Object> list = new ArrayList<>();
        for (CartRow c : u.cart) {
            Seed.Sku s = skus.get(c.skuId);
            Seed.Product p = skuProduct.get(c.skuId);
            list.add(map("id", c.id, "productId", p.id, "productSkuId", s.id, "quantity", c.quantity,
                    "price", s.price, "productPic", abs(s.pic == null ? p.pic : s.pic),
                    "productName", p.name, "productAttr", s.standard));
        }
        return ok(list, "获取成功");
    }

    // ================= 地址 =================

    private Reply addresses(Request r) {
        User u = user(r);
        if ("DELETE".equals(r.method())) {
            int id = Integer.parseInt(r.var(0).trim());
            if (!u.addresses.removeIf(a -> a.id == id)) {
                throw new ApiError("400", "地址不存在");
            }
            return ok("", "删除成功");
        }
        if ("POST".equals(r.method())) {
            JsonObject o = obj(r.json());
            Address a = new Address();
            a.id = nextAddress++;
            a.name = nz(str(o, "name"));
            a.phoneNumber = nz(str(o, "phoneNumber"));
            a.province = nz(str(o, "province"));
            a.city = nz(str(o, "city"));
            a.region = nz(str(o, "region"));
            a.detailAddress = nz(str(o, "detailAddress"));
            a.defaultStatus = num(o, "defaultStatus", 1).intValue() == 0 ? 0 : 1;
            if (a.name.isEmpty() || a.phoneNumber.isEmpty() || a.detailAddress.isEmpty()) {
                throw new ApiError("400", "请填写完整的收货信息");
            }
            if (a.defaultStatus == 0) {
                u.addresses.forEach(x -> x.defaultStatus = 1);
            }
            u.addresses.add(a);
            return ok(String.valueOf(a.id), "保存成功");
        }
        List<Object> list = new ArrayList<>();
        u.addresses.forEach(a -> list.add(addressMap(a)));
        return ok(list, "获取成功");
    }

    private Map<String, Object> addressMap(Address a) {
        return map("id", a.id, "name", a.name, "phoneNumber", a.phoneNumber, "province", a.province,
                "city", a.city, "region", a.region, "detailAddress", a.detailAddress, "defaultStatus", a.defaultStatus);
    }

    // ================= 下单 =================

    /** 一行待下单的商品。 */
    private static final class Line {
        Seed.Sku sku;
        Seed.Product product;
        int quantity;
        Integer cartId;
    }

    /** 确认订单：立即购买（表单 skuId、quantity）或购物车（JSON 数组：购物车行 id）。 */
    private Reply confirmOrder(Request r) {
        User u = user(r);
        List<Line> lines;
        if (r.path().endsWith("generateProductConfirmOrder")) {
            lines = List.of(buyLine(r.param("skuId"), r.intParam("quantity", 1)));
        } else {
            List<Integer> ids = new ArrayList<>();
            if (r.json().isJsonArray()) {
                r.json().getAsJsonArray().forEach(e -> ids.add(e.getAsInt()));
            }
            lines = cartLines(u, ids);
        }
        double total = total(lines);
        List<Object> coupons = new ArrayList<>();
        for (UserCoupon c : u.coupons) {
            if (usable(c, total)) {
                coupons.add(couponMap(c));
            }
        }
        List<Object> addrs = new ArrayList<>();
        u.addresses.forEach(a -> addrs.add(addressMap(a)));
        List<Object> items = new ArrayList<>();
        for (Line l : lines) {
            items.add(map("productId", l.product.id, "productSkuId", l.sku.id, "productName", l.product.name,
                    "productAttr", l.sku.standard, "price", l.sku.price, "quantity", l.quantity,
                    "productPic", abs(l.sku.pic == null ? l.product.pic : l.sku.pic)));
        }
        return ok(map("memberReceiveAddressList", addrs, "coupons", coupons,
                "integrationConsumeSetting", map("couponStatus", seed.integrationConsumeSetting.couponStatus,
                        "deductionPerAmount", seed.integrationConsumeSetting.deductionPerAmount),
                "memberIntegration", u.integration, "totalAmount", money(total), "items", items), "获取成功");
    }

    /** 生成订单（未支付）：扣积分、用优惠券、移出购物车。 */
    private Reply generateOrder(Request r) {
        User u = user(r);
        JsonObject o = obj(r.json());
        List<Line> lines;
        if (o.has("cartIds") && o.get("cartIds").isJsonArray() && o.getAsJsonArray("cartIds").size() > 0) {
            List<Integer> ids = new ArrayList<>();
            o.getAsJsonArray("cartIds").forEach(e -> ids.add(e.getAsInt()));
            lines = cartLines(u, ids);
        } else {
            lines = List.of(buyLine(str(o, "skuId"), num(o, "quantity", 1).intValue()));
        }
        int addressId = num(o, "memberReceiveAddressId", 0).intValue();
        Address addr = u.addresses.stream().filter(a -> a.id == addressId).findFirst()
                .orElseThrow(() -> new ApiError("400", "请选择收货地址"));
        int payType = num(o, "payType", 0).intValue();
        if (payType != 1 && payType != 2) {
            throw new ApiError("400", "请选择支付方式");
        }
        double total = total(lines);
        UserCoupon coupon = null;
        if (!empty(str(o, "couponId"))) {
            int cid = (int) Double.parseDouble(str(o, "couponId"));
            coupon = u.coupons.stream().filter(c -> c.id == cid).findFirst().orElse(null);
            if (coupon == null || !usable(coupon, total)) {
                throw new ApiError("400", "优惠券不可用");
            }
        }
        double couponAmount = coupon == null ? 0 : Math.min(coupon.tpl.amount, total);
        double useMoney = empty(str(o, "useIntegration")) ? 0 : Double.parseDouble(str(o, "useIntegration"));
        useMoney = Math.max(0, Math.min(useMoney, total - couponAmount));
        int usePoints = (int) Math.round(useMoney * seed.integrationConsumeSetting.deductionPerAmount);
        if (usePoints > u.integration) {
            throw new ApiError("400", "积分不足");
        }
        if (coupon != null && usePoints > 0 && seed.integrationConsumeSetting.couponStatus == 0) {
            throw new ApiError("400", "优惠券和积分不可同用");
        }
        Order order = new Order();
        order.id = nextOrder++;
        order.sn = serial("");
        order.userId = u.id;
        order.createTime = now();
        order.payType = payType;
        order.totalAmount = money(total);
        order.coupon = coupon;
        order.couponAmount = money(couponAmount);
        order.usePoints = usePoints;
        order.integrationAmount = money(usePoints / (double) seed.integrationConsumeSetting.deductionPerAmount);
        order.payAmount = money(Math.max(0, total - order.couponAmount - order.integrationAmount));
        order.receiverName = addr.name;
        order.receiverPhone = addr.phoneNumber;
        order.receiverAddress = addr.province + addr.city + addr.region + addr.detailAddress;
        for (Line l : lines) {
            Item it = new Item();
            it.productId = l.product.id;
            it.skuId = l.sku.id;
            it.name = l.product.name;
            it.pic = l.sku.pic == null ? l.product.pic : l.sku.pic;
            it.attr = l.sku.standard;
            it.price = l.sku.price;
            it.quantity = l.quantity;
            order.items.add(it);
        }
        if (coupon != null) {
            coupon.status = 1;
        }
        if (usePoints > 0) {
            addPoints(u, 0, -usePoints);
        }
        u.cart.removeIf(c -> lines.stream().anyMatch(l -> l.cartId != null && l.cartId == c.id));
        orders.put(order.id, order);
        return ok(map("orderId", order.id, "orderSn", order.sn, "totalAmount", order.payAmount), "下单成功");
    }

    /**
     * 发起支付：返回给支付 SDK 的字符串（支付宝为签名的订单串，微信为 JSON 字符串）。
     * 订单仍是待付款，直到支付通知（markPaid）到来。
     */
    private Reply payOrder(Request r) {
        User u = user(r);
        Order o = userOrder(u, (int) Double.parseDouble(r.var(0)));
        if (o.status != 0) {
            throw new ApiError("400", "订单状态不可支付");
        }
        String subject = o.items.get(0).name + (o.items.size() > 1 ? "等" + o.items.size() + "件商品" : "");
        return ok(payString(o.payType, o.sn, o.payAmount, subject), "获取支付信息成功");
    }

    private String payString(int payType, String sn, double amount, String subject) {
        if (payType == 2) {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", seed.pay.get("wechatAppId"));
            p.put("noncestr", hex(16));
            p.put("package", "Sign=WXPay");
            p.put("partnerid", seed.pay.get("wechatPartnerId"));
            // A real prepay id is issued by WeChat Pay's order API; this one is built locally from
            // the order number and random hex, so no WeChat Pay order stands behind it.
            p.put("prepayid", "wx" + sn + hex(4));
            p.put("timestamp", String.valueOf(Instant.now().getEpochSecond()));
            String sign = sign(p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                    .collect(Collectors.joining("&")));
            return StubServer.GSON.toJson(map("appId", p.get("appid"), "partnerId", p.get("partnerid"),
                    "prepayId", p.get("prepayid"), "packageValue", p.get("package"), "nonceStr", p.get("noncestr"),
                    "timeStamp", p.get("timestamp"), "sign", sign));
        }
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", seed.pay.get("alipayAppId"));
        p.put("biz_content", StubServer.GSON.toJson(map("out_trade_no", sn, "total_amount", String.format("%.2f", amount),
                "subject", subject, "product_code", "QUICK_MSECURITY_PAY")));
        p.put("charset", "utf-8");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", now());
        p.put("version", "1.0");
        return signed(p);
    }

    private Line buyLine(String skuId, int quantity) {
        Seed.Sku sku = empty(skuId) ? null : skus.get((int) Double.parseDouble(skuId));
        if (sku == null) {
            throw new ApiError("400", "请选择规格");
        }
        if (quantity < 1) {
            throw new ApiError("400", "购买数量不可以小于等于0");
        }
        Line l = new Line();
        l.sku = sku;
        l.product = skuProduct.get(sku.id);
        l.quantity = quantity;
        return l;
    }

    private List<Line> cartLines(User u, List<Integer> ids) {
        List<Line> lines = new ArrayList<>();
        for (CartRow c : u.cart) {
            if (ids.contains(c.id)) {
                Line l = buyLine(String.valueOf(c.skuId), c.quantity);
                l.cartId = c.id;
                lines.add(l);
            }
        }
        if (lines.isEmpty()) {
            throw new ApiError("400", "请选择商品");
        }
        return lines;
    }

    private static double total(List<Line> lines) {
        return money(lines.stream().mapToDouble(l -> l.sku.price * l.quantity).sum());
    }

    // ================= 订单 =================

    private Reply orders(Request r) {
        User u = user(r);
        String path = r.path();
        if (path.startsWith("/api/order/detail/")) {
            return ok(orderMap(userOrder(u, (int) Double.parseDouble(r.var(0)))), "获取成功");
        }
        if (path.equals("/api/order")) {
            String status = r.param("status");
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Order> list = new ArrayList<>(orders.values());
            for (int i = list.size() - 1; i >= 0; i--) {
                Order o = list.get(i);
                if (o.userId == u.id && !o.deleted && (empty(status) || String.valueOf(o.status).equals(status.trim()))) {
                    rows.add(orderMap(o));
                }
            }
            int size = Math.max(1, r.intParam("pageSize", 10));
            int page = Math.max(1, r.intParam("pageNum", 1));
            return ok(page(rows, (page - 1) * size, size), "获取成功");
        }
        Order o = userOrder(u, r.intParam("orderId", 0));
        if (path.endsWith("/cancelUserOrder")) {
            if (o.status != 0) {
                throw new ApiError("400", "只有待付款的订单可以取消");
            }
            o.status = 4;
            giveBack(o);
            return ok(null, "订单已取消");
        }
        if (path.endsWith("/confirmReceiveOrder")) {
            if (o.status != 2) {
                throw new ApiError("400", "订单当前不可确认收货");
            }
            o.status = 3;
            return ok(null, "已确认收货");
        }
        // deleteOrder
        if (o.status != 3 && o.status != 4 && o.status != 5 && o.status != -2) {
            throw new ApiError("400", "当前订单不可删除");
        }
        o.deleted = true;
        return ok(null, "删除成功");
    }

    private Map<String, Object> orderMap(Order o) {
        List<Object> items = new ArrayList<>();
        for (Item i : o.items) {
            items.add(map("orderId", o.id, "orderSn", o.sn, "productId", i.productId, "productSkuId", i.skuId,
                    "productName", i.name, "productPic", abs(i.pic), "productPrice", i.price,
                    "productQuantity", i.quantity, "productAttr", i.attr, "status", i.status));
        }
        return map("orderId", o.id, "orderSn", o.sn, "status", o.status, "createTime", o.createTime,
                "paymentTime", o.paymentTime, "payType", o.payType, "totalAmount", o.totalAmount,
                "couponAmount", o.couponAmount, "integrationAmount", o.integrationAmount, "payAmount", o.payAmount,
                "receiverName", o.receiverName, "receiverPhone", o.receiverPhone,
                "wholeReceiveAddress", o.receiverAddress, "deliveryCompany", o.deliveryCompany,
                "deliverySn", o.deliverySn, "aiOrderItem", items);
    }

    private Order userOrder(User u, int id) {
        Order o = orders.get(id);
        if (o == null || o.userId != u.id || o.deleted) {
            throw new ApiError("400", "订单不存在");
        }
        return o;
    }

    /** 取消或整单退款时退回优惠券与积分。 */
    private void giveBack(Order o) {
        if (o.coupon != null) {
            o.coupon.status = 0;
        }
        if (o.usePoints > 0) {
            addPoints(users.get(o.userId), 1, o.usePoints);
        }
    }

    // ================= 售后 =================

    private Reply returns(Request r) {
        User u = user(r);
        String path = r.path();
        if (path.equals("/api/returnApply")) {
            String status = r.param("status");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = returns.size() - 1; i >= 0; i--) {
                ReturnApply a = returns.get(i);
                if (a.order.userId == u.id && (empty(status) || "-1".equals(status) || a.status.equals(status))) {
                    rows.add(map("orderId", a.order.id, "orderSn", a.order.sn, "productSkuId", a.item.skuId,
                            "status", a.status, "createTime", a.createTime, "productPrice", a.item.price,
                            "productName", a.item.name, "productPic", abs(a.item.pic),
                            "productQuantity", a.count, "returnAmount", a.returnAmount));
                }
            }
            int size = Math.max(1, r.intParam("pageSize", 10));
            int page = Math.max(1, r.intParam("pageNum", 1));
            return ok(page(rows, (page - 1) * size, size), "获取成功");
        }
        if (path.equals("/api/returnApply/create")) {
            return createReturn(u, obj(r.json()));
        }
        int orderId = (int) Double.parseDouble(r.var(0));
        int skuId = (int) Double.parseDouble(r.var(1));
        Order o = userOrder(u, orderId);
        ReturnApply a = null;
        for (ReturnApply x : returns) {
            if (x.order == o && (x.item.skuId == skuId || x.whole)) {
                a = x; // 取最新的一条
            }
        }
        if (a == null) {
            throw new ApiError("400", "售后申请不存在");
        }
        if (path.startsWith("/api/returnApply/detail/")) {
            return ok(map("orderId", o.id, "productSkuId", a.item.skuId, "status", a.status, "reason", a.reason,
                    "returnAmount", a.returnAmount, "createTime", a.createTime, "receiveTime", a.handleTime,
                    "orderSn", o.sn, "refundSn", a.refundSn, "proofPics", absCsv(a.proofPics),
                    "productPic", abs(a.item.pic), "productName", a.item.name, "productAttr", a.item.attr,
                    "productPrice", a.item.price, "productCount", a.count,
                    "productRealPrice", a.whole ? o.payAmount : money(a.item.price * a.count)), "获取成功");
        }
        // cancle：撤销处理中的申请，恢复原状态
        if (!"10".equals(a.status)) {
            throw new ApiError("400", "该申请已处理，不能撤销");
        }
        if (a.whole) {
            o.status = a.orderStatusBefore;
            o.items.forEach(i -> i.status = i.statusBeforeReturn);
        } else {
            a.item.status = a.item.statusBeforeReturn;
        }
        returns.remove(a);
        return ok(null, "已撤销申请");
    }

    /** 整单退款（待发货订单，不带 productSkuId）或单件退货（已收货的订单商品）。 */
    private Reply createReturn(User u, JsonObject o) {
        Order order = userOrder(u, num(o, "orderId", 0).intValue());
        int skuId = num(o, "productSkuId", 0).intValue();
        ReturnApply a = new ReturnApply();
        a.order = order;
        a.reason = nz(str(o, "reason"));
        a.proofPics = nz(str(o, "proofPics"));
        a.createTime = now();
        if (skuId == 0) {
            if (order.status != 1) {
                throw new ApiError("400", "当前订单不可申请退款");
            }
            a.whole = true;
            a.item = order.items.get(0);
            a.count = a.item.quantity;
            a.returnAmount = order.payAmount;
            a.orderStatusBefore = order.status;
            order.status = -1;
            for (Item i : order.items) {
                i.statusBeforeReturn = i.status;
                i.status = "10";
            }
        } else {
            if (order.status != 2 && order.status != 3) {
                throw new ApiError("400", "当前订单不可申请退货");
            }
            Item item = order.items.stream().filter(i -> i.skuId == skuId).findFirst()
                    .orElseThrow(() -> new ApiError("400", "订单中没有该商品"));
            if (!"0".equals(item.status) && !"1".equals(item.status)) {
                throw new ApiError("400", "该商品已申请售后");
            }
            int count = num(o, "productCount", item.quantity).intValue();
            if (count < 1 || count > item.quantity) {
                throw new ApiError("400", "退货数量不正确");
            }
            double max = money(item.price * count);
            double amount = num(o, "returnAmount", max).doubleValue();
            a.item = item;
            a.count = count;
            a.returnAmount = money(Math.max(0, Math.min(amount, max)));
            item.statusBeforeReturn = item.status;
            item.status = "10";
        }
        returns.add(a);
        return ok(null, "申请已提交，请等待商家处理");
    }

    // ================= 优惠券、积分、充值 =================

    private Reply wallet(Request r) {
        String path = r.path();
        if (path.endsWith("/rechargeRule")) {
            List<Object> list = new ArrayList<>();
            seed.rechargeRules.forEach(x -> list.add(map("rechargeAmount", x.rechargeAmount, "bonus", x.bonus)));
            return ok(list, "获取成功");
        }
        User u = user(r);
        if (path.equals("/api/member/coupon")) {
            int status = r.intParam("status", 0);
            List<Object> list = new ArrayList<>();
            for (UserCoupon c : u.coupons) {
                if (couponStatus(c) == status) {
                    list.add(couponMap(c));
                }
            }
            return ok(list, "获取成功");
        }
        if (path.endsWith("/integrationHistory")) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = u.points.size() - 1; i >= 0; i--) {
                PointRecord p = u.points.get(i);
                rows.add(map("type", p.type, "createTime", p.createTime, "income", p.income, "outcome", p.outcome));
            }
            int size = Math.max(1, r.intParam("pageSize", 10));
            int page = Math.max(1, r.intParam("pageNum", 1));
            return ok(page(rows, (page - 1) * size, size), "获取成功");
        }
        // recharge：生成未支付的充值单，返回支付宝订单串
        JsonObject o = obj(r.json());
        double amount = num(o, "amount", 0).doubleValue();
        int payType = num(o, "payType", 1).intValue();
        if (amount < seed.rechargeMin) {
            throw new ApiError("400", "最低充值金额" + (int) seed.rechargeMin + "元");
        }
        Recharge c = new Recharge();
        c.sn = serial("CZ");
        c.userId = u.id;
        c.amount = money(amount);
        for (Seed.Rule rule : seed.rechargeRules) {
            if (amount >= rule.rechargeAmount && rule.bonus > c.bonus) {
                c.bonus = rule.bonus;
            }
        }
        recharges.put(c.sn, c);
        return ok(payString(payType == 2 ? 1 : payType, c.sn, c.amount, "余额充值"), "获取支付信息成功");
    }

    private Map<String, Object> couponMap(UserCoupon c) {
        return map("couponId", c.id, "name", c.tpl.name, "amount", c.tpl.amount, "minPoint", c.tpl.minPoint,
                "pic", abs(c.tpl.pic), "status", couponStatus(c), "endTime", c.endTime.format(TIME));
    }

    /** 0 未使用，1 已使用，2 已过期。 */
    private static int couponStatus(UserCoupon c) {
        if (c.status == 1) {
            return 1;
        }
        return c.endTime.isBefore(LocalDateTime.now()) ? 2 : 0;
    }

    private static boolean usable(UserCoupon c, double total) {
        return couponStatus(c) == 0 && total >= c.tpl.minPoint;
    }

    private void giveCoupon(User u, Seed.CouponTpl t) {
        UserCoupon c = new UserCoupon();
        c.id = nextCoupon++;
        c.tpl = t;
        c.endTime = LocalDateTime.now().plusDays(t.validDays);
        u.coupons.add(c);
    }

    /** 记一条积分流水；amount 为正是收入，为负是支出。 */
    private void addPoints(User u, int type, int amount) {
        PointRecord p = new PointRecord();
        p.type = type;
        p.createTime = now();
        p.income = Math.max(0, amount);
        p.outcome = Math.max(0, -amount);
        u.integration += amount;
        u.points.add(p);
    }

    // ================= 上传与文件 =================

    private Object files(Request r) throws IOException {
        String path = r.path();
        if (path.startsWith("/fileSvr/get/")) {
            FileBody f = uploads.get(r.var(0));
            return f == null ? new FileBody(null, null) : f;
        }
        if (path.startsWith("/images/")) {
            return new FileBody(image(r.var(0)), "image/png");
        }
        Part p = r.part("file");
        if (p == null) {
            throw new ApiError("400", "请选择文件");
        }
        return ok(abs("/fileSvr/get/" + store(p)), "上传成功");
    }

    /** 保存上传的字节，返回文件 id（即 /fileSvr/get/ 后面的部分）。 */
    private String store(Part p) {
        String ext = "";
        if (p.filename != null && p.filename.lastIndexOf('.') > 0) {
            ext = p.filename.substring(p.filename.lastIndexOf('.')).toLowerCase().replaceAll("[^.a-z0-9]", "");
        }
        String id = "f" + (nextUpload++) + hex(4) + ext;
        uploads.put(id, new FileBody(p.bytes, contentType(p.bytes)));
        return id;
    }

    private static String contentType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        return "image/jpeg";
    }

    /** 种子里的图片：按名字生成一张纯色条纹 PNG（颜色由名字决定）。 */
    private byte[] image(String name) throws IOException {
        byte[] cached = images.get(name);
        if (cached != null) {
            return cached;
        }
        int h = name.hashCode();
        Color c = Color.getHSBColor((h & 0xFFFF) / 65535f, 0.35f, 0.95f);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 240, 240);
        g.setColor(c.darker());
        for (int i = -240; i < 240; i += 40) {
            g.fillPolygon(new int[]{i, i + 20, i + 260, i + 240}, new int[]{0, 0, 240, 240}, 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        images.put(name, out.toByteArray());
        return out.toByteArray();
    }

    // ================= 测肤 =================

    private Reply faces(Request r) {
        String path = r.path();
        if ("POST".equals(r.method())) {
            String token = r.token();
            User u = token == null ? null : users.get(tokens.get(token));
            if (u == null) {
                return new Reply(CODE_LOGIN, "请先登录", null);
            }
            Part file = r.part("file");
            if (file == null) {
                throw new ApiError("400", "请上传照片");
            }
            int area = r.intParam("area", 300);
            String ns = r.param("northOrSouth") == null ? "north" : r.param("northOrSouth");
            String tags = r.param("tags") == null ? "" : r.param("tags");
            FaceAnalysis.Record rec = FaceAnalysis.analyze(nextFace++, now(), file.bytes, store(file), area, ns, tags);
            u.faces.add(rec);
            return ok(postFace(rec), "检测完成");
        }
        User u = user(r);
        if (path.equals("/api/member/iosFace")) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = u.faces.size() - 1; i >= 0; i--) {
                FaceAnalysis.Record f = u.faces.get(i);
                rows.add(map("id", f.id, "createTime", f.createTime, "totalScore", f.totalScore, "tags", f.tags));
            }
            int size = Math.max(1, r.intParam("pageSize", 10));
            return ok(page(rows, (Math.max(1, r.intParam("pageNum", 1)) - 1) * size, size), "获取成功");
        }
        if (path.startsWith("/api/member/face/detail/")) {
            return ok(postFace(faceRecord(u, (int) Double.parseDouble(r.var(0)))), "获取成功");
        }
        // faceStatistics：按日（MM-dd）/ 月（yyyy-MM）/ 年（yyyy）汇总某一项的平均分，最近 7 组
        int type = r.intParam("type", 0);
        int faceType = r.intParam("faceType", 0);
        if (faceType < 0 || faceType > FaceAnalysis.METRICS.length) {
            throw new ApiError("400", "faceType 不正确");
        }
        Map<String, int[]> groups = new TreeMap<>(); // 排序键 -> {总分, 次数}
        Map<String, String> labels = new HashMap<>();
        for (FaceAnalysis.Record f : u.faces) {
            LocalDateTime t = LocalDateTime.parse(f.createTime, TIME);
            String key = type == 2 ? t.format(DateTimeFormatter.ofPattern("yyyy"))
                    : type == 1 ? t.format(DateTimeFormatter.ofPattern("yyyy-MM")) : t.toLocalDate().toString();
            labels.put(key, type == 0 ? t.format(DateTimeFormatter.ofPattern("MM-dd")) : key);
            int[] g = groups.computeIfAbsent(key, k -> new int[2]);
            g[0] += faceType == 0 ? f.totalScore : f.scores[faceType - 1];
            g[1]++;
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, int[]> e : groups.entrySet()) {
            list.add(map("score", Math.round(e.getValue()[0] / (float) e.getValue()[1]), "time", labels.get(e.getKey())));
        }
        if (list.isEmpty()) {
            // 还没有测肤记录：给一个当期的 0 分点，图表不能为空
            LocalDate d = LocalDate.now();
            list.add(map("score", 0, "time", type == 2 ? String.valueOf(d.getYear())
                    : type == 1 ? d.format(DateTimeFormatter.ofPattern("yyyy-MM")) : d.format(DateTimeFormatter.ofPattern("MM-dd"))));
        }
        return ok(list.subList(Math.max(0, list.size() - 7), list.size()), "获取成功");
    }

    private FaceAnalysis.Record faceRecord(User u, int id) {
        return u.faces.stream().filter(f -> f.id == id).findFirst()
                .orElseThrow(() -> new ApiError("400", "测肤记录不存在"));
    }

    /** 测肤结果（App 的 PostFace）：分析结果 + 护肤建议 + 推荐商品。 */
    private Map<String, Object> postFace(FaceAnalysis.Record f) {
        Map<String, Object> m = new LinkedHashMap<>(f.result);
        String skin = f.skinType;
        m.put("des", seed.plans.getOrDefault(skin, ""));
        List<Object> list = new ArrayList<>();
        for (Seed.Product p : products.values()) {
            if (p.skinTypes.contains(skin) && list.size() < 4) {
                list.add(map("productId", p.id, "productName", p.name, "pic", abs(p.pic), "price", p.price,
                        "brandName", p.brandName));
            }
        }
        m.put("productList", list);
        return m;
    }

    // ================= 测试钩子（由 StubServer 在锁内调用） =================

    String lastSmsCode(String phone) {
        return smsLast.get(phone);
    }

    /**
     * A real payment backend learns of a payment from the provider's asynchronous notification;
     * here only this test hook marks recharges and orders as paid.
     */
    void markPaid(String orderNo) {
        Recharge c = recharges.get(orderNo);
        if (c != null) {
            if (!c.paid) {
                c.paid = true;
                User u = users.get(c.userId);
                u.balance = money(u.balance + c.amount + c.bonus);
                addPoints(u, 2, (int) Math.round(c.amount * seed.rechargePointsPerYuan));
            }
            return;
        }
        Order o = findOrder(orderNo);
        if (o.status == 0) {
            o.status = 1;
            o.paymentTime = now();
        }
    }

    void markShipped(String orderNo) {
        Order o = findOrder(orderNo);
        if (o.status != 1) {
            throw new IllegalStateException("订单 " + orderNo + " 不是待发货状态：" + o.status);
        }
        o.status = 2;
        o.deliveryCompany = "顺丰速运";
        o.deliverySn = "SF" + serial("");
    }

    void settleReturn(String orderNo, boolean approve) {
        Order o = findOrder(orderNo);
        for (ReturnApply a : returns) {
            if (a.order != o || !"10".equals(a.status)) {
                continue;
            }
            a.status = approve ? "20" : "30";
            a.handleTime = now();
            if (approve) {
                a.refundSn = serial("TK");
            }
            if (a.whole) {
                o.status = approve ? -2 : a.orderStatusBefore;
                for (Item i : o.items) {
                    i.status = approve ? "20" : i.statusBeforeReturn;
                }
                if (approve) {
                    giveBack(o);
                }
            } else {
                a.item.status = a.status;
            }
        }
    }

    int orderStatus(String orderNo) {
        return findOrder(orderNo).status;
    }

    private Order findOrder(String orderNo) {
        for (Order o : orders.values()) {
            if (o.sn.equals(orderNo) || String.valueOf(o.id).equals(orderNo)) {
                return o;
            }
        }
        throw new IllegalArgumentException("没有订单 " + orderNo);
    }

    // ================= 工具 =================

    private User newUser(String phone, String password, String nickname, int gender, String birthday, String icon) {
        User u = new User();
        u.id = nextUser++;
        u.phone = phone;
        u.password = password;
        u.nickname = nickname;
        u.gender = gender;
        u.birthday = empty(birthday) ? null : birthday;
        u.icon = icon == null ? "" : icon;
        users.put(u.id, u);
        return u;
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    private String issueToken(User u) {
        String t = hex(24);
        tokens.put(t, u.id);
        return t;
    }

    private User userOrNull(Request r) {
        String t = r.token();
        return t == null ? null : users.get(tokens.get(t));
    }

    private User user(Request r) {
        User u = userOrNull(r);
        if (u == null) {
            throw new ApiError(CODE_LOGIN, "登录已失效，请先登录");
        }
        return u;
    }

    private static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError("400", "请输入正确的手机号");
        }
    }

    /** 核对验证码（不作废；成功的登录、注册、绑定、改密之后才作废）。 */
    private void checkCode(String phone, String code) {
        Sms s = phone == null ? null : sms.get(phone);
        if (s == null || s.expires.isBefore(Instant.now()) || !s.code.equals(code == null ? "" : code.trim())) {
            throw new ApiError("400", "验证码错误或已过期");
        }
    }

    private Seed.Product product(String id) {
        Seed.Product p = null;
        try {
            p = products.get((int) Double.parseDouble(id.trim()));
        } catch (NumberFormatException ignored) {
            // 非数字 id：商品不存在
        }
        if (p == null) {
            throw new ApiError("400", "商品不存在");
        }
        return p;
    }

    /** 以 "/" 开头的路径补全为本服务的完整地址。 */
    private String abs(String path) {
        return path != null && path.startsWith("/") ? base.get() + path : path;
    }

    private List<String> absList(List<String> paths) {
        return paths.stream().map(this::abs).collect(Collectors.toList());
    }

    private String absCsv(String csv) {
        if (empty(csv)) {
            return "";
        }
        List<String> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(abs(s.trim()));
            }
        }
        return String.join(",", out);
    }

    /** 分页：{"total":n,"rows":[...]}。 */
    private static Map<String, Object> page(List<? extends Object> all, int from, int size) {
        int start = Math.min(Math.max(0, from), all.size());
        int end = Math.min(all.size(), start + Math.max(0, size));
        return map("total", all.size(), "rows", new ArrayList<>(all.subList(start, end)));
    }

    private String serial(String prefix) {
        return prefix + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", nextSn++ % 10000);
    }

    private String signed(Map<String, String> params) {
        String content = params.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining("&"));
        String query = params.entrySet().stream()
                .map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
        return query + "&sign=" + URLEncoder.encode(sign(content), StandardCharsets.UTF_8);
    }

    /** 替身签名：HMAC-SHA256（种子里的密钥），Base64。 */
    private String sign(String content) {
        try {
            // The Alipay strings built with signed() declare sign_type RSA2, which in Alipay's
            // scheme means an RSA signature over SHA-256 made with the merchant's private key;
            // this HMAC with a shared seed key takes its place, as it does for the WeChat
            // parameters.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(seed.pay.get("signKey").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static Reply ok(Object data, String msg) {
        return new Reply("200", msg, data);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s.trim();
    }

    private static JsonObject obj(JsonElement e) {
        if (e == null || !e.isJsonObject()) {
            throw new ApiError("400", "请求体应为 JSON 对象");
        }
        return e.getAsJsonObject();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** 数字字段，接受 JSON 数字或数字字符串（如 "2"、12.0）。 */
    private static Number num(JsonObject o, String k, Number def) {
        String s = str(o, k);
        if (empty(s)) {
            return def;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("400", "参数 " + k + " 格式不正确");
        }
    }
}
