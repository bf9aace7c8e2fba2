/*
 * Lets the user pick the emoji shown with their QR code from a paged six-column grid, and shows
 * the current pick above it. SwipeToLoadLayout drives paging: onRefresh resets to page 1 and
 * onLoadMore advances currentPage, and both call getData. Its response fills myEmojiCode,
 * emojiImgUrl and totalPages, then redraws the grid and the preview. isLoadMore decides whether
 * new rows replace or extend the adapter's data, and it lets onPageLoadFailed step the page back.
 * A tap sends updateEmoji, and only its success changes the stored pick and the preview.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.torsanor.xdt.model.qrcode.QrcodeEmoji;
import com.torsanor.xdt.model.qrcode.RequestBeanQRTradeList;
import com.torsanor.xdt.ui.adapter.QrcodeEmojiAdapter;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ImageLoadingUtils;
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

public class QrCodeEmojiActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.swipe_target)
        RecyclerView recyclerView;
        @BindView(R.id.swipeToLoadLayout)
        SwipeToLoadLayout swipeToLoadLayout;

        /**
         * Rows asked for per page; 18 fills three rows of the six-column grid.
         */
        private final int DEFAULT_PAGE_SIZE = 18;
        private final int DEFAULT_PAGE_NUMBER = 1;
        /**
         * One-based page number sent with each request; it is reset by onRefresh, raised by
         * onLoadMore and lowered by onPageLoadFailed.
         */
        private int currentPage = DEFAULT_PAGE_NUMBER;
        private QrcodeEmojiAdapter mAdapter;
        /**
         * Zero means no emoji is chosen, and refreshEmojiView then shows the placeholder instead
         * of an image.
         */
        private int myEmojiCode;
        /**
         * True while the request in flight is a load-more, so its rows are appended instead of
         * replacing the grid.
         */
        private boolean isLoadMore;
        private String emojiImgUrl;
        @BindView(R.id.emoji)
        ImageView emoji;
        @BindView(R.id.no_emoji)
        LinearLayout noEmoji;
        /**
         * Page count from the last response; refreshListView compares currentPage with it to
         * decide whether load-more stays enabled.
         */
        private int totalPages;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_qr_emoji);
                ButterKnife.bind(this);
                mustLogin = true;

                setTitleText("刷码表情");

                mAdapter = new QrcodeEmojiAdapter(mContext);
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 6);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(mAdapter);
                swipeToLoadLayout.setOnRefreshListener(this);
                swipeToLoadLayout.setOnLoadMoreListener(this);

                //滚动到底部时触发加载更多
                recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                // Direction 1 is downward, so this fires only once scrolling has
                                // stopped at the very bottom, and it starts the layout's
                                // load-more.
                                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                                        swipeToLoadLayout.setLoadingMore(true);
                                }
                        }
                });

                mAdapter.setmClickListener(new QrcodeEmojiAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(QrcodeEmoji model) {
                                updateEmoji(model);
                        }
                });

                // The first load starts here: the layout turns the refresh into an onRefresh call,
                // which runs getData for page 1.
                swipeToLoadLayout.setRefreshing(true);
        }


        private void getData() {
                RequestBeanQRTradeList requestBean = new RequestBeanQRTradeList();
                requestBean.setToken(AppSaveConfig.userToken);
                requestBean.setMobile(AppSaveConfig.phoneNum);
                // Page and rows go out as strings. Example: page 2 with 18 rows asks for items 19
                // to 36.
                requestBean.setPage("" + currentPage);
                requestBean.setRows("" + DEFAULT_PAGE_SIZE);
                requestBean.setOpenId(AppSaveConfig.openId);
                String json = GsonUitl.getSignString(requestBean);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

                Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().initQrcodeEmoji(body);
                observable.compose(bindToLifecycle())
                        .compose(RxSchedulers.compose())
                        .subscribe(new BaseObserver<String>(mContext) {
                                @Override
                                public void onSucess(String data) {
                                        if (data != null) {
                                                JSONObject objectData = ToolsUtil.stringToJSONObject(data);
                                                Gson gson = new Gson();
                                                // The response holds a myEmojiCode object and a
                                                // qrcodeEmojis object carrying totalPages and rows.
                                                // When myEmojiCode is absent, the previous code and
                                                // image URL are kept.
                                                JSONObject myEmojiObj = objectData.optJSONObject("myEmojiCode");
                                                JSONObject emojisObj = objectData.optJSONObject("qrcodeEmojis");
                                                totalPages = emojisObj.optInt("totalPages");
                                                JSONArray array = emojisObj.optJSONArray("rows");
                                                if (myEmojiObj != null) {
                                                        myEmojiCode = myEmojiObj.optInt("emojiCode");
                                                        emojiImgUrl = myEmojiObj.optString("emojiImgUrl");
                                                }
                                                // The rows array is turned back into text and parsed
                                                // by Gson; a missing array gives the text null,
                                                // which parses to null, and refreshListView then
                                                // only stops the indicators.
                                                List<QrcodeEmoji> emojis = gson.fromJson(String.valueOf(array),new TypeToken<List<QrcodeEmoji>>() {
                                                }.getType());
                                                // The adapter gets the current code before the new
                                                // rows are set.
                                                mAdapter.setMyEmojiCode(myEmojiCode);
                                                refreshListView(emojis);
                                                refreshEmojiView();
                                        }
                                }

                                @Override
                                public void onFail(String message) {
                                        ToastUtil.showShort(message);
                                        // Rolls back a load-more page and stops the indicators;
                                        // onError below does the same without a toast.
                                        onPageLoadFailed();
                                }

                                @Override
                                public void onAutoLogin() {
                                }

                                @Override
                                public void onError() {
                                        onPageLoadFailed();
                                }
                        });
        }

        private void updateEmoji(final QrcodeEmoji model) {
                RequestBeanQRTradeList requestBean = new RequestBeanQRTradeList();
                requestBean.setToken(AppSaveConfig.userToken);
                requestBean.setMobile(AppSaveConfig.phoneNum);
                requestBean.setOpenId(AppSaveConfig.openId);
                // Only the chosen emoji code is sent, with no page fields.
                requestBean.setEmojiCode(""+model.getEmojiCode());
                String json = GsonUitl.getSignString(requestBean);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

                Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().updateQrcodeEmoji(body);
                observable.compose(bindToLifecycle())
                        .compose(RxSchedulers.compose())
                        .subscribe(new BaseObserver<String>(mContext,true) {
                                @Override
                                public void onSucess(String data) {
                                        // Local state changes only after the server accepts. On
                                        // failure only the toast shows, and the grid and preview
                                        // keep the old pick.
                                        myEmojiCode = model.getEmojiCode();
                                        emojiImgUrl = model.getEmojiImgUrl();
                                        mAdapter.setMyEmojiCodeNotify(myEmojiCode);
                                        refreshEmojiView();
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

        private void refreshListView(List<QrcodeEmoji> lmList) {
                if (lmList != null && !lmList.isEmpty()) {
                        swipeToLoadLayout.setVisibility(View.VISIBLE);
                        // A load-more appends to the rows already shown, while a refresh replaces
                        // them; the refresh indicator is stopped either way.
                        if (isLoadMore) {
                                mAdapter.appendDataList(lmList);
                                swipeToLoadLayout.setRefreshing(false);
                        } else {
                                mAdapter.setData(lmList);
                                swipeToLoadLayout.setRefreshing(false);
                        }
                        // Example: with totalPages 3, page 2 keeps load-more on, while page 3
                        // turns it off, so the bottom of the grid no longer loads.
                        if (currentPage < totalPages) {
                                swipeToLoadLayout.setLoadMoreEnabled(true);
                                swipeToLoadLayout.setLoadingMore(false);
                        } else {
                                swipeToLoadLayout.setLoadingMore(false);
                                swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                } else {
                        // An empty page only stops the indicators; the rows shown and the
                        // load-more setting stay as they were.
                        refreshList();
                }
        }

        private void refreshEmojiView(){
                if(myEmojiCode != 0){
                        noEmoji.setVisibility(View.GONE);
                        emoji.setVisibility(View.VISIBLE);
                        // Shows the image from emojiImgUrl, which holds the server's value or the
                        // URL of the last emoji picked.
                        ImageLoadingUtils.loadImageNoHolder(mContext, emojiImgUrl, emoji);
                } else {
                        noEmoji.setVisibility(View.VISIBLE);
                        emoji.setVisibility(View.GONE);
                }
        }

        private void refreshList() {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
        }

        private void onPageLoadFailed() {
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again. Example: if page 3 fails, the page goes back to 2. A failed refresh
                // stays on page 1.
                if (isLoadMore) {
                        currentPage--;
                        isLoadMore = false;
                }
                refreshList();
        }

        @Override
        public void backEvent() {
                // Back from the title bar and the system back key both return RESULT_OK and close
                // the screen.
                setResult(RESULT_OK);
                finish();
        }

        /**
         * 暂停时收起刷新栏和加载更多栏
         */
        @Override
        protected void onPause() {
                super.onPause();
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
                isLoadMore = true;
                // The page is raised before getData, so the request carries the new number.
                currentPage++;
                getData();
                // getData returns before the response arrives, so the load-more indicator is
                // hidden at once, not when the page lands.
                swipeToLoadLayout.setLoadingMore(false);
        }

        @Override
        public void onRefresh() {
                isLoadMore = false;
                // Resetting isLoadMore together with the page makes the response replace the grid
                // instead of appending to it.
                currentPage = DEFAULT_PAGE_NUMBER;
                getData();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // A result with request code 1000 and RESULT_OK reloads the grid from page 1.
                if (requestCode == 1000) {
                        if (resultCode == RESULT_OK) {
                                onRefresh();
                        }
                }
        }
}
