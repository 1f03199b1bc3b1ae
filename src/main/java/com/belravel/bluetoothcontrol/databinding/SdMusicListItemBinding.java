/*
 * Gives typed access to the three image views and the musicName text view inside the
 * sd_music_list_item layout. inflate creates the layout, attaches it to a parent only on request,
 * and then relies on bind. bind resolves every child by ID, so a returned object always has all
 * four fields set. If a child is absent, bind reports that child's resource name in a
 * NullPointerException instead of returning a partial binding.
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

public final class SdMusicListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAnimal;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivZuiai;

  @NonNull
  public final TextView musicName;

  private SdMusicListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAnimal,
      @NonNull ImageView ivIcon, @NonNull ImageView ivZuiai, @NonNull TextView musicName) {
    this.rootView = rootView;
    this.ivAnimal = ivAnimal;
    this.ivIcon = ivIcon;
    this.ivZuiai = ivZuiai;
    this.musicName = musicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdMusicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdMusicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is forced to false lets the inflater size the root
    // against that parent without adding it yet, so the same row can be handed to a list adapter
    // unattached.
    View root = inflater.inflate(R.layout.sd_music_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdMusicListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each one overwrites id first. A break therefore jumps past
    // the return with id holding the ID that failed. For example, if iv_icon is missing, the
    // iv_zuiai and musicName lookups never run.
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

      id = R.id.iv_zuiai;
      ImageView ivZuiai = rootView.findViewById(id);
      if (ivZuiai == null) {
        break missingId;
      }

      id = R.id.musicName;
      TextView musicName = rootView.findViewById(id);
      if (musicName == null) {
        break missingId;
      }

      // This line is reached only after all four lookups succeed. The outer view is cast to
      // LinearLayout because it is not looked up by ID.
      return new SdMusicListItemBinding((LinearLayout) rootView, ivAnimal, ivIcon, ivZuiai,
          musicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
