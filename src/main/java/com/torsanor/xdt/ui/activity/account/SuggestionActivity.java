/*
 * Collects user feedback: a topic chosen from a radio group, a text message and an optional
 * picture from the gallery. Picking a picture launches the system picker, compresses the chosen
 * image into a temporary file and shows it as a preview. Pressing send either posts the text at
 * once or first uploads the picture through UploadUtil. The upload result returns through
 * onUploadDone and the handler, which reads the returned file name and passes it to send. The
 * canClick flag blocks a second submit while one is running and is reset when a result or error
 * arrives.
 */
package com.torsanor.xdt.ui.activity.account;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.account.RequestBeanSuggestion;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.FileUtils;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.NetworkUtils;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.UploadUtil;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.base.BaseURL;
import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class SuggestionActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
    /**
     * Request code that links the gallery picker's result back in onActivityResult.
     */
    private static final int REQ_CHOOSE = 11;
    private EditText editText;
    /**
     * Path of the compressed picture to upload; it is set in onActivityResult from the result of
     * afterChosePic.
     */
    private String imgPath;
    private final static int MSG_START_UPLOAD = 7;
    private final static int MSG_END_UPLOAD = 8;
    private Handler mHandler;
    private ImageView selectImage;
    /**
     * Target path for the compressed copy. chosePic fills it in, and a successful send deletes the
     * file.
     */
    private String compressPath = "";
    /**
     * False while an upload or request is in flight, so repeated taps on send do nothing until a
     * result or an error sets it back.
     */
    private boolean canClick = true;
    private Button sendBtn;
    /**
     * Topic code sent with the feedback; the default 1 is the same code that rb_recharge sets.
     */
    private int topicType = 1;
    private String fileName = "";
    private RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        setTitleRes(R.string.suggestion_text);
        editText = (EditText) findViewById(R.id.editText);
        TextChange textChange = new TextChange();
        editText.addTextChangedListener(textChange);
        selectImage = (ImageView) findViewById(R.id.selectImage);
        sendBtn = (Button) findViewById(R.id.sendBtn);
        selectImage.setOnClickListener(onClickListener);
        sendBtn.setOnClickListener(onClickListener);
        radioGroup.setOnCheckedChangeListener(changeListener);

        // Created on the main thread, so upload results posted by onUploadDone are handled on the
        // UI thread, where the toast and send are done.
        mHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    switch (msg.what) {

                        case MSG_START_UPLOAD:
                            break;
                        case MSG_END_UPLOAD:
                            // An upload code of 1 counts as success. The server reply is JSON
                            // whose data object holds picfileName, the name sent along with the
                            // feedback.
                            if (msg.arg1 == 1) {
                                String response = (String) msg.obj;
                                String picfileName = "";
                                if (response != null) {
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        picfileName = object.optJSONObject("data").optString("picfileName");
                                        send(picfileName);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A reply that cannot be parsed only re-enables send, with
                                        // no message to the user.
                                        canClick = true;
                                    }
                                } else {
                                    canClick = true;
                                }
                            } else {
                                canClick = true;
                                ToastUtil.showShort("提交失败！", SuggestionActivity.this);
                            }
                            break;

                    }
                }
                super.handleMessage(msg);
            }
        };


    }

    /**
     * Checks the text before building the request. Each early return resets canClick, so the user
     * can correct the text and send again. imgName is null when the text is sent without an
     * uploaded picture.
     */
    private void send(String imgName) {
        String content = editText.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showShort(getString(R.string.suggestion_empty_hint), this);
            canClick = true;
            return;
        }
        if (!StringUtil.isCommonCharacter(content)) {
            ToastUtil.showShort(getString(R.string.illegal_character));
            canClick = true;
            return;
        }
        RequestBeanSuggestion reqBean = new RequestBeanSuggestion();
        // Reloads the saved config so the phone number and token read below come from it.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        // The int code is sent as text, for example 2 from rb_refund becomes "2".
        reqBean.setTopicType(topicType + "");
        reqBean.setContent(content);
        reqBean.setImg(imgName);

        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().sendSuggestion(body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void onSucess(String data) {
                canClick = true;
                FileUtils.delFile(compressPath);
                // Returns result code 20 to the caller before closing.
                setResult(20);
                finish();
            }

            @Override
            public void onFail(String message) {
                canClick = true;
                ToastUtil.showShort(message);
            }

            @Override
            public void onError() {
                canClick = true;
            }

            @Override
            public void onAutoLogin() {

            }
        });
    }





    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.selectImage:
                    chosePic();
                    break;
                case R.id.sendBtn:
                    // Without a network, no request is started and the flag stays usable.
                    if (!NetworkUtils.isNetworkConnected(mContext)) {
                        canClick = true;
                        ToastUtil.showNoNetWork(SuggestionActivity.this);
                        return;
                    }
                    if (canClick) {
                        // With no picture, the text is sent directly. Otherwise the picture is
                        // uploaded to the "upload" path of the default base URL under the form
                        // field "pic", and send runs later from the handler.
                        if (StringUtil.isEmpty(imgPath)) {
                            canClick = false;
                            send(null);
                        } else {
                            canClick = false;
                            UploadUtil.getInstance().setOnUploadProcessListener(SuggestionActivity.this);  //设置监听器监听上传状态
                            UploadUtil.getInstance().uploadFile(imgPath, "pic", BaseURL.DEFAULT_URL + "upload", null);
                        }
                    }

                    break;

            }
        }
    };

    private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps each topic button to its code: rb_other 0, rb_recharge 1, rb_refund 2, rb_taste
            // 3. Any other id leaves the previous code.
            switch (checkedId) {
                case R.id.rb_other:
                    topicType = 0;
                    break;
                case R.id.rb_recharge:
                    topicType = 1;
                    break;
                case R.id.rb_refund:
                    topicType = 2;
                    break;
                case R.id.rb_taste:
                    topicType = 3;
                    break;
            }
        }
    };


    //进入相册
    public void chosePic() {
        // The picker opens before the target path is built. Its result only reaches
        // onActivityResult after this method returns, and by then compressPath holds the final
        // file path.
        Intent innerIntent = new Intent();
        innerIntent.setAction(Intent.ACTION_PICK);
        innerIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(innerIntent, REQ_CHOOSE);
        compressPath = Environment.getExternalStorageDirectory().getPath() + "/" + "fish" + "/" + "temp";
        //创建存储上传图片的文件路径
        new File(compressPath).mkdirs();
        // Names the file by the current time in milliseconds, giving a path like <external
        // storage>/fish/temp/<millis>.jpg, so each pick gets its own file.
        fileName = System.currentTimeMillis() + ".jpg";
        compressPath = compressPath + File.separator + fileName;
    }

    /**
     * Resolves the picked content URI to a file path through the MediaStore DATA column,
     * compresses that file into compressPath and returns the compressed file's absolute path.
     * Every failure shows a toast and returns null.
     */
    private String afterChosePic(Intent data) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};//获取绝对路径
            Cursor actualimagecursor = managedQuery(data.getData(), proj, null, null, null);
            if (actualimagecursor == null) {
                ToastUtil.showShort("获取图片出错!", this);
                return null;
            }
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row of the query result is read.
            actualimagecursor.moveToFirst();
            String img_path = actualimagecursor.getString(actual_image_column_index);
            if (StringUtil.isNotEmpty(img_path)) {
                //处理压缩图片
                File file = FileUtils.compressFile(img_path, compressPath);
                return file.getAbsolutePath();
            } else {
                ToastUtil.showShort("获取图片出错!", this);
                return null;
            }
        } catch (Exception e) {
            ToastUtil.showShort("获取图片出错!", this);
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for the picker request even when the user cancels; with no data, the earlier
        // picture stays. A failed resolution replaces any earlier path with null and leaves the
        // preview as it was.
        if (requestCode == REQ_CHOOSE) {
            if (data != null) {
                imgPath = afterChosePic(data);
                if (StringUtil.isNotEmpty(imgPath)) {
                    Bitmap bitmap = FileUtils.getDiskBitmap(imgPath);
                    selectImage.setImageBitmap(bitmap);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void BackClick(View v) {
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    public void onUploadDone(int responseCode, String message) {
        // Hands the upload result to mHandler instead of acting on it here, so the follow-up runs
        // on the main thread whatever thread calls this method.
        Message msg = new Message();
        msg.what = MSG_END_UPLOAD;
        msg.obj = message;
        msg.arg1 = responseCode;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

    @Override
    public void initUpload(int fileSize) {
        // The handler treats MSG_START_UPLOAD as a no-op.
        mHandler.sendEmptyMessage(MSG_START_UPLOAD);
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
            // phoneNum here holds the feedback text. Any non-empty content enables send, and the
            // else branch only restyles a button that is still enabled.
            String phoneNum = editText.getText().toString().toString();
            if (phoneNum.length() > 0) {
                sendBtn.setBackgroundResource(R.drawable.selector_base_blue_btn);
                sendBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                sendBtn.setEnabled(true);
            } else if (sendBtn.isEnabled()) {
                sendBtn.setBackgroundResource(R.drawable.corner_round_base_btn_disabled);
                sendBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_btn_text_gray));
                sendBtn.setEnabled(false);

            }
        }
    }
}
