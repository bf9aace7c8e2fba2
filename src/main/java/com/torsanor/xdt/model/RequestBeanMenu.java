/*
 * Adds userMenuStr to the shared request fields. The joined id text is stored as given, with no
 * splitting or checks.
 */
package com.torsanor.xdt.model;

import android.annotation.SuppressLint;

/**
 * 保存首页菜单的请求参数：userMenuStr为以逗号分隔的menuId
 */
@SuppressLint("ParcelCreator")
public class RequestBeanMenu extends RequestBeanBase {

    private String userMenuStr;

    public void setUserMenuStr(String userMenuStr) {
        this.userMenuStr = userMenuStr;
    }
}
