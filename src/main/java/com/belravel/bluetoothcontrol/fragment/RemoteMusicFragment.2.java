package com.belravel.bluetoothcontrol.fragment;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import com.belravel.bluetoothcontrol.AT_02.bean.BlueStateEvent;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicDataForCache;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for browsing and playing music on the remote device: loading data,
 * responding to visibility and lifecycle events, and the Bluetooth state callback.
 */
public class RemoteMusicFragment     extends Fragment implements IConstants {
    private TextView mIv_return;
    private ImageView mIv_return1;
    private boolean ispp = true;
    private boolean ispp1 = false;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<MusicPlayData>();
    private List<MusicDataForCache> mALLlist = new ArrayList<MusicDataForCache>();
    private boolean iSPreloadOfLove = false;
    private boolean isOK = true;
    private boolean isOpen = false;
    private boolean isVisible;
    public void setIslovetoUsb(boolean islovetoUsb) {
        this.islovetoUsb = islovetoUsb;
    }



    private boolean isSucess;
    private boolean isStopAnim = false;
    private boolean isInsert = false;
    private boolean isUserChangeMode = false;

    public void setUSBexsixt(boolean USBexsixt) {
        isUSBexsixt = USBexsixt;
    }

    private boolean isUSBexsixt = false;
    private boolean islovetoUsb = false;

    public boolean isUSBexsixt() {
        return isUSBexsixt;
    }

    public boolean islovetoUsb() {
        return islovetoUsb;
    }

    public void setNotShow(boolean notShow) {
        isNotShow = notShow;
    }

    public void setSucess(boolean sucess) {
        isSucess = sucess;
    }

    private boolean isNotShow = false;
    private BrowserActivity mActivity;
    private MusicLvAdapter mMusicListAdapter;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private ListView mListView;
    private List<List<Byte>> mFileList;
    private List<String> mFileStringList;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private TextView mCurrentText;
    private TextView mDurationText;
    private SeekBar mSeekBar;

    public void setmMode(int mMode) {
        this.mMode = mMode;
    }

    public int getmMode() {
        return mMode;
    }

    /**
     * -1 means no input mode has been chosen; loadData and loadLoveData skip device work in that
     * case.
     */
    private int mMode = -1 ;
    private MediaServiceManager mediaManager;

    public void setiSPreload(boolean iSPreload) {
        this.iSPreload = iSPreload;
    }

    private boolean iSPreload = false;

    public void setiSmyLove(boolean iSmyLove) {
        this.iSmyLove = iSmyLove;
    }

    private boolean iSmyLove = false;

    private boolean iSSd = false;
    public void setiSSd(boolean iSSd) {
        this.iSSd = iSSd;
    }

    public boolean isVisibleOfhide = false;
    public boolean isForHide = false;

    public boolean getVisibleOfhide() {
        return isVisibleOfhide;
    }

    public void setVisibleOfhide(boolean isVisibleOfhide) {
        this.isVisibleOfhide = isVisibleOfhide;
    }

    public void setForHide(boolean isForHide) {
        this.isForHide = isForHide;
    }
    private LinearLayout mll_nofile;
    private ProgressDialog mProgressDialog;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;

    private TextView tv_filePath,tv_filePath1;
    private ImageButton mPlayPauseButton;
    private ImageButton mNextButton, mPreviousButton;
    private ImageButton mBackButton, mForwardButton;
    private  boolean isRegist=false;
    @Override
    public void setUserVisibleHint(  boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
         // EventBus throws if the same subscriber registers twice, so isRegist guards registration
         // across repeated visibility changes.
         if(getUserVisibleHint()){
            if(!isRegist){
                EventBus.getDefault().register(this);
                isRegist=true;
            }
             if(isStopAnim()){
                 mMusicListAdapter.stopAnimal();
                 mMusicListAdapter.setPlayState(1);
                 mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
                 stopRotatoAnimation();
             }
        }else{
             // While hidden the fragment is unregistered, so BlueStateEvent is only delivered
             // while it is visible.
             isVisible=false;
             if(isRegist) {
                 EventBus.getDefault().unregister(this);
                 isRegist=false;
             }
        }


    }

    /**
     * Same reset as loadData1, but the root label comes from a string resource instead of the
     * literal "/Storage".
     */
    public void loadDataForcp(){
        mMusicPlayDataList.clear();
        if (mMusicListAdapter != null) {
            mMusicListAdapter.notifyDataSetChanged();
        }
        mCurrentMusicEntry =null;
        mProgressDialog=null;
        mFileList.clear();
        mFileStringList.clear();
        mFileStringList.add(getResources().getString(R.string.storage_tv));
        // The entry was just cleared, so a blank entry is always built and both time labels reset
        // to the zero string.
        if (mCurrentMusicEntry == null) {
            mCurrentMusicEntry = new MCUMusicData.MusicEntry();
            mCurrentMusicEntry.title = "";
            mCurrentMusicEntry.album = "";
            mCurrentMusicEntry.artist = "";
            mCurrentMusicEntry.genre = "";
            mCurrentMusicEntry.name = "";
            mCurrentText.setText(getResources().getString(R.string.time_zero));
            mDurationText.setText(getResources().getString(R.string.time_zero));
        }
        tv_filePath.setText(mFileStringList.get(0));
        mSeekBar.setProgress(0);
        // The hot-plug variant of stopping the animation is used because storage was removed or
        // replaced.
        stopRotatoAnimationForHotplugging();
        mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
        refreshUIWidget(mCurrentMusicEntry);
    }
    public void loadData1(){
        mMusicPlayDataList.clear();
        if (mMusicListAdapter != null) {
            mMusicListAdapter.notifyDataSetChanged();
        }
        mCurrentMusicEntry =null;
        mProgressDialog=null;
        mFileList.clear();
        mFileStringList.clear();
        mFileStringList.add("/Storage");
        if (mCurrentMusicEntry == null) {
            mCurrentMusicEntry = new MCUMusicData.MusicEntry();
            mCurrentMusicEntry.title = "";
            mCurrentMusicEntry.album = "";
            mCurrentMusicEntry.artist = "";
            mCurrentMusicEntry.genre = "";
            mCurrentMusicEntry.name = "";
            mCurrentText.setText(getResources().getString(R.string.time_zero));
            mDurationText.setText(getResources().getString(R.string.time_zero));
        }
        tv_filePath.setText(mFileStringList.get(0));
        mSeekBar.setProgress(0);
        stopRotatoAnimationForHotplugging();
        mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
        refreshUIWidget(mCurrentMusicEntry);
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    /**
     * Clears favourites and shows a blank track; it does not reload the list.
     */
    public void loadDataOfLove(){
        mMusicPlayDataListForLove.clear();
        mCurrentMusicEntry = new MCUMusicData.MusicEntry();
        mCurrentMusicEntry.title = "";
        mCurrentMusicEntry.album = "";
        mCurrentMusicEntry.artist = "";
        mCurrentMusicEntry.genre = "";
        mCurrentMusicEntry.name = "";
        mCurrentText.setText(getResources().getString(R.string.time_zero));
        mDurationText.setText(getResources().getString(R.string.time_zero));
        refreshUIWidget(mCurrentMusicEntry);
         mMusicLvAdapterForLove.notifyDataSetChanged();
        mll_nofile.setVisibility(View.GONE);
       mIv_return1.setVisibility(View.GONE);

    }
    public void showSynLogo(){
        // The view may not exist yet if this is called before the view is built.
        if (mIv_return1 != null)
          mIv_return1.setVisibility(View.VISIBLE);
    }
    /**
     * Disables all transport buttons while the favourites state cannot be determined.
     */
    public void loadDataOfLoveForUnKnow(){
        mPreviousButton.setEnabled(false);
        mNextButton.setEnabled(false);
        mPlayPauseButton.setEnabled(false);
        mBackButton.setEnabled(false);
        mForwardButton.setEnabled(false);
            mIv_return1.setVisibility(View.GONE);
    }
    public void loadLoveData(){

        // -1 means no input mode is selected; only the prev and next buttons are disabled then.
        if (mMode == -1) {
            if (mMusicListAdapter != null) {
                mMusicListAdapter.notifyDataSetChanged();
            }
            mCurrentMusicEntry = null;
            mPreviousButton.setEnabled(false);
            mNextButton.setEnabled(false);
        } else {
            mCurrentMusicEntry = null;
            show();
            stopRotatoAnimation();
            setPosForswitch(false);
        }
        if (mMode != -1) {
            if (mediaManager == null)
                mediaManager = mActivity.getMediaManager();
        }
        mMusicPlayDataListForLove.clear();
        List<MusicPlayData> playData1  =  mLoveMusic_TY_Bis.getAllMusic();
        mMusicPlayDataListForLove.addAll(playData1);
        if (mMusicPlayDataListForLove.size() > 0) {
            // When mMode is -1, mediaManager is not fetched above and must already be set before
            // favourites exist.
            mediaManager.pauseForLove();
            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);
            mPlayPauseButton.setEnabled(true);
            mListView.setAdapter(mMusicLvAdapterForLove);
            mMusicLvAdapterForLove.notifyDataSetChanged();


            // -1 clears the selected row so no favourite shows as playing after a reload.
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
    private Toast mToast;
    /**
     * Valid only after onCreate has created mToast.
     */
    public void showToast(String message) {
        mToast.setText(message);
        mToast.show();
    }
    public void loadData(){
        if (mMode == -1) {
            if (mMusicListAdapter != null) {
                mMusicListAdapter.notifyDataSetChanged();
            }
            mCurrentMusicEntry = null;
            mPreviousButton.setEnabled(false);
            mNextButton.setEnabled(false);

        }
        // From here mMusicListAdapter must be non-null, because it is used without a check.
        if (mMode != -1) {
            Log.e("RemoteMusicFragment", "onStart: root");
            mFileStringList.clear();
            mFileList.clear();
            mFileStringList.add("/Storage");
            mMusicPlayDataList.clear();
            mMusicListAdapter.notifyDataSetChanged();
            mMusicListAdapter.setSelectItem(-1);
            mMusicListAdapter.setBackPos(-1);
            if (mCurrentMusicEntry != null) {
                mCurrentMusicEntry = null;
            }
            mALLlist.clear();

            // Index 0 of mFileStringList is always the root label shown in the path view.
            tv_filePath.setText(mFileStringList.get(0));
            mSeekBar.setProgress(0);
            stopRotatoAnimation();
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            // The loading dialog is skipped while the fragment is hidden; isOpen records that it
            // was shown.
            if(!getVisibleOfhide()) {
                openDialog();
                isOpen=true;
            }
            if (mediaManager == null) {
                mediaManager = mActivity.getMediaManager();
            }
            if(mediaManager!=null) {

                // The input mode is re-sent and the root re-read only when the fragment's mode
                // matches the media manager's mode and neither a device insert nor a user mode
                // change is in progress.
                if (mMode == mediaManager.getMode() && !isInsert && !isUserChangeMode) {
                    mMode = mActivity.getmMode();
                    // Modes 0, -1 and 5 are never sent; the cast keeps only the low 8 bits of
                    // mMode.
                    if (mMode != 0 && mMode != -1 && mMode != 5)
                        MCUComm.senMusicInputMode(mediaManager, (byte) mMode);
                    if(mHandler!=null){
                        // Current track info is requested 200 ms after the mode command, ahead of
                        // enterRoot at 2000 ms.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getCurrentMusic();
                            }
                        }, 200);
                        // Runs 2000 ms after loadData; the follow-up posted below fires 5000 ms
                        // later, so myRunnableOfnosdInter runs about 7000 ms after loadData
                        // started.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                enterRoot();
                                SharedPreferencesUtil.putInt(mActivity, "havebackData", 0);
                                mHandler.postDelayed(myRunnableOfnosdInter,5000);
                            }
                        }, 2000);

                    }
                } else if (mMode == mediaManager.getMode() && !isUserChangeMode) {
                    mSeekBar.setProgress(0);
                }
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("RemoteMusicFragment", "onCreate");
        // The host must be a BrowserActivity, or this cast throws.
        mActivity = ((BrowserActivity) getActivity());
        mLoveMusic_TY_Bis = LoveMusic_TY_Bis.getInstance(mActivity);

        // One Toast is reused so a new message replaces the shown text instead of queueing another
        // toast.
        mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
        Point screenSize = new Point();
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(screenSize);
        // 80 is Gravity.BOTTOM; the offset lifts the toast a quarter of the screen height, e.g.
        // 480 px on a 1920 px tall display.
        this.mToast.setGravity(80, 0, screenSize.y / 4);
        Log.e("RemoteMusicFragment", "onCreate: " + mMode);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Each preload flag is consumed once and cleared, so the reload runs only on the first
        // resume after it is set.
        if (iSPreload) {
            loadData();
            iSPreload = false;
        }
        if(iSSd){
            mMusicListAdapter.setType(1);
        }
        if(iSPreloadOfLove){
            loadLoveData();
            mIv_return1.setBackgroundResource(R.mipmap.load_progress1);
            ispp = false;
            setMcurrentPosChange(false);
            setOver(false);
            iSPreloadOfLove = false;
        }
        if(iSmyLove){
            tv_filePath.setVisibility(View.GONE);
            tv_filePath1.setVisibility(View.VISIBLE);
           tv_filePath1.setText(getResources().getString(R.string.enjoymusic));
            mIv_return.setVisibility(View.GONE);
        }
        super.onResume();
        Log.v("RemoteMusicFragment", "onResume!");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("RemoteMusicFragment", "onPause!");
        // Cleared on both pause and stop so the activity never keeps the remove flag after this
        // fragment leaves the foreground.
        mActivity.setRemove(false);
        // Drops queued messages with what 2 and 3; Runnables posted in loadData are not removed
        // here.
        mHandler.removeMessages(3);
        mHandler.removeMessages(2);    }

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
        if (!ispp) {
            ispp1 = true;
        }
        mALLlist.clear();
        // Unregisters whether or not isRegist is set; isRegist itself is not cleared.
        EventBus.getDefault().unregister(this);
        isOK = true;
        super.onDestroy();
    }

    /**
     * Delivered on the main thread so closeDialog can touch the UI; the dialog closes only on a
     * connect event, never on a disconnect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlueStateEvent(BlueStateEvent event) {
      if(!event.isDisconnect){
          closeDialog();
      }

    }

}
