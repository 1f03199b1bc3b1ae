/*
 * Holds typed references to the twelve child views of the mic_mode_select layout. The views are
 * looked up once when the binding is created, not on each use. Either inflate overload creates the
 * layout and hands its root to bind. bind checks the ids one after another in alphabetical order
 * of their names and builds the binding only when all twelve exist. If several views are missing,
 * the exception therefore reports the alphabetically first missing id. Callers read the public
 * final fields and attach getRoot to the screen; the binding itself keeps no other state.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.AT2300.spinner.MySpinner;
import com.belravel.bluetoothcontrol.R;

/**
 * Only bind can create an instance because the constructor is private. As a result, every field
 * points into the tree returned by getRoot.
 */
public final class MicModeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView factory;

  /**
   * Both factoryMode and userMode are typed as the app's own MySpinner, so the views at those ids
   * must be that class or a subclass of it.
   */
  @NonNull
  public final MySpinner factoryMode;

  @NonNull
  public final ImageView ivReturn;

  /**
   * Both line1 and line2 are declared as plain View, so any view class at those ids passes the
   * cast in bind.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final RelativeLayout rlFunction;

  @NonNull
  public final RelativeLayout source;

  @NonNull
  public final RelativeLayout sw;

  /**
   * This is the androidx.appcompat Toolbar. A framework android.widget.Toolbar at this id would
   * throw ClassCastException in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView user;

  @NonNull
  public final MySpinner userMode;

  /**
   * All arguments are non-null because bind calls this only after every lookup has succeeded.
   */
  private MicModeSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView factory,
      @NonNull MySpinner factoryMode, @NonNull ImageView ivReturn, @NonNull View line1,
      @NonNull View line2, @NonNull RelativeLayout rlFunction, @NonNull RelativeLayout source,
      @NonNull RelativeLayout sw, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull TextView user, @NonNull MySpinner userMode) {
    this.rootView = rootView;
    this.factory = factory;
    this.factoryMode = factoryMode;
    this.ivReturn = ivReturn;
    this.line1 = line1;
    this.line2 = line2;
    this.rlFunction = rlFunction;
    this.source = source;
    this.sw = sw;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.user = user;
    this.userMode = userMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root's layout_* attributes are ignored, and the result is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MicModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns this layout's root. Attaching to
    // the parent is done separately below.
    View root = inflater.inflate(R.layout.mic_mode_select, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MicModeSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.factory;
      TextView factory = rootView.findViewById(id);
      if (factory == null) {
        break missingId;
      }

      id = R.id.factory_mode;
      // The local's type fixes the cast applied to the lookup. A view of another class at
      // factory_mode throws ClassCastException rather than being treated as missing.
      MySpinner factoryMode = rootView.findViewById(id);
      if (factoryMode == null) {
        break missingId;
      }

      id = R.id.iv_return;
      ImageView ivReturn = rootView.findViewById(id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.rl_function;
      RelativeLayout rlFunction = rootView.findViewById(id);
      if (rlFunction == null) {
        break missingId;
      }

      id = R.id.source;
      RelativeLayout source = rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      id = R.id.sw;
      RelativeLayout sw = rootView.findViewById(id);
      if (sw == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user;
      TextView user = rootView.findViewById(id);
      if (user == null) {
        break missingId;
      }

      id = R.id.user_mode;
      MySpinner userMode = rootView.findViewById(id);
      if (userMode == null) {
        break missingId;
      }

      // This cast succeeds only when the layout's root is a LinearLayout.
      return new MicModeSelectBinding((LinearLayout) rootView, factory, factoryMode, ivReturn,
          line1, line2, rlFunction, source, sw, toolbar, tvTitle, user, userMode);
    }
    // At this point id holds the id that was not found. For example, when every view up to toolbar
    // exists but tv_title does not, the message gives the full resource name of R.id.tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
