/*
 * Reads a transit card through a Bluetooth card reader, then either queries or binds the card,
 * verifies it, or tops up its balance against a recharge order. A one-second Timer posts to
 * deviceHandler, which asks the selected device manager to search for a card. The search callback
 * records whether an A card or a C card was found and posts back, which stops the timer and starts
 * a worker thread. Worker threads drive nfcPT over the reader channel and report to mhandler
 * (query and bind) or RechargeHandler (progress, results, C card verification), which open the
 * next screens. Card type, physical id and request objects are fields written by callback or
 * worker threads and read on the main thread.
 */
package com.torsanor.xdt.ui.activity.card.recharge;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alberio.order.client.emuns.CardTypeEnum;
import cn.alberio.protocol.common.util.ByteUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.card.CardInfoBase;
import com.torsanor.xdt.model.card.CardInfoRecharge;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.ui.activity.card.BindCardDetailsActivity;
import com.torsanor.xdt.ui.activity.card.CardRecordActivity;
import com.torsanor.xdt.ui.activity.card.bluetooth.ScanBluetoothActivity;
import com.torsanor.xdt.ui.activity.order.OrderDetailsActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeResultFailureActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeResultSucceedActivity;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.bledevice.BleDeviceCallbackImpl;
import com.torsanor.xdt.utils.bledevice.BleDeviceManagerMH;
import com.torsanor.xdt.utils.bledevice.BleDeviceManagerPLK;
import com.torsanor.xdt.utils.bledevice.BleDeviceManagerXD;
import com.torsanor.xdt.utils.bledevice.face.BleDeviceCallback;
import com.torsanor.xdt.utils.bledevice.face.BleDeviceManager;
import com.torsanor.xdt.utils.card.impl.PTDeviceNFCImpl;

import java.util.Timer;
import java.util.TimerTask;

import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class BleToolsRechargeQureyActivity extends BaseActivity {

	/**
	 * Filled by the query thread from nfcPT.checkCard() and passed to the next screen when the
	 * query succeeds.
	 */
	private CardInfoBase cardForRead;//卡基本信息
	private static final int SZT_A_CARD = 1;// A卡
	private static final int SZT_C_CARD = 2;// C卡

	@BindView(R.id.hint_tv)
	TextView tip;
	@BindView(R.id.nfc_image)
	ImageView nfc_image;
	@BindView(R.id.read_card_layout)
	RelativeLayout read_card_layout;
	@BindView(R.id.wait_layout)
	LinearLayout wait_layout;
	@BindView(R.id.card_recharge_process_layout)
	LinearLayout cardRechargeProcessLayout;
	@BindView(R.id.progressbar)
	ProgressBar progressbar;
	@BindView(R.id.progressbar_check_c)
	ProgressBar progressbar_check_c;
	@BindView(R.id.wait_Content)
	TextView wait_Content;
	@BindView(R.id.wait_gif)
	ImageView wait_gif;

	/**
	 * Order passed in under RECHARGE_ORDER; null means the screen only queries or binds a card,
	 * and every recharge path reads its number and money.
	 */
	private MyOrderInfo rechargeOrder;
	/**
	 * Request built by the A card recharge thread; on success RechargeHandler reads its remaining
	 * balance and then clears it.
	 */
	private CardInfoRecharge cardInfoRecharge;
	/**
	 * C card request, created for verification and reused for recharge; its business type tells
	 * RechargeHandler which progress bar to drive.
	 */
	private CardInfoRecharge cardInfoRechargeCCard;
	/**
	 * Business code sent with recharge requests; init replaces it when the order's retry type is
	 * 03.
	 */
	private String sendBusiness = "801110";
	/**
	 * Search timer; set to null once a card is found or the screen is destroyed, and the failure
	 * paths test for null to know they must restart it.
	 */
	private Timer timer;
	private TimerTask task;

	/**
	 * Last worker thread started; each new start first interrupts it if it is still alive.
	 */
	private Thread cardThread;

	/**
	 * Eight bytes copied from the ATS of a found C card and sent as the physical id in C card
	 * verification; stays all zero if the ATS is shorter than eight bytes.
	 */
	private byte[] physicId;
	PTDeviceNFCImpl nfcPT = new PTDeviceNFCImpl();

	/**
	 * Set from the search callback's card type code: 1 selects an A card, 4 a C card.
	 */
	private int cardType = SZT_A_CARD;

	/**
	 * Device type chosen elsewhere in the application: 2, 4 and 5 select the XD, MH and PLK
	 * managers.
	 */
	private int rechargeChannle;
	/**
	 * Stays null for any other device type, and then searchCard shows the disconnected view and
	 * never searches.
	 */
	private BleDeviceManager deviceManager;

	/**
	 * True when no order came in, so A cards are queried instead of recharged and a verified C
	 * card is handed to the next screen instead of recharged.
	 */
	private boolean isQueryCard = false;
	private int bleToolBusinessType = 0;//1:卡余额查询，3：绑卡

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_read_card);
		init();
		// Runs before initTimer because the timer's first tick fires at once and searchCard
		// depends on deviceManager.
		initBleManager();
		initTimer();
		initBroadCast();
	}

	private void initBleManager() {
		rechargeChannle = MyApplication.baseApp.selectDeviceType;
		// 初始化设备
		if (rechargeChannle == 2) {
			deviceManager = BleDeviceManagerXD.getDeviceManager(this);
			// The same callback is registered on whichever manager is chosen, so search results
			// and APDU replies all return to this screen.
			deviceManager.setCallBack(callback);
		}else if(rechargeChannle == 4){
			deviceManager = BleDeviceManagerMH.getDeviceManager(mContext);
			deviceManager.setCallBack(callback);
		}else if(rechargeChannle == 5){
			deviceManager = BleDeviceManagerPLK.getDeviceManager(mContext);
			deviceManager.setCallBack(callback);
		}

	}

	private void initBroadCast(){
		// Listens for a custom CHANGE_DEVICE action, which is ignored, and for adapter state
		// changes; onDestroy unregisters it.
		IntentFilter filter = new IntentFilter("CHANGE_DEVICE");
		filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		registerReceiver(receiver, filter);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 收到广播，显示断开连接提示框
			if (intent.getAction().equals("CHANGE_DEVICE")) {

			}else{
				if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
					int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
					// State 10 is BluetoothAdapter.STATE_OFF; only that state clears the shared
					// connection flag and offers to reconnect.
					if (state == 10) {
						Log.i("蓝牙已关闭", "=====");
						MyApplication.baseApp.bluetoothConnect = false;
						showBuletoothDialog();
					}

				}
			}
		}
	};

	private void showBuletoothDialog(){
		TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(this, R.style.guideDialog, "设备已断开",
				"是否重新连接！", getString(R.string.ensure), new TwoButtonTipsDialog.BtnCallBack() {

			@Override
			public void buttonEvent() {
				// Reconnecting opens the scan screen and carries the order along; this screen is
				// not finished.
				Intent intent = new Intent(BleToolsRechargeQureyActivity.this, ScanBluetoothActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("RECHARGE_ORDER", rechargeOrder);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	private void initTimer(){
		// 寻卡
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the timer's own thread, so it only posts, and the search
				// itself runs on the main thread.
				deviceHandler.sendEmptyMessage(3);
			}
		};

		// 启动计时器, 每秒执行一次
		timer.schedule(task, 0 , 1000);
	}

	/**寻卡**/
	private void searchCard(){
		// Sizes the prompt image to half the screen width and 100 less in height; a 1080 wide
		// screen gives 540 by 440.
		ViewGroup.LayoutParams ps = nfc_image.getLayoutParams();
		ps.width = AppConfig.phoneWidth / 2;
		ps.height = ps.width - 100;
		nfc_image.setLayoutParams(ps);

		if(deviceManager != null) {
			byte bytCardType = 0;
			deviceManager.requestRfmSearchCard(bytCardType);
			// Called on every tick, so the connected prompt stays visible while searching
			// continues.
			resetDeviceView(true);
		}else{
			resetDeviceView(false);
		}
	}

	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Results of the query thread: 0 when both card number and balance were read, 1
			// otherwise.
			switch (msg.what) {
				case 0:
					// 成功
					Intent intent = new Intent();
					// Business type 1 opens the card record screen and 3 the bind details screen,
					// each with a matching card type set on the card.
					if(bleToolBusinessType==1){
						cardForRead.setCardType(CardTypeEnum.TOOTH_CARD.getCardType());
						intent.setClass(mContext, CardRecordActivity.class);
					}else if(bleToolBusinessType==3){
						cardForRead.setCardType(CardTypeEnum.NORMAL_CARD.getCardType());
						intent.setClass(mContext, BindCardDetailsActivity.class);
					}
					intent.putExtra("CARD", cardForRead);
					startActivity(intent);
					finish();
					break;
				case 1:
					// 失败
					ToastUtil.showShort("验卡失败", mContext);
					// The timer is null only after a card was found, so this resumes searching;
					// isFinishing prevents a restart while the screen closes.
					if (timer == null && !isFinishing()) {
						initTimer();
					}
					break;
			}
		}

	};

	private Handler RechargeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// 成功
					progressbar.setProgress(100);
					LogUtil.printLog("------充值结果-------", "成功");
					// Balance defaults to 0 when no request exists or its remaining money is
					// empty; the A card request is read first and each is cleared after use.
					Long balanceMoney = (long) 0;
					if (cardInfoRecharge != null) {
						if (StringUtil.isNotEmpty(cardInfoRecharge.getOverMoney())) {
							balanceMoney = Long.parseLong(cardInfoRecharge.getOverMoney());
						}
						cardInfoRecharge = null;
					} else if (cardInfoRechargeCCard != null) {
						if (StringUtil.isNotEmpty(cardInfoRechargeCCard.getOverMoney())) {
							balanceMoney = Long.parseLong(cardInfoRechargeCCard.getOverMoney());
						}
						cardInfoRechargeCCard = null;
					}
					rechargeOrder.setBalanceMoney(balanceMoney);

					Intent intentCard = new Intent(mContext, RechargeResultSucceedActivity.class);
					intentCard.putExtra("RECHARGE_ORDER", rechargeOrder);
					startActivity(intentCard);
					finish();
					break;
				case 1:
					// 未知
					LogUtil.printLog("------充值结果-------", "未知");
					// An unknown outcome leaves the final state to the order details screen,
					// looked up by order number.
					Intent intent = new Intent(mContext, OrderDetailsActivity.class);
					intent.putExtra("order_no", rechargeOrder.getOrderNumber());
					startActivity(intent);
					finish();
					break;
				case 2:
					// 失败
					LogUtil.printLog("------充值结果-------", "确定失败");
					// Needs a non-null object; the A card failure paths send an empty string,
					// which leaves the error code unset.
					String errorMsg = msg.obj.toString();

					if (StringUtil.isNotEmpty(errorMsg)) {
						rechargeOrder.setResultErrorCode(errorMsg);
					}
					// Error text containing 60003 marks result state 3; any other failure marks
					// result state 1.
					if (errorMsg.contains("60003")) {
						rechargeOrder.setResultState(3);
					} else {
						rechargeOrder.setResultState(1);
					}
					Intent intentFailure = new Intent(mContext, RechargeResultFailureActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("RECHARGE_ORDER", rechargeOrder);
					intentFailure.putExtras(bundle);
					startActivity(intentFailure);
					finish();
					break;
				case 3:
					// 进度
					// 充值或查卡
					if (cardType == SZT_C_CARD
							&& "800012".equals(cardInfoRechargeCCard.getBusinessType())) {
						// C卡查卡进度
						int prC = (int) msg.obj;
						LogUtil.printLog("------返回进度验卡-------", prC + "");
						progressbar_check_c.setVisibility(View.VISIBLE);
						progressbar_check_c.setMax(100);
						// Each step counts as ten percent: a value of 4 shows 40, and 10 or more
						// is capped at 100.
						if (prC * 10 < 100) {
							if (progressbar_check_c.getVisibility() == View.GONE) {
								progressbar_check_c.setVisibility(View.VISIBLE);
							}
							progressbar_check_c.setProgress(prC * 10);
						} else {
							progressbar_check_c.setProgress(100);
						}

					} else {
						// A卡C卡充值阶段进度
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
				case 4:
					// C卡验卡成功
					if(isQueryCard){
						nfcPT.closeChanel(null);
						Intent recordIntent = new Intent();
						if(bleToolBusinessType==1){
							cardInfoRechargeCCard.setCardType(CardTypeEnum.TOOTH_CARD.getCardType());
							recordIntent.setClass(mContext, CardRecordActivity.class);
						}else if(bleToolBusinessType==3){
							cardInfoRechargeCCard.setCardType(CardTypeEnum.NORMAL_CARD.getCardType());
							recordIntent.setClass(mContext, BindCardDetailsActivity.class);
						}
						recordIntent.putExtra("CARD", cardInfoRechargeCCard);
						startActivity(recordIntent);
						finish();
					}else{
						// In recharge mode the verification bar is hidden and the same C request
						// goes on to the recharge thread.
						showGif();
						progressbar_check_c.setVisibility(View.INVISIBLE);
						if(cardThread!=null&&cardThread.isAlive()){
							cardThread.interrupt();
						}
						cCardRechargeThread();
					}
					break;
				case 5:
					// C卡验卡失败
					nfcPT.closeChanel(null);
					progressbar_check_c.setProgress(0);
					if (timer == null && !isFinishing()) {
						initTimer();
					}
					ToastUtil.showShort("验卡失败，请拿开卡片重新贴卡。", mContext);
					break;
			}
		}
	};


	/**初始化顶部标题**/
	private void init(){
		// Extras decide the mode: RECHARGE_ORDER for recharge or verification,
		// BLETOOS_BUSINESS_TYPE for query or bind.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			rechargeOrder = (MyOrderInfo) bundle.getSerializable("RECHARGE_ORDER");
			bleToolBusinessType = bundle.getInt("BLETOOS_BUSINESS_TYPE");
		}
		/**充值订单为空的话 则表示为绑卡查余额操作*/
		if(rechargeOrder==null){
			isQueryCard = true;
			if(bleToolBusinessType==1){
				setTitleRes(R.string.qurey_card_money);
			}else if(bleToolBusinessType==3){
				setTitleRes(R.string.bind_card);
			}
		}else{
			// Retry type 03 switches the business code to 800010 and the screen to card
			// verification; otherwise the recharge progress layout is shown.
			if (StringUtil.isNotEmpty(rechargeOrder.getRetryType()) && rechargeOrder.getRetryType().equals("03")) {
				// 验卡
				sendBusiness = "800010";
				setTitleRes(R.string.card_verify);
				wait_Content.setText("正在拼命验卡中，请保持贴卡，切勿移动哦。");
			} else {
				// 充值
				setTitleRes(R.string.card_recharge);
				cardRechargeProcessLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**生命周期onDestory**/
	@Override
	protected void onDestroy() {
		// Cancelling and nulling the timer stops further search posts once the screen is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** 重设视图 **/
	private void resetDeviceView(boolean isConnected) {
		if (isConnected) {
			tip.setText(getResources().getString(R.string.put_bluetooth_device));
			tip.setVisibility(View.VISIBLE);
			nfc_image.setBackgroundResource(R.mipmap.xiaoda);
		} else {
			nfc_image.setBackgroundResource(R.mipmap.bluetooth_disconnected);
			tip.setVisibility(View.INVISIBLE);
		}
	}

	/**生命周期onResume**/
	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
	}


	/**生命周期onStart**/
	@Override
	protected void onStart() {
		super.onStart();
	}


	@SuppressLint("HandlerLeak")
	private Handler deviceHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
				// A successful search cancels and nulls the timer so searching stops, then the
				// device name picks the flow; the search callback always sends tapass.
				case 1:
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					String deviceName = (String)msg.obj;
					if (deviceName.equals("tapass")) {
						startRechargeConsume(2);
					} else if (deviceName.equals("acs")) {
						startRechargeConsume(3);
					}
					break;
				case 3:
					searchCard();
					break;
			}
		}
	};

	/**
	 * Records what the search found and posts to deviceHandler rather than touching views
	 * directly.
	 */
	BleDeviceCallback callback = new BleDeviceCallbackImpl() {
		@Override
		public void onReceiveRfmSearchCard(boolean blnIsSuc, byte[] bytCardSn,
				byte[] bytCardATS, byte cardTypeCode) {
			super.onReceiveRfmSearchCard(blnIsSuc, bytCardSn, bytCardATS,
					cardTypeCode);
			Log.i("TAPASS 寻卡结果", "====" + blnIsSuc);
			// A failed search posts what 0, for which deviceHandler has no case, so the next timer
			// tick simply searches again.
			if (!blnIsSuc) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = "tapass";
				deviceHandler.sendMessage(msg);
			} else {
				int cardKind = cardTypeCode;
				// Any code other than 1 or 4 keeps the previous cardType.
				if (cardKind == 1) {
					cardType = SZT_A_CARD;
					Log.i("A卡结果", "====" + blnIsSuc + ",A卡序号："
							+ ByteUtil.bytesToHexString(bytCardSn));
				} else if (cardKind == 4) {
					cardType = SZT_C_CARD;
					physicId = new byte[8];
					if (bytCardATS.length >= 8) {
						for (int i = 0; i < 8; i++) {
							physicId[i] = bytCardATS[i];
						}
					}
					Log.i("C卡结果", "====" + blnIsSuc + ",C卡序号："
							+ ByteUtil.bytesToHexString(physicId));
				}

				Message msg = new Message();
				msg.what = 1;
				msg.obj = "tapass";
				deviceHandler.sendMessage(msg);
			}
		}

		@Override
		public void onReceiveRfmSentApduCmd(byte[] apdu) {
			// Hands reader APDU replies to nfcPT, the object every worker thread uses for the card
			// channel.
			nfcPT.recieveApdu(apdu);
		}
	};

	/**
	 * Only device type 2 starts work: A cards go to query or recharge according to isQueryCard,
	 * any other card type to C card verification, each after interrupting a live worker.
	 */
	private void startRechargeConsume(int deviceType) {
		switch (deviceType) {
			case 2:
				if (cardType == SZT_A_CARD) {
					if (isQueryCard) {
						if (cardThread != null && cardThread.isAlive()) {
							cardThread.interrupt();
						}
						TaoDeviceQueryThread(deviceManager);
						return;
					}
					if (cardThread != null && cardThread.isAlive()) {
						cardThread.interrupt();
					}
					TaoDeviceRechargeThread(deviceManager);
					return;
				}
				if (cardThread != null && cardThread.isAlive()) {
					cardThread.interrupt();
				}
				checkCCardThread(deviceManager);

				break;
			default:
				break;
		}


	}
	//卡余额查询
	private void TaoDeviceQueryThread(BleDeviceManager deviceManager){
		Runnable runnable = new Runnable() {

			@Override
			public void run() {

				try{
					// The finally block closes the channel whether the query succeeds, fails or
					// throws.
					boolean openChanel = nfcPT.openChanel(deviceManager);
					if (openChanel) {
						//查询卡片余额
						cardForRead = nfcPT.checkCard();
						LogUtil.printLog("BaseCard", cardForRead.toString());
						//查询成功
						if(!StringUtil.isEmpty(cardForRead.getCardNo())&&!StringUtil.isEmpty(cardForRead.getOverMoney())){
							mhandler.sendEmptyMessage(0);
						}else{
							mhandler.sendEmptyMessage(1);
						}

					}else{
						mhandler.sendEmptyMessage(1);
					}
				}catch (Exception e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(1);
				}finally{
					nfcPT.closeChanel(null);
				}
			}
		};

		cardThread = new Thread(runnable);
		cardThread.start();
	}

	/** A卡充值 **/
	private void TaoDeviceRechargeThread(BleDeviceManager deviceManager) {
		// Swaps the search layout for the waiting animation on the main thread before the worker
		// starts.
		showGif();
		read_card_layout.setVisibility(View.GONE);
		wait_layout.setVisibility(View.VISIBLE);

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				boolean openChanel;
				try{
					openChanel = nfcPT.openChanel(deviceManager);
				}catch (Exception e) {
					nfcPT.closeChanel(null);
					e.printStackTrace();
					// A channel that throws while opening, or fails to open, reports failure with
					// an empty error text.
					RechargeHandler.obtainMessage(2, "").sendToTarget();
					return;
				}
				if (openChanel) {
					//请求后台充值
					cardInfoRecharge = new CardInfoRecharge();
					cardInfoRecharge.setBusinessType(sendBusiness);
					//区分本地卡或借记卡
					cardInfoRecharge.setCardPhyType((byte) 0x01);
					cardInfoRecharge.setHold1((byte) 0x01);
					cardInfoRecharge.setOrderNO(rechargeOrder.getOrderNumber());
					// The order money is cast to int for the request.
					cardInfoRecharge.setRechargeMoney((int)rechargeOrder.getOrderMoney());
					// Progress and results come back as RechargeHandler messages.
					nfcPT.sendPackageToServer(cardInfoRecharge, RechargeHandler);
				} else {
					RechargeHandler.obtainMessage(2, "").sendToTarget();
				}
				nfcPT.closeChanel(null);
			}
		};

		cardThread = new Thread(runnable);
		cardThread.start();
	}

	/** C卡充值 **/
	private void cCardRechargeThread(){

		read_card_layout.setVisibility(View.GONE);
		wait_layout.setVisibility(View.VISIBLE);

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Reuses the verified C request, so its physical id and type stay and only
				// business, money and order number change; no channel is opened here, and it is
				// closed after the request.
				cardInfoRechargeCCard.setBusinessType(sendBusiness);
				cardInfoRechargeCCard.setRechargeMoney((int)rechargeOrder.getOrderMoney());
				cardInfoRechargeCCard.setOrderNO(rechargeOrder.getOrderNumber());
				nfcPT.sendPackageToServer(cardInfoRechargeCCard,
						RechargeHandler);
				nfcPT.closeChanel(null);
			}
		};
		cardThread = new Thread(runnable);
		cardThread.start();

	}

	/**C卡验卡**/
	private void checkCCardThread(BleDeviceManager deviceManager){
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					boolean openChanel = nfcPT.openChanel(deviceManager);
					/** C卡验卡 **/
					if (openChanel) {
						// Verification request: business 800012, no order number, zero money and
						// the physical id from the search.
						cardInfoRechargeCCard = new CardInfoRecharge();
						cardInfoRechargeCCard.setBusinessType("800012");
						cardInfoRechargeCCard.setOrderNO(null);
						//区分本地卡或借记卡
						cardInfoRechargeCCard.setCardPhyType((byte) 0x00);
						cardInfoRechargeCCard.setHold1((byte) 0x01);
						cardInfoRechargeCCard.setRechargeMoney(0);
						cardInfoRechargeCCard.setPhyID(physicId);
						//请求后台
						nfcPT.sendPackageToServer(cardInfoRechargeCCard, RechargeHandler);

					} else {
						// Any failure sends what 5, which closes the channel and restarts
						// searching.
						RechargeHandler.sendEmptyMessage(5);
					}
				} catch (Exception e) {
					e.printStackTrace();
					RechargeHandler.sendEmptyMessage(5);
				}
			}
		};

		cardThread = new Thread(runnable);
		cardThread.start();
	}

	/**充值等待加载**/
	private void showGif(){
		// Loads the waiting animation from app assets with the disk cache turned off.
		Glide.with(this).load("file:///android_asset/gif/recharge_wait.gif").asGif().diskCacheStrategy(DiskCacheStrategy.NONE).into(wait_gif);
	}

}
