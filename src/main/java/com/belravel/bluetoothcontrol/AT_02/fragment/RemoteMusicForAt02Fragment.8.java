package com.belravel.bluetoothcontrol.AT_02.fragment;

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

/**
 * Remote music browsing fragment for the AT-02 device.
 */
public class RemoteMusicForAt02Fragment extends Fragment implements IConstants {
    private ListView mListView;
    private LinearLayout mll_nofile;
    private TextView mMusicNameText;
    private View mEqSettingLayout;
    private VerticalSeekBar[] mEqSeekBar;
    private int mEqPreset = 0;
    private List<int[]> mEqBandLevel = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();

    private ProgressDialog mProgressDialog, mProgressDialogForSyn;
    private MusicLvAdapter mMusicListAdapter;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;


    private CurrentPathDataEvent currentPathDataEvent;
    private int mFileCount, mMusicCount, count, mFileDownLoadedSum, mMusicLoadedSum;
    private int isPoint = 0;
    private boolean isOpen = false;
    private boolean isNext = false;
    private boolean isPreviousong = false;
    private boolean isItemsongClick = false;
    private boolean isPlayEnd = false;
    private boolean isFirst = true;
    /**
     * -1 means no row is selected. Rows hold folders first, then songs.
     */
    private int mCurrentPostion = -1;

    private MediaServiceManager mediaManager;


    private boolean isGetCount = true;
    private boolean isUp = false;

    public boolean isPosForswitch() {
        return posForswitch;
    }

    private boolean posForswitch = false;
    private BrowserActivity mActivity;

    private void openDialog() {
        if (mProgressDialog == null) {
            // The scanning dialog ignores the ordinary cancel and is closed only by closeDialog or
            // the back-key handler below.
            mProgressDialog = ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe), getResources().getString(R.string.scanning));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Repeat events are ignored so that holding the key counts once. The dialog
                    // closes when isPoint exceeds 2, which is the third counted press. Returning
                    // true consumes the key so the dialog's own back handling never runs.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        showToast(getResources().getString(R.string.message_progress_quit));
                        isPoint++;
                        if (isPoint > 2)
                            closeDialog();
                    }
                    return true;
                }
            });
        } else if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EmptyDataEventlistener(EmptyDataEvent event) {
        if (event.isDataEmpty()) {
            closeDialogForSyn();
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.no_love_song)).setBackgroundColorRes(R.color.colorPrimary).setDuration(2000).show();
            }
        }
    }


    private void openDialogForSyn() {
        if (mProgressDialogForSyn == null) {
            mProgressDialogForSyn = ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe), getResources().getString(R.string.syn));
            // The sync dialog can be dismissed by back, unlike the scanning dialog.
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
        isOpen = false;
    }


    private void recycleCount() {
        mFileCount = 0;
        mFileDownLoadedSum = 0;
        count = 0;
        mMusicCount = 0;
        mMusicLoadedSum = 0;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountListener(FileAndMusicCountEvent event) {
        // Counters are zeroed first so totals from the previous folder never mix with the new one.
        // A null event leaves them at zero and sets isGetCount.
        recycleCount();
        if (event == null) {
            isGetCount = true;
        } else {
            SharedPreferencesUtil.putInt(mActivity, "haveDataforAT", 1);
            // Receiving a count cancels the pending myRunnableForAt and myRunnableOfnosdInterat
            // after their flags are stored.
            mHandler.removeCallbacks(myRunnableForAt);

            SharedPreferencesUtil.putInt(mActivity, "havebackDataat", 1);
            mHandler.removeCallbacks(myRunnableOfnosdInterat);
            isUp = false;
            mFileCount = event.getFileCount();
            mMusicCount = event.getMusicCount();
            count = mFileCount + mMusicCount;
            // Zero folders and zero songs shows the empty view and clears the list.
            if (count == 0) {
                closeDialog();
                mListView.setVisibility(View.GONE);
                mll_nofile.setVisibility(View.VISIBLE);
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();
            } else {
                // Folders are requested in pages of at most 3, for example 2 folders sends (1, 2)
                // and 8 sends (1, 3).
                if (mFileCount > 0) {
                    if (mFileCount > 6) {
                        sendRequestDevice((byte) 1, (byte) 3);
                    } else if (mFileCount >= 3 && mFileCount <= 6) {
                        sendRequestDevice((byte) 1, (byte) 3);

                    } else if (mFileCount < 3) {
                        sendRequestDevice((byte) 1, (byte) mFileCount);

                    }
                }
                // Songs are requested here only when there are no folders.
                if (mFileCount == 0) {
                    if (mMusicCount > 0) {//有歌曲信息
                        // Songs use the same sizing, for example 5 songs sends (2, 3) and 2 songs
                        // sends (2, 2).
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
        }
        // From here on, path events locate the playing song by name rather than by device index.
        isFirst = false;

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IsSupportEventLiseter(IsSupportEvent event) {
        if (event.isSupport() && mActivity != null && isAdded()) {
            Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.Song_not_support)).setBackgroundColorRes(R.color.colorPrimary).setDuration(1000).show();
        }
    }

    private void equalizerUpdateDisplay() {
        // Only eqBandLevels.length bars are set, so mEqSeekBar must have at least that many
        // entries.
        int[] eqBandLevels = mEqBandLevel.get(mEqPreset);

        for (int i = 0; i < eqBandLevels.length; i++)
            mEqSeekBar[i].setProgressAndThumb(eqBandLevels[i] + 12);

        if (mEqPreset == 7) {// only preset 7 lets the bands be edited
            Utils.setAlphaForView(mEqSettingLayout, 1.0f);
            for (int i = 0; i < mEqSeekBar.length; i++)
                mEqSeekBar[i].setEnabled(true);
        } else {
            Utils.setAlphaForView(mEqSettingLayout, 0.5f);
            for (int i = 0; i < mEqSeekBar.length; i++)
                mEqSeekBar[i].setEnabled(false);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCurrentPathListener(CurrentPathDataEvent event) {
        if (event != null) {
            currentPathDataEvent = event;
            // When the entry has no name at all, the event only stores the path.
            if (mCurrentMusicEntry.name != null) {
                if (mCurrentMusicEntry.name.equals("") && mCurrentPostion != -1 && SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) != 3) {
                    // An empty track name with a known row means the device changed track without
                    // naming it, so the next row is picked here from whichever of isNext,
                    // isPreviousong, isItemsongClick or isPlayEnd is set. Mode 3 uses the love
                    // list and is left out.
                    if (isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && mCurrentPostion != (mFileCount + mMusicCount - 1)) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion = mCurrentPostion + 1;
                        setSelection(mCurrentPostion);
                        isNext = false;
                    } else if (isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && mCurrentPostion == (mMusicCount + mFileCount - 1)) {//如果下一曲,并且已经是最后一首了,从第一首开始
                        mMusicListAdapter.setSelectItem(mFileCount);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                        mCurrentPostion = mFileCount;
                        setSelection(mCurrentPostion);
                        isNext = false;
                    } else if (isNext & mMusicPlayDataList.size() != (mFileCount + mMusicCount) && mCurrentPostion != (mMusicPlayDataList.size() - 1)) {//如果下一曲
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        mCurrentPostion = mCurrentPostion + 1;
                        setSelection(mCurrentPostion);
                        isNext = false;
                    } else if (isNext & mMusicPlayDataList.size() != (mFileCount + mMusicCount) && mCurrentPostion == (mMusicPlayDataList.size() - 1)) {//如果下一曲
                        if (mediaManager != null) {
                            ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
                        }
                        if (mHandler == null) {
                            return;
                        }

                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                                mMusicListAdapter.notifyDataSetChanged();
                                mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                                mCurrentPostion = mCurrentPostion + 1;
                                setSelection(mCurrentPostion);
                                isNext = false;

                            }
                        }, 800);

                    } else if (isPreviousong) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion - 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion - 1).getName());
                        mCurrentPostion = mCurrentPostion - 1;
                        isPreviousong = false;
                    } else if (isItemsongClick) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion).getName());
                        isItemsongClick = false;
                    } else if (isPlayEnd) {
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (mCurrentPostion != mFileCount + mMusicCount - 1) {
                                    mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                                    mMusicListAdapter.notifyDataSetChanged();
                                    mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                                    mCurrentPostion = mCurrentPostion + 1;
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


                } else {
                    // A named track settles any pending next, previous, click or end-of-play step.
                    isNext = false;
                    isPreviousong = false;
                    isItemsongClick = false;
                    isPlayEnd = false;
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) != 3) {
                        // On the first path event the device's 1-based index picks the row, for
                        // example index 1 gives row 0. Later events match by name instead.
                        if (isFirst) {
                            if (mListView != null && mMusicListAdapter != null) {
                                mListView.setSelection(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.setSelectItem(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // The name is matched only when the shown folder is the one the device
                            // is playing. Otherwise the old selection stays.
                            if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                                for (int i = 0, len = mMusicPlayDataList.size(); i < len; i++) {
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                        mCurrentPostion = i;
                                        mMusicListAdapter.setSelectItem(i);
                                        mMusicListAdapter.notifyDataSetChanged();
                                        setSelection(i);
                                        break;
                                    }
                                }

                            }

                            // If the playing song is the last loaded row and more items exist, the
                            // next page is fetched and the list re-scrolls once it lands.
                            if (mCurrentPostion == mMusicPlayDataList.size() - 1 && mCurrentPostion != -1 && mMusicPlayDataList.size() != (mFileCount + mMusicCount)) {
                                if (mediaManager != null) {
                                    ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
                                }
                                if (mHandler == null) {
                                    return;
                                }

                                mHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        setSelection(mCurrentPostion);

                                    }
                                }, 800);
                            }
                            // -1 clears the highlight when no loaded row matched.
                            if (mCurrentPostion == -1) {
                                mMusicListAdapter.setSelectItem(mCurrentPostion);
                                mMusicListAdapter.notifyDataSetChanged();
                            }

                        }
                    } else {
                        if (mMusicPlayDataListForLove.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                            // Every mismatch resets the position to -1 and a match breaks out, so
                            // the loop ends at -1 when the song is not in the love list.
                            for (int i = 0, len = mMusicPlayDataListForLove.size(); i < len; i++) {
                                if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    mCurrentPostion = i;
                                    mMusicLvAdapterForLove.setSelectItem(i);
                                    mMusicLvAdapterForLove.notifyDataSetChanged();
                                    break;
                                } else
                                    mCurrentPostion = -1;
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

}
