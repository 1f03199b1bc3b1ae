/*
 * Shows a full-screen popup list of ChoiceItem rows supplied by the caller and tracks which row is
 * chosen. The six-argument openPop installs the list and adapter. Tapping a different row moves
 * the chosen flag. Tapping the chosen row again in type 1 either reports it through
 * OnItemClickListner or expands and collapses the last row's content. The last row is special: it
 * has an expandable content area, a tone pen that reports its index, and a channel pen that opens
 * showChannelDialog to set its channel string.
 */
package com.belravel.bluetoothcontrol.AT_02.MenuPop;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.belravel.bluetoothcontrol.AT_02.adapter.InputOrModeMenuAdapter;
import com.belravel.bluetoothcontrol.AT_02.bean.ChoiceItem;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.util.PopupWindowUtil;
import com.belravel.bluetoothcontrol.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class InputOrModeChoiceMenuPop {
    private PopupWindow popupWindow;
    private Context mContext;
    /**
     * Index into mList that must stay in range, because the click handler reads
     * mList.get(mCurrentChoice) directly.
     */
    private int mCurrentChoice;
    private List<ChoiceItem> mList;
    private InputOrModeMenuAdapter mAdapter;
    private int mCurrentChannelPos;
    private int mWidthPixels;
    private int mHeightPixels;
    private EQPop mEqPop;
    private OnItemClickListner mOnItemClickListner;

    public int getCurrentChoice() {
        return mCurrentChoice;
    }

    public List<ChoiceItem> getList() {
        return mList;
    }

    public InputOrModeChoiceMenuPop(Context context) {

        mContext = context;
        DisplayMetrics displayMetrics = Utils.getDisplayMetrics(mContext);
        mWidthPixels = displayMetrics.widthPixels;
        mHeightPixels = displayMetrics.heightPixels;

        mEqPop = new EQPop(mContext);
        // Starts empty so getList returns a list, not null, before the first openPop.
        mList = new ArrayList<>();
    }

    /**
     * Re-shows the last built popup at the end edge without rebuilding it.
     */
    public void openPop(View view) {
        if (popupWindow != null)
            popupWindow.showAtLocation(view, Gravity.END, 0, 0);
    }

    public boolean isShowing() {
        if (popupWindow != null)
            return popupWindow.isShowing();
        return false;
    }

    public void closePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The list must be non-empty and currentChoice must be a valid index, because the handlers
     * read both mList.get(mCurrentChoice) and the last element.
     */
    public void openPop(View view, int type, List<ChoiceItem> list, int currentChoice, String title, View titleView) {
        closePop();
        popupWindow = null;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.input_or_mode_choice_menu, null);
        ListView lv_input_menu = inflate.findViewById(R.id.lv_input_menu);

        // The list is kept by reference, so the flag and channel changes made below are visible in
        // the caller's list.
        mList = list;
        mCurrentChoice = currentChoice;
        mAdapter = new InputOrModeMenuAdapter(mContext, mList);
        mAdapter.setType(type);
        lv_input_menu.setAdapter(mAdapter);
        mAdapter.setmCurrentChoice(mCurrentChoice);
        mAdapter.setOnPenClickListener(new InputOrModeMenuAdapter.OnPenClickListener() {
            @Override
            public void onTonePenClick() {
                if (mOnItemClickListner != null) {
                    // The tone pen always reports the last index, for example 4 for a five-item
                    // list, whichever row is chosen.
                    mOnItemClickListner.onItemClick(mList.size() - 1, mList);
                }
            }

            @Override
            public void onChannelPenClick() {
                showChannelDialog();
            }
        });
        lv_input_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a new row, the old item's flag is cleared before the new one is set; for
                // example, choice 1 and a tap on 3 leave item 1 false and item 3 true.
                if (position != mCurrentChoice) {
                    ChoiceItem currentChoiceItem = mList.get(mCurrentChoice);
                    currentChoiceItem.setCurrentChoice(false);
                    mCurrentChoice = position;
                    mAdapter.setmCurrentChoice(mCurrentChoice);
                    currentChoiceItem = mList.get(mCurrentChoice);
                    currentChoiceItem.setCurrentChoice(true);
                    // The last row's content is collapsed on every switch, so it can stay expanded
                    // only while the last row remains the chosen one.
                    mList.get(mList.size() - 1).setShowContent(false);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Tapping the chosen row again has an effect only for type 1; other types
                    // ignore it.
                    if (type == 1) {
                        // With four items, re-tapping row 0, 1 or 2 notifies the listener, while
                        // re-tapping row 3 flips its content visibility and refreshes the list.
                        if (mCurrentChoice != mList.size() - 1) {
                            if (mOnItemClickListner != null) {
                                mOnItemClickListner.onItemClick(position, mList);
                            }
                        } else {
                            if (mList.get(mCurrentChoice).isShowContent()) {
                                mList.get(mCurrentChoice).setShowContent(false);
                            } else {
                                mList.get(mCurrentChoice).setShowContent(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        //动画

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.list_into_anim); //加载动画资源文件
        LayoutAnimationController controller = new LayoutAnimationController(animation); //得到一个LayoutAnimationController对象；
        controller.setDelay(0.3f); //设置控件显示的时间间隔
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL); //设置控件显示方式
        lv_input_menu.setLayoutAnimation(controller);


        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setAnimationStyle(R.style.menu_anim_style);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        int[] location = PopupWindowUtil.calculatePopWindowPos(titleView, view);
        // The computed x position is shifted 1000 pixels toward the start before the popup is
        // shown with top-start gravity, and y is used unchanged.
        location[0] -= 1000;
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, location[0], location[1]);
    }

    /**
     * Offers the channel_singal_sp strings in a dialog, preselects the one equal to the last row's
     * current channel, and writes the tapped name back to that row.
     */
    private void showChannelDialog() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialogcontent, null);
        final AlertDialog channellDialog = new AlertDialog.Builder(mContext).setIcon(null).setView(inflate).create();
        ListView lv_dialog = inflate.findViewById(R.id.lv_dialog);
        String[] channels = mContext.getResources().getStringArray(R.array.channel_singal_sp);
        final List<ChoiceItem> items = new ArrayList<>();
        mCurrentChannelPos = 0;
        for (int i = 0, n = channels.length; i < n; i++) {
            ChoiceItem choiceItem = new ChoiceItem();
            choiceItem.setName(channels[i]);
            // getCurrentChannel is dereferenced through equals, so a null channel on the last row
            // throws a NullPointerException here.
            if (mList.get(mList.size() - 1).getCurrentChannel().equals(channels[i])) {
                mCurrentChannelPos = i;
                choiceItem.setCurrentChoice(true);
            }
            items.add(choiceItem);
        }
        InputOrModeMenuAdapter menuAdapter = new InputOrModeMenuAdapter(mContext, items);
        menuAdapter.setType(0);
        lv_dialog.setAdapter(menuAdapter);
        menuAdapter.setmCurrentChoice(mCurrentChannelPos);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cancelling first does not stop the rest of this handler, and the main adapter is
                // then refreshed so the last row shows the new channel.
                channellDialog.cancel();
                mList.get(mList.size() - 1).setCurrentChannel(items.get(position).getName());
                mAdapter.notifyDataSetChanged();
            }
        });
        channellDialog.show();
    }

    /**
     * The listener may be null; both call sites check for null before calling it.
     */
    public void setOnItemClickListner(OnItemClickListner listner) {
        mOnItemClickListner = listner;
    }

    /**
     * Receives the position together with the whole backing list, so the receiver can read the
     * chosen row and the last row's state.
     */
    public interface OnItemClickListner {
        public void onItemClick(int position, List<ChoiceItem> list);
    }
}
