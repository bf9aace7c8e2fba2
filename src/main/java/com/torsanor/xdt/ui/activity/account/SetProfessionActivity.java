/*
 * Shows a single-choice list of professions and saves the choice to the account as soon as the
 * user picks one. init reads the current code from the "profession" extra, checks the matching
 * radio button, and only then installs the listener. Each later check sets the profession field to
 * that button's code and calls save, which posts the code to updateAccountInfo together with the
 * stored login values. A successful save returns RESULT_OK and closes the screen, so a single pick
 * ends it.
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

public class SetProfessionActivity extends BaseActivity {

    @BindView(R.id.button_it)
    RadioButton buttonIt;
    @BindView(R.id.button_financial)
    RadioButton buttonFinancial;
    @BindView(R.id.button_civil_servant)
    RadioButton buttonCivilServant;
    @BindView(R.id.button_student)
    RadioButton buttonStudent;
    @BindView(R.id.button_other)
    RadioButton buttonOther;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Holds the code sent to the server: "1" for button_it, "2" for button_financial, "3" for
     * button_civil_servant, "4" for button_student, "99" for button_other. init overwrites this
     * default with the extra, which leaves it null when no extra was passed.
     */
    private String profession = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_prefession);
        ButterKnife.bind(this);
        setTitleText("职业");
        init();
    }

    private void init() {
        // An absent or unlisted code leaves no button checked.
        profession = getIntent().getStringExtra("profession");
        if (StringUtil.isNotEmpty(profession) && profession.equals("1")) {
            radioGroup.check(R.id.button_it);
        } else if (StringUtil.isNotEmpty(profession) && profession.equals("2")) {
            radioGroup.check(R.id.button_financial);
        } else if (StringUtil.isNotEmpty(profession) && profession.equals("3")) {
            radioGroup.check(R.id.button_civil_servant);
        } else if (StringUtil.isNotEmpty(profession) && profession.equals("4")) {
            radioGroup.check(R.id.button_student);
        } else if (StringUtil.isNotEmpty(profession) && profession.equals("99")) {
            radioGroup.check(R.id.button_other);
        }
        // The listener is set after the initial check so that restoring the saved choice does not
        // fire a save and close the screen at once.
        radioGroup.

                setOnCheckedChangeListener(listener);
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

    /**
     * Closes the screen without saving anything.
     */
    public void BackClick(View v) {
        finish();
    }

    /**
     * Maps the checked button id to its code before saving. An id not listed here leaves
     * profession unchanged and sends nothing.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.button_civil_servant:
                    profession = "3";
                    save();
                    break;
                case R.id.button_financial:
                    profession = "2";
                    save();
                    break;
                case R.id.button_it:
                    profession = "1";
                    save();
                    break;
                case R.id.button_other:
                    profession = "99";
                    save();
                    break;
                case R.id.button_student:
                    profession = "4";
                    save();
                    break;
            }

        }
    };

    /**
     * The request carries only the vocation plus mobile, member id and token. On failure the
     * server message is shown and the screen stays open, so another choice can be tried.
     */
    private void save() {
        RequestBeanAccoutInfo requestBean = new RequestBeanAccoutInfo();
        requestBean.setMobile(AppSaveConfig.phoneNum);
        requestBean.setMemberId(AppSaveConfig.userID + "");
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setVocation(profession);
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().updateAccountInfo(body);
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

}
