/*
 * Wraps an inflated R.layout.fragment_remotemusic_ty50 tree in typed, final references to its
 * named child views, so callers use fields instead of repeated lookups. Callers either use an
 * inflate method, which inflates the layout and passes its root to bind, or call bind directly on
 * a view that already exists. bind resolves every id against that root and either returns a fully
 * populated instance or throws. Eight child views are required, and a missing one fails the bind.
 * The two nested bottom-bar bindings are optional and stay null when absent.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.belravel.bluetoothcontrol.R;

public final class FragmentRemotemusicTy50Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager advancedViewPager;

  @NonNull
  public final ImageView horizontalline;

  @Nullable
  public final FramentSdBottomBinding includeMusic;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView ivReturn;

  @NonNull
  public final LinearLayout llIndicators;

  @Nullable
  public final FramentSdBottomBinding musicBottom;

  @NonNull
  public final LinearLayout rlList;

  @NonNull
  public final TextView tvFilePath;

  @NonNull
  public final TextView tvFilePath1;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private FragmentRemotemusicTy50Binding(@NonNull LinearLayout rootView,
      @NonNull ViewPager advancedViewPager, @NonNull ImageView horizontalline,
      @Nullable FramentSdBottomBinding includeMusic, @NonNull ImageView ivLoading,
      @NonNull TextView ivReturn, @NonNull LinearLayout llIndicators,
      @Nullable FramentSdBottomBinding musicBottom, @NonNull LinearLayout rlList,
      @NonNull TextView tvFilePath, @NonNull TextView tvFilePath1) {
    this.rootView = rootView;
    this.advancedViewPager = advancedViewPager;
    this.horizontalline = horizontalline;
    this.includeMusic = includeMusic;
    this.ivLoading = ivLoading;
    this.ivReturn = ivReturn;
    this.llIndicators = llIndicators;
    this.musicBottom = musicBottom;
    this.rlList = rlList;
    this.tvFilePath = tvFilePath;
    this.tvFilePath1 = tvFilePath1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemotemusicTy50Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached, and the inflater has no parent to build layout
    // params from, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemotemusicTy50Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent,
    // while a non-null parent still supplies layout params; attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_remotemusic_ty50, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemotemusicTy50Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.advancedViewPager;
      ViewPager advancedViewPager = rootView.findViewById(id);
      if (advancedViewPager == null) {
        break missingId;
      }

      id = R.id.horizontalline;
      ImageView horizontalline = rootView.findViewById(id);
      if (horizontalline == null) {
        break missingId;
      }

      id = R.id.include_music;
      // Looked up as a plain View because only its children are bound; unlike the required
      // lookups, a null here does not break out.
      View includeMusic = rootView.findViewById(id);
      FramentSdBottomBinding includeMusicBinding;
      if (includeMusic != null) {
        includeMusicBinding = FramentSdBottomBinding.bind(includeMusic);
      } else {
        includeMusicBinding = null;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_return;
      TextView ivReturn = rootView.findViewById(id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.ll_indicators;
      LinearLayout llIndicators = rootView.findViewById(id);
      if (llIndicators == null) {
        break missingId;
      }

      id = R.id.music_bottom;
      View musicBottom = rootView.findViewById(id);
      FramentSdBottomBinding musicBottomBinding;
      if (musicBottom != null) {
        musicBottomBinding = FramentSdBottomBinding.bind(musicBottom);
      } else {
        musicBottomBinding = null;
      }

      id = R.id.rl_list;
      LinearLayout rlList = rootView.findViewById(id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.tv_filePath;
      TextView tvFilePath = rootView.findViewById(id);
      if (tvFilePath == null) {
        break missingId;
      }

      id = R.id.tv_filePath1;
      TextView tvFilePath1 = rootView.findViewById(id);
      if (tvFilePath1 == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a missing view is reported before a
      // wrong root type could raise ClassCastException.
      return new FragmentRemotemusicTy50Binding((LinearLayout) rootView, advancedViewPager,
          horizontalline, includeMusicBinding, ivLoading, ivReturn, llIndicators, musicBottomBinding,
          rlList, tvFilePath, tvFilePath1);
    }
    // id still holds the last id assigned before the break, which is the missing one, and
    // getResourceName turns it into a package:type/entry string. Lookups run in field order, so if
    // advancedViewPager and rl_list are both missing, only advancedViewPager is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
