/*
 * Shows one password-free payment method, passed in as a PayWayModel, and lets the user sign it,
 * make it the default deduction method, or cancel it. onCreate reads the model's pay type and
 * status to set the icon, labels and action button. It stores in the button's tag which action a
 * click should take. onClick dispatches on that tag to sign or setDefaultSign, while the top-right
 * text opens a confirmation dialog that calls unsign. Each request sends signed JSON through the
 * QR-code API. On success it mostly finishes with RESULT_OK, but Alipay signing ends in
 * onNewIntent when a return intent arrives.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.global.Constant;
import com.torsanor.xdt.model.qrcode.PayWayModel;
import com.torsanor.xdt.model.qrcode.RequestBeanQRBase;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.CRequest;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;

public class PayWayDetailActivity extends BaseActivity {
    @BindView(R.id.img_pay_way)
    ImageView imgPayWay;
    @BindView(R.id.pay_way)
    TextView payWay;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.sign_status)
    TextView signStatus;
    @BindView(R.id.do_btn)
    Button doBtn;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Set once in onCreate from the "pay_way" extra. payType is copied from it and reused by every
     * request.
     */
    private PayWayModel model;
    private String payType;
    private IWXAPI msgApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way_detail);
        ButterKnife.bind(this);
        setTitleText("支付管理");
        tvRight.setText("解约");
        // The WeChat API object is created and registered up front because sign sends the WeChat
        // signing request through it.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        mustLogin = true;
        model = (PayWayModel) getIntent().getSerializableExtra("pay_way");
        // Without the extra, the views keep their layout defaults.
        if (null != model) {
            payType = model.getPayType();
            // Types "1", "2" and "3" select Alipay, WeChat and account payment. Any other value
            // leaves the icon and name unset.
            switch (payType) {
                case "1":
                    imgPayWay.setBackgroundResource(R.mipmap.img_zfg);
                    payWay.setText("支付宝免密支付");
                    break;
                case "2":
                    imgPayWay.setBackgroundResource(R.mipmap.img_wx);
                    payWay.setText("微信免密支付");
                    break;
                case "3":
                    imgPayWay.setBackgroundResource(R.mipmap.ic_pengtao);
                    payWay.setText("账户免密支付");
                    break;
            }

            // Status 2 and 3 mean signing and cancelling are in progress, 1 means signed, and
            // every other value, including 0, is shown as not signed.
            if (model.getStatus() == 2) {//签约中
                signStatus.setText("签约中");
            } else if (model.getStatus() == 3) {//解约中
                signStatus.setText("解约中");
            } else signStatus.setText(model.getStatus() == 1 ? "已签约" : "未签约");

            // The tag records the button's action: 1 signs and 2 sets the default. A signed method
            // that is already the default gets a disabled button and no tag, and every status
            // other than 0 and 1 hides the button.
            if (model.getStatus() == 0) {//未签约
                doBtn.setEnabled(true);
                doBtn.setText("签约");
                doBtn.setTag(1);
            } else if (model.getStatus() == 1) {//已签约
                // Only a signed method shows the cancel action in the title bar.
                tvRight.setVisibility(View.VISIBLE);
                if (model.getIsDefault() == 1) {//是默认
                    doBtn.setEnabled(false);
                    doBtn.setText("已设置为默认扣款方式");
                    doBtn.setBackgroundResource(R.drawable.corner_round_base_btn_disabled);
                } else if (model.getIsDefault() == 0) {//不是默认
                    doBtn.setEnabled(true);
                    doBtn.setText("设置为默认扣款方式");
                    doBtn.setBackgroundResource(R.drawable.selector_base_blue_btn);
                    doBtn.setTag(2);
                }
            }
            else if(model.getStatus() == 2){
                doBtn.setVisibility(View.GONE);
            }
            else doBtn.setVisibility(View.GONE);

        }

    }

    @OnClick({R.id.do_btn, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.do_btn:
                // The int tag set in onCreate decides the action; any other tag value does
                // nothing.
                int tag = (int) doBtn.getTag();
                if (tag == 1) {
                    sign();
                } else if (tag == 2) {
                    setDefaultSign();
                }
                break;
            case R.id.tv_right:
                // The cancel dialog needs the model's pay type, so it is offered only when a model
                // was passed in.
                if (null != model) {
                    showEnsureUnsignDialog("是否确定解约免密支付？");
                }
                break;
        }
    }

    /**
     * 签约
     */
    private void sign() {
        RequestBeanQRBase requestBean = new RequestBeanQRBase();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setMobileNo(AppSaveConfig.phoneNum);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setAppType("1");
        requestBean.setPayType(payType);
        requestBean.setChannelNo("PENGTAO");
        final String json = GsonUitl.getSignString(requestBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().sign(AppSaveConfig.phoneNum, body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        JSONObject dataObj = ToolsUtil.stringToJSONObject(data);
                        // Account signing needs no further step on the device, so the screen
                        // closes at once with RESULT_OK.
                        if (payType.equals("3")) {//账户签约
                            setResult(RESULT_OK);
                            finish();
                        } else if (payType.equals("1")) {//支付宝签约
                            String payRequest = dataObj.optString("payRequest");//跳转url
                            String appId = dataObj.optString("appId");
                            dataObj.optString("orderNo");
                            // Requires the Alipay app to be installed. The ACTION_VIEW intent
                            // built from Constant.ZFB_URL, the returned appId and payRequest is
                            // handed to the system. This branch does not finish the screen,
                            // because the outcome arrives later in onNewIntent.
                            if (ToolsUtil.isAvilible(mContext, Constant.ZFB_PCG)) {
                                String url = Constant.ZFB_URL + appId + "&url=" + payRequest;
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } else {
                                ToastUtil.showShort("请先安装支付宝客户端");
                            }
                        } else if (payType.equals("2")) {//微信签约
                            String payRequest = dataObj.optString("payRequest");//跳转url
                            OpenWebview.Req req = new OpenWebview.Req();
                            req.url = payRequest;
                            // WeChat signing hands payRequest to WeChat as a web view request,
                            // then closes the screen without setting a result.
                            msgApi.sendReq(req);
                            finish();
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
     * 解约
     */
    private void unsign() {
        RequestBeanQRBase requestBean = new RequestBeanQRBase();
        requestBean.setToken(AppSaveConfig.userToken);
        // Cancelling identifies the user by member id, converted to a string, instead of the open
        // id that sign and setDefaultSign send.
        requestBean.setMemberId(AppSaveConfig.userID + "");
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setPayType(payType);
        final String json = GsonUitl.getSignString(requestBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().unsign(AppSaveConfig.phoneNum, body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String dataObj) {
                        // Success closes the screen with RESULT_OK. A failure only shows the
                        // server message and leaves the screen open.
                        setResult(RESULT_OK);
                        finish();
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
     * 设置为默认扣款方式
     */
    private void setDefaultSign() {
        RequestBeanQRBase requestBean = new RequestBeanQRBase();
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setMobileNo(AppSaveConfig.phoneNum);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        // Sends the same fields as sign except the app type, to the setDefaultSign endpoint.
        requestBean.setPayType(payType);
        requestBean.setChannelNo("PENGTAO");
        final String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().setDefaultSign(AppSaveConfig.phoneNum, body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String dataObj) {
                        setResult(RESULT_OK);
                        finish();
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
     * 确定解约对话框
     */
    private void showEnsureUnsignDialog(String msg) {

        // The callback given to TwoButtonTipsDialog calls unsign, so the cancel request is sent
        // only from the dialog's button event. A new dialog is built each time the cancel text is
        // tapped.
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(this, R.style.guideDialog, "提示", msg, getString(R.string.ensure),
                new TwoButtonTipsDialog.BtnCallBack() {
                    @Override
                    public void buttonEvent() {
                        unsign();
                    }
                });
        dialog.show();
    }

    /**
     * 支付宝免密支付签约支付返回地址
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            // The returned data URI is split into query parameters. An is_success value of "t"
            // closes the screen with RESULT_OK, and any other value is reported as a user cancel.
            // A URI that yields no parameters is ignored.
            String uri = intent.getDataString();
            Map<String, String> mapRequest = CRequest.URLRequest(uri);
            if (mapRequest.size() > 0) {
                if ("t".equals(mapRequest.get("is_success"))) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showShort("用户取消");
                }
            }
        }
    }
}
