/*
 * Lists the user's coupons of one type. The title and coupon type code come from the launching
 * intent. getList posts a signed request carrying mobile, member id, token and type code, then
 * parses the JSON array reply with Gson into MyVoichersInfo objects. refreshListView then either
 * fills the list or shows an empty placeholder. The adapter is created on the first non-empty
 * result and reused after that.
 */
package com.torsanor.xdt.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.RequestBeanUser;
import com.torsanor.xdt.model.order.MyVoichersInfo;
import com.torsanor.xdt.ui.adapter.MyVoicherAdapter;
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
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

public class VouchersActivity extends BaseActivity {

    private ProgressHUD progressDialog = null;

    @BindView(R.id.lvvouchers)
    ListView lvvouchers;
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    @BindView(R.id.no_content)
    TextView noContent;
    @BindView(R.id.no_data)
    LinearLayout noData;


    private MyVoicherAdapter voicherAdapter;//适配器
    /**
     * Defaults to "01", but init always overwrites it with the intent extra.
     */
    private String couponTypeCode = "01";//卡券类型 卡劵列表
    private List<MyVoichersInfo> voichers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_vouchers);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        String title = getIntent().getStringExtra("title");
        // If the launching intent has no "couponTypeCode" extra, getStringExtra returns null,
        // which replaces the "01" default.
        couponTypeCode = getIntent().getStringExtra("couponTypeCode");
        setTitleText(title);

        // Fetched once per creation; nothing in this class reloads the list on resume.
        getList();
    }

    /**
     * 获取卡劵列表
     */
    private void getList() {

        // Reads AppSaveConfig's static fields as they currently stand; no readAppConfig call
        // precedes them here.
        RequestBeanUser reqBean = new RequestBeanUser();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        // The id is turned into a string by concatenation, so a numeric 42 is sent as "42".
        reqBean.setMemberId(AppSaveConfig.userID + "");
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setCouponTypeCode(couponTypeCode);
        String json = GsonUitl.getSignString(reqBean);
        //创建RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().myVouchers(body);

        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {

                        if (StringUtil.isNotEmpty(data)) {
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic element type, so Gson builds a List
                            // of MyVoichersInfo rather than untyped maps.
                            voichers = gson.fromJson(data, new TypeToken<List<MyVoichersInfo>>() {}.getType());
                            refreshListView(voichers);
                        }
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

    /**
     * Null or empty input goes to refreshList; otherwise the list is shown, with the adapter
     * created on first use and refreshed on later loads.
     */
    private void refreshListView(List<MyVoichersInfo> lmList) {
        if (lmList == null || lmList.isEmpty()) {
            refreshList();
        } else {
            noData.setVisibility(View.GONE);
            lvvouchers.setVisibility(View.VISIBLE);
            if (voicherAdapter == null) {
                voicherAdapter = new MyVoicherAdapter(this, lmList);
                lvvouchers.setAdapter(voicherAdapter);
            } else {
                voicherAdapter.refreshData(lmList);
            }
        }
    }

    /**
     * Clearing the adapter first ensures stale coupons from an earlier load do not reappear if the
     * list is shown again.
     */
    private void refreshList() {
        if (voicherAdapter != null) {
            voicherAdapter.clear();
        }
        noData.setVisibility(View.VISIBLE);
        lvvouchers.setVisibility(View.GONE);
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
     * Back button handler that closes this screen.
     */
    public void BackClick(View v) {
        finish();
    }
}
