/*
 * Help screen for card recharges that shows the customer-service phone number from saved app
 * config on a button. Tapping the button opens the phone dialer with that number filled in.
 */
package com.torsanor.xdt.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.utils.AppSaveConfig;

public class RechargeHelpActivity extends BaseActivity {

    @BindView(R.id.kefu_btn)
    Button kefuBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_help);
        setTitleRes(R.string.card_recharge_help);

        init();
    }

    private void init() {
        // The number is read from AppSaveConfig when the screen is created and again at tap time,
        // so both reads use the same source.
        kefuBtn.setText(AppSaveConfig.getKeFuPhone());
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
    void Totel() {
        //意图：想干什么事
        Uri uri = Uri.parse("tel:" + AppSaveConfig.getKeFuPhone());//创建URI对象
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL,uri);
        startActivity(intent);
    }

    @OnClick(R.id.kefu_btn)
    public void onViewClicked() {
        Totel();
    }
}
