/*
 * Gender picker where choosing a radio button saves at once. init reads the "gender" extra, checks
 * the matching button, and only then attaches the listener, so the pre-selection does not trigger
 * a save. Each later change sets gender to "1" or "2" and calls save. save sends updateAccountInfo
 * with the stored session fields, and on success returns RESULT_OK and closes the screen.
 */
package com.torsanor.xdt.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.account.RequestBeanAccoutInfo;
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

public class SetGenderActivity extends BaseActivity {

    @BindView(R.id.button_man)
    RadioButton buttonMan;
    @BindView(R.id.button_woman)
    RadioButton buttonWoman;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * init overwrites this default with the intent's gender extra before any save can run.
     */
    private String gender = "1";//1指男 2指女

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_gender);
        ButterKnife.bind(this);

        setTitleText("性别");

        init();
    }

    private void init() {

        //获取性别ID，选中相应的性别
        gender = getIntent().getStringExtra("gender");
        // Only "1" or "2" checks a button; any other value, or a missing extra, leaves both
        // unchecked.
        if (StringUtil.isNotEmpty(gender) && gender.equals("1")) {
            radioGroup.check(R.id.button_man);
        } else if (StringUtil.isNotEmpty(gender) && gender.equals("2")) {
            radioGroup.check(R.id.button_woman);
        }
        // The listener is attached after the programmatic check, so setting the initial selection
        // does not send a request.
        radioGroup.setOnCheckedChangeListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void BackClick(View v) {
        finish();
    }

    /**
     * Each new selection immediately saves; ids other than the two buttons are ignored.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.button_man:
                    gender = "1";
                    save();
                    break;
                case R.id.button_woman:
                    gender = "2";
                    save();
                    break;
            }

        }
    };


    /**
     * Builds the update request from the AppSaveConfig statics as last loaded, plus the current
     * gender, and sends it as UTF-8 JSON.
     */
    private void save() {
        RequestBeanAccoutInfo requestBean = new RequestBeanAccoutInfo();
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setMemberId(AppSaveConfig.userID + "");
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setGender(gender);


        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().updateAccountInfo(body);
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle()).compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {

                    @Override
                    public void onSucess(String data) {
                        // A successful save returns RESULT_OK and closes the screen; a failure
                        // shows a toast and keeps the new selection on screen.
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
