/*
 * Watches the external image store and decides, for each change, whether the new item looks like a
 * screenshot. startObserve registers the observer and stopObserve unregisters it, so the owner
 * must pair the calls. The handler given to the constructor is both where onChange runs and where
 * MSG_SCREENSHOT is sent.
 */
package com.torsanor.xdt.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

/**
 * 截屏监听：媒体库新增的图片路径或名称含screenshot时，向handler发送消息1
 */
public class ScreenshotContentObserver extends ContentObserver {
    public static final int MSG_SCREENSHOT = 1;
    private final Handler mHandler;
    private final Context mContext;

    public ScreenshotContentObserver(Handler handler, Context context) {
        super(handler);
        mHandler = handler;
        mContext = context;
    }

    public void startObserve() {
        // true also delivers changes for individual image URIs under the collection.
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    public void stopObserve() {
        mContext.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // The two-argument onChange is the variant that receives the changed URI.
        if (isScreenshot(uri)) {
            mHandler.sendEmptyMessage(MSG_SCREENSHOT);
        }
    }

    private boolean isScreenshot(Uri uri) {
        if (uri == null) {
            return false;
        }
        // A cheap check on the URI text runs before querying the provider.
        if (uri.toString().toLowerCase().contains("screenshot")) {
            return true;
        }
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = null;
        try {
            // Reads the file path and display name of the changed row. A failing query, for
            // example one made without storage permission, is caught and counts as not a
            // screenshot.
            cursor = mContext.getContentResolver().query(uri, columns, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                for (int i = 0; i < columns.length; i++) {
                    String value = cursor.getString(i);
                    // Matches either column, ignoring case.
                    if (value != null && value.toLowerCase().contains("screenshot")) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
