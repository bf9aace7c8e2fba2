/*
 * Shows the result of a mobile OTA card recharge for the order passed in the intent under
 * "RECHARGE_ORDER". init reads the order, fills the detail views through refreshView and, only
 * when the screen is opened with INTO_ORDER, starts the recharge through CardOperator, which
 * replies on handler. handler dismisses the progress HUD. It turns a what 1 reply's package status
 * into a success image or a tip dialog, and a what 2 reply into a retry hint. Each of the three
 * exits (title back, back key, complete button) broadcasts "RECHARGE_TAG" with the order's card
 * type and then finishes.
 */
package com.torsanor.xdt.ui.activity.card.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alberio.eps.biz.EPSPackage;
import cn.alberio.order.client.emuns.CardTypeEnum;
import cn.alberio.protocol.common.util.ByteUtil;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.ui.dialog.OneButtonTipsDialog;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.TipsAdUtil;
import com.torsanor.xdt.utils.card.CardOperator;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

/** 手机一卡通充值结果 */
public class RechargeOTAActivity extends BaseActivity {
    @BindView(R.id.dialogTitleImg)
    ImageView dialogTitleImg;
    @BindView(R.id.order_number)
    TextView order_number; // 订单号
    @BindView(R.id.order_card_number)
    TextView order_card_number; // 充值卡号
    @BindView(R.id.order_szt_type)
    TextView order_szt_type; // 交通卡类型
    @BindView(R.id.order_date)
    TextView order_date; // 订单时间
    @BindView(R.id.recharge_tv)
    TextView recharge_tv; // 充值金额
    @BindView(R.id.order_pay_type)
    TextView order_pay_type; // 支付方式
    @BindView(R.id.result_tx)
    TextView result_tx; // 充值结果
    @BindView(R.id.complete_btn)
    Button complete_btn; // 完成

    @BindView(R.id.order_third_pay_money)
    TextView order_third_pay_money; // 第三方支付金额
    @BindView(R.id.order_account_pay_money)
    TextView order_account_pay_money; // 账户支付金额
    @BindView(R.id.order_voucher_pay_money)
    TextView order_voucher_pay_money; // 代金券支付金额

    @BindView(R.id.third_pay_line_view)
    View third_pay_line_view;

    @BindView(R.id.third_pay_line)
    RelativeLayout third_pay_line;

    /**
     * Created only in sendOtaRecharge, and handler dismisses it on every message, so a reply must
     * follow a call to sendOtaRecharge.
     */
    private ProgressHUD progressDialog = null;

    /**
     * Set once in init, then read by handler, refreshView and all three exit paths.
     */
    private MyOrderInfo rechargeOrder;

    /** 进入方式 从订单详情 */
    public static final int INTO_ORDER = 2;
    /** 进入方式 全新充值 */
    public static final int INTO_NEW = 1;
    /** 进入方式 */
    public static final String INTO_TYPE = "INTO_TYPE";

    /**
     * Falls back to INTO_NEW when the extra is absent.
     */
    private int intoType = INTO_NEW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result_succeed);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // The pending OTA result text is shown before any reply. Status 0 sets it again and a what
        // 2 reply replaces it.
        result_tx.setText(R.string.hint_text_ota_result);

        // getExtras() must be non-null here. A missing order finishes the activity before any view
        // is filled or a recharge is sent.
        rechargeOrder = (MyOrderInfo)getIntent().getExtras().getSerializable("RECHARGE_ORDER");
        intoType = getIntent().getIntExtra(INTO_TYPE, INTO_NEW);
        if (rechargeOrder == null) {
            finish();
            return;
        }
        setTitleRes(R.string.card_recharge);

        refreshView(rechargeOrder);

        // With INTO_NEW the order is only displayed and no recharge is sent.
        if (intoType == INTO_ORDER) {
            sendOtaRecharge();
        }

        TipsAdUtil tips = new TipsAdUtil(this);
        // The ad request is keyed by the order's business type turned into a string.
        tips.getActivityAd("" + rechargeOrder.getOrderBusiType());
    }

    /**
     * 充值OTA卡
     * */
    private void sendOtaRecharge() {
        LogUtil.printLog("OTA订单号：", rechargeOrder.getOrderNumber());
        LogUtil.printLog("OTA手机号：", rechargeOrder.getRechargeMobile());
        LogUtil.printLog("OTA金额：", "" + (int)rechargeOrder.getOrderMoney());
        // The HUD is shown before sending because handler dismisses it when the reply arrives.
        progressDialog = ProgressHUD.show(this,getString(R.string.progress_loading),true);
        // 充值流水号，充值手机号、充值金额
        CardOperator operator = new CardOperator(handler);
        // Arguments are passed as they stand: the constant 2, the order number as serial, the
        // mobile and the money cast to int as in the log above. Replies go to handler.
        operator.sendOtaRecharge(2, rechargeOrder.getOrderNumber(), rechargeOrder.getRechargeMobile(),
                (int)rechargeOrder.getOrderMoney());
    }

    /**
     * Message what 1 carries an EPSPackage in obj, and what 2 marks a failed send. Every other
     * what only dismisses the HUD.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialog.dismiss();
            switch (msg.what) {
                case 1 :
                    // The mobile goes into OTA history for every what 1 reply, whatever its
                    // status.
                    AppSaveConfig.saveOtaHistory(rechargeOrder.getRechargeMobile());
                    EPSPackage recievePackage = (EPSPackage)msg.obj;
                    // Status bytes become a string that is parsed as an integer. An empty string
                    // keeps -1, so it falls to the default case, and a non-numeric string makes
                    // Integer.valueOf throw NumberFormatException.
                    String Sstatus = ByteUtil.getString(recievePackage.getStatus());
                    int status = -1;
                    if (StringUtil.isNotEmpty(Sstatus)) {
                        status = Integer.valueOf(Sstatus);
                    }

                    // For example, a status of "62" parses to 62 and shows the not-opened tip.
                    // Only 0 changes the title image.
                    switch (status) {
                        case 0 : // 成功
                            dialogTitleImg.setBackgroundResource(R.mipmap.dialog_succeed);
                            result_tx.setText(R.string.hint_text_ota_result);
                            break;
                        case 61 : // 手机号校验异常
                            showTipDialog(R.string.hint_text_phone_check_erro);
                            break;
                        case 62 : // 手机号未开通
                            showTipDialog(R.string.hint_text_phone_no_open);
                            break;
                        case 63 : // 充值中
                            showTipDialog(R.string.hint_text_phone_recharge_now_);
                            break;
                        case 94 : // 充值上报
                            showTipDialog(R.string.report_erro);
                            break;
                        case 98 : // 系统错误
                            showTipDialog(R.string.sys_erro);
                            break;
                        // Covers -1 from an empty status and any code not listed above.
                        default :
                            showTipDialog(R.string.hint_text_ota_check_erro);
                            // 充值失败
                            break;
                    }
                    break;
                case 2 :
                    // Failure here gets the failure image and retry text in place, with no dialog.
                    dialogTitleImg.setBackgroundResource(R.mipmap.dialog_failure);
                    result_tx.setText(R.string.hint_text_ota_retry);
                    break;
                default :
                    break;
            }
        }
    };

    /** 提示对话框 */
    private void showTipDialog(int resID) {
        // The message comes from resID, and the second text is always the fixed recharge-fail
        // string. The button callback adds no action.
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(mContext, R.style.guideDialog, getString(resID),
                getString(R.string.hint_text_phone_recharge_fail_), getString(R.string.ensure),
                new OneButtonTipsDialog.BtnCallBack() {

                    @Override
                    public void buttonEvent() {
                    }
                });
        dialog.show();
    }

    private void refreshView(MyOrderInfo order) {
        // The order money is wrapped in a Long and shown through AmountUtils.changeF2Y.
        recharge_tv.setText("" + AmountUtils.changeF2Y(Long.valueOf(order.getOrderMoney())));
        order_number.setText(order.getOrderNumber());
        order_card_number.setText(order.getRechargeMobile());
        // Only the two OTA card types set a label. Any other type leaves the view as laid out.
        if (order.getOrderSztType() == CardTypeEnum.TELECOM_OTA_CARD.getCardType().intValue()) {
            order_szt_type.setText("电信手机夏都通");
        } else if (order.getOrderSztType() == CardTypeEnum.UNICOM_OTA_CARD.getCardType().intValue()) {
            order_szt_type.setText("联通手机夏都通");
        }

        order_third_pay_money.setText(getString(R.string.hint_text_order_details_money_normal,
                AmountUtils.changeF2Y(Long.valueOf(order.getOrderThirdPayMoney()))));
        order_account_pay_money.setText(getString(R.string.hint_text_order_details_money_normal,
                AmountUtils.changeF2Y(Long.valueOf(order.getAccountPayMoney()))));
        order_voucher_pay_money.setText(getString(R.string.hint_text_order_details_money_normal,
                AmountUtils.changeF2Y(Long.valueOf(order.getVoucherMoney()))));

        // Pay type codes 1, 2, 5, 7 and 8 each pick a label. Any other code hides the third-party
        // row and its divider, while the three money texts above are still set.
        if (order.getOrderThirdPayType() == 1) {
            order_pay_type.setText(getString(R.string.hint_text_order_pay_zfb));
        } else if (order.getOrderThirdPayType() == 2) {
            order_pay_type.setText(getString(R.string.hint_text_order_pay_wx));
        } else if (order.getOrderThirdPayType() == 5) {
            order_pay_type.setText(getString(R.string.hint_text_order_pay_yzf));
        } else if (order.getOrderThirdPayType() == 7) {
            order_pay_type.setText(getString(R.string.hint_text_order_pay_qq));
        } else if (order.getOrderThirdPayType() == 8) {
            order_pay_type.setText(getString(R.string.hint_text_order_pay_bt));
        } else {
            third_pay_line.setVisibility(View.GONE);
            third_pay_line_view.setVisibility(View.GONE);
        }

        order_date.setText(order.getOrderDate());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    public void backEvent() {
        // The broadcast tells listeners which card type finished before the screen closes. onKeyUp
        // and the complete button send the same one.
        Intent intent = new Intent("RECHARGE_TAG");
        intent.putExtra("CARD_TYPE", rechargeOrder.getOrderSztType());
        sendBroadcast(intent);
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up, and the event still goes on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("RECHARGE_TAG");
            intent.putExtra("CARD_TYPE", rechargeOrder.getOrderSztType());
            sendBroadcast(intent);
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    @OnClick({R.id.complete_btn}) // 完成
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.complete_btn :
                Intent intent = new Intent("RECHARGE_TAG");
                intent.putExtra("CARD_TYPE", rechargeOrder.getOrderSztType());
                sendBroadcast(intent);
                finish();
                break;
            default :
                break;
        }
    }
}
