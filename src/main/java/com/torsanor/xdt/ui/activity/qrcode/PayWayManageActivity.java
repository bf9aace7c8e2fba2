/*
 * Shows the user's payment methods in a vertical list and opens a detail screen for the one
 * tapped. onCreate binds the views, sets up the adapter and fetches the list, and onResume fetches
 * it again, so the list is requested again each time the screen comes back to the front. The
 * parsed response is kept in the list field, which openDetail searches by pay type before starting
 * PayWayDetailActivity with request code 1000. On back, the adapter's default model, if there is
 * one, is handed to the caller as the pay_type extra.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.qrcode.PayWayModel;
import com.torsanor.xdt.model.qrcode.RequestBeanQRBase;
import com.torsanor.xdt.ui.adapter.QrcodePayWayAdapter;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;

public class PayWayManageActivity extends BaseActivity {

    @BindView(R.id.pay_way_list)
    RecyclerView payList;

    /**
     * Last list parsed from the server; openDetail searches it, and each successful response
     * replaces it. Before any response arrives it is empty, so openDetail would build a fresh
     * model.
     */
    private List<PayWayModel> list = new ArrayList<>();
    private QrcodePayWayAdapter mAdapter;
    private boolean chanage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way_manage);
        ButterKnife.bind(this);
        setTitleText("支付管理");
        mustLogin = true;
        initRecyclerView();

        getData();
    }

    private void initRecyclerView() {
        mAdapter = new QrcodePayWayAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        payList.setLayoutManager(layoutManager);
        payList.setLayoutManager(layoutManager);
        payList.setAdapter(mAdapter);

        // A tap reports only the pay type; openDetail then looks up the full model in list.
        mAdapter.setmClickListener(new QrcodePayWayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PayWayModel model) {
                String payType = model.getPayType();
                openDetail(payType);
            }
        });
    }

    private void refreshListView(List<PayWayModel> lmList) {
        // A null or empty response leaves the adapter's current rows as they are rather than
        // clearing them.
        if (lmList != null && !lmList.isEmpty()) {
            mAdapter.setData(lmList);
        }
    }

    private void getData() {
        RequestBeanQRBase requestBean = new RequestBeanQRBase();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setMobileNo(AppSaveConfig.phoneNum);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        // The signed JSON string is sent as the request body, and queryPayWay also takes the phone
        // number as a separate argument. The same number fills both the mobileNo and mobile
        // fields.
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().queryPayWay(AppSaveConfig.phoneNum, body);
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String array) {
                        Gson gson = new Gson();
                        // The payload is itself a JSON array string, parsed with a TypeToken so
                        // Gson keeps the PayWayModel element type; a null payload makes list null.
                        list = gson.fromJson(array, new TypeToken<List<PayWayModel>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            refreshListView(list);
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

    @Override
    public void backEvent() {
        // Sets the result only when a default model exists; this override does not call finish
        // itself.
        if (mAdapter.getDefaultModel() != null) {
            Intent intent = new Intent();
            intent.putExtra("pay_type", mAdapter.getDefaultModel().getPayType());
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void openDetail(String type) {
        PayWayModel model = null;
        // Linear scan by pay type; model is reset to null after each entry that does not match, so
        // the loop ends with null when nothing matches. Example: types A and B with type C asked
        // for gives null, and a new model with status 0 and type C is sent instead.
        for (int i = 0; i < list.size(); i++) {
            model = list.get(i);
            String payType = model.getPayType();
            if (payType.equals(type)) {
                break;
            }
            model = null;
        }
        if (model == null) {
            model = new PayWayModel();
            model.setStatus(0);
            model.setPayType(type);
        }
        // The model travels as an extra under pay_way; the list here is fetched again by onResume
        // when this screen returns.
        Intent intent = new Intent(mContext, PayWayDetailActivity.class);
        intent.putExtra("pay_way", model);
        startActivityForResult(intent, 1000);
    }

}
