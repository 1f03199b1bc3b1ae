/*
 * Gives callers typed references to the 40 child views of the mic_param_set layout, each found
 * once when the binding is created. Both inflate overloads build the layout and pass its root to
 * bind. bind checks each id in turn and constructs the binding only after all 40 are found. The
 * constructor is private, so bind is the only way to create one, and every public field points at
 * a view inside the tree returned by getRoot. A missing view ends binding with a
 * NullPointerException that names its id. A view of the wrong class, or a root that is not a
 * LinearLayout, ends it with a ClassCastException.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

/**
 * The binding keeps no state besides these final references. It is created once per inflated or
 * bound tree and is never changed afterwards.
 */
public final class MicParamSetBinding implements ViewBinding {
  /**
   * This field is private and exposed only through getRoot. Its type matches the cast done in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout effectVol;

  @NonNull
  public final ImageView ivAddEcho;

  @NonNull
  public final ImageView ivAddEffectVol;

  @NonNull
  public final ImageView ivAddFre;

  @NonNull
  public final ImageView ivAddReverb;

  @NonNull
  public final ImageView ivMinusAlpha;

  @NonNull
  public final ImageView ivMinusEffectVol;

  @NonNull
  public final ImageView ivMinusFre;

  @NonNull
  public final ImageView ivReturn;

  /**
   * The field ivminus is bound to the id ivminus_; the trailing underscore in the id is not part
   * of the field name.
   */
  @NonNull
  public final ImageView ivminus;

  /**
   * Both spinners are AppCompatSpinner. The views at karaoke_delay_sp and karaoke_effect_next must
   * be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatSpinner karaokeDelaySp;

  @NonNull
  public final AppCompatSpinner karaokeEffectNext;

  @NonNull
  public final TextView karaokeMicParam;

  @NonNull
  public final TextView karaokeSource;

  @NonNull
  public final TextView karaokeSwitch;

  @NonNull
  public final TextView karaokeToneAdjust;

  @NonNull
  public final TextView karaokeTrimVolume;

  @NonNull
  public final TextView karaokeVolume;

  /**
   * All six fields from line1 to line6 are plain View, so they accept any view class the layout
   * puts at those ids.
   */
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
  public final RelativeLayout mic;

  @NonNull
  public final RelativeLayout moveFre;

  @NonNull
  public final RelativeLayout rlFunction;

  @NonNull
  public final RelativeLayout rlShowAlpha;

  @NonNull
  public final RelativeLayout rlShowEcho;

  @NonNull
  public final RelativeLayout source;

  @NonNull
  public final RelativeLayout sw;

  @NonNull
  public final RelativeLayout tone;

  /**
   * This field needs the androidx.appcompat Toolbar class at R.id.toolbar; a framework Toolbar
   * there would not pass the cast.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout trim;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValueEffectVol;

  @NonNull
  public final TextView tvValueFre;

  @NonNull
  public final TextView tvVolValueEcho;

  @NonNull
  public final TextView tvVolValueReverb;

  @NonNull
  public final RelativeLayout volume;

  /**
   * Many neighbouring parameters share a type: six Views and runs of ImageViews, TextViews and
   * RelativeLayouts. The compiler cannot catch two of them being swapped, either here or at the
   * single call in bind. Keep the parameter order and the argument order identical.
   */
  private MicParamSetBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout effectVol,
      @NonNull ImageView ivAddEcho, @NonNull ImageView ivAddEffectVol, @NonNull ImageView ivAddFre,
      @NonNull ImageView ivAddReverb, @NonNull ImageView ivMinusAlpha,
      @NonNull ImageView ivMinusEffectVol, @NonNull ImageView ivMinusFre,
      @NonNull ImageView ivReturn, @NonNull ImageView ivminus,
      @NonNull AppCompatSpinner karaokeDelaySp, @NonNull AppCompatSpinner karaokeEffectNext,
      @NonNull TextView karaokeMicParam, @NonNull TextView karaokeSource,
      @NonNull TextView karaokeSwitch, @NonNull TextView karaokeToneAdjust,
      @NonNull TextView karaokeTrimVolume, @NonNull TextView karaokeVolume, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull View line4, @NonNull View line5,
      @NonNull View line6, @NonNull RelativeLayout mic, @NonNull RelativeLayout moveFre,
      @NonNull RelativeLayout rlFunction, @NonNull RelativeLayout rlShowAlpha,
      @NonNull RelativeLayout rlShowEcho, @NonNull RelativeLayout source,
      @NonNull RelativeLayout sw, @NonNull RelativeLayout tone, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout trim, @NonNull TextView tvTitle, @NonNull TextView tvValueEffectVol,
      @NonNull TextView tvValueFre, @NonNull TextView tvVolValueEcho,
      @NonNull TextView tvVolValueReverb, @NonNull RelativeLayout volume) {
    this.rootView = rootView;
    this.effectVol = effectVol;
    this.ivAddEcho = ivAddEcho;
    this.ivAddEffectVol = ivAddEffectVol;
    this.ivAddFre = ivAddFre;
    this.ivAddReverb = ivAddReverb;
    this.ivMinusAlpha = ivMinusAlpha;
    this.ivMinusEffectVol = ivMinusEffectVol;
    this.ivMinusFre = ivMinusFre;
    this.ivReturn = ivReturn;
    this.ivminus = ivminus;
    this.karaokeDelaySp = karaokeDelaySp;
    this.karaokeEffectNext = karaokeEffectNext;
    this.karaokeMicParam = karaokeMicParam;
    this.karaokeSource = karaokeSource;
    this.karaokeSwitch = karaokeSwitch;
    this.karaokeToneAdjust = karaokeToneAdjust;
    this.karaokeTrimVolume = karaokeTrimVolume;
    this.karaokeVolume = karaokeVolume;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.mic = mic;
    this.moveFre = moveFre;
    this.rlFunction = rlFunction;
    this.rlShowAlpha = rlShowAlpha;
    this.rlShowEcho = rlShowEcho;
    this.source = source;
    this.sw = sw;
    this.tone = tone;
    this.toolbar = toolbar;
    this.trim = trim;
    this.tvTitle = tvTitle;
    this.tvValueEffectVol = tvValueEffectVol;
    this.tvValueFre = tvValueFre;
    this.tvVolValueEcho = tvVolValueEcho;
    this.tvVolValueReverb = tvVolValueReverb;
    this.volume = volume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same root object given to bind is returned here, so its identity never changes for the
    // life of the binding.
    return rootView;
  }

  @NonNull
  public static MicParamSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no LayoutParams from a container. Whoever adds getRoot() to a
    // container must provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MicParamSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root LayoutParams suited to that
    // parent. It also keeps the inflater's return value the layout's own root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.mic_param_set, parent, false);
    if (attachToParent) {
      // This line requires a non-null parent whenever attachToParent is true. Otherwise a
      // NullPointerException is thrown before any view is looked up.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MicParamSetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.effect_vol;
      // findViewById also matches the root itself and all its descendants. The ids are checked in
      // alphabetical order of their names, so when several views are missing, the first in that
      // order is reported.
      RelativeLayout effectVol = rootView.findViewById(id);
      if (effectVol == null) {
        break missingId;
      }

      id = R.id.iv_add_echo;
      ImageView ivAddEcho = rootView.findViewById(id);
      if (ivAddEcho == null) {
        break missingId;
      }

      id = R.id.iv_add_effect_vol;
      ImageView ivAddEffectVol = rootView.findViewById(id);
      if (ivAddEffectVol == null) {
        break missingId;
      }

      id = R.id.iv_add_fre;
      ImageView ivAddFre = rootView.findViewById(id);
      if (ivAddFre == null) {
        break missingId;
      }

      id = R.id.iv_add_reverb;
      ImageView ivAddReverb = rootView.findViewById(id);
      if (ivAddReverb == null) {
        break missingId;
      }

      id = R.id.iv_minus_alpha;
      ImageView ivMinusAlpha = rootView.findViewById(id);
      if (ivMinusAlpha == null) {
        break missingId;
      }

      id = R.id.iv_minus_effect_vol;
      ImageView ivMinusEffectVol = rootView.findViewById(id);
      if (ivMinusEffectVol == null) {
        break missingId;
      }

      id = R.id.iv_minus_fre;
      ImageView ivMinusFre = rootView.findViewById(id);
      if (ivMinusFre == null) {
        break missingId;
      }

      id = R.id.iv_return;
      ImageView ivReturn = rootView.findViewById(id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.ivminus_;
      // The lookup uses the id ivminus_ exactly as named; renaming the id in the layout would make
      // this lookup fail and stop bind.
      ImageView ivminus = rootView.findViewById(id);
      if (ivminus == null) {
        break missingId;
      }

      id = R.id.karaoke_delay_sp;
      // The local's declared type adds an implicit cast. A plain framework Spinner at this id
      // throws ClassCastException instead of reaching the null check.
      AppCompatSpinner karaokeDelaySp = rootView.findViewById(id);
      if (karaokeDelaySp == null) {
        break missingId;
      }

      id = R.id.karaoke_effect_next;
      AppCompatSpinner karaokeEffectNext = rootView.findViewById(id);
      if (karaokeEffectNext == null) {
        break missingId;
      }

      id = R.id.karaoke_mic_param;
      TextView karaokeMicParam = rootView.findViewById(id);
      if (karaokeMicParam == null) {
        break missingId;
      }

      id = R.id.karaoke_source;
      TextView karaokeSource = rootView.findViewById(id);
      if (karaokeSource == null) {
        break missingId;
      }

      id = R.id.karaoke_switch;
      TextView karaokeSwitch = rootView.findViewById(id);
      if (karaokeSwitch == null) {
        break missingId;
      }

      id = R.id.karaoke_tone_adjust;
      TextView karaokeToneAdjust = rootView.findViewById(id);
      if (karaokeToneAdjust == null) {
        break missingId;
      }

      id = R.id.karaoke_trim_volume;
      TextView karaokeTrimVolume = rootView.findViewById(id);
      if (karaokeTrimVolume == null) {
        break missingId;
      }

      id = R.id.karaoke_volume;
      TextView karaokeVolume = rootView.findViewById(id);
      if (karaokeVolume == null) {
        break missingId;
      }

      id = R.id.line1;
      // Because the local is a plain View, this lookup can only fail when the id is absent; it can
      // never fail on the view's class.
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

      id = R.id.mic;
      RelativeLayout mic = rootView.findViewById(id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.move_fre;
      RelativeLayout moveFre = rootView.findViewById(id);
      if (moveFre == null) {
        break missingId;
      }

      id = R.id.rl_function;
      RelativeLayout rlFunction = rootView.findViewById(id);
      if (rlFunction == null) {
        break missingId;
      }

      id = R.id.rl_show_alpha;
      RelativeLayout rlShowAlpha = rootView.findViewById(id);
      if (rlShowAlpha == null) {
        break missingId;
      }

      id = R.id.rl_show_echo;
      RelativeLayout rlShowEcho = rootView.findViewById(id);
      if (rlShowEcho == null) {
        break missingId;
      }

      id = R.id.source;
      RelativeLayout source = rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      id = R.id.sw;
      RelativeLayout sw = rootView.findViewById(id);
      if (sw == null) {
        break missingId;
      }

      id = R.id.tone;
      RelativeLayout tone = rootView.findViewById(id);
      if (tone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This check passes only when the view at R.id.toolbar is the androidx Toolbar or a subclass
      // of it.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trim;
      RelativeLayout trim = rootView.findViewById(id);
      if (trim == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value_effect_vol;
      TextView tvValueEffectVol = rootView.findViewById(id);
      if (tvValueEffectVol == null) {
        break missingId;
      }

      id = R.id.tv_value_fre;
      TextView tvValueFre = rootView.findViewById(id);
      if (tvValueFre == null) {
        break missingId;
      }

      id = R.id.tv_vol_value_echo;
      TextView tvVolValueEcho = rootView.findViewById(id);
      if (tvVolValueEcho == null) {
        break missingId;
      }

      id = R.id.tv_vol_value_reverb;
      TextView tvVolValueReverb = rootView.findViewById(id);
      if (tvVolValueReverb == null) {
        break missingId;
      }

      id = R.id.volume;
      RelativeLayout volume = rootView.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      // This line is reached only when all 40 lookups return non-null. The root cast requires the
      // layout's root element to be a LinearLayout.
      return new MicParamSetBinding((LinearLayout) rootView, effectVol, ivAddEcho, ivAddEffectVol,
          ivAddFre, ivAddReverb, ivMinusAlpha, ivMinusEffectVol, ivMinusFre, ivReturn, ivminus,
          karaokeDelaySp, karaokeEffectNext, karaokeMicParam, karaokeSource, karaokeSwitch,
          karaokeToneAdjust, karaokeTrimVolume, karaokeVolume, line1, line2, line3, line4, line5,
          line6, mic, moveFre, rlFunction, rlShowAlpha, rlShowEcho, source, sw, tone, toolbar, trim,
          tvTitle, tvValueEffectVol, tvValueFre, tvVolValueEcho, tvVolValueReverb, volume);
    }
    // Only a break reaches here, so id holds the failing lookup. For example, if every view
    // through karaoke_volume is present but line1 is absent, the message names R.id.line1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
