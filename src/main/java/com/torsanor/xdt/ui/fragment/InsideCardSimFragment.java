/*
 * Reads the phone's built-in SWP transit card through InsideCardUtils, shows its type, balance,
 * number and open state, and drives opening and top-up on that card. Each read or open/top-up runs
 * on a worker thread. The worker stores the card in cardForReadSWP and posts a message code to
 * mhandler (reads) or mOpenSwpHandler (open and top-up), and those handlers update views and
 * dialogs on the main thread. checkSWPCard chooses between a SpAppUtil path for Unicom cards and
 * an OMA Session path for the rest. When an isSztCallback is set, it only asks whether the card is
 * the transit card and reports the answer through that callback. A broadcast receiver re-reads the
 * card after a top-up and re-runs the server binding after login, and LocationListener feeds
 * real-time bus arrival text into two labels.
 */
package com.torsanor.xdt.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.alberio.order.client.emuns.CardTypeEnum;
import cn.sysavex.wallet.sp.SpAppUtil;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.card.CardInfoBase;
import com.torsanor.xdt.model.card.CardInfoRecharge;
import com.torsanor.xdt.model.nextbus.BusLineDetails;
import com.torsanor.xdt.model.nextbus.LocationListener;
import com.torsanor.xdt.model.nextbus.NextBus;
import com.torsanor.xdt.model.nextbus.RealTimeBusLine;
import com.torsanor.xdt.ui.activity.card.CardRecordActivity;
import com.torsanor.xdt.ui.activity.card.RechargeRecordActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeSztActivity;
import com.torsanor.xdt.ui.dialog.CardManageDialog;
import com.torsanor.xdt.ui.dialog.OneButtonTipsDialog;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.EventCount;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.card.InsideCardUtils;
import com.torsanor.xdt.utils.card.face.NFCInterface;
import com.torsanor.xdt.utils.card.impl.TelecomSwpCardNFCImpl;
import com.torsanor.xdt.utils.card.impl.UnicomSwpCardNFCImpl;

import org.simalliance.openmobileapi.Session;

import szt.uniriho.com.isztlibrary.base.BaseApplication;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.utils.TelephoneUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

public class InsideCardSimFragment extends InsideCardBaseFragment implements LocationListener {

    private Button card_icon, recharge_btn;
    private TextView card_money, puka_title, card_mark, card_no;
    private TextView bus_name, bus_info;

    /**
     * Set once, on the first inflate in onCreateView; refreshView and the record dialog use it for
     * strings and intents.
     */
    private Activity mContext;
    /**
     * Starts true and is rewritten by refreshView from the card status, where status 0 gives
     * false. RechargeListener uses it to choose between top-up and opening, and the card record
     * entry is allowed only when it is true.
     */
    private boolean isSWPOpen = true;

    /**
     * Copied from the last card passed to refreshView. It picks the open path in
     * showSWPOpenDialog, the Hold1 byte in telecomSWPThread and the dialog passed to
     * CardManageDialog.
     */
    private int cardType;//标识当前获取到的是哪种卡
    /**
     * Written by the worker threads and read on the main thread once a handler message arrives; it
     * stays null until a read returns a card object.
     */
    private CardInfoBase cardForReadSWP;    //当前正在读的卡（未区分有无SWP）
    /**
     * Holds the latest open/top-up worker so that it can be interrupted before a new one starts.
     */
    private Thread cardThread;
    private ProgressHUD hd;
    /**
     * Shared by the read and check paths. The Unicom open path also reuses nfcUS, while the
     * Telecom open path builds a new TelecomSwpCardNFCImpl on each run.
     */
    private NFCInterface nfcTS = new TelecomSwpCardNFCImpl();
    private NFCInterface nfcUS = new UnicomSwpCardNFCImpl();
    /**
     * Set before each open/top-up worker starts and read by mOpenSwpHandler to choose its
     * reaction. "800116" comes from the open dialog and "801121" from SwpActivityRecharge.
     */
    private String BusinessType;//订单类型，用来判断开通的时候是哪一个类型
    /**
     * Kept only so that the "801121" success dialog can show the amount through changeF2Y.
     */
    private int swpOrderMoney;
    /**
     * False for the first read and for reads started by the SE callback; true for reads from
     * refreshSztInfo and after open or top-up. The server binding in mhandler and in the login
     * broadcast runs only while it is false.
     */
    private Boolean isRefreshSwp = false;
    private boolean isReceiverRegistered = false;


    /**
     * Singleton from getInstance; it owns the OMA Session and the SpAppUtil handle that every card
     * operation here uses.
     */
    private InsideCardUtils mInsideCardUtils;//内置卡工具类

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("HOME_SZT_REFRESH_ACTION")) {
                // A missing extra defaults to 1, and only the three mobile card types trigger a
                // re-read.
                int rechargeType = intent.getIntExtra("SZT_TYPE", 1);
                if (rechargeType == CardTypeEnum.CHINA_MOBILE_CARD.getCardType() ||
                        rechargeType == CardTypeEnum.TELECOM_MOBILE_CARD.getCardType() ||
                        rechargeType == CardTypeEnum.UNICOM_MOBILE_CARD.getCardType()
                        ) {
                    refreshSztInfo();
                }
            } else if (action.equals("com.uniriho.szt.login")) {
                // Login can arrive after a read has already finished; this replays the binding for
                // that card, but only if that read was not a refresh.
                if (!isRefreshSwp && cardForReadSWP != null) {
                    checkSwpCardSuccessFirst(cardForReadSWP);
                }

            }
        }
    };

    /**
     * 检测到刷手机内置卡后的回调
     */
    InsideCardUtils.SwpCardCallback insideCardCallback = new InsideCardUtils.SwpCardCallback() {
        @Override
        public void onSWPRead() {
            // Fires once InsideCardUtils has bound the SE service after getMobileSe. Only the OMA
            // session is checked here, so the Unicom branch of checkSWPCard is reached only when
            // that session also exists.
            if (mInsideCardUtils.getOmaSession() != null) {
                Log.i("绑定服务后swp","=====>enter");
                checkSWPCard(false);
            }
        }
    };

    /**
     * Code 0 means a card was read with both a non-empty number and a non-empty balance. Code 1
     * means the read failed or came back incomplete.
     */
    private Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Runs on the main thread after a successful read. If the previous read showed the
                // card not opened (as on the re-read right after opening it here, see
                // mOpenSwpHandler), the binding is uploaded with "2"; the first-time upload and
                // bind runs only when this is not a refresh and the user is logged in with an
                // openId.
                case 0:
                    //当检测到有此卡的时候，向服务端上传绑定关系
                    if (!isSWPOpen) {
                        GetSwpActivity("2", cardType, cardForReadSWP.getCardNo());
                    }
                    refreshView(cardForReadSWP);//正常刷卡
                    if (!isRefreshSwp) {
                        if (AppSaveConfig.isLogined() && StringUtil.isNotEmpty(AppSaveConfig.openId)) {
                            checkSwpCardSuccessFirst(cardForReadSWP);
                        }
                    }
                    if (hd != null && hd.isShowing()) {
                        hd.dismiss();
                    }
                    break;
                // A failed read only hides the progress; the labels keep whatever the last
                // successful read showed.
                case 1:
                    if (hd != null && hd.isShowing()) {
                        hd.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives results from sendPackageToServer. Code 2 is posted by the workers here when no
     * channel opens, and code 3 carries an Integer progress in obj.
     */
    private Handler mOpenSwpHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // After an open, the view is redrawn from the card read before the open, which
                    // still has status 0, so isSWPOpen stays false. The forced re-read then
                    // reaches the upload branch in mhandler.
                    if (BusinessType.equals("800116")) {
                        if (hd != null && hd.isShowing()) {
                            hd.dismiss();
                        }
                        refreshView(cardForReadSWP);
                        //单独提醒swp开通
                        NotifyOpenInfo(cardForReadSWP);
                        checkSWPCard(true);

                    } else if (BusinessType.equals("801121")) {

                        // For a top-up, the card is re-read only after the user taps the dialog
                        // button, not at once.
                        OneButtonTipsDialog dialog = new OneButtonTipsDialog(getActivity(), R.style.guideDialog, getString(R.string.swp_recharge_success, AmountUtils.changeF2Y(swpOrderMoney + ""))
                                , getString(R.string.pt_hint), getString(R.string.ensure)
                                , new OneButtonTipsDialog.BtnCallBack() {
                            @Override
                            public void buttonEvent() {
                                checkSWPCard(true);
                            }
                        });
                        dialog.show();
                    }


                    break;
                // For "800116" this code only hides the progress; for "801121" it also shows a
                // toast and re-reads the card.
                case 1:
                    LogUtil.printLog("------充值结果-------", "未知");
                    if (hd != null && hd.isShowing()) {
                        hd.dismiss();
                    }
                    if (BusinessType.equals("801121")) {
                        ToastUtil.showShort("开通失败，请稍后再试", getActivity());
                        checkSWPCard(true);
                    }
                    break;
                // Sent when the channel could not be opened, so no re-read is started.
                case 2:

                    if (hd != null && hd.isShowing()) {
                        hd.dismiss();
                    }
                    if (BusinessType.equals("801121")) {
                        ToastUtil.showShort("开通失败，请稍后再试", getActivity());
                    }
                    break;

                case 3:
                    // The cast requires obj to be an Integer; the value is only logged.
                    int rechargeProgress = (Integer) msg.obj;
                    LogUtil.printLog("------返回进度充值-------", "" + rechargeProgress);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * When non-null, checkSWPCard runs only the yes/no check and reports it here instead of
     * reading the card. checkIsSzt sets it, and onCreateView clears it on the first inflate.
     */
    private CheckIsSztCallback isSztCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused on later calls, so findViews, initCard and the first
        // read run only on the first creation.
        View mRoot = getSavedView();

        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_inside_card_sim, container, false);
            mContext = getActivity();
            setSavedView(mRoot);

            findViews(mRoot);
            // Cleared so that the first read goes down the card-display path rather than the check
            // path.
            isSztCallback = null;
            initCard();
        }
        // Registered once per fragment, on the first view creation, and unregistered only
        // in onDestroy.
        initBroadCast();
        return mRoot;
    }

    private void initBroadCast() {
        if (isReceiverRegistered) return;
        IntentFilter filter = new IntentFilter("HOME_SZT_REFRESH_ACTION");
        filter.addAction("com.uniriho.szt.login");
        getActivity().registerReceiver(receiver, filter);
        isReceiverRegistered = true;
    }

    private void findViews(View view) {
        card_icon = (Button) view.findViewById(R.id.card_manage);
        card_money = (TextView) view.findViewById(R.id.card_money);
        puka_title = (TextView) view.findViewById(R.id.puka_title);
        card_mark = (TextView) view.findViewById(R.id.card_mark);
        card_no = (TextView) view.findViewById(R.id.card_no);
        recharge_btn = (Button) view.findViewById(R.id.recharge_btn);
        bus_name = (TextView) view.findViewById(R.id.bus_name);
        bus_info = (TextView) view.findViewById(R.id.bus_info);

        card_icon.setOnClickListener(SetListener);
        recharge_btn.setOnClickListener(RechargeListener);
    }

    /**
     * If the SE session is not ready yet, this registers the callback and requests the SE, and
     * onSWPRead starts the read later. Otherwise it reads the card at once, with isRefreshSwp
     * false.
     */
    private void initCard() {
        mInsideCardUtils = InsideCardUtils.getInstance(getActivity());
        if (mInsideCardUtils.getOmaSession() == null) {

            mInsideCardUtils.setSwpCallback(insideCardCallback);
            mInsideCardUtils.getMobileSe();

        } else {
            if (mInsideCardUtils.getOmaSession() != null) {
                checkSWPCard(false);
            }
        }
    }


    /**
     * Public entry used by the receiver and by the refresh item of the manage dialog; it marks the
     * read as a refresh, so no server binding follows it.
     */
    public void refreshSztInfo() {
        checkSWPCard(true);
    }

    /**
     * 刷新卡片显示信息
     *
     * @param cardInfo
     */
    private void refreshView(CardInfoBase cardInfo) {
        // Besides the labels, this sets cardType and isSWPOpen, which the click handlers and later
        // reads depend on. The balance goes through changeF2Y and is drawn with a "元" span at
        // sizes 26 and 12.
        recharge_btn.setVisibility(View.VISIBLE);
        cardType = cardInfo.getCardType();

        puka_title.setText(CardTypeEnum.getLable(cardType));

        StringUtil.addFontSpan(AmountUtils.changeF2Y(cardInfo.getOverMoney()), "元", card_money, 26, 12);
        card_no.setText("卡号-" + cardInfo.getCardNo());
        if (cardInfo.getCardStatus() == 0) {
            card_mark.setText(mContext.getString(R.string.balance_text_now));
            recharge_btn.setText(mContext.getString(R.string.open_card_title));
            isSWPOpen = false;
        } else {
            card_mark.setText(mContext.getString(R.string.balance_text_now));
            recharge_btn.setText(mContext.getString(R.string.card_recharge));
            isSWPOpen = true;
        }
        // Runs on every refreshView call, so each read or redraw adds the card number to
        // insideCardNoList again.
        MyApplication.insideCardNoList.add(cardInfo.getCardNo());
    }


    /**
     * 检测是否是SWP卡，以及更新卡片余额信息
     *
     * @param isRefreshSwp 是否刷新
     */
    private void checkSWPCard(Boolean isRefreshSwp) {
        // Stored in the field because mhandler reads it later, after the worker finishes.
        this.isRefreshSwp = isRefreshSwp;
        String provider = TelephoneUtil.getSimOperatorName(BaseApplication.app);
        Session session = mInsideCardUtils.getOmaSession();
        SpAppUtil sap = mInsideCardUtils.getmIosaa();
        // With no operator name, no read starts and no handler message is posted.
        if (provider != null) {//插卡

            if (sap != null) {
                // The SpAppUtil path is taken only when the handle exists and the inside card type
                // is Unicom, and it returns early. Every other case, including a Unicom type with
                // no handle, falls through to the session path.
                if (InsideCardUtils.getInsideCardType() == CardTypeEnum.UNICOM_MOBILE_CARD.getCardType()) {
                    if (isSztCallback != null) {
                        checkIsUnicomSWPThread(sap);
                    } else {
                        checkUnicomSWPThread(sap);
                    }
                    return;
                }
            }

            if (session != null) {

                if (isSztCallback != null) {
                    checkISTelecomSWP(session);
                } else {
                    checkTelecomSWPThread(session);
                }
            }
        }

    }

    /**
     * 检测电信SWP号段
     *
     * @param session
     */
    private void checkTelecomSWPThread(final Session session) {
        // The card type is taken from InsideCardUtils, not from the card. The finally block closes
        // the channel on every outcome, including a thrown exception.
        new Thread() {
            public void run() {

                try {

                    if (nfcTS.openChanel(session)) {
                        CardInfoBase card = nfcTS.checkCard();
                        card.setCardType(InsideCardUtils.getInsideCardType());
                        cardForReadSWP = card;
                        LogUtil.printLog("BaseCard:", "卡类型:" + InsideCardUtils.getInsideCardType() + cardForReadSWP.toString());
                        // Both fields must be non-empty for success. For example, a number with an
                        // empty balance posts 1 and leaves the view as it was.
                        if (!StringUtil.isEmpty(cardForReadSWP.getCardNo()) && !StringUtil.isEmpty(cardForReadSWP.getOverMoney())) {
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
                    nfcTS.closeChanel(session);
                }
            }
        }.start();

    }

    /**
     * 查询联通深圳通
     *
     * @param sap
     */
    private void checkUnicomSWPThread(final SpAppUtil sap) {
        // Same flow as the Telecom read, but it uses the shared nfcUS over the SpAppUtil handle.
        new Thread() {
            public void run() {
                try {
                    if (nfcUS.openChanel(sap)) {
                        CardInfoBase card = nfcUS.checkCard();
                        card.setCardType(InsideCardUtils.getInsideCardType());
                        cardForReadSWP = card;
                        LogUtil.printLog("BaseCard：联通swp", cardForReadSWP.toString());
                        if (!StringUtil.isEmpty(cardForReadSWP.getCardNo()) && !StringUtil.isEmpty(cardForReadSWP.getOverMoney())) {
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
                    nfcUS.closeChanel(sap);
                }
            }
        }.start();
    }

    /**
     * 检测swp卡发送到服务器
     *
     * @param cardResult
     */
    private void checkSwpCardSuccessFirst(CardInfoBase cardResult) {
        //首先验证swp是否开通，
        if (cardResult.getCardStatus() != 0) {
            // Only cards whose status is not 0 are uploaded with "3"; an unopened card skips this
            // and goes straight to the binding check.
            GetSwpActivity("3", cardResult.getCardType(), cardResult.getCardNo());
        }
        // Binds when no bound card number is stored, or when the stored number differs from
        // cardForReadSWP's number; a matching number skips the bind.
        if (StringUtil.isEmpty(AppSaveConfig.getBindCardNo())) {
            BindCard(cardResult);
        } else {
            if (!AppSaveConfig.getBindCardNo().equals(cardForReadSWP.getCardNo())) {
                BindCard(cardResult);
            }
        }
    }


    View.OnClickListener SetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the manage dialog with the record, recharge-record and refresh entries handled
            // in showManagerDialog.
            showManagerDialog();
        }
    };
    View.OnClickListener RechargeListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Login is required first; isSWPOpen then chooses between the top-up screen and the
            // open dialog.
            if (!checkIsLogin()) return;
            if (isSWPOpen) {
                toCreateOrder(cardType);
            } else {
                EventCount.onEvent(mContext, "index_swp_open_event");
                showSWPOpenDialog();
            }

        }
    };

    private void showSWPOpenDialog() {

        OneButtonTipsDialog dialog = new OneButtonTipsDialog(getActivity(), R.style.guideDialog, getResources().getString(R.string.after_swp_open_use), "提示",
                getString(R.string.ensure), new OneButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                // Telecom and China Mobile types share the OMA session path and Unicom uses
                // SpAppUtil. Any other type does nothing, and a running worker is interrupted
                // before a new one starts.
                if (cardType == CardTypeEnum.TELECOM_MOBILE_CARD.getCardType() || cardType == CardTypeEnum.CHINA_MOBILE_CARD.getCardType()) {
                    Session session = mInsideCardUtils.getOmaSession();
                    if (session != null) {
                        if (cardThread != null && cardThread.isAlive()) {
                            cardThread.interrupt();
                        }
                        telecomSWPThread(session, "800116", null, 0);
                    }
                } else if (cardType == CardTypeEnum.UNICOM_MOBILE_CARD.getCardType()) {
                    SpAppUtil sap = mInsideCardUtils.getmIosaa();
                    if (sap != null) {
                        if (cardThread != null && cardThread.isAlive()) {
                            cardThread.interrupt();
                        }
                        unicomCardThread(sap, "800116", null, 0);
                    }
                }
            }
        });
        dialog.show();

    }


    /**
     * 开通SWP卡操作
     *
     * @param session 加载oma服务返回的session
     */
    private void telecomSWPThread(final Session session, final String BusinessType, final String orderNo, final int OrderMoney) {
        // Assigned before the worker starts so that mOpenSwpHandler reads the matching type. The
        // progress is shown only for "800116"; a top-up shows none here.
        this.BusinessType = BusinessType;
        if (BusinessType.equals("800116")) {
            String proText = getResources().getString(R.string.opening_swp);
            hd = ProgressHUD.show(getActivity(), proText, true);
        }

        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                NFCInterface nfcOpen = new TelecomSwpCardNFCImpl();
                boolean openChannel = false;
                try {
                    // If openChanel throws, the channel is closed and openChannel stays false,
                    // which leads to code 2.
                    openChannel = nfcOpen.openChanel(session);
                } catch (Exception e1) {
                    nfcOpen.closeChanel(session);
                    e1.printStackTrace();
                }
                if (openChannel) {
                    CardInfoRecharge cardRecharge = new CardInfoRecharge();
                    cardRecharge.setBusinessType(BusinessType);
                    cardRecharge.setCardPhyType((byte) 0x05);
                    // The Hold1 byte depends on cardType. Telecom gets one value and every other
                    // type that reaches here, such as China Mobile, gets the other.
                    if (cardType == CardTypeEnum.TELECOM_MOBILE_CARD.getCardType()) {
                        cardRecharge.setHold1((byte) 0x02);
                    } else {
                        cardRecharge.setHold1((byte) 0x0C);
                    }
                    if (StringUtil.isEmpty(orderNo)) {
                        cardRecharge.setOrderNO("0000000000000000");
                    } else {
                        cardRecharge.setOrderNO(orderNo);
                    }
                    // A top-up with a non-zero order amount sends that amount. Otherwise the
                    // current balance string is parsed, so opening a card whose balance reads
                    // "1500" sends 1500.
                    if (BusinessType.equals("801121") && OrderMoney != 0) {
                        cardRecharge.setRechargeMoney(OrderMoney);
                    } else {
                        cardRecharge.setRechargeMoney(Integer.parseInt(cardForReadSWP.getOverMoney()));
                    }

                    //发送包到服务
                    nfcOpen.sendPackageToServer(cardRecharge, mOpenSwpHandler);

                } else {
                    mOpenSwpHandler.sendEmptyMessage(2);
                }
                nfcOpen.closeChanel(session);
            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();

    }

    /**
     * 开通联通
     *
     * @param sap        加载oma服务返回的session
     * @param orderNo
     * @param OrderMoney
     */
    private void unicomCardThread(final SpAppUtil sap, final String BusinessType, final String orderNo, final int OrderMoney) {
        // Builds the same request as telecomSWPThread, except that it reuses nfcUS and always uses
        // the same Hold1 byte.
        this.BusinessType = BusinessType;

        if (BusinessType.equals("800116")) {
            String proText = getResources().getString(R.string.opening_swp);
            hd = ProgressHUD.show(getActivity(), proText, true);
        }

        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                NFCInterface nfcOpen = nfcUS;
                boolean openChannel = false;
                try {
                    openChannel = nfcOpen.openChanel(sap);
                } catch (Exception e1) {
                    nfcOpen.closeChanel(sap);
                    e1.printStackTrace();
                }
                if (openChannel) {
                    CardInfoRecharge cardRecharge = new CardInfoRecharge();
                    cardRecharge.setBusinessType(BusinessType);
                    cardRecharge.setCardPhyType((byte) 0x05);
                    cardRecharge.setHold1((byte) 0x03);
                    if (StringUtil.isEmpty(orderNo)) {
                        cardRecharge.setOrderNO("0000000000000000");
                    } else {
                        cardRecharge.setOrderNO(orderNo);
                    }
                    if (BusinessType.equals("801121") && OrderMoney != 0) {
                        cardRecharge.setRechargeMoney(OrderMoney);
                    } else {
                        cardRecharge.setRechargeMoney(Integer.parseInt(cardForReadSWP.getOverMoney()));
                    }

                    //发送包到服务
                    nfcOpen.sendPackageToServer(cardRecharge, mOpenSwpHandler);

                } else {
                    mOpenSwpHandler.sendEmptyMessage(2);
                }
                nfcOpen.closeChanel(sap);

            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();
    }

    /**
     * 圈存充值，传服务生成的订单号，以及订单金额
     *
     * @param OrderNo    服务生成订单号
     * @param OrderMoney 订单金额
     */
    @Override
    protected void SwpActivityRecharge(String OrderNo, int OrderMoney) {
        // The amount is stored for the success dialog. The route depends on the last card read, so
        // cardForReadSWP must already hold a card, and a missing Session or SpAppUtil starts
        // nothing.
        swpOrderMoney = OrderMoney;
        if (cardForReadSWP.getCardType() == CardTypeEnum.TELECOM_MOBILE_CARD.getCardType() || cardForReadSWP.getCardType() == CardTypeEnum.CHINA_MOBILE_CARD.getCardType()) {
            Session session = mInsideCardUtils.getOmaSession();
            if (session != null) {
                if (cardThread != null && cardThread.isAlive()) {
                    cardThread.interrupt();
                }
                telecomSWPThread(session, "801121", OrderNo, OrderMoney);
            }
        } else if (cardForReadSWP.getCardType() == CardTypeEnum.UNICOM_MOBILE_CARD.getCardType()) {
            SpAppUtil sap = mInsideCardUtils.getmIosaa();
            if (sap != null) {
                if (cardThread != null && cardThread.isAlive()) {
                    cardThread.interrupt();
                }
                unicomCardThread(sap, "801121", OrderNo, OrderMoney);

                LogUtil.printLog("联通赠送充值", OrderNo + "---" + OrderMoney);
            }
        }

    }


    private void toCreateOrder(int sztType) {
        // Sends the card type as SZT_TYPE, the same extra key that the refresh broadcast carries
        // back to the receiver.
        Intent intentCard = new Intent(getActivity(), RechargeSztActivity.class);
        intentCard.putExtra("SZT_TYPE", sztType);
        getActivity().startActivity(intentCard);
    }

    /**
     * Card records need both a read card and an open card, and recharge records need only a read
     * card. Refresh shows a progress that mhandler dismisses when the read ends.
     */
    private void showManagerDialog() {
        CardManageDialog dialog = new CardManageDialog(getActivity(), false, true, false, R.style.guideDialog, cardType,
                new CardManageDialog.BtnCallBack() {
                    @Override
                    public void buttonEvent(View view) {

                        if (view.getId() == R.id.card_record) {
                            if (cardForReadSWP == null) {
                                ToastUtil.showShort("请重新获取卡信息", getActivity());
                                return;
                            }
                            if (isSWPOpen) {
                                Intent intent = new Intent(getActivity(),
                                        CardRecordActivity.class);
                                intent.putExtra("CARD", cardForReadSWP);
                                intent.putExtra("ISOPEN", true);
                                startActivity(intent);
                            } else {
                                ToastUtil.showShort("请先开通卡后使用");
                            }
                        } else if (view.getId() == R.id.recharge_record) {
                            if (cardForReadSWP == null) {
                                ToastUtil.showShort("请重新获取卡信息", getActivity());
                                return;
                            }
                            Intent intent = new Intent(mContext, RechargeRecordActivity.class);
                            intent.putExtra("cardNo", cardForReadSWP.getCardNo());
                            startActivity(intent);

                        } else if (view.getId() == R.id.card_refresh) {
                            hd = ProgressHUD.show(getActivity(), "正在刷新", true);
                            refreshSztInfo();
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Answers whether the phone's card is the transit card; it is called from checkISTelecomSWP or
     * checkIsUnicomSWPThread.
     */
    public interface CheckIsSztCallback {
        void isSzt(boolean isSzt);
    }

    /**
     * 检测是否SWP卡（检测手机的卡（非刷内置卡））
     */
    public void checkIsSzt(Context context, CheckIsSztCallback callBack) {
        // With the callback set, the read that onSWPRead starts runs the check path instead of
        // showing the card. mInsideCardUtils is replaced by the instance for the given context.
        isSztCallback = callBack;

        mInsideCardUtils = InsideCardUtils.getInstance(context);
        mInsideCardUtils.setSwpCallback(insideCardCallback);
        mInsideCardUtils.getMobileSe();

    }

    /**
     * 检测电信卡是否swp卡
     *
     * @param session
     */
    private void checkISTelecomSWP(final Session session) {

        // Runs synchronously on the caller's thread rather than on a new thread; the channel is
        // always closed before the callback.
        boolean isSzt = false;
        try {
            if (nfcTS.openChanel(session)) {
                isSzt = nfcTS.checkIsSzt();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            nfcTS.closeChanel(session);
        }
        // The callback always fires; on a channel failure or an exception it reports false.
        isSztCallback.isSzt(isSzt);
    }

    /**
     * 检测联通卡是否swp卡
     *
     * @param sap
     */
    private void checkIsUnicomSWPThread(final SpAppUtil sap) {

        // Same as the Telecom check, using nfcUS over the SpAppUtil handle; a failed channel or an
        // exception reports false.
        boolean isSzt = false;
        try {
            if (nfcUS.openChanel(sap)) {
                isSzt = nfcUS.checkIsSzt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            nfcUS.closeChanel(sap);
        }
        isSztCallback.isSzt(isSzt);
    }

    /**
     * 实时公交到站信息的监听返回
     *
     * @param realTimeBusLine
     */
    @Override
    public void onLocationChanged(RealTimeBusLine realTimeBusLine) {

        BusLineDetails lineDetail = realTimeBusLine.getTimeBusLine();
        NextBus timeBusStatus = realTimeBusLine.getTimeBusStatus();
        // Both the line details and the bus status must be present, or neither label changes.
        if (lineDetail != null && timeBusStatus != null) {

            // An empty line name leaves the previous name on screen, while the arrival text still
            // updates.
            if (StringUtil.isNotEmpty(lineDetail.getLineName())) {
                if (bus_name != null) {
                    bus_name.setText(lineDetail.getLineName() + "路");
                }
            }

            if (bus_info != null) {
                // Shows the time cost divided by 60 as minutes, followed by the stop name.
                bus_info.setText(timeBusStatus.getTimeCost() / 60 + "分钟到达" + realTimeBusLine.getMyStaName());
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver field is always set, so this unregisters on every destroy.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }
}
