/*
 * Binds the param_adjust_speaker_spinner_item_2300 layout, a CardView root holding an
 * AppCompatSpinner and a TextView, and exposes them as final fields. The inflate overloads build
 * the tree and pass it to bind. bind looks up speaker_choice and then tv_speaker, throwing on the
 * first missing one, and creates the binding only when both exist.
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

public final class ParamAdjustSpeakerSpinnerItem2300Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatSpinner speakerChoice;

  @NonNull
  public final TextView tvSpeaker;

  private ParamAdjustSpeakerSpinnerItem2300Binding(@NonNull CardView rootView,
      @NonNull AppCompatSpinner speakerChoice, @NonNull TextView tvSpeaker) {
    this.rootView = rootView;
    this.speakerChoice = speakerChoice;
    this.tvSpeaker = tvSpeaker;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ParamAdjustSpeakerSpinnerItem2300Binding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root is neither attached nor given layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParamAdjustSpeakerSpinnerItem2300Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind; attaching
    // is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.param_adjust_speaker_spinner_item_2300, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParamAdjustSpeakerSpinnerItem2300Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked before tv_speaker, so a layout missing both children reports speaker_choice.
      id = R.id.speaker_choice;
      AppCompatSpinner speakerChoice = rootView.findViewById(id);
      if (speakerChoice == null) {
        break missingId;
      }

      id = R.id.tv_speaker;
      TextView tvSpeaker = rootView.findViewById(id);
      if (tvSpeaker == null) {
        break missingId;
      }

      // The CardView cast runs only after both lookups succeed; a root of another type passes them
      // and then throws ClassCastException.
      return new ParamAdjustSpeakerSpinnerItem2300Binding((CardView) rootView, speakerChoice,
          tvSpeaker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
