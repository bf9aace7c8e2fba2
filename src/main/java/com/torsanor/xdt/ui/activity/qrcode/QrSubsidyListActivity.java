/*
 * Shows an account balance and a paged list of its records, fetched ten rows at a time by a signed
 * request. A refresh resets to page 1 through onRefresh; pulling up or stopping at the bottom of
 * the list advances the page through onLoadMore. Both call getData, whose reply sets balance and
 * totalPages and hands the rows to refreshListView, which replaces or appends according to
 * isLoadMore. Failures go to onLoadFailed, which takes back the page advance.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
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
import com.torsanor.xdt.model.qrcode.RequestBeanQRTradeList;
import com.torsanor.xdt.model.qrcode.SubsidyModel;
import com.torsanor.xdt.ui.adapter.QrcodeSubsidyAdapter;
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
import szt.uniriho.com.isztlibrary.utils.AmountUtils;

public class QrSubsidyListActivity extends BaseActivity  implements OnRefreshListener, OnLoadMoreListener{

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.subsidy_account_money)
    TextView subsidy_money;
    private QrcodeSubsidyAdapter mAdapter;
    /**
     * True while the current request is a load-more: refreshListView then appends instead of
     * replacing, refreshList keeps the shown rows on an empty page, and onLoadFailed rolls
     * currentPage back.
     */
    private boolean isLoadMore;
    /**
     * Balance from the last successful reply, written by refreshListView through
     * AmountUtils.changeF2Y.
     */
    private long balance;
    /**
     * Page count from the last reply; load-more stays enabled only while currentPage is below it,
     * e.g. page 2 of 3 keeps it on and page 3 of 3 turns it off.
     */
    private int totalPages;

    /**
     * 每次请求默认获取的数据为：10条
     */
    private final int DEFAULT_PAGE_SIZE = 10;

    /**
     * 请求数据的起始页
     */
    private final int DEFAULT_PAGE_NUMBER = 1;



    /**
     * Page the next request asks for; onRefresh resets it to 1 and onLoadMore advances it before
     * the request is sent.
     */
    private int currentPage = DEFAULT_PAGE_NUMBER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_subsidy_list);
        ButterKnife.bind(this);
        mustLogin = true;
        setTitleText("补贴账户");
        mAdapter = new QrcodeSubsidyAdapter();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.base_line_color)));

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Starts a load-more when scrolling stops at the bottom, so reaching the end fetches the
        // next page without a pull gesture.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 方向参数 1：判断是否已无法继续向下滑动，即已到达底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
        // Nothing in this method requests data; switching the refresh indicator on is what leads
        // the layout to call onRefresh, which loads page 1.
        swipeToLoadLayout.setRefreshing(true);

    }




    @Override
    public void backEvent() {
        // Both back paths report RESULT_OK to the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any running indicator when the screen is left, so it is not still spinning on
        // return; the request itself is not touched here.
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
        // The page is advanced before the request; if the request fails, onLoadFailed subtracts it
        // again, so a failed load of page 3 leaves currentPage at 2 and the next attempt asks for
        // 3 again.
        isLoadMore = true;
        currentPage += 1;
        getData();
        // The load-more indicator is turned off right after the asynchronous request starts, not
        // when its reply arrives.
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        currentPage = DEFAULT_PAGE_NUMBER;
        getData();
    }
    /**
     * Sends the saved token and phone number with page and row count as strings, signed as JSON by
     * GsonUitl.getSignString; the call is tied to the activity lifecycle through bindToLifecycle.
     */
    private void getData() {
        RequestBeanQRTradeList bean = new RequestBeanQRTradeList();
        bean.setToken(AppSaveConfig.userToken);
        bean.setMobile(AppSaveConfig.phoneNum);
        bean.setPage(currentPage+"");
        bean.setRows(DEFAULT_PAGE_SIZE+"");
        String signString = GsonUitl.getSignString(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), signString);
        Observable<BaseCallModel<String>> call = ApiFactory.getQrCodeApi().queryBenifitAccount(requestBody);
        call.compose(bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String data) {
                JSONObject jsonObject = ToolsUtil.stringToJSONObject(data);
                Gson gson = new Gson();
                // The reply keeps balance at the top level and the page count and rows inside
                // waterlist.
                JSONObject waterlist = jsonObject.optJSONObject("waterlist");
                balance =  jsonObject.optLong("balance");
                totalPages = waterlist.optInt("totalPages");
                JSONArray jsonArray = waterlist.optJSONArray("rows");
                // If rows is absent, String.valueOf gives "null", Gson returns null for it, and
                // refreshListView treats that as an empty page.
                List<SubsidyModel> lmList = gson.fromJson(String.valueOf(jsonArray), new TypeToken<List<SubsidyModel>>() {}.getType());
                refreshListView(lmList);
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showShort(error);
                onLoadFailed();
            }

            @Override
            public void onAutoLogin() {

            }

            @Override
            public void onError() {
                onLoadFailed();
            }
        });

    }

    /**
     * Rolls back the page taken by a failed load-more and stops both indicators.
     */
    private void onLoadFailed() {
        if (isLoadMore) {
            currentPage -= 1;
        }
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    private void refreshListView(List<SubsidyModel> lmList) {
        // The balance is written on every successful reply, including one with no rows.
        subsidy_money.setText(AmountUtils.changeF2Y(balance) + "元");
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
            // Whether more pages exist is decided only from totalPages of this reply.
            if (currentPage < totalPages) {
                swipeToLoadLayout.setLoadMoreEnabled(true);
                swipeToLoadLayout.setLoadingMore(false);
            } else {
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setLoadMoreEnabled(false);
            }

        } else {
            refreshList();
        }
    }

    private void refreshList() {
        // Only a refresh shows the empty view; an empty load-more page keeps the rows already
        // shown and leaves currentPage advanced.
        if(!isLoadMore) {
            noData.setVisibility(View.VISIBLE);
            swipeToLoadLayout.setVisibility(View.GONE);
        }
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 1000 reloads the list from page 1.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
