/*
 * Binds the fragment_karaoke_adjusst_ad2300 layout to final fields: a NestedScrollView root and
 * fifteen children. These are six CustomTextViews, one TextAndSpinnerView, one RelativeLayout and
 * seven plain View lines. Either inflate overload builds the root and passes it to bind, which
 * resolves each child by id in declaration order. The object is constructed only when all fifteen
 * are present, and nothing is reassigned afterwards.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.solnebex.common.view.TextAndSpinnerView;
import com.belravel.bluetoothcontrol.AT2300.View.CustomTextView;
import com.belravel.bluetoothcontrol.R;

public final class FragmentKaraokeAdjusstAd2300Binding implements ViewBinding {
  /**
   * Returned by getRoot as a NestedScrollView, the type bind casts the root to.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CustomTextView effect;

  /**
   * The seven line fields are plain Views, so bind accepts any class under those ids and fails
   * only on absence.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line7;

  @NonNull
  public final View line8;

  @NonNull
  public final View line9;

  @NonNull
  public final CustomTextView mic;

  @NonNull
  public final CustomTextView micMode;

  /**
   * R.id.restore is a RelativeLayout in FragmentFuncAd2300Binding but a CustomTextView here. Each
   * binding looks only inside its own tree, and a mismatched class throws ClassCastException in
   * bind.
   */
  @NonNull
  public final CustomTextView restore;

  @NonNull
  public final RelativeLayout rlFunction;

  /**
   * Typed as TextAndSpinnerView from a package outside this app's own; bind only needs the view
   * under source to be that class.
   */
  @NonNull
  public final TextAndSpinnerView source;

  @NonNull
  public final CustomTextView trim;

  @NonNull
  public final CustomTextView volume1;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private FragmentKaraokeAdjusstAd2300Binding(@NonNull NestedScrollView rootView,
      @NonNull CustomTextView effect, @NonNull View line2, @NonNull View line3,
      @NonNull View line4, @NonNull View line5, @NonNull View line7, @NonNull View line8,
      @NonNull View line9, @NonNull CustomTextView mic, @NonNull CustomTextView micMode,
      @NonNull CustomTextView restore, @NonNull RelativeLayout rlFunction,
      @NonNull TextAndSpinnerView source, @NonNull CustomTextView trim,
      @NonNull CustomTextView volume1) {
    this.rootView = rootView;
    this.effect = effect;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    this.mic = mic;
    this.micMode = micMode;
    this.restore = restore;
    this.rlFunction = rlFunction;
    this.source = source;
    this.trim = trim;
    this.volume1 = volume1;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Gives an unattached root that the caller must add to a hierarchy.
   */
  @NonNull
  public static FragmentKaraokeAdjusstAd2300Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKaraokeAdjusstAd2300Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the NestedScrollView root, not the parent, while
    // the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_karaoke_adjusst_ad2300, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from effect to volume1 and stop at the first null, so only the earliest missing
   * view in that order is reported. findViewById also checks the root itself.
   */
  @NonNull
  public static FragmentKaraokeAdjusstAd2300Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.effect;
      CustomTextView effect = rootView.findViewById(id);
      if (effect == null) {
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

      id = R.id.mic;
      CustomTextView mic = rootView.findViewById(id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.mic_mode;
      CustomTextView micMode = rootView.findViewById(id);
      if (micMode == null) {
        break missingId;
      }

      id = R.id.restore;
      CustomTextView restore = rootView.findViewById(id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.rl_function;
      RelativeLayout rlFunction = rootView.findViewById(id);
      if (rlFunction == null) {
        break missingId;
      }

      id = R.id.source;
      TextAndSpinnerView source = rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      id = R.id.trim;
      CustomTextView trim = rootView.findViewById(id);
      if (trim == null) {
        break missingId;
      }

      id = R.id.volume1;
      CustomTextView volume1 = rootView.findViewById(id);
      if (volume1 == null) {
        break missingId;
      }

      // All fifteen children were found; casting the root throws ClassCastException if the
      // layout's root is not a NestedScrollView.
      return new FragmentKaraokeAdjusstAd2300Binding((NestedScrollView) rootView, effect, line2,
          line3, line4, line5, line7, line8, line9, mic, micMode, restore, rlFunction, source, trim,
          volume1);
    }
    // id holds the constant of the failed lookup, and getResourceName expands it to a
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
