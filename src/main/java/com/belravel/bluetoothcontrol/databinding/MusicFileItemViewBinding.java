/*
 * Holds typed references to the four child views of the music_file_item_view layout, which sit
 * under a LinearLayout root. The inflate overloads build the view tree and pass its root to bind.
 * bind looks up each child by ID in a fixed order and either throws or returns a fully populated
 * instance, so every field is non-null once an object exists. Callers then reach the children
 * through the public fields and the root through getRoot.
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

import com.belravel.bluetoothcontrol.R;

public final class MusicFileItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAnimal;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final ImageView mylove;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private MusicFileItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAnimal,
      @NonNull ImageView ivIcon, @NonNull TextView musicName, @NonNull ImageView mylove) {
    this.rootView = rootView;
    this.ivAnimal = ivAnimal;
    this.ivIcon = ivIcon;
    this.musicName = musicName;
    this.mylove = mylove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicFileItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicFileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, then adds the root itself below.
    // This keeps root as the layout's own root view rather than the parent that inflate returns
    // when it attaches. A true flag with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.music_file_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicFileItemViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its ID in id.
    int id;
    missingId: {
      id = R.id.iv_animal;
      ImageView ivAnimal = rootView.findViewById(id);
      if (ivAnimal == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.musicName;
      TextView musicName = rootView.findViewById(id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.mylove;
      ImageView mylove = rootView.findViewById(id);
      if (mylove == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all four lookups have succeeded.
      return new MusicFileItemViewBinding((LinearLayout) rootView, ivAnimal, ivIcon, musicName,
          mylove);
    }
    // Turns the failing ID into its full resource name, for example "<package>:id/mylove" when
    // only mylove is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
