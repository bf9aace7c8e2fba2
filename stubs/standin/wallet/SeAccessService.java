// Stand-in for a phone maker's Snowball access service (com.elterix.access.ISeService) with its
// one eSE device: the eSE's CPLC, and the issuing request that prepares the eSE for the card
// issuer's TSM (the issuer's security domain and the access rule of the card instance).
package standin.wallet;

import android.os.RemoteException;

import com.google.gson.JsonObject;
import com.elterix.access.ISeDevice;
import com.elterix.access.ISeService;

import java.util.Map;

import standin.card.ApduCard;

/** Answers are the SDK's JSON results: result_code "0" on success, else the refused status word. */
public class SeAccessService extends ISeService.Stub {
    public static final String DEVICE = "eSE1";
    /** The security domain the card issuer's TSM installs its applet into. */
    static final String ISSUER_DOMAIN = "F0000000000191452F02230000000081";
    private final Device device;

    public SeAccessService(ApduCard ese) {
        device = new Device(new EseAdmin(ese));
    }

    @Override
    public String[] getDevices() {
        return new String[]{DEVICE};
    }

    @Override
    public ISeDevice getDevice(String name) throws RemoteException {
        if (!DEVICE.equals(name)) {
            throw new RemoteException("no device " + name);
        }
        return device;
    }

    private static final class Device extends ISeDevice.Stub {
        private final EseAdmin ese;

        Device(EseAdmin ese) {
            this.ese = ese;
        }

        @Override
        public String getCplc() {
            String cplc = ese.getData("9F7F");
            JsonObject data = new JsonObject();
            data.addProperty("cplc", cplc);
            return result(cplc == null ? 0x6F00 : EseAdmin.OK, cplc == null ? null : data);
        }

        @Override
        public String issueCard(Map<String, String> params) {
            String instance = params.get("instance_id");
            if (instance == null || instance.isEmpty()) {
                return result(0x6A80, null);
            }
            int sw = ese.createDomain(ISSUER_DOMAIN);
            return result(sw == EseAdmin.OK ? ese.allow(instance, "") : sw, null);
        }

        private static String result(int sw, JsonObject data) {
            JsonObject out = new JsonObject();
            out.addProperty("result_code", sw == EseAdmin.OK ? "0" : Integer.toHexString(sw).toUpperCase());
            out.addProperty("result_msg", sw == EseAdmin.OK ? "success" : "refused by the eSE");
            if (data != null) {
                out.add("data", data);
            }
            return out.toString();
        }
    }
}
