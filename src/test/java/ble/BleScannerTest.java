/*
 * These Robolectric tests drive BleScanner through a listener that records every callback as one
 * string in heard, so each test checks the full sequence the listener received. The first test
 * grants the scan permissions, enables the shadow adapter and starts a scan. It then feeds a fake
 * advertisement through each LE callback the shadow adapter holds and checks that stopScan
 * unregisters it. The second test marks Bluetooth unsupported before starting.
 */
package ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.ArrayList;
import java.util.List;

/** BleScanner reports the devices an LE scan finds, and no Bluetooth, to its listener. */
@RunWith(RobolectricTestRunner.class)
public class BleScannerTest {
    private final List<String> heard = new ArrayList<>();
    private final ScanListener listener = new ScanListener() {
        @Override
        public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Recorded as address, RSSI and record length, so a 31-byte record at -60 dBm from
            // F4:4E:FD:00:00:0C becomes "F4:4E:FD:00:00:0C -60 31".
            heard.add(device.getAddress() + " " + rssi + " " + scanRecord.length);
        }

        @Override
        public void onError(ScanError error) {
            // Errors are recorded by their enum constant name, which lets the test compare results
            // and errors in one list.
            heard.add(error.name());
        }
    };

    @Test
    public void aScanReportsTheDevicesItFinds() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.enable();
        BleScanner scanner = new BleScanner(app, listener);
        scanner.startScan();
        // The test can read scanning directly because it lives in the same package as BleScanner.
        assertTrue(scanner.scanning);
        ShadowBluetoothAdapter radio = shadowOf(adapter);
        // Only callbacks registered through the legacy LeScanCallback API appear here; if the
        // scanner registered another way, nothing would be delivered and heard would stay empty.
        for (BluetoothAdapter.LeScanCallback callback : radio.getLeScanCallbacks()) {
            callback.onLeScan(adapter.getRemoteDevice("F4:4E:FD:00:00:0C"), -60, new byte[31]);
        }
        assertEquals(List.of("F4:4E:FD:00:00:0C -60 31"), heard);
        scanner.stopScan();
        // The callback list must be empty after stopScan, so stopping has to unregister exactly
        // the callback startScan added.
        assertEquals(0, radio.getLeScanCallbacks().size());
    }

    @Test
    public void noBluetoothIsReported() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        BleScanner scanner = new BleScanner(RuntimeEnvironment.getApplication(), listener);
        scanner.startScan();
        // With no Bluetooth support, the listener must get exactly one BLUETOOTH_OFF error and no
        // scan result.
        assertEquals(List.of("BLUETOOTH_OFF"), heard);
        scanner.stopScan();
    }
}
