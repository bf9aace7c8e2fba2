/*
 * Activity that checks an NFC card against an order passed in the launching intent and reports
 * progress and the outcome on screen. onNewIntent receives tapped tags and starts one of two paths
 * on a worker thread. A tag that exposes NfcF first gets a read-only pass, and a second pass with
 * the order's number and money starts only when RechargeHandler receives message 4. Any other tag
 * gets a single pass built straight from the order. Workers report to RechargeHandler, which
 * updates the views, starts the second pass, resets the screen on failure or finishes with result
 * code 26. cardThread holds the latest worker, and a new tap is ignored while it is alive.
 */
package com.torsanor.xdt.ui.activity.card.recharge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.alberio.order.client.emuns.CardTypeEnum;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.model.card.CardInfoRecharge;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.ImageLoadingUtils;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.card.NFCUtils;
import com.torsanor.xdt.utils.card.face.NFCInterface;
import com.torsanor.xdt.utils.card.impl.CCardNFCImpl;
import com.torsanor.xdt.utils.card.impl.CommonCardNFCImpl;

import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class VerifyCardOnline extends BaseActivity {

	@BindView(R.id.wait_Content)
	TextView wait_Content;
	@BindView(R.id.read_card_layout)
	LinearLayout read_card_layout;
	@BindView(R.id.wait_layout)
	LinearLayout wait_layout;
	@BindView(R.id.wait_gif)
	ImageView wait_gif;
	@BindView(R.id.nfc_image)
	ImageView nfc_image;
	@BindView(R.id.progressbar)
	ProgressBar progressbar;
	@BindView(R.id.progressbar_check_c)
	ProgressBar progressbar_check_c;

	/**
	 * Read from the intent extra stored under MOVE_CARD; its number and money are copied into each
	 * request that carries the order.
	 */
	private MyOrderInfo myOrder;
	private NfcAdapter nfcAdapter;
	/**
	 * Shared by checkCCardThread and cCardRechargeThread, so the second pass reuses the instance
	 * that opened the channel and read physicId in the first.
	 */
	private CCardNFCImpl nfc = new CCardNFCImpl();
	private Thread cardThread;
	private NFCUtils nfcUtils;
	/**
	 * Filled by the read-only pass and reused by the second pass. RechargeHandler also checks its
	 * business type to decide which progress bar a message 3 updates.
	 */
	private CardInfoRecharge cardForRead;
	private Context mContext;

	/**
	 * Intent extra key under which callers must put a serializable MyOrderInfo.
	 */
	public static final String MOVE_CARD = "MOVE_ORDER";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_card_move_money);
		setTitleRes(R.string.card_verify);
		init();
	}

	private void init() {
		myOrder = (MyOrderInfo) getIntent().getExtras().getSerializable(MOVE_CARD);
		// With no order there is nothing to check, so the screen closes at once.
		if (myOrder == null) {
			finish();
			return;
		}
		wait_Content.setText("正在查询你的交易结果，请稍候。");
		// The phone NFC image is set only for normal-card orders. A configured image URL is
		// preferred, with the bundled image as placeholder and fallback.
		if (myOrder.getOrderSztType() == CardTypeEnum.NORMAL_CARD.getCardType()) {
			if (StringUtil.isNotEmpty(AppSaveConfig.getPhoneNfcImageUrl())) {
				ImageLoadingUtils.loadImage(mContext, AppSaveConfig.getPhoneNfcImageUrl(), R.mipmap.shouji, R.mipmap.shouji,
						nfc_image);
			} else {
				nfc_image.setBackgroundResource(R.mipmap.shouji);
			}
		}

		nfcUtils = new NFCUtils(this);
		nfcUtils.CheckNFC(nfcAdapter);
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String action = intent.getAction();
		// Only tech-discovered NFC intents are handled; other actions are ignored.
		if (StringUtil.isNotEmpty(action) && action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {// TECH模式
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			if (null != tag) {
				// Only one card thread should run at a time, so a tap is ignored while one is
				// still running.
				if (cardThread != null && cardThread.isAlive()) {
					return;
				}
				// NfcF.get returns null for a tag without that technology, so this choice selects
				// the two-step path or the single pass. Only the single pass shows the wait screen
				// right away; the two-step path shows it at message 4.
				NfcF nfcF = NfcF.get(tag);
				if (null != nfcF) {
					checkCCardThread(tag);
				} else {
					read_card_layout.setVisibility(View.GONE);
					wait_layout.setVisibility(View.VISIBLE);
					showGif();
					CommonCardRechargeThread(tag);
				}
			} else {
				ToastUtil.showShort("验卡失败", mContext);
			}
		}
	}

	// 普通卡验卡
	private void CommonCardRechargeThread(final Tag tag) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// A fresh implementation per tap, separate from the shared nfc field, which only
				// the two-step path uses.
				NFCInterface nfc = new CommonCardNFCImpl();
				boolean openChanel;
				try {
					openChanel = nfc.openChanel(tag);
				} catch (Exception e1) {
					// The channel is closed before message 5 is sent, so the screen returns to the
					// read layout for another tap.
					nfc.closeChanel(tag);
					e1.printStackTrace();
					RechargeHandler.sendEmptyMessage(5);
					return;
				}
				if (openChanel) {
					CardInfoRecharge cardInfo = new CardInfoRecharge();
					cardInfo.setBusinessType("800010");
					cardInfo.setCardPhyType((byte) 0x01);
					cardInfo.setHold1((byte) 0x01);
					cardInfo.setOrderNO(myOrder.getOrderNumber());
					cardInfo.setRechargeMoney((int) myOrder.getOrderMoney());
					nfc.sendPackageToServer(cardInfo, RechargeHandler);
				} else {
					RechargeHandler.sendEmptyMessage(5);
				}
				// Runs after the request returns when the channel opened, and after message 5 when
				// it did not.
				nfc.closeChanel(tag);
			}
		};
		cardThread = new Thread(runnable);
		cardThread.start();
	}

	private void checkCCardThread(final Tag tag) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (nfc.openChanel(tag)) {
						cardForRead = new CardInfoRecharge();
						cardForRead.setBusinessType("800012");
						// No order and zero money make this a read-only request. Business type
						// 800012 is what RechargeHandler uses to recognise it.
						cardForRead.setOrderNO(null);
						cardForRead.setCardPhyType((byte) 0x00);
						cardForRead.setHold1((byte) 0x01);
						cardForRead.setRechargeMoney(0);
						cardForRead.setPhyID(nfc.physicId);
						nfc.sendPackageToServer(cardForRead, RechargeHandler);
					} else {
						RechargeHandler.sendEmptyMessage(5);
					}
				} catch (Exception e) {
					e.printStackTrace();
					RechargeHandler.sendEmptyMessage(5);
				} finally {
					// Closes the channel on every outcome. Each later pass must open its own
					// channel.
					nfc.closeChanel(tag);
				}
			}
		};
		cardThread = new Thread(runnable);
		cardThread.start();
	}

	/**
	 * Second pass of the two-step path. It opens no channel and depends on cardForRead and nfc as
	 * set by checkCCardThread. Switching the business type to 800010 also sends later progress
	 * messages to the main progressbar.
	 */
	private void cCardRechargeThread() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				cardForRead.setBusinessType("800010");
				cardForRead.setRechargeMoney((int) myOrder.getOrderMoney());
				cardForRead.setOrderNO(myOrder.getOrderNumber());
				nfc.sendPackageToServer(cardForRead, RechargeHandler);
			}
		};
		cardThread = new Thread(runnable);
		cardThread.start();
	}

	/**
	 * Runs on the looper of the thread that created the activity, so workers can post messages
	 * here and only this code touches the views. Codes 0, 1 and 2 all finish, 3 is progress in
	 * msg.obj, 4 starts the second pass and 5 is failure.
	 */
	private Handler RechargeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					progressbar.setProgress(100);
					finishResult();
					break;
				case 1:
					progressbar.setProgress(100);
					finishResult();
					break;
				case 2:
					progressbar.setProgress(100);
					finishResult();
					break;
				case 3: {
					if (cardForRead != null && "800012".equals(cardForRead.getBusinessType())) {
						// Progress is scaled by ten and capped: prC 4 gives 40, while 10 or more
						// gives 100.
						int prC = (int) msg.obj;
						LogUtil.printLog("------返回进度验卡-------", prC + "");
						progressbar_check_c.setVisibility(View.VISIBLE);
						progressbar_check_c.setMax(100);
						if (prC * 10 < 100) {
							if (progressbar_check_c.getVisibility() == View.GONE) {
								progressbar_check_c.setVisibility(View.VISIBLE);
							}
							progressbar_check_c.setProgress(prC * 10);
						} else {
							progressbar_check_c.setProgress(100);
						}
					} else {
						int RechargePr = (int) msg.obj;
						LogUtil.printLog("------返回进度充值-------", RechargePr + "");
						progressbar.setMax(100);
						if (RechargePr * 10 < 100) {
							if (progressbar.getVisibility() == View.GONE) {
								progressbar.setVisibility(View.VISIBLE);
							}
							progressbar.setProgress(RechargePr * 10);
						} else {
							progressbar.setProgress(100);
						}
					}

					break;
				}
				case 4: {
					progressbar_check_c.setVisibility(View.INVISIBLE);
					read_card_layout.setVisibility(View.GONE);
					wait_layout.setVisibility(View.VISIBLE);
					showGif();
					// cardThread is about to be replaced by the second-pass worker, so any worker
					// still running is interrupted first.
					if (cardThread != null && cardThread.isAlive()) {
						cardThread.interrupt();
					}
					cCardRechargeThread();
					break;
				}
				case 5: {
					// Clears check progress and shows the read layout again, so the user can retry
					// with a new tap.
					progressbar_check_c.setProgress(0);
					wait_layout.setVisibility(View.GONE);
					read_card_layout.setVisibility(View.VISIBLE);
					ToastUtil.showShort("验卡失败，请拿开卡片重新贴卡。", mContext);
					break;
				}
			}
		}
	};

	private void finishResult() {
		// Code 26 tells the caller that this screen finished through the handler, not through
		// BackClick.
		setResult(26);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
	}

	public void BackClick(View v) {
		finish();
	}

	private void showGif() {
		// Plays the bundled wait animation from the app assets without disk caching.
		Glide.with(this).load("file:///android_asset/gif/recharge_wait.gif")
				.asGif().diskCacheStrategy(DiskCacheStrategy.NONE)
				.into(wait_gif);
	}
}
