/*
 * Shows a full-screen popup that edits six equalizer bands, with one vertical seek bar for each
 * row of a band list. openPop inflates the layout, fills the bars from the caller's array, and
 * wires up the list, the return button and the plus/minus buttons. Every progress change goes
 * through onProgressChanged, which picks the value to keep and writes it to SharedPreferences
 * under a key chosen by EQ mode and band. It then copies that value into the shared array and
 * sends all six bands through MCUComm. The list row, the highlighted thumb, the value label and
 * mCurrentSeekBar are kept pointing at the same band.
 */
package com.belravel.bluetoothcontrol.TV_10;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.AT_02.MenuPop.EQPop;
import com.belravel.bluetoothcontrol.AT_02.adapter.EQMenuAdapter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.widget.VerticalSeekBar;

/**
 * Serves as the listener for all six bars, so one onProgressChanged handles every band and tells
 * them apart by view id.
 */
public class Eq_TVPop implements SeekBar.OnSeekBarChangeListener {

    //增加或减少按钮
    private boolean isPressForadd = false;
    /**
     * This flag and the one above are true only while the minus or the plus button is held, and
     * are cleared on release and on dismiss. While one is set, code-driven progress changes take
     * the value from the bar itself.
     */
    private boolean isPressForminus = false;

    private ImageView iv_plus;
    private ImageView iv_minus;
    private VerticalSeekBar eq_40;
    private VerticalSeekBar eq_100;
    private VerticalSeekBar eq_250;
    private VerticalSeekBar eq_1k;
    private VerticalSeekBar eq_4k;
    private VerticalSeekBar eq_10k;
    private String[] mEqItems;
    private EQMenuAdapter mEqMenuAdapter;
    private ListView mLvEq;
    private TextView mTvEqTitle;
    private TextView mTvEqValue;
    private PopupWindow popupWindow;
    private Context mContext;
    private EQPop.OnReturnClickListener mOnItemClickListner;
    private VerticalSeekBar mCurrentSeekBar;
    /**
     * Band value as an offset from the centre, kept in the range -90 to 90 by the clamps, in
     * tenths of a displayed unit: 15 shows as 1.5.
     */
    private int mcuProgress;
    /**
     * Last value read from the okProgress preference; getting the same value again makes
     * onProgressChanged return before storing or sending. -1 means nothing has been read yet and
     * is restored on dismiss.
     */
    private int mcuProgress_repeat = -1;
    private boolean isRpeat = false;
    /**
     * The caller's array itself, since openPop assigns the reference: onProgressChanged writes
     * each stored band back into it by index 0 to 5 and sends it whole.
     */
    private float[] mEqs;
    /**
     * Values 0 to 3 select the key prefixes EQ1 to EQ4; any other value makes onProgressChanged
     * store nothing for the band.
     */
    private int posOfEQmode;

    public Eq_TVPop(Context context) {
        this.mContext = context;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void closePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Passed to every MCUComm send, both immediate and delayed.
     */
    private MediaServiceManager mediaManager;

    /**
     * 打开EQ设置对话框
     *
     * @param view
     */
    public void openPop(View view, float[] eqs, String title, int posOfEQmode, MediaServiceManager mediaManager) {
        // Dismissing any open popup first keeps a single window, and its dismiss listener stops a
        // running repeat before the new one is built.
        closePop();
        mEqs = eqs;
        this.posOfEQmode = posOfEQmode;
        this.mediaManager = mediaManager;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.eq_setting_tv, null);
        // title set
        ImageView iv_return = contentView.findViewById(R.id.iv_return);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        // The title is the trimmed caller title, a dash, then the tone_set string, e.g. " Rock "
        // gives "Rock-" followed by that string.
        tv_title.setText(title.trim() + "-" + mContext.getResources().getString(R.string.tone_set));
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the popup before notifying the listener, so the callback sees it already
                // dismissed.
                closePop();
                if (mOnItemClickListner != null) {
                    mOnItemClickListner.onReturnClick();
                }
            }
        });
        mTvEqTitle = (TextView) contentView.findViewById(R.id.tv_eq);
        mTvEqValue = (TextView) contentView.findViewById(R.id.tv_eq_value);
        mLvEq = (ListView) contentView.findViewById(R.id.lv_eq);
        mEqItems = mContext.getResources().getStringArray(R.array.eq_para_tv);
        mEqMenuAdapter = new EQMenuAdapter(mContext, mEqItems);
        // Row 0 matches eq_40, which initEqView makes the current bar.
        mEqMenuAdapter.setCurrentChoice(0);
        mLvEq.setAdapter(mEqMenuAdapter);
        mLvEq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mEqMenuAdapter.setCurrentChoice(i);
                mEqMenuAdapter.notifyDataSetChanged();
                mTvEqTitle.setText(mEqItems[i] + " " + mContext.getResources().getString(R.string.value));

                // Not null, because initEqView set mCurrentSeekBar before the list can be clicked.
                VerticalSeekBar preSeekBar = mCurrentSeekBar;
                // Maps row index to bar in band order; any other index keeps the previous bar.
                switch (i) {
                    case 0:
                        mCurrentSeekBar = eq_40;
                        break;
                    case 1:
                        mCurrentSeekBar = eq_100;
                        break;
                    case 2:
                        mCurrentSeekBar = eq_250;
                        break;
                    case 3:
                        mCurrentSeekBar = eq_1k;
                        break;
                    case 4:
                        mCurrentSeekBar = eq_4k;
                        break;
                    case 5:
                        mCurrentSeekBar = eq_10k;
                        break;
                    default:
                        break;
                }
                // Converts progress to the shown value, e.g. 105 gives (105 - 90) / 10 = 1.5 and
                // 72 gives -1.8.
                mTvEqValue.setText(String.valueOf((mCurrentSeekBar.getProgress() - 90) / 10f));
                // Swaps thumb drawables only when a different band was picked.
                if (!preSeekBar.equals(mCurrentSeekBar)) {
                    updateThumb(preSeekBar, mCurrentSeekBar);
                }
            }
        });
        mTvEqTitle.setText(mEqItems[mEqMenuAdapter.getCurrentChoice()] + " " + mContext.getResources().getString(R.string.value));

        // Fills the screen; the constructor's focusable flag is overridden below before showing.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Stops a repeat still running if the popup closes while a button is held. It also
                // clears both press flags and resets the repeat marker, so the next open starts
                // fresh.
                stopTime();
                isPressForadd = false;
                isPressForminus = false;
                mcuProgress_repeat = -1;
            }
        });
        // Runs after mTvEqValue and mEqMenuAdapter are set, since it reads both.
        initEqView(eqs, contentView);

        popupWindow.setAnimationStyle(R.style.menu_anim_style);
        // A non-focusable popup does not take key input from the window beneath it.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(view, Gravity.END, 0, 0);
    }

    /**
     * 初始化EQ设置的View
     */
    private void initEqView(float[] eqs, View view) {
        eq_40 = (VerticalSeekBar) view.findViewById(R.id.eq40);
        eq_100 = (VerticalSeekBar) view.findViewById(R.id.eq100);
        eq_250 = (VerticalSeekBar) view.findViewById(R.id.eq250);
        eq_1k = (VerticalSeekBar) view.findViewById(R.id.eq1k);
        eq_4k = (VerticalSeekBar) view.findViewById(R.id.eq4k);
        eq_10k = (VerticalSeekBar) view.findViewById(R.id.eq10k);

        // With a max of 180 each bar covers 0 to 180, and progress 90 is a value of 0; the ends
        // show -9.0 and 9.0.
        eq_40.setMax(180);
        eq_100.setMax(180);
        eq_250.setMax(180);
        eq_1k.setMax(180);
        eq_4k.setMax(180);
        eq_10k.setMax(180);

        // Only the first six entries are used, and a shorter array leaves the remaining bars as
        // inflated. The cast truncates toward zero: 15.7 becomes 15, giving progress 105.
        for (int i = 0, len = eqs.length; i < len; i++) {
            switch (i) {
                case 0:
                    eq_40.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                case 1:
                    eq_100.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                case 2:
                    eq_250.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                case 3:
                    eq_1k.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                case 4:
                    eq_4k.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                case 5:
                    eq_10k.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                default:
                    break;
            }
        }

        // Listeners are attached after the initial progress is set, so those starting values do
        // not go through this object's onProgressChanged and are not stored or sent.
        eq_40.setOnSeekBarChangeListener(this);
        eq_100.setOnSeekBarChangeListener(this);
        eq_250.setOnSeekBarChangeListener(this);
        eq_1k.setOnSeekBarChangeListener(this);
        eq_4k.setOnSeekBarChangeListener(this);
        eq_10k.setOnSeekBarChangeListener(this);

        // Label for row 0 at open, computed from eqs[0] divided by 10.
        mTvEqValue.setText(String.valueOf(eqs[mEqMenuAdapter.getCurrentChoice()] / 10f));
        mCurrentSeekBar = eq_40;
        // With no previous bar, only eq_40 gets the current-thumb drawable.
        updateThumb(null, mCurrentSeekBar);

        //按钮长按增加
        iv_plus = view.findViewById(R.id.iv_add_eq);
        iv_minus = view.findViewById(R.id.iv_minus_eq);
        iv_plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch event reloads value from the label, so stepping always starts from
                // the number on screen. Returning true consumes the whole gesture so the UP event
                // arrives here.
                value = Float.parseFloat(mTvEqValue.getText().toString());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Direction and press flag are set before the first step is posted, so
                        // that step moves up and its progress change is read from the bar.
                        mIsAdd = true;
                        isPressForadd = true;
                        startTime();
                        v.setBackgroundResource(R.mipmap.plus_press);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // Cancel is treated like release so the repeat never keeps running after the
                    // gesture ends.
                    case MotionEvent.ACTION_UP:
                        stopTime();
                        isPressForadd = false;
                        v.setBackgroundResource(R.mipmap.plus_nomal);
                        break;
                    default:
                }
                return true;
            }
        });
        iv_minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                value = Float.parseFloat(mTvEqValue.getText().toString());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same as the plus button but stepping down, with its own flag and images.
                        mIsAdd = false;
                        isPressForminus = true;
                        startTime();
                        v.setBackgroundResource(R.mipmap.minus_press);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        stopTime();
                        isPressForminus = false;
                        v.setBackgroundResource(R.mipmap.minus_nomal);
                        break;
                    default:
                }
                return true;
            }
        });
    }

    //加减按钮
    private boolean mIsAdd;
    /**
     * One repeat step: moves value by 0.1, clamps it to -9 to 9, and pushes it to the current bar,
     * then reschedules itself every 200 ms until stopTime. E.g. 1.5 becomes 1.6, giving progress
     * (int)(16 + 90) = 106; at 9.0 a further step stays at 9.0, giving 180.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mIsAdd) {
                // Stepping in tenths: multiplying by 10 turns 1.5 into 15, adding 1 gives 16, and
                // dividing gives 1.6.
                value = (value * 10 + 1) / 10;
            } else {
                value = (value * 10 - 1) / 10;
            }
            if (value >= 9) {
                value = 9.0f;
            } else if (value <= -9) {
                value = -9.0f;
            }
            mCurrentSeekBar.setProgressAndThumb((int) (value * 10f + 90f));
            // Removing first keeps at most one pending copy of this step.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 200);

        }
    };
    /**
     * Created on the constructing thread's looper, so both runnables run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Working value in display units, -9 to 9.
     */
    private float value;

    private void startTime() {
        // The first step runs on the next loop pass without delay; later steps follow every 200
        // ms.
        handler.post(runnable);
    }

    private void stopTime() {
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.i("seekbar", "Progress: " + progress);
        // Uses half the max as the centre, 90 for these bars, so this matches the list's progress
        // - 90 formula.
        mTvEqValue.setText(String.valueOf((progress - seekBar.getMax() / 2) / 10f));
        if (fromUser) {//手动拖动
            // For drags the kept value comes from the okProgress preference minus 90, so a missing
            // key gives 0, not the progress argument.
            mcuProgress = SharedPreferencesUtil.getint(mContext, "okProgress", 90) - 90;
            // A repeat returns here, skipping storage, the send and the list sync below.
            if (mcuProgress_repeat == mcuProgress) {
                return;
            }
            mcuProgress_repeat = mcuProgress;
            if (mcuProgress < -90) {
                mcuProgress = -90;
            }
            if (mcuProgress > 90) {
                mcuProgress = 90;
            }
        } else {//代码改变
            // Button steps keep the bar's own progress, e.g. 106 becomes 16.
            if (isPressForadd) {//增加按钮
                mcuProgress = progress - 90;
            } else if (isPressForminus) {//减少按钮
                mcuProgress = progress - 90;
            } else if (!fromUser) {//自动跳动
                mcuProgress = SharedPreferencesUtil.getint(mContext, "okProgress", 90) - 90;
                if (mcuProgress_repeat == mcuProgress) {
                    return;
                }
                mcuProgress_repeat = mcuProgress;
                if (mcuProgress < -90) {
                    mcuProgress = -90;
                }
                if (mcuProgress > 90) {
                    mcuProgress = 90;
                }
            }
        }
        Log.i("seekbar_user", "fromUser: " + fromUser);
        Log.i("seekbar_8", "mcuProgress: " + mcuProgress);
        int currentChoice = -1;
        // The mode picks the key prefix and the bar id picks the band; each case stores the value,
        // reads it back into the matching mEqs slot and records the row. The read-back default of
        // 90 applies only if the key is absent.
        switch (posOfEQmode) {
            case 0:
                switch (seekBar.getId()) {
                    case R.id.eq40:
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_40_tv", mcuProgress);
                        mEqs[0] = SharedPreferencesUtil.getfloat(mContext, "EQ1_40_tv", 90);
                        currentChoice = 0;
                        break;
                    case R.id.eq100:
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_100_tv", mcuProgress);
                        mEqs[1] = SharedPreferencesUtil.getfloat(mContext, "EQ1_100_tv", 90);
                        currentChoice = 1;
                        break;
                    case R.id.eq250:
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_250_tv", mcuProgress);
                        mEqs[2] = SharedPreferencesUtil.getfloat(mContext, "EQ1_250_tv", 90);
                        currentChoice = 2;
                        break;
                    case R.id.eq1k:
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_1k_tv", mcuProgress);
                        mEqs[3] = SharedPreferencesUtil.getfloat(mContext, "EQ1_1k_tv", 90);
                        currentChoice = 3;
                        break;
                    case R.id.eq4k:
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_4k_tv", mcuProgress);
                        mEqs[4] = SharedPreferencesUtil.getfloat(mContext, "EQ1_4k_tv", 90);
                        currentChoice = 4;
                        break;
                    case R.id.eq10k:
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_10k_tv", mcuProgress);
                        mEqs[5] = SharedPreferencesUtil.getfloat(mContext, "EQ1_10k_tv", 90);
                        currentChoice = 5;
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (seekBar.getId()) {
                    case R.id.eq40:
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_40_tv", mcuProgress);
                        mEqs[0] = SharedPreferencesUtil.getfloat(mContext, "EQ2_40_tv", 90);
                        currentChoice = 0;
                        break;
                    case R.id.eq100:
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_100_tv", mcuProgress);
                        mEqs[1] = SharedPreferencesUtil.getfloat(mContext, "EQ2_100_tv", 90);
                        currentChoice = 1;
                        break;
                    case R.id.eq250:
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_250_tv", mcuProgress);
                        mEqs[2] = SharedPreferencesUtil.getfloat(mContext, "EQ2_250_tv", 90);
                        currentChoice = 2;
                        break;
                    case R.id.eq1k:
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_1k_tv", mcuProgress);
                        mEqs[3] = SharedPreferencesUtil.getfloat(mContext, "EQ2_1k_tv", 90);
                        currentChoice = 3;
                        break;
                    case R.id.eq4k:
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_4k_tv", mcuProgress);
                        mEqs[4] = SharedPreferencesUtil.getfloat(mContext, "EQ2_4k_tv", 90);
                        currentChoice = 4;
                        break;
                    case R.id.eq10k:
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_10k_tv", mcuProgress);
                        mEqs[5] = SharedPreferencesUtil.getfloat(mContext, "EQ2_10k_tv", 90);
                        currentChoice = 5;
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (seekBar.getId()) {
                    case R.id.eq40:
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_40_tv", mcuProgress);
                        mEqs[0] = SharedPreferencesUtil.getfloat(mContext, "EQ3_40_tv", 90);
                        currentChoice = 0;
                        break;
                    case R.id.eq100:
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_100_tv", mcuProgress);
                        mEqs[1] = SharedPreferencesUtil.getfloat(mContext, "EQ3_100_tv", 90);
                        currentChoice = 1;
                        break;
                    case R.id.eq250:
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_250_tv", mcuProgress);
                        mEqs[2] = SharedPreferencesUtil.getfloat(mContext, "EQ3_250_tv", 90);
                        currentChoice = 2;
                        break;
                    case R.id.eq1k:
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_1k_tv", mcuProgress);
                        mEqs[3] = SharedPreferencesUtil.getfloat(mContext, "EQ3_1k_tv", 90);
                        currentChoice = 3;
                        break;
                    case R.id.eq4k:
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_4k_tv", mcuProgress);
                        mEqs[4] = SharedPreferencesUtil.getfloat(mContext, "EQ3_4k_tv", 90);
                        currentChoice = 4;
                        break;
                    case R.id.eq10k:
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_10k_tv", mcuProgress);
                        mEqs[5] = SharedPreferencesUtil.getfloat(mContext, "EQ3_10k_tv", 90);
                        currentChoice = 5;
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (seekBar.getId()) {
                    case R.id.eq40:
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_40_tv", mcuProgress);
                        mEqs[0] = SharedPreferencesUtil.getfloat(mContext, "EQ4_40_tv", 90);
                        currentChoice = 0;
                        break;
                    case R.id.eq100:
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_100_tv", mcuProgress);
                        mEqs[1] = SharedPreferencesUtil.getfloat(mContext, "EQ4_100_tv", 90);
                        currentChoice = 1;
                        break;
                    case R.id.eq250:
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_250_tv", mcuProgress);
                        mEqs[2] = SharedPreferencesUtil.getfloat(mContext, "EQ4_250_tv", 90);
                        currentChoice = 2;
                        break;
                    case R.id.eq1k:
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_1k_tv", mcuProgress);
                        mEqs[3] = SharedPreferencesUtil.getfloat(mContext, "EQ4_1k_tv", 90);
                        currentChoice = 3;
                        break;
                    case R.id.eq4k:
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_4k_tv", mcuProgress);
                        mEqs[4] = SharedPreferencesUtil.getfloat(mContext, "EQ4_4k_tv", 90);
                        currentChoice = 4;
                        break;
                    case R.id.eq10k:
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_10k_tv", mcuProgress);
                        mEqs[5] = SharedPreferencesUtil.getfloat(mContext, "EQ4_10k_tv", 90);
                        currentChoice = 5;
                        break;
                    default:
                        break;
                }
                break;
            // Other modes leave mEqs unchanged and currentChoice at -1.
            default:
                break;
        }
        // Sends all six bands at most once per 100 ms. A change within 100 ms of the last send is
        // stored and sent 100 ms later, unless a later change comes first. exitTime_Eq starts at
        // 0, so the first change always sends.
        handler.removeCallbacks(sendRunnable);
        // A gap of more than 100 ms since the last send sends now; otherwise the delayed
        // sendRunnable posted below sends the array as it is then.
        if (System.currentTimeMillis() - exitTime_Eq > 100) {
            MCUComm.sendEQAllValue(mediaManager, (byte) 6, mEqs);
            exitTime_Eq = System.currentTimeMillis();
        } else {
            handler.postDelayed(sendRunnable, 100);
        }
        // The list already shows this band, so there is nothing to sync.
        if (mEqMenuAdapter.getCurrentChoice() == currentChoice) {
            return;
        }
        mEqMenuAdapter.setCurrentChoice(currentChoice);
        mEqMenuAdapter.notifyDataSetChanged();

        // Dragging a band that is not current moves the thumb highlight to it, and updateThumb
        // makes it the current bar.
        if (!mCurrentSeekBar.equals(seekBar)) {
            updateThumb(mCurrentSeekBar, (VerticalSeekBar) seekBar);
        }
        // Scrolls the list to the row of the band that changed.
        if (-1 != currentChoice) {
            mLvEq.setSelection(currentChoice);
        }
        mTvEqTitle.setText(mEqItems[currentChoice] + " " + mContext.getResources().getString(R.string.value));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 设置返回按钮点击的回调监听
     *
     * @param listner
     */
    public void setOnReturnClickListener(EQPop.OnReturnClickListener listner) {
        // The listener is called from the return button after the popup is closed; passing null
        // turns the callback off.
        mOnItemClickListner = listner;
    }

    /**
     * 返回按钮点击的回调接口
     */
    public interface OnReturnClickListener {
        void onReturnClick();
    }

    private void updateThumb(VerticalSeekBar preSeekBar, VerticalSeekBar currentSeekBar) {
        // Fresh drawables are loaded on every call, so the two bars never share one drawable
        // instance.
        Drawable thumbDrawable = mContext.getResources().getDrawable(R.mipmap.ic_progress_thumb);
        Drawable preThumbDrawable = mContext.getResources().getDrawable(R.mipmap.ic_progress_thumb_focused);
        if (currentSeekBar != null) {
            // Copying the old thumb's bounds makes the new drawable draw where the old thumb was,
            // so the thumb position does not jump.
            thumbDrawable.setBounds(currentSeekBar.getThumb().getBounds());
            currentSeekBar.setThumbChange(thumbDrawable);
        }
        if (preSeekBar != null) {
            preThumbDrawable.setBounds(preSeekBar.getThumb().getBounds());
            preSeekBar.setThumbChange(preThumbDrawable);
        }
        // Makes currentSeekBar the bar that list clicks, button steps and later swaps act on.
        mCurrentSeekBar = currentSeekBar;
    }

    /**
     * Time of the last send, starting at 0, which lets the first change send at once.
     */
    private long exitTime_Eq;

    /**
     * Sends the latest state of mEqs when it runs, not the state at posting time, and records the
     * send time for the next 100 ms check.
     */
    private Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            MCUComm.sendEQAllValue(mediaManager, (byte) 6, mEqs);
            exitTime_Eq = System.currentTimeMillis();
        }
    };
}
