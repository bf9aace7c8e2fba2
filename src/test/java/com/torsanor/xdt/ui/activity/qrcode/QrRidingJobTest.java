package com.torsanor.xdt.ui.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.MainActivity;
import com.torsanor.xdt.model.qrcode.OffLineQrCodeInfoModel;
import com.torsanor.xdt.ui.activity.account.AccountRecordActivity;
import com.torsanor.xdt.ui.activity.commom.LauncherActivity;
import com.torsanor.xdt.utils.RealmHelper;
import com.torsanor.xdt.zxing.encoding.EncodingUtilsTest;

import backend.BackendState;
import backend.BackendState.Member;
import backend.BackendState.Order;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Riding by QR code from the home grid (jobs 40 to 48): applying, the offline and the online code,
 * pay ways, trips, arrears, cancelling, the subsidy account, the emoji and the transit account,
 * with the backend stand-in; pay apps pay only where a test says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class QrRidingJobTest {

    private static final String PHONE = "13800000001";
    private AppHost host;

    /**
     * The backend reset and clearQrCode make every test start from the backend's reset state with
     * no stored code; the launcher's skip is tapped only when it shows.
     */
    @Before
    public void logIn() throws Exception {
        host = new AppHost().launch();
        AppHost.backend.reset();
        new RealmHelper().clearQrCode();
        if (host.activity() instanceof LauncherActivity) {
            host.click("skip_img");
        }
        host.click("乘车码");
        host.logIn(PHONE, "xdt123456");
    }

    /** Pay apps unpaid again; the screens closed, so that their stored-code listeners end with them. */
    @After
    public void leave() {
        PayTask.setPaid(false);
        // Bounded at eight Backs, so a screen that never leads back to main cannot loop forever.
        for (int i = 0; i < 8 && !(host.activity() instanceof MainActivity); i++) {
            back();
        }
    }

    private Member member() {
        return AppHost.backend.member(PHONE);
    }

    /** Back, once no request keeps the loading dialog up (Back would close that first). */
    private void back() {
        host.waitWhileLoading();
        host.back();
    }

    private void shows(String text) {
        // Polls first, then asserts with the whole text list in the message, so a failure shows
        // what was on screen.
        host.waitUntil(() -> host.texts().contains(text));
        assertTrue(text + " not in " + host.texts(), host.texts().contains(text));
    }

    private void on(Class<?> screen) {
        // Compares the exact class, so a subclass screen would not pass.
        host.waitUntil(() -> host.activity().getClass() == screen);
        assertEquals(screen, host.activity().getClass());
    }

    private void toast(String text) {
        // Waits for the toast, then checks that it is the latest one shown.
        host.waitForToast(text);
        assertEquals(text, AppHost.toast());
    }

    /** Job 40 the short way: the agreement, then the account pays the deposit; ends on the code. */
    private void open() {
        host.click("乘车码");
        host.waitSeconds(0.5);
        host.click("agree_checkBox");
        host.click("submit_btn");
        host.waitSeconds(0.5);
        host.click("夏都通账户免密支付");
        host.waitSeconds(0.5);
    }

    private void menu(String item) {
        // img_right opens the code screen's menu; the half-second wait lets the chosen screen or
        // request start.
        host.click("img_right");
        host.click(item);
        host.waitSeconds(0.5);
    }

    /** The content of the QR code on the screen once it is drawn (an offline one: with this emoji). */
    private String shownCode(Integer emoji) throws Exception {
        // Up to 50 tries, 0.1 s apart (5 s), for a drawn bitmap whose code matches; an older code
        // still drawn with another emoji is passed over.
        for (int i = 0; i < 50; i++) {
            ImageView img = (ImageView) host.find("qr_img");
            if (img.getDrawable() instanceof BitmapDrawable) {
                String code = EncodingUtilsTest.read(((BitmapDrawable) img.getDrawable()).getBitmap());
                // In an offline code the emoji is the two hex digits just before the 16-digit
                // digest; emoji 3 must read "03".
                if (emoji == null || code.substring(code.length() - 18, code.length() - 16).equals(String.format("%02X", emoji))) {
                    return code;
                }
            }
            host.waitSeconds(0.1);
        }
        throw new AssertionError("no code shown");
    }

    /** Pays the order the pay screen just made with Alipay; the pay app and the backend take it as paid. */
    private void payWithAlipay(int orderType) {
        // Setting PayTask paid makes the simulated Alipay call report success.
        PayTask.setPaid(true);
        host.click("支付宝");
        host.click("pay_btn");
        Order order = null;
        // The pay screen creates its order by a request, so the backend's orders are polled up to
        // 50 × 0.1 s for it.
        for (int i = 0; i < 50 && order == null; i++) {
            host.waitSeconds(0.1);
            for (Order o : AppHost.backend.orders(PHONE)) {
                // Keeps the last order in the backend's list order that has this type and still
                // awaits its third-party payment.
                order = o.orderType == orderType && o.thirdPending ? o : order;
            }
        }
        // Marking the order paid on the backend stands for the payment notice; the 2.5 s wait
        // gives the app time to see the result.
        AppHost.backend.markPaid(order.orderNo);
        host.waitSeconds(2.5);
    }

    /** Job 45's form: cancel with the deposit back to a bank card, up to the confirmation. */
    private void cancelToBank(String cardNo) {
        // Fills every bank field except the card number, which callers pass, so an empty one can
        // test its own prompt.
        menu("申请注销");
        on(BackTaxActivity.class);
        host.click("button_bank");
        host.type("name", "王小夏");
        host.type("id_card_no", "630102199001011234");
        host.type("bank", "青海银行");
        host.type("bank_detail", "城西支行");
        host.type("bank_card_no", cardNo);
        host.click("submit_btn");
    }

    @Test
    public void applyingNeedsTheAgreementAndTheAccountPaysTheDeposit() throws Exception {
        host.click("乘车码");
        host.waitSeconds(0.5);
        on(OpenCardActivity.class);
        host.click("submit_btn");
        toast("请先阅读并勾选同意相关协议");
        host.click("agree_checkBox");
        host.click("submit_btn");
        host.waitSeconds(0.5);
        shows("开通乘车码需支付20.00元押金，注销时可申请退还");
        host.click("夏都通账户免密支付");
        host.waitSeconds(0.5);

        on(QrCodeOffLineActivity.class);
        assertEquals(BackendState.QR_NORMAL, member().qrCode);
        // Amounts are in fen: after the 2000 deposit (20.00元) the account holds 8000.
        assertEquals(8000, AppHost.backend.balance(PHONE));
        shows("支付方式：夏都通账户");
        shownCode(null);
    }

    @Test
    public void theQrEntryFollowsTheApplicationStateTheServerReports() throws Exception {
        // WeChat takes the agreement in its own app: the application waits for it
        host.click("乘车码");
        host.waitSeconds(0.5);
        host.click("agree_checkBox");
        host.click("submit_btn");
        host.waitSeconds(0.5);
        host.click("微信免密支付");
        host.waitWhileLoading();
        assertEquals(BackendState.QR_APPLYING, member().qrCode);
        back();
        back();
        host.click("乘车码");
        host.waitSeconds(0.5);
        on(QrCodeResultActivity.class);
        shows("等待开通");
        // the waiting application is withdrawn: back to the agreement
        host.click("cancel_btn");
        host.waitSeconds(0.5);
        on(OpenCardActivity.class);
        assertEquals(BackendState.QR_NONE, member().qrCode);

        // applied again and signed in the pay app: the code opens, its key not fetched yet
        host.click("agree_checkBox");
        host.click("submit_btn");
        host.waitSeconds(0.5);
        host.click("微信免密支付");
        host.waitWhileLoading();
        // Marking the application number paid stands for the signing done in the pay app.
        AppHost.backend.markPaid(member().applyNo);
        back();
        back();
        host.click("乘车码");
        host.waitSeconds(0.5);
        on(QrCodeOffLineActivity.class);
        // The code opens before its key is fetched, so it first shows as expired; the refresh
        // fetches the key and draws a code.
        shows("二维码过期，请连接网络后刷新");
        host.waitSeconds(1);
        host.click("fail_refresh_tv");
        host.waitSeconds(0.5);
        shows("支付方式：微信");
        shownCode(null);
    }

    @Test
    public void theOfflineCodeCarriesItsFieldsSignedWithTheStoredKeyAndThePickedEmoji() throws Exception {
        open();
        // A fresh application starts with emoji 1.
        checkCode(shownCode(1), 1);

        // job 47: the third emoji is picked; the code made next carries it
        menu("刷码表情");
        host.click("item_img#3");
        host.waitSeconds(0.5);
        // The choice is saved by a request, so the backend is polled until it holds 3.
        host.waitUntil(() -> member().emojiCode == 3);
        assertEquals(3, member().emojiCode);
        back();
        checkCode(shownCode(3), 3);
    }

    /** action, code data, UTC time, position, user type 1, emoji, then the digest keyed by the private key. */
    private void checkCode(String code, int emoji) {
        OffLineQrCodeInfoModel m = new RealmHelper().queryQrCode();
        // The head is the key code as two hex digits followed by the stored code data; key code
        // 10, for example, gives "0A" and then the data.
        String head = String.format("%02X", m.getKeycode()) + m.getQrcode();
        assertTrue(code, code.startsWith(head));
        String rest = code.substring(head.length());
        // The next 8 hex digits are seconds since the epoch, in server time.
        long utc = Long.parseLong(rest.substring(0, 8), 16);
        // Server time is local time minus the stored difference, and the code's time must lie
        // within 60 s of it.
        assertTrue(Math.abs(utc - (System.currentTimeMillis() - m.getTimeDifference()) / 1000) < 60);
        // Next come a 16-digit decimal position, then "01" for user type 1 followed by the emoji's
        // two hex digits.
        assertTrue(rest.substring(8, 24).matches("\\d{16}"));
        assertEquals("01" + String.format("%02X", emoji), rest.substring(24, 28));
        // The digest is FNV-1a 64 run over the private key and continued over the whole code
        // except its last 16 characters; it must equal those characters as 16 uppercase hex
        // digits.
        long h = fnv(fnv(0xcbf29ce484222325L, m.getPrikey()), code.substring(0, code.length() - 16));
        assertEquals(String.format("%016X", h), code.substring(code.length() - 16));
    }

    private static long fnv(long h, String s) {
        // Each byte is masked to 0–255 before the XOR, the multiply wraps modulo 2^64 as long
        // arithmetic does, and the bytes come from the platform's default charset.
        for (byte b : s.getBytes()) {
            h = (h ^ (b & 0xff)) * 0x100000001b3L;
        }
        return h;
    }

    @Test
    public void payWaysAreSignedInThePayAppOneIsDefaultAndOneAlwaysStays() throws Exception {
        open();
        menu("支付管理");
        host.waitWhileLoading(); // the list is asked for in onCreate and again in onResume
        host.click("支付宝免密支付");
        host.click("do_btn");
        host.waitSeconds(0.5);
        toast("请先安装支付宝客户端");
        // Alipay is not installed, so the app stops at the toast; marking way "1"'s sign number
        // paid stands for the signing and turns that way on.
        AppHost.backend.markPaid(member().payWays.get("1").signNo);
        back();
        // A row's state is the text right after the way's name.
        host.waitUntil(() -> "已开通".equals(host.texts().get(host.texts().indexOf("支付宝免密支付") + 1)));
        List<String> texts = host.texts();
        assertEquals("已开通", texts.get(texts.indexOf("支付宝免密支付") + 1));
        host.click("支付宝免密支付");
        host.click("设置为默认扣款方式");
        host.waitSeconds(0.5);
        host.waitUntil(() -> member().payWays.get("1").isDefault == 1);
        assertEquals(1, member().payWays.get("1").isDefault);

        // job 41: the QR screen's dialog offers the signed ways and sets the default too
        back();
        host.waitSeconds(0.5);
        shows("支付方式：支付宝");
        host.click("pay_way_manager");
        host.waitUntil(() -> host.texts().containsAll(List.of("支付宝", "夏都通账户")));
        // Only signed ways are offered here: Alipay and the account, not WeChat.
        assertTrue(host.texts().containsAll(List.of("支付宝", "夏都通账户")) && !host.texts().contains("微信"));
        host.click("夏都通账户");
        host.waitSeconds(0.5);
        host.waitUntil(() -> member().payWays.get("3").isDefault == 1);
        assertEquals(1, member().payWays.get("3").isDefault);
        shows("支付方式：夏都通账户");

        menu("支付管理");
        host.waitWhileLoading();
        host.click("支付宝免密支付");
        host.click("tv_right");
        host.click("确定");
        host.waitSeconds(0.5);
        // After cancelling, Alipay's status on the backend drops to 0.
        host.waitUntil(() -> member().payWays.get("1").status == 0);
        assertEquals(0, member().payWays.get("1").status);
        host.click("夏都通账户免密支付");
        host.click("tv_right");
        host.click("确定");
        host.waitSeconds(0.5);
        // The account is now the only signed way, so cancelling it is refused.
        toast("乘车码需保留至少一种支付方式");
    }

    @Test
    public void tripsListNewestFirstAndOpenTheirDetail() throws Exception {
        open();
        // 200 is a 2.00元 fare paid from the account's 8000; 20000 is more than the account holds,
        // so that trip is left owing.
        AppHost.backend.ride(PHONE, "1路", 200);
        AppHost.backend.ride(PHONE, "2路", 20000);
        menu("交易记录");
        host.waitUntil(() -> host.texts().containsAll(List.of("1路", "2路")));
        List<String> texts = host.texts();
        // The later trip must be listed first.
        assertTrue(texts.toString(), texts.indexOf("2路") < texts.indexOf("1路"));
        // A row's status is the third text after its line name.
        assertEquals("欠费", texts.get(texts.indexOf("2路") + 3));
        host.click("1路");
        host.waitSeconds(0.5);
        on(TradeDetailActivity.class);
        shows("已支付");
        shows("夏都通账户");
        shows("2.00元");
    }

    @Test
    public void anOwingTripIsPaidFromItsDetail() throws Exception {
        open();
        // ride returns the trip's order number, which is used below to find the trip in the
        // backend.
        String trip = AppHost.backend.ride(PHONE, "2路", 20000);
        menu("交易记录");
        host.waitUntil(() -> host.texts().contains("2路"));
        host.click("2路");
        host.waitSeconds(0.5);
        on(TradeDetailActivity.class);
        shows("立即补缴");
        host.click("submit_btn");
        host.waitSeconds(0.5);
        on(QrOrderPayActivity.class);
        shows("￥200.00");
        // 28 is the order type the pay screen creates for a back payment; once it is paid, the
        // trip must be marked paid.
        payWithAlipay(28);

        for (BackendState.Trip t : AppHost.backend.state().trips) {
            if (t.orderNo.equals(trip)) {
                assertEquals(BackendState.TRIP_PAID, t.status);
            }
        }
    }

    @Test
    public void arrearsStopTheCodeUntilPaidByAPayApp() throws Exception {
        open();
        // 9000 is more than the 8000 left after the deposit, so the trip is owed and the code is
        // stopped.
        String trip = AppHost.backend.ride(PHONE, "5路", 9000);
        back();
        host.click("乘车码");
        host.waitSeconds(0.5);
        shows("您有未支付的乘车费用，请先补缴");
        menu("申请注销");
        // While a trip is owed the account is frozen, so cancelling is refused.
        toast("账户已冻结， 暂不可申请注销。");

        host.click("立即补缴");
        host.waitSeconds(0.5);
        on(OweTradeListActivity.class);
        host.click("btn_make");
        host.waitSeconds(0.5);
        shows("补缴订单");
        shows("￥90.00");
        host.click("pay_btn");
        // Paying is refused until a way is picked.
        toast("请选择支付方式");
        host.waitSeconds(2.1);
        payWithAlipay(28);

        on(QrCodeOffLineActivity.class);
        assertEquals(BackendState.QR_NORMAL, member().qrCode);
        for (BackendState.Trip t : AppHost.backend.state().trips) {
            if (t.orderNo.equals(trip)) {
                assertEquals(BackendState.TRIP_PAID, t.status);
            }
        }
        shownCode(null);
    }

    @Test
    public void cancellingToABankCardNeedsItsDetailsAndTheAuditBeforeTheDepositGoesBack() throws Exception {
        open();
        menu("申请注销");
        host.click("button_bank");
        // With the form empty the name is asked for first; Back leaves the form, so cancelToBank
        // can reopen it through the menu.
        host.click("submit_btn");
        toast("请输入姓名");
        back();
        cancelToBank("");
        // The same form filled in except for the card number.
        toast("请输入银行卡号");
        host.type("bank_card_no", "6222000011112222");
        host.click("submit_btn");
        // 确定 confirms the cancel, and the result screen shows it as pending.
        host.click("确定");
        host.waitSeconds(0.5);
        on(QrCodeResultActivity.class);
        shows("注销中");

        back();
        // The backend audits the cancel; the QR entry then offers the deposit refund.
        AppHost.backend.auditCancel(PHONE);
        host.click("乘车码");
        host.waitSeconds(0.5);
        shows("确认注销");
        shows("20.00元");
        host.click("确认退款");
        host.waitSeconds(0.5);
        toast("退款请求已经成功发送");
        on(MainActivity.class);
        assertEquals(BackendState.QR_NONE, member().qrCode);
        // After the refund the member has no code and no deposit left.
        assertEquals(0, member().deposit);
    }

    @Test
    public void aCancelRefusedForArrearsLeadsToTheOnlineCodeAndItsSubsidyAccount() throws Exception {
        open();
        cancelToBank("6222000011112222");
        host.click("确定");
        host.waitSeconds(0.5);
        back();
        // a code read offline before the cancel reaches the server after it
        AppHost.backend.ride(PHONE, "5路", 9000);
        // The audit finds the owed trip, so the cancel fails and the entry offers the back
        // payment.
        AppHost.backend.auditCancel(PHONE);
        host.click("乘车码");
        host.waitSeconds(0.5);
        shows("注销失败");
        host.click("补缴");
        host.waitSeconds(0.5);
        host.click("btn_make");
        host.waitSeconds(0.5);
        payWithAlipay(28);

        on(QrCodeActivity.class);
        // After paying, the member is on the online code, whose content starts with the member's
        // openId and a colon.
        assertTrue(shownCode(null).startsWith(member().openId + ":"));
        menu("补贴账户");
        on(QrSubsidyListActivity.class);
        host.waitSeconds(0.5);
        shows("乘车补贴");
        shows("2.00元");
    }

    @Test
    public void theTransitAccountTopsUpShowsItsRecordsAndRefundsWhatWasToppedUp() throws Exception {
        open();
        AppHost.backend.ride(PHONE, "3路", 7900);
        back();
        host.click("乘车码");
        host.waitSeconds(0.5);
        // 7900 of the 8000 leaves 100, shown as ￥1.00, which is too little to ride.
        shows("夏都通账户余额不足，请充值或更换支付方式");
        host.click("账户充值");
        host.waitSeconds(0.5);
        on(MyAccountActivity.class);
        shows("￥1.00");
        host.click("recharge_btn");
        toast("请输入或者选择充值金额");
        host.type("tv_money", "3");
        host.click("recharge_btn");
        // 3元 is below the 5元 minimum.
        toast("充值金额不能低于5元");
        // tv_two picks the preset whose order the pay screen then shows as ￥50.00.
        host.click("tv_two");
        host.click("recharge_btn");
        host.waitSeconds(0.5);
        shows("账户充值");
        shows("￥50.00");
        // The account top-up is order type 25; once it is paid, the 100 plus 5000 reads ￥51.00.
        payWithAlipay(25);
        on(MyAccountActivity.class);
        shows("￥51.00");
        host.click("交易记录");
        host.waitSeconds(0.5);
        on(AccountRecordActivity.class);
        shows("50.00元");
        back();

        // what was topped up can be refunded
        host.click("tv_back_money");
        host.waitSeconds(0.5);
        on(BackAccountActivity.class);
        shows("￥50.00");
        host.click("back_layout");
        host.waitSeconds(0.5);
        on(AccountRefundDetailActivity.class);
        shows("50.00元");
        shows("全额退款");
        back();
        host.click("back_btn");
        host.waitSeconds(0.5);
        toast("退款请求成功发出");
        // Refunding the 5000 top-up leaves the 100 that was there before it.
        assertEquals(100, AppHost.backend.balance(PHONE));
    }
}
