/*
 * Lists the user's card-loss records. The screen is flagged as needing login, the list and adapter
 * are set up, and then a signed request carrying only the token and phone number is posted. The
 * reply string is parsed by Gson as a JSON array of LossOfCardModel and handed to the adapter.
 * Tapping a record that has an id opens LossOfCardDetailsActivity with that id.
 */
package com.torsanor.xdt.ui.activity.card;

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
import com.torsanor.xdt.model.LossOfCardModel;
import com.torsanor.xdt.model.card.RequestBeanLossOfCard;
import com.torsanor.xdt.ui.adapter.LossOfCardRecordAdapter;
import com.torsanor.xdt.ui.view.recyclerview.RecycleViewDivider;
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
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class LossOfCardHistoryActivity extends BaseActivity {
    @BindView(R.id.history_list)
    RecyclerView payList;
    private LossOfCardRecordAdapter mAdapter;
    private List<LossOfCardModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loss_of_card_history);
        ButterKnife.bind(this);
        setTitleText("挂失记录");
        mustLogin = true;
        // The adapter is created here, before getData, so it exists when the reply is handed to
        // refreshListView.
        initRecyclerView();
        getData();
    }

    private void initRecyclerView() {
        mAdapter = new LossOfCardRecordAdapter(this);
        //设置线性布局
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        payList.setLayoutManager(mLinearLayoutManager);
        payList.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.base_line_color)));
        payList.setAdapter(mAdapter);
        mAdapter.setmClickListener(new LossOfCardRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LossOfCardModel model) {
                // A record without an id is skipped; the detail screen would finish straight away
                // on an empty id.
                if (StringUtil.isNotEmpty( model.getRecordId())){
                    Intent   intent = new Intent(mContext, LossOfCardDetailsActivity.class);
                    intent.putExtra("recordId",model.getRecordId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * A null or empty list leaves the adapter's current contents in place.
     */
    private void refreshListView(List<LossOfCardModel> lmList) {
        if (lmList == null || lmList.isEmpty()) {
            return;
        }
        mAdapter.setData(lmList);
    }

    private void getData() {
        RequestBeanLossOfCard request = new RequestBeanLossOfCard();
        // Unlike the detail request, no record id is set here.
        request.setToken(AppSaveConfig.userToken);
        request.setMobile(AppSaveConfig.phoneNum);
        String json = GsonUitl.getSignString(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().LossCardList(body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String array) {
                Gson gson = new Gson();
                // Gson returns null for a null or empty reply, which the check below filters out.
                list = gson.fromJson(array, new TypeToken<List<LossOfCardModel>>() {
                }.getType());
                if(list!=null&&list.size()>0){
                    refreshListView(list);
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



}
