/*
 * Declares the Retrofit service for the member account: captcha, login and registration, profile
 * and password changes, card bag and coupons, recharge records and balance, and binding, moving,
 * losing and returning physical cards. It also covers sharing, activity dialogs and phone-number
 * changes. Each method POSTs a caller-built RequestBody and returns an Observable of
 * BaseCallModel. login and loginByCaptcha parse data into ResponseUser, getCouponTypeList into a
 * list of CardBag and getActivityAd into DialogAdInfo; the rest leave a String. bindMySzt and
 * bindSztCard both call ssl/card/build, and updateMemberPwd and queryCouponsTypeNumber both call
 * member/updateMemberPwd.
 */
package com.torsanor.xdt.api;

import com.torsanor.xdt.model.ResponseUser;
import com.torsanor.xdt.model.account.CardBag;
import com.torsanor.xdt.ui.view.ad.DialogAdInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;

/**
 * Methods that take a mobile argument send it as a request header named mobile alongside the body,
 * and Retrofit leaves that header out when the argument is null. All other methods carry only the
 * body, so whatever the server needs must be inside the RequestBody. With the RxJava adapter each
 * call is sent on subscription, and subscribing to the same Observable twice sends the request
 * twice.
 */
public interface UserApi {

    /**
     * 获取验证码接口定义
     *
     * @param requestBody
     * @return
     */
    @POST("member/createCaptcha")
    Observable<BaseCallModel<String>> getAuth(@Body RequestBody requestBody);

    /**
     * 用户登录接口
     *
     * @param requestBody
     * @return
     */
    @POST("member/login")
    Observable<BaseCallModel<ResponseUser>> login(@Body RequestBody requestBody);

    /**
     * 用户验证码登录接口
     *
     * @param requestBody
     * @return
     */
    @POST("ssl/member/fastlogin")
    Observable<BaseCallModel<ResponseUser>> loginByCaptcha(@Body RequestBody requestBody);

    /**
     * 用户注册接口
     *
     * @param requestBody
     * @return
     */
    @POST("member/createMemeber")
    Observable<BaseCallModel<String>> createMemeber(@Body RequestBody requestBody);

    /**
     * 验证验证码接口
     *
     * @param requestBody
     * @return
     */
    @POST("member/comfirmCatcha")
    Observable<BaseCallModel<String>> comfirmCatcha(@Body RequestBody requestBody);

    /**
     * 根据手机号查询用户信息
     *
     * @param requestBody
     * @return
     */
    @POST("member/getMemberByMobileNo")
    Observable<BaseCallModel<String>> getAccountInfo(@Body RequestBody requestBody);

    /**
     * 行业编码搜索公司接口
     *
     * @param requestBody
     * @return
     */
    @POST("posInf/getPosEntNameByEntId")
    Observable<BaseCallModel<String>> getPosEntNameByEntid(@Body RequestBody requestBody);

    /**
     * 更新用户信息
     */
    @POST("member/updateMemberById")
    Observable<BaseCallModel<String>> updateAccountInfo(@Body RequestBody requestBody);

    /**
     * 我的卡包
     */
    @POST("cardholder/getCouponTypeList")
    Observable<BaseCallModel<List<CardBag>>> getCouponTypeList(@Body RequestBody requestBody);


    /**
     * 充值记录列表
     */
    @POST("act/waterlist")
    Observable<BaseCallModel<String>> AccountRecordList(@Header("mobile")String mobile,@Body RequestBody body);

    /**
     * 用于查询卡充值记录
     */
    @POST("card/queryRecharge")
    Observable<BaseCallModel<String>> CardRechargeRecordList(@Body RequestBody body);

    /**
     * 查询充值账户
     */
    @POST("act/queryMemberInfo")
    Observable<BaseCallModel<String>> queryBalance(@Body RequestBody body);

    /**
     * 绑定实体卡信息【兴短通绑卡】
     */
    @POST("ssl/card/build")
    Observable<BaseCallModel<String>> bindMySzt(@Body RequestBody body);

    /**
     * 绑定实体卡信息【公交卡绑卡】
     */
    @POST("ssl/card/build")
    Observable<BaseCallModel<String>> bindSztCard(@Body RequestBody body);


    /**
     * 查询已绑定的实体卡
     */
    @POST("card/myCard")
    Observable<BaseCallModel<String>> getMySzt(@Body RequestBody body);

    /**
     * 移卡接口
     */
    @POST("ssl/card/moveMoney")
    Observable<BaseCallModel<String>> cardMoveMoney(@Body RequestBody body);

    /**
     * 是否绑定过公交卡
     */
    @POST("card/isBuildCard")
    Observable<BaseCallModel<String>> isBindMySzt(@Body RequestBody b);
    /**
     * 接口分享信息接口
     */
    @POST("activity/shareLinkPageUrl")
    Observable<BaseCallModel<String>> getShareData(@Body RequestBody b);

    /**
     * 邀请记录
     */
    @POST("activity/inviteRecord")
    Observable<BaseCallModel<String>> getShareFriendsData(@Body RequestBody b);

    /**
     * 修改密码接口
     */
    @POST("member/updateMemberPwd")
    Observable<BaseCallModel<String>> updateMemberPwd(@Body RequestBody body);


    /**
     * 用户登出接口定义
     *
     * @param requestBody
     * @return
     */
    @POST("member/logout")
    Observable<BaseCallModel<String>> logout(@Body RequestBody requestBody);

    /**
     *
     * 活动专用弹框 通用处理
     */
    @POST("app/queryRedirectURL")
    Observable<BaseCallModel<DialogAdInfo>> getActivityAd(@Header("mobile")String mobile, @Body RequestBody body);

    /**
     *
     * 修改券密码
     */
    @POST("member/updateMemberPwd")
    Observable<BaseCallModel<String>> queryCouponsTypeNumber(@Body RequestBody body);

    /**
     *
     * 查询卡包数量
     */
    @POST("cardholder/queryMemberCouponsTypeNumber")
    Observable<BaseCallModel<String>> queryCardBag(@Body RequestBody body);

    /**
     *
     * 我的优惠券
     */
    @POST("cardholder/queryMemberCouponsDetailsByMemberId")
    Observable<BaseCallModel<String>> myVouchers(@Body RequestBody body);

    /**
     *
     * 修改实体卡备注信息
     */
    @POST("card/updateCard")
    Observable<BaseCallModel<String>> remarkMySzt(@Body RequestBody body);

    /**
     *
     * 解除兴短通与实体卡的关系
     */
    @POST("ssl/card/releaseCard")
    Observable<BaseCallModel<String>> unwrapMySzt(@Body RequestBody body);

    /**
     *
     * 查询是否挂失
     */
    @POST("cardLossRecord/query")
    Observable<BaseCallModel<String>> queryLossOfCard(@Body RequestBody body);

    /**
     *
     * 根据手机号查询挂失记录
     */
    @POST("cardLossRecord/list")
    Observable<BaseCallModel<String>> LossCardList(@Body RequestBody body);

    /**
     *
     * 根据Id查询挂失记录
     */
    @POST("cardLossRecord/detail")
    Observable<BaseCallModel<String>> LossCardDetail(@Body RequestBody body);

    /**
     * 挂失解挂失
     */
    @POST("cardLossRecord/loss")
    Observable<BaseCallModel<String>> LossCard(@Body RequestBody body);

    /**
     *
     * 查询主页位置最近的公交站
     */
    @POST("ssl/home/locationNearestBus")
    Observable<BaseCallModel<String>> homeSearchStationNear(@Body RequestBody body);


    /**
     *
     * 修改手机号前提条件查询
     */
    @POST("member/checkQrcodeStatus")
    Observable<BaseCallModel<String>> canChangePhoneNum(@Body RequestBody body);

    /**
     *
     * 修改手机号
     */
    @POST("member/updateMemberMobileNo")
    Observable<BaseCallModel<String>> changePhoneNum(@Body RequestBody body);

    /**
     * Posts to invoice/isUseInvoice, an invoice route declared here rather than in InvoiceApi, so
     * it goes through the Retrofit instance that creates UserApi. The method name and the route
     * differ, so trace this call by its path, and its only result is the String data of the reply.
     */
    @POST("invoice/isUseInvoice")
    Observable<BaseCallModel<String>> isVisableInvoice(@Body RequestBody body);



    /**
     * 是否有退卡信息
     */
    @POST("card/initBackCard")
    Observable<BaseCallModel<String>> isReturnCardInfo(@Body RequestBody body);


    /**
     * 退卡
     */
    @POST("ssl/card/backCard")
    Observable<BaseCallModel<String>> returnCardInfo(@Body RequestBody body);

    /**
     * 查询充值账户是否可退款
     */
    @POST("order/rechargeAccount/canRefundAccountMoney")
    Observable<BaseCallModel<String>> canRefundAccountMoney(@Body RequestBody body);

    /**
     *
     * 统计开卡成功事件
     */
    @POST("card/addOpenLog")
    Observable<BaseCallModel<String>> openSWPSuccess(@Body RequestBody body);

}
