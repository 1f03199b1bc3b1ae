/*
 * Stands in for the Actions ibluz SDK (com.actions.ibluz) and the speaker it talks to: this is not
 * the maker's code. Only the members the app uses.
 */
package com.actions.ibluz.ota.updater;

/** Hears the firmware version OTAUpdater.getFirmWareVersion reads from the speaker. */
public interface OnCheckFirmwareListener {
    void onCheckFirmware(String version);
}
