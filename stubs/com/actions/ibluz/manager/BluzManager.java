/*
 * Stands in for the Actions ibluz SDK (com.actions.ibluz) and the speaker it talks to: this is not
 * the maker's code. Only the members the app calls. The manager works over the link of an
 * IBluzDevice to a simulated speaker (SimulatedSpeaker), which keeps the state set here; every
 * listener is called later on the main thread, as the SDK does.
 */
package com.actions.ibluz.manager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.factory.IBluzDevice;

import java.util.ArrayList;
import java.util.List;

public class BluzManager {
    /** EQMode.USER: the speaker plays the EQ parameters the app set. */
    private static final int EQ_USER = 7;
    private static final int DAE_NONE = 0;
    /** PlayState of radio and line-in. */
    private static final int PLAYING = 1;
    private static final int PAUSED = 2;
    /** SwitchState of an alarm. */
    private static final int ALARM_OFF = 0;
    /** RECStatus. */
    private static final int REC_PLAY = 0;
    private static final int REC_PAUSE = 1;
    private static final int REC_STOP = 2;
    /** USoundPlayState. */
    private static final int USOUND_PAUSED = 0;
    private static final int USOUND_PLAYING = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SimulatedSpeaker speaker;
    private boolean released;

    private BluzManagerData.OnCustomCommandListener customCommandListener;
    private BluzManagerData.OnCustomDataListener customDataListener;
    private BluzManagerData.OnGlobalUIChangedListener globalListener;
    private BluzManagerData.OnHotplugChangedListener hotplugListener;
    private BluzManagerData.OnDAEChangedListener daeListener;
    private BluzManagerData.OnMessageListener messageListener;

    private Radio radio;
    private Record record;
    private Aux aux;
    private USound usound;
    private Alarm alarm;

    /**
     * A key of a custom command: the command type (4 set, 5 answer) and the command channel.
     */
    public static int buildKey(int type, int command) {
        return (type << 16) | (command & 0xFFFF);
    }

    /** Works with the speaker the device is connected to; ready is reported once it is linked. */
    public BluzManager(Context context, IBluzDevice device, BluzManagerData.OnManagerReadyListener listener) {
        BluetoothDevice connected = device != null ? device.getConnectedDevice() : null;
        speaker = connected != null ? SimulatedSpeaker.get(connected.getAddress()) : null;
        if (speaker != null && speaker.isConnected()) {
            speaker.manager = this;
            if (listener != null) {
                post(listener::onReady);
            }
        }
    }

    private boolean linked() {
        return !released && speaker != null && speaker.link != null && speaker.manager == this;
    }

    private void post(Runnable runnable) {
        handler.post(() -> {
            if (linked()) {
                runnable.run();
            }
        });
    }

    // ------------------------------------------------------------------ custom commands and data

    public void sendCustomCommand(int key, int arg1, int arg2, byte[] data) {
        if (linked()) {
            speaker.receiveCommand(key, arg1, arg2, data);
        }
    }

    public void sendCustomData(byte[] data) {
        if (linked()) {
            speaker.receiveData(data);
        }
    }

    public void setOnCustomCommandListener(BluzManagerData.OnCustomCommandListener listener) {
        customCommandListener = listener;
    }

    public void setOnCustomDataListener(BluzManagerData.OnCustomDataListener listener) {
        customDataListener = listener;
    }

    void deliverCustomCommand(int key, int arg1, int arg2, byte[] value) {
        post(() -> {
            if (customCommandListener != null) {
                customCommandListener.onReady(key, arg1, arg2, value);
            }
        });
    }

    void deliverCustomData(byte[] data) {
        post(() -> {
            if (customDataListener != null) {
                customDataListener.onReady(data);
            }
        });
    }

    // ------------------------------------------------------------------ global state

    /** The speaker enters the mode if it has the medium for it, and reports the mode it is in. */
    public void setMode(int mode) {
        if (!linked()) {
            return;
        }
        if (speaker.canEnter(mode)) {
            speaker.changeMode(mode);
        }
        modeChanged(speaker.mode);
    }

    public void setVolume(int volume) {
        if (!linked()) {
            return;
        }
        speaker.volume = volume;
        volumeChanged();
    }

    public void switchMute() {
        if (!linked()) {
            return;
        }
        speaker.mute = !speaker.mute;
        volumeChanged();
    }

    public void setEQParam(int[] params) {
        if (!linked()) {
            return;
        }
        speaker.eqParams = params == null ? null : params.clone();
        speaker.eq = EQ_USER;
        int eq = speaker.eq;
        post(() -> {
            if (globalListener != null) {
                globalListener.onEQChanged(eq);
            }
        });
    }

    public void setDAEEQParam(int[] params) {
        if (linked()) {
            speaker.daeEqParams = params == null ? null : params.clone();
        }
    }

    public void setDAEEQMode(int mode) {
        if (!linked()) {
            return;
        }
        speaker.daeMode = mode;
        post(() -> {
            if (daeListener != null) {
                daeListener.onDAEModeChanged(mode);
            }
        });
    }

    public void setDAEOption(byte option) {
        if (!linked()) {
            return;
        }
        speaker.daeOption = option;
        post(() -> {
            if (daeListener != null) {
                daeListener.onDAEOptionChanged(option);
            }
        });
    }

    public void setDAENoDigitalSound() {
        if (!linked()) {
            return;
        }
        speaker.daeMode = DAE_NONE;
        speaker.daeOption = DAE_NONE;
        post(() -> {
            if (daeListener != null) {
                daeListener.onDAEModeChanged(DAE_NONE);
                daeListener.onDAEOptionChanged((byte) DAE_NONE);
            }
        });
    }

    public void setForeground(boolean foreground) {
        if (linked()) {
            speaker.foreground = foreground;
        }
    }

    public void setSystemTime() {
        if (linked()) {
            speaker.systemTime = System.currentTimeMillis();
        }
    }

    public boolean isFeatureSupport(int feature) {
        return speaker != null && speaker.supports(feature);
    }

    /** Whether a card or USB stick came or went since the folder list was last read. */
    public boolean isContentChanged() {
        return speaker != null && speaker.contentChanged;
    }

    public List<BluzManagerData.FolderEntry> getMusicFolderList() {
        if (speaker == null) {
            return new ArrayList<>();
        }
        speaker.contentChanged = false;
        return speaker.folderEntries();
    }

    /** Reports the speaker's mode, volume and EQ now, then every change. */
    public void setOnGlobalUIChangedListener(BluzManagerData.OnGlobalUIChangedListener listener) {
        globalListener = listener;
        if (listener != null && linked()) {
            int mode = speaker.mode;
            int volume = speaker.volume;
            boolean mute = speaker.mute;
            int eq = speaker.eq;
            post(() -> {
                if (globalListener != null) {
                    globalListener.onModeChanged(mode);
                    globalListener.onVolumeChanged(volume, mute);
                    globalListener.onEQChanged(eq);
                }
            });
        }
    }

    /** Reports the media present now, then every change. */
    public void setOnHotplugChangedListener(BluzManagerData.OnHotplugChangedListener listener) {
        hotplugListener = listener;
        if (listener != null && linked()) {
            hotplugChanged(SimulatedSpeaker.MODE_USB, speaker.uhost);
            hotplugChanged(SimulatedSpeaker.MODE_CARD, speaker.card);
            hotplugChanged(SimulatedSpeaker.MODE_LINEIN, speaker.linein);
            hotplugChanged(SimulatedSpeaker.MODE_USOUND, speaker.usbSound);
        }
    }

    /** Reports the DAE mode and option now, then every change. */
    public void setOnDAEChangedListener(BluzManagerData.OnDAEChangedListener listener) {
        daeListener = listener;
        if (listener != null && linked()) {
            int mode = speaker.daeMode;
            byte option = speaker.daeOption;
            post(() -> {
                if (daeListener != null) {
                    daeListener.onDAEModeChanged(mode);
                    daeListener.onDAEOptionChanged(option);
                }
            });
        }
    }

    public void setOnMessageListener(BluzManagerData.OnMessageListener listener) {
        messageListener = listener;
    }

    void modeChanged(int mode) {
        post(() -> {
            if (globalListener != null) {
                globalListener.onModeChanged(mode);
            }
        });
    }

    void volumeChanged() {
        int volume = speaker.volume;
        boolean mute = speaker.mute;
        post(() -> {
            if (globalListener != null) {
                globalListener.onVolumeChanged(volume, mute);
            }
        });
    }

    void hotplugChanged(int medium, boolean present) {
        post(() -> {
            BluzManagerData.OnHotplugChangedListener listener = hotplugListener;
            if (listener == null) {
                return;
            }
            switch (medium) {
                case SimulatedSpeaker.MODE_CARD:
                    listener.onCardChanged(present);
                    break;
                case SimulatedSpeaker.MODE_USB:
                    listener.onUhostChanged(present);
                    break;
                case SimulatedSpeaker.MODE_LINEIN:
                    listener.onLineinChanged(present);
                    break;
                case SimulatedSpeaker.MODE_USOUND:
                    listener.onUSBSoundChanged(present);
                    break;
                default:
                    break;
            }
        });
    }

    void alarmStateChanged(int state) {
        post(() -> {
            if (alarm != null && alarm.listener != null) {
                alarm.listener.onStateChanged(state);
            }
        });
    }

    /** Stops all reports; the manager no longer talks to the speaker. */
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        if (speaker != null && speaker.manager == this) {
            speaker.manager = null;
        }
    }

    // ------------------------------------------------------------------ managers of the modes

    public IRadioManager getRadioManager(BluzManagerData.OnManagerReadyListener listener) {
        if (radio == null) {
            radio = new Radio();
        }
        ready(listener);
        return radio;
    }

    public IRecordManager getRecordManager(BluzManagerData.OnManagerReadyListener listener) {
        if (record == null) {
            record = new Record();
        }
        ready(listener);
        return record;
    }

    public IAuxManager getAuxManager(BluzManagerData.OnManagerReadyListener listener) {
        if (aux == null) {
            aux = new Aux();
        }
        ready(listener);
        return aux;
    }

    public IUSoundManager getUSoundManager(BluzManagerData.OnManagerReadyListener listener) {
        if (usound == null) {
            usound = new USound();
        }
        ready(listener);
        return usound;
    }

    public IAlarmManager getAlarmManager(BluzManagerData.OnManagerReadyListener listener) {
        if (alarm == null) {
            alarm = new Alarm();
        }
        ready(listener);
        return alarm;
    }

    private void ready(BluzManagerData.OnManagerReadyListener listener) {
        if (listener != null) {
            post(listener::onReady);
        }
    }

    private class Radio implements IRadioManager {
        private BluzManagerData.OnRadioUIChangedListener listener;
        private BluzManagerData.OnScanCompletionListener scanListener;
        private final Runnable scanning = new Runnable() {
            @Override
            public void run() {
                if (!linked()) {
                    return;
                }
                speaker.radioList.clear();
                for (int station : speaker.stations()) {
                    BluzManagerData.RadioEntry entry = new BluzManagerData.RadioEntry();
                    entry.channel = station;
                    speaker.radioList.add(entry);
                }
                speaker.radioChannel = 0;
                if (scanListener != null) {
                    scanListener.onCompletion(getList());
                }
            }
        };

        @Override
        public List<BluzManagerData.RadioEntry> getList() {
            return speaker == null ? new ArrayList<>() : new ArrayList<>(speaker.radioList);
        }

        /** Finds the stations in range; they become the list. */
        @Override
        public void scan() {
            if (linked()) {
                handler.removeCallbacks(scanning);
                handler.post(scanning);
            }
        }

        @Override
        public void cancelScan() {
            handler.removeCallbacks(scanning);
        }

        @Override
        public void select(int index) {
            if (!linked() || index < 0 || index >= speaker.radioList.size()) {
                return;
            }
            speaker.radioChannel = index;
            post(() -> {
                if (listener != null) {
                    listener.onChannelChanged(index);
                }
            });
        }

        @Override
        public int getCurrentChannel() {
            return speaker == null ? -1 : speaker.radioChannel;
        }

        @Override
        public void setBand(int band) {
            if (!linked()) {
                return;
            }
            speaker.radioBand = band;
            post(() -> {
                if (listener != null) {
                    listener.onBandChanged(band);
                }
            });
        }

        @Override
        public void switchMute() {
            if (!linked()) {
                return;
            }
            speaker.radioMute = !speaker.radioMute;
            int state = speaker.radioMute ? PAUSED : PLAYING;
            post(() -> {
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            });
        }

        @Override
        public void setOnRadioUIChangedListener(BluzManagerData.OnRadioUIChangedListener listener) {
            this.listener = listener;
        }

        @Override
        public void setOnScanCompletionListener(BluzManagerData.OnScanCompletionListener listener) {
            scanListener = listener;
        }
    }

    private class Record implements IRecordManager {
        private BluzManagerData.OnRecordUIChangedListener listener;
        /** The recording time goes on by one second each second while recording. */
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (!linked() || speaker.recState != REC_PLAY) {
                    return;
                }
                int seconds = ++speaker.recSeconds;
                if (listener != null) {
                    listener.onRecordTimeChanged(seconds / 3600, seconds / 60 % 60, seconds % 60);
                }
                handler.postDelayed(this, 1000);
            }
        };

        @Override
        public void recStart() {
            if (!linked() || speaker.recState == REC_PLAY) {
                return;
            }
            speaker.recState = REC_PLAY;
            stateChanged(REC_PLAY);
            handler.postDelayed(tick, 1000);
        }

        @Override
        public void recPause() {
            if (!linked() || speaker.recState != REC_PLAY) {
                return;
            }
            speaker.recState = REC_PAUSE;
            handler.removeCallbacks(tick);
            stateChanged(REC_PAUSE);
        }

        @Override
        public void recStop() {
            if (!linked() || speaker.recState == REC_STOP) {
                return;
            }
            speaker.recState = REC_STOP;
            speaker.recSeconds = 0;
            handler.removeCallbacks(tick);
            stateChanged(REC_STOP);
        }

        private void stateChanged(int state) {
            post(() -> {
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            });
        }

        @Override
        public void setOnRecordUIChangedListener(BluzManagerData.OnRecordUIChangedListener listener) {
            this.listener = listener;
        }
    }

    private class Aux implements IAuxManager {
        private BluzManagerData.OnAuxUIChangedListener listener;

        @Override
        public void mute() {
            if (!linked()) {
                return;
            }
            speaker.auxMute = !speaker.auxMute;
            int state = speaker.auxMute ? PAUSED : PLAYING;
            post(() -> {
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            });
        }

        @Override
        public void setOnAuxUIChangedListener(BluzManagerData.OnAuxUIChangedListener listener) {
            this.listener = listener;
        }
    }

    private class USound implements IUSoundManager {
        private BluzManagerData.OnUSoundUIChangedListener listener;

        @Override
        public void play() {
            stateChanged(USOUND_PLAYING);
        }

        @Override
        public void pause() {
            stateChanged(USOUND_PAUSED);
        }

        /** The PC skips the track; the speaker's play state stays. */
        @Override
        public void previous() {
        }

        @Override
        public void next() {
        }

        private void stateChanged(int state) {
            if (!linked()) {
                return;
            }
            speaker.usoundState = state;
            post(() -> {
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            });
        }

        @Override
        public void setOnUSoundUIChangedListener(BluzManagerData.OnUSoundUIChangedListener listener) {
            this.listener = listener;
        }
    }

    private class Alarm implements IAlarmManager {
        private BluzManagerData.OnAlarmUIChangedListener listener;

        @Override
        public List<BluzManagerData.AlarmEntry> getList() {
            return speaker == null ? new ArrayList<>() : speaker.getAlarms();
        }

        /** The speaker keeps its own copy; an alarm with the entry's index is replaced. */
        @Override
        public void set(BluzManagerData.AlarmEntry entry) {
            if (linked() && entry != null) {
                speaker.setAlarm(entry);
            }
        }

        @Override
        public void remove(BluzManagerData.AlarmEntry entry) {
            if (linked() && entry != null) {
                speaker.removeAlarm(entry.index);
            }
        }

        @Override
        public List<BluzManagerData.RingEntry> getRingList() {
            return speaker == null ? new ArrayList<>() : speaker.ringEntries();
        }

        @Override
        public List<BluzManagerData.FolderEntry> getRingFolderList() {
            return speaker == null ? new ArrayList<>() : speaker.folderEntries();
        }

        @Override
        public void snooze() {
            if (!linked() || speaker.ringingAlarm == 0) {
                return;
            }
            speaker.snoozedAlarm = speaker.ringingAlarm;
            speaker.ringingAlarm = 0;
            alarmStateChanged(ALARM_OFF);
        }

        @Override
        public void off() {
            if (!linked()) {
                return;
            }
            speaker.ringingAlarm = 0;
            speaker.snoozedAlarm = 0;
            alarmStateChanged(ALARM_OFF);
        }

        /** Which alarm is snoozed and for how long. */
        @Override
        public void getSnoozeMessage(BluzManagerData.OnSnoozeMessageReadyListener listener) {
            if (!linked() || listener == null) {
                return;
            }
            int snoozed = speaker.snoozedAlarm;
            int minutes = speaker.snoozeMinutes;
            post(() -> listener.onReady(snoozed, minutes, 0));
        }

        @Override
        public void setOnAlarmUIChangedListener(BluzManagerData.OnAlarmUIChangedListener listener) {
            this.listener = listener;
        }
    }
}
