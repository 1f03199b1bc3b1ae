/*
 * Binds the fragment_func_ad2300 layout to final fields: a FrameLayout root and thirteen children,
 * among them text, image and RelativeLayout views and three plain View lines. Both inflate
 * overloads create the root and hand it to bind. bind fetches every child by id in a set order and
 * builds the object only when none is missing. The fields never change after construction, so an
 * instance is only a cache of lookups over one inflated tree.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FragmentFuncAd2300Binding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout; bind casts the root to this type, so the layout's root
   * must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView func;

  @NonNull
  public final ImageView funcNext;

  @NonNull
  public final RelativeLayout functionOption;

  @NonNull
  public final ImageView ivPen5;

  /**
   * line10, line3 and line9 are declared as plain View, so bind accepts any view class under those
   * ids and fails only when one is absent.
   */
  @NonNull
  public final View line10;

  @NonNull
  public final View line3;

  @NonNull
  public final View line9;

  @NonNull
  public final RelativeLayout power;

  @NonNull
  public final ImageView powerIcon;

  @NonNull
  public final TextView powerOff;

  @NonNull
  public final RelativeLayout restore;

  @NonNull
  public final TextView restoreFactorySetting;

  @NonNull
  public final RelativeLayout rlFunction;

  /**
   * Private; bind is the only caller and has already found every argument.
   */
  private FragmentFuncAd2300Binding(@NonNull FrameLayout rootView, @NonNull TextView func,
      @NonNull ImageView funcNext, @NonNull RelativeLayout functionOption,
      @NonNull ImageView ivPen5, @NonNull View line10, @NonNull View line3, @NonNull View line9,
      @NonNull RelativeLayout power, @NonNull ImageView powerIcon, @NonNull TextView powerOff,
      @NonNull RelativeLayout restore, @NonNull TextView restoreFactorySetting,
      @NonNull RelativeLayout rlFunction) {
    this.rootView = rootView;
    this.func = func;
    this.funcNext = funcNext;
    this.functionOption = functionOption;
    this.ivPen5 = ivPen5;
    this.line10 = line10;
    this.line3 = line3;
    this.line9 = line9;
    this.power = power;
    this.powerIcon = powerIcon;
    this.powerOff = powerOff;
    this.restore = restore;
    this.restoreFactorySetting = restoreFactorySetting;
    this.rlFunction = rlFunction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached root; attaching it is the caller's job.
   */
  @NonNull
  public static FragmentFuncAd2300Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuncAd2300Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToRoot false, inflate returns the layout
    // root that bind needs instead of the parent.
    View root = inflater.inflate(R.layout.fragment_func_ad2300, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step reassigns id before calling findViewById, which also matches the root itself. The
   * first null breaks out, so with func_next and rl_function both absent the error names
   * func_next.
   */
  @NonNull
  public static FragmentFuncAd2300Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.func;
      TextView func = rootView.findViewById(id);
      if (func == null) {
        break missingId;
      }

      id = R.id.func_next;
      ImageView funcNext = rootView.findViewById(id);
      if (funcNext == null) {
        break missingId;
      }

      id = R.id.function_option;
      RelativeLayout functionOption = rootView.findViewById(id);
      if (functionOption == null) {
        break missingId;
      }

      id = R.id.iv_pen5;
      ImageView ivPen5 = rootView.findViewById(id);
      if (ivPen5 == null) {
        break missingId;
      }

      id = R.id.line10;
      View line10 = rootView.findViewById(id);
      if (line10 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line9;
      View line9 = rootView.findViewById(id);
      if (line9 == null) {
        break missingId;
      }

      id = R.id.power;
      RelativeLayout power = rootView.findViewById(id);
      if (power == null) {
        break missingId;
      }

      id = R.id.power_icon;
      ImageView powerIcon = rootView.findViewById(id);
      if (powerIcon == null) {
        break missingId;
      }

      id = R.id.powerOff;
      TextView powerOff = rootView.findViewById(id);
      if (powerOff == null) {
        break missingId;
      }

      id = R.id.restore;
      RelativeLayout restore = rootView.findViewById(id);
      if (restore == null) {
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

      // All thirteen lookups succeeded; the remaining failure is a ClassCastException if the root
      // is not a FrameLayout.
      return new FragmentFuncAd2300Binding((FrameLayout) rootView, func, funcNext, functionOption,
          ivPen5, line10, line3, line9, power, powerIcon, powerOff, restore, restoreFactorySetting,
          rlFunction);
    }
    // getResourceName expands the last assigned id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
