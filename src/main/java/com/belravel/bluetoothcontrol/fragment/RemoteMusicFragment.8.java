package com.belravel.bluetoothcontrol.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.EmptyDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.FileAndMusicCountEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.Utils;
import com.belravel.bluetoothcontrol.widget.VerticalSeekBar;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteMusicFragment extends Fragment implements IConstants{

    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();//保存歌曲列表信息
    private ProgressDialog mProgressDialog = null;
    private ProgressDialog mProgressDialogForSyn = null;
    private BrowserActivity mActivity = null;
    private int mFileDownLoadedSum = 0;//文件下载到第几个了
    private int count = 0;
    private MediaServiceManager mediaManager = null;
    private VerticalSeekBar[] mEqSeekBar;
    private View mEqSettingLayout;
    private int mEqPreset = 0;
    private List<int[]> mEqBandLevel = new ArrayList<>();
    private MusicLvAdapter mMusicListAdapter;
    private ListView mListView;
    private CurrentPathDataEvent currentPathDataEvent;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;//当前音乐实体
    private int mMusicLoadedSum = 0;//音乐下载到第几个了
    /**
     * -1 means no row is selected.
     */
    private int mCurrentPostion = -1;
    private boolean isItemsongClick = false;
    private boolean isNext = false;
    private LinearLayout mll_nofile;
    private boolean isPreviousong = false;
    private boolean isPlayEnd = false;
    private boolean isFileChang = false;
    private boolean isGetCount = true;
    private boolean isUp = false;
    /**
     * -1 means no mode has been set yet, and count and path events are ignored until it is.
     */
    private int mMode = -1;
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private boolean iSmyLove = false;
    private boolean postoLove = false;

    private TextView mMusicNameText;

    private void openDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mActivity,
                    getResources().getString(R.string.reminder_twe), getResources()
                            .getString(R.string.scanning));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //返回键按三次后关闭对话框
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        // Only the first event of a press (repeat count 0) is counted, so holding
                        // the key counts once. The dialog closes on the third counted press.
                        showToast(getResources().getString(R.string.message_progress_quit));
                        isPoint++;
                        if (isPoint > 2) {
                            closeDialog();
                        }

                    }
                    // Every key is consumed, so back never cancels this dialog on its own.
                    return true;
                }
            });
        } else {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EmptyDataEventlistener(EmptyDataEvent event) {
        if(event.isDataEmpty()){
            closeDialogForSyn();
            // The alert reads resources, so it is shown only while the fragment is attached.
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.no_love_song)).setBackgroundColorRes(R.color.colorPrimary).setDuration(2000).show();
            }

        }
    }

    private void openDialogForSyn() {
        if (mProgressDialogForSyn == null) {
            mProgressDialogForSyn = ProgressDialog.show(mActivity,
                    getResources().getString(R.string.reminder_twe), getResources()
                            .getString(R.string.syn));
            // Unlike the scanning dialog, this one can be dismissed with back, though not by
            // touching outside.
            mProgressDialogForSyn.setCancelable(true);
            mProgressDialogForSyn.setCanceledOnTouchOutside(false);
        }
        mProgressDialogForSyn.show();
    }

    public void closeDialogForSyn() {
        if (mProgressDialogForSyn == null) {
            return;
        }
        if (mProgressDialogForSyn.isShowing()) {
            mProgressDialogForSyn.dismiss();
        }
    }

    public void closeDialog() {
        if (mProgressDialog == null) {
            return;
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // isOpen is cleared only when a scanning dialog has been created.
        isOpen = false;
    }

    /**
     * Zeroes the totals and the download progress together, so a new folder's counts start from
     * zero.
     */
    private void recycleCount() {
        mFileCount = 0;
        mFileDownLoadedSum = 0;
        count = 0;
        mMusicCount = 0;
        mMusicLoadedSum = 0;
    }

    private int mFileCount;

    private int mMusicCount;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountListener(FileAndMusicCountEvent event) {
        // Counts are handled only once this fragment has a mode and it matches the service's
        // current mode. Counts for any other mode are dropped.
        if (mMode != -1 && mMode == mediaManager.getMode()) {
            // After a folder change the old totals and progress are zeroed before the new counts
            // are read.
            if (isFileChang) {
                recycleCount();
            }
            // A null event asks for the counts again and turns off first-report handling. It
            // returns before the stored flags are written.
            if (event == null) {
                isGetCount = true;
                isFirst = false;
                return;
            }
            SharedPreferencesUtil.putInt(mActivity, "haveData", 1);
            SharedPreferencesUtil.putInt(mActivity, "havebackData", 1);
            // The counts have arrived, so pending myRunnableOfnosdInter and myRunnable callbacks
            // are removed and do not fire afterwards.
            mHandler.removeCallbacks(myRunnableOfnosdInter);
            mHandler.removeCallbacks(myRunnable);
            isUp = false;

            mFileCount = event.getFileCount();
            mMusicCount = event.getMusicCount();
            count = mFileCount + mMusicCount;
            if (count == 0) {//如果歌曲总数为0，列表为空，提示无数据
                closeDialog();
                mListView.setVisibility(View.GONE);
                mll_nofile.setVisibility(View.VISIBLE);
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();

            } else {
                if (mFileCount > 0) {
                    // The first request asks for at most three folder entries. Three or more
                    // folders asks for 3, fewer asks for exactly mFileCount: 5 folders gives 3, 2
                    // folders gives 2.
                    if (mFileCount > 6) {
                        sendRequestDevice((byte) 0x01, (byte) 0x03);
                    } else if (mFileCount <= 6 && mFileCount >= 3) {
                        sendRequestDevice((byte) 0x01, (byte) 0x03);
                    } else if (mFileCount < 3) {
                        sendRequestDevice((byte) 0x01, (byte) mFileCount);
                    }
                }

                // Songs are requested here only when there are no folders, with the same cap of 3.
                // A count of exactly 3 takes the last branch and still sends 3.
                if (mFileCount == 0) {
                    if (mMusicCount > 0) {
                        if (mMusicCount>6)
                        {
                            sendRequestDevice((byte) 0x02, (byte) 0x03);
                        }
                        else if (mMusicCount > 3&&mMusicCount<=6)
                        {
                            sendRequestDevice((byte) 0x02, (byte) 0x03);
                        }
                        else if (mMusicCount <= 3)
                        {
                            sendRequestDevice((byte) 0x02, (byte) mMusicCount);
                        }
                    }
                }
            }
            isFirst = false;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCurrentPathListener(CurrentPathDataEvent pathDataEvent) {
        // Path events are checked against the activity's mode, not the service's.
        if(mMode!=-1&&mMode==mActivity.getmMode()){
            if (pathDataEvent == null) {
                return;
            }
            currentPathDataEvent = pathDataEvent;
            if (mCurrentMusicEntry.name != null) {
                // Stepping runs only for the main list with a known position. The flags are tested
                // in order, so a pending next move wins over previous, item click and play end.
                if (mCurrentMusicEntry.name.equals("") && mCurrentPostion != -1 && !iSmyLove) {
                    // Rows are all folders first, then songs, so a fully loaded list holds
                    // mFileCount + mMusicCount rows and the last song sits at index total - 1.
                    // Stepping past it wraps to index mFileCount, the first song: with 2 folders
                    // and 5 songs, index 6 wraps to 2.
                    if (isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount &&  mCurrentPostion != mFileCount + mMusicCount - 1) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion++;
                        setSelection(mCurrentPostion);
                        isNext = false;
                    }else if(isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && mCurrentPostion == mFileCount + mMusicCount - 1){
                        mMusicListAdapter.setSelectItem(mFileCount);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                        mCurrentPostion = mFileCount;
                        setSelection(mFileCount);
                        isNext = false;
                    }
                    else if (isNext & mMusicPlayDataList.size() != mFileCount + mMusicCount &&  mCurrentPostion != mMusicPlayDataList.size() - 1) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion++;
                        setSelection(mCurrentPostion);
                        isNext = false;
                    } else if (isNext & mMusicPlayDataList.size() != mFileCount + mMusicCount && mCurrentPostion == mMusicPlayDataList.size() - 1) {//列表未加载完，先请求后续歌曲再选中下一首
                        // The next batch of three starts at mMusicLoadedSum. The selection moves
                        // 800 ms later, so the row at mCurrentPostion + 1 has to have been
                        // appended by then.
                        ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 0x03, mMusicLoadedSum);
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                                    mMusicListAdapter.notifyDataSetChanged();
                                    mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                                    mCurrentPostion++;
                                    setSelection(mCurrentPostion);
                                    isNext = false;
                                }
                            }, 800);
                        }
                    }else if (isPreviousong) {
                        // Previous moves the selection up one row without scrolling the list.
                        mMusicListAdapter.setSelectItem(mCurrentPostion - 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion - 1).getName());
                        mCurrentPostion--;
                        isPreviousong = false;
                    } else if (isItemsongClick) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion).getName());
                        isItemsongClick = false;
                    } else if (isPlayEnd) {
                        if (mHandler != null) {
                            // At the end of a track the move waits 800 ms. After the last row it
                            // wraps to the first song at mFileCount.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCurrentPostion != mFileCount + mMusicCount - 1) {
                                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                                        mMusicListAdapter.notifyDataSetChanged();
                                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                                        mCurrentPostion++;
                                        setSelection(mCurrentPostion);
                                    } else {
                                        mMusicListAdapter.setSelectItem(mFileCount);
                                        mMusicListAdapter.notifyDataSetChanged();
                                        mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                                        mCurrentPostion = mFileCount;
                                        setSelection(mFileCount);
                                    }
                                    isPlayEnd = false;
                                }
                            }, 800);
                        }
                    }
                }else {
                    // This branch sets the position directly, so all pending move flags are
                    // cleared first.
                    isNext = false;
                    isPreviousong = false;
                    isItemsongClick = false;
                    isPlayEnd = false;
                    if(!iSmyLove){
                        if (isFirst) {
                            // The device index is 1-based, so on the first report index 1 selects
                            // row 0.
                            mListView.setSelection(mCurrentMusicEntry.index - 1);
                            mMusicListAdapter.setSelectItem(mCurrentMusicEntry.index - 1);
                            mMusicListAdapter.notifyDataSetChanged();
                        }else {
                            // The name lookup runs only when the list shows the folder being
                            // played. With duplicate names the first matching row wins.
                            if (mMusicPlayDataList.size()>0 && getCurrentPath().equals(currentPathDataEvent.getPath())){
                                int length = mMusicPlayDataList.size();
                                for (int j = 0;j < length;j++){
                                    if (mMusicPlayDataList.get(j).getName().equals(mCurrentMusicEntry.name)){
                                        mCurrentPostion = j;
                                        mMusicListAdapter.setSelectItem(j);
                                        mMusicListAdapter.notifyDataSetChanged();
                                        setSelection(j);
                                        break;
                                    }
                                }
                            }
                            // If the playing song is the last loaded row and more remain, the next
                            // batch of three is fetched and the scroll is repeated after 800 ms.
                            if (mCurrentPostion == mMusicPlayDataList.size() -1 && mCurrentPostion != -1&& mMusicPlayDataList.size() != mFileCount + mMusicCount) {
                                ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 0x03, mMusicLoadedSum);
                                if (mHandler != null) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setSelection(mCurrentPostion);
                                        }
                                    }, 800);
                                }
                            }
                            // With no known position, -1 is handed to the adapter as the selected
                            // item.
                            if (mCurrentPostion == -1) {
                                mMusicListAdapter.setSelectItem(mCurrentPostion);
                                mMusicListAdapter.notifyDataSetChanged();
                            }
                        }
                    }else {//我喜欢界面
                        if (mMusicPlayDataListForLove.size()>0&& getCurrentPath().equals(currentPathDataEvent.getPath())){
                            int length = mMusicPlayDataListForLove.size();
                            for (int j = 0;j < length;j++){
                                if (mMusicPlayDataListForLove.get(j).getName().equals(mCurrentMusicEntry.name)){
                                    mCurrentPostion = j;
                                    mMusicLvAdapterForLove.setSelectItem(j);
                                    mMusicLvAdapterForLove.notifyDataSetChanged();
                                    break;
                                }else {
                                    // Each non-matching row resets the position. It ends at -1
                                    // unless a later row matches and the loop breaks.
                                    mCurrentPostion = -1;
                                }
                            }
                            if (mCurrentPostion == -1) {
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    private int isPoint = 0;
    private boolean isOpen = false;
    private boolean isFirst = true;

    //更新均衡值显示
    private void equalizerUpdateDisplay() {
        int[] data = mEqBandLevel.get(mEqPreset);
        for (int i = 0; i < data.length; i++) {
            // Band levels are shifted by 12 for the seek bar: level -12 maps to 0, 0 to 12, +12 to
            // 24. Each preset's array must be no longer than mEqSeekBar.
            mEqSeekBar[i].setProgressAndThumb(data[i] + 12);
        }
        // Only preset 7 can be edited. Every other preset is drawn at half alpha with its bars
        // disabled.
        if (mEqPreset == 7) {
            Utils.setAlphaForView(mEqSettingLayout, 1.0f);
            for (int i = 0; i < mEqSeekBar.length; i++) {
                mEqSeekBar[i].setEnabled(true);
            }
        } else {
            Utils.setAlphaForView(mEqSettingLayout, 0.5f);
            for (int i = 0; i < mEqSeekBar.length; i++) {
                mEqSeekBar[i].setEnabled(false);
            }
        }

    }

    private boolean posForswitch = false;

    public void setPosForswitch(boolean posForswitch) {
        this.posForswitch = posForswitch;
    }

    public void setPostoLove(boolean postoLove) {
        this.postoLove = postoLove;
    }
}
