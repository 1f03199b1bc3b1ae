package com.belravel.bluetoothcontrol.TY_B04;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Remote music fragment: playback UI, rotation and loading animations,
 * list scrolling, volume and mute handling, and the pager adapter for its views.
 */
public class RemoteMusicForTYB04Fragment extends Fragment implements IConstants{

    private Toast mToast;

    private ListView mListView = null;
    private ImageView volume_mute_tv;
    private int musicVolume;

    private BrowserActivity mActivity;
    private Menu mMenu = null;
    private MusicLvAdapter mMusicListAdapter = null;
    private MusicLvAdapterForLove mMusicLvAdapterForLove;
    private ImageButton mPlayPauseButton;
    private int mCurrentPostion = -1;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private TextView mCurrentText;
    private TextView mDurationText;
    private SeekBar mSeekBar;
    private IndicatorSeekBar mVolumeSeekBar;
    private ImageView mIv_rotato;
    private TextView mMusicTitleText;
    private TextView mMusicArtistText;
    private TextView mMusicAblumText;
    private TextView mMusicGenreText;
    private TextView mMusicMimeTypeText;
    private TextView mMusicNameText;
    private TextView mArtistNameText;
    private TextView volume_text_show_tv;
    private ObjectAnimator animator;
    private ObjectAnimator loadAnimation;
    private MediaServiceManager mediaManager;
    private boolean isMute;
    private long currentTime = 0;

    /**
     * A currentMode of 3 drives the love-list adapter. Any other value, including a missing
     * preference (-1), drives the main list adapter. Play state 0 goes with playing and 1 with
     * paused.
     */
    private void updateStateChanged(boolean playing) {
        if (playing) {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_play);
            startRotatoAnimation(mIv_rotato);

            int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1);
            if (currentMode==3){
                mMusicLvAdapterForLove.startAnimal();
                mMusicLvAdapterForLove.setPlayState(0);
            }else {
                mMusicListAdapter.setPlayState(0);
                mMusicListAdapter. startAnimal();
            }

        } else {
            mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
            stopRotatoAnimation();

            int currentMode = SharedPreferencesUtil.getint(mActivity, "currentMode_ty_b04", -1);
            if (currentMode==3){
               mMusicLvAdapterForLove. setPlayState(1);
                mMusicLvAdapterForLove. stopAnimal();
            }else {
                mMusicListAdapter. stopAnimal();
                mMusicListAdapter.setPlayState(1);
            }

        }
    }
    /**
     * The animator is created once and stays bound to the first view passed in. Later calls with
     * another view still rotate that first view. end() then start() restarts it at 0 degrees; each
     * turn takes 1200 ms and repeats forever.
     */
    private void startLoadingAnimation(View view) {
        if (loadAnimation == null) {
            loadAnimation = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
            loadAnimation.setDuration(1200);
            loadAnimation.setRepeatCount(ObjectAnimator.INFINITE);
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


    /**
     * mToast must be created before this is called. One instance is reused, so a new message
     * replaces the shown text.
     */
    public void showToast(String text) {

        mToast.setText(text);
        mToast.show();


    }


    /**
     * Builds a new animator on the given view each time. One full turn takes 10000 ms, so 36
     * degrees per second.
     */
    private void startRotatoAnimation(View view) {
        if (animator != null) {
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

        // Seeks after start() so rotation resumes at the saved offset. For example, currentTime
        // 2500 starts the disc at 90 degrees.
        animator.setCurrentPlayTime(currentTime);

    }

    private void stopRotatoAnimation() {
        if (animator != null) {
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

    public class MusicPagerAdapter extends PagerAdapter {

        private List<View> mListViews;

        public MusicPagerAdapter(List<View> views) {
            mListViews = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mListViews.get(position);
            // addView throws if the view still has a parent. This clears every child of that old
            // parent, not only this view.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeAllViews();
            }
            container.addView(mListViews.get(position), 0);
            return view;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Scrolls the list to a row, assuming every row is as tall as the first visible child. With no
     * laid-out child yet, it falls back to a plain setSelection.
     */
    private void setSelection(int position) {

        if (mListView.getChildAt(0) != null) {
            if (position >= mListView.getLastVisiblePosition()) {
                // The row goes at the bottom edge: the offset works out to list height minus one
                // row height. For example, height 1000, row 100, rows 3 to 12 visible: c=9, d=100,
                // top=100+800=900.
                int c = mListView.getLastVisiblePosition()
                        - mListView.getFirstVisiblePosition();
                int d = mListView.getHeight()
                        - mListView.getChildAt(0).getHeight() * c;
                mListView.setSelectionFromTop(position, d
                        + mListView.getChildAt(0).getHeight() * (c - 1));
            } else if (position == 0) {
                mListView.setSelection(position);
            } else {
                // The row keeps its slot relative to the first visible row, clamped to the top.
                // For example, position 5, first 3, row 100 gives top 200.
                int a = position - mListView.getFirstVisiblePosition();
                if (a < 0) {
                    a = 0;
                }
                a = 0 + mListView.getChildAt(0).getHeight() * a;
                mListView.setSelectionFromTop(position, a);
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
        // Seek bar progress uses the same unit as entry.duration.
        mSeekBar.setMax(entry.duration);
        Log.e("RemoteMusicFragment", "onMaxTime: " + entry.duration);
    }

    /**
     * With no current entry, an empty placeholder is kept in mCurrentMusicEntry, so later calls
     * skip this reset. Its duration stays 0, giving the seek bar a max of 0. mCurrentPostion -1
     * means no row is current.
     */
    private void refreshUIWidgetForLKove() {
        if (mCurrentMusicEntry == null) {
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


    // -----------------------------MENU----------------------------------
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

    /**
     * Any volume change reported here also clears mute.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event){
        int currentVomlue = event.getCurrentVomlue();
        mVolumeSeekBar.setProgress(currentVomlue);
        musicVolume =currentVomlue;
        volume_text_show_tv.setText(getVolumeText(currentVomlue));
        cancelMute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnHomeVolumeEventListener(HomeVolumeEvent event){
        musicVolume = event.getVolume();
        mVolumeSeekBar.setProgress(musicVolume);
        volume_text_show_tv.setText(getVolumeText(musicVolume));
        cancelMute();
    }

    private String getVolumeText(int currentVomlue) {
        return "Volume:"+currentVomlue;
    }

    /**
     * Acts only while muted. It tells the device and broadcasts MuteEvent(false); when already
     * unmuted nothing is sent.
     */
    private void cancelMute() {
        if (isMute){
            isMute = false;
            // unmute command to the device
            MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 0);
            volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            postMuteEvent(isMute);
            return;
        }
    }


    /**
     * Updates only the local flag and icon; nothing is sent to the device and no MuteEvent is
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenVolumeEventListener(OpenVolumeEvent event){

        if (event.isOpenVolume()){
            if (isMute){
                isMute = false;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            }
        }else {
            if (!isMute){
                isMute = true;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);

            }
        }



    }


    public void postMuteEvent(boolean isMute){
        MuteEvent muteEvent = new MuteEvent();
        muteEvent.setMute(isMute);
        EventBus.getDefault().post(muteEvent);
    }



}
