/*
 * Binds notification_small, whose RelativeLayout root holds a LinearLayout found as action, author
 * and title TextViews, and cancel, image, previous, pause and next ImageViews. Control runs from
 * either inflate overload into bind. bind searches these IDs in a fixed order and either throws at
 * the first absent one or builds the instance. The layout field is the root itself rather than a
 * looked-up child, so it always equals getRoot.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class NotificationSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout action;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPrevious;

  /**
   * Points at the root view; no child lookup fills it.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView title;

  /**
   * Parameter order must match the argument list in bind. Several parameters share the ImageView
   * type, so a swap would still compile.
   */
  private NotificationSmallBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout action,
      @NonNull TextView author, @NonNull ImageView cancel, @NonNull ImageView image,
      @NonNull ImageView ivNext, @NonNull ImageView ivPause, @NonNull ImageView ivPrevious,
      @NonNull RelativeLayout layout, @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.author = author;
    this.cancel = cancel;
    this.image = image;
    this.ivNext = ivNext;
    this.ivPause = ivPause;
    this.ivPrevious = ivPrevious;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full form with parent null and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so bind gets the layout root. A true attachToParent is
    // honoured by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSmallBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its ID in id.
    int id;
    missingId: {
      id = R.id.action;
      // Checked first, so a layout missing every view reports action.
      LinearLayout action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = rootView.findViewById(id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.iv_previous;
      ImageView ivPrevious = rootView.findViewById(id);
      if (ivPrevious == null) {
        break missingId;
      }

      // The cast comes before title is searched. A root of another type therefore fails with
      // ClassCastException before a missing title can be reported.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new NotificationSmallBinding((RelativeLayout) rootView, action, author, cancel, image,
          ivNext, ivPause, ivPrevious, layout, title);
    }
    // Example: if only title is absent, id still holds R.id.title at this point and the message
    // ends in ":id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
