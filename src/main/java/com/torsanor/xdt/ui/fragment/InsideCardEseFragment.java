/*
 * Shows a transit card held in the phone's embedded secure element: it asks InsideCardUtils for a
 * session, reads the card on a worker thread, and posts the result to mhandler. mhandler either
 * shows the balance and card number or, when the read is empty, fetches issue info and switches to
 * a download view. The recharge button's current text decides what a tap does: open the card by
 * sending an 800116 business package whose outcome arrives at mOpenHandler, download the card, or
 * start a recharge order. cardForRead, eseType, isRefresh and isOpen are shared between reader
 * threads, handlers, broadcasts and click listeners.
 */
package com.torsanor.xdt.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alberio.order.client.emuns.CardTypeEnum;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.card.CardInfoBase;
import com.torsanor.xdt.model.card.CardInfoRecharge;
import com.torsanor.xdt.model.card.OpenSkyCardInfo;
import com.torsanor.xdt.model.nextbus.BusLineDetails;
import com.torsanor.xdt.model.nextbus.LocationListener;
import com.torsanor.xdt.model.nextbus.NextBus;
import com.torsanor.xdt.model.nextbus.RealTimeBusLine;
import com.torsanor.xdt.ui.activity.card.CardRecordActivity;
import com.torsanor.xdt.ui.activity.card.RechargeRecordActivity;
import com.torsanor.xdt.ui.activity.card.open.OpenCardInit;
import com.torsanor.xdt.ui.activity.recharge.RechargeSztActivity;
import com.torsanor.xdt.ui.dialog.CardManageDialog;
import com.torsanor.xdt.ui.dialog.OneButtonTipsDialog;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.card.InsideCardUtils;
import com.torsanor.xdt.utils.card.face.NFCInterface;
import com.torsanor.xdt.utils.card.impl.LaserCardNFCImpl;

import org.simalliance.openmobileapi.Session;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

/**
 * 深圳通卡-eSE卡Fragment
 */
public class InsideCardEseFragment extends InsideCardBaseFragment implements LocationListener {
    private Activity mContext;

    private Button recharge_btn;//充值/开通按钮

    private TextView puka_title;//普卡
    private TextView card_mark;//当前余额

    private TextView card_money;//余额
    private TextView bus_name;//公交线路
    private TextView bus_info;//公交信息
    private TextView card_no;//卡号
    private LinearLayout card_no_layout;
    private Button card_icon;
    private ProgressHUD hd;//加载动画
    /**
     * Set by eseLaserThread before its worker starts; mOpenHandler acts on success or error only
     * when this equals 800116.
     */
    private String BusinessType;//业务
    /**
     * Latest business worker, kept so a new opening can interrupt one that is still alive.
     */
    private Thread cardThread;
    /**
     * Set from the card status in refreshView and after a successful opening; the card-record
     * entry in the manage dialog requires it.
     */
    private boolean isOpen;//卡是否开通

    /**
     * Shared reader used only by checkEseLaserThread; each business worker creates its own
     * LaserCardNFCImpl instead.
     */
    private LaserCardNFCImpl nfcEseLaser = new LaserCardNFCImpl();//eSE实例
    /**
     * True for re-reads started by refresh, broadcast or opening results; while true, neither
     * mhandler nor the login broadcast binds the card.
     */
    private Boolean isRefresh = false;
    private OpenCardInit openCardInit;
    private OpenSkyCardInfo openSkyCardInfo;

    /**
     * Matched in onActivityResult to refresh after the external card-download screen returns.
     */
    private static final int requestCodeMi = 1;

    /**
     * Stays 0 until onSERead supplies a value; only type 1 leads to a card read, other values make
     * refreshSztInfo ask for the session again.
     */
    private int eseType;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("HOME_SZT_REFRESH_ACTION")) {
                // An intent without SZT_TYPE is treated as type 1, and only the value matching
                // INSIDE_SKY_CARD triggers a re-read.
                int rechargeType = intent.getIntExtra("SZT_TYPE", 1);
                if (rechargeType == CardTypeEnum.INSIDE_SKY_CARD.getCardType()) {
                    refreshSztInfo();
                }
            } else if (action.equals("com.uniriho.szt.login")) {
                // After login, binds the last read card unless a refresh is running or the stored
                // bound number already equals this card's number; an empty stored number always
                // leads to binding.
                if (!isRefresh && cardForRead != null && (StringUtil.isEmpty(AppSaveConfig.getBindCardNo()) || !AppSaveConfig.getBindCardNo().equals(cardForRead.getCardNo()))) {
                    BindCard(cardForRead);
                }
            }
        }
    };

    /**
     * Written by the reader thread and read by handlers and click listeners; null until the first
     * read completes, which the manage dialog checks.
     */
    private CardInfoBase cardForRead; //卡数据对象

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses an already inflated view so views and the SE request are set up once, while
        // registration still runs on every call.
        View view = getSavedView();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_inside_card_ese, container, false);
            mContext = getActivity();
            setSavedView(view);
            findViews(view);
            initCard();
        }
        initBroadCast();
        return view;
    }

    private InsideCardUtils mInsideCardUtils;

    private boolean isReceiverRegistered = false;

    //注册广播
    private void initBroadCast() {
        // onCreateView can run again with the saved view, so this flag keeps the receiver from
        // being registered twice.
        if (isReceiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter("HOME_SZT_REFRESH_ACTION");
        filter.addAction("com.uniriho.szt.login");
        getActivity().registerReceiver(receiver, filter);
        isReceiverRegistered = true;
    }

    private void findViews(View parent) {
        card_icon = (Button) parent.findViewById(R.id.card_manage);
        card_money = (TextView) parent.findViewById(R.id.card_money);
        puka_title = (TextView) parent.findViewById(R.id.puka_title);
        card_mark = (TextView) parent.findViewById(R.id.card_mark);
        card_no = (TextView) parent.findViewById(R.id.card_no);
        recharge_btn = (Button) parent.findViewById(R.id.recharge_btn);
        card_no_layout = (LinearLayout) parent.findViewById(R.id.card_no_layout);
        bus_name = (TextView) parent.findViewById(R.id.bus_name);
        bus_info = (TextView) parent.findViewById(R.id.bus_info);
        card_icon.setOnClickListener(SetListener);
        recharge_btn.setOnClickListener(RechargeListener);
    }

    /**
     * 初始化
     */
    private void initCard() {
        //获取eSE对象
        mInsideCardUtils = InsideCardUtils.getInstance(getActivity());
        // The callback is installed before getLaserSe so the session result has somewhere to go.
        mInsideCardUtils.setSeCallback(insideCardCallback);
        mInsideCardUtils.getLaserSe();

    }

    //读卡
    InsideCardUtils.SeCardCallback insideCardCallback = new InsideCardUtils.SeCardCallback() {
        @Override
        public void onSERead(int eseType) {
            // Without a session there is nothing to read, and the screen stays as it is until a
            // later callback.
            if (mInsideCardUtils.getSeSession() != null) {
                //绑定服务后验空读卡
                Log.i("绑定服务后验空发卡", "=====>enter");
                checkEseCard(false, eseType);
            }
        }
    };

    public void refreshSztInfo() {
        // Type 1 means a session already arrived, so the card is re-read directly as a refresh;
        // otherwise the session is requested again and onSERead starts the read.
        if (eseType == 1) {
            checkEseCard(true, eseType);
        } else {
            mInsideCardUtils.getLaserSe();
        }
    }

    /**
     * Created without a Looper argument, so messages from the reader thread are handled on the
     * thread that built the fragment, where views are updated. What 0 is a complete read, what 1
     * is an empty or failed read.
     */
    private Handler mhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refreshView(cardForRead);
                    // Automatic binding needs a non-refresh read, a logged-in user with a
                    // non-empty openId, and a stored bound number that is empty or differs from
                    // this card's.
                    if (!isRefresh && (StringUtil.isEmpty(AppSaveConfig.getBindCardNo()) ||
                            !AppSaveConfig.getBindCardNo().equals(cardForRead.getCardNo())) && AppSaveConfig.isLogined()
                            && StringUtil.isNotEmpty(AppSaveConfig.openId)) {
                        BindCard(cardForRead);
                    }
                    if (hd != null && hd.isShowing()) {
                        hd.dismiss();
                    }
                    // Re-enables the manage button that refreshOpenView disables, so a later
                    // successful read restores it.
                    card_icon.setClickable(true);
                    break;
                case 1:
                    card_icon.setClickable(true);
                    if (hd != null && hd.isShowing()) {
                        hd.dismiss();
                    }
                    // An empty card number or balance, an unopened channel or any read exception
                    // all lead here, and the screen switches to the download flow.
                    openSkyReq();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Receives results of the business package sent in eseLaserThread: 0 success, 1 server error,
     * 2 channel not opened, 3 progress.
     */
    private Handler mOpenHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //成功
                case 0:
                    if (BusinessType.equals("800116")) {
                        if (hd != null && hd.isShowing()) {
                            hd.dismiss();
                        }
                        // Marks the card open before refreshView, though refreshView then resets
                        // the flag from the card status held in cardForRead.
                        isOpen = true; //卡开通时置为true
                        refreshView(cardForRead);
                        NotifyOpenInfo(cardForRead);
                        // Re-reads the card as a refresh so the new status and balance replace the
                        // values read before opening.
                        checkEseCard(true, eseType);
                    }
                    break;
                //返回错误
                case 1:
                    LogUtil.printLog("------充值结果-------", "未知");
                    if (hd != null && hd.isShowing()) {
                        hd.dismiss();
                    }
                    if (BusinessType.equals("800116")) {
                        ToastUtil.showShort("开通失败，请稍后再试", getActivity());
                        // On a failed opening the card is still re-read, to show whatever state it
                        // was left in.
                        checkEseCard(true, eseType);
                    }
                    break;
                //异常
                case 2:
                    if (hd != null && hd.isShowing()) {
                        hd.dismiss();
                    }
                    if (BusinessType.equals("800116")) {
                        ToastUtil.showShort("开通失败，请稍后再试", getActivity());
                    }
                    break;
                case 3:
                    // Progress arrives as a boxed integer in msg.obj and is only logged.
                    int RechargePr = (int) msg.obj;
                    LogUtil.printLog("------返回进度充值-------", RechargePr + "");
                    break;
                default:
                    break;
            }

        }

        ;
    };

    /**
     * 刷新界面：开通、生产、异常卡
     *
     * @param cardInfoBase
     */
    private void refreshView(CardInfoBase cardInfoBase) {
        recharge_btn.setVisibility(View.VISIBLE);
        // Stored for the manage dialog and for toCreateOrder, which passes it as SZT_TYPE.
        cardType = cardInfoBase.getCardType();
        puka_title.setText(mContext.getString(R.string.inside_title));
        // Balance goes through AmountUtils.changeF2Y and is shown with a 元 suffix at text sizes 26
        // and 12.
        StringUtil.addFontSpan(AmountUtils.changeF2Y(cardInfoBase.getOverMoney()), "元", card_money, 26, 12);
        card_no_layout.setVisibility(View.VISIBLE);
        card_icon.setVisibility(View.VISIBLE);
        card_no.setText("NO." + cardInfoBase.getCardNo());
        // Status 0 means not opened: the button text becomes the open-card title, which
        // RechargeListener later matches to choose the opening flow.
        if (cardInfoBase.getCardStatus() == 0) {
            card_mark.setText(mContext.getString(R.string.balance_text_now));
            recharge_btn.setText(mContext.getString(R.string.open_card_title));
            isOpen = false;
        } else {
            card_mark.setText(mContext.getString(R.string.balance_text_now));
            recharge_btn.setText(mContext.getString(R.string.card_recharge));
            isOpen = true;
        }
        // Adds the card number to a shared list on every refresh, not just the first.
        MyApplication.insideCardNoList.add(cardInfoBase.getCardNo());
    }

    /**
     * 刷新页面：下载卡
     *
     * @param skyCardInfo
     */
    private void refreshOpenView(OpenSkyCardInfo skyCardInfo) {
        // The manage button stays disabled in the download view until a later complete read
        // re-enables it in mhandler.
        card_icon.setClickable(false);
        recharge_btn.setVisibility(View.VISIBLE);
        card_mark.setText(mContext.getString(R.string.open_sky_card_price));
        recharge_btn.setText(mContext.getString(R.string.download_sky_card_title));
        card_no_layout.setVisibility(View.GONE);
        card_icon.setVisibility(View.GONE);
        // The sale price is turned into a string before conversion so it is formatted the same way
        // as the card balance.
        StringUtil.addFontSpan(AmountUtils.changeF2Y(skyCardInfo.getCardSalePrice() + ""), "元", card_money, 26, 12);
        setShowSet(false);
    }

    private boolean isShowSet = false;
    private int cardType;

    private void setShowSet(boolean isShow) {
        isShowSet = isShow;
    }

    /**
     * 读eSE卡数据，判断是否发卡成功
     *
     * @param isRefresh
     * @param eseType
     */
    private void checkEseCard(Boolean isRefresh, int eseType) {
        // Both values are kept in fields because the handlers read them later: isRefresh for
        // binding, eseType for further re-reads.
        this.isRefresh = isRefresh;
        this.eseType = eseType;
        // Only type 1 is read; any other type returns silently without posting a message, so a
        // shown loading dialog stays up.
        if (eseType == 1) {
            Session session = mInsideCardUtils.getSeSession();
            if (session != null) {
                checkEseLaserThread(session);
            }
        }
    }

    private void checkEseLaserThread(Session session) {
        new Thread() {
            public void run() {
                try {
                    //打开通道
                    if (nfcEseLaser.openChanel(session)) {
                        //读卡
                        CardInfoBase card = nfcEseLaser.checkCard();
                        // Marks the read card as the inside sky card type before it is shared, so
                        // later screens and orders use that type.
                        card.setCardType(CardTypeEnum.INSIDE_SKY_CARD.getCardType());
                        cardForRead = card;
                        LogUtil.printLog("BaseCard:雷森空发", cardForRead.toString());
                        // A read that returns a card object but lacks a number or balance counts
                        // as an empty card and goes to the download flow.
                        if (StringUtil.isEmpty(cardForRead.getCardNo()) || StringUtil.isEmpty(cardForRead.getOverMoney())) {
                            //空卡
                            mhandler.sendEmptyMessage(1);
                        } else {
                            mhandler.sendEmptyMessage(0);
                        }
                    } else {
                        // The channel could not be opened, handled the same as an empty card.
                        mhandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception during opening or reading, including a null card, also goes to
                    // the download flow.
                    mhandler.sendEmptyMessage(1);
                } finally {
                    // The channel is closed after every attempt, whether it succeeded, returned
                    // empty or threw.
                    nfcEseLaser.closeChanel(null);
                }
            }
        }.start();
    }

    /**
     * 开通提示
     */

    private void showOpenDialog() {
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(getActivity(),
                R.style.guideDialog, getResources().getString(R.string.after_swp_open_use), "提示", getString(R.string.ensure),
                new OneButtonTipsDialog.BtnCallBack() {
                    @Override
                    public void buttonEvent() {
                        if (eseType == 1) {
                            Session session = mInsideCardUtils.getSeSession();
                            if (session != null) {
                                // A previous business thread still running is interrupted so two
                                // openings don't use the channel at once.
                                if (cardThread != null && cardThread.isAlive()) {
                                    cardThread.interrupt();
                                }
                                //eSE
                                eseLaserThread(session, "800116", null);
                            }
                        }
                    }
                });
        dialog.show();
    }

    /**
     * eSE卡业务线程
     */
    private void eseLaserThread(final Session session, final String BusinessType, final String orderNo) {
        // Stored before the worker starts so mOpenHandler can tell which business the result
        // belongs to.
        this.BusinessType = BusinessType;
        if (BusinessType.equals("800116")) {
            String proText = this.getResources().getString(R.string.opening_swp);
            hd = ProgressHUD.show(getActivity(), proText, true);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NFCInterface eseLaser = new LaserCardNFCImpl();
                // This local flag only records whether the channel opened; it is separate from the
                // isOpen field.
                boolean isOpen = false;
                try {
                    isOpen = eseLaser.openChanel(session);
                } catch (Exception e1) {
                    eseLaser.closeChanel(null);
                    e1.printStackTrace();
                }
                if (isOpen) {
                    CardInfoRecharge cardInfo = new CardInfoRecharge();
                    cardInfo.setBusinessType(BusinessType);
                    cardInfo.setCardPhyType((byte) 5);
                    cardInfo.setHold1((byte) 4);
                    // A fixed order number is used when none is given, as for the opening call
                    // from showOpenDialog.
                    if (StringUtil.isEmpty(orderNo)) {
                        cardInfo.setOrderNO("0000000000000000");
                    } else {
                        cardInfo.setOrderNO(orderNo);
                    }
                    // The current balance read earlier, parsed as an integer, becomes the
                    // package's recharge amount, so cardForRead must be set before this runs.
                    cardInfo.setRechargeMoney(Integer.parseInt(cardForRead.getOverMoney()));
                    // sendPackageToServer reports results and progress to mOpenHandler using the
                    // what codes that handler switches on.
                    eseLaser.sendPackageToServer(cardInfo, mOpenHandler);
                } else {
                    mOpenHandler.sendEmptyMessage(2);
                }
                // Runs after both branches, so the channel is closed even when it failed to open.
                eseLaser.closeChanel(null);
            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();
    }

    private void toCreateOrder(int sztType) {
        // The card type is passed as SZT_TYPE, the same key the refresh broadcast reads.
        Intent intentCard = new Intent(getActivity(), RechargeSztActivity.class);
        intentCard.putExtra("SZT_TYPE", sztType);
        getActivity().startActivity(intentCard);
    }

    private void openSkyReq() {
        // The callback is ignored when the info is null, leaving the screen unchanged; otherwise
        // the info is kept for the download button's SPID check.
        openCardInit = new OpenCardInit((RxAppCompatActivity) getActivity(), CardTypeEnum.INSIDE_SKY_CARD.getCardType(), new OpenCardInit.InitSkyCallBack() {
            @Override
            public void getSkyCarInfo(OpenSkyCardInfo cardInfo) {
                if (cardInfo != null) {
                    openSkyCardInfo = cardInfo;
                    refreshOpenView(cardInfo);
                }
            }
        });
        // Requests issue info for the eSE medium and this phone model.
        openCardInit.getSkyInfo("eSE", AppConfig.getPhoneModel());
    }

    /**
     * 点击管理按钮
     */
    View.OnClickListener SetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showManagerDialog();
        }
    };

    private void showManagerDialog() {
        CardManageDialog dialog = new CardManageDialog(getActivity(), false, true, false,
                R.style.guideDialog, cardType, new CardManageDialog.BtnCallBack() {
            @Override
            public void buttonEvent(View v) {
                // Card records need a read card and an opened card; each missing condition gets
                // its own toast.
                if (v.getId() == R.id.card_record) {
                    if (cardForRead == null) {
                        ToastUtil.showShort("请重新获取卡信息", getActivity());
                    } else {
                        if (isOpen) {
                            Intent intent = new Intent(getActivity(), CardRecordActivity.class);
                            intent.putExtra("CARD", cardForRead);
                            intent.putExtra("ISOPEN", true);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort("请先开通卡后使用");
                        }
                    }
                } else if (v.getId() == R.id.card_refresh) {
                    // This loading dialog is dismissed by mhandler once the re-read posts its
                    // message.
                    hd = ProgressHUD.show(getActivity(), "正在刷新", true);
                    refreshSztInfo();
                } else if (v.getId() == R.id.recharge_record) {
                    if (cardForRead == null) {
                        ToastUtil.showShort("请重新获取卡信息", getActivity());
                    } else {
                        // Recharge records need a read card and a logged-in user.
                        if (checkIsLogin()) {
                            Intent intent = new Intent(mContext, RechargeRecordActivity.class);
                            intent.putExtra("cardNo", cardForRead.getCardNo());
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort("请先登录", getActivity());
                        }
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 点击充值按钮
     */
    View.OnClickListener RechargeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (checkIsLogin()) {
                // The button text set by refreshView or refreshOpenView is the only state used to
                // pick the action here.
                String btnText = ((TextView) v).getText().toString();
                if (btnText.equals(mContext.getString(R.string.open_card_title))) {
                    showOpenDialog();
                } else if (btnText.equals(mContext.getString(R.string.download_sky_card_title))) {
                    //进入钱包下载卡
                    if (openSkyCardInfo.getSPID().equals("11223355")) {
                        // When the SPID equals a fixed value, the card is downloaded through an
                        // external view intent, and its result is handled in onActivityResult; any
                        // other SPID sends an order check through openCardInit.
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("https://tsmclient.miui.com?action=issue&type=SZT"));
                        startActivityForResult(intent, requestCodeMi);
                    } else {
                        if (openCardInit != null) {
                            openCardInit.sendOrderCheckRequest(AppConfig.getPhoneModel());
                        }
                    }
                } else {
                    // Any other text is the recharge title from an opened card, which leads to the
                    // recharge order screen.
                    toCreateOrder(cardType);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver field is set when the fragment is built, so this unregisters on every
        // destroy.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the download screen re-reads the card; a cancel leaves the
        // view as is.
        if (requestCode == requestCodeMi && resultCode == Activity.RESULT_OK) {
            refreshSztInfo();
        }
    }

    @Override
    public void onLocationChanged(RealTimeBusLine realTimeBusLine) {
        BusLineDetails onChangeBusLine = realTimeBusLine.getTimeBusLine();
        //通知UI更新
        NextBus nextBus = realTimeBusLine.getTimeBusStatus();
        // The bus views change only when both the line details and its status are present.
        if (onChangeBusLine != null && nextBus != null) {
            if (StringUtil.isNotEmpty(onChangeBusLine.getLineName()) && bus_name != null) {
                bus_name.setText(onChangeBusLine.getLineName() + "路");
            }
            if (bus_info != null) {
                // Time cost is shown in whole minutes by integer division, for example 150 becomes
                // 2.
                bus_info.setText((nextBus.getTimeCost() / 60) + "分钟到达" + realTimeBusLine.getMyStaName());
            }
        }
    }

    /**
     * Returns null until onCreateView has found the views.
     */
    public View getRechargeBtn(){
        return recharge_btn;
    }
}
