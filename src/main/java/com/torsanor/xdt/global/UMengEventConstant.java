package com.torsanor.xdt.global;

/**
 *      友盟点击事件常量字段定义类
 */
public class UMengEventConstant {

    //用户注册-点击事件
    public final static String REGISTER_CLICK_EVENT = "register_click_event";
    //用户登录-点击事件
    public final static String LOGIN_CLICK_EVENT = "login_click_event";
    //用户修改密码 -点击事件
    public final static String MODIFY_PASSWORD_CLICK_EVENT = "modify_password_click_event";
    //绑定卡-点击事件
    public final static String ADD_BIND_CARD_CLICK_EVENT = "add_bind_card_click_event";
    //解除绑定卡-点击事件
    public final static String UNBIND_CARD_CLICK_EVENT = "unbind_card_click_event";
    //我的卡包-点击事件
    public final static String MY_CARBAG_CLICK_EVENT = "my_carbag_click_event";
    //子功能"卡支付"-点击事件
    public final static String CARD_PAY_CLICK_EVENT = "card_pay_click_event";
    //子功能"查余额"-点击事件
    public final static String CHECK_BALANCE_CLICK_EVENT = "check_balance_click_event";
    //子功能"交易查询"-点击事件
    public final static String TRADE_QUERY_CLICK_EVENT = "trade_query_click_event";
    //智能设备-点击事件
    public final static String SMART_DEVICE_CLICK_EVENT = "smart_device_click_event";
    //我的订单-点击事件
    public final static String MY_ORDER_CLICK_EVENT = "my_order_click_event";

    //公共码-点击事件
    public final static String COMMON_CARD_CLICK_EVENT = "common_card_click_event";
    //实体卡余额转出-点击事件
    public final static String BALANCE_OUT_CLICK_EVENT = "balance_out_click_event";
    //查看公交路线-点击事件
    public final static String BUS_ROUTE_CLICK_EVENT = "bus_route_click_event";
    //查看公交站点-点击事件
    public final static String BUS_STATION_CLICK_EVENT = "bus_station_click_event";
    //查看地铁站点-点击事件
    public final static String METRO_STATION_CLICK_EVENT = "metro_station_click_event";
    //手机卡开通-点击事件
    public final static String MOBILE_CARD_CLICK_EVENT = "mobile_card_click_event";
    //查看公交码-点击事件
    public final static String BUS_NOW_CLICK_EVENT = "kmk_bus_click_event";
    //无卡OTA转账-点击事件
    public final static String TRANSACT_PHONE_SZT_CLICK_EVENT = "union_OTA_click_event";
    //话费充值-点击事件
    public final static String RECHARGE_PHONE_BILL_CLICK_EVENT = "union_charge_click_event";

    //忘记密码-点击事件
    public final static String FORGET_PASSWORD_CLICK_EVENT = "forget_password_click_event";


    //惠生活-应用链接-点击事件
    public final static String AD_TO_APP_CLICK_EVENT = "ad_to_app_click_event";

    //惠生活-网页链接-点击事件
    public final static String AD_TO_BROWSER_CLICK_EVENT = "ad_to_browser_click_event";

    //编辑栏目-点击事件
    public final static String MENU_MANAGE_EDIT_EVENT = "menu_manage_edit_event";

    //首页-帮助-点击事件
    public final static String INDEX_HELP_EVENT = "index_help_event";

    //首页-扫一扫-点击事件
    public final static String INDEX_SWP_OPEN_EVENT = "index_swp_open_event";

    //首页-未完成订单-点击事件
    public final static String INDEX_NO_COMPLETE_ORDER_EVENT = "index_no_complete_order_event";

    //首页-主页导航-Tab-点击事件
    public final static String INDEX_TAB_HOME_EVENT = "index_tab_home_event";

    //首页-主页导航-HUI-点击事件
    public final static String INDEX_TAB_HUI_EVENT = "index_tab_hui_event";

    //首页-主页导航-SHOP-点击事件
    public final static String INDEX_TAB_SHOP_EVENT = "index_tab_shop_event";

    //首页-主页导航-ME-点击事件
    public final static String INDEX_TAB_ME_EVENT = "index_tab_me_event";

}
