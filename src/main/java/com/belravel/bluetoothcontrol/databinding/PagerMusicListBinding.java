/*
 * Wraps the view tree of the pager_music_list layout in an object that holds typed references to
 * its root and four child views, so callers reach them as fields instead of repeated findViewById
 * calls. Either inflate overload builds the tree and hands it to bind, which looks up each child
 * by id, checks it and only then calls the private constructor. Callers that already hold an
 * inflated tree call bind directly. Once built, a binding keeps pointing at the same views.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class PagerMusicListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root: bind casts the root view itself rather than searching for an id, so
   * llMusic and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout llMusic;

  @NonNull
  public final LinearLayout llNoMode;

  @NonNull
  public final LinearLayout llNoSdMode;

  @NonNull
  public final LinearLayout llNofile;

  @NonNull
  public final ListView musicList;

  private PagerMusicListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout llMusic,
      @NonNull LinearLayout llNoMode, @NonNull LinearLayout llNoSdMode,
      @NonNull LinearLayout llNofile, @NonNull ListView musicList) {
    this.rootView = rootView;
    this.llMusic = llMusic;
    this.llNoMode = llNoMode;
    this.llNoSdMode = llNoSdMode;
    this.llNofile = llNofile;
    this.musicList = musicList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is done in the next step, and with attachToParent true the parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pager_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerMusicListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before a missing child could be reported.
      RelativeLayout llMusic = (RelativeLayout) rootView;

      id = R.id.ll_noMode;
      LinearLayout llNoMode = rootView.findViewById(id);
      if (llNoMode == null) {
        break missingId;
      }

      id = R.id.ll_noSdMode;
      LinearLayout llNoSdMode = rootView.findViewById(id);
      if (llNoSdMode == null) {
        break missingId;
      }

      id = R.id.ll_nofile;
      LinearLayout llNofile = rootView.findViewById(id);
      if (llNofile == null) {
        break missingId;
      }

      id = R.id.music_list;
      ListView musicList = rootView.findViewById(id);
      if (musicList == null) {
        break missingId;
      }

      return new PagerMusicListBinding((RelativeLayout) rootView, llMusic, llNoMode, llNoSdMode,
          llNofile, musicList);
    }
    // Only the first missing id in lookup order is reported: if both ll_noSdMode and music_list
    // are absent, the break leaves id at R.id.ll_noSdMode and the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
