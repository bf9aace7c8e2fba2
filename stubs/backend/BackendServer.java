/*
 * Stand-in for the app's HTTP backend: the service at BaseURL.DEFAULT_URL (.../xdt-mobile/, every
 * path the Retrofit interfaces in com.torsanor.xdt.api declare, and the multipart "upload"), the web
 * pages under BaseURL.HTML5_DEFAULT_URL and the shop host. A small working server on 127.0.0.1 over
 * the JDK's HTTP server, with in-memory state (BackendState) loaded from backend-data.json.
 */
package backend;

import com.google.gson.Gson;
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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import backend.BackendState.Fail;
import backend.BackendState.Member;
import backend.BackendState.Order;
import szt.uniriho.com.isztlibrary.base.BaseURL;

public final class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int ANON = 0, OPT = 1, MEMBER = 2;
    static final String API = "/xdt-mobile/";

    interface Handler {
        Object handle(Call c);
    }

    private static final class Route {
        int auth;
        boolean typed;
        Handler handler;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final String root;
    private BackendState state;
    private static BackendServer shared;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort();
        reset();
        http.createContext("/", this::exchange);
        http.start();
        BackendState.log("listening on " + baseUrl());
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static BackendServer start() {
        return start(0);
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One server for the whole test run, the app already pointed at it: RetrofitManager keeps the
     * URL of its first use, so every test of a JVM (a Robolectric sandbox) shares this one.
     */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = start();
            shared.pointApp();
        }
        return shared;
    }

    /** Back to the starting data of backend-data.json (a new login is needed afterwards). */
    public synchronized void reset() {
        state = new BackendState(root);
        routes.clear();
        AccountRoutes.register(this, state);
        OrderRoutes.register(this, state);
        QrRoutes.register(this, state);
    }

    public void stop() {
        http.stop(0);
    }

    /** http://127.0.0.1:port/xdt-mobile/ (with the trailing slash Retrofit's relative paths need). */
    public String baseUrl() {
        return root + API;
    }

    public String html5Url() {
        return root + "/html5/";
    }

    public String rootUrl() {
        return root + "/";
    }

    /** Points the app at this server: to be called before the first API call (RetrofitManager keeps the first URL). */
    public void pointApp() {
        BaseURL.DEFAULT_URL = baseUrl();
        BaseURL.HTML5_DEFAULT_URL = html5Url();
        BaseURL.HUILIVE_DEFAULT_URL = html5Url();
        BaseURL.SHOP_DEFAULT_URL = rootUrl();
        BaseURL.TICKET_DEFAULT_URL = root + "/tailorbusMobile/";
        BaseURL.NEXT_BUS_DEFAULT_URL = root + "/bus-mobile/";
    }

    /** The whole state; lock on this server while reading what requests may change. */
    public synchronized BackendState state() {
        return state;
    }

    // ---------- read access and test-only calls ----------

    public synchronized String lastCaptcha(String mobile) {
        return state.lastCaptcha.get(mobile);
    }

    /** The code shown in the invoice card-check picture last handed out. */
    public synchronized String lastVerifyCode() {
        return state.verifyCode;
    }

    public synchronized Member member(String mobile) {
        return state.member(mobile);
    }

    public synchronized long balance(String mobile) {
        return state.member(mobile).balance;
    }

    public synchronized Order order(String orderNo) {
        return state.order(orderNo);
    }

    public synchronized List<Order> orders(String mobile) {
        List<Order> l = new ArrayList<>();
        long id = state.member(mobile).memberId;
        for (Order o : state.orders) {
            if (o.memberId == id) {
                l.add(o);
            }
        }
        return l;
    }

    /**
     * Test-only: the third-party payment (pay app, credit line) behind this number is paid. The number
     * is an order's, a QR-code application's or pay-way signing's, or a withheld QR trip's.
     * Without this call every third-party payment stays unpaid.
     */
    public synchronized void markPaid(String no) {
        Order o = state.order(no);
        if (o != null && o.status == BackendState.CREATE && o.thirdPending) {
            state.paid(o);
            return;
        }
        for (Member m : state.members) {
            if (no.equals(m.applyNo) && BackendState.QR_APPLYING.equals(m.qrCode)) {
                state.sign(m, m.applyPayType);
                m.qrCode = BackendState.QR_NORMAL;
                m.applyNo = "";
                m.deposit = state.cfgLong("qrApplyMoney");
                return;
            }
            for (String type : m.payWays.keySet()) {
                if (no.equals(m.payWays.get(type).signNo)) {
                    state.sign(m, type);
                    return;
                }
            }
        }
        for (BackendState.Trip t : state.trips) {
            if (t.orderNo.equals(no) && t.status == BackendState.TRIP_WAIT) {
                t.status = BackendState.TRIP_PAID;
                t.transNo = state.newId("T");
                return;
            }
        }
        throw new IllegalArgumentException("nothing unpaid under " + no);
    }

    /** Test-only: moves an order on, as the card writer or an audit would (e.g. PAYED -> SUCCUEE). */
    public synchronized void setOrderStatus(String orderNo, int status) {
        state.setStatus(state.order(orderNo), status);
    }

    /** The card that a write for this order went to, as the card operator tells it; kept where the order names none yet. */
    public synchronized void setOrderCard(String orderNo, String cardNo) {
        Order o = state.order(orderNo);
        if (o.sztCardNo.isEmpty()) {
            o.sztCardNo = cardNo;
        }
    }

    /** Test-only: the member's login tokens expire now (the next call answers status 2). */
    public synchronized void expireLogin(String mobile) {
        state.expireSessions(state.member(mobile));
    }

    /** Test-only: the audit of the member's QR-code cancellation (refused while trips are unpaid). */
    public synchronized void auditCancel(String mobile) {
        state.auditCancel(state.member(mobile));
    }

    /** Test-only: a ride with the member's QR code; returns the trip's order number. */
    public synchronized String ride(String mobile, String lineName, long fare) {
        return state.ride(state.member(mobile), lineName, fare).orderNo;
    }

    /**
     * Test-only: the shop site makes an unpaid order of the member (type 15, amount in fen), as it
     * does before its page hands the number to the app's checkout; returns the order number.
     */
    public synchronized String shopOrder(String mobile, long fen) {
        return state.newOrder(state.member(mobile), 15, fen).orderNo;
    }

    /** The shop site's detail page of its order (the page hands it to the checkout as detailUrl). */
    public String shopOrderPage(String orderNo) {
        return rootUrl() + "xdt-shopweb/html/orderDetail.html?orderNumber=" + orderNo;
    }

    /** Test-only: the server offers this app version (version/isUpdate), as a forced update or not. */
    public synchronized void offerVersion(int version, boolean force) {
        JsonObject v = state.data.getAsJsonObject("version");
        v.addProperty("newVersion", version);
        v.addProperty("versionId", version);
        v.addProperty("isForce", force ? 1 : 0);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    // ---------- routing ----------

    /** Registers a handler under one or more paths (space separated: twins share a handler). */
    void add(String paths, int auth, boolean typed, Handler handler) {
        Route r = new Route();
        r.auth = auth;
        r.typed = typed;
        r.handler = handler;
        for (String p : paths.split(" ")) {
            routes.put(p, r);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && path.startsWith(API) && !path.endsWith(".html")) {
                api(ex, path.substring(API.length()));
            } else if (path.startsWith("/img/") || path.startsWith(API + "img/")) {
                send(ex, 200, "image/png", png(path.hashCode()));
            } else if ("/service/snb_service".equals(path)) {
                send(ex, 200, "application/json; charset=utf-8", snb(ex.getRequestHeaders().getFirst("device_model")));
            } else if (path.startsWith("/files/")) {
                byte[] b;
                synchronized (this) {
                    b = state.files.get(path.substring(7));
                }
                send(ex, b == null ? 404 : 200, "application/octet-stream", b == null ? new byte[0] : b);
            } else {
                send(ex, 200, "text/html; charset=utf-8", page(path, query(ex)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        byte[] raw = readAll(ex.getRequestBody());
        JsonObject out = "upload".equals(path) ? upload(ex, raw) : call(path, raw, ex.getRequestHeaders().getFirst("mobile"));
        BackendState.log("POST " + path + " -> " + (out == null ? "404" : out.get("status") + " " + out.get("message")));
        if (out == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The BaseCallModel answer {status, data, message, token} of one call; null for an unknown path. */
    private synchronized JsonObject call(String path, byte[] raw, String mobileHeader) {
        Route r = routes.get(path);
        if (r == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        Call c = new Call(state, new String(raw, StandardCharsets.UTF_8), mobileHeader);
        try {
            if (r.auth != ANON) {
                c.resolve(r.auth == MEMBER);
            }
            Object data = r.handler.handle(c);
            out.addProperty("status", 1);
            out.add("data", r.typed ? GSON.toJsonTree(data) : new JsonPrimitive(text(data)));
            out.addProperty("message", "操作成功");
            if (c.replyToken != null) {
                out.addProperty("token", c.replyToken);
            }
        } catch (Fail f) {
            out.addProperty("status", f.status);
            out.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.addProperty("status", 0);
            out.addProperty("message", "系统繁忙：" + e);
        }
        return out;
    }

    /** Methods typed BaseCallModel<String> get their data as a string: JSON text for objects and lists. */
    private static String text(Object data) {
        if (data == null) {
            return "";
        }
        if (data instanceof String || data instanceof Number) {
            return data.toString();
        }
        return GSON.toJson(data);
    }

    /** Multipart upload (field "pic"): the file is kept and served under /files/. */
    private JsonObject upload(HttpExchange ex, byte[] raw) {
        JsonObject out = new JsonObject();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int part = b < 0 ? -1 : text.indexOf("name=\"pic\"");
        if (part < 0) {
            out.addProperty("status", 0);
            out.addProperty("message", "未收到图片");
            return out;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        int fn = text.indexOf("filename=\"", part);
        String ext = fn < 0 || fn > start ? "" : text.substring(fn + 10, text.indexOf('"', fn + 10));
        ext = ext.contains(".") ? ext.substring(ext.lastIndexOf('.')) : ".jpg";
        JsonObject data = new JsonObject();
        synchronized (this) {
            String name = state.hex(8) + ext;
            byte[] file = new byte[Math.max(0, end - start)];
            System.arraycopy(raw, start, file, 0, file.length);
            state.files.put(name, file);
            data.addProperty("picfileName", name);
            data.addProperty("picfilePath", root + "/files/" + name);
        }
        out.addProperty("status", 1);
        out.addProperty("message", "上传成功");
        out.add("data", data);
        BackendState.log("upload -> " + data);
        return out;
    }

    /** The Snowball access SDK's server: the SE services to bind on this phone model, {package: action} as data text. */
    private byte[] snb(String model) {
        JsonObject out = new JsonObject();
        out.addProperty("result_code", "0");
        out.addProperty("result_msg", "success");
        synchronized (this) {
            out.addProperty("data", GSON.toJson(state.seServices(model == null ? "" : model)));
        }
        BackendState.log("snb_service " + model + " -> " + out.get("data"));
        return GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    // ---------- web pages ----------

    private String page(String path, Map<String, String> q) {
        String title;
        String body = "";
        synchronized (this) {
            if (path.endsWith("/stub/pay.html")) {
                Order o = state.order(q.getOrDefault("orderNo", ""));
                title = "支付";
                body = o == null ? "<p>订单不存在</p>" : "<p>订单 " + o.orderNo + "</p><p>应付 " + o.thirdpartyMoney
                        + " 分</p><p>" + (o.thirdPending ? "等待支付结果" : BackendState.STATUS_NAMES[o.status]) + "</p>"
                        + "<a id=\"back\" href=\"" + root + "/stub/baitiaoPayReuslt?orderNo=" + o.orderNo + "\">返回</a>";
            } else if (path.endsWith("/stub/blanknote.html")) {
                title = "信用白条";
                body = "<a id=\"back\" href=\"" + root + "/stub/baitiaoActive\">返回</a>";
            } else if (path.endsWith("/refoundTips.html")) {
                // the repayment page of the member named by the token: what the credit line owes
                title = "白条还款";
                try {
                    BackendState.Member m = state.session(q.getOrDefault("token", ""));
                    body = "<p>待还 " + (m.creditAmount - m.remainingAmount) + " 分</p>";
                } catch (BackendState.Fail e) {
                    body = "<p>" + e.getMessage() + "</p>";
                }
                body += "<a id=\"back\" href=\"" + root + "/stub/baitiaoRepay\">返回</a>";
            } else if (path.endsWith("/stub/invoice.html")) {
                title = "电子发票";
                for (BackendState.Invoice i : state.invoices) {
                    if (i.invoiceId.equals(q.get("invoiceId"))) {
                        body = "<p>发票 " + i.ptInvoiceId + "</p><p>抬头 " + i.title + "</p><p>金额 " + i.amount + " 分</p>";
                    }
                }
            } else {
                JsonObject pages = state.data.getAsJsonObject("pages");
                String name = path.substring(path.lastIndexOf('/') + 1);
                title = pages.has(name) ? pages.get(name).getAsString() : name;
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "<p>" + path + "</p></body></html>";
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                try {
                    q.put(i < 0 ? kv : kv.substring(0, i), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return q;
    }

    /** A 48x48 PNG of one colour taken from the seed: the placeholder art behind every image URL. */
    static byte[] png(int seed) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < 48; y++) {
                    z.write(0);
                    for (int x = 0; x < 48; x++) {
                        z.write(new byte[]{(byte) (seed >> 16 | 0x40), (byte) (seed >> 8 | 0x40), (byte) (seed | 0x40)});
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(png, "IHDR", new byte[]{0, 0, 0, 48, 0, 0, 0, 48, 8, 2, 0, 0, 0});
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        out.write(int4(crc.getValue()));
    }

    private static byte[] int4(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---------- one API call ----------

    /**
     * One request. Its parameters are body.message when that is an object (the signed form
     * {"message":{..},"mac":..,"accessCode":..,"mobileNo":..,"token":..}), else the body itself.
     */
    public static final class Call {
        final BackendState state;
        final JsonObject body;
        final JsonObject p;
        final String header;
        Member member;
        String replyToken;

        Call(BackendState state, String raw, String header) {
            this.state = state;
            this.header = header == null ? "" : header;
            JsonElement e = raw.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(raw);
            body = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            JsonElement m = body.get("message");
            if (m != null && m.isJsonPrimitive() && m.getAsString().trim().startsWith("{")) {
                m = new JsonParser().parse(m.getAsString());
            }
            p = m != null && m.isJsonObject() ? m.getAsJsonObject() : body;
        }

        /** Finds the member of the token; without one, a member route fails and an optional one goes on anonymous. */
        void resolve(boolean required) {
            String token = s("token");
            if (token.isEmpty()) {
                if (required) {
                    throw BackendState.fail("请先登录");
                }
                return;
            }
            try {
                member = state.session(token);
            } catch (Fail f) {
                if (required) {
                    throw f;
                }
            }
        }

        /** A parameter as text ("" when absent); whole numbers print without a fraction. */
        String s(String key) {
            JsonElement e = p.has(key) ? p.get(key) : body.get(key);
            if (e == null || e.isJsonNull()) {
                return "";
            }
            if (!e.isJsonPrimitive()) {
                return e.toString();
            }
            JsonPrimitive v = e.getAsJsonPrimitive();
            if (v.isNumber() && v.getAsDouble() == Math.rint(v.getAsDouble())) {
                return String.valueOf(v.getAsLong());
            }
            return v.getAsString().trim();
        }

        long l(String key) {
            String v = s(key);
            try {
                return v.isEmpty() ? 0 : Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw BackendState.fail("参数有误：" + key);
            }
        }

        int i(String key) {
            return (int) l(key);
        }

        /** A list parameter: a JSON array, or a comma-separated string. */
        List<String> list(String key) {
            List<String> l = new ArrayList<>();
            JsonElement e = p.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    l.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                }
            } else {
                for (String x : s(key).split(",")) {
                    if (!x.trim().isEmpty()) {
                        l.add(x.trim());
                    }
                }
            }
            return l;
        }

        /** The phone number: mobile, else mobileNo (of the bean or the signed body), else the "mobile" header. */
        String mobile() {
            String m = s("mobile").isEmpty() ? s("mobileNo") : s("mobile");
            return m.isEmpty() ? header : m;
        }

        /** One page of a list: {"totalPages":n,"rows":[..]} with page from 1 and rows per page. */
        JsonObject page(List<?> all) {
            int rows = i("rows") > 0 ? i("rows") : 10;
            int page = Math.max(1, i("page"));
            JsonObject o = new JsonObject();
            o.addProperty("totalPages", (all.size() + rows - 1) / rows);
            JsonArray a = new JsonArray();
            for (int k = (page - 1) * rows; k < Math.min(all.size(), page * rows); k++) {
                a.add(GSON.toJsonTree(all.get(k)));
            }
            o.add("rows", a);
            return o;
        }
    }

    /** A JSON object from key, value pairs (insertion order kept). */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }
}
