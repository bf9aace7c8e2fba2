/*
 * Handles three broadcast actions and, for one kind of transaction record, shows a toast with the
 * amount. The NXP-style action is processed only for one source value; its AID and DATA byte
 * extras are logged, and DATA is passed on. The other transaction action carries a string
 * parameter, which ByteUtil.codeBCD turns into bytes before the same parsing. getData reads a
 * fixed byte layout and toasts only when it finds a non-zero amount. The AID-selected action reads
 * its extra and does nothing further.
 */
package com.torsanor.xdt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.alberio.protocol.common.util.ByteUtil;

import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.card.BaseFunction;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.LogUtil;

public class HciReceiver extends BroadcastReceiver {
    public static final String ACTION_TRANS_DETECTED = "com.nxp.action.TRANSACTION_DETECTED";
    public static final String ACTION_AID_SELECTED = "com.android.nfc_extras.action.AID_SELECTED";
    public static final String ACTION_TRANS_LASER = "com.jalmetro.hci.Transaction";
    public HciReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.printLog("HciReceiver", "action:" + action);
        if (ACTION_TRANS_DETECTED.equals(action)) {
            String source = intent.getStringExtra("com.nxp.extra.SOURCE");
            // Broadcasts of this action from any other source are ignored without logging the
            // payload.
            if ("com.nxp.smart_mx.ID".equals(source)) {
                StringBuffer sb = new StringBuffer();
                byte aid[] = intent.getByteArrayExtra("com.nxp.extra.AID");
                byte data[] = intent.getByteArrayExtra("com.nxp.extra.DATA");
                sb.append("AID:").append(ByteUtil.bytesToHexString(aid)).append("\n")
                        .append("DATA:").append(ByteUtil.bytesToHexString(data));
                LogUtil.printLog("HciReceiver", sb.toString());
                getData(data, context);
            }
        }else if (ACTION_TRANS_LASER.equals(action)){
            String strAid = "" + intent.getStringExtra("EXTRA_AID");
            String tPara = intent.getStringExtra("Transaction_Para");
            Log.i("HciReceiver", strAid + "," + tPara);
            // Both transaction paths end in getData, so the string parameter must encode the same
            // byte layout as the DATA extra.
            getData(ByteUtil.codeBCD(tPara), context);
        }else if (ACTION_AID_SELECTED.equals(action)) {
            intent.getByteArrayExtra("com.nxp.extra.AID");
        }
    }

    private void getData(byte[] data, Context mContext) {
        // The amount occupies indices 3 through 6, so fewer than seven bytes (or no bytes) cannot
        // hold a record.
        if (data == null || data.length < 7) return;
        long add = 0;
        String tradeType = "";
        // Only a record with 0x01 at index 1 and 0x09 at index 2 sets the label and reads the
        // amount; for example {x, 0x01, 0x09, a, b, c, d} reads four bytes from index 3, while any
        // other pair leaves add at 0.
        if (data[2] == 0x09 && data[1] == 0x01) {
            tradeType = "消费";
            add = BaseFunction.ByteToInt(data, 3, 4, false);
        }
        // A zero amount, whether read from the bytes or left by a non-matching record, produces no
        // toast.
        if (add != 0) {
            ToastUtil.showShort("\n" + tradeType + "：" + AmountUtils.changeF2Y(add) + "元" + "\n", mContext);
        }
    }
}
