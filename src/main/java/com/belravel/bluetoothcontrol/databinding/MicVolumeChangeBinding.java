/*
 * Binds the mic_volume_change layout to six typed child-view fields plus its LinearLayout root.
 * The inflate overloads create the view tree and delegate to bind. bind resolves each child by ID
 * in a fixed order and builds the object only when all are found. Otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class MicVolumeChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final LinearLayout llVolume;

  @NonNull
  public final ImageView plusVolume;

  @NonNull
  public final ImageView reduceVolume;

  @NonNull
  public final TextView volumeShow;

  /**
   * Private; reached only from bind after all six lookups succeed, so no field is ever null.
   */
  private MicVolumeChangeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView ivVolume,
      @NonNull LinearLayout llVolume, @NonNull ImageView plusVolume,
      @NonNull ImageView reduceVolume, @NonNull TextView volumeShow) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.ivVolume = ivVolume;
    this.llVolume = llVolume;
    this.plusVolume = plusVolume;
    this.reduceVolume = reduceVolume;
    this.volumeShow = volumeShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicVolumeChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MicVolumeChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent. Only after
    // that is the root added manually when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mic_volume_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be a LinearLayout holding the expected IDs in its subtree.
   */
  @NonNull
  public static MicVolumeChangeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    // With frame_layout present but iv_volume missing, control leaves the block right after the
    // second lookup. The remaining IDs are never checked.
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView ivVolume = rootView.findViewById(id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.ll_volume;
      LinearLayout llVolume = rootView.findViewById(id);
      if (llVolume == null) {
        break missingId;
      }

      id = R.id.plus_volume;
      ImageView plusVolume = rootView.findViewById(id);
      if (plusVolume == null) {
        break missingId;
      }

      id = R.id.reduce_volume;
      ImageView reduceVolume = rootView.findViewById(id);
      if (reduceVolume == null) {
        break missingId;
      }

      id = R.id.volume_show;
      TextView volumeShow = rootView.findViewById(id);
      if (volumeShow == null) {
        break missingId;
      }

      return new MicVolumeChangeBinding((LinearLayout) rootView, frameLayout, ivVolume, llVolume,
          plusVolume, reduceVolume, volumeShow);
    }
    // Turns the numeric ID of the failed lookup into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
