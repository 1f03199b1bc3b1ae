package com.belravel.bluetoothcontrol.TV_10;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import com.belravel.bluetoothcontrol.widget.VerticalSeekBar;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteMusicForTV10Fragment extends Fragment implements IConstants {

    private ObjectAnimator animator;
    private boolean isMute;
    private ObjectAnimator loadAnimation;
    private BrowserActivity mActivity;
    private TextView mArtistNameText;
    private MCUMusicData.MusicEntry mCurrentMusicEntry = null;
    private TextView mCurrentText;
    private TextView mDurationText;
    private VerticalSeekBar[] mEqSeekBar;
    private View mEqSettingLayout;
    private ImageView mIv_rotato;
    private ListView mListView;
    private TextView mMusicAblumText;
    private TextView mMusicArtistText;
    private TextView mMusicGenreText;
    private MusicLvAdapter mMusicListAdapter;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private TextView mMusicMimeTypeText;
    private TextView mMusicNameText;
    private TextView mMusicTitleText;
    private ImageButton mPlayPauseButton;
    private SeekBar mSeekBar;
    private IndicatorSeekBar mVolumeSeekBar;
    private MediaServiceManager mediaManager;
    private int musicVolume;
    private ImageView volume_mute_tv;
    private TextView volume_text_show_tv;
    private int mEqPreset = 0;
    private List<int[]> mEqBandLevel = new ArrayList<>();
    private Menu mMenu = null;
    private int mCurrentPostion = -1;
    private long currentTime=0;

    /**
     * Shows the band levels of the current EQ preset; only the custom preset (7) is editable.
     */
    private void equalizerUpdateDisplay() {
        // mEqPreset must be a valid index into mEqBandLevel, or get() throws.
        int[] currentBand = mEqBandLevel.get(mEqPreset);
        for (int i = 0; i < currentBand.length; i++) {
            // Band levels are stored signed and the seek bar starts at 0, so each is shifted by
            // 12; a level of -3 shows as progress 9. The loop assumes a preset has no more bands
            // than there are seek bars.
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
            // Mode 3 uses the favourites adapter. The default of -1, used when nothing is stored,
            // falls through to the normal list adapter.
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
        if (loadAnimation == null) {
            // Built once and bound to the first view passed; later calls rotate that same view
            // whatever v is.
            loadAnimation = ObjectAnimator.ofFloat(v, "rotation", 0.0f, 360.0f);
            loadAnimation.setDuration(1200);
            loadAnimation.setRepeatCount(ValueAnimator.INFINITE);
            loadAnimation.setInterpolator(new LinearInterpolator());
        }
        // Ending first makes start() begin a fresh turn from 0.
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
        // Seeking must come after start(), so the disc resumes from currentTime rather than from 0
        // degrees.
        animator.setCurrentPlayTime(currentTime);
    }

    private void stopRotatoAnimation() {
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

    private void stopRotatoAnimationForHotplugging() {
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
        // With no children laid out yet there is no row height, so a plain setSelection is used.
        if (mListView.getChildAt(0) != null) {
            // The target is at or below the last visible row, so it is placed as the last full
            // row. With a height of 500, rows of 100 and rows 0 to 4 visible, visibleCount is 4
            // and remainder is 100, giving a top of 400, so the row's bottom meets the list's
            // bottom. All rows are taken to be as tall as the first child.
            if (position >= mListView.getLastVisiblePosition()) {
                int visibleCount = mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition();
                int remainder = mListView.getHeight() - mListView.getChildAt(0).getHeight() * visibleCount;
                mListView.setSelectionFromTop(position, mListView.getChildAt(0).getHeight() * (visibleCount - 1) + remainder);
            } else if (position == 0) {
                mListView.setSelection(position);
            } else {
                // The target keeps its current on-screen row. A position above the first visible
                // row is clamped to 0, which puts it at the top.
                int offset = position - mListView.getFirstVisiblePosition();
                int rows = offset < 0 ? 0 : offset;
                mListView.setSelectionFromTop(position, mListView.getChildAt(0).getHeight() * rows + 0);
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
        // The seek bar range equals the duration, in the same unit that showMusicTime formats.
        mSeekBar.setMax(entry.duration);
        Log.e("RemoteMusicFragment", "onMaxTime: " + entry.duration);
    }

    private void refreshUIWidgetForLKove() {
        // The placeholder is created only once; after that, calls only refresh the widgets from
        // the stored entry.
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
        refreshUIWidget(mCurrentMusicEntry);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.soundsetting_menu, menu);
        mMenu = menu;
        // mMenu is kept so onOptionsItemSelected can hand the whole menu to the activity.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is forwarded to the activity first, then the default handling result is
        // returned.
        mActivity.menuItemSelected(mMenu,item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    public class MusicPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MusicPagerAdapter(List<View> listViews) {
            this.mListViews = listViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mListViews.get(position);
            // A View can have only one parent, and addView throws if one is still attached.
            // Calling removeAllViews on the old parent also detaches any siblings it holds.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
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
            // Pages are keyed by the view itself, so identity is the match.
            return view == object;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event) {
        int currentVomlue = event.getCurrentVomlue();
        // The value is stored under "musicVolumeValue"; onHomeVolumeEvent does not store it.
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", currentVomlue);
        mVolumeSeekBar.setProgress(currentVomlue);
        musicVolume = currentVomlue;
        volume_text_show_tv.setText(getVolumeText(currentVomlue));

        // Any volume report from the device clears mute.
        cancelMute();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeVolumeEvent(HomeVolumeEvent homeVolumeEvent){
        int volume = homeVolumeEvent.getVolume();
        mVolumeSeekBar.setProgress(volume);
        musicVolume = volume;
        volume_text_show_tv.setText(getVolumeText(volume));
        cancelMute();
    }

    private String getVolumeText(int currentVomlue) {
        return "Volume:" + currentVomlue;
    }

    /**
     * Turns mute off when the volume changes.
     */
    private void cancelMute() {
        // When not muted this does nothing, so ordinary volume changes send no command.
        if (isMute) {
            isMute = false;
            byte b = 0x00;
            // Command 96 with value 0 is sent to the device before the icon and the other
            // subscribers are updated.
            MCUComm.sendToAt(mediaManager, (byte) 96, b);
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            // Posting lets other screens showing mute state stay in step.
            postMuteEvent(isMute);
        }
    }

    public void postMuteEvent(boolean isMute) {
        MuteEvent muteEvent = new MuteEvent();
        muteEvent.setMute(isMute);
        EventBus.getDefault().post(muteEvent);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenVolumeListener(OpenVolumeEvent openVolumeEvent) {
        // A true flag means muted. Only the local flag and icon change: nothing is sent to the
        // device and no MuteEvent is posted.
        if (openVolumeEvent.isOpenVolume()) {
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
