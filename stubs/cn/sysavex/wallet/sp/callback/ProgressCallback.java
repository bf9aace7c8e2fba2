// Stand-in for the China Unicom OSA SP SDK's progress callback (cn.sysavex.wallet.sp.callback.ProgressCallback).
package cn.sysavex.wallet.sp.callback;

public interface ProgressCallback {
    void success(int progress);

    void fail(int code);
}
