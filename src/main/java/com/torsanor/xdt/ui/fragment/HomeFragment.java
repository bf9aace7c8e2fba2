/*
 * Builds the home screen from a view that is inflated once and reused: a horizontal strip of head
 * cards, a menu grid, an ad banner, a scrolling notice line, an unfinished-order tip and a pager
 * of news tabs. The grid first comes from menu JSON cached in preferences and is then replaced by
 * a signed server request. Each request sends a signed JSON body, binds to the fragment lifecycle
 * and fills views in its onSucess callback. gridList is shared by the cache load, the network
 * refresh, the broadcast receiver and the grid click handler, and MyApplication.baseApp keeps a
 * copy of it. The receiver registered in findViews is unregistered in onDestroy.
 */
package com.torsanor.xdt.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alberio.order.client.emuns.BusiTypeEnum;
import cn.alberio.order.client.emuns.CardTypeEnum;
import cn.alberio.order.client.model.OrderInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseFragment;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.ADModel;
import com.torsanor.xdt.model.Grid;
import com.torsanor.xdt.model.RequestBeanAd;
import com.torsanor.xdt.model.RequestBeanBase;
import com.torsanor.xdt.model.RequestBeanUser;
import com.torsanor.xdt.model.TabModel;
import com.torsanor.xdt.model.nextbus.BusLineDetails;
import com.torsanor.xdt.model.nextbus.NextBus;
import com.torsanor.xdt.model.nextbus.RealTimeBusLine;
import com.torsanor.xdt.model.nextbus.RequestBeanGetLineInfo;
import com.torsanor.xdt.model.order.RequestBeanOrder;
import com.torsanor.xdt.model.qrcode.HomeHeadCard;
import com.torsanor.xdt.model.qrcode.OffLineQrCodeInfoModel;
import com.torsanor.xdt.model.qrcode.RequestBeanQRCodeApply;
import com.torsanor.xdt.ui.activity.account.MessagesActivity;
import com.torsanor.xdt.ui.activity.card.bluetooth.ScanBluetoothActivity;
import com.torsanor.xdt.ui.activity.card.recharge.BleToolsRechargeQureyActivity;
import com.torsanor.xdt.ui.activity.order.AccountOrderDetailActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsMoveMoneyActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsOpenCardActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsRechargePhoneBillActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsReturnCardActivity;
import com.torsanor.xdt.ui.activity.order.OrdersActivity;
import com.torsanor.xdt.ui.activity.order.RechargeReplenishOrderDetailsActivity;
import com.torsanor.xdt.ui.activity.qrcode.OpenCardActivity;
import com.torsanor.xdt.ui.activity.qrcode.QrCodeOffLineActivity;
import com.torsanor.xdt.ui.activity.qrcode.QrCodeResultActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeOtaActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeSztActivity;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.adapter.ContentFragmentAdapter;
import com.torsanor.xdt.ui.adapter.HomeGridAdapter;
import com.torsanor.xdt.ui.adapter.HomeHeadCardAdapter;
import com.torsanor.xdt.ui.view.HomeGrid;
import com.torsanor.xdt.ui.view.myMarqueeTextView;
import com.torsanor.xdt.ui.view.scroll.CustomerViewPage;
import com.torsanor.xdt.ui.view.scroll.ParentScrollViews;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.EventCount;
import com.torsanor.xdt.utils.FileUtils;
import com.torsanor.xdt.utils.GetAppConfigUtils;
import com.torsanor.xdt.utils.GlideImageLoader;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ListUtils;
import com.torsanor.xdt.utils.LocationUtils;
import com.torsanor.xdt.utils.RealmHelper;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;
import com.torsanor.xdt.utils.card.NFCUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.base.BaseURL;
import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * Acts as the click listener for the sign-in image, help image, floating back-to-top button and
 * notice line, and as the banner click listener, so onClick and OnBannerClick both run on this
 * instance.
 */
@SuppressLint("HandlerLeak")
public class HomeFragment extends BaseFragment implements View.OnClickListener, OnBannerClickListener {
    /**
     * Root layout whose background is taken from the "home_line_color" preference in findViews.
     */
    private CoordinatorLayout mainLayout;
    /**
     * Horizontal RecyclerView for the head cards; setRecyclerView fills it.
     */
    private RecyclerView viewPager;
    /**
     * Backing list of the menu grid. initParams swaps in a new list object, while the network,
     * receiver and savemenu paths clear and refill it in place, so the adapter and this field can
     * hold different list objects.
     */
    private List<Grid> gridList = new ArrayList<Grid>();
    private HomeGridAdapter gridAdapter;

    /**
     * Fallback background colour used when no "home_line_color" preference has been saved.
     */
    private static final String HOME_FRAGMENT_COLOR = "#dcdcdc";
    private HomeGrid gridVeiw;

    /**
     * Root view stored through setSavedView, so a later onCreateView returns the same tree instead
     * of inflating again.
     */
    private View view;
    private ParentScrollViews parentScrollView;
    private ImageView fab;
    private Activity mContext;
    private TencentLocationManager mLocationManager;
    /**
     * Mirrors the state reported by the parent scroll view's callback; it starts true, and back()
     * does nothing while it is true.
     */
    private boolean isOneShow = true;
    private Banner adImg;
    private RelativeLayout  topLayout;
    private ImageView signinImg, helpImg;
    private MyApplication app;
    /**
     * Action string added to the local orderIntentFilter in findViews.
     */
    public static final String HOME_SZT_REFRESH_ACTION = "HOME_SZT_REFRESH_ACTION";
    private TabLayout mTabLayout;
    private CustomerViewPage mViewPager;
    private TextView order_tips;
    private RelativeLayout line_notice;
    private myMarqueeTextView text_notice;

    /**
     * Latest order list from getUnfinishOrder, stored by showOrderTips and read when the order tip
     * is tapped; it stays null until the first successful response.
     */
    private List<OrderInfo> unFinishOrders;
    /**
     * Keeps the menu and tab requests to one per saved view; the menu request's onFail and onError
     * reset it so the next onCreateView tries again.
     */
    private boolean isRefresh = false;
    /**
     * Ads from the last non-empty banner response, in the same order as the banner images, so a
     * banner position can be mapped back to its ad.
     */
    private List<ADModel> adList;

    /**
     * Tab name and URL pairs parsed in getTabData; index i matches newsFragments index i.
     */
    private List<TabModel> tabs = new ArrayList<>();
    /**
     * One news page per entry in tabs, rebuilt by initTab.
     */
    private List<NewsFragmentNew> newsFragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first because findViews and initParams read preferences through this context.
        mContext = getActivity();
        view = getSavedView();
        // Only the first creation inflates. findViews must run before initParams (refreshGrid
        // needs gridVeiw) and before setRecyclerView (which needs the card RecyclerView).
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            findViews(view);
            initParams();
            setSavedView(view);
            setRecyclerView();
        }

        // Runs on the first creation and again after a failed menu request reset the flag;
        // getAdData is not gated and runs from onActivityCreated instead.
        if (!isRefresh) {
            getMenuData(true);
            getTabData();
            isRefresh = true;
        }
        return view;
    }

    /**
     * Rebuilds the news pages from tabs and attaches them to the tab strip. With an empty tabs
     * list nothing changes. Above five tabs the strip scrolls; for example 6 tabs give
     * MODE_SCROLLABLE, and 5 tabs give MODE_FIXED spread across the width.
     */
    private void initTab() {
        if (tabs.size() > 0) {
            // Cleared first so that repeated tab responses do not add duplicate pages.
            newsFragments.clear();
            for (int i = 0; i < tabs.size(); i++) {
                newsFragments.add(NewsFragmentNew.newInstance(tabs.get(i)));
            }

            if (tabs.size() > 5) {
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            }

            // The adapter receives the page list and the tab list as parallel lists and takes its
            // titles from tabs.
            ContentFragmentAdapter adapter = new ContentFragmentAdapter(newsFragments, getFragmentManager(), tabs);
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    /**
     * Fills the head strip with four fixed card images and a fifth card that also carries the
     * "more" button image, five items in total.
     */
    private void setRecyclerView() {
        HomeHeadCardAdapter mAdapter = new HomeHeadCardAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewPager.setLayoutManager(layoutManager);
        viewPager.setAdapter(mAdapter);

        List<HomeHeadCard> list = new ArrayList<>();
        list.add(new HomeHeadCard(R.mipmap.home_card_1));
        list.add(new HomeHeadCard(R.mipmap.home_card_2));
        list.add(new HomeHeadCard(R.mipmap.home_card_3));
        list.add(new HomeHeadCard(R.mipmap.home_card_4));

        HomeHeadCard cardMore = new HomeHeadCard(R.mipmap.home_card_norm);
        cardMore.setBtn_url(R.mipmap.btn_home_more);
        list.add(cardMore);
        mAdapter.setData(list);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The banner request runs once per activity creation and is independent of the isRefresh
        // gate used for the menu and tabs.
        getAdData();
    }

    /**
     * Loads the news tabs without a progress dialog. The response is a JSON array of one-key
     * objects in which the key is the tab name and the value is its URL, for example
     * [{"A":"u1"},{"B":"u2"}] gives two tabs A and B. initTab runs even for an empty response, so
     * the previous tabs stay in place.
     */
    private void getTabData() {
        RequestBeanBase reqBean = new RequestBeanBase();
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().getNewTab(body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext, false) {
            @Override
            public void onSucess(String data) {
                if (StringUtil.isNotEmpty(data)) {
                    JSONArray dataObj = ToolsUtil.stringToJSONArray(data);
                    // Old tabs are dropped only when a non-empty response arrives.
                    tabs.clear();
                    for (int i = 0; i < dataObj.length(); i++) {
                        JSONObject object = dataObj.optJSONObject(i);
                        TabModel model = new TabModel();
                        // Reads only the first key of each object, so every element must have at
                        // least one key; any further keys are ignored.
                        String name = object.keys().next();
                        String url = object.optString(name);
                        model.setName(name);
                        model.setUrl(url);
                        tabs.add(model);
                    }
                }
                initTab();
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


    /**
     * Requests the menu list. showProgress is true for the first load from onCreateView and false
     * when a login broadcast triggers a silent refresh.
     */
    private void getMenuData(boolean showProgress) {
        RequestBeanBase reqBean = new RequestBeanBase();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setChannelNo("P001");
        reqBean.setVersion(AppConfig.getVersionCode(mContext) + "");
        reqBean.setAppType("1");
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().queryMenuData(body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext, showProgress) {
            @Override
            public void onSucess(String data) {
                JSONArray dataObj = ToolsUtil.stringToJSONArray(data);
                // Parsed with isHistory false, so the orders entry picks up the
                // "have_unfinished_order" badge flag.
                ArrayList<Grid> list = parserGridData(dataObj, false);
                // A null, empty or unparseable response leaves the current grid and the cache as
                // they are.
                if (list != null && list.size() > 0) {
                    gridList.clear();
                    gridList.addAll(list);
                    // Copied to the application so that the savemenu broadcast can restore the
                    // grid from it.
                    MyApplication.baseApp.setLocalMenulist(gridList);
                    refreshGrid();
                    // The raw response JSON is saved under "menu_data_new" so that initParams can
                    // rebuild the grid on the next start before the network answers.
                    PreferenceUtils.setPrefString(mContext, "menu_data_new", "");
                    PreferenceUtils.setPrefString(mContext, "menu_data_new", data);
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showShort(message);
                isRefresh = false;
            }

            @Override
            public void onAutoLogin() {
            }

            @Override
            public void onError() {
                isRefresh = false;
            }
        });
    }

    /**
     * Turns a menu JSON array into Grid models, one per element and in the same order, and returns
     * null for a null or empty array. Flags sent as integers count as true only when equal to 1; a
     * missing key gives optInt's 0 and so false. For example {"isHot":1,"isLogin":0} yields hot
     * true and login false.
     */
    private ArrayList<Grid> parserGridData(JSONArray dataArray, boolean isHistory) {
        ArrayList<Grid> list = null;
        if (dataArray != null && dataArray.length() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject menuData = dataArray.optJSONObject(i);
                Grid menuModel = new Grid();
                menuModel.setMenuId(menuData.optInt("menuId"));
                menuModel.setMenuName(menuData.optString("menuName"));
                menuModel.setMenuDesc(menuData.optInt("menuDesc"));
                menuModel.setMenuIconUrl(menuData.optString("menuIconUrl"));
                menuModel.setMenuClickType(menuData.optInt("menuClickType"));
                // Trimmed so that the exact string comparisons in onListItemClick still match when
                // the server pads the action.
                String menuClickUrl = menuData.optString("menuClickUrl").trim();
                menuModel.setMenuClickUrl(menuClickUrl);
                // The unfinished-order badge is set only for the orders entry and only on a fresh
                // server list; cached history entries keep the model's default.
                if (menuClickUrl.equals("android.intent.action.orders") && !isHistory) {
                    boolean unfinishedOrderFlag = PreferenceUtils.getPrefBoolean(mContext, "have_unfinished_order", false);
                    if (unfinishedOrderFlag) {
                        menuModel.setShow_new_icon(true);
                    } else {
                        menuModel.setShow_new_icon(false);
                    }
                }
                menuModel.setStatus(menuData.optInt("status"));
                menuModel.setClickType(menuData.optString("clickType"));
                boolean isHot = menuData.optInt("isHot") == 1 ? true : false;
                menuModel.setHot(isHot);
                boolean isLogin = menuData.optInt("isLogin") == 1 ? true : false;
                menuModel.setLogin(isLogin);

                boolean isToken = menuData.optInt("isToken") == 1;
                menuModel.setToken(isToken);
                menuModel.setOpenId(menuData.optInt("isOpenId") == 1);
                menuModel.setMenuFontColor(menuData.optString("menuFontColor"));
                menuModel.setMenuIconTagUrl(menuData.optString("menuIconTagUrl"));
                menuModel.setTypeCode(menuData.optString("typeCode"));
                menuModel.setPressIconUrl(menuData.optString("pressIconUrl"));
                list.add(menuModel);
            }
        }
        return list;
    }

    /**
     * Fetches the QR card application status and opens the screen for the returned "code".
     * GetAppConfigUtils.updataQrCode receives the raw data before any branching. Every matched
     * code also passes code, title and msg as extras; a code matching no branch starts nothing.
     */
    private void getApplyResult() {
        RequestBeanQRCodeApply requestBean = new RequestBeanQRCodeApply();
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        String json = GsonUitl.getSignString(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi().qrcodeApplyResult(AppSaveConfig.phoneNum, body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext) {
            @SuppressLint("NewApi")
            @Override
            public void onSucess(String data) {
                GetAppConfigUtils.updataQrCode(data, false);
                JSONObject dataObj = ToolsUtil.stringToJSONObject(data);
                String code = dataObj.optString("code");
                String msg = dataObj.optString("msg");
                String title = dataObj.optString("title");
                Intent intent = null;
                if (code.equals("10002") || code.equals("10004") || code.equals("10011") ||
                        code.equals("10012") || code.equals("10008")) {//离线码
                    intent = new Intent(mContext, QrCodeOffLineActivity.class);
                } else if (code.equals("10001")) {
                    // For this code "applyInfo" is expected to be present and to hold the
                    // "applyNo" forwarded to the result screen.
                    JSONObject payType = dataObj.optJSONObject("applyInfo");
                    String applyNo = payType.optString("applyNo");
                    intent = new Intent(mContext, QrCodeResultActivity.class);
                    intent.putExtra("apply_no", applyNo);
                } else if (code.equals("10000")) {
                    // The amount is stored as a long under "apply_amount" before OpenCardActivity
                    // starts, so that screen can read it from settings.
                    long applyAmount = dataObj.optLong("applyMoney");
                    PreferenceUtils.setSettingLong(mContext, "apply_amount", applyAmount);
                    intent = new Intent(mContext, OpenCardActivity.class);
                } else if (code.equals("10003")) {
                    intent = new Intent(mContext, QrCodeResultActivity.class);
                } else if (code.equals("10005")) {
                    JSONObject payType = dataObj.optJSONObject("applyInfo");
                    String applyNo = payType.optString("applyNo");
                    intent = new Intent(mContext, QrCodeResultActivity.class);
                    intent.putExtra("apply_no", applyNo);
                } else if (code.equals("10007")) {//退卡状态
                    JSONObject backInfo = dataObj.optJSONObject("backInfo");
                    long backAmount = backInfo.optLong("backAmount");
                    long busiFrozenAmount = backInfo.optLong("busiFrozenAmount");
                    // Net amount is the back amount minus the frozen amount; for example
                    // backAmount 1000 and busiFrozenAmount 300 give 700. All three values are
                    // formatted with AmountUtils.changeF2Y and suffixed with 元.
                    long temp = backAmount - busiFrozenAmount;
                    String backOrderNo = backInfo.optString("backOrderNo");
                    String backTime = backInfo.optString("backTime");
                    intent = new Intent(mContext, QrCodeResultActivity.class);
                    intent.putExtra("back_money", AmountUtils.changeF2Y(temp) + "元");
                    intent.putExtra("be_money", AmountUtils.changeF2Y(backAmount) + "元");
                    intent.putExtra("owe_money", AmountUtils.changeF2Y(busiFrozenAmount) + "元");
                    intent.putExtra("back_time", backTime);
                    intent.putExtra("apply_no", backOrderNo);
                } else if (code.equals("10006")) {
                    intent = new Intent(mContext, QrCodeResultActivity.class);
                } else if (code.equals("10009")) {
                    intent = new Intent(mContext, QrCodeResultActivity.class);
                } else if (code.equals("10010")) {
                    intent = new Intent(mContext, QrCodeResultActivity.class);
                } else if (code.equals("10013")){
                    intent = new Intent(mContext, QrCodeResultActivity.class);
                }
                // The shared status extras are added last so that every branch which built an
                // intent carries them.
                if (intent != null) {
                    intent.putExtra("qr_open_status", code);
                    intent.putExtra("title", title);
                    intent.putExtra("message", msg);
                    startActivity(intent);
                }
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

    /**
     * Looks up the views, applies saved colours and disk images, wires the listeners and registers
     * the broadcast receiver. It runs once per inflated view and needs mContext to be set already.
     */
    private void findViews(View parent) {
        order_tips = (TextView) parent.findViewById(R.id.order_tips);
        mainLayout = (CoordinatorLayout) parent.findViewById(R.id.main_layout);
        text_notice = (myMarqueeTextView) parent.findViewById(R.id.text_notice);
        line_notice = (RelativeLayout) parent.findViewById(R.id.line_notice);
        line_notice.setOnClickListener(this);

        // An unparsable colour string makes Color.parseColor throw; the exception is swallowed so
        // the layout keeps its XML background.
        String homeLineColor = PreferenceUtils.getPrefString(mContext, "home_line_color", HOME_FRAGMENT_COLOR);
        try {
            mainLayout.setBackgroundColor(Color.parseColor(homeLineColor));
        } catch (Exception e1) {
        }

        topLayout = (RelativeLayout) parent.findViewById(R.id.top_layout);

        // A background image saved on disk overrides the top layout's background only when the
        // file can be decoded.
        Bitmap bitmap = FileUtils.getDiskBitmap((FileUtils.ROOT_PATH + "bg_top_home.png"));
        if (bitmap != null) {
            topLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

        parentScrollView = (ParentScrollViews) parent.findViewById(R.id.parentScrollView);

        fab = (ImageView) parent.findViewById(R.id.fab);

        viewPager = (RecyclerView) parent.findViewById(R.id.card_rv);

        // 广告图
        adImg = (Banner) parent.findViewById(R.id.adImg);
        // 我的应用列表DATA
        gridVeiw = (HomeGrid) parent.findViewById(R.id.gridVeiw);
        // The grid background image, if saved on disk, is applied the same way as the top image.
        Bitmap gridBitmap = FileUtils.getDiskBitmap((FileUtils.ROOT_PATH + "bg_grid_home.png"));
        if (gridBitmap != null) {
            gridVeiw.setBackgroundDrawable(new BitmapDrawable(gridBitmap));
        }
        gridVeiw.setOnItemClickListener(oneListenre);

        // One receiver handles push, login and savemenu actions. The priority only affects ordered
        // broadcasts, and the registration is paired with unregisterReceiver in onDestroy.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.uniriho.szt.push.action");
        mIntentFilter.addAction("com.uniriho.szt.login");
        mIntentFilter.addAction("com.uniriho.szt.savemenu.action");
        mIntentFilter.setPriority(100);
        getActivity().registerReceiver(receiver, mIntentFilter);

        // The scroll view reports through callBackInterface, which drives isOneShow, the fab and
        // the tab strip.
        parentScrollView.setCallBackInterface(callBackInterface);
        fab.setOnClickListener(this);
        app = MyApplication.baseApp;
        IntentFilter orderIntentFilter = new IntentFilter();
        orderIntentFilter.addAction(HOME_SZT_REFRESH_ACTION);
        order_tips.setOnClickListener(orderTipsClic);

        signinImg = (ImageView) parent.findViewById(R.id.signin_img);
        signinImg.setOnClickListener(this);

        helpImg = (ImageView) parent.findViewById(R.id.help_img);
        helpImg.setOnClickListener(this);
        adImg.setOnBannerClickListener(this);

        mTabLayout = (TabLayout) parent.findViewById(R.id.news_view_tab_layout);
        mViewPager = (CustomerViewPage) parent.findViewById(R.id.news_view_content_layout);
        mViewPager.setScanScroll(false);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs one event per selected page index, for example "um_news_2" for the third
                // tab.
                EventCount.onEvent(mContext, "um_news_" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Logged by hand for the first page, because a ViewPager does not call onPageSelected for
        // its initial page.
        EventCount.onEvent(mContext, "um_news_" + 0);
    }

    /** 刷新Grid列表 */
    private void refreshGrid() {
        int size = gridList.size();
        if (0 < size) {
            if (null == gridAdapter) {
                gridAdapter = new HomeGridAdapter(getActivity(), gridList);
                gridVeiw.setAdapter(gridAdapter);
            } else {
                gridAdapter.refreshData(gridList);
            }
        }
    }

    /**
     * grid 的点击事件
     *
     * @param list
     */
    private void onListItemClick(int position, List<Grid> list) {
        // Handles a grid tap. A menu that needs login continues only when BaseFragment's
        // checkIsLogin returns true. menuClickType 1 maps the action string to a screen, 2 opens
        // the URL in WebViewActivity, and any other type leaves the intent null.
        Grid grid = list.get(position);
        int rechargeChannle = AppSaveConfig.getUserChannel();
        Intent intent = null;
        try{
            int menuClickType = grid.getMenuClickType();
            String umAction = grid.getClickType();
            // Menus without the login flag skip the check entirely; the analytics event is sent
            // only once the gate has passed.
            if(!grid.isLogin() || checkIsLogin()){
                if(StringUtil.isNotEmpty(umAction)){
                    EventCount.onEvent(mContext,umAction);
                }
                if (menuClickType == 1) {
                    intent = new Intent();
                    String action = grid.getMenuClickUrl();
                    // The normal-card action starts its own activity inside ToNormalCardRecharge
                    // and does not use the shared intent.
                    if (action.equals("android.intent.action.common.xdt.card")) {
                        ToNormalCardRecharge();
                    } else if (action.equals("android.intent.action.mobile.card")) {
                        Intent intentCardPhone = new Intent(getActivity(), RechargeOtaActivity.class);
                        intentCardPhone.putExtra("SZT_TYPE", CardTypeEnum.UNICOM_OTA_CARD.getCardType());
                        getActivity().startActivity(intentCardPhone);
                    }else if (action.equals("android.intent.action.xdt.queryovermoney")) {
                        // Without NFC, or when the user channel is 2, the balance query goes
                        // through Bluetooth: the query screen (business type 1) when a device is
                        // connected, otherwise the scanner.
                        if (!NFCUtils.isNfcEnable || rechargeChannle == 2) {
                            if (app.bluetoothConnect) {
                                intent.setClass(mContext, BleToolsRechargeQureyActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("BLETOOS_BUSINESS_TYPE", 1);
                                intent.putExtras(bundle);
                            } else {
                                intent.setClass(mContext, ScanBluetoothActivity.class);
                            }
                        } else {
                            intent.setAction(action);
                        }
                    } else if (action.equals("android.intent.action.bluetooth")) {
                        // A connected Bluetooth device goes straight to recharge with the
                        // Bluetooth card type; otherwise the raw action is started.
                        if (app.bluetoothConnect) {
                            intent = new Intent(mContext, RechargeSztActivity.class);
                            intent.putExtra("SZT_TYPE", CardTypeEnum.TOOTH_CARD.getCardType());
                        } else {
                            intent.setAction(action);
                        }
                    } else if (action.equals("android.intent.action.qr")) {
                        // The locally stored QR record decides the route. No record, or any flag
                        // other than "10002" and "10019", asks the server through getApplyResult
                        // and returns early. The helper is closed on each of these paths.
                        RealmHelper helper = new RealmHelper();
                        OffLineQrCodeInfoModel qrCodeInfoModel = helper.queryQrCode();
                        if(qrCodeInfoModel == null){
                            helper.close();
                            getApplyResult();
                            return;
                        }else{
                            if(qrCodeInfoModel.getFlag().equals("10002")){
                                intent = new Intent(mContext, QrCodeOffLineActivity.class);
                            }else if(qrCodeInfoModel.getFlag().equals("10019")){
                                ToastUtil.showShort("二维码系统异常");
                            }else{
                                helper.close();
                                getApplyResult();
                                return;
                            }
                        }
                        helper.close();
                    } else {
                        // Any other action string is started as an implicit intent action.
                        intent.setAction(action);
                    }
                } else if (menuClickType == 2) {
                    String webUrl = grid.getMenuClickUrl();
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("web_url", webUrl);
                }
                // Everything in the try block is caught and printed, so a failed start such as
                // ActivityNotFoundException for an unknown action is only logged.
                startActivity(intent);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /** 加载保存在本地的菜单列表 */
    private void initParams() {
        String historyMenuData = PreferenceUtils.getPrefString(mContext, "menu_data_new", null);
        if (StringUtil.isNotEmpty(historyMenuData)) {
            JSONArray jsonData = ToolsUtil.stringToJSONArray(historyMenuData);
            // Replaces the field with the parsed list, which refreshGrid then hands to a new
            // adapter.
            this.gridList = parserGridData(jsonData, true);
            if (this.gridList.size() > 0) {
                refreshGrid();
                MyApplication.baseApp.setLocalMenulist(gridList);
            }
        }
    }

    /**
     * Reacts to the actions registered in findViews by updating the grid in place or re-requesting
     * the menu.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The push action re-reads the unfinished-order preference and updates only the badge
            // of the orders entry found by ListUtils.
            if (action.equals("com.uniriho.szt.push.action")) {
                boolean unfinishedOrderFlag = PreferenceUtils.getPrefBoolean(mContext, "have_unfinished_order",
                        false);
                if (gridList != null) {
                    Grid grid = ListUtils.getHomeFragmentOrderGrid(gridList);
                    if (grid != null) {
                        if (unfinishedOrderFlag) {
                            grid.setShow_new_icon(true);
                        } else {
                            grid.setShow_new_icon(false);
                        }
                        // The adapter is dropped so that refreshGrid builds a new one over
                        // gridList instead of calling refreshData.
                        gridAdapter = null;
                        refreshGrid();
                    }
                }
            } else if (action.equals("com.uniriho.szt.savemenu.action")) {
                // Restores the grid from the list kept on the application, the same list set after
                // each successful menu load.
                gridList.clear();
                gridList.addAll(MyApplication.baseApp.getLocalMenulist());
                refreshGrid();
            } else if (action.equals("com.uniriho.szt.login")) {
                // After a login the menu is requested again silently, since which entries a user
                // sees can depend on the session.
                getMenuData(false);
            }
        }

    };

    @Override
    public void onClick(View v) {
        // Sign-in and the notice line require login; help opens without a check and logs its event
        // after starting the web page.
        if (signinImg == v) {
            if (checkIsLogin()) {
                // The sign-in page URL is the HTML5 base URL plus a fixed path, logged before it
                // opens.
                LogUtil.d("SIGNIN_URL: " + BaseURL.HTML5_DEFAULT_URL + "Lottery/index.html");
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_url", BaseURL.HTML5_DEFAULT_URL + "Lottery/index.html");
                startActivity(intent);
            }
        } else if (helpImg == v) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("web_url", BaseURL.HTML5_DEFAULT_URL + "pt/help_android.html");
            startActivity(intent);
            EventCount.onEvent(mContext, "index_help_event");
        } else if (fab == v) {
            back();
        }else if(line_notice == v){
            if(checkIsLogin()){
                Intent feedbackIntent = new Intent(getActivity(), MessagesActivity.class);
                feedbackIntent.putExtra("msg_type", "1");
                startActivity(feedbackIntent);
            }
        }
    }

    /**
     * Uses the same channel rule as the balance query: without NFC or on channel 2 it picks the
     * Bluetooth recharge or the scanner, otherwise it opens the recharge screen for the normal
     * card type.
     */
    private void ToNormalCardRecharge() {
        int rechargeChannle = AppSaveConfig.getUserChannel();
        if (!NFCUtils.isNfcEnable || rechargeChannle == 2) {
            Intent intent = new Intent();
            if (app.bluetoothConnect) {
                intent.setClass(mContext, RechargeSztActivity.class);
                intent.putExtra("SZT_TYPE", CardTypeEnum.TOOTH_CARD.getCardType());
            } else {
                intent.setClass(mContext, ScanBluetoothActivity.class);
            }
            getActivity().startActivity(intent);
        } else {
            toCreateOrder(CardTypeEnum.NORMAL_CARD.getCardType());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppSaveConfig.isLogined()) {
            getUnfinishOrder();
            getNotice();
        } else {
            order_tips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Stops location updates when a location manager has been created, so no fixes arrive
        // while paused.
        super.onPause();
        if (null != mLocationManager) {
            mLocationManager.removeUpdates(LocationListener);
        }
    }

    /**
     * Opens the recharge screen with the given card type passed as "SZT_TYPE".
     */
    private void toCreateOrder(int sztType) {// 跳转到卡种类交易页面
        Intent intentCard = new Intent(getActivity(), RechargeSztActivity.class);
        intentCard.putExtra("SZT_TYPE", sztType);
        getActivity().startActivity(intentCard);
    }

    /** 回到顶部 */
    public void back() {
        if (!isOneShow) {
            parentScrollView.smoothScrollTo(0, 0);
            parentScrollView.setUpShow(true);
            MyApplication.oneShow = true;
            isOneShow = true;
            fab.setVisibility(View.GONE);
            MyApplication.oneShow = true;
            mTabLayout.setVisibility(View.GONE);
            mContext.sendBroadcast(new Intent("com.uniriho.szt.news.action"));
        }
    }

    /** 判断一级菜单是否需要显示上回到顶部半浮动的 */
    ParentScrollViews.ScrollViewCallBackInterface callBackInterface = new ParentScrollViews.ScrollViewCallBackInterface() {
        @Override
        public void oneLayoutStatus(boolean flag) {
            isOneShow = flag;

            if(!isOneShow){
                fab.setVisibility(View.VISIBLE);
                mTabLayout.setVisibility(View.VISIBLE);
            }else{
                fab.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
            }


            MyApplication.oneShow = flag;
            mContext.sendBroadcast(new Intent("com.uniriho.szt.news.action"));

        }
    };

    /** grid 点击监听 */
    private AdapterView.OnItemClickListener oneListenre = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onListItemClick(position, gridList);
        }
    };

    /**
     * Logs the event first, then after the login check opens the only unfinished order directly
     * when there is exactly one, or the order list filtered to unfinished orders when there are
     * more; nothing opens for zero.
     */
    View.OnClickListener orderTipsClic = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventCount.onEvent(mContext, "index_no_complete_order_event");
            if (checkIsLogin()) {
                if (unFinishOrders.size() > 0) {
                    if (unFinishOrders.size() == 1) {
                        toOrderDetails(unFinishOrders.get(0));
                    } else {
                        Intent intentMyOrder = new Intent(getActivity(), OrdersActivity.class);
                        intentMyOrder.putExtra("show_unfinish_order", true);
                        startActivity(intentMyOrder);
                    }
                }
            }
        }
    };

    /**
     * Requests page 1 with up to 50 rows and classType "1", then hands the Gson-parsed "rows" to
     * showOrderTips. A missing "rows" key becomes an empty array, which hides the tip. Empty data
     * hides it too, while onFail and onError leave it as it was.
     */
    private void getUnfinishOrder() {
        RequestBeanOrder reqBean = new RequestBeanOrder();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setPage("1");
        reqBean.setRows("50");
        reqBean.setClassType("1");
        reqBean.setPengtaoVersion(AppConfig.getVersionCode(getActivity()) + "");
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().myOrderList(body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(getActivity(), false) {
            @Override
            public void onSucess(String data) {
                if (StringUtil.isNotEmpty(data)) {
                    try {
                        JSONObject objectData = new JSONObject(data);
                        Gson gson = new Gson();
                        JSONArray array = objectData.optJSONArray("rows");
                        if (array == null) {
                            array = new JSONArray();
                        }
                        List<OrderInfo> orders = gson.fromJson(array.toString(), new TypeToken<List<OrderInfo>>() {
                        }.getType());
                        showOrderTips(orders);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    order_tips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message) {
            }

            @Override
            public void onAutoLogin() {
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Keeps the list for the tip's click handler and shows the count when it is not empty; for
     * example 3 orders give the text "3笔未完成订单".
     */
    private void showOrderTips(List<OrderInfo> orders) {
        this.unFinishOrders = orders;
        if (orders.size() > 0) {
            order_tips.setText(orders.size() + "笔未完成订单");
            order_tips.setVisibility(View.VISIBLE);
        } else {
            order_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the detail screen for the order's BusiTypeEnum type. orderType must be a numeric
     * string because each branch parses it with Integer.parseInt. Open-card, recharge and
     * buy-goods orders start for result with request code 21, and an unmatched type falls back to
     * the order's detail URL only when it is not empty.
     */
    private void toOrderDetails(OrderInfo odInfo) {
        if (BusiTypeEnum.MOVE_MONEY.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
            Intent intentMove = new Intent(getActivity(), OrderDetailsMoveMoneyActivity.class);
            intentMove.putExtra("order_no", odInfo.getOrderNo());
            startActivity(intentMove);
        } else if (BusiTypeEnum.BACK_CARD.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
            Intent intentMove = new Intent(getActivity(), OrderDetailsReturnCardActivity.class);
            intentMove.putExtra("order_no", odInfo.getOrderNo());
            startActivity(intentMove);
        } else if (BusiTypeEnum.OPEN_CARD.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
            Intent intent = new Intent(getActivity(), OrderDetailsOpenCardActivity.class);
            intent.putExtra("order_no", odInfo.getOrderNo());
            intent.putExtra("OPEN_CARD", true);
            startActivityForResult(intent, 21);
        } else if (BusiTypeEnum.RECHARGE.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
            Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
            intent.putExtra("order_no", odInfo.getOrderNo());
            startActivityForResult(intent, 21);
        } else if (BusiTypeEnum.UNICOM_MOBILE_RECHARGE_ORDER.getBusiType() == Integer.parseInt(odInfo.getOrderType())
                || BusiTypeEnum.FLOW_RECHARGE_ORDER.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
            Intent intentPhone = new Intent(getActivity(), OrderDetailsRechargePhoneBillActivity.class);
            intentPhone.putExtra("order_no", odInfo.getOrderNo());
            startActivity(intentPhone);
        } else if (BusiTypeEnum.BUY_GOODS.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
            Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
            intent.putExtra("order_no", odInfo.getOrderNo());
            intent.putExtra("order_source", odInfo.getOrderSource());
            startActivityForResult(intent, 21);
        } else if (BusiTypeEnum.BOARD_ORDER.getBusiType() == Integer.parseInt(odInfo.getOrderType())) {
            Intent intentBoard = new Intent(getActivity(), RechargeReplenishOrderDetailsActivity.class);
            intentBoard.putExtra("order_no", odInfo.getOrderNo());
            startActivity(intentBoard);
        } else if(BusiTypeEnum.ACCOUNT_RECHARGE.getBusiType() == Integer.parseInt(odInfo.getOrderType())){
            Intent intent = new Intent(getActivity(), AccountOrderDetailActivity.class);
            intent.putExtra("order_no", odInfo.getOrderNo());
            startActivity(intent);
        }else{
            String webUrl = odInfo.getOrderDetailUrl();
            if (StringUtil.isNotEmpty(webUrl)) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("web_url", webUrl);
                startActivity(intent);
            }
        }
    }

    /**
     * Uses only callbacks whose code is 0. On such a fix it queries nearby stations, removes
     * itself so a single fix is used, and stores the latitude and longitude in AppConfig.
     */
    TencentLocationListener LocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            if (i == 0) {
                getNearStationInfo(tencentLocation);
                mLocationManager.removeUpdates(LocationListener);
                AppConfig.Latitude = tencentLocation.getLatitude();
                AppConfig.Longitude = tencentLocation.getLongitude();
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }
    };

    /**
     * Starts location updates at a 10000 ms interval with coordinate type 1 and logs the request
     * together with the coordinate system name; the listener stops updates after its first
     * accepted fix.
     */
    private void startLocation() {
        mLocationManager = TencentLocationManager.getInstance(getActivity());
        mLocationManager.setCoordinateType(1);
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(10000);
        mLocationManager.requestLocationUpdates(request, LocationListener);
        LogUtil.d(request.toString() + ", 坐标系=" + LocationUtils.toString(mLocationManager.getCoordinateType()));
    }

    /**
     * Sends the fix as strings with coordinate kind "gcj02". From the response it reads the
     * station id and name from "timeBusStation" and builds one RealTimeBusLine per entry of
     * "busInfosList", adding line details and next-bus status only when each object is present.
     */
    private void getNearStationInfo(TencentLocation tencentLocation) {
        RequestBeanGetLineInfo reqBean = new RequestBeanGetLineInfo();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setCur_lat(tencentLocation.getLatitude() + "");
        reqBean.setCur_lng(tencentLocation.getLongitude() + "");
        reqBean.setCoordinatesKind("gcj02");
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getUserApi().homeSearchStationNear(body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext, false) {
            @Override
            public void onSucess(String data) {
                if (!StringUtil.isEmpty(data)) {
                    try {
                        Gson gson = new Gson();
                        JSONObject objectData = new JSONObject(data.toString());
                        JSONArray linesArray = objectData.optJSONArray("busInfosList");
                        JSONObject timeBusStation = objectData.optJSONObject("timeBusStation");

                        // timeBusStation and busInfosList are read without null checks, so both
                        // keys must be present whenever data is not empty.
                        String myStaid = timeBusStation.optString("staId");
                        String myStaName = timeBusStation.optString("staName");
                        List<RealTimeBusLine> lines = new ArrayList<>();
                        for (int i = 0; i < linesArray.length(); i++) {
                            RealTimeBusLine realTimeBusLine = new RealTimeBusLine();
                            realTimeBusLine.setMyStaId(myStaid);
                            realTimeBusLine.setMyStaName(myStaName);

                            JSONObject timeBusLine = linesArray.getJSONObject(i).optJSONObject("timeBusLine");
                            JSONObject timeBusStatus = linesArray.getJSONObject(i).optJSONObject("timeBusStatus");
                            if (timeBusLine != null) {
                                BusLineDetails busLine = gson.fromJson(timeBusLine.toString(), new TypeToken<BusLineDetails>() {
                                }.getType());
                                realTimeBusLine.setTimeBusLine(busLine);
                            }

                            if (timeBusStatus != null) {
                                NextBus bus = gson.fromJson(timeBusStatus.toString(), new TypeToken<NextBus>() {
                                }.getType());
                                realTimeBusLine.setTimeBusStatus(bus);
                            }

                            lines.add(realTimeBusLine);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String message) {
            }

            @Override
            public void onAutoLogin() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Loads the banner ads; a null or empty list leaves the banner unchanged.
     */
    private void getAdData() {
        RequestBeanAd reqBean = new RequestBeanAd();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setChannelNo("P001");
        reqBean.setType("1");
        reqBean.setSystem("3");
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Observable<BaseCallModel<List<ADModel>>> observable = ApiFactory.getAppApi().queryAd(body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<List<ADModel>>(mContext) {
            @Override
            public void onNext(BaseCallModel<List<ADModel>> baseCallModel) {
                super.onNext(baseCallModel);
            }

            @Override
            public void onSucess(List<ADModel> data) {
                if (data != null && data.size() > 0) {
                    adList = data;
                    List<String> imgUrls = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        imgUrls.add(data.get(i).getAdvertPicUrl());
                    }

                    // Image URLs are added in the order of adList, so a banner index lines up with
                    // its ad; the images rotate every 3000 ms.
                    adImg.setImages(imgUrls)
                            .setDelayTime(3000)
                            .setIndicatorGravity(6).setImageLoader(new GlideImageLoader())
                            .start();
                }
            }

            @Override
            public void onFail(String message) {
            }

            @Override
            public void onAutoLogin() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Treats the banner position as one-based, so position 1 selects adList.get(0). isTarget "2"
     * opens the target URL in WebViewActivity, and "1" starts it as an intent action. Ads flagged
     * for login go through the login check first, and any other isTarget value does nothing.
     */
    @Override
    public void OnBannerClick(int position) {
        if (adList != null && adList.size() > 0) {
            ADModel model = adList.get(position - 1);
            String jumpType = model.getIsTarget();
            boolean isLogin = model.isLogin();
            if (jumpType.equals("2")) {
                EventCount.onEvent(mContext, "ad_to_browser_click_event");
                String url = model.getAdvertTargetUrl();
                EventCount.onEvent(mContext, url);
                if (!isLogin || checkIsLogin()) {
                    if (StringUtil.isNotEmpty(url)) {
                        // The config is re-read first so that the placeholders take the current
                        // openId, token and phone number.
                        AppSaveConfig.readAppConfig();
                        // Placeholders are replaced literally; for example "page?t=@token@"
                        // becomes "page?t=" followed by the stored token.
                        if (url.contains("@openId@")) {
                            url = url.replace("@openId@", AppSaveConfig.openId);
                        }
                        if (url.contains("@token@")) {
                            url = url.replace("@token@", AppSaveConfig.userToken);
                        }
                        if (url.contains("@phoneNum@")) {
                            url = url.replace("@phoneNum@", AppSaveConfig.phoneNum);
                        }
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("web_url", url);
                        startActivity(intent);
                    }
                }
            } else if (jumpType.equals("1")) {
                if (!isLogin || checkIsLogin()) {
                    String action = model.getAdvertTargetUrl();
                    if (StringUtil.isNotEmpty(action)) {
                        Intent intent = new Intent(action);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mLocationManager) {
            mLocationManager.removeUpdates(LocationListener);
        }
        // Pairs with the registerReceiver call in findViews.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds a global layout listener that removes itself on the first layout pass, using
        // removeOnGlobalLayoutListener from API 16 (JELLY_BEAN) and the older
        // removeGlobalOnLayoutListener below that.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Fetches a single notice (page 1, one row) and shows the "content" of the first row in the
     * scrolling text. The notice line becomes visible only for a non-empty notice and is not
     * hidden again here.
     */
    private void getNotice() {
        RequestBeanUser reqBean = new RequestBeanUser();
        AppSaveConfig.readAppConfig();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setPage("1");
        reqBean.setRows("1");
        String json = GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().noticeList(body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext, false) {
            @Override
            public void onSucess(String data) {
                if (StringUtil.isNotEmpty(data)) {
                    JSONArray arrayData = ToolsUtil.stringToJSONObject(data).optJSONArray("rows");
                    if (arrayData != null && arrayData.length() != 0) {
                        String notice = arrayData.optJSONObject(0).optString("content");
                        LogUtil.d(notice);
                        if (StringUtil.isNotEmpty(notice)) {
                            line_notice.setVisibility(View.VISIBLE);
                            text_notice.setText(notice);
                            text_notice.setScrollMode(1);
                        }
                    }
                }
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
