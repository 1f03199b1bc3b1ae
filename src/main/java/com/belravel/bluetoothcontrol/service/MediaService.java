package com.belravel.bluetoothcontrol.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.actions.ibluz.factory.BluzDeviceFactory;
import com.actions.ibluz.factory.IBluzDevice;
import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IAlarmManager;
import com.actions.ibluz.manager.IAuxManager;
import com.actions.ibluz.manager.IRadioManager;
import com.actions.ibluz.manager.IRecordManager;
import com.actions.ibluz.manager.IUSoundManager;
import com.actions.ibluz.ota.updater.OTAUpdater;
import com.actions.ibluz.ota.updater.OnSendOtaDataListener;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.IBinderServer;
import com.belravel.bluetoothcontrol.TY_B02.bean.AlarmClockEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.AppEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueConnectedEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueSupportEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.BluzConnectStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.FileAndMusicCountEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicInfo;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicNotifiEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OTAaddressEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OTAoperateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnAuxUIChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnDiscoveryListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnGlobalUIChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnHotplugChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnMessageListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnMusicEntryChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnRadioUIChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnRecordUIChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnScanCompletionListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnUSoundUIChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.RadioManagerEvent;
import com.belravel.bluetoothcontrol.TY_B03.db.db_ty.AlarmClockOperate;
import com.belravel.bluetoothcontrol.YaoEventBusIndex;
import com.belravel.bluetoothcontrol.app.BluetoothBoxControl;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.bean.Device_TY;
import com.belravel.bluetoothcontrol.business.Device_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.IGetModleManager;
import com.belravel.bluetoothcontrol.modleManager.IModleMusicControl;
import com.belravel.bluetoothcontrol.modleManager.ModleMusicManger;
import com.belravel.bluetoothcontrol.util.GetAllApps;
import com.belravel.bluetoothcontrol.util.MediaScanner;
import com.belravel.bluetoothcontrol.util.Preferences;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaService extends Service implements AudioManager.OnAudioFocusChangeListener, IConstants {
    private static final int GRAY_SERVICE_ID = 1001;

    /**
     * Private actions for the four notification buttons. The same four strings are added to the
     * IntentFilter that onCreate registers for ControlBroadcast, so changing one here changes both
     * the sending and the receiving side. initNotification also limits each intent to this package
     * with setPackage.
     */
    private static final String PAUSE_BROADCAST_NAME = "com.belravel.music.pause.broadcast";
    private static final String NEXT_BROADCAST_NAME = "com.belravel.music.next.broadcast";
    private static final String PRE_BROADCAST_NAME = "com.belravel.music.pre.broadcast";
    private static final String CANCEL_BROADCAST_NAME = "com.belravel.notifi.cancel.broadcast";

    /**
     * Values carried in the "FLAG" extra of the notification intents. ControlBroadcast reads the
     * extra with a default of -1, so an intent without it matches none of these cases and only
     * reaches the version checks.
     */
    private static final int PAUSE_FLAG = 1;
    private static final int NEXT_FLAG = 2;
    private static final int PRE_FLAG = 3;
    private static final int CANCEL_FLAG = 4;

    /**
     * Static counters used only to number log lines: one for initNotification calls without an
     * event, one for onCreate and cancelNotification. Being static, they keep counting across
     * service instances in the same process.
     */
    private static int notifyLogCount;
    private static int lifecycleLogCount;


    private AudioManager mAudioManager;
    private NotificationManager mNotificationManager;
    /**
     * Created lazily on the first initNotification call and reused afterwards; on Android O and
     * later it carries the channel id that onCreate registers.
     */
    private NotificationCompat.Builder builder;
    /**
     * Built once, while isFirstCreate is still true, and then passed to every later
     * startForeground call.
     */
    private Notification notification;
    /**
     * Shared by startForeground in initNotification and by the cancel call in cancelNotification,
     * so both always address the same notification.
     */
    private int NOTIFICATION_ID = 1;
    /**
     * The two RemoteViews are created together, so a null rv_big means both the big and the small
     * layout still need their click handlers.
     */
    private RemoteViews rv_big;
    private RemoteViews rv_small;
    private ControlBroadcast mConrolBroadcast;

    /**
     * Non-null only between createBluzManager and releaseManager. Some binder methods and
     * receivers check it before use and others call it directly, so a client should ask
     * getblueManagerState first.
     */
    private BluzManager mBluzManager;
    public SystemReceiver mReceiver;
    public PowerReceiver mReceiverForEF;
    /**
     * Filled lazily by getBluzConnector from BluzDeviceFactory. When the factory returns none, the
     * service posts BlueSupportEvent(false) instead of attaching listeners.
     */
    private IBluzDevice mBluzConnector;
    /**
     * Created by initOtaUpdater and cleared by releaseOta. otaOperateEvent ignores every request
     * while it is null.
     */
    public OTAUpdater mOtaUpdater;
    private IAlarmManager mAlarmManager;
    /**
     * Created by initMusicManager when a client calls getMusicManager. ControlBroadcast and
     * SystemReceiver call it directly to skip, pause or resume tracks.
     */
    private IModleMusicControl mModelMusicManager;
    private IRecordManager mRecordManager;
    private IRadioManager mRadioManager;
    private IUSoundManager mUSoundManager;
    private IAuxManager mAuxManager;

    /**
     * Selector values for the getDeviceAdress binder call: DEVICE_ADDRESS reads the current device
     * key, and any other value reads the last-update key.
     */
    public static final int DEVICE_ADDRESS = 1;
    public static final int DEVICE_ADDRESS_LAST = 2;

    private List<PackageInfo> appList;
    private GetAllApps allApps;

    /**
     * Created only inside setMediaButtonEvent, right after the media session exists.
     * IntentReceiver, pause, rePlay and the session callbacks check it for null before use.
     */
    private MusicControl musicControl;
    private IntentService service;
    /**
     * Holds at most one session per service instance, because setMediaButtonEvent returns early
     * once this field is set.
     */
    private MediaSessionCompat session;
    private MediaScanner mediaScanner;
    private ComponentName mBluetoothBoxControl;

    private BroadcastReceiver netStateReceiver;

    /**
     * Last entry reported by the music manager's onChanged. onStateChanged needs it to fill the
     * notification text and skips the notification update until one has arrived.
     */
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    /**
     * Singleton store of saved speakers. Discovery uses it to avoid reporting devices the user
     * already has, and onConnected adds each newly connected speaker to it.
     */
    private Device_TY_Bis mDeviceTyBis;
    /**
     * Cache of the saved devices, loaded from mDeviceTyBis on the first discovery result.
     * onDiscoveryFinished sets it back to null, so the next scan reloads it and sees devices added
     * in between.
     */
    private List<Device_TY> mFoundDevices;
    /**
     * Device mode, written by the setMode binder call and by onModeChanged, and reset to -1 on
     * disconnect; it starts at 0. IntentReceiver acts only when it is 0, while the call handling
     * in SystemReceiver acts only when it is neither 0 nor -1.
     */
    private int mMode = 0;

    /**
     * Passes a raw custom command to the speaker. The command is dropped without error while no
     * manager exists, for example before the first connection or after a disconnect.
     */
    public void setCustomKey(int cmd, int value1, int value2, byte[] data) {
        if (mBluzManager != null)
            mBluzManager.sendCustomCommand(cmd, value1, value2, data);
    }

    /**
     * Binder handed to every client by onBind. Most methods forward one-to-one to musicControl,
     * the connector, BluzManager or one of its feature managers, so the matching field has to be
     * set up by an earlier call before they work.
     */
    private final IBinder mBinder = new IBinderServer.Stub() {
        @Override
        public void sendCustomMessage(int cmd, int value1, int value2, byte[] data) throws RemoteException {
            setCustomKey(cmd, value1, value2, data);
        }

        // The index argument is not forwarded anywhere; this call does nothing and always returns
        // false. Playback by position goes through prepare or playById instead.
        @Override
        public boolean play(int index) throws RemoteException {
            return false;
        }

        @Override
        public boolean playById(int id) throws RemoteException {
            return musicControl.playById(id);
        }

        @Override
        public boolean replay() throws RemoteException {
            return musicControl.replay();
        }

        @Override
        public boolean pause() throws RemoteException {
            return musicControl.pause();
        }

        @Override
        public boolean prev() throws RemoteException {
            return musicControl.prev();
        }

        @Override
        public boolean next() throws RemoteException {
            return musicControl.next();
        }

        // Reports true whatever happens inside musicControl.seekTo, so the result says nothing
        // about whether the seek took effect.
        @Override
        public boolean seekTo(int msec) throws RemoteException {
            musicControl.seekTo(msec);
            return true;
        }

        @Override
        public void refreshMusicList(List<MusicInfo> list) throws RemoteException {
            musicControl.refreshMusicList(list);
        }

        @Override
        public int getPlayState() throws RemoteException {
            return musicControl.getPlayState();
        }

        @Override
        public int getPlayMode() throws RemoteException {
            return musicControl.getPlaymode();
        }

        @Override
        public void setPlayMode(int mode) throws RemoteException {
            musicControl.setPlaymode(mode);
        }

        @Override
        public int getCurMusicId() throws RemoteException {
            return musicControl.getCurMusicId();
        }

        @Override
        public void exit() throws RemoteException {

        }

        @Override
        public MusicInfo getCurMusic() throws RemoteException {
            return musicControl.getCurMusic();
        }

        @Override
        public int getCurPosition() throws RemoteException {
            return musicControl.getCurrentPosition();
        }

        @Override
        public boolean isPlaying() throws RemoteException {
            return musicControl.isPlaying();
        }

        @Override
        public void release() throws RemoteException {
            musicControl.release();
        }

        @Override
        public void setVolume(float left, float right) throws RemoteException {
            musicControl.setVolume(left, right);
        }

        @Override
        public void start() throws RemoteException {
            musicControl.start();
        }

        @Override
        public int getDuration() throws RemoteException {
            return musicControl.getDuration();
        }

        @Override
        public int getmCurPlayIndex() throws RemoteException {
            return musicControl.getmCurPlayIndex();
        }

        @Override
        public boolean prepare(int index) throws RemoteException {
            return musicControl.prepare(index);
        }

        @Override
        public void doPauseResume() throws RemoteException {
            musicControl.doPauseResume();
        }

        @Override
        public void saveMusicInfo() throws RemoteException {
            musicControl.saveMusicInfo();
        }

        @Override
        public void prepareMusic() throws RemoteException {
            musicControl.prepareMusic();
        }

        // Forwards the mode when a manager exists but records mMode either way, so getMode returns
        // the last requested mode even while disconnected. The next onModeChanged from the device
        // overwrites it.
        @Override
        public void setMode(int mode) throws RemoteException {
            if (mBluzManager != null) {
                mBluzManager.setMode(mode);
            }
            mMode = mode;

        }

        @Override
        public int getMode() throws RemoteException {
            return mMode;
        }

        @Override
        public void sendPlayStateBrocast() throws RemoteException {
        }


        @Override
        public void stopBackgroundMusic() throws RemoteException {
            onStopBackgroundMusic();
        }

        @Override
        public void updateMediaCenterInfo(String musicNmae, String singer) throws RemoteException {
            onUpdateMediaCenterInfo(musicNmae, singer);
        }

        // The flag goes straight to BluzManager.setForeground. createBluzManager's ready callback
        // sets it to true on each new connection.
        @Override
        public void setForBackground(boolean isForeground) throws RemoteException {
            mBluzManager.setForeground(isForeground);
        }

        @Override
        public void setDAEEQParam(int[] params) throws RemoteException {
            mBluzManager.setDAEEQParam(params);
        }

        @Override
        public void switchMute() throws RemoteException {
            mBluzManager.switchMute();
        }

        @Override
        public void setBluzVolume(int volume) throws RemoteException {
            mBluzManager.setVolume(volume);
        }

        @Override
        public void setDAEOption(byte option) throws RemoteException {
            mBluzManager.setDAEOption(option);
        }

        @Override
        public void setEQParam(int[] params) throws RemoteException {
            mBluzManager.setEQParam(params);
        }

        @Override
        public void setDAEEQMode(int mode) throws RemoteException {
            mBluzManager.setDAEEQMode(mode);
        }

        @Override
        public void setDAENoDigitalSound() throws RemoteException {
            mBluzManager.setDAENoDigitalSound();
        }

        // Reads one of two stored addresses. Example: getType 1 reads "device_adress" with default
        // "0", written by saveDeviceAdress on connect; getType 2, or any value other than 1, reads
        // "last_device_adress" with default "-1", written by saveLastUpdateAdressEvent.
        @Override
        public String getDeviceAdress(int getType) throws RemoteException {
            if (DEVICE_ADDRESS == getType)
                return (String) Preferences.getPreferences(MediaService.this, "device_adress", "0");
            else
                return (String) Preferences.getPreferences(MediaService.this, "last_device_adress", "-1");
        }

        @Override
        public boolean isFeatureSupport(int param) throws RemoteException {
            return mBluzManager.isFeatureSupport(param);
        }

        @Override
        public boolean isContentChanged() throws RemoteException {
            return mBluzManager.isContentChanged();
        }

        // Returns the flag that onConnected sets only for devices passing its name and address
        // filter and that onDisconnected clears. A link to a device that fails the filter
        // therefore reads as not connected.
        @Override
        public boolean isConneted() throws RemoteException {
            return isConnected;
        }

        // Reports only whether a manager object exists. It does not wait for the manager's
        // onReady, so listeners set there may not be installed yet.
        @Override
        public boolean getblueManagerState() throws RemoteException {
            return mBluzManager != null;
        }

        // Reads from the alarm manager obtained by initAlarmClockEvent, so that event has to be
        // handled first.
        @Override
        public List<BluzManagerData.AlarmEntry> getAlarmEntryList() throws RemoteException {
            return mAlarmManager.getList();
        }

        // Attaches or detaches mOnDiscoveryListener. Without it attached, startDiscovery still
        // reports connected devices but no scan callbacks reach the EventBus.
        @Override
        public void setOnDiscoveryListener(boolean doDiscovery) throws RemoteException {
            if (doDiscovery)
                mBluzConnector.setOnDiscoveryListener(mOnDiscoveryListener);
            else
                mBluzConnector.setOnDiscoveryListener(null);
        }

        // Reports speakers that are already connected over A2DP before the scan starts, because
        // the scan does not find them again. They are posted with separateType 4, like onFound
        // results, so subscribers handle both the same way.
        @Override
        public void startDiscovery() throws RemoteException {

            Log.i(TAG, "startDiscovery: " + Thread.currentThread());
            List<BluetoothDevice> devices = mBluzConnector.getConnectedA2dpDevices();
            if (devices != null) {
                for (BluetoothDevice device : devices) {
                    // Connected devices are reported only while the saved-device store holds at
                    // least one entry. With an empty store this loop posts nothing and only the
                    // scan below runs.
                    if (mDeviceTyBis.getDataCount() > 0) {
                        if (mFoundDevices == null) {
                            mFoundDevices = mDeviceTyBis.getAllDevice();
                        }
                        int size = mFoundDevices.size();

                        // Set when the device's MAC equals any saved device's address. The loop
                        // does not stop at the first match, so it always walks the whole cached
                        // list.
                        boolean isRly_search = false;
                        for (int i = 0; i < size; i++) {
                            if (device.getAddress().equals(mFoundDevices.get(i).getMacAdress())) {
                                isRly_search = true;
                            }
                        }
                        if (!isRly_search) {
                            // Matching is a case-insensitive substring test on the name, or a
                            // prefix test on the address, and it fails for any name containing
                            // "ble". The plain "at" test lets in any name with those two letters:
                            // for example "Beat Box" passes, but "Beat BLE" is rejected.
                            if ((device.getName().toLowerCase().contains("ty-b0") || device.getName().toLowerCase().contains("ef-1000")
                                    || device.getName().toLowerCase().contains("tv-10") || device.getName().toLowerCase().contains("at-02")
                                    || device.getName().toLowerCase().contains("at-03")
                                    || device.getName().toLowerCase().contains("at-01b") || device.getName().toLowerCase().contains("ad-k01") || device.getName().toLowerCase().contains("ad-300k")
                                    || device.getName().toLowerCase().contains("k-350") || device.getName().toLowerCase().contains("ad-66d")
                                    || device.getName().toLowerCase().contains("ad-86d")

                                    || device.getName().toLowerCase().contains("tv-20") || device.getName().toLowerCase().contains("at")
                                    || device.getName().toLowerCase().contains("at-300") || device.getName().toLowerCase().contains("at-200")
                                    || device.getAddress().contains("E8:18:63") || device.getName().toLowerCase().contains("at-2300") || device.getAddress().contains("F4:4E:FD:")
                                    || device.getAddress().contains("12:36:54:")) && !device.getName().toLowerCase().contains("ble")) {


                                // Carries the device and its name; the state field is left unset,
                                // unlike onConnectionStateChanged events.
                                final OnDiscoveryListenerEvent event = new OnDiscoveryListenerEvent();
                                event.setDevice(device);
                                event.setSeparateType(4);
                                event.setName(device.getName());
                                EventBus.getDefault().post(event);
                            }
                        }
                    }
                }
            }
            // Runs after the loop, so the events for already-connected devices are posted before
            // any scan callback.
            mBluzConnector.startDiscovery();
        }

        @Override
        public boolean isEnabled() throws RemoteException {

            return mBluzConnector.isEnabled();
        }

        @Override
        public void enable() throws RemoteException {
            mBluzConnector.enable();
        }

        @Override
        public BluetoothDevice getConnectedDevice() throws RemoteException {

            return mBluzConnector.getConnectedDevice();
        }

        @Override
        public BluetoothDevice getConnectedA2dpDevice() throws RemoteException {

            return mBluzConnector.getConnectedA2dpDevice();
        }

        // Connects only when the target differs from the current device. Example: connected to
        // address X, connect(X) does nothing, while connect(Y) calls connect without disconnecting
        // X first; with nothing connected, it always connects.
        @Override
        public void connect(BluetoothDevice device) throws RemoteException {
            if (mBluzConnector.getConnectedDevice() != null) {
                if (!mBluzConnector.getConnectedDevice().getAddress().equals(device.getAddress())) {
                    mBluzConnector.connect(device);
                }
            } else {
                mBluzConnector.connect(device);
            }
        }

        // Acts only when the given MAC equals the current device's address; for any other address,
        // or with nothing connected, the call does nothing.
        @Override
        public void disconnect(String MacAdress) throws RemoteException {

            if (mBluzConnector.getConnectedDevice() != null) {
                if (mBluzConnector.getConnectedDevice().getAddress().equals(MacAdress)) {

                    BluetoothDevice bluetoothDevice = mBluzConnector.getConnectedDevice();
                    mBluzConnector.disconnect(bluetoothDevice);
                }
            }
        }


        @Override
        public void retry(BluetoothDevice device) throws RemoteException {
            mBluzConnector.retry(device);
        }

        // With retry true, it tears down the manager, OTA updater and connector, then builds a
        // fresh connector and reattaches mOnConnectionListener. The order matters: releaseAll sets
        // mBluzConnector to null, which is what makes getBluzConnector create a new one instead of
        // returning the released one. With retry false, it only detaches the listener, so later
        // connect and disconnect events are not handled.
        @Override
        public void retryConfig(boolean retry) throws RemoteException {
            if (retry) {
                releaseAll();
                mBluzConnector = getBluzConnector();
                if (mBluzConnector == null) {
                    EventBus.getDefault().post(new BlueSupportEvent(false));
                    return;
                }
                mBluzConnector.setOnConnectionListener(mOnConnectionListener);
            } else {
                mBluzConnector.setOnConnectionListener(null);
            }
        }

        // With isAlive true, it fetches the aux manager and attaches the listener, but only while
        // a BluzManager exists. With false, it detaches the listener from the previous aux manager
        // if there is one.
        @Override
        public void setOnAuxUIChangedListener(boolean isAlive) throws RemoteException {
            if (isAlive) {
                if (mBluzManager != null) {
                    mAuxManager = mBluzManager.getAuxManager(null);
                    mAuxManager.setOnAuxUIChangedListener(mOnAuxUIChangedListener);
                }

            } else if (mAuxManager != null) {
                mAuxManager.setOnAuxUIChangedListener(null);
            }
        }

        @Override
        public void mute() throws RemoteException {
            mAuxManager.mute();
        }

        // With destroyF false, nothing happens. The ready callback reads mRadioManager, so it
        // relies on getRadioManager having returned and the field having been assigned before
        // onReady runs. The entry list is posted first, then the UI and scan listeners are
        // attached.
        @Override
        public void getRadioManager(boolean destroyF) throws RemoteException {
            if (destroyF) {
                if (mBluzManager != null) {
                    mRadioManager = mBluzManager.getRadioManager(new BluzManagerData.OnManagerReadyListener() {
                        @Override
                        public void onReady() {
                            RadioManagerEvent event = new RadioManagerEvent();
                            event.setRadioEntryList(mRadioManager.getList());
                            EventBus.getDefault().post(event);
                            mRadioManager.setOnRadioUIChangedListener(mRadioUIChangedListener);
                            mRadioManager.setOnScanCompletionListener(mScanCompletionListener);
                        }
                    });
                }

            }
        }

        @Override
        public void cancelScan() throws RemoteException {
            mRadioManager.cancelScan();
        }

        @Override
        public int getCurrentChannel() throws RemoteException {
            return mRadioManager.getCurrentChannel();
        }

        @Override
        public void select(int index) throws RemoteException {
            mRadioManager.select(index);
        }

        @Override
        public void radioSwitchMute() throws RemoteException {
            mRadioManager.switchMute();
        }

        @Override
        public void setBand(int BandIndex) throws RemoteException {
            mRadioManager.setBand(BandIndex);
        }

        @Override
        public void scan() throws RemoteException {
            mRadioManager.scan();
        }

        // The isAlive argument is not consulted: each call fetches the record manager again and
        // attaches the listener, so it needs a live BluzManager.
        @Override
        public void setOnRecordUIChangedListener(boolean isAlive) throws RemoteException {
            mRecordManager = mBluzManager.getRecordManager(null);
            mRecordManager.setOnRecordUIChangedListener(onRecordUIChangedListener);
        }

        @Override
        public void recStart() throws RemoteException {
            mRecordManager.recStart();
        }

        @Override
        public void recStop() throws RemoteException {
            mRecordManager.recStop();
        }

        @Override
        public void recPause() throws RemoteException {
            mRecordManager.recPause();
        }

        // Builds a new ModleMusicManger on each call while a manager exists, replacing the
        // previous one; destroyF is not consulted.
        @Override
        public void getMusicManager(boolean destroyF) throws RemoteException {
            if (mBluzManager != null)
                initMusicManager();
        }

        @Override
        public void selectMusic(int position) throws RemoteException {
            mModelMusicManager.select(position);
        }

        @Override
        public void setLoopMode(int mode) throws RemoteException {
            mModelMusicManager.setLoopMode(mode);
        }


        @Override
        public int getPListSize() throws RemoteException {
            return mModelMusicManager.getPListSize();
        }

        @Override
        public void playM() throws RemoteException {
            mModelMusicManager.play();
        }

        @Override
        public void pauseM() throws RemoteException {
            mModelMusicManager.pause();
        }

        @Override
        public void pauseForLove() throws RemoteException {
            mModelMusicManager.pauseForLove();
        }

        @Override
        public void playForRing() throws RemoteException {
            mModelMusicManager.palyForRing();
        }

        @Override
        public void previousM() throws RemoteException {
            mModelMusicManager.previous();
        }

        @Override
        public void nextM() throws RemoteException {
            mModelMusicManager.next();
        }

        @Override
        public int getCurrentPositionM() throws RemoteException {
            return mModelMusicManager.getCurrentPosition();
        }

        @Override
        public int getDurationM() throws RemoteException {
            return mModelMusicManager.getDuration();
        }

        @Override
        public void getCurrentMusic() throws RemoteException {
            mModelMusicManager.getCurrentMusic();
        }

        @Override
        public void sendForward() throws RemoteException {
            mModelMusicManager.sendFoaward();
        }

        @Override
        public void sendBack() throws RemoteException {
            mModelMusicManager.sendBack();
        }

        @Override
        public void sendCancel() throws RemoteException {
            mModelMusicManager.sendCancel();
        }

        // Fetches the USound manager and attaches its listener only when createFlag is true; with
        // false, the existing manager and listener stay as they are.
        @Override
        public void getUSoundManager(boolean createFlag) throws RemoteException {
            if (createFlag) {
                mUSoundManager = mBluzManager.getUSoundManager(null);
                mUSoundManager.setOnUSoundUIChangedListener(mOnUSoundUIChangedListener);
            }
        }

        @Override
        public void playU() throws RemoteException {
            mUSoundManager.play();
        }

        @Override
        public void pauseU() throws RemoteException {
            mUSoundManager.pause();
        }

        @Override
        public void previousU() throws RemoteException {
            mUSoundManager.previous();
        }

        @Override
        public void nextU() throws RemoteException {
            mUSoundManager.next();
        }

        @Override
        public void getCurrentOriginState() throws RemoteException {
            mModelMusicManager.getCurrentOriginState();
        }
    };
    /**
     * Forwards each USound state change as an OnUSoundUIChangedListenerEvent, with no filtering.
     */
    private BluzManagerData.OnUSoundUIChangedListener mOnUSoundUIChangedListener = new BluzManagerData.OnUSoundUIChangedListener() {

        @Override
        public void onStateChanged(int state) {

            final OnUSoundUIChangedListenerEvent event = new OnUSoundUIChangedListenerEvent();
            event.setState(state);
            EventBus.getDefault().post(event);
        }
    };
    /**
     * Forwards recording time and state. The state goes out as
     * AlarmClockEvent.OnStateChangedEvent, the same type the alarm listener in initAlarmClockEvent
     * posts, so subscribers to that type receive both.
     */
    private BluzManagerData.OnRecordUIChangedListener onRecordUIChangedListener = new BluzManagerData.OnRecordUIChangedListener() {

        @Override
        public void onRecordTimeChanged(int hour, int minute, int second) {
            final OnRecordUIChangedListenerEvent.OnRecordTimeChangedEvent event = new OnRecordUIChangedListenerEvent().new OnRecordTimeChangedEvent();
            event.setHour(hour);
            event.setMinute(minute);
            event.setSecond(second);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onStateChanged(int state) {
            final AlarmClockEvent.OnStateChangedEvent event = new AlarmClockEvent().new OnStateChangedEvent();
            event.setState(state);
            EventBus.getDefault().post(event);
        }
    };

    /**
     * Forwards radio changes using one event class, with setListenerType telling state and channel
     * updates apart. Band changes are accepted but produce no event.
     */
    private BluzManagerData.OnRadioUIChangedListener mRadioUIChangedListener = new BluzManagerData.OnRadioUIChangedListener() {

        @Override
        public void onStateChanged(int state) {
            final OnRadioUIChangedListenerEvent event = new OnRadioUIChangedListenerEvent();
            event.setListenerType(OnRadioUIChangedListenerEvent.onStateChanged);
            event.setArg0(state);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onChannelChanged(int channelNum) {
            final OnRadioUIChangedListenerEvent event = new OnRadioUIChangedListenerEvent();
            event.setListenerType(OnRadioUIChangedListenerEvent.onChannelChanged);
            event.setArg0(channelNum);
            event.setRadioEntryList(mRadioManager.getList());
            EventBus.getDefault().post(event);

            // The channel number is stored under "radio_band_sign" after the event is posted, so
            // it survives a reconnect.
            Preferences.setPreferences(MediaService.this, "radio_band_sign", channelNum);
        }

        @Override
        public void onBandChanged(int bandNum) {
        }
    };
    /**
     * Forwards the full list of found stations as one event once a radio scan completes.
     */
    private BluzManagerData.OnScanCompletionListener mScanCompletionListener = new BluzManagerData.OnScanCompletionListener() {

        @Override
        public void onCompletion(List<BluzManagerData.RadioEntry> lists) {
            final OnScanCompletionListenerEvent event = new OnScanCompletionListenerEvent();
            event.setList(lists);
            EventBus.getDefault().post(event);
        }

    };

    /**
     * Forwards each aux state change as an OnAuxUIChangedListenerEvent.
     */
    private BluzManagerData.OnAuxUIChangedListener mOnAuxUIChangedListener = new BluzManagerData.OnAuxUIChangedListener() {

        @Override
        public void onStateChanged(int state) {
            final OnAuxUIChangedListenerEvent event = new OnAuxUIChangedListenerEvent();
            event.setState(state);
            EventBus.getDefault().post(event);

        }
    };
    /**
     * True until the first initNotification call, which sets the icon, ticker and colour and
     * builds the Notification object once.
     */
    private boolean isFirstCreate = true;
    /**
     * Registered for the media command actions in avrcpSetup.
     */
    private IntentReceiver mIntentReceiver = new IntentReceiver();
    /**
     * Time of the last accepted seek, shared by doFastForward and doRewind. It limits seeking to
     * one step per 500 ms across both directions.
     */
    private long exitTime = 0;
    /**
     * Stays -1 until the music manager reports its first state. ControlBroadcast pauses only when
     * it equals 1 and otherwise sends play, including while it is still -1.
     */
    private int mCurrentMusicState = -1;
    private String TAG = "MediaService";
    private boolean isConnected = false;

    /**
     * Handles connect and disconnect events from the connector. onConnected ignores devices that
     * fail its filter entirely, so no manager is built and no event is posted for them.
     */
    private IBluzDevice.OnConnectionListener mOnConnectionListener = new IBluzDevice.OnConnectionListener() {
        @Override
        public void onConnected(BluetoothDevice device) {
            // Name tests are case-insensitive substrings and address tests are prefixes; a name
            // containing "wisa-h01" is rejected even when another test matches.
            if ((device.getName().toLowerCase().contains("ef-1000") || device.getName().toLowerCase().contains("ty-b02")
                    || device.getName().toLowerCase().contains("tv-10") || device.getName().toLowerCase().contains("at-02")
                    || device.getName().toLowerCase().contains("at-03") || device.getName().toLowerCase().contains("at-01b")
                    || device.getName().toLowerCase().contains("ty-b03") || device.getName().toLowerCase().contains("ad-k01")
                    || device.getName().toLowerCase().contains("ty-b04") || device.getName().toLowerCase().contains("ad-300k")
                    || device.getName().toLowerCase().contains("k-350") || device.getName().toLowerCase().contains("ad-66d")
                    || device.getName().toLowerCase().contains("ad-86d") || device.getName().toLowerCase().contains("at-2300")
                    || device.getName().toLowerCase().contains("ad2300") || device.getAddress().contains("E8:18:63:")
                    || device.getName().toLowerCase().contains("tv-20") || device.getAddress().contains("F4:4E:FD:"))
                    && !device.getName().toLowerCase().contains("wisa-h01")) {
                // The order matters. The flag goes first; then the manager is built; then the
                // address is saved, which reads the connector's current device; then the device is
                // added to the saved store with type 0; and only then do subscribers hear about
                // the connection.
                isConnected = true;
                createBluzManager();
                saveDeviceAdress();
                addDevice(device, 0);
                Log.i(TAG, "onConnected: " + device.getName());
                EventBus.getDefault().post(new BlueConnectedEvent(true, device));
            }
        }

        // Runs for any device, without the name filter. The OTA updater is released before the
        // manager it sends through, and the local player is paused before the disconnect event is
        // posted.
        @Override
        public void onDisconnected(BluetoothDevice device) {
            isConnected = false;
            mMode = -1;
            resetMusicPlayState();
            releaseOta();
            releaseManager();
            MediaService.this.pause();
            EventBus.getDefault().post(new BlueConnectedEvent(false, device));
        }
    };

    /**
     * Wraps each discovery callback in one event class, with separateType telling them apart: 1
     * for a connection state change, 2 for scan start, 3 for scan end and 4 for a found device.
     */
    private IBluzDevice.OnDiscoveryListener mOnDiscoveryListener = new IBluzDevice.OnDiscoveryListener() {
        @Override
        public void onConnectionStateChanged(BluetoothDevice device, int state) {
            final OnDiscoveryListenerEvent event = new OnDiscoveryListenerEvent();
            event.setDevice(device);
            event.setState(state);
            event.setSeparateType(1);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onDiscoveryStarted() {
            final OnDiscoveryListenerEvent event = new OnDiscoveryListenerEvent();
            event.setSeparateType(2);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onDiscoveryFinished() {
            final OnDiscoveryListenerEvent event = new OnDiscoveryListenerEvent();
            event.setSeparateType(3);
            EventBus.getDefault().post(event);
            // Dropping the cache here makes the next scan reload saved devices from the store.
            mFoundDevices = null;
        }

        // Logs each result and then filters it. Only named devices whose address is longer than
        // two characters and is not "0" go on to the saved-device check and the name test.
        @Override
        public void onFound(BluetoothDevice device) {
            Log.i(TAG, "onFound: name = " + device.getName() + "; Mac = " + device.getAddress() + "; uuid = "
                    + device.getUuids() + "; type = " + device.getType() + "; BluetoothClass = "
                    + device.getBluetoothClass() + ";  BondState" + device.getBondState());
            if (device != null && device.getName() != null && device.getAddress().length() > 2
                    && !device.getAddress().equals("0")) {
                if (mDeviceTyBis.getDataCount() > 0) {
                    if (mFoundDevices == null) {
                        mFoundDevices = mDeviceTyBis.getAllDevice();
                    }
                    int size = mFoundDevices.size();
                    for (int i = 0; i < size; i++) {
                        // already known devices are not reported again
                        if (device.getAddress().equals(mFoundDevices.get(i).getMacAdress())) {
                            return;
                        }
                    }
                }
                // Because && binds tighter than ||, the "wisa" exclusion applies only to the
                // E8:18:63: address test. A device named "TY-B02 wisa" still passes through
                // "ty-b0", while any name containing "ble" fails, whichever test matched.
                if ((device.getName().toLowerCase().contains("ty-b0") || device.getName().toLowerCase().contains("ef-1000")
                        || device.getName().toLowerCase().contains("tv-10") || device.getName().toLowerCase().contains("at-02")
                        || device.getName().toLowerCase().contains("at-03") || device.getName().toLowerCase().contains("at-01b")
                        || device.getName().toLowerCase().contains("ad-k01") || device.getName().toLowerCase().contains("ad-300k")
                        || device.getName().toLowerCase().contains("k-350") || device.getName().toLowerCase().contains("ad-66d")
                        || device.getName().toLowerCase().contains("ad-86d") || device.getName().toLowerCase().contains("at-2300")
                        || device.getName().toLowerCase().contains("tv-20") || device.getName().toLowerCase().contains("ty-50")
                        || device.getAddress().contains("F4:4E:FD:")
                        || device.getAddress().contains("E8:18:63:") && !device.getName().toLowerCase().contains("wisa"))
                        && !device.getName().toLowerCase().contains("ble")) {
                    final OnDiscoveryListenerEvent event = new OnDiscoveryListenerEvent();
                    event.setDevice(device);
                    event.setSeparateType(4);
                    event.setName(device.getName());
                    EventBus.getDefault().post(event);
                }
            }
        }
    };

    /**
     * Handles the "command" extra of the media command broadcasts. It acts only while musicControl
     * exists and mMode is 0; play, pause and play-pause all toggle through doPauseResume, and
     * unknown commands are ignored.
     */
    class IntentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String command = intent.getStringExtra("command");
            Log.e(TAG, "cmd = " + command);
            if (musicControl == null || command == null) {
                return;
            }
            if (mMode != 0) {
                return;
            }
            if (command.equals("next")) {
                musicControl.next();
            } else if (command.equals("pre")) {
                musicControl.prev();
            } else if (command.equals("play")) {
                musicControl.doPauseResume();
            } else if (command.equals("pause")) {
                musicControl.doPauseResume();
            } else if (command.equals("play-pause")) {
                musicControl.doPauseResume();
            } else if (command.equals("fastforward")) {
                doFastForward();
            } else if (command.equals("rewind")) {
                doRewind();
            }
        }
    }


    /**
     * POSTING mode runs this on the thread that posted the event, so music manager callbacks
     * update the notification on their own thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)

    public void doUpdateNotifi(MusicNotifiEvent mMusicNotifiEvent) {
        initNotification(mMusicNotifiEvent);
    }

    /**
     * Builds the notification in stages: the builder and click targets once, the text and play
     * icon on each call, and the Notification object on the first call only. Each call ends with
     * startForeground, so the service stays in the foreground and the notification is refreshed.
     */
    private void initNotification(MusicNotifiEvent musicNotifiEvent) {
        if (builder == null) {
            builder = new NotificationCompat.Builder(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Must match the channel id created in onCreate; on Android O and later, a
                // notification on an unknown channel is not shown.
                builder.setChannelId("notification_id");
            }
            Intent resultIntent = new Intent(getApplicationContext(), BrowserActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Tapping the notification reopens BrowserActivity. CLEAR_TOP removes activities above
            // an existing instance instead of stacking another copy.
            PendingIntent activity = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(activity);
        }

        if (rv_big == null) {
            rv_big = new RemoteViews(getPackageName(), R.layout.notification_big);
            rv_small = new RemoteViews(getPackageName(), R.layout.notification_small);

            Intent pauseIntent = new Intent(PAUSE_BROADCAST_NAME);
            pauseIntent.setPackage(getPackageName());
            pauseIntent.putExtra("FLAG", PAUSE_FLAG);
            // All four PendingIntents use request code 0. They stay distinct because intent
            // equality compares the action, and each button has its own action; the FLAG extra
            // alone would not tell them apart.
            PendingIntent pause = PendingIntent.getBroadcast(this, 0, pauseIntent, PendingIntent.FLAG_IMMUTABLE);
            rv_big.setOnClickPendingIntent(R.id.iv_pause, pause);
            rv_small.setOnClickPendingIntent(R.id.iv_pause, pause);

            Intent nextIntent = new Intent(NEXT_BROADCAST_NAME);
            nextIntent.setPackage(getPackageName());
            nextIntent.putExtra("FLAG", NEXT_FLAG);
            PendingIntent next = PendingIntent.getBroadcast(this, 0, nextIntent, PendingIntent.FLAG_IMMUTABLE);
            rv_big.setOnClickPendingIntent(R.id.iv_next, next);
            rv_small.setOnClickPendingIntent(R.id.iv_next, next);

            Intent preIntent = new Intent(PRE_BROADCAST_NAME);
            preIntent.setPackage(getPackageName());
            preIntent.putExtra("FLAG", PRE_FLAG);
            PendingIntent pre = PendingIntent.getBroadcast(this, 0, preIntent, PendingIntent.FLAG_IMMUTABLE);
            rv_big.setOnClickPendingIntent(R.id.iv_previous, pre);
            rv_small.setOnClickPendingIntent(R.id.iv_previous, pre);

            Intent cancelIntent = new Intent(CANCEL_BROADCAST_NAME);
            cancelIntent.setPackage(getPackageName());
            cancelIntent.putExtra("FLAG", CANCEL_FLAG);
            PendingIntent cancel = PendingIntent.getBroadcast(this, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE);
            rv_big.setOnClickPendingIntent(R.id.cancel, cancel);
            rv_small.setOnClickPendingIntent(R.id.cancel, cancel);

            // The small layout is the collapsed content and the big layout is the expanded view,
            // so the text and icon updates below have to touch both.
            builder.setContent(rv_small);
            builder.setCustomBigContentView(rv_big);
        }

        // The small view sets title and author separately. The big view gets a combined
        // "author—title" line only when both are present: for example, author "A" and name "B"
        // give "A—B", while a missing author leaves the big title unchanged.
        if (musicNotifiEvent != null) {
            if (musicNotifiEvent.getMusic_name() != null) {
                rv_small.setTextViewText(R.id.title, musicNotifiEvent.getMusic_name());
            }
            if (musicNotifiEvent.getAnthor_name() != null) {
                rv_small.setTextViewText(R.id.author, musicNotifiEvent.getAnthor_name());
            }
            if (musicNotifiEvent.getMusic_name() != null && musicNotifiEvent.getAnthor_name() != null) {
                String title = musicNotifiEvent.getAnthor_name() + "—" + musicNotifiEvent.getMusic_name();
                rv_big.setTextViewText(R.id.title, title);
            }
            // While not playing, both layouts show notifil_pause; while playing, they show
            // notifil_player.
            if (!musicNotifiEvent.isPlaying()) {
                rv_big.setImageViewResource(R.id.iv_pause, R.mipmap.notifil_pause);
                rv_small.setImageViewResource(R.id.iv_pause, R.mipmap.notifil_pause);
            } else {
                rv_big.setImageViewResource(R.id.iv_pause, R.mipmap.notifil_player);
                rv_small.setImageViewResource(R.id.iv_pause, R.mipmap.notifil_player);
            }
        } else {
            // Reached from onCreate's initNotification(null), which shows the notification before
            // any track is known.
            Log.e("notification", (++notifyLogCount) + " 次");
        }

        // Icon, ticker, colour and timestamp are set only on the first call. NO_CLEAR and ONGOING
        // keep the user from swiping the notification away, so the cancel button is the way to
        // dismiss it.
        if (isFirstCreate) {
            builder.setSmallIcon(R.mipmap.app_logo)
                    .setTicker(getResources().getString(R.string.notify))
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setWhen(System.currentTimeMillis());
            notification = builder.build();
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        }
        isFirstCreate = false;


        // Called on every update. Repeating startForeground with the same id and Notification
        // object refreshes what is shown.
        startForeground(NOTIFICATION_ID, notification);

    }

    /**
     * Tears down the app from the notification's cancel button: it unregisters the button
     * receiver, leaves the foreground, cancels the notification and posts AppEvent(finish). It
     * then writes default values to many stored state keys and kills the process. Setting
     * mNotificationManager to null makes the null check in onDestroy skip a second call.
     */
    private void cancelNotification() {
        unregisterReceiver(mConrolBroadcast);
        stopForeground(true);
        mNotificationManager.cancel(NOTIFICATION_ID);
        mNotificationManager = null;

        final AppEvent event = new AppEvent();
        event.setFinish(true);
        EventBus.getDefault().post(event);

        // The mode keys get -1, which the mode checks in ControlBroadcast and SystemReceiver treat
        // as "no usable mode" on the next start.
        SharedPreferencesUtil.putString(MediaService.this,
                "Mac", "0");

        SharedPreferencesUtil.putString(MediaService.this,
                "deviceadress", "0");

        SharedPreferencesUtil.putInt(MediaService.this,
                "currentMode_ty", -1);

        SharedPreferencesUtil.putInt(MediaService.this,
                "currentMode_at", -1);

        SharedPreferencesUtil.putInt(MediaService.this,
                "currentMode_tv", -1);

        SharedPreferencesUtil.putInt(MediaService.this,
                "isStop", 0);

        SharedPreferencesUtil.putInt(MediaService.this,
                "fromBlueFor", 0);
        SharedPreferencesUtil.putInt(MediaService.this,
                "isLoveMode", -1);

        SharedPreferencesUtil.putInt(MediaService.this,
                "BTtoNopc", 0);
        SharedPreferencesUtil.putInt(MediaService.this, "ispC", 0);
        SharedPreferencesUtil.putInt(MediaService.this, "isPcTOuSB", -1);

        SharedPreferencesUtil.putInt(MediaService.this, "BT", -1);
        SharedPreferencesUtil.putInt(MediaService.this, "isU", -1);
        SharedPreferencesUtil.putInt(MediaService.this, "isdetectionU", 0);
        SharedPreferencesUtil.putInt(MediaService.this, "istoBTforEF", 0);
        SharedPreferencesUtil.putInt(MediaService.this, "isHiddenForef", 0);
        SharedPreferencesUtil.putInt(MediaService.this, "isdetectionPC", 0);
        SharedPreferencesUtil.putInt(MediaService.this, "obtainVersionOk", 0);
        SharedPreferencesUtil.putInt(MediaService.this, "isNeedRestore", 0);
        SharedPreferencesUtil.putBoolean(MediaService.this, "isSeacherOver", false);
        SharedPreferencesUtil.putBoolean(MediaService.this, "isDeleteOk", false);

        SharedPreferencesUtil.putInt(MediaService.this, "isOldVersion", 0);

        // Runs last because it stops the service and kills the process, so the writes above have
        // to come first.
        this.exitApp();

        Log.e("cancelNotification", "" + (++lifecycleLogCount));
    }

    /**
     * Stops the service through an implicit intent limited to the app's package, then kills this
     * process with its own pid.
     */
    private void exitApp() {
        Intent intent_to_serv = new Intent();
        intent_to_serv.setAction("com.belravel.bluetoothcontrol.service");
        intent_to_serv.setPackage("com.belravel.bluetoothcontrol");
        MediaService.this.getApplicationContext().stopService(intent_to_serv);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Sets up everything the binder and the receivers rely on, in order: the EventBus, stored
     * alarms, the connector, the notification channel and buttons, the foreground notification,
     * then the telephony, screen and media-command receivers.
     */
    @Override
    public void onCreate() {
        // installDefaultEventBus throws if the default bus already exists, for example when the
        // service is created again in the same process. Catching the exception lets setup go on
        // with the existing bus.
        try {
            EventBus
                    .builder()
                    .addIndex(new YaoEventBusIndex())
                    .installDefaultEventBus();
        } catch (EventBusException e) {
            e.printStackTrace();
        }

        // Registers this service for its @Subscribe methods only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Clears all stored alarm clocks each time the service is created.
        AlarmClockOperate.getInstance().deleteAlarmClockAll();

        // When no connector is available, only the unsupported event is posted. onCreate
        // continues, and later binder calls that use the connector expect it to be set.
        mBluzConnector = getBluzConnector();
        if (mBluzConnector == null) {
            EventBus.getDefault().post(new BlueSupportEvent(false));
        }

        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Low importance keeps the persistent playback notification silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("notification_id",
                    "notification_name", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(notificationChannel);

        }
        mConrolBroadcast = new ControlBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PAUSE_BROADCAST_NAME);
        intentFilter.addAction(NEXT_BROADCAST_NAME);
        intentFilter.addAction(PRE_BROADCAST_NAME);
        intentFilter.addAction(CANCEL_BROADCAST_NAME);
        // The RECEIVER_NOT_EXPORTED constant exists from API 33. It keeps outside apps from
        // triggering the buttons; the button intents already name this package.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mConrolBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mConrolBroadcast, intentFilter);
        }
        // Called with null so the service enters the foreground at once with an empty
        // notification. Its text is filled in later by music events.
        initNotification(null);
        Log.e("onCreate", "" + (++lifecycleLogCount));

        super.onCreate();
        Log.e(TAG, "MediaService onCreate: " + Thread.currentThread().getName());
        // Must be set before any discovery callback, since onFound and startDiscovery read the
        // saved-device count from it.
        mDeviceTyBis = Device_TY_Bis.getInstance(this);
        IntentFilter filter = new IntentFilter();
        mReceiver = new SystemReceiver();
        mReceiverForEF = new PowerReceiver();

        // Outgoing calls and phone state changes feed SystemReceiver, which pauses or signals the
        // speaker during calls.
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        this.registerReceiver(mReceiver, filter);

        // Screen on and off are delivered only to receivers registered at runtime, so
        // PowerReceiver cannot be declared in the manifest instead.
        IntentFilter filterForEF = new IntentFilter();
        filterForEF.addAction(Intent.ACTION_SCREEN_OFF);
        filterForEF.addAction(Intent.ACTION_SCREEN_ON);
        this.registerReceiver(mReceiverForEF, filterForEF);
        avrcpSetup();
    }

    /**
     * Fetches the AudioManager that onStopBackgroundMusic later uses, and registers IntentReceiver
     * for the five music command actions.
     */
    private void avrcpSetup() {
        mAudioManager = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction("com.bluetooth.music.musicservicecommand");
        commandFilter.addAction("com.bluetooth.music.togglepause");
        commandFilter.addAction("com.bluetooth.music.pause");
        commandFilter.addAction("com.bluetooth.music.next");
        commandFilter.addAction("com.bluetooth.music.previous");
        // BluetoothBoxControl, in this app, sends these commands.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(mIntentReceiver, commandFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(mIntentReceiver, commandFilter);
        }
    }

    /**
     * Seeks 5 s forward only while playing, with no clamp at the track end. Example: at 12000 ms,
     * a second request 300 ms after the last seek is ignored, while one after 600 ms seeks to
     * 17000 ms and resets the timer.
     */
    public void doFastForward() {
        if (musicControl != null) {
            if (musicControl.isPlaying()) {
                int position = musicControl.getCurrentPosition();
                position += 5000;
                if ((System.currentTimeMillis() - exitTime) > 500) {
                    musicControl.seekTo(position);
                    exitTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Seeks 5 s back whether or not the player is playing and clamps at the start. Example: at
     * 3000 ms the target is -2000, which becomes 0. The 500 ms throttle is shared with fast
     * forward.
     */
    public void doRewind() {
        if (musicControl != null) {
            int position = musicControl.getCurrentPosition();
            position -= 5000;
            position = position < 0 ? 0 : position;
            if ((System.currentTimeMillis() - exitTime) > 500) {
                musicControl.seekTo(position);
                exitTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Uses the default Service start behaviour; start intents carry no commands here.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Cleans up in order: the notification path while its manager is still set, then the network
     * receiver, then the manager, OTA updater and connector, and finally the EventBus
     * subscription.
     */
    @Override
    public void onDestroy() {

        Log.i(TAG, "onDestroy2222");
        if (mNotificationManager != null) {

            cancelNotification();
        }
        unregisterReceiver(netStateReceiver);
        releaseAll();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * Creates the connector on first use and returns the same instance afterwards, until
     * releaseDevice sets the field back to null.
     */
    public IBluzDevice getBluzConnector() {
        if (mBluzConnector == null) {
            mBluzConnector = BluzDeviceFactory.getDevice(this);
        }
        return mBluzConnector;
    }

    /**
     * Focus changes are only logged; playback is not paused or ducked here.
     */
    @Override
    public void onAudioFocusChange(int info) {
        Log.v(TAG, " onAudioFocusChange: " + info);
    }

    /**
     * Requests permanent focus on the music stream so other players stop; a refused request is
     * only logged. On API 21 and later, media buttons go through a MediaSession; on earlier
     * versions, the older receiver registration points them at BluetoothBoxControl.
     */
    public void onStopBackgroundMusic() {
        int focus = mAudioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        Log.v(TAG, "focus:" + focus);
        if (focus != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.i(TAG, "Audio focus request failed!");
        }

        if (Build.VERSION.SDK_INT >= 21) {
            setMediaButtonEvent();

        } else {
            mBluetoothBoxControl = new ComponentName(getPackageName(),
                    BluetoothBoxControl.class.getName());
            mAudioManager.registerMediaButtonEventReceiver(mBluetoothBoxControl);
        }

    }

    /**
     * Creates the session, musicControl and the component name in one place. As a result, a
     * non-null musicControl always comes with an existing session, which updatePlaybackState
     * relies on.
     */
    private void setMediaButtonEvent() {
        if (session != null) {
            return;
        }
        session = new MediaSessionCompat(getApplicationContext(), TAG);

        if (session == null) {
            Log.e(TAG, "initMediaSession: _mediaSession = null");
            return;
        }
        musicControl = new MusicControl(this);
        mBluetoothBoxControl = new ComponentName(getPackageName(), BluetoothBoxControl.class.getName());

        session.setCallback(new MediaSessionCompat.Callback() {

            // The default implementation turns media key events into the onPlay, onPause and skip
            // callbacks below.
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonIntent) {

                return super.onMediaButtonEvent(mediaButtonIntent);
            }

            // Each transport callback acts only once musicControl exists; pause and play also
            // update the session state so Bluetooth remotes show the change.
            @Override
            public void onPause() {
                super.onPause();

                if (musicControl != null) {
                    musicControl.pause();
                    updatePlaybackState(false);
                }
            }

            @Override
            public void onPlay() {
                super.onPlay();

                if (musicControl != null) {
                    musicControl.replay();
                    updatePlaybackState(true);
                }
            }

            // Skipping does not change the reported playback state, which stays as the last pause
            // or play set it.
            @Override
            public void onSkipToNext() {
                super.onSkipToNext();

                if (musicControl != null) {
                    musicControl.next();
                }
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();

                if (musicControl != null) {
                    musicControl.prev();
                }
            }

            @Override
            public void onCommand(String command, Bundle extras, ResultReceiver cb) {
                super.onCommand(command, extras, cb);
            }

            @Override
            public void onStop() {
                super.onStop();
            }

            @Override
            public void onRewind() {
                super.onRewind();
            }

        });
        // With these flags, the session receives both hardware media buttons and transport
        // controls; setActive makes it eligible to receive them.
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        session.setActive(true);

        // Request code 99 keeps this PendingIntent separate from the notification's, even though
        // both open BrowserActivity.
        Intent i = new Intent(this, BrowserActivity.class);
        PendingIntent pi = PendingIntent.getActivity(this, 99, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        session.setSessionActivity(pi);
    }

    /**
     * Publishes play or pause along with the actions a controller may offer. The position is
     * reported as unknown, so controllers do not show a progress bar. This needs a live session,
     * which the callers guarantee through their musicControl or session checks.
     */
    private void updatePlaybackState(boolean isPlaying) {
        PlaybackStateCompat.Builder playstate = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID);

        if (isPlaying) {
            playstate.setState(PlaybackStateCompat.STATE_PLAYING,
                    PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                    SystemClock.elapsedRealtime());
        } else {
            playstate.setState(PlaybackStateCompat.STATE_PAUSED,
                    PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                    SystemClock.elapsedRealtime());
        }

        this.session.setPlaybackState(playstate.build());
    }

    /**
     * Does nothing until the media session exists. Otherwise it publishes title and artist and
     * marks the session as playing, so any metadata update also switches the reported state to
     * playing.
     */
    public void onUpdateMediaCenterInfo(String musicName, String singer) {

        if (session == null)
            return;
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        metadataBuilder
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, musicName);
        metadataBuilder
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, singer);
        this.session.setMetadata(metadataBuilder.build());

        this.updatePlaybackState(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder, so all clients share one set of connector, manager
        // and player fields.
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Disconnects the current device when another component posts a not-connected event; a
     * connected event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)

    public void connectStateEvent(BluzConnectStateEvent bluzConnectStateEvent) {
        if (!bluzConnectStateEvent.isConnect()) {
            mBluzConnector.disconnect(mBluzConnector.getConnectedDevice());
        }
    }

    /**
     * Copies the current device address to "last_device_adress", which getDeviceAdress returns for
     * any selector other than 1. It requires a device to be connected at that moment.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)

    public void saveLastUpdateAdressEvent(OTAaddressEvent otaaddressEvent) {
        if (otaaddressEvent.isSave()) {
            Preferences.setPreferences(this, "last_device_adress", mBluzConnector.getConnectedDevice().getAddress());
        }
    }

    /**
     * Each operation type from 1 to 6 calls one OTAUpdater method, and other values are ignored.
     * No update runs until initOtaUpdater has created the updater.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)

    public void otaOperateEvent(OTAoperateEvent operate) {
        if (null != mOtaUpdater) {
            switch (operate.getOpreateType()) {
                case 1:
                    mOtaUpdater.startUpdate(operate.getUpdate());
                    break;
                case 2:
                    mOtaUpdater.suspendUpdate();
                    break;
                case 3:
                    mOtaUpdater.confirmUpdateAndReboot();
                    break;
                case 4:
                    mOtaUpdater.resetMachineData();
                    break;
                case 5:
                    mOtaUpdater.updateVram(operate.getData());
                    break;
                case 6:
                    mOtaUpdater.getFirmWareVersion(operate.getOnCheckFirmwareListener());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With isInit true, it requests the alarm manager and posts its entries once ready, then
     * attaches the state listener straight away. With false, it fetches the manager without a
     * ready callback and posts the ring and folder lists. Both paths return without effect while
     * no BluzManager exists.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)

    public void initAlarmClockEvent(AlarmClockEvent alarmClockEvent) {
        if (alarmClockEvent.isInit()) {
            if (mBluzManager != null) {
                mAlarmManager = mBluzManager.getAlarmManager(new BluzManagerData.OnManagerReadyListener() {

                    @Override
                    public void onReady() {
                        final AlarmClockEvent.OnReadyEvent event = new AlarmClockEvent().new OnReadyEvent();
                        event.setReady(true);
                        event.setAlarmEntryList(mAlarmManager.getList());
                        EventBus.getDefault().post(event);
                    }
                });
            } else {
                return;
            }
            mAlarmManager.setOnAlarmUIChangedListener(new BluzManagerData.OnAlarmUIChangedListener() {

                @Override
                public void onStateChanged(int state) {

                    final AlarmClockEvent.OnStateChangedEvent event = new AlarmClockEvent().new OnStateChangedEvent();
                    event.setState(state);
                    EventBus.getDefault().post(event);
                }
            });
        } else {

            if (mBluzManager != null) {
                mAlarmManager = mBluzManager.getAlarmManager(null);
                final AlarmClockEvent.InitEvent event = new AlarmClockEvent().new InitEvent();
                event.setRingEntryList(mAlarmManager.getRingList());
                event.setFolderEntryList(mAlarmManager.getRingFolderList());
                EventBus.getDefault().post(event);
            } else {
                return;
            }

        }
    }

    /**
     * Works on the alarm manager from the last initAlarmClockEvent: 1 snoozes and shows a toast
     * once the snooze message arrives, 2 turns the alarm off, 3 removes and 4 sets the given
     * entry. Other values do nothing.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)

    public void AlarmClockOperateEvent(final AlarmClockEvent.OperateEvent operateEvent) {

        switch (operateEvent.getOperateType()) {
            case 1:
                mAlarmManager.snooze();
                mAlarmManager.getSnoozeMessage(new BluzManagerData.OnSnoozeMessageReadyListener() {

                    @Override
                    public void onReady(int which_alarm, int min, int second) {
                        // The toast places the alarm index between two localized strings, for
                        // example prefix + 2 + suffix for the second alarm.
                        String message = getResources().getString(R.string.alarmclock_snoozemessage_pre) + which_alarm + getResources().getString(R.string.alarmclock_snoozemessage_next);
                        Toast.makeText(MediaService.this, message, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case 2:
                mAlarmManager.off();
                break;
            case 3:
                mAlarmManager.remove(operateEvent.getAlarmEntry());
                break;
            case 4:
                mAlarmManager.set(operateEvent.getAlarmEntry());
                break;
        }

    }

    /**
     * Handles taps on the notification buttons. Cancel is handled before the connection check, so
     * the notification can be dismissed even while disconnected. Other buttons are routed by
     * letters found in the stored "versionName", and the first matching group wins.
     */
    private class ControlBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int FLAG = intent.getIntExtra("FLAG", -1);

            if (CANCEL_FLAG == FLAG) {

                cancelNotification();
                return;
            }
            if (!isConnected) {
                Toast.makeText(MediaService.this, getResources().getString(R.string.connection_connect_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            // With the default empty name, no group matches and the tap does nothing. A name
            // containing both "A" and "T" is handled here, because this group is tested first.
            if (SharedPreferencesUtil.getString(context, "versionName", "").contains("A")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("B")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("C")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("N")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("G")) {

                // For "currentMode_at", values above 6 and the values 0, 3 and 5 show the
                // unavailable toast. All other values reach the switch, but only 1 and 2 send
                // commands; for example, -1 or 4 does nothing.
                if (SharedPreferencesUtil.getint(context, "currentMode_at", -1) > 6) {
                    Utils.makeToast(context, getResources().getString(R.string.isAvailable), 3000);
                } else if (SharedPreferencesUtil.getint(context, "currentMode_at", -1) == 3 || SharedPreferencesUtil.getint(context, "currentMode_at", -1) == 0 || SharedPreferencesUtil.getint(context, "currentMode_at", -1) == 5) {
                    Utils.makeToast(context, getResources().getString(R.string.isAvailable), 3000);
                } else {
                    int uModeType = SharedPreferencesUtil.getint(context, "currentMode_at", -1);
                    switch (FLAG) {
                        case NEXT_FLAG:
                            if (uModeType == 1 || uModeType == 2) {
                                mModelMusicManager.next();
                            }
                            break;
                        case PRE_FLAG:
                            if (uModeType == 1 || uModeType == 2) {
                                mModelMusicManager.previous();
                            }
                            break;
                        case PAUSE_FLAG:
                            if (uModeType == 1 || uModeType == 2) {
                                // Toggles from the last state the music manager reported: 1 means
                                // it is playing, so it pauses; any other value sends play.
                                if (mCurrentMusicState == 1) {
                                    mModelMusicManager.pause();
                                } else {
                                    mModelMusicManager.play();
                                }
                            }
                            break;
                    }
                }

            } else if (SharedPreferencesUtil.getString(context, "versionName", "").contains("T")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("K")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("D")) {
                // The same scheme on "currentMode_tv", except that 5 is not in the toast set; it
                // falls through and does nothing.
                if (SharedPreferencesUtil.getint(context, "currentMode_tv", -1) > 6) {
                    Utils.makeToast(context, getResources().getString(R.string.isAvailable), 3000);
                } else if (SharedPreferencesUtil.getint(context, "currentMode_tv", -1) == 3 || SharedPreferencesUtil.getint(context, "currentMode_tv", -1) == 0) {
                    Utils.makeToast(context, getResources().getString(R.string.isAvailable), 3000);
                } else {
                    int uModeType = SharedPreferencesUtil.getint(context, "currentMode_tv", -1);
                    switch (FLAG) {
                        case NEXT_FLAG:
                            if (uModeType == 1 || uModeType == 2) {
                                mModelMusicManager.next();
                            }
                            break;
                        case PRE_FLAG:
                            if (uModeType == 1 || uModeType == 2) {
                                mModelMusicManager.previous();
                            }
                            break;
                        case PAUSE_FLAG:
                            if (uModeType == 1 || uModeType == 2) {
                                if (mCurrentMusicState == 1) {
                                    mModelMusicManager.pause();
                                } else {
                                    mModelMusicManager.play();
                                }
                            }
                            break;
                    }
                }
            } else if (SharedPreferencesUtil.getString(context, "versionName", "").contains("Y")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("H")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("F")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("I")) {

                // For "currentMode_ty_b03", values of 5 and above, as well as 0 and 3, show the
                // toast; only 1 and 2 send commands.
                int uModeType = SharedPreferencesUtil.getint(context, "currentMode_ty_b03", -1);
                if (uModeType >= 5) {
                    Utils.makeToast(context, getResources().getString(R.string.isAvailable), 3000);
                } else if (SharedPreferencesUtil.getint(context, "currentMode_ty_b03", -1) == 3
                        || SharedPreferencesUtil.getint(context, "currentMode_ty_b03", -1) == 0
                        || SharedPreferencesUtil.getint(context, "currentMode_ty_b03", -1) == 5) {
                    Utils.makeToast(context, getResources().getString(R.string.isAvailable), 3000);
                } else {
                    switch (FLAG) {
                        case NEXT_FLAG:
                            if (uModeType == 1 || uModeType == 2) {
                                mModelMusicManager.next();
                            }
                            break;
                        case PRE_FLAG:
                            if (uModeType == 1 || uModeType == 2) {
                                mModelMusicManager.previous();
                            }
                            break;
                        case PAUSE_FLAG:
                            if (uModeType == 1 || uModeType == 2) {
                                if (mCurrentMusicState == 1) {
                                    mModelMusicManager.pause();
                                } else {
                                    mModelMusicManager.play();
                                }
                            }
                            break;
                    }
                }

            } else if (SharedPreferencesUtil.getString(context, "versionName", "").contains("X")) {
                // Only "currentMode_ty_b04" equal to 1 sends commands. Any other value, including
                // the -1 default, shows the SD-unavailable toast.
                int currentMode_ty_b04 = SharedPreferencesUtil.getint(context, "currentMode_ty_b04", -1);
                if (currentMode_ty_b04 == 1) {
                    switch (FLAG) {
                        case NEXT_FLAG:
                            mModelMusicManager.next();
                            break;
                        case PRE_FLAG:
                            mModelMusicManager.previous();
                            break;
                        case PAUSE_FLAG:
                            if (mCurrentMusicState == 1) {
                                mModelMusicManager.pause();
                            } else {
                                mModelMusicManager.play();
                            }
                            break;
                    }
                } else {
                    Utils.makeToast(context, getResources().getString(R.string.isAvailable_SD), 3000);
                }
            } else if (SharedPreferencesUtil.getString(context, "versionName", "").contains("V")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("E")) {
                // This group decides by the in-memory mMode instead of a stored key. Next and
                // previous first check "currentMode_ty" for 5 and show a different toast; pause
                // skips that check. Modes 0 and 5 show the unavailable toast, modes 1, 2, 9 and 10
                // act, and any other mode does nothing.
                switch (FLAG) {
                    case NEXT_FLAG:
                        if (SharedPreferencesUtil.getint(context, "currentMode_ty", -1) == 5) {
                            Utils.makeToast(context, getResources().getString(R.string.istolove), 3000);
                            return;
                        }
                        if (mMode == 0) {
                            Utils.makeToast(context, getResources().getString(R.string.isAvailable), 3000);
                            return;
                        }
                        if (mMode == 5) {
                            Utils.makeToast(context, getResources().getString(R.string.isAvailable), 3000);
                            return;
                        }
                        if (mMode == 1 || mMode == 2 || mMode == 9 || mMode == 10) {
                            mModelMusicManager.next();
                        }
                        break;
                    case PRE_FLAG:
                        if (SharedPreferencesUtil.getint(context, "currentMode_ty", -1) == 5) {
                            Utils.makeToast(context, getResources().getString(R.string.istolove), 3000);
                            return;
                        }
                        if (mMode == 0) {
                            Utils.makeToast(context, getResources().getString(R.string.isAvailable), 3000);
                            return;
                        }
                        if (mMode == 5) {
                            Utils.makeToast(context, getResources().getString(R.string.isAvailable), 3000);
                            return;
                        }
                        if (mMode == 1 || mMode == 2 || mMode == 9 || mMode == 10) {
                            mModelMusicManager.previous();
                        }
                        break;
                    case PAUSE_FLAG:
                        if (mMode == 0) {
                            Utils.makeToast(context, getResources().getString(R.string.isAvailable), 3000);
                            return;
                        }
                        if (mMode == 5) {
                            Utils.makeToast(context, getResources().getString(R.string.isAvailable), 3000);
                            return;
                        }
                        if (mMode == 1 || mMode == 2 || mMode == 9 || mMode == 10) {
                            if (mCurrentMusicState == 1) {
                                mModelMusicManager.pause();
                            } else {
                                mModelMusicManager.play();
                            }
                        }
                        break;
                }

            }
        }

    }

    /**
     * Stores the device in the saved-device store with the given address type; onConnected passes
     * 0.
     */
    private void addDevice(BluetoothDevice device, int adressType) {
        mDeviceTyBis.addDevice(device, adressType);
    }

    /**
     * Releases the updater and clears the field so initOtaUpdater can build a new one for the next
     * manager.
     */
    private void releaseOta() {
        if (mOtaUpdater != null) {
            mOtaUpdater.release();
            mOtaUpdater = null;
        }
    }

    /**
     * Detaches the global UI listener before release so no mode or volume callback runs against a
     * manager being torn down.
     */
    private void releaseManager() {
        if (mBluzManager != null) {
            mBluzManager.setOnGlobalUIChangedListener(null);
            mBluzManager.release();
            mBluzManager = null;
        }
    }

    /**
     * Detaches the connection listener before release so the teardown cannot trigger
     * onDisconnected handling.
     */
    private void releaseDevice() {
        if (mBluzConnector != null) {
            mBluzConnector.setOnConnectionListener(null);
            mBluzConnector.release();
            mBluzConnector = null;
        }
    }

    private void releaseAudioManager() {
        mAudioManager.abandonAudioFocus(this);
        mAudioManager.unregisterMediaButtonEventReceiver(mBluetoothBoxControl);
        unregisterReceiver(mIntentReceiver);
    }

    /**
     * Releases the manager first, then the OTA updater, then the connector that the manager was
     * built on.
     */
    private void releaseAll() {
        releaseManager();
        releaseOta();
        releaseDevice();
    }

    /**
     * Tells the speaker about screen changes, but only while a manager exists and the stored
     * version name contains "E": byte 0 is sent on screen off and byte 1 on screen on.
     */
    public class PowerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {

                if (mBluzManager != null) {
                    if (SharedPreferencesUtil.getString(context, "versionName", "").contains("E")) {
                        byte shutscreen = 0x00;
                        MCUComm.sendIsAlwaysOn(mBluzManager, shutscreen);
                    }
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                if (mBluzManager != null) {
                    if (SharedPreferencesUtil.getString(context, "versionName", "").contains("E")) {
                        byte openscreen = 0x01;
                        MCUComm.sendIsAlwaysOn(mBluzManager, openscreen);
                    }
                }
            }
        }
    }

    /**
     * Reacts to phone state changes by version group; the outgoing-call action is ignored in every
     * group. When the group's stored mode passes the group's threshold, it signals the speaker
     * with sendToAt_dif (96, 1) while ringing or off-hook and (96, 0) when idle. Otherwise, in a
     * playing mode, it pauses for the call and resumes afterwards.
     */
    public class SystemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This group also includes "J", which ControlBroadcast does not route, so phone
            // handling covers one more version group than the notification buttons.
            if (SharedPreferencesUtil.getString(context, "versionName", "").contains("A")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("B")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("C")
                    || SharedPreferencesUtil.getString(MediaService.this.getApplication(), "versionName", "").contains("G")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("N")
                    || SharedPreferencesUtil.getString(MediaService.this.getApplication(), "versionName", "").contains("J")) {
                if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
                } else {
                    TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Stored modes of 5 and above take the speaker-signal path; lower modes fall
                    // to the pause-and-resume path only when mMode is neither 0 nor -1.
                    if (SharedPreferencesUtil.getint(context, "currentMode_at", -1) >= 5) {

                        int state = telManager.getCallState();
                        switch (state) {
                            case TelephonyManager.CALL_STATE_RINGING:
                                MCUComm.sendToAt_dif(mBluzManager, (byte) 96, (byte) 0x01);
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                MCUComm.sendToAt_dif(mBluzManager, (byte) 96, (byte) 0x01);
                                break;
                            case TelephonyManager.CALL_STATE_IDLE:
                                MCUComm.sendToAt_dif(mBluzManager, (byte) 96, (byte) 0x00);
                                break;
                        }

                    } else if (mMode != 0 && mMode != -1) {
                        int state = telManager.getCallState();
                        switch (state) {
                            case TelephonyManager.CALL_STATE_RINGING:
                                // If playback was already stopped, it records true so the later
                                // idle state does not resume it. If it was playing, it pauses and
                                // records false.
                                if (!SharedPreferencesUtil.getBoolean(MediaService.this.getApplicationContext(), "isPlayingStateOfAT", true)) {
                                    SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue_AT", true);
                                } else {
                                    mModelMusicManager.pauseForRing();
                                    SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue_AT", false);
                                }
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                if (!SharedPreferencesUtil.getBoolean(MediaService.this.getApplicationContext(), "isPlayingStateOfAT", true)) {
                                    SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue_AT", true);
                                } else {
                                    mModelMusicManager.pauseForRing();
                                    SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue_AT", false);
                                }
                                break;
                            case TelephonyManager.CALL_STATE_IDLE:
                                // The default true means that without a recorded pause, idle does
                                // nothing. Example: playing, then ringing, pauses and stores
                                // false, and idle then resumes; not playing, then ringing, stores
                                // true, and idle leaves playback stopped.
                                boolean isFirstPCall_at = SharedPreferencesUtil.getBoolean(MediaService.this.getApplicationContext(), "isFirstPasue_AT", true);
                                if (!isFirstPCall_at) {
                                    mModelMusicManager.palyForRing();
                                }
                                break;
                        }
                    }
                }
            } else if (SharedPreferencesUtil.getString(context, "versionName", "").contains("K")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("D")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("T")) {
                if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {

                } else {
                    TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // The same two paths keyed on "currentMode_tv", using the "isPlayingStateOfTV"
                    // and "isFirstPasue_tv" keys.
                    if (SharedPreferencesUtil.getint(context, "currentMode_tv", -1) >= 5) {

                        int state = telManager.getCallState();
                        switch (state) {
                            case TelephonyManager.CALL_STATE_RINGING:
                                MCUComm.sendToAt_dif(mBluzManager, (byte) 96, (byte) 0x01);
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                MCUComm.sendToAt_dif(mBluzManager, (byte) 96, (byte) 0x01);
                                break;
                            case TelephonyManager.CALL_STATE_IDLE:
                                MCUComm.sendToAt_dif(mBluzManager, (byte) 96, (byte) 0x00);
                                break;
                        }

                    } else if (mMode != 0 && mMode != -1) {
                        int state = telManager.getCallState();
                        switch (state) {
                            case TelephonyManager.CALL_STATE_RINGING:
                                if (!SharedPreferencesUtil.getBoolean(MediaService.this.getApplicationContext(), "isPlayingStateOfTV", true)) {
                                    SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue_tv", true);
                                } else {
                                    mModelMusicManager.pauseForRing();
                                    SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue_tv", false);
                                }
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                if (!SharedPreferencesUtil.getBoolean(MediaService.this.getApplicationContext(), "isPlayingStateOfTV", true)) {
                                    SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue_tv", true);
                                } else {
                                    mModelMusicManager.pauseForRing();
                                    SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue_tv", false);
                                }
                                break;
                            case TelephonyManager.CALL_STATE_IDLE:
                                boolean isFirstPCall_tv = SharedPreferencesUtil.getBoolean(MediaService.this.getApplicationContext(), "isFirstPasue_tv", true);
                                if (!isFirstPCall_tv) {
                                    mModelMusicManager.palyForRing();
                                }
                                break;
                        }

                    }
                }
            } else if (SharedPreferencesUtil.getString(context, "versionName", "").contains("Y")
                    || SharedPreferencesUtil.getString(context, "versionName", "").contains("H")) {
                if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {

                } else {
                    TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // The same two paths keyed on "currentMode_ty_b03", using the TY_B03 playing
                    // key and "isFirstPasue_ty".
                    if (SharedPreferencesUtil.getint(context, "currentMode_ty_b03", -1) >= 5) {

                        int state = telManager.getCallState();
                        switch (state) {
                            case TelephonyManager.CALL_STATE_RINGING:
                                MCUComm.sendToAt_dif(mBluzManager, (byte) 96, (byte) 0x01);
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                MCUComm.sendToAt_dif(mBluzManager, (byte) 96, (byte) 0x01);
                                break;
                            case TelephonyManager.CALL_STATE_IDLE:
                                MCUComm.sendToAt_dif(mBluzManager, (byte) 96, (byte) 0x00);
                                break;
                        }

                    } else if (mMode != 0 && mMode != -1) {
                        int state = telManager.getCallState();
                        switch (state) {
                            case TelephonyManager.CALL_STATE_RINGING:
                                if (!SharedPreferencesUtil.getBoolean(
                                        MediaService.this.getApplicationContext(),
                                        "isPlayingStateOfTY_B03", true)) {
                                    SharedPreferencesUtil.putBoolean(
                                            MediaService.this.getApplicationContext(),
                                            "isFirstPasue_ty", true);
                                } else {


                                    mModelMusicManager.pauseForRing();

                                    SharedPreferencesUtil.putBoolean(
                                            MediaService.this.getApplicationContext(),
                                            "isFirstPasue_ty", false);
                                }
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                if (!SharedPreferencesUtil.getBoolean(
                                        MediaService.this.getApplicationContext(),
                                        "isPlayingStateOfTY_B03", true)) {
                                    SharedPreferencesUtil.putBoolean(
                                            MediaService.this.getApplicationContext(),
                                            "isFirstPasue_ty", true);
                                } else {

                                    mModelMusicManager.pauseForRing();

                                    SharedPreferencesUtil.putBoolean(
                                            MediaService.this.getApplicationContext(),
                                            "isFirstPasue_ty", false);
                                }
                                break;
                            case TelephonyManager.CALL_STATE_IDLE:
                                boolean isFirstPCall_ty = SharedPreferencesUtil.getBoolean(
                                        MediaService.this.getApplicationContext(),
                                        "isFirstPasue_ty", true);
                                if (!isFirstPCall_ty) {


                                    mModelMusicManager.palyForRing();

                                }
                                break;
                        }
                    }
                }
            } else if (SharedPreferencesUtil.getString(context, "versionName", "").contains("X")) {
                if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {

                } else {
                    TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // For this group, the stored mode alone decides, without checking mMode: 5 or
                    // 0 signal the speaker, 1 or 3 pause and resume, and any other value does
                    // nothing.
                    if (SharedPreferencesUtil.getint(context, "currentMode_ty_b04", -1) == 5 || SharedPreferencesUtil.getint(context, "currentMode_ty_b04", -1) == 0) {
                        int state = telManager.getCallState();
                        switch (state) {
                            case TelephonyManager.CALL_STATE_RINGING:
                                MCUComm.sendToAt_dif(mBluzManager, (byte) 96, (byte) 0x01);
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                MCUComm.sendToAt_dif(mBluzManager, (byte) 96, (byte) 0x01);
                                break;
                            case TelephonyManager.CALL_STATE_IDLE:
                                MCUComm.sendToAt_dif(mBluzManager, (byte) 96, (byte) 0x00);
                                break;
                        }
                    } else if (SharedPreferencesUtil.getint(context, "currentMode_ty_b04", -1) == 1 || SharedPreferencesUtil.getint(context, "currentMode_ty_b04", -1) == 3) {
                        int state = telManager.getCallState();
                        switch (state) {
                            case TelephonyManager.CALL_STATE_RINGING:
                                if (!SharedPreferencesUtil.getBoolean(MediaService.this.getApplicationContext(), "isPlayingStateOfTY_B04", true)) {
                                    SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue_ty_B04", true);
                                } else {
                                    mModelMusicManager.pauseForRing();
                                    SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue_ty_B04", false);
                                }
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                if (!SharedPreferencesUtil.getBoolean(MediaService.this.getApplicationContext(), "isPlayingStateOfTY_B04", true)) {
                                    SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue_ty_B04", true);
                                } else {
                                    mModelMusicManager.pauseForRing();
                                    SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue_ty_B04", false);
                                }
                                break;
                            case TelephonyManager.CALL_STATE_IDLE:
                                boolean isFirstPCall_ty = SharedPreferencesUtil.getBoolean(MediaService.this.getApplicationContext(), "isFirstPasue_ty_B04", true);
                                if (!isFirstPCall_ty) {
                                    mModelMusicManager.palyForRing();
                                }
                                break;
                        }

                    }
                }
            } else if (!Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
                // any other device version: pause and resume only while in a playing mode
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (mMode != -1 && mMode != 0) {
                    int state = telManager.getCallState();
                    switch (state) {
                        case TelephonyManager.CALL_STATE_RINGING:
                            // This path uses the shared "isPlaying" and "isFirstPasue" keys
                            // instead of a group-specific pair.
                            if (!SharedPreferencesUtil.getBoolean(MediaService.this.getApplicationContext(), "isPlaying", true)) {
                                SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue", true);
                            } else {
                                mModelMusicManager.pauseForRing();
                                SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue", false);
                            }
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            if (!SharedPreferencesUtil.getBoolean(MediaService.this.getApplicationContext(), "isPlaying", true)) {
                                SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue", true);
                            } else {
                                mModelMusicManager.pauseForRing();
                                SharedPreferencesUtil.putBoolean(MediaService.this.getApplicationContext(), "isFirstPasue", false);
                            }
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            boolean isFirstPCall = SharedPreferencesUtil.getBoolean(MediaService.this.getApplicationContext(), "isFirstPasue", true);
                            if (!isFirstPCall) {
                                mModelMusicManager.palyForRing();
                            }
                            break;
                    }
                }
            }

        }
    }

    /**
     * Used by onDisconnected to stop the local player and report paused to the session when the
     * speaker link drops.
     */
    private void pause() {
        if (musicControl != null) {
            musicControl.pause();
            updatePlaybackState(false);
        }
    }

    private void rePlay() {
        if (musicControl != null) {
            musicControl.replay();
            updatePlaybackState(true);
        }
    }

    /**
     * Stores the connected device's address for getDeviceAdress(1). It is called from onConnected,
     * where the connector reports a current device.
     */
    public void saveDeviceAdress() {
        Preferences.setPreferences(MediaService.this, "device_adress", mBluzConnector.getConnectedDevice().getAddress());
    }

    /**
     * Writes 0 to "PrePlayState" on each disconnect.
     */
    private void resetMusicPlayState() {
        Preferences.setPreferences(MediaService.this, "PrePlayState", 0);
    }

    /**
     * Connects the updater to the manager in both directions: outgoing OTA data goes through
     * sendCustomData, dropped while no manager exists, and incoming custom data goes to onReceive.
     * It needs a live manager when first called and does nothing while an updater already exists.
     */
    public void initOtaUpdater() {
        if (mOtaUpdater == null) {
            mOtaUpdater = new OTAUpdater(MediaService.this, new OnSendOtaDataListener() {

                @Override
                public void onSend(byte[] data) {
                    if (null != mBluzManager) {
                        mBluzManager.sendCustomData(data);
                    }
                }
            });
            mBluzManager.setOnCustomDataListener(new BluzManagerData.OnCustomDataListener() {

                @Override
                public void onReady(byte[] data) {
                    mOtaUpdater.onReceive(data);
                }
            });
        }

    }

    /**
     * Any previous manager and updater are released first, so a reconnect never leaves two
     * managers listening. Without a connector, the field stays null.
     */
    private void createBluzManager() {
        if (mBluzManager != null) {
            releaseManager();
            releaseOta();
        }

        if (mBluzConnector == null) {
            mBluzManager = null;
            return;
        }

        mBluzManager = new BluzManager(MediaService.this, mBluzConnector, new BluzManagerData.OnManagerReadyListener() {
            @Override
            public void onReady() {
                // The manager can be released before it becomes ready, for example by a quick
                // disconnect, so this check stops listeners being installed on a dead instance.
                if (mBluzManager == null) {
                    return;
                }
                // Sends the phone's clock to the speaker and marks the app as in the foreground
                // before any listener is installed.
                mBluzManager.setSystemTime();
                mBluzManager.setForeground(true);
                // Toasts are posted as message type 1 and cancels as type 3; the toast type
                // argument is not passed on, and dialogs are not forwarded.
                mBluzManager.setOnMessageListener(new BluzManagerData.OnMessageListener() {
                    @Override
                    public void onDialog(int type, int code, BluzManagerData.CallbackListener listener) {

                    }

                    @Override
                    public void onToast(int type) {
                        OnMessageListenerEvent event = new OnMessageListenerEvent();
                        event.setType(1);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onCancel() {
                        OnMessageListenerEvent event = new OnMessageListenerEvent();
                        event.setType(3);
                        EventBus.getDefault().post(event);
                    }
                });
                // Hotplug changes become one event class: USB host is type 1, line-in 2, card 3
                // and USB sound 4. Antenna changes post nothing.
                mBluzManager.setOnHotplugChangedListener(new BluzManagerData.OnHotplugChangedListener() {
                    @Override
                    public void onAntennaChanged(boolean inserted) {
                    }

                    @Override
                    public void onCardChanged(boolean insert) {
                        Log.i(TAG, "onCardChanged: TF = " + insert);
                        OnHotplugChangedListenerEvent event = new OnHotplugChangedListenerEvent();
                        event.setType(3);
                        event.setVisibility(insert);
                        EventBus.getDefault().post(event);

                    }

                    @Override
                    public void onLineinChanged(boolean inserted) {
                        OnHotplugChangedListenerEvent event = new OnHotplugChangedListenerEvent();
                        event.setType(2);
                        event.setVisibility(inserted);
                        EventBus.getDefault().post(event);

                    }

                    @Override
                    public void onUhostChanged(boolean insert) {
                        Log.i(TAG, "onCardChanged: USB = " + insert);
                        OnHotplugChangedListenerEvent event = new OnHotplugChangedListenerEvent();
                        event.setType(1);
                        event.setVisibility(insert);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onUSBSoundChanged(boolean insert) {
                        // For version names containing "C", "N" or "G", USB sound changes post
                        // nothing.
                        if (SharedPreferencesUtil.getString(getApplication(), "versionName", "").contains("C")
                                || SharedPreferencesUtil.getString(getApplication(), "versionName", "").contains("N")
                                || SharedPreferencesUtil.getString(getApplication(), "versionName", "").contains("G")) {

                        } else {
                            Log.i(TAG, "onCardChanged: PC = " + insert);
                            OnHotplugChangedListenerEvent event = new OnHotplugChangedListenerEvent();
                            event.setType(4);
                            event.setVisibility(insert);
                            EventBus.getDefault().post(event);
                        }
                    }
                });

                mBluzManager.setOnGlobalUIChangedListener(new BluzManagerData.OnGlobalUIChangedListener() {
                    @Override
                    public void onVolumeChanged(int volume, boolean status) {
                        OnGlobalUIChangedListenerEvent.OnVolumeChangedEvent event = new OnGlobalUIChangedListenerEvent().new OnVolumeChangedEvent();
                        event.setVolume(volume);
                        event.setMute(status);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onModeChanged(int mode) {
                        // mMode is updated before the event is posted, so the receivers and binder
                        // calls see the new mode as soon as subscribers react.
                        mMode = mode;
                        final OnGlobalUIChangedListenerEvent.OnModeChangedEvent event = new OnGlobalUIChangedListenerEvent().new OnModeChangedEvent();
                        event.setMode(mode);
                        event.setFolderEntryList(mBluzManager.getMusicFolderList());
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onEQChanged(int type) {
                        // An EQ type of -1 is neither posted nor stored; other types are posted
                        // and saved under "linein_equalizer_type".
                        if (-1 != type) {
                            final OnGlobalUIChangedListenerEvent.OnEQChangedEvent event = new OnGlobalUIChangedListenerEvent().new OnEQChangedEvent();
                            event.setEq(type);
                            EventBus.getDefault().post(event);

                            Preferences.setPreferences(MediaService.this, "linein_equalizer_type", type);
                        }
                    }

                    @Override
                    public void onBatteryChanged(int id, boolean isCharge) {

                    }
                });

                mBluzManager.setOnDAEChangedListener(new BluzManagerData.OnDAEChangedListener() {

                    @Override
                    public void onDAEOptionChanged(byte option) {
                        // The comparison promotes the byte to int, so a byte of 0xFF, which is -1,
                        // is skipped, and any other option is stored as an int under
                        // "key_dae_type".
                        if (option != -1) {
                            Preferences.setPreferences(MediaService.this, "key_dae_type", (int) option);

                        }
                    }

                    @Override
                    public void onDAEModeChanged(int mode) {
                        if (mode != -1) {
                            Preferences.setPreferences(MediaService.this, "key_dae_mode", mode);
                        }
                    }
                });

                // Posts the folder list object itself as an event, so a subscriber has to accept
                // that list type to receive it.
                EventBus.getDefault().post(mBluzManager.getMusicFolderList());
            }
        });
    }

    /**
     * Connects the music manager's callbacks to the EventBus and the notification. onStateChanged
     * stores the state that ControlBroadcast toggles from, and onChanged records the current entry
     * that later state changes show.
     */
    private void initMusicManager() {
        mModelMusicManager = new ModleMusicManger(new IGetModleManager() {
            @Override
            public void onStateChanged(int state) {
                mCurrentMusicState = state;
                if (mCurrentMusicEntry != null) {
                    final MusicNotifiEvent event = new MusicNotifiEvent();
                    // The notification shows playing only for state 1, the same value
                    // ControlBroadcast treats as playing.
                    event.setPlaying(state == 1);
                    event.setMusic_name(mCurrentMusicEntry.name);
                    event.setAnthor_name(mCurrentMusicEntry.artist);
                    initNotification(event);
                }
            }

            @Override
            public void onChanged(MCUMusicData.MusicEntry musicEntry) {
                final OnMusicEntryChangedListenerEvent event = new OnMusicEntryChangedListenerEvent();
                event.setEntry(musicEntry);
                EventBus.getDefault().post(event);

                // A track change always shows as playing. The entry is stored after the
                // notification is built, and the notification reads from the argument, so the
                // order does not matter for this update.
                final MusicNotifiEvent events = new MusicNotifiEvent();
                events.setPlaying(true);
                events.setMusic_name(musicEntry.name);
                events.setAnthor_name(musicEntry.artist);
                initNotification(events);
                mCurrentMusicEntry = musicEntry;
            }

            @Override
            public void onMusicAndFileReady(MusicPlayDataEvent musicPlayDataEvent) {
                // Null data is not forwarded, since EventBus cannot post null.
                if (musicPlayDataEvent != null) {
                    EventBus.getDefault().post(musicPlayDataEvent);
                }

            }

            @Override
            public void getCount(FileAndMusicCountEvent fileAndMusicCountEvent) {
                // The count event is forwarded without checks.
                EventBus.getDefault().post(fileAndMusicCountEvent);
            }
        }, mBluzManager, this.getApplicationContext());
    }

}
