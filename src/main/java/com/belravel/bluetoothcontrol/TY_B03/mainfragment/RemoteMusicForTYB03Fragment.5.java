package com.belravel.bluetoothcontrol.TY_B03.mainfragment;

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

public class RemoteMusicForTYB03Fragment extends Fragment implements IConstants {

    private BrowserActivity mActivity;
    private MediaServiceManager mediaManager;

    private ListView mListView;

    private ProgressDialog mProgressDialog;
    private MusicLvAdapter mMusicListAdapter;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;

    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();

    //配置文件
    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    private List<String> mFileStringList;
    private List<List<Byte>> mFileList;
    private MusicDataForCache mMusicDataForCache;

    private int count;
    private int mMusicCount;
    private int mFileCount;

    private int mMusicLoadedSum;
    private int mFileDownLoadedSum;
    /**
     * Starts at 1 and grows by one on each folder entry.
     */
    private int idForCacheConfig = 1;
    private int mCurrentPostionForCache = -1;


    private boolean isOK = true;
    private boolean iscache = false;
    private boolean isSameEntry = false;
    private boolean isInto = true;
    private boolean iscacheChange = false;
    private boolean isBack = true;
    private int backPos;
    private TextView tv_filePath;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private boolean isPlaying;
    private LinearLayout mll_nofile;
    private RelativeLayout mll_music;
    /**
     * -1 means no row is highlighted.
     */
    private int mCurrentPostion = -1;
    private boolean isFileChang = false;
    private CurrentPathDataEvent currentPathDataEvent;
    private List<Integer> mPosList = new ArrayList<>();
    public List<Integer> mPosFileList = new ArrayList<>();
    Handler handler_at = new Handler();

    private void enterFile(int position) {

        isUp = false;
        isOK = true;
        isFileChang = true;
        isInto = true;
        isBack = false;

        mMusicListAdapter.setBackPos(-1);

        mPosList.clear();
        mPosFileList.clear();

        List<Byte> list = mMusicPlayDataList.get(position).getNameB();

        String name = mMusicPlayDataList.get(position).getName();

        idForCacheConfig += 1;
        // The new name is appended before packFor so the measured length includes it. The
        // over-length branch below takes it off again.
        mFileList.add(list);
        List<Byte> pack = mergeList(mFileList);
        // This is the length of the framed path: merged names plus 3 bytes. For example, names of
        // 4 and 6 bytes merge to 4 + 2 + 6 = 12 bytes, giving 15.
        int size = packFor(pack);

        // iscache is set when an entry's stored folder path equals the parent path. isSameEntry is
        // set when an entry already records entering this exact child. The loop stops early only
        // once both are true.
        for (int i = 0; i < mALLlist.size(); i++) {
            if (!mALLlist.get(i).getmString().equals("")) {
                if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                    iscache = true;
                }
            }
            /** 检查是否有相同数据，相同就加载数据即可。  **/
            if (mALLlist.get(i).getAllName().equals(getPath().toString() + "/" + mMusicPlayDataList.get(position).getName())) {
                //有相同的记录
                isSameEntry = true;

                if (iscache) {

                    break;
                }
            }
        }

        // The parent listing is cached but this child is not recorded yet. Add an entry holding
        // only the full name, so the next entry into this child takes the cached route.
        if (!isSameEntry) {
            if (iscache) {
                //当前文件夹不包括当前记录的文件。新增一个新的到这个文件夹。
                mMusicDataForCache = new MusicDataForCache();
                String name1 = getPath().toString() + "/" + name;
                if (mMusicDataForCache.getAllName() == null) {
                    mMusicDataForCache.setAllName(name1);
                } else if (!mMusicDataForCache.getAllName().equals(name1)) {
                    mMusicDataForCache.setAllName(name1);
                }
                mALLlist.add(mMusicDataForCache);
            }
        }

        // Nothing is cached for the parent yet. Snapshot the current listing and its counters
        // under the parent path, together with the child's full name.
        if (!isSameEntry) {
            if (!iscache) {//当前文件夹不包括当前记录的文件。新增一个新的到这个文件夹。
                // Only paths of at most 247 framed bytes are cached. Longer ones are rejected
                // below before any request is sent.
                if (size <= 247) {
                    mMusicDataForCache = new MusicDataForCache();
                    // Copies the list itself, so a later clear/addAll on mMusicPlayDataList leaves
                    // the cache intact. The MusicPlayData objects are shared, not copied.
                    List<MusicPlayData> musicDataList = new ArrayList<>();
                    for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                        musicDataList.add(mMusicPlayDataList.get(i));
                    }
                    mMusicDataForCache.setAllData(musicDataList);
                    String path = getPath().toString();
                    mMusicDataForCache.setmString(path);
                    mMusicDataForCache.setSumCount(count);
                    mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                    mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                    mMusicDataForCache.setFileSum(mFileCount);
                    mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                    mMusicDataForCache.setMusicCount(mMusicCount);
                    String name1 = getPath().toString() + "/" + name;
                    if (mMusicDataForCache.getAllName() == null) {
                        mMusicDataForCache.setAllName(name1);
                    } else if (!mMusicDataForCache.getAllName().equals(name1)) {
                        mMusicDataForCache.setAllName(name1);
                    }
                    mALLlist.add(mMusicDataForCache);
                }
            }
        }

        // Until this append, getPath() still returns the parent folder. Every cache check above
        // compares against the parent path, and everything below uses the entered folder's path.
        mFileStringList.add(mMusicPlayDataList.get(position).getName());
        if (size <= 247) {
            setFilePath();
        }
        if (size > 247) {
            // 提示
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
                    // Takes off the name appended above, so the path label and mFileList describe
                    // the parent again. The rejected position is remembered.
                    mFileStringList.remove(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mPosFileList.add(position);
                }
                // The label is rebuilt from whatever mFileStringList now holds.
                setFilePath();
            }
        } else {
            if (!isSameEntry) {
                // A folder not seen before: request its listing with api 0, reset the stored flag,
                // and block with the progress dialog. myRunnableForAt is posted to run after 5000
                // ms.
                pack(mergeList(mFileList), (byte) 0, position, getResources().getString(R.string.enterfile));
                SharedPreferencesUtil.putInt(mActivity, "haveDataforTY", 0);
                iscacheChange = false;
                mProgressDialog.show();
                mCurrentPostion = -1;
                mMusicListAdapter.setSelectItem(mCurrentPostion);
                handler_at.postDelayed(myRunnableForAt, 5000);

            } else {//当前文件夹发现相同文件，加载缓存的数据

                // A folder seen before: send the framed path with api 22 and rebuild the list from
                // the cache instead of waiting for a listing.
                inFormDirectory(mFileList);
                isFileChang = false;
                isInto = false;

                // backPos ends as the last cache entry whose folder path equals the entered path.
                // If none matches, it keeps its previous value.
                for (int i = 0; i < mALLlist.size(); i++) {
                    if (!mALLlist.get(i).getmString().equals("")) {

                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            backPos = i;
                        }
                    }
                }

                int size1 = mALLlist.get(backPos).getAllData().size();

                // An empty cached listing shows the no-file view instead of the list.
                if (size1 != 0) {
                    List<MusicPlayData> allData = mALLlist.get(backPos).getAllData();
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(allData);

                    int size2 = mMusicPlayDataList.size();
                    for (int i = 0; i < size2; i++) {
                        // The playing track is matched only when the playing folder is the entered
                        // folder. An empty event path stands for the root and is compared with
                        // "/Storage"; otherwise "/Storage/" + path is used. The shown path is
                        // therefore expected to begin with "/Storage".
                        if (currentPathDataEvent != null) {
                            if (currentPathDataEvent.getPath().equals("")) {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)
                                        && getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())
                                ) {
                                    mCurrentPostionForCache = i;
                                    break;
                                }
                            } else {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)
                                        && getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())
                                ) {
                                    mCurrentPostionForCache = i;
                                    break;
                                }
                            }
                        }
                    }
                    // When the playing track was found, highlight it and scroll to it. Otherwise
                    // clear the highlight and scroll to the top.
                    if (mCurrentPostionForCache != -1) {
                        mCurrentPostion = mCurrentPostionForCache;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(mCurrentPostion);
                    } else {
                        mCurrentPostion = -1;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(0);
                    }
                    // Reset so the next cache load starts with no match.
                    mCurrentPostionForCache = -1;

                    //标记当前播放路径所在的文件夹
                    if (mMusicPlayDataList.size() > 0) {
                        if (currentPathDataEvent != null) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                // Marks the first folder entry (type 3) whose name appears
                                // anywhere in the playing path.
                                if ((currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(j).getName())) && (mMusicPlayDataList.get(j).getType() == 3)) {
                                    mMusicListAdapter.setBackPos(j);
                                    break;
                                }
                            }
                        }
                    }

                } else {
                    mListView.setVisibility(View.GONE);
                    mll_nofile.setVisibility(View.VISIBLE);
                }

            }
        }
        // These flags are fields and must be cleared before the next call. The return inside the
        // over-length branch leaves before this point.
        iscache = false;
        isSameEntry = false;
    }

    private void setFilePath() {
        StringBuffer path = getPath();
        tv_filePath.setText(path.toString().trim());
        mCurrentPostion = -1;
    }

    /**
     * Joins the levels with "/" and adds no leading slash. ["A","B","C"] gives "A/B/C"; an empty
     * list gives "".
     */
    private StringBuffer getPath() {
        StringBuffer stringBuffer = new StringBuffer();
        int size = mFileStringList.size();
        for (int i = 0; i < size; i++) {
            if (i > 0 && i <= size - 1) {
                stringBuffer.append("/");
                stringBuffer.append(mFileStringList.get(i));
            } else {
                stringBuffer.append(mFileStringList.get(i));
            }
        }
        return stringBuffer;
    }

    /**
     * Skips the first level. ["A","B","C"] gives "B/C"; a single level gives "".
     */
    private String getCurrentPath() {
        StringBuffer stringBuffer = new StringBuffer();
        if (mFileStringList.size() == 0) {
            return "";
        } else {
            int size = mFileStringList.size();
            for (int i = 1; i < size; i++) {
                if (i > 1 && i <= size - 1) {
                    stringBuffer.append("/");
                    stringBuffer.append(mFileStringList.get(i));
                } else {
                    stringBuffer.append(mFileStringList.get(i));
                }
            }
            return stringBuffer.toString();
        }
    }

    /**
     * Re-requests the listing of the given levels with api 0 and clears both records of rejected
     * positions.
     */
    private void enterFile(List<List<Byte>> list) {

        mPosList.clear();
        mPosFileList.clear();

        List<Byte> bytes = mergeList(list);

        pack(bytes, (byte) 0);

        isFileChang = true;
        isUp = false;
        mCurrentPostion = -1;
        setFilePath();

    }

    //直接发送合并后的模板
    private void inFormDirectory(List<List<Byte>> list) {

        List<Byte> bytes = mergeList(list);

        packofCache(bytes, (byte) 22);
    }

    /**
     * Same frame as pack, but sent with the given api and no length check.
     */
    private void packofCache(List<Byte> bytes, byte len) {
        int size = bytes.size();

        byte[] nameB = new byte[size + 3];

        for (int i = 0; i < nameB.length; i++) {
            if (i == 0) {
                nameB[i] = 0x2f;
            } else if (i < nameB.length - 2) {
                nameB[i] = bytes.get(i - 1);
            } else {
                nameB[i] = 0;
            }
        }
        sendPathForCache(nameB, len);
    }

    private void sendPathForCache(byte[] bytes, byte api) {
        sendRequestDevice(api, bytes);
    }

    /**
     * Frames the path and sends it with api len only when it is at most 247 bytes. Otherwise an
     * alert is shown and nothing is sent.
     */
    private void pack(List<Byte> bytes, byte len) {
        int size = bytes.size();

        byte[] nameB = new byte[size + 3];

        for (int i = 0; i < nameB.length; i++) {
            if (i == 0) {
                nameB[i] = 0x2f;
            } else if (i < nameB.length - 2) {
                nameB[i] = bytes.get(i - 1);
            } else {
                nameB[i] = 0;
            }
        }
        if (nameB.length <= 247) {
            sendRequestDevice(len, nameB);
        } else {
            if (mActivity != null && isAdded()) {
                // 提示
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }
    }

    // 返回打包后路径的长度
    private int packFor(List<Byte> bytes) {
        // Returns the length the framed path would have, without sending anything. The frame is
        // one 0x2f byte in front, the merged names, then two zero bytes.
        int size = bytes.size();

        byte[] nameB = new byte[size + 3];

        for (int i = 0; i < nameB.length; i++) {
            if (i == 0) {
                nameB[i] = 0x2f;
            } else if (i < nameB.length - 2) {
                nameB[i] = bytes.get(i - 1);
            } else {
                nameB[i] = 0;
            }
        }
        return nameB.length;
    }

    /**
     * Like pack(bytes, len). On overflow it also drops the last level from both path lists, unless
     * the position is already recorded.
     */
    private void pack(List<Byte> bytes, byte len, int position, String s) {
        int size = bytes.size();

        byte[] nameB = new byte[size + 3];

        for (int i = 0; i < nameB.length; i++) {
            if (i == 0) {
                nameB[i] = 0x2f;
            } else if (i < nameB.length - 2) {
                nameB[i] = bytes.get(i - 1);
            } else {
                nameB[i] = 0;
            }
        }
        if (nameB.length <= 247) {
            sendRequestDevice(len, nameB);
        } else {
            if (mActivity != null && isAdded()) {
                // 提示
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
                    mFileStringList.remove(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mPosFileList.add(position);
                }
            }
        }
    }

    /**
     * On overflow, the rejected position is recorded in mPosList.
     */
    private void pack(List<Byte> bytes, byte len, int position) {
        int size = bytes.size();

        byte[] nameB = new byte[size + 3];

        for (int i = 0; i < nameB.length; i++) {
            if (i == 0) {
                nameB[i] = 0x2f;
            } else if (i < nameB.length - 2) {
                nameB[i] = bytes.get(i - 1);
            } else {
                nameB[i] = 0;
            }
        }
        if (nameB.length <= 247) {
            sendRequestDevice(len, nameB);
        } else {
            if (mActivity != null && isAdded()) {
                // 提示
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();

                mPosList.add(position);

            }
        }
    }

    /**
     * The framed path is stored on the item before it is added to favourites. When it is over 247
     * bytes, nothing is added.
     */
    private void packtoLove(List<Byte> bytes, int position) {
        int size = bytes.size();

        byte[] nameB = new byte[size + 3];

        for (int i = 0; i < nameB.length; i++) {
            if (i == 0) {
                nameB[i] = 0x2f;
            } else if (i < nameB.length - 2) {
                nameB[i] = bytes.get(i - 1);
            } else {
                nameB[i] = 0;
            }
        }
        if (nameB.length <= 247) {
            mMusicPlayDataList.get(position).setNamePath(nameB);
            mLoveMusic_TY_Bis.addMusicToLove(mMusicPlayDataList.get(position));
        } else {
            if (mActivity != null && isAdded()) {
                // 提示
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
            }
        }
    }


    private static byte[] toBytes(List<Byte> list) {
        final int length = list.size();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; ++i) {
            bytes[i] = list.get(i);
        }

        return bytes;
    }

    // 用 0x88 0x66 作为分隔符合并各级目录名
    private List<Byte> mergeList(List<List<Byte>> list) {
        // The separator goes only between names, never after the last one. ["ab","cd"] becomes a b
        // 0x88 0x66 c d, 6 bytes. An empty list stays empty and frames to 3 bytes.
        List<Byte> newList = new ArrayList<>();
        byte mbletter2 = (byte) 0x88;
        byte mbletter1 = (byte) 0x66;
        int listSize = list.size();
        for (int m = 0; m < listSize; m++) {
            newList.addAll(list.get(m));
            if (listSize > 0) {
                if (m < listSize - 1) {
                    newList.add(mbletter2);
                    newList.add(mbletter1);
                }
            }
        }
        return newList;
    }

    /**
     * 播放暂停
     */
    private void doPauseResume() {
        if (mediaManager != null) {
            // isPlaying decides between pause and play. Without a mediaManager nothing happens.
            if (isPlaying) {
                mediaManager.pauseM();
            } else {
                mediaManager.playM();
            }
        }
    }

    //返回上级目录
    private boolean isUp = false;

    private void enterUpFile() {
        // Sends api 7 with state 0. The flags mark that a new listing is expected.
        sendRequestDevice((byte) 7, (byte) 0);
        isFileChang = true;
        isUp = false;
    }

    /**
     * 返回根目录
     */
    private void enterRoot() {
        if (mediaManager != null) {
            ModuleComm.enterRoot(mediaManager);
            isFileChang = true;
            isUp = false;
        }
    }

    /**
     * 获取当前播放的音乐信息
     */
    private void getCurrentMusic() {
        if (mediaManager != null) {
            mediaManager.getCurrentMusic();
        }
    }

    private void sendRequestDevice(byte api, byte state) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, api, state);
        }
    }

    private void sendRequestDevice(byte api, byte[] state) {
        if (mediaManager != null) {
            ModuleComm.sendRequestDevice(mediaManager, api, state);
        }
    }


    /**
     * 音乐item点击动画
     */
    private void addMusicAnimation(View view, int position) {
        //current view position
        int currentPosition = position - mListView.getFirstVisiblePosition();

        // Assumes every row has the clicked view's height. A 120 px row at position 15, with row
        // 12 first visible, gives 360.
        int top = view.getHeight() * currentPosition;
        //创建一个动画ImageView
        ImageView img = new ImageView(mActivity);
        //将出现的起始位置由左上角定位改为绝对定位
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, top, 0, 0);
        img.setLayoutParams(layoutParams);
        //设置图片
        img.setBackgroundResource(R.mipmap.c_e);
        //隐藏
        img.setVisibility(View.GONE);
        //追加到父布局
        mll_music.addView(img);
        startMusicAnimation(img, position);
    }

    /**
     * 剩余部分动画
     *
     * @param v 显示图片
     */
    private void startMusicAnimation(final View v, final int position) {
        // Computed once here, this is the total distance travelled.
        int height = mListView.getHeight() - v.getBottom();
        ValueAnimator anim = new ValueAnimator();
        // A single value is enough because the evaluator ignores its start and end values.
        anim.setObjectValues(new PointF(0, 0));
        //操作view为图片
        anim.setTarget(v);
        //移动时间
        anim.setDuration(800);
        //匀速
        anim.setInterpolator(new LinearInterpolator());
        anim.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF pointF = new PointF();
                pointF.x = 0;
                // y grows linearly. For height 900 at fraction 0.5, y is 450.
                pointF.y = height * fraction;
                return pointF;
            }
        });

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                v.setTranslationY(pointF.y);
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //从父布局移除动画视图
                if (v.getParent() != null) {
                    ViewGroup vv = (ViewGroup) v.getParent();
                    if (vv != null) {
                        // The image is removed after each run, so repeated clicks do not pile up
                        // views.
                        vv.removeView(v);
                    }
                }
                v.setVisibility(View.GONE);
                if (mediaManager != null) {
                    // The track is selected only after the 800 ms animation ends. The device is
                    // given the zero-based list position plus one.
                    mediaManager.selectMusic(position + 1);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                v.setVisibility(View.VISIBLE);
            }
        });
        anim.start();
    }

}
