package com.belravel.bluetoothcontrol.TY50;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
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

public class RemoteMusicForTY50Fragment extends Fragment implements IConstants {
    private Menu mMenu = null;
    private BrowserActivity mActivity;
    private ImageView volume_mute_tv;
    private int mCurrentPostion = -1;// current position
    private TextView mCurrentText; // current time
    private SeekBar mSeekBar; // progress controller
    private TextView mDurationText, mMusicNameText, mArtistNameText;
    private IndicatorSeekBar mVolumeSeekBar;
    private TextView mMusicTitleText, mMusicArtistText, mMusicAblumText, mMusicGenreText, mMusicMimeTypeText;
    private MediaServiceManager mediaManager;
    private boolean isMute;
    private int musicVolume;
    private TextView volume_text_show_tv;
    private ObjectAnimator animator;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    private long currentTime = 0;

    private Toast mToast;
    private ListView mListView;

    public void showToast(String str) {
        // mToast must be created before this is called. Reusing it replaces the text instead of
        // queuing new toasts.
        mToast.setText(str);
        mToast.show();
    }

    private void startRotatoAnimation(View view) {


        if (animator != null)
            animator.cancel();
        animator = null;
        // One turn every 10000 ms at constant speed, repeated forever. Resuming at currentTime
        // after start keeps the angle, so 2500 ms starts at 90 degrees.
        animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        if (animator.isRunning())
            animator.end();
        animator.start();
        animator.setCurrentPlayTime(currentTime);
    }

    private void stopRotatoAnimation() {

        if (animator != null)
            animator.cancel();
        animator = null;
        animator = ObjectAnimator.ofFloat(Integer.valueOf(R.id.iv_rotato), "rotation", 0, 360);
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        currentTime = animator.getCurrentPlayTime();
        animator.cancel();
    }

    // Scrolls the list so that the item at the given position is shown
    private void setSelection(int position) {
        if (mListView.getChildAt(0) != null) {
            // Puts the target as the last visible row. The two offset lines reduce to list height
            // minus one row height, so a 800 px list with 100 px rows gives 700 whatever
            // visibleItem is. The first child's height stands in for every row.
            if (position >= mListView.getLastVisiblePosition()) {
                int visibleItem = mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition();
                int offset = mListView.getHeight() - mListView.getChildAt(0).getHeight() * visibleItem;
                offset += mListView.getChildAt(0).getHeight() * (visibleItem - 1);
                mListView.setSelectionFromTop(position, offset);
            } else if (position == 0) {
                mListView.setSelection(position);
            } else {
                // Keeps the target at its current row slot, counted in first-child row heights.
                // Rows above the first visible one are clamped to the top.
                int offset = position - mListView.getFirstVisiblePosition();
                if (offset < 0) {
                    offset = 0;
                }
                offset = 0 + mListView.getChildAt(0).getHeight() * offset;
                mListView.setSelectionFromTop(position, offset);
            }
        } else {
            // With no children laid out yet there are no heights to measure, so only the position
            // is set.
            mListView.setSelection(position);
        }
    }

    private void refreshUIWidget(MCUMusicData.MusicEntry currentMusicEntry) {

        mMusicTitleText.setText(currentMusicEntry.title);
        mMusicArtistText.setText(currentMusicEntry.artist);
        mMusicAblumText.setText(currentMusicEntry.album);
        mMusicGenreText.setText(currentMusicEntry.genre);
        mMusicMimeTypeText.setText(currentMusicEntry.mimeType);
        mMusicNameText.setText(currentMusicEntry.name);
        mArtistNameText.setText(currentMusicEntry.artist);
        mDurationText.setText(Utils.showMusicTime(currentMusicEntry.duration));
        // The seek bar uses the same units as duration, so progress values must match it.
        this.mSeekBar.setMax(currentMusicEntry.duration);
        Log.e("RemoteMusicFragment", "onMaxTime: " + currentMusicEntry.duration);

    }

    private void refreshUIWidgetForLKove() {
        // With no track yet, a placeholder with empty texts is shown and both times read zero. Its
        // mimeType and duration stay at their defaults. A position of -1 means nothing is
        // selected.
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

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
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
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event) {
        // Rescales the device volume onto the 0–80 bar using the stored "maxVolume" (default 31),
        // truncating by the int cast. For example, 16 of 31 gives 16 * 80 / 31 = 41.29, shown as
        // 41.
        float v = event.getCurrentVomlue() * 80f / SharedPreferencesUtil.getint(mActivity, "maxVolume", 31).intValue();
        mVolumeSeekBar.setProgress((int) v);
        musicVolume = (int) v;
        volume_text_show_tv.setText(getVolumeText((int) v));
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeVolumeEvent(HomeVolumeEvent event) {
        // Taken as it is, without the rescaling or saving done for CurrentVolumeEvent.
        int volume = event.getVolume();
        mVolumeSeekBar.setProgress(volume);
        musicVolume = volume;
        volume_text_show_tv.setText(getVolumeText(volume));
    }
    private String getVolumeText(int v){
        return "Volume:"+v;
    }

    private void cancelMute() {
        isMute = false;
        // Local state is cleared before sending, and the MuteEvent goes out last so other
        // subscribers see the final state.
        MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 0x00);
        volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
        postMuteEvent(isMute);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenVolumeEventListener(OpenVolumeEvent event) {
        // Only mirrors the state into the flag and icon. Nothing is sent to the device and no
        // MuteEvent is posted, so a report does not trigger another one.
        if (event.isOpenVolume()) {
            if (isMute) {
                isMute = false;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
            }
        } else {
            if (!isMute) {
                isMute = true;
                volume_mute_tv.setBackgroundResource(R.mipmap.volume_close);
            }
        }
    }

    public void postMuteEvent(boolean isMute) {
        MuteEvent muteEvent = new MuteEvent();
        muteEvent.setMute(isMute);
        EventBus.getDefault().post(muteEvent);
    }

    /**
     * pager adapter over the given views
     */
    public class MusicPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MusicPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View v = mListViews.get(position);
            // A View can have only one parent, so it is detached before being added here,
            // otherwise addView throws.
            ViewGroup vp = (ViewGroup) v.getParent();
            if (vp != null) {
                vp.removeAllViews();
            }
            container.addView(mListViews.get(position), 0);
            return v;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity holds because instantiateItem returns the page view itself as the key.
            return view == object;
        }

    }
}
