/*
 * Binds the ty_50_mainmenu layout, a LinearLayout root with five required child views, to typed
 * fields. The inflate overloads inflate the layout and pass its root to bind; bind finds
 * bottomBar_ty, menu_show_ty, messageView_ty, modeinput_ty and modeshow_ty in that order and
 * either builds the binding or throws naming the first id that is absent.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.roughike.bottombar.BottomBar;
import com.belravel.bluetoothcontrol.R;

public final class Ty50MainmenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomBar bottomBarTy;

  @NonNull
  public final LinearLayout menuShowTy;

  @NonNull
  public final FrameLayout messageViewTy;

  @NonNull
  public final TextView modeinputTy;

  @NonNull
  public final TextView modeshowTy;

  private Ty50MainmenuBinding(@NonNull LinearLayout rootView, @NonNull BottomBar bottomBarTy,
      @NonNull LinearLayout menuShowTy, @NonNull FrameLayout messageViewTy,
      @NonNull TextView modeinputTy, @NonNull TextView modeshowTy) {
    this.rootView = rootView;
    this.bottomBarTy = bottomBarTy;
    this.menuShowTy = menuShowTy;
    this.messageViewTy = messageViewTy;
    this.modeinputTy = modeinputTy;
    this.modeshowTy = modeshowTy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ty50MainmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ty50MainmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root, which bind needs,
    // while the parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.ty_50_mainmenu, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ty50MainmenuBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // id always holds the id just tried, so breaking out leaves exactly the missing one for the
    // message below.
    missingId: {
      id = R.id.bottomBar_ty;
      BottomBar bottomBarTy = rootView.findViewById(id);
      if (bottomBarTy == null) {
        break missingId;
      }

      id = R.id.menu_show_ty;
      LinearLayout menuShowTy = rootView.findViewById(id);
      if (menuShowTy == null) {
        break missingId;
      }

      id = R.id.messageView_ty;
      FrameLayout messageViewTy = rootView.findViewById(id);
      if (messageViewTy == null) {
        break missingId;
      }

      id = R.id.modeinput_ty;
      TextView modeinputTy = rootView.findViewById(id);
      if (modeinputTy == null) {
        break missingId;
      }

      id = R.id.modeshow_ty;
      TextView modeshowTy = rootView.findViewById(id);
      if (modeshowTy == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the cast throws ClassCastException if the given
      // root is not a LinearLayout.
      return new Ty50MainmenuBinding((LinearLayout) rootView, bottomBarTy, menuShowTy,
          messageViewTy, modeinputTy, modeshowTy);
    }
    // Reached only on a miss; for example, an absent menu_show_ty stops the search before
    // messageView_ty is tried and is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
