/*
 * Wraps the effect_save_window layout: a LinearLayout root holding a Toolbar, a return ImageView,
 * a title TextView and three CustomTextView entries, user1 to user3. inflate builds the view tree
 * and passes it to bind, which resolves all six children by ID before constructing the binding. If
 * any child is absent, nothing is built and an exception names the missing ID. The fields are
 * public and final, so callers read the views directly once binding succeeds.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.AT2300.View.CustomTextView;
import com.belravel.bluetoothcontrol.R;

public final class EffectSaveWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CustomTextView user1;

  @NonNull
  public final CustomTextView user2;

  @NonNull
  public final CustomTextView user3;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private EffectSaveWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivReturn,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle, @NonNull CustomTextView user1,
      @NonNull CustomTextView user2, @NonNull CustomTextView user3) {
    this.rootView = rootView;
    this.ivReturn = ivReturn;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.user1 = user1;
    this.user2 = user2;
    this.user3 = user3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectSaveWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is created detached and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectSaveWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the inflater derive layout params from
    // parent, while attaching is left to the explicit addView below. So attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.effect_save_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectSaveWindowBinding bind(@NonNull View rootView) {
    // Lookups run in field order, and id is reassigned before each one. A break therefore leaves
    // id on the first view not found: if user2 is missing, id equals R.id.user2 and user3 is never
    // searched.
    int id;
    missingId: {
      id = R.id.iv_return;
      ImageView ivReturn = rootView.findViewById(id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user1;
      CustomTextView user1 = rootView.findViewById(id);
      if (user1 == null) {
        break missingId;
      }

      id = R.id.user2;
      CustomTextView user2 = rootView.findViewById(id);
      if (user2 == null) {
        break missingId;
      }

      id = R.id.user3;
      CustomTextView user3 = rootView.findViewById(id);
      if (user3 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; other root types throw
      // ClassCastException.
      return new EffectSaveWindowBinding((LinearLayout) rootView, ivReturn, toolbar, tvTitle, user1,
          user2, user3);
    }
    // Converts the numeric ID to its resource name so the exception identifies the view, for
    // example an entry ending in "id/user2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
