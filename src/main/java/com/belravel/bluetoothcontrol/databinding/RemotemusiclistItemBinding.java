/*
 * Wraps the remotemusiclist_item layout so callers can reach its image and three text views as
 * typed fields instead of repeating lookups. An instance comes either from inflate, which builds
 * the layout and then hands the new tree to bind, or from bind on a view tree that already exists.
 * bind looks up every child by resource ID and stops at the first one that is absent, so a
 * returned binding never holds a null field.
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

public final class RemotemusiclistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView musicAritst;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final TextView musicTime;

  private RemotemusiclistItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect,
      @NonNull TextView musicAritst, @NonNull TextView musicName, @NonNull TextView musicTime) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.musicAritst = musicAritst;
    this.musicName = musicName;
    this.musicTime = musicTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemotemusiclistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemotemusiclistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachment turned off so the inflater can use it to work out the
    // root's layout parameters; attaching happens on the next line, and only when the caller asks
    // for it.
    View root = inflater.inflate(R.layout.remotemusiclist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemotemusiclistItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so when a break leaves this labeled block,
    // id names the first missing view and the message below can report it by resource name.
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.musicAritst;
      TextView musicAritst = rootView.findViewById(id);
      if (musicAritst == null) {
        break missingId;
      }

      id = R.id.musicName;
      TextView musicName = rootView.findViewById(id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.musicTime;
      TextView musicTime = rootView.findViewById(id);
      if (musicTime == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this binding expects the layout's outermost
      // view to be a LinearLayout.
      return new RemotemusiclistItemBinding((LinearLayout) rootView, ivSelect, musicAritst,
          musicName, musicTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
