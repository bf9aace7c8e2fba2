/*
 * Declares the Retrofit service for a wristband: saving the wearer's account and device settings,
 * reading averages, uploading sleep and sport records, and fetching sleep and sport reports. Each
 * method POSTs a caller-built RequestBody. Only the two report calls parse their data into
 * GdSleepData and GdSportData; the others leave it as a String.
 */
package com.torsanor.xdt.api;

import com.torsanor.xdt.model.smartband.GdSleepData;
import com.torsanor.xdt.model.smartband.GdSportData;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;

/**
 * The upload routes sleep/sycn and sport/sycn sit outside the bracelet/ prefix the other routes
 * use, so any prefix change must handle them separately.
 */
public interface  SmartBandApi {

    /**
     * 添加手环账户api
     *
     * @param body
     * @return
     */
    @POST("bracelet/addPerson")
    Observable<BaseCallModel<String>> updateBandAccountInfo(@Body RequestBody body);

    /**
     * 手环设备设置api
     *
     * @param body
     * @return
     */
    @POST("bracelet/MemberSettingSave")
    Observable<BaseCallModel<String>> updateBandSetInfo(@Body RequestBody body);

    /**
     * 获取手环平均数据
     *
     * @param body
     * @return
     */
    @POST("bracelet/sport/avg")
    Observable<BaseCallModel<String>> getBandAvgInfo(@Body RequestBody body);


    /**
     * 同步手环睡眠数据
     *
     * @param body
     * @return
     */
    @POST("sleep/sycn")
    Observable<BaseCallModel<String>> sycnSleepInfo(@Body RequestBody body);


    /**
     * 同步手环运动数据
     *
     * @param body
     * @return
     */
    @POST("sport/sycn")
    Observable<BaseCallModel<String>> sycnSportInfo(@Body RequestBody body);

    /**
     * 获取手环睡眠数据明细
     *
     * @param body
     * @return
     */
    @POST("bracelet/sleep/report")
    Observable<BaseCallModel<GdSleepData>> getGdSleepData(@Body RequestBody body);


    /**
     * 获取手环运动数据明细
     *
     * @param body
     * @return
     */
    @POST("bracelet/sport/report")
    Observable<BaseCallModel<GdSportData>> getGdSportData(@Body RequestBody body);
}
