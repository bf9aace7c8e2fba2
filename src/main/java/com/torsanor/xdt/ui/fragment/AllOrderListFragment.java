/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more. getList posts the
 * stored phone, token, current page and class type to the order API, and refreshListView turns the
 * parsed rows into list contents, the empty view, the load-more switch and a history footer. Every
 * reload path reaches getList with the shared isLoadMore and currentPage fields set first:
 * onRefresh, onLoadMore, the recharge broadcast, a return from a web page and a successful delete.
 * The asynchronous callback reads those fields. Tapping a row opens a detail screen chosen by its
 * numeric order type, or opens the row's own detail URL.
 */
package com.torsanor.xdt.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.alberio.order.client.emuns.BusiTypeEnum;
import cn.alberio.order.client.model.OrderInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseFragment;
import com.torsanor.xdt.model.order.RequestBeanOrder;
import com.torsanor.xdt.ui.activity.order.AccountOrderDetailActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsMoveMoneyActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsOpenCardActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsRechargePhoneBillActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsReturnCardActivity;
import com.torsanor.xdt.ui.activity.order.OrderHistoryListActivity;
import com.torsanor.xdt.ui.activity.order.OrdersActivity;
import com.torsanor.xdt.ui.activity.order.RechargeReplenishOrderDetailsActivity;
import com.torsanor.xdt.ui.activity.qrcode.TradeDetailActivity;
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

/**
 * 主界面订单列表界面
 */
public class AllOrderListFragment extends BaseFragment implements
        PullListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    /**
     * Broadcast action that the receiver registered in onCreateView listens for. A broadcast with
     * this action empties the list and reloads page 1.
     */
    public static final String RECHARGE_TAG = "RECHARGE_TAG";
    LinearLayout noData;
    PullListView ordersListView;


    private MyOrdersListAdapter clientsAdapter;
    private boolean isLoadMore;
    private RechargeBroadcastReceiver mRechargeBroadcastReceiver;

    /**
     * Holds the integer "success" field of the last list response. refreshListView passes it,
     * together with the rows, to the host activity's checkUnfinishedOrder.
     */
    private int isUnfinishedOrder;//是否有未完成的订单

    private final int DEFAULT_PAGE_SIZE = 10;// 每页最大记录数
    private final int DEFAULT_PAGE_NUMBER = 1;
    /**
     * Set from each response. refreshListView compares it with currentPage to decide whether
     * load-more stays enabled.
     */
    private int totalPages;// 总页数
    /**
     * The first page is 1. onRefresh resets it to 1, onLoadMore increments it before the request,
     * and onListFail steps it back.
     */
    private int currentPage = DEFAULT_PAGE_NUMBER;// 当前页
    private int classType = 2;
    private boolean isBroadcastRefresh = false;// 广播刷新订单列表，防止接收多次
    private boolean isRefreshed = false;// 防止重复刷新
    private boolean isToWebView = false;

    public static final int requestCode = 23;
    public static final int resultCode = 24;
    public static final int TO_ORDER_DETAILS_TYPE_ALL = 1;
    /**
     * The adapter calls this with the order number of a row to delete, which opens a confirmation
     * dialog before any request is sent.
     */
    private MyOrdersListAdapter.OrderCallbackInterface delCallback = new MyOrdersListAdapter.OrderCallbackInterface() {
        @Override
        public void delete(String onderNo) {
            showEnsureDialog(onderNo);
        }
    };

    /**
     * True while the history footer is attached. It is cleared when the footer is removed because
     * more pages remain.
     */
    private boolean isAddHistory = false;

    /**
     * The history footer view, created by addHistory. It stays null until the last page has been
     * reached once.
     */
    private RelativeLayout moreView = null;

    public AllOrderListFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is kept by BaseFragment, so inflation, view lookup and the first load run only
        // when no saved view exists.
        View view = getSavedView();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_orders, container,
                    false);
            setSavedView(view);
            findViews(view);
            initParams();
        }

        // The receiver is created and registered once per fragment instance. onDestroy unregisters
        // it, so its lifetime follows the fragment rather than its view.
        if (mRechargeBroadcastReceiver == null) {
            mRechargeBroadcastReceiver = new RechargeBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(RECHARGE_TAG);
            getActivity().registerReceiver(mRechargeBroadcastReceiver, intentFilter);
        }

        return view;
    }

    private void findViews(View parent) {

        ordersListView = (PullListView) parent.findViewById(R.id.lvorders);
        noData = (LinearLayout) parent.findViewById(R.id.noData);


        // This fragment handles both pull events and row taps.
        ordersListView.setXListViewListener(this);
        ordersListView.setOnItemClickListener(this);
    }

    private void initParams() {
        isRefreshed = false;
        getList();// 获取订单列表
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set only when an item opened WebViewActivity. The flag is cleared before reloading from
        // page 1, so one return from the web page triggers one reload.
        if (isToWebView) {
            //从网页返回后重新加载订单列表
            isToWebView = false;
            onRefresh();
        }
    }

    /**
     * Builds the list request for currentPage and subscribes to it. The callback either passes the
     * parsed rows to refreshListView or rolls the page back through onListFail.
     */
    private void getList() {

        RequestBeanOrder reqBean = new RequestBeanOrder();
        // Reloads the saved config before the static phoneNum and userToken are read, so the
        // values from the latest login are sent.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setPage(currentPage + "");
        // The page size sent is the literal string "10".
        reqBean.setRows("10");
        reqBean.setClassType(classType + "");

        reqBean.setPengtaoVersion(AppConfig.getVersionCode(getActivity()) + "");

        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().myOrderList(body);
        // The subscription is bound to the fragment's lifecycle and its threading comes from
        // RxSchedulers.compose. The callbacks therefore run inside that lifecycle.
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(getActivity()) {
                    @Override
                    public void onSucess(String data) {
                        // An empty response body changes nothing: no rows are shown and no
                        // indicator is stopped.
                        if (StringUtil.isNotEmpty(data)) {
                            try {
                                JSONObject objectData = new JSONObject(data);

                                Gson gson = new Gson();
                                isUnfinishedOrder = objectData.optInt("success");
                                totalPages = objectData.optInt("totalPages");
                                JSONArray array = objectData.optJSONArray("rows");
                                // A missing "rows" field is treated as an empty array. Gson then
                                // yields an empty list, which refreshListView shows as "no data"
                                // on a refresh.
                                if (array == null) {
                                    array = new JSONArray();
                                }
                                List<OrderInfo> orders = gson.fromJson(array.toString(), new TypeToken<List<OrderInfo>>() {
                                }.getType());

                                refreshListView(orders);

                            } catch (JSONException e) {
                                // Malformed JSON is only logged, and the list and indicators keep
                                // their state.
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // A failure reported by the server rolls back the page and shows the
                        // server's message.
                        onListFail();
                        ToastUtil.showShort(message);
                    }

                    @Override
                    public void onAutoLogin() {

                    }

                    @Override
                    public void onError() {
                        // A failure without a message only rolls back the page and stops the
                        // refresh indicator.
                        onListFail();
                    }
                });
    }


    /**
     * The host is cast to OrdersActivity, so this fragment expects to be attached to that
     * activity. The host is told about the rows and the unfinished-order flag before the list
     * changes.
     */
    private void refreshListView(List<OrderInfo> lmList) {
        if (getActivity() != null) {
            OrdersActivity parentActivity = (OrdersActivity) getActivity();
            parentActivity.checkUnfinishedOrder(lmList, isUnfinishedOrder);
        }

        if (lmList != null && !lmList.isEmpty()) {
            noData.setVisibility(View.GONE);
            ordersListView.setVisibility(View.VISIBLE);

            // Load-more appends the new page to the adapter. A refresh creates the adapter on the
            // first data or replaces its rows, and ends the pull-refresh indicator.
            if (isLoadMore) {
                for (int i = 0; i < lmList.size(); i++) {
                    clientsAdapter.addItem(lmList.get(i));
                }
            } else {
                if (clientsAdapter == null) {
                    clientsAdapter = new MyOrdersListAdapter(getActivity(),
                            lmList, delCallback, 0);
                    ordersListView.setAdapter(clientsAdapter);
                    ordersListView.setXListViewListener(this);
                    ordersListView.stopRefresh();
                } else {
                    clientsAdapter.refreshData(lmList);
                    ordersListView.stopRefresh();
                }
            }

            // With totalPages 3, page 2 keeps load-more on and detaches any history footer. Page 3
            // turns load-more off and attaches the footer.
            if (currentPage < totalPages) {
                ordersListView.setPullLoadEnable(true);

                if (moreView != null) {
                    ordersListView.removeFooterView(moreView);
                    isAddHistory = false;
                }
            } else {

                ordersListView.setPullLoadEnable(false);
                addHistory();
            }
        } else {

            // An empty or null page goes to refreshList, which only acts when it is not a
            // load-more.
            refreshList();
        }
    }

    /**
     * An empty refresh clears the adapter and swaps the list for the no-data view. An empty
     * load-more page leaves the current rows unchanged.
     */
    private void refreshList() {
        if (!isLoadMore) {
            if (clientsAdapter != null) {
                clientsAdapter.clear();
            }
            noData.setVisibility(View.VISIBLE);
            ordersListView.setVisibility(View.GONE);
            ordersListView.stopRefresh();
        }
    }

    private void onListFail() {
        // Undoes the increment made by onLoadMore. If loading page 3 fails, currentPage returns to
        // 2 and the next load-more asks for page 3 again. A refresh on page 1 is left unchanged.
        if (isLoadMore && currentPage > DEFAULT_PAGE_NUMBER) {
            currentPage = currentPage - 1;
        }
        // The refresh indicator is stopped on either kind of failure. The load-more indicator was
        // already stopped in onLoadMore.
        ordersListView.stopRefresh();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRechargeBroadcastReceiver != null) {
            // Pairs with the single registration in onCreateView.
            getActivity().unregisterReceiver(mRechargeBroadcastReceiver);
        }
    }

    private class RechargeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isRefreshed blocks a second broadcast while the reload is being issued. onRefresh
            // clears the flag once getList has sent its asynchronous request.
            if (!isRefreshed) {
                isBroadcastRefresh = true;
                isRefreshed = true;

                if (clientsAdapter != null) {
                    clientsAdapter.clear();
                }
                // Load-more is switched off while the list is empty, until the new response
                // decides whether more pages exist.
                ordersListView.setPullLoadEnable(false);
                onRefresh();
            }

        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 in replace mode, so refreshListView replaces rows
        // instead of appending.
        isLoadMore = false;
        currentPage = DEFAULT_PAGE_NUMBER;

        getList();// 获取订单列表
        isRefreshed = false;
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // The page advances before the request is sent. The load-more indicator is stopped at once
        // rather than when the response arrives.
        currentPage = currentPage + 1;
        ordersListView.stopLoadMore();
        getList();// 获取订单列表
    }

    /**
     * Asks for confirmation before deleting. On confirm it posts the order number with the stored
     * phone and token. On success it shows a toast and reloads from page 1; on failure it only
     * shows a toast.
     */
    private void showEnsureDialog(final String onderNo) {
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(getActivity(), R.style.guideDialog, "提示"
                , "是否确定删除该订单", getString(R.string.ensure), new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                RequestBeanOrder reqBean = new RequestBeanOrder();
                AppSaveConfig.readAppConfig();
                reqBean.setMobile(AppSaveConfig.phoneNum);
                reqBean.setToken(AppSaveConfig.userToken);
                reqBean.setOrderNo(onderNo);
                String json = GsonUitl.getSignString(reqBean);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().deleteOrder(body);
                observable.compose(bindToLifecycle())
                        .compose(RxSchedulers.compose())
                        .subscribe(new BaseObserver<String>(getActivity()) {
                            @Override
                            public void onSucess(String data) {
                                ToastUtil.showShort("删除成功");
                                // The reload from page 1 keeps the list and page count consistent
                                // after a row disappears.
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
     * 订单列表条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row's order type string is parsed as an integer and compared with each business type
        // in turn. The first match picks the detail screen, so a non-numeric type makes parseInt
        // throw.
        OrderInfo odInfo = (OrderInfo) parent.getItemAtPosition(position);
        Intent intent;
        if (BusiTypeEnum.MOVE_MONEY.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
            Intent intentMove = new Intent(getActivity(), OrderDetailsMoveMoneyActivity.class);
            intentMove.putExtra("order_no", odInfo.getOrderNo());
            startActivity(intentMove);
        } else if (BusiTypeEnum.BACK_CARD.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
            Intent intentMove = new Intent(getActivity(), OrderDetailsReturnCardActivity.class);
            intentMove.putExtra("order_no", odInfo.getOrderNo());
            startActivity(intentMove);
        } else if (BusiTypeEnum.OPEN_CARD.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
            intent = new Intent(getActivity(), OrderDetailsOpenCardActivity.class);
            intent.putExtra("order_no", odInfo.getOrderNo());
            intent.putExtra("OPEN_CARD", true);
            // Open-card, recharge and goods orders are started for a result with request code 21.
            // The other detail screens are started without a result.
            startActivityForResult(intent, 21);

        } else if (BusiTypeEnum.RECHARGE.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
            intent = new Intent(getActivity(), OrderDetailsActivity.class);
            intent.putExtra("order_no", odInfo.getOrderNo());
            startActivityForResult(intent, 21);
        } else if (BusiTypeEnum.UNICOM_MOBILE_RECHARGE_ORDER.getBusiType() == Integer.parseInt(odInfo.getOrderType())
                || BusiTypeEnum.FLOW_RECHARGE_ORDER.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
            Intent intentPhone = new Intent(getActivity(), OrderDetailsRechargePhoneBillActivity.class);
            intentPhone.putExtra("order_no", odInfo.getOrderNo());
            startActivity(intentPhone);
        } else if (BusiTypeEnum.BUY_GOODS.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
            intent = new Intent(getActivity(), OrderDetailsActivity.class);
            intent.putExtra("order_no", odInfo.getOrderNo());
            // Goods orders also pass their order source to the shared detail screen.
            intent.putExtra("order_source", odInfo.getOrderSource());
            startActivityForResult(intent, 21);

        } else if (BusiTypeEnum.BOARD_ORDER.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
            Intent intentBoard = new Intent(getActivity(), RechargeReplenishOrderDetailsActivity.class);
            intentBoard.putExtra("order_no", odInfo.getOrderNo());
            startActivity(intentBoard);

        } else if (BusiTypeEnum.ACCOUNT_RECHARGE.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
            intent = new Intent(getActivity(), AccountOrderDetailActivity.class);
            intent.putExtra("order_no", odInfo.getOrderNo());
            startActivity(intent);
        } else if (28 == Integer.parseInt(odInfo.getOrderType())) {
            //二维码订单，跳转到详情页
            Intent intentQr = new Intent(getActivity(), TradeDetailActivity.class);
            // These orders also tell the detail screen that it was opened from the order list.
            intentQr.putExtra("order_no", odInfo.getOrderNo());
            intentQr.putExtra("activity_from", "orderList");
            startActivity(intentQr);

        } else {

            // For any other type, the row's own detail URL is opened in a web view. isToWebView
            // then makes onResume reload the list. A row with no URL does nothing when tapped.
            String webUrl = odInfo.getOrderDetailUrl();
            if (StringUtil.isNotEmpty(webUrl)) {
                intent = new Intent(getActivity(),
                        WebViewActivity.class);
                intent.putExtra("web_url",
                        webUrl);
                startActivity(intent);
                isToWebView = true;
            }

        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void addHistory() {
        // The history footer is inflated and attached at most once while it is shown.
        // isAddHistory is never reset here.
        if (!isAddHistory) {
            isAddHistory = true;

            // The footer is inflated without a parent and attached below the list rows.
            moreView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer_order_history, null);
            ordersListView.addFooterView(moreView);

            // Tapping the footer opens the order history list.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), OrderHistoryListActivity.class);
                    startActivity(intent);
                }
            });
        }
    }
}
