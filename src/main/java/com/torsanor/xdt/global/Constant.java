/*
 * Holds the app's shared constants in one static class: key names, intent and broadcast action
 * strings, numeric request, result and message codes, and status codes that travel as text. There
 * is no behaviour; callers read the fields directly. Each static final field with a literal value
 * is a compile-time constant, so Java copies its value into every class that uses it, and changing
 * one means recompiling those users. The few fields without final (the two launch strings, the SMS
 * wait time, one access code) are read at runtime, and any code can reassign them.
 */
package com.torsanor.xdt.global;

public class Constant {
    /**
     * Being a compile-time true, any if (DEBUG) branch in a user is compiled in; setting it false
     * lets the compiler drop those branches, but only in classes rebuilt afterwards.
     */
    public static final boolean DEBUG = true;
    public static final String SHAREPATH = "app_share";
    public static final String LINE_MODEL = "LINE_MODEL";
    public static final String STATION_NAME = "station_name";
    public static final String LOCATION_ADDRESS = "location_address";
    public static final String LOCATION_START_ADDRESS = "location_start_address";
    public static final String LOCATION_END_ADDRESS = "location_end_address";
    public static final String ADDRESS_TYPE = "address_type";
    /**
     * Values for the ADDRESS_TYPE key: "1" marks a start address and "2" an end address. They are
     * strings, so compare them with equals(), since a value built at runtime is a different object
     * from the literal.
     */
    public static final String ADDRESS_TYPE_START = "1";
    public static final String ADDRESS_TYPE_END = "2";
    /**
     * Card search codes skip 2: fail is 0, success 1 and search again 3, so a switch over them has
     * no case for 2.
     */
    public static final int SEARCH_CARD_FAIL = 0;
    public static final int SEARCH_CARD_SUCCESS = 1;
    public static final int RESEARCH_CARD = 3;

    public static final String CHANGE_DEVICE_BC = "CHANGE_DEVICE";
    /**
     * Pay-way codes are "1", "2" and "3", with account as "3"; the separate pay-type codes further
     * down use "1" for account, so a code can only be read against the field it came from.
     */
    public static final String PAY_WAY_ACCOUNT = "3";
    public static final String PAY_WAY_ZFB = "1";
    public static final String PAY_WAY_WX = "2";

    //account_removed
    public static final String ACCOUNT_REMOVED = "account_removed";

    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final int DEFAULT_PAGE_NUMBER = 0;
    public static final int RESULRCODE_ERROR = 0;
    public static final int RESULRCODE_OK = 1;
    public static final int RESULRCODE_TOKEN_ERROR = 2;

    public static final String HTTPS_NAME_TEST = "clientTest.pfx";
    public static final String HTTPS_PW_TEST = "<HTTPS_TEST_PASSWORD>";

    public static final String HTTPS_NAME = "client.pfx";
    public static final String HTTPS_PW = "<HTTPS_PASSWORD>";
    /**
     * User-facing Chinese messages, one for each kind of network or request failure, named after
     * the exception each is shown for; choosing among them is left to the caller.
     */
    public static final String CLIENTPROTOCOLEXCEPTION = "Http请求参数错误";
    public static final String NULLPOINTEREXCEPTION = "抱歉，远程服务出错了";
    public static final String NULLMESSAGEEXCEPTION = "抱歉，程序出错了";
    public static final String SOCKETEXCEPTION = "网络连接出错，请重试";
    public static final String SOCKETTIMEOUTEXCEPTION = "连接超时，请重试";
    public static final String UNKNOWNHOSTEXCEPTION = "连接远程地址失败";
    public static final String CONNECTEXCEPTION = "无法连接到网络";
    public static final String MISSINGPARAMETERS = "参数没有包含足够的值";


    //图片上传
    public static final int CUTIMG = 0;//裁剪+压缩
    /**
     * Image upload modes are the consecutive ints 0 (crop and compress, CUTIMG above), 1
     * (compress) and 2 (original).
     */
    public static final int SCALEIMG = 1;//压缩
    public static final int ORIGINALIMG = 2;//原图
    public static final String TAB_HOME_PRESS = "tab_home_press";
    public static final String TAB_HOME_NORMAL = "tab_home_normal";
    public static final String TAB_HUI_PRESS = "tab_hui_press";
    public static final String TAB_HUI_NORMAL = "tab_hui_normal";
    public static final String TAB_SHOP_PRESS = "tab_shop_press";
    public static final String TAB_SHOP_NORMAL = "tab_shop_normal";
    public static final String TAB_ME_PRESS = "tab_me_press";
    public static final String TAB_ME_NORMAL = "tab_me_normal";
    public static final String BG_GRID_HOME = "bg_grid_home";
    public static final String BG_TOP_HOME = "bg_top_home";
    public static final String BG_TAB_HOME = "bg_tab_home";
    /**
     * Not final, so this and ZFB_URL can be reassigned at runtime. ZFB_URL ends with "appId=", so
     * a caller must append an id to get a complete launch string.
     */
    public static String ZFB_PCG = "com.eg.android.AlipayGphone";
    public static String ZFB_URL = "alipays://platformapi/startapp?appId=";
    public static final int RESULT_CODE = 2000;
    /**
     * The value ends with a tab character, which stays in the string wherever it is used.
     */
    public static final String TELPHONE = "0971-0000000\t";
    /**
     * Broadcast action strings: a receiver only matches an intent whose action equals the
     * registered string exactly, so sender and receiver should both use these fields. The logout
     * action lacks the ".szt" segment the others carry.
     */
    public static final String LOGIN_BROADCAST = "com.uniriho.szt.login";
    public static final String REGISTER_BROADCAST = "com.uniriho.szt.register";
    public static final String LOGOUT_BROADCAST = "com.uniriho.logout";
    public static final String SAVE_MENU_BROADCAST = "com.uniriho.szt.savemenu.action";
    public static final String YIPAO_ACTIVITY_ACTION = "android.intent.action.YiPaoQureyActivity";

    public static final String BIND_SZT_CARD_BROADCAST = "com.uniriho.szt.activity.account.MyCardActivity";
    public static final String NEWS_BROADCAST = "com.uniriho.szt.news.action";
    public static final String PUSH_BROADCAST = "com.uniriho.szt.push.action";
    public static final String COMMON_CARD_ACTION = "android.intent.action.common.xdt.card";
    public static final String MOBILE_CARD_ACTION = "android.intent.action.mobile.card";
    public static final String QUERY_OVERMONEY_ACTION = "android.intent.action.xdt.queryovermoney";
    public static final String MORE_MENU_ACTION = "android.intent.action.more";
    public static final String MY_ORDER_ACTION = "android.intent.action.orders";
    public static final int REQUEST_CODE = 1000;
    public static final int REQUEST_CODE_ONE = 3000;
    public static final int REQUEST_LOGIN = 1;

    public static final int REQUEST_VERIFY = 2;
    //短信验证码显示等待时间
    public static int SHOW_GET_AUTH_CODE_TIME = 60 * 1000;

    //跳转注册
    public static final int skip_register = 1;
    //跳转忘记密码
    public static final int skip_forget = 2;
    public static final int skip_change = 3;

    public static final String INVOICE_ACTION = "android.intent.action.invoice";
    public static final String QR_TAKE_BUS_ACTION = "android.intent.action.qr";
    public static final String INTELLIGENT_DEVICE_ACTION = "android.intent.action.intelligent.device";
    public static final String BLUETOOTH_ACTION = "android.intent.action.bluetooth";

    //软件狗授权验证
    public static final int BEGIN_AUTH = 4;
    /**
     * Authorization codes 4, 5 and 6 (begin, success, fail) don't overlap SHOW_TOAST's 0, so all
     * four can be case labels in one switch.
     */
    public static final int AUTH_SUCCESS = 5;
    public static final int AUTH_FAIL = 6;
    public static final String PT_ACCESSCODE = "andirodV2";
    public static String WHITE_NOTE_ACCESS_CODE = "ISOPENGTAO";
    public static final int SHOW_TOAST = 0;


    /**
     * Device kinds are numbered 1 to 5. DISCONNECT_DEVICE is also 2, the same int as
     * DEVICE_TAPASS, so the two can't both be case labels in one switch, and a received 2 needs
     * context to be read.
     */
    public static final int DEVICE_NFC = 1;
    public static final int DEVICE_TAPASS = 2;
    public static final int DEVICE_ACS = 3;
    public static final int DEVICE_MH = 4;
    public static final int DEVICE_PLK = 5;
    public static final int DISCONNECT_DEVICE = 2;
    public static final String UNFINISHED_ORDER = "4";
    public static final String QRCODE_PAYED_NOTIFY = "6";
    public static final String MY_STATION = "MY_STATION";
    public static final String UNSIGNED_VOUCHER = "5";
    /**
     * Same value as MY_STATION, so anything stored under either name is found under the other.
     */
    public static final String STATION = "MY_STATION";
    public static final String MY_STA_ID = "MY_STA_ID";
    public static final int DEVICE_TYPE_NFC = 0x01;
    public static final int DEVICE_TYPE_XDK = 0x02;
    //定时刷新界面
    public static final String HOME_SZT_REFRESH_ACTION = "HOME_SZT_REFRESH_ACTION";
    //提示类型（消息分类）
    public static final String TYPE_SYS_MSG = "1";

    public static final String TYPE_NEW = "3";//新增
    //订单付款方式
    public static final String PAY_TYPE_ACCOUNT = "1";

    //微信登录广播 登录成功后 dialg隐藏，跳回首页
    public static final String WX_LOGIN_ACTION = "com.uniriho.szt.wx.login.action";
    //白条付款结果广播
    public static final String BAITIAO_PAYREUSLT_BROADCAST = "com.uniriho.szt.baitiao.payreuslt.action";
    //白条激活成功广播
    public static final String BAITIAO_ACTIVE_BROADCAST = "com.uniriho.szt.baitiao.active.action";
    //二维码开通成功广播
    public static final String QRCODE_SUCCESS_BROADCAST = "iszt.qrcode.apply.success.action";


    public static final String TYPE_NOTICE = "2";//通知
    //链接打开方式
    public static final String JUMP_APP = "1";
    public static final String JUMP_BROWSER = "2";
    public static final String TYPE_SELECT = "1";//发票选择
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call"; //是否是语音通话
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call"; // 是否是视频通话
    //二维码开通状态码
    public static final String QR_CODE_STATUS_NORMAL = "1";
    /**
     * QR status codes run from "10000" to "10013" without gaps, then jump to "10019";
     * QR_CODE_STATUS_NORMAL is the unrelated "1". They are strings, so compare with equals(), and
     * a numeric range check needs parsing first.
     */
    public static final String QR_NOT_OPEN = "10000";//未开通
    public static final String QR_OPENING = "10001";//开通中
    public static final String QR_OPENED = "10002";//已开通；可用
    public static final String QR_CANCLEING = "10003";//退开中
    public static final String QR_FREEZE = "10004";//冻结
    public static final String QR_APPLY_NOT_PAY = "10005";//申请未支付
    public static final String QR_NOT_HAVE_CARD = "10006";//用户卡不存在
    public static final String QR_COMFIRE_REFUND = "10007";//已确认退开
    public static final String QR_CARD_FORBIDDEN = "10008";//卡禁用
    public static final String QR_CANCLE_FAIL = "10009";//退开失败
    public static final String QR_NOT_MEMBER = "10010";//非会员，未激活
    public static final String QR_UNSIGN = "10011";//未签约
    public static final String QR_ACCOUNT_MONEY_lESS = "10012";//签约失败：账户余额小于保证金（或预缴金额）
    public static final String QR_SIGN_FAIL = "10013";//签约失败
    public static final String APPLY_QRCODE_ERROR = "10019";//开通二维码失败

    public static final String TYPE_EDIT = "2";//修改
    public static final String TYPE_REPLY = "3";//回复

    //登录类型
    public static final String LOGIN_TYPE = "LOGIN_TYPE";

    //系统群组用户名
    public static final String GROUP_USERNAME = "item_groups";
    //系统申请处理用户名
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

    public static final int EDITTEXT_TYPE_TEXT = 0;//文本
    public static final int EDITTEXT_TYPE_NUM = 1;//数字
    public static final int STATION_TYPE_KMK = 1;
    public static final int STATION_TYPE_BD = 2;
    //支付方式
    public static final String PAY_TYPE_QR_OWE = "2";

}
