/*
 * Shows the logged-in user's invoices in a pull-to-refresh list, ten rows per page, and reacts to
 * a tap according to the invoice's status. onResume and onRefresh reset to page one, onLoadMore
 * moves to the next page, and both call getList. getList posts a JSON request and passes the
 * parsed rows to refreshListView, or calls onListFailed on failure. The isLoadMore flag is set
 * before each request; it decides whether results replace or extend the adapter and whether a
 * failure rolls currentPage back. totalPages from the last response decides whether
 * pull-to-load-more stays enabled.
 */
package com.torsanor.xdt.ui.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.invoice.InvoiceModel;
import com.torsanor.xdt.model.invoice.RequestBeanInvoiceList;
import com.torsanor.xdt.model.invoice.RequestBeanOpenInvoice;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.adapter.InvoiceListAdapter;
import com.torsanor.xdt.ui.view.pulllistview.PullListView;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;

public class InvoiceMainActivity extends BaseActivity implements PullListView.IXListViewListener, AdapterView.OnItemClickListener {

    @BindView(R.id.invoice_list)
    PullListView invoiceList;
    @BindView(R.id.no_data)
    LinearLayout noData;

    /**
     * Stays null until the first non-empty first-page response creates it; later refreshes reuse
     * it through refreshData.
     */
    private InvoiceListAdapter mAdapter;
    /**
     * Set by onRefresh or onLoadMore before getList runs, and read again when that response or
     * failure arrives.
     */
    private boolean isLoadMore;
    private final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Page number that onRefresh resets to; pages are counted from one.
     */
    private final int DEFAULT_PAGE_NUMBER = 1;

    /**
     * Page sent in the next request. onLoadMore raises it before the call, and onListFailed lowers
     * it again when a load-more fails.
     */
    private int currentPage = 1;
    /**
     * Taken from the most recent successful response; it is 0 until one arrives, and with 0
     * load-more stays disabled.
     */
    private int totalPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invice);
        ButterKnife.bind(this);
        mustLogin = true;
        setTitleText("我的发票");

        init();
    }

    private void init() {
        // Registers this activity for both the pull gestures and item taps, so onRefresh,
        // onLoadMore and onItemClick below are all driven by the list view.
        invoiceList.setXListViewListener(this);
        invoiceList.setOnItemClickListener(this);
    }

    /**
     * Builds the request from the session values in AppSaveConfig plus currentPage; the row count
     * is sent as the fixed string "10".
     */
    private void getList() {
        RequestBeanInvoiceList reqBean = new RequestBeanInvoiceList();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setMemberId(AppSaveConfig.userID + "");
        reqBean.setPage(currentPage + "");
        reqBean.setRows("10");

        // The string returned by GsonUitl.getSignString becomes the JSON request body.
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getInvoiceApi().queryInvoiceList(body);
        // bindToLifecycle ends the subscription at the lifecycle event opposite to the one it was
        // made in, so a late response does not touch views that are gone.
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {

                    @Override
                    public void onSucess(String data) {
                        Gson gson = new Gson();
                        // optInt and optJSONArray give 0 and null for missing keys. A null array
                        // becomes the text "null", which Gson parses to a null list, and
                        // refreshListView then treats it as empty.
                        JSONObject objectData = ToolsUtil.stringToJSONObject(data);
                        totalPages = objectData.optInt("totalPages");
                        JSONArray array = objectData.optJSONArray("rows");
                        List<InvoiceModel> orders = gson.fromJson(String.valueOf(array), new TypeToken<List<InvoiceModel>>() {
                        }.getType());
                        refreshListView(orders);
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showShort(message);
                        // A server-side failure shows its message and then rolls back exactly as a
                        // network error does.
                        onListFailed();
                    }

                    @Override
                    public void onAutoLogin() {

                    }

                    @Override
                    public void onError() {
                        onListFailed();
                    }
                });

    }

    private void onListFailed() {
        // Example: loading page 3 fails, so currentPage goes back to 2 and the next onLoadMore
        // asks for page 3 again. A failed refresh only hides the refresh indicator.
        if (isLoadMore) {
            currentPage -= 1;
        } else {
            invoiceList.stopRefresh();
        }
    }

    //加载列表
    private void refreshListView(List<InvoiceModel> lmList) {

        if (lmList == null || lmList.isEmpty()) {
            refreshList();
        } else {
            noData.setVisibility(View.GONE);
            invoiceList.setVisibility(View.VISIBLE);
            if (isLoadMore) {
                // Load-more appends each row to the existing adapter rather than replacing its
                // data.
                for (int i = 0; i < lmList.size(); i++) {
                    mAdapter.addItem(lmList.get(i));
                }
            } else {
                // The first non-empty refresh creates and attaches the adapter; later refreshes
                // swap its data and close the refresh indicator.
                if (mAdapter == null) {
                    mAdapter = new InvoiceListAdapter(mContext, lmList);
                    invoiceList.setAdapter(mAdapter);
                    invoiceList.setXListViewListener(this);
                } else {
                    mAdapter.refreshData(lmList);
                    invoiceList.stopRefresh();
                }
            }

            // Example: on page 2 of 3 load-more stays enabled; on page 3 of 3 it is turned off. A
            // missing totalPages (0) also turns it off.
            if (currentPage < totalPages) {
                invoiceList.setPullLoadEnable(true);
            } else {
                invoiceList.setPullLoadEnable(false);
            }

        }
    }

    /**
     * Clears the adapter on an empty refresh so rows from earlier loads don't remain, and shows
     * the no-data view in place of the list.
     */
    private void refreshList() {
        if (!isLoadMore) {
            if (mAdapter != null) {
                mAdapter.clear();
            }
            noData.setVisibility(View.VISIBLE);
            invoiceList.setVisibility(View.GONE);
            invoiceList.stopRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        currentPage = DEFAULT_PAGE_NUMBER;
        getList();
    }

    @Override
    public void onLoadMore() {
        // The footer indicator is stopped at once, before the request finishes, so a failed
        // load-more leaves no spinner behind.
        isLoadMore = true;
        currentPage += 1;
        invoiceList.stopLoadMore();
        getList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//已开票则查看发票，失败或未开则重新开票
        // Status 1 opens ShowActivity, which reads the model back from the "invoice_data" extra.
        // Status -1 or 0 asks the server to reissue the invoice. Any other status does nothing.
        InvoiceModel model = (InvoiceModel) parent.getItemAtPosition(position);
        if (model.getStatus() == 1) {
            Intent intent = new Intent(mContext, ShowActivity.class);
            intent.putExtra("invoice_data", model);
            // Request code 1000 is matched in onActivityResult to reload the list when
            // ShowActivity reports RESULT_OK.
            startActivityForResult(intent, 1000);
        } else if (model.getStatus() == -1 || model.getStatus() == 0) {
            String invoiceId = model.getInvoiceId();
            getFailInvoice(invoiceId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one every time the screen comes back into view, so returning from the web
        // view or the detail screen shows fresh statuses.
        onRefresh();
    }

    //重新开发票
    private void getFailInvoice(String invoiceId) {
        RequestBeanOpenInvoice requestBean = new RequestBeanOpenInvoice();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setInvoiceId(invoiceId);
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getInvoiceApi().repeatOpenInvoice(body);
        // bindUntilEvent(DESTROY) keeps this subscription alive until the activity is destroyed,
        // so the result is still handled if the screen is paused meanwhile.
        observable.compose(this.<BaseCallModel<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        if (data != null) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("web_url", data);
                            startActivity(intent);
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
