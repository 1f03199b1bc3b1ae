package com.belravel.bluetoothcontrol.TV_10;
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

/**
 * Remote music page for TV_10. Keeps the device's folder and song list and a separate favourites
 * list, and drives the play controls for both.
 */
public class RemoteMusicForTV10Fragment extends Fragment implements IConstants {

    private ListView mListView;
    private BrowserActivity mActivity;
    private MediaServiceManager mediaManager;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private List<List<Byte>> mFileList;
    private int mFileCount;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private LinearLayout mll_nofile;
    private int mFileDownLoadedSum;   //已下载的文件数
    private int mMusicLoadedSum;   //已下载的歌曲数


    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private ImageButton mNextButton;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    private TextView mCurrentText;
    private TextView mDurationText;
    private SeekBar mSeekBar;

    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private boolean isNoNeed = true;
    private boolean isStopForDeleteCurrentMusicEntry = false;
    private boolean isMcurrentPosChange = false;
    private boolean isInto = true;
    private boolean iscacheChange = false;
    private int mCurrentPostion = -1;

    /**
     * Leaves isNoNeed true when there is no current song or the elapsed time still shows the zero
     * string, and false otherwise.
     */
    public void show() {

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

                        // The name is compared and the next index is chosen before the row is
                        // removed further down, so get(position) still returns the deleted song
                        // here.
                        mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(position));

                        //当前播放歌曲从喜欢的歌曲列表中删除
                        if (mCurrentMusicEntry != null && mCurrentMusicEntry.name.equals(mMusicPlayDataListForLove.get(position).getName())) {

                            if (mMusicPlayDataListForLove.size() > 1) {
                                if (position < mMusicPlayDataListForLove.size() - 1) {
                                    // The next song is picked while the deleted one is still in
                                    // the list. After the removal below it sits at position.
                                    playMusicOfLove(position + 1);
                                } else  //当删除的是最后一项不是单项,要跳到第一首
                                {
                                    // The last row was deleted, so playback wraps to the first
                                    // song.
                                    playMusicOfLove(0);
                                    mCurrentPostion = 0;
                                }

                            } else {   //当从喜欢的歌曲删除的是最后一首要暂停
                                if (mediaManager != null) {
                                    mediaManager.pauseForLove();
                                }
                                // The only favourite was deleted. The current entry becomes a
                                // blank, non-null entry so the widgets show empty fields instead
                                // of the old song.
                                mCurrentMusicEntry = null;
                                isStopForDeleteCurrentMusicEntry = true;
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
                                mPlayPauseButton
                                        .setBackgroundResource(R.mipmap.ic_music_pause_focused);
                                mPlayPauseButton.setEnabled(false);
                                isMcurrentPosChange = false;
                            }

                        }

                        mMusicPlayDataListForLove.remove(position);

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

                            // The selection index is kept when a row at or after it was removed.
                            // Otherwise it moves back one but never below 0. Example: current 3,
                            // row 1 deleted, so the selection becomes 2.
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
                        // The dialog closes only after the list and the selection are updated.
                        // Cancel closes it with no change.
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
        //拼接歌曲路径
        List<Byte> nameList = new ArrayList<>();
        // The path is the merged folder bytes, then two separator bytes, then the song name bytes.
        // The folder part and separators are left out when mFileList is empty. mFileList must be
        // set before this runs.
        if (mFileList.size() > 0) {

            nameList.addAll(mergeList(mFileList));
            // Casting the int literal to byte keeps only its low byte.
            nameList.add((byte) 0xFFFFFF88);
            nameList.add((byte) 0x00000066);
        }
        nameList.addAll(mMusicPlayDataList.get(position).getNameB());
        packtoLove(nameList, position);
    }

    private void obtainSongPath(int position) {

        //拼接歌曲路径
        List<Byte> nameList = new ArrayList<>();
        if (mFileList.size() > 0) {

            nameList.addAll(mergeList(mFileList));
            nameList.add((byte) 0xFFFFFF88);
            nameList.add((byte) 0x00000066);
        }
        nameList.addAll(mMusicPlayDataList.get(position).getNameB());
        deletetoLove(nameList, position);
    }

    private void deletetoLove(List<Byte> nameList, int position) {

        //首先查找路径的有效性
        int pathSize = nameList.size() + 3;
        byte[] nameArray = new byte[pathSize];
        for (int i = 0; i < pathSize; i++) {
            if (i == 0) {
                nameArray[i] = 0x2f;   // /

            } else if (i < pathSize - 2) {
                nameArray[i] = nameList.get(i - 1);

            } else {
                nameArray[i] = 0;
            }
        }
        // A path longer than 247 bytes is not stored and no alert is shown.
        if (pathSize <= 247) {
            //存路径
            mMusicPlayDataList.get(position).setNamePath(nameArray);
            // getResources() throws on a fragment that is not attached, so the alert is shown only
            // while the fragment is added.
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.cancelLove))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(500)
                        .setIcon(R.mipmap.acd)
                        .show();
            }

        }
    }

    //设备上报给cache模式歌曲，模拟请求下载音乐解析命令
    private void downLoadingForCache() {
        //没拉够音乐列表
        if (mediaManager != null)
            if (mFileCount > mFileDownLoadedSum) {

                ModuleComm.sendRequestFile(mediaManager, (byte) 0x11, (byte) 3, mFileDownLoadedSum);
            } else {

                ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 3, mMusicLoadedSum);
            }
        // This flag is set even when mediaManager is null and nothing was sent.
        if (isInto) {
            iscacheChange = true;
        }


    }


    //请求下载音乐引发的设备上报下载的命令
    private void loading(byte cmd) {
        // cmd goes first here. The two methods below pass it second.
        sendRequestDevice(cmd, (byte) 3);
    }

    private void downLoadingFile(byte cmd) {
        sendRequestDevice((byte) 3, cmd);
    }

    private void downLoadingMusic(byte cmd) {
        sendRequestDevice((byte) 4, cmd);
    }

    private void playMusic(int position) {

        List<Byte> nameList = new ArrayList<>();
        if (mFileList.size() > 0) {

            nameList.addAll(mergeList(mFileList));
            nameList.add((byte) 0xFFFFFF88);
            nameList.add((byte) 0x00000066);

        }
        nameList.addAll(mMusicPlayDataList.get(position).getNameB());

        pack(nameList, (byte) 8, position);

    }

    private void playMusicForCurrentSong(int position, List<MusicPlayData> list, List<List<Byte>> fileList) {

        List<Byte> nameList = new ArrayList<>();
        if (mFileList.size() > 0) {

            // The folder part comes from fileList, but the size check reads mFileList.
            nameList.addAll(mergeList(fileList));
            nameList.add((byte) 0xFFFFFF88);
            nameList.add((byte) 0x00000066);
        }
        nameList.addAll(list.get(position).getNameB());

        pack(nameList, (byte) 8, position);

    }

    private void playMusicOfLove(int position) {

        // This sends the path stored on the favourite entry and does not rebuild it from
        // mFileList.
        sendRequestDevice((byte) 8, mMusicPlayDataListForLove.get(position).getNamePath());

    }
}
