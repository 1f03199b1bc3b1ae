/*
 * Binds the empty_view layout, whose views are inflated straight into a parent that the caller
 * supplies; that parent, not a new view, becomes the binding's root. bind then finds an ImageView
 * and two TextViews under that root, or throws an exception naming the first one missing. Unlike
 * the other bindings, there is no inflate form without a parent.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView loading;

  @NonNull
  public final TextView tvContent;

  private EmptyViewBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull TextView loading, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.loading = loading;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout's views go into it and it is what bind searches
    // and stores as root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so after this call parent
    // contains the views that bind looks for.
    inflater.inflate(R.layout.empty_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that a failed one leaves it naming the missing view; the
    // order is icon, loading, content.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // No cast is made: the root stays a plain View because it is whatever parent the caller
      // passed in.
      return new EmptyViewBinding(rootView, ivIcon, loading, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
