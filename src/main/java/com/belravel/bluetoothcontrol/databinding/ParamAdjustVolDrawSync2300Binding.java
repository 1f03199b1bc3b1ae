/*
 * Binds the param_adjust_vol_draw_sync_2300 layout, a CardView root holding an AppCompatSpinner
 * and a TextView, under the same ids speaker_choice and tv_speaker that the speaker spinner
 * bindings use. The inflate overloads create the tree and pass it to bind. bind looks both
 * children up in order and throws on the first missing one, so no instance lacks either view.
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

public final class ParamAdjustVolDrawSync2300Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatSpinner speakerChoice;

  @NonNull
  public final TextView tvSpeaker;

  private ParamAdjustVolDrawSync2300Binding(@NonNull CardView rootView,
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
  public static ParamAdjustVolDrawSync2300Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParamAdjustVolDrawSync2300Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens in the next step when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.param_adjust_vol_draw_sync_2300, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParamAdjustVolDrawSync2300Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked before tv_speaker, so when both are missing the message names speaker_choice.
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

      // Both children exist by this point; the CardView cast is the last step that can fail, with
      // ClassCastException for a root of another type.
      return new ParamAdjustVolDrawSync2300Binding((CardView) rootView, speakerChoice, tvSpeaker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
