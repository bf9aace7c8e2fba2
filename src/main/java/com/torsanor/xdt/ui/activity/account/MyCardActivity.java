/*
 * Lists the signed-in user's bound cards and lets the user bind, unbind, annotate and manage them.
 * The list is fetched from the user API and fetched again after a bind, unbind, remark, matching
 * broadcast or returning balance-move screen. Row buttons go through clickListener into
 * confirmation or management dialogs. For transaction records and card return, a background thread
 * reads the card over a secure-element channel, stores the result in a field and posts 0 (valid
 * read) or 1 (failure) to a main-thread Handler. That Handler uses checkSWPType to choose between
 * opening the records screen and starting a return, and accepts the card only if its number
 * matches managerCard.
 */
package com.torsanor.xdt.ui.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alberio.order.client.emuns.CardTypeEnum;
import cn.sysavex.wallet.sp.SpAppUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.RequestBeanUser;
import com.torsanor.xdt.model.card.CardInfoBase;
import com.torsanor.xdt.model.card.RequestBeanBindCard;
import com.torsanor.xdt.model.card.ReturnCardReq;
import com.torsanor.xdt.model.card.SZTCard;
import com.torsanor.xdt.ui.activity.card.BindCardHomeActivity;
import com.torsanor.xdt.ui.activity.card.CardMoveMoneyActivity;
import com.torsanor.xdt.ui.activity.card.CardRecordActivity;
import com.torsanor.xdt.ui.activity.card.RechargeRecordActivity;
import com.torsanor.xdt.ui.activity.card.ReturnCardActivity;
import com.torsanor.xdt.ui.activity.card.bluetooth.ScanBluetoothActivity;
import com.torsanor.xdt.ui.activity.card.recharge.BleToolsMoveMoneyActivity;
import com.torsanor.xdt.ui.adapter.MySZTCardListAdapter;
import com.torsanor.xdt.ui.dialog.CardManageDialog;
import com.torsanor.xdt.ui.dialog.OneButtonTipsDialog;
import com.torsanor.xdt.ui.dialog.TwoButtonEditTextDialog;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.EventCount;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.card.InsideCardUtils;
import com.torsanor.xdt.utils.card.NFCUtils;
import com.torsanor.xdt.utils.card.face.NFCInterface;
import com.torsanor.xdt.utils.card.impl.LaserCardNFCImpl;
import com.torsanor.xdt.utils.card.impl.TelecomSwpCardNFCImpl;
import com.torsanor.xdt.utils.card.impl.UnicomSwpCardNFCImpl;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simalliance.openmobileapi.Session;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 我的卡包（绑定的卡）
 */
public class MyCardActivity extends BaseActivity {

    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.lv_cards)
    ListView lvCards;
    @BindView(R.id.no_content)
    TextView noContent;
    @BindView(R.id.no_data)
    LinearLayout noData;

    private BindBroadcastReceiver mBindBroadcastReceiver;
    private List<SZTCard> cards;
    private MySZTCardListAdapter mAdapter;
    private int DeviceType = 1;
    /**
     * Card readers kept for the whole activity; each read opens a channel on its own thread and
     * closes it in a finally block, so one instance serves repeated reads.
     */
    private NFCInterface nfcTS = new TelecomSwpCardNFCImpl();
    private NFCInterface nfcUS = new UnicomSwpCardNFCImpl();
    private LaserCardNFCImpl nfcEseLaser = new LaserCardNFCImpl();
    private int checkSWPType = 1;// 1表示查询卡片记录，2表示退卡
    /**
     * Written by whichever SWP reading thread ran last and read by mhandler when message 0
     * arrives; each read replaces it with a fresh result.
     */
    private CardInfoBase cardForReadSWP;
    /**
     * Holds the eSE read result for seHandler, filled the same way cardForReadSWP is for mhandler.
     */
    private CardInfoBase cardForReadSe;
    /**
     * Kept in a field so the asynchronous unbind success callback knows which card was removed and
     * can clear the saved bind number.
     */
    private SZTCard unBindcard;// 待解绑的卡
    /**
     * Set when the management dialog opens; toRecord and toReturn accept a card read from the chip
     * only if its number equals this card's number.
     */
    private SZTCard managerCard;// 要操作的卡
    /**
     * Set by toReturn so that returnCard's success callback can pass the same read card on to
     * ReturnCardActivity.
     */
    private CardInfoBase mcardForReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_serve);
        ButterKnife.bind(this);
        setTitleText("我的夏都通");
        imgRight.setBackgroundResource(R.drawable.btn_add_selector);
        imgRight.setVisibility(View.VISIBLE);
        // Starts the bind flow with request code 9; onActivityResult reloads the list only when
        // that screen finishes with result code 10.
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //绑定卡
                Intent intent = new Intent(mContext, BindCardHomeActivity.class);
                startActivityForResult(intent, 9);
                EventCount.onEvent(mContext, "add_bind_card_click_event");
            }
        });

        initParams();
    }

    /**
     * Registers the receiver before the first fetch, so a broadcast with this action, from any
     * sender, triggers getList while the activity lives; onDestroy unregisters it.
     */
    private void initParams() {
        mBindBroadcastReceiver = new BindBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.uniriho.szt.activity.account.MyCardActivity");
        registerReceiver(mBindBroadcastReceiver, intentFilter);

        getList();
    }

    /**
     * A null or empty list shows the empty-state text. Otherwise the adapter is created once and
     * then given each new list through refreshData, so the rows keep in step with the cards field
     * that getList replaces.
     */
    private void refreshListView(List<SZTCard> lmList) {
        if (lmList != null && lmList.size() > 0) {
            noData.setVisibility(View.GONE);
            lvCards.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                mAdapter = new MySZTCardListAdapter(mContext, lmList, clickListener);
                lvCards.setAdapter(mAdapter);
            } else {
                mAdapter.refreshData(lmList);
            }
        } else {
            lvCards.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            noContent.setText("您还没有添加夏都通卡哦");
        }
    }

    /**
     * 卡片列表点击事件监听
     */
    MySZTCardListAdapter.ClickListener clickListener = new MySZTCardListAdapter.ClickListener() {
        // position indexes the cards field, which is the list last handed to the adapter. The
        // three id checks are separate ifs, but a view has a single id, so at most one branch
        // runs. Prepaid cards cannot be unbound here; the user is told to remove them on another
        // page.
        @Override
        public void onClicked(int position, View view) {
            SZTCard card = cards.get(position);
            if (view.getId() == R.id.unwrap) {//解除
                if (card.getCardType() == CardTypeEnum.PREPAID_CARD.getCardType()) {
                    ToastUtil.showShort("请到夏都通后付卡页面移除", mContext);
                } else {
                    showEnsureUnwrapCardDialog(card);
                }
            }
            if (view.getId() == R.id.invoice) {//备注
                showRemarkDialog(card.getRemark(), card);
            }
            if (view.getId() == R.id.card_manage) {
                showManageDialog(card);
            }
        }
    };

    /**
     * Sends the saved mobile and token as a signed JSON body. The success data is a JSON array
     * parsed by Gson into SZTCard objects. For an empty string Gson returns null, and
     * refreshListView then shows the empty state.
     */
    private void getList() {
        RequestBeanUser reqBean = new RequestBeanUser();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi()
                .getMySzt(body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        if (cards != null) {
                            cards.clear();
                        }
                        Gson gson = new Gson();
                        cards = gson.fromJson(data, new TypeToken<List<SZTCard>>() {
                        }.getType());
                        refreshListView(cards);
                    }

                    @Override
                    public void onFail(String message) {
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

    /**
     * 解绑卡
     */
    private void unwrapCard(SZTCard card) {
        // Recorded before the request so that the success callback, which runs later, can still
        // see which card was unbound.
        unBindcard = card;
        RequestBeanBindCard reqBean = new RequestBeanBindCard();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setCardNo(card.getCardNo());
        EventCount.onEvent(mContext, "unbind_card_click_event");
        String json = GsonUitl.getSignString(reqBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi()
                .unwrapMySzt(body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        ToastUtil.showShort("操作成功", mContext);
                        getList();
                        // Only for the four card types in this check, and only when a bind number
                        // is saved: if that number equals the unbound card's number, it is reset
                        // to "". For example, unbinding card "A" while "A" is saved clears the
                        // saved number; unbinding "B" leaves "A" in place.
                        if (unBindcard != null) {
                            int unBindCardType = unBindcard.getCardType();
                            if ((unBindCardType == CardTypeEnum.TELECOM_MOBILE_CARD.getCardType()
                                    || unBindCardType == CardTypeEnum.UNICOM_MOBILE_CARD.getCardType()
                                    || unBindCardType == CardTypeEnum.INSIDE_SKY_CARD.getCardType()
                                    || unBindCardType == CardTypeEnum.CHINA_MOBILE_CARD.getCardType()) && StringUtil.isNotEmpty(AppSaveConfig.getBindCardNo())) {
                                if (unBindcard.getCardNo().equals(AppSaveConfig.getBindCardNo())) {
                                    AppSaveConfig.saveBindCardNo("");
                                }
                            }
                        }


                    }

                    @Override
                    public void onFail(String message) {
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

    /**
     * 备注
     *
     * @param mRemark
     */
    private void remarkCard(String mRemark, SZTCard card) {
        // Called only from the remark dialog, and only when the text changed. On success the list
        // is fetched again so the row shows the new remark.
        RequestBeanBindCard reqBean = new RequestBeanBindCard();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setCardNo(card.getCardNo());
        reqBean.setRemark(mRemark);
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi()
                .remarkMySzt(body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        ToastUtil.showShort("操作成功", mContext);

                        getList();
                    }

                    @Override
                    public void onFail(String message) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request/result pairs: 9 with 10 marks a finished bind, and 11 with 12 marks a finished
        // balance move. The second case also passes its result code and data back to this
        // activity's own caller.
        if (9 == requestCode && 10 == resultCode) {// 绑定卡结果
            getList();
        }
        if (11 == requestCode && 12 == resultCode) {// 移除卡片
            getList();
            setResult(resultCode, data);
        }
    }

    /**
     * 备注对话框
     */
    private void showRemarkDialog(String remark, final SZTCard card) {
        // The dialog is pre-filled with the card's current remark, and the callback sends a
        // request only when isChange reports that the text was edited.
        TwoButtonEditTextDialog dialog = new TwoButtonEditTextDialog(mContext, R.style.guideDialog
                , 0, getString(R.string.hint_remark), remark, getString(R.string.ensure),
                new TwoButtonEditTextDialog.BtnCallBack() {
                    @Override
                    public void buttonRemarkEvent(String editText, boolean isChange) {
                        if (isChange) {
                            remarkCard(editText, card);
                        }
                    }
                });
        dialog.show();
    }

    /**
     * 卡片管理对话框：交易记录、充值记录、余额转移、退卡（备注在列表上）
     */
    private void showManageDialog(final SZTCard card) {
        // managerCard must be set before any read starts, because the read results are checked
        // against it. Record lookup uses the eSE reader for INSIDE_SKY_CARD and the SWP path for
        // every other type, both with check type 1.
        managerCard = card;
        CardManageDialog dialog = new CardManageDialog(mContext, true, false, false, R.style.guideDialog,
                card.getCardType(), new CardManageDialog.BtnCallBack() {
            @Override
            public void buttonEvent(View v) {
                if (v.getId() == R.id.card_record) {
                    if (card.getCardType() == CardTypeEnum.INSIDE_SKY_CARD.getCardType()) {
                        checkEseCard(1);
                    } else {
                        checkSWPCard(1);
                    }
                } else if (v.getId() == R.id.recharge_record) {
                    Intent intent = new Intent(mContext, RechargeRecordActivity.class);
                    intent.putExtra("cardNo", card.getCardNo());
                    startActivity(intent);
                } else if (v.getId() == R.id.card_out_money) {
                    showEnsureDialog(card);
                } else if (v.getId() == R.id.card_retreat) {
                    showRetreatEnsureDialog(card);
                }
            }
        });
        dialog.show();
    }

    /**
     * 卡片余额确认对话框
     */
    private void showEnsureDialog(final SZTCard card) {
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(mContext, R.style.guideDialog, "提示 ",
                getString(R.string.tips_text_card_money_remove),
                getString(R.string.go_on), new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                // When NFC is enabled and the saved user channel is anything but 2, the NFC
                // balance-move screen opens. Otherwise the Bluetooth path is taken: if a device is
                // already connected, the Bluetooth move screen receives the card; if not, the scan
                // screen opens without it. Every branch uses request code 11, so a result of 12
                // reloads the list.
                int rechargeChannle = AppSaveConfig.getUserChannel();
                if (NFCUtils.isNfcEnable && rechargeChannle != 2) {// NFC支持
                    Intent intent = new Intent(mContext, CardMoveMoneyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MOVE_CARD", card);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 11);
                } else {
                    Intent intentBind = new Intent();
                    if (MyApplication.baseApp.bluetoothConnect) {
                        intentBind.setClass(mContext, BleToolsMoveMoneyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("MOVE_CARD", card);
                        intentBind.putExtras(bundle);
                    } else {
                        intentBind.setClass(mContext, ScanBluetoothActivity.class);
                    }
                    startActivityForResult(intentBind, 11);
                }
            }
        }, new TwoButtonTipsDialog.BtnCancle() {
            @Override
            public void buttonEvent() {
            }
        });
        dialog.show();
    }

    /**
     * 退卡是否成功接口
     */
    private void returnCard(CardInfoBase mcardForRead) {
        // Reports the card as read from the chip (number, type, balance, status and trade records)
        // together with the OS version and the saved user id and token. Saved config is re-read
        // first so those values are current. Type and status are sent as strings by concatenating
        // with "".
        ReturnCardReq returnReq = new ReturnCardReq();
        AppSaveConfig.readAppConfig();
        returnReq.setSystemVersion(AppConfig.getOsVersion());
        returnReq.setSystem("android");
        returnReq.setSysType("android");
        returnReq.setCardNo(mcardForRead.getCardNo());
        returnReq.setMobile(AppSaveConfig.phoneNum);
        returnReq.setCardType("" + (mcardForRead.getCardType()));// 卡类型
        returnReq.setCardMoney(mcardForRead.getOverMoney());
        returnReq.setCardStatus("" + mcardForRead.getCardStatus());
        returnReq.setId("" + AppSaveConfig.userID);
        returnReq.setToken(AppSaveConfig.userToken);
        returnReq.setTradeList(mcardForRead.getTradeRecord());
        String json = GsonUitl.getSignString(returnReq);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi()
                .isReturnCardInfo(body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // mcardForReturn was set by toReturn to the same card that was sent, so
                        // the return screen gets the card the server just checked.
                        Intent recordIntent = new Intent(mContext,
                                ReturnCardActivity.class);
                        recordIntent.putExtra("CARD", mcardForReturn);
                        startActivity(recordIntent);
                    }

                    @Override
                    public void onFail(String message) {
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

    /**
     * 卡片不符对话框
     */
    private void showDiffCardDialog() {
        // Shown by toReturn when the card read from the phone does not match the card chosen for
        // return; the button only closes it.
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(mContext, R.style.guideDialog,
                getString(R.string.tips_text_card_return_fail), "",
                getString(R.string.ensure), new OneButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
            }
        });
        dialog.show();
    }

    /**
     * 读取SWP卡
     */
    private void checkSWPCard(int checkType) {
        // The check type is stored before the thread starts so the handler can route the result.
        // Cards whose inside type is UNICOM_MOBILE_CARD go through SpAppUtil; other types need an
        // OMA session, and when the session is null nothing happens and no message is shown.
        checkSWPType = checkType;
        Session session = InsideCardUtils.getInstance(mContext).getOmaSession();
        SpAppUtil sap = InsideCardUtils.getInstance(mContext).getmIosaa();
        if (InsideCardUtils.getInsideCardType() == CardTypeEnum.UNICOM_MOBILE_CARD.getCardType()) {//联通swp卡
            checkUnicomSWPThread(sap);
        } else {
            if (null != session) {//电信逻辑
                checkTelecomSWPThread(session);
            }

        }
    }

    /**
     * 检测电信swp安全域线程
     *
     * @param session
     */
    private void checkTelecomSWPThread(final Session session) {
        // Reading runs off the main thread. An open channel with a non-empty card number and
        // balance posts 0; a failed open, a missing field or any exception posts 1. The channel is
        // closed in finally whatever the outcome.
        new Thread() {
            public void run() {
                try {
                    if (nfcTS.openChanel(session)) {// connect successfully
                        if (cardForReadSWP != null) {
                            cardForReadSWP = null;
                        }
                        cardForReadSWP = nfcTS.checkCard();
                        // The type reported by the chip read is replaced with the phone's
                        // inside-card type, so later checks in toReturn see that type.
                        cardForReadSWP.setCardType(InsideCardUtils.getInsideCardType());
                        LogUtil.printLog("BaseCard:" + "电信swp", cardForReadSWP.toString());
                        if (StringUtil.isEmpty(cardForReadSWP.getCardNo()) || StringUtil.isEmpty(cardForReadSWP.getOverMoney())) {
                            mhandler.sendEmptyMessage(1);
                        } else {
                            mhandler.sendEmptyMessage(0);
                        }

                    } else {
                        mhandler.sendEmptyMessage(1);
                    }

                } catch (final Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(1);
                } finally {
                    nfcTS.closeChanel(session);
                }
            }
        }.start();
    }

    /**
     * Created as a field on the main thread, so handleMessage runs there and can safely start
     * activities and show toasts posted from the reading threads. Message 0 routes cardForReadSWP
     * by checkSWPType; message 1 shows a failure toast.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (checkSWPType == 1) {
                        toRecord(cardForReadSWP);
                    } else if (checkSWPType == 2) {
                        toReturn(cardForReadSWP);
                    }
                    break;
                case 1:
                    ToastUtil.showShort("验卡失败");
                    break;
            }
        }
    };

    /**
     * 检测联通SWP安全域
     *
     * @param mIosaa
     */
    private void checkUnicomSWPThread(final SpAppUtil mIosaa) {
        // Same flow as the other SWP thread, but the channel is opened through SpAppUtil and the
        // card type is always set to UNICOM_MOBILE_CARD.
        new Thread() {
            public void run() {
                try {
                    if (nfcUS.openChanel(mIosaa)) {// 连接成功，完成SWP卡基本信息查询
                        if (cardForReadSWP != null) {
                            cardForReadSWP = null;
                        }
                        cardForReadSWP = nfcUS.checkCard();
                        cardForReadSWP.setCardType(CardTypeEnum.UNICOM_MOBILE_CARD.getCardType());

                        LogUtil.printLog("BaseCard：" + "联通swp", cardForReadSWP.toString());
                        if (StringUtil.isEmpty(cardForReadSWP.getCardNo()) || StringUtil.isEmpty(cardForReadSWP.getOverMoney())) {
                            mhandler.sendEmptyMessage(1);
                        } else {
                            mhandler.sendEmptyMessage(0);
                        }
                    } else {
                        mhandler.sendEmptyMessage(1);
                    }

                } catch (final Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(1);
                } finally {
                    nfcUS.closeChanel(mIosaa);
                }
            }
        }.start();
    }


    /**
     * 读取Ese卡片
     */
    private void checkEseCard(int checkType) {
        // Uses the SE session rather than the OMA session; when it is null no read starts and no
        // message is shown.
        checkSWPType = checkType;
        Session session = InsideCardUtils.getInstance(mContext).getSeSession();
        if (null != session) {
            checkEseLaserThread(session);
        }
    }

    /**
     * 查询ese卡片
     *
     * @param session
     */
    private void checkEseLaserThread(final Session session) {
        // Same open, read, validate and post pattern as the SWP threads, but it writes
        // cardForReadSe, stamps INSIDE_SKY_CARD and posts to seHandler.
        new Thread() {
            public void run() {
                try {
                    if (nfcEseLaser.openChanel(session)) {// connect successfully
                        if (cardForReadSe != null) {
                            cardForReadSe = null;
                        }
                        cardForReadSe = nfcEseLaser.checkCard();
                        cardForReadSe.setCardType(CardTypeEnum.INSIDE_SKY_CARD.getCardType());
                        LogUtil.printLog("BaseCard:" + "雷森空发", cardForReadSe.toString());
                        if (StringUtil.isEmpty(cardForReadSe.getCardNo()) || StringUtil.isEmpty(cardForReadSe.getOverMoney())) {
                            seHandler.sendEmptyMessage(1);
                        } else {
                            seHandler.sendEmptyMessage(0);
                        }

                    } else {
                        seHandler.sendEmptyMessage(1);
                    }

                } catch (final Exception e) {
                    e.printStackTrace();
                    seHandler.sendEmptyMessage(1);
                } finally {
                    nfcEseLaser.closeChanel(null);
                }
            }
        }.start();
    }

    /**
     * Mirrors mhandler for eSE reads: 0 routes cardForReadSe by checkSWPType, and 1 shows the
     * failure toast.
     */
    private Handler seHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (checkSWPType == 1) {
                        toRecord(cardForReadSe);
                    } else if (checkSWPType == 2) {
                        toReturn(cardForReadSe);
                    }
                    break;
                case 1:
                    ToastUtil.showShort("验卡失败");
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in initParams so it does not outlive the activity.
        super.onDestroy();
        if (mBindBroadcastReceiver != null)
            mContext.unregisterReceiver(mBindBroadcastReceiver);
    }

    /**
     * Has no filtering of its own; every intent delivered under the registered action just reloads
     * the list.
     */
    private class BindBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getList();
        }
    }

    /**
     * A record lookup succeeds only if the read card's number equals managerCard's. For example,
     * choosing card "A" and then reading "B" shows the check-failed toast instead of the records
     * screen.
     */
    private void toRecord(CardInfoBase cardInfo) {
        if (cardInfo != null && cardInfo.getCardNo().equals(managerCard.getCardNo())) {
            Intent recordIntent = new Intent(mContext,
                    CardRecordActivity.class);
            recordIntent.putExtra("CARD", cardInfo);
            startActivity(recordIntent);
        } else {
            ToastUtil.showShort(mContext, R.string.check_card_fail);
        }
    }

    /**
     * Any number mismatch shows the mismatch dialog. A balance equal to the exact string "0"
     * blocks the refund with a toast. TELECOM_MOBILE_CARD and CHINA_MOBILE_CARD are first reported
     * to the server through returnCard, which opens the return screen on success; all other types
     * open it directly.
     */
    private void toReturn(CardInfoBase cardInfo) {
        mcardForReturn = cardInfo;
        if (cardInfo.getCardNo().equals(managerCard.getCardNo())) {
            if (cardInfo.getOverMoney().equals("0")) {
                Toast.makeText(mContext, "卡片余额为0元，无法申请退款", Toast.LENGTH_SHORT).show();
            } else {
                if (cardInfo.getCardType() == CardTypeEnum.TELECOM_MOBILE_CARD.getCardType() || cardInfo.getCardType() == CardTypeEnum.CHINA_MOBILE_CARD.getCardType()) {
                    returnCard(cardInfo);
                } else {
                    Intent recordIntent = new Intent(mContext,
                            ReturnCardActivity.class);
                    recordIntent.putExtra("CARD", cardInfo);
                    startActivity(recordIntent);
                }

            }
        } else {
            showDiffCardDialog();
        }
    }

    /**
     * 退卡确认对话框
     */
    private void showRetreatEnsureDialog(SZTCard card) {
        // After confirmation, INSIDE_SKY_CARD is read through the eSE path and every other type
        // through the SWP path, both with check type 2, so the handler calls toReturn.
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(mContext, R.style.guideDialog,
                "提示", " 是否确定退卡？",
                getString(R.string.ensure), new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                if (card.getCardType() == CardTypeEnum.INSIDE_SKY_CARD.getCardType()) {
                    checkEseCard(2);
                } else {
                    checkSWPCard(2);
                }
            }
        });
        dialog.show();
    }

    /**
     * 解绑卡确认对话框
     *
     * @param card
     */
    private void showEnsureUnwrapCardDialog(final SZTCard card) {
        // Confirming calls unwrapCard, which sends the unbind request and reloads the list on
        // success.
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(mContext, R.style.guideDialog,
                "提示", " 是否确定解绑？",
                getString(R.string.ensure), new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                unwrapCard(card);
            }
        });
        dialog.show();
    }
}
