/*
 * Shows the details of one card-return order. onCreate sets the layout and title, then init reads
 * the order number and history flag from the launching intent. Only when an order number is
 * present does init send a JSON request for the details. The response arrives through an RxJava
 * chain tied to the activity lifecycle. Each callback feeds refreshView, which either fills the
 * bound text views and maps the audit status code to a label and icon, or shows the
 * loading-failure text when it is given null.
 */
package com.torsanor.xdt.ui.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.order.RequestBeanOrder;
import com.torsanor.xdt.model.order.ReturnCardDetail;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * @ Description  退卡
 */
public class OrderDetailsReturnCardActivity extends BaseActivity {


    @BindView(R.id.szt_card_no)
    TextView szt_card_no;//卡号

    @BindView(R.id.order_money)
    TextView order_money;//订单金额

    @BindView(R.id.return_name)
    TextView return_name;//退款户名

    @BindView(R.id.return_acc)
    TextView return_acc;//退款账号

    @BindView(R.id.return_serial)
    TextView return_serial;//退款流水

    @BindView(R.id.creat_time)
    TextView creat_time;//创建时间

    @BindView(R.id.order_state)
    TextView order_state;//订单状态

    @BindView(R.id.order_state_img)
    ImageView order_state_img;


    /**
     * Taken from the intent extra "order_no". When it is null or empty, no request is sent and the
     * page keeps its layout defaults.
     */
    private String mOrderNo;//订单编号

    /**
     * Holds the raw audit status of the last successful response and is only read inside
     * refreshView.
     */
    private String OrderStatus;//1.开通成功 2.开通失败 3.申请注销中 4.正在注销 5.正在退款 6.已退款 7.注销失败 8.注销异常


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_details_retrun_card);
        setTitleRes(R.string.my_orders_details);
        init();
    }


    private void init() {
        mOrderNo = getIntent().getStringExtra("order_no");
        // A missing is_history extra defaults to 0.
        isHistory = getIntent().getIntExtra("is_history", 0);
        if (StringUtil.isNotEmpty(mOrderNo)) {
            getRechargeOrderDetails();
        }
    }

    /**
     * Sent to the server as a string, so 0 becomes "0". init sets it before any request reads it.
     */
    private int isHistory = 0;

    /**
     * 退卡订单详情
     */
    private void getRechargeOrderDetails() {
        RequestBeanOrder reqBean = new RequestBeanOrder();
        // Reloads the saved config so that phoneNum and userToken reflect the stored login before
        // they go into the request.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setOrderNo(mOrderNo);
        reqBean.setIsHistory("" + isHistory);
        // The request bean is turned into a string by GsonUitl.getSignString and sent as a UTF-8
        // JSON body.
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<ReturnCardDetail>> observable = ApiFactory.getOrderApi().getBackCardDetails(body);
        // bindToLifecycle ties the subscription to the activity's lifecycle so the callbacks stop
        // once it ends. RxSchedulers.compose turns the BaseCallModel stream into one the observer
        // reads as a plain ReturnCardDetail.
        observable.compose(this.<BaseCallModel<ReturnCardDetail>>bindToLifecycle())
                .compose(RxSchedulers.<ReturnCardDetail>compose())
                .subscribe(new BaseObserver<ReturnCardDetail>(mContext) {
                    @Override
                    public void onSucess(ReturnCardDetail data) {
                        // A successful call with null data leaves the page untouched rather than
                        // showing the failure text.
                        if (data != null) {
                            refreshView(data);
                        }
                    }

                    // Failure and error callbacks show the loading-failure text; the auto-login
                    // callback does nothing, so then the page shows only its layout defaults.
                    @Override
                    public void onFail(String message) {
                        refreshView(null);
                    }

                    @Override
                    public void onAutoLogin() {
                    }

                    @Override
                    public void onError() {
                        refreshView(null);
                    }
                });
    }

    private void refreshView(ReturnCardDetail info) {
        if (info != null) {
            OrderStatus = info.getAuditStatus();
            // The codes are checked by independent ifs. A code outside 1 to 8 leaves the status
            // label and icon unchanged, while the fields below are still filled.
            if (OrderStatus.equals("1")) {
                order_state.setText("开通成功");
                order_state_img.setBackgroundResource(R.mipmap.icon_order_succeed);
            }
            if (OrderStatus.equals("2")) {
                order_state.setText("开通失败");
                order_state_img.setBackgroundResource(R.mipmap.icon_order_fail);
            }
            if (OrderStatus.equals("3")) {
                order_state.setText("申请注销中");
                order_state_img.setBackgroundResource(R.mipmap.icon_order_wait);
            }
            if (OrderStatus.equals("4")) {
                order_state.setText("正在注销");
                order_state_img.setBackgroundResource(R.mipmap.icon_order_wait);
            }
            if (OrderStatus.equals("5")) {
                order_state.setText("正在退款");
                order_state_img.setBackgroundResource(R.mipmap.icon_order_wait);
            }
            if (OrderStatus.equals("6")) {
                order_state.setText("已退款");
                order_state_img.setBackgroundResource(R.mipmap.icon_order_succeed);
            }
            if (OrderStatus.equals("7")) {
                order_state.setText("注销失败");
                order_state_img.setBackgroundResource(R.mipmap.icon_order_fail);
            }
            if (OrderStatus.equals("8")) {
                order_state.setText("注销异常");
                order_state_img.setBackgroundResource(R.mipmap.icon_order_exception);
            }
            return_name.setText(info.getAccountName());
            // The card money passes through AmountUtils.changeF2Y and is placed into the
            // hint_text_order_details_money string resource.
            order_money.setText(getString(R.string.hint_text_order_details_money, AmountUtils.changeF2Y(info.getCardMoney())));
            String creatTime = info.getOrderTime();
            // Drops the last five characters of the order time. For example, a 24-character value
            // keeps its first 19.
            creat_time.setText(creatTime.substring(0, creatTime.length() - 5));
            return_acc.setText(info.getAccountNo());
            // The serial field shows the detail's order number.
            return_serial.setText(info.getOrderNo());
            szt_card_no.setText(info.getCardNo());
        } else {
            // On failure only the status label changes. The other fields keep whatever they last
            // showed.
            order_state.setText(getString(R.string.hint_order_loading_failure));
        }
    }


    /**
     * These lifecycle overrides only call through to the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * 返回
     */
    public void BackClick(View v) {
        // Its public signature with a View parameter fits an android:onClick attribute. It only
        // closes the activity.
        finish();
    }

}
