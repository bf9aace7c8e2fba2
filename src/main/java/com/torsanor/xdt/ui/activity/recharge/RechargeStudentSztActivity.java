/*
 * Lets the user pick a recharge amount from a grid of amount tiles and, on a tap, creates a
 * recharge order on the server and opens the payment screen with it. onCreate reads the card type
 * from the intent, fills the grid with seven built-in amounts, then asks the server for its own
 * list, which replaces the built-in one when it is not empty. A tap reads the amount and coupon id
 * at that position of billTagModelsDefault and sends a create-order request. When the server
 * answers with an order number, the completed MyOrderInfo goes to OrderPayActivity and this screen
 * closes.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.alberio.order.client.emuns.BusiTypeEnum;
import cn.alberio.order.client.emuns.CardTypeEnum;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.IsztProductIdByCard;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.order.RechargeBillTagModel;
import com.torsanor.xdt.model.order.RequestBeanRechargeSave;
import com.torsanor.xdt.ui.adapter.SztStuBillTagAdapter;
import com.torsanor.xdt.ui.view.HomeGrid;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * The grid shows billTagModelsDefault and the click handler reads from it by position, so both
 * must always refer to the same list.
 */
public class RechargeStudentSztActivity extends BaseActivity {

    /**
     * Bound fields are package-private because the generated
     * RechargeStudentSztActivity_ViewBinding assigns them directly.
     */
    @BindView(R.id.tagGrid)
    HomeGrid tagGrid;
    private SztStuBillTagAdapter adapter;
    /**
     * The list the click handler indexes by grid position: the built-in amounts at first, replaced
     * by the server list when one arrives.
     */
    private List<RechargeBillTagModel> billTagModelsDefault;
    /**
     * Card type taken from the "SZT_TYPE" intent extra; it chooses the goods number, the card type
     * sent with the order and whether a Bluetooth MAC is added.
     */
    private int orderSztType;
    /**
     * Built in createOrder and completed with the server's order number before toPay hands it to
     * the payment screen.
     */
    private MyOrderInfo orderInfo;

    @BindView(R.id.card_recharge_process_layout)
    LinearLayout cardRechargeProcessLayout;

    /**
     * Coupon id of the most recently tapped tile; it is copied into the order info, not into the
     * create-order request.
     */
    private String CouponId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_szt_recharg);
        setTitleRes(R.string.serve_tab_text_recharge_szt);
        // initData must run before initRechargeList, because the list request takes its goods
        // number from orderSztType.
        initData();
        initBillTag();
        initRechargeList();

        tagGrid.setLineColor(R.color.transparent);
    }

    private void initBillTag() {
        // The built-in amounts are added only when no list exists yet; the grid shows them until
        // the server request finishes.
        if (billTagModelsDefault == null) {
            billTagModelsDefault = new ArrayList<>();
            billTagModelsDefault.add(new RechargeBillTagModel(1000));
            billTagModelsDefault.add(new RechargeBillTagModel(2000));
            billTagModelsDefault.add(new RechargeBillTagModel(5000));
            billTagModelsDefault.add(new RechargeBillTagModel(10000));
            billTagModelsDefault.add(new RechargeBillTagModel(20000));
            billTagModelsDefault.add(new RechargeBillTagModel(30000));
            billTagModelsDefault.add(new RechargeBillTagModel(50000));
        }
        refreshListView(billTagModelsDefault);
    }

    private void initData() {
        tagGrid.setOnItemClickListener(new TagItemClick());
        // Without the extra, the screen treats the card as a normal card.
        orderSztType = getIntent().getIntExtra("SZT_TYPE", CardTypeEnum.NORMAL_CARD.getCardType());
        LogUtil.printLog("夏都通充值类型", orderSztType + "--" + CardTypeEnum.getLable(orderSztType));
        // The recharge-process layout is made visible only for normal and tooth card types; for
        // every other type it keeps the visibility set in the layout.
        if (orderSztType == CardTypeEnum.NORMAL_CARD.getCardType() || orderSztType == CardTypeEnum.TOOTH_CARD.getCardType()) {
            cardRechargeProcessLayout.setVisibility(View.VISIBLE);
        }
    }


    private void initRechargeList() {

        // Request for the server's amount list, built from the saved login values that
        // readAppConfig loads first.
        RequestBeanRechargeSave reqBeanSaveOrder = new RequestBeanRechargeSave();
        AppSaveConfig.readAppConfig();
        reqBeanSaveOrder.setMobile(AppSaveConfig.phoneNum);
        reqBeanSaveOrder.setToken(AppSaveConfig.userToken);
        reqBeanSaveOrder.setMemberId(AppSaveConfig.userID + "");
        reqBeanSaveOrder.setGoodsNo(IsztProductIdByCard.getProductId(orderSztType));

        reqBeanSaveOrder.setVersion(AppConfig.getVersionCode(this) + "");
        reqBeanSaveOrder.setGoodsNo(IsztProductIdByCard.getProductId(orderSztType));


        // The bean is turned into a JSON string by GsonUitl.getSignString and sent as a UTF-8 JSON
        // body.
        String json = GsonUitl.getSignString(reqBeanSaveOrder);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<List<RechargeBillTagModel>>> observable = ApiFactory.getOrderApi().initRechargeList(body);
        // bindToLifecycle ties the request to this activity's lifecycle, so the callbacks do not
        // run against a closed screen.
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<RechargeBillTagModel>>(mContext) {
                    @Override
                    public void onSucess(List<RechargeBillTagModel> data) {
                        // A null or empty answer leaves the built-in amounts in place.
                        if (data != null && data.size() > 0) {
                            // The field is replaced together with the grid, so a tap at position n
                            // reads the same entry the grid shows at n.
                            billTagModelsDefault = data;
                            refreshListView(data);
                        }
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onAutoLogin() {

                    }

                    @Override
                    public void onFail(String message) {
                        // Server-reported failures are shown as a short toast; the grid keeps its
                        // current amounts.
                        ToastUtil.showShort(message);
                    }
                });

    }

    private void toPay() {

        Intent toPay = new Intent(mContext, OrderPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("RECHARGE_ORDER", orderInfo);
        toPay.putExtras(bundle);
        startActivity(toPay);

        // Finishing removes this screen, so going back from payment skips the amount selection.
        finish();
    }

    private void createOrder(long rechargeMoney) {
        // A fresh order info is created on each tap, so nothing from an earlier tap is carried
        // over.
        orderInfo = new MyOrderInfo();
        orderInfo.setOrderSztType(orderSztType);
        orderInfo.setOrderBusiType(BusiTypeEnum.RECHARGE.getBusiType());
        orderInfo.setOrderMoney(rechargeMoney);
        orderInfo.setPayMoney(rechargeMoney);
        orderInfo.setCouponId(CouponId);

        RequestBeanRechargeSave reqBeanSaveOrder = new RequestBeanRechargeSave();
        AppSaveConfig.readAppConfig();
        reqBeanSaveOrder.setMobile(AppSaveConfig.phoneNum);
        reqBeanSaveOrder.setToken(AppSaveConfig.userToken);
        reqBeanSaveOrder.setVersion(AppConfig.getVersionCode(mContext) + "");
        reqBeanSaveOrder.setGoodsNo(IsztProductIdByCard.getProductId(orderSztType));
        reqBeanSaveOrder.setOrderType(BusiTypeEnum.RECHARGE.getBusiType() + "");
        reqBeanSaveOrder.setOrderMoney(rechargeMoney + "");
        reqBeanSaveOrder.setPayMoney(rechargeMoney + "");
        reqBeanSaveOrder.setCardType(orderSztType + "");
        // The Bluetooth device MAC stored on the application object is sent only for tooth cards.
        if (orderSztType == CardTypeEnum.TOOTH_CARD.getCardType())
            reqBeanSaveOrder.setMacAddress(MyApplication.baseApp.BluetoothDeviceMac);
        reqBeanSaveOrder.setRechargeSystem("android");
        reqBeanSaveOrder.setRechargeSystemVersion(AppConfig.getOsVersion());
        reqBeanSaveOrder.setAppVersion(AppConfig.getVersionCode(this) + "");
        reqBeanSaveOrder.setSysBrand(AppConfig.getPhoneModel());


        String json = GsonUitl.getSignString(reqBeanSaveOrder);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().createOrder(body);
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // An empty answer does nothing: no order number is set and the user stays
                        // on this screen.
                        if (StringUtil.isNotEmpty(data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // optString gives an empty string when "orderNo" is absent, and
                                // the flow still goes on to payment with it.
                                String orderNum = jsonObject.optString("orderNo");
                                orderInfo.setOrderNumber(orderNum);
                                toPay();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onAutoLogin() {
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showShort(message);
                    }
                });

    }


    private void refreshListView(List<RechargeBillTagModel> list) {
        // A null or empty list is ignored, so the grid keeps what it shows.
        if (list != null && !list.isEmpty()) {
            // The adapter is created and attached on the first call; later calls reuse it through
            // refreshData.
            if (adapter == null) {
                adapter = new SztStuBillTagAdapter(this, list, 1);
                tagGrid.setAdapter(adapter);
            } else {
                adapter.refreshData(list);
            }
        }
    }

    private class TagItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // An order is created only when checkIsLogin returns true.
            if (checkIsLogin()) {
                // With the built-in list, tapping the third tile gives rechargeMoney 5000, which
                // is used as both order and pay money.
                long rechargeMoney = billTagModelsDefault.get(position).getRechargeMoney();
                CouponId = billTagModelsDefault.get(position).getCouponId();
                createOrder(rechargeMoney);
            }
        }
    }

}
