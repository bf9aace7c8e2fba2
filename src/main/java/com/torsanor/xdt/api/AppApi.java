/*
 * Declares the app's general Retrofit service: ads, UI style, version checks, feedback, messages
 * and notices, news, sign-in, splash and NFC images, Bluetooth channel settings, menus and phone
 * initialisation. Every method POSTs one caller-built RequestBody to a path relative to the
 * Retrofit base URL. Each returns an Observable of BaseCallModel whose data is a String, except in
 * queryAd, getNewsList, initSignIn and getBleConfig, which get parsed models. myMessageList and
 * myNoticeList post to the same usermssage/list route.
 */
package com.torsanor.xdt.api;

import com.torsanor.xdt.model.ADModel;
import com.torsanor.xdt.model.HomeNewsModel;
import com.torsanor.xdt.model.RealmBluetooth;
import com.torsanor.xdt.model.whitenote.ERunModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;

/**
 * Retrofit generates the implementation from these annotations, so each path string must match its
 * server route character for character. With the RxJava adapter, nothing is sent until the
 * returned Observable is subscribed.
 */
public interface AppApi {

    /**
     * 查询广告接口
     *
     * @param requestBody 加密后参数
     * @return Observable<BaseCallModel < List < ADModel>>>
     */
    @POST("advert/list")
    Observable<BaseCallModel<List<ADModel>>> queryAd(@Body RequestBody requestBody);

    /**
     * 查询界面样式
     *
     * @param requestBody
     * @return
     */
    @POST("ssl/ui/init")
    Observable<BaseCallModel<String>> queryStyleData(@Body RequestBody requestBody);

    /**
     * 版本更新
     *
     * @param requestBody
     * @return
     */
    @POST("version/isUpdate")
    Observable<BaseCallModel<String>> versionUpdate(@Body RequestBody requestBody);

    /**
     * 提交意见
     *
     * @param requestBody
     * @return
     */
    @POST("mssage/problem")
    Observable<BaseCallModel<String>> sendSuggestion(@Body RequestBody requestBody);

    /**
     * 消息公告列表
     *
     * @param requestBody
     * @return
     */
    @POST("usermssage/list")
    Observable<BaseCallModel<String>> myMessageList(@Body RequestBody requestBody);

    /**
     * 系统消息列表
     *
     * @param requestBody
     * @return
     */
    @POST("systemmssage/list")
    Observable<BaseCallModel<String>> systemMessageList(@Body RequestBody requestBody);

    /**
     * 消息公告列表
     *
     * @param requestBody
     * @return
     */
    @POST("usermssage/list")
    Observable<BaseCallModel<String>> myNoticeList(@Body RequestBody requestBody);

    /**
     * 公告列表
     *
     * @param requestBody
     * @return
     */
    @POST("notice/list")
    Observable<BaseCallModel<String>> noticeList(@Body RequestBody requestBody);

    /**
     * 删除信息
     *
     * @param requestBody
     * @return
     */
    @POST("mssage/delete")
    Observable<BaseCallModel<String>> deleteMsgById(@Body RequestBody requestBody);

    /**
     * 获取新闻频道
     *
     * @param requestBody
     * @return
     */
    @POST("ssl/home/newsTitleNew")
    Observable<BaseCallModel<String>> getNewTab(@Body RequestBody requestBody);

    /**
     * 获取新闻列表
     *
     * @param requestBody
     * @return
     */
    @POST("ssl/home/getNewsList")
    Observable<BaseCallModel<List<HomeNewsModel>>> getNewsList(@Body RequestBody requestBody);




    /**
     * 签到
     *
     * @param requestBody
     * @return
     */
    @POST("erun/signIn")
    Observable<BaseCallModel<String>> SignIn(@Body RequestBody requestBody);

    /**
     * This is the same erun/ route family as SignIn, but the reply's data is parsed into an
     * ERunModel instead of being left as a String.
     */
    @POST("erun/initSignIn")
    Observable<BaseCallModel<ERunModel>> initSignIn(@Body RequestBody requestBody);

    @POST("splash/getUrl")
    Observable<BaseCallModel<String>> getSplashImg(@Body RequestBody requestBody);

    @POST("channel/findChannel")
    Observable<BaseCallModel<String>> findBleChannel(@Body RequestBody requestBody);

    /**
     * This is the same route as getBleConfig below. Here the data stays a String, while
     * getBleConfig has the converter turn it into a list of RealmBluetooth, so callers choose the
     * result shape by choosing the method.
     */
    @POST("channel/bluetoothWhiteList")
    Observable<BaseCallModel<String>> getBluetoothWhiteList(@Body RequestBody requestBody);

    @POST("phone/getNFCUrl")
    Observable<BaseCallModel<String>> getNFCImage(@Body RequestBody requestBody);

    @POST("channel/bluetoothWhiteList")
    Observable<BaseCallModel<List<RealmBluetooth>>> getBleConfig(@Body RequestBody requestBody);

    /**
     * Only the String data of the reply comes back, so the caller has to read any result out of
     * that text itself.
     */
    @POST("channel/saveChannelInfo")
    Observable<BaseCallModel<String>> setChannelInfo(@Body RequestBody requestBody);

    //获取自定义菜单
    @POST("ssl/menu/init")
    Observable<BaseCallModel<String>> queryMenuData(@Body RequestBody requestBody);
    //获取所有菜单列表
    @POST("ssl/menu/allMenu")
    Observable<BaseCallModel<String>> queryAllMenu(@Body RequestBody requestBody);
    //保存菜单
    @POST("ssl/menu/saveAppMenu")
    Observable<BaseCallModel<String>> saveMenu(@Body RequestBody requestBody);

    @POST("ssl/phone/init")
    Observable<BaseCallModel<String>> getPengTaoPhone(@Body RequestBody requestBody);

}
