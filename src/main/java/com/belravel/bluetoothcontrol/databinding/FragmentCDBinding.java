/*
 * Binds the fragment_c_d layout, whose root is a ConstraintLayout, to four plain views and one
 * nested binding. The music_bottom child is itself bound with FragmentMusicTy50Binding, so that
 * included layout's own required views are checked as part of this bind. As in the other bindings,
 * inflate delegates to bind, and bind stops at the first missing ID with a NullPointerException
 * naming it.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

@SuppressWarnings("UnusedDeclaration")
public final class FragmentCDBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCatogeryArrow;

  /**
   * Nested holder for the view under music_bottom, giving access to its children through their own
   * typed fields rather than a single View.
   */
  @NonNull
  public final FragmentMusicTy50Binding musicBottom;

  @NonNull
  public final ImageView point;

  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final ToggleButton tog;

  private FragmentCDBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCatogeryArrow, @NonNull FragmentMusicTy50Binding musicBottom,
      @NonNull ImageView point, @NonNull RelativeLayout relative, @NonNull ToggleButton tog) {
    this.rootView = rootView;
    this.imgCatogeryArrow = imgCatogeryArrow;
    this.musicBottom = musicBottom;
    this.point = point;
    this.relative = relative;
    this.tog = tog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_c_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCDBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_catogery_arrow;
      ImageView imgCatogeryArrow = rootView.findViewById(id);
      if (imgCatogeryArrow == null) {
        break missingId;
      }

      id = R.id.music_bottom;
      // Looked up as a plain View; the nested bind below decides what type and children it must
      // have.
      View musicBottom = rootView.findViewById(id);
      if (musicBottom == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups and throws its own missing-view error if
      // the included layout lacks a required child, so that error can appear even when point,
      // relative or tog are also missing.
      FragmentMusicTy50Binding binding_musicBottom = FragmentMusicTy50Binding.bind(musicBottom);

      id = R.id.point;
      ImageView point = rootView.findViewById(id);
      if (point == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relative = rootView.findViewById(id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.tog;
      ToggleButton tog = rootView.findViewById(id);
      if (tog == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw music_bottom view, into the constructor.
      return new FragmentCDBinding((ConstraintLayout) rootView, imgCatogeryArrow,
          binding_musicBottom, point, relative, tog);
    }
    // id holds the ID that failed in this method; a failure inside the nested bind never reaches
    // here, since that call throws directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
