/*
 * Shows a dialog asking the user to turn on NFC when the device has an adapter but it is switched
 * off. The confirm button opens the system Settings screen.
 */
package com.torsanor.xdt.utils.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;

import com.torsanor.xdt.R;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.utils.AppSaveConfig;

public class NFCUtils {

	public static boolean isNfcEnable = true;
	
	private Context context;

	public NFCUtils(Context context) {
		this.context = context;
	}

	@SuppressLint("NewApi")
	public void CheckNFC(NfcAdapter nfcAdapter) {
		// Users whose saved channel is 2 never see the prompt. A null adapter also ends without a
		// dialog.
		if (AppSaveConfig.getUserChannel() == 2) {
			return;
		}
		//判断设备是否支持NFC功能
		if (nfcAdapter != null) {
			/* 检查手机NFC功能是否启用 */
			//判断NFC功能有没有开启，没有开启弹框提示去开启NFC
			//用于检查当前Android设备的NFC功能是否已经启用
			if (!nfcAdapter.isEnabled()) {
				
				TwoButtonTipsDialog tipsDialog=new TwoButtonTipsDialog(context, R.style.guideDialog, "提示",
						"亲！是否打开NFC,如果不打开无法进行夏都通卡充值?", context.getString(R.string.ensure), new TwoButtonTipsDialog.BtnCallBack() {
							@Override
							public void buttonEvent() {
								// Opens the general Settings screen rather than an NFC-specific
								// page.
								context.startActivity(new Intent(Settings.ACTION_SETTINGS));
							}
						});
				tipsDialog.show();
			} 
		}
		

	}

}
