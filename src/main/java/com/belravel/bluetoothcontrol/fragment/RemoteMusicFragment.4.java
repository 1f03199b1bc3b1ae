package com.belravel.bluetoothcontrol.fragment;

import android.app.ProgressDialog;
import android.util.Log;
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
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicDataForCache;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Explain:遥控器音乐操作页面
 */
public class RemoteMusicFragment extends Fragment implements IConstants {


    private BrowserActivity mActivity;

    private ImageButton mBackButton;
    private ImageButton mForwardButton;
    private ImageButton mNextButton;
    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private TextView mCurrentText;
    private TextView mDurationText;
    private SeekBar mSeekBar;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private MediaServiceManager mediaManager;

    private ProgressDialog mProgressDialog;




    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private ListView mListView;
    private LinearLayout mll_nofile;
    private List<List<Byte>> mFileList;
    private List<String> mFileStringList;
    private int mFileCount;
    private int mMusicCount;
    private int mMusicLoadedSum;
    private int mFileDownLoadedSum;
    private MusicLvAdapter mMusicListAdapter;

    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    private MusicDataForCache mMusicDataForCache;
    private boolean isNoNeed = false;
    private boolean isStopForDeleteCurrentMusicEntry = false;
    private int mCurrentPostionForCache = -1;
    private boolean isMcurrentPosChange = false;
    private boolean isOK = true;
    private boolean iscache = false;
    private boolean isSameEntry = false;
    private boolean isInto = true;
    private boolean iscacheChange = false;
    private boolean isBack = true;
    private int mCurrentPostion = -1;
    private int backPos;
    private boolean isFileChang = false;
    private List<Integer> mPosList = new ArrayList<>();
    public List<Integer> mPosFileList = new ArrayList<>();
    private boolean isUp = false;
    private int count;
    private CurrentPathDataEvent currentPathDataEvent;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;


    /**
     * Enables play/pause and disables stepping and seeking when no song is current. isNoNeed is
     * set when nothing is loaded or the elapsed time still shows zero.
     */
    public void show() {
        mPlayPauseButton.setEnabled(true);
        if(mCurrentMusicEntry == null){
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            mPreviousButton.setEnabled(false);
            mNextButton.setEnabled(false);
            mBackButton.setEnabled(false);
            mForwardButton.setEnabled(false);
            isNoNeed = true;
        }else{
            isNoNeed = false;
        }
        if(mCurrentText.getText().toString().equals(getResources().getString(R.string.time_zero))){
            mSeekBar.setProgress(0);
            isNoNeed = true;
        }
        refreshUIWidgetForLKove();
    }

    /**
     * Asks for confirmation, then deletes the favourite at position from the store, the in-memory
     * list and the list view, updating playback when it was the current song.
     */
    private void deleteSong(final int position) {

        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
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
                         // The deletion and the current-song check both read position before the
                         // remove further down, so this order keeps get(position) pointing at the
                         // tapped item.
                         mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(position));
                        if(  mCurrentMusicEntry != null && mCurrentMusicEntry.name.equals(mMusicPlayDataListForLove.get(position).getName())){
                            // Deleting the playing song moves playback on: to position+1 if a
                            // later song exists, otherwise wrapping to index 0. After the remove
                            // below, the song at position+1 shifts down to position.
                            if(mMusicPlayDataListForLove.size()>1){
                                if(position < mMusicPlayDataListForLove.size()-1){
                                    playMusicOfLove(position+1);
                                }else{
                                    playMusicOfLove(0);
                                    mCurrentPostion = 0;
                                }
                            }else{
                                mediaManager.pauseForLove();
                                mCurrentMusicEntry = null;
                                isStopForDeleteCurrentMusicEntry = true;
                                // A fresh entry with empty strings replaces the cleared one, so
                                // refreshUIWidget and later name comparisons read non-null fields
                                // instead of the deleted song.
                                mCurrentMusicEntry = new MCUMusicData.MusicEntry();
                                mCurrentMusicEntry.title = "" ;
                                mCurrentMusicEntry.album =  "" ;
                                mCurrentMusicEntry.artist =  "" ;
                                mCurrentMusicEntry.genre =  "" ;
                                mCurrentMusicEntry.name =  "" ;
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
                        // An empty favourites list hides the list and disables every transport
                        // button, because no song is left to act on.
                        if(mMusicPlayDataListForLove.size() == 0){
                            mListView.setVisibility(View.INVISIBLE);
                            mll_nofile.setVisibility(View.VISIBLE);
                            mPlayPauseButton.setEnabled(false);
                            mNextButton.setEnabled(false);
                            mPreviousButton.setEnabled(false);
                            mBackButton.setEnabled(false);
                            mForwardButton.setEnabled(false);
                        }else{
                            mListView.setAdapter(mMusicLvAdapterForLove);
                            // Removing an item above the selection shifts the selection up by one.
                            // It is never moved below 0.
                            if(position < mCurrentPostion || mMusicPlayDataListForLove.size() == 1) {
                                if(mCurrentPostion != 0 )
                                    mCurrentPostion = mCurrentPostion - 1;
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

    /**
     * Builds the song path from the folder names joined by mergeList, then the bytes 0x88 0x66,
     * then the song name bytes. At the root (empty mFileList) only the name bytes are sent.
     */
    private void addMyLove(int postion) {
        List<Byte> list = new ArrayList<>();
        if(mFileList.size()>0){
            List<Byte> byteList = mergeList(mFileList);
            list.addAll(byteList);
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }
        list.addAll(mMusicPlayDataList.get(postion).getNameB());
        packtoLove(list, postion);
    }


    /**
     * Builds the same byte path as addMyLove, but hands it to deletetoLove.
     */
    private void obtainSongPath(int postion) {
        List<Byte> list = new ArrayList<>();
        if(mFileList.size()>0){
            List<Byte> byteList = mergeList(mFileList);
            list.addAll(byteList);
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }
        list.addAll(mMusicPlayDataList.get(postion).getNameB());
        deletetoLove(list, postion);
    }

    /**
     * Frames the path as a leading 0x2f byte, the bytes of list, then two 0x00 bytes, so length is
     * list.size() + 3. For a 5-byte list: length 8, index 0 is 0x2f, indexes 1..5 copy list[0..4],
     * and indexes 6..7 are 0x00.
     */
    private void deletetoLove(List<Byte> list, int position) {
        int length = list.size() + 3;
        byte[] muscPath = new byte[length];
        for (int j = 0; j < length; j++) {
            if (j == 0) {
                muscPath[j] = (byte) 0x2f;
            } else if (j < length - 2) {
                muscPath[j] = list.get(j - 1);
            } else {
                muscPath[j] = (byte) 0x00;
            }
        }
        // Paths longer than 247 bytes are neither stored on the entry nor announced; the 247 limit
        // matches the one enterFile checks against packFor.
        if(length<=247){
            mMusicPlayDataList.get(position).setNamePath(muscPath);
            if (mActivity != null) {
                if (isAdded()) {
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
    }

    /**
     * Resumes loading where it stopped. While fewer folders are loaded than counted, it requests
     * from index mFileDownLoadedSum; after that, from music index mMusicLoadedSum.
     */
    private void downLoadingForCache() {
        if(mFileCount>mFileDownLoadedSum){
            ModuleComm.sendRequestFile(mediaManager, (byte) 17, (byte) 3, mFileDownLoadedSum);
        }else{
            ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
        }
        if(isInto){
            iscacheChange = true;
        }
    }
    private void downLoadingFile(byte sum){
        sendRequestDevice((byte) 3, sum);
    }


    private void downLoadingMusic(byte sum){
        sendRequestDevice((byte) 4, sum);
    }


    private void playMusic(int sum) {
        List<Byte> list = new ArrayList<>();
        if(mFileList.size()>0){
            List<Byte> byteList = mergeList(mFileList);
            list.addAll(byteList);
            list.add((byte) 0x88);
            list.add((byte) 0x66);
        }
        list.addAll(mMusicPlayDataList.get(sum).getNameB());
        pack(list, (byte) 8, sum);
    }


    /**
     * Same layout as playMusic, but the folder bytes and song come from the lists passed in rather
     * than the current listing.
     */
    private void playMusicForCurrentSong(int sum,List<MusicPlayData> lString,List<List<Byte>> list) {
        List<Byte> list1 = new ArrayList<>();
        if(mFileList.size()>0){
            List<Byte> byteList = mergeList(list);
            list1.addAll(byteList);
            list1.add((byte) 0x88);
            list1.add((byte) 0x66);
        }
        list1.addAll(lString.get(sum).getNameB());
        pack(list1, (byte) 8, sum);
    }



    /**
     * Sends the path stored on the favourite as it is; pos must be a valid index into
     * mMusicPlayDataListForLove.
     */
    private void playMusicOfLove(int pos) {
        sendRequestDevice((byte) 8, mMusicPlayDataListForLove.get(pos).getNamePath());
    }

    /**
     * Opens the folder at postion. The folder is pushed onto mFileList before the path is
     * measured, so the length check covers the full new path.
     */
    private void enterFile(int postion) {
        isUp = false;
        isOK = true;
        isFileChang = true;
        isInto = true;
        isBack = false;
        mMusicListAdapter.setBackPos(-1);
        mPosList.clear();
        mPosFileList.clear();
        List<Byte> list = mMusicPlayDataList.get(postion).getNameB();
        String strName = mMusicPlayDataList.get(postion).getName();
        mFileList.add(list);
        //拼包
        List<Byte> list1 = mergeList(mFileList);
        int length = packFor(list1);
        // The scan sets iscache when a cached listing exists for the current path, and isSameEntry
        // when this exact folder was entered before. It stops early only once both are found.
        for(int i = 0; i<mALLlist.size(); i++){
            if(!mALLlist.get(i).getmString().equals("")){
                if(mALLlist.get(i).getmString().equals(getPath().toString())){
                    iscache = true;
                }

            }
            if(mALLlist.get(i).getAllName().equals(getPath().toString()+"/"+mMusicPlayDataList.get(postion).getName())){
                isSameEntry = true;
                if(iscache){
                    break;
                }
            }
        }
        // A folder seen for the first time under an already cached path records only its full
        // name. Otherwise the current listing and its load counters are saved into a new list,
        // which keeps the snapshot intact when mMusicPlayDataList is cleared later.
        if(!isSameEntry){
            if(iscache){
                mMusicDataForCache = new MusicDataForCache();
                String entryName = getPath().toString() +"/"+ strName;
                if(mMusicDataForCache.getAllName() != null){
                    if(mMusicDataForCache.getAllName().equals(entryName)){
                        Log.e("issave","not save");
                    }else{
                        mMusicDataForCache.setAllName(entryName);
                        mALLlist.add(mMusicDataForCache);
                    }
                }else{
                    mMusicDataForCache.setAllName(entryName);
                    mALLlist.add(mMusicDataForCache);
                }
            }else{
                if(length<=247){
                mMusicDataForCache = new MusicDataForCache();
                List<MusicPlayData> list2 = new ArrayList<>();
                for(int i = 0; i<mMusicPlayDataList.size(); i++){
                    list2.add(mMusicPlayDataList.get(i));
                }
                mMusicDataForCache.setAllData(list2);
                String mStr = getPath().toString();
                mMusicDataForCache.setmString(mStr);
                mMusicDataForCache.setSumCount(count);
                mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                mMusicDataForCache.setFileSum(mFileCount);
                mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                mMusicDataForCache.setMusicCount(mMusicCount);
                String allName = mStr +"/"+ strName;
                if(mMusicDataForCache.getAllName() != null){
                    if(mMusicDataForCache.getAllName().equals(allName)){
                        Log.e("issave","not save");
                    }else{
                        mMusicDataForCache.setAllName(allName);
                    }
                }else{
                    mMusicDataForCache.setAllName(allName);
                }
                mALLlist.add(mMusicDataForCache);
            }
            }
        }

        mFileStringList.add(mMusicPlayDataList.get(postion).getName());
        if(length<=247){
            setFilePath();
        }
        // A path over 247 bytes is refused. The folder just pushed is popped again from both
        // mFileList and mFileStringList, and the position is remembered in mPosFileList.
        if (length>247) {
            if (mActivity != null) {
                if (isAdded()) {
                    Alerter.create(mActivity)
                            .setTitle(getResources().getString(R.string.reminder_twe))
                            .setText(getResources().getString(R.string.info))
                    .setBackgroundColorRes(R.color.colorPrimary)
                            .setDuration(2000)
                            .show();
                    // The early return leaves the path untouched when this position was refused
                    // before.
                    if(mPosFileList.size() > 0){
                        for(int i = 0; i<mPosFileList.size(); i++){
                            if(mPosFileList.get(i).equals(postion)){
                                return;
                            }
                        }
                    }else{
                        mFileStringList.remove(mFileStringList.size()-1);
                        mFileList.remove(mFileList.size()-1);
                        mPosFileList.add(postion);
                    }
                    setFilePath();
                }
            }
        } else{
            // An uncached folder is requested from the device. The selection is cleared and a
            // progress dialog is shown, and myRunnable is posted to run after 5000 ms.
            if(!isSameEntry){
                pack(mergeList(mFileList), (byte) 0, postion,
                        getResources().getString(R.string.enterfile));
                SharedPreferencesUtil.putInt(mActivity, "haveData", 0);
                iscacheChange = false;
                mProgressDialog.show();
                mCurrentPostion = -1;
                mMusicListAdapter.setSelectItem(mCurrentPostion);
                mHandler.postDelayed(myRunnable, 5000);
            }else{
                // A folder entered before is restored from cache without a device request. backPos
                // ends at the last cache entry whose path matches.
                inFormDirectory(mFileList);
                isFileChang = false;
                isInto = false;
                for(int i = 0; i<mALLlist.size(); i++){
                    if(!mALLlist.get(i).getmString().equals("")){
                        if(mALLlist.get(i).getmString().equals(getPath().toString())){
                            backPos = i;
                        }
                    }
                }
                List<MusicPlayData> musicPlayDatas = mALLlist.get(backPos).getAllData();
                if(musicPlayDatas.size() != 0){
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(musicPlayDatas);
                    int mC1 = mMusicPlayDataList.size();
                    for(int i = 0; i<mC1; i++){
                        if(currentPathDataEvent != null){
                            // The playing song is located by name and by path. The event path is
                            // appended to "/Storage" directly when empty, and after a "/"
                            // otherwise, so both root and subfolder paths compare equal.
                            if(currentPathDataEvent.getPath().equals("")){
                                if(mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name) && getPath().toString().equals("/Storage"+currentPathDataEvent.getPath())){
                                    mCurrentPostionForCache = i;
                                    break;
                                }
                            }else{
                                if(mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name) && getPath().toString().equals("/Storage/"+currentPathDataEvent.getPath())){
                                    mCurrentPostionForCache = i;
                                    break;
                                }
                            }
                        }
                    }
                    if(mCurrentPostionForCache != -1){
                        mCurrentPostion = mCurrentPostionForCache;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(mCurrentPostion);
                    }else{
                        mCurrentPostion = -1;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(0);
                    }
                    // Reset to -1 so a stale index cannot leak into the next cache lookup.
                    mCurrentPostionForCache = -1;
                    if(mMusicPlayDataList.size() > 0){
                        if(currentPathDataEvent != null){
                            for(int i = 0; i<mMusicPlayDataList.size(); i++){
                                // Marks as the back position the first type-3 item whose name
                                // occurs in the event path.
                                if(currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName())){
                                    if(mMusicPlayDataList.get(i).getType() == 3){
                                        mMusicListAdapter.setBackPos(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }else{
                    mListView.setVisibility(View.GONE);
                    mll_nofile.setVisibility(View.VISIBLE);
                }

            }

        }
        // These flags are fields set during the scan above, so they must be cleared for the next
        // call.
        iscache = false;
        isSameEntry = false;
    }


}
