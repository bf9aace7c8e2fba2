/*
 * Displays one issued invoice, passed in as the "invoice_data" extra, as an image. It uses a local
 * file when one was saved earlier, or else loads the invoice's cloud URL. onCreate derives
 * fileName and filePath from the invoice time (kprq) and PtInvoiceId, and loadImage and saveImage
 * reuse them. The save button is enabled only after a remote load starts and is disabled again
 * after saving. The other buttons open the PDF link, the detail screen, or an ad's redirect URL.
 */
package com.torsanor.xdt.ui.activity.invoice;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.invoice.InvoiceModel;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.view.ad.DialogAdInfo;
import com.torsanor.xdt.utils.FileUtils;
import com.torsanor.xdt.utils.ImageLoadingUtils;
import com.torsanor.xdt.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

import uk.co.senab.photoview.PhotoView;

/**
 * Description: 电子发票
 */
public class ShowActivity extends BaseActivity {

    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.tv_save_address)
    TextView tvSaveAddress;
    @BindView(R.id.img_ad)
    ImageView imgAd;
    /**
     * Folder under FileUtils.SDCARD_PATH that saved images go into; it is also shown in the
     * location label.
     */
    private static String folderName = "pengtao/invoice";
    /**
     * The photo view's background animation. It is captured only when no local file is shown, and
     * started once the window has focus.
     */
    AnimationDrawable spinner;
    InvoiceModel invoice;
    /**
     * fileName and filePath are set only when kprq is non-empty; saveImage uses them as they
     * stand.
     */
    private String fileName;
    private String filePath;
    private DialogAdInfo adInfo;
    private boolean queryFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mustLogin = true;
        setContentView(R.layout.activity_show_pdf);
        ButterKnife.bind(this);
        setTitleText("电子发票");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("发票链接");
        // Without the extra there is nothing to show, so the activity closes. The return keeps the
        // code below from dereferencing a null invoice.
        invoice = (InvoiceModel) getIntent().getSerializableExtra("invoice_data");
        if (invoice == null) {
            finish();
            return;
        }
        // Save starts disabled; only loadImage turns it on.
        btnSave.setEnabled(false);
        btnSave.setBackgroundResource(R.drawable.corner_round_base_btn_disabled);
        if (invoice.getKprq() != null && invoice.getKprq().length() > 0) {
            // Strips dashes, colons and spaces from kprq, so "12-34 56:78" becomes "12345678", and
            // puts it together with PtInvoiceId into the file name.
            String time = invoice.getKprq().replace("-", "").replace(":", "").replace(" ", "");
            fileName = "深圳通发票_" + time + "_" + invoice.getPtInvoiceId() + ".jpg";
            filePath = FileUtils.SDCARD_PATH + File.separator + folderName + File.separator;
            File file = new File(filePath, fileName);
            // A file that already exists is shown from disk and save stays disabled, because the
            // image is already stored.
            if (FileUtils.isExist(file)) {
                ImageLoadingUtils.loadImage(mContext, file, photoView);
                tvSaveAddress.setText("图片位置：本地存储" + File.separator + folderName + File.separator);
            } else {
                spinner = (AnimationDrawable) photoView.getBackground();
                btnSave.setEnabled(false);
                loadImage();
            }
        } else {
            // With no kprq there is no file name, so no image is loaded and save stays disabled;
            // only the background animation is shown.
            spinner = (AnimationDrawable) photoView.getBackground();
            btnSave.setEnabled(false);
        }
    }

    /**
     * Rebuilds the same name and path that onCreate computed, then starts loading the cloud URL.
     * Save is enabled as soon as the load starts, without waiting for it to finish.
     */
    private void loadImage() {
        String time = invoice.getKprq().replace("-", "").replace(":", "").replace(" ", "");
        fileName = "深圳通发票_" + time + "_" + invoice.getPtInvoiceId() + ".jpg";
        filePath = FileUtils.SDCARD_PATH + File.separator + folderName + File.separator;
        ImageLoadingUtils.loadImage(mContext, invoice.getiCloudUrl(), 0, 0, photoView);
        btnSave.setEnabled(true);
        btnSave.setBackgroundResource(R.drawable.selector_base_blue_btn);
    }

    /**
     * One handler serves all four bound views and picks the branch by view id.
     */
    @OnClick({ R.id.btn_save, R.id.img_ad, R.id.invoice_detail, R.id.tv_right })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save: // 保存
                saveImage();
                break;

            case R.id.img_ad:
                // Opens the ad only when its redirect type is 1 and it has a non-empty URL.
                if (adInfo != null && adInfo.getRedirectType() == 1 && StringUtil.isNotEmpty(adInfo.getRedirectUrl())) {
                    Intent intentAd = new Intent(mContext, WebViewActivity.class);
                    intentAd.putExtra("web_url", adInfo.getRedirectUrl());
                    startActivity(intentAd);
                }
                break;
            case R.id.invoice_detail:
                Intent intent = new Intent(mContext, InvoiceDetailActivity.class);
                // The detail screen receives PtInvoiceId under the "order_no" key.
                intent.putExtra("order_no", invoice.getPtInvoiceId());
                startActivity(intent);
                break;

            case R.id.tv_right:
                if (invoice != null) {
                    if (StringUtil.isNotEmpty(invoice.getPdf_url())) {
                        // An implicit ACTION_VIEW intent lets the system choose the app that opens
                        // the PDF URL; an empty URL is skipped.
                        Intent i = new Intent("android.intent.action.VIEW");
                        Uri uri = Uri.parse(invoice.getPdf_url());
                        i.setData(uri);
                        startActivity(i);
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * Writes the cloud image to filePath/fileName through FileUtils. It then adds the image to
     * MediaStore and requests a media scan both through MediaScannerConnection and by broadcast,
     * so the gallery lists the new file.
     */
    private void saveImage() {
        FileUtils.saveImageToLocal(invoice.getiCloudUrl(), filePath, fileName);
        String imagePath = new File(filePath, fileName).getPath();

        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), imagePath, fileName, null);
            MediaScannerConnection.scanFile(mContext, new String[]{ imagePath }, null, null);
        } catch (FileNotFoundException e) {
            // A FileNotFoundException is only printed, and the success toast and label update
            // below still run.
            e.printStackTrace();
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imagePath)));

        ToastUtil.showShort("图片已保存成功，请到相册中查看!");
        tvSaveAddress.setText("图片位置：本地存储" + File.separator + folderName + File.separator);
        // Save is disabled after one use, since each further insertImage call would add another
        // gallery entry.
        btnSave.setEnabled(false);
        btnSave.setBackgroundResource(R.drawable.corner_round_base_btn_disabled);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // An AnimationDrawable cannot run before its window is attached, so it is started here
        // rather than in onCreate.
        if (hasFocus && spinner != null) spinner.start();
    }
}
