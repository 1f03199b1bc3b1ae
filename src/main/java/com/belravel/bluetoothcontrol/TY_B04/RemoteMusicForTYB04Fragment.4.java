package com.belravel.bluetoothcontrol.TY_B04;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class RemoteMusicForTYB04Fragment extends Fragment implements IConstants {

    private BrowserActivity mActivity;

    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<MusicPlayData>();

    // 判断seekbar是否需要改变
    private boolean isNoNeed = true;
    // 停止销毁歌曲文件
    private boolean isStopForDeleteCurrentMusicEntry = false;

    private int mFileCount;
    private int mFileDownLoadedSum;
    private int mMusicLoadedSum;

    private List<List<Byte>> mFileList;

    private MediaServiceManager mediaManager;

    private TextView mCurrentText;

    private TextView mDurationText;

    private SeekBar mSeekBar;

    private ImageButton mPreviousButton;

    private ImageButton mNextButton;

    private ImageButton mPlayPauseButton;

    private ImageButton mBackButton;

    private ImageButton mForwardButton;


    private ListView mListView;

    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;


    private MusicLvAdapterForLove mMusicLvAdapterForLove;

    private boolean isMcurrentPosChange = false;
    private boolean isInto = true;

    private boolean iscacheChange = false;


    // 喜爱
    private int mCurrentPostion = -1;

    private LinearLayout mll_nofile;

    private MCUMusicData.MusicEntry mCurrentMusicEntry;

    public void show() {
        mPlayPauseButton.setEnabled(true);
        if (mCurrentMusicEntry == null) {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            mPreviousButton.setEnabled(false);
            mNextButton.setEnabled(false);
            mBackButton.setEnabled(false);
            mForwardButton.setEnabled(false);
            // isNoNeed true means the seek bar is not driven by playback. This holds when no song
            // is current or the elapsed time reads zero.
            isNoNeed = true;
        } else {
            isNoNeed = false;
        }
        if (mCurrentText.getText().toString()
                .equals(getResources().getString(R.string.time_zero))) {
            mSeekBar.setProgress(0);
            isNoNeed = true;
        }

        refreshUIWidgetForLKove();
    }

    private void deleteSong(final int position) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
                .getInstance(mActivity);
        dialogBuilder
                .withTitle(getResources().getString(R.string.reminder_twe))
                .withTitleColor("#FFFFFF")
                .withDividerColor(R.color.gainsboro)
                .withMessage(
                        getResources().getString(R.string.isSureDeleteSong))
                .withMessageColor("#FFFFFFFF").withDialogColor("#00bff3")
                .withIcon(getResources().getDrawable(R.mipmap.icon_new))
                .isCancelableOnTouchOutside(true).withDuration(700)
                .withEffect(Effectstype.Fall)
                .withButton1Text(getResources().getString(R.string.action_cancel))
                .withButton2Text(getResources().getString(R.string.action_submit))
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove
                                .get(position));


                        // This check reads position before the entry is removed below, so it must
                        // stay ahead of remove(position). The size and index tests here still
                        // count the deleted song.
                        if (mCurrentMusicEntry != null && mCurrentMusicEntry.name.equals(mMusicPlayDataListForLove
                                .get(position).getName())) {
                            if (mMusicPlayDataListForLove.size() > 1) {
                                // Plays the song after the deleted one, or wraps to index 0 when
                                // the last row was deleted. Indexes are taken from the list before
                                // removal.
                                if (position < mMusicPlayDataListForLove.size() - 1) {
                                    playMusicOfLove(position + 1);
                                } else {
                                    playMusicOfLove(0);
                                    mCurrentPostion = 0;

                                }
                            } else {

                                if (mediaManager != null) {
                                    mediaManager.pauseForLove();
                                }
                                mCurrentMusicEntry = null;
                                isStopForDeleteCurrentMusicEntry = true;
                                // Replaces the entry with one whose text fields are empty strings,
                                // so refreshUIWidget gets non-null values after the only song is
                                // deleted.
                                mCurrentMusicEntry = new MCUMusicData.MusicEntry();
                                mCurrentMusicEntry.title = "";
                                mCurrentMusicEntry.album = "";
                                mCurrentMusicEntry.artist = "";
                                mCurrentMusicEntry.genre = "";
                                mCurrentMusicEntry.name = "";

                                refreshUIWidget(mCurrentMusicEntry);
                                mCurrentText.setText(getResources().getString(R.string.time_zero));
                                mDurationText.setText(getResources().getString(R.string.time_zero));
                                mSeekBar.setProgress(0);
                                stopRotatoAnimation();
                                mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
                                mPlayPauseButton.setEnabled(false);
                                isMcurrentPosChange = false;
                            }

                        }


                        mMusicPlayDataListForLove.remove(position);
                        // With the list empty, every playback control is disabled and the
                        // empty-folder view is shown.
                        if (mMusicPlayDataListForLove.size() == 0) {
                            mListView.setVisibility(View.INVISIBLE);

                            mll_nofile.setVisibility(View.VISIBLE);

                            mPlayPauseButton.setEnabled(false);
                            mNextButton.setEnabled(false);
                            mPreviousButton.setEnabled(false);
                            mBackButton.setEnabled(false);
                            mForwardButton.setEnabled(false);

                        } else {

                            mListView.setAdapter(mMusicLvAdapterForLove);

                            // When the deleted row is at or after the selected one, the selected
                            // index stays as it is. Otherwise it moves up one row, never below 0.
                            if (position >= mCurrentPostion && mMusicPlayDataListForLove.size() != 1) {
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();
                            } else {

                                if (mCurrentPostion != 0) {
                                    mCurrentPostion = mCurrentPostion - 1;
                                }
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();
                            }


                        }



                        dialogBuilder.dismiss();
                    }
                }).setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        }).show();
    }

    private void addMyLove(int position) {
        // Request path is the merged folder bytes, then the 0x88 0x66 separator, then the song's
        // name bytes. The separator is added only when a folder path exists.
        List<Byte> addLoveList = new ArrayList<Byte>();
        if (mFileList.size() > 0) {
            addLoveList.addAll(mergeList(mFileList));
            addLoveList.add((byte) 0x88);
            addLoveList.add((byte) 0x66);
        }
        addLoveList.addAll(mMusicPlayDataList.get(position).getNameB());
        packtoLove(addLoveList, position);
    }

    private void obtainSongPath(int position) {
        List<Byte> addLoveList = new ArrayList<Byte>();
        if (mFileList.size() > 0) {
            addLoveList.addAll(mergeList(mFileList));
            addLoveList.add((byte) 0x88);
            addLoveList.add((byte) 0x66);
        }
        addLoveList.addAll(mMusicPlayDataList.get(position).getNameB());
        deletetoLove(addLoveList, position);
    }

    /**
     * Builds the stored path as leading byte 0x2F, the path bytes, then two zero bytes, so size is
     * the input length plus 3. For example, 5 input bytes give 8: index 0 is 0x2F, 1 to 5 are the
     * input, and 6 and 7 are 0.
     */
    private void deletetoLove(List<Byte> itemList, int position) {
        int size = itemList.size() + 3;

        byte[] namePath = new byte[size];
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                namePath[i] = 0x2F;

            } else if (i < size - 2) {
                namePath[i] = itemList.get(i - 1);

            } else {
                namePath[i] = 0;
            }
        }
        // The path is stored and the alert shown only when the whole array fits in 247 bytes
        // (input of at most 244 bytes). Longer paths are dropped with no message.
        if (size <= 247) {
            mMusicPlayDataList.get(position).setNamePath(namePath);

            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(
                                getResources().getString(
                                        R.string.reminder_twe))
                        .setText(
                                getResources()
                                        .getString(R.string.cancelLove))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(500).setIcon(R.mipmap.acd).show();
            }
        }

    }

    private void downLoadingForCache() {

        if (mediaManager != null) {
            // Folder entries are requested (0x11) by index until mFileCount of them are loaded.
            // After that, songs are requested (0x12) from mMusicLoadedSum onward. Nothing is sent
            // without a media manager.
            if (mFileCount > mFileDownLoadedSum) {
                byte song = 0x11;
                byte list = 0x03;
                ModuleComm.sendRequestFile(mediaManager, song, list,
                        mFileDownLoadedSum);
            } else {
                byte song = 0x12;
                byte list = 0x03;
                ModuleComm.sendRequestFile(mediaManager, song, list,
                        mMusicLoadedSum);
            }
        }

        // The cache-change flag is set only while isInto is true.
        if (isInto) {
            iscacheChange = true;
        }

    }

    private void downLoadingFile(byte LengthPack) {
        // 0x3 requests folder data and 0x4 requests song data, each with the given pack length.
        sendRequestDevice((byte) 0x3, LengthPack);
    }

    private void downLoadingMusic(byte LengthPack) {
        sendRequestDevice((byte) 0x4, LengthPack);
    }

    private void playMusic(final int pos) {

        final List<Byte> currentB = new ArrayList<Byte>();
        if (mFileList.size() > 0) {
            currentB.addAll(mergeList(mFileList));
            currentB.add((byte) 0x88);
            currentB.add((byte) 0x66);
        }

        currentB.addAll(mMusicPlayDataList.get(pos).getNameB());

        // When the saved version name contains "X", a 0x5f command goes out first and the play
        // request follows 50 ms later. The Handler binds to the calling thread's looper, so this
        // must run on a looper thread.
        if (SharedPreferencesUtil.getString(mActivity, "versionName", "")
                .contains("X")) {
            MCUComm.sendToAt(mediaManager, (byte) 0x5f, (byte) 0x0);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pack(currentB, (byte) 0x8, pos);
                }
            }, 50);

        } else {
            pack(currentB, (byte) 0x8, pos);
        }
    }

    private void playMusicForCurrentSong(int pos, List<MusicPlayData> datalist,
            List<List<Byte>> fileList) {

        final List<Byte> currentB = new ArrayList<Byte>();
        if (mFileList.size() > 0) {
            currentB.addAll(mergeList(fileList));
            currentB.add((byte) 0x88);
            currentB.add((byte) 0x66);
        }
        currentB.addAll(datalist.get(pos).getNameB());
        pack(currentB, (byte) 0x8, pos);
    }

    private void playMusicOfLove(int pos) {
        // Favourites are played from the path bytes stored on the entry, not rebuilt from the
        // folder list.
        sendRequestDevice((byte) 0x8, mMusicPlayDataListForLove.get(pos)
                .getNamePath());

    }

}
