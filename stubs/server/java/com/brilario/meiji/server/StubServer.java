// Stand-in for the app's REST backend: a small in-memory HTTP server on 127.0.0.1 (router, requests, JSON envelope).
package com.brilario.meiji.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App REST 后端的替身：一个只监听 127.0.0.1 的内存 HTTP 服务（JDK HttpServer + Gson），
 * 按 net/ApiService 声明的路径应答，数据来自类路径上的 seed.json，运行中的状态（用户、
 * 令牌、购物车、订单、售后、测肤记录……）都只在内存里。
 * <p>
 * 应答统一为 {"code":"200","msg":"...","data":...}，HTTP 状态始终 200（App 只看 code）。
 * 令牌缺失或失效时 code 为 "00700d001"，App 据此跳登录页。
 * <p>
 * 这里没有的外部服务用朴素的替身代替：短信网关（验证码打印到 System.out）、支付（订单保持未支付，
 * 只有 {@link #markPaid(String)} 这样的支付通知才改为已支付）、天气与定位、人脸分析（由上传图片的字节计算）。
 */
public final class StubServer {

    /** 一条路由的处理方法：返回 {@link Reply}（JSON 信封）或 {@link Backend.FileBody}（原始文件）。 */
    interface Handler {
        Object handle(Request r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replaceAll("\\{[^/]+}", "([^/]+)"));
            this.handler = handler;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> failing = new CopyOnWriteArrayList<>();
    private final Map<String, String> queries = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend = new Backend(Seed.load(), this::url);
        backend.routes(this);
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
    }

    /** 在 127.0.0.1 上启动；port 为 0 时用空闲端口。 */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("无法在 127.0.0.1:" + port + " 启动服务", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println(s.url());
        new CountDownLatch(1).await();
    }

    // ---- 测试用的状态查询与外部通知 ----

    /** 服务故障：之后第一个路径以 pathPrefix 开头的请求答 HTTP 503，不经后台处理。 */
    public void failNext(String pathPrefix) {
        failing.add(pathPrefix);
    }

    /** 最近一次发往该路径的请求在 URL 里带的查询串（没有则为 ""）。 */
    public String lastQuery(String path) {
        return queries.get(path);
    }

    /** 最近一次发往该手机号的短信验证码（没有则为 null）。 */
    public String lastSmsCode(String phone) {
        synchronized (backend) {
            return backend.lastSmsCode(phone);
        }
    }

    /** 支付通知：按订单号（orderSn、订单 id 或充值单号）把订单标记为已支付。 */
    public void markPaid(String orderNo) {
        synchronized (backend) {
            backend.markPaid(orderNo);
        }
    }

    /** 商家发货：待发货订单改为待收货，并填上物流公司与单号。 */
    public void markShipped(String orderNo) {
        synchronized (backend) {
            backend.markShipped(orderNo);
        }
    }

    /** 商家处理该订单所有待处理的售后申请：approve 为 true 退款成功，否则拒绝退款。 */
    public void settleReturn(String orderNo, boolean approve) {
        synchronized (backend) {
            backend.settleReturn(orderNo, approve);
        }
    }

    /** 订单状态（-1 退款中 … 5 无效订单），订单不存在时抛 IllegalArgumentException。 */
    public int orderStatus(String orderNo) {
        synchronized (backend) {
            return backend.orderStatus(orderNo);
        }
    }

    // ---- 路由 ----

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            queries.put(path, Objects.toString(ex.getRequestURI().getRawQuery(), ""));
            for (String prefix : failing) {
                if (path.startsWith(prefix) && failing.remove(prefix)) {
                    log(method, path, "503");
                    send(ex, 503, "text/plain;charset=UTF-8", "unavailable".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Route found = null;
            Matcher m = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher mm = route.pattern.matcher(path);
                if (mm.matches()) {
                    pathKnown = true;
                    if (route.method.equals(method)) {
                        found = route;
                        m = mm;
                        break;
                    }
                }
            }
            if (found == null) {
                log(method, path, pathKnown ? "405" : "404");
                send(ex, pathKnown ? 405 : 404, "application/json;charset=UTF-8",
                        envelope(pathKnown ? "405" : "404", pathKnown ? "请求方式不支持" : "接口不存在", null));
                return;
            }
            List<String> vars = new ArrayList<>();
            for (int i = 1; i <= m.groupCount(); i++) {
                vars.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
            }
            Request req = new Request(ex, vars);
            Object result;
            try {
                synchronized (backend) {
                    result = found.handler.handle(req);
                }
            } catch (ApiError e) {
                result = new Reply(e.code, e.getMessage(), e.data);
            } catch (Exception e) {
                e.printStackTrace(System.out);
                result = new Reply("500", "服务器错误：" + e, null);
            }
            if (result instanceof Backend.FileBody) {
                Backend.FileBody f = (Backend.FileBody) result;
                log(method, path, f.bytes == null ? "404" : "200 " + f.contentType);
                if (f.bytes == null) {
                    send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, f.contentType, f.bytes);
                }
                return;
            }
            Reply reply = (Reply) result;
            log(method, path, reply.code + " " + reply.msg);
            send(ex, 200, "application/json;charset=UTF-8", envelope(reply.code, reply.msg, reply.data));
        } finally {
            ex.close();
        }
    }

    private static byte[] envelope(String code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String method, String path, String result) {
        System.out.println("[stub-server] " + method + " " + path + " -> " + result);
    }

    // ---- 应答与错误 ----

    /** JSON 信封的内容。 */
    static final class Reply {
        final String code;
        final String msg;
        final Object data;

        Reply(String code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** 业务错误：以给定 code 与 msg 应答。 */
    static final class ApiError extends RuntimeException {
        final String code;
        final Object data;

        ApiError(String code, String msg) {
            this(code, msg, null);
        }

        ApiError(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    // ---- 请求 ----

    /** 一个请求：路径变量、查询参数、表单、JSON 体、multipart 各部分与 Authorization 头。 */
    static final class Request {
        final String method;
        final String path;
        final List<String> vars;
        final Map<String, List<String>> query;
        final Map<String, List<String>> form = new LinkedHashMap<>();
        final Map<String, Part> parts = new LinkedHashMap<>();
        final byte[] body;
        final String contentType;
        final String authorization;
        private JsonElement json;

        Request(HttpExchange ex, List<String> vars) throws IOException {
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            this.vars = vars;
            this.query = decodeForm(ex.getRequestURI().getRawQuery());
            this.body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            this.contentType = ct == null ? "" : ct.toLowerCase();
            this.authorization = ex.getRequestHeaders().getFirst("Authorization");
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                form.putAll(decodeForm(new String(body, StandardCharsets.UTF_8)));
            } else if (contentType.startsWith("multipart/")) {
                parseMultipart(ct);
            }
        }

        String method() {
            return method;
        }

        String path() {
            return path;
        }

        String var(int i) {
            return vars.get(i);
        }

        /** 查询参数、表单字段或 multipart 文本部分（依次查找）。 */
        String param(String name) {
            List<String> q = query.get(name);
            if (q != null && !q.isEmpty()) {
                return q.get(0);
            }
            List<String> f = form.get(name);
            if (f != null && !f.isEmpty()) {
                return f.get(0);
            }
            Part p = parts.get(name);
            return p == null || p.filename != null ? null : p.text();
        }

        List<String> params(String name) {
            List<String> q = query.get(name);
            return q == null ? new ArrayList<>() : q;
        }

        int intParam(String name, int def) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError("400", "参数 " + name + " 格式不正确");
            }
        }

        /** JSON 请求体（空体为 JsonNull）。 */
        JsonElement json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    json = s.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(s);
                } catch (RuntimeException e) {
                    throw new ApiError("400", "请求体不是合法的 JSON");
                }
            }
            return json;
        }

        /** "Bearer xxx" 中的令牌；没有时为 null。 */
        String token() {
            if (authorization == null) {
                return null;
            }
            String t = authorization.trim();
            if (t.regionMatches(true, 0, "Bearer ", 0, 7)) {
                t = t.substring(7).trim();
            }
            return t.isEmpty() ? null : t;
        }

        Part part(String name) {
            return parts.get(name);
        }

        private static Map<String, List<String>> decodeForm(String raw) {
            Map<String, List<String>> out = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return out;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
            return out;
        }

        private void parseMultipart(String ct) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(ct);
            if (!bm.find()) {
                return;
            }
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // CRLF before the next delimiter
                byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                Part p = new Part(head, data);
                if (p.name != null) {
                    parts.put(p.name, p);
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    /** multipart 的一部分。 */
    static final class Part {
        final String name;
        final String filename;
        final byte[] bytes;

        Part(String head, byte[] bytes) {
            this.bytes = bytes;
            this.name = headerParam(head, "name");
            String fn = headerParam(head, "filename");
            this.filename = fn == null ? null : URLDecoder.decode(fn, StandardCharsets.UTF_8);
        }

        /**
         * 文本值。App 用 Gson 转换器发送 @Part 的 String/int，值带 JSON 引号（如 "north"），
         * 这里按 JSON 还原。
         */
        String text() {
            String s = new String(bytes, StandardCharsets.UTF_8).trim();
            if (s.startsWith("\"")) {
                try {
                    return JsonParser.parseString(s).getAsString();
                } catch (RuntimeException ignored) {
                    return s;
                }
            }
            return s;
        }

        private static String headerParam(String head, String key) {
            Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(head);
            return m.find() ? m.group(1) : null;
        }
    }
}
