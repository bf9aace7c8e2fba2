/*
 * Lets a logged-in user top up a card tied to a phone number. The user picks an amount from a
 * grid, the number is checked, a recharge order is created on the server, and the order is handed
 * to OrderPayActivity. The amounts start as a built-in list of seven and are replaced by the
 * server's list when initRechargeList returns a non-empty one. Tapping an amount stores the
 * amount, the coupon id and the trimmed phone number in fields. CardOperator then checks the
 * number and reports back through handler, and only a zero status with a readable carrier value
 * leads to createOrder, whose reply supplies the order number before toPay. The phone field is
 * prefilled from saved history or the account's number, and it can also be filled from the system
 * contacts picker.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alberio.eps.biz.EPSPackage;
import cn.alberio.order.client.emuns.BusiTypeEnum;
import cn.alberio.order.client.emuns.CardTypeEnum;
import cn.alberio.protocol.common.util.ByteUtil;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.IsztProductIdByCard;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.order.RechargeBillTagModel;
import com.torsanor.xdt.model.order.RequestBeanRechargeSave;
import com.torsanor.xdt.ui.adapter.AutoListPhoneAdapter;
import com.torsanor.xdt.ui.adapter.SztBillTagAdapter;
import com.torsanor.xdt.ui.dialog.OneButtonTipsDialog;
import com.torsanor.xdt.ui.view.AutoClearEditText;
import com.torsanor.xdt.ui.view.HomeGrid;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.card.CardOperator;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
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
import szt.uniriho.com.isztlibrary.utils.PhoneNoUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

public class RechargeOtaActivity extends BaseActivity {

    /* ---------------View------------------- */
    @BindView(R.id.mobile_et)
    AutoClearEditText mobile_et;
    @BindView(R.id.tagGrid)
    HomeGrid tagGrid;
    /**
     * Request code for the contacts picker. onActivityResult handles only results that carry this
     * code.
     */
    private final static int PICK_CONTACT = 1;
    /*-------------- bill tag  --------------*/
    private List<RechargeBillTagModel> billTagModelsDefault;
    private SztBillTagAdapter adapter;
    private MyOrderInfo orderInfo;
    /**
     * Card type sent with every request. It starts from the SZT_TYPE extra and may be changed by
     * handler once the phone check reports the carrier.
     */
    private int orderSztType;
    private String rechargeMobile;
    /**
     * Set only when checkSztMobileThread starts a check. handler dismisses it on every message.
     */
    private ProgressHUD progressDialog = null;
    /**
     * Amount and coupon id copied from the tapped tag. handler later reads rechargeMoney when it
     * calls createOrder.
     */
    private long rechargeMoney;
    private String CouponId = null;
    private AutoListPhoneAdapter mPhoneAdapter;
    /**
     * 处理handler返回的数据
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed before the switch, so the spinner closes for every outcome,
            // including what values that match neither case.
            progressDialog.dismiss();
            switch (msg.what) {
                case 1:
                    EPSPackage recievePackage = (EPSPackage) msg.obj;
                    byte[] status = recievePackage.getStatus();
                    // The status bytes are read as a decimal string, and a non-numeric value
                    // throws NumberFormatException here.
                    int statusInt = Integer.valueOf(ByteUtil.getString(status));
                    switch (statusInt) {
                        // Zero is the only status that goes on to an order. Each listed non-zero
                        // code shows its own tip, and any other code shows the unsupported-number
                        // tip.
                        case 0:
                            byte[] obtainData = recievePackage.getIsp();
                            // A missing or empty carrier field stops here with a toast, and no
                            // order is created.
                            if (obtainData == null || obtainData.length == 0) {
                                ToastUtil.showShort("手机号验证失败", mContext);
                                return;
                            }
                            // Carrier value 1 selects UNICOM_OTA_CARD and 2 selects
                            // TELECOM_OTA_CARD. Any other value keeps the current orderSztType, so
                            // the order still goes ahead with the type from the intent or from an
                            // earlier check.
                            int isp = Integer.valueOf(ByteUtil.getString(obtainData));
                            if (isp == 1) {
                                orderSztType = CardTypeEnum.UNICOM_OTA_CARD.getCardType();
                            } else if (isp == 2) {
                                orderSztType = CardTypeEnum.TELECOM_OTA_CARD.getCardType();
                            }
                            createOrder(rechargeMoney);
                            break;
                        case 94:
                            showTipDialog(R.string.report_erro);
                            break;
                        case 63:
                            showTipDialog(R.string.hint_text_phone_recharge_now_);
                            break;
                        case 61:
                            showTipDialog(R.string.hint_text_phone_check_erro);
                            break;
                        case 62:
                            showTipDialog(R.string.hint_text_phone_no_open);
                            break;
                        case 98:
                            showTipDialog(R.string.sys_erro);
                            break;
                        default:
                            showTipDialog(R.string.hint_text_no_support_phone);
                            break;
                    }
                    break;
                case 2:
                    showTipDialog(R.string.net_work_erro);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ota_recharge);
        setTitleRes(R.string.serve_tab_text_recharge_szt);
        // initBillTag fills the grid before initData reads the intent, so the default amounts show
        // at once. initRechargeList comes after initData because its goods number depends on
        // orderSztType.
        initBillTag();
        initData();
        initRechargeList();
        tagGrid.setLineColor(R.color.transparent);
    }


    private void initBillTag() {
        // The defaults are built only while the list is null. Their values are in the same units
        // as rechargeMoney and are passed unchanged into the order.
        if (billTagModelsDefault == null) {
            billTagModelsDefault = new ArrayList<>();
            billTagModelsDefault.add(new RechargeBillTagModel(1000L));
            billTagModelsDefault.add(new RechargeBillTagModel(2000L));
            billTagModelsDefault.add(new RechargeBillTagModel(5000L));
            billTagModelsDefault.add(new RechargeBillTagModel(10000L));
            billTagModelsDefault.add(new RechargeBillTagModel(20000L));
            billTagModelsDefault.add(new RechargeBillTagModel(30000L));
            billTagModelsDefault.add(new RechargeBillTagModel(50000L));
        }
        refreshListView(billTagModelsDefault);
    }

    private void initData() {
        tagGrid.setOnItemClickListener(new TagItemClick());
        // Without the SZT_TYPE extra, the card type defaults to UNICOM_OTA_CARD.
        orderSztType = getIntent().getIntExtra("SZT_TYPE", CardTypeEnum.UNICOM_OTA_CARD.getCardType());
        LogUtil.printLog("夏都通充值类型", orderSztType + "--" + CardTypeEnum.getLable(orderSztType));
        initAutoComplete(mobile_et);
        // Moves the cursor to the end of whatever initAutoComplete put in the field.
        mobile_et.setSelection(mobile_et.getText().length());
    }

    /**
     * tag item click event
     */
    private class TagItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //用户未登录，不允许支付
            if (!checkIsLogin()) {
                return;
            }
            // The position indexes billTagModelsDefault directly. This matches the adapter because
            // refreshListView is always given that same list.
            rechargeMoney = billTagModelsDefault.get(position).getRechargeMoney();
            rechargeMobile = mobile_et.getText().toString().trim();
            CouponId = billTagModelsDefault.get(position).getCouponId();
            // Only a non-empty number of exactly 11 characters after trimming starts the check,
            // and its digits are not verified here. For example, a 12-character entry shows the
            // format toast.
            if (StringUtil.isNotEmpty(rechargeMobile)
                    && rechargeMobile.length() == 11) {
                // 验证手机号码 创建订单
                checkSztMobileThread();
            } else {
                ToastUtil.showShort(mContext, R.string.hint_text_erro_phone_format);
            }

        }
    }

    //初始充值列表
    private void initRechargeList() {
        //获取列表参数
        RequestBeanRechargeSave reqBeanSaveOrder = new RequestBeanRechargeSave();
        // readAppConfig runs before the static fields phoneNum, userToken and userID are copied
        // into the request.
        AppSaveConfig.readAppConfig();
        reqBeanSaveOrder.setMobile(AppSaveConfig.phoneNum);
        reqBeanSaveOrder.setToken(AppSaveConfig.userToken);
        reqBeanSaveOrder.setMemberId(AppSaveConfig.userID + "");
        reqBeanSaveOrder.setGoodsNo(IsztProductIdByCard.getProductId(orderSztType));

        // The body is the signed JSON from GsonUitl.getSignString, sent as UTF-8 JSON.
        String json = GsonUitl.getSignString(reqBeanSaveOrder);
        //创建请求的body
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);

        Observable<BaseCallModel<List<RechargeBillTagModel>>> observable = ApiFactory.getOrderApi()
                .initRechargeList(body);
        // bindToLifecycle ties the subscription to this activity's lifecycle, so the callbacks
        // stop once the activity ends.
        observable.compose(bindToLifecycle()).
                compose(RxSchedulers.compose()).subscribe(new BaseObserver<List<RechargeBillTagModel>>(mContext) {
            @Override
            public void onSucess(List<RechargeBillTagModel> data) {
                // A null or empty reply keeps the current amounts, so the defaults stay usable
                // when the server returns none.
                if (data != null && data.size() > 0) {
                    billTagModelsDefault = data;
                    refreshListView(data);
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showShort(message);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onAutoLogin() {

            }
        });
    }

    //跳转到支付页面
    private void toPay() {
        //保存OTA充值手机号的历史数据
        AppSaveConfig.saveOtaHistory(rechargeMobile);
        Intent toPay = new Intent(mContext, OrderPayActivity.class);
        Bundle bundle = new Bundle();
        // At this point orderInfo carries the type, amounts, coupon id and order number, and it is
        // passed under the RECHARGE_ORDER key.
        bundle.putSerializable("RECHARGE_ORDER", orderInfo);
        toPay.putExtras(bundle);
        startActivity(toPay);
        // finish removes this screen, so leaving the payment screen does not return here.
        finish();
    }

    // 创建订单
    private void createOrder(long rechargeMoney) {
        // A new MyOrderInfo replaces any earlier one. Order money and pay money are both the full
        // amount, and the coupon id is passed along rather than subtracted here.
        orderInfo = new MyOrderInfo();
        orderInfo.setOrderSztType(orderSztType);
        orderInfo.setOrderBusiType(BusiTypeEnum.RECHARGE.getBusiType());
        orderInfo.setOrderMoney(rechargeMoney);
        orderInfo.setPayMoney(rechargeMoney);
        orderInfo.setCouponId(CouponId);
        //订单参数
        RequestBeanRechargeSave reqBeanSaveOrder = new RequestBeanRechargeSave();
        AppSaveConfig.readAppConfig();
        reqBeanSaveOrder.setMobile(AppSaveConfig.phoneNum);
        reqBeanSaveOrder.setToken(AppSaveConfig.userToken);
        // The version code is sent twice, as version and as appVersion, both from
        // AppConfig.getVersionCode.
        reqBeanSaveOrder.setVersion(AppConfig.getVersionCode(mContext) + "");
        reqBeanSaveOrder.setGoodsNo(IsztProductIdByCard.getProductId(orderSztType));
        reqBeanSaveOrder.setOrderType(BusiTypeEnum.RECHARGE.getBusiType() + "");
        reqBeanSaveOrder.setOrderMoney(rechargeMoney + "");
        reqBeanSaveOrder.setPayMoney(rechargeMoney + "");
        reqBeanSaveOrder.setCardType(orderSztType + "");
        reqBeanSaveOrder.setRechargeMobile(rechargeMobile);
        reqBeanSaveOrder.setRechargeSystem("android");
        reqBeanSaveOrder.setRechargeSystemVersion(AppConfig.getOsVersion());
        reqBeanSaveOrder.setAppVersion(AppConfig.getVersionCode(this) + "");
        reqBeanSaveOrder.setSysBrand(AppConfig.getPhoneModel());
        reqBeanSaveOrder.setRemark("");
        String json = GsonUitl.getSignString(reqBeanSaveOrder);
        //创建请求的body
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi()
                .createOrder(body);
        observable.compose(bindToLifecycle()).
                compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String data) {
                // orderNo is read from the JSON string in data, and optString gives an empty
                // string if the key is absent, in which case toPay still runs. Empty data, or JSON
                // that fails to parse, leaves the user on this screen with only a printed stack
                // trace.
                if (StringUtil.isNotEmpty(data)) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String orderNum = object.optString("orderNo");
                        orderInfo.setOrderNumber(orderNum);
                        toPay();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showShort(message);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onAutoLogin() {

            }
        });
    }

    //刷新充值列表数据
    private void refreshListView(List<RechargeBillTagModel> list) {
        // A null or empty list is ignored. The adapter is created on first use and refreshed
        // afterwards, so the grid keeps one adapter instance.
        if (list != null && !list.isEmpty()) {
            if (adapter == null) {
                adapter = new SztBillTagAdapter(this, list, 1);
                tagGrid.setAdapter(adapter);
            } else {
                adapter.refreshData(list);
            }
        }
    }

    //手机号码是否正确
    private void checkSztMobileThread() {
        LogUtil.printLog("OTA验证手机号：", rechargeMobile);
        // progressDialog is assigned before the operator starts, so handler can dismiss it when
        // the result comes back.
        progressDialog = ProgressHUD.show(this, getString(R.string.hint_text_phone_check), true);
        CardOperator operator = new CardOperator(handler);
        // The result arrives later on handler rather than as a return value.
        operator.sendOtaRecharge(1, "0000000000000000", rechargeMobile, 0);
    }

    private void showTipDialog(int hintTextPhoneCheckErro) {
        // Every tip dialog shows the given message with a fixed failure text and a confirm button,
        // and the button callback is empty.
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(mContext, R.style.guideDialog,
                getString(hintTextPhoneCheckErro), getString(R.string.hint_text_phone_recharge_fail_),
                getString(R.string.ensure), new OneButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {

            }
        });
        dialog.show();
    }

    private void initAutoComplete(AutoClearEditText auto) {

        String longhistory = AppSaveConfig.getOtaHistory();
        if (StringUtil.isNotEmpty(longhistory)) {
            // History is a comma-separated string, and its first entry prefills the field. For
            // example, "a,b" gives two suggestions and sets the text to "a".
            String[] hisArrays = longhistory.split(",");
            mPhoneAdapter = new AutoListPhoneAdapter(Arrays.asList(hisArrays), mContext, new clearInterFace());
            mobile_et.setText(hisArrays[0]);
            // Above 50 entries, the adapter is rebuilt from only the first 50, so at most 50
            // suggestions show. With 50 or fewer, the first adapter is kept.
            if (hisArrays.length > 50) {
                String[] newArrays = new String[50];
                System.arraycopy(hisArrays, 0, newArrays, 0, 50);
                mPhoneAdapter = new AutoListPhoneAdapter(Arrays.asList(newArrays), mContext, new clearInterFace());
            }
            auto.setAdapter(mPhoneAdapter);
            auto.setDropDownBackgroundResource(R.color.white);
            auto.setThreshold(2);//设置输入几个字母时开始提示
        } else {
            // With no history, the field falls back to the account's own phone number.
            mobile_et.setText(AppSaveConfig.phoneNum);
        }
    }

    private class clearInterFace implements AutoListPhoneAdapter.ClearInterFace {

        @Override
        public void clear() {
            // Clears the saved history, then empties the current adapter and closes the dropdown,
            // so the shown list and the stored history stay in step.
            AppSaveConfig.cleanRechargeOtaHistory();
            //数据清空
            mPhoneAdapter.clear();
            //收起下拉框
            mobile_et.dismissDropDown();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with PICK_CONTACT is handled. A cancelled pick leaves the field
        // unchanged.
        if (requestCode == PICK_CONTACT && resultCode == RESULT_OK) {
            //获得选中联系人信息的Uri
            Uri contactData = data.getData();
            //查询该Uri对应的数据
            Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
            // Reads the first row returned for the picked contact.
            cursor.moveToFirst();
            String num = getContactPhone(cursor);
            cursor.close();
            onResultSetView(num);
        }
    }

    //调用系统通讯录
    @OnClick(R.id.systemContacts)
    public void onViewClicked() {
        getSystemPhone();
    }

    public void getSystemPhone() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT);
    }

    // 获取联系人的电话号码，优先取手机号码类型
    private String getContactPhone(Cursor cursor) {

        int phoneColumn = cursor
                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String result = "";
        // A HAS_PHONE_NUMBER value of zero returns the empty string, which onResultSetView answers
        // with its unsupported-number toast.
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                    null, null);
            if (phone.moveToFirst()) {
                // Walks every number of the contact. The first number becomes the result, and any
                // number of type 2 replaces it, so the last type-2 number wins and otherwise the
                // first number is kept.
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phone.getInt(typeindex);
                    String phoneNumber = phone.getString(index);
                    if (!StringUtil.isNotEmpty(result)) {
                        result = phoneNumber;
                    }
                    switch (phone_type) {
                        case 2:
                            result = phoneNumber;
                            break;
                    }
                }
            }
            phone.close();
        }
        return result;
    }

    public void onResultSetView(String phoneNo) {
        String phone = null;
        if (StringUtil.isNotEmpty(phoneNo)) {
            // A number of exactly 11 characters is used as is. Longer numbers go through
            // PhoneNoUtils.trimTelNum, shorter ones are rejected, and the toast also shows if
            // trimming leaves an empty value.
            if (phoneNo.length() == 11) {
                phone = phoneNo;
            } else if (phoneNo.length() > 11) {
                phone = PhoneNoUtils.trimTelNum(phoneNo);
            }
        }
        if (StringUtil.isNotEmpty(phone)) {
            mobile_et.setText(phone);
            mobile_et.setSelection(mobile_et.getText().length());
        } else {
            ToastUtil.showShort("暂不支持此号码充值", mContext);
        }
    }
}
