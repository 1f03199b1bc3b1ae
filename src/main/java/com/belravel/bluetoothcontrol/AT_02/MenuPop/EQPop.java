/*
 * Shows a full-screen popup for editing eleven equalizer bands. Each band is a vertical seek bar
 * whose progress from 0 to 180 maps to a stored value of progress minus 90, and the on-screen
 * value is one tenth of that. openPop inflates the layout and fills the bars from the caller's
 * array. It also wires up a band list that picks the current bar, a return button, and plus and
 * minus buttons that step the current bar while held. Each bar change goes to onProgressChanged.
 * Unless that method returns early on a repeated stored value, it writes the band to
 * SharedPreferences under a key built from posOfEQmode and the bar's id, and reads it back into
 * the shared array. It then sends the whole array through MCUComm, at most once per 100 ms, and
 * keeps the list selection, title and highlighted thumb in step with the bar that changed.
 */
package com.belravel.bluetoothcontrol.AT_02.MenuPop;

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

import com.belravel.bluetoothcontrol.AT_02.adapter.EQMenuAdapter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.widget.VerticalSeekBar;

/**
 * Acts as the change listener for all eleven bars, so onProgressChanged tells them apart only by
 * view id.
 */
public class EQPop implements SeekBar.OnSeekBarChangeListener {
    private Context mContext;

    /**
     * Notified after the return button has already closed the popup.
     */
    private OnReturnClickListener mOnItemClickListner;
    private TextView mTvEqTitle;
    private TextView mTvEqValue;
    private ListView mLvEq;
    /**
     * Band names from R.array.eq_para, read in the same order as the bars: position 0 is eq_30 and
     * position 10 is eq_16k.
     */
    private String[] mEqItems;
    private EQMenuAdapter mEqMenuAdapter;
    private PopupWindow popupWindow;
    /**
     * Holds the caller's array itself, not a copy, so every write in onProgressChanged also
     * changes the array passed to openPop. Entries are in progress steps, e.g. 30 means a
     * displayed 3.0.
     */
    private float[] mEqs;
    /**
     * Values 0 to 3 pick the key prefix EQ1_ to EQ4_ in onProgressChanged. Any other value stores
     * nothing and leaves tempCurrent at -1.
     */
    private int posOfEQmode;

    /**
     * True while the plus or minus button is held. onProgressChanged then takes a programmatic
     * change from the bar's own progress instead of from the "okProgress" preference.
     */
    private boolean isPressForadd=false;
    private boolean isPressForminus=false;
    /**
     * Current value in display units, such as 3.1. It is parsed from mTvEqValue on each touch
     * event and stepped by runnable.
     */
    private float value;
    /**
     * mcuProgress_repeat is the last value read from "okProgress" minus 90. Reading the same value
     * again makes onProgressChanged return before storing or sending. It is reset to -1 when the
     * popup is dismissed.
     */
    private int mcuProgress_repeat=-1,mcuProgress;
    private boolean isRpeat = false;
    /**
     * Step direction for runnable: true adds 0.1 per tick, false subtracts it.
     */
    private boolean mIsAdd = false;

    public Float eq1,eq2,eq3,eq4,eq5,eq6,eq7,eq8,eq9,eq10,eq11;
    private MediaServiceManager mediaManager;
    /**
     * Time in milliseconds of the last send to MCUComm. It starts at 0, so the first change is
     * sent at once.
     */
    private long exitTime_Eq;
    /**
     * The bar that the plus and minus buttons move and whose value mTvEqValue shows. updateThumb
     * is where it changes.
     */
    private VerticalSeekBar mCurrentSeekBar;


    /**
     * The handler field is created with the object, and a no-argument Handler needs a thread with
     * a Looper, so construct this on the main thread.
     */
    public EQPop(Context context) {
        mContext = context;
    }

    /**
     * True only when a window exists and is currently showing.
     */
    public boolean isShowing() {
        if (popupWindow != null && popupWindow.isShowing())
            return true;
        else
            return false;
    }

    /**
     * dismiss fires the OnDismissListener set in openPop, which clears press state and stops the
     * repeat timer. Clearing the field makes the next openPop build a fresh window. A window that
     * exists but is hidden is left alone.
     */
    public void closePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow=null;
        }
    }

    /**
     * Builds a new popup on every call. musicName must be non-null because trim is called on it.
     * eqs must have at least one entry, since index 0 is read for the initial value text.
     */
    public void openPop(View rootView, float[] eqs, String musicName, int posOfEQmode, MediaServiceManager mediaManager) {
        // Closing first keeps a second call from leaving an older window on screen under the new
        // one.
        closePop();
        mEqs = eqs;
        this.posOfEQmode = posOfEQmode;
        this.mediaManager = mediaManager;

        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View mMenuView = mLayoutInflater.inflate(R.layout.eq_setting, null);
        ImageView mIvReturn = (ImageView) mMenuView.findViewById(R.id.iv_return);
        TextView mTvTitle = (TextView) mMenuView.findViewById(R.id.tv_title);
        // Example: musicName " Song " gives "Song-" followed by the R.string.tone_set text.
        mTvTitle.setText(musicName.trim() + "-" + mContext.getResources().getString(R.string.tone_set));

        mIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePop();
                if (null != mOnItemClickListner) {
                    mOnItemClickListner.onReturnClick();
                }
            }
        });

        mTvEqTitle = (TextView) mMenuView.findViewById(R.id.tv_eq);
        mTvEqValue = (TextView) mMenuView.findViewById(R.id.tv_eq_value);
        mLvEq = (ListView) mMenuView.findViewById(R.id.lv_eq);
        mEqItems = mContext.getResources().getStringArray(R.array.eq_para);
        mEqMenuAdapter = new EQMenuAdapter(mContext, mEqItems);
        // The selection starts at band 0 to match initEqView, which makes eq_30 the current bar.
        mEqMenuAdapter.setCurrentChoice(0);
        mLvEq.setAdapter(mEqMenuAdapter);

        mLvEq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 10 map to the bars in ascending band order. Any other position
                // leaves mCurrentSeekBar unchanged.
                mEqMenuAdapter.setCurrentChoice(position);
                mEqMenuAdapter.notifyDataSetChanged();
                mTvEqTitle.setText(mEqItems[position] + " " + mContext.getResources().getString(R.string.value));
                VerticalSeekBar oldSeekBar = mCurrentSeekBar;
                switch (position) {
                    case 0: {
                        mCurrentSeekBar = eq_30;
                        break;
                    }
                    case 1: {
                        mCurrentSeekBar = eq_60;
                        break;
                    }
                    case 2: {
                        mCurrentSeekBar = eq_130;
                        break;
                    }
                    case 3: {
                        mCurrentSeekBar = eq_260;
                        break;
                    }
                    case 4: {
                        mCurrentSeekBar = eq_500;
                        break;
                    }
                    case 5: {
                        mCurrentSeekBar = eq_800;
                        break;
                    }
                    case 6: {
                        mCurrentSeekBar = eq_1k;
                        break;
                    }
                    case 7: {
                        mCurrentSeekBar = eq_2k;
                        break;
                    }
                    case 8: {
                        mCurrentSeekBar = eq_4k;
                        break;
                    }
                    case 9: {
                        mCurrentSeekBar = eq_8k;
                        break;
                    }
                    case 10: {
                        mCurrentSeekBar = eq_16k;
                        break;
                    }
                }
                // Shows the bar's value in display units: progress 120 gives (120 - 90) / 10 =
                // 3.0.
                mTvEqValue.setText((mCurrentSeekBar.getProgress() - 90) / 10.0f + "");
                // Thumbs are swapped only when a different bar was picked. Re-picking the same
                // band changes nothing visual.
                if (!oldSeekBar.equals(mCurrentSeekBar)) {
                    updateThumb(oldSeekBar, mCurrentSeekBar);
                }
            }
        });

        mTvEqTitle.setText(mEqItems[mEqMenuAdapter.getCurrentChoice()] + " " + mContext.getResources().getString(R.string.value));
        // Fills the screen and is constructed focusable, but setFocusable(false) below overrides
        // that before the window is shown.
        popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Clearing the press flags keeps stale state from steering onProgressChanged.
                // Resetting the repeat guard lets the next "okProgress" value through. Stopping
                // the timer ends any held-button stepping.
                isPressForadd=false;
                isPressForminus=false;
                mcuProgress_repeat=-1;
                stopTime();
            }
        });
        // Must run after mTvEqValue and mEqMenuAdapter are set up above, because initEqView reads
        // both.
        initEqView(eqs, mMenuView);
        popupWindow.setAnimationStyle(R.style.menu_anim_style);
        // Applied before showAtLocation, so the window is shown non-focusable but still takes
        // touches.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        // Placed at the end edge of rootView's window with no offset.
        popupWindow.showAtLocation(rootView, Gravity.END, 0, 0);
    }

    /**
     * Same index order as mEqs and the band list: eq_30 is 0 and eq_16k is 10.
     */
    private VerticalSeekBar eq_30, eq_60, eq_130, eq_260, eq_500, eq_800, eq_1k, eq_2k, eq_4k, eq_8k, eq_16k;
    private void initEqView(float[] eqs, View mMenuView) {
        eq_30 = (VerticalSeekBar) mMenuView.findViewById(R.id.eq30);
        eq_60 = (VerticalSeekBar) mMenuView.findViewById(R.id.eq60);
        eq_130 = (VerticalSeekBar) mMenuView.findViewById(R.id.eq130);
        eq_260 = (VerticalSeekBar) mMenuView.findViewById(R.id.eq260);
        eq_500 = (VerticalSeekBar) mMenuView.findViewById(R.id.eq500);
        eq_800 = (VerticalSeekBar) mMenuView.findViewById(R.id.eq800);
        eq_1k = (VerticalSeekBar) mMenuView.findViewById(R.id.eq1k);
        eq_2k = (VerticalSeekBar) mMenuView.findViewById(R.id.eq2k);
        eq_4k = (VerticalSeekBar) mMenuView.findViewById(R.id.eq4k);
        eq_8k = (VerticalSeekBar) mMenuView.findViewById(R.id.eq8k);
        eq_16k = (VerticalSeekBar) mMenuView.findViewById(R.id.eq16k);

        // A max of 180 makes progress 90 the zero point. Each bar then covers -90 to 90 steps,
        // shown as -9.0 to 9.0.
        eq_30.setMax(180);
        eq_60.setMax(180);
        eq_130.setMax(180);
        eq_260.setMax(180);
        eq_500.setMax(180);
        eq_800.setMax(180);
        eq_1k.setMax(180);
        eq_2k.setMax(180);
        eq_4k.setMax(180);
        eq_8k.setMax(180);
        eq_16k.setMax(180);

        // Entries past index 10 are ignored. A shorter array leaves the remaining bars untouched.
        int length = eqs.length;
        for (int i = 0; i < length; i++) {
            switch (i) {
                case 0:
                    // The cast truncates toward zero: eqs[0] = -25.7f gives -25 and progress 65.
                    eq_30.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                case 1:
                    eq_60.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                case 2:
                    eq_130.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                case 3:
                    eq_260.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                case 4:
                    eq_500.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                case 5:
                    eq_800.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                case 6:
                    eq_1k.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                case 7:
                    eq_2k.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                case 8:
                    eq_4k.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                case 9:
                    eq_8k.setProgressAndThumb((int) eqs[i] + 90);
                    break;
                case 10:
                    eq_16k.setProgressAndThumb((int) eqs[i] + 90);
                    break;
            }
        }
        // Listeners are attached only after every initial position has been set above.
        eq_30.setOnSeekBarChangeListener(this);
        eq_60.setOnSeekBarChangeListener(this);
        eq_130.setOnSeekBarChangeListener(this);
        eq_260.setOnSeekBarChangeListener(this);
        eq_500.setOnSeekBarChangeListener(this);
        eq_800.setOnSeekBarChangeListener(this);
        eq_1k.setOnSeekBarChangeListener(this);
        eq_2k.setOnSeekBarChangeListener(this);
        eq_4k.setOnSeekBarChangeListener(this);
        eq_8k.setOnSeekBarChangeListener(this);
        eq_16k.setOnSeekBarChangeListener(this);
        // Uses the stored value directly on the same scale as (progress - 90) / 10: an entry of 30
        // shows "3.0".
        mTvEqValue.setText(eqs[mEqMenuAdapter.getCurrentChoice()] / 10.0f + "");

        // eq_30 starts as the current bar. Passing null as the old bar gives it the selected thumb
        // without touching another bar.
        mCurrentSeekBar = eq_30;
        updateThumb(null, mCurrentSeekBar);

        ImageView iv_add_eq = (ImageView) mMenuView.findViewById(R.id.iv_add_eq);
        ImageView iv_minus_eq = (ImageView) mMenuView.findViewById(R.id.iv_minus_eq);

        iv_add_eq.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Re-read on every touch event so stepping starts from the number on screen. The
                // text was always built by appending a float to "", so parseFloat can read it.
                value = Float.parseFloat(mTvEqValue.getText().toString());
                int action=event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mIsAdd=true;
                        isPressForadd=true;
                        // startTime posts runnable at once, so a press steps once immediately and
                        // then every 200 ms while held.
                        startTime();
                        v.setBackgroundResource(R.mipmap.plus_press);
                        break;
                    // UP or CANCEL stops the repeat and restores the normal image. Returning true
                    // consumes every event, so no click handling runs on this view.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopTime();
                        isPressForadd=false;
                        v.setBackgroundResource(R.mipmap.plus_nomal);
                        break;
                }
                return true;
            }
        });
        iv_minus_eq.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same flow as the plus button, but mIsAdd false makes runnable step down.
                value = Float.parseFloat(mTvEqValue.getText().toString());
                int action=event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mIsAdd=false;
                        isPressForminus=true;
                        startTime();
                        v.setBackgroundResource(R.mipmap.minus_press);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopTime();
                        isPressForminus=false;
                        v.setBackgroundResource(R.mipmap.minus_nomal);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnReturnClickListener(OnReturnClickListener onItemClickListener) {
        mOnItemClickListner = onItemClickListener;
    }

    public interface OnReturnClickListener {
        public void onReturnClick();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Finds mcuProgress either from the "okProgress" preference or from the bar, stores it for the
     * band and mode, refreshes mEqs, throttles a full send to MCUComm, then syncs the list and
     * thumbs to this bar.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.i("seekbar", "Progress: " + progress);
        // Example with max 180: progress 45 shows (45 - 90) / 10 = -4.5.
        mTvEqValue.setText((progress- seekBar.getMax()/2) / 10.0f + "");
        if (fromUser) {
            // A drag takes its value from the "okProgress" preference (default 90) minus 90, not
            // from the bar: a stored 120 gives 30. If that equals the last value read, the method
            // ends here with nothing stored or sent.
            mcuProgress = SharedPreferencesUtil.getint(mContext, "okProgress", 90) - 90;
            if(mcuProgress_repeat==mcuProgress){
                return;
            }
            mcuProgress_repeat=mcuProgress;
            // Clamps to the bar's range of -90 to 90 steps. This runs after the repeat guard has
            // recorded the unclamped value.
            if (mcuProgress < -90) {
                mcuProgress = -90;
            }
            if (mcuProgress > 90) {
                mcuProgress = 90;
            }
        } else {
            // A programmatic change with no button held follows the same preference path as a
            // drag. The inner fromUser check is always true on this branch.
            if(!isPressForadd&&!isPressForminus){
                if (!fromUser) {
                    mcuProgress = SharedPreferencesUtil.getint(mContext, "okProgress", 90) - 90;
                    if(mcuProgress_repeat==mcuProgress){
                        return;
                    }
                    mcuProgress_repeat=mcuProgress;
                    if (mcuProgress < -90) {
                        mcuProgress = -90;
                    }
                    if (mcuProgress > 90) {
                        mcuProgress = 90;
                    }
                }
            }else{
                // While a button is held, the bar's own progress is used: 121 gives 31.
                mcuProgress = progress - 90;
            }
        }
        // Stays -1 if posOfEQmode is outside 0 to 3 or the id matches none of the eleven bars.
        int tempCurrent = -1;
        Log.i("seekbar_user", "fromUser: " + fromUser);
        Log.i("seekbar_8", "mcuProgress: " + mcuProgress);
        // Key is "EQ" + (posOfEQmode + 1) + "_" + band, e.g. mode 1 with eq1k gives "EQ2_1k". The
        // value is written and then read back into mEqs with a default of 90.
        switch (posOfEQmode) {
            case 0:
                switch (seekBar.getId()) {
                    case R.id.eq30:
                        tempCurrent = 0;
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_30", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ1_30", 90);
                        break;
                    case R.id.eq60:
                        tempCurrent = 1;
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_60", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ1_60", 90);
                        break;
                    case R.id.eq130:
                        tempCurrent = 2;
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_130", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ1_130", 90);
                        break;
                    case R.id.eq260:
                        tempCurrent = 3;
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_260", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ1_260", 90);
                        break;
                    case R.id.eq500:
                        tempCurrent = 4;
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_500", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ1_500", 90);
                        break;
                    case R.id.eq800:
                        tempCurrent = 5;
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_800", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ1_800", 90);
                        break;
                    case R.id.eq1k:
                        tempCurrent = 6;
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_1k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ1_1k", 90);
                        break;
                    case R.id.eq2k:
                        tempCurrent = 7;
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_2k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ1_2k", 90);
                        break;
                    case R.id.eq4k:
                        tempCurrent = 8;
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_4k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ1_4k", 90);
                        break;
                    case R.id.eq8k:
                        tempCurrent = 9;
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_8k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ1_8k", 90);
                        break;
                    case R.id.eq16k:
                        tempCurrent = 10;
                        SharedPreferencesUtil.putFloat(mContext, "EQ1_16k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ1_16k", 90);
                        break;
                }
                break;
            case 1:
                switch (seekBar.getId()) {
                    case R.id.eq30:
                        tempCurrent = 0;
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_30", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ2_30", 90);
                        break;
                    case R.id.eq60:
                        tempCurrent = 1;
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_60", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ2_60", 90);
                        break;
                    case R.id.eq130:
                        tempCurrent = 2;
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_130", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ2_130", 90);
                        break;
                    case R.id.eq260:
                        tempCurrent = 3;
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_260", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ2_260", 90);
                        break;
                    case R.id.eq500:
                        tempCurrent = 4;
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_500", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ2_500", 90);
                        break;
                    case R.id.eq800:
                        tempCurrent = 5;
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_800", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ2_800", 90);
                        break;
                    case R.id.eq1k:
                        tempCurrent = 6;
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_1k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ2_1k", 90);
                        break;
                    case R.id.eq2k:
                        tempCurrent = 7;
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_2k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ2_2k", 90);
                        break;
                    case R.id.eq4k:
                        tempCurrent = 8;
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_4k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ2_4k", 90);
                        break;
                    case R.id.eq8k:
                        tempCurrent = 9;
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_8k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ2_8k", 90);
                        break;
                    case R.id.eq16k:
                        tempCurrent = 10;
                        SharedPreferencesUtil.putFloat(mContext, "EQ2_16k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ2_16k", 90);
                        break;
                }
                break;
            case 2:
                switch (seekBar.getId()) {
                    case R.id.eq30:
                        tempCurrent = 0;
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_30", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ3_30", 90);
                        break;
                    case R.id.eq60:
                        tempCurrent = 1;
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_60", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ3_60", 90);
                        break;
                    case R.id.eq130:
                        tempCurrent = 2;
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_130", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ3_130", 90);
                        break;
                    case R.id.eq260:
                        tempCurrent = 3;
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_260", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ3_260", 90);
                        break;
                    case R.id.eq500:
                        tempCurrent = 4;
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_500", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ3_500", 90);
                        break;
                    case R.id.eq800:
                        tempCurrent = 5;
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_800", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ3_800", 90);
                        break;
                    case R.id.eq1k:
                        tempCurrent = 6;
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_1k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ3_1k", 90);
                        break;
                    case R.id.eq2k:
                        tempCurrent = 7;
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_2k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ3_2k", 90);
                        break;
                    case R.id.eq4k:
                        tempCurrent = 8;
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_4k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ3_4k", 90);
                        break;
                    case R.id.eq8k:
                        tempCurrent = 9;
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_8k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ3_8k", 90);
                        break;
                    case R.id.eq16k:
                        tempCurrent = 10;
                        SharedPreferencesUtil.putFloat(mContext, "EQ3_16k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ3_16k", 90);
                        break;
                }
                break;
            case 3:
                switch (seekBar.getId()) {
                    case R.id.eq30:
                        tempCurrent = 0;
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_30", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ4_30", 90);
                        break;
                    case R.id.eq60:
                        tempCurrent = 1;
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_60", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ4_60", 90);
                        break;
                    case R.id.eq130:
                        tempCurrent = 2;
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_130", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ4_130", 90);
                        break;
                    case R.id.eq260:
                        tempCurrent = 3;
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_260", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ4_260", 90);
                        break;
                    case R.id.eq500:
                        tempCurrent = 4;
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_500", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ4_500", 90);
                        break;
                    case R.id.eq800:
                        tempCurrent = 5;
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_800", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ4_800", 90);
                        break;
                    case R.id.eq1k:
                        tempCurrent = 6;
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_1k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ4_1k", 90);
                        break;
                    case R.id.eq2k:
                        tempCurrent = 7;
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_2k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ4_2k", 90);
                        break;
                    case R.id.eq4k:
                        tempCurrent = 8;
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_4k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ4_4k", 90);
                        break;
                    case R.id.eq8k:
                        tempCurrent = 9;
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_8k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ4_8k", 90);
                        break;
                    case R.id.eq16k:
                        tempCurrent = 10;
                        SharedPreferencesUtil.putFloat(mContext, "EQ4_16k", mcuProgress);
                        mEqs[tempCurrent] = SharedPreferencesUtil.getfloat(mContext, "EQ4_16k", 90);
                        break;
                }
                break;
        }
        // Send all EQ values to the MCU at most once every 100 ms
        handler.removeCallbacks(sendEqRunnable);
        // Example: a change at t=0 sends at once. A change at t=50 schedules a send for t=150. A
        // change at t=80 cancels that and reschedules for t=180, so the last value in a burst goes
        // out 100 ms after the final change.
        if(System.currentTimeMillis()-exitTime_Eq>100){
            MCUComm.sendEQAllValue(mediaManager,(byte)0x0B,mEqs);
            exitTime_Eq = System.currentTimeMillis();
        } else {
            handler.postDelayed(sendEqRunnable, 100);
        }

        // Runs when the changed bar is not the selected band, such as a drag on another bar. It
        // moves the list selection, highlight and title to that band.
        if (mEqMenuAdapter.getCurrentChoice() != tempCurrent) {
            mEqMenuAdapter.setCurrentChoice(tempCurrent);
            mEqMenuAdapter.notifyDataSetChanged();
            // Makes the changed bar current so the plus and minus buttons now act on it.
            if (!mCurrentSeekBar.equals(seekBar)) {
                updateThumb(mCurrentSeekBar, (VerticalSeekBar) seekBar);
            }
            if (-1!=tempCurrent) {
                // Scrolls the list so the selected band is visible.
                mLvEq.setSelection(tempCurrent);
            }
            mTvEqTitle.setText(mEqItems[tempCurrent] + " " + mContext.getResources().getString(R.string.value));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Posts with no delay, so the first step happens right away.
     */
    private void startTime() {
        handler.post(runnable);
    }

    /**
     * Removes any pending tick, so stepping stops even mid-interval.
     */
    private void stopTime() {
        handler.removeCallbacks(runnable);
    }

    // Repeats the +/- step every 200 ms while a button is held
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Works in tenths to step by 0.1: 3.0 becomes 30 + 1 = 31, then 3.1.
            if (mIsAdd) {
                value = value * 10 + 1;
                value = value / 10.0f;

            } else {
                value = value * 10 - 1;
                value = value / 10.0f;
            }
            // Clamps to ±9.0, which maps to progress 0 to 180.
            if (value >= 9) {
                value = 9;
            } else if (value <= -9) {
                value = -9;
            }
            // Converts back to progress: 3.1 gives 31 + 90 = 121.
            mCurrentSeekBar.setProgressAndThumb((int) ((value*10+90)));
            // Removing before reposting keeps only one pending tick, even if startTime posted it
            // twice.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 200);
        }
    };
    /**
     * Bound to the constructing thread's Looper. It runs both the repeat ticks and the delayed EQ
     * send.
     */
    private Handler handler = new Handler();

    // Sends the latest EQ values once a change was held back by the 100 ms limit
    private Runnable sendEqRunnable = new Runnable() {
        @Override
        public void run() {
            MCUComm.sendEQAllValue(mediaManager,(byte)0x0B,mEqs);
            exitTime_Eq = System.currentTimeMillis();
        }
    };

    /**
     * Gives the new current bar the ic_progress_thumb drawable and the previous bar
     * ic_progress_thumb_focused. Either argument may be null, and mCurrentSeekBar is set to
     * newVertical in every case.
     */
    private void updateThumb(VerticalSeekBar oldVertical, VerticalSeekBar newVertical) {
        Drawable normalThumb = mContext.getResources().getDrawable(R.mipmap.ic_progress_thumb);
        Drawable focusThumb = mContext.getResources().getDrawable(R.mipmap.ic_progress_thumb_focused);
        if (null != newVertical) {
            // Copies the existing thumb bounds so the replacement drawable sits where the old
            // thumb was.
            normalThumb.setBounds(newVertical.getThumb().getBounds());
            newVertical.setThumbChange(normalThumb);
        }
        if (null != oldVertical) {
            focusThumb.setBounds(oldVertical.getThumb().getBounds());
            oldVertical.setThumbChange(focusThumb);
        }
        mCurrentSeekBar = newVertical;
    }
}
