package com.torsanor.xdt.ui.activity.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.widget.TextView;

import backend.BackendState;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.Login;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.utils.FileUtils;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 51: e-invoices from the home menu: the card is checked with the picture code, its records
 * are invoiced, the invoice is listed, shown, saved and detailed, and one that failed is sent
 * again from the list; wrong input ends in the code's (or the server's) own message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class InvoiceJobTest {
    private static final String CARD = "3105000000000000001";

    @Test
    public void aCheckedCardsRecordIsInvoicedShownSavedDetailedAndSentAgain() throws Exception {
        AppHost host = openInvoices();
        checkCard(host, CARD, code(host));
        host.waitFor("￥50.00");
        // the list is asked for twice (the card's result, then the resume): both replies in before select-all
        host.waitWhileLoading();
        assertTrue(host.activity() instanceof InvoiceIndexActivity);
        assertEquals(CARD, text(host, "szt_card_no"));
        host.click("button_all_select");
        assertEquals("50.00元", text(host, "bill_money"));
        host.click("btn_make");
        host.waitFor("web");
        assertTrue(host.activity() instanceof WebViewActivity);
        BackendState.Invoice invoice = AppHost.backend.state().invoices.get(0);
        assertEquals(5000, invoice.amount);
        host.back();
        assertEquals("啊哦，没有可以开票的数据哦！", host.waitForToast("啊哦，没有可以开票的数据哦！"));

        host.click("开票记录");
        host.waitFor("个人");
        host.click("个人");
        assertTrue(host.activity() instanceof ShowActivity);
        host.click("btn_save");
        // the folder outlives a test (the path is read once per run): look for this invoice's picture
        File folder = new File(FileUtils.SDCARD_PATH, "pengtao/invoice");
        File saved = null;
        for (int i = 0; i < 100 && saved == null; i++) {
            host.waitSeconds(0.1);
            File[] files = folder.listFiles((dir, name) -> name.endsWith("_" + invoice.ptInvoiceId + ".jpg"));
            saved = files == null || files.length == 0 ? null : files[0];
        }
        assertTrue(saved != null && saved.length() > 0);
        host.click("invoice_detail");
        host.waitFor(CARD);
        assertTrue(host.activity() instanceof InvoiceDetailActivity);

        // the invoicing platform fails the invoice: tapping it in the list (read afresh) sends it again
        invoice.status = -1;
        host.back();
        host.back();
        host.waitFor("个人");
        host.click("个人");
        host.waitFor("web");
        assertTrue(host.activity() instanceof WebViewActivity);
        assertEquals(1, invoice.status);
    }

    @Test
    public void wrongInputEndsInItsOwnMessage() throws Exception {
        AppHost host = openInvoices();
        checkCard(host, CARD, "0000");
        host.waitFor("我知道了");
        assertEquals("验证码错误", dialogText(host));
        host.click("我知道了");
        host.click("auth_img");
        checkCard(host, "3105000000000000099", code(host));
        host.waitFor("我知道了");
        assertEquals("卡号不存在", dialogText(host));
        host.click("我知道了");

        String before = text(host, "recharge_date");
        host.click("data_pick");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().updateDate(
                tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        host.click("确定");
        assertEquals("请选择正确的开票日期", AppHost.toast());
        assertEquals(before, text(host, "recharge_date"));

        // a second record of another kind on the card: one invoice takes one kind
        BackendState.Order other = new BackendState.Order();
        other.orderNo = "D201902010900000002";
        other.memberId = AppHost.backend.member(Login.PHONE).memberId;
        other.orderType = 22;
        other.sztCardNo = CARD;
        other.orderMoney = other.payMoney = 1000;
        other.status = BackendState.SUCCUEE;
        other.orderTime = "2019-02-01 09:00:00";
        AppHost.backend.state().orders.add(other);
        host.click("auth_img");
        checkCard(host, CARD, code(host));
        host.waitFor("￥10.00");
        host.waitWhileLoading();
        host.click("btn_make");
        assertEquals("请勾选需要开票的充值记录", AppHost.toast());
        host.click("button_all_select");
        host.click("btn_make");
        assertEquals("请选择同一类型产品开票", AppHost.toast());
    }

    /** The home menu's e-invoice entry, then the card check screen. */
    private static AppHost openInvoices() throws Exception {
        AppHost host = Login.startingMember();
        host.tab("首页");
        host.click("电子发票");
        host.click("card_layout");
        assertTrue(host.activity() instanceof CardNumVerifyActivity);
        return host;
    }

    /** The picture's code, once the screen has fetched the picture (each code is good for one try). */
    private static String code(AppHost host) {
        host.waitUntil(() -> !AppHost.backend.lastVerifyCode().isEmpty());
        host.waitFor("submit_btn");
        return AppHost.backend.lastVerifyCode();
    }

    private static void checkCard(AppHost host, String card, String code) {
        host.type("et_card_num", card);
        host.click("data_pick");
        host.click("确定");
        host.type("et_auth_code", code);
        host.click("submit_btn");
    }

    private static String dialogText(AppHost host) {
        return host.texts().get(host.texts().indexOf("提示") + 1);
    }

    private static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }
}
