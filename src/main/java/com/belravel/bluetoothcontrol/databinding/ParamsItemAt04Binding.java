/*
 * Binds the params_item_at04 layout, rooted at a CardView, to eight typed fields: two
 * TextAndSpinnerViews, three TextViews, an ImageView, a RelativeLayout and a PlusAndMinusButton.
 * inflate builds the view tree and passes its root to bind, which finds each child by id in a
 * fixed order. If every view is present, the fields are filled through the private constructor.
 * Otherwise the first missing id is turned into a resource name and thrown in a
 * NullPointerException.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.solnebex.common.view.PlusAndMinusButton;
import com.solnebex.common.view.TextAndSpinnerView;
import com.belravel.bluetoothcontrol.R;

public final class ParamsItemAt04Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextAndSpinnerView freq;

  @NonNull
  public final TextView func;

  @NonNull
  public final ImageView funcNext;

  @NonNull
  public final RelativeLayout functionOption;

  @NonNull
  public final TextView left;

  @NonNull
  public final PlusAndMinusButton leftVol;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextAndSpinnerView type;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all eight
   * lookups returned non-null.
   */
  private ParamsItemAt04Binding(@NonNull CardView rootView, @NonNull TextAndSpinnerView freq,
      @NonNull TextView func, @NonNull ImageView funcNext,
      @NonNull RelativeLayout functionOption, @NonNull TextView left,
      @NonNull PlusAndMinusButton leftVol, @NonNull TextView title,
      @NonNull TextAndSpinnerView type) {
    this.rootView = rootView;
    this.freq = freq;
    this.func = func;
    this.funcNext = funcNext;
    this.functionOption = functionOption;
    this.left = left;
    this.leftVol = leftVol;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  public static ParamsItemAt04Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  public static ParamsItemAt04Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards gives the same result as
    // attaching directly; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.params_item_at04, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static ParamsItemAt04Binding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it names the view that was missing.
    int id;
    missingId: {
      id = R.id.freq;
      // findViewById searches the whole subtree under rootView; a view with this id of another
      // type throws ClassCastException rather than counting as missing.
      TextAndSpinnerView freq = (TextAndSpinnerView) rootView.findViewById(id);
      if (freq == null) {
        break missingId;
      }

      id = R.id.func;
      TextView func = (TextView) rootView.findViewById(id);
      if (func == null) {
        break missingId;
      }

      id = R.id.func_next;
      ImageView funcNext = (ImageView) rootView.findViewById(id);
      if (funcNext == null) {
        break missingId;
      }

      id = R.id.function_option;
      RelativeLayout functionOption = (RelativeLayout) rootView.findViewById(id);
      if (functionOption == null) {
        break missingId;
      }

      // This left is a TextView, while left_vol below is a separate PlusAndMinusButton; each id is
      // looked up on its own.
      id = R.id.left;
      TextView left = (TextView) rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.left_vol;
      PlusAndMinusButton leftVol = (PlusAndMinusButton) rootView.findViewById(id);
      if (leftVol == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextAndSpinnerView type = (TextAndSpinnerView) rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // The root must itself be a CardView, or the cast throws ClassCastException after all child
      // lookups have already passed.
      return new ParamsItemAt04Binding((CardView) rootView, freq, func, funcNext, functionOption,
          left, leftVol, title, type);
    }
    // Example: if freq, func and func_next exist but function_option does not, id equals
    // R.id.function_option, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
