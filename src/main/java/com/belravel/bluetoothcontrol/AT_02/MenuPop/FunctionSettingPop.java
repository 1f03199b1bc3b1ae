/*
 * Builds a full-screen settings popup with three text values (language, LCD brightness, screen
 * timeout) picked from a list dialog, and three on/off image toggles. openPop(view, from, title)
 * dismisses and drops any previous popup, inflates a fresh layout, restores the toggle images from
 * boolean fields and wires the click handlers. Each pencil button passes a string array to
 * showDialog, which writes the tapped item back into one of the three text views. Toggle states
 * live in fields and carry over when the popup is rebuilt; the text values live only in the views,
 * so each new layout starts again from the layout's own text.
 */
package com.belravel.bluetoothcontrol.AT_02.MenuPop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.belravel.bluetoothcontrol.AT_02.adapter.InputOrModeMenuAdapter;
import com.belravel.bluetoothcontrol.AT_02.bean.ChoiceItem;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FunctionSettingPop {
    /**
     * Null until the three-argument openPop runs; the show, isShowing and close methods check for
     * null, so they do nothing before then.
     */
    private PopupWindow popupWindow;
    private Context mContext;
    private TextView tv_language;
    private FunctionSettingPop functionSettingPop;
    private ImageView cec_power_iv_on_off;
    private ImageView source_iv_on_off;
    private ImageView hdmi_source_iv_on_off;
    private TextView lcd_bright_value;
    private TextView screen_time_out_value;
    /**
     * These flags back the CEC power, source and HDMI source toggles in that order, and they
     * outlive each popup instance.
     */
    private boolean on_off = false;
    private boolean on_off1 = false;
    private boolean on_off2 = false;
    /**
     * Index of the row passed to the adapter as preselected in the latest showDialog; it is 0 when
     * no row matches.
     */
    private int mCurrentChoice;
    private List<ChoiceItem> mList;
    private List<ChoiceItem> lcdList;
    private int mWidthPixels;
    private int mHeightPixels;
    private int mCurrentLanguage;

    public FunctionSettingPop(Context context) {
        mContext = context;
    }

    /**
     * Re-shows the last built popup at the right edge without rebuilding it or its listeners.
     */
    public void openPop(View view) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
        }
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void closePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void openPop(View view, int from, String title) {
        // Closing and clearing the old window first keeps at most one popup alive per instance;
        // title must be non-null because it is trimmed.
        closePop();
        popupWindow = null;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.at_02_function_setting, null);
        Toolbar iv_title = inflate.findViewById(R.id.toolbar);
        iv_title.setPadding(0,Utils.getTitleTop(mContext),0,0);
        ImageView iv_return = inflate.findViewById(R.id.iv_return);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        RelativeLayout rl_function = inflate.findViewById(R.id.rl_function);
        tv_title.setText(title.trim());
        tv_language = inflate.findViewById(R.id.language_value);
        ImageView language_value_editor = inflate.findViewById(R.id.language_value_editor);
        lcd_bright_value = inflate.findViewById(R.id.lcd_bright_value);
        ImageView lcd_bright_value_editor = inflate.findViewById(R.id.lcd_bright_value_editor);
        // The lookup ids differ from the field names: the timeout text is karaoke_source_spinner,
        // its editor is iv_pen, the source toggle is karaoke_mic_param_next and the HDMI toggle is
        // karaoke_tone_adjust_next; layout id changes must follow these lookups.
        screen_time_out_value = inflate.findViewById(R.id.karaoke_source_spinner);
        ImageView screen_time_out_value_editor = inflate.findViewById(R.id.iv_pen);
        TextView karaoke_trim_volume = inflate.findViewById(R.id.karaoke_trim_volume);
        cec_power_iv_on_off = inflate.findViewById(R.id.power_iv_on_off);
        TextView karaoke_mic_param = inflate.findViewById(R.id.karaoke_mic_param);
        source_iv_on_off = inflate.findViewById(R.id.karaoke_mic_param_next);
        TextView karaoke_tone_adjust = inflate.findViewById(R.id.karaoke_tone_adjust);
        hdmi_source_iv_on_off = inflate.findViewById(R.id.karaoke_tone_adjust_next);
        // Images are set from the saved flags, so a rebuilt popup shows the toggle states left by
        // the previous one.
        cec_power_iv_on_off.setBackgroundResource(on_off ? R.mipmap.on : R.mipmap.off);
        source_iv_on_off.setBackgroundResource(on_off1 ? R.mipmap.on : R.mipmap.off);
        hdmi_source_iv_on_off.setBackgroundResource(on_off2 ? R.mipmap.on : R.mipmap.off);
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePop();
            }
        });

        //动画
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.list_into_anim); //加载动画资源文件
        LayoutAnimationController controller = new LayoutAnimationController(animation); //得到一个LayoutAnimationController对象；
        // The delay is a fraction of the animation's duration; with a 500 ms animation, each child
        // of rl_function starts 150 ms after the previous one.
        controller.setDelay(0.3f); //设置控件显示的时间间隔
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL); //设置控件显示方式
        rl_function.setLayoutAnimation(controller);

        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setAnimationStyle(R.style.menu_anim_style);
        // This overrides the focusable=true passed to the constructor; because it is set before
        // showAtLocation, it applies to this showing.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);

        language_value_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three editors share showDialog. Which text view receives the choice is
                // decided by the text of the tapped item, not by which pencil opened the dialog.
                String[] strings = mContext.getResources().getStringArray(R.array.language_seletor);
                showDialog(strings);
            }
        });
        lcd_bright_value_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] strings = mContext.getResources().getStringArray(R.array.lcd_bright_value);
                showDialog(strings);
            }
        });
        screen_time_out_value_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] strings = mContext.getResources().getStringArray(R.array.screen_time_out_value);
                showDialog(strings);
            }
        });

        // Each toggle flips its flag and swaps the image in the same branch, keeping the flag and
        // image in step; the new state is only stored in the field.
        cec_power_iv_on_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!on_off) {
                    cec_power_iv_on_off.setBackgroundResource(R.mipmap.on);
                    on_off = true;
                } else {
                    cec_power_iv_on_off.setBackgroundResource(R.mipmap.off);
                    on_off = false;
                }
            }
        });

        source_iv_on_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!on_off1) {
                    source_iv_on_off.setBackgroundResource(R.mipmap.on);
                    on_off1 = true;
                } else {
                    source_iv_on_off.setBackgroundResource(R.mipmap.off);
                    on_off1 = false;
                }
            }
        });

        hdmi_source_iv_on_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!on_off2) {
                    hdmi_source_iv_on_off.setBackgroundResource(R.mipmap.on);
                    on_off2 = true;
                } else {
                    hdmi_source_iv_on_off.setBackgroundResource(R.mipmap.off);
                    on_off2 = false;
                }
            }
        });
    }

    /**
     * Needs openPop(view, from, title) to have run first, since it reads all three text views. It
     * builds a fresh ChoiceItem list from strings, marks any item equal to one of the three
     * current texts, and shows it through the same adapter type 0 used elsewhere.
     */
    public void showDialog(String[] strings) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_language, null);
        final AlertDialog Dialog = new AlertDialog.Builder(mContext).setIcon(null).setView(inflate).create();
        ListView lv_dialog = inflate.findViewById(R.id.lv_dialog);
        final List<ChoiceItem> lcdList = new ArrayList<>();
        // Reset for each dialog, so a list with no matching text hands index 0 to the adapter.
        mCurrentChoice = 0;
        for (int i = 0, n = strings.length; i < n; i++) {
            ChoiceItem choiceItem = new ChoiceItem();
            choiceItem.setName(strings[i]);
            // Every string is compared with all three texts. If two items match, both keep their
            // own flag, but mCurrentChoice ends on the later index; for example, matches at 1 and
            // 3 give 3.
            if (tv_language.getText().equals(strings[i])) {
                mCurrentChoice = i;
                choiceItem.setCurrentChoice(true);
            }
            if (screen_time_out_value.getText().equals(strings[i])) {
                mCurrentChoice = i;
                choiceItem.setCurrentChoice(true);
            }
            if (lcd_bright_value.getText().equals(strings[i])) {
                mCurrentChoice = i;
                choiceItem.setCurrentChoice(true);
            }

            lcdList.add(choiceItem);
        }
        InputOrModeMenuAdapter menuAdapter = new InputOrModeMenuAdapter(mContext, lcdList);
        menuAdapter.setType(0);
        lv_dialog.setAdapter(menuAdapter);
        menuAdapter.setmCurrentChoice(mCurrentChoice);

        // Routing depends on the item text. Names containing 分钟, 长亮 or 秒 go to screen timeout,
        // names containing 文 go to language, and anything else goes to brightness. So "5分钟" sets
        // the timeout, and any string matching none of these ends up in brightness, whichever
        // editor opened the dialog.
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 屏幕超时、语言、亮度
                if (lcdList.get(position).getName().contains("分钟") || lcdList.get(position).getName().contains("长亮") || lcdList.get(position).getName().contains("秒")) {
                    screen_time_out_value.setText(lcdList.get(position).getName());
                } else if (lcdList.get(position).getName().contains("文")) {
                    tv_language.setText(lcdList.get(position).getName());
                } else {
                    lcd_bright_value.setText(lcdList.get(position).getName());
                }
                // The dialog is closed only after the chosen text has been written.
                Dialog.cancel();
            }
        });
        Dialog.show();
    }
}
