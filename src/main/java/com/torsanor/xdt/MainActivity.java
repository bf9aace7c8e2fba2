/*
 * Hosts the app's four-tab home screen and handles NFC card taps, update prompts and system
 * broadcasts. onCreate binds the tab views, starts config and update requests, sets up NFC, builds
 * the tabs, then registers a receiver for push, Bluetooth and NFC-adapter changes. A tapped card
 * arrives through onNewIntent and is read on a worker thread by one of two card readers, chosen by
 * whether the tag supports NfcF. The outcome is posted as a numbered message to mhandler, which
 * opens the record screen or shows a failure toast on the main thread. The update callback routes
 * a fetched version to a forced or optional dialog.
 */
package com.torsanor.xdt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;

import cn.alberio.order.client.emuns.CardTypeEnum;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.Tab;
import com.torsanor.xdt.model.card.CardInfoBase;
import com.torsanor.xdt.model.card.CardInfoRecharge;
import com.torsanor.xdt.ui.activity.card.CardRecordActivity;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.update.Version;
import com.torsanor.xdt.update.VersionUpdateControl;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.EventCount;
import com.torsanor.xdt.utils.FileUtils;
import com.torsanor.xdt.utils.GetAppConfigUtils;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;
import com.torsanor.xdt.utils.card.NFCUtils;
import com.torsanor.xdt.utils.card.face.NFCInterface;
import com.torsanor.xdt.utils.card.impl.CCardNFCImpl;
import com.torsanor.xdt.utils.card.impl.CommonCardNFCImpl;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class MainActivity extends BaseActivity {
    /**
     * Static, so it is shared across instances; it is set to true each time an update dialog is
     * shown, and nothing in this class sets it back to false.
     */
    public static boolean AppUpdateDialogIsShow = false;
    @BindView(android.R.id.tabhost)
    FragmentTabHost tabhost;
    @BindView(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @BindView(android.R.id.tabs)
    TabWidget tabs;
    /**
     * Each thread is kept so that a new tap is ignored while the previous read of the same kind is
     * still alive. The NfcF check happens in onNewIntent, the other in checkCardThread.
     */
    private Thread cardThread;
    private Thread cardThreadA;
    private LayoutInflater mLayoutInflater;
    private List<Tab> mTabs;
    private long exitTime = 0;
    /**
     * Written by the worker threads and read by mhandler on the main thread once the matching
     * message arrives, so a success message must only be sent after the field is assigned.
     */
    private CardInfoBase cardForReadA;
    private CardInfoRecharge cardForReadC;
    /**
     * Both readers are created once and reused for every tap, so each open must be matched by a
     * close before the next read.
     */
    private NFCInterface nfcA = new CommonCardNFCImpl();
    private CCardNFCImpl nfcC = new CCardNFCImpl();
    /**
     * Records which tab (1 or 2) was last selected through the custom click listeners below.
     */
    private int toLoginTabSpec;
    private ImageView tab2ImageView, tab3ImageView;
    private NFCUtils nfcUtils;
    /**
     * Installed on tab 2's indicator in initParams, where it replaces the default click handling,
     * so it must switch the tab itself or tapping the tab would not change the page.
     */
    private View.OnClickListener listenerMe = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toLoginTabSpec = 2;
            tabhost.setCurrentTab(2);
        }
    };

    private View.OnClickListener listenerSeve = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toLoginTabSpec = 1;
            tabhost.setCurrentTab(1);
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and these cases run on the UI thread. Codes 0 and 1 are success and
     * failure of the common-card read, and 4 and 5 of the NfcF read. Codes 0, 1 and 5 are sent
     * from this class; 4 is not, though mhandler is passed into sendPackageToServer.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The card type is overwritten with NORMAL_CARD before the object is handed to
                    // CardRecordActivity as the CARD extra, so the record screen sees that type
                    // regardless of any earlier value.
                    cardForReadA.setCardType(CardTypeEnum.NORMAL_CARD.getCardType());
                    Intent recordIntent = new Intent(mContext, CardRecordActivity.class);
                    recordIntent.putExtra("CARD", cardForReadA);
                    startActivity(recordIntent);
                    break;
                case 1:
                    ToastUtil.showShort("验卡失败，请重新贴卡。", MainActivity.this);
                    break;
                case 4:
                    cardForReadC.setCardType(CardTypeEnum.NORMAL_CARD.getCardType());
                    Intent recordCIntent = new Intent(mContext, CardRecordActivity.class);
                    recordCIntent.putExtra("CARD", cardForReadC);
                    startActivity(recordCIntent);
                    break;
                case 5:
                    ToastUtil.showShort("验卡失败，请重新贴卡。", mContext);
                    break;
            }
        }

        ;
    };
    /**
     * A null version means nothing to offer, so no dialog appears; passing false makes checkUpdate
     * honour the version the user chose to ignore.
     */
    VersionUpdateControl.UpdateCallBack updateCallBack = new VersionUpdateControl.UpdateCallBack() {
        @Override
        public void setVersionUpdateModel(Version mVersion) {
            if (mVersion != null) {
                checkUpdate(mVersion, false);
            }
        }
    };
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The badge on the fourth tab is recomputed from three stored flags: an unfinished
            // order, an unsigned voucher or a system message makes it visible. addTabs decides the
            // initial badge from the reply, order and voucher flags instead.
            if (intent.getAction().equals("com.uniriho.szt.push.action")) {
                boolean orderFlag = PreferenceUtils.getPrefBoolean(mContext, "have_unfinished_order", false);
                boolean voucherFlag = PreferenceUtils.getPrefBoolean(mContext, "have_unsigned_voucher", false);
                boolean msgFlag = PreferenceUtils.getPrefBoolean(mContext, "have_sys_msg", false);
                if (orderFlag || voucherFlag || msgFlag) {
                    // tab3ImageView is assigned in addTabs, which runs before initBroadCast
                    // registers this receiver, so it is set by the time any broadcast arrives.
                    tab3ImageView.setVisibility(View.VISIBLE);
                } else {
                    tab3ImageView.setVisibility(View.GONE);
                }
            } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // -1 is the fallback when the extra is missing. Only STATE_OFF is acted on,
                // clearing the app-wide connection flag and the remembered device MAC.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (blueState == BluetoothAdapter.STATE_OFF) {
                    Log.i("蓝牙已关闭", "=====");
                    MyApplication.baseApp.bluetoothConnect = false;
                    MyApplication.baseApp.BluetoothDeviceMac = "";
                }
            } else if (intent.getAction().equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                // Only the switch to STATE_ON is handled: the user is told NFC is on, and a
                // HOME_SZT_REFRESH_ACTION broadcast carrying the INSIDE_SKY_CARD type is sent. Off
                // and transitional states are ignored.
                int nfcState = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
                switch (nfcState) {
                    case NfcAdapter.STATE_ON:
                        ToastUtil.showShort("nfc打开");
                        Intent freshIntent2 = new Intent("HOME_SZT_REFRESH_ACTION");
                        freshIntent2.putExtra("SZT_TYPE", CardTypeEnum.INSIDE_SKY_CARD.getCardType());
                        sendBroadcast(freshIntent2);
                        break;
                }
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main, true);
        //更换标签背景
        Bitmap bitmap = FileUtils.getDiskBitmap(FileUtils.ROOT_PATH + "bg_tab_home.png");
        if (bitmap != null) {
            tabs.setBackground(new BitmapDrawable(bitmap));
        }
        // Order matters. init attaches a listener to tabhost, and initParams must build the tabs,
        // creating tab3ImageView, before initBroadCast registers the receiver that touches that
        // view.
        init();
        initNFC();
        initParams();
        initBroadCast();
    }

    private void init() {
        // App and Bluetooth config are fetched only for a logged-in user, whereas the version
        // check and splash config below run on every launch. The singleton is given this activity
        // as its context each time.
        if (AppSaveConfig.isLogined()) {
            GetAppConfigUtils mppConfigUtils = GetAppConfigUtils.getInstance();
            mppConfigUtils.setmContext((RxAppCompatActivity) mContext);
            mppConfigUtils.GetAppConfig();
            mppConfigUtils.GetBleConfig();
        }
        //检查版本更新
        VersionUpdateControl updateontrol = new VersionUpdateControl(mContext, updateCallBack, false);
        updateontrol.getUpdate();
        //获取启动页配置信息
        GetAppConfigUtils mppConfigUtils = GetAppConfigUtils.getInstance();
        mppConfigUtils.setmContext((RxAppCompatActivity) mContext);
        mppConfigUtils.getSplashImg();
        // Fires on every tab switch and logs one analytics event for each index 0 to 3; any other
        // index logs nothing.
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                int mTab = tabhost.getCurrentTab();
                if (mTab == 0) {
                    EventCount.onEvent(mContext, "index_tab_home_event");//首页
                } else if (mTab == 1) {
                    EventCount.onEvent(mContext, "index_tab_shop_event");//微商城
                } else if (mTab == 2) {
                    EventCount.onEvent(mContext, "index_tab_hui_event");//惠生活
                } else if (mTab == 3) {
                    EventCount.onEvent(mContext, "index_tab_me_event");//我的
                }
            }
        });
    }


    @SuppressLint("NewApi")
    private void initParams() {
        mLayoutInflater = LayoutInflater.from(this);
        // setup must run before addTabs. The indicator children are fetched only after the tabs
        // are added, so getChildAt(1) and getChildAt(2) need getMainTabs to return at least three
        // tabs.
        tabhost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        mTabs = Tab.getMainTabs();
        addTabs();
        tabhost.getTabWidget().getChildAt(2).setOnClickListener(listenerMe);
        tabhost.getTabWidget().getChildAt(1).setOnClickListener(listenerSeve);
    }


    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        // A one-shot tab jump: a stored tab_index is applied and then reset to -1, so later
        // resumes stay on whatever tab is current.
        int tabIndex = PreferenceUtils.getPrefInt(mContext, "tab_index", -1);
        if (tabhost != null && tabIndex != -1) {
            tabhost.setCurrentTab(tabIndex);
            PreferenceUtils.setPrefInt(mContext, "tab_index", -1);
        }
        super.onResume();
    }

    private void addTabs() {
        View view;
        ImageView tabImage;
        TextView tabText;
        // The flags are read once, so the badge reflects storage at build time; later changes
        // reach it only through the push broadcast.
        boolean sysMsgFlag = PreferenceUtils.getPrefBoolean(mContext, "have_sys_msg", false);
        boolean noticeFlag = PreferenceUtils.getPrefBoolean(mContext, "have_notice", false);
        boolean replyFlag = PreferenceUtils.getPrefBoolean(mContext, "have_reply", false);
        boolean orderFlag = PreferenceUtils.getPrefBoolean(mContext, "have_unfinished_order", false);
        boolean voucherFlag = PreferenceUtils.getPrefBoolean(mContext, "have_unsigned_voucher", false);
        // i tracks the position so each branch picks that position's stored label with a built-in
        // default, a custom state drawable or fallback selector, and an optional text colour.
        // Positions past 3 keep the inflated layout's defaults.
        int i = 0;
        for (Tab tab : mTabs) {
            // Inflated with no parent, so each tab gets its own separate indicator view.
            view = mLayoutInflater.inflate(R.layout.item_main_tab, null);
            tabImage = (ImageView) view.findViewById(R.id.iv_icon);
            tabText = (TextView) view.findViewById(R.id.tv_name);
            if (i == 0) {
                String name = PreferenceUtils.getPrefString(mContext, "label_hone", "首页");
                tabText.setText(name);
                StateListDrawable stateListDrawable = Tab.getStateDrawable(0);
                if (stateListDrawable != null) {
                    tabImage.setImageDrawable(stateListDrawable);
                } else {
                    tabImage.setImageResource(R.drawable.selector_tab_home);
                }

                ColorStateList colorStateList = ToolsUtil.getColorState(mContext, 0);
                if (colorStateList != null) {
                    tabText.setTextColor(colorStateList);
                }
            } else if (i == 1) {
                String name = PreferenceUtils.getPrefString(mContext, "label_shop", "微商城");
                tabText.setText(name);
                StateListDrawable stateListDrawable = Tab.getStateDrawable(1);
                if (stateListDrawable != null) {
                    tabImage.setImageDrawable(stateListDrawable);
                } else {
                    tabImage.setImageResource(R.drawable.selector_tab_shop);
                }

                ColorStateList colorStateList = ToolsUtil.getColorState(mContext, 1);
                if (colorStateList != null) {
                    tabText.setTextColor(colorStateList);
                }
            } else if (i == 2) {
                String name = PreferenceUtils.getPrefString(mContext, "label_hui", "惠生活");
                tabText.setText(name);
                StateListDrawable stateListDrawable = Tab.getStateDrawable(2);
                if (stateListDrawable != null) {
                    tabImage.setImageDrawable(stateListDrawable);
                } else {
                    tabImage.setImageResource(R.drawable.selector_tab_hui);
                }

                ColorStateList colorStateList = ToolsUtil.getColorState(mContext, 2);
                if (colorStateList != null) {
                    tabText.setTextColor(colorStateList);
                }
            } else if (i == 3) {
                String name = PreferenceUtils.getPrefString(mContext, "label_me", "我的");
                tabText.setText(name);
                StateListDrawable stateListDrawable = Tab.getStateDrawable(3);
                if (stateListDrawable != null) {
                    tabImage.setImageDrawable(stateListDrawable);
                } else {
                    tabImage.setImageResource(R.drawable.selector_tab_me);
                }
                // Only the fourth tab's red badge view is kept, because the push receiver toggles
                // it later. Here it shows when the reply, unfinished order or unsigned voucher
                // flag is set.
                tab3ImageView = (ImageView) view.findViewById(R.id.red_icon);
                if (replyFlag || orderFlag || voucherFlag) {
                    tab3ImageView.setVisibility(View.VISIBLE);
                } else {
                    tab3ImageView.setVisibility(View.GONE);
                }
                ColorStateList colorStateList = ToolsUtil.getColorState(mContext, 3);
                if (colorStateList != null) {
                    tabText.setTextColor(colorStateList);
                }
            }
            i++;
            // The tab tag is the string of the tab's name resource and the fragment comes from the
            // Tab entry. i is incremented first, but the branches above have already used its old
            // value.
            tabhost.addTab(tabhost.newTabSpec(getString(tab.getNameId())).setIndicator(view), tab.getFragment(), null);
        }
    }


    @Override
    public void onBackPressed() {
        // Exiting needs two presses within 2000 ms. Example: a first press at t=50000 with
        // exitTime 0 gives a gap over 2000, so it toasts and stores 50000. A second press at 51200
        // gives 1200, so the app exits; one at 53000 would only toast again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.showShort("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            MyApplication.baseApp.exit(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    private void initNFC() {
        // nfcAdapter is not declared in this class. Without it, NFC is marked unavailable through
        // the static isNfcEnable; otherwise CheckNFC inspects the adapter.
        nfcUtils = new NFCUtils(this);
        if (nfcAdapter != null) {
            nfcUtils.CheckNFC(nfcAdapter);
        } else {
            NFCUtils.isNfcEnable = false;
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        // Only ACTION_TECH_DISCOVERED intents are handled; others, including ones with an empty
        // action, pass through untouched.
        if (StringUtil.isNotEmpty(action) && action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {
            Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag == null) {
                ToastUtil.showShort("验卡失败", mContext);
            } else {
                // NfcF.get returns null when the tag lacks the NfcF technology, which is how the
                // two read paths are chosen. The NfcF path drops the tap if its previous thread is
                // still alive.
                NfcF nfcF = NfcF.get(tag);
                if (nfcF != null) {
                    //C卡
                    if (cardThread != null && cardThread.isAlive()) {
                        return;
                    }
                    checkCCardThread(tag);
                } else {
                    //A卡
                    checkCardThread(tag);
                }
            }
        }
    }

    private void checkCardThread(final Tag tag) {
        // A tap that arrives while the previous common-card read is alive is ignored, not queued.
        if (cardThreadA != null && cardThreadA.isAlive()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Message 1 covers every failure: the channel not opening, a missing card
                    // number or balance, or any exception. A null result from checkCard would
                    // throw at toString and land in the catch as well. The finally block closes
                    // the channel even after an exception.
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
                    nfcA.closeChanel(tag);
                }
            }
        };
        cardThreadA = new Thread(runnable);
        cardThreadA.start();
    }


    private void checkCCardThread(final Tag tag) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (nfcC.openChanel(tag)) {
                        // A fresh request object is built for every tap with a zero recharge
                        // amount and the reader's physical ID, then handed to sendPackageToServer
                        // together with mhandler. A channel that will not open, or any exception,
                        // posts message 5; finally closes the channel either way.
                        cardForReadC = new CardInfoRecharge();
                        cardForReadC.setOrderNO(null);
                        cardForReadC.setBusinessType("800012");
                        cardForReadC.setCardPhyType((byte) 0x00);
                        cardForReadC.setHold1((byte) 0x01);
                        cardForReadC.setRechargeMoney(0);
                        cardForReadC.setPhyID(nfcC.physicId);
                        nfcC.sendPackageToServer(cardForReadC, mhandler);
                    } else {
                        mhandler.sendEmptyMessage(5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(5);
                } finally {
                    nfcC.closeChanel(tag);
                }
            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();
    }

    /*
     * 软件升级对话框
     */
    private void checkUpdate(final Version version, boolean Tlogin) {
        // Forced updates always show the non-cancelable dialog. Otherwise, Tlogin true shows the
        // dialog unconditionally. False, the only value passed in this class, shows it only when
        // the stored ignore_version is below this version's id: a stored 5 with id 6 shows it,
        // while id 5 does not.
        if (version.isForce()) {
            showForceUpdateDialog(version);
            AppUpdateDialogIsShow = true;
        } else {
            if (Tlogin) {
                showUpdateDialog(version);
                AppUpdateDialogIsShow = true;
            } else {
                int ignoreVersion = PreferenceUtils.getPrefInt(mContext, "ignore_version", 0);
                if (ignoreVersion < version.getVersionId()) {
                    showUpdateDialog(version);
                    AppUpdateDialogIsShow = true;
                }
            }
        }
    }

    private void showUpdateDialog(final Version model) {
        if (StringUtil.isEmpty(model.getUpdateContent())) {
            // Empty update text is replaced on the model itself, so later reads of it also see the
            // default.
            model.setUpdateContent("您有新的版本");
        }
        String showText = model.getUpdateContent();
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(mContext, R.style.guideDialog, "提示", showText,
                "更新", "取消", new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // Opens the app URL with any ACTION_VIEW handler. A bad or missing URL, or no
                    // matching activity, ends in the catch with a toast.
                    Uri content_url = Uri.parse(model.getAppUrl());
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showShort("下载地址出错啦");
                }
            }
        }, new TwoButtonTipsDialog.BtnCancle() {
            @Override
            public void buttonEvent() {
                // Cancelling stores getNewVersion under ignore_version; checkUpdate compares that
                // stored value against getVersionId.
                PreferenceUtils.setPrefInt(mContext, "ignore_version", model.getNewVersion());
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void showForceUpdateDialog(final Version model) {
        if (StringUtil.isEmpty(model.getUpdateContent())) {
            model.setUpdateContent("您有新的版本");
        }
        String showText = model.getUpdateContent();
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(mContext, R.style.guideDialog, "提示", showText,
                "更新", "取消", new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(model.getAppUrl());
                    intent.setData(content_url);
                    startActivity(intent);
                    // The app exits right after the download page is launched, and cancel exits
                    // too, so the old version cannot be kept in use. If startActivity throws, only
                    // the toast shows and the app stays open. setCancelable(false) blocks
                    // dismissal with the back button.
                    MyApplication.baseApp.exit(mContext);
                } catch (Exception e) {
                    ToastUtil.showShort("下载地址出错啦");
                }
            }
        }, new TwoButtonTipsDialog.BtnCancle() {
            @Override
            public void buttonEvent() {
                MyApplication.baseApp.exit(mContext);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void initBroadCast() {
        // The filter admits exactly the three actions the receiver checks. It is registered in
        // onCreate and unregistered in onDestroy, and the two calls must stay paired or the
        // receiver leaks.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("com.uniriho.szt.push.action");
        filter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

}
