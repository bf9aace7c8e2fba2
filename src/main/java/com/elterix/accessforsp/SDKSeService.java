/*
 * Process-wide singleton that finds secure-element services, binds each one, and exposes the
 * devices they report as SDKSeDevice objects. getDevices runs a one-time initialization under a
 * lock. For a few listed device models it uses only the built-in wallet-service entry; otherwise
 * it fetches a package-to-action map from a server. init binds each service in turn and waits on a
 * shared synchronization object until onServiceConnected has added that service's devices. A
 * disconnect drops that package's devices and record, and release unbinds what is recorded so the
 * next getDevices initializes again.
 */
package com.elterix.accessforsp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elterix.access.ISeService;
import com.elterix.accessforsp.bean.ServerResponse;
import com.elterix.accessforsp.config.BusinessConfigs;
import com.elterix.accessforsp.util.ConfigUtil;
import com.elterix.accessforsp.util.GetServerData;
import com.elterix.accessforsp.util.SeServiceRecord;
import com.elterix.accessforsp.util.Utils;
import com.elterix.common.synctask.SynchronizedManager;
import com.elterix.common.util.DeviceUtil;
import com.elterix.common.util.JsonUtil;
import com.elterix.walletservice.IWalletServiceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SDKSeService {

	private final String TAG = "afs-SDKSeService";
	/**
	 * Package name that switches both this class and SDKSeDevice to IWalletServiceProvider instead
	 * of ISeService.
	 */
	public static final String WS_PACKAGE = "com.elterix.walletservice";
	private static final String WS_ACTION = "com.elterix.walletservice.IWalletServiceProvider";
	private static final String ACCESS_PACKAGE = "com.elterix.tool.accessdemo";
	private static final String ACCESS_ACTION = "com.elterix.tool.accessdemo.service.ISeService";
	private static final String ACCESS_PACKAGE2 = "com.elterix.tool.accessdemo2";
	private static final String ACCESS_ACTION2 = "com.elterix.tool.accessdemo.service.ISeService2";
	private static final String ACCESS_PACKAGE3 = "com.huawei.wallet";
	private static final String ACCESS_ACTION3 = "com.huawei.nfc.action.TRANSIT_OPEN_API";


	private Context context;
	/**
	 * Filled by the connection callbacks; getDevices hands out this same list object, so callers
	 * see later additions and removals.
	 */
	private ArrayList<SDKSeDevice> sdkSeDevices = new ArrayList<SDKSeDevice>();	
	
	/**
	 * volatile so the double-checked locking in getInstance publishes a fully constructed object.
	 */
	private static volatile SDKSeService singleton;

	/**
	 * Static maps of package to bind action and records of each binding; release only clears them,
	 * so they outlive a release.
	 */
	private static HashMap<String, String> servicesNames;
	private static ArrayList<SeServiceRecord> servicesGroup;
	
	private final Object mLock = new Object();
	
	/**
	 * Guarded by mLock; set once init finishes and cleared by release.
	 */
	private boolean isInitialized = false;
	
	private SDKSeService(Context context){
		this.context = context;
	}

	/**
	 * Only the context from the first call is kept; later arguments are ignored.
	 */
	public static SDKSeService getInstance(Context context) {
		if (singleton == null) {
			synchronized (SDKSeService.class) {
				if (singleton == null) {
					singleton = new SDKSeService(context);
				}
			}
		}
		return singleton;
	}
	
	public List<SDKSeDevice> getDevices() {
		Log.i(TAG, "getDevices");
		// Wallet-only map, used instead of the server lookup for the listed device models.
		HashMap<String, String> tempNames = new HashMap<String, String>();
		tempNames.put(WS_PACKAGE, WS_ACTION);


        synchronized (mLock) {
            if (!isInitialized) {
				ConfigUtil.getInstance().initRequest(context);
				// Prepares the shared synchronization object that init waits on after each
				// bindService call.
				SynchronizedManager.getInstance().setSm(1000);
                Log.i(TAG, "device mode is" + DeviceUtil.getInstance().getDeviceModel());
                Log.i(TAG, "device vendor is" + DeviceUtil.getInstance().getDeviceVendor());
                // These devices bind the wallet service directly instead of asking the server
                if (("PRO 5".equals(DeviceUtil.getInstance().getDeviceModel()) && "Meizu".equals(DeviceUtil.getInstance().getDeviceVendor()))
                		|| ("N5207".equals(DeviceUtil.getInstance().getDeviceModel()) && "OPPO".equals(DeviceUtil.getInstance().getDeviceVendor()))
						|| ("N5209".equals(DeviceUtil.getInstance().getDeviceModel()) && "OPPO".equals(DeviceUtil.getInstance().getDeviceVendor()))) {
					init(tempNames);
                } else {
                    init(null);
                }
				// Set even when the server returned nothing, so later calls do not retry until
				// release.
				isInitialized = true;
            }
        }
        return this.sdkSeDevices;
	}
	
	private void init(HashMap<String, String> Names) {
		Log.i(TAG, "init start");

		// Created lazily; after a release they already exist and are reused empty.
		if (servicesNames == null) {
			servicesNames = new HashMap<String, String>();
		}
		if (servicesGroup == null) {
			servicesGroup = new ArrayList<SeServiceRecord>();
		}

		// A null or empty map means ask the server; otherwise the given entries are merged into
		// servicesNames.
		if (Names == null || Names.size() == 0) {
			Log.i(TAG, "init start with net server");
			JsonObject param = new JsonObject();
			param.addProperty("extra_info", "");

			ServerResponse response = GetServerData.getInstance().requestServer(BusinessConfigs.fetchServer(),
					Utils.buildRequestHeadMap(context), param.toString(), context);

			// On success the server data replaces servicesNames with the deserialized map; on
			// failure the existing, possibly empty map is used and nothing may be bound.
			if (response != null && response.getData() != null) {
				Log.i(TAG, "init start with net server, 1 return " + response.getResult_msg()+ " and " + response.getResult_code());
				Log.i(TAG, "init start with net server, 1 return " + response.getData());
				// The TypeToken carries the generic HashMap<String, String> type to the
				// deserializer.
				servicesNames = (HashMap<String, String>) JsonUtil.getInstance().deSerializeStringByType(response.getData(),
						new TypeToken<HashMap<String, String>>(){}.getType());
			} else {
				if (response != null) {
					Log.i(TAG, "init start with net server, 2 return " + response.getResult_msg()+ " and " + response.getResult_code());
				}
				Log.i(TAG, "init start with net server, 2 return null");
			}
		} else {
			Log.i(TAG, "init start with Names");
			for (Map.Entry<String, String> entry : Names.entrySet()) {
				servicesNames.put(entry.getKey(), entry.getValue());
			}
		}
        if (servicesNames != null) {
            for (Map.Entry<String, String> entry : servicesNames.entrySet()) {
                final String ipackageName = entry.getKey();
                final String iactionName = entry.getValue();
                Log.i(TAG, "init start with " + ipackageName + " and " + iactionName);
                // One connection object per package, so its callbacks and the later unbindService
                // refer to the same binding.
                ServiceConnection iWalletProviderCon = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        Log.i(TAG, "onServiceConnected start");

                        String packageName = name.getPackageName();
                        Log.i(TAG, "onServiceConnected return with " + packageName);

                        IInterface iInterface;
                        String[] devices = null;
                        // The wallet service gets one fixed device name; other services report
                        // names through getDevices, and a RemoteException leaves devices null so
                        // none are added.
                        if (packageName.equals(WS_PACKAGE)) {
                            iInterface = IWalletServiceProvider.Stub.asInterface(service);
                            devices = new String[]{"phone-standard-device-00000"};
                        } else {
                            iInterface = ISeService.Stub.asInterface(service);
                            try {
                                devices = ((ISeService) iInterface).getDevices();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        // Attaches the fresh interface to the record for this package, found by
                        // package name.
                        for (SeServiceRecord seServieRecord : servicesGroup) {
                            if (seServieRecord.getPackageName().equals(packageName)) {
                                seServieRecord.setIInterface(iInterface);
                            }
                        }

                        if (devices != null) {
                            Log.i(TAG, "onServiceConnected devices size is" + devices.length);
                            int maxLength = devices.length;
                            for (int i = 0; i < maxLength; i++) {
                                String device = devices[i];
                                Log.i(TAG, "onServiceConnected device name is" + device);
                                // Phone devices are placed at the front of the list
                                if (device.contains("phone")) {
                                    Log.i(TAG, "onServiceConnected insert to first, device name is" + device);
                                    // e.g. reported ["sim-1", "phone-a"] gives [phone-a, sim-1];
                                    // several phone devices end up in reverse of their reported
                                    // order.
                                    sdkSeDevices.add(0, new SDKSeDevice(packageName, device, iInterface));
                                } else {
                                    sdkSeDevices.add(new SDKSeDevice(packageName, device, iInterface));
                                }
                            }
                        } else {
                            Log.i(TAG, "onServiceConnected devices is null");
                        }
                        // Released even when no devices came back, so the wait in init for this
                        // binding ends.
                        SynchronizedManager.getInstance().getSm().unLock();

                        Log.i(TAG, "onServiceConnected end");
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        Log.i(TAG, "onServiceDisconnected start");

                        String packageName = name.getPackageName();
                        Log.i(TAG, "onServiceDisconnected return with " + packageName);
                        // Iterator.remove deletes matches while iterating without a
                        // ConcurrentModificationException.
                        Iterator<SDKSeDevice> iteratorDevice = sdkSeDevices.iterator();
                        while (iteratorDevice.hasNext()) {
                            SDKSeDevice tempDevice = iteratorDevice.next();
                            Log.i(TAG, "onServiceDisconnected with" + tempDevice.getPackageName());
                            if (tempDevice.getPackageName().equals(packageName)) {
                                Log.i(TAG, "onServiceDisconnected remove with" + tempDevice.getPackageName());
                                tempDevice.close();
                                iteratorDevice.remove();
                            }
                        }

                        // The record is dropped as well, so release will not unbind this
                        // connection later.
                        Iterator<SeServiceRecord> iterator = servicesGroup.iterator();
                        while (iterator.hasNext()) {
                            SeServiceRecord tempRecord = iterator.next();
                            Log.i(TAG, "onServiceDisconnected with" + tempRecord.getPackageName());
                            if (tempRecord.getPackageName().equals(packageName)) {
                                tempRecord.setIInterface(null);
                                iterator.remove();
                            }
                        }

                        Log.i(TAG, "onServiceDisconnected end");
                    }
                };

                // The record is added before binding so onServiceConnected can find it by package
                // name.
                SeServiceRecord iseServiceRecord = new SeServiceRecord();
                iseServiceRecord.setPackageName(ipackageName);
                iseServiceRecord.setActionName(iactionName);
                iseServiceRecord.setServiceConnection(iWalletProviderCon);
                servicesGroup.add(iseServiceRecord);

                Log.i(TAG, "init start with " + ipackageName);
                Intent intent = new Intent();
                intent.setPackage(ipackageName);
                intent.setAction(iactionName);
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                // The intent can reach packages in the stopped state, and BIND_AUTO_CREATE starts
                // the service if needed; the lock call that follows blocks until
                // onServiceConnected unlocks it, so services are bound one at a time.
                context.bindService(intent, iWalletProviderCon, Context.BIND_AUTO_CREATE);
                // Wait until onServiceConnected releases the lock
                SynchronizedManager.getInstance().getSm().lock();
            }
        }

		Log.i(TAG, "init end");
	}
	
	/**
	 * Teardown runs under mLock only if initialized, while ConfigUtil.releaseRequest is called on
	 * every release.
	 */
	public void release() {

		synchronized (mLock) {
			if (isInitialized) {
				internalrelease();
				isInitialized = false;
			}
		}

		ConfigUtil.getInstance().releaseRequest();
	}
	
	private void internalrelease() {
		Log.i(TAG, "release start");

        // Each device is closed before the list is emptied; callers holding the list from
        // getDevices see it become empty.
        if (sdkSeDevices != null) {
            for (SDKSeDevice sdkSeDevice : sdkSeDevices) {
                Log.i(TAG, "release remove with " + sdkSeDevice.getName() + ", app is " + sdkSeDevice.getPackageName());
                sdkSeDevice.close();
            }
            sdkSeDevices.clear();
        }

		if (servicesNames != null) {
			Log.i(TAG, "release with servicesNames");
			servicesNames.clear();
		}

		if (servicesGroup != null) {
			Log.i(TAG, "release with servicesGroup");
			Iterator<SeServiceRecord> iterator = servicesGroup.iterator();
			while (iterator.hasNext()) {
				SeServiceRecord tempRecord = iterator.next();
				Log.i(TAG, "release with servicesGroup " + tempRecord.getPackageName());
				ServiceConnection iWalletProviderCon = tempRecord.getServiceConnection();
				// Each recorded connection is unbound and its interface cleared before the record
				// is removed.
				context.unbindService(iWalletProviderCon);
				tempRecord.setIInterface(null);
				iterator.remove();
			}
			servicesGroup.clear();
		}
		
		Log.i(TAG, "release end");
    }
}
