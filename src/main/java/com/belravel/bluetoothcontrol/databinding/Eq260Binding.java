/*
 * Binds the eq_260 layout: a RelativeLayout root holding a VerticalSeekBar, eq260, and a TextView,
 * tv260. Instances come from inflate, which passes the freshly inflated root to bind, or from bind
 * on an existing tree. bind verifies both children by ID before constructing the binding.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.widget.VerticalSeekBar;

public final class Eq260Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalSeekBar eq260;

  @NonNull
  public final TextView tv260;

  private Eq260Binding(@NonNull RelativeLayout rootView, @NonNull VerticalSeekBar eq260,
      @NonNull TextView tv260) {
    this.rootView = rootView;
    this.eq260 = eq260;
    this.tv260 = tv260;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Eq260Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment: the caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Eq260Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but attach false lets the root take parent's layout params without
    // being added. addView below performs the attach and needs parent to be non-null.
    View root = inflater.inflate(R.layout.eq_260, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Eq260Binding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress. For example, if tv260 is absent, the break leaves
    // id equal to R.id.tv260 and the message names it.
    int id;
    missingId: {
      id = R.id.eq260;
      VerticalSeekBar eq260 = rootView.findViewById(id);
      if (eq260 == null) {
        break missingId;
      }

      id = R.id.tv260;
      TextView tv260 = rootView.findViewById(id);
      if (tv260 == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other type throws ClassCastException.
      return new Eq260Binding((RelativeLayout) rootView, eq260, tv260);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
