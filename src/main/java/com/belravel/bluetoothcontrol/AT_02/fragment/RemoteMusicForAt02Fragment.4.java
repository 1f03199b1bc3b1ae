package com.belravel.bluetoothcontrol.AT_02.fragment;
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

public class RemoteMusicForAt02Fragment extends Fragment implements IConstants {
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private BrowserActivity mActivity;
    private TextView mCurrentText;
    private TextView mDurationText;

    private SeekBar mSeekBar;
    private ListView mListView;
    private ImageButton mPreviousButton;
    private ImageButton mPlayPauseButton;
    private ImageButton mNextButton;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<MusicPlayData>();
    private LinearLayout mll_nofile;
    private int mCurrentPostion = -1;
    private boolean isMcurrentPosChange = false;

    /**
     * With no current entry, only play/pause stays enabled. isNoNeed is also forced true while the
     * elapsed time still shows zero.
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
    private void deleteSong(int position){
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
        dialogBuilder.withTitle(getResources().getString(R.string.reminder_twe))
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
                        // Everything down to the remove() call below indexes the list before this
                        // entry is removed, so position still refers to the deleted song.
                        mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(position));
                        if(mCurrentMusicEntry!=null&&mCurrentMusicEntry.name.equals(mMusicPlayDataListForLove.get(position).getName())){

                            if(  mMusicPlayDataListForLove.size()>1){
                                // In the old list, position + 1 is the song after the deleted one.
                                // When the last row is deleted, playback wraps to the first song.
                                if(  position < mMusicPlayDataListForLove.size() - 1){
                                    playMusicOfLove(position+1);
                                }else {
                                    playMusicOfLove(0);
                                    mCurrentPostion=0;
                                }
                            }else{
                                // The deleted song was the only one: stop playback and put in a
                                // blank entry so the UI shows empty text and zero times.
                                if(mediaManager!=null)
                                mediaManager.pauseForLove();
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
                                mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
                                mPlayPauseButton.setEnabled(false);
                                isMcurrentPosChange = false;
                            }
                        }
                        // The removal comes after the checks above because they read the list by
                        // its old indices.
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
                            // The adapter is set again so the list view picks up the shortened
                            // list.
                            mListView.setAdapter(mMusicLvAdapterForLove);
                            //当前播放项
                            if(position>=mCurrentPostion&&(mMusicPlayDataListForLove.size()!=1)){
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();
                            }else {
                                //不显示index<0的角标
                                if(mCurrentPostion!=0){
                                    mCurrentPostion--;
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
    /**
     * The path is the merged folder bytes, then 0x88 0x66, then the song name bytes. The two-byte
     * separator is added only when there is a folder path.
     */
    private void addMyLove(int index){
        List<Byte> list = new ArrayList<>();
        if (mFileList.size() > 0) {
            list.addAll(mergeList(mFileList));
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }
        list.addAll(mMusicPlayDataList.get(index).getNameB());
        packtoLove(list, index);
    }
    /**
     * Builds the same path as addMyLove, but hands it to deletetoLove.
     */
    private void obtainSongPath(int index){
        List<Byte> list = new ArrayList<>();
        if (mFileList.size() > 0) {
            list.addAll(mergeList(mFileList));
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }
        list.addAll(mMusicPlayDataList.get(index).getNameB());
        deletetoLove(list, index);
    }

    /**
     * Builds the stored frame: 0x2f, then every path byte, then two 0x00 bytes, so its length is
     * list.size() + 3. A 4-byte path gives 7 bytes: 0x2f, b0, b1, b2, b3, 0x00, 0x00.
     */
    private void deletetoLove(List<Byte> list, int position) {
        int size = list.size() + 3;
        byte[] bytes = new byte[size];
        for (int h = 0; h < size; h++) {
            if (h == 0) {
                bytes[h] = 0x2f;
            } else if (h < size - 2) {
                bytes[h] = list.get(h - 1);
            } else {
                bytes[h] = 0x00;
            }
        }
        // Frames longer than 247 bytes, from paths over 244 bytes, are dropped without storing a
        // path or showing the alert.
        if(bytes.length<=247){
            mMusicPlayDataList.get(position).setNamePath(bytes);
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
    private void downLoadingForCache() {
        if (mediaManager != null) {
            // Files are requested until mFileDownLoadedSum reaches mFileCount; after that, music
            // is requested from mMusicLoadedSum onward.
            if (mFileCount > mFileDownLoadedSum) {
                ModuleComm.sendRequestFile(mediaManager, (byte) 0x11, (byte) 0x03, mFileDownLoadedSum);
            } else
                ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 0x03, mMusicLoadedSum);
        }
        // The cache-change flag is raised only while isInto is set.
        if (isInto == true)
            iscacheChange = true;
    }
    private int randomColor() {
        // nextInt(255) returns 0 to 254, so no channel ever reaches 255.
        return Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255));
    }
    private void loading(byte request) {
        // The request byte goes first and 0x03 second, the reverse of downLoadingFile.
        sendRequestDevice(request, (byte) 0x03);
    }
    private void downLoadingFile(byte request) {
        sendRequestDevice((byte) 0x03, request);
    }
    private void downLoadingMusic(byte request) {
        sendRequestDevice((byte) 0x04, request);
    }
    private boolean isNoNeed = true, isInto = true, iscacheChange = false;
    private boolean isStopForDeleteCurrentMusicEntry = false;
    private Random mRandom = new Random();
    private MediaServiceManager mediaManager;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private int mFileCount, mFileDownLoadedSum, mMusicLoadedSum;
    private List<List<Byte>> mFileList;

    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();

    /**
     * Plays a song from mMusicPlayDataList using the same folder-plus-name path layout as
     * addMyLove, with request 0x08.
     */
    private void playMusic(int position) {
        List<Byte> list = new ArrayList<>();
        if (mFileList.size() > 0) {
            list.addAll(mergeList(mFileList));
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }
        list.addAll(mMusicPlayDataList.get(position).getNameB());
        pack(list, (byte) 0x08, position);
    }

    /**
     * Plays the song at the given position of the given music list, prefixed by the given folder path.
     * @param currentpos
     * @param list_music
     * @param list_file
     */
    private void playMusicForCurrentSong(int currentpos, List<MusicPlayData> list_music, List<List<Byte>> list_file) {
        List<Byte> list = new ArrayList<>();
        if (mFileList.size() > 0) {
            list.addAll(mergeList(list_file));
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }
        list.addAll(list_music.get(currentpos).getNameB());
        pack(list, (byte) 0x08, currentpos);
    }
    //Love
    private void playMusicOfLove(int position) {
        // Sends the stored path bytes of the love-list entry. For entries saved through
        // deletetoLove, these bytes are already framed.
        sendRequestDevice((byte) 0x08, mMusicPlayDataListForLove.get(position).getNamePath());
    }
}
