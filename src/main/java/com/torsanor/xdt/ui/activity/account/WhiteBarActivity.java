/*
 * Shows the user's credit line balance and offers raising the limit, repaying and cancelling.
 * Every onResume calls queryBlankNote, which posts a signed token and mobile request and, when the
 * reply's status is 1, writes the remaining and total amounts into two text views. The first query
 * therefore runs right after creation, and it runs again after returning from any page opened
 * here. Raising the limit asks the server for a redirect URL and opens it in WebViewActivity.
 * Repaying opens a fixed URL with token and mobile, and cancelling posts a request with an access
 * code.
 */
package com.torsanor.xdt.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.global.Constant;
import com.torsanor.xdt.global.ConstantURL;
import com.torsanor.xdt.model.whitenote.RequestBeanWhiteNoteBase;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class WhiteBarActivity extends BaseActivity {

    @BindView(R.id.tv_white_bar)
    TextView tvWhiteBar;
    @BindView(R.id.tv_white_bar_all)
    TextView tvWhiteBarAll;
    @BindView(R.id.update_limit_layout)
    RelativeLayout updateLimitLayout;
    @BindView(R.id.refund_layout)
    RelativeLayout refundLayout;
    @BindView(R.id.cancel_layout)
    RelativeLayout cancelLayout;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private int requestType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_bar);
        ButterKnife.bind(this);

        // Sets the base class's mustLogin flag during creation, before onResume runs its first
        // query.
        mustLogin = true;
        setTitleText("信用白条");
    }

    /**
     * tv_right is registered here but matches no case in the switch, so clicking it does nothing.
     */
    @OnClick({R.id.tv_right, R.id.update_limit_layout, R.id.refund_layout, R.id.cancel_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_limit_layout://提额
                raiseBlankNote();
                break;
            case R.id.cancel_layout://注销白条
                cancelBlankNote();
                break;
            case R.id.refund_layout://还款
                rePay();
                break;
        }
    }

    /**
     * 调用提额接口
     */
    private void raiseBlankNote() {
        // Sends only token and mobile; unlike the cancel request, no access code is added.
        RequestBeanWhiteNoteBase requestBean = new RequestBeanWhiteNoteBase();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);

        String json = GsonUitl.getSignString(requestBean);
        //创建RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getWhiteBarApi().raiseQuota(body);

        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        if (StringUtil.isNotEmpty(data)) {
                            // The reply's "redirect" field is the page opened in WebViewActivity
                            // with the 信用白条 title; an empty reply opens nothing.
                            String redirect = ToolsUtil.stringToJSONObject(data).optString("redirect");
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("web_url", redirect);
                            intent.putExtra("title", "信用白条");
                            startActivity(intent);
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

    /**
     * 调用获取信用白条信息接口
     */
    private void queryBlankNote() {
        requestType = 2;
        RequestBeanWhiteNoteBase requestBean = new RequestBeanWhiteNoteBase();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);

        String json = GsonUitl.getSignString(requestBean);
        //创建RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getWhiteBarApi().queryWhiteBar(body);

        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // Status must be 1 for anything to be shown; any other value, or a missing
                        // key that optInt reads as 0, leaves both texts unchanged.
                        JSONObject objectData = ToolsUtil.stringToJSONObject(data);
                        int status = objectData.optInt("status");
                        if (status == 1) {
                            int whiteBarStatus = objectData.optInt("status");
                            // Amounts are read as long and formatted by AmountUtils.changeF2Y for
                            // display, with the total prefixed by 总额度：.
                            long remainingAmount = objectData.optLong("remainingAmount");
                            long creditAmount = objectData.optLong("creditAmount");
                            if (whiteBarStatus == 1) {
                                tvWhiteBar.setText(AmountUtils.changeF2Y(remainingAmount));
                                tvWhiteBarAll.setText("总额度：" + AmountUtils.changeF2Y(creditAmount));
                            } else {
                                ToastUtil.showShort("账户状态查询失败");
                            }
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

    /**
     * 调用注销白条接口
     */
    private void cancelBlankNote() {
        requestType = 3;
        RequestBeanWhiteNoteBase requestBean = new RequestBeanWhiteNoteBase();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        // Only the cancel request carries the access code from Constant.
        requestBean.setAccessCode(Constant.WHITE_NOTE_ACCESS_CODE);

        String json = GsonUitl.getSignString(requestBean);
        //创建RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getWhiteBarApi().cancelBlankNote(body);

        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    // Success changes nothing on screen; the shown amounts stay until the next
                    // onResume query.
                    @Override
                    public void onSucess(String data) {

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

    /**
     * 还款
     */
    private void rePay() {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // The repayment page address is BLANKNOTE_REFOUND_URL with token and mobile appended as
        // query parameters.
        intent.putExtra("web_url", ConstantURL.BLANKNOTE_REFOUND_URL + "?token=" + AppSaveConfig.userToken + "&mobile=" + AppSaveConfig.phoneNum);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on each resume refreshes the amounts after returning from the web pages that
        // the other actions open.
        queryBlankNote();
    }

}
