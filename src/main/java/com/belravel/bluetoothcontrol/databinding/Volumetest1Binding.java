/*
 * Binds the volumetest1 layout, whose LinearLayout root contains fourteen required children. These
 * are eqSettingLayout, three ImageViews iv_add_eq, iv_minus_eq and iv_return, five ImageViews
 * levelTestBar to levelTestBar5, a ListView lv_le, a Toolbar, and three TextViews tv_le,
 * tv_le_value and tv_title. inflate builds the tree and delegates to bind, which resolves every
 * child by ID before calling the private constructor. A missing child makes bind throw, so an
 * instance always has all fourteen fields set.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class Volumetest1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout eqSettingLayout;

  @NonNull
  public final ImageView ivAddEq;

  @NonNull
  public final ImageView ivMinusEq;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final ImageView levelTestBar;

  @NonNull
  public final ImageView levelTestBar2;

  @NonNull
  public final ImageView levelTestBar3;

  @NonNull
  public final ImageView levelTestBar4;

  @NonNull
  public final ImageView levelTestBar5;

  @NonNull
  public final ListView lvLe;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLe;

  @NonNull
  public final TextView tvLeValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which passes only views it has
   * found under rootView.
   */
  private Volumetest1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout eqSettingLayout, @NonNull ImageView ivAddEq,
      @NonNull ImageView ivMinusEq, @NonNull ImageView ivReturn, @NonNull ImageView levelTestBar,
      @NonNull ImageView levelTestBar2, @NonNull ImageView levelTestBar3,
      @NonNull ImageView levelTestBar4, @NonNull ImageView levelTestBar5, @NonNull ListView lvLe,
      @NonNull Toolbar toolbar, @NonNull TextView tvLe, @NonNull TextView tvLeValue,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.eqSettingLayout = eqSettingLayout;
    this.ivAddEq = ivAddEq;
    this.ivMinusEq = ivMinusEq;
    this.ivReturn = ivReturn;
    this.levelTestBar = levelTestBar;
    this.levelTestBar2 = levelTestBar2;
    this.levelTestBar3 = levelTestBar3;
    this.levelTestBar4 = levelTestBar4;
    this.levelTestBar5 = levelTestBar5;
    this.lvLe = lvLe;
    this.toolbar = toolbar;
    this.tvLe = tvLe;
    this.tvLeValue = tvLeValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Volumetest1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params; the caller adds the root to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Volumetest1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params. The attach step is done by hand below and throws
    // NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.volumetest1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Volumetest1Binding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups run in the order of the fields, and the first null breaks out. For example,
    // if only lv_le is absent, the nine lookups before it succeed, id ends as R.id.lv_le, and that
    // name goes into the exception.
    missingId: {
      LinearLayout eqSettingLayout;
      id = R.id.eqSettingLayout;
      eqSettingLayout = rootView.findViewById(id);
      if (eqSettingLayout == null) {
        break missingId;
      }

      ImageView ivAddEq;
      id = R.id.iv_add_eq;
      ivAddEq = rootView.findViewById(id);
      if (ivAddEq == null) {
        break missingId;
      }

      ImageView ivMinusEq;
      id = R.id.iv_minus_eq;
      ivMinusEq = rootView.findViewById(id);
      if (ivMinusEq == null) {
        break missingId;
      }

      ImageView ivReturn;
      id = R.id.iv_return;
      ivReturn = rootView.findViewById(id);
      if (ivReturn == null) {
        break missingId;
      }

      // The five levelTestBar views are separate fields, not a collection. A further bar added to
      // the layout would need its own field, constructor parameter and lookup here before code
      // could reach it.
      ImageView levelTestBar;
      id = R.id.levelTestBar;
      levelTestBar = rootView.findViewById(id);
      if (levelTestBar == null) {
        break missingId;
      }

      ImageView levelTestBar2;
      id = R.id.levelTestBar2;
      levelTestBar2 = rootView.findViewById(id);
      if (levelTestBar2 == null) {
        break missingId;
      }

      ImageView levelTestBar3;
      id = R.id.levelTestBar3;
      levelTestBar3 = rootView.findViewById(id);
      if (levelTestBar3 == null) {
        break missingId;
      }

      ImageView levelTestBar4;
      id = R.id.levelTestBar4;
      levelTestBar4 = rootView.findViewById(id);
      if (levelTestBar4 == null) {
        break missingId;
      }

      ImageView levelTestBar5;
      id = R.id.levelTestBar5;
      levelTestBar5 = rootView.findViewById(id);
      if (levelTestBar5 == null) {
        break missingId;
      }

      ListView lvLe;
      id = R.id.lv_le;
      lvLe = rootView.findViewById(id);
      if (lvLe == null) {
        break missingId;
      }

      Toolbar toolbar;
      id = R.id.toolbar;
      toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      TextView tvLe;
      id = R.id.tv_le;
      tvLe = rootView.findViewById(id);
      if (tvLe == null) {
        break missingId;
      }

      TextView tvLeValue;
      id = R.id.tv_le_value;
      tvLeValue = rootView.findViewById(id);
      if (tvLeValue == null) {
        break missingId;
      }

      TextView tvTitle;
      id = R.id.tv_title;
      tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed and throws ClassCastException if the
      // root is not a LinearLayout.
      return new Volumetest1Binding((LinearLayout) rootView, eqSettingLayout, ivAddEq, ivMinusEq,
          ivReturn, levelTestBar, levelTestBar2, levelTestBar3, levelTestBar4, levelTestBar5, lvLe,
          toolbar, tvLe, tvLeValue, tvTitle);
    }
    // Resolves the failing id to a name of the form package:id/entry and appends it to the message
    // of the NullPointerException thrown to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
