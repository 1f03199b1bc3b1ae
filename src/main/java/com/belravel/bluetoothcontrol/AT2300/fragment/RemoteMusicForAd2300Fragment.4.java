package com.belravel.bluetoothcontrol.AT2300.fragment;

import android.graphics.Color;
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
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RemoteMusicForAd2300Fragment extends Fragment implements IConstants {

    private MediaServiceManager mediaManager;

    private BrowserActivity mActivity;

    private ImageButton mBackButton;
    private TextView mCurrentText;
    private TextView mDurationText;
    private int mFileCount;
    private int mFileDownLoadedSum;
    private List<List<Byte>> mFileList;
    private ImageButton mForwardButton;
    private ListView mListView;
    private int mMusicLoadedSum;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private ImageButton mNextButton;
    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private SeekBar mSeekBar;
    private LinearLayout mll_nofile;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();

    private MCUMusicData.MusicEntry mCurrentMusicEntry = null;

    private boolean isNoNeed = true;


    private boolean isStopForDeleteCurrentMusicEntry = false;


    private boolean isMcurrentPosChange = false;

    private boolean isInto = true;

    private boolean iscacheChange = false;

    private int mCurrentPostion = -1;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;

    private Random mRandom = new Random();

    private int randomColor() {
        // nextInt(255) yields 0 to 254, so no channel reaches 255.
        return Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255));
    }

    public void show() {

        // Play/pause is re-enabled on every call. With no current entry, seeking and track
        // skipping stay disabled.
        mPlayPauseButton.setEnabled(true);
        if (mCurrentMusicEntry == null) {

            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            mPreviousButton.setEnabled(false);
            mNextButton.setEnabled(false);
            mBackButton.setEnabled(false);
            mForwardButton.setEnabled(false);
            isNoNeed = true;
        } else {
            isNoNeed = false;
        }
        // A zero elapsed time resets the seek bar and marks isNoNeed even when an entry exists.
        if (mCurrentText.getText().toString().equals(getResources().getString(R.string.time_zero))) {

            mSeekBar.setProgress(0);
            isNoNeed = true;
        }
        refreshUIWidgetForLKove();
    }

    private void deleteSong(final int position) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);

        dialogBuilder
                .withTitle(getResources().getString(R.string.reminder_twe))
                .withTitleColor("#FFFFFF")
                .withDividerColor(R.color.gainsboro)
                .withMessage(getResources().getString(R.string.isSureDeleteSong))
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#00bff3")
                .withIcon(getResources().getDrawable(R.mipmap.icon_new))
                .isCancelableOnTouchOutside(true)
                .withDuration(700)
                .withEffect(Effectstype.Fall)
                .withButton1Text(getResources().getString(R.string.action_cancel))
                .withButton2Text(getResources().getString(R.string.action_submit))
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is read here and in the name check below before it is removed
                        // further down. Moving the removal earlier would make position point at
                        // the following song.
                        mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(position));
                        if (mCurrentMusicEntry != null && mCurrentMusicEntry.name.equals(mMusicPlayDataListForLove.get(position).getName())) {
                            if (mMusicPlayDataListForLove.size() > 1) {

                                // position still indexes the unshrunk list, so position + 1 is the
                                // song after the deleted one. Deleting the last song wraps to the
                                // first.
                                if (position < mMusicPlayDataListForLove.size() - 1) {

                                    playMusicOfLove(position + 1);

                                } else {
                                    playMusicOfLove(0);
                                    mCurrentPostion = 0;

                                }
                            } else {

                                // This branch runs when the current song was the only favourite.
                                // Playback is paused and the entry is replaced with a blank one,
                                // so refreshUIWidget receives empty strings rather than null.
                                if (mediaManager != null) {
                                    mediaManager.pauseForLove();
                                }
                                mCurrentMusicEntry = null;
                                isStopForDeleteCurrentMusicEntry = true;

                                MCUMusicData.MusicEntry musicEntry = new MCUMusicData.MusicEntry();
                                mCurrentMusicEntry = musicEntry;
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

                        // With no favourites left, the empty-list view replaces the list and every
                        // transport control is disabled.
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
                            // Removing an item before the selection shifts the selected song down
                            // by one. The selection is never moved below 0.
                            if (position < mCurrentPostion || mMusicPlayDataListForLove.size() == 1) {
                                if (mCurrentPostion != 0) {
                                    mCurrentPostion = mCurrentPostion - 1;
                                }
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();


                            } else {
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();


                            }
                        }

                        dialogBuilder.dismiss();
                    }
                })

                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }


    private void addMyLove(int position) {
        // The key is the merged folder path, then the two-byte separator 0x88 0x66, then the
        // song's name bytes. With an empty folder list the key is the name bytes alone.
        final List<Byte> key = new ArrayList<Byte>();
        if (mFileList.size() > 0) {
            key.addAll(mergeList(mFileList));
            key.add((byte) 0x88);
            key.add((byte) 0x66);
        }

        key.addAll(mMusicPlayDataList.get(position).getNameB());
        packtoLove(key, position);


    }

    private void obtainSongPath(int position) {
        // The key has the same layout as in addMyLove: folder path, separator, name.
        List<Byte> key = new ArrayList<Byte>();

        if (mFileList.size() > 0) {
            key.addAll(mergeList(mFileList));
            key.add((byte) 0x88);
            key.add((byte) 0x66);
        }

        key.addAll(mMusicPlayDataList.get(position).getNameB());
        deletetoLove(key, position);

    }

    // Builds the '/'-prefixed, zero-terminated path and stores it on the entry.
    private void deletetoLove(List<Byte> dataDelete, int position) {
        // The last byte is never written and stays 0 from array initialisation, so the path ends
        // in two zero bytes. For example, 4 name bytes give len 7: '/', the 4 bytes, 0, 0.
        int len = dataDelete.size() + 3;
        byte[] data = new byte[len];
        for (int k = 0; k < len; k++) {
            if (k == 0) {
                data[k] = 0x2f;
            } else if (k < len - 2) {
                data[k] = dataDelete.get(k - 1).byteValue();
            } else if (k == len - 2) {
                data[k] = 0;
            }
        }

        // The path is stored, and the notice shown, only when the total is at most 247 bytes (244
        // input bytes). Longer input leaves the entry unchanged and shows nothing.
        if (len <= 247) {
            mMusicPlayDataList.get(position).setNamePath(data);
            if (mActivity != null) {
                if (isAdded()) {
                    Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                            .setText(getResources().getString(R.string.cancelLove))
                            .setBackgroundColorRes(R.color.colorPrimary)
                            .setDuration(500).setIcon(R.mipmap.acd).show();
                }
            }
        }

    }

    private void downLoadingForCache() {

        if (mediaManager != null) {


            // Folder entries are requested first, resuming at mFileDownLoadedSum. Once all
            // mFileCount folders are loaded, music entries are requested from mMusicLoadedSum.
            if (mFileCount > mFileDownLoadedSum) {
                ModuleComm.sendRequestFile(mediaManager, (byte) 0x11, (byte) 0x03, mFileDownLoadedSum);
            } else
                ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 0x03, mMusicLoadedSum);
        }
        // The cache is marked changed only while isInto is set.
        if (isInto) {
            iscacheChange = true;
        }

    }

    private void loading(byte cmd) {
        // Here cmd is the first argument, while downLoadingFile and downLoadingMusic put their
        // fixed byte first and cmd second.
        sendRequestDevice(cmd, (byte) 0x03);
    }

    private void downLoadingFile(byte cmd) {
        sendRequestDevice((byte) 0x03, cmd);
    }

    private void downLoadingMusic(byte cmd) {

        sendRequestDevice((byte) 0x04, cmd);

    }


    private void playMusic(int position) {
        // The play key has the addMyLove layout, sent with command 0x8 and the list position.
        List<Byte> key2 = new ArrayList<Byte>();
        if (mFileList.size() > 0) {
            key2.addAll(mergeList(mFileList));
            key2.add((byte) 0x88);
            key2.add((byte) 0x66);
        }

        key2.addAll(mMusicPlayDataList.get(position).getNameB());
        pack(key2, (byte) 0x8, position);

    }

    private void playMusicForCurrentSong(int position, List<MusicPlayData> list, List<List<Byte>> filelist) {
        // The name bytes come from the given song list and the folder bytes from filelist.
        List<Byte> key2 = new ArrayList<Byte>();
        if (mFileList.size() > 0) {
            key2.addAll(mergeList(filelist));
            key2.add((byte) 0x88);
            key2.add((byte) 0x66);
        }

        key2.addAll(list.get(position).getNameB());
        pack(key2, (byte) 0x8, position);
    }

    private void playMusicOfLove(int position) {
        // This sends the path bytes stored on the favourite entry, not a key rebuilt from the
        // folder list.
        byte[] data = mMusicPlayDataListForLove.get(position).getNamePath();
        sendRequestDevice((byte) 0x08, data);


    }


}
