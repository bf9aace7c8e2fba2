/*
 * Lists service points grouped by area. On creation, init makes a new static list and an empty
 * adapter, then getLocList builds nine fixed entries in code and adds them to that list.
 * addAdapterItem sorts them by area id in place, marks the first entry of each area as a header,
 * and loads them into the adapter. Item clicks and scroll events are received but do nothing.
 */
package com.torsanor.xdt.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.LocInfo;
import com.torsanor.xdt.ui.adapter.LocationOverlayListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class LocationOverlayListActivity extends BaseActivity implements AbsListView.OnScrollListener{
    @BindView(R.id.loc_lv)
    ListView loc_lv;

    /**
     * The list is static, so each new instance replaces what the previous one set.
     */
    private LocationOverlayListAdapter locAdapter; // 数据适配器

    // 功能性命令
    public static final int CMD_LOC = 12312;

    private static List<LocInfo> locList; // 网点列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_overlay_list);
        // Binding runs after setContentView and before init, so loc_lv is set when init uses it.
        ButterKnife.bind(this);
        setTitleText("客服网点");
        init();
    }

    /*
     * 视图初始化函数
     */
    private void init() {
        // A new list is created on each init, so entries from an earlier instance do not pile up
        // even though getLocList appends with addAll.
        locList = new ArrayList<LocInfo>();  // 初始化查询用的网点列表
        locAdapter = new LocationOverlayListAdapter(this); // 初始化数据适配器

        // The adapter is attached while empty and filled later by getLocList.
        loc_lv.setAdapter(locAdapter); // 为视图设置数据适配器
        getLocList(); // 获取网点列表信息

        // The listener field is set when the instance is built, so it is non-null here.
        loc_lv.setOnItemClickListener(listener); // 设置Item点击事件监听器
    }

    public void BackClick(View v) {
        finish();
    }

    /**
     * 为数据适配器添加数据
     * */
    private void addAdapterItem(List<LocInfo> data) {
        Vector<LocInfo> classItem = new Vector<LocInfo>(); // 建立存放分类子项的容器
        classItem.removeAllElements(); // 清空容器中可能存在的数据

        // 按区域ID升序排序
        Collections.sort(data, new Comparator<LocInfo>() {
            @Override
            public int compare( LocInfo lhs,  LocInfo rhs) {

                return lhs.areaID - rhs.areaID;
            }
        });

        // The set holds the area ids already seen. For area ids 0, 0, 1 the header flags become
        // true, false, true. With all nine entries at area 0, only the first entry becomes a
        // header.
        Set<Integer> set = new HashSet<Integer>(); // 建立查重用的容器
        if (data != null && data.size() > 0) { // 若输入数据有效
            for (int i = 0; i < data.size(); i++) { // 遍历列表
                LocInfo temp = data.get(i); // 获取数据列表中的一项
                if (set.contains(temp.areaID)) { // 判定是否存在该分类
                    classItem.add(temp); // 添加对应分类子项

                }
                else { // 若不存在该分类项 添加分类标题
                    // The flag is written on the shared LocInfo object, so it also stays set on
                    // the entry in locList.
                    temp.ifTop = true; // 设置该项为标题项

                    set.add(temp.areaID); // 将新的分类添加入查重容器
                    classItem.add(temp); // 添加分类标题
                }
            }

            // The adapter is emptied and then refilled, so a repeat call replaces its rows. An
            // empty input skips this and leaves the current rows in place.
            locAdapter.removeAll(); // 清空适配器内容
            for (LocInfo item: classItem) { // 遍历枚举Item项
                locAdapter.addItem(item); // 逐条添加Item
            }
        }
    }

    /**
     * 网点列表的Item点击监听器（不做处理）
     * */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
    /**
     * 获取网点列表信息
     */
    public void getLocList() {
        List<LocInfo> dataList = new ArrayList<>();
        LocInfo info = new LocInfo();
        info.setPhone("");
        info.setAddress("红十字医院急诊大楼负一楼");
        info.setAreaID(0);
        info.setAreaName("");
        info.setId("");
        info.setLatitude("");
        info.setLongitude("");
        info.setName("红十字医院");
        info.setRemarks("");
        info.setBusinessTimeInfo("工作日12:00-16:40   节假日12:00-16:40");
        dataList.add(info);

        LocInfo info1 = new LocInfo();
        info1.setPhone("");
        info1.setAddress("共和南路8号公交公司门口");
        info1.setAreaID(0);
        info1.setAreaName("");
        info1.setId("");
        info1.setLatitude("");
        info1.setLongitude("");
        info1.setName("共和南路");
        info1.setRemarks("");
        info1.setBusinessTimeInfo("工作日08:30-17:30   节假日:08:30-17:00");
        dataList.add(info1);

        LocInfo info2 = new LocInfo();
        info2.setPhone("");
        info2.setAddress("城南新区新城大道162号中国电信城南分公司");
        info2.setAreaID(0);
        info2.setAreaName("");
        info2.setId("");
        info2.setLatitude("");
        info2.setLongitude("");
        info2.setName("城南新区");
        info2.setRemarks("");
        info2.setBusinessTimeInfo("工作日:12:00-16:00   节假日:12:00-16:00");
        dataList.add(info2);

        LocInfo info3 = new LocInfo();
        info3.setPhone("");
        info3.setAddress("佳豪义乌小商品城（国芳百货往北100米）2楼2067");
        info3.setAreaID(0);
        info3.setAreaName("南山区");
        info3.setId("");
        info3.setLatitude("");
        info3.setLongitude("");
        info3.setName("商业巷佳豪");
        info3.setRemarks("");
        info3.setBusinessTimeInfo("工作日:09:30-17:30   节假日:09:30-17:00");
        dataList.add(info3);

        LocInfo info4 = new LocInfo();
        info4.setPhone("");
        info4.setAddress("城中区长江路98号中心购物广场");
        info4.setAreaID(0);
        info4.setAreaName("");
        info4.setId("");
        info4.setLatitude("");
        info4.setLongitude("");
        info4.setName("中心广场");
        info4.setRemarks("");
        info4.setBusinessTimeInfo("工作日:09:30-17:30   节假日:09:30-17:00");
        dataList.add(info4);

        LocInfo info5 = new LocInfo();
        info5.setPhone("");
        info5.setAddress("五四大街58号中泰商贸城二期一楼");
        info5.setAreaID(0);
        info5.setAreaName("");
        info5.setId("");
        info5.setLatitude("");
        info5.setLongitude("");
        info5.setName("中泰百货");
        info5.setRemarks("");
        info5.setBusinessTimeInfo("工作日:09:30-17:30   节假日:09:30-17:00");
        dataList.add(info5);

        LocInfo info6 = new LocInfo();
        info6.setPhone("");
        info6.setAddress("小桥大街雷家巷7-2号中国电信小桥营业厅");
        info6.setAreaID(0);
        info6.setAreaName("");
        info6.setId("");
        info6.setLatitude("");
        info6.setLongitude("");
        info6.setName("小桥电信营业厅");
        info6.setRemarks("");
        info6.setBusinessTimeInfo("工作日:09:00-17:30   节假日:09:30-17:00");
        dataList.add(info6);

        LocInfo info7 = new LocInfo();
        info7.setPhone("");
        info7.setAddress("东大街5号阳光女人负一楼");
        info7.setAreaID(0);
        info7.setAreaName("");
        info7.setId("");
        info7.setLatitude("");
        info7.setLongitude("");
        info7.setName("湟光阳光女人");
        info7.setRemarks("");
        info7.setBusinessTimeInfo("工作日:10:00-17:30   节假日:10:00-17:00");
        dataList.add(info7);

        LocInfo info8 = new LocInfo();
        info8.setPhone("");
        info8.setAddress("城北区海西路25-105号");
        info8.setAreaID(0);
        info8.setAreaName("");
        info8.setId("");
        info8.setLatitude("");
        info8.setLongitude("");
        info8.setName("西宁公共服务中心");
        // This is the only entry with a remarks note.
        info8.setRemarks("(只办理成人卡业务)");
        info8.setBusinessTimeInfo("工作日:9:00-12:00,14:00-17:30   节假日休息");
        dataList.add(info8);
        // The entries are appended to the static list, and that same list is then sorted and
        // loaded into the adapter.
        locList.addAll(dataList);
        addAdapterItem(locList); // 将数据填添加入ListView

        // The scroll listener is registered only after the data is loaded; both of its callbacks
        // are empty.
        loc_lv.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
