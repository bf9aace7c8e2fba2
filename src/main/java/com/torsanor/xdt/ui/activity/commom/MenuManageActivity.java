/*
 * Lets the user choose and reorder which service entries appear on the home page, and opens an
 * entry's target when it is tapped. On create it copies the locally stored home menu and sets
 * aside the "more" entry. It then asks the server for all menus; parserGridData splits the reply
 * by type code into three service lists and flags entries already on the home page. creataData
 * wraps these lists and the home list into four sections for MenuAdapter on a four-column
 * draggable grid. The title-bar button toggles between edit and save through its tag. Saving posts
 * the home menu ids and, on success, stores the list locally with the "more" entry appended.
 */
package com.torsanor.xdt.ui.activity.commom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alberio.order.client.emuns.CardTypeEnum;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.Grid;
import com.torsanor.xdt.model.RequestBeanBase;
import com.torsanor.xdt.model.RequestBeanMenu;
import com.torsanor.xdt.model.qrcode.OffLineQrCodeInfoModel;
import com.torsanor.xdt.model.qrcode.RequestBeanQRCodeApply;
import com.torsanor.xdt.ui.activity.card.bluetooth.ScanBluetoothActivity;
import com.torsanor.xdt.ui.activity.card.recharge.BleToolsRechargeQureyActivity;
import com.torsanor.xdt.ui.activity.qrcode.OpenCardActivity;
import com.torsanor.xdt.ui.activity.qrcode.QrCodeOffLineActivity;
import com.torsanor.xdt.ui.activity.qrcode.QrCodeResultActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeOtaActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeSztActivity;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.view.component.MenuManageComponent;
import com.torsanor.xdt.ui.view.menumanage.MenuAdapter;
import com.torsanor.xdt.ui.view.menumanage.MenuItem;
import com.torsanor.xdt.ui.view.menumanage.SectionedSpanSizeLookup;
import com.torsanor.xdt.ui.view.menumanage.helper.MyItemTouchCallback;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.EventCount;
import com.torsanor.xdt.utils.GetAppConfigUtils;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.RealmHelper;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.ToolsUtil;
import com.torsanor.xdt.utils.card.NFCUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * MenuAdapter calls back into this class with a section index and a position, both read against
 * menuItems. The same instance is the drag listener for the adapter and for MyItemTouchCallback,
 * and handles clicks on the title-bar button.
 */
public class MenuManageActivity extends BaseActivity implements MyItemTouchCallback.OnDragListener, View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Set only in initAdapter, which runs after the menu request succeeds, so onStarDrag needs the
     * menu data to have loaded first.
     */
    private ItemTouchHelper itemTouchHelper;

    private MenuAdapter adapter;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Filled in onCreate from the application's local menu list with the "more" entry taken out,
     * then passed as the first section in creataData.
     */
    private List<Grid> homeMenuList=new ArrayList<Grid>();//首页菜单
    private List<Grid> sztMenuList=new ArrayList<Grid>();//一卡通菜单
    private List<Grid> jtMenuList=new ArrayList<Grid>();//交通菜单
    private List<Grid> shMenuList=new ArrayList<Grid>();//生活菜单
    /**
     * Always rebuilt with the home section at index 0; onClickAdd, onClickDelete and the save path
     * all read index 0 as the home section.
     */
    List<MenuItem> menuItems = new ArrayList<>();
    /**
     * The home entry whose type code is "android.intent.action.more", held out so it is neither
     * shown nor counted while editing; a successful save appends it again. It stays null when the
     * local list has no such entry.
     */
    Grid grid=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_manage);
        ButterKnife.bind(this);
        setTitleText("全部");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("编辑");
        // The tag holds the mode: "1" means browsing, so the button offers edit, and "0" means
        // editing, so it offers save; onClick and onListItemClick branch on it.
        tvRight.setTag("1");
        tvRight.setOnClickListener(this);
        // addAll copies the entries into this activity's own list, so removing the "more" entry
        // below leaves the application's list as it was.
        homeMenuList.addAll(MyApplication.baseApp.getLocalMenulist());
        // Only the first entry with the "more" type code is set aside; any later duplicates stay
        // in the home list.
        for (int i=0;i<homeMenuList.size();i++){
            if (homeMenuList.get(i).getTypeCode().equals("android.intent.action.more")){
                grid =homeMenuList.get(i);
                break;
            }
        }
        if (grid!=null){
            homeMenuList.remove(grid);
        }
        // The guide shows only until it has been dismissed once, since dismissal sets this flag;
        // posting to tvRight defers it until the button is laid out and can be highlighted.
        if (!AppSaveConfig.getLayerBoolean("layer_menu_more_record", false)) {
            tvRight.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }
        getMenuData();
    }

    /**
     * Sends a signed request for all menus. On success the reply is parsed and the whole adapter
     * is built; a failure only shows the message, so the grid stays empty.
     */
    private void getMenuData(){
        RequestBeanBase reqBean = new RequestBeanBase();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setChannelNo("P001");
        reqBean.setVersion(AppConfig.getVersionCode(mContext)+"");
        reqBean.setAppType("1");
        // The request bean is serialized by GsonUitl.getSignString into the JSON string that forms
        // the body below.
        String json = GsonUitl.getSignString(reqBean);

        //创建一个RequestBody对象
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().queryAllMenu(body);
        // bindToLifecycle ties the subscription to this activity's lifecycle, so the callbacks
        // below are bound to it.
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // The data string is expected to be a JSON array of menu objects;
                        // parserGridData accepts null and treats it like an empty array.
                        JSONArray dataObj= ToolsUtil.stringToJSONArray(data);
                        parserGridData(dataObj);
                        creataData();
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
     * 解析菜单数据
     * @param dataArray
     */
    private void parserGridData(JSONArray dataArray) {
        // 菜单数据
        sztMenuList.clear();
        // The lists are cleared first so a repeated load replaces entries instead of appending
        // duplicates.
        jtMenuList.clear();
        shMenuList.clear();
        // A null or empty array leaves all three service lists empty, so their sections show no
        // entries.
        if (dataArray != null && dataArray.length() > 0) {
            for (int i=0;i<dataArray.length();i++) {
                JSONObject menuData=dataArray.optJSONObject(i);
                Grid menuModel = new Grid();
                menuModel.setMenuId(menuData.optInt("menuId"));
                menuModel.setMenuName(menuData.optString("menuName"));
                menuModel.setMenuDesc(menuData.optInt("menuDesc"));
                menuModel.setMenuIconUrl(menuData.optString("menuIconUrl"));
                menuModel.setMenuClickType(menuData.optInt("menuClickType"));
                // The click URL is trimmed because onListItemClick compares it for exact equality
                // against action strings.
                String menuClickUrl=menuData.optString("menuClickUrl").trim();
                menuModel.setMenuClickUrl(menuClickUrl);
                menuModel.setStatus(menuData.optInt("status"));
                menuModel.setClickType(menuData.optString("clickType"));
                // Each flag is true only when the field equals 1; optInt returns 0 for a missing
                // field, so a missing "isHot" gives false.
                menuModel.setHot((menuData.optInt("isHot")==1)?true:false);
                menuModel.setLogin((menuData.optInt("isLogin")==1)?true:false);
                menuModel.setToken((menuData.optInt("isToken")==1)?true:false);
                menuModel.setOpenId((menuData.optInt("isOpenId")==1)?true:false);
                menuModel.setMenuFontColor(menuData.optString("menuFontColor"));
                menuModel.setMenuIconTagUrl(menuData.optString("menuIconTagUrl"));
                menuModel.setTypeCode(menuData.optString("typeCode"));
                menuModel.setPressIconUrl(menuData.optString("pressIconUrl"));
                // Matching is by menuId alone: if the home list holds id 12, the server entry with
                // id 12 is flagged as added, even though it is a different object.
                if (isHaveMenu(homeMenuList, menuModel)!=null) {
                    menuModel.setAdd(true);
                }
                // Only these three type codes are kept; an entry with any other type code is
                // parsed but then dropped.
                if (menuModel.getTypeCode().equals("SZTMENU")){
                    sztMenuList.add(menuModel);
                }else if (menuModel.getTypeCode().equals("JTMENU")){
                    jtMenuList.add(menuModel);
                }else if (menuModel.getTypeCode().equals("SHMENU")){
                    shMenuList.add(menuModel);
                }
            }
        }
    }

    /**
     * Linear search by menuId that returns the list's own element, not the argument, so callers
     * can change the stored object. It returns null for an empty list or when nothing matches.
     */
    private Grid isHaveMenu(List<Grid> list, Grid menuModel) {
        if (list.size()>0){
            for (int j=0;j<list.size();j++){
                Grid grid = list.get(j);
                if (grid.getMenuId()==menuModel.getMenuId()){
                    return grid;
                }
            }
        }
        return null;
    }

    /**
     * The ids and titles fix the section order, home first. Because initAdapter is called here,
     * each successful menu load creates a fresh adapter and touch helper.
     */
    private void creataData() {
        menuItems.clear();
        MenuItem menuItemHome = new MenuItem("1","首页",homeMenuList);
        MenuItem menuItemSZT = new MenuItem("2","夏都通服务",sztMenuList);
        MenuItem menuItemJT = new MenuItem("3","交通服务",jtMenuList);
        MenuItem menuItemLife = new MenuItem("4","生活服务",shMenuList);
        menuItems.add(menuItemHome);
        menuItems.add(menuItemSZT);
        menuItems.add(menuItemJT);
        menuItems.add(menuItemLife);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new MenuAdapter(this);
        // Four columns per row; the span of each cell comes from SectionedSpanSizeLookup, which
        // reads the adapter.
        final GridLayoutManager layoutManagerLocal = new GridLayoutManager(this, 4);
        layoutManagerLocal.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, layoutManagerLocal));
        mRecyclerView.setLayoutManager(layoutManagerLocal);
        mRecyclerView.setAdapter(adapter);
        adapter.setData(menuItems);
        adapter.setOnDragListener(this);
        // Drags requested by the adapter reach onStarDrag, which hands the view holder to this
        // helper.
        itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter)
                .setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void onStarDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onFinishDrag() {
    }

    /**
     * Taps are forwarded to onListItemClick, which ignores them while in edit mode.
     */
    @Override
    public void onClick(int section, int position) {
        Grid item = menuItems.get(section).getMenus().get(position);
        onListItemClick(item);
        return;
    }

    @Override
    public void onClickAdd(int section, int position) {
        // The cap counts the home section only while the "more" entry is held out, so seven user
        // entries are allowed and the eighth is refused with a toast.
        if (menuItems.get(0).getMenus().size()==7) {
            Toast.makeText(this,"首页最多添加7个应用",Toast.LENGTH_SHORT).show();
        }else {
            // The same Grid object is flagged and appended to the home section while it stays in
            // its service section; no duplicate check is made here.
            Grid item = menuItems.get(section).getMenus().get(position);
            item.setAdd(true);
            menuItems.get(0).getMenus().add(item);
            adapter.setData(menuItems);
        }

    }

    @Override
    public void onClickDelete(int section, int position) {
        // Only position is used, as an index into the home section. getItemById searches the home
        // section first, so it returns the home entry itself, whose type code then selects the
        // service list to update.
        List<Grid> homeItems=menuItems.get(0).getMenus();
        // Example: deleting home position 2 with menuId 15 and type "JTMENU" clears the add flag
        // on the jtMenuList entry with id 15, then removes index 2 from the home section.
        Grid itemOther = getItemById(homeItems.get(position).getMenuId());
        if (itemOther!=null) {
            Grid temp;
            if (itemOther.getTypeCode().equals("SZTMENU")){
                temp = isHaveMenu(sztMenuList, itemOther);
                if (temp!=null){
                    temp.setAdd(false);
                }
            }else if (itemOther.getTypeCode().equals("JTMENU")){
                temp = isHaveMenu(jtMenuList, itemOther);
                if (temp!=null){
                    temp.setAdd(false);
                }
            }else if (itemOther.getTypeCode().equals("SHMENU")){
                temp = isHaveMenu(shMenuList, itemOther);
                if (temp!=null){
                    temp.setAdd(false);
                }
            }
            // The home entry is removed even when no matching entry is found in a service list.
            homeItems.remove(position);
            adapter.setData(menuItems);
        }
    }

    /**
     * Scans the sections in order and returns the first entry with the given id, or null; home
     * entries therefore win over their service copies.
     */
    private Grid getItemById(int menuId) {
        for (int i = 0; i < menuItems.size(); i++) {
            for (int j = 0; j < menuItems.get(i).getMenus().size(); j++) {
                Grid grid=menuItems.get(i).getMenus().get(j);
                if (menuId==grid.getMenuId()){
                    return grid;
                }
            }
        }
        return null;
    }

    /**
     * Posts the comma-joined home menu ids. On failure the toast is shown and the tag stays "0",
     * so the screen remains in edit mode and the user can save again.
     */
    private void saveMenu(String userMenuStr) {
        RequestBeanMenu reqBean = new RequestBeanMenu();
        reqBean.setMobile(AppSaveConfig.phoneNum);
        reqBean.setToken(AppSaveConfig.userToken);
        reqBean.setVersion(AppConfig.getVersionCode(mContext)+"");
        reqBean.setUserMenuStr(userMenuStr);
        String json = GsonUitl.getSignString(reqBean);

        //创建一个RequestBody对象
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getAppApi().saveMenu(body);
        observable.compose(bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSucess(String data) {
                        // Broadcasts this action so receivers elsewhere in the app learn that the
                        // saved menu has changed.
                        sendBroadcast(new Intent("com.uniriho.szt.savemenu.action"));
                        tvRight.setText("编辑");
                        tvRight.setTag("1");
                        adapter.closeEditMode();
                        List<Grid> list=menuItems.get(0).getMenus();
                        // The contains check keeps the "more" entry from being appended twice if
                        // saving succeeds more than once.
                        if (grid!=null&&!list.contains(grid)){
                            list.add(grid);
                        }
                        // The stored list ends with the "more" entry, which onCreate sets aside
                        // again the next time the screen opens.
                        MyApplication.baseApp.setLocalMenulist(list);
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

    @Override
    public void onClick(View view) {
        // Both entering edit mode and saving happen only when checkIsLogin returns true.
        if (checkIsLogin()) {
            if (tvRight.getTag().equals("1")) {
                EventCount.onEvent(mContext,"menu_manage_edit_event");
                // Takes the "more" entry out again in case a previous save appended it to the home
                // list.
                if (grid!=null&& homeMenuList!=null && homeMenuList.size()>0&&homeMenuList.contains(grid)){
                    homeMenuList.remove(grid);
                }
                // Before the menu data has loaded there is no adapter, so the button keeps its tag
                // and edit mode cannot start.
                if (adapter != null) {
                    adapter.startEditMode();
                    tvRight.setText("保存");
                    tvRight.setTag("0");
                }
            } else if (tvRight.getTag().equals("0")) {
                // Example: home ids 3, 8 and 21 build "3,8,21," and the trailing comma is cut to
                // give "3,8,21"; an empty home section sends an empty string.
                String userMenuStr="";
                List<Grid> list=menuItems.get(0).getMenus();
                if (list!=null&&list.size()>0){
                    for (int i=0;i<list.size();i++){
                        userMenuStr=userMenuStr+list.get(i).getMenuId()+",";
                    }
                }
                if (StringUtil.isNotEmpty(userMenuStr)) {
                    userMenuStr = userMenuStr.substring(0, userMenuStr.lastIndexOf(","));
                }
                saveMenu(userMenuStr);
            }
        }
    }

    /**
     * 菜单点击事件
     * @param grid
     */
    private void onListItemClick(Grid grid) {
        // In edit mode, with tag "0", taps do nothing, so editing cannot open other screens.
        if (!tvRight.getTag().equals("0")) {
            // A channel value of 2 steers the balance query, like ToNormalCardRecharge, away from
            // NFC and onto the bluetooth path.
            int rechargeChannle = AppSaveConfig.getUserChannel();
            Intent intent = null;
            try {
                int menuClickType = grid.getMenuClickType();
                String umAction = grid.getClickType();
                // Entries flagged for login stop here when checkIsLogin returns false.
                if (grid.isLogin()) {
                    if (!checkIsLogin()) {
                        return;
                    }
                }
                // The clickType field, when present, is used as the name of the analytics event.
                if (StringUtil.isNotEmpty(umAction)) {
                    EventCount.onEvent(mContext, umAction);
                }
                // For click type 1, menuClickUrl holds an action string, which is compared against
                // the known actions below.
                if (menuClickType == 1) {//点击事件是Android的Action
                    intent = new Intent();
                    String action = grid.getMenuClickUrl();
                    if (action.equals("android.intent.action.common.xdt.card")) {//普通卡充值
                        ToNormalCardRecharge();
                    } else if (action.equals("android.intent.action.mobile.card")){//手机充值
                        Intent intentCardPhone = new Intent(mContext, RechargeOtaActivity.class);
                        intentCardPhone.putExtra("SZT_TYPE", CardTypeEnum.UNICOM_OTA_CARD.getCardType());
                        startActivity(intentCardPhone);
                    } else if (action.equals("android.intent.action.xdt.queryovermoney")) {//余额查询
                        // With NFC available and the channel not 2, the action is fired as an
                        // implicit intent. Otherwise a connected bluetooth device opens the query
                        // screen with business type 1, and no connection opens the device scan.
                        if (NFCUtils.isNfcEnable&&rechargeChannle!=2){
                            intent.setAction(action);
                        }else {
                            if (MyApplication.baseApp.bluetoothConnect){
                                intent.setClass(mContext, BleToolsRechargeQureyActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("BLETOOS_BUSINESS_TYPE", 1);
                                intent.putExtras(bundle);
                            }else {
                                intent.setClass(mContext, ScanBluetoothActivity.class);
                            }
                        }
                    }else if (action.equals("android.intent.action.bluetooth")){//蓝牙卡充值
                        // A connected device replaces the intent with the recharge screen for the
                        // bluetooth card type; otherwise the action string is fired as an implicit
                        // intent.
                        if (MyApplication.baseApp.bluetoothConnect) {
                            intent = new Intent(mContext,RechargeSztActivity.class);
                            intent.putExtra("SZT_TYPE", CardTypeEnum.TOOTH_CARD.getCardType());
                        }else {
                            intent.setAction(action);
                        }
                    }else if (action.equals("android.intent.action.qr")){//二维码
                        // A stored offline QR code opens the offline screen directly. Without one
                        // the helper is closed and the application status is fetched instead,
                        // returning before any activity starts; the helper is closed on both
                        // paths.
                        RealmHelper helper=new RealmHelper();
                        OffLineQrCodeInfoModel qrCodeInfoModel=helper.queryQrCode();// 查询存储在手机中的支付二维码
                        if (qrCodeInfoModel == null) {// 没有二维码，则申请二维码
                            helper.close();
                            getApplyResult();
                            return;
                        }
                        intent = new Intent(mContext, QrCodeOffLineActivity.class);
                        helper.close();
                    }
                    else {
                        // Any other action string is fired unchanged as an implicit intent.
                        intent.setAction(action);
                    }
                } else if (menuClickType == 2) {
                    String webUrl = grid.getMenuClickUrl();
                        intent = new Intent(mContext, WebViewActivity.class);
                        // readAppConfig is called before the placeholders are filled, so the
                        // values below come from AppSaveConfig as it stands after that call.
                        AppSaveConfig.readAppConfig();
                        if (webUrl.contains("@openId@")) {
                            webUrl = webUrl.replace("@openId@", AppSaveConfig.openId);
                        }
                        if (webUrl.contains("@token@")) {
                            webUrl = webUrl.replace("@token@", AppSaveConfig.userToken);
                        }
                        if (webUrl.contains("@phoneNum@")) {
                            webUrl = webUrl.replace("@phoneNum@", AppSaveConfig.phoneNum);
                        }
                        if (webUrl.contains("@userId@")) {
                            // String.replace replaces every occurrence: with userID 42,
                            // "?u=@userId@" becomes "?u=42".
                            webUrl = webUrl.replace("@userId@", AppSaveConfig.userID + "");
                        }
                        intent.putExtra("web_url", webUrl);
                }
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 普通卡充值跳转逻辑
     */
    private void ToNormalCardRecharge() {
        // With NFC available and the channel not 2, it opens the NFC recharge for the normal card
        // type. Otherwise a connected bluetooth device opens the recharge for the bluetooth card
        // type, and no connection opens the device scan.
        int rechargeChannle = AppSaveConfig.getUserChannel();
        if (NFCUtils.isNfcEnable&&rechargeChannle!=2){
            Intent intentCard = new Intent(mContext, RechargeSztActivity.class);
            intentCard.putExtra("SZT_TYPE", CardTypeEnum.NORMAL_CARD.getCardType());
            startActivity(intentCard);
        }else {
            Intent intent=new Intent();
            if (MyApplication.baseApp.bluetoothConnect){
                intent.setClass(mContext, RechargeSztActivity.class);
                intent.putExtra("SZT_TYPE", CardTypeEnum.TOOTH_CARD.getCardType());
            }else {
                intent.setClass(mContext, ScanBluetoothActivity.class);
            }
            startActivity(intent);
        }
    }

    /**
     * 获取支付二维码实时申请结果
     */
    private void getApplyResult() {
        // Fetches the status of the payment QR code application; the phone number is sent both as
        // a separate argument and inside the signed body.
        RequestBeanQRCodeApply requestBean = new RequestBeanQRCodeApply();
        requestBean.setOpenId(AppSaveConfig.openId);
        requestBean.setToken(AppSaveConfig.userToken);
        requestBean.setMobile(AppSaveConfig.phoneNum);
        String json = GsonUitl.getSignString(requestBean);// 把请求对象转换成json字符串
        // 创建一个RequestBody对象
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<BaseCallModel<String>> observable = ApiFactory.getQrCodeApi()
                .qrcodeApplyResult(AppSaveConfig.phoneNum, body);
        observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext) {
            @Override
            @SuppressLint("NewApi")
            public void onSucess(String data) {
                // The reply is handed to GetAppConfigUtils.updataQrCode before the code is read,
                // whatever screen follows.
                GetAppConfigUtils.updataQrCode(data, false);
                JSONObject dataObj = ToolsUtil.stringToJSONObject(data);
                String code = dataObj.optString("code");
                String msg = dataObj.optString("msg");
                String title = dataObj.optString("title");
                Intent intent = null;
                // Each listed code string selects a target screen; a code not listed here leaves
                // intent null, so no screen opens.
                if (code.equals("10002") || code.equals("10004") || code.equals("10011") || code.equals("10012")
                        || code.equals("10008")) {// 跳转到离线界面
                    intent = new Intent(mContext, QrCodeOffLineActivity.class);

                } else if (code.equals("10001")) {// 跳转到详情界面
                    JSONObject payType = dataObj.optJSONObject("applyInfo");
                    String applyNo = payType.optString("applyNo");

                    intent = new Intent(mContext, QrCodeResultActivity.class);
                    intent.putExtra("apply_no", applyNo);

                } else if (code.equals("10000")) {// 执行开卡流程
                    // The applied amount is saved in preferences under "apply_amount" before
                    // OpenCardActivity starts.
                    long applyAmount = dataObj.optLong("applyMoney");
                    PreferenceUtils.setSettingLong(mContext, "apply_amount", applyAmount);
                    intent = new Intent(mContext, OpenCardActivity.class);

                } else if (code.equals("10003")) {
                    intent = new Intent(mContext, QrCodeResultActivity.class);
                } else if (code.equals("10005")) {// 跳转到详情界面
                    JSONObject payType = dataObj.optJSONObject("applyInfo");
                    String applyNo = payType.optString("applyNo");
                    intent = new Intent(mContext, QrCodeResultActivity.class);
                    intent.putExtra("apply_no", applyNo);

                } else if (code.equals("10007")) {// 押金退款
                    JSONObject backInfo = dataObj.optJSONObject("backInfo");
                    long backAmount = backInfo.optLong("backAmount");
                    long busiFrozenAmount = backInfo.optLong("busiFrozenAmount");
                    // The first extra is backAmount minus busiFrozenAmount: 2000 and 500 give
                    // 1500, which, like the other two amounts, is formatted by
                    // AmountUtils.changeF2Y with "元" appended.
                    long temp = backAmount - busiFrozenAmount;
                    String backOrderNo = backInfo.optString("backOrderNo");
                    String backTime = backInfo.optString("backTime");

                    intent = new Intent(mContext, QrCodeResultActivity.class);
                    intent.putExtra("back_money", AmountUtils.changeF2Y(Long.valueOf(temp)) + "元");
                    intent.putExtra("be_money", AmountUtils.changeF2Y(Long.valueOf(backAmount)) + "元");
                    intent.putExtra("owe_money", AmountUtils.changeF2Y(Long.valueOf(busiFrozenAmount)) + "元");
                    intent.putExtra("back_time", backTime);
                    intent.putExtra("apply_no", backOrderNo);

                } else if (code.equals("10006")) {
                    intent = new Intent(mContext, QrCodeResultActivity.class);
                } else if (code.equals("10009")) {
                    intent = new Intent(mContext, QrCodeResultActivity.class);
                }else if (code.equals("10010")) {
                    intent = new Intent(mContext, QrCodeResultActivity.class);
                }else if (code.equals("10013")) {
                    intent = new Intent(mContext, QrCodeResultActivity.class);
                }

                // Every screen opened here also receives the reply's code, title and message.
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

    @Override
    public void backEvent() {
        super.backEvent();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //开启引导
    public void showGuideView() {
        // The guide highlights the edit/save button with 10 pixels of padding on each side over an
        // overlay with alpha 150.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tvRight)
                .setAlpha(150)
                .setHighTargetCorner(0)
                .setHighTargetPaddingLeft(10)
                .setHighTargetPaddingRight(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Recording the flag on dismissal stops onCreate from showing the guide again.
                AppSaveConfig.setLayerBoolean("layer_menu_more_record", true);
            }
        });
        builder.addComponent(new MenuManageComponent());
        Guide guide = builder.createGuide();
        // The guide is asked to check the target's position in the window, which the deferred call
        // in onCreate allows once the button has been laid out.
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }


}
