/*
 * Shows a card screen with a recharge button and a next-bus line. The button chooses between NFC
 * recharge for a normal card, Bluetooth recharge for a Bluetooth card, and a Bluetooth device
 * scan. The choice depends on NFC availability, the saved user channel and the app-wide Bluetooth
 * connection flag. As a LocationListener it writes the next bus's line name and arrival time into
 * two bound text views. The inflated view is cached by BaseFragment, while ButterKnife fields are
 * bound on each onCreateView and unbound in onDestroyView.
 */
package com.torsanor.xdt.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.alberio.order.client.emuns.CardTypeEnum;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseFragment;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.nextbus.BusLineDetails;
import com.torsanor.xdt.model.nextbus.LocationListener;
import com.torsanor.xdt.model.nextbus.NextBus;
import com.torsanor.xdt.model.nextbus.RealTimeBusLine;
import com.torsanor.xdt.ui.activity.card.bluetooth.ScanBluetoothActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeSztActivity;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.card.NFCUtils;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 普通卡
 */
public class CommonCardFragment extends BaseFragment implements LocationListener {
    @BindView(R.id.bus_info)
    TextView busInfo;
    @BindView(R.id.bus_name)
    TextView busName;
    private TextView bus_info;
    private TextView bus_name;
    /**
     * Set to the host activity on each onCreateView and used as the context for the recharge
     * intents.
     */
    private Activity mContext;
    private View view;
    Unbinder unbinder;

    public CommonCardFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CommonCardFragment.
     */

    public static CommonCardFragment newInstance() {
        CommonCardFragment fragment = new CommonCardFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        view = getSavedView();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_common_card, container, false);
            ButterKnife.bind(view);
            setSavedView(view);
        }
        // The fields are bound to the view on every creation, including a reused saved view. The
        // returned Unbinder is released in onDestroyView, which nulls the bound fields again.
        unbinder = ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.recharge_btn)
    public void onViewClicked() {
        // Stops here when checkIsLogin reports false, so no recharge screen opens.
        if (!checkIsLogin()) {
            return;
        }

        int rechargeChannel = AppSaveConfig.getUserChannel();
        // NFC recharge is used only when NFC is enabled and the channel is not 2. With NFC on and
        // channel 2, the Bluetooth path is taken instead.
        if (NFCUtils.isNfcEnable && rechargeChannel != 2) {
            Intent intentRecharge = new Intent(mContext, RechargeSztActivity.class);
            intentRecharge.putExtra("SZT_TYPE", CardTypeEnum.NORMAL_CARD.getCardType());
            startActivity(intentRecharge);
        } else {
            //蓝牙设备已连接
            Intent intent = new Intent();
            // A connected Bluetooth device goes straight to recharge with the Bluetooth card type.
            // Without one, the device scan screen opens.
            if (MyApplication.baseApp.bluetoothConnect) {
                intent.setClass(mContext, RechargeSztActivity.class);
                intent.putExtra("SZT_TYPE", CardTypeEnum.TOOTH_CARD.getCardType());
            } else {
                intent.setClass(mContext, ScanBluetoothActivity.class);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onLocationChanged(RealTimeBusLine trade) {
        BusLineDetails busLine = trade.getTimeBusLine();
        NextBus nextBus = trade.getTimeBusStatus();
        // An update without line details or without a next-bus status is ignored.
        if (busLine == null || nextBus == null) {
            return;
        }
        //线路名称
        if (StringUtil.isNotEmpty(busLine.getLineName())) {
            // The views are null after onDestroyView has unbound them, so updates arriving then
            // are skipped.
            if (null != busName) {

                busName.setText(busLine.getLineName() + "路");
            }
        }

        if (null != busInfo) {
            // getTimeCost() divided by 60 is shown as minutes, followed by the station name from
            // the update.
            busInfo.setText(nextBus.getTimeCost() / 60 + "分钟到达" + trade.getMyStaName());
        }

    }


}
