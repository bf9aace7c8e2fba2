/*
 * Opens the feedback list through the help page's bridge, logged in or not, then sends, validates
 * and deletes feedback. openFeedback starts at main, logs in if asked, calls the named bridge
 * method and waits for SuggestionListActivity. The upload test checks the sent entry in
 * BackendState, fetches the stored image, and deletes the row through its swipe layout. The other
 * tests check the send button's refusals.
 */
package com.torsanor.xdt.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import backend.BackendState;

import com.daimajia.swipe.SwipeLayout;
import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.R;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 18: the feedback list with replies, sending feedback with a photo, deleting it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class SuggestionJobTest {

    /**
     * bridgeCall names the page's bridge method. The tests use both "toSuggestion" and
     * "goToSuggestion", and both are expected to reach the list.
     */
    private AppHost openFeedback(String bridgeCall, boolean login) throws Exception {
        AppHost host = AppHost.startAtMain();
        if (login) {
            host.loginFromMe("13800000001", "xdt123456");
            // After login the test returns to tab "0" and waits, so the help page is in place
            // before help_img is clicked.
            host.tab("0");
            host.waitSeconds(0.5);
        }
        host.click("help_img");
        host.js(bridgeCall, "{}");
        host.waitUntil(() -> host.activity() instanceof SuggestionListActivity);
        assertTrue(host.activity() instanceof SuggestionListActivity);
        return host;
    }

    @Test
    public void feedbackWithAPhotoIsUploadedListedAndDeleted() throws Exception {
        AppHost host = openFeedback("toSuggestion", true);
        host.waitFor("答：已支持离线乘车码，欢迎使用。");
        assertNotNull(host.find("答：已支持离线乘车码，欢迎使用。"));
        host.click("img_right");
        host.type("editText", "希望增加公交线路查询");
        host.click("rb_taste");
        host.click("selectImage");
        host.pickImage();
        host.click("sendBtn");
        host.waitFor("问：希望增加公交线路查询");

        assertTrue(host.activity() instanceof SuggestionListActivity);
        List<BackendState.Message> feedback = AppHost.backend.state().feedback;
        // The feedback just sent is taken as the last entry of the backend's list.
        BackendState.Message sent = feedback.get(feedback.size() - 1);
        assertEquals("希望增加公交线路查询", sent.content);
        assertEquals("3", sent.topicType);
        // Reads the stored image from its address. 0xFF 0xD8 are the JPEG start marker, so the
        // picked photo was stored as a JPEG.
        try (InputStream in = new URL(sent.img).openStream()) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        View row = host.find("问：希望增加公交线路查询");
        // Climbs from the text up to its SwipeLayout row, since the remove button belongs to that
        // row.
        while (!(row instanceof SwipeLayout)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.remove).performClick();
        host.waitUntil(() -> !AppHost.backend.state().feedback.contains(sent) && host.find("问：希望增加公交线路查询") == null);
        assertNull(host.find("问：希望增加公交线路查询"));
        assertFalse(AppHost.backend.state().feedback.contains(sent));
    }

    @Test
    public void feedbackTextMustBeCommonCharactersAndNotBlank() throws Exception {
        AppHost host = openFeedback("goToSuggestion", false);
        host.click("img_right");
        host.type("editText", "   ");
        host.click("sendBtn");
        assertEquals("请输入反馈内容", AppHost.toast());
        // Markup characters fail the allowed-character check even though the text isn't blank.
        host.type("editText", "<b>好</b>");
        host.click("sendBtn");
        assertEquals("反馈内容只能包含汉字、字母、数字和常用标点", AppHost.toast());
    }

    @Test
    public void sendWorksAgainAfterAFailedSend() throws Exception {
        AppHost host = openFeedback("goToSuggestion", false);
        host.click("img_right");
        host.type("editText", "希望增加公交线路查询");
        // Two sends in a row, each expected to show exactly one new toast, so a failed send must
        // not leave the button dead.
        for (int send = 1; send <= 2; send++) {
            // The count is captured fresh each round so the lambda compares against this round's
            // value.
            int toasts = ShadowToast.shownToastCount();
            host.click("sendBtn");
            host.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("send " + send, toasts + 1, ShadowToast.shownToastCount());
            assertEquals("请先登录", AppHost.toast());
        }
    }
}
