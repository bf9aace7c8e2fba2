// Stand-in for the Tencent search SDK (com.tencent.lbssearch.httpresponse.HttpResponseListener).
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener {
    void onSuccess(int statusCode, BaseObject result);

    void onFailure(int statusCode, String message, Throwable throwable);
}
