/*
 * Binds the set_item_at04 layout, a LinearLayout row holding one image view (funSw) and one title
 * text view. inflate builds the row and passes it to bind. bind finds both children by ID and
 * returns a binding whose fields are final and never null.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class SetItemAt04Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView funSw;

  @NonNull
  public final TextView title;

  private SetItemAt04Binding(@NonNull LinearLayout rootView, @NonNull ImageView funSw,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.funSw = funSw;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetItemAt04Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetItemAt04Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.set_item_at04, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetItemAt04Binding bind(@NonNull View rootView) {
    int id;
    // funSw is checked before title. If both views are absent, the error names fun_sw, because the
    // first break leaves the block with id still set to that ID.
    missingId: {
      id = R.id.fun_sw;
      ImageView funSw = rootView.findViewById(id);
      if (funSw == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is not searched for; it is cast, so the row must be a LinearLayout at its
      // outermost level.
      return new SetItemAt04Binding((LinearLayout) rootView, funSw, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
