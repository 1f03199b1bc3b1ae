/*
 * Wraps the music_list_item layout, whose RelativeLayout root contains two ImageViews and a
 * TextView found as musicName. Both inflate overloads end in bind, which finds the three children
 * in order and throws at the first absent one, otherwise building the binding. Because only bind
 * can call the constructor, a caller holding an instance can use ivAnimal, ivIcon and musicName
 * without null checks.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class MusicListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAnimal;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView musicName;

  private MusicListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAnimal,
      @NonNull ImageView ivIcon, @NonNull TextView musicName) {
    this.rootView = rootView;
    this.ivAnimal = ivAnimal;
    this.ivIcon = ivIcon;
    this.musicName = musicName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root stays detached and its layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach. When attachToParent is true, the root is added to
    // parent with addView afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.music_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicListItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its ID in id.
    int id;
    missingId: {
      id = R.id.iv_animal;
      // findViewById searches rootView and its descendants, so a matching ID anywhere in the tree
      // satisfies the check.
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

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new MusicListItemBinding((RelativeLayout) rootView, ivAnimal, ivIcon, musicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
