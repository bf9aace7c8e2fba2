/*
 * Shows the logged-in user's refundable payment orders as a paged list, with pull-to-refresh and
 * load-more. onRefresh resets to the first page and onLoadMore advances currentPage; both then
 * call getData, which posts the page request to the QR code API. On success the response's
 * totalPages and rows go to refreshListView, which either replaces or appends adapter data
 * depending on isLoadMore, and keeps load-more enabled only while pages remain. On a failed
 * load-more, currentPage is rolled back so the next attempt asks for the same page again. An empty
 * first page shows the no-data panel in place of the list.
 */
package com.torsanor.xdt.ui.activity.qrcode;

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
import com.torsanor.xdt.model.RequestBeanBase;
import com.torsanor.xdt.model.qrcode.AllowRefundPayOrderInfo;
import com.torsanor.xdt.ui.adapter.AccountRefoundAdapter;
import com.torsanor.xdt.ui.view.recyclerview.RecycleViewDivider;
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

/**
 * 账户退款明细
 */
public class AccountRefundDetailActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.ivSuccess)
    ImageView ivSuccess;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.tvLoadMore)
    TextView tvLoadMore;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    @BindView(R.id.no_content)
    TextView noContent;
    @BindView(R.id.no_data)
    LinearLayout noData;
    /**
     * Set by onLoadMore and onRefresh before each fetch; it decides whether results append or
     * replace, and whether a failure rolls back currentPage.
     */
    private boolean isLoadMore;
    private AccountRefoundAdapter mAdapter;
    /**
     * Taken from the last successful response and compared with currentPage to decide whether
     * load-more stays enabled.
     */
    private int totalPages;
    private final int DEFAULT_PAGE_SIZE = 20;
    private final int DEFAULT_PAGE_NUMBER = 1;
    /**
     * Pages are counted from 1 and sent as the request's page field.
     */
    private int currentPage = DEFAULT_PAGE_NUMBER;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_refund_detail);
        ButterKnife.bind(this);

        mustLogin = true;
        setTitleText("退款明细");
        mAdapter = new AccountRefoundAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.base_line_color)));

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // When scrolling stops and the list cannot scroll further down (direction 1 means down),
        // the swipe layout is put into its load-more state, the same state a pull-up reaches.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否已滚动到底部
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        //加载更多功能的代码
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });
        // The first load shows the refresh indicator and fetches page 1, because currentPage
        // starts at DEFAULT_PAGE_NUMBER and isLoadMore starts false.
        swipeToLoadLayout.setRefreshing(true);
        getData();

    }

    /**
     * Page and row count are sent as strings; for example, currentPage 3 sends page "3" with rows
     * "20".
     */
    private void getData() {
        RequestBeanBase requestBean = new RequestBeanBase();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setMemberId(AppSaveConfig.userID + "");
        requestBean.setPage(currentPage + "");
        requestBean.setRows(DEFAULT_PAGE_SIZE + "");
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().allowRefundMoneyList(AppSaveConfig.phoneNum, body);
        // bindToLifecycle ties the subscription to this activity's lifecycle, so callbacks stop
        // once the screen is gone.
        observable
                .compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String response) {
                        JSONObject data = ToolsUtil.stringToJSONObject(response);
                        Gson gson = new Gson();
                        // optInt gives 0 when totalPages is missing; then currentPage 1 < 0 is
                        // false, and load-more is switched off after the first page.
                        totalPages = data.optInt("totalPages");
                        // optJSONArray returns null when rows is missing; String.valueOf then
                        // yields "null", Gson returns a null list, and refreshListView treats it
                        // as empty.
                        JSONArray array = data.optJSONArray("rows");
                        List<AllowRefundPayOrderInfo> lmList = gson.fromJson(String.valueOf(array), new TypeToken<List<AllowRefundPayOrderInfo>>() {
                        }.getType());
                        refreshListView(lmList);
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showShort(message);
                        // Undoes the increment from onLoadMore; for example, a failed move from
                        // page 2 to 3 leaves currentPage at 2 so the next load-more asks for page
                        // 3 again.
                        if (isLoadMore) {
                            currentPage--;
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    }

                    @Override
                    public void onAutoLogin() {

                    }

                    @Override
                    public void onError() {
                        if (isLoadMore) {
                            currentPage--;
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * A non-empty result replaces the adapter data on refresh or extends it on load-more; a null
     * or empty result goes to refreshList.
     */
    private void refreshListView(List<AllowRefundPayOrderInfo> lmList) {
        if (lmList != null && lmList.isEmpty() == false) {
            noData.setVisibility(View.GONE);
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            if (isLoadMore) {
                mAdapter.appendDataList(lmList);
                swipeToLoadLayout.setRefreshing(false);
            } else {
                mAdapter.setData(lmList);
                swipeToLoadLayout.setRefreshing(false);
            }
            // With currentPage 2 and totalPages 5, load-more stays enabled; at 5 of 5 it is
            // stopped and disabled.
            if (currentPage < totalPages) {
                swipeToLoadLayout.setLoadMoreEnabled(true);  //开启加载
            } else {
                swipeToLoadLayout.setLoadingMore(false); //显示全部加载完成
                swipeToLoadLayout.setLoadMoreEnabled(false);
            }
        } else {
            refreshList();
        }
    }

    /**
     * An empty load-more keeps the current list visible and only stops the indicators; an empty
     * refresh hides the list and shows the no-data panel with its message.
     */
    private void refreshList() {
        if (!isLoadMore) {
            noData.setVisibility(View.VISIBLE);
            noContent.setText("暂无可退交易");
            swipeToLoadLayout.setVisibility(View.GONE);
        }
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops any indicator still running, so it is not left spinning when the user returns to
        // the screen.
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
        finish();
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // The page is advanced before the request so getData asks for the next page; the failure
        // callbacks undo this when isLoadMore is set.
        currentPage++;
        getData();
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        // A refresh always restarts from the first page and clears load-more mode, so its result
        // replaces the list.
        currentPage = DEFAULT_PAGE_NUMBER;
        getData();
    }
}
