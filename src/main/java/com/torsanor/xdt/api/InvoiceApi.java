package com.torsanor.xdt.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;

/**
 * 发票相关接口
 *
 */
public interface InvoiceApi {

    /**
     * 开票接口
     */
    @POST("invoice/generateXdtInvoice")
    Observable<BaseCallModel<String>> openInvoice(@Body RequestBody body);

    /**
     * 重新开票接口
     */
    @POST("invoice/repeatXdtInvoice")
    Observable<BaseCallModel<String>> repeatOpenInvoice(@Body RequestBody body);


    /**
     * 获取开票前身份认证验证码
     */
    @POST("invoice/getXdtCardNoVerifyCode")
    Observable<BaseCallModel<String>> getXdtCardNoVerifyCode(@Body RequestBody body);


    /**
     * 开票前身份认证认证接口
     */
    @POST("invoice/xdtCardNoVerify")
    Observable<BaseCallModel<String>> xdtCardNoVerify(@Body RequestBody body);

    /**
     *  发票列表查询
     */
    @POST("invoice/queryXdtInvoiceList")
    Observable<BaseCallModel<String>> queryInvoiceList(@Body RequestBody body);

    /**
     * 发票详情查询
     *
     */
    @POST("ptInvoice/queryOrderListByPtInvoiceId")
    Observable<BaseCallModel<String>> queryInvoiceDetail(@Body RequestBody body);

    /**
     *  查询兴短通待开发票
     */
    @POST("invoice/getXdtUnUseInvoiceInfo")
    Observable<BaseCallModel<String>> queryUnInvoiceListNew(@Body RequestBody body);

    /**
     * 查询普通发票的状态
     */
    @POST("ptInvoice/queryPtInvoice")
    Observable<BaseCallModel<String>> queryPtInvoiceStatus(@Body RequestBody body);
}
