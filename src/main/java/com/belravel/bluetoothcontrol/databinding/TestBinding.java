/*
 * Binds the test layout, a RelativeLayout root holding three ImageViews and one TextView, to typed
 * public fields. inflate builds the view tree and passes it to bind. bind looks up each child by
 * id in field order and only then calls the private constructor, so a binding never holds a null
 * child.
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

public final class TestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAnimal;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final ImageView mylove;

  private TestBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAnimal,
      @NonNull ImageView ivIcon, @NonNull TextView musicName, @NonNull ImageView mylove) {
    this.rootView = rootView;
    this.ivAnimal = ivAnimal;
    this.ivIcon = ivIcon;
    this.musicName = musicName;
    this.mylove = mylove;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed as false here and handled by the addView below. parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump past the return to the shared throw, with id
    // already set. If both iv_icon and mylove are missing, the message names iv_icon, because it
    // is checked first.
    missingId: {
      ImageView ivAnimal = rootView.findViewById(R.id.iv_animal);
      if (ivAnimal == null) {
        id = R.id.iv_animal;
        break missingId;
      }

      ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        id = R.id.iv_icon;
        break missingId;
      }

      TextView musicName = rootView.findViewById(R.id.musicName);
      if (musicName == null) {
        id = R.id.musicName;
        break missingId;
      }

      ImageView mylove = rootView.findViewById(R.id.mylove);
      if (mylove == null) {
        id = R.id.mylove;
        break missingId;
      }

      // Reaching this line means all four lookups returned a view. The root must also be a
      // RelativeLayout, or the cast throws.
      return new TestBinding((RelativeLayout) rootView, ivAnimal, ivIcon, musicName, mylove);
    }
    // getResourceName gives the package:type/name form, so the message shows the id's name instead
    // of its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
