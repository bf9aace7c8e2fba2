/*
 * Shows the signed-in user's history orders as a paged pull-to-refresh list, opens a detail screen
 * for a tapped order, and deletes orders after confirmation. getList sends the current page to the
 * history-order API, parses the returned JSON into OrderInfo rows and passes them to
 * refreshListView. refreshListView either replaces or appends adapter rows, depending on
 * isLoadMore, and turns pull-to-load on or off from currentPage and totalPages. onRefresh and
 * onLoadMore set isLoadMore and currentPage before calling getList, and the failure callbacks read
 * that shared state to undo a page step. A successful delete calls onRefresh, which reloads from
 * page one.
 */
package com.torsanor.xdt.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alberio.order.client.emuns.BusiTypeEnum;
import cn.alberio.order.client.model.OrderInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.order.RequestBeanOrder;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.adapter.MyOrdersListAdapter;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.ui.view.pulllistview.PullListView;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class OrderHistoryListActivity extends BaseActivity implements PullListView.IXListViewListener, AdapterView.OnItemClickListener {

    @BindView(R.id.lvorders)
    PullListView ordersListView;
    @BindView(R.id.noData)
    LinearLayout noData;
    private MyOrdersListAdapter clientsAdapter;
    /**
     * True while the pending request is a load-more. It decides whether results are appended or
     * replace the list, and whether a failure rolls currentPage back.
     */
    private boolean isLoadMore;
    /**
     * Page count reported by the last successful response. It is compared with currentPage to
     * decide whether more pages can be pulled.
     */
    private int totalPages;

    private final int DEFAULT_PAGE_SIZE = 10;
    private final int DEFAULT_PAGE_NUMBER = 1;
    private int isUnfinishedOrder;
    /**
     * One-based page number sent with each request. onRefresh resets it to 1 and onLoadMore
     * increments it.
     */
    private int currentPage = DEFAULT_PAGE_NUMBER;
    /**
     * Sent as the classType request field on every list request.
     */
    private int classType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        ButterKnife.bind(OrderHistoryListActivity.this);
        setTitleText("历史订单");


        init();
    }

    private void init() {
        getList();
        ordersListView.setOnItemClickListener(this);

    }

    /**
     * 获取 历史订单列表
     */
    private void getList() {
        // The credentials are re-read from saved config on every call, so the request uses the
        // current phone number and token. The page size is fixed at ten rows.
        RequestBeanOrder reqBean = new RequestBeanOrder();
        //请求参数
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setPage(currentPage + "");
        reqBean.setRows("10");
        reqBean.setClassType(classType + "");
        reqBean.setPengtaoVersion(AppConfig.getVersionCode(mContext)+"");

        // The bean is turned into a signed JSON string and posted as the request body.
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().myHisOrderList(body);
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle()).compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String data) {
                // An empty payload returns early, so the list and the no-data view stay as they
                // were.
                if (!StringUtil.isNotEmpty(data)) {
                    return;
                }
                try {
                    JSONObject objectData = new JSONObject(data);
                    Gson gson = new Gson();
                    isUnfinishedOrder=objectData.optInt("success");
                    //当前page总数
                    totalPages = objectData.optInt("totalPages");
                    JSONArray array = objectData.optJSONArray("rows");
                    // If "rows" is missing, String.valueOf yields "null" and Gson returns null,
                    // which refreshListView treats as an empty page.
                    List<OrderInfo> orders = gson.fromJson(String.valueOf(array), new TypeToken<List<OrderInfo>>() {
                    }.getType());
                    refreshListView(orders);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                // On a failed load-more the page counter steps back, so the next pull asks for the
                // same page again. For example, a failure while fetching page 3 leaves currentPage
                // at 2.
                ordersListView.stopRefresh();
                if (isLoadMore) {
                    currentPage--;
                }
                ToastUtil.showShort(message);
            }

            @Override
            public void onAutoLogin() {

            }

            @Override
            public void onError() {
                ordersListView.stopRefresh();
                if (isLoadMore) {
                    currentPage--;
                }
            }
        });
    }


    /**
     * 刷新 历史订单 列表
     *
     * @param lmList
     */
    private void refreshListView(List<OrderInfo> lmList) {
        // An empty result is handed to refreshList, which only clears the screen on a fresh load.
        // An empty load-more page leaves the rows already shown.
        if (lmList == null || lmList.isEmpty()) {
            refreshList();
        } else {
            noData.setVisibility(View.GONE);
            ordersListView.setVisibility(View.VISIBLE);

            // Load-more results are appended row by row to the existing adapter. This branch only
            // runs after an earlier non-empty load has created the adapter.
            if (isLoadMore) {
                for (int i = 0; i < lmList.size(); i++) {
                    clientsAdapter.addItem(lmList.get(i));
                }
            } else {
                // On the first non-empty load the adapter is created and the pull listener is
                // registered. Pull-to-refresh and load-more callbacks therefore begin only after
                // that first load. Later refreshes replace the data and end the refresh animation.
                if (clientsAdapter == null) {
                    clientsAdapter = new MyOrdersListAdapter(mContext, lmList, delCallback, 0);
                    ordersListView.setAdapter(clientsAdapter);
                    ordersListView.setXListViewListener(this);
                } else {
                    clientsAdapter.refreshData(lmList);
                    ordersListView.stopRefresh();
                }
            }
            // Pull-to-load stays on only while pages remain. With totalPages 3, it stays on at
            // page 2 and is turned off once page 3 has loaded.
            if (currentPage < totalPages) {
                ordersListView.setPullLoadEnable(true);
            } else {
                ordersListView.setPullLoadEnable(false);
            }
        }

    }

    /**
     * The adapter calls this when the user asks to delete an order, and it routes to the
     * confirmation dialog.
     */
    private MyOrdersListAdapter.OrderCallbackInterface delCallback = new MyOrdersListAdapter.OrderCallbackInterface() {
        @Override
        public void delete(final String onderNo) {
            showEnsureDialog(onderNo);
        }
    };

    /**
     * 是否 删除 订单
     *
     * @param onderNo
     */
    private void showEnsureDialog(final String onderNo) {
        // The delete request is sent only when the confirm button is pressed. Dismissing the
        // dialog sends nothing.
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(mContext, R.style.guideDialog, "提示", "是否确定删除该订单", getString(R.string.ensure), new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                //调用删除订单 接口
                RequestBeanOrder reqBean = new RequestBeanOrder();
                //请求参数
                AppSaveConfig.readAppConfig();
                reqBean.setMobile(AppSaveConfig.phoneNum);
                reqBean.setToken(AppSaveConfig.userToken);
                reqBean.setOrderNo(onderNo);

                // Like the list request, the delete request carries the fresh phone and token plus
                // the order number, and it is signed before being posted.
                String json = GsonUitl.getSignString(reqBean);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                        , json);

                Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().deleteOrder(body);
                observable.compose(OrderHistoryListActivity.this.<BaseCallModel<String>>bindToLifecycle()).compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // After a successful delete, onRefresh reloads from page one, so load-more
                        // state and any appended pages are dropped.
                        ToastUtil.showShort("删除成功");
                        //刷新列表
                        onRefresh();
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
                        ToastUtil.showShort("删除失败");
                    }
                });
            }

        });
        dialog.show();
    }

    /**
     * On a fresh load with no rows, the adapter is emptied and the no-data layout replaces the
     * list.
     */
    private void refreshList() {
        if (!isLoadMore) {
            if (clientsAdapter != null) {
                clientsAdapter.clear();
            }
            noData.setVisibility(View.VISIBLE);
            ordersListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The order type string is parsed to an int and matched against BusiTypeEnum values to
        // pick a detail screen. Each native screen receives order_no and is_history=1.
        OrderInfo odInfo = (OrderInfo) parent.getItemAtPosition(position);
        if(BusiTypeEnum.MOVE_MONEY.getBusiType()==Integer.parseInt(odInfo.getOrderType())){
            Intent intentMove = new Intent(mContext, OrderDetailsMoveMoneyActivity.class);
            intentMove.putExtra("order_no", odInfo.getOrderNo());
            intentMove.putExtra("is_history", 1);
            startActivity(intentMove);
        }else if(BusiTypeEnum.BACK_CARD.getBusiType()==Integer.parseInt(odInfo.getOrderType())){//自动退卡
            Intent intentMove = new Intent(mContext, OrderDetailsReturnCardActivity.class);
            intentMove.putExtra("order_no", odInfo.getOrderNo());
            intentMove.putExtra("is_history", 1);
            startActivity(intentMove);
        }else if(BusiTypeEnum.OPEN_CARD.getBusiType()==Integer.parseInt(odInfo.getOrderType())){//开卡
            Intent intent = new Intent(mContext, OrderDetailsOpenCardActivity.class);
            intent.putExtra("order_no", odInfo.getOrderNo());
            intent.putExtra("is_history", 1);
            intent.putExtra("OPEN_CARD",true);
            // The open-card, transit-card recharge and store-goods screens are started for a
            // result with request code 21. The others use plain startActivity.
            startActivityForResult(intent,21);
        }else if(BusiTypeEnum.RECHARGE.getBusiType()==Integer.parseInt(odInfo.getOrderType())) {//交通卡充值
            Intent intent = new Intent(mContext, OrderDetailsActivity.class);
            intent.putExtra("order_no", odInfo.getOrderNo());
            intent.putExtra("is_history", 1);
            startActivityForResult(intent, 21);
        }else if(BusiTypeEnum.UNICOM_MOBILE_RECHARGE_ORDER.getBusiType()==Integer.parseInt(odInfo.getOrderType()) ||
                BusiTypeEnum.FLOW_RECHARGE_ORDER.getBusiType()==Integer.parseInt(odInfo.getOrderType())){//手机话费、流量充值
            Intent intentPhone= new Intent(mContext, OrderDetailsRechargePhoneBillActivity.class);
            intentPhone.putExtra("order_no", odInfo.getOrderNo());
            intentPhone.putExtra("is_history", 1);
            startActivity(intentPhone);
        }else if(BusiTypeEnum.BUY_GOODS.getBusiType()==Integer.parseInt(odInfo.getOrderType())){//商城商品
            Intent intent = new Intent(mContext, OrderDetailsActivity.class);
            intent.putExtra("order_no", odInfo.getOrderNo());
            intent.putExtra("is_history", 1);
            // Store orders also pass order_source to the shared OrderDetailsActivity, which tells
            // them apart from recharge orders.
            intent.putExtra("order_source", odInfo.getOrderSource());
            startActivityForResult(intent, 21);
        }else if(BusiTypeEnum.BOARD_ORDER.getBusiType()==Integer.parseInt(odInfo.getOrderType())) {//充卡补卡

            Intent intent = new Intent(mContext, RechargeReplenishOrderDetailsActivity.class);
            intent.putExtra("order_no", odInfo.getOrderNo());
            intent.putExtra("is_history", 1);

            startActivity(intent);

        }else if(BusiTypeEnum.ACCOUNT_RECHARGE.getBusiType()==Integer.parseInt(odInfo.getOrderType())){//账户充值（虚拟卡片）
            Intent intent = new Intent(mContext, AccountOrderDetailActivity.class);
            intent.putExtra("order_no", odInfo.getOrderNo());
            intent.putExtra("is_history", 1);

            startActivity(intent);
        }else {
            // Any unmatched type opens its detail URL in the web view. If the URL is empty, the
            // tap does nothing.
            String webUrl = odInfo.getOrderDetailUrl();
            if (StringUtil.isNotEmpty(webUrl)) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_url", webUrl);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing isLoadMore first makes the response replace the list instead of appending to
        // it.
        isLoadMore = false;
        currentPage = DEFAULT_PAGE_NUMBER;
        getList();
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // The page is advanced before the request, and the failure callbacks undo this step. The
        // load-more footer is stopped immediately instead of waiting for the response.
        currentPage++;
        ordersListView.stopLoadMore();
        getList();
    }


}
