package com.torsanor.xdt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsanor.xdt.model.RequestBeanUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import szt.uniriho.com.isztlibrary.base.BaseApplication;

/**
 * The signed request body: the bean's set fields under "message", a mac from the native signer,
 * the access code, and mobileNo and token only for a logged-in request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GsonUitlTest {

    private static JsonObject sign(String token) {
        RequestBeanUser bean = new RequestBeanUser();
        bean.setMobile("13800000000");
        bean.setToken(token);
        bean.setCaptchaType("4");
        return new JsonParser().parse(GsonUitl.getSignString(bean)).getAsJsonObject();
    }

    @Test
    public void anonymousRequest() {
        JsonObject body = sign(null);
        assertEquals("andirodV2", body.get("accessCode").getAsString());
        assertFalse(body.get("mac").getAsString().isEmpty());
        assertFalse(body.has("token") || body.has("mobileNo"));
        JsonObject message = body.getAsJsonObject("message");
        assertEquals("4", message.get("captchaType").getAsString());
        // unset fields are left out, not sent as null
        assertEquals(2, message.size());
    }

    @Test
    public void loggedInRequest() {
        JsonObject body = sign("t0k3n");
        assertEquals("t0k3n", body.get("token").getAsString());
        assertEquals("13800000000", body.get("mobileNo").getAsString());
        assertTrue(body.getAsJsonObject("message").has("token"));
    }
}
