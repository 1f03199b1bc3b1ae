/*
 * Binds title_plus_add_item, a LinearLayout root holding a PlusAndMinusButton and a TextView, and
 * exposes them as plb and title. inflate always routes through bind. bind resolves plb first and
 * title second, and throws a NullPointerException naming the first id not found. Callers therefore
 * get either both views or no binding at all.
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
import com.belravel.bluetoothcontrol.R;

public final class TitlePlusAddItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view found under R.id.plb must be this custom class. Assigning the generic findViewById
   * result casts it, so any other type throws ClassCastException in bind.
   */
  @NonNull
  public final PlusAndMinusButton plb;

  @NonNull
  public final TextView title;

  private TitlePlusAddItemBinding(@NonNull LinearLayout rootView,
      @NonNull PlusAndMinusButton plb, @NonNull TextView title) {
    this.rootView = rootView;
    this.plb = plb;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlePlusAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlePlusAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent's layout params apply. When
    // attachment is requested, it happens once, through addView.
    View root = inflater.inflate(R.layout.title_plus_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlePlusAddItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      PlusAndMinusButton plb = rootView.findViewById(R.id.plb);
      if (plb == null) {
        id = R.id.plb;
        break missingId;
      }

      // This lookup runs only after plb is found, so if both views are missing the exception names
      // plb.
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      return new TitlePlusAddItemBinding((LinearLayout) rootView, plb, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
