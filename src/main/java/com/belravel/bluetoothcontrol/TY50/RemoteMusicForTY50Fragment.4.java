package com.belravel.bluetoothcontrol.TY50;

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

/**
 * Music browser fragment for TY50 devices. It plays songs from the remote device's folder list and
 * keeps a separate Love list backed by LoveMusic_TY_Bis.
 */
public class RemoteMusicForTY50Fragment extends Fragment implements IConstants {

    //File数量
    private int mFileCount = 0;

    //File下载完成数量
    private int mFileDownLoadedSum = 0;

    //Button UI
    private ImageButton mPlayPauseButton;
    private ImageButton mNextButton;
    private ImageButton mPreviousButton;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    private SeekBar mSeekBar;
    private TextView mCurrentText;
    private TextView mDurationText;

    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;   //LoveMusic数据库

    //Music信息容器
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();

    //LoveMusic信息容器
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();

    private ListView mListView;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;

    //是否无歌
    private boolean isNoNeed = true;

    //当前Played_Song被删除时置为true
    private boolean isStopForDeleteCurrentMusicEntry = false;

    //当前Music位置
    private int mCurrentPostion = -1;

    //当前Music是否已切换
    private boolean isMcurrentPosChange = false;
    private boolean isInto = true;

    private MediaServiceManager mediaManager;

    private LinearLayout mll_nofile;

    private BrowserActivity mActivity;
    private int mMusicLoadedSum = 0;

    private List<List<Byte>> mFileList;
    private boolean iscacheChange = false;

    /**
     * isNoNeed ends up true when there is no current entry or when the elapsed time still shows
     * zero. In either case the seek bar is reset and the step controls stay disabled.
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

    /**
     * 删除歌曲
     *
     * @param position Music在mMusicPlayDataListForLove中位置
     */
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
                        // The database row is deleted before the list entry, because the code
                        // below still reads get(position) to compare names. The list removal must
                        // stay after those reads.
                        mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(position));       //删除数据库数据

                        if (mCurrentMusicEntry != null) {       //删除的歌是否为当前播放的歌曲
                            if (mCurrentMusicEntry.name.equals(mMusicPlayDataListForLove.get(position).getName())) {
                                // When the current song is deleted and others remain, playback
                                // moves to the next item. If the deleted item is last, it wraps to
                                // index 0.
                                if (mMusicPlayDataListForLove.size() > 1) {
                                    if (position < mMusicPlayDataListForLove.size() - 1) {
                                        playMusicOfLove(position + 1);      //播放列表的位置
                                    } else {
                                        playMusicOfLove(0);
                                        mCurrentPostion = 0;
                                    }
                                } else {
                                    // When the only remaining song was playing, playback is paused
                                    // and the entry is replaced with a blank one, not left null.
                                    // This means later null checks still pass.
                                    if (mediaManager != null) {
                                        mediaManager.pauseForLove();
                                    }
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
                        }
                        mMusicPlayDataListForLove.remove(position);      //删除列表数据

                        if (mMusicPlayDataListForLove.size() == 0) {
                            mListView.setVisibility(View.INVISIBLE);
                            mll_nofile.setVisibility(View.VISIBLE);
                            mPlayPauseButton.setEnabled(false);
                            mNextButton.setEnabled(false);
                            mPreviousButton.setEnabled(false);
                            mBackButton.setEnabled(false);
                            mForwardButton.setEnabled(false);
                        } else {
                            mListView.setAdapter(mMusicLvAdapterForLove);       //刷新列表
                            // This keeps the highlight on the same song after removal. If the
                            // deleted row was before the playing one, the index shifts down by
                            // one, and index 0 stays 0.
                            if (position >= mCurrentPostion && mMusicPlayDataListForLove.size() != 1) {
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();

                            } else {
                                if (mCurrentPostion != 0) {     //标记当前播放歌曲
                                    mCurrentPostion = mCurrentPostion - 1;
                                }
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

    /**
     * 添加歌曲到Love列表
     *
     * @param position Music在mMusicPlayDataList中位置
     */
    private void addMyLove(int position) {
        // The path is built from the merged folder bytes, the two-byte separator 0x88 0x66, and
        // then the song's name bytes. The separator is only added when mFileList is not empty.
        List<Byte> nameBytes = new ArrayList<>();
        if (mFileList.size() > 0) {
            nameBytes.addAll(mergeList(mFileList));
            nameBytes.add((byte) 0x88);
            nameBytes.add((byte) 0x66);
        }
        nameBytes.addAll(mMusicPlayDataList.get(position).getNameB());
        packtoLove(nameBytes, position);
    }

    /**
     * 用于获取path以便删除时作对比
     *
     * @param position Music在mMusicPlayDataList中位置
     */
    private void obtainSongPath(int position) {
        List<Byte> nameBytes = new ArrayList<>();
        if (mFileList.size() > 0) {
            nameBytes.addAll(mergeList(mFileList));
            nameBytes.add((byte) 0x88);
            nameBytes.add((byte) 0x66);
        }
        nameBytes.addAll(mMusicPlayDataList.get(position).getNameB());
        deletetoLove(nameBytes, position);
    }

    /**
     * The layout is '/' + temp + two zero bytes. For example, 5 name bytes give an 8-byte array:
     * '/', the 5 bytes, then 0 and 0.
     */
    private void deletetoLove(List<Byte> temp, int position) {       //总大小 = 数组数 + 1('/') + 2(结束符0)
        byte b[] = new byte[temp.size() + 3];
        for (int i = 0; i < b.length; i++) {       //初始化所有byte
            if (i == 0) {
                b[i] = '/';
                continue;
            } else if (i < (b.length - 2)) {
                b[i] = temp.get(i - 1).byteValue();
            } else {
                b[i] = '\0';
            }
        }
        // The path is only stored, and the alert only shown, when the array is at most 247 bytes,
        // which means temp holds at most 244 bytes. Longer paths are dropped without any message.
        if (b.length <= 247) {
            mMusicPlayDataList.get(position).setNamePath(b);
            // The alert needs an attached fragment, because getResources() would fail once the
            // fragment is detached.
            if (isAdded() && mActivity != null) {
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

    /**
     * 设置下载标志
     */
    private void downLoadingForCache() {
        if (mediaManager != null) {
            // While some files are still undownloaded, request type 17 is sent with the count of
            // files already downloaded. After that, type 18 is sent with the count of music
            // already loaded.
            if (mFileCount > mFileDownLoadedSum) {
                ModuleComm.sendRequestFile(mediaManager, (byte) 17, (byte) 3, mFileDownLoadedSum);
            } else {
                ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
            }
        }

        if (isInto) {
            iscacheChange = true;
        }
    }

    /**
     * 请求下载File
     */
    private void downLoadingFile(byte reqType) {
        // Device command 3 requests files, and downLoadingMusic uses command 4 for music.
        sendRequestDevice((byte) 3, reqType);
    }

    /**
     * 请求下载Music
     */
    private void downLoadingMusic(byte reqType) {
        sendRequestDevice((byte) 4, reqType);
    }

    /**
     * 播放Music
     *
     * @param position Music在mMusicPlayDataList中位置
     */
    private void playMusic(final int position) {
        final List<Byte> nameBytes = new ArrayList<>();
        if (mFileList.size() > 0) {
            nameBytes.addAll(mergeList(mFileList));
            nameBytes.add((byte) 0x88);
            nameBytes.add((byte) 0x66);
        }
        nameBytes.addAll(mMusicPlayDataList.get(position).getNameB());

        // Any versionName containing "H" takes this path. Command 95 is sent first, and the play
        // packet follows 50 ms later on this thread's looper, so position and nameBytes are
        // captured as finals.
        if(SharedPreferencesUtil.getString(mActivity,"versionName","").contains("H")){
            //H版本先发送指令,延时50ms后再播放
            MCUComm.sendToAt(mediaManager,(byte) 95,(byte) 0x00);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pack(nameBytes,(byte) 8,position);
                }
            },50);
        }else{
            pack(nameBytes,(byte) 8,position);
        }
    }

    /**
     * 播放当前Music
     *
     * @param position      Music在musicListSong中位置
     * @param musicListSong Music列表
     * @param fileListSong  请求该Music的FileList
     */
    private void playMusicForCurrentSong(int position, List<MusicPlayData> musicListSong, List<List<Byte>> fileListSong) {
        List<Byte> nameBytes = new ArrayList<>();
        // Whether the folder prefix and separator are added depends on mFileList, but the prefix
        // bytes themselves come from fileListSong.
        if (mFileList.size() > 0) {
            nameBytes.addAll(mergeList(fileListSong));
            nameBytes.add((byte) 0x88);
            nameBytes.add((byte) 0x66);
        }
        nameBytes.addAll(musicListSong.get(position).getNameB());
        pack(nameBytes,(byte) 8, position);
    }

    /**
     * 播放Love列表中的Music
     *
     * @param position Love列表中Music位置
     */
    private void playMusicOfLove(int position) {
        // This sends the stored name path with command 8, the same command pack uses for folder
        // playback, so the song must already have a name path set.
        sendRequestDevice((byte) 8, mMusicPlayDataListForLove.get(position).getNamePath());
    }
}
