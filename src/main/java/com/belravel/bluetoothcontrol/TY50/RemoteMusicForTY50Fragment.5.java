package com.belravel.bluetoothcontrol.TY50;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.graphics.PointF;
import android.os.Handler;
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
 * Browses the device's folders over the module link, caching visited listings so that re-entering
 * a folder can be served locally.
 */
public class RemoteMusicForTY50Fragment extends Fragment implements IConstants {
    private int count, mMusicCount, mMusicLoadedSum, mFileCount, mFileDownLoadedSum;
    private ProgressDialog mProgressDialog;
    private BrowserActivity mActivity;
    private ListView mListView;
    private RelativeLayout mll_music;
    private LinearLayout mll_nofile;
    private TextView tv_filePath;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();
    /**
     * Cached folder listings. Each entry is keyed by the path string (mString) and the full child
     * name (allName).
     */
    private List<MusicDataForCache> mALLlist = new ArrayList<MusicDataForCache>();
    private int idForCacheConfig = 1;
    private int mCurrentPostionForCache = -1;
    private boolean isOK = true, iscache = false, isSameEntry = false, isInto = true, iscacheChange = false, isBack = true;
    private int mCurrentPostion = -1;
    private int backPos;
    private List<Integer> mPosList = new ArrayList<>();
    public List<Integer> mPosFileList = new ArrayList<>();
    private MusicLvAdapter mMusicListAdapter;
    private MediaServiceManager mediaManager;
    private MusicDataForCache mMusicDataForCache;
    private CurrentPathDataEvent currentPathDataEvent;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    /**
     * Raw name bytes per directory level from the root down. This list is kept the same length as
     * mFileStringList.
     */
    private List<List<Byte>> mFileList;
    private List<String> mFileStringList;
    private boolean isFileChang = false;
    private boolean isPlaying;
    private boolean isUp = false;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    Handler handler_at = new Handler();

    /**
     * The selected row index refers to the old listing, so it is reset whenever the shown path
     * changes.
     */
    private void setFilePath() {
        StringBuffer stringBuffers = getPath();
        tv_filePath.setText(stringBuffers.toString().trim());
        mCurrentPostion = -1;

    }

    /**
     * Joins the levels with "/" and no leading separator. For example, ["x","y","z"] gives
     * "x/y/z". An empty list gives an empty buffer.
     */
    private StringBuffer getPath() {
        StringBuffer stringBuffers = new StringBuffer();
        final int size = mFileStringList.size();
        for (int i = 0; i < size; i++) {
            if (i > 0 && i <= size - 1) {
                stringBuffers.append("/");
                stringBuffers.append(mFileStringList.get(i));
            } else {
                stringBuffers.append(mFileStringList.get(i));
            }
        }

        return stringBuffers;
    }

    /**
     * Same as getPath() but drops the first level. For example, ["x","y","z"] gives "y/z". A
     * single level gives "".
     */
    private String getCurrentPath() {
        StringBuffer stringBuffers = new StringBuffer();
        if (mFileStringList.size() == 0) {
            return "";
        }
        final int size = mFileStringList.size();
        for (int i = 1; i < size; i++) {
            if (i > 1 && i <= size - 1) {

                stringBuffers.append("/");
                stringBuffers.append(mFileStringList.get(i));

            } else {

                stringBuffers.append(mFileStringList.get(i));
            }

        }
        return stringBuffers.toString();
    }

    private void enterFile(int pos) {
        isUp = false;
        isOK = true;
        isFileChang = true;
        isInto = true;
        isBack = false;
        mMusicListAdapter.setBackPos(-1);
        mPosList.clear();
        mPosFileList.clear();
        List<Byte> namePath = mMusicPlayDataList.get(pos).getNameB();
        String name = mMusicPlayDataList.get(pos).getName();

        idForCacheConfig += 1;
        // The new level is appended before the length check, so packForLength covers the folder
        // being entered. On overflow the level is removed again further down.
        mFileList.add(namePath);


        List<Byte> list_forCache = mergeList(mFileList);
        // Frame length is path bytes plus 3. For example, levels of 10 and 20 bytes merge to
        // 10+2+20 = 32 bytes, giving a 35-byte frame. A frame over 247 bytes is never sent.
        int packForLength = packFor(list_forCache);
        //是否命中同一个目录
        for (int i = 0; i < mALLlist.size(); i++) {
            if (!mALLlist.get(i).getmString().equals("")) {
                if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                    iscache = true;
                }
            }

            if (mALLlist.get(i).getAllName().equals(getPath().toString() + "/" + mMusicPlayDataList.get(pos).getName())) {

                isSameEntry = true;
                if (iscache) {
                    break;
                }
            }
        }
        //是同一个目录
        if (!isSameEntry) {
            // The parent listing is already cached, so only the child's full name is recorded.
            // Later visits to this folder then count as isSameEntry.
            if (iscache) {
                mMusicDataForCache = new MusicDataForCache();
                String allName = getPath().toString() + "/" + name;
                if (mMusicDataForCache.getAllName() != null) {
                    if (!mMusicDataForCache.getAllName().equals(allName)) {
                        mMusicDataForCache.setAllName(allName);
                        mALLlist.add(mMusicDataForCache);
                    }
                } else {
                    mMusicDataForCache.setAllName(allName);
                    mALLlist.add(mMusicDataForCache);
                }
            }
        }


        if (!isSameEntry) {
            if (!iscache) {
                //以前没缓存过
                if (packForLength <= 247) {
                    mMusicDataForCache = new MusicDataForCache();
                    List<MusicPlayData> list_add = new ArrayList<>();
                    for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                        list_add.add(mMusicPlayDataList.get(i));
                    }
                    mMusicDataForCache.setAllData(list_add);
                    String string = getPath().toString();
                    mMusicDataForCache.setmString(string);
                    mMusicDataForCache.setSumCount(count);
                    mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());

                    mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                    mMusicDataForCache.setFileSum(mFileCount);

                    mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                    mMusicDataForCache.setMusicCount(mMusicCount);

                    String saveAllName = string + "/" + name;
                    if (mMusicDataForCache.getAllName() != null) {
                        if (!mMusicDataForCache.getAllName().equals(saveAllName)) {
                            mMusicDataForCache.setAllName(saveAllName);
                        }
                    } else {
                        mMusicDataForCache.setAllName(saveAllName);
                    }

                    mALLlist.add(mMusicDataForCache);
                }

            }
        }


        // Added only after the cache lookup. The lookup above therefore compares against the
        // parent path, while everything below sees the path of the entered folder.
        mFileStringList.add(mMusicPlayDataList.get(pos).getName());
        if (packForLength <= 247) {
            setFilePath();

        }
        if (packForLength > 247) {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
                if (mPosFileList.size() > 0) {
                    boolean isHave = false;
                    for (int i = 0; i < mPosFileList.size(); i++) {
                        if (mPosFileList.get(i).equals(pos)) {
                            isHave = true;
                            break;
                        }
                    }
                    if (isHave) {
                        return;
                    }
                } else {
                    // mPosFileList was cleared on entry, so in this method this branch always
                    // runs. It rolls both path lists back to their state before the call, keeping
                    // them the same length.
                    mFileStringList.remove(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mPosFileList.add(pos);
                }
                setFilePath();
            }
        } else {
            if (!isSameEntry) {
                pack(list_forCache, (byte) 0x00, pos, getResources().getString(R.string.enterfile));
                SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 0);

                iscacheChange = false;
                mProgressDialog.show();
                mCurrentPostion = -1;
                mMusicListAdapter.setSelectItem(-1);
                // myRunnableForAt runs 5 s after the request is sent.
                handler_at.postDelayed(myRunnableForAt, 5000);

            } else {


                inFormDirectory(mFileList);
                isFileChang = false;
                isInto = false;
                // Picks the last cache entry stored under the new path. If none matches, backPos
                // keeps its value from an earlier call.
                for (int i = 0; i < mALLlist.size(); i++) {
                    if (!mALLlist.get(i).getmString().equals("")) {
                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            backPos = i;
                        }
                    }
                }
                List<MusicPlayData> listssss = mALLlist.get(backPos).getAllData();
                if (listssss.size() != 0) {
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(listssss);

                    int sss = mMusicPlayDataList.size();
                    for (int i = 0; i < sss; i++) {
                        if (currentPathDataEvent != null) {
                            // An empty event path means the track sits directly under "/Storage".
                            // Otherwise a "/" is needed between the prefix and the event path
                            // before comparing with getPath().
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

                    mCurrentPostionForCache = -1;
                    if (mMusicPlayDataList.size() > 0 && currentPathDataEvent != null) {

                        // Marks the first type-3 entry whose name occurs in the playing track's
                        // path. Matching uses contains, so a short name can match inside a longer
                        // path segment.
                        for (int j = 0; j < mMusicPlayDataList.size(); j++) {

                            if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(j).getName()) && mMusicPlayDataList.get(j).getType() == 3) {
                                mMusicListAdapter.setBackPos(j);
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

        // These are fields, not locals. They must be cleared on every path out of the method, or
        // the next call starts with a stale cache hit.
        iscache = false;
        isSameEntry = false;

    }

    /**
     * Re-sends the whole path with mode 0x00. It uses the 2-argument pack, so an overflow only
     * shows the alert and leaves the lists as they are.
     */
    private void enterFile(List<List<Byte>> list) {
        mPosList.clear();
        mPosFileList.clear();
        pack(mergeList(list), (byte) 0x00);
        isFileChang = true;
        isUp = false;
        mCurrentPostion = -1;
        setFilePath();
    }

    private void inFormDirectory(List<List<Byte>> list) {
        packofCache(mergeList(list), (byte) 0x16);
    }


    private void packofCache(List<Byte> list, byte opType) {

        List<Byte> list1 = list;
        // Same frame layout as pack(): 0x2f, path bytes, then two 0x00 bytes. Unlike pack(), there
        // is no length limit here.
        byte[] data = new byte[list.size() + 3];
        for (int i = 0; i < data.length; i++) {
            if (i == 0) {
                data[i] = 0x2f;
            } else if (i < data.length - 2) {
                data[i] = list1.get(i - 1);
            } else {
                data[i] = (byte) 0x00;
            }
        }

        sendPathForCache(data, opType);

    }

    private void sendPathForCache(byte[] data, byte currentOp) {
        sendRequestDevice(currentOp, data);
    }

    /**
     * Unboxes every element. A null element throws NullPointerException.
     */
    private static byte[] toBytes(List<Byte> list) {
        int len = list.size();
        byte[] result = new byte[len];

        int i = 0;
        for (final byte b : list) {
            result[i++] = b;
        }

        return result;
    }

    private void pack(List<Byte> list, byte mode) {
        /*
         * 协议：
         *  1+n(string len)+2
         */
        List<Byte> list1 = list;
        // Frame is 1 + n + 2 bytes. For example, a 5-byte path gives 8 bytes: index 0 is 0x2f,
        // 1..5 the path, 6..7 zero.
        byte[] data = new byte[list.size() + 3];

        for (int i = 0; i < data.length; i++) {
            if (i == 0) {
                data[i] = 0x2f;
            } else if (i < data.length - 2) {
                data[i] = list1.get(i - 1);
            } else {
                data[i] = (byte) 0x00;
            }
        }
        //做长度限制 长度限制为247
        if (data.length <= 247) {
            sendRequestDevice(mode, data);
        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }

    }


    /**
     * Only the length of the frame is used. This is always list.size() + 3, so 244 path bytes is
     * the most that passes the 247 limit.
     */
    private int packFor(List<Byte> list) {
        /*
         * 协议：
         *  1+n(string len)+2
         */
        List<Byte> list1 = list;
        byte[] data = new byte[list.size() + 3];

        for (int i = 0; i < data.length; i++) {
            if (i == 0) {
                data[i] = 0x2f;
            } else if (i < data.length - 2) {
                data[i] = list1.get(i - 1);
            } else {
                data[i] = (byte) 0x00;
            }
        }


        return data.length;
    }

    /**
     * On overflow this undoes the last level pushed by the caller, like enterFile(int). It returns
     * early if pos is already in mPosFileList.
     */
    private void pack(List<Byte> list, byte mode, int pos, String note) {
        /*
         * 协议：
         *  1+n(string len)+2
         */
        List<Byte> list1 = list;
        byte[] data = new byte[list.size() + 3];

        for (int i = 0; i < data.length; i++) {
            if (i == 0) {
                data[i] = 0x2f;
            } else if (i < data.length - 2) {
                data[i] = list1.get(i - 1);
            } else {
                data[i] = (byte) 0x00;
            }
        }
        //做长度限制 长度限制为247
        if (data.length <= 247) {
            sendRequestDevice(mode, data);

        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
                if (mPosFileList.size() > 0) {
                    boolean isHave = false;
                    for (int i = 0; i < mPosFileList.size(); i++) {
                        if (mPosFileList.get(i).equals(pos)) {
                            isHave = true;
                            break;
                        }
                    }
                    if (isHave) {
                        return;
                    }
                } else {
                    mFileStringList.remove(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mPosFileList.add(pos);
                }
            }
        }

    }

    /**
     * On overflow, the rejected position is recorded in mPosList and nothing is sent.
     */
    private void pack(List<Byte> list, byte mode, int pos) {
        /*
         * 协议：
         *  1+n(string len)+2
         */
        List<Byte> list1 = list;
        byte[] data = new byte[list.size() + 3];

        for (int i = 0; i < data.length; i++) {
            if (i == 0) {
                data[i] = 0x2f;
            } else if (i < data.length - 2) {
                data[i] = list1.get(i - 1);
            } else {
                data[i] = (byte) 0x00;
            }
        }
        //做长度限制 长度限制为247
        if (data.length <= 247) {
            sendRequestDevice(mode, data);

        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();

                mPosList.add(pos);
            }
        }

    }

    /**
     * The item stores the framed path itself, so the favourites entry carries the same bytes a
     * device request would. When the frame is too long, the item is not added.
     */
    private void packtoLove(List<Byte> list, int i) {
        /*
         * 协议：
         *  1+n(string len)+2
         */
        List<Byte> list1 = list;
        byte[] data = new byte[list.size() + 3];

        for (int j = 0; j < data.length; j++) {
            if (j == 0) {
                data[j] = 0x2f;
            } else if (j < data.length - 2) {
                data[j] = list1.get(j - 1);
            } else {
                data[j] = (byte) 0x00;
            }
        }


        //做长度限制 长度限制为247
        if (data.length <= 247) {
            mMusicPlayDataList.get(i).setNamePath(data);
            mLoveMusic_TY_Bis.addMusicToLove(mMusicPlayDataList.get(i));

        } else {
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }

    }

    private List<Byte> mergeList(List<List<Byte>> lst) {

        List<Byte> list = new ArrayList<>();
        final int size = lst.size();
        for (int i = 0; i < size; i++) {
            // Levels are joined with the two bytes 0x88 0x66 between them, none after the last.
            // For example, levels [a,b] and [c] become a,b,0x88,0x66,c. An empty outer list gives
            // an empty list.
            list.addAll(lst.get(i));
            // 各级目录名之间插入分隔符 0x88 0x66
            if (size > 0 && i < size - 1) {
                list.add((byte) 0x88);
                list.add((byte) 0x66);
            }
        }

        return list;

    }

    /**
     * Chooses the command from isPlaying only. The flag is not changed here.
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
        sendRequestDevice((byte) 0x07, (byte)
                0x00);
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

    private void sendRequestDevice(byte request, byte data) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, request, data);
        }
    }

    private void sendRequestDevice(byte request, byte[] data) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, request, data);
        }
    }

    private void addMusicAnimation(final View itemView, int curItemIndex) {
        // Row offset inside the visible window times the row height. For example, item 12 with
        // first visible 10 and 80 px rows gives a top of 160 px. This assumes all rows have the
        // same height.
        final int selectedPos = curItemIndex - mListView.getFirstVisiblePosition();
        final int animationTopY = selectedPos * itemView.getHeight();
        final ImageView animationImage = new ImageView(mActivity);
        RelativeLayout.LayoutParams animationImageLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        animationImageLP.setMargins(0, animationTopY, 0, 0);
        animationImage.setLayoutParams(animationImageLP);
        animationImage.setBackgroundResource(R.mipmap.c_e);
        // Kept hidden until the animation starts, so it does not flash at its start position
        // before moving.
        animationImage.setVisibility(View.GONE);

        mll_music.addView(animationImage);

        startMusicAnimation(animationImage, curItemIndex);
    }

    private void startMusicAnimation(final View animView, final int position) {

        // Read once before starting. The animation covers this fixed distance even if the list
        // resizes meanwhile.
        final int height = mListView.getHeight() - animView.getBottom();
        ValueAnimator mValueAnimator = new ValueAnimator();
        mValueAnimator.setObjectValues(new PointF(0, 0));
        mValueAnimator.setTarget(animView);
        mValueAnimator.setDuration(800);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF point = new PointF();
                point.x = 0;
                // Start and end values are ignored, and y grows linearly with fraction. For
                // example, at 400 ms of 800 the view has moved height / 2.
                point.y = fraction * height;
                return point;
            }
        });
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // 这个监听器，监听动画过程中，每个时刻的状态。
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                animView.setTranslationY(pointF.y);//不断改变translationY
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            // 这个监听器，监听动画的开始与结束
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes the temporary image so repeated adds do not pile up in mll_music.
                ViewGroup parent = (ViewGroup) animView.getParent();
                if (parent != null) {
                    parent.removeView(animView);
                }
                animView.setVisibility(View.GONE);
                if (mediaManager != null) {
                    // Passes the list index plus one to selectMusic. Selection is sent only when
                    // the animation ends.
                    mediaManager.selectMusic(position + 1);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animView.setVisibility(View.VISIBLE);
            }
        });
        mValueAnimator.start();
    }
}
