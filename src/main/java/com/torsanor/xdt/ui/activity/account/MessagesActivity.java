/*
 * Lists system messages or notices, chosen by the msg_type extra, in a paged pull-to-refresh list
 * and opens a tapped item in MessageDetailsActivity. getList builds the request for currentPage,
 * picks the endpoint by msgType and passes the result to refreshListView or refreshList.
 * onRefresh, onLoadMore and delete set currentPage and isLoadMore before calling it. Those two
 * fields decide whether rows are appended or replace the list, and whether a failure rolls the
 * page back.
 */
package com.torsanor.xdt.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.RequestBeanUser;
import com.torsanor.xdt.model.account.MyMessageInfo;
import com.torsanor.xdt.model.account.RequestBeanDelReply;
import com.torsanor.xdt.ui.adapter.MyMessagesListAdapter;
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
import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;

/**
 * 我的消息
 */
public class MessagesActivity extends BaseActivity
        implements PullListView.IXListViewListener, MyMessagesListAdapter.MsgCallbackInterface {

    @BindView(R.id.lvmssage)
    PullListView ordersListView;//通知消息 数据

    @BindView(R.id.img_no_data)
    ImageView imgNoData;                    //无数据时显示的提示图片

    @BindView(R.id.no_content)
    TextView noContent;                     //当无数据时，显示的提示文字


    @BindView(R.id.no_data)
    LinearLayout noData;

    /**
     * Page count from the last successful response; compared with currentPage to switch
     * pull-to-load-more on or off.
     */
    private int totalPages;

    private MyMessagesListAdapter clientsAdapter;
    /**
     * Passed to the adapter when it is created; both message types set it to false before each
     * request.
     */
    private boolean canDel = false;
    private final int DEFAULT_PAGE_SIZE = 20;
    private final int DEFAULT_PAGE_NUMBER = 1;//默认页码为1
    /**
     * 1-based page sent as the page parameter; for example after two load-mores it is 3 and the
     * request carries page "3" with rows "20".
     */
    private int currentPage = 1;
    /**
     * True on the load-more path: results are appended and a failure undoes the page increment;
     * false means the response replaces the list.
     */
    private boolean isLoadMore;//是否是加载更多
    /**
     * Overwritten in onCreate by the msg_type extra; "1" selects system messages, "2" notices.
     */
    private String msgType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_messages);
        ButterKnife.bind(this);
        // Callers must pass "1" or "2"; getList relies on one of them to pick an endpoint.
        msgType = getIntent().getStringExtra("msg_type");
        getList();
        ordersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int pos, long arg3) {
                MyMessageInfo Info = (MyMessageInfo) adapter.getItemAtPosition(pos);
                Intent intent = new Intent(mContext, MessageDetailsActivity.class);
                intent.putExtra(MessageDetailsActivity.MessageKey, Info);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取消息
     */
    private void getList() {
        RequestBeanUser reqBean = new RequestBeanUser();
        // Reloads the stored phone number and token so the request uses the current login.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setPage(currentPage + "");
        reqBean.setRows(DEFAULT_PAGE_SIZE + "");

        // GsonUitl.getSignString turns the bean into the JSON string that is posted as the body.
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = null;
        if (msgType.equals("1")) {
            //系统消息
            canDel = false;
            setTitleRes(R.string.my_messages);
            observable = ApiFactory.getAppApi().systemMessageList(body);
            // Opening this list resets the stored unread count for this type to 0 and its flag to
            // false before the request returns.
            PreferenceUtils.setPrefInt(this, "sys_msg_num", 0);
            PreferenceUtils.setPrefBoolean(this, "have_sys_msg", false);
        } else if (msgType.equals("2")) {
            //公告消息
            canDel = false;
            setTitleRes(R.string.notice);
            observable = ApiFactory.getAppApi().myNoticeList(body);
            PreferenceUtils.setPrefInt(this, "notice_num", 0);
            PreferenceUtils.setPrefBoolean(this, "have_notice", false);
        }
        //推送消息广播
        mContext.sendBroadcast(new Intent("com.uniriho.szt.push.action"));

        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        Gson gson = new Gson();
                        JSONObject objectData = ToolsUtil.stringToJSONObject(data);
                        // A missing totalPages key yields 0, which later turns load-more off.
                        totalPages = objectData.optInt("totalPages");
                        JSONArray array = objectData.optJSONArray("rows");
                        // A missing rows array becomes the string "null", which Gson parses to
                        // null, so the code falls through to refreshList.
                        List<MyMessageInfo> orders = gson.fromJson(String.valueOf(array), new TypeToken<List<MyMessageInfo>>() {
                        }.getType());
                        if (orders != null && orders.size() > 0) {
                            refreshListView(orders);
                        } else {
                            refreshList();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showShort(message);
                        ordersListView.stopRefresh();
                        // Undo the increment made by onLoadMore so the next load-more asks for the
                        // same page again; for example a failed page 3 leaves currentPage at 2.
                        // Page 1 is never decremented.
                        if (isLoadMore && currentPage > DEFAULT_PAGE_NUMBER) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onAutoLogin() {

                    }

                    @Override
                    public void onError() {
                        ordersListView.stopRefresh();
                        if (isLoadMore && currentPage > DEFAULT_PAGE_NUMBER) {
                            currentPage--;
                        }
                    }
                });
    }

    /**
     * Appends on load-more, otherwise creates the adapter on first use or replaces its data; then
     * enables load-more only while pages remain, e.g. currentPage 2 of 3 enables it and 3 of 3
     * disables it.
     */
    private void refreshListView(List<MyMessageInfo> lmList) {
        if (lmList != null && !lmList.isEmpty()) {
            //有数据
            noData.setVisibility(View.GONE);
            ordersListView.setVisibility(View.VISIBLE);
            if (isLoadMore) {
                //加载更多为真，表示上拉 追加数据
                for (int i = 0; i < lmList.size(); i++) {
                    // clientsAdapter is non-null here because load-more can only fire after the
                    // listener is set below, and that happens together with creating the adapter.
                    clientsAdapter.addItem(lmList.get(i));
                }
            } else {
                // Only a first non-empty result that is not a load-more creates the adapter and
                // attaches the refresh/load-more listener.
                if (clientsAdapter == null) {
                    clientsAdapter = new MyMessagesListAdapter(this, lmList, this, canDel);
                    ordersListView.setAdapter(clientsAdapter);
                    ordersListView.setXListViewListener(this);
                } else {
                    //表示下拉 刷新
                    clientsAdapter.refreshData(lmList);
                    ordersListView.stopRefresh();
                }
            }
            //还有下一页时开启加载更多功能
            if (currentPage < totalPages) {
                ordersListView.setPullLoadEnable(true);
            } else {
                ordersListView.setPullLoadEnable(false);
            }
        } else {
            refreshList();
        }
    }


    /**
     * 非加载更多时，清空列表并显示无数据提示
     */
    private void refreshList() {
        // On an empty load-more page nothing changes: existing rows stay and load-more remains
        // enabled.
        if (!isLoadMore) {
            if (null != clientsAdapter) {
                clientsAdapter.clear();
            }
            noData.setVisibility(View.VISIBLE);
            ordersListView.setVisibility(View.GONE);
            ordersListView.stopRefresh();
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

    /**
     * 点击返回
     */
    public void BackClick(View v) {
        finish();
    }


    /**
     * 点击消息项
     */
    public void MssageListItemClick(AdapterView<?> adapter, View view, int pos, long arg3) {
        MyMessageInfo Info = (MyMessageInfo) adapter.getItemAtPosition(pos);
        Intent intent = new Intent(this, MessageDetailsActivity.class);
        intent.putExtra(MessageDetailsActivity.MessageKey, Info);
        startActivity(intent);
    }


    @Override
    public void onRefresh() {
        // A pull-down always restarts from page 1 and replaces the list.
        isLoadMore = false;
        currentPage = 1;
        getList();
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // The page is advanced before the request, and onFail and onError roll it back;
        // stopLoadMore runs at once rather than when data arrives.
        currentPage++;
        ordersListView.stopLoadMore();
        getList();
    }


    @Override
    public void delete(String id) {
        RequestBeanDelReply reqest = new RequestBeanDelReply();
        // Uses the phone number and token loaded by the last getList rather than reading the
        // config again.
        reqest.setMobile(AppSaveConfig.phoneNum);
        reqest.setToken(AppSaveConfig.userToken);
        reqest.setId(id);

        String json = GsonUitl.getSignString(reqest);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().deleteMsgById(body);
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        currentPage = 1;
                        isLoadMore = false;
                        getList();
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
