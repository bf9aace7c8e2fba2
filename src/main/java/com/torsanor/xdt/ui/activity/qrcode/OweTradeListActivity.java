/*
 * Shows the signed-in user's unpaid QR-code trades and lets them pay all of them at once. onCreate
 * attaches the adapter to the list and calls getData once. The success callback replaces mList,
 * switches between the data layout and the empty view, and runs count, which fills orderNoList and
 * adds up money. onClick passes those two accumulated values to QrOrderPayActivity. Any screen
 * opened with request code 1000 that returns RESULT_OK closes this one with RESULT_OK as well.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.model.qrcode.QrcodeTrade;
import com.torsanor.xdt.model.qrcode.RequestBeanQRTradeList;
import com.torsanor.xdt.ui.adapter.QrOweTradeListAdapter;
import com.torsanor.xdt.ui.view.AdaptScrollListview;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToolsUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;

public class OweTradeListActivity extends BaseActivity implements QrOweTradeListAdapter.QrOweCallBackInterface {
    @BindView(R.id.list)
    AdaptScrollListview list;
    @BindView(R.id.btn_make)
    TextView btnMake;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.data_layout)
    RelativeLayout dataLayout;
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    @BindView(R.id.no_content)
    TextView noContent;
    @BindView(R.id.no_data)
    LinearLayout noData;
    /**
     * Only count adds to this total and to orderNoList, and it runs once per successful load, so
     * both always describe the same set of trades.
     */
    long money = 0;
    private QrOweTradeListAdapter mAdapter;
    private List<QrcodeTrade> mList = new ArrayList<>();
    private List<String> orderNoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owe_trade_list);
        ButterKnife.bind(this);
        mustLogin = true;
        setTitleText("欠费补缴");
        // The adapter starts on the initial empty list. Later data reaches it through refreshData,
        // because getData replaces mList with a new list object rather than filling this one.
        mAdapter = new QrOweTradeListAdapter(mContext, mList, this);
        list.setAdapter(mAdapter);
        getData();
    }

    private void init() {

    }

    /**
     * 获取账户交易记录
     */
    private void getData() {
        RequestBeanQRTradeList requestBean = new RequestBeanQRTradeList();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setBeginDate("");
        requestBean.setEndDate("");
        requestBean.setOrderSource("");
        requestBean.setOrderStatus("");
        // Only the first page of up to 30 rows is requested, so the total and the pay button cover
        // at most 30 trades.
        requestBean.setPage("1");
        requestBean.setRows("30");
        // This second call replaces the empty order status set above, so the query filters on
        // status "21".
        requestBean.setOrderStatus("21");
        final String json = GsonUitl.getSignString(requestBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The phone number goes alongside the signed JSON body. bindToLifecycle drops the response
        // if the activity is destroyed before it arrives.
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().getQrcodeTradeList(AppSaveConfig.phoneNum, body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        Gson gson = new Gson();
                        JSONObject dataObj = ToolsUtil.stringToJSONObject(data);
                        JSONArray array = dataObj.optJSONArray("rows");
                        // If the response has no "rows" array, String.valueOf yields "null" and
                        // Gson returns null for it, so the empty branch below shows the no-arrears
                        // view.
                        mList = gson.fromJson(String.valueOf(array), new TypeToken<List<QrcodeTrade>>() {
                        }.getType());
                        if (null != mList && mList.size() > 0) {
                            dataLayout.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                            mAdapter.refreshData(mList, false);
                            // count must run after mList has been replaced and the adapter
                            // refreshed, because it reads the new list.
                            count();
                        } else {
                            dataLayout.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                            imgNoData.setImageResource(R.mipmap.img_zan);
                            noContent.setText("暂无欠费，棒棒哒~");
                        }
                    }

                    @Override
                    public void onFail(String message) {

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
     * Walks mList once, appending each order number and adding each pay amount. For example,
     * trades paying 150, 200 and 50 leave money at 400, which AmountUtils.changeF2Y converts for
     * display with 元 appended; the result fills qrcode_count_money and is rendered as HTML.
     */
    private void count() {
        for (int i = 0; i < mList.size(); i++) {
            QrcodeTrade qrcodeTrade = mList.get(i);
            orderNoList.add(qrcodeTrade.getOrderNo());
            money += qrcodeTrade.getPayMoney();
        }
        String str = AmountUtils.changeF2Y(money) + "元";
        tvCount.setText(Html.fromHtml(getString(R.string.qrcode_count_money, str)));
    }

    @OnClick(R.id.btn_make)
    public void onClick() {
        // Nothing happens when no trades were loaded, so the pay screen never receives an empty
        // order list.
        if (null != orderNoList && orderNoList.size() > 0) {
            MyOrderInfo orderInfo = new MyOrderInfo();
            orderInfo.setOrderNoList(orderNoList);
            orderInfo.setOrderMoney(money);
            Intent intent = new Intent(mContext, QrOrderPayActivity.class);
            intent.putExtra("RECHARGE_ORDER", orderInfo);
            // The order bundle and the pay_type "2" flag go to QrOrderPayActivity. Request code
            // 1000 is shared with itemClick, so both routes end in onActivityResult.
            intent.putExtra("pay_type", "2");
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void select(QrcodeTrade data, boolean select) {
        
    }

    @Override
    public void itemClick(QrcodeTrade trade) {
        // Opens the detail screen for one trade by its order number, under the same request code
        // as payment.
        Intent intent = new Intent(mContext, TradeDetailActivity.class);
        intent.putExtra("order_no", trade.getOrderNo());
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from either the pay screen or a trade detail screen ends this list and
        // passes RESULT_OK up to the caller. Any other result leaves it open with the data already
        // loaded.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
