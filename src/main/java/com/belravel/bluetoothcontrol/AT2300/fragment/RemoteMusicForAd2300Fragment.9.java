package com.belravel.bluetoothcontrol.AT2300.fragment;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import com.belravel.bluetoothcontrol.AT2300.event.SourceTypeChangeEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.AT_02.bean.CurrentVolumeEvent;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.HomeVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MuteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OpenVolumeEvent;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.Utils;
import com.warkiz.widget.IndicatorSeekBar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteMusicForAd2300Fragment extends Fragment implements IConstants {
    private BrowserActivity mActivity;
    private MediaServiceManager mediaManager;
    private ListView mListView;
    private Menu mMenu = null;

    private TextView mArtistNameText;
    private TextView mCurrentText;
    private TextView mDurationText;
    private TextView mMusicAblumText;
    private TextView mMusicArtistText;
    private TextView mMusicGenreText;
    private TextView mMusicMimeTypeText;
    private TextView mMusicNameText;
    private TextView mMusicTitleText;
    private ImageButton mPlayPauseButton;
    private SeekBar mSeekBar;
    private IndicatorSeekBar mVolumeSeekBar;
    private int musicVolume;
    private ImageView volume_mute_tv;
    private TextView volume_text_show_tv;

    //播放动画相关的变量
    private ImageView mIv_rotato;
    private ObjectAnimator loadAnimation;
    private ObjectAnimator animator;
    private int mCurrentPostion = -1;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private boolean posForswitch = false;

    private boolean postoLove = false;

    public boolean isPosForswitch() {
        return posForswitch;
    }

    public void setPosForswitch(boolean posForswitch) {
        this.posForswitch = posForswitch;
    }

    public void setPostoLove(boolean postoLove) {
        this.postoLove = postoLove;
    }

    public boolean isPostoLove() {
        return postoLove;
    }

    private MusicLvAdapter mMusicListAdapter;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private long currentTime = 0;

    private void updateStateChanged(boolean isPlay) {
        boolean play = isPlay;
        if(play){
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_play);
            startRotatoAnimation(mIv_rotato);
            // Mode 3 drives the favourites adapter; any other value, including the default -1 when
            // the key is absent, drives the normal list adapter.
            int currentMode =  SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1);
            if(currentMode == 3){
                mMusicLvAdapterForLove.startAnimal();
                // Play state 0 is used while playing and 1 while paused, for both adapters.
                mMusicLvAdapterForLove.setPlayState(0);
            }else{
                mMusicListAdapter.setPlayState(0);
                mMusicListAdapter.startAnimal();
            }
        }else{
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
            int currentMode =  SharedPreferencesUtil.getint(mActivity,"currentMode_at",-1);
            if(currentMode == 3){
                mMusicLvAdapterForLove.setPlayState(1);
                mMusicLvAdapterForLove.stopAnimal();
            }else{
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
            }
        }
    }

    // 加载中动画
    private void startLoadingAnimation(View view) {
        // The loading animator is built once and bound to the first view passed in; later calls
        // restart it on that view. One turn lasts 1200 ms and repeats until cancelled.
        if (null == loadAnimation) {
            loadAnimation = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
            loadAnimation.setDuration(1200);
            loadAnimation.setRepeatCount(ObjectAnimator.INFINITE);
            loadAnimation.setInterpolator(new LinearInterpolator());
        }
        // end() followed by start() restarts the turn from 0 degrees.
        if (loadAnimation.isRunning()) {
            loadAnimation.end();
        }
        loadAnimation.start();
    }

    private void stopLoadingAnimation() {
        if (null != loadAnimation) {
            loadAnimation.cancel();
        }
    }

    private void startRotatoAnimation(View view){
        // A new animator is built on every call, so the old one is cancelled first to keep two
        // animators from driving the same rotation.
        if(animator != null){
            animator.cancel();
        }
        animator = null;
        animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        animator.setDuration(10000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        if (animator.isRunning()) {
            animator.end();
        }
        animator.start();
        // Seeking after start() continues the turn from the offset kept in currentTime instead of
        // restarting at 0 degrees; one full turn lasts 10000 ms.
        animator.setCurrentPlayTime(currentTime);
    }

    private void stopRotatoAnimation(){
        if(animator!=null){
            animator.cancel();
        }
        animator = null;
        animator = ObjectAnimator.ofFloat(R.id.iv_rotato, "rotation", 0, 360);
        animator.setDuration(10000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        currentTime = animator.getCurrentPlayTime();
        animator.cancel();
    }

    //用setSelectionFromTop()方法定位ListView
    private void setSelection(int position) {
        // Child 0 is null before the list is laid out or when it has no rows, so its row height is
        // unknown and the plain setSelection below is the fallback.
        if (mListView.getChildAt(0) != null) {
            // 说明：点击的Item的Position大于等于最后一个可见项的Position
            // 那么就让点击的Item显示在  最后一个可见的条目的位置上
            if (position >= mListView.getLastVisiblePosition()) {
                // 可见条目的个数
                int OnePage = mListView.getLastVisiblePosition()
                        - mListView.getFirstVisiblePosition();
                // 列表的高度
                int height = mListView.getHeight();
                // ListView每个条目的高度
                int ItemHeight = mListView.getChildAt(0).getHeight();
                // 实际的Item的高度
                int realHeight = ItemHeight * OnePage;
                // 头部View的高度 = 整个列表的高度-可见条目的高度
                int headHeight = 0;
                headHeight = height - realHeight;
                // ListView Top应该显示的位置
                int topPositon = headHeight
                        + ItemHeight * (OnePage - 1);
                mListView.setSelectionFromTop(position, topPositon);
            } else {
                // 判断点击的位置是不是第一个位置
                if (position == 0) {
                    mListView.setSelection(position);
                } else {
                    // 可见条目第一个要减去的条目个数
                    int firstItemNum = position
                            - mListView.getFirstVisiblePosition();
                    // 判断可见条目第一个是不是小于0，如果小于0
                    // 设置为第一个
                    if (firstItemNum < 0) {
                        firstItemNum = 0;
                    }
                    // 顶部没有被遮挡的显示部分
                    int topHaveViewHeight = firstItemNum
                            * mListView.getChildAt(0).getHeight();
                    // 头部View的高度
                    int headLayoutHeight = 0;
                    int FirstViewTop = headLayoutHeight
                            + topHaveViewHeight;
                    mListView.setSelectionFromTop(position, FirstViewTop);
                }
            }
        } else {
            mListView.setSelection(position);
        }
    }

    //刷新界面
    private void refreshUIWidget(MCUMusicData.MusicEntry entry){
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
        // A placeholder with empty text fields is created only once and then reused. Its duration
        // keeps the int default, so the seek bar max becomes 0; mimeType is left unset.
        if (mCurrentMusicEntry == null) {
            mCurrentMusicEntry = new MCUMusicData.MusicEntry();
            mCurrentMusicEntry.title = "";
            mCurrentMusicEntry.album = "";
            mCurrentMusicEntry.artist = "";
            mCurrentMusicEntry.genre = "";
            mCurrentMusicEntry.name = "";
            //init text value
            mCurrentText.setText(getResources().getString(R.string.time_zero));
            mDurationText.setText(getResources().getString(R.string.time_zero));
            // Resets the position to -1, the same as its initial value.
            mCurrentPostion = -1;
        }
        refreshUIWidget(mCurrentMusicEntry);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.soundsetting_menu, menu);
        mMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // mMenu stays null until onCreateOptionsMenu has run.
        mActivity.menuItemSelected(mMenu, item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent currentVolumeEvent){
        int currentVomlue = currentVolumeEvent.getCurrentVomlue();
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        // The new volume is saved under musicVolumeValue before the slider and shared device state
        // are updated.
        SharedPreferencesUtil.putInt(mActivity,"musicVolumeValue",currentVomlue);
        mVolumeSeekBar.setProgress(currentVomlue);
        musicVolume = currentVomlue;
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        BtDataForAt2300.getmInstance().setVolume(musicVolume);
        cancelMute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeVolumeEvent(HomeVolumeEvent homeVolumeEvent){
        // Unlike CurrentVolumeEvent, this does not persist the volume or touch isMute; it only
        // changes the icon.
        int volume = homeVolumeEvent.getVolume();
        mVolumeSeekBar.setProgress(volume);
        musicVolume = volume;
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
        BtDataForAt2300.getmInstance().setVolume(musicVolume);
    }

    private boolean isMute;
    private String getVolumeText(int value){
        return "Volume:"+value;
    }


    /**
     * 取消静音
     */
    private void cancelMute() {
        // Only runs while muted, so repeated volume events send the unmute command 96 and post a
        // MuteEvent just once.
        if(isMute){
            isMute = false;
            MCUComm.sendToAt(mediaManager,(byte) 96, (byte) 0);
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            postMuteEvent(isMute);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenVolumeEventListener(OpenVolumeEvent openVolumeEvent){
        // This only updates the local flag and icon; it sends nothing to the device and posts no
        // MuteEvent.
        boolean mute = openVolumeEvent.isOpenVolume();
        if(!mute){
            if(isMute){
                isMute = false;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            }
        }else {
            //mute 静音
            if(!isMute){
                isMute = true;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            }
        }
    }


    /**
     * 传递静音事件
     * @param isMute 静音
     */
    public void postMuteEvent(boolean isMute){
        MuteEvent muteEvent = new MuteEvent();
        muteEvent.setMute(isMute);
        EventBus.getDefault().post(muteEvent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sourceTypeChangeEventListener(SourceTypeChangeEvent sourceTypeChangeEvent){
        boolean success = sourceTypeChangeEvent.isSucess();
        if(success){
            boolean mute = BtDataForAt2300.getmInstance().isMute();
            if(mute){
                isMute = true;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            }else{
                isMute = false;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            }
        }
    }

    /**
     * Pages come from a fixed list of views that is owned by the caller and reused across
     * instantiate and destroy.
     */
    public class MusicPagerAdapter extends PagerAdapter {

        private List<View> mListViews;

        public MusicPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)// 销毁Item
        {
            // The view is only detached; it stays in the list so instantiateItem can add it again.
            container.removeView(mListViews.get(position));//删除页卡
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
            View view = mListViews.get(position);
            //View的释放
            final ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null){
                parent.removeAllViews();
            }
            // Inserted at index 0 of the container.
            container.addView(mListViews.get(position), 0);//添加页卡
            return view;
        }

        @Override
        public int getCount() {
            return mListViews.size();// 返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return arg0 == arg1;
        }
    }
}
