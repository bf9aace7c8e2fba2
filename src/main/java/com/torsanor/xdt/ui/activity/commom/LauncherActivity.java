/*
 * Shows a splash screen with a roughly three-second countdown ring, then opens MainActivity. While
 * it counts down, onCreate requests app config and calls getSystleData, which sends the saved UI
 * version to the server. The reply's background images and tab icons are saved to local files, and
 * labels, colours and the new version are saved to preferences. The countdown's Disposable is
 * shared by the timer callbacks, the skip button and onDestroy. Either countdown completion or the
 * skip button leads to gotoNextPage, which marks first use as done and finishes this screen.
 */
package com.torsanor.xdt.ui.activity.commom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.torsanor.xdt.MainActivity;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.RequestBeanBase;
import com.torsanor.xdt.model.StyleModel;
import com.torsanor.xdt.model.qrcode.BackCompomentModel;
import com.torsanor.xdt.model.qrcode.TabModel;
import com.torsanor.xdt.ui.view.RoundProgressBar;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.FileUtils;
import com.torsanor.xdt.utils.GetAppConfigUtils;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ImageLoadingUtils;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang.StringUtils;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 开屏页
 */
public class LauncherActivity extends BaseActivity {
    /**
     * Handle of the countdown subscription, assigned in onSubscribe while subscribe runs in
     * onCreate. Disposing it stops further ticks and prevents onComplete from calling gotoNextPage
     * again.
     */
    private Disposable mDisposable;
    @BindView(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.splash_img)
    ImageView splashImg;
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; Android throws if the order
        // is reversed.
        getWindow().requestFeature(1);
        // 这句话表示沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what
            // lets the transparent bar colours below take effect, while the layout flags let the
            // splash image extend under both bars.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launcher,true);
        // The style request goes out before the countdown starts so the download overlaps the
        // splash time. Navigation never waits for it to finish.
        getSystleData();
        setImageView();
        /** 获取APP配置信息 */
        GetAppConfigUtils mppConfigUtils = GetAppConfigUtils.getInstance();
        // The context is set before the two config requests are issued on the shared instance.
        mppConfigUtils.setmContext((RxAppCompatActivity) mContext);
        mppConfigUtils.GetPengTaoPhone();
        mppConfigUtils.GetNFCImage();
        // Ticks every millisecond starting at zero and stops after 3000 values (0 to 2999), so the
        // ring fills over about three seconds of nominal time before onComplete fires.
        Observable.interval(0, 1, TimeUnit.MILLISECONDS).take(3000).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }
            @Override
            public void onNext(Long aLong) {
                // Maps tick count to percent: tick 1500 gives (int)49.5 = 49, and the last tick
                // 2999 gives (int)98.967 = 98.
                roundProgressBar.setProgress((int) (aLong * 0.033));
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
                // Natural end of the countdown; the skip button reaches the same method only after
                // disposing, so only one of the two paths navigates.
                gotoNextPage();
            }
        });
    }

    /**
     * CLEAR_TOP opens MainActivity, and the first-use flag is cleared and persisted before finish
     * removes the splash from the back stack.
     */
    private void gotoNextPage() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        AppSaveConfig.isFirstUse = false;
        AppSaveConfig.saveAppConfig();
        finish();
    }

    @OnClick(R.id.skip_img)
    public void onViewClicked() {
        // Disposing first stops the countdown, so its onComplete cannot start MainActivity a
        // second time.
        mDisposable.dispose();
        gotoNextPage();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown if the screen is destroyed before it completes; the null check
        // covers destruction before the subscription was assigned.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
    /**
     * A splash URL saved in preferences under img_splash takes priority. When it is empty, the
     * bundled welcome_page image is used directly, and it is also passed to the loader for both of
     * its fallback slots.
     */
    private void setImageView() {
        String logoUrl = PreferenceUtils.getPrefString(mContext, "img_splash", "");
        if (StringUtils.isNotEmpty(logoUrl)) {
            ImageLoadingUtils.loadImageSetBackground(mContext, logoUrl, R.mipmap.welcome_page, R.mipmap.welcome_page, splashImg);
        } else {
            splashImg.setBackgroundResource(R.mipmap.welcome_page);
        }
    }
    /**
     * The UI version from preferences is sent with the user's mobile, token and app version code.
     * bindToLifecycle ties the request to this activity, so a reply arriving after finish is
     * dropped and nothing is saved that time.
     */
    private void getSystleData() {
        // Defaults to "0" when no style has been stored yet.
        String uiVersion = PreferenceUtils.getPrefString(mContext, "ui_version", "0");
        RequestBeanBase reqBean = new RequestBeanBase();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setAppType("1"); //	应用类型
        reqBean.setUiversion(uiVersion);
        reqBean.setVersion(AppConfig.getVersionCode(mContext)+""); //	APP版本号
        // The request bean is turned into signed JSON by GsonUitl and sent as a UTF-8 JSON body.
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().queryStyleData(body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext, false) {
            @Override
            public void onNext(BaseCallModel<String> baseCallModel) {
                super.onNext(baseCallModel);
            }
            @Override
            public void onSucess(String data) {
               // Any exception, such as a null list or a null type, abandons processing of the
               // remaining entries. Files and preferences already written in this pass are kept.
               try {
                   Gson gson = new Gson();
                   StyleModel styleModel = gson.fromJson(data, StyleModel.class);
                   // The version is stored only when present, so an empty reply version keeps the
                   // previous value for the next request.
                   String ui_version = styleModel.getVersion();
                   if (StringUtil.isNotEmpty(ui_version)) {
                       PreferenceUtils.setPrefString(mContext, "ui_version", ui_version);
                   }
                   // Each background entry is matched on its type code. BACK1, BACK2 and BACK4
                   // download an image to a fixed file name under FileUtils.ROOT_PATH, and BACK3
                   // stores a line colour; unknown codes are ignored.
                   List<BackCompomentModel> backList = styleModel.getBackCompoments();
                   for (int i = 0; i < backList.size(); i++) {
                       BackCompomentModel backCompomentModel = backList.get(i);
                       if (backCompomentModel.getType().equals("BACK1")) {
                           FileUtils.saveImageToLocal(backCompomentModel.getValue(), FileUtils.ROOT_PATH, "bg_top_home.png");
                       } else if (backCompomentModel.getType().equals("BACK2")) {
                           FileUtils.saveImageToLocal(backCompomentModel.getValue(), FileUtils.ROOT_PATH, "bg_grid_home.png");
                       } else if (backCompomentModel.getType().equals("BACK3")) {
                           PreferenceUtils.setPrefString(mContext, "home_line_color", backCompomentModel.getValue());
                       } else if (backCompomentModel.getType().equals("BACK4")) {
                           FileUtils.saveImageToLocal(backCompomentModel.getValue(), FileUtils.ROOT_PATH, "bg_tab_home.png");
                       }
                   }
                   List<TabModel> menus = styleModel.getMenus();
                   for (int i = 0; i < menus.size(); i++) {
                       TabModel tabModel = menus.get(i);
                       // Each tab code BAR1 to BAR4 saves a normal and a pressed icon plus a
                       // label.
                       if (tabModel.getType().equals("BAR1")) {
                           FileUtils.saveImageToLocal(tabModel.getImageUrl(), FileUtils.ROOT_PATH, "tab_home_normal.png");
                           FileUtils.saveImageToLocal(tabModel.getTagImageUrl(), FileUtils.ROOT_PATH, "tab_home_press.png");
                           PreferenceUtils.setPrefString(mContext, "label_hone", tabModel.getName());
                           // The normal and pressed font colours are joined with a comma, so
                           // readers must split on ","; for example "#333333" and "#FF0000" are
                           // stored as "#333333,#FF0000".
                           PreferenceUtils.setPrefString(mContext, "tab_home_font_color", tabModel.getFontColor()+","+tabModel.getPressFontColor());
                       } else if (tabModel.getType().equals("BAR2")) {
                           FileUtils.saveImageToLocal(tabModel.getImageUrl(), FileUtils.ROOT_PATH, "tab_shop_normal.png");
                           FileUtils.saveImageToLocal(tabModel.getTagImageUrl(), FileUtils.ROOT_PATH, "tab_shop_press.png");
                           PreferenceUtils.setPrefString(mContext, "label_shop", tabModel.getName());
                           PreferenceUtils.setPrefString(mContext, "tab_shop_font_color", tabModel.getFontColor()+","+tabModel.getPressFontColor());
                       } else if (tabModel.getType().equals("BAR3")) {
                           FileUtils.saveImageToLocal(tabModel.getImageUrl(), FileUtils.ROOT_PATH, "tab_hui_normal.png");
                           FileUtils.saveImageToLocal(tabModel.getTagImageUrl(), FileUtils.ROOT_PATH, "tab_hui_press.png");
                           PreferenceUtils.setPrefString(mContext, "label_hui", tabModel.getName());
                           PreferenceUtils.setPrefString(mContext, "tab_hui_font_color", tabModel.getFontColor()+","+tabModel.getPressFontColor());
                       } else if (tabModel.getType().equals("BAR4")) {
                           FileUtils.saveImageToLocal(tabModel.getImageUrl(), FileUtils.ROOT_PATH, "tab_me_normal.png");
                           FileUtils.saveImageToLocal(tabModel.getTagImageUrl(), FileUtils.ROOT_PATH, "tab_me_press.png");
                           PreferenceUtils.setPrefString(mContext, "label_me", tabModel.getName());
                           PreferenceUtils.setPrefString(mContext, "tab_me_font_color", tabModel.getFontColor()+","+tabModel.getPressFontColor());
                       }
                   }
               }catch (Exception e){

               }
            }

            @Override
            public void onFail(String message) {
                // A failed style request shows only a short toast; the countdown and navigation go
                // ahead unchanged.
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
}
