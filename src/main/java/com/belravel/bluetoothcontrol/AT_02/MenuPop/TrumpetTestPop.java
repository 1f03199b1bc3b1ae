/*
 * Shows a full-screen popup for picking one level entry from a list, playing a looping frame
 * animation for the chosen entry and letting the user step a displayed number up or down.
 * openLePop inflates one of two layouts by model (eight animation bars for 0, five otherwise),
 * fills the list from a string array, and wires the item click, the return button and, through
 * initEqView, the plus and minus touch handlers. Picking item n shows bar n, hides the other bars,
 * starts its animation and shows mEqs[n]. Holding plus or minus repeatedly posts a runnable on the
 * handler that moves the value by 0.1 every 200 ms within -9 to 9. Lifting the finger or calling
 * closePop cancels it, and the return button closes the popup before calling the registered
 * OnReturnClickListener.
 */
package com.belravel.bluetoothcontrol.AT_02.MenuPop;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.belravel.bluetoothcontrol.AT_02.adapter.LevelAdapter;
import com.belravel.bluetoothcontrol.R;

public class TrumpetTestPop {
    /**
     * Labels for the list rows, loaded from le_para for model 0 or from le_para_10 otherwise.
     */
    private String[] mLeItems;
    /**
     * Holds the caller's array itself, not a copy, and is indexed by list position, so it needs at
     * least as many entries as there are list rows.
     */
    private float[] mEqs;
    private Context mContext;
    private ListView mLvLe;
    private LevelAdapter mLevelAdapter;
    private View view_le;
    private PopupWindow popupWindow;
    private OnReturnClickListener mOnReturnClickListener;
    /**
     * mTvLeValue is both the display and the source of the number being stepped, because each
     * touch re-parses its text into value.
     */
    private TextView mTvLeValue,mTvLeTitle;
    /**
     * Step direction read by the runnable: true after a plus press, false after a minus press.
     */
    private boolean mIsAdd = false;
    /**
     * Working number that the runnable steps and clamps, refreshed from mTvLeValue on every touch
     * event.
     */
    private float value;
    private ImageView mLevelTestBar,mLevelTestBar2,mLevelTestBar3,mLevelTestBar4;
    private ImageView mLevelTestBar5,mLevelTestBar6,mLevelTestBar7,mLevelTestBar8;
    /**
     * Animation of the bar shown last; it stays null until the first list item is clicked.
     */
    private AnimationDrawable mLoadingAnimal;
    public TrumpetTestPop(Context context) {
        mContext = context;
    }

    /**
     * Returns false before the first openLePop and after closePop, because both leave popupWindow
     * null.
     */
    public boolean isShowing() {
        if (popupWindow != null)
            return popupWindow.isShowing();
        return false;
    }

    /**
     * Safe to call repeatedly: a second call finds popupWindow null and only clears the pending
     * repeat step again.
     */
    public void closePop() {
        // Cancels any running plus or minus repeat first, so the runnable cannot keep writing to a
        // view that is no longer shown.
        stopTime();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Clearing the reference makes isShowing report false and lets the next openLePop
            // start from a fresh window.
            popupWindow = null;
        }
    }
    /**
     * model 0 selects the eight-bar layout and the le_para labels; any other value selects the
     * five-bar layout and the le_para_10 labels. The popup is anchored through view's window and
     * placed with Gravity.RIGHT.
     */
    public void openLePop(View view, float[] eqs, String title,int model) {
        // Closes any popup already open, so at most one window from this object is shown and no
        // old repeat keeps running.
        closePop();
        // Stored for the item click listeners, which read mEqs[position] each time a row is
        // chosen.
        mEqs = eqs;
        View viewGain = LayoutInflater.from(mContext).inflate(R.layout.volumetest, null);
        final View contentView;
        // Each branch rebinds the bar fields to views of the newly inflated layout; the five-bar
        // layout binds only the first five fields.
        if (model == 0)
        {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.volumetest, null);
            mLevelTestBar=contentView.findViewById(R.id.levelTestBar);
            mLevelTestBar2=contentView.findViewById(R.id.levelTestBar2);
            mLevelTestBar3=contentView.findViewById(R.id.levelTestBar3);
            mLevelTestBar4=contentView.findViewById(R.id.levelTestBar4);
            mLevelTestBar5=contentView.findViewById(R.id.levelTestBar5);
            mLevelTestBar6=contentView.findViewById(R.id.levelTestBar6);
            mLevelTestBar7=contentView.findViewById(R.id.levelTestBar7);
            mLevelTestBar8=contentView.findViewById(R.id.levelTestBar8);
        }else {
            // Same view ids as the model 0 layout, but with only five animation bars.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.volumetest1, null);
            mLevelTestBar=contentView.findViewById(R.id.levelTestBar);
            mLevelTestBar2=contentView.findViewById(R.id.levelTestBar2);
            mLevelTestBar3=contentView.findViewById(R.id.levelTestBar3);
            mLevelTestBar4=contentView.findViewById(R.id.levelTestBar4);
            mLevelTestBar5=contentView.findViewById(R.id.levelTestBar5);
        }

        Toolbar top_bar = (Toolbar) contentView.findViewById(R.id.toolbar);
        ImageView iv_return = contentView.findViewById(R.id.iv_return);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        tv_title.setText(title.trim());
        // The return button closes the popup before calling the listener, so the callback sees
        // isShowing() false.
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePop();
                if (mOnReturnClickListener != null)
                    mOnReturnClickListener.onReturnClick();
            }
        });

        mTvLeTitle = contentView.findViewById(R.id.tv_le);

        mTvLeValue = contentView.findViewById(R.id.tv_le_value);
        mLvLe = contentView.findViewById(R.id.lv_le);
        // Both branches register a click listener with the same pattern and differ only in how
        // many bars they switch between.
        if (model == 0){
            mLeItems = mContext.getResources().getStringArray(R.array.le_para);
            // The listener uses mLevelAdapter, which is created later in this method; this works
            // because clicks can only come after the popup is shown.
            mLvLe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks the row as chosen in the adapter; notifyDataSetChanged at the end
                    // redraws the list so the choice shows.
                    mLevelAdapter.setCurrentChoice(position);
                    // Row n makes bar n the only visible bar; a position without a case leaves the
                    // bars as they are but still shows its value.
                    switch (position){
                        case 0:
                            mLevelTestBar3.setVisibility(View.GONE);
                            mLevelTestBar4.setVisibility(View.GONE);
                            mLevelTestBar6.setVisibility(View.GONE);
                            mLevelTestBar7.setVisibility(View.GONE);
                            mLevelTestBar5.setVisibility(View.GONE);
                            mLevelTestBar2.setVisibility(View.GONE);
                            mLevelTestBar8.setVisibility(View.GONE);
                            mLevelTestBar.setVisibility(View.VISIBLE);
                            // The bar's background must be an AnimationDrawable, otherwise this
                            // cast throws ClassCastException.
                            mLoadingAnimal = (AnimationDrawable) mLevelTestBar.getBackground();
                            // Loops the frames instead of stopping on the last one.
                            mLoadingAnimal.setOneShot(false);
                            // Starts the new bar's animation only if it is not already running;
                            // the animation of the bar just hidden is not stopped here.
                            startLoadingAnimal();
                            Toast.makeText(mContext,"第一个动画开启了",Toast.LENGTH_LONG).show();
                            break;
                        case 1:
                            mLevelTestBar.setVisibility(View.GONE);
                            mLevelTestBar3.setVisibility(View.GONE);
                            mLevelTestBar4.setVisibility(View.GONE);
                            mLevelTestBar6.setVisibility(View.GONE);
                            mLevelTestBar7.setVisibility(View.GONE);
                            mLevelTestBar5.setVisibility(View.GONE);
                            mLevelTestBar8.setVisibility(View.GONE);
                            mLevelTestBar2.setVisibility(View.VISIBLE);
                            mLoadingAnimal = (AnimationDrawable) mLevelTestBar2.getBackground();
                            mLoadingAnimal.setOneShot(false);
                            startLoadingAnimal();
                            Toast.makeText(mContext,"第2个动画开启了",Toast.LENGTH_LONG).show();
                            break;
                        case 2:
                            mLevelTestBar.setVisibility(View.GONE);
                            mLevelTestBar2.setVisibility(View.GONE);
                            mLevelTestBar4.setVisibility(View.GONE);
                            mLevelTestBar6.setVisibility(View.GONE);
                            mLevelTestBar7.setVisibility(View.GONE);
                            mLevelTestBar5.setVisibility(View.GONE);
                            mLevelTestBar8.setVisibility(View.GONE);
                            mLevelTestBar3.setVisibility(View.VISIBLE);
                            mLoadingAnimal = (AnimationDrawable) mLevelTestBar3.getBackground();
                            mLoadingAnimal.setOneShot(false);
                            startLoadingAnimal();
                            Toast.makeText(mContext,"第3个动画开启了",Toast.LENGTH_LONG).show();
                            break;
                        case 3:
                            mLevelTestBar.setVisibility(View.GONE);
                            mLevelTestBar2.setVisibility(View.GONE);
                            mLevelTestBar3.setVisibility(View.GONE);
                            mLevelTestBar6.setVisibility(View.GONE);
                            mLevelTestBar7.setVisibility(View.GONE);
                            mLevelTestBar5.setVisibility(View.GONE);
                            mLevelTestBar8.setVisibility(View.GONE);
                            mLevelTestBar4.setVisibility(View.VISIBLE);
                            mLoadingAnimal = (AnimationDrawable) mLevelTestBar4.getBackground();
                            mLoadingAnimal.setOneShot(false);
                            startLoadingAnimal();
                            Toast.makeText(mContext,"第4个动画开启了",Toast.LENGTH_LONG).show();
                            break;
                        case 4:
                            mLevelTestBar.setVisibility(View.GONE);
                            mLevelTestBar2.setVisibility(View.GONE);
                            mLevelTestBar3.setVisibility(View.GONE);
                            mLevelTestBar6.setVisibility(View.GONE);
                            mLevelTestBar7.setVisibility(View.GONE);
                            mLevelTestBar8.setVisibility(View.GONE);
                            mLevelTestBar4.setVisibility(View.GONE);
                            mLevelTestBar5.setVisibility(View.VISIBLE);
                            mLoadingAnimal = (AnimationDrawable) mLevelTestBar5.getBackground();
                            mLoadingAnimal.setOneShot(false);
                            startLoadingAnimal();
                            Toast.makeText(mContext,"第5个动画开启了",Toast.LENGTH_LONG).show();
                            break;
                        case 5:
                            mLevelTestBar.setVisibility(View.GONE);
                            mLevelTestBar2.setVisibility(View.GONE);
                            mLevelTestBar3.setVisibility(View.GONE);
                            mLevelTestBar4.setVisibility(View.GONE);
                            mLevelTestBar5.setVisibility(View.GONE);
                            mLevelTestBar7.setVisibility(View.GONE);
                            mLevelTestBar8.setVisibility(View.GONE);
                            mLevelTestBar6.setVisibility(View.VISIBLE);
                            mLoadingAnimal = (AnimationDrawable) mLevelTestBar6.getBackground();
                            mLoadingAnimal.setOneShot(false);
                            startLoadingAnimal();
                            Toast.makeText(mContext,"第6个动画开启了",Toast.LENGTH_LONG).show();
                            break;
                        case 6:
                            mLevelTestBar.setVisibility(View.GONE);
                            mLevelTestBar2.setVisibility(View.GONE);
                            mLevelTestBar3.setVisibility(View.GONE);
                            mLevelTestBar4.setVisibility(View.GONE);
                            mLevelTestBar5.setVisibility(View.GONE);
                            mLevelTestBar6.setVisibility(View.GONE);
                            mLevelTestBar8.setVisibility(View.GONE);
                            mLevelTestBar7.setVisibility(View.VISIBLE);
                            mLoadingAnimal = (AnimationDrawable) mLevelTestBar7.getBackground();
                            mLoadingAnimal.setOneShot(false);
                            startLoadingAnimal();
                            Toast.makeText(mContext,"第7个动画开启了",Toast.LENGTH_LONG).show();
                            break;
                        case 7:
                            mLevelTestBar.setVisibility(View.GONE);
                            mLevelTestBar2.setVisibility(View.GONE);
                            mLevelTestBar3.setVisibility(View.GONE);
                            mLevelTestBar4.setVisibility(View.GONE);
                            mLevelTestBar5.setVisibility(View.GONE);
                            mLevelTestBar6.setVisibility(View.GONE);
                            mLevelTestBar7.setVisibility(View.GONE);
                            mLevelTestBar8.setVisibility(View.VISIBLE);
                            mLoadingAnimal = (AnimationDrawable) mLevelTestBar8.getBackground();
                            mLoadingAnimal.setOneShot(false);
                            startLoadingAnimal();
                            Toast.makeText(mContext,"第8个动画开启了",Toast.LENGTH_LONG).show();
                            break;
                    }
                    // Example: clicking row 2 with eqs {1.0, 2.5, -3.0, ...} shows "-3.0"; this is
                    // also the number the plus and minus buttons then start from.
                    mTvLeValue.setText("" + mEqs[position]);
                    // Rebuilds the visible rows so the adapter's new choice is drawn.
                    mLevelAdapter.notifyDataSetChanged();
                }
            });
        }else {
            // Five-bar variant: rows 0 to 4 map to bars 1 to 5 in the same way as the branch
            // above.
            mLeItems = mContext.getResources().getStringArray(R.array.le_para_10);
            mLvLe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mLevelAdapter.setCurrentChoice(position);
                    // Same selection rule as above, limited to the five bars this layout binds.
                    switch (position){
                        case 0:
                            mLevelTestBar3.setVisibility(View.GONE);
                            mLevelTestBar4.setVisibility(View.GONE);
                            mLevelTestBar5.setVisibility(View.GONE);
                            mLevelTestBar2.setVisibility(View.GONE);
                            mLevelTestBar.setVisibility(View.VISIBLE);
                            mLoadingAnimal = (AnimationDrawable) mLevelTestBar.getBackground();
                            mLoadingAnimal.setOneShot(false);
                            startLoadingAnimal();
                            Toast.makeText(mContext,"第一个动画开启了",Toast.LENGTH_LONG).show();
                            break;
                        case 1:
                            mLevelTestBar3.setVisibility(View.GONE);
                            mLevelTestBar4.setVisibility(View.GONE);
                            mLevelTestBar5.setVisibility(View.GONE);
                            mLevelTestBar.setVisibility(View.GONE);
                            mLevelTestBar2.setVisibility(View.VISIBLE);
                            mLoadingAnimal = (AnimationDrawable) mLevelTestBar2.getBackground();
                            mLoadingAnimal.setOneShot(false);
                            startLoadingAnimal();
                            Toast.makeText(mContext,"第2个动画开启了",Toast.LENGTH_LONG).show();
                            break;
                        case 2:
                            mLevelTestBar.setVisibility(View.GONE);
                            mLevelTestBar2.setVisibility(View.GONE);
                            mLevelTestBar4.setVisibility(View.GONE);
                            mLevelTestBar5.setVisibility(View.GONE);
                            mLevelTestBar3.setVisibility(View.VISIBLE);
                            mLoadingAnimal = (AnimationDrawable) mLevelTestBar3.getBackground();
                            mLoadingAnimal.setOneShot(false);
                            startLoadingAnimal();
                            Toast.makeText(mContext,"第3个动画开启了",Toast.LENGTH_LONG).show();
                            break;
                        case 3:
                            mLevelTestBar.setVisibility(View.GONE);
                            mLevelTestBar2.setVisibility(View.GONE);
                            mLevelTestBar3.setVisibility(View.GONE);
                            mLevelTestBar5.setVisibility(View.GONE);
                            mLevelTestBar4.setVisibility(View.VISIBLE);
                            mLoadingAnimal = (AnimationDrawable) mLevelTestBar4.getBackground();
                            mLoadingAnimal.setOneShot(false);
                            startLoadingAnimal();
                            Toast.makeText(mContext,"第4个动画开启了",Toast.LENGTH_LONG).show();
                            break;
                        case 4:
                            mLevelTestBar.setVisibility(View.GONE);
                            mLevelTestBar2.setVisibility(View.GONE);
                            mLevelTestBar3.setVisibility(View.GONE);
                            mLevelTestBar4.setVisibility(View.GONE);
                            mLevelTestBar5.setVisibility(View.VISIBLE);
                            mLoadingAnimal = (AnimationDrawable) mLevelTestBar5.getBackground();
                            mLoadingAnimal.setOneShot(false);
                            startLoadingAnimal();
                            Toast.makeText(mContext,"第5个动画开启了",Toast.LENGTH_LONG).show();
                            break;
                    }
                    mTvLeValue.setText("" + mEqs[position]);
                    mLevelAdapter.notifyDataSetChanged();
                }
            });
        }


        // Must be created before initEqView, which asks this adapter for its current choice to
        // pick the first value shown.
        mLevelAdapter = new LevelAdapter(mContext, mLeItems);
        mLvLe.setAdapter(mLevelAdapter);
        // Passing true makes the window focusable at creation, but setFocusable(false) below
        // overrides this before it is shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {

            }
        });
        // Sets the starting value text and attaches the plus and minus handlers to views inside
        // contentView.
        initEqView(eqs,contentView);
        popupWindow.setAnimationStyle(R.style.menu_anim_style);
        // Set before showAtLocation so it applies to the window as it is shown.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        // Shows the full-screen window with no offset; the given view only supplies the window
        // token.
        popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
    }

    /**
     * Skipping start() while running avoids restarting the loop when the same bar is clicked
     * again.
     */
    private void startLoadingAnimal() {
        if (!mLoadingAnimal.isRunning())
            mLoadingAnimal.start();
    }


    /**
     * Relies on mLoadingAnimal already being set by an item click, because it is dereferenced
     * without a null check.
     */
    private void stopLoadingAnimal() {
        if (mLoadingAnimal.isRunning())
            mLoadingAnimal.stop();
    }
    /**
     * The starting text is eqs at the adapter's current choice, so eqs must be long enough for
     * that index.
     */
    private void initEqView(float[] eqs,View v) {
        // Writing a float through string concatenation keeps the text parseable by
        // Float.parseFloat in the touch handlers.
        mTvLeValue.setText(""+eqs[mLevelAdapter.getCurrentChoice()]);
        ImageView iv_add = v.findViewById(R.id.iv_add_eq);
        ImageView iv_minus = v.findViewById(R.id.iv_minus_eq);
        // Every touch event, including moves, re-reads value from the text, so a press always
        // continues from the number on screen.
        iv_add.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Float.parseFloat throws NumberFormatException unless the text is a number; it
                // always holds one here because only float values are written to it.
                value = Float.parseFloat(mTvLeValue.getText().toString());

                // Only down, up and cancel matter; other actions just refresh value from the text.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Direction is set before startTime so the first immediate run of the
                        // runnable already steps the right way.
                        mIsAdd = true;
                        //轻触按下时触发
                        startTime();
                        v.setBackgroundResource(R.mipmap.add_press);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // Cancel is handled like up so the repeat also stops when the gesture is taken
                    // away, not only when the finger lifts.
                    case MotionEvent.ACTION_UP:
                        stopTime();
                        v.setBackgroundResource(R.mipmap.add_nomal);
                        break;
                }

                // Consuming every event keeps the later up or cancel coming to this listener,
                // which is what stops the repeat.
                return true;
            }
        });

        // Mirror of the plus handler: same parsing and stop rules, but sets mIsAdd false and uses
        // the minus images.
        iv_minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                value = Float.parseFloat(mTvLeValue.getText().toString());

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Makes the runnable subtract 0.1 instead of adding it.
                        mIsAdd = false;
                        //轻触按下时触发
                        startTime();
                        v.setBackgroundResource(R.mipmap.minus_press);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        stopTime();
                        v.setBackgroundResource(R.mipmap.minus_nomal);
                        break;
                }

                return true;
            }
        });

    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns the
     * callback off.
     */
    public void setOnReturnClickListener(OnReturnClickListener onReturnClickListener) {
        mOnReturnClickListener = onReturnClickListener;
    }

    /**
     * Called after the popup has closed from its return button.
     */
    public interface OnReturnClickListener {
        void onReturnClick();
    }

    /**
     * Posts without delay, so one press changes the value at once; later steps come from the
     * runnable rescheduling itself.
     */
    private void startTime() {
        handler.post(runnable);
    }

    /**
     * Removes every pending post of the runnable, which ends the 200 ms repeat chain.
     */
    private void stopTime() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Steps the value once per run and reschedules itself, so it keeps going until stopTime
     * removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mIsAdd) {
                // Scales by ten to step a tenth: 0.3 becomes (3 + 1) / 10 = 0.4, and for minus 0.3
                // becomes (3 - 1) / 10 = 0.2.
                value = (value * 10 + 1) / 10f;
            } else {
                value = (value * 10 - 1) / 10f;
            }

            // Clamps after stepping: 8.95 plus a step gives 9.05, which becomes 9; -9 minus a step
            // gives -9.1, which becomes -9.
            if (value >= 9)
                value = 9;
            else if (value <= -9)
                value = -9;

            // Writing the number back is what carries it to the next touch event, which re-parses
            // this text into value.
            mTvLeValue.setText("" + value);

            // Removing first collapses any extra pending copy, for example from two downs in a
            // row, into a single 200 ms chain.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 200);
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so it
     * must be constructed on a thread that has a Looper, such as the main thread.
     */
    Handler handler = new Handler();
}
