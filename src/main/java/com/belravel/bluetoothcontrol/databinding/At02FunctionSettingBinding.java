/*
 * Holds typed references to the views of the at_02_function_setting layout, so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind
 * resolves each view by id below the root and treats the root itself as rlFunctionSetting. Only
 * after all of that does it call the private constructor, so no field of a returned instance is
 * null. A layout lacking any required id makes bind throw instead of returning a partly filled
 * binding.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class At02FunctionSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPen;

  @NonNull
  public final ImageView ivReturn;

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
  public final TextView language;

  @NonNull
  public final TextView languageValue;

  @NonNull
  public final ImageView languageValueEditor;

  @NonNull
  public final TextView lcdBright;

  @NonNull
  public final TextView lcdBrightValue;

  @NonNull
  public final ImageView lcdBrightValueEditor;

  @NonNull
  public final ImageView powerIvOnOff;

  @NonNull
  public final RelativeLayout rlFunction;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot() return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlFunctionSetting;

  @NonNull
  public final TextView screenTimeOut;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded; it stores the references and does no
   * checks of its own.
   */
  private At02FunctionSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPen,
      @NonNull ImageView ivReturn, @NonNull TextView karaokeMicParam,
      @NonNull ImageView karaokeMicParamNext, @NonNull TextView karaokeSourceSpinner,
      @NonNull TextView karaokeToneAdjust, @NonNull ImageView karaokeToneAdjustNext,
      @NonNull TextView karaokeTrimVolume, @NonNull TextView language,
      @NonNull TextView languageValue, @NonNull ImageView languageValueEditor,
      @NonNull TextView lcdBright, @NonNull TextView lcdBrightValue,
      @NonNull ImageView lcdBrightValueEditor, @NonNull ImageView powerIvOnOff,
      @NonNull RelativeLayout rlFunction, @NonNull RelativeLayout rlFunctionSetting,
      @NonNull TextView screenTimeOut, @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPen = ivPen;
    this.ivReturn = ivReturn;
    this.karaokeMicParam = karaokeMicParam;
    this.karaokeMicParamNext = karaokeMicParamNext;
    this.karaokeSourceSpinner = karaokeSourceSpinner;
    this.karaokeToneAdjust = karaokeToneAdjust;
    this.karaokeToneAdjustNext = karaokeToneAdjustNext;
    this.karaokeTrimVolume = karaokeTrimVolume;
    this.language = language;
    this.languageValue = languageValue;
    this.languageValueEditor = languageValueEditor;
    this.lcdBright = lcdBright;
    this.lcdBrightValue = lcdBrightValue;
    this.lcdBrightValueEditor = lcdBrightValueEditor;
    this.powerIvOnOff = powerIvOnOff;
    this.rlFunction = rlFunction;
    this.rlFunctionSetting = rlFunctionSetting;
    this.screenTimeOut = screenTimeOut;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root given to bind; the type is RelativeLayout because bind casts the root to that
   * class.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater creates no layout params from a container for the
   * root; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static At02FunctionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params suited to that container even when
   * nothing is attached; attachToParent true needs a non-null parent, since addView is called on
   * it.
   */
  @NonNull
  public static At02FunctionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself rather than parent, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.at_02_function_setting, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the view stays attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated copy of this layout; findViewById searches rootView and its
   * descendants, and each cast means a view with a matching id but another class gives
   * ClassCastException, not the missing-view error.
   */
  @NonNull
  public static At02FunctionSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is reassigned before each lookup and left alone after a failure, so when the block is
    // left by break it holds the id of the view that was not found.
    missingId: {
      id = R.id.iv_pen;
      ImageView ivPen = (ImageView) rootView.findViewById(id);
      if (ivPen == null) {
        break missingId;
      }

      id = R.id.iv_return;
      ImageView ivReturn = (ImageView) rootView.findViewById(id);
      if (ivReturn == null) {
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
      TextView karaokeSourceSpinner = (TextView) rootView.findViewById(id);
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

      id = R.id.language;
      TextView language = (TextView) rootView.findViewById(id);
      if (language == null) {
        break missingId;
      }

      id = R.id.language_value;
      TextView languageValue = (TextView) rootView.findViewById(id);
      if (languageValue == null) {
        break missingId;
      }

      id = R.id.language_value_editor;
      ImageView languageValueEditor = (ImageView) rootView.findViewById(id);
      if (languageValueEditor == null) {
        break missingId;
      }

      id = R.id.lcd_bright;
      TextView lcdBright = (TextView) rootView.findViewById(id);
      if (lcdBright == null) {
        break missingId;
      }

      id = R.id.lcd_bright_value;
      TextView lcdBrightValue = (TextView) rootView.findViewById(id);
      if (lcdBrightValue == null) {
        break missingId;
      }

      id = R.id.lcd_bright_value_editor;
      ImageView lcdBrightValueEditor = (ImageView) rootView.findViewById(id);
      if (lcdBrightValueEditor == null) {
        break missingId;
      }

      id = R.id.power_iv_on_off;
      ImageView powerIvOnOff = (ImageView) rootView.findViewById(id);
      if (powerIvOnOff == null) {
        break missingId;
      }

      id = R.id.rl_function;
      RelativeLayout rlFunction = (RelativeLayout) rootView.findViewById(id);
      if (rlFunction == null) {
        break missingId;
      }

      // Using the root needs no lookup or null check; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      RelativeLayout rlFunctionSetting = (RelativeLayout) rootView;

      id = R.id.screen_time_out;
      TextView screenTimeOut = (TextView) rootView.findViewById(id);
      if (screenTimeOut == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block.
      return new At02FunctionSettingBinding((RelativeLayout) rootView, ivPen, ivReturn,
          karaokeMicParam, karaokeMicParamNext, karaokeSourceSpinner, karaokeToneAdjust,
          karaokeToneAdjustNext, karaokeTrimVolume, language, languageValue, languageValueEditor,
          lcdBright, lcdBrightValue, lcdBrightValueEditor, powerIvOnOff, rlFunction,
          rlFunctionSetting, screenTimeOut, toolbar, tvTitle);
    }
    // getResourceName turns the numeric id into its resource name, so a missing toolbar is
    // reported by a name ending in id/toolbar rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing id, even when more views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
