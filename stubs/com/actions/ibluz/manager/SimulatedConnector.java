/*
 * Stands in for the Actions ibluz SDK (com.actions.ibluz) and the speaker it talks to: this is not
 * the maker's code. The IBluzDevice that BluzDeviceFactory hands out: discovery of and connection
 * to the simulated speakers (SimulatedSpeaker). Listeners are called on the main thread.
 */
package com.actions.ibluz.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.factory.IBluzDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects the app to one simulated speaker at a time: connect posts open to the main looper,
 * which looks the speaker up by address, reports connecting, then either reports disconnected
 * (unknown, refusing, linked to another connector, or Bluetooth off) or links both sides and
 * reports connected. Discovery, disconnects and link losses also run through post, so every
 * listener call happens on the main thread and none after release. Closing clears the speaker's
 * link and manager, so the speaker stops delivering to that manager.
 */
final class SimulatedConnector implements IBluzDevice {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnConnectionListener connectionListener;
    private OnDiscoveryListener discoveryListener;
    /** The speaker this connector is linked to. */
    private volatile SimulatedSpeaker speaker;
    private boolean released;

    @Override
    public void setOnConnectionListener(OnConnectionListener listener) {
        connectionListener = listener;
    }

    @Override
    public void setOnDiscoveryListener(OnDiscoveryListener listener) {
        discoveryListener = listener;
    }

    @Override
    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public void enable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.enable();
        }
    }

    /** Reports started, every speaker in range, finished; nothing while Bluetooth is off. */
    @Override
    public void startDiscovery() {
        if (!isEnabled()) {
            return;
        }
        post(() -> {
            if (discoveryListener != null) {
                discoveryListener.onDiscoveryStarted();
            }
        });
        for (SimulatedSpeaker found : SimulatedSpeaker.all()) {
            post(() -> {
                BluetoothDevice device = found.getDevice();
                if (discoveryListener != null && device != null) {
                    discoveryListener.onFound(device);
                }
            });
        }
        post(() -> {
            if (discoveryListener != null) {
                discoveryListener.onDiscoveryFinished();
            }
        });
    }

    @Override
    public void connect(BluetoothDevice device) {
        if (device != null) {
            post(() -> open(device));
        }
    }

    @Override
    public void retry(BluetoothDevice device) {
        connect(device);
    }

    @Override
    public void disconnect(BluetoothDevice device) {
        if (device != null) {
            String address = device.getAddress();
            post(() -> {
                if (speaker != null && speaker.getAddress().equalsIgnoreCase(address)) {
                    close(true);
                }
            });
        }
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        SimulatedSpeaker linked = speaker;
        return linked != null ? linked.getDevice() : null;
    }

    @Override
    public BluetoothDevice getConnectedA2dpDevice() {
        return getConnectedDevice();
    }

    @Override
    public List<BluetoothDevice> getConnectedA2dpDevices() {
        List<BluetoothDevice> devices = new ArrayList<>();
        BluetoothDevice device = getConnectedDevice();
        if (device != null) {
            devices.add(device);
        }
        return devices;
    }

    /** Drops the link without callbacks and stops all reports. */
    @Override
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        connectionListener = null;
        discoveryListener = null;
        close(false);
    }

    /** The speaker dropped the link. */
    void linkLost(SimulatedSpeaker lost) {
        post(() -> {
            if (speaker == lost) {
                close(true);
            }
        });
    }

    private void open(BluetoothDevice requested) {
        SimulatedSpeaker target = SimulatedSpeaker.get(requested.getAddress());
        if (speaker != null) {
            if (speaker == target) {
                return;
            }
            close(true);
        }
        BluetoothDevice device = target != null ? target.getDevice() : requested;
        stateChanged(device, BluetoothProfile.STATE_CONNECTING);
        if (target == null || target.refusesConnection() || target.link != null || !isEnabled()) {
            stateChanged(device, BluetoothProfile.STATE_DISCONNECTED);
            return;
        }
        speaker = target;
        target.link = this;
        stateChanged(device, BluetoothProfile.STATE_CONNECTED);
        if (connectionListener != null) {
            connectionListener.onConnected(device);
        }
    }

    private void close(boolean report) {
        SimulatedSpeaker linked = speaker;
        if (linked == null) {
            return;
        }
        speaker = null;
        linked.link = null;
        linked.manager = null;
        if (report) {
            BluetoothDevice device = linked.getDevice();
            stateChanged(device, BluetoothProfile.STATE_DISCONNECTED);
            if (connectionListener != null) {
                connectionListener.onDisconnected(device);
            }
        }
    }

    private void stateChanged(BluetoothDevice device, int state) {
        if (discoveryListener != null) {
            discoveryListener.onConnectionStateChanged(device, state);
        }
    }

    private void post(Runnable runnable) {
        handler.post(() -> {
            if (!released) {
                runnable.run();
            }
        });
    }
}
