/*
 * Drives a screen that moves the whole balance off a card the user taps over NFC. The card to
 * match comes in the MOVE_CARD extra. onNewIntent sends NfcF tags to the C-card check thread and
 * all other tags to the A-card check thread, and both report through mhandler, which calls doMove.
 * doMove checks the card number and balance, then CardMoveMoney asks the server for an order. With
 * an order number, doCardMove starts the matching write thread, whose results reach
 * RechargeHandler and end in one of three dialogs. The card reads, cardType and the thread fields
 * are shared between the worker threads and the handlers.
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
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alberio.order.client.emuns.CardTypeEnum;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.card.CardInfoBase;
import com.torsanor.xdt.model.card.CardInfoRecharge;
import com.torsanor.xdt.model.card.RequestBeanCard;
import com.torsanor.xdt.model.card.SZTCard;
import com.torsanor.xdt.ui.activity.order.OrdersActivity;
import com.torsanor.xdt.ui.dialog.OneButtonTipsDialog;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ImageLoadingUtils;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;
import com.torsanor.xdt.utils.card.NFCUtils;
import com.torsanor.xdt.utils.card.face.NFCInterface;
import com.torsanor.xdt.utils.card.impl.CCardNFCImpl;
import com.torsanor.xdt.utils.card.impl.CommonCardNFCImpl;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

public class CardMoveMoneyActivity extends BaseActivity {

    public static final int requestCode = 0x0B;
    /**
     * Passed to setResult, along with the starting intent, only when the success dialog's button
     * is pressed.
     */
    public static final int resultCode = 0x0C;
    public static final String MOVE_CARD = "MOVE_CARD";

    @BindView(R.id.progressbar_check_c)
    ProgressBar progressbarCheckC;    //c型卡Check进度
    @BindView(R.id.nfc_image)
    ImageView nfcImage;
    @BindView(R.id.read_card_layout)
    LinearLayout readCardLayout;
    @BindView(R.id.wait_gif)
    ImageView waitGif;
    @BindView(R.id.wait_Content)
    TextView waitContent;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.wait_layout)
    LinearLayout waitLayout;

    /**
     * Order number returned by the server in CardMoveMoney and handed to the write thread.
     */
    private String orderNo;
    /**
     * Card balance saved when the order is requested, then shown in the waiting text and the
     * success dialog.
     */
    private String mOverMoney;
    private ProgressHUD progressDialog = null;
    /**
     * Card the screen was opened for; a tapped card is only used when its number equals this
     * card's number.
     */
    private SZTCard mSZTCard;

    private NFCUtils nfcUtils;
    private NfcAdapter nfcAdapter;

    /**
     * Reader for tags without NfcF. Its check result is kept in cardForReadA and reused by the
     * write, so the A write depends on an earlier good check.
     */
    private NFCInterface nfcA = new CommonCardNFCImpl();
    private CardInfoBase cardForReadA;
    private CardInfoRecharge cardInfoRechargeA;

    CCardNFCImpl nfcC = new CCardNFCImpl();
    private int cardType = 1;  //1是A卡，2是C卡
    /**
     * Built by the C check thread and reused by the C write thread, which changes its business
     * type, amount and order number.
     */
    private CardInfoRecharge cardForReadC;
    /**
     * This holds the latest C check thread or write thread. The A check thread is kept in
     * cardThreadA.
     */
    private Thread cardThread;
    /**
     * Check thread for A cards; checkCardThread starts no new one while it is alive, so repeated
     * taps are dropped.
     */
    private Thread cardThreadA;
    /**
     * This is the last tag seen by onNewIntent.
     */
    private Tag tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_move_money);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The card to move must come in the MOVE_CARD extra; without it the screen closes before
        // any NFC setup.
        mSZTCard = (SZTCard) getIntent().getExtras().getSerializable(MOVE_CARD);
        if (mSZTCard == null) {
            finish();
        } else {
            setTitleRes(R.string.card_move);
            waitContent.setText("正在拼命为您转出余额，请稍候。");
            // Only normal cards get the phone-tap image, from the configured URL if one is set and
            // otherwise from the bundled image; other card types keep the layout's default.
            if (mSZTCard.getCardType() == CardTypeEnum.NORMAL_CARD.getCardType()) {
                if (StringUtil.isNotEmpty(AppSaveConfig.getPhoneNfcImageUrl())) {
                    ImageLoadingUtils.loadImage(mContext, AppSaveConfig.getPhoneNfcImageUrl(), R.mipmap.shouji, R.mipmap.shouji, nfcImage);
                } else {
                    nfcImage.setBackgroundResource(R.mipmap.shouji);
                }
            }
            initNFC();
        }
    }

    /**
     * 初始化NFC
     */
    @SuppressLint("NewApi")
    private void initNFC() {
        nfcUtils = new NFCUtils(CardMoveMoneyActivity.this);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // getDefaultAdapter returns null on a device without NFC hardware, and that value is what
        // CheckNFC receives.
        nfcUtils.CheckNFC(nfcAdapter);
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        // Intents without an action are ignored; only ACTION_TECH_DISCOVERED starts a card read.
        if (!StringUtil.isNotEmpty(action)) {
            return;
        }
        if (action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {
            tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null) {
                // NfcF.get returns null when the tag has no NfcF technology, so its result picks
                // the path: NfcF tags are treated as C cards and all others as A cards.
                NfcF nfc = NfcF.get(tag);
                if (nfc != null) {
                    // A tap is ignored while the previous thread is still running.
                    if (cardThread != null && cardThread.isAlive()) {
                        return;
                    }
                    //启动该线程
                    checkCCardThread(tag);
                } else {
                    //启动该线程
                    checkCardThread(tag);
                }
            } else {
                ToastUtil.showShort("验卡失败", mContext);
            }

        }
    }


    /**
     * 余额转移调取接口
     *
     * @param cardInfo 卡信息
     */
    private void CardMoveMoney(final CardInfoBase cardInfo) {
        // The order amount is the whole balance read from the card, and it is kept in mOverMoney
        // for the later dialogs.
        mOverMoney = cardInfo.getOverMoney();
        RequestBeanCard reqBean = new RequestBeanCard();
        // Reloads the saved config so that phoneNum and userToken are current before they go into
        // the request.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setSztCardNo(cardInfo.getCardNo());
        reqBean.setCardType(cardInfo.getCardType() + "");
        reqBean.setOrderType("3");
        reqBean.setOrderMoney(cardInfo.getOverMoney());
        // The bean becomes a signed JSON string through GsonUitl.getSignString and is posted as
        // the request body.
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType
                .parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().cardMoveMoney(body);
        observable
                .compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // Success needs a non-empty orderNo in the returned JSON. Only then does
                        // the screen switch from the card prompt to the waiting view and start the
                        // write.
                        JSONObject dataObj = ToolsUtil.stringToJSONObject(data);
                        orderNo = dataObj.optString("orderNo");
                        if (StringUtil.isNotEmpty(orderNo)) {
                            waitContent.setText(Html.fromHtml(getString(R.string.tips_text_card_money_remove_ing, AmountUtils.changeF2Y(mOverMoney))));
                            waitLayout.setVisibility(View.VISIBLE);
                            showGif();
                            readCardLayout.setVisibility(View.GONE);
                            doCardMove(orderNo);
                        } else {
                            ToastUtil.showShort("订单生成失败", CardMoveMoneyActivity.this);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Server errors only show a toast, and the card prompt stays visible, so
                        // the user can tap again.
                        ToastUtil.showShort(message);
                    }

                    @Override
                    public void onAutoLogin() {
                    }

                    @Override
                    public void onError() {
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 显示异常dialog
     */
    private void showExceptionDialog() {
        // Shown for an unknown outcome. The dialog cannot be dismissed, and its button opens the
        // order list and closes this screen.
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(this, R.style.guideDialog,
                " 很抱歉，余额转移异常，请至我的订单中确认该笔订单转出结果。", "转移异常",
                getString(R.string.ensure), new OneButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                Intent intentMyOrder = new Intent(CardMoveMoneyActivity.this, OrdersActivity.class);
                startActivity(intentMyOrder);
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * 显示失败dialog
     */
    private void showFailureDialog() {
        // Shown when the write definitely failed; the button only closes the screen and sets no
        // result.
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(this, R.style.guideDialog,
                " 很抱歉，余额转移失败。", "转移失败",
                getString(R.string.ensure), new OneButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 显示成功dialog
     */
    private void showSuccessDialog() {
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(this, R.style.guideDialog,
                getString(R.string.tips_text_card_money_remove_su, AmountUtils.changeF2Y(mOverMoney)), "转出成功！",
                getString(R.string.ensure), new OneButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                // This is the only place resultCode is set, so a caller sees it only after a
                // confirmed transfer.
                setResult(resultCode, getIntent());
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * A型卡读卡验卡线程
     */
    private void checkCardThread(final Tag tag) {
        if (cardThreadA != null && cardThreadA.isAlive()) {
            return;
        }
        cardThreadA = new Thread(new Runnable() {
            public void run() {
                try {
                    // A read counts as good only when both card number and balance are non-empty.
                    // An unopened channel, an empty field or any exception sends message 1
                    // instead. The channel stays open here; the A write thread closes it in its
                    // finally block.
                    if (nfcA.openChanel(tag)) {  //打开通道，获得CardInfo对象
                        cardForReadA = nfcA.checkCard();
                        LogUtil.printLog("BaseCard", cardForReadA.toString());
                        if (!StringUtil.isEmpty(cardForReadA.getCardNo()) && !StringUtil.isEmpty(cardForReadA.getOverMoney())) {
                            // 查询余额成功发送
                            mhandler.sendEmptyMessage(0);
                        } else {
                            mhandler.sendEmptyMessage(1);
                        }
                    } else {
                        //打开通道失败
                        mhandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(1);
                }
            }
        });
        cardThreadA.start();
    }


    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on that thread's looper. It takes the check results: 0 and 4 are good A and C reads, 1 and 5
     * are failures, and 3 carries a C progress step in obj.
     */
    private Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    cardType = 1;
                    // The card type sent to the server is set to the normal card type for both A
                    // and C reads.
                    cardForReadA.setCardType(CardTypeEnum.NORMAL_CARD.getCardType());
                    doMove(cardForReadA);
                }
                break;
                case 1:
                    ToastUtil.showShort("验卡失败", CardMoveMoneyActivity.this);
                    break;
                case 3: {
                    // obj holds a step that is multiplied by ten and capped at 100: step 4 shows
                    // 40, and step 10 or more shows 100.
                    int pr = (int) msg.obj;
                    progressbarCheckC.setVisibility(View.VISIBLE);
                    progressbarCheckC.setMax(100);
                    if (pr * 10 < 100) {
                        if (progressbarCheckC.getVisibility() == View.GONE) {
                            progressbarCheckC.setVisibility(View.VISIBLE);
                        }
                        progressbarCheckC.setProgress(pr * 10);
                    } else {
                        progressbarCheckC.setProgress(100);
                    }
                }
                break;

                case 4: {
                    cardType = 2;
                    progressbarCheckC.setProgress(100);
                    // The C bar is hidden before doMove, which reads the card number and balance
                    // from cardForReadC.
                    progressbarCheckC.setVisibility(View.INVISIBLE);
                    cardForReadC.setCardType(CardTypeEnum.NORMAL_CARD.getCardType());
                    doMove(cardForReadC);
                }
                break;
                case 5: {
                    progressbarCheckC.setProgress(0);
                    progressbarCheckC.setVisibility(View.INVISIBLE);
                    ToastUtil.showShort("验卡失败，请拿开卡片重新贴卡。", mContext);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Takes the write results: 0 is confirmed success, 1 an unknown outcome and 2 confirmed
     * failure, and each fills the bar and opens the matching dialog. 3 is a progress step scaled
     * the same way as in mhandler. Any other what value is ignored.
     */
    private Handler RechargeHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    progressbar.setProgress(100);
                    LogUtil.printLog("------转移结果-------", "成功");
                    showSuccessDialog();
                    break;
                case 1:
                    LogUtil.printLog("------转移结果-------", "未知");
                    progressbar.setProgress(100);
                    showExceptionDialog();
                    break;
                case 2:
                    LogUtil.printLog("------转移结果-------", "确定失败");
                    progressbar.setProgress(100);
                    showFailureDialog();
                    break;
                case 3:
                    int RechargePr = (int) msg.obj;
                    LogUtil.printLog("------返回进度充值-------", RechargePr + "");
                    progressbar.setMax(100);
                    // For example, step 7 gives 70 and step 12 gives 100.
                    if (RechargePr * 10 < 100) {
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

    /**
     * C型卡读卡验卡线程
     */
    private void checkCCardThread(final Tag tag) {
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    if (nfcC.openChanel(tag)) {  //打开通道，获得CardInfo对象
                        cardForReadC = new CardInfoRecharge();
                        cardForReadC.setOrderNO(null);
                        // The check request uses business type 800012 with a zero amount and no
                        // order number; the C write later reuses this object with 803710.
                        cardForReadC.setBusinessType("800012");
                        cardForReadC.setCardPhyType((byte) 0);
                        cardForReadC.setHold1((byte) 1);
                        cardForReadC.setRechargeMoney(0);
                        cardForReadC.setPhyID(nfcC.physicId);
                        // 发送到服务端
                        nfcC.sendPackageToServer(cardForReadC, mhandler);
                    } else {
                        //打开通道失败
                        mhandler.sendEmptyMessage(5);  //验卡失败
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(5);
                } finally {
                    // The channel is closed whether the check succeeded or not.
                    nfcC.closeChanel(tag);
                }
            }
        };
        // Replaces cardThread, which onNewIntent checks so that it drops NfcF taps while this
        // thread runs.
        cardThread = new Thread(runnable);
        cardThread.start();
    }

    /**
     * C型卡充值线程
     */
    private void cCardRechargeThread(final String orderNo) {
        Runnable runnable = new Runnable() {
            public void run() {
                // Switches the checked C card object to business type 803710, with the whole
                // balance as the amount and the server's order number. There is no catch here, so
                // a non-numeric balance makes parseInt throw and ends the thread with no message
                // to RechargeHandler.
                cardForReadC.setBusinessType("803710");
                cardForReadC.setRechargeMoney(Integer.parseInt(cardForReadC.getOverMoney()));
                cardForReadC.setOrderNO(orderNo);
                nfcC.sendPackageToServer(cardForReadC, RechargeHandler);
            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();
    }

    /**
     * A型卡 充值操作
     */

    private void CommonCardRechargeThread(final String orderNo) {
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    // A new request object carries the order number and, as its amount, the
                    // balance from the A check. Its physical type is 1, where the C check uses 0.
                    cardInfoRechargeA = new CardInfoRecharge();
                    cardInfoRechargeA.setBusinessType("803710");
                    cardInfoRechargeA.setCardPhyType((byte) 1);
                    cardInfoRechargeA.setHold1((byte) 1);
                    cardInfoRechargeA.setOrderNO(orderNo);
                    // If parseInt throws here, the finally block still closes the channel, but
                    // RechargeHandler gets no message.
                    cardInfoRechargeA.setRechargeMoney(Integer.parseInt(cardForReadA.getOverMoney()));
                    nfcA.sendPackageToServer(cardInfoRechargeA, RechargeHandler);
                } finally {
                    // closeChanel closes the IsoDep that nfcA opened last, whatever tag it is given.
                    nfcA.closeChanel(tag);
                }
            }
        };
        // Stored in cardThread, so onNewIntent drops NfcF taps while the write runs.
        cardThread = new Thread(runnable);
        cardThread.start();
    }

    /**
     * 余额转移
     */
    private void doMove(CardInfoBase cardInfo) {
        // The tapped card must match the card the screen was opened for, and a balance of zero or
        // less is refused before any order is created.
        if (cardInfo.getCardNo().equals(mSZTCard.getCardNo())) {
            if (Integer.valueOf(cardInfo.getOverMoney()) <= 0) {
                ToastUtil.showShort("很抱歉，卡内余额不足，无法操作，谢谢！", CardMoveMoneyActivity.this);
            } else {
                CardMoveMoney(cardInfo);
            }
        } else {
            ToastUtil.showShort("卡片不一致！", CardMoveMoneyActivity.this);
        }
    }

    /**
     * 判断A\C型卡 进行余额转移
     */
    private void doCardMove(String orderNo) {
        // cardType was set by mhandler from the last good check: 1 starts the A write, 2 starts
        // the C write, and any other value starts nothing. A running cardThread is interrupted
        // before it is replaced.
        if (cardType == 1) {
            if (cardThread != null && cardThread.isAlive()) {
                cardThread.interrupt();
            }
            CommonCardRechargeThread(orderNo);
        } else if (cardType == 2) {
            if (cardThread != null && cardThread.isAlive()) {
                cardThread.interrupt();
            }
            cCardRechargeThread(orderNo);
        }
    }

    private void showGif() {
        // Loads the waiting animation from the app's assets and skips Glide's disk cache for it.
        Glide.with(this).load("file:///android_asset/gif/recharge_wait.gif").asGif()
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(waitGif);
    }
}
