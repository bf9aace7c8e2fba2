// Stand-in for the China Unicom OSA SP SDK's init callback (cn.sysavex.wallet.sp.callback.InitCallback).
package cn.sysavex.wallet.sp.callback;

public interface InitCallback {
    /** 1000 is success. */
    void initEnd(int code);
}
