/*
 * Shows a connected device's folders and songs as a browsable list and plays them, with a locally
 * stored favourites list as a second mode chosen by the stored int "currentMode_tv" (3 means
 * favourites). Commands go out through mediaManager via ModuleComm and MCUComm, and replies come
 * back as EventBus events that the @Subscribe methods turn into list rows, counters, selection
 * changes and follow-up requests. A folder listing arrives as a count reply followed by batches of
 * at most three rows, and each batch asks for the next one until the totals are reached or a cap
 * is hit. Folder navigation keeps two parallel stacks, one of name bytes and one of display names,
 * and snapshots visited folders in mALLlist so that returning to a folder needs no new download.
 * Many boolean flags carry state between a button press and the device report that answers it, and
 * two 5-second runnables show the empty view when no count reply arrives.
 */
package com.belravel.bluetoothcontrol.TV_10;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.belravel.bluetoothcontrol.AT_02.bean.BlueStateEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.CurrentVolumeEvent;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentTimeDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.EmptyDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.FileAndMusicCountEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.HomeVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsExistEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsSupportEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicDataForCache;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEventForLove;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MuteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnMusicEntryChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OpenVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.ScanningCompleteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.StopMusicEvent;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.adapter.SdMusicLvAdapter;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.bean.OnClickEvent;
import com.belravel.bluetoothcontrol.bean.OnItemClickEvent;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.lyric.LyricView;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.Utils;
import com.belravel.bluetoothcontrol.widget.VerticalSeekBar;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tapadoo.alerter.Alerter;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// Remote music screen for the TV 10 device. Handles incoming music play data and drives
// the file and music download sequence.
/**
 * Remote music fragment for the TV 10 layout: player buttons, volume controls,
 * the file browser with its cache, the music and love lists and the pager indicators.
 *
 * Remote music page for TV_10. Keeps the device's folder and song list and a separate favourites
 * list, and drives the play controls for both.
 *
 * Remote music screen for the TV device, showing either the device's song list or the local
 * favourites list; stored mode 3 under "currentMode_tv" selects favourites.
 *
 * A simple {@link Fragment} subclass.
 */
public class RemoteMusicForTV10Fragment extends Fragment implements IConstants {

    /**
     * Connection used for every command to the device. It is fetched from BrowserActivity in
     * loadData, in onCreateView in favourites mode and in onScanningCompleteEvent, and the send
     * helpers skip their command while it is null.
     */
    private MediaServiceManager mediaManager;

    /**
     * Host activity, cast in onCreate, so this fragment needs a BrowserActivity host. It also
     * serves as the Context for preferences, toasts, dialogs and Alerter banners.
     */
    private BrowserActivity mActivity;

    //播放列表
    private ListView mListView;
    //进入文件夹媒体数据列表
    //音乐数据集合
    //remote music entrys
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    //收藏音乐MusicPlayData数据集合
    //remote music entrys
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<>();
    //music list adapter for list view
    private MusicLvAdapter mMusicListAdapter;

    //音乐收藏的数据
    //爱乐
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    /**
     * Adapter over mMusicPlayDataListForLove. onReadyMusicPlayDataEventForLove replaces it with a
     * new instance over the same list after a sync and sets that instance on the list view.
     */
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    //是否进入爱乐模式
    private boolean isFirstIntoLove = false;

    //声音的管理
    private AudioManager am;
    /**
     * Read in onCreate from the "maxVolume" preference, with 31 as the default.
     */
    private int maxVolume;

    //播放状态
    //点击播放
    private boolean isPlaying;
    /**
     * Lets the host set the cached play state; onMusicUIChangedListenerEvent overwrites it on
     * every state report from the device.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * Cached play state; doPauseResume, the device-mode play button and both seek buttons branch
     * on it.
     */
    public boolean isPlaying() {
        return isPlaying;
    }


    private boolean isStopAnim = false;
    /**
     * Read by setUserVisibleHint to put the play indicators into the paused look when the page
     * becomes visible.
     */
    public boolean isStopAnim(){return isStopAnim;}

    /**
     * Result of the last scan report, also settable by the host; onScanningCompleteEvent clears it
     * again in favourites mode.
     */
    private boolean isSucess;
    public void setSucess(boolean sucess) {
        isSucess = sucess;
    }

    private RelativeLayout mBottom;

    /**
     * Mini player bar, exposed so the host can reach it.
     */
    public RelativeLayout getBottom() {
        return mBottom;
    }

    private boolean isVisible;

    /**
     * Registers with EventBus while the page is visible and unregisters when it is hidden, so
     * events reach this fragment only while it is shown. isRegist guards against registering
     * twice, which EventBus rejects with an exception.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()){
            if(!isRegist){
                EventBus.getDefault().register(this);
                isRegist = true;
            }

            // Needs onCreateView to have run, since it touches the adapter and the play button.
            if(isStopAnim()){
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
                mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
                stopRotatoAnimation();
            }

        }else{
            // Hidden pages drop their subscription; onCreate registers again only through isRegist
            // being false.
            isVisible = false;
            if(isRegist){
                EventBus.getDefault().unregister(this);
                isRegist = false;
            }

        }
    }

    //底部
    private ImageButton mPlayPauseButton;
    private ImageButton mPreviousButton;
    private ImageButton mForwardButton;
    private ImageButton mBackButton;
    private ImageButton mNextButton;

    /**
     * One Toast reused by showToast, so each new message replaces the text of the same toast
     * instead of creating another.
     */
    private Toast mToast;

    /**
     * Gate for the longest download branches in onReadyMusicPlayDataEvent: they clear it once the
     * last batch has been requested, and enterFile, the return control and onDestroy set it back
     * to true.
     */
    private boolean isOK = true;
    /**
     * True until the first count reply; while it is set, onGetCurrentPathListener selects the row
     * by the device's track index instead of searching by name.
     */
    private boolean isFirst = true;

    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * Input mode read from the activity in onScanningCompleteEvent.
     */
    private int mMode = -1;
    /**
     * Main-thread handler that runs myRunnableOfnosdInterat; onGetCountListener removes that
     * callback when the count reply arrives.
     */
    private Handler handler_nodatabackat = new Handler();

    // Runs 5 s after the no-data check starts; "havebackDataTV" still 0 means no reply came, so
    // the empty view is shown. The dialog and the views may not exist yet here.
    private Runnable myRunnableOfnosdInterat = new Runnable() {
        @Override
        public void run() {
            // The flag is zeroed right before this runnable is posted and set to 1 by
            // onGetCountListener, so a 0 here means no count reply came within 5 seconds.
            if (SharedPreferencesUtil.getint(mActivity, "havebackDataTV", -1) == 0) {
                // Zeroes totals and loaded counters so a later listing starts its batch arithmetic
                // from nothing.
                recycleCount();
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
                if (mListView != null) {
                    mListView.setVisibility(View.GONE);
                }
                if (mll_nofile != null) {
                    mll_nofile.setVisibility(View.VISIBLE);
                }
                // The adapter wraps this same list, so clearing it and notifying empties the shown
                // rows.
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

    }




    //加载爱乐数据
    public void loadLoveData() {
        // show() runs first so the play controls, time text and track texts reflect whether a
        // track is already current before the list appears.
        show();
        List<MusicPlayData> musicPlayDataListForLove = mLoveMusic_TY_Bis.getAllMusic();
        // The list is appended to, not cleared, so it expects mMusicPlayDataListForLove to be
        // empty; onResume calls this once, guarded by iSPreload.
        mMusicPlayDataListForLove.addAll(musicPlayDataListForLove);
        if (mMusicPlayDataListForLove.size() > 0) {

            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);
            mPlayPauseButton.setEnabled(true);
            mListView.setAdapter(mMusicLvAdapterForLove);
            mMusicLvAdapterForLove.notifyDataSetChanged();
            // -1 clears the highlight; the playing row is selected later by the path and sync
            // events.
            mMusicLvAdapterForLove.setSelectItem(-1);

        } else {
            // With no favourites, every transport button is disabled and only the empty view
            // shows.
            mll_nofile.setVisibility(View.VISIBLE);
            mPlayPauseButton.setEnabled(false);
            mNextButton.setEnabled(false);
            mPreviousButton.setEnabled(false);
            mBackButton.setEnabled(false);
            mForwardButton.setEnabled(false);


        }
    }


    /**
     * Set once the first load has run, so onResume does not reload the list on every resume.
     */
    private boolean iSPreload = false;

    /**
     * Layout shown in place of the list when a folder or the favourites list is empty.
     */
    private LinearLayout mll_nofile;


    public void loadData() {

        // The progress dialog opens on every call, but a device load only starts when the insert
        // flag matches the stored mode: "isInsertU_tv" 1 with "currentmode_tv_2825" 2, or
        // "isInsertSD_tv" 1 with mode 1. In every other case the dialog stays open until something
        // else closes it.
        openDialog();

        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        if (SharedPreferencesUtil.getint(mActivity, "isInsertU_tv", -1) == 1 &&
                SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) == 2) {
            // Sets the device input to mode 2 first; the current-track query is then posted 200 ms
            // later and the root request 2000 ms later, so the two go out in that order.
            MCUComm.senMusicInputMode(mediaManager, (byte) 2);

            if (mHandler != null) {
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getCurrentMusic();

                    }
                }, 200);
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Entering the root is what leads to the count reply. The insert flag is
                        // cleared so the next load does not repeat this sequence, "havebackDataTV"
                        // is zeroed and the 5-second no-data check is armed.
                        enterRoot();
                        SharedPreferencesUtil.putInt(mActivity, "isInsertU_tv", 0);
                        SharedPreferencesUtil.putInt(mActivity, "havebackDataTV", 0);
                        handler_nodatabackat.postDelayed(myRunnableOfnosdInterat,5000);
                    }
                }, 2000);

            }


        } else if (SharedPreferencesUtil.getint(mActivity, "isInsertSD_tv", -1) == 1 &&
                SharedPreferencesUtil.getint(mActivity, "currentmode_tv_2825", -1) == 1) {
            // Same sequence as above for input mode 1, clearing "isInsertSD_tv" instead.
            MCUComm.senMusicInputMode(mediaManager, (byte) 1);

            if (mHandler != null) {
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getCurrentMusic();

                    }
                }, 200);
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        enterRoot();
                        SharedPreferencesUtil.putInt(mActivity, "isInsertSD_tv", 0);
                        SharedPreferencesUtil.putInt(mActivity, "havebackDataTV", 0);
                        handler_nodatabackat.postDelayed(myRunnableOfnosdInterat,5000);
                    }
                }, 2000);

            }


        }


    }




    /**
     * True while this fragment is registered with EventBus; onCreate and setUserVisibleHint check
     * it before registering or unregistering.
     */
    private  boolean isRegist = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("RemoteMusicFragment", "onCreate");

        // Cast needs the host to be a BrowserActivity; mActivity is used before the view exists,
        // for preferences and the toast.
        mActivity = (BrowserActivity) getActivity();
        if (!isRegist) {
            EventBus.getDefault().register(this);
            isRegist = true;
        }

        //获取音量的最大值
        am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);

        //爱乐
        mLoveMusic_TY_Bis = LoveMusic_TY_Bis.getInstance(mActivity);

        // Created once with empty text; showToast changes its text before each show.
        mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
        //1.获取屏幕的实例
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        //2.获取屏幕的尺寸（点）
        Point point = new Point();
        // The toast sits a quarter of the screen height above the bottom edge; on a screen 1920
        // pixels high the offset is 480.
        Display display = wm.getDefaultDisplay();
        display.getSize(point);
        //3.设置Toast显示的位置,设置起始摆放位置
        mToast.setGravity(Gravity.BOTTOM, 0, point.y / 4);

        // Marks the remote page as created with 1; onDestroy writes 2.
        SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 1);

        // "ispp_tv" becomes true the first time favourites mode is seen and is not cleared here.
        if (!SharedPreferencesUtil.getBoolean(mActivity, "ispp_tv", false)) {
            //如果是第一次进入爱乐, 设置为true
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) ==3) {

                SharedPreferencesUtil.putBoolean(mActivity, "ispp_tv", true);
            }
        }

        // While isFirstIntoLove is true, onCurrentTimeChangEvent leaves the time text and seek bar
        // alone; play, previous, next, item clicks and long clicks clear it.
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) == 3) {
            isFirstIntoLove = true;
        }
        Log.e("RemoteMusicFragment", "onCreate: " + mMode);
    }


    @Override
    public void onStart() {

        super.onStart();


    }


    @Override
    public void onResume() {

         // The first resume loads content for the stored mode: 1 sets adapter type 1 and loads
         // from the device, 2 loads from the device, 3 loads favourites. Any other value loads
         // nothing and leaves iSPreload false, so the next resume tries again.
         if (!iSPreload) {
             switch (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1)) {

                 case 1:

                     mMusicListAdapter.setType(1);
                     loadData();
                     iSPreload = true;
                     break;

                 case 2:

                     loadData();
                     iSPreload = true;
                     break;

                 case 3:

                     loadLoveData();
                     iSPreload = true;
                     break;

             }
         }


        super.onResume();
        Log.v("RemoteMusicFragment", "onResume!");
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.v("RemoteMusicFragment", "onPause!");



        mActivity.setRemove(false);

        // Removes pending messages 3 and 2, which stops the self-reposting lyric loop while the
        // page is paused.
        mHandler.removeMessages(3);
        mHandler.removeMessages(2);


    }

    @Override
    public void onStop() {
        mActivity.setRemove(false);
        super.onStop();


    }


    @Override
    public void onDestroyView() {
        Log.v("RemoteMusicFragment", "onDestroyView!");
        super.onDestroyView();


    }
    // Message 2 keeps the lyric view in step with the playback position.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2 && mediaManager != null) {
                long delay = mLyricView.updateIndex(mediaManager.getCurrentPositionM());
                if (delay == 0) {
                    delay = 200;
                }
                // Removing before re-sending keeps at most one message 2 pending, even if the loop
                // was started twice.
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, delay);
            }
        }
    };

    /**
     * Unregisters without changing isRegist.
     */
    public void unRegister(){
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {

        Log.v("RemoteMusicFragment", "onDestroy!");

        // Drops the listed rows, writes 2 to "isRemoteCreated" and unregisters from EventBus.
        mMusicPlayDataList.clear();
        SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 2);

        EventBus.getDefault().unregister(this);
        isOK = true;
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlueStateEvent(BlueStateEvent stateEvent) {

        //连接上则关闭
        if (!stateEvent.isDisconnect) {
            // A report that the link is not disconnected closes the scanning dialog and
            // unregisters this fragment from EventBus; isRegist is left as it is.
            closeDialog();

            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Index into mALLlist of the cache entry for the folder being shown; it is set by path lookups
     * before cached data is read, and keeps its old value when a lookup finds nothing.
     */
    private int backPos;
    //总文件（文件夹+lrc+mp3）
    private int count;
    /**
     * Last reported folder of the playing track. It is compared with getCurrentPath(), which omits
     * the root label, and with "/Storage" prefixes of getPath() to find the playing row.
     */
    private CurrentPathDataEvent currentPathDataEvent;
    private TextView mArtistNameText;
    //当前播放音乐信息
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private TextView mCurrentText;
    private TextView mDurationText;
    //文件夹数目,已经下载歌曲
    //file count
    private int mFileCount;
    //已下载的文件数
    //loaded count for file
    private int mFileDownLoadedSum;
	/**
	 * One byte list per directory level, kept in step with mFileStringList: enterFile appends to
	 * both, and the over-length path removes from both.
	 */
    //字节数组
    private List<List<Byte>> mFileList;
    //当前目录
    private List<String> mFileStringList;
    private View mInfoPager;
    private TextView mIv_return;
    private ImageView mIvLoading;
    private ImageView mIv_rotato;
    private View mListPager;
    private View mLyricPager;
    /**
     * Lyric view kept in step with playback by the message-2 loop of mHandler.
     */
    private LyricView mLyricView;
    private View mMainView;
    private TextView mMusicAblumText;
    private TextView mMusicArtistText;
    //音频文件数目
    //music count
    private int mMusicCount;
    /**
     * Scratch cache entry built when a folder is left or entered, then appended to mALLlist.
     */
    private MusicDataForCache mMusicDataForCache;
    private TextView mMusicGenreText;
    //已下载的歌曲数
    //loaded count for music
    private int mMusicLoadedSum;
    private TextView mMusicMimeTypeText;
    private TextView mMusicNameText;
    private TextView mMusicTitleText;
    private MusicPagerAdapter mPagerAdapter;
    private List<View> mPagerList;
    private SeekBar mSeekBar;
    private ViewPager mViewPager;
    private ImageView mVolumePlus;
    private ImageView mVolumeReduce;
    /**
     * Slider for the music volume; its progress is sent with the ceiling 80 and mirrors
     * musicVolume.
     */
    private IndicatorSeekBar mVolumeSeekBar;
    private LinearLayout mll_indicators;
    private RelativeLayout mll_music;
    /**
     * Current music volume, kept in 0..80 by the buttons and read from "musicVolumeValue" with
     * 0x1f (31) as the default.
     */
    private int musicVolume;
    //路径
    private TextView tv_filePath;
    private TextView tv_filePath1;
    private TextView volume_text_show_tv;
    private ImageView volume_mute_tv;
    /**
     * Cache of folder listings. Entries are found by linear scan on getmString (the folder's own
     * path) or getAllName (parent path plus "/" plus a child name), when entering or leaving
     * folders and when scrolling to the end.
     */
    private List<MusicDataForCache> mALLlist = new ArrayList<>();
    /**
     * True while the forward button is held; time reports then watch for the track end.
     */
    private boolean isfast_forwarding = false;
    /**
     * True while the back button is held; time reports then watch for position 0.
     */
    private boolean isBacking = false;
    /**
     * True while no favourite has been started; the play button then starts favourite 0 instead of
     * calling pauseM.
     */
    private boolean isNoNeed = true;
    //返回指定文件位置
    //TV 收藏界面音乐播放句柄
    private int mCurrentPostionForCache = -1;
    /**
     * Allows one downLoadingForCache per arrival at the list end; each batch and a fully loaded
     * list set it, and the request clears it.
     */
    private boolean isAllowScoller = false;
    private boolean isItemsongClick = false;
    /**
     * Time of the last volume command sent while dragging, for the 200 ms throttle.
     */
    private long exitTime = 0L;
    private boolean isOver = false;
    /**
     * Set once a favourite has been clicked; a later click on the same row then toggles pause
     * instead of requesting the song again.
     */
    private boolean isMcurrentPosChange = false;
    private boolean isItemClick = false;
    //TV 收藏界面音乐播放句柄
    private int mPositionForLove = -1;
    /**
     * Whether the folder being left already has a cache entry when the return control is used.
     */
    private boolean isexist = false;
    //进入文件管理
    private boolean isInto = true;
    private boolean isBack = true;
    //当前播放列表选中位置
    //当前播放的歌曲句柄。
    private int mCurrentPostion = -1;
    //进入文件管理
    private boolean isFileChang = false;
    /**
     * False while the forward button is held; onMusicUIChangedListenerEvent then keeps isPlaying
     * true.
     */
    private boolean isSure = true;
    /**
     * False while the back button is held; onMusicUIChangedListenerEvent then keeps isPlaying
     * true.
     */
    private boolean isSureForBack = true;
    //防止分包导致无法播放list
    private List<Integer> mPosList = new ArrayList<>();
    private List<MusicPlayData> mlist1 = new ArrayList<>();
    /**
     * Play time of the disc rotation saved by stopRotatoAnimation and restored by
     * startRotatoAnimation, so the disc resumes at its last angle; item clicks reset it to 0.
     */
    private long currentTime = 0L;

    public class MusicPagerAdapter extends PagerAdapter
    {
        private List<View> mListViews;

        /**
         * Pager over a fixed list of views inflated by the caller; the list passed in is kept and
         * used as given.
         */
        public MusicPagerAdapter(List<View> mListViews)
        {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // The pages are only detached; the views stay in mListViews for reuse.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // A view can have only one parent, so one still attached elsewhere has that parent
            // emptied first. removeAllViews clears every child of that parent, not only this view.
            View view = mListViews.get(position);
            ViewGroup vp = (ViewGroup) view.getParent();
            if (vp != null)
            {
                vp.removeAllViews();
            }
            container.addView(mListViews.get(position), 0);
            return view;
        }

        @Override
        public int getCount()
        {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            // instantiateItem returns the page view itself, so identity decides the match.
            return arg0 == arg1;
        }
    }

    /**
     * Mute state shown by the icon; it starts from "ismute_ty" and is changed by the mute button,
     * cancelMute and OpenVolumeEvent.
     */
    private boolean isMute;

    // Play/pause, previous and next. Mode 3 under "currentMode_tv" steps through the favourites
    // list here; every other mode sends the command to the device through mediaManager.
    private View.OnClickListener mOnClickListener = new OnClickEvent(1000) {
        @Override
        public void singleClick(View v) {
            switch (v.getId()) {
                case R.id.musicPlayPauseButton:
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) == 3) {
                        isOver = false;
                        isFirstIntoLove = false;
                        // The first press in favourites starts row 0 and enables the other
                        // buttons. Later presses call pauseM whether or not playback is running.
                        if (isNoNeed && mMusicPlayDataListForLove.size() > 0) {
                            playMusicOfLove(0);
                            mCurrentPostion = 0;
                            mPositionForLove = mCurrentPostion;
                            mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                            mMusicLvAdapterForLove.notifyDataSetChanged();
                            isNoNeed = false;
                            mPreviousButton.setEnabled(true);
                            mNextButton.setEnabled(true);
                            mBackButton.setEnabled(true);
                            mForwardButton.setEnabled(true);
                        } else {
                            if (mediaManager != null) {
                                mediaManager.pauseM();
                                mPreviousButton.setEnabled(true);
                                mNextButton.setEnabled(true);
                                mBackButton.setEnabled(true);
                                mForwardButton.setEnabled(true);
                            }
                        }
                    } else {
                        // In device mode the cached play state picks playM or pauseM.
                        if (!isPlaying) {
                            if (mediaManager != null) {
                                mediaManager.playM();
                            }
                        } else {
                            if (mediaManager != null) {
                                mediaManager.pauseM();
                            }
                        }
                    }
                    break;
                case R.id.musicPreviousButton:
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) == 3) {
                        isPrevious = true;
                        isOver = false;
                        isFirstIntoLove = false;
                        // Steps back one favourite and wraps from row 0 to the last row. Landing
                        // on row 0 sets isFirstSongNotExsist, which isExistEventLiseter uses to
                        // wrap if that song is missing. Example: from row 1 row 0 is played and
                        // the flag set; from row 0, or from -1, the last row is played.
                        if (mCurrentPostion - 1 >= 0) {
                            playMusicOfLove(mCurrentPostion - 1);
                            if (mCurrentPostion - 1 > 0) {
                                mCurrentPostion = mCurrentPostion - 1;
                                mPositionForLove = mCurrentPostion;
                            } else {
                                mCurrentPostion = 0;
                                mPositionForLove = mCurrentPostion;
                                isFirstSongNotExsist = true;
                            }
                        } else {
                            playMusicOfLove(mMusicPlayDataListForLove.size() - 1);
                            mCurrentPostion = mMusicPlayDataListForLove.size() - 1;
                            mPositionForLove = mCurrentPostion;
                        }
                        mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                        mMusicLvAdapterForLove.notifyDataSetChanged();
                    } else {
                        // isPreviousong lets the next path report move the highlight up one row.
                        isPreviousong = true;
                        // When the highlight sits on row mFileCount, the first song after the
                        // folders, that song is requested by path instead of sending previousM.
                        if (mCurrentPostion == mFileCount && mCurrentPostion != -1) {
                            playMusic(mCurrentPostion);
                        } else {
                            if (mediaManager != null) {
                                mediaManager.previousM();
                            }
                        }
                    }
                    break;
                case R.id.musicNextButton:
                    if (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) == 3) {
                        isFirstIntoLove = false;
                        // Steps forward and wraps to row 0 at or past the end. Example: 3
                        // favourites at row 2 start row 0; at row 1 they start row 2.
                        if (mCurrentPostion + 1 >= mMusicPlayDataListForLove.size()) {
                            playMusicOfLove(0);
                            mCurrentPostion = 0;
                            mPositionForLove = mCurrentPostion;
                        } else {
                            playMusicOfLove(mCurrentPostion + 1);
                            mCurrentPostion = mCurrentPostion + 1;
                            mPositionForLove = mCurrentPostion;
                        }
                        mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                        mMusicLvAdapterForLove.notifyDataSetChanged();
                    } else {
                        // isNext is consumed by onGetCurrentPathListener to move the highlight
                        // down once the device reports the new track.
                        isNext = true;
                        if (mediaManager != null) {
                            mediaManager.nextM();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Builds the whole page: transport buttons, volume and mute controls, the return control
        // for folders, the list page inside a one-page ViewPager, and list listeners. The
        // listeners are chosen once here from the stored mode, so the click and scroll behaviour
        // follows the mode at creation time.
        mMainView = inflater.inflate(R.layout.fragment_remotemusic, container, false);

        mBottom = mMainView.findViewById(R.id.list_miniplayLayout);

        mPlayPauseButton = (ImageButton) mMainView.findViewById(R.id.musicPlayPauseButton);
        mPreviousButton = (ImageButton) mMainView.findViewById(R.id.musicPreviousButton);
        mNextButton = (ImageButton) mMainView.findViewById(R.id.musicNextButton);
        mBackButton = (ImageButton) mMainView.findViewById(R.id.musicBackButton);
        mForwardButton = (ImageButton) mMainView.findViewById(R.id.musicForwardButton);
        mSeekBar = (SeekBar) mMainView.findViewById(R.id.musicSeekBar);
        // The seek bar only shows progress; the user cannot drag it.
        mSeekBar.setEnabled(false);
        mCurrentText = (TextView) mMainView.findViewById(R.id.musicCurrentText);
        mDurationText = (TextView) mMainView.findViewById(R.id.musicDurationText);
        mMusicNameText = (TextView) mMainView.findViewById(R.id.musicNameText);
        mArtistNameText = (TextView) mMainView.findViewById(R.id.artistNameText);
        mViewPager = (ViewPager) mMainView.findViewById(R.id.advancedViewPager);

        mIv_rotato = mMainView.findViewById(R.id.iv_rotato);
        // Starts the controls from the stored volume, 0x1f when none is stored.
        musicVolume = SharedPreferencesUtil.getint(mActivity, "musicVolumeValue", 0x1f);
        mVolumeReduce = (ImageView) mMainView.findViewById(R.id.reduce_volume);
        mVolumePlus = (ImageView) mMainView.findViewById(R.id.plus_volume);
        mVolumeSeekBar = mMainView.findViewById(R.id.volume_slide);
        mVolumeReduce.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Lowers by one and clamps at 0, then sends, shows, clears mute, stores under two
                // keys and broadcasts. Example: 0 stays 0 and the command still goes out.
                musicVolume = musicVolume - 1;
                if (musicVolume <= 0)
                {
                    musicVolume = 0;
                }
                // 80 is passed as the ceiling with every volume command in this class.
                MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                mVolumeSeekBar.setProgress(musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                cancelMute();
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                SharedPreferencesUtil.putInt(mActivity, "sysVomlue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
            }
        });
        mVolumePlus.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Raises by one and clamps at 80: 79 becomes 80 and 80 stays 80.
                musicVolume = musicVolume + 1;
                if (musicVolume >= 80)
                {
                    musicVolume = 80;
                }
                MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                mVolumeSeekBar.setProgress(musicVolume);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                cancelMute();
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                SharedPreferencesUtil.putInt(mActivity, "sysVomlue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
            }
        });
        mVolumeSeekBar.setProgress(musicVolume);
        mVolumeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch)
            {
                // Throttle volume commands while the user drags the slider
                if (fromUserTouch && System.currentTimeMillis() - exitTime > 200)
                {
                    // Sends at most one command per 200 ms while dragging, and musicVolume is only
                    // taken from the slider on release. Example: drag events at 0, 150 and 260 ms
                    // send commands at 0 and 260 ms.
                    MCUComm.sendMusicVolume(mediaManager, seekBar.getProgress(), 80);
                    volume_text_show_tv.setText(getVolumeText(seekBar.getProgress()));
                    exitTime = System.currentTimeMillis();
                    cancelMute();
                }
            }


            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int index)
            {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar)
            {
                // Releasing the slider adopts its progress as the volume, sends it to the device,
                // stores it and broadcasts it.
                int volume = mVolumeSeekBar.getProgress();
                // The release always sends, so the final position reaches the device even when the
                // last drag event was throttled.
                musicVolume = volume;
                MCUComm.sendMusicVolume(mediaManager, musicVolume, 80);
                volume_text_show_tv.setText(getVolumeText(musicVolume));
                SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
                SharedPreferencesUtil.putInt(mActivity, "systemVolumeValue", musicVolume);
                MusicVolumeEvent musicVolumeEvent = new MusicVolumeEvent();
                musicVolumeEvent.setMusicVolume(musicVolume);
                EventBus.getDefault().post(musicVolumeEvent);
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch)
            {

            }
        });
        volume_text_show_tv = (TextView) mMainView.findViewById(R.id.volume_show_tv);
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        volume_mute_tv = (ImageView) mMainView.findViewById(R.id.volume_image);
        // Icon and flag start from the stored "ismute_ty" value; 1 means muted, anything else
        // unmuted.
        int ismuteTy = SharedPreferencesUtil.getint(mActivity, "ismute_ty", 0);
        if (ismuteTy == 1)
        {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            isMute = true;
        }
        else
        {
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            isMute = false;
        }
        volume_mute_tv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (!isMute)
                {
                    // Command 0x60 goes out with 0x01 when turning mute on and 0x00 when turning
                    // it off; cancelMute sends the same command written as 96.
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x01);
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
                    isMute = true;
                    postMuteEvent(isMute);
                }
                else
                {
                    MCUComm.sendToAt(mediaManager, (byte) 0x60, (byte) 0x00);
                    volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
                    isMute = false;
                    postMuteEvent(isMute);
                }
            }
        });

        mIv_return = (TextView) mMainView.findViewById(R.id.iv_return);
        // The loading icon is hidden from the start.
        mIvLoading = mMainView.findViewById(R.id.iv_loading);
        mIvLoading.setVisibility(View.GONE);
        mIv_return.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {//每次点击退出时都获取当前路径下的数据
                // Going up works only below the root, that is while mFileList has at least one
                // level; at the root a toast says so.
                if (mFileList.size() > 0)
                {
                    mlist1.clear();
                    // These flags mark a return: isInto false makes the next scroll to the end
                    // reload the counters from the cache entry.
                    isInto = false;
                    isBack = true;
                    isFileChang = false;
                    isexist = false;
                    // Looks for a cache entry of the folder being left; without one, its rows and
                    // counters are snapshotted under its path so entering it again needs no
                    // download.
                    for (int j = 0; j < mALLlist.size(); j++)
                    {
                        if (mALLlist.get(j).getmString().equals(getPath().toString()))
                        {
                            isexist = true;
                            break;
                        }
                    }

                    if (!isexist)
                    {
                        // Rows go into a new list, so clearing mMusicPlayDataList below does not
                        // empty the snapshot; the row objects themselves are shared.
                        List<MusicPlayData> list = new ArrayList<>();
                        for (int j = 0; j < mMusicPlayDataList.size(); j++)
                        {
                            list.add(mMusicPlayDataList.get(j));
                        }
                        mMusicDataForCache = new MusicDataForCache();
                        mMusicDataForCache.setAllData(list);
                        StringBuffer path = getPath();
                        String string = path.toString();
                        mMusicDataForCache.setmString(path.toString());
                        mMusicDataForCache.setAllName(string);
                        mMusicDataForCache.setSumCount(count);
                        mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
                        mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
                        mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
                        mMusicDataForCache.setFileSum(mFileCount);
                        mMusicDataForCache.setMusicCount(mMusicCount);
                        mMusicDataForCache.setmString(getPath().toString());
                        mALLlist.add(mMusicDataForCache);
                    }
                    // Name of the folder being left, read before the pop and used afterwards to
                    // mark its row in the parent.
                    String nameString = mFileStringList.get(mFileStringList.size() - 1);

                    // Pops one level from both stacks together, keeping their depths in step.
                    mFileList.remove(mFileList.size() - 1);
                    mFileStringList.remove(mFileStringList.size() - 1);

                    // Finds the parent's cache entry by its path, skipping entries with an empty
                    // path; when nothing matches, backPos keeps its previous value.
                    for (int j = 0; j < mALLlist.size(); j++)
                    {
                        if (!mALLlist.get(j).getmString().equals("") && mALLlist.get(j).getmString().equals(getPath().toString()))
                        {
                            backPos = j;
                            break;
                        }
                    }
                    setFilePath();

                    isOK = true;

                    // The parent is filled from cache, and inFormDirectory tells the device which
                    // folder is now shown using op 22.
                    List<MusicPlayData> list = mALLlist.get(backPos).getAllData();

                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(list);
                    mListView.setVisibility(View.VISIBLE);
                    mll_nofile.setVisibility(View.GONE);
                    inFormDirectory(mFileList);

                    int size = mMusicPlayDataList.size();
                    for (int j = 0; j < size; j++)
                    {
                        // Searches the restored rows for the playing track by name, only when the
                        // shown path equals "/Storage" joined with the reported folder: a report
                        // of "" compares with "/Storage" alone, any other with "/Storage/" plus
                        // the report. Example: report "Music" matches shown path "/Storage/Music".
                        if (currentPathDataEvent != null)
                        {
                            if (currentPathDataEvent.getPath().equals(""))
                            {
                                if (mMusicPlayDataList.get(j).getName().equals(mCurrentMusicEntry.name) && (getPath().toString()).equals("/Storage" + currentPathDataEvent.getPath()))
                                {
                                    mCurrentPostionForCache = j;
                                    break;
                                }
                            }
                            else
                            {
                                if (mMusicPlayDataList.get(j).getName().equals(mCurrentMusicEntry.name) && (getPath().toString()).equals("/Storage/" + currentPathDataEvent.getPath()))
                                {
                                    mCurrentPostionForCache = j;
                                    break;
                                }
                            }

                        }
                    }

                    // The position saved in the cache is overwritten just below: the search hit if
                    // there is one, otherwise -1 with the list scrolled to the top.
                    mCurrentPostion = mALLlist.get(backPos).getmCurrentPostion();

                    if (mCurrentPostionForCache != -1)
                    {
                        mCurrentPostion = mCurrentPostionForCache;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(mCurrentPostion);
                    }
                    else
                    {
                        mCurrentPostion = -1;
                        mMusicListAdapter.setSelectItem(mCurrentPostion);
                        mMusicListAdapter.notifyDataSetChanged();
                        mListView.setSelection(0);
                    }
                    mCurrentPostionForCache = -1;
                    //遍历找到返回的文件夹的名称对应的position,定位该文件夹然后改变该文件夹的颜色
                    for (int j = 0; j < mMusicPlayDataList.size(); j++)
                    {
                        if (nameString.equals(mMusicPlayDataList.get(j).getName()) && mMusicPlayDataList.get(j).getType() == 3)
                        {
                            // Marks the folder row just left; only rows of type 3, the folder
                            // type, qualify.
                            mMusicListAdapter.setBackPos(j);
                            break;
                        }
                    }
                }
                else
                {
                    showToast(getResources().getString(R.string.isRootFile));
                }
            }
        });
        mBackButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                switch (event.getActionMasked())
                {
                    // A press while playing sends the rewind command once, disables the other
                    // controls and clears isSureForBack so the release sends cancel. A press while
                    // not playing only shows a toast.
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlaying)
                        {
                            showToast(getResources().getString(R.string.replay));
                        }
                        else
                        {
                            if (isSureForBack)
                            {
                                if (mediaManager != null)
                                {
                                    mediaManager.sendBack();
                                    isBacking = true;
                                    v.setBackgroundResource(R.mipmap.back_focused);
                                    mListView.setEnabled(false);
                                    mPlayPauseButton.setEnabled(false);
                                    mPreviousButton.setEnabled(false);
                                    mNextButton.setEnabled(false);
                                    mForwardButton.setEnabled(false);
                                    showToast(getResources().getString(R.string.back));
                                    isSureForBack = false;
                                }
                            }
                        }
                        break;
                    // The release sends cancel only if a press started rewinding, then re-enables
                    // the controls.
                    case MotionEvent.ACTION_UP:
                        if (!isSureForBack)
                        {
                            if (mediaManager != null)
                            {
                                mediaManager.sendCancel();
                                v.setBackgroundResource(R.mipmap.back);
                                mPreviousButton.setEnabled(true);
                                mPlayPauseButton.setEnabled(true);
                                mNextButton.setEnabled(true);
                                mForwardButton.setEnabled(true);
                                mListView.setEnabled(true);
                                isSureForBack = true;
                                isBacking = false;
                                showToast(getResources().getString(R.string.stopback));
                            }
                        }
                        break;
                }

                // Returning true consumes the gesture, so the button also receives the matching
                // ACTION_UP.
                return true;
            }
        });

        mForwardButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getActionMasked())
                {
                    // Same pattern as the back button: one forward command per press, cancel on
                    // release.
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlaying)
                        {
                            showToast(getResources().getString(R.string.replay));
                        }
                        else
                        {
                            if (isSure)
                            {

                                if (mediaManager != null)
                                {
                                    mediaManager.sendForward();
                                    isfast_forwarding = true;
                                    v.setBackgroundResource(R.mipmap.forward_focused);
                                    mNextButton.setEnabled(false);
                                    mPreviousButton.setEnabled(false);
                                    mPlayPauseButton.setEnabled(false);
                                    mBackButton.setEnabled(false);
                                    mListView.setEnabled(false);
                                    showToast(getResources().getString(R.string.forward));
                                    isSure = false;
                                    // isPlaying is forced true while forwarding;
                                    // onMusicUIChangedListenerEvent also holds it true while
                                    // isSure is false.
                                    isPlaying = true;
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isSure)
                        {
                            if (mediaManager != null)
                            {
                                mediaManager.sendCancel();
                                v.setBackgroundResource(R.mipmap.forward);
                                mNextButton.setEnabled(true);
                                mPreviousButton.setEnabled(true);
                                mBackButton.setEnabled(true);
                                mListView.setEnabled(true);
                                mPlayPauseButton.setEnabled(true);
                                isSure = true;
                                isfast_forwarding = false;
                                showToast(getResources().getString(R.string.stopForward));
                            }
                        }
                        break;
                }
                return true;
            }
        });
        tv_filePath = (TextView) mMainView.findViewById(R.id.tv_filePath);
        tv_filePath1 = (TextView) mMainView.findViewById(R.id.tv_filePath1);
        // Play, previous and next share one listener that switches on the view id.
        mPlayPauseButton.setOnClickListener(mOnClickListener);
        mPreviousButton.setOnClickListener(mOnClickListener);
        mNextButton.setOnClickListener(mOnClickListener);

        // Pages are inflated without a parent; only the list page is added to the pager.
        mListPager = inflater.inflate(R.layout.pager_music_list, null);
        mInfoPager = inflater.inflate(R.layout.pager_music_info, null);
        mLyricPager = inflater.inflate(R.layout.pager_music_lyric, null);
        mll_indicators = (LinearLayout) mMainView.findViewById(R.id.ll_indicators);
        mListView = (ListView) mListPager.findViewById(R.id.music_list);//列表
        mll_music = (RelativeLayout) mListPager.findViewById(R.id.ll_music);

        mll_nofile = (LinearLayout) mListPager.findViewById(R.id.ll_nofile);//没有文件夹的布局,
        // The adapter wraps mMusicPlayDataList itself, so changing that list and notifying updates
        // the rows.
        mMusicListAdapter = new MusicLvAdapter(getActivity(), mMusicPlayDataList);//列表适配器
        int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
        // In favourites mode pauseForLove is sent when the page is built.
        if (currentMode == 3)
        {
            if (mediaManager == null)
            {
                mediaManager = mActivity.getMediaManager();
            }
            mediaManager.pauseForLove();
        }
        mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity, mMusicPlayDataListForLove);
        // Two listeners go on the adapter: the favourite action calls addMyLove and the delete
        // action removes the stored favourite.
        mMusicListAdapter.setOnClickLisener(new SdMusicLvAdapter.OnClickLisener()
        {
            @Override
            public void onClick(int pos)
            {
                addMyLove(pos);
            }
        });

        mMusicListAdapter.setOnClickLisener(new MusicLvAdapter.OnClickDeleteLisener()
        {
            @Override
            public void onDeleteLoveSong(int pos)
            {

                // Rebuilds the row's full path bytes, which also stores them as its namePath when
                // the frame fits 247 bytes, then deletes the first stored favourite with an
                // identical byte path.
                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                obtainSongPath(pos);
                for (int i = 0; i < allMusic.size(); i++)
                {
                    if (Arrays.equals(mMusicPlayDataList.get(pos).getNamePath(), allMusic.get(i).getNamePath()))
                    {
                        mLoveMusic_TY_Bis.deleteMusic(allMusic.get(i));
                        break;
                    }
                }
            }

        });

        if (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) == 3)
        {
            // Favourites mode: clicks play stored paths and long presses delete.
            mListView.setAdapter(mMusicLvAdapterForLove);//第一次进来
            mListView.setOnItemClickListener(new OnItemClickEvent(1000)
            {
                @Override
                public void singleClick(AdapterView<?> parent, View view, int position, long id)
                {
                    isFirstIntoLove = false;
                    currentTime=0;
                    isNoNeed = false;
                    isOver = false;
                    isItemClick = true;
                    mPreviousButton.setEnabled(true);
                    mNextButton.setEnabled(true);
                    mBackButton.setEnabled(true);

                    mForwardButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    // A second click on the current row toggles play/pause when mPosList is empty.
                    // When it is not, a row listed in mPosList shows an alert and returns before
                    // the position updates, and an unlisted row changes nothing before those
                    // updates.
                    if (position == mCurrentPostion && isMcurrentPosChange)
                    {
                        if (mPosList.size() > 0)
                        {
                            for (int j = 0; j < mPosList.size(); j++)
                            {
                                if (mPosList.get(j).equals(position) && mActivity != null && isAdded())
                                {
                                    Alerter.create(mActivity)
                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                            .setText(getResources().getString(R.string.info))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000)
                                            .show();
                                    return;
                                }
                            }
                        }
                        else
                        {
                            doPauseResume();
                        }

                    }
                    else
                    {
                        // A row whose name equals the reported track gets playForRing; any other
                        // row has its stored path sent.
                        if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null)
                        {
                            if (mMusicPlayDataListForLove.get(position).getName().equals(mCurrentMusicEntry.name))
                            {
                                if (mediaManager != null)
                                {
                                    mediaManager.playForRing();
                                }
                            }
                            else
                            {
                                playMusicOfLove(position);
                            }
                        }
                        else
                        {
                            playMusicOfLove(position);
                        }

                    }
                    // After any click the row becomes current for previous, next and the
                    // missing-song handling.
                    mCurrentPostion = position;
                    mPositionForLove = mCurrentPostion;
                    isMcurrentPosChange = true;
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
            });
            // A long press asks for confirmation and then deletes the favourite.
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
            {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                {
                    isFirstIntoLove = false;
                    deleteSong(position);
                    return true;
                }
            });
        }
        else
        {
            mListView.setAdapter(mMusicListAdapter);//第一次进来
            mListView.setOnItemClickListener(new OnItemClickEvent(1000)
            {
                @Override
                public void singleClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Device mode: folders are entered, songs played.
                    currentTime=0;
                    // Type 3 rows are folders.
                    if (3 == mMusicPlayDataList.get(position).getType())
                    {//文件夹
                        //点击进入各个文件
                        enterFile(position);

                    }
                    else
                    {
                        // A click on the current row toggles pause, with the same mPosList rule as
                        // the favourites list.
                        if (position == mCurrentPostion)
                        {
                            if (mPosList.size() > 0)
                            {
                                for (int j = 0; j < mPosList.size(); j++)
                                {
                                    if (mPosList.get(j).equals(position) && mActivity != null && isAdded())
                                    {
                                        Alerter.create(mActivity)
                                                .setTitle(getResources().getString(R.string.reminder_twe))
                                                .setText(getResources().getString(R.string.info))
                                                .setBackgroundColorRes(R.color.colorPrimary)
                                                .setDuration(2000)
                                                .show();
                                        return;
                                    }
                                }
                            }
                            else
                            {
                                doPauseResume();
                            }
                        }
                        else
                        {
                            // A song the device already reports as current, by a non-empty equal
                            // name, is resumed with playM; otherwise its full path is requested.
                            if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null)
                            {
                                if (!mCurrentMusicEntry.name.equals(""))
                                {
                                    if (mMusicPlayDataList.get(position).getName().equals(mCurrentMusicEntry.name))
                                    {
                                        if (mediaManager != null)
                                        {
                                            mediaManager.playM();
                                        }
                                    }
                                    else
                                    {
                                        playMusic(position);
                                    }
                                }
                                else
                                {
                                    playMusic(position);
                                }
                            }
                            else
                            {
                                playMusic(position);
                            }
                        }
                        // isItemsongClick lets the next path report highlight the clicked row.
                        mCurrentPostion = position;
                        isItemsongClick = true;
                    }

                }
            });
        }
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) != 3)
        {
            // Loads more rows when the list comes to rest at its end.
            mListView.setOnScrollListener(new AbsListView.OnScrollListener()
            {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState)
                {
                    if (view.getLastVisiblePosition() == mMusicListAdapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                    {

                        // The last child's bottom must reach within one row height of the list
                        // bottom, so a partly shown last row still counts.
                        if (view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition()).getBottom() >= view.getHeight() - view.getChildAt(0).getHeight())
                        {
                            // After a return or a cached entry (isInto false), counters come from
                            // the cache entry of the shown folder, so the next request continues
                            // where the snapshot stopped.
                            if (!isInto)
                            {
                                for (int j = 0; j < mALLlist.size(); j++)
                                {
                                    if (mALLlist.get(j).getmString().equals(getPath().toString()))
                                    {
                                        backPos = j;
                                        break;
                                    }
                                }
                                count = mALLlist.get(backPos).getSumCount();
                                mFileCount = mALLlist.get(backPos).getFileSum();
                                mMusicCount = mALLlist.get(backPos).getMusicCount();
                                mFileDownLoadedSum = mALLlist.get(backPos).getFileDownLoadSum();
                                mMusicLoadedSum = mALLlist.get(backPos).getMusicDownLoadSum();
                            }

                            // More is requested only while rows remain and every requested row has
                            // arrived, so one batch is in flight. Example: count 20, 9 rows shown,
                            // 6 folders and 3 songs loaded: a request goes out.
                            if (count > mMusicListAdapter.getCount() && mMusicListAdapter.getCount() == mMusicLoadedSum + mFileDownLoadedSum)
                            {
                                if (isAllowScoller)
                                {
                                    downLoadingForCache();
                                    isAllowScoller = false;
                                }
                            }
                            isInto = true;
                        }
                        // When everything is listed, a toast says the bottom is reached and
                        // scrolling is re-armed.
                        if (count == mMusicListAdapter.getCount())
                        {
                            isAllowScoller = true;//允许滚动才能执行loadMore方法
                            showToast(getResources().getString(R.string.to_bottom));
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
                {

                }
            });
        }
        mMusicTitleText = (TextView) mInfoPager.findViewById(R.id.musicTitleText);
        mMusicArtistText = (TextView) mInfoPager.findViewById(R.id.musicArtistText);
        mMusicAblumText = (TextView) mInfoPager.findViewById(R.id.musicAblumText);
        mMusicGenreText = (TextView) mInfoPager.findViewById(R.id.musicGenreText);
        mMusicMimeTypeText = (TextView) mInfoPager.findViewById(R.id.musicMimeTypeText);
        mLyricView = (LyricView) mLyricPager.findViewById(R.id.musicLyricView);

        // One page and one indicator dot per page.
        mPagerList = new ArrayList<View>();//初始化ViewPager的适配器
        mPagerList.add(mListPager);
        for (int i = 0; i < mPagerList.size(); i++)
        {
            // Each dot is a 10 by 10 view with an 8-pixel right margin; the first dot is shown
            // pressed.
            View v = new View(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
            layoutParams.setMargins(0, 0, 8, 0);
            v.setBackgroundResource(R.mipmap.indicator_normal);
            v.setLayoutParams(layoutParams);
            mll_indicators.addView(v);
        }
        mPagerAdapter = new MusicPagerAdapter(mPagerList);
        mViewPager.setAdapter(mPagerAdapter);//第一次进来//viewpage适配器
        mViewPager.setCurrentItem(0);
        mll_indicators.getChildAt(0).setBackgroundResource(R.mipmap.indicator_press);
        // Both stacks start at the root: mFileList is empty while mFileStringList holds only the
        // root label, so the name stack is always one deeper.
        mFileList = new ArrayList<>();
        mFileStringList = new ArrayList<>();
        mFileStringList.add(getResources().getString(R.string.storage_tv));
        // Favourites mode hides the path and return control and shows the favourites title
        // instead.
        if (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) == 3)
        {
            tv_filePath.setVisibility(View.INVISIBLE);
            tv_filePath1.setVisibility(View.VISIBLE);
            mIv_return.setVisibility(View.INVISIBLE);
            tv_filePath1.setText(getResources().getString(R.string.enjoymusic));
        }
        else
        {
            tv_filePath.setText(getResources().getString(R.string.storage_tv));
        }

        return mMainView;


    }

    /**
     * Set after the playing favourite was deleted as the last one, so the next time report shows
     * zero; that report clears it.
     */
    private boolean isStopForDeleteCurrentMusicEntry = false;
    private boolean iscacheChange = false;

    public void show() {

        // Play stays enabled even with no current track, so the first press can start favourite 0.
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

        // A time text equal to the zero string also counts as nothing started, so the next press
        // starts row 0.
        if (mCurrentText.getText().toString().equals(getResources().getString(R.string.time_zero))) {
            mSeekBar.setProgress(0);
            isNoNeed = true;
        }

        // Creates an empty entry when none exists, then shows its texts.
        refreshUIWidgetForLKove();

    }

    private void deleteSong(final int position) {
        // Asks for confirmation, then removes the favourite from the store and from the list. If
        // it is the playing song, the next row plays, or row 0 when it was the last row; when it
        // was the only favourite, playback pauses and the track display is cleared.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
        dialogBuilder
                .withTitle(getResources().getString(R.string.reminder_twe))
                .withTitleColor("#FFFFFF")
                .withDividerColor(getResources().getColor(R.color.gainsboro))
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

                        mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(position));

                        //当前播放歌曲从喜欢的歌曲列表中删除
                        if (mCurrentMusicEntry != null && mCurrentMusicEntry.name.equals(mMusicPlayDataListForLove.get(position).getName())) {

                            // Example with 3 favourites: deleting row 1 while it plays starts row
                            // 2; deleting row 2 starts row 0 and sets mCurrentPostion to 0.
                            if (mMusicPlayDataListForLove.size() > 1) {
                                if (position < mMusicPlayDataListForLove.size() - 1) {
                                    playMusicOfLove(position + 1);
                                } else  //当删除的是最后一项不是单项,要跳到第一首
                                {
                                    playMusicOfLove(0);
                                    mCurrentPostion = 0;
                                }

                            } else {   //当从喜欢的歌曲删除的是最后一首要暂停
                                if (mediaManager != null) {
                                    mediaManager.pauseForLove();
                                }
                                // The entry is replaced with one whose texts are all empty, so
                                // later name comparisons match no row.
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

                        // Removal happens after the next song was chosen, so position + 1 above
                        // still referred to the old list.
                        mMusicPlayDataListForLove.remove(position);

                        if (mMusicPlayDataListForLove.size() == 0) {
                            mListView.setVisibility(View.INVISIBLE);
                            mll_nofile.setVisibility(View.VISIBLE);
                            mPlayPauseButton.setEnabled(false);
                            mNextButton.setEnabled(false);
                            mPreviousButton.setEnabled(false);
                            mBackButton.setEnabled(false);
                            mForwardButton.setEnabled(false);
                        } else {

                            mListView.setAdapter(mMusicLvAdapterForLove);

                            // When the deleted row is at or after the current one the current
                            // index still names the same song; otherwise it moves down by one.
                            // Example: current 3, delete row 1, current becomes 2.
                            if (position >= mCurrentPostion && mMusicPlayDataListForLove.size() != 1) {
                                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                                mMusicLvAdapterForLove.notifyDataSetChanged();
                            } else {
                                if (mCurrentPostion != 0) {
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

    private void addMyLove(int position) {
        //拼接歌曲路径
        List<Byte> nameList = new ArrayList<>();
        // Builds the song's full path: every folder level joined by 0x88 0x66, one more separator,
        // then the song's name bytes; at the root only the name.
        if (mFileList.size() > 0) {

            nameList.addAll(mergeList(mFileList));
            // Casting 0xFFFFFF88 to byte keeps the low 8 bits, 0x88, the same separator mergeList
            // inserts; 0x00000066 is 0x66.
            nameList.add((byte) 0xFFFFFF88);
            nameList.add((byte) 0x00000066);
        }
        nameList.addAll(mMusicPlayDataList.get(position).getNameB());
        packtoLove(nameList, position);
    }

    private void obtainSongPath(int position) {

        //拼接歌曲路径
        List<Byte> nameList = new ArrayList<>();
        // Same path as addMyLove, handed to deletetoLove to be framed and stored in the row.
        if (mFileList.size() > 0) {

            nameList.addAll(mergeList(mFileList));
            nameList.add((byte) 0xFFFFFF88);
            nameList.add((byte) 0x00000066);
        }
        nameList.addAll(mMusicPlayDataList.get(position).getNameB());
        deletetoLove(nameList, position);
    }

    private void deletetoLove(List<Byte> nameList, int position) {

        //首先查找路径的有效性
        int pathSize = nameList.size() + 3;
        // Frames the path with a leading 0x2F byte and two trailing zero bytes, so the frame is
        // the path size plus 3. Example: 10 path bytes give a 13-byte frame.
        byte[] nameArray = new byte[pathSize];
        // Index 0 takes the leading byte, indices 1 to size minus 3 copy the path, the last two
        // stay zero.
        for (int i = 0; i < pathSize; i++) {
            if (i == 0) {
                nameArray[i] = 0x2f;   // /

            } else if (i < pathSize - 2) {
                nameArray[i] = nameList.get(i - 1);

            } else {
                nameArray[i] = 0;
            }
        }
        // A frame over 247 bytes is neither stored nor announced.
        if (pathSize <= 247) {
            //存路径
            mMusicPlayDataList.get(position).setNamePath(nameArray);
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

    //设备上报给cache模式歌曲，模拟请求下载音乐解析命令
    private void downLoadingForCache() {
        //没拉够音乐列表
        if (mediaManager != null)
            if (mFileCount > mFileDownLoadedSum) {

                // Requests the next 3 rows of a folder restored from cache: sub-command 0x11 from
                // mFileDownLoadedSum while folders remain, otherwise 0x12 from mMusicLoadedSum.
                // Example: 6 folders all loaded and 4 songs loaded send 0x12 from 4.
                ModuleComm.sendRequestFile(mediaManager, (byte) 0x11, (byte) 3, mFileDownLoadedSum);
            } else {

                ModuleComm.sendRequestFile(mediaManager, (byte) 0x12, (byte) 3, mMusicLoadedSum);
            }
        // Marks that a cached folder fetched more rows while in the entered state.
        if (isInto) {
            iscacheChange = true;
        }


    }


    //请求下载音乐引发的设备上报下载的命令
    private void loading(byte cmd) {
        sendRequestDevice(cmd, (byte) 3);
    }

    private void downLoadingFile(byte cmd) {
        // Asks for cmd more folder rows with command 3; the first folder request in
        // onGetCountListener uses command 1.
        sendRequestDevice((byte) 3, cmd);
    }

    private void downLoadingMusic(byte cmd) {
        // Asks for cmd more song rows with command 4; the first song request in onGetCountListener
        // uses command 2.
        sendRequestDevice((byte) 4, cmd);
    }

    private void playMusic(int position) {

        // Plays a row by sending its full path with command 8; the three-argument pack records
        // rows whose path is too long in mPosList.
        List<Byte> nameList = new ArrayList<>();
        if (mFileList.size() > 0) {

            nameList.addAll(mergeList(mFileList));
            nameList.add((byte) 0xFFFFFF88);
            nameList.add((byte) 0x00000066);

        }
        nameList.addAll(mMusicPlayDataList.get(position).getNameB());

        pack(nameList, (byte) 8, position);

    }

    private void playMusicForCurrentSong(int position, List<MusicPlayData> list, List<List<Byte>> fileList) {

        // Like playMusic, but the levels and rows come from the arguments; the separator is added
        // only when mFileList, not fileList, has levels.
        List<Byte> nameList = new ArrayList<>();
        if (mFileList.size() > 0) {

            nameList.addAll(mergeList(fileList));
            nameList.add((byte) 0xFFFFFF88);
            nameList.add((byte) 0x00000066);
        }
        nameList.addAll(list.get(position).getNameB());

        pack(nameList, (byte) 8, position);

    }

    private void playMusicOfLove(int position) {

        // Favourites play from the namePath stored when the song was added, so they do not depend
        // on the folder now shown.
        sendRequestDevice((byte) 8, mMusicPlayDataListForLove.get(position).getNamePath());

    }

	/**
	 * Set by enterFile when mALLlist already has an entry for the target folder; cleared at the
	 * end of enterFile.
	 */
	private boolean isSameEntry;//进入文件夹是否为同一入口
	/**
	 * Set by enterFile when the folder being left has a cache entry; cleared at the end of
	 * enterFile.
	 */
	private boolean iscache=false;
	/**
	 * Scanning dialog, created on the first openDialog and reused.
	 */
	private ProgressDialog mProgressDialog;

	public List<Integer> mPosFileList=new ArrayList<Integer>();//防止路径超长进不去文件夹

	/**
	 * When true, folder batches do not add to mFileDownLoadedSum; the request paths in this class
	 * set it false.
	 */
	private boolean  isUp=false;
	Handler handler_at = new Handler();

	// Runs 5 s after a folder request; "haveDataforTV" still 0 means no entries came back, so the
	// empty view is shown.
	private Runnable myRunnableForAt = new Runnable() {
		@Override
		public void run() {
			// "haveDataforTV" is zeroed when a folder request is sent and set to 1 by the count
			// reply, so 0 after 5 s shows the empty view. Unlike the other runnable this one
			// expects the dialog and views to exist.
			if (SharedPreferencesUtil.getint(mActivity, "haveDataforTV", -1) == 0) {
				recycleCount();
				mProgressDialog.cancel();
				mListView.setVisibility(View.GONE);
				mll_nofile.setVisibility(View.VISIBLE);
				mMusicPlayDataList.clear();
				mMusicListAdapter.notifyDataSetChanged();
			}
		}
	};


	//进入某个文件夹
	private void enterFile(int position) {

		// Enters the folder row: pushes its name bytes, measures the framed path, records cache
		// entries, then either refuses a path that is too long, requests the folder from the
		// device, or restores it from cache.
		isUp = false;
        isOK=true;
		isFileChang=true;
        isInto = true;

		isBack=false;

		mMusicListAdapter.setBackPos(-1);
		
		// Row indices change with the folder, so the lists of refused rows are cleared.
		mPosList.clear();
		
		mPosFileList.clear();
		//将点击的条目加入mFileList中，为进入目录做准备
		List<Byte> nameB = mMusicPlayDataList.get(position).getNameB();
		String name = mMusicPlayDataList.get(position).getName();
		// The byte level is pushed before measuring; the display name follows later, so getPath
		// still names the parent during the cache scan.
		mFileList.add(nameB);

		// Frame length is the merged path size plus 3; above 247 the folder is refused below.
		int framedLength=packFor(mergeList(mFileList));

		// iscache becomes true when the parent has an entry of its own; isSameEntry when an
		// entry's full name equals parent path plus "/" plus the child name.
		for (int i = 0; i <mALLlist.size() ; i++) {
			if (!mALLlist.get(i).getmString().equals("")){
				if (mALLlist.get(i).getmString().equals(getPath().toString())){
					iscache=true;
				}
			}
			if (mALLlist.get(i).getAllName().equals(getPath().toString()+"/"+mMusicPlayDataList.get(position).getName())){
				isSameEntry=true;
				if (iscache){
					break;
				}
			}
		}
		// Parent cached but child not yet visited: a new entry with only the child's full name is
		// appended, so the next visit finds isSameEntry.
		if (!isSameEntry&&iscache){
			mMusicDataForCache=new MusicDataForCache();
			String all=getPath().toString()+"/"+name;
			if (mMusicDataForCache.getAllName()==null) {
				mMusicDataForCache.setAllName(getPath().toString() + "/" + name);
				mALLlist.add(mMusicDataForCache);
			}else{
				if (!mMusicDataForCache.getAllName().equals(all)){
					mMusicDataForCache.setAllName(all);
					mALLlist.add(mMusicDataForCache);
				}
			}
		}


		// Neither cached: the parent's rows and counters are snapshotted under its path with the
		// child's full name, but only when the path fits.
		if (!isSameEntry&&!iscache&&framedLength<=247){
			mMusicDataForCache=new MusicDataForCache();

			List<MusicPlayData> mlist=new ArrayList<MusicPlayData>();
			for (int i = 0; i <mMusicPlayDataList.size() ; i++) {
				mlist.add(mMusicPlayDataList.get(i));
			}

			mMusicDataForCache.setAllData(mlist);

			String allcache=getPath().toString();
			mMusicDataForCache.setmString(allcache);
			mMusicDataForCache.setSumCount(count);
			mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
			mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
			mMusicDataForCache.setFileSum(mFileCount);
			mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
			mMusicDataForCache.setMusicCount(mMusicCount);
			String all=allcache+"/"+name;
			if (mMusicDataForCache.getAllName()==null) {
				mMusicDataForCache.setAllName(allcache + "/" + name);
			}else{
				if (!mMusicDataForCache.getAllName().equals(all)){
					mMusicDataForCache.setAllName(all);
				}
			}

			mALLlist.add(mMusicDataForCache);

		}

		mFileStringList.add(mMusicPlayDataList.get(position).getName());

		//更新当前路径
		if (framedLength <=247) {
			// The path label changes only when the path fits.
			setFilePath();
		}
		// Too long: an alert shows. mPosFileList was cleared at the top, so the else branch runs:
		// both stacks are popped back to the parent, the row is noted and the label reset.
		if (framedLength >247) {
			if (mActivity != null && isAdded()) {
				Alerter.create(mActivity)
						.setTitle(getResources().getString(R.string.reminder_twe))
						.setText(getResources().getString(R.string.info))
						.setBackgroundColorRes(R.color.colorPrimary)
						.setDuration(2000)
						.show();
				
				if (mPosFileList.size()>0) {
					boolean isHv = false;
					for (int i = 0; i < mPosFileList.size(); i++) {
						if (mPosFileList.get(i).equals(position)) {
							isHv = true;
							break;
						}
					}
					
					if (isHv) {
						return;
					}
				}else{
					mFileStringList.remove(mFileStringList.size()-1);
					mFileList.remove(mFileList.size()-1);
					mPosFileList.add(position);
				}
				setFilePath();
			}
		}else if (!isSameEntry){
			//发送至MCU请求进入文件夹
			pack(mergeList(mFileList), (byte) 0, position,
					getResources().getString(R.string.enterfile));
			// Uncached folder: the path goes out with op 0, the no-data flag is zeroed, the dialog
			// shows, the selection is cleared and the 5-second check is armed; onGetCountListener
			// cancels that check.
			SharedPreferencesUtil.putInt(mActivity,"haveDataforTV",0);
			iscacheChange=false;
			mProgressDialog.show();
			mCurrentPostion = -1;
			mMusicListAdapter.setSelectItem(-1);
			handler_at.postDelayed(myRunnableForAt, 5000L);
		}else{

			// Cached folder: the device is told via op 22 and rows come from the snapshot without
			// a download.
			inFormDirectory(mFileList);
			isFileChang=false;
			isInto=false;

			// Unlike the return control, this loop keeps the last entry with a matching path, not
			// the first.
			for (int i = 0; i <mALLlist.size() ; i++) {
				if (!mALLlist.get(i).getmString().equals("")){
					if (mALLlist.get(i).getmString().equals(getPath().toString())){
						backPos=i;
					}
				}
			}

			List<MusicPlayData> list=mALLlist.get(backPos).getAllData();


			// An empty snapshot shows the empty view and leaves the old rows in the list.
			if (list.size()==0){
				mListView.setVisibility(View.GONE);
				mll_nofile.setVisibility(View.VISIBLE);
			}else{

				mMusicPlayDataList.clear();
				mMusicPlayDataList.addAll(list);
				int size = mMusicPlayDataList.size();
				for (int i = 0; i < size; i++) {
					if (currentPathDataEvent!=null){
						if (currentPathDataEvent.getPath().equals("")){
							if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)
									&&getPath().toString().equals("/Storage"+currentPathDataEvent.getPath())){
								mCurrentPostionForCache = i;
								break;
							}
						}else{
							if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)
									&&getPath().toString().equals("/Storage/"+currentPathDataEvent.getPath())){
								mCurrentPostionForCache = i;
								break;
							}
						}
					}



				}

				//返回正在播放歌曲文件夹，高亮显示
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

				if (mMusicPlayDataList.size()>0){
					if (currentPathDataEvent!=null){
						for (int i = 0; i <mMusicPlayDataList.size() ; i++) {
							// Marks the folder row whose name appears in the reported path.
							// contains is a substring test, so a folder "A" also matches a path
							// "AB/x".
							if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName())){
								if (mMusicPlayDataList.get(i).getType() == 3){
									mMusicListAdapter.setBackPos(i);
									break;
								}
							}
						}
					}
				}
			}
		}

		// Both flags are reset so the next call starts its cache scan clean.
		iscache=false;
		isSameEntry=false;

	}

	//更新文件路径
	private void setFilePath() {
		// Shows the joined path and clears mCurrentPostion, since row indices of the old folder no
		// longer apply.
		StringBuffer path = getPath();
		tv_filePath.setText(path.toString().trim());
		mCurrentPostion = -1;
	}

	//获取文件夹路径
	private StringBuffer getPath() {
		// Joins every level with "/", with no slash before the first. Example: ["R", "A", "B"]
		// gives "R/A/B".
		StringBuffer path = new StringBuffer();
		int fileCount = mFileStringList.size();
		for (int i = 0; i < fileCount; i++) {
			if (i > 0 && i <= fileCount - 1) {
				path.append("/").append(mFileStringList.get(i));
			} else {
				path.append(mFileStringList.get(i));
			}
		}
		return path;
	}

	private String getCurrentPath(){
		// Same join without the root label: ["R", "A", "B"] gives "A/B" and ["R"] gives "". This
		// is the form the device's path report is compared with.
		StringBuffer path = new StringBuffer();
		int fileCount = mFileStringList.size();
		if (fileCount==0){
			return "";
		}else{
			for (int i = 1; i < fileCount; i++) {
				if (i > 1 && i <= fileCount - 1) {
					path.append("/").append(mFileStringList.get(i));
				} else {
					path.append(mFileStringList.get(i));
				}
			}
			return path.toString();
		}
	}

	//进入指定目录
	private void enterFile(List<List<Byte>> fileList) {
		// Requests a whole level list with op 0 and resets the selection.
		mPosList.clear();
		
		mPosFileList.clear();
		
		pack(mergeList(fileList), (byte) 0);
		isFileChang = true;

		isUp = false;

		mCurrentPostion = -1;

		setFilePath();
	}

	private void inFormDirectory(List<List<Byte>> List) {
		// Frames the path and sends it with op 22, without the 247-byte check.
		packofCache(mergeList(List),(byte) 22);
	}


	private void packofCache(List<Byte> listPath, byte op) {
		// Same framing as pack: leading 0x2F, the path, two zero bytes.
		int Listlength = listPath.size() + 3;
		byte[] path = new byte[Listlength];
		for (int i = 0; i < Listlength; i++) {
			if (i == 0) {
				path[i] = (byte) 0x2F;
			} else if (i < Listlength - 2) {
				path[i] = listPath.get(i - 1).byteValue();
			} else {
				path[i] = (byte) 0x00;
			}
		}
		sendPathForCache(path,op);
	}

	private void sendPathForCache(byte[] path,byte op){

		sendRequestDevice(op, path);
	}

	//进入文件管理 分包
	private void pack(List<Byte> listPath, byte op) {
		// Frames and sends; a frame over 247 bytes is not sent and an alert shows instead.
		// Example: two 100-byte levels plus the 2-byte separator give 202 + 3 = 205, which is
		// sent.
		int Listlength = listPath.size() + 3;
		byte[] path = new byte[Listlength];
		for (int i = 0; i < Listlength; i++) {
			if (i == 0) {
				path[i] = (byte) 0x2F;
			} else if (i < Listlength - 2) {
				path[i] = listPath.get(i - 1).byteValue();
			} else {
				path[i] = (byte) 0x00;
			}
		}
		if (Listlength <= 247) {
			sendRequestDevice(op, path);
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

	private int packFor( List<Byte> listPath) {
		// Gives the frame length, always the path size plus 3, used by enterFile's 247-byte tests.
		int Listlength = listPath.size() + 3;
		byte[] path = new byte[Listlength];
		for (int i = 0; i < Listlength; i++) {
			if (i == 0) {
				path[i] = (byte) 0x2F;
			} else if (i < Listlength - 2) {
				path[i] = listPath.get(i - 1).byteValue();
			} else {
				path[i] = (byte) 0x00;
			}
		}
		return Listlength;
	}
	
	
	
	//进入某个文件夹     分包
		private void pack(List<Byte> listPath, byte op, int positon, String notifyString) {
			// Frames and sends a folder entry; on overflow it also pops both stacks and records
			// the row. enterFile calls it only after its own length test passed on the same
			// length, so from there the overflow branch is not reached.
			int Listlength = listPath.size() + 3;
			byte[] path = new byte[Listlength];
			for (int i = 0; i < Listlength; i++) {
				if (i == 0) {
					path[i] = (byte) 0x2F;
				} else if (i < Listlength - 2) {
					path[i] = listPath.get(i - 1).byteValue();
				} else {
					path[i] = (byte) 0x00;
				}
			}
			if (Listlength <= 247) {
				sendRequestDevice(op, path);
			} else {
				if (mActivity != null && isAdded()) {
					Alerter.create(mActivity)
							.setTitle(getResources().getString(R.string.reminder_twe))
							.setText(getResources().getString(R.string.info))
							.setBackgroundColorRes(R.color.colorPrimary)
							.setDuration(2000)
							.show();
					if (mPosFileList.size()>0) {
						boolean isHv = false;
						for (int i = 0; i < mPosFileList.size(); i++) {
							if (mPosFileList.get(i).equals(positon)) {
								isHv = true;
								break;
							}
						}
						
						if (isHv) {
							return;
						}
					}else{
						mFileStringList.remove(mFileStringList.size()-1);
						mFileList.remove(mFileList.size()-1);
						mPosFileList.add(positon);
					}
				}
			}
		}
		
		
		//播放某首音乐  超过范围分包
		private void pack(List<Byte> listPath, byte op, int position) {
		// Frames and sends a play request; on overflow the row goes into mPosList, which item
		// clicks check to show the alert instead of trying again.
		int Listlength = listPath.size() + 3;
		byte[] path = new byte[Listlength];
		for (int i = 0; i < Listlength; i++) {
			if (i == 0) {
				path[i] = (byte) 0x2F;
			} else if (i < Listlength - 2) {
				path[i] = listPath.get(i - 1).byteValue();
			} else {
				path[i] = (byte) 0x00;
			}
		}
		if (Listlength <= 247) {
			sendRequestDevice(op, path);
		} else {
			if (mActivity != null && isAdded()) {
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
		
		
		//添加到收藏  超过范围提示
		private void packtoLove(List<Byte> listPath, int position) {
			// Stores the framed path as the row's namePath and adds the row to favourites; over
			// 247 bytes it only alerts.
			int Listlength = listPath.size() + 3;
			byte[] path = new byte[Listlength];
			for (int i = 0; i < Listlength; i++) {
				if (i == 0) {
					path[i] = (byte) 0x2F;
				} else if (i < Listlength - 2) {
					path[i] = listPath.get(i - 1).byteValue();
				} else {
					path[i] = (byte) 0x00;
				}
			}
			if (Listlength <= 247) {
				mMusicPlayDataList.get(position).setNamePath(path);
				mLoveMusic_TY_Bis.addMusicToLove(mMusicPlayDataList.get(position));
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
		
		

	//合并路径字节，各级之间以0x88 0x66分隔
	private List<Byte> mergeList(List<List<Byte>> fileList) {
		// Levels [a, b] and [c] give a b 0x88 0x66 c; one level gives its bytes unchanged, and an
		// empty list gives an empty list.
		List<Byte> rootList = new ArrayList<Byte>();
		int fileCount = fileList.size();
		for (int i = 0; i < fileCount; i++) {
			rootList.addAll(fileList.get(i));
			if (fileCount > 0 && i < fileCount - 1) {
				rootList.add((byte) 0x88);
				rootList.add((byte) 0x66);
			}
		}
		return rootList;
	}




	//播放、暂停
	private void doPauseResume() {
		// Toggles by the cached isPlaying; nothing is sent without a media manager.
		if (mediaManager != null) {
			if (isPlaying) {
				mediaManager.pauseM();
			} else {
				mediaManager.playM();
			}
		}
	}


	//进入上层目录
	private void enterUpFile() {
		// Sends command 7 with data 0 and marks the next batch as a folder change.
		sendRequestDevice((byte) 7, (byte) 0);
		isFileChang = true;
		isUp = false;
	}

	/**
	 * 进入根目录的方法
	 */
	private void enterRoot() {
		if (mediaManager != null) {
			// isFileChang makes the next batch replace the list instead of appending to it.
			ModuleComm.enterRoot(mediaManager);
			isFileChang = true;
			isUp = false;
		}
	}

	/**
	 * 发送获取当前正在播放的歌曲位置和播放状态的命令
	 */
	private void getCurrentMusic() {
		if (mediaManager != null) {
			mediaManager.getCurrentMusic();
		}
	}

	/**
	 * 发送单个字节数据的请求
	 *
	 * @param command 待发送的命令
	 * @param data    命令数据
	 */
	private void sendRequestDevice(byte command, byte data) {
		// The single-byte and byte-array senders both skip the command while mediaManager is null.
		if (mediaManager != null) {
			ModuleComm.sendRequestDevice(mediaManager, command, data);
		}
	}

	/**
	 * 发送字节数据作为请求参数
	 *
	 * @param command 待发送的命令
	 * @param data    字节数据
	 */
	private void sendRequestDevice(byte command, byte[] data) {
		if (mediaManager != null) {
			ModuleComm.sendRequestDevice(mediaManager, command, data);
		}
	}

	/**
	 * 添加自定义动画
	 */
	private void addMusicAnimation(View view, final int position) {
		// Places a marker over the clicked row and animates it down. The top margin is row height
		// times the row's offset from the first visible row. Example: row 7 with row 5 first
		// visible and 60-pixel rows gives 120.
		final int startPosition = position - mListView.getFirstVisiblePosition();
		final int height = view.getHeight() * startPosition;

		final ImageView img = new ImageView(mActivity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, height, 0, 0);
		img.setLayoutParams(params);
		img.setBackgroundResource(R.mipmap.c_e);
		img.setVisibility(View.GONE);
		mll_music.addView(img);
		startMusicAnimation(img, position);
	}

	/**
	 * 开始播放动画
	 */
	private void startMusicAnimation(final View view, final int position) {
		// The marker travels from 0 to endY in 800 ms; endY is read once, before the animation
		// starts.
		final int endY = mListView.getHeight() - view.getBottom();
		ValueAnimator valueAnimator = new ValueAnimator();
		valueAnimator.setObjectValues(new PointF(0, 0));
		valueAnimator.setTarget(view);
		valueAnimator.setDuration(800);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
			@Override
			public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
				PointF pointF = new PointF();
				pointF.x = 0;
				// Start and end values are ignored; y is fraction times endY. Example: endY 400 at
				// the halfway fraction gives 200.
				pointF.y = fraction * (endY);
				return pointF;
			}

		});
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				PointF pointF = (PointF) animation.getAnimatedValue();
				view.setTranslationY(pointF.y);
			}
		});
		valueAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) {
					parent.removeView(view);
				}
				view.setVisibility(View.GONE);
				if (mediaManager != null) {
					// Once the marker is gone the device is asked to select position + 1.
					mediaManager.selectMusic(position + 1);
				}
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				view.setVisibility(View.VISIBLE);
			}

		});
		valueAnimator.start();
	}

    private boolean isStop = false;

    /**
     * Duration of the current track from the entry report. Time reports compare against it to
     * detect the end or the start, and it is zeroed once acted on so each trigger fires once.
     */
    private int total_time;
    /**
     * When set, the next path report moves the highlight down one row after 800 ms, wrapping to
     * the first song.
     */
    private boolean isPlayEnd = false;
    private boolean isHasChange = false;
    private boolean isMotionFinish = false;

    private boolean iSmyLove = false;//当前是音乐还是收藏  false=音乐  true=收藏

    /**
     * When posForswitch and iSmyLove are set and postoLove is not, the next entry report clears
     * the current entry instead of showing it.
     */
    private boolean posForswitch = false;
    private boolean postoLove = false;
    /**
     * Set by previous in favourites, so isExistEventLiseter steps back instead of forward after
     * removing a missing song.
     */
    private boolean isPrevious = false;
    /**
     * Set when previous landed on row 0, so a missing first song wraps to the last row.
     */
    private boolean isFirstSongNotExsist = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isExistEventLiseter(IsExistEvent event) {
        // The device reports the requested song missing. In favourites mode it is removed from the
        // store, the list reloads and a neighbour plays: backward after previous, otherwise the
        // same index, which now holds the next song. Example: 4 favourites, row 3 missing while
        // moving forward leaves 3, index 3 equals the size, so row 0 plays.
        if (event.isExist()) {

            int mode = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);


            if (mode == 3) {


                showToast(getResources().getString(R.string.song_no_exsit));


                mLoveMusic_TY_Bis.deleteMusic(mMusicPlayDataListForLove.get(mPositionForLove));
                List<MusicPlayData> list = mLoveMusic_TY_Bis.getAllMusic();
                if (list.size() > 0) {

                    mMusicPlayDataListForLove.clear();
                    mMusicPlayDataListForLove.addAll(list);
                    mListView.setAdapter(mMusicLvAdapterForLove);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                    // After previous from row 0 the last row plays; after previous from row n, row
                    // n - 1.
                    if (isFirstSongNotExsist && isPrevious) {
                        mPositionForLove = mMusicPlayDataListForLove.size() - 1;
                        isFirstSongNotExsist = false;
                    } else if (isPrevious) {
                        mPositionForLove--;
                    }
                    if (mPositionForLove == mMusicPlayDataListForLove.size()) {
                        mPositionForLove = 0;

                        mMusicLvAdapterForLove.setSelectItem(0);
                        playMusicOfLove(mPositionForLove);

                    } else {
                        mMusicLvAdapterForLove.setSelectItem(mPositionForLove);


                        playMusicOfLove(mPositionForLove);


                    }
                    isItemClick = true;
                    isPrevious = false;
                    mCurrentPostion = mPositionForLove;
                } else {

                    // No favourites remain: the list is emptied, the empty view shows and every
                    // control is disabled.
                    mMusicPlayDataListForLove.clear();
                    if (mMusicPlayDataListForLove.size() == 0) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEventForLove(MusicPlayDataEventForLove event) {

        // Ignored outside favourites mode. When a sync finishes, the sync dialog closes, the list
        // reloads from the store with a fresh adapter and the playing song is searched by name
        // under the same path rule as elsewhere.
        int mode = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);

        if (mode != 3) {
            return;
        }


        if (event.isParseOver()) {

            closeDialogForSyn();

            mMusicPlayDataListForLove.clear();
            List<MusicPlayData> list = mLoveMusic_TY_Bis.getAllMusic();
            mMusicPlayDataListForLove.addAll(list);
            mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity, mMusicPlayDataListForLove);

            if (mMusicPlayDataListForLove.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);

                mPlayPauseButton.setEnabled(true);
                mListView.setAdapter(mMusicLvAdapterForLove);
                mMusicLvAdapterForLove.notifyDataSetChanged();
                int size = mMusicPlayDataListForLove.size();
                // Favourites mode never enters folders here, so getPath holds only the root label
                // and only a root report can match.
                for (int i = 0; i < size; i++) {
                    if (currentPathDataEvent == null)
                        continue;

                    if (currentPathDataEvent.getPath().equals("")) {
                        if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name) && getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {



                            mCurrentPostionForCache = i;


                            break;
                        }
                    } else {



                        if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name) && getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())) {


                            mCurrentPostionForCache = i;
                            break;
                        }
                    }
                }

                // Both branches select the found row; while playing the row is also set to play
                // state 0, the state updateStateChanged uses for playing.
                if (isPlaying) {
                    mMusicLvAdapterForLove.setPlayState(0);

                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostionForCache);
                } else {
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostionForCache);

                }
            }else {
                mll_nofile.setVisibility(View.VISIBLE);
                mPlayPauseButton.setEnabled(false);
                mNextButton.setEnabled(false);
                mPreviousButton.setEnabled(false);
                mBackButton.setEnabled(false);
                mForwardButton.setEnabled(false);

            }

            // The banner needs an attached fragment for its resources.
            if (mActivity == null || !isAdded())
                return;

            Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.syn_end))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(1500)
                    .show();

        }

    }

    /**
     * 停止音乐播放
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopMusicEvent(StopMusicEvent event) {


        // A stop report puts the device list, play button and disc into the paused look; isPlaying
        // is not changed here.
        isStop = event.isStopped();
        if (isStop) {
            mMusicListAdapter.stopAnimal();
            mMusicListAdapter.setPlayState(1);
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanningCompleteEvent(ScanningCompleteEvent event) {
        // After a successful scan outside favourites mode, the activity's input mode is sent
        // unless it is 0, -1 or 5, then the same 200 ms and 2000 ms query sequence as loadData
        // runs, with the no-data check armed.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        isSucess = event.isSucess();
        if (isSucess) {

            int mode1 = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
            if (mode1 == 3) {
                isSucess = false;
                return;
            }

            mMode = mActivity.getmMode();
            if (mMode != 0 && mMode != -1 && mMode != 5) {
                MCUComm.senMusicInputMode(mediaManager, (byte) mMode);
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCurrentMusic();
                }
            }, 200);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterRoot();
                    SharedPreferencesUtil.putInt(mActivity, "havebackDataTV", 0);
                    handler_nodatabackat.postDelayed(myRunnableOfnosdInterat, 5000);
                }
            }, 2000);
            // The folder no-data flag is zeroed at once, before the delayed root request.
            SharedPreferencesUtil.putInt(mActivity, "haveDataforTV", 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentTimeChangEvent(CurrentTimeDataEvent event) {
        // Updates the time text and seek bar unless favourites was just entered; right after the
        // playing favourite was deleted, zero is shown once instead.
        if (!isFirstIntoLove) {
            if (isStopForDeleteCurrentMusicEntry) {
                mCurrentText.setText(getResources().getString(R.string.time_zero));

            } else {
                mCurrentText.setText(Utils.showMusicTime(event.getCurrentTime()));
                Log.e("RemoteMusicFragment", "onCurrentTimeChangEvent: "+event.getCurrentTime());
                mSeekBar.setProgress(event.getCurrentTime());
                isOver = false;
            }
            isFirstIntoLove = false;
        }
        isStopForDeleteCurrentMusicEntry = false;

        int mode = SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1);
        // In favourites mode the phone picks the next song itself, using total_time from the entry
        // report: reaching the duration while forwarding or the second before the end in normal
        // play starts the next row, wrapping to 0; rewinding to 0 starts the previous row.
        if (mode == 3) {

            // Example: total 215; a report of 214 in normal play starts the next row, while 215
            // only skips while forwarding and otherwise just re-enables the controls.
            if (event.getCurrentTime() == total_time&&total_time!=0) {
                isMotionFinish = true;


                if (isfast_forwarding) {
                    mForwardButton.setBackgroundResource(R.mipmap.forward);
                    isfast_forwarding = false;
                    isHasChange = true;
                    // The branches differ only in wrap-around: a single favourite or the last row
                    // goes to row 0, any other row to the next one.
                    if (mMusicPlayDataListForLove.size() == 1) {
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = 0;

                    } else if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = 0;

                    } else if (mCurrentPostion + 2 == mMusicPlayDataListForLove.size()) {
                        playMusicOfLove(mCurrentPostion + 1);

                        mCurrentPostion++;
                        mPositionForLove = mCurrentPostion;

                    } else {


                        playMusicOfLove(mCurrentPostion + 1);
                        mCurrentPostion++;
                        mPositionForLove = mCurrentPostion;
                    }



                    // Zeroing total_time keeps a repeated report of the same second from skipping
                    // again.
                    total_time = 0;
                }

                // Reaching the end re-arms the forward button and re-enables every control,
                // whether or not a skip happened.
                isSure=true;

                mNextButton.setEnabled(true);
                mPreviousButton.setEnabled(true);
                mBackButton.setEnabled(true);
                mForwardButton.setEnabled(true);
                mPlayPauseButton.setEnabled(true);
                mListView.setEnabled(true);
                mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                mMusicLvAdapterForLove.notifyDataSetChanged();
            } else if (total_time - event.getCurrentTime() == 1&&total_time!=0) {


                // Normal play: pauseForLove goes out before each path request.
                if (!isfast_forwarding) {
                    if (mCurrentPostion + 1 == mMusicPlayDataListForLove.size()) {
                        mediaManager.pauseForLove();
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                        mPositionForLove = 0;


                    } else if (mCurrentPostion + 2 == mMusicPlayDataListForLove.size()) {
                        mediaManager.pauseForLove();
                        playMusicOfLove(mCurrentPostion + 1);

                        mCurrentPostion++;
                        mPositionForLove = mCurrentPostion;

                    } else {
                        mediaManager.pauseForLove();
                        playMusicOfLove(mCurrentPostion + 1);
                        mCurrentPostion++;
                        mPositionForLove = mCurrentPostion;

                    }
                        mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                        mMusicLvAdapterForLove.notifyDataSetChanged();


                }
                total_time = 0;
            } else if (isBacking) {
                // total_time minus t equals total_time only when t is 0, so rewinding reached the
                // start. Example: total 200 and a report of 0 start the previous row; from row 0
                // the last row plays.
                if (total_time - event.getCurrentTime() == total_time&&total_time!=0) {

                        mBackButton.setBackgroundResource(R.mipmap.back);
                        isSureForBack = true;
                        isBacking = false;

                    if (mMusicPlayDataListForLove.size() > 1) {
                        if (mCurrentPostion - 1 >= 0) {
                            playMusicOfLove(mCurrentPostion - 1);
                            if (mCurrentPostion - 1 > 0) {
                                mCurrentPostion = mCurrentPostion - 1;
                            } else {
                                mCurrentPostion = 0;
                            }

                        } else {
                            playMusicOfLove(mMusicPlayDataListForLove.size() - 1);

                            mCurrentPostion = mMusicPlayDataListForLove.size() - 1;
                        }
                    } else {
                        playMusicOfLove(0);
                        mCurrentPostion = 0;
                    }
                    total_time = 0;
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();


                    mNextButton.setEnabled(true);
                    mPreviousButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mForwardButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    mListView.setEnabled(true);
                }
            }

        } else {
            // Device mode reacts only while a seek button is held: forwarding to the end sends
            // nextM, rewinding to 0 sends previousM, and both restore the controls and zero
            // total_time.
            if (isfast_forwarding || isBacking) {//TY-B02快进快退判断
                if (event.getCurrentTime() == total_time&&total_time!=0) {

                    if (isfast_forwarding) {
                        mForwardButton.setBackgroundResource(R.mipmap.forward);
                        isfast_forwarding = false;
                        if (mediaManager != null) {
                            mediaManager.nextM();
                        }
                        total_time = 0;
                        isSure=true;

                        mNextButton.setEnabled(true);
                        mPreviousButton.setEnabled(true);
                        mBackButton.setEnabled(true);
                        mPlayPauseButton.setEnabled(true);
                        mListView.setEnabled(true);
                    }
                } else {
                    if (isBacking) {
                        if (total_time - event.getCurrentTime() == total_time&&total_time!=0) {
                                mBackButton.setBackgroundResource(R.mipmap.back);
                                isSureForBack = true;
                                isBacking = false;
                                if (mediaManager != null) {
                                    mediaManager.previousM();
                                }
                                total_time = 0;
                                mNextButton.setEnabled(true);
                                mPreviousButton.setEnabled(true);
                                mForwardButton.setEnabled(true);
                                mBackButton.setEnabled(true);
                                mPlayPauseButton.setEnabled(true);
                                mListView.setEnabled(true);
                                return;

                        }
                    }
                    if (event.getCurrentTime() == total_time&&total_time!=0) {
                        int count = mFileCount + mMusicCount;
                        if (mCurrentPostion == mMusicPlayDataList.size() - 1 && mMusicPlayDataList.size() != count) {
                            if (mediaManager != null) {
                                ModuleComm.sendRequestFile(mediaManager, (byte) 18, (byte) 3, mMusicLoadedSum);
                            }
                        }
                        isPlayEnd = true;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUIChangedListenerEvent(CurrentStateEvent event) {
        // Stores the reported state, then forces isPlaying true while either seek button is held;
        // the button and animations still follow the reported state passed to updateStateChanged.
        isPlaying = event.isPlaying();
        SharedPreferencesUtil.putBoolean(mActivity, "isPlayingStateOfTV", isPlaying);


        if (!isSure)
            isPlaying = true;

        if (!isSureForBack)
            isPlaying = true;

        updateStateChanged(event.isPlaying());


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEntryChangedListenerEvent(OnMusicEntryChangedListenerEvent event) {
        // Otherwise the reported entry becomes current, its duration becomes total_time for the
        // end checks and its texts are shown; posForswitch is cleared after every report.
        if (posForswitch && iSmyLove && !postoLove) {
            mCurrentMusicEntry = null;
        } else {
            mCurrentMusicEntry = event.getEntry();
            total_time = mCurrentMusicEntry.duration;

                refreshUIWidget(event.getEntry());



        }

        posForswitch = false;


    }

    /**
     * Cleared when a batch arrives empty.
     */
    private boolean isDataRecevie=true;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEvent(MusicPlayDataEvent musicPlayDataEvent) {

        // Handles one batch of folder or song rows. An empty batch closes the dialog. Otherwise
        // counters grow by the batch size, rows are appended or replace the list after a folder
        // change, favourites are flagged, the playing row is selected, the next batch is
        // requested, and the dialog closes once enough has arrived.
        List<MusicPlayData> musicPlayDatas = musicPlayDataEvent.getMusicPlayDatas();
        if (musicPlayDatas.size() == 0) {
            isDataRecevie = false;
            closeDialog();

        } else {
            isAllowScoller = true;
            // Type 4 batches count as songs; other batches count as folders unless isUp is set.
            if (4 == musicPlayDataEvent.getType()) {
                mMusicLoadedSum += musicPlayDatas.size();
            } else {
                if(!isUp) {
                    mFileDownLoadedSum += musicPlayDatas.size();
                }
            }

            // A folder change replaces the rows; otherwise the batch is appended.
            if (!isFileChang) {
                mMusicPlayDataList.addAll(musicPlayDatas);
                if (4 == musicPlayDataEvent.getType()) {
                    // Song rows are matched with favourites by name. mPosSum is not reset between
                    // rows, so it counts matches across the batch: with all three rows in
                    // favourites the passes mark the first, then the first two, then the last
                    // three rows of the list.
                    List<MusicPlayData> musicPlayDataList = mLoveMusic_TY_Bis.getAllMusic();
                    List<String> mPosSum = new ArrayList<>();

                    Iterator<MusicPlayData> iterator = musicPlayDatas.iterator();
                    while (iterator.hasNext()) {
                        String name = iterator.next().getName();

                        Iterator<MusicPlayData> iterator2 = musicPlayDataList.iterator();
                        while (iterator2.hasNext()) {
                            String name2 = iterator2.next().getName();
                            if (name.equals(name2)) {
                                mPosSum.add(name);
                            }

                        }

                        if (mPosSum.size() == 1) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (mPosSum.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                }

                            }
                        } else if (mPosSum.size() == 2) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (mPosSum.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }

                            }
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (mPosSum.get(1).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }

                            }
                        } else if (mPosSum.size() == 3) {
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }

                    }

                }


            } else {
                mMusicPlayDataList.clear();
                mMusicPlayDataList.addAll(musicPlayDatas);

                if (4 == musicPlayDataEvent.getType()) {
                    List<MusicPlayData> musicPlayDataList = mLoveMusic_TY_Bis.getAllMusic();
                    List<String> mPosSum = new ArrayList<>();

                    Iterator<MusicPlayData> iterator = musicPlayDatas.iterator();
                    while (iterator.hasNext()) {
                        String name = iterator.next().getName();

                        Iterator<MusicPlayData> iterator2 = musicPlayDataList.iterator();
                        while (iterator2.hasNext()) {
                            String name2 = iterator2.next().getName();
                            if (name.equals(name2)) {
                                mPosSum.add(name);
                            }

                        }
                        if (mPosSum.size() == 1) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (mPosSum.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                }

                            }
                        } else if (mPosSum.size() == 2) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (mPosSum.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }

                            }
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (mPosSum.get(1).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }

                            }
                        } else if (mPosSum.size() == 3) {
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }

                    }
                }

            }
            // Selects the playing row when the shown folder is the reported one.
            if(currentPathDataEvent!=null) {
                if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {

                    for (int i = 0, size = mMusicPlayDataList.size(); i < size; i++) {
                        if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                            mCurrentPostion = i;
                            mMusicListAdapter.setSelectItem(i);
                            mMusicListAdapter.notifyDataSetChanged();
                            setSelection(i);

                            break;
                        }
                    }
                }

            }

            // Requests the next batch, folders before songs, three at a time. The else-if chains
            // test only the totals and pick 3 for any total in range, so each request is 3 until
            // at most 3 remain, then the exact remainder. Example: 10 folders with 6 loaded leave
            // 4 and ask for 3; with 9 loaded they ask for 1.
            if(mFileCount>0){
                // This branch covers 7 to 51 folders once at least 3 rows are listed.
                if (mFileCount>6&&mMusicPlayDataList.size()>=3&&mFileCount<=51){
                    if (mFileCount - mFileDownLoadedSum <= 3) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));

                        // all files are loaded: go on with the music entries
                        if (mFileCount == mFileDownLoadedSum) {
                            if (mMusicCount - mMusicLoadedSum != 0) {
                                // Songs follow the same scheme. Totals of 7 to 51 songs match one
                                // of the chained ranges; larger totals fall to the last branch,
                                // which also clears isOK once at most 3 remain or, above 200
                                // songs, once 196 are loaded.
                                if (mMusicCount > 6 && isOK) {
                                    if (mMusicCount - mMusicLoadedSum <= 3) {

                                        downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));

                                    } else if (mMusicCount - 3 > 3 && mMusicCount - 3 <= 6) {

                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 6 > 3 && mMusicCount - 6 <= 6) {

                                        downLoadingMusic((byte) 3);

                                    } else if (mMusicCount - 9 > 3 && mMusicCount - 9 <= 6) {

                                        downLoadingMusic((byte) 3);

                                    } else if (mMusicCount - 12 > 3 && mMusicCount - 12 <= 6) {

                                        downLoadingMusic((byte) 3);

                                    } else if (mMusicCount - 15 > 3 && mMusicCount - 15 <= 6) {
                                        downLoadingMusic((byte) 3);

                                    } else if (mMusicCount - 18 > 3 && mMusicCount - 18 <= 6) {

                                        downLoadingMusic((byte) 3);

                                    } else if (mMusicCount - 21 > 3 && mMusicCount - 21 <= 6) {
                                        downLoadingMusic((byte) 3);

                                    } else if (mMusicCount - 24 > 3 && mMusicCount - 24 <= 6) {
                                        downLoadingMusic((byte) 3);

                                    } else if (mMusicCount - 27 > 3 && mMusicCount - 27 <= 6) {

                                        downLoadingMusic((byte) 3);

                                    } else if (mMusicCount - 30 > 3 && mMusicCount - 30 <= 6) {

                                        downLoadingMusic((byte) 3);

                                    } else if (mMusicCount - 33 > 3 && mMusicCount - 33 <= 6) {
                                        downLoadingMusic((byte) 3);

                                    } else if (mMusicCount - 36 > 3 && mMusicCount - 36 <= 6) {
                                        downLoadingMusic((byte) 3);

                                    } else if (mMusicCount - 39 > 3 && mMusicCount - 39 <= 6) {
                                        downLoadingMusic((byte) 3);

                                    } else if (mMusicCount - 42 > 3 && mMusicCount - 42 <= 6) {

                                        downLoadingMusic((byte) 3);

                                    } else if (mMusicCount - 45 > 3 && mMusicCount - 45 <= 6) {

                                        downLoadingMusic((byte) 3);

                                    } else if (mMusicCount - 48 > 3 && isOK) {

                                        downLoadingMusic((byte) 3);

                                        if ((mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0) ||
                                                ((mMusicCount > 200) && (mMusicLoadedSum >= 196))) {
                                            isOK = false;
                                        }
                                    }
                                } else if (mMusicCount <= 6 && mMusicCount > 3) {
                                    // For 4 to 6 entries, fewer than three left are requested as
                                    // they are, otherwise three: 5 entries with 3 loaded lead to a
                                    // request for 2.
                                    if (mMusicCount - mMusicLoadedSum < 3 && mMusicCount - mMusicLoadedSum != 0) {

                                        downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                    } else {
                                        if (mMusicCount - mMusicLoadedSum != 0)
                                            downLoadingMusic((byte) 3);

                                    }
                                } else if (mMusicCount <= 3) {
                                    // Three or fewer songs are requested all at once.
                                    if (mMusicCount - mMusicLoadedSum != 0)
                                        downLoadingMusic((byte) mMusicCount);
                                }
                            }
                        }

                    } else if (mFileCount - 3 > 3 && mFileCount - 3 <= 6) {

                        // Each chained range covers three totals: 7 to 9, 10 to 12, and so on up
                        // to 49 to 51.
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 6 > 3 && mFileCount - 6 <= 6) {

                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    }else if (mFileCount - 9 > 3 && mFileCount - 9 <= 6) {

                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    } else if (mFileCount - 12 > 3&& mFileCount - 12 <= 6) {

                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    } else if (mFileCount - 15 > 3&& mFileCount - 15 <= 6) {

                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 18 > 3&& mFileCount - 18 <= 6) {

                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 21 > 3&& mFileCount - 21 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 24 > 3&& mFileCount - 24 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 27 > 3&& mFileCount - 27 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 30 > 3&& mFileCount - 30 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 33 > 3&& mFileCount - 33 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 36 > 3&& mFileCount - 36 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 39 > 3&& mFileCount - 39 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 42 > 3&& mFileCount - 42 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    } else if (mFileCount - 45 > 3&& mFileCount - 45 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }

                }else if(mMusicPlayDataList.size()>=3&&mFileCount>51) {
                    if (isOK) {

                        if (mFileCount - mFileDownLoadedSum <= 3) {
                            downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));

                        } else if (mFileCount - 6 > 3 && mFileCount - 6 <= 6) {

                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 9 > 3 && mFileCount - 9 <= 6) {

                            downLoadingFile((byte) 3);

                        } else if (mFileCount - 12 > 3 && mFileCount - 12 <= 6) {

                            downLoadingFile((byte) 3);

                        } else if (mFileCount - 15 > 3 && mFileCount - 15 <= 6) {

                            downLoadingFile((byte) 3);


                        } else if (mFileCount - 18 > 3 && mFileCount - 18 <= 6) {

                            downLoadingFile((byte) 3);

                        } else if (mFileCount - 21 > 3 && mFileCount - 21 <= 6) {


                            downLoadingFile((byte) 3);


                        } else if (mFileCount - 24 > 3 && mFileCount - 24 <= 6) {


                            downLoadingFile((byte) 3);

                        } else if (mFileCount - 27 > 3 && mFileCount - 27 <= 6) {


                            downLoadingFile((byte) 3);

                        } else if (mFileCount - 30 > 3 && mFileCount - 30 <= 6) {


                            downLoadingFile((byte) 3);

                        } else if (mFileCount - 33 > 3 && mFileCount - 33 <= 6) {


                            downLoadingFile((byte) 3);

                        } else if (mFileCount - 36 > 3 && mFileCount - 36 <= 6) {

                            downLoadingFile((byte) 3);

                        } else if (mFileCount - 39 > 3 && mFileCount - 39 <= 6) {


                            downLoadingFile((byte) 3);


                        } else if (mFileCount - 42 > 3 && mFileCount - 42 <= 6) {


                            downLoadingFile((byte) 3);

                        } else if (mFileCount - 45 > 3 && mFileCount - 45 <= 6) {

                            downLoadingFile((byte) 3);


                        } else if (mFileCount - 48 > 3 && isOK) {


                            downLoadingFile((byte) 3);
                            if ((mFileCount - mFileDownLoadedSum <= 3 && mFileCount - mFileDownLoadedSum >= 0) ||
                                    ((mFileCount > 100) && (mFileDownLoadedSum >= 96))) {
                                isOK = false;
                            }
                        }
                    }
                }else if(mFileCount<=6&&mFileCount>0) {
                    // One to 6 folders: a remainder of 1 to 3 asks for mFileCount - 3 rows, for
                    // example 5 folders with 3 loaded ask for 2; once no folder remains, songs
                    // follow under the rules above.
                    if (mFileCount - mFileDownLoadedSum <= 3 && mFileCount - mFileDownLoadedSum != 0) {
                        downLoadingFile((byte) (mFileCount - 3));
                    } else if (mMusicCount > 0) {
                        if (mMusicCount > 6 && isOK) {

                            if (mMusicCount - mMusicLoadedSum != 0) {
                                if (mMusicCount - mMusicLoadedSum <= 3) {

                                    downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));

                                } else if (mMusicCount - 3 > 3 && mMusicCount - 3 <= 6) {

                                    downLoadingMusic((byte) 3);
                                } else if (mMusicCount - 6 > 3 && mMusicCount - 6 <= 6) {

                                    downLoadingMusic((byte) 3);

                                } else if (mMusicCount - 9 > 3 && mMusicCount - 9 <= 6) {

                                    downLoadingMusic((byte) 3);

                                } else if (mMusicCount - 12 > 3 && mMusicCount - 12 <= 6) {

                                    downLoadingMusic((byte) 3);

                                } else if (mMusicCount - 15 > 3 && mMusicCount - 15 <= 6) {
                                    downLoadingMusic((byte) 3);

                                } else if (mMusicCount - 18 > 3 && mMusicCount - 18 <= 6) {

                                    downLoadingMusic((byte) 3);

                                } else if (mMusicCount - 21 > 3 && mMusicCount - 21 <= 6) {
                                    downLoadingMusic((byte) 3);

                                } else if (mMusicCount - 24 > 3 && mMusicCount - 24 <= 6) {
                                    downLoadingMusic((byte) 3);

                                } else if (mMusicCount - 27 > 3 && mMusicCount - 27 <= 6) {

                                    downLoadingMusic((byte) 3);

                                } else if (mMusicCount - 30 > 3 && mMusicCount - 30 <= 6) {

                                    downLoadingMusic((byte) 3);

                                } else if (mMusicCount - 33 > 3 && mMusicCount - 33 <= 6) {
                                    downLoadingMusic((byte) 3);

                                } else if (mMusicCount - 36 > 3 && mMusicCount - 36 <= 6) {
                                    downLoadingMusic((byte) 3);

                                } else if (mMusicCount - 39 > 3 && mMusicCount - 39 <= 6) {
                                    downLoadingMusic((byte) 3);

                                } else if (mMusicCount - 42 > 3 && mMusicCount - 42 <= 6) {

                                    downLoadingMusic((byte) 3);

                                } else if (mMusicCount - 45 > 3 && mMusicCount - 45 <= 6) {

                                    downLoadingMusic((byte) 3);

                                } else if (mMusicCount - 48 > 3 && isOK) {

                                    downLoadingMusic((byte) 3);

                                    if ((mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0) ||
                                            ((mMusicCount > 200) && (mMusicLoadedSum >= 196))) {
                                        isOK = false;
                                    }
                                }

                            }
                        } else if (mMusicCount <= 6 && mMusicCount > 3) {
                            if(mMusicCount-mMusicLoadedSum!=0) {
                                if (mMusicCount - mMusicLoadedSum <= 3) {

                                    downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                } else {

                                    downLoadingMusic((byte) 3);
                                }
                            }
                        } else if (mMusicCount <= 3) {
                            if (mMusicCount - mMusicLoadedSum != 0)
                                downLoadingMusic((byte) mMusicCount);
                        }
                    }

                }
            }
            // A listing without folders uses the song scheme directly; 1 to 3 songs need no
            // follow-up here, because onGetCountListener asked for all of them.
            if (mFileCount==0&&mMusicCount>0){
                if (mMusicCount>6&&isOK) {

                    if (mMusicCount - mMusicLoadedSum != 0) {
                        if (mMusicCount - mMusicLoadedSum <= 3) {

                            downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));

                        } else if (mMusicCount - 3 > 3 && mMusicCount - 3 <= 6) {

                            downLoadingMusic((byte) 3);
                        }else if (mMusicCount - 6 > 3&&mMusicCount - 6<=6) {

                            downLoadingMusic((byte) 3);

                        } else if (mMusicCount - 9 > 3&&mMusicCount - 9<=6) {

                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 12 > 3&&mMusicCount - 12<=6) {

                            downLoadingMusic((byte) 3);

                        } else if (mMusicCount - 15 > 3&&mMusicCount - 15<=6) {
                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 18 > 3&&mMusicCount - 18<=6) {

                            downLoadingMusic((byte) 3);

                        } else if (mMusicCount - 21 > 3&&mMusicCount - 21<=6) {
                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 24 > 3&&mMusicCount - 24<=6) {
                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 27 > 3&&mMusicCount - 27<=6) {

                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 30 > 3&&mMusicCount - 30<=6) {

                            downLoadingMusic((byte) 3);

                        } else if (mMusicCount - 33 > 3&&mMusicCount - 33<=6) {
                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 36 > 3&&mMusicCount - 36<=6) {
                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 39 > 3&&mMusicCount - 39<=6) {
                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 42 > 3&&mMusicCount - 42<=6) {

                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 45 > 3&&mMusicCount - 45<=6) {

                            downLoadingMusic((byte) 3);

                        } else if (mMusicCount - 48 > 3&&isOK){


                            downLoadingMusic((byte) 3);

                            if ((mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0) ||
                                    ((mMusicCount > 200) && (mMusicLoadedSum >= 196))) {
                                isOK = false;
                            }
                        }

                        }
                } else if(mMusicCount<=6&&mMusicCount>3){
                    if(mMusicCount-mMusicLoadedSum!=0) {
                        if (mMusicCount - mMusicLoadedSum <= 3) {

                            downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                        } else {

                            downLoadingMusic((byte) 3);
                        }
                    }
                }
            }


            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);

            // Cleared so later batches of the same folder are appended.
            isFileChang=false;
            // The dialog closes: above 51 folders when exactly 51 are in; up to 51 folders and 196
            // songs when all rows, or all but 3, have arrived; above 196 songs once more than 196
            // are loaded. Example: 4 folders and 5 songs close at 9 or 6 loaded.
            if(mFileCount>51){
                if(mFileDownLoadedSum==51){
                    closeDialog();
                }


            }else if(mFileCount<=51&&mMusicCount<=196){
                if((mFileDownLoadedSum+mMusicLoadedSum)==(mFileCount+mMusicCount)||(mFileDownLoadedSum+mMusicLoadedSum)==(mFileCount+mMusicCount-3)){
                    closeDialog();
                    if(currentPathDataEvent!=null) {

                        if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {

                            for (int i = 0, size = mMusicPlayDataList.size(); i < size; i++) {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    mMusicListAdapter.setSelectItem(i);
                                    setSelection(i);
                                    break;
                                }
                            }
                        }

                        // Marks the folder on the way to the playing track, with the same
                        // substring match as enterFile.
                        if (mMusicPlayDataList.size() > 0 && mFileCount > 0) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName()) && mMusicPlayDataList.get(i).getType() == 3) {
                                    mMusicListAdapter.setBackPos(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }else if(mMusicCount>196){
                if(mMusicLoadedSum>196){
                    closeDialog();
                    if(currentPathDataEvent!=null) {
                        if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {

                            for (int i = 0, size = mMusicPlayDataList.size(); i < size; i++) {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    mCurrentPostion = i;
                                    mMusicListAdapter.setSelectItem(i);

                                    setSelection(i);

                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // One notify covers every list change made by this batch.
            mMusicListAdapter.notifyDataSetChanged();


        }
    }

    private ProgressDialog mProgressDialogForSyn;

    /**
     * Back presses counted while the scanning dialog shows.
     */
    private int isPoint = 0;
    private boolean isOpen = false;
    private boolean isNext = false;
    private boolean isPreviousong = false;
    private boolean isGetCount = true;

    private void openDialog() {
        // Creates the scanning dialog once and reuses it; touches outside and normal cancelling
        // are off. isPoint is kept across dialogs, so after the third back press closes one, every
        // later dialog closes on the first press.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe), getResources().getString(R.string.scanning));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        showToast(getResources().getString(R.string.message_progress_quit));
                        isPoint++;
                        if (isPoint > 2) {
                            closeDialog();
                        }
                    }
                    // Every key is consumed, so the counted back presses are the only way out for
                    // the user.
                    return true;
                }
            });
        } else {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EmptyDataEventlistener(EmptyDataEvent emptydatalist) {

        // An empty favourites sync closes the sync dialog and shows a banner.
        if (emptydatalist.isDataEmpty()) {
                closeDialogForSyn();
            if (mActivity != null && isAdded()) {
                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.no_love_song))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(2000)
                        .show();

            }
        }
    }

    private void openDialogForSyn() {
        // Sync dialog, created once and cancellable with back, unlike the scanning dialog.
        if (mProgressDialogForSyn == null) {
            mProgressDialogForSyn = ProgressDialog.show(mActivity, getResources().getString(R.string.reminder_twe), getResources().getString(R.string.syn));
            mProgressDialogForSyn.setCancelable(true);
            mProgressDialogForSyn.setCanceledOnTouchOutside(false);

        }
        mProgressDialogForSyn.show();

    }

    public void closeDialogForSyn() {
        if (mProgressDialogForSyn == null) {
            return;
        }
        if (mProgressDialogForSyn.isShowing()) {
            mProgressDialogForSyn.dismiss();
        }

    }

    public void closeDialog() {
        // Safe to call before the dialog exists or when it is already hidden.
        if (mProgressDialog == null) {
            return;
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        isOpen = false;

    }
    private void recycleCount() {
        // Called before every count reply is applied and by both no-data runnables.
        mFileCount = 0;
        mFileDownLoadedSum = 0;
        count = 0;
        mMusicCount = 0;
        mMusicLoadedSum = 0;
    }
    public void showToast(String msg) {
        mToast.setText(msg);
        mToast.show();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountListener(FileAndMusicCountEvent mGetDataComplatedDTY) {
        // Count reply for the requested folder: counters reset, both no-data checks are cancelled,
        // totals are stored and the first batch is requested. Folders go first, 3 or all when
        // fewer than 3; songs are asked for only when there are no folders, 3 or all when 3 or
        // fewer. Zero entries show the empty view.
        recycleCount();
        if (mGetDataComplatedDTY == null) {
            isGetCount = true;
        } else {
            // Setting both flags to 1 also stops a runnable already running from showing the empty
            // view.
            SharedPreferencesUtil.putInt(mActivity, "haveDataforTV", 1);//data arrived, cancel the timeout
            handler_at.removeCallbacks(myRunnableForAt);

            SharedPreferencesUtil.putInt(mActivity, "havebackDataTV", 1);//data arrived, cancel the timeout
            handler_nodatabackat.removeCallbacks(myRunnableOfnosdInterat);

            isUp = false;
            mFileCount = mGetDataComplatedDTY.getFileCount();
            mMusicCount = mGetDataComplatedDTY.getMusicCount();
            count = mFileCount + mMusicCount;
            if (count == 0) {
                closeDialog();
                mListView.setVisibility(View.GONE);
                mll_nofile.setVisibility(View.VISIBLE);
                mMusicPlayDataList.clear();
                mMusicListAdapter.notifyDataSetChanged();
            } else {
                if (mFileCount > 0) {
                    if (mFileCount > 6) {
                        sendRequestDevice((byte) 1, (byte) 3);
                    } else if (mFileCount >= 3 && mFileCount <= 6) {
                        sendRequestDevice((byte) 1, (byte) 3);
                    } else if (mFileCount < 3) {
                        sendRequestDevice((byte) 1, (byte) mFileCount);
                    }
                }
                if (mFileCount == 0) {
                    if (mMusicCount > 0) {
                        if (mMusicCount > 6) {
                            sendRequestDevice((byte) 2, (byte) 3);
                        } else if (mMusicCount > 3 && mMusicCount <= 6) {
                            sendRequestDevice((byte) 2, (byte) 3);
                        } else if (mMusicCount <= 3) {
                            sendRequestDevice((byte) 2, (byte) mMusicCount);
                        }
                    }
                }

            }
        }

        // From now on the path listener searches by name instead of by the track index.
        isFirst = false;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IsSupportEventLiseter(IsSupportEvent IsSupport) {
        // Shows a banner when the device reports the song as not supported.
        if (IsSupport.isSupport()) {
            if (mActivity != null && isAdded()) {

                Alerter.create(mActivity)
                        .setTitle(getResources().getString(R.string.reminder_twe))
                        .setText(getResources().getString(R.string.Song_not_support))
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .setDuration(1000)
                        .show();

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCurrentPathListener(CurrentPathDataEvent currentPathDataEvent) {
        // Each path report moves the highlight. In device mode with an empty current name and a
        // known row, the flags set by next, previous, item click or track end decide the move;
        // otherwise the flags are cleared and the row is searched by name in the shown folder.
        if (currentPathDataEvent != null) {
            this.currentPathDataEvent = currentPathDataEvent;
        } else {
            return;
        }

        if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
            if (mCurrentMusicEntry.name.equals("") && mCurrentPostion != -1
                    && SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) != 3) {
                // Next with the whole folder loaded: highlight the following row, or from the last
                // row wrap to row mFileCount, the first song. Example: 2 folders and 5 songs, from
                // row 6 the highlight goes to row 2.
                if (isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount) {
                    if (mCurrentPostion != (mFileCount + mMusicCount) - 1) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        setSelection(++mCurrentPostion);
                        isNext = false;
                        return;
                    }
                }
                if (isNext & mMusicPlayDataList.size() == mFileCount + mMusicCount) {
                    if (mCurrentPostion == mFileCount + mMusicCount - 1) {
                        mMusicListAdapter.setSelectItem(mFileCount);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                        mCurrentPostion = mFileCount;
                        setSelection(mCurrentPostion);
                        isNext = false;
                        return;
                    }
                }

                // Partly loaded folder: the highlight steps down one row, without wrapping.
                if (isNext & mMusicPlayDataList.size() != mFileCount + mMusicCount) {
                    if (mCurrentPostion != mMusicPlayDataList.size() - 1) {
                        mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                        mMusicListAdapter.notifyDataSetChanged();
                        mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                        setSelection(++mCurrentPostion);
                        isNext = false;
                    } else if (mCurrentPostion == mMusicPlayDataList.size() - 1) {
                        /**
                         * the last loaded item is selected: request the next batch,
                         * then select the next item after a short delay
                         */
                        if (mediaManager != null) {
                            // Requests 3 more entries, starting after the mMusicLoadedSum entries
                            // already loaded. The 800 ms delay gives the batch time to arrive
                            // before row mCurrentPostion + 1 is read; if it has not, nothing moves.
                            ModuleComm.sendRequestFile( mediaManager,(byte) 18, (byte) 3, mMusicLoadedSum);
                        }

                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // If the batch has not arrived, the flag is dropped and the
                                    // highlight stays.
                                    if (mCurrentPostion + 1 >= mMusicPlayDataList.size()) {
                                        isNext = false;
                                        return;
                                    }
                                    mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                                    mMusicListAdapter.notifyDataSetChanged();
                                    mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                                    setSelection(++mCurrentPostion);
                                    isNext = false;
                                }
                            }, 800);
                        }
                    }
                } else if (isPreviousong) {
                        // Previous moves the highlight up one row; row 0 stays, with no wrap.
                        if (mCurrentPostion > 0) {
                            mMusicListAdapter.setSelectItem(mCurrentPostion - 1);
                            mMusicListAdapter.notifyDataSetChanged();
                            mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion - 1).getName());
                            --mCurrentPostion;
                        }
                        isPreviousong = false;
                } else if (isItemsongClick) {
                    mMusicListAdapter.setSelectItem(mCurrentPostion);
                    mMusicListAdapter.notifyDataSetChanged();
                    mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion).getName());
                    isItemsongClick = false;
                } else if (isPlayEnd) {
                    // After a track end the highlight moves after 800 ms, wrapping from the last
                    // row to the first song.
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mCurrentPostion != (mFileCount + mMusicCount) - 1) {
                                    mMusicListAdapter.setSelectItem(mCurrentPostion + 1);
                                    mMusicListAdapter.notifyDataSetChanged();
                                    mMusicNameText.setText(mMusicPlayDataList.get(mCurrentPostion + 1).getName());
                                    setSelection(++mCurrentPostion);
                                } else {
                                    mMusicListAdapter.setSelectItem(mFileCount);
                                    mMusicListAdapter.notifyDataSetChanged();
                                    mMusicNameText.setText(mMusicPlayDataList.get(mFileCount).getName());
                                    mCurrentPostion = mFileCount;
                                    setSelection(mCurrentPostion);
                                }
                                isPlayEnd = false;
                            }
                        }, 800);
                    }
                }
            } else {
                isNext = false;
                isPreviousong = false;
                isItemsongClick = false;
                isPlayEnd = false;
                // Each row before the hit sets -1 and the hit sets its index, so -1 remains only
                // when no favourite matches.
                if (SharedPreferencesUtil.getint(mActivity, "currentMode_tv", -1) == 3) {
                    if (mMusicPlayDataListForLove.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                        for (int i = 0, j = mMusicPlayDataListForLove.size(); i < j; i++) {
                            if (mMusicPlayDataListForLove.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                mCurrentPostion = i;
                                mMusicLvAdapterForLove.setSelectItem(i);
                                mMusicLvAdapterForLove.notifyDataSetChanged();
                                break;
                            } else {
                                mCurrentPostion = -1;
                            }
                        }
                        if (mCurrentPostion == -1) {
                            mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                            mMusicLvAdapterForLove.notifyDataSetChanged();
                        }

                    }

                } else {
                    // Before the first count reply the device's index picks the row: index 1
                    // selects row 0.
                    if (isFirst) {
                        if (mListView != null) {
                            if (mMusicListAdapter != null) {
                                mListView.setSelection(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.setSelectItem(mCurrentMusicEntry.index - 1);
                                mMusicListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                            for (int i = 0, j = mMusicPlayDataList.size(); i < j; i++) {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    mCurrentPostion = i;
                                    mMusicListAdapter.setSelectItem(i);
                                    mMusicListAdapter.notifyDataSetChanged();
                                    setSelection(i);

                                    break;
                                }
                            }
                        }
                        // When the playing row is the last loaded one and more remain, 3 more rows
                        // are requested and the list scrolls to it again after 800 ms.
                        if (mCurrentPostion == mMusicPlayDataList.size() - 1 && mCurrentPostion != -1) {
                            if (mMusicPlayDataList.size() != mFileCount + mMusicCount) {

                                if (mediaManager != null) {
                                    ModuleComm.sendRequestFile( mediaManager,(byte) 18, (byte) 3, mMusicLoadedSum);
                                }

                                if (mHandler != null) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setSelection(mCurrentPostion);
                                        }
                                    }, 800);
                                }

                            }
                        }
                        // No match clears the highlight.
                        if (mCurrentPostion == -1) {
                            mMusicListAdapter.setSelectItem(mCurrentPostion);
                            mMusicListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Disc rotation animator, rebuilt on each start and stop.
     */
    private ObjectAnimator animator;
    /**
     * Spinner animation, created on first use and reused.
     */
    private ObjectAnimator loadAnimation;
    private VerticalSeekBar[] mEqSeekBar;
    private View mEqSettingLayout;
    private int mEqPreset = 0;
    /**
     * Band levels per EQ preset, indexed by mEqPreset.
     */
    private List<int[]> mEqBandLevel = new ArrayList<>();
    private Menu mMenu = null;

    /**
     * Shows the band levels of the current EQ preset; only the custom preset (7) is editable.
     */
    private void equalizerUpdateDisplay() {
        int[] currentBand = mEqBandLevel.get(mEqPreset);
        for (int i = 0; i < currentBand.length; i++) {
            // Stored levels are offset by 12 for the seek bars, so level -12 shows as 0 and +12 as
            // 24; mEqSeekBar needs at least as many bars as the preset has bands.
            mEqSeekBar[i].setProgressAndThumb(currentBand[i] + 12);
        }
        if (mEqPreset == 7) {
            Utils.setAlphaForView(mEqSettingLayout, 1);
            for (int i = 0; i < mEqSeekBar.length; i++) {
                mEqSeekBar[i].setEnabled(true);
            }
        } else {
            Utils.setAlphaForView(mEqSettingLayout, 0.5f);
            for (int i = 0; i < mEqSeekBar.length; i++) {
                mEqSeekBar[i].setEnabled(false);
            }
        }
    }

    /**
     * Updates the play/pause button, the disc rotation and the list animation.
     *
     * @param isPlaying
     */
    private void updateStateChanged(boolean isPlaying) {
        if (isPlaying) {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_play);
            startRotatoAnimation(mIv_rotato);
            // The mode is read on each call, so the adapter updated follows the currently stored
            // mode.
            if (SharedPreferencesUtil.getint(mActivity,"currentMode_tv",-1)==3){
                mMusicLvAdapterForLove.startAnimal();
                mMusicLvAdapterForLove.setPlayState(0);
            }else {
                mMusicListAdapter.setPlayState(0);
                mMusicListAdapter.startAnimal();
            }
        } else {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
            if (SharedPreferencesUtil.getint(mActivity,"currentMode_tv",-1)==3){
                mMusicLvAdapterForLove.setPlayState(1);
                mMusicLvAdapterForLove.stopAnimal();
            }else {
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
            }
        }
    }

    private void startLoadingAnimation(View v) {
        // A 1.2-second endless spin, created once and restarted from the beginning on each call.
        if (loadAnimation == null) {
            loadAnimation = ObjectAnimator.ofFloat(v, "rotation", 0.0f, 360.0f);
            loadAnimation.setDuration(1200);
            loadAnimation.setRepeatCount(ValueAnimator.INFINITE);
            loadAnimation.setInterpolator(new LinearInterpolator());
        }
        if (loadAnimation.isRunning()) {
            loadAnimation.end();
        }
        loadAnimation.start();
    }

    private void stopLoadingAnimation() {
        if (loadAnimation != null) {
            loadAnimation.cancel();
        }
    }

    private void startRotatoAnimation(View v) {
        // Each start builds a new 10-second-per-turn animator and seeks it to the saved play time,
        // so the disc continues from its stopped angle. Example: stopped at 2500 ms it resumes a
        // quarter turn in.
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
        animator = ObjectAnimator.ofFloat(v, "rotation", 0.0f, 360.0f);
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        if (animator.isRunning()) {
            animator.end();
        }
        animator.start();
        animator.setCurrentPlayTime(currentTime);
    }

    private void stopRotatoAnimation() {
        // The play time is saved only if the animator had started, then it is cancelled; a new
        // animator on an Integer object is built and cancelled without starting, so the field is
        // non-null but idle.
        if (animator != null) {
            if (animator.isStarted()) {
                currentTime = animator.getCurrentPlayTime();
            }
            animator.cancel();
        }
        animator = null;
        animator = ObjectAnimator.ofFloat(Integer.valueOf(R.id.iv_rotato), "rotation", 0.0f, 360.0f);
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.cancel();
    }

    private void stopRotatoAnimationForHotplugging() {
        // Like stopRotatoAnimation, but currentTime is read from the new unstarted animator, which
        // gives 0, so the next start begins from angle 0.
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
        animator = ObjectAnimator.ofFloat(Integer.valueOf(R.id.iv_rotato), "rotation", 0.0f, 360.0f);
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        currentTime = animator.getCurrentPlayTime();
        animator.cancel();
    }

    /**
     * Scrolls the list so that the given position is visible.
     */
    private void setSelection(int position) {
        // Scrolls so the row is visible. At or below the last visible row it lands one row above
        // the bottom plus the leftover height; row 0 goes to the top; otherwise it keeps its row
        // offset from the first visible row. Example: 100-pixel rows, a 550-pixel list showing
        // rows 10 to 15: row 20 is placed 450 pixels from the top.
        if (mListView.getChildAt(0) != null) {
            if (position >= mListView.getLastVisiblePosition()) {
                int visibleCount = mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition();
                int remainder = mListView.getHeight() - mListView.getChildAt(0).getHeight() * visibleCount;
                mListView.setSelectionFromTop(position, mListView.getChildAt(0).getHeight() * (visibleCount - 1) + remainder);
            } else if (position == 0) {
                mListView.setSelection(position);
            } else {
                // Rows above the first visible one clamp to offset 0. Example: first visible 10,
                // row 12 lands 200 pixels down.
                int offset = position - mListView.getFirstVisiblePosition();
                int rows = offset < 0 ? 0 : offset;
                mListView.setSelectionFromTop(position, mListView.getChildAt(0).getHeight() * rows + 0);
            }
        } else {
            // Without laid-out children the row heights are unknown, so a plain selection is used.
            mListView.setSelection(position);
        }
    }

    private void refreshUIWidget(MCUMusicData.MusicEntry entry) {
        // Copies the entry's texts into the info page and mini player and sets the seek bar
        // maximum to the duration, in the unit the time reports pass to setProgress.
        mMusicTitleText.setText(entry.title);
        mMusicArtistText.setText(entry.artist);
        mMusicAblumText.setText(entry.album);
        mMusicGenreText.setText(entry.genre);
        mMusicMimeTypeText.setText(entry.mimeType);
        mMusicNameText.setText(entry.name);
        mArtistNameText.setText(entry.artist);

        mDurationText.setText(Utils.showMusicTime(entry.duration));
        mSeekBar.setMax(entry.duration);
        Log.e("RemoteMusicFragment", "onMaxTime: " + entry.duration);
    }

    private void refreshUIWidgetForLKove() {
        if (mCurrentMusicEntry == null) {
            // no track yet: show an empty entry
            mCurrentMusicEntry = new MCUMusicData.MusicEntry();
            mCurrentMusicEntry.title = "";
            mCurrentMusicEntry.album = "";
            mCurrentMusicEntry.artist = "";
            mCurrentMusicEntry.genre = "";
            mCurrentMusicEntry.name = "";
            mCurrentText.setText(getResources().getString(R.string.time_zero));
            mDurationText.setText(getResources().getString(R.string.time_zero));
            mCurrentPostion = -1;
        }
        // mCurrentPostion was set to -1 above when no entry existed.
        refreshUIWidget(mCurrentMusicEntry);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is kept so item selection can pass it to the activity.
        inflater.inflate(R.menu.soundsetting_menu, menu);
        mMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The activity handles every item with the stored menu.
        mActivity.menuItemSelected(mMenu,item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event) {
        // Device volume report: stored, shown and mute cleared; unlike the buttons, no volume
        // command is sent back.
        int currentVomlue = event.getCurrentVomlue();
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", currentVomlue);
        mVolumeSeekBar.setProgress(currentVomlue);
        musicVolume = currentVomlue;
        volume_text_show_tv.setText(getVolumeText(currentVomlue));

        cancelMute();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeVolumeEvent(HomeVolumeEvent homeVolumeEvent){
        // Volume from another screen: shown and mute cleared, not stored here.
        int volume = homeVolumeEvent.getVolume();
        mVolumeSeekBar.setProgress(volume);
        musicVolume = volume;
        volume_text_show_tv.setText(getVolumeText(volume));
        cancelMute();
    }

    private String getVolumeText(int currentVomlue) {
        // Example: 31 gives "Volume:31".
        return "Volume:" + currentVomlue;
    }

    /**
     * Turns mute off when the volume changes.
     */
    private void cancelMute() {
        // Sends unmute only while muted, so repeated volume changes send it once.
        if (isMute) {
            isMute = false;
            byte b = 0x00;
            MCUComm.sendToAt(mediaManager, (byte) 96, b);
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            postMuteEvent(isMute);
        }
    }

    public void postMuteEvent(boolean isMute) {
        // Broadcasts the new mute state for other screens.
        MuteEvent muteEvent = new MuteEvent();
        muteEvent.setMute(isMute);
        EventBus.getDefault().post(muteEvent);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenVolumeListener(OpenVolumeEvent openVolumeEvent) {
        // Mirrors an external mute report into the flag and icon without sending a command or
        // posting MuteEvent.
        if (openVolumeEvent.isMuted()) {
            if (!isMute) {
                isMute = true;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            }
        } else {
            if (isMute) {
                isMute = false;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            }
        }
    }

}
