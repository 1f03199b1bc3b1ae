/*
 * Binds the volume_popup_window layout, whose LinearLayout root holds a Toolbar with a return
 * ImageView and title TextView, two IndicatorSeekBar controls and their two TextView labels.
 * inflate creates the tree and delegates to bind. bind resolves all seven children by ID, or
 * throws naming the first one it cannot find. After construction, every public field refers to a
 * view inside the tree returned by getRoot.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class VolumePopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final TextView maxVolLabel;

  @NonNull
  public final IndicatorSeekBar micMaxVolume;

  @NonNull
  public final IndicatorSeekBar micOpenVolume;

  @NonNull
  public final TextView openVolLabel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private VolumePopupWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivReturn,
      @NonNull TextView maxVolLabel, @NonNull IndicatorSeekBar micMaxVolume,
      @NonNull IndicatorSeekBar micOpenVolume, @NonNull TextView openVolLabel,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivReturn = ivReturn;
    this.maxVolLabel = maxVolLabel;
    this.micMaxVolume = micMaxVolume;
    this.micOpenVolume = micOpenVolume;
    this.openVolLabel = openVolLabel;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumePopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is detached and lacks container layout params until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumePopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the inflater derive layout params from parent without
    // adding the view. The explicit addView below then attaches it only when requested, and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.volume_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumePopupWindowBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in field order: iv_return, max_vol_label, micMaxVolume, micOpenVolume,
    // open_vol_label, toolbar, tv_title. The first null ends the block, so a layout lacking both
    // micOpenVolume and toolbar reports only micOpenVolume.
    missingId: {
      ImageView ivReturn;
      id = R.id.iv_return;
      ivReturn = rootView.findViewById(id);
      if (ivReturn == null) {
        break missingId;
      }

      TextView maxVolLabel;
      id = R.id.max_vol_label;
      maxVolLabel = rootView.findViewById(id);
      if (maxVolLabel == null) {
        break missingId;
      }

      IndicatorSeekBar micMaxVolume;
      id = R.id.micMaxVolume;
      micMaxVolume = rootView.findViewById(id);
      if (micMaxVolume == null) {
        break missingId;
      }

      IndicatorSeekBar micOpenVolume;
      id = R.id.micOpenVolume;
      micOpenVolume = rootView.findViewById(id);
      if (micOpenVolume == null) {
        break missingId;
      }

      TextView openVolLabel;
      id = R.id.open_vol_label;
      openVolLabel = rootView.findViewById(id);
      if (openVolLabel == null) {
        break missingId;
      }

      Toolbar toolbar;
      id = R.id.toolbar;
      toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      TextView tvTitle;
      id = R.id.tv_title;
      tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise ClassCastException is thrown after all
      // lookups succeed.
      return new VolumePopupWindowBinding((LinearLayout) rootView, ivReturn, maxVolLabel,
          micMaxVolume, micOpenVolume, openVolLabel, toolbar, tvTitle);
    }
    // getResourceName returns a string of the form package:type/entry, for example
    // package:id/toolbar, which is appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
