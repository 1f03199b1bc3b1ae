/*
 * Binds the volume_pop layout: inflate builds the tree and bind pulls out the ImageView iv_volume
 * and the VolumeSeekBar volume. bind throws if either is missing, so the public fields are never
 * null once an instance exists.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.widget.VolumeSeekBar;

public final class VolumePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final VolumeSeekBar volume;

  private VolumePopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVolume,
      @NonNull VolumeSeekBar volume) {
    this.rootView = rootView;
    this.ivVolume = ivVolume;
    this.volume = volume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens on the next line when asked,
    // and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.volume_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumePopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, so if both views are absent the
    // message names only iv_volume.
    missingId: {
      ImageView ivVolume;
      id = R.id.iv_volume;
      ivVolume = rootView.findViewById(id);
      if (ivVolume == null) {
        break missingId;
      }

      VolumeSeekBar volume;
      id = R.id.volume;
      volume = rootView.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new VolumePopBinding((LinearLayout) rootView, ivVolume, volume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
