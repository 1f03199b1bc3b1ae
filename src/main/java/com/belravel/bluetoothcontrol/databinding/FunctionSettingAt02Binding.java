/*
 * Holds typed references to the views of the function_setting_at02 layout so callers can use them
 * without looking each one up. Both inflate methods build the view tree from that layout and pass
 * its root to bind, which finds every required view by id and hands them to the private
 * constructor, which only stores them. A returned object therefore has every field non-null. If
 * any id is absent, bind throws instead, naming the first missing id. The layout's root must be a
 * RelativeLayout, because bind casts it for both rootView and rlFunctionSetting.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FunctionSettingAt02Binding implements ViewBinding {
    /**
     * Top-level view of the layout, returned by getRoot. bind passes this same object as
     * rlFunctionSetting, so the two fields always refer to one RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field matches one R.id constant read in bind; for example, ivAdd comes from
     * R.id.iv_add. This one keeps the capital letter of R.id.Restore.
     */
    @NonNull
    public final RelativeLayout Restore;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivAdd1;

    @NonNull
    public final ImageView ivMinus;

    @NonNull
    public final ImageView ivMinus1;

    @NonNull
    public final ImageView ivPen5;

    @NonNull
    public final TextView karaokeEffect;

    @NonNull
    public final TextView karaokeMicMode;

    @NonNull
    public final ImageView karaokeMicModeNext;

    @NonNull
    public final TextView karaokeMicParam;

    @NonNull
    public final ImageView karaokeMicParamNext;

    /**
     * This field, karaokeVolumeNext and lcdBrightValueEditor are the only spinners. bind assigns
     * the result of findViewById straight to AppCompatSpinner, so the views with these ids must be
     * AppCompatSpinner instances or a ClassCastException ends bind.
     */
    @NonNull
    public final AppCompatSpinner karaokeSourceSpinner;

    @NonNull
    public final TextView karaokeToneAdjust;

    @NonNull
    public final ImageView karaokeToneAdjustNext;

    @NonNull
    public final TextView karaokeTrimVolume;

    /**
     * Unlike the other fields ending in Next, which are ImageViews, this one is an
     * AppCompatSpinner, so the view with R.id.karaoke_volume_next must be a spinner.
     */
    @NonNull
    public final AppCompatSpinner karaokeVolumeNext;

    @NonNull
    public final TextView lcdBright;

    @NonNull
    public final AppCompatSpinner lcdBrightValueEditor;

    /**
     * The line fields are plain View references. They are declared, looked up and passed in string
     * order of their ids, so line10 comes between line1 and line2 everywhere in this class.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line10;

    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    @NonNull
    public final View line4;

    @NonNull
    public final View line5;

    @NonNull
    public final View line6;

    @NonNull
    public final View line7;

    @NonNull
    public final View line8;

    @NonNull
    public final View line9;

    @NonNull
    public final ImageView powerIvOnOff;

    @NonNull
    public final TextView powerSignal;

    @NonNull
    public final TextView restoreFactorySetting;

    /**
     * Found by R.id.rl_function inside the tree, unlike rlFunctionSetting below, which is not
     * looked up at all.
     */
    @NonNull
    public final RelativeLayout rlFunction;

    /**
     * Not found by id: bind takes the root view itself for this field, so it equals getRoot().
     */
    @NonNull
    public final RelativeLayout rlFunctionSetting;

    @NonNull
    public final LinearLayout rlStandBy;

    @NonNull
    public final LinearLayout rlVol;

    @NonNull
    public final TextView screenTimeOut;

    @NonNull
    public final TextView tvStandBy;

    @NonNull
    public final TextView tvTimeValue;

    @NonNull
    public final TextView tvVolValue;

    /**
     * Private, so instances only come from bind, which has already null-checked every argument.
     * bind passes arguments by position, so this parameter order must match the call at the end of
     * bind exactly. Many neighbouring parameters share a type, such as the ten View lines or the
     * runs of TextView and ImageView, so swapping two would still compile and quietly store the
     * wrong view.
     */
    private FunctionSettingAt02Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout Restore,
            @NonNull ImageView ivAdd, @NonNull ImageView ivAdd1, @NonNull ImageView ivMinus,
            @NonNull ImageView ivMinus1, @NonNull ImageView ivPen5, @NonNull TextView karaokeEffect,
            @NonNull TextView karaokeMicMode, @NonNull ImageView karaokeMicModeNext,
            @NonNull TextView karaokeMicParam, @NonNull ImageView karaokeMicParamNext,
            @NonNull AppCompatSpinner karaokeSourceSpinner, @NonNull TextView karaokeToneAdjust,
            @NonNull ImageView karaokeToneAdjustNext, @NonNull TextView karaokeTrimVolume,
            @NonNull AppCompatSpinner karaokeVolumeNext, @NonNull TextView lcdBright,
            @NonNull AppCompatSpinner lcdBrightValueEditor, @NonNull View line1, @NonNull View line10,
            @NonNull View line2, @NonNull View line3, @NonNull View line4, @NonNull View line5,
            @NonNull View line6, @NonNull View line7, @NonNull View line8, @NonNull View line9,
            @NonNull ImageView powerIvOnOff, @NonNull TextView powerSignal,
            @NonNull TextView restoreFactorySetting, @NonNull RelativeLayout rlFunction,
            @NonNull RelativeLayout rlFunctionSetting, @NonNull LinearLayout rlStandBy,
            @NonNull LinearLayout rlVol, @NonNull TextView screenTimeOut,
            @NonNull TextView tvStandBy, @NonNull TextView tvTimeValue, @NonNull TextView tvVolValue) {
        // Only stores references. Nothing is checked here because bind has already made sure each
        // view exists.
        this.rootView = rootView;
        this.Restore = Restore;
        this.ivAdd = ivAdd;
        this.ivAdd1 = ivAdd1;
        this.ivMinus = ivMinus;
        this.ivMinus1 = ivMinus1;
        this.ivPen5 = ivPen5;
        this.karaokeEffect = karaokeEffect;
        this.karaokeMicMode = karaokeMicMode;
        this.karaokeMicModeNext = karaokeMicModeNext;
        this.karaokeMicParam = karaokeMicParam;
        this.karaokeMicParamNext = karaokeMicParamNext;
        this.karaokeSourceSpinner = karaokeSourceSpinner;
        this.karaokeToneAdjust = karaokeToneAdjust;
        this.karaokeToneAdjustNext = karaokeToneAdjustNext;
        this.karaokeTrimVolume = karaokeTrimVolume;
        this.karaokeVolumeNext = karaokeVolumeNext;
        this.lcdBright = lcdBright;
        this.lcdBrightValueEditor = lcdBrightValueEditor;
        this.line1 = line1;
        this.line10 = line10;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.line6 = line6;
        this.line7 = line7;
        this.line8 = line8;
        this.line9 = line9;
        this.powerIvOnOff = powerIvOnOff;
        this.powerSignal = powerSignal;
        this.restoreFactorySetting = restoreFactorySetting;
        this.rlFunction = rlFunction;
        this.rlFunctionSetting = rlFunctionSetting;
        this.rlStandBy = rlStandBy;
        this.rlVol = rlVol;
        this.screenTimeOut = screenTimeOut;
        this.tvStandBy = tvStandBy;
        this.tvTimeValue = tvTimeValue;
        this.tvVolValue = tvVolValue;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FunctionSettingAt02Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent and no attach. The root is created detached, and
        // LayoutInflater then has no parent to resolve the root's XML layout params against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FunctionSettingAt02Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. The parent, when given, only supplies layout
        // params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.function_setting_at02, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind reads only the inflated root and its children, so attaching first does not change
        // which views it finds.
        return bind(root);
    }

    @NonNull
    public static FunctionSettingAt02Binding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        // Labelled block. Every failed lookup breaks out to the throw below it, and success
        // returns from inside the block. The code after the block therefore runs only when some
        // view is missing.
        missingId: {
            // Lookups run in string order of the id names and stop at the first null. For example,
            // if both iv_add and line3 are absent, the error names only iv_add, because id still
            // holds R.id.iv_add when the break happens.
            id = R.id.Restore;
            // findViewById checks rootView itself and then its descendants, so an id on the root
            // would also match.
            RelativeLayout Restore = rootView.findViewById(id);
            if (Restore == null) {
                break missingId;
            }

            id = R.id.iv_add;
            ImageView ivAdd = rootView.findViewById(id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.iv_add1;
            ImageView ivAdd1 = rootView.findViewById(id);
            if (ivAdd1 == null) {
                break missingId;
            }

            id = R.id.iv_minus;
            ImageView ivMinus = rootView.findViewById(id);
            if (ivMinus == null) {
                break missingId;
            }

            id = R.id.iv_minus1;
            ImageView ivMinus1 = rootView.findViewById(id);
            if (ivMinus1 == null) {
                break missingId;
            }

            id = R.id.iv_pen5;
            ImageView ivPen5 = rootView.findViewById(id);
            if (ivPen5 == null) {
                break missingId;
            }

            id = R.id.karaoke_effect;
            TextView karaokeEffect = rootView.findViewById(id);
            if (karaokeEffect == null) {
                break missingId;
            }

            id = R.id.karaoke_mic_mode;
            TextView karaokeMicMode = rootView.findViewById(id);
            if (karaokeMicMode == null) {
                break missingId;
            }

            id = R.id.karaoke_mic_mode_next;
            ImageView karaokeMicModeNext = rootView.findViewById(id);
            if (karaokeMicModeNext == null) {
                break missingId;
            }

            id = R.id.karaoke_mic_param;
            TextView karaokeMicParam = rootView.findViewById(id);
            if (karaokeMicParam == null) {
                break missingId;
            }

            id = R.id.karaoke_mic_param_next;
            ImageView karaokeMicParamNext = rootView.findViewById(id);
            if (karaokeMicParamNext == null) {
                break missingId;
            }

            id = R.id.karaoke_source_spinner;
            AppCompatSpinner karaokeSourceSpinner = rootView.findViewById(id);
            if (karaokeSourceSpinner == null) {
                break missingId;
            }

            id = R.id.karaoke_tone_adjust;
            TextView karaokeToneAdjust = rootView.findViewById(id);
            if (karaokeToneAdjust == null) {
                break missingId;
            }

            id = R.id.karaoke_tone_adjust_next;
            ImageView karaokeToneAdjustNext = rootView.findViewById(id);
            if (karaokeToneAdjustNext == null) {
                break missingId;
            }

            id = R.id.karaoke_trim_volume;
            TextView karaokeTrimVolume = rootView.findViewById(id);
            if (karaokeTrimVolume == null) {
                break missingId;
            }

            id = R.id.karaoke_volume_next;
            AppCompatSpinner karaokeVolumeNext = rootView.findViewById(id);
            if (karaokeVolumeNext == null) {
                break missingId;
            }

            id = R.id.lcd_bright;
            TextView lcdBright = rootView.findViewById(id);
            if (lcdBright == null) {
                break missingId;
            }

            id = R.id.lcd_bright_value_editor;
            AppCompatSpinner lcdBrightValueEditor = rootView.findViewById(id);
            if (lcdBrightValueEditor == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line10;
            View line10 = rootView.findViewById(id);
            if (line10 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.line3;
            View line3 = rootView.findViewById(id);
            if (line3 == null) {
                break missingId;
            }

            id = R.id.line4;
            View line4 = rootView.findViewById(id);
            if (line4 == null) {
                break missingId;
            }

            id = R.id.line5;
            View line5 = rootView.findViewById(id);
            if (line5 == null) {
                break missingId;
            }

            id = R.id.line6;
            View line6 = rootView.findViewById(id);
            if (line6 == null) {
                break missingId;
            }

            id = R.id.line7;
            View line7 = rootView.findViewById(id);
            if (line7 == null) {
                break missingId;
            }

            id = R.id.line8;
            View line8 = rootView.findViewById(id);
            if (line8 == null) {
                break missingId;
            }

            id = R.id.line9;
            View line9 = rootView.findViewById(id);
            if (line9 == null) {
                break missingId;
            }

            id = R.id.power_iv_on_off;
            ImageView powerIvOnOff = rootView.findViewById(id);
            if (powerIvOnOff == null) {
                break missingId;
            }

            id = R.id.power_signal;
            TextView powerSignal = rootView.findViewById(id);
            if (powerSignal == null) {
                break missingId;
            }

            id = R.id.restore_factory_setting;
            TextView restoreFactorySetting = rootView.findViewById(id);
            if (restoreFactorySetting == null) {
                break missingId;
            }

            id = R.id.rl_function;
            RelativeLayout rlFunction = rootView.findViewById(id);
            if (rlFunction == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so id is not updated here. If the root is
            // not a RelativeLayout, this line throws ClassCastException, even when ids looked up
            // later are also missing.
            RelativeLayout rlFunctionSetting = (RelativeLayout) rootView;

            // From here on the lookups resume in string order. A missing rl_standBy is reported
            // even though rl_function_setting was never searched for.
            id = R.id.rl_standBy;
            LinearLayout rlStandBy = rootView.findViewById(id);
            if (rlStandBy == null) {
                break missingId;
            }

            id = R.id.rl_vol;
            LinearLayout rlVol = rootView.findViewById(id);
            if (rlVol == null) {
                break missingId;
            }

            id = R.id.screen_time_out;
            TextView screenTimeOut = rootView.findViewById(id);
            if (screenTimeOut == null) {
                break missingId;
            }

            id = R.id.tv_standBy;
            TextView tvStandBy = rootView.findViewById(id);
            if (tvStandBy == null) {
                break missingId;
            }

            id = R.id.tv_time_value;
            TextView tvTimeValue = rootView.findViewById(id);
            if (tvTimeValue == null) {
                break missingId;
            }

            id = R.id.tv_vol_value;
            TextView tvVolValue = rootView.findViewById(id);
            if (tvVolValue == null) {
                break missingId;
            }

            // Casts the root a second time for rootView, so rootView and rlFunctionSetting get the
            // same object. The argument order mirrors the constructor's parameter list one-to-one.
            return new FunctionSettingAt02Binding((RelativeLayout) rootView, Restore, ivAdd, ivAdd1,
                    ivMinus, ivMinus1, ivPen5, karaokeEffect, karaokeMicMode, karaokeMicModeNext,
                    karaokeMicParam, karaokeMicParamNext, karaokeSourceSpinner, karaokeToneAdjust,
                    karaokeToneAdjustNext, karaokeTrimVolume, karaokeVolumeNext, lcdBright,
                    lcdBrightValueEditor, line1, line10, line2, line3, line4, line5, line6, line7,
                    line8, line9, powerIvOnOff, powerSignal, restoreFactorySetting, rlFunction,
                    rlFunctionSetting, rlStandBy, rlVol, screenTimeOut, tvStandBy, tvTimeValue,
                    tvVolValue);
        }
        // id still holds the constant of the lookup that returned null, because each lookup
        // assigns id before searching. getResourceName turns it into the package:type/entry form,
        // such as a name ending in :id/tv_vol_value.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that resource name, so the failure points at
        // the exact id absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
