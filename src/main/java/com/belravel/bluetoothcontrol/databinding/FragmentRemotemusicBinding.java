/*
 * Wraps the fragment_remotemusic layout, rooted at a LinearLayout, in typed final fields,
 * including two nested FramentMusicBottomBinding objects for included views. inflate hands the
 * root to bind, which looks up children by ID in order. Eight of them are required, and any that
 * is absent stops the binding with NullPointerException. The include_music and music_bottom
 * lookups are optional: a missing view leaves its field null, and a found one is bound by
 * FramentMusicBottomBinding.bind, so callers must null-check those two fields.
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

public final class FragmentRemotemusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager advancedViewPager;

  @NonNull
  public final ImageView horizontalline;

  /**
   * Null when the layout has no view with ID include_music; otherwise a binding rooted at that
   * view.
   */
  @Nullable
  public final FramentMusicBottomBinding includeMusic;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView ivReturn;

  @NonNull
  public final LinearLayout llIndicators;

  /**
   * Null when no view with ID music_bottom is found.
   */
  @Nullable
  public final FramentMusicBottomBinding musicBottom;

  @NonNull
  public final LinearLayout rlList;

  @NonNull
  public final TextView tvFilePath;

  @NonNull
  public final TextView tvFilePath1;

  /**
   * Accepts null only for the two nested bindings; all other arguments come from bind after its
   * null checks.
   */
  private FragmentRemotemusicBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager advancedViewPager, @NonNull ImageView horizontalline,
      @Nullable FramentMusicBottomBinding includeMusic, @NonNull ImageView ivLoading,
      @NonNull TextView ivReturn, @NonNull LinearLayout llIndicators,
      @Nullable FramentMusicBottomBinding musicBottom, @NonNull LinearLayout rlList,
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
  public static FragmentRemotemusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemotemusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned; a true attachToParent then adds
    // it by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_remotemusic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemotemusicBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the missing required ID. The optional lookups also assign id but never
    // break, so a later failure overwrites it. For example, if include_music and ll_indicators are
    // both absent, the message names ll_indicators.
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

      // Optional include; absent in some layout variants
      id = R.id.include_music;
      View includeMusicView = rootView.findViewById(id);
      FramentMusicBottomBinding includeMusic;
      if (includeMusicView == null) {
        includeMusic = null;
      } else {
        // Binding of the include's children is delegated to FramentMusicBottomBinding.bind, with
        // the included view as its root.
        includeMusic = FramentMusicBottomBinding.bind(includeMusicView);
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

      // Follows the include_music pattern: an absent view yields null and does not abort the
      // binding.
      id = R.id.music_bottom;
      View musicBottomView = rootView.findViewById(id);
      FramentMusicBottomBinding musicBottom;
      if (musicBottomView == null) {
        musicBottom = null;
      } else {
        musicBottom = FramentMusicBottomBinding.bind(musicBottomView);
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

      // The cast requires the root passed to bind to be a LinearLayout.
      return new FragmentRemotemusicBinding((LinearLayout) rootView, advancedViewPager,
          horizontalline, includeMusic, ivLoading, ivReturn, llIndicators, musicBottom, rlList,
          tvFilePath, tvFilePath1);
    }
    // Names the last ID assigned, which is the required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
