package com.belravel.bluetoothcontrol.TV_10;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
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
 * A simple {@link Fragment} subclass.
 */
public class RemoteMusicForTV10Fragment extends Fragment implements IConstants {

    private MediaServiceManager mediaManager;
    private BrowserActivity mActivity;

    private ListView mListView;
    private MusicLvAdapter mMusicListAdapter;//music list adapter for list view
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgressDialogForSyn;
    private LinearLayout mll_nofile;
    private Toast mToast;

    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();//remote music entrys
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();//remote music entrys

    private int isPoint = 0;
    private boolean isOpen = false;

    private MCUMusicData.MusicEntry mCurrentMusicEntry;

    private TextView mMusicNameText;
    private boolean isNext = false;
    private boolean isPreviousong = false;
    private boolean isItemsongClick = false;
    private boolean isPlayEnd = false;
    private boolean isFirst = true;
    private int mCurrentPostion = -1;
    private boolean isGetCount = true;
    private boolean isUp=false;
    private int count ;
    private int mFileCount = 0;//file count
    private int mMusicCount = 0;//music count
    private int mFileDownLoadedSum = 0;//loaded count for file
    private int mMusicLoadedSum = 0;//loaded count for music

    private CurrentPathDataEvent currentPathDataEvent;
    Handler handler_at = new Handler();
    private Handler handler_nodatabackat = new Handler();

    private void openDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe), getResources().getString(R.string.scanning));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // A repeat count of 0 counts a held Back key once. The scan dialog closes only
                    // after more than two presses have been counted.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        showToast(getResources().getString(R.string.message_progress_quit));
                        isPoint++;
                        if (isPoint > 2) {
                            closeDialog();
                        }
                    }
                    // Every key is consumed, so the dialog's own Back handling never dismisses it.
                    return true;
                }
            });
        } else {
            // The dialog is created once and shown again on later calls.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EmptyDataEventlistener(EmptyDataEvent emptydatalist) {

        // An empty favourites result ends the sync wait and shows the no-favourites notice.
        if (emptydatalist.isDataEmpty()) {
                closeDialogForSyn();
            // getResources needs the fragment to be attached, hence the isAdded check.
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.no_love_song))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();

            }
        }
    }

    private void openDialogForSyn() {
        if (mProgressDialogForSyn == null) {
            // Unlike the scan dialog, the sync dialog can be cancelled with Back.
            mProgressDialogForSyn = ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe), getResources().getString(R.string.syn));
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
        // isOpen is cleared even when the dialog was already hidden.
        isOpen = false;

    }
    private void recycleCount() {
        mFileCount = 0;
        mFileDownLoadedSum = 0;
        count = 0;
        mMusicCount = 0;
        mMusicLoadedSum = 0;
    }
    public void showToast(String msg) {
        // One Toast is reused, so a new message replaces the shown one. mToast must be set before
        // the first call.
        mToast.setText(msg);
        mToast.show();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountListener(FileAndMusicCountEvent mGetDataComplatedDTY) {
        // Counters are reset on every count event, including a null one, so loaded sums always
        // start from zero for the new listing.
        recycleCount();
        // A null event only re-arms count fetching and leaves the list unchanged.
        if (mGetDataComplatedDTY == null) {
            isGetCount = true;
        } else {
            // Both flags are stored before their pending runnables are removed, so a timeout
            // already queued is cancelled.
            SharedPreferencesUtil.putInt(mActivity, "haveDataforTV", 1);//data arrived, cancel the timeout
            handler_at.removeCallbacks(myRunnableForAt);

            SharedPreferencesUtil.putInt(mActivity, "havebackDataTV", 1);//data arrived, cancel the timeout
            handler_nodatabackat.removeCallbacks(myRunnableOfnosdInterat);

            isUp = false;
            mFileCount = mGetDataComplatedDTY.getFileCount();
            mMusicCount = mGetDataComplatedDTY.getMusicCount();
            count = mFileCount + mMusicCount;
            // An empty folder shows the no-file view and empties the adapter instead of sending a
            // request.
            if (count == 0) {
                closeDialog();
                mListView.setVisibility(View.GONE);
                mll_nofile.setVisibility(View.VISIBLE);
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();
            } else {
                if (mFileCount > 0) {
                    // At most 3 file entries are requested per batch. Example: 10 files request 3,
                    // while 2 files request 2.
                    if (mFileCount > 6) {
                        sendRequestDevice((byte) 1, (byte) 3);
                    } else if (mFileCount >= 3 && mFileCount <= 6) {
                        sendRequestDevice((byte) 1, (byte) 3);
                    } else if (mFileCount < 3) {
                        sendRequestDevice((byte) 1, (byte) mFileCount);
                    }
                }
                // Song entries are requested here only when the folder has no file entries.
                if (mFileCount == 0) {
                    if (mMusicCount > 0) {
                        // At most 3 song entries are requested per batch. Example: 5 songs request
                        // 3, while 2 songs request 2.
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

        // After the first count event, path events match rows by name instead of by device index.
        isFirst = false;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IsSupportEventLiseter(IsSupportEvent IsSupport) {
        if (IsSupport.isSupport()) {
            // Attachment is checked before resources are read.
            if (mActivity != null && isAdded()) {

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
    public void onGetCurrentPathListener(CurrentPathDataEvent currentPathDataEvent) {
        if (currentPathDataEvent != null) {
            this.currentPathDataEvent = currentPathDataEvent;
        } else {
            return;
        }

        // An empty name with a known position means a Next, Previous, item click or play-end is
        // waiting for this path event. Favourites mode 3 is excluded and synced by name in the
        // else branch.
        if (mCurrentMusicEntry.name != null) {
            if (mCurrentMusicEntry.name.equals("") && mCurrentPostion != -1
                    && SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) != 3) {
                // With the whole list loaded, Next moves one row down unless the current row is
                // the last of the mFileCount + mMusicCount entries.
                if (isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount) {
                    if (mCurrentPostion != (mFileCount + mMusicCount) - 1) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        setSelection(++mCurrentPostion);
                        isNext = false;
                        return;
                    }
                }
                // Next on the last row wraps to index mFileCount, the first row after the folder
                // entries. Example: 2 files and 5 songs give 7 rows, so Next at row 6 selects row
                // 2.
                if (isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount) {
                    if (mCurrentPostion == mFileCount + mMusicCount - 1) {
                        mMusicListAdapter.setSelectItem(mFileCount);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                        mCurrentPostion = mFileCount;
                        setSelection(mCurrentPostion);
                        isNext = false;
                        return;
                    }
                }

                // The list is only partly loaded, so the end of the list is not the end of the
                // folder. Next on the last loaded row has to fetch more rows first.
                if (isNext & mMusicPlayDataList.size() != mFileCount + mMusicCount) {
                    if (mCurrentPostion != mMusicPlayDataList.size() - 1) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        setSelection(++mCurrentPostion);
                        isNext = false;
                    } else if (mCurrentPostion == mMusicPlayDataList.size() - 1) {
                        /**
                         * the last loaded item is selected: request the next batch,
                         * then select the next item after a short delay
                         */
                        if (mediaManager != null) {
                            // Requests 3 more entries, starting after the mMusicLoadedSum entries
                            // already loaded. The 800 ms delay gives the batch time to arrive
                            // before row mCurrentPostion + 1 is read.
                            ModuleComm.sendRequestFile( mediaManager,(byte) 18, (byte) 3, mMusicLoadedSum);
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
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs after 800 ms and uses the same wrap rule as Next: after the
                                // last row, selection returns to the first song at index
                                // mFileCount.
                                if (mCurrentPostion != (mFileCount + mMusicCount) - 1) {
                                    mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                                    mMusicListAdapter.notifyDataSetChanged();
                                    mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                                    setSelection(++mCurrentPostion);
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
                isNext = false;
                isPreviousong = false;
                isItemsongClick = false;
                isPlayEnd = false;
                if (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) == 3) {
                    if (mMusicPlayDataListForLove.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                        // mCurrentPostion is reset to -1 on each mismatch and the loop breaks on
                        // the first match. A value of -1 after the loop therefore means the name
                        // was not found.
                        for (int i = 0, j = mMusicPlayDataListForLove.size(); i < j; i++) {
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
                            // Passing -1 clears the highlight in the favourites list.
                            mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                            mMusicLvAdapterForLove.notifyDataSetChanged();
                        }

                    }

                } else {
                    // Before the first count event the list is matched by the device index, which
                    // is 1-based. Index 1 selects row 0.
                    if (isFirst) {
                        if (mListView != null) {
                            if (mMusicListAdapter != null) {
                                mListView.setSelection(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.setSelectItem(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // The list is searched by name only when it shows the same path the device
                        // is playing.
                        if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                            for (int i = 0, j = mMusicPlayDataList.size(); i < j; i++) {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    mCurrentPostion = i;
                                    mMusicListAdapter.setSelectItem(i);
                                    mMusicListAdapter.notifyDataSetChanged();
                                    setSelection(i);

                                    break;
                                }
                            }
                        }
                        // The playing song is the last loaded row and more entries exist, so the
                        // next batch is fetched. The list scrolls to the row again after 800 ms.
                        if (mCurrentPostion == mMusicPlayDataList.size() - 1 && mCurrentPostion != -1) {
                            if (mMusicPlayDataList.size() != mFileCount + mMusicCount) {

                                if (mediaManager != null) {
                                    ModuleComm.sendRequestFile( mediaManager,(byte) 18, (byte) 3, mMusicLoadedSum);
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
                        }
                        // With no match, -1 clears the highlight in the main list.
                        if (mCurrentPostion == -1) {
                            mMusicListAdapter.setSelectItem(mCurrentPostion);
                            mMusicListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }
}
