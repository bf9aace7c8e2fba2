/*
 * Shows transit route plans between the start and end models received in the intent. Each of three
 * tabs asks the Tencent direction service for routes under its own policy (least time, least
 * transfers or least walking). The shared directionResponseListener turns each route into a
 * TransitLine that holds the duration, a short summary of the lines and numbered step details.
 * Results are cached per tab, so going back to a tab shows its list without a new request. flag
 * records the selected tab; responseFlag records the tab that the response now being handled was
 * sent for, so a late response fills its own cache but is shown only if that tab is still
 * selected.
 */
package com.torsanor.xdt.ui.activity.transport.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.RoutePlanningParam;
import com.tencent.lbssearch.object.param.TransitParam;
import com.tencent.lbssearch.object.result.RoutePlanningObject;
import com.tencent.lbssearch.object.result.TransitResultObject;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.LocationModel;
import com.torsanor.xdt.model.TransitLine;
import com.torsanor.xdt.ui.adapter.TransferLineAdapter;

import java.util.ArrayList;
import java.util.List;

import szt.uniriho.com.isztlibrary.utils.DateTimeUtil;

/**
 * 换乘方案
 */

public class TransferProjectActivity extends BaseActivity{
    private final static String TAG = "TransferProjectActivity";

    @BindView(R.id.shortcutText)
    TextView shortcutText;
    @BindView(R.id.shortcutLayout)
    LinearLayout shortcutLayout;
    @BindView(R.id.transferText)
    TextView transferText;
    @BindView(R.id.transferLayout)
    LinearLayout transferLayout;
    @BindView(R.id.walkText)
    TextView walkText;
    @BindView(R.id.walkLayout)
    LinearLayout walkLayout;
    @BindView(R.id.myList)
    ListView mListView;

    public final static int REQUESTCODE = 7;
    public final static int RESULTCODE = 8;

    private TransferLineAdapter mAdapter;

    private LocationModel startLocation;
    private LocationModel endLocation;

    /**
     * Each cache stays null until its tab gets a response with at least one route; a tab whose
     * cache is still null sends a new request every time it is clicked.
     */
    private List<TransitLine> shortcutList; //方案缓存
    private List<TransitLine> transferList; //方案缓存
    private List<TransitLine> walkList; //方案缓存
    private List<TransitLine> metroList; //方案缓存

    //0代表最快捷,1代表换乘最少,2代表步行距离最短,3代表地铁优先
    private int flag = 0;

    //当前回调所属请求发出时的flag
    private int responseFlag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_project,false);
        setTitleText(getString(R.string.transfer_project));
        mContext = this;

        initView();
        // Both models are dereferenced in search(), and TransferActivity only opens this screen
        // when both are non-null.
        startLocation = (LocationModel)getIntent().getSerializableExtra("location_start_address");
        endLocation = (LocationModel)getIntent().getSerializableExtra("location_end_address");

        // The first request uses the least-time policy, which matches the default flag of 0 (the
        // first tab).
        search(RoutePlanningParam.TransitPolicy.LEAST_TIME);
    }

    private void initView() {
        // The adapter starts with no data; search() clears it before each request.
        mAdapter = new TransferLineAdapter(mContext,null);
        mListView.setAdapter(mAdapter);
    }

    public void BackClick(View v) {
        finish();
    }

    /**
     * The flag is set before search() because search() records it for that request's response,
     * which chooses the cache by it.
     */
    @OnClick({R.id.shortcutLayout,R.id.transferLayout,R.id.walkLayout})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.shortcutLayout:
                flag = 0;
                shortcutLayout.setBackgroundResource(R.mipmap.base_sub_top_bar_new_button_ck);
                shortcutText.setTextColor(mContext.getResources().getColorStateList(R.color.color_tab_txt_press));
                transferLayout.setBackgroundResource(R.mipmap.base_sub_top_bar_new_button_bg);
                transferText.setTextColor(mContext.getResources().getColorStateList(R.color.color_tab_txt_normal));
                walkLayout.setBackgroundResource(R.mipmap.base_sub_top_bar_new_button_bg);
                walkText.setTextColor(mContext.getResources().getColorStateList(R.color.color_tab_txt_normal));

                // For example, the first click on this tab sends a request, and later clicks reuse
                // shortcutList once it has been filled.
                if (shortcutList == null) {
                    search(RoutePlanningParam.TransitPolicy.LEAST_TIME);
                }else {
                    refreshListView(shortcutList);
                }
                break;

            case R.id.transferLayout:
                flag = 1;
                transferLayout.setBackgroundResource(R.mipmap.base_sub_top_bar_new_button_ck);
                transferText.setTextColor(mContext.getResources().getColorStateList(R.color.color_tab_txt_press));
                shortcutLayout.setBackgroundResource(R.mipmap.base_sub_top_bar_new_button_bg);
                shortcutText.setTextColor(mContext.getResources().getColorStateList(R.color.color_tab_txt_normal));
                walkLayout.setBackgroundResource(R.mipmap.base_sub_top_bar_new_button_bg);
                walkText.setTextColor(mContext.getResources().getColorStateList(R.color.color_tab_txt_normal));

                if (transferList == null) {
                    search(RoutePlanningParam.TransitPolicy.LEAST_TRANSFER);
                }else {
                    refreshListView(transferList);
                }

                break;

            case R.id.walkLayout:
                flag = 2;
                walkLayout.setBackgroundResource(R.mipmap.base_sub_top_bar_new_button_ck);
                walkText.setTextColor(mContext.getResources().getColorStateList(R.color.color_tab_txt_press));
                shortcutLayout.setBackgroundResource(R.mipmap.base_sub_top_bar_new_button_bg);
                shortcutText.setTextColor(mContext.getResources().getColorStateList(R.color.color_tab_txt_normal));
                transferLayout.setBackgroundResource(R.mipmap.base_sub_top_bar_new_button_bg);
                transferText.setTextColor(mContext.getResources().getColorStateList(R.color.color_tab_txt_normal));

                if (walkList == null) {
                    search(RoutePlanningParam.TransitPolicy.LEAST_WALKING);
                }else {
                    refreshListView(walkList);
                }

                break;

        }

    }

    /**
     * All tabs share one listener, and the policy is the only difference between their requests.
     * Each request wraps it with the tab it was sent for.
     */
    private void search(RoutePlanningParam.TransitPolicy type) {

        TencentSearch tencentSearch = new TencentSearch(this);
        //创建公交请求对象
        TransitParam transitParam = new TransitParam();
        //设置起点坐标
        Location mStart = new Location(startLocation.getLatitude(),startLocation.getLongitude());
        //设置终点坐标
        Location mEnd = new Location(endLocation.getLatitude(),endLocation.getLongitude());
        transitParam.from(mStart);
        transitParam.to(mEnd);
        transitParam.policy(type);
        //发送路线规划请求
        mAdapter.refreshData(null);
        // The tab is captured at send time, because flag can change before the response arrives.
        final int requestFlag = flag;
        tencentSearch.getDirection(transitParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, BaseObject baseObject) {
                // responseFlag is set just before the shared listener runs, and that listener
                // reads it synchronously. Example: the user is on tab 0 and switches to tab 1
                // before the tab-0 response arrives; responseFlag becomes 0, the routes go into
                // shortcutList, and they are not shown because 0 != 1.
                responseFlag = requestFlag;
                directionResponseListener.onSuccess(statusCode, baseObject);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                directionResponseListener.onFailure(statusCode, errorMsg, throwable);
            }
        });

    }

    /**
     * Step counter used to number the detail lines; it is reset for each route so that every route
     * starts at 1.
     */
    int showStep = 0;

    HttpResponseListener directionResponseListener = new HttpResponseListener() {

        @Override
        public void onSuccess(int statusCode, BaseObject baseObject) {
            if (baseObject != null) {
                Log.e("searchdemo", "plan success");
                //statusCode 是请求状态码，baseObject是返回值
                RoutePlanningObject obj = (RoutePlanningObject)baseObject;

                // The direction response for a transit request is read as a TransitResultObject.
                TransitResultObject transitObj = (TransitResultObject)obj;
                List<TransitResultObject.Route> route = transitObj.result.routes;
                // When no routes come back, nothing is cached or shown, and the list stays as
                // search() emptied it.
                if(route != null && route.size() > 0) {
                    List<TransitLine> mList = new ArrayList<TransitLine>();
                    for(int i = 0; i < route.size(); i++) {
                        //用于从1计数
                        showStep = 0;
                        TransitResultObject.Route routeItem = route.get(i);
                        TransitLine transitLine = new TransitLine();
                        // The route's raw duration is formatted by DateTimeUtil before being
                        // stored.
                        transitLine.setDuration(DateTimeUtil.getDuration(routeItem.duration));
                        StringBuffer the_line = new StringBuffer(); //线路简要
                        StringBuffer mBuffer = new StringBuffer(); //线路详细路径
                        List<TransitResultObject.Segment> step = routeItem.steps;
                        for(int j = 0;j < step.size();j++) {
                            TransitResultObject.Segment segment = step.get(j);
                            if (segment instanceof TransitResultObject.Transit) {
                                List<TransitResultObject.Line> line = ((TransitResultObject.Transit) segment).lines;

                                if (line != null) {
                                    showStep = showStep + 1;
                                    mBuffer.append(showStep).append("、");

                                    the_line.append(line.get(0).title);
                                    mBuffer.append("换乘").append(line.get(0).title);
                                    if (line.get(0).vehicle.equalsIgnoreCase("bus")) {
                                        mBuffer.append("路");
                                    }

                                    if(line.size() > 1) {
                                        for(int k = 1; k < line.size();k++) {
                                            the_line.append("/").append(line.get(k).title);
                                            mBuffer.append("/").append(line.get(k).title);
                                            if (line.get(0).vehicle.equalsIgnoreCase("bus")) {
                                                mBuffer.append("路");
                                            }
                                        }
                                    }
                                    // Each transit segment ends the summary with "-", and the last
                                    // one is removed when the route is finished.
                                    the_line.append("-");
                                }
                            }else if (segment instanceof TransitResultObject.Walking) {
                                List<RoutePlanningObject.Step> walkStep = ((TransitResultObject.Walking) segment).steps;
                                if (walkStep != null) {
                                    showStep = showStep + 1;
                                    mBuffer.append(showStep).append("、");
                                    // Walking instructions are joined by a newline and six spaces,
                                    // so the continuation lines are indented under the step
                                    // number.
                                    for(int n = 0;n < walkStep.size(); n++) {
                                        mBuffer.append(walkStep.get(n).instruction);
                                        //最后条数后不跟换行符
                                        if (n != walkStep.size() - 1) {
                                            mBuffer.append("\n");
                                            mBuffer.append("      ");
                                        }
                                    }
                                }else {
                                    // This removes the newline left by the previous segment, which
                                    // the append below puts back, so a walk without steps after
                                    // another segment adds nothing.
                                    if (mBuffer.length() > 0) {
                                        mBuffer.delete(mBuffer.length() - 1,mBuffer.length());
                                    }
                                }
                            }
                            // Every segment ends with a newline, and the one after the last
                            // segment is cut off when the details are stored.
                            mBuffer.append("\n");
                        }

                        String detail = mBuffer.toString();
                        String passLine = the_line.toString();
                        // substring removes the newline left by the last segment.
                        transitLine.setDetails(detail.substring(0,detail.length() - 1));
                        //去掉末尾的分隔符，纯步行方案没有线路
                        transitLine.setPassLine(passLine.isEmpty() ? passLine : passLine.substring(0,passLine.length() -1));

                        mList.add(transitLine);
                    }

                    //换乘方案缓存到内存中
                    if (responseFlag == 0) {
                        shortcutList = mList;
                    }else if (responseFlag == 1) {
                        transferList = mList;
                    }else if (responseFlag == 2) {
                        walkList = mList;
                    }else if (responseFlag == 3) {
                        metroList = mList;
                    }

                    // The list is shown only if the user is still on the tab that sent the
                    // request.
                    if (responseFlag == flag) {
                        refreshListView(mList);
                    }

                }
            }
        }

        @Override
        public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
            // A failed request only shows the service's error message; the list stays empty from
            // search() and no cache is written.
            Toast.makeText(mContext,errorMsg,Toast.LENGTH_SHORT).show();
        }
    };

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshListView(List<TransitLine> lmList) {
        // A null or empty list is ignored, so the adapter keeps its current contents.
        if (lmList != null && !lmList.isEmpty()) {
            mAdapter.refreshData(lmList);
        }
    }
}
