/*
 * Runs the open-card flow for a built-in phone transit card through four chained order-server
 * requests, each sent as a signed JSON body. getSkyInfo fetches the price and card parameters into
 * openSkyCardInfo and passes them to the caller's InitSkyCallBack. sendOrderCheckRequest decides
 * whether opening is allowed and, after the user agrees in a dialog, checkSkyOrder decides between
 * creating an order, showing an existing one or reporting that the card exists. sendOpenCardOrder
 * reads openSkyCardInfo, so getSkyInfo must have succeeded before the user confirms. Each
 * subscription is bound to the host activity's lifecycle.
 */
package com.torsanor.xdt.ui.activity.card.open;

import android.content.Intent;
import android.os.Bundle;

import cn.alberio.order.client.emuns.BusiTypeEnum;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.torsanor.xdt.R;
import com.torsanor.xdt.model.card.IsztProductIdByBusiness;
import com.torsanor.xdt.model.card.OpenSkyCardInfo;
import com.torsanor.xdt.model.card.opencard.CheckSkyOrder;
import com.torsanor.xdt.model.card.opencard.OpenSkyCardReq;
import com.torsanor.xdt.model.card.opencard.RequestOpenSky;
import com.torsanor.xdt.model.card.opencard.RequestOrderCheck;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.ui.activity.order.OrderDetailsOpenCardActivity;
import com.torsanor.xdt.ui.activity.recharge.OrderPayActivity;
import com.torsanor.xdt.ui.dialog.OneButtonTipsDialog;
import com.torsanor.xdt.ui.dialog.TwoButtonCheckDialog;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.card.config;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.utils.TelephoneUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

/**
 * Instances hold one activity, one card type and one callback, and the open-card parameters from
 * the last getSkyInfo response.
 */
public class OpenCardInit {
    private ProgressHUD hd;
    /**
     * Set only in getSkyInfo's success path and read by sendOpenCardOrder for price, applet
     * version, vendor code and SPID; it stays null until the first parseable response.
     */
    private OpenSkyCardInfo openSkyCardInfo;
    private RxAppCompatActivity mContext;
    private InitSkyCallBack initSkyCallBack;
    /**
     * The card type given by the caller, sent as the order's cardType and stored on the
     * MyOrderInfo passed to payment.
     */
    private int SztCardTyp;

    /**
     * The activity serves as Context for IMEI, signature and dialogs, and as the lifecycle source
     * for every request.
     */
    public OpenCardInit(RxAppCompatActivity context, int sztCardTyp, InitSkyCallBack initSky){
        this.mContext = context;
        this.SztCardTyp = sztCardTyp;
        this.initSkyCallBack = initSky;
    }

    /**
     * The cardTpye and phoneType arguments go into the request unchanged; the result reaches the
     * caller only through initSkyCallBack, never as a return value.
     */
    public void getSkyInfo(String cardTpye,String phoneType) {

        LogUtil.printLog("HomeFragment", "空发请求签名:" + config.getAppSignHashCode(mContext));

        /*******请求参数****************/
        RequestOpenSky openSkyBean = new RequestOpenSky();
        // Reloads saved settings before the static phoneNum and userToken are read, so the request
        // carries the current login; each request method repeats this step.
        AppSaveConfig.readAppConfig();
        openSkyBean.setAppSignature(config.getAppSignHashCode(mContext));
        openSkyBean.setCardType(cardTpye);
        openSkyBean.setMobile(AppSaveConfig.phoneNum);
        openSkyBean.setToken(AppSaveConfig.userToken);
        openSkyBean.setPhoneType(phoneType);
        openSkyBean.setImei(TelephoneUtil.getIMEI(mContext));
        openSkyBean.setAppVersion(AppConfig.getVersionCode(mContext) + "");

        // The body is the signed JSON string built from the request bean, not a plain
        // serialization of it.
        String szRequestBean = GsonUitl.getSignString(openSkyBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), szRequestBean);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().OpenSkyInfoReq(body);
        // bindToLifecycle ties the request to the activity, so an activity that goes away stops
        // receiving these callbacks.
        observable.compose(mContext.bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose()).subscribe(new BaseObserver<String>(mContext, false) {

            @Override
            public void onSucess(String data) {

                if (data != null) {
                    try {
                        JSONObject objectData = new JSONObject(data);
                        openSkyCardInfo = new OpenSkyCardInfo();
                        // optInt and optString return 0 and "" when a key is absent, so a missing
                        // price becomes a zero price rather than an error.
                        openSkyCardInfo.setCardSalePrice(objectData.optInt("price"));
                        openSkyCardInfo.setCardSaleCode(objectData.optString("itemCode"));
                        // appletVersion arrives as text and is stored as a byte; sendOpenCardOrder
                        // turns it back into a decimal string.
                        openSkyCardInfo.setAppVer(Byte.parseByte(objectData.optString("appletVersion")));
                        openSkyCardInfo.setVendorCode(objectData.optString("seType"));
                        openSkyCardInfo.setSPID(objectData.optString("spid"));
                        openSkyCardInfo.setUpdateOrderNo(objectData.optString("orderNo"));

                        // The callback fires only when orderNo is empty. For example, an orderNo
                        // of "" notifies the caller, while a non-empty orderNo keeps the info on
                        // this object and notifies nobody.
                        if (!StringUtil.isNotEmpty(openSkyCardInfo.getUpdateOrderNo())){
                            initSkyCallBack.getSkyCarInfo(openSkyCardInfo);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAutoLogin() {

            }

            @Override
            public void onFail(String message) {
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Asks the server whether this account and phone may open a card now, and either stops with a
     * message or shows the agreement dialog that leads on to checkSkyOrder.
     */
    public void sendOrderCheckRequest(String phoneType){
        /*******请求参数****************/
        RequestOrderCheck checkOrder = new RequestOrderCheck();
        AppSaveConfig.readAppConfig();
        checkOrder.setMobile(AppSaveConfig.phoneNum);
        checkOrder.setToken(AppSaveConfig.userToken);
        checkOrder.setImei(TelephoneUtil.getIMEI(mContext));
        checkOrder.setPhoneType(phoneType);

        String szRequestBean = GsonUitl.getSignString(checkOrder);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), szRequestBean);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().checkAppletOrderReq(body);
        observable.compose(mContext.bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose()).subscribe(new BaseObserver<String>(mContext) {

            @Override
            public void onSucess(String data) {

                if (data != null) {
                    JSONObject objectData = null;
                    try {
                        // A body that is not JSON ends handling here with no message to the user.
                        objectData = new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    String existOpenOrder = objectData.optString("existOpenOrder");//是否有开卡中的订单（0：无，1：有，2:无权限）
                    String openCardOrderNo = objectData.optString("openCardOrderNo");//开卡中的订单号
                    String failMessage = objectData.optString("failMessage");

                    // Code 2 stops the flow. The server's failMessage is shown when present,
                    // otherwise a fixed message.
                    if (existOpenOrder.equalsIgnoreCase("2")) {
                        if (StringUtil.isNotEmpty(failMessage)) {
                            showAccoutDialog(failMessage);
                        } else {
                            showAccoutDialog("此型号开卡功能尚未开放,攻城狮玩命开发中,敬请期待");
                        }
                        return;
                    }

                    // An open order with no order number means the card belongs to another
                    // account, so the user is told to use the original one. Code 1 with a number,
                    // code 0 and any other value all fall through to the agreement dialog.
                    if (existOpenOrder.equalsIgnoreCase("1") && StringUtil.isEmpty(openCardOrderNo)) {
                        /**** 提示请使用原账号对内置手机夏都通卡片进行开卡或升级操作***/
                        showAccoutDialog("请使用原账号对内置手机夏都通卡片进行开卡或升级操作");
                        return;
                    }
                    showSKYOpenDialog(R.string.after_sky_open_use);
                }
            }

            @Override
            public void onAutoLogin() {

            }

            // Unlike getSkyInfo, this request and the two after it show the server's failure
            // message as a toast.
            @Override
            public void onFail(String message) {
                ToastUtil.showShort(message);
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Shows a one-button notice; its button callback is empty, so the dialog only informs the
     * user. It can be dismissed with Back but not by touching outside.
     */
    private void showAccoutDialog(String msg) {

        OneButtonTipsDialog dialog = new OneButtonTipsDialog(mContext,R.style.guideDialog, msg, "提示", "确定",
                new OneButtonTipsDialog.BtnCallBack() {
                    @Override
                    public void buttonEvent() {
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Shows the text for StrId with a check option. Only a confirmed choice continues to
     * checkSkyOrder; otherwise a toast asks the user to accept the agreement.
     */
    private void showSKYOpenDialog(int StrId){
        TwoButtonCheckDialog dialog = new TwoButtonCheckDialog(mContext, R.style.guideDialog, "提示",
                mContext.getResources().getString(StrId),
                mContext.getString(R.string.ensure), false,
                new TwoButtonCheckDialog.BtnCallBack() {
                    @Override
                    public void buttonEvent(boolean isAgree) {
                        if (isAgree) {
                            //同意  检测订单 和创建订单
                            checkSkyOrder();
                        } else {
                            ToastUtil.showShort(mContext, R.string.toast_agreement_no_check);
                        }
                    }
                });
        dialog.show();

    }

    /**
     * Sends only mobile, token and IMEI, and chooses the next step from the returned status.
     */
    private void checkSkyOrder() {
        /*******请求参数****************/
        CheckSkyOrder skyCheck = new CheckSkyOrder();
        AppSaveConfig.readAppConfig();
        skyCheck.setMobile(AppSaveConfig.phoneNum);
        skyCheck.setToken(AppSaveConfig.userToken);
        skyCheck.setImei(TelephoneUtil.getIMEI(mContext));
        String szRequestBean = GsonUitl.getSignString(skyCheck);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), szRequestBean);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().CheckSkyOrderInfo(body);
        observable.compose(mContext.bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose()).subscribe(new BaseObserver<String>(mContext) {

            @Override
            public void onSucess(String data) {
                if (data != null) {
                    JSONObject objectData = null;
                    try {
                        objectData = new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // orderNo stays "" when the key is missing, so the details screen can be
                    // opened with an empty number.
                    String orderNo = "";
                    if (objectData.has("orderNo")) {
                        orderNo = objectData.optString("orderNo");
                    }
                    String status = objectData.optString("status");
                    // Status 0 creates a new order, 1 or 3 opens the order details, and 2 reports
                    // that the card already exists. Any other value does nothing.
                    if (status.equals("0")) {//走开卡流程
                        //生成订单
                        sendOpenCardOrder();
                    } else if ((status.equals("1")) || (status.equals("3"))) {//前往订单详情
                        Intent intentCard = new Intent(mContext, OrderDetailsOpenCardActivity.class);
                        intentCard.putExtra("order_no",orderNo);
                        intentCard.putExtra("OPEN_CARD",true);
                        mContext.startActivity(intentCard);
                    } else if (status.equals("2")) {//提示"开卡卡已存在"
                        ToastUtil.showShort("开卡卡已存在。");
                    }
                }
            }

            @Override
            public void onAutoLogin() {

            }

            @Override
            public void onFail(String message) {
                ToastUtil.showShort(message);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Builds the order request from the saved login and from openSkyCardInfo, which getSkyInfo
     * must already have filled.
     */
    private void sendOpenCardOrder(){
        /*******请求参数****************/
        OpenSkyCardReq skyReq = new OpenSkyCardReq();
        AppSaveConfig.readAppConfig();
        // The byte version is widened to int and concatenated, so a stored 5 is sent as "5".
        skyReq.setAppletVersion("" + (int) openSkyCardInfo.getAppVer());
        skyReq.setSeType(openSkyCardInfo.getVendorCode());
        skyReq.setSpid(openSkyCardInfo.getSPID());
        skyReq.setAppSign(config.getAppSignHashCode(mContext));
        skyReq.setMobile(AppSaveConfig.phoneNum);
        // The account phone number is used both as the ordering mobile and as the mobile to open.
        skyReq.setOpenMobile(AppSaveConfig.phoneNum);
        skyReq.setOpenSystem("android");
        skyReq.setOpenSystemVersion(AppConfig.getOsVersion());
        // The open-card business type from BusiTypeEnum sets both the order type string and,
        // through IsztProductIdByBusiness, the goods number.
        skyReq.setOrderType(BusiTypeEnum.OPEN_CARD.getBusiType() + "");//开卡
        skyReq.setGoodsNo(IsztProductIdByBusiness.getProductId(BusiTypeEnum.OPEN_CARD.getBusiType()));
        skyReq.setRecommendMobile("");
        skyReq.setSysBrand(AppConfig.getPhoneModel());
        skyReq.setToken(AppSaveConfig.userToken);
        skyReq.setUserName("夏都通电商");
        skyReq.setIsPay("1");//支付类型
        // Order amount and pay amount are the same server price, e.g. a price of 2000 sends "2000"
        // for both.
        skyReq.setOrderMoney(openSkyCardInfo.getCardSalePrice() + "");
        skyReq.setPayMoney(openSkyCardInfo.getCardSalePrice() + "");
        skyReq.setCardType(SztCardTyp + "");//卡类型
        skyReq.setImei(TelephoneUtil.getIMEI(mContext));
        String szRequestBean = GsonUitl.getSignString(skyReq);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), szRequestBean);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().SkyCardInfo(body);
        observable.compose(mContext.bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose()).subscribe(new BaseObserver<String>(mContext) {

            @Override
            public void onSucess(String data) {
                if (data != null) {
                    JSONObject objectData = null;
                    try {
                        objectData = new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    String orderNo = objectData.optString("orderNo");
                    String status = objectData.optString("status");

                    // Unlike checkSkyOrder, status 3 is not handled here; 0 goes to payment, 1 to
                    // details and 2 to the exists toast.
                    if (status.equals("0")){
                        //生成订单成功 需要 去支付中心 走支付流程
                        MyOrderInfo orderInfo = new MyOrderInfo();
                        orderInfo.setOrderSztType(SztCardTyp);
                        orderInfo.setSkyOperateType(1);
                        orderInfo.setOrderBusiType(BusiTypeEnum.OPEN_CARD.getBusiType());
                        orderInfo.setOrderMoney(openSkyCardInfo.getCardSalePrice());
                        orderInfo.setPayMoney(openSkyCardInfo.getCardSalePrice());
                        orderInfo.setOrderNumber(orderNo);
                        orderInfo.setOpenSkyCardInfo(openSkyCardInfo);
                        Intent toPay = new Intent(mContext, OrderPayActivity.class);
                        Bundle bundle = new Bundle();
                        // OrderPayActivity receives the order as a Serializable under the
                        // RECHARGE_ORDER key.
                        bundle.putSerializable("RECHARGE_ORDER",orderInfo);
                        toPay.putExtras(bundle);
                        mContext.startActivity(toPay);

                    }else if (status.equals("1")){//前往订单详情
                        // Opens the open-card order details with the same order_no and OPEN_CARD
                        // extras as the status 1 and 3 branch in checkSkyOrder.
                        Intent intentCard = new Intent(mContext, OrderDetailsOpenCardActivity.class);
                        intentCard.putExtra("order_no",orderNo);
                        intentCard.putExtra("OPEN_CARD",true);
                        mContext.startActivity(intentCard);
                    }else if (status.equals("2")){//提示"开卡卡已存在"
                        ToastUtil.showShort("开卡卡已存在。");
                    }
                }
            }

            @Override
            public void onAutoLogin() {

            }

            @Override
            public void onFail(String message) {
                ToastUtil.showShort(message);
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Implemented by the caller to receive the card info parsed in getSkyInfo; it is called only
     * when the response has no order number.
     */
    public interface InitSkyCallBack{
        void getSkyCarInfo(OpenSkyCardInfo cardInfo);
    }
}
