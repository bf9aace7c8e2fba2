package com.torsanor.xdt.ui.fragment;

import static com.torsanor.xdt.ui.fragment.PhoneCardRun.meTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 36: the card panels of the Me tab. On a phone with no SIM or eSE holding the transit card
 * they show no card, and Manage ends in the code's own message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class CardPanelsJobTest {

    @Test
    public void withNoSecureElementManageAsksToReadTheCardAgain() throws Exception {
        AppHost host = meTab(new AppHost());
        assertNull(host.find("me_ese_card/card_no"));

        for (String panel : new String[]{"me_ese_card", "me_sim_card"}) {
            ShadowToast.reset();
            host.click(panel + "/card_manage");
            host.click("交易记录");
            assertEquals(MainActivity.class, host.activity().getClass());
            assertEquals("请重新获取卡信息", host.toast());
        }
    }
}
