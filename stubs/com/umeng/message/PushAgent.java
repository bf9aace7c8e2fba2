// Stand-in for UMeng push (com.umeng.message.PushAgent), a hosted service no registry serves: the
// device registers with a token kept in the app's preferences, aliases are kept in memory, and no
// message arrives unless the app's own handlers are handed one.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> aliases = new HashMap<>();
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;
    private boolean enabled = true;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void setDebugMode(boolean debug) {
        Log.d("PushAgent", "debug " + debug);
    }

    public void onAppStart() {
        Log.d("PushAgent", "app start");
    }

    private String getRegistrationId() {
        SharedPreferences sp = context.getSharedPreferences("push_agent", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            // The token is a random value made here on first call and kept in preferences, whereas
            // UMeng's servers issue the real device token.
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_token", token).apply();
        }
        return token;
    }

    public void register(final IUmengRegisterCallback callback) {
        final String token = getRegistrationId();
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public void enable(final IUmengCallback callback) {
        enabled = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void disable(final IUmengCallback callback) {
        enabled = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void addAlias(final String alias, final String type, final UTrack.ICallBack callback) {
        final boolean ok = alias != null;
        if (ok) {
            // A second alias of the same type replaces the first, as UMeng's setAlias does, while
            // UMeng's addAlias keeps several per type.
            aliases.put(type, alias);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(ok, ok ? "alias " + type + ":" + alias : "alias is null");
            }
        });
    }

    public void removeAlias(final String alias, final String type, final UTrack.ICallBack callback) {
        final boolean ok = alias != null && alias.equals(aliases.get(type));
        if (ok) {
            aliases.remove(type);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(ok, ok ? "removed" : "no such alias");
            }
        });
    }

}
