/*
 * Shows the entries of a supplied pay-way list whose status is 1 in a RecyclerView and lets the
 * user pick one as the default signed pay way. The caller must call setList before the dialog is
 * first created, because onCreate reads the list only once while building the view. Tapping an
 * entry posts a JSON request through the QR-code API, bound to the host activity's lifecycle. On
 * success the dismiss listener receives the chosen model and the dialog closes; a failure only
 * shows a toast and leaves the dialog open.
 */
package com.torsanor.xdt.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.torsanor.xdt.R;
import com.torsanor.xdt.model.qrcode.PayWayModel;
import com.torsanor.xdt.model.qrcode.RequestBeanQRBase;
import com.torsanor.xdt.ui.adapter.QrPayWayEditAdapter;
import com.torsanor.xdt.ui.view.recyclerview.RecycleViewDivider;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ListUtils;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;

/**
 * 签约列表
 */
public class QrPayWayDialog extends Dialog {

    /**
     * Kept as an Activity because setDefaultSign casts it to RxAppCompatActivity for lifecycle
     * binding and hands it to BaseObserver, so the dialog must be opened from an
     * RxAppCompatActivity or the first tap throws ClassCastException.
     */
    protected Activity mContext;
    private RecyclerView recyclerView;
    /**
     * Unfiltered input from setList; onCreate passes only its status 1 entries to the adapter.
     */
    private List<PayWayModel> list;

    private QrPayWayEditAdapter adapter;

    public interface OnDismissListener{
        void onDismiss(PayWayModel data);
    }
    /**
     * Called on the success path of setDefaultSign without a null check, so it must be set before
     * the user can tap an entry.
     */
    private OnDismissListener dismissListener;

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public QrPayWayDialog(Activity context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public void setList(List<PayWayModel> list) {
        this.list = list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_pop_layout);
        getWindow().setGravity(70);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is widened to AppConfig.phoneWidth so the list spans that width.
        lp.width = AppConfig.phoneWidth;
        getWindow().setAttributes(lp);
        recyclerView = findViewById(R.id.pay_type);
        initRecycler();

        // When the list is null or empty, or no entry has status 1, setData is never called and
        // the adapter keeps its initial state.
        if(!ListUtils.isEmpty(list)){
            List<PayWayModel> signList = getSignedList(list);
            if(!ListUtils.isEmpty(signList)){
                adapter.setData(signList);
            }

        }

    }

    /**
     * Builds a new list in the input's order and leaves the input unchanged; for statuses [1, 0,
     * 1] it returns the first and third models.
     */
    private List<PayWayModel> getSignedList(List<PayWayModel> list){
        List<PayWayModel> mList = new ArrayList<>();
        for(int i = 0; i < list.size(); i++){
            PayWayModel model = list.get(i);
            if(model.getStatus() == 1){
                mList.add(model);
            }
        }

        return mList;
    }

    /**
     * 初始化支付方式列表
     */
    private void initRecycler() {
        // initRecycler runs before the list is read in onCreate because adapter must exist before
        // adapter.setData is called.
        adapter = new QrPayWayEditAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, mContext.getResources().getColor(R.color.base_line_color)));
        // A tap does not change anything locally; the choice only takes effect once the server
        // request succeeds.
        adapter.setmClickListener(new QrPayWayEditAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PayWayModel model) {
                setDefaultSign(model);
            }
        });

    }

    /**
     * 设置默认签约
     */
    private void setDefaultSign(PayWayModel model){
        // The request is filled from saved session values; the stored phone number fills both
        // mobile fields and is also passed as the first argument of setDefaultSign.
        RequestBeanQRBase requestBean = new RequestBeanQRBase();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setMobileNo(AppSaveConfig.phoneNum);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setPayType(model.getPayType());
        requestBean.setChannelNo("PENGTAO");
        // The bean is turned by GsonUitl.getSignString into the string sent as the JSON request
        // body.
        String json = GsonUitl.getSignString(requestBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().setDefaultSign(AppSaveConfig.phoneNum, body);
        // bindToLifecycle ties the subscription to the activity, so the callbacks are not
        // delivered once that lifecycle has ended.
        observable.compose(((RxAppCompatActivity) mContext).<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext){

                    @Override
                    public void onSucess(String dataObj) {
                        // The listener is told about the new default before the dialog closes.
                        dismissListener.onDismiss(model);
                        QrPayWayDialog.this.dismiss();
                    }

                    @Override
                    public void onFail(String message) {
                        // The dialog stays open after a failure, so the user can tap the same or
                        // another entry again.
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
}
