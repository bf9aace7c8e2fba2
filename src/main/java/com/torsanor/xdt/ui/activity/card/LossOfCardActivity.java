/*
 * Reports a lost card in two server calls keyed by the ID number typed into etIdNum. submit sends
 * the ID with the saved phone number and token, and the reply (card count, card number, recordId)
 * fills a confirmation dialog. Confirming calls loss, which sends the same ID plus that card
 * number and, when the reply holds a non-empty recordId, opens the details screen. recordId is
 * shared state: each successful call overwrites it, and the 挂失记录 text passes it to the history
 * screen.
 */
package com.torsanor.xdt.ui.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.card.RequestBeanLossOfCard;
import com.torsanor.xdt.ui.dialog.OneButtonTipsDialog;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.ui.view.ClearEditText;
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
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class LossOfCardActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_id_num)
    ClearEditText etIdNum;
    @BindView(R.id.submit_btn)
    Button submitBtn;


    /**
     * Null until a query or loss call succeeds; after that it holds the last value received,
     * possibly an empty string.
     */
    private String recordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loss_of_card);
        ButterKnife.bind(this);
        setTitleText("挂失卡片");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("挂失记录");
        etIdNum.addTextChangedListener(new TextChange());

    }
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // length() counts untrimmed text, so spaces alone enable the button, while submit
            // trims them and shows the ID prompt instead.
            if (etIdNum.length() > 0) {
                setLoginBtn(true);
            } else {
                // The disabling step runs only while the button is enabled, so repeated edits of
                // an empty field change nothing.
                if (submitBtn.isEnabled()) {
                    setLoginBtn(false);
                }
            }
        }
    }

    @OnClick({R.id.tv_right, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent(mContext, LossOfCardHistoryActivity.class);
                intent.putExtra("recordId", recordId);
                startActivity(intent);
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }


    /**
     * First step: sends the trimmed ID with the phone number and token from AppSaveConfig. A blank
     * ID stops with a toast before any request is made.
     */
    public void submit() {
        RequestBeanLossOfCard requestBean = new RequestBeanLossOfCard();
        String num = etIdNum.getText().toString().trim();
        if (StringUtil.isEmpty(num)) {
            ToastUtil.showShort("请输入身份证号码");
            return;
        }
        requestBean.setIdentityNo(num);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setToken(AppSaveConfig.userToken);
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().queryLossOfCard(body);
        // bindToLifecycle ties the subscription to the activity's lifecycle, so the callbacks stop
        // once the matching lifecycle event arrives.
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // An empty reply does nothing. optInt and optString fall back to 0 and an
                        // empty string, so a reply missing cardCount shows a count of 0 in the
                        // dialog.
                        if (StringUtil.isNotEmpty(data)) {
                            JSONObject objectData = ToolsUtil.stringToJSONObject(data);
                            int cardCount = objectData.optInt("cardCount");
                            final String cardNo = objectData.optString("cardNo");
                            recordId = objectData.optString("recordId");
                            showEnsureDialog(cardCount, cardNo);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed query gets a one-button dialog, while a failed loss call only
                        // shows a toast.
                        showErrorDialog(msg);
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
     * Second step, run from the dialog. It re-reads the field, so the ID sent is whatever it holds
     * now, and it adds the card number from the query reply before posting to the loss endpoint.
     */
    public void loss(String cardNo) {
        RequestBeanLossOfCard requestBean = new RequestBeanLossOfCard();
        String num = etIdNum.getText().toString().trim();
        if (StringUtil.isEmpty(num)) {
            ToastUtil.showShort("请输入身份证号码");
            return;
        }
        requestBean.setIdentityNo(num);
        requestBean.setCardNo(cardNo);

        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setToken(AppSaveConfig.userToken);
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().LossCard(body);

        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        if (StringUtil.isNotEmpty(data)) {
                            JSONObject objectData = ToolsUtil.stringToJSONObject(data);
                            recordId = objectData.optString("recordId");
                            // The details screen opens only for a non-empty recordId. A reply
                            // without one leaves the stored recordId as an empty string and shows
                            // nothing.
                            if (StringUtil.isNotEmpty(recordId)) {
                                toDetails(recordId);
                            }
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


    private void showErrorDialog(String msg) {
        OneButtonTipsDialog dialog = new OneButtonTipsDialog(LossOfCardActivity.this, R.style.guideDialog, msg,"提示",
                "我知道了",
                new OneButtonTipsDialog.BtnCallBack() {
                    @Override
                    public void buttonEvent() {
                    }
                });

        dialog.show();
    }

    private void showEnsureDialog(final int cardCount, final String cardNo) {
        // The message puts cardCount, turned into a string, and cardNo into the hint template. The
        // confirm callback is the only path into loss.
        TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(LossOfCardActivity.this, R.style.guideDialog,"提示",
                mContext.getString(R.string.hint_text_loss_card_dialog, "" + cardCount, cardNo),
                getString(R.string.ensure),
                new TwoButtonTipsDialog.BtnCallBack() {
                    @Override
                    public void buttonEvent() {
                        loss(cardNo);
                    }
                });
        dialog.show();
    }

    private void toDetails(String recordId) {
        Intent intent=new Intent(mContext, LossOfCardDetailsActivity.class);
        intent.putExtra("recordId", recordId);
        startActivity(intent);
    }


    /**
     * Used by the text watcher to keep the button's drawable and text color in step with its
     * enabled state.
     */
    private void setLoginBtn(boolean b){
        if(b){
            submitBtn.setBackgroundResource(R.drawable.selector_base_blue_btn);
            submitBtn.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }else{
            submitBtn.setBackgroundResource(R.drawable.corner_round_base_btn_disabled);
            submitBtn.setTextColor(ContextCompat.getColor(mContext,R.color.color_btn_text_gray));
        }
        submitBtn.setEnabled(b);
    }

}
