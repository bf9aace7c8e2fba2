/*
 * Stand-in for the app's HTTP backend (see BackendServer): bound cards, orders (recharge, phone
 * bill, account top-up, balance move, card return, card opening) and their payment from balance,
 * vouchers and third parties, the account and its ledger, vouchers, the credit line, invoices.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendState.Card;
import backend.BackendState.Coupon;
import backend.BackendState.CouponType;
import backend.BackendState.Entry;
import backend.BackendState.Invoice;
import backend.BackendState.Member;
import backend.BackendState.Order;

import static backend.BackendServer.MEMBER;
import static backend.BackendServer.OPT;
import static backend.BackendServer.map;
import static backend.BackendState.CREATE;
import static backend.BackendState.ORDER_CANCEL;
import static backend.BackendState.ORDER_EXCEPTION;
import static backend.BackendState.ORDER_REFUNDED;
import static backend.BackendState.ORDER_WAIT;
import static backend.BackendState.PAYED;
import static backend.BackendState.RECHAREING;
import static backend.BackendState.RECHARGE_FAIL;
import static backend.BackendState.SUCCUEE;
import static backend.BackendState.fail;

final class OrderRoutes {

    static final String[] TYPE_NAMES = new String[29];

    static {
        String[] t = {"1", "充值", "2", "开卡", "3", "余额转移", "4", "退卡", "15", "购买商品", "16", "话费充值", "21", "流量充值",
                "22", "补充值", "25", "账户充值", "28", "乘车码补缴"};
        for (int k = 0; k < t.length; k += 2) {
            TYPE_NAMES[Integer.parseInt(t[k])] = t[k + 1];
        }
    }

    private OrderRoutes() {
    }

    static void register(BackendServer r, BackendState s) {
        // ----- 绑定的卡 -----
        r.add("ssl/card/build", MEMBER, false, c -> {
            Member m = c.member;
            Card card = s.card(c.s("cardNo"));
            if (c.s("cardNo").isEmpty()) {
                throw fail("卡号有误");
            }
            if (card != null && card.lost) {
                throw fail("该卡已挂失");
            }
            if (card != null && card.ownerId != 0 && card.ownerId != m.memberId) {
                throw fail("该卡已被其他账户绑定");
            }
            if ((card == null || card.ownerId == 0) && myCards(s, m).size() >= s.cfgLong("maxCards")) {
                throw fail("最多绑定" + s.cfgLong("maxCards") + "张卡");
            }
            if (card == null) {
                card = new Card();
                card.cardNo = c.s("cardNo");
                s.cards.add(card);
            }
            card.ownerId = m.memberId;
            card.cardMoney = c.s("cardMoney").isEmpty() ? card.cardMoney : c.s("cardMoney");
            card.cardCode = c.s("cardCode");
            card.cardType = c.s("cardType").isEmpty() ? card.cardType : c.i("cardType");
            card.cardStatus = c.s("cardStatus");
            return "";
        });
        r.add("card/myCard", MEMBER, false, c -> {
            List<Object> l = new ArrayList<>();
            for (Card card : myCards(s, c.member)) {
                l.add(map("cardNo", card.cardNo, "cardType", card.cardType, "cardMoney", card.cardMoney,
                        "remark", card.remark));
            }
            return l;
        });
        r.add("card/updateCard", MEMBER, false, c -> {
            if (c.s("remark").length() > 20) {
                throw fail("备注不能超过20个字");
            }
            s.ownCard(c.member, c.s("cardNo")).remark = c.s("remark");
            return "";
        });
        r.add("ssl/card/releaseCard", MEMBER, false, c -> {
            s.ownCard(c.member, c.s("cardNo")).ownerId = 0;
            return "";
        });
        r.add("card/isBuildCard", MEMBER, false, c -> {
            Card card = s.card(c.s("cardNo"));
            return map("buildFlag", card != null && card.ownerId == c.member.memberId ? 1 : 0);
        });
        r.add("card/queryRecharge", MEMBER, false, c -> {
            List<Object> rows = new ArrayList<>();
            List<Object> years = new ArrayList<>();
            long sum = 0;
            for (Order o : newest(s, c.member)) {
                if (o.sztCardNo.equals(c.s("cardNo")) && (o.orderType == 1 || o.orderType == 22)
                        && (o.status == PAYED || o.status == RECHAREING || o.status == SUCCUEE)) {
                    Object year = map("orderYear", o.orderTime.substring(0, 4));
                    if (!years.contains(year)) {
                        years.add(year);
                    }
                    if (o.orderTime.startsWith(c.s("date"))) {
                        rows.add(map("orderMoney", o.orderMoney, "orderTime", o.orderTime));
                        sum += o.orderMoney;
                    }
                }
            }
            JsonObject page = c.page(rows);
            return map("totalPages", page.get("totalPages"), "sumMoney", String.valueOf(sum),
                    "page", page.get("rows"), "orderYear", years);
        });
        r.add("card/addOpenLog", MEMBER, false, c -> {
            BackendState.log("card opened: " + c.p);
            return "";
        });
        r.add("card/initBackCard", MEMBER, false, c -> {
            backCheck(s, c);
            return "";
        });
        r.add("ssl/card/backCard", MEMBER, false, c -> {
            Card card = backCheck(s, c);
            if (c.s("accountName").isEmpty() || c.s("accountNo").isEmpty()) {
                throw fail("请填写收款账户");
            }
            Order o = s.newOrder(c.member, 4, c.l("cardMoney"));
            o.sztCardNo = card.cardNo;
            o.cardType = card.cardType;
            o.status = ORDER_WAIT;
            o.auditStatus = "3";
            o.accountName = c.s("accountName");
            o.accountNo = c.s("accountNo");
            o.backBank = c.s("backBank");
            o.accountOpenBank = c.s("accountOpenBank");
            card.ownerId = 0;
            return map("orderNo", o.orderNo);
        });
        r.add("card/getBackCard", MEMBER, true, c -> {
            Order o = s.ownOrder(c.member, c.s("orderNo"));
            return map("orderNo", o.orderNo, "orderTime", o.orderTime + ".0", "cardNo", o.sztCardNo,
                    "cardMoney", String.valueOf(o.orderMoney), "accountName", o.accountName,
                    "accountNo", o.accountNo, "auditStatus", o.auditStatus);
        });
        r.add("ssl/card/moveMoney", MEMBER, false, c -> {
            Card card = s.ownCard(c.member, c.s("sztCardNo"));
            if (card.lost || c.l("orderMoney") <= 0) {
                throw fail(card.lost ? "该卡已挂失" : "卡内余额为0");
            }
            Order o = s.newOrder(c.member, 3, c.l("orderMoney"));
            o.sztCardNo = card.cardNo;
            o.cardType = card.cardType;
            o.status = RECHAREING;
            return map("orderNo", o.orderNo);
        });

        // ----- 订单 -----
        r.add("ssl/order/initRechargeList", OPT, true, c -> {
            JsonObject tiers = s.data.getAsJsonObject("rechargeTiers");
            return tiers.has(c.s("goodsNo")) ? tiers.get(c.s("goodsNo")) : new JsonArray();
        });
        r.add("ssl/order/create", MEMBER, false, c -> {
            int type = c.i("orderType");
            if (!Arrays.asList(1, 16, 21, 22, 25).contains(type) || c.l("orderMoney") <= 0) {
                throw fail("订单信息有误");
            }
            long pay = c.s("payMoney").isEmpty() ? c.l("orderMoney") : c.l("payMoney");
            if (pay <= 0 || pay > c.l("orderMoney")) {
                throw fail("支付金额有误");
            }
            Card card = s.card(c.s("sztCardNo"));
            if (card != null && card.lost) {
                throw fail("该卡已挂失");
            }
            if ((type == 16 || type == 21) && !c.s("rechargeMobile").matches("1\\d{10}")) {
                throw fail("请输入正确的手机号");
            }
            Order o = s.newOrder(c.member, type, c.l("orderMoney"));
            o.payMoney = pay;
            o.goodsNo = c.s("goodsNo");
            o.cardType = c.i("cardType");
            o.sztCardNo = c.s("sztCardNo");
            o.rechargeMobile = c.s("rechargeMobile");
            o.remark = c.s("remark");
            return map("orderNo", o.orderNo);
        });
        r.add("ssl/order/initV2", MEMBER, true, c -> {
            Order o = s.ownOrder(c.member, c.s("orderNo"));
            if (o.status != CREATE) {
                throw fail("订单已支付或已关闭");
            }
            boolean top = o.orderType == 25;
            List<Object> coupons = new ArrayList<>();
            for (Coupon v : top ? new ArrayList<Coupon>() : s.usableCoupons(c.member)) {
                coupons.add(coupon(v));
            }
            return map("accountMoney", top ? 0 : c.member.balance, "couponList", coupons,
                    "payTypeList", payTypes(s, c.member));
        });
        r.add("recharge/listPayType", MEMBER, true, c -> payTypes(s, c.member));
        r.add("ssl/order/pay", MEMBER, false, c -> pay(s, c));
        r.add("ssl/order/toPay", MEMBER, false, c -> {
            Order o = s.ownOrder(c.member, c.s("orderNo"));
            return o.status == CREATE || o.status == ORDER_CANCEL ? "0" : "1";
        });
        r.add("recharge/getRechargeInfo card/getCardOrderInfo card/getOpenCardInfo order/rechargeAccount/orderDetail",
                MEMBER, true, c -> details(s.ownOrder(c.member, c.s("orderNo"))));
        r.add("order/cancle", MEMBER, false, c -> {
            Order o = s.ownOrder(c.member, c.s("orderNo"));
            if (o.status != CREATE) {
                throw fail("订单当前状态不可取消");
            }
            s.release(o, "订单取消");
            o.thirdPending = false;
            o.status = ORDER_CANCEL;
            return "";
        });
        r.add("ssl/recharge/refundPay", MEMBER, false, c -> {
            Order o = s.ownOrder(c.member, c.s("orderNo"));
            if (o.status != PAYED && o.status != RECHARGE_FAIL && o.status != ORDER_EXCEPTION) {
                throw fail("订单当前状态不可退款");
            }
            s.setStatus(o, ORDER_REFUNDED);
            return "";
        });
        r.add("ssl/order/delete", MEMBER, false, c -> {
            Order o = s.ownOrder(c.member, c.s("orderNo"));
            if (o.status != SUCCUEE && o.status != ORDER_CANCEL && o.status != ORDER_REFUNDED) {
                throw fail("订单当前状态不可删除");
            }
            o.deleted = true;
            return "";
        });
        r.add("recharge/updateRechargeMobile", MEMBER, false, c -> {
            Order o = s.ownOrder(c.member, c.s("orderNo"));
            if (o.status != PAYED && o.status != RECHARGE_FAIL && o.status != ORDER_EXCEPTION && o.status != RECHAREING) {
                throw fail("订单当前状态不可写卡");
            }
            o.status = RECHAREING;
            return "";
        });
        r.add("order/myOrderList", MEMBER, false, c -> orderList(s, c, false));
        r.add("order/myHisOrderList", MEMBER, false, c -> orderList(s, c, true));
        r.add("phone/initFeesList", MEMBER, false, c -> phoneList(s, c, "phoneFees"));
        r.add("phone/initFluxList", MEMBER, false, c -> phoneList(s, c, "phoneFlux"));
        r.add("ssl/order/createAndPay", MEMBER, false, c -> {
            throw fail("暂未开放");
        });

        // ----- 开卡（手机内的卡） -----
        r.add("tsm/checkSkyStatus", OPT, false, c -> map("price", s.cfgLong("openCardPrice"),
                "itemCode", "KK0000001", "appletVersion", s.cfg("appletVersion"), "seType", s.eseType(c.s("phoneType")),
                "spid", s.cfg("spid"), "orderNo", ""));
        r.add("applet/checkOrder", MEMBER, false, c -> {
            Order o = openOrder(s, c.s("imei"));
            boolean mine = o != null && o.memberId == c.member.memberId;
            return map("existOpenOrder", o == null ? "0" : "1", "openCardOrderNo", mine ? o.orderNo : "",
                    "failMessage", o == null || mine ? "" : "该设备已由其他账户开卡");
        });
        r.add("card/isCanOpenCard", MEMBER, false, c -> {
            Order o = openOrder(s, c.s("imei"));
            String status = o == null ? "0" : o.status == SUCCUEE ? "2" : o.status == CREATE ? "1" : "3";
            return map("status", status, "orderNo", o == null ? "" : o.orderNo);
        });
        r.add("ssl/card/openCard", MEMBER, false, c -> {
            Order o = openOrder(s, c.s("imei"));
            if (c.s("imei").isEmpty()) {
                throw fail("设备信息有误");
            }
            if (o != null) {
                return map("orderNo", o.orderNo, "status", o.status == SUCCUEE ? "2" : "1");
            }
            o = s.newOrder(c.member, 2, c.l("orderMoney"));
            o.payMoney = c.l("payMoney");
            o.goodsNo = c.s("goodsNo");
            o.cardType = c.i("cardType");
            o.imei = c.s("imei");
            o.seType = c.s("seType");
            o.spid = c.s("spid");
            o.appletVersion = c.s("appletVersion");
            if (o.payMoney == 0) {
                s.paid(o);
            }
            return map("orderNo", o.orderNo, "status", "0");
        });
        // 手机卡激活礼金：卡已开通（activeType 3）时每张卡一次，订单已付，等待写卡
        r.add("collaborate/dxswpActiveRecharge", MEMBER, false, c -> {
            if (!"3".equals(c.s("activeType"))) {
                return map();
            }
            for (Order o : s.orders) {
                if (o.sztCardNo.equals(c.s("cardNo")) && o.remark.startsWith("激活")) {
                    return map();
                }
            }
            Order o = s.newOrder(c.member, 1, s.cfgLong("swpActiveMoney"));
            o.sztCardNo = c.s("cardNo");
            o.cardType = c.i("cardType");
            o.remark = "激活" + c.s("activeType");
            o.payMoney = 0;
            s.paid(o);
            return map("orderNo", o.orderNo, "orderMoney", o.orderMoney);
        });

        // ----- 账户 -----
        r.add("act/queryMemberInfo", MEMBER, false, c -> map("balance", c.member.balance));
        r.add("act/waterlist", MEMBER, false, c -> {
            List<Object> rows = new ArrayList<>();
            for (Entry e : s.ledger) {
                if (e.memberId == c.member.memberId) {
                    rows.add(0, map("accountDate", e.accountDate, "businessSn", e.businessSn,
                            "accountNo", "MA" + e.memberId, "amt", String.valueOf(e.amt), "rmk", e.rmk,
                            "balance", String.valueOf(e.balance)));
                }
            }
            return c.page(rows);
        });
        r.add("order/rechargeAccount/canRefundAccountMoney", MEMBER, false,
                c -> refundable(s, c.member).isEmpty() ? "0" : "1");
        r.add("order/rechargeAccount/allowRefundMoneySum", MEMBER, false, c -> {
            long sum = 0;
            for (long v : refundable(s, c.member).values()) {
                sum += v;
            }
            return String.valueOf(sum);
        });
        r.add("order/rechargeAccount/allowRefundMoneyList", MEMBER, false, c -> {
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<Order, Long> e : refundable(s, c.member).entrySet()) {
                Order o = e.getKey();
                rows.add(map("orderNo", o.orderNo, "payOrderNo", o.transNo, "payTime", o.payTime,
                        "isPartRefund", e.getValue() < o.orderMoney ? "Y" : "N", "refundMoney", e.getValue()));
            }
            return c.page(rows);
        });
        r.add("order/rechargeAccount/refundAccountMoney", MEMBER, false, c -> {
            Map<Order, Long> l = refundable(s, c.member);
            if (l.isEmpty()) {
                throw fail("没有可退金额");
            }
            for (Map.Entry<Order, Long> e : l.entrySet()) {
                Order o = e.getKey();
                s.entry(c.member, -e.getValue(), "账户退款", o.orderNo);
                o.refundedMoney += e.getValue();
                if (o.refundedMoney == o.orderMoney) {
                    o.status = ORDER_REFUNDED;
                }
            }
            return "";
        });
        r.add("cardholder/getCouponTypeList", MEMBER, true, c -> {
            List<Object> l = new ArrayList<>();
            for (CouponType t : s.couponTypes) {
                int n = 0;
                for (Coupon v : s.usableCoupons(c.member)) {
                    n += v.couponTypeCode.equals(t.code) ? 1 : 0;
                }
                l.add(map("code", t.code, "couponTypeName", t.couponTypeName, "couponNum", String.valueOf(n),
                        "redirectType", t.redirectType, "redirectUrl", t.redirectUrl));
            }
            return l;
        });
        r.add("cardholder/queryMemberCouponsDetailsByMemberId", MEMBER, false, c -> {
            List<Object> l = new ArrayList<>();
            for (Coupon v : s.coupons) {
                if (v.ownerId == c.member.memberId
                        && (c.s("couponTypeCode").isEmpty() || v.couponTypeCode.equals(c.s("couponTypeCode")))) {
                    l.add(coupon(v));
                }
            }
            return l;
        });

        // ----- 信用白条 -----
        r.add("blankNote/getBlankNoteUser", MEMBER, false, c -> map("status", c.member.whiteBar,
                "remainingAmount", c.member.remainingAmount, "creditAmount", c.member.creditAmount));
        r.add("ssl/blankNote/activateBlankNoteUser", MEMBER, false, c -> {
            Member m = c.member;
            if (m.whiteBar != 1) {
                m.whiteBar = 1;
                m.creditAmount = s.cfgLong("whiteBarCredit");
                m.remainingAmount = m.creditAmount;
            }
            return map("redirect", s.root + "/stub/blanknote.html");
        });
        r.add("blankNote/raiseQuota", MEMBER, false, c -> {
            Member m = c.member;
            if (m.whiteBar != 1) {
                throw fail("请先开通白条");
            }
            m.creditAmount += s.cfgLong("whiteBarRaise");
            m.remainingAmount += s.cfgLong("whiteBarRaise");
            return map("redirect", s.root + "/stub/blanknote.html");
        });
        r.add("ssl/blankNote/cancelBlankNoteUser", MEMBER, false, c -> {
            Member m = c.member;
            if (m.whiteBar != 1 || m.remainingAmount < m.creditAmount) {
                throw fail(m.whiteBar != 1 ? "白条未开通" : "请先还清白条欠款");
            }
            m.whiteBar = 0;
            m.creditAmount = 0;
            m.remainingAmount = 0;
            return "";
        });

        // ----- 电子发票 -----
        r.add("invoice/isUseInvoice", MEMBER, false, c -> "1");
        r.add("invoice/getXdtUnUseInvoiceInfo", MEMBER, false, c -> {
            List<Object> l = new ArrayList<>();
            for (Order o : newest(s, c.member)) {
                if (invoiceable(o) && (c.s("cardNo").isEmpty() || o.sztCardNo.equals(c.s("cardNo")))) {
                    l.add(map("txnTxntimes", o.orderTime, "txnType", TYPE_NAMES[o.orderType],
                            "txnAmt", o.payMoney - o.voucherMoney, "unitedkey", o.orderNo, "select", false,
                            "productName", TYPE_NAMES[o.orderType]));
                }
            }
            return l;
        });
        r.add("invoice/generateXdtInvoice", MEMBER, false, c -> {
            Invoice i = new Invoice();
            for (String no : c.list("transactionList")) {
                Order o = s.ownOrder(c.member, no);
                if (!invoiceable(o) || i.orderNos.contains(no)) {
                    throw fail("交易记录不可开票");
                }
                if (i.txnType != null && !i.txnType.equals(TYPE_NAMES[o.orderType])) {
                    throw fail("请选择同一类型产品开票");
                }
                i.txnType = TYPE_NAMES[o.orderType];
                i.cardNo = i.cardNo == null || i.cardNo.isEmpty() ? o.sztCardNo : i.cardNo;
                i.amount += o.payMoney - o.voucherMoney;
                i.orderNos.add(no);
            }
            if (i.orderNos.isEmpty()) {
                throw fail("请勾选需要开票的充值记录");
            }
            for (String no : i.orderNos) {
                s.order(no).invoiced = true;
            }
            i.invoiceId = s.newId("I");
            i.ptInvoiceId = s.newId("P");
            i.memberId = c.member.memberId;
            i.title = s.cfg("invoiceTitle");
            i.createTime = BackendState.now();
            i.kprq = BackendState.today();
            i.status = 1;
            s.invoices.add(i);
            return invoiceUrl(s, i);
        });
        r.add("invoice/queryXdtInvoiceList", MEMBER, false, c -> {
            List<Object> rows = new ArrayList<>();
            for (Invoice i : s.invoices) {
                if (i.memberId == c.member.memberId) {
                    rows.add(0, map("invoiceId", i.invoiceId, "ptInvoiceId", i.ptInvoiceId, "status", i.status,
                            "hjbuhsje", String.valueOf(i.amount), "tranMoney", String.valueOf(i.amount),
                            "createTime", i.createTime, "kprq", i.kprq, "cardNo", i.cardNo, "title", i.title,
                            "pdf_url", invoiceUrl(s, i), "localUrl", s.root + "/img/invoice-" + i.ptInvoiceId + ".png"));
                }
            }
            return c.page(rows);
        });
        r.add("invoice/repeatXdtInvoice", MEMBER, false, c -> {
            Invoice i = invoice(s, c, "invoiceId");
            i.status = 1;
            return invoiceUrl(s, i);
        });
        r.add("ptInvoice/queryPtInvoice", MEMBER, false, c -> map("status", invoice(s, c, "ptInvoiceId").status));
        r.add("ptInvoice/queryOrderListByPtInvoiceId", MEMBER, false, c -> {
            List<Object> l = new ArrayList<>();
            for (String no : invoice(s, c, "ptInvoiceId").orderNos) {
                Order o = s.order(no);
                l.add(map("tjcardno", o.sztCardNo, "tjdate", o.orderTime.substring(0, 10),
                        "tjtime", o.orderTime.substring(11), "tjamt", String.valueOf(o.payMoney - o.voucherMoney),
                        "tradeTime", o.orderTime));
            }
            return l;
        });
        r.add("invoice/getXdtCardNoVerifyCode", MEMBER, false, c -> {
            s.verifyCode = s.digits(4);
            BackendState.log("invoice verify code: " + s.verifyCode);
            return map("picfilePath", s.root + "/img/verify-" + s.hex(4) + ".png");
        });
        r.add("invoice/xdtCardNoVerify", MEMBER, false, c -> {
            boolean right = !s.verifyCode.isEmpty() && s.verifyCode.equalsIgnoreCase(c.s("verifyCode"));
            s.verifyCode = "";
            if (!right) {
                throw fail("验证码错误");
            }
            if (s.card(c.s("cardNo")) == null) {
                throw fail("卡号不存在");
            }
            return "";
        });
    }

    // ---------- 支付 ----------

    /**
     * Settles an order: the voucher and the balance part at once, the rest through a third party
     * whose payment stays pending until it is marked paid. Nothing owed: the order is paid now.
     */
    private static Object pay(BackendState s, Call c) {
        Member m = c.member;
        Order o = s.ownOrder(m, c.s("orderNo"));
        if (o.status != CREATE) {
            throw fail("订单已支付或已关闭");
        }
        s.release(o, "支付撤回");
        o.thirdPending = false;
        Coupon voucher = null;
        if ("1".equals(c.s("isVoucherPay"))) {
            for (Coupon v : s.usableCoupons(m)) {
                voucher = v.mcId.equals(c.s("voucherId")) ? v : voucher;
            }
            if (voucher == null || o.orderType == 25) {
                throw fail("优惠券不可用");
            }
        }
        long voucherMoney = voucher == null ? 0 : Math.min(voucher.couponIssueAmt, o.payMoney);
        long account = "1".equals(c.s("isAccountPay")) ? c.l("accountPayMoney") : 0;
        if (account < 0 || account > m.balance || account > 0 && o.orderType == 25) {
            throw fail("账户余额不足");
        }
        long third = o.payMoney - voucherMoney - account;
        if (third < 0) {
            throw fail("支付金额有误");
        }
        int code = "1".equals(c.s("isThirdparty")) ? c.i("thirdparty") : 0;
        if (third > 0) {
            if (!offered(s, m, code) || c.l("thirdpartyMoney") != third) {
                throw fail(offered(s, m, code) ? "支付金额有误" : "请选择支付方式");
            }
            if (code == 8 && m.remainingAmount < third) {
                throw fail("白条额度不足");
            }
        }
        if (voucher != null) {
            voucher.couponState = 1;
            o.voucherId = voucher.mcId;
            o.voucherMoney = voucherMoney;
        }
        if (account > 0) {
            s.entry(m, -account, "订单支付", o.orderNo);
            o.accountPayMoney = account;
        }
        o.thirdparty = third > 0 ? code : 0;
        o.thirdpartyMoney = third;
        o.thirdPending = third > 0;
        if (third == 0) {
            s.paid(o);
            return map("thirdOrder", "", "orderNo", o.orderNo);
        }
        return map("thirdOrder", s.thirdOrder(code, o.orderNo, third), "orderNo", o.orderNo);
    }

    /** The pay types offered: the credit line (8) is usable once it is opened. */
    static List<Object> payTypes(BackendState s, Member m) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : s.array("payTypes")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonObject detail = new JsonObject();
            detail.addProperty("status", t.get("payTypeCode").getAsInt() != 8 || m.whiteBar == 1 ? 1 : 0);
            t.add("payTypeDetail", detail);
            l.add(t);
        }
        return l;
    }

    static boolean offered(BackendState s, Member m, int code) {
        for (Object t : payTypes(s, m)) {
            JsonObject pt = (JsonObject) t;
            if (pt.get("payTypeCode").getAsInt() == code && pt.getAsJsonObject("payTypeDetail").get("status").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    // ---------- 查询 ----------

    private static List<Card> myCards(BackendState s, Member m) {
        return BackendState.where(s.cards, card -> card.ownerId == m.memberId);
    }

    private static Card backCheck(BackendState s, Call c) {
        Card card = s.ownCard(c.member, c.s("cardNo"));
        if (card.lost) {
            throw fail("该卡已挂失");
        }
        return card;
    }

    private static List<Order> newest(BackendState s, Member m) {
        List<Order> l = new ArrayList<>();
        for (Order o : s.orders) {
            if (o.memberId == m.memberId && !o.deleted) {
                l.add(0, o);
            }
        }
        return l;
    }

    private static Order openOrder(BackendState s, String imei) {
        for (Order o : s.orders) {
            if (o.orderType == 2 && !imei.isEmpty() && o.imei.equals(imei) && o.status != ORDER_CANCEL
                    && o.status != ORDER_REFUNDED) {
                return o;
            }
        }
        return null;
    }

    static Object coupon(Coupon v) {
        return map("mcId", v.mcId, "couponName", v.couponName, "couponDesc", v.couponDesc,
                "couponIssueAmt", String.valueOf(v.couponIssueAmt), "couponEndDate", v.couponEndDate,
                "couponState", v.couponState, "expireFlag", v.couponEndDate.compareTo(BackendState.today()) < 0 ? 1 : 0);
    }

    private static Object details(Order o) {
        return map("id", o.orderNo, "orderNo", o.orderNo, "orderTime", o.orderTime, "sztCardNo", o.sztCardNo,
                "userCardNo", o.sztCardNo, "rechargeMobile", o.rechargeMobile, "remark", o.remark,
                "orderStatus", o.status, "orderStatusName", BackendState.STATUS_NAMES[o.status],
                "orderIsRefund", o.status == ORDER_REFUNDED ? "1" : "0", "orderType", o.orderType,
                "orderMoney", o.orderMoney, "payMoney", o.payMoney, "isAccountPay", o.accountPayMoney > 0 ? 1 : 0,
                "accountPayMoney", o.accountPayMoney, "isVoucherPay", o.voucherMoney > 0 ? 1 : 0,
                "voucherMoney", String.valueOf(o.voucherMoney), "voucherId", o.voucherId,
                "isThirdparty", o.thirdpartyMoney > 0 ? 1 : 0, "thirdparty", o.thirdparty,
                "thirdpartyMoney", o.thirdpartyMoney, "seType", o.seType, "spid", o.spid, "transNo", o.transNo,
                "goodsNo", o.goodsNo, "cardType", o.cardType, "appletVersion", o.appletVersion);
    }

    /** Orders shown to the member: recent ones, or those older than historyDays; classType 1 = unfinished only. */
    private static Object orderList(BackendState s, Call c, boolean history) {
        String since = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                new java.util.Date(System.currentTimeMillis() - s.cfgLong("historyDays") * 86400000L));
        List<Object> rows = new ArrayList<>();
        int flag = 0;
        for (Order o : newest(s, c.member)) {
            boolean unfinished = o.status != SUCCUEE && o.status != ORDER_CANCEL && o.status != ORDER_REFUNDED;
            flag |= o.status == ORDER_EXCEPTION || o.orderType == 1 && (o.status == PAYED || o.status == RECHARGE_FAIL) ? 1 : 0;
            if (history == o.orderTime.compareTo(since) < 0 && (unfinished || !"1".equals(c.s("classType")))) {
                rows.add(map("orderNo", o.orderNo, "orderType", String.valueOf(o.orderType),
                        "orderTypeName", TYPE_NAMES[o.orderType], "orderStatus", String.valueOf(o.status),
                        "orderStatusName", BackendState.STATUS_NAMES[o.status], "orderMoney", o.orderMoney,
                        "orderTime", o.orderTime, "orderSource", "1", "orderDetailUrl", ""));
            }
        }
        JsonObject page = c.page(rows);
        page.addProperty("success", flag);
        return page;
    }

    private static Object phoneList(BackendState s, Call c, String key) {
        String mobile = c.s("rechargeMobile");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        String operator = mobile.matches("1(3[0-2]|45|5[56]|66|7[56]|8[56])\\d{8}") ? "联通"
                : mobile.matches("1(33|49|53|7[37]|8[019]|99)\\d{8}") ? "电信" : "移动";
        return map("attr", map("operator", operator, "province", s.cfg("province"), "city", s.cfg("city")),
                "list", s.array(key));
    }

    /** Account top-ups that can go back, newest first, each capped by what the balance still holds. */
    private static Map<Order, Long> refundable(BackendState s, Member m) {
        Map<Order, Long> l = new java.util.LinkedHashMap<>();
        long left = m.balance;
        for (Order o : newest(s, m)) {
            long v = Math.min(o.orderMoney - o.refundedMoney, left);
            if (o.orderType == 25 && o.status == SUCCUEE && v > 0) {
                l.put(o, v);
                left -= v;
            }
        }
        return l;
    }

    private static boolean invoiceable(Order o) {
        return !o.invoiced && o.orderType != 3 && o.orderType != 4 && o.orderType != 28 && o.payMoney > o.voucherMoney
                && (o.status == PAYED || o.status == RECHAREING || o.status == SUCCUEE);
    }

    private static Invoice invoice(BackendState s, Call c, String key) {
        for (Invoice i : s.invoices) {
            if (i.memberId == c.member.memberId && (key.equals("invoiceId") ? i.invoiceId : i.ptInvoiceId).equals(c.s(key))) {
                return i;
            }
        }
        throw fail("发票不存在");
    }

    private static String invoiceUrl(BackendState s, Invoice i) {
        return s.root + "/stub/invoice.html?invoiceId=" + i.invoiceId;
    }
}
