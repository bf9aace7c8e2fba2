/*
 * Lets the user pick a transit stop by keyword and returns it to the screen that opened it. Each
 * text change, Enter key or search-button tap sends a place-suggestion request, limited to one
 * region and one category, to the Tencent search service. Only the response to the latest request
 * is turned into LocationModel items and shown in the list. Tapping an item sends back the chosen
 * model and the caller's address_type through setResult, then closes the screen. The searchSeq
 * counter is shared between search() and its callbacks so that older responses can be dropped.
 */
package com.torsanor.xdt.ui.activity.transport.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.LocationModel;
import com.torsanor.xdt.ui.adapter.SearchAdapter;
import com.torsanor.xdt.ui.view.ClearEditText;
import com.torsanor.xdt.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 搜索站点
 */

public class SearchActivity extends BaseActivity {
    /**
     * These codes match TransferActivity's REQUESTCODE and RESULTCODE (7 and 8), and that screen
     * only accepts a result whose result code is 8.
     */
    public final static int requestCode = 7;
    public final static int resultCode = 8;

    /**
     * This is passed as the region of every suggestion request, and nothing in this class changes
     * it.
     */
    private String city = "深圳";

    private SearchAdapter mAdapter;
    /**
     * Holds the last list that was accepted from a response; refreshListView is always given this
     * list.
     */
    private List<LocationModel> locationList;

    /**
     * Number of the most recent suggestion request; responses to older requests are ignored.
     */
    private int searchSeq;

    /**
     * This is read from the launching intent and sent back unchanged on selection, so the caller
     * knows whether the pick is the start point or the end point.
     */
    private String addressType;

    @BindView(R.id.searchEdit)
    ClearEditText searchEdit;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.listView)
    ListView mList;

    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search, false);
        setTitleRes(R.string.search_text);

        init();

        addressType = getIntent().getStringExtra("address_type");
    }

    private void init() {
        //设置提示语
        searchEdit.setHint(getString(R.string.transfer_station_tip));

        //键盘管理器
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The key listener and the text watcher both lead to search(), so typing and pressing
        // Enter can each send a request.
        searchEdit.setOnKeyListener(mOnKeyListener);
        // A request is sent on every text change, and only the response to the latest request
        // replaces the list.
        searchEdit.addTextChangedListener(new searchWatcher());

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //去掉软键盘
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
                //获取点击的item
                LocationModel locationModel = (LocationModel)mList.getItemAtPosition(position);

                // The launching intent is reused as the result, so any extras the caller put in it
                // come back too, along with the chosen model.
                Intent intent = getIntent();
                intent.putExtra("location_address",locationModel);
                intent.putExtra("address_type",addressType);
                // This uses the custom result code 8 rather than RESULT_OK, because that is the
                // code the caller tests for.
                setResult(resultCode, intent);
                finish();
            }
        });
    }

    /**
     * 搜索文本监听
     */
    class searchWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            search();
        }
    }

    /**
     * 搜索键盘监听
     */
    View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // The listener runs for both key-down and key-up, so one Enter press can send two
            // requests; the sequence check keeps only the later response.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                search();
            }
            // Returning false lets the edit text go on handling the key itself.
            return false;
        }
    };

    private void search() {
        String keywords = searchEdit.getText().toString();
        //搜索内容不能为空
        if(!StringUtil.isNotEmpty(keywords)) {
            // An empty keyword sends no request, and the list keeps whatever it last showed.
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this);
        //关键词搜索的请求参数实例
        SuggestionParam suggestionParam = new SuggestionParam().keyword(keywords);
        suggestionParam.region(city);
        suggestionParam.filter("交通设施");
        // The pre-increment gives each request a new number, and the final copy lets the callback
        // compare it. For example, typing "a" and then "ab" sends requests 1 and 2; if response 1
        // arrives after response 2, then 1 != 2 and it is dropped.
        final int seq = ++searchSeq;
        //发送请求
        tencentSearch.suggestion(suggestionParam, new HttpResponseListener() {
            //请求成功回调
            @Override
            public void onSuccess(int statusCode, BaseObject result) {
                //statusCode 是请求状态码，result是返回值
                if (seq != searchSeq) {
                    return;
                }
                SuggestionResultObject obj = (SuggestionResultObject) result;
                List<SuggestionResultObject.SuggestionData> datas = obj.data;
                // This local list hides the ListView field of the same name inside the callback,
                // while refreshListView still uses the field.
                List<LocationModel> mList = new ArrayList<LocationModel>();
                for(SuggestionResultObject.SuggestionData suggestion : datas) {
                    LocationModel locationModel = new LocationModel();
                    locationModel.setName(suggestion.title);
                    locationModel.setAddress(suggestion.address);
                    locationModel.setCity(suggestion.city);
                    locationModel.setLatitude(suggestion.location.lat);
                    locationModel.setLongitude(suggestion.location.lng);

                    mList.add(locationModel);
                }
                locationList = mList;
                // An empty response reaches refreshListView as an empty list, which hides the list
                // view.
                refreshListView(locationList);
            }

            //请求失败回调
            @Override
            public void onFailure(int statusCode, String message, Throwable throwable) {

                ToastUtil.showShort("未找到结果", SearchActivity.this);
            }
        });
    }

    @OnClick(R.id.search)
    public void onViewClicked() {
        search();
    }

    private void refreshListView(List<LocationModel> lmList) {
        // When a response has no matches, the list is hidden rather than shown empty.
        if (lmList == null || lmList.isEmpty()) {
            mList.setVisibility(View.GONE);
        }else {
            mList.setVisibility(View.VISIBLE);
            // The adapter is created on the first non-empty result and reused for later results
            // through refreshData.
            if(mAdapter == null) {
                mAdapter = new SearchAdapter(this,lmList,null,false);
                mList.setAdapter(mAdapter);
            }else {
                mAdapter.refreshData(lmList);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
