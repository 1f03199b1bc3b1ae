/*
 * Binds the music_select layout: a RelativeLayout root holding one ImageView looked up by
 * iv_music. The root itself is exposed twice, through getRoot and through rlGpsMusic, so both
 * refer to the same object. inflate creates the tree and bind validates it, throwing when iv_music
 * is absent.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class MusicSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMusic;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout rlGpsMusic;

  private MusicSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMusic,
      @NonNull RelativeLayout rlGpsMusic) {
    this.rootView = rootView;
    this.ivMusic = ivMusic;
    this.rlGpsMusic = rlGpsMusic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. A requested attach is done with parent.addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.music_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicSelectBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its ID in id.
    int id;
    missingId: {
      id = R.id.iv_music;
      ImageView ivMusic = rootView.findViewById(id);
      if (ivMusic == null) {
        break missingId;
      }

      // No lookup and no null check, because the root is reused. This step can fail only with
      // ClassCastException, if the root is not a RelativeLayout.
      RelativeLayout rlGpsMusic = (RelativeLayout) rootView;

      return new MusicSelectBinding((RelativeLayout) rootView, ivMusic, rlGpsMusic);
    }
    // Only iv_music can reach here, since it is the sole ID searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
