package ble;

/**
 * Why a scan could not run.
 */
public enum ScanError {
    /**
     * 蓝牙不可用
     */
    BLUETOOTH_OFF
}
