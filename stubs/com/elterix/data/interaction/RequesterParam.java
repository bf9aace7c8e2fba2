// Stand-in for the Snowball access SDK's request description (com.elterix.data.interaction.RequesterParam).
package com.elterix.data.interaction;

import android.content.Context;

import java.util.Map;

public class RequesterParam<T> {
    private Context context;
    private Map<String, String> headerParam;
    private String serverUrl;
    private T requestObj;
    private int requestType;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Map<String, String> getHeaderParam() {
        return headerParam;
    }

    public void setHeaderParam(Map<String, String> headerParam) {
        this.headerParam = headerParam;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public T getRequestObj() {
        return requestObj;
    }

    public void setRequestObj(T requestObj) {
        this.requestObj = requestObj;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
