/*
 * Binds the like_a_tumblr layout, whose RelativeLayout root contains a Button, a FrameLayout and a
 * TextView. The root is also exposed as rootLayout. inflate produces the tree and bind checks the
 * three children in order, reporting the first one that is absent.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class LikeATumblrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button fab;

  @NonNull
  public final FrameLayout menuLayout;

  /**
   * Same object as rootView; it is taken from the root rather than found by ID.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView textView;

  private LikeATumblrBinding(@NonNull RelativeLayout rootView, @NonNull Button fab,
      @NonNull FrameLayout menuLayout, @NonNull RelativeLayout rootLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.fab = fab;
    this.menuLayout = menuLayout;
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeATumblrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeATumblrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; a null parent with attachToParent true throws
    // NullPointerException in the add below.
    View root = inflater.inflate(R.layout.like_a_tumblr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeATumblrBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.fab;
      // A view with this ID that is not a Button throws ClassCastException on this assignment.
      Button fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      FrameLayout menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      // No lookup is made for the root, so id is left unchanged. That cannot mislead the error
      // path, because no break occurs between here and the next id assignment. A
      // non-RelativeLayout root throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new LikeATumblrBinding((RelativeLayout) rootView, fab, menuLayout, rootLayout,
          textView);
    }
    // Reached only from a break, with id holding fab, menu_layout or textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
