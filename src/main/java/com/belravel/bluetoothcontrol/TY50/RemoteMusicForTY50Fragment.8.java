package com.belravel.bluetoothcontrol.TY50;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.EmptyDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.FileAndMusicCountEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsSupportEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Remote music browser that requests folder and song entries from the device in batches and keeps
 * the list highlight in step with playback events.
 */
public class RemoteMusicForTY50Fragment extends Fragment implements IConstants {

    private int mFileCount;
    private int mMusicCount;//音乐文件数量
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private BrowserActivity mActivity;

    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgressDialogForSyn;
    private int mFileDownLoadedSum;//当前已获取的文件（夹）信息数量
    private int mMusicLoadedSum;//当前已获取到的歌曲信息数量
    private MusicLvAdapter mMusicListAdapter;
    /**
     * Always mFileCount + mMusicCount once a count event has been handled.
     */
    private int count;//文件（夹）和歌曲的总数
    private MediaServiceManager mediaManager;
    private int isPoint = 0;//按下返回键次数
    private ListView mListView;
    private TextView mMusicNameText;
    private ImageButton mPlayPauseButton;
    private LinearLayout mll_nofile;
    private ImageView mIv_rotato;
    private boolean isOpen = false;
    private boolean isNext = false;
    private boolean isPreviousong = false;
    private boolean isItemsongClick = false;
    private boolean isPlayEnd = false;
    /**
     * True until the first count event has been handled.
     */
    private boolean isFirst = true;
    /**
     * -1 means no row is selected; it is also passed to the adapters to clear the highlight.
     */
    private int mCurrentPostion=-1;
    private boolean isGetCount = true;
    private boolean isUp = false;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private CurrentPathDataEvent currentPathDataEvent;




    Handler handler_at = new Handler();
    private Handler handler_nodatabackat = new Handler();

    private void openDialog(){
        if (mProgressDialog==null){
            mProgressDialog = ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe),
                    getResources().getString(R.string.scanning));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key is always consumed. Only the third counted press closes the
                    // dialog, and isPoint is not reset in this method.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        showToast(getResources().getString(R.string.message_progress_quit));
                        isPoint++;
                        if(isPoint>2){
                            closeDialog();
                        }
                    }
                    return true;
                }
            });
        }else if(!mProgressDialog.isShowing()){
            mProgressDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EmptyDataEventlistener(EmptyDataEvent event){
        if(event.isDataEmpty()){
            closeDialogForSyn();
            if (mActivity!=null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.no_love_song))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }
    }


    private void openDialogForSyn(){
        if (mProgressDialogForSyn==null){
            mProgressDialogForSyn = ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe),
                    getResources().getString(R.string.syn));
            // Unlike the scan dialog, this one can be dismissed with back but not by touching
            // outside it.
            mProgressDialogForSyn.setCancelable(true);
            mProgressDialogForSyn.setCanceledOnTouchOutside(false);
        }
        mProgressDialogForSyn.show();
    }



    public void closeDialogForSyn() {
        if(mProgressDialogForSyn == null)
            return;
        if(mProgressDialogForSyn.isShowing())
            mProgressDialogForSyn.dismiss();
    }



    public void closeDialog() {
        if(mProgressDialog == null)
            return;
        if(mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        // Clearing isOpen keeps it in step with the dialog being closed.
        isOpen = false;
    }

    private void recycleCount(){
         mFileCount = 0;
         mFileDownLoadedSum = 0;
         count = 0;
         mMusicCount = 0;
         mMusicLoadedSum = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountListener(FileAndMusicCountEvent fileAndMusicCountEvent){
        // Counters are zeroed before the null check, so even a null event leaves them all at 0.
        recycleCount();
        if (fileAndMusicCountEvent==null){
            isGetCount=true;
        }else {
            SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 1);
            // A count arrived, so the callbacks pending on both handlers are dropped and both
            // flags are stored as 1.
            handler_at.removeCallbacks(myRunnableForAt);
            SharedPreferencesUtil.putInt(mActivity, "havebackDataTY", 1);
            handler_nodatabackat.removeCallbacks(myRunnableOfnosdInterat);
            isUp = false;
            mFileCount = fileAndMusicCountEvent.getFileCount();
            mMusicCount = fileAndMusicCountEvent.getMusicCount();

            count = mFileCount + mMusicCount;
            // Entries are requested in batches of at most 3. With 5 folders the request asks for
            // 3, and with 2 folders it asks for 2. Songs are requested here only when there are no
            // folders.
            if(count != 0){
                if(mFileCount > 0){
                    if(mFileCount > 6){
                        sendRequestDevice((byte) 1, (byte) 3);
                    }else if(mFileCount >= 3 && mFileCount <= 6){
                        sendRequestDevice((byte) 1, (byte) 3);
                    }else if(mFileCount < 3 ){
                        sendRequestDevice((byte) 1, (byte) mFileCount);
                    }
                }
                if(mFileCount == 0){
                    if(mMusicCount > 0){
                        if(mMusicCount > 6){
                            sendRequestDevice((byte) 2, (byte) 3);
                        }else if(mMusicCount > 3 && mMusicCount <=6){
                            sendRequestDevice((byte) 2, (byte) 3);
                        }else if(mMusicCount<=3 ){
                            sendRequestDevice((byte) 2, (byte) mMusicCount);

                        }
                    }
                }
            }else {
                closeDialog();
                mListView.setVisibility(View.GONE);
                mll_nofile.setVisibility(View.VISIBLE);
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();
            }
        }
        // From here on, current-path events match by name instead of using the device index.
        isFirst = false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IsSupportEventLiseter(IsSupportEvent isSupportEvent ){
        if(isSupportEvent.isSupport()){
            if (mActivity!=null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.Song_not_support))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(1000)
                        .show();
            }

        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCurrentPathListener(CurrentPathDataEvent mcuCurrentPathData ){
        if (mcuCurrentPathData!=null){
            currentPathDataEvent=mcuCurrentPathData;
            if (mCurrentMusicEntry.name!=null){
                // An empty name with a known row means the device gave no title, so the highlight
                // is moved locally according to whichever pending flag is set. Mode 3 is excluded
                // because it drives the love list instead.
                if (mCurrentMusicEntry.name.equals("") && mCurrentPostion != -1 && SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03",-1)!=3){
                    if( isNext & mMusicPlayDataList.size()==mFileCount+mMusicCount && mCurrentPostion !=(mFileCount+mMusicCount-1)){
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion++;
                        setSelection(mCurrentPostion);
                        isNext=false;
                    }else if(isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && mCurrentPostion == (mFileCount + mMusicCount - 1)){
                        mMusicListAdapter.setSelectItem(mFileCount);//循环播放
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                        mCurrentPostion = mFileCount;
                        setSelection(mCurrentPostion);
                        isNext=false;
                    }else if( isNext & mMusicPlayDataList.size()!=(mFileCount+mMusicCount)  && mCurrentPostion !=mMusicPlayDataList.size()-1){
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion++;
                        setSelection(mCurrentPostion);
                        isNext = false;

                    }else if( isNext & mMusicPlayDataList.size()!=(mFileCount+mMusicCount)  && mCurrentPostion==mMusicPlayDataList.size()-1) {
                        if (mediaManager != null) {
                            ModuleComm.sendRequestFile(mediaManager,
                                    (byte) 18,
                                    (byte) 3,
                                    mMusicLoadedSum);
                        }

                        if (mHandler != null) {
                            // The 800 ms delay gives the requested batch time to be appended. The
                            // runnable reads row mCurrentPostion + 1, so that entry must exist by
                            // then.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                                    mMusicListAdapter.notifyDataSetChanged();
                                    mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                                    mCurrentPostion = mCurrentPostion + 1;
                                    setSelection(mCurrentPostion);
                                    isNext = false;
                                }
                            }, 800);
                        }
                    } else if(isPreviousong)  {
                        mMusicListAdapter.setSelectItem(mCurrentPostion - 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion - 1).getName());
                        mCurrentPostion = mCurrentPostion - 1;
                        isPreviousong=false;
                    }else if(isItemsongClick){
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion).getName());
                        isItemsongClick=false;
                    }else if(isPlayEnd){
                        if(mHandler!=null) {
                            mHandler.postDelayed((new Runnable() {
                                @Override
                                public void run() {
                                    // Same wrap rule as for next: past the last row, play
                                    // continues at index mFileCount.
                                    if (mCurrentPostion != mFileCount + mMusicCount - 1) {//pcur!=psum
                                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                                        mMusicListAdapter.notifyDataSetChanged();
                                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                                        mCurrentPostion = mCurrentPostion + 1;
                                        setSelection(mCurrentPostion);
                                    } else
                                    {   mMusicListAdapter.setSelectItem(mFileCount);//循环播放
                                        mMusicListAdapter.notifyDataSetChanged();
                                        mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                                        mCurrentPostion = mFileCount;
                                        setSelection(mFileCount);
                                    }
                                    isPlayEnd = false;
                                }
                            }), 800);
                        }
                    }

                }else {
                    // Any other report ends all pending navigation, so a stale flag cannot move
                    // the highlight on a later event.
                    isNext=false;
                    isPreviousong=false;
                    isItemsongClick=false;
                    isPlayEnd=false;
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03",-1)!=3){
                        // Before the first count event, the device's index is used directly. It is
                        // 1-based, so index 1 selects row 0.
                        if (isFirst){
                            if(mListView!=null && mMusicListAdapter!=null){
                                mListView.setSelection(mCurrentMusicEntry.index-1);
                                mMusicListAdapter.setSelectItem(mCurrentMusicEntry.index-1);
                                mMusicListAdapter.notifyDataSetChanged();
                            }

                        }else {
                            // Names are matched only while the shown list belongs to the path the
                            // device reported. If nothing matches, mCurrentPostion keeps its
                            // previous value.
                            if(mMusicPlayDataList.size()>0  && getCurrentPath().equals(currentPathDataEvent.getPath())){
                                for(int i=0,size=mMusicPlayDataList.size();i<size;i++){
                                    if(mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)){
                                        mCurrentPostion = i;
                                        mMusicListAdapter.setSelectItem(i);
                                        mMusicListAdapter.notifyDataSetChanged();
                                        setSelection(mCurrentPostion);
                                        break;
                                    }
                                }
                            }
                            // The playing song is the last loaded row of a partial list. The next
                            // batch is fetched, and the row is scrolled to again after 800 ms.
                            if (mCurrentPostion == mMusicPlayDataList.size() - 1 && mCurrentPostion!=-1 && mMusicPlayDataList.size()!=(mFileCount+mMusicCount) ){
                                if (mediaManager != null) {
                                    ModuleComm.sendRequestFile(mediaManager,
                                            (byte) 18,
                                            (byte) 3,
                                            mMusicLoadedSum);
                                }

                                if (mHandler != null) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setSelection(mCurrentPostion);
                                        }
                                    }, 800);
                                }

                            }
                            if (mCurrentPostion==-1){
                                mMusicListAdapter.setSelectItem(mCurrentPostion);
                                mMusicListAdapter.notifyDataSetChanged();
                            }

                        }
                    }else {
                        if(mMusicPlayDataListForLove.size()>0 && getCurrentPath().equals(currentPathDataEvent.getPath())){
                            // Every non-matching row resets mCurrentPostion to -1, so it ends at
                            // -1 when no name matches. The highlight is then cleared below.
                            for(int i=0,size=mMusicPlayDataListForLove.size();i<size;i++){
                                if(mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)){
                                    mCurrentPostion = i;
                                    mMusicLvAdapterForLove.setSelectItem(i);
                                    mMusicLvAdapterForLove.notifyDataSetChanged();
                                    break;
                                }else {
                                    mCurrentPostion=-1;
                                }
                            }
                            if (mCurrentPostion==-1){
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

        }
    }



    private void updateStateChanged(boolean isPlaying){
        if (isPlaying){
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_play);
            startRotatoAnimation(mIv_rotato);
            // Mode 3 drives the love list adapter and every other mode drives the main list. Play
            // state is 0 while playing and 1 while paused.
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03",-1)==3){
                mMusicLvAdapterForLove.startAnimal();
                mMusicLvAdapterForLove.setPlayState(0);
            }else {
                mMusicListAdapter.setPlayState(0);
                mMusicListAdapter.startAnimal();
            }

        }else {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03",-1)==3){
                mMusicLvAdapterForLove.setPlayState(1);
                mMusicLvAdapterForLove.stopAnimal();
            }else {
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
            }
        }
    }

    private ObjectAnimator loadAnimation;
    private void startLoadingAnimation(View mLoading) {
        // Built only once and bound to the first view passed in. Later calls rotate that same
        // view, whatever is passed.
        if (loadAnimation == null) {
            loadAnimation = ObjectAnimator.ofFloat(mLoading, "rotation", 0f, 360f);
            loadAnimation.setDuration(1200);
            loadAnimation.setRepeatCount(Animation.INFINITE);
            // A linear interpolator keeps the speed constant across each 1200 ms turn, so the
            // infinite repeat has no visible stutter.
            loadAnimation.setInterpolator(new LinearInterpolator());
        }
        // Ending a running animation first makes start() begin again from 0 degrees.
        if (loadAnimation.isRunning()) {
            loadAnimation.end();
        }
        loadAnimation.start();
    }

    private void stopLoadingAnimation() {
        if (loadAnimation != null) {
            // cancel() leaves the view at its current angle rather than jumping to the end value.
            loadAnimation.cancel();
        }
    }




}
