/*
 * Shows the result of one card-loss report, given the record id passed in the launching intent.
 * getDate posts a signed request for that record and parses the JSON reply into a status code, a
 * remark and a list of card entries. refreshView maps the status to an icon and a label, shows the
 * remark, and splits the entries by their success flag into two lists, each shown in its own
 * RecyclerView with a footer. Both adapters are created in initRecyclerView and must exist before
 * the reply callback reaches refreshView. The hotline button opens the dialer with the service
 * number.
 */
package com.torsanor.xdt.ui.activity.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.LossOfCardModel;
import com.torsanor.xdt.model.card.RequestBeanLossOfCard;
import com.torsanor.xdt.ui.adapter.LossOfCardListAdapter;
import com.torsanor.xdt.ui.view.recyclerview.RecycleViewDivider;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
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
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class LossOfCardDetailsActivity extends BaseActivity {
    @BindView(R.id.order_state_img)
    ImageView orderStateImg;
    @BindView(R.id.order_state)
    TextView orderState;

    @BindView(R.id.card_list)
    RecyclerView cardList;
    @BindView(R.id.card_list_fail)
    RecyclerView cardListFail;

    private LossOfCardListAdapter mAdapter;
    private LossOfCardListAdapter mAdapterFail;

    /**
     * Entries parsed from the reply's "detail" array; keeps its initial empty list when the reply
     * has no such array.
     */
    private List<LossOfCardModel> list = new ArrayList<>();
    /**
     * Filled only by sortList: listSuc gets entries whose success flag is anything but "0", and
     * listFail gets entries flagged "0".
     */
    private List<LossOfCardModel> listSuc = new ArrayList<>();
    private List<LossOfCardModel> listFail = new ArrayList<>();
    private String recordId;
    @BindView(R.id.tv_result_info)
    TextView tvResultInfo;

    /**
     * Raw strings from the reply; optString yields "" for a missing key, so a reply without
     * "status" shows the unknown-status branch.
     */
    private String status, remark;
    @BindView(R.id.kf_btn)
    Button  kfBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loss_of_card_details);
        ButterKnife.bind(this);
        setTitleText("挂失结果");
        // The history screen puts the tapped record's id under this same key.
        recordId = getIntent().getStringExtra("recordId");
        if (StringUtil.isEmpty(recordId)) {
            finish();
        }
        getDate();
        initRecyclerView();
    }


    private void initRecyclerView() {
        // One divider instance is added to both lists, with orientation HORIZONTAL, a size value
        // of 2 and the base line colour.
        RecycleViewDivider divider = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.base_line_color));
        mAdapter = new LossOfCardListAdapter(this);
        RecyclerView.LayoutManager mLayoutManeger = new LinearLayoutManager(mContext);
        cardList.setLayoutManager(mLayoutManeger);
        cardList.setAdapter(mAdapter);
        cardList.addItemDecoration(divider);

        mAdapterFail = new LossOfCardListAdapter(this);
        RecyclerView.LayoutManager mLayoutManegerFail = new LinearLayoutManager(mContext);
        cardListFail.setLayoutManager(mLayoutManegerFail);
        cardListFail.setAdapter(mAdapterFail);
        cardListFail.addItemDecoration(divider);
    }


    /**
     * Sends the record id, phone number and token, signed by GsonUitl.getSignString, as a JSON
     * body; bindToLifecycle ties the subscription to this activity's lifecycle.
     */
    public void getDate() {
        RequestBeanLossOfCard request = new RequestBeanLossOfCard();
        request.setRecordId(recordId);
        request.setMobile(AppSaveConfig.phoneNum);
        request.setToken(AppSaveConfig.userToken);
        String json = GsonUitl.getSignString(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().LossCardDetail(body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String data) {
                // An empty reply leaves every view as the layout defines it, because refreshView
                // is never called.
                if (StringUtil.isNotEmpty(data)) {
                    JSONObject  jsonObject = ToolsUtil.stringToJSONObject(data);
                    status = jsonObject.optString("status");
                    remark = jsonObject.optString("remark");
                    JSONArray array = jsonObject.optJSONArray("detail");
                    Gson gson = new Gson();
                    // Gson turns the array's text back into typed models; without a "detail" array
                    // the list stays empty and refreshView returns after the header.
                    if (array != null) {
                        list = gson.fromJson(array.toString(), new TypeToken<List<LossOfCardModel>>() {
                        }.getType());
                    }
                    refreshView();
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(msg);
            }

            @Override
            public void onAutoLogin() {

            }

            @Override
            public void onError() {

            }
        });
    }


    private void refreshView() {
        //0-待确定 1-审核中 2-挂失成功 3-审核不通过 4-挂失失败
        if (StringUtil.isNotEmpty(status)) {
            // Example: status "2" gives the success icon and label "挂失成功"; a non-empty code
            // outside 0–4 matches no branch and leaves the image and label unchanged.
            if ("0".equals(status)) {
                orderStateImg.setBackgroundResource(R.mipmap.icon_order_wait);
                orderState.setText("待确定");
                // The hotline button is made visible only for status "0".
                kfBtn.setVisibility(View.VISIBLE);
            } else if ("1".equals(status)) {
                orderStateImg.setBackgroundResource(R.mipmap.icon_order_wait);
                orderState.setText("审核中");
            } else if ("2".equals(status)) {
                orderStateImg.setBackgroundResource(R.mipmap.icon_order_succeed);
                orderState.setText("挂失成功");
            } else if ("3".equals(status)) {
                orderStateImg.setBackgroundResource(R.mipmap.icon_order_fail);
                orderState.setText("审核不通过");
            } else if ("4".equals(status)) {
                orderStateImg.setBackgroundResource(R.mipmap.icon_order_fail);
                orderState.setText("挂失失败");
            }

        } else {
            orderStateImg.setBackgroundResource(R.mipmap.icon_order_exception);
            orderState.setText("未知状态");
        }
        // An empty remark leaves tvResultInfo as the layout defines it.
        if (StringUtil.isNotEmpty(remark)) {
            tvResultInfo.setVisibility(View.VISIBLE);
            tvResultInfo.setText(remark);
        }
        // With no entries, neither adapter gets data or a footer.
        if (list == null || list.size() == 0) {
            return;
        }
        sortList(list);
        if (listSuc.size() != 0) {
            mAdapter.setData(listSuc);
            // Each list gets its own footer layout, added only when that list has entries.
            mAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.loss_of_card_list_footer_su, null), true);
        }
        if (listFail.size() != 0) {
            mAdapterFail.setData(listFail);
            mAdapterFail.addFooterView(LayoutInflater.from(this).inflate(R.layout.loss_of_card_list_footer_fail, null), false);
        }
    }

    /**
     * The raw List is cast element by element to LossOfCardModel; "0".equals keeps a null flag
     * from throwing and sends it to listSuc. Example: flags "1", "0", null give listSuc two
     * entries and listFail one.
     */
    private void sortList(List list) {
        for (final Object aList : list) {
            if ("0".equals(((LossOfCardModel) aList).getIsSucc())) {
                this.listFail.add((LossOfCardModel) aList);
            } else {
                this.listSuc.add((LossOfCardModel) aList);
            }
        }
    }

    @OnClick(R.id.kf_btn)
    public void onViewClicked() {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; the catch swallows
            // errors such as a missing dialer app, so a failed tap just does nothing.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppSaveConfig.getKeFuPhone()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
