package com.belravel.bluetoothcontrol.fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicDataForCache;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.adapter.SdMusicLvAdapter;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.bean.OnItemClickEvent;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.lyric.LyricView;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses the remote device's storage as a folder list with a mini player, or shows the favourites
 * list when iSmyLove is set. Visited folder listings are cached in mALLlist by path string and
 * restored on back instead of being requested again.
 */
public class RemoteMusicFragment extends Fragment implements IConstants {

    private BrowserActivity mActivity;
    private ListView mListView;

    private RelativeLayout mBottom;
    private ImageButton mPreviousButton;
    private ImageButton mPlayPauseButton;
    private ImageButton mNextButton;
    private ImageButton mBackButton;
    private ImageButton mForwardButton;

    private SeekBar mSeekBar;
    private TextView mCurrentText;
    private TextView mDurationText;
    private TextView mMusicNameText;
    private TextView mArtistNameText;
    private TextView mMusicTitleText;
    private TextView mMusicArtistText;
    private TextView mMusicAblumText;
    private TextView mMusicGenreText;
    private TextView mMusicMimeTypeText;
    private TextView mIv_return;//返回按钮
    private TextView tv_filePath;
    private TextView tv_filePath1;
    private ImageView mIv_return1;//加载动态按钮
    private ImageView mIv_rotato;//专辑封面
    private RelativeLayout mll_music;//音乐控件
    private LinearLayout mll_nofile;//没有内容布局

    //缓存的数据
    private MusicDataForCache mMusicDataForCache;

    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();
    private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<MusicPlayData>();

    //当前音乐
    private MCUMusicData.MusicEntry mCurrentMusicEntry;

    //缓存数据的集合
    private List<MusicDataForCache> mALLlist = new ArrayList<>();

    private int mMusicCount;
    private boolean isfast_forwarding = false;
    private boolean isBacking = false;
    private boolean ispp = true;
    private boolean ispp1 = false;
    /**
     * 歌曲与文件夹总数
     */
    private int count;

    /**
     * 可以滑到listview底部的标志
     */
    private boolean isAllowScoller = false;
    private boolean isItemsongClick = false;
    /**
     * 标识任务是否正常运行
     */
    private boolean isOver = false;
    /**
     * 标识当前音乐播放位置是否改变
     */
    private boolean isMcurrentPosChange = false;
    /**
     * 标识item是否被点过
     */
    private boolean isItemClick = false;

    private LinearLayout mll_indicators;
    private int mPosition;
    private ViewPager mViewPager;
    private View mMainView;
    private View mListPager;
    private View mInfoPager;
    private View mLyricPager;
    private LyricView mLyricView;
    private List<View> mPagerList;
    private MusicPagerAdapter mPagerAdapter;
    private MediaServiceManager mediaManager;
    private boolean isPlaying;

    private CurrentPathDataEvent currentPathDataEvent;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;

    /**
     * One entry per folder entered. Back removes the last entry here and in mFileStringList
     * together.
     */
    private List<List<Byte>> mFileList;//存放每次进入文件夹的信息
    private List<String> mFileStringList;
    /**
     * -1 means the playing track was not found in the restored list.
     */
    private int mCurrentPostionForCache = -1;
    private MusicLvAdapter mMusicListAdapter;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;

    private boolean isNoNeed = false;

    private long currentTime = 0;
    /**
     * Cleared by the back button. While false, the next scroll to the bottom reloads the counters
     * from the cache for the current path.
     */
    private boolean isInto = true;//判断是不是第一次进入，避免第一次进入就执行缓存现场的操作

    private int backPos;//返回时对应的缓存位置
    private boolean isBack = true;
    private boolean isexist = false;

    /**
     * -1 means no row is selected.
     */
    private int mCurrentPostion = -1;
    private int mPositionForLove = -1;
    private boolean isOK = true;

    private boolean isFileChang = false;
    private boolean isSure = true;
    private boolean isSureForBack = true;
    private List<Integer> mPosList = new ArrayList<>();
    private List<MusicPlayData> mlist1 = new ArrayList<>();
    private boolean iSmyLove = false;

    //文件夹总数
    private int mFileCount;
    //歌曲的真实数量
    private int mMusicLoadedSum;
    //文件夹的真实数量
    private int mFileDownLoadedSum;

    /**
     * 音乐界面ViewPager适配器
     */
    public class MusicPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        private MusicPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        /**
         * Only detaches the page from the container; the View stays in mListViews and is reused by
         * the next instantiateItem.
         */
        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object o) {
            viewGroup.removeView(mListViews.get(i));
        }

        /**
         * A View can have only one parent, so a page still attached to an old container is
         * detached before it is added here; otherwise addView throws IllegalStateException.
         * removeAllViews clears every child of that old parent, not just this page.
         */
        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View view = mListViews.get(i);
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            viewGroup.addView(mListViews.get(i), 0);
            return view;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        /**
         * instantiateItem returns the page View itself as its key, so an identity check is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("RemoteMusicFragment", "onCreateView!");
        mMainView = inflater.inflate(R.layout.fragment_remotemusic, container, false);
        mBottom = (RelativeLayout) mMainView.findViewById(R.id.list_miniplayLayout);
        mPlayPauseButton = (ImageButton) mMainView.findViewById(R.id.musicPlayPauseButton);
        mPreviousButton = (ImageButton) mMainView.findViewById(R.id.musicPreviousButton);
        mNextButton = (ImageButton) mMainView.findViewById(R.id.musicNextButton);
        mBackButton = (ImageButton) mMainView.findViewById(R.id.musicBackButton);
        mForwardButton = (ImageButton) mMainView.findViewById(R.id.musicForwardButton);

        // Hold to rewind. ACTION_DOWN sends sendBack once and locks the other controls. ACTION_UP
        // sends sendCancel and unlocks them. isSureForBack makes sure only one sendBack goes out
        // per press, and that UP only cancels a rewind DOWN actually started. When nothing is
        // playing, or mediaManager is null, DOWN leaves isSureForBack true, so UP does nothing.
        mBackButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlaying) {
                            showToast(getResources().getString(R.string.replay));
                            return true;
                        }
                        if (isSureForBack) {
                            if (mediaManager != null) {
                                mediaManager.sendBack();
                                isBacking = true;
                                v.setBackgroundResource(R.mipmap.back_focused);
                                //界面的禁止操作
                                mListView.setEnabled(false);
                                mPlayPauseButton.setEnabled(false);
                                mPreviousButton.setEnabled(false);
                                mNextButton.setEnabled(false);
                                mForwardButton.setEnabled(false);
                                showToast(getResources()
                                        .getString(R.string.back));
                                isSureForBack = false;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isSureForBack) {
                            if (mediaManager != null) {
                                mediaManager.sendCancel();
                                v.setBackgroundResource(R.mipmap.back);
                                //启用操作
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
                    default:
                        break;
                }
                // Returning true consumes ACTION_DOWN. Without it, the matching ACTION_UP would
                // not reach this listener, and sendCancel would never be sent.
                return true;
            }
        });
        // Hold to fast-forward, guarded by isSure in the same way isSureForBack guards the back
        // button. This handler also sets isPlaying to true on DOWN.
        mForwardButton.setOnTouchListener(new View.OnTouchListener() {//快进

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isPlaying) {
                            showToast(getResources().getString(R.string.replay));
                            return true;
                        }
                        if (isSure) {
                            if (mediaManager != null) {
                                mediaManager.sendForward();

                                isfast_forwarding = true;
                                v.setBackgroundResource(R.mipmap.forward_focused);
                                //界面的禁止操作
                                mNextButton.setEnabled(false);
                                mPreviousButton.setEnabled(false);
                                mPlayPauseButton.setEnabled(false);
                                mBackButton.setEnabled(false);
                                mListView.setEnabled(false);
                                //加toast

                                showToast(getResources().getString(R.string.forward));
                                isSure = false;
                                isPlaying = true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                        if (isSure == false) {
                            if (mediaManager != null) {
                                mediaManager.sendCancel();
                                v.setBackgroundResource(R.mipmap.forward);
                                //启用操作
                                mNextButton.setEnabled(true);
                                mPreviousButton.setEnabled(true);
                                mBackButton.setEnabled(true);
                                mListView.setEnabled(true);
                                mPlayPauseButton.setEnabled(true);
                                isSure = true;
                                isfast_forwarding = false;
                                //加toast

                                showToast(getResources().getString(R.string.stopForward));
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        mSeekBar = (SeekBar) mMainView.findViewById(R.id.musicSeekBar);
        // The seek bar is display-only here. It is disabled and gets no listener in this method.
        mSeekBar.setEnabled(false);
        mCurrentText = (TextView) mMainView.findViewById(R.id.musicCurrentText);
        mDurationText = (TextView) mMainView.findViewById(R.id.musicDurationText);
        mMusicNameText = (TextView) mMainView.findViewById(R.id.musicNameText);
        mArtistNameText = (TextView) mMainView.findViewById(R.id.artistNameText);
        mViewPager = (ViewPager) mMainView.findViewById(R.id.advancedViewPager);
        mIv_rotato = (ImageView) mMainView.findViewById(R.id.iv_rotato);

        View musicView = mMainView.findViewById(R.id.include_music);
        musicView.findViewById(R.id.volume_show_ll).setVisibility(View.GONE);
        musicView.findViewById(R.id.ll_music_volume_controll).setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) musicView.getLayoutParams();
        // Converts 90 dp to pixels, and the +0.5f rounds to the nearest pixel. For example, at
        // density 2.0, 180.5 becomes 180.
        lp.height = (int) (90 * mActivity.getResources().getDisplayMetrics().density + 0.5f);
        musicView.setLayoutParams(lp);
        mIv_return = (TextView) mMainView.findViewById(R.id.iv_return);
        mIv_return1 = (ImageView) mMainView.findViewById(R.id.iv_loading);
        if (iSmyLove) {
            // When the stored versionName contains "E", the sync button is hidden and never gets a
            // click listener.
            if (SharedPreferencesUtil.getString(mActivity, "versionName", "").contains("E")) {
                mIv_return1.setVisibility(View.INVISIBLE);
            } else {
                if (ispp1) {
                    mIv_return1.setBackgroundResource(R.mipmap.load_progress1);
                }
                mIv_return1.setVisibility(View.VISIBLE);
                mIv_return1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mActivity == null || !isAdded()) {
                            return;
                        }
                        // ispp stays true until the user confirms the sync dialog. After that, a
                        // tap only shows the sync-end alert.
                        if (ispp) {
                            if (!ispp) {
                                Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.syn_end))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(1000L)
                                        .show();
                                mIv_return1.setBackgroundResource(R.mipmap.load_progress1);
                            } else {
                                // Touching outside cannot cancel this dialog. Only the confirm
                                // button sends sendObtainLoveData and sets ispp to false, and it
                                // does so only when mediaManager exists.
                                final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
                                dialogBuilder.withTitle(getResources().getString(R.string.reminder_twe)).withTitleColor("#FFFFFF").withDividerColor(R.color.gainsboro)
                                        .withMessage(getResources().getString(R.string.syn_loveFromB02)).withMessageColor("#FFFFFFFF").withDialogColor("#00bff3").withIcon(getResources().getDrawable(R.mipmap.icon_new))
                                        .isCancelableOnTouchOutside(false).withDuration(700).withEffect(Effectstype.RotateLeft)
                                        .withButton1Text("确定").setButton1Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mediaManager != null) {
                                            MCUComm.sendObtainLoveData(mediaManager, (byte) 65);
                                            mIv_return1.setBackgroundResource(R.mipmap.load_progress1);
                                            ispp = false;
                                        }
                                        dialogBuilder.dismiss();
                                    }
                                }).show();
                                // The dismiss listener runs on every dismiss. The ispp check makes
                                // sure the sync progress dialog opens only after a confirmed
                                // request.
                                dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if (ispp == false && mediaManager != null) {
                                            openDialogForSyn();
                                        }
                                    }
                                });

                            }
                        } else {
                            Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.syn_end))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(1000L)
                                    .show();
                            mIv_return1.setBackgroundResource(R.mipmap.load_progress1);
                        }
                    }
                });
            }
        }
        //返回事件
        mIv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty mFileList means the listing is at the storage root, so there is nothing
                // to go back to.
                if (mFileList.size() <= 0) {
                    showToast(getResources().getString(R.string.isRootFile));
                    return;
                }
                //清空异步返回的结果集
                if (mlist1.size() > 0) {
                    mlist1.clear();
                }
                isInto = false;
                isBack = true;
                isFileChang = false;
                isexist = false;
                // Cache entries are keyed by the path string in getmString. Only the first
                // snapshot of a path is stored; later visits to the same path never overwrite it.
                if (mALLlist.size() > 0) {
                    for (int i = 0; i < mALLlist.size(); i++) {
                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                            isexist = true;
                            break;
                        }
                    }
                }
                if (!isexist) {
                    //判断缓存同一个位置的数据，只存唯一数据
                    List<MusicPlayData> list = new ArrayList<>();
                    for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                        list.add(mMusicPlayDataList.get(i));
                    }
                    mMusicDataForCache = new MusicDataForCache();
                    mMusicDataForCache.setAllData(list);
                    StringBuffer sb = getPath();
                    String string = sb.toString();
                    mMusicDataForCache.setmString(sb.toString());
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
                //删除最后一个
                String str = mFileStringList.get(mFileStringList.size() - 1);
                // mFileList and mFileStringList are popped together, and before the cache search
                // below. That search therefore runs for the folder being returned to.
                mFileList.remove(mFileList.size() - 1);
                mFileStringList.remove(mFileStringList.size() - 1);
                //返回缓存列表
                if (mALLlist.size() > 0) {
                    // If no cached entry matches the path, backPos keeps whatever value it had
                    // before.
                    for (int i = 0; i < mALLlist.size(); i++) {
                        //找到之前存储的点
                        if (!mALLlist.get(i).getmString().equals("")) {
                            if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                                backPos = i;
                                break;
                            }
                        }
                    }
                }
                setFilePath();
                isOK = true;
                // When any cache exists, the rows come from mALLlist.get(backPos). Only with an
                // empty cache is the folder requested again through enterFile.
                if (mALLlist.size() > 0) {
                    List<MusicPlayData> allData = mALLlist.get(backPos).getAllData();
                    mMusicPlayDataList.clear();
                    mMusicPlayDataList.addAll(allData);
                    inFormDirectory(mFileList);
                } else {
                    enterFile(mFileList);
                }
                mListView.setVisibility(View.VISIBLE);
                mll_nofile.setVisibility(View.GONE);
                int lenth = mMusicPlayDataList.size();
                // This finds the playing track in the restored list. Its name must match, and this
                // folder's path must equal the track's path with "/Storage" in front, plus a
                // separator unless the path is empty. For example, "Music" gives "/Storage/Music",
                // and "" gives "/Storage".
                for (int i = 0; i < lenth; i++) {
                    if (currentPathDataEvent != null) {
                        if (currentPathDataEvent.getPath().equals("")) {
                            if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)
                                    && getPath().toString().equals("/Storage" + currentPathDataEvent.getPath())) {
                                mCurrentPostionForCache = i;
                                break;
                            }
                        } else {
                            if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)
                                    && getPath().toString().equals("/Storage/" + currentPathDataEvent.getPath())) {
                                mCurrentPostionForCache = i;
                                break;
                            }
                        }
                    }

                }
                //当前存储的点的mCurrentPostion的值；
                if (mALLlist.size() > 0) {
                    mCurrentPostion = mALLlist.get(backPos).getmCurrentPostion();
                }
                // With a match, that row is selected and scrolled to. Without one, the selection
                // is cleared and the list goes back to the top.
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
                // Reset to -1 so the next back step starts with no match.
                mCurrentPostionForCache = -1;
                //       重新记录第一次点击的位置
                for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                    if (str.equals(mMusicPlayDataList.get(i).getName()) && mMusicPlayDataList.get(i).getType() == 3) {
                        mMusicListAdapter.setBackPos(i);
                        break;
                    }
                }
            }
        });

        tv_filePath = (TextView) mMainView.findViewById(R.id.tv_filePath);
        tv_filePath1 = (TextView) mMainView.findViewById(R.id.tv_filePath1);

        mPlayPauseButton.setOnClickListener(mOnClickListener);
        mPreviousButton.setOnClickListener(mOnClickListener);
        mNextButton.setOnClickListener(mOnClickListener);

        mListPager = inflater.inflate(R.layout.pager_music_list, null);
        mInfoPager = inflater.inflate(R.layout.pager_music_info, null);
        mLyricPager = inflater.inflate(R.layout.pager_music_lyric, null);
        mll_indicators = (LinearLayout) mMainView.findViewById(R.id.ll_indicators);
        mListView = (ListView) mListPager.findViewById(R.id.music_list);
        mListView.setVisibility(View.VISIBLE);
        mll_music = (RelativeLayout) mListPager.findViewById(R.id.ll_music);
        mll_nofile = (LinearLayout) mListPager.findViewById(R.id.ll_nofile);

        mMusicListAdapter = new MusicLvAdapter(getActivity(), mMusicPlayDataList);
        // iSmyLove must be decided before onCreateView, because the favourites or folder mode is
        // wired only once, here. mActivity must already be set, since mediaManager is fetched from
        // it when missing.
        if (iSmyLove) {
            if (mediaManager == null) {
                mediaManager = mActivity.getMediaManager();
            }
            mediaManager.pauseForLove();
        }
        mMusicLvAdapterForLove = new MusicLvAdapterForLove(mActivity, mMusicPlayDataListForLove);

        // These two setOnClickLisener calls pass different listener types and resolve to different
        // overloads, so the delete listener does not replace the add listener.
        mMusicListAdapter.setOnClickLisener(new SdMusicLvAdapter.OnClickLisener() {
            @Override
            public void onClick(int position) {
                //添加我的最爱
                addMyLove(position);
            }
        });
        //从我的最爱中删除
        mMusicListAdapter.setOnClickLisener(new MusicLvAdapter.OnClickDeleteLisener() {
            @Override
            public void onDeleteLoveSong(int position) {
                // Favourites are matched by the contents of their namePath byte arrays. Only the
                // first match is deleted. obtainSongPath runs before the comparison that reads
                // this row's namePath.
                List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
                obtainSongPath(position);
                for (int i = 0; i < allMusic.size(); i++) {
                    if (Arrays.equals(mMusicPlayDataList.get(position).getNamePath(), allMusic.get(i).getNamePath())) {
                        mLoveMusic_TY_Bis.deleteMusic(allMusic.get(i));
                        break;
                    }
                }
            }
        });

        if (iSmyLove) {

            mListView.setAdapter(mMusicLvAdapterForLove);
            // Favourites click. All transport buttons are re-enabled first, since a held seek
            // button may have disabled them.
            mListView.setOnItemClickListener(new OnItemClickEvent(1000L) {
                @Override
                public void singleClick(AdapterView<?> parent, View view, int position, long id) {
                    currentTime = 0;
                    isNoNeed = false;
                    isOver = false;
                    isItemClick = true;
                    mPreviousButton.setEnabled(true);
                    mNextButton.setEnabled(true);
                    mBackButton.setEnabled(true);
                    mForwardButton.setEnabled(true);
                    mPlayPauseButton.setEnabled(true);
                    // Tapping the current row again either shows an alert and returns without
                    // changing the selection (when mPosList holds the position), or toggles
                    // pause/resume (when mPosList is empty). If mPosList is non-empty but lacks
                    // the position, no command is sent.
                    if (position == mCurrentPostion && isMcurrentPosChange) {
                        if (mPosList.size() > 0) {
                            for (int i = 0; i < mPosList.size(); i++) {
                                if (mPosList.get(i).equals(position) && mActivity != null && isAdded()) {
                                    Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.info))
                                            .setBackgroundColorRes(R.color.colorPrimary)
                                            .setDuration(2000L)
                                            .show();
                                    return;
                                }
                            }
                        } else {//如果没有数据通知
                            doPauseResume();

                        }

                    } else {
                        // A different row whose name equals the playing track resumes it through
                        // playForRing instead of starting it again.
                        if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
                            if (mMusicPlayDataListForLove.get(position).getName().equals(mCurrentMusicEntry.name)) {
                                mediaManager.playForRing();
                            } else {
                                playMusicOfLove(position);
                            }
                        } else {
                            playMusicOfLove(position);
                        }

                    }
                    // Reached on every path except the alert return. mPositionForLove follows
                    // mCurrentPostion.
                    mCurrentPostion = position;
                    mPositionForLove = mCurrentPostion;
                    isMcurrentPosChange = true;
                    mMusicLvAdapterForLove.setSelectItem(mCurrentPostion);
                    mMusicLvAdapterForLove.notifyDataSetChanged();
                }
            });
            // Returning true consumes the long press, so no item click follows the delete.
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    deleteSong(position);
                    return true;
                }
            });

        } else {
            mListView.setAdapter(mMusicListAdapter);

            mListView.setOnItemClickListener(new OnItemClickEvent(1000L) {

                @Override
                public void singleClick(AdapterView<?> parent, View view, int position, long id) {
                    currentTime = 0;
                    // Type 3 rows are folders. A tap opens the folder instead of playing it.
                    if (3 == mMusicPlayDataList.get(position).getType()) {
                        mPosition = position;
                        enterFile(position);
                    } else {
                        if (position == mCurrentPostion) {
                            if (mPosList.size() > 0) {
                                for (int i = 0; i < mPosList.size(); i++) {
                                    if (mPosList.get(i).equals(position) && mActivity != null && isAdded()) {
                                        Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.info))
                                                .setBackgroundColorRes(R.color.colorPrimary)
                                                .setDuration(2000L)
                                                .show();
                                        return;
                                    }
                                }
                            } else {//如果没有数据通知
                                doPauseResume();

                            }

                        } else {
                            // A null or empty current name counts as nothing playing. Only a
                            // non-empty name equal to the row's name resumes with playM.
                            if (mCurrentMusicEntry != null && mCurrentMusicEntry.name != null) {
                                if (!mCurrentMusicEntry.name.equals("")) {
                                    if (mMusicPlayDataList.get(position).getName().equals(mCurrentMusicEntry.name)) {
                                        mediaManager.playM();
                                    } else {
                                        playMusic(position);
                                    }
                                } else {
                                    playMusic(position);
                                }
                            } else {
                                playMusic(position);
                            }
                        }
                        // Skipped by the alert return, so the selected position only changes when
                        // a command path was taken.
                        mCurrentPostion = position;
                        isItemsongClick = true;
                    }
                }
            });
        }

        if (!iSmyLove) {//listview的滚动事件
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Runs only when scrolling stops with the adapter's last row visible. The
                    // check below also requires that row's bottom to be within one row height of
                    // the list's bottom edge.
                    if (view.getLastVisiblePosition() == mMusicListAdapter.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
                        View lastVisibleItemView = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition());
                        if (lastVisibleItemView != null && lastVisibleItemView.getBottom() >= view.getHeight() - view.getChildAt(0).getHeight()) {
                            // After a back step (isInto false), the counters are reloaded from the
                            // cache entry for the current path before deciding whether to load
                            // more. isInto is then set to true, so this reload happens once.
                            if (!isInto) {
                                if (mALLlist.size() > 0) {
                                    for (int i = 0; i < mALLlist.size(); i++) {
                                        if (mALLlist.get(i).getmString().equals(getPath().toString())) {
                                            backPos = i;
                                            break;
                                        }
                                    }
                                    count = mALLlist.get(backPos).getSumCount();
                                    mFileCount = mALLlist.get(backPos).getFileSum();
                                    mMusicCount = mALLlist.get(backPos).getMusicCount();
                                    mFileDownLoadedSum = mALLlist.get(backPos).getFileDownLoadSum();
                                    mMusicLoadedSum = mALLlist.get(backPos).getMusicDownLoadSum();
                                }
                            }
                            // More rows are requested only when the device reports more entries
                            // than are shown, every loaded song and folder is displayed, and
                            // isAllowScoller is set. For example, count 120 with 30 songs and 20
                            // folders shown out of 50 rows triggers a request. The flag is cleared
                            // so one scroll sends one request.
                            if (count > mMusicListAdapter.getCount() && mMusicListAdapter.getCount() == mMusicLoadedSum + mFileDownLoadedSum && isAllowScoller) {
                                downLoadingForCache();
                                isAllowScoller = false;
                            }

                            isInto = true;
                        }
                        // Every entry is shown, so the bottom toast appears and isAllowScoller is
                        // set to true.
                        if (count == mMusicListAdapter.getCount()) {
                            isAllowScoller = true;
                            showToast(getResources().getString(R.string.to_bottom));
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }
        mMusicTitleText = (TextView) mInfoPager.findViewById(R.id.musicTitleText);
        mMusicArtistText = (TextView) mInfoPager.findViewById(R.id.musicArtistText);
        mMusicAblumText = (TextView) mInfoPager.findViewById(R.id.musicAblumText);
        mMusicGenreText = (TextView) mInfoPager.findViewById(R.id.musicGenreText);
        mMusicMimeTypeText = (TextView) mInfoPager.findViewById(R.id.musicMimeTypeText);
        mLyricView = (LyricView) mLyricPager.findViewById(R.id.musicLyricView);
        mPagerList = new ArrayList<>();
        mPagerList.add(mListPager);
        mPagerList.add(mInfoPager);
        mPagerList.add(mLyricPager);

        // One dot per page, in the page order list, info and lyrics. The dots are 10×10 raw pixels
        // with an 8-pixel right margin. The first dot starts pressed to match setCurrentItem(0).
        for (int i = 0; i < mPagerList.size(); i++) {
            View pointView_pb = new View(mActivity);
            LinearLayout.LayoutParams lp_pb = new LinearLayout.LayoutParams(10, 10);
            lp_pb.setMargins(0, 0, 8, 0);
            pointView_pb.setBackgroundResource(R.mipmap.indicator_normal);
            pointView_pb.setLayoutParams(lp_pb);
            mll_indicators.addView(pointView_pb);
        }
        mPagerAdapter = new MusicPagerAdapter(mPagerList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
        mll_indicators.getChildAt(0).setBackgroundResource(R.mipmap.indicator_press);

        // mFileList starts empty, which is the root state the back button checks. mFileStringList
        // is seeded with "/Storage" as its root entry.
        mFileList = new ArrayList<>();
        mFileStringList = new ArrayList<>();
        //加载储存的根目录名称

        String filePath = "/Storage";
        mFileStringList.add(filePath);
        tv_filePath.setText(getResources().getString(R.string.storage_tv));
        return mMainView;
    }
}
