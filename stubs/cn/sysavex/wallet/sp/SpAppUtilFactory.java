// Stand-in for the China Unicom OSA SP SDK's factory (cn.sysavex.wallet.sp.SpAppUtilFactory).
package cn.sysavex.wallet.sp;

import android.content.Context;

import standin.card.ApduCard;

public class SpAppUtilFactory {
    private static ApduCard sim;

    public static SpAppUtil createSpaAppUtil(Context context) {
        return new SpAppUtil(sim);
    }

    /** The Unicom SIM the OSA service reaches; null: no OSA service on the phone. */
    public static void installSim(ApduCard card) {
        sim = card;
    }
}
