/*
 * Stands in for the Actions ibluz SDK (com.actions.ibluz) and the speaker it talks to: this is not
 * the maker's code. Only the members the app calls. BluzDeviceFactory.getDevice returns a connector
 * to the simulated speakers (com.actions.ibluz.manager.SimulatedSpeaker).
 */
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * The Bluetooth link to a speaker: discovery, connection, and the devices connected.
 * Listeners are called on the main thread.
 */
public interface IBluzDevice {

    interface OnConnectionListener {
        void onConnected(BluetoothDevice device);

        void onDisconnected(BluetoothDevice device);
    }

    interface OnDiscoveryListener {
        /** state is one of android.bluetooth.BluetoothProfile.STATE_*. */
        void onConnectionStateChanged(BluetoothDevice device, int state);

        void onDiscoveryStarted();

        void onFound(BluetoothDevice device);

        void onDiscoveryFinished();
    }

    void setOnConnectionListener(OnConnectionListener listener);

    void setOnDiscoveryListener(OnDiscoveryListener listener);

    boolean isEnabled();

    void enable();

    void startDiscovery();

    void connect(BluetoothDevice device);

    void retry(BluetoothDevice device);

    void disconnect(BluetoothDevice device);

    BluetoothDevice getConnectedDevice();

    BluetoothDevice getConnectedA2dpDevice();

    List<BluetoothDevice> getConnectedA2dpDevices();

    void release();
}
