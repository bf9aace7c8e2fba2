/*
 * Shows the signed-in user's invitation page: a header with the campaign image, invite count and
 * amount, two buttons that share the campaign to a chat or as a QR image, and a paged list of
 * invited friends. onCreate fires getShareData for the header and getData for the first list page.
 * Both requests run independently and are disposed at STOP. Paging state lives in currentPage,
 * isLoadMore and totalPages: onLoadMore and onRefresh change it before calling getData,
 * refreshListView reads it when a page arrives, and restorePage rolls a load-more page back when
 * its request does not succeed.
 */
package com.torsanor.xdt.ui.activity.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.account.MyInviteFriendsInfo;
import com.torsanor.xdt.model.account.RequestBeanShare;
import com.torsanor.xdt.model.account.ShareActivityPageInfo;
import com.torsanor.xdt.ui.adapter.MyShareAdapter;
import com.torsanor.xdt.ui.view.recyclerview.RecycleViewDivider;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ImageLoadingUtils;
import com.torsanor.xdt.utils.ShareUtils;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Action;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 我的分享
 */
public class MyShareActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{


    /**
     * Sent as the rows value of every list request, so each page holds at most five friends.
     */
    private final int DEFAULT_PAGE_SIZE = 5;
    private final int DEFAULT_PAGE_NUMBER = 1;

    /**
     * Page number of the most recent list request; onLoadMore advances it before the request,
     * onRefresh resets it to 1, and restorePage steps it back after a failed load-more.
     */
    private int currentPage = 1;

    @BindView(R.id.tvRefresh)
    TextView tvRefresh;

    @BindView(R.id.friend_rv)
    RecyclerView recyclerView;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    @BindView(R.id.ivSuccess)
    ImageView ivSuccess;

    /**
     * Tells refreshListView whether the page now arriving should be appended (load-more) or should
     * replace the list (refresh or first load).
     */
    private boolean isLoadMore = false;

    @BindView(R.id.tvLoadMore)
    TextView tvLoadMore;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private MyShareAdapter mAdapter;
    /**
     * Starts at 10 only until the first list response overwrites it; refreshListView compares it
     * with currentPage to keep load-more enabled or turn it off.
     */
    private int totalPages = 10;

    /**
     * Stays null until getShareData succeeds, and both share buttons do nothing while it is null.
     */
    private ShareActivityPageInfo sharePageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        ButterKnife.bind(this);
        mustLogin = true;
        setTitleText("我的分享");
        mAdapter = new MyShareAdapter(mContext);
        // The layout manager refuses vertical scrolling, so the RecyclerView never scrolls by
        // itself and new pages come only through the swipeToLoadLayout callbacks.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        //设置分割线
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, 1,getResources().getColor(R.color.base_line_color)));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Both gestures start disabled; refreshListView turns load-more on once a page has arrived
        // and more pages remain.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setRefreshEnabled(false);

        // The header and the first list page load in parallel and may finish in either order,
        // since each fills its own views.
        getShareData();
        /**获取数据*/
        getData();

    }

    /**
     * Builds a signed JSON body from the stored credentials plus the page and row count, posts it,
     * and parses totalPages and the rows array from the reply before handing the list to
     * refreshListView.
     */
    private void getData() {
        RequestBeanShare  requestBean=new RequestBeanShare();;
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setMemberId(""+AppSaveConfig.userID);
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setPage(""+currentPage);
        // The page and mode are captured per request so that its callbacks roll back the page this
        // request asked for, even if a later request has already changed the fields.
        final int requestedPage = currentPage;
        final boolean loadMorePage = isLoadMore;
        requestBean.setRows(""+DEFAULT_PAGE_SIZE);

        String tempData= GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                tempData);
        Observable<BaseCallModel<String>> observable =  ApiFactory.getUserApi().getShareFriendsData(body);
        // The subscription is disposed at STOP, so a response arriving after that is never shown
        // and a load-more page is stepped back.
        observable.doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        restorePage(loadMorePage, requestedPage);
                    }
                })
                .compose(this.<BaseCallModel<String>>bindUntilEvent(ActivityEvent.STOP))
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>( mContext){
                    @Override
                    public void onSucess(String data) {
                        Gson gson = new Gson();
                        JSONObject objectData= ToolsUtil.stringToJSONObject(data);
                        // optInt yields 0 when the key is missing, which makes currentPage <
                        // totalPages false and turns load-more off.
                        totalPages = objectData.optInt("totalPages");
                        JSONArray array = objectData.optJSONArray("rows");
                        // If rows is absent, String.valueOf gives "null" and Gson returns null,
                        // which refreshListView treats as an empty page.
                        List<MyInviteFriendsInfo> friends = gson.fromJson(String.valueOf(array),  new TypeToken<List<MyInviteFriendsInfo>>() {}.getType());
                        refreshListView(friends);
                    }

                    @Override
                    public void onFail(String message) {
                        // A failed load-more gives its page number back, so the next pull asks for
                        // the same page again instead of skipping it.
                        restorePage(loadMorePage, requestedPage);
                        ToastUtil.showShort(message);

                    }

                    @Override
                    public void onAutoLogin() {}

                    @Override
                    public void onError() {
                        restorePage(loadMorePage, requestedPage);
                    }
                });
    }

    /**
     * Only rolls back load-more requests, and only while currentPage still holds the requested
     * page: a failed request for page 3 turns 3 into 2, but if onRefresh has meanwhile reset
     * currentPage to 1, nothing changes.
     */
    private void restorePage(boolean loadMorePage, int requestedPage) {
        if (loadMorePage && currentPage == requestedPage) {
            currentPage = requestedPage - 1;
        }
    }

    /**
     * Fetches the header data with the same credentials but no paging, stores it in sharePageInfo
     * for the share buttons and draws it through refreshView; it needs no rollback because it
     * changes no paging state.
     */
    private void getShareData() {
        RequestBeanShare  requestBean=new RequestBeanShare();;
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setMemberId(""+AppSaveConfig.userID);
        String tempData= GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                tempData);
        Observable<BaseCallModel<String>> observable =  ApiFactory.getUserApi().getShareData(body);
        observable.compose(this.<BaseCallModel<String>>bindUntilEvent(ActivityEvent.STOP))
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>( mContext){
                    @Override
                    public void onSucess(String data) {
                        Gson gson = new Gson();
                        JSONObject objectData= ToolsUtil.stringToJSONObject(data);
                        sharePageInfo = gson.fromJson(objectData.toString(), ShareActivityPageInfo.class);
                        refreshView(sharePageInfo);
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showShort(message);

                    }

                    @Override
                    public void onAutoLogin() {}

                    @Override
                    public void onError() {}
                });
    }

    @BindView(R.id.activity_img)
    ImageView activityImg;
    @BindView(R.id.invite_detail_text)
    TextView inviteDetailText;
    /**
     * Hides the campaign image when page_url is empty, since there is nothing to load.
     */
    private void refreshView(ShareActivityPageInfo sharePageInfo) {
        if(StringUtil.isNotEmpty(sharePageInfo.getPage_url())){
            ImageLoadingUtils.loadImageForScreen(mContext,sharePageInfo.getPage_url(),activityImg);
        }else{
            activityImg.setVisibility(View.GONE);
        }
        // Fills the tips_text_invite_detail string with the invite count and with total_money run
        // through AmountUtils.changeF2Y, then renders any HTML markup in the result.
        inviteDetailText.setText(Html.fromHtml(getString(R.string.tips_text_invite_detail,sharePageInfo.getTotal_num()+"",AmountUtils.changeF2Y(Long.valueOf(sharePageInfo.getTotal_money())))));
    }

    /**
     * Reads the isLoadMore field as it stands when the response arrives, and also stops the
     * refresh and load-more indicators.
     */
    private void refreshListView(List<MyInviteFriendsInfo> lmList) {
        if (lmList==null || lmList.isEmpty() ){
            // An empty page during load-more keeps the rows already shown; on refresh or first
            // load, the null or empty list replaces them.
            if (!isLoadMore) {
                mAdapter.setData(lmList);
            }
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            if (isLoadMore) {
                mAdapter.appendDataList(lmList);
                swipeToLoadLayout.setRefreshing(false);
            } else {
                mAdapter.setData(lmList);
                swipeToLoadLayout.setRefreshing(false);
            }
            // With totalPages 3, page 2 leaves load-more enabled, while page 3 stops the spinner
            // and disables further loading.
            if(currentPage<totalPages){
                swipeToLoadLayout.setLoadMoreEnabled(true);
            }else{
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Requests are disposed at STOP and their callbacks then never run, so the indicators are
        // stopped here to keep them from spinning after the user returns.
        if(swipeToLoadLayout.isRefreshing()){
            swipeToLoadLayout.setRefreshing(false);
        }
        if(swipeToLoadLayout.isLoadingMore()){
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, and the indicator is stopped at once instead of
        // waiting for the reply.
        isLoadMore=true;
        currentPage=currentPage+1;
        getData();
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        // Goes back to the first page in replace mode, so the reply discards any rows appended
        // before.
        isLoadMore=false;
        currentPage=DEFAULT_PAGE_NUMBER;
        getData();
    }


    /**
     * Routes both share buttons; each one acts only after the header data has arrived.
     */
    @OnClick({R.id.share_wxcircle, R.id.share_wxchat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_wxcircle://朋友圈
                /**分享到朋友圈*/
                if(sharePageInfo!=null){
                    shardQRBmp();
                }
                break;
            case R.id.share_wxchat://聊天
                if(sharePageInfo!=null){
                    ShareUtils.getInstance(this).sheareWXWeb(sharePageInfo.getShare_url(),sharePageInfo.getShare_title(),sharePageInfo.getShare_content(),0);
                }
                break;
        }
    }

    @BindView(R.id.share_wxcircle)
    LinearLayout shareWxcircle;
    @BindView(R.id.share_wxchat)
    LinearLayout shareWxchat;
    /**
     * Shares the QR image only when both the QR background image URL and the share URL are
     * non-empty.
     */
    private void shardQRBmp() {
        if(sharePageInfo!=null && StringUtil.isNotEmpty(sharePageInfo.getQrcode_bg_img_url()) && StringUtil.isNotEmpty(sharePageInfo.getShare_url())) {
            ShareUtils.getInstance(this).shareBmpQC(mContext,sharePageInfo.getShare_url(),sharePageInfo.getQrcode_bg_img_url(),1);
        }
    }
}
