/*
 * Binds the views of the remote_control layout to typed fields, so callers get direct references
 * instead of repeated findViewById calls. Either inflate method builds the layout from the
 * resource and passes the root to bind. bind looks up 38 required views by resource ID, one after
 * another, and stops at the first one that is absent. That absent ID is turned into a readable
 * resource name and thrown as a NullPointerException. When every lookup succeeds, the private
 * constructor stores all the references, and getRoot hands back the root for use as content or as
 * a child view.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

/**
 * The constructor is private, so bind is the only way to get an instance. All fields are final, so
 * a binding keeps pointing at the same view objects for its whole life.
 */
public final class RemoteControlBinding implements ViewBinding {
  /**
   * This field is exposed only through getRoot. bind casts whatever view it receives to
   * ConstraintLayout, so a root of any other class fails with a ClassCastException before this
   * field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backBtn;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final ConstraintLayout center;

  @NonNull
  public final TextView confirm;

  /**
   * This field is typed as plain View, so bind casts nothing here and accepts a widget of any
   * class that carries this ID.
   */
  @NonNull
  public final View down;

  /**
   * Guidelines are found and required exactly like the visible widgets. Removing one from the
   * layout makes bind throw, even though it draws nothing.
   */
  @NonNull
  public final Guideline horizontal066;

  @NonNull
  public final Guideline horzontal018;

  @NonNull
  public final Guideline horzontal033;

  @NonNull
  public final Guideline horzontal070;

  @NonNull
  public final Guideline horzontal085;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final ConstraintLayout inputSource;

  @NonNull
  public final AppCompatImageView ivReturn;

  @NonNull
  public final ConstraintLayout karokeBtn;

  @NonNull
  public final View left;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final ConstraintLayout menuHome;

  @NonNull
  public final TextView minus;

  @NonNull
  public final ConstraintLayout muteBtn;

  @NonNull
  public final TextView plus;

  @NonNull
  public final View right;

  @NonNull
  public final TextView textInput;

  @NonNull
  public final TextView textVolume;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View up;

  @NonNull
  public final TextView valueMinus;

  @NonNull
  public final Guideline vertical033;

  @NonNull
  public final Guideline vertical05;

  @NonNull
  public final Guideline vertical066;

  @NonNull
  public final ConstraintLayout volumeBackground;

  @NonNull
  public final AppCompatImageView volumeIcon;

  @NonNull
  public final LinearLayout volumeLinear;

  @NonNull
  public final TextView volumePlus;

  @NonNull
  public final TextView volumeTitle;

  /**
   * The constructor only stores references and checks nothing. Many parameters share a type, so a
   * swapped argument in the call from bind would still compile and silently mix up the fields;
   * keep both orders in step.
   */
  private RemoteControlBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout backBtn,
      @NonNull AppCompatImageView backIcon, @NonNull ConstraintLayout center,
      @NonNull TextView confirm, @NonNull View down, @NonNull Guideline horizontal066,
      @NonNull Guideline horzontal018, @NonNull Guideline horzontal033,
      @NonNull Guideline horzontal070, @NonNull Guideline horzontal085,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView imageView2,
      @NonNull AppCompatImageView imageView3, @NonNull ConstraintLayout inputSource,
      @NonNull AppCompatImageView ivReturn, @NonNull ConstraintLayout karokeBtn, @NonNull View left,
      @NonNull LinearLayout linear, @NonNull ConstraintLayout menuHome, @NonNull TextView minus,
      @NonNull ConstraintLayout muteBtn, @NonNull TextView plus, @NonNull View right,
      @NonNull TextView textInput, @NonNull TextView textVolume, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle, @NonNull View up,
      @NonNull TextView valueMinus, @NonNull Guideline vertical033, @NonNull Guideline vertical05,
      @NonNull Guideline vertical066, @NonNull ConstraintLayout volumeBackground,
      @NonNull AppCompatImageView volumeIcon, @NonNull LinearLayout volumeLinear,
      @NonNull TextView volumePlus, @NonNull TextView volumeTitle) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backIcon = backIcon;
    this.center = center;
    this.confirm = confirm;
    this.down = down;
    this.horizontal066 = horizontal066;
    this.horzontal018 = horzontal018;
    this.horzontal033 = horzontal033;
    this.horzontal070 = horzontal070;
    this.horzontal085 = horzontal085;
    this.icon = icon;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.inputSource = inputSource;
    this.ivReturn = ivReturn;
    this.karokeBtn = karokeBtn;
    this.left = left;
    this.linear = linear;
    this.menuHome = menuHome;
    this.minus = minus;
    this.muteBtn = muteBtn;
    this.plus = plus;
    this.right = right;
    this.textInput = textInput;
    this.textVolume = textVolume;
    this.title = title;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.up = up;
    this.valueMinus = valueMinus;
    this.vertical033 = vertical033;
    this.vertical05 = vertical05;
    this.vertical066 = vertical066;
    this.volumeBackground = volumeBackground;
    this.volumeIcon = volumeIcon;
    this.volumeLinear = volumeLinear;
    this.volumePlus = volumePlus;
    this.volumeTitle = volumeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance that bind received, typed as ConstraintLayout to satisfy the
    // ViewBinding contract.
    return rootView;
  }

  @NonNull
  public static RemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout_ attributes
    // against, so the root gets no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call always passes false here, so the inflater returns the layout root itself rather
    // than the parent. The parent, when given, still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.remote_control, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException. Callers
    // that ask to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach. A layout missing a required ID therefore throws only after
    // its root has already been added to the parent.
    return bind(root);
  }

  /**
   * Validates the tree under rootView against the fields this class expects. Lookups run in
   * alphabetical order of ID name, so if several views are missing, the earliest name in that
   * order is the one reported.
   */
  @NonNull
  public static RemoteControlBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after a break it still holds the ID whose
    // lookup just failed.
    int id;
    // Every break jumps past the constructor call to the error code below the block. The block's
    // last statement is a return, so success never falls through to that code.
    missingId: {
      id = R.id.back_btn;
      // The cast assumes the layout's widget class. A view with this ID but a different class
      // throws ClassCastException here, not the missing-view error.
      ConstraintLayout backBtn = (ConstraintLayout) rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.back_icon;
      AppCompatImageView backIcon = (AppCompatImageView) rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.center;
      ConstraintLayout center = (ConstraintLayout) rootView.findViewById(id);
      if (center == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.down;
      View down = rootView.findViewById(id);
      if (down == null) {
        break missingId;
      }

      id = R.id.horizontal_0_66;
      Guideline horizontal066 = (Guideline) rootView.findViewById(id);
      if (horizontal066 == null) {
        break missingId;
      }

      id = R.id.horzontal_0_18;
      Guideline horzontal018 = (Guideline) rootView.findViewById(id);
      if (horzontal018 == null) {
        break missingId;
      }

      id = R.id.horzontal_0_33;
      Guideline horzontal033 = (Guideline) rootView.findViewById(id);
      if (horzontal033 == null) {
        break missingId;
      }

      id = R.id.horzontal_0_70;
      Guideline horzontal070 = (Guideline) rootView.findViewById(id);
      if (horzontal070 == null) {
        break missingId;
      }

      id = R.id.horzontal_0_85;
      Guideline horzontal085 = (Guideline) rootView.findViewById(id);
      if (horzontal085 == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = (AppCompatImageView) rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      AppCompatImageView imageView3 = (AppCompatImageView) rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.input_source;
      ConstraintLayout inputSource = (ConstraintLayout) rootView.findViewById(id);
      if (inputSource == null) {
        break missingId;
      }

      id = R.id.iv_return;
      AppCompatImageView ivReturn = (AppCompatImageView) rootView.findViewById(id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.karoke_btn;
      ConstraintLayout karokeBtn = (ConstraintLayout) rootView.findViewById(id);
      if (karokeBtn == null) {
        break missingId;
      }

      id = R.id.left;
      View left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = (LinearLayout) rootView.findViewById(id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.menu_home;
      ConstraintLayout menuHome = (ConstraintLayout) rootView.findViewById(id);
      if (menuHome == null) {
        break missingId;
      }

      id = R.id.minus;
      TextView minus = (TextView) rootView.findViewById(id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.mute_btn;
      ConstraintLayout muteBtn = (ConstraintLayout) rootView.findViewById(id);
      if (muteBtn == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = (TextView) rootView.findViewById(id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.right;
      View right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = R.id.text_input;
      TextView textInput = (TextView) rootView.findViewById(id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.text_volume;
      TextView textVolume = (TextView) rootView.findViewById(id);
      if (textVolume == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.up;
      View up = rootView.findViewById(id);
      if (up == null) {
        break missingId;
      }

      id = R.id.value_minus;
      TextView valueMinus = (TextView) rootView.findViewById(id);
      if (valueMinus == null) {
        break missingId;
      }

      id = R.id.vertical_0_33;
      Guideline vertical033 = (Guideline) rootView.findViewById(id);
      if (vertical033 == null) {
        break missingId;
      }

      id = R.id.vertical_0_5;
      Guideline vertical05 = (Guideline) rootView.findViewById(id);
      if (vertical05 == null) {
        break missingId;
      }

      id = R.id.vertical_0_66;
      Guideline vertical066 = (Guideline) rootView.findViewById(id);
      if (vertical066 == null) {
        break missingId;
      }

      id = R.id.volume_background;
      ConstraintLayout volumeBackground = (ConstraintLayout) rootView.findViewById(id);
      if (volumeBackground == null) {
        break missingId;
      }

      id = R.id.volume_icon;
      AppCompatImageView volumeIcon = (AppCompatImageView) rootView.findViewById(id);
      if (volumeIcon == null) {
        break missingId;
      }

      id = R.id.volume_linear;
      LinearLayout volumeLinear = (LinearLayout) rootView.findViewById(id);
      if (volumeLinear == null) {
        break missingId;
      }

      id = R.id.volume_plus;
      TextView volumePlus = (TextView) rootView.findViewById(id);
      if (volumePlus == null) {
        break missingId;
      }

      id = R.id.volume_title;
      TextView volumeTitle = (TextView) rootView.findViewById(id);
      if (volumeTitle == null) {
        break missingId;
      }

      // Reached only when all 38 lookups returned non-null views. The argument order must match
      // the constructor's parameter list.
      return new RemoteControlBinding((ConstraintLayout) rootView, backBtn, backIcon, center,
          confirm, down, horizontal066, horzontal018, horzontal033, horzontal070, horzontal085,
          icon, imageView2, imageView3, inputSource, ivReturn, karokeBtn, left, linear, menuHome,
          minus, muteBtn, plus, right, textInput, textVolume, title, toolbar, tvTitle, up,
          valueMinus, vertical033, vertical05, vertical066, volumeBackground, volumeIcon,
          volumeLinear, volumePlus, volumeTitle);
    }
    // Converts the failing numeric ID into its resource name. For example, if back_btn is absent,
    // id still equals R.id.back_btn and the name ends in id/back_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is named, because the block stops at the first null. Code
    // catching NullPointerException will also catch this layout error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
