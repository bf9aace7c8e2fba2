// Stand-in for the phone maker's eSE wallet service (ZTE wallet, bound by the action
// com.jalmetro.walletservice): the eSE's identity, and the preparation of the eSE for a card
// issuer (eSE check, the issuer's security domain, the access rule for the app), done with
// commands to the simulated eSE.
package standin.wallet;

import android.os.RemoteException;

import com.jalmetro.walletservice.CommonData;
import com.jalmetro.walletservice.RemoteZteWalletService;
import com.jalmetro.walletservice.RemoteZteWalletServiceCallback;

import standin.card.ApduCard;
import standin.card.SimEse;

/** Callbacks: Success(0), or Fail(status word of the refused command). Type "01": create/update. */
public class ZteWalletService extends RemoteZteWalletService.Stub {
    private final EseAdmin ese;

    public ZteWalletService(ApduCard ese) {
        this.ese = new EseAdmin(ese);
    }

    @Override
    public void getCommonData(CommonData data) throws RemoteException {
        String cplc = ese.getData("9F7F");
        if (cplc == null) {
            throw new RemoteException("eSE not answering");
        }
        data.setCplc(cplc);
        data.setSeid(cplc.substring(24, 36));
        data.setIin(ese.getData("0042"));
        data.setCin(ese.getData("0045"));
    }

    @Override
    public void setDefaultCard(String aid, int type) throws RemoteException {
        if (ese.makeDefault(aid) != EseAdmin.OK) {
            throw new RemoteException("card not set as default: " + aid);
        }
    }

    @Override
    public void eseInit(RemoteZteWalletServiceCallback callback) throws RemoteException {
        report(callback, ese.select(SimEse.ISD_AID));
    }

    @Override
    public void startSsdOpr(String type, String ssdId, String extra, RemoteZteWalletServiceCallback callback) throws RemoteException {
        report(callback, "01".equals(type) ? ese.createDomain(ssdId) : 0x6A86);
    }

    @Override
    public void upDateGPAC(String type, String appletId, String extra, RemoteZteWalletServiceCallback callback) throws RemoteException {
        report(callback, "01".equals(type) ? ese.allow(appletId, extra) : 0x6A86);
    }

    private static void report(RemoteZteWalletServiceCallback callback, int sw) throws RemoteException {
        if (sw == EseAdmin.OK) {
            callback.Success(0);
        } else {
            callback.Fail(sw);
        }
    }
}
