/*
 * Holds typed references to the views of one at_02_mode_menu_item row: images, text fields, a
 * LinearLayout and an inner RelativeLayout. Callers get an instance from inflate, which inflates
 * the layout detached, optionally adds it to parent and calls bind, or from bind directly on a
 * root they already have. bind finds each view by id below the root and builds the binding only
 * after all lookups succeed, so no field of a returned instance is null. The first missing id ends
 * in a NullPointerException that names it.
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

/**
 * Instances come only from bind, since the constructor is private; the final fields keep a binding
 * tied to the views found at that time.
 */
public final class At02ModeMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivOnOff;

  @NonNull
  public final ImageView ivPen;

  @NonNull
  public final ImageView ivPenChannel;

  @NonNull
  public final LinearLayout llCustomLayout;

  /**
   * Found by id like the other views; findViewById also checks the root's own id, so if the root
   * carries rl_mode_item this is the root itself, otherwise a descendant.
   */
  @NonNull
  public final RelativeLayout rlModeItem;

  @NonNull
  public final TextView tvChannelSignal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSoundSet;

  @NonNull
  public final TextView tvToneSet;

  @NonNull
  public final TextView tvTwoChannelSignal;

  private At02ModeMenuItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage,
      @NonNull ImageView ivOnOff, @NonNull ImageView ivPen, @NonNull ImageView ivPenChannel,
      @NonNull LinearLayout llCustomLayout, @NonNull RelativeLayout rlModeItem,
      @NonNull TextView tvChannelSignal, @NonNull TextView tvName, @NonNull TextView tvSoundSet,
      @NonNull TextView tvToneSet, @NonNull TextView tvTwoChannelSignal) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivOnOff = ivOnOff;
    this.ivPen = ivPen;
    this.ivPenChannel = ivPenChannel;
    this.llCustomLayout = llCustomLayout;
    this.rlModeItem = rlModeItem;
    this.tvChannelSignal = tvChannelSignal;
    this.tvName = tvName;
    this.tvSoundSet = tvSoundSet;
    this.tvToneSet = tvToneSet;
    this.tvTwoChannelSignal = tvTwoChannelSignal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static At02ModeMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static At02ModeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; attaching, when asked, is
    // done below and requires a non-null parent.
    View root = inflater.inflate(R.layout.at_02_mode_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a root inflated elsewhere; each cast assumes the layout declares the view with that
   * class, and a mismatch shows up as ClassCastException, not as the missing-view error.
   */
  @NonNull
  public static At02ModeMenuItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is set before each lookup, so after a break it identifies the view that was not found.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = (ImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_on_off;
      ImageView ivOnOff = (ImageView) rootView.findViewById(id);
      if (ivOnOff == null) {
        break missingId;
      }

      id = R.id.iv_pen;
      ImageView ivPen = (ImageView) rootView.findViewById(id);
      if (ivPen == null) {
        break missingId;
      }

      id = R.id.iv_pen_channel;
      ImageView ivPenChannel = (ImageView) rootView.findViewById(id);
      if (ivPenChannel == null) {
        break missingId;
      }

      id = R.id.ll_custom_layout;
      LinearLayout llCustomLayout = (LinearLayout) rootView.findViewById(id);
      if (llCustomLayout == null) {
        break missingId;
      }

      id = R.id.rl_mode_item;
      RelativeLayout rlModeItem = (RelativeLayout) rootView.findViewById(id);
      if (rlModeItem == null) {
        break missingId;
      }

      id = R.id.tv_channel_signal;
      TextView tvChannelSignal = (TextView) rootView.findViewById(id);
      if (tvChannelSignal == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sound_set;
      TextView tvSoundSet = (TextView) rootView.findViewById(id);
      if (tvSoundSet == null) {
        break missingId;
      }

      id = R.id.tv_tone_set;
      TextView tvToneSet = (TextView) rootView.findViewById(id);
      if (tvToneSet == null) {
        break missingId;
      }

      id = R.id.tv_two_channel_signal;
      TextView tvTwoChannelSignal = (TextView) rootView.findViewById(id);
      if (tvTwoChannelSignal == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView is cast to RelativeLayout here, so a
      // root of another type fails at this line.
      return new At02ModeMenuItemBinding((RelativeLayout) rootView, ivImage, ivOnOff, ivPen,
          ivPenChannel, llCustomLayout, rlModeItem, tvChannelSignal, tvName, tvSoundSet, tvToneSet,
          tvTwoChannelSignal);
    }
    // Turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
