/*
 * Binds the param_adjust_non_memory_spinner_item_two layout, a CardView root holding an
 * AppCompatSpinner and a TextView, so callers reach both through final fields. Both inflate
 * overloads funnel into bind, the only caller of the private constructor. bind finds
 * speaker_choice1 and then tv_speaker1 and throws on the first one it cannot find.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class ParamAdjustNonMemorySpinnerItemTwoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatSpinner speakerChoice1;

  @NonNull
  public final TextView tvSpeaker1;

  private ParamAdjustNonMemorySpinnerItemTwoBinding(@NonNull CardView rootView,
      @NonNull AppCompatSpinner speakerChoice1, @NonNull TextView tvSpeaker1) {
    this.rootView = rootView;
    this.speakerChoice1 = speakerChoice1;
    this.tvSpeaker1 = tvSpeaker1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ParamAdjustNonMemorySpinnerItemTwoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParamAdjustNonMemorySpinnerItemTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, since the next step calls addView on it
    // directly.
    View root = inflater.inflate(R.layout.param_adjust_non_memory_spinner_item_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParamAdjustNonMemorySpinnerItemTwoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.speaker_choice1;
      AppCompatSpinner speakerChoice1 = rootView.findViewById(id);
      if (speakerChoice1 == null) {
        break missingId;
      }

      id = R.id.tv_speaker1;
      TextView tvSpeaker1 = rootView.findViewById(id);
      if (tvSpeaker1 == null) {
        break missingId;
      }

      // The CardView cast happens only after both children are found; a root of another type fails
      // here with ClassCastException rather than with the missing-view message.
      return new ParamAdjustNonMemorySpinnerItemTwoBinding((CardView) rootView, speakerChoice1,
          tvSpeaker1);
    }
    // If the root has speaker_choice1 but lacks tv_speaker1, id still holds R.id.tv_speaker1 at
    // the break, so its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
