/*
 * Application subclass that stores itself in the static baseApp and, at startup, sets the
 * analytics scenario, copies screen metrics into AppConfig, sets the default Realm configuration
 * and registers push with an alias built from the stored user ID. It keeps two activity lists.
 * BaseActivity adds itself to the first in onCreate and removes itself in onDestroy, and exit
 * finishes each one in that list before ending the process. Activities added through
 * addWebActivity are finished together by exitWeb. Static fields hold state shared across screens.
 */
package com.torsanor.xdt.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import com.umeng.analytics.MobclickAgent;
import com.torsanor.xdt.model.Grid;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.UMPushUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import szt.uniriho.com.isztlibrary.base.BaseApplication;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;

public class MyApplication extends BaseApplication {
    /**
     * Null until onCreate assigns it; BaseActivity reads it to register and remove itself.
     */
    public static MyApplication baseApp = null;
    public static boolean GdIsConnect = false;
    public static boolean oneShow = true;
    public static String GdBandAddress;
    public static List<String> insideCardNoList = new ArrayList<>();
    public boolean bluetoothConnect = false;//蓝牙连接标识
    public String BluetoothDeviceMac;
    public int selectDeviceType;
    private List<Activity> list = new ArrayList<>();
    private List<Activity> listWebActivity = new LinkedList<>();
    private List<Grid> localMenulist = new ArrayList<>();

    public List<Grid> getLocalMenulist() {
        return localMenulist;
    }

    public void setLocalMenulist(List<Grid> localMenulist) {
        this.localMenulist = localMenulist;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because readPhoneInfo reads the resources through baseApp.
        baseApp = this;
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        //读取屏幕信息
        readPhoneInfo();
        // Realm.init() 是必须的要被调用的，来初始化 Realm
        initRealm();

        /*友盟消息推送*/
        AppSaveConfig.readAppConfig();
        // The config is read first so that userID is loaded; the "iszt" + userID alias matches the
        // one BaseActivity adds on login and removes on logout.
        UMPushUtils umPushUtils = new UMPushUtils(this, "iszt" + AppSaveConfig.userID);
        umPushUtils.setIsDebug(false);
        umPushUtils.registerPush();

    }




    /**
     * 把当前Activity添加到列表中
     */
    public void addActivity(Activity activity) {
        list.add(activity);
    }

    /**
     * 将当前会话移除
     *
     * @param activity
     */
    public void remove(Activity activity) {
        // Removing an activity that is not in the list just returns false.
        if (list.size() > 0) {
            list.remove(activity);
        }
    }

    /**
     * 关闭所有Activity并退出程序
     *
     * @param context
     */
    public void exit(Context context) {
        for (Activity activity : list) {
            activity.finish();
        }
        // Ends the process right after the finish requests, so activities may not get their normal
        // teardown.
        System.exit(0);
    }

    public void addWebActivity(Activity activity) {
        listWebActivity.add(activity);
    }

    public void exitWeb() {
        for (Activity activity : listWebActivity) {
            activity.finish();
        }
        // Clearing after finishing drops the references; entries leave this list only here.
        listWebActivity.clear();
    }


    private void readPhoneInfo() {
        DisplayMetrics metric = baseApp.getResources().getDisplayMetrics();
        AppConfig.phoneWidth = metric.widthPixels;  // 屏幕宽度（像素）
        AppConfig.phoneHeight = metric.heightPixels;  // 屏幕高度（像素）
        AppConfig.phoneDensity = metric.density;  // 屏幕密度（0.75 / 1.0 / 1.5）
        AppConfig.phoneDPI = metric.densityDpi;  // 屏幕密度DPI（120 / 160 / 240）
        LogUtil.printLog("------手机屏幕信息--------", AppConfig.phoneWidth + "--" + AppConfig.phoneHeight + "*****" + AppConfig.phoneDensity + "--" + AppConfig.phoneDPI);
    }

    private void initRealm() {
        Realm.init(this);
        RealmConfiguration configuration = new RealmConfiguration
                .Builder()
                .name("xnt.realm")                             // 在默认目录下的文件名
                .deleteRealmIfMigrationNeeded()
                .build();                                      // 创建 configuration
        Realm.setDefaultConfiguration(configuration);          // 设置 default configuration
    }


    /**
     * 判断进程是否为主进程
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        // Returns true only if the entry for this process ID has a process name equal to the
        // package name, which is the default name of the main process.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
