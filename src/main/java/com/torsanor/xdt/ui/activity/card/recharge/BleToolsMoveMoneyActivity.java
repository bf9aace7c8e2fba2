/*
 * Moves the whole balance off a transit card through a Bluetooth NFC reader. When started with a
 * retry order of type "03", it re-verifies that card against the order instead. A one-second Timer
 * posts to deviceHandler, which asks the reader to search for a card; the reader callback records
 * whether it is an A or C card, stops the timer, and startRechargeConsume runs the card I/O on a
 * background cardThread. Worker threads report back only through mhandler (A-card read),
 * RechargeHandler (C-card check and verification) and MoveHandler (the transfer). A transfer first
 * creates a server order for the card's balance, then sends a package carrying that order number
 * to the card, and failures restart the timer so searching resumes.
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
import android.text.Html;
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
import com.torsanor.xdt.model.card.RequestBeanCard;
import com.torsanor.xdt.model.card.SZTCard;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.ui.activity.card.bluetooth.ScanBluetoothActivity;
import com.torsanor.xdt.ui.activity.order.OrdersActivity;
import com.torsanor.xdt.ui.dialog.OneButtonTipsDialog;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;
import com.torsanor.xdt.utils.ToastUtil;
import com.torsanor.xdt.utils.bledevice.BleDeviceCallbackImpl;
import com.torsanor.xdt.utils.bledevice.BleDeviceManagerMH;
import com.torsanor.xdt.utils.bledevice.BleDeviceManagerXD;
import com.torsanor.xdt.utils.bledevice.face.BleDeviceCallback;
import com.torsanor.xdt.utils.bledevice.face.BleDeviceManager;
import com.torsanor.xdt.utils.card.impl.PTDeviceNFCImpl;

import io.reactivex.Observable;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;
import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.view.ProgressHUD;

/**
 * 功能: <NFC读卡转移><br>
 */

public class BleToolsMoveMoneyActivity extends BaseActivity {

	
	/**
	 * Result code returned to the caller when the user confirms the success dialog; finishResult
	 * returns 26 instead.
	 */
	public static final int resultCode = 12;
	
	public static final int requestCode = 11;
	
	/**
	 * Extras key for the SZTCard whose card number every read card must match before its balance
	 * is moved.
	 */
	public static final String MOVE_CARD = "MOVE_CARD";
	
	@BindView(R.id.hint_tv)
	TextView tip;
	
	@BindView(R.id.progressbar)
	ProgressBar progressbar;

	@BindView(R.id.progressbar_check_c)
	ProgressBar progressbar_check_c;
	@BindView(R.id.read_card_layout)
	RelativeLayout read_card_layout;
	@BindView(R.id.wait_layout)
	LinearLayout wait_layout;
	
	@BindView(R.id.nfc_image)
	ImageView nfc_image;
	@BindView(R.id.wait_gif)
	ImageView wait_gif;
	@BindView(R.id.wait_Content)
	TextView wait_Content;
	
	/**
	 * Business code sent for A-card verification and for the transfer; init switches it to
	 * "800010" in verify mode, while the C-card check always sends "800012".
	 */
	private String sendBusiness = "803710";
	
	/**
	 * Written by TaoDeviceQueryThread on the worker thread and consumed by mhandler on the main
	 * thread.
	 */
	private CardInfoBase cardForRead;

	/**
	 * Shared card channel through the reader; each worker thread opens or closes it, and the
	 * callback feeds it the reader's APDU replies.
	 */
	PTDeviceNFCImpl nfcPT = new PTDeviceNFCImpl();
	private MyOrderInfo rechargeOrder;
	private String orderNo;
	private SZTCard mSZTCard;
	private int rechargeChannle;
	/**
	 * Stays null when the selected device type is neither 2 nor 4, in which case searchCard only
	 * shows the disconnected image.
	 */
	private BleDeviceManager deviceManager;
	private static final int SZT_A_CARD = 1;
	private static final int SZT_C_CARD = 2;
	/**
	 * Set by the search callback from the reported card type byte before any worker starts, then
	 * read by the workers and by RechargeHandler.
	 */
	private int cardType = SZT_A_CARD;
	/**
	 * Eight bytes copied from the C card's ATS; left as eight zero bytes if the ATS is shorter
	 * than eight.
	 */
	private byte[] physicId;
	/**
	 * C-card package built by checkCCardThread and reused, with its business code changed, for
	 * verification and for the transfer.
	 */
	private CardInfoRecharge cardInfoRechargeCCard;
	private TimerTask task;
	private Timer timer;
	private CardInfoRecharge cardInfoRecharge;

	/**
	 * Only the latest worker is tracked, so each start interrupts the previous one if it is still
	 * alive.
	 */
	private Thread cardThread;

	private ProgressHUD progressDialog;

	/**
	 * True only for retry orders of type "03"; after a card is read it selects verification
	 * instead of a balance transfer.
	 */
	private boolean isQueryCard = false;

	/**
	 * Set in finish so that late Handler messages and doMove return early once the screen is
	 * closing.
	 */
	private boolean isActivityFinished = false;

	/**
	 * Balance string captured when the order is created; it becomes the transfer amount and is
	 * shown in the dialogs.
	 */
	private String mOverMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: init reads the extras and may finish, and the device manager should exist
		// before the timer's first search. The receiver registered last is released in onDestroy.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_read_card);
		setTitleRes(R.string.card_move);
		init();
		initBleManager();
		initTimer();
		initBroadCast();
	}
	
	
	/**
	 * Handles only Bluetooth being turned off: it clears the application's connection flag and
	 * offers to reconnect. "CHANGE_DEVICE" broadcasts are received but ignored.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(!intent.getAction().equals("CHANGE_DEVICE")) {
				if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
					int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
					if (blueState == BluetoothAdapter.STATE_OFF) {
						Log.i("蓝牙已关闭", "=====");
						MyApplication.baseApp.bluetoothConnect = false;
						showBuletoothDialog();
					}
				}
			}
		}
	};

	private void initBroadCast() {
		IntentFilter filter = new IntentFilter("CHANGE_DEVICE");
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(receiver, filter);
	}

	/**
	 * 统一蓝牙断开链接弹框
	 */
	private void showBuletoothDialog() {
		TwoButtonTipsDialog dialog = new TwoButtonTipsDialog(BleToolsMoveMoneyActivity.this, R.style.guideDialog,
				"设备已断开", "是否重新连接！",
				getString(R.string.ensure), new TwoButtonTipsDialog.BtnCallBack() {
			@Override
			public void buttonEvent() {
				// The scan screen comes back here once a reader is connected.
				Intent intent = new Intent(BleToolsMoveMoneyActivity.this, ScanBluetoothActivity.class);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	/**
	 * Chooses the reader implementation from the application-wide selected device type (2 or 4)
	 * and routes its replies to callback.
	 */
	private void initBleManager() {
		rechargeChannle = MyApplication.baseApp.selectDeviceType;
		if (rechargeChannle == 2) {
			deviceManager = BleDeviceManagerXD.getDeviceManager(this);
			deviceManager.setCallBack(callback);
		} else if (rechargeChannle == 4) {
			deviceManager = BleDeviceManagerMH.getDeviceManager(mContext);
			deviceManager.setCallBack(callback);
		}

	}

	/**
	 * 搜索蓝牙设备的时候，直到搜索到蓝牙设备，该handler持续发送一个消息，1秒钟去打开一次设备搜索卡
	 */
	private Handler deviceHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Message 1 comes from a successful card search and message 3 from the timer tick.
			// Message 0, sent when no card is found, matches no case, so the next tick simply
			// searches again.
			switch (msg.what) {
				case 1:
					// Stops searching while a card is worked on; failure paths recreate the timer
					// only when it is null.
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					String deviceName = (String) msg.obj;
					// The callback sends "tapass", which maps to device type 2, the type
					// startRechargeConsume acts on.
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
	 * Each call creates a new Timer whose task posts message 3 at once and then every 1000 ms;
	 * callers check timer == null first so a second timer is not started.
	 */
	private void initTimer() {
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				deviceHandler.sendEmptyMessage(3);
			}
		};
		timer.schedule(task, 0, 1000);
	}

	/**
	 * true shows the reader image and the place-the-card hint; false shows the disconnected image
	 * and hides the hint.
	 */
	private void resetDeviceView(boolean isConnected) {
		if (isConnected) {//开启搜索卡
			nfc_image.setBackgroundResource(R.mipmap.xiaoda);
			tip.setText(getResources().getString(R.string.put_bluetooth_device));
			tip.setVisibility(View.VISIBLE);
		} else {
			nfc_image.setBackgroundResource(R.mipmap.bluetooth_disconnected);
			tip.setVisibility(View.INVISIBLE);
		}
	}

	private void searchCard(){
		// Sizes the reader image to half the screen width and 100 pixels less in height, e.g. a
		// 1080-wide screen gives 540 by 440.
		ViewGroup.LayoutParams ps = nfc_image.getLayoutParams();
		ps.width = AppConfig.phoneWidth/2;
		ps.height = ps.width-100;
		nfc_image.setLayoutParams(ps);

		if (deviceManager != null) {
			// The search result arrives asynchronously in callback.onReceiveRfmSearchCard.
			deviceManager.requestRfmSearchCard((byte)0x00);
			resetDeviceView(true); //开启搜索卡
		} else  {
			resetDeviceView(false);
		}
	}

	/**
	 * A RECHARGE_ORDER extra means verify mode only when its retry type is "03"; with neither an
	 * order nor a MOVE_CARD card, the screen closes at once.
	 */
	private void init(){
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			rechargeOrder = (MyOrderInfo) bundle.getSerializable(
					"RECHARGE_ORDER");
		}
		mSZTCard = (SZTCard)getIntent().getExtras().getSerializable(
				MOVE_CARD);
		if(rechargeOrder != null){
			if(StringUtil.isNotEmpty(rechargeOrder.getRetryType()) && rechargeOrder.getRetryType().equals("03")){
				isQueryCard = true;
				sendBusiness = "800010";
				setTitleRes(R.string.card_verify);
				wait_Content.setText("正在拼命验卡中，请保持贴卡，切勿移动哦。");
			}
		}else if(mSZTCard!=null){
		}else{
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the search timer and drops queued messages from the three worker handlers so no
		// view is touched after destruction.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		unregisterReceiver(receiver);
		mhandler.removeCallbacksAndMessages(null);
		RechargeHandler.removeCallbacksAndMessages(null);
		MoveHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
    @SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void finish() {
		super.finish();
		isActivityFinished = true;
	}
	
	public void BackClick(View v) {
		finish();
	}

	/**
	 * Only device type 2 is handled. An A card is either read for a transfer or verified against
	 * the order, depending on isQueryCard; any other card goes to the C-card check, which reports
	 * to RechargeHandler in both modes.
	 */
	private void startRechargeConsume(int deviceType) {
		switch (deviceType) {
            case 2:
                if (cardType == SZT_A_CARD) {
                    if (!isQueryCard) {
						if (cardThread != null && cardThread.isAlive()) {
							cardThread.interrupt();
						}
                        TaoDeviceQueryThread(deviceManager);
                    } else {
						if (cardThread != null && cardThread.isAlive()) {
							cardThread.interrupt();
						}
                        TaoDeviceVerfyAThread(deviceManager);
                    }
                } else {
					if (cardThread != null && cardThread.isAlive()) {
						cardThread.interrupt();
					}
                    checkCCardThread(deviceManager);
                }
                break;
		}
	}

	/**
	 * Opens the channel and reads the card number and balance. An empty number or balance, a
	 * channel that fails to open, or any exception posts 1 to mhandler; a complete read posts 0.
	 */
	private void TaoDeviceQueryThread(final BleDeviceManager mTapassInterface) {
		Runnable runnable = new Runnable() {

			public void run() {
				try {
					if (nfcPT.openChanel(mTapassInterface)) {
						cardForRead = nfcPT.checkCard();
						LogUtil.printLog("BaseCard", cardForRead.toString());
						if (StringUtil.isEmpty(cardForRead.getCardNo())
								|| StringUtil.isEmpty(cardForRead.getOverMoney())) {
							mhandler.sendEmptyMessage(1);
						} else {
							mhandler.sendEmptyMessage(0);
						}
					} else {
						mhandler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(1);
				}
			}
		};
		cardThread = new Thread(runnable);
		cardThread.start();
	}
	
	/**
	 * Verify mode for an A card: sends sendBusiness ("800010" here), physical type 1, and the
	 * retry order's number and amount, with results going to RechargeHandler.
	 */
	private void TaoDeviceVerfyAThread(final BleDeviceManager mTapassInterface){
		showGif();
		read_card_layout.setVisibility(View.GONE);
		wait_layout.setVisibility(View.VISIBLE);
		Runnable runnable = new Runnable() {

			public void run() {
				boolean openChanel;
				try {
					openChanel = nfcPT.openChanel(mTapassInterface);
				} catch (Exception e) {
					nfcPT.closeChanel(null);
					e.printStackTrace();
					RechargeHandler.sendEmptyMessage(5);
					return;
				}
				if (openChanel) {
					cardInfoRecharge = new CardInfoRecharge();
					cardInfoRecharge.setBusinessType(sendBusiness);
					cardInfoRecharge.setCardPhyType((byte) 1);
					cardInfoRecharge.setHold1((byte) 1);
					cardInfoRecharge.setOrderNO(rechargeOrder.getOrderNumber());
					// The cast to int drops any fractional part of the order money.
					cardInfoRecharge.setRechargeMoney((int) rechargeOrder.getOrderMoney());
					nfcPT.sendPackageToServer(cardInfoRecharge, RechargeHandler);
				} else {
					RechargeHandler.sendEmptyMessage(5);
				}
				// Reached on both the success and the open-failure path; the exception path closes
				// the channel before returning.
				nfcPT.closeChanel(null);
			}
		};
		
		cardThread = new Thread(runnable);
		cardThread.start();
	}

	/**
	 * Verify mode for a C card, started from RechargeHandler message 4. It reuses the already
	 * checked C-card package and swaps in "800010" and the order's number and amount.
	 */
	private void TaoDeviceVerfyCThread() {
		showGif();
		read_card_layout.setVisibility(View.GONE);
		wait_layout.setVisibility(View.VISIBLE);
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				cardInfoRechargeCCard.setBusinessType("800010");
				cardInfoRechargeCCard.setRechargeMoney((int) rechargeOrder.getOrderMoney());
				cardInfoRechargeCCard.setOrderNO(rechargeOrder.getOrderNumber());
				nfcPT.sendPackageToServer(cardInfoRechargeCCard, RechargeHandler);
				nfcPT.closeChanel(null);
			}
		};

		cardThread = new Thread(runnable);
		cardThread.start();
	}

	/**
	 * Runs once the server order exists. A cards get a fresh package with physical type 1, while C
	 * cards reuse the checked package with physical type 0. The amount is the whole saved balance,
	 * and results go to MoveHandler.
	 */
	private void CardMoveMoneyThread(final String mOrderNo){
		read_card_layout.setVisibility(View.GONE);
		wait_layout.setVisibility(View.VISIBLE);
		showGif();
		Runnable runnable = new Runnable() {
			
			public void run() {
				CardInfoRecharge cardInfoMove = null;
				if (cardType == SZT_A_CARD) {
					cardInfoMove = new CardInfoRecharge();
					cardInfoMove.setCardPhyType((byte) 1);
				} else if (cardType == SZT_C_CARD) {
					cardInfoMove = cardInfoRechargeCCard;
					cardInfoMove.setCardPhyType((byte) 0);
				}
				cardInfoMove.setBusinessType(sendBusiness);
				cardInfoMove.setHold1((byte) 1);
				// doMove already parsed this string as a positive integer, so e.g. "1250" sends
				// 1250.
				cardInfoMove.setRechargeMoney(Integer.parseInt(mOverMoney));
				cardInfoMove.setOrderNO(mOrderNo);
				nfcPT.sendPackageToServer(cardInfoMove, MoveHandler);
				nfcPT.closeChanel(null);
			}
		};

		cardThread = new Thread(runnable);
		cardThread.start();
	}
	
	/**
	 * Sends "800012" with no order number, amount 0 and the physical ID from the search.
	 * RechargeHandler shows its progress on progressbar_check_c; a failed open or any exception
	 * posts 5.
	 */
	private void checkCCardThread(final BleDeviceManager mTapassInterface) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    if (nfcPT.openChanel(mTapassInterface)) {
                        cardInfoRechargeCCard = new CardInfoRecharge();
                        cardInfoRechargeCCard.setBusinessType("800012");
                        cardInfoRechargeCCard.setOrderNO(null);
                        cardInfoRechargeCCard.setCardPhyType((byte) 0);
                        cardInfoRechargeCCard.setHold1((byte) 1);
                        cardInfoRechargeCCard.setRechargeMoney(0);
                        cardInfoRechargeCCard.setPhyID(physicId);
                        nfcPT.sendPackageToServer(cardInfoRechargeCCard,
                                RechargeHandler);
                    } else {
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

	/**
	 * Message 0 passes the read A card to doMove as a normal card. Message 1 shows a failure toast
	 * and restarts searching unless the screen is closing.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				cardForRead.setCardType(CardTypeEnum.NORMAL_CARD.getCardType());
				doMove(cardForRead);
				break;
			case 1:
				ToastUtil.showShort("验卡失败", mContext);
				if (!isActivityFinished && timer == null) {
					initTimer();
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Goes on only when the read card has the same number as the MOVE_CARD card and a positive
	 * balance; e.g. "0" is refused with a toast. A different card restarts searching so the user
	 * can present the right one.
	 */
	private void doMove(final CardInfoBase cardInfo){
		if(isActivityFinished){
			return;
		}
		
		if(cardInfo.getCardNo().equals(mSZTCard.getCardNo())){
			if(Integer.valueOf(cardInfo.getOverMoney())<=0){
				ToastUtil.showShort("很抱歉，卡内余额不足，无法操作，谢谢！",mContext);
			}else{
				CardMoveMoney(cardInfo);
			}
		}else{
			ToastUtil.showShort("卡片不一致！",mContext);
			if (timer == null) {
				initTimer();
			}
		}
	}
	
	private void doCardMove(String orderNo){
		if (cardThread != null && cardThread.isAlive()) {
			cardThread.interrupt();
		}
		CardMoveMoneyThread(orderNo);
	}
	
	/**
	 * Creates a type "3" order for the card's entire balance, signed together with the saved phone
	 * number and token. The card transfer starts only when the reply JSON carries a non-empty
	 * orderNo.
	 */
	private void CardMoveMoney(CardInfoBase cardInfo){
		mOverMoney = cardInfo.getOverMoney();

		RequestBeanCard reqBean = new RequestBeanCard();

		// Reloads saved settings so phoneNum and userToken are current before they go into the
		// request.
		AppSaveConfig.readAppConfig();
		reqBean.setMobile(AppSaveConfig.phoneNum);
		reqBean.setToken(AppSaveConfig.userToken);

		reqBean.setSztCardNo(cardInfo.getCardNo());
		reqBean.setCardType(cardInfo.getCardType() + "");
		reqBean.setOrderType("3");
		reqBean.setOrderMoney(cardInfo.getOverMoney());

		String json = GsonUitl.getSignString(reqBean);
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), json);
		Observable<BaseCallModel<String>> observable = ApiFactory.getOrderApi().createMoveMoneyOrder(body);
		// bindToLifecycle ties the request to this screen's lifecycle.
		observable.compose(bindToLifecycle()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>(mContext) {

			@Override
			public void onSucess(String data) {
				if (StringUtil.isNotEmpty(data)) {
					JSONObject object = null;
					try {
						object = new JSONObject(data);
						orderNo = object.optString("orderNo");
						if (StringUtil.isNotEmpty(orderNo)) {

							wait_Content.setText(Html.fromHtml(getString(R.string.tips_text_card_money_remove_ing,AmountUtils.changeF2Y(mOverMoney))));
							wait_layout.setVisibility(View.VISIBLE);
							showGif();
							read_card_layout.setVisibility(View.GONE);
							doCardMove(orderNo);
						} else {
							ToastUtil.showShort("订单生成失败", mContext);
						}
					} catch (JSONException e) {
						e.printStackTrace();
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

	/**
	 * 蓝牙设备跟随NFC读取数据回调
	 */
	BleDeviceCallback callback = new BleDeviceCallbackImpl() {

		@Override
		public void onReceiveRfmSearchCard(boolean blnIsSuc, byte[] bytCardSn, byte[] bytCardATS, byte bytCardType) {
			super.onReceiveRfmSearchCard(blnIsSuc, bytCardSn, bytCardATS, bytCardType);
			Log.i("TAPASS 寻卡结果", "====" + blnIsSuc);
			if (!blnIsSuc) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = "tapass";
				deviceHandler.sendMessage(msg);
			} else {
				int CardType = bytCardType;
				if (CardType == 0x01) {
					cardType = SZT_A_CARD;
					Log.i("A卡结果", "====" + blnIsSuc + ",A卡序号："
							+ ByteUtil.bytesToHexString(bytCardSn));
				} else if (CardType == 0x04) {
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
		public void onReceiveRfmSentApduCmd(byte[] bytApdu) {
            nfcPT.recieveApdu(bytApdu);
		}
	};
	
	/**
	 * Not cancelable, so the only way out is the button, which returns resultCode with the
	 * original intent and closes the screen.
	 */
	private void showSuccessDialog(){
		final OneButtonTipsDialog dialog = new OneButtonTipsDialog(this, R.style.guideDialog, getString(R.string.tips_text_card_money_remove_su, AmountUtils.changeF2Y(mOverMoney)), "转出成功！",
				getString(R.string.ensure), new OneButtonTipsDialog.BtnCallBack() {
			@Override
			public void buttonEvent() {
				setResult(resultCode,getIntent());
				finish();
			}
		});

		dialog.setCancelable(false);

		dialog.show();
	}
	
	/**
	 * Used for outcome 1 (unknown); it sends the user to the orders list to check the transfer
	 * there.
	 */
	private void showExceptionDialog(){
		final OneButtonTipsDialog dialog = new OneButtonTipsDialog(this, R.style.guideDialog, " 很抱歉，余额转移异常，请至我的订单中确认该笔订单转出结果。", "转移异常",
				getString(R.string.ensure), new OneButtonTipsDialog.BtnCallBack() {
			@Override
			public void buttonEvent() {
				Intent intentMyOrder = new Intent(mContext,
						OrdersActivity.class);
				startActivity(intentMyOrder);
				finish();
			}
		});

		dialog.setCancelable(false);
		dialog.show();
	}
	
	private void showFailureDialog(){
		final OneButtonTipsDialog dialog = new OneButtonTipsDialog(this, R.style.guideDialog, " 很抱歉，余额转移失败。", "转移失败",
				getString(R.string.ensure), new OneButtonTipsDialog.BtnCallBack() {
			@Override
			public void buttonEvent() {
				BleToolsMoveMoneyActivity.this.finish();
			}
		});

		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Used for verification outcomes 0, 1 and 2 alike, so the caller gets 26 whatever the outcome.
	 */
	private void finishResult(){
		
        setResult(26);
		finish();
    }
	
	/**
	 * Plays the waiting animation from the assets folder without a disk cache.
	 */
	private void showGif() {
		Glide.with(this).load("file:///android_asset/gif/recharge_wait.gif").asGif()
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(wait_gif);
	}
	
	/**
	 * Messages 0, 1 and 2 end the screen through finishResult, 3 carries a progress value, and 4
	 * follows a completed C-card check. Message 5 is a failure that returns to the read layout and
	 * restarts searching.
	 */
	private Handler RechargeHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(isActivityFinished){
				return;
			}
			switch (msg.what) {
                case 0:// 成功
                    progressbar.setProgress(100);
                    LogUtil.printLog("------异常验卡结果-------", "成功");
                    finishResult();
                    break;
                case 1:// 未知
                    LogUtil.printLog("------异常验卡结果-------", "未知");
                    finishResult();
                    break;
                case 2:// 确定失败
                    LogUtil.printLog("------异常验卡结果-------", "确定失败");
                    finishResult();
                    break;
                case 3: // 返回进度
                    // cardType 2 is SZT_C_CARD; only the "800012" check uses progressbar_check_c,
                    // and other packages update the main bar.
                    if (cardType == 2 && "800012".equals(cardInfoRechargeCCard.getBusinessType())) {
                        int prC = (Integer) msg.obj;
                        LogUtil.printLog("------返回进度验卡-------", "" + prC);

                        progressbar_check_c.setVisibility(View.VISIBLE);
                        progressbar_check_c.setMax(100);

                        // Progress arrives as a step count scaled by ten and capped at 100, e.g. 4
                        // shows 40 and 11 shows 100.
                        if (prC * 10 < 100) {
                            if (progressbar_check_c.getVisibility() == View.GONE) {
                                progressbar_check_c.setVisibility(View.VISIBLE);
                            }
                            progressbar_check_c.setProgress(prC * 10);
                        } else {
                            progressbar_check_c.setProgress(100);
                        }
                        break;
                    } else {
                        int RechargePr = (Integer) msg.obj;
                        LogUtil.printLog("------返回进度充值-------", "" + RechargePr);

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
                    progressbar_check_c.setVisibility(View.GONE);
                    // Transfer mode sends the checked C card through the same number and balance
                    // checks as an A card; verify mode starts the C-card verification instead.
                    if (!isQueryCard) {
                        cardInfoRechargeCCard.setCardType(CardTypeEnum.NORMAL_CARD.getCardType());
                        doMove(cardInfoRechargeCCard);
                    } else {
                        if (cardThread != null && cardThread.isAlive()) {
                            cardThread.interrupt();
                        }
                        TaoDeviceVerfyCThread();
                    }
                    break;
                case 5:
                    progressbar_check_c.setProgress(0);
                    ToastUtil.showShort("验卡失败", mContext);
                    wait_layout.setVisibility(View.GONE);
                    read_card_layout.setVisibility(View.VISIBLE);
                    if (timer == null) {
                        initTimer();
                    }

                    break;
                default:
				break;
			}
		}
	};
	
	/**
	 * Receives the transfer result: 0 success, 1 unknown and 2 failure each fill the bar and show
	 * a final dialog, while 3 is progress scaled as in RechargeHandler.
	 */
	private Handler MoveHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(isActivityFinished){
				return;
			}
			switch (msg.what) {
			case 0:// 成功
				progressbar.setProgress(100);
				LogUtil.printLog("------转移结果-------", "成功");
				showSuccessDialog();
				break;
			case 1:// 未知
				LogUtil.printLog("------转移结果-------", "未知");
				progressbar.setProgress(100);
				showExceptionDialog();
				break;
			case 2:// 确定失败
				LogUtil.printLog("------转移结果-------", "确定失败");
				progressbar.setProgress(100);
				showFailureDialog();
				break;
			case 3: // 返回进度
				int RechargePr = (Integer) msg.obj;
				LogUtil.printLog("------返回进度充值-------", ""+RechargePr);
				
				progressbar.setMax(100);
				
				if((RechargePr*10)<100){
					if(progressbar.getVisibility()== View.GONE){
						progressbar.setVisibility(View.VISIBLE);
					}
					progressbar.setProgress(RechargePr*10);
				}else{
					progressbar.setProgress(100);
				}
				
				break;
			default:
				break;
			}
		};
	};

}
