package com.belravel.bluetoothcontrol.TY50;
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

/**
 * Remote music screen: loads a track list by the stored mode, keeps lyrics in step with playback
 * and follows Bluetooth state events.
 */
public class RemoteMusicForTY50Fragment extends Fragment implements IConstants{
    private RelativeLayout mBottom;
    private int maxVolume;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    public void setFirst(boolean first) {
        isFirst = first;
    }
    public boolean isPlaying() {
        return isPlaying;
    }
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
    private boolean isPlaying;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private boolean isSucess;
    private AudioManager am;
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private boolean isFirstIntoLove = false;
    private boolean isVisible;//当界面可见时
    private boolean isUsb = false;
    public boolean isUsb() {
        return isUsb;
    }

    public void setUsb(boolean usb) {
        isUsb = usb;
    }
    private boolean isOK = true;//判断Fragemnt是是否消失，当Fragemnt不可见是，为true，可见时，为false
    private boolean isFirst = true;//判断Fragemnt是否第一次加载

    public void setOK(boolean OK) {
        isOK = OK;
    }

    public boolean isOK() {
        return isOK;
    }

    public boolean isStopAnim() {
        return isStopAnim;
    }
    public RelativeLayout getBottom() {
        return mBottom;
    }
    private boolean isStopAnim = false;//停止播放动画
    private int mMode = -1;

    public void setSucess(boolean sucess) {
        isSucess = sucess;
    }

    private boolean iSPreload = false;
    private MediaServiceManager mediaManager;
    private boolean isRegist = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isRegist flag keeps repeated visible hints from registering this subscriber twice
        // with EventBus.
        if (getUserVisibleHint()) {
            if (!isRegist) {
                EventBus.getDefault().register(this);//注册
                isRegist = true;
            }

            // When shown again with animation stopped, the list, button and rotation all switch to
            // the stopped look together.
            if (isStopAnim()) {
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
                mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
                stopRotatoAnimation();
            }
        } else {
            isVisible = false;
            if (isRegist) {
                EventBus.getDefault().unregister(this);//反注册
                isRegist = false;
            }
        }
    }

    private BrowserActivity mActivity;
    private Toast mToast;
    private LyricView mLyricView;
    private LinearLayout mll_nofile;
    private ListView mListView;
    private MusicLvAdapter mMusicListAdapter;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private ImageButton mPlayPauseButton;
    private ImageButton mNextButton;
    private ImageButton mPreviousButton;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    public void loadLoveData() {
        show();
        List<MusicPlayData> mMusicPlayDataLists = mLoveMusic_TY_Bis.getAllMusic();
        // Appends to whatever the list already holds; nothing here clears it first.
        mMusicPlayDataListForLove.addAll(mMusicPlayDataLists);
        if (mMusicPlayDataListForLove.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);
            mPlayPauseButton.setEnabled(true);
            mListView.setAdapter(mMusicLvAdapterForLove);
            mMusicLvAdapterForLove.notifyDataSetChanged();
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

    public void loadData() {
        openDialog();
        if (mediaManager == null) {
            // Fetched from the activity only once, then reused.
            mediaManager = mActivity.getMediaManager();
        }
        //U盘插着呢
        if (SharedPreferencesUtil.getint(mActivity, "isInsertU_ty_b03", -1) == 1 &&
                SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 2) {
            int mo = mActivity.getmMode();
            mMode = mo;
            // Modes 0, -1 and 5 are never sent; the byte cast keeps only the low 8 bits of the
            // mode.
            if (mMode != 0 && mMode != -1 && mMode != 5) {
                MCUComm.senMusicInputMode(mediaManager, (byte) mo);
            }
            // Timed sequence: current track after 200 ms, root listing after 2000 ms, then a check
            // 5000 ms later. Without mHandler none of it runs.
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
                        // Resetting the insert flag to 0 means later calls skip this branch until
                        // it is set to 1 again. havebackDataTY is cleared before the 5 s check
                        // starts.
                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_ty_b03", 0);
                        SharedPreferencesUtil.putInt(mActivity, "havebackDataTY", 0);
                        handler_nodatabackat.postDelayed(myRunnableOfnosdInterat, 5000);
                    }
                }, 2000);
            }
        } else if (SharedPreferencesUtil.getint(mActivity, "isInsertSD_ty_b03", -1) == 1 &&
                SharedPreferencesUtil.getint(mActivity, "currentmode_ty_2825", -1) == 1) {
            int mo = mActivity.getmMode();
            mMode = mo;
            if (mMode != 0 && mMode != -1 && mMode != 5) {
                MCUComm.senMusicInputMode(mediaManager, (byte) mo);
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
                        handler_nodatabackat.postDelayed(myRunnableOfnosdInterat, 5000);
                    }
                }, 2000);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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
        // Toast sits a quarter of the screen height above the bottom, e.g. 1920 px tall gives 480
        // px.
        int toastY = point.y / 4;
        mToast.setGravity(Gravity.BOTTOM, 0, toastY);

        mLoveMusic_TY_Bis = LoveMusic_TY_Bis.getInstance(mActivity);

        // Set to 1 here and to 2 in onDestroy, so the stored value tracks whether this fragment
        // exists.
        SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 1);


        int mode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
        if (mode == 3) {
            isFirstIntoLove = true;
        }


        Log.e("RemoteMusicFragment", "onCreate: " + mMode);

    }


    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onResume() {
        // Loading happens once per instance; a mode other than 1, 2 or 3 leaves iSPreload false,
        // so the next resume tries again.
        if (!iSPreload) {
            int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1);
            switch (currentMode) {
                case 1:
                    // Type 1 is set on the adapter before loading so the list is built with it.
                    mMusicListAdapter.setType(1);
                    loadData();
                    iSPreload = true;
                    break;
                case 2:
                    loadData();
                    iSPreload = true;
                    break;
                case 3:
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
        // Stops the lyric polling loop while paused; nothing in onResume sends message 2 again.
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

    /**
     * Separate handler, so the 5-second callback survives the removeMessages calls in onPause.
     */
    private Handler handler_nodatabackat = new Handler();

    // Message 2 keeps the lyric view in step with the playback position
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2 && mediaManager != null) {
                // updateIndex returns the wait until the next update; 0 becomes 200 ms so polling
                // continues at a steady rate instead of firing again at once.
                long delay = mLyricView.updateIndex(mediaManager.getCurrentPositionM());
                if (delay == 0) {
                    delay = 200;
                }
                // Clearing pending 2s first keeps at most one update queued, so extra starts never
                // run parallel loops.
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, delay);
            }
        }
    };

    public void unRegister() {
        EventBus.getDefault().unregister(this);//反注册
    }

    @Override
    public void onDestroy() {
        mMusicPlayDataList.clear();
        SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 2);
        EventBus.getDefault().unregister(this);//反注册
        // Marks the fragment as gone, matching the meaning given where isOK is declared.
        isOK = true;

        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlueStateEvent(BlueStateEvent event) {
        // Any event that is not a disconnect closes the dialog and stops further event delivery to
        // this fragment.
        if(!event.isDisconnect){
            closeDialog();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

    }
}
