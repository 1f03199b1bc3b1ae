/*
 * Gives the app one client for MediaService. The constructor prepares a ServiceConnection,
 * connectService binds with it, and onServiceConnected turns the returned IBinder into the
 * IBinderServer held in mBinder. Most public methods then forward exactly one call to that object.
 * They skip the call while mBinder is null and catch RemoteException by printing the stack trace.
 * When a call is skipped or fails, the method returns a fixed fallback instead: false, 0, -1 or
 * null, chosen per method. The isConnection flag and the optional listener follow the connection
 * callbacks, so callers can learn when these calls start reaching the service.
 */
package com.belravel.bluetoothcontrol.service;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.actions.ibluz.manager.BluzManagerData;
import com.belravel.bluetoothcontrol.TY_B02.IBinderServer;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicInfo;

import java.util.List;

/**
 * Keeps one ServiceConnection for its whole life. The object passed to bindService in
 * connectService is therefore the same one unbindService receives in disConnectService, and
 * Android needs these two to match.
 */
public class MediaServiceManager {

    /**
     * This Context both binds and unbinds; a binding belongs to the Context that made it, so the
     * same one has to release it.
     */
    private Context mContext;

    /**
     * Hands out the proxy directly; it stays null until onServiceConnected has run, and callers
     * that use it skip the null check and RemoteException handling the wrappers below do for them.
     */
    public IBinderServer getmBinder() {
        return mBinder;
    }

    /**
     * Reports only the local flag kept by the ServiceConnection callbacks; it asks the service
     * nothing, unlike isConneted further down.
     */
    public boolean isConnection() {
        return isConnection;
    }

    /**
     * Starts false, turns true in onServiceConnected and false in onServiceDisconnected; no other
     * code in this class writes it.
     */
    private boolean isConnection = false;

    /**
     * Builds mConn at once so it exists before connectService or disConnectService is called. No
     * binding happens here, so every wrapper does nothing until connectService runs and the
     * connection completes.
     */
    public MediaServiceManager(Context context) {
        this.mContext = context;
        initConn();
    }

    /**
     * At most one listener is held and it may be null; a later setServiceListener replaces the
     * earlier one.
     */
    private com.belravel.bluetoothcontrol.service.MediaServiceManager.ServiceConnectionListener listener;

    /**
     * Only stores the reference. A listener set after the service has connected gets no late
     * connected() call, so check isConnection() for the current state.
     */
    public void setServiceListener(com.belravel.bluetoothcontrol.service.MediaServiceManager.ServiceConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Within this class it is assigned only in onServiceConnected, but it is public, so outside
     * code can read or replace it too. Each wrapper reads it once for the null check and again for
     * the call.
     */
    public IBinderServer mBinder;

    private ServiceConnection mConn;

    /**
     * Called once, from the constructor; the anonymous class writes this instance's fields from
     * its callbacks.
     */
    private void initConn() {
        mConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Android calls this when the connection is lost, such as when the hosting process
                // dies, and not as a result of unbindService. mBinder keeps the old object, so
                // later wrapper calls still go through it, and a failure ends in a caught
                // exception.
                isConnection = false;

                if (listener != null) {
                    listener.disConnected();
                }
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // asInterface returns the local implementation when the service lives in this
                // process and a marshalling proxy when it does not; the wrappers use both through
                // the same interface.
                mBinder = IBinderServer.Stub.asInterface(service);
                // Raised only after mBinder is assigned, so anyone who sees true also finds
                // mBinder set.
                isConnection = true;

                // The listener runs last, after both fields are updated, so code inside
                // connected() can already call the wrappers.
                if (listener != null) {
                    listener.connected();
                }
            }
        };
    }


    public void getCurrentMusic() {
        try {
            // Logged before the null check, so the line appears even when no request is sent; the
            // remote call returns void, so nothing comes back through this method.
            Log.i("TAG", "getCurrentMusic: 获取当前播放歌曲开始.......");
            if (mBinder != null) mBinder.getCurrentMusic();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
    
    public void getCurrentOriginState() {
	try {
	    if (mBinder != null) {
		mBinder.getCurrentOriginState();
	    }
	} catch (RemoteException e) {
	    e.printStackTrace();
	}

    }
    
    public void sendForward() {
	try {
	    if (mBinder != null) {
		mBinder.sendForward();
	    }
	} catch (RemoteException e) {
	    e.printStackTrace();
	}

    }
    
    public void sendBack() {
	try {
	    if (mBinder != null) {
		mBinder.sendBack();
	    }
	} catch (RemoteException e) {
	    e.printStackTrace();
	}
    } 
    
    public void sendCancel() {
	try {
	    if (mBinder != null) {
		mBinder.sendCancel();
	    }
	} catch (RemoteException e) {
	    e.printStackTrace();
	}

    }    
    /**
     * All four values are passed through unchanged; this class puts no limits on msgId, the two
     * args or the data array.
     */
    public void sendCustomMessage(int msgId, int arg1, int arg2, byte[] data) {
	try {
	    if (mBinder != null) {
		mBinder.sendCustomMessage(msgId, arg1, arg2, data);
	    }
	} catch (RemoteException e) {
	    e.printStackTrace();
	}
    }  

    /**
     * false means either not playing or no answer from the service; the two cannot be told apart
     * here.
     */
    public boolean isPlaying() {
        try {
            if (mBinder != null) {
                return mBinder.isPlaying();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void seekTo(int position) {
        try {
            if (mBinder != null) {
                mBinder.seekTo(position);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This float-pair overload goes to the remote setVolume; the int overload further down calls a
     * different remote method, setBluzVolume.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        try {
            if (mBinder != null) {
                mBinder.setVolume(leftVolume, rightVolume);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

//播放列表刷新
    public void refreshMusicList(List<MusicInfo> montitorlist) {
        // Both the list and the binder are checked, so a null list never reaches the service and
        // the call is skipped without any log.
        if (montitorlist != null && mBinder != null) {
            try {
                mBinder.refreshMusicList(montitorlist);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    //根据id播放歌曲
    public boolean playById(int idex) {
        // false covers three outcomes: the service answered false, there is no binder yet, or the
        // remote call threw.
        if (mBinder != null) {
            try {
                return mBinder.playById(idex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public void connectService() {
        // bindService returns at once and the binder arrives later in onServiceConnected, so
        // wrapper calls made straight after connectService are still skipped.
        Log.i(MediaServiceManager.class.getSimpleName(), "connectService");
        // The intent names MediaService explicitly, which alone selects the service; the action
        // and package set below travel with it as well.
        Intent intent = new Intent(mContext, MediaService.class);
        intent.setAction("com.belravel.bluetoothcontrol.service");
        intent.setPackage("com.belravel.bluetoothcontrol");
        // BIND_AUTO_CREATE creates MediaService if it is not running and keeps it alive while this
        // binding exists.
        mContext.bindService(intent, mConn, Context.BIND_AUTO_CREATE);
    }

    public void disConnectService() {
        // mConn is non-null from the constructor onward, so this check always passes.
        // unbindService throws IllegalArgumentException when the connection is not bound, for
        // example before connectService or on a second call.
        if (mConn != null) {
            // Unbinding does not call onServiceDisconnected, so isConnection, mBinder and the
            // listener stay as they were.
            mContext.unbindService(mConn);
        }
    }

    public int getCurMusicId() {
        if (mBinder != null) {
            try {
                return mBinder.getCurMusicId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;

    }


    //获取歌曲播放顺序标志位
    public int getPlayMode() {
        // 0 comes back when unbound or on failure, so it can look the same as a real play mode of
        // 0 from the service.
        if (mBinder != null) {
            try {
                return mBinder.getPlayMode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    //设置当前歌曲播放模式
    public void setPlayMode(int playMode) {
        if (mBinder != null) {
            try {
                mBinder.setPlayMode(playMode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    //获取当前播放歌曲
    public MusicInfo getCurMusic() {
        if (mBinder != null) {
            try {
                // Like getCurMusicId, this catches every Exception; null means nothing could be
                // fetched.
                return mBinder.getCurMusic();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public int getPlayState() {
        if (mBinder != null) {
            try {
                return mBinder.getPlayState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The fallback of 0 cannot be told apart from a play state of 0 reported by the service.
        return 0;
    }

    public boolean prepare(int index) {
        try {
            if (mBinder != null) {
                mBinder.prepare(index);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void prepareMusic(){
        try {
            if (mBinder != null) {
                mBinder.prepareMusic();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void saveMusicInfo(){
        try {
            if (mBinder != null) {
                mBinder.saveMusicInfo();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paired with getMode below, whose fallback is -1 rather than 0.
     */
    public void setMode(int mode) {
        try {
            if (mBinder != null) {
                mBinder.setMode(mode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * replay, pause, prev and next pass the service's boolean back and return false when unbound
     * or on failure.
     */
    public boolean replay() {
        if (mBinder != null) {
            try {
                return mBinder.replay();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean pause() {
        if (mBinder != null) {
            try {
                return mBinder.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean prev() {
        if (mBinder != null) {
            try {
                return mBinder.prev();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean next() {

        if (mBinder != null) {
            try {
                return mBinder.next();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void start() {

        try {
            if (mBinder != null) {
                mBinder.start();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Position and duration fall back to 0 here, while the M versions in the MusicManager section
     * fall back to -1.
     */
    public int getCurPostion() {
        try {
            if (mBinder != null) {
                return mBinder.getCurPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getDuration() {
        try {
            if (mBinder != null) {
                return mBinder.getDuration();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The fallback of 0 can look like a real index from the service.
     */
    public int getmCurPlayIndex() {
        try {
            if (mBinder != null) {
                return mBinder.getmCurPlayIndex();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }


    public void doPauseResume() {

        try {
            if (mBinder != null) {
                mBinder.doPauseResume();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public void stopBackgroundMusic() {
        try {
            if (mBinder != null) {
                mBinder.stopBackgroundMusic();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void updateMediaCenterInfo(String artist, String title) {
        try {
            if (mBinder != null) {
                mBinder.updateMediaCenterInfo(artist, title);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getMode() {

        try {
            if (mBinder != null) {
                return mBinder.getMode();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // -1 marks no answer here, unlike getPlayMode, which falls back to 0.
        return -1;
    }

    public boolean getblueManagerState() {
        try {
            if (mBinder != null) {
                return mBinder.getblueManagerState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;

    }

    public void setForBackground(boolean background) {
        try {
            if (mBinder != null) {
                mBinder.setForBackground(background);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The level array goes to setDAEEQParam; setEQParam further down takes the same type but calls
     * a different remote method.
     */
    public void setDAEEQParam(int[] efxlevel){
    	try {
            if (mBinder != null) {
                mBinder.setDAEEQParam(efxlevel);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void switchMute() {
        try {
            if (mBinder != null) {
                mBinder.switchMute();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This int overload reaches the remote setBluzVolume, not setVolume.
     */
    public void setVolume(int volume) {
        try {
            if (mBinder != null) {
                mBinder.setBluzVolume(volume);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    public void setDAEOption(byte value) {
	try {
	    if (mBinder != null) {
		mBinder.setDAEOption(value);
	    }
	} catch (RemoteException e) {
	    e.printStackTrace();
	}
    }
    public void setEQParam(int[] efxlevel) {
	try {
	    if (mBinder != null) {
	    	mBinder.setEQParam(efxlevel);
	    }
	} catch (RemoteException e) {
	    e.printStackTrace();
	}
    }
    
    public void setDAEEQMode(int mode) {
	try {
	    if (mBinder != null) {
	    	mBinder.setDAEEQMode(mode);
	    }
	} catch (RemoteException e) {
	    e.printStackTrace();
	}
    }
    
    public void setDAENoDigitalSound() {
	try {
	    if (mBinder != null) {
	    	mBinder.setDAENoDigitalSound();
	    }
	} catch (RemoteException e) {
	    e.printStackTrace();
	}
    }

    public String getDeviceAdress(int position) {
        try {
            if (mBinder != null) {
                return mBinder.getDeviceAdress(position);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // null means no address came back, either because the service is unbound or because the
        // call failed.
        return null;
    }

    public boolean isFeatureSupport(int featureIndex) {
        try {
            if (mBinder != null) {
                return mBinder.isFeatureSupport(featureIndex);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public List<BluzManagerData.AlarmEntry> getAlarmEntryList(){
        try {
            if (mBinder != null) {
                return mBinder.getAlarmEntryList();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // null, not an empty list, comes back when unbound or on failure, so callers check for
        // null before iterating.
        return null;
    }
    public boolean isContentChanged(){
	try {
            if (mBinder != null) {
                return mBinder.isContentChanged();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
	
    }

    public void retryConfig(boolean retry) {
        try {
            if (mBinder != null) {
                mBinder.retryConfig(retry);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the service, unlike isConnection(), which only reflects the local binding; it is also
     * false when unbound or when the call fails.
     */
    public boolean isConneted() {
        try {
            if (mBinder != null) {
                return mBinder.isConneted();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setOnDiscoveryListener(boolean register) {
        try {
            if (mBinder != null) {
                mBinder.setOnDiscoveryListener(register);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void startDiscovery() {
        try {
            if (mBinder != null) {
                mBinder.startDiscovery();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isEnabled() {
        try {
            if (mBinder != null) return mBinder.isEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;

    }

    public void enable() {
        try {
            if (mBinder != null) {
                mBinder.enable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public BluetoothDevice getConnectedDevice() {
        try {
            if (mBinder != null) {
                return mBinder.getConnectedDevice();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // BluetoothDevice is Parcelable, so the service can return it across the binder; the
        // method gives null when unbound or on failure.
        return null;
    }

    public BluetoothDevice getConnectedA2dpDevice() {
        try {
            if (mBinder != null) {
                return mBinder.getConnectedA2dpDevice();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The BluetoothDevice is sent as a Parcelable across the binder; nothing happens while
     * unbound.
     */
    public void connect(BluetoothDevice device) {
        try {
            if (mBinder != null) {
                mBinder.connect(device);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes an address string, while connect and retry take a BluetoothDevice.
     */
    public void disconnect(String address) {
        try {
            if (mBinder != null) {
                mBinder.disconnect(address);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void retry(BluetoothDevice device) {
        try {
            if (mBinder != null) {
                mBinder.retry(device);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------Aux------------------------------

    public void setOnAuxUIChangedListener(boolean enable) {
        try {
            if (mBinder != null) {
                mBinder.setOnAuxUIChangedListener(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void mute() {
        try {
            if (mBinder != null) {
                mBinder.mute();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------RadioManager------------------------------
    public void getRadioManager(boolean mode) {
        // Returns void; only the flag is forwarded to the service.
        try {
            if (mBinder != null) {
                mBinder.getRadioManager(mode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void cancelScan() {
        try {
            if (mBinder != null) {
                mBinder.cancelScan();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getCurrentChannel() {
        try {
            if (mBinder != null) {
                return mBinder.getCurrentChannel();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // -1 is the fallback when no channel can be read.
        return -1;
    }

    public void select(int channelIndex) {
        try {
            if (mBinder != null) {
                mBinder.select(channelIndex);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void radioSwitchMute() {
        try {
            if (mBinder != null) {
                mBinder.radioSwitchMute();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setBand(int bandIndex) {
        try {
            if (mBinder != null) {
                mBinder.setBand(bandIndex);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void scan() {
        try {
            if (mBinder != null) {
                mBinder.scan();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------RecordManager------------------------------

    public void setOnRecordUIChangedListener(boolean enable) {
        try {
            if (mBinder != null) {
                mBinder.setOnRecordUIChangedListener(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void recStart() {
        try {
            if (mBinder != null) {
                mBinder.recStart();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void recStop() {
        try {
            if (mBinder != null) {
                mBinder.recStop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void recPause() {
        try {
            if (mBinder != null) {
                mBinder.recPause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------MusicManager------------------------------
    public void getMusicManager(boolean register) {
        // Returns void; the register flag is forwarded as is.
        try {
            if (mBinder != null) {
                mBinder.getMusicManager(register);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void selectMusic(int index) {
        try {
            if (mBinder != null) {
                mBinder.selectMusic(index);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public void setLoopMode(int mode) {
        try {
            if (mBinder != null) {
                mBinder.setLoopMode(mode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getPListSize() {
        try {
            if (mBinder != null) {
                return mBinder.getPListSize();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // -1 marks a size that could not be read, so a 0 still means the service reported an empty
        // list.
        return -1;
    }

    public void playM() {
        try {
            if (mBinder != null) {
                mBinder.playM();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void pauseM() {
        try {
            if (mBinder != null) {
                mBinder.pauseM();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void pauseForLove() {
        try {
            if (mBinder != null) {
                mBinder.pauseForLove();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void playForRing() {
        try {
            if (mBinder != null) {
                mBinder.playForRing();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void previousM() {
        try {
            if (mBinder != null) {
                mBinder.previousM();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void nextM() {
        try {
            if (mBinder != null) {
                mBinder.nextM();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * These M-suffixed readers fall back to -1, unlike getCurPostion and getDuration, which give
     * 0.
     */
    public int getCurrentPositionM() {
        try {
            if (mBinder != null) {
                return mBinder.getCurrentPositionM();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    public int getDurationM() {
	try {
	    // Same null guard as the other wrappers, written on one line; -1 follows when unbound or
	    // on failure.
	    if (mBinder != null) return mBinder.getDurationM();
	} catch (RemoteException e) {
	    e.printStackTrace();
	}
	return -1;
}
    
    //-----------------------------------USoundManager------------------------------

    public  void  getUSoundManager(boolean register){
        try {
            // Returns void; the register flag is forwarded as is.
            if (mBinder != null) mBinder.getUSoundManager(register);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void playU(){
        try {
            if (mBinder != null) {
                mBinder.playU();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    public void pauseU(){
        try {
            if (mBinder != null) {
                mBinder.pauseU();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    public void previousU(){
        try {
            if (mBinder != null) {
                mBinder.previousU();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void nextU(){
        try {
            if (mBinder != null) {
                mBinder.nextU();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both callbacks fire from the ServiceConnection on the main thread. connected() follows the
     * mBinder assignment, disConnected() follows a lost connection, and neither fires from
     * disConnectService.
     */
    public interface ServiceConnectionListener {
        void connected();

        void disConnected();
    }

}
