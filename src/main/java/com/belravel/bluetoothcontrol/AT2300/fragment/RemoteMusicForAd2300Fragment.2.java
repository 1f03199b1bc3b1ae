package com.belravel.bluetoothcontrol.AT2300.fragment;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class RemoteMusicForAd2300Fragment extends Fragment implements IConstants {


    private ListView mListView;

    private LinearLayout mll_nofile;

    private ImageView mIv_return1;

    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    private ImageButton mNextButton;
    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;

    private MusicLvAdapter mMusicListAdapter;

    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private RelativeLayout mBottom;
    private BrowserActivity mActivity;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private boolean isVisible;
    private AudioManager am;
    private int maxVolume;
    private MediaServiceManager mediaManager;
    private boolean ispp = true;
    private boolean isFirstIntoLove = false;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private boolean isOK = true;
    private boolean isStopAnim = false;
    private Toast mToast;
    private boolean isSucess;
    private int mMode = -1;
    private boolean isRegist = false;








    public boolean isStopAnim() {
        return isStopAnim;
    }
    public RelativeLayout getBottom() {
        return mBottom;
    }
    public void setSucess(boolean isSucess) {
        this.isSucess = isSucess;
    }



    /**
     * Registration here follows visibility, and isRegist guards against registering the same
     * subscriber twice, which EventBus rejects. It only tracks the calls made in this method.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (!isRegist) {
                EventBus.getDefault().register(this);
                isRegist = true;
            }
            // Puts the list and the play button into the paused look when animation has been
            // stopped.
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
    private boolean iSPreload=false;
    /**
     * The loaded songs are appended to the existing list, not swapped in. An empty result shows
     * the no-file panel and disables every transport button.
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
            // -1 leaves no row highlighted.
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
    /**
     * Acts only when a storage flag and the matching mode agree: U disk needs isInsertU 1 with
     * currentModeFor2825 2 (input mode byte 2), and SD needs isInsertSD 1 with mode 1 (byte 1).
     * Otherwise only the dialog is opened and nothing is sent.
     */
    public void loadData() {
        Log.e("RemoteMusicFragment", "onStart: root");
        openDialog();
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }

            if (SharedPreferencesUtil.getint(mActivity,"isInsertU",-1)==1&&SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==2 ) {
                MCUComm.senMusicInputMode(mediaManager, (byte) 2);
                if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentMusic();

                    }
                }, 200);
            }
                // Fixed timeline from the mode command: current track is queried at 200 ms and
                // root is entered at 2000 ms. myRunnableOfnosdInterat then runs 5000 ms later, so
                // 7 s after the command. If mHandler is null, none of these steps run.
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enterRoot();
                            // Clearing the insert flag means a later loadData sends nothing until
                            // the flag is set to 1 again.
                            SharedPreferencesUtil.putInt(mActivity,"isInsertU",0);
                            SharedPreferencesUtil.putInt(mActivity,"havebackDataat",0);
                             mHandler.postDelayed(myRunnableOfnosdInterat,5*1000);
                        }
                    }, 2000);
                }

        } else if (SharedPreferencesUtil.getint(mActivity,"isInsertSD",-1)==1&&SharedPreferencesUtil.getint(mActivity,"currentModeFor2825",-1)==1 ) {
                MCUComm.senMusicInputMode(mediaManager, (byte) 1);
                if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       getCurrentMusic();

                    }
                }, 200);
                }
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enterRoot();
                            SharedPreferencesUtil.putInt(mActivity,"isInsertSD",0);
                            SharedPreferencesUtil.putInt(mActivity,"havebackDataat",0);
                            mHandler.postDelayed(myRunnableOfnosdInterat,5*1000);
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
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // Falls back to 31 when no maxVolume has been stored.
        maxVolume = SharedPreferencesUtil.getint(mActivity,"maxVolume",31);
        EventBus.getDefault().register(this);
        mLoveMusic_TY_Bis = LoveMusic_TY_Bis.getInstance(mActivity);
        mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
        Point outSize = new Point();
        ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(outSize);
        // Lifts the toast a quarter of the screen height above the bottom, e.g. 1920 px high gives
        // a 480 px offset.
        mToast.setGravity(Gravity.BOTTOM, 0, outSize.y / 4);
        // isRemoteCreated is 1 while this fragment exists and is set to 2 in onDestroy.
        SharedPreferencesUtil.putInt(mActivity,"isRemoteCreated", 1);
        // Mode 3 is favourites; the stored ispp flag is only ever turned on here, never off.
        if (!SharedPreferencesUtil.getBoolean(mActivity,"ispp", false)) {
            if (SharedPreferencesUtil.getint(mActivity,"currentMode_at", -1) == 3) {
                SharedPreferencesUtil.putBoolean(mActivity,"ispp", true);
            }
        }
        if (SharedPreferencesUtil.getint(mActivity,"currentMode_at", -1) == 3) {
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
        // Loading happens on the first resume only. If currentMode_at is not 1, 2 or 3, iSPreload
        // stays false and the next resume tries again.
        if(!iSPreload){
            switch (SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1)) {
                case 1:
                    //SD模式
                    mMusicListAdapter.setType(1);
                    loadData();
                    iSPreload=true;
                    break;
                case 2:
                        loadData();
                        iSPreload=true;
                    //U盘模式
                    break;
                case 3:
                    loadLoveData();
                    iSPreload=true;
                    //收藏模式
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
        // Only messages with what 2 and 3 are dropped. Runnables posted by loadData are not
        // removed and still run after pause.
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
        SharedPreferencesUtil.putInt(mActivity,"isRemoteCreated", 2);
        EventBus.getDefault().unregister(this);
        isOK = true;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlueStateEvent(BlueStateEvent blueStateEvent) {
        if (!blueStateEvent.isDisconnect) {
            closeDialog();
            EventBus.getDefault().unregister(this);

        }
    }

    /**
     * One Toast is reused so new text replaces the shown message instead of queueing another
     * toast.
     */
    public void showToast(String text) {
        mToast.setText(text);
        mToast.show();
    }

    /**
     * Confirming requests favourites data only when mediaManager is set. The dismiss listener
     * opens the sync dialog however this dialog closes, including after confirm.
     */
    private void showdialogOfSyn(String msg) {
        AlertDialog.Builder builder;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (mediaManager != null) {
                        MCUComm.sendObtainLoveData(mediaManager, (byte) 65);
                        mIv_return1.setBackgroundResource(R.mipmap.load_progress1);
                        ispp = false;
                    }
                }
            }
        };
        builder = new AlertDialog.Builder(mActivity);

        builder.setTitle(getResources().getString(R.string.reminder_twe));
        builder.setMessage(msg);
        builder.setIcon(R.mipmap.logo);
        builder.setPositiveButton("确认", listener);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openDialogForSyn();
            }
        });
        builder.create().show();
    }



}
