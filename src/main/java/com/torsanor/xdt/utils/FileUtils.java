/*
 * Static helpers for image files on external storage. compressFile shrinks an image in two decode
 * passes before saving it as JPEG. saveImageToLocal downloads on a new thread through a temporary
 * ".part" file, so the final name appears only after a complete download.
 */
package com.torsanor.xdt.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件工具：主题图片、上传前压缩的图片、保存到本地的发票图片
 */
public class FileUtils {

    /** 存储卡根目录 */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** 应用的图片目录（以"/"结尾，后面直接接文件名） */
    public static final String ROOT_PATH = SDCARD_PATH + File.separator + "xdt" + File.separator + "image" + File.separator;

    /** 上传前把图片压到不超过这个边长 */
    private static final int MAX_SIDE = 1280;

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }

    /**
     * 读取本地图片，文件不存在或不是图片时返回null
     */
    public static Bitmap getDiskBitmap(String path) {
        File file = new File(path);
        // decodeFile can still return null for a file that exists but cannot be decoded as an
        // image.
        return file.exists() ? BitmapFactory.decodeFile(path) : null;
    }

    public static void delFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * 把图片缩到不超过 MAX_SIDE 的边长，以JPEG存到 destPath，返回存好的文件；
     * 不是图片或写不成时返回原文件
     */
    public static File compressFile(String srcPath, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the dimensions, not the pixels.
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles the sample until the longest side fits: 4000x3000 gives 4000, 2000, then 1000,
        // so the sample is 4. A non-image reports -1 sizes and keeps a sample of 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        // Fresh Options switch inJustDecodeBounds off for the real decode. Powers of two can
        // overshoot: a 2600px side with a sample of 4 decodes to about 650px.
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return new File(srcPath);
        }
        File dest = new File(destPath);
        dest.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(dest)) {
            // The image is written as JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return new File(srcPath);
        }
        return dest;
    }

    /**
     * 在后台线程下载图片，存为 dirPath 下的 fileName；下载失败时不留下文件
     */
    public static void saveImageToLocal(final String url, final String dirPath, final String fileName) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(dirPath);
                dir.mkdirs();
                // Writes to "<fileName>.part" and renames it only after the stream finishes.
                File part = new File(dir, fileName + ".part");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        int n;
                        // read returns -1 at the end of the stream, which ends the loop.
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        // Disconnects after the streams close, including when copying fails.
                        conn.disconnect();
                    }
                    part.renameTo(new File(dir, fileName));
                } catch (IOException e) {
                    // Any IOException, including an HTTP error status raised by getInputStream,
                    // removes the partial file. The caller is not notified either way.
                    part.delete();
                    e.printStackTrace();
                }
            }
        }, "save-image").start();
    }
}
