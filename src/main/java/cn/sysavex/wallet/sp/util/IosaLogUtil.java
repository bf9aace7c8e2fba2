package cn.sysavex.wallet.sp.util;

/**
 * OSA 下载相关的日志，与 MyLogUtil 写法相同。
 */
public class IosaLogUtil extends MyLogUtil {
}
