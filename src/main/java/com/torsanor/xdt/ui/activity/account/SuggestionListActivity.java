/*
 * Shows the signed-in user's feedback entries with their replies, plus an add button and a delete
 * action for each entry. getData posts a signed JSON request for the first page and turns the
 * "rows" array of the reply into ReplyResponse objects. It hands them to refreshView, which
 * switches between the list and an empty placeholder. Adding feedback goes through
 * SuggestionActivity, and a returned result code of 20 triggers a reload; deleting goes through
 * the adapter callback, which calls deleteMsgById and reloads on success. Each load also clears
 * the stored reply counter and reply flag.
 */
package com.torsanor.xdt.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.RequestBeanUser;
import com.torsanor.xdt.model.account.ReplyResponse;
import com.torsanor.xdt.model.account.RequestBeanDelReply;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.adapter.SuggestionListAdapter;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.base.BaseURL;
import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 意见反馈列表
 */
public class SuggestionListActivity extends BaseActivity implements SuggestionListAdapter.SuggestionCallbackInterface {

    /**
     * Placeholder views shown in place of the list when there are no entries.
     */
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    @BindView(R.id.no_content)
    TextView noContent;
    @BindView(R.id.no_data)
    LinearLayout noData;

    /**
     * Title-bar right icon; init turns it into the add button, and clicking it opens
     * SuggestionActivity.
     */
    @BindView(R.id.img_right)
    ImageView imgRight;

    @BindView(R.id.list)
    ListView list;

    /**
     * Last list received from the server; it is replaced as a whole on each successful load.
     */
    private List<ReplyResponse> mList;
    private SuggestionListAdapter mAdapter;

    // 意见反馈添加成功回话码
    public static final int SUGGESTION_RESULTCODE = 20;

    // 默认每页显示个数
    private final int DEFAULT_PAGE_SIZE = 20;
    // 默认当前页
    private final int DEFAULT_PAGE_NUMBER = 1;
    // 当前页码
    private int currentPage = DEFAULT_PAGE_NUMBER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_list);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化界面
     */
    private void init() {
        imgRight.setBackgroundResource(R.drawable.btn_add_selector);
        imgRight.setVisibility(View.VISIBLE);
        setTitleText("意见反馈");

        // The adapter is created only after this call, yet the success callback reaches mAdapter
        // through refreshView, so mAdapter must be assigned by the time the response is delivered.
        getData();

        // Starts with no data; refreshView later supplies each list through refreshData.
        mAdapter = new SuggestionListAdapter(mContext, null, this);
        list.setAdapter(mAdapter);
    }

    /**
     * currentPage is never changed in this class, so every call asks for page "1" with "20" rows
     * and replaces the whole list.
     */
    private void getData() {

        // 创建RequestBody
        RequestBeanUser reqBean = new RequestBeanUser();
        // Reloads phone number and token from saved config so the request carries the current
        // login values.
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        // Page and row count are sent as strings, for example "1" and "20".
        reqBean.setPage(currentPage + "");
        reqBean.setRows(DEFAULT_PAGE_SIZE + "");

        // Opening or reloading the list counts as reading replies: the stored reply count is reset
        // to 0 and the reply flag cleared before the request's outcome is known.
        PreferenceUtils.setPrefInt(mContext, "reply_num", 0);
        PreferenceUtils.setPrefBoolean(mContext, "have_reply", false);

        // Serialises the bean into the signed JSON string that becomes the POST body.
        String json = GsonUitl.getSignString(reqBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().myMessageList(body);

        // bindToLifecycle ties the subscription to this activity's lifecycle, and
        // RxSchedulers.compose is applied before BaseObserver dispatches to onSucess or onFail.
        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {

                        // An empty response leaves the current list and placeholder exactly as
                        // they were.
                        if (StringUtil.isNotEmpty(data)) {

                            JSONObject objectData = ToolsUtil.stringToJSONObject(data);
                            List<ReplyResponse> modelList = new ArrayList<>();
                            JSONArray arrayData = objectData.optJSONArray("rows");

                            // Each row becomes one ReplyResponse; org.json's optString yields an
                            // empty string for a missing key, so an absent field never puts a null
                            // into the model.
                            for (int i = 0; i < arrayData.length(); i++) {
                                ReplyResponse model = new ReplyResponse();

                                JSONObject replyData = arrayData.optJSONObject(i);
                                model.setId(replyData.optString("id"));
                                model.setImg(replyData.optString("img"));
                                model.setContent(replyData.optString("content"));
                                model.setRevertContent(replyData.optString("revertContent"));
                                model.setCreateDate(replyData.optString("createDate"));
                                model.setUpdateDate(replyData.optString("updateDate"));

                                modelList.add(model);
                            }
                            // The field keeps the same list object that is passed to refreshView.
                            mList = modelList;
                            refreshView(modelList);
                        }

                    }

                    // The server's failure message is shown as a short toast, and the list is not
                    // touched.
                    @Override
                    public void onFail(String message) {
                        ToastUtil.showShort(message);
                    }

                    // The auto-login and error callbacks are empty, so those outcomes change
                    // nothing on screen.
                    @Override
                    public void onAutoLogin() {

                    }

                    @Override
                    public void onError() {

                    }
                });

    }

    /**
     * The parameter shadows the field; a null or empty list hides the ListView and shows the
     * placeholder with its text, otherwise the adapter receives the new list.
     */
    private void refreshView(List<ReplyResponse> mList){
        if (mList != null && mList.size() > 0) {
            noData.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            mAdapter.refreshData(mList);
        } else {
            noData.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            noContent.setText("暂无意见反馈内容");
        }
    }

    /**
     * The add button in the title bar opens the feedback form and waits for its result.
     */
    @OnClick(R.id.img_right)
    public void onViewClicked() {

        // 添加反馈(新反馈)
        Intent intent = new Intent(mContext, SuggestionActivity.class);
        startActivityForResult(intent, SUGGESTION_RESULTCODE);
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
     * 在线帮助
     *
     * @param v
     */
    public void helpClick(View v) {
        // Does nothing unless checkIsLogin succeeds.
        if (checkIsLogin()) {
            AppSaveConfig.readAppConfig();
            // Appends mobile and token as query parameters to BaseURL.HTML5_DEFAULT_URL;
            // WebViewActivity receives the address through the "web_url" extra.
            String problemUrl = BaseURL.HTML5_DEFAULT_URL + "pt/commonProblem/problem.html?mobile=" + AppSaveConfig.phoneNum + "&token=" + AppSaveConfig.userToken;
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("web_url", problemUrl);
            startActivity(intent);
        }
    }

    /**
     * SuggestionActivity must return result code SUGGESTION_RESULTCODE (20) for the list to
     * reload; the request code is not checked here.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (responseCode == SUGGESTION_RESULTCODE){
            getData();
        }
        super.onActivityResult(requestCode, responseCode, data);
    }

    /**
     * Called by SuggestionListAdapter with the entry id, which is sent together with mobile and
     * token to deleteMsgById.
     */
    @Override
    public void delete(String id) {

        // 创建RequestBody
        RequestBeanDelReply reqest = new RequestBeanDelReply();
        AppSaveConfig.readAppConfig();
        reqest.setMobile(AppSaveConfig.phoneNum);
        reqest.setToken(AppSaveConfig.userToken);
        reqest.setId(id);

        String json = GsonUitl.getSignString(reqest);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().deleteMsgById(body);

        observable.compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {

                        // A successful delete reloads the whole first page from the server instead
                        // of removing the row locally.
                        getData();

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
