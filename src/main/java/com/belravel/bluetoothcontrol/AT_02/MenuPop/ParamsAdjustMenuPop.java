/*
 * Builds and shows a full-screen popup of parameter rows that slides in from the right, and hands
 * taps on its last two rows to caller-supplied listeners. openPop(view, list, name) must run
 * first: it builds the window and stores the list and adapter that showDialog and the short
 * openPop(view) reuse later. Tapping the last row passes the whole list to the item listener.
 * Tapping the second-to-last row opens a choice dialog, whose speaker pick goes to the speaker
 * listener before the row adapter is refreshed.
 */
package com.belravel.bluetoothcontrol.AT_02.MenuPop;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.belravel.bluetoothcontrol.AT_02.adapter.InputOrModeMenuAdapter;
import com.belravel.bluetoothcontrol.AT_02.adapter.ParamAdjustAdapter;
import com.belravel.bluetoothcontrol.AT_02.bean.ChoiceItem;
import com.belravel.bluetoothcontrol.AT_02.bean.ParamItem;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ParamsAdjustMenuPop {
    private Context mContext;
    private PopupWindow popupWindow;
    private OnItemClickListner mOnItemClickListner;
    private List<ParamItem> mList;
    private ImageView iv_pen;
    private TextView tv_speaker_choice;

    private int mWidthPixels, mHeightPixels;
    private RelativeLayout re_item6;
    private ParamAdjustAdapter adjustAdapter;

    public List<ParamItem> getList() {
        return mList;
    }

    public ParamsAdjustMenuPop(Context context) {
        this.mContext = context;
        //获取设备屏幕宽高
        DisplayMetrics metrics = Utils.getDisplayMetrics(mContext);
        this.mWidthPixels = metrics.widthPixels;
        this.mHeightPixels = metrics.heightPixels;
    }

    /**
     * Re-shows the window built by the last full openPop call, and does nothing if none has been
     * built yet.
     */
    public void openPop(View view) {
        if (popupWindow == null) {
            return;
        }
        popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Dismisses only a window that exists and is showing, so it can be called before any popup is
     * built or after one is already closed.
     */
    public void closePop() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    public void openPop(View view, List<ParamItem> mList, String name_scene) {
        // The previous window is dismissed before the popupWindow field is overwritten below, so
        // an older popup is not left on screen with no reference to close it.
        closePop();

        View paramsAdjustLayout = LayoutInflater.from(mContext).inflate(R.layout.param_adjust_layout, null);

        ListView lv_params_menu = (ListView) paramsAdjustLayout.findViewById(R.id.lv_param_menu);
        Toolbar toolbar = paramsAdjustLayout.findViewById(R.id.toolbar);
        toolbar.setPadding(0, Utils.getTitleTop(mContext), 0, 0);
        ImageView iv_return = paramsAdjustLayout.findViewById(R.id.iv_return);
        TextView tv_name_scene = paramsAdjustLayout.findViewById(R.id.tv_title);
        // name_scene must not be null, because trim is called on it.
        tv_name_scene.setText(name_scene.trim());
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePop();
            }
        });

        // The list is kept by reference, and the row handler and showDialog both read this field,
        // so a listener that edits it changes what the adapter shows after notifyDataSetChanged.
        this.mList = mList;
        adjustAdapter = new ParamAdjustAdapter(mContext, this.mList, null);
        lv_params_menu.setAdapter(adjustAdapter);
        lv_params_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ParamItem> list = ParamsAdjustMenuPop.this.mList;
                // Rows are matched by their distance from the end. With 9 items, row 8 goes to the
                // item listener, row 7 opens the speaker dialog, and rows 0–6 do nothing. With a
                // single item, row 0 counts as the last row.
                if (position == (list.size() - 1)) {
                    if (mOnItemClickListner != null) {
                        mOnItemClickListner.onItemClick(list.size() - 1, list);
                    }
                    return;
                }
                if (position == (list.size() - 2)) {
                    String[] contents = mContext.getResources().getStringArray(R.array.speaker_seletor);
                    showDialog(contents);
                }
            }
        });

        //Animation
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.list_into_anim);
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        // The delay is a fraction of the animation's duration, so each row starts 0.3 of that
        // duration after the one before it, top to bottom.
        lac.setDelay(0.3f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        lv_params_menu.setLayoutAnimation(lac);

        // The popup covers the whole screen and is focusable, so key and touch input goes to it
        // while it is open.
        popupWindow = new PopupWindow(paramsAdjustLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popupWindow.setAnimationStyle(R.style.menu_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
    }


    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.mOnItemClickListner = onItemClickListner;
    }

    /**
     * Called only for the last row, with its index (size minus one) and the stored list.
     */
    public interface OnItemClickListner {
        public void onItemClick(int position, List<ParamItem> mList);
    }


    public void showDialog(String[] contents) {
        View customView = LayoutInflater.from(mContext).inflate(R.layout.dialog_language, null);

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setIcon(null)
                .setView(customView).create();
        ListView lv_dialog = (ListView) customView.findViewById(R.id.lv_dialog);
        final List<ChoiceItem> lcdList = new ArrayList<>();

        // For option i, the loop reads list item 6+i. A value of 0 or 1 marks that option and sets
        // mCurrentChoice to that value, and a later match overwrites an earlier one. For example,
        // if item 6 holds 1 and item 7 holds 0, both options are marked and mCurrentChoice ends at
        // 0. The list needs at least 6 + contents.length items, or get throws.
        mCurrentChoice = 0;
        for (int i = 0; i < contents.length; i++) {
            ChoiceItem item = new ChoiceItem();
            item.setName(contents[i]);
            if (mList.get(6 + i).getValue() == 0) {
                mCurrentChoice = 0;
                item.setCurrentChoice(true);
            } else if (mList.get(6 + i).getValue() == 1) {
                mCurrentChoice = 1;
                item.setCurrentChoice(true);
            }
            lcdList.add(item);
        }
        InputOrModeMenuAdapter choiceAdapter = new InputOrModeMenuAdapter(mContext, lcdList);
        choiceAdapter.setType(0);
        lv_dialog.setAdapter(choiceAdapter);
        choiceAdapter.setmCurrentChoice(mCurrentChoice);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the options named AT01S or AT10S reach the speaker listener, which must be
                // set by then. Any other option just closes the dialog.
                if (lcdList.get(position).getName().equals("AT01S") || lcdList.get(position).getName().equals("AT10S")) {
                    mOnSpeakerChangedListener.onchanged(mList, position);
                    adjustAdapter.notifyDataSetChanged();
                }
                // The dialog is cancelled on every tap, whether or not the speaker listener was
                // called.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Can be assigned directly or through setOnSpeakerChangedListener. showDialog calls it with no
     * null check.
     */
    public OnSpeakerChangedListener mOnSpeakerChangedListener;
    private int mCurrentChoice;

    public void setOnSpeakerChangedListener(OnSpeakerChangedListener onSpeakerChangedListener) {
        this.mOnSpeakerChangedListener = onSpeakerChangedListener;
    }

    public interface OnSpeakerChangedListener {
        public void onchanged(List<ParamItem> mList, int position);
    }


}
