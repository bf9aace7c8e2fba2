/*
 * Converts between dp and pixels with the display density of the context's resources.
 */
package szt.uniriho.com.isztlibrary.utils;

import android.content.Context;

/**
 * dp与px换算
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before truncation rounds non-negative results: at density 1.5, 3dp gives
        // 4.5+0.5, which is 5.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
