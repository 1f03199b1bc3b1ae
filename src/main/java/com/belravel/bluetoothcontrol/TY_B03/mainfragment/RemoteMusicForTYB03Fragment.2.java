package com.belravel.bluetoothcontrol.TY_B03.mainfragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import com.belravel.bluetoothcontrol.AT_02.bean.BlueStateEvent;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.lyric.LyricView;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//主界面的远程音乐
public class RemoteMusicForTYB03Fragment extends Fragment implements IConstants {
    private ListView mListView;
    private MusicLvAdapter mMusicListAdapter;
    private ImageButton mPreviousButton;
    private ImageButton mPlayPauseButton;
    private ImageButton mNextButton;
    private ImageButton mForwardButton;
    private ImageButton mBackButton;
    private RelativeLayout mBottom;
    private LinearLayout mll_nofile;

    private MusicLvAdapterForLove mMusicLvAdapterForLove; //收藏
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<MusicPlayData>();  //收藏的数据


    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;

    private Toast mToast;
    private boolean isFirstIntoLove = false;     //是否第一次进入收藏界面
    private MediaServiceManager mediaManager;
    private int maxVolume;      //音量大小
    private AudioManager am;
    private boolean isVisible;
    private boolean isUsb = false;
    private boolean isOK = true;
    private boolean isFirst = true;
    private boolean isPlaying;
    private boolean isStopAnim = false;
    private int mMode = -1;

    public boolean isUsb() {
        return isUsb;
    }

    public void setUsb(boolean usb) {
        isUsb = usb;
    }

    public void setOK(boolean OK) {
        isOK = OK;
    }

    public boolean isOK() {
        return isOK;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isStopAnim() {
        return isStopAnim;
    }

    public RelativeLayout getBottom() {
        return mBottom;
    }


    private BrowserActivity mActivity;

    public void setSucess(boolean sucess) {
        isSucess = sucess;
    }

    private boolean isSucess;


    /**
     * Registers with EventBus only while visible. isRegist keeps the register and unregister calls
     * paired across repeated hint changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (!isRegist) {
                EventBus.getDefault().register(this);
                isRegist = true;
            }
            if (isStopAnim()) {
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
                mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
                stopRotatoAnimation();
            }
        } else {
            isVisible = false;
            if (isRegist) {
                EventBus.getDefault().unregister(this);
                isRegist = false;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Favourites are appended to whatever the list already holds. With no entries, the no-file
     * panel is shown and every transport button is disabled.
     */
    public void loadLoveData() {
        show();
        List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
        mMusicPlayDataListForLove.addAll(allMusic);
        if (mMusicPlayDataListForLove.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);
            mPlayPauseButton.setEnabled(true);

            mListView.setAdapter(mMusicLvAdapterForLove);
            mMusicLvAdapterForLove.notifyDataSetChanged();
            // -1 means no row is highlighted.
            mMusicLvAdapterForLove.setSelectItem(-1);
        } else {
            mll_nofile.setVisibility(View.VISIBLE);
            mPlayPauseButton.setEnabled(false);
            mNextButton.setEnabled(false);
            mPreviousButton.setEnabled(false);
            mBackButton.setEnabled(false);
            mForwardButton.setEnabled(false);

        }
    }


    //是否预加载数据
    private boolean iSPreload = false;
    /**
     * Acts only when an insert flag is 1 and "currentmode_ty_2825" matches it: 2 for the U flag, 1
     * for the SD flag. Any other combination does nothing beyond opening the dialog.
     */
    public void loadData() {

        openDialog();
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        if (SharedPreferencesUtil.getint(mActivity, "isInsertU_ty_b03", -1) == 1
                && SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 2) {
            mMode = mActivity.getmMode();
            // The values 0, -1 (the default when the key is unset) and 5 are never sent to the
            // MCU.
            if (mMode != 0 && mMode != -1 && mMode != 5) {
                MCUComm.senMusicInputMode(mediaManager,(byte) mMode);
            }
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentMusic();
                    }
                }, 200);

                // Order is fixed: getCurrentMusic at 200 ms, then enterRoot at 2000 ms. Clearing
                // the insert flag to 0 makes this branch run once per insertion. The 5000 ms
                // runnable is armed only after "havebackDataTY" is reset to 0.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        enterRoot();
                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 0);
                        SharedPreferencesUtil.putInt(mActivity, "havebackDataTY", 0);
                        handler_nodatabackat.postDelayed(myRunnableOfnosdInterat,5000);
                    }
                }, 2000);
            }

        } else if (SharedPreferencesUtil.getint(mActivity, "isInsertSD_ty_b03", -1) == 1
                && SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
            mMode = mActivity.getmMode();
            if (mMode != 0 && mMode != -1 && mMode != 5) {
                MCUComm.senMusicInputMode(mediaManager,(byte) mMode);
            }
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentMusic();
                    }
                }, 200);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterRoot();
                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_ty_b03", 0);
                        SharedPreferencesUtil.putInt(mActivity, "havebackDataTY", 0);
                        handler_nodatabackat.postDelayed(myRunnableOfnosdInterat,5000);
                    }
                }, 2000);
            }
        }
    }

    private LyricView mLyricView;
    private Handler handler_nodatabackat = new Handler();
    private boolean isRegist = false;
    @Override
    public void onCreate(Bundle savedInstandceState) {
        super.onCreate(savedInstandceState);
        Log.v("RemoteMusicFragment", "onCreate");
        mActivity = (BrowserActivity) getActivity();
        EventBus.getDefault().register(this);
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // Falls back to 31 when no maximum volume has been stored.
        maxVolume = SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);
        mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
        Point point = new Point();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(point);
        // The Toast sits a quarter of the screen height above the bottom, for example 480 px on a
        // 1920 px tall display.
        mToast.setGravity(Gravity.BOTTOM, 0, point.y / 4);     //设置Toast显示的位置

        mLoveMusic_TY_Bis = LoveMusic_TY_Bis.getInstance(mActivity);
        // "isRemoteCreated" is 1 while this fragment exists and is set to 2 in onDestroy.
        SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 1);
        //收藏 第一次进入
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
            isFirstIntoLove = true;
        }
        Log.e("RemoteMusicFragment", "onCreate: "+ mMode );
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onResume() {
        //切换下模式之后第一次切换回这个界面刷新数据
        if (!iSPreload) {//从未预加载过数据
            switch (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1)) {
                case 1:
                    mMusicListAdapter.setType(1);
                    loadData();
                    iSPreload = true;
                    break;
                case 2:
                    loadData();
                    iSPreload = true;
                    break;
                case 3://收藏
                    loadLoveData();
                    iSPreload = true;
                    break;
            }
        }
        super.onResume();
        Log.v("RemoteMusicFragment", "onResume!");

    }
    @Override
    public void onPause() {
        super.onPause();
        Log.v("RemoteMusicFragment", "onPause!");
        mActivity.setRemove(false);
        // Stops the pending lyric refresh (2) and message 3 while the fragment is paused.
        mHandler.removeMessages(3);
        mHandler.removeMessages(2);
    }

    @Override
    public void onStop() {
        mActivity.setRemove(false);
        super.onStop();
    }
    @Override
    public void onDestroyView() {
        Log.v("RemoteMusicFragment", "onDestroyView!");
        super.onDestroyView();
    }
    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onDestroy() {
        mMusicPlayDataList.clear();
        SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 2);
        EventBus.getDefault().unregister(this);
        // Restores isOK to its initial value for the next instance's callers.
        isOK = true;
        super.onDestroy();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    if (mediaManager != null) {
                        long interval = mLyricView.updateIndex(mediaManager.getCurrentPositionM());
                        if (interval == 0) {
                            interval = 200;
                        }
                        mHandler.removeMessages(2);
                        mHandler.sendEmptyMessageDelayed(2, interval);
                    }
                    break;
            }
        }
    };
    /**
     * Only a non-disconnect event closes the dialog opened by loadData. It then unregisters, so
     * later events are not delivered until the fragment registers again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlueStateEvent(BlueStateEvent event) {
        if (!event.isDisconnect) {
            closeDialog();
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }
    }

}
