/*
 * Binds the ty_b03_mainmenu layout, a LinearLayout root with thirteen required child views, to
 * typed public fields. Both inflate overloads inflate the layout and pass its root to bind; bind
 * searches for each view by id in a fixed order and constructs the binding only when all are
 * present. On the first absent view it stops and throws, naming that view's resource. Besides the
 * volume controls found in the other main-menu bindings, this layout must also contain a Switch
 * and a separate LinearLayout for it.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.roughike.bottombar.BottomBar;
import com.belravel.bluetoothcontrol.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class TyB03MainmenuBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the root it receives to LinearLayout, so another
   * root type throws ClassCastException after the lookups.
   */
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

  /**
   * switchTy and switcherTy come from two different ids, switch_ty and switcher_ty, so both must
   * exist; finding one does not satisfy the other.
   */
  @NonNull
  public final Switch switchTy;

  @NonNull
  public final LinearLayout switcherTy;

  @NonNull
  public final TextView volumeShow;

  /**
   * Private, so instances come only from bind, after each argument has been checked against null.
   */
  private TyB03MainmenuBinding(@NonNull LinearLayout rootView, @NonNull BottomBar bottomBarTy,
      @NonNull ImageView ivVolumeTy, @NonNull LinearLayout llVolumeTy,
      @NonNull LinearLayout menuShowTy, @NonNull FrameLayout messageViewTy,
      @NonNull TextView modeinputTy, @NonNull TextView modeshowTy, @NonNull ImageView plusVolume,
      @NonNull ImageView reduceVolume, @NonNull IndicatorSeekBar seekBarTy, @NonNull Switch switchTy,
      @NonNull LinearLayout switcherTy, @NonNull TextView volumeShow) {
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
    this.switchTy = switchTy;
    this.switcherTy = switcherTy;
    this.volumeShow = volumeShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TyB03MainmenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are built for the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TyB03MainmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root; passing true would return
    // the parent, which bind would then search and cast.
    View root = inflater.inflate(R.layout.ty_b03_mainmenu, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TyB03MainmenuBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id set to the id just tried; success
    // returns from inside, so only a miss reaches the code after the block.
    missingId: {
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

      id = R.id.ll_volume_ty;
      LinearLayout llVolumeTy = rootView.findViewById(id);
      if (llVolumeTy == null) {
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

      id = R.id.reduce_volume;
      ImageView reduceVolume = rootView.findViewById(id);
      if (reduceVolume == null) {
        break missingId;
      }

      id = R.id.seekBar_ty;
      IndicatorSeekBar seekBarTy = rootView.findViewById(id);
      if (seekBarTy == null) {
        break missingId;
      }

      // The same R.id constants appear in several layouts, so findViewById is scoped to this root
      // and succeeds only if this layout holds the view.
      id = R.id.switch_ty;
      Switch switchTy = rootView.findViewById(id);
      if (switchTy == null) {
        break missingId;
      }

      id = R.id.switcher_ty;
      LinearLayout switcherTy = rootView.findViewById(id);
      if (switcherTy == null) {
        break missingId;
      }

      id = R.id.volume_show;
      TextView volumeShow = rootView.findViewById(id);
      if (volumeShow == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new TyB03MainmenuBinding((LinearLayout) rootView, bottomBarTy, ivVolumeTy, llVolumeTy,
          menuShowTy, messageViewTy, modeinputTy, modeshowTy, plusVolume, reduceVolume, seekBarTy,
          switchTy, switcherTy, volumeShow);
    }
    // If both switch_ty and volume_show are absent, the message names switch_ty, because its check
    // comes earlier and ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to honour the @NonNull promise on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
