/*
 * Holds the service base addresses, each copied from the matching BuildConfig constant when the
 * class loads. The fields are not final, so they can be reassigned at runtime, and readers see the
 * latest value.
 */
package szt.uniriho.com.isztlibrary.base;

import szt.uniriho.com.isztlibrary.BuildConfig;

/**
 * 默认URL地址信息
 */

public class BaseURL {

    public static String DEFAULT_URL = BuildConfig.PT_URL;  //默认URL地址
    public static String HTML5_DEFAULT_URL = BuildConfig.HTML_URL;  //默认URL地址
    public static String TICKET_DEFAULT_URL = BuildConfig.TICKET_URL;
    public static String NEXT_BUS_DEFAULT_URL = BuildConfig.NEXT_BUS_URL;
    public static String SHOP_DEFAULT_URL = BuildConfig.SHOP_REL;
    public static String HUILIVE_DEFAULT_URL = BuildConfig.HUILIVE_URL;
}
