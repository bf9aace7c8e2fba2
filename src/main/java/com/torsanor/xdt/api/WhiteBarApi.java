package com.torsanor.xdt.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;

/**
 * 白条相关接口
 *
 */
public interface WhiteBarApi {
    /**
     *  查询白条接口
     * @param requestBody
     * @return
     */
    @POST("blankNote/getBlankNoteUser")
    Observable<BaseCallModel<String>> queryWhiteBar(@Body RequestBody requestBody);

    /**
     * 开通白条接口
     * @param requestBody
     * @return
     */
    @POST("ssl/blankNote/activateBlankNoteUser")
    Observable<BaseCallModel<String>> activateBlankNote(@Body RequestBody requestBody);
    /**
     * 关闭白条接口
     * @param requestBody
     * @return
     */
    @POST("ssl/blankNote/cancelBlankNoteUser")
    Observable<BaseCallModel<String>> cancelBlankNote(@Body RequestBody requestBody);


    /**
     * 提升白条额度接口
     * @param requestBody
     * @return
     */
    @POST("blankNote/raiseQuota")
    Observable<BaseCallModel<String>> raiseQuota(@Body RequestBody requestBody);
}
