/*
 * Groups four values kept together for one SE service: two name strings, a ServiceConnection and
 * an IInterface. Each is set and read on its own with no checks, so any of them may be null.
 */
package com.elterix.accessforsp.util;

import android.content.ServiceConnection;
import android.os.IInterface;

/**
 * 一个已绑定（或正在绑定）的 SE 服务：包名、action、连接和连上后的接口。
 */
public class SeServiceRecord {
    private String packageName;
    private String actionName;
    private ServiceConnection serviceConnection;
    /**
     * This stays null until setIInterface is called, so callers must check it before making calls
     * through it.
     */
    private IInterface iInterface;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    public void setServiceConnection(ServiceConnection serviceConnection) {
        this.serviceConnection = serviceConnection;
    }

    public IInterface getIInterface() {
        return iInterface;
    }

    public void setIInterface(IInterface iInterface) {
        this.iInterface = iInterface;
    }
}
