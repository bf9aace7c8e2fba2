/*
 * Opens a card on the phone's secure element for the order passed in the starting intent, then
 * moves to a success screen or to the order details screen. init checks the order and shows the
 * waiting view. openSkyCard picks a path by vendor code: it either binds a remote wallet service,
 * whose connection callback gathers card identifiers, or calls the card helper directly. All
 * background work reports back through openHandler, which runs on the main thread and shares
 * openSkyCardInfo and openCardLaserService with the other steps.
 */
package com.torsanor.xdt.ui.activity.card.open;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alberio.order.client.emuns.CardTypeEnum;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalmetro.walletservice.CommonData;
import com.jalmetro.walletservice.RemoteZteWalletService;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.card.OpenSkyCardInfo;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.ui.activity.order.OrderDetailsOpenCardActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeResultSucceedActivity;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.card.InsideCardUtils;
import com.torsanor.xdt.utils.card.config;
import com.torsanor.xdt.utils.card.impl.LaserCardNFCImpl;

import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

/**
 * 开卡操作
 */
public class OpenEseCardActivity extends BaseActivity {

    /**
     * Vendor code read from the order's card info in openSkyCard; it decides which opening path
     * runs.
     */
    private String skyCardType;
    private MyOrderInfo orderInfo;
    private ProgressHUD progressDialog = null;
    /**
     * Set once the wallet service connects and cleared on disconnect, so readers must check it for
     * null; only the "OT" path ever binds it.
     */
    public RemoteZteWalletService openCardLaserService;
    /**
     * Card data taken from the order, filled with SEID, IIN and CIN from the service, and possibly
     * replaced by the object carried in message 11.
     */
    private OpenSkyCardInfo openSkyCardInfo;
    private LaserCardNFCImpl nfcEseLaser;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ese_card);
        init();

    }

    private void init() {
        // The order is required; without it the activity closes at once.
        orderInfo = (MyOrderInfo) this.getIntent().getExtras().getSerializable("RECHARGE_ORDER");
        if (orderInfo == null) {
            finish();
            return;
        }
        openSkyCardInfo = orderInfo.getOpenSkyCardInfo();
        // The order number becomes the card's sequence id, so the card helper calls receive it
        // along with the rest of the card data.
        openSkyCardInfo.setSequence_Id(orderInfo.getOrderNumber());
        // Opening starts only for an inside sky card order with operate type 1; any other order
        // leaves the screen as laid out and starts no work.
        if (orderInfo.getOrderSztType() == CardTypeEnum.INSIDE_SKY_CARD.getCardType()) {
            int skyOperateType = orderInfo.getSkyOperateType();
            if (skyOperateType == 1) {
                // A static copy of the sequence id, kept alongside the one stored in
                // openSkyCardInfo.
                config.Sequence_Id = orderInfo.getOrderNumber();
                setTitleRes(R.string.opening_sky_card_title);
                wait_Content.setText("正在拼命开卡中，稍等一小会吧");
                read_card_layout.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
                wait_layout.setVisibility(View.VISIBLE);
                showGif();
                openSkyCard();
            }
        }
    }

    // 开卡
    private void openSkyCard() {
        skyCardType = orderInfo.getOpenSkyCardInfo().getVendorCode();
        nfcEseLaser = new LaserCardNFCImpl();
        // Vendor codes are compared ignoring case; a code that is neither "OT" nor "NP" starts
        // nothing, and the waiting view stays shown.
        if ("OT".equalsIgnoreCase(skyCardType)) {
            InsideCardUtils.getInstance(mContext).bandLaserSEService(connection);
        } else if ("NP".equalsIgnoreCase(skyCardType)) {
            // The helper call runs off the main thread; its outcome comes back as messages to
            // openHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    nfcEseLaser.createSecurityRealmsNP(mContext, openSkyCardInfo, openHandler);
                }
            }).start();
        }
    }


    /**
     * Runs only on the "OT" path, once the service bound in openSkyCard connects.
     */
    private ServiceConnection connection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            openCardLaserService = RemoteZteWalletService.Stub.asInterface(service);
            System.out.println("插件提示：雷森服务绑定成功");

            //绑定服务成功后，可以或取Common Data
            CommonData common = new CommonData();
            try {
                openCardLaserService.getCommonData(common);
                System.out.println("SEID:" + common.getSeid() + "IIN:" + common.getIin() + "CIN:" + common.getCin());
                openSkyCardInfo.setSEID(common.getSeid());
                openSkyCardInfo.setIIN(common.getIin());
                openSkyCardInfo.setCIN(common.getCin());
            } catch (RemoteException e) {
                e.printStackTrace();
                // Message 12 shows a failure toast; returning here skips security domain creation,
                // because the card identifiers are missing.
                openHandler.sendEmptyMessage(12);
                return;
            }

            // The dialog is closed when message 11 or 12 arrives.
            progressDialog = ProgressHUD.show(mContext, "正在准备开卡数据...", false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    nfcEseLaser.createSecurityRealms(openCardLaserService, openHandler);
                }
            }).start();
        }

        public void onServiceDisconnected(ComponentName name) {
            openCardLaserService = null;
        }
    };

    private void showGif() {
        Glide.with(this).load("file:///android_asset/gif/recharge_wait.gif").asGif().diskCacheStrategy(DiskCacheStrategy.NONE).into(wait_gif);
    }

    /**
     * Handles codes 0 (success), 1 (failure), 11 (ready to send the card), 12 (preparation failed)
     * and 13 (progress). Codes 11 and 13 are not sent from this class, only from the helper calls
     * this handler is passed to.
     */
    private Handler openHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // SPID 以 2015 开头时设置默认卡
                    if (openCardLaserService != null && openSkyCardInfo.getSPID().startsWith("2015")) {
                        try {
                            LogUtil.printLog("OpenEseCardActivity", "开卡成功设置默认卡");
                            // A failure to set the default card is only logged, and the success
                            // flow continues.
                            openCardLaserService.setDefaultCard("535A542E57414C4C45542E454E56", 1);
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (nfcEseLaser != null) {
                        nfcEseLaser.closeChanel(null);
                    }
                    LogUtil.printLog("------开卡结果-------", "成功");
                    // The broadcast carries the order's card type so listeners can refresh.
                    Intent freshIntent = new Intent("HOME_SZT_REFRESH_ACTION");
                    freshIntent.putExtra("SZT_TYPE", orderInfo.getOrderSztType());
                    sendBroadcast(freshIntent);
                    Intent intentCard = new Intent(mContext, RechargeResultSucceedActivity.class);
                    intentCard.putExtra("RECHARGE_ORDER", orderInfo);
                    startActivity(intentCard);
                    finish();
                    break;
                case 1:
                    if (nfcEseLaser != null) {
                        nfcEseLaser.closeChanel(null);
                    }
                    // Fills the bar to its maximum before leaving for the order details screen.
                    progressbar.setProgress(2000);
                    LogUtil.printLog("------开卡结果-------", "失败");
                    Intent intentOrder = new Intent(mContext, OrderDetailsOpenCardActivity.class);
                    intentOrder.putExtra("order_no", orderInfo.getOrderNumber());
                    // OPEN_CARD tells the details screen that it was reached from a failed card
                    // opening.
                    intentOrder.putExtra("OPEN_CARD", true);
                    startActivity(intentOrder);
                    finish();
                    break;
                case 11:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Without an object, the card info gathered earlier is kept.
                    if (msg.obj != null) {
                        openSkyCardInfo = (OpenSkyCardInfo) msg.obj;
                    }

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Blocking download of the card, run on a new thread; a result of 0
                            // becomes message 0, and any other value becomes message 1.
                            int downloadResult = nfcEseLaser.sendOpenCard((byte) 0x01, openSkyCardInfo, openHandler);
                            if (downloadResult == 0) {
                                System.out.println("成功");
                                openHandler.sendEmptyMessage(0);
                            } else {
                                System.out.println("失败");
                                openHandler.sendEmptyMessage(1);
                            }
                        }
                    }).start();
                    break;
                case 12:
                    ToastUtil.showShort("创建安全域失败", mContext);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                case 13:
                    // Requires an Integer payload; a missing or differently typed object makes
                    // this cast throw.
                    int oskypr = (int) msg.obj;
                    progressbar.setMax(2000);
                    // The value is scaled by ten against a maximum of 2000: for example, 150 shows
                    // 1500, while 200 or more is capped at 2000. The bar becomes visible the first
                    // time a value below the cap arrives.
                    if (oskypr * 10 < 2000) {
                        if (progressbar.getVisibility() == View.GONE) {
                            progressbar.setVisibility(View.VISIBLE);
                        }
                        progressbar.setProgress(oskypr * 10);
                    } else {
                        progressbar.setProgress(2000);
                    }
                    break;
            }
        }
    };
}
