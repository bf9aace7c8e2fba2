/*
 * Asks the server whether a newer app version exists and passes the parsed result to an
 * UpdateCallBack. getUpdate builds a request from the package name, a system type, the installed
 * version code and the saved user token. It signs and posts that request and binds the call to the
 * owning activity's lifecycle. A non-empty response is read as a JSON object into a Version, and
 * empty data gives null.
 */
package com.torsanor.xdt.update;

import android.app.Activity;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.torsanor.xdt.model.RequestBeanVersion;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

public class VersionUpdateControl {

    private Activity mContext;
    /**
     * Sent as the appName of the version request.
     */
    private String PACEKAGE = "com.torsanor.xdt";
    private UpdateCallBack mUpdateCallBack;
    private boolean mIsShowLoading = false; //是否显示加载框
    private ProgressHUD progressDialog = null; //加载框

    public VersionUpdateControl(Activity context, UpdateCallBack mUpdateCallBack,boolean isShowLoading) {
        this.mContext = context;
        this.mUpdateCallBack = mUpdateCallBack;
        mIsShowLoading = isShowLoading;
    }

    /**
     * 获取升级
     */
    public void getUpdate() {
        RequestBeanVersion requestBean = new RequestBeanVersion();

        //放置参数
        AppSaveConfig.readAppConfig();

        // readAppConfig runs before userToken is read below.
        requestBean.setAppName(PACEKAGE);
        requestBean.setSysType("1");
        // The installed version code is sent as a decimal string, e.g. 42 becomes "42".
        int versionCode = AppConfig.getVersionCode(mContext);
        requestBean.setVersion(versionCode + "");
        requestBean.setToken(AppSaveConfig.userToken);

        // The request is serialized by GsonUitl.getSignString and posted as a UTF-8 JSON body.
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().versionUpdate(body);
        // The cast requires the constructor's Activity to be an RxAppCompatActivity, otherwise it
        // throws ClassCastException; bindToLifecycle ties the subscription to that activity's
        // lifecycle.
        observable.compose(((RxAppCompatActivity) mContext).bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext,false) {
                    @Override
                    public void onSucess(String data) {
                        // Empty data means no newer version: the callback gets null. If the data
                        // is not a JSON object, the callback is not called; the error is printed.
                        if (StringUtil.isEmpty(data)) {
                            mUpdateCallBack.setVersionUpdateModel(null);
                        } else {
                            try {
                                JSONObject objectData = new JSONObject(data);
                                Version version = null;
                                if (data != null) {
                                    version = new Version();
                                    // optString gives an empty string and optInt gives 0 for a
                                    // missing key, so a partial response still builds a Version.
                                    version.setStatus(objectData.optString("status"));
                                    version.setUpdateContent(objectData.optString("updateContent"));
                                    version.setAppName(objectData.optString("appName"));
                                    version.setNewVersion(objectData.optInt("newVersion"));
                                    version.setVersionId(objectData.optInt("versionId"));
                                    // Only the value 1 marks a forced update; 0, a missing key or
                                    // any other number means not forced.
                                    int isForce=objectData.optInt("isForce");
                                    version.setForce((isForce==1) ?true:false);
                                    version.setAppUrl(objectData.optString("appUrl"));
                                    version.setCreateDate(objectData.optString("createDate"));
                                }
                                    mUpdateCallBack.setVersionUpdateModel(version);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // A failure only shows a toast; the callback is not called, so the caller
                        // gets no result.
                        ToastUtil.showShort(message);
                    }

                    // Errors and auto-login events are ignored, and the callback is not called for
                    // them either.
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onAutoLogin() {

                    }
                });
    }

    //版本更新的返回结果
    public interface UpdateCallBack {
        /**
         * Receives null when there is no newer version, otherwise the Version parsed from the
         * response.
         */
        public void setVersionUpdateModel(Version versionUpdateModel);
    }
}
