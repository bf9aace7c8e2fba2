/*
 * Runs the phone top-up screen: the user enters an 11-digit number, the screen looks up its
 * carrier and available amounts, and tapping an amount tag creates an order and opens
 * OrderPayActivity. The call-credit and data grids start with six built-in amounts, shown
 * disabled. Each lookup replaces its grid's list and enables the grid when the server returns
 * amounts. The text watcher starts lookups when the field reaches 11 characters and resets both
 * grids when that length is lost. A tag tap records bill, payBill and BusiType, and createOrder
 * sends them with a carrier-derived card type. On success, toPay saves the number to history and
 * finishes the screen.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alberio.order.client.emuns.BusiTypeEnum;
import cn.alberio.order.client.emuns.CardTypeEnum;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.card.IsztProductIdByBusiness;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.order.RechargeBillTagModel;
import com.torsanor.xdt.model.order.RequestBeanRecharge;
import com.torsanor.xdt.model.order.RequestBeanRechargeSave;
import com.torsanor.xdt.ui.adapter.AutoListPhoneAdapter;
import com.torsanor.xdt.ui.adapter.SztBillTagAdapter;
import com.torsanor.xdt.ui.view.AutoClearEditText;
import com.torsanor.xdt.ui.view.HomeGrid;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 充值中心-手机充值页面
 */

public class RechargePhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone_num)
    AutoClearEditText etPhoneNum;
    @BindView(R.id.phone_name)
    TextView phoneName;
    @BindView(R.id.qcellcore)
    TextView qcellcore;
    @BindView(R.id.pick_contact)
    ImageView pickContact;
    @BindView(R.id.call_grid)
    HomeGrid callGrid;
    @BindView(R.id.flow_grid)
    HomeGrid flowGrid;
    /**
     * Carrier name from the latest lookup reply that had an attr object; createOrder does nothing
     * while it is empty.
     */
    private String operator;
    /**
     * Order amount of the last tapped tag, sent as a string in createOrder; both amounts are
     * zeroed whenever the grids are reset.
     */
    private long bill = 0;
    private long payBill = 0;
    //话费标签adapter
    private SztBillTagAdapter callAdapter;
    //流量标签Adapter
    private SztBillTagAdapter flowAdapter;
    private List<RechargeBillTagModel> callTagModelsDefault;
    private List<RechargeBillTagModel> flowTagModelsDefault;
    /**
     * Number read from the field when a tag is tapped; createOrder and toPay use this copy, not
     * the live field.
     */
    private String rechargeMobile;
    /**
     * Built in createOrder, given its order number in the success callback, then passed to the pay
     * screen.
     */
    private MyOrderInfo orderInfo;
    private int BusiType;
    public final static int requestCode = 9;
    public final static int resultCode = 10;
    private static final int PICK_CONTACT = 1;
    private String username;//联系人姓名
    private AutoListPhoneAdapter mPhoneAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must happen before init,
        // which touches the bound views.
        setContentView(R.layout.activity_phone_recharge);
        ButterKnife.bind(this);
        setTitleRes(R.string.serve_tab_text_recharge_phone_bill);
        init();
    }

    private void init() {
        //初始化默认标签
        initCallTag();
        initFlowTag();
        //初始化输入框自动补全提示
        initAutoComplete(etPhoneNum);
        // The watcher is added after initAutoComplete has filled the field, so that initial
        // setText does not trigger it; checkPhoneNum below runs the first lookup instead.
        etPhoneNum.addTextChangedListener(new searchWatcher());
        //标签点击事件
        callGrid.setOnItemClickListener(new TagItemClick());
        flowGrid.setOnItemClickListener(new TagItemClick());
        //请求手机信息接口
        checkPhoneNum();
        // Puts the cursor after the prefilled number.
        etPhoneNum.setSelection(etPhoneNum.getText().length());

    }


    /**
     * 初始化默认话费充值标签
     **/
    private void initCallTag() {
        // Clears the carrier label and the chosen amounts so no earlier selection survives a
        // number change.
        qcellcore.setText("");
        bill = 0;
        payBill = 0;
        LogUtil.printLog("RechargePhoneBill", "初始化默认金额");
        // The built-in amounts are created only once. After a successful call lookup this field
        // holds the server list, so later resets show that list again, disabled, rather than these
        // six values.
        if (callTagModelsDefault == null) {
            callTagModelsDefault = new ArrayList<>();
            callTagModelsDefault.add(new RechargeBillTagModel(2000));
            callTagModelsDefault.add(new RechargeBillTagModel(3000));
            callTagModelsDefault.add(new RechargeBillTagModel(5000));
            callTagModelsDefault.add(new RechargeBillTagModel(10000));
            callTagModelsDefault.add(new RechargeBillTagModel(20000));
            callTagModelsDefault.add(new RechargeBillTagModel(30000));
        }
        refreshCallGrid(callTagModelsDefault, false);
        // The grid stays disabled until a lookup returns amounts for the current number.
        callGrid.setEnabled(false);
    }


    /**
     * 初始化默认流量充值标签
     **/
    private void initFlowTag() {
        // Same reset as initCallTag for the data grid; both clear qcellcore, bill and payBill.
        qcellcore.setText("");
        bill = 0;
        payBill = 0;
        LogUtil.printLog("RechargePhoneBill", "初始化默认金额");
        // As with the call tags, this list is replaced by the server list after the first data
        // lookup that returns amounts.
        if (flowTagModelsDefault == null) {
            flowTagModelsDefault = new ArrayList<>();
            flowTagModelsDefault.add(new RechargeBillTagModel(2000));
            flowTagModelsDefault.add(new RechargeBillTagModel(3000));
            flowTagModelsDefault.add(new RechargeBillTagModel(5000));
            flowTagModelsDefault.add(new RechargeBillTagModel(10000));
            flowTagModelsDefault.add(new RechargeBillTagModel(20000));
            flowTagModelsDefault.add(new RechargeBillTagModel(30000));
        }
        refreshFlowGrid(flowTagModelsDefault, false);
        flowGrid.setEnabled(false);
    }

    /**
     * * adapter刷新话费充值标签
     *
     * @param list
     * @param isEnable
     */
    private void refreshCallGrid(List<RechargeBillTagModel> list, boolean isEnable) {
        // Null or empty lists leave the grid unchanged. The adapter is created and attached on
        // first use; later calls only update its enabled flag and data, so grid positions stay
        // aligned with callTagModelsDefault, which TagItemClick indexes.
        if (list != null && !list.isEmpty()) {
            if (callAdapter == null) {
                callAdapter = new SztBillTagAdapter(mContext, list, 2);
                callAdapter.setEnabled(isEnable);
                callGrid.setAdapter(callAdapter);
            } else {
                callAdapter.setEnabled(isEnable);
                callAdapter.refreshData(list);
            }
        }
    }

    /**
     * * adapter刷新流量充值标签
     *
     * @param list
     * @param isEnable
     */
    private void refreshFlowGrid(List<RechargeBillTagModel> list, boolean isEnable) {
        // Same logic as refreshCallGrid, for the data grid and flowTagModelsDefault.
        if (list != null && !list.isEmpty()) {
            if (flowAdapter == null) {
                flowAdapter = new SztBillTagAdapter(mContext, list, 3);
                flowAdapter.setEnabled(isEnable);
                flowGrid.setAdapter(flowAdapter);
            } else {
                flowAdapter.setEnabled(isEnable);
                flowAdapter.refreshData(list);
            }
        }
    }


    /**
     * 查询手机号码信息
     */
    private void checkPhoneNum() {
        String MobileNum = etPhoneNum.getText().toString().trim();
        // Blank input sends nothing. Otherwise both lookups are sent with no length check here;
        // the 11-character check lives in afterTextChanged.
        if (StringUtil.isNotEmpty(MobileNum)) {
            initPhoneCall(MobileNum);
            initPhoneFlow(MobileNum);
        }
    }

    /**
     * 查询手机号-请求接口-话费充值
     **/

    private void initPhoneCall(final String phoneNum) {
        // The request carries the stored account number and token, read after readAppConfig, plus
        // the number to look up; its signed JSON becomes the body.
        final RequestBeanRecharge reqBean = new RequestBeanRecharge();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setRechargeMobile(phoneNum);
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().initPhoneCall(body);
        // bindToLifecycle ties the subscription to the activity's lifecycle, so replies are not
        // delivered after it ends.
        observable
                .compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String s) {
                        // An answer for a number no longer in the field is ignored.
                        if (!phoneNum.equals(etPhoneNum.getText().toString().trim())) {
                            return;
                        }
                        if (StringUtil.isNotEmpty(s)) {
                            try {
                                // The reply may hold an attr object (carrier, province, city) and
                                // a list of amount tags; each one is optional.
                                JSONObject json = new JSONObject(s);
                                JSONObject json1 = json.optJSONObject("attr");
                                JSONArray j_rg = json.optJSONArray("list");
                                if (json1 != null) {
                                    operator = json1.optString("operator");//运营商
                                    String province = json1.optString("province");//省
                                    String city = json1.optString("city");//市
                                    // The label joins the three strings with no separator, and a
                                    // missing key adds an empty string. Both lookups write
                                    // operator and this label, so the reply that arrives last
                                    // wins.
                                    String qcellcoreText = province + city + operator;
                                    qcellcore.setText(qcellcoreText);
                                }
                                //初始化充值金额标签
                                if (j_rg != null && j_rg.length() > 0) {
                                    Gson gson = new Gson();
                                    // The parsed list replaces the field that TagItemClick indexes
                                    // before the adapter receives it, so taps and shown tags use
                                    // the same list.
                                    callTagModelsDefault = gson.fromJson(j_rg.toString(), new TypeToken<List<RechargeBillTagModel>>() {
                                    }.getType());
                                    callGrid.setEnabled(true);
                                    refreshCallGrid(callTagModelsDefault, true);
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only logged; the screen keeps its current
                                // tags.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.showShort(msg);
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onAutoLogin() {

                    }
                });
    }

    /**
     * 查询手机号-请求接口-流量充值
     **/
    private void initPhoneFlow(final String phoneNum) {

        // Same request and reply handling as initPhoneCall, sent to the data endpoint; it fills
        // flowTagModelsDefault and the data grid, and it also overwrites operator and the carrier
        // label.
        final RequestBeanRecharge reqBean = new RequestBeanRecharge();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setRechargeMobile(phoneNum);
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().initPhoneFlow(body);
        observable
                .compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String s) {
                        if (!phoneNum.equals(etPhoneNum.getText().toString().trim())) {
                            return;
                        }
                        if (StringUtil.isNotEmpty(s)) {
                            try {
                                JSONObject json = new JSONObject(s);
                                JSONObject json1 = json.optJSONObject("attr");
                                JSONArray j_rg = json.optJSONArray("list");
                                if (json1 != null) {
                                    operator = json1.optString("operator");//运营商
                                    String province = json1.optString("province");//省
                                    String city = json1.optString("city");//市
                                    String qcellcoreText = province + city + operator;
                                    qcellcore.setText(qcellcoreText);
                                }
                                //初始化充值金额标签
                                if (j_rg != null && j_rg.length() > 0) {
                                    Gson gson = new Gson();
                                    flowTagModelsDefault = gson.fromJson(j_rg.toString(), new TypeToken<List<RechargeBillTagModel>>() {
                                    }.getType());
                                    flowGrid.setEnabled(true);
                                    refreshFlowGrid(flowTagModelsDefault, true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.showShort(msg);
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onAutoLogin() {

                    }
                });
    }


    private void createOrder() {

        // Without a carrier from a lookup, no order is made and nothing is shown to the user.
        if (StringUtil.isEmpty(operator)) {
            return;
        }
        // This starting value stays when operator matches none of the three carrier names; a match
        // swaps in that carrier's CardTypeEnum value.
        int cardType = 9;
        if (operator.equals("联通")) {
            cardType = CardTypeEnum.UNICOM_MOBILE_PREPAID_CARD.getCardType();
        } else if (operator.equals("电信")) {
            cardType = CardTypeEnum.TELECOM_CARD.getCardType();
        } else if (operator.equals("移动"))
            cardType = CardTypeEnum.CHINA_MOBILE_CARD.getCardType();
        // orderInfo keeps typed copies of the amounts and types for the pay screen. The request
        // bean sends the same values as strings; for example, bill 2000 is sent as "2000".
        orderInfo = new MyOrderInfo();
        orderInfo.setOrderSztType(cardType);//运营商类型
        orderInfo.setOrderBusiType(BusiType);//流量话费
        orderInfo.setOrderMoney(bill);
        orderInfo.setPayMoney(payBill);
        final RequestBeanRechargeSave reqBeanSaveOrder = new RequestBeanRechargeSave();
        AppSaveConfig.readAppConfig();
        reqBeanSaveOrder.setMobile(AppSaveConfig.phoneNum);
        reqBeanSaveOrder.setToken(AppSaveConfig.userToken);
        //获取到商品编号
        reqBeanSaveOrder.setGoodsNo(IsztProductIdByBusiness.getProductId(BusiType));
        //订单类型
        reqBeanSaveOrder.setOrderType(BusiType + "");
        //订单金额
        reqBeanSaveOrder.setOrderMoney(bill + "");
        reqBeanSaveOrder.setPayMoney(payBill + "");
        //充值号码
        reqBeanSaveOrder.setRechargeMobile(rechargeMobile);
        //运营商类型
        reqBeanSaveOrder.setCardType(cardType + "");
        //	充值系统
        reqBeanSaveOrder.setRechargeSystem("android");
        //	充值系统版本
        reqBeanSaveOrder.setRechargeSystemVersion(AppConfig.getOsVersion());
        //	app版本
        reqBeanSaveOrder.setAppVersion(AppConfig.getVersionCode(mContext) + "");
        //	手机品牌
        reqBeanSaveOrder.setSysBrand(AppConfig.getPhoneModel());
        reqBeanSaveOrder.setRemark("");


        // The bean's signed JSON is sent as the request body.
        String json = GsonUitl.getSignString(reqBeanSaveOrder);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().createOrder(body);
        observable
                .compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String s) {

                        if (StringUtil.isNotEmpty(s)) {
                            try {
                                JSONObject json = new JSONObject(s);
                                // A reply without orderNo still continues to payment, with an
                                // empty order number from optString.
                                String orderNum = json.optString("orderNo");
                                orderInfo.setOrderNumber(orderNum);
                                toPay();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.showShort(msg);
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onAutoLogin() {

                    }
                });
    }


    private void toPay() {
        // History is saved only once an order exists, so numbers that never produced an order are
        // not suggested later.
        AppSaveConfig.saveRechargePhoneHistory(rechargeMobile);
        Intent toPay = new Intent(mContext, OrderPayActivity.class);
        Bundle bundle = new Bundle();
        // The pay screen reads the order under the RECHARGE_ORDER key.
        bundle.putSerializable("RECHARGE_ORDER", orderInfo);
        toPay.putExtras(bundle);
        startActivity(toPay);
        finish();//充值功能关闭
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles taps on both grids. The grid's id decides call credit versus data, and the tapped
     * position indexes the list currently shown in that grid.
     */
    private class TagItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps do nothing unless checkIsLogin passes.
            if (checkIsLogin()) {
                switch (parent.getId()) {
                    case R.id.call_grid: {//话费
                        // This list is the one last given to callGrid's adapter, so the position
                        // matches the shown tag.
                        bill = callTagModelsDefault.get(position).getRechargeMoney();
                        payBill = callTagModelsDefault.get(position).getPayMoney();
                        BusiType = BusiTypeEnum.UNICOM_MOBILE_RECHARGE_ORDER.getBusiType();//类型:话费
                    }
                    break;
                    case R.id.flow_grid: {//流量
                        bill = flowTagModelsDefault.get(position).getRechargeMoney();
                        payBill = flowTagModelsDefault.get(position).getPayMoney();
                        BusiType = BusiTypeEnum.FLOW_RECHARGE_ORDER.getBusiType();//类型:流量
                    }
                    break;

                    default:
                        break;
                }
                // Only exactly 11 non-blank characters go on to createOrder; for example, a
                // 10-digit entry shows the format hint instead.
                rechargeMobile = etPhoneNum.getText().toString().trim();
                if (StringUtil.isNotEmpty(rechargeMobile) && rechargeMobile.length() == 11) {
                    createOrder();
                } else {
                    ToastUtil.showShort(mContext, R.string.hint_text_erro_phone_format);
                }

            }
        }
    }

    /**
     * Called by the suggestion adapter to wipe stored history, empty the adapter and close the
     * drop-down.
     */
    private class clearInterFace implements AutoListPhoneAdapter.ClearInterFace {
        @Override
        public void clear() {
            AppSaveConfig.cleanRechargePhoneHistory();
            mPhoneAdapter.clear();
            etPhoneNum.dismissDropDown();
        }
    }


    /**
     * 输入提示
     */
    private void initAutoComplete(AutoClearEditText auto) {
        // History is one comma-separated string, and the first entry fills the field; for example,
        // "A,B,C" shows A and offers all three as suggestions.
        String longhistory = AppSaveConfig.getRechargePhoneHistory();
        if (StringUtil.isNotEmpty(longhistory)) {
            //历史记录以逗号分隔，拆分为数组
            String[] hisArrays = longhistory.split(",");
            //创建数组适配器
            mPhoneAdapter = new AutoListPhoneAdapter(Arrays.asList(hisArrays), mContext, new clearInterFace());
            //设置回显
            etPhoneNum.setText(hisArrays[0]);
            //设置保存的历史个数
            if (hisArrays.length > 50) {
                // With more than 50 entries, the first adapter is replaced by one holding only the
                // first 50; for example, 60 saved numbers give 50 suggestions.
                String[] newArray = new String[50];
                //截取原数组中的前50个，到新数组中
                System.arraycopy(hisArrays, 0, newArray, 0, 50);
                //再设置给适配器
                mPhoneAdapter = new AutoListPhoneAdapter(Arrays.asList(newArray), mContext, new clearInterFace());
            }
            auto.setAdapter(mPhoneAdapter);
            //背景颜色
            auto.setDropDownBackgroundResource(R.color.white);
            // 从第2个字符开始提示
            auto.setThreshold(2);
        } else {
            // With no history, the field starts with the signed-in account's own number.
            etPhoneNum.setText(AppSaveConfig.phoneNum);
        }

    }

    class searchWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Matches losing the 11th character. Deleting the last digit of an 11-character entry
            // gives start 10 and before 1; replacing or clearing all 11 at once gives start 0 and
            // before 11. In either case, the label, amounts and grids are reset until the next
            // lookup.
            if ((start == 10 && before == 1) || (start == 0 && before == 11)) {//删除一个
                //初始化默认标签
                initCallTag();
                initFlowTag();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Editable editable = etPhoneNum.getText();
            int len = editable.length();
            // Only exactly 11 characters start a lookup. Each time the field reaches that length,
            // both requests go out, and their callbacks drop replies for a number that has since
            // changed.
            if (len == 11) {
                checkPhoneNum();
            }
            // The contact name label is hidden after any edit.
            phoneName.setVisibility(View.GONE);
        }
    }


}
