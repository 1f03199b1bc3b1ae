/*
 * Binds the param_adjust_drc_item layout, a RelativeLayout root holding an on/off ImageView and a
 * TextView, and exposes them as final fields. The inflate overloads create the tree and delegate
 * to bind. bind finds each child by id in a fixed order and throws on the first one absent, so it
 * never returns a partly filled binding.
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
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class ParamAdjustDrcItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOnOff;

  @NonNull
  public final TextView tvDrc;

  private ParamAdjustDrcItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOnOff,
      @NonNull TextView tvDrc) {
    this.rootView = rootView;
    this.ivOnOff = ivOnOff;
    this.tvDrc = tvDrc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParamAdjustDrcItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParamAdjustDrcItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled here rather than by the inflater so that bind always receives the
    // inflated root itself; with attachToRoot true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.param_adjust_drc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParamAdjustDrcItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // iv_on_off is looked up first, so if both children are missing the exception names
      // iv_on_off and not tv_drc.
      id = R.id.iv_on_off;
      ImageView ivOnOff = rootView.findViewById(id);
      if (ivOnOff == null) {
        break missingId;
      }

      id = R.id.tv_drc;
      TextView tvDrc = rootView.findViewById(id);
      if (tvDrc == null) {
        break missingId;
      }

      // The root is cast last: a root of another type passes both lookups and only then fails with
      // ClassCastException.
      return new ParamAdjustDrcItemBinding((RelativeLayout) rootView, ivOnOff, tvDrc);
    }
    // getResourceName gives the full form, e.g. "com.belravel.bluetoothcontrol:id/tv_drc", and that is
    // what ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
