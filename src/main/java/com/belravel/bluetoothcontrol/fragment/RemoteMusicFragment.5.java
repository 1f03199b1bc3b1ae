package com.belravel.bluetoothcontrol.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsExistEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEventForLove;
import com.belravel.bluetoothcontrol.TY_B02.bean.StopMusicEvent;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that browses folders on the device and a favourite list. It sends path frames through
 * ModuleComm and updates the list from EventBus events.
 */
public class RemoteMusicFragment extends Fragment implements IConstants {
    /**
     * 文件列表适配器
     */
    private MusicLvAdapter mMusicListAdapter;

    /**
     *  我喜欢
     */
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    /**
     * 界面列表控件
     */
    private ListView mListView;
    /**
     * 上一首
     */
    private ImageButton mPreviousButton;
    /**
     * 播放或者暂停按钮
     */
    private ImageButton mPlayPauseButton;
    /**
     * 下一首
     */
    private ImageButton mNextButton;
    /**
     * 播放后退
     */
    private ImageButton mBackButton;
    /**
     * 播放前进
     */
    private ImageButton mForwardButton;
    /**
     * 没有文件界面
     */
    private LinearLayout mll_nofile;
    /**
     * 文件路径
     */
    private TextView tv_filePath;
    /**
     * 存放文件路径
     */
    private List<String> mFileStringList;
    /**
     * 文件名称列表
     */
    private List<List<Byte>> mFileList;

    private BrowserActivity mActivity;
    private RelativeLayout mll_music;
    /**
     * 多媒体服务管理者
     */
    private MediaServiceManager mediaManager;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    /**
     * 播放文件列表
     */
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    /**
     * 我喜欢播放列表
     */
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    private CurrentPathDataEvent currentPathDataEvent;
    private boolean isPlaying;
    private boolean isStop = false;
    private int mCurrentPostionForCache = -1;
    /**
     *  是否是item 条目点击
     */
    private boolean isItemClick=false;
    /**
     *   我喜欢某一歌曲的位置
     */
    private int mPositionForLove =-1;
    /**
     *   文件路径变化的位置
     */
    private int mCurrentPostion = -1;
    /**
     *  是否是枚举的文件路径变化
     */
    private boolean isFileChang = false;
    /**
     *  保存该文件下的位置
     */
    private List<Integer> mPosList = new ArrayList<>();
    /**
     *    保存枚举文件路径
     */
    public List<Integer> mPosFileList = new ArrayList<>();
    /**
     *   是否是点击上一层
     */
    private boolean isUp = false;

    /**
     *   歌曲状态
     */
    private int  mMode=-1;
    /**
     *   是否是点击了我喜欢按钮
     */
    private boolean iSmyLove=false;
    /**
     *   我喜欢业务类
     */
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    /**
     *  是否是点击上一首
     */
    private boolean isPrevious=false;
    /**
     *  第一首歌不存在
     */
    private boolean isFirstSongNotExsist=false;
    /**
     * 设置路径名称
     */
    private void setFilePath() {
        StringBuffer str = getPath();
        tv_filePath.setText(str.toString().trim());
        // Setting the path text also resets the changed-position marker to -1.
        mCurrentPostion = -1;
    }

    /**
     * Joins the path segments with "/" between them and none at the ends. ["A", "b", "c"] gives
     * "A/b/c", and an empty list gives "".
     */
    private StringBuffer getPath() {
        StringBuffer sb = new StringBuffer();
        int size = mFileStringList.size();
        for (int i = 0; i < size; i++) {
            if (i > 0 && i <= size - 1) {
                sb.append("/");
                sb.append(mFileStringList.get(i));
            } else {
                sb.append(mFileStringList.get(i));
            }
        }
        return sb;

    }

    /**
     * Like getPath but skips the first segment. ["A", "b", "c"] gives "b/c", and a single segment
     * gives "".
     */
    private String getCurrentPath(){
        StringBuffer sb = new StringBuffer();
        if (mFileStringList.size()==0){
            return  "";
        }
        int size = mFileStringList.size();
        for (int i = 1; i < size; i++) {
            if (i > 1 && i <= size - 1) {
                sb.append("/");
                sb.append(mFileStringList.get(i));
            } else {
                sb.append(mFileStringList.get(i));
            }
        }
        return sb.toString();
    }
    /**
     * 进入文件
     *
     * @param list 文件内容
     */
    private void enterFile(List<List<Byte>> list) {
        // These lists record rows whose paths were too long, so they apply to one folder only and
        // are reset before the new request.
        mPosList.clear();
        mPosFileList.clear();
        pack(mergeList(list), (byte) 0);
        isFileChang = true;
        isUp = false;
        mCurrentPostion = -1;
        setFilePath();
    }


    /**
     * 发送获取左下角路径的请求
     */
    private void inFormDirectory(final List<List<Byte>> file) {
        // Uses the same frame layout as pack and is sent with command 22 whatever its length.
        packofCache(mergeList(file), (byte) 22);
    }

    /**
     * 对文件路径进行LIst打包
     *
     * @param mergeList 路径打包数据
     * @param cmd       命令
     */
    private void packofCache(List<Byte> mergeList, byte cmd) {
        int sum = mergeList.size() + 3;// 获取数组长度;
        byte bytes[] = new byte[sum];
        for (int i = 0; i < sum; i++) {
            if (i == 0) {
                bytes[i] = 0x2f;
            } else if (i < sum - 2) {
                bytes[i] = (byte) mergeList.get(i - 1);
            } else {
                bytes[i] = (byte) 0x00;
            }
        }
        sendPathForCache(bytes, cmd);

    }

    /**
     * 发送文件获取歌曲
     *
     * @param bytes 字节数据
     * @param cmd   命令
     */

    private void sendPathForCache(byte[] bytes, byte cmd) {
        sendRequestDevice(cmd, bytes);
    }

    /**
     * 把多包数据进行LIst打包
     *
     * @param mergeList 文件名称的list(Byte)
     * @param cmd       命令
     */
    private void pack(List<Byte> mergeList, byte cmd) {
        // The frame is one 0x2f byte, then the merged name bytes, then two 0x00 bytes, so its
        // length is the merged length plus 3. For example, 4 merged bytes give 0x2f, b0, b1, b2,
        // b3, 0x00, 0x00.
        int sum = mergeList.size() + 3;// 获取数组长度;
        byte bytes[] = new byte[sum];
        for (int i = 0; i < sum; i++) {
            if (i == 0) {
                bytes[i] = 0x2f;
            } else if (i < sum - 2) {
                bytes[i] = (byte) mergeList.get(i - 1);
            } else {
                bytes[i] = (byte) 0x00;
            }
        }
        // Only frames of at most 247 bytes are sent, which allows at most 244 merged bytes. A
        // longer path shows an alert and nothing is sent.
        if (sum <= 247) {
            sendRequestDevice(cmd, bytes);
        } else {
            if (mActivity!=null&&isAdded()){
            Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.info))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(2000)
                    .show();}

        }

    }

    /**
     * Returns the length the frame would have, so 5 merged bytes give 8. Nothing is sent.
     */
    private int packFor(List<Byte> mergeList) {
        int sum = mergeList.size() + 3;// 获取数组长度;
        byte bytes[] = new byte[sum];
        for (int i = 0; i < sum; i++) {
            if (i == 0) {
                bytes[i] = 0x2f;
            } else if (i < sum - 2) {
                bytes[i] = (byte) mergeList.get(i - 1);
            } else {
                bytes[i] = (byte) 0x00;
            }
        }
        return sum;
    }


    private void pack(List<Byte> mergeList, byte cmd, int position, String strName) {
        int sum = mergeList.size() + 3;// 获取数组长度;
        byte bytes[] = new byte[sum];
        for (int i = 0; i < sum; i++) {
            if (i == 0) {
                bytes[i] = 0x2f;
            } else if (i < sum - 2) {
                bytes[i] = (byte) mergeList.get(i - 1);
            } else {
                bytes[i] = (byte) 0x00;
            }
        }
        if (sum <= 247) {
            sendRequestDevice(cmd, bytes);
        } else {
            if (mActivity!=null&&isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
                // When some position is already recorded, the path lists are left unchanged
                // whether or not this position is among them.
                if (mPosFileList.size() > 0) {
                    for (int k = 0; k < mPosFileList.size(); k++) {
                        if (mPosFileList.get(k).equals(position)) {
                            return;
                        }
                    }
                } else {
                    // With nothing recorded yet, the last entry of both path lists is dropped so
                    // they match the folder that was open before, and the rejected position is
                    // kept.
                    mFileStringList.remove(mFileStringList.size() - 1);
                    mFileList.remove(mFileList.size() - 1);
                    mPosFileList.add(position);
                }
            }
        }

    }

    private void pack(List<Byte> mergeList, byte cmd, int position) {
        int sum = mergeList.size() + 3;// 获取数组长度;
        byte bytes[] = new byte[sum];
        for (int i = 0; i < sum; i++) {
            if (i == 0) {
                bytes[i] = 0x2f;
            } else if (i < sum - 2) {
                bytes[i] = (byte) mergeList.get(i - 1);
            } else {
                bytes[i] = (byte) 0x00;
            }
        }
        if (sum <= 247) {
            sendRequestDevice(cmd, bytes);
        } else {
            if (mActivity!=null&&isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.info))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();
                // The rejected position is remembered in mPosList, which enterFile clears on each
                // folder change.
                mPosList.add(position);
            }
        }

    }

    private void packtoLove( List<Byte> mergeList,int position) {
        int sum = mergeList.size() + 3;// 获取数组长度;
        byte bytes[] = new byte[sum];
        for (int i = 0; i < sum; i++) {
            if (i == 0) {
                bytes[i] = 0x2f;
            } else if (i < sum - 2) {
                bytes[i] = (byte) mergeList.get(i - 1);
            } else {
                bytes[i] = (byte) 0x00;
            }
        }
        // The frame is stored as the song's name path, and the song is added to the love list only
        // when the frame fits in 247 bytes.
        if (sum <= 247) {
            mMusicPlayDataList.get(position).setNamePath(bytes);
            mLoveMusic_TY_Bis.addMusicToLove( mMusicPlayDataList.get(position));
        } else {
            if (mActivity!=null&&isAdded()) {
                Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.info))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(2000)
                    .show();
            }
        }

    }


    private static byte[] toBytes(List<Byte> temp) {
        byte[] content = new byte[temp.size()];
        int index = 0;
        for (Byte byt : temp) {
            content[index++] = byt.byteValue();
        }
        return content;
    }

    /**
     * Joins the segments into one byte list with the two bytes -120 and 102 between neighbours but
     * not after the last one. Segments of 3 and 2 bytes give 7 bytes. An empty input gives an
     * empty list, which pack turns into a 3-byte frame.
     */
    private List<Byte> mergeList(List<List<Byte>> mMergedArrList) {
        List<Byte> result = new ArrayList<>();
        int count = mMergedArrList.size();
        for (int i = 0; i < count; i++) {
            List<Byte> list = mMergedArrList.get(i);
            result.addAll(list);
            // 各段之间插入分隔字节
            if (count > 0 && i < count - 1) {
                result.add((byte) -120);
                result.add((byte) 102);
            }
        }
        return result;
    }

    /**
     * 播放暂停按钮
     */
    private void doPauseResume() {
        if (mediaManager == null) {
            return;
        }
        // The toggle relies on the cached isPlaying flag, not on a query to the player.
        if (isPlaying) {
            mediaManager.pauseM();
        } else {
            mediaManager.playM();
        }
    }

    /**
     * 进入上层目录
     */
    private void enterUpFile() {
        // Command 7 with a single 0x00 byte asks the device for the parent folder.
        sendRequestDevice((byte) 7, (byte) 0x00);
        isFileChang = true;
        isUp = false;
    }

    /**
     * 进入根目录
     */

    private void enterRoot() {
        if (mediaManager == null) {
            return;
        }
        ModuleComm.enterRoot(mediaManager);
        isFileChang = true;
        isUp = false;
    }

    /**
     * 获取当前播放的音乐
     */
    private void getCurrentMusic() {
        if (mediaManager == null) {
            return;
        }
        mediaManager.getCurrentMusic();
    }

    private void sendRequestDevice(byte cmd, byte bytes) {
        if (mediaManager == null) {
            return;
        }
        ModuleComm.sendRequestDevice(mediaManager, cmd, bytes);
    }

    /**
     * 发送请求设备
     *
     * @param cmd   命令
     * @param bytes 字节数组
     */
    private void sendRequestDevice(byte cmd, byte[] bytes) {
        // Requests are silently dropped while no media manager is attached.
        if (mediaManager == null) {
            return;
        }
        ModuleComm.sendRequestDevice(mediaManager, cmd, bytes);
    }

    /**
     * 添加并开始歌曲播放动画
     */
    private void addMusicAnimation(final View clickView, final int position) {
        // The icon starts at the clicked row. With rows 40 px high, first visible row 3 and
        // position 5, the top margin is 80 px.
        int visibleCount = position - mListView.getFirstVisiblePosition();
        int offset = clickView.getHeight() * visibleCount;
        final View mMusicView = new ImageView(mActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, offset, 0, 0);
        mMusicView.setLayoutParams(lp);
        mMusicView.setBackgroundResource(R.mipmap.c_e);
        // Stays hidden until onAnimationStart makes it visible.
        mMusicView.setVisibility(View.GONE);
        mll_music.addView(mMusicView);
        startMusicAnimation(mMusicView, position);
    }

    /**
     * 开始歌曲动画
     *
     * @param view 播放View
     */

    private void startMusicAnimation(final View view, final int position) {
        // The drop distance is fixed when the animation is set up. With a list 600 px high and a
        // view bottom of 100 px, the view travels 500 px and reaches 250 px halfway through the
        // 800 ms.
        int height = ((mListView.getHeight() - view.getBottom()));
        ValueAnimator objectAnimator = new ValueAnimator();
        PointF startPoint = new PointF(0, 0);
        objectAnimator.setObjectValues(startPoint);
        objectAnimator.setTarget(view);
        objectAnimator.setDuration(800);
        objectAnimator.setInterpolator(new LinearInterpolator());
        // Start and end values are ignored; only the fraction drives the point, and x stays at 0.
        TypeEvaluator evaluator = new TypeEvaluator<PointF>() {
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF point = new PointF();
                point.x = 0;
                point.y = fraction * height;
                return point;
            }
        };
        objectAnimator.setEvaluator(evaluator);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                view.setTranslationY(point.y);
            }
        });

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                view.setVisibility(View.GONE);
                if (mediaManager == null) {
                    return;
                }
                // The player is given position + 1, so list row 0 is sent as 1. Selection waits
                // until the animation ends and is skipped if the media manager is gone by then.
                mediaManager.selectMusic(position+1);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.start();
    }
    /******************************************接收EventBus********************************************/

    /**
     *   是否是我喜欢列表事件响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isExistEventLiseter(IsExistEvent event) {
        // Only a true isExist() triggers this handling, and the love list is only changed when the
        // event follows an item click.
        if (event.isExist()){
            showToast(getResources().getString(R.string.song_no_exsit));
            if (isItemClick){
                mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(mPositionForLove));
                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                if (allMusic.size()>0){
                    mMusicPlayDataListForLove.clear();
                    mMusicPlayDataListForLove.addAll(allMusic);
                    mListView.setAdapter(mMusicLvAdapterForLove);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                    // Going back from the first song wraps to the last one; otherwise going back
                    // moves one row up.
                    if (isFirstSongNotExsist) {
                        if (isPrevious) {
                            mPositionForLove = mMusicPlayDataListForLove.size()-1;
                            isFirstSongNotExsist=false;
                        }
                    }
                    else {
                        if (isPrevious){
                            mPositionForLove--;
                        }
                    }
                    // After a deletion the position can equal the new size, one past the end, and
                    // then wraps to 0. With 5 songs, deleting index 4 leaves 4, and position 4
                    // becomes 0.
                    if (mPositionForLove!=mMusicPlayDataListForLove.size()){
                        mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                        playMusicOfLove(mPositionForLove);
                    }
                    else{
                        mPositionForLove=0;
                        mMusicLvAdapterForLove.setSelectItem(mPositionForLove);
                        playMusicOfLove(mPositionForLove);
                    }
                  isItemClick=true;
                  isPrevious=false;
                  mCurrentPostion=mPositionForLove;
                }
                else{
                    // The list is cleared first, so this branch always shows the empty view and
                    // disables all playback buttons.
                    mMusicPlayDataListForLove.clear();
                    if (mMusicPlayDataListForLove.size()==0){
                        mListView.setVisibility(View.INVISIBLE);
                        mll_nofile.setVisibility(View.VISIBLE);
                        mPlayPauseButton.setEnabled(false);
                        mNextButton.setEnabled(false);
                        mPreviousButton.setEnabled(false);
                        mBackButton.setEnabled(false);
                        mForwardButton.setEnabled(false);
                    }
                }
            }

        }
    }
    /**
     * 回调我喜欢的音乐列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEventForLove(MusicPlayDataEventForLove event) {
        //结束搜索,并显示列表
        if (mMode != -1) {
            // Only handled when the mode is set, the media manager reports mode 1 and the love
            // button was pressed. Partial parse results are ignored.
            if (mediaManager.getMode() != 1) {
                return;
            }
            if (iSmyLove){
                if (!event.isParseOver()) { //一直解析未结束
                    return;
                }
                closeDialogForSyn();
                mMusicPlayDataListForLove.clear();
                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                mMusicPlayDataListForLove.addAll(allMusic);
                // A new adapter is built on every finished parse and bound to the refilled list.
                mMusicLvAdapterForLove=new MusicLvAdapterForLove(mActivity,mMusicPlayDataListForLove);
                if (mMusicPlayDataListForLove.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    mll_nofile.setVisibility(View.GONE);
                    mPlayPauseButton.setEnabled(true);
                    mListView.setAdapter(mMusicLvAdapterForLove);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                    for (int i = 0; i < mMusicPlayDataListForLove.size(); i++) {
                        if (currentPathDataEvent==null){
                            continue;
                        }
                        // An empty device path is compared with "/Storage" and any other path with
                        // "/Storage/" plus the path, so the slash appears exactly once. If no song
                        // matches, mCurrentPostionForCache keeps its earlier value.
                        if (currentPathDataEvent.getPath().equals("")) {
                            if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)&&getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {
                                mCurrentPostionForCache = i;
                                break;
                            }
                        } else {
                            if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)&&getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())) {
                                mCurrentPostionForCache = i;
                                break;
                            }
                        }
                    }
                    if (isPlaying) {
                        mMusicLvAdapterForLove.setPlayState(0);
                        mMusicLvAdapterForLove.setSelectItem(mCurrentPostionForCache);
                    } else {
                        mMusicLvAdapterForLove.setSelectItem(mCurrentPostionForCache);
                    }
                } else {
                    mll_nofile.setVisibility(View.VISIBLE);
                    mPlayPauseButton.setEnabled(false);
                    mNextButton.setEnabled(false);
                    mPreviousButton.setEnabled(false);
                    mBackButton.setEnabled(false);
                    mForwardButton.setEnabled(false);
                }
                if (mActivity!=null&&isAdded()) {
                    Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.syn_end))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(1500)
                        .show();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopMusicEventEvent(StopMusicEvent musicEvent) {
        if (mMode != -1) {
            // Only acted on when this fragment's mode matches the activity's.
            if (mMode == mActivity.getmMode()) {
                // isStop takes the event's isPlaying() value. When it is true, the list animation
                // stops, play state 1 is set and the pause icon is shown.
                isStop = musicEvent.isPlaying();
                if (isStop) {
                    mMusicListAdapter.stopAnimal();
                    mMusicListAdapter.setPlayState(1);
                    mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
                    stopRotatoAnimation();
                }

            }
        }

    }


}
