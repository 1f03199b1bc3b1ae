/*
 * Stands in for the Actions ibluz SDK (com.actions.ibluz) and the speaker it talks to: this is not
 * the maker's code. Only the members the app calls.
 *
 * The speakers in range are set by the system property "ibluz.speakers" and/or a properties file
 * named by the system property "ibluz.speakers.file", e.g.
 *   -Dibluz.speakers="TY-B03|F4:4E:FD:00:00:01|Y1.0;AT-02|F4:4E:FD:00:00:02|A1.0|refuse"
 * The format (one speaker per entry: name|address|version[|option...]) is described at the top of
 * com.actions.ibluz.manager.SimulatedSpeaker, which is the simulated speaker and its test API.
 */
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.actions.ibluz.manager.SimulatedSpeaker;

public class BluzDeviceFactory {

    /**
     * The connector to the speakers in range, or null when the phone has no Bluetooth adapter.
     */
    public static IBluzDevice getDevice(Context context) {
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            return null;
        }
        return SimulatedSpeaker.newConnector(context);
    }
}
