package com.belravel.bluetoothcontrol.TY_B03.mainfragment;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
 * Remote music fragment for the TY-B03 device.
 */
public class RemoteMusicForTYB03Fragment extends Fragment implements IConstants {

    private int mMusicLoadedSum;

    private ProgressDialog mProgressDialog;

    private ProgressDialog mProgressDialogForSyn;

    private Toast mToast;

    private BrowserActivity mActivity;

    private int mFileCount;
    private int mMusicCount;
    private int mFileDownLoadedSum;
    private int count;

    /**
     * Counts Back presses on the scan dialog. Nothing here resets it.
     */
    private int isPoint = 0;

    private boolean isOpen = false;

    private ObjectAnimator loadAnimation;

    private boolean isNext = false;

    private boolean isPreviousong = false;

    private boolean isItemsongClick = false;

    private boolean isPlayEnd = false;

    private ListView mListView;

    private MusicLvAdapter mMusicListAdapter;

    private MusicLvAdapterForLove mMusicLvAdapterForLove;

    /**
     * -1 means no row is selected. Otherwise it is an index into the list for the current mode.
     */
    private int mCurrentPostion = -1;

    private boolean isGetCount = true;

    private LinearLayout mll_nofile;

    private boolean isUp = false;

    Handler handler_at = new Handler();

    private Handler handler_nodatabackat = new Handler();

    private void openDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mActivity,
                    getResources().getString(R.string.reminder_twe), getResources().getString(R.string.scanning));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent
                        keyEvent) {
                    // Only a non-repeated Back press counts. Each one shows the quit hint and
                    // raises isPoint, and the scan dialog closes once isPoint passes 2, on the
                    // third such press.
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                        showToast(getResources().getString(R.string.message_progress_quit));
                        isPoint++;
                        if (isPoint > 2) {
                            closeDialog();
                        }
                    }
                    // Returning true consumes every key, so Back never dismisses the scan dialog
                    // by itself; only closeDialog() does.
                    return true;
                }
            });
        } else if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EmptyDataEventlistener(EmptyDataEvent DataEvent) {
        // Both progress dialogs are closed, so neither stays up once the device reports no data.
        if (DataEvent.isDataEmpty()) {
            closeDialogForSyn();
            closeDialog();
            // getResources() throws on a detached fragment, so the alert is shown only while
            // added.
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.no_love_song))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000).show();
            }
        }
    }


    private void openDialogForSyn() {
        if (mProgressDialogForSyn == null) {
            mProgressDialogForSyn = ProgressDialog.show(mActivity,
                    getResources().getString(R.string.reminder_twe), getResources().getString(R.string.syn));
            // Unlike the scan dialog, the sync dialog can be dismissed with Back.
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
        // Only the scan dialog resets isOpen; closeDialogForSyn leaves it as it is.
        isOpen = false;
    }

    /**
     * 状态重置
     */

    private void recycleCount() {
        mFileCount = 0;
        mFileDownLoadedSum = 0;
        count = 0;
        mMusicCount = 0;
        mMusicLoadedSum = 0;
    }

    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();

    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountListener(FileAndMusicCountEvent countEvent) {
        // Totals and loaded sums are zeroed first, so paging never mixes counts from an earlier
        // folder.
        recycleCount();
        if (countEvent == null) {
            isGetCount = true;
        } else {
            // Both flags are stored, and both pending callbacks are removed, before anything else.
            // A count reply means the device answered, so those delayed runnables must not run.
            SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 1);
            handler_at.removeCallbacks(myRunnableForAt);
            SharedPreferencesUtil.putInt(mActivity, "havebackDataTY", 1);
            handler_nodatabackat.removeCallbacks(myRunnableOfnosdInterat);
            isUp = false;
            mFileCount = countEvent.getFileCount();
            mMusicCount = countEvent.getMusicCount();
            count = mFileCount + mMusicCount;
            // Zero entries shows the empty layout and clears the list instead of sending a
            // request.
            if (count == 0) {
                closeDialog();
                mListView.setVisibility(View.GONE);
                mll_nofile.setVisibility(View.VISIBLE);
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();
            } else {
                if (mFileCount > 0) {
                    if (mFileCount > 6) {
                        // At most 3 folder entries are requested at a time. With 5 folders the
                        // request is 3; with 2 folders it is 2, so the byte cast always stays
                        // small.
                        sendRequestDevice((byte) 1, (byte) 3);
                    } else if (mFileCount >= 3 && mFileCount <= 6) {
                        sendRequestDevice((byte) 1, (byte) 3);
                    } else if (mFileCount < 3) {
                        sendRequestDevice((byte) 1, (byte) mFileCount);
                    }
                }
                // Music is requested here only when there are no folders at all. With folders
                // present, only the folder request above is sent.
                if (mFileCount == 0) {
                    if (mMusicCount > 0) {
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
        // This runs even for a null event, so later path updates use name matching instead of the
        // raw index.
        isFirst = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IsSupportEventLiseter(IsSupportEvent isSupportEvent) {
        if (isSupportEvent.isSupport()) {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.Song_not_support))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(1000).show();
            }

        }
    }

    private boolean isFirst = true;

    private CurrentPathDataEvent currentPathDataEvent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCurrentPathListener(CurrentPathDataEvent pathDataEvent) {
        if (pathDataEvent != null) {
            currentPathDataEvent = pathDataEvent;
            if (mCurrentMusicEntry.name != null) {
                // An empty entry name with a known position, outside mode 3, is handled as a step
                // from the current row. The isNext, isPreviousong, isItemsongClick and isPlayEnd
                // flags choose the direction.
                if (mCurrentMusicEntry.name.equals("") && mCurrentPostion != -1 && (SharedPreferencesUtil.
                        getint(mActivity, "currentMode_ty_b03", -1) != 3)) {
                    if (isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && (mCurrentPostion !=
                            mFileCount + mMusicCount - 1)) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        setSelection(++mCurrentPostion);
                        isNext = false;
                    } else if (isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount && mCurrentPostion ==
                            mMusicCount + mFileCount - 1) {
                        mMusicListAdapter.setSelectItem(mFileCount);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                        setSelection(mCurrentPostion = mFileCount);
                        isNext = false;
                    } else if (isNext & mMusicPlayDataList.size() != mFileCount + mMusicCount && mCurrentPostion !=
                            mMusicPlayDataList.size() - 1) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        setSelection(++mCurrentPostion);
                        isNext = false;
                    } else if (isNext & mMusicPlayDataList.size() != mFileCount + mMusicCount && mCurrentPostion ==
                            mMusicPlayDataList.size() - 1) {
                        if (mediaManager != null) {
                            ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
                        }
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                                    mMusicListAdapter.notifyDataSetChanged();
                                    mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                                    setSelection(++mCurrentPostion);
                                    isNext = false;
                                }
                            }, 800);

                        }
                    } else if (isPreviousong) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion - 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion - 1).getName());
                        --mCurrentPostion;
                        isPreviousong = false;
                    } else if (isItemsongClick) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion).getName());
                        isItemsongClick = false;
                    } else if (isPlayEnd) {
                        // End of track follows the same wrap rule as next, after the same 800 ms
                        // delay.
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCurrentPostion != mFileCount + mMusicCount - 1){
                                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                                        mMusicListAdapter.notifyDataSetChanged();
                                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                                        setSelection(++mCurrentPostion);
                                    }else {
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
                } else {//非直接顺序播放
                    isNext = false;
                    isPreviousong = false;
                    isItemsongClick = false;
                    isPlayEnd = false;
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) != 3) {
                        // Until a count event has arrived, the device index is used directly. It
                        // is 1-based, hence the minus one.
                        if (isFirst) {
                            if (mListView != null && mMusicListAdapter != null) {
                                mListView.setSelection(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.setSelectItem(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Names are matched only when the shown folder is the one now playing,
                            // so an equal name in another folder is not picked. The first match
                            // wins.
                            if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath()
                            )) {
                                int size = mMusicPlayDataList.size();
                                for (int i = 0; i < size; i++) {
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                        mCurrentPostion = i;
                                        mMusicListAdapter.setSelectItem(i);
                                        mMusicListAdapter.notifyDataSetChanged();
                                        setSelection(i);
                                        break;
                                    }
                                }
                            }
                            // If the match is the last loaded row and entries remain on the
                            // device, the next page is requested, and the row is reselected after
                            // 800 ms.
                            if (mCurrentPostion == mMusicPlayDataList.size() - 1 && mCurrentPostion != -1 &&
                                    mMusicPlayDataList.size() != mFileCount + mMusicCount) {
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
                            // An index of -1 clears the highlight when no row is current.
                            if (mCurrentPostion == -1) {
                                mMusicListAdapter.setSelectItem(mCurrentPostion);
                                mMusicListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (mMusicPlayDataListForLove.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                            int size = mMusicPlayDataListForLove.size();
                            // In mode 3 every mismatch resets the position to -1. It stays -1
                            // after the loop only when no name matched, and that clears the
                            // highlight below.
                            for (int i = 0; i < size; i++) {
                                if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    mCurrentPostion = i;
                                    mMusicLvAdapterForLove.setSelectItem(i);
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

    private MCUMusicData.MusicEntry mCurrentMusicEntry;

    private ImageButton mPlayPauseButton;

    private TextView mMusicNameText;

    private ImageView mIv_rotato;

    private MediaServiceManager mediaManager;

    private void updateStateChanged(boolean isPlaying) {
        if (isPlaying) {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_play);
            startRotatoAnimation(mIv_rotato);
            // Mode 3 drives the love-list adapter instead of the main one. Play state 0 is used
            // while playing and 1 while paused.
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
                mMusicLvAdapterForLove.startAnimal();
                mMusicLvAdapterForLove.setPlayState(0);
            } else {
                mMusicListAdapter.setPlayState(0);
                mMusicListAdapter.startAnimal();
            }
        } else {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b03", -1) == 3) {
                mMusicLvAdapterForLove.setPlayState(1);
                mMusicLvAdapterForLove.stopAnimal();
            } else {
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
            }
        }
    }

    private void startLoadingAnimation(View view) {
        // The animator is built once and bound to the first view passed in. Later calls animate
        // that view whatever view is given.
        if (loadAnimation == null) {
            loadAnimation = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
            loadAnimation.setDuration(1200);
            loadAnimation.setRepeatCount(ObjectAnimator.INFINITE);
            loadAnimation.setInterpolator(new LinearInterpolator());
        }
        // A running animation is ended first, so start() begins again from 0°, one turn per 1200
        // ms.
        if (loadAnimation.isRunning()) {
            loadAnimation.end();
        }
        loadAnimation.start();
    }

    private void stopLoadingAnimation() {
        if (loadAnimation != null) {
            loadAnimation.cancel();
        }
    }

    public void showToast(String text) {
        // One Toast is reused, so a new message replaces the shown one instead of queuing behind
        // it. mToast must already be set before this is called.
        mToast.setText(text);
        mToast.show();
    }
}
