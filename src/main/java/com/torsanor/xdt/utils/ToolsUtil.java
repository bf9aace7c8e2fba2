/*
 * Static helpers that turn failures into defaults: JSON parsing falls back to empty containers,
 * and lookups return false or null. getColorState builds tab text colors from strings saved in
 * preferences. getExplicitIntent resolves an implicit service intent to a single component.
 */
package com.torsanor.xdt.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;

/**
 * 常用工具
 */
public class ToolsUtil {

    /** 底部导航各项文字颜色的配置名，顺序为首页、商城、惠生活、我的 */
    private static final String[] TAB_FONT_COLOR_KEYS = {"tab_home_font_color", "tab_shop_font_color",
            "tab_hui_font_color", "tab_me_font_color"};

    /**
     * 文本转JSONObject，为空或不是JSON对象时返回空对象
     */
    public static JSONObject stringToJSONObject(String data) {
        try {
            return new JSONObject(data);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    /**
     * 文本转JSONArray，为空或不是JSON数组时返回空数组
     */
    public static JSONArray stringToJSONArray(String data) {
        try {
            return new JSONArray(data);
        } catch (JSONException | NullPointerException e) {
            return new JSONArray();
        }
    }

    /**
     * 是否安装了该包名的应用
     */
    public static boolean isAvilible(Activity activity, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when no package by that name is
            // installed.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 底部导航第index项的文字颜色（启动时下载的主题保存为"常态色,选中色"）；没有配置或颜色无效时返回null
     */
    public static ColorStateList getColorState(Activity activity, int index) {
        // index must be 0 to 3 to match TAB_FONT_COLOR_KEYS. The default "" splits into one
        // element and fails the length check.
        String colors = PreferenceUtils.getPrefString(activity, TAB_FONT_COLOR_KEYS[index], "");
        String[] pair = colors.split(",");
        if (pair.length != 2) {
            return null;
        }
        try {
            // Expects two parseable colors, such as "#999999,#FF5500". parseColor throws
            // IllegalArgumentException for anything else, which returns null.
            int normal = Color.parseColor(pair[0]);
            int selected = Color.parseColor(pair[1]);
            // Specs are matched in order, so selected and pressed come first and the empty
            // catch-all comes last.
            return new ColorStateList(
                    new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}},
                    new int[]{selected, selected, normal});
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 隐式的服务Intent转为显式：只有一个服务能处理时，返回指向它的Intent，否则返回null
     */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        // Zero matching services and several matching services both give null.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        Intent explicitIntent = new Intent(implicitIntent);
        // The copy keeps the implicit intent's action, data and extras, then targets the one
        // resolved service.
        explicitIntent.setComponent(new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name));
        return explicitIntent;
    }
}
