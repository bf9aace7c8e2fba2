/*
 * Lets the user edit the account nickname and send it to the server. onCreate binds the views,
 * attaches a TextChange watcher to the name field and pre-fills the field from the "more_menu"
 * extra. The watcher enables or disables the save button as the text becomes non-empty or empty.
 * Tapping save runs onViewClicked, which builds a RequestBeanAccoutInfo from the trimmed name and
 * the stored login values, posts it to updateAccountInfo, and on success returns RESULT_OK and
 * closes the screen.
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

public class SetNickNameActivity extends BaseActivity {
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.save_btn)
    Button saveBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nick_name);
        ButterKnife.bind(this);
        setTitleText("昵称");
        TextChange textChange = new TextChange();
        // The watcher is attached before the pre-fill below, so setting a non-empty saved nickname
        // fires afterTextChanged and enables the save button at once.
        etName.addTextChangedListener(textChange);
        String nickName = getIntent().getStringExtra("more_menu");
        if (StringUtil.isNotEmpty(nickName)) {
            etName.setText(nickName);
        }
    }

    @OnClick(R.id.save_btn)
    public void onViewClicked() {
        RequestBeanAccoutInfo requestBean = new RequestBeanAccoutInfo();
        // The button is enabled by untrimmed length, so a name made only of spaces can reach here;
        // trimming makes it empty and the toast below stops the request.
        String editText = etName.getText().toString().trim();
        if (StringUtil.isNotEmpty(editText)){
            requestBean.setNickname(editText);
        }else {
            ToastUtil.showShort("请输入昵称");
            return;
        }
        requestBean.setMobile(AppSaveConfig.phoneNum);
        // userID is turned into text by concatenation, for example 42 becomes "42", because the
        // request bean takes a string.
        requestBean.setMemberId(AppSaveConfig.userID + "");
        requestBean.setToken(AppSaveConfig.userToken);
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().updateAccountInfo(body);
        // bindToLifecycle from the base activity ties the subscription to this screen's lifecycle.
        // Only a success closes the screen; a failure shows the server message and leaves the
        // entry open for another try.
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String data) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showShort(message);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onAutoLogin() {

            }
        });
    }

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any non-empty content enables the button. The else branch runs only while the button
            // is still enabled, so further edits on an empty field do not repeat the disabled
            // styling.
            if (etName.length() > 0) {
                saveBtn.setBackgroundResource(R.drawable.selector_base_blue_btn);
                saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                saveBtn.setEnabled(true);
            } else if (saveBtn.isEnabled()) {
                saveBtn.setBackgroundResource(R.drawable.corner_round_base_btn_disabled);
                saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_btn_text_gray));
                saveBtn.setEnabled(false);

            }
        }
    }
}
