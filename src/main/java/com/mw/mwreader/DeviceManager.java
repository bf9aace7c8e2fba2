/*
 * Drives a card reader over Bluetooth LE. It connects to a device by address, finds one service
 * with a write characteristic and a notify characteristic, and acts as the byte transport for the
 * inherited Reader logic through its write and read overrides. Outgoing commands are cut into
 * 20-byte characteristic writes, and each write is awaited through a lock that the GATT callback
 * notifies. Incoming notification bytes collect in a shared queue, which readBlueTooth parses as a
 * framed reply. A connection must come first, because writes and reads need the GATT handle and
 * characteristics that openMWReader fills in. Card requests run on worker threads and pass their
 * results to a Handler, which calls the DeviceManagerCallback on the thread that built this
 * object.
 */
package com.mw.mwreader;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.landenix.Reader;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;

public class DeviceManager extends Reader {
	

	private final static String TAG = DeviceManager.class.getSimpleName();
	
	private Context mContext;
	private static final String INTERFACE_BLUETOOTH = "BluetoothBLE";
	
	private String UUID_SERVICE_DATA = "00000001-1212-efde-1523-785feabcd123";
	private String UUID_WRITE_DATA = "00000002-1212-efde-1523-785feabcd123";
	/**
	 * Compared against the lower-case string form of the characteristic UUID in
	 * onCharacteristicChanged, so these strings must stay lower case.
	 */
	private String UUID_READ_DATA = "00000003-1212-efde-1523-785feabcd123";
	
	/**
	 * Set to 1 when service discovery succeeds and back to 0 when the link reports disconnected.
	 * requestDisConnectDevice reads 0 as a sign that the disconnect completed.
	 */
	private int gattOperatType = 0;
	private Object mLockConnectStatus = new Object();
	/**
	 * Guarded by mLockConnectStatus. It becomes 1 only after a successful service discovery and is
	 * reset to 0 by a failed discovery or by any state change other than connected. openMWReader
	 * proceeds only on 1.
	 */
	private int miConnectStatus = 0; //0无服务   1服务发现
	private Object mLockWriteStatus = new Object();
	/**
	 * Set by onCharacteristicWrite to 1 on success or 0 on failure, then consumed and reset by
	 * writeOnePacket under mLockWriteStatus.
	 */
	private int miWriteStatus = 0;
	/**
	 * Notified by onDescriptorWrite so that setCharacteristicNotification can pace its descriptor
	 * writes one at a time.
	 */
	private Object mLockDescriptorStatus = new Object();
	private Object mLockReadStatus = new Object();
	private int miReadCount = 0;
	/**
	 * Holds notification bytes from the read characteristic in arrival order. It holds at most
	 * 2048 bytes, and add throws IllegalStateException once it is full. It is cleared before each
	 * search and each outgoing command, so a reply never mixes with older bytes.
	 */
	private ArrayBlockingQueue<Byte> m_dataQueue = new ArrayBlockingQueue<Byte>(2048);
	
	private String mBluetoothDeviceAddress = null;
	
	/**
	 * Returns the card type from the most recent successful search, or 0 until one succeeds.
	 */
	public static int getCardType() {
		return cardType;
	}

	private static void setCardType(byte cardType) {
		DeviceManager.cardType = cardType;
	}

	private BluetoothManager mBluetoothManager;  
    private BluetoothAdapter mBluetoothAdapter;
    
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattService bluetoothGattService;
	private BluetoothGattCharacteristic gattCharacteristicWrite;
	private BluetoothGattCharacteristic gattCharacteristicRead;
    private BluetoothDevice device;
	
	/**
	 * These are static, so every instance shares the last card's UID and reset response. The
	 * search worker thread writes them and the Handler reads them when it reports the result.
	 */
	private static byte[] cardSnr;
	private static byte[] cardRst;
	private static byte cardType = 0;
	
	private DeviceManagerCallback mCallback;
	private Handler handler;
	
	public DeviceManager(Context context) {
		super();
		this.mContext = context;
        mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE); 
        strPort = DeviceManager.INTERFACE_BLUETOOTH;
        strParas = "";
        // Handler() binds to the Looper of the constructing thread, so this object must be built
        // on a thread that has a Looper. All card and APDU results are delivered on that thread.
        handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// msg.obj carries the request name, and msg.what is 0 for success or -1 for
				// failure. mCallback must be set through setmCallback before any request, or these
				// calls throw NullPointerException.
				String acName = (String)msg.obj;
				if(acName.equals("requestRfmSearchCard")){
					if(msg.what == 0){
						mCallback.onReceiveRfmSearchCard(true, cardSnr, cardRst, cardType);
					}else{
						mCallback.onReceiveRfmSearchCard(false, null, null, (byte) 0x00);
					}
				}else if(acName.equals("requestRfmSentApduCmd")){
					if(msg.what == 0){
						// The reply hex string travels in the message Bundle under cardResponse
						// and is turned back into bytes here.
						mCallback.onReceiveRfmSentApduCmd(Utils.hexStringToBytes(msg.getData().getString("cardResponse")));
					}else{
						mCallback.onReceiveRfmSentApduCmd(null);
					}
				}else if(acName.equals("requestRfmClose")){
					if(msg.what == 0){
						mCallback.onReceiveRfmClose(true);
					}else{
						mCallback.onReceiveRfmClose(false);
					}
				}else if(acName.equals("sendApduCmd")) {
					if (msg.what == 0) {
						mCallback.onReceiveRfmSentApduCmd(Utils.hexStringToBytes(msg.getData().getString("cardResponse")));
					} else {
						mCallback.onReceiveRfmSentApduCmd(null);
					}
				}
				
				super.handleMessage(msg);
			}
        	
        };
		
	}
	
	public void setmCallback(DeviceManagerCallback mCallback) {
		this.mCallback = mCallback;
	}

	/**
	 * Blocks the calling thread. After connectGatt it waits up to 5 seconds, then openMWReader
	 * waits up to 1 second more, plus fixed pauses and descriptor waits. The result reaches
	 * onReceiveConnectBtDevice on this same thread, and a null address returns with no callback.
	 */
	public void requestConnectBleDevice(String strBleAddr){
		if (strBleAddr == null) {  
            Log.w(TAG, "strBleAddr is null.");  
            return;
        } 
		
		// Any previous connection is closed first, so only one GATT client stays open.
		if (mBluetoothGatt != null) {  
            mBluetoothGatt.close();
			mBluetoothGatt = null;
        }
		
		if(mBluetoothAdapter == null){
			mBluetoothAdapter = mBluetoothManager.getAdapter();
		}
		
        device = mBluetoothAdapter.getRemoteDevice(strBleAddr);  
        if (device == null) {  
            Log.w(TAG, "Device not found.  Unable to connect.");  
        }else{
        	// autoConnect is false, so Android attempts a direct connection. mGattCallback is what
        	// later wakes the waits below.
        	mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);  
        	Log.d(TAG, "Trying to create a new connection.");  
        	
        	synchronized (mLockConnectStatus) {
        		try {
        			// This wait is woken early by onServicesDiscovered or by a failed or
        			// non-connected state change. A plain STATE_CONNECTED does not notify, so the
        			// wait normally ends when discovery finishes.
        			mLockConnectStatus.wait(5000);
        			int st = openMWReader();
            		if(st == 0) {
            			mCallback.onReceiveConnectBtDevice(true);
            			// The address is remembered only after the reader has opened successfully.
            			mBluetoothDeviceAddress = strBleAddr;
            			Log.i(TAG, "连接成功");
            		} else {
            			if(mBluetoothGatt!=null) {
            				// This only disconnects; onConnectionStateChange closes the handle
            				// once the disconnected state arrives.
            				mBluetoothGatt.disconnect();
            			}
            			mCallback.onReceiveConnectBtDevice(false);
            			Log.i(TAG, "连接失败");
            		}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
        		
			}
        }
	}
	
	// Implements callback methods for GATT events that the app cares about.  For example,  
    // connection change and services discovered.  
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {  
        @Override 
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {  
            
        	Log.i(TAG, "onConnectionStateChange");
        	
        	// All connection states are handled under mLockConnectStatus, so the waiters in
        	// requestConnectBleDevice, openMWReader and requestDisConnectDevice see
        	// miConnectStatus and gattOperatType change together.
        	synchronized (mLockConnectStatus) {
        		if(status == BluetoothGatt.GATT_SUCCESS){
        			if (newState == BluetoothProfile.STATE_CONNECTED) {   
        	            // Services are discovered right after connecting. If discovery cannot
        	            // start, the link is dropped, and the disconnected state later does the
        	            // notify.
        	            if(!gatt.discoverServices()){
        	            	gatt.disconnect();
        	            }
        	            Log.i(TAG, "BluetoothProfile.STATE_CONNECTED");  
        	        }else{
        			
        				if(newState == BluetoothProfile.STATE_CONNECTING){
        					Log.i(TAG, "BluetoothProfile.STATE_CONNECTING"); 
        				}
        			
        				if(newState == BluetoothProfile.STATE_DISCONNECTED){
        					Log.i(TAG, "BluetoothProfile.STATE_DISCONNECTED"); 
        					// Marks the disconnect as done for requestDisConnectDevice and
        					// releases the GATT handle; a later connect builds a new one.
        					gattOperatType = 0;
        					mBluetoothGatt.close();
        					mBluetoothGatt = null;
        				}
        			
        				if(newState == BluetoothProfile.STATE_DISCONNECTING){
        					Log.i(TAG, "BluetoothProfile.STATE_DISCONNECTING"); 
        				}
        				miConnectStatus = 0;
        				mLockConnectStatus.notify();
        			}
        		}else{
        			// A non-success status closes and drops the handle whatever the new state is,
        			// then wakes the waiter.
        			if(mBluetoothGatt!=null){
        				mBluetoothGatt.close();
        				mBluetoothGatt = null;
        			}
        			mLockConnectStatus.notify();
        		}
			}
        	
        	super.onConnectionStateChange(gatt, status, newState);
        }  
  
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        	Log.i(TAG, "onMtuChanged");
        	super.onMtuChanged(gatt, mtu, status);
        }
        @Override  
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {  
        	
        	synchronized (mLockConnectStatus) {
        		if(status == BluetoothGatt.GATT_SUCCESS){
        			// The value 1 lets openMWReader look up the service, and gattOperatType 1
        			// marks a live session until a disconnect resets it.
        			miConnectStatus = 1;
        			Log.i(TAG, "onServicesDiscovered");  
        			gattOperatType = 1;
        		}else{
        			miConnectStatus = 0;
        		}
        		mLockConnectStatus.notify();
			}

            super.onServicesDiscovered(gatt, status);
        }  
  
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        	super.onCharacteristicRead(gatt, characteristic, status);
        }
        
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        	
        	// Records whether the last characteristic write succeeded and wakes writeOnePacket,
        	// which waits on the same lock.
        	synchronized (mLockWriteStatus) {
        		if(status == BluetoothGatt.GATT_SUCCESS){
        			miWriteStatus = 1;
        		}else{
        			miWriteStatus = 0;
        		}
        		mLockWriteStatus.notify();
			}
        	super.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        	synchronized (mLockDescriptorStatus) {
        		mLockDescriptorStatus.notify();
        	}
        	super.onDescriptorWrite(gatt, descriptor, status);
        }
  
        @Override 
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        	
        	// Only notifications from the read characteristic are queued, and their bytes are
        	// appended in arrival order for readBlueTooth to consume.
        	if(characteristic.getUuid().toString().equals(UUID_READ_DATA)){
				byte[] data = characteristic.getValue();
				Log.w(TAG, "CharacteristicChanged: " + Utils.bytesToHexString(data, 0, data.length));
				for(int i=0;i<data.length;i++){
					m_dataQueue.add(data[i]);
				}
			}
        	
            super.onCharacteristicChanged(gatt, characteristic);
        }  
    };

	
	/**
	 * Waits up to 1 second for onConnectionStateChange to report the disconnect. The inherited
	 * closeReader runs only if gattOperatType is back to 0, and a non-negative result is reported
	 * as success. With no GATT handle, nothing is reported.
	 */
	public void requestDisConnectDevice(){
		if(mBluetoothGatt!=null){
			synchronized (mLockConnectStatus) {
				try {
					mBluetoothGatt.disconnect();
					mLockConnectStatus.wait(1000);
					if(gattOperatType == 0){
						int result = closeReader();
						if(result >= 0){
							mCallback.onReceiveDisConnectDevice(true);
						}else{
							mCallback.onReceiveDisConnectDevice(false);
						}
					}else{
						mCallback.onReceiveDisConnectDevice(false);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}else{
			Log.w(TAG, "BluetoothGatt is null.");  
		}
	}
	
	/**
	 * A successful getHardwareVer round trip is taken as proof that the reader is reachable; any
	 * exception reports false.
	 */
	public void requestConnectionStatus(){
		try {
			getHardwareVer();
			mCallback.onReceiveConnectionStatus(true);
		} catch (Exception e) {
			e.printStackTrace();
			mCallback.onReceiveConnectionStatus(false);
		}
	}
	
	public void requestInitCiphy(byte bytKeyType, byte bytKeyVer, byte[] bytKeyValue){
		
	}
	
	public void requestDeivceAuth(){
		
	}
	
	public void requestGetDeviceVisualInfo(BleDeviceInfo bleDeviceInfo){
		
	}
	
	/**
	 * The device name goes to the inherited configBLE. On success the same info object is echoed
	 * back; on an exception no callback is made.
	 */
	public void requestSetDeviceInitInfo(BleDeviceInfo bleDeviceInfo){
		try {
			configBLE(1, bleDeviceInfo.getBleName());
			mCallback.onReceiveSetDeviceInitInfo(bleDeviceInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns at once. The reset runs on a new thread, and its outcome reaches
	 * onReceiveRfmSearchCard through the Handler.
	 */
	public void requestRfmSearchCard(byte bytCardType){
		m_dataQueue.clear();
		
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {
				Log.i(TAG, "card reset");
				Message msg = handler.obtainMessage();
				try {
					String rstString = smartCardReset(1, 0);
					// The card type and UID come from the inherited reader state after the reset,
					// and are stored in the static fields the Handler reads.
					setCardType(getiCardType());
					cardSnr = Utils.hexStringToBytes(getStrCardUid());
					cardRst = Utils.hexStringToBytes(rstString);
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
				}
				msg.obj = "requestRfmSearchCard";
				handler.sendMessage(msg);
				
			}
		});
		
		th.start();
		
	}

	/**
	 * Returns at once. The reply, or null on failure, reaches onReceiveRfmSentApduCmd on the
	 * Handler's thread.
	 */
	public void requestRfmSentApduCmd(final byte[] bytApduData){
		
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				Message msg = handler.obtainMessage();
				try {
					int cmdLen = bytApduData.length;
					Log.i(TAG, "send: " + Utils.bytesToHexString(bytApduData, 0, cmdLen));
					// The APDU travels as a hex string. The reply travels in the message's own data
					// until the handler converts it back to bytes.
					String response = smartCardCommand(1, Utils.bytesToHexString(bytApduData, 0, cmdLen));
					msg.getData().putString("cardResponse", response);
					Log.i(TAG, "return: " + response);
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
				}
				msg.obj = "requestRfmSentApduCmd";
				handler.sendMessage(msg);
				
			}
		});
		
		th.start();
	}

	/**
	 * Powers the card down on a new thread and reports success or failure through
	 * onReceiveRfmClose.
	 */
	public void requestRfmClose(){
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					smartCardPowerDown(1);
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
				}
				msg.obj = "requestRfmClose";
				handler.sendMessage(msg);
				
			}
		});
		
		th.start();
	}
	
	public void sendApduCmd(final byte[] apduCommand) {
		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.getData().putString("cardResponse", smartCardCommand(1, Utils.bytesToHexString(apduCommand, 0, apduCommand.length)));
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
				}
				msg.obj = "sendApduCmd";
				handler.sendMessage(msg);
			}
		});

		th.start();
	}
	
	/**
	 * Called while requestConnectBleDevice already holds mLockConnectStatus; Java monitors are
	 * reentrant, so this nested block and its wait are allowed. Returns 0 when services were found
	 * and openReader did not throw, otherwise -1.
	 */
	private int openMWReader(){
		int st = 0;
		synchronized (mLockConnectStatus) {
			try {
				// This second wait lasts up to another second unless another GATT notify arrives.
				// A discovery that already happened is still seen afterwards through
				// miConnectStatus.
				mLockConnectStatus.wait(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if(miConnectStatus == 1){
				try{
					Thread.sleep(100);
		    		// Short pauses separate the GATT steps. A missing service makes the next
		    		// lookup throw, which gives -1.
		    		bluetoothGattService = mBluetoothGatt.getService(UUID.fromString(UUID_SERVICE_DATA));  
					Thread.sleep(100);
					gattCharacteristicWrite = bluetoothGattService.getCharacteristic(UUID.fromString(UUID_WRITE_DATA));   
					gattCharacteristicRead = bluetoothGattService.getCharacteristic(UUID.fromString(UUID_READ_DATA));  
					Thread.sleep(100);
					// enable notifications
					setCharacteristicNotification(gattCharacteristicWrite, true);
					setCharacteristicNotification(gattCharacteristicRead, true);
					Thread.sleep(200);
					// access LandeNix
					openReader();
					st = 0;
				}catch(Exception e){
					st = -1;
				}
			}else{
				st = -1;
			}
		}
		return st;
	}
	
	/**
	 * Returns 0 when the write was confirmed and -56 when the confirmation reported failure or did
	 * not arrive within timeoutms. Returns -5 when the write could not be started or the wait was
	 * interrupted.
	 */
	private int writeOnePacket(byte[] btOutp, int timeoutms){
		int st = -5;
		
		try {
			Thread.sleep(20);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		// The write and its wait both happen inside the lock, so onCharacteristicWrite cannot
		// notify before this thread is waiting.
		gattCharacteristicWrite.setValue(btOutp); 
		synchronized (mLockWriteStatus) {
			boolean status = mBluetoothGatt.writeCharacteristic(gattCharacteristicWrite);
			if(status){
				try {
					mLockWriteStatus.wait(timeoutms);
					if(miWriteStatus!=0){
						st = 0;
						// Reset so that the next packet starts from failure and must be confirmed
						// again.
						miWriteStatus = 0;
					}else{
						st = -56;
					}
				} catch (Exception e) {
					
				} 
			}else{
				st = -5;
			}
			
		}
		return st;
	}

	/**
	 * These overrides are Reader's byte transport hooks, routed to the BLE writer and reader
	 * below.
	 */
	@Override
	protected int write(byte[] cmd, int timeout) {
		return writeBlueTooth(cmd, timeout);
	}

	@Override
	protected byte[] read(int timeout) {
		return readBlueTooth(timeout);
	}
	
	/**
	 * Sends the command as 20-byte packets, the payload that fits the default BLE MTU, in order.
	 * It stops at the first failing packet and returns that packet's code. Example: 45 bytes gives
	 * packets of 20, 20 and 5. Returns -4 with no GATT handle and -5 for an empty array, because
	 * no packet is sent.
	 */
	public int writeBlueTooth(byte[] btOutp, int timeoutms){
		if(mBluetoothGatt != null){
			int iOnePacketLen = 20;
			byte[] btmp = new byte[iOnePacketLen];
			int iPacketCount = btOutp.length % iOnePacketLen == 0 ? (btOutp.length / iOnePacketLen) : (btOutp.length / iOnePacketLen + 1);
			int iRemainLen = 0;
			int st = -5;
			
			// Emptied before sending, so the following read sees only bytes that answer this
			// command.
			m_dataQueue.clear();
			
			for(int i=0; i<iPacketCount; i++){
				// Only the last packet gets a fresh array sized to the remainder; earlier packets
				// reuse the 20-byte buffer.
				if(i == iPacketCount-1){
					iRemainLen = btOutp.length - i*iOnePacketLen;
					btmp = new byte[iRemainLen];
					System.arraycopy(btOutp, i * iOnePacketLen, btmp, 0, iRemainLen);
					st = writeOnePacket(btmp, timeoutms);
				}else{
					System.arraycopy(btOutp, i * iOnePacketLen, btmp, 0, iOnePacketLen);
					st = writeOnePacket(btmp,timeoutms);
				}
				
				if(st < 0){
					return st;
				}
			}
			
			return st;
		}else{
			return -4;
		}
	}
	
	/**
	 * Reads one framed reply. It expects a 3-byte header that starts with 0x02 and then a
	 * big-endian length, followed by length plus 2 more bytes, which are returned without the
	 * header. Returns null on timeout or a bad first byte.
	 */
	public byte[] readBlueTooth(int timeoutms){
		byte[] btInp = null;
		int iRecLen = -1;
		boolean bFlag = false;
		long loop1 = 0;
		
		try {
			// Because of this 200 ms pause, the deadline below is timeoutms minus 200, which keeps
			// the total near timeoutms. With timeoutms of 200 or less, each wait checks the queue
			// only once.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// both waits share one deadline measured from here
		loop1 = System.currentTimeMillis();
		while(true){
			if((m_dataQueue.size() < 3)){
				bFlag = false;
				if(System.currentTimeMillis() - loop1 >= (timeoutms - 200)){
					break;
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}else{
				bFlag = true;
				break;
			}
		}
		
		if(bFlag){
			byte[] byReturnBuffer = new byte[3];
			for(int i=0; i<3; i++){
				byReturnBuffer[i] = m_dataQueue.poll();
			}
			// By this point the three header bytes are already consumed, and anything after them
			// stays queued.
			if(byReturnBuffer[0] != 0x02){
				return null;
			}
			// Example: the header 02 00 05 gives 5 + 2 = 7 bytes to wait for.
			iRecLen = ((byReturnBuffer[1] & 0xff)*256 + (byReturnBuffer[2] & 0xff)) + 2;
		}else{
			return null;
		}
		
		while(true){
			if((m_dataQueue.size() < iRecLen)){
				bFlag = false;
				if(System.currentTimeMillis() - loop1 >= (timeoutms - 200)){
					break;
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}else{
				bFlag = true;
				break;
			}
		}
		
		if(bFlag){
			btInp = new byte[iRecLen];
			for(int i=0; i<iRecLen; i++){
				btInp[i] = m_dataQueue.poll();
			}
		}else{
			// On timeout null is returned, and the partial reply stays in the queue until the next
			// clear.
			Log.e(TAG, "操作超时");
		}
		
		return btInp;
	}
	
	
	/** 
     * Enables or disables notification on a give characteristic. 
     *  
     * @param characteristic Characteristic to act on. 
     * @param enabled If true, enable notification.  False otherwise. 
     */  
    private void setCharacteristicNotification(BluetoothGattCharacteristic characteristic,  
                                              boolean enabled) { 
		if(mBluetoothGatt != null){
			mBluetoothGatt.setCharacteristicNotification(characteristic, enabled); 
			
	         boolean bLockStatus = true;  
	         while (bLockStatus) {  
	             List<BluetoothGattDescriptor> list = characteristic.getDescriptors();  
	             for (BluetoothGattDescriptor dp : list) { 
	                  
	                 dp.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);  
	  
	                 // Each descriptor gets ENABLE_NOTIFICATION_VALUE, and the loop waits up to 1
	                 // second for onDescriptorWrite before the next one, since the GATT client
	                 // handles one write at a time. A write that does not start is not waited on.
	                 synchronized (mLockDescriptorStatus) {
	                     if (mBluetoothGatt.writeDescriptor(dp)) {
	                         try {
	                             mLockDescriptorStatus.wait(1000);
	                         } catch (InterruptedException e) {
	                             e.printStackTrace();
	                         }
	                     }
	                 }
	  
	             }  
	  
	             bLockStatus = false;  
	         }  
	         
		}
    }

	
}
