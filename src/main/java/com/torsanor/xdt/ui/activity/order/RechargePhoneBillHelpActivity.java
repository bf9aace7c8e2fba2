/*
 * Help screen for phone-bill recharges with two customer-service buttons. Each button opens the
 * dialer with its own number, taken from string resources.
 */
package com.torsanor.xdt.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;

public class RechargePhoneBillHelpActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_phone_bill_help);
        // Binding is required here because the click handlers below are wired through the @OnClick
        // annotation.
        ButterKnife.bind(this);
        setTitleRes(R.string.help);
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

    /**
     * 打电话
     */
    void Totel(String tel) {
        //意图：想干什么事
        Uri uri = Uri.parse("tel:"+tel);//创建URI对象
        // ACTION_DIAL opens the dialer with the tel: URI filled in, and the user confirms the call
        // there.
        Intent intent = new Intent(Intent.ACTION_DIAL,uri);
        startActivity(intent);
    }

    @OnClick({R.id.kefu_btn, R.id.kefu_btn_2})
    public void onViewClicked(View view) {
        // The view id selects which string resource supplies the number. Both buttons share this
        // one handler.
        switch (view.getId()) {
            case R.id.kefu_btn:
                Totel(getString(R.string.btn_text_kefu_phone_bill));
                break;
            case R.id.kefu_btn_2:
                Totel(getString(R.string.btn_text_kefu_phone_bill_llk));
                break;
        }
    }
}
