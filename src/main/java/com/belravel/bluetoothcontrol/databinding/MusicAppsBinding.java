/*
 * Binds the music_apps layout: a LinearLayout root with a GridView and two TextViews. inflate
 * builds the tree unattached, optionally adds it to a parent, then calls bind. bind looks up all
 * three children in order and throws for the first absent one, so each returned binding has every
 * view.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class MusicAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvApps;

  @NonNull
  public final TextView tvAlways;

  @NonNull
  public final TextView tvOnlyone;

  /**
   * Private, so the only way to get an instance is through bind with all three views found.
   */
  private MusicAppsBinding(@NonNull LinearLayout rootView, @NonNull GridView gvApps,
      @NonNull TextView tvAlways, @NonNull TextView tvOnlyone) {
    this.rootView = rootView;
    this.gvApps = gvApps;
    this.tvAlways = tvAlways;
    this.tvOnlyone = tvOnlyone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the LinearLayout root; a true attachToParent
    // with a null parent fails on the following addView.
    View root = inflater.inflate(R.layout.music_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, otherwise the cast in the final construction throws
   * ClassCastException.
   */
  @NonNull
  public static MusicAppsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // gv_apps is checked first, then tv_always, then tv_onlyone. If gv_apps and tv_onlyone are
      // both missing, the message names gv_apps.
      id = R.id.gv_apps;
      GridView gvApps = rootView.findViewById(id);
      if (gvApps == null) {
        break missingId;
      }

      id = R.id.tv_always;
      TextView tvAlways = rootView.findViewById(id);
      if (tvAlways == null) {
        break missingId;
      }

      id = R.id.tv_onlyone;
      TextView tvOnlyone = rootView.findViewById(id);
      if (tvOnlyone == null) {
        break missingId;
      }

      return new MusicAppsBinding((LinearLayout) rootView, gvApps, tvAlways, tvOnlyone);
    }
    // Runs only after a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
