/*
 * Runs a top-up, or a card check when the order's retry type is "03", on an SWP SIM card, using an
 * order passed in the launching intent. init shows the waiting screen, reads the serialized order,
 * and picks the business code and title. CardRecharge then takes the Unicom path through
 * SpAppUtil, or the Open Mobile API session path for any other card type, and starts a worker
 * thread. The worker opens a channel, fills a CardInfoRecharge and passes it with RechargeHandler
 * to sendPackageToServer. The handler turns messages 0 to 3 into progress updates or the success,
 * order-details or failure screen.
 */
package com.torsanor.xdt.ui.activity.card.recharge;

import android.content.Intent;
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

import cn.alberio.order.client.emuns.CardTypeEnum;
import cn.sysavex.wallet.sp.SpAppUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.card.CardInfoRecharge;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.ui.activity.order.OrderDetailsActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeResultFailureActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeResultSucceedActivity;
import com.torsanor.xdt.utils.card.InsideCardUtils;
import com.torsanor.xdt.utils.card.NFCUtils;
import com.torsanor.xdt.utils.card.face.NFCInterface;
import com.torsanor.xdt.utils.card.impl.TelecomSwpCardNFCImpl;
import com.torsanor.xdt.utils.card.impl.UnicomSwpCardNFCImpl;

import org.simalliance.openmobileapi.Session;

import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 圈存
 */
public class RechargeSwpCardActivity extends BaseActivity {

    /**
     * Request built by the session-path worker; the handler reads its balance on success and then
     * clears it.
     */
    private CardInfoRecharge cardInfoT;
    /**
     * Request built by the Unicom worker; the handler reads it on success only when cardInfoT is
     * null.
     */
    private CardInfoRecharge cardInfoU;
    private Session session;
    private MyOrderInfo rechargeOrder;
    /**
     * Business code put in each card request; it is replaced by "800010" when the order's retry
     * type is "03".
     */
    private String sendBusiness = "801121";
    private NFCUtils nfcUtils;
    private String provider;
    /**
     * Most recently started worker; CardRecharge interrupts it if it is still alive before
     * starting a session-path thread.
     */
    private Thread cardThread;
    @BindView(R.id.wait_Content)
    TextView wait_Content;
    @BindView(R.id.hint_tv)
    TextView tip;
    @BindView(R.id.read_card_layout)
    RelativeLayout read_card_layout;
    @BindView(R.id.wait_layout)
    LinearLayout wait_layout;
    @BindView(R.id.wait_gif)
    ImageView wait_gif;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    /**
     * Created without a Looper argument, so it binds to the thread constructing the activity;
     * worker threads post here and all view and navigation work runs on that thread.
     */
    private Handler RechargeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://充值成功
                    Intent freshIntent = new Intent("HOME_SZT_REFRESH_ACTION");
                    freshIntent.putExtra("SZT_TYPE", rechargeOrder.getOrderSztType());
                    sendBroadcast(freshIntent);

                    progressbar.setProgress(100);
                    LogUtil.printLog("------充值结果-------", "成功");
                    // The balance stays 0 when no request remains or its overMoney is empty; for
                    // example, overMoney "1250" stores 1250 on the order passed to the success
                    // screen.
                    Long balanceMoney = 0l;
                    // The session-path request is checked first, and each request is nulled after
                    // reading, so a repeated message 0 would report a balance of 0.
                    if (cardInfoT != null) {
                        if (StringUtil.isNotEmpty(cardInfoT.getOverMoney())) {
                            balanceMoney =  Long.parseLong(cardInfoT.getOverMoney());
                        }
                        cardInfoT = null;
                    } else if (cardInfoU != null) {
                        if (StringUtil.isNotEmpty(cardInfoU.getOverMoney())) {
                            balanceMoney =  Long.parseLong(cardInfoU.getOverMoney());
                        }
                        cardInfoU = null;
                    }
                    rechargeOrder.setBalanceMoney(balanceMoney);
                    Intent intentCard = new Intent(mContext, RechargeResultSucceedActivity.class);
                    intentCard.putExtra("RECHARGE_ORDER", rechargeOrder);
                    startActivity(intentCard);
                    finish();
                    break;
                // The outcome is not settled, so the user is sent to the order's details by order
                // number rather than to a result screen.
                case 1://未知
                    LogUtil.printLog("------充值结果-------", "未知");
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("order_no",rechargeOrder.getOrderNumber());
                    startActivity(intent);
                    finish();
                    break;
                case 2://确定失败
                    LogUtil.printLog("------充值结果-------", "确定失败");
                    // msg.obj must be non-null here; the failure messages sent in this class carry
                    // "", which leaves the order's error code as it was.
                    String errorMsg = msg.obj.toString();
                    if (StringUtil.isNotEmpty(errorMsg)) {
                        rechargeOrder.setResultErrorCode(errorMsg);
                    }
                    // Every definite failure sets result state 1 before the order goes to the
                    // failure screen.
                    rechargeOrder.setResultState(1);
                    Intent intentFailure = new Intent(mContext, RechargeResultFailureActivity.class);
                    Bundle bundleFailure = new Bundle();
                    bundleFailure.putSerializable("RECHARGE_ORDER", rechargeOrder);
                    intentFailure.putExtras(bundleFailure);
                    startActivity(intentFailure);

                    finish();
                    break;
                case 3:
                    // msg.obj is an Integer step worth 10 percent each: step 4 gives 40, and step
                    // 10 or more is pinned at 100. The bar is made visible only on the first step
                    // below 10.
                    int RechargePr = (int) msg.obj;
                    LogUtil.printLog("------返回进度充值-------",RechargePr+"");
                    progressbar.setMax(100);
                    if (RechargePr*10 < 100) {
                        if (progressbar.getVisibility()==View.GONE) {
                            progressbar.setVisibility(View.VISIBLE);
                        }
                        progressbar.setProgress(RechargePr*10);
                    } else {
                        progressbar.setProgress(100);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_read_card);
        init();
    }

    private void init() {
        nfcUtils = new NFCUtils(this);
        nfcUtils.CheckNFC(nfcAdapter);
        wait_Content.setText("正在拼命充值中，稍等一小会吧");
        read_card_layout.setVisibility(View.GONE);
        wait_layout.setVisibility(View.VISIBLE);
        showGif();
        //解析订单信息
        Bundle extras = getIntent().getExtras();
        rechargeOrder = (MyOrderInfo) extras.getSerializable("RECHARGE_ORDER");

        // Without an order the screen closes and no worker thread is started.
        if (rechargeOrder == null) {
            finish();
        } else {
            // Retry type "03" switches to the card-check flow, changing the business code, title
            // and prompt together.
            if (StringUtil.isNotEmpty(rechargeOrder.getRetryType()) && rechargeOrder.getRetryType().equals("03")) {
                sendBusiness = "800010";
                setTitleRes(R.string.card_verify);
                wait_Content.setText("正在拼命验卡中，请保持贴卡，切勿移动哦。");
            }else {
                setTitleRes(R.string.card_recharge);
            }
            //圈存
            CardRecharge();
        }
    }

    private void CardRecharge() {
        session = InsideCardUtils.getInstance(mContext).getOmaSession();
        // Unicom cards go through SpAppUtil and ignore the session; the other types need a
        // non-null session, otherwise the top-up fails at once.
        if (rechargeOrder.getOrderSztType() == CardTypeEnum.UNICOM_MOBILE_CARD.getCardType()) {
            //联通卡圈存
            UnicomCardRechargeThread(InsideCardUtils.getInstance(mContext).getmIosaa());
        } else {
            if (session != null) {
                // An earlier worker still running is interrupted; interrupt only signals it and
                // does not wait for it to stop.
                if (cardThread != null) {
                    if (cardThread.isAlive()) {
                        cardThread.interrupt();
                    }
                }
                TelecomCardRechargeThread(session);
            } else {
                // No session means failure at once, with empty error text.
                RechargeHandler.obtainMessage(2, "").sendToTarget();
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //联通 接触式充值线程
    private void UnicomCardRechargeThread(final SpAppUtil spAppUtil) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The Unicom implementation opens its channel through SpAppUtil and is closed with
                // a null session.
                NFCInterface telecom = new UnicomSwpCardNFCImpl();
                boolean isOpen = false;
                try {
                    isOpen = telecom.openChanel(spAppUtil);
                } catch (Exception e) {
                    telecom.closeChanel(null);
                    e.printStackTrace();
                }

                if (isOpen) {
                    cardInfoU = new CardInfoRecharge();
                    cardInfoU.setBusinessType(sendBusiness);
                    // Unicom requests use a fixed physical type and hold1 value; the session path
                    // uses the same physical type but sets hold1 by card type.
                    cardInfoU.setCardPhyType((byte) 0x05);
                    cardInfoU.setHold1((byte) 0x03);
                    cardInfoU.setOrderNO(rechargeOrder.getOrderNumber());
                    cardInfoU.setRechargeMoney((int) rechargeOrder.getOrderMoney());
                    // The handler is passed so the implementation can post progress and result
                    // messages to the main thread.
                    telecom.sendPackageToServer(cardInfoU, RechargeHandler);
                } else {
                    RechargeHandler.obtainMessage(2, "").sendToTarget();
                }
                // The channel is closed after the exchange, whether or not it opened.
                telecom.closeChanel(null);
            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();
    }

    //电信、移动接触式充值线程
    private void TelecomCardRechargeThread(final Session session) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NFCInterface telecom = new TelecomSwpCardNFCImpl();
                boolean isOpen = false;
                try {
                    isOpen = telecom.openChanel(session);
                } catch (Exception e) {
                    telecom.closeChanel(session);
                    e.printStackTrace();
                }
                if (isOpen) {
                    cardInfoT = new CardInfoRecharge();
                    cardInfoT.setBusinessType(sendBusiness);
                    cardInfoT.setCardPhyType((byte) 0x05);
                    // hold1 is 2 for Telecom and 12 for China Mobile; any other type keeps the
                    // request's default.
                    if (rechargeOrder.getOrderSztType() == CardTypeEnum.TELECOM_MOBILE_CARD.getCardType()) {
                        cardInfoT.setHold1((byte) 2);
                    } else if (rechargeOrder.getOrderSztType() == CardTypeEnum.CHINA_MOBILE_CARD.getCardType()) {
                        cardInfoT.setHold1((byte) 12);
                    }
                    cardInfoT.setOrderNO(rechargeOrder.getOrderNumber());
                    cardInfoT.setRechargeMoney((int) rechargeOrder.getOrderMoney());
                    telecom.sendPackageToServer(cardInfoT, RechargeHandler);
                } else {
                    RechargeHandler.obtainMessage(2, "").sendToTarget();
                }
                telecom.closeChanel(session);
            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();
    }



    /**
     * Closes the screen without interrupting a running worker thread.
     */
    public void BackClick(View v) {
        finish();
    }

    private void showGif() {
        // Loads the waiting animation from the app's assets and skips the disk cache.
        Glide.with(this).load("file:///android_asset/gif/recharge_wait.gif").asGif().diskCacheStrategy(DiskCacheStrategy.NONE).into(wait_gif);
    }

}
