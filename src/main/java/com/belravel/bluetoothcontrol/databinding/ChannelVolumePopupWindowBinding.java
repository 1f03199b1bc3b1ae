/*
 * Holds typed references to the views of the channel_volume_popup_window layout, whose root is a
 * LinearLayout. Either inflate overload loads the layout and hands the root to bind. bind finds
 * the five required children by ID and builds the instance through the private constructor. bind
 * can also be called directly on a view inflated elsewhere. Every field is set once in the
 * constructor and never changes, so a binding stays tied to the one view tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.eq.EqView;

public final class ChannelVolumePopupWindowBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EqView eqView;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private ChannelVolumePopupWindowBinding(@NonNull LinearLayout rootView, @NonNull EqView eqView,
      @NonNull ImageView ivReturn, @NonNull RecyclerView recycler, @NonNull Toolbar toolbar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.eqView = eqView;
    this.ivReturn = ivReturn;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelVolumePopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelVolumePopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for that container, but
    // attaching is left to the step below. So a true attachToParent with a null parent fails with
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.channel_volume_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelVolumePopupWindowBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.eq_view;
      EqView eqView = rootView.findViewById(id);
      if (eqView == null) {
        break missingId;
      }

      id = R.id.iv_return;
      ImageView ivReturn = rootView.findViewById(id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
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

      // The cast throws ClassCastException if the root is not a LinearLayout, for example when
      // bind is handed some other view.
      return new ChannelVolumePopupWindowBinding((LinearLayout) rootView, eqView, ivReturn,
          recycler, toolbar, tvTitle);
    }
    // Reached only through a break, so id still holds the ID that failed. If eq_view is found but
    // iv_return is not, the message names iv_return, and recycler, toolbar and tv_title are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
