/*
 * Drives a CD player screen. Buttons, press-and-hold seek buttons, track and mode spinners and a
 * door toggle each send a command byte through MCUComm.sendCDParamter over the host activity's
 * MediaServiceManager. SyncCDEvent and LoadingStateEvent, delivered by EventBus on the main
 * thread, update times, track labels, the loading dialog and play state. Initial values come from
 * the BtDataForTY50 singleton in onViewCreated. The flags playState, isClick and isInit are shared
 * between the UI listeners and the event handlers so that a local change is not undone by the next
 * device report and spinner callbacks caused by code are not echoed back. A disc image spins while
 * playing and keeps its angle across stops.
 */
package com.belravel.bluetoothcontrol.TY50;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;

import com.belravel.bluetoothcontrol.AT2300.spinner.MySpinner;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.Utils;
import com.belravel.bluetoothcontrol.widget.MaxSpinner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CDFragment extends Fragment {
    private static final String TAG = "CDFragment";
    private MediaServiceManager mediaManager;
    private ImageButton play;
    private SeekBar seekBar;
    private TextView name;
    private TextView currentTime;
    private TextView durationTime;
    private ImageView rotateCD;
    private ImageView point;
    private ProgressDialog loadingDialog;

    //转动的最后一个角度位置
    private float valueAvatar;
    //是否在播放
    private boolean playState;
    /**
     * Null whenever the disc is stopped; startAnim checks isRunning on it to avoid starting a
     * second rotation.
     */
    private ObjectAnimator animatorR;
    private ObjectAnimator animatorP;
    public AnimatorSet mAnimatorSet;
    //点击响应
    private Toast mToast;

    //选择的歌曲是否已经到了播放位置
    private boolean isSelectNum;

    /**
     * Starts true so that the first spinner callback, which comes from the initial selection
     * rather than the user, sends no track command. syncCDPlayEvent sets it true again before
     * changing the selection from code.
     */
    private boolean isInit = true;
    /**
     * Set after any button click so that the next LoadingStateEvent does not overwrite the play
     * state just set locally. loadStateEvent clears it after handling each event.
     */
    private boolean isClick;

    /**
     * Codes compared with LoadingStateEvent.getLoadingState; PLAY is also compared with the stored
     * play state in onViewCreated.
     */
    private static final int STOP = 1;
    private static final int PAUSE = 2;
    private static final int PLAY = 3;
    private static final int LOADING = 4;
    private MySpinner modeSpinner;
    private MaxSpinner spinner;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Snapshot taken before the switch and compared afterwards. Pressing next while
            // already playing leaves the state true, so the spinning disc is not disturbed.
            Boolean isPlay = playState;
            switch (view.getId()) {
                case R.id.musicPlayPauseButton:
                    // Play/pause flips the icon at once instead of waiting for the device to
                    // confirm.
                    playState = !playState;
                    MCUComm.sendCDParamter(mediaManager, (byte) -102);
                    setPlayBackground(playState);
                    break;
                case R.id.musicNextButton:
                    MCUComm.sendCDParamter(mediaManager, (byte) -106);
                    // Next and previous assume that playback resumes, so a paused disc starts
                    // spinning.
                    playState = true;
                    setPlayBackground(playState);
                    break;
                case R.id.musicPreviousButton:
                    MCUComm.sendCDParamter(mediaManager, (byte) -107);
                    playState = true;
                    setPlayBackground(playState);
                    break;
            }
            isClick = true;
            //点击后状态不同才执行动画
            if (isPlay != playState) {
                updateAnim(playState);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Assumes the host is a BrowserActivity; any other host throws ClassCastException here.
        BrowserActivity activity = (BrowserActivity) getActivity();
        if (mediaManager == null) {
            mediaManager = activity.getMediaManager();
        }

        Point point = new Point();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getSize(point);
        // One Toast is reused so that rapid presses replace its text instead of queuing messages.
        // It sits a quarter of the screen height above the bottom, for example 480 px on a 1920 px
        // tall display.
        mToast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.BOTTOM, 0, point.y / 4);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_c_d, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //获取播放状态
        int isPlayState = BtDataForTY50.getInstance().getIsPlayState();
        playState = isPlayState == PLAY;

        rotateCD = view.findViewById(R.id.img_catogery_arrow);
        point = view.findViewById(R.id.point);

        seekBar = view.findViewById(R.id.musicSeekBar);
        // The seek bar range is the total play time, in the same unit that Utils.showMusicTime
        // formats.
        seekBar.setMax(BtDataForTY50.getInstance().getTotalPlayTime());
        seekBar.setProgress(BtDataForTY50.getInstance().getCurrentPlayTime());

        play = view.findViewById(R.id.musicPlayPauseButton);

        // Icon and disc animation are both brought in line with the stored state before any
        // listener is attached.
        setPlayBackground(playState);
        updateAnim(playState);
        play.setClickable(true);
        play.setOnClickListener(onClickListener);

        ImageButton fastForward = view.findViewById(R.id.musicForwardButton);
        // Holding the button sends start (0x01) on DOWN, and UP or CANCEL sends stop (0x00). When
        // paused, DOWN shows the replay hint and sends no start, but release still sends stop.
        // Returning true consumes the gesture so that the release events arrive.
        fastForward.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (!playState) {
                        showToast(getResources().getString(R.string.replay));
                        return true;
                    }
                    showToast(getResources().getString(R.string.forward));
                    MCUComm.sendCDParamter(mediaManager, (byte) -104, (byte) 0x01);
                    Log.i("cdFr", "onViewCreated: start");
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    MCUComm.sendCDParamter(mediaManager, (byte) -104, (byte) 0x00);
                    Log.i("cdFr", "onViewCreated: stop");
                    break;
            }
            return true;
        });


        ImageButton rewind = view.findViewById(R.id.musicBackButton);
        // Same press-and-hold protocol as fast-forward, with command -105; the paused case breaks
        // out of the switch instead of returning, but the gesture is still consumed.
        rewind.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (!playState) {
                        showToast(getResources().getString(R.string.replay));
                    } else {
                        showToast(getResources().getString(R.string.back));
                        MCUComm.sendCDParamter(mediaManager, (byte) -105, (byte) 0x01);

                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    MCUComm.sendCDParamter(mediaManager, (byte) -105, (byte) 0x00);

                    break;
            }
            return true;
        });

        ImageButton previous = view.findViewById(R.id.musicPreviousButton);
        previous.setOnClickListener(onClickListener);

        ImageButton next = view.findViewById(R.id.musicNextButton);
        next.setOnClickListener(onClickListener);

        name = view.findViewById(R.id.musicNameText);
        int currentSongNumber = BtDataForTY50.getInstance().getCurrentSongNumber();
        int allSongNumber = BtDataForTY50.getInstance().getAllSongNumber();
        // Both numbers are zero-padded, so track 3 of 12 shows as "03/12".
        name.setText(intToString(currentSongNumber) + "/" + intToString(allSongNumber));


        currentTime = view.findViewById(R.id.musicCurrentText);
        currentTime.setText(Utils.showMusicTime(BtDataForTY50.getInstance().getCurrentPlayTime()));

        durationTime = view.findViewById(R.id.musicDurationText);
        durationTime.setText(Utils.showMusicTime(BtDataForTY50.getInstance().getTotalPlayTime()));


        // Tapping the disc or its pointer only starts or stops the animation; no command is sent
        // to the device.
        rotateCD.setOnClickListener(v -> startAnim());
        point.setOnClickListener(v -> stopRotationAnimation());


        /*
         *歌曲选择的spinner
         */
        spinner = view.findViewById(R.id.spinner);
        //构造适配器
        List<String> list = new ArrayList<>();
        // Entries are "01" up to the track count, so list position i stands for track i+1; a count
        // of 0 gives an empty list.
        for (int i = 0; i < BtDataForTY50.getInstance().getAllSongNumber(); i++) {
            list.add(intToString(i + 1));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, list);
        //设置样式
        spinner.setAdapter(adapter);

        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        spinner.setSelection(BtDataForTY50.getInstance().getCurrentSongNumber() - 1);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback after setup, or after syncCDPlayEvent re-arms isInit, is
                // swallowed.
                if (!isInit) {

                    // Turns the 0-based position into a 1-based track and splits it into a high
                    // and a low byte, e.g. position 299 gives track 300 = 0x012C, so pre is 1 and
                    // pos is 44.
                    position += 1;
                    // 歌曲序号拆分为高低字节

                    byte pre = (byte) (position >> 8);
                    byte pos = (byte) (position & 0x00ff);
                    Log.i(TAG, "onItemSelected: " + pre + " ---" + pos);
                    MCUComm.sendCDParamter(mediaManager, (byte) -103, pre, pos);
                }
                // Cleared after every callback, so only one callback is skipped per arming.
                isInit = false;
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });


        modeSpinner = view.findViewById(R.id.play_mode);

        int selection = BtDataForTY50.getInstance().getCdPlayRepeatState();
        // Repeat state 3 is shown at position 2; the listener below maps it back.
        selection = selection == 3 ? 2 : selection;
        modeSpinner.setSelection(selection);

        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 列表位置2对应模式值3
                position = position > 1 ? position + 1 : position;
                // The mode value goes out as a single byte after command -108.
                MCUComm.sendCDParamter(mediaManager, (byte) -108, (byte) position);
                Log.i(TAG, "onItemSelected: 0x94");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ToggleButton button = view.findViewById(R.id.tog);
        // Set before the listener is attached, so restoring the door state does not send a door
        // command.
        button.setChecked(BtDataForTY50.getInstance().isDoorState());

        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Log.i("pos", "onItemSelected: " + isChecked);
                // Checked sends 0x01 and unchecked sends 0x00 with command -110.
                MCUComm.sendCDParamter(mediaManager, (byte) -110, (byte) (isChecked ? 0x01 : 0x00));

            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the disc and dismisses the dialog, then unregisters so that no further events
        // reach this destroyed fragment's views.
        stopRotationAnimation();
        closeDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        animatorP = null;
        animatorR = null;
        mAnimatorSet = null;


    }

    /**
     * 初始化动画
     */
    private void initAnimator() {
        // One full turn from the saved angle every 10 seconds, repeated without end. The linear
        // interpolator keeps the speed constant across the loop seam.
        animatorR = ObjectAnimator.ofFloat(rotateCD, "rotation",
                valueAvatar, valueAvatar + 360);
        animatorR.setDuration(1000 * 10);
        animatorR.setRepeatCount(ValueAnimator.INFINITE);
        animatorR.setInterpolator(new LinearInterpolator());

        //用AnimationSet添加动画
        mAnimatorSet = new AnimatorSet();
    }

    /**
     * Cancels the animators, records the current angle and nulls every animator field, so the next
     * startAnim builds fresh animators from that angle.
     */
    public void stopRotationAnimation() {
        if (animatorP != null) {
            animatorP.reverse();
            animatorP.end();
        }

        if (animatorR != null && animatorR.isRunning()) {
            animatorR.cancel();
            // Read after cancel, so it holds the angle at the moment of stopping. A run that
            // started at 90 and stopped at 250 restarts from 250 to 610.
            valueAvatar = (float) animatorR.getAnimatedValue();
            animatorR.setFloatValues(valueAvatar, valueAvatar + 360f);
        }

        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
        animatorP = null;
        animatorR = null;
        mAnimatorSet = null;
    }

    /**
     * Returns early when the disc is already spinning, so repeated play signals do not restart it
     * from a different angle.
     */
    private void startAnim() {
        if (animatorR != null && animatorR.isRunning()) {
            return;
        }
        initAnimator();
        if (animatorR != null && !animatorR.isRunning()) {
            mAnimatorSet.play(animatorR);
            mAnimatorSet.start();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncCDPlayEvent(SyncCDEvent syncCDEvent) {

        // Each sync report refreshes both time labels, the seek bar, the track label, the spinner
        // and the play icon.
        currentTime.setText(Utils.showMusicTime(syncCDEvent.getCurrentTime()));
        durationTime.setText(Utils.showMusicTime(syncCDEvent.getTotleTime()));
        //避免重复赋值
        if (seekBar.getMax() != syncCDEvent.getTotleTime()) {
            seekBar.setMax(syncCDEvent.getTotleTime());
        }


        name.setText(intToString(syncCDEvent.getCurrentNum()) + "/" + intToString(syncCDEvent.getAllNum()));
        seekBar.setProgress(syncCDEvent.getCurrentTime());
        // The adapter is rebuilt only when the track count changes, keeping the entries "01" up to
        // the new count.
        if (spinner.getAdapter().getCount() != syncCDEvent.getAllNum()) {
            //构造适配器
            List<String> list = new ArrayList<>();
            for (int i = 0; i < syncCDEvent.getAllNum(); i++) {
                list.add(intToString(i + 1));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, list);
            //设置样式
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }

        //防止选择了数字但是还没有选中那个数字
        if (BtDataForTY50.getInstance().getCurrentSongNumber() != syncCDEvent.getCurrentNum()) {
            // isInit is re-armed only when the position will really change, because only a change
            // produces the listener callback that consumes the flag. This keeps a selection made
            // by code from being sent back to the device as a track command.
            if (spinner.getSelectedItemPosition() != syncCDEvent.getCurrentNum() - 1) {
                isInit = true;
            }
            spinner.setSelection(syncCDEvent.getCurrentNum() - 1);
        }
        // Stored so that the next event is compared against the track just shown.
        BtDataForTY50.getInstance().setCurrentSongNumber(syncCDEvent.getCurrentNum());

        // Any sync report is taken as proof that playback is running, so a paused icon switches to
        // playing.
        if (!playState) {
            playState = true;
            setPlayBackground(playState);
        }
    }


    /**
     * true shows ic_music_play and false shows ic_music_pause_focused.
     */
    private void setPlayBackground(boolean play) {
        // 根据播放状态更新图标
        if (play) {
            this.play.setBackgroundResource(R.mipmap.ic_music_play);
        } else {
            this.play.setBackgroundResource(R.mipmap.ic_music_pause_focused);
        }
    }

    public void showToast(String msg) {
        mToast.setText(msg);
        mToast.show();
    }


    private void updateAnim(boolean isPlayer) {
        if (isPlayer) {
            startAnim();
        } else {
            stopRotationAnimation();
        }
    }

    /**
     * @param time 数字
     * @return 不足2位补0
     */
    private String intToString(int time) {
        String num = String.valueOf(time);
        // Pads single digits only: 7 gives "07", 12 stays "12", and -1 stays "-1" because it is
        // already two characters long.
        return num.length() < 2 ? "0" + num : num;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadStateEvent(LoadingStateEvent loadingStateEvent) {
        int loadingState = loadingStateEvent.getLoadingState();


        switch (loadingState) {
            case STOP:
            case PAUSE:
                closeDialog();
                if (playState && !isClick) {
                    playState = false;
                    updateAnim(playState);
                    setPlayBackground(playState);
                }
                break;
            case PLAY:
                closeDialog();
                if (!playState && !isClick) {
                    playState = true;
                    updateAnim(playState);
                    setPlayBackground(playState);
                }
                break;
            case LOADING:
                openLoadingDialog();
                break;
            default:
                break;
        }

        isClick = false;

    }

    /**
     * Creates the dialog once and reuses it, showing it only if it is hidden.
     */
    private void openLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog.show(getContext(), getResources().getString(R.string.reminder_twe),
                    getResources().getString(R.string.notice_loadingcurrentnum));
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void closeDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reads Spinner's private mPopup field by reflection and sets the popup's height. If the field
     * is missing, inaccessible or of another type, the exception is caught and the height stays
     * unchanged.
     */
    private void setSpinnerMaxHight(int height) {
        try {
            Field mPopup = Spinner.class.getDeclaredField("mPopup");
            mPopup.setAccessible(true);

            ListPopupWindow window = (ListPopupWindow) mPopup.get(spinner);
            window.setHeight(height);
        } catch (ClassCastException | NoClassDefFoundError | NoSuchFieldException | IllegalAccessException e) {
        }
    }


}
