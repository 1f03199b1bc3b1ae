/*
 * Binds R.layout.fragment_tv20_eq to a LinearLayout root with three required seek bars: one
 * VerticalSeekBar and two library IndicatorSeekBar instances. The inflate methods inflate the
 * layout and pass the root to bind. bind finds each seek bar in a fixed order and throws on the
 * first one it cannot find, so every returned binding holds three non-null controls.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.widget.VerticalSeekBar;
import com.warkiz.widget.IndicatorSeekBar;

public final class FragmentTv20EqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Vertical seek bar; it is required, so it is never null once bind returns.
   */
  @NonNull
  public final VerticalSeekBar eq100;

  @NonNull
  public final IndicatorSeekBar mSeekBar;

  @NonNull
  public final IndicatorSeekBar mSeekBar2;

  private FragmentTv20EqBinding(@NonNull LinearLayout rootView,
      @NonNull VerticalSeekBar eq100, @NonNull IndicatorSeekBar mSeekBar,
      @NonNull IndicatorSeekBar mSeekBar2) {
    this.rootView = rootView;
    this.eq100 = eq100;
    this.mSeekBar = mSeekBar;
    this.mSeekBar2 = mSeekBar2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTv20EqBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and its layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTv20EqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root; a non-null parent is still used for
    // layout params.
    View root = inflater.inflate(R.layout.fragment_tv20_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTv20EqBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById checks rootView and its descendants; a view of another class under this id
      // fails with ClassCastException rather than breaking out.
      id = R.id.eq100;
      VerticalSeekBar eq100 = rootView.findViewById(id);
      if (eq100 == null) {
        break missingId;
      }

      id = R.id.mSeekBar;
      IndicatorSeekBar mSeekBar = rootView.findViewById(id);
      if (mSeekBar == null) {
        break missingId;
      }

      id = R.id.mSeekBar2;
      IndicatorSeekBar mSeekBar2 = rootView.findViewById(id);
      if (mSeekBar2 == null) {
        break missingId;
      }

      // The root cast runs last, after all three seek bars are found.
      return new FragmentTv20EqBinding((LinearLayout) rootView, eq100, mSeekBar, mSeekBar2);
    }
    // id is the one assigned just before the break. For example, if both mSeekBar and mSeekBar2
    // are missing, mSeekBar is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
