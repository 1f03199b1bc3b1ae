package com.belravel.bluetoothcontrol.AT_02.fragment;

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

public class RemoteMusicForAt02Fragment extends Fragment implements IConstants {

    private boolean isMute;

    // UI widgets.
    private BrowserActivity mActivity;
    private Menu mMenu = null;

    //lv
    private ListView mListView;
    private MusicLvAdapter mMusicListAdapter;

    // 播放列表操作
    private int mCurrentPostion = -1;
    private MediaServiceManager mediaManager;

    private SeekBar mSeekBar;
    private TextView mCurrentText, mDurationText;
    private ImageView mIv_rotato;
    private ImageButton mPlayPauseButton;


    private TextView mMusicNameText;
    private TextView mMusicTitleText;
    private TextView mMusicAblumText;
    private TextView mMusicArtistText;
    private TextView mMusicGenreText;
    private TextView mMusicMimeTypeText;
    private TextView mArtistNameText;

    //loveMusic

    private boolean posForswitch,postoLove;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private ObjectAnimator loadAnimation;



    private ObjectAnimator animator;

    public void setPosForswitch(boolean posForswitch) {
        this.posForswitch = posForswitch;
    }

    public void setPostoLove(boolean postoLove) {
        this.postoLove = postoLove;
    }

    public boolean isPostoLove() {
        return postoLove;
    }

    // 根据播放状态切换按钮图标、唱片旋转和列表动画（模式 3 为收藏列表）
    private void updateStateChanged(boolean isPlaying) {
        Integer defaultMode = -1;
        if (isPlaying) {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_play);
            startRotatoAnimation(mIv_rotato);
            // Mode 3 is the favourites list; a missing key reads as -1, which uses the main list
            // adapter. Play state 0 is playing and 1 is paused.
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", defaultMode).intValue() == 3) {
                mMusicLvAdapterForLove.startAnimal();
                mMusicLvAdapterForLove.setPlayState(0);
            } else {
                mMusicListAdapter.setPlayState(0);
                mMusicListAdapter.startAnimal();
            }
        } else {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();
            if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", defaultMode).intValue() == 3) {
                mMusicLvAdapterForLove.setPlayState(1);
                mMusicLvAdapterForLove.stopAnimal();
            } else {
                mMusicListAdapter.stopAnimal();
                mMusicListAdapter.setPlayState(1);
            }
        }
    }

    private void startLoadingAnimation(View view) {
        // 在初始化的时候，加载animation
        if (loadAnimation == null) {
            loadAnimation = ObjectAnimator.ofFloat(view, "rotation", 0, 360.0F);
            loadAnimation.setDuration(1200);
            loadAnimation.setRepeatCount(-1);
            loadAnimation.setInterpolator(new LinearInterpolator());
        }

        if (loadAnimation.isRunning()) {
            // Ending first makes start() begin again from 0 degrees.
            loadAnimation.end();
        }

        loadAnimation.start();
    }

    private void stopLoadingAnimation() {
        if (loadAnimation != null) {
            loadAnimation.cancel();
        }
    }

    //当前时间，用来保存当前播放的位置

    private long currentTime = 0;

    private void startRotatoAnimation(View view) {
        if (animator != null) {
            animator.cancel();
        }

        animator = null;
        animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360.0F);
        // One full turn every 10 s, repeating without end (-1 is an infinite repeat count).
        animator.setDuration(10000);
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());

        if (animator.isRunning()) {
            animator.end();
        }
        animator.start();
        // Set after start() so the disc resumes at the stored angle: 2500 ms of a 10000 ms turn is
        // 90 degrees.
        animator.setCurrentPlayTime(currentTime);
    }

    private void stopRotatoAnimation() {
        if (animator != null) {
            animator.cancel();
        }

        animator = null;
        animator = ObjectAnimator.ofFloat(Integer.valueOf(R.id.iv_rotato), "rotation", 0, 360.0F);
        animator.setDuration(10000);
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());

        currentTime = animator.getCurrentPlayTime();
        animator.cancel();

    }


    private void setSelection(int position) {
        // Before any row is laid out there is no row height to measure, so a plain selection is
        // used.
        if (mListView.getChildAt(0) != null) {
            // 当前item在最后一个，向上滚参考的距离为最后一个 到 参考点一个
            // 当前item在0 时，向上滚参考的距离为倒数第二个 到 0
            // 当前item在中间时， 向上滚动的距离为倒数第二个 到 第一个
            if (position >= mListView.getLastVisiblePosition()) {
                int distance = mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition();
                int scrollTopBottom = mListView.getHeight() - mListView.getChildAt(0).getHeight() * distance;
                // The offset works out to list height minus one row height, so the item is pinned
                // to the bottom row slot: height 600 and rows of 100 give a top offset of 500,
                // whatever the first and last visible positions are.
                mListView.setSelectionFromTop(position, scrollTopBottom + mListView.getChildAt(0).getHeight() * (distance - 1));
            } else if (position == 0) {
                mListView.setSelection(position);
            } else {
                // Keeps the item at its current slot by offsetting one row height per row below
                // the first visible one; a position above the first visible row clamps to 0 and
                // lands at the top. All rows are assumed as tall as child 0.
                int distance = position - mListView.getFirstVisiblePosition();
                int remove0distance = distance < 0 ? 0 : distance;
                int scrollTopBottom = 0;
                mListView.setSelectionFromTop(position, scrollTopBottom + mListView.getChildAt(0).getHeight() * remove0distance);
            }
        } else {
            mListView.setSelection(position);
        }
    }


    private void refreshUIWidget(MCUMusicData.MusicEntry entry) {

        mMusicTitleText.setText(entry.title);
        mMusicArtistText.setText(entry.artist);
        mMusicAblumText.setText(entry.album);
        mMusicGenreText.setText(entry.genre);
        mMusicMimeTypeText.setText(entry.mimeType);
        mMusicNameText.setText(entry.name);
        mArtistNameText.setText(entry.artist);
        mDurationText.setText(Utils.showMusicTime(entry.duration));
        // The seek bar range and the duration label come from the same value, so progress updates
        // must use the same units.
        mSeekBar.setMax(entry.duration);
        Log.e("RemoteMusicFragment", "onMaxTime: "+entry.duration );
    }

    private MCUMusicData.MusicEntry mCurrentMusicEntry;

    private void refreshUIWidgetForLKove() {
        // Only the first call builds the blank entry and resets the times and position; later
        // calls redisplay the existing entry.
        if (mCurrentMusicEntry == null) {
            mCurrentMusicEntry = new MCUMusicData.MusicEntry();

            mCurrentMusicEntry.title = "";
            mCurrentMusicEntry.album = "";
            mCurrentMusicEntry.artist = "";
            mCurrentMusicEntry.genre = "";
            mCurrentMusicEntry.name = "";

            mCurrentText.setText(getResources().getString(R.string.time_zero));
            mDurationText.setText(getResources().getString(R.string.time_zero));

            // -1 means no list item is current.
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
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent currentVolumeEvent) {
        int currentVomlue= currentVolumeEvent.getCurrentVomlue();
        int lastMusicVolume=musicVolume;
        volume_text_show_tv.setText(getVolumeText(lastMusicVolume));
        // Only this event persists the volume; the home volume event updates the slider and label
        // but not the stored value.
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", currentVomlue);
        mVolumeSeekBar.setProgress(currentVomlue);
        musicVolume=currentVomlue;
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        // Any volume change clears mute, both on the device and in the icon.
        cancelMute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeVolumeEvent(HomeVolumeEvent homeVolumeEvent) {
        int volume= homeVolumeEvent.getVolume();
        mVolumeSeekBar.setProgress(volume);
        musicVolume=volume;
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        cancelMute();
    }

    private int musicVolume;

    private String getVolumeText(int musicVolume){
            return "Volume:"+musicVolume;
    }


    /** volume_slider流程控制 **/

    private IndicatorSeekBar mVolumeSeekBar;
    private ImageView volume_mute_tv;
    private TextView volume_text_show_tv;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenVolumeEventListener(OpenVolumeEvent openVolumeEvent){
        boolean isOpenVolume=openVolumeEvent.isOpenVolume();
        // This mirrors an outside mute change: it sends nothing to the device and posts no
        // MuteEvent, and the icon changes only when the state flips.
        if(isOpenVolume){
            if (isMute) {
                isMute = false;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            }
        }else{
            if (!isMute) {
                isMute = true;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            }
        }
    }

    /**
     * 取消静音
     */
    private void cancelMute() {
        // Only acts while muted, so a run of volume events sends the unmute command once.
        if (isMute) {
            isMute = false;
            MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 0);
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            // The flag is cleared first, so the posted event carries false.
            postMuteEvent(isMute);
        }
    }

    public void postMuteEvent(boolean isMute){
        MuteEvent muteEvent = new MuteEvent();
        muteEvent.setMute(isMute);
        EventBus.getDefault().post(muteEvent);
    }

    public class MusicPagerAdapter extends PagerAdapter {

        private List<View> mListViews;

        public MusicPagerAdapter (List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is detached but stays in the list, so instantiateItem can add it again.
            container.removeView(mListViews.get(position));
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = mListViews.get(position);
            // A view can have only one parent, and addView throws if it still has one. Note that
            // removeAllViews also drops any sibling views of that parent.
            ViewGroup viewParent = (ViewGroup) view.getParent();

            if (viewParent != null) {
                viewParent.removeAllViews();
            }

            container.addView(mListViews.get(position), 0);
            return view;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity test holds because instantiateItem returns the page view itself as the key.
            return view == object;
        }
    }
}
