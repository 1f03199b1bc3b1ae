/*
 * Gives typed access to the views of music_love_list_item: a RelativeLayout row holding two
 * ImageViews and a TextView, looked up under the same IDs as the plain music list row. Creation
 * always goes through bind. The inflate methods build the view tree and pass its root there. bind
 * either returns an instance whose three child fields are all set, or throws an exception naming
 * the first missing ID.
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

public final class MusicLoveListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAnimal;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView musicName;

  private MusicLoveListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAnimal,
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
  public static MusicLoveListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicLoveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, not by the inflater, so the returned binding always wraps
    // the layout's root. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.music_love_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicLoveListItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its ID in id.
    int id;
    missingId: {
      id = R.id.iv_animal;
      ImageView ivAnimal = rootView.findViewById(id);
      if (ivAnimal == null) {
        break missingId;
      }

      // Checked only after iv_animal was found, so if both are missing the exception names
      // iv_animal.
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

      return new MusicLoveListItemBinding((RelativeLayout) rootView, ivAnimal, ivIcon, musicName);
    }
    // Reached only through a break, so id holds exactly the lookup that failed. getResourceName
    // turns it into a readable "package:type/entry" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
