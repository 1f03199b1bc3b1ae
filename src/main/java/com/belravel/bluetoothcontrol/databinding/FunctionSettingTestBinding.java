/*
 * Binds the function_setting_test layout to typed fields so callers can reach its views without
 * their own lookups. Either inflate overload reads the layout and hands the root to bind. bind
 * finds each required child by id, stops at the first absent one and throws, and otherwise passes
 * them all to the private constructor. The result holds only final references, so the binding
 * never changes after creation, and getRoot returns the view tree to place on screen. Callers wire
 * listeners and values onto the spinners, image views and text rows after bind returns.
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

public final class FunctionSettingTestBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private so callers reach it only through getRoot; bind casts the
   * given view to RelativeLayout before storing it here, so it is the very view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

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
   * One of three AppCompatSpinner fields; bind assigns findViewById's generic result to a variable
   * of this type, so a view of another type carrying this id fails with ClassCastException at bind
   * time.
   */
  @NonNull
  public final AppCompatSpinner karaokeSourceSpinner;

  @NonNull
  public final TextView karaokeToneAdjust;

  @NonNull
  public final ImageView karaokeToneAdjustNext;

  @NonNull
  public final TextView karaokeTrimVolume;

  @NonNull
  public final AppCompatSpinner karaokeVolumeNext;

  @NonNull
  public final TextView lcdBright;

  @NonNull
  public final AppCompatSpinner lcdBrightValueEditor;

  /**
   * The ten line views are held as plain View, so any widget type with those ids binds; they are
   * declared here in numeric order but looked up in bind in name order, with line10 right after
   * line1.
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

  @NonNull
  public final RelativeLayout rlFunction;

  /**
   * Not looked up by id: bind fills this with the root itself, so it and rootView are the same
   * object.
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
   * Private so instances come only from bind, which ensures no argument is null; each argument is
   * stored unchanged, the root first and then the children in field order.
   */
  private FunctionSettingTestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout Restore, @NonNull ImageView ivAdd, @NonNull ImageView ivAdd1,
      @NonNull ImageView ivMinus, @NonNull ImageView ivMinus1, @NonNull ImageView ivPen5,
      @NonNull TextView karaokeEffect, @NonNull TextView karaokeMicMode,
      @NonNull ImageView karaokeMicModeNext, @NonNull TextView karaokeMicParam,
      @NonNull ImageView karaokeMicParamNext, @NonNull AppCompatSpinner karaokeSourceSpinner,
      @NonNull TextView karaokeToneAdjust, @NonNull ImageView karaokeToneAdjustNext,
      @NonNull TextView karaokeTrimVolume, @NonNull AppCompatSpinner karaokeVolumeNext,
      @NonNull TextView lcdBright, @NonNull AppCompatSpinner lcdBrightValueEditor,
      @NonNull View line1, @NonNull View line10, @NonNull View line2, @NonNull View line3,
      @NonNull View line4, @NonNull View line5, @NonNull View line6, @NonNull View line7,
      @NonNull View line8, @NonNull View line9, @NonNull ImageView powerIvOnOff,
      @NonNull TextView powerSignal, @NonNull TextView restoreFactorySetting,
      @NonNull RelativeLayout rlFunction, @NonNull RelativeLayout rlFunctionSetting,
      @NonNull LinearLayout rlStandBy, @NonNull LinearLayout rlVol,
      @NonNull TextView screenTimeOut, @NonNull TextView tvStandBy, @NonNull TextView tvTimeValue,
      @NonNull TextView tvVolValue) {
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

  /**
   * Returns the root the binding was made for; after inflate this is the freshly inflated view,
   * which the caller adds to a parent unless attachToParent already did.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against a container;
   * use the three-argument form when they are needed.
   */
  @NonNull
  public static FunctionSettingTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater so the root's layout attributes are resolved against it; when
   * attachToParent is true parent must not be null, since addView is called on it.
   */
  @NonNull
  public static FunctionSettingTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // the parent, which bind needs to cast and search.
    View root = inflater.inflate(R.layout.function_setting_test, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing view the root is already
    // in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree has the ids below, inflated here or elsewhere; findViewById
   * searches the view and its descendants, so a duplicated id binds to the first match found. The
   * root must be a RelativeLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static FunctionSettingTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so on break id still names the view that was null; the
    // block ends in a return, so control falls out of it only through break.
    missingId: {
      id = R.id.Restore;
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

      // Lookups run in name order, so with both line10 and line2 absent the error names line10.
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

      // The root itself is used here, with no id lookup and no null check, so this step cannot
      // fail and leaves id unchanged.
      RelativeLayout rlFunctionSetting = (RelativeLayout) rootView;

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

      // Reached only when every lookup succeeded; the root is cast here and the same view also
      // fills rlFunctionSetting.
      return new FunctionSettingTestBinding((RelativeLayout) rootView, Restore, ivAdd, ivAdd1,
          ivMinus, ivMinus1, ivPen5, karaokeEffect, karaokeMicMode, karaokeMicModeNext,
          karaokeMicParam, karaokeMicParamNext, karaokeSourceSpinner, karaokeToneAdjust,
          karaokeToneAdjustNext, karaokeTrimVolume, karaokeVolumeNext, lcdBright,
          lcdBrightValueEditor, line1, line10, line2, line3, line4, line5, line6, line7, line8,
          line9, powerIvOnOff, powerSignal, restoreFactorySetting, rlFunction, rlFunctionSetting,
          rlStandBy, rlVol, screenTimeOut, tvStandBy, tvTimeValue, tvVolValue);
    }
    // For example, if Restore and both iv_add views exist but iv_minus does not, id holds
    // R.id.iv_minus here and getResourceName returns its full name, which ends in id/iv_minus.
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved name is appended to the message, so a mismatch between layout and binding shows
    // up when bind runs rather than on later field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
