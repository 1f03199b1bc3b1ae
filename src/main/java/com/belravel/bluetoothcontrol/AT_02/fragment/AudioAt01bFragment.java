/*
 * Shows an audio screen whose disc image and pointer animate only while the saved "isPcMode"
 * preference is true. Each resume calls load, which reads that flag. When it is set, load swings
 * the pointer in, then spins the disc endlessly, and shows a two-second reminder banner; when it
 * is clear, load stops both. The views and the disc animator are created in onCreateView, the
 * activity is cached in onCreate, and the animation is stopped again when the view is destroyed.
 */
package com.belravel.bluetoothcontrol.AT_02.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

public class AudioAt01bFragment extends Fragment {

    public AnimatorSet mAnimatorSet;
    private ObjectAnimator animatorY;
    private ObjectAnimator animatorX;
    private BrowserActivity mActivity;
    private RelativeLayout mMainview;
    private FrameLayout menu;
    private ImageView rotateCD;
    private ImageView point;
    private LinearLayout mll_noMode;


    @Override
    public void onResume() {
        // Runs before super.onResume. It relies on mActivity from onCreate and on the views and
        // animator from onCreateView, both of which come earlier in the lifecycle.
        load();
        super.onResume();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainview = (RelativeLayout) inflater.inflate(R.layout.audio_show, container, false);
        menu = (FrameLayout) mMainview.findViewById(R.id.fl_menu);
        mll_noMode = (LinearLayout) mMainview.findViewById(R.id.ll_noMode);
        rotateCD = (ImageView) mMainview.findViewById(R.id.img_catogery_arrow);
        point = (ImageView) mMainview.findViewById(R.id.point);
        // One full turn of the disc every 10 seconds, repeated forever at constant speed. It is
        // created here but not started until startAnim.
        animatorY = ObjectAnimator.ofFloat(rotateCD, "rotation", 0f, 360F);
        animatorY.setDuration(10000);
        animatorY.setRepeatCount(Animation.INFINITE);//无限循环
        animatorY.setInterpolator(new LinearInterpolator());
        return mMainview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host, so this fragment can only sit in a BrowserActivity; load passes it to
        // the preferences and to the alert.
        mActivity = (BrowserActivity) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the spinning disc when the views go away, so the endless animator does not keep
        // running on a detached view.
        stopRotatoAnimation();
    }

    public void show() {
        // Hides the no-mode panel. It needs the view from onCreateView, or mll_noMode is still
        // null.
        mll_noMode.setVisibility(View.GONE);
    }

    public void load() {
        boolean isPCMode = SharedPreferencesUtil.getBoolean(mActivity, "isPcMode", false);
        // A missing preference counts as false, so the animation stays stopped by default.
        if (isPCMode == false) {
            stopRotatoAnimation();
        } else {
            startAnim();
            // Shown on every resume while PC mode is on, not only the first time.
            Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.pc_operation))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(2000)
                    .show();
        }
    }

    public void stopRotatoAnimation() {
        // reverse() followed at once by end() jumps the pointer to the end of the reversed run,
        // which is its starting angle of -30 degrees.
        if (animatorX != null) {
            animatorX.reverse();
            animatorX.end();
        }
        // Only a running disc is stopped; cancel leaves it at its current angle.
        if (animatorY != null && animatorY.isRunning()) {
            animatorY.cancel();
            float value = (float) animatorY.getAnimatedValue();
            // Rebases the next spin on the stopped angle so the disc resumes instead of snapping
            // back. For example, stopped at 120 degrees, the next run goes from 120 to 480.
            animatorY.setFloatValues(value, value + 360f);
        }
    }

    private void startAnim() {
        // A new set is built on each call, even when nothing is started below.
        mAnimatorSet = new AnimatorSet();
        // Skips the start while the disc is already spinning, so repeated resumes do not restart
        // it.
        if (animatorY != null && !animatorY.isRunning()) {
            // The pointer animator is created once and reused: 0.8 seconds from -30 to 0 degrees.
            if (animatorX == null) {
                animatorX = ObjectAnimator.ofFloat(point, "rotation", -30f, 0f);
                animatorX.setDuration(800);
                animatorX.setRepeatMode(ObjectAnimator.REVERSE);
                animatorX.setInterpolator(new LinearInterpolator());
            }
            // Pointer swing first, then the endless disc rotation. The set never finishes because
            // the disc repeats forever.
            mAnimatorSet.play(animatorX).before(animatorY);
            mAnimatorSet.start();
        }
    }

}
