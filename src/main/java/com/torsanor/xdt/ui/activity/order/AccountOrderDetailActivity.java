/*
 * Shows the details of one account recharge order. onCreate finds the five TextViews, then
 * getDetail sends the order number and history flag from the launching Intent to the order API.
 * The response either fills the views through refreshView or puts a failure hint into the state
 * view. The views must be looked up before getDetail runs, because every callback writes to them.
 * The subscription is tied to the activity lifecycle through bindToLifecycle.
 */
package com.torsanor.xdt.ui.activity.order;

import android.os.Bundle;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.order.RechargeAccountOrderDetails;
import com.torsanor.xdt.model.order.RequestBeanOrder;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.DateTimeUtil;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;

/**
 * 账户充值订单详情（订单列表、首页未完成订单提示进入；extra：order_no，is_history 1为历史订单）
 */
public class AccountOrderDetailActivity extends BaseActivity {

    /**
     * Gets the status name from refreshView on success. It is the only view that shows the
     * loading-failure hint, on any failure path.
     */
    private TextView orderState;
    private TextView orderId;
    private TextView orderMoney;
    private TextView orderTime;
    /**
     * Keeps its layout text when the thirdparty code matches none of the values refreshView
     * handles.
     */
    private TextView orderPayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_order_detail);
        setTitleRes(R.string.my_orders_details);
        orderState = (TextView) findViewById(R.id.order_state);
        orderId = (TextView) findViewById(R.id.order_id);
        orderMoney = (TextView) findViewById(R.id.order_money);
        orderTime = (TextView) findViewById(R.id.order_time);
        orderPayType = (TextView) findViewById(R.id.order_pay_type);
        // A missing is_history extra defaults to 0. A missing order_no gives null, which is passed
        // into the request as it is.
        getDetail(getIntent().getStringExtra("order_no"), getIntent().getIntExtra("is_history", 0));
    }

    //网络请求获取账户充值订单详情
    private void getDetail(String orderNo, int isHistory) {
        RequestBeanOrder reqBean = new RequestBeanOrder();
        // Runs before the static AppSaveConfig.phoneNum and userToken fields are copied into the
        // request bean below.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(orderNo);
        // The history flag is sent as a string, so the int 1 becomes "1" and the default 0 becomes
        // "0".
        reqBean.setIsHistory(isHistory + "");
        // GsonUitl.getSignString turns the bean into the JSON string that is then wrapped as a
        // UTF-8 JSON request body.
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<RechargeAccountOrderDetails>> observable = ApiFactory.getOrderApi().getRechargeAccountDetail(body);
        // bindToLifecycle ties the subscription to this activity's lifecycle, and
        // RxSchedulers.compose() is applied before subscribing.
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<RechargeAccountOrderDetails>(mContext) {
                    @Override
                    public void onSucess(RechargeAccountOrderDetails data) {
                        // A successful call that carries null data is handled like a failure: only
                        // orderState changes, and the other views keep their layout text.
                        if (data != null) {
                            refreshView(data);
                        } else {
                            orderState.setText(R.string.hint_order_loading_failure);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Unlike onError below, this path also shows the server's message as a
                        // short toast.
                        orderState.setText(R.string.hint_order_loading_failure);
                        ToastUtil.showShort(message);
                    }

                    @Override
                    public void onAutoLogin() {
                    }

                    @Override
                    public void onError() {
                        orderState.setText(R.string.hint_order_loading_failure);
                    }
                });
    }

    /**
     * Copies the status name and order number as they are. It runs the order money through
     * AmountUtils.changeF2Y into the hint_text_order_details_money string, and passes the order
     * time with the given pattern to DateTimeUtil.getShowFormat.
     */
    private void refreshView(RechargeAccountOrderDetails info) {
        orderState.setText(info.getOrderStatusName());
        orderId.setText(info.getOrderNo());
        orderMoney.setText(getString(R.string.hint_text_order_details_money, AmountUtils.changeF2Y(info.getOrderMoney())));
        orderTime.setText(DateTimeUtil.getShowFormat(info.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
        // Maps the thirdparty code to a label: 1, 2, 5, 7 and 8 pick the zfb, wx, yzf, qq and bt
        // strings. Any other value, such as 3, leaves orderPayType unchanged.
        int thirdparty = info.getThirdparty();
        if (thirdparty == 1) {
            orderPayType.setText(R.string.hint_text_order_pay_zfb);
        } else if (thirdparty == 2) {
            orderPayType.setText(R.string.hint_text_order_pay_wx);
        } else if (thirdparty == 5) {
            orderPayType.setText(R.string.hint_text_order_pay_yzf);
        } else if (thirdparty == 7) {
            orderPayType.setText(R.string.hint_text_order_pay_qq);
        } else if (thirdparty == 8) {
            orderPayType.setText(R.string.hint_text_order_pay_bt);
        }
    }
}
