package com.belravel.bluetoothcontrol.AT_02.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
 * Browses device folders over ModuleComm. mFileList (name bytes) and mFileStringList (display
 * names) hold one entry per folder level and must grow and shrink together. Folder listings are
 * kept in mALLlist so a known folder can be refilled without waiting for the device.
 */
public class RemoteMusicForAt02Fragment extends Fragment implements IConstants {

    /**
     * The root activity and context.
     */
    private BrowserActivity mActivity;

    private MediaServiceManager mediaManager;
    private boolean isPlaying;
    private RelativeLayout mll_music;
    private ListView mListView;
    private LinearLayout mll_nofile;
    private MusicLvAdapter mMusicListAdapter;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();

    /**
     * 记录当前的打开的数据
     */
    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    private MusicDataForCache mMusicDataForCache;
    private int idForCacheConfig = 1;
    private TextView tv_filePath;
    private int backPos;
    private int mCurrentPostionForCache = -1;
    private boolean isOK = true;
    private boolean iscache = false;
    private boolean isSameEntry = false;
    private boolean isInto = true;
    private boolean iscacheChange = false;
    private boolean isBack = true;
    private int mCurrentPostion = -1;
    private ProgressDialog mProgressDialog;
    private boolean isFileChang = false;
    private List<Integer> mPosList = new ArrayList<>();
    private List<List<Byte>> mFileList;
    private List<String> mFileStringList;
    public List<Integer> mPosFileList = new ArrayList<>();
    private boolean isUp = false;
    private int count;
    private CurrentPathDataEvent currentPathDataEvent;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private int mFileCount;
    private int mFileDownLoadedSum;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private int mMusicCount;
    private int mMusicLoadedSum;

    private void enterFile(final int position) {
        isUp = false;
        isOK = true;
        isFileChang = true;
        isInto = true;
        isBack = false;
        mMusicListAdapter.setBackPos(-1);
        mPosList.clear();
        mPosFileList.clear();
        List<Byte> nameB = mMusicPlayDataList.get(position).getNameB();
        String name = this.mMusicPlayDataList.get(position).getName();
        idForCacheConfig++;
        mFileList.add(nameB);
        // The name is pushed before measuring, so result is the framed length of the full child
        // path. Example: segments of 5 and 4 bytes merge to 5+2+4 = 11 bytes and frame to 14.
        int result = packFor(mergeList(mFileList));
        /**
         * 如果当前的文件路径是传递过来的字符串，那么为true
         */
        for(int i = 0; i < mALLlist.size(); i++){
            if(!mALLlist.get(i).getmString().equals("")){
                if(mALLlist.get(i).getmString().equals(getPath().toString())){
                    iscache = true;
                }
            }
            if(mALLlist.get(i).getAllName().equals(getPath().toString()+"/"+this.mMusicPlayDataList.get(position).getName())){
                isSameEntry = true;
                if(iscache){
                    break;
                }
            }
        }
        // If the parent is cached but this child is not recorded, only its full name is added, so
        // a later entry into it counts as isSameEntry.
        if (isSameEntry == false &&iscache == true) {
            mMusicDataForCache = new MusicDataForCache();
            String allName = getPath().toString()+"/"+name;
            if(mMusicDataForCache.getAllName() == null){
                mMusicDataForCache.setAllName(allName);
                mALLlist.add(mMusicDataForCache);
            }else{
                if (mMusicDataForCache.getAllName().equals(allName)) {
                }else{
                    mMusicDataForCache.setAllName(allName);
                    mALLlist.add(mMusicDataForCache);
                }
            }

        }
        // On first entry into a child of an uncached parent, the parent listing and its counters
        // are copied into a new entry. mString is the parent path and allName is parent plus
        // child.
        if (isSameEntry == false &&iscache == false&&result <= 247) {
            mMusicDataForCache = new MusicDataForCache();
            final List<MusicPlayData> list = new ArrayList<>();
            for (int i = 0; i < this.mMusicPlayDataList.size(); i++) {
                list.add(this.mMusicPlayDataList.get(i));
            }
            mMusicDataForCache.setAllData(list);
            /**
             * 方便查询
             */
            String allName = getPath().toString();
            mMusicDataForCache.setmString(allName);
            mMusicDataForCache.setSumCount(count);
            mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
            mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
            mMusicDataForCache.setFileSum(mFileCount);
            mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
            mMusicDataForCache.setMusicCount(mMusicCount);
            allName = allName+"/"+name;

            /**
             * 避免重复数据
             */
            if(mMusicDataForCache.getAllName() == null){
                mMusicDataForCache.setAllName(allName);
            }else{
                if (mMusicDataForCache.getAllName().equals(allName)) {
                }else{
                    mMusicDataForCache.setAllName(allName);
                }
            }
            mALLlist.add(mMusicDataForCache);
        }
        mFileStringList.add(mMusicPlayDataList.get(position).getName());
        if (result <= 247) {
            setFilePath();
        }

        if (result > 247) {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
                if (mPosFileList.size() > 0) {
                    for (int i = 0; i < mPosFileList.size(); i++) {
                        if (mPosFileList.get(i).equals(position)) {
                            return;
                        }
                    }
                } else {
                    // These removals undo the pushes at 96 and 162, so the path shown by
                    // setFilePath stays at the parent. mPosFileList was cleared at 92, so this
                    // branch is the one taken here.
                    mFileStringList.remove(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mPosFileList.add(position);
                }
                setFilePath();
            }
        } else {
            // For an unknown child, the listing is requested from the device with command 0.
            // Selection is reset and myRunnableForAt is posted to run after 5 seconds.
            if (!isSameEntry) {
                pack(mergeList(mFileList), (byte) 0, position, getResources().getString(R.string.enterfile));
                SharedPreferencesUtil.putInt(mActivity,"haveDataforAT", 0);
                iscacheChange = false;
                mProgressDialog.show();
                mCurrentPostion = -1;
                mMusicListAdapter.setSelectItem(-1);
                mHandler.postDelayed(myRunnableForAt, 5000);
            } else {
                // For a known child, command 22 is sent with the same path and the list is
                // refilled from the cache. Here getPath() already includes the child name, so the
                // match is on the child's own stored listing.
                inFormDirectory(mFileList);
                isFileChang = false;
                isInto = false;
                // backPos ends on the last matching entry. If none matches, it keeps its earlier
                // value.
                for(int i = 0; i < mALLlist.size(); i++){
                    if(!mALLlist.get(i).getmString().equals("")){
                        if(mALLlist.get(i).getmString().equals(getPath().toString())){
                            backPos = i;
                        }
                    }
                }
                final List<MusicPlayData> list = mALLlist.get(backPos).getAllData();
                if (list.size() != 0) {
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(list);
                    int length = mMusicPlayDataList.size();
                    for (int i = 0; i < length; i++) {
                        if (currentPathDataEvent != null) {
                            // An empty event path compares against "/Storage" alone, otherwise
                            // against "/Storage/" plus the path. For example, "A/B" gives
                            // "/Storage/A/B" with no doubled slash.
                            if (currentPathDataEvent.getPath().equals("")) {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name) && getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {
                                    mCurrentPostionForCache = i;
                                    break;
                                }
                            }else{
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name) && getPath().toString().equals("/Storage/"+ currentPathDataEvent.getPath())) {
                                    mCurrentPostionForCache = i;
                                    break;
                                }

                            }
                        }

                    }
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
                    // This is reset so the next cached restore starts its search from no match.
                    mCurrentPostionForCache = -1;
                    if (mMusicPlayDataList.size() > 0 && currentPathDataEvent != null) {
                        for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                            // The adapter marks the first type 3 item whose name appears inside
                            // the event path.
                            if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName()) && mMusicPlayDataList.get(i).getType() == 3) {
                                mMusicListAdapter.setBackPos(i);
                                break;
                            }
                        }
                    }

                }  else {
                    mListView.setVisibility(View.GONE);
                    mll_nofile.setVisibility(View.VISIBLE);
                }

            }
        }
        // Both flags are only ever set to true inside the scan above, so they must be cleared for
        // the next call.
        iscache = false;
        isSameEntry = false;

    }
    private void setFilePath() {
        /**
         * 显示当前路径
         */
        StringBuffer path = getPath();
        tv_filePath.setText(path.toString().trim());
        mCurrentPostion = -1;
    }


    /**
     * Joins the levels with "/" and no leading slash. ["R","A","B"] gives "R/A/B", and an empty
     * list gives "".
     */
    private StringBuffer getPath() {
        StringBuffer sb = new StringBuffer();
        int length = mFileStringList.size();
        for (int i = 0; i < length; i++) {
            if (i > 0 && i <= length - 1) {
                sb.append("/");
                sb.append(mFileStringList.get(i));
            } else {
                sb.append(mFileStringList.get(i));
            }
        }
        return sb;
    }

    /**
     * Like getPath but skips the first level. ["R","A","B"] gives "A/B", and a single level gives
     * "".
     */
    private String getCurrentPath() {
        StringBuffer sb = new StringBuffer();
        if(mFileStringList.size() == 0){
            return "";
        }
        int length = mFileStringList.size();
        for (int i = 1; i < length; i++) {
            if (i > 1 && i <= length - 1) {
                sb.append("/");
                sb.append(mFileStringList.get(i));
            } else {
                sb.append(mFileStringList.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Re-requests the current path with command 0 and clears the overflow records first, so stale
     * positions don't block entry.
     */
    private void enterFile(List<List<Byte>> mFileList) {
        mPosList.clear();
        mPosFileList.clear();
        pack(mergeList(mFileList), (byte) 0);
        isFileChang = true;
        isUp = false;
        mCurrentPostion = -1;
        setFilePath();
    }

    private void inFormDirectory(List<List<Byte>> mFileList) {
        packofCache(mergeList(mFileList), (byte) 22);
    }

    /**
     * @param data 发送数据
     * @param what 命令
     */
    private void packofCache(List<Byte> data, byte what) {
        // Layout: byte 0 is '/', bytes 1..n copy data, and the last two are 0. Four data bytes
        // give 7 bytes in all.
        int length = data.size();
        byte[] path = new byte[length + 3];
        int pathLenght = path.length;
        for (int i = 0; i < pathLenght; i++) {
            if (i == 0) {
                path[i] = '/';
            }else {
                if (i < pathLenght - 2) {
                    path[i] = data.get(i - 1).byteValue();
                }else {
                    path[i] = 0;

                }
            }

        }
        // No length check is made here. The shown caller is reached only after enterFile found the
        // same path to be at most 247 bytes.
        sendPathForCache(path, what);
    }

    private void sendPathForCache(byte[] path, byte what) {
        sendRequestDevice(what, path);
    }

    private void pack(List<Byte> data, byte what) {
        int length = data.size();
        byte[] path = new byte[length + 3];
        int pathLenght = path.length;
        for (int i = 0; i < pathLenght; i++) {
            if (i == 0) {
                path[i] = '/';
            } else if (i < pathLenght - 2) {
                path[i] = data.get(i - 1).byteValue();
            } else {
                path[i] = 0;
            }
        }
        // Paths longer than 247 bytes are never sent; an alert is shown instead.
        if (pathLenght <= 247) {
            sendRequestDevice(what, path);
        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }

    }

    /**
     * Frames the data the same way as the pack methods but only returns the framed length. That
     * length is data size + 3: a leading '/' and two trailing zero bytes.
     */
    private int packFor(List<Byte> data) {
        int length = data.size();
        byte[] path = new byte[length + 3];
        int pathLenght = path.length;
        for (int i = 0; i < pathLenght; i++) {
            if (i == 0) {
                path[i] = '/';
            } else if (i < pathLenght - 2) {
                path[i] = data.get(i - 1).byteValue();
            } else {
                path[i] = 0;
            }
        }
        return pathLenght;
    }

    private void pack(List<Byte> data, byte what, int pos, String type) {
        int length = data.size();
        byte[] path = new byte[length + 3];
        int pathLenght = path.length;
        for (int i = 0; i < pathLenght; i++) {
            if (i == 0) {
                path[i] = '/';
            } else if (i < pathLenght - 2) {
                path[i] = data.get(i - 1).byteValue();
            } else {
                path[i] = 0;
            }
        }

        if (pathLenght <= 247) {
            sendRequestDevice(what, path);
        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
                if (mPosFileList.size() > 0) {
                    for (int i = 0; i < mPosFileList.size(); i++) {
                        if (mPosFileList.get(i).equals(pos)) {
                            return;
                        }
                    }
                } else {
                    // Overflow drops the level just pushed, and pos is remembered in mPosFileList.
                    mFileStringList.remove(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mPosFileList.add(pos);
                }
            }
        }

    }

    private void pack(List<Byte> data, byte what, int pos) {
        int dataLength = data.size() + 3;
        byte[] path = new byte[dataLength];
        int pathLenght = path.length;
        for (int i = 0; i < pathLenght; i++) {
            if (i == 0) {
                path[i] = '/';
            } else if (i < pathLenght - 2) {
                path[i] = data.get(i - 1);
            } else {
                path[i] = 0;
            }
        }
        if (pathLenght <= 247) {
            sendRequestDevice(what, path);
        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
                // Unlike the other overloads, overflow only records pos in mPosList and leaves the
                // path lists untouched.
                mPosList.add(pos);
            }
        }

    }

    private void packtoLove(List<Byte> data, int pos) {
        int length = data.size();
        byte[] path = new byte[length + 3];
        int pathLenght = path.length;
        for (int i = 0; i < pathLenght; i++) {
            if (i == 0) {
                path[i] = '/';
            } else if (i < pathLenght - 2) {
                path[i] = data.get(i - 1);
            } else {
                path[i] = 0;
            }
        }
        if (pathLenght <= 247) {
            // The framed path is stored on the item before it is added to the loved list.
            mMusicPlayDataList.get(pos).setNamePath(path);
            mLoveMusic_TY_Bis.addMusicToLove(mMusicPlayDataList.get(pos));
        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }
    }

    /**
     * Unboxes each element into a new array of the same length.
     */
    private static byte[] toBytes(List<Byte> valueList) {
        byte[] value = new byte[valueList.size()];
        for (int i = 0; i < value.length; i++) {
            value[i] = valueList.get(i);
        }
        return value;
    }

    /**
     * Puts the two bytes 0x88 0x66 between segments but not after the last one. Segments of 3 and
     * 4 bytes give 9 bytes, and an empty input gives an empty list.
     */
    private List<Byte> mergeList(List<List<Byte>> data) {
        List<Byte> data1 = new ArrayList<>();
        int length = data.size();
        for (int i = 0; i < length; i++) {
            data1.addAll(data.get(i));
            if (length > 0 && i < length - 1) {
                data1.add(Byte.valueOf((byte) 0x88));
                data1.add(Byte.valueOf((byte) 0x66));
            }
        }

        return data1;
    }

    /**
     * Only chooses the command from isPlaying. The flag is not changed here.
     */
    private void doPauseResume() {
        if (mediaManager != null) {
            if (isPlaying) {
                mediaManager.pauseM();
            } else {
                mediaManager.playM();
            }
        }
    }

    private void enterUpFile() {
        // Command 7 is sent with value 0. The path lists are not popped here.
        sendRequestDevice((byte) 7, (byte)0);
        isFileChang = true;
        isUp = false;

    }

    private void enterRoot() {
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
    private void sendRequestDevice(byte cmd, byte value) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, cmd, value);
        }
    }

    private void sendRequestDevice(byte cmd, byte[] data) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, cmd, data);
        }
    }

    private void addMusicAnimation(View view, final int which) {
        /**
         * 可见的距离ListView顶部的距离
         */
        int viewFirstVisible = which - mListView.getFirstVisiblePosition();
        int h = view.getHeight();
        /**
         * 需要把动画设计的view设置好尺寸，和ListView可视范围的内的view对齐。
         */
        int hh = h * viewFirstVisible;
        ImageView iv = new ImageView(mActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(0, hh, 0, 0);
        iv.setLayoutParams(layoutParams);
        iv.setBackgroundResource(R.mipmap.c_e);
        // The view is added hidden and is shown only when the animation starts.
        iv.setVisibility(View.GONE);
        mll_music.addView(iv);
        startMusicAnimation(iv, which);
    }

    private void startMusicAnimation(View view, final int which) {
        /**
         * 计算出未移动距离
         */
        final int h = mListView.getHeight() - view.getBottom();
        ValueAnimator animator = new ValueAnimator();
        final View finalView = view;
        animator.setObjectValues(new PointF(0, 0));
        animator.setTarget(finalView);
        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        /**
         * 这个用于动画进度的控制
         */
        animator.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF point = new PointF();
                point.x = 0;
                /**
                 * 根据动画进度和总距离得到当前的移动距离。
                 */
                point.y = fraction * h;

                return point;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();

                /**
                 * 不断更新坐标
                 */
                finalView.setTranslationY(pointF.y);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The view is removed from its parent so each tap doesn't leave an image behind.
                ViewGroup vp = (ViewGroup) finalView.getParent();
                if (vp != null) {
                    vp.removeView(finalView);
                }

                finalView.setVisibility(View.GONE);
                if (mediaManager != null) {
                    // The list position is sent plus one, so row 0 is sent as 1.
                    mediaManager.selectMusic(which + 1);

                }


            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                /**
                 * 在动画开始时，显示view。
                 */
                finalView.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }
}
