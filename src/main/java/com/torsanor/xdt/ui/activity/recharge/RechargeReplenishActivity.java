/*
 * Lets a signed-in user pick one of seven fixed recharge amounts for a card number, creates a
 * recharge order on the server and then hands the order to the payment screen. onCreate fills the
 * amount grid and reads the card type from the launching Intent, which also decides whether the
 * process steps are shown. A grid tap validates the entered number and calls createOrder, which
 * builds both the local MyOrderInfo and the signed request from the shared fields orderSztType and
 * rechargeSztNum. On success the server's order number is stored and toPay starts OrderPayActivity
 * and closes this screen.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alberio.order.client.emuns.BusiTypeEnum;
import cn.alberio.order.client.emuns.CardTypeEnum;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.IsztProductIdByCard;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.order.RechargeBillTagModel;
import com.torsanor.xdt.model.order.RequestBeanRechargeSave;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.adapter.SztBillTagAdapter;
import com.torsanor.xdt.ui.dialog.OneButtonTipsDialog;
import com.torsanor.xdt.ui.view.AutoClearEditText;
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

import szt.uniriho.com.isztlibrary.base.BaseURL;
import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 描述    补卡充值界面
 *
 */
public class RechargeReplenishActivity extends BaseActivity {

    public final static String otaNoKey = "otaNoKey";
    public final static String otaPFKey = "otaPFKey";

    @BindView(R.id.tagGrid)
    GridView tagGrid;//充值金额列表
    @BindView(R.id.mobile_et)
    AutoClearEditText mobile_et;//手机号或者卡号
    @BindView(R.id.btn_help)
    Button help;

    @BindView(R.id.card_recharge_process_layout)
    LinearLayout layout_card_recharge_process;
    @BindView(R.id.recharge_process_one)
    ImageView process_one;
    @BindView(R.id.recharge_process_tv_one)
    TextView process_tv_one;
    @BindView(R.id.recharge_process_tv_three)
    TextView process_tv_three;
    /**
     * Created on the first non-empty refresh and reused afterwards, so the grid keeps one adapter
     * instance.
     */
    private SztBillTagAdapter adapter;
    /**
     * Amount list shown in the grid; TagItemClick indexes it by grid position, so it must be the
     * same list the adapter displays.
     */
    private List<RechargeBillTagModel> billTagModelsDefault;
    private String rechargeSztNum;
    private MyOrderInfo orderInfo;
    private int orderSztType;
    /**
     * Last tapped amount; createOrder reads its own parameter, which shadows this field.
     */
    private long rechargeMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replenish_recharge);
        setTitleRes(R.string.serve_tab_text_recharge_szt);
        // Runs before initDate so the grid has its adapter before the click listener and card type
        // are set up.
        initBillTag();
        initDate();
    }

    /**
     * The null check builds the seven amounts once per instance; the values are kept exactly as
     * listed, in ascending order, which is also their grid order.
     */
    private void initBillTag() {
        if (billTagModelsDefault == null) {
            billTagModelsDefault = new ArrayList<>();
            billTagModelsDefault.add(new RechargeBillTagModel(1000l));
            billTagModelsDefault.add(new RechargeBillTagModel(2000l));
            billTagModelsDefault.add(new RechargeBillTagModel(5000l));
            billTagModelsDefault.add(new RechargeBillTagModel(10000l));
            billTagModelsDefault.add(new RechargeBillTagModel(20000l));
            billTagModelsDefault.add(new RechargeBillTagModel(30000l));
            billTagModelsDefault.add(new RechargeBillTagModel(50000l));
        }
        // The list is never empty here, so refreshListView always creates the adapter on this
        // first call.
        refreshListView(billTagModelsDefault);
    }

    private void initDate() {
        tagGrid.setOnItemClickListener(new TagItemClick());
        // Falls back to the normal card type when the launching Intent carries no SZT_TYPE extra.
        orderSztType = getIntent().getIntExtra("SZT_TYPE", CardTypeEnum.NORMAL_CARD.getCardType());
        LogUtil.printLog("夏都通充值类型", orderSztType + "--" + CardTypeEnum.getLable(orderSztType));
        setProcessOne();
    }

    /**
     * 支付
     */
    private void toPay() {
        // Passes the order, including the number set in the success callback, to the payment
        // screen as a Serializable under RECHARGE_ORDER.
        Intent toPay = new Intent(mContext, OrderPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("RECHARGE_ORDER", orderInfo);
        toPay.putExtras(bundle);
        startActivity(toPay);
        // Closing this screen means going back from payment does not return to the amount picker.
        finish();
    }

    /**
     * 创建订单
     */
    private void createOrder(long rechargeMoney) {
        // A new orderInfo is built on every tap. The success callback writes the order number into
        // the orderInfo built for this same request.
        final MyOrderInfo requestOrderInfo = new MyOrderInfo();
        orderInfo = requestOrderInfo;
        orderInfo.setOrderSztType(orderSztType);
        orderInfo.setRechargeMobile(rechargeSztNum);
        // Both the local order and the request use the same business type, so the two stay
        // consistent.
        orderInfo.setOrderBusiType(BusiTypeEnum.BOARD_ORDER.getBusiType());
        // Order and pay amounts are the same value; no discount is applied here.
        orderInfo.setOrderMoney(rechargeMoney);
        orderInfo.setPayMoney(rechargeMoney);

        RequestBeanRechargeSave reqBeanSaveOrder = new RequestBeanRechargeSave();
        // Called before phoneNum and userToken are read from AppSaveConfig.
        AppSaveConfig.readAppConfig();
        reqBeanSaveOrder.setMobile(AppSaveConfig.phoneNum);
        reqBeanSaveOrder.setToken(AppSaveConfig.userToken);
        reqBeanSaveOrder.setOrderType(BusiTypeEnum.BOARD_ORDER.getBusiType() + "");

        reqBeanSaveOrder.setGoodsNo(IsztProductIdByCard.getProductId(orderSztType));
        // Amounts travel as decimal strings, e.g. a 5000 tap becomes "5000" for both order and pay
        // money.
        reqBeanSaveOrder.setOrderMoney(rechargeMoney + "");
        reqBeanSaveOrder.setPayMoney(rechargeMoney + "");
        reqBeanSaveOrder.setCardType(orderSztType + "");

        // The 9-character number checked in TagItemClick is sent as the card number.
        reqBeanSaveOrder.setSztCardNo(rechargeSztNum);

        reqBeanSaveOrder.setRechargeSystem("android");
        reqBeanSaveOrder.setRechargeSystemVersion(AppConfig.getOsVersion());
        reqBeanSaveOrder.setAppVersion(AppConfig.getVersionCode(this) + "");
        reqBeanSaveOrder.setSysBrand(AppConfig.getPhoneModel());
        reqBeanSaveOrder.setRemark("");
        // The signed JSON from GsonUitl becomes the request body, sent as UTF-8 JSON.
        String json = GsonUitl.getSignString(reqBeanSaveOrder);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().createOrder(body);
        // bindToLifecycle ties the subscription to this activity's lifecycle from BaseActivity.
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // An empty response leaves the user on this screen with no message.
                        if (StringUtil.isNotEmpty(data)) {
                            try {
                                JSONObject object = new JSONObject(data);
                                // optString returns an empty string when orderNo is absent, and
                                // the flow still goes on to payment with that value.
                                String orderNum = object.optString("orderNo");
                                requestOrderInfo.setOrderNumber(orderNum);
                                orderInfo = requestOrderInfo;
                                toPay();
                            } catch (JSONException e) {
                                // A response that is not a JSON object is only logged; the screen
                                // stays open.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Server-reported failures are shown as a short toast.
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
     * A null or empty list is ignored; otherwise the first call creates and attaches the adapter
     * and later calls only swap its data.
     */
    private void refreshListView(List<RechargeBillTagModel> list) {
        if (list != null && !list.isEmpty()) {
            if (adapter == null) {
                adapter = new SztBillTagAdapter(this, list, 1);
                tagGrid.setAdapter(adapter);
            } else {
                adapter.refreshData(list);
            }
        }
    }

    /**
     * Only normal and tooth card types change the process views; for any other type these views
     * are left as the layout defines them.
     */
    private void setProcessOne() {
        if (orderSztType == CardTypeEnum.NORMAL_CARD.getCardType()
                || orderSztType == CardTypeEnum.TOOTH_CARD.getCardType()) {
            process_tv_three.setText("线下滴卡");
            layout_card_recharge_process.setVisibility(View.VISIBLE);
            process_one.setBackgroundResource(R.mipmap.card_recharge_process);
            process_tv_one.setTextColor(getResources().getColor(R.color.szt_blue));
        }
    }

    private class TagItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Nothing happens unless checkIsLogin() returns true.
            if (checkIsLogin()) {
                // Position maps straight into billTagModelsDefault, e.g. the third cell (position
                // 2) gives 5000.
                rechargeMoney = billTagModelsDefault.get(position).getRechargeMoney();
                rechargeSztNum = mobile_et.getText().toString().trim();
                // The number is trimmed first, then must be exactly 9 characters: " 123456789 "
                // passes, "12345678" is rejected with a toast. Characters themselves are not
                // checked.
                if (!StringUtil.isNotEmpty(rechargeSztNum)
                        || rechargeSztNum.length() != 9) {
                    ToastUtil.showShort(mContext, R.string.hint_text_erro_szt_num_format);
                    return;
                }
                createOrder(rechargeMoney);
            }
        }
    }

    private void showTipDialog(int hintTextPhoneCheckErro) {
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(mContext, R.style.guideDialog,
                getString(hintTextPhoneCheckErro)
                , getString(R.string.hint_text_phone_recharge_fail_), getString(R.string.ensure), new OneButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
            }
        });
        dialog.show();
    }

    @OnClick(R.id.btn_help)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // The help page URL is the HTML5 base URL plus a relative page path.
        intent.putExtra("web_url", BaseURL.HTML5_DEFAULT_URL + "pt/repair_help.html");
        startActivity(intent);
    }
}
