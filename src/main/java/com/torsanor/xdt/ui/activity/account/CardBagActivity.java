/*
 * Shows the signed-in user's coupon categories in a list. On every resume it posts a signed JSON
 * request built from the stored phone, token and member id. A non-empty result fills or refreshes
 * the adapter, while null or empty shows the no-data panel instead. Tapping a row opens the
 * vouchers screen when the redirect type is 1, or a web view when it is 2 and the URL is
 * non-empty. Any other type does nothing.
 */
package com.torsanor.xdt.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.RequestBeanUser;
import com.torsanor.xdt.model.account.CardBag;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.adapter.MyCardBagAdapter;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class CardBagActivity extends BaseActivity {

    @BindView(R.id.card_bag_type)
    ListView cardBagType;
    @BindView(R.id.no_data)
    LinearLayout noData;

    private MyCardBagAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_bag);
        setTitleText("我的优惠券");
        // getItemAtPosition returns the adapter's item, which is cast to CardBag.
        cardBagType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CardBag info = (CardBag) parent.getItemAtPosition(position);
                int type = info.getRedirectType();
                if (type == 1) {//优惠券列表
                    Intent intentCard = new Intent(mContext, VouchersActivity.class);
                    intentCard.putExtra("title", info.getCouponTypeName());
                    // The category name becomes the vouchers screen title, and the code is passed
                    // so that screen can ask for vouchers of this type.
                    intentCard.putExtra("couponTypeCode", info.getCode());
                    startActivity(intentCard);
                } else if (type == 2) {//打开指定链接
                    String webUrl = info.getRedirectUrl();
                    // An empty or null URL makes the tap do nothing, rather than open a blank
                    // page.
                    if (StringUtil.isNotEmpty(webUrl)) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("web_url", webUrl);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Called from onResume, so the list is fetched again each time the screen returns to the
     * front, including after the vouchers or web screen closes.
     */
    private void refreshNum() {
        RequestBeanUser reqBean = new RequestBeanUser();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        // Concatenating with an empty string turns the numeric id into the string the request bean
        // expects.
        reqBean.setMemberId(AppSaveConfig.userID + "");
        String json = GsonUitl.getSignString(reqBean);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<List<CardBag>>> observable = ApiFactory.getUserApi().getCouponTypeList(body);
        // bindToLifecycle ties the subscription to this activity's lifecycle, so a response
        // arriving after it ends is not delivered. The project's scheduler transformer is applied
        // after that.
        observable.compose(this.<BaseCallModel<List<CardBag>>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<List<CardBag>>>compose())
                .subscribe(new BaseObserver<List<CardBag>>(mContext) {
                    @Override
                    public void onSucess(List<CardBag> data) {
                        // The data may be null; refreshListView handles that by showing the
                        // no-data panel.
                        refreshListView(data);
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showShort(message);
                    }

                    // The auto-login and error callbacks do nothing here, so the screen keeps
                    // whatever it showed before.
                    @Override
                    public void onAutoLogin() {

                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void refreshListView(List<CardBag> lmList) {

        // A null or empty list takes the else branch and shows the no-data panel.
        if (lmList != null && !lmList.isEmpty()) {
            noData.setVisibility(View.GONE);
            cardBagType.setVisibility(View.VISIBLE);

            // The adapter is created and attached once; later results reuse it through
            // refreshData, so the ListView keeps the same adapter.
            if (adapter == null) {
                adapter = new MyCardBagAdapter(this, lmList);
                cardBagType.setAdapter(adapter);
            } else {
                adapter.refreshData(lmList);
            }
        } else {
            refreshList();
        }
    }

    private void refreshList() {
        // On the very first load there may be no adapter yet, so clearing is skipped.
        if (adapter != null) {
            adapter.clear();
        }
        noData.setVisibility(View.VISIBLE);
        cardBagType.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        refreshNum();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
