// Stand-in for the Plk BLE reader core's exception (com.valteren.bluetoothlesdk.PlkException).
package com.valteren.bluetoothlesdk;

public class PlkException extends Exception {

    public PlkException(String message) {
        super(message);
    }
}
