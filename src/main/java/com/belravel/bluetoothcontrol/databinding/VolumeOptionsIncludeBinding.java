/*
 * Wraps the volume_options_include layout as a set of typed references: inflate builds the view
 * tree from that layout and hands it to bind, which looks up five required children by ID and
 * stores them in final fields. If any child is absent, bind throws before an instance exists.
 * Callers reach the LinearLayout root through getRoot and the children through the public fields,
 * which are set once.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnebex.common.view.TextAndSpinnerView;
import com.belravel.bluetoothcontrol.R;

public final class VolumeOptionsIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final TextAndSpinnerView powerVolumeSpinner;

  @NonNull
  public final TextAndSpinnerView volumeMaxInflate;

  @NonNull
  public final TextAndSpinnerView volumeShowMethod;

  @NonNull
  public final TextAndSpinnerView volumeStep;

  private VolumeOptionsIncludeBinding(@NonNull LinearLayout rootView, @NonNull View line1,
      @NonNull TextAndSpinnerView powerVolumeSpinner,
      @NonNull TextAndSpinnerView volumeMaxInflate,
      @NonNull TextAndSpinnerView volumeShowMethod, @NonNull TextAndSpinnerView volumeStep) {
    this.rootView = rootView;
    this.line1 = line1;
    this.powerVolumeSpinner = powerVolumeSpinner;
    this.volumeMaxInflate = volumeMaxInflate;
    this.volumeShowMethod = volumeShowMethod;
    this.volumeStep = volumeStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeOptionsIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and must be
    // added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeOptionsIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, while attaching
    // is done explicitly below. attachToParent true with a null parent makes parent.addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.volume_options_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeOptionsIncludeBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so it still names the failing view when the block is left
    // early. For example, a missing volume_step leaves id equal to R.id.volume_step, and the
    // message ends with its resource name, such as package:id/volume_step.
    int id;
    missingId: {
      View line1;
      id = R.id.line1;
      line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      TextAndSpinnerView powerVolumeSpinner;
      id = R.id.power_volume_spinner;
      powerVolumeSpinner = rootView.findViewById(id);
      if (powerVolumeSpinner == null) {
        break missingId;
      }

      TextAndSpinnerView volumeMaxInflate;
      id = R.id.volume_max_inflate;
      volumeMaxInflate = rootView.findViewById(id);
      if (volumeMaxInflate == null) {
        break missingId;
      }

      TextAndSpinnerView volumeShowMethod;
      id = R.id.volume_show_method;
      volumeShowMethod = rootView.findViewById(id);
      if (volumeShowMethod == null) {
        break missingId;
      }

      TextAndSpinnerView volumeStep;
      id = R.id.volume_step;
      volumeStep = rootView.findViewById(id);
      if (volumeStep == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when all five children
      // are found.
      return new VolumeOptionsIncludeBinding((LinearLayout) rootView, line1, powerVolumeSpinner,
          volumeMaxInflate, volumeShowMethod, volumeStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
