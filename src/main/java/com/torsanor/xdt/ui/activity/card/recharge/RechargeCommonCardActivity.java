/*
 * Recharges or verifies a transit card tapped on the phone over NFC. The card exchange runs on a
 * background thread and reports back to the UI through a handler. init reads the order from the
 * launching intent and picks the business type: "800010" when the retry type is "03", otherwise
 * "801110". Each tap reaches onNewIntent, which starts a worker unless the previous one is still
 * alive. An NfcF card is checked first, and handler message 4 then starts the recharge on the same
 * card info, while other cards are recharged directly. Handler messages 0, 1 and 2 open a success,
 * order-details or failure screen and finish this activity.
 */
package com.torsanor.xdt.ui.activity.card.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alberio.order.client.emuns.CardTypeEnum;
import cn.alberio.protocol.common.util.ByteUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.card.CardInfoRecharge;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.ui.activity.order.OrderDetailsActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeResultFailureActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeResultSucceedActivity;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.ImageLoadingUtils;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.card.NFCUtils;
import com.torsanor.xdt.utils.card.face.NFCInterface;
import com.torsanor.xdt.utils.card.impl.CCardNFCImpl;
import com.torsanor.xdt.utils.card.impl.CommonCardNFCImpl;

import org.apache.commons.lang.ArrayUtils;

import szt.uniriho.com.isztlibrary.base.BaseURL;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 普通卡充值
 */
public class RechargeCommonCardActivity extends BaseActivity {

    /**
     * A single instance serves both C-card steps: checkCCardThread fills cardInfoC's physical id
     * from it, and cCardRechargeThread sends through it again later. The common-card worker
     * creates its own implementation instead.
     */
    private CCardNFCImpl nfc = new CCardNFCImpl();

    //订单信息
    private MyOrderInfo rechargeOrder;

    private NFCUtils nfcUtils;

    //卡信息
    private CardInfoRecharge cardInfoA;
    /**
     * Built by the check step and then rewritten in place by the recharge step. The handler reads
     * its business type to route progress and its balance on success, then nulls it.
     */
    private CardInfoRecharge cardInfoC;
    //充值线程对象
    private Thread cardThread;

    //发送的业务类型
    private String sendBusiness = "801110";
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    /**
     * Shows the C-card check step, separately from the recharge bar above.
     */
    @BindView(R.id.progressbar_check_c)
    ProgressBar progressbar_check_c;
    @BindView(R.id.wait_Content)
    TextView wait_Content;
    @BindView(R.id.wait_layout)
    LinearLayout wait_layout;
    @BindView(R.id.read_card_layout)
    RelativeLayout read_card_layout;
    @BindView(R.id.nfc_image)
    ImageView nfc_image;
    @BindView(R.id.hint_tv)
    TextView tip;

    @BindView(R.id.wait_gif)
    ImageView wait_gif;
    @BindView(R.id.card_recharge_process_layout)
    LinearLayout cardRechargeProcessLayout;
    @BindView(R.id.tv_nfc)
    TextView tvNfc;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, which is the main
     * thread for an activity field. Workers therefore post here, and all view changes happen on
     * the UI thread.
     */
    private Handler RechargeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 0: 
                    progressbar.setProgress(100);
                    LogUtil.printLog("------充值结果-------", "成功");
                    //成功打开成功页面
                    Long balanceMoney = 0l;
                    // The balance comes from whichever card info is set, checking cardInfoA first.
                    // It stays 0 when the over-money text is empty, and "1500" becomes 1500. The
                    // used card info is nulled so a later result cannot reuse it.
                    if (cardInfoA != null) {
                        if (StringUtil.isNotEmpty(cardInfoA.getOverMoney())) {
                            balanceMoney = Long.parseLong(cardInfoA.getOverMoney());
                        }
                        cardInfoA = null;
                    } else if (cardInfoC != null) {
                        if (StringUtil.isNotEmpty(cardInfoC.getOverMoney())) {
                            balanceMoney = Long.parseLong(cardInfoC.getOverMoney());
                        }
                        cardInfoC = null;
                    }
                    // The success screen and the RECHARGE_TAG broadcast both go out before this
                    // activity finishes.
                    rechargeOrder.setBalanceMoney(balanceMoney);
                    Intent intentCard = new Intent(mContext, RechargeResultSucceedActivity.class);
                    intentCard.putExtra("RECHARGE_ORDER", rechargeOrder);

                    //发送充值广播
                    sendBroadcast(new Intent("RECHARGE_TAG"));

                    startActivity(intentCard);

                    finish();
                    break;
                case 1: 
                    LogUtil.printLog("------充值结果-------", "未知");
                    // An unknown outcome shows no result page; it opens the order details for this
                    // order number.
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("order_no", rechargeOrder.getOrderNumber());
                    startActivity(intent);
                    finish();
                    break;
                case 2: 
                    LogUtil.printLog("------充值结果-------", "确定失败");
                    // msg.obj must be non-null for this message, since toString is called on it
                    // unconditionally. Error text containing "60003" gives result state 3 and any
                    // other text gives 1. For example, "E60003" yields 3.
                    String errorMsg = msg.obj.toString();
                    if (StringUtil.isNotEmpty(errorMsg)) {
                        rechargeOrder.setResultErrorCode(errorMsg);
                    }
                    if (errorMsg.contains("60003")) {
                        rechargeOrder.setResultState(3);
                    } else {
                        rechargeOrder.setResultState(1);

                    }

                    Intent intentFailure = new Intent(mContext, RechargeResultFailureActivity.class);
                    Bundle bundleFailure = new Bundle();
                    bundleFailure.putSerializable("RECHARGE_ORDER", rechargeOrder);
                    intentFailure.putExtras(bundleFailure);
                    startActivity(intentFailure);

                    finish();

                    break;

                case 3: 
                    // Progress is routed to the check bar while cardInfoC carries the check
                    // business type set in checkCCardThread, and to the recharge bar otherwise.
                    // The value arrives in steps of ten percent: 4 sets 40, and anything from 10
                    // up pins the bar at 100.
                    if (cardInfoC != null && "800012".equals(cardInfoC.getBusinessType())) {
                        int prC = (int) msg.obj;
                        LogUtil.printLog("------返回进度验卡-------", prC + "");
                        progressbar_check_c.setVisibility(View.VISIBLE);
                        progressbar_check_c.setMax(100);
                        if (prC * 10 < 100) {
                            if (progressbar_check_c.getVisibility() == View.GONE) {
                                progressbar_check_c.setVisibility(View.VISIBLE);
                            }
                            progressbar_check_c.setProgress(prC * 10);
                        } else {
                            progressbar_check_c.setProgress(100);
                        }
                    } else {
                        int RechargePr = (int) msg.obj;
                        LogUtil.printLog("------返回进度充值-------", RechargePr + "");
                        progressbar.setMax(100);
                        if (RechargePr * 10 < 100) {
                            if (progressbar.getVisibility() == View.GONE) {
                                progressbar.setVisibility(View.VISIBLE);
                            }
                            progressbar.setProgress(RechargePr * 10);
                        } else {
                            progressbar.setProgress(100);
                        }
                    }
                    break;
                case 4: //先进行C卡确认，再进行充公交卡。
                    progressbar_check_c.setVisibility(View.INVISIBLE);
                    read_card_layout.setVisibility(View.GONE);
                    wait_layout.setVisibility(View.VISIBLE);
                    showGif();

                    // A worker that is still alive is interrupted before the recharge worker
                    // replaces cardThread. After that, onNewIntent treats the new thread as the
                    // live one and drops further taps.
                    if (cardThread != null) {
                        if (cardThread.isAlive()) {
                            cardThread.interrupt();
                        }
                    }
                    //再次添加线程进行充值
                    cCardRechargeThread();

                    break;
                case 5: //验卡失败

                    // Resets the check bar and shows the read view again. Presenting the card
                    // again restarts through onNewIntent.
                    progressbar_check_c.setProgress(0);
                    wait_layout.setVisibility(View.GONE);
                    read_card_layout.setVisibility(View.VISIBLE);
                    ToastUtil.showShort("验卡失败，请拿开卡片重新贴卡。",mContext);

                    break;

                default:
                    break;
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the generated binding looks
        // views up in the decor view. init then relies on those bound fields.
        setContentView(R.layout.activity_recharge_read_card);

        ButterKnife.bind(this);
        init();

    }

    private void init() {

        nfcUtils = new NFCUtils(this);
        nfcUtils.CheckNFC(nfcAdapter);

        // The order must arrive as the serializable extra RECHARGE_ORDER. Without it the activity
        // finishes, and none of the setup below runs.
        rechargeOrder = (MyOrderInfo) getIntent().getExtras().getSerializable("RECHARGE_ORDER");
        if (rechargeOrder == null) {
            this.finish();
        } else {
            // Retry type "03" switches to verify mode, with its own business type, title and wait
            // text, and leaves the process layout at its layout default. Any other order shows the
            // recharge title and the process layout.
            if (StringUtil.isNotEmpty(rechargeOrder.getRetryType()) && rechargeOrder.getRetryType().equals("03")) {
                sendBusiness = "800010";
                setTitleRes(R.string.card_verify);
                wait_Content.setText("正在拼命验卡中，请保持贴卡，切勿移动哦。");
            } else {
                setTitleRes(R.string.card_recharge);
                cardRechargeProcessLayout.setVisibility(View.VISIBLE);
            }

            // A configured NFC image URL is loaded with the bundled image as placeholder and error
            // image; without a URL, the bundled image is set as the background.
            if(StringUtil.isNotEmpty(AppSaveConfig.getPhoneNfcImageUrl())){
                ImageLoadingUtils.loadImage(mContext, AppSaveConfig.getPhoneNfcImageUrl(),R.mipmap.shouji,R.mipmap.shouji,nfc_image);
            } else {
                nfc_image.setBackgroundResource(R.mipmap.shouji);
            }

            // The NFC hint text is shown only for orders whose card type equals the normal-card
            // type.
            if(rechargeOrder.getOrderSztType() == CardTypeEnum.NORMAL_CARD.getCardType()){
                tvNfc.setVisibility(View.VISIBLE);
            }else {
                tvNfc.setVisibility(View.GONE);
            }
        }
    }


    @Override
    @SuppressLint("InlinedApi")
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        // Only tech-discovered NFC intents are handled; any other action is ignored without
        // feedback.
        if (StringUtil.isNotEmpty(action) && action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {

            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null) {

                // A tap while a worker is alive is dropped, so only one card exchange runs at a
                // time. Every worker method stores its thread in cardThread for this check.
                if (cardThread != null) {
                    if (cardThread.isAlive()) {
                        //旧线程仍在运行，忽略本次贴卡。
                        return;
                    }
                }
                // NfcF.get returns null when the tag lacks NfcF, which splits the C-card path from
                // the others. The C path keeps the read view visible until message 4 or 5 arrives.
                NfcF nfcF = NfcF.get(tag);
                if (nfcF != null) {
                    //C卡
                    checkCCardThread(tag);
                } else {
                    //a卡
                    read_card_layout.setVisibility(View.GONE);
                    wait_layout.setVisibility(View.VISIBLE);
                    showGif();
                    CommonCardRechargeThread(tag);
                }
            } else {
                ToastUtil.showShort("验卡失败",mContext);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void checkCCardThread(final Tag tag) {
        // Opens the shared channel and fills cardInfoC as a check request: no order number and
        // zero amount, with the physical id taken from nfc. A failed open or any exception posts
        // message 5, so the read view returns. The finally block closes the channel on every path.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    if (nfc.openChanel(tag)) {

                        cardInfoC = new CardInfoRecharge();
                        cardInfoC.setBusinessType("800012");//验卡业务
                        cardInfoC.setOrderNO(null);
                        cardInfoC.setCardPhyType((byte) 0);
                        cardInfoC.setHold1((byte) 1);
                        cardInfoC.setRechargeMoney(0);
                        cardInfoC.setPhyID(nfc.physicId);
                        nfc.sendPackageToServer(cardInfoC, RechargeHandler);

                    } else {
                        RechargeHandler.sendEmptyMessage(5);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    RechargeHandler.sendEmptyMessage(5);
                } finally {
                    nfc.closeChanel(tag);
                }
            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();
    }

    /**
     * Relies on cardInfoC having been built by checkCCardThread, because it is called from handler
     * case 4 and only overwrites the business type, amount and order number. The order money is
     * narrowed to int for the request.
     */
    private void cCardRechargeThread() {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                cardInfoC.setBusinessType(sendBusiness);
                cardInfoC.setRechargeMoney((int) rechargeOrder.getOrderMoney());
                cardInfoC.setOrderNO(rechargeOrder.getOrderNumber());

                nfc.sendPackageToServer(cardInfoC, RechargeHandler);

            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();
    }

    private void CommonCardRechargeThread(final Tag tag) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                // A fresh common-card implementation is created per run, so this path never
                // touches the shared C-card instance.
                NFCInterface nfc = new CommonCardNFCImpl();
                boolean openChanel;
                try {
                    // If opening throws, the channel is closed, message 5 restores the read view,
                    // and the worker returns early.
                    openChanel = nfc.openChanel(tag);
                } catch (Exception e) {
                    nfc.closeChanel(tag);
                    e.printStackTrace();
                    RechargeHandler.sendEmptyMessage(5);
                    return;
                }
                if (openChanel) {

                    cardInfoA = new CardInfoRecharge();
                    cardInfoA.setBusinessType(sendBusiness);
                    cardInfoA.setCardPhyType((byte) 1);

                    //物理卡号补齐或截取为8字节
                    byte[] phyID = tag.getId();
                    // Following the existing rule, a 10-byte id keeps its first 8 bytes, and a
                    // 4-byte id gets 4 zero bytes merged in ahead of it.
                    if (phyID.length > 8) {
                        cardInfoA.setPhyID(ArrayUtils.subarray(tag.getId(), 0, 8));
                    } else if (phyID.length < 8) {
                        cardInfoA.setPhyID(ByteUtil.merge(new byte[8 - phyID.length], tag.getId()));
                    } else {
                        cardInfoA.setPhyID(phyID);
                    }

                    cardInfoA.setHold1((byte) 1);
                    cardInfoA.setOrderNO(rechargeOrder.getOrderNumber());
                    cardInfoA.setRechargeMoney((int) rechargeOrder.getOrderMoney());
                    nfc.sendPackageToServer(cardInfoA, RechargeHandler);

                } else {
                    RechargeHandler.sendEmptyMessage(5);
                }
                // The channel is closed after the send returns, whether or not the open succeeded.
                nfc.closeChanel(tag);

            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();
    }

    private void showGif() {
        // Loads the waiting animation from app assets without disk caching; it is called each time
        // the wait layout replaces the read view.
        Glide.with(this).load("file:///android_asset/gif/recharge_wait.gif").asGif().diskCacheStrategy(DiskCacheStrategy.NONE).into(wait_gif);
    }

    @OnClick(R.id.tv_cannot_top_up)
    public void onViewClicked() {
        // Opens the NFC help page, built from the base URL plus a fixed path, in the web view
        // screen.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("web_url", BaseURL.HTML5_DEFAULT_URL +"pt/help_nfc.html");
        startActivity(intent);
    }
}
