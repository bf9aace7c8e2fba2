/*
 * Reads a transit card's balance over NFC and, on success, passes the card model to
 * CardRecordActivity and closes. onNewIntent takes tech-discovered intents. It sends a tag that
 * supports NfcF to the C path and any other tag to the A path, and each path runs its card
 * exchange on a new worker thread. The workers report back only through mhandler, whose codes 0
 * and 1 end the A path, while codes 3, 4 and 5 drive and end the C path. The workers write the
 * card models, and the handler reads them once the matching message arrives.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alberio.order.client.emuns.CardTypeEnum;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.card.CardInfoBase;
import com.torsanor.xdt.model.card.CardInfoRecharge;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.ImageLoadingUtils;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.card.face.NFCInterface;
import com.torsanor.xdt.utils.card.impl.CCardNFCImpl;
import com.torsanor.xdt.utils.card.impl.CommonCardNFCImpl;

import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class QueryOverMoneyActivity extends BaseActivity {
    @BindView(R.id.nfc_image)
    ImageView nfc_image;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    /**
     * Each path has its own reader: nfcA is used only by the worker started in checkCardThread,
     * and nfcC only by the one started in checkCCardThread.
     */
    private NFCInterface nfcA = new CommonCardNFCImpl();
    private CCardNFCImpl nfcC = new CCardNFCImpl();
    private CardInfoBase cardForReadA;
    private CardInfoRecharge cardForReadC;
    /**
     * onNewIntent checks this thread so that a second NfcF tap is dropped while the C worker is
     * alive; cardThreadA plays the same role inside checkCardThread.
     */
    private Thread cardThread;
    private Thread cardThreadA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(R.layout.activity_query_card_money);
        ButterKnife.bind(this);
        setTitleRes(R.string.qurey_card_money);

        init();
    }


    private void init() {
        // A stored image URL replaces the default phone picture, and the same mipmap serves as
        // placeholder and error image. With no URL, that mipmap is set directly.
        if (StringUtil.isNotEmpty(AppSaveConfig.getPhoneNfcImageUrl())) {
            ImageLoadingUtils.loadImage(mContext, AppSaveConfig.getPhoneNfcImageUrl(), R.mipmap.shouji, R.mipmap.shouji, nfc_image);
        } else {
            nfc_image.setBackgroundResource(R.mipmap.shouji);
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        LogUtil.printLog("------onNewIntent------", "NFC触发-------");
        // Any other action, or a null action, is ignored with no feedback.
        if (StringUtil.isNotEmpty(action)
                && action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {

            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null) {
                // NfcF.get returns null for a tag without NfcF support, which is what sends such
                // tags to the A path.
                NfcF nfcTech = NfcF.get(tag);
                if (nfcTech != null) {

                    // Only one NfcF read runs at a time; a tap during it is ignored.
                    if (cardThread != null && cardThread.isAlive()) {
                        return;
                    }

                    checkCCardThread(tag);

                } else {
                    checkCardThread(tag);
                }
            } else {
                // A tech-discovered intent without a tag gets the same failure toast as a failed A
                // read.
                ToastUtil.showShort("验卡失败", mContext);
            }
        }
    }


    /**
     * The handler is created while the activity is constructed, so handleMessage runs on the main
     * thread and may touch views and start activities.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 0 is posted only after cardForReadA has a card number and a balance, so the
                // model is set here.
                case 0:

                    cardForReadA.setCardType(CardTypeEnum.NORMAL_CARD.getCardType());

                    Intent recordIntent = new Intent(mContext, CardRecordActivity.class);
                    recordIntent.putExtra("CARD", cardForReadA);
                    startActivity(recordIntent);
                    finish();
                    break;
                case 1:
                    ToastUtil.showShort("验卡失败", QueryOverMoneyActivity.this);
                    break;
                // Codes 3 and 4 are not sent from this class and can only come from
                // nfcC.sendPackageToServer, which receives this private handler. For code 3,
                // msg.obj must hold an Integer step count.
                case 3:
                    int pr = (int) msg.obj;
                    progressbar.setVisibility(View.VISIBLE);
                    // 刷新
                    progressbar.setMax(100);
                    // Each step is worth ten percent: pr = 4 shows 40, while pr = 10 or pr = 12
                    // reaches the else branch and is capped at 100.
                    if (pr * 10 < 100) {
                        if (progressbar.getVisibility() == View.GONE) {
                            progressbar.setVisibility(View.VISIBLE);
                        }
                        progressbar.setProgress(pr * 10);
                    } else {
                        progressbar.setProgress(100);
                    }
                    break;

                // cardForReadC is assigned before sendPackageToServer is called, so it is set by
                // the time this code arrives.
                case 4:
                    progressbar.setProgress(100);
                    cardForReadC.setCardType(CardTypeEnum.NORMAL_CARD.getCardType());

                    Intent recordCIntent = new Intent(mContext, CardRecordActivity.class);
                    recordCIntent.putExtra("CARD", cardForReadC);
                    startActivity(recordCIntent);
                    finish();
                    break;
                case 5:
                    // Resetting the bar lets the next tap start from zero.
                    progressbar.setProgress(0);
                    ToastUtil.showShort("验卡失败，请拿开卡片重新贴卡。", QueryOverMoneyActivity.this.mContext);
                    break;
            }
            ;
        }
    };

    /**
     * A线程
     *
     * @param tag
     */
    private void checkCardThread(final Tag tag) {
        // Returns silently while an earlier A read is still running.
        if (cardThreadA != null && cardThreadA.isAlive()) {
            return;
        }
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // The card is read only once the channel opens. An empty card number or
                    // balance counts as a failed read, as does any exception.
                    if (nfcA.openChanel(tag)) {
                        cardForReadA = nfcA.checkCard();
                        LogUtil.printLog("BaseCard", cardForReadA.toString());
                        if (StringUtil.isEmpty(cardForReadA.getCardNo()) || StringUtil.isEmpty(cardForReadA.getOverMoney())) {
                            mhandler.sendEmptyMessage(1);
                        } else {
                            mhandler.sendEmptyMessage(0);
                        }
                    } else {
                        mhandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(1);
                } finally {
                    // This runs on every outcome, including a failed open, so the channel is
                    // closed before the thread ends.
                    nfcA.closeChanel(tag);

                }
            }
        });
        cardThreadA = t;
        t.start();
    }

    /**
     * C线程
     *
     * @param tag
     */
    private void checkCCardThread(final Tag tag) {
        // Unlike the A path, this method has no busy check of its own; onNewIntent checks
        // cardThread before calling it.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                try {
                    if (nfcC.openChanel(tag)) {
                        // 验证后开始
                        cardForReadC = new CardInfoRecharge();
                        cardForReadC.setOrderNO(null);
                        cardForReadC.setBusinessType("800012");
                        cardForReadC.setCardPhyType((byte) 0x00);
                        cardForReadC.setHold1((byte) 0x01);
                        cardForReadC.setRechargeMoney(0);
                        // physicId is read only after openChanel has returned true.
                        cardForReadC.setPhyID(nfcC.physicId);

                        nfcC.sendPackageToServer(cardForReadC, mhandler);
                    } else {
                        mhandler.sendEmptyMessage(5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(5);
                } finally {
                    // The channel closes after sendPackageToServer returns or throws, so the whole
                    // exchange happens inside this worker.
                    nfcC.closeChanel(tag);
                }
            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();
    }

    public void BackClick(View v) {
        this.finish();
    }


}
