/*
 * Shows scanned Bluetooth devices in a RecyclerView as single-choice rows with a radio button. A
 * tap on the row or its radio button stores the adapter position in mSelectedItem. It then rebinds
 * every row so that only that position stays checked, and passes the device to the registered
 * listener. getSelectedItem reads the same index back, and appendData skips devices the list
 * already contains.
 */
package com.torsanor.xdt.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.MyBluetoothDevice;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 选择设备适配器
 */

public class BleDeviceListAdapter extends BaseRecyclerViewListAdapter<MyBluetoothDevice> {
    public interface OnItemClickListener {
        void onItemClick(MyBluetoothDevice model);
    }

    /**
     * Called on every tap, so it has to be set before the first click.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }



    /**
     * Adapter position of the chosen row, or -1 while nothing has been chosen.
     */
    private int mSelectedItem = -1;
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView deviceName;
        TextView deviceAddress;
        RadioButton Rb;

        public ItemViewHolder(View itemView) {
            super(itemView);
            deviceName = (TextView) itemView.findViewById(R.id.device_name);
            deviceAddress = (TextView) itemView.findViewById(R.id.device_address);
            Rb = (RadioButton) itemView.findViewById(R.id.select_rb);

            View.OnClickListener clickListener=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // NO_POSITION is returned while the holder is not bound to a position, for example
                // after its item was removed, so the tap is ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                MyBluetoothDevice model = getItem(position);
                mSelectedItem = position;
                // All rows are rebound, not just the tapped one, so onBindViewHolder can clear the
                // radio button that was checked before.
                notifyItemRangeChanged(0, mDataList.size());
                onItemClickListener.onItemClick(model);
            }
            };
            itemView.setOnClickListener(clickListener);

            Rb.setOnClickListener(clickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_xiaotao_device, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final MyBluetoothDevice model = getItem(position);

        // The checked state comes only from mSelectedItem, so a recycled holder cannot keep
        // another row's check.
        itemViewHolder.Rb.setChecked(position == mSelectedItem);

        BluetoothDevice device=model.getBluetoothDevice();
        String deviceName = device.getName();
        // 当设备名字为空时，显示未知设备
        if (StringUtil.isNotEmpty(deviceName)) {
            itemViewHolder.deviceName.setText(deviceName);
        } else {
            itemViewHolder.deviceName.setText(R.string.unknown_device);
        }
        itemViewHolder.deviceAddress.setText(device.getAddress());

    }

    public MyBluetoothDevice getSelectedItem(){
        // -1 maps to null, and any other value indexes mDataList directly.
        return mSelectedItem==-1?null:mDataList.get(mSelectedItem);

    }
    @Override
    public void appendData(MyBluetoothDevice myBluetoothDevice) {
        // The duplicate check uses List.contains, which relies on MyBluetoothDevice equality, so a
        // device reported again by the scan is not added a second time.
        if(!mDataList.contains(myBluetoothDevice)){
            mDataList.add(myBluetoothDevice);
            notifyDataSetChanged();
        }
    }
}
