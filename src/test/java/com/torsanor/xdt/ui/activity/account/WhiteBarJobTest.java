/*
 * Drives the credit line screen from the Me tab for a member whose credit fields the test sets
 * directly on BackendState. A line that is not opened shows no limit, and both raising and
 * cancelling are refused with toasts. An open line shows its remaining and total amounts and
 * refuses to cancel while there is debt. It raises the limit through a web page, repays by sending
 * the refund page to its end address, and then cancels.
 */
package com.torsanor.xdt.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendState;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.Login;
import com.torsanor.xdt.global.ConstantURL;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.utils.AppSaveConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 50: the credit line (white bar) on the Me tab: its limit, raising it, the repayment page,
 * cancelling; the server's refusals shown as they come.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class WhiteBarJobTest {

    @Test
    public void aLineNotOpenedShowsNoLimitAndRaiseAndCancelAreRefused() throws Exception {
        AppHost host = Login.startingMember();
        host.click("me_white_bar");
        host.waitWhileLoading();
        assertTrue(host.activity() instanceof WhiteBarActivity);
        assertEquals("", text(host, "tv_white_bar"));
        host.click("update_limit_layout");
        // waitForToast returns the toast text it waited for, and that text is compared with the
        // expected refusal.
        assertEquals("请先开通白条", host.waitForToast("请先开通白条"));
        host.click("cancel_layout");
        assertEquals("白条未开通", host.waitForToast("白条未开通"));
    }

    @Test
    public void anOpenLineIsRaisedRepaidAndCancelled() throws Exception {
        AppHost host = Login.startingMember();
        BackendState.Member member = AppHost.backend.member(Login.PHONE);
        // Amounts are in cents: 30000 remaining shows as 300.00, and 50000 shows as 总额度：500.00.
        member.whiteBar = 1;
        member.creditAmount = 50000;
        member.remainingAmount = 30000;
        host.click("me_white_bar");
        host.waitFor("300.00");
        assertEquals("300.00", text(host, "tv_white_bar"));
        assertEquals("总额度：500.00", text(host, "tv_white_bar_all"));
        host.click("cancel_layout");
        // Cancelling is refused while the remaining amount is below the credit amount.
        assertEquals("请先还清白条欠款", host.waitForToast("请先还清白条欠款"));

        host.click("update_limit_layout");
        host.waitFor("web");
        assertTrue(host.activity() instanceof WebViewActivity);
        // On return the screen reloads, and both amounts are expected to rise by 200.00, to 500.00
        // and 700.00.
        host.back();
        host.waitFor("500.00");
        assertEquals("500.00", text(host, "tv_white_bar"));
        assertEquals("总额度：700.00", text(host, "tv_white_bar_all"));

        host.click("refund_layout");
        // The refund page is opened with the token and the member's phone appended as query
        // parameters.
        assertEquals(ConstantURL.BLANKNOTE_REFOUND_URL + "?token=" + AppSaveConfig.userToken + "&mobile=" + Login.PHONE,
                host.activity().getIntent().getStringExtra("web_url"));
        // the member repays on the page, which then goes to its end address
        member.remainingAmount = member.creditAmount;
        // Finds the page's WebView and feeds its client the end address, which brings the app back
        // to WhiteBarActivity with 700.00 remaining.
        WebView page = webView(host.activity().getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, AppHost.backend.rootUrl() + "stub/baitiaoRepay");
        host.waitFor("700.00");
        assertTrue(host.activity() instanceof WhiteBarActivity);
        assertEquals("700.00", text(host, "tv_white_bar"));

        host.click("cancel_layout");
        // With nothing owed, cancelling goes through and the server sets whiteBar to 0.
        host.waitUntil(() -> member.whiteBar == 0);
        assertEquals(0, member.whiteBar);
    }

    /**
     * Returns the text of the view found by id, and throws ClassCastException if that view isn't a
     * TextView.
     */
    private static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * A depth-first search of the view tree that returns the first WebView found, or null when
     * there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
