/*
 * Ties the musicplay_fragment layout to a TabLayout and a ViewPager found under a LinearLayout
 * root. The inflate methods inflate that layout and delegate to bind. bind requires tab_music
 * first and vp_music second, and the first absent one aborts with a NullPointerException naming
 * it. Nothing here connects the tabs to the pager; the binding only holds the two references.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belravel.bluetoothcontrol.R;

public final class MusicplayFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabMusic;

  @NonNull
  public final ViewPager vpMusic;

  private MusicplayFragmentBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabMusic,
      @NonNull ViewPager vpMusic) {
    this.rootView = rootView;
    this.tabMusic = tabMusic;
    this.vpMusic = vpMusic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicplayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicplayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false. The optional attach happens below,
    // so root stays the layout root.
    View root = inflater.inflate(R.layout.musicplay_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicplayFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its ID in id.
    int id;
    missingId: {
      id = R.id.tab_music;
      TabLayout tabMusic = rootView.findViewById(id);
      if (tabMusic == null) {
        break missingId;
      }

      // Example: a layout with tab_music but no vp_music leaves id at vp_music when the block is
      // left, and the message names vp_music.
      id = R.id.vp_music;
      ViewPager vpMusic = rootView.findViewById(id);
      if (vpMusic == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new MusicplayFragmentBinding((LinearLayout) rootView, tabMusic, vpMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
