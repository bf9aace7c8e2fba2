/*
 * Waits for an NFC card tap or a Bluetooth reader choice and sends the card it reads to
 * BindCardDetailsActivity. onNewIntent receives tech-discovered intents, and onNFCRead routes NfcF
 * tags to a C-card worker thread and all other tags to an A-card worker thread. The workers fill
 * cardForReadC or cardForReadA and report through integer codes to mhandler on the main thread,
 * which updates the progress bar, shows a toast or launches the details screen for a result. When
 * that screen returns resultCode under requestCode, this activity finishes too.
 */
package com.torsanor.xdt.ui.activity.card;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alberio.order.client.emuns.CardTypeEnum;
import cn.alberio.protocol.common.util.ByteUtil;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.card.CardInfoBase;
import com.torsanor.xdt.model.card.CardInfoRecharge;
import com.torsanor.xdt.ui.activity.card.bluetooth.ScanBluetoothActivity;
import com.torsanor.xdt.ui.activity.card.recharge.BleToolsRechargeQureyActivity;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.ImageLoadingUtils;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.card.NFCUtils;
import com.torsanor.xdt.utils.card.impl.CCardNFCImpl;
import com.torsanor.xdt.utils.card.impl.CommonCardNFCImpl;

import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 绑定卡
 */
public class BindCardHomeActivity extends BaseActivity {

    /**
     * Request and result codes shared with BindCardDetailsActivity, which sets this result code
     * after a successful bind.
     */
    public static final int requestCode = 9;
    public static final int resultCode = 10;

    @BindView(R.id.progressbar_check_c)
    ProgressBar progressbar;

    private NfcAdapter             nfcAdapter;
    private NFCUtils                 nfcUtils;
    private CommonCardNFCImpl       nfcA = new CommonCardNFCImpl();//A 卡操作工具类
    private CCardNFCImpl            nfcC = new CCardNFCImpl();//C 卡操作工具类
    /**
     * The last C-card thread and the last A-card thread are kept.
     */
    private Thread   cardThread;
    private Thread   cardThreadA;
    /**
     * Written on a worker thread before its success message is posted, then read by mhandler on
     * the main thread.
     */
    private CardInfoRecharge cardForReadC;
    private CardInfoBase     cardForReadA;
    @BindView(R.id.nfc_image)
    ImageView                    nfc_image;

    @BindView(R.id.ble_device_bind_card)
    TextView                     ble_device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_home);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initNFC();
        setTitleRes(R.string.my_szt);
        // The configured image URL is loaded with the shouji drawable as placeholder and error
        // image; without a URL the drawable is set as the background directly.
        if (StringUtil.isNotEmpty(AppSaveConfig.getPhoneNfcImageUrl())) {
            ImageLoadingUtils
                    .loadImage(mContext, AppSaveConfig.getPhoneNfcImageUrl(), R.mipmap.shouji,
                            R.mipmap.shouji, nfc_image);
        } else {
            nfc_image.setBackgroundResource(R.mipmap.shouji);
        }

        ble_device.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Bluetooth binding is offered only when AppSaveConfig.getUserChannel() returns 2;
                // otherwise a toast asks the user to switch the channel.
                if (AppSaveConfig.getUserChannel() == 2) {
                    Intent intentBind = new Intent();
                    // With a reader already connected, the query screen opens directly with
                    // business type 3; otherwise the scan screen opens first.
                    if (MyApplication.baseApp.bluetoothConnect) {
                        intentBind
                                .setClass(BindCardHomeActivity.this.mContext, BleToolsRechargeQureyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BLETOOS_BUSINESS_TYPE", 3);
                        intentBind.putExtras(bundle);
                    } else {
                        intentBind
                                .setClass(BindCardHomeActivity.this.mContext, ScanBluetoothActivity.class);
                    }
                    startActivity(intentBind);
                } else {
                    ToastUtil.showShort(
                            "请将充值通道管理切换为夏都通卡管家", BindCardHomeActivity.this.mContext);

                }
            }
        });

    }

    /**
     * A new NfcF tap is ignored while the previous C-card thread is still running.
     */
    private void onNFCRead(Tag tag) {
        // Tags that expose NfcF take the C-card path, and every other tag takes the A-card path.
        if(NfcF.get(tag) != null){
            if(cardThread != null && cardThread.isAlive()){
                return;
            }
            checkCCardThread(tag);
        }else{
            checkCardThread(tag);
        }
    }


    /**
     * onNewIntennt 是NFC接触时产生的动作
     */
    @Override
    @SuppressLint("InlinedApi")
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        LogUtil.printLog("onNewIntent", action);
        // An empty action returns early, so equals is never called on it.
        if (!StringUtil.isNotEmpty(action)){
            return;
        }
        // Only ACTION_TECH_DISCOVERED is handled; any other action is logged and ignored.
        if (action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null) {
                onNFCRead(tag);
            } else {
                ToastUtil.showShort("获取卡标签失败", BindCardHomeActivity.this);
            }
        }
    }

    public void BackClick(View v) {
        finish();
    }

    @SuppressLint("NewApi")
    private void initNFC() {
        nfcUtils = new NFCUtils(this);
        // getDefaultAdapter returns null on devices without NFC, and the result is handed to
        // NFCUtils.CheckNFC as it is.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        nfcUtils.CheckNFC(nfcAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a details screen that closes without a bind leaves this screen
        // open for another tap.
        if (requestCode == BindCardHomeActivity.requestCode && resultCode == BindCardHomeActivity.resultCode) {
            finish();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * constructor binds it to the main looper and every case runs on the UI thread. Codes 0 and 1
     * are A-card success and failure, and codes 3, 4 and 5 are C-card progress, success and
     * failure. This class posts only 0, 1 and 5 itself; the handler is also passed to
     * nfcC.sendPackageToServer.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://A 卡读卡成功
                    // The A-card record is tagged as a normal card before launch, and
                    // BindCardDetailsActivity builds its type label from that value.
                    cardForReadA.setCardType(CardTypeEnum.NORMAL_CARD.getCardType());
                    Intent intent = new Intent(mContext, BindCardDetailsActivity.class);
                    intent.putExtra("CARD", cardForReadA);
                    startActivityForResult(intent, requestCode);
                    break;
                case 1://A 卡读卡失败
                    ToastUtil.showShort("验卡失败", mContext);
                    break;

                case 3://C 卡读卡进度
                    // msg.obj must be an Integer step count; the bar shows ten percent per step
                    // and stops at 100, so step 4 shows 40 and step 12 shows 100.
                    int pr = (Integer) msg.obj;
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setMax(100);
                    if (pr * 10 < 100) {
                        if (progressbar.getVisibility() == View.GONE) {
                            progressbar.setVisibility(View.VISIBLE);
                        }
                        progressbar.setProgress(pr * 10);
                    } else {
                        progressbar.setProgress(100);
                    }
                    break;
                case 4://C 卡读卡成功
                    progressbar.setProgress(100);
                    // The launch uses requestCode so that onActivityResult can close this screen
                    // after a bind.
                    cardForReadC.setCardType(CardTypeEnum.NORMAL_CARD.getCardType());
                    Intent intentC = new Intent(mContext, BindCardDetailsActivity.class);
                    intentC.putExtra("CARD", cardForReadC);
                    startActivityForResult(intentC, requestCode);
                    break;
                case 5://C 卡读卡失败
                    // Progress resets to zero so the next tap starts from an empty bar.
                    progressbar.setProgress(0);
                    ToastUtil.showShort("验卡失败，请拿开卡片重新贴卡。", mContext);
                    break;
            }
        }
    };

    /**
     * Starts a fresh thread per tap unless the previous one is still running. Success needs both a
     * card number and a balance. Any exception posts message 1, and the channel is closed in every
     * case.
     */
    private void checkCardThread(final Tag tag) {
        if (cardThreadA != null && cardThreadA.isAlive()) {
            return;
        }
        cardThreadA = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (nfcA.openChanel(tag)) {
                        cardForReadA = nfcA.checkCard();  //获取卡片信息
                        // The card code is the hex string of the raw bytes returned by
                        // nfcA.getCardCode.
                        cardForReadA.setCardCode(ByteUtil.bytesToHexString(nfcA.getCardCode()));
                        LogUtil.printLog("BaseCard", cardForReadA.toString());

                        if (!StringUtil.isEmpty(cardForReadA.getCardNo())
                                && !StringUtil.isEmpty(cardForReadA.getOverMoney())) {
                            mhandler.sendEmptyMessage(0);
                        } else {
                            mhandler.sendEmptyMessage(1);
                        }
                    } else {
                        mhandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(1);
                } finally {
                    nfcA.closeChanel(tag);
                }
            }
        });
        cardThreadA.start();


    }

    /**
     * Unlike checkCardThread, this method does not check for a running thread itself; onNFCRead
     * does that before calling it, so any other caller must do the same.
     */
    private void checkCCardThread(final Tag tag) {
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    if (nfcC.openChanel(tag)) {
                        // A fresh record for each tap, filled with fixed request values and a zero
                        // recharge amount; the physical id is read from nfcC only after openChanel
                        // has succeeded.
                        cardForReadC = new CardInfoRecharge();
                        cardForReadC.setOrderNO(null);
                        cardForReadC.setBusinessType("800012");
                        cardForReadC.setCardPhyType((byte) 0);
                        cardForReadC.setHold1((byte) 1);
                        cardForReadC.setRechargeMoney(0);
                        cardForReadC.setPhyID(nfcC.physicId);
                        // mhandler is handed over here; this method itself posts only failure code
                        // 5, when the channel does not open or an exception is thrown.
                        nfcC.sendPackageToServer(cardForReadC, mhandler);
                    } else {
                        mhandler.sendEmptyMessage(5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(5);
                } finally {
                    // The channel is closed whether the exchange finished, failed to open or
                    // threw.
                    nfcC.closeChanel(tag);
                }
            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();
    }


}
