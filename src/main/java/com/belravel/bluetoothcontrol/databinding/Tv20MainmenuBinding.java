/*
 * Binds the views of the tv_20_mainmenu layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout and pass its root to bind,
 * or a caller can hand an already inflated root to bind directly. bind looks up sixteen child
 * views by id in a fixed order and constructs the binding only once every one is found. The
 * constructor is private, so bind is the only way to get an instance, and every public field is
 * therefore non-null.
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

public final class Tv20MainmenuBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed only through getRoot; bind casts whatever root it
   * receives to LinearLayout, so a root of another type fails with ClassCastException, but only
   * after all sixteen lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomBar bottomBarTy;

  @NonNull
  public final ImageView ivVolumeTy;

  /**
   * Each field ending in 1 is found under its own id ending in _1, separate from its unsuffixed
   * counterpart, so the layout must contain both sets of volume views for bind to succeed.
   */
  @NonNull
  public final ImageView ivVolumeTy1;

  @NonNull
  public final LinearLayout llVolumeTy;

  @NonNull
  public final LinearLayout llVolumeTy1;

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
  public final ImageView plusVolume1;

  @NonNull
  public final ImageView reduceVolume;

  @NonNull
  public final ImageView reduceVolume1;

  @NonNull
  public final IndicatorSeekBar seekBarTy;

  @NonNull
  public final IndicatorSeekBar seekBarTy1;

  @NonNull
  public final TextView volumeShow;

  private Tv20MainmenuBinding(@NonNull LinearLayout rootView, @NonNull BottomBar bottomBarTy,
      @NonNull ImageView ivVolumeTy, @NonNull ImageView ivVolumeTy1,
      @NonNull LinearLayout llVolumeTy, @NonNull LinearLayout llVolumeTy1,
      @NonNull LinearLayout menuShowTy, @NonNull FrameLayout messageViewTy,
      @NonNull TextView modeinputTy, @NonNull TextView modeshowTy, @NonNull ImageView plusVolume,
      @NonNull ImageView plusVolume1, @NonNull ImageView reduceVolume,
      @NonNull ImageView reduceVolume1, @NonNull IndicatorSeekBar seekBarTy,
      @NonNull IndicatorSeekBar seekBarTy1, @NonNull TextView volumeShow) {
    this.rootView = rootView;
    this.bottomBarTy = bottomBarTy;
    this.ivVolumeTy = ivVolumeTy;
    this.ivVolumeTy1 = ivVolumeTy1;
    this.llVolumeTy = llVolumeTy;
    this.llVolumeTy1 = llVolumeTy1;
    this.menuShowTy = menuShowTy;
    this.messageViewTy = messageViewTy;
    this.modeinputTy = modeinputTy;
    this.modeshowTy = modeshowTy;
    this.plusVolume = plusVolume;
    this.plusVolume1 = plusVolume1;
    this.reduceVolume = reduceVolume;
    this.reduceVolume1 = reduceVolume1;
    this.seekBarTy = seekBarTy;
    this.seekBarTy1 = seekBarTy1;
    this.volumeShow = volumeShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that was passed to bind, typed as LinearLayout to match the cast
    // made there.
    return rootView;
  }

  @NonNull
  public static Tv20MainmenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build LayoutParams from, so the root's
    // layout_ attributes are not applied until some later addView supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Tv20MainmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent; with true, bind would search from the parent and cast it to LinearLayout. The parent
    // is still passed so the root gets matching LayoutParams.
    View root = inflater.inflate(R.layout.tv_20_mainmenu, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true with a null parent throws NullPointerException here,
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Tv20MainmenuBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id just
    // tried. A full success returns from inside the block, so the code after it runs only on a
    // miss.
    missingId: {
      // The check order decides the message: if both iv_volume_ty and volume_show are absent, only
      // iv_volume_ty is reported, because its check comes first and stops the search.
      id = R.id.bottomBar_ty;
      BottomBar bottomBarTy = rootView.findViewById(id);
      if (bottomBarTy == null) {
        break missingId;
      }

      id = R.id.iv_volume_ty;
      ImageView ivVolumeTy = rootView.findViewById(id);
      if (ivVolumeTy == null) {
        break missingId;
      }

      id = R.id.iv_volume_ty_1;
      ImageView ivVolumeTy1 = rootView.findViewById(id);
      if (ivVolumeTy1 == null) {
        break missingId;
      }

      id = R.id.ll_volume_ty;
      LinearLayout llVolumeTy = rootView.findViewById(id);
      if (llVolumeTy == null) {
        break missingId;
      }

      id = R.id.ll_volume_ty_1;
      LinearLayout llVolumeTy1 = rootView.findViewById(id);
      if (llVolumeTy1 == null) {
        break missingId;
      }

      id = R.id.menu_show_ty;
      LinearLayout menuShowTy = rootView.findViewById(id);
      if (menuShowTy == null) {
        break missingId;
      }

      id = R.id.messageView_ty;
      FrameLayout messageViewTy = rootView.findViewById(id);
      if (messageViewTy == null) {
        break missingId;
      }

      id = R.id.modeinput_ty;
      TextView modeinputTy = rootView.findViewById(id);
      if (modeinputTy == null) {
        break missingId;
      }

      id = R.id.modeshow_ty;
      TextView modeshowTy = rootView.findViewById(id);
      if (modeshowTy == null) {
        break missingId;
      }

      id = R.id.plus_volume;
      ImageView plusVolume = rootView.findViewById(id);
      if (plusVolume == null) {
        break missingId;
      }

      id = R.id.plus_volume_1;
      ImageView plusVolume1 = rootView.findViewById(id);
      if (plusVolume1 == null) {
        break missingId;
      }

      id = R.id.reduce_volume;
      ImageView reduceVolume = rootView.findViewById(id);
      if (reduceVolume == null) {
        break missingId;
      }

      id = R.id.reduce_volume_1;
      ImageView reduceVolume1 = rootView.findViewById(id);
      if (reduceVolume1 == null) {
        break missingId;
      }

      id = R.id.seekBar_ty;
      IndicatorSeekBar seekBarTy = rootView.findViewById(id);
      if (seekBarTy == null) {
        break missingId;
      }

      id = R.id.seekBar_ty_1;
      IndicatorSeekBar seekBarTy1 = rootView.findViewById(id);
      if (seekBarTy1 == null) {
        break missingId;
      }

      id = R.id.volume_show;
      TextView volumeShow = rootView.findViewById(id);
      if (volumeShow == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views.
      return new Tv20MainmenuBinding((LinearLayout) rootView, bottomBarTy, ivVolumeTy, ivVolumeTy1,
          llVolumeTy, llVolumeTy1, menuShowTy, messageViewTy, modeinputTy, modeshowTy, plusVolume,
          plusVolume1, reduceVolume, reduceVolume1, seekBarTy, seekBarTy1, volumeShow);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message names
    // the view as written in the layout rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to match the @NonNull contract that a missing view would
    // otherwise break later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
