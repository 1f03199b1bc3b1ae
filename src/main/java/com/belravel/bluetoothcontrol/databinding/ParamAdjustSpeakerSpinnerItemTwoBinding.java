/*
 * Binds the param_adjust_speaker_spinner_item_two layout, a RelativeLayout root with an
 * AppCompatSpinner and a TextView whose ids end in 1. The inflate overloads build the tree and
 * delegate to bind, the only caller of the private constructor. bind checks speaker_choice1 and
 * then tv_speaker1 and throws on the first one it cannot find.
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

public final class ParamAdjustSpeakerSpinnerItemTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatSpinner speakerChoice1;

  @NonNull
  public final TextView tvSpeaker1;

  private ParamAdjustSpeakerSpinnerItemTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatSpinner speakerChoice1, @NonNull TextView tvSpeaker1) {
    this.rootView = rootView;
    this.speakerChoice1 = speakerChoice1;
    this.tvSpeaker1 = tvSpeaker1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParamAdjustSpeakerSpinnerItemTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParamAdjustSpeakerSpinnerItemTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the layout's root; the addView below runs
    // only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.param_adjust_speaker_spinner_item_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParamAdjustSpeakerSpinnerItemTwoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Looked up first: with both children absent, id keeps R.id.speaker_choice1 and the message
      // names it.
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

      // The root is cast only after both children are found; a root of another type fails here
      // with ClassCastException, not with the missing-view message.
      return new ParamAdjustSpeakerSpinnerItemTwoBinding((RelativeLayout) rootView, speakerChoice1,
          tvSpeaker1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
