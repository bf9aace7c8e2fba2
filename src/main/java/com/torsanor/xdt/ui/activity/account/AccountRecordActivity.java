/*
 * Shows a paged list of account records fetched ten at a time. getList posts a JSON request for
 * currentPage. On success it reads totalPages and the rows array into AccountRecord objects, and
 * refreshListView then builds the adapter, replaces its data on refresh, or appends on load-more.
 * isLoadMore, set by the pull callbacks, decides both how rows are merged and how a failure is
 * undone. Pull-to-load stays enabled only while currentPage is below totalPages, and an empty
 * result outside load-more shows the no-data view.
 */
package com.torsanor.xdt.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.RequestBeanUser;
import com.torsanor.xdt.model.account.AccountRecord;
import com.torsanor.xdt.ui.adapter.AccountRecordListAdapter;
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

public class AccountRecordActivity extends BaseActivity implements PullListView.IXListViewListener {
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    @BindView(R.id.no_content)
    TextView noContent;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.lv_account_record)
    PullListView lvAccountRecord;
    /**
     * Sent as the rows value of every request.
     */
    private final int DEFAULT_PAGE_SIZE = 10;
    private final int DEFAULT_PAGE_NUMBER = 1;
    private AccountRecordListAdapter mAdapter;
    private int currentPage = 1; // 当前页数
    private int totalPages; // 总页数
    private boolean isLoadMore; //是否加载更多的标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_transaction_record);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleRes(R.string.account_record);
        getList();
    }

    private void getList() {
        // Each request carries the current page and a page size of 10. For example, the third
        // load-more after opening asks for page 4.
        RequestBeanUser reqBean = new RequestBeanUser();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setPage(""+currentPage);
        reqBean.setRows(""+DEFAULT_PAGE_SIZE);
        String strJson = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().AccountRecordList(AppSaveConfig.phoneNum, body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        Gson gson = new Gson();
                        JSONObject objectData = ToolsUtil.stringToJSONObject(data);
                        totalPages = objectData.optInt("totalPages");
                        JSONArray array = objectData.optJSONArray("rows");
                        // When rows is missing, String.valueOf gives the text null, which Gson
                        // parses to a null list; refreshListView treats that like an empty page.
                        List<AccountRecord> record = gson.fromJson(String.valueOf(array), new TypeToken<List<AccountRecord>>() {}.getType());
                        refreshListView(record);
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showShort(message);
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

    /**
     * Ends the pull header, or steps back the page advanced by load-more.
     */
    private void onListFailed() {
        // A failed load-more is undone by stepping back the page it had advanced, so the next
        // load-more asks for the same page again.
        if (isLoadMore) {
            currentPage -= 1;
        } else {
            lvAccountRecord.stopRefresh();
        }
    }

    /**
     * 刷新列表
     *
     * @param lmList 列表数据
     */
    private void refreshListView(List<AccountRecord> lmList) {
        if (lmList != null && !lmList.isEmpty()) {
            noData.setVisibility(View.GONE);
            lvAccountRecord.setVisibility(View.VISIBLE);
            if (isLoadMore) {
                for (int i = 0; i < lmList.size(); i++) {
                    mAdapter.addItem(lmList.get(i));
                }
            } else {
                // The first non-empty result creates the adapter and only then registers the pull
                // listener, so refresh and load-more become possible only after data has arrived.
                if (mAdapter == null) {
                    mAdapter = new AccountRecordListAdapter(this, lmList);
                    lvAccountRecord.setAdapter(mAdapter);
                    lvAccountRecord.setXListViewListener(this);
                } else {
                    mAdapter.refreshData(lmList);
                    lvAccountRecord.stopRefresh();
                }
            }
            // For example, with totalPages 3, pages 1 and 2 keep load-more on, and page 3 turns it
            // off.
            if (currentPage < totalPages) {
                lvAccountRecord.setPullLoadEnable(true);
            } else {
                lvAccountRecord.setPullLoadEnable(false);
            }
        } else {
            // An empty page during load-more changes nothing, and currentPage steps back.
            onListFailed();
            refreshList();
        }
    }

    /**
     * 无数据时清空列表并显示空页面
     */
    private void refreshList() {
        // During load-more, rows already shown are kept, and only the page counter has been
        // stepped back.
        if (!isLoadMore) {
            if (mAdapter != null) {
                mAdapter.clear();
            }
            noData.setVisibility(View.VISIBLE);
            lvAccountRecord.setVisibility(View.GONE);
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

    public void BackClick(View v){
        finish();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so the result replaces the adapter's data instead of being appended.
        isLoadMore = false;
        currentPage = 1;
        getList();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request, and onListFailed steps it back if the request
        // fails or returns no rows.
        isLoadMore=true;
        currentPage+=1;
        // The load-more footer is stopped at once, before the response arrives.
        lvAccountRecord.stopLoadMore();
        getList();
    }
    @OnClick({R.id.include_back_btn})
    public void onViewClicked() {
    }
}
