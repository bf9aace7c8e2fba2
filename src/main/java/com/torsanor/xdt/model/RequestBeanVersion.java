/*
 * Request body that adds an app name and a system string to the base request fields, both stored
 * as given.
 */
package com.torsanor.xdt.model;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class RequestBeanVersion extends RequestBeanBase{
    private String appName;
    private String system;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}
