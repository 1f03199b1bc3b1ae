/*
 * Wraps the platform's legacy BLE scan API. startScan registers one callback with the adapter
 * taken from the system Bluetooth service, and that callback hands each advertisement straight to
 * the ScanListener. stopScan unregisters the same callback. The inherited scanning flag holds the
 * result of the start call and is cleared on stop.
 */
package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Log;

public class BleScanner extends ScannerBase {

    private static final String TAG = BleScanner.class.getName();
    /**
     * 蓝牙适配器
     */
    public BluetoothAdapter adapter = null;
    private ScanListener listener = null;

    /**
     * 实例化扫描蓝牙 管理器
     *
     * @param context  context
     * @param listener ScanListener 设备监听器
     */
    public BleScanner(Context context, ScanListener listener) {
        this.listener = listener;
        // 得到本地蓝牙适配器
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /**
     * stopScan passes this same instance to stopLeScan, which is how the adapter knows which scan
     * to end.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                             final byte[] scanRecord) {
            listener.onScanResult(device, rssi, scanRecord);
        }
    };

    @Override
    public void startScan() {
        // getAdapter yields null on devices without Bluetooth; the listener then gets
        // BLUETOOTH_OFF instead of a scan starting.
        if (adapter != null) {
            scanning = adapter.startLeScan(leScanCallback);
            Log.i(TAG, "mBluetooth.startLeScan() " + scanning);
        } else {
            // 蓝牙不可用
            listener.onError(ScanError.BLUETOOTH_OFF);
        }
    }

    @Override
    public void stopScan() {
        // Cleared before the null check, so the flag reads false even when no adapter exists.
        scanning = false;
        if (adapter != null) {
            adapter.stopLeScan(leScanCallback);
        }
    }
}
