/*
 * Declares only public static final String constants whose values serve as key names, with Chinese
 * notes on several of them; the class has no methods and no instance state, so its one job is to
 * give each key a single shared spelling.
 */
package com.torsanor.xdt.utils;

public class PreferenceConstants {
    public static final String UI_VERSION = "ui_version";

    public final static String TAB_INDEX = "tab_index";//记录tab位置
    public final static String LAYER_HOME_RECORD = "layer_home_record";//记录滑桌界面名称和版本
    public final static String LAYER_MENU_MORE_RECORD = "layer_menu_more_record";//记录更多界面名称和版本
    public final static String LAYER_ME_RECORD = "layer_me_record";//记录我的界面名称和版本
    /**
     * The constant name and its value differ: MENU_DATA holds "menu_data_new", so searching stored
     * data for the text MENU_DATA will not find it.
     */
    public final static String MENU_DATA = "menu_data_new";//记录当前滑桌版本号

    public final static String TAB_HOME_FONT_COLOR = "tab_home_font_color";
    public final static String TAB_SHOP_FONT_COLOR = "tab_shop_font_color";
    public final static String TAB_HUI_FONT_COLOR = "tab_hui_font_color";
    public final static String TAB_ME_FONT_COLOR = "tab_me_font_color";
    public final static String HOME_LINE_COLOR = "home_line_color";//记录tab滑桌首页底部灰线颜色
    public final static String LABEL_HONE = "label_hone";
    public final static String LABEL_SHOP = "label_shop";
    public final static String LABEL_HUI = "label_hui";
    public final static String LABEL_ME = "label_me";
    public final static String SZT_CARD_LIST = "szt_card_list";
    public final static String BLUETOOH_DATA = "bluetooh_data";

    public final static String IGNORE_VERSION = "ignore_version";
    /**
     * Likewise UNFINISHED_ORDER_NUM maps to the shorter "order_num"; changing any value here
     * changes which stored entry every user of that constant reads.
     */
    public final static String UNFINISHED_ORDER_NUM = "order_num";/*扫码账单未处理订单数量*/
    public final static String HAVE_UNFINISHED_ORDER = "have_unfinished_order";/*是否有扫码账单未处理订单*/
    public final static String HAVE_UNSIGNED_VOUCHER = "have_unsigned_voucher";/*是否有扫码账单未处理凭证*/
    public final static String IMG_SPLASH = "img_splash";

    public final static String SYS_MSG_NUM = "sys_msg_num";
    public final static String HAVE_SYS_MSG = "have_sys_msg";
    public final static String REPLY_NUM = "reply_num";//意见回复未阅读数
    public final static String HAVE_REPLY = "have_reply";
    public final static String NOTICE_NUM = "notice_num";
    public final static String HAVE_NOTICE = "have_notice";

    public final static String IS_WX_LOGIN = "is_wx_login";

}
