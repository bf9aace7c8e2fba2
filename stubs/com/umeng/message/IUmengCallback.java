// Stand-in for UMeng push (com.umeng.message.IUmengCallback).
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
