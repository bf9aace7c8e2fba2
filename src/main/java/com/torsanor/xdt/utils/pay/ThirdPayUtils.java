/*
 * Starts payments in Alipay, WeChat, QQ or a web page for a host Activity and reports the outcome
 * back to it. AliPay runs the blocking PayTask call on a new thread and posts the raw result
 * string to the caller's handler. weixinPay and qqPay each parse a JSON order string into the
 * SDK's request object. weixinPay registers and sends from a worker thread and routes its failures
 * through the internal whandler, while qqPay checks for QQ and its pay API on the calling thread.
 * Each failure branch in weixinPay and qqPay ends in sendErrorBroadcast, and baitiaoPay opens the
 * payment link in WebViewActivity.
 */
package com.torsanor.xdt.utils.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.sourceforge.simcpux.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.torsanor.xdt.R;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 第三方支付的工具类
 */

public class ThirdPayUtils {
    /**
     * Activity used to start the SDKs, show toasts, send the error broadcast and launch the web
     * view.
     */
    private Activity mContext;
    /**
     * Built in weixinPay and read by the worker thread that weixinPay starts.
     */
    private PayReq req;
    private final boolean mNeedOrder = true;
    /**
     * Passed to QQ as PayApi.callbackScheme for every qqPay request.
     */
    private String callbackScheme = "qwalletYOUR_QQ_APP_ID";
    /**
     * Incremented for each QQ request that gets as far as building a PayApi, so serial numbers run
     * 1, 2, 3 within one instance.
     */
    private int paySerial = 1;


    /**
     * Caller's handler; it receives the Alipay result as a message whose what is SDK_PAY_FLAG.
     */
    private Handler mPayHandler;

    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
    /**
     * Sent as the errCode extra of the "TO_READ_CARD" broadcast.
     */
    public static final int BEST_ORDER_FAIL = -1;
    public static final int BEST_ORDER_SUCCESS = 0;

    public ThirdPayUtils(Activity context, Handler payHandler) {
        mContext = context;
        mPayHandler = payHandler;
    }

    /**
     * 支付宝支付
     */
    public void AliPay(final String payInfo) {
        // PayTask.pay blocks until the user leaves the Alipay flow, so it runs on its own thread
        // and the result is passed back through mPayHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                String result = alipay.pay(payInfo);//传入订单详情，唤起手机支付宝应用

                // The result string is forwarded unparsed; the handler owner decides whether the
                // payment succeeded.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mPayHandler.sendMessage(msg);//把支付结果传出去
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    public void weixinPay(final String info, final IWXAPI msgApi) {
        LogUtil.printLog("微信支付参数", info);
        try {
            // getString throws JSONException when a key is missing, so all seven fields are
            // required; the catch below then sends message 2.
            JSONObject jsdata = new JSONObject(info);
            if (jsdata != null) {
                req = new PayReq();
                req.appId = jsdata.getString("appid");
                req.partnerId = jsdata.getString("partnerid");
                req.prepayId = jsdata.getString("prepayid");
                req.packageValue = jsdata.getString("packageValue");
                req.nonceStr = jsdata.getString("noncestr");
                req.timeStamp = jsdata.getString("timestamp");
                req.sign = jsdata.getString("sign");

                // Registering with WeChat and sending the request happen off the calling thread,
                // and failures are posted to whandler so that the toast runs on its looper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 将该app注册到微信
                        boolean registered = msgApi.registerApp("YOUR_WECHAT_APP_ID");
                        if (registered) {//将支付请求发送到微信应用中
                            boolean sent = msgApi.sendReq(req);
                            if (sent) {
                                LogUtil.printLog("微信app发送成功", "======>");
                            } else {
                                LogUtil.printLog("微信app发送失败", "======>");
                                // Message 1 shows the same "WeChat not installed" toast whether
                                // registering or sending failed.
                                whandler.sendEmptyMessage(1);
                            }
                        } else {
                            LogUtil.printLog("微信app注册失败", "======>");
                            whandler.sendEmptyMessage(1);
                        }
                    }
                }).start();
            } else
                whandler.sendEmptyMessage(2);
        } catch (JSONException e) {
            e.printStackTrace();
            whandler.sendEmptyMessage(2);
        }
    }

    /**
     * Created by the field initializer, so it binds to the looper of the thread that constructs
     * ThirdPayUtils; constructing on a thread without a Looper makes Handler() throw.
     */
    @SuppressLint("HandlerLeak")
    private Handler whandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Case 1 covers a failed WeChat registration or send, and case 2 covers an
                // unreadable order; both also send the error broadcast.
                case 1:
                    ToastUtil.showShort("很抱歉，您的手机未安装微信，请安装后使用 ", mContext);
                    sendErrorBroadcast();
                    break;
                case 2:
                    ToastUtil.showShort("请重试", mContext);
                    sendErrorBroadcast();
                    break;
            }
        }
    };

    /**
     * qq支付
     */
    public void qqPay(String info) {
        try {
            JSONObject jsdata = new JSONObject(info);

            // optString returns "" for a missing key, so only an absent prepayid is caught by the
            // isEmpty check, and other missing fields are left to checkParams.
            String tokenId = jsdata.optString("prepayid");
            String appId = jsdata.optString("appId");
            // Writes to the static Constants.APP_ID_QQ, which the factory and PayApi below read
            // and which any other code reading that field will see.
            Constants.APP_ID_QQ = appId;
            String noncestr = jsdata.optString("noncestr");
            String partnerid = jsdata.optString("partnerid");
            String sign = jsdata.optString("sign");

            if (tokenId.isEmpty()) {
                ToastUtil.showShort("订单信息有误。", mContext);
                sendErrorBroadcast();
            } else {
                IOpenApi openApi = OpenApiFactory.getInstance(mContext, Constants.APP_ID_QQ);
                if (openApi.isMobileQQInstalled()) {
                    //qq支付,必须安装手机QQ再进行支付,支付之前判断pay是否可以调用
                    if (openApi.isMobileQQSupportApi("pay")) {
                        PayApi api = new PayApi();
                        api.appId = Constants.APP_ID_QQ;
                        // Uses the value before the increment: the first call sends "1" and leaves
                        // the field at 2.
                        api.serialNumber = "" + (paySerial++);
                        api.callbackScheme = callbackScheme;
                        api.pubAcc = "";
                        api.pubAccHint = "";
                        api.tokenId = tokenId;
                        api.nonce = noncestr;//签名要和api的nonce一致
                        // 时间戳为10位
                        api.timeStamp = System.currentTimeMillis() / 1000;
                        api.bargainorId = partnerid;
                        api.sig = sign;
                        api.sigType = "HMAC-SHA1";//签名方式的取值类型为：HMAC-SHA1。(*必填字段*)

                        api.toString();

                        LogUtil.printLog("qqPay", "  appId:" + api.appId + " bargainorId:" + api.bargainorId
                                + " tokenId:" + api.tokenId + " serialNumber:" + api.serialNumber
                                + " pubAcc:" + api.pubAcc + " pubAccHint:" + api.pubAccHint
                                + " nonce:" + api.nonce + " sig:" + api.sig + " sigType:" + api.sigType);

                        // execApi is called only after the SDK's own parameter check passes;
                        // otherwise the failure broadcast and a toast follow.
                        if (api.checkParams()) {
                            //获取到订单信息之后，进行支付
                            openApi.execApi(api);
                        } else {
                            sendErrorBroadcast();
                            ToastUtil.showShort("参数错误", mContext);
                        }
                    } else {
                        ToastUtil.showShort(mContext.getResources().getString(R.string.hint_text_can_not_support_qq_pay1), mContext);
                        sendErrorBroadcast();
                    }
                } else {
                    ToastUtil.showShort(mContext.getResources().getString(R.string.hint_text_can_not_support_qq_pay2), mContext);
                    sendErrorBroadcast();
                }
            }
        } catch (JSONException e) {
            sendErrorBroadcast();
            e.printStackTrace();
        }
    }

    /**
     * 错误时，发送广播
     */
    private void sendErrorBroadcast() {
        // Any receiver registered for "TO_READ_CARD" gets errCode BEST_ORDER_FAIL (-1).
        Intent intent = new Intent("TO_READ_CARD");
        intent.putExtra("errCode", BEST_ORDER_FAIL);
        mContext.sendBroadcast(intent);
    }

    /**
     * 白条支付
     */
    public void baitiaoPay(String info) {
        // An empty link only shows a toast; unlike the other methods, no error broadcast is sent.
        if (StringUtil.isEmpty(info)) {
            ToastUtil.showShort("支付链接无效", mContext);
        } else {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("web_url", info);
            intent.putExtra("title", "信用白条");
            // Request code 1, so the outcome comes back through mContext's onActivityResult.
            mContext.startActivityForResult(intent, 1);
        }
    }

}
