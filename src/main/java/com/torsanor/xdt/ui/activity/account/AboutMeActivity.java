/*
 * Shows a static about screen. When the activity is created it puts the installed app's version
 * and the stored service phone number into two format strings and shows them in two TextViews.
 */
package com.torsanor.xdt.ui.activity.account;

import android.os.Bundle;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.utils.AppSaveConfig;

import szt.uniriho.com.isztlibrary.utils.AppConfig;

/**
 * 关于我们：应用名称、版本号和客服电话（设置页 about_rl 进入）
 */
public class AboutMeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or findViewById would find nothing to
        // return.
        setContentView(R.layout.activity_about_me);
        setTitleRes(R.string.about_me);
        TextView version = (TextView) findViewById(R.id.about_version);
        // about_version is a format string; the version name read through AppConfig fills its
        // placeholder.
        version.setText(getString(R.string.about_version, AppConfig.getVersionName(mContext)));
        TextView phone = (TextView) findViewById(R.id.about_kefu_phone);
        // trim() is called on the stored phone number directly, so getKeFuPhone must return a
        // non-null string. Leading and trailing spaces are removed before formatting.
        phone.setText(getString(R.string.about_kefu_phone, AppSaveConfig.getKeFuPhone().trim()));
    }
}
