/*
 * Binds the function_setting_at03 layout to typed references so callers can reach its views
 * without repeated lookups. The inflate overloads turn the layout resource into a view tree and
 * hand its root to bind. bind fetches each required child by id, casts it to its widget type, and
 * passes them all to the private constructor. A binding is produced only when every looked-up view
 * exists; otherwise bind throws before any object is built. The resulting fields are final and
 * point into the single tree whose root getRoot returns.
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

/**
 * Holds one final reference per required view, all drawn from the same inflated tree; an instance
 * can come only from bind or inflate, since the constructor is private.
 */
public final class FunctionSettingAt03Binding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, and bind stores the same object again as
   * rlFunctionSetting.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names mirror the layout ids in camel case, so Restore keeps the capital letter of
   * R.id.Restore.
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
  public final ImageView ivPen6;

  @NonNull
  public final TextView karaokeEffect;

  @NonNull
  public final TextView karaokeMicParam;

  @NonNull
  public final ImageView karaokeMicParamNext;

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

  @NonNull
  public final View line1;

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
   * Not a separate child view: bind assigns the root itself here, so this field and getRoot return
   * the same RelativeLayout.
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

  @NonNull
  public final TextView versionInfo;

  @NonNull
  public final RelativeLayout versionInfoRl;

  /**
   * Only stores the references; all lookups and null checks happen in bind before this call, so
   * that path passes no null argument. Argument order must match the call in bind: many parameters
   * share a type, and a swap would still compile.
   */
  private FunctionSettingAt03Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout Restore, @NonNull ImageView ivAdd, @NonNull ImageView ivAdd1,
      @NonNull ImageView ivMinus, @NonNull ImageView ivMinus1, @NonNull ImageView ivPen5,
      @NonNull ImageView ivPen6, @NonNull TextView karaokeEffect, @NonNull TextView karaokeMicParam,
      @NonNull ImageView karaokeMicParamNext, @NonNull AppCompatSpinner karaokeSourceSpinner,
      @NonNull TextView karaokeToneAdjust, @NonNull ImageView karaokeToneAdjustNext,
      @NonNull TextView karaokeTrimVolume, @NonNull AppCompatSpinner karaokeVolumeNext,
      @NonNull TextView lcdBright, @NonNull AppCompatSpinner lcdBrightValueEditor,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull View line5, @NonNull View line6, @NonNull View line7, @NonNull View line8,
      @NonNull View line9, @NonNull ImageView powerIvOnOff, @NonNull TextView powerSignal,
      @NonNull TextView restoreFactorySetting, @NonNull RelativeLayout rlFunction,
      @NonNull RelativeLayout rlFunctionSetting, @NonNull LinearLayout rlStandBy,
      @NonNull LinearLayout rlVol, @NonNull TextView screenTimeOut, @NonNull TextView tvStandBy,
      @NonNull TextView tvTimeValue, @NonNull TextView tvVolValue, @NonNull TextView versionInfo,
      @NonNull RelativeLayout versionInfoRl) {
    this.rootView = rootView;
    this.Restore = Restore;
    this.ivAdd = ivAdd;
    this.ivAdd1 = ivAdd1;
    this.ivMinus = ivMinus;
    this.ivMinus1 = ivMinus1;
    this.ivPen5 = ivPen5;
    this.ivPen6 = ivPen6;
    this.karaokeEffect = karaokeEffect;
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
    this.versionInfo = versionInfo;
    this.versionInfoRl = versionInfoRl;
  }

  /**
   * Satisfies ViewBinding with the narrower RelativeLayout return type, so callers can use the
   * root as one without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container;
   * the caller must add getRoot to one itself.
   */
  @NonNull
  public static FunctionSettingAt03Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and then attaches by hand when asked, so bind runs on the same root
   * either way.
   */
  @NonNull
  public static FunctionSettingAt03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root. With true, LayoutInflater would
    // return parent instead, and bind would search from the wrong view. A non-null parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.function_setting_at03, parent, false);
    // A true flag requires a non-null parent, since parent.addView is called directly and a null
    // parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view that is already inflated. rootView must itself be a RelativeLayout, or the
   * casts of the root further down throw ClassCastException.
   */
  @NonNull
  public static FunctionSettingAt03Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the lookup with its id.
    int id;
    // The labeled block lets each failed lookup skip the constructor call and jump straight to the
    // error path, with id still holding the id that failed.
    missingId: {
      id = R.id.Restore;
      // findViewById searches the whole subtree, not just direct children. A view found under this
      // id but of another class makes the cast throw ClassCastException rather than reach the
      // missing-id path.
      RelativeLayout Restore = (RelativeLayout) rootView.findViewById(id);
      if (Restore == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are missing only the first in this
      // sequence is reported.
      id = R.id.iv_add;
      ImageView ivAdd = (ImageView) rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_add1;
      ImageView ivAdd1 = (ImageView) rootView.findViewById(id);
      if (ivAdd1 == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      ImageView ivMinus = (ImageView) rootView.findViewById(id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.iv_minus1;
      ImageView ivMinus1 = (ImageView) rootView.findViewById(id);
      if (ivMinus1 == null) {
        break missingId;
      }

      id = R.id.iv_pen5;
      ImageView ivPen5 = (ImageView) rootView.findViewById(id);
      if (ivPen5 == null) {
        break missingId;
      }

      id = R.id.iv_pen6;
      ImageView ivPen6 = (ImageView) rootView.findViewById(id);
      if (ivPen6 == null) {
        break missingId;
      }

      id = R.id.karaoke_effect;
      TextView karaokeEffect = (TextView) rootView.findViewById(id);
      if (karaokeEffect == null) {
        break missingId;
      }

      id = R.id.karaoke_mic_param;
      TextView karaokeMicParam = (TextView) rootView.findViewById(id);
      if (karaokeMicParam == null) {
        break missingId;
      }

      id = R.id.karaoke_mic_param_next;
      ImageView karaokeMicParamNext = (ImageView) rootView.findViewById(id);
      if (karaokeMicParamNext == null) {
        break missingId;
      }

      id = R.id.karaoke_source_spinner;
      AppCompatSpinner karaokeSourceSpinner = (AppCompatSpinner) rootView.findViewById(id);
      if (karaokeSourceSpinner == null) {
        break missingId;
      }

      id = R.id.karaoke_tone_adjust;
      TextView karaokeToneAdjust = (TextView) rootView.findViewById(id);
      if (karaokeToneAdjust == null) {
        break missingId;
      }

      id = R.id.karaoke_tone_adjust_next;
      ImageView karaokeToneAdjustNext = (ImageView) rootView.findViewById(id);
      if (karaokeToneAdjustNext == null) {
        break missingId;
      }

      id = R.id.karaoke_trim_volume;
      TextView karaokeTrimVolume = (TextView) rootView.findViewById(id);
      if (karaokeTrimVolume == null) {
        break missingId;
      }

      id = R.id.karaoke_volume_next;
      AppCompatSpinner karaokeVolumeNext = (AppCompatSpinner) rootView.findViewById(id);
      if (karaokeVolumeNext == null) {
        break missingId;
      }

      id = R.id.lcd_bright;
      TextView lcdBright = (TextView) rootView.findViewById(id);
      if (lcdBright == null) {
        break missingId;
      }

      id = R.id.lcd_bright_value_editor;
      AppCompatSpinner lcdBrightValueEditor = (AppCompatSpinner) rootView.findViewById(id);
      if (lcdBrightValueEditor == null) {
        break missingId;
      }

      id = R.id.line1;
      // Divider views are kept as plain View, so no cast is needed and a widget of any class with
      // this id is accepted.
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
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
      ImageView powerIvOnOff = (ImageView) rootView.findViewById(id);
      if (powerIvOnOff == null) {
        break missingId;
      }

      id = R.id.power_signal;
      TextView powerSignal = (TextView) rootView.findViewById(id);
      if (powerSignal == null) {
        break missingId;
      }

      id = R.id.restore_factory_setting;
      TextView restoreFactorySetting = (TextView) rootView.findViewById(id);
      if (restoreFactorySetting == null) {
        break missingId;
      }

      id = R.id.rl_function;
      RelativeLayout rlFunction = (RelativeLayout) rootView.findViewById(id);
      if (rlFunction == null) {
        break missingId;
      }

      // The root itself serves as rlFunctionSetting, so it is taken directly with no lookup or
      // null check, and id keeps the previous value.
      RelativeLayout rlFunctionSetting = (RelativeLayout) rootView;

      id = R.id.rl_standBy;
      LinearLayout rlStandBy = (LinearLayout) rootView.findViewById(id);
      if (rlStandBy == null) {
        break missingId;
      }

      id = R.id.rl_vol;
      LinearLayout rlVol = (LinearLayout) rootView.findViewById(id);
      if (rlVol == null) {
        break missingId;
      }

      id = R.id.screen_time_out;
      TextView screenTimeOut = (TextView) rootView.findViewById(id);
      if (screenTimeOut == null) {
        break missingId;
      }

      id = R.id.tv_standBy;
      TextView tvStandBy = (TextView) rootView.findViewById(id);
      if (tvStandBy == null) {
        break missingId;
      }

      id = R.id.tv_time_value;
      TextView tvTimeValue = (TextView) rootView.findViewById(id);
      if (tvTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_vol_value;
      TextView tvVolValue = (TextView) rootView.findViewById(id);
      if (tvVolValue == null) {
        break missingId;
      }

      id = R.id.version_info;
      TextView versionInfo = (TextView) rootView.findViewById(id);
      if (versionInfo == null) {
        break missingId;
      }

      id = R.id.version_info_rl;
      RelativeLayout versionInfoRl = (RelativeLayout) rootView.findViewById(id);
      if (versionInfoRl == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again here and is passed both
      // as rootView and as rlFunctionSetting.
      return new FunctionSettingAt03Binding((RelativeLayout) rootView, Restore, ivAdd, ivAdd1,
          ivMinus, ivMinus1, ivPen5, ivPen6, karaokeEffect, karaokeMicParam, karaokeMicParamNext,
          karaokeSourceSpinner, karaokeToneAdjust, karaokeToneAdjustNext, karaokeTrimVolume,
          karaokeVolumeNext, lcdBright, lcdBrightValueEditor, line1, line2, line3, line4, line5,
          line6, line7, line8, line9, powerIvOnOff, powerSignal, restoreFactorySetting, rlFunction,
          rlFunctionSetting, rlStandBy, rlVol, screenTimeOut, tvStandBy, tvTimeValue, tvVolValue,
          versionInfo, versionInfoRl);
    }
    // id still holds the last id tried, which is the missing one. For example, if iv_add was found
    // but iv_add1 was not, the break leaves R.id.iv_add1 in id, and getResourceName turns it into
    // its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as an unchecked exception, so a layout lacking a required view fails at
    // bind time instead of at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
