/*
 * Shows a card's recharge history for one year as a paged pull-to-refresh list, with the year's
 * total above it. getList sends the card number from the intent, the current page and the year in
 * query_date to the server. Its success callback parses the page count, the total, the page of
 * records and the years that have orders. refreshListView then replaces or appends rows according
 * to isLoadMore, which onRefresh and onLoadMore set together with currentPage before each request.
 * Picking a year from the popup writes it into query_date and restarts at page one.
 */
package com.torsanor.xdt.ui.activity.card;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.card.CardRechargeRecord;
import com.torsanor.xdt.model.card.RequestBeanCardHistory;
import com.torsanor.xdt.ui.adapter.CardRechargeRecordListAdapter;
import com.torsanor.xdt.ui.dialog.SingleChoicePopWindow;
import com.torsanor.xdt.ui.view.pulllistview.PullListView;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.DateTimeUtil;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends BaseActivity implements PullListView.IXListViewListener {
    @BindView(R.id.lv_account_record)
    PullListView lvAccountRecord;
    @BindView(R.id.noData)
    LinearLayout noData;
    @BindView(R.id.sum_money)
    TextView sum_money;

    @BindView(R.id.query_date)
    TextView query_date;
    @BindView(R.id.set_date)
    Button set_date;

    private CardRechargeRecordListAdapter mAdapter;
    /**
     * Set before each request; the callbacks read it to choose between appending rows and
     * replacing them, and to decide whether a failure rolls the page back.
     */
    private boolean isLoadMore;//是否加载更多
    private Activity mContext;
    private final int DEFAULT_PAGE_SIZE = 10;//默认每页的条数
    private final int DEFAULT_PAGE_NUMBER = 1;//默认的分页页码，默认从第一页开始
    /**
     * A 1-based page number sent with each request. onLoadMore moves it forward before requesting,
     * and the fail and error callbacks move it back.
     */
    private int currentPage = 1;//当前的页数
    public static final String cardNoKey = "cardNo";
    private String mCardNo;
    /**
     * The page count from the last response, which decides whether pull-to-load stays enabled.
     */
    private int totalPages;
    private ProgressHUD progressDialog = null;
    private String sumMoney;
    /**
     * The years offered by the date picker, rebuilt from each successful response.
     */
    private List<String> orderYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge_record);
        ButterKnife.bind(this);
        setTitleRes(R.string.card_recharge_record);
        mContext = this;
        init();
    }

    private void init() {
        mCardNo = getIntent().getStringExtra(cardNoKey);
        // The first query uses the current year; later queries use whatever year query_date then
        // holds.
        String nowTime = DateTimeUtil.getNowTime("yyyy");
        query_date.setText(nowTime);
        getList(mCardNo);
    }

    private void getList(String mCardNo) {
        RequestBeanCardHistory reqBean = new RequestBeanCardHistory();
        // Reloads the saved config so the mobile number and token sent are the latest stored
        // values.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);

        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setCardNo(mCardNo);
        reqBean.setPage(currentPage + "");
        reqBean.setRows("10");
        reqBean.setDate(query_date.getText().toString().trim());

        // The request bean becomes signed JSON and is sent as a UTF-8 JSON body.
        String json = GsonUitl.getSignString(reqBean);

        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().CardRechargeRecordList(body);
        // bindToLifecycle ends the subscription with the activity's lifecycle, and
        // RxSchedulers.compose applies the shared scheduling.
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // An empty payload leaves the list, the total and the years unchanged.
                        if (StringUtil.isNotEmpty(data)) {
                            try {
                                Gson gson = new Gson();
                                JSONObject objectData = new JSONObject(data);
                                totalPages = objectData.optInt("totalPages");
                                sumMoney = objectData.optString("sumMoney");
                                JSONArray array = objectData.optJSONArray("page");
                                // The page array is turned back into text for Gson. If the array
                                // is missing, the text is "null", Gson returns a null list, and on
                                // a refresh this shows the no-data view.
                                List<CardRechargeRecord> record = gson.fromJson(String.valueOf(array), new TypeToken<List<CardRechargeRecord>>() {
                                }.getType());
                                JSONArray arrayYear = objectData.optJSONArray("orderYear");
                                orderYear = new ArrayList<>();
                                // Each entry is an object whose orderYear field holds the year
                                // text; if the array is missing, the list stays empty.
                                for (int i = 0; arrayYear != null && i < arrayYear.length(); i++) {
                                    JSONObject jsonObject = arrayYear.optJSONObject(i);
                                    orderYear.add(jsonObject.optString("orderYear"));
                                }

                                refreshListView(record);
                                // The total is converted by AmountUtils.changeF2Y and shown with
                                // the 元 suffix; an empty sumMoney keeps the previous text.
                                if (StringUtil.isNotEmpty(sumMoney))
                                    sum_money.setText(AmountUtils.changeF2Y(sumMoney) + "元");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // A failed load-more undoes onLoadMore's increment, so the next attempt
                        // asks for the same page. A failed refresh just stops the indicator.
                        if (isLoadMore) {
                            --currentPage;
                        } else {
                            lvAccountRecord.stopRefresh();
                        }
                    }

                    @Override
                    public void onAutoLogin() {

                    }

                    @Override
                    public void onError() {
                        if (isLoadMore) {
                            --currentPage;
                        } else {
                            lvAccountRecord.stopRefresh();
                        }
                    }
                });
    }

    private void refreshListView(List<CardRechargeRecord> lmList) {
        // A non-empty page is shown; an empty or null page goes to refreshList.
        if (lmList != null && !lmList.isEmpty()) {
            noData.setVisibility(View.GONE);
            lvAccountRecord.setVisibility(View.VISIBLE);
            if (isLoadMore) {
                for (int i = 0; i < lmList.size(); i++) {
                    mAdapter.addItem(lmList.get(i));
                }
            } else {
                // The adapter and the refresh/load listener are created on the first non-empty
                // result. Later refreshes reuse the adapter and replace its data.
                if (mAdapter == null) {
                    mAdapter = new CardRechargeRecordListAdapter(this, lmList);
                    lvAccountRecord.setAdapter(mAdapter);
                    lvAccountRecord.setXListViewListener(this);
                } else {
                    mAdapter.refreshData(lmList);
                    lvAccountRecord.stopRefresh();
                }
            }
            // Load-more stays on while pages remain: with totalPages = 3, pages 1 and 2 enable it
            // and page 3 turns it off.
            if (currentPage < totalPages) {
                lvAccountRecord.setPullLoadEnable(true);
            } else {
                lvAccountRecord.setPullLoadEnable(false);
            }
        } else {
            refreshList();
        }
    }

    private void refreshList() {
        // An empty load-more page changes nothing and keeps the rows already shown. An empty
        // refresh clears the rows and shows the no-data view.
        if (!isLoadMore) {
            if (null != mAdapter) {
                mAdapter.clear();
            }
            noData.setVisibility(View.VISIBLE);
            lvAccountRecord.setVisibility(View.GONE);
            lvAccountRecord.stopRefresh();
        }
    }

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


    @Override
    public void onRefresh() {
        isLoadMore = false;
        // A refresh always restarts from page one and replaces the rows.
        currentPage = DEFAULT_PAGE_NUMBER;
        getList(mCardNo);
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        ++currentPage;
        // The load-more indicator is stopped at once, before the request completes.
        lvAccountRecord.stopLoadMore();
        getList(mCardNo);
    }

    SingleChoicePopWindow.ItemCallBack itemCallBack = new SingleChoicePopWindow.ItemCallBack() {
        @Override
        public void ItemEvent(String value) {
            query_date.setText(value);
            // Choosing a year restarts the list at page one for that year.
            onRefresh();
        }
    };

    @OnClick(R.id.set_date)
    public void onViewClicked() {

        // The picker opens only after a response has listed at least one year; otherwise a toast
        // is shown.
        if (orderYear != null && orderYear.size() > 0) {
            SingleChoicePopWindow PopWindow = new SingleChoicePopWindow(mContext, itemCallBack, orderYear);
            PopWindow.showPopupWindow(set_date);
        } else {
            ToastUtil.showShort("没有更多记录", mContext);
        }

    }
}
