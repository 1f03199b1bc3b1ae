/*
 * Checked exception with a fixed message for devices that lack Bluetooth.
 */
package com.belravel.bluetoothcontrol.util;

public class BluetoothNotSupportedException extends Exception {

	public BluetoothNotSupportedException() {
		super("Bluetooth is not supported on this device!");
	}
	
}
