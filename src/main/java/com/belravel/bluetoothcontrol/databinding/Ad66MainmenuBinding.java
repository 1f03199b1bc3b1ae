/*
 * Wraps the views of the ad_66_mainmenu layout in one object, so callers reach each child through
 * a typed final field instead of repeated lookups. Both inflate overloads produce a view tree and
 * pass it to bind. bind finds each required child by id and builds the binding only after every
 * lookup succeeds. The private constructor is called only from bind, the binding holds nothing but
 * view references, and getRoot returns the same LinearLayout that bind received.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.roughike.bottombar.BottomBar;
import com.belravel.bluetoothcontrol.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class Ad66MainmenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomBar bottomBarTy;

  @NonNull
  public final ImageView ivVolumeTy;

  @NonNull
  public final LinearLayout llVolumeTy;

  @NonNull
  public final LinearLayout menuShowTy;

  @NonNull
  public final FrameLayout messageViewTy;

  @NonNull
  public final TextView modeinputTy;

  @NonNull
  public final TextView modeshowTy;

  @NonNull
  public final ImageView plusVolume;

  @NonNull
  public final ImageView reduceVolume;

  @NonNull
  public final IndicatorSeekBar seekBarTy;

  @NonNull
  public final TextView volumeShow;

  /**
   * Assigns without checks because bind has already rejected every null lookup.
   */
  private Ad66MainmenuBinding(@NonNull LinearLayout rootView, @NonNull BottomBar bottomBarTy,
      @NonNull ImageView ivVolumeTy, @NonNull LinearLayout llVolumeTy,
      @NonNull LinearLayout menuShowTy, @NonNull FrameLayout messageViewTy,
      @NonNull TextView modeinputTy, @NonNull TextView modeshowTy, @NonNull ImageView plusVolume,
      @NonNull ImageView reduceVolume, @NonNull IndicatorSeekBar seekBarTy,
      @NonNull TextView volumeShow) {
    this.rootView = rootView;
    this.bottomBarTy = bottomBarTy;
    this.ivVolumeTy = ivVolumeTy;
    this.llVolumeTy = llVolumeTy;
    this.menuShowTy = menuShowTy;
    this.messageViewTy = messageViewTy;
    this.modeinputTy = modeinputTy;
    this.modeshowTy = modeshowTy;
    this.plusVolume = plusVolume;
    this.reduceVolume = reduceVolume;
    this.seekBarTy = seekBarTy;
    this.volumeShow = volumeShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ad66MainmenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params written on the root in XML are ignored and
    // nothing is attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ad66MainmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and passes parent only so the root's layout params are generated
    // from it. Attaching is done separately by addView, so the root returned is the inflated
    // layout and never the parent. If attachToParent is true and parent is null, addView is called
    // on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.ad_66_mainmenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static Ad66MainmenuBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottomBar_ty;
      // Lookups run in this fixed order and stop at the first null, so only one missing id is ever
      // reported. For example, if bottomBar_ty is found but iv_volume_ty is not, id still holds
      // R.id.iv_volume_ty when the block is left.
      BottomBar bottomBarTy = rootView.findViewById(R.id.bottomBar_ty);
      if (bottomBarTy == null) {
        break missingId;
      }

      id = R.id.iv_volume_ty;
      ImageView ivVolumeTy = rootView.findViewById(R.id.iv_volume_ty);
      if (ivVolumeTy == null) {
        break missingId;
      }

      id = R.id.ll_volume_ty;
      LinearLayout llVolumeTy = rootView.findViewById(R.id.ll_volume_ty);
      if (llVolumeTy == null) {
        break missingId;
      }

      id = R.id.menu_show_ty;
      LinearLayout menuShowTy = rootView.findViewById(R.id.menu_show_ty);
      if (menuShowTy == null) {
        break missingId;
      }

      id = R.id.messageView_ty;
      FrameLayout messageViewTy = rootView.findViewById(R.id.messageView_ty);
      if (messageViewTy == null) {
        break missingId;
      }

      id = R.id.modeinput_ty;
      TextView modeinputTy = rootView.findViewById(R.id.modeinput_ty);
      if (modeinputTy == null) {
        break missingId;
      }

      id = R.id.modeshow_ty;
      TextView modeshowTy = rootView.findViewById(R.id.modeshow_ty);
      if (modeshowTy == null) {
        break missingId;
      }

      id = R.id.plus_volume;
      ImageView plusVolume = rootView.findViewById(R.id.plus_volume);
      if (plusVolume == null) {
        break missingId;
      }

      id = R.id.reduce_volume;
      ImageView reduceVolume = rootView.findViewById(R.id.reduce_volume);
      if (reduceVolume == null) {
        break missingId;
      }

      id = R.id.seekBar_ty;
      IndicatorSeekBar seekBarTy = rootView.findViewById(R.id.seekBar_ty);
      if (seekBarTy == null) {
        break missingId;
      }

      id = R.id.volume_show;
      TextView volumeShow = rootView.findViewById(R.id.volume_show);
      if (volumeShow == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here, not the missing-view error.
      return new Ad66MainmenuBinding((LinearLayout) rootView, bottomBarTy, ivVolumeTy, llVolumeTy,
          menuShowTy, messageViewTy, modeinputTy, modeshowTy, plusVolume, reduceVolume, seekBarTy,
          volumeShow);
    }
    // getResourceName turns the int id into its full "package:type/entry" name for the message.
    // The thrown type is NullPointerException, so code that catches other exception types will not
    // intercept it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
