// Stand-in for the China Unicom OSA SP SDK's handle (cn.sysavex.wallet.sp.SpAppUtil): talks to the
// phone's OSA service, which reaches the applets of the Unicom SIM. Here the SIM is a simulated
// secure element installed with SpAppUtilFactory.installSim.
package cn.sysavex.wallet.sp;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.sysavex.wallet.sp.callback.InitCallback;
import cn.sysavex.wallet.sp.callback.RegisterCallback;

import standin.card.ApduCard;

/**
 * Codes: 1000 success; 1001 OSA service not installed; 1002 not initialised or refused.
 * checkDevice answers six digits: index 4 is 1 once the device is registered, index 5 is 1 when
 * the SIM holds the transit applet.
 */
public class SpAppUtil {
    public static final int SUCCESS = 1000, NOT_INSTALLED = 1001, REFUSED = 1002;
    private final ApduCard sim;
    private boolean initialised;
    private boolean channelOpen;
    private static boolean registered;

    SpAppUtil(ApduCard sim) {
        this.sim = sim;
    }

    public int detectOSA() {
        return sim == null ? NOT_INSTALLED : SUCCESS;
    }

    /** The service id and the app's auth key (from the vendor library) are both required. */
    public void init(String serviceId, String authKey, InitCallback callback) {
        initialised = sim != null && serviceId != null && authKey != null && authKey.length() > 0;
        callback.initEnd(initialised ? SUCCESS : REFUSED);
    }

    public String checkDevice(String param) {
        if (!initialised) {
            return null;
        }
        boolean supported = ok(sim.transceive(select("535A542E57414C4C45542E454E56")));
        return "0000" + (registered ? "1" : "0") + (supported ? "1" : "0");
    }

    public void register(RegisterCallback callback) {
        callback.registerOnStart();
        registered = initialised;
        callback.registerResult(registered ? SUCCESS : REFUSED);
    }

    public void openChannel(String aidHex) {
        channelOpen = initialised && ok(sim.transceive(select(aidHex)));
    }

    /** Hex in, hex out (data and status word); null when no channel is open. */
    public String transmit(String apduHex) {
        if (!channelOpen) {
            return null;
        }
        return ByteUtil.bytesToHexString(sim.transceive(ByteUtil.codeBCD(apduHex)));
    }

    public void closeChannel() {
        channelOpen = false;
    }

    public void release() {
        channelOpen = false;
        initialised = false;
    }

    private static byte[] select(String aidHex) {
        byte[] aid = ByteUtil.codeBCD(aidHex);
        return ByteUtil.merge(ByteUtil.codeBCD("00A40400"), new byte[]{(byte) aid.length}, aid);
    }

    private static boolean ok(byte[] answer) {
        return answer != null && answer.length >= 2 && answer[answer.length - 2] == (byte) 0x90 && answer[answer.length - 1] == 0;
    }
}
