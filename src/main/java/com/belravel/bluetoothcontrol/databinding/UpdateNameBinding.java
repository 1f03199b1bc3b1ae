/*
 * Binds the update_name layout, whose root is a RelativeLayout, to typed fields for its six
 * required child views and the root itself. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up close, edtext, gv_app, img, save and textInputLayout in that order
 * and throws naming the first one absent. llMusicBt is not looked up at all: it is the root view
 * itself.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.belravel.bluetoothcontrol.R;

public final class UpdateNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final EditText edtext;

  @NonNull
  public final LinearLayout gvApp;

  @NonNull
  public final ImageView img;

  /**
   * Always the same object as rootView, since bind assigns it from the root instead of searching
   * by id.
   */
  @NonNull
  public final RelativeLayout llMusicBt;

  @NonNull
  public final Button save;

  @NonNull
  public final TextInputLayout textInputLayout;

  private UpdateNameBinding(@NonNull RelativeLayout rootView, @NonNull Button close,
      @NonNull EditText edtext, @NonNull LinearLayout gvApp, @NonNull ImageView img,
      @NonNull RelativeLayout llMusicBt, @NonNull Button save,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.close = close;
    this.edtext = edtext;
    this.gvApp = gvApp;
    this.img = img;
    this.llMusicBt = llMusicBt;
    this.save = save;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.update_name, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateNameBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // A miss breaks out with id set to the id that failed; success returns from inside, so only a
    // miss reaches the throw.
    missingId: {
      id = R.id.close;
      Button close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.edtext;
      EditText edtext = rootView.findViewById(id);
      if (edtext == null) {
        break missingId;
      }

      id = R.id.gv_app;
      LinearLayout gvApp = rootView.findViewById(id);
      if (gvApp == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      // No lookup and no null check here; id still holds R.id.img, but it is reassigned before the
      // next check can break. A root that is not a RelativeLayout throws ClassCastException at
      // this cast, before save is looked up.
      RelativeLayout llMusicBt = (RelativeLayout) rootView;

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = rootView.findViewById(id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as llMusicBt.
      return new UpdateNameBinding((RelativeLayout) rootView, close, edtext, gvApp, img, llMusicBt,
          save, textInputLayout);
    }
    // If both edtext and save are absent, edtext is reported, because its check runs first and
    // ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
