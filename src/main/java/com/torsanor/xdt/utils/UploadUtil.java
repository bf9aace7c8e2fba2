/*
 * Uploads one local file as a multipart/form-data POST through a single shared OkHttpClient and
 * reports progress and outcome to the listener registered on the singleton. uploadFile checks that
 * the file exists on the caller's thread, then builds and sends the request on a new thread named
 * "upload". Every callback after the existence check runs on that thread, in the order initUpload,
 * then onUploadProcess if a response arrives, then onUploadDone. The listener must be set before
 * uploadFile is called, because each call captures the listener current at that moment.
 */
package com.torsanor.xdt.utils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传（multipart/form-data），在后台线程上传，结果通过 OnUploadProcessListener 回调（不在主线程）
 */
public class UploadUtil {

    /** 上传成功，message 为服务器返回的内容 */
    public static final int UPLOAD_SUCCESS_CODE = 1;
    /** 文件不存在 */
    public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
    /** 服务器出错或连接失败 */
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;

    private static UploadUtil uploadUtil;

    /**
     * One client serves every upload, so its connection pool is shared across calls.
     */
    private final OkHttpClient client = new OkHttpClient();
    private OnUploadProcessListener onUploadProcessListener;

    private UploadUtil() {
    }

    public static synchronized UploadUtil getInstance() {
        if (uploadUtil == null) {
            uploadUtil = new UploadUtil();
        }
        return uploadUtil;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    /**
     * 上传文件
     *
     * @param filePath   本地文件
     * @param fileKey    表单中文件的字段名
     * @param requestURL 上传地址
     * @param param      其他表单字段，可为null
     */
    public void uploadFile(String filePath, final String fileKey, final String requestURL, final Map<String, String> param) {
        final File file = new File(filePath);
        // Captured now, so a later setOnUploadProcessListener does not redirect callbacks of an
        // upload already running.
        final OnUploadProcessListener listener = onUploadProcessListener;
        if (!file.exists()) {
            // This result is delivered synchronously on the caller's thread, unlike every other
            // callback.
            listener.onUploadDone(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file's full length is reported before the request is built.
                listener.initUpload((int) file.length());
                // Extra fields are added before the file part, so they precede it in the request
                // body.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (param != null) {
                    for (Map.Entry<String, String> e : param.entrySet()) {
                        builder.addFormDataPart(e.getKey(), e.getValue());
                    }
                }
                builder.addFormDataPart(fileKey, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
                Request request = new Request.Builder().url(requestURL).post(builder.build()).build();
                // execute blocks this thread until the server answers. Try-with-resources closes
                // the response afterwards, which releases its connection.
                try (Response response = client.newCall(request).execute()) {
                    // Called once, after the server has answered, with the whole file length, so
                    // the listener sees no intermediate progress.
                    listener.onUploadProcess((int) file.length());
                    // The body is read before the status check. A non-2xx response therefore still
                    // has its body consumed, but only the status code is reported.
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        listener.onUploadDone(UPLOAD_SUCCESS_CODE, body);
                    } else {
                        listener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：" + response.code());
                    }
                } catch (IOException e) {
                    // Connection, timeout and body-read failures all map to the same server-error
                    // code as a non-2xx reply.
                    listener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：" + e.getMessage());
                }
            }
        }, "upload").start();
    }

    /**
     * 上传状态回调
     */
    public interface OnUploadProcessListener {
        /** 上传结束：responseCode 为 UPLOAD_SUCCESS_CODE 时 message 是服务器返回的内容，否则是出错原因 */
        void onUploadDone(int responseCode, String message);

        /** 已上传的字节数 */
        void onUploadProcess(int uploadSize);

        /** 开始上传，fileSize 为文件大小 */
        void initUpload(int fileSize);
    }
}
