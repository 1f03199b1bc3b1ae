/*
 * Gives callers typed references to six child views of the message_show_set layout, so they need
 * no lookups of their own. Both inflate overloads build the layout and pass its root to bind. bind
 * finds each view by id and creates the binding only once all six are present. Callers then read
 * the public final fields and use getRoot to put the tree on screen.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnebex.common.view.PlusAndMinusButton;
import com.solnebex.common.view.TextAndSpinnerView;
import com.belravel.bluetoothcontrol.R;

/**
 * The constructor is private, so every instance comes from bind and each field refers to a view
 * that bind actually found under the root.
 */
public final class MessageShowSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextAndSpinnerView contentLocation;

  @NonNull
  public final PlusAndMinusButton menuLight;

  @NonNull
  public final TextAndSpinnerView messageShowContent;

  @NonNull
  public final PlusAndMinusButton panelLight;

  @NonNull
  public final RelativeLayout showLight;

  @NonNull
  public final TextView tvOpenVolume;

  private MessageShowSetBinding(@NonNull LinearLayout rootView,
      @NonNull TextAndSpinnerView contentLocation, @NonNull PlusAndMinusButton menuLight,
      @NonNull TextAndSpinnerView messageShowContent, @NonNull PlusAndMinusButton panelLight,
      @NonNull RelativeLayout showLight, @NonNull TextView tvOpenVolume) {
    this.rootView = rootView;
    this.contentLocation = contentLocation;
    this.menuLight = menuLight;
    this.messageShowContent = messageShowContent;
    this.panelLight = panelLight;
    this.showLight = showLight;
    this.tvOpenVolume = tvOpenVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageShowSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_* attributes are dropped; whoever later adds getRoot() to a container must supply its
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageShowSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. Attaching is done by hand
    // below because inflating with attach set to true would return the parent, not this layout's
    // root, and bind needs the root.
    View root = inflater.inflate(R.layout.message_show_set, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageShowSetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.content_location;
      // findViewById searches the root itself and all its descendants. If the view under this id
      // is not a TextAndSpinnerView, the implicit cast throws ClassCastException before the null
      // check runs.
      TextAndSpinnerView contentLocation = rootView.findViewById(id);
      if (contentLocation == null) {
        break missingId;
      }

      id = R.id.menu_light;
      PlusAndMinusButton menuLight = rootView.findViewById(id);
      if (menuLight == null) {
        break missingId;
      }

      id = R.id.message_show_content;
      TextAndSpinnerView messageShowContent = rootView.findViewById(id);
      if (messageShowContent == null) {
        break missingId;
      }

      id = R.id.panel_light;
      PlusAndMinusButton panelLight = rootView.findViewById(id);
      if (panelLight == null) {
        break missingId;
      }

      id = R.id.show_light;
      RelativeLayout showLight = rootView.findViewById(id);
      if (showLight == null) {
        break missingId;
      }

      id = R.id.tv_open_volume;
      TextView tvOpenVolume = rootView.findViewById(id);
      if (tvOpenVolume == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new MessageShowSetBinding((LinearLayout) rootView, contentLocation, menuLight,
          messageShowContent, panelLight, showLight, tvOpenVolume);
    }
    // Only a break reaches this point, so id still holds the id that failed. For example, with the
    // first three views found and panel_light absent, the message names R.id.panel_light.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
