/*
 * Stand-in for the app's HTTP backend (BaseURL.DEFAULT_URL, .../xdt-mobile/): the in-memory state of
 * the replacement server. Its starting data is backend-data.json beside this file; every answer of
 * the server is computed from this state and the request.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class BackendState {

    // 订单状态，与 cn.alberio.order.client.emuns.OrderStatusEnum 的数值一致
    public static final int CREATE = 1, PAYED = 2, RECHAREING = 3, RECHARGE_FAIL = 4, SUCCUEE = 5,
            ORDER_EXCEPTION = 6, ORDER_CANCEL = 7, ORDER_REFUNDING = 8, ORDER_WAIT = 9, ORDER_REFUNDED = 10;
    static final String[] STATUS_NAMES = {"", "待支付", "已支付", "充值中", "充值失败", "交易成功", "订单异常",
            "已取消", "退款中", "处理中", "已退款"};
    // 二维码乘车状态
    public static final String QR_NONE = "10000", QR_APPLYING = "10001", QR_NORMAL = "10002",
            QR_CANCELLING = "10003", QR_OWING = "10004", QR_CANCEL_CONFIRM = "10007", QR_CANCEL_FAIL = "10009",
            QR_LOW = "10012";
    // 乘车记录状态：1 已支付，2 待扣款，21 欠费
    public static final int TRIP_PAID = 1, TRIP_WAIT = 2, TRIP_OWING = 21;

    public static class Member {
        public long memberId, balance, invitedBy, creditAmount, remainingAmount, subsidyBalance;
        public String mobile, loginPwd, openId, identityNo = "", createDate = "";
        public String nickname = "", gender = "", age = "", vocation = "", photoInfo = "", headImgUrl = "";
        public int channelType = 1, emojiCode = 1, whiteBar;
        public List<Integer> homeMenu;
        public String qrCode = QR_NONE, applyNo = "", applyPayType = "", backNo = "", backTime = "";
        public long deposit;
        public Map<String, PayWay> payWays = new LinkedHashMap<>();
        public List<JsonObject> subsidyRows = new ArrayList<>();
        public Set<String> hiddenMessages = new HashSet<>();
    }

    public static class PayWay {
        public int status, isDefault;
        public String agreementNo = "", signNo = "";
    }

    public static class Card {
        public String cardNo, cardCode = "", cardMoney = "0", remark = "", identityNo = "", cardStatus = "1";
        public int cardType = 1;
        public long ownerId;
        public boolean lost;
    }

    public static class CouponType {
        public String code, couponTypeName, redirectUrl = "";
        public int redirectType = 1;
    }

    public static class Coupon {
        public String mcId, couponTypeCode, couponName, couponDesc = "", couponEndDate;
        public long couponIssueAmt, ownerId;
        public int couponState;
    }

    public static class Order {
        public String orderNo, goodsNo = "", sztCardNo = "", rechargeMobile = "", remark = "", orderTime, payTime = "";
        public long memberId, orderMoney, payMoney, accountPayMoney, voucherMoney, thirdpartyMoney, refundedMoney;
        public int orderType, cardType, status = CREATE, thirdparty;
        public String voucherId = "", imei = "", seType = "", spid = "", appletVersion = "", transNo = "";
        public String accountName = "", accountNo = "", backBank = "", accountOpenBank = "", auditStatus = "";
        public boolean thirdPending, invoiced, deleted;
        public List<String> tripNos = new ArrayList<>();
    }

    public static class Entry {
        public long memberId, amt, balance;
        public String accountDate, businessSn, rmk;
    }

    public static class Trip {
        public String orderNo, qrNo, lineName, transTime, transNo = "", payType = "", payOrderNo = "";
        public long memberId, orderMoney, payMoney, couponMoney, benefitMoney;
        public int status;
    }

    public static class Invoice {
        public String invoiceId, ptInvoiceId, createTime, kprq, cardNo, title, txnType;
        public long memberId, amount;
        public int status;
        public List<String> orderNos = new ArrayList<>();
    }

    public static class LossRecord {
        public String recordId, identityNo, createDate, status, remark;
        public long memberId;
        public List<String> cardNos = new ArrayList<>(), lostCardNos = new ArrayList<>();
    }

    public static class Message {
        public String id, title = "", content, createDate, updateDate = "", img = "", revertContent = "", topicType = "";
        public long memberId;
    }

    static class Captcha {
        String code;
        long expiresAt;
    }

    static class Session {
        long memberId, expiresAt;
    }

    /** 失败应答：status 0 带提示，status 2 表示登录失效 */
    public static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static Fail fail(String message) {
        return new Fail(0, message);
    }

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    final String root;
    public final JsonObject config;
    public final JsonObject data;
    public final List<Member> members;
    public final List<Card> cards;
    public final List<CouponType> couponTypes;
    public final List<Coupon> coupons;
    public final List<Order> orders;
    public final List<Entry> ledger = new ArrayList<>();
    public final List<Trip> trips = new ArrayList<>();
    public final List<Invoice> invoices = new ArrayList<>();
    public final List<LossRecord> lossRecords = new ArrayList<>();
    public final List<Message> notices, systemMessages, feedback;
    final Map<String, Captcha> captchas = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> lastCaptcha = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    public String verifyCode = "";
    private int seq;

    /** Loads backend-data.json from the class path; "@root@" in it becomes the server's root URL. */
    BackendState(String root) {
        this.root = root;
        String text = readResource("/backend/backend-data.json").replace("@root@", root);
        data = new JsonParser().parse(text).getAsJsonObject();
        config = data.getAsJsonObject("config");
        members = list("members", new TypeToken<List<Member>>() { }.getType());
        cards = list("cards", new TypeToken<List<Card>>() { }.getType());
        couponTypes = list("couponTypes", new TypeToken<List<CouponType>>() { }.getType());
        coupons = list("coupons", new TypeToken<List<Coupon>>() { }.getType());
        orders = list("orders", new TypeToken<List<Order>>() { }.getType());
        notices = list("notices", new TypeToken<List<Message>>() { }.getType());
        systemMessages = list("systemMessages", new TypeToken<List<Message>>() { }.getType());
        feedback = list("feedback", new TypeToken<List<Message>>() { }.getType());
        for (Member m : members) {
            long opening = m.balance;
            m.balance = 0;
            if (opening != 0) {
                entry(m, opening, "期初余额", "B" + m.memberId);
            }
        }
    }

    private <T> List<T> list(String key, Type type) {
        List<T> l = gson.fromJson(data.get(key), type);
        return l == null ? new ArrayList<T>() : l;
    }

    static String readResource(String name) {
        try (InputStream in = BackendState.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing class-path resource " + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------- 通用 ----------

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    String newId(String prefix) {
        seq = (seq + 1) % 10000;
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", seq);
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    long cfgLong(String key) {
        return config.has(key) ? config.get(key).getAsLong() : 0;
    }

    String cfg(String key) {
        return config.has(key) ? config.get(key).getAsString() : "";
    }

    /** The eSE vendor of a phone model (the issuing path: OT ZTE wallet, NP Snowball access service). */
    String eseType(String model) {
        JsonObject vendors = data.getAsJsonObject("eseVendors");
        return vendors.has(model) ? vendors.getAsJsonObject(model).get("seType").getAsString() : cfg("seType");
    }

    /** The SE services a Snowball access SDK binds on a phone model: {package: action}. */
    JsonObject seServices(String model) {
        JsonObject vendors = data.getAsJsonObject("eseVendors");
        return vendors.has(model) ? vendors.getAsJsonObject(model).getAsJsonObject("services") : new JsonObject();
    }

    JsonArray array(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The entry of a data list whose number field has this value. */
    JsonObject item(String list, String field, int value, String missing) {
        JsonElement e = first(array(list), x -> x.getAsJsonObject().get(field).getAsInt() == value);
        if (e == null) {
            throw fail(missing);
        }
        return e.getAsJsonObject();
    }

    static <T> List<T> where(Iterable<T> all, Predicate<T> keep) {
        List<T> l = new ArrayList<>();
        for (T t : all) {
            if (keep.test(t)) {
                l.add(t);
            }
        }
        return l;
    }

    static <T> T first(Iterable<T> all, Predicate<T> keep) {
        List<T> l = where(all, keep);
        return l.isEmpty() ? null : l.get(0);
    }

    static void log(String text) {
        System.out.println("[backend] " + text);
    }

    // ---------- 会员、验证码、登录 ----------

    public Member member(String mobile) {
        return first(members, m -> m.mobile.equals(mobile));
    }

    Member memberById(long id) {
        return first(members, m -> m.memberId == id);
    }

    /** Captcha types: 0 register, 1 forgotten password, 4 SMS login, 5 change password, 6 new phone number. */
    String sendCaptcha(String mobile, String type) {
        if (!mobile.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        boolean known = member(mobile) != null;
        if (("0".equals(type) || "6".equals(type)) && known) {
            throw fail("该手机号已注册");
        }
        if (("1".equals(type) || "4".equals(type) || "5".equals(type)) && !known) {
            throw fail("该手机号未注册");
        }
        Captcha c = new Captcha();
        c.code = digits(6);
        c.expiresAt = System.currentTimeMillis() + cfgLong("captchaMinutes") * 60000;
        captchas.put(mobile + "#" + type, c);
        lastCaptcha.put(mobile, c.code);
        log("captcha for " + mobile + " (type " + type + "): " + c.code);
        return c.code;
    }

    void useCaptcha(String mobile, String type, String code) {
        Captcha c = captchas.get(mobile + "#" + type);
        if (c == null || c.expiresAt < System.currentTimeMillis() || !c.code.equals(code)) {
            throw fail("验证码错误或已过期");
        }
        captchas.remove(mobile + "#" + type);
    }

    /** A new login ends the member's earlier sessions. */
    String login(Member m) {
        endSessions(m);
        Session s = new Session();
        s.memberId = m.memberId;
        s.expiresAt = System.currentTimeMillis() + cfgLong("tokenMinutes") * 60000;
        String token = hex(16);
        sessions.put(token, s);
        return token;
    }

    void endSessions(Member m) {
        sessions.values().removeIf(s -> s.memberId == m.memberId);
    }

    /** The member of a token; status 2 when the token is unknown or has expired. */
    Member session(String token) {
        Session s = sessions.get(token);
        if (s == null || s.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token);
            throw new Fail(2, "登录已失效，请重新登录");
        }
        return memberById(s.memberId);
    }

    void expireSessions(Member m) {
        for (Session s : sessions.values()) {
            if (s.memberId == m.memberId) {
                s.expiresAt = 0;
            }
        }
    }

    // ---------- 账户余额与流水 ----------

    void entry(Member m, long amt, String rmk, String sn) {
        m.balance += amt;
        Entry e = new Entry();
        e.memberId = m.memberId;
        e.amt = amt;
        e.balance = m.balance;
        e.rmk = rmk;
        e.businessSn = sn;
        e.accountDate = now();
        ledger.add(e);
    }

    // ---------- 卡与券 ----------

    Card card(String cardNo) {
        return first(cards, c -> c.cardNo.equals(cardNo));
    }

    Card ownCard(Member m, String cardNo) {
        Card c = card(cardNo);
        if (c == null || c.ownerId != m.memberId) {
            throw fail("该卡未绑定到当前账户");
        }
        return c;
    }

    boolean usable(Coupon c) {
        return c.couponState == 0 && c.couponEndDate.compareTo(today()) >= 0;
    }

    List<Coupon> usableCoupons(Member m) {
        return where(coupons, c -> c.ownerId == m.memberId && usable(c));
    }

    // ---------- 订单与支付 ----------

    Order order(String orderNo) {
        return first(orders, o -> o.orderNo.equals(orderNo));
    }

    Order ownOrder(Member m, String orderNo) {
        Order o = order(orderNo);
        if (o == null || o.memberId != m.memberId || o.deleted) {
            throw fail("订单不存在");
        }
        return o;
    }

    Order newOrder(Member m, int type, long money) {
        if (money < 0) {
            throw fail("订单金额有误");
        }
        Order o = new Order();
        // 16 characters: the EPS server's messages carry a 16-character serial number
        seq = (seq + 1) % 1000;
        o.orderNo = "D" + new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + String.format("%03d", seq);
        o.memberId = m.memberId;
        o.orderType = type;
        o.orderMoney = money;
        o.payMoney = money;
        o.orderTime = now();
        orders.add(o);
        return o;
    }

    /** Gives back the balance and voucher parts held for an order that is cancelled or refunded. */
    void release(Order o, String rmk) {
        Member m = memberById(o.memberId);
        if (o.accountPayMoney > 0) {
            entry(m, o.accountPayMoney, rmk, o.orderNo);
            o.accountPayMoney = 0;
        }
        for (Coupon c : coupons) {
            if (c.mcId.equals(o.voucherId)) {
                c.couponState = 0;
            }
        }
        o.voucherId = "";
        o.voucherMoney = 0;
    }

    /** The order is fully paid: each business moves on in its own way. */
    void paid(Order o) {
        Member m = memberById(o.memberId);
        o.thirdPending = false;
        o.payTime = now();
        o.transNo = newId("T");
        if (o.thirdparty == 8 && o.thirdpartyMoney > 0) {
            m.remainingAmount -= o.thirdpartyMoney;
        }
        switch (o.orderType) {
            case 25:
                entry(m, o.orderMoney, "账户充值", o.orderNo);
                o.status = SUCCUEE;
                break;
            case 16:
            case 21:
                o.status = SUCCUEE;
                break;
            case 28:
                for (Trip t : trips) {
                    if (o.tripNos.contains(t.orderNo)) {
                        t.status = TRIP_PAID;
                        t.payOrderNo = o.orderNo;
                    }
                }
                o.status = SUCCUEE;
                owingCheck(m);
                break;
            default:
                o.status = PAYED;
        }
        log("order " + o.orderNo + " paid, status " + o.status);
    }

    /**
     * Status changes made from outside (card writes, audits): a finished balance move credits the
     * account; a card return's logout done on the card leaves its refund under way (audit status
     * 3 applied, 5 refunding, 6 refunded, 7 logout failed, 8 logout unknown).
     */
    void setStatus(Order o, int status) {
        if (o.orderType == 4) {
            o.auditStatus = status == SUCCUEE ? "5" : status == ORDER_REFUNDED ? "6" : status == RECHARGE_FAIL ? "7"
                    : status == ORDER_EXCEPTION ? "8" : o.auditStatus;
            status = status == SUCCUEE ? ORDER_REFUNDING : status;
        }
        if (o.orderType == 3 && status == SUCCUEE && o.status != SUCCUEE) {
            entry(memberById(o.memberId), o.orderMoney, "余额转移", o.orderNo);
        }
        if (status == ORDER_REFUNDED && o.status != ORDER_REFUNDED) {
            release(o, "订单退款");
        }
        o.status = status;
    }

    /** The third-party request the app hands to the pay app or page, per pay type code. */
    String thirdOrder(int code, String no, long money) {
        String nonce = hex(8);
        switch (code) {
            case 1:
                return "app_id=" + cfg("alipayAppId") + "&out_trade_no=" + no + "&total_amount="
                        + String.format("%d.%02d", money / 100, money % 100) + "&nonce=" + nonce;
            case 2:
            case 7:
                JsonObject w = new JsonObject();
                w.addProperty("appid", cfg("wechatAppId"));
                w.addProperty("appId", cfg("wechatAppId"));
                w.addProperty("partnerid", cfg("partnerId"));
                w.addProperty("prepayid", no);
                w.addProperty("packageValue", "Sign=WXPay");
                w.addProperty("noncestr", nonce);
                w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                w.addProperty("sign", hex(16));
                return w.toString();
            case 5:
                JsonObject b = new JsonObject();
                b.addProperty("MERCHANTID", cfg("partnerId"));
                b.addProperty("ORDERSEQ", no);
                b.addProperty("ORDERAMOUNT", String.format("%d.%02d", money / 100, money % 100));
                b.addProperty("ORDERTIME", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                b.addProperty("MAC", hex(16));
                return b.toString();
            default:
                return root + "/stub/pay.html?orderNo=" + no;
        }
    }

    // ---------- 二维码乘车 ----------

    PayWay payWay(Member m, String type) {
        PayWay w = m.payWays.get(type);
        if (w == null) {
            w = new PayWay();
            m.payWays.put(type, w);
        }
        return w;
    }

    String defaultPayType(Member m) {
        for (Map.Entry<String, PayWay> e : m.payWays.entrySet()) {
            if (e.getValue().isDefault == 1 && e.getValue().status == 1) {
                return e.getKey();
            }
        }
        return "";
    }

    void sign(Member m, String type) {
        PayWay w = payWay(m, type);
        w.status = 1;
        w.signNo = "";
        w.agreementNo = "A" + m.memberId + type;
        if (defaultPayType(m).isEmpty()) {
            for (PayWay x : m.payWays.values()) {
                x.isDefault = 0;
            }
            w.isDefault = 1;
        }
    }

    /**
     * A code that is open becomes "owing" while a trip is unpaid, "low" while the account pays and
     * holds less than a fare, and open again when all is paid; a cancellation that failed for
     * arrears ends (the code stays open) once they are paid.
     */
    void owingCheck(Member m) {
        if (!riding(m) && !QR_CANCEL_FAIL.equals(m.qrCode)) {
            return;
        }
        boolean owing = false;
        for (Trip t : trips) {
            owing |= t.memberId == m.memberId && t.status == TRIP_OWING;
        }
        if (owing) {
            m.qrCode = QR_CANCEL_FAIL.equals(m.qrCode) ? QR_CANCEL_FAIL : QR_OWING;
        } else {
            m.qrCode = "3".equals(defaultPayType(m)) && m.balance < cfgLong("qrMinBalance") ? QR_LOW : QR_NORMAL;
        }
    }

    /** The code can be shown at the bus door: open, owing or low. */
    static boolean riding(Member m) {
        return QR_NORMAL.equals(m.qrCode) || QR_OWING.equals(m.qrCode) || QR_LOW.equals(m.qrCode);
    }

    /**
     * The audit of a cancellation that waits for it: unpaid trips (withholding that failed) make
     * it fail, else the deposit is ready to go back once the member confirms.
     */
    void auditCancel(Member m) {
        if (!QR_CANCELLING.equals(m.qrCode)) {
            throw fail("没有待审核的注销申请");
        }
        boolean owing = false;
        for (Trip t : trips) {
            if (t.memberId == m.memberId && (t.status == TRIP_WAIT || t.status == TRIP_OWING)) {
                t.status = TRIP_OWING;
                owing = true;
            }
        }
        m.qrCode = owing ? QR_CANCEL_FAIL : QR_CANCEL_CONFIRM;
        m.backTime = now();
    }

    /**
     * A ride taken with the QR code: paid from the balance when that is the default, else withheld by
     * the pay app. A code shown offline before a cancellation may reach the server after it.
     */
    Trip ride(Member m, String lineName, long fare) {
        if (!riding(m) && !QR_CANCELLING.equals(m.qrCode)) {
            throw fail("乘车码未开通");
        }
        Trip t = new Trip();
        t.orderNo = newId("Q");
        t.qrNo = m.openId;
        t.memberId = m.memberId;
        t.lineName = lineName;
        t.transTime = now();
        t.orderMoney = fare;
        t.payMoney = fare;
        t.payType = defaultPayType(m);
        if ("3".equals(t.payType) && m.balance >= fare) {
            entry(m, -fare, "乘车扣款", t.orderNo);
            t.status = TRIP_PAID;
            t.transNo = newId("T");
        } else {
            t.status = "3".equals(t.payType) || t.payType.isEmpty() ? TRIP_OWING : TRIP_WAIT;
        }
        trips.add(t);
        owingCheck(m);
        return t;
    }
}
