/*
 * Binds the volume_switch layout: a RelativeLayout rl_volume, a TextView value and two ImageViews
 * value_minus and value_plus under a LinearLayout root. inflate creates the tree and passes it to
 * bind, which looks up each child by ID and throws naming the first absent one. The resulting
 * public fields are final and non-null.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class VolumeSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlVolume;

  @NonNull
  public final TextView value;

  @NonNull
  public final ImageView valueMinus;

  @NonNull
  public final ImageView valuePlus;

  private VolumeSwitchBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlVolume,
      @NonNull TextView value, @NonNull ImageView valueMinus, @NonNull ImageView valuePlus) {
    this.rootView = rootView;
    this.rlVolume = rlVolume;
    this.value = value;
    this.valueMinus = valueMinus;
    this.valuePlus = valuePlus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so only the explicit addView below adds the root. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.volume_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups in order: rl_volume, value, value_minus, value_plus. If value_minus is missing,
    // the first two succeed, id is left as R.id.value_minus, and the thrown message names that ID.
    missingId: {
      RelativeLayout rlVolume;
      id = R.id.rl_volume;
      rlVolume = rootView.findViewById(id);
      if (rlVolume == null) {
        break missingId;
      }

      TextView value;
      id = R.id.value;
      value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      ImageView valueMinus;
      id = R.id.value_minus;
      valueMinus = rootView.findViewById(id);
      if (valueMinus == null) {
        break missingId;
      }

      ImageView valuePlus;
      id = R.id.value_plus;
      valuePlus = rootView.findViewById(id);
      if (valuePlus == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new VolumeSwitchBinding((LinearLayout) rootView, rlVolume, value, valueMinus,
          valuePlus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
