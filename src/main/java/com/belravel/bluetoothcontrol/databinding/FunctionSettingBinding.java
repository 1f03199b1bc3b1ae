/*
 * Binds the controls of the function_setting layout to typed final fields so callers reach each
 * view without repeated lookups. The inflate overloads build the view tree from that layout,
 * optionally add it to a parent, and pass the root to bind. bind looks up each required child by
 * id in a fixed order, then either returns a new binding or throws naming the first id it could
 * not find. An instance keeps no state beyond the references set once in the private constructor,
 * and its root RelativeLayout also serves as rlFunctionSetting.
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
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

/**
 * Instances come only from bind, because the constructor is private, so every field refers to a
 * view that was present in the hierarchy when binding succeeded.
 */
public final class FunctionSettingBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; bind passes the same object for this field and for
   * rlFunctionSetting, so getRoot and rlFunctionSetting return one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivAdd1;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final ImageView ivMinus1;

  @NonNull
  public final ImageView ivPen;

  @NonNull
  public final ImageView ivPen2;

  @NonNull
  public final ImageView ivPen5;

  @NonNull
  public final ImageView ivPen6;

  @NonNull
  public final TextView karaokeEffect;

  @NonNull
  public final TextView karaokeMicParam;

  @NonNull
  public final ImageView karaokeMicParamNext;

  @NonNull
  public final TextView karaokeSourceSpinner;

  @NonNull
  public final TextView karaokeToneAdjust;

  @NonNull
  public final ImageView karaokeToneAdjustNext;

  @NonNull
  public final TextView karaokeTrimVolume;

  @NonNull
  public final TextView lcdBright;

  @NonNull
  public final TextView lcdBrightValue;

  @NonNull
  public final ImageView lcdBrightValueEditor;

  /**
   * Typed as plain View, so callers get only View methods here unless they cast.
   */
  @NonNull
  public final View lineOf1;

  @NonNull
  public final View lineOf4;

  @NonNull
  public final View lineOf5;

  @NonNull
  public final View lineOf6;

  @NonNull
  public final ImageView powerIvOnOff;

  @NonNull
  public final TextView powerSignal;

  @NonNull
  public final TextView restoreFactorySetting;

  @NonNull
  public final RelativeLayout rlFunction;

  @NonNull
  public final RelativeLayout rlFunctionSetting;

  @NonNull
  public final LinearLayout rlStandBy;

  @NonNull
  public final LinearLayout rlVol;

  @NonNull
  public final TextView screenTimeOut;

  @NonNull
  public final TextView signalValue;

  @NonNull
  public final TextView tvStandBy;

  @NonNull
  public final TextView tvTimeValue;

  @NonNull
  public final TextView tvVolValue;

  @NonNull
  public final TextView versionInfo;

  /**
   * Only stores its arguments and checks nothing, relying on bind to have found every view first.
   * The argument order must match the call in bind, because same-typed parameters can be swapped
   * without any compile error.
   */
  private FunctionSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivAdd1, @NonNull ImageView ivMinus, @NonNull ImageView ivMinus1,
      @NonNull ImageView ivPen, @NonNull ImageView ivPen2, @NonNull ImageView ivPen5,
      @NonNull ImageView ivPen6, @NonNull TextView karaokeEffect,
      @NonNull TextView karaokeMicParam, @NonNull ImageView karaokeMicParamNext,
      @NonNull TextView karaokeSourceSpinner, @NonNull TextView karaokeToneAdjust,
      @NonNull ImageView karaokeToneAdjustNext, @NonNull TextView karaokeTrimVolume,
      @NonNull TextView lcdBright, @NonNull TextView lcdBrightValue,
      @NonNull ImageView lcdBrightValueEditor, @NonNull View lineOf1, @NonNull View lineOf4,
      @NonNull View lineOf5, @NonNull View lineOf6, @NonNull ImageView powerIvOnOff,
      @NonNull TextView powerSignal, @NonNull TextView restoreFactorySetting,
      @NonNull RelativeLayout rlFunction, @NonNull RelativeLayout rlFunctionSetting,
      @NonNull LinearLayout rlStandBy, @NonNull LinearLayout rlVol,
      @NonNull TextView screenTimeOut, @NonNull TextView signalValue, @NonNull TextView tvStandBy,
      @NonNull TextView tvTimeValue, @NonNull TextView tvVolValue, @NonNull TextView versionInfo) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivAdd1 = ivAdd1;
    this.ivMinus = ivMinus;
    this.ivMinus1 = ivMinus1;
    this.ivPen = ivPen;
    this.ivPen2 = ivPen2;
    this.ivPen5 = ivPen5;
    this.ivPen6 = ivPen6;
    this.karaokeEffect = karaokeEffect;
    this.karaokeMicParam = karaokeMicParam;
    this.karaokeMicParamNext = karaokeMicParamNext;
    this.karaokeSourceSpinner = karaokeSourceSpinner;
    this.karaokeToneAdjust = karaokeToneAdjust;
    this.karaokeToneAdjustNext = karaokeToneAdjustNext;
    this.karaokeTrimVolume = karaokeTrimVolume;
    this.lcdBright = lcdBright;
    this.lcdBrightValue = lcdBrightValue;
    this.lcdBrightValueEditor = lcdBrightValueEditor;
    this.lineOf1 = lineOf1;
    this.lineOf4 = lineOf4;
    this.lineOf5 = lineOf5;
    this.lineOf6 = lineOf6;
    this.powerIvOnOff = powerIvOnOff;
    this.powerSignal = powerSignal;
    this.restoreFactorySetting = restoreFactorySetting;
    this.rlFunction = rlFunction;
    this.rlFunctionSetting = rlFunctionSetting;
    this.rlStandBy = rlStandBy;
    this.rlVol = rlVol;
    this.screenTimeOut = screenTimeOut;
    this.signalValue = signalValue;
    this.tvStandBy = tvStandBy;
    this.tvTimeValue = tvTimeValue;
    this.tvVolValue = tvVolValue;
    this.versionInfo = versionInfo;
  }

  /**
   * Returns the RelativeLayout stored at construction, narrowing the View return type of the
   * ViewBinding interface.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters of the layout's root element are not
   * resolved against any container and the result is attached nowhere.
   */
  @NonNull
  public static FunctionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. Passing attachToParent true requires a non-null
   * parent, because parent.addView is called directly and a null parent there throws
   * NullPointerException.
   */
  @NonNull
  public static FunctionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false. parent is passed only so the root gets layout
    // parameters generated by that parent. Attaching is done below by hand so that bind receives
    // the inflated root itself, not the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.function_setting, parent, false);
    if (attachToParent) {
      // addView appends the root as the last child of parent, using the layout parameters set
      // during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every listed id, whether it came from inflate or from an
   * existing hierarchy. The root must be a RelativeLayout, or the cast after the rl_function
   * lookup throws ClassCastException.
   */
  @NonNull
  public static FunctionSettingBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Labelled block: any null lookup breaks out to the throw below and skips the return, so the
    // block completes only by returning a binding.
    missingId: {
      id = R.id.iv_add;
      // findViewById searches rootView and all its descendants and returns the first match, so if
      // an id is duplicated, this binds whichever view the search reaches first.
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

      id = R.id.iv_pen;
      ImageView ivPen = rootView.findViewById(id);
      if (ivPen == null) {
        break missingId;
      }

      id = R.id.iv_pen2;
      ImageView ivPen2 = rootView.findViewById(id);
      if (ivPen2 == null) {
        break missingId;
      }

      id = R.id.iv_pen5;
      ImageView ivPen5 = rootView.findViewById(id);
      if (ivPen5 == null) {
        break missingId;
      }

      id = R.id.iv_pen6;
      ImageView ivPen6 = rootView.findViewById(id);
      if (ivPen6 == null) {
        break missingId;
      }

      id = R.id.karaoke_effect;
      TextView karaokeEffect = rootView.findViewById(id);
      if (karaokeEffect == null) {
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
      TextView karaokeSourceSpinner = rootView.findViewById(id);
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

      id = R.id.lcd_bright;
      TextView lcdBright = rootView.findViewById(id);
      if (lcdBright == null) {
        break missingId;
      }

      id = R.id.lcd_bright_value;
      TextView lcdBrightValue = rootView.findViewById(id);
      if (lcdBrightValue == null) {
        break missingId;
      }

      id = R.id.lcd_bright_value_editor;
      ImageView lcdBrightValueEditor = rootView.findViewById(id);
      if (lcdBrightValueEditor == null) {
        break missingId;
      }

      id = R.id.lineOf1;
      View lineOf1 = rootView.findViewById(id);
      if (lineOf1 == null) {
        break missingId;
      }

      id = R.id.lineOf4;
      View lineOf4 = rootView.findViewById(id);
      if (lineOf4 == null) {
        break missingId;
      }

      id = R.id.lineOf5;
      View lineOf5 = rootView.findViewById(id);
      if (lineOf5 == null) {
        break missingId;
      }

      id = R.id.lineOf6;
      View lineOf6 = rootView.findViewById(id);
      if (lineOf6 == null) {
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

      // Taken from the root itself rather than found by id, so no null check is needed here, and
      // id keeps the value R.id.rl_function.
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

      id = R.id.signal_value;
      TextView signalValue = rootView.findViewById(id);
      if (signalValue == null) {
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

      id = R.id.version_info;
      TextView versionInfo = rootView.findViewById(id);
      if (versionInfo == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. This cast repeats the one made for
      // rlFunctionSetting, so both fields hold the same object.
      return new FunctionSettingBinding((RelativeLayout) rootView, ivAdd, ivAdd1, ivMinus, ivMinus1,
          ivPen, ivPen2, ivPen5, ivPen6, karaokeEffect, karaokeMicParam, karaokeMicParamNext,
          karaokeSourceSpinner, karaokeToneAdjust, karaokeToneAdjustNext, karaokeTrimVolume,
          lcdBright, lcdBrightValue, lcdBrightValueEditor, lineOf1, lineOf4, lineOf5, lineOf6,
          powerIvOnOff, powerSignal, restoreFactorySetting, rlFunction, rlFunctionSetting,
          rlStandBy, rlVol, screenTimeOut, signalValue, tvStandBy, tvTimeValue, tvVolValue,
          versionInfo);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable instead of a bare integer. It throws Resources.NotFoundException if the id has
    // no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object. Only the
    // first missing id is reported because the lookups stop at the first failure; if both
    // karaoke_effect and tv_vol_value are absent, the message names karaoke_effect.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
