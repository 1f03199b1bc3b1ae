/*
 * Holds typed references to the views of the mic_tone_adjust layout so callers don't have to look
 * them up by ID. Both inflate overloads build the layout and pass its root to bind. bind finds
 * each required child by ID and hands them all to the private constructor, so every instance comes
 * from bind. All references are final and set once, and bind throws rather than return a binding
 * with any view missing.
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

/**
 * Callers reach the nineteen child views through the public fields and the root through getRoot();
 * none of them is null once constructed.
 */
public final class MicToneAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout freCen;

  @NonNull
  public final RelativeLayout gain;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivAddQ;

  @NonNull
  public final ImageView ivAddTone;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final ImageView ivMinusQ;

  @NonNull
  public final ImageView ivMinusTone;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout qValue;

  @NonNull
  public final RelativeLayout rlVol;

  @NonNull
  public final RelativeLayout tone;

  @NonNull
  public final LinearLayout toneUp;

  @NonNull
  public final TextView tvVol;

  @NonNull
  public final TextView tvVolValue;

  @NonNull
  public final TextView tvVolValueQ;

  @NonNull
  public final TextView tvVolValueTone;

  /**
   * Private, so an instance exists only after bind has found every view. The argument order must
   * match the call in bind, because many parameters share a type and a swapped pair would still
   * compile.
   */
  private MicToneAdjustBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout freCen,
      @NonNull RelativeLayout gain, @NonNull ImageView ivAdd, @NonNull ImageView ivAddQ,
      @NonNull ImageView ivAddTone, @NonNull ImageView ivMinus, @NonNull ImageView ivMinusQ,
      @NonNull ImageView ivMinusTone, @NonNull View line1, @NonNull View line2,
      @NonNull TextView name, @NonNull LinearLayout qValue, @NonNull RelativeLayout rlVol,
      @NonNull RelativeLayout tone, @NonNull LinearLayout toneUp, @NonNull TextView tvVol,
      @NonNull TextView tvVolValue, @NonNull TextView tvVolValueQ,
      @NonNull TextView tvVolValueTone) {
    this.rootView = rootView;
    this.freCen = freCen;
    this.gain = gain;
    this.ivAdd = ivAdd;
    this.ivAddQ = ivAddQ;
    this.ivAddTone = ivAddTone;
    this.ivMinus = ivMinus;
    this.ivMinusQ = ivMinusQ;
    this.ivMinusTone = ivMinusTone;
    this.line1 = line1;
    this.line2 = line2;
    this.name = name;
    this.qValue = qValue;
    this.rlVol = rlVol;
    this.tone = tone;
    this.toneUp = toneUp;
    this.tvVol = tvVol;
    this.tvVolValue = tvVolValue;
    this.tvVolValueQ = tvVolValueQ;
    this.tvVolValueTone = tvVolValueTone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root receives no layout parameters from a container and is returned
   * detached.
   */
  @NonNull
  public static MicToneAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static MicToneAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false returns the layout's own root, which bind can cast,
    // while parent still supplies layout parameters; attaching is then done by hand.
    View root = inflater.inflate(R.layout.mic_tone_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout built from mic_tone_adjust, or the cast in the final
   * construction throws ClassCastException.
   */
  @NonNull
  public static MicToneAdjustBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    // Lookups run in this fixed order, so if both iv_add and tone are missing, the exception names
    // only iv_add.
    missingId: {
      // Each lookup searches rootView and its descendants. A view found under the ID but of
      // another class fails with ClassCastException at the assignment instead of counting as
      // missing.
      id = R.id.fre_cen;
      LinearLayout freCen = rootView.findViewById(id);
      if (freCen == null) {
        break missingId;
      }

      id = R.id.gain;
      RelativeLayout gain = rootView.findViewById(id);
      if (gain == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_add_q;
      ImageView ivAddQ = rootView.findViewById(id);
      if (ivAddQ == null) {
        break missingId;
      }

      id = R.id.iv_add_tone;
      ImageView ivAddTone = rootView.findViewById(id);
      if (ivAddTone == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      ImageView ivMinus = rootView.findViewById(id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.iv_minus_q;
      ImageView ivMinusQ = rootView.findViewById(id);
      if (ivMinusQ == null) {
        break missingId;
      }

      id = R.id.iv_minus_tone;
      ImageView ivMinusTone = rootView.findViewById(id);
      if (ivMinusTone == null) {
        break missingId;
      }

      // line1 and line2 are typed as plain View, so any widget class under those IDs is accepted.
      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.q_value;
      LinearLayout qValue = rootView.findViewById(id);
      if (qValue == null) {
        break missingId;
      }

      id = R.id.rl_vol;
      RelativeLayout rlVol = rootView.findViewById(id);
      if (rlVol == null) {
        break missingId;
      }

      id = R.id.tone;
      RelativeLayout tone = rootView.findViewById(id);
      if (tone == null) {
        break missingId;
      }

      id = R.id.tone_up;
      LinearLayout toneUp = rootView.findViewById(id);
      if (toneUp == null) {
        break missingId;
      }

      id = R.id.tv_vol;
      TextView tvVol = rootView.findViewById(id);
      if (tvVol == null) {
        break missingId;
      }

      id = R.id.tv_vol_value;
      TextView tvVolValue = rootView.findViewById(id);
      if (tvVolValue == null) {
        break missingId;
      }

      id = R.id.tv_vol_value_q;
      TextView tvVolValueQ = rootView.findViewById(id);
      if (tvVolValueQ == null) {
        break missingId;
      }

      id = R.id.tv_vol_value_tone;
      TextView tvVolValueTone = rootView.findViewById(id);
      if (tvVolValueTone == null) {
        break missingId;
      }

      return new MicToneAdjustBinding((LinearLayout) rootView, freCen, gain, ivAdd, ivAddQ,
          ivAddTone, ivMinus, ivMinusQ, ivMinusTone, line1, line2, name, qValue, rlVol, tone,
          toneUp, tvVol, tvVolValue, tvVolValueQ, tvVolValueTone);
    }
    // id still holds the failed lookup's ID, and getResourceName turns it into a name of the form
    // package:id/entry, for example one ending in id/fre_cen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
