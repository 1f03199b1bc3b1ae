/*
 * Stands in for the Actions ibluz SDK (com.actions.ibluz) and the speaker it talks to: this is not
 * the maker's code. Only the types and members the app uses, written from the app's callers.
 * The speakers themselves are simulated by SimulatedSpeaker (see there for the setting).
 */
package com.actions.ibluz.manager;

import java.util.List;

/**
 * Listener interfaces and entries of the SDK's manager.
 */
public class BluzManagerData {

    /** The SDK hands this to OnMessageListener.onDialog; the app calls nothing on it. */
    public interface CallbackListener {
    }

    public interface OnManagerReadyListener {
        void onReady();
    }

    public interface OnCustomCommandListener {
        void onReady(int key, int arg1, int arg2, byte[] value);
    }

    public interface OnCustomDataListener {
        void onReady(byte[] data);
    }

    public interface OnGlobalUIChangedListener {
        void onModeChanged(int mode);

        void onVolumeChanged(int volume, boolean mute);

        void onEQChanged(int eq);

        void onBatteryChanged(int battery, boolean charging);
    }

    public interface OnDAEChangedListener {
        void onDAEModeChanged(int mode);

        void onDAEOptionChanged(byte option);
    }

    public interface OnHotplugChangedListener {
        void onUhostChanged(boolean inserted);

        void onCardChanged(boolean inserted);

        void onLineinChanged(boolean inserted);

        void onUSBSoundChanged(boolean inserted);

        void onAntennaChanged(boolean inserted);
    }

    public interface OnMessageListener {
        void onToast(int type);

        void onDialog(int type, int code, CallbackListener listener);

        void onCancel();
    }

    public interface OnRadioUIChangedListener {
        void onStateChanged(int state);

        void onChannelChanged(int channel);

        void onBandChanged(int band);
    }

    public interface OnScanCompletionListener {
        void onCompletion(List<RadioEntry> entries);
    }

    public interface OnRecordUIChangedListener {
        void onStateChanged(int state);

        void onRecordTimeChanged(int hour, int minute, int second);
    }

    public interface OnAuxUIChangedListener {
        void onStateChanged(int state);
    }

    public interface OnUSoundUIChangedListener {
        void onStateChanged(int state);
    }

    public interface OnAlarmUIChangedListener {
        void onStateChanged(int state);
    }

    public interface OnSnoozeMessageReadyListener {
        void onReady(int alarm, int minute, int second);
    }

    /** A radio station found by a scan. */
    public static class RadioEntry {
        /** The station's frequency as the speaker knows it. */
        public int channel;
    }

    /** An alarm of the speaker; the entries set are the entries read back. */
    public static class AlarmEntry {
        public int index;
        public int hour;
        public int minute;
        /** 0: a built-in ring (ringId into the ring list), 1: a folder of the card (ringId into it). */
        public int ringType;
        public int ringId;
        public String title;
        /** On or off. */
        public boolean state;
        /** The days it rings, Sunday first (7 entries). */
        public boolean[] repeat;
    }

    /** A ring the speaker has built in. */
    public static class RingEntry {
        public String name;
    }

    /** A folder of the speaker's inserted card or USB stick. */
    public static class FolderEntry {
        public String name;
    }

    /** A play-list entry; the app only keeps these in lists. */
    public static class PListEntry {
    }
}
