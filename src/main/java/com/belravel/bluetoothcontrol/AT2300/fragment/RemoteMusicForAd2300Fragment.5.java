package com.belravel.bluetoothcontrol.AT2300.fragment;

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

public class RemoteMusicForAd2300Fragment extends Fragment implements IConstants{

    private boolean isPlaying;
    private MediaServiceManager mediaManager;

    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();

    private List<MusicDataForCache>mALLlist = new ArrayList<>();

    private int idForCacheConfig = 1;

    private int mCurrentPostionForCache=-1;

    private boolean isOK=true;

private boolean iscache = false;
    private boolean isSameEntry = false;
    private int count;
    private int mFileCount;
    private int mFileDownLoadedSum;
    private int mMusicLoadedSum;
    private int mMusicCount;

    private List<List<Byte>> mFileList;

    private List<String> mFileStringList;


    private boolean isInto=true;
    private boolean iscacheChange = false;
    private boolean isBack=true;

    private TextView tv_filePath;

    private RelativeLayout mll_music;

    private ListView mListView;

    private int mCurrentPostion = -1;


    private boolean isFileChang = false;


    private BrowserActivity mActivity;


    // 加载对话框
    private ProgressDialog mProgressDialog;

    private MusicLvAdapter mMusicListAdapter;

    private List<Integer> mPosList = new ArrayList<>();

    public List<Integer> mPosFileList = new ArrayList<>();

    private LinearLayout mll_nofile;

    private MusicDataForCache mMusicDataForCache;

    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;

    private boolean isUp = false;

    private MCUMusicData.MusicEntry mCurrentMusicEntry;

    private int backPos;

    private CurrentPathDataEvent currentPathDataEvent;

    /**
     * 进入文件夹，已缓存的目录直接取缓存数据，否则向设备请求
     */
    private void enterFile(int pos) {

        isUp = false;

        isOK = true;

        isFileChang = true;

        isInto = true;

        isBack = false;

        mMusicListAdapter.setBackPos(-1);

        mPosList.clear();

        mPosFileList.clear();
        List<Byte>temp_list = mMusicPlayDataList.get(pos).getNameB();
        String temp_nameString = mMusicPlayDataList.get(pos).getName();
        idForCacheConfig++;


        // The child's name bytes are appended before measuring, so a is the length of the packet
        // for the child path. For example, segments of 4 and 5 bytes merge to 4+2+5 = 11 bytes,
        // giving a = 14.
        mFileList.add(temp_list);
        int a = packFor(mergeList(mFileList));

        // mFileStringList still ends at the parent here, so getPath() is the parent path. iscache
        // means the parent listing was stored, and isSameEntry means this exact child was entered
        // before. The loop stops early only once both are found.
        for (int i = 0; i < mALLlist.size(); i++) {
            if (!mALLlist.get(i).getmString().equals("")){
                if (mALLlist.get(i).getmString().equals(getPath().toString())){
                    iscache = true;
                }
            }
            if (mALLlist.get(i).getAllName().equals(getPath().toString()+"/"+mMusicPlayDataList.get(pos).getName())){
                isSameEntry = true;
                if (iscache){
                    break;
                }
            }

        }

        // The parent listing is already stored, so only a marker entry recording the child's full
        // path is added.
        if (!isSameEntry&&iscache){
            mMusicDataForCache = new MusicDataForCache();

            String test = getPath().toString()+"/"+temp_nameString;
            if (mMusicDataForCache.getAllName() == null || !mMusicDataForCache.getAllName().equals(test)){
                mMusicDataForCache.setAllName(test);
                mALLlist.add(mMusicDataForCache);
            }
        }



        if (!isSameEntry&&!iscache) {

            // Snapshots the parent listing and its counters, keyed by the parent path, but only
            // when the child path fits in one packet.
            if (a <= 247) {
                mMusicDataForCache = new MusicDataForCache();
                // Copies the items into a new list so the cache does not change when
                // mMusicPlayDataList is cleared later.
                List<MusicPlayData> musicPlayDataList = new ArrayList<>();
                for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                    musicPlayDataList.add(mMusicPlayDataList.get(j));
                }
                mMusicDataForCache.setAllData(musicPlayDataList);
                String cur = getPath().toString();
                mMusicDataForCache.setmString(cur);
                mMusicDataForCache.setSumCount(count);
                mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                mMusicDataForCache.setFileSum(mFileCount);
                mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                mMusicDataForCache.setMusicCount(mMusicCount);
                String temp = cur+"/"+temp_nameString;

                if (mMusicDataForCache.getAllName() == null || !mMusicDataForCache.getAllName().equals(temp)){
                    mMusicDataForCache.setAllName(temp);
                }




                mALLlist.add(mMusicDataForCache);
            }

        }

        // From here on, getPath() returns the child path.
        mFileStringList.add(mMusicPlayDataList.get(pos).getName());







        if (a <= 247) {
            setFilePath();
        }

        // Over the 247-byte packet limit, the device is never asked. The name and bytes appended
        // above are removed, so the shown path stays at the parent.
        if (a > 247) {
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
                    mFileStringList.remove(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mPosFileList.add(Integer.valueOf(pos)); //将即将要执行的文件夹对应的位置加入
                }
                setFilePath();
            }
        } else {
            if (!isSameEntry){
                // Operation 0x00 requests the new folder's listing. myRunnableForAt runs after 5
                // seconds if nothing else removes it first.
                pack(mergeList(mFileList), (byte) 0x00, pos, getResources().getString(R.string.enterfile));
                SharedPreferencesUtil.putInt(mActivity,"haveDataforAT",0);
                iscacheChange = false;
                mProgressDialog.show();
                mCurrentPostion = -1;
                mMusicListAdapter.setSelectItem(mCurrentPostion);
                mHandler.postDelayed(myRunnableForAt,5000);
            }else {

                // A previously visited child is sent with operation 0x16 and listed from the cache
                // instead of being requested again.
                inFormDirectory(mFileList);
                isFileChang = false;
                isInto = false;
                // No break here, so the last entry matching the current path wins. If none
                // matches, backPos keeps its previous value.
                for (int i = 0; i < mALLlist.size(); i++) {
                    if (!mALLlist.get(i).getmString().equals("")){
                        if (mALLlist.get(i).getmString().equals(getPath().toString())){
                            backPos = i;
                        }
                    }

                }

                    List<MusicPlayData> musicPlayDataList = mALLlist.get(backPos).getAllData();
                    if (musicPlayDataList.size() != 0){
                        mMusicPlayDataList.clear();
                        mMusicPlayDataList.addAll(musicPlayDataList);
                        int size = mMusicPlayDataList.size();


                        // Finds the playing track in this folder. An empty device path is compared
                        // as "/Storage", and any other path as "/Storage/" plus the path.
                        for (int i = 0; i < size; i++) {
                            if (currentPathDataEvent != null){
                                if (currentPathDataEvent.getPath().equals("")){
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)&&getPath().toString().equals("/Storage"+currentPathDataEvent.getPath())){
                                        mCurrentPostionForCache = i;
                                        break;
                                    }
                                }else {
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)&&getPath().toString().equals("/Storage/"+currentPathDataEvent.getPath())){
                                        mCurrentPostionForCache = i;
                                        break;
                                    }
                                }
                            }


                        }

                        if ( mCurrentPostionForCache != -1){
                            mCurrentPostion = mCurrentPostionForCache;// 处理当前播放音乐播放标识为红色更新
                            mMusicListAdapter.setSelectItem(mCurrentPostion);
                            mMusicListAdapter.notifyDataSetChanged();
                            mListView.setSelection(mCurrentPostion);

                        }else {
                            mCurrentPostion = -1;// 处理当前播放音乐播放标识为红色更新
                            mMusicListAdapter.setSelectItem(mCurrentPostion);
                            mMusicListAdapter.notifyDataSetChanged();
                            mListView.setSelection(0);
                        }
                        mCurrentPostionForCache = -1;
                        if (mMusicPlayDataList.size() > 0&& currentPathDataEvent != null) {
                            for (int x = 0; x < mMusicPlayDataList.size(); x++) {
                                // Substring match: marks the first type 3 entry whose name occurs
                                // anywhere in the playing track's path.
                                if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(x).getName())) {
                                    if (mMusicPlayDataList.get(x).getType() == 3) {
                                        mMusicListAdapter.setBackPos(x);
                                        break;
                                    }
                                }
                            }
                        }



                    }else {

                            mListView.setVisibility(View.GONE);
                            mll_nofile.setVisibility(View.VISIBLE);
                    }


            }


        }


        // These are fields, so they must be cleared or the next call would start with stale true
        // values.
        iscache = false;
        isSameEntry = false;
    }


    private void setFilePath() {
        StringBuffer result = getPath();

            tv_filePath.setText(result.toString().trim());
        // The previous highlight index does not apply to the new folder's rows.
        mCurrentPostion = -1;
    }

    /**
     * Joins names with "/" and no leading slash. For example, ["A","B","C"] gives "A/B/C", and an
     * empty list gives "".
     */
    private StringBuffer getPath() {
        StringBuffer result = new StringBuffer();
        int size = mFileStringList.size();
        for (int i = 0; i < size; i++) {
            if (i > 0 && i <= size - 1) {
                result.append("/");
                result.append(mFileStringList.get(i));
            } else {
                result.append(mFileStringList.get(i));
            }
        }

        return result;
    }


    /**
     * Like getPath() but skips the first name. For example, ["A","B","C"] gives "B/C", and a
     * single name gives "".
     */
    private String getCurrentPath() {
        StringBuffer result = new StringBuffer();

        if (mFileStringList.size() == 0)
            return "";

        int filsize = mFileStringList.size();
        for (int i = 1; i < filsize; i++) {
            if (i > 1 && i <= filsize - 1) {
                result.append("/");
                result.append(mFileStringList.get(i));
            } else {
                result.append(mFileStringList.get(i));
            }
        }
        return result.toString();
    }

    /**
     * 进入指定目录
     *
     * @param list 文件目录
     */
    private void enterFile(List<List<Byte>> list) {

        mPosList.clear();
        mPosFileList.clear();

        pack(mergeList(list), (byte) 0);

        isFileChang = true;

        isUp = false;

        mCurrentPostion = -1;

        setFilePath();
    }

    private void inFormDirectory(List<List<Byte>> list) {

        packofCache(mergeList(list),(byte) 0x16);
    }

    /**
     * Same framing as pack(), but with no length check.
     */
    private void packofCache(List<Byte> list,byte operati) {

        int lenth = list.size() + 3;
        byte[] bt = new byte[lenth];
        for (int i = 0; i < lenth; i++) {

            if (i == 0) {
                bt[i] = 0x2F;
            } else if (i < lenth - 2) {
                bt[i] = list.get(i - 1);
            } else {
                bt[i] = 0x00;
            }
        }

        sendPathForCache(bt,operati);
        }

    private void sendPathForCache(byte[] list,byte sendPathForCache) {
        sendRequestDevice(sendPathForCache, list);// 请求文件列表
    }


    /**
     * Packet layout is '/' (0x2F), the merged path bytes, then two 0x00 bytes, so length = path
     * bytes + 3. For example, 10 path bytes make a 13-byte packet.
     */
    private void pack(List<Byte> list, byte p) {
        int lenth = list.size() + 3;
        byte[] bt = new byte[lenth];


        for (int i = 0; i < lenth; i++) {

            if (i == 0) {
                bt[i] = 0x2F;
            } else if (i < lenth - 2) {
                bt[i] = list.get(i - 1);
            } else {
                bt[i] = 0x00;
            }


        }

        //发送之前检验合法性，小于等于247则发送，大于则提示。

        if (lenth <= 247) {

            sendRequestDevice(p, bt);// 请求文件列表
            }else {
            if (mActivity == null || !isAdded()) return;

            Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.info))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(2000)
                    .show();
        }

    }

    /**
     * Builds the packet only to measure it. The returned length is what enterFile compares with
     * 247.
     */
    private int packFor(List<Byte> list) {
        int lenth = list.size() + 3;
        byte[] bt = new byte[lenth];


        for (int i = 0; i < lenth; i++) {

            if (i == 0) {
                bt[i] = 0x2F;
            } else if (i < lenth - 2) {
                bt[i] = list.get(i - 1);
            } else {
                bt[i] = 0x00;
            }


        }

        return lenth;
    }

    private void pack(List<Byte> list, byte p,int pos, String fileName) {
        int lenth = list.size() + 3;
        byte[] bt = new byte[lenth];


        for (int i = 0; i < lenth; i++) {

            if (i == 0) {
                bt[i] = 0x2F;
            } else if (i < lenth - 2) {
                bt[i] = list.get(i - 1);
            } else {
                bt[i] = 0x00;
            }


        }

        //发送之前检验合法性，小于等于247则发送，大于则提示。
        if (lenth <= 247) {

            sendRequestDevice(p, bt);// 请求文件列表
        } else if (mActivity != null && isAdded()) {
            Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.info))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(2000)
                    .show();
            // pos is recorded once. The last path segment is removed only when the list was empty,
            // leaving mFileStringList and mFileList one level shorter in step.
            if (mPosFileList.size() > 0) {
                for (int i = 0; i < mPosFileList.size(); i++) {
                    if (mPosFileList.get(i).equals(pos)) {

                        return;

                    }
                }

            } else {
                mFileStringList.remove(mFileStringList.size() - 1);
                mFileList.remove(mFileList.size() - 1);
                mPosFileList.add(Integer.valueOf(pos)); //将即将要执行的文件夹对应的位置加入
            }

        }

    }


    private void pack(List<Byte> list, byte p, int pos) {
        int lenth = list.size() + 3;
        byte[] bt = new byte[lenth];

        for (int i = 0; i < lenth; i++) {

            if (i == 0) {
                bt[i] = 0x2F;
            } else if (i < lenth - 2) {
                bt[i] = list.get(i - 1);
            } else {
                bt[i] = 0x00;
            }


        }

        //发送之前检验合法性，小于等于247则发送，大于则提示。
        if (lenth <= 247) {

            sendRequestDevice(p, bt);// 请求文件列表
        } else {

            if (mActivity == null || !isAdded()) return;

            Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.info))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(2000)
                    .show();
            // Positions whose path is too long are collected in mPosList.
            mPosList.add(Integer.valueOf(pos));
        }

    }

    /**
     * Stores the framed path on the item before adding it to favourites. Over 247 bytes, only the
     * alert is shown.
     */
    private void packtoLove(List<Byte> list, int pos) {
        int lenth = list.size() + 3;
        byte[] bt = new byte[lenth];


        for (int i = 0; i < lenth; i++) {

            if (i == 0) {
                bt[i] = 0x2F;
            } else if (i < lenth - 2) {
                bt[i] = list.get(i - 1);
            } else {
                bt[i] = 0x00;
            }


        }

        //小于等于247则加入收藏，大于则提示。
        if (lenth <= 247) {

            mMusicPlayDataList.get(pos).setNamePath(bt);
            mLoveMusic_TY_Bis.addMusicToLove(mMusicPlayDataList.get(pos));

        } else {
            if (mActivity == null || !isAdded()) return;

            Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.info))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(2000)
                    .show();
        }

    }


    /**
     * 转化byte集合
     */
    private static byte[] toBytes(List<Byte> mByte) {

        int size = mByte.size();
        byte[] bytes = new byte[size];

        for (int i = 0; i < size; i++) {
            bytes[i] = mByte.get(i);

        }
        return bytes;
    }

    /**
     * 将二维List中的数据合并到同一集合，各段之间插入分隔符
     */
    private List<Byte> mergeList(List<List<Byte>> list) {
        List<Byte> bytes = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            bytes.addAll(list.get(i));
            if (size > 0) {
                if (i < size - 1) {
                    //放在中间
                    bytes.add((byte) (0x88));
                    bytes.add((byte) 0x66);
                }
            }
        }
        return bytes;

    }

    /**
     * 暂停/播放
     */
    private void doPauseResume() {
        if (mediaManager == null) return;
        // Chooses the command from the last known isPlaying state, not by asking the device.
        if (isPlaying) {
            mediaManager.pauseM();
        } else {
            mediaManager.playM();
        }
    }
    /**
     * 进上一层目录
     */
    private void enterUpFile() {

        // Operation 7 with a single 0x00 byte asks the device for the parent directory.
        sendRequestDevice((byte) 7, (byte) 0x00);
        isFileChang = true;
        isUp = false;

    }

    /**
     * 进入根目录
     */
    private void enterRoot() {
        if (mediaManager == null) return;

        ModuleComm.enterRoot(mediaManager);
        isFileChang = true;
        isUp = false;
    }

    private void getCurrentMusic() {
        if (mediaManager == null) return;
        mediaManager.getCurrentMusic();
    }

    /**
     * 发送 数据包
     *
     * @param operation 操作符
     * @param data      数据包
     */
    private void sendRequestDevice(byte operation, byte data) {
        if (mediaManager == null) return;
        ModuleComm.sendRequestDevice(mediaManager, operation, data);
    }


    /**
     * 发送 数据包
     *
     * @param operation 操作符
     * @param data      数据包
     */
    private void sendRequestDevice(byte operation, byte[] data) {
        if (mediaManager == null) return;
        ModuleComm.sendRequestDevice(mediaManager, operation, data);
    }

    /**
     * 开始播放歌曲特效动画
     */
    private void addMusicAnimation(View child, int position) {
        // Rows are laid out from the first visible one. For example, with position 12, first
        // visible 10 and row height 80, the icon starts 160 px down.
        int index = position - mListView.getFirstVisiblePosition();
        //开始执行的动画,position在可见的第一个item的位置
        int height = child.getHeight() * index;
        ImageView goods = new ImageView(mActivity);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        param.setMargins(0, height, 0, 0);
        goods.setLayoutParams(param);
        goods.setBackgroundResource(R.mipmap.c_e);
        // Kept hidden until onAnimationStart, so the icon does not appear before it moves.
        goods.setVisibility(View.GONE); // 先隐藏任何动画元素

        mll_music.addView(goods);

        startMusicAnimation(goods, position);
    }

    /**
     * 开始动画
     */
    private void startMusicAnimation(final View v, final int position) {

        // Distance the icon travels down to reach the bottom of the list.
        final int height = mListView.getHeight() - v.getBottom();

        final ValueAnimator valueAnimator = new ValueAnimator();
        // The animator needs a value set to run. The evaluator ignores start and end values and
        // computes y from fraction alone, linearly from 0 to height over 800 ms.
        valueAnimator.setObjectValues(new PointF(0, 0));
        valueAnimator.setTarget(v);
        valueAnimator.setDuration(800);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                //fraction是属性改变因子（由动画类指定）
                //PointF类是F表示的是float类型的
                PointF pt = new PointF();
                pt.x = 0;
                pt.y = height * fraction;

                return pt;
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                v.setTranslationY(point.y);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The temporary icon is removed once it finishes, so icons do not pile up in
                // mll_music.
                ViewGroup viewGroup = (ViewGroup) v.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(v);
                }
                v.setVisibility(View.GONE);
                if (mediaManager == null) return;

                // List rows are zero-based and selectMusic gets position + 1, so row 0 selects
                // track 1. The track is selected only after the animation ends.
                mediaManager.selectMusic(position + 1);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                v.setVisibility(View.VISIBLE);
            }
        });

        valueAnimator.start();
    }



}
