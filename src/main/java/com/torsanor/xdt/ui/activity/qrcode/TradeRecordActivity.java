/*
 * Shows the user's QR code trade records as a paged list with pull-to-refresh and load-more. A
 * refresh resets currentPage to 1 and replaces the adapter's data, while load-more advances
 * currentPage and appends. Both go through getData, whose asynchronous callbacks use the shared
 * isLoadMore flag and totalPages to decide whether to append, show the empty view, roll the page
 * back or allow further loading. Tapping a row opens TradeDetailActivity for that order, and a
 * RESULT_OK from it triggers a fresh reload from page 1.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.qrcode.QrcodeTrade;
import com.torsanor.xdt.model.qrcode.RequestBeanQRTradeList;
import com.torsanor.xdt.ui.adapter.QrcodeTradeAdapter;
import com.torsanor.xdt.ui.view.recyclerview.RecycleViewDivider;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

/**
 * 交易记录
 *
 */

public class TradeRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, QrcodeTradeAdapter.OnItemClickListener {

    /**
     * Set by onLoadMore and cleared by onRefresh. The response callbacks read it to choose between
     * appending and replacing, and to decide whether to roll back currentPage.
     */
    private boolean isLoadMore;
    private QrcodeTradeAdapter mAdapter;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.ivArrow)
    ImageView ivArrow;

    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.ivSuccess)
    ImageView ivSuccess;
    @BindView(R.id.tvLoadMore)
    TextView tvLoadMore;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    @BindView(R.id.no_content)
    TextView noContent;
    @BindView(R.id.no_data)
    LinearLayout noData;
    /**
     * Page count from the latest successful response. It is 0 when the response has no totalPages,
     * which disables load-more.
     */
    private int totalPages;
    private ProgressHUD progressDialog = null;
    private List<QrcodeTrade> mList = new ArrayList<QrcodeTrade>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record);
        ButterKnife.bind(this);
        mustLogin = true;
        this.setTitleText("交易记录");

        mAdapter = new QrcodeTradeAdapter();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, 1, getResources()
                .getColor(R.color.base_line_color)));

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);

        // When scrolling stops and the list cannot scroll further down (direction 1 means
        // downward), the layout is switched into its loading-more state as the bottom-of-list
        // trigger for the next page.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    // 滑到底部
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });

        // No getData call is made here; the first page is requested through onRefresh once the
        // layout enters its refreshing state.
        swipeToLoadLayout.setRefreshing(true);

    }

    /**
     * Page size sent as rows; paging starts at 1.
     */
    private final int DEFAULT_PAGE_SIZE = 10;
    private final int DEFAULT_PAGE_NUMBER = 1;
    private int currentPage = DEFAULT_PAGE_NUMBER;

    /**
     * Builds the list request from the saved login values and the paging state, with empty date,
     * source and status filters. For currentPage 3 it sends page "3" and rows "10".
     */
    private void getData() {
        RequestBeanQRTradeList requestBean = new RequestBeanQRTradeList();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setOpenId(AppSaveConfig.openId);

        requestBean.setBeginDate("");
        requestBean.setEndDate("");
        requestBean.setOrderSource("");
        requestBean.setOrderStatus("");
        requestBean.setPage("" + currentPage);
        requestBean.setRows( "" + DEFAULT_PAGE_SIZE);

        // The request object is serialized together with its signature by GsonUitl, then posted as
        // a UTF-8 JSON body.
        String json = GsonUitl.getSignString(requestBean);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().getQrcodeTradeList(requestBody);
        // bindToLifecycle ties the subscription to the activity's lifecycle before the network
        // library's scheduler composition is applied.
        observable.compose(bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // The data string is a JSON object carrying totalPages and a rows array. A
                        // missing rows array becomes a null list, which refreshListView treats
                        // like an empty page.
                        JSONObject objectData = ToolsUtil.stringToJSONObject(data);
                        Gson gson = new Gson();
                        totalPages = objectData.optInt("totalPages");
                        JSONArray array = objectData.optJSONArray("rows");
                        List<QrcodeTrade> orders = array == null ? null : gson.fromJson(array.toString(),
                                new TypeToken<List<QrcodeTrade>>() {}.getType());
                        refreshListView(orders);
                    }

                    @Override
                    public void onFail(String message) {
                        // A failed load-more undoes the page advance from onLoadMore, so the next
                        // attempt asks for the same page. For example, with page 2 loaded,
                        // onLoadMore moves to 3 and a failure returns it to 2.
                        if (isLoadMore) {
                            currentPage--;
                        }
                        swipeToLoadLayout.setRefreshing(false);
                        ToastUtil.showShort(message);
                    }

                    @Override
                    public void onAutoLogin() {
                    }

                    @Override
                    public void onError() {
                        // Same rollback as onFail, but no message is shown.
                        if (isLoadMore) {
                            currentPage--;
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    }
                });

    }

    /**
     * Applies one page of results. A non-empty list is appended on load-more or replaces the data
     * on refresh, and load-more then stays enabled only while pages remain.
     */
    private void refreshListView(List<QrcodeTrade> lmList) {
        if (lmList != null && !lmList.isEmpty()) {

            noData.setVisibility(View.GONE);
            swipeToLoadLayout.setVisibility(View.VISIBLE);

            if (isLoadMore) {
                mAdapter.appendDataList(lmList);
                swipeToLoadLayout.setRefreshing(false);
            } else {
                mAdapter.setData(lmList);
                swipeToLoadLayout.setRefreshing(false);
            }

            // With totalPages 3, page 2 keeps load-more enabled and page 3 disables it; the
            // loading-more indicator is cleared either way.
            if (currentPage < totalPages) {
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setLoadMoreEnabled(true);
            } else {
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setLoadMoreEnabled(false);
            }

        } else {
            // A null or empty page goes to refreshList, which keeps the items already shown when
            // it is a load-more.
            refreshList();
        }
    }

    private void refreshList() {
        // Only an empty refresh swaps the list for the no-data view; an empty later page leaves
        // the list visible.
        if (!isLoadMore) {
            noData.setVisibility(View.VISIBLE);
            swipeToLoadLayout.setVisibility(View.GONE);
        }
        // Both indicators are stopped regardless of which kind of request ran.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void backEvent() {
        // Backing out reports RESULT_OK to the screen that started this one, the same as
        // onBackPressed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops both indicators so neither is left spinning.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request so getData asks for the next page; the failure
        // callbacks undo this.
        isLoadMore = true;
        currentPage++;
        getData();
        // The loading-more indicator is cleared right away, while getData's response is still
        // pending.
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        // Reloading always starts from page 1 and replaces the list.
        isLoadMore = false;
        currentPage = DEFAULT_PAGE_NUMBER;
        getData();
    }



    @Override
    public void onItemClick(QrcodeTrade trade) {
        Intent intent = new Intent(mContext, TradeDetailActivity.class);
        // The detail screen receives the order number and the name of this screen as extras.
        intent.putExtra("order_no", trade.getOrderNo());
        intent.putExtra("activity_from", "TradeRecordActivity");
        // Request code 1000 pairs with onActivityResult, which reloads the list when the detail
        // screen returns RESULT_OK.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the list as it is.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
