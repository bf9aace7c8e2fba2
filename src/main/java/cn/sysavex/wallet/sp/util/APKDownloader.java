/*
 * Holds one process-wide downloader. The download method records the callback and target file
 * path, then starts an ApkDownloadTask in the background. The task reads these shared fields back.
 * fetchContentLength checks the URL and leaves the HTTP status in responseCode. The task also uses
 * the static context to look up the SIM serial and to launch the installer. getInstance must run
 * before download so that the context is set.
 */
package cn.sysavex.wallet.sp.util;

import android.content.Context;

import cn.sysavex.wallet.sp.callback.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载APK并在下载完成后调起安装界面。
 */
public class APKDownloader {
    private static APKDownloader instance = null;

    String tag = "APKDownloader";

    /**
     * This overwrites callback and savePath on the shared instance, so a second call before the
     * first task finishes changes the fields that task reads. Example: savePath "/sdcard" and
     * fileName "a.apk" give "/sdcard/a.apk" where File.separator is "/".
     */
    public synchronized void download(String urlstr, String savePath,
            String fileName, ProgressCallback callback) {
        this.callback = callback;
        this.savePath = savePath + File.separator + fileName;
        new ApkDownloadTask(this).execute(new String[] { urlstr });
    }

    static Context context;
    private static int timeoutMillis = 10000;
    private static String requestMethod = "GET";
    int responseCode = 0;
    ProgressCallback callback;
    String savePath;

    /**
     * Opens a separate connection only to read the status and Content-Length, and disconnects
     * before returning; the body is read later over a new stream. On an IOException, responseCode
     * is reset to 0 and 0 is returned.
     */
    final int fetchContentLength(URL url) {
        int contentLength = 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.setRequestMethod(requestMethod);
            responseCode = conn.getResponseCode();
            MyLogUtil.d(tag, "==ResponseCode:" + responseCode);
            contentLength = conn.getContentLength();
        } catch (IOException e) {
            responseCode = 0;
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return contentLength;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new APKDownloader();
        }

    }

    /**
     * The stored context is replaced on every call, not only on the first.
     */
    public static APKDownloader getInstance(Context context) {
        if (instance == null) {
            createInstance();
        }
        APKDownloader.context = context;
        return instance;

    }
}
