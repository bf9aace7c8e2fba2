// Stand-in for the China Unicom OSA SP SDK's device registration callback (cn.sysavex.wallet.sp.callback.RegisterCallback).
package cn.sysavex.wallet.sp.callback;

public interface RegisterCallback {
    void registerOnStart();

    /** 1000 is success. */
    void registerResult(int status);
}
