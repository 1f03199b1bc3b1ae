/*
 * Groups every call the UI makes on the media service into one interface, from playback, volume
 * and sound settings through device connection, radio, recording and alarms. Stub registers itself
 * under one descriptor string, so that a binder from the same process can be turned back into the
 * service object with asInterface. Every method declares RemoteException, as AIDL interfaces do,
 * so callers must catch it even on in-process calls.
 */
package com.belravel.bluetoothcontrol.TY_B02;

import android.bluetooth.BluetoothDevice;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.actions.ibluz.manager.BluzManagerData;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicInfo;

import java.util.List;

/**
 * MediaService的接口, in the form the AIDL tool gives it. MediaService runs in the app's own
 * process, so Stub.asInterface hands back the service's Stub itself and calls are plain method
 * calls; there is no cross-process proxy.
 */
public interface IBinderServer extends IInterface {

    /**
     * Base for the service's binder: an object that extends it is both an IBinder and the
     * IBinderServer itself, so it can be returned as a binder and cast back with asInterface.
     */
    abstract class Stub extends android.os.Binder implements IBinderServer {
        /**
         * The constructor registers this object under this key and asInterface looks it up under
         * the same key, so the two must stay identical.
         */
        private static final String DESCRIPTOR = "com.belravel.bluetoothcontrol.TY_B02.IBinderServer";

        public Stub() {
            // Without this registration queryLocalInterface would return null, and asInterface
            // would then give null even inside the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local IBinderServer behind the binder, or null for a null binder or a binder
         * from another process.
         */
        public static IBinderServer asInterface(IBinder obj) {
            // A null binder yields null rather than an exception.
            if (obj == null) {
                return null;
            }
            // Returns the object attached in the constructor only when the binder lives in this
            // process and the descriptor matches; a proxy to another process answers null.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IBinderServer) {
                return (IBinderServer) iin;
            }
            // No proxy is built, so any binder that is not a local Stub gives null and callers
            // must check for it.
            return null;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, as any local binder object is.
            return this;
        }
    }

    /**
     * Takes a command code, two integer arguments and a byte array; how they are read is left to
     * the implementing service.
     */
    void sendCustomMessage(int cmd, int value1, int value2, byte[] data) throws RemoteException;

    boolean play(int index) throws RemoteException;

    boolean playById(int id) throws RemoteException;

    boolean replay() throws RemoteException;

    boolean pause() throws RemoteException;

    boolean prev() throws RemoteException;

    boolean next() throws RemoteException;

    boolean seekTo(int msec) throws RemoteException;

    void refreshMusicList(List<MusicInfo> list) throws RemoteException;

    int getPlayState() throws RemoteException;

    int getPlayMode() throws RemoteException;

    void setPlayMode(int mode) throws RemoteException;

    int getCurMusicId() throws RemoteException;

    void exit() throws RemoteException;

    MusicInfo getCurMusic() throws RemoteException;

    int getCurPosition() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void release() throws RemoteException;

    void setVolume(float left, float right) throws RemoteException;

    void start() throws RemoteException;

    int getDuration() throws RemoteException;

    int getmCurPlayIndex() throws RemoteException;

    boolean prepare(int index) throws RemoteException;

    void doPauseResume() throws RemoteException;

    void saveMusicInfo() throws RemoteException;

    void prepareMusic() throws RemoteException;

    void setMode(int mode) throws RemoteException;

    int getMode() throws RemoteException;

    void sendPlayStateBrocast() throws RemoteException;

    void stopBackgroundMusic() throws RemoteException;

    void updateMediaCenterInfo(String musicNmae, String singer) throws RemoteException;

    void setForBackground(boolean isForeground) throws RemoteException;

    void setDAEEQParam(int[] params) throws RemoteException;

    void switchMute() throws RemoteException;

    void setBluzVolume(int volume) throws RemoteException;

    void setDAEOption(byte option) throws RemoteException;

    void setEQParam(int[] params) throws RemoteException;

    void setDAEEQMode(int mode) throws RemoteException;

    void setDAENoDigitalSound() throws RemoteException;

    String getDeviceAdress(int getType) throws RemoteException;

    boolean isFeatureSupport(int param) throws RemoteException;

    boolean isContentChanged() throws RemoteException;

    boolean isConneted() throws RemoteException;

    boolean getblueManagerState() throws RemoteException;

    List<BluzManagerData.AlarmEntry> getAlarmEntryList() throws RemoteException;

    void setOnDiscoveryListener(boolean doDiscovery) throws RemoteException;

    void startDiscovery() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    void enable() throws RemoteException;

    BluetoothDevice getConnectedDevice() throws RemoteException;

    BluetoothDevice getConnectedA2dpDevice() throws RemoteException;

    void connect(BluetoothDevice device) throws RemoteException;

    void disconnect(String MacAdress) throws RemoteException;

    void retry(BluetoothDevice device) throws RemoteException;

    void retryConfig(boolean retry) throws RemoteException;

    void setOnAuxUIChangedListener(boolean isAlive) throws RemoteException;

    void mute() throws RemoteException;

    void getRadioManager(boolean destroyF) throws RemoteException;

    void cancelScan() throws RemoteException;

    int getCurrentChannel() throws RemoteException;

    void select(int index) throws RemoteException;

    void radioSwitchMute() throws RemoteException;

    void setBand(int BandIndex) throws RemoteException;

    void scan() throws RemoteException;

    void setOnRecordUIChangedListener(boolean isAlive) throws RemoteException;

    void recStart() throws RemoteException;

    void recStop() throws RemoteException;

    void recPause() throws RemoteException;

    void getMusicManager(boolean destroyF) throws RemoteException;

    void selectMusic(int position) throws RemoteException;

    void setLoopMode(int mode) throws RemoteException;

    int getPListSize() throws RemoteException;

    void playM() throws RemoteException;

    void pauseM() throws RemoteException;

    void pauseForLove() throws RemoteException;

    void playForRing() throws RemoteException;

    void previousM() throws RemoteException;

    void nextM() throws RemoteException;

    int getCurrentPositionM() throws RemoteException;

    int getDurationM() throws RemoteException;

    void getCurrentMusic() throws RemoteException;

    void sendForward() throws RemoteException;

    void sendBack() throws RemoteException;

    void sendCancel() throws RemoteException;

    void getUSoundManager(boolean createFlag) throws RemoteException;

    void playU() throws RemoteException;

    void pauseU() throws RemoteException;

    void previousU() throws RemoteException;

    void nextU() throws RemoteException;

    void getCurrentOriginState() throws RemoteException;
}
