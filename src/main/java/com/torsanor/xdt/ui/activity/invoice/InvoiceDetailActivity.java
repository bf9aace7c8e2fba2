/*
 * Shows the line items of one invoice order. It reads the order id from the "order_no" intent
 * extra and posts a JSON request built from the saved mobile, token and member id. It parses the
 * reply string into a list of InvoiceDetailModel. A non-empty list makes the ListView visible and
 * hides the no-data layout. A null or empty list does the reverse. The adapter is created on the
 * first non-empty result and reused through refreshData after that. A failure shows the reason in
 * a toast, and the auto-login and error callbacks do nothing.
 */
package com.torsanor.xdt.ui.activity.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.invoice.InvoiceDetailModel;
import com.torsanor.xdt.model.invoice.RequestBeanInvoice;
import com.torsanor.xdt.ui.adapter.InvoiceDetailListAdapter;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;

/**
 * 发票详情界面
 */
public class InvoiceDetailActivity extends BaseActivity {

    /**
     * Both view fields are filled by ButterKnife.bind in onCreate and are used only after that
     * call.
     */
    @BindView(R.id.invoice_list)
    ListView invoiceList;
    @BindView(R.id.no_data)
    LinearLayout noData;

    /**
     * Stays null until the first response that has rows, so the first result sets the adapter and
     * later ones refresh it.
     */
    private InvoiceDetailListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        // bind must come after setContentView, because the bound views exist only once the layout
        // has been inflated.
        ButterKnife.bind(this);
        setTitleText("发票订单详情");
        // The request is sent once per activity creation; nothing in the shown code reloads it.
        getData();
    }

    private void getData() {
        // If the extra is missing this is null and is passed to the request as it is.
        String invoiceId = getIntent().getStringExtra("order_no");
        RequestBeanInvoice reqBean = new RequestBeanInvoice();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        // Concatenating with "" turns the stored user id into the string the request bean expects.
        reqBean.setMemberId(AppSaveConfig.userID + "");
        reqBean.setPtInvoiceId(invoiceId);
        String json = GsonUitl.getSignString(reqBean);
        // The JSON string is sent as the raw body with a UTF-8 JSON media type, not as form
        // fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getInvoiceApi().queryInvoiceDetail(requestBody);
        // bindToLifecycle ends the subscription at the lifecycle event that matches the current
        // one, so a late reply does not update views of a finished screen.
        observable
                .compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic
                        // List<InvoiceDetailModel> type, which Gson needs to build typed elements
                        // instead of plain maps.
                        List<InvoiceDetailModel> list = gson.fromJson(data,
                                new TypeToken<List<InvoiceDetailModel>>() {
                                }.getType());
                        //如果有数据的情况
                        if (list != null && list.size() > 0) {
                            invoiceList.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                            if (mAdapter == null) {
                                mAdapter = new InvoiceDetailListAdapter(mContext, list);
                                invoiceList.setAdapter(mAdapter);
                            } else {
                                mAdapter.refreshData(list);
                            }
                        } else {
                            invoiceList.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(String reason) {
                        ToastUtil.showShort(reason);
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
