/*
 * Collects seven TextViews from the pager_music_info layout under a LinearLayout root, each found
 * by an ID matching its field name. The inflate overloads create the tree and call bind, which
 * looks the IDs up in the order the fields are declared. bind hands them to the constructor only
 * after all seven are found; otherwise it throws a NullPointerException naming the first absent
 * one. Callers read the views through the public fields once an instance exists.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class PagerMusicInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView musicAblumText;

  @NonNull
  public final TextView musicArtistText;

  @NonNull
  public final TextView musicBitRatioText;

  @NonNull
  public final TextView musicGenreText;

  @NonNull
  public final TextView musicMimeTypeText;

  @NonNull
  public final TextView musicSampleRatioText;

  @NonNull
  public final TextView musicTitleText;

  /**
   * All seven parameters share the TextView type. The order here and in bind's constructor call
   * must line up, or fields receive the wrong views without any compile error.
   */
  private PagerMusicInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView musicAblumText,
      @NonNull TextView musicArtistText, @NonNull TextView musicBitRatioText,
      @NonNull TextView musicGenreText, @NonNull TextView musicMimeTypeText,
      @NonNull TextView musicSampleRatioText, @NonNull TextView musicTitleText) {
    this.rootView = rootView;
    this.musicAblumText = musicAblumText;
    this.musicArtistText = musicArtistText;
    this.musicBitRatioText = musicBitRatioText;
    this.musicGenreText = musicGenreText;
    this.musicMimeTypeText = musicMimeTypeText;
    this.musicSampleRatioText = musicSampleRatioText;
    this.musicTitleText = musicTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerMusicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less variant: the returned root is not attached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerMusicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by the inflater is always off. Attaching, when requested, is done by addView,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.pager_music_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerMusicInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its ID in id.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so at a break id names exactly the view that
      // was not found.
      id = R.id.musicAblumText;
      TextView musicAblumText = rootView.findViewById(id);
      if (musicAblumText == null) {
        break missingId;
      }

      id = R.id.musicArtistText;
      TextView musicArtistText = rootView.findViewById(id);
      if (musicArtistText == null) {
        break missingId;
      }

      id = R.id.musicBitRatioText;
      TextView musicBitRatioText = rootView.findViewById(id);
      if (musicBitRatioText == null) {
        break missingId;
      }

      id = R.id.musicGenreText;
      TextView musicGenreText = rootView.findViewById(id);
      if (musicGenreText == null) {
        break missingId;
      }

      id = R.id.musicMimeTypeText;
      TextView musicMimeTypeText = rootView.findViewById(id);
      if (musicMimeTypeText == null) {
        break missingId;
      }

      id = R.id.musicSampleRatioText;
      TextView musicSampleRatioText = rootView.findViewById(id);
      if (musicSampleRatioText == null) {
        break missingId;
      }

      // Last check; reaching the return below means all seven lookups returned views.
      id = R.id.musicTitleText;
      TextView musicTitleText = rootView.findViewById(id);
      if (musicTitleText == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here, rather than the
      // NullPointerException below.
      return new PagerMusicInfoBinding((LinearLayout) rootView, musicAblumText, musicArtistText,
          musicBitRatioText, musicGenreText, musicMimeTypeText, musicSampleRatioText,
          musicTitleText);
    }
    // Example: a layout lacking musicGenreText stops after three successful lookups and reports
    // "<package>:id/musicGenreText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
