/*
 * Wraps one secure-element device exposed by a bound remote service and routes each operation by
 * the service's package. For the wallet-service package, the binder itself is the device and calls
 * go through IWalletServiceProvider. For any other package, the constructor asks the ISeService
 * for the named device and calls go through ISeDevice. Each remote call is serialized on a
 * per-instance lock. A RemoteException becomes a JSON string or the code 499999 instead of being
 * thrown.
 */
package com.elterix.accessforsp;

import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.elterix.access.ISeDevice;
import com.elterix.access.ISeService;
import com.elterix.common.util.JsonUtil;
import com.elterix.common.util.ValueUtil;
import com.elterix.walletservice.IWalletServiceProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SDKSeDevice {
	private final String TAG = "afs-SDKSeDevice";

	private String packageName;
	private String deviceName;

	/**
	 * Per-instance lock, so only one remote call on this device is in flight at a time; separate
	 * SDKSeDevice objects do not share it.
	 */
	private final Object mLock = new Object();

    /**
     * Target of every operation: the wallet binder itself, or the device fetched from ISeService;
     * it stays null if that fetch throws.
     */
    private IInterface iDeviceInterface;

    private IInterface iInterface;

	public SDKSeDevice(String ipackageName, String iname, IInterface iInterface) {
		Log.i(TAG, "constructor start");
		this.packageName = ipackageName;
		this.deviceName = iname;
		this.iInterface = iInterface;

		try {
			// The wallet binder has no per-device lookup, so it is used directly; any other
			// package is cast to ISeService to look up the device by name.
			if (ipackageName.equals(SDKSeService.WS_PACKAGE)) {
				iDeviceInterface = iInterface;
			} else {
				iDeviceInterface = ((ISeService) iInterface).getDevice(iname);
			}
		} catch (RemoteException e) {
			// A failed lookup is only logged; construction still succeeds with iDeviceInterface
			// null.
			e.printStackTrace();
		}
		Log.i(TAG, "constructor end");
	}

	public String getPackageName() {
		return this.packageName;
	}

	public String getName() {
		return this.deviceName;
	}

	/**
	 * Issuing is only forwarded for non-wallet services; the wallet package gets a fixed 499999
	 * JSON, and a null device interface leaves the result null.
	 */
	public String issueCard(HashMap<String, String> Param) {
		String res = null;
		Log.i(TAG, "issueCard start");

		if (packageName.equals(SDKSeService.WS_PACKAGE)) {

			res = "{\"result_code\":\"499999\", \"result_msg\":\"issueCard not supported\"}";

		} else {
			if (iDeviceInterface != null) {
				try {
					synchronized (mLock) {
						Log.i(TAG, "issueCard with Name" + deviceName + " start");
						res = ((ISeDevice) iDeviceInterface).issueCard(Param);
						Log.i(TAG, "issueCard with Name" + deviceName + " end");
					}
				} catch (RemoteException e) {
					e.printStackTrace();
					res = "{\"result_code\":\"499999\", \"result_msg\":\"aidl exception\"}";
				}
			}
		}
		Log.i(TAG, "issueCard end");
        return res;
	}

	public String getCplc() {
        String res = null;
        if (packageName.equals(SDKSeService.WS_PACKAGE)) {
            if (iDeviceInterface != null) {
                try {
                    synchronized (mLock) {
                        Log.i(TAG, "getCplc with Name" + deviceName + " start");
                        String[] cplc = new String[1];
                        // The wallet call fills the one-slot array and returns a status; a nonzero
                        // status is echoed as result_code, e.g. ret 3 gives {"result_code":"3",
                        // "result_msg":"getCplc failed"}.
                        int ret =  ((IWalletServiceProvider) iDeviceInterface).getCplc(cplc);
                        if (ret != 0) {
                            res = "{\"result_code\":\"" + ret + "\", \"result_msg\":\"getCplc failed\"}";
                        } else {
                            // Status 0 with an empty value is still reported as a failure, with
                            // result_code "0".
                            if (cplc != null && cplc.length > 0 && !ValueUtil.isEmpty(cplc[0])) {
                                res = "{\"data\":{\"cplc\":\"" + cplc[0] + "\"},\"result_code\":\"" + ret + "\",\"result_msg\":\"success\"}";
                            } else {
                                res = "{\"result_code\":\"" + ret + "\", \"result_msg\":\"getCplc failed\"}";
                            }
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    res = "{\"result_code\":\"499999\", \"result_msg\":\"aidl exception\"}";
                    Log.i(TAG, "getCplc exception happened");
                }
            }
        } else {
            if (iDeviceInterface != null) {
                try {
                    synchronized (mLock) {
                        Log.i(TAG, "getCplc with Name" + deviceName + " start");
                        // Non-wallet devices build their own JSON reply, which is returned
                        // unchanged.
                        res = ((ISeDevice) iDeviceInterface).getCplc();
                        Log.i(TAG, "getCplc with Name" + deviceName + " end");
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    res = "{\"result_code\":\"499999\", \"result_msg\":\"aidl exception\"}";
                }
            }
        }
	    return res;
	}

	/**
	 * Holds nothing to free; SDKSeService still calls it before dropping a device.
	 */
	public void close() {
		
	}
	
	/**
	 * The initial 409999 survives only on the wallet package with a null device interface;
	 * non-wallet services and remote exceptions give 499999, otherwise the service's own code is
	 * returned and outputParam is filled by it.
	 */
	public int appletManage(String inputParam, String[] outputParam) {
		int res = 409999;
		Log.i(TAG, "appletManage start");
		
		if (packageName.equals(SDKSeService.WS_PACKAGE)) {
			if (iDeviceInterface != null) {
	            try {
	                synchronized (mLock) {
	                	Log.i(TAG, "appletManage with Name" + deviceName + " start");
	                    res = ((IWalletServiceProvider) iDeviceInterface).appletManage(inputParam, outputParam);
	                	Log.i(TAG, "appletManage with Name" + deviceName + " end");
	                }
	            } catch (RemoteException e) {
	                e.printStackTrace();
	                res = 499999;
	            	Log.i(TAG, "appletManage exception happened");
	            }
	        }
		} else {
			res = 499999;
        	Log.i(TAG, "appletManage not supported");
		}
        Log.i(TAG, "appletManage end");
		return res;
	}
	
	/**
	 * On the wallet package the request is translated into an appletManage call; on any other
	 * package the whole map goes to issueCard.
	 */
	public String transitHandler(HashMap<String, String> Param) {
		String result;
		
		if (packageName.equals(SDKSeService.WS_PACKAGE)) {
			// The first slot is preset to an empty string; whatever appletManage writes here is
			// not read afterwards.
			String[] outputParam = new String[2];
			outputParam[0] = "";
			HashMap<String, String> tempParam = new HashMap<String, String>();
			
			// Only two keys survive the copy: instance_id as is, and category or operation whose
			// value is createdmsd, stored as operation; e.g. {instance_id:A1, category:createdmsd,
			// amount:5} becomes {instance_id:A1, operation:createdmsd}.
			Iterator<Map.Entry<String, String>> iter = Param.entrySet().iterator(); 
			while (iter.hasNext()) { 
			    Map.Entry<String, String> entry = iter.next();
			    String key = entry.getKey();
			    String value = entry.getValue();
			    
			    if (key != null && key.equals("instance_id")) {
			    	tempParam.put(key, value);
			    }

			    if (key != null && (key.equals("category") || key.equals("operation"))) {
			    	if (value.equals("createdmsd")) {
			    		tempParam.put("operation", value);
			    	}
			    }
			    
				Log.i(TAG, "key is " + key + " and value is " + value);
			} 

			// Both instance_id and the createdmsd operation are required
			if (tempParam.size() == 2) {
				// The filtered map, serialized to JSON, is the appletManage input, and only its
				// numeric code is reported back.
				result = JsonUtil.getInstance().serializeObject(tempParam);
				int res = appletManage(result, outputParam);
				if (res != 0) {
					result = "{\"result_code\":\"" + res + "\", \"result_msg\":\"createdmsd failed\"}";
				} else {
					result = "{\"result_code\":\"" + res + "\", \"result_msg\":\"createdmsd success\"}";
				}
			} else {
				// A missing instance_id or a missing createdmsd value both give this same fixed
				// 499999 reply.
				result = "{\"result_code\":\"499999\", \"result_msg\":\"instance_id not fouond or createdmsd not set\"}";
			}
		} else {
			result = issueCard(Param);
		}
		
		return result;
	}
}
