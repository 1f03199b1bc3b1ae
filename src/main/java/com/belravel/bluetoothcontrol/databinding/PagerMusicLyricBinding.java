/*
 * Holds typed references to the root LinearLayout of the pager_music_lyric layout and its single
 * LyricView, built either by inflating the layout or by binding an existing tree. Both inflate
 * overloads end in bind, the only caller of the private constructor, so every instance has passed
 * the id check.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.lyric.LyricView;

public final class PagerMusicLyricBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LyricView musicLyricView;

  private PagerMusicLyricBinding(@NonNull LinearLayout rootView,
      @NonNull LyricView musicLyricView) {
    this.rootView = rootView;
    this.musicLyricView = musicLyricView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerMusicLyricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerMusicLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root receive layout parameters without being attached; attachment
    // happens below only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.pager_music_lyric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerMusicLyricBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.musicLyricView;
      LyricView musicLyricView = rootView.findViewById(id);
      if (musicLyricView == null) {
        break missingId;
      }

      // The root is cast only after the LyricView is found, so a missing child is reported by id
      // even when the root is not a LinearLayout; a wrong root with the child present fails here
      // with ClassCastException.
      return new PagerMusicLyricBinding((LinearLayout) rootView, musicLyricView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
