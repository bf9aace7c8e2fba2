/*
 * Base fragment that sends three requests about a built-in transit card: fetching an SWP recharge
 * order, binding a card to the user's account, and reporting that SWP has been opened. Each method
 * follows the same path. It reloads saved login data through AppSaveConfig, fills a request bean,
 * turns it into a JSON string with GsonUitl.getSignString, posts that string as a UTF-8 JSON body,
 * and subscribes through bindToLifecycle and RxSchedulers. GetSwpActivity passes a parsed order to
 * the SwpActivityRecharge hook. The bindCardNo field carries the card number from BindCard into
 * its success callback.
 */
package com.torsanor.xdt.ui.fragment;

import android.util.Log;

import com.torsanor.xdt.base.BaseFragment;
import com.torsanor.xdt.model.card.CardInfoBase;
import com.torsanor.xdt.model.card.OpenSwpInfo;
import com.torsanor.xdt.model.card.RequestBeanBindCard;
import com.torsanor.xdt.model.card.RequestBeanGetSWPOrder;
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
import szt.uniriho.com.isztlibrary.utils.TelephoneUtil;

public class InsideCardBaseFragment extends BaseFragment {
    /**
     * Holds the card number from the most recent BindCard call. The success callback reads it when
     * the response arrives, so it sees whatever value the last call set.
     */
    private String bindCardNo;

    /**
     * Asks the order API for an SWP order for the given card. The server's order number and amount
     * are handed to SwpActivityRecharge only when the response holds a non-empty order number.
     */
    protected void GetSwpActivity(String activeType, int swpCardType, String CardNo) {

        RequestBeanGetSWPOrder requestBean = new RequestBeanGetSWPOrder();
        // Reloads the saved values before the static phoneNum and userToken fields are read below.
        AppSaveConfig.readAppConfig();
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setCardNo(CardNo);
        requestBean.setActiveType(activeType);
        requestBean.setRechargeSystem("android");
        // Concatenating with an empty string turns the int into text, so a card type of 2 is sent
        // as "2".
        requestBean.setCardType("" + swpCardType);
        requestBean.setRechargeSystemVersion(AppConfig.getOsVersion());
        requestBean.setAppVersion("" + AppConfig.getVersionCode(getActivity()));
        requestBean.setSysBrand(AppConfig.getPhoneModel());

        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().GetSWPOrder(body);
        // The lifecycle binding from BaseFragment is composed first, and the shared scheduler
        // transformer is composed after it.
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(getActivity(), false) {

                    @Override
                    public void onSucess(String data) {
                        // An empty response body is skipped, so no order is parsed and the hook is
                        // not called.
                        if (StringUtil.isNotEmpty(data)) {
                            try {
                                JSONObject objectData = new JSONObject(data);
                                if (objectData != null) {
                                    // optString gives an empty string and optInt gives 0 when a
                                    // key is missing. For example, {"orderMoney":500} with no
                                    // orderNo is dropped by the check below.
                                    String swpOrderNo = objectData.optString("orderNo");
                                    int swpOrderMoney = objectData.optInt("orderMoney");
                                    if (StringUtil.isNotEmpty(swpOrderNo)) {
                                        SwpActivityRecharge(swpOrderNo, swpOrderMoney);
                                    }
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only printed, and the hook is not called.
                                e.printStackTrace();
                            }
                        }
                    }

                    // Failures, errors and auto-login requests produce no visible feedback for
                    // this request.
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

    // Hook for subclasses: called with the order returned by GetSwpActivity
    protected void SwpActivityRecharge(String OrderNo, int OrderMoney) {

    }

    /**
     * Sends the card's number, balance, code, type and status to the user API to bind the card to
     * the logged-in account. On success, the number is saved locally.
     */
    protected void BindCard(CardInfoBase cardInfoBase) {
        RequestBeanBindCard reqBean = new RequestBeanBindCard();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setCardNo(cardInfoBase.getCardNo());
        reqBean.setCardMoney(cardInfoBase.getOverMoney());
        reqBean.setCardCode(cardInfoBase.getCardCode());
        reqBean.setCardType("" + cardInfoBase.getCardType());
        reqBean.setCardStatus("" + cardInfoBase.getCardStatus());
        // Set before the request starts so the asynchronous success callback can persist the same
        // number.
        bindCardNo = cardInfoBase.getCardNo();

        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().bindSztCard(body);
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(getActivity(), false)
                {
                    @Override
                    public void onSucess(String data) {
                        Log.d("HOME_PAGE", "自动绑定内置卡：" + bindCardNo);
                        // Persists the bound card number only after the server accepts the
                        // binding.
                        AppSaveConfig.saveBindCardNo(bindCardNo);
                    }

                    @Override
                    public void onFail(String message) {
                        // Unlike the other two requests, a server failure message here is shown to
                        // the user.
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
     * Reports to the user API that SWP was opened for this card. It sends the member id, SIM data,
     * card number and device and app details.
     */
    protected void NotifyOpenInfo(CardInfoBase cardInfoBase) {

        OpenSwpInfo reqBean = new OpenSwpInfo();
        AppSaveConfig.readAppConfig();
        reqBean.setMemberId("" + AppSaveConfig.userID);
        reqBean.setToken(AppSaveConfig.userToken);
        String iccid = TelephoneUtil.getIccid(getActivity());
        // When no ICCID can be read, the phone number is sent in its place, so the field is filled
        // only if phoneNum is non-empty.
        if (StringUtil.isEmpty(iccid))
            iccid = AppSaveConfig.phoneNum;
        reqBean.setIccid(iccid);
        reqBean.setCardType("" + cardInfoBase.getCardType());
        // The SIM operator code is sent as the operator number.
        reqBean.setOperatorNo(TelephoneUtil.getSimOperator(getActivity()));
        reqBean.setSztCardNo(cardInfoBase.getCardNo());
        reqBean.setUserMobile(AppSaveConfig.phoneNum);
        reqBean.setOpenBrand(AppConfig.getPhoneModel());
        reqBean.setOpenSystem("android");
        reqBean.setOpenSystemVersion(AppConfig.getOsVersion());
        reqBean.setAppVersion("" + AppConfig.getVersionCode(getActivity()));

        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().openSWPSuccess(body);
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(getActivity(), false) {

                    @Override
                    public void onSucess(String data) {
                        // Only a success toast is shown; failure paths stay silent.
                        ToastUtil.showShort("开通成功");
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
}
