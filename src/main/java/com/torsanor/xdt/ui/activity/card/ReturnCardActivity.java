/*
 * Runs the card-cancellation screen. The user enters bank account details and accepts the terms,
 * and the code posts those details with the card from the "CARD" intent extra to returnCardInfo.
 * On success it reads "orderNo" from the reply and starts a background thread that opens a channel
 * to the card and sends a cancellation package carrying that order number and the card balance.
 * The card type picks the route: the inside card goes through the SE session and LaserCardNFCImpl,
 * and other cards go through the OMA session with the Telecom or Unicom implementation. Each
 * worker reports to RechargeHandler on the main thread with codes 0 success, 1 unknown, 2 failure
 * and 3 progress; the handler closes the progress dialog that logoffSWP or logoffSE opened.
 * orderNo, mcardForRead, cardThread and progressDialog are shared between the network callback,
 * the worker threads and the handler.
 */
package com.torsanor.xdt.ui.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alberio.order.client.emuns.CardTypeEnum;
import cn.sysavex.wallet.sp.SpAppUtil;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.global.ConstantURL;
import com.torsanor.xdt.model.card.CardInfoBase;
import com.torsanor.xdt.model.card.CardInfoRecharge;
import com.torsanor.xdt.model.card.ReturnCardReq;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.ui.view.ClearEditText;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;
import com.torsanor.xdt.utils.card.InsideCardUtils;
import com.torsanor.xdt.utils.card.face.NFCInterface;
import com.torsanor.xdt.utils.card.impl.LaserCardNFCImpl;
import com.torsanor.xdt.utils.card.impl.TelecomSwpCardNFCImpl;
import com.torsanor.xdt.utils.card.impl.UnicomSwpCardNFCImpl;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.simalliance.openmobileapi.Session;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.utils.TelephoneUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

public class ReturnCardActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate; the name, account, bank and branch fields feed the
     * request built in logoffSwpRequest.
     */
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.linearLayout01)
    LinearLayout linearLayout01;
    @BindView(R.id.et_acc)
    ClearEditText etAcc;
    @BindView(R.id.linearLayout02)
    LinearLayout linearLayout02;
    @BindView(R.id.et_bank)
    ClearEditText etBank;
    @BindView(R.id.right_arrow_2)
    ImageView rightArrow2;
    @BindView(R.id.cradit_card_type)
    TextView craditCardType;
    @BindView(R.id.cradit_type_layout)
    LinearLayout craditTypeLayout;
    @BindView(R.id.et_cradit)
    ClearEditText etCradit;
    @BindView(R.id.linearLayout03)
    LinearLayout linearLayout03;
    @BindView(R.id.et_branch)
    ClearEditText etBranch;
    @BindView(R.id.linearLayout04)
    LinearLayout linearLayout04;
    @BindView(R.id.agree_checkBox)
    CheckBox agreeCheckBox;
    @BindView(R.id.condition_textView)
    TextView conditionTextView;
    @BindView(R.id.tos)
    TextView tos;
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.agree_line)
    LinearLayout agreeLine;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    /**
     * Stays null until logoffSWP or logoffSE shows it; RechargeHandler outcomes 0 to 2 and
     * onDestroy dismiss it.
     */
    private ProgressHUD progressDialog = null;
    /**
     * Placeholder order number. The card step runs only after the server reply gave "orderNo".
     */
    String orderNo = "0000000000000000";
    /**
     * Set from TelephoneUtil in logoffSWP; if it is null, the SWP route goes straight to failure
     * code 2.
     */
    private String provider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_card);
        // Binding must follow setContentView so the views exist; it also wires the tos, privacy
        // and submit clicks to onViewClicked.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleRes(R.string.return_card);
        // Every later step reads the card number, type, status and balance from this object, so
        // the screen expects the "CARD" extra to be present.
        mcardForRead = (CardInfoBase) getIntent().getSerializableExtra("CARD");
    }

    /**
     * Closes the screen without any request or card step.
     */
    public void BackClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a card thread may still report after the screen is gone: its dialog must not outlive it
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The agreement box is checked first, then the four text fields. Example: a ticked box with an
     * empty branch shows input_all_info, and no request is sent.
     */
    public void submitClick() {
        if (agreeCheckBox.isChecked()) {
            if (StringUtil.isNotEmpty(etName.getText().toString())
                    && StringUtil.isNotEmpty(etAcc.getText().toString())
                    && StringUtil.isNotEmpty(etBank.getText().toString())
                    && StringUtil.isNotEmpty(etBranch.getText().toString())) {
                // 调用注销接口，获取订单号
                logoffSwpRequest();
            } else {
                ToastUtil.showShort(mContext, R.string.input_all_info);
            }
        } else {
            ToastUtil.showShort(mContext, R.string.submit_sky_open);
        }


    }

    /**
     * Builds the cancellation request from the form, the card and the saved session values, then
     * posts it. Only a parsed order number leads on to the card step.
     */
    private void logoffSwpRequest() {
        ReturnCardReq returnReq = new ReturnCardReq();
        // Runs before the AppSaveConfig fields phoneNum, userID and userToken are read further
        // down.
        AppSaveConfig.readAppConfig();
        returnReq.setSystemVersion(AppConfig.getOsVersion());
        returnReq.setSystem("android");
        returnReq.setSysType("android");
        returnReq.setAccountName(etName.getText().toString().trim());
        returnReq.setAccountNo(etAcc.getText().toString().trim());
        returnReq.setBackBank(etBank.getText().toString().trim());
        // accountOpenBank is set only when the trimmed branch text is non-empty; otherwise the
        // field is left unset.
        if (StringUtil.isNotEmpty(etBranch.getText().toString().trim())) {
            returnReq.setAccountOpenBank(etBranch.getText().toString().trim());
        }
        returnReq.setCardNo(mcardForRead.getCardNo());
        returnReq.setMobile(AppSaveConfig.phoneNum);
        // Numeric card type and status are sent as strings by concatenation; for example, type 3
        // becomes "3".
        returnReq.setCardType("" + mcardForRead.getCardType());
        returnReq.setCardMoney(mcardForRead.getOverMoney());
        returnReq.setCardStatus("" + mcardForRead.getCardStatus());
        returnReq.setId("" + AppSaveConfig.userID);
        returnReq.setToken(AppSaveConfig.userToken);

        // The JSON text returned here is sent unchanged as the application/json UTF-8 body.
        String json = GsonUitl.getSignString(returnReq);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().returnCardInfo(body);
        // bindToLifecycle ends delivery when the activity's lifecycle ends, so the callbacks below
        // do not run on a finished screen.
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        try {
                            JSONObject dataObj = ToolsUtil.stringToJSONObject(data);
                            // A missing key or unparseable reply is caught below; the user is
                            // then offered a retry instead of the cancellation.
                            orderNo = dataObj.getString("orderNo");
                            LogUtil.printLog("订单号", orderNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showReturnRetry();
                            return;
                        }
                        // Only INSIDE_SKY_CARD takes the SE route. Every other type goes to
                        // logoffSWP, which picks its implementation from
                        // InsideCardUtils.getInsideCardType, not from the type in mcardForRead.
                        if (mcardForRead.getCardType() == CardTypeEnum.INSIDE_SKY_CARD.getCardType()) {
                            logoffSE();
                        } else {
                            logoffSWP();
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
     * Retry reruns the whole request with the current field text; cancel closes the screen.
     */
    private void showReturnRetry() {
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(ReturnCardActivity.this, R.style.guideDialog, "", "注销卡片失败，请重试！",
                getString(R.string.retry), new TwoButtonTipsDialog.BtnCallBack() {
            @Override
            public void buttonEvent() {
                logoffSwpRequest();
            }
        }, new TwoButtonTipsDialog.BtnCancle() {
            @Override
            public void buttonEvent() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * ButterKnife forwards clicks on the three bound views here; the view id picks the action.
     */
    @OnClick({R.id.tos, R.id.privacy, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tos:
                tosClick();
                break;
            case R.id.privacy:
                privacyClick();
                break;
            case R.id.submit_btn:
                submitClick();
                break;
        }
    }

    /**
     * Opens WebViewActivity with the privacy policy address in the "web_url" extra.
     */
    public void privacyClick() {
        Intent intent = new Intent(ReturnCardActivity.this, WebViewActivity.class);
        intent.putExtra("web_url", ConstantURL.PRIVACY_POLICY_URL);
        startActivity(intent);
    }

    /**
     * Same as privacyClick, but passes the terms-of-service address.
     */
    public void tosClick() {
        Intent intent = new Intent(ReturnCardActivity.this, WebViewActivity.class);
        intent.putExtra("web_url", ConstantURL.TOS_URL);
        startActivity(intent);
    }


    /**
     * Holds the most recent worker. A previous worker that is still alive is interrupted before a
     * new one is assigned.
     */
    private Thread cardThread;
    private CardInfoBase mcardForRead;
    /**
     * Created with the no-argument Handler, so it runs on the looper of the thread that builds the
     * activity, the main thread. The worker threads and the NFC implementations post their result
     * codes here, which lets the dialog and toasts be touched safely.
     */
    private Handler RechargeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 注销成功
                    // On success, a HOME_SZT_REFRESH_ACTION broadcast carrying the card type as
                    // SZT_TYPE goes out before the screen finishes, so listeners can reload card
                    // data.
                    progressDialog.dismiss();
                    Intent freshIntent = new Intent("HOME_SZT_REFRESH_ACTION");
                    freshIntent.putExtra("SZT_TYPE", mcardForRead.getCardType());
                    sendBroadcast(freshIntent);
                    progressDialog.dismiss();
                    ToastUtil.showShort("卡片注销成功", ReturnCardActivity.this);
                    finish();
                    break;
                // Unknown result: the dialog closes and the screen stays open, with no automatic
                // retry.
                case 1: // 结果未知
                    progressDialog.dismiss();
                    LogUtil.printLog("------充值结果-------", "未知");
                    progressDialog.dismiss();
                    ToastUtil.showShort("注销异常，请稍后再试", ReturnCardActivity.this);
                    break;
                // Code 2 is also what logoffSWP and logoffSE send when no session or channel is
                // available.
                case 2: // 确定失败
                    progressDialog.dismiss();
                    LogUtil.printLog("------充值结果-------", "确定失败");
                    progressDialog.dismiss();
                    ToastUtil.showShort("注销失败，请稍后再试", ReturnCardActivity.this);
                    break;
                case 3: // 进度
                    // msg.obj must be an Integer for this cast; progress is only logged.
                    int RechargePr = (Integer) msg.obj;
                    LogUtil.printLog("------返回进度充值-------", RechargePr + "");
                    break;
                default:
                    break;
            }
        }
    };

    // 电信、移动、联通 SWP 卡注销
    private void logoffSWP() {
        // The dialog is shown before the checks because the fallback code 2 at the end dismisses
        // it.
        progressDialog = ProgressHUD.show(this, getString(R.string.progress_canceling), true);
        Session session = InsideCardUtils.getInstance(mContext).getOmaSession();
        SpAppUtil sap = InsideCardUtils.getInstance(mContext).getmIosaa();
        provider = TelephoneUtil.getProviderName(MyApplication.baseApp);

        // The route depends on the card found in the device, which can differ from the type of
        // mcardForRead.
        int cardType = InsideCardUtils.getInsideCardType();
        // A thread is started only with an OMA session and a known provider. Unicom additionally
        // needs the SpAppUtil instance; otherwise the cancellation fails at once.
        if (session != null && provider != null) {
            // Telecom and China Mobile cards share one implementation; cardType is passed along so
            // the thread can set hold1.
            if (cardType == CardTypeEnum.TELECOM_MOBILE_CARD.getCardType() ||
                    cardType == CardTypeEnum.CHINA_MOBILE_CARD.getCardType()) {
                if (cardThread != null && cardThread.isAlive()) {
                    cardThread.interrupt();
                }
                TelecomCardThread(session, cardType);
                return;
            } else if (sap != null) {
                if (cardType == CardTypeEnum.UNICOM_MOBILE_CARD.getCardType()) {
                    if (cardThread != null && cardThread.isAlive()) {
                        cardThread.interrupt();
                    }
                    UnicomCardThread(sap);
                    return;
                }
            }
        }
        // Reached when there is no session, no provider, a Unicom card without SpAppUtil, or any
        // other card type; code 2 closes the dialog and shows the failure toast.
        RechargeHandler.sendEmptyMessage(2);

    }

    /**
     * Opens a Unicom SWP channel through SpAppUtil and, if it opens, sends the cancellation
     * package through the handler. If openChanel throws, isOpen stays false and the failure path
     * is taken.
     */
    private void UnicomCardThread(final SpAppUtil spAppUtil) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NFCInterface telecom = new UnicomSwpCardNFCImpl();
                boolean isOpen = false;
                try {
                    isOpen = telecom.openChanel(spAppUtil);
                } catch (Exception e) {
                    telecom.closeChanel(null);
                    e.printStackTrace();
                }
                if (isOpen) {
                    CardInfoRecharge cardInfo = new CardInfoRecharge();
                    cardInfo.setBusinessType("807114");
                    cardInfo.setCardPhyType((byte) 0x05);
                    cardInfo.setHold1((byte) 3);
                    cardInfo.setOrderNO(orderNo);
                    // getOverMoney must hold a plain integer string, for example "1250" becomes
                    // 1250; parsing runs outside the try block.
                    cardInfo.setRechargeMoney(Integer.parseInt(mcardForRead.getOverMoney()));
                    telecom.sendPackageToServer(cardInfo, RechargeHandler);
                } else {
                    RechargeHandler.sendEmptyMessage(2);
                }
                // The channel is closed after either branch.
                telecom.closeChanel(null);
            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();
    }

    /**
     * Same flow as UnicomCardThread, but opens the channel with the OMA session.
     */
    private void TelecomCardThread(final Session session, final int cardType) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NFCInterface telecom = new TelecomSwpCardNFCImpl();
                boolean isOpen = false;
                try {
                    isOpen = telecom.openChanel(session);
                } catch (Exception e) {
                    telecom.closeChanel(null);
                    e.printStackTrace();
                }
                if (isOpen) {
                    CardInfoRecharge cardInfo = new CardInfoRecharge();
                    cardInfo.setBusinessType("807114");
                    cardInfo.setCardPhyType((byte) 0x05);
                    // Only Telecom and China Mobile reach this thread, so the else branch covers
                    // China Mobile: Telecom gets hold1 2 and China Mobile gets 12.
                    if (cardType == CardTypeEnum.TELECOM_MOBILE_CARD.getCardType()) {
                        cardInfo.setHold1((byte) 2);
                    } else {
                        cardInfo.setHold1((byte) 12);
                    }
                    cardInfo.setOrderNO(orderNo);
                    cardInfo.setRechargeMoney(Integer.parseInt(mcardForRead.getOverMoney()));
                    telecom.sendPackageToServer(cardInfo, RechargeHandler);
                } else {
                    RechargeHandler.sendEmptyMessage(2);
                }
                telecom.closeChanel(null);
            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();
    }

    // 内置卡注销
    private void logoffSE() {
        // Shown before the session check, for the same reason as in logoffSWP.
        progressDialog = ProgressHUD.show(this, getString(R.string.progress_canceling), true);
        // Uses the SE session, not the OMA session that the SWP route uses.
        Session sessionLaser = InsideCardUtils.getInstance(mContext).getSeSession();
        if (sessionLaser != null) {
            if (cardThread != null && cardThread.isAlive()) {
                cardThread.interrupt();
            }
            LaserCardThread(sessionLaser);
        } else {
            RechargeHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Same flow as TelecomCardThread, but with LaserCardNFCImpl and hold1 fixed at 4.
     */
    private void LaserCardThread(final Session session) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NFCInterface eseLaser = new LaserCardNFCImpl();
                boolean isOpen = false;
                try {
                    isOpen = eseLaser.openChanel(session);
                } catch (Exception e) {
                    eseLaser.closeChanel(null);
                    e.printStackTrace();
                }
                if (isOpen) {
                    CardInfoRecharge cardInfo = new CardInfoRecharge();
                    cardInfo.setBusinessType("807114");
                    cardInfo.setCardPhyType((byte) 0x05);
                    cardInfo.setHold1((byte) 4);
                    cardInfo.setOrderNO(orderNo);
                    cardInfo.setRechargeMoney(Integer.parseInt(mcardForRead.getOverMoney()));
                    eseLaser.sendPackageToServer(cardInfo, RechargeHandler);
                } else {
                    RechargeHandler.sendEmptyMessage(2);
                }
                eseLaser.closeChanel(null);
            }
        };
        cardThread = new Thread(runnable);
        cardThread.start();
    }
}
