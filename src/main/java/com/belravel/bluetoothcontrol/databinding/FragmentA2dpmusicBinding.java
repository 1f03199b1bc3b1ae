/*
 * Holds typed references to the views of the fragment_a2dpmusic layout, so callers can skip
 * repeated findViewById lookups. A caller either inflates the layout through one of the inflate
 * overloads or hands an existing root to bind. Both paths end in bind, which looks up each
 * required child by ID in a fixed order and builds the holder only if every one is found. The root
 * must be a LinearLayout, because it is cast to one for both the root and the container field. If
 * any lookup returns null, bind throws instead of returning a partly filled holder.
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

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.belravel.bluetoothcontrol.R;

@SuppressWarnings("UnusedDeclaration")
public final class FragmentA2dpmusicBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot; the container field points at this
   * same object.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final ListView musicList;

  @NonNull
  public final RelativeLayout rlMuisc;

  @NonNull
  public final MaterialSearchView searchView;

  @NonNull
  public final TextView tvCirculation;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found in the view tree.
   */
  private FragmentA2dpmusicBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView horizontalline, @NonNull ImageView ivCirculation,
      @NonNull ImageView ivMenu, @NonNull ImageView ivOther, @NonNull ImageView ivVolume,
      @NonNull LinearLayout llMenu, @NonNull ListView musicList, @NonNull RelativeLayout rlMuisc,
      @NonNull MaterialSearchView searchView, @NonNull TextView tvCirculation) {
    this.rootView = rootView;
    this.container = container;
    this.horizontalline = horizontalline;
    this.ivCirculation = ivCirculation;
    this.ivMenu = ivMenu;
    this.ivOther = ivOther;
    this.ivVolume = ivVolume;
    this.llMenu = llMenu;
    this.musicList = musicList;
    this.rlMuisc = rlMuisc;
    this.searchView = searchView;
    this.tvCirculation = tvCirculation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentA2dpmusicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the layout gets no parent layout params and stays detached;
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentA2dpmusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so inflate
    // returns the layout's own root rather than the parent, while the parent is still used to
    // resolve layout params.
    View root = inflater.inflate(R.layout.fragment_a2dpmusic, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout root; a true
    // attachToParent needs a non-null parent, since parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentA2dpmusicBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Labelled block used as a single exit: any failed lookup breaks out to the error path below,
    // and only a fully successful run reaches the return.
    missingId: {
      // The container field is the root itself, not a looked-up child, so this cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      // Lookups run in this order and the first missing view wins; for example, if both iv_menu
      // and ll_menu are absent, the exception names iv_menu.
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

      id = R.id.music_list;
      ListView musicList = rootView.findViewById(id);
      if (musicList == null) {
        break missingId;
      }

      id = R.id.rl_muisc;
      RelativeLayout rlMuisc = rootView.findViewById(id);
      if (rlMuisc == null) {
        break missingId;
      }

      id = R.id.search_view;
      MaterialSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_circulation;
      TextView tvCirculation = rootView.findViewById(id);
      if (tvCirculation == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each field of the new holder refers to a real
      // view.
      return new FragmentA2dpmusicBinding((LinearLayout) rootView, container, horizontalline,
          ivCirculation, ivMenu, ivOther, ivVolume, llMenu, musicList, rlMuisc, searchView,
          tvCirculation);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the ID is not in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
