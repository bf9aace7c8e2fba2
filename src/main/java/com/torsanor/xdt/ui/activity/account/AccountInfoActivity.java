/*
 * Shows and edits the signed-in user's profile. onCreate fetches the profile with a JSON request
 * built from AppSaveConfig credentials, stores it in accoutInfo and renders it. Each field row
 * opens an editor activity under request code 1000, and a RESULT_OK return triggers another fetch.
 * The head row opens the gallery picker; the picked image is compressed to a temporary file and
 * sent by UploadUtil. UploadUtil reports back through the listener methods, which only post
 * messages to mHandler, so dialog and result handling run on the main thread. A successful upload
 * response then sends the returned picture path to updateAccountInfo and shows the local image.
 */
package com.torsanor.xdt.ui.activity.account;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.account.RequestBeanAccout;
import com.torsanor.xdt.model.account.RequestBeanAccoutInfo;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.FileUtils;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ImageLoadingUtils;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;
import com.torsanor.xdt.utils.UploadUtil;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.base.BaseURL;
import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

public class AccountInfoActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
    @BindView(R.id.headImg)
    ImageView headImg;
    @BindView(R.id.headLayout)
    RelativeLayout headLayout;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.nicknameLayout)
    RelativeLayout nicknameLayout;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.genderLayout)
    RelativeLayout genderLayout;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.ageLayout)
    RelativeLayout ageLayout;
    @BindView(R.id.profession)
    TextView profession;
    @BindView(R.id.professionLayout)
    RelativeLayout professionLayout;
    @BindView(R.id.tvusernum)
    TextView tvusernum;

    /**
     * Supplies the initial value passed as an extra to each editor activity.
     */
    private RequestBeanAccoutInfo accoutInfo = new RequestBeanAccoutInfo();
    public final static int requestCode = 25;
    public final static int resultCode = 26;
    /**
     * Set by chosePic to the target file of compression; afterChosePic writes the compressed image
     * to this path.
     */
    private String compressPath = "";
    private String TAG = "AccountInfoActivity";
    private ProgressHUD progressDialog = null;
    private static final int EDIT_NAME = 1,EDIT_AGE = 2,SELECT_GENDER = 3,SELECT_PROFESSION = 4;
    /**
     * REQ_CHOOSE identifies the gallery pick in onActivityResult; MSG_END_UPLOAD and
     * MSG_ININT_UPLOAD are the message codes posted by the upload callbacks to mHandler.
     */
    private static final int REQ_CHOOSE = 0x0C, MSG_START_UPLOAD = 7, MSG_END_UPLOAD = 8, MSG_ININT_UPLOAD = 9;
    private Handler mHandler;
    /**
     * Path of the compressed image, kept so the update callback can show it from disk once the
     * server accepts the new photo path.
     */
    private String imgPath;
    /**
     * Chooses, in the update success callback, between showing the local image and fetching the
     * profile again.
     */
    private boolean isUpload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        ButterKnife.bind(this);
        setTitleText("个人信息");
        getData();
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so the views and the dialog are touched only there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    switch (msg.what) {
                        case MSG_END_UPLOAD:
                            // arg1 carries the upload responseCode, and only 1 counts as success.
                            // Any other code dismisses the dialog and shows a failure toast.
                            if (msg.arg1 == 1) {
                                String result = (String) msg.obj;
                                if (result != null) {
                                    doUploadResult(result);
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                ToastUtil.showShort("提交失败！", AccountInfoActivity.this);
                            }
                            break;
                        case MSG_ININT_UPLOAD:
                            // The dialog is created once and reused. Later uploads show it again.
                            if (progressDialog == null) {
                                progressDialog = ProgressHUD.show(mContext, getString(R.string.progress_loading), false);
                            } else if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                            break;
                    }
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Loads the profile and replaces accoutInfo. Until this succeeds, the editors open without a
     * current value.
     */
    private void getData() {
        RequestBeanAccout reqBean = new RequestBeanAccout();
        // readAppConfig is called before the static phoneNum, userToken and userID fields are
        // read, so the request uses the stored values.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setMemberId("" + AppSaveConfig.userID);
        // The bean becomes the JSON body text through GsonUitl.getSignString, and the same pattern
        // builds the update request in doUploadResult.
        String strJson = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().getAccountInfo(body);
        // bindToLifecycle disposes the subscription at the matching lifecycle event, so a response
        // arriving after the activity closes does not reach the views.
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // A fresh bean is built on every success. An empty response leaves its
                        // fields unset but still replaces accoutInfo and is rendered.
                        RequestBeanAccoutInfo info = new RequestBeanAccoutInfo();
                        if(StringUtil.isNotEmpty(data)){
                            JSONObject objectData = ToolsUtil.stringToJSONObject(data);
                            String nickname = objectData.optString("nickname");
                            if(StringUtil.isEmpty(nickname)) nickname = "";
                            info.setNickname(nickname);
                            // optString returns an empty string for a missing key, so each field
                            // read here is non-null whenever data is non-empty.
                            String age = objectData.optString("age");
                            info.setAge(age);
                            String gender = objectData.optString("gender");
                            info.setGender(gender);
                            String vocation = objectData.optString("vocation");
                            info.setVocation(vocation);
                            info.setMaId(objectData.optString("maId"));
                            info.setPhotoInfo(objectData.optString("photoInfo"));
                        }
                        accoutInfo = info;
                        setDataToView(info);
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

    private void setDataToView(RequestBeanAccoutInfo info){
        String photoInfo = info.getPhotoInfo();
        if (StringUtil.isNotEmpty(photoInfo)) {
            // Appends an imageView query with width and height 200, so a photo URL u becomes
            // u?imageView/2/w/200/h/200. Without a photo the head image is left unchanged.
            photoInfo = photoInfo + "?imageView/2/w/" + 200 + "/h/" + 200;
            ImageLoadingUtils.loadRoundCornerImage(mContext,photoInfo,
                    R.mipmap.icon_head_default,R.mipmap.icon_head_default,headImg);
        }
        nickname.setText(info.getNickname());
        String genderCode = info.getGender();
        String genderText = "";
        // Gender code 1 and code 2 map to their labels. Any other code shows empty text.
        if(genderCode.equals("1")) genderText = "男";
        else if(genderCode.equals("2")) genderText = "女";
        gender.setText(genderText);
        String ageValue = info.getAge();
        // An empty age clears the field instead of keeping an earlier value.
        if(StringUtil.isEmpty(ageValue)) age.setText("");
        else age.setText(""+ageValue);
        String vocationStr = "";
        String vocationCode = info.getVocation();
        // Vocation codes 1 to 4 and 99 map to labels. Any other value, including an empty one,
        // shows nothing.
        if(vocationCode.equals("1")) vocationStr = "IT";
        else if(vocationCode.equals("2")) vocationStr = "金融";
        else if(vocationCode.equals("3")) vocationStr = "公务员";
        else if(vocationCode.equals("4")) vocationStr = "学生";
        else if(vocationCode.equals("99")) vocationStr = "其他";
        profession.setText(vocationStr);
    }

    /** 处理头像上传结果 */
    private void doUploadResult(String result) {
        try {
            JSONObject ob = new JSONObject(result);
            // optInt gives 0 when status is missing, so a response without it takes the default
            // branch like any status other than 1.
            int status = ob.optInt("status");
            String message = ob.optString("message");
            switch (status) {
                case 1:
                    // If "data" is missing this throws, and the outer catch reports the failure.
                    final String picfileName = ob.optJSONObject("data").optString("picfilePath");
                    RequestBeanAccoutInfo bean = new RequestBeanAccoutInfo();
                    bean.setPhotoInfo(picfileName);
                    bean.setMobile(AppSaveConfig.phoneNum);
                    bean.setMemberId("" + AppSaveConfig.userID);
                    bean.setToken(AppSaveConfig.userToken);
                    // Marks the coming update success as the result of a photo upload, so it shows
                    // the local file instead of fetching again.
                    isUpload = true;
                    String strJson = GsonUitl.getSignString(bean);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson);
                    Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().updateAccountInfo(body);
                    // bindUntilEvent(DESTROY) keeps the update running through pause and stop and
                    // ends it only when the activity is destroyed.
                    observable.compose(this.<BaseCallModel<String>>bindUntilEvent(ActivityEvent.DESTROY))
                            .compose(RxSchedulers.<BaseCallModel<String>>compose())
                            .subscribe(new BaseObserver<String>(mContext) {
                                @Override
                                public void onSucess(String data) {
                                    // The dialog shown in initUpload stays up through the update
                                    // request and is closed by whichever of the three callbacks
                                    // fires.
                                    if(progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    if(isUpload){
                                        // The new head image is loaded from the compressed local
                                        // file rather than from the server path just saved.
                                        if(StringUtil.isNotEmpty(imgPath)){
                                            File mImageFile = new File(imgPath);
                                            ImageLoadingUtils.loadRoundCornerImage(mContext, mImageFile,
                                                    R.mipmap.icon_head_default, R.mipmap.icon_head_default, headImg);
                                        }
                                    }else {
                                        getData();
                                    }
                                }

                                @Override
                                public void onFail(String message) {
                                    ToastUtil.showShort(message);
                                    if(progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                }

                                @Override
                                public void onAutoLogin() {

                                }

                                @Override
                                public void onError() {
                                    if(progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                }
                            });
                    break;
                default:
                    // Falls back to a generic failure text when the server gives no message.
                    if (StringUtil.isEmpty(message)) {
                        message = "上传失败";
                    }
                    if(progressDialog != null) progressDialog.dismiss();
                    ToastUtil.showShort(message,this);
            }
        } catch (Exception e) {
            // Any JSON parse failure also ends here, closing the dialog and reporting failure the
            // same way as a bad status.
            Log.e(TAG, "onUploadDone e:" + e.getLocalizedMessage());
            if(progressDialog != null) progressDialog.dismiss();
            ToastUtil.showShort("上传失败", this);
        }
    }

    @OnClick({R.id.nicknameLayout, R.id.genderLayout, R.id.ageLayout,
            R.id.professionLayout,R.id.headLayout})
    public void onViewClicked(View view) {
        // All four editors share request code 1000, and each receives the value currently held in
        // accoutInfo.
        switch (view.getId()) {
            case R.id.headLayout:
                chosePic();
                break;
            case R.id.nicknameLayout:
                Intent intent = new Intent(mContext,SetNickNameActivity.class);
                intent.putExtra("more_menu",accoutInfo.getNickname());
                startActivityForResult(intent, 1000);
                break;
            case R.id.genderLayout:
                Intent intentGender = new Intent(mContext,SetGenderActivity.class);
                intentGender.putExtra("gender",accoutInfo.getGender());
                startActivityForResult(intentGender, 1000);
                break;
            case R.id.ageLayout:
                Intent intentAge = new Intent(mContext,SetAgeActivity.class);
                intentAge.putExtra("age",accoutInfo.getAge());
                startActivityForResult(intentAge, 1000);
                break;
            case R.id.professionLayout:
                Intent intentProfession = new Intent(mContext,SetProfessionActivity.class);
                intentProfession.putExtra("profession",accoutInfo.getVocation());
                startActivityForResult(intentProfession, 1000);
                break;
        }
    }

    // 选择图片
    public void chosePic() {
        Intent innerIntent = new Intent();
        innerIntent.setAction("android.intent.action.PICK");
        innerIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picker starts before compressPath is set. This still works because the result is
        // delivered only after this method has returned.
        startActivityForResult(innerIntent, REQ_CHOOSE);
        // Creates the temporary directory under external storage and fixes the file name, so each
        // pick overwrites the same compress.jpg.
        compressPath = Environment.getExternalStorageDirectory().getPath() + "/fish/temp";
        new File(compressPath).mkdirs();
        compressPath = compressPath + File.separator + "compress.jpg";
    }

    private String afterChosePic(Intent data) {
        String filePath = null;
        if (data == null) {
            ToastUtil.showShort("获取图片出错!", this);
        } else {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Queries the DATA column of the picked URI to get a file path that
            // FileUtils.compressFile can read.
            Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
            if (cursor == null) {
                ToastUtil.showShort("获取图片出错!", this);
            } else {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Only the first row of the cursor is used.
                cursor.moveToFirst();
                String path = cursor.getString(column_index);
                if (StringUtil.isNotEmpty(path)) {
                    // The original is compressed into compressPath, and that file's absolute path
                    // is returned. Every failure branch shows a toast and returns null.
                    File newFile = FileUtils.compressFile(path, compressPath);
                    filePath = newFile.getAbsolutePath();
                } else {
                    ToastUtil.showShort("获取图片出错!", this);
                }
            }
        }
        return filePath;
    }

    @Override
    public void backEvent() {
        // Always reports RESULT_OK to the caller when the user leaves through the back event.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // A cancelled pick has null data and is skipped. A usable path registers this activity as
        // the listener and then uploads the file under the name pic to the upload address on
        // BaseURL.DEFAULT_URL.
        if (reqCode == REQ_CHOOSE && data != null) {
            imgPath = afterChosePic(data);
            if(StringUtil.isNotEmpty(imgPath)){
                UploadUtil.getInstance().setOnUploadProcessListener(this);
                UploadUtil.getInstance().uploadFile(imgPath, "pic", BaseURL.DEFAULT_URL + "upload", null);
            }
        }else if(reqCode == 1000 && resultCode == RESULT_OK){
            getData();
        }
        super.onActivityResult(reqCode, resultCode, data);
    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        // Posts the response code and body to mHandler instead of touching views here.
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
        // Only signals that an upload is starting; fileSize is not passed on.
        mHandler.sendEmptyMessage(MSG_ININT_UPLOAD);
    }
}
