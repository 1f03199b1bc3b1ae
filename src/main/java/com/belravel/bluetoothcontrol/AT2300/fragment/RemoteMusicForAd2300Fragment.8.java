package com.belravel.bluetoothcontrol.AT2300.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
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
import com.belravel.bluetoothcontrol.util.Utils;
import com.belravel.bluetoothcontrol.widget.VerticalSeekBar;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteMusicForAd2300Fragment extends Fragment implements IConstants {

    private ProgressDialog mProgressDialog, mProgressDialogForSyn;
    private BrowserActivity mActivity;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private ListView mListView;
    private int count;
    private int mFileCount;
    private int mMusicCount;
    private MusicLvAdapter mMusicListAdapter;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private MediaServiceManager mediaManager;
    private View mEqSettingLayout;
    private VerticalSeekBar[] mEqSeekBar;
    private int mEqPreset = 0;
    private TextView mMusicNameText;
    private CurrentPathDataEvent currentPathDataEvent;
    private List<int[]> mEqBandLevel = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private int isPoint = 0;
    private boolean isOpen = false;
    private boolean isNext = false;
    private boolean isPreviousong = false;
    private boolean isItemsongClick = false;
    private boolean isPlayEnd = false;
    private boolean isFirst = true;
    private int mCurrentPostion = -1;
    private int mFileDownLoadedSum;
    private int mMusicLoadedSum;
    private LinearLayout mll_nofile;
    private boolean isGetCount = true;
    private boolean isUp = false;

    /**
     * The scan dialog is created once and then reused. It cannot be cancelled by touch or by the
     * default back handling.
     */
    private void openDialog() {
        if (mProgressDialog == null) {

            mProgressDialog = ProgressDialog.show(mActivity,
                    getResources().getString(R.string.reminder_twe), /* title */
                    getResources().getString(R.string.scanning) /* message */
            );
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            // Returning true for every key keeps all keys away from the dialog's own handling.
            // Only back presses with repeat count 0 are counted, so holding back counts once.
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back must be pressed more than twice before the scan dialog closes
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        showToast(getResources().getString(R.string.message_progress_quit));
                        isPoint++;
                        // The third counted press closes the dialog, since isPoint must exceed 2.
                        if (isPoint > 2) {
                            closeDialog();
                        }
                        return true;
                    } else {
                        return true;
                    }
                }
            });


        } else if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }


    /**
     * getResources() needs the fragment to be attached, so the alert is skipped while it is
     * detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EmptyDataEventlistener(EmptyDataEvent event) {
        if (event.isDataEmpty()) {
            closeDialogForSyn();
            if (mActivity != null && isAdded()) {
                Alerter.create((mActivity)).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.no_love_song))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }
    }

    /**
     * Unlike the scan dialog, this one can be dismissed with back, but not by touching outside it.
     * It is shown again on every call.
     */
    private void openDialogForSyn() {
        if (mProgressDialogForSyn == null) {

            mProgressDialogForSyn = ProgressDialog.show(mActivity,
                    getResources().getString(R.string.reminder_twe), /* title */
                    getResources().getString(R.string.syn) /* message */
            );
            mProgressDialogForSyn.setCancelable(true);
            mProgressDialogForSyn.setCanceledOnTouchOutside(false);

        }

        mProgressDialogForSyn.show();
    }


    public void closeDialogForSyn() {
        if (mProgressDialogForSyn == null) return;
        if (mProgressDialogForSyn.isShowing()) {
            mProgressDialogForSyn.dismiss();
        }
    }

    /**
     * isOpen is reset only when the dialog has been created. With no dialog, the early return
     * leaves the flag unchanged.
     */
    public void closeDialog() {
        if (mProgressDialog == null) return;
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        isOpen = false;

    }

    private void recycleCount() {
        mFileCount = 0;
        mFileDownLoadedSum = 0;
        count = 0;
        mMusicCount = 0;
        mMusicLoadedSum = 0;
    }


    /**
     * Each count event starts a new listing, so the counters are zeroed first. This keeps totals
     * from an earlier folder out of the new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountListener(FileAndMusicCountEvent event) {
        recycleCount();

        if (event == null) {
            isGetCount = true;

        } else {
            // A reply has arrived. Both flags are stored as 1, and the runnables still pending on
            // mHandler are cancelled.
            SharedPreferencesUtil.putInt(mActivity, "haveDataforAT",1);
            mHandler.removeCallbacks(myRunnableForAt);
            SharedPreferencesUtil.putInt(mActivity, "havebackDataat",1);
            mHandler.removeCallbacks(myRunnableOfnosdInterat);
            isUp = false;
            mFileCount = event.getFileCount();
            mMusicCount = event.getMusicCount();

            count = mFileCount + mMusicCount;
            // With no files and no songs, the empty view replaces the list and the loaded rows are
            // dropped.
            if (count == 0) {

                closeDialog();
                mListView.setVisibility(View.GONE);
                mll_nofile.setVisibility(View.VISIBLE);
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();
            } else {
                // File entries are requested first, at most 3 per request. For example, 5 files
                // ask for 3 and 2 files ask for 2.
                if (mFileCount > 0) {
                    if (mFileCount > 6) {
                        sendRequestDevice((byte) 1, (byte) 3);
                    } else if (mFileCount >= 3 && mFileCount <= 6) {
                        sendRequestDevice((byte) 1, (byte) 3);
                    } else if (mFileCount < 3) {
                        sendRequestDevice((byte) 1, (byte) mFileCount);
                    }
                }

                // Music entries are requested here only when there are no file entries, again
                // capped at 3. For example, 7 songs ask for 3.
                if (mFileCount == 0 && mMusicCount > 0) {
                    if (mMusicCount > 6) {
                        sendRequestDevice((byte) 2, (byte) 3);
                    } else if (mMusicCount > 3 && mMusicCount <= 6) {
                        sendRequestDevice((byte) 2, (byte) 3);
                    } else if (mMusicCount <= 3) {
                        sendRequestDevice((byte) 2, (byte) mMusicCount);
                    }
                }
            }
        }
        // This is cleared after the first count event of any kind, including null. Later path
        // events then match by name instead of by index.
        isFirst = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IsSupportEventLiseter(IsSupportEvent event) {
        if (event.isSupport()) {

            // The alert is skipped when the fragment is detached, because getResources() needs an
            // attached fragment.
            if (mActivity != null && isAdded()) {
                Alerter.create((mActivity)).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.Song_not_support))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(1000)
                        .show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCurrentPathListener(CurrentPathDataEvent currentPathDataEvent) {

        if (currentPathDataEvent != null) {
            this.currentPathDataEvent = currentPathDataEvent;

            if (mCurrentMusicEntry.name != null) {

                // An empty name with a known position, outside mode 3, means this event answers a
                // next, previous, item-click or end-of-play action. The flags pick which row to
                // highlight.
                if (mCurrentMusicEntry.name.equals("") && mCurrentPostion != -1 && SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) != 3) {

                    // If size equals the total, every row is loaded. Folder rows come first, so
                    // playing the last row wraps to index mFileCount, the first song. With 2 files
                    // and 5 songs, index 6 wraps to 2.
                    if ((isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && mCurrentPostion != mFileCount + mMusicCount - 1)) {

                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion++;
                        setSelection(mCurrentPostion);

                        isNext = false;

                    } else if ((isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && mCurrentPostion == mFileCount + mMusicCount - 1)) {

                        mMusicListAdapter.setSelectItem(mFileCount);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                        mCurrentPostion = mFileCount;
                        setSelection(mCurrentPostion);


                        isNext = false;

                    } else if (isNext & mMusicPlayDataList.size() != mFileCount + mMusicCount && mCurrentPostion != mMusicPlayDataList.size() - 1) {


                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion++;
                        setSelection(mCurrentPostion);


                        isNext = false;

                    } else if (isNext & mMusicPlayDataList.size() != mFileCount + mMusicCount && mCurrentPostion == mMusicPlayDataList.size() - 1 ) {

                        // the next song is not loaded yet: request more entries, then select it
                        if (mediaManager != null) {
                            ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
                        }
                        if (mHandler != null) {
                            // The 800 ms delay lets the entries requested above arrive before row
                            // mCurrentPostion + 1 is read.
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


                    } else if (isPreviousong) {

                        // Moves the highlight one row back. The list is not scrolled here.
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
                        // At the end of a song this advances one row, or wraps to the first song
                        // at mFileCount when the last row was playing. Both happen after 800 ms.
                        if (mHandler != null) {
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
                                        setSelection(mCurrentPostion);
                                    }
                                    isPlayEnd = false;
                                }
                            }, 800);
                        }
                    }

                } else {

                    // A named entry is not a reply to a pending action. All action flags are
                    // cleared so a later event is not taken for one.
                    isNext = false;
                    isPreviousong = false;
                    isItemsongClick = false;
                    isPlayEnd = false;
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) != 3) {
                        // Before the first count event, the entry's index is used as a 1-based row
                        // number. For example, index 1 selects row 0.
                        if (isFirst) {
                            if (mListView != null && mMusicListAdapter != null) {
                                mListView.setSelection(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.setSelectItem(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Names are matched only when the loaded list belongs to the path in
                            // this event.
                            if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                                for (int i = 0, size = mMusicPlayDataList.size(); i < size; i++) {
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {

                                        mCurrentPostion = i;
                                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                                        mMusicListAdapter.notifyDataSetChanged();
                                        setSelection(mCurrentPostion);


                                        break;
                                    }
                                }
                            }

                            // If the playing song is the last loaded row and more remain, the next
                            // 3 entries are fetched from mMusicLoadedSum. The row is scrolled to
                            // again after 800 ms.
                            if (mCurrentPostion == mMusicPlayDataList.size() - 1 && mCurrentPostion != -1 && mMusicPlayDataList.size() != mFileCount + mMusicCount) {

                                if (mediaManager != null) {
                                    ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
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
                            // No row matched, so -1 clears the highlight.
                            if (mCurrentPostion == -1) {
                                mMusicListAdapter.setSelectItem(mCurrentPostion);
                                mMusicListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {

                        // Mode 3 uses the separate love list and its adapter. The position is set
                        // to -1 on every mismatch, so it stays -1 when no name matches and the
                        // highlight is cleared.
                        if (mMusicPlayDataListForLove.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                            for (int i = 0, size = mMusicPlayDataListForLove.size(); i < size; i++) {
                                if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    mCurrentPostion = i;
                                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                    mMusicLvAdapterForLove.notifyDataSetChanged();
                                    break;
                                } else {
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

    /**
     * mEqPreset must be a valid index into mEqBandLevel. Each preset must have no more levels than
     * there are seek bars.
     */
    private void equalizerUpdateDisplay() {

        int[] bandLevel = mEqBandLevel.get(mEqPreset);

        for (int i = 0; i < bandLevel.length; i++) {
            // Levels are shifted by 12 into seek bar progress. For example, -12 becomes 0, 0
            // becomes 12, and 12 becomes 24.
            mEqSeekBar[i].setProgressAndThumb(bandLevel[i] + 12);
        }

        // only preset 7 lets the user edit the bands
        if (mEqPreset == 7) {
            Utils.setAlphaForView(mEqSettingLayout, 1F);

            for (int i = 0; i < mEqSeekBar.length; i++) {
                mEqSeekBar[i].setEnabled(true);
            }
        } else {
            // Other presets are shown at half opacity with their bars disabled, so they are
            // display only.
            Utils.setAlphaForView(mEqSettingLayout, 0.5F);

            for (int i = 0; i < mEqSeekBar.length; i++) {
                mEqSeekBar[i].setEnabled(false);
            }
        }
    }

}
