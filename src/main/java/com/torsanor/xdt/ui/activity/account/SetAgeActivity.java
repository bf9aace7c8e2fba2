/*
 * Edits the user's age and saves it to the server. The field is pre-filled from the "age" intent
 * extra. A TextWatcher enables the save button only while the field has text. On save, the value
 * must lie between 10 and 100 inclusive before an updateAccountInfo request is sent with the
 * stored session fields. On success the activity returns RESULT_OK and finishes.
 */
package com.torsanor.xdt.ui.activity.account;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.account.RequestBeanAccoutInfo;
import com.torsanor.xdt.ui.view.ClearEditText;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class SetAgeActivity extends BaseActivity {


    @BindView(R.id.et_age)
    ClearEditText etAge;
    @BindView(R.id.save_btn)
    Button saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_age);
        ButterKnife.bind(this);

        setTitleText("年龄");

        // The watcher is attached before the pre-fill, so setText fires afterTextChanged and
        // enables the button for an existing age.
        TextChange textChange = new TextChange();
        etAge.addTextChangedListener(textChange);

        String age = getIntent().getStringExtra("age");

        if (StringUtil.isNotEmpty(age)) {
            etAge.setText(age);
        }
    }

    /**
     * Keeps the save button's look and enabled state in step with whether the field holds text.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Any text enables and restyles the button; when the field is empty, it is disabled
            // only if currently enabled, which avoids restyling it again.
            if (etAge.length() > 0) {
                saveBtn.setBackgroundResource(R.drawable.selector_base_blue_btn);
                saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                saveBtn.setEnabled(true);
            } else {
                if (saveBtn.isEnabled()) {
                    saveBtn.setBackgroundResource(R.drawable.corner_round_base_btn_disabled);
                    saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_btn_text_gray));
                    saveBtn.setEnabled(false);
                }
            }
        }
    }


    @OnClick(R.id.save_btn)
    public void onViewClicked() {
        RequestBeanAccoutInfo requestBean = new RequestBeanAccoutInfo();
        String editText = etAge.getText().toString().trim();
        // The trimmed text is checked against 10 to 100 inclusive: "9" and "101" show the error
        // toast and return, while "10" and "100" pass. The age is sent as the string itself.
        if (StringUtil.isNotEmpty(editText) && Integer.parseInt(editText) >= 10 && Integer.parseInt(editText) <= 100) {
            requestBean.setAge(editText);
        } else {
            ToastUtil.showShort("年龄输入有误");
            return;
        }

        // Session fields are read from AppSaveConfig statics as last loaded, with no readAppConfig
        // here; userID is turned into a string by appending "".
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setMemberId(AppSaveConfig.userID + "");
        requestBean.setToken(AppSaveConfig.userToken);

        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().updateAccountInfo(body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {

                    @Override
                    public void onSucess(String data) {
                        // Reports RESULT_OK to the starting activity and closes; on failure the
                        // screen stays open with a toast.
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
}
