/*
 * Numeric result codes used across these classes: 1000 for success, 1001 to 1013 for specific
 * failures, and 9999 for unknown. ERROR_INFO holds the text of the last recorded error. These
 * fields are not final, so any code can reassign them.
 */
package cn.sysavex.wallet.sp.util;

public class ResponseCode {
	public static int SUCCESS = 1000; // 成功
	public static int FAIL = 1001; // 失败
	public static int NETWORK_ABNORMAL = 1002; // 网络异常
	public static int AIDL_ABNORMAL = 1003; // AIDL接口异常
	public static int AUTHCODE_OVERDUE = 1004; // 授权码过期
	public static int NO_AUTHORITY = 1005; // 无权限
	public static int APP_CONNECT_CARD_FAIL = 1006; // App与卡连接异常
	public static int AUTHCODE_ERROR = 1007; // 授权码错误
	public static int NO_SIM_CARD = 1008; // 没有sim卡
	public static int NO_UNICOM_CARD = 1009; // 检查到非联通SIM卡
	public static int AUTHCODE_FILE_EXCEPTION = 1010; // 授权码文件异常
	public static int AUTHCODE_FREE_OUT = 1011; // 感知免密授权次数耗尽
	public static int SERVICE_TIME_OUT = 1012; // 服务超时
	public static int TSM_NO_RESPONSE = 1013; // TSM系统异常
	public static int UNKNOWN = 9999; // 未知异常
	public static String ERROR_INFO = null;// 记录各种异常的info
}
