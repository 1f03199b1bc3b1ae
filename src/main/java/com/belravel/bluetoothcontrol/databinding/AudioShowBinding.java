/*
 * Binds the audio_show layout: a RelativeLayout root, exposed both by getRoot and as llMusic, plus
 * a FrameLayout, two ImageViews and a LinearLayout found by id. Both inflate paths end in bind,
 * which returns a binding only when none of the looked-up views is missing and otherwise throws
 * with the missing view's resource name.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class AudioShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMenu;

  @NonNull
  public final ImageView imgCatogeryArrow;

  /**
   * Same object as rootView: bind assigns the root here without a lookup, so it is never null, and
   * changing its properties changes the whole layout root.
   */
  @NonNull
  public final RelativeLayout llMusic;

  @NonNull
  public final LinearLayout llNoMode;

  @NonNull
  public final ImageView point;

  private AudioShowBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flMenu,
      @NonNull ImageView imgCatogeryArrow, @NonNull RelativeLayout llMusic,
      @NonNull LinearLayout llNoMode, @NonNull ImageView point) {
    this.rootView = rootView;
    this.flMenu = flMenu;
    this.imgCatogeryArrow = imgCatogeryArrow;
    this.llMusic = llMusic;
    this.llNoMode = llNoMode;
    this.point = point;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the audio_show root itself, which bind needs;
    // attaching to parent happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.audio_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioShowBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.fl_menu;
      FrameLayout flMenu = (FrameLayout) rootView.findViewById(id);
      if (flMenu == null) {
        break missingId;
      }

      id = R.id.img_catogery_arrow;
      ImageView imgCatogeryArrow = (ImageView) rootView.findViewById(id);
      if (imgCatogeryArrow == null) {
        break missingId;
      }

      // No null check is needed because rootView itself is used; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout llMusic = (RelativeLayout) rootView;

      id = R.id.ll_noMode;
      LinearLayout llNoMode = (LinearLayout) rootView.findViewById(id);
      if (llNoMode == null) {
        break missingId;
      }

      id = R.id.point;
      ImageView point = (ImageView) rootView.findViewById(id);
      if (point == null) {
        break missingId;
      }

      return new AudioShowBinding((RelativeLayout) rootView, flMenu, imgCatogeryArrow, llMusic,
          llNoMode, point);
    }
    // id holds the last attempted lookup, so the message names the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
