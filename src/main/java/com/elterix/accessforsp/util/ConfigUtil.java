/*
 * Keeps one lazily created, process-wide holder for an IRequester. instanceRequester builds the
 * requester by reflection on first use and returns the cached one after that. initRequest gets
 * that requester and calls init with an Android Context. releaseRequest calls release and clears
 * the cache, so the next call to instanceRequester builds a new instance.
 */
package com.elterix.accessforsp.util;

import android.content.Context;
import android.util.Log;

import com.elterix.common.env.IEnv;
import com.elterix.common.exception.SnowballException;
import com.elterix.common.log.LogUtil;
import com.elterix.common.util.ValueUtil;
import com.elterix.data.interaction.IRequester;

/**
 * 初始化接口供外部调用
 */
public class ConfigUtil {

    /**
     * Volatile, so under double-checked locking a thread that sees a non-null reference also sees
     * a fully built instance.
     */
    private static volatile ConfigUtil singleton;

    private IEnv envParam;  //环境参数设置
    private IRequester requester;

    private ConfigUtil() {
    }

    public static ConfigUtil getInstance() {
        if (singleton == null) {
            synchronized (ConfigUtil.class) {
                // Checked again inside the lock so two threads passing the first check cannot both
                // construct an instance.
                if (singleton == null) {
                    singleton = new ConfigUtil();
                }
            }
        }
        return singleton;
    }

    public synchronized IRequester instanceRequester() throws SnowballException {
        String data_interaction = "net_access";
        LogUtil.log("config data_interaction_module:" + data_interaction);

        // Repeated calls share one requester until releaseRequest sets this back to null.
        if (requester != null) {
            return requester;
        }

        if (!ValueUtil.isEmpty(data_interaction)) {
            String className;
            try {
                className = "com.elterix.data.interaction.net.RequesterNet";
                // Only "net_dm" selects the dm package; any other value keeps the net
                // implementation.
                if (data_interaction.equals("net_dm")) {
                    className = "com.elterix.data.interaction.dm.RequesterNet";
                }

                // the requester implementation is loaded by reflection
                Class<?> cls = Class.forName(className);
                // Needs an accessible no-arg constructor; a missing class, failed construction or
                // failed cast is rethrown as SnowballException.
                Object obj = cls.newInstance();
                requester = (IRequester) obj;
            } catch (Exception e) {
                e.printStackTrace();
                throw new SnowballException(e);
            }
        }

        return requester;
    }

    public void initRequest(Context context) {
        Log.e("sdk_", "initRequest");
        try {
            if (requester == null) {
                Log.e("sdk_", "initRequest1");
                requester = instanceRequester();
            }
            if (requester != null) {
                Log.e("sdk_", "initRequest start 1");
                // Runs on every call, even when the requester was already cached.
                requester.init(context);
            }
        } catch (SnowballException e) {
            // The failure is only printed, so the caller gets no signal that init did not run.
            e.printStackTrace();
        }
    }

    public void releaseRequest() {
        if (requester != null) {
            requester.release();

        }
        requester = null;
    }
}
