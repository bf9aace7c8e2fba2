/*
 * Stand-in for the app's HTTP backend (see BackendServer): riding by QR code, i.e. applying for it,
 * its pay ways (signed agreements), the codes themselves, trips and arrears, cancelling, the subsidy
 * account and the code's emoji.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendState.Member;
import backend.BackendState.Order;
import backend.BackendState.PayWay;
import backend.BackendState.Trip;

import static backend.BackendServer.MEMBER;
import static backend.BackendServer.map;
import static backend.BackendState.QR_APPLYING;
import static backend.BackendState.QR_CANCEL_CONFIRM;
import static backend.BackendState.QR_CANCEL_FAIL;
import static backend.BackendState.QR_CANCELLING;
import static backend.BackendState.QR_NONE;
import static backend.BackendState.QR_NORMAL;
import static backend.BackendState.QR_LOW;
import static backend.BackendState.QR_OWING;
import static backend.BackendState.TRIP_OWING;
import static backend.BackendState.fail;

final class QrRoutes {

    private static final List<String> PAY_WAYS = Arrays.asList("1", "2", "3");
    // 状态码、标题、提示
    private static final String[] TEXTS = {QR_NONE, "开通乘车码", "您还未开通乘车码", QR_APPLYING, "等待开通",
            "乘车码开通中，请稍候", QR_CANCELLING, "注销中", "乘车码注销审核中", QR_OWING, "欠费", "您有未支付的乘车费用，请先补缴",
            QR_CANCEL_CONFIRM, "注销审核通过", "请确认退还押金", QR_CANCEL_FAIL, "注销失败", "您有未支付的乘车费用，补缴后乘车码可继续使用",
            QR_LOW, "余额不足", "夏都通账户余额不足，请充值或更换支付方式"};

    private QrRoutes() {
    }

    static void register(BackendServer r, BackendState s) {
        r.add("qrcode/isOpenNewOffLine", MEMBER, false, c -> {
            Member m = c.member;
            s.owingCheck(m);
            return map("code", m.qrCode, "msg", msg(m.qrCode), "title", title(m.qrCode),
                    "timeStamp", System.currentTimeMillis(), "emojiCode", m.emojiCode, "onlyPengtao", 0,
                    "payType", map("payType", s.defaultPayType(m)), "applyMoney", s.cfgLong("qrApplyMoney"),
                    "applyInfo", map("applyNo", m.applyNo), "backInfo", map("backAmount", m.deposit,
                            "busiFrozenAmount", 0, "backOrderNo", m.backNo, "backTime", m.backTime));
        });
        r.add("qrcode/applyNew", MEMBER, false, c -> {
            Member m = c.member;
            String type = c.s("payType");
            if (!QR_NONE.equals(m.qrCode)) {
                throw fail("乘车码已开通或正在开通");
            }
            if (!PAY_WAYS.contains(type)) {
                throw fail("请选择支付方式");
            }
            if ("3".equals(type)) {
                // 押金从账户扣
                if (m.balance < s.cfgLong("qrApplyMoney")) {
                    throw fail("账户余额不足");
                }
                m.deposit = s.cfgLong("qrApplyMoney");
                m.applyPayType = type;
                if (m.deposit > 0) {
                    s.entry(m, -m.deposit, "乘车码押金", m.openId);
                }
                s.sign(m, "3");
                m.qrCode = QR_NORMAL;
                return "";
            }
            m.applyNo = s.newId("A");
            m.applyPayType = type;
            m.qrCode = QR_APPLYING;
            return signRequest(s, m.applyNo);
        });
        r.add("qrcode/applyFail", MEMBER, false, c -> {
            Member m = c.member;
            if (!QR_APPLYING.equals(m.qrCode) || !m.applyNo.equals(c.s("applyNo"))) {
                throw fail("申请单不存在");
            }
            m.qrCode = QR_NONE;
            m.applyNo = "";
            return "";
        });
        r.add("qrcode/createQrcodeInfoOffLine", MEMBER, false, c -> {
            Member m = c.member;
            s.owingCheck(m);
            if (!QR_NORMAL.equals(m.qrCode)) {
                return map("flag", m.qrCode, "msg", msg(m.qrCode), "title", title(m.qrCode));
            }
            return map("flag", QR_NORMAL, "msg", "", "title", "", "payType", map("payType", s.defaultPayType(m)),
                    "qrcode", s.hex(32), "prikey", s.hex(32), "keycode", 1 + s.random.nextInt(9), "onlyPengtao", 0);
        });
        r.add("qrcode/createQrcodeInfo", MEMBER, false, c -> {
            Member m = c.member;
            s.owingCheck(m);
            if (!QR_NORMAL.equals(m.qrCode)) {
                return map("flag", m.qrCode, "msg", msg(m.qrCode), "title", title(m.qrCode));
            }
            JsonArray content = new JsonArray();
            content.add(m.openId + ":" + System.currentTimeMillis() + ":" + s.hex(8));
            return map("flag", "1", "msg", "", "title", "", "content", content);
        });

        // ----- 支付方式（签约） -----
        r.add("paytype/listNew", MEMBER, false, c -> {
            List<Object> l = new ArrayList<>();
            for (String type : PAY_WAYS) {
                PayWay w = s.payWay(c.member, type);
                l.add(map("payType", type, "isDefault", w.isDefault, "agreement_no", w.agreementNo, "status", w.status));
            }
            return l;
        });
        r.add("paytype/signNew", MEMBER, false, c -> {
            String type = c.s("payType");
            if (!PAY_WAYS.contains(type) || s.payWay(c.member, type).status == 1) {
                throw fail(PAY_WAYS.contains(type) ? "该支付方式已签约" : "请选择支付方式");
            }
            if ("3".equals(type)) {
                s.sign(c.member, type);
                return "";
            }
            PayWay w = s.payWay(c.member, type);
            w.status = 2;
            w.signNo = s.newId("S");
            return signRequest(s, w.signNo);
        });
        r.add("paytype/unsign", MEMBER, false, c -> {
            Member m = c.member;
            PayWay w = signed(s, m, c.s("payType"));
            int left = 0;
            for (PayWay x : m.payWays.values()) {
                left += x.status == 1 ? 1 : 0;
            }
            if (left == 1 && BackendState.riding(m)) {
                throw fail("乘车码需保留至少一种支付方式");
            }
            w.status = 0;
            w.agreementNo = "";
            if (w.isDefault == 1) {
                w.isDefault = 0;
                for (PayWay x : m.payWays.values()) {
                    if (x.status == 1 && s.defaultPayType(m).isEmpty()) {
                        x.isDefault = 1;
                    }
                }
            }
            return "";
        });
        r.add("paytype/default", MEMBER, false, c -> {
            PayWay w = signed(s, c.member, c.s("payType"));
            for (PayWay x : c.member.payWays.values()) {
                x.isDefault = 0;
            }
            w.isDefault = 1;
            return "";
        });

        // ----- 乘车记录、欠费补缴 -----
        r.add("qrcode/orderList", MEMBER, false, c -> {
            List<Object> rows = new ArrayList<>();
            for (Trip t : s.trips) {
                if (t.memberId == c.member.memberId
                        && (c.s("orderStatus").isEmpty() || c.s("orderStatus").equals(String.valueOf(t.status)))) {
                    rows.add(0, map("orderNo", t.orderNo, "qrNo", t.qrNo, "cardNo", "", "orderMoney", t.orderMoney,
                            "payMoney", t.payMoney, "orderType", "28", "orderSourceName", "乘车码",
                            "lineName", t.lineName, "transTime", t.transTime, "orderStatus", String.valueOf(t.status),
                            "orderStatusName", tripStatus(t.status), "transNo", t.transNo));
                }
            }
            return c.page(rows);
        });
        r.add("qrcode/getOrder", MEMBER, false, c -> {
            Trip t = trip(s, c.member, c.s("orderNo"));
            return map("orderStatus", t.status, "orderStatusName", tripStatus(t.status), "lineName", t.lineName,
                    "orderSourceName", "乘车码", "transTime", t.transTime, "transNo", t.transNo,
                    "payType", t.payType, "orderMoney", t.orderMoney, "payMoney", t.payMoney, "returnMoney", 0,
                    "couponMoney", t.couponMoney, "benefitMoney", t.benefitMoney,
                    "withholdingMoney", t.status == TRIP_OWING ? 0 : t.payMoney);
        });
        r.add("qrcode/toPayList", MEMBER, false, c -> {
            List<String> nos = c.list("orderNoList");
            long sum = 0;
            for (String no : nos) {
                Trip t = trip(s, c.member, no);
                if (t.status != TRIP_OWING) {
                    throw fail("该行程无需补缴");
                }
                sum += t.payMoney;
            }
            if (nos.isEmpty()) {
                throw fail("请选择欠费记录");
            }
            int code = c.i("payType");
            if (!OrderRoutes.offered(s, c.member, code)) {
                throw fail("请选择支付方式");
            }
            Order o = s.newOrder(c.member, 28, sum);
            o.tripNos.addAll(nos);
            o.thirdparty = code;
            o.thirdpartyMoney = sum;
            o.thirdPending = true;
            return map("thirdOrder", s.thirdOrder(code, o.orderNo, sum), "orderNo", o.orderNo);
        });

        // ----- 注销 -----
        r.add("qrcode/checkCancelStatus", MEMBER, false, c -> {
            String why = cancelBlock(s, c.member);
            return map("refundType", why != null ? "-1" : c.member.deposit > 0 ? "2" : "1",
                    "message", why != null ? why : "注销后将不能使用乘车码乘车，是否确认注销？");
        });
        r.add("qrcode/applyCancel", MEMBER, false, c -> {
            Member m = c.member;
            String why = cancelBlock(s, m);
            if (why != null) {
                throw fail(why);
            }
            // 押金：3 原路退回（账户付的回到账户），立即注销；2 退到银行卡、1 审核后退回，确认后注销
            String type = c.s("refundType");
            if ("2".equals(type) && (c.s("payeeName").isEmpty() || c.s("payeeAccountNo").isEmpty())) {
                throw fail("请填写收款账户");
            }
            if (m.deposit > 0 && !"3".equals(type)) {
                m.qrCode = QR_CANCELLING;
                m.backNo = s.newId("B");
                return "";
            }
            if (m.deposit > 0 && "3".equals(m.applyPayType)) {
                s.entry(m, m.deposit, "乘车码押金退还", m.openId);
            }
            m.deposit = 0;
            m.qrCode = QR_NONE;
            return "";
        });
        r.add("qrcode/applyFee", MEMBER, false, c -> {
            if (!"10007".equals(c.member.qrCode)) {
                throw fail("当前状态不可申请");
            }
            c.member.qrCode = QR_CANCELLING;
            return "";
        });
        r.add("qrcode/confirmCancel", MEMBER, false, c -> {
            Member m = c.member;
            if (!m.backNo.equals(c.s("backNo")) || m.backNo.isEmpty() || !QR_CANCEL_CONFIRM.equals(m.qrCode)) {
                throw fail("注销申请不存在");
            }
            m.qrCode = QR_NONE;
            m.backNo = "";
            m.deposit = 0;
            return "";
        });

        // ----- 补贴账户、表情 -----
        r.add("qrcode/queryBenifitAccount", MEMBER, false, c -> map("balance", c.member.subsidyBalance,
                "waterlist", c.page(c.member.subsidyRows)));
        r.add("qrcodeEmoji/init", MEMBER, false, c -> {
            List<Object> all = new ArrayList<>();
            for (JsonElement e : s.array("emojis")) {
                all.add(e);
            }
            return map("myEmojiCode", emoji(s, c.member.emojiCode), "qrcodeEmojis", c.page(all));
        });
        r.add("qrcodeEmoji/update", MEMBER, false, c -> {
            c.member.emojiCode = emoji(s, c.i("emojiCode")).get("emojiCode").getAsInt();
            return "";
        });
    }

    /** The request handed to the pay app to sign an agreement; its number is what markPaid takes. */
    private static Object signRequest(BackendState s, String no) {
        return map("payRequest", s.root + "/stub/sign.html?no=" + no, "appId", s.cfg("alipayAppId"), "orderNo", no);
    }

    private static PayWay signed(BackendState s, Member m, String type) {
        PayWay w = m.payWays.get(type);
        if (w == null || w.status != 1) {
            throw fail("该支付方式未签约");
        }
        return w;
    }

    private static Trip trip(BackendState s, Member m, String no) {
        for (Trip t : s.trips) {
            if (t.orderNo.equals(no) && t.memberId == m.memberId) {
                return t;
            }
        }
        throw fail("行程不存在");
    }

    private static String cancelBlock(BackendState s, Member m) {
        s.owingCheck(m);
        if (QR_OWING.equals(m.qrCode)) {
            return "请先补缴欠费";
        }
        return QR_NORMAL.equals(m.qrCode) || QR_LOW.equals(m.qrCode) ? null : "乘车码未开通";
    }

    private static JsonObject emoji(BackendState s, int code) {
        return s.item("emojis", "emojiCode", code, "表情不存在");
    }

    private static String tripStatus(int status) {
        return status == BackendState.TRIP_PAID ? "已支付" : status == TRIP_OWING ? "欠费" : "待扣款";
    }

    private static String msg(String code) {
        int i = Arrays.asList(TEXTS).indexOf(code);
        return i < 0 ? "" : TEXTS[i + 2];
    }

    private static String title(String code) {
        int i = Arrays.asList(TEXTS).indexOf(code);
        return i < 0 ? "" : TEXTS[i + 1];
    }
}
