package com.torsanor.xdt.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;

/**
 *
 * 二维码相关接口
 */
public interface QrCodeApi {

    /**
     * 创建二维码
     */
    @POST("qrcode/createQrcodeInfo")
    Observable<BaseCallModel<String>> getQrcode(@Header("mobile")String mobile, @Body RequestBody body);

    /**
     * 默认签约
     */
    @POST("paytype/default")
    Observable<BaseCallModel<String>> setDefaultSign(@Header("mobile")String mobile, @Body RequestBody body);

    /**
     * 签约协议
     */
    @POST("paytype/signNew")
    Observable<BaseCallModel<String>> sign(@Header("mobile")String mobile, @Body RequestBody body);

    /**
     * 解约接口
     */
    @POST("paytype/unsign")
    Observable<BaseCallModel<String>> unsign(@Header("mobile")String mobile, @Body RequestBody body);

    /**
     * 查询已签约支付方式
     */
    @POST("paytype/listNew")
    Observable<BaseCallModel<String>> queryPayWay(@Header("mobile") String mobile, @Body RequestBody body);

    /**
     * 查询二维码订单
     */
    @POST("qrcode/getOrder")
    Observable<BaseCallModel<String>> getQrcodeTradeDetail(@Body RequestBody body);

    /**
     * 查询可退余额
     */
    @POST("order/rechargeAccount/allowRefundMoneySum")
    Observable<BaseCallModel<String>> getRefundMoneySum(@Header("mobile")String mobile, @Body RequestBody body);

    /**
     * 检查二维码是否已被退款
     */
    @POST("qrcode/checkCancelStatus")
    Observable<BaseCallModel<String>> checkQrcodeBack(@Header("mobile")String mobile, @Body RequestBody body);

    /**
     * /qrcode/applyCancel
     * 申请退款
     */
    @POST("qrcode/applyCancel")
    Observable<BaseCallModel<String>> qrcodeBack(@Header("mobile")String mobile, @Body RequestBody body);

    /**
     * 二维码交易列表查询
     */
    @POST("qrcode/orderList")
    Observable<BaseCallModel<String>> getQrcodeTradeList(@Header("mobile")String mobile, @Body RequestBody body);

    /**
     * 二维码交易列表查询
     */
    @POST("qrcode/orderList")
    Observable<BaseCallModel<String>> getQrcodeTradeList(@Body RequestBody body);

    /**
     * 拟开户账户查询
     */
    @POST("qrcode/queryBenifitAccount")
    Observable<BaseCallModel<String>> queryBenifitAccount(@Body RequestBody body);

    /**
     * 离线二维码创建
     */

    @POST("qrcode/createQrcodeInfoOffLine")
    Observable<BaseCallModel<String>> createQrcodeInfoOffline(@Body RequestBody body);


    /**
     * 二维码开通失败
     */
    @POST("qrcode/applyFail")
    Observable<BaseCallModel<String>> confirmApplyFail(@Header("mobile")String mobile, @Body RequestBody body);


    /**
     * 二维码开通接口
     */
    @POST("qrcode/applyNew")
    Observable<BaseCallModel<String>> qrcodeApply(@Header("mobile")String mobile, @Body RequestBody body);

    /**
     * 二维码开通结果处理
     */
    @POST("qrcode/isOpenNewOffLine")
    Observable<BaseCallModel<String>> qrcodeApplyResult(@Header("mobile")String mobile, @Body RequestBody body);


    /**
     * 申请冲正
     */
    @POST("qrcode/applyFee")
    Observable<BaseCallModel<String>> backApplyPay(@Body RequestBody body);

    /**
     * 申请冲正id查询支付结果接口
     */

    @POST("qrcode/toPayList")
    Observable<BaseCallModel<String>> backPay(@Body RequestBody body);


    /**
     * 确认二维码退款
     */
    @POST("qrcode/confirmCancel")
    Observable<BaseCallModel<String>> confirmBack(@Body RequestBody body);

    /**
     * emoji-二维码初始化接口
     */
    @POST("qrcodeEmoji/init")
    Observable<BaseCallModel<String>> initQrcodeEmoji(@Body RequestBody body);

    /**
     * emoji-二维码更新接口
     */
    @POST("qrcodeEmoji/update")
    Observable<BaseCallModel<String>> updateQrcodeEmoji(@Body RequestBody body);
    //查询可退金额
    @POST("order/rechargeAccount/allowRefundMoneyList")
    Observable<BaseCallModel<String>> allowRefundMoneyList(@Header("mobile")String mobile,@Body RequestBody b);
    //退款
    @POST("order/rechargeAccount/refundAccountMoney")
    Observable<BaseCallModel<String>> refundAccountMoney(@Header("mobile")String mobile,@Body RequestBody b);

}
