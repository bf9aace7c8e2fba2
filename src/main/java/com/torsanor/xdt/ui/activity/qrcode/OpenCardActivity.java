/*
 * Screen for opening the QR code service, where the user must tick the agreement box before
 * submitting. Tapping the terms or the line list opens the matching page in WebViewActivity.
 * Submitting starts BindPayWayActivity with request code 1000, and when that screen returns
 * RESULT_OK this one closes itself.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.global.ConstantURL;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.utils.ToastUtil;

public class OpenCardActivity extends BaseActivity {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.ad_img)
    ImageView adImg;
    @BindView(R.id.submit_btn)
    Button btnSubmit;
    @BindView(R.id.agree_checkBox)
    CheckBox isAgree;
    @BindView(R.id.condition_textView)
    TextView conditionTextView;
    @BindView(R.id.tos)
    TextView tos;
    @BindView(R.id.agree_line)
    LinearLayout agreeLine;
    @BindView(R.id.open_line)
    TextView openLine;
    @BindView(R.id.activity_open_card)
    RelativeLayout activityOpenCard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_card);
        ButterKnife.bind(this);
        mustLogin = true;
        setTitleText("夏都通二维码");   //开通二维码

        // Keeps the button's enabled state and background in step with the box. The listener runs
        // only when the box changes, so the starting state comes from the layout.
        isAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    btnSubmit.setEnabled(false);
                    btnSubmit.setBackgroundResource(R.drawable.corner_round_base_btn_disabled);
                }else {
                    btnSubmit.setEnabled(true);
                    btnSubmit.setBackgroundResource(R.drawable.selector_base_blue_btn);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen without setting a result.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from binding a pay way closes this screen too; any other result
        // leaves it open.
        if (requestCode == 1000 && RESULT_OK == resultCode) {
            finish();
        }
    }

    @OnClick({R.id.submit_btn, R.id.tos, R.id.open_line})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tos:
                Intent intent = new Intent(this,WebViewActivity.class);
                intent.putExtra("web_url", ConstantURL.QR_CODE_TOS_URL);
                startActivity(intent);
                break;
            case R.id.open_line:
                Intent lineIntent = new Intent(this,WebViewActivity.class);
                lineIntent.putExtra("web_url",ConstantURL.LINE_LIST_URL);
                startActivity(lineIntent);
                break;
            case R.id.submit_btn:
                // The check is repeated at click time, so a tap without agreement only shows a
                // toast and does not move on to binding.
                if (!isAgree.isChecked()) {
                    ToastUtil.showShort(mContext, R.string.toast_agreement_no_check);
                    return;
                }
                Intent submitIntent = new Intent(mContext, BindPayWayActivity.class);  //去绑卡
                startActivityForResult(submitIntent, 1000);
                break;
            default:
                break;
        }
    }
}
