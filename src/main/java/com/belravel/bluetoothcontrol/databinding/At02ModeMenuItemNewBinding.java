/*
 * Holds typed references to the views of the at_02_mode_menu_item_new row. It matches the
 * at_02_mode_menu_item binding, except that an AppCompatSpinner, spinnerChannel, takes the place
 * of the ivPenChannel image and the tvChannelSignal text. inflate creates the row detached, adds
 * it to parent only on request and hands it to bind. bind looks up each view by id and constructs
 * the binding only once all are found, so callers never get a partly bound row.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class At02ModeMenuItemNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivOnOff;

  @NonNull
  public final ImageView ivPen;

  @NonNull
  public final LinearLayout llCustomLayout;

  /**
   * Looked up by id; if the root itself carries rl_mode_item, findViewById returns the root, so
   * this can be the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout rlModeItem;

  /**
   * bind's cast requires the view found under spinner_channel to be an AppCompatSpinner or a
   * subclass; otherwise ClassCastException is thrown.
   */
  @NonNull
  public final AppCompatSpinner spinnerChannel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSoundSet;

  @NonNull
  public final TextView tvToneSet;

  @NonNull
  public final TextView tvTwoChannelSignal;

  private At02ModeMenuItemNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage,
      @NonNull ImageView ivOnOff, @NonNull ImageView ivPen, @NonNull LinearLayout llCustomLayout,
      @NonNull RelativeLayout rlModeItem, @NonNull AppCompatSpinner spinnerChannel,
      @NonNull TextView tvName, @NonNull TextView tvSoundSet, @NonNull TextView tvToneSet,
      @NonNull TextView tvTwoChannelSignal) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivOnOff = ivOnOff;
    this.ivPen = ivPen;
    this.llCustomLayout = llCustomLayout;
    this.rlModeItem = rlModeItem;
    this.spinnerChannel = spinnerChannel;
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
  public static At02ModeMenuItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static At02ModeMenuItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row root for bind, while passing parent
    // still lets layout params be generated for it.
    View root = inflater.inflate(R.layout.at_02_mode_menu_item_new, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static At02ModeMenuItemNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id holds the id of the latest lookup, so on break it names the view that was missing.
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

      id = R.id.spinner_channel;
      AppCompatSpinner spinnerChannel = (AppCompatSpinner) rootView.findViewById(id);
      if (spinnerChannel == null) {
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

      // Only reached after every lookup succeeded; the root cast here fails with
      // ClassCastException if the layout root is not a RelativeLayout.
      return new At02ModeMenuItemNewBinding((RelativeLayout) rootView, ivImage, ivOnOff, ivPen,
          llCustomLayout, rlModeItem, spinnerChannel, tvName, tvSoundSet, tvToneSet,
          tvTwoChannelSignal);
    }
    // Converts the failing numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
