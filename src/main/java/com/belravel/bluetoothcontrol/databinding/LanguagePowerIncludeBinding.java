/*
 * Binds the language_power_include layout: a RelativeLayout root with two TextAndSpinnerView
 * controls and two plain View children. inflate builds the tree and bind resolves all four
 * children in field order. The first one missing raises a NullPointerException carrying its
 * resource name.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnebex.common.view.TextAndSpinnerView;
import com.belravel.bluetoothcontrol.R;

public final class LanguagePowerIncludeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextAndSpinnerView currentSet;

  @NonNull
  public final TextAndSpinnerView languageSet;

  /**
   * Typed as plain View, so any widget with this ID satisfies the lookup.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  private LanguagePowerIncludeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextAndSpinnerView currentSet, @NonNull TextAndSpinnerView languageSet,
      @NonNull View line1, @NonNull View line2) {
    this.rootView = rootView;
    this.currentSet = currentSet;
    this.languageSet = languageSet;
    this.line1 = line1;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguagePowerIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguagePowerIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent supplies layout params only; attachment is done by the
    // explicit add below.
    View root = inflater.inflate(R.layout.language_power_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguagePowerIncludeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its ID.
    int id;
    // Each lookup records its ID in id before searching. If line1 is missing, for example, the
    // break leaves id as R.id.line1 and line2 is not checked.
    missingId: {
      id = R.id.current_set;
      // A matching view that is not a TextAndSpinnerView throws ClassCastException here, not the
      // missing-view error.
      TextAndSpinnerView currentSet = rootView.findViewById(id);
      if (currentSet == null) {
        break missingId;
      }

      id = R.id.language_set;
      TextAndSpinnerView languageSet = rootView.findViewById(id);
      if (languageSet == null) {
        break missingId;
      }

      id = R.id.line1;
      // Because the target type is View, no cast can fail here; only a missing ID stops this step.
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      return new LanguagePowerIncludeBinding((RelativeLayout) rootView, currentSet, languageSet,
          line1, line2);
    }
    // Produces the package:type/name form of whichever ID failed, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
