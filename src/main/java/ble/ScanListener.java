package ble;

import android.bluetooth.BluetoothDevice;

/**
 * Receives what a scanner finds: each advertising device with its signal strength and raw scan
 * record, or the reason a scan could not run.
 */
public interface ScanListener {

    void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onError(ScanError error);
}
