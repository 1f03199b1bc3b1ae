/*
 * Binds the six child views of the eq_item_view layout to typed fields: the frequency, type and
 * q_value TextAndSpinnerView widgets, the gain PlusAndMinusButton, and the title and zeng_yi text
 * views. Both inflate overloads produce the tree and pass its LinearLayout root to bind. bind
 * resolves all six children by ID before it calls the private constructor, so an instance never
 * has a missing field.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnebex.common.view.PlusAndMinusButton;
import com.solnebex.common.view.TextAndSpinnerView;
import com.belravel.bluetoothcontrol.R;

public final class EqItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextAndSpinnerView frequency;

  @NonNull
  public final PlusAndMinusButton gain;

  @NonNull
  public final TextAndSpinnerView qValue;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextAndSpinnerView type;

  @NonNull
  public final TextView zengYi;

  private EqItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextAndSpinnerView frequency, @NonNull PlusAndMinusButton gain,
      @NonNull TextAndSpinnerView qValue, @NonNull TextView title,
      @NonNull TextAndSpinnerView type, @NonNull TextView zengYi) {
    this.rootView = rootView;
    this.frequency = frequency;
    this.gain = gain;
    this.qValue = qValue;
    this.title = title;
    this.type = type;
    this.zengYi = zengYi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EqItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so layout_ attributes on the root are ignored and
    // the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EqItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own LinearLayout root; the parent, if
    // any, only supplies layout params.
    View root = inflater.inflate(R.layout.eq_item_view, parent, false);
    if (attachToParent) {
      // addView is called on parent here, so a null parent with attachToParent true is not
      // allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The IDs are searched in the order frequency, gain, q_value, title, type, zeng_yi. For
    // example, if gain and title are both absent, the exception names gain and title is never
    // looked up.
    missingId: {
      id = R.id.frequency;
      TextAndSpinnerView frequency = rootView.findViewById(id);
      if (frequency == null) {
        break missingId;
      }

      id = R.id.gain;
      PlusAndMinusButton gain = rootView.findViewById(id);
      if (gain == null) {
        break missingId;
      }

      id = R.id.q_value;
      TextAndSpinnerView qValue = rootView.findViewById(id);
      if (qValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextAndSpinnerView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.zeng_yi;
      TextView zengYi = rootView.findViewById(id);
      if (zengYi == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new EqItemViewBinding((LinearLayout) rootView, frequency, gain, qValue, title, type,
          zengYi);
    }
    // id still holds the ID that was not found, and getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
