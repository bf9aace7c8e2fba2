/*
 * Presents a grid of two share targets and, when one is tapped, closes the dialog and shares
 * either plain text or a web page through ShareUtils. The caller sets the share type and the
 * matching fields (contentText for text; url, title and description for a web page); these are
 * read only when an entry is tapped. The grid entries are built once in onCreate, and the menu id
 * of the tapped entry selects the value passed on to ShareUtils as ReqTo.
 */
package com.torsanor.xdt.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.Grid;
import com.torsanor.xdt.ui.adapter.ShareGridAdapter;
import com.torsanor.xdt.ui.view.HomeGrid;
import com.torsanor.xdt.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享
 */
public class ShareDialog extends Dialog {

    public static final int SHARE_TYPE_TEXT = 1;//文字
    public static final int SHARE_TYPE_WEB=2;//分享网页
    /**
     * Any value other than the two constants makes ShaerWXContent do nothing.
     */
    private int ShareType=SHARE_TYPE_TEXT;//默认文本分享

    protected Context mContext;
    /**
     * Cast from findViewById and given an adapter and an item click listener, so the layout view
     * must be a HomeGrid.
     */
    HomeGrid gridVeiwDevice;
    private ShareGridAdapter  gridAdapter;
    private List<Grid> shareList = new ArrayList<Grid>();

    private String title;
    private String description;
    private String url;
    private String contentText;

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr_payway_layout);
        getWindow().setGravity(70);
        gridVeiwDevice=(HomeGrid)findViewById(R.id.gridveiw_share);
        // shareList is replaced before refreshGrid so the adapter receives the built entries; the
        // click listener indexes this same list by position.
        shareList=addGrid();
        refreshGrid();
        gridVeiwDevice.setOnItemClickListener(GridListenre);
    }


    /**
     * 功能说明：添加要显示的分享入口
     * */
    private ArrayList<Grid> addGrid(){
        // Menu ids set here are what the click handler switches on: id 1 sends ReqTo 1 and id 2
        // sends ReqTo 0.
        ArrayList<Grid> list= new ArrayList<Grid>();
        Grid g1=new Grid();
        g1.setMenuId(1);
        g1.setMenuName(mContext.getString(R.string.share_lable_text_wxcircle));
        g1.setIcon(R.mipmap.icon_share_wxcircle);
        list.add(g1);

        Grid g2=new Grid();
        g2.setMenuId(2);
        g2.setMenuName(mContext.getString(R.string.share_lable_text_wxchat));
        g2.setIcon(R.mipmap.icon_share_wxchat);
        list.add(g2);
        return list;
    }
    /**
     * 初始化GridVeiw
     * **/
    private void refreshGrid(){
        // On the first call the adapter is created and attached; a later call pushes the current
        // shareList into the existing adapter instead.
        if(gridAdapter==null){//新建显示界面
            gridAdapter=new ShareGridAdapter(mContext, shareList);
            gridVeiwDevice.setAdapter(gridAdapter);
        } else{//重新更新数据
            gridAdapter.refreshData(shareList);
        }
    }
    private AdapterView.OnItemClickListener GridListenre= new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The dialog is dismissed before sharing starts, so it is closed even if sharing is
            // unsupported.
            ShareDialog.this.dismiss();
            Grid grid=shareList.get(position);
            // Example: tapping the first cell finds menu id 1 and calls ShaerWXContent(1); an
            // unknown id does nothing.
            switch (grid.getMenuId()) {
                case 1:
                    ShaerWXContent(1);
                    break;
                case 2:
                    ShaerWXContent(0);
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * mContext must be an Activity here because of the cast; when checkWXSupport returns false,
     * nothing is shared and no message is shown.
     */
    private void ShaerWXContent(int ReqTo){
        ShareUtils shareUtils = ShareUtils.getInstance((Activity)mContext);
        if(shareUtils.checkWXSupport()){
            // ShareType is read at tap time, so setShareType still takes effect after the dialog
            // is shown as long as it runs before the tap.
            switch (ShareType) {
                case SHARE_TYPE_TEXT:
                    shareUtils.sheareWXText(contentText,ReqTo);
                    break;
                case SHARE_TYPE_WEB:
                    shareUtils.sheareWXWeb(url, title, description, ReqTo);
                    break;
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getShareType() {
        return ShareType;
    }

    public void setShareType(int shareType) {
        ShareType = shareType;
    }


}
