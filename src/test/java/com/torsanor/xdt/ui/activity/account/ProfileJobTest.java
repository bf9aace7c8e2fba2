/*
 * Logs in, opens the profile from the Me tab and edits the avatar, nickname, gender, age and
 * profession in turn. It checks both the screen and the BackendState member. Short waits after
 * each save let the change reach the server before the next row opens. The second test expires the
 * login so the profile never loads, then checks that a row still opens its editor.
 */
package com.torsanor.xdt.ui.activity.account;

import static com.torsanor.xdt.ui.activity.user.LoginSteps.PHONE;
import static com.torsanor.xdt.ui.activity.user.LoginSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendState;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.ui.activity.user.LoginSteps;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 10: the profile from the Me tab: avatar upload, nickname, gender, age and profession reach the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ProfileJobTest {

    @Test
    public void theProfileEditsReachTheServerAndShow() throws Exception {
        AppHost host = LoginSteps.loggedIn();
        // The member object is read after each edit, so later asserts see the server's current
        // fields.
        BackendState.Member member = AppHost.backend.member(PHONE);
        host.click("me_user_layout");
        host.waitFor("小夏");
        assertEquals("小夏", text(host, "nickname"));

        host.click("headLayout");
        host.pickImage();
        // The upload counts as done once the photo address points under the backend's files/ path.
        host.waitUntil(() -> member.photoInfo.startsWith(AppHost.backend.rootUrl() + "files/"));
        assertTrue(member.photoInfo, member.photoInfo.startsWith(AppHost.backend.rootUrl() + "files/"));

        host.click("nicknameLayout");
        // Blank input is refused with a toast, and the editor stays open for the next entry.
        host.type("et_name", "  ");
        host.click("save_btn");
        assertEquals("请输入昵称", AppHost.toast());
        host.type("et_name", "夏都行者");
        host.click("save_btn");
        host.waitSeconds(0.5);
        host.click("genderLayout");
        host.click("button_woman");
        host.waitSeconds(0.5);
        host.click("ageLayout");
        // 101 is refused as an age while 42 is accepted.
        host.type("et_age", "101");
        host.click("save_btn");
        assertEquals("年龄输入有误", AppHost.toast());
        host.type("et_age", "42");
        host.click("save_btn");
        host.waitSeconds(0.5);
        host.click("professionLayout");
        host.click("button_student");
        host.waitUntil(() -> host.activity() instanceof AccountInfoActivity && "学生".equals(host.text("profession")));

        assertTrue(host.activity() instanceof AccountInfoActivity);
        String[] shown = {text(host, "nickname"), text(host, "gender"), text(host, "age"), text(host, "profession")};
        assertEquals("[夏都行者, 女, 42, 学生]", Arrays.toString(shown));
        // The server holds codes where the screen shows labels: 女 is stored as "2" and 学生 as "4".
        assertEquals("[夏都行者, 2, 42, 4]", Arrays.toString(new String[]{member.nickname, member.gender, member.age, member.vocation}));
    }

    @Test
    public void aRowOpensItsEditorWhenTheProfileDidNotLoad() throws Exception {
        AppHost host = LoginSteps.loggedIn();
        // With the login expired, the profile request fails and the nickname stays empty.
        AppHost.backend.expireLogin(PHONE);
        host.click("me_user_layout");
        host.waitUntil(() -> host.activity() instanceof AccountInfoActivity && !host.loading());
        assertTrue(host.activity() instanceof AccountInfoActivity);
        assertEquals("", text(host, "nickname"));

        host.click("nicknameLayout");
        assertTrue(String.valueOf(host.activity()), host.activity() instanceof SetNickNameActivity);
    }
}
