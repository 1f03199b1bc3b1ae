package ble;

/**
 * A scanner for nearby Bluetooth devices. scanning is true while a scan runs.
 */
public abstract class ScannerBase {

    protected boolean scanning = false;

    public abstract void startScan();

    public abstract void stopScan();
}
