/*
 * Checks which BaseObserver callback fires for each answer of the shared BackendServer, which is
 * reset before each test. Requests are built with ApiFactory's user API, composed with
 * RxSchedulers and subscribed with a BaseObserver that records the name of each callback. A
 * correct login gives success, and a wrong password gives fail with the server's message. An
 * expired login gives onAutoLogin and a logout broadcast.
 */
package szt.uniriho.com.isztlibrary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import backend.BackendServer;

import com.torsanor.xdt.utils.ApiFactory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import szt.uniriho.com.isztlibrary.base.BaseApplication;
import szt.uniriho.com.isztlibrary.utils.SwapCode;

/**
 * Requests through ApiFactory (RetrofitManager instance 2) and BaseObserver against the backend
 * stand-in on 127.0.0.1: the status of the answer picks the callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseObserverTest {

    private static final String PHONE = "13800000001";
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.shared();
        // Reset so that logins and expiries from earlier tests do not carry over.
        server.reset();
    }

    private static RequestBody body(String message) {
        // message is inserted as is, so it must itself be JSON; for example, body("{}") sends
        // {"message":{}}.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"message\":" + message + "}");
    }

    private static RequestBody login(String password) {
        // The body carries SwapCode.MD5_XOR of the password, not the password itself.
        return body("{\"mobile\":\"" + PHONE + "\",\"loginPwd\":\"" + SwapCode.MD5_XOR(password) + "\"}");
    }

    private <T> List<String> call(Observable<BaseCallModel<T>> observable) throws InterruptedException {
        // BaseObserver is given a real, set-up Activity as its context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        observable.compose(RxSchedulers.compose()).subscribe(new BaseObserver<T>(activity, false) {
            @Override
            public void onSucess(T s) {
                calls.add("success");
            }

            @Override
            public void onFail(String error) {
                calls.add("fail " + error);
            }

            @Override
            public void onAutoLogin() {
                calls.add("autologin");
            }

            @Override
            public void onError() {
                calls.add("error");
            }
        });
        // Waits up to 500 × 10 ms = 5 s, idling the main looper so callbacks posted to it run. It
        // stops at the first recorded callback, and returns an empty list if none came.
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return calls;
    }

    @Test
    public void statusPicksTheCallback() throws Exception {
        assertEquals("[success]", call(ApiFactory.getUserApi().login(login("xdt123456"))).toString());
        assertEquals("[fail 手机号或密码错误]", call(ApiFactory.getUserApi().login(login("wrong1"))).toString());
    }

    @Test
    public void expiredTokenLogsOut() throws Exception {
        List<String> token = new ArrayList<>();
        // blockingForEach runs the login without RxSchedulers, so the token is there before the
        // next line.
        ApiFactory.getUserApi().login(login("xdt123456")).blockingForEach(m -> token.add(m.token));
        // Makes the token just obtained stale, so getAccountInfo below is refused.
        server.expireLogin(PHONE);
        List<String> broadcasts = new ArrayList<>();
        // Registered before the call, so the logout broadcast sent during it is caught.
        BaseApplication.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("com.uniriho.logout"), Context.RECEIVER_EXPORTED);
        String account = "{\"mobile\":\"" + PHONE + "\",\"token\":\"" + token.get(0) + "\"}";
        assertEquals("[autologin]", call(ApiFactory.getUserApi().getAccountInfo(body(account))).toString());
        // The broadcast is delivered on the main looper, so one more idle is needed before
        // checking it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(broadcasts.contains("com.uniriho.logout"));
    }
}
