/*
 * Shows the outcome of a QR-code service application or cancellation and offers the follow-up
 * action for that state. onCreate picks the data source: a non-empty "qr_open_status" extra makes
 * inintView render from intent extras, otherwise getApplyResult queries the server and refreshView
 * renders the returned JSON. Either way openStatus and applyNo end up holding the current state,
 * and submitClick and cancelClick read them to decide which request to send (applyBackPay,
 * confirmBack, confirmApplyResult) or which screen to open. Several states, and a successful
 * return from OweTradeListActivity, hand off to another activity and finish this one.
 */
package com.torsanor.xdt.ui.activity.qrcode;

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

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.qrcode.RequestBeanQRBase;
import com.torsanor.xdt.model.qrcode.RequestBeanQRCodeApply;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GetAppConfigUtils;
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

/**
 * 二维码申请的结果
 */
public class QrCodeResultActivity extends BaseActivity {
    @BindView(R.id.result_img)
    ImageView resultImg;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.be_money)
    TextView beMoney;
    @BindView(R.id.owe_money)
    TextView oweMoney;
    @BindView(R.id.back_money)
    TextView backMoney;
    @BindView(R.id.back_time)
    TextView backTime;
    @BindView(R.id.detail_layout)
    LinearLayout detailLayout;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.activity_apply_result)
    LinearLayout activityApplyResult;
    /**
     * Status code string that selects the layout branch and the button behaviour; compared with
     * equals, so it must be non-null wherever the branch chains run.
     */
    private String openStatus;
    private String msg, title;
    /**
     * Application number for the 10001 and 10005 states, or the refund order number for 10007; the
     * request-sending branches of submitClick and cancelClick do nothing while it is empty.
     */
    private String applyNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_result);
        ButterKnife.bind(this);
        mustLogin = true;
        openStatus = getIntent().getStringExtra("qr_open_status");
        // A caller that already knows the state skips the network query; a null or empty extra
        // falls back to asking the server.
        if (StringUtil.isNotEmpty(openStatus)) {
            title = getIntent().getStringExtra("title");
            msg = getIntent().getStringExtra("message");
            inintView();
        } else {
            getApplyResult();
        }
    }

    /**
     * 查询二维码结果
     */
    private void getApplyResult() {
        // The request carries openId, token and mobile from the static AppSaveConfig fields, and
        // the string from GsonUitl.getSignString becomes the JSON request body.
        RequestBeanQRCodeApply requestBean = new RequestBeanQRCodeApply();
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().qrcodeApplyResult(AppSaveConfig.phoneNum, body);
        // bindToLifecycle ends the subscription with the activity's lifecycle, so the callbacks
        // below, which touch views, are not delivered after the activity is gone.
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        GetAppConfigUtils.updataQrCode(data, false);
                        // The data string is parsed once here; refreshView reads code, msg, title
                        // and the nested applyInfo or backInfo objects from it.
                        JSONObject dataObj = ToolsUtil.stringToJSONObject(data);
                        refreshView(dataObj);
                    }

                    @Override
                    public void onFail(String message) {
                        // A failed query only shows the server message; the screen keeps whatever
                        // layout it had, and openStatus stays as it was.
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
     * 展示几种特殊状态
     */
    private void inintView() {
        // Title and message lines are shown only when non-empty, and are set to GONE otherwise so
        // they take no layout space.
        if(StringUtil.isNotEmpty(title)) {
            result.setText(title);
            result.setVisibility(View.VISIBLE);
        }else {
            result.setVisibility(View.GONE);
        }
        if(StringUtil.isNotEmpty(msg)) {
            reason.setVisibility(View.VISIBLE);
            reason.setText(msg);
        }else {
            reason.setVisibility(View.GONE);
        }

        // Each branch sets the toolbar title, the image and which of submit, cancel and the detail
        // block are visible; the cancel button is visible only in 10001 and 10005, the same states
        // cancelClick acts on.
        if (openStatus.equals("10001")) {//等待申请（等待开通）
            applyNo = getIntent().getStringExtra("apply_no");
            setTitleText("等待开通");
            detailLayout.setVisibility(View.GONE);
            submitBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            resultImg.setBackgroundResource(R.mipmap.img_shenhe);
        } else if (openStatus.equals("10005")) {//申请取消
            setTitleText("申请失败");
            resultImg.setBackgroundResource(R.mipmap.img_shibai);
            if (StringUtil.isEmpty(applyNo)) {
                applyNo = getIntent().getStringExtra("apply_no");
            }
            detailLayout.setVisibility(View.GONE);
            submitBtn.setText("申请代扣");
            submitBtn.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
        } else if (openStatus.equals("10003")) {//注销中
            setTitleText("注销中");
            resultImg.setBackgroundResource(R.mipmap.img_shenhe);
            submitBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);
        } else if (openStatus.equals("10007")) {//确认注销
            applyNo = getIntent().getStringExtra("apply_no");
            setTitleText("确认注销");
            resultImg.setBackgroundResource(R.mipmap.img_shenhe);
            submitBtn.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.GONE);
            submitBtn.setText("确认退款");
            detailLayout.setVisibility(View.VISIBLE);
            // On this path the four amount fields show the extras as passed, while refreshView
            // builds them from numbers through AmountUtils.changeF2Y with a "元" suffix.
            backMoney.setText(getIntent().getStringExtra("back_money"));
            beMoney.setText(getIntent().getStringExtra("be_money"));
            oweMoney.setText(getIntent().getStringExtra("owe_money"));
            backTime.setText(getIntent().getStringExtra("back_time"));
        } else if (openStatus.equals("10006")) {//开通中
            setTitleText("开通中");
            resultImg.setBackgroundResource(R.mipmap.img_shibai);
            submitBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);
        } else if (openStatus.equals("10009")) {//注销失败
            setTitleText("注销失败");
            resultImg.setBackgroundResource(R.mipmap.img_shibai);
            submitBtn.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            submitBtn.setText("补缴");
            cancelBtn.setVisibility(View.GONE);
        } else if (openStatus.equals("10009")) {//无相关账号
            setTitleText("无相关账号");
            resultImg.setBackgroundResource(R.mipmap.img_shibai);
            submitBtn.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
        }else if (openStatus.equals("10013")) {//开通失败
            setTitleText("开通失败");
            resultImg.setBackgroundResource(R.mipmap.img_shibai);
            submitBtn.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            submitBtn.setText("重新申请");
            cancelBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 确认申请失败，取消开通申请
     */
    private void confirmApplyResult() {
        // Sends applyNo and mobile with the login fields; on success opens OpenCardActivity and
        // finishes, while a failure leaves the screen unchanged with no message.
        RequestBeanQRBase requestBean = new RequestBeanQRBase();
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setApplyNo(applyNo);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().confirmApplyFail(AppSaveConfig.phoneNum, body);
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        Intent intent = new Intent(mContext, OpenCardActivity.class);
                        startActivity(intent);
                        finish();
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
     * 申请代扣
     */
    private void applyBackPay() {
        // Sends only openId and token, with no applyNo; on success it re-queries through
        // getApplyResult, so refreshView redraws the screen and openStatus and the buttons follow
        // the new server state.
        RequestBeanQRBase requestBean = new RequestBeanQRBase();
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setToken(AppSaveConfig.userToken);
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().backApplyPay(body);
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        getApplyResult();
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
     * 确认注销二维码
     */
    private void confirmBack() {
        RequestBeanQRBase requestBean = new RequestBeanQRBase();
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setToken(AppSaveConfig.userToken);
        // The value goes out as backNo; in the 10007 state applyNo holds backOrderNo from
        // backInfo, or the "apply_no" extra on the intent path.
        requestBean.setBackNo(applyNo);
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().confirmBack (body);
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        ToastUtil.showShort("退款请求已经成功发送");
                        finish();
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
     * 根据各状态展示不同的信息
     */
    private void refreshView(JSONObject dataObj) {
        // optString returns an empty string, not null, for a missing key, so a response without
        // "code" matches no branch and leaves the layout as inflated.
        openStatus = dataObj.optString("code");
        msg = dataObj.optString("msg");
        title = dataObj.optString("title");
        if(StringUtil.isNotEmpty(title)) {
            result.setText(title);
            result.setVisibility(View.VISIBLE);
        }else {
            result.setVisibility(View.GONE);
        }
        if(StringUtil.isNotEmpty(msg)) {
            reason.setVisibility(View.VISIBLE);
            reason.setText(msg);
        }else {
            reason.setVisibility(View.GONE);
        }
        // 10000 and the 10002 branch at the end do not render anything; they open another activity
        // and finish this one.
        if (openStatus.equals("10000")) {//不存在支付方式
            Intent intent = new Intent(mContext, BindPayWayActivity.class);
            startActivity(intent);
            finish();
        } else if (openStatus.equals("10001")) {//等待申请（等待开通）
            // applyNo comes from the nested applyInfo object, which confirmApplyResult and
            // applyBackPay's follow-up query rely on.
            applyNo = dataObj.optJSONObject("applyInfo").optString("applyNo");
            setTitleText("等待开通");
            detailLayout.setVisibility(View.GONE);
            submitBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            resultImg.setBackgroundResource(R.mipmap.img_shenhe);
        } else if (openStatus.equals("10003")) {//注销中
            setTitleText("注销中");
            resultImg.setBackgroundResource(R.mipmap.img_shenhe);
            submitBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);
        } else if (openStatus.equals("10005")) {//申请取消
            applyNo = dataObj.optJSONObject("applyInfo").optString("applyNo");
            setTitleText("申请失败");
            resultImg.setBackgroundResource(R.mipmap.img_shibai);
            detailLayout.setVisibility(View.GONE);
            submitBtn.setText("申请代扣");
            submitBtn.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
        } else if (openStatus.equals("10007")) {//确认注销
            // The refund shown is backAmount minus busiFrozenAmount; for example backAmount 1500
            // and busiFrozenAmount 300 give 1200, and each of the three values goes through
            // AmountUtils.changeF2Y with "元" appended. The local long named result hides the
            // result TextView field inside this branch.
            JSONObject backInfoObj = dataObj.optJSONObject("backInfo");
            long backAmount = backInfoObj.optLong("backAmount");
            long busiFrozenAmount = backInfoObj.optLong("busiFrozenAmount");
            long result = backAmount - busiFrozenAmount;
            applyNo = backInfoObj.optString("backOrderNo");
            String time = backInfoObj.optString("backTime");
            setTitleText("确认注销");
            resultImg.setBackgroundResource(R.mipmap.img_shenhe);
            submitBtn.setVisibility(View.VISIBLE);
            submitBtn.setText("确认退款");
            cancelBtn.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
            backMoney.setText(AmountUtils.changeF2Y(result) + "元");
            beMoney.setText(AmountUtils.changeF2Y(backAmount) + "元");
            oweMoney.setText(AmountUtils.changeF2Y(busiFrozenAmount) + "元");
            backTime.setText(time);
        } else if (openStatus.equals("10006")) {//开通中
            setTitleText("开通中");
            resultImg.setBackgroundResource(R.mipmap.img_shibai);
            submitBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);
        } else if (openStatus.equals("10009")) {//注销失败
            setTitleText("注销失败");
            resultImg.setBackgroundResource(R.mipmap.img_shibai);
            submitBtn.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            submitBtn.setText("补缴");
            cancelBtn.setVisibility(View.GONE);
        }else if (openStatus.equals("10013")) {//开通失败
            setTitleText("开通失败");
            resultImg.setBackgroundResource(R.mipmap.img_shibai);
            submitBtn.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            submitBtn.setText("重新申请");
            cancelBtn.setVisibility(View.GONE);
        }else if (openStatus.equals("10002")) {//离线码
            Intent intent = new Intent(mContext, QrCodeOffLineActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Dispatches on openStatus: 10005 and 10007 send a request only when applyNo is set, 10009
     * opens the owed-trade list for result with request code 1000, 10013 goes back to binding a
     * payment method, and any other status does nothing.
     */
    public void submitClick() {
        if (StringUtil.isNotEmpty(openStatus)) {
            if (openStatus.equals("10005") && StringUtil.isNotEmpty(applyNo)) {//已取消申请的申请代扣
                applyBackPay();
            } else if (openStatus.equals("10007") && StringUtil.isNotEmpty(applyNo)) {//确认注销
                confirmBack();
            } else if (openStatus.equals("10009")) {//注销失败
                Intent intent = new Intent(mContext,OweTradeListActivity.class);
                startActivityForResult(intent,1000);
            } else if (openStatus.equals("10013")) {//开通失败 重新申请
                Intent intent = new Intent(mContext, BindPayWayActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Only the waiting (10001) and cancelled (10005) states accept a cancel, and only with a known
     * applyNo; both send the same confirmApplyResult request.
     */
    public void cancelClick() {
        if (StringUtil.isNotEmpty(openStatus) && StringUtil.isNotEmpty(applyNo)) {
            if (openStatus.equals("10001") || openStatus.equals("10005")) {//等待开通取消申请
                confirmApplyResult();
            }
        }
    }

    public void backClick(View v) {
        finish();
    }

    /**
     * Finishes without calling super, so back always closes this screen the same way as the back
     * button handler.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from request 1000 continues: QrCodeActivity is opened with
        // status "10002" and this screen closes; a cancelled return leaves it in place.
        if(requestCode ==1000 && resultCode == RESULT_OK ) {
            Intent intent = new Intent(mContext, QrCodeActivity.class);
            intent.putExtra("qr_open_status", "10002");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Both bound buttons arrive here and are told apart by view id.
     */
    @OnClick({R.id.submit_btn, R.id.cancel_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                submitClick();
                break;
            case R.id.cancel_btn:
                cancelClick();
                break;
        }
    }
}
