/*
 * Lists recharge records on a card that have not been invoiced yet, lets the user tick records and
 * requests an invoice for them. Four pieces of state work together: mList holds the records shown,
 * mCountList holds the selected unitedkeys, invoiceTypes holds one txn type for each selected key,
 * and allMoney holds the sum of the selected amounts. The card number comes from the "card_no"
 * extra or from the CardNumVerifyActivity result, and each reload hands the parsed list to
 * resetView. The make button calls openInvoice only when at least one record is selected and all
 * selected types match. A successful call opens the returned string in WebViewActivity.
 */
package com.torsanor.xdt.ui.activity.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.invoice.InvoiceData;
import com.torsanor.xdt.model.invoice.RequestBeanOpenInvoice;
import com.torsanor.xdt.model.invoice.RequestBeanUnOpenInvoice;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.adapter.UnInvoiceListAdapter;
import com.torsanor.xdt.ui.view.AdaptScrollListview;
import com.torsanor.xdt.ui.view.pop.PopModel;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class InvoiceIndexActivity extends BaseActivity implements UnInvoiceListAdapter.UnInvoiceCallBackInterface {
    @BindView(R.id.image_operate)
    ImageView imageOperate;
    @BindView(R.id.no_content)
    TextView noContent;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    @BindView(R.id.button_all_select)
    ImageView buttonAllSelect;
    @BindView(R.id.list)
    AdaptScrollListview list;
    @BindView(R.id.bill_money)
    TextView billMoney;
    @BindView(R.id.btn_make)
    Button btnMake;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.middle_line)
    View middleLine;
    @BindView(R.id.checkbox_layout)
    LinearLayout checkboxLayout;
    @BindView(R.id.szt_card_no)
    TextView sztCardNo;

    /**
     * Replaced by resetView with the list parsed from each query, so the adapter and getAllMoney
     * always read the latest server data.
     */
    private List<InvoiceData> mList = new ArrayList<>();
    private UnInvoiceListAdapter mAdapter;
    private String mCardNo;
    /**
     * The contains checks before each add keep keys unique. This list is sent as the transaction
     * list.
     */
    private List<String> mCountList = new ArrayList<>();
    /**
     * Grows and shrinks together with mCountList and is checked by checkList before an invoice is
     * opened.
     */
    private List<String> invoiceTypes = new ArrayList<>();
    /**
     * Sum of getTxnAmt over the selected records, shown through AmountUtils.changeF2Y with 元
     * appended.
     */
    private long allMoney = 0;
    private List<PopModel> menuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_index);
        ButterKnife.bind(this);
        mustLogin = true;
        setTitleText("电子发票");
        tvRight.setText("开票记录");
        tvRight.setVisibility(View.VISIBLE);
        // This can be null. In that case onResume sends no query until a card number comes back
        // from CardNumVerifyActivity.
        mCardNo = getIntent().getStringExtra("card_no");
        mAdapter = new UnInvoiceListAdapter(mContext, mList, this);
        list.setAdapter(mAdapter);
        init();
        initMenuData();
    }

    private void init() {
        buttonAllSelect.setBackgroundResource(R.mipmap.checkbox_bg_recharge_type);
        // The tag "0" or "1" records whether select-all is on, and it always changes together with
        // the background image.
        buttonAllSelect.setTag("0");
        buttonAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The total is reset first, so select-all recomputes from every record instead of
                // adding to amounts that were already ticked.
                allMoney = 0;
                if (buttonAllSelect.getTag().equals("0")) {
                    buttonAllSelect.setBackgroundResource(R.mipmap.checkbox_bg_recharge_type_select);
                    buttonAllSelect.setTag("1");
                    allMoney = getAllMoney();
                    // The adapter is given mode 1 after selecting all and 0 after clearing all;
                    // resetView passes -1.
                    mAdapter.refreshData(mList, 1);
                } else {
                    buttonAllSelect.setBackgroundResource(R.mipmap.checkbox_bg_recharge_type);
                    buttonAllSelect.setTag("0");
                    allMoney = 0;
                    mCountList.clear();
                    invoiceTypes.clear();
                    mAdapter.refreshData(mList, 0);
                }
                billMoney.setText(AmountUtils.changeF2Y(allMoney) + "元");
            }
        });

    }

    private void initMenuData() {
        menuList = new ArrayList<>();
        PopModel model = new PopModel();
        model.setKey("1");
        model.setValue("开票记录");
        model.setDisable(false);
        menuList.add(model);

        PopModel model2 = new PopModel();
        model2.setKey("2");
        model2.setValue("审核记录");
        model2.setDisable(false);
        menuList.add(model2);

    }

    /**
     * Adds every record's amount, including records already ticked one by one, and appends only
     * the keys not yet in mCountList. For amounts 100 and 250 it returns 350 and leaves one key
     * and one type per record.
     */
    private long getAllMoney() {
        long count = 0;
        for (int i = 0; i < mList.size(); i++) {
            InvoiceData data = mList.get(i);
            count = count + data.getTxnAmt();
            if (!mCountList.contains(data.getUnitedkey())) {
                mCountList.add(data.getUnitedkey());
                invoiceTypes.add(data.getTxnType());
            }
        }
        return count;
    }

    /**
     * The card number is included only when it is non-empty. A null reply leaves the current list
     * and selection untouched.
     */
    private void queryUnInvoiceList() {
        RequestBeanUnOpenInvoice requestBean = new RequestBeanUnOpenInvoice();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        if (StringUtil.isNotEmpty(mCardNo)) {
            requestBean.setCardNo(mCardNo);
        }
        String json = GsonUitl.getSignString(requestBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getInvoiceApi().queryUnInvoiceListNew(requestBody);
        // bindUntilEvent(DESTROY) disposes the call when the activity is destroyed, so the
        // callbacks never reach its views after that.
        observable
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        if (data != null) {
                            Gson gson = new Gson();
                            List<InvoiceData> unOpenData = gson.fromJson(data,
                                    new TypeToken<List<InvoiceData>>() {
                                    }.getType());
                            resetView(unOpenData);
                        }
                    }

                    @Override
                    public void onFail(String reason) {
                        ToastUtil.showShort(reason);
                    }

                    @Override
                    public void onAutoLogin() {
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void openInvoice() {
        RequestBeanOpenInvoice requestBean = new RequestBeanOpenInvoice();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        // The selected unitedkeys go straight into the request, so their order is the order in
        // which they were ticked.
        requestBean.setTransactionList(mCountList);
        String json = GsonUitl.getSignString(requestBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getInvoiceApi().openInvoice(requestBody);
        observable
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // The returned string is used as the page URL under the "web_url" extra.
                        if (data != null) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("web_url", data);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFail(String reason) {
                        ToastUtil.showShort(reason);
                    }

                    @Override
                    public void onAutoLogin() {
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @OnClick({R.id.btn_make, R.id.card_layout,R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_layout:
                Intent intent = new Intent(mContext, CardNumVerifyActivity.class);
                // Request code 3000 is the one onActivityResult checks for.
                startActivityForResult(intent, 3000);
                break;
            case R.id.tv_right:
                // Reuses the intent variable declared in the card_layout case, which stays in
                // scope for the rest of the switch.
                intent = new Intent(mContext, InvoiceMainActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_make:
                // Checks run in order: an empty selection is reported first, then mixed product
                // types.
                if (mCountList.size() < 1) {
                    ToastUtil.showShort("请勾选需要开票的充值记录");
                } else if (!checkList(invoiceTypes)) {
                    ToastUtil.showShort("请选择同一类型产品开票");
                }else {
                    openInvoice();
                }
                break;

        }
    }

    /**
     * Returns true when the list has zero or one distinct value. ["A","A"] gives a set of size 1
     * and true; ["A","B"] gives size 2 and false.
     */
    private boolean checkList(List<String> invoiceTypes) {
        HashSet<String> mySet = new HashSet<>();
        for (String i : invoiceTypes) {
            mySet.add(i);
        }
        return mySet.size() <= 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume with a known card drops the current selection and total before reloading,
        // so ticks do not survive a trip to another screen.
        if (StringUtil.isNotEmpty(mCardNo)) {
            mCountList.clear();
            invoiceTypes.clear();
            allMoney = 0;
            queryUnInvoiceList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If data is null the old card number is kept and the query still runs. This path clears
        // allMoney but leaves mCountList and invoiceTypes as they are.
        if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mCardNo = data.getStringExtra("Verify_card_num");
                sztCardNo.setText(mCardNo);
            }
            allMoney = 0;
            queryUnInvoiceList();
        }
    }

    /**
     * Called by the adapter for each tick or untick. With A(100) and B(200) ticked the total is
     * 300. Unticking B subtracts 200 to give 100, removes B's key and one entry of its type, and
     * turns select-all off.
     */
    @Override
    public void select(InvoiceData data, boolean select) {
        if (select) {
            allMoney = allMoney + data.getTxnAmt();
            if (!mCountList.contains(data.getUnitedkey())) {
                mCountList.add(data.getUnitedkey());
                invoiceTypes.add(data.getTxnType());
            }
        } else {
            // The amount is subtracted only while the total is positive, so unticking after
            // select-all was cleared cannot push the total below zero.
            if (allMoney > 0) {
                allMoney = allMoney - data.getTxnAmt();
            }
            buttonAllSelect.setBackgroundResource(R.mipmap.checkbox_bg_recharge_type);
            buttonAllSelect.setTag("0");
            if (mCountList.contains(data.getUnitedkey())) {
                mCountList.remove(data.getUnitedkey());
                // remove(Object) drops the first equal string, which keeps the count of types in
                // step with the keys even though positions may differ.
                invoiceTypes.remove(data.getTxnType());
            }
        }
        billMoney.setText(AmountUtils.changeF2Y(allMoney) + "元");
    }

    /**
     * Resets the shown total and the select-all state, but not mCountList or allMoney; the callers
     * clear those before querying. An empty or null list hides both the list and the make button
     * and shows a toast.
     */
    private void resetView(List<InvoiceData> unOpenData) {
        billMoney.setText("0元");
        buttonAllSelect.setBackgroundResource(R.mipmap.checkbox_bg_recharge_type);
        buttonAllSelect.setTag("0");
        mList = unOpenData;
        if (mList != null && mList.size() > 0) {
            mAdapter.refreshData(mList, -1);
            list.setVisibility(View.VISIBLE);
            btnMake.setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.GONE);
            btnMake.setVisibility(View.GONE);
            ToastUtil.showShort("啊哦，没有可以开票的数据哦！");
        }
    }
}
