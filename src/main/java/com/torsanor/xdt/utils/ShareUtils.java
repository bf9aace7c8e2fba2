/*
 * Builds WeChat share messages and sends them through the Open SDK. Each getInstance call creates
 * a new object, which creates and registers its own API handle. Text, web-page and image shares
 * each fill a WXMediaMessage and go through send, which picks the scene. The poster share first
 * downloads a background with Glide and draws a QR code onto it. checkWXSupport is a separate
 * check the caller runs first.
 */
package com.torsanor.xdt.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsanor.xdt.R;
import com.torsanor.xdt.zxing.encoding.EncodingUtils;

import szt.uniriho.com.isztlibrary.utils.LogUtil;

/**
 * 微信分享。scene为0分享给好友，1分享到朋友圈
 */
public class ShareUtils {
    private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    /**
     * Thumbnail width in pixels; web-page thumbnails are square.
     */
    private static final int THUMB_SIZE = 120;
    private final Activity mActivity;
    private final IWXAPI api;

    private ShareUtils(Activity activity) {
        mActivity = activity;
        api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public static ShareUtils getInstance(Activity activity) {
        return new ShareUtils(activity);
    }

    /** 已安装微信才能分享，未安装时提示 */
    public boolean checkWXSupport() {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mActivity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void sheareWXText(String text, int scene) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObj);
        // The description repeats the text.
        msg.description = text;
        send("text", msg, scene);
    }

    public void sheareWXWeb(String url, String title, String description, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail comes from the app logo scaled to 120x120. If decoding fails, the page is
        // sent without a thumbnail.
        Bitmap logo = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.logo);
        if (logo != null) {
            msg.thumbData = toBytes(Bitmap.createScaledBitmap(logo, THUMB_SIZE, THUMB_SIZE, true));
        }
        send("webpage", msg, scene);
    }

    /**
     * 分享二维码海报：背景图下载后，在下部居中画上url的二维码（背景宽的三分之一）
     */
    public void shareBmpQC(Context context, final String url, String bgImgUrl, final int scene) {
        Glide.with(context).load(bgImgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Draws on a mutable ARGB copy rather than on the bitmap Glide delivered.
                Bitmap poster = resource.copy(Bitmap.Config.ARGB_8888, true);
                int size = poster.getWidth() / 3;
                Bitmap qr = EncodingUtils.createQRCode(url, size, size, null);
                if (qr != null) {
                    // The QR code is a third of the width, centered, with its bottom a fifth of
                    // its size above the image bottom. For 900x1600 the size is 300, drawn at x
                    // 300, y 1240.
                    new Canvas(poster).drawBitmap(qr, (poster.getWidth() - size) / 2f, poster.getHeight() - size * 1.2f, null);
                }
                WXMediaMessage msg = new WXMediaMessage(new WXImageObject(poster));
                // The thumbnail keeps the aspect ratio, so 900x1600 gives 120x213. Math.max avoids
                // division by zero and a zero height.
                int thumbHeight = Math.max(1, THUMB_SIZE * poster.getHeight() / Math.max(1, poster.getWidth()));
                msg.thumbData = toBytes(Bitmap.createScaledBitmap(poster, THUMB_SIZE, thumbHeight, true));
                // Only onResourceReady is overridden, so a failed background download sends
                // nothing.
                send("img", msg, scene);
            }
        });
    }

    private void send(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type plus the time in milliseconds labels each request.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // 1 selects the timeline; any other value shares to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The result is logged, not returned to the caller.
        boolean sent = api.sendReq(req);
        LogUtil.printLog("微信分享", type + " sent=" + sent);
    }

    private static byte[] toBytes(Bitmap bmp) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Thumbnails are encoded as JPEG at quality 85.
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
