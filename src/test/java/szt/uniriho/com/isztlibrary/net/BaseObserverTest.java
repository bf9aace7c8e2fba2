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

import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.http.Body;
import retrofit2.http.POST;

import szt.uniriho.com.isztlibrary.base.BaseApplication;
import szt.uniriho.com.isztlibrary.base.BaseURL;

/**
 * A request through RetrofitManager instance 2 and BaseObserver against a server on 127.0.0.1:
 * the status of the answer picks the callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseObserverTest {

    interface EchoApi {
        @POST("echo")
        Observable<BaseCallModel<String>> echo(@Body RequestBody body);
    }

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // answers {"status":<the request body>,"data":"d","message":"m"}
        server.createContext("/xdt-mobile/echo", exchange -> {
            String status = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = ("{\"status\":" + status + ",\"data\":\"d\",\"message\":\"m\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        BaseURL.DEFAULT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/xdt-mobile/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private List<String> call(int status) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), String.valueOf(status));
        RetrofitManager.getInstance(2).create(EchoApi.class).echo(body)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(activity, false) {
                    @Override
                    public void onSucess(String s) {
                        calls.add("success " + s);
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
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return calls;
    }

    @Test
    public void statusPicksTheCallback() throws Exception {
        assertEquals("[success d]", call(1).toString());
        assertEquals("[fail m]", call(0).toString());
    }

    @Test
    public void expiredTokenLogsOut() throws Exception {
        List<String> broadcasts = new ArrayList<>();
        BaseApplication.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("com.uniriho.logout"), Context.RECEIVER_EXPORTED);
        assertEquals("[autologin]", call(2).toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(broadcasts.contains("com.uniriho.logout"));
    }
}
