/*
 * Holds typed references into the volume_pop_host layout: an ImageView iv_volume and a
 * VolumeSeekBar volume, found by bind under a LinearLayout root. inflate is the usual entry and
 * calls bind once the tree exists.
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

public final class VolumePopHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final VolumeSeekBar volume;

  private VolumePopHostBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVolume,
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
  public static VolumePopHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach. The returned root carries no container layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumePopHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.volume_pop_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumePopHostBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the constructor. The code after it turns id, the
    // last ID looked up, into a resource name and throws NullPointerException with it.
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

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException.
      return new VolumePopHostBinding((LinearLayout) rootView, ivVolume, volume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
