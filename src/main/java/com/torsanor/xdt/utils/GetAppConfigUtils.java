/*
 * Fetches app configuration and offline QR-code data from the server and stores the results on the
 * device. Each request method builds a request bean and turns it into a JSON body with
 * GsonUitl.getSignString. It then subscribes to an ApiFactory observable bound to the lifecycle of
 * mContext and writes the response into AppSaveConfig, preferences or Realm through RealmHelper.
 * setmContext must be called before any instance request method, because each one uses mContext
 * when subscribing; the static updataQrCode needs no activity. Requests run asynchronously, so
 * each method returns before its response is stored.
 */
package com.torsanor.xdt.utils;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.torsanor.xdt.model.RealmBluetooth;
import com.torsanor.xdt.model.RequestBeanBase;
import com.torsanor.xdt.model.RequestBeanNfcImge;
import com.torsanor.xdt.model.qrcode.OffLineQrCodeInfoModel;
import com.torsanor.xdt.model.qrcode.RequestBeanQRBase;
import com.torsanor.xdt.model.qrcode.RequestBeanQRCodeApply;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 从服务器获取数据的工具类
 */

public class GetAppConfigUtils {
    /**
     * The one activity shared by every request for lifecycle binding, building the observer and
     * writing preferences. It stays set on the singleton until setmContext replaces it.
     */
    private RxAppCompatActivity mContext;
    private static  GetAppConfigUtils	instance;
    private GetAppConfigUtils() {
    }
    /**
     * 单例创建对象
     * @return
     */
    public synchronized static GetAppConfigUtils getInstance()
    {
        // Created lazily under the class lock, so concurrent first calls still get a single
        // instance.
        if (instance == null)
        {
            instance = new GetAppConfigUtils();
        }
        return instance;

    }

    public void setmContext(RxAppCompatActivity mContext) {
        this.mContext = mContext;
    }


    /**
     * Starts four independent requests one after another without waiting. Their responses can
     * arrive in any order, and each one writes different stored data.
     */
    public void getAllConfig(){
        //获取用户蓝牙通道类型
        GetAppConfig();
        //获取碰逃客服电话
        GetPengTaoPhone();
        //获取蓝牙白名单
        GetBleConfig();
        //获取NFC提示图
        GetNFCImage();
    }

    /**
     * 获取用户蓝牙通道类型
     */
    public void GetAppConfig(){
        RequestBeanBase   phoneInfo = new RequestBeanBase();
        AppSaveConfig.readAppConfig();
        phoneInfo.setToken(AppSaveConfig.userToken);
        phoneInfo.setMobile(AppSaveConfig.phoneNum);
        // The JSON text from getSignString is posted unchanged as a UTF-8 application/json body.
        // The same steps repeat in each request method.
        String json = GsonUitl.getSignString(phoneInfo);

        RequestBody bodyJson = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().findBleChannel(bodyJson);
        // bindToLifecycle ends the subscription with the activity's lifecycle so that callbacks
        // stop after it. RxSchedulers.compose turns the BaseCallModel<String> stream into the
        // plain String that onSucess receives.
        observable.compose(mContext.<BaseCallModel<String>>bindToLifecycle()).
                compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>(mContext,false) {
            @Override
            public void onSucess(String data) {
                if(StringUtil.isNotEmpty(data)){
                    JSONObject objectData;
                    try {
                        objectData = new JSONObject(data);
                        if(objectData!=null){
                            // A missing or non-numeric channelType falls back to 1. A body that is
                            // not JSON raises JSONException and leaves the stored channel
                            // unchanged.
                            int  channelType = objectData.optInt("channelType",1);
                             String channelName = objectData.optString("channelName");
                             AppSaveConfig.setUserChannel(channelType);
                        }else{
                            AppSaveConfig.setUserChannel(1);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String message) {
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
     * 获取碰逃客服电话
     */
    public void GetPengTaoPhone(){
        RequestBeanBase   phoneInfo = new RequestBeanBase();
        // Only appType is set here. Unlike the other calls, no token or mobile is read from
        // AppSaveConfig.
        phoneInfo.setAppType("1");
        String json = GsonUitl.getSignString(phoneInfo);

        RequestBody bodyJson = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().getPengTaoPhone(bodyJson);
        observable.compose(mContext.<BaseCallModel<String>>bindToLifecycle()).
                compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>(mContext,false) {
            @Override
            public void onSucess(String data) {
                if(StringUtil.isNotEmpty(data)){
                    // The whole response string is stored as the phone number. An empty response
                    // keeps the previous number.
                    AppSaveConfig.saveKeFuPhone(data);
                }
            }

            @Override
            public void onFail(String message) {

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
     * 获取蓝牙列表
     */
    public void GetBleConfig(){
        // A fresh RealmHelper per call, closed when this call's response ends.
        final RealmHelper mRealmHleper = new RealmHelper();
        RequestBeanBase   phoneInfo = new RequestBeanBase();
        AppSaveConfig.readAppConfig();
        phoneInfo.setToken(AppSaveConfig.userToken);
        phoneInfo.setMobile(AppSaveConfig.phoneNum);
        String json = GsonUitl.getSignString(phoneInfo);

        RequestBody bodyJson = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().getBluetoothWhiteList(bodyJson);
        observable.compose(mContext.<BaseCallModel<String>>bindToLifecycle()).
                compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>(mContext,false) {
            @Override
            public void onSucess(String data) {
                if(StringUtil.isNotEmpty(data)){
                    JSONObject objectData;
                    try {
                        objectData = new JSONObject(data);
                        if(objectData!=null){
                            // A missing or non-array bluetoothList clears the stored list, while
                            // an empty data string changes nothing.
                            JSONArray  bluetooths = objectData.optJSONArray("bluetoothList");
                            if(bluetooths!=null){
                                Gson gson = new Gson();
                                // The TypeToken subclass keeps the generic List<RealmBluetooth>
                                // type at runtime, so Gson builds each element as a
                                // RealmBluetooth.
                                List<RealmBluetooth> userInfo = gson.fromJson(bluetooths.toString(), new TypeToken<List<RealmBluetooth>>() {}.getType());
                                mRealmHleper.addBluetoothList(userInfo);
                            }else{
                                mRealmHleper.clearBluetoothList();
                            }
                        }else{
                            mRealmHleper.clearBluetoothList();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached after both the stored path and the JSONException path. The other three
                // callbacks also close the helper, so it is closed whichever callback ends the
                // response.
                mRealmHleper.close();
            }

            @Override
            public void onFail(String message) {
                mRealmHleper.close();
            }

            @Override
            public void onAutoLogin() {
                mRealmHleper.close();
            }

            @Override
            public void onError() {
                mRealmHleper.close();
            }
        });

    }
    /**
     * 获取NFC提示图等数据
     */
    public void GetNFCImage(){
        RequestBeanNfcImge   phoneInfo = new RequestBeanNfcImge();
        AppSaveConfig.readAppConfig();
        // The request carries this handset's brand, model and OS version from AppConfig.
        phoneInfo.setPhoneBrand(AppConfig.getPhoneBrand());
        phoneInfo.setPhoneType(AppConfig.getPhoneModel());
        phoneInfo.setOsVersion(AppConfig.getOsVersion());
        String json = GsonUitl.getSignString(phoneInfo);

        RequestBody bodyJson = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().getNFCImage(bodyJson);
        observable.compose(mContext.<BaseCallModel<String>>bindToLifecycle()).
                compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>(mContext,false) {
            @Override
            public void onSucess(String data) {
                if(StringUtil.isNotEmpty(data)){
                    JSONObject objectData;
                    try {
                        objectData = new JSONObject(data);
                        if(objectData!=null){
                            JSONObject  phoneObj = objectData.optJSONObject("pic");
                            if(phoneObj!=null){
                                String  phoneUrl = phoneObj.optString("phoneUrl");//地址
                                String  phoneBrand = phoneObj.optString("phoneBrand");//品牌
                                String  phoneType = phoneObj.optString("phoneType");//手机型号
                                if(StringUtil.isNotEmpty(phoneUrl)){
                                    // A phoneUrl is written only when it is non-empty and differs
                                    // from the saved one. An empty URL or a missing pic object
                                    // keeps the earlier image address.
                                    if(StringUtil.isEmpty(AppSaveConfig.getPhoneNfcImageUrl())||!AppSaveConfig.getPhoneNfcImageUrl().equals(phoneUrl)){
                                        AppSaveConfig.setPhoneNfcImageUrl(phoneUrl);
                                    }
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String message) {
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
     * 获取闪屏图地址并保存
     */
    public void getSplashImg(){
        RequestBeanBase   requestInfo = new RequestBeanBase();
        String json = GsonUitl.getSignString(requestInfo);

        RequestBody bodyJson = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().getSplashImg(bodyJson);
        observable.compose(mContext.<BaseCallModel<String>>bindToLifecycle()).
                compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>(mContext,false) {
            @Override
            public void onSucess(String data) {
                if(StringUtil.isNotEmpty(data)){
                    // The raw response is saved under the preference key img_splash through
                    // mContext. Unlike the background config calls, a failure here shows its
                    // message as a toast.
                    PreferenceUtils.setPrefString(mContext,"img_splash",data);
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
     * 申请二维码信息
     */
    public void createQrcodeInfoOffline(final boolean isAsync){
        // No readAppConfig call comes before these reads, so token, mobile and openId are whatever
        // AppSaveConfig holds at that moment. The flow number is turned into text by
        // concatenation.
        RequestBeanQRBase   reqBean = new RequestBeanQRBase();
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setOpenId(AppSaveConfig.openId);
        reqBean.setFlowno(AppSaveConfig.getQrCodeFlowNo()+"");
        String json = GsonUitl.getSignString(reqBean);

        RequestBody bodyJson = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().createQrcodeInfoOffline(bodyJson);
        observable.compose(mContext.<BaseCallModel<String>>bindToLifecycle()).
                compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>(mContext,false) {
            @Override
            public void onSucess(String data) {
                if(StringUtil.isNotEmpty(data)){
                    // 数据中含私钥，不写入日志
                    LogUtil.i("二维码信息已获取");
                    OffLineQrCodeInfoModel model = new OffLineQrCodeInfoModel();
                    JSONObject dataObj = ToolsUtil.stringToJSONObject(data);
                    model.setFlag(dataObj.optString("flag"));
                    model.setMsg(dataObj.optString("msg"));
                    model.setTitle(dataObj.optString("title"));

                    // payType arrives nested in an object of the same name. When that object is
                    // absent, the model's pay type is left unset.
                    JSONObject  payTypeObj = dataObj.optJSONObject("payType");
                    if(payTypeObj!=null){
                        String   payType = payTypeObj.optString("payType");
                        model.setPayType(payType);
                    }

                    model.setQrcode(dataObj.optString("qrcode"));
                    model.setPrikey(dataObj.optString("prikey"));
                    // optInt gives 0 for a missing or non-numeric keycode or onlyPengtao.
                    model.setKeycode(dataObj.optInt("keycode"));
                    model.setOnlyPengtao(dataObj.optInt("onlyPengtao"));
                    // isAsync selects addQrCodeAsync or addQrCode, and close runs right after
                    // either call returns.
                    RealmHelper realmHelper = new RealmHelper();
                    if(isAsync){
                        realmHelper.addQrCodeAsync(model);
                    }else{
                        realmHelper.addQrCode(model);
                    }
                    realmHelper.close();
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
     * 获取二维码 单独result
     */
    public  void checkQrcodeInfo(final boolean isAsync){

        RequestBeanQRCodeApply requestBean = new RequestBeanQRCodeApply();
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        String json = GsonUitl.getSignString(requestBean);

        RequestBody bodyJson = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);


        // The phone number is passed to qrcodeApplyResult as a separate argument, alongside the
        // JSON body.
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().qrcodeApplyResult(AppSaveConfig.phoneNum,bodyJson);
        observable.compose(mContext.<BaseCallModel<String>>bindToLifecycle()).
                compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>(mContext,false) {
            @Override
            @SuppressLint("NewApi")
            public void onSucess(String data) {
                if(StringUtil.isNotEmpty(data)){
                    // Empty data skips the update, so the stored QR-code state stays as it was.
                    updataQrCode(data,isAsync);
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
     * 刷新本地数据库二维码状态
     * @param data
     */
    public static  void updataQrCode(String data,boolean isAsync){
        // Static, so a caller holding only a response string can refresh the stored state without
        // an activity. The code field fills the model's flag, the same field
        // createQrcodeInfoOffline fills from flag.
        OffLineQrCodeInfoModel mode = new OffLineQrCodeInfoModel();
        JSONObject dataObj = ToolsUtil.stringToJSONObject(data);
        String code = dataObj.optString("code");
        String msg = dataObj.optString("msg");
        String title = dataObj.optString("title");
        // optLong gives 0 when timeStamp is missing or not a number, and the check below then
        // skips the time difference.
        Long severTime = dataObj.optLong("timeStamp");
        int emojiCode = dataObj.optInt("emojiCode");
        int isOnlyPengtao =  dataObj.optInt("onlyPengtao");
        JSONObject  payTypeObj = dataObj.optJSONObject("payType");
        if(payTypeObj!=null){
            String   payType = payTypeObj.optString("payType");
            mode.setPayType(payType);
        }
        mode.setOnlyPengtao(isOnlyPengtao);
        mode.setFlag(code);
        mode.setMsg(msg);
        mode.setTitle(title);
        mode.setServerTime(severTime);
        mode.setEmojiCode(emojiCode);
        // Local clock minus server time, using the milliseconds from getNowTimeLong: a local
        // 1,000,500 against a server 1,000,000 stores 500. The value is positive when the device
        // clock is ahead.
        if(severTime!=0)
            mode.setTimeDifference(DateTimeUtil.getNowTimeLong()-severTime);
        RealmHelper realmHelper = new RealmHelper();
        //刷新本地数据库二维码状态
        if(isAsync){
            realmHelper.UpdataQrCodeStateAsync(mode);
        }else{
            realmHelper.UpdataQrCodeState(mode);
        }
        realmHelper.close();



    }


}
