package com.belravel.bluetoothcontrol.TY_B03.mainfragment;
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

// Remote music screen: album-art rotation animation, music metadata display,
// volume and mute handling, and a pager adapter.
public class RemoteMusicForTYB03Fragment extends Fragment implements IConstants {
    private BrowserActivity mActivity;
    private MediaServiceManager mediaManager;
    private Menu mMenu=null;
    private int mCurrentPostion = -1;
    /**
     *音乐播放时间
     */
    private TextView mCurrentText;
    private TextView mDurationText;
    private SeekBar mSeekBar;
    private TextView mMusicTitleText;
    private TextView mMusicArtistText;
    private TextView mMusicAblumText;
    private TextView mMusicGenreText;
    private TextView mMusicMimeTypeText;
    private TextView mMusicNameText;
    private TextView mArtistNameText;
    private TextView volume_text_show_tv;
    private IndicatorSeekBar mVolumeSeekBar;
    private ImageView volume_mute_tv;
    private int musicVolume;
    private ObjectAnimator animator;
    /**
     * Cancels any earlier animator so only one rotation runs on the view. A full turn takes 10000
     * ms at constant speed, so a saved currentTime of 2500 resumes at 90 degrees.
     */
    private void startRotatoAnimation(View view) {
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
        animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        if (animator.isRunning()) {
            animator.end();
        }
        animator.start();
        // This seek comes after start() so the running cycle continues from the saved time instead
        // of from 0 degrees.
        animator.setCurrentPlayTime(currentTime);
    }

    private long currentTime = 0;

    private void stopRotatoAnimation() {
        // Cancels the current rotation before the animator is replaced.
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
        animator = ObjectAnimator.ofFloat(R.id.iv_rotato, "rotation", 0f, 360f);
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        currentTime = animator.getCurrentPlayTime();
        animator.cancel();
    }

    private ListView mListView;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;

    /**
     * @param position 需要选中的position
     */
    private void setSelection(int position) {

        // With no child laid out, the row height is unknown, so this falls back to plain
        // setSelection. Otherwise the first child's height stands in for every row.
        if (mListView.getChildAt(0) != null) {
            if (position >= mListView.getLastVisiblePosition()) {
                //如果要选中的item的position位于最后一条可视item之后
                int onScreenItemNum = (mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition());
                //选中的item距离顶部的距离 = 可视区域的高度 - 每个条目的高度 * 需要显示的条目的数量
                int offsetBottom = (mListView.getHeight() - (mListView.getChildAt(0).getHeight() * onScreenItemNum));
                //让选中的item显示在底部
                mListView.setSelectionFromTop(position, offsetBottom + mListView.getChildAt(0).getHeight() * (onScreenItemNum - 1));
            } else {
                //如果要选中的item的position位于最后一条可视item之前

                if (position == 0) {
                    // Position 0 simply scrolls to the top.
                    mListView.setSelection(position);
                } else {
                    int i = (position - mListView.getFirstVisiblePosition());
                    if (i < 0) {
                        i = 0;
                        //i 有可能为负数,与第一个item的top对齐
                    }
                    //选中的item距离顶部的距离 = 每个条目的高度 * i (i是相对第一条可视item的偏移)
                    int offsetTop = (i * mListView.getChildAt(0).getHeight());
                    // Example: position 5, first visible 3, row height 100 gives top 200, so the
                    // row keeps its current slot on screen.
                    mListView.setSelectionFromTop(position, offsetTop + 0);
                }

            }
        } else {
            mListView.setSelection(position);
        }
    }
    /**
     * current must be non-null. The seek bar max is set to the duration, so progress values must
     * use the same unit as duration.
     */
    private void refreshUIWidget(MCUMusicData.MusicEntry current) {
        mMusicTitleText.setText(current.title);
        mMusicArtistText.setText(current.artist);
        mMusicAblumText.setText(current.album);

        mMusicGenreText.setText(current.genre);

        mMusicMimeTypeText.setText(current.mimeType);

        mMusicNameText.setText(current.name);
        mArtistNameText.setText(current.artist);
        mDurationText.setText(Utils.showMusicTime(current.duration));
        mSeekBar.setMax(current.duration);
        Log.e("RemoteMusicFragment","onMaxTime: " + current.duration );
    }

    /**
     * Refreshes the music widgets; when no entry is current, an empty one is
     * created first and the time texts are reset to zero.
     */
    private void refreshUIWidgetForLKove() {
        // The empty entry is kept in mCurrentMusicEntry, so this reset runs only until an entry is
        // set. Later calls go straight to refreshUIWidget.
        if(mCurrentMusicEntry==null){
            mCurrentMusicEntry=new MCUMusicData.MusicEntry();
            mCurrentMusicEntry.title="";
            mCurrentMusicEntry.album="";
            mCurrentMusicEntry.artist="";
            mCurrentMusicEntry.genre="";
            mCurrentMusicEntry.name="";
            mCurrentText.setText(getResources().getString(R.string.time_zero));
            mDurationText.setText(getResources().getString(R.string.time_zero));
            // -1 marks that no list position is selected.
            mCurrentPostion=-1;
        }
        refreshUIWidget(mCurrentMusicEntry);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater infalter) {
        infalter.inflate(R.menu.soundsetting_menu,menu);
        mMenu=menu;
        super.onCreateOptionsMenu(menu,infalter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // mMenu stays null until onCreateOptionsMenu has run.
        mActivity.menuItemSelected(mMenu,item.getItemId());
        return super.onOptionsItemSelected(item);

    }
    /**
     * Runs on the main thread because it updates views. Unlike the home event below, it also
     * stores the volume under "musicVolumeValue".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent event) {
        int volume = event.getCurrentVomlue();
        mVolumeSeekBar.setProgress(volume);
        musicVolume = volume;
        volume_text_show_tv.setText(getVolumeText(volume));
        SharedPreferencesUtil.putInt(mActivity, "musicVolumeValue", musicVolume);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeVolumeEvent(HomeVolumeEvent event) {
        int volume = event.getVolume();
        mVolumeSeekBar.setProgress(volume);
        musicVolume = volume;
        volume_text_show_tv.setText(getVolumeText(volume));
    }
    private String getVolumeText(int volume) {
        return "Volume:" + volume;
    }
    public class MusicPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MusicPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;// 构造方法，参数是我们的页卡
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));// 删除页卡
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
            View view = mListViews.get(position);
            // A view may have only one parent, so it is detached before addView. removeAllViews
            // clears every child of that old parent, not just this page.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            // Index 0 inserts the page in front of the container's existing children.
            container.addView(mListViews.get(position), 0);// 添加页卡
            return view;
        }

        @Override
        public int getCount() {
            return mListViews.size();// 返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == object;
        }
    }
    private boolean isMute;
    /**
     * Sends the command to the device first, then updates the icon and posts a MuteEvent with the
     * new state.
     */
    private void cancelMute(){
        isMute = false;
        MCUComm.sendToAt(mediaManager, (byte) 96, (byte) 0);
        volume_mute_tv.setBackgroundResource(R.mipmap.volume_open);
        postMuteEvent(isMute);
    }
    /**
     * This only mirrors the incoming state. It changes the icon when the state differs, and sends
     * no command and posts no MuteEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenVolumeEventListener(OpenVolumeEvent event) {
        boolean isOpenVolume = event.isOpenVolume();
        if (isOpenVolume) {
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
}
