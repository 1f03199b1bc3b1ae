/*
 * Wraps the notification_big layout: a RelativeLayout root with cancel, image, previous, pause and
 * next ImageViews, a LinearLayout, an inner RelativeLayout found as rl_notifi, and a title
 * TextView. bind walks these IDs in a fixed order and breaks out at the first missing one to throw
 * a NullPointerException with its resource name. Otherwise it passes every view to the private
 * constructor. The layout field is not looked up; it is the root cast to RelativeLayout, so layout
 * and getRoot return the same object.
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

public final class NotificationBigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
   * Same object as rootView; it is set from the root, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout rlNotifi;

  @NonNull
  public final TextView title;

  /**
   * Takes ten parameters in the same order bind passes them. Swapping two views of the same type
   * here would still compile and would silently mix up the fields.
   */
  private NotificationBigBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cancel,
      @NonNull ImageView image, @NonNull ImageView ivNext, @NonNull ImageView ivPause,
      @NonNull ImageView ivPrevious, @NonNull RelativeLayout layout,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout rlNotifi,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.image = image;
    this.ivNext = ivNext;
    this.ivPause = ivPause;
    this.ivPrevious = ivPrevious;
    this.layout = layout;
    this.linearLayout = linearLayout;
    this.rlNotifi = rlNotifi;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBigBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attaching is requested, addView does it afterwards and
    // throws if parent is null.
    View root = inflater.inflate(R.layout.notification_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBigBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its ID in id.
    int id;
    missingId: {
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

      // The cast happens partway through the lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, even if later views such as title are also missing.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // rl_notifi is a separate RelativeLayout found by ID. findViewById also checks rootView
      // itself, so it matches the root only if the root carries this ID.
      id = R.id.rl_notifi;
      RelativeLayout rlNotifi = rootView.findViewById(id);
      if (rlNotifi == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new NotificationBigBinding((RelativeLayout) rootView, cancel, image, ivNext, ivPause,
          ivPrevious, layout, linearLayout, rlNotifi, title);
    }
    // id still holds the last assigned ID, which is the one whose lookup returned null; the root
    // cast above never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
