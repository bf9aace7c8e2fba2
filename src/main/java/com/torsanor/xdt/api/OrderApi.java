/*
 * Declares the Retrofit service for orders: recharge amount options, order creation and payment,
 * refunds, card opening, moving and return details, available pay types, order history, phone
 * top-up lists and order deletion. Each method POSTs a caller-built RequestBody and returns an
 * Observable of BaseCallModel. The detail and list queries, such as getRechargeOrderDetails,
 * getBackCardDetails, initlistPayType and initRechargeList, get parsed models, and the rest get a
 * String. createMoveMoneyOrder shares its route with UserApi.cardMoveMoney, and activateBlankNote
 * shares its route with WhiteBarApi.activateBlankNote, so either interface can issue those
 * requests.
 */
package com.torsanor.xdt.api;

import com.torsanor.xdt.model.order.OrderPayWayModel;
import com.torsanor.xdt.model.order.RechargeAccountOrderDetails;
import com.torsanor.xdt.model.order.RechargeBillTagModel;
import com.torsanor.xdt.model.order.RechargeOrderDetails;
import com.torsanor.xdt.model.order.ResponseInitSztRecharge;
import com.torsanor.xdt.model.order.ReturnCardDetail;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;

/**
 * 订单相关接口
 *
 */
public interface OrderApi {

    String RECHARGE_ACCOUNT_DETAIL_URL = "order/rechargeAccount/orderDetail";

    /**
     * 初始化优惠金额
     *
     * @param requestBody
     * @return
     */
    @POST("ssl/order/initRechargeList")
    Observable<BaseCallModel<List<RechargeBillTagModel>>> initRechargeList(@Body RequestBody requestBody);

    /**
     * 开卡充值 ， 提交订单
     */
    @POST("ssl/order/initV2")
    Observable<BaseCallModel<ResponseInitSztRecharge>> initOrderAndPayType(@Body RequestBody requestBody);


    /**
     * 开卡创建订单
     *
     * @param requestBody
     * @return
     */
    @POST("ssl/order/create")
    Observable<BaseCallModel<String>> createOrder(@Body RequestBody requestBody);

    /**
     * 申请开通天际通
     *
     * @param requestBody
     * @return
     */
    @POST("ssl/card/openCard")
    Observable<BaseCallModel<String>> SkyCardInfo(@Body RequestBody requestBody);


    /**
     * 天际通状态参数查询
     *
     * @param requestBody
     * @return
     */
    @POST("card/isCanOpenCard")
    Observable<BaseCallModel<String>> CheckSkyOrderInfo(@Body RequestBody requestBody);

    /**
     * 查询天际通状态
     *
     * @param requestBody
     * @return
     */
    @POST("tsm/checkSkyStatus")
    Observable<BaseCallModel<String>> OpenSkyInfoReq(@Body RequestBody requestBody);

    /**
     * This route sits under collaborate/ rather than order/ or ssl/order/, and the reply's data
     * comes back as an unparsed String.
     */
    @POST("collaborate/dxswpActiveRecharge")
    Observable<BaseCallModel<String>> GetSWPOrder(@Body RequestBody requestBody);


    /**
     * One request covers both steps that createOrder and orderPay otherwise take separately, and
     * the reply's data is left as a String for the caller to read.
     */
    @POST("ssl/order/createAndPay")
    Observable<BaseCallModel<String>> createAndPay(@Body RequestBody requestBody);

    /**
     * Posts to recharge/updateRechargeMobile. The method name and the route differ, so trace this
     * call on the server by its path.
     */
    @POST("recharge/updateRechargeMobile")
    Observable<BaseCallModel<String>> CheckOrder(@Body RequestBody requestBody);

    /**
     * The path is spelled order/cancle and Retrofit sends it exactly as written, so it must stay
     * in step with the server's route rather than with the method name.
     */
    @POST("order/cancle")
    Observable<BaseCallModel<String>> cancelOrder(@Body RequestBody requestBody);



    /**
     * 订单支付
     *
     * @param requestBody
     * @return
     */
    @POST("ssl/order/pay")
    Observable<BaseCallModel<String>> orderPay(@Body RequestBody requestBody);

    /**
     * 退款
     */
    @POST("ssl/recharge/refundPay")
    Observable<BaseCallModel<String>> OrderDrawback(@Body RequestBody requestBody);

    /**
     * 充值成功
     */
    @POST("ssl/order/toPay")
    Observable<BaseCallModel<String>> OrderPaySucceed(@Body RequestBody requestBody);


    /**
     * 查询充值详情
     *
     * @param requestBody
     * @return
     */
    @POST("recharge/getRechargeInfo")
    Observable<BaseCallModel<RechargeOrderDetails>> getRechargeOrderDetails(@Body RequestBody requestBody);

    /**
     * 移卡信息查询
     *
     * @param requestBody
     * @return
     */
    @POST("card/getCardOrderInfo")
    Observable<BaseCallModel<RechargeOrderDetails>> getMoveOrderDetails(@Body RequestBody requestBody);

    /**
     * 退卡信息查询
     *
     * @param requestBody
     * @return
     */
    @POST("card/getBackCard")
    Observable<BaseCallModel<ReturnCardDetail>> getBackCardDetails(@Body RequestBody requestBody);

    /**
     * 开卡信息查询
     *
     * @param requestBody
     * @return
     */

    @POST("card/getOpenCardInfo")
    Observable<BaseCallModel<RechargeOrderDetails>> getOpenCardDetails(@Body RequestBody requestBody);

    /**
     * 获取可用的支付方式
     *
     * @param requestBody
     * @return
     */
    @POST("recharge/listPayType")
    Observable<BaseCallModel<List<OrderPayWayModel>>> initlistPayType(@Body RequestBody requestBody);

    /**
     * 我的订单列表
     *
     * @return
     */
    @POST("order/myOrderList")
    Observable<BaseCallModel<String>> myOrderList(@Body RequestBody requestBody);

    /**
     * 我的历史订单列表
     *
     * @param requestBody
     * @return
     */
    @POST("order/myHisOrderList")
    Observable<BaseCallModel<String>> myHisOrderList(@Body RequestBody requestBody);

    /**
     * 创建移卡订单
     *
     * @param requestBody
     * @return
     */
    @POST("ssl/card/moveMoney")
    Observable<BaseCallModel<String>> createMoveMoneyOrder(@Body RequestBody requestBody);

    /**
     * 开通白条
     *
     * @param requestBody
     * @return
     */
    @POST("ssl/blankNote/activateBlankNoteUser")
    Observable<BaseCallModel<String>> activateBlankNote(@Body RequestBody requestBody);

    /**
     * 查询充值账户订单详情
     *
     * @param requestBody
     * @return
     */
    @POST(RECHARGE_ACCOUNT_DETAIL_URL)
    Observable<BaseCallModel<RechargeAccountOrderDetails>> getRechargeAccountDetail(@Body RequestBody requestBody);

    /**
     * 初始化phoneflow
     *
     * @param requestBody
     * @return
     */
    @POST("phone/initFluxList")
    Observable<BaseCallModel<String>> initPhoneFlow(@Body RequestBody requestBody);

    /**
     * 初始化phonecall
     *
     * @param requestBody
     * @return
     */
    @POST("phone/initFeesList")
    Observable<BaseCallModel<String>> initPhoneCall(@Body RequestBody requestBody);

    /**
     * 删除订单
     *
     * @param requestBody
     * @return
     */
    @POST("ssl/order/delete")
    Observable<BaseCallModel<String>> deleteOrder(@Body RequestBody requestBody);

    /**
     * 小程序订单查询接口
     *
     * @param requestBody
     * @return
     */
    @POST("applet/checkOrder")
    Observable<BaseCallModel<String>> checkAppletOrderReq(@Body RequestBody requestBody);

}
