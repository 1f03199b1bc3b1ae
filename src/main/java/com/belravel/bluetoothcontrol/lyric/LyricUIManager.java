/*
 * Shows a full-screen lyric popup for the current track and keeps its lyric view in step with
 * playback. openLyricPop inflates the layout, wires seek and resume callbacks into the media
 * manager, and then calls loadLyric. loadLyric reads a .lrc file named after the track from the
 * app's lyric folder. norifyTime pushes the playback position into the lyric view. A touch
 * listener on the lyric layout tracks a horizontal drag and closes the popup on a rightward fling
 * or a long drag.
 */
package com.belravel.bluetoothcontrol.lyric;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicUpdateEvent;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.app.MyApplication;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.Utils;

import java.io.File;

/**
 * Holds one popup at a time: mLyricPopWindow is null whenever no popup is showing.
 */
public class LyricUIManager {
    private BrowserActivity mContext;
    private PopupWindow mLyricPopWindow;

    private TextView tv_music_name;
    private TextView tv_author;
    private LyricView lyricView;
    LyricDownloadManager mLyricDownloadManager;
    /**
     * Rotation value derived from the horizontal drag, from 0 at rest to 30 across a full screen
     * width.
     */
    private float rotato = 0f;
    private long mDuration;
    private int mWidthPixels;

    /**
     * Gesture state for one touch sequence, reset on ACTION_UP; mIsMoveX and mIsMoveY lock the
     * gesture to one axis once set.
     */
    private VelocityTracker mVelocityTracker;
    private int mMaximumFlingVelocity;
    private int mMinimumFlingVelocity;
    private int mScaledTouchSlop;
    private int mDownX;
    private int mDownY;
    private boolean mIsMoveX;
    private boolean mIsMoveY;
    private int mScrollX = 0;
    private int mScrollY = 0;


    /**
     * Caches the screen width once, so drag ratios use the width at construction time.
     */
    public LyricUIManager(BrowserActivity mContext) {
        this.mContext = mContext;
        mLyricDownloadManager = new LyricDownloadManager();
        DisplayMetrics displayMetrics = Utils.getDisplayMetrics(mContext);
        mWidthPixels = displayMetrics.widthPixels;
        initVelocity();
    }

    /**
     * The slop and fling limits are scaled to the device density.
     */
    private void initVelocity() {
        ViewConfiguration configuration = ViewConfiguration.get(mContext);
        mScaledTouchSlop = configuration.getScaledTouchSlop();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Creates the tracker lazily on the first event of a gesture and feeds it every event after
     * that.
     */
    private void obtainVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }


    public boolean lyricIsOpen() {
        if (mLyricPopWindow != null) {
            return mLyricPopWindow.isShowing();
        }
        return false;
    }

    /**
     * Nulls the reference only after dismissing a showing popup, so lyricIsOpen reports false
     * afterwards.
     */
    public void closeLyricPop() {
        if (mLyricPopWindow != null && mLyricPopWindow.isShowing()) {
            mLyricPopWindow.dismiss();
            mLyricPopWindow = null;
        }
    }

    /**
     * Does nothing until a popup has been opened at least once.
     */
    public void norifyTime(long time) {
        if (lyricView != null) {
            lyricView.updateIndex(time);
        }

    }

    public void openLyricPop(View view, MusicUpdateEvent music, MediaServiceManager mediaManager) {
        // Closes any earlier popup first, so two lyric windows are never stacked.
        closeLyricPop();
        View lyricView = LayoutInflater.from(mContext).inflate(R.layout.lyric_view, null);
        mLyricPopWindow = new PopupWindow(lyricView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);


        ImageView iv_return = (ImageView) lyricView.findViewById(R.id.iv_return);
        RelativeLayout rl_lyric = lyricView.findViewById(R.id.rl_lyric);

        tv_music_name = (TextView) lyricView.findViewById(R.id.tv_music_name);
        tv_author = (TextView) lyricView.findViewById(R.id.tv_author);
        // The local lyricView is the inflated root; this.lyricView is the LyricView found inside
        // it.
        this.lyricView = lyricView.findViewById(R.id.lyric_View);
        this.lyricView.setCurrentLyricListener(new LyricView.CurrentLyricListener() {
            @Override
            public void setTime(int time) {
                if (mediaManager != null)
                    mediaManager.seekTo(time);
            }

            @Override
            public void doPlay() {
                if (mediaManager != null) {
                    if (!mediaManager.isPlaying()) {
                        mediaManager.doPauseResume();
                    }
                }
            }
        });

        this.lyricView.setLyricListener(new LyricView.LyricViewListener() {
            @Override
            public void closeLyricView() {
                closeLyricPop();
            }

            @Override
            public void openLyricView() {
                // A swipe that springs back leaves the popup open; there is nothing to undo.
            }

            @Override
            public void startAnimal(float precent) {

            }
        });

        mLyricPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_music_name = null;
                tv_author = null;
            }
        });
        // The listener always returns false, so the layout must be clickable to consume
        // ACTION_DOWN and keep getting MOVE and UP events.
        rl_lyric.setClickable(true);
        // Swipe right to close the lyric popup
        rl_lyric.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mLyricPopWindow.isShowing()) {
                    obtainVelocityTracker(event);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mDownX = (int) event.getX();
                            mDownY = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mScrollX = (int) (event.getX() - mDownX);
                            mScrollY = (int) (event.getY() - mDownY);

                            if (!mIsMoveY) {
                                // The vertical lock triggers at 10 pixels less than the slop, and
                                // only while no horizontal drag is locked, so a slightly vertical
                                // gesture claims the axis first.
                                if (Math.abs(mScrollY) > (mScaledTouchSlop - 10) && (!mIsMoveX)) {
                                    mIsMoveY = true;
                                }
                            }

                            if (!mIsMoveY) {
                                // A horizontal drag locks only when it moves to the right past the
                                // slop and is wider than it is tall.
                                if (Math.abs(mScrollX) > Math.abs(mScrollY) && mScrollX > mScaledTouchSlop && !mIsMoveX) {
                                    mIsMoveX = true;
                                }

                                if (mIsMoveX) {
                                    if (mScrollX < 0) {
                                        mScrollX = 0;
                                    }
                                    // Example: a 540 px drag on a 1080 px wide screen gives 540 /
                                    // 1080 * 30 = 15.
                                    rotato = (float) mScrollX / mWidthPixels * 30;
                                }

                            }

                            break;
                        case MotionEvent.ACTION_UP:
                            // Velocity is measured in pixels per 500 ms and capped at the system
                            // maximum fling speed.
                            mVelocityTracker.computeCurrentVelocity(500, mMaximumFlingVelocity);
                            int xVelocity = (int) mVelocityTracker.getXVelocity();
                            if (Math.abs(xVelocity) > mMinimumFlingVelocity) {
                                float deltaX = mDownX - event.getX();
                                // A fast fling to the left is ignored and leaves the popup open; a
                                // fast fling to the right closes it.
                                if (deltaX > 0) {
                                    return false;
                                }
                                closeLyricPop();
                            } else {
                                // A slow release closes only if both the finger position and the
                                // drag distance exceed 75% of the width. For example, on a 1080 px
                                // screen, moving from x=50 to x=900 gives 0.83 and 0.79, which
                                // closes the popup.
                                float v_x = event.getX() / mWidthPixels;
                                float v_x2 = (float) mScrollX / mWidthPixels;

                                if (v_x > 0.75f && v_x2 > 0.75f) {
                                    closeLyricPop();
                                } else {
                                    // Puts the layout back at rest when a slow drag falls short.
                                    v.setTranslationX(0);
                                    v.setRotation(0);
                                }
                            }

                            // Clears the axis locks and the tracker so the next gesture starts
                            // fresh.
                            mIsMoveY = false;
                            mIsMoveX = false;
                            releaseVelocityTracker();
                            break;
                    }
                    return false;
                }
                return false;
            }
        });
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeLyricPop();
            }
        });

        mLyricPopWindow.setAnimationStyle(R.style.lyric_anim_style);
        // The popup ends up non-focusable and touchable, whatever the constructor's focus flag
        // said.
        mLyricPopWindow.setFocusable(false);
        mLyricPopWindow.setTouchable(true);
        mLyricPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The duration is read before loadLyric because loadLyric passes mDuration to the lyric
        // view.
        mDuration = mediaManager.getDuration();
        loadLyric(music);


    }

    /**
     * Needs an open popup, because the title and artist views are assigned in openLyricPop and set
     * to null on dismiss. A null track returns early and leaves the current lyrics in place.
     */
    public void loadLyric(MusicUpdateEvent music) {

        if (music == null) {
            return;
        }
        // Clears the old lyrics first, so a track with no .lrc file shows an empty view and not
        // the previous song.
        lyricView.releaseList();
        tv_music_name.setText(music.getMusicName());
        tv_author.setText(music.getMusicArtist());
        String path = MyApplication.lrcPath + "/" +music.getMusicName() + ".lrc";
        File file = new File(path);
        if (file.exists()) {
            // The file name is the track name plus .lrc, and the view is jumped to the track's
            // current position right after loading.
            lyricView.setLyric(path,music.getMusicName()).setDuration(mDuration).updateIndex(music.getCurPosition());
        }
    }
}
