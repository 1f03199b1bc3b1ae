package com.belravel.bluetoothcontrol.TY_B03.mainfragment;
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

public class RemoteMusicForTYB03Fragment extends Fragment implements IConstants {

    private  ListView mListView ;
    private  List<List<Byte>> mFileList;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private SeekBar mSeekBar;
    private TextView mDurationText;
    private TextView mCurrentText;

    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private ImageButton mNextButton;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    private LinearLayout mll_nofile;

    private BrowserActivity mActivity;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private boolean isNoNeed = true;
    private boolean isStopForDeleteCurrentMusicEntry = false;
    private boolean isMcurrentPosChange = false;
    private boolean isInto =true;
    private boolean iscacheChange = false;

    private int mFileDownLoadedSum;
    private int mCurrentPostion = -1;
    private int mFileCount;
    private int mMusicLoadedSum;
    //MediaService对象
    private MediaServiceManager mediaManager;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;


    public void show() {
        mPlayPauseButton.setEnabled(true);
        // With no current entry, only play/pause stays usable and the seek-related buttons are
        // disabled.
        if (mCurrentMusicEntry == null){
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            mPreviousButton.setEnabled(false);
            mNextButton.setEnabled(false);
            mBackButton.setEnabled(false);
            mForwardButton.setEnabled(false);
            isNoNeed = true;
        }else {
            isNoNeed = false;
        }

        // A zero elapsed time resets the seek bar and forces isNoNeed back to true, even when an
        // entry exists.
        if (mCurrentText.getText().toString().equals(getResources().getString(R.string.time_zero))){
            mSeekBar.setProgress(0);
            isNoNeed = true;
        }

        refreshUIWidgetForLKove();
    }

    //删除歌曲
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
                        // The favourite is deleted before the list entry is removed, because
                        // get(position) still needs the entry.
                        mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(position));

                        if (mCurrentMusicEntry != null){
                            if (mCurrentMusicEntry.name.equals(mMusicPlayDataListForLove.get(position).getName())){
                                // Another song exists, so playback moves on. position + 1 is still
                                // the following song because nothing has been removed yet. When
                                // the last row is deleted, playback wraps to row 0.
                                if (mMusicPlayDataListForLove.size() > 1){
                                    if (position < mMusicPlayDataListForLove.size() - 1){
                                        playMusicOfLove(position + 1);
                                    }else{
                                        playMusicOfLove(0);
                                        mCurrentPostion = 0;
                                    }
                                }else{
                                    if (mediaManager != null){
                                        mediaManager.pauseForLove();//暂停歌曲播放
                                    }
                                    mCurrentMusicEntry = null;
                                    isStopForDeleteCurrentMusicEntry = true;

                                    // A blank entry with empty strings replaces the old one, so
                                    // refreshUIWidget receives non-null fields and the title area
                                    // is cleared.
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
                        }
                        // The entry is removed only after the current-song check above, so every
                        // index used there still refers to the list before removal.
                        mMusicPlayDataListForLove.remove(position);

                        if (mMusicPlayDataListForLove.size() == 0){
                            mListView.setVisibility(View.INVISIBLE);
                            mll_nofile.setVisibility(View.VISIBLE);
                            mPlayPauseButton.setEnabled(false);
                            mNextButton.setEnabled(false);
                            mPreviousButton.setEnabled(false);
                            mBackButton.setEnabled(false);
                            mForwardButton.setEnabled(false);

                        }else {
                            // The adapter is set again so the list rebinds to the shortened data.
                            mListView.setAdapter(mMusicLvAdapterForLove);
                            // Deleting a row above the current one shifts the current index down,
                            // for example current 3 and deleted 1 gives 2. Index 0 is never
                            // decremented, so it never goes below zero.
                            if (position < mCurrentPostion || mMusicPlayDataListForLove.size() == 1){
                                if (mCurrentPostion != 0){
                                    mCurrentPostion = mCurrentPostion - 1;
                                }
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();
                            }else{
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

    //添加我的最爱歌单
    private void addMyLove(int position) {
        List<Byte> list = new ArrayList<>();
        // 合成每一层的路径，然后整理成一个路径
        if (mFileList.size() > 0) {
            // The folder levels are merged into one path. The bytes 0x88, 0x66 are appended only
            // when there is a folder, so a file at the top level is sent as its name bytes alone.
            list.addAll(mergeList(mFileList));
            list.add((byte)0x88);
            list.add((byte)0x66);
        }
        list.addAll(mMusicPlayDataList.get(position).getNameB());
        packtoLove(list, position);
    }

    //删除my l将歌单
    private void obtainSongPath(int position){
        List<Byte> list = new ArrayList<>();
        // 合成每一层的路径，然后整理成一个路径
        if (mFileList.size() > 0) {
            list.addAll(mergeList(mFileList));
            list.add((byte)0x88);
            list.add((byte)0x66);
        }
        list.addAll(mMusicPlayDataList.get(position).getNameB());
        deletetoLove(list,position);
    }

    //删除我的喜爱歌曲
    private void deletetoLove(List<Byte> list,final int position){
        // One slot for the leading 0x2F and two for the trailing zeros, so a 10-byte path gives
        // length 13: data[0] is 0x2F, data[1..10] is the path and data[11..12] are zero.
        int length = list.size() + 3;
        byte[] data = new byte[length];
        // '/' prefix, then the path bytes, then two zero bytes
        for (int i = 0; i < length; i++) {
            if (i == 0) {
                data[i] = 0x2F;
            } else if (i < length - 2) {
                data[i] = list.get(i - 1);
            } else {
                data[i] = 0;
            }
        }

        // The path is stored only when the whole buffer is at most 247 bytes; a longer one is
        // dropped and no notice is shown.
        if (length <= 247){
            mMusicPlayDataList.get(position).setNamePath(data);
            if (mActivity != null && isAdded()){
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

    //文件的加载
    private void downLoadingForCache(){
        if (mediaManager != null){
            // While fewer files than mFileCount have arrived, files are requested starting at
            // mFileDownLoadedSum. After that, music is requested starting at mMusicLoadedSum, so
            // each count also serves as the next start index.
            if (mFileCount > mFileDownLoadedSum){
                ModuleComm.sendRequestFile(mediaManager, (byte) 17, (byte) 3, mFileDownLoadedSum);
            }else{
                ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
            }
        }

        // iscacheChange is raised only while isInto is set.
        if (isInto){
            iscacheChange =true;
        }
    }

    //文件加载
    private void downLoadingFile(byte sequenceNum){
        sendRequestDevice((byte) 3, sequenceNum);
    }


    //歌曲加载
    private void downLoadingMusic(byte sequenceNum){
        sendRequestDevice((byte) 4, sequenceNum);
    }


    //播放音乐
    private void playMusic(final int position) {
        final List<Byte> list = new ArrayList<>();
        if (mFileList.size() > 0) {
            list.addAll(mergeList(mFileList));
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }

        list.addAll(mMusicPlayDataList.get(position).getNameB());

        // When the stored versionName contains "H", a command is sent first and the play request
        // follows 50 ms later on a Handler. The list is final so the delayed Runnable can use it.
        if (SharedPreferencesUtil.getString(mActivity,"versionName","").contains("H")){
            MCUComm.sendToAt(mediaManager, (byte) 95, (byte) 0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pack(list, (byte) 8, position);
                }
            }, 50);
        }else{
            pack(list, (byte) 8, position);
        }
    }

    private void playMusicForCurrentSong(final int position,final List<MusicPlayData> musicPlayDataArrayList,
                                         final List<List<Byte>> fileList) {
        List<Byte> list = new ArrayList<>();
        if (mFileList.size() > 0) {
            list.addAll(mergeList(fileList));
            list.add((byte)0x88);
            list.add((byte)0x66);
        }

        list.addAll(musicPlayDataArrayList.get(position).getNameB());
        pack(list, (byte) 8, position);
    }

    //播放我的最爱的音乐
    private void playMusicOfLove(int position){
        // Favourites are played from their stored namePath rather than from a path rebuilt out of
        // mFileList.
        sendRequestDevice((byte) 8, mMusicPlayDataListForLove.get(position).getNamePath());
    }


}
