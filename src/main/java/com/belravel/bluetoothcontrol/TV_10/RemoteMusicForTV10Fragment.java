package com.belravel.bluetoothcontrol.TV_10;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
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
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteMusicForTV10Fragment extends Fragment implements IConstants {

    private MediaServiceManager mediaManager;

    private BrowserActivity mActivity;

    private ListView mListView;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private MusicLvAdapter mMusicListAdapter;

    //爱乐
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    //是否进入爱乐模式
    private boolean isFirstIntoLove = false;

    //声音的管理
    private AudioManager am;
    private int maxVolume;

    //点击播放
    private boolean isPlaying;
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isPlaying() {
        return isPlaying;
    }


    private boolean isStopAnim = false;
    public boolean isStopAnim(){return isStopAnim;}

    private boolean isSucess;
    public void setSucess(boolean sucess) {
        isSucess = sucess;
    }

    private RelativeLayout mBottom;

    public RelativeLayout getBottom() {
        return mBottom;
    }

    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()){
            // isRegist keeps registration single, because EventBus throws when the same subscriber
            // registers twice.
            if(!isRegist){
                EventBus.getDefault().register(this);
                isRegist = true;
            }

            // When the animation is flagged as stopped, the list, the button icon and the rotation
            // are all returned to the paused state together.
            if(isStopAnim()){
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
                mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
                stopRotatoAnimation();
            }

        }else{
            isVisible = false;
            if(isRegist){
                EventBus.getDefault().unregister(this);
                isRegist = false;
            }

        }
    }

    //底部
    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private ImageButton mForwardButton;
    private ImageButton mBackButton;
    private ImageButton mNextButton;

    private Toast mToast;

    private boolean isOK = true;
    private boolean isFirst = true;

    public void setFirst(boolean first) {
        isFirst = first;
    }

    private int mMode = -1;
    private Handler handler_nodatabackat = new Handler();

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

    }




    //加载爱乐数据
    public void loadLoveData() {
        show();
        List<MusicPlayData> musicPlayDataListForLove = mLoveMusic_TY_Bis.getAllMusic();
        // Appends to the list without clearing it first.
        mMusicPlayDataListForLove.addAll(musicPlayDataListForLove);
        // An empty result shows the no-file view and disables every transport button. A non-empty
        // result re-enables only play/pause.
        if (mMusicPlayDataListForLove.size() > 0) {

            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);
            mPlayPauseButton.setEnabled(true);
            mListView.setAdapter(mMusicLvAdapterForLove);
            mMusicLvAdapterForLove.notifyDataSetChanged();
            // -1 clears any highlighted row.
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


    private boolean iSPreload = false;

    private LinearLayout mll_nofile;


    public void loadData() {

        openDialog();

        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        // Only the USB-disk or SD branch runs, and only when both its insert flag and the mode key
        // match; otherwise just the dialog opens and nothing is sent.
        if (SharedPreferencesUtil.getint(mActivity, "isInsertU_tv", -1) == 1 &&
                SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) == 2) {
            // The byte selects the input source: 2 in this branch, 1 in the SD branch below.
            MCUComm.senMusicInputMode(mediaManager, (byte) 2);

            // With no handler nothing is scheduled, so the insert flags stay at 1 and the next
            // call takes this branch again.
            if (mHandler != null) {
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getCurrentMusic();

                    }
                }, 200);
                // Runs 1800 ms after the current-music request. It enters the root, clears the
                // insert and reply flags, then starts the 5000 ms no-data check.
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        enterRoot();
                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 0);
                        SharedPreferencesUtil.putInt(mActivity, "havebackDataTV", 0);
                        handler_nodatabackat.postDelayed(myRunnableOfnosdInterat,5000);
                    }
                }, 2000);

            }


        } else if (SharedPreferencesUtil.getint(mActivity, "isInsertSD_tv", -1) == 1 &&
                SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) == 1) {
            MCUComm.senMusicInputMode(mediaManager, (byte) 1);

            if (mHandler != null) {
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getCurrentMusic();

                    }
                }, 200);
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        enterRoot();
                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 0);
                        SharedPreferencesUtil.putInt(mActivity, "havebackDataTV", 0);
                        handler_nodatabackat.postDelayed(myRunnableOfnosdInterat,5000);
                    }
                }, 2000);

            }


        }


    }




    private  boolean isRegist = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("RemoteMusicFragment", "onCreate");

        mActivity = (BrowserActivity) getActivity();
        EventBus.getDefault().register(this);

        //获取音量的最大值
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // 31 is used only when no maximum volume has been stored.
        maxVolume = SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);

        //爱乐
        mLoveMusic_TY_Bis = LoveMusic_TY_Bis.getInstance(mActivity);

        mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
        //1.获取屏幕的实例
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        //2.获取屏幕的尺寸（点）
        Point point = new Point();
        Display display = wm.getDefaultDisplay();
        display.getSize(point);
        //3.设置Toast显示的位置,设置起始摆放位置
        mToast.setGravity(Gravity.BOTTOM, 0, point.y / 4);

        // 1 marks the fragment as created, and onDestroy writes 2.
        SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 1);

        // ispp_tv is only ever set to true here, the first time the stored mode is 3.
        if (!SharedPreferencesUtil.getBoolean(mActivity, "ispp_tv", false)) {
            //如果是第一次进入爱乐, 设置为true
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) ==3) {

                SharedPreferencesUtil.putBoolean(mActivity, "ispp_tv", true);
            }
        }

        if (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) == 3) {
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

         // Loads once per fragment instance. Any mode other than 1, 2 or 3, including the default
         // -1, leaves iSPreload false, so the next resume tries again.
         if (!iSPreload) {
             switch (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1)) {

                 case 1:

                     // Only mode 1 sets the adapter type before loading. Mode 2 keeps whatever
                     // type the adapter already has.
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

        // removeMessages only drops messages with these what codes. Runnables posted by loadData
        // are still delivered after pause.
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
    public void unRegister(){
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {

        Log.v("RemoteMusicFragment", "onDestroy!");

        mMusicPlayDataList.clear();
        // Marks the fragment as destroyed for code that reads this key.
        SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 2);

        EventBus.getDefault().unregister(this);
        isOK = true;
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlueStateEvent(BlueStateEvent stateEvent) {

        //连接上则关闭
        if (!stateEvent.isDisconnect) {
            closeDialog();

            EventBus.getDefault().unregister(this);
        }

    }

}
