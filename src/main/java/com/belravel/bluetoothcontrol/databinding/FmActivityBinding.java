/*
 * Binds the fm_activity layout by inflating it straight into a container the caller supplies, so
 * the container itself serves as the root and only fragment_containers is looked up inside it.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FmActivityBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent was passed to inflate, not a view created
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout fragmentContainers;

  private FmActivityBinding(@NonNull View rootView, @NonNull FrameLayout fragmentContainers) {
    this.rootView = rootView;
    this.fragmentContainers = fragmentContainers;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent at once, which is why there is no
    // unattached overload and why bind then searches parent.
    inflater.inflate(R.layout.fm_activity, parent);
    return bind(parent);
  }

  @NonNull
  public static FmActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_containers;
      FrameLayout fragmentContainers = rootView.findViewById(id);
      if (fragmentContainers == null) {
        break missingId;
      }

      return new FmActivityBinding(rootView, fragmentContainers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
