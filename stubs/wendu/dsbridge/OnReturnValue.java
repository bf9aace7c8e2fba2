// Stand-in for DSBridge's return-value callback (wendu.dsbridge.OnReturnValue).
package wendu.dsbridge;

public interface OnReturnValue {
    void onValue(String value);
}
