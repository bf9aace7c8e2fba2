/*
 * Gathers the web page addresses the app opens. Entries prefixed with BaseURL.HTML5_DEFAULT_URL
 * become full addresses once, when the class is initialized. Bare paths such as "upload" or those
 * starting with "pt/" carry no host, so a caller must join them to a base before loading. A few
 * are complete http addresses.
 */
package com.torsanor.xdt.global;

import szt.uniriho.com.isztlibrary.base.BaseURL;

public class ConstantURL {
    public final static String HUI_LIFE_URL = BaseURL.HTML5_DEFAULT_URL + "huiLive/hui_life.html";
    public final static String TOS_URL = BaseURL.HTML5_DEFAULT_URL + "pt/TOS.html";
    public final static String PRIVACY_POLICY_URL = BaseURL.HTML5_DEFAULT_URL + "pt/privacy_policy.html";
    /**
     * A relative path, unlike the prefixed entries around it.
     */
    public final static String SIGNIN_URL = "Lottery/index.html";//签到分享
    public final static String LINE_LIST_URL = BaseURL.HTML5_DEFAULT_URL + "pt/qrcode/lineList.html";
    public final static String ACCOUNT_BACK_MONEY_URL = BaseURL.HTML5_DEFAULT_URL + "pt/qrcode/account_back_money.html";//账户返现
    public final static String QR_CODE_TOS_URL = BaseURL.HTML5_DEFAULT_URL + "pt/qrcode/qrcode_agreement.html";//二维码协议
    public final static String INVOICE_HELP_URL = BaseURL.HTML5_DEFAULT_URL + "pt/invoice/invoiceHelp.html";//电子发票帮助
    public final static String IMG_UPLOAD_URL = "upload";
    public final static String USER_GUIDE_URL = "pt/help_android.html";//使用帮助
    public final static String REPAIR_HELP_URL = "pt/repair_help.html";//返卡使用帮助
    public final static String NFC_HELP_URL = "pt/help_nfc.html";//NFC使用帮助


    //生活服务订单跳转地址
    public final static String LIFE_SERVICE_ORDER_URL = "http://auth.putao.so/order_notify/order_detail.s";
    /**
     * Ends with "#", so whatever a caller appends becomes the fragment, which browsers don't send
     * to the server.
     */
    public final static String PENGTAO_SHARE_URL = "http://www.wallet.example/m/download2.html#";

    public final static String XTK_WIN_RESULT_URL = BaseURL.HTML5_DEFAULT_URL + "pt/xtk/xtk_index.html";
    public final static String TICKET_DETAIL_URL = "isztBus/orderDateil.html";//车票详情
    /**
     * Carries its query parameters inline, so it is used as it stands.
     */
    public final static String URI_TRANSACT_PHONE_SZT = "http://m.75510010.com/detail.action?labid=10686&id=10821";//transact_szt_hint
    public final static String URI_SERVICE = "http://wallet.example/tos";//服务协议
    public final static String TOS_SKY_URL = "pt/sky_agreement.html";//天空网络协议
    public final static String URI_PRIVACY = "http://wallet.example/privacy";//隐私协议

    //白条退签相关链接
    public final static String BLANKNOTE_REFOUND_URL = BaseURL.HTML5_DEFAULT_URL + "pt/whitenote/refoundTips.html";
    //常见问题
    public final static String COMMON_PROBLEM_URL = "pt/commonProblem/problem.html?mobile=";

    public final static String ADVANCE_CARD_HELP_URL = "pt/hfkHelp.html";//预置卡规则说明
}
