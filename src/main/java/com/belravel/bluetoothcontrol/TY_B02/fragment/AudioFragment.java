/*
 * Shows an audio screen whose CD image spins while the mode is 5, and stores each incoming volume
 * level as a scaled preference value. The view and the CD spin animator are built once in
 * onCreateView and reused whenever the view is created again. load starts or stops the animations
 * based on mMode, either when called directly or on the next onResume if the preload flag is set.
 * A pointer swing plays before the CD spin. Stopping keeps the CD's current angle, so the next
 * start continues from there.
 */
package com.belravel.bluetoothcontrol.TY_B02.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.AT_02.bean.CurrentVolumeEvent;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioFragment extends Fragment {
    /**
     * -1 means no mode has been set, and load treats it like any mode other than 5.
     */
    private int mMode = -1;
    private LinearLayout mll_noMode;
    private ImageView rotateCD;
    private ImageView point;

    private RelativeLayout mMainview;

    private FrameLayout menu;
    /**
     * When true, the next onResume runs load once and then clears the flag, so a mode chosen
     * earlier is applied when the fragment resumes.
     */
    private boolean iSPreloadOfcp;
    public AnimatorSet mAnimatorSet;
    private ObjectAnimator animatorY;
    private ObjectAnimator animatorX;
    private BrowserActivity mActivity;


    public AudioFragment( ) {

        // Required empty public constructor
    }

    public void setmMode(int mode) {
        this.mMode = mode;
    }

    public int getmMode() {
        return mMode;
    }

    public void setiSPreloadOfcp(boolean iSPreloadOfcp) {
        this.iSPreloadOfcp = iSPreloadOfcp;
    }

    @Override
    public void onResume() {
        if(iSPreloadOfcp){
            load();
            iSPreloadOfcp = false;
        }
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so recreating the view returns the same object, and the
        // spin animator keeps its state.
        if (mMainview == null){
            mMainview = (RelativeLayout) inflater.inflate(R.layout.audio_show,container,false);
            menu = (FrameLayout) mMainview.findViewById(R.id.fl_menu);
            mll_noMode = (LinearLayout) mMainview.findViewById(R.id.ll_noMode);
            rotateCD = (ImageView) mMainview.findViewById(R.id.img_catogery_arrow);
            point = (ImageView) mMainview.findViewById(R.id.point);
            // One full turn takes 10 seconds, repeats forever and runs at constant speed.
            animatorY = ObjectAnimator.ofFloat(rotateCD, "rotation", 0f, 360f);
            animatorY.setDuration(10000);
            animatorY.setRepeatCount(ValueAnimator.INFINITE);
            animatorY.setInterpolator(new LinearInterpolator());
        }
        return mMainview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    }



    public void show() {
        mll_noMode.setVisibility(View.GONE);
    }

    /**
     * In PC mode (5) start the rotation and show the PC hint, otherwise stop the rotation
     */
    public void load() {
        // Only mode 5 starts the spin and shows a 2-second alert; any other value, including -1,
        // stops the animations.
        if (mMode != -1 && mMode == 5) {
            startAnim();
            Alerter.create(mActivity)
                    .setTitle(getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.pc_operation))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(2000)
                    .show();
        } else {
            stopRotatoAnimation();
        }
    }

    public void stopRotatoAnimation(){
        if (animatorX != null) {
            // Reversing and then ending the pointer animator makes it jump to the end of the
            // reversed run, which is its starting value of -30 degrees.
            animatorX.reverse();
            animatorX.end();
        }
        if (animatorY != null && animatorY.isRunning()) {
            animatorY.cancel();
           // cancel leaves the CD at its current angle. For example, if it is cancelled at 120,
           // the range becomes 120 to 480, so the next start resumes from 120 instead of snapping
           // back to 0.
           float value = (float) animatorY.getAnimatedValue();
            animatorY.setFloatValues(value,value+360f);
        }
    }
    private void startAnim() {
        // A new set is built on each call. Nothing plays if the spin is already running, so
        // repeated loads don't stack animations.
        mAnimatorSet = new AnimatorSet();
        if (animatorY != null&&!animatorY.isRunning()) {
            if(animatorX==null){
                animatorX = ObjectAnimator.ofFloat(point, "rotation", -30f, 0f);
                animatorX.setDuration(800);
                animatorX.setRepeatMode(ValueAnimator.REVERSE);
                animatorX.setInterpolator(new LinearInterpolator());
            }
            // The 800 ms pointer swing from -30 to 0 degrees finishes before the endless CD spin
            // begins.
            mAnimatorSet.play(animatorX).before(animatorY);
            mAnimatorSet.start();
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentVolumeEventtLiseter(CurrentVolumeEvent vomlue) {
        // Maps the device volume onto a 0 to 80 scale using the stored maxVolume, which defaults
        // to 31. For example, 15 of 31 gives 38.7, which the int cast stores as 38.
        float v = vomlue.getCurrentVomlue()*80.0F/SharedPreferencesUtil.getint(mActivity, "maxVolume", 31);
        SharedPreferencesUtil.putInt(mActivity,"musicVolumeValue",(int)v);
    }
}
