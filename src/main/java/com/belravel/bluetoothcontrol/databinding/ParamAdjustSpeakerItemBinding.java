/*
 * Binds the param_adjust_speaker_item layout, a RelativeLayout root with an ImageView and two
 * TextViews held in final fields so callers skip repeated lookups. inflate creates the tree and
 * hands it to bind. bind checks iv_pen, tv_speaker and tv_speaker_choice in that order, and an
 * instance is built only when all three are found.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class ParamAdjustSpeakerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPen;

  @NonNull
  public final TextView tvSpeaker;

  @NonNull
  public final TextView tvSpeakerChoice;

  private ParamAdjustSpeakerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPen, @NonNull TextView tvSpeaker, @NonNull TextView tvSpeakerChoice) {
    this.rootView = rootView;
    this.ivPen = ivPen;
    this.tvSpeaker = tvSpeaker;
    this.tvSpeakerChoice = tvSpeakerChoice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParamAdjustSpeakerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParamAdjustSpeakerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the layout's root; the manual addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.param_adjust_speaker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParamAdjustSpeakerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookup order decides the error: with tv_speaker and tv_speaker_choice both absent, the
      // break happens at tv_speaker and the message names it.
      id = R.id.iv_pen;
      ImageView ivPen = rootView.findViewById(id);
      if (ivPen == null) {
        break missingId;
      }

      id = R.id.tv_speaker;
      TextView tvSpeaker = rootView.findViewById(id);
      if (tvSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_speaker_choice;
      TextView tvSpeakerChoice = rootView.findViewById(id);
      if (tvSpeakerChoice == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null, which is what lets every field be
      // declared @NonNull; the root cast can still throw ClassCastException here.
      return new ParamAdjustSpeakerItemBinding((RelativeLayout) rootView, ivPen, tvSpeaker,
          tvSpeakerChoice);
    }
    // The numeric id is turned back into its resource name, so the message shows which layout id
    // was missing instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
