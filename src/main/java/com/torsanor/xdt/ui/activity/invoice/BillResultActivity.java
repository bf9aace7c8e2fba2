/*
 * Shows the result of an electronic invoice passed in by the caller and lets the user request the
 * invoice again. onCreate reads the InvoiceModel from the intent and sets the status text and
 * icon. The submit button calls openInvoice with the same invoice's id. A non-null reply is opened
 * as a URL in WebViewActivity, and this screen then returns RESULT_OK and closes.
 */
package com.torsanor.xdt.ui.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.invoice.InvoiceModel;
import com.torsanor.xdt.model.invoice.RequestBeanOpenInvoice;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;

/**
 *
 * 电子发票结果
 */

public class BillResultActivity extends BaseActivity {

    @BindView(R.id.state_img)
    ImageView stateImg;
    @BindView(R.id.tv_state)
    TextView tvState;

    /**
     * Set once in onCreate and read again by openInvoice for the invoice id.
     */
    InvoiceModel invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_result);
        ButterKnife.bind(this);

        mustLogin = true;

        setTitleText("电子发票");

        Intent intent = getIntent();
        // The caller must put an InvoiceModel under invoice_data, because it is dereferenced
        // without a null check right after.
        invoice = (InvoiceModel) intent.getSerializableExtra("invoice_data");

        // Status 1 means success, 0 in progress and -1 failed. Any other value leaves the text and
        // icon as the layout defines them.
        if(invoice.getStatus()==1){
            tvState.setText("开票成功");
            stateImg.setBackgroundResource(R.mipmap.icon_order_succeed);
        }else if(invoice.getStatus()==0){
            tvState.setText("开票中");
            stateImg.setBackgroundResource(R.mipmap.icon_order_wait);
        }else if(invoice.getStatus()==-1){
            tvState.setText("开票失败");
            stateImg.setBackgroundResource(R.mipmap.icon_order_fail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        openInvoice();
    }

    private void openInvoice() {
        RequestBeanOpenInvoice requestBean = new RequestBeanOpenInvoice();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        // Only the invoice id identifies which invoice to reopen, alongside the user's token and
        // mobile.
        requestBean.setInvoiceId(invoice.getInvoiceId());

        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getInvoiceApi().repeatOpenInvoice(body);
        // bindUntilEvent(DESTROY) drops the reply if the screen is destroyed first, so no WebView
        // is started for a closed screen.
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // The reply string is used directly as the web_url extra. A null reply
                        // leaves the user on this screen with no message.
                        if (data!=null) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("web_url", data);
                            startActivity(intent);

                            // RESULT_OK tells the launching screen the reopen was sent, so it can
                            // refresh; this screen then closes behind the WebView.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String message) {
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
}
