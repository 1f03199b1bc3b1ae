/*
 * Binds the param_adjust_speaker_spinner_item layout, a RelativeLayout root with an
 * AppCompatSpinner and a TextView, and exposes them as final fields. Both inflate overloads end in
 * bind, which looks up speaker_choice and tv_speaker in that order and throws on the first missing
 * one, so each instance holds both views.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class ParamAdjustSpeakerSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatSpinner speakerChoice;

  @NonNull
  public final TextView tvSpeaker;

  private ParamAdjustSpeakerSpinnerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatSpinner speakerChoice, @NonNull TextView tvSpeaker) {
    this.rootView = rootView;
    this.speakerChoice = speakerChoice;
    this.tvSpeaker = tvSpeaker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParamAdjustSpeakerSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParamAdjustSpeakerSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; the root is added to it below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.param_adjust_speaker_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParamAdjustSpeakerSpinnerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first check: if speaker_choice is absent, tv_speaker is never looked up and the
      // message names speaker_choice.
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

      // The RelativeLayout cast runs last, so a root of another type with both children present
      // fails here with ClassCastException.
      return new ParamAdjustSpeakerSpinnerItemBinding((RelativeLayout) rootView, speakerChoice,
          tvSpeaker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
