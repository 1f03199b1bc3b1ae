/*
 * Stands in for the Actions ibluz SDK (com.actions.ibluz) and the speaker it talks to: this is not
 * the maker's code. Only the members the app uses.
 */
package com.actions.ibluz.ota.updater;

/**
 * The OTAUpdater's listener: it sends the updater's data to the speaker (as custom data) and hears
 * how far an update has got.
 */
public interface OnSendOtaDataListener {
    void onSend(byte[] data);

    /** Percent of the update file the speaker has received. */
    default void onProgress(int percent) {
    }

    /** The update ended: the speaker has the whole file (true), or the file could not be read (false). */
    default void onFinish(boolean success) {
    }
}
