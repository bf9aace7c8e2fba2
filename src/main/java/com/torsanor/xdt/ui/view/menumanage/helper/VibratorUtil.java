/*
 * Vibrates once for the given milliseconds through the system vibrator service, doing nothing when
 * the service is missing or the device has no vibrator.
 */
package com.torsanor.xdt.ui.view.menumanage.helper;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 震动
 */
public class VibratorUtil {

    /** 震动milliseconds毫秒，设备无震动时忽略 */
    public static void Vibrate(final Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        if (vib != null && vib.hasVibrator()) {
            vib.vibrate(milliseconds);
        }
    }
}
