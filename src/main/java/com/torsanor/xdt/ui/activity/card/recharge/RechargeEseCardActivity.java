/*
 * Runs a card top-up, or a card check, on a card reached through a secure-element session, and
 * routes the user to a result screen. onCreate calls init, which reads the order from the
 * RECHARGE_ORDER extra, picks the business code and title from the order's retry type, shows the
 * waiting layout and calls CardRecharge. CardRecharge starts a worker thread that opens a channel
 * through LaserCardNFCImpl, fills a CardInfoRecharge and passes it, with RechargeHandler, to
 * sendPackageToServer. Results come back to RechargeHandler as messages: 0 success, 1 unknown, 2
 * failure and 3 progress. The first three open a follow-up screen and finish. rechargeOrder and
 * cardInfoLaser are shared between the worker and the handler.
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
import com.torsanor.xdt.utils.card.impl.LaserCardNFCImpl;

import org.simalliance.openmobileapi.Session;

import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class RechargeEseCardActivity extends BaseActivity {

    @BindView(R.id.wait_Content)
    TextView wait_Content;
    @BindView(R.id.hint_tv)
    TextView tip;// 提示卡片位置
    @BindView(R.id.read_card_layout)
    RelativeLayout read_card_layout;
    @BindView(R.id.wait_layout)
    LinearLayout wait_layout;
    @BindView(R.id.wait_gif)
    ImageView wait_gif;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    private NFCUtils nfcUtils;

    private CardInfoRecharge cardInfoLaser;// 激光卡充值信息
    private CardInfoRecharge cardInfoSb;// sb卡充值信息
    private MyOrderInfo rechargeOrder;// 充值订单信息

    /**
     * Copied into the request's business type. init replaces it with "800010" when the retry type
     * is "03", and it must be set before CardRecharge starts the worker.
     */
    private String sendBusiness = "801121";

    /**
     * The most recent worker thread; CardRecharge interrupts it if it is still alive before
     * starting another.
     */
    private Thread cardThread;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_read_card);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        nfcUtils = new NFCUtils(this);
        nfcUtils.CheckNFC(nfcAdapter);

        wait_Content.setText("正在拼命充值中，稍等一小会吧");
        read_card_layout.setVisibility(View.GONE);

        wait_layout.setVisibility(View.VISIBLE);
        showGif();

        // A null order ends the screen before any card work starts, so the handler never sees a
        // null rechargeOrder from this path.
        rechargeOrder = (MyOrderInfo) getIntent().getExtras().getSerializable("RECHARGE_ORDER");
        if (rechargeOrder == null) {
            finish();
        } else {
            // Only retry type "03" turns the run into a check: another business code, the
            // card_verify title and a keep-the-card-still message. Null, empty or any other value
            // is a normal top-up.
            if (StringUtil.isNotEmpty(rechargeOrder.getRetryType())
                    && rechargeOrder.getRetryType().equals("03")) {
                sendBusiness = "800010";
                setTitleRes(R.string.card_verify);
                wait_Content.setText("正在拼命验卡中，请保持贴卡，切勿移动哦。");
            } else {
                setTitleRes(R.string.card_recharge);
            }
            CardRecharge();
        }
    }

    /**
     * 充值
     */
    private void CardRecharge() {
        // Without a session no thread is started, and message 2 goes straight to the failure
        // screen.
        Session sessionLaser = InsideCardUtils.getInstance(mContext).getSeSession();
        // With no session nothing is started, and the top-up fails at once.
        if (sessionLaser != null) {
            if (cardThread != null) {
                if (cardThread.isAlive()) {
                    // Interrupt only sets the old thread's flag. It is not joined, so for a short
                    // time two workers can run.
                    cardThread.interrupt();
                }
            }
            laserRechargeThread(sessionLaser);
        } else {
            // An empty text is passed as the error, so the failure case keeps whatever error code
            // the order already holds.
            RechargeHandler.obtainMessage(2, "").sendToTarget();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 创建激光充值线程
     */
    private void laserRechargeThread(final Session session) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NFCInterface laserCardNFC = new LaserCardNFCImpl();
                boolean isOpen = false;
                try {
                    // An exception leaves isOpen false, so the else branch reports failure.
                    isOpen = laserCardNFC.openChanel(session);
                } catch (Exception e) {
                    laserCardNFC.closeChanel(session);
                    e.printStackTrace();
                }
                if (isOpen) {
                    cardInfoLaser = new CardInfoRecharge();
                    cardInfoLaser.setBusinessType(sendBusiness);
                    cardInfoLaser.setCardPhyType((byte) 5);
                    cardInfoLaser.setHold1((byte) 4);
                    cardInfoLaser.setOrderNO(rechargeOrder.getOrderNumber());
                    cardInfoLaser.setRechargeMoney((int) rechargeOrder.getOrderMoney());
                    // The handler is passed on so the result and progress arrive as messages on
                    // the thread that created it.
                    laserCardNFC.sendPackageToServer(cardInfoLaser, RechargeHandler);
                } else {
                    RechargeHandler.obtainMessage(2, "").sendToTarget();
                }
                laserCardNFC.closeChanel(null);
            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();
    }

    private void showGif() {
        // The wait animation is read from the app's assets each time; the disk cache is turned off
        // for it.
        Glide.with(this).load("file:///android_asset/gif/recharge_wait.gif")
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(wait_gif);
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity, the main thread. Worker results are therefore handled there.
     */
    private Handler RechargeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    /*充值成功*/
                    Intent freshIntent = new  Intent("HOME_SZT_REFRESH_ACTION");
                    freshIntent.putExtra("SZT_TYPE", rechargeOrder.getOrderSztType());
                    sendBroadcast(freshIntent);
                    progressbar.setProgress(100);
                    LogUtil.printLog("------充值结果-------", "成功");
                    // The balance stays 0 when the reported remaining money is empty. For example,
                    // "1500" gives 1500. A non-numeric value makes parseLong throw.
                    Long balanceMoney = 0L;
                    if (cardInfoLaser != null) {
                        if (StringUtil.isNotEmpty(cardInfoLaser.getOverMoney())) {
                            balanceMoney = Long.parseLong(cardInfoLaser.getOverMoney());
                        }
                        // Cleared so a later message cannot reuse this run's card data.
                        cardInfoLaser = null;
                    } else if (cardInfoSb != null) {
                        if (StringUtil.isNotEmpty(cardInfoSb.getOverMoney())) {
                            balanceMoney = Long.parseLong(cardInfoSb.getOverMoney());
                        }
                        cardInfoSb = null;
                    }
                    rechargeOrder.setBalanceMoney(balanceMoney);

                    Intent intentCard = new Intent(mContext, RechargeResultSucceedActivity.class);
                    intentCard.putExtra("RECHARGE_ORDER", rechargeOrder);
                    startActivity(intentCard);

                    finish();
                    break;
                case 1:
                    /*充值结果未知*/
                    LogUtil.printLog("------充值结果-------", "未知");
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("order_no", rechargeOrder.getOrderNumber());
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    /*确定充值失败*/
                    LogUtil.printLog("------充值结果-------", "确定失败");
                    // obj must not be null; every sender shown here passes an empty text, so the
                    // order's error code is left unchanged.
                    String errorMsg = msg.obj.toString();
                    if (StringUtil.isNotEmpty(errorMsg)) {
                        rechargeOrder.setResultErrorCode(errorMsg);
                    }
                    rechargeOrder.setResultState(1);
                    Intent intentFailure = new Intent(mContext, RechargeResultFailureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("RECHARGE_ORDER", rechargeOrder);
                    intentFailure.putExtras(bundle);
                    startActivity(intentFailure);
                    finish();
                    break;
                case 3:
                    // obj must be an Integer. Each unit is ten percent: 7 gives 70, and 12 gives
                    // 120, which is not below 100, so the bar is set to 100.
                    int RechargePr = (int) msg.obj;
                    LogUtil.printLog("------返回进度充值-------", RechargePr + "");
                    progressbar.setMax(100);
                    if (RechargePr * 10 < 100) {
                        // The bar is shown on the first progress message if it was hidden.
                        if (progressbar.getVisibility() == View.GONE) {
                            progressbar.setVisibility(View.VISIBLE);
                        }
                        progressbar.setProgress(RechargePr * 10);
                    } else {
                        progressbar.setProgress(100);
                    }
                    break;

            }
        }
    };
}
