/*
 * Base screen that subclasses inherit. onCreate adds the activity to the application's activity
 * list, prepares NFC foreground dispatch and registers a receiver for logout and login broadcasts;
 * onDestroy removes the activity from the list and unregisters the receiver. On logout the
 * receiver clears stored config and the push alias, and on login it sets the alias and fetches app
 * and Bluetooth config. setContentView binds views and sets up the toolbar, whose back button,
 * like the system back key, runs backEvent and then finish. onResume turns NFC dispatch on and
 * onPause turns it off, so tags reach this activity only while it is in the foreground.
 */
package com.torsanor.xdt.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.torsanor.xdt.R;
import com.torsanor.xdt.ui.activity.user.LoginActivity;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GetAppConfigUtils;
import com.torsanor.xdt.utils.UMPushUtils;

public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Nullable because a layout may lack a toolbar; initToolBar does nothing in that case.
     */
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    /**
     * setTitleText, setTitleRes and hideTitle use this without a null check, so they assume the
     * layout contains tv_title.
     */
    @Nullable
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Set to this in onCreate; the receiver uses it to build intents and push helpers.
     */
    protected Activity mContext;
    private boolean mAutoBindView;
    /**
     * Stays null on devices without NFC, and onResume and onPause check for that before using it.
     */
    protected NfcAdapter nfcAdapter;
    /**
     * These three are filled by intNFC only when an adapter exists, and onResume passes them to
     * enableForegroundDispatch.
     */
    private PendingIntent pendingIntent;
    private IntentFilter[] intentFiltersArray;
    private String[][] techListsArray;
    /**
     * Subclasses set this to true when a logout broadcast should send the user to the login
     * screen.
     */
    protected boolean mustLogin = false;
    protected boolean hasNFC = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // MyApplication.onCreate runs before any activity, so baseApp is already set here; the
        // list lets exit finish every tracked screen.
        MyApplication.baseApp.addActivity(this);
        //nfc
        intNFC();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.uniriho.logout");
        filter.addAction("com.uniriho.szt.login");
        // Each live instance registers its own receiver, so one broadcast reaches every open
        // BaseActivity; the action strings must match the senders.
        this.registerReceiver(logoutOrLoginReceiver, filter);

        PushAgent.getInstance(mContext).onAppStart();

    }

    /*广播接收是否登录或退出*/
    private BroadcastReceiver logoutOrLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //退出
            if (action.equals("com.uniriho.logout")) {
                AppSaveConfig.clearLocation();
                //清空配置信息
                AppSaveConfig.clearConfig();
                AppSaveConfig.readAppConfig();
                //删除登陆别名
                UMPushUtils pushUtils = new UMPushUtils(mContext);
                pushUtils.removeAlias("iszt" + AppSaveConfig.userID);
                //清空生码流水号
                AppSaveConfig.saveQrCodeFlowNo(0);
                // Only screens that set mustLogin open the login screen, with LOGIN_TYPE 2; if
                // several such screens are open, each one starts its own LoginActivity.
                if (mustLogin) {
                    Intent serverIntent = new Intent(mContext, LoginActivity.class);
                    serverIntent.putExtra("LOGIN_TYPE", 2);
                    startActivity(serverIntent);
                }
            }
            //登录
            else if (action.equals("com.uniriho.szt.login")) {
                //设置别名
                UMPushUtils pushUtils = new UMPushUtils(mContext);
                pushUtils.addAlias("iszt" + AppSaveConfig.userID);
                //获取配置
                GetAppConfigUtils mppConfigUtils = GetAppConfigUtils.getInstance();
                // The singleton needs an RxAppCompatActivity, and the cast holds because mContext
                // is this BaseActivity.
                mppConfigUtils.setmContext((RxAppCompatActivity) mContext);
                mppConfigUtils.GetAppConfig();
                //查询蓝牙
                mppConfigUtils.GetBleConfig();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.baseApp.remove(this);
        // Unregistering pairs with the registration in onCreate, so the receiver is not kept after
        // the activity ends.
        if (logoutOrLoginReceiver != null) {
            this.unregisterReceiver(logoutOrLoginReceiver);
        }

    }

    @Override
    public void onBackPressed() {
        // Subclasses override backEvent, not onBackPressed, for work that must happen before
        // finish.
        backEvent();
        finish();
    }

    /**
     * Reloads the config and returns true when logged in; otherwise it starts LoginActivity with
     * LOGIN_TYPE 2 and returns false so the caller can stop. Unlike the fragment version, it does
     * not require an openId.
     */
    public boolean checkIsLogin() {
        boolean islogin = true;
        AppSaveConfig.readAppConfig();
        if (AppSaveConfig.isLogined()) {
            islogin = true;
        } else {
            islogin = false;

            Intent serverIntent = new Intent(mContext, LoginActivity.class);
            serverIntent.putExtra("LOGIN_TYPE", 2);
            startActivity(serverIntent);
        }
        return islogin;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every single-argument call goes through here, so binding and toolbar setup always run
        // with the back button shown.
        setContentView(layoutResID, false);
    }

    public void setContentView(int layoutResID, boolean hideBackButton) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView because the views exist only after inflation,
        // and initToolBar reads the bound mToolBar.
        ButterKnife.bind(this);
        initToolBar(hideBackButton);
        mAutoBindView = true;
    }

    private void initToolBar(boolean hideBackButton) {
        if (mToolBar != null) {
            //清空默认标题
            setTitle("");
            //自定义标题居中，用TextView
            setSupportActionBar(mToolBar);
            //不显示默认的返回按钮
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            // The icon's handler does the same as onBackPressed: backEvent and then finish.
            if (!hideBackButton) {
                mToolBar.setNavigationIcon(R.drawable.btn_back_selector);
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backEvent();
                        finish();
                    }
                });
            }
        }

    }

    /**
     * 设置标题
     */
    protected void setTitleText(String title) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
    }

    /**
     * 设置标题
     */
    protected void setTitleRes(int resId) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(resId);
    }

    /**
     * 隐藏标题栏
     */
    protected void hideTitle() {
        mTvTitle.setVisibility(View.GONE);
    }


    public void backEvent() {
    }
    //统计代码

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (nfcAdapter != null) {
            // Pairs with enableForegroundDispatch in onResume; dispatch must stop before the
            // activity leaves the foreground.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent,
                    intentFiltersArray, techListsArray);
        }
    }

    @SuppressLint("NewApi")
    public void intNFC() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            hasNFC = false;
        } else {
            // The intent reopens this same class with FLAG_ACTIVITY_SINGLE_TOP, so a tag read
            // while this activity is on top goes to onNewIntent rather than a new instance.
            pendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            IntentFilter td = new IntentFilter(
                    NfcAdapter.ACTION_TECH_DISCOVERED);
            try {
                // addDataType can throw MalformedMimeTypeException; it is caught and printed, and
                // the filter is still used.
                td.addDataType("*/*");
            } catch (Exception e) {
                e.printStackTrace();
            }
            intentFiltersArray = new IntentFilter[]{td};
            // Each inner array is one alternative, so a tag matches if it supports NfcF or IsoDep.
            techListsArray = new String[][]{{NfcF.class.getName()},
                    {IsoDep.class.getName()}};

        }
    }
}
