package com.belravel.bluetoothcontrol.TY_B04;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicDataForCache;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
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
 * Browses and plays remote music on the device. It keeps the path as parallel name and
 * byte-segment lists, and caches listings by path.
 */
public class RemoteMusicForTYB04Fragment extends Fragment implements IConstants {

    private boolean isBack = true;
    private List<Integer> mPosList = new ArrayList<>();
    private BrowserActivity mActivity;
    private boolean isUp = false;
    Handler handler_at = new Handler();
    /**
     * Handles entering the directory at position. It uses the cached listing when one exists and
     * otherwise requests it from the device.
     */
    private void enterFile(int position) {
        isUp = false;
        isOK = true;
        isFileChang = true;
        isInto = true;
        isBack = false;
        // Clears the back marker, since a new directory is being opened.
        mMusicListAdapter.setBackPos(-1);
        mPosList.clear();
        mPosFileList.clear();
        // The byte form of the name is used for the device frame, and the string form is used for
        // display and cache keys.
        List<Byte> nameByte = mMusicPlayDataList.get(position).getNameB();
        String name = mMusicPlayDataList.get(position).getName();
        idForCacheConfig++;
        mFileList.add(nameByte);
        // The segment list already includes the entry's name here, so the measured frame is the
        // full child path. For example, segments "ab" and "c" merge to a, b, 0x88, 0x66, c, and
        // packFor then reports 5 + 3 = 8.
        List<Byte> list = mergeList(mFileList);
        int pos = packFor(list);
        // iscache marks a record for the parent path, and isSameEntry marks a record for parent +
        // "/" + name. The loop stops early only once both are found.
        for (int i = 0; i < mALLlist.size(); i++) {
            if (!mALLlist.get(i).getmString().equals("") && mALLlist.get(i).getmString().equals(getPath().toString())) {
                iscache = true;
            }
            if (mALLlist.get(i).getAllName().equals(getPath().toString() + "/" + mMusicPlayDataList.get(position).getName())) {
                isSameEntry = true;
                if(iscache){
                    break;
                }
            }
        }
            // The parent is cached but this child is not, so a record holding only the child's
            // full name is added.
            if(!isSameEntry&&iscache) {
                mMusicDataForCache = new MusicDataForCache();
                String fullPath = getPath().toString() + "/" + name;
                if (mMusicDataForCache.getAllName() == null || !mMusicDataForCache.getAllName().equals(fullPath)) {
                    mMusicDataForCache.setAllName(fullPath);
                    mALLlist.add(mMusicDataForCache);
                }
            }
        if(!isSameEntry&&!iscache){
            if(pos<=247) {
                mMusicDataForCache = new MusicDataForCache();
                List<MusicPlayData> mList = new ArrayList<MusicPlayData>();
                // The elements are copied into a new list so the snapshot still holds them after
                // mMusicPlayDataList is cleared and refilled later.
                for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                    mList.add(mMusicPlayDataList.get(i));
                }
                mMusicDataForCache.setAllData(mList);
                String currentLoadPath = getPath().toString();
                mMusicDataForCache.setmString(currentLoadPath);
                mMusicDataForCache.setSumCount(count);
                mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                mMusicDataForCache.setFileSum(mFileCount);
                mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                mMusicDataForCache.setMusicCount(mMusicCount);
                String fullPath = currentLoadPath + "/" + name;
                if (mMusicDataForCache.getAllName() == null || !mMusicDataForCache.getAllName().equals(fullPath)) {
                    mMusicDataForCache.setAllName(fullPath);
                }
                mALLlist.add(mMusicDataForCache);
            }
        }
        // The name is appended only after the cache lookup, so every getPath() call above returns
        // the parent directory and every call below returns the child being entered. Moving this
        // line changes which cache records match.
        mFileStringList.add(mMusicPlayDataList.get(position).getName());
        if(pos<=247) {
            setFilePath();
        }
        if(pos>247) {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000).show();
                if(mPosFileList.size()>0){
                    for (int i = 0; i < mPosFileList.size(); i++) {
                        if(mPosFileList.get(i).equals(position)){
                            return;
                        }
                    }
                }else{
                    // Both the name and the segment just added are dropped, so the path shown by
                    // setFilePath stays on the parent directory.
                    mFileStringList.remove(mFileStringList.size()-1);
                    mFileList.remove(mFileList.size()-1);
                    mPosFileList.add(position);
                }
                setFilePath();
            }
        }
        else {
            if (!isSameEntry) {
                pack(list, (byte) 0, position, getResources().getString(R.string.enterfile));
                SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 0);
                iscacheChange = false;
                mProgressDialog.show();
                mCurrentPostion = -1;
                mMusicListAdapter.setSelectItem(-1);
                // The timeout runnable is scheduled 5 * 1000 = 5000 ms after the request.
                handler_at.postDelayed(myRunnableForAt,5*1000);
            } else {
                // The cached listing is used, so the device is only told the directory with
                // command 22 and gets no length check here.
                inFormDirectory(mFileList);
                isFileChang = false;
                isInto = false;
                // The loop has no break, so the last record whose path equals the child path wins.
                for (int i = 0; i < mALLlist.size(); i++) {
                    if (!mALLlist.get(i).getmString().equals("") && mALLlist.get(i).getmString().equals(getPath().toString())) {
                        backPos = i;
                    }
                }
                List<MusicPlayData> mSaveList = mALLlist.get(backPos).getAllData();
                if (mSaveList.size() != 0) {
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(mSaveList);
                    int leng = mMusicPlayDataList.size();
                        for (int i = 0; i < leng; i++) {
                            if (currentPathDataEvent != null) {
                                // An empty event path means the top level, compared as "/Storage".
                                // Any other value is joined to "/Storage/" with a slash.
                                if (currentPathDataEvent.getPath().equals("")) {
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name) &&
                                            getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {
                                        mCurrentPostionForCache = i;
                                        break;
                                    }
                                } else {
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name) &&
                                            getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())) {
                                        mCurrentPostionForCache = i;
                                        break;
                                    }
                                }
                            }
                        }
                    // The playing track is highlighted and scrolled to if it is in this listing.
                    // Otherwise the selection is cleared and the list returns to the top.
                    if (mCurrentPostionForCache != -1) {
                        mCurrentPostion = mCurrentPostionForCache;
                        mMusicListAdapter.setSelectItem(mCurrentPostionForCache);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(mCurrentPostion);
                    } else {
                        mCurrentPostion = -1;
                        mMusicListAdapter.setSelectItem(-1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(0);
                    }
                    // This is set back to -1 so the next cache restore starts without a stale
                    // match.
                    mCurrentPostionForCache = -1;
                    if(mMusicPlayDataList.size()>0&&currentPathDataEvent!=null){
                        for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                            // This is a substring match. The first type-3 entry whose name appears
                            // anywhere in the playing track's path becomes the back marker.
                            if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName())&&
                                    mMusicPlayDataList.get(i).getType()==3){
                                mMusicListAdapter.setBackPos(i);
                                break;
                            }
                        }
                    }
                } else {
                    mListView.setVisibility(View.GONE);
                    mll_nofile.setVisibility(View.VISIBLE);
                }
            }
        }
        // Both flags are cleared so the next call begins its cache search from false.
        iscache = false;
        isSameEntry = false;
    }
    public  List<Integer> mPosFileList = new ArrayList<>();
    private void setFilePath() {
         StringBuffer path;
           path = getPath();
        tv_filePath.setText(path.toString().trim());
        // The selection index is reset because the list under this path is about to be replaced.
        mCurrentPostion = -1;
    }

   /**
    * Names are joined with "/" and get no leading slash, so ["A","B","C"] gives "A/B/C". An empty
    * list gives an empty buffer.
    */
   private StringBuffer getPath() {
       StringBuffer path = new StringBuffer();
       int leng = mFileStringList.size();
       for (int i = 0; i < leng; i++) {
           if (i > 0 && i <= leng - 1) {
               path.append("/");
               path.append(mFileStringList.get(i));
           } else {
               path.append(mFileStringList.get(i));
           }
       }
       return path;
   }
    /**
     * The first name is skipped, so ["A","B","C"] gives "B/C", and a single name gives "".
     */
    private String getCurrentPath() {
        StringBuffer path = new StringBuffer();
        if(mFileStringList.size()==0)return "";
        int leng = mFileStringList.size();
        for (int i = 1; i < leng; i++) {
            if (i > 1 && i <= leng - 1) {
                path.append("/");
                path.append(mFileStringList.get(i));
            } else {
                path.append(mFileStringList.get(i));
            }
        }
        return path.toString();
    }

    /**
     * This re-requests the given path with info 0 and does no cache lookup.
     */
    private void enterFile(List<List<Byte>> fileList) {
        final List<Byte> list = mergeList(fileList);
        mPosList.clear();
        mPosFileList.clear();
        pack(list, (byte) 0);
        isFileChang = true;
        isUp = false;
        mCurrentPostion = -1;
        setFilePath();
    }

    private void inFormDirectory(List<List<Byte>> fileList) {
        final List<Byte> list = mergeList(fileList);
        packofCache(list, (byte) 22);
    }

    private void packofCache(List<Byte> list, byte info) {
        // The frame is '/' followed by the path bytes and then two zero bytes. A 4-byte path gives
        // 7 bytes: '/', b0..b3, 0, 0.
        byte[] cmd = new byte[list.size() + 3];
        for (int i = 0; i < cmd.length; i++) {
            if (i == 0) {
                cmd[i] = '/';
            } else if (i < cmd.length - 2) {
                Byte b = list.get(i - 1);
                cmd[i] = b;
            } else {
                cmd[i] = 0;
            }
        }
        sendPathForCache(cmd, info);
    }

    private void sendPathForCache(byte[] cmd, byte CMD) {
        sendRequestDevice(CMD, cmd);
    }

    private void pack(List<Byte> list, byte info) {
        byte[] cmd = new byte[list.size() + 3];
        for (int i = 0; i < cmd.length; i++) {
            if (i == 0) {
                cmd[i] = '/';
            } else if (i < cmd.length - 2) {
                Byte b = list.get(i - 1);
                cmd[i] = b;
            } else {
                cmd[i] = 0;
            }
        }
        // A frame is sent only if its length is at most 247 bytes. That means the merged path may
        // be at most 244 bytes; anything longer only shows the reminder.
        if (cmd.length <= 247) {
            sendRequestDevice(info, cmd);
        }
        else {
            if (mActivity != null && isAdded())
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000).show();

        }
    }

    /**
     * This builds the same frame as pack but only returns its length, which is list.size() + 3, so
     * the caller can test the 247 limit before anything is sent.
     */
    private int packFor(List<Byte> list) {
        byte[] cmd = new byte[list.size() + 3];
        for (int i = 0; i < cmd.length; i++) {
            if (i == 0) {
                cmd[i] = '/';
            } else if (i < cmd.length - 2) {
                Byte b = list.get(i - 1);
                cmd[i] = b;
            } else {
                cmd[i] = 0;
            }
        }
        return cmd.length;
    }


    private void pack(List<Byte> list, byte info,int position,String message) {
        byte[] cmd = new byte[list.size() + 3];
        for (int i = 0; i < cmd.length; i++) {
            if (i == 0) {
                cmd[i] = '/';
            } else if (i < cmd.length - 2) {
                Byte b = list.get(i - 1);
                cmd[i] = b;
            } else {
                cmd[i] = 0;
            }
        }
        if (cmd.length <= 247) {
            sendRequestDevice(info, cmd);
        }
        else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000).show();
                if(mPosFileList.size()>0){
                    for (int i = 0; i < mPosFileList.size(); i++) {
                        if(mPosFileList.get(i).equals(position)){
                            return;
                        }
                    }
                }else{
                    mFileStringList.remove(mFileStringList.size()-1);
                    mFileList.remove(mFileList.size()-1);
                    mPosFileList.add(position);
                }
            }
        }
    }

    private void pack(List<Byte> list, byte info,int position) {
        byte[] cmd = new byte[list.size() + 3];
        for (int i = 0; i < cmd.length; i++) {
            if (i == 0) {
                cmd[i] = '/';
            } else if (i < cmd.length - 2) {
                Byte b = list.get(i - 1);
                cmd[i] = b;
            } else {
                cmd[i] = 0;
            }
        }
        if (cmd.length <= 247) {
            sendRequestDevice(info, cmd);
        }
        else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000).show();
                // On overflow, the rejected position is remembered in mPosList instead of sending.
                mPosList.add(position);
            }
        }
    }


    private void packtoLove(List<Byte> list, int position) {
        byte[] cmd = new byte[list.size() + 3];
        for (int i = 0; i < cmd.length; i++) {
            if (i == 0) {
                cmd[i] = '/';
            } else if (i < cmd.length - 2) {
                Byte b = list.get(i - 1);
                cmd[i] = b;
            } else {
                cmd[i] = 0;
            }
        }
        // The framed path is stored in the entry before it is added to the love list. Oversized
        // paths are never added.
        if (cmd.length <= 247) {
            mMusicPlayDataList.get(position).setNamePath(cmd);
            mLoveMusic_TY_Bis.addMusicToLove(mMusicPlayDataList.get(position));
        }
        else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000).show();
            }
        }

    }

    private static byte[] toBytes(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = list.get(i);
        }
        return bytes;
    }
    //合并路径
    private List<Byte> mergeList(List<List<Byte>> byteslist) {
        final List<Byte> bytes = new ArrayList<>();
        int leng = byteslist.size();
        for (int i = 0; i < leng; i++) {
            bytes.addAll(byteslist.get(i));
            if (leng > 0 && i < leng - 1) {
                bytes.add((byte) 0x88);
                bytes.add((byte) 0x66);
            }
        }
        return bytes;
    }
    private void doPauseResume() {
        if (mediaManager != null) {
            if (isPlaying) {
                mediaManager.pauseM();
            } else {
                mediaManager.playM();
            }
        }
    }
    private void enterRoot() {
        // Nothing happens, and the flags stay as they were, when there is no media manager.
        if (mediaManager != null) {
            ModuleComm.enterRoot(mediaManager);
            isFileChang = true;
            isUp = false;
        }
    }

    private void getCurrentMusic() {
        if (mediaManager != null) {
            mediaManager.getCurrentMusic();
        }
    }

    private void sendRequestDevice(byte requestCMD, byte paramsMSG) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, requestCMD, paramsMSG);
        }
    }
    private void sendRequestDevice(byte requestCMD, byte[] paramsMSG) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, requestCMD, paramsMSG);
        }
    }

    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private ProgressDialog mProgressDialog;
    private TextView tv_filePath;
    private LinearLayout mll_nofile;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();
    private ListView mListView;
    private List<String> mFileStringList;
    private int mCurrentPostion = -1;
    private boolean isFileChang = false;
    private List<List<Byte>> mFileList;
    private boolean isPlaying;
    private boolean isSameEntry = false;
    private boolean isOK = true;
    private boolean iscache = false;
    private boolean isInto = true;
    private boolean iscacheChange = false;
    private MediaServiceManager mediaManager;
    private List<MusicDataForCache> mALLlist = new ArrayList<MusicDataForCache>();
    private int backPos;
    private int count;
    private int mMusicCount;
    private int mMusicLoadedSum;
    private int mFileCount;
    private int mFileDownLoadedSum;
    private int mCurrentPostionForCache = -1;
    private MusicDataForCache mMusicDataForCache;
    private CurrentPathDataEvent currentPathDataEvent;
    private MusicLvAdapter mMusicListAdapter;
    private int idForCacheConfig = 1;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;

}
