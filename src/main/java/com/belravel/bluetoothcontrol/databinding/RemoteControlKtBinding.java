/*
 * Binds the views of the remote_control_kt layout to typed fields in the same way as the other
 * binding in this package, for a smaller set of 31 required views. Its icon fields are plain
 * ImageView rather than AppCompatImageView. It has no fields for back_icon, iv_return, text_input,
 * text_volume, toolbar or tv_title. inflate builds the layout and calls bind. bind checks each ID
 * in turn and throws on the first absent one; otherwise it passes every reference to the private
 * constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

/**
 * Instances come only from bind. Every field is final and set once from the validated lookups.
 */
public final class RemoteControlKtBinding implements ViewBinding {
  /**
   * The root is cast to ConstraintLayout in bind, so a root of another class fails before this
   * field is assigned.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backBtn;

  @NonNull
  public final TextView confirm;

  /**
   * Plain View fields like this one are taken without a cast, so any widget class with the ID is
   * accepted.
   */
  @NonNull
  public final View down;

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

  /**
   * This field is declared as ImageView, so the cast in bind also accepts any subclass, including
   * AppCompatImageView.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ConstraintLayout inputSource;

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
  public final TextView title;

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
  public final ImageView volumeIcon;

  @NonNull
  public final LinearLayout volumeLinear;

  @NonNull
  public final TextView volumePlus;

  @NonNull
  public final TextView volumeTitle;

  /**
   * The constructor stores the references without checking them. Argument order in bind must track
   * this list, because same-typed parameters can be swapped without a compile error.
   */
  private RemoteControlKtBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backBtn, @NonNull TextView confirm, @NonNull View down,
      @NonNull Guideline horizontal066, @NonNull Guideline horzontal018,
      @NonNull Guideline horzontal033, @NonNull Guideline horzontal070,
      @NonNull Guideline horzontal085, @NonNull ImageView icon, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ConstraintLayout inputSource,
      @NonNull ConstraintLayout karokeBtn, @NonNull View left, @NonNull LinearLayout linear,
      @NonNull ConstraintLayout menuHome, @NonNull TextView minus,
      @NonNull ConstraintLayout muteBtn, @NonNull TextView plus, @NonNull View right,
      @NonNull TextView title, @NonNull View up, @NonNull TextView valueMinus,
      @NonNull Guideline vertical033, @NonNull Guideline vertical05,
      @NonNull Guideline vertical066, @NonNull ConstraintLayout volumeBackground,
      @NonNull ImageView volumeIcon, @NonNull LinearLayout volumeLinear,
      @NonNull TextView volumePlus, @NonNull TextView volumeTitle) {
    this.rootView = rootView;
    this.backBtn = backBtn;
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
    this.karokeBtn = karokeBtn;
    this.left = left;
    this.linear = linear;
    this.menuHome = menuHome;
    this.minus = minus;
    this.muteBtn = muteBtn;
    this.plus = plus;
    this.right = right;
    this.title = title;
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
    // Returns the root that bind validated, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static RemoteControlKtBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteControlKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself. The parent,
    // if present, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.remote_control_kt, parent, false);
    // Attaching with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view is reported only after the optional attach has already happened.
    return bind(root);
  }

  /**
   * Lookups follow alphabetical ID order. For example, if both title and up are absent, the
   * exception names title.
   */
  @NonNull
  public static RemoteControlKtBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so that it still names the failed ID after a break.
    int id;
    // A break skips the constructor and reaches the error path. Success always leaves through the
    // return at the end of the block.
    missingId: {
      id = R.id.back_btn;
      // A view that matches the ID but not the cast type raises ClassCastException instead of the
      // missing-view message.
      ConstraintLayout backBtn = (ConstraintLayout) rootView.findViewById(id);
      if (backBtn == null) {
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
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = (ImageView) rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.input_source;
      ConstraintLayout inputSource = (ConstraintLayout) rootView.findViewById(id);
      if (inputSource == null) {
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

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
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
      ImageView volumeIcon = (ImageView) rootView.findViewById(id);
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

      // Runs only after all 31 lookups succeed. The argument sequence mirrors the constructor's
      // parameters.
      return new RemoteControlKtBinding((ConstraintLayout) rootView, backBtn, confirm, down,
          horizontal066, horzontal018, horzontal033, horzontal070, horzontal085, icon, imageView2,
          imageView3, inputSource, karokeBtn, left, linear, menuHome, minus, muteBtn, plus, right,
          title, up, valueMinus, vertical033, vertical05, vertical066, volumeBackground, volumeIcon,
          volumeLinear, volumePlus, volumeTitle);
    }
    // The ID left in id is turned into its entry name, for example one ending in id/value_minus
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names just the first missing view, and the binding object is never built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
