/*
 * Binds the mok_items layout, exposing its LinearLayout root, a list, and several image and text
 * children. inflate creates the tree and hands it to bind. bind casts the root for container and
 * then finds eight children by ID in order. It throws on the first one missing, so a binding is
 * returned only when all are present.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class MokItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, so container and getRoot() are interchangeable.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView horizontalline;

  @NonNull
  public final ImageView ivCirculation;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivOther;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final ListView musicListForADP;

  @NonNull
  public final RelativeLayout rlMuisc;

  @NonNull
  public final TextView tvCirculation;

  /**
   * Private and called only from bind; the eight ImageView and LinearLayout arguments must stay in
   * bind's order, since a swap of same-typed parameters would still compile.
   */
  private MokItemsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView horizontalline, @NonNull ImageView ivCirculation,
      @NonNull ImageView ivMenu, @NonNull ImageView ivOther, @NonNull ImageView ivVolume,
      @NonNull LinearLayout llMenu, @NonNull ListView musicListForADP,
      @NonNull RelativeLayout rlMuisc, @NonNull TextView tvCirculation) {
    this.rootView = rootView;
    this.container = container;
    this.horizontalline = horizontalline;
    this.ivCirculation = ivCirculation;
    this.ivMenu = ivMenu;
    this.ivOther = ivOther;
    this.ivVolume = ivVolume;
    this.llMenu = llMenu;
    this.musicListForADP = musicListForADP;
    this.rlMuisc = rlMuisc;
    this.tvCirculation = tvCirculation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MokItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MokItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so bind gets the LinearLayout root; attaching afterwards
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.mok_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout from mok_items; the cast for container runs first and throws
   * ClassCastException otherwise.
   */
  @NonNull
  public static MokItemsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // container comes from the root itself, so it is never missing. If the first lookup fails,
      // id is already set to horizontalline.
      LinearLayout container = (LinearLayout) rootView;

      // Lookups stop at the first miss. For example, if iv_menu and tv_circulation are both
      // missing, only iv_menu is reported.
      id = R.id.horizontalline;
      ImageView horizontalline = rootView.findViewById(id);
      if (horizontalline == null) {
        break missingId;
      }

      id = R.id.iv_circulation;
      ImageView ivCirculation = rootView.findViewById(id);
      if (ivCirculation == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_other;
      ImageView ivOther = rootView.findViewById(id);
      if (ivOther == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView ivVolume = rootView.findViewById(id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = rootView.findViewById(id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.music_list_ForADP;
      ListView musicListForADP = rootView.findViewById(id);
      if (musicListForADP == null) {
        break missingId;
      }

      id = R.id.rl_muisc;
      RelativeLayout rlMuisc = rootView.findViewById(id);
      if (rlMuisc == null) {
        break missingId;
      }

      id = R.id.tv_circulation;
      TextView tvCirculation = rootView.findViewById(id);
      if (tvCirculation == null) {
        break missingId;
      }

      return new MokItemsBinding((LinearLayout) rootView, container, horizontalline, ivCirculation,
          ivMenu, ivOther, ivVolume, llMenu, musicListForADP, rlMuisc, tvCirculation);
    }
    // Converts the ID of the failed lookup into a name of the form package:id/entry for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
